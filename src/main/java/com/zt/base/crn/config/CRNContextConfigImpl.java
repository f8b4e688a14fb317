/*
 * Supplies the CRN framework with this app's context settings. These are the extra plugins, native
 * modules and view managers to register, plus defaults for flags, sub-environment, application,
 * current activity, channel, device info and instance reuse. INSTANCE is the only object, because
 * the constructor is private. Every method first asks PatchDispatcher for an entry keyed by 1503
 * and the method's own index. When one exists, its dispatch result is returned in place of the
 * body, and the method's arguments are passed in declared order. Otherwise the list getters build
 * new lists of new objects on each call, and the other getters return fixed values or delegate to
 * app-wide helpers.
 */
package com.zt.base.crn.config;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.module.CRNApplication;
import com.zt.base.crn.plugin.CRNAddressBookPlugin;
import com.zt.base.crn.plugin.CRNBirthdayPickerPlugin;
import com.zt.base.crn.plugin.CRNBridgePlugin;
import com.zt.base.crn.plugin.CRNCalendarPlugin;
import com.zt.base.crn.plugin.CRNDevicePlugin;
import com.zt.base.crn.plugin.CRNImagePlugin;
import com.zt.base.crn.plugin.CRNLoadingPlugin;
import com.zt.base.crn.plugin.CRNLocatePlugin;
import com.zt.base.crn.plugin.CRNPhotoBrowserPlugin;
import com.zt.base.crn.plugin.CRNQRCodePlugin;
import com.zt.base.crn.plugin.CRNSharePlugin;
import com.zt.base.crn.plugin.CRNToastPlugin;
import com.zt.base.crn.plugin.CRNUmengPlugin;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.crn.view.CtripSwithBarManager;
import com.zt.base.crn.view.NumberPickerManager;
import com.zt.base.crn.view.map.CRNMapMarkerCardViewManager;
import com.zt.base.crn.view.map.CRNMapMarkerIconViewManager;
import com.zt.base.crn.view.map.CRNMapNavBarTitleViewManager;
import com.zt.base.crn.view.map.CRNMapToolBarViewManager;
import com.zt.base.crn.view.mapview.AirMapBlueManager;
import com.zt.base.crn.view.mapview.AirMapCalloutManager;
import com.zt.base.crn.view.mapview.AirMapCircleManager;
import com.zt.base.crn.view.mapview.AirMapDarkManager;
import com.zt.base.crn.view.mapview.AirMapLiteManager;
import com.zt.base.crn.view.mapview.AirMapManager;
import com.zt.base.crn.view.mapview.AirMapMarkerManager;
import com.zt.base.crn.view.mapview.AirMapModule;
import com.zt.base.crn.view.mapview.AirMapPolygonManager;
import com.zt.base.crn.view.mapview.AirMapPolylineManager;
import com.zt.base.crn.view.mapview.AirMapUrlTileManager;
import com.zt.base.crn.view.mapview.AirMapWhiteManager;
import com.zt.base.crn.view.mapview.MapImageOverlayManager;
import com.zt.base.crn.view.picker.DateTimePickerManager;

import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.reactnative.CRNActivityShadow;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * CRNContext配置项
 *
 */
public class CRNContextConfigImpl implements CRNConfig.CRNContextConfig {

    public static final CRNConfig.CRNContextConfig INSTANCE = new CRNContextConfigImpl();

    private CRNContextConfigImpl() {
    }

