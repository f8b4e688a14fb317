/*
 * Opens a link string as a native routed page, a web page, a CRN page or a page in another app,
 * and reports whether it started. The three openURI overloads fill in a null title and a request
 * code of -1, and all end in the four-argument one. That method reads a "type" and a Base64 "url"
 * from the query and dispatches on the type. When either value is missing, or the type is outside
 * 1 to 4, handleOpenUrl picks the target kind from the shape of the raw string instead. Each
 * method first runs a PatchDispatcher patch in its place when one is registered.
 */
package com.zt.base.utils.uri;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.utils.Base64;
import com.zt.base.utils.SYLog;

import ctrip.foundation.util.CtripURLUtil;

import java.util.Set;

public class URIUtil {

    /**
     * 通用打开一个链接，可以为H5/Native/App页面，不能处理forResult事件
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean openURI(Context context, String url) {
        if (PatchDispatcher.getPatch(2833, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 1).dispatch(1, new Object[]{context, url}, null);
        }

        return openURI(context, url, null);
    }

    /**
     * 通用打开一个链接，可以为H5/Native/App页面，可设置标题，不能处理forResult事件
     *
     * @param context
     * @param url
     * @param title
     * @return
     */
    public static boolean openURI(Context context, String url, String title) {
        if (PatchDispatcher.getPatch(2833, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 2).dispatch(2, new Object[]{context, url, title}, null);
        }

        return openURI(context, url, title, -1);
    }

    /**
     * @param context
     * @param url            待跳转的链接
     * @param title          待跳转的URL标题
     * @param requestCodeStr forResult Requestcode， -1：不做forResult处理
     * @return
     */
    public static boolean openURI(Context context, String url, String title, int requestCodeStr) {
        if (PatchDispatcher.getPatch(2833, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 3).dispatch(3, new Object[]{context, url, title, requestCodeStr}, null);
        }

        if (TextUtils.isEmpty(url)) {
            SYLog.error("uri is empty");
            return false;
        }

        // + 在URL 中转化为 空格。这里替换为%2B,防止无该问题
        Uri uri = Uri.parse(url.replace("+", "%2B"));

        // title返回优先顺序 ： 函数传入参数值 > URL中的参数值
        if (TextUtils.isEmpty(title)) {
            title = uri.getQueryParameter("title");
        }

        // obtainUrl can return null when there is no "url" parameter, and a null target sends the
        // call to the fallback below.
        String targetUrl = obtainUrl(uri);
        //type 类型:1 Native ， 2 H5, 3 外部APP, 4 CRN
        int type = obtainType(uri);

        // Example: "/train/list?from=home" has no type, so obtainType gives -1 and handleOpenUrl
        // treats the link as a native path.
        if (TextUtils.isEmpty(targetUrl) || type <= 0 || type > 4) {
            // The fallback receives the caller's original string, not the form with "+" replaced.
            return handleOpenUrl(context, url, title, requestCodeStr);
        }

        boolean result = false;
        switch (type) {
            //native页面
            case 1:
                result = openNativePage(context, targetUrl, requestCodeStr);
                break;

            //h5
            case 2:
                result = openWebPage(context, title, targetUrl, requestCodeStr);
                break;

            //外部应用
            case 3:
                result = openAppPage(context, targetUrl);
                break;

            //CRN
            case 4:
                result = openCRNPage(context, targetUrl);
                break;

        }

        return result;
    }

