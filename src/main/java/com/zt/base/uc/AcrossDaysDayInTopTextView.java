/*
 * Shows an arrival time with a day-offset badge by inflating a layout that holds a time TextView
 * and a days TextView. The two-argument constructor reads colors, sizes, texts and unit from the
 * across_days_text attributes. setTimeText then replaces the time and days from a departure and an
 * arrival date string. setDayText decides whether the days view shows, and the other setters
 * restyle or hide the two views after inflation.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

public class AcrossDaysDayInTopTextView extends LinearLayout {

    private TextView mTextDays;
    private TextView mTextTime;
    private String timeText;
    private String daysText;
    private int timeColor;
    private int daysColor;
    private int timeSize;
    private int daysSize;
    private String unit;

    public AcrossDaysDayInTopTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults apply when an attribute is absent: time color gray_2, days color gray_6, time
        // size 20 and days size 12, both sizes later applied in sp.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.across_days_text);
        timeText = array.getString(R.styleable.across_days_text_time_text);
        daysText = array.getString(R.styleable.across_days_text_days_text);
        timeColor = array.getColor(R.styleable.across_days_text_time_color, getResources().getColor(R.color.gray_2));
        daysColor = array.getColor(R.styleable.across_days_text_days_color, getResources().getColor(R.color.gray_6));
        timeSize = array.getInteger(R.styleable.across_days_text_time_size, 20);
        daysSize = array.getInteger(R.styleable.across_days_text_days_size, 12);
        unit = array.getString(R.styleable.across_days_text_unit);
        // The array is recycled before initView, which uses only the copied fields.
        array.recycle();
        initView(context);
    }

    public AcrossDaysDayInTopTextView(Context context) {
        super(context, null);
    }

    private void initView(Context context) {
        if (PatchDispatcher.getPatch(2453, 1) != null) {
            PatchDispatcher.getPatch(2453, 1).dispatch(1, new Object[]{context}, this);
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.layout_time_across_days_day_in_top, this);
        this.mTextTime = (TextView) findViewById(R.id.textAcrossTime);
        this.mTextDays = (TextView) findViewById(R.id.textAcrossDays);
        // timeText and daysText here are the XML values and may be null; setDayText hides the days
        // view if StringUtil.strIsNotEmpty rejects daysText.
        this.mTextTime.setText(this.timeText);
        setDayText();
        this.mTextTime.setTextColor(this.timeColor);
        this.mTextDays.setTextColor(this.daysColor);
        // The one-argument setTextSize reads the value as sp, so a size of 20 shows as 20sp.
        this.mTextTime.setTextSize((float) this.timeSize);
        this.mTextDays.setTextSize((float) this.daysSize);
    }

    public void setTimeText(String setOut, String arrive) {
        if (PatchDispatcher.getPatch(2453, 2) != null) {
            PatchDispatcher.getPatch(2453, 2).dispatch(2, new Object[]{setOut, arrive}, this);
            return;
        }
        // arrive must be in yyyy-MM-dd HH:mm form; only its hour and minute part is shown.
        this.timeText = DateUtil.formatDate(arrive, "yyyy-MM-dd HH:mm", "HH:mm");
        this.daysText = String.valueOf(DateUtil.compareDay(setOut, arrive));
        // A count without a minus sign gets a plus sign and the unit. So 1 with unit d becomes
        // +1d, and 0 becomes +0, which setDayText then hides. A negative count such as -1 keeps
        // its minus sign and gets no unit.
        if (!this.daysText.contains("-")) {
            this.daysText = "+" + this.daysText + (TextUtils.isEmpty(this.unit) ? "" : this.unit);
        }
        this.mTextTime.setText(this.timeText);
        setDayText();
    }

    public void setTimeBold() {
        if (PatchDispatcher.getPatch(2453, 3) != null) {
            PatchDispatcher.getPatch(2453, 3).dispatch(3, new Object[0], this);
        } else {
            AppViewUtil.setTextBold(this.mTextTime);
        }
    }

    private void setDayText() {
        if (PatchDispatcher.getPatch(2453, 4) != null) {
            PatchDispatcher.getPatch(2453, 4).dispatch(4, new Object[0], this);
        } else if (!StringUtil.strIsNotEmpty(this.daysText) || this.daysText.startsWith("+0")) {
            this.mTextDays.setText("");
            this.mTextDays.setVisibility(View.GONE);
        } else {
            this.mTextDays.setText(this.daysText);
            this.mTextDays.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides whatever setDayText chose, but only until the next setTimeText call runs
     * setDayText again.
     */
    public void setDayVisibility(int visibility) {
        if (PatchDispatcher.getPatch(2453, 5) != null) {
            PatchDispatcher.getPatch(2453, 5).dispatch(5, new Object[]{new Integer(visibility)}, this);
        } else {
            this.mTextDays.setVisibility(visibility);
        }
    }

    public void setTimeTextColor(int color) {
        if (PatchDispatcher.getPatch(2453, 6) != null) {
            PatchDispatcher.getPatch(2453, 6).dispatch(6, new Object[]{new Integer(color)}, this);
        } else {
            this.mTextTime.setTextColor(color);
        }
    }

    public void setDaysTextColor(int color) {
        if (PatchDispatcher.getPatch(2453, 7) != null) {
            PatchDispatcher.getPatch(2453, 7).dispatch(7, new Object[]{new Integer(color)}, this);
        } else {
            this.mTextDays.setTextColor(color);
        }
    }

    public void setTimeTextSize(int size) {
        if (PatchDispatcher.getPatch(2453, 8) != null) {
            PatchDispatcher.getPatch(2453, 8).dispatch(8, new Object[]{new Integer(size)}, this);
        } else {
            // The unit is sp, the same unit the one-argument setTextSize uses for the days text.
            this.mTextTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
        }
    }

    public void setDaysTextSize(int size) {
        if (PatchDispatcher.getPatch(2453, 9) != null) {
            PatchDispatcher.getPatch(2453, 9).dispatch(9, new Object[]{new Integer(size)}, this);
        } else {
            this.mTextDays.setTextSize((float) size);
        }
    }
}
