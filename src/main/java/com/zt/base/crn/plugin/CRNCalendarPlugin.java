/*
 * Bridges React Native calls for the plugin named "Calendar" to native date-picker screens and to
 * the device calendar. showCalendar turns the JS parameter map into a CtripCalendarModel builder,
 * stores the JS callback under a generated id and opens either a single or an interval selection
 * fragment. That fragment later posts an EventBus event carrying the same id, and one of the two
 * onCalendarChooseEvent subscribers uses it to answer JS. addEvent and removeEvent run a calendar
 * read/write permission flow and only on a granted write permission call their Direct
 * counterparts, which work through CtripCalendarEventHelper. The methods first check
 * PatchDispatcher and hand the whole call over when a patch is present.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.util.ArrayMap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ctcalendar.CtripCalendarEventHelper;
import com.zt.base.ctcalendar.CtripCalendarManager;
import com.zt.base.ctcalendar.CtripCalendarModel;
import com.zt.base.ctcalendar.picker.CRNIntervalCanlendarFragment;
import com.zt.base.ctcalendar.picker.CRNSingleCanlendarFragment;

import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.DateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class CRNCalendarPlugin implements CRNPlugin, Serializable {
    /**
     * Pending JS callbacks keyed by the id given to the calendar builder; an entry is removed when
     * the first selection event with that id arrives, so each callback is answered at most once.
     */
    private ArrayMap<String, Callback> calendarCallbacks = new ArrayMap<>();

    @Override
    public String getPluginName() {
        // a registered hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(1553, 1) != null) {
            return (String) PatchDispatcher.getPatch(1553, 1).dispatch(1, new Object[0], this);
        }
        //监听CRN单选日历回调事件
        EventBus.getDefault().register(this);
        return "Calendar";
    }

    @CRNPluginMethod("showCalendar")
    public void showCalendar(final Activity activity, final String func, ReadableMap param, final Callback callback) {
        if (PatchDispatcher.getPatch(1553, 2) != null) {
            PatchDispatcher.getPatch(1553, 2).dispatch(2, new Object[]{activity, func, param, callback}, this);
            return;
        }
        // A null result means the map could not be converted, and JS gets a failure map before any
        // screen opens.
        CalendarParams params = ReactNativeJson.convertToPOJO(param, CalendarParams.class);
        if (params == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Parameters is illegal!"));
            return;
        }

        CtripCalendarModel.CalendarSelectExchangeModelBuilder mBuilder = new CtripCalendarModel.CalendarSelectExchangeModelBuilder(12292);
        Configuration configuration = params.configuration;
        boolean isGMT08 = false;
        ReadableMap configMap = null;
        if (configuration != null) {
            // The raw configuration map is kept so key presence can be tested, because the POJO's
            // boolean fields read false both when sent as false and when absent.
            configMap = param.getMap("configuration");
            // Dates are read as GMT+8 only when isGMT08 is present and true; absent or false keeps
            // the default zone for every date below.
            isGMT08 = configMap.hasKey("isGMT08") && configuration.isGMT08;
        }

        // Presence is tested on the raw map because the long fields default to 0, which would
        // otherwise be taken as a real epoch value.
        if (param.hasKey("startDate")) {
            mBuilder.setmMinDate(RNUtils.getCalendar(params.startDate, isGMT08));
        }
        if (param.hasKey("endDate")) {
            mBuilder.setmMaxDate(RNUtils.getCalendar(params.endDate, isGMT08));
        }
        if (param.hasKey("currentDate")) {
            mBuilder.setCurrentDate(RNUtils.getCalendar(params.currentDate, isGMT08));
        } else {
            // Without currentDate the calendar treats the moment of this call as today.
            mBuilder.setCurrentDate(RNUtils.getCalendar(System.currentTimeMillis(), isGMT08));
        }
        if (param.hasKey("selectedDate")) {
            mBuilder.setmSelectedDate(RNUtils.getCalendar(params.selectedDate, isGMT08));
        }
        // Fewer than two entries leave the selection as set by selectedDate; with two or more,
        // only the first two are used and they replace any selectedDate as departure and return
        // dates.
        if (param.hasKey("selectedDates")) {
            List<Long> dates = params.selectedDates;
            if (dates != null && dates.size() >= 2) {
                mBuilder.setmSelectedDate(RNUtils.getCalendar(dates.get(0), isGMT08));
                mBuilder.setmReturnSelectedDate(RNUtils.getCalendar(dates.get(1), isGMT08));
            }
        }
        if (param.hasKey("firstSubTitlesForDates")) {
            mBuilder.setFirstSubTitlesForDates(params.firstSubTitlesForDates);
        }
        if (param.hasKey("firstSubTitlesColorForDates")) {
            mBuilder.setFirstSubTitlesColorForDates(params.firstSubTitlesColorForDates);
        }

        if (param.hasKey("dayConfig")) {
            mBuilder.setDayConfig((Map) params.dayConfig);
        }
        // An absent isOpenView is passed as an explicit false rather than left at the builder's
        // own value.
        if (param.hasKey("isOpenView")) {
            mBuilder.setIsOpenViewCalendar(params.isOpenView);
        } else {
            mBuilder.setIsOpenViewCalendar(false);
        }

        // The singular key wins when both leftTip and leftTips are sent; the right-hand tips below
        // follow the same rule.
        if (param.hasKey("leftTip")) {
            mBuilder.setLeftTips(params.leftTip);
        } else if (param.hasKey("leftTips")) {
            mBuilder.setLeftTips(params.leftTips);
        }
        if (param.hasKey("leftLabel")) {
            mBuilder.setLeftLabel(params.leftLabel);
        }
        if (param.hasKey("rightTip")) {
            mBuilder.setRightTips(params.rightTip);
        } else if (param.hasKey("rightTips")) {
            mBuilder.setRightTips(params.rightTips);
        }
        if (param.hasKey("rightLabel")) {
            mBuilder.setRightLabel(params.rightLabel);
        }

        // The month count is one more than the span DateUtil reports between the builder's min and
        // max dates, which were set above only if startDate and endDate were sent.
        mBuilder.setnTotalMonth(DateUtil.getCalenderMonthDuration(mBuilder.mMinDate, mBuilder.mMaxDate) + 1);

        // These defaults hold when configuration is missing or lacks the key: single selection and
        // the theme chosen for a non-holiday colorType.
        String selectType = "single";
        String colorType = "";
        if (configuration != null && configMap != null) {
            if (configMap.hasKey("title")) {
                mBuilder.setmTitleText(configuration.title);
            }
            if (configMap.hasKey("subTitle")) {
                mBuilder.setSubTitleText(configuration.subTitle);
            }
            if (configMap.hasKey("isInland")) {
                mBuilder.setIsInland(configuration.isInland);
            }
            if (configMap.hasKey("showFestivalFilter")) {
                mBuilder.setShowHolidayBar(configuration.showFestivalFilter);
            }
            if (configMap.hasKey("showToday")) {
                mBuilder.setShowToday(configuration.showToday);
            }
            if (configMap.hasKey("showHolidayInfo")) {
                mBuilder.setShowVacationIcon(configuration.showHolidayInfo);
            }
            if (configMap.hasKey("dateColors")) {
                mBuilder.setDateColors(configuration.dateColors);
            }
            if (configMap.hasKey("tipsMessage")) {
                mBuilder.setTipsMessage(configuration.tipsMessage);
            }
            if (configMap.hasKey("selectType")) {
                selectType = configuration.selectType;
            }
            if (configMap.hasKey("colorType")) {
                colorType = configuration.colorType;
            }
            // One flag drives both the interval and the single same-day setting; without the key
            // both are forced to false.
            if (configMap.hasKey("chooseSameDay")) {
                mBuilder.setCanChooseSameDayForInterval(configuration.chooseSameDay);
                mBuilder.setbCanChooseSameDay(configuration.chooseSameDay);
            } else {
                mBuilder.setCanChooseSameDayForInterval(false);
                mBuilder.setbCanChooseSameDay(false);
            }
            // Only the value "orange", in any letter case, highlights the tips message; other
            // values leave it unchanged.
            if (configMap.hasKey("tipsColorType") && "orange".equalsIgnoreCase(configuration.tipsColorType)) {
                mBuilder.highLightTipsMessage();
            }
            if (configMap.hasKey("showDaysSubTitle")) {
                mBuilder.setIsFourLines(configuration.showDaysSubTitle);
            }
            if (configMap.hasKey("subTitleColorType")) {
                // Assigned straight to the builder field because no setter is used for this value.
                mBuilder.mSubTitleColorType = configuration.subTitleColorType;
            }
        }
        // Theme 1 is chosen only for colorType "holiday" in any case; anything else, including an
        // empty or null value, gives theme 0.
        if ("holiday".equalsIgnoreCase(colorType)) {
            mBuilder.setCalendarTheme(1);
        } else {
            mBuilder.setCalendarTheme(0);
        }

        // With no callback no id is set, so no entry is stored and a later selection event for
        // this screen is ignored.
        if (callback != null) {
            // The id combines a fixed prefix with the current epoch milliseconds; the selection
            // fragment echoes it back as mEventId.
            String id = "CRNCalendar_show_" + System.currentTimeMillis();
            mBuilder.setId(id);
            calendarCallbacks.put(id, callback);
        }

        // "multiple" and "double" open the range picker; any other value, including null from a
        // configuration key with a null value, opens the single-date picker.
        if ("multiple".equalsIgnoreCase(selectType) || "double".equalsIgnoreCase(selectType)) {
            mBuilder.setCalendarFragment(CRNIntervalCanlendarFragment.class);
        } else {
            mBuilder.setCalendarFragment(CRNSingleCanlendarFragment.class);
        }

        CtripCalendarManager.goCalendar(activity, mBuilder.creat());
    }

    @CRNPluginMethod("addEvent")
    public void addEvent(final Activity activity, final String func, ReadableMap param, final Callback callback) {
        if (PatchDispatcher.getPatch(1553, 3) != null) {
            PatchDispatcher.getPatch(1553, 3).dispatch(3, new Object[]{activity, func, param, callback}, this);
            return;
        }

        // Both read and write are requested, but only the WRITE_CALENDAR outcome decides whether
        // the event is added.
        final String permissions[] = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        // On a CRNBaseActivity this listener receives the result of the system permission dialog
        // shown by requestPermissions below; other activities get no such listener here.
        if (activity instanceof CRNBaseActivity) {
            ((CRNBaseActivity) activity).setPermissionResultListener(new CRNBaseActivity.PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions1, int[] grantResults1) {
                    if (PatchDispatcher.getPatch(1554, 1) != null) {
                        PatchDispatcher.getPatch(1554, 1).dispatch(1, new Object[]{requestCode, permissions1, grantResults1}, this);
                        return;
                    }
                    // Results are scanned in order until the WRITE_CALENDAR entry is found; a
                    // denial answers JS with a failure, a grant adds the event, and if that
                    // permission is not in the arrays the loop ends without answering.
                    for (int i = 0; i < permissions1.length; i++) {
                        if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(permissions1[i]) && grantResults1[i] == PackageManager.PERMISSION_DENIED) {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Permissions Denied"));
                            return;
                        }
                        if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(permissions1[i]) && grantResults1[i] == PackageManager.PERMISSION_GRANTED) {
                            addEventDirect(activity, func, param, callback);
                            return;
                        }
                    }
                }
            });
        }

        // Checks the two permissions and routes the outcome to the listener below; the code 1 is
        // also the request code reused when asking again.
        PermissionsDispatcher.checkPermissions(activity, 1, new PermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
                if (PatchDispatcher.getPatch(1555, 1) != null) {
                    PatchDispatcher.getPatch(1555, 1).dispatch(1, new Object[]{requestCode, grantResults, permissions}, this);
                    return;
                }
                // Only a grant list that contains WRITE_CALENDAR adds the event; a list holding
                // only READ_CALENDAR does nothing.
                for (String perName : permissions) {
                    if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(perName)) {
                        addEventDirect(activity, func, param, callback);
                        return;
                    }
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
                if (PatchDispatcher.getPatch(1555, 2) != null) {
                    PatchDispatcher.getPatch(1555, 2).dispatch(2, new Object[]{requestCode, grantResults, permissions}, this);
                } else {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Permissions Denied"));
                }
            }

            @Override
            public void onShowRequestPermissionRationale(int requestCode, boolean rationaleShouldShow, String... permissions) {
                if (PatchDispatcher.getPatch(1555, 3) != null) {
                    PatchDispatcher.getPatch(1555, 3).dispatch(3, new Object[]{new Integer(requestCode), new Byte(rationaleShouldShow ? (byte) 1 : (byte) 0), permissions}, this);
                    return;
                }
                // Instead of showing an explanation, the same permissions are requested again,
                // whose answer reaches the activity listener set above.
                if (permissions != null && permissions.length > 0) {
                    PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
                }
            }

            @Override
            public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions) {
                // An error also leads to a fresh request when permissions were named; otherwise
                // nothing is reported to JS.
                if (PatchDispatcher.getPatch(1555, 4) != null) {
                    PatchDispatcher.getPatch(1555, 4).dispatch(4, new Object[]{requestCode, grantResults, errorMsg, permissions}, this);
                } else if (permissions != null && permissions.length > 0) {
                    PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
                }
            }
        }, false, permissions);
    }

    private void addEventDirect(Activity activity, String func, ReadableMap param, Callback callback) {
        if (PatchDispatcher.getPatch(1553, 4) != null) {
            PatchDispatcher.getPatch(1553, 4).dispatch(4, new Object[]{activity, func, param, callback}, this);
            return;
        }

        // remindMinutes is 10 when the JS map does not set it, since the POJO constructor presets
        // it.
        AddCalendarEventParams params = ReactNativeJson.convertToPOJO(param, AddCalendarEventParams.class);
        if (params == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Parameters is illegal!"));
            return;
        }
        CtripCalendarEventHelper helper = new CtripCalendarEventHelper(activity);
        // The helper's JSON result is converted and passed to JS as the second callback argument
        // after the success map.
        JSONObject object = helper.addEvent(params.title, params.desc, params.location, params.start, params.end,
                params.hasAlarm, params.remindMinutes);
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(func), ReactNativeJson.convertJsonToMap(object));
    }

    @CRNPluginMethod("removeEvent")
    public void removeEvent(final Activity activity, final String func, ReadableMap param, final Callback callback) {
        if (PatchDispatcher.getPatch(1553, 5) != null) {
            PatchDispatcher.getPatch(1553, 5).dispatch(5, new Object[]{activity, func, param, callback}, this);
            return;
        }

        final String permissions[] = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
        // Same two-stage permission flow as addEvent, except that a granted write permission leads
        // to removeEventDirect.
        if (activity instanceof CRNBaseActivity) {
            ((CRNBaseActivity) activity).setPermissionResultListener(new CRNBaseActivity.PermissionResultListener() {
                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions1, int[] grantResults1) {
                    if (PatchDispatcher.getPatch(1556, 1) != null) {
                        PatchDispatcher.getPatch(1556, 1).dispatch(1, new Object[]{requestCode, permissions1, grantResults1}, this);
                        return;
                    }
                    // As in addEvent, only the WRITE_CALENDAR entry decides; without it no
                    // callback is made.
                    for (int i = 0; i < permissions1.length; i++) {
                        if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(permissions1[i]) && grantResults1[i] == PackageManager.PERMISSION_DENIED) {
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Permissions Denied"));
                            return;
                        }
                        if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(permissions1[i]) && grantResults1[i] == PackageManager.PERMISSION_GRANTED) {
                            removeEventDirect(activity, func, param, callback);
                            return;
                        }
                    }
                }
            });
        }

        PermissionsDispatcher.checkPermissions(activity, 1, new PermissionListener() {
            @Override
            public void onPermissionsGranted(int requestCode, int[] grantResults, String... permissions) {
                if (PatchDispatcher.getPatch(1557, 1) != null) {
                    PatchDispatcher.getPatch(1557, 1).dispatch(1, new Object[]{requestCode, grantResults, permissions}, this);
                    return;
                }
                // Only a grant that includes WRITE_CALENDAR removes the event.
                for (String perName : permissions) {
                    if ("android.permission.WRITE_CALENDAR".equalsIgnoreCase(perName)) {
                        removeEventDirect(activity, func, param, callback);
                        return;
                    }
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, int[] grantResults, String... permissions) {
                if (PatchDispatcher.getPatch(1557, 2) != null) {
                    PatchDispatcher.getPatch(1557, 2).dispatch(2, new Object[]{requestCode, grantResults, permissions}, this);
                } else {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Permissions Denied"));
                }
            }

            @Override
            public void onShowRequestPermissionRationale(int requestCode, boolean rationaleShouldShow, String... permissions) {
                if (PatchDispatcher.getPatch(1557, 3) != null) {
                    PatchDispatcher.getPatch(1557, 3).dispatch(3, new Object[]{new Integer(requestCode), new
                            Byte(rationaleShouldShow ? (byte) 1 : (byte) 0), permissions}, this);
                    return;
                }
                if (permissions != null && permissions.length > 0) {
                    PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
                }
            }

            @Override
            public void onPermissionsError(int requestCode, int[] grantResults, String errorMsg, String... permissions) {
                if (PatchDispatcher.getPatch(1557, 4) != null) {
                    PatchDispatcher.getPatch(1557, 4).dispatch(4, new Object[]{requestCode, grantResults, errorMsg, permissions}, this);
                } else if (permissions != null && permissions.length > 0) {
                    PermissionsDispatcher.requestPermissions(activity, requestCode, permissions);
                }
            }
        }, false, permissions);
    }

    private void removeEventDirect(Activity activity, String func, ReadableMap param, Callback callback) {
        if (PatchDispatcher.getPatch(1553, 6) != null) {
            PatchDispatcher.getPatch(1553, 6).dispatch(6, new Object[]{activity, func, param, callback}, this);
            return;
        }

        // The add-event POJO is reused; only title, start and end are passed to the helper, so the
        // other fields have no effect here.
        AddCalendarEventParams params = ReactNativeJson.convertToPOJO(param, AddCalendarEventParams.class);
        if (params == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(func, "Parameters is illegal!"));
            return;
        }
        CtripCalendarEventHelper helper = new CtripCalendarEventHelper(activity);
        JSONObject object = helper.removeEvent(params.title, params.start, params.end);
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(func),
                ReactNativeJson.convertJsonToMap(object));
    }

    @Subcriber(tag = "onCalendarSingleSelected")
    public void onCalendarChooseEvent(CRNSingleCanlendarFragment.OnCalendarSingleSelectEvent event) {
        if (PatchDispatcher.getPatch(1553, 7) != null) {
            PatchDispatcher.getPatch(1553, 7).dispatch(7, new Object[]{event}, this);
            return;
        }
        // remove both looks up and clears the entry, so a repeated event with the same id finds
        // nothing.
        Callback callback = calendarCallbacks.remove(event.mEventId);
        if (callback != null) {
            WritableNativeMap calendar = new WritableNativeMap();
            // A null result is sent as 0.0 in the map, while the first callback argument becomes
            // null; e.g. a chosen time of 1000 ms gives 1000 as the first argument and 1000.0
            // under "date".
            if (event.mResultCalendar == null) {
                calendar.putDouble("date", 0.0);
            } else {
                calendar.putDouble("date", event.mResultCalendar.getTimeInMillis());
            }
            CRNPluginManager.gotoCallback(callback, event.mResultCalendar == null ? null : event.mResultCalendar.getTimeInMillis(), calendar);
        }
    }

    @Subcriber(tag = "onCalendarRangeSelected")
    public void onCalendarChooseEvent(CRNIntervalCanlendarFragment.OnCalendarIntervalSelectEvent event) {
        if (PatchDispatcher.getPatch(1553, 8) != null) {
            PatchDispatcher.getPatch(1553, 8).dispatch(8, new Object[]{event}, this);
            return;
        }
        Callback callback = calendarCallbacks.remove(event.mEventId);
        if (callback != null) {
            WritableNativeMap dates = new WritableNativeMap();

            // With neither date chosen, "date" is null; with only one chosen, the missing end is
            // filled with 0.0 so the array always has two entries, left first.
            if (event.mLeftCalendar == null && event.mRightCalendar == null) {
                dates.putArray("date", null);
            } else {
                WritableArray array = new WritableNativeArray();
                if (event.mLeftCalendar == null) {
                    array.pushDouble(0.0);
                } else {
                    array.pushDouble(event.mLeftCalendar.getTimeInMillis());
                }
                if (event.mRightCalendar == null) {
                    array.pushDouble(0.0);
                } else {
                    array.pushDouble(event.mRightCalendar.getTimeInMillis());
                }
                dates.putArray("date", array);
            }
            // Unlike the single picker, the first callback argument is always null and the dates
            // go only in the map.
            CRNPluginManager.gotoCallback(callback, null, dates);
        }
    }

    /**
     * Mirrors the JS argument map of showCalendar; showCalendar reads a field only when its key is
     * present in the raw map.
     */
    public static class CalendarParams implements Serializable {
        public long currentDate;
        public long startDate;
        public long endDate;
        public long selectedDate;
        public boolean isOpenView;
        public List<Long> selectedDates;
        public Map<String, String> firstSubTitlesForDates;
        public Map<String, String> firstSubTitlesColorForDates;

        public Map<String, CalendarDayConfig> dayConfig;
        public String leftTips;
        public String leftTip;
        public String leftLabel;
        public String rightTips;
        public String rightTip;
        public String rightLabel;

        public Configuration configuration;
    }

    /**
     * Display and selection options nested under the "configuration" key; boolean fields read
     * false when absent.
     */
    public static class Configuration implements Serializable {
        public String title;
        public String subTitle;
        public boolean isInland;
        public String tipsMessage;
        public Map<String, String> dateColors;
        public String selectType;
        public String colorType;
        public boolean isGMT08;
        public boolean showFestivalFilter;
        public boolean showToday;
        public boolean showHolidayInfo;
        public boolean chooseSameDay;
        public String tipsColorType;
        public boolean showDaysSubTitle;
        public String subTitleColorType;
    }

    /**
     * Per-day settings held in CalendarParams.dayConfig and passed to the builder as a raw map.
     */
    public static class CalendarDayConfig implements Serializable {
        public String title;
        public String subTitle;
        public boolean disable;
        public boolean highligtTitle;
    }

    /**
     * Shared by addEventDirect and removeEventDirect; start and end are the long values handed
     * unchanged to the event helper.
     */
    public static class AddCalendarEventParams {
        public String title;
        public String desc;
        public long start;
        public long end;
        public String location;
        public boolean hasAlarm;
        public int remindMinutes;
        public AddCalendarEventParams() {
            remindMinutes = 10;
        }
    }
}
