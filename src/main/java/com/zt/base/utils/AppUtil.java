/*
 * Static helpers for an Android app: device, network and package queries, soft-keyboard and view
 * utilities, activity launching, analytics events, client-type checks and a small action runner.
 * Each method first asks PatchDispatcher for a patch under its own pair of numbers. When a patch
 * is returned, the method boxes its arguments into an Object array, hands them to dispatch, and
 * returns that result; its own body does not run. The runAction overloads reduce a JSON object or
 * an action string to a type, data and params triple and all end in the five-argument overload.
 * That overload picks AB branching, a CRN page, a bus call, a rule call, or an Intent started
 * through startActivity. Rule launches that carry a callback id share mutable static state
 * (cbId_rule_index and cbId_rule_map), and containRuleResultCode checks codes against the same
 * REQUESTCODE_RULE table.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseApplication;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.uc.ToastView;

import ctrip.android.bus.Bus;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.MainApplication;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用工具类
 */
public class AppUtil {

    /**
     * Main-thread handler created lazily by runOnUiThread under the class lock and reused for
     * every later post.
     */
    static Handler sMainHandler;
    // 定义Request Code列表，作为RULE跳转的RequestCode
    public static final int[] REQUESTCODE_RULE = new int[]{10021, 10022, 10023, 10024, 10025};

    /**
     * Index of the last request code taken from REQUESTCODE_RULE; runAction advances it before
     * each use, so starting from 0 the first rule launch uses 10022, then 10023, 10024, 10025,
     * 10021 and round again.
     */
    public static int cbId_rule_index = 0;

    /**
     * 接口密钥
     */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    // 存储“REQUESTCODE_RULE”与“CBID”的关联
    public static Map<Integer, Long> cbId_rule_map = new HashMap<Integer, Long>();

