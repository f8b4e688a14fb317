/*
 * Shows a dialog with year, month and day wheels and hands the chosen date to a PriorityListener
 * as a yyyy-MM-dd string. onCreate inflates the layout, initView wires the views, initWheelView
 * fills the label arrays and places each wheel at the given Calendar, and updateDays then trims
 * the month and day lists; updateDays runs again whenever the year or month wheel moves. Each
 * wheel's value is an index into its label array, and the chosen numbers are read back by
 * stripping the 年, 月 or 日 suffix from the label. The server's current date, not the device clock,
 * limits which months and days are offered.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;

import java.util.Calendar;

public class TimePickerWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TimePickerWheelDialog dialog;
    private RestrictSizeLinearLayout restrictSizeLayout;
    private TextView txt_title, btnSet, btnCancel;
    private NumberPicker wv_year, wv_month, wv_day;
    private int showYear = 1970, showMonth = 1, showDay = 1;
    /**
     * The wheels hold indices into these arrays, and updateDays replaces arr_month and arr_day, so
     * any read must pair a wheel value with the current array.
     */
    private String[] arr_year, arr_month, arr_day;
    /**
     * Zero in either bound means a default: 1913 for the lowest year, and the server's current
     * year for the highest.
     */
    private int mMinYear, mMaxYear;
    private Calendar calendar;
    private String mTitleStr;
    private PriorityListener priorityListener;

    /**
     * 是否仅仅选择出生日期
     */
    private boolean isSelectBirth;

    /**
     * One style shared by every instance built through the full constructor.
     */
    private static int theme = R.style.numberPickerTheme;

    public TimePickerWheelDialog(Context context) {
        super(context);
    }

    /**
     * Passes 0 for both year bounds, so initWheelView picks the default range.
     */
    public TimePickerWheelDialog(Context context, PriorityListener listener, Calendar calendar) {
        this(context, listener, calendar, 0, 0);
    }

    public TimePickerWheelDialog(Context context, PriorityListener listener, Calendar calendar, int minYear, int maxYear) {
        this(context, listener, calendar, minYear, maxYear, "");
    }

    /**
     * Turns birth-date mode on by default.
     */
    public TimePickerWheelDialog(Context context, PriorityListener listener, Calendar calendar, int minYear, int maxYear, String titleStr) {
        this(context, listener, calendar, minYear, maxYear, titleStr, true);
    }

    /**
     * Only stores the arguments; the views do not exist until onCreate.
     */
    public TimePickerWheelDialog(Context context, PriorityListener listener, Calendar calendar, int minYear, int maxYear, String titleStr, boolean isSelectBirth) {
        super(context, theme);
        this.context = context;
        this.dialog = this;
        this.calendar = calendar;
        this.priorityListener = listener;
        this.dialog.setCanceledOnTouchOutside(true);
        this.mMinYear = minYear;
        this.mMaxYear = maxYear;
        this.mTitleStr = titleStr;
        this.isSelectBirth = isSelectBirth;
    }

    public interface PriorityListener {
        void refreshPriorityUI(String priority);
    }

    /**
     * 滚动监听事件
     */
    NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
            // If a patch is registered for this method, the call goes to it and the code below is
            // skipped; every method in this file starts with the same check.
            if (PatchDispatcher.getPatch(2642, 1) != null) {
                PatchDispatcher.getPatch(2642, 1).dispatch(1, new Object[]{wheel, new Integer(oldVal), new Integer(newVal)}, this);
                return;
            }
            // Attached only to the year and month wheels, since moving either can change how many
            // months and days are valid.
            updateDays();
        }
    };

    @Override
    public void onCreate(Bundle args) {
        if (PatchDispatcher.getPatch(2641, 1) != null) {
            PatchDispatcher.getPatch(2641, 1).dispatch(1, new Object[]{args}, this);
            return;
        }
        super.onCreate(args);
        // setContentView must come before initView, whose findViewById calls need the layout, and
        // initView before updateDays, which reads the arrays and wheel values initView sets.
        this.setContentView(R.layout.activity_time_picker_wheel);
        initView();
        updateDays();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(2641, 2) != null) {
            PatchDispatcher.getPatch(2641, 2).dispatch(2, new Object[0], this);
            return;
        }
        restrictSizeLayout = (RestrictSizeLinearLayout) this.findViewById(R.id.layout_content);
        // Minimum and maximum both equal the display width, so the content spans exactly the
        // screen width.
        restrictSizeLayout.setMinimumWidth(DisplayUtil.getDisplayWidth(context));
        restrictSizeLayout.setMaxWidth(DisplayUtil.getDisplayWidth(context));
        wv_year = (NumberPicker) this.findViewById(R.id.wv_year);
        wv_month = (NumberPicker) this.findViewById(R.id.wv_month);
        wv_day = (NumberPicker) this.findViewById(R.id.wv_day);
        btnSet = (TextView) this.findViewById(R.id.txt_set);
        btnCancel = (TextView) findViewById(R.id.txt_cancel);
        txt_title = (TextView) findViewById(R.id.txt_title);
        // An empty or null title falls back to the default birth-date title.
        txt_title.setText(StringUtil.strIsNotEmpty(mTitleStr) ? mTitleStr : "选择出生日期");
        btnSet.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        initWheelView();
    }

    private void initWheelView() {
        if (PatchDispatcher.getPatch(2641, 3) != null) {
            PatchDispatcher.getPatch(2641, 3).dispatch(3, new Object[0], this);
            return;
        }
        // With both bounds 0 and a current server year Y, the range is 1913 to Y and arr_year[0]
        // is "1913年"; a mMaxYear below Y is raised to Y.
        int minYear = mMinYear == 0 ? 1913 : mMinYear;
        Calendar c = DateUtil.DateToCal(PubFun.getServerTime());
        int maxYear = mMaxYear < c.get(Calendar.YEAR) ? c.get(Calendar.YEAR) : mMaxYear;

        arr_year = new String[maxYear - minYear + 1];
        for (int i = minYear; i <= maxYear; i++) {
            arr_year[i - minYear] = String.format("%s年", (i + ""));
        }
        arr_month = new String[12];
        for (int i = 1; i <= 12; i++) {
            arr_month[i - 1] = i + "月";
        }
        // All 31 day labels for now; updateDays trims them to the real month length right after in
        // onCreate.
        arr_day = new String[31];
        for (int i = 1; i <= 31; i++) {
            arr_day[i - 1] = i + "日";
        }

        showYear = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added to match the 1 to 12 labels.
        showMonth = calendar.get(Calendar.MONTH) + 1;
        showDay = calendar.get(Calendar.DAY_OF_MONTH);

        wv_year.setDisplayedValues(arr_year);
        wv_year.setMinValue(0);
        wv_year.setMaxValue(arr_year.length - 1);
        wv_year.setFocusable(false);
        // The year becomes its offset from minYear, e.g. 1990 with minYear 1913 gives index 77.
        wv_year.setValue(showYear - minYear);
        wv_year.getChildAt(0).setFocusable(false);

        wv_month.setDisplayedValues(arr_month);
        wv_month.setMinValue(0);
        wv_month.setMaxValue(arr_month.length - 1);
        wv_month.setFocusable(false);
        wv_month.setValue(showMonth - 1);
        wv_month.getChildAt(0).setFocusable(false);

        wv_day.setDisplayedValues(arr_day);
        wv_day.setMinValue(0);
        wv_day.setMaxValue(arr_day.length - 1);
        wv_day.setFocusable(false);
        wv_day.setValue(showDay - 1);
        wv_day.getChildAt(0).setFocusable(false);

        // The day wheel gets no listener because changing only the day never changes the other
        // lists.
        wv_year.setOnValueChangedListener(changeListener);
        wv_month.setOnValueChangedListener(changeListener);
    }

    /**
     * Rebuilds the month and day lists for the selected year and month, then moves each wheel to
     * its last entry if its index is at or past the new end.
     */
    void updateDays() {
        if (PatchDispatcher.getPatch(2641, 4) != null) {
            PatchDispatcher.getPatch(2641, 4).dispatch(4, new Object[0], this);
            return;
        }
        Calendar c = DateUtil.DateToCal(PubFun.getServerTime());
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;
        int curDay = c.get(Calendar.DAY_OF_MONTH);

        // Values are parsed back from the labels, so the label format and this parsing must change
        // together.
        int selectYear = Integer.parseInt(arr_year[wv_year.getValue()].replace("年", ""));
        int selectMonth = Integer.parseInt(arr_month[wv_month.getValue()].replace("月", ""));
        // In birth mode, choosing the current year while a later month is selected counts the days
        // of the current month instead.
        if (selectYear == curYear && isSelectBirth && selectMonth > curMonth) {
            selectMonth = curMonth;
        }
        // Day is set to 1 before month and year so a day like 31 cannot roll the lenient Calendar
        // into the next month before the maximum is read; February of a leap year then gives 29.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, selectMonth - 1);
        c.set(Calendar.YEAR, selectYear);

        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        arr_day = new String[maxDay];
        for (int i = 1; i <= maxDay; i++) {
            arr_day[i - 1] = i + "日";
        }

        // In birth mode the current year offers only months up to the current one, e.g. 5 labels
        // when the current month is May.
        if (selectYear == curYear && isSelectBirth) {
            arr_month = new String[curMonth];
            for (int i = 1; i <= curMonth; i++) {
                arr_month[i - 1] = i + "月";
            }
        } else {
            arr_month = new String[12];
            for (int i = 1; i <= 12; i++) {
                arr_month[i - 1] = i + "月";
            }
        }
        wv_month.setAdapter(0, arr_month.length - 1, arr_month);
        // Replaces range and labels in one call, then pulls the index back to the last entry if it
        // is at or past it, so a selected 12月 becomes the last month offered.
        wv_month.setValue(wv_month.getValue() >= arr_month.length - 1 ? arr_month.length - 1 : wv_month.getValue());

        // This cut applies with or without birth mode: in the current month of the current year
        // only days up to today remain, e.g. 15 labels on the 15th.
        if (selectYear == curYear && selectMonth == curMonth) {
            arr_day = new String[curDay];
            for (int i = 1; i <= curDay; i++) {
                arr_day[i - 1] = i + "日";
            }
        }
        wv_day.setAdapter(0, arr_day.length - 1, arr_day);
        // Same clamp as the months: index 30 (31日) in a 30-day month becomes index 29 (30日).
        wv_day.setValue(wv_day.getValue() >= arr_day.length - 1 ? arr_day.length - 1 : wv_day.getValue());
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2641, 5) != null) {
            PatchDispatcher.getPatch(2641, 5).dispatch(5, new Object[]{v}, this);
            return;
        }
        if (v.getId() == R.id.txt_set) {
            // Builds a year-month-day string from the labels, e.g. "1990-3-5", parses it with
            // DateUtil and reformats it with the pattern yyyy-MM-dd before calling the listener.
            Calendar calendar = DateUtil.strToCalendar(String.format("%s-%s-%s", arr_year[wv_year.getValue()]
                    .replace("年", ""), arr_month[wv_month.getValue()]
                    .replace("月", ""), arr_day[wv_day.getValue()]
                    .replace("日", "")));
            String str = DateUtil.formatDate(calendar, "yyyy-MM-dd");
            priorityListener.refreshPriorityUI(str);
            dismiss();
        } else if (v.getId() == R.id.txt_cancel) {
            // Cancel closes without calling the listener.
            dismiss();
        }
    }

}
