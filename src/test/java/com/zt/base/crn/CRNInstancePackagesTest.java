package com.zt.base.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.ztship.activity.ShipCityChooseActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;
import com.weltarex.bus.BusCityChooseActivity;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.packages.CRNPluginModule;

@RunWith(RobolectricTestRunner.class)
public class CRNInstancePackagesTest {

    /**
     * The packages a CRN instance is built with carry CRN's and the app's native modules, and their
     * "Plugin" module reaches the app's bridge plug-ins: called as a page's JS calls it, ShipBridge
     * and BusBridge open their native pages from the CRN page.
     */
    @Test
    public void instancePackagesCarryTheModulesAndReachTheAppPlugins() {
        CRNBaseActivity page = AppActivities.crnPage("/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&initialPage=ShipList");

        // The host's part: what the instance sets up before it creates its modules, and the page
        // it resumes them with.
        ReactChoreographer.initialize();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(page);
        List<String> names = new ArrayList<>();
        CRNPluginModule plugins = null;
        for (ReactPackage reactPackage : CRNProvider.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                names.add(module.getName());
                if (module instanceof CRNPluginModule) {
                    plugins = (CRNPluginModule) module;
                }
            }
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Plugin", "SOTP", "Channel", "Application", "AirMapModule")));

        plugins.callFunction("ShipBridge", "onToShipPage", JavaOnlyMap.of("pageName", "fromCity"), null);
        assertEquals(ShipCityChooseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        plugins.callFunction("BusBridge", "onToBusPage", JavaOnlyMap.of("pageName", "fromCity"), null);
        assertEquals(BusCityChooseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
