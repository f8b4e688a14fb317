package com.weltarex.bus.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyMap;
import com.weltarex.bus.BusSelectActivity;
import com.weltarex.bus.BusSelectActivityTest;
import com.weltarex.bus.BusTestUser;
import com.weltarex.bus.R;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.AppActivities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;

/**
 * The native bus pages that only an RN page of the bus plug-ins leads to, opened as the RN host
 * opens them: BusBridge.onToBusPage through the bus CRN page's Plugin module, with the page name
 * and parameters the RN page passes; the page then runs on the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNBusBridgePluginTest {

    @After
    public void signOut() {
        BusTestUser.signOut();
    }

    /**
     * The host's part: the bus RN page (CRN container) with its instance's Plugin module, called as
     * the page's JS calls BusBridge.onToBusPage; then the native page it starts.
     */
    private static Activity open(JavaOnlyMap options) throws Exception {
        CRNBaseActivity host = AppActivities.crnPage("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=SelfBusList");
        AppActivities.plugins(host).callFunction("BusBridge", "onToBusPage", options, null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        Activity page = AppActivities.start((Class<Activity>) Class.forName(started.getComponent().getClassName()), started);
        AppActivities.await(() -> false);
        return page;
    }

    private static android.widget.ListView listWithRows(View view) {
        if (view instanceof android.widget.ListView && ((android.widget.ListView) view).getAdapter() != null
                && ((android.widget.ListView) view).getAdapter().getCount() > 0) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = listWithRows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text of a list's rows, as the list shows them. */
    private static List<String> rows(android.widget.ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            texts.addAll(AppActivities.texts(AppActivities.row(list, i)));
        }
        return texts;
    }

    private static String mileage(Activity page) {
        return String.join("", AppActivities.texts(page.findViewById(R.id.ll_mileage_number)));
    }

    /** busList (the RN search result's native list): the buses of the query's cities and day. */
    @Test
    public void busListPageShowsTheQueriedBuses() throws Exception {
        JavaOnlyMap query = JavaOnlyMap.of("from", JavaOnlyMap.of("name", "厦门", "station", ""), "to", JavaOnlyMap.of("name", "福州"),
                "date", BusTestUser.inDays(1));
        BusSelectActivity page = (BusSelectActivity) open(JavaOnlyMap.of("pageName", "busList", "pageParams", JavaOnlyMap.of("query", query)));
        AppActivities.await(() -> BusSelectActivityTest.buses(page) != null && BusSelectActivityTest.buses(page).getCount() == 3);
        assertEquals("XF0730", BusSelectActivityTest.buses(page).getItem(0).getBusNumber());
    }

    /** couponPage and busMileage (the RN "mine" pages): the signed-in user's coupons; the mileage, exchanged for a coupon that the coupon list then lists beside the one held, and given to another account. */
    @Test
    public void couponAndMileagePagesShowTheUsersAccount() throws Exception {
        BusTestUser.signIn("13911110006");
        Activity coupons = open(JavaOnlyMap.of("pageName", "couponPage"));
        AppActivities.await(() -> false);
        List<String> couponRows = rows(((UIListRefreshView) coupons.findViewById(R.id.listCoupon_all)).getRefreshListView());
        assertTrue(couponRows.toString(), couponRows.contains("立减5元") && couponRows.contains("立减10元"));

        Activity mileage = open(JavaOnlyMap.of("pageName", "busMileage"));
        assertEquals("120", mileage(mileage));

        // 100 mileage exchanged for the ship coupon of the popup's list: the page then shows what is left
        AppActivities.tap(mileage.findViewById(R.id.rl_available_coupon));
        android.widget.ListView offers = listWithRows(mileage.findViewById(R.id.bottomPopView));
        AppActivities.tap(AppActivities.row(offers, 0).findViewById(R.id.tv_change_coupon));
        AppActivities.await(() -> "20".equals(mileage(mileage)));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("20", mileage(mileage));
        couponRows = rows(((UIListRefreshView) open(JavaOnlyMap.of("pageName", "couponPage")).findViewById(R.id.listCoupon_all)).getRefreshListView());
        assertEquals(couponRows.toString(), 2, java.util.Collections.frequency(couponRows, "立减10元"));

        // the gift page: more mileage than is left is refused, the rest goes to another account
        BusTestUser.signIn("13911110008");
        BusTestUser.signIn("13911110006");
        AppActivities.tap(mileage.findViewById(R.id.btnGiftMileage));
        Intent giftIntent = Shadows.shadowOf(mileage).getNextStartedActivity();
        Activity gift = AppActivities.start((Class<Activity>) Class.forName(giftIntent.getComponent().getClassName()), giftIntent);
        ((android.widget.EditText) gift.findViewById(R.id.et_mobile)).setText("13911110008");
        ((android.widget.EditText) gift.findViewById(R.id.et_mileage)).setText("50");
        AppActivities.tap(gift.findViewById(R.id.btnConfirmGiftMileages));
        AppActivities.await(() -> "里程不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("里程不足", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) gift.findViewById(R.id.et_mileage)).setText("20");
        AppActivities.tap(gift.findViewById(R.id.btnConfirmGiftMileages));
        AppActivities.await(gift::isFinishing);
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
    }

    /** fromCity (the RN city list's native picker): the departure cities of the stand-in, synced into the bus-city database. */
    @Test
    public void fromCityPageShowsTheSyncedCities() throws Exception {
        Activity page = open(JavaOnlyMap.of("pageName", "fromCity"));
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.station_list);
        AppActivities.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> cities = rows(list);
        assertTrue(cities.toString(), cities.contains("厦门(xiamen)") && cities.contains("福州(fuzhou)") && cities.contains("泉州(quanzhou)"));
    }

    /** fromCity's search: a station keyword lists the city with that station; the city searched by name afterwards still lists all of its stations, each one a row that picks it. */
    @Test
    public void searchByStationKeepsTheCitysOtherStations() throws Exception {
        Activity page = open(JavaOnlyMap.of("pageName", "fromCity"));
        android.widget.ListView list = (android.widget.ListView) page.findViewById(R.id.station_list);
        AppActivities.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        android.widget.EditText search = (android.widget.EditText) page.findViewById(R.id.city_et);
        android.widget.ListView results = (android.widget.ListView) page.findViewById(R.id.citySearch_list);

        search.setText("梧村");
        AppActivities.await(() -> shows(results, "厦门梧村站"));
        assertTrue(rows(results).toString(), shows(results, "厦门梧村站") && !shows(results, "厦门汽车站"));

        search.setText("厦门");
        AppActivities.await(() -> shows(results, "厦门汽车站"));
        assertTrue(rows(results).toString(), shows(results, "厦门梧村站") && shows(results, "厦门汽车站"));
        // each station listed is a row to tap, the second one too: it picks that station and closes the page
        AppActivities.tap(results, "厦门 - 厦门梧村站");
        AppActivities.await(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    private static boolean shows(android.widget.ListView list, String station) {
        return rows(list).stream().anyMatch(text -> text.contains(station));
    }
}
