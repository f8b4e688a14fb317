/*
 * Shows a wheel date picker for JavaScript and returns the picked date as epoch milliseconds.
 * selectDate turns the bridge params into PickerParams and builds the initial, minimum-display and
 * maximum calendars for CtripWheelDatePickDialog. The dialog's change listener then answers the JS
 * callback.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.ui.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.Calendar;

public class CRNBirthdayPickerPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1513,1)!=null){
            return (String) PatchDispatcher.getPatch(1513,1).dispatch(1,new Object[]{},this);
        };
        return "BirthdayPicker";
    }

    @CRNPluginMethod("selectDate")
    public void selectDate(Activity currentActivity, final String function, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1513,2)!=null){
             PatchDispatcher.getPatch(1513,2).dispatch(2,new Object[]{currentActivity,function,params,callback},this);
             return;
        };
        // The range runs from today's date moved to minDisplayYear up to today; a date of -1 keeps
        // today as the initial value, and any other value is read as epoch milliseconds.
        PickerParams p = ReactNativeJson.convertToPOJO(params, PickerParams.class);
        Calendar minDisplayCalendar = Calendar.getInstance();
        minDisplayCalendar.set(Calendar.YEAR, p.minDisplayYear);
        Calendar initDate = Calendar.getInstance();
        if (p.date != -1) {
            initDate.setTimeInMillis(p.date);
        }
        Calendar maxDate = Calendar.getInstance();
        CtripWheelDatePickDialog ctripWheelDatePickDialog = new CtripWheelDatePickDialog(currentActivity, initDate, minDisplayCalendar, maxDate, new CtripWheelDatePickDialog.OnDateChangedListener() {
            @Override
            public void birthDateChanged(int year, int month, int day) {
                if (PatchDispatcher.getPatch(1514,1)!=null){
                     PatchDispatcher.getPatch(1514,1).dispatch(1,new Object[]{year,month,day},this);
                     return;
                };
                Calendar calendar = Calendar.getInstance();
                // The listener's month is one-based and Calendar's is zero-based, so (1990, 5, 20)
                // becomes May 20, 1990, keeping the current time of day.
                calendar.set(year, month - 1, day);
                // Multiplying by 1.0 sends the millis to the bridge as a double.
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), 1.0 * calendar.getTimeInMillis());
            }
        });
        ctripWheelDatePickDialog.show();
    }

    /**
     * Target type for convertToPOJO, so its field names must match the keys JavaScript sends.
     */
    public static class PickerParams {
        public long date;
        public int minDisplayYear;
    }
}
