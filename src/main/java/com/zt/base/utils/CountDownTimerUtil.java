/*
 * Runs a countdown on a send-code button: the button is disabled and its label shows the remaining
 * seconds, then it is re-enabled with its original prompt at the end. The private TimerCount
 * subclass of CountDownTimer does the ticking at one-second intervals. On each tick it also writes
 * the remaining milliseconds and the current wall-clock time to SharedPreferencesHelper, and it
 * resets both to 0 on finish. The two preference keys default to fixed names but can be supplied
 * per instance.
 */
package com.zt.base.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.SharedPreferencesHelper;

/**
 * <p/>
 * CountDownTimer计时器工具类
 */
public class CountDownTimerUtil {
    /**
     * Supplied by the caller; every label and enabled-state change goes through it.
     */
    Button btnSendCode;
    private TimerCount timerCount;
    private boolean isCounting = false;

    /**
     * Defaults used by the one-argument constructor; the three-argument constructor replaces them.
     */
    private String KEY_GET_CODE_CURRENT_TIME = "get_code_current_time";
    private String KEY_CODE_EXCESS_TIME = "code_excess_time";

    public CountDownTimerUtil(Button btnSendCode) {
        this.btnSendCode = btnSendCode;
    }

    /**
     * Key order here is excess-time key first, then current-time key.
     */
    public CountDownTimerUtil(Button btnSendCode, String KEY_CODE_EXCESS_TIME, String KEY_GET_CODE_CURRENT_TIME) {
        this.btnSendCode = btnSendCode;
        this.KEY_CODE_EXCESS_TIME = KEY_CODE_EXCESS_TIME;
        this.KEY_GET_CODE_CURRENT_TIME = KEY_GET_CODE_CURRENT_TIME;
    }

    public void timer(SMSObserver.SMSObserverListener smsObserverListener){
        if(PatchDispatcher.getPatch(2733, 1) != null){
            PatchDispatcher.getPatch(2733, 1).dispatch(1, new Object[]{smsObserverListener}, this);
        }else{
            // Default length is 60 000 ms, so the label starts at "(60s)".
            timer(60 * 1000L, smsObserverListener);
        }
    }


    public void timer(Long timeMills, SMSObserver.SMSObserverListener smsObserverListener){
        if(PatchDispatcher.getPatch(2733, 2) != null){
            PatchDispatcher.getPatch(2733, 2).dispatch(2, new Object[]{timeMills,smsObserverListener}, this);
        }else{
            // The tick interval is fixed at 1000 ms whatever timeMills is.
            timerCount = new TimerCount(timeMills, 1000);
            timerCount.start();
            btnSendCode.setEnabled(false);
            // Integer division: 60 000 ms shows 60s, 59 999 ms shows 59s.
            btnSendCode.setText("重新发送" + "(" + timeMills / 1000 + "s)");
        }
    }


    /**
     * Non-static inner class, so it writes the outer button, flag and keys directly.
     */
    private class TimerCount extends CountDownTimer {
        public TimerCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            if(PatchDispatcher.getPatch(2734, 1) != null){
                PatchDispatcher.getPatch(2734, 1).dispatch(1, new Object[]{}, this);
            }else{
                isCounting = false;
                btnSendCode.setEnabled(true);
                btnSendCode.setText("获取验证码");
                // Zero in both keys marks that no countdown is running.
                SharedPreferencesHelper.setLong(KEY_CODE_EXCESS_TIME, 0);
                SharedPreferencesHelper.setLong(KEY_GET_CODE_CURRENT_TIME, 0);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            if(PatchDispatcher.getPatch(2734, 2) != null){
                PatchDispatcher.getPatch(2734, 2).dispatch(2, new Object[]{new Long(millisUntilFinished)}, this);
            }else{
                isCounting = true;
                // Remaining time is truncated: 59 400 ms shows 59s.
                btnSendCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + "s)");
                // Both values are written together on every tick, so the stored timestamp always
                // matches the stored remaining time.
                SharedPreferencesHelper.setLong(KEY_CODE_EXCESS_TIME, millisUntilFinished);
                SharedPreferencesHelper.setLong(KEY_GET_CODE_CURRENT_TIME, System.currentTimeMillis());
            }
        }
    }
}
