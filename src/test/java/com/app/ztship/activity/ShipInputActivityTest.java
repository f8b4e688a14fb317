package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.FakeApiServer;
import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShipInputActivityTest {

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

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

    /** The order form (opened with the ship and the chosen seat): fares per adult and child, per-head service and port fees, minus the best cash coupon, then the coupon the user picks. */
    @Test
    public void orderPriceAddsFaresAndFeesLessTheCoupon() throws Exception {
        FakeApiServer.install().bodies.put("app.getCouponList", "{\"code\":1,\"return\":["
                + "{\"CouponCode\":\"ten\",\"DisplayName\":\"10\",\"DeductionStrategy\":[{\"DeductionType\":0,\"DeductionAmount\":10}]},"
                + "{\"CouponCode\":\"pct\",\"DeductionStrategy\":[{\"DeductionType\":1,\"DeductionAmount\":50}]},"
                + "{\"CouponCode\":\"fifteen\",\"DisplayName\":\"15\",\"DeductionStrategy\":[{\"DeductionType\":0,\"DeductionAmount\":15}]}]}");
        SeatDetailInfo seat = new SeatDetailInfo();
        seat.seat_name = "二等舱";
        seat.seat_price = "100";
        seat.seat_child_price = "50";
        ShipDetail ship = new ShipDetail();
        ship.ship_name = "A";
        ship.from_city_name = "Xiamen";
        ship.to_city_name = "Gulangyu";
        ship.from_date = "2026-12-20";
        ship.to_date = "2026-12-20";
        ship.use_time = "90";
        ship.isService = true;
        ship.service_fee = "5";
        ship.seat_info = new ArrayList<>();
        ship.seat_info.add(seat);
        ShipDetail.DetailKeyValue port = new ShipDetail.DetailKeyValue();
        port.dynamic_key = "port";
        port.dynamic_value = "3";
        ship.ui_other_fee.add(port);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", seat).putExtra("is_return_flag", false);
        ShipInputActivity activity = AppActivities.start(ShipInputActivity.class, intent);
        TextView coupon = (TextView) activity.findViewById(R.id.txtUseCouponDesc);
        AppActivities.await(() -> "15".contentEquals(coupon.getText()));

        ArrayList<PassengerModel> chosen = new ArrayList<>();
        chosen.add(passenger("成人票"));
        chosen.add(passenger("儿童票"));
        result(activity, 4359, new Intent().putExtra("selectedPassengers", chosen));
        // 100 + 50 fares, 2 x 5 service, 2 x 3 port fee = 166, less the best cash coupon (15)
        assertEquals("151.0", total(activity));

        result(activity, 4368, new Intent().putExtra("couponCode", "ten").putExtra("couponName", "10").putExtra("couponPrice", 10d));
        assertEquals("156.0", total(activity));
        result(activity, 4368, new Intent().putExtra("couponCode", "-1").putExtra("couponPrice", 0d));
        assertEquals("166.0", total(activity));
    }
}
