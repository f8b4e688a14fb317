/*
 * Starts the coupon chooser directly with the extras the order form sends: no coupon chosen, a
 * total of 15 and a beibuwan sailing. It checks that a coupon is accepted only when its cash
 * deduction is below the total. An accepted coupon finishes the activity and returns its code,
 * name, amount and type.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShipCouponSelectActivityTest {

    /** The order form opens the coupons of the ship's line with no coupon chosen ("-1") and the order total; a coupon counts by its cash deduction, which must stay below the total. */
    @Test
    public void couponIsTakenByItsCashDeductionBelowTheTotal() throws Exception {
        ShipDetail ship = ShipInputActivityTest.detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipCouponSelectActivity.class)
                .putExtra("couponCode", "-1").putExtra("totalPrice", 15d).putExtra("shipDetail", ship);
        ShipCouponSelectActivity activity = AppActivities.start(ShipCouponSelectActivity.class, intent);
        ListView list = ((UIListRefreshView) activity.findViewById(R.id.listCoupon)).getRefreshListView();
        // Coupons load asynchronously, so the test waits for at least three rows before tapping by
        // text.
        AppActivities.await(() -> list.getAdapter().getCount() >= 3);

        // A deduction of 20 is not below the total of 15, so this tap must leave the chooser open.
        AppActivities.tap(list, "立减20元");
        assertFalse(activity.isFinishing());

        // A deduction of 10 is below 15, so this tap finishes the chooser with RESULT_OK.
        AppActivities.tap(list, "立减10元");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("SHIP10", result.getStringExtra("couponCode"));
        assertEquals("立减10元", result.getStringExtra("couponName"));
        // The default of 0 would match no real coupon amount here, so a missing extra fails the
        // check against 10.
        assertEquals(10, result.getDoubleExtra("couponPrice", 0), 0);
        // The default of -1 makes a missing type extra fail rather than pass as 0.
        assertEquals(0, result.getIntExtra("type", -1));
    }
}
