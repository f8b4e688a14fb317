/*
 * Robolectric tests of the order form's extras and of the station map. A page opened by a tap is
 * caught with BusBookingTest.nextStarted and started by hand through opened. opened also keeps
 * that intent in a one-element array, so back can later hand the page's result to the host with
 * the same intent. The main test walks one form through the map, passengers, insurance, free
 * children, invoice and delivery. It checks the running total after the priced steps, then books
 * and reads the saved order back through OrderApi.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.weltarex.bus.api.OrderApi;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.zt.base.AppActivities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The order form's extras on a bus that offers them (厦门→泉州 XQ1500: insurance, free children, invoice, delivery) and the station map. */
@RunWith(RobolectricTestRunner.class)
public class BusOrderExtrasTest {

    @After
    public void signOut() {
        // Runs after every test, so a login never carries into the next one.
        BusTestUser.signOut();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The page that the tap on the host opened, started as Android starts it. */
    private static <T extends Activity> T opened(Activity host, Class<T> type, Intent[] intent) throws InterruptedException {
        // intent is an out-parameter: the caller's array receives the started intent, which back
        // later needs to answer the same request.
        intent[0] = AppActivities.parceled(BusBookingTest.nextStarted(host, type.getName()));
        return AppActivities.start(type, intent[0]);
    }

    /** Hands the page's result back to the page that opened it. */
    private static void back(Activity host, Intent intent, Activity page) {
        // The result intent goes through the same parceled step as the start intent. The idle then
        // lets the host handle the result before the caller's assertions run.
        Shadows.shadowOf(host).receiveResult(intent, Shadows.shadowOf(page).getResultCode(), AppActivities.parceled(Shadows.shadowOf(page).getResultIntent()));
        AppActivities.idle();
    }

    /** The markers the map holds, wherever they are. */
    private static List<Marker> markers(MapActivity map) {
        // Corners at (-90, -180) and (90, 180) span every latitude and longitude, so the query
        // returns all markers on the map.
        LatLngBounds world = new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
        return ((MapView) map.findViewById(R.id.bmapView)).getMap().getMarkersInBounds(world);
    }

    /** The passenger page opened from the form's 添加乘客 with these new passengers added, handed back. */
    private static void addPassengers(BusOrderInputActivity input, String... typeDocumentNameNumber) throws InterruptedException {
        Intent[] intent = {null};
        AppActivities.tap(input.findViewById(R.id.layAddPassenger));
        BusSelectPassengerActivity select = opened(input, BusSelectPassengerActivity.class, intent);
        // Arguments come in groups of four (ticket type, document, name, number), so the array
        // length must be a multiple of four.
        for (int i = 0; i < typeDocumentNameNumber.length; i += 4) {
            BusBookingTest.addPassenger(select, typeDocumentNameNumber[i], typeDocumentNameNumber[i + 1], typeDocumentNameNumber[i + 2], typeDocumentNameNumber[i + 3]);
            AppActivities.settle();
        }
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        back(input, intent[0], select);
    }

    /** On XQ1500's form: the station row opens the map with the station's marker and 导航 (its choice has 取消); with a child alone 携带免票儿童 toasts; with two adults 保险 adds 10 a head, two free children, an invoice and a delivery (its area picked in the city picker, 取消 once) are entered; the order keeps them all, priced as the form totals it. */
    @Test
    public void orderFormExtrasGoWithTheOrder() throws Exception {
        BusTestUser.signIn("13911110065");
        BusSelectActivity list = BusSelectActivityTest.open("厦门", "泉州");
        AppActivities.await(() -> BusSelectActivityTest.buses(list) != null && BusSelectActivityTest.buses(list).getCount() == 2);
        // Row 1 is the second of the two buses shown, the one whose form offers the extras.
        BusSelectActivityTest.tapShownRow(list, 1);
        BusOrderInputActivity input = AppActivities.start(BusOrderInputActivity.class, BusBookingTest.nextStarted(list, BusOrderInputActivity.class.getName()));
        AppActivities.await(() -> false);
        // One array is shared by every opened/back pair; each opened overwrites it, so back must
        // run before the next page is opened.
        Intent[] intent = {null};

        AppActivities.tap(input.findViewById(R.id.layInputFromStation));
        MapActivity map = opened(input, MapActivity.class, intent);
        assertEquals("厦门梧村站", text(map, R.id.tvStationName));
        assertEquals("地址：厦门市思明区厦禾路900号", text(map, R.id.tvAddress));
        assertEquals(1, markers(map).size());
        // the station's 24.4706 (GCJ-02) converted to the Baidu map's BD-09
        assertEquals(24.4764676, markers(map).get(0).getPosition().latitude, 1e-6);
        // and the map frames it: the shown region holds the marker
        BaiduMap shown = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The marker lying inside the map's current visible bounds shows the view was moved to
        // frame the station.
        assertEquals(1, shown.getMarkersInBounds(shown.getMapStatus().bound).size());
        // On the map opened from the form the sort row stays hidden; 导航 then shows the bottom
        // choice, which 取消 closes.
        assertFalse(map.findViewById(R.id.laySort).isShown());
        AppActivities.tap(map.getWindow().getDecorView(), "导航");
        assertTrue(map.findViewById(R.id.bottomView).isShown());
        AppActivities.tap(map.getWindow().getDecorView(), "取消");

        addPassengers(input, "儿童票", "护照", "林小", "E22334455");
        // With only a child passenger, this row shows a warning instead of opening the free-child
        // page.
        AppActivities.tap(input.findViewById(R.id.layTicketTakeChild));
        // the message (16 characters) shows as a warning dialog
        View warning = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppActivities.texts(warning).contains("未添加成人乘客，不能添加免票儿童"));
        AppActivities.tap(warning, "确定");
        addPassengers(input, "成人票", "身份证", "林大", "35020319880606123X", "成人票", "身份证", "陈二", "35020319900909456X");
        // 2 x 38 + 19, less the user's 5 coupon
        assertEquals("90", text(input, R.id.txtTotal));

        // Insurance, at 10 a head for the three paid passengers, adds 30: 90 becomes 120.
        AppActivities.tap(input.findViewById(R.id.layInsure));
        BusSelectInsureActivity insure = opened(input, BusSelectInsureActivity.class, intent);
        AppActivities.tap(insure.getWindow().getDecorView(), "乘车意外险");
        AppActivities.tap(insure.getWindow().getDecorView(), "确定");
        back(input, intent[0], insure);
        assertEquals("120", text(input, R.id.txtTotal));

        AppActivities.tap(input.findViewById(R.id.layTicketTakeChild));
        BusTicketTakeChildActivity children = opened(input, BusTicketTakeChildActivity.class, intent);
        // Two taps give two rows, which the loop fills in order with the two children's names and
        // numbers.
        AppActivities.tap(children.findViewById(R.id.btn_add_child_ticket));
        AppActivities.tap(children.findViewById(R.id.btn_add_child_ticket));
        ListView rows = (ListView) children.findViewById(R.id.listChildMessage);
        String[][] free = {{"林小一", "350203202003150043"}, {"陈小二", "35020320210820006X"}};
        for (int i = 0; i < 2; i++) {
            ((EditText) AppActivities.row(rows, i).findViewById(R.id.et_child_card_name)).setText(free[i][0]);
            ((EditText) AppActivities.row(rows, i).findViewById(R.id.et_card_number)).setText(free[i][1]);
        }
        AppActivities.tap(children.findViewById(R.id.btn_confirm_add_child_message));
        back(input, intent[0], children);
        // The form shows the count of free children returned, 2.
        assertEquals("2", text(input, R.id.txtTicketTakeChildDesc));

        AppActivities.tap(input.findViewById(R.id.layInvoice));
        BusInvoiceActivity invoice = opened(input, BusInvoiceActivity.class, intent);
        // Switches the invoice page to sending by post, so the receiver, postcode and address
        // fields are used.
        AppActivities.tap(invoice.findViewById(R.id.laySendInvoice));
        ((EditText) invoice.findViewById(R.id.etReceiver)).setText("厦门某某科技有限公司");
        ((EditText) invoice.findViewById(R.id.etCode)).setText("361000");
        ((EditText) invoice.findViewById(R.id.etAddress)).setText("厦门市思明区湖滨北路1号");
        AppActivities.tap(invoice.findViewById(R.id.btnConfirm));
        back(input, intent[0], invoice);

        AppActivities.tap(input.findViewById(R.id.sbtnDeliverTickets));
        BusDeliveryTicketActivity delivery = opened(input, BusDeliveryTicketActivity.class, intent);
        ((EditText) delivery.findViewById(R.id.receiver_name)).setText("林大");
        ((EditText) delivery.findViewById(R.id.etPhoneNumber)).setText("13911110065");
        AppActivities.tap(delivery.findViewById(R.id.rl_delivery_add));
        // Cancelling the picker leaves the delivery area empty, as the next assertion checks.
        AppActivities.tap(ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel));
        assertEquals("", text(delivery, R.id.txt_deliver_city));
        AppActivities.tap(delivery.findViewById(R.id.rl_delivery_add));
        Dialog picker = ShadowDialog.getLatestDialog();
        View county = picker.findViewById(R.id.couny);
        // Dragging the county wheel up by a fifth of its height moves it off its first entry; the
        // test expects 湖里区 afterwards.
        drag(county, -county.getHeight() / 5f);
        AppActivities.tap(picker.findViewById(R.id.txt_set));
        assertEquals("福建省厦门市湖里区", text(delivery, R.id.txt_deliver_city));
        ((EditText) delivery.findViewById(R.id.edittxt_receiver_detail)).setText("湖里大道88号");
        AppActivities.tap(delivery.getWindow().getDecorView(), "提交");
        back(input, intent[0], delivery);
        assertEquals("林大", text(input, R.id.txtTakeName));
        // and 15 for the delivery
        assertEquals("135", text(input, R.id.txtTotal));

