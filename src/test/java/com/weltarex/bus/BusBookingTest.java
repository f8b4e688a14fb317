/*
 * Robolectric tests of the bus booking flow, from the list through the order form to the order
 * detail. Each test signs a test user in, and the @After hook signs out again. UI steps go through
 * AppActivities. A page's outgoing intent is caught with nextStarted and started by hand. A child
 * page's result is then handed back with receiveResult, in the order a real return would follow.
 * Server rules are also checked directly through OrderApi and BusTestUser.book, without the UI.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.api.OrderApi;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.CheckBookModel;
import com.zt.base.AppActivities;
import com.zt.base.model.ApiReturnValue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Picking a bus, filling the order page, booking, and the order detail's cancel and delete, on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusBookingTest {

    @After
    public void signOut() {
        // JUnit runs this after every test, including one that failed, so the next test always
        // starts signed out.
        BusTestUser.signOut();
    }

    /**
     * Drains the activity's started-intent queue inside await's condition, skipping intents for
     * other classes, until one for className turns up. Skipped intents are taken off the queue and
     * can't be read again. The one-element array lets the lambda store the match for the return.
     */
    static Intent nextStarted(Activity activity, String className) throws InterruptedException {
        Intent[] next = {null};
        AppActivities.await(() -> {
            // The next[0] == null test comes first, so once a match is stored no further intent is
            // taken off the queue.
            for (Intent i; next[0] == null && (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Opens the detail page straight from an intent carrying the order number, then waits until
     * the state view shows text before handing the page out.
     */
    private static BusOrderDetailActivity openDetail(String orderNumber) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusOrderDetailActivity.class).putExtra("orderNumber", orderNumber);
        BusOrderDetailActivity detail = AppActivities.start(BusOrderDetailActivity.class, intent);
        AppActivities.await(() -> ((TextView) detail.findViewById(R.id.bus_order_detail_state)).length() > 0);
        return detail;
    }

    private static String state(BusOrderDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.bus_order_detail_state)).getText().toString();
    }

    /** Taps the page's row, then this text in the choice dialog it opens. */
    private static void choose(Activity page, int row, String text) {
        // The latest dialog is the one this tap opened only if nothing else opens a dialog in
        // between; the text is then searched for in that dialog's view tree.
        AppActivities.tap(page.findViewById(row));
        AppActivities.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** A new passenger through the passenger list page's 新增乘客 and its edit page (ticket type and document from its dialogs). */
    static void addPassenger(BusSelectPassengerActivity select, String type, String document, String name, String number) throws InterruptedException {
        // Tapping 新增乘客 only queues an intent; nextStarted catches it and the edit page is started
        // by hand from it.
        AppActivities.tap(select.getWindow().getDecorView(), "新增乘客");
        Intent toEdit = nextStarted(select, BusPassengerEditActivity.class.getName());
        BusPassengerEditActivity edit = AppActivities.start(BusPassengerEditActivity.class, toEdit);
        choose(edit, R.id.rl_passenger_type, type);
        choose(edit, R.id.ly_pass_type, document);
        ((EditText) edit.findViewById(R.id.passenger_name)).setText(name);
        ((EditText) edit.findViewById(R.id.passport_code)).setText(number);
        AppActivities.tap(edit.findViewById(R.id.btn_save));
        // The save is only complete once the page finishes; reading the result before then could
        // give an empty result.
        AppActivities.await(edit::isFinishing);
        // Passes the edit page's result to the list page as a real return would; this is how the
        // list learns of the new passenger.
        Shadows.shadowOf(select).receiveResult(toEdit, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
    }

    /** The first bus's row, tapped as shown, opens the order page with its price; an adult and a child added there as new, the ticket taker picked from the passengers, and a phone: booking gives an unpaid order billed as the page totals it (the child at the bus's half fare), the user's bus coupon taken off. */
    @Test
    public void pickedBusBooksAnUnpaidOrder() throws Exception {
        // Each test signs in with a different phone number.
        BusTestUser.signIn("13911110001");
        BusSelectActivity list = BusSelectActivityTest.open("厦门", "福州");
        // Three buses for 厦门→福州 tomorrow; row 0 is then the first of them in the order the list
        // shows.
        AppActivities.await(() -> BusSelectActivityTest.buses(list) != null && BusSelectActivityTest.buses(list).getCount() == 3);
        BusSelectActivityTest.tapShownRow(list, 0);
        BusOrderInputActivity input = AppActivities.start(BusOrderInputActivity.class, nextStarted(list, BusOrderInputActivity.class.getName()));
        AppActivities.await(() -> false);
        // 92 is this bus's fare. The child's ticket later comes to 46, half of it.
        assertEquals("92", ((TextView) input.findViewById(R.id.txtTicketPrice)).getText().toString());
        assertEquals("厦门汽车站", ((TextView) input.findViewById(R.id.txtFromStation)).getText().toString());

        AppActivities.tap(input.findViewById(R.id.layAddPassenger));
        Intent toSelect = nextStarted(input, BusSelectPassengerActivity.class.getName());
        BusSelectPassengerActivity select = AppActivities.start(BusSelectPassengerActivity.class, toSelect);
        addPassenger(select, "成人票", "身份证", "张三", "35020319900101123X");
        addPassenger(select, "儿童票", "护照", "张小", "E12345678");
        ListView passengers = (ListView) select.findViewById(R.id.listPassenge);
        AppActivities.await(() -> passengers.getAdapter() != null && passengers.getAdapter().getCount() > 1);
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        // The select page's result carries the chosen passengers back to the order form.
        Shadows.shadowOf(input).receiveResult(toSelect, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        GridView takers = (GridView) input.findViewById(R.id.gridTakeTicker);
        // Row 0 of the ticket-taker grid is 张三, the first adult added, as the next assertion
        // confirms.
        AppActivities.tapRow(takers, 0);
        assertEquals("张三", ((TextView) input.findViewById(R.id.txtPickerName)).getText().toString());
        ((EditText) input.findViewById(R.id.etPhoneNumber)).setText("13911110001");
        // Worked total: adult 92 plus child 46 is 138; the shown 133 is 5 less, the user's coupon.
        assertEquals("133", ((TextView) input.findViewById(R.id.txtTotal)).getText().toString());
        AppActivities.tap(input.findViewById(R.id.btnBook));

        BusOrderDetailActivity detail = AppActivities.start(BusOrderDetailActivity.class, nextStarted(input, BusOrderDetailActivity.class.getName()));
        AppActivities.await(() -> state(detail).length() > 0);
        assertEquals("待支付", state(detail));
        assertEquals("厦门 厦门汽车站 → 福州 福州北站", ((TextView) detail.findViewById(R.id.bus_order_detail_route)).getText().toString());
        assertEquals("¥133", ((TextView) detail.findViewById(R.id.bus_order_detail_price)).getText().toString());
        // One line per ticket (name, ticket type, price, payment state), child at 46 and adult at
        // 92, with 46 + 92 − 5 matching the ¥133 above.
        assertEquals("[张三  成人票  ¥92  未支付, 张小  儿童票  ¥46  未支付]", AppActivities.texts(detail.findViewById(R.id.bus_order_detail_tickets)).toString());
    }

    /** A ticket taker picked among two adults stays the taker after another passenger is added on the passenger list page. */
    @Test
    public void pickedTakerStaysWhenPassengersChange() throws Exception {
        BusTestUser.signIn("13911110080");
        BusSelectActivity list = BusSelectActivityTest.open("厦门", "福州");
        AppActivities.await(() -> BusSelectActivityTest.buses(list) != null && BusSelectActivityTest.buses(list).getCount() == 3);
        BusSelectActivityTest.tapShownRow(list, 0);
        BusOrderInputActivity input = AppActivities.start(BusOrderInputActivity.class, nextStarted(list, BusOrderInputActivity.class.getName()));
        AppActivities.await(() -> false);

        AppActivities.tap(input.findViewById(R.id.layAddPassenger));
        Intent toSelect = nextStarted(input, BusSelectPassengerActivity.class.getName());
        BusSelectPassengerActivity select = AppActivities.start(BusSelectPassengerActivity.class, toSelect);
        addPassenger(select, "成人票", "身份证", "张三", "35020319900101123X");
        addPassenger(select, "成人票", "身份证", "李四", "350203199202023456");
        ListView shown = (ListView) select.findViewById(R.id.listPassenge);
        AppActivities.await(() -> shown.getAdapter() != null && shown.getAdapter().getCount() > 1);
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        Shadows.shadowOf(input).receiveResult(toSelect, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        // Row 1 picks the second adult, 李四, not the default first row. The later check can then
        // tell a kept pick from one reset to the first passenger.
        AppActivities.tapRow((GridView) input.findViewById(R.id.gridTakeTicker), 1);
        assertEquals("李四", ((TextView) input.findViewById(R.id.txtPickerName)).getText().toString());

        AppActivities.tap(input.findViewById(R.id.layAddPassenger));
        Intent again = nextStarted(input, BusSelectPassengerActivity.class.getName());
        BusSelectPassengerActivity more = AppActivities.start(BusSelectPassengerActivity.class, again);
        addPassenger(more, "儿童票", "护照", "张小", "E12345678");
        ListView all = (ListView) more.findViewById(R.id.listPassenge);
        AppActivities.await(() -> all.getAdapter() != null && all.getAdapter().getCount() > 2);
        AppActivities.tap(more.getWindow().getDecorView(), "确定");
        Shadows.shadowOf(input).receiveResult(again, Shadows.shadowOf(more).getResultCode(), Shadows.shadowOf(more).getResultIntent());
        // Lets the form finish handling the returned list before its passenger list and taker name
        // are read.
        AppActivities.idle();
        assertTrue(AppActivities.texts(input.findViewById(R.id.listPassenger)).contains("张小"));
        // Still 李四 after the list grew to three passengers: the earlier pick survived the change.
        assertEquals("李四", ((TextView) input.findViewById(R.id.txtPickerName)).getText().toString());
    }

    /** Cancelling an unpaid order gives its seats back; a cancelled order can then be deleted, which closes the page. */
    @Test
    public void cancelGivesSeatsBackAndDeleteRemovesTheOrder() throws Exception {
        BusTestUser.signIn("13911110002");
        // Booked two days ahead, so this test's seats don't collide with tests booking other days.
        String day = BusTestUser.inDays(2);
        ApiReturnValue<BusOrderModel> booked = BusTestUser.book("XF1300", "厦门", "福州", day, "",
                "李四;身份证;350203199001015678;;", "王五;身份证;350203199202023456;;");
        // Code 1 marks a successful booking here.
        assertEquals(1, booked.getCode());
        // With two passengers booked on XF1300 that day, checkBook answers with the sold-out
        // message, so the bus holds exactly those two seats.
        ApiReturnValue<CheckBookModel> full = new OrderApi().checkBook("厦门", "福州", "厦门梧村站", "福州北站", "XF1300", "", day, "13:00", "");
        assertEquals("该班次车票已售完", full.getMessage());

        BusOrderDetailActivity detail = openDetail(booked.getReturnValue().getOrderNumber());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bus_order_detail_cancel).getVisibility());
        AppActivities.tap(detail.findViewById(R.id.bus_order_detail_cancel));
        AppActivities.await(() -> "已取消".equals(state(detail)));
        assertEquals("已取消", state(detail));
        // After the cancel, checkBook's count is 2 again: both seats the order held are back.
        assertEquals(2, new OrderApi().checkBook("厦门", "福州", "厦门梧村站", "福州北站", "XF1300", "", day, "13:00", "").getReturnValue().getYupiaoCnt());

        AppActivities.tap(detail.findViewById(R.id.bus_order_detail_delete));
        // Delete finishes the page; the empty order list shows the order is gone for this user.
        AppActivities.await(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(new OrderApi().getOrderList().getReturnValue().isEmpty());
    }

    /** The server's refusals: more passengers than seats, a refund of an unpaid ticket, deleting an open order, an order without a login. */
    @Test
    public void refusedBookingsRefundsAndDeletes() throws Exception {
        BusTestUser.signIn("13911110003");
        String day = BusTestUser.inDays(3);
        // Three passengers on XF1300, two more than the check above found left after one booking,
        // are refused with the not-enough-seats message.
        ApiReturnValue<BusOrderModel> tooMany = BusTestUser.book("XF1300", "厦门", "福州", day, "",
                "甲;身份证;1;;", "乙;身份证;2;;", "丙;身份证;3;;");
        assertEquals("余票不足，请减少乘客", tooMany.getMessage());

        // A one-passenger order on another bus gives an unpaid order for the remaining refusals.
        String number = BusTestUser.book("XQ0900", "厦门", "泉州", day, "", "甲;身份证;350203199001011234;;").getReturnValue().getOrderNumber();
        BusOrderDetailActivity detail = openDetail(number);
        assertEquals("¥35", ((TextView) detail.findViewById(R.id.bus_order_detail_price)).getText().toString());
        assertEquals("该车票未支付，不能退票", new OrderApi().refundTicket(number, number + "-1").getMessage());
        // The delete button is hidden for an unpaid order, and the server refuses deleting it too;
        // both the page and the API are checked.
        assertEquals(View.GONE, detail.findViewById(R.id.bus_order_detail_delete).getVisibility());
        assertEquals("该订单不能删除", new OrderApi().deleteOrder(number).getMessage());
    }
}
