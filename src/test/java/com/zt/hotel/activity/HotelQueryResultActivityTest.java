package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weltarex.android.ship.BusMainActivity;
import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.activity.CouponListActivity;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.login.manager.LoginUtil;

@RunWith(RobolectricTestRunner.class)
public class HotelQueryResultActivityTest {
    private static final List<String> NAMES = Arrays.asList("上海外滩海岸酒店", "外滩花园宾馆", "城际商务虹桥店", "城际快捷陆家嘴店");

    /** The hotels the list shows, in its order. */
    private static List<String> hotels(HotelQueryResultActivity list) {
        List<String> out = new ArrayList<>();
        for (String text : HotelScreens.rows(list.findViewById(R.id.resultListView))) {
            for (String name : NAMES) {
                if (text.startsWith(name + " ")) {
                    out.add(name);
                }
            }
        }
        return out;
    }

    private static HotelQueryResultActivity search() throws Exception {
        return search(HotelScreens.form());
    }

    private static HotelQueryResultActivity search(HotelQueryActivity form) throws Exception {
        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        return HotelScreens.next(form, HotelQueryResultActivity.class);
    }

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /**
     * Home → 酒店 → 搜索, then signing in with the list open: back on it, the list asks for the coupon tips of the user
     * it finds changed (rule coupon_getCouponTips), and the user (13800138000, who holds a hotel coupon and one for any
     * order) sees the tip above the hotels, which opens the coupon list.
     */
    @Test
    public void signedInUserWithHotelCouponsSeesTheirTip() throws Exception {
        LoginUtil.logOut(); // an earlier test's user may still be signed in
        HotelScreens.forgetSavedSearch();
        BusMainActivity home = AppActivities.start(BusMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusMainActivity.class));
        HotelScreens.tap(home.findViewById(com.weltarex.bus.R.id.tvTabHotel));
        HotelQueryResultActivity list = search(HotelScreens.next(home, HotelQueryActivity.class));
        View tip = list.findViewById(R.id.titleHotelCoupon);
        assertFalse(tip.isShown());

