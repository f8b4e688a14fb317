package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.ztship.R;
import com.app.ztship.crn.CRNShipBridgePlugin;
import com.facebook.react.bridge.JavaOnlyMap;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipCityChooseActivityTest {

    /** The row of a chooser's list (station_list) whose entry is named so, after the list came from the stand-in; -1 when none. */
    static int row(Activity chooser, String name) throws Exception {
        ListView list = (ListView) chooser.findViewById(R.id.station_list);
        AppActivities.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null && name.equals(item.getClass().getField("from_2_to_name").get(item))) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the named entry of a chooser's list as a user taps it. */
    static void pick(Activity chooser, String name) throws Exception {
        int i = row(chooser, name);
        assertTrue(name + " listed", i >= 0);
        AppActivities.tapRow((ListView) chooser.findViewById(R.id.station_list), i);
    }

    /** The RN page's port picker (ShipBridge.onToShipPage "fromCity"): the native chooser lists the lines of the stand-in and hands back the line tapped. */
    @Test
    public void portChooserFromThePlugInListsTheLinesAndReturnsTheOneTapped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new CRNShipBridgePlugin().onToShipPage(host, "onToShipPage", JavaOnlyMap.of("pageName", "fromCity"), (args) -> { });
        Intent opened = shadowOf(host).getNextStartedActivity();
        ShipCityChooseActivity chooser = AppActivities.start(ShipCityChooseActivity.class, opened);

        assertTrue(row(chooser, "北海-涠洲岛") >= 0);
        assertTrue(row(chooser, "香港-澳门") >= 0);
        pick(chooser, "厦门-鼓浪屿");

        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("厦门", result.getStringExtra("fromCity"));
        assertEquals("鼓浪屿", result.getStringExtra("toCity"));
    }
}
