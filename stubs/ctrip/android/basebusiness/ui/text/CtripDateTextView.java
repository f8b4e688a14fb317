// Stand-in for the base-business SDK's CtripDateTextView: shows a date in one of a few formats, optionally with an arrow.
package ctrip.android.basebusiness.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CtripDateTextView extends TextView {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public CtripDateTextView(Context context) {
        super(context);
    }

    public CtripDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasArrow(boolean hasArrow) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, hasArrow ? android.R.drawable.arrow_down_float : 0, 0);
    }

    /**
     * Type 1 shows "yyyy-MM-dd", type 2 "MM月dd日 周X", any other "yyyy年MM月dd日"; a null date clears
     * the text.
     */
    public void setDateText(int type, Calendar date) {
        if (date == null) {
            setText("");
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(type == 1 ? "yyyy-MM-dd" : type == 2 ? "MM月dd日" : "yyyy年MM月dd日", Locale.CHINA);
        // the day is shown in the date's own zone, the same one its weekday is read in
        format.setTimeZone(date.getTimeZone());
        String text = format.format(date.getTime());
        if (type == 2) {
            text += " " + WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];
        }
        setText(text);
    }
}
