/*
 * Exposes a date/time picker view to React Native under the name DatePickerAndroid. React creates
 * each picker through createViewInstance with the themed context, then applies the mode, date,
 * maximumDate, minimumDate and minuteInterval props through the annotated setters. Setting mode
 * also installs the change listener and shows the picker. Each change goes back to JavaScript as a
 * direct onDateChange event carrying the view id and the time as a long. Every method first asks
 * PatchDispatcher for a patch under its own id pair; when one exists, the method hands its
 * arguments to that patch and skips its own body.
 */
package com.zt.base.crn.view.picker;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.reactnative.events.OnDateChangeEvent;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

/**
 * React Native view manager for {@link DateTimePicker}.
 */
public class DateTimePickerManager extends SimpleViewManager<DateTimePicker> {

    /**
     * Maps the mode string to a picker type: "date" gives DATE, "time" gives TIME, and any other
     * value falls back to DATE_TIME. Setting this prop also replaces the change listener and calls
     * show, so each mode update reopens the picker.
     */
    @ReactProp(name = "mode")
    public void setMode(final DateTimePicker dateTimePicker, String mode) {
        if (PatchDispatcher.getPatch(1689, 3) != null) {
            PatchDispatcher.getPatch(1689, 3).dispatch(3, new Object[]{dateTimePicker, mode}, this);
            return;
        }
        if (StringUtil.equals("date", mode)) {
            dateTimePicker.setType(DateTimePicker.Type.DATE);
        } else if (StringUtil.equals("time", mode)) {
            dateTimePicker.setType(DateTimePicker.Type.TIME);
        } else {
            dateTimePicker.setType(DateTimePicker.Type.DATE_TIME);
        }
        // The cast to ThemedReactContext holds because createViewInstance builds each picker with
        // that context. The event goes out through the UI manager's event dispatcher with the
        // picker's view id, so JavaScript can route it to the right component.
        dateTimePicker.setOnDateChangeListener(new DateTimePicker.OnDateChangeListener() {
            @Override
            public void onDateChange(long time) {
                if (PatchDispatcher.getPatch(1690, 1) != null) {
                    PatchDispatcher.getPatch(1690, 1).dispatch(1, new Object[]{new Long(time)}, this);
                    return;
                }
                ((ThemedReactContext) dateTimePicker.getContext()).getCatalystInstance().getNativeModule(UIManagerModule.class)
                        .getEventDispatcher().dispatchEvent(
                        new OnDateChangeEvent(dateTimePicker.getId(), time));
            }
        });
        dateTimePicker.show();
    }

    /**
     * Date props arrive as strings and RNUtils.parseLong turns them into a long before they reach
     * the picker; the maximum and minimum setters below follow the same path.
     */
    @ReactProp(name = "date")
    public void setDate(DateTimePicker picker, String date) {

        if (PatchDispatcher.getPatch(1689, 4) != null) {
            PatchDispatcher.getPatch(1689, 4).dispatch(4, new Object[]{picker, date}, this);
            return;
        }

        picker.setCurrentDate(RNUtils.parseLong(date));
    }

    @ReactProp(name = "maximumDate")
    public void setMaximumDate(DateTimePicker picker, String date) {
        if (PatchDispatcher.getPatch(1689, 5) != null) {
            PatchDispatcher.getPatch(1689, 5).dispatch(5, new Object[]{picker, date}, this);
            return;
        }
        picker.setMaxDate(RNUtils.parseLong(date));
    }

    @ReactProp(name = "minimumDate")
    public void setMinimumDate(DateTimePicker picker, String date) {
        if (PatchDispatcher.getPatch(1689, 6) != null) {
            PatchDispatcher.getPatch(1689, 6).dispatch(6, new Object[]{picker, date}, this);
            return;
        }
        picker.setMinDate(RNUtils.parseLong(date));
    }

    /**
     * Shares the name setMinimumDate but handles the int minuteInterval prop; the patch receives
     * the value boxed as an Integer.
     */
    @ReactProp(name = "minuteInterval")
    public void setMinimumDate(DateTimePicker picker, int minuteInterval) {
        if (PatchDispatcher.getPatch(1689, 7) != null) {
            PatchDispatcher.getPatch(1689, 7).dispatch(7, new Object[]{picker, new Integer(minuteInterval)}, this);
            return;
        }
        picker.setMinuteInterval(minuteInterval);
    }

    /**
     * The context passed here is the one the change listener later casts back to
     * ThemedReactContext.
     */
    @Override
    protected DateTimePicker createViewInstance(ThemedReactContext context) {
        if (PatchDispatcher.getPatch(1689, 2) != null) {
            return (DateTimePicker) PatchDispatcher.getPatch(1689, 2).dispatch(2, new Object[]{context}, this);
        }
        return new DateTimePicker(context);
    }

    /**
     * JavaScript uses the returned name to look up this native component.
     */
    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(1689, 1) != null) {
            return (String) PatchDispatcher.getPatch(1689, 1).dispatch(1, new Object[]{}, this);
        }
        return "DatePickerAndroid";
    }

    /**
     * Registers onDateChange as a direct event whose registrationName is also onDateChange, so
     * events of that name reach the JavaScript prop of the same name.
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchDispatcher.getPatch(1689, 8) != null) {
            return (Map) PatchDispatcher.getPatch(1689, 8).dispatch(8, new Object[]{}, this);
        }
        return MapBuilder.of("onDateChange", MapBuilder.of("registrationName", "onDateChange"));
    }
}
