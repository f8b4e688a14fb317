package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.ztship.FakeApiServer;
import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipCouponSelectActivityTest {

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

    /** The order form opens the coupons with no coupon chosen ("-1"), the order total and the ship; a coupon counts by its first cash deduction (type 0), which must stay below the total. */
    @Test
    public void couponIsTakenByItsCashDeductionBelowTheTotal() throws Exception {
        FakeApiServer server = FakeApiServer.install();
        server.bodies.put("app.getCouponList", "{\"code\":1,\"return\":["
                + "{\"CouponCode\":\"whole\",\"DeductionStrategy\":[{\"DeductionType\":0,\"DeductionAmount\":100}]},"
                + "{\"CouponCode\":\"other\",\"DeductionStrategy\":[{\"DeductionType\":2,\"DeductionAmount\":10}]},"
                + "{\"CouponCode\":\"none\"},"
                + "{\"CouponCode\":\"cash\",\"DisplayName\":\"Cash 20\",\"DeductionStrategy\":"
                + "[{\"DeductionType\":1,\"DeductionAmount\":5},{\"DeductionType\":0,\"DeductionAmount\":20.5}]}]}");
        ShipDetail ship = new ShipDetail();
        ship.from_city_name = "Xiamen";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipCouponSelectActivity.class)
                .putExtra("couponCode", "-1").putExtra("totalPrice", 100d).putExtra("shipDetail", ship);
        ShipCouponSelectActivity activity = AppActivities.start(ShipCouponSelectActivity.class, intent);
        ListView list = ((UIListRefreshView) activity.findViewById(R.id.listCoupon)).getRefreshListView();
        AppActivities.await(() -> list.getAdapter().getCount() >= 5);
        assertEquals("Xiamen", server.requests.get("app.getCouponList").getString("from"));

        list.performItemClick(null, 1, 0);
        assertFalse(activity.isFinishing());
        list.performItemClick(null, 2, 0);
        assertEquals("当前优惠券不适用于此订单", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 0);
        assertEquals("此优惠券没有可优惠的金额", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        list.performItemClick(null, 4, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("cash", result.getStringExtra("couponCode"));
        assertEquals("Cash 20", result.getStringExtra("couponName"));
        assertEquals(20.5, result.getDoubleExtra("couponPrice", 0), 0);
        assertEquals(0, result.getIntExtra("type", -1));
    }
}
