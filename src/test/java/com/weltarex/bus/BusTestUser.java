package com.weltarex.bus;

import com.weltarex.bus.api.OrderApi;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.zt.base.StandInLogin;
import com.zt.base.model.ApiReturnValue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ctrip.android.login.manager.LoginUtil;

/**
 * A signed-in user for the bus jobs that need one (signed in through the app's own login page,
 * com.zt.base.StandInLogin), and orders made as the order page makes them.
 */
public final class BusTestUser {
    private BusTestUser() {
    }

    /** Signs the user of this phone number in (a new account for a new number). */
    public static void signIn(String phone) throws Exception {
        StandInLogin.signIn(phone);
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens the login page started, so that a test sees only what its own steps start
        }
    }

    /** Logs the user out as the app does, so that later tests start logged out. */
    public static void signOut() {
        LoginUtil.logOut();
    }

    public static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** Books the bus for these passengers ("name;passport type;number;birth;") as the order page sends it. */
    public static ApiReturnValue<com.weltarex.bus.model.BusOrderModel> book(String busNumber, String fromCity, String toCity,
                                                                   String date, String couponCode, String... identities) throws Exception {
        BusSubmitOrderModel order = new BusSubmitOrderModel();
        order.setBusNumber(busNumber);
        order.setFromCityName(fromCity);
        order.setToCityName(toCity);
        order.setTicketDate(date);
        order.setContactName(identities[0].split(";")[0]);
        order.setContactMobile("13900000000");
        order.setIdentityInfo(identities);
        order.setIdentityInfoCount(identities.length);
        order.setCouponCode(couponCode);
        order.setSelectServicePackage("S0");
        return new OrderApi().addOrder(order);
    }
}
