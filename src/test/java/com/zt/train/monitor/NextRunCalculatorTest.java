/*
 * Tests NextRunCalculator.nextRunTime, which reads the monitors held by MonitorManager and the
 * server time that PubFun.syncServerTime sets. The monitor helper builds a monitor with a status
 * and a next run time in epoch milliseconds. The serverTime helper moves the clock the calculator
 * sees. Both are process-wide, so @After empties the monitors and puts the server time back to the
 * device clock.
 */
package com.zt.train.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NextRunCalculatorTest {

    private static Monitor monitor(int status, long next) {
        Monitor m = new Monitor();
        // The id is derived from the next run time, so monitors in one list get distinct ids as
        // long as their times differ.
        m.setMonitorId("m" + next);
        m.setStatus(status);
        m.setNextRunTime(next);
        return m;
    }

    private static void serverTime(String time) {
        PubFun.syncServerTime(time);
    }

    @After
    public void reset() {
        MonitorManager.getInstance().replaceMonitors(new ArrayList<Monitor>());
        // Puts the server time back to now so the late-night time set by a test does not leak into
        // the next one.
        serverTime(DateUtil.DateToStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /** The next time each pass of the monitor services (execMonitor) ends with: the earliest due running monitor, -1 (stop) when none runs. */
    @Test
    public void nextRunIsEarliestRunningMonitor() {
        // A midday server time keeps the night pause out of the first test.
        serverTime("2027-01-20 12:00:00");
        NextRunCalculator calculator = NextRunCalculator.getInstance();
        MonitorManager.getInstance().replaceMonitors(Arrays.asList(monitor(Monitor.MonitorStatusStop, 1000L)));
        // A stopped monitor is never due, so with no other monitor the result is -1.
        assertEquals(-1, calculator.nextRunTime());

        long now = System.currentTimeMillis();
        MonitorManager.getInstance().replaceMonitors(Arrays.asList(monitor(Monitor.MonitorStatusStop, now),
                monitor(Monitor.MonitorStatusRuning, now + 90000), monitor(Monitor.MonitorStatusWait, now + 60000),
                monitor(Monitor.MonitorStatusFindTicket, now + 30000)));
        // Of the four monitors, the stopped one is skipped and so is FindTicket at +30s. Running
        // at +90s and Wait at +60s count, so the earliest is now + 60000.
        assertEquals(now + 60000, calculator.nextRunTime());
    }

    /** In 12306's night pause (23:00-05:55) nothing runs until the next 05:55. */
    @Test
    public void nightPauseWaitsForMorning() {
        long now = System.currentTimeMillis();
        MonitorManager.getInstance().replaceMonitors(Arrays.asList(monitor(Monitor.MonitorStatusRuning, now)));
        // The server time is set inside the pause after the monitors, so the running monitor due
        // now is held back.
        serverTime("2027-01-20 23:30:00");
        long wake = NextRunCalculator.getInstance().nextRunTime();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(wake);
        // The wake time is checked in the device's local calendar fields. It must fall at 05:55
        // and within one day of now, which is the next morning.
        assertEquals(5, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(55, c.get(Calendar.MINUTE));
        assertTrue(wake >= now && wake <= now + 24 * 3600 * 1000L);
    }
}
