/*
 * Books a round trip from the detail of sailing 北游22, going from 北海 to 涠洲岛. The first seat's 预订
 * and the dialog's 往返 button open the order form. The form's return-time field opens the
 * return-date picker. Picking the test's weekday shows that day's two return times in a dialog,
 * and picking the first finishes the picker with its time and prices. That result is handed back
 * to the form, and the form's shown date-time and total are checked.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.app.ztship.R;
import com.app.ztship.api.ShipQueryAPITest;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShipReturnDatePickActivityTest {

    /** The grid of return times of the dialog shown, or null. */
    private static GridView timesShown() {
        // Scans every dialog shown so far; only one that is still showing and holds a GridView as
        // listView1 counts, so the seat's booking dialog is skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.listView1) instanceof GridView) {
                return (GridView) dialog.findViewById(R.id.listView1);
            }
        }
        return null;
    }

    /** A round trip on a direct-return line (the seat's 往返 预订 on the detail): the return calendar, a day's return times, the time picked priced for both legs, the order form's fare. */
    @Test
    public void returnDayAndTimeArePricedForTheRoundTrip() throws Exception {
        StandInLogin.signIn("13900000005");
        ShipDetailActivity detail = ShipUser.detail(ShipInputActivityTest.detail("北游22", "北海", "08:30", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"));
        AppActivities.tap(AppActivities.row((ListView) detail.findViewById(R.id.lv_ship_seat), 0).findViewById(R.id.tv_ship_booking));
        AppActivities.tap(ShipUser.dialog().findViewById(R.id.tv_round_trip_book));
        ShipInputActivity form = AppActivities.start(ShipInputActivity.class, ShipUser.next(detail, ShipInputActivity.class));
        AppActivities.tap(form.findViewById(R.id.return_time_container));
        Intent opened = ShipUser.next(form, ShipReturnDatePickActivity.class);
        ShipReturnDatePickActivity picker = AppActivities.start(ShipReturnDatePickActivity.class, opened);

        // The day is passed without dashes because tapDay matches dates in yyyyMMdd form.
        ShipUser.tapDay((ListView) picker.findViewById(R.id.date_pick_listView), ShipQueryAPITest.weekday().replace("-", ""));
        // The times dialog appears only after the day's times load, so the test waits for it
        // before reading the grid.
        AppActivities.await(() -> timesShown() != null);
        GridView grid = timesShown();
        assertEquals(2, grid.getAdapter().getCount());
        AppActivities.tapRow(grid, 0);
        AppActivities.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("09:30", result.getStringExtra("return_time"));
        // The adult price is 140 per leg; the total, 280, covers both legs.
        assertEquals("140", result.getStringExtra("adult_discount_price"));
        assertEquals("280", result.getStringExtra("adult_total_price"));

        // Hands the picker's result to the form, which then shows the chosen day and time.
        ShipUser.back(form, opened, picker);
        assertEquals(ShipQueryAPITest.weekday() + " 09:30", ShipUser.text(form, R.id.return_date_time));
        ShipUser.choose(form, R.id.add_common_pass, "赵一", "11010519491231002X");
        // The total includes the line's coupon, so it is read only once the coupon text shows.
        AppActivities.await(() -> "立减20元".equals(ShipUser.text(form, R.id.txtUseCouponDesc)));
        // both legs 280, 5 service and 3 port fee, less the line's 20 coupon
        assertEquals("268.0", ShipUser.text(form, R.id.priceTotalTv));
    }
}
