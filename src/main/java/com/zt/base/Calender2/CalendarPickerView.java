/*
 * Builds twelve month grids starting at the month of the date given to init, keeps the chosen
 * dates in selectedDates and shows each month through MonthAdapter. Every change to the selection
 * goes through selectDate, which applies the mode's rule and then calls rebuild to recompute all
 * cells, so the cells always mirror selectedDates. init must run before any selection: until then
 * minCal is null and selectDate ignores every date. Taps reach cellClickListener, which is handed
 * to each MonthView; it selects, may show the range toast, then tells the outside listener.
 */
package com.zt.base.Calender2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Scrolling list of months from the given first date for a year, in which the user picks one
 * date, several dates, or a range (SelectionMode). In a range the end may lie at most
 * limitIntervalInRange days after the start; a tap outside that, before the start or after a
 * finished range starts a new range. Dates before the first date are not selectable.
 */
public class CalendarPickerView extends ListView {

    /**
     * Number of months built, and the span from minCal to the exclusive maxCal bound, so a date
     * exactly twelve months after minDate is already out of range.
     */
    private static final int MONTH_COUNT = 12;

    private final List<MonthDescriptor> months = new ArrayList<MonthDescriptor>();
    /**
     * Same index as months; each entry is a list of week rows of seven cells, rebuilt from scratch
     * by rebuild.
     */
    private final List<List<List<MonthCellDescriptor>>> cells = new ArrayList<List<List<MonthCellDescriptor>>>();
    /**
     * Dates are kept at midnight. In SINGLE mode the list holds at most one date. In MULTIPLE mode
     * it is kept sorted. In RANGE mode it holds the start and, once chosen, the end, so never more
     * than two dates.
     */
    private final List<Date> selectedDates = new ArrayList<Date>();
    private final MonthAdapter adapter = new MonthAdapter();
    private final Locale locale = Locale.getDefault();
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar minCal;
    private Calendar maxCal;
    /**
     * Zero or less means no limit; selectDate reads it as each date is picked.
     */
    private int limitIntervalInRange = 0;
    private String rangeSelectedToast;
    private DayViewAdapter dayViewAdapter = new DefaultDayViewAdapter();
    private List<CalendarCellDecorator> decorators;
    private OnDateSelectedListener dateListener;

