package com.zt.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.weltarex.bus.BusTrainQueryActivity;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the program's start: the home's train tab, whose "抢票" and "时刻表" tabs open the grab list and the query by train number. */
@RunWith(RobolectricTestRunner.class)
public class TrainGrabEntryTest {

    @Test
    public void trainTabOpensGrabListAndQueryByNumber() throws Exception {
        BusTrainQueryActivity train = TrainQueryJobsTest.openTrainTab();

        AppActivities.tap(train.findViewById(com.weltarex.bus.R.id.tvTabTime));
        Intent byNumber = shadowOf(train).getNextStartedActivity();
        assertNotNull(byNumber);
        assertEquals(TrainQueryByNumberActivity.class.getName(), byNumber.getComponent().getClassName());
        AppActivities.start(TrainQueryByNumberActivity.class, byNumber);

        AppActivities.tap(train.findViewById(com.weltarex.bus.R.id.tvTabMonitor));
        AppActivities.await(() -> shadowOf(train).peekNextStartedActivity() != null);
        Intent grabs = shadowOf(train).getNextStartedActivity();
        assertNotNull(grabs);
        assertEquals(MonitorActivity.class.getName(), grabs.getComponent().getClassName());
        MonitorActivity list = AppActivities.start(MonitorActivity.class, grabs);
        // signed out: the empty list offers to add a grab, and the bar leads back
        AppActivities.await(() -> list.findViewById(com.zt.train.R.id.monitor_list_empty_add).isShown());
        AppActivities.tap(list.findViewById(com.zt.train.R.id.back_layout));
        assertEquals(true, list.isFinishing());
    }
}
