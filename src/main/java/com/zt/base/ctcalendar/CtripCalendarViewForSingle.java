/*
 * A single-date picker screen built on CtripCalendarViewBase. prepareData copies the model's
 * selected, minimum and maximum dates as midnight values, and initView scrolls to the selection
 * when it lies inside the range, otherwise to the minimum date. A tap or long press inside
 * [mMinDate, mMaxDate] writes its day into mSelectedDate before passing the event to the base
 * class; only a tap also notifies calendarSingleSelectListener.
 */
package com.zt.base.ctcalendar;

import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;

/**
 * 单日期选择日历
 */

public class CtripCalendarViewForSingle extends CtripCalendarViewBase {

    protected Calendar mSelectedDate = null;
    private String mText = "";
    protected String mClassName = "";
    protected String mTitleStr;
    protected String mSubTitleStr;

    @Override
    protected void initView() {
        if (PatchDispatcher.getPatch(1726, 1) != null) {
            PatchDispatcher.getPatch(1726, 1).dispatch(1, new Object[0], this);
            return;
        }
        mTitleView.setOnTitleClickListener(mTitleClickListener);
        if (!StringUtil.emptyOrNull(mTitleStr))
            mTitleView.setTitleText(mTitleStr);
        if (!StringUtil.emptyOrNull(mSubTitleStr))
            mTitleView.setSubTitleText(mSubTitleStr);

        LogUtil.e("mSelectedDate is null: " + (mSelectedDate == null));

        // Scrolls to the selection only when it is after mMinDate and not after mMaxDate,
        // otherwise to mMinDate. With no selection, it scrolls only when mMinDate exists.
        if (mSelectedDate == null) {
            if (mMinDate != null)
                scrollToDayInternal(mMinDate);
        } else if (mMinDate == null) {
            scrollToDayInternal(mSelectedDate);
        } else {
            if (mSelectedDate.after(mMinDate)) {
                if (mSelectedDate.after(mMaxDate))
                    scrollToDayInternal(mMinDate);
                else
                    scrollToDayInternal(mSelectedDate);
            } else {
                scrollToDayInternal(mMinDate);
            }
        }
    }

    @Override
    protected void onDateSelected(CalendarSelectViewHelper.CalendarModel model) {
        if (PatchDispatcher.getPatch(1726, 2) != null) {
            PatchDispatcher.getPatch(1726, 2).dispatch(2, new Object[]{model}, this);
            return;
        }
        Calendar now = model.getCalendar();
        // A tap outside the range, or any tap while either bound is null, is dropped without
        // calling the listener or the base class. Only year, month and day are copied into
        // mSelectedDate, reusing the same object after the first tap.
        if (mMinDate != null && !now.before(mMinDate)) {
            if (mMaxDate != null && !now.after(mMaxDate)) {
                if (mSelectedDate == null) mSelectedDate = DateUtil.getCurrentCalendar();
                mSelectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                // The listener is optional and receives the field itself, not a copy.
                if(calendarSingleSelectListener != null){
                    calendarSingleSelectListener.onCalendarSingleSelected(mSelectedDate);
                }
                super.onDateSelected(model);
            }
        }
    }

    @Override
    protected void onDateSelectedLong(CalendarSelectViewHelper.CalendarModel model) {
        if (PatchDispatcher.getPatch(1726, 3) != null) {
            PatchDispatcher.getPatch(1726, 3).dispatch(3, new Object[]{model}, this);
            return;
        }
        Calendar now = model.getCalendar();
        // Same range check and date copy as a tap, but no listener is notified before the base
        // handler runs.
        if (mMinDate != null && !now.before(mMinDate)) {
            if (mMaxDate != null && !now.after(mMaxDate)) {
                if (mSelectedDate == null) mSelectedDate = DateUtil.getCurrentCalendar();
                mSelectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                super.onDateSelectedLong(model);
            }
        }
    }

