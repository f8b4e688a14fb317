/*
 * Counts down to a target time and shows the hours, minutes, seconds and, optionally, tenths of a
 * second left, each in its own text view. initView inflates the layout and styles the digit and
 * separator views from XML attributes. setFutureTimeDate sets the target and setUnitCountdown
 * picks the tick interval; start then measures the remaining time against the server clock and
 * runs an inner android.os.CountDownTimer whose ticks write the digits. start calls stop first, so
 * the view holds at most one running timer from start, and the optional listener is called when it
 * finishes. Each method first hands the call to a PatchDispatcher patch if one is registered,
 * skipping its own body.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.Date;

/**
 * 毫秒级倒计时View
 */
public class CountDownTimerView extends LinearLayout {
    /**
     * Tick interval in milliseconds; with this value start hides the tenths field and its
     * separator.
     */
    public static final int DEFAULT_TIME_UNIT_SECOND = 1000;
    /**
     * Tick interval of a tenth of a second; updateTime writes the tenths field only with this
     * value.
     */
    public static final int DEFAULT_TIME_UNIT_MILL_SECOND = 100;

    /**
     * Target as epoch milliseconds, set by setFutureTimeDate; it stays 0 until a date parses.
     */
    private long millisInFuture;

    private int unitCountdown = DEFAULT_TIME_UNIT_SECOND;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    private TextView tvMillSec;
    private TextView tvDoc3;

    private CountDownTimer timer;
    private OnCountDownFinishListener onFinishListener;


    public CountDownTimerView(Context context) {
        super(context);
        initView(context, null);
    }


    /**
     * Inflates the layout and binds the text views that start and updateTime rely on.
     */
    public CountDownTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 设置倒计时终点日期，字符串格式
     *
     * @param date 日期字符串
     */
    public void setFutureTimeDate(String date) {
        if (PatchDispatcher.getPatch(2481, 1) != null) {
            PatchDispatcher.getPatch(2481, 1).dispatch(1, new Object[]{date}, this);
            return;
        }
        // If the string does not parse to a date, the previous target is kept.
        Date stringTime = DateUtil.StrToDate(date);
        if (stringTime != null) {
            millisInFuture = stringTime.getTime();
        }
    }


    public void start() {
        if (PatchDispatcher.getPatch(2481, 2) != null) {
            PatchDispatcher.getPatch(2481, 2).dispatch(2, new Object[0], this);
            return;
        }
        stop();
        // The remaining time is measured against PubFun's server time, not the device clock. With
        // no target (0) or a past target, time is zero or negative, and android.os.CountDownTimer
        // then calls onFinish at once instead of ticking.
        long start = PubFun.getServerTime().getTime();
        long time = millisInFuture - start;
        timer = new CountDownTimer(time, unitCountdown);
        // Any interval other than one second shows the tenths field and the third separator, but
        // updateTime fills that field only for DEFAULT_TIME_UNIT_MILL_SECOND.
        if (unitCountdown == DEFAULT_TIME_UNIT_SECOND) {
            tvDoc3.setVisibility(GONE);
            tvMillSec.setVisibility(GONE);
        } else {
            tvDoc3.setVisibility(VISIBLE);
            tvMillSec.setVisibility(VISIBLE);
        }
        timer.start();
    }


    public void stop() {
        if (PatchDispatcher.getPatch(2481, 3) != null) {
            PatchDispatcher.getPatch(2481, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Cancelling and then clearing the field makes a repeated stop, or one before any start,
        // do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchDispatcher.getPatch(2481, 4) != null) {
            PatchDispatcher.getPatch(2481, 4).dispatch(4, new Object[]{context, attrs}, this);
            return;
        }
        setGravity(Gravity.CENTER);
        View rootView = LayoutInflater.from(context).
                inflate(R.layout.layout_count_down_timer_view, null);
        addView(rootView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView);
        // Attributes fall back to a bg_black_four_oval background, white digits, black separators
        // and size 18, which setTextSize reads as sp.
        int backGroundId = typedArray.getResourceId(
                R.styleable.CountDownTimerView_ztBackground, R.drawable.bg_black_four_oval);
        int mTextColor = typedArray.getColor(R.styleable.CountDownTimerView_ztTextColor,
                AppViewUtil.getColorById(context, R.color.white));
        int mMaoHaoColor = typedArray.getColor(
                R.styleable.CountDownTimerView_ztColonColor,
                AppViewUtil.getColorById(context, R.color.black));
        int textSize = typedArray.getInteger(R.styleable.CountDownTimerView_ztTextSize, 18);
        // The drawable is fetched before the TypedArray is recycled. The same Drawable instance is
        // then set on all four digit views.
        Drawable bgD = context.getResources().getDrawable(backGroundId);
        typedArray.recycle();

        tvHour = rootView.findViewById(R.id.txt_hour);
        tvMin = rootView.findViewById(R.id.txt_min);
        tvSec = rootView.findViewById(R.id.txt_sec);
        tvMillSec = rootView.findViewById(R.id.txt_millsec);
        TextView tvDoc1 = rootView.findViewById(R.id.txtDot1);
        TextView tvDoc2 = rootView.findViewById(R.id.txtDot2);
        tvDoc3 = rootView.findViewById(R.id.txtDot3);
        // Separators get only size and separator colour; backgrounds and digit colour go to the
        // digit views alone.
        batchSetTextBg(bgD, tvHour, tvMin, tvSec, tvMillSec);
        batchSetTextSize(textSize, tvHour, tvMin, tvSec, tvMillSec, tvDoc1, tvDoc2, tvDoc3);
        batchSetTextColor(mTextColor, tvHour, tvMin, tvSec, tvMillSec);
        batchSetTextColor(mMaoHaoColor, tvDoc1, tvDoc2, tvDoc3);
    }

    private void batchSetTextPadding(int padding, TextView... textView) {
        if (PatchDispatcher.getPatch(2481, 5) != null) {
            PatchDispatcher.getPatch(2481, 5).dispatch(5, new Object[]{new Integer(padding), textView}, this);
            return;
        }

        for (TextView view : textView) {
            // Left padding is fixed at 5 px, while the other three sides take the given padding.
            view.setPadding(5, padding, padding, padding);
        }
    }


    private void batchSetTextBg(Drawable bgDrawable, TextView... textView) {
        if (PatchDispatcher.getPatch(2481, 6) != null) {
            PatchDispatcher.getPatch(2481, 6).dispatch(6, new Object[]{bgDrawable, textView}, this);
            return;
        }

        for (TextView view : textView) {
            // setBackground exists from API 16; older releases use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(bgDrawable);
            } else {
                view.setBackgroundDrawable(bgDrawable);
            }
        }
    }

