/*
 * A start-and-end date picker screen built on CtripCalendarViewBase. prepareData reads a
 * CtripCalendarModel from mExtraData, copies its dates as midnight values and seeds the start and
 * end selection without notifying anyone; initView then scrolls to the start date or the minimum
 * date. Taps reach onDateSelected, where bIsLeft decides whether a tap sets the start (left) date
 * or, when it falls on or after mBackMinDate, the end (right) date; an earlier tap starts over
 * with a new start date. Each accepted tap notifies calendarIntervalSelectListener and the hooks,
 * shows a toast popup with a triangle pointer above the cell and refreshes the adapter. Setting
 * the right-side tips through setSelectTips locks selection and closes the activity after one
 * second.
 */
package com.zt.base.ctcalendar;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Calendar;

/**
 * 区间日历
 */
public class CtripCalendarViewForInterval extends CtripCalendarViewBase {

    private String mText = "";
    protected String mClassName = "";
    protected Calendar mMinDate = null;
    protected Calendar mMaxDate = null;
    /**
     * Earliest day the next tap may pick as the end date; a tap before it becomes a new start date
     * instead.
     */
    protected Calendar mBackMinDate = null;
    protected Calendar mBackMaxDate = null;
    protected Calendar mSelectedDate = null;
    protected Calendar mReturnSelectedDate = null;
    protected boolean bCanChooseSameDay = true;

    protected String mLeftLable;
    protected String mLeftToast;

    protected String mRightToast;
    protected String mRightLable;
    protected String mTitleStr;
    protected String mSubTitleStr;
    /**
     * Number of days after the start date stored in mBackMaxDate; a value of zero or less leaves
     * mBackMaxDate unchanged.
     */
    protected int nDelayOffset = 100;
    /**
     * Cleared by setSelectTips for the right side, after which every tap is ignored until the
     * activity closes.
     */
    protected boolean mCanSelectDate = true;

    @Override
    protected void initView() {
        if (PatchDispatcher.getPatch(1723, 1) != null) {
            PatchDispatcher.getPatch(1723, 1).dispatch(1, new Object[0], this);
            return;
        }
        mTitleView.setOnTitleClickListener(mTitleClickListener);
        if (!StringUtil.emptyOrNull(mTitleStr))
            mTitleView.setTitleText(mTitleStr);
        if (!StringUtil.emptyOrNull(mSubTitleStr))
            mTitleView.setSubTitleText(mSubTitleStr);

        LogUtil.e("mSelectedDate is null: " + (mSelectedDate == null));

        // Scrolls to the selected day only when it is after mMinDate and not after mMaxDate,
        // otherwise to mMinDate. For example, with a range of Jan 1 to Mar 31, a selection of Feb
        // 10 scrolls to Feb 10, while Apr 5 or Dec 30 scrolls to Jan 1.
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
        if (PatchDispatcher.getPatch(1723, 2) != null) {
            PatchDispatcher.getPatch(1723, 2).dispatch(2, new Object[]{model}, this);
            return;
        }
        // Disabled cells are ignored, as are days outside [mMinDate, mMaxDate], including when
        // either bound is null; such taps return before any popup or refresh.
        if (!mCanSelectDate) {

            return;
        }
        if (model.isDisable())
            return;
        boolean drawLeft = true;
        Calendar date = model.getCalendar();
        if (!bIsLeft) {
            if (mMinDate != null && !date.before(mMinDate)) {
                if (mMaxDate != null && !date.after(mMaxDate)) {
                    // While picking the end date, a tap before mBackMinDate restarts with a new
                    // start date and the triangle stays on the left. A tap on or after it becomes
                    // the end date. With mBackMinDate null, nothing is stored, but the popup is
                    // still drawn for the right side.
                    if ((mBackMinDate != null && date.before(mBackMinDate))) {
                        setLeftSelectDate(date, false);
                    }
                    else if (mBackMinDate != null) {
                        drawLeft = false;
                        setRightSelectDate(date, false);
                    } else {
                        drawLeft = false;
                    }
                } else return;
            } else return;
        } else {
            if (mMinDate != null && !date.before(mMinDate)) {
                if (mMaxDate != null && !date.after(mMaxDate)) {
                    drawLeft = true;
                    setLeftSelectDate(date, false);
                } else return;
            } else return;
        }

        drawTriangle(model, drawLeft);


        requestAdapterDataChange();

        super.onDateSelected(model);
    }