    private final MonthView.Listener cellClickListener = new MonthView.Listener() {
        @Override
        public void handleClick(MonthCellDescriptor cell) {
            // Padding days of neighbouring months and dates outside minCal..maxCal are ignored,
            // with no listener call.
            if (!cell.isSelectable() || !cell.isCurrentMonth()) {
                return;
            }
            Date date = cell.getDate();
            selectDate(date);
            // Once a range is complete, the toast text is a format pattern with the day count as
            // argument: an end three days after the start gives 3.
            if (selectionMode == SelectionMode.RANGE && selectedDates.size() > 1 && !TextUtils.isEmpty(rangeSelectedToast)) {
                Toast.makeText(getContext(), String.format(rangeSelectedToast, daysBetween(selectedDates.get(0), selectedDates.get(1))), Toast.LENGTH_SHORT).show();
            }
            if (dateListener != null) {
                dateListener.onDateSelected(date);
            }
        }
    };

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }

    /**
     * Resets the mode and selection and normalizes minDate to midnight; limitIntervalInRange and
     * the range toast keep their earlier values.
     */
    public FluentInitializer init(Date minDate, SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        selectedDates.clear();
        minCal = Calendar.getInstance(locale);
        minCal.setTime(minDate);
        clearTime(minCal);
        maxCal = (Calendar) minCal.clone();
        maxCal.add(Calendar.MONTH, MONTH_COUNT);
        rebuild();
        return new FluentInitializer();
    }

    public class FluentInitializer {
        /**
         * Call this before withSelectedDates if the limit should also apply to the initial range,
         * because selectDate reads it as each date is added.
         */
        public FluentInitializer setLimitIntervalInRange(int days) {
            limitIntervalInRange = days;
            return this;
        }

        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selectedDates.clear();
            if (dates != null) {
                for (Date date : dates) {
                    // Each date passes through the mode's rule, so in SINGLE only the last valid
                    // date stays and dates out of range are dropped; each call rebuilds all
                    // months.
                    selectDate(date);
                }
            }
            if (!selectedDates.isEmpty()) {
                Calendar first = Calendar.getInstance(locale);
                first.setTime(selectedDates.get(0));
                // Month offset from minCal using zero-based Calendar.MONTH: minCal in month 10 and
                // a date in month 1 of the next year give 12 + 1 - 10 = 3.
                int index = (first.get(Calendar.YEAR) - minCal.get(Calendar.YEAR)) * 12 + first.get(Calendar.MONTH) - minCal.get(Calendar.MONTH);
                // Index 0 needs no scroll; indices outside the built months are skipped.
                if (index > 0 && index < months.size()) {
                    setSelection(index);
                }
            }
            return this;
        }

        public FluentInitializer setRangeSelectedToast(String toast) {
            rangeSelectedToast = toast;
            return this;
        }
    }

    /**
     * Normalizes the date to midnight, drops it if init has not run or it lies before minCal or on
     * or after maxCal, applies the mode's rule, then rebuilds.
     */
    private void selectDate(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        clearTime(cal);
        if (minCal == null || cal.before(minCal) || !cal.before(maxCal)) {
            return;
        }
        Date day = cal.getTime();
        switch (selectionMode) {
            case SINGLE:
                selectedDates.clear();
                selectedDates.add(day);
                break;
            case MULTIPLE:
                // A date already present is removed, otherwise added; equality holds because both
                // sides were cleared to midnight.
                if (!selectedDates.remove(day)) {
                    selectedDates.add(day);
                    Collections.sort(selectedDates);
                }
                break;
            case RANGE:
                // A new range starts when there is no lone start, when the tap is on or before the
                // start, or when it is beyond the limit. With a limit of 30, a tap 31 days after
                // the start becomes the new start, while a tap 30 days after becomes the end.
                boolean newRange = selectedDates.size() != 1 || !day.after(selectedDates.get(0))
                        || (limitIntervalInRange > 0 && daysBetween(selectedDates.get(0), day) > limitIntervalInRange);
                if (newRange) {
                    selectedDates.clear();
                }
                selectedDates.add(day);
                break;
        }
        rebuild();
    }

    private static void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private static long daysBetween(Date start, Date end) {
        // Rounds so that a span crossing a daylight-saving change still counts whole days: 25
        // hours gives 1.04, rounded to 1.
        return Math.round((end.getTime() - start.getTime()) / (24d * 60 * 60 * 1000));
    }

    /** Recomputes every month's cells from the range and the selection. */
    private void rebuild() {
        months.clear();
        cells.clear();
        Calendar today = Calendar.getInstance(locale);
        clearTime(today);
        // Range states appear only for a finished range; a lone start shows just as selected.
        Date rangeStart = selectionMode == SelectionMode.RANGE && selectedDates.size() > 1 ? selectedDates.get(0) : null;
        Date rangeEnd = rangeStart == null ? null : selectedDates.get(selectedDates.size() - 1);
        SimpleDateFormat labelFormat = new SimpleDateFormat("yyyy年M月", locale);
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        for (int m = 0; m < MONTH_COUNT; m++) {
            months.add(new MonthDescriptor(labelFormat.format(month.getTime())));
            List<List<MonthCellDescriptor>> weeks = new ArrayList<List<MonthCellDescriptor>>();
            Calendar cal = (Calendar) month.clone();
            // Days to step back to the week's first day: with Monday first (2) and the 1st on a
            // Sunday (1), offset -1 wraps to 6.
            int offset = cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek();
            cal.add(Calendar.DATE, -(offset < 0 ? offset + 7 : offset));
            Calendar nextMonth = (Calendar) month.clone();
            nextMonth.add(Calendar.MONTH, 1);
            // Whole weeks are added until a week starts in the next month, so the last row may
            // hold next-month days marked not current.
            while (cal.before(nextMonth)) {
                List<MonthCellDescriptor> week = new ArrayList<MonthCellDescriptor>();
                for (int c = 0; c < 7; c++) {
                    Date date = cal.getTime();
                    boolean currentMonth = cal.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    boolean selectable = currentMonth && !cal.before(minCal) && cal.before(maxCal);
                    // contains matches exact instants, which works because both the stored dates
                    // and the cell dates are at midnight.
                    boolean selected = currentMonth && selectedDates.contains(date);
                    RangeState state = RangeState.NONE;
                    if (currentMonth && rangeStart != null) {
                        if (date.equals(rangeStart)) {
                            state = RangeState.FIRST;
                        } else if (date.equals(rangeEnd)) {
                            state = RangeState.LAST;
                        } else if (date.after(rangeStart) && date.before(rangeEnd)) {
                            state = RangeState.MIDDLE;
                        }
                    }
                    week.add(new MonthCellDescriptor(date, currentMonth, selectable, selected, cal.equals(today), false, cal.get(Calendar.DAY_OF_MONTH), state));
                    cal.add(Calendar.DATE, 1);
                }
                weeks.add(week);
            }
            cells.add(weeks);
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public List<Date> getSelectedDates() {
        return new ArrayList<Date>(selectedDates);
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = (MonthView) convertView;
            // A recycled MonthView is reused only if its tag is the current dayViewAdapter; after
            // setCustomDayView a new one is created.
            if (view == null || view.getTag() != dayViewAdapter) {
                view = MonthView.create(parent, LayoutInflater.from(getContext()), new SimpleDateFormat("E", locale),
                        cellClickListener, Calendar.getInstance(locale), 0xFFE8E8E8, 0, 0, Color.BLACK, true,
                        Color.GRAY, decorators, locale, dayViewAdapter, selectionMode);
                view.setTag(dayViewAdapter);
            }
            // Decorators and mode are pushed on every bind because a recycled view may still carry
            // older ones.
            view.setDecorators(decorators);
            view.selectionMode = selectionMode;
            view.init(months.get(position), cells.get(position), false, null, null);
            return view;
        }
    }
}