    /**
     * Builds a fresh mutable list of thirteen new plugin instances on every call, so no two calls
     * share plugin objects.
     */
    @Override
    public List<CRNPlugin> getExtCRNPlugins() {
        // When PatchDispatcher has an entry for this method, its dispatch result is cast to the
        // declared type and returned. A result of another type throws ClassCastException.
        if (PatchDispatcher.getPatch(1503, 1) != null) {
            return (List<CRNPlugin>) PatchDispatcher.getPatch(1503, 1).dispatch(1, new Object[0], this);
        }
        List<CRNPlugin> list = new ArrayList<>();
        list.add(new CRNBridgePlugin());
        list.add(new CRNImagePlugin());
        list.add(new CRNPhotoBrowserPlugin());
        list.add(new CRNCalendarPlugin());
        list.add(new CRNLocatePlugin());
        list.add(new CRNDevicePlugin());
        list.add(new CRNSharePlugin());
        list.add(new CRNBirthdayPickerPlugin());
        list.add(new CRNQRCodePlugin());
        list.add(new CRNAddressBookPlugin());
        list.add(new CRNLoadingPlugin());
        list.add(new CRNUmengPlugin());// Umeng
        list.add(new CRNToastPlugin());

        return list;
    }

    @Override
    public List<NativeModule> getExtNativeModules(ReactApplicationContext reactContext) {
        if (PatchDispatcher.getPatch(1503, 2) != null) {
            return (List<NativeModule>) PatchDispatcher.getPatch(1503, 2).dispatch(2, new Object[]{reactContext}, this);
        }
        // Passes this context to CRNActivityResultManager's init on every call, before any module
        // is created.
        CRNActivityResultManager.getInstance().init(reactContext);
        // Two modules, both constructed with the same context.
        List<NativeModule> list = new ArrayList<>();
        list.add(new CRNApplication(reactContext));
        list.add(new AirMapModule(reactContext));
        return list;
    }

    @Override
    public List<ViewManager> getExtViewManagers(ReactApplicationContext reactContext) {
        if (PatchDispatcher.getPatch(1503, 3) != null) {
            return (List<ViewManager>) PatchDispatcher.getPatch(1503, 3).dispatch(3, new Object[]{reactContext}, this);
        }
        // Nineteen new view managers per call: the NumberPicker, CtripSwithBar and DateTimePicker
        // managers, then eleven AirMap managers (all but the callout and marker managers take the
        // context), the image overlay manager and four CRN map widget managers.
        List<ViewManager> list = new ArrayList<>();
        list.add(new NumberPickerManager());
        list.add(new CtripSwithBarManager());
        list.add(new DateTimePickerManager());

        list.add(new AirMapCalloutManager()); //AirMapCallout
        list.add(new AirMapMarkerManager()); //AirMapMarker
        list.add(new AirMapPolylineManager(reactContext)); //AirMapPolyline
        list.add(new AirMapPolygonManager(reactContext)); //AirMapPolygone
        list.add(new AirMapCircleManager(reactContext)); //AirMapCircle
        list.add(new AirMapBlueManager(reactContext));//天蓝色地图
        list.add(new AirMapDarkManager(reactContext));//暗夜地图
        list.add(new AirMapWhiteManager(reactContext));//极白地图
        list.add(new AirMapManager(reactContext));
        list.add(new AirMapLiteManager(reactContext));
        list.add(new AirMapUrlTileManager(reactContext));


        // 图片合成控件
        list.add(new MapImageOverlayManager());

        // These four CRN map managers are created without the context.
        list.add(new CRNMapMarkerCardViewManager());
        list.add(new CRNMapNavBarTitleViewManager());
        list.add(new CRNMapMarkerIconViewManager());
        list.add(new CRNMapToolBarViewManager());

        return list;
    }

