/*
 * Shows a two-date range picker set up from a serialized CtripCalendarModel in the fragment's
 * extra data, and reports the chosen range over EventBus. loadData reads the model's id, tips and
 * labels, styles the optional tip banner, then decorates the day cells through the single-date
 * fragment's parseCalendarModel. The left and right selection handlers store their dates in shared
 * fields, and each then calls triggerCallback. Once both ends are set, triggerCallback posts an
 * OnCalendarIntervalSelectEvent and closes the activity.
 */
package com.zt.base.ctcalendar.picker;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.ctcalendar.CtripCalendarModel;
import com.zt.base.ctcalendar.CtripCalendarSelectModel;
import com.zt.base.ctcalendar.CtripCalendarViewForInterval;

import java.util.Calendar;

import org.simple.eventbus.EventBus;

public class CRNIntervalCanlendarFragment extends CtripCalendarViewForInterval {

    /**
     * These are the ends of the range picked so far. Each stays null until its matching handler
     * runs, and the event is posted only when neither is null.
     */
    private Calendar mLeftCalendar;
    private Calendar mRightCalendar;
    private String mEventId;
    private String mLeftTips;
    private String mRightTips;
    private String mLeftLabel;
    private String mRightLabel;

    @Override
    protected void loadData() {
        // When a patch is registered for this method, the call is handed to it and the rest of the
        // body is skipped. The other methods use the same guard with their own index.
        if (PatchDispatcher.getPatch(1737, 1) != null) {
            PatchDispatcher.getPatch(1737, 1).dispatch(1, new Object[0], this);
            return;
        }
        // The parent's loading runs first, so allDates and mTipTextView are ready to be decorated
        // below.
        super.loadData();
        CtripCalendarModel calendarModel = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
        if (calendarModel != null) {
            mEventId = calendarModel.getId();
            mLeftTips = calendarModel.getLeftTips();
            mRightTips = calendarModel.getRightTips();
            mLeftLabel = calendarModel.getLeftLabel();
            mRightLabel = calendarModel.getRightLabel();
            // The banner is restyled and filled only when the model has a non-empty message.
            if (!TextUtils.isEmpty(calendarModel.getTipsMessage())) {
                mTipTextView.setGravity(Gravity.CENTER);
                mTipTextView.setTextAppearance(getContext(), R.style.text_15_ffffff);
                mTipTextView.setBackgroundColor(Color.parseColor("#334250"));
                setTipText(calendarModel.getTipsMessage());
            }
            CRNSingleCanlendarFragment.parseCalendarModel(calendarModel, allDates);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1737, 2) != null) {
            PatchDispatcher.getPatch(1737, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Clearing both ends here means a range can be posted only after both selection handlers
        // have run within this activity.
        mLeftCalendar = null;
        mRightCalendar = null;
    }

    @Override
    public void onLeftDateSelected(CtripCalendarSelectModel ctripCalendarSelectModel) {
        if (PatchDispatcher.getPatch(1737, 3) != null) {
            PatchDispatcher.getPatch(1737, 3).dispatch(3, new Object[]{ctripCalendarSelectModel}, this);
            return;
        }
        super.onLeftDateSelected(ctripCalendarSelectModel);
        mLeftCalendar = ctripCalendarSelectModel.leftSelectDate;
        // Tips are shown only when the tip text is non-empty and a label exists.
        if (!TextUtils.isEmpty(mLeftTips) && mLeftLabel != null) {
            setSelectTips(mLeftLabel, mLeftTips, true);
        }
        triggerCallback();
    }

    @Override
    public void onRightDataSelected(CtripCalendarSelectModel ctripCalendarSelectModel) {
        if (PatchDispatcher.getPatch(1737, 4) != null) {
            PatchDispatcher.getPatch(1737, 4).dispatch(4, new Object[]{ctripCalendarSelectModel}, this);
            return;
        }
        super.onRightDataSelected(ctripCalendarSelectModel);
        mRightCalendar = ctripCalendarSelectModel.rightSelectDate;
        if (!TextUtils.isEmpty(mRightTips) && mRightLabel != null) {
            setSelectTips(mRightTips, mRightLabel, false);
        }
        triggerCallback();
    }

    private void triggerCallback() {
        if (PatchDispatcher.getPatch(1737, 5) != null) {
            PatchDispatcher.getPatch(1737, 5).dispatch(5, new Object[0], this);
            return;
        }
        // With only one end picked nothing happens, so the first tap never closes the picker.
        if (mLeftCalendar != null && mRightCalendar != null) {
            OnCalendarIntervalSelectEvent callBack = new OnCalendarIntervalSelectEvent();
            callBack.mEventId = mEventId;
            callBack.mLeftCalendar = mLeftCalendar;
            callBack.mRightCalendar = mRightCalendar;
            // Subscribers registered with the tag onCalendarRangeSelected receive the event. The
            // activity is then finished so the picker closes.
            EventBus.getDefault().post(callBack, "onCalendarRangeSelected");
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * This is the result payload. mEventId echoes the model id so a subscriber can tell which
     * request the range answers.
     */
    static public class OnCalendarIntervalSelectEvent {
        public Calendar mLeftCalendar;
        public Calendar mRightCalendar;
        public String mEventId;
    }

}
