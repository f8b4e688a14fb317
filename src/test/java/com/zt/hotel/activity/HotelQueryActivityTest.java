/*
 * Runs the hotel search form under Robolectric and checks what it shows and what its search sends
 * on. The form is opened directly, from the home screen's hotel tab, or through HotelScreens.
 * Saved check-in and check-out times in ZTSharePrefs decide the dates it shows, so tests clear or
 * set those keys before starting it. "Today" is always taken from the server time. One test moves
 * the server time and the default time zone, and puts both back in a finally block. Searches are
 * followed into the result list, where the dates sent on are read back.
 */
package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;

import com.weltarex.android.ship.BusMainActivity;
import com.zt.hotel.HotelScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class HotelQueryActivityTest {

    /**
     * Each call launches the form with an explicit Intent on the application context.
     * savedDatesAreRestored starts it again after changing a pref and expects the new value to be
     * read.
     */
    private HotelQueryActivity start() {
        return AppActivities.start(HotelQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotelQueryActivity.class));
    }

    /**
     * Takes its day from PubFun's server time, not the device clock, then adds the offset.
     * today(5) minus today(2) is the three nights expected later.
     */
    private static Calendar today(int plusDays) {
        Calendar c = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
        c.add(Calendar.DATE, plusDays);
        return c;
    }

    /**
     * Casts to TextView, so an id that is not a TextView fails with a ClassCastException.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "/hotel/homeHotel": the search form shows the default city, tonight's one-night stay, an empty price/star filter and the search button. */
    @Test
    public void homeRouteShowsSearchForm() {
        // With both keys gone, the form falls back to its defaults, which the assertions below
        // expect to be tonight and one night.
        ZTSharePrefs.getInstance().remove("hotelSelectTime");
        ZTSharePrefs.getInstance().remove("hotelCheckOutTime");
        HotelQueryActivity activity = start();

        assertEquals("上海", text(activity, R.id.address_text));
        Calendar in = today(0);
        // Calendar months are zero-based, hence the +1. The fifth of March is expected as "3月5日".
        assertEquals((in.get(Calendar.MONTH) + 1) + "月" + in.get(Calendar.DAY_OF_MONTH) + "日", text(activity, R.id.txtCheckInDate));
        assertEquals("1晚", text(activity, R.id.txtNights));
        // An empty text means no price or star filter has been chosen.
        assertEquals("", text(activity, R.id.txtPriceAndStar));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtSearch).getVisibility());
    }

    /** A saved future stay comes back with its nights; a saved check-out not after check-in becomes the next day. */
    @Test
    public void savedDatesAreRestored() {
        // Both times are stored as epoch millis: check-in two days ahead, check-out five days
        // ahead.
        ZTSharePrefs.getInstance().commitData("hotelSelectTime", today(2).getTimeInMillis());
        ZTSharePrefs.getInstance().commitData("hotelCheckOutTime", today(5).getTimeInMillis());
        HotelQueryActivity activity = start();
        Calendar out = today(5);
        assertEquals((out.get(Calendar.MONTH) + 1) + "月" + out.get(Calendar.DAY_OF_MONTH) + "日", text(activity, R.id.txtCheckOutDate));
        // Five days minus two days gives three nights.
        assertEquals("3晚", text(activity, R.id.txtNights));

        // Check-out is overwritten to equal check-in while check-in stays at today(2). The next
        // start must push check-out one day on, giving one night.
        ZTSharePrefs.getInstance().commitData("hotelCheckOutTime", today(2).getTimeInMillis());
        assertEquals("1晚", text(start(), R.id.txtNights));
    }

    /** The form shows the city's flash sale: a hotel at its discount off tonight's price, whose 去抢购 opens its detail. */
    @Test
    public void formShowsTheCitysFlashSale() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.settle();
        List<String> texts = HotelScreens.texts(form);
        // The shown texts run: original price, discounted price, then the rate label. The two
        // indexes before the label are read relative to it.
        int rate = texts.indexOf("8折");
        // lastIndexOf makes every mention of the hotel name come before the label, not just the
        // first.
        assertTrue(texts.toString(), rate > 0 && texts.lastIndexOf("上海外滩海岸酒店") < rate);
        // The original price text has one leading character, which is dropped before parsing.
        long tonight = Long.parseLong(texts.get(rate - 2).substring(1));
        // The discounted price is the rounded 80 percent. For example, 399 gives 319.2, which
        // rounds to 319.
        assertEquals(String.valueOf(Math.round(tonight * 0.8)), texts.get(rate - 1));

        HotelScreens.tap(form, "去抢购");
        assertTrue(HotelScreens.texts(HotelScreens.next(form, HotelDetailActivity.class)).contains("上海外滩海岸酒店"));
    }

    /** Home's hotel tab opens the form, which lists the stand-in's best-rated hotels of the city under "猜你喜欢". */
    @Test
    public void hotelTabOpensTheFormWithTheCitysBestRatedHotels() throws Exception {
        // Clears any saved search so the form opens on its defaults.
        HotelScreens.forgetSavedSearch();
        BusMainActivity home = AppActivities.start(BusMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), BusMainActivity.class));
        // The tab's id comes from the home module's R class, not the hotel module's.
        HotelScreens.tap(home.findViewById(com.weltarex.bus.R.id.tvTabHotel));
        HotelQueryActivity form = HotelScreens.next(home, HotelQueryActivity.class);

        List<String> texts = HotelScreens.texts(form);
        int a = texts.indexOf("上海外滩海岸酒店"), b = texts.indexOf("外滩花园宾馆"), c = texts.indexOf("城际商务虹桥店"), d = texts.indexOf("城际快捷陆家嘴店");
        // Because a is at least 0 and each later index must be greater, all four hotels must be
        // present and in this order.
        assertTrue(texts.toString(), texts.contains("猜你喜欢") && a >= 0 && a < b && b < c && c < d);
    }

    /**
     * "MM-dd" is the format the result list's date fields are compared in.
     */
    private static String day(Calendar c) {
        return DateUtil.formatDate(c, "MM-dd");
    }

    /** At 03:20 (GMT+8, the server's time) a check-in today offers 6点前入住/6点后入住; 6点前入住 searches the night that began yesterday. */
    @Test
    public void beforeSixSearchesTheNightThatBeganYesterday() throws Exception {
        // The current default zone is kept so the finally block can restore it for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // The server clock is set to 03:20 on today's date, formatted in the Shanghai zone, so
            // the form sees a time before six.
            PubFun.syncServerTime(DateUtil.DateToStr(new Date(), "yyyy-MM-dd") + " 03:20:00");
            HotelQueryActivity form = HotelScreens.form();
            // ○ marks the unselected option and ● the selected one; "after six" starts selected.
            assertEquals(Arrays.asList("○", "6点前入住", "●", "6点后入住"), AppActivities.texts(form.findViewById(R.id.layArrivalDate)));
            HotelScreens.tap(form, "6点前入住");
            assertEquals(Arrays.asList("●", "6点前入住", "○", "6点后入住"), AppActivities.texts(form.findViewById(R.id.layArrivalDate)));

            HotelScreens.tap(form, "搜索");
            HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
            // Before six, the stay counts from yesterday: check-in today(-1) and check-out
            // today(0), both from the shifted server time.
            assertEquals(day(today(-1)), text(list, R.id.txt_check_in_date));
            assertEquals(day(today(0)), text(list, R.id.txt_check_out_date));
        } finally {
            // Resyncs the server clock to the real current time even when an assertion fails, so
            // later tests see the real time.
            PubFun.syncServerTime(DateUtil.DateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            TimeZone.setDefault(zone);
        }
    }

    /** The form's second tab, 只住一晚, searches one night from the check-in of the stay chosen. */
    @Test
    public void oneNightTabSearchesOneNight() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        // Chooses a three-night stay from today(2) to today(5), starting from the check-in text
        // the form shows now.
        HotelScreens.pickStay(form, text(form, R.id.txtCheckInDate), today(2), today(5));
        HotelScreens.tap(form, "只住一晚");
        HotelScreens.tap(form, "搜索");
        HotelQueryResultActivity list = HotelScreens.next(form, HotelQueryResultActivity.class);
        // The one-night tab keeps the chosen check-in but ends the stay at today(3), not today(5).
        assertEquals(day(today(2)), text(list, R.id.txt_check_in_date));
        assertEquals(day(today(3)), text(list, R.id.txt_check_out_date));
    }
}
