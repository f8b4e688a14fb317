package com.weltarex.bus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.ztship.FakeApiServer;
import com.weltarex.bus.adapter.BusSelectAdapter;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BusSelectActivityTest {

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

    private static String shown(BusSelectActivity activity) {
        ListAdapter adapter = ((UIListRefreshView) activity.findViewById(R.id.listSelect)).getRefreshListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        BusSelectAdapter buses = (BusSelectAdapter) adapter;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < buses.getCount(); i++) {
            s.append(buses.getItem(i).getBusNumber()).append(' ');
        }
        return s.toString().trim();
    }

    private static String await(BusSelectActivity activity, String expected) throws InterruptedException {
        AppActivities.await(() -> expected.equals(shown(activity)));
        return shown(activity);
    }

    /** The bus list opened with the route and date the search form passes: bookable buses first, earliest first; the after-work shortcut keeps buses from 16:00; the departure-station filter keeps that station's buses. */
    @Test
    public void listSortsBusesAndAfterWorkShortcutKeepsLateOnes() throws Exception {
        FakeApiServer.install().bodies.put("product.getBusList", "{\"code\":1,\"return\":["
                + "{\"busNumber\":\"late\",\"bookable\":1,\"fromTime\":\"17:10\",\"fullPrice\":\"40\",\"fromStationName\":\"East\"},"
                + "{\"busNumber\":\"full\",\"bookable\":0,\"fromTime\":\"06:00\",\"fullPrice\":\"30\",\"fromStationName\":\"East\"},"
                + "{\"busNumber\":\"early\",\"bookable\":1,\"fromTime\":\"08:00\",\"fullPrice\":\"50\",\"fromStationName\":\"West\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusSelectActivity.class)
                .putExtra("fromCity", "Xiamen").putExtra("toCity", "Fuzhou").putExtra("fromStation", "")
                .putExtra("isForcedDSearch", 0).putExtra("isForcedASearch", 0).putExtra("fromDate", Calendar.getInstance());
        BusSelectActivity activity = AppActivities.start(BusSelectActivity.class, intent);

        assertEquals("early late full", await(activity, "early late full"));
        activity.findViewById(R.id.layFilterOffwork).performClick();
        assertEquals("late", await(activity, "late"));
        activity.findViewById(R.id.layFilterOffwork).performClick();
        assertEquals("early late full", await(activity, "early late full"));

        activity.findViewById(R.id.layFilterCommon).performClick();
        ListView stations = (ListView) activity.findViewById(R.id.filterList);
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            if ("East".equals(stations.getAdapter().getItem(i))) {
                stations.getAdapter().getView(i, null, stations).performClick();
            }
        }
        activity.findViewById(R.id.layFilterCommit).performClick();
        assertEquals("late full", await(activity, "late full"));
    }
}
