package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.zt.base.AppActivities;
import com.zt.base.config.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BusQueryFragmentTest {
    private final Config.ClientType clientType = Config.clientType;

    @After
    public void tearDown() {
        Config.clientType = clientType;
    }

    private static MainActivity start() {
        return AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static String firstTabLabel(MainActivity activity) {
        ViewGroup tab = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.uiTabBar)).getChildAt(0);
        return ((TextView) tab.getChildAt(0)).getText().toString();
    }

    /** The ship app's home (the bus home with its query, order and personal tabs): the first tab is the ship ticket and the query page opens on its ship form. */
    @Test
    public void shipAppHomeOpensOnTheShipForm() {
        Config.clientType = Config.ClientType.SHIP_GJ;
        MainActivity activity = start();

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("船票", firstTabLabel(activity));
        assertEquals(1, ((TabLayout) activity.findViewById(R.id.layTab)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ship_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bus_container).getVisibility());
        assertTrue(activity.findViewById(R.id.shiplayCitySelect).isShown());
        assertTrue(activity.findViewById(R.id.btnSearch).isShown());
    }

    /** Any other client opens on the bus ticket form. */
    @Test
    public void otherClientsOpenOnTheBusForm() {
        Config.clientType = Config.ClientType.ZX;
        MainActivity activity = start();

        assertEquals("汽车票", firstTabLabel(activity));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.layTab)).getSelectedTabPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.ship_container).getVisibility());
        assertTrue(activity.findViewById(R.id.layCitySelect).isShown());
    }

    /** The bus form's date: the date picker opens from the form, and the day picked there is shown on it. */
    @Test
    public void busDateComesFromTheDatePicker() {
        Config.clientType = Config.ClientType.ZX;
        MainActivity activity = start();

        activity.findViewById(R.id.layDateChoose).performClick();
        Intent picker = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("DatePickActivity", picker.getComponent().getClassName().replaceAll(".*\\.", ""));
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 3);
        org.robolectric.Shadows.shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("currentDate", day.getTime()));
        assertEquals("" + (day.get(java.util.Calendar.MONTH) + 1) + day.get(java.util.Calendar.DAY_OF_MONTH),
                ((TextView) activity.findViewById(R.id.txtChooseFromDate)).getText().toString());
    }
}
