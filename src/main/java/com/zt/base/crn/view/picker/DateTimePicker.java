/*
 * Shows scrolling wheels for choosing a date, a time of day, or a day plus a time, and reports the
 * chosen moment as epoch milliseconds. The chained setters store bounds, the starting value, the
 * minute step, the mode and a listener. Before show() they only record values. After it, each
 * setter except the listener one rebuilds the wheels, reusing them or, for a new mode, inflating
 * them again. show() replaces any -1 (unset) value with a default, inflates the layout for the
 * mode, and gives each wheel an adapter, a starting position and a selection callback. In DATE and
 * DATE_TIME modes a selection first pulls the wheels back inside minDate..maxDate and then posts
 * the listener with getSelectDate(), which rebuilds the value from currentDate overlaid with the
 * wheel positions; TIME-mode callbacks only post the listener.
 */
package com.zt.base.crn.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.android.basebusiness.ui.wheel.WheelAdapter;
import ctrip.android.basebusiness.ui.wheel.WheelPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateTimePicker extends LinearLayout {

    /**
     * DATE uses separate year, month and day wheels. TIME uses hour and minute wheels. DATE_TIME
     * uses one wheel listing each day with its weekday, plus hour and minute wheels. Each mode
     * inflates its own layout in setupViews.
     */
    public enum Type {
        DATE, TIME, DATE_TIME
    }


    /**
     * Neither constructor builds wheels; the view stays empty until show() inflates the layout for
     * the current type.
     */
    public DateTimePicker(Context context) {
        super(context);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private Type type = Type.DATE_TIME;
    /**
     * minDate, maxDate and currentDate are epoch milliseconds, with -1 meaning unset.
     * configDefault replaces any -1 when show() runs, and the clamping code skips a bound that is
     * still -1.
     */
    private long minDate = -1;
    private long maxDate = -1;
    private long currentDate = -1;
    /**
     * This is also the step between the minute wheel's items. Wherever it is used as a step or
     * divisor, a value of zero or less is first reset to 10.
     */
    private int minuteInterval = 10; //默认10分钟间隔
    private OnDateChangeListener onDateChangeListener;
    /**
     * Wheel references are looked up from the inflated layout; one left null tells getSelectDate
     * and adjustDatePickerTime that the current mode has no such wheel.
     */
    private WheelPickerView yearWheel;
    private WheelPickerView monthWheel;
    private WheelPickerView dayWheel;
    private WheelPickerView hourWheel;
    private WheelPickerView minuteWheel;
    private WheelPickerView dateWeekWheel;
    /**
     * False until show() has run. Setters check it so that, before showing, they only record
     * values instead of touching wheels that do not exist yet.
     */
    private boolean hasShowed;
    /**
     * Read only when the DATE_TIME day list is built, where it widens the range to whole years.
     */
    private boolean displayPast = false; //显示当前日期之前日期


    private void init(Type type) {
        // When getPatch returns a handler for this id, the call and its arguments go to that
        // handler and the body below does not run. Every method and callback here begins with the
        // same guard.
        if (PatchDispatcher.getPatch(1664, 1) != null) {
            PatchDispatcher.getPatch(1664, 1).dispatch(1, new Object[]{type}, this);
            return;
        }
        // The order matters: configDefault must fill the -1 markers before setupViews turns
        // minDate, maxDate and currentDate into Calendar values.
        this.type = type;
        configDefault();
        setupViews(true);
    }

    /**
     * 设置最大时间
     */
    public DateTimePicker setMaxDate(long maxDate) {
        if (PatchDispatcher.getPatch(1664, 2) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 2).dispatch(2, new Object[]{new Long(maxDate)}, this);
        }
        this.maxDate = maxDate;
        // After show(), changing a bound reruns setup on the existing wheels, rebuilding adapters
        // and positions from the new values without inflating again.
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 设置最小时间
     */
    public DateTimePicker setMinDate(long minDate) {
        if (PatchDispatcher.getPatch(1664, 3) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 3).dispatch(3, new Object[]{new Long(minDate)}, this);
        }
        this.minDate = minDate;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 设置当前时间
     */
    public DateTimePicker setCurrentDate(long currentDate) {
        if (PatchDispatcher.getPatch(1664, 4) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 4).dispatch(4, new Object[]{new Long(currentDate)}, this);
        }
        // The value is clamped only against bounds already set, so call setMinDate and setMaxDate
        // first. For example, with minDate 1000 a call with 500 stores 1000, while with no bounds
        // set 500 is stored unchanged.
        if (minDate != -1 && currentDate < minDate) {
            this.currentDate = minDate;
        } else if (maxDate != -1 && currentDate > maxDate) {
            this.currentDate = maxDate;
        } else {
            this.currentDate = currentDate;
        }
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 是否显示过去日期
     */
    public DateTimePicker enableDisplayPast(boolean enable) {
        if (PatchDispatcher.getPatch(1664, 5) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 5).dispatch(5, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
        }
        this.displayPast = enable;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 设置时间点间隔（默认10分钟）
     */
    public DateTimePicker setMinuteInterval(int minuteInterval) {
        if (PatchDispatcher.getPatch(1664, 6) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 6).dispatch(6, new Object[]{new Integer(minuteInterval)}, this);
        }
        this.minuteInterval = minuteInterval;
        if (hasShowed) {
            setupViews(false);
        }
        return this;
    }

    /**
     * 时间变更监听
     */
    public DateTimePicker setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        if (PatchDispatcher.getPatch(1664, 7) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 7).dispatch(7, new Object[]{onDateChangeListener}, this);
        }
        // No rebuild is needed, since notifyListener reads this field each time a selection
        // happens.
        this.onDateChangeListener = onDateChangeListener;
        return this;
    }

    /**
     * 设置类型
     */
    public DateTimePicker setType(Type type) {
        if (PatchDispatcher.getPatch(1664, 8) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1664, 8).dispatch(8, new Object[]{type}, this);
        }
        this.type = type;
        // A new type needs a different layout, so the views are removed and inflated again rather
        // than reused.
        if (hasShowed) {
            setupViews(true);
        }
        return this;
    }

    public void show() {
        if (PatchDispatcher.getPatch(1664, 9) != null) {
            PatchDispatcher.getPatch(1664, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Each call runs a full reload through init, so calling show() a second time discards the
        // current wheels and inflates a fresh layout.
        init(type);
        hasShowed = true;
    }

    private void setupViews(boolean isReload) {
        if (PatchDispatcher.getPatch(1664, 10) != null) {
            PatchDispatcher.getPatch(1664, 10).dispatch(10, new Object[]{new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (isReload) {
            // Clearing the children first keeps a reload from stacking a second layout under the
            // first one.
            removeAllViews();
        }
        switch (type) {
            case DATE_TIME:
                if (isReload) {
                    // View.inflate with this as root attaches the layout and returns this, so the
                    // config method finds the wheels by id within this picker.
                    configDateTimeView(inflate(getContext(), R.layout.crn_date_time_picker_date_time, this));
                } else {
                    // Without a reload the wheel fields from the last inflation are reused, so
                    // this branch relies on show() or setType having inflated the layout for the
                    // current type.
                    setupDateTimeViews();
                }
                break;
            case DATE:
                if (isReload) {
                    configDateView(inflate(getContext(), R.layout.crn_date_time_picker_date, this));
                } else {
                    setupDateViews();
                }
                break;
            case TIME:
                if (isReload) {
                    configTimeView(inflate(getContext(), R.layout.crn_date_time_picker_time, this));
                } else {
                    setupTimeViews();
                }
                break;
        }
    }

    private void configDefault() {
        if (PatchDispatcher.getPatch(1664, 11) != null) {
            PatchDispatcher.getPatch(1664, 11).dispatch(11, new Object[0], this);
            return;
        }
        if (minDate == -1) {
            // Only the year is changed, so the default minimum is today's month, day and time of
            // day in 1900; the default maximum below is the same moment in 2050.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 1900);
            minDate = calendar.getTimeInMillis();
        }
        if (maxDate == -1) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2050);
            maxDate = calendar.getTimeInMillis();
        }
        if (currentDate == -1) {
            // With no starting value the wheels open on the current time.
            currentDate = System.currentTimeMillis();
        }
    }

    private void configTimeView(View view) {
        if (PatchDispatcher.getPatch(1664, 12) != null) {
            PatchDispatcher.getPatch(1664, 12).dispatch(12, new Object[]{view}, this);
            return;
        }
        // Binds the hour and minute wheels of the TIME layout and then fills them; setupTimeViews
        // alone is used when the wheels already exist.
        hourWheel = (WheelPickerView) view.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) view.findViewById(R.id.minute);
        setupTimeViews();
    }

    private void setupTimeViews() {
        if (PatchDispatcher.getPatch(1664, 13) != null) {
            PatchDispatcher.getPatch(1664, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Positions come from currentDate. The TIME-mode callbacks only post the listener and do
        // no clamping against minDate or maxDate.
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);
        hourWheel.setAdapter(new DateAdapter(getHours()));
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        // hour items run 1..23 followed by "00", so midnight is the last item
        hourWheel.setCurrentItem(hour == 0 ? hourWheel.getAdapter().getItemsCount() - 1 : hour - 1);
        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1665, 1) != null) {
                    PatchDispatcher.getPatch(1665, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                notifyListener();
            }
        });
        // A step of zero or less would make getMinutes loop forever and the division below fail,
        // so such steps fall back to 10.
        if (minuteInterval <= 0) {
            minuteInterval = 10;
        }
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = currentCalendar.get(Calendar.MINUTE);
        // The position is rounded down to the step. Minute 37 with a 10-minute step gives item 3,
        // labelled 30, and minute 59 with a 15-minute step gives item 3, labelled 45.
        minuteWheel.setCurrentItem(minute / minuteInterval);
        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1676, 1) != null) {
                    PatchDispatcher.getPatch(1676, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                notifyListener();
            }
        });
    }

    private void configDateView(View view) {
        if (PatchDispatcher.getPatch(1664, 14) != null) {
            PatchDispatcher.getPatch(1664, 14).dispatch(14, new Object[]{view}, this);
            return;
        }
        yearWheel = (WheelPickerView) view.findViewById(R.id.year);
        monthWheel = (WheelPickerView) view.findViewById(R.id.month);
        dayWheel = (WheelPickerView) view.findViewById(R.id.day);
        setupDateViews();
    }

    private void setupDateViews() {
        if (PatchDispatcher.getPatch(1664, 15) != null) {
            PatchDispatcher.getPatch(1664, 15).dispatch(15, new Object[0], this);
            return;
        }
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minDate);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);
        // The year list spans at least 1970 to 2050 and is only ever widened. minDate's year
        // lowers the start if it is earlier, and maxDate's year raises the end if it is later.
        // With the defaults from configDefault this gives 1900 to 2050, which is 151 items.
        int min = 1970;
        if (minCalendar.get(Calendar.YEAR) > 0 && minCalendar.get(Calendar.YEAR) < min) {
            min = minCalendar.get(Calendar.YEAR);
        }
        int max = 2050;
        if (maxCalendar.get(Calendar.YEAR) > 0 && maxCalendar.get(Calendar.YEAR) > max) {
            max = maxCalendar.get(Calendar.YEAR);
        }
        List<String> years = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            years.add(i + "");
        }
        final DateAdapter dateYearAdapter = new DateAdapter(years);
        yearWheel.setAdapter(dateYearAdapter);
        // Years are matched by their text label, so the current year is found by formatting it the
        // same way.
        yearWheel.setCurrentItem(dateYearAdapter.indexOf(currentCalendar.get(Calendar.YEAR) + ""));
        yearWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1680, 1) != null) {
                    PatchDispatcher.getPatch(1680, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                // Setting day 1 before changing year and month keeps a large day from rolling
                // over. On the 31st, choosing February 2024 would otherwise count as 2 March and
                // report 31 days instead of 29.
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.DAY_OF_MONTH, 1);
                newCalendar.set(Calendar.YEAR, Integer.parseInt(dateYearAdapter.getItem(yearWheel.getCurrentItem())));
                newCalendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
                int newDays = newCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // The day wheel gets a new adapter only when the month length differs, so its item
                // list is not replaced on every year change.
                if (newDays != dayWheel.getAdapter().getItemsCount()) {
                    dayWheel.setAdapter(new DateAdapter(getDays(newDays)));
                }
                // Clamping runs before the listener is posted, so the reported value reflects any
                // wheels moved back inside the bounds.
                adjustDatePickerTime();
                notifyListener();
            }
        });
        // The day wheel is sized from the starting month, e.g. 30 items for an April starting
        // date, and its position is the 1-based day minus one.
        dayWheel.setAdapter(new DateAdapter(getDays(currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))));
        dayWheel.setCurrentItem(currentCalendar.get(Calendar.DAY_OF_MONTH) - 1);
        dayWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1681, 1) != null) {
                    PatchDispatcher.getPatch(1681, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                adjustDatePickerTime();
                notifyListener();
            }
        });
        // Month positions are zero-based like Calendar.MONTH, while the labels read 1 to 12.
        monthWheel.setAdapter(new DateAdapter(getMonths()));
        monthWheel.setCurrentItem(currentCalendar.get(Calendar.MONTH));
        monthWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1682, 1) != null) {
                    PatchDispatcher.getPatch(1682, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                Calendar newCalendar = Calendar.getInstance();
                newCalendar.set(Calendar.DAY_OF_MONTH, 1);
                newCalendar.set(Calendar.YEAR, Integer.parseInt(dateYearAdapter.getItem(yearWheel.getCurrentItem())));
                // Here the new month comes from the callback position rather than from the wheel,
                // and the year from the year wheel's label.
                newCalendar.set(Calendar.MONTH, position);
                int newDays = newCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (newDays != dayWheel.getAdapter().getItemsCount()) {
                    dayWheel.setAdapter(new DateAdapter(getDays(newDays)));
                }
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }


    private void configDateTimeView(View view) {
        if (PatchDispatcher.getPatch(1664, 16) != null) {
            PatchDispatcher.getPatch(1664, 16).dispatch(16, new Object[]{view}, this);
            return;
        }
        dateWeekWheel = (WheelPickerView) view.findViewById(R.id.date_week);
        hourWheel = (WheelPickerView) view.findViewById(R.id.hour);
        minuteWheel = (WheelPickerView) view.findViewById(R.id.minute);
        setupDateTimeViews();
    }

    private void setupDateTimeViews() {
        if (PatchDispatcher.getPatch(1664, 17) != null) {
            PatchDispatcher.getPatch(1664, 17).dispatch(17, new Object[0], this);
            return;
        }
        List<String> dateList = new ArrayList<>();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxDate);
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.setTimeInMillis(minDate);
        final Calendar minCal = Calendar.getInstance();
        final Calendar maxCal = Calendar.getInstance();
        if (displayPast) {
            // When past dates are displayed, the range covers the whole years from minDate's year
            // to maxDate's year. Otherwise it runs from minDate's day to maxDate's day at midnight.
            minCal.set(minCalendar.get(Calendar.YEAR), 0, 0, 0, 0);
            // Day 0 of January is read leniently as 31 December of the year before. So for years
            // 2020 to 2021 the list runs from 31 Dec 2019 to 31 Dec 2021, with hour and minute 0.
            maxCal.set(maxCalendar.get(Calendar.YEAR) + 1, 0, 0, 0, 0);
        } else {
            minCal.set(minCalendar.get(Calendar.YEAR), minCalendar.get(Calendar.MONTH), minCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);
            maxCal.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DAY_OF_MONTH), 0, 0);
        }
        final Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(currentDate);
        // Labels hold month, day and weekday but no year. In a Chinese default locale, E yields a
        // weekday beginning with 星期, which the replace below shortens to 周. The same format and
        // replace are used wherever a label is looked up, so all of them must stay in step.
        SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("M月d日 E");
        long minTimeInMillis = minCal.getTimeInMillis();
        // One day is 86,400,000 ms; the list advances by this fixed amount rather than by calendar
        // day.
        final long dayDiff = 24 * 60 * 60 * 1000;
        // The loop is inclusive at both ends: from 1 Jan 00:00 to 3 Jan 00:00 it yields three
        // labels.
        while (minTimeInMillis <= maxCal.getTimeInMillis()) {
            dateList.add(dayOfWeekFormat.format(new Date(minTimeInMillis)).replace("星期", "周"));
            minTimeInMillis = minTimeInMillis + dayDiff;
        }
        final DateAdapter dateAdapter = new DateAdapter(dateList);
        dateWeekWheel.setAdapter(dateAdapter);
        // The starting position is found by label, so it is the first entry whose text equals the
        // formatted currentDate.
        final int currentItem = dateAdapter.indexOf(dayOfWeekFormat.format(new Date(currentDate)).replace("星期", "周"));
        dateWeekWheel.setCurrentItem(currentItem);
        dateWeekWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1683, 1) != null) {
                    PatchDispatcher.getPatch(1683, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                Calendar selectCal = Calendar.getInstance();
                // Positions map back to days by arithmetic on the first entry: position 3 is
                // minCal plus three days. The resulting Calendar goes into the wheel's tag, which
                // getSelectDate reads for year, month and day.
                selectCal.setTimeInMillis(minCal.getTimeInMillis() + position * dayDiff);
                dateWeekWheel.setTag(selectCal);
                adjustDatePickerTime();
                notifyListener();
            }
        });
        // The starting position is set once now and again 100 ms later.
        dateWeekWheel.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1684, 1) != null) {
                    PatchDispatcher.getPatch(1684, 1).dispatch(1, new Object[0], this);
                    return;
                }
                dateWeekWheel.setCurrentItem(currentItem);
            }
        }, 100);
        // The tag must hold a Calendar before any selection, because getSelectDate casts and reads
        // it whenever this wheel exists.
        dateWeekWheel.setTag(currentCalendar);
        dateWeekWheel.setWrapSelectorWheel(false);
        // The hour and minute wheels are bound through helpers whose callbacks also clamp, unlike
        // the TIME-mode ones.
        updateHourWheel(currentCalendar);
        updateMinitueWheel(currentCalendar);
    }

    /**
     * Rebinds the DATE_TIME hour wheel from the given calendar. Its callback clamps through
     * adjustDatePickerTime before posting the listener. A null calendar or wheel leaves the wheel
     * untouched.
     */
    private void updateHourWheel(Calendar currentCalendar) {
        if (PatchDispatcher.getPatch(1664, 18) != null) {
            PatchDispatcher.getPatch(1664, 18).dispatch(18, new Object[]{currentCalendar}, this);
            return;
        }
        if (currentCalendar == null || hourWheel == null) {
            return;
        }
        hourWheel.setAdapter(new DateAdapter(getHours()));
        int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        hourWheel.setCurrentItem(hour == 0 ? hourWheel.getAdapter().getItemsCount() - 1 : hour - 1);
        hourWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1685, 1) != null) {
                    PatchDispatcher.getPatch(1685, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }

    /**
     * Does for minutes what the hour helper does for hours. The step is forced positive, the
     * position is the minute divided by the step, and selections are clamped before the listener
     * is posted.
     */
    private void updateMinitueWheel(Calendar currentCalendar) {
        if (PatchDispatcher.getPatch(1664, 19) != null) {
            PatchDispatcher.getPatch(1664, 19).dispatch(19, new Object[]{currentCalendar}, this);
            return;
        }
        if (null == currentCalendar) {
            return;
        }
        if (minuteInterval <= 0) {
            minuteInterval = 10;
        }
        minuteWheel.setAdapter(new DateAdapter(getMinutes(minuteInterval)));
        int minute = currentCalendar.get(Calendar.MINUTE);
        minuteWheel.setCurrentItem(minute / minuteInterval);
        minuteWheel.setOnItemSelectedListener(new WheelPickerView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPickerView picker, int position) {
                if (PatchDispatcher.getPatch(1686, 1) != null) {
                    PatchDispatcher.getPatch(1686, 1).dispatch(1, new Object[]{picker, new Integer(position)}, this);
                    return;
                }
                adjustDatePickerTime();
                notifyListener();
            }
        });
    }

    /**
     * Pulls the wheels back to minDate or maxDate when the combined selection reaches or passes
     * one of them. Both tests are inclusive, so a value equal to a bound also counts as adjusted,
     * and minDate is tested first. Example: with minDate at 10:30, a selection of 10:20 that day
     * becomes 10:30, and each wheel that exists is moved to that moment.
     */
    private void adjustDatePickerTime() {
        if (PatchDispatcher.getPatch(1664, 20) != null) {
            PatchDispatcher.getPatch(1664, 20).dispatch(20, new Object[0], this);
            return;
        }
        boolean adjusted = false;
        long dateTimeMillis = getSelectDate();
        if (minDate != -1 && dateTimeMillis <= minDate) {
            adjusted = true;
            dateTimeMillis = minDate;
        } else if (maxDate != -1 && dateTimeMillis >= maxDate) {
            adjusted = true;
            dateTimeMillis = maxDate;
        }
        if (adjusted) {
            // minDateCal holds whichever bound was applied, the maximum as well as the minimum.
            Calendar minDateCal = Calendar.getInstance();
            minDateCal.setTimeInMillis(dateTimeMillis);
            if (yearWheel != null && yearWheel.getAdapter() != null) {
                // Each wheel is set now and again by posts at 100 ms and 200 ms, so it returns to
                // the clamped item even if its position changes in between.
                final int yearItem = yearWheel.getAdapter().indexOf(minDateCal.get(Calendar.YEAR) + "");
                yearWheel.setCurrentItem(yearItem);
                yearWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1666, 1) != null) {
                            PatchDispatcher.getPatch(1666, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        yearWheel.setCurrentItem(yearItem);
                    }
                }, 100);
                yearWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1667, 1) != null) {
                            PatchDispatcher.getPatch(1667, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        yearWheel.setCurrentItem(yearItem);
                    }
                }, 200);
            }
            if (monthWheel != null) {
                // Calendar.MONTH is zero-based and matches the month wheel's positions directly.
                final int monthItem = minDateCal.get(Calendar.MONTH);
                monthWheel.setCurrentItem(monthItem);
                monthWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1668, 1) != null) {
                            PatchDispatcher.getPatch(1668, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        monthWheel.setCurrentItem(monthItem);
                    }
                }, 100);
                monthWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1669, 1) != null) {
                            PatchDispatcher.getPatch(1669, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        monthWheel.setCurrentItem(monthItem);
                    }
                }, 200);
            }
            if (dateWeekWheel != null && dateWeekWheel.getAdapter() != null) {
                SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("M月d日 E");
                // The day-with-weekday wheel is located by label, using the same format the list
                // was built with.
                final int dateItem = dateWeekWheel.getAdapter().indexOf(dayOfWeekFormat.format(new Date(dateTimeMillis)).replace("星期", "周"));
                dateWeekWheel.setCurrentItem(dateItem);
                // Updating the tag makes later getSelectDate calls use the clamped day.
                dateWeekWheel.setTag(minDateCal);
                dateWeekWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1670, 1) != null) {
                            PatchDispatcher.getPatch(1670, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        dateWeekWheel.setCurrentItem(dateItem);
                    }
                }, 100);
                dateWeekWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1671, 1) != null) {
                            PatchDispatcher.getPatch(1671, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        dateWeekWheel.setCurrentItem(dateItem);
                    }
                }, 200);
            }
            if (dayWheel != null) {
                // Day positions are the day of month minus one, e.g. the 15th is item 14.
                final int dayItem = minDateCal.get(Calendar.DAY_OF_MONTH) - 1;
                dayWheel.setCurrentItem(dayItem);
                dayWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1672, 1) != null) {
                            PatchDispatcher.getPatch(1672, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        dayWheel.setCurrentItem(dayItem);
                    }
                }, 100);
                dayWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1673, 1) != null) {
                            PatchDispatcher.getPatch(1673, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        dayWheel.setCurrentItem(dayItem);
                    }
                }, 200);
            }
            if (hourWheel != null && hourWheel.getAdapter() != null) {
                final int hour = minDateCal.get(Calendar.HOUR_OF_DAY);
                // Hour 0 maps to the last item, labelled 00; hour 18 maps to item 17.
                final int hourItem = hour == 0 ? hourWheel.getAdapter().getItemsCount() - 1 : hour - 1;
                hourWheel.setCurrentItem(hourItem);
                hourWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1674, 1) != null) {
                            PatchDispatcher.getPatch(1674, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        hourWheel.setCurrentItem(hourItem);
                    }
                }, 100);
                hourWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1675, 1) != null) {
                            PatchDispatcher.getPatch(1675, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        hourWheel.setCurrentItem(hourItem);
                    }
                }, 200);
            }
            if (minuteWheel != null) {
                final int minute = minDateCal.get(Calendar.MINUTE);
                if (minuteInterval <= 0) {
                    minuteInterval = 10;
                }
                final int minuteItem;
                // The clamped minute is rounded down to the step. With maxDate at 18:45 and a
                // 10-minute step the wheel shows 40, and a later getSelectDate gives 18:40.
                minuteWheel.setCurrentItem(minuteItem = (minute / minuteInterval));
                minuteWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1677, 1) != null) {
                            PatchDispatcher.getPatch(1677, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        minuteWheel.setCurrentItem(minuteItem);
                    }
                }, 100);
                minuteWheel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1678, 1) != null) {
                            PatchDispatcher.getPatch(1678, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        minuteWheel.setCurrentItem(minuteItem);
                    }
                }, 200);
            }
        }
    }

    /**
     * Rebuilds the selection by starting from currentDate and overwriting fields from each wheel
     * that exists. Parts with no wheel, such as the time of day in DATE mode and the seconds in
     * every mode, keep currentDate's values.
     */
    public long getSelectDate() {
        if (PatchDispatcher.getPatch(1664, 21) != null) {
            return (Long) PatchDispatcher.getPatch(1664, 21).dispatch(21, new Object[0], this);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        if (dateWeekWheel != null) {
            Calendar dateCal = (Calendar) dateWeekWheel.getTag();
            // Only year, month and day come from the tag; hour and minute are set below from their
            // wheels.
            calendar.set(dateCal.get(Calendar.YEAR), dateCal.get(Calendar.MONTH), dateCal.get(Calendar.DAY_OF_MONTH));
        }
        if (yearWheel != null) {
            // The year comes from parsing the selected label, e.g. item 0 of a list starting at
            // 1900 gives 1900.
            calendar.set(Calendar.YEAR, Integer.parseInt((String) yearWheel.getAdapter().getItem(yearWheel.getCurrentItem())));
        }
        if (monthWheel != null) {
            calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());
        }
        if (dayWheel != null) {
            calendar.set(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem() + 1);
        }
        if (hourWheel != null && minuteWheel != null) {
            // Item i stands for hour i + 1, except item 23, which stands for 0: item 8 gives 9 and
            // item 23 gives 0. The minute is position times step, e.g. item 3 with a 15-minute
            // step gives 45.
            calendar.set(Calendar.HOUR_OF_DAY, (hourWheel.getCurrentItem() + 1) == 24 ? 0 : (hourWheel.getCurrentItem() + 1));
            calendar.set(Calendar.MINUTE, minuteWheel.getCurrentItem() * minuteInterval);
        }
        return calendar.getTimeInMillis();
    }

    private List<String> getDays(int days) {
        if (PatchDispatcher.getPatch(1664, 22) != null) {
            return (List<String>) PatchDispatcher.getPatch(1664, 22).dispatch(22, new Object[]{new Integer(days)}, this);
        }

        // Labels run from 1 to days without padding; a count of 0 or less gives an empty list.
        List<String> daysList = new ArrayList<>();
        for(int i = 1; i <= days; i++) {
            daysList.add(i + "");
        }
        return daysList;
    }

    private List<String> getMonths() {
        if (PatchDispatcher.getPatch(1664, 23) != null) {
            return (List<String>) PatchDispatcher.getPatch(1664, 23).dispatch(23, new Object[0], this);
        }
        List<String> daysList = new ArrayList<>();
        for(int i = 1; i <= 12; i++) {
            daysList.add(i + "");
        }
        return daysList;
    }

    private List<String> getHours() {
        if (PatchDispatcher.getPatch(1664, 24) != null) {
            return (List<String>) PatchDispatcher.getPatch(1664, 24).dispatch(24, new Object[0], this);
        }

        // Twenty-four labels: 1 to 23 unpadded, then 00 for midnight at the end.
        List<String> hoursList = new ArrayList<>();
        for(int i = 1; i < 24; i++) {
            hoursList.add(i + "");
        }
        hoursList.add("00");
        return hoursList;
    }

    private List<String> getMinutes(int interval) {
        if (PatchDispatcher.getPatch(1664, 25) != null) {
            return (List<String>) PatchDispatcher.getPatch(1664, 25).dispatch(25, new Object[]{new Integer(interval)}, this);
        }

        List<String> minuteList = new ArrayList<>();
        // Labels start at 0 and go up by the step to at most 59, padded to two digits below 10.
        // Step 10 gives 00, 10 up to 50, and step 7 gives nine labels ending at 56. The step must
        // be positive or the loop never ends, which the callers ensure.
        for (int i = 0; i <= 59; i += interval) {
            minuteList.add(i < 10 ? "0" + i : i + "");
        }
        return minuteList;
    }

    private void notifyListener() {
        if (PatchDispatcher.getPatch(1664, 26) != null) {
            PatchDispatcher.getPatch(1664, 26).dispatch(26, new Object[0], this);
            return;
        }
        if (onDateChangeListener != null) {
            // The listener runs from a post on this view's queue, so getSelectDate is read when
            // the post runs, after any clamping done in the same callback. Nothing is posted
            // without a listener.
            post(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1679, 1) != null) {
                        PatchDispatcher.getPatch(1679, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    onDateChangeListener.onDateChange(getSelectDate());
                }
            });
        }
    }

    /**
     * Wraps a list of labels for a wheel, with positions equal to list indexes.
     */
    private static class DateAdapter implements WheelAdapter {
        List<String> data = new ArrayList<>();

        public DateAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getItemsCount() {
            if (PatchDispatcher.getPatch(1687, 1) != null) {
                return (Integer) PatchDispatcher.getPatch(1687, 1).dispatch(1, new Object[0], this);
            }
            return data.size();
        }

        @Override
        public String getItem(int index) {
            if (PatchDispatcher.getPatch(1687, 2) != null) {
                return (String) PatchDispatcher.getPatch(1687, 2).dispatch(2, new Object[]{new Integer(index)}, this);
            }
            // An index outside the list yields an empty string rather than an exception.
            String value = "";
            try {
                value = data.get(index);
            } catch (IndexOutOfBoundsException e) {

            }
            return value;
        }

        @Override
        public int indexOf(Object o) {
            if (PatchDispatcher.getPatch(1687, 3) != null) {
                return (Integer) PatchDispatcher.getPatch(1687, 3).dispatch(3, new Object[]{o}, this);
            }
            // Matching uses equals on the stored strings, so callers look items up by their exact
            // label text.
            return data.indexOf(o);
        }
    }

    /**
     * Receives the selection as epoch milliseconds from getSelectDate.
     */
    public interface OnDateChangeListener {
        void onDateChange(long selectTime);
    }
}
