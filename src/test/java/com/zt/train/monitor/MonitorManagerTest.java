/*
 * Tests the pre-sale (seckill) reminder that the MonitorManager singleton builds from the monitors
 * it holds. The seckill helper makes a monitor with a status and a seckill time offset from the
 * real clock. The remind helper swaps those monitors in and asks for the reminder, so each
 * assertion depends only on the monitors passed to it. The @After step empties the singleton so
 * that later tests start with no monitors.
 */
package com.zt.train.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zt.base.model.Station;
import com.zt.base.model.train6.OrderRemind;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.DateUtil;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MonitorManagerTest {

    /**
     * One hour in milliseconds; the long literal keeps products such as 96 * HOUR from overflowing
     * int.
     */
    private static final long HOUR = 3600 * 1000L;

    private static Monitor seckill(String id, int status, Long inMillis) {
        Monitor m = new Monitor();
        m.setMonitorId(id);
        m.setStatus(status);
        // A null offset leaves the seckill time unset, which gives a monitor with no time to
        // compete.
        if (inMillis != null) {
            // The time is measured from the real clock, so a negative offset such as -HOUR gives a
            // time already past.
            m.setSeckillTime(DateUtil.DateToStr(new Date(System.currentTimeMillis() + inMillis), "yyyy-MM-dd HH:mm:ss"));
        }
        Station from = new Station();
        from.setName("上海");
        Station to = new Station();
        to.setName("北京");
        m.setTq(new TrainQuery(from, to, "2027-01-20"));
        return m;
    }

    private static OrderRemind remind(Monitor... monitors) {
        MonitorManager.getInstance().replaceMonitors(Arrays.asList(monitors));
        return MonitorManager.getInstance().buildSeckillRemind();
    }

    @After
    public void clear() {
        // The manager is a singleton that outlives a test, so it is reset to an empty list here.
        MonitorManager.getInstance().replaceMonitors(new ArrayList<Monitor>());
    }

    /** The home page's pre-sale reminder: the earliest seckill still to come, if its task runs and it is at most two days off. */
    @Test
    public void seckillReminderTakesEarliestComingTask() {
        // "past" is behind now and "none" has no time, so "soon" (1h) is the earliest coming,
        // ahead of "later" (30h); it is chosen although its status is Wait.
        OrderRemind r = remind(seckill("past", Monitor.MonitorStatusRuning, -HOUR), seckill("none", Monitor.MonitorStatusRuning, null),
                seckill("later", Monitor.MonitorStatusRuning, 30 * HOUR), seckill("soon", Monitor.MonitorStatusWait, HOUR));
        assertEquals("soon", r.getOrderNumber());
        assertEquals("SECKILL", r.getOrderType());
        assertEquals("上海", r.getFromStation());
        assertEquals("北京", r.getToStation());

        // The earliest coming time is "stopped" at 1h, and its task does not run, so there is no
        // reminder even though "later" is within two days.
        assertNull(remind(seckill("stopped", Monitor.MonitorStatusStop, HOUR), seckill("later", Monitor.MonitorStatusRuning, 30 * HOUR)));
        // 96 hours is more than two days off, so there is no reminder.
        assertNull(remind(seckill("far", Monitor.MonitorStatusRuning, 96 * HOUR)));
    }
}
