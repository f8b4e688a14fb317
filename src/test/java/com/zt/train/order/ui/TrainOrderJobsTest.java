package com.zt.train.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.zt.base.AppActivities.tap;
import static com.zt.train.TrainScreens.clickText;
import static com.zt.train.TrainScreens.next;
import static com.zt.train.TrainScreens.row;
import static com.zt.train.TrainScreens.rowWith;
import static com.zt.train.TrainScreens.rule;
import static com.zt.train.TrainScreens.tapRowWith;
import static com.zt.base.AppActivities.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.User;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.TrainScreens;
import com.zt.train.activity.LoginActivity;
import com.zt.train.activity.OrderListActivity;
import com.zt.train.activity.QueryResultActivity;
import com.zt.train.activity.ResignOrderInputActivity;
import com.zt.train.activity.ResigenActivity;
import com.zt.train.activity.TrainBookActivity;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train.activity.DGPassengerEditActivity;
import com.zt.train.activity.TBSelectablePassengerListActivity;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.IDCardKeyboardDialog;
import com.zt.main.activity.QueryResultSummaryActivity;
import com.zt.base.utils.UserUtil;
import com.zt.train.activity.PaySuccessRecommendActivity;
import com.zt.train.activity.AssigneeEditActivity;
import com.zt.train.fragment.AcceptedPassengerFragment;
import com.zt.train.activity.DGInvoiceInputActivity;
import com.zt.train.activity.DGResignActivity;
import com.zt.train.activity.DGResignInputActivity;
import com.zt.train.activity.OrderProgressActivity;
import com.zt.train.activity.PassengerSelectedActivity;
import com.zt.train.activity.TrainStationIndoorMap;
import com.zt.train6.api.JsTrainApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginUtil;

