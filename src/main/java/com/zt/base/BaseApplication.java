/*
 * Startup logic for the app's Application object. onCreate stores the singleton, runs the parent
 * startup and registers this object for activity callbacks. It then sets up maps, JSON view types,
 * version cleanup, the analytics channel, the status bar, user marking, WebView debugging and
 * routing. initClientInfo loads the app_config.json asset into static Config fields, and
 * initCtripConfig runs it before ZTConfig.init and the script install. Activity callbacks track
 * foreground state in isForegroud and report each switch to the script rule engine. Each method
 * first asks PatchDispatcher for a replacement keyed by class id and method index, and runs its
 * own body only when none is returned.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baidu.mapapi.SDKInitializer;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.ixvefen.jsc.BaseService;
import com.ixvefen.jsc.JsFactory;
import com.zt.base.business.BaseRuleServer;
import com.zt.base.business.RuleInteface;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.config.CRNContextConfigImpl;
import com.zt.base.crn.config.CRNRouterConfigImpl;
import com.zt.base.crn.config.CRNUIConfigImpl;
import com.zt.base.helper.SDCardHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.SimpleActionView;
import com.zt.base.jsonview.SimpleButtonView;
import com.zt.base.jsonview.SimpleInputView;
import com.zt.base.jsonview.SimpleTextView;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.MCPTool;
import com.zt.base.utils.MarkOldNewUserUtil;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.comm.Executors;
import ctrip.common.MainApplication;
import ctrip.common.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own activity lifecycle listener, and onCreate passes this same object to
 * registerActivityLifecycleCallbacks.
 */
public class BaseApplication extends MainApplication implements com.zt.base.interfaces.ActivityLifecycleCallbacks {

    /**
     * Shared by onActivityStopped and onActivityResumed. Resumed reports foreground only while
     * this is false, so repeated resumes in the foreground send nothing.
     */
    public boolean isForegroud;

    /**
     * Assigned in onCreate, so getApp returns null if it is called before then.
     */
    static BaseApplication instance;

    /**
     * Returns the patched result when a patch exists for index 1, otherwise the object stored by
     * onCreate.
     */
    public static BaseApplication getApp() {
        if (PatchDispatcher.getPatch(1187, 1) != null) return (BaseApplication) PatchDispatcher.getPatch(1187, 1).dispatch(1, new Object[0], null);
        return instance;
    }

    /**
     * Reaches the application context through getInstance rather than the local instance field.
     */
    public static Context getContext() {
        if (PatchDispatcher.getPatch(1187, 2) != null) return (Context) PatchDispatcher.getPatch(1187, 2).dispatch(2, new Object[0], null);
        return getInstance().getApplicationContext();
    }

    //规则引擎
    public RuleInteface getRuleServer() {
        if (PatchDispatcher.getPatch(1187, 3) != null)
            return (RuleInteface) PatchDispatcher.getPatch(1187, 3).dispatch(3, new Object[0], this);
        // Creates a new BaseRuleServer on each call, so callers do not share one instance from
        // here.
        return new BaseRuleServer();
    }

    /**
     * 注册json解析树
     */
    protected void registerJsonView() {
        if (PatchDispatcher.getPatch(1187, 4) != null) {
            PatchDispatcher.getPatch(1187, 4).dispatch(4, new Object[0], this);
        } else {
            // Each call binds a type name string to a view class, so a JSON tree naming for
            // example "SimpleTextView" can be built as that class. Subclasses override this method
            // to register more types.
            BaseView.registClazz("BaseView", BaseView.class);
            BaseView.registClazz("CollectionView", CollectionView.class);
            BaseView.registClazz("SimpleActionView", SimpleActionView.class);
            BaseView.registClazz("SimpleButtonView", SimpleButtonView.class);
            BaseView.registClazz("SimpleInputView", SimpleInputView.class);
            BaseView.registClazz("SimpleTextView", SimpleTextView.class);
        }
    }

