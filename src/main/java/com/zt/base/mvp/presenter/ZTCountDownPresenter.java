/*
 * Runs a countdown to an end time for a ZTCountDownContract View. startCountdown stores the end
 * time and runs the Runnable once; the Runnable reposts itself on the main-thread Handler every
 * second while time remains, and calls onZTCountdownOverTime when time runs out. Each method first
 * asks PatchDispatcher for an interface and, when one is returned, forwards the call to dispatch
 * instead.
 */
package com.zt.base.mvp.presenter;

import android.os.Handler;
import android.os.Looper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.mvp.contract.ZTCountDownContract;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;

public class ZTCountDownPresenter implements ZTCountDownContract.Presenter {

    private ZTCountDownContract.View view;
    protected Handler handler = new Handler(Looper.getMainLooper());

    public ZTCountDownPresenter(ZTCountDownContract.View view) {
        this.view = view;
        // Registers itself with the View, so the View holds the presenter as soon as the presenter
        // is built.
        this.view.setPresenter(this);
    }

    /**
     * 开始倒计时
     */
    @Override
    public void startCountdown(String endTime) {
        if(PatchDispatcher.getPatch(2319,1)!=null){
            PatchDispatcher.getPatch(2319,1).dispatch(1, new Object[]{endTime}, this);
        }else {
            this.endTime = endTime;
            countdownRunnable.run();
        }
    }

    @Override
    public void stopCountDown() {
        if(PatchDispatcher.getPatch(2319,2)!=null){
            PatchDispatcher.getPatch(2319,2).dispatch(2, new Object[0], this);
        }else {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onDestroy() {
        if(PatchDispatcher.getPatch(2319,3)!=null){
            PatchDispatcher.getPatch(2319,3).dispatch(3, new Object[0], this);
        }else {
            // Destroying only stops the countdown by removing any queued tick.
            stopCountDown();
        }
    }

    private String endTime;

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if(PatchDispatcher.getPatch(2320,1)!=null){
                PatchDispatcher.getPatch(2320,1).dispatch(1, new Object[0], this);
            }else {
                long countdownLeftSeconds = getLeftTime();
                if (countdownLeftSeconds > 0) {
                    // Clearing pending posts before reposting keeps one tick queued even if
                    // startCountdown is called again.
                    handler.removeCallbacks(this);
                    //倒计时校正
                    handler.postDelayed(this, 1000);
                    view.setZTCountdownLeftSeconds(countdownLeftSeconds);
                } else {
                    view.onZTCountdownOverTime();
                }
            }
        }
    };

    private long getLeftTime() {
        if(PatchDispatcher.getPatch(2319,4)!=null){
            return (long)PatchDispatcher.getPatch(2319,4).dispatch(4, new Object[0], this);
        }
        // Yields 0 when endTime is empty, when either calendar is null, or when the end time is
        // not after now; 0 ends the countdown.
        if (StringUtil.strIsNotEmpty(endTime)) {
            Calendar lastCalendar = DateUtil.strToCalendar(endTime, "yyyy-MM-dd HH:mm:ss");
            Calendar currentCal = DateUtil.getCurrentCalendar();
            if (lastCalendar != null && currentCal != null && currentCal.before(lastCalendar)) {
                return DateUtil.getSeconds(currentCal.getTime(), lastCalendar.getTime());
            }
        }
        return 0;
    }
}
