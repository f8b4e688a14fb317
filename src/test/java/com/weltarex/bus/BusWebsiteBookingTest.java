/*
 * Drives the order form of a bus that needs a second login before booking. bookUntilLogin signs
 * the app user in, opens the 福州→泉州 list and the form from its first row, and adds a saved
 * passenger through the passenger picker. It then fills the phone, taps 预订 and returns the login
 * dialog that appears. Each test finishes that dialog, by registering with the sent code or by a
 * wrong and then the right password, and expects the form to close. The form comes back through a
 * one-element array because the method's return value is the dialog.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.zl.activity.BusZLOrderDetailActivity;
import com.weltarex.bus.zl.activity.BusZLOrderInputActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A bus that its booking website sells (bus.json's 福州→泉州 line): its form signs in to the website's account (登录, 注册) before the order. */
@RunWith(RobolectricTestRunner.class)
public class BusWebsiteBookingTest {

    /**
     * Runs after every test, failing ones included, so the next test starts logged out.
     */
    @After
    public void signOut() {
        BusTestUser.signOut();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The seeded user picks the website's bus in the list, takes a saved passenger and taps 预订: the website's 登录 opens. */
    private static Dialog bookUntilLogin(BusZLOrderInputActivity[] form) throws Exception {
        BusTestUser.signIn("13800138000");
        BusSelectActivity list = BusSelectActivityTest.open("福州", "泉州");
        // The list must hold exactly two buses before row 0 is tapped, so the tap does not land on
        // a list that is still loading.
        AppActivities.await(() -> BusSelectActivityTest.buses(list) != null && BusSelectActivityTest.buses(list).getCount() == 2);
        BusSelectActivityTest.tapShownRow(list, 0);
        // Stored in form[0] so the caller can read the total and wait on isFinishing.
        BusZLOrderInputActivity input = form[0] = AppActivities.start(BusZLOrderInputActivity.class, BusBookingTest.nextStarted(list, BusZLOrderInputActivity.class.getName()));
        // the form's coupons (the seeded user's one bus coupon, while unused) are in before 预订
        AppActivities.settle();
        AppActivities.tap(input.findViewById(R.id.layAddPassenger));
        // This intent is kept because receiveResult below must be given the same intent the form
        // started.
        Intent toSelect = BusBookingTest.nextStarted(input, BusSelectPassengerActivity.class.getName());
        BusSelectPassengerActivity select = AppActivities.start(BusSelectPassengerActivity.class, toSelect);
        ListView passengers = (ListView) select.findViewById(R.id.listPassenge);
        AppActivities.await(() -> passengers.getAdapter() != null && passengers.getAdapter().getCount() > 0);
        AppActivities.tapRow(passengers, 0);
        AppActivities.tap(select.getWindow().getDecorView(), "确定");
        // Robolectric does not pass results between activities started by hand, so the picker's
        // result code and intent are handed to the form directly.
        Shadows.shadowOf(input).receiveResult(toSelect, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        AppActivities.tapRow((GridView) input.findViewById(R.id.gridTakeTicker), 0);
        ((EditText) input.findViewById(R.id.etPhoneNumber)).setText("13800138000");
        AppActivities.tap(input.findViewById(R.id.btnBook));
        // The latest shown dialog; the header check next makes the test fail here if a different
        // dialog opened.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("登录八闽客运网", ((TextView) login.findViewById(R.id.tv_header)).getText().toString());
        return login;
    }

    /** 注册 with the code the website sends registers a new account, the order is made (bookType 4), and its row in 订单 opens the native detail. */
    @Test
    public void registeredAccountBooksAndOrderOpensNativeDetail() throws Exception {
        BusZLOrderInputActivity[] form = {null};
        Dialog login = bookUntilLogin(form);
        // Read before login while the form is still open; the ¥ sign is added because the detail
        // page's price text carries it.
        String total = "¥" + ((TextView) form[0].findViewById(R.id.txtTotal)).getText();
        AppActivities.tap(login.findViewById(R.id.tv_register_btn));
        Dialog register = ShadowDialog.getLatestDialog();
        type(register, R.id.et_phone_number, "13700137011");
        // The code held before the request, so the wait below passes only once a newly sent code
        // differs from it.
        String before = code("13700137011");
        AppActivities.tap(register.findViewById(R.id.tv_get_verify_code));
        // code() gives null until a code exists, hence the null check before equals.
        AppActivities.await(() -> code("13700137011") != null && !code("13700137011").equals(before));
        AppActivities.settle();
        // The sent code is typed into the password field of the register dialog.
        type(register, R.id.et_password, code("13700137011"));
        AppActivities.tap(register.findViewById(R.id.tv_login_account));
        AppActivities.await(form[0]::isFinishing);
        assertTrue(form[0].isFinishing());

        MainActivity home = AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "订单");
        ListView orders = ((UIListRefreshView) home.findViewById(R.id.listOrder)).getRefreshListView();
        // The list is shown and has more rows than headers, so at least one order row is present
        // before tapping.
        AppActivities.await(() -> orders.isShown() && orders.getAdapter() != null && orders.getAdapter().getCount() > orders.getHeaderViewsCount());
        AppActivities.tapRow(orders, 0);
        BusZLOrderDetailActivity detail = AppActivities.start(BusZLOrderDetailActivity.class, BusBookingTest.nextStarted(home, BusZLOrderDetailActivity.class.getName()));
        AppActivities.await(() -> ((TextView) detail.findViewById(R.id.bus_order_detail_state)).length() > 0);
        // Only the end of the time text is fixed: the departure time and bus number.
        assertTrue(((TextView) detail.findViewById(R.id.bus_order_detail_time)).getText().toString().endsWith("09:30  FQ0930"));
        assertEquals("福州 福州北站 → 泉州 泉州客运中心", ((TextView) detail.findViewById(R.id.bus_order_detail_route)).getText().toString());
        assertEquals(total, ((TextView) detail.findViewById(R.id.bus_order_detail_price)).getText().toString());
        // All texts under the tickets view, joined in list form.
        assertEquals("[陈海  成人票  ¥66  未支付]", AppActivities.texts(detail.findViewById(R.id.bus_order_detail_tickets)).toString());
    }

    /**
     * Turns any exception from codeSentTo into null, so the await lambdas can poll before any code
     * has been sent.
     */
    private static String code(String phone) {
        try {
            return StandInLogin.codeSentTo(phone);
        } catch (Exception e) {
            return null;
        }
    }

    /** A wrong password is refused with the website's message and the dialog stays; the right one goes on to the order. */
    @Test
    public void wrongPasswordIsRefusedAndDialogStays() throws Exception {
        BusZLOrderInputActivity[] form = {null};
        Dialog login = bookUntilLogin(form);
        type(login, R.id.et_phone_number, "13700137000");
        type(login, R.id.et_password, "wrongpass");
        AppActivities.tap(login.findViewById(R.id.tv_login_account));
        // Lets the login reply arrive so its toast can be read.
        AppActivities.settle();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the same dialog open, and the right password can be typed into it.
        assertTrue(login.isShowing());

        type(login, R.id.et_password, "bamin2026");
        AppActivities.tap(login.findViewById(R.id.tv_login_account));
        AppActivities.await(form[0]::isFinishing);
        assertTrue(form[0].isFinishing());
    }
}
