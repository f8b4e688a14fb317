/*
 * Shows a one-date picker set up from a serialized CtripCalendarModel and posts the chosen day
 * over EventBus. It also holds the day-cell decorating routine that the range picker reuses.
 * loadData keeps the whole model in mAllModelConfig, styles the optional tip banner and runs
 * parseCalendarModel over allDates. The listener set in onActivityCreated reads that same model to
 * ignore disabled days, then posts an OnCalendarSingleSelectEvent and closes the activity. Per-day
 * settings are looked up in maps keyed by the date formatted as yyyyMMdd.
 */
package com.zt.base.ctcalendar.picker;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.crn.plugin.CRNCalendarPlugin;
import com.zt.base.ctcalendar.CalendarSelectViewHelper;
import com.zt.base.ctcalendar.CtripCalendarModel;
import com.zt.base.ctcalendar.CtripCalendarViewBase;
import com.zt.base.ctcalendar.CtripCalendarViewForSingle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

/**
 * crn单日历组件fragment
 *
 */

public class CRNSingleCanlendarFragment extends CtripCalendarViewForSingle {

    /**
     * This is the model id echoed back in the result event. It stays null if no model was
     * supplied.
     */
    private String mEventId;
    /**
     * The model is kept after loading so the select listener can check dayConfig when a day is
     * tapped.
     */
    private CtripCalendarModel mAllModelConfig;
    @Override
    protected void loadData() {
        if (PatchDispatcher.getPatch(1738, 1) != null) {
            PatchDispatcher.getPatch(1738, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.loadData();
        // This is read after the parent's loadData, so allDates is already filled when
        // parseCalendarModel runs. A missing model leaves the cells undecorated and the id null.
        mAllModelConfig = (CtripCalendarModel) mExtraData.getSerializable("key_CtripCalendarModel");
        if (mAllModelConfig != null) {
            mEventId = mAllModelConfig.getId();
            if (!TextUtils.isEmpty(mAllModelConfig.getTipsMessage())) {
                mTipTextView.setGravity(Gravity.CENTER);
                mTipTextView.setTextAppearance(getContext(), R.style.text_15_ffffff);
                mTipTextView.setBackgroundColor(Color.parseColor("#334250"));
                setTipText(mAllModelConfig.getTipsMessage());
            }
            parseCalendarModel(mAllModelConfig, allDates);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1738, 2) != null) {
            PatchDispatcher.getPatch(1738, 2).dispatch(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        setCalendarSingleSelectListener(new CtripCalendarViewBase.OnCalendarSingleSelectListener() {
            // The formatter uses the same yyyyMMdd pattern as parseCalendarModel, so a tapped day
            // is looked up under the same kind of key as the one used to decorate it.
            private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

            @Override
            public void onCalendarSingleSelected(Calendar calendar) {
                if (PatchDispatcher.getPatch(1739, 1) != null) {
                    PatchDispatcher.getPatch(1739, 1).dispatch(1, new Object[]{calendar}, this);
                    return;
                }
                if (mAllModelConfig != null) {
                    Map<String, Object> dayConfig = mAllModelConfig.getDayConfig();
                    if (dayConfig != null && !dayConfig.isEmpty()) {
                        String dateStr = dateFormat.format(calendar.getTime());
                        Object configObject = dayConfig.get(dateStr);
                        // A tap on a day whose config marks it disabled is dropped: no event is
                        // posted and the picker stays open. dayConfig entries of any other type do
                        // not block the tap.
                        if (configObject instanceof CRNCalendarPlugin.CalendarDayConfig && ((CRNCalendarPlugin.CalendarDayConfig)configObject).disable) {
                            return;
                        }
                    }
                }
                OnCalendarSingleSelectEvent callBack = new OnCalendarSingleSelectEvent();
                callBack.mResultCalendar = calendar;
                callBack.mEventId = mEventId;
                // The event is posted with the tag onCalendarSingleSelected, and then the hosting
                // activity is finished to close the picker.
                EventBus.getDefault().post(callBack, "onCalendarSingleSelected");
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The method is static so the range picker can reuse it. It does nothing when either argument
     * is null, and it skips null rows, null cells and cells without a calendar.
     */
    public static void parseCalendarModel(CtripCalendarModel calendarModel, ArrayList<ArrayList<CalendarSelectViewHelper.CalendarModel>> allDates) {
        if (PatchDispatcher.getPatch(1738, 3) != null) {
            PatchDispatcher.getPatch(1738, 3).dispatch(3, new Object[]{calendarModel, allDates}, null);
            return;
        }
        if (calendarModel != null && allDates != null) {
            // The subtitle color for day labels is chosen case-insensitively from the model's
            // color type. Any other value, or null, keeps this first default.
            int subTitleColor = 0xFFFF3513;
            if ("blue".equalsIgnoreCase(calendarModel.getSubTitleColorType()))  {
                subTitleColor = 0xFF19A0F0;
            } else if ("green".equalsIgnoreCase(calendarModel.getSubTitleColorType()))  {
                subTitleColor = 0xFF2EB02C;
            } else if ("red".equalsIgnoreCase(calendarModel.getSubTitleColorType()))  {
                subTitleColor = 0xFFFF3513;
            }
            //价格行信息
            Map<String, String> firstSubTitle = calendarModel.getFirstSubTitlesForDates();
            // Missing maps are replaced with empty ones so the lookups below need no null checks.
            if (firstSubTitle == null) firstSubTitle = new HashMap<>();
            Map<String, String> fontColor = calendarModel.getFirstSubTitlesColorForDates();
            if (fontColor == null) fontColor = new HashMap<>();
            //角标
            Map<String, Object> dayConfig = calendarModel.getDayConfig();
            Map<String, String> dateColors = calendarModel.getDateColors();

            // The formatter takes each cell's calendar time zone, so a cell's key names the day it
            // shows in that zone rather than in the device's default zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            TimeZone timeZone = null;
            for (ArrayList<CalendarSelectViewHelper.CalendarModel> row : allDates) {
                if (row == null || row.isEmpty()) continue;
                for (CalendarSelectViewHelper.CalendarModel model : row) {
                    if (model == null) continue;
                    Calendar calendar = model.getCalendar();
                    if (calendar == null) continue;
                    if (calendar.getTimeZone() != null) {
                        timeZone = calendar.getTimeZone();
                        dateFormat.setTimeZone(timeZone);
                    }
                    // Several steps may set the price color of one cell, and the last one wins. A
                    // cell with a first subtitle gets the grey default, a fontColor entry
                    // overrides it, a dateColors entry overrides that, and a highlighted day
                    // config overrides all three.
                    String dateStr = dateFormat.format(calendar.getTime());
                    String title = firstSubTitle.get(dateStr);
                    if (!TextUtils.isEmpty(title)) {
                        model.setPrice(title);
                        model.setPriceColor(0xFF999999);
                    }

                    String color = fontColor.get(dateStr);
                    if (!TextUtils.isEmpty(color)) {
                        // Color.parseColor throws on a string it cannot parse. The exception is
                        // swallowed, so the cell keeps its previous color.
                        try {
                            model.setPriceColor(Color.parseColor(color));
                        } catch (Exception e) {
                        }
                    }

                    if (dateColors != null && !dateColors.isEmpty()) {
                        color = dateColors.get(dateStr);
                        if (!TextUtils.isEmpty(color)) {
                            try {
                                model.setPriceColor(Color.parseColor(color));
                            } catch (Exception e) {
                            }
                        }
                    }

                    // Without day configs, the remaining steps are skipped for every cell.
                    if (dayConfig == null || dayConfig.isEmpty()) continue;
                    Object dayConfig_dateStr = dayConfig.get(dateStr);
                    if (dayConfig_dateStr instanceof CRNCalendarPlugin.CalendarDayConfig) {
                        CRNCalendarPlugin.CalendarDayConfig dayConfig_obj = (CRNCalendarPlugin.CalendarDayConfig) dayConfig_dateStr;

                        // A disabled day is marked and skips the title, highlight and subtitle
                        // steps. Its price text and colors from the earlier maps remain.
                        if (dayConfig_obj.disable) {
                            model.disable();
                            continue;
                        }

                        // A non-empty config title replaces any first subtitle set above.
                        if (!TextUtils.isEmpty(dayConfig_obj.title)) {
                            model.setPrice(dayConfig_obj.title);
                        }
                        if (dayConfig_obj.highligtTitle) {
                            model.setPriceColor(0xFFFF3513);
                        }

                        if (!TextUtils.isEmpty(dayConfig_obj.subTitle)) {
                            model.setLabel(dayConfig_obj.subTitle);
                            model.setLabelColor(subTitleColor);
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the result payload. mEventId echoes the model id so subscribers can tell which
     * request the chosen day answers.
     */
    static public class OnCalendarSingleSelectEvent {
        public Calendar mResultCalendar;
        public String mEventId;
    }

}