    /**
     * 判断是否包含跳转规则的RequestCode
     *
     * @param requestCode 执行规则code
     * @PatchMethod
     */
    public static boolean containRuleResultCode(int requestCode) {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(2716, 1) != null) {
            // A non-null patch takes over entirely: the int is boxed for dispatch and the Boolean
            // it returns is unboxed, so the loop below is skipped.
            return ((Boolean) PatchDispatcher.getPatch(2716, 1).dispatch(1, new Object[]{new Integer(requestCode)},
                    null)).booleanValue();
        }
        // Linear scan of the five rule request codes; any code outside the table, including one a
        // caller passed directly to startActivityForResult, yields false.
        int[] codes = REQUESTCODE_RULE;
        for (int code : codes) {
            if (code == requestCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断一个服务是否处于启动状态
     *
     * @param context 上下文
     * @param aServiceName 服务名称
     * @PatchMethod
     */
    public static boolean isServiceRunning(Context context, String aServiceName) {
        // Patched path; the original context and service name are forwarded unchanged.
        if (PatchDispatcher.getPatch(2716, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 2).dispatch(2, new Object[]{context, aServiceName},
                    null)).booleanValue();
        }
        boolean isRunning = false;
        try {
            // Integer.MAX_VALUE asks for every running service rather than a capped list.
            ActivityManager anActivityManager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> aServiceInfoList = anActivityManager
                    .getRunningServices(Integer.MAX_VALUE);

            // The loop does not stop at the first match; the result is true if any running
            // service's class name equals aServiceName exactly, so a short name without the
            // package never matches.
            for (ActivityManager.RunningServiceInfo aServiceInfo : aServiceInfoList) {
                String className = aServiceInfo.service.getClassName();
                if (aServiceName.equals(className)) {
                    isRunning = true;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from the platform leaves isRunning false, so the caller sees
            // "not running" rather than an error.
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * CPU核数
     *
     * @return int
     * @PatchMethod
     */
    public static int getNumCores() {
        if (PatchDispatcher.getPatch(2716, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 3).dispatch(3, new Object[0], null)).intValue();
        }
        // Fallback of 1 core is used whenever the directory listing fails.
        int ret = 1;
        try {
            // Counts the entries of the CPU sysfs directory whose names pass the filter; if
            // listFiles returns null, .length throws and the catch below restores 1.
            ret = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {

                @Override
                public boolean accept(File pathname) {
                    if (PatchDispatcher.getPatch(2717, 1) != null) {
                        return ((Boolean) PatchDispatcher.getPatch(2717, 1).dispatch(1, new Object[]{pathname},
                                this)).booleanValue();
                    }
                    // Pattern.matches needs the whole name to match, so cpu0 through cpu7 count (8
                    // cores) while entries such as cpufreq or cpuidle do not.
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (Exception e) {
            ret = 1;
        }
        return ret;
    }

    /**
     * 从manifest里面读取值
     *
     * @param context 上下文
     * @param key key
     * @PatchMethod
     */
    public static String readKeyStr(Context context, String key) {
        // Patched path returns whatever String the patch produces.
        if (PatchDispatcher.getPatch(2716, 4) != null) {
            return (String) PatchDispatcher.getPatch(2716, 4).dispatch(4, new Object[]{context, key}, null);
        }
        String result = null;
        try {
            // GET_META_DATA is needed so ApplicationInfo.metaData is filled from the manifest's
            // meta-data entries.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returns null if the key is absent; only NameNotFoundException is caught here, which
            // leaves result null.
            result = appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

    /**
     * 获取友盟渠道
     *
     * @param mContext 上下文
     * @PatchMethod
     */
    public static String getUMChannel(Context mContext) {
        // Patched path for the channel lookup.
        if (PatchDispatcher.getPatch(2716, 5) != null) {
            return (String) PatchDispatcher.getPatch(2716, 5).dispatch(5, new Object[]{mContext}, null);
        }
        String channel;
        // Lookup order is the value already held in Config.UMENG_CHANNEL, then the Walle channel
        // reader, then the UMENG_CHANNEL manifest meta-data via getUMChannel2.
        if (StringUtil.strIsNotEmpty(Config.UMENG_CHANNEL)) {
            channel = Config.UMENG_CHANNEL;
        } else {
            channel = WalleChannelReader.getChannel(mContext);

            if (StringUtil.strIsEmpty(channel)) {
                channel = getUMChannel2(mContext);
            }

            // Whatever the fallbacks produced is stored back into Config.UMENG_CHANNEL, so a value
            // that passes strIsNotEmpty is returned directly on later calls without reading the
            // package again.
            Config.UMENG_CHANNEL = channel;
        }
        return channel;
    }

    /**
     * 获取友盟渠道2
     *
     * @param mContext 上下文
     * @PatchMethod
     */
    public static String getUMChannel2(Context mContext) {
        if (PatchDispatcher.getPatch(2716, 6) != null) {
            return (String) PatchDispatcher.getPatch(2716, 6).dispatch(6, new Object[]{mContext}, null);
        }
        // Reads the manifest meta-data key UMENG_CHANNEL through readKeyStr, so a missing package
        // gives null.
        String umStr = readKeyStr(mContext, "UMENG_CHANNEL");

        return umStr;
    }

    /**
     * 判断有没有网络连接 2g 3g wifi
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static boolean isNetworkAvailable(Context context) {
        if (PatchDispatcher.getPatch(2716, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 7).dispatch(7, new Object[]{context}, null))
                    .booleanValue();
        }
        try {

            // Connectivity is taken from the active network only; a null manager or null
            // NetworkInfo falls through to false.
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // Both isConnected and the explicit CONNECTED state must hold before true is
                // returned.
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 判断有没有网络连接 2g 3g wifi
     *
     * @param context 上下文
     * @param msg msg
     * @PatchMethod
     */
    public static boolean isNetworkAvailableMsg(Context context, int msg) {
        if (PatchDispatcher.getPatch(2716, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 8).dispatch(8, new Object[]{context, new Integer(msg)},
                    null)).booleanValue();
        }
        try {
            // Same test as isNetworkAvailable, but a toast built from msg is shown whenever the
            // active network is missing or not connected.
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // When the ConnectivityManager itself is null, false is returned with no toast.
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    } else {
                        ToastView.showToast(msg, context);
                        return false;
                    }
                } else {
                    ToastView.showToast(msg, context);
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 判断是否是Wifi
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static boolean isWifi(Context context) {
        if (PatchDispatcher.getPatch(2716, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 9).dispatch(9, new Object[]{context}, null))
                    .booleanValue();
        }

        // Only the active network's type is checked; a device with Wi-Fi up but another network
        // active reports false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 是否用了wifi代理
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static boolean isWifiProxy(Context context) {
        if (PatchDispatcher.getPatch(2716, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 10).dispatch(10, new Object[]{context}, null))
                    .booleanValue();
        }

        // From Ice Cream Sandwich on, the proxy comes from the http.proxyHost and http.proxyPort
        // system properties; older releases use the android.net.Proxy getters with the context.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        String proxyAddress;
        int proxyPort;

        try {
            if (IS_ICS_OR_LATER) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port property is parsed as -1, which makes the method report no proxy;
                // a non-numeric port throws and the catch does the same.
                proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
            } else {
                proxyAddress = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);

            }
        } catch (Exception e) {
            proxyAddress = new String();
            proxyPort = -1;
        }
        // A proxy counts only when both a non-empty host and a port other than -1 were found.
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 正常的版本号 如4.4
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getInnerVersionCode(Context context) {
        if (PatchDispatcher.getPatch(2716, 11) != null) {
            return (String) PatchDispatcher.getPatch(2716, 11).dispatch(11, new Object[]{context}, null);
        }

        String result = "";

        // Builds on the integer versionCode, which getVersionCode returns as 0 on failure, giving
        // "0".
        String versions = getAppVersionCode(context);
        // Only six-digit codes are split: 123456 becomes "123.456"; a code of any other length,
        // such as 9051, is returned unchanged.
        if (versions.length() == 6) {
            versions = versions.substring(0, 3) + "." + versions.substring(3);
        }

        result = versions;

        return result;
    }

    /**
     * 获取当前程序的版本号
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getAppVersionCode(Context context) {
        if (PatchDispatcher.getPatch(2716, 12) != null) {
            return (String) PatchDispatcher.getPatch(2716, 12).dispatch(12, new Object[]{context}, null);
        }
        // String form of getVersionCode, so failures show up as "0".
        return getVersionCode(context) + "";
    }

    /**
     * 获取当前程序的版本号
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static int getVersionCode(Context context) {
        if (PatchDispatcher.getPatch(2716, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 13).dispatch(13, new Object[]{context}, null))
                    .intValue();
        }
        int result = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionCode from the app's own PackageInfo; flags 0 request no extra sections.
            result = packInfo.versionCode;
        } catch (Exception e) {
            SYLog.error(e);
        }

        return result;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     * @PatchMethod
     */
    public static String getVersionName(Context context) {
        if (PatchDispatcher.getPatch(2716, 14) != null) {
            return (String) PatchDispatcher.getPatch(2716, 14).dispatch(14, new Object[]{context}, null);
        }
        // Starts as empty and stays so when the manager is null or the package lookup throws.
        String version = "";
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return version;
        }
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用包名
     *
     * @return 返回包名
     * @PatchMethod
     */
    public static String getPackageName(Context context) {
        if (PatchDispatcher.getPatch(2716, 15) != null) {
            return (String) PatchDispatcher.getPatch(2716, 15).dispatch(15, new Object[]{context}, null);
        }
        // Returns the packageName field of the app's own PackageInfo, or empty when the manager is
        // null or the lookup fails.
        String packName = "";
        PackageManager manager = context.getPackageManager();
        if (manager == null) {
            return packName;
        }
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            packName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packName;
    }

    /**
     * 获取屏幕大小
     *
     * @param activity
     * @PatchMethod
     */
    public static DisplayMetrics getScreenSize(Activity activity) {
        if (PatchDispatcher.getPatch(2716, 16) != null) {
            return (DisplayMetrics) PatchDispatcher.getPatch(2716, 16).dispatch(16, new Object[]{activity}, null);
        }
        // Metrics of the activity window's default display, filled in place into a new
        // DisplayMetrics.
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    public static int dip2px(Context context, double dipValue) {
        if (PatchDispatcher.getPatch(2716, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 17).dispatch(17,
                    new Object[]{context, new Double(dipValue)}, null)).intValue();
        }
        // density is the pixels-per-dip factor of the device's display.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10.3 dip
        // at density 2.0 gives 20.6 + 0.5 = 21.1, cast to 21.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 隐藏输入法
     *
     * @param view
     * @PatchMethod
     */
    public static boolean hideInputMethod(View view) {
        if (PatchDispatcher.getPatch(2716, 18) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 18).dispatch(18, new Object[]{view}, null))
                    .booleanValue();
        }
        // A null view or a view with no context returns false before the input-method service is
        // looked up.
        if (view == null) {
            return false;
        }
        if (view.getContext() == null) {
            return false;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the view's application window token with HIDE_NOT_ALWAYS, so the return value is
        // the input method manager's own report of whether it hid the keyboard.
        return inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     *
     * @param activity
     * @PatchMethod
     */
    public static boolean hideInputMethod(Activity activity) {
        if (PatchDispatcher.getPatch(2716, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 19).dispatch(19, new Object[]{activity}, null))
                    .booleanValue();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so false is returned without
        // calling the input method manager.
        return activity.getCurrentFocus() == null ? false : inputMethodManager.hideSoftInputFromWindow(activity
                .getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 获取Media客户端描述
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getMediaClientDesc(Context context) {
        if (PatchDispatcher.getPatch(2716, 20) != null) {
            return (String) PatchDispatcher.getPatch(2716, 20).dispatch(20, new Object[]{context}, null);
        }
        String result = "";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Pipe-separated string of the form
            // android|MODEL|RELEASE|versionName|versionCode|channel|deviceId|networkType|clientId;
            // any exception while building it leaves the result as an empty string.
            result = String.format("android|%s|%s|%s|%s|%s|%s|%s|%s", android.os.Build.MODEL,
                    android.os.Build.VERSION.RELEASE, packInfo.versionName, packInfo.versionCode, AppUtil.getUMChannel(context),
                    DeviceUtil.getDeviceId(context), GetNetworkType(context), ClientID.getClientID());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 创建一个UUID
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getUUID(Context context) {
        if (PatchDispatcher.getPatch(2716, 21) != null) {
            return (String) PatchDispatcher.getPatch(2716, 21).dispatch(21, new Object[]{context}, null);
        }
        // Concatenating with "" turns a null value into the text "null", so each hash below always
        // has a string to work on.
        String devIdShort = "" + DeviceUtil.getDeviceId(context);
        String serial = "" + DeviceUtil.getSimSerialNumber(context);
        String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash forms the most significant 64 bits; the device-id hash shifted left
        // 32 bits, OR'd with the SIM serial hash, forms the least significant 64 bits of the UUID.
        return new UUID(androidId.hashCode(), ((long) devIdShort.hashCode() << 32) | serial.hashCode()).toString();
    }

    /**
     * 返回手机已经安装的APP信息
     *
     * @param context 上下文
     * @PatchMethod
     */
    @SuppressWarnings("deprecation")
    public static List<ApplicationInfo> getInstallAppInfo(Context context) {
        if (PatchDispatcher.getPatch(2716, 22) != null) {
            return (List) PatchDispatcher.getPatch(2716, 22).dispatch(22, new Object[]{context}, null);
        }
        // Returns every installed application with its manifest meta-data loaded.
        return context.getPackageManager().getInstalledApplications(
                PackageManager.GET_META_DATA);
    }

    /**
     * 返回正在运行的Activity名称
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getActivityName(Context context) {
        if (PatchDispatcher.getPatch(2716, 23) != null) {
            return (String) PatchDispatcher.getPatch(2716, 23).dispatch(23, new Object[]{context}, null);
        }
        // Reads the class name of the top activity of the most recent task reported by
        // getRunningTasks(1).
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String shortClassName = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return shortClassName;
    }

    /**
     * 当前任务栈中是否有多个Activity
     *
     * @param context
     * @return
     */
    public static boolean hasActivityByTask(Context context) {
        if (PatchDispatcher.getPatch(2716, 24) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 24).dispatch(24, new Object[]{context}, null))
                    .booleanValue();
        }
        boolean bHasTask = false;
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) is called up to three times; true only when the first task reports
        // more than one activity.
        if (!(am.getRunningTasks(1) == null || am.getRunningTasks(1).isEmpty()))
            bHasTask = am.getRunningTasks(1).get(0).numActivities > 1;
        return bHasTask;
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     * @PatchMethod
     */
    public static void dialPhone(Context context, String phone) {
        if (PatchDispatcher.getPatch(2716, 25) != null) {
            PatchDispatcher.getPatch(2716, 25).dispatch(25, new Object[]{context, phone}, null);
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
        // launching goes through startActivity, which adds NEW_TASK for non-activity contexts.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(context, intent);

    }

    /**
     * 发送短信内容
     *
     * @param phone
     * @param content
     * @PatchMethod
     */
    public static void sendMessage(String phone, String content, Context context) {
        if (PatchDispatcher.getPatch(2716, 26) != null) {
            PatchDispatcher.getPatch(2716, 26).dispatch(26, new Object[]{phone, content, context}, null);
            return;
        }
        // The smsto: URI carries the recipient and the sms_body extra carries the prefilled text.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        startActivity(context, intent);
    }

    /**
     * 获取当前wifi名称
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getWifiName(Context context) {
        if (PatchDispatcher.getPatch(2716, 27) != null) {
            return (String) PatchDispatcher.getPatch(2716, 27).dispatch(27, new Object[]{context}, null);
        }

        String ssid = "";
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiMgr.getConnectionInfo();
        // A null WifiInfo yields an empty string; otherwise the SSID is returned exactly as
        // WifiInfo reports it.
        ssid = info == null ? "" : info.getSSID();
        return ssid;
    }

    /**
     * 获取网络类型
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String GetNetworkType(Context context) {
        if (PatchDispatcher.getPatch(2716, 28) != null) {
            return (String) PatchDispatcher.getPatch(2716, 28).dispatch(28, new Object[]{context}, null);
        }
        // Stays empty when there is no connected active network or when its type is neither Wi-Fi
        // nor mobile.
        String strNetworkType = "";

        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String _strSubTypeName = networkInfo.getSubtypeName();

                int networkType = networkInfo.getSubtype();
                // Known telephony subtypes map to fixed labels "2G", "3G" and "4G"; anything
                // unlisted reaches the default branch.
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        strNetworkType = "4G";
                        break;
                    default:
                        // Unlisted subtypes whose name equals TD-SCDMA, WCDMA or CDMA2000
                        // (ignoring case) are counted as "3G"; any other name, such as "NR", is
                        // returned as the raw subtype name.
                        if (!_strSubTypeName.equalsIgnoreCase("TD-SCDMA") && !_strSubTypeName.equalsIgnoreCase("WCDMA") && !_strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = _strSubTypeName;
                        } else {
                            strNetworkType = "3G";
                        }
                        break;
                }
            }
        }
        return strNetworkType;
    }

    /**
     * 获取供应商名称
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static String getCarrierName(Context context) {
        if (PatchDispatcher.getPatch(2716, 29) != null) {
            return (String) PatchDispatcher.getPatch(2716, 29).dispatch(29, new Object[]{context}, null);
        }

        String ispName = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code is compared against fixed strings; an unmatched or empty code
        // leaves the name empty.
        String operator = manager.getSimOperator();
        if (operator != null) {
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                // 中国移动
                ispName = "中国移动";
            } else if (operator.equals("46001")) {
                // 中国联通
                ispName = "中国联通";
            } else if (operator.equals("46003")) {
                // 中国电信
                ispName = "中国电信";
            }
        }
        return ispName;
    }

    /**
     * 获取窗口的宽度
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static int getWindowWidth(Context context) {
        if (PatchDispatcher.getPatch(2716, 30) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 30).dispatch(30, new Object[]{context}, null))
                    .intValue();
        }
        // Pixel width of the default display from the window service, not the size of any
        // particular window.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widths = dm.widthPixels;
        return widths;

    }

    /**
     * 获取窗口的高度
     *
     * @param context 上下文
     * @PatchMethod
     */
    public static int getWindowHeigh(Context context) {
        if (PatchDispatcher.getPatch(2716, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 31).dispatch(31, new Object[]{context}, null))
                    .intValue();
        }
        // Pixel height of the default display; depending on the platform this may exclude system
        // decorations.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heights = dm.heightPixels;
        return heights;

    }

    /**
     * @describe 获取状态栏的高度
     * @PatchMethod
     */
    public static int getStatusBarHeight(Context context) {
        if (PatchDispatcher.getPatch(2716, 32) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 32).dispatch(32, new Object[]{context}, null))
                    .intValue();
        }
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Reflects on the platform's internal dimen resource class to obtain the
            // status_bar_height resource id, then resolves it to pixels with the app's resources.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = (Integer) field.get(obj);

            statusBarHeight = context.getResources()
                    .getDimensionPixelSize(x);

        } catch (Exception e1) {
            // Any reflection or resource failure is printed and the height stays 0.
            e1.printStackTrace();
        }
        return statusBarHeight;

    }

    /**
     * @describe 触发显示/隐藏
     * @PatchMethod
     */
    public static boolean toggle(View view) {
        if (PatchDispatcher.getPatch(2716, 33) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 33).dispatch(33, new Object[]{view}, null))
                    .booleanValue();
        }
        // Returns true when the view was made visible; both VISIBLE and INVISIBLE views are set to
        // GONE and return false.
        boolean ret = true;
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            ret = false;
        }
        return ret;
    }

    /**
     * 清除缓存文件夹
     *
     * @param dir
     * @param numDays
     * @return
     * @PatchMethod
     */
    public static int clearCacheFolder(File dir, long numDays) {
        if (PatchDispatcher.getPatch(2716, 34) != null) {
            return ((Integer) PatchDispatcher.getPatch(2716, 34).dispatch(34, new Object[]{dir, new Long(numDays)},
                    null)).intValue();
        }
        // Walks dir depth first; the count includes files deleted in subdirectories plus any child
        // deleted here.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    // Subdirectories are cleared before their own timestamp check, so an emptied
                    // old directory can then be deleted too; File.delete fails on a non-empty
                    // directory and that child is not counted.
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    // lastModified is in milliseconds since the epoch and is compared directly
                    // with numDays, so a child is deleted only when that value is below numDays.
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deletedFiles;
    }

    /**
     * 判断指定包名是否存在
     *
     * @param context
     * @param packageName
     * @return
     * @PatchMethod
     */
    public static boolean appExistedByUri(Context context, String packageName) {
        if (PatchDispatcher.getPatch(2716, 35) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 35).dispatch(35, new Object[]{context, packageName},
                    null)).booleanValue();
        }
        // Assumes installed and flips to false only on NameNotFoundException; GET_ACTIVITIES also
        // loads the package's activity list.
        boolean installed = true;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * 判断能否处理指定类型Intent
     *
     * @param context
     * @param actionName
     * @return
     * @PatchMethod
     */
    public static boolean appExistedByIntent(Context context, String actionName) {
        if (PatchDispatcher.getPatch(2716, 36) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 36).dispatch(36, new Object[]{context, actionName},
                    null)).booleanValue();
        }
        boolean existed = false;
        try {
            // Wraps the action string in an Intent and reuses the Intent overload; any exception,
            // such as a null context, yields false.
            Intent intent = new Intent(actionName);
            existed = appExistedByIntent(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return existed;
    }

    /**
     * 判断是否能够处理指定的Intent
     *
     * @param context
     * @param intentMsg
     * @return
     * @PatchMethod
     */
    public static boolean appExistedByIntent(Context context, Intent intentMsg) {
        // Patched path for the Intent overload.
        if (PatchDispatcher.getPatch(2716, 37) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 37).dispatch(37, new Object[]{context, intentMsg},
                    null)).booleanValue();
        }
        // 获取包名管理器
        final PackageManager packageManager = context.getPackageManager();
        // 获得能处理该Intent的Activity列表，并且用MATCH_DEFAULT_ONLY标识
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intentMsg,
                PackageManager.MATCH_DEFAULT_ONLY);
        // 判断集合得大小
        if (list.size() <= 0) {
            // MATCH_DEFAULT_ONLY limits the list to activities that accept the default category,
            // the ones startActivity could launch; an empty list means nothing can handle the
            // intent.
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断指定包名是否安装
     *
     * @param context 上下文
     * @param packageName 包名
     * @return true = 找到
     * @PatchMethod
     */
    public static boolean appExistedByPackage(Context context, String packageName) {
        if (PatchDispatcher.getPatch(2716, 38) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 38).dispatch(38, new Object[]{context, packageName},
                    null)).booleanValue();
        }
        boolean existed = true;

