/*
 * Runs a once-per-second payment countdown on the main thread toward a deadline string in
 * yyyy-MM-dd HH:mm:ss format. start stores the deadline and, if server time is still before it,
 * runs countdownTask at once. The task reposts itself every 1000 ms while seconds remain, pushing
 * each value to the view, and calls onPayOverTime when none remain. stop and pause both only
 * remove pending posts, which ends the rescheduling. Every method first hands the call to a patch
 * from PatchDispatcher when one is registered and skips its own body.
 */
package com.zt.hotel.mvp;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 倒计时通用实现
 */
public class CountdownPresenterImpl implements CountdownContract.CountdownPresenter {

    /**
     * Main-looper handler, so every tick and every view callback runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private String payDeadline;
    private final CountdownContract.CountdownView view;

    public CountdownPresenterImpl(CountdownContract.CountdownView view) {
        this.view = view;
    }

    /**
     * 倒计时任务，每秒刷新一次剩余时间
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(4719, 1) != null) {
                PatchDispatcher.getPatch(4719, 1).dispatch(1,
                        new Object[0], this);
                return;
            }

            long secondsLeft = getSecondsLeft();
            if (secondsLeft > 0) {
                // Removing before reposting keeps at most one pending tick, so calling start again
                // while running does not speed the countdown up.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
                getView().setCountdownLeftSeconds(secondsLeft);
            } else {
                // Nothing is reposted here, so the countdown ends after this single callback.
                getView().onPayOverTime();
            }
        }
    };

    @Override
    public void start(String payDeadline) {
        if (PatchDispatcher.getPatch(4718, 1) != null) {
            PatchDispatcher.getPatch(4718, 1).dispatch(1,
                    new Object[]{payDeadline}, this);
            return;
        }

        this.payDeadline = payDeadline;
        if (isNotYetStarted()) {
            countdownTask.run();
        } else {
            // A deadline that has passed or cannot be parsed only cancels pending ticks; the view
            // gets neither a tick nor onPayOverTime.
            stop();
        }
    }

    private boolean isNotYetStarted() {
        if (PatchDispatcher.getPatch(4718, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4718, 2).dispatch(
                    2, new Object[0], this);
        }

        // start's check uses server time, while the remaining seconds come from DateUtil's current
        // calendar.
        Date serverTime = PubFun.getServerTime();
        Date deadline = DateUtil.StrToDate(payDeadline, "yyyy-MM-dd HH:mm:ss");
        return deadline != null && serverTime.before(deadline);
    }

    public CountdownContract.CountdownView getView() {
        if (PatchDispatcher.getPatch(4718, 3) != null) {
            return (CountdownContract.CountdownView) PatchDispatcher.getPatch(4718, 3).dispatch(
                    3, new Object[0], this);
        }

        return view;
    }

    @Override
    public void stop() {
        if (PatchDispatcher.getPatch(4718, 4) != null) {
            PatchDispatcher.getPatch(4718, 4).dispatch(4, new Object[0],
                    this);
            return;
        }

        handler.removeCallbacks(countdownTask);
    }

    private long getSecondsLeft() {
        if (PatchDispatcher.getPatch(4718, 5) != null) {
            return (long) PatchDispatcher.getPatch(4718, 5).dispatch(5,
                    new Object[0], this);
        }

        // An empty deadline, an unparsable one, or a current time at or past it all give 0, which
        // makes the task report the timeout.
        if (!StringUtil.strIsNotEmpty(payDeadline)) {
            return 0;
        }

        Calendar endTime = DateUtil.strToCalendar(payDeadline, "yyyy-MM-dd HH:mm:ss");
        Calendar currentTime = DateUtil.getCurrentCalendar();
        if (endTime == null || currentTime == null || !currentTime.before(endTime)) {
            return 0;
        }

        return DateUtil.getSeconds(currentTime.getTime(), endTime.getTime());
    }

    @Override
    public void pause() {
        if (PatchDispatcher.getPatch(4718, 6) != null) {
            PatchDispatcher.getPatch(4718, 6).dispatch(6, new Object[0],
                    this);
            return;
        }

        handler.removeCallbacks(countdownTask);
    }
}
