package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShipReturnDatePickActivityTest {

    /** The grid of return times of the dialog shown, or null. */
    private static GridView timesShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.listView1) instanceof GridView) {
                return (GridView) dialog.findViewById(R.id.listView1);
            }
        }
        return null;
    }

    /** A round trip on a direct-return line: the return calendar, a day's return times, the time picked priced for both legs, the order form's fare. */
    @Test
    public void returnDayAndTimeArePricedForTheRoundTrip() throws Exception {
        ShipDetail ship = ShipInputActivityTest.detail("北游22", "北海", "08:30", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", ship.seat_info.get(0)).putExtra("is_return_flag", true);
        ShipInputActivity form = AppActivities.start(ShipInputActivity.class, intent);
        form.findViewById(R.id.return_time_container).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        ShipReturnDatePickActivity picker = AppActivities.start(ShipReturnDatePickActivity.class, opened);
        ListView months = (ListView) picker.findViewById(R.id.date_pick_listView);
        AppActivities.await(() -> months.getAdapter() != null && months.getAdapter().getCount() > 0);

        picker.onDaySelected(DateUtil.StrToDate(ShipQueryAPITest.weekday(), "yyyy-MM-dd"), false);
        AppActivities.await(() -> timesShown() != null);
        GridView grid = timesShown();
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        AppActivities.await(picker::isFinishing);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("09:30", result.getStringExtra("return_time"));
        assertEquals("140", result.getStringExtra("adult_discount_price"));
        assertEquals("280", result.getStringExtra("adult_total_price"));

        shadowOf(form).receiveResult(opened, shadowOf(picker).getResultCode(), result);
        assertEquals(ShipQueryAPITest.weekday() + " 09:30", ((TextView) form.findViewById(R.id.return_date_time)).getText().toString());
        PassengerModel adult = new PassengerModel();
        adult.setPassengerType("成人票");
        adult.setPassengerName("张三");
        adult.setPassportType("身份证");
        adult.setPassportCode("11010519491231002X");
        ArrayList<PassengerModel> chosen = new ArrayList<>();
        chosen.add(adult);
        java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(form, 4359, android.app.Activity.RESULT_OK, new Intent().putExtra("selectedPassengers", chosen));
        TextView coupon = (TextView) form.findViewById(R.id.txtUseCouponDesc);
        AppActivities.await(() -> "立减20元".contentEquals(coupon.getText()));
        // both legs 280, 5 service and 3 port fee, less the line's 20 coupon
        assertEquals("268.0", ((TextView) form.findViewById(R.id.priceTotalTv)).getText().toString());
    }
}
