package com.weltarex.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.weltarex.bus.adapter.BusSelectAdapter;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The bus list (product.getBusList of the server stand-in, lines of stubs/standin/data/bus.json). */
@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityTest {

    public static BusSelectAdapter buses(BusSelectActivity activity) {
        ListAdapter adapter = ((UIListRefreshView) activity.findViewById(R.id.listSelect)).getRefreshListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (BusSelectAdapter) adapter;
    }

    /** Taps the bus of this position as a user does: its row as the list shows it. */
    public static void tapShownRow(BusSelectActivity activity, int position) {
        AppActivities.tapRow(((UIListRefreshView) activity.findViewById(R.id.listSelect)).getRefreshListView(), position);
    }

    private static String shown(BusSelectActivity activity) {
        BusSelectAdapter buses = buses(activity);
        StringBuilder s = new StringBuilder();
        for (int i = 0; buses != null && i < buses.getCount(); i++) {
            s.append(buses.getItem(i).getBusNumber()).append(' ');
        }
        return s.toString().trim();
    }

    private static String await(BusSelectActivity activity, String expected) throws InterruptedException {
        AppActivities.await(() -> expected.equals(shown(activity)));
        return shown(activity);
    }

    /** The list opened as the search form opens it, for tomorrow: the buses between the two cities. */
    public static BusSelectActivity open(String fromCity, String toCity) {
        return open(fromCity, toCity, 1);
    }

    private static BusSelectActivity open(String fromCity, String toCity, int inDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, inDays);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSelectActivity.class)
                .putExtra("fromCity", fromCity).putExtra("toCity", toCity).putExtra("fromStation", "")
                .putExtra("isForcedDSearch", 0).putExtra("isForcedASearch", 0).putExtra("fromDate", day);
        return AppActivities.start(BusSelectActivity.class, intent);
    }

    private static void assertMark(View list, String row, String mark) {
        TextView box = ((View) AppActivities.withText(list, row).getParent()).findViewById(R.id.checkBox);
        assertEquals(AppActivities.texts(list).toString(), mark, box.getText().toString());
        assertTrue(box.isShown() && box.getWidth() > 0 && box.getHeight() > 0);
    }

    /** A day past the sale days (bus.json presaleDays): the page shows its no-result block instead of the list. */
    @Test
    public void dayNotOnSaleShowsNoResultBlock() throws Exception {
        BusSelectActivity activity = open("福州", "厦门", 13);
        View noResult = activity.findViewById(R.id.bus_select_content3);
        AppActivities.await(noResult::isShown);

        assertTrue(AppActivities.texts(noResult).contains("没有找到符合条件的车次"));
        assertFalse(activity.findViewById(R.id.listSelect).isShown());
    }

    /** Bookable buses first, earliest first (the sold-out one last); the after-work shortcut keeps buses from 16:00; the departure-station filter keeps that station's buses. */
    @Test
    public void listSortsBusesAndAfterWorkShortcutKeepsLateOnes() throws Exception {
        BusSelectActivity activity = open("厦门", "福州");

        assertEquals("XF0730 XF1300 XF1830", await(activity, "XF0730 XF1300 XF1830"));
        AppActivities.tap(activity.findViewById(R.id.layFilterOffwork));
        assertEquals("XF1830", await(activity, "XF1830"));
        AppActivities.tap(activity.findViewById(R.id.layFilterOffwork));
        assertEquals("XF0730 XF1300 XF1830", await(activity, "XF0730 XF1300 XF1830"));

        AppActivities.tap(activity.findViewById(R.id.layFilterCommon));
        View stations = activity.findViewById(R.id.filterList);
        AppActivities.tap(stations, "厦门梧村站");
        // the chosen station's row shows its tick, another station's its empty mark
        assertMark(stations, "厦门梧村站", "☑");
        assertMark(stations, "厦门汽车站", "☐");
        AppActivities.tap(activity.findViewById(R.id.layFilterCommit));
        assertEquals("XF1300", await(activity, "XF1300"));
    }

    /** A row shows its ride's time rounded up to the half hour: XF0730, 07:30 to 11:00, about 3.5 hours. */
    @Test
    public void rowShowsRideTimeToTheHalfHour() throws Exception {
        BusSelectActivity activity = open("厦门", "福州");
        await(activity, "XF0730 XF1300 XF1830");

        TextView cost = AppActivities.row(((UIListRefreshView) activity.findViewById(R.id.listSelect)).getRefreshListView(), 0).findViewById(R.id.txtTimeCost);
        assertTrue(cost.isShown() && cost.getHeight() > 0);
        assertEquals("约3.5小时", cost.getText().toString());
    }

    /** 出发时段: the morning slot keeps the bus leaving in its hours, and the menu then marks 出发时段 as on. */
    @Test
    public void departureTimeFilterKeepsBusesOfItsHours() throws Exception {
        BusSelectActivity activity = open("厦门", "福州");
        await(activity, "XF0730 XF1300 XF1830");

        AppActivities.tap(activity.findViewById(R.id.layFilterCommon));
        AppActivities.tap(activity.findViewById(R.id.layFromTimeFilter));
        AppActivities.tap(activity.findViewById(R.id.filterList), "上午 (06:00-12:00)");
        AppActivities.tap(activity.findViewById(R.id.layFilterCommit));
        assertEquals("XF0730", await(activity, "XF0730"));

        // The filter that is on shows its mark in the menu's 出发时段 tab.
        AppActivities.tap(activity.findViewById(R.id.layFilterCommon));
        View mark = activity.findViewById(R.id.dotFromTimeFilter);
        assertTrue(mark.isShown());
        assertTrue(mark.getWidth() > 0 && mark.getHeight() > 0);
    }
}