    public boolean isDebug() {
        // Without a patch this is always false, so setWebContentsDebug keeps WebView content
        // debugging off unless a subclass overrides it.
        if (PatchDispatcher.getPatch(1187, 5) != null) return ((Boolean) PatchDispatcher.getPatch(1187, 5).dispatch(5, new Object[0], this)).booleanValue();
        return false;
    }

    @Override
    public void onCreate() {
        if (PatchDispatcher.getPatch(1187, 6) != null) PatchDispatcher.getPatch(1187, 6).dispatch(6, new Object[0], this);
        else {
            // Set before super.onCreate so getApp already returns this object while the parent
            // startup runs.
            instance = this;
            super.onCreate();
            // Registering here, before any activity starts, lets the lifecycle methods below see
            // the first activity's start and resume.
            registerActivityLifecycleCallbacks(this);

            SDKInitializer.initialize(this);
            //注册json解析树
            registerJsonView();
            // Runs early in onCreate, so after an upgrade the config database file is removed
            // before the steps that follow.
            checkVersionData();
            initUMChannel();
            StatusBarUtil.initUnSupportStatusBarOs();
            MarkOldNewUserUtil.doCompat();
            setWebContentsDebug();
            // Runs last, and reads ZTConfig.isDebug to decide whether routing logs and debug mode
            // are on before ARouter.init.
            initARouter();
        }
    }

    @Override
    public void initCRN() {
        if (PatchDispatcher.getPatch(1187, 7) != null) PatchDispatcher.getPatch(1187, 7).dispatch(7, new Object[0], this);
        else {
            // Hands all three CRN configuration singletons to CRNConfig in a single call.
            CRNConfig.init(CRNContextConfigImpl.INSTANCE, CRNUIConfigImpl.INSTANCE, CRNRouterConfigImpl.INSTANCE);
        }
    }

    @Override
    protected List<CRNPlugin> provideModuleCRNPlugins() {
        if (PatchDispatcher.getPatch(1187, 8) != null)
            return (List) PatchDispatcher.getPatch(1187, 8).dispatch(8, new Object[0], this);
        // Adds no module plugins. The returned list is empty and mutable, so an overriding
        // subclass can supply its own.
        return new ArrayList<>();
    }

    @Override
    public void initScript() {
        // When no patch exists and shouldInit is false, no script is installed and the local
        // script version is left unchanged.
        if (PatchDispatcher.getPatch(1187, 9) != null)
            PatchDispatcher.getPatch(1187, 9).dispatch(9, new Object[0], this);
        else if (shouldInit()) {
            //产品化脚本
            PackageInstallManager.installPackageForProduct(ZTConstant.TRAIN_SCRIPT);
            //获取本地脚本版本号
            BaseService.getInstance().getJScriptVersion(new ZTCallbackBase<String>() {
                @Override
                public void onSuccess(String data) {
                    if (PatchDispatcher.getPatch(1188, 1) != null)
                        PatchDispatcher.getPatch(1188, 1).dispatch(1, new Object[]{data}, this);
                    else {
                        super.onSuccess(data);
                        // Keeps the version reported by the local script service in a static
                        // field. It is set only when the asynchronous callback succeeds, so code
                        // that reads it earlier sees the previous value.
                        ZTConfig.LOCAL_SCRIPT_VERSION_VALUE = data;
                    }
                }
            });
        }
    }

    @Override
    public void initScriptEnv() {
        if (PatchDispatcher.getPatch(1187, 10) != null)
            PatchDispatcher.getPatch(1187, 10).dispatch(10, new Object[0], this);
        else {
            JsFactory.initEnvironment();
        }
    }

    @Override
    public void initCtripConfig() {
        if (PatchDispatcher.getPatch(1187, 11) != null)
            PatchDispatcher.getPatch(1187, 11).dispatch(11, new Object[0], this);
        else {
            // Order matters: initClientInfo fills the Config fields and AppConfig first, then
            // ZTConfig.init runs, and only then does initScript install the product script.
            this.initClientInfo();

            ZTConfig.init(this);
            initScript();
        }
    }

