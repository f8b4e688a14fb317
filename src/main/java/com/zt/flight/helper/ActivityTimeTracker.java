/*
 * Tracks start times per Activity and checks whether a departure date falls before the server's
 * current day. recordActivityTime stores the current clock value in a shared static weak map keyed
 * by Activity. isActivityTimeout reads that value back and restarts the timer whenever it reports
 * a timeout. Every public method first asks PatchDispatcher for a replacement and runs its own
 * body only when none is returned.
 */
package com.zt.flight.helper;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;
import java.util.WeakHashMap;

public class ActivityTimeTracker {
    private static ActivityTimeTracker instance;
    /**
     * Weak keys let an entry disappear once its Activity is otherwise unreachable, so finished
     * screens are not kept alive by this map.
     */
    public static WeakHashMap<Activity, Long> activityTimestamps = new WeakHashMap<>();

    public static ActivityTimeTracker getInstance() {
        if (PatchDispatcher.getPatch(3607, 1) != null) {
            return (ActivityTimeTracker) PatchDispatcher.getPatch(3607, 1).dispatch(1, new Object[0], null);
        } else {
            // Created lazily on the first call without locking; later calls return the same
            // object.
            if (instance == null) {
                instance = new ActivityTimeTracker();
            }
            return instance;
        }
    }

    private ActivityTimeTracker() {
    }

    public static boolean isDateBeforeToday(String departDateStr) {
        if (PatchDispatcher.getPatch(3607, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(3607, 2).dispatch(2, new Object[]{departDateStr}, null);
        } else {
            if (StringUtil.strIsEmpty(departDateStr)) {
                return false;
            }
            // Today is server time cut to its yyyy-MM-dd day start, so the comparison works on
            // whole days rather than the current hour.
            long today = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd").getTimeInMillis();
            Calendar departDay = DateUtil.strToCalendar(departDateStr);
            // Strictly greater than zero: a departure parsed to exactly today's start gives 0 and
            // counts as not before today.
            return today - departDay.getTimeInMillis() > 0;
        }
    }

    public static void recordActivityTime(Activity activity) {
        if (PatchDispatcher.getPatch(3607, 3) != null) {
            PatchDispatcher.getPatch(3607, 3).dispatch(3, new Object[]{activity}, null);
        } else {
            activityTimestamps.put(activity, System.currentTimeMillis());
        }
    }

    public static boolean isActivityTimeout(Activity activity, long timeoutMilliseconds) {
        if (PatchDispatcher.getPatch(3607, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(3607, 4).dispatch(4, new Object[]{activity, timeoutMilliseconds}, null);
        } else {
            Long startTimestamp = activityTimestamps.get(activity);
            // no recorded start time
            if (startTimestamp == null || startTimestamp == 0) {
                return false;
            } else {
                // Example: start 1000, now 6001, timeout 5000 gives 5001 > 5000, so true; at now
                // 6000 it is exactly 5000 and still false.
                boolean isTimeout = System.currentTimeMillis() - startTimestamp > timeoutMilliseconds;
                if (isTimeout) {
                    // Restarting the timer means the next check measures from now, so an immediate
                    // second call returns false.
                    recordActivityTime(activity);
                }
                return isTimeout;
            }
        }
    }
}
