/*
 * Holds the date bounds for a round-trip picker: outbound min and max, return min and max, the two
 * selected dates, and the depart and arrive labels. initValue stores all of these and requests a
 * redraw, while drawing itself is left to CtripWeekViewBase.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Calendar;

/**
 * 往返使用的week
 */
public class CtripWeekViewForDouble extends CtripWeekViewBase{
    /**
     * Only the theme and isShowFourLines reach the base class.
     */
    protected CtripWeekViewForDouble(Context context, CtripCalendarTheme ctripCalendarTheme, boolean isLeft, boolean isShowFourLines){
        super(context, ctripCalendarTheme, isShowFourLines);
    }

    private Calendar mBackMinDate;// 回程可选择最小日期
    private Calendar mBackMaxDate;// 回程可选择最大日期
    private Calendar mReturnSelectedDate;

    private Calendar mMinDate;// 去程可选择最小日期
    private Calendar mMaxDate;

    private Calendar mSelectedDate;// 单程或者去程的选择日期

    private String mDepartText;
    private String mArriveText;

    /**
     * Stores the passed Calendar references as given; isFromHoliday is not kept. invalidate
     * schedules onDraw so the new values appear.
     */
    protected void initValue(Calendar mMinDate, Calendar mMaxDate, Calendar mBackMinDate, Calendar mBackMaxDate, Calendar mSelectedDate, Calendar mReturnSelectedDate, boolean isFromHoliday, String mDepartText, String mArriveText){
        this.mMinDate = mMinDate;
        this.mMaxDate = mMaxDate;
        this.mBackMinDate = mBackMinDate;
        this.mBackMaxDate = mBackMaxDate;
        this.mSelectedDate = mSelectedDate;
        this.mReturnSelectedDate = mReturnSelectedDate;
        this.mDepartText = mDepartText;
        this.mArriveText = mArriveText;
        invalidate();
    }

    /**
     * Delegates unchanged to the base drawing.
     */
    @Override
    protected void drawDays(Canvas canvas) {
        super.drawDays(canvas);
    }
}