        AppActivities.tap(input.findViewById(R.id.btnBook));
        BusOrderDetailActivity detail = opened(input, BusOrderDetailActivity.class, intent);
        AppActivities.await(() -> text(detail, R.id.bus_order_detail_state).length() > 0);
        assertEquals("¥135", text(detail, R.id.bus_order_detail_price));
        // Free children appear as 携童票 at ¥0. Paid tickets sum to 38 + 38 + 19 = 95, and 95 − 5
        // coupon + 30 insurance + 15 delivery = 135.
        assertEquals("[林大  成人票  ¥38  未支付, 陈二  成人票  ¥38  未支付, 林小  儿童票  ¥19  未支付, 林小一  携童票  ¥0  未支付, 陈小二  携童票  ¥0  未支付]",
                AppActivities.texts(detail.findViewById(R.id.bus_order_detail_tickets)).toString());
        // Reads the saved order back from the server side, so the extras are checked as stored
        // rather than only as the page shows them.
        BusOrderDetailModel kept = new OrderApi().getOrderDetail(detail.getIntent().getStringExtra("orderNumber")).getReturnValue();
        assertEquals("厦门某某科技有限公司", kept.getInvoiceInfo().getInvoiceName());
        assertEquals("林大", kept.getDispatchInfo().getReceiver());
        assertEquals("福建省厦门市湖里区湖里大道88号", kept.getDispatchInfo().getDisplayDispatchReceiverAddress());
        assertEquals(2, kept.getTakeChildCnt());
        assertEquals("乘车意外险 ¥30", kept.getPriceList().get(0).getName() + " " + kept.getPriceList().get(0).getDesc());
    }

    /** A finger dragging the wheel by dy px and letting go. */
    private static void drag(View wheel, float dy) {
        // Touches at the wheel's centre. The MOVE and UP events both sit at y + dy at times 10 and
        // 20, so the wheel sees one drag and a release there; the idle runs the work the release
        // posted.
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppActivities.idle();
    }

    /** The list's 车站地图 shows its stations, each a marker with its address, the selected one's address below; its button brings the list back with that station's buses. */
    @Test
    public void stationMapBringsBackTheStationsBuses() throws Exception {
        // Needs no login: only the list and its map are used.
        BusSelectActivity list = BusSelectActivityTest.open("厦门", "福州");
        AppActivities.await(() -> BusSelectActivityTest.buses(list) != null && BusSelectActivityTest.buses(list).getCount() == 3);
        AppActivities.tap(list.getWindow().getDecorView(), "车站地图");
        Intent[] intent = {null};
        MapActivity map = opened(list, MapActivity.class, intent);
        StringBuilder stations = new StringBuilder();
        // Each marker carries the station's name and address in its extra-info bundle.
        for (Marker marker : markers(map)) {
            stations.append(marker.getExtraInfo().getString("name")).append(' ').append(marker.getExtraInfo().getString("address")).append(';');
        }
        assertTrue(stations.toString(), stations.toString().contains("厦门汽车站 厦门市思明区湖滨南路58号;"));
        assertTrue(stations.toString(), stations.toString().contains("厦门梧村站 厦门市思明区厦禾路900号;"));
        assertEquals("厦门汽车站", text(map, R.id.tvStationName));
        assertEquals("地址：厦门市思明区湖滨南路58号", text(map, R.id.tvAddress));
        // A height above 300 px shows the map view was laid out with real room, not collapsed.
        assertTrue(map.findViewById(R.id.bmapView).getHeight() > 300);

        // the station's button: back on the list, its 筛选 holds that station, and 确定 shows its buses
        AppActivities.tap(map.getWindow().getDecorView(), "查看该站班次");
        // 查看该站班次 ends the map page with a result for the station shown, 厦门汽车站; back hands that
        // result to the list.
        back(list, intent[0], map);
        AppActivities.tap(list.findViewById(R.id.layFilterCommon));
        AppActivities.tap(list.findViewById(R.id.layFilterCommit));
        // Two buses remain, XF0730 and XF1830, while the 厦门梧村站 bus XF1300 drops out.
        AppActivities.await(() -> BusSelectActivityTest.buses(list).getCount() == 2);
        assertEquals("XF0730", BusSelectActivityTest.buses(list).getItem(0).getBusNumber());
        assertEquals("XF1830", BusSelectActivityTest.buses(list).getItem(1).getBusNumber());
    }
}
