package com.weltarex.bus;

import com.weltarex.bus.api.OrderApi;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.zt.base.model.ApiReturnValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginUtil;
import ctrip.android.login.provider.LoginUserInfoViewModel;

/**
 * A signed-in user for the bus jobs that need one, and orders made as the order page makes them.
 * Until the app's own login is answered by the stand-in, the account is opened and signed in on
 * the stand-in (its Users, outside the Android sandbox) and the app is given the ticket as the
 * login screen would store it.
 */
public final class BusTestUser {
    private BusTestUser() {
    }

    /** Signs a new account with this phone number in; its ticket is what the app sends as its auth. */
    public static void signIn(String phone) throws Exception {
        ClassLoader server = ClassLoader.getSystemClassLoader();
        Class<?> users = server.loadClass("standin.server.Users");
        Object user = users.getMethod("register", String.class).invoke(null, phone);
        String ticket = (String) users.getMethod("signIn", server.loadClass("com.alibaba.fastjson.JSONObject")).invoke(null, user);
        LoginUserInfoViewModel model = new LoginUserInfoViewModel();
        model.userID = (String) user.getClass().getMethod("getString", String.class).invoke(user, "userId");
        model.authentication = ticket;
        model.userName = phone;
        model.bindedMobilePhone = phone;
        CtripLoginManager.updateUserModel(model);
        CtripLoginManager.updateLoginStatus(1);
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
