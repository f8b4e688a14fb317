/*
 * Runs the monitor loop on its own HandlerThread and holds a partial wake lock for the whole
 * service lifetime. Each start replaces any pending message 0 with an immediate one. The handler
 * asks for the next run time. During sleep time, or when that time is negative, it stops the
 * service; otherwise it posts itself again, delayed until that time. onCreate must run before the
 * other methods because they use the handler it builds, and onDestroy quits the looper and drops
 * the lock.
 */
package com.zt.train.monitor;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.BusinessUtil;
import com.zt.base.utils.SYLog;

public class MonitorThreadService extends Service {

    /**
     * Volatile because both fields are written in onCreate and then used from the handler thread.
     */
    private volatile Looper looper;
    private volatile MessageHandler handler;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onCreate() {
        // a loaded hotfix patch, if any, takes over the method
        if (PatchDispatcher.getPatch(6206, 1) != null) {
            PatchDispatcher.getPatch(6206, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MonitorThreadService");
        // Not reference counted, so one release frees the lock however often it was acquired.
        wakeLock.setReferenceCounted(false);
        acquireWakeLock();
        HandlerThread thread = new HandlerThread("MonitorThreadService");
        thread.start();
        looper = thread.getLooper();
        // getLooper waits until the thread's looper is ready, so the handler always has a live
        // looper and scheduleNextRun runs off the main thread.
        handler = new MessageHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (PatchDispatcher.getPatch(6206, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(6206, 2).dispatch(2, new Object[]{intent, new Integer(flags), new Integer(startId)}, this);
        }
        // Dropping any pending message first means repeated starts never stack up extra loops; at
        // most one message 0 is queued.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        SYLog.info("+MonitorThreadService , onStartCommand at : " + System.currentTimeMillis());
        return super.onStartCommand(intent, flags, startId);
    }

    private void acquireWakeLock() {
        if (PatchDispatcher.getPatch(6206, 3) != null) {
            PatchDispatcher.getPatch(6206, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        if (PatchDispatcher.getPatch(6206, 4) != null) {
            PatchDispatcher.getPatch(6206, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    private final class MessageHandler extends Handler {

        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(6207, 1) != null) {
                PatchDispatcher.getPatch(6207, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            // The message content is ignored; every message runs one pass.
            scheduleNextRun();
        }
    }

    private void scheduleNextRun() {
        if (PatchDispatcher.getPatch(6206, 5) != null) {
            PatchDispatcher.getPatch(6206, 5).dispatch(5, new Object[0], this);
            return;
        }
        long nextRunTime = NextRunCalculator.getInstance().execMonitor();
        SYLog.info("+MonitorThreadService , next run Time at : " + nextRunTime);
        if (BusinessUtil.isSleepTime() || nextRunTime < 0) {
            // stopSelf() without a start id stops even if a newer start came in, and this removal
            // also drops the message that start queued.
            handler.removeMessages(0);
            stopSelf();
            return;
        }
        // For example, a run time 60000 ms from now gives a 60000 ms delay. A time already past
        // gives a negative delay, which Handler treats as zero, so the pass runs at once.
        long delayTime = nextRunTime - System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(0, delayTime);
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(6206, 6) != null) {
            PatchDispatcher.getPatch(6206, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Quitting discards any delayed message still queued, so no pass runs after destruction.
        looper.quit();
        releaseWakeLock();
        SYLog.info("+MonitorThreadService , onDestroy.");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchDispatcher.getPatch(6206, 7) != null) {
            return (IBinder) PatchDispatcher.getPatch(6206, 7).dispatch(7, new Object[]{intent}, this);
        }
        return null;
    }

}
