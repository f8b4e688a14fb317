package com.zt.train.monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.SYLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * On each start this service holds a partial wake lock while one scheduling pass runs on a
 * background thread. The pass then moves the alarm to the next run time, or cancels it and stops
 * the service.
 */
public class MonitorAlarmService extends Service {

    private PowerManager.WakeLock wakeLock;
    private ExecutorService executor;

    @Override public IBinder onBind(Intent intent) {
        // a loaded hotfix patch, if any, takes over the method
        if (PatchDispatcher.getPatch(6195, 1) != null) {
            return (IBinder) PatchDispatcher.getPatch(6195, 1).dispatch(1, new Object[]{intent}, this);
        }
        return null;
    }

    @Override public void onCreate() {
        if (PatchDispatcher.getPatch(6195, 2) != null) {
            PatchDispatcher.getPatch(6195, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MonitorAlarmService");
        // Reference counted, so each start's pass releases only the hold that start acquired.
        wakeLock.setReferenceCounted(true);
        executor = Executors.newSingleThreadExecutor();
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchDispatcher.getPatch(6195, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(6195, 3).dispatch(3, new Object[]{intent, new Integer(flags), new Integer(startId)}, this);
        }
        // The lock is taken before the pass is queued so the CPU stays awake until ScheduleTask
        // releases it.
        acquireWakeLock();
        SYLog.info("-MonitorAlarmService , onStartCommand at : " + System.currentTimeMillis());
        TimeTickAlarmMonitor.getInstance().checkAlarmDelay(System.currentTimeMillis());
        // A single-thread executor runs passes one at a time in start order, so overlapping starts
        // never update the alarm concurrently.
        ScheduleTask task = new ScheduleTask();
        task.startId = startId;
        executor.execute(task);
        return super.onStartCommand(intent, flags, startId);
    }

    private void acquireWakeLock() {
        if (PatchDispatcher.getPatch(6195, 4) != null) {
            PatchDispatcher.getPatch(6195, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (PatchDispatcher.getPatch(6195, 5) != null) {
            PatchDispatcher.getPatch(6195, 5).dispatch(5, new Object[0], this);
            return;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    class ScheduleTask implements Runnable {

        int startId;

        @Override
        public void run() {
            if (PatchDispatcher.getPatch(6196, 1) != null) {
                PatchDispatcher.getPatch(6196, 1).dispatch(1, new Object[0], this);
                return;
            }
            long nextRunTime = NextRunCalculator.getInstance().execMonitor();
            SYLog.info("-MonitorAlarmService , next run Time at : " + nextRunTime);
            // A positive time means another run is due. Zero or negative means nothing is left, so
            // the alarm is cancelled and the service stops unless a newer start has arrived.
            if (nextRunTime > 0) {
                TimeTickAlarmMonitor.getInstance().updateAlarmTime(nextRunTime);
            } else {
                TimeTickAlarmMonitor.getInstance().cancelAlarm();
            }
            // Released on both branches, only after the alarm change is done, and before the stop
            // so that onDestroy never releases this pass's hold at the same time.
            releaseWakeLock();
            if (nextRunTime <= 0) {
                stopSelf(startId);
            }
        }
    }

    @Override public void onDestroy() {
        if (PatchDispatcher.getPatch(6195, 6) != null) {
            PatchDispatcher.getPatch(6195, 6).dispatch(6, new Object[0], this);
            return;
        }
        while (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // shutdownNow drops passes still queued, which would then never release the lock
        // themselves. That is why the lock is released above first.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }
        SYLog.info("-MonitorAlarmService , onDestroy ");
        super.onDestroy();
    }
}
