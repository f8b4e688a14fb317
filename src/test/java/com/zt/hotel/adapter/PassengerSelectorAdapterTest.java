/*
 * Runs the guest picker adapter in a ListView on a bare activity: a limit of one, one name
 * preselected, a guest list holding a duplicate name, then row taps that test the limit.
 */
package com.zt.hotel.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.zt.base.AppActivities;
import com.zt.base.model.PassengerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The guest picker of the booking form (HotelPassengerSelectorActivity): at most "limit" guests, the chosen ones first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassengerSelectorAdapterTest {

    /**
     * Only the name is set, since the adapter is checked by names alone.
     */
    private static PassengerModel passenger(String name) {
        PassengerModel p = new PassengerModel();
        p.setPassengerName(name);
        return p;
    }

    @Test
    public void selectionKeepsToLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        PassengerSelectorAdapter adapter = new PassengerSelectorAdapter(activity);
        adapter.setTipMessage("每间房只需选择一位入住人");
        adapter.setMaxSelectCount(1);
        // A mutable ArrayList is passed because Collections.singletonList cannot be changed.
        adapter.setSelectedNames(new ArrayList<>(Collections.singletonList("张三")));
        list.setAdapter(adapter);
        // Three guests are given, with one name twice, but the count below is 2 and the
        // preselected name is row 0. Duplicates collapse and chosen guests come first.
        adapter.setPassengers(Arrays.asList(passenger("李四"), passenger("张三"), passenger("李四")));

        assertEquals(2, adapter.getCount());
        assertEquals("张三", adapter.getItem(0));

        // The limit of one is already filled, so this tap must leave the selection unchanged.
        AppActivities.tapRow(list, 1); // 李四 while 张三 fills the one place
        assertEquals(Collections.singletonList("张三"), adapter.getSelectedNames());

        // Un-picking frees the single place, so the next tap on row 1 selects that guest.
        AppActivities.tapRow(list, 0); // un-pick 张三
        AppActivities.tapRow(list, 1);
        assertEquals(Collections.singletonList("李四"), adapter.getSelectedNames());
    }
}
