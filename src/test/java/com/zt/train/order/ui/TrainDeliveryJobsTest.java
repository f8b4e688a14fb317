/*
 * Tests paying by bank card and delivery (送票上门) bookings through the agent, driving the screens
 * with helpers shared from TrainOrderJobsTest (orderG2, openDetail, trainDetail, pick,
 * passengerList, seats). The local signedIn saves the given travellers as common passengers
 * through UserApiImpl before any form opens. agentForm then reaches the agent's order form for a
 * 一等座 seat. Because the sign-in state and the form's remembered travellers and phone outlive a
 * test, each test ends with TrainOrderJobsTest's signOut.
 */
package com.zt.train.order.ui;

import static com.zt.base.AppActivities.tap;
import static com.zt.base.AppActivities.texts;
import static com.zt.train.TrainScreens.next;
import static com.zt.train.TrainScreens.row;
import static com.zt.train.TrainScreens.rowWith;
import static com.zt.train.order.ui.TrainOrderJobsTest.passengerList;
import static com.zt.train.order.ui.TrainOrderJobsTest.pick;
import static com.zt.train.order.ui.TrainOrderJobsTest.seats;
import static com.zt.train.order.ui.TrainOrderJobsTest.trainDetail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.activity.BankChooseActivity;
import com.zt.base.api.impl.UserApiImpl;
import com.zt.base.model.PassengerModel;
import com.zt.train.R;
import com.zt.train.TrainScreens;
import com.zt.train.activity.DGAddresseeEditActivity;
import com.zt.train.activity.DGOrderInputActivity;
import com.zt.train.activity.DGPersonalOrderInputActivity;
import com.zt.train.activity.TBOrderInputActivity;
import com.zt.train.activity.TrainBookActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Paying by bank card, and tickets delivered to the door (送票上门) through the agent. */
@RunWith(RobolectricTestRunner.class)
public class TrainDeliveryJobsTest {

    @After
    public void signOut() {
        new TrainOrderJobsTest().signOut();
    }

