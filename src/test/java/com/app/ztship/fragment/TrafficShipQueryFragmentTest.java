/*
 * Gets the ship result tab through the Bus as the multi-mode page does. It attaches the tab to a
 * bare activity, marks it visible and waits until its adapter holds the sailings of the reverse
 * route on the coming weekday.
 */
package com.app.ztship.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;

import com.app.ztship.adapter.ShipListAdapter;
import com.app.ztship.api.ShipQueryAPITest;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.bus.Bus;

@RunWith(RobolectricTestRunner.class)
public class TrafficShipQueryFragmentTest {

    private static ShipListAdapter ships(TrafficShipQueryFragment fragment) {
        // A list view with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the ship adapter is unwrapped before counts and rows are read.
        return (ShipListAdapter) ((HeaderViewListAdapter) fragment.shipListView.getRefreshListView().getAdapter()).getWrappedAdapter();
    }

    /** The ship tab of the multi-mode result page, asked for as that page asks (Bus "shipbushost/getTrafficShipQueryResultFragment" with the route and date): the sailings of the day. */
    @Test
    public void shipTabListsTheDaysSailings() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Gives the bare host an AppCompat theme before the fragment inflates its views into it.
        host.setTheme(com.zt.base.R.style.Theme_AppCompat_Light_NoActionBar);
        Bundle args = new Bundle();
        args.putString("addrFrom", "涠洲岛");
        args.putString("addrTo", "北海");
        args.putString("date", ShipQueryAPITest.weekday());
        // Bus.callData returns a plain object, so the cast fails if the target hands back another
        // type.
        TrafficShipQueryFragment tab = (TrafficShipQueryFragment) Bus.callData(host, "shipbushost/getTrafficShipQueryResultFragment", args);
        // commitNow attaches the fragment at once, so its view exists before it is marked visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) tab).commitNow();
        // the result page's pager shows the tab
        tab.setUserVisibleHint(true);
        // Waits for the load, which finishes after the call returns. Two sailings are expected,
        // the second leaving at 16:30.
        AppActivities.await(() -> ships(tab).getCount() > 0);

        assertEquals(2, ships(tab).getCount());
        assertEquals("北游23", ships(tab).getShipInfo(0).ship_name);
        assertEquals("16:30", ships(tab).getShipInfo(1).from_time);
    }
}
