package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.api.ShipQueryAPI;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipInputActivityTest {

    private static String total(Activity activity) {
        return ((TextView) activity.findViewById(R.id.priceTotalTv)).getText().toString();
    }

    /** Opens the coupon page from the form's 优惠券 row, taps the shown view of the text there and hands its answer back. */
    private static void coupon(ShipInputActivity form, String tapped) throws Exception {
        AppActivities.tap(form.findViewById(R.id.layUseCoupon));
        Intent opened = ShipUser.next(form, ShipCouponSelectActivity.class);
        ShipCouponSelectActivity coupons = AppActivities.start(ShipCouponSelectActivity.class, opened);
        AppActivities.await(() -> AppActivities.withText(coupons.getWindow().getDecorView(), tapped) != null);
        AppActivities.tap(coupons.getWindow().getDecorView(), tapped);
        ShipUser.back(form, opened, coupons);
    }

    /** The detail of a sailing as the list's tap fetches it (ShipQueryAPI.getShipDetail). */
    static ShipDetail detail(String ship, String from, String time, String fromStation, String to, String toStation, String vendor) throws Exception {
        return new ShipQueryAPI().getShipDetail(ship, from, ShipQueryAPITest.weekday(), time, fromStation, to, toStation, vendor).getReturnValue();
    }

    /** The order form (opened from the detail's 预订): the first backup period is taken, so each adult pays the highest backup fare; per-head service and port fees; less the best cash coupon of the line, then the coupon the user picks, then none. */
    @Test
    public void orderPriceAddsBackupFaresAndFeesLessTheCoupon() throws Exception {
        StandInLogin.signIn("13900000003");
        ShipInputActivity form = ShipUser.form(detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"), "普通舱");
        TextView backup = (TextView) form.findViewById(R.id.alternative_total_tip);
        AppActivities.await(() -> backup.getText().length() > 0);
        assertEquals("立减20元", ShipUser.text(form, R.id.txtUseCouponDesc));
        assertEquals("备选：原船班售完时按所选时段改乘同舱位船班", backup.getText().toString());

        ShipUser.choose(form, R.id.add_common_pass, "王一", "11010519491231002X", "王二", "110105194912310038");
        // 2 x 150 (the morning backup's fare), 2 x 5 service, 2 x 3 port fee = 316, less the best cash coupon (20)
        assertEquals("296.0", total(form));

        coupon(form, "立减10元");
        assertEquals("306.0", total(form));
        coupon(form, "不使用优惠券");
        assertEquals("316.0", total(form));
    }

    /** 鹭岛1号's line offers insurance: with a passenger the form's row opens the packages; the one chosen names the row, counts per head in the total, and prices the order. */
    @Test
    public void insuranceChosenCountsInTheTotalAndTheOrder() throws Exception {
        StandInLogin.signIn("13900000065");
        ShipInputActivity form = ShipUser.form(detail("鹭岛1号", "厦门", "07:10", "厦门东渡码头", "鼓浪屿", "鼓浪屿三丘田码头", "xiamenlundu"), "下舱");
        ShipUser.choose(form, R.id.add_common_pass, "林一", "11010519491231002X");
        // 35 + 5 service + 3 port fee, less the best cash coupon (10)
        assertEquals("33.0", total(form));

        AppActivities.tap(form.findViewById(R.id.insurance_container));
        Intent opened = ShipUser.next(form, ShipInputInsuranceActivity.class);
        ShipInputInsuranceActivity packages = AppActivities.start(ShipInputInsuranceActivity.class, opened);
        AppActivities.tap(packages.getWindow().getDecorView(), "乘船综合险");
        AppActivities.tap(packages.findViewById(R.id.tvNewRight));
        ShipUser.back(form, opened, packages);
        assertEquals("乘船综合险5元/人", ShipUser.text(form, R.id.insurance_value_tv));
        assertEquals("38.0", total(form));

        ShipOrderDetailActivity detail = ShipUser.submit(form, "13900000065");
        assertEquals("38", ShipUser.text(detail, R.id.tv_order_price));
    }

    /** 北游22's line takes backups: on a one-way form the 备选舱位 row opens the sailing's other seats, and the one picked names the row. */
    @Test
    public void backupSeatIsChosenOnTheForm() throws Exception {
        ShipInputActivity form = ShipUser.form(detail("北游22", "北海", "08:30", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"), "普通舱");

        AppActivities.tap(form.findViewById(R.id.alternative_container));
        android.app.Dialog seats = ShipUser.dialog();
        AppActivities.tap(seats.getWindow().getDecorView(), "贵宾舱");
        AppActivities.tap(seats.findViewById(R.id.confirmBtn));

        assertEquals("贵宾舱", ShipUser.text(form, R.id.alternative_seat_tv));
    }

    /** Booking with nobody signed in opens the login page first and sends nothing. */
    @Test
    public void bookingWithoutLoginOpensTheLogin() throws Exception {
        ctrip.android.login.manager.LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        ShipInputActivity activity = ShipUser.form(detail("北部湾9号", "北海", "11:00", "北海国际客运港", "涠洲岛", "涠洲岛西角码头", "beibuwan"), "普通舱");

        AppActivities.tap(activity.findViewById(R.id.btnBook));

        Intent login = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("Login"));
        org.junit.Assert.assertFalse(activity.isFinishing());
    }
}
