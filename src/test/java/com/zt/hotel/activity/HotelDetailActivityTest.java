package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.zt.base.AppActivities;
import com.zt.base.StandInLogin;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import ctrip.android.login.manager.LoginUtil;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailActivityTest {

    @After
    public void logOut() {
        LoginUtil.logOut();
    }

    /** The form's search, then 城际快捷陆家嘴店 of the list: its detail. */
    private static HotelDetailActivity detailFromList() throws Exception {
        return detail("城际快捷陆家嘴店 经济型");
    }

    /** The form's search, then the hotel's row of the list (scrolled to it): its detail. */
    private static HotelDetailActivity detail(String row) throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.txtSearch));
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        HotelScreens.scrollTo(list.findViewById(R.id.resultListView), row);
        HotelScreens.tap(list, row);
        return HotelScreens.next(list, HotelDetailActivity.class);
    }

    /**
     * A hotel of the list opens its detail: name, grade, address with zone, the latest review
     * and its rooms for the stay (a room of one plan named above its bed line), where a room with
     * none left shows "订完" instead of a price to book; the reviews' environment, service, facility
     * and hygiene ratings.
     */
    @Test
    public void listRowOpensTheDetailWithItsRoomsForTheStay() throws Exception {
        HotelDetailActivity detail = detailFromList();

        List<String> texts = HotelScreens.rows(detail.findViewById(R.id.hotel_detail_expandable_list_view));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城际快捷陆家嘴店", "经济型", "浦东南路100号,陆家嘴",
                "干净实惠，离地铁近。", "双床1.2米 无早 20m²", "大床1.5米 无早 18m²", "预订", "订完")));
        int twin = texts.indexOf("双床1.2米 无早 20m²"), full = texts.indexOf("大床1.5米 无早 18m²");
        assertEquals("标准双床房", texts.get(twin - 1));
        assertEquals("大床房", texts.get(full - 1));
        assertTrue(texts.subList(twin, full).contains("预订"));
        assertTrue(texts.subList(full, texts.size()).contains("订完"));
        assertTrue(texts.toString(), java.util.Collections.indexOfSubList(texts,
                java.util.Arrays.asList("4.5", "环境", "4.1", "服务", "3.9", "设施", "4.6", "卫生")) > 0);
    }

    /** 分享 hands the hotel to the rules, which open the share board with the platforms to share it to. */
    @Test
    public void shareOpensTheShareBoard() throws Exception {
        HotelDetailActivity detail = detailFromList();
        HotelScreens.tap(detail.findViewById(R.id.hotel_detail_share));
        AlertDialog board = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(board != null && board.isShowing());
        assertEquals(java.util.Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "短信", "取消"), AppActivities.texts(board.getWindow().getDecorView()));
    }

    /** 城际商务虹桥店's detail shows the hotel's own policies under its rooms and reviews. */
    @Test
    public void detailShowsTheHotelsPolicies() throws Exception {
        HotelDetailActivity detail = detail("城际商务虹桥店 三星/舒适");
        List<String> texts = HotelScreens.rows(detail.findViewById(R.id.hotel_detail_expandable_list_view));
        assertTrue(texts.toString(), java.util.Collections.indexOfSubList(texts,
                java.util.Arrays.asList("酒店政策", "入住和离店", "入住时间：14:00以后；离店时间：13:00以前", "加床", "不可加床")) > 0);
    }

    /**
     * A signed-in user picks Thursday to Saturday in the detail's own calendar: the rooms are asked
     * again and priced for those two nights (Friday's a fifth dearer); 收藏 keeps the hotel among
     * the user's favourites, so the detail opened again shows it favourited; 返回 leaves the page.
     */
    @Test
    public void stayPickedOnTheDetailPricesItsRoomsAndTheHotelIsFavouritedThere() throws Exception {
        StandInLogin.signIn("13900006666");
        HotelDetailActivity detail = detailFromList();
        Calendar in = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        do {
            in.add(Calendar.DATE, 1);
        } while (in.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DATE, 2);
        HotelScreens.pickStay(detail, "共1晚", in, out);
        List<String> texts = HotelScreens.rows(detail.findViewById(R.id.hotel_detail_expandable_list_view));
        assertTrue(texts.toString(), texts.contains("共2晚") && texts.contains("¥295"));

        HotelScreens.tap(detail.findViewById(R.id.hotel_detail_fav));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        HotelScreens.tap(detail.findViewById(R.id.hotel_detail_back_layout));
        assertTrue(detail.isFinishing());

        ImageView favourite = detailFromList().findViewById(R.id.img_original_fav);
        assertEquals(R.drawable.hotel_ic_fav_no_bg_select_1, shadowOf(favourite.getDrawable()).getCreatedFromResId());
    }

    /** Booking a room needs a user: without one, "预订" opens the login page instead of the booking. */
    @Test
    public void bookingWithoutAUserAsksToLogIn() throws Exception {
        HotelDetailActivity detail = detailFromList();
        HotelScreens.scrollTo(detail.findViewById(R.id.hotel_detail_expandable_list_view), "预订");
        HotelScreens.tap(detail, "预订");
        android.content.Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null
                && next.getComponent().getClassName().equals(com.zt.base.activity.CtripLoginCodeActivity.class.getName()));
    }
}
