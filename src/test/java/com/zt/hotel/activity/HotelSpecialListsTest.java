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

import java.util.List;

import ctrip.android.bus.Bus;

/** The map list, tonight's low prices and the chain hotels: the lists other than the plain one, each as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class HotelSpecialListsTest {

    private static HotelQueryActivity form() throws InterruptedException {
        return HotelScreens.form();
    }

    /** The form's map button searches on the map: the count of the city's hotels and their cards with prices and grades. */
    @Test
    public void mapSearchShowsTheCitysHotels() throws Exception {
        HotelQueryActivity form = form();
        HotelScreens.tap(form.findViewById(R.id.imgMap));
        List<String> texts = HotelScreens.texts(HotelScreens.next(form, HotelQueryResultMapActivity.class));
        assertTrue(texts.toString(), texts.contains("查询：共4家酒店，展示前4家") && texts.contains("外滩花园宾馆")
                && texts.contains("4.6分  2048条评论  四星/高档"));
    }

    /** The form's 今夜特价 lists only the hotels on offer tonight. */
    @Test
    public void lowPriceListHoldsTonightsOffers() throws Exception {
        HotelQueryActivity form = form();
        HotelScreens.tap(form, "今夜特价");
        List<String> texts = HotelScreens.texts(HotelScreens.next(form, HotelReductionSaleQueryResultActivity.class));
        assertTrue(texts.toString(), texts.contains("城际商务虹桥店 三星/舒适") && texts.contains("城际快捷陆家嘴店 经济型"));
        assertFalse(texts.contains("上海外滩海岸酒店 五星/豪华"));
    }

    /** The chain list shows the city's brands and only the hotels of those brands. */
    @Test
    public void chainListHoldsTheBrandsHotels() throws Exception {
        HotelQueryActivity form = form();
        Bus.callData(form, "hotelbushost/showChainSaleQuery");
        List<String> texts = HotelScreens.texts(HotelScreens.next(form, HotelChainQueryResultActivity.class));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("海岸精选", "城际快捷", "城际商务",
                "上海外滩海岸酒店 五星/豪华", "城际商务虹桥店 三星/舒适", "城际快捷陆家嘴店 经济型")));
        assertFalse(texts.contains("外滩花园宾馆 四星/高档"));
    }
}
