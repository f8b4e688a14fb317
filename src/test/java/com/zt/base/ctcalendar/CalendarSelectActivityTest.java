package com.zt.base.ctcalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;
import com.zt.base.AppActivities;
import com.zt.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ctrip.android.bus.Bus;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.packages.CRNPluginModule;

/**
 * The calendar of the base (ctcalendar) as a CRN page opens it (plug-in "Calendar", function
 * "showCalendar"): CalendarSelectActivity shows the months from the current one. (The picked day
 * goes back to the page as a React Native native map, which needs RN's native library.)
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarSelectActivityTest {

    @Test
    public void crnPageOpensTheCalendarAtTheCurrentMonth() {
        Bus.callData(RuntimeEnvironment.getApplication(), "reactnative/START_CRN_CONTAINER",
                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&initialPage=BusList", null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CRNBaseActivity page = AppActivities.start(CRNBaseActivity.class, start);
        ReactChoreographer.initialize();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(page);
        CRNPluginModule plugins = null;
        for (ReactPackage reactPackage : CRNProvider.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (module instanceof CRNPluginModule) {
                    plugins = (CRNPluginModule) module;
                }
            }
        }

        plugins.callFunction("Calendar", "showCalendar", JavaOnlyMap.of("selectType", "single", "title", "选择日期"), null);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(CalendarSelectActivity.class.getName(), opened.getComponent().getClassName());
        CalendarSelectActivity calendar = AppActivities.start(CalendarSelectActivity.class, opened);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String month = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
        assertEquals(month, ((TextView) calendar.findViewById(R.id.calendar_month_title)).getText().toString());
    }
}
