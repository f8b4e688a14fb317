/*
 * Runs train-ticket monitor queries one at a time and works out when the next run should happen. A
 * caller invokes execMonitor, which either skips because the last run was too recent or takes the
 * next runnable Monitor from MonitorManager and hands it to runMonitor. runMonitor fires an
 * asynchronous status query and blocks on a latch until the callback arrives or a timeout expires.
 * Results flow through handleResult into updateMonitorStatus, which writes status, log and next
 * run time onto the Monitor; some results also fill a train cache, raise notifications, vibration
 * and sound, and post an EventBus event. Every method except the constructor first asks
 * PatchDispatcher for a patch and, when one exists, delegates to it instead of running its own
 * body.
 */
package com.zt.train.monitor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.SYLog;
import com.zt.train.R;
import com.zt.train.activity.MonitorQueryResultActivity;
import com.zt.train.activity.TrainBookActivity;
import com.zt.train.order.ui.TrainTicketOrderDetailActivity;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorResult;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class NextRunCalculator {
    private static NextRunCalculator instance;
    /**
     * Config values are read once when the class loads; this one bounds how long runMonitor blocks
     * waiting for a query callback, 300000 ms by default.
     */
    private static final long connectionWaitTime = ZTConfig.getLong("monitor_connection_wait_time", 300 * 1000); //等待结果时长
    /**
     * Lower bound between runs: execMonitor skips a run when less than this has passed since
     * lastMonitorTime, and nextRunTime scales it by the network multiplier.
     */
    private static final long minMonitorInterval = ZTConfig.getLong("min_monitor_interval", 4500); //监控最小间隔;
    /**
     * Delay added to the current time when a query errors, times out or is interrupted.
     */
    private static final long exceptionInterval = ZTConfig.getLong("monitor_interval_exception", 60 * 1000);
    private static final long successInterval = ZTConfig.getLong("monitor_interval_success", 5 * 60 * 1000); //成功后的间隔;
    /**
     * Together with wakeMinute, gives the daily time that calcWakeTime returns during sleep time,
     * 05:55 by default.
     */
    private static final int wakeHour = ZTConfig.getInt("monitor_wake_hour", 5);
    private static final int wakeMinute = ZTConfig.getInt("monitor_wake_minute", 55);
    /**
     * Multiplier applied to intervals when not on Wi-Fi; on Wi-Fi the multiplier is 1.
     */
    private static final int mobileNetBase = ZTConfig.getInt("monitor_mobile_net_base", 3);
    /**
     * Volatile because runMonitor writes it and execMonitor and nextRunTime read it; an
     * interrupted wait can set it to a time in the future.
     */
    private volatile long lastMonitorTime = 0L;
    /**
     * Trains from results that reported tickets, keyed by monitor id; every access synchronizes on
     * the map itself.
     */
    private final ArrayMap<String, List<Train>> trainsCache = new ArrayMap<>();

    private long lastNotifyTime = 0L;
    private NotificationManager notificationManager;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;

    private NextRunCalculator() {
        Context context = BaseApplication.getContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            // Failures of MediaPlayer.create are caught so construction still succeeds;
            // mediaPlayer can then be null, which playVoiceAlert checks.
            mediaPlayer = MediaPlayer.create(context, R.raw.dudu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the single instance lazily on the first call, unless a patch supplies one.
     */
    public static NextRunCalculator getInstance() {
        if (PatchDispatcher.getPatch(6197, 1) != null) {
            return (NextRunCalculator) PatchDispatcher.getPatch(6197, 1).dispatch(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new NextRunCalculator();
        }
        return instance;
    }

    /**
     * Replaces any earlier list for the same id; handleResult calls this when a query reports
     * available tickets.
     */
    protected void putTrains(String monitorId, List<Train> trains) {
        if (PatchDispatcher.getPatch(6197, 2) != null) {
            PatchDispatcher.getPatch(6197, 2).dispatch(2, new Object[]{monitorId, trains}, this);
            return;
        }
        synchronized (trainsCache) {
            trainsCache.put(monitorId, trains);
        }
    }

    /**
     * Returns null for an id that has no cached list.
     */
    protected List<Train> getTrains(String monitorId) {
        if (PatchDispatcher.getPatch(6197, 3) != null) {
            return (List<Train>) PatchDispatcher.getPatch(6197, 3).dispatch(3, new Object[]{monitorId}, this);
        }
        synchronized (trainsCache) {
            return trainsCache.get(monitorId);
        }
    }

    protected void removeTrains(String monitorId) {
        if (PatchDispatcher.getPatch(6197, 4) != null) {
            PatchDispatcher.getPatch(6197, 4).dispatch(4, new Object[]{monitorId}, this);
            return;
        }
        synchronized (trainsCache) {
            trainsCache.remove(monitorId);
        }
    }

    /**
     * Entry point for a scheduled run; synchronized so runs on one instance never overlap, and
     * runMonitor re-enters the same lock.
     */
    protected synchronized long execMonitor() {
        if (PatchDispatcher.getPatch(6197, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(6197, 5).dispatch(5, new Object[0], this)).longValue();
        }
        String threadName = Thread.currentThread().getName();
        SYLog.info(" ~ execMonitor start ..." + threadName);
        final long currentTime = System.currentTimeMillis();
        // With the default 4500 ms, a call 3000 ms after the last run returns nextRunTime()
        // without querying, while a call 5000 ms after it proceeds.
        if (currentTime - lastMonitorTime < minMonitorInterval) { //最小监控频次
            SYLog.info(" ~ execMonitor exigent ..." + threadName);
            return nextRunTime();
        } else {
            Monitor monitor = MonitorManager.getInstance().findNextRunnable();
            return runMonitor(monitor);
        }
    }

    /**
     * Turns the asynchronous query into a blocking call and returns the next time to run, or -1
     * when monitor is null.
     */
    protected synchronized long runMonitor(final Monitor monitor) {
        if (PatchDispatcher.getPatch(6197, 6) != null) {
            return ((Long) PatchDispatcher.getPatch(6197, 6).dispatch(6, new Object[]{monitor}, this)).longValue();
        }
        final String threadName = Thread.currentThread().getName();
        if (monitor == null) {
            // With no runnable monitor, the notice flag refreshes lastNotifyTime and -1 tells the
            // caller there is nothing to schedule.
            markMonitorTime(true);
            return -1;
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            JsTrainApi.getInstance().queryMonitorStatus(monitor, new ZTCallbackBase<MonitorResult>() {
                @Override
                public void onSuccess(MonitorResult response) {
                    if (PatchDispatcher.getPatch(6198, 1) != null) {
                        PatchDispatcher.getPatch(6198, 1).dispatch(1, new Object[]{response}, this);
                        return;
                    }
                    SYLog.info(" ~ execMonitor onSuccess ..." + threadName);
                    super.onSuccess(response);
                    // handleResult runs before countDown, so the monitor's new status and next run
                    // time are already set when the waiting thread calls nextRunTime.
                    handleResult(monitor, response);
                    latch.countDown();
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(6198, 2) != null) {
                        PatchDispatcher.getPatch(6198, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    SYLog.info(" ~ execMonitor onError ..." + threadName);
                    // Errors pass an empty log, so the previous log text stays, and push the next
                    // run exceptionInterval ahead (60000 ms by default).
                    updateMonitorStatus(monitor, "", 2, System.currentTimeMillis() + exceptionInterval);
                    latch.countDown();
                }
            });
            try {
                // await returns false on timeout, and the monitor is then rescheduled as if the
                // query had failed; a callback that arrives later still runs handleResult and
                // overwrites this.
                if (!latch.await(connectionWaitTime, TimeUnit.MILLISECONDS)) {
                    final long currentTime = System.currentTimeMillis();
                    updateMonitorStatus(monitor, "", 2, currentTime + exceptionInterval);
                }
                markMonitorTime(false);
                // Recorded after the wait, so the minimum interval counts from the end of the
                // query, not from its start.
                lastMonitorTime = System.currentTimeMillis();
            } catch (InterruptedException e) {
                SYLog.info(" ~ execMonitor InterruptedException ..." + threadName);
                // On interruption lastMonitorTime is set connectionWaitTime ahead, so execMonitor
                // sees a negative elapsed time and skips runs until that point plus
                // minMonitorInterval; nextRunTime's lower bound moves with it.
                lastMonitorTime = System.currentTimeMillis() + connectionWaitTime;
                updateMonitorStatus(monitor, "", 2, lastMonitorTime);
            }
            SYLog.info(" ~ execMonitor over... " + threadName);
            // Asks MonitorManager again for the next runnable monitor rather than using this
            // monitor's time directly.
            return nextRunTime();
        }
    }

    /**
     * 处理监控返回结果
     */
    private void handleResult(Monitor monitor, MonitorResult response) {
        if (PatchDispatcher.getPatch(6197, 7) != null) {
            PatchDispatcher.getPatch(6197, 7).dispatch(7, new Object[]{monitor, response}, this);
            return;
        }
        final int resultType = response.getResultType();
        final String monitorLog = response.getMonitorLog();
        // Re-fetches the monitor by id so updates land on the instance MonitorManager currently
        // holds; if it was removed during the query, the result is dropped.
        Monitor monitorNew = MonitorManager.getInstance().findMonitorById(monitor.getMonitorId());
        if (monitorNew != null) {
            // Result types 0 and 1 only update a monitor that is still running, type 2 updates it
            // regardless, and any other value changes nothing.
            switch (resultType) {
                case 0:
                    if (monitorNew.isRuning()) {
                        updateMonitorStatus(monitorNew, monitorLog, 2, calcNextRunTime(monitorNew, minMonitorInterval));
                    }
                    break;
                case 1:
                    if (monitorNew.isRuning()) {
                        updateMonitorStatus(monitorNew, monitorLog, 4,
                                calcNextRunTime(monitorNew, minMonitorInterval));
                        notifyTicketAvailable(monitorNew, response, monitorLog);
                        // The cached list can be read back through getTrains with the same monitor
                        // id.
                        putTrains(monitorNew.getMonitorId(), response.getTrains());
                        markMonitorTime(true);
                        notifyStatusChanged();
                    }
                    break;
                case 2:
                    // Type 2 schedules the next run successInterval later, 300000 ms by default,
                    // instead of using the monitor's speed.
                    updateMonitorStatus(monitorNew, monitorLog, 6, System.currentTimeMillis() + successInterval);
                    notifyTicketBooked(monitorNew, monitorLog);
                    markMonitorTime(true);
                    notifyStatusChanged();
                    break;
            }
        }
    }

    /**
     * 计算下次监控时间
     *
     * @param basicInterval 基础频率
     */
    private long calcNextRunTime(Monitor monitor, long basicInterval) {
        if (PatchDispatcher.getPatch(6197, 8) != null) {
            return ((Long) PatchDispatcher.getPatch(6197, 8).dispatch(8, new Object[]{monitor, basicInterval}, this)).longValue();
        }
        // Example with defaults: speed 2 on mobile data gives 2 * 3 * 4500 = 27000 ms from now; on
        // Wi-Fi it gives 9000 ms.
        int speed = monitor.getSpeed();
        boolean isWifi = AppUtil.isWifi(BaseApplication.getContext());
        long next = speed * (isWifi ? 1 : mobileNetBase) * basicInterval + System.currentTimeMillis();
        return next;
    }

    private long calcWakeTime() {
        if (PatchDispatcher.getPatch(6197, 9) != null) {
            return ((Long) PatchDispatcher.getPatch(6197, 9).dispatch(9, new Object[0], this)).longValue();
        }
        // The Calendar starts at the current moment, so the seconds and milliseconds of now are
        // kept and only hour and minute change.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, wakeHour);
        calendar.set(Calendar.MINUTE, wakeMinute);
        // With 05:55, at 22:00 today's 05:55 has passed and tomorrow's is returned; at 03:00
        // today's is returned.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * 下次运行时间
     */
    long nextRunTime() {
        if (PatchDispatcher.getPatch(6197, 10) != null) {
            return ((Long) PatchDispatcher.getPatch(6197, 10).dispatch(10, new Object[0], this)).longValue();
        }
        // During sleep time every caller gets the wake time, no matter which monitors are due.
        if (BusinessUtil.isSleepTime()) {
            return calcWakeTime();
        } else {
            Monitor monitor = MonitorManager.getInstance().findNextRunnable();
            if (monitor == null) {
                return -1;
            }
            long next = monitor.getNextRunTime();
            int base = AppUtil.isWifi(BaseApplication.getContext()) ? 1 : mobileNetBase;
            // On mobile data with defaults the floor is 3 * 4500 = 13500 ms after lastMonitorTime;
            // a monitor due earlier is pushed to that floor, and a later one keeps its own time.
            long minValue = base * minMonitorInterval + lastMonitorTime;
            next = next >= minValue ? next : minValue;
            return next;
        }
    }

    private void markMonitorTime(boolean notice) {
        if (PatchDispatcher.getPatch(6197, 11) != null) {
            PatchDispatcher.getPatch(6197, 11).dispatch(11, new Object[]{new Byte(notice ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // An explicit notice always refreshes lastNotifyTime; otherwise it changes only when more
        // than 60 seconds have passed since the previous refresh.
        if (notice || System.currentTimeMillis() - lastNotifyTime > 60 * 1000) {
            lastNotifyTime = System.currentTimeMillis();
        }
    }

    private void notifyStatusChanged() {
        if (PatchDispatcher.getPatch(6197, 12) != null) {
            PatchDispatcher.getPatch(6197, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Persists a running count of status changes, then posts the value 1 under the
        // "change_home_hint" tag for EventBus subscribers.
        int changeCount = ZTSharePrefs.getInstance().getInt("monitor_status_change_count", 0);
        ZTSharePrefs.getInstance().putInt("monitor_status_change_count", ++changeCount);
        EventBus.getDefault().post(Integer.valueOf(1), "change_home_hint");
    }

    /**
     * 更新监控状态
     */
    private void updateMonitorStatus(final Monitor monitor, String log, int status, long next) {
        if (PatchDispatcher.getPatch(6197, 13) != null) {
            PatchDispatcher.getPatch(6197, 13).dispatch(13, new Object[]{monitor, log, status, next}, this);
            return;
        }
        // An empty log keeps the monitor's previous log; otherwise the text is stamped with the
        // current time, so "x" at 14:05 becomes "14:05 x".
        if (!TextUtils.isEmpty(log)) {
            String strDate = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "HH:mm");
            log = strDate + " " + log;
            monitor.setMonitorLog(log);
        }
        // Status and next run time are set even when the log is empty, so callers passing "" still
        // reschedule the monitor.
        monitor.setStatus(status);
        monitor.setNextRunTime(next);
        refreshHome();
    }

    private void notifyAlert(Monitor monitor) {
        if (PatchDispatcher.getPatch(6197, 14) != null) {
            PatchDispatcher.getPatch(6197, 14).dispatch(14, new Object[]{monitor}, this);
            return;
        }
        // The 2500 ms vibration and the sound each depend on the monitor's own flags, so either,
        // both or neither may fire.
        if (monitor.isShakeNotify()) {
            vibrator.vibrate(2500);
        }
        if (monitor.isVoiceNotify()) {
            playVoiceAlert();
        }
    }

    private void playVoiceAlert() {
        if (PatchDispatcher.getPatch(6197, 15) != null) {
            PatchDispatcher.getPatch(6197, 15).dispatch(15, new Object[0], this);
            return;
        }
        AudioManager am = (AudioManager) BaseApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Keeps the music volume if it lies within 60–80% of the maximum, otherwise sets it to
        // 60%; with a maximum of 15, a current 5 or 14 becomes 9, while 10 stays.
        int volume = ((current < max * 0.6) || (max * 0.8 < current)) ? (int) (max * 0.6) : current;
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void notifyTicketBooked(Monitor monitor, String log) {
        if (PatchDispatcher.getPatch(6197, 16) != null) {
            PatchDispatcher.getPatch(6197, 16).dispatch(16, new Object[]{monitor, log}, this);
            return;
        }
        // During sleep time nothing is shown or played and last_book_type is not written, though
        // handleResult has already updated the monitor.
        if (BusinessUtil.isSleepTime()) {
            return;
        }
        Context context = BaseApplication.getContext();
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and refreshes
        // its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, TrainTicketOrderDetailActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = buildNotification("抢票成功", "下单提醒", log, R.drawable.train_notification_logo, pendingIntent);
        notifyAlert(monitor);
        notification.ledOnMS = 2;
        notification.ledOffMS = 1;
        notification.ledARGB = Color.GREEN;
        // FLAG_SHOW_LIGHTS enables the green LED set above, and FLAG_AUTO_CANCEL dismisses the
        // notification when it is tapped.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        // Both notification methods post with id 0, so a new alert replaces whichever one is
        // showing.
        notificationManager.notify(0, notification);
        ZTSharePrefs.getInstance().putString("last_book_type", "ZL");
    }

    private void notifyTicketAvailable(Monitor monitor, MonitorResult response, String log) {
        if (PatchDispatcher.getPatch(6197, 17) != null) {
            PatchDispatcher.getPatch(6197, 17).dispatch(17, new Object[]{monitor, response, log}, this);
            return;
        }
        if (BusinessUtil.isSleepTime()) {
            return;
        }
        Context context = BaseApplication.getContext();
        List<Train> trains = response.getTrains();
        // No notification appears when the result carries no trains, although handleResult still
        // caches the list afterwards.
        if (trains == null || trains.isEmpty()) {
            return;
        }
        Intent intent = null;
        // A single train opens booking directly, after its code is set on the query object
        // returned by getTq; several trains open the result list with the whole monitor.
        if (trains.size() == 1) {
            Train train = trains.get(0);
            TrainQuery tq = monitor.getTq();
            tq.setTrainNo(train.getCode());
            intent = new Intent(context, TrainBookActivity.class);
            intent.putExtra("train", train);
            intent.putExtra("trainQuery", tq);
        } else {
            intent = new Intent(context, MonitorQueryResultActivity.class);
            intent.putExtra("monitor", monitor);
        }
        // FLAG_CANCEL_CURRENT cancels the previous pending intent, so the new train or monitor
        // extras are the ones delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = buildNotification("来票啦", "有票通知", log, R.drawable.train_notification_logo, pendingIntent);
        notifyAlert(monitor);
        notification.ledOnMS = 2;
        notification.ledOffMS = 1;
        notification.ledARGB = Color.GREEN;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }

    private Notification buildNotification(String ticker, String title, String content, int logoRes, PendingIntent pendingIntent) {
        if (PatchDispatcher.getPatch(6197, 18) != null) {
            return (Notification) PatchDispatcher.getPatch(6197, 18).dispatch(18, new Object[]{ticker, title, content, logoRes, pendingIntent}, this);
        }
        Context context = BaseApplication.getContext();
        // Uses the current time as the timestamp; callers add the LED settings and flags after
        // build.
        return new NotificationCompat.Builder(context).setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(logoRes)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent).build();
    }

    private void refreshHome() {
        if (PatchDispatcher.getPatch(6197, 19) != null) {
            PatchDispatcher.getPatch(6197, 19).dispatch(19, new Object[0], this);
            return;
        }
    }
}
