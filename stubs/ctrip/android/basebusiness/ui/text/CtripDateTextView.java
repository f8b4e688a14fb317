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
        String text;
        if (type == 1) {
            text = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime());
        } else if (type == 2) {
            text = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date.getTime()) + " " + WEEK_DAYS[date.get(Calendar.DAY_OF_WEEK) - 1];
        } else {
            text = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date.getTime());
        }
        setText(text);
    }
}