    private void batchSetTextSize(int textSize, TextView... textView) {
        if (PatchDispatcher.getPatch(2481, 7) != null) {
            PatchDispatcher.getPatch(2481, 7).dispatch(7, new Object[]{new Integer(textSize), textView}, this);
            return;
        }

        for (TextView view : textView) {
            view.setTextSize(textSize);
        }
    }

    private void batchSetTextColor(int textColor, TextView... textView) {
        if (PatchDispatcher.getPatch(2481, 8) != null) {
            PatchDispatcher.getPatch(2481, 8).dispatch(8, new Object[]{new Integer(textColor), textView}, this);
            return;
        }

        for (TextView view : textView) {
            view.setTextColor(textColor);
        }
    }

    public void setOnFinishListener(OnCountDownFinishListener onFinishListener) {
        if (PatchDispatcher.getPatch(2481, 9) != null) {
            PatchDispatcher.getPatch(2481, 9).dispatch(9, new Object[]{onFinishListener}, this);
            return;
        }
        this.onFinishListener = onFinishListener;
    }

    public void setTimer(CountDownTimer timer) {
        if (PatchDispatcher.getPatch(2481, 10) != null) {
            PatchDispatcher.getPatch(2481, 10).dispatch(10, new Object[]{timer}, this);
            return;
        }
        // This timer is only what the next stop, or the stop inside start, cancels; start then
        // replaces it with a new timer.
        this.timer = timer;
    }

    public void setUnitCountdown(int unitCountdown) {
        if (PatchDispatcher.getPatch(2481, 11) != null) {
            PatchDispatcher.getPatch(2481, 11).dispatch(11, new Object[]{new Integer(unitCountdown)}, this);
            return;
        }
        // start reads this to pick the tick interval and which fields to show, and updateTime
        // reads it on every tick; a change takes full effect at the next start.
        this.unitCountdown = unitCountdown;
    }

    /**
     * Subclass nested in the view so each tick can reach its text views and finish listener; the
     * arguments are the remaining milliseconds and the tick interval.
     */
    private class CountDownTimer extends android.os.CountDownTimer {

        public CountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchDispatcher.getPatch(2482, 1) != null) {
                PatchDispatcher.getPatch(2482, 1).dispatch(1, new Object[]{new Long(millisUntilFinished)}, this);
                return;
            }

            updateTime(millisUntilFinished);
        }

        private void updateTime(long millisUntilFinished) {
            if (PatchDispatcher.getPatch(2482, 2) != null) {
                PatchDispatcher.getPatch(2482, 2).dispatch(2, new Object[]{new Long(millisUntilFinished)}, this);
                return;
            }

            // Each part has the larger units taken out. Days are computed but never shown, so a
            // wait over 24 hours shows only the hours past whole days. For 90,061,234 ms: day 1,
            // hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1, sec 90061 - 86400 - 3600 - 60 = 1, shown
            // as 01:01:01.
            long day = millisUntilFinished / (24 * 60 * 60 * 1000);
            long hour = (millisUntilFinished / (60 * 60 * 1000) - day * 24);
            long min = ((millisUntilFinished / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long sec = (millisUntilFinished / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

            tvHour.setText(String.format("%02d", hour));
            tvMin.setText(String.format("%02d", min));
            tvSec.setText(String.format("%02d", sec));
            if (unitCountdown == DEFAULT_TIME_UNIT_MILL_SECOND) {
                // Tenths of a second left after whole seconds, 0 to 9, padded to two digits. For
                // 90,061,234 ms: 900612 - 864000 - 36000 - 600 - 10 = 2, shown as 02.
                long mill = (millisUntilFinished / 100 - day * 24 * 60 * 60 * 10 - hour * 60 * 60 * 10 - min * 60 * 10 - sec * 10);
                tvMillSec.setText(String.format("%02d", mill));
            }
        }


        @Override
        public void onFinish() {
            if (PatchDispatcher.getPatch(2482, 3) != null) {
                PatchDispatcher.getPatch(2482, 3).dispatch(3, new Object[0], this);
                return;
            }

            // onFinish does not update the digits, so they keep the values from the last tick.
            if (onFinishListener != null) {
                onFinishListener.onCountDownFinish();
            }
        }
    }


    public interface OnCountDownFinishListener {
        void onCountDownFinish();
    }
}
