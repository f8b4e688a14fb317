/*
 * Exercises the native sailing list. openList starts it the way callers do: through a Bus call
 * from a bare host activity, then waiting until ship names appear. shown gives the visible ship
 * names as one string, which makes filtering easy to compare. The tests check the title, notice,
 * order and filter badges, and that moving to the next day past the sale period switches rows from
 * 预订 to 预约. ShipDetailActivityTest, ShipMapActivityTest and ShipOrderDetailActivityTest reuse
 * openList and shown.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.ShipListAdapter;
import com.app.ztship.api.ShipQueryAPITest;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import ctrip.android.bus.Bus;

@RunWith(RobolectricTestRunner.class)
public class ShipListQueryResultActivityTest {

    /**
     * The refresh list may wrap its adapter in a HeaderViewListAdapter, so it is unwrapped before
     * the cast to ShipListAdapter.
     */
    static ShipListAdapter ships(ShipListQueryResultActivity activity) {
        ListAdapter adapter = ((UIListRefreshView) activity.findViewById(R.id.ship_list_view)).getRefreshListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return (ShipListAdapter) adapter;
    }

    /**
     * Joins ship_name in adapter order with single spaces; trim drops the trailing one. An empty
     * list gives "".
     */
    public static String shown(ShipListQueryResultActivity activity) {
        ShipListAdapter ships = ships(activity);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ships.getCount(); i++) {
            s.append(ships.getShipInfo(i).ship_name).append(' ');
        }
        return s.toString().trim();
    }

    /** Opens a filter sheet, ticks its first entry and confirms. */
    private static void filter(ShipListQueryResultActivity activity, int button) {
        AppActivities.tap(activity.findViewById(button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 0 of the sheet's grid is the first filter entry; the filter only applies on confirm.
        AppActivities.tapRow((GridView) sheet.findViewById(R.id.listView1), 0);
        AppActivities.tap(sheet.findViewById(R.id.confirmBtn));
    }

    /** The native list as its callers open it (Bus "shipbushost/showShipList" with the two ports and the date). */
    static ShipListQueryResultActivity openList(String from, String to, String date) throws Exception {
        // Any started activity can host the Bus call, because the list's Intent is read back from
        // the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bus.callData(host, "shipbushost/showShipList", from, to, date);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ShipListQueryResultActivity activity = AppActivities.start(ShipListQueryResultActivity.class, intent);
        // Sailings load asynchronously, so callers get the activity only once at least one name
        // shows.
        AppActivities.await(() -> !shown(activity).isEmpty());
        return activity;
    }

    /** The sailings between the two ports of the data file on the date, then narrowed by departure port and by time of day. */
    @Test
    public void listShowsTheDaysSailingsAndFiltersByPortAndTime() throws Exception {
        ShipListQueryResultActivity activity = openList("北海", "涠洲岛", ShipQueryAPITest.weekday());

        assertEquals("北海-涠洲岛", ((TextView) activity.findViewById(R.id.txt_flight_title)).getText().toString());
        assertEquals("北游22 北部湾9号 北游25", shown(activity));
        assertEquals("请携带身份证件，开船前40分钟停止检票", ((TextView) activity.findViewById(R.id.txtNotice)).getText().toString());
        // No filter is set yet, so the station badge is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.badge_view1).getVisibility());

        // Ticking the first port keeps all three sailings but shows the badge.
        filter(activity, R.id.rbtnStation);
        assertEquals("北游22 北部湾9号 北游25", shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badge_view1).getVisibility());

        // The time filter is applied on top of the port filter and drops 北游25.
        filter(activity, R.id.rbtnTimePeriod);
        assertEquals("北游22 北部湾9号", shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badge_view2).getVisibility());
    }

    /** The date switch of the list asks for the next day's sailings; a day after the sale period lists them for reservation. */
    @Test
    public void nextDayListsThatDaysSailings() throws Exception {
        // Six days ahead is still inside the sale period, so the first row offers 预订.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 6);
        // %tF formats the Calendar as yyyy-MM-dd.
        ShipListQueryResultActivity activity = openList("厦门", "鼓浪屿", String.format("%tF", day));
        assertEquals("预订", ships(activity).getShipInfo(0).button_name);

        AppActivities.tap(activity.findViewById(R.id.btnDateNext));
        day.add(Calendar.DATE, 1);
        String next = String.format("%tF", day);
        // The old day's rows stay shown until the reload, so the test waits until the first row's
        // from_date is the next day.
        AppActivities.await(() -> ships(activity).getCount() > 0 && next.equals(ships(activity).getShipInfo(0).from_date));
        assertEquals(next, ships(activity).getShipInfo(0).from_date);
        // Day seven is past the sale period, so the row becomes a reservation (预约) yet stays
        // bookable ("1").
        assertEquals("预约", ships(activity).getShipInfo(0).button_name);
        assertEquals("1", ships(activity).getShipInfo(0).is_bookable);
    }
}
