/*
 * Launches ShipManLaunchActivity and lets its main-looper work run. It then waits until the synced
 * config is in the config database and checks two entries and the stored update time.
 */
package com.weltarex.android.ship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zt.base.AppActivities;
import com.zt.base.db.TrainDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The launcher's config sync (GetTyAppConfigListV1 of the server stand-in) stored in the config database, where the code reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ShipManLaunchSyncTest {

    @Test
    public void launchStoresTheSyncedConfig() throws Exception {
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The sync may still be running after the idle, so the test polls the database for
        // about_us instead of asserting at once.
        AppActivities.await(() -> !TrainDBUtil.getInstance().getZTConfig("about_us").isEmpty());

        assertEquals("http://pages.example/bus/about.html", TrainDBUtil.getInstance().getZTConfig("about_us"));
        assertTrue(TrainDBUtil.getInstance().getZTConfig("busPayTypeV1").contains("\"payTypeCode\":\"alipay\""));
        // Only the length of the stored update time is checked, so the test passes on any run day.
        assertEquals(14, TrainDBUtil.getInstance().getZTConfigLastUpdateTime().length());
    }
}