    /**
     * 子类重写需要实现该方法，返回一个WeekViewBase的子类
     */
    @Override
    protected CtripWeekViewBase getCtripWeekView() {
        if (PatchDispatcher.getPatch(1726, 4) != null) {
            return (CtripWeekViewBase) PatchDispatcher.getPatch(1726, 4).dispatch(4, new Object[0], this);
        }
        // Returns null when the fragment has no activity.
        if (getActivity() != null) {
            return new CtripWeekViewForSingle(getActivity(), mCalendarTheme, mIsShowFourLines);
        } else {
            return null;
        }
    }

    @Override
    protected void setValue(CtripWeekViewBase ctripWeekViewBase) {
        if (PatchDispatcher.getPatch(1726, 5) != null) {
            PatchDispatcher.getPatch(1726, 5).dispatch(5, new Object[]{ctripWeekViewBase}, this);
            return;
        }
        // Fills in Jan 1, 1970 when there is no selection, so initValue never receives a null
        // selected date.
        if (mSelectedDate == null) {
            mSelectedDate = CtripTime.getCurrentCalendar();
            mSelectedDate.set(1970, 0, 1);
        }

        ((CtripWeekViewForSingle) ctripWeekViewBase).initValue(mMinDate, mMaxDate, mSelectedDate, mText);
    }

    @Override
    protected void prepareData() {
        if (PatchDispatcher.getPatch(1726, 6) != null) {
            PatchDispatcher.getPatch(1726, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The base class runs first and may set mExtraData. Without a model in it, the dates stay
        // as they were and the title strings stay null.
        super.prepareData();

        Calendar minDate = null, maxDate = null, selectedDate = null;
        if (null != mExtraData) {
            CtripCalendarModel ctripCalendarModel = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
            if (null != ctripCalendarModel) {
                nTotalMonth = ctripCalendarModel.getnTotalMonth();
                selectedDate = ctripCalendarModel.getmSelectedDate();
                minDate = ctripCalendarModel.getmMinDate();
                maxDate = ctripCalendarModel.getmMaxDate();
                mText = ctripCalendarModel.getmDepartText();
                mClassName = ctripCalendarModel.getmCodeTitle();
                mTitleStr = ctripCalendarModel.getmTitleText();
                mSubTitleStr = ctripCalendarModel.getSubTitleText();


            }

        }
        // Each date is rebuilt in a fresh Calendar at 00:00:00.000. This keeps the caller's object
        // from being changed and makes before/after compare whole days. For example, Mar 3 at
        // 18:45 becomes Mar 3 at 00:00.
        if (null != selectedDate) {
            //避免改变selectedDate
            mSelectedDate = CtripTime.getCurrentCalendar();
            mSelectedDate.set(selectedDate.get(Calendar.YEAR),
                    selectedDate.get(Calendar.MONTH),
                    selectedDate.get(Calendar.DAY_OF_MONTH)
                    , 0, 0, 0);
            mSelectedDate.set(Calendar.MILLISECOND, 0);
        }
        if (null != minDate) {
            //避免改变minDate
            mMinDate = CtripTime.getCurrentCalendar();
            mMinDate.set(minDate.get(Calendar.YEAR),
                    minDate.get(Calendar.MONTH),
                    minDate.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mMinDate.set(Calendar.MILLISECOND, 0);
        }
        if (null != maxDate) {
            //避免改变maxDate
            mMaxDate = CtripTime.getCurrentCalendar();
            mMaxDate.set(maxDate.get(Calendar.YEAR),
                    maxDate.get(Calendar.MONTH),
                    maxDate.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mMaxDate.set(Calendar.MILLISECOND, 0);
        }
    }

    public Calendar getMinDate() {
        if (PatchDispatcher.getPatch(1726, 7) != null) {
            return (Calendar) PatchDispatcher.getPatch(1726, 7).dispatch(7, new Object[0], this);
        }
        // Returns the field itself, so a caller that changes it also changes the range used for
        // later taps.
        return mMinDate;
    }

    private CtripTitleView.SimpleTitleClickListener mTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View view) {
            if (PatchDispatcher.getPatch(1727, 1) != null) {
                PatchDispatcher.getPatch(1727, 1).dispatch(1, new Object[]{view}, this);
                return;
            }
            if (!StringUtil.emptyOrNull(mClassName)) {
            }
        }
    };
}