    /** 立即支付 → 银行卡支付 lists the banks; the bank chosen goes on to pay, which the pay stand-in leaves unpaid. */
    @Test
    public void payingByBankCardGoesOnWithTheBankChosen() throws InterruptedException {
        // Makes a one-traveller 12306 order; openDetail returns once the detail shows it unpaid
        // (待支付).
        TrainTicketOrderDetailActivity detail = TrainOrderJobsTest.openDetail(TrainOrderJobsTest.orderG2(1));
        assertTrue(TrainScreens.clickText(detail.getWindow().getDecorView(), "立即支付"));
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("银行卡支付"));
        // The row is found by both its label and its subtitle, so the tap lands on the bank-card
        // choice.
        tap(row(detail.getWindow().getDecorView(), "银行卡支付", "支持信用卡、储蓄卡。无需开通网银"));
        // The bank chooser is started for a result, so its intent is kept and later used to hand
        // the result back.
        Intent opened = shadowOf(detail).getNextStartedActivityForResult().intent;
        BankChooseActivity banks = AppActivities.start(BankChooseActivity.class, opened);
        assertTrue(texts(banks.getWindow().getDecorView()).contains("选择支付方式"));
        AppActivities.tapRow((ListView) banks.findViewById(com.zt.base.R.id.bankList), 0);
        // The chooser's result intent is delivered to the detail as onActivityResult would receive
        // it, which lets the payment go on with the first bank.
        shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, shadowOf(banks).getResultIntent());

        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("支付提示")));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("待支付"));
    }

    /** From the start, a new user (no 12306 account) with these travellers among the common passengers, as the agent's passenger editor saves them. */
    private static ShipManLaunchActivity signedIn(String phone, String[]... travellers) throws Exception {
        // TrainOrderJobsTest.signedIn waits for the station sync and the mobile config before
        // signing in with no 12306 account.
        ShipManLaunchActivity launch = TrainOrderJobsTest.signedIn(phone);
        for (String[] traveller : travellers) {
            PassengerModel model = new PassengerModel();
            model.setPassengerName(traveller[0]);
            model.setPassengerType("成人票");
            model.setPassportType("身份证");
            model.setPassportCode(traveller[1]);
            // The birth date is cut from the ID number's year, month and day digits. For example,
            // digits 7–14 reading 19880315 give 1988-03-15.
            model.setPassengerBirth(traveller[1].substring(6, 10) + "-" + traveller[1].substring(10, 12) + "-" + traveller[1].substring(12, 14));
            // A one-slot array carries the callback's result out of the lambda; the wait ends only
            // when the callback passes a non-null result.
            Object[] done = new Object[1];
            new UserApiImpl().saveCommonPassenger(model, result -> done[0] = result);
            AppActivities.await(() -> done[0] != null);
        }
        return launch;
    }

    /** The agent's form for G7501 上海虹桥 → 杭州东 一等座 nine days on. */
    private static TBOrderInputActivity agentForm(ShipManLaunchActivity launch) throws Exception {
        TrainBookActivity train = trainDetail(launch, "上海虹桥", "杭州东", 9, "G7501");
        // Taps 预订 on the 一等座 row; with no 12306 account this opens the agent's form.
        tap(rowWith(seats(train), "一等座"), "预订");
        return next(TBOrderInputActivity.class);
    }

    /**
     * The agent form's 送票上门 opens the delivery form; the two travellers picked there and the
     * address asked in its 配送地址 make the delivery order, whose detail shows where the tickets go.
     */
    @Test
    public void deliveryOrderIsMadeForTwoTravellersToTheAddress() throws Exception {
        TBOrderInputActivity form = agentForm(signedIn("13927270011",
                new String[]{"钱小雨", "320502198803152712"}, new String[]{"孔德明", "510107199209081624"}));
        tap(form.findViewById(R.id.lay_pei_song_switch));
        DGPersonalOrderInputActivity delivery = next(DGPersonalOrderInputActivity.class);
        // pick toggles rows so that exactly these two travellers end up checked, then hands the
        // list's result to the delivery form.
        pick(delivery, passengerList(delivery), "钱小雨", "孔德明");

        tap(delivery.findViewById(R.id.lay_delivery_address));
        Intent asked = shadowOf(delivery).getNextStartedActivityForResult().intent;
        DGAddresseeEditActivity editor = AppActivities.start(DGAddresseeEditActivity.class, asked);
        List<EditText> fields = new ArrayList<>();
        // The fields come out in depth-first view order, so indexes 0, 1 and 2 rely on the editor
        // laying out name, phone and address in that order.
        collect(editor.getWindow().getDecorView(), fields);
        fields.get(0).setText("钱小雨");
        fields.get(1).setText("13927270011");
        fields.get(2).setText("杭州市西湖区文三路90号");
        tap(editor.getWindow().getDecorView(), "保存");
        shadowOf(delivery).receiveResult(asked, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The address row shows the contact and phone on one line and the address on the next.
        assertTrue(texts(delivery.getWindow().getDecorView()).contains("钱小雨 13927270011\n杭州市西湖区文三路90号"));

        tap(delivery.findViewById(R.id.btn_book));
        TrainTicketOrderDetailActivity detail = next(TrainTicketOrderDetailActivity.class);
        // The detail loads the order asynchronously, so the wait is for its delivery section.
        AppActivities.await(() -> texts(detail.getWindow().getDecorView()).contains("配送信息"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("钱小雨  成人票") && shown.contains("孔德明  成人票")
                && shown.contains("钱小雨 13927270011") && shown.contains("杭州市西湖区文三路90号") && shown.contains("213"));
    }

    /**
     * Walks the tree pre-order; the instanceof check in the loop condition ends the walk at views
     * with no children.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), fields);
        }
    }

    /** A traveller whose ID the identity records hold under another name fails the agent's check, and is offered 送票上门: the agent's form again. */
    @Test
    public void travellerFailingTheIdentityCheckIsOfferedDelivery() throws Exception {
        // The traveller's ID number is held under another name, so the identity check made on
        // booking fails.
        TBOrderInputActivity form = agentForm(signedIn("13927270012", new String[]{"吴小凡", "330106199104231526"}));
        pick(form, passengerList(form), "吴小凡");
        tap(form.findViewById(R.id.btn_book));
        AppActivities.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("送票上门")));
        // The same search as the wait above picks out the dialog that offers delivery among all
        // those shown.
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(d -> texts(d.getWindow().getDecorView()).contains("送票上门")).findFirst().get();
        assertTrue(texts(offer.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("乘客吴小凡身份核验未通过")));

        tap(offer.getWindow().getDecorView(), "送票上门");
        // Taking the offer opens the delivery order form for the same train.
        DGOrderInputActivity again = next(DGOrderInputActivity.class);
        assertTrue(texts(again.getWindow().getDecorView()).contains("G7501"));
    }

    /** A train that can be delivered (K1511, sleepers): its detail's 送票上门 lists the seats, and the seat chosen opens the delivery form. */
    @Test
    public void trainDetailsDeliveryOpensTheDeliveryForm() throws Exception {
        TrainBookActivity train = trainDetail(signedIn("13927270013"), "上海", "杭州东", 9, "K1511");
        // The detail's 送票上门 entry appears only after its content loads, hence the wait.
        AppActivities.await(() -> AppActivities.withText(train.getWindow().getDecorView(), "送票上门") != null);
        tap(train.getWindow().getDecorView(), "送票上门");
        // The popup lists the train's seats, and the sleeper chosen is carried into the delivery
        // form.
        tap(train.findViewById(R.id.popPersonalTailor), "硬卧");
        DGPersonalOrderInputActivity delivery = next(DGPersonalOrderInputActivity.class);
        List<String> shown = texts(delivery.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("K1511") && shown.contains("硬卧") && shown.contains("配送地址"));
    }
}
