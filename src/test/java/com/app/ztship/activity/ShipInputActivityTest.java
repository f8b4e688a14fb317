package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.api.ShipQueryAPI;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShipInputActivityTest {

    private static PassengerModel passenger(String type) {
        PassengerModel p = new PassengerModel();
        p.setPassengerType(type);
        p.setPassengerName("张三");
        p.setPassportType("身份证");
        p.setPassportCode(type.equals("成人票") ? "11010519491231002X" : "110105201501010016");
        return p;
    }

    private static void result(Activity activity, int requestCode, Intent data) throws Exception {
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(activity, requestCode, Activity.RESULT_OK, data);
    }

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.priceTotalTv)).getText().toString();
    }

    /** The detail of a sailing as the list's tap fetches it (ShipQueryAPI.getShipDetail). */
    static ShipDetail detail(String ship, String from, String time, String fromStation, String to, String toStation, String vendor) throws Exception {
        return new ShipQueryAPI().getShipDetail(ship, from, ShipQueryAPITest.weekday(), time, fromStation, to, toStation, vendor).getReturnValue();
    }

    /** The order form (opened from the detail with the ship and the chosen seat): the first backup period is taken, so each adult pays the highest backup fare; per-head service and port fees; less the best cash coupon of the line, then the coupon the user picks. */
    @Test
    public void orderPriceAddsBackupFaresAndFeesLessTheCoupon() throws Exception {
        ShipDetail ship = detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        SeatDetailInfo seat = ship.seat_info.get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", seat).putExtra("is_return_flag", false);
        ShipInputActivity activity = AppActivities.start(ShipInputActivity.class, intent);
        TextView coupon = (TextView) activity.findViewById(R.id.txtUseCouponDesc);
        TextView backup = (TextView) activity.findViewById(R.id.alternative_total_tip);
        AppActivities.await(() -> "立减20元".contentEquals(coupon.getText()) && backup.getText().length() > 0);
        assertEquals("立减20元", coupon.getText().toString());
        assertEquals("备选：原船班售完时按所选时段改乘同舱位船班", backup.getText().toString());

        ArrayList<PassengerModel> chosen = new ArrayList<>();
        chosen.add(passenger("成人票"));
        chosen.add(passenger("成人票"));
        result(activity, 4359, new Intent().putExtra("selectedPassengers", chosen));
        // 2 x 150 (the morning backup's fare), 2 x 5 service, 2 x 3 port fee = 316, less the best cash coupon (20)
        assertEquals("296.0", total(activity));

        result(activity, 4368, new Intent().putExtra("couponCode", "SHIP10").putExtra("couponName", "立减10元").putExtra("couponPrice", 10d));
        assertEquals("306.0", total(activity));
        result(activity, 4368, new Intent().putExtra("couponCode", "-1").putExtra("couponPrice", 0d));
        assertEquals("316.0", total(activity));
    }

    /** Booking with nobody signed in opens the login page first and sends nothing. */
    @Test
    public void bookingWithoutLoginOpensTheLogin() throws Exception {
        ctrip.android.login.manager.LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        ShipDetail ship = detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", ship.seat_info.get(0)).putExtra("is_return_flag", false);
        ShipInputActivity activity = AppActivities.start(ShipInputActivity.class, intent);

        activity.findViewById(R.id.btnBook).performClick();

        Intent login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        org.junit.Assert.assertFalse(activity.isFinishing());
    }
}
