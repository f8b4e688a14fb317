/*
 * Adds the sort panel to a bare FragmentActivity with the order preset to type 1 and direction 2.
 * It checks which of its five rows is marked, and that tapping another row passes that row's order
 * type and direction to the listener.
 */
package com.zt.hotel.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelSortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sort panel of the hotel list, opened as HotelBaseQueryResultActivity.showSortFragment opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelSortFragmentTest {

    @Test
    public void marksCurrentSortAndReportsPick() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-slot array holds the callback's pick, because the anonymous class can only capture
        // effectively final locals.
        final HotelSortModel[] picked = new HotelSortModel[1];
        HotelSortFragment sort = HotelSortFragment.instance();
        sort.setOnSortClickListener(new HotelSortFragment.SortClickListener() {
            @Override
            public void onSortSelected(HotelSortModel sortModel) {
                picked[0] = sortModel;
            }
        });
        // The selection is set before the fragment is added, so the list is built with it already
        // marked.
        sort.setSelectedSortModel(1, 2); // the query's orderBy/desc: 低价优先
        // commitNow attaches the fragment at once, so getView() returns its view on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sort).commitNow();

        ListView list = (ListView) sort.getView().findViewById(R.id.hotel_sort_list);
        assertEquals(5, list.getAdapter().getCount());
        int[] shown = new int[5];
        for (int i = 0; i < 5; i++) {
            shown[i] = AppActivities.row(list, i).findViewById(R.id.selected_image).getVisibility();
        }
        // only 低价优先 (type 1, desc 2) is marked, not 高价优先 (type 1, desc 1)
        assertEquals(View.VISIBLE, shown[2]);
        // Row 3 shares type 1 but has direction 1, so marking must match both values, not the type
        // alone.
        assertEquals(View.GONE, shown[3]);

        View row = AppActivities.row(list, 3);
        assertEquals("高价优先", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        AppActivities.tap(row);
        assertEquals(1, picked[0].getOrderType());
        assertEquals(1, picked[0].getOrderDesc());
        // The map key joins type and direction as strings: type 1 and direction 1 give "11".
        assertEquals("高价优先", HotelSortFragment.sortNameMap.get("" + picked[0].getOrderType() + picked[0].getOrderDesc()));
    }
}
