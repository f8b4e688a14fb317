package com.zt.hotel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zt.base.AppActivities;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelGroupStoreTest {

    private static HotelQueryResultActivity list() throws Exception {
        com.zt.base.helper.ZTSharePrefs.getInstance().remove("hotelSelectTime");
        com.zt.base.helper.ZTSharePrefs.getInstance().remove("hotelCheckOutTime");
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        return HotelScreens.next(form, HotelQueryResultActivity.class);
    }

    /** The list's brand row opens a group's store page with its offers; "查看全部门店" lists that group's hotels only. */
    @Test
    public void brandRowOpensTheGroupsStoreAndItsHotels() throws Exception {
        HotelQueryResultActivity list = list();
        assertTrue(HotelScreens.texts(list).containsAll(Arrays.asList("品牌旗舰店", "海岸酒店集团", "城际连锁")));
        HotelScreens.tap(list, "城际连锁");
        HotelGroupStoreHomePageActivity store = HotelScreens.next(list, HotelGroupStoreHomePageActivity.class);
        assertTrue(HotelScreens.texts(store).containsAll(Arrays.asList("城际连锁", "查看全部门店")));

        HotelScreens.tap(store, "查看全部门店");
        List<String> texts = HotelScreens.texts(HotelScreens.next(store, HotelQueryResultActivity.class));
        assertTrue(texts.toString(), texts.contains("城际商务虹桥店 三星/舒适") && texts.contains("城际快捷陆家嘴店 经济型"));
        assertFalse(texts.contains("上海外滩海岸酒店 五星/豪华"));
    }

    /** A night's price as the stand-in's data sets it: a fifth more on Friday and Saturday nights. */
    private static String tonight(int price) {
        java.time.DayOfWeek day = java.time.LocalDate.now().getDayOfWeek();
        return String.valueOf(day == java.time.DayOfWeek.FRIDAY || day == java.time.DayOfWeek.SATURDAY ? Math.round(price * 1.2) : price);
    }

    /** The brand row's title lists the groups with hotels in the city, each from its lowest price tonight. */
    @Test
    public void brandTitleListsTheGroupsWithTheirLowestPrices() throws Exception {
        HotelQueryResultActivity list = list();
        HotelScreens.tap(list, "品牌旗舰店");
        List<String> texts = HotelScreens.texts(HotelScreens.next(list, HotelGroupStoreListActivity.class));
        int coast = texts.indexOf("海岸酒店集团"), intercity = texts.indexOf("城际连锁");
        assertTrue(texts.toString(), coast >= 0 && intercity > coast && texts.get(intercity + 1).equals(tonight(268)));
    }
}