    /**
     * Returns the integer "type" query value, or -1 when it is missing or not an integer.
     * Integer.parseInt throws NumberFormatException for null, so a missing type also lands in the
     * catch and is logged as an error.
     */
    private static int obtainType(Uri uri) {
        if (PatchDispatcher.getPatch(2833, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(2833, 4).dispatch(4, new Object[]{uri}, null);
        }

        // 解析type部分
        String typeStr = uri.getQueryParameter("type");
        int type;
        try {
            type = Integer.parseInt(typeStr);
        } catch (NumberFormatException e) {
            SYLog.error(e);
            SYLog.error("type is illegal");
            type = -1;
        }

        return type;
    }

    /**
     * Returns the "url" parameter Base64-decoded when Base64.decode gives bytes. If the decode
     * throws, the message is logged at debug level and the raw parameter is returned; a null
     * decode result also keeps the raw value.
     */
    @Nullable
    private static String obtainUrl(Uri uri) {
        if (PatchDispatcher.getPatch(2833, 5) != null) {
            return (String) PatchDispatcher.getPatch(2833, 5).dispatch(5, new Object[]{uri}, null);
        }

        String targetUrl = uri.getQueryParameter("url");
        try {
            byte[] decoderUrl = Base64.decode(targetUrl);
            if (decoderUrl != null) {
                targetUrl = new String(decoderUrl);
            }
        } catch (Exception e) {
            SYLog.d(e.getMessage());
        }
        return targetUrl;
    }

    /**
     * 处理兼容 非类型type为负数的链接
     *
     * @param context
     * @param url
     * @param title
     * @param requestCode
     * @return
     */
    private static boolean handleOpenUrl(Context context, String url, String title, int requestCode) {
        if (PatchDispatcher.getPatch(2833, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 6).dispatch(6, new Object[]{context, url, title, requestCode}, null);
        }

        // The checks run in this order, so a CRN link is caught before the "http" and native
        // tests. "http" also matches "https", and anything left over is handed to an external app.
        boolean result;

        //CRN页面
        if (CtripURLUtil.isCRNURL(url)) {
            result = openCRNPage(context, url);

            //H5页面
        } else if (url.startsWith("http")) {
            result = openWebPage(context, title, url, requestCode);

            //Native页面
        } else if (isNativePage(url)) {
            result = openNativePage(context, url, requestCode);

            //外部APP页面
        } else {
            result = openAppPage(context, url);
        }

        return result;
    }

    /**
     * 判断是否为Native页面
     *
     * @param url
     * @return
     */
    private static boolean isNativePage(String url) {
        if (PatchDispatcher.getPatch(2833, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 7).dispatch(7, new Object[]{url}, null);
        }

        // The emptiness check matters because every string starts with an empty prefix, so without
        // it every link would count as native.
        return (url.startsWith("/") && !CtripURLUtil.isCRNURL(url))
                || (!TextUtils.isEmpty(ZTConfig.HOST_SCHEME) && url.startsWith(ZTConfig.HOST_SCHEME));
    }

    /**
     * 打开Native
     *
     * @param context
     * @param targetUrl
     * @param requestCode
     * @return
     */
    private static boolean openNativePage(Context context, String targetUrl, int requestCode) {
        if (PatchDispatcher.getPatch(2833, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 8).dispatch(8, new Object[]{context, targetUrl, requestCode}, null);
        }

        // Any exception during mapping, parameter typing or navigation is swallowed and yields
        // false.
        try {
            // 获取路由的路径值
            Uri uri = RouterPathMapper.map(targetUrl);
            String url = uri.getPath();
            Set<String> keySet = uri.getQueryParameterNames();

            if (TextUtils.isEmpty(url)) {
                return false;
            }

            // The mapped path becomes the ARouter route. The caller's query, plus any query the
            // mapping added, becomes the extras.
            Postcard postcard = ARouter.getInstance().build(url);

            if (keySet != null) {
                for (String key : keySet) {
                    // 单独处理，防止转Int类型时的报错
                    String value = uri.getQueryParameter(key);
                    // Types are tried from narrowest to widest: "12" becomes an int, "3000000000"
                    // a long, "9.5" a double, "TRUE" a boolean and "abc" a string. "007" becomes
                    // the int 7.
                    if (TypeUtil.isIntType(value)) {
                        postcard.withInt(key, Integer.parseInt(value));
                    } else if (TypeUtil.isLongType(value)) {
                        postcard.withLong(key, Long.parseLong(value));
                    } else if (TypeUtil.isDoubleType(value)) {
                        postcard.withDouble(key, Double.parseDouble(value));
                    } else if (TypeUtil.isBooleanType(value)) {
                        postcard.withBoolean(key, Boolean.parseBoolean(value));
                    } else {
                        postcard.withString(key, value);
                    }
                }
            }

            // Only an Activity can receive a result, so the request code is used only in that
            // case. A plain Context navigates without it, and -1 means no result is expected.
            if (context instanceof Activity) {
                postcard.navigation((Activity) context, requestCode);
            } else {
                postcard.navigation(context);
            }

            // True means navigation was requested without throwing.
            return true;
        } catch (Exception e) {
            // 打开失败时返回false
        }

        return false;
    }

    /**
     * 打开Web
     *
     * @param context
     * @param title
     * @param targetUrl
     * @param requestCodeStr
     * @return
     */
    private static boolean openWebPage(Context context, String title, String targetUrl, int requestCodeStr) {
        if (PatchDispatcher.getPatch(2833, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 9).dispatch(9, new Object[]{context, title, targetUrl, requestCodeStr}, null);
        }

        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }

        // A missing title is passed on as an empty string.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        BaseActivityHelper.ShowBrowseActivity(context, title, targetUrl, requestCodeStr);

        return true;
    }

    /**
     * 打开CRN
     *
     * @param context
     * @param targetUrl
     * @return
     */
    private static boolean openCRNPage(Context context, String targetUrl) {
        if (PatchDispatcher.getPatch(2833, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 10).dispatch(10, new Object[]{context, targetUrl}, null);
        }


        // 打开CRN
        String schemeHost = ZTConfig.HOST_SCHEME;
        String path = (!TextUtils.isEmpty(schemeHost) && targetUrl.startsWith(schemeHost))
                ? targetUrl.substring(schemeHost.length() - 1) : targetUrl;

        return CRNUtil.openCRNPage(context, path);
    }

    /**
     * 打开外部APP
     *
     * @param context
     * @param url
     * @return
     */
    private static boolean openAppPage(Context context, String url) {
        if (PatchDispatcher.getPatch(2833, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(2833, 11).dispatch(11, new Object[]{context, url}, null);
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The call may come from a non-Activity context, which needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started only when at least one activity resolves it. This avoids
        // ActivityNotFoundException and returns false when no app can open the link.
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
            return true;
        }

        return false;
    }


}