    /**
     * 注册第三方ReactPackage
     */
    @Override
    public List<ReactPackage> getExtReactPackages() {
        if (PatchDispatcher.getPatch(1503, 4) != null) {
            return (List<ReactPackage>) PatchDispatcher.getPatch(1503, 4).dispatch(4, new Object[0], this);
        }
        // The default is an immutable empty list; adding to it throws
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public boolean hasResumedActivity() {
        if (PatchDispatcher.getPatch(1503, 5) != null) {
            // The cast to boolean unboxes the result, so a null from dispatch throws
            // NullPointerException. The same holds for the other boolean getters.
            return (boolean) PatchDispatcher.getPatch(1503, 5).dispatch(5, new Object[0], this);
        }
        // Without a dispatch entry, no resumed activity is reported.
        return false;
    }

    @Override
    public String getSubEnv() {
        if (PatchDispatcher.getPatch(1503, 6) != null) {
            return (String) PatchDispatcher.getPatch(1503, 6).dispatch(6, new Object[0], this);
        }
        // null means no sub-environment value is supplied.
        return null;
    }

    @Override
    public boolean needHookResource() {
        if (PatchDispatcher.getPatch(1503, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(1503, 7).dispatch(7, new Object[0], this);
        }
        return false;
    }

    @Override
    public boolean needClearViewsWhenDestory() {
        if (PatchDispatcher.getPatch(1503, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(1503, 8).dispatch(8, new Object[0], this);
        }
        return false;
    }

    @Override
    public String renderABType() {
        if (PatchDispatcher.getPatch(1503, 9) != null) {
            return (String) PatchDispatcher.getPatch(1503, 9).dispatch(9, new Object[0], this);
        }
        // The default render type is the literal "A".
        return "A";
    }

    /**
     * Without a dispatch entry, the page id, url and timing map are dropped and nothing is
     * recorded.
     */
    @Override
    public void logMarketPagePerformance(String pageId, String url, Map<String, String> cores) {
        if (PatchDispatcher.getPatch(1503, 10) != null) {
            PatchDispatcher.getPatch(1503, 10).dispatch(10, new Object[]{pageId, url, cores}, this);
            return;
        }

    }

    @Override
    public CRNActivityShadow getCRNActivityShadow() {
        if (PatchDispatcher.getPatch(1503, 11) != null) {
            return (CRNActivityShadow) PatchDispatcher.getPatch(1503, 11).dispatch(11, new Object[0], this);
        }
        // null: no activity shadow is provided.
        return null;
    }

    @Override
    public Application getApplication() {
        if (PatchDispatcher.getPatch(1503, 12) != null) {
            return (Application) PatchDispatcher.getPatch(1503, 12).dispatch(12, new Object[0], this);
        }
        // This getter and getCurrentActivity delegate to MainApplication's static accessors.
        return MainApplication.getInstance();
    }

    @Override
    public Activity getCurrentActivity() {
        if (PatchDispatcher.getPatch(1503, 13) != null) {
            return (Activity) PatchDispatcher.getPatch(1503, 13).dispatch(13, new Object[0], this);
        }
        return MainApplication.getCurrentActivity();
    }

    @Override
    public CRNChannelEnv.ChannelInfo getChannelInfo() {
        if (PatchDispatcher.getPatch(1503, 14) != null) {
            return (CRNChannelEnv.ChannelInfo) PatchDispatcher.getPatch(1503, 14).dispatch(14, new Object[0], this);
        }
        // A new default ChannelInfo on each call, so changes made to one result do not reach later
        // callers.
        return new CRNChannelEnv.ChannelInfo();
    }

    @Override
    public Map<String, String> getDeviceInfo() {
        if (PatchDispatcher.getPatch(1503, 15) != null) {
            return (Map<String, String>) PatchDispatcher.getPatch(1503, 15).dispatch(15, new Object[0], this);
        }
        // The device info map comes straight from CTDeviceInfoProvider.
        return CTDeviceInfoProvider.getDeviceInfoMap();
    }

    @Override
    public CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig() {
        if (PatchDispatcher.getPatch(1503, 16) != null) {
            return (CRNInstanceCacheManager.ReuseInstanceConfig) PatchDispatcher.getPatch(1503, 16).dispatch(16, new Object[0], this);
        }
        // The lookup uses this exact string as the category name.
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory("CRNReuseInstaceSwitch");
        // configContent is parsed as JSON into a ReuseInstanceConfig; when no model exists for the
        // category, null is returned and no parsing happens.
        return configModel != null ? JsonUtils.parse(configModel.configContent, CRNInstanceCacheManager.ReuseInstanceConfig.class) : null;
    }

}
