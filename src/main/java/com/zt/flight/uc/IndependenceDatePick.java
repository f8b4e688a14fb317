/*
 * A clickable date field for flight search that holds a departure date and, in round-trip mode, a
 * return date. Construction inflates the two text views and seeds the dates from server time and
 * the last stored selection. A tap opens a CalendarDialog, and its selection is written back into
 * departCal and returnCal. Every change goes through updateView, which redraws both texts and
 * notifies the optional OnDateChangeListener. Callers read the result as yyyy-MM-dd strings
 * through getDepartDate and getReturnDate.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.FlightDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IndependenceDatePick extends FrameLayout implements View.OnClickListener {

    /**
     * Field initialisers run before the constructor body, so initDates finds maxCal and departCal
     * already set to the server date.
     */
    private Calendar maxCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    private Calendar departCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    /**
     * Placeholder value; initDates overwrites it with the departure date plus two days.
     */
    private Calendar returnCal = Calendar.getInstance();
    private boolean isRoundTrip;
    private OnDateChangeListener dateChangeListener;
    private TextView dateView;
    private TextView weekView;

    public IndependenceDatePick(@NonNull Context context) {
        this(context, null);
    }

    public IndependenceDatePick(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must create the text views before initDates calls updateView, which
     * writes to them.
     */
    public IndependenceDatePick(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initDates();
    }

    private void initView() {
        // When PatchDispatcher returns a patch for these ids, the patch runs instead and the body
        // is skipped; every method below has the same guard.
        if (PatchDispatcher.getPatch(3993, 1) != null) {
            PatchDispatcher.getPatch(3993, 1).dispatch(1, new Object[0], this);
            return;
        }
        View contentView = inflate(getContext(), R.layout.layout_independence_date_pick, this);
        dateView = AppViewUtil.findViewById(contentView, R.id.independence_date);
        weekView = AppViewUtil.findViewById(contentView, R.id.independence_date_week);
        this.setOnClickListener(this);
    }

    private void initDates() {
        if (PatchDispatcher.getPatch(3993, 2) != null) {
            PatchDispatcher.getPatch(3993, 2).dispatch(2, new Object[0], this);
            return;
        }
        // Moves maxCal ahead by the configured period minus one day; with the default of 180 it
        // lands 179 days after the server date.
        maxCal.add(Calendar.DAY_OF_MONTH, ZTConfig.getInt("flight_period", 180) - 1);
        long prefDeparTime = ZTSharePrefs.getInstance().getLong("flightSelectTime", 0L);
        // A stored departure time is reused only if it is not earlier than departCal's server
        // date; a missing value reads as 0, falls to the else branch and gives tomorrow.
        if (prefDeparTime >= departCal.getTimeInMillis()) {
            departCal.setTimeInMillis(prefDeparTime);
        } else {
            departCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The return date defaults to two days after departure (departure on 10 March gives return
        // on 12 March), even in one-way mode, where it is not shown.
        returnCal.setTimeInMillis(departCal.getTimeInMillis());
        returnCal.add(Calendar.DAY_OF_MONTH, 2);
        updateView();
    }

    /**
     * The listener is still null during construction, so the first call, made from initDates,
     * notifies nobody; later calls from setIsRoundTrip and the calendar do notify it.
     */
    public void updateView() {
        if (PatchDispatcher.getPatch(3993, 3) != null) {
            PatchDispatcher.getPatch(3993, 3).dispatch(3, new Object[0], this);
            return;
        }

        dateView.setText(getDateDisplay());
        weekView.setText(getWeekDisplay());
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged();
        }
    }

    public String getDateDisplay() {
        if (PatchDispatcher.getPatch(3993, 4) != null) {
            return (String) PatchDispatcher.getPatch(3993, 4).dispatch(4, new Object[0], this);
        }
        // A round trip joins both dates with a dash, as in 3月10日 — 3月12日; a one-way trip shows
        // only the departure.
        return isRoundTrip ? formatCalendar(departCal) + " — " + formatCalendar(returnCal) : formatCalendar(departCal);
    }

    public String getWeekDisplay() {
        if (PatchDispatcher.getPatch(3993, 5) != null) {
            return (String) PatchDispatcher.getPatch(3993, 5).dispatch(5, new Object[0], this);
        }
        return isRoundTrip ? DateUtil.getShowWeekByCalendar2(departCal) + " — " + DateUtil.getShowWeekByCalendar2(returnCal) : DateUtil.getShowWeekByCalendar2(departCal);
    }

    public void setIsRoundTrip(boolean isRoundTrip) {
        if (PatchDispatcher.getPatch(3993, 6) != null) {
            // The flag is passed to the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3993, 6).dispatch(6, new Object[]{new Byte(isRoundTrip ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The flag must be set first, because adjustReturnDate acts only in round-trip mode and
        // updateView formats the texts for the current mode.
        this.isRoundTrip = isRoundTrip;
        adjustReturnDate();
        updateView();
    }

    private void adjustReturnDate() {
        if (PatchDispatcher.getPatch(3993, 7) != null) {
            PatchDispatcher.getPatch(3993, 7).dispatch(7, new Object[0], this);
            return;
        }
        // A return date that falls before departure is moved to departure plus two days (departure
        // on the 15th with return on the 12th becomes return on the 17th); a valid pair is left as
        // it is.
        if (isRoundTrip && departCal.getTimeInMillis() > returnCal.getTimeInMillis()) {
            returnCal.setTimeInMillis(departCal.getTimeInMillis());
            returnCal.add(Calendar.DAY_OF_MONTH, 2);
        }
    }

    private String formatCalendar(Calendar cal) {
        if (PatchDispatcher.getPatch(3993, 8) != null) {
            return (String) PatchDispatcher.getPatch(3993, 8).dispatch(8, new Object[]{cal}, this);
        }
        // Calendar.MONTH is zero-based, so one is added before concatenation: a March date has
        // MONTH 2 and prints as 3月 followed by the day.
        return cal.get(Calendar.MONTH) + 1 + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(3993, 9) != null) {
            return (String) PatchDispatcher.getPatch(3993, 9).dispatch(9, new Object[0], this);
        }
        return DateUtil.formatDate(departCal, "yyyy-MM-dd");
    }

    public String getReturnDate() {
        if (PatchDispatcher.getPatch(3993, 10) != null) {
            return (String) PatchDispatcher.getPatch(3993, 10).dispatch(10, new Object[0], this);
        }
        // A one-way trip reports an empty string instead of the hidden return date.
        return isRoundTrip ? DateUtil.formatDate(returnCal, "yyyy-MM-dd") : "";
    }

    private void showCalendarDialog() {
        if (PatchDispatcher.getPatch(3993, 11) != null) {
            PatchDispatcher.getPatch(3993, 11).dispatch(11, new Object[0], this);
            return;
        }
        CalendarDialog.Builder builder = new CalendarDialog.Builder(getContext());
        builder.setCalendarCellDecorator(new FlightDecorator());
        builder.create();
        CalendarPickerView pickerView = builder.getCalendarView();
        // Preselects the current departure date and, for a round trip, the return date, so the
        // picker opens on the present choice.
        List<Date> dates = new ArrayList<>();
        dates.add(departCal.getTime());
        if (isRoundTrip) {
            dates.add(returnCal.getTime());
        }

        // The picker starts at the server date rounded by DateUtil.roundDate and uses range
        // selection only for round trips.
        pickerView
                .init(DateUtil.roundDate(PubFun.getServerTime()), isRoundTrip ? SelectionMode.RANGE : SelectionMode.SINGLE)
                .withSelectedDates(dates);

        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> dates) {
                if (PatchDispatcher.getPatch(3994, 1) != null) {
                    PatchDispatcher.getPatch(3994, 1).dispatch(1, new Object[]{dates}, this);
                    return;
                }
                // A selection that PubFun.isEmpty reports as empty changes nothing; otherwise the
                // first date becomes departure and, in round-trip mode, the last date becomes the
                // return.
                if (!PubFun.isEmpty(dates)) {
                    departCal = DateUtil.DateToCal(dates.get(0), "yyyy-MM-dd");
                    if (isRoundTrip) {
                        returnCal = DateUtil.DateToCal(dates.get(dates.size() - 1), "yyyy-MM-dd");
                    }
                    updateView();
                }
            }
        });

        builder.show();
        builder.setALLWidth();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3993, 12) != null) {
            PatchDispatcher.getPatch(3993, 12).dispatch(12, new Object[]{v}, this);
            return;
        }
        // The whole view is its own click listener, set in initView, so a tap anywhere on it opens
        // the calendar.
        showCalendarDialog();
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        if (PatchDispatcher.getPatch(3993, 13) != null) {
            PatchDispatcher.getPatch(3993, 13).dispatch(13, new Object[]{onDateChangeListener}, this);
            return;
        }
        this.dateChangeListener = onDateChangeListener;
    }

    public interface OnDateChangeListener {
        void onDateChanged();
    }
}
