package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weltarex.android.ship.BusMainActivity;
import com.weltarex.android.ship.ShipManLaunchActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** From the program's start: the home's train tab, whose "抢票" and "时刻表" tabs open the grab list and the query by train number. */
@RunWith(RobolectricTestRunner.class)
public class TrainGrabEntryTest {

    @Test
    public void trainTabOpensGrabListAndQueryByNumber() throws Exception {
        ShipManLaunchActivity launch = Robolectric.buildActivity(ShipManLaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        BusMainActivity home = AppActivities.start(BusMainActivity.class, shadowOf(launch).getNextStartedActivity());
        home.findViewById(com.weltarex.bus.R.id.tvTabTrain).performClick();
        Intent tab = shadowOf(home).getNextStartedActivity();
        BusTrainQueryActivity train = AppActivities.start(BusTrainQueryActivity.class, tab);

        train.findViewById(com.weltarex.bus.R.id.tvTabTime).performClick();
        Intent byNumber = shadowOf(train).getNextStartedActivity();
        assertNotNull(byNumber);
        assertEquals(TrainQueryByNumberActivity.class.getName(), byNumber.getComponent().getClassName());
        AppActivities.start(TrainQueryByNumberActivity.class, byNumber);

        train.findViewById(com.weltarex.bus.R.id.tvTabMonitor).performClick();
        AppActivities.await(() -> shadowOf(train).peekNextStartedActivity() != null);
        Intent grabs = shadowOf(train).getNextStartedActivity();
        assertNotNull(grabs);
        assertEquals(MonitorActivity.class.getName(), grabs.getComponent().getClassName());
        MonitorActivity list = AppActivities.start(MonitorActivity.class, grabs);
        assertEquals(android.view.View.VISIBLE, list.findViewById(com.zt.train.R.id.monitor_list_view).getVisibility());
    }
}
