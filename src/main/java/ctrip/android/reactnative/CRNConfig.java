/*
 * Holds three process-wide settings objects, which init sets together and static getters read
 * back. The nested interfaces define what a host must supply. The UI config covers mask and icon
 * views, layout resource ids, and loading and retry texts. The router config covers opening URLs,
 * going home, logging pages and a page manager. The context config covers extra plugins, packages,
 * native modules and view managers, device and channel info, the application and current activity,
 * and feature switches. The getters return null until init runs, and a later init replaces all
 * three.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;

import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;

import java.util.List;
import java.util.Map;

public class CRNConfig {
    /**
     * Static, so one set is shared by the whole process; package-private, so code in this package
     * can read the fields directly without the getters.
     */
    static CRNUIConfig uiConfig;
    static CRNRouterConfig routerConfig;
    static CRNContextConfig contextConfig;

    /**
     * Assigns all three with no null checks, so passing null for any argument clears that setting.
     */
    public static void init(CRNContextConfig contextConfig1, CRNUIConfig uiConfig1, CRNRouterConfig routerConfig1) {
        uiConfig = uiConfig1;
        routerConfig = routerConfig1;
        contextConfig = contextConfig1;
    }

    public static CRNUIConfig getUiConfig() {
        return uiConfig;
    }

    public static CRNRouterConfig getRouterConfig() {
        return routerConfig;
    }

    public static CRNContextConfig getContextConfig() {
        return contextConfig;
    }


    /**
     * The show and hide methods take a React Native bridge Callback, the bridge's handle for
     * calling a JavaScript function.
     */
    public static interface CRNUIConfig {
        void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams progressParams, Callback callback);

        void hideMaskView(Activity activity, String viewId, ReadableMap params, Callback callback);

        void showIconView(Activity activity, String iconName, ReadableMap params, Callback callback);

        void hideIconView(Activity activity, String iconName, ReadableMap params, Callback callback);

        int getCRNLoadingViewResId();

        int getCRNFragmentLayoutResId();

        int getCRNActivityLayoutResId();

        String getLoadingFailedText();

        String getLoadingText();

        String getRetryText();

        String getToastPermissionMsg();


    }

    public static interface CRNRouterConfig {
        boolean openUrl(Context context, String value, String from);

        void gotoHome(Activity activity);

        void logCRNPage(String value);

        IPageManager getPageManager();
    }

    public static interface CRNContextConfig {
        List<CRNPlugin> getExtCRNPlugins();

        List<ReactPackage> getExtReactPackages();

        List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext);

        List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext);

        Map<String, String> getDeviceInfo();

        CRNActivityShadow getCRNActivityShadow();

        CRNChannelEnv.ChannelInfo getChannelInfo();

        Application getApplication();

        Activity getCurrentActivity();

        String renderABType();

        boolean needClearViewsWhenDestory();

        boolean needHookResource();

        boolean hasResumedActivity();

        String getSubEnv();

        void logMarketPagePerformance(String group, String name, Map<String, String> tag);

        CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig();

    }

}
