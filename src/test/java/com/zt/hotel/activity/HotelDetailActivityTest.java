package com.zt.hotel.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zt.base.AppActivities;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    /** The form's search, then 城际快捷陆家嘴店 of the list: its detail. */
    private static HotelDetailActivity detailFromList() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        form.findViewById(R.id.txtSearch).performClick();
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        HotelScreens.tap(list, "城际快捷陆家嘴店 经济型");
        return HotelScreens.next(list, HotelDetailActivity.class);
    }

    /**
     * A hotel of the list opens its detail: name, grade, address with zone, the latest review
     * and its rooms for the stay, where a room with none left shows "订完" instead of a price to book.
     */
    @Test
    public void listRowOpensTheDetailWithItsRoomsForTheStay() throws Exception {
        HotelDetailActivity detail = detailFromList();

        List<String> texts = HotelScreens.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城际快捷陆家嘴店", "经济型", "浦东南路100号,陆家嘴",
                "干净实惠，离地铁近。", "无早 双床1.2米", "无早 大床1.5米", "预订", "订完")));
        int twin = texts.indexOf("无早 双床1.2米"), full = texts.indexOf("无早 大床1.5米");
        assertTrue(texts.subList(twin, full).contains("预订"));
        assertTrue(texts.subList(full, texts.size()).contains("订完"));
    }

    /** Booking a room needs a user: without one, "预订" opens the login page instead of the booking. */
    @Test
    public void bookingWithoutAUserAsksToLogIn() throws Exception {
        HotelDetailActivity detail = detailFromList();
        HotelScreens.tap(detail, "预订");
        android.content.Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null
                && next.getComponent().getClassName().equals(com.zt.base.activity.CtripLoginCodeActivity.class.getName()));
    }
}
