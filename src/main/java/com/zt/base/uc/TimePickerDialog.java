package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Self reference set only by the two themed constructors and used there to enable
     * cancel-on-touch-outside.
     */
    private TimePickerDialog dialog;
    private TextView btnSet, btnCancel;
    private NumberPicker wv_date, wv_hour, wv_min;
    private TextView titleView;

    /**
     * c* hold the 1-based month, day and hour of the earliest selectable moment (one hour after
     * the start time); f* hold the same parts of the fromDate/fromTime limit.
     */
    private int cMonth, cDay, cHour, fMonth, fDay, fHour;
    private static int theme = R.style.numberPickerTheme;
    /**
     * defaultTime becomes the only hour entry whenever a computed hour list comes out empty.
     */
    private String fromDate, fromTime, defaultTime = "23:00";
    private Calendar c_fromDate;
    /**
     * arr_date holds one label per date wheel index; arr_hours holds the current hour labels and
     * is replaced by updateDays; arr_mins holds "00分" to "50分".
     */
    private String[] arr_date, arr_hours, arr_mins;
    private boolean isChooseNowTime = false;
    /**
     * Parallel to arr_date: entry i is the Calendar for date index i, appended by getDatesArray.
     */
    private ArrayList<Calendar> arr_calender;

    private int afterHoursCount = 0;
    private String hourFormat = "%02d:00";//兼容 1. 00:00,    2. 00点

    private String title = "选择停止抢票时间";//兼容 1. 选择停止抢票时间,    2.选择用车时间

    /**
     * 0、1、2：决定显示哪些滚轮以及返回结果的格式
     */
    private int styleType = 0;
    /**
     * A non-empty dataList switches OK handling to list mode, where the selected entry's JSON is
     * returned.
     */
    private JSONArray dataList = null;

    /**
     * When non-empty, replaces server time as the start of the day range; parsed as "yyyy-MM-dd
     * HH:mm:ss".
     */
    private String startDateTime = "";

    public interface OnOkClickListener {
        /**
         * Receives the "date hour" label, a day-count label, hours from now, the limit-day flag
         * computed in onClick, and the date and hour wheel indexes.
         */
        void onclick(String dateStr, String dayStr, int hours, boolean isToday, int choiceReturn, int choiceStartTime);
    }

    public interface OnWeexClickListener {
        /**
         * Receives either a matching dataList item as JSON or a "yyyy-MM-dd HH:mm:00" string.
         */
        void weexOpenDialogClick(String selectText);
    }

    private OnOkClickListener onOkClickListener;
    private OnWeexClickListener onWeexClickListener;

    /**
     * Constructor for the weex callback. styleType 1 switches hour labels to the "点" suffix that
     * onClick later strips before parsing; a null or empty title falls back to the second built-in
     * title.
     */
    public TimePickerDialog(Context context, String fromDate, String fromTime,
                            int styleType, int afterHoursCount, JSONArray dataList,
                            String startDateTime, String title, OnWeexClickListener onWeexClickListener) {
        super(context, theme);
        dialog = this;
        this.onWeexClickListener = onWeexClickListener;
        this.styleType = styleType;
        if (styleType == 1) {
            this.hourFormat = "%02d点";
        }
        this.dataList = dataList;
        if (title != null && title.length() > 0) {
            this.title = title;
        } else {
            this.title = "选择用车时间";
        }
        this.afterHoursCount = afterHoursCount;
        this.startDateTime = startDateTime;
        this.context = context;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sets only the context: no listener, no date limit, default dialog theme.
     */
    public TimePickerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Constructor for the OK callback; styleType stays 0, so hour labels use "%02d:00", which
     * onClick and onclickEvent strip as ":00" before parsing.
     */
    public TimePickerDialog(Context context, String fromDate, String fromTime,
                            OnOkClickListener onOkClickListener) {
        super(context, theme);
        dialog = this;
        this.onOkClickListener = onOkClickListener;
        this.context = context;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If a patch is registered for this method id, the whole call is handed to it and the body
        // below is skipped; every method here starts the same way.
        if (PatchDispatcher.getPatch(2639, 1) != null) {
            PatchDispatcher.getPatch(2639, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jl_time_picker_wheel);
        // initView must run before updateDays, which reads wv_date and the arr_calender list that
        // initWheelView fills; true applies the first-time hour clamp.
        initView();
        updateDays(true);
    }

    private void initView() {
        if (PatchDispatcher.getPatch(2639, 2) != null) {
            PatchDispatcher.getPatch(2639, 2).dispatch(2, new Object[0], this);
            return;
        }
        titleView = (TextView) findViewById(R.id.txt_title);
        // The date wheel is the wv_month view and the hour wheel is the wv_day view.
        wv_date = (NumberPicker) findViewById(R.id.wv_month);
        wv_hour = (NumberPicker) findViewById(R.id.wv_day);
        wv_min = (NumberPicker) findViewById(R.id.wv_min);
        // styleType 1 shows the minute wheel, 2 hides hour and minute so only dates remain, and 0
        // keeps the layout's own visibility.
        if (styleType == 1) {
            wv_min.setVisibility(View.VISIBLE);
        } else if (styleType == 2) {
            wv_min.setVisibility(View.GONE);
            wv_hour.setVisibility(View.GONE);
        }

        btnSet = (TextView) findViewById(R.id.txt_set);
        btnCancel = (TextView) findViewById(R.id.txt_cancel);
        btnSet.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        initWheelView();
    }

    private void initWheelView() {
        if (PatchDispatcher.getPatch(2639, 3) != null) {
            PatchDispatcher.getPatch(2639, 3).dispatch(3, new Object[0], this);
            return;
        }
        titleView.setText(this.title);
        // List mode needs both styleType 2 and a dataList; if reading an entry throws, that entry
        // and later ones stay null.
        if (styleType == 2 && dataList != null) {
            String[] date_list = new String[dataList.size()];
            try {
                for (int i = 0; i < dataList.size(); i++) {
                    JSONObject jsonObject = dataList.getJSONObject(i);
                    date_list[i] = jsonObject.getString("showText");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            arr_date = date_list;
            wv_date.setDisplayedValues(arr_date);
            wv_date.setMinValue(0);
            wv_date.setMaxValue(arr_date.length - 1);
            wv_date.setFocusable(false);
            wv_date.getChildAt(0).setFocusable(false);
            wv_date.setWrapSelector(false);
            if (dataList != null && dataList.size() < 2) {
                wv_hour.setValue(0);
            } else {
                wv_hour.setValue(1);
            }
        } else {
            // Start is server time unless startDateTime is given.
            Calendar cal = DateUtil.DateToCal(PubFun.getServerTime());
            if (this.startDateTime != null && this.startDateTime.length() > 0) {
                cal = DateUtil.strToCalendar(this.startDateTime, "yyyy-MM-dd HH:mm:ss");
            }
            // Builds the limit from fromDate plus fromTime plus ":00", so fromDate must be
            // "yyyy-MM-dd" and fromTime "HH:mm".
            c_fromDate = DateUtil.strToCalendar(String.format("%s %s:00",
                    fromDate, fromTime), "yyyy-MM-dd HH:mm:ss");

            // Must be a fresh list before getDatesArray, which appends to it.
            arr_calender = new ArrayList<>();
            // The earliest choice is one hour ahead; at 23:30 this rolls into the next day, giving
            // that day's cDay and cHour 0.
            cal.add(Calendar.HOUR_OF_DAY, 1);
            cMonth = cal.get(Calendar.MONTH) + 1;
            cDay = cal.get(Calendar.DAY_OF_MONTH);
            cHour = cal.get(Calendar.HOUR_OF_DAY);

            fMonth = c_fromDate.get(Calendar.MONTH) + 1;
            fDay = c_fromDate.get(Calendar.DAY_OF_MONTH);
            fHour = c_fromDate.get(Calendar.HOUR_OF_DAY);

            // One label per calendar day from the start day through the limit day, inclusive.
            arr_date = getDatesArray(cal, c_fromDate);
            // Starts with all 24 hours; updateDays narrows the list once the date is known.
            arr_hours = new String[24];
            for (int i = 0; i < 24; i++) {
                String temp = String.format(hourFormat, i);
                arr_hours[i] = temp;
            }

            arr_mins = new String[6];
            for (int i = 0; i < 6; i++) {
                String temp = String.format("%d0分", i);
                arr_mins[i] = temp;
            }

            wv_date.setDisplayedValues(arr_date);
            wv_date.setMinValue(0);
            wv_date.setMaxValue(arr_date.length - 1);
            wv_date.setFocusable(false);
            wv_date.getChildAt(0).setFocusable(false);
            wv_date.setWrapSelector(false);
            wv_hour.setDisplayedValues(arr_hours);
            wv_hour.setMinValue(0);
            wv_hour.setMaxValue(arr_hours.length - 1);
            wv_hour.setFocusable(false);
            wv_hour.getChildAt(0).setFocusable(false);
            wv_hour.setWrapSelector(false);

            wv_min.setDisplayedValues(arr_mins);
            wv_min.setMinValue(0);
            wv_min.setMaxValue(arr_mins.length - 1);
            wv_min.setFocusable(false);
            wv_min.getChildAt(0).setFocusable(false);
            wv_min.setWrapSelector(false);

            // With the limit under two days away, preselect the last date and the second-to-last
            // hour; otherwise styleType 1 picks the first date and hour, and style 0 picks the
            // second-to-last date and 21:00.
            boolean isToday = isTodayOrTomorrow(c_fromDate);
            wv_min.setValue(0);
            if (isToday) {
                wv_date.setValue(arr_date.length - 1);
                wv_hour.setValue(arr_hours.length - 2 < 0 ? 0 : arr_hours.length - 2);
            } else {
                if (styleType == 1) {
                    wv_date.setValue(0);
                    wv_hour.setValue(0);
                } else if (styleType == 2) {
                    if (dataList != null && dataList.size() < 2) {
                        wv_hour.setValue(0);
                    } else {
                        wv_hour.setValue(1);
                    }
                } else {
                    wv_date.setValue(arr_date.length - 2 >= 0 ? arr_date.length - 2 : 0);
                    wv_hour.setValue(21);
                }
            }
        }
        // Every later change of date rebuilds the hour list through updateDays(false).
        wv_date.setOnValueChangedListener(changeListener);
    }

    /**
     * @param dateIndex    日期列的index
     * @param selectedTime 小时列的index
     */
    public void setValue(int dateIndex, int selectedTime) {
        if (PatchDispatcher.getPatch(2639, 4) != null) {
            PatchDispatcher.getPatch(2639, 4).dispatch(4, new Object[]{new Integer(dateIndex), new Integer(selectedTime)}, this);
            return;
        }
        // A negative index in either argument leaves both wheels unchanged.
        if (dateIndex >= 0 && selectedTime >= 0) {
            wv_date.setValue(dateIndex);
            wv_hour.setValue(selectedTime);
        }
    }

    /**
     * Array length is the day difference plus one, so a start on day 10 and limit on day 12 gives
     * three labels; a single day is labelled "今天", others "MM月dd日". Also appends a Calendar per
     * day to arr_calender, so callers reset that list first.
     */
    public String[] getDatesArray(Calendar froms, Calendar tos) {
        if (PatchDispatcher.getPatch(2639, 5) != null) {
            return (String[]) PatchDispatcher.getPatch(2639, 5).dispatch(5, new Object[]{froms, tos}, this);
        }
        String[] arr = new String[getDates(froms, tos) + 1];
        Calendar cal_i = (Calendar) froms.clone();
        for (int i = 0; i < arr.length; i++) {
            if (arr.length == 1) {
                arr[i] = "今天";
            } else {
                arr[i] = DateUtil.formatDate(cal_i, "MM月dd日");
            }
            arr_calender.add((Calendar) cal_i.clone());
            cal_i.add(Calendar.DAY_OF_YEAR, 1);
        }
        return arr;
    }

    /**
     * Counts calendar days, ignoring time of day: day-of-year difference plus the full length of
     * each year from froms' year up to tos' year. For froms on Dec 31 of a 365-day year and tos on
     * Jan 2: 2 - 365 + 365 = 2. tos's year must not be earlier than froms'.
     */
    public int getDates(Calendar froms, Calendar tos) {
        if (PatchDispatcher.getPatch(2639, 6) != null) {
            return (Integer) PatchDispatcher.getPatch(2639, 6).dispatch(6, new Object[]{froms, tos}, this);
        }
        int days = tos.get(Calendar.DAY_OF_YEAR) - froms.get(Calendar.DAY_OF_YEAR);
        int y2 = tos.get(Calendar.YEAR);
        if (froms.get(Calendar.YEAR) != y2) {
            Calendar clone = (Calendar) froms.clone();
            do {
                days += clone.getActualMaximum(Calendar.DAY_OF_YEAR);   //得到当年的实际天数
                clone.add(Calendar.YEAR, 1);
            } while (clone.get(Calendar.YEAR) != y2);
        }
        return days;
    }

    void updateDays(boolean isFirst) {
        if (PatchDispatcher.getPatch(2639, 7) != null) {
            PatchDispatcher.getPatch(2639, 7).dispatch(7, new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only date-range mode narrows hours; list mode leaves the hour wheel alone.
        if (dataList == null || dataList.size() < 1) {
            Calendar calendar = arr_calender.get(wv_date.getValue());
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Four cases for the selected day: both start and limit day gives cHour..fHour (cHour
            // 20, fHour 22 gives 20:00, 21:00, 22:00); start day only gives cHour..23; limit day
            // only gives 0..fHour; any other day gives 0..23.
            if (month == cMonth && day == cDay && month == fMonth && day == fDay) {
                arr_hours = new String[fHour - cHour + 1];
                for (int i = cHour; i <= fHour; i++) {
                    String temp = String.format(hourFormat, i);
                    arr_hours[i - cHour] = temp;
                }
                wv_hour.setAdapter(0, fHour - cHour > 0 ? fHour - cHour : 0, arr_hours);
            } else if (month == cMonth && day == cDay) {
                arr_hours = new String[24 - cHour];
                for (int i = cHour; i < 24; i++) {
                    String temp = String.format(hourFormat, i);
                    arr_hours[i - cHour] = temp;
                }
                wv_hour.setAdapter(0, arr_hours.length - 1, arr_hours);
            } else if (month == fMonth && day == fDay) {
                arr_hours = new String[fHour + 1];
                for (int i = 0; i <= fHour; i++) {
                    String temp = String.format(hourFormat, i);
                    arr_hours[i] = temp;
                }
                wv_hour.setAdapter(0, fHour, arr_hours);
            } else {
                arr_hours = new String[24];
                for (int i = 0; i < 24; i++) {
                    String temp = String.format(hourFormat, i);
                    arr_hours[i] = temp;
                }
                wv_hour.setAdapter(0, 23, arr_hours);
            }
            // This fallback runs after setAdapter, so it changes only the arr_hours that onClick
            // reads, not the labels shown.
            if (arr_hours.length == 0) {
                arr_hours = new String[1];
                arr_hours[0] = defaultTime;
            }
            // On the first pass near the limit, the value is clamped to the second-to-last hour;
            // later passes clamp to the last index so the old value stays in range. With old value
            // 22 and four new hours, the first pass gives 2 and later passes give 3.
            if (isFirst && isTodayOrTomorrow(c_fromDate)) {
                wv_hour.setValue(wv_hour.getValue() >= arr_hours.length - 2 ? arr_hours.length - 2 : wv_hour.getValue());
            } else {
                wv_hour.setValue(wv_hour.getValue() >= arr_hours.length - 1 ? arr_hours.length - 1 : wv_hour.getValue());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2639, 8) != null) {
            PatchDispatcher.getPatch(2639, 8).dispatch(8, new Object[]{v}, this);
            return;
        }
        if (v.getId() == R.id.txt_set) {
            // List mode: every dataList entry whose showText equals the selected label is sent, so
            // duplicate labels fire the callback more than once; exceptions are ignored and the
            // dialog still closes.
            if (dataList != null && dataList.size() >= 1) {
                String dateStr = arr_date[wv_date.getValue()];
                try {
                    for (int i = 0; i < dataList.size(); i++) {
                        JSONObject jsonObject = dataList.getJSONObject(i);
                        if (jsonObject.getString("showText").equals(dateStr)) {
                            if (onWeexClickListener != null) {
                                onWeexClickListener.weexOpenDialogClick(jsonObject.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                }

            } else {
                {
                    // arr_calender shares indexes with the date wheel.
                    Calendar calendar = arr_calender.get(wv_date.getValue());
                    Calendar calendarNow = DateUtil.DateToCal(PubFun.getServerTime());
                    if (styleType == 1) {
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Strips the suffixes before parsing, so "30分" gives 30 and "09点" gives 9.
                        int hour = Integer.parseInt(arr_hours[wv_hour.getValue()].replace("点", ""));
                        int min = Integer.parseInt(arr_mins[wv_min.getValue()].replace("分", ""));
                        String time = String.format("%d-%02d-%02d %02d:%02d:00", year, month, day, hour, min);
                        if (onWeexClickListener != null) {
                            onWeexClickListener.weexOpenDialogClick(time);
                        }
                    } else if (styleType == 2) {
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH) + 1;
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        // Date-only mode always reports midnight of the chosen day.
                        String time = String.format("%d-%02d-%02d %02d:%02d:00", year, month, day, 0, 0);
                        if (onWeexClickListener != null) {
                            onWeexClickListener.weexOpenDialogClick(time);
                        }
                    } else {
                        // Hours from now are day * 24 - current hour + chosen hour; at 14:xx, two
                        // days ahead at 21:00 gives 48 - 14 + 21 = 55.
                        int day = this.getDates(calendarNow, calendar);
                        int hour = Integer.parseInt(arr_hours[wv_hour.getValue()].replace(":00", ""));
                        int total_hour = day * 24 - calendarNow.get(Calendar.HOUR_OF_DAY) + hour;
                        String dateStr = String.format("%s %s", arr_date[wv_date.getValue()], arr_hours[wv_hour.getValue()]);
                        String dayStr = "";
                        if (day > 0) {
                            dayStr = String.format("抢%s天", day);
                        }
                        boolean is23Hour = false;
                        // The flag is set only on the limit day when the chosen hour is fHour or
                        // fHour + 1, so fromHour - hour is 1 or 0.
                        if (calendar.get(Calendar.MONTH) + 1 == fMonth && calendar.get(Calendar.DAY_OF_MONTH) == fDay) {
                            int fromHour = fHour + 1;
                            if (fromHour - hour >= 0 && fromHour - hour < 2) {
                                is23Hour = true;
                            }
                        }
                        if (onOkClickListener != null) {
                            onOkClickListener.onclick(dateStr, dayStr, total_hour, is23Hour, wv_date.getValue(), wv_hour.getValue());
                        }
                    }
                }
            }
            // Closes after OK in every mode, even with no listener set.
            dismiss();
        } else if (v.getId() == R.id.txt_cancel) {
            cancel();
        }
    }

    /**
     * Rebuilds the default selection that initWheelView and updateDays(true) would make, from
     * server time only (startDateTime is not used), and passes it to onOkClickListener, which must
     * be non-null here. Wheels and dataList are not read.
     */
    public void onclickEvent() {
        if (PatchDispatcher.getPatch(2639, 9) != null) {
            PatchDispatcher.getPatch(2639, 9).dispatch(9, new Object[0], this);
            return;
        }
        Calendar cal = DateUtil.DateToCal(PubFun.getServerTime());
        cal.add(Calendar.HOUR_OF_DAY, 1);
        cMonth = cal.get(Calendar.MONTH) + 1;
        cDay = cal.get(Calendar.DAY_OF_MONTH);
        cHour = cal.get(Calendar.HOUR_OF_DAY);

        Calendar calendar = DateUtil.strToCalendar(String.format("%s %s:00",
                fromDate, fromTime), "yyyy-MM-dd HH:mm:ss");
        fMonth = calendar.get(Calendar.MONTH) + 1;
        fDay = calendar.get(Calendar.DAY_OF_MONTH);
        fHour = calendar.get(Calendar.HOUR_OF_DAY);

        arr_calender = new ArrayList<>();
        arr_date = getDatesArray(cal, calendar);
        boolean isToday = isTodayOrTomorrow(calendar);
        // Same default as the wheels: last date when the limit is under two days away, else the
        // second-to-last, never below 0.
        int dateIndex = isToday ? arr_date.length - 1 : arr_date.length - 2;
        if (dateIndex < 0) {
            dateIndex = 0;
        }
        calendar = arr_calender.get(dateIndex);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month == cMonth && day == cDay && month == fMonth && day == fDay) {
            arr_hours = new String[fHour - cHour + 1];
            for (int i = cHour; i <= fHour; i++) {
                String temp = String.format(hourFormat, i);
                arr_hours[i - cHour] = temp;
            }
        } else if (month == cMonth && day == cDay) {
            arr_hours = new String[24 - cHour];
            for (int i = cHour; i < 24; i++) {
                String temp = String.format(hourFormat, i);
                arr_hours[i - cHour] = temp;
            }
        } else if (month == fMonth && day == fDay) {
            arr_hours = new String[fHour + 1];
            for (int i = 0; i <= fHour; i++) {
                String temp = String.format(hourFormat, i);
                arr_hours[i] = temp;
            }
        } else {
            arr_hours = new String[24];
            for (int i = 0; i < 24; i++) {
                String temp = String.format(hourFormat, i);
                arr_hours[i] = temp;
            }
        }
        if (arr_hours.length == 0) {
            arr_hours = new String[1];
            arr_hours[0] = defaultTime;
        }
        // Default hour index matches initWheelView: second-to-last when near, else 21, never below
        // 0.
        int hour = isToday ? arr_hours.length - 2 : 21;
        if (hour < 0) {
            hour = 0;
        }
        Calendar calendarNow = DateUtil.DateToCal(PubFun.getServerTime());
        day = this.getDates(calendarNow, calendar);
        int temp_hour = Integer.parseInt(arr_hours[hour].replace(":00", ""));
        int total_hour = day * 24 - calendarNow.get(Calendar.HOUR_OF_DAY) + temp_hour;

        String dateStr = String.format("%s %s", DateUtil.formatDate(calendar, "MM月dd日"), arr_hours[hour]);
        String dayStr = "";
        if (day > 0) {
            dayStr = String.format("抢%s天", day);
        }
        boolean is23Hour = false;
        if (calendar.get(Calendar.MONTH) + 1 == fMonth && calendar.get(Calendar.DAY_OF_MONTH) == fDay) {
            int fromHour = fHour + 1;
            if (fromHour - temp_hour >= 0 && fromHour - temp_hour < 2) {
                is23Hour = true;
            }
        }
        // A zero-hour result is raised to 1 here only; onClick reports zero as it is.
        if (total_hour == 0) {
            total_hour = 1;
        }
        onOkClickListener.onclick(dateStr, dayStr, total_hour, is23Hour, dateIndex, hour);
    }

    /**
     * Attached to the date wheel only, so hour and minute changes never rebuild the hour list.
     */
    NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (PatchDispatcher.getPatch(2640, 1) != null) {
                PatchDispatcher.getPatch(2640, 1).dispatch(1, new Object[]{picker, new Integer(oldVal), new Integer(newVal)}, this);
                return;
            }
            updateDays(false);
        }
    };

    /**
     * 判断选择的时间与当前服务器时间相差的天数是否在[0, 2)之内
     */
    private boolean isTodayOrTomorrow(Calendar selectDate) {
        if (PatchDispatcher.getPatch(2639, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(2639, 10).dispatch(10, new Object[]{selectDate}, this);
        }
        long timeOne = PubFun.getServerTime().getTime();
        long timeTwo = selectDate.getTimeInMillis();
        // Integer division truncates toward zero, so anything from just under a day in the past up
        // to just under 48 hours ahead counts; 47 hours gives 1 (true), 48 gives 2 (false).
        int diffDay = (int) ((timeTwo - timeOne) / (1000 * 60 * 60 * 24));
        if (diffDay >= 0 && diffDay < 2) {
            return true;
        } else {
            return false;
        }
    }
}
