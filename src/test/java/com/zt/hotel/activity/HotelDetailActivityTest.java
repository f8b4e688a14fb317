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
     * and its rooms for the stay, where a room with none left shows "订完" instead of a price to book;
     * the reviews' environment, service, facility and hygiene ratings.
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
        assertTrue(texts.toString(), java.util.Collections.indexOfSubList(texts,
                java.util.Arrays.asList("4.5", "环境", "4.1", "服务", "3.9", "设施", "4.6", "卫生")) > 0);
    }

    /** 城际商务虹桥店's detail shows the hotel's own policies under its rooms and reviews. */
    @Test
    public void detailShowsTheHotelsPolicies() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        form.findViewById(R.id.txtSearch).performClick();
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        HotelScreens.tap(list, "城际商务虹桥店 三星/舒适");
        List<String> texts = HotelScreens.texts(HotelScreens.next(list, HotelDetailActivity.class));
        assertTrue(texts.toString(), java.util.Collections.indexOfSubList(texts,
                java.util.Arrays.asList("酒店政策", "入住和离店", "入住时间：14:00以后；离店时间：13:00以前", "加床", "不可加床")) > 0);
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