        Instrumentation platform = InstrumentationRegistry.getInstrumentation();
        platform.callActivityOnPause(list); // the sign-in page covers the list until it closes
        StandInLogin.signIn("13800138000");
        platform.callActivityOnResume(list);
        HotelScreens.settle();
        assertTrue(tip.isShown() && tip.getHeight() > 0);
        assertEquals(Arrays.asList("您有2张优惠券待使用，最高减20元", "×"), AppActivities.texts(tip));
        HotelScreens.tap(tip, "您有2张优惠券待使用，最高减20元");
        assertEquals(CouponListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Search from the form lists the city's hotels, most reviewed first; "低价优先" re-asks and lists them cheapest first. */
    @Test
    public void searchListsTheCitysHotelsAndSortsThemByPrice() throws Exception {
        HotelQueryResultActivity list = search();
        assertEquals(NAMES, hotels(list));

        HotelScreens.tap(list.findViewById(R.id.lay_sort));
        HotelScreens.tap(list, "低价优先");
        assertEquals(Arrays.asList("城际快捷陆家嘴店", "城际商务虹桥店", "外滩花园宾馆", "上海外滩海岸酒店"), hotels(list));
    }

    /** 地图 → 搜索此区域: the map asks for the hotels within its visible radius around its centre, and shows them. */
    @Test
    public void searchThisAreaOnTheMapShowsTheHotelsInside() throws Exception {
        HotelQueryResultActivity list = search();
        HotelScreens.tap(list.findViewById(R.id.flayMapLayout));
        HotelQueryResultMapActivity map = HotelScreens.next(list, HotelQueryResultMapActivity.class);
        HotelScreens.tap(map.findViewById(R.id.layCenter));
        assertEquals("查询：共4家酒店，展示前4家", ((android.widget.TextView) map.findViewById(R.id.txt_title)).getText().toString());
        assertTrue(HotelScreens.texts(map).toString(), HotelScreens.texts(map).contains("外滩花园宾馆"));
    }

    /** Price/star filter "经济型" leaves the budget hotel only. */
    @Test
    public void starFilterKeepsTheHotelsOfThatGrade() throws Exception {
        HotelQueryResultActivity list = search();
        HotelScreens.tap(list.findViewById(R.id.lay_price_level));
        HotelScreens.tap(list, "经济型");
        HotelScreens.tap(list.findViewById(R.id.filter_select_ok_button));
        assertEquals(Arrays.asList("城际快捷陆家嘴店"), hotels(list));
    }

    /** 位置区域 → 外滩 in its list → 确定: the list asks again for that zone's hotels and the tab shows the zone. */
    @Test
    public void locationFilterKeepsTheHotelsOfTheChosenZone() throws Exception {
        HotelQueryResultActivity list = search();
        HotelScreens.tap(list, "位置区域");
        HotelScreens.tap(list.findViewById(R.id.filter_node_list), "外滩");
        HotelScreens.tap(list, "确定");
        assertEquals(Arrays.asList("上海外滩海岸酒店", "外滩花园宾馆"), hotels(list));
        assertEquals("外滩", ((android.widget.TextView) list.findViewById(R.id.txt_location)).getText().toString());
    }

    /** 筛选 → 设施 → 游泳池 → 确定 leaves the hotels with a pool. */
    @Test
    public void listFilterKeepsTheHotelsWithTheChosenFacility() throws Exception {
        HotelQueryResultActivity list = search();
        HotelScreens.tap(list, "筛选");
        HotelScreens.tap(list, "设施");
        HotelScreens.tap(list, "游泳池");
        HotelScreens.tap(list, "确定");
        assertEquals(Arrays.asList("上海外滩海岸酒店", "外滩花园宾馆"), hotels(list));
    }

    /** 筛选 → 品牌 → 城际快捷 and 城际商务 (brands of the group 城际连锁) → 确定 leaves those brands' hotels. */
    @Test
    public void listFilterKeepsTheHotelsOfTheChosenBrands() throws Exception {
        HotelQueryResultActivity list = search();
        HotelScreens.tap(list, "筛选");
        HotelScreens.tap(list, "品牌");
        View filter = list.findViewById(R.id.flay_bottom_filter_content);
        HotelScreens.tap(filter, "城际快捷");
        HotelScreens.tap(filter, "城际商务");
        HotelScreens.tap(filter, "确定");
        assertEquals(Arrays.asList("城际商务虹桥店", "城际快捷陆家嘴店"), hotels(list));
    }

    /** A stay chosen on the form (Thursday to Saturday) is priced night by night: the list shows the average, Friday's night a fifth dearer. */
    @Test
    public void aChosenStayIsPricedNightByNight() throws Exception {
        java.util.Calendar in = com.zt.base.utils.DateUtil.DateToCal(com.zt.base.utils.PubFun.getServerTime(), "yyyy-MM-dd");
        do {
            in.add(java.util.Calendar.DATE, 1);
        } while (in.get(java.util.Calendar.DAY_OF_WEEK) != java.util.Calendar.THURSDAY);
        java.util.Calendar out = (java.util.Calendar) in.clone();
        out.add(java.util.Calendar.DATE, 2);
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.pickStay(form, ((android.widget.TextView) form.findViewById(R.id.txtCheckInDate)).getText().toString(), in, out);

        List<String> texts = HotelScreens.rows(search(form).findViewById(R.id.resultListView));
        int row = texts.indexOf("城际快捷陆家嘴店 经济型");
        assertTrue(texts.toString(), row >= 0 && texts.subList(row, texts.size()).contains("295"));
    }

    /** A city with more hotels than a page (20): the list holds the first page; once its end shows, the rest is loaded. */
    @Test
    public void reachingTheEndOfThePageLoadsTheNextPage() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        String in = com.zt.base.utils.DateUtil.DateToStr(com.zt.base.utils.PubFun.getServerTime(), "yyyy-MM-dd");
        ctrip.android.bus.Bus.callData(form, "hotelbushost/showHotelQueryResult", "17", "杭州", in,
                com.zt.base.utils.DateUtil.addDay(1, in), "", "");
        HotelQueryResultActivity list = AppActivities.start(HotelQueryResultActivity.class, org.robolectric.Shadows.shadowOf(form).getNextStartedActivity());
        HotelScreens.settle();
        assertEquals(20, list.resultModel.getHotelList().size());

        View rows = list.findViewById(R.id.resultListView);
        HotelScreens.rows(rows);
        HotelScreens.settle();
        List<String> texts = HotelScreens.rows(rows);
        assertTrue(texts.toString(), texts.contains("西湖客栈25号店 经济型"));
    }
}
