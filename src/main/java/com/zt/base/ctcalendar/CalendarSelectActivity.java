/*
 * Hosts a calendar fragment and turns its selection into an activity result. onCreate reads a
 * sending model from the intent extras and takes the calendar model and the view-style flag from
 * its extra data. It then builds the fragment through initFragment and adds it to the screen. The
 * activity registers itself as the single, double or interval listener. A single pick goes either
 * to a serialized callback or into the result intent, a double pick puts both dates in the result,
 * and both then finish. finish and onDestroy clean up the fragment's animation and bitmaps. Each
 * method first defers to a PatchDispatcher patch when one exists.
 */
package com.zt.base.ctcalendar;

import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.common.sotp.CtripBussinessExchangeModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;

import java.util.Calendar;

public class CalendarSelectActivity extends CtripBaseActivity implements
        CtripCalendarViewBase.OnCalendarDoubleSelectListener,
        CtripCalendarViewBase.OnCalendarIntervalSelectListener,
        CtripCalendarViewBase.OnCalendarSingleSelectListener {
    /**
     * Keys read from the sending model's extra data: the calendar model, the view-style flag and
     * the jump-first flag.
     */
    public static final String KEY_CALENDAR_MODEL = "key_CtripCalendarModel";
    public static final String KEY_CALENDAR_OPEN_TYPE = "key_calendar_open_type";// 是否view样式日历
    public static final String KEY_CALENDAR_JUMPFIRST = "key_calendar_jumpfirst";
    /**
     * Built by initFragment. It stays null when the intent lacks a usable model or the fragment
     * class cannot be instantiated, and then nothing is added to the screen.
     */
    private CtripCalendarViewBase baseFragment;

    /**
     * Set in onCreate before initFragment runs, because initFragment copies it into the fragment;
     * finish also uses it to choose the closing animation.
     */
    boolean isOpenViewCalendar = false;

    /**
     * Optional listener taken from the extra data under callback_calendar. When present, single
     * selections go to it instead of into the result intent.
     */
    private CtripCalendarModel.OnCalendarSelectCallBackListener mSingleCallBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1695, 1) != null) {
            PatchDispatcher.getPatch(1695, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        this.isSlideSwitch = false;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object bussinessObj = bundle.getParcelable("CtripBussinessExchangeModel");
                // 此类Activity接收数据类型要检测，是否穿过来的是传输流程model
                if (bussinessObj instanceof CtripBussinessExchangeModel.BussinessSendModelBuilder) {
                    CtripBussinessExchangeModel.BussinessSendModelBuilder sendModel = (CtripBussinessExchangeModel.BussinessSendModelBuilder) bussinessObj;
                    // Without extra data, onCreate returns here, so no fragment is added.
                    if (sendModel == null || sendModel.mExtraData == null)
                        return;

                    mExtraData = sendModel.mExtraData;
                    CtripCalendarModel model = (CtripCalendarModel) mExtraData.get(KEY_CALENDAR_MODEL);
                    // The view-style flag defaults to false when absent. It must be read before
                    // initFragment, which passes it to the fragment.
                    isOpenViewCalendar = mExtraData.getBoolean(CalendarSelectActivity.KEY_CALENDAR_OPEN_TYPE, false);
                    if (model != null) {
                        int type = model.getCalendarType();
                        // Only the double calendar type gets the double-date view; every other
                        // type gets the single-date view.
                        initFragment(model, type != CtripCalendarManager.GET_DOUBLE_CALENDAR);
                    }

                    // Read after the fragment is built; it is consulted only when a single date is
                    // chosen.
                    mSingleCallBackListener = (CtripCalendarModel.OnCalendarSelectCallBackListener) mExtraData.getSerializable("callback_calendar");
                }
            }
        }

        // Runs whether or not the extras were usable; only a fragment built by initFragment is
        // added, under its own tag name.
        if (baseFragment != null && getSupportFragmentManager() != null) {
            CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), baseFragment, baseFragment.getTagName());
        }
    }

    /**
     * 初始化fragment.
     */
    public void initFragment(CtripCalendarModel model, boolean isSingle) {
        // The boolean is passed to the patch as a Byte, 1 for true and 0 for false.
        if (PatchDispatcher.getPatch(1695, 2) != null) {
            PatchDispatcher.getPatch(1695, 2).dispatch(2, new Object[]{model, new Byte(isSingle ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (model == null) {
            return;
        }
        // A fragment class named by the model wins; only when it is null does isSingle choose the
        // single or double view. The class needs an accessible no-argument constructor for
        // newInstance. It must also extend the base calendar view, or the cast throws, and that
        // exception is not caught here.
        Class destClass = model.getCalendarFragment();
        try {
            if (destClass == null) {
                destClass = isSingle ? CtripCalendarViewForSingle.class : CtripCalendarViewForDouble.class;
            }
            baseFragment = (CtripCalendarViewBase) destClass.newInstance();
            // The fragment gets the whole intent extras as its arguments, not only the calendar
            // model.
            if (getIntent() != null)
                baseFragment.setArguments(getIntent().getExtras());

            baseFragment.setOpenViewCalendar(isOpenViewCalendar);
            // An interval fragment always gets the interval listener, whatever isSingle says;
            // other fragments get the single or double listener.
            if (baseFragment instanceof CtripCalendarViewForInterval) {
                baseFragment.setCalendarIntervalSelectListener(this);
            } else {
                if (isSingle)
                    baseFragment.setCalendarSingleSelectListener(this);
                else
                    baseFragment.setCalendarDoubleSelectListener(this);
            }
        } catch (InstantiationException e) {
            // On either failure baseFragment is not assigned, so onCreate adds nothing.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1695, 3) != null) {
            PatchDispatcher.getPatch(1695, 3).dispatch(3, new Object[]{}, this);
            return;
        }
        super.onDestroy();
        // Recycles the four bitmaps the fragment exposes, skipping any that are null or already
        // recycled, after the base class has done its own teardown.
        if (baseFragment != null) {
            if (baseFragment.getSelectBitmap() != null && !baseFragment.getSelectBitmap().isRecycled()) {
                baseFragment.getSelectBitmap().recycle();
            }
            if (baseFragment.getDuringBitmap() != null && !baseFragment.getDuringBitmap().isRecycled()) {
                baseFragment.getDuringBitmap().recycle();
            }
            if (baseFragment.getNormalBitmap() != null && !baseFragment.getNormalBitmap().isRecycled()) {
                baseFragment.getNormalBitmap().recycle();
            }
            if (baseFragment.getSelectBackBitmap() != null && !baseFragment.getSelectBackBitmap().isRecycled()) {
                baseFragment.getSelectBackBitmap().recycle();
            }
        }
    }

    @Override
    public void onCalendarSingleSelected(Calendar selectedDate) {
        if (PatchDispatcher.getPatch(1695, 4) != null) {
            PatchDispatcher.getPatch(1695, 4).dispatch(4, new Object[]{selectedDate}, this);
            return;
        }
        // Logs the pick under o_widget_calendar_selected, with the date formatted by DateUtil's
        // format 7.
        LogUtil.logTrace("o_widget_calendar_selected", "calendar: " + DateUtil.getCalendarStrBySimpleDateFormat(selectedDate, 7));

        // With a callback, the date goes through it and the result is RESULT_OK with no data.
        // Without one, the date goes into the result intent under key_calendar_single_date. Either
        // way the activity then finishes.
        if (mSingleCallBackListener != null) {
            mSingleCallBackListener.onCalendarCallBack(selectedDate, this);
            this.setResult(RESULT_OK);
        } else {
            Intent intent = new Intent();
            intent.putExtra("key_calendar_single_date", selectedDate);
            this.setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    @Override
    public void onCalendarDoubleSelected(Calendar beginDate, Calendar endDate) {
        if (PatchDispatcher.getPatch(1695, 5) != null) {
            PatchDispatcher.getPatch(1695, 5).dispatch(5, new Object[]{beginDate, endDate}, this);
            return;
        }
        LogUtil.logTrace("o_widget_calendar_selected", "calendar: " + DateUtil.getCalendarStrBySimpleDateFormat(beginDate, 7) + DateUtil.getCalendarStrBySimpleDateFormat(endDate, 7));

        // The begin and end dates go under key_calendar_depart_date and key_calendar_arrive_date
        // respectively.
        Intent intent = new Intent();
        intent.putExtra("key_calendar_depart_date", beginDate);
        intent.putExtra("key_calendar_arrive_date", endDate);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void finish() {
        if (PatchDispatcher.getPatch(1695, 8) != null) {
            PatchDispatcher.getPatch(1695, 8).dispatch(8, new Object[]{}, this);
            return;
        }
        // The fragment's finishAnimation runs after super.finish. The custom transition is applied
        // right after finish, which is when Android honors overridePendingTransition, and the
        // push-up and push-down pair is used only for the view-style calendar.
        super.finish();
        if (baseFragment != null) {
            baseFragment.finishAnimation();
        }
        if (isOpenViewCalendar)
            overridePendingTransition(R.anim.common_push_up_in, R.anim.common_push_down_out);
    }

    @Override
    public void onLeftDateSelected(CtripCalendarSelectModel leftDate) {
        if (PatchDispatcher.getPatch(1695, 6) != null) {
            PatchDispatcher.getPatch(1695, 6).dispatch(6, new Object[]{leftDate}, this);
        }
    }

    @Override
    public void onRightDataSelected(CtripCalendarSelectModel rightDate) {
        if (PatchDispatcher.getPatch(1695, 7) != null) {
            PatchDispatcher.getPatch(1695, 7).dispatch(7, new Object[]{rightDate}, this);
        }
    }
}
