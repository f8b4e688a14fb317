package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.ztship.FakeApiServer;
import com.app.ztship.R;
import com.app.ztship.adapter.ShipListAdapter;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShipListQueryResultActivityTest {

    @After
    public void tearDown() {
        FakeApiServer.uninstall();
    }

    private static String shown(ShipListQueryResultActivity activity) {
        ListAdapter adapter = ((UIListRefreshView) activity.findViewById(R.id.ship_list_view)).getRefreshListView().getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        ShipListAdapter ships = (ShipListAdapter) adapter;
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ships.getCount(); i++) {
            s.append(ships.getShipInfo(i).ship_name);
        }
        return s.toString();
    }

    /** Opens a filter sheet, ticks its first entry and confirms. */
    private static void filter(ShipListQueryResultActivity activity, int button) {
        activity.findViewById(button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) sheet.findViewById(R.id.listView1);
        grid.getAdapter().getView(0, null, grid).performClick();
        sheet.findViewById(R.id.confirmBtn).performClick();
    }

    /** The list opened with the route and date its callers pass: it shows the ships found, then narrows them by departure port and by time of day (start inclusive, end exclusive; a ship without a time always stays). */
    @Test
    public void listShowsShipsAndFiltersByPortAndTime() throws Exception {
        FakeApiServer server = FakeApiServer.install();
        server.bodies.put("app.shipList", "{\"code\":1,\"data\":{\"notice\":\"<p>Bring ID</p>\",\"returnList\":["
                + "{\"ship_name\":\"A\",\"from_station_name\":\"P1\",\"to_station_name\":\"Q1\",\"from_time\":\"08:00\"},"
                + "{\"ship_name\":\"B\",\"from_station_name\":\"P2\",\"to_station_name\":\"Q1\",\"from_time\":\"13:30\"},"
                + "{\"ship_name\":\"C\",\"from_station_name\":\"P1\",\"to_station_name\":\"Q2\",\"from_time\":\"12:00\"},"
                + "{\"ship_name\":\"D\",\"from_station_name\":\"P1\",\"to_station_name\":\"Q1\"}],"
                + "\"filter\":{\"station\":{\"from\":[{\"name\":\"P1\"},{\"name\":\"P2\"}],\"to\":[{\"name\":\"Q1\"},{\"name\":\"Q2\"}]},"
                + "\"period\":[{\"name\":\"am\",\"start\":\"00:00\",\"end\":\"12:00\"},{\"name\":\"pm\",\"start\":\"12:00\",\"end\":\"24:00\"}]}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipListQueryResultActivity.class)
                .putExtra("addrFrom", "Xiamen").putExtra("addrTo", "Gulangyu").putExtra("date", "2026-12-20");
        ShipListQueryResultActivity activity = AppActivities.start(ShipListQueryResultActivity.class, intent);
        AppActivities.await(() -> !shown(activity).isEmpty());

        assertEquals("Xiamen-Gulangyu", ((TextView) activity.findViewById(R.id.txt_flight_title)).getText().toString());
        assertEquals("2026-12-20", server.requests.get("app.shipList").getString("date"));
        assertEquals("ABCD", shown(activity));
        assertEquals("Bring ID", ((TextView) activity.findViewById(R.id.txtNotice)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.badge_view1).getVisibility());

        filter(activity, R.id.rbtnStation);
        assertEquals("ACD", shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badge_view1).getVisibility());

        filter(activity, R.id.rbtnTimePeriod);
        assertEquals("AD", shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.badge_view2).getVisibility());
    }
}
