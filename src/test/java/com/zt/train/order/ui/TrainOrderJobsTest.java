package com.zt.train.order.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Passenger;
import com.zt.base.model.User;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.activity.LoginActivity;
import com.zt.train.activity.OrderListActivity;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train6.model.BookTypeX;
import com.zt.base.utils.UserUtil;
import com.zt.train.activity.PaySuccessRecommendActivity;
import com.zt.train6.api.JsTrainApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/**
 * Train orders made with a 12306 account, as the order form makes them (the rules requestOrder and
 * confirmOrder through the rules script): their detail, cancelling one, and the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderJobsTest {

    private static Object answer;

    /** Calls a rule as the screens do and waits for its answer. */
    @SuppressWarnings("unchecked")
    private static <T> T rule(Consumer<ZTCallbackBase<T>> call) throws InterruptedException {
        answer = null;
        call.accept(new ZTCallbackBase<T>() {
            @Override
            public void onSuccess(T t) {
                answer = t;
            }

            @Override
            public void onError(TZError error) {
                answer = error;
            }
        });
        AppActivities.await(() -> answer != null);
        if (answer instanceof TZError) {
            throw new AssertionError(((TZError) answer).getMessage());
        }
        return (T) answer;
    }

    /** From the start: the 12306 account signs in and orders one 二等座 on G2 上海虹桥 → 北京南 five days on. */
    private static Order orderG2() throws InterruptedException {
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
        List<Passenger> passengers = new ArrayList<>(form.getPassengers().subList(0, 1));
        return rule(cb -> JsTrainApi.getInstance().confirmOrderWithPoints("", passengers, "", "", false,
                new ArrayList<String>(), new ArrayList<String>(), cb));
    }

    private static TrainTicketOrderDetailActivity openDetail(Order order) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putSerializable("Order", order);
        TrainTicketOrderDetailActivity detail = AppActivities.start(TrainTicketOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainTicketOrderDetailActivity.class).putExtras(extras));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("待支付"));
        return detail;
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void orderDetailShowsTheOrderMade() throws InterruptedException {
        Order order = orderG2();
        TrainTicketOrderDetailActivity detail = openDetail(order);

        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("取票号：" + order.getSequence_no()));
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("上海虹桥") && shown.contains("北京南"));
        assertTrue(shown.toString(), shown.contains("二等座 01A") && shown.contains("¥553.5") && shown.contains("待支付"));
    }

    @Test
    public void cancellingAnOrderShowsItCancelledInTheOrderList() throws InterruptedException {
        Order order = orderG2();
        TrainTicketOrderDetailActivity detail = openDetail(order);
        assertTrue(clickText(detail.getWindow().getDecorView(), "取消订单"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(clickText(confirm.getWindow().getDecorView(), "取消订单"));
        AppActivities.await(() -> shadowOf(detail).getNextStartedActivity() != null);

        // the train tab's 订单 opens the train order list
        BusTrainQueryActivity trainTab = AppActivities.start(BusTrainQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusTrainQueryActivity.class));
        trainTab.findViewById(com.weltarex.bus.R.id.tvTabOrder).performClick();
        Intent next = shadowOf(trainTab).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        OrderListActivity list = AppActivities.start(OrderListActivity.class, next);
        AppActivities.await(() -> {
            // rows are laid out on the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return texts(list.getWindow().getDecorView()).contains("G2");
        });

        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("G2") && shown.contains("已取消"));
    }

    /** The page that follows a paid order (OrderDetailPresenter opens it with the order) shows the trip and the price. */
    @Test
    public void paySuccessPageShowsTheTripPaidFor() throws InterruptedException {
        Order order = orderG2();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessRecommendActivity.class)
                .putExtra("order", order).putExtra("from", 1);
        PaySuccessRecommendActivity page = AppActivities.start(PaySuccessRecommendActivity.class, intent);

        List<String> shown = texts(page.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("上海虹桥—北京南 G2") && shown.contains("二等座") && shown.contains("¥ 553.5"));
    }

    /**
     * Booking with a 12306 account: signed in on the 12306 login page, the order form (opened as the
     * train detail opens it for a ZL booking type) takes a passenger of the account and submits.
     */
    @Test
    public void bookingWithA12306AccountPlacesTheOrder() throws InterruptedException {
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        AppActivities.await(() -> TrainDBUtil.getInstance().getTrainStation("上海虹桥").getCode() != null);
        LoginActivity login = AppActivities.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_phone)).setText("traveller01");
        ((EditText) login.findViewById(R.id.editText2)).setText("train123");
        login.findViewById(R.id.loginbt).performClick();
        AppActivities.await(() -> UserUtil.getUserInfo().getT6User() != null);

        Calendar day = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        day.add(Calendar.DATE, 6);
        TrainQuery query = new TrainQuery(TrainDBUtil.getInstance().getTrainStation("上海虹桥"),
                TrainDBUtil.getInstance().getTrainStation("北京南"), DateUtil.formatDate(day, "yyyy-MM-dd"));
        Train g2 = TrainOrderJobsTest.<List<Train>>rule(cb -> JsTrainApi.getInstance().queryTrains(query, cb)).get(0);
        BookTypeX zl = new BookTypeX();
        zl.setType(3);
        Intent form = new Intent(RuntimeEnvironment.getApplication(), TBOrderInputActivity.class)
                .putExtra("train", g2).putExtra("cq", query).putExtra("seat", g2.getSeats().get(1)).putExtra("bookTypeX", zl).putExtra("type", "ZL");
        TBOrderInputActivity input = AppActivities.start(TBOrderInputActivity.class, form);

        // 添加乘客 opens the account's passenger list, which answers with the one picked
        assertTrue(clickText(input.getWindow().getDecorView(), "添加乘客"));
        Intent passengerList = shadowOf(input).getNextStartedActivity();
        List<Passenger> accountPassengers = rule(cb -> JsTrainApi.getInstance().queryPassengers(cb));
        shadowOf(input).receiveResult(passengerList, Activity.RESULT_OK, new Intent().putExtra("type", "ZL")
                .putExtra("result", new ArrayList<>(accountPassengers.subList(1, 2))));
        AppActivities.await(() -> texts(input.getWindow().getDecorView()).contains("李四"));
        input.findViewById(R.id.btn_book).performClick();
        AppActivities.await(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单提交成功"));

        List<Order> orders = rule(cb -> JsTrainApi.getInstance().findOrdersV1(1, cb));
        assertEquals("G2", orders.get(0).getTrain_code());
        assertEquals("李四", orders.get(0).getPassenger_names());
        assertEquals(883.0, orders.get(0).getPrice(), 0.001);
    }
}