/**
 * Train orders made with a 12306 account, as the order form makes them (the rules requestOrder and
 * confirmOrder through the rules script): their detail, cancelling one, paying, refunding and
 * changing a ticket, and the order list; and orders made through the agent.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderJobsTest {

    /** The 12306 account signed in here stays in the app's memory, which outlives a test: sign it out. */
    @After
    public void signOut() {
        UserUtil.getUserInfo().clearAllT6User();
        LoginUtil.logOut();
        // the agent form keeps its last travellers and phone for the next booking, in preferences that outlive a test too
        SharedPreferencesHelper.setString(SharedPreferencesHelper.LAST_BOOK_PASSENGER, "");
        SharedPreferencesHelper.setString(SharedPreferencesHelper.LAST_BOOK_PHONE, "");
    }

    /** From the start: the 12306 account signs in and orders 二等座 on G2 上海虹桥 → 北京南 five days on for its first travellers. */
    static Order orderG2(int travellers) throws InterruptedException {
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null);
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, 5);
        TrainQuery query = new TrainQuery(TrainDBUtil.getInstance().getTrainStation("上海虹桥"),
                TrainDBUtil.getInstance().getTrainStation("北京南"), DateUtil.formatDate(day, "yyyy-MM-dd"));
        List<Train> trains = rule(cb -> JsTrainApi.getInstance().queryTrains(query, cb));
        Train g2 = trains.get(0);
        assertEquals("G2", g2.getCode());
        User account = rule(cb -> JsTrainApi.getInstance().loginUser("traveller01", "train123", "", 0, cb));
        assertEquals("traveller01", account.getLogin());
        OrderRequestResult form = rule(cb -> JsTrainApi.getInstance().submitOrder(query, g2, g2.getSeats().get(2), cb));
        List<Passenger> passengers = new ArrayList<>(form.getPassengers().subList(0, travellers));
        return rule(cb -> JsTrainApi.getInstance().confirmOrderWithPoints("", passengers, "", "", false,
                new ArrayList<String>(), new ArrayList<String>(), cb));
    }

    static TrainTicketOrderDetailActivity openDetail(Order order) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putSerializable("Order", order);
        TrainTicketOrderDetailActivity detail = AppActivities.start(TrainTicketOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainTicketOrderDetailActivity.class).putExtras(extras));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("待支付"));
        return detail;
    }

    @Test
    public void orderDetailShowsTheOrderMade() throws InterruptedException {
        Order order = orderG2(1);
        TrainTicketOrderDetailActivity detail = openDetail(order);

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("取票号：" + order.getSequence_no()));
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("上海虹桥") && shown.contains("北京南"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches("二等座 \\d+A")) && shown.contains("¥553.5") && shown.contains("待支付"));
        // 明细 lists what the total is made of
        tap(detail.findViewById(R.id.tv_price_detail));
        assertTrue(texts(detail.findViewById(R.id.pop_price_detail)).toString(), texts(detail.findViewById(R.id.pop_price_detail)).contains("¥553.5 x 1"));
    }

    @Test
    public void cancellingAnOrderShowsItCancelledInTheOrderList() throws InterruptedException {
        Order order = orderG2(1);
        TrainTicketOrderDetailActivity detail = openDetail(order);
        assertTrue(clickText(detail.getWindow().getDecorView(), "取消订单"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "取消订单"));
        AppActivities.await(() -> shadowOf(detail).getNextStartedActivity() != null);

        // the newest order's row: cancelled, nothing to pay
        List<String> shown = texts(AppActivities.row(orderList("G2"), 0));
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("已取消") && !shown.contains("去支付"));
    }

    /** The train order list as the train tab's 订单 opens it, once it shows this train. */
    private static ListView orderList(String code) throws InterruptedException {
        BusTrainQueryActivity trainTab = AppActivities.start(BusTrainQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusTrainQueryActivity.class));
        tap(trainTab.findViewById(com.weltarex.bus.R.id.tvTabOrder));
        Intent next = shadowOf(trainTab).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        OrderListActivity list = AppActivities.start(OrderListActivity.class, next);
        AppActivities.await(() -> {
            // rows are laid out on the next frame
            AppActivities.idleFor(20);
            return texts(list.getWindow().getDecorView()).contains(code);
        });
        return (ListView) list.findViewById(R.id.train_order_list);
    }

    /** A paid order (the test answers as Alipay does for a payment made) shows in the order list as paid, with nothing to pay. */
    @Test
    public void paidOrderIsListedWithNothingToPay() throws InterruptedException {
        TrainTicketOrderDetailActivity detail = openDetail(orderG2(1));
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("已出票"));

        List<String> shown = texts(AppActivities.row(orderList("G2"), 0));
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("已支付") && !shown.contains("去支付"));
    }

    /**
     * Refunding a ticket of a paid order: the detail passes on the payment's answer (the test
     * answers as Alipay does for a payment made, which the pay stand-in never does), then the
     * ticket's 退票 gives it back; the stand-in keeps a fee of 5% five days before departure.
     */
    @Test
    public void refundingATicketOfAPaidOrderGivesBackThePriceLessTheFee() throws InterruptedException {
        TrainTicketOrderDetailActivity detail = openDetail(orderG2(1));
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("退票"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已出票"));

        assertTrue(clickText(detail.getWindow().getDecorView(), "退票"));
        // the stand-in's answer, longer than a toast, shows in a dialog
        String told = "退票成功，退票费27.5元，526.0元将退回原支付账户";
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains(told)));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains(told)));
        AppActivities.await(() -> {
            AppActivities.idleFor(100);
            return texts(detail.getWindow().getDecorView()).contains("已退票");
        });

        // the refund's progress from the detail's top bar
        assertTrue(clickText(detail.getWindow().getDecorView(), "退款进度"));
        List<String> progress = texts(next(OrderProgressActivity.class).getWindow().getDecorView());
        assertTrue(progress.toString(), progress.contains("退款¥526已退回原支付账户：预计1-7个工作日到账"));
    }

    /**
     * Paying a new order: the detail's 立即支付 offers the pay ways, and 支付宝支付 goes to pay; the pay
     * stand-in answers unpaid, so the detail asks how the payment went and the order stays unpaid.
     */
    @Test
    public void payingANewOrderOffersThePayWaysAndLeavesItUnpaid() throws InterruptedException {
        TrainTicketOrderDetailActivity detail = openDetail(orderG2(1));
        assertTrue(clickText(detail.getWindow().getDecorView(), "立即支付"));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("支付宝支付"));
        tap(row(detail.getWindow().getDecorView(), "支付宝支付", "支付宝付款更安全"));
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("支付提示")));

        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待支付"));
    }

    /** A payment not made (the pay stand-in's answer, 4000) leaves the order unpaid: no ticket to give back. */
    @Test
    public void aPaymentNotMadeLeavesTheOrderUnpaid() throws InterruptedException {
        TrainTicketOrderDetailActivity detail = openDetail(orderG2(1));
        EventBus.getDefault().post("4000", "ALIPAY_RESULT");
        // the detail passes the answer on to the server, then reloads the order
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> texts(d.getWindow().getDecorView()).contains("正在确认支付结果...")));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("正在确认支付结果...")));
        AppActivities.await(() -> {
            AppActivities.idleFor(100);
            return !ShadowDialog.getLatestDialog().isShowing();
        });

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("待支付") && !shown.contains("退票") && !shown.contains("已出票"));
    }

    /**
     * Changing the ticket of a paid order: from the detail's 改签, the ticket chosen, the same trip's
     * trains, G2's seat of this class and the resign input's submit, the stand-in confirms the change
     * as a new order for the new seat, whose detail opens.
     */
    private static TrainTicketOrderDetailActivity changeToG2(String seatName, int travellers) throws Exception {
        Order paid = orderG2(travellers);
        // the changed order opens its detail for a signed-in user
        StandInLogin.signIn("13800138000");
        TrainTicketOrderDetailActivity detail = openDetail(paid);
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("改签"));

        // the last traveller's ticket (an order's tickets share their train)
        String who = paid.getTickets().get(travellers - 1).getPassenger().getName();
        tap(row(detail.getWindow().getDecorView(), who + "  成人票", "改签"), "改签");
        ResigenActivity tickets = next(ResigenActivity.class);
        assertTrue(clickText(tickets.getWindow().getDecorView(), "确定"));
        QueryResultActivity trains = next(QueryResultActivity.class);
        AppActivities.await(() -> {
            AppActivities.idleFor(20);
            return texts(trains.getWindow().getDecorView()).contains("G2");
        });
        tapRowWith((ListView) trains.findViewById(R.id.lvRefreshList), "G2");
        TrainBookActivity train = next(TrainBookActivity.class);
        AppActivities.await(() -> texts(train.getWindow().getDecorView()).contains("商务座"));
        tap(rowWith(seats(train), seatName), "改签");
        TBOrderInputActivity input = next(ResignOrderInputActivity.class);
        tap(input.findViewById(R.id.btn_book));
        TrainTicketOrderDetailActivity changed = next(TrainTicketOrderDetailActivity.class);
        AppActivities.await(() -> texts(changed.getWindow().getDecorView()).contains("待支付"));
        return changed;
    }

    @Test
    public void changingATicketOfAPaidOrderConfirmsTheNewSeat() throws Exception {
        TrainTicketOrderDetailActivity changed = changeToG2("商务座", 1);

        List<String> shown = texts(changed.getWindow().getDecorView());
        // 商务座 at 1740 for the 二等座 paid at 553.5: the difference is left to pay
        assertTrue(shown.toString(), shown.contains("¥1740") && shown.contains("立即支付") && shown.contains("1186.5"));
    }

    @Test
    public void changingTheSecondTravellersTicketConfirmsTheNewSeat() throws Exception {
        TrainTicketOrderDetailActivity changed = changeToG2("商务座", 2);

        List<String> shown = texts(changed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("李四  成人票") && shown.contains("¥1740") && shown.contains("1186.5"));
    }

    /** A change to a seat of the same price leaves nothing to pay: the detail's 确认改签 confirms it, and the new ticket is issued. */
    @Test
    public void changingATicketForNothingMoreIsConfirmedFromTheDetail() throws Exception {
        TrainTicketOrderDetailActivity changed = changeToG2("二等座", 1);
        assertTrue(clickText(changed.getWindow().getDecorView(), "确认改签"));
        AppActivities.await(() -> {
            AppActivities.idleFor(100);
            return texts(changed.getWindow().getDecorView()).contains("已出票");
        });

        List<String> shown = texts(changed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("¥553.5") && shown.contains("已出票") && !shown.contains("待支付"));
    }

    /** A train's detail as the bus pages reach it: the trip's trains (the app's Bus call), then the train's row tapped. */
    static TrainBookActivity trainDetail(Activity launch, String from, String to, int days, String code) throws InterruptedException {
        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, days);
        Bus.callData(launch, "trainbushost/showTrainQueryResult", from, to, DateUtil.formatDate(day, "yyyy-MM-dd"), "bus");
        QueryResultSummaryActivity summary = next(QueryResultSummaryActivity.class);
        AppActivities.await(() -> {
            AppActivities.idleFor(20);
            return texts(summary.getWindow().getDecorView()).contains(code);
        });
        tapRowWith((ListView) summary.findViewById(R.id.lvRefreshList), code);
        TrainBookActivity train = next(TrainBookActivity.class);
        AppActivities.await(() -> texts(train.getWindow().getDecorView()).contains("预订"));
        return train;
    }

    /** The intent the form opened its passenger list with. */
    private static Intent listOpened;

    /** The order form's passenger list: its rows tapped so that just these names are checked (●), 确定, and the form takes what the list answers. */
    static void pick(Activity input, TBSelectablePassengerListActivity list, String... names) throws InterruptedException {
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.passenger_list_list_view)).getRefreshListView();
        AppActivities.await(() -> texts(rows).containsAll(java.util.Arrays.asList(names)));
        for (int item = 0; item < rows.getAdapter().getCount() - rows.getHeaderViewsCount(); item++) {
            List<String> shown = texts(AppActivities.row(rows, item));
            if (shown.contains("●") != java.util.Arrays.stream(names).anyMatch(shown::contains)) {
                AppActivities.tapRow(rows, item);
            }
        }
        assertTrue(clickText(list.getWindow().getDecorView(), "确定"));
        shadowOf(input).receiveResult(listOpened, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** The seat rows of a train's detail. */
    static ListView seats(TrainBookActivity train) {
        return ((UIListRefreshView) train.findViewById(R.id.refreshListView)).getRefreshListView();
    }

    /** The passenger list the form's 添加乘客 opens. */
    static TBSelectablePassengerListActivity passengerList(Activity input) {
        tap(input.getWindow().getDecorView(), "添加乘客");
        listOpened = shadowOf(input).getNextStartedActivityForResult().intent;
        return AppActivities.start(TBSelectablePassengerListActivity.class, listOpened);
    }

    /**
     * Booking through the agent: with no 12306 account signed in, a train's 预订 opens the agent's
     * order form; the user's own traveller, picked from the common passengers its 添加乘客 lists,
     * passes the identity check, and the stand-in makes the order at the seat's price, whose detail then opens.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void bookingThroughTheAgentPlacesTheOrder() throws Exception {
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null
                && ZTConfig.getJSONArray("tickTypes") != null);
        StandInLogin.signIn("13800138000");
        // no 12306 account: signed out at the stand-in as the account page signs out
        TrainScreens.<String>rule(cb -> JsTrainApi.getInstance().getServerTime(cb));
        // the user's own traveller, saved as the agent's passenger editor saves one
        PassengerModel traveller = new PassengerModel();
        traveller.setPassengerName("王五");
        traveller.setPassengerType("成人票");
        traveller.setPassportType("身份证");
        traveller.setPassportCode("110105198503152014");
        traveller.setPassengerBirth("1985-03-15");
        Object[] done = new Object[1];
        new UserApiImpl().saveCommonPassenger(traveller, result -> done[0] = result);
        AppActivities.await(() -> done[0] != null);
        String travellerId = ((ApiReturnValue<String>) done[0]).getReturnValue();

        TrainBookActivity train = trainDetail(launch, "上海虹桥", "北京南", 7, "G2");
        tap(rowWith(seats(train), "商务座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        TBSelectablePassengerListActivity list = passengerList(input);
        pick(input, list, "王五");
        // the contact phone is the user's
        assertTrue(texts(input.getWindow().getDecorView()).contains("13800138000"));
        tap(input.findViewById(R.id.btn_book));

        TrainTicketOrderDetailActivity detail = next(TrainTicketOrderDetailActivity.class);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("待支付"));

        List<String> shown = texts(detail.getWindow().getDecorView());
        // one 商务座 at 1740 with the basic service package (no charge), to pay
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("王五  成人票")
                && shown.contains("¥1740") && shown.contains("立即支付"));

        // the user's passengers as they were
        done[0] = null;
        new UserApiImpl().deleteCommonPassenger(travellerId, "身份证", result -> done[0] = result);
        AppActivities.await(() -> done[0] != null);
    }

    /**
     * From the start, a new user with no 12306 account books G1 济南西 → 南京南 商务座 through the agent
     * for a traveller added on the way: the agent form's 添加乘客 lists the user's common passengers,
     * its 添加 opens the passenger editor, the traveller saved there (a child with no card of its own
     * after the adult) is listed and picked, and the order placed opens its detail.
     */
    private static TrainTicketOrderDetailActivity agentOrderForNewTraveller(String phone, String child) throws Exception {
        ShipManLaunchActivity launch = signedIn(phone);
        TrainBookActivity train = trainDetail(launch, "济南西", "南京南", 9, "G1");
        tap(rowWith(seats(train), "商务座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);

        TBSelectablePassengerListActivity picker = passengerList(input);
        String[][] travellers = child == null ? new String[][]{{"孙八", "成人票", "370102199003071238"}}
                : new String[][]{{"孙八", "成人票", "370102199003071238"}, {child, "儿童票", null}};
        for (String[] traveller : travellers) {
            tap(picker.findViewById(R.id.add_passenger));
            Intent editIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
            DGPassengerEditActivity edit = AppActivities.start(DGPassengerEditActivity.class, editIntent);
            // the type row starts on the adult type its dialog has chosen
            assertTrue(texts(edit.getWindow().getDecorView()).contains("成人票"));
            tap(edit.findViewById(R.id.rl_passenger_type));
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("乘客类型"));
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), traveller[1]);
            ((EditText) edit.findViewById(R.id.passenger_name)).setText(traveller[0]);
            // a child's form asks no card: the child travels on the adult's
            assertEquals(traveller[2] != null, edit.findViewById(R.id.passport_code).isShown());
            if (traveller[2] != null) {
                typeOnIdCardKeyboard(edit.findViewById(R.id.passport_code), traveller[2]);
            }
            assertTrue(clickText(edit.getWindow().getDecorView(), "保存"));
            AppActivities.await(edit::isFinishing);
            shadowOf(picker).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        if (child == null) {
            pick(input, picker, "孙八");
        } else {
            pick(input, picker, "孙八", child);
        }
        tap(input.findViewById(R.id.btn_book));
        TrainTicketOrderDetailActivity detail = next(TrainTicketOrderDetailActivity.class);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("立即支付"));
        return detail;
    }

    /** With 身份证 chosen, a finger on the number field opens the ID-card keyboard; its keys type the number and 隐藏 hides it. */
    private static void typeOnIdCardKeyboard(EditText field, String number) {
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        touch(field, field.getWidth() / 2f, field.getHeight() / 2f);
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard instanceof IDCardKeyboardDialog && keyboard.isShowing());
        KeyboardView keys = keyboard.findViewById(R.id.keyboard_view);
        for (char c : number.toCharArray()) {
            Keyboard.Key key = keys.getKeyboard().getKeys().stream().filter(k -> k.codes[0] == c).findFirst().get();
            touch(keys, keys.getPaddingLeft() + key.x + key.width / 2f, keys.getPaddingTop() + key.y + key.height / 2f);
        }
        assertEquals(number, field.getText().toString());
        tap(keyboard.findViewById(R.id.txtHide));
        assertFalse(keyboard.isShowing());
    }

    private static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppActivities.idle();
    }

    /**
     * The agent order for a new traveller: its detail offers pay, the pay stand-in leaves it unpaid,
     * and 取消订单 cancels it.
     */
    @Test
    public void agentOrderForANewTravellerIsPaidForOrCancelledFromItsDetail() throws Exception {
        TrainTicketOrderDetailActivity detail = agentOrderForNewTraveller("13927270001", null);
        List<String> shown = texts(detail.getWindow().getDecorView());
        // 商务座 济南西 → 南京南: 617 km at 1.32/km
        assertTrue(shown.toString(), shown.contains("G1") && shown.contains("孙八  成人票") && shown.contains("¥814.5") && shown.contains("待支付"));

        assertTrue(clickText(detail.getWindow().getDecorView(), "立即支付"));
        tap(row(detail.getWindow().getDecorView(), "支付宝支付", "支付宝付款更安全"));
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("支付提示")));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("支付提示")));

        assertTrue(clickText(detail.getWindow().getDecorView(), "取消订单"));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消订单"));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("已取消"));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已取消"));
    }

    /** The agent order is listed among the train orders, to pay; its row opens its detail. */
    @Test
    public void agentOrderIsListedAndOpensItsDetail() throws Exception {
        agentOrderForNewTraveller("13927270004", null);
        ListView list = orderList("孙八");
        View row = rowWith(list, "孙八");
        assertTrue(texts(row).toString(), texts(row).containsAll(java.util.Arrays.asList("G1", "济南西", "南京南", "¥814.5", "待支付", "去支付")));

        tap(row);
        TrainTicketOrderDetailActivity detail = next(TrainTicketOrderDetailActivity.class);
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("孙八  成人票"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("立即支付"));
    }

    /**
     * A child saved in the agent's passenger editor (with no card of its own) travels with the adult;
     * the agent takes a child's ticket at the adult's price (as its form tells), so the order is two 814.5 seats.
     */
    @Test
    public void agentOrderForAnAdultAndAChild() throws Exception {
        TrainTicketOrderDetailActivity detail = agentOrderForNewTraveller("13927270003", "孙小八");
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("孙八  成人票") && shown.contains("孙小八  儿童票"));
        assertEquals(shown.toString(), 2, shown.stream().filter("¥814.5"::equals).count());
        assertEquals("1629", ((android.widget.TextView) detail.findViewById(R.id.tv_total_price)).getText().toString());
        tap(detail.findViewById(R.id.tv_price_detail));
        assertTrue(texts(detail.findViewById(R.id.pop_price_detail)).toString(), texts(detail.findViewById(R.id.pop_price_detail)).contains("¥814.5 x 2"));
    }

    /**
     * A traveller saved with an ID card, whose card the agent's passenger editor then changes to a passport, keeps the
     * birth date the ID card gave: opened again, the editor shows it.
     */
    @Test
    public void aTravellerChangedToAPassportKeepsTheBirthDate() throws Exception {
        ShipManLaunchActivity launch = signedIn("13927270007");
        TrainBookActivity train = trainDetail(launch, "济南西", "南京南", 9, "G1");
        tap(rowWith(seats(train), "商务座"), "预订");
        TBSelectablePassengerListActivity picker = passengerList(next(TBOrderInputActivity.class));
        tap(picker.findViewById(R.id.add_passenger));
        Intent addIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        DGPassengerEditActivity add = AppActivities.start(DGPassengerEditActivity.class, addIntent);
        ((EditText) add.findViewById(R.id.passenger_name)).setText("孙八");
        typeOnIdCardKeyboard(add.findViewById(R.id.passport_code), "370102199003071238");
        assertTrue(clickText(add.getWindow().getDecorView(), "保存"));
        AppActivities.await(add::isFinishing);
        shadowOf(picker).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        Intent editIntent = editFromList(picker, "孙八");
        DGPassengerEditActivity edit = AppActivities.start(DGPassengerEditActivity.class, editIntent);
        tap(edit.findViewById(R.id.passenger_edit_id_type));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "护照");
        ((EditText) edit.findViewById(R.id.passport_code)).setText("E12345678");
        assertTrue(clickText(edit.getWindow().getDecorView(), "保存"));
        AppActivities.await(edit::isFinishing);
        shadowOf(picker).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        DGPassengerEditActivity again = AppActivities.start(DGPassengerEditActivity.class, editFromList(picker, "孙八"));
        assertTrue(texts(again.getWindow().getDecorView()).contains("护照"));
        assertEquals("1990-03-07", ((android.widget.TextView) again.findViewById(R.id.passenger_birth)).getText().toString());
    }

    /** The passenger list's row of a traveller: its 更多 then 编辑 opens the passenger editor on that traveller. */
    private static Intent editFromList(TBSelectablePassengerListActivity picker, String name) throws InterruptedException {
        ListView rows = ((UIListRefreshView) picker.findViewById(R.id.passenger_list_list_view)).getRefreshListView();
        AppActivities.await(() -> texts(rows).contains(name));
        tap(rowWith(rows, name).findViewById(R.id.item_passenger_more));
        tap(picker.getWindow().getDecorView(), "编辑");
        return shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    /**
     * A ticket of a paid agent order given back from its detail (the test answers as Alipay does for a
     * payment made, which the pay stand-ins never do; the detail passes it on to the server).
     */
    @Test
    public void refundingATicketOfAPaidAgentOrder() throws Exception {
        TrainTicketOrderDetailActivity detail = agentOrderForNewTraveller("13927270002", null);
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("退票"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已出票"));

        assertTrue(clickText(detail.getWindow().getDecorView(), "退票"));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("已退票"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已退票"));
    }

    /** A paid agent order: its trip service 车站地图 opens the station's map, and its 开具发票 asks the invoice, which its detail then shows. */
    @Test
    public void paidAgentOrderOpensItsStationMapAndAsksItsInvoice() throws Exception {
        TrainTicketOrderDetailActivity detail = agentOrderForNewTraveller("13927270005", null);
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("开具发票"));

        assertTrue(clickText(detail.getWindow().getDecorView(), "车站地图"));
        assertEquals("济南西", next(TrainStationIndoorMap.class).getIntent().getStringExtra("stationName"));

        assertTrue(clickText(detail.getWindow().getDecorView(), "开具发票"));
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        DGInvoiceInputActivity invoice = AppActivities.start(DGInvoiceInputActivity.class, asked);
        List<EditText> fields = new ArrayList<>();
        for (String label : new String[]{"发票抬头", "电子邮箱"}) {
            View labelView = AppActivities.withText(invoice.getWindow().getDecorView(), label);
            ViewGroup form = (ViewGroup) labelView.getParent();
            fields.add((EditText) form.getChildAt(form.indexOfChild(labelView) + 1));
        }
        fields.get(0).setText("孙八");
        fields.get(1).setText("sunba@mail.example");
        assertTrue(clickText(invoice.getWindow().getDecorView(), "保存"));
        AppActivities.await(invoice::isFinishing);
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(invoice).getResultIntent());
        String shown = "电子发票 孙八 ¥814.5，已发送至 sunba@mail.example";
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains(shown));
        assertTrue(texts(detail.getWindow().getDecorView()).contains(shown) && !texts(detail.getWindow().getDecorView()).contains("开具发票"));
    }

    /**
     * A paid agent order's ticket changed from its detail's 改签: G1 商务座 济南西 → 南京南 to T109 软卧 on the same
     * trip; the change input shows the difference, and the changed order (issued, the cheaper seat) the difference returned.
     */
    @Test
    public void agentTicketIsChangedToAnotherTrainWithTheDifferenceShown() throws Exception {
        TrainTicketOrderDetailActivity detail = agentOrderForNewTraveller("13927270006", null);
        EventBus.getDefault().post("9000", "ALIPAY_RESULT");
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("改签"));
        tap(row(detail.getWindow().getDecorView(), "孙八  成人票", "改签"), "改签");
        DGResignActivity tickets = next(DGResignActivity.class);
        assertTrue(clickText(tickets.getWindow().getDecorView(), "确定"));
        QueryResultActivity trains = next(QueryResultActivity.class);
        AppActivities.await(() -> {
            AppActivities.idleFor(20);
            return texts(trains.getWindow().getDecorView()).contains("T109");
        });
        tapRowWith((ListView) trains.findViewById(R.id.lvRefreshList), "T109");
        TrainBookActivity train = next(TrainBookActivity.class);
        AppActivities.await(() -> texts(train.getWindow().getDecorView()).contains("软卧"));
        tap(rowWith(seats(train), "软卧"), "改签");
        DGResignInputActivity input = next(DGResignInputActivity.class);
        // 软卧 济南西 → 南京南: 653 km at 0.38/km, 248 for the 814.5 paid
        assertTrue(texts(input.getWindow().getDecorView()).toString(), texts(input.getWindow().getDecorView()).contains("退还差价：¥566.5"));

        assertTrue(clickText(input.getWindow().getDecorView(), "提交改签"));
        TrainTicketOrderDetailActivity changed = next(TrainTicketOrderDetailActivity.class);
        AppActivities.await(() -> texts(changed.getWindow().getDecorView()).contains("已出票"));
        List<String> shown = texts(changed.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("T109") && shown.contains("孙八  成人票") && shown.contains("¥566.5"));
    }

    /**
     * With a 12306 account, a train whose tickets members may take for points (G2) offers the passenger list's
     * 受让人 tab; its 新增受让人 opens the assignee form, whose 导入 takes one of the account's passengers, and 保存 adds it.
     */
    @Test
    public void anAssigneeIsAddedOnTheAssigneeTab() throws Exception {
        TrainBookActivity train = trainDetail(signedInWith12306(), "上海虹桥", "北京南", 6, "G2");
        tap(rowWith(seats(train), "一等座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        TBSelectablePassengerListActivity list = passengerList(input);
        Intent add = newAssignee(list);
        AssigneeEditActivity edit = AppActivities.start(AssigneeEditActivity.class, add);

        assertTrue(clickText(edit.getWindow().getDecorView(), "导入"));
        Intent pickIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        PassengerSelectedActivity pick = AppActivities.start(PassengerSelectedActivity.class, pickIntent);
        AppActivities.await(() -> AppActivities.withText(pick.getWindow().getDecorView(), "李四  310101199202022343") != null);
        assertTrue(clickText(pick.getWindow().getDecorView(), "李四  310101199202022343"));
        assertTrue(clickText(pick.getWindow().getDecorView(), "确定"));
        shadowOf(edit).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(clickText(edit.getWindow().getDecorView(), "保存"));
        AppActivities.await(edit::isFinishing);
        List<String> assignees = assigneesShowing(list, add, edit, "李四");
        assertTrue(assignees.toString(), assignees.contains("李四") && !assignees.contains("张三"));
    }

    /** The assignee form's card type set to 护照, a passport number is taken: 保存 adds the assignee with that card. */
    @Test
    public void anAssigneeIsAddedWithAPassport() throws Exception {
        TrainBookActivity train = trainDetail(signedInWith12306(), "上海虹桥", "北京南", 6, "G2");
        tap(rowWith(seats(train), "一等座"), "预订");
        TBSelectablePassengerListActivity list = passengerList(next(TBOrderInputActivity.class));
        Intent add = newAssignee(list);
        AssigneeEditActivity edit = AppActivities.start(AssigneeEditActivity.class, add);

        ((EditText) edit.findViewById(R.id.passenger_name)).setText("赵六");
        tap(edit.findViewById(R.id.passenger_edit_id_type));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "护照");
        ((EditText) edit.findViewById(R.id.passport_code)).setText("E12345678");
        assertTrue(clickText(edit.getWindow().getDecorView(), "保存"));
        AppActivities.await(edit::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        List<String> assignees = assigneesShowing(list, add, edit, "赵六");
        assertTrue(assignees.toString(), assignees.contains("赵六"));
    }

    /** The list's 受让人 tab, once the pager has scrolled to it, then 新增受让人: the intent that opens the assignee form. */
    private static Intent newAssignee(TBSelectablePassengerListActivity list) throws InterruptedException {
        assertTrue(clickText(list.getWindow().getDecorView(), "受让人"));
        // the pager scrolls to the tab, frame by frame as the screen draws it
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(411, 891, android.graphics.Bitmap.Config.ARGB_8888));
        View pager = list.findViewById(R.id.passenger_view_pager);
        AppActivities.await(() -> {
            list.getWindow().getDecorView().draw(screen);
            AppActivities.idleFor(20);
            return pager.getScrollX() == pager.getWidth();
        });
        assertTrue(clickText(list.getWindow().getDecorView(), "新增受让人"));
        return shadowOf(list).getNextStartedActivityForResult().intent;
    }

    /** The saved assignee form handed back to the list: the 受让人 tab's texts, once they hold the name. */
    private static List<String> assigneesShowing(TBSelectablePassengerListActivity list, Intent add, AssigneeEditActivity edit, String name) throws InterruptedException {
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        View assignees = list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AcceptedPassengerFragment).findFirst().get().getView();
        AppActivities.await(() -> {
            AppActivities.idleFor(20);
            return texts(assignees).contains(name);
        });
        return texts(assignees);
    }

    /** The page that follows a paid order (OrderDetailPresenter opens it with the order) shows the trip and the price. */
    @Test
    public void paySuccessPageShowsTheTripPaidFor() throws InterruptedException {
        Order order = orderG2(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessRecommendActivity.class)
                .putExtra("order", order).putExtra("from", 1);
        PaySuccessRecommendActivity page = AppActivities.start(PaySuccessRecommendActivity.class, intent);

        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("上海虹桥—北京南 G2") && shown.contains("二等座") && shown.contains("¥ 553.5"));
    }

    /** From the start, the user signed in with no 12306 account, once the start has synced the stations and the mobile config (the form's ticket types). */
    static ShipManLaunchActivity signedIn(String phone) throws Exception {
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null
                && ZTConfig.getJSONArray("tickTypes") != null);
        StandInLogin.signIn(phone);
        TrainScreens.<String>rule(cb -> JsTrainApi.getInstance().getServerTime(cb));
        return launch;
    }

    /** From the start, the user signed in and the 12306 account signed in on its login page. */
    private static ShipManLaunchActivity signedInWith12306() throws Exception {
        // the order placed opens its detail for a signed-in user
        ShipManLaunchActivity launch = signedIn("13800138000");
        LoginActivity login = AppActivities.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("traveller01");
        ((EditText) login.findViewById(R.id.editText2)).setText("train123");
        tap(login.findViewById(R.id.loginbt));
        AppActivities.await(() -> UserUtil.getUserInfo().getT6User() != null);
        return launch;
    }

    /**
     * Booking with a 12306 account: signed in on the 12306 login page, the train detail's 预订 opens the
     * 12306 order form, whose 添加乘客 lists the account's passengers; the one picked is booked. The next
     * form opens with that traveller, and 提交 at once books again.
     */
    @Test
    public void bookingWithA12306AccountPlacesTheOrder() throws Exception {
        ShipManLaunchActivity launch = signedInWith12306();

        TrainBookActivity train = trainDetail(launch, "上海虹桥", "北京南", 6, "G2");
        tap(rowWith(seats(train), "一等座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        assertEquals("ZL", input.getIntent().getStringExtra("type"));
        pick(input, passengerList(input), "李四");
        AppActivities.await(() -> texts(input.getWindow().getDecorView()).contains("李四"));
        tap(input.findViewById(R.id.btn_book));
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单提交成功"));

        // the order placed opens its detail with the order as the stand-in made it
        Order booked = (Order) next(TrainTicketOrderDetailActivity.class).getIntent().getSerializableExtra("Order");
        assertEquals("李四", booked.getPassenger_names());
        assertEquals(883.0, booked.getPrice(), 0.001);
        // back on the same form, which stays open, 提交 books again on its train
        tap(input.findViewById(R.id.btn_book));
        assertEquals(883.0, ((Order) next(TrainTicketOrderDetailActivity.class).getIntent().getSerializableExtra("Order")).getPrice(), 0.001);

        tap(rowWith(seats(train), "二等座"), "预订");
        TBOrderInputActivity again = next(TBOrderInputActivity.class);
        AppActivities.await(() -> texts(again.getWindow().getDecorView()).contains("李四"));
        tap(again.findViewById(R.id.btn_book));
        Order rebooked = (Order) next(TrainTicketOrderDetailActivity.class).getIntent().getSerializableExtra("Order");
        assertEquals("李四", rebooked.getPassenger_names());
        assertEquals(553.5, rebooked.getPrice(), 0.001);
    }

    /** The signed-in 12306 account deleted in the passenger list's account dialog is signed out: the next 预订 books through the agent. */
    @Test
    public void deletingTheSignedIn12306AccountSignsItOut() throws Exception {
        TrainBookActivity train = trainDetail(signedInWith12306(), "上海虹桥", "北京南", 6, "G2");
        tap(rowWith(seats(train), "二等座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        assertEquals("ZL", input.getIntent().getStringExtra("type"));
        TBSelectablePassengerListActivity list = passengerList(input);
        tap(list.findViewById(R.id.t6_account_layout_inside));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals(null, UserUtil.getUserInfo().getT6User());

        tap(rowWith(seats(train), "二等座"), "预订");
        assertEquals("DG", next(TBOrderInputActivity.class).getIntent().getStringExtra("type"));
    }

    /** On the 12306 form, 添加儿童 adds a child who travels on the adult's card, and the form tells how a child's ticket is paid; the order books it as a child's ticket. */
    @Test
    public void childAddedOnThe12306Form() throws Exception {
        TrainBookActivity train = trainDetail(signedInWith12306(), "上海虹桥", "北京南", 6, "G2");
        tap(rowWith(seats(train), "二等座"), "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        pick(input, passengerList(input), "张三");
        AppActivities.await(() -> texts(input.getWindow().getDecorView()).contains("张三"));
        tap(input.getWindow().getDecorView(), "添加儿童");

        List<String> shown = texts(input.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("儿童票") && shown.contains("使用张三的证件取票"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("儿童票暂时需按成人票价格付款")));

        // booked, the child travels on a child's ticket
        tap(input.findViewById(R.id.btn_book));
        Order booked = (Order) next(TrainTicketOrderDetailActivity.class).getIntent().getSerializableExtra("Order");
        assertEquals("成人票,儿童票", booked.getTickets().stream().map(t -> t.getType_name()).collect(Collectors.joining(",")));
    }

    /**
     * Make-up: G3 天津南 - 南京南 has no 商务座, and its detail recommends buying on to 上海虹桥, where the seats kept
     * for longer stretches are left; the scheme's detail books one (with the 12306 account) at the scheme's fare.
     */
    @Test
    public void makeUpSchemeIsBookedAtItsFare() throws Exception {
        TrainBookActivity train = trainDetail(signedInWith12306(), "天津南", "南京南", 13, "G3");
        AppActivities.await(() -> train.findViewById(R.id.layout_repair_ticket_item) != null && train.findViewById(R.id.layout_repair_ticket_item).isShown());
        assertTrue(texts(train.findViewById(R.id.layout_repair_ticket_item)).containsAll(java.util.Arrays.asList("1578.5", "商务座2张")));
        tap(train.findViewById(R.id.layout_repair_ticket_item));
        TrainBookActivity stretch = next(TrainBookActivity.class);
        AppActivities.await(() -> texts(stretch.getWindow().getDecorView()).contains("1578.5"));
        // the seats' ways to book (rule lingdaiInfoV1) come on a call of their own
        AppActivities.settle();
        View business = rowWith(seats(stretch), "商务座");
        assertTrue(texts(business).toString(), texts(business).containsAll(java.util.Arrays.asList("1578.5", "剩2张")));

        tap(business, "预订");
        TBOrderInputActivity input = next(TBOrderInputActivity.class);
        pick(input, passengerList(input), "张三");
        tap(input.findViewById(R.id.btn_book));
        Order booked = (Order) next(TrainTicketOrderDetailActivity.class).getIntent().getSerializableExtra("Order");
        assertEquals("张三", booked.getPassenger_names());
        assertEquals(1578.5, booked.getPrice(), 0.001);
    }
}