    private void initARouter() {
        if (PatchDispatcher.getPatch(1187, 12) != null)
            PatchDispatcher.getPatch(1187, 12).dispatch(12, new Object[0], this);
        else {
            // Log output and debug mode are switched on only when ZTConfig.isDebug is set, and
            // before ARouter.init is called.
            if (ZTConfig.isDebug) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(BaseApplication.this);
        }
    }

    private void refreshClientIDIfNeed() {
        if (PatchDispatcher.getPatch(1187, 13) != null)
            PatchDispatcher.getPatch(1187, 13).dispatch(13, new Object[0], this);
        else {
            // The client id refresh runs through ExecutorTool, so this method returns at once
            // without waiting for it.
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1189, 1) != null)
                        PatchDispatcher.getPatch(1189, 1).dispatch(1, new Object[0], this);
                    else Executors.refreshClientIDIfNeed();
                }
            });
        }
    }

    /**
     * 配置友盟统计渠道
     */
    private void initUMChannel() {
        if (PatchDispatcher.getPatch(1187, 14) != null)
            PatchDispatcher.getPatch(1187, 14).dispatch(14, new Object[0], this);
        else {
            String key = AppUtil.readKeyStr(this, "UMENG_APPKEY");
            // Default channel passed to MCPTool.getChannelId together with the channel read by
            // AppUtil. The result becomes both Config.UMENG_CHANNEL and the channel in the
            // analytics config.
            String defChannel = "zxty17168";//默认渠道
            String channel = AppUtil.getUMChannel2(this);
            String result = MCPTool.getChannelId(this, defChannel, channel);
            Config.UMENG_CHANNEL = result;
            MobclickAgent.startWithConfigure(
                    new MobclickAgent.UMAnalyticsConfig(this,
                            key, result));
            // Turns on encrypted reporting in the analytics library after startWithConfigure.
            MobclickAgent.enableEncrypt(true);
        }
    }

    /**
     * 版本升级之后，清除配置数据库
     */
    private void checkVersionData() {
        if (PatchDispatcher.getPatch(1187, 15) != null)
            PatchDispatcher.getPatch(1187, 15).dispatch(15, new Object[0], this);
        else {
            // old holds the version stored by the previous launch. On a first install it is empty,
            // so nothing is deleted.
            String old = ZTSharePrefs.getInstance().getString("last_app_version");
            String now = AppUtil.getVersionName(BaseApplication.this);
            // Example: stored "1.0" and current "1.1" deletes the file at
            // ZTConfig.CONFIG_DATABASE_FILEPATH, while stored "1.1" and current "1.1" keeps it.
            if (StringUtil.strIsNotEmpty(old) && !old.equals(now)) {
                AppFileUtil.deleteFile(new File(ZTConfig.CONFIG_DATABASE_FILEPATH));
            }
            // Written on every launch, whether or not the file was deleted, so the next launch
            // compares against this version.
            ZTSharePrefs.getInstance().putString("last_app_version", now);
        }
    }

    /**
     * Declared final so subclasses keep this setup. It reads app_config.json from assets as UTF-8
     * and copies its keys into static Config fields.
     */
    final protected void initClientInfo() {
        if (PatchDispatcher.getPatch(1187, 16) != null)
            PatchDispatcher.getPatch(1187, 16).dispatch(16, new Object[0], this);
        else {
            String jsonStr = AppFileUtil.readAssetsByName(this, "app_config.json", "utf-8");
            try {
                JSONObject jsObj = new JSONObject(jsonStr);
                // optString yields an empty string for an absent key, and valueOf throws on an
                // empty or unknown name. That jumps to the catch below before any other Config
                // field is set. A lower-case value is matched after upper-casing.
                Config.clientType = Config.ClientType.valueOf(jsObj.optString("client_type").toUpperCase());
                Config.PARTNER = jsObj.optString("partner");
                Config.APP_ID = jsObj.optString("wx_appid");
                Config.WX_SECRET = jsObj.optString("wx_secret");
                Config.UBT_APPID = jsObj.optString("ubt_appid");
                Config.CTRIP_APPID = jsObj.optString("ctrip_appid");
                Config.CTRIP_SOURCEID = jsObj.optString("ctrip_sourceid");
                Config.QQ_APP_ID = jsObj.optString("qq_appid");
                Config.QQ_APP_KEY = jsObj.optString("qq_appkey");
                Config.LAUNCH_PAGEID = jsObj.optString("launch_pageid");
                Config.BANNER_PAGEID = jsObj.optString("banner_pageid");
                Config.BANNER_PAGEID_NEW = jsObj.optString("banner_pageid_new");
                Config.BUS_BANNER_PAGEID = jsObj.optString("bus_banner_pageid");
                Config.FLIGHT_BANNER_PAGEID = jsObj.optString("flight_banner_pageid");
                Config.FLIGHT_BANNER_PAGEID_NEW = jsObj.optString("flight_banner_pageid_new");
                Config.HOTEL_BANNER_PAGEID = jsObj.optString("hotel_banner_pageid");
                Config.HOTEL_BANNER_PAGEID_NEW = jsObj.optString("hotel_banner_pageid_new");
                Config.PAY_SUCCESS_BANNER_PAGEID = jsObj.optString("pay_success_banner_pageid");
                Config.FLIGHT_PAY_SUCCESS_BANNER_PAGEID = jsObj.optString("flight_pay_success_banner_pageid");
                Config.APP_HOME_BANNER_PAGEID = jsObj.optString("app_home_banner_pageid");
                Config.TRAIN_HOME_BANNER_PAGEID = jsObj.optString("train_home_banner_pageid");
                Config.PLACEMENT_SPLASH = jsObj.optString("placement_splash");
                Config.PLACEMENT_BANNER = jsObj.optString("placement_banner");
                Config.MAIN_COLOR = jsObj.optString("main_color");
                Config.HOST_SCHEME = jsObj.optString("host_scheme");
                Config.FILE_PATH = jsObj.optString("storage_path");
                Config.ALI_FEEDBACK_ID = jsObj.optString("ali_feedback_id");
                Config.ALI_FEEDBACK_SECRET = jsObj.optString("ali_feedback_secret");
                Config.UMENG_PUSH_SECRET = jsObj.optString("umeng_push_secret");
                Config.MI_PUSH_APP_ID = jsObj.optString("mi_app_id");
                Config.MI_PUSH_APP_KEY = jsObj.optString("mi_app_key");
                Config.SERVER_PUSH_TRAIN_GRAB = jsObj.optString("server_push_train_grab");
                // This fallback must come before AppConfig.init2 below, which receives
                // CTRIP_APPID. Example: if ctrip_appid is absent and ubt_appid is "5001", both end
                // up as "5001".
                if (TextUtils.isEmpty(Config.CTRIP_APPID))
                    Config.CTRIP_APPID = Config.UBT_APPID;//未配置时使用UBT的appid
                AppConfig.init2(
                        this, Config.CTRIP_APPID, Config.UBT_APPID,
                        Config.CTRIP_SOURCEID, AppUtil.getVersionName(this), AppUtil.getInnerVersionCode(this));
                // storage_path from the JSON is used as a suffix. With a writable external card,
                // "/app" becomes the external storage root plus "/app". With no card or a
                // read-only one, the JSON value is dropped and the internal files directory is
                // used.
                if (!SDCardHelper.checkSdCard() || SDCardHelper.checkSdCardIsReadOnly()) {
                    Config.FILE_PATH = getFilesDir().getPath();
                } else {
                    Config.FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + Config.FILE_PATH;
                }
                //配置微信
                PlatformConfig.setWeixin(Config.APP_ID, Config.WX_SECRET);
                //配置qq
                PlatformConfig.setQQZone(Config.QQ_APP_ID, Config.QQ_APP_KEY);
                FeedbackAPI.init(this, Config.ALI_FEEDBACK_ID, Config.ALI_FEEDBACK_SECRET);
            } catch (Exception jsonError) {
                // Any failure, such as unparseable JSON or an unknown client type, is printed. In
                // debug builds the process then exits, while other builds continue with whatever
                // Config fields were set before the failure.
                jsonError.printStackTrace();
                if (ZTConfig.isDebug)
                    System.exit(-1);
            }
        }
    }

    private void migrateClientID() {
        if (PatchDispatcher.getPatch(1187, 17) != null)
            PatchDispatcher.getPatch(1187, 17).dispatch(17, new Object[0], this);
        else {
            // Reads a client id stored under CLIENT_ID in the "ctrip.business.login.cache"
            // preferences. A missing or empty value leaves ClientID untouched.
            SharedPreferences oldSharedPreferences = getSharedPreferences("ctrip.business.login.cache", Context.MODE_PRIVATE);
            String oldClientId = oldSharedPreferences.getString("CLIENT_ID", null);
            // ClientID.getInstance is called with this context first and its result is ignored.
            // The old id is then passed to the static saveClientID.
            if (!TextUtils.isEmpty(oldClientId)) {
                ClientID.getInstance(this);
                ClientID.saveClientID(oldClientId);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchDispatcher.getPatch(1187, 18) != null)
            PatchDispatcher.getPatch(1187, 18).dispatch(18, new Object[]{activity}, this);
        else {
            // A stop that leaves AppUtil.isAppOnForeground true sends nothing, while any other
            // stop reports status 2.
            isForegroud = AppUtil.isAppOnForeground();
            if (!isForegroud) {
                runningStatusChange(2);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchDispatcher.getPatch(1187, 19) != null)
            PatchDispatcher.getPatch(1187, 19).dispatch(19, new Object[]{activity}, this);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (PatchDispatcher.getPatch(1187, 20) != null)
            PatchDispatcher.getPatch(1187, 20).dispatch(20, new Object[]{activity, bundle}, this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (PatchDispatcher.getPatch(1187, 21) != null)
            PatchDispatcher.getPatch(1187, 21).dispatch(21, new Object[]{activity}, this);
        else {
            String activityName = activity.getClass().getName();
            // Launch and splash activities are skipped, so the foreground report comes from the
            // next other activity to resume. isForegroud stays false until then.
            if ((isForegroud == false) && !activityName.endsWith("BaseLaunchActivity")
                    && !activityName.endsWith("SplashViewPagerActivity")) {
                isForegroud = true;
                runningStatusChange(1);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchDispatcher.getPatch(1187, 22) != null)
            PatchDispatcher.getPatch(1187, 22).dispatch(22, new Object[]{activity}, this);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchDispatcher.getPatch(1187, 23) != null)
            PatchDispatcher.getPatch(1187, 23).dispatch(23, new Object[]{activity}, this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (PatchDispatcher.getPatch(1187, 24) != null)
            PatchDispatcher.getPatch(1187, 24).dispatch(24, new Object[]{activity, bundle}, this);
    }

    /**
     * 客户端运行状态通知
     *
     * @param stauts //1 前台，2 后台
     */
    private void runningStatusChange(int stauts) {
        if (PatchDispatcher.getPatch(1187, 25) != null)
            PatchDispatcher.getPatch(1187, 25).dispatch(25, new Object[]{new Integer(stauts)}, this);
        else {
            // Builds the payload {"status": n}, for example {"status":2} when going to the
            // background. A JSONException from put is only printed.
            JSONObject jsObj = new JSONObject();
            try {
                jsObj.put("status", stauts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sends the payload to the script rule method "appRunningStatusChanged" with a null
            // callback, so no reply is handled here.
            BaseService.getInstance().callRuleMethod("appRunningStatusChanged", jsObj, null);
        }
    }

    private void setWebContentsDebug() {
        if (PatchDispatcher.getPatch(1187, 26) != null)
            PatchDispatcher.getPatch(1187, 26).dispatch(26, new Object[0], this);
        else {
            // setWebContentsDebuggingEnabled exists only from API 19, so older devices skip the
            // call and keep the WebView default.
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(isDebug());
            }
        }
    }
}
