/*
 * Shows a calendar in which the user picks a departure date and then a return date in one
 * scrolling grid, with a two-tab strip above it that shows both dates. prepareData reads a
 * CtripCalendarModel from mExtraData, sets the stored dates to midnight and derives the return
 * window (mBackMinDate to mBackMaxDate) from the departure date. bIsLeft records which tab is
 * active; it decides which range onDateSelected checks, which date the grid scrolls to and which
 * tab is drawn as selected. Picking a departure date moves the return window and switches to the
 * return tab, while picking a return date reports both dates to calendarDoubleSelectListener.
 * Every method first asks PatchDispatcher for a handler under its own id and, when one exists,
 * hands the call to it and skips the local body.
 */
package com.zt.base.ctcalendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.android.basebusiness.ui.text.CtripDateTextView;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Calendar;

/**
 * 双日历：在同一视图中选择出发日期与返回日期
 */

public class CtripCalendarViewForDouble extends CtripCalendarViewBase implements
        View.OnClickListener {

    /**
     * Set to the week view most recently built by getCtripWeekView, or null when that ran without
     * an activity.
     */
    protected CtripWeekViewBase mWeekView;
    /**
     * When false, the return window starts the day after departure; when true, on the departure
     * day itself.
     */
    protected boolean bCanChooseSameDay;
    private CtripTextView mDepartTitle;
    private CtripTextView mArriveTitle;
    private CtripDateTextView mDepartDate;
    private CtripDateTextView mArriveDate;
    private CharSequence mTitleText;
    private String mDepartText;
    private String mArriveText;
    protected Calendar mMinDate = null;
    protected Calendar mMaxDate = null;
    /**
     * Inclusive bounds for the return date, always derived from the departure date rather than
     * read from the model.
     */
    protected Calendar mBackMinDate = null;
    protected Calendar mBackMaxDate = null;
    protected Calendar mSelectedDate = null;
    protected Calendar mReturnSelectedDate = null;
    /**
     * Number of days after departure that the return window reaches; -1 means no such limit.
     */
    protected int nDelayOffset;
    /**
     * String resource ids for the two tab labels; only positive ids are applied, so the default -1
     * keeps the layout's own text.
     */
    private int nLabelRes1 = -1;
    private int nLabelRes2 = -1;
    protected String mClassName = "";

    /**
     * Registered on the title view in initView; only the logo click is overridden.
     */
    private CtripTitleView.SimpleTitleClickListener mTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View v) {
            if (PatchDispatcher.getPatch(1722, 1) != null) {
                PatchDispatcher.getPatch(1722, 1).dispatch(1, new Object[]{v}, this);
            } else if (!StringUtil.emptyOrNull(mClassName)) {
            }
        }
    };


    /**
     * 创建并返回CtripCalendarViewForDouble
     *
     * @return CtripCalendarViewForDouble
     */
    public static CtripCalendarViewForDouble newInstance(Bundle bundle) {
        if (PatchDispatcher.getPatch(1721, 2) != null) {
            return (CtripCalendarViewForDouble) PatchDispatcher.getPatch(1721, 2).dispatch(2, new Object[]{bundle}, null);
        }
        CtripCalendarViewForDouble calendarView = new CtripCalendarViewForDouble();
        calendarView.setArguments(bundle);
        return calendarView;
    }

    @Override
    protected void initView() {
        if (PatchDispatcher.getPatch(1721, 3) != null) {
            PatchDispatcher.getPatch(1721, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Without an activity, no tab views are created and the label and date fields stay null.
        if (getActivity() != null) {
            View tapView = LayoutInflater.from(getActivity()).inflate(R.layout.common_calendar_tab_layout, null);
            // The tab strip goes in at child index 1 of mContent, so it sits after the first child
            // and before the rest.
            mContent.addView(tapView, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mTitleView.setOnTitleClickListener(mTitleClickListener);

            mDepartTitle = (CtripTextView) tapView.findViewById(R.id.calendar_depart_label);
            mArriveTitle = (CtripTextView) tapView.findViewById(R.id.calendar_arrive_label);

            mDepartDate = (CtripDateTextView) tapView.findViewById(R.id.calendar_depart_value);
            mDepartDate.setHasArrow(false);
            mArriveDate = (CtripDateTextView) tapView.findViewById(R.id.calendar_arrive_value);
            mArriveDate.setHasArrow(false);


            // A null or empty title leaves the title view's current text in place.
            if (mTitleText != null && !mTitleText.equals("")) {
                mTitleView.setTitleText(mTitleText);
            }
            if (nLabelRes1 > 0) {
                mDepartTitle.setText(nLabelRes1);
            }
            if (nLabelRes2 > 0) {
                mArriveTitle.setText(nLabelRes2);
            }
            mDepartDate.setOnClickListener(this);
            mArriveDate.setOnClickListener(this);

            // updateTaps needs the two date views found above, so it must run after the lookups;
            // the grid then opens at the date of the active tab.
            updateTaps();
            if (!bIsLeft) {
                scrollTo(mReturnSelectedDate);
            } else {
                scrollTo(mSelectedDate);
            }
        }
    }

    /**
     * notify activity that the day is selected
     *
     * @param model   the day that the user select
     */
    @Override
    protected void onDateSelected(CalendarSelectViewHelper.CalendarModel model) {
        if (PatchDispatcher.getPatch(1721, 4) != null) {
            PatchDispatcher.getPatch(1721, 4).dispatch(4, new Object[]{model}, this);
            return;
        }
        Calendar day = model.getCalendar();
        // Return tab: a day counts only if both bounds exist and it lies inside them, ends
        // included; otherwise the call ends without reaching super.
        if (!bIsLeft) {
            // 选择返回日期的情况
            if (mBackMinDate == null || day.before(mBackMinDate) || mBackMaxDate == null || day.after(mBackMaxDate)) {
                return;
            }
            mReturnSelectedDate = (Calendar) day.clone();

            // 通知外部选中了新的时间
            if (calendarDoubleSelectListener != null) {
                calendarDoubleSelectListener.onCalendarDoubleSelected(mSelectedDate, mReturnSelectedDate);
            }

        } else {

            // 选择出发时间的情况
            if (mMinDate == null || day.before(mMinDate) || mMaxDate == null || day.after(mMaxDate)) {
                return;
            }
            mSelectedDate = (Calendar) day.clone();
            // With departure on day D and nDelayOffset 30, returns are allowed up to D+30; with -1
            // the previous mBackMaxDate is kept.
            if (-1 != nDelayOffset) {
                mBackMaxDate = (Calendar) day.clone();
                mBackMaxDate.add(Calendar.DATE, nDelayOffset);
            }
            mBackMinDate = (Calendar) day.clone();
            // With departure on day D and same-day returns disallowed, the earliest return becomes
            // D+1.
            if (!bCanChooseSameDay) {
                mBackMinDate.add(Calendar.DATE, 1);
            }
            // Moves the user straight to the return tab; mReturnSelectedDate is left as it was, so
            // it may now fall before the new departure.
            bIsLeft = false;
            updateTaps();
        }
        LogUtil.d("CtripCalendarViewForDouble--setSelectedDay");
        super.onDateSelected(model);
    }

    /*
     * get calendar weekly view.
     */
    @Override
    protected CtripWeekViewBase getCtripWeekView() {
        if (PatchDispatcher.getPatch(1721, 5) != null) {
            return (CtripWeekViewBase) PatchDispatcher.getPatch(1721, 5).dispatch(5, new Object[0], this);
        }

        // Reset first so that a missing activity yields null. bIsLeft is passed when the view is
        // built, so the new view reflects whichever tab is active at that moment.
        mWeekView = null;
        if (getActivity() != null) {
            mWeekView = new CtripWeekViewForDouble(getActivity(), mCalendarTheme, bIsLeft, mIsShowFourLines);
        }
        return mWeekView;
    }

    @Override
    protected void setValue(CtripWeekViewBase weekView) {
        if (PatchDispatcher.getPatch(1721, 6) != null) {
            PatchDispatcher.getPatch(1721, 6).dispatch(6, new Object[]{weekView}, this);
            return;
        }
        // The cast needs weekView to be a CtripWeekViewForDouble, as getCtripWeekView builds; any
        // other type throws ClassCastException.
        CtripWeekViewForDouble weekViewForDouble = (CtripWeekViewForDouble) weekView;
        weekViewForDouble.initValue(mMinDate, mMaxDate, mBackMinDate, mBackMaxDate, mSelectedDate, mReturnSelectedDate, bIsLeft, mDepartText, mArriveText);
    }

    @Override
    protected void prepareData() {
        if (PatchDispatcher.getPatch(1721, 7) != null) {
            PatchDispatcher.getPatch(1721, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The base class prepares its data first; the model values below then override it.
        super.prepareData();

        Calendar mOldMinDate = null;
        Calendar mOldMaxDate = null;
        Calendar mOldSelectedDate = null;
        Calendar mOldReturnSelectedDate = null;
        // With no extras, or no model under this key, every field below keeps its default.
        if (mExtraData != null) {
            CtripCalendarModel calendarModel = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
            if (null != calendarModel) {
                nTotalMonth = calendarModel.getnTotalMonth();
                mOldSelectedDate = calendarModel.getmDepartSelectedDate();
                mOldReturnSelectedDate = calendarModel.getmReturnSelectedDate();
                mOldMinDate = calendarModel.getmMinDate();
                mOldMaxDate = calendarModel.getmMaxDate();
                bIsLeft = calendarModel.isbIsLeft();
                bCanChooseSameDay = calendarModel.isbCanChooseSameDay();
                nDelayOffset = calendarModel.getnDelayOffset();
                mDepartText = calendarModel.getmDepartText();
                mArriveText = calendarModel.getmArriveText();
                mTitleText = calendarModel.getmTitleText();
                nLabelRes1 = calendarModel.getmDepartTitle();
                nLabelRes2 = calendarModel.getmArriveTitle();
                mClassName = calendarModel.getmCodeTitle();
            }
        }


        // All four stored dates must be present; otherwise none of the six date fields is set, and
        // onDateSelected then rejects every day on both tabs.
        if (mOldSelectedDate != null && mOldReturnSelectedDate != null && mOldMinDate != null && mOldMaxDate != null) {
            // Each date is rebuilt at 00:00:00.000 on the same year, month and day, so a stored
            // 15:42 on day D becomes midnight of D and before/after compare whole days.
            mSelectedDate = CtripTime.getCurrentCalendar();
            mSelectedDate.set(mOldSelectedDate.get(Calendar.YEAR),
                    mOldSelectedDate.get(Calendar.MONTH),
                    mOldSelectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            mSelectedDate.set(Calendar.MILLISECOND, 0);

            mReturnSelectedDate = CtripTime.getCurrentCalendar();
            mReturnSelectedDate.set(mOldReturnSelectedDate.get(Calendar.YEAR),
                    mOldReturnSelectedDate.get(Calendar.MONTH),
                    mOldReturnSelectedDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            mReturnSelectedDate.set(Calendar.MILLISECOND, 0);

            mMinDate = CtripTime.getCurrentCalendar();
            mMinDate.set(mOldMinDate.get(Calendar.YEAR), mOldMinDate.get(Calendar.MONTH),
                    mOldMinDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            mMinDate.set(Calendar.MILLISECOND, 0);
            mMaxDate = CtripTime.getCurrentCalendar();
            mMaxDate.set(mOldMaxDate.get(Calendar.YEAR), mOldMaxDate.get(Calendar.MONTH),
                    mOldMaxDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            mMaxDate.set(Calendar.MILLISECOND, 0);

            // The earliest return is the departure day, or the next day when same-day returns are
            // disallowed.
            mBackMinDate = CtripTime.getCurrentCalendar();
            mBackMinDate.setTimeInMillis(mSelectedDate.getTimeInMillis());
            if (!bCanChooseSameDay)
                mBackMinDate.add(Calendar.DATE, 1);

            mBackMaxDate = CtripTime.getCurrentCalendar();
            // A real offset ends the window at departure plus nDelayOffset days, which is not
            // clamped to mMaxDate; -1 ends it at mMaxDate instead.
            if (-1 != nDelayOffset) {
                mBackMaxDate.setTimeInMillis(mSelectedDate.getTimeInMillis());
                mBackMaxDate.add(Calendar.DATE, nDelayOffset);
            } else {
                mBackMaxDate.setTimeInMillis(mMaxDate.getTimeInMillis());
            }
        }
    }

    /**
     * Stores the ids so that a later initView applies them, and sets the labels at once when the
     * tabs already exist.
     */
    public void setTapTitle(int res1, int res2) {
        if (PatchDispatcher.getPatch(1721, 8) != null) {
            PatchDispatcher.getPatch(1721, 8).dispatch(8, new Object[]{new Integer(res1), new Integer(res2)}, this);
            return;
        }
        nLabelRes1 = res1;
        nLabelRes2 = res2;
        if (mDepartTitle != null)
            mDepartTitle.setText(res1);
        if (mArriveTitle != null)
            mArriveTitle.setText(res2);
    }

    /**
     * Needs the date views from initView. It writes both dates into the tabs and marks the tab
     * that matches bIsLeft as selected.
     */
    protected void updateTaps() {
        if (PatchDispatcher.getPatch(1721, 9) != null) {
            PatchDispatcher.getPatch(1721, 9).dispatch(9, new Object[0], this);
            return;
        }
        mDepartDate.setDateText(2, mSelectedDate);
        mArriveDate.setDateText(2, mReturnSelectedDate);

        mDepartDate.setSelected(bIsLeft);
        mArriveDate.setSelected(!bIsLeft);

    }

    /*
     * 点击事件的处理
     */
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1721, 1) != null) {
            PatchDispatcher.getPatch(1721, 1).dispatch(1, new Object[]{view}, this);
            return;
        }
        // Logged for every click, before the code checks which view was tapped.
        LogUtil.logCode("c_right_tab");
        if (view == mDepartDate) {
            // Tapping the tab that is already active does nothing.
            if (!bIsLeft) {
                if (!StringUtil.emptyOrNull(mClassName)) {
                }
                bIsLeft = !bIsLeft;
                updateTaps();

                // Switching to departure always scrolls to the departure date and then asks
                // mContent to redraw.
                scrollTo(mSelectedDate);
                mContent.invalidate();
            }

        } else if (view == mArriveDate) {
            if (bIsLeft) {
                if (!StringUtil.emptyOrNull(mClassName)) {
                }
                bIsLeft = !bIsLeft;
                updateTaps();

                /*
                 * 返回日期早于出发日期时滚动到出发日期，否则滚动到返回日期
                 */
                if (mReturnSelectedDate.before(mSelectedDate)) {
                    scrollTo(mSelectedDate);
                } else {
                    scrollTo(mReturnSelectedDate);
                }
                mContent.invalidate();
            }
        }
    }
}