    /**
     * Clones the day so the cell's Calendar can change without touching the selection, and clears
     * any end date because a new interval has begun. Setting bIsLeft to false makes the next tap
     * pick the end date.
     */
    private void setLeftSelectDate(Calendar date, boolean isInit) {
        if (PatchDispatcher.getPatch(1723, 3) != null) {
            PatchDispatcher.getPatch(1723, 3).dispatch(3, new Object[]{date, new Byte(isInit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mSelectedDate = (Calendar) date.clone();
        mReturnSelectedDate = null;
        if (nDelayOffset > 0) {
            mBackMaxDate = (Calendar) date.clone();
            mBackMaxDate.add(Calendar.DATE, nDelayOffset);
        }
        mBackMinDate = (Calendar) date.clone();
        bIsLeft = false;

        // When isInit is true, as from prepareData, no listener or hook is called.
        if(!isInit){
            CtripCalendarSelectModel model = new CtripCalendarSelectModel();
            model.ctripCalendarView = this;
            model.leftSelectDate = mSelectedDate;
            model.isLeftDate = true;
            calendarIntervalSelectListener.onLeftDateSelected(model);
            onLeftDateSelected(model);
        }

        // Runs after the listeners, so the one-day bump only affects later taps. For example, with
        // start Jan 10 and same-day choice off, mBackMinDate becomes Jan 11, so a second tap on
        // Jan 10 is read as a new start date.
        if (!bCanChooseSameDay) {
            mBackMinDate.add(Calendar.DATE, 1);
        }
    }

    private void setRightSelectDate(Calendar date, boolean isInit) {
        if (PatchDispatcher.getPatch(1723, 4) != null) {
            PatchDispatcher.getPatch(1723, 4).dispatch(4, new Object[]{date, new Byte(isInit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mReturnSelectedDate = (Calendar) date.clone();
        // A live tap notifies the listener with both dates. During initialisation, bIsLeft is set
        // back to true instead, so the first tap after opening a screen that already has both
        // dates begins a new start date.
        if(!isInit){

            CtripCalendarSelectModel model = new CtripCalendarSelectModel();
            model.ctripCalendarView = this;
            model.leftSelectDate = mSelectedDate;
            model.rightSelectDate = mReturnSelectedDate;
            model.isLeftDate = false;
            calendarIntervalSelectListener.onRightDataSelected(model);
            onRightDataSelected(model);
        }else
            bIsLeft = true;
    }

    protected void setCanChooseSameDay(boolean bCanChooseSameDay) {
        if (PatchDispatcher.getPatch(1723, 5) != null) {
            PatchDispatcher.getPatch(1723, 5).dispatch(5, new Object[]{new Byte(bCanChooseSameDay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.bCanChooseSameDay = bCanChooseSameDay;
    }

    @Override
    protected void onDateSelectedLong(CalendarSelectViewHelper.CalendarModel model) {
        if (PatchDispatcher.getPatch(1723, 6) != null) {
            PatchDispatcher.getPatch(1723, 6).dispatch(6, new Object[]{model}, this);
            return;
        }
        // Within the range, only year, month and day are written into mSelectedDate before the
        // base handler runs. setLeftSelectDate is not called here, so no listener fires and
        // mBackMinDate and mReturnSelectedDate are left unchanged.
        Calendar now = model.getCalendar();
        if (mMinDate != null && !now.before(mMinDate)) {
            if (mMaxDate != null && !now.after(mMaxDate)) {
                if (mSelectedDate == null)
                    mSelectedDate = DateUtil.getCurrentCalendar();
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
        if (PatchDispatcher.getPatch(1723, 7) != null) {
            return (CtripWeekViewBase) PatchDispatcher.getPatch(1723, 7).dispatch(7, new Object[0], this);
        }
        // Returns null when the fragment has no activity.
        if (getActivity() != null) {
            return new CtripWeekViewForInterval(getActivity(), mCalendarTheme, mIsShowFourLines);
        } else {
            return null;
        }
    }

    @Override
    protected void setValue(CtripWeekViewBase ctripWeekViewBase) {
        if (PatchDispatcher.getPatch(1723, 8) != null) {
            PatchDispatcher.getPatch(1723, 8).dispatch(8, new Object[]{ctripWeekViewBase}, this);
            return;
        }
        // Fills in Jan 1, 1970 when there is no start date, so initValue never receives a null
        // selected date.
        if (mSelectedDate == null) {
            mSelectedDate = CtripTime.getCurrentCalendar();
            mSelectedDate.set(1970, 0, 1);
        }

        ((CtripWeekViewForInterval) ctripWeekViewBase).initValue(mMinDate, mMaxDate, mSelectedDate, mReturnSelectedDate, mText, mLeftLable, mLeftToast, mRightLable, mRightToast);

    }

    @Override
    protected void prepareData() {
        if (PatchDispatcher.getPatch(1723, 9) != null) {
            PatchDispatcher.getPatch(1723, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The base class runs first. bCanChooseSameDay is read from the model before
        // setLeftSelectDate runs, so the same-day bump already applies to the seeded start date.
        super.prepareData();

        Calendar minDate = null, maxDate = null, selectedDate = null, returnSelectedDate = null;
        if (null != mExtraData) {
            CtripCalendarModel ctripCalendarModel = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
            if (null != ctripCalendarModel) {
                nTotalMonth = ctripCalendarModel.getnTotalMonth();
                selectedDate = ctripCalendarModel.getmSelectedDate();
                returnSelectedDate = ctripCalendarModel.getmReturnSelectedDate();
                minDate = ctripCalendarModel.getmMinDate();
                maxDate = ctripCalendarModel.getmMaxDate();
                mText = ctripCalendarModel.getmDepartText();
                mClassName = ctripCalendarModel.getmCodeTitle();
                mTitleStr = ctripCalendarModel.getmTitleText();
                mSubTitleStr = ctripCalendarModel.getSubTitleText();
                bCanChooseSameDay = ctripCalendarModel.getCanChooseSameDay();


            }

        }
        // Each date is rebuilt in a fresh Calendar at 00:00:00.000. This keeps the caller's object
        // from being changed and lets before/after compare whole days. For example, 14:30 on Jan
        // 10 becomes 00:00 on Jan 10.
        if (null != selectedDate) {
            //避免改变selectedDate
            mSelectedDate = CtripTime.getCurrentCalendar();
            mSelectedDate.set(selectedDate.get(Calendar.YEAR),
                    selectedDate.get(Calendar.MONTH),
                    selectedDate.get(Calendar.DAY_OF_MONTH)
                    , 0 , 0, 0);
            mSelectedDate.set(Calendar.MILLISECOND,0);
            // Seeded with isInit true, so no listener fires. Because the start date is set before
            // the end date, seeding both leaves bIsLeft true, while seeding only the start leaves
            // it false.
            setLeftSelectDate(mSelectedDate, true);
        }
        if (null != returnSelectedDate) {
            //避免改变returnSelectedDate
            mReturnSelectedDate = CtripTime.getCurrentCalendar();
            mReturnSelectedDate.set(returnSelectedDate.get(Calendar.YEAR),
                    returnSelectedDate.get(Calendar.MONTH),
                    returnSelectedDate.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mReturnSelectedDate.set(Calendar.MILLISECOND,0);
            setRightSelectDate(mReturnSelectedDate,true);
        }
        if (null != minDate) {
            //避免改变minDate
            mMinDate = CtripTime.getCurrentCalendar();
            mMinDate.set(minDate.get(Calendar.YEAR),
                    minDate.get(Calendar.MONTH),
                    minDate.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mMinDate.set(Calendar.MILLISECOND,0);
        }
        if (null != maxDate) {
            //避免改变maxDate
            mMaxDate = CtripTime.getCurrentCalendar();
            mMaxDate.set(maxDate.get(Calendar.YEAR),
                    maxDate.get(Calendar.MONTH),
                    maxDate.get(Calendar.DAY_OF_MONTH),
                    0, 0, 0);
            mMaxDate.set(Calendar.MILLISECOND,0);
        }
    }

    public Calendar getMinDate(){
        if (PatchDispatcher.getPatch(1723, 10) != null) {
            return (Calendar) PatchDispatcher.getPatch(1723, 10).dispatch(10, new Object[0], this);
        }
        // Returns the field itself, so a caller that changes it also changes the range used by
        // later taps.
        return mMinDate;
    }

    CalendarToastPopupWindow popupWindow;
    CalendarToastPopupWindow trianglePopupWindow;
    public void setSelectTips(String tips, String tipsToast, boolean isLeft) {
        if (PatchDispatcher.getPatch(1723, 11) != null) {
            PatchDispatcher.getPatch(1723, 11).dispatch(11, new Object[]{tips, tipsToast, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The left tips only store text for the popup. The right tips also lock selection and,
        // after 1000 ms on the UI thread, finish the activity if it is still attached.
        if(isLeft) {
            mLeftLable = tips;
            mLeftToast = tipsToast;
        }else{
            mRightLable = tips;
            mRightToast = tipsToast;

            mCanSelectDate = false;
            //右边选中后自动关闭掉日历页面
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1725, 1) != null) {
                        PatchDispatcher.getPatch(1725, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }
            },1000L);
        }
    }

    protected void drawTriangle(final CalendarSelectViewHelper.CalendarModel model, boolean isLeft) {
        if (PatchDispatcher.getPatch(1723, 12) != null) {
            PatchDispatcher.getPatch(1723, 12).dispatch(12, new Object[]{model, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Any earlier popup pair is closed first. Nothing new is shown when no week row has been
        // touched or the chosen side has no toast text.
        dismissToastPopWindow();
        if (currenTouchView == null || (isLeft ? TextUtils.isEmpty(mLeftToast) : TextUtils.isEmpty(mRightToast))) {
            return;
        }
        TextView toastView = new TextView(getContext());
        toastView.setBackgroundColor(Color.parseColor("#dd222222"));
        if (isLeft) {
            toastView.setText(mLeftToast);
        } else {
            toastView.setText(mRightToast);
        }
        toastView.setTextSize(12);
        toastView.setTextColor(Color.parseColor("#ffffff"));
        toastView.setPadding(DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(10));


        View trangleView = getLayoutInflater().inflate(R.layout.common_calendar_trangle_view, null);


        final CtripWeekViewBase weekView = (CtripWeekViewBase) currenTouchView;
        popupWindow = new CalendarToastPopupWindow(weekView.getContext(), toastView);
        trianglePopupWindow = new CalendarToastPopupWindow(weekView.getContext(), trangleView);
        int[] locations = new int[2];
        weekView.getLocationOnScreen(locations);
        int index = weekView.getmDayNumbers().indexOf(model);
        // The cell's left edge is its index times itemWidth plus the layout's left padding. The
        // triangle is centred on the cell, and the toast is centred over it. For example, with
        // itemWidth 100, index 2 and padding 10, the edge is at 210; a triangle 20 wide sits at
        // 250, and a toast 300 wide at 110.
        int xOffset = weekView.itemWidth * index + mPartProcessLayout.getPaddingLeft();
        int xTrangle = xOffset + weekView.itemWidth / 2 - (trianglePopupWindow.mWindowWidth / 2);
        xOffset -= (popupWindow.mWindowWidth - weekView.itemWidth) / 2;

        // The negative y offset lifts both popups from the row's bottom edge above the tapped
        // cell, with the toast stacked above the triangle and overlapping half of it.
        popupWindow.showAsDropDown(weekView, xOffset, -(weekView.itemHeight + popupWindow.mWindowHeight + trianglePopupWindow.mWindowHeight/2));
        trianglePopupWindow.showAsDropDown(weekView, xTrangle, -(weekView.itemHeight + trianglePopupWindow.mWindowHeight/2));

    }

    public void dismissToastPopWindow() {
        if (PatchDispatcher.getPatch(1723, 13) != null) {
            PatchDispatcher.getPatch(1723, 13).dispatch(13, new Object[0], this);
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (trianglePopupWindow != null && trianglePopupWindow.isShowing()) {
            trianglePopupWindow.dismiss();
        }
    }

    @Override
    protected void onScrollCalendar() {
        if (PatchDispatcher.getPatch(1723, 14) != null) {
            PatchDispatcher.getPatch(1723, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Popups are placed at fixed offsets from the row, so they are closed whenever the
        // calendar scrolls.
        super.onScrollCalendar();
        dismissToastPopWindow();
    }

    private CtripTitleView.SimpleTitleClickListener mTitleClickListener = new CtripTitleView.SimpleTitleClickListener() {
        @Override
        public void onLogoClick(View view) {
            if (PatchDispatcher.getPatch(1724, 1) != null) {
                PatchDispatcher.getPatch(1724, 1).dispatch(1, new Object[]{view}, this);
                return;
            }
            if (!StringUtil.emptyOrNull(mClassName)) {
            }
        }
    };
}