        // Null or empty package names are reported as not installed without asking the package
        // manager.
        if (packageName == null || "".equals(packageName)) {
            existed = false;
        } else {
            try {
                // Any exception from the lookup, not only a missing package, is treated as not
                // installed.
                context.getPackageManager().getApplicationInfo(packageName, 8192);
                existed = true;
            } catch (Exception e) {
                existed = false;
            }
        }
        return existed;
    }

    /**
     * 运行脚本事件
     *
     * @param context 上下文
     * @param jsonObject action类型
     * @PatchMethod
     */
    public static void runAction(final Context context, final JSONObject jsonObject) {
        if (PatchDispatcher.getPatch(2716, 39) != null) {
            PatchDispatcher.getPatch(2716, 39).dispatch(39, new Object[]{context, jsonObject}, null);
            return;
        }
        // Delegates with callback id 0, which the five-argument overload treats as "no result
        // callback".
        runAction(context, jsonObject, 0);
    }

    /**
     * 运行脚本事件(需要的动态参数)
     *
     * @param context 上下文
     * @param jsonObject action类型
     * @param cbId 回调编号（调用规则时使用）
     * @PatchMethod
     */
    public static void runAction(final Context context, final JSONObject jsonObject, long cbId) {
        if (PatchDispatcher.getPatch(2716, 40) != null) {
            PatchDispatcher.getPatch(2716, 40).dispatch(40, new Object[]{context, jsonObject, new Long(cbId)}, null);
            return;
        }
        // Missing keys give empty strings for type and data and null for params, so an empty
        // object falls through to the generic branch and is only logged.
        final String type = jsonObject.optString("type");
        final String data = jsonObject.optString("data");
        final Object params = jsonObject.opt("params");

        // Pulls type, data and params from the JSON object and hands them to the five-argument
        // overload.
        runAction(context, type, data, params, cbId);
    }

    /**
     * 运行一个Action
     *
     * @param context 上下文
     * @param strAction 脚本指令（脚本内容
     * @PatchMethod
     */
    public static void runAction(Context context, String strAction) {
        if (PatchDispatcher.getPatch(2716, 41) != null) {
            PatchDispatcher.getPatch(2716, 41).dispatch(41, new Object[]{context, strAction}, null);
            return;
        }
        // Delegates with callback id 0 so the action is started normally rather than for a result.
        runAction(context, strAction, 0);
    }

    /**
     * 运行一个Action(需要的动态参数)
     *
     * @param context 上下文
     * @param strAction 脚本指令（脚本内容）
     * @param cbId 回调编号（跳转规则使用）
     * @PatchMethod
     */
    public static void runAction(Context context, String strAction, long cbId) {
        if (PatchDispatcher.getPatch(2716, 42) != null) {
            PatchDispatcher.getPatch(2716, 42).dispatch(42, new Object[]{context, strAction, new Long(cbId)}, null);
            return;
        }
        // An empty or null action string does nothing.
        if (!TextUtils.isEmpty(strAction)) {
            // A string starting with { is parsed as a JSON action; a parse error is logged and
            // nothing runs.
            if (strAction.startsWith("{")) {
                try {
                    JSONObject jSONObject = new JSONObject(strAction);
                    AppUtil.runAction(context, jSONObject, cbId);
                } catch (JSONException e) {
                    Log.e("base", e.getMessage(), e);
                }
            } else if (strAction.startsWith("http")) {
                // A string starting with http becomes type "http" with params {"url": strAction}
                // and null data.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("url", strAction);
                } catch (JSONException e) {
                    Log.e("base", e.getMessage(), e);
                }
                runAction(context, "http", null, jSONObject, cbId);
            } else if (strAction.startsWith("class:")) {
                // For class: strings the parsed Uri's host is passed as data and its query string
                // as params.
                Uri rUri = Uri.parse(strAction);
                String rule = rUri.getHost();
                String ruleValue = rUri.getQuery();
                runAction(context, "class", rule, ruleValue, cbId);
            } else if (strAction.startsWith("rule:")) {
                Uri rUri = Uri.parse(strAction);
                String rule = rUri.getHost();
                String ruleValue = rUri.getQuery();
                JSONObject jSONObject = null;

                try {
                    // For rule: strings the query must be JSON; if parsing fails, the rule is
                    // still run with null params.
                    jSONObject = new JSONObject(ruleValue);
                } catch (JSONException e) {
                    Log.e("base", e.getMessage(), e);
                }
                runAction(context, "rule", rule, jSONObject, cbId);
            } else {
                // Anything else is treated as an intent URI; the callback id is replaced by 0
                // here, so such launches never use startActivityForResult.
                runAction(context, "uri", strAction, null, 0L);
            }
        }
    }

    /**
     * 运行一个Action(需要的动态参数)
     *
     * @param context 上下文
     * @param type 类型
     * @param data 数据
     * @param params 参数
     * @param cbId 回调编号（用于RULE的跳转）
     * @PatchMethod
     */
    public static void runAction(final Context context, String type, String data, Object params, long cbId) {
        if (PatchDispatcher.getPatch(2716, 43) != null) {
            PatchDispatcher.getPatch(2716, 43).dispatch(43, new Object[]{context, type, data, params, new Long(cbId)},
                    null);
            return;
        }
        Intent intent = null;
        // The abAction check comes first; every later branch is an else-if, so only one action
        // runs per call.
        if ("abAction".equals(type)) {
            try {
                JSONObject paramsJson = new JSONObject(params.toString());
                String abCode = paramsJson.optString("abCode");
                String dataA = paramsJson.optString("dataA");
                String dataB = paramsJson.optString("dataB");
                // Asks the AB helper for abCode with default "A"; only an answer of "B" (any case)
                // runs dataB, so any other answer runs dataA, each through the string overload
                // with callback id 0.
                String result = ZTABHelper.getABTestVersion(abCode, "A", false);
                if (result.equalsIgnoreCase("B")) {
                    runAction(context, dataB);
                } else {
                    runAction(context, dataA);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (CtripURLUtil.isCRNURL(data)) {
            if (params != null) {
                String paramsString = params.toString();
                try {
                    // params are re-parsed with fastjson for switchCRNPage; if that parse or the
                    // switch throws, the page is opened without params instead.
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(paramsString);
                    CRNUtil.switchCRNPage(context, data, obj);
                } catch (Exception e) {
                    CRNUtil.openCRNPage(context, data);
                }
            } else {
                CRNUtil.openCRNPage(context, data);
            }
        } else if ("http".equals(type)) {
            // The http branch casts params to an org.json JSONObject, as built by the string
            // overload, and passes it to the bus route that opens a web view.
            Bus.callData(context, "trainbushost/openWebViewWithJson", (JSONObject) params);
        } else if ("rule".equals(type)) {
            // Rule actions go to BaseService with the rule name as data and the params object
            // unchanged, using an empty ZTCallbackBase as the callback.
            BaseService.getInstance().callRuleMethod(data, params, new ZTCallbackBase<>());
        } else {
            // uri或intent类型按uri解析
            if ("uri".equals(type) || "intent".equals(type)) {
                try {
                    // Both "uri" and "intent" types are parsed with Intent.parseUri; a syntax
                    // error leaves intent null and is logged.
                    intent = Intent.parseUri(data, 0);
                    // The selector is cleared and the four URI-permission grant flags are masked
                    // off, so the parsed intent cannot hand URI permissions to the activity it
                    // starts.
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                } catch (URISyntaxException e) {
                    Log.e("base", e.getMessage(), e);
                }
            }

            // For "class" the data must be a class name that Class.forName can load; an unknown
            // name is ignored and leaves intent null.
            if ("class".equals(type)) {
                Class<?> classType = null;
                try {
                    classType = Class.forName(data);
                } catch (ClassNotFoundException e) {
                }
                if (classType != null) {
                    if (data != null) {
                        intent = new Intent(context, classType);
                    }
                }

            }

            // When no Intent could be built, the type and data are sent to the log as "type-data"
            // and nothing is launched.
            if (intent == null) {
                BaseService.getInstance().pushLog("runAction", type + "-" + data, null);
            } else {
                if (params != null) {
                    // params travel to the target activity as the string extra script_data.
                    intent.putExtra("script_data", params.toString());
                }

                // Only a nonzero callback id from an Activity context uses the result path;
                // otherwise the intent goes through startActivity.
                if (cbId != 0 && context instanceof Activity) {
                    // 如果是跳转RULE的跳转，且有回调ID，则采用Activity的回调传值模式
                    cbId_rule_index = (cbId_rule_index + 1) % REQUESTCODE_RULE.length;
                    // The slot index is advanced before reading, and the code-to-callback mapping
                    // overwrites whatever was stored for that code five launches earlier.
                    int irequestCode = REQUESTCODE_RULE[cbId_rule_index];
                    cbId_rule_map.put(irequestCode, cbId);
                    // The callback id is also put into the intent itself under cbId.
                    intent.putExtra("cbId", cbId);
                    ((Activity) context).startActivityForResult(intent, irequestCode);
                } else {
                    startActivity(context, intent);
                }
            }
        }
    }

    /**
     * 启动活动actionName
     *
     * @param context 上下文
     * @param intent 意图
     * @PatchMethod
     */
    public static void startActivity(Context context, Intent intent) {
        if (PatchDispatcher.getPatch(2716, 44) != null) {
            PatchDispatcher.getPatch(2716, 44).dispatch(44, new Object[]{context, intent}, null);
            return;
        }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 启动活动actionName（如果是RULE跳转则启用ActivityResult的回调模式）
     *
     * @param context 上下文
     * @param intent 意图
     * @param cbId 回调编号（用于RULE跳转）
     * @PatchMethod
     */
    public static void startActivityForResult(Context context, Intent intent, int cbId) {
        if (PatchDispatcher.getPatch(2716, 45) != null) {
            PatchDispatcher.getPatch(2716, 45).dispatch(45, new Object[]{context, intent, new Integer(cbId)}, null);
            return;
        }
        // NEW_TASK is added for non-activity contexts, just as in startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // cbId serves directly as the request code; a value of 0 or less, or a non-activity
        // context, falls back to a plain start with no result.
        if (cbId > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, cbId);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * 启动活动actionName（如果是RULE跳转则启用ActivityResult的回调模式，适用于Frgment）
     *
     * @param fragment fragment
     * @param intent 意图
     * @param cbId 回调编号（用于RULE跳转）
     * @PatchMethod
     */
    public static void startActivityForResult(Fragment fragment, Intent intent, int cbId) {
        if (PatchDispatcher.getPatch(2716, 46) != null) {
            PatchDispatcher.getPatch(2716, 46).dispatch(46, new Object[]{fragment, intent, new Integer(cbId)}, null);
            return;
        }
        // cbId greater than 0 with a non-null fragment uses the fragment's result path; otherwise
        // the fragment starts the activity without a request code.
        if (cbId > 0 && fragment != null) {
            fragment.startActivityForResult(intent, cbId);
        } else {
            fragment.startActivity(intent);
        }
    }

    /**
     * 执行在UI线程上
     *
     * @param runnable 线程
     * @PatchMethod
     */
    public static void runOnUiThread(Runnable runnable) {
        if (PatchDispatcher.getPatch(2716, 47) != null) {
            PatchDispatcher.getPatch(2716, 47).dispatch(47, new Object[]{runnable}, null);
            return;
        }
        // The lock keeps two threads from each creating a handler on first use; the post itself
        // runs outside the lock.
        synchronized (AppUtil.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }

        // Always posts, even when already on the main thread, so the runnable runs on a later loop
        // pass and never inline.
        sMainHandler.post(runnable);
    }

    /**
     * 是否设置了不保留活动
     *
     * @param application
     * @return
     * @PatchMethod
     */
    public static boolean isDontKeepActivities(Application application) {
        if (PatchDispatcher.getPatch(2716, 48) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 48).dispatch(48, new Object[]{application}, null))
                    .booleanValue();
        }
        // Reads the ALWAYS_FINISH_ACTIVITIES system setting, default 0 when unset; only the value
        // 1 counts as enabled.
        if (android.provider.Settings.System.getInt(
                application.getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * 获取浏览器组件的UserAgent
     *
     * @param context
     * @return
     * @PatchMethod
     */
    public static String getUserAgent(Context context) {
        if (PatchDispatcher.getPatch(2716, 49) != null) {
            return (String) PatchDispatcher.getPatch(2716, 49).dispatch(49, new Object[]{context}, null);
        }
        // Builds a throwaway WebView just to read its default user agent, then destroys it;
        // WebView must be created on the UI thread.
        WebView webview = new WebView(context);
        String userAgent = webview.getSettings().getUserAgentString();
        webview.destroy();
        return userAgent;
    }

    /**
     * 获取android_id并编译成SHA1
     *
     * @param context
     * @return
     * @PatchMethod
     */
    public static String getAndroidIdSha1(Context context) {
        if (PatchDispatcher.getPatch(2716, 50) != null) {
            return (String) PatchDispatcher.getPatch(2716, 50).dispatch(50, new Object[]{context}, null);
        }
        // The ANDROID_ID string is read from the content resolver and passed to EncodeSHA1Util for
        // hashing.
        String androidId =
                android.provider.Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        return EncodeSHA1Util.encodeBySHA1(androidId);
    }

    /**
     * 当前应用是否在前台运行
     *
     * @return true or false
     * @PatchMethod
     */
    public static boolean isAppOnForeground() {
        if (PatchDispatcher.getPatch(2716, 51) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 51).dispatch(51, new Object[0], null)).booleanValue();
        }
        // Uses the application context from BaseApplication, so no caller context is needed.
        ActivityManager activityManager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = BaseApplication.getContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // A process counts only if its name equals the package name exactly, so secondary
            // processes named with a suffix are ignored.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断GPS是否开启，GPS或者AGPS开启一个就认为是开启的
     */
    public static final boolean IsGPSOPen(Context context) {
        if (PatchDispatcher.getPatch(2716, 52) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 52).dispatch(52, new Object[]{context}, null))
                    .booleanValue();
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Either the GPS provider or the network provider being enabled is enough; any
            // exception reports false.
            if (gps || network) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @return true 巴士
     * 判断app  是否为巴士
     * @PatchMethod
     */
    public static final boolean isBusApp() {
        if (PatchDispatcher.getPatch(2716, 53) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 53).dispatch(53, new Object[0], null)).booleanValue();
        }
        boolean isBusApp = false;
        // True for the six bus and ship client types listed; every other Config.clientType gives
        // false.
        if ((Config.clientType == Config.ClientType.BUS
                || Config.clientType == Config.ClientType.BUS_12308
                || Config.clientType == Config.ClientType.BUS_QUNAR
                || Config.clientType == Config.ClientType.BUS_GJ
                || Config.clientType == Config.ClientType.SHIP_GJ
                || Config.clientType == Config.ClientType.BUS_KEYUN)) {
            isBusApp = true;
        }
        return isBusApp;
    }

    /**
     * Checks only the BUS_KEYUN client type, which isBusApp also includes.
     */
    @SuppressWarnings("unused")
    /**
     * @return true BUS_KEYUN
     * 判断app  是否为BUS_KEYUN
     * @PatchMethod
     */
    public static final boolean isBusKeYunApp() {
        if (PatchDispatcher.getPatch(2716, 54) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 54).dispatch(54, new Object[0], null)).booleanValue();
        }
        boolean isBusApp = false;
        if (Config.clientType == Config.ClientType.BUS_KEYUN) {
            isBusApp = true;
        }
        return isBusApp;
    }

    @SuppressWarnings("unused")
    /**
     * 判断是否为ZX
     *
     * @PatchMethod
     */
    public static final boolean isZXApp() {
        if (PatchDispatcher.getPatch(2716, 55) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 55).dispatch(55, new Object[0], null)).booleanValue();
        }
        boolean isZXApp = false;
        // True for ZX, ZS, QP, GT, ZXBUS and ZXJP; isZX below checks ZX alone.
        if (Config.clientType == Config.ClientType.ZX
                || Config.clientType == Config.ClientType.ZS
                || Config.clientType == Config.ClientType.QP
                || Config.clientType == Config.ClientType.GT
                || Config.clientType == Config.ClientType.ZXBUS
                || Config.clientType == Config.ClientType.ZXJP) {
            isZXApp = true;
        }
        return isZXApp;
    }

    /**
     * 判断是否为ZX
     *
     * @PatchMethod
     */
    public static final boolean isZX() {
        if (PatchDispatcher.getPatch(2716, 56) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 56).dispatch(56, new Object[0], null)).booleanValue();
        }
        boolean isZXApp = false;
        // Unlike isZXApp, only the exact ZX client type matches.
        if (Config.clientType == Config.ClientType.ZX) {
            isZXApp = true;
        }
        return isZXApp;
    }

    @SuppressWarnings("unused")
    /**
     * 判断是否为ZX-JP
     *
     * @PatchMethod
     */
    public static final boolean isZXJP() {
        if (PatchDispatcher.getPatch(2716, 57) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 57).dispatch(57, new Object[0], null)).booleanValue();
        }
        boolean isZXJPApp = false;
        // Matches ZXJP alone, a subset of isZXApp.
        if (Config.clientType == Config.ClientType.ZXJP) {
            isZXJPApp = true;
        }
        return isZXJPApp;
    }

    @SuppressWarnings("unused")
    /**
     * 判断是否为ty
     *
     * @PatchMethod
     */
    public static final boolean isTY() {
        if (PatchDispatcher.getPatch(2716, 58) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 58).dispatch(58, new Object[0], null)).booleanValue();
        }
        boolean isTY = false;
        // Matches TY alone; isTYApp also accepts JP.
        if (Config.clientType == Config.ClientType.TY) {
            isTY = true;
        }
        return isTY;
    }

    /**
     * @return
     * 获取app简称
     * @PatchMethod
     */
    public static final String getSimpleAppName() {
        if (PatchDispatcher.getPatch(2716, 59) != null) {
            return (String) PatchDispatcher.getPatch(2716, 59).dispatch(59, new Object[0], null);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Maps TY, ZX, ZS and JP to two-letter lowercase names; any other client type gives an
        // empty string.
        if (Config.clientType == Config.ClientType.TY) {
            stringBuilder.append("ty");
        } else if (Config.clientType == Config.ClientType.ZX) {
            stringBuilder.append("zx");
        } else if (Config.clientType == Config.ClientType.ZS) {
            stringBuilder.append("zs");
        } else if (Config.clientType == Config.ClientType.JP) {
            stringBuilder.append("jp");
        }
        return stringBuilder.toString();
    }

    /**
     * 判断app是否为ty
     * @return
     * @PatchMethod
     */
    public static final boolean isTYApp() {
        if (PatchDispatcher.getPatch(2716, 60) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2716, 60).dispatch(60, new Object[0], null)).booleanValue();
        }
        boolean isTYApp = false;
        // TY and JP both count here, so isTYApp can be true while isTY is false.
        if (Config.clientType == Config.ClientType.TY
                || Config.clientType == Config.ClientType.JP) {
            isTYApp = true;
        }
        return isTYApp;
    }

    /**
     * 启动微信
     *
     * @param mContext
     * @PatchMethod
     */
    public static void startWechat(Context mContext) throws ActivityNotFoundException {
        if (PatchDispatcher.getPatch(2716, 61) != null) {
            PatchDispatcher.getPatch(2716, 61).dispatch(61, new Object[]{mContext}, null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Package and launcher class come from ZTConfig, with fixed default strings when the keys
        // are missing.
        String packageName = ZTConfig.getString("weixing_package_name", "com.tencent.mm");
        String className = ZTConfig.getString("weixing_launch_class", "com.tencent.mm.ui.LauncherUI");
        ComponentName cmp = new ComponentName(packageName, className);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(cmp);
        // NEW_TASK is added even for activity contexts; if the target is not installed, starting
        // it throws the declared ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtil.startActivity(mContext, intent);
    }

    /**
     * 统计计数
     *
     * @param name 事件名称
     */
    public static void addUmentEventWatch(String name) {
        if (PatchDispatcher.getPatch(2716, 62) != null) {
            PatchDispatcher.getPatch(2716, 62).dispatch(62, new Object[]{name}, null);
            return;
        }
        // Delegates with an empty value, which the two-argument overload reports as an event
        // without attributes.
        addUmentEventWatch(name, "");
    }

    public static void addUmentEventWatch(String name, String value) {
        if (PatchDispatcher.getPatch(2716, 63) != null) {
            PatchDispatcher.getPatch(2716, 63).dispatch(63, new Object[]{name, value}, null);
            return;
        }
        try {
            // A non-empty value is sent to MobclickAgent and to LogUtil as a one-entry "value"
            // map; otherwise bare events are sent, and the LogUtil code is always the name
            // prefixed with c_.
            if (value != null && !value.equals("")) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("value", value);
                MobclickAgent.onEvent(MainApplication.getInstance(), name, map);
                HashMap<String, Object> map_log = new HashMap<String, Object>();
                map_log.put("value", value);
                LogUtil.logCode("c_" + name, map_log);
            } else {
                MobclickAgent.onEvent(MainApplication.getInstance(), name);
                LogUtil.logCode("c_" + name);
            }
        } catch (Exception e) {

        }

    }

    public static String getScheme() {
        if (PatchDispatcher.getPatch(2716, 64) != null) {
            return (String) PatchDispatcher.getPatch(2716, 64).dispatch(64, new Object[0], null);
        }
        String scheme = null;

        String hostScheme = ZTConfig.HOST_SCHEME;
        int matchPos = hostScheme.indexOf("://");
        if (matchPos != -1) {
            scheme = hostScheme.substring(0, matchPos);
        }
        return scheme;
    }

    public static String getHost() {
        if (PatchDispatcher.getPatch(2716, 65) != null) {
            return (String) PatchDispatcher.getPatch(2716, 65).dispatch(65, new Object[0], null);
        }
        String host = null;

        String hostScheme = ZTConfig.HOST_SCHEME;
        int matchPos = hostScheme.indexOf("://");
        if (matchPos != -1) {
            int node = hostScheme.indexOf("/", matchPos + 3);
            if (node == -1) {
                node = hostScheme.length();
            }
            host = hostScheme.substring(matchPos + 3, node);
        }
        return host;
    }
}
