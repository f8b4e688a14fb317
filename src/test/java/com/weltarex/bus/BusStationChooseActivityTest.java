/*
 * Starts the station picker with a cityName extra and waits for its list to load. It then collects
 * the station names from the rows and checks that the city's two expected stations are among them.
 */
package com.weltarex.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.weltarex.bus.model.CityToStation;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The station picker (opened with a city, as BusIntentHelper.openStationChoose opens it): the city's stations from product.getCityStationList. */
@RunWith(RobolectricTestRunner.class)
public class BusStationChooseActivityTest {

    @Test
    public void listsTheCitysStations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusStationChooseActivity.class).putExtra("cityName", "厦门");
        BusStationChooseActivity activity = AppActivities.start(BusStationChooseActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.station_list);
        // The adapter is filled after the activity starts, so the test polls until it exists and
        // has at least two rows before reading it.
        AppActivities.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        List<String> stations = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Rows that are not Station objects are skipped, so only station names are compared.
            if (row instanceof CityToStation.Station) {
                stations.add(((CityToStation.Station) row).stationName);
            }
        }
        // Only presence is checked: other stations and the order of rows do not matter.
        assertEquals(true, stations.contains("厦门汽车站") && stations.contains("厦门梧村站"));
    }
}
