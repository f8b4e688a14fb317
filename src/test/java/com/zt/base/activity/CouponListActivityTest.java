/*
 * Drives the coupon page and the coupon API against the server the tests run on. It covers four
 * cases: redeeming a code and seeing its coupon in the list, an unknown code, the sign-in and
 * once-per-user rules of redemption, and opening a flight coupon. Each test signs in its own phone
 * number through StandInLogin before opening the page. The private helpers read the list through
 * its wrapped adapter and call the exchange API directly, without going through the page. The
 * @After hook logs out, so no user carries over from one test to the next.
 */
package com.zt.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.R;
import com.zt.base.StandInLogin;
import com.zt.base.api.impl.CouponApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.login.manager.LoginUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons: the list (coupon_getCouponList rule) and redeeming a code (ExchangeCouponV1), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    /**
     * The first assertion of codesAreRedeemedOnceByKnownCodeForASignedInUser expects the
     * not-logged-in layout, and that only holds if the previous test's user was logged out here.
     */
    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /**
     * Starts the page with no extras, so whatever it shows comes from the login state and the
     * server's answers alone.
     */
    private static CouponListActivity open() {
        return AppActivities.start(CouponListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class));
    }

    /**
     * Flattens the list into one list of visible texts per coupon row, so assertions can look for
     * titles and amounts without knowing the row layout.
     */
    private static List<List<String>> rows(CouponListActivity page) {
        ListView list = ((UIListRefreshView) page.findViewById(R.id.listCoupon)).getRefreshListView();
        // The list view's adapter is a HeaderViewListAdapter, which also counts header and footer
        // views. Unwrapping it makes getCount cover coupon rows only. If the adapter were not
        // wrapped, this cast would throw.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(AppActivities.texts(AppActivities.row(list, i)));
        return rows;
    }

    @Test
    public void redeemedCodeShowsItsCouponInTheList() throws Exception {
        // This phone number is used by no other test here. The later wait for exactly one row
        // therefore counts only the coupon redeemed in this test.
        StandInLogin.signIn("13900003333");
        CouponListActivity page = open();

        ((EditText) page.findViewById(R.id.editInviteNo)).setText("SEA2026");
        AppActivities.tap(page.findViewById(R.id.btnChange));
        // The success dialog is recognised by its 确认 button. Waiting for both isShowing and that
        // button skips any earlier dialog that ShadowDialog may still report as the latest.
        AppActivities.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && AppActivities.withText(d.getWindow().getDecorView(), "确认") != null;
        });
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(AppActivities.texts(done.getWindow().getDecorView()).contains("兑换成功，船票立减10元已放入您的账户"));
        AppActivities.tap(done.getWindow().getDecorView(), "确认");
        // Closing the dialog comes before the row wait because the check is that the list changes
        // after confirmation, from empty to one row.
        AppActivities.await(() -> rows(page).size() == 1);

        List<String> row = rows(page).get(0);
        assertTrue(row.toString(), row.contains("船票立减10元"));
        assertTrue(row.toString(), row.contains("10"));
        // Every dialog shown during the test is checked, not just the last one, so an error that
        // was shown and later covered still fails the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(AppActivities.texts(shown.getWindow().getDecorView()).toString().contains("no such rule"));
        }
    }

    /** A code the stand-in does not know: the user is shown its message (兑换码无效). */
    @Test
    public void unknownCodeShowsTheServersMessage() throws Exception {
        // A different phone from the other tests, so a code redeemed elsewhere cannot change the
        // answer this test gets.
        StandInLogin.signIn("13900005555");
        CouponListActivity page = open();

        ((EditText) page.findViewById(R.id.editInviteNo)).setText("NOSUCH");
        AppActivities.tap(page.findViewById(R.id.btnChange));
        AppActivities.await(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codesAreRedeemedOnceByKnownCodeForASignedInUser() throws Exception {
        // Before any sign-in the page shows its not-logged-in layout, and a known code is refused
        // with the login-expired message rather than being redeemed.
        assertEquals(View.VISIBLE, open().findViewById(R.id.layNoLogin).getVisibility());
        assertEquals("登录已失效，请重新登录", exchange("SEA2026").getMessage());

        StandInLogin.signIn("13900004444");
        assertEquals("兑换码无效", exchange("NOSUCH").getMessage());
        // The lower-case form of the code is accepted, so the server matches codes regardless of
        // case. It succeeds here even though redeemedCodeShowsItsCouponInTheList redeems the same
        // code, because that test used another phone.
        assertTrue(exchange("sea2026").isOk());
        // The upper-case code is now refused with 您已兑换过该优惠券, which shows the earlier lower-case
        // redemption counted as the same code for this user.
        ApiReturnValue<String> again = exchange("SEA2026");
        assertFalse(again.isOk());
        assertEquals("您已兑换过该优惠券", again.getMessage());
    }

    /** 我的 → 优惠券: the seeded account's flight coupon row opens the flight part's home (this app's home, /shipman/main, whose 飞机票 is the flight form). */
    @Test
    public void flightCouponRowOpensTheFlightHome() throws Exception {
        // The account 13800138000 already has coupons on the server, so the list fills without a
        // redemption.
        StandInLogin.signIn("13800138000");
        CouponListActivity page = open();
        AppActivities.await(() -> !rows(page).isEmpty());
        ListView list = ((UIListRefreshView) page.findViewById(R.id.listCoupon)).getRefreshListView();
        assertTrue(rows(page).toString(), rows(page).get(0).contains("机票立减30元"));
        AppActivities.tapRow(list, 0);
        AppActivities.idle();
        // Only the class of the next started activity is checked, not its extras.
        assertEquals("com.weltarex.android.ship.BusMainActivity",
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Calls the API with a callback that stores its result, then waits until a result has arrived.
     * The AtomicReference makes a value set from any thread visible to the polling lambda. A
     * callback that never fires leaves the wait condition false.
     */
    private static ApiReturnValue<String> exchange(String code) throws Exception {
        AtomicReference<ApiReturnValue<String>> answer = new AtomicReference<>();
        new CouponApiImpl().exchangeCoupon(code, answer::set);
        AppActivities.await(() -> answer.get() != null);
        return answer.get();
    }
}
