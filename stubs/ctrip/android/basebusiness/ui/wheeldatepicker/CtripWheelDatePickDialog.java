// Stand-in for the base-business SDK's CtripWheelDatePickDialog: picks a date between a minimum and a maximum.
package ctrip.android.basebusiness.ui.wheeldatepicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public class CtripWheelDatePickDialog {

    public interface OnDateChangedListener {
        /**
         * month is 1-based.
         */
        void birthDateChanged(int year, int month, int day);
    }

    private final DatePickerDialog dialog;

    public CtripWheelDatePickDialog(Activity activity, Calendar initDate, Calendar minDate, Calendar maxDate, final OnDateChangedListener listener) {
        Calendar start = initDate != null ? initDate : Calendar.getInstance();
        dialog = new DatePickerDialog(activity, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    listener.birthDateChanged(year, month + 1, dayOfMonth);
                }
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
    }

    public void show() {
        dialog.show();
    }
}
