/*
 * Writes Android log lines only in debug builds and reports HTTP request metrics to a monitoring
 * logger. Every info, d and error overload asks isBuilder first and drops the call when it returns
 * true; most also skip a null message. logHTTPRequestMetrics does not consult isBuilder, so it
 * runs in every build. Each method first forwards to a PatchDispatcher patch when one is
 * registered for its id.
 */
package com.zt.base.utils;

import android.util.Log;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.config.ZTConfig;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 自定义的日志类，仅在调试版本输出日志。
 */
public class SYLog {
    private static final String TAG = "SYLog";


    /**
     * Returns false when BaseApplication reports a debug build and true otherwise, so a true
     * result means logging is suppressed.
     */
    public static boolean isBuilder() {
        if (PatchDispatcher.getPatch(2788, 1) != null)
            return (boolean) PatchDispatcher.getPatch(2788, 1).dispatch(1, new Object[0], null);
        if (BaseApplication.getApp().isDebug()) {
            return false;
        }
        return true;//发布环境
    }

    /**
     * 根据isBuilder判断是否输出日志
     */
    public static void info(String msg) {
        if (PatchDispatcher.getPatch(2788, 2) != null) {
            PatchDispatcher.getPatch(2788, 2).dispatch(2, new Object[]{msg}, null);
            return;
        }
        // A null message is dropped rather than passed to Log.i.
        if (isBuilder() || msg == null) {
            return;
        }
        Log.i(TAG, msg);
    }

    /**
     * 根据isBuilder判断是否输出日志
     */
    public static void info(String tag, String msg) {
        if (PatchDispatcher.getPatch(2788, 3) != null) {
            PatchDispatcher.getPatch(2788, 3).dispatch(3, new Object[]{tag, msg}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        Log.i(tag, msg);
    }

    /**
     * 根据isBuilder判断是否输出日志
     */
    public static void info(Throwable tr) {
        if (PatchDispatcher.getPatch(2788, 4) != null) {
            PatchDispatcher.getPatch(2788, 4).dispatch(4, new Object[]{tr}, null);
            return;
        }
        // A Throwable whose getMessage() is null is not logged at all, even though it still has a
        // stack trace.
        if (isBuilder() || tr == null || tr.getMessage() == null) {
            return;
        }
        Log.i(TAG, tr.getMessage(), tr);
    }

    /**
     * 根据isBuilder判断是否输出日志
     */
    public static void info(String msg, Throwable tr) {
        if (PatchDispatcher.getPatch(2788, 5) != null) {
            PatchDispatcher.getPatch(2788, 5).dispatch(5, new Object[]{msg, tr}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        // Only msg is checked for null here; tr may be null and is passed on to Log.i as is.
        Log.i(TAG, msg, tr);
    }

    /**
     * 根据isBuilder判断是否输出日志
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (PatchDispatcher.getPatch(2788, 6) != null) {
            PatchDispatcher.getPatch(2788, 6).dispatch(6, new Object[]{tag, msg, tr}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        Log.i(tag, msg, tr);
    }

    public static void d(String msg) {
        if (PatchDispatcher.getPatch(2788, 7) != null) {
            PatchDispatcher.getPatch(2788, 7).dispatch(7, new Object[]{msg}, null);
            return;
        }
        // Goes through d(tag, msg) with the default tag, so the same build and null checks apply.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (PatchDispatcher.getPatch(2788, 8) != null) {
            PatchDispatcher.getPatch(2788, 8).dispatch(8, new Object[]{tag, msg}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        if (PatchDispatcher.getPatch(2788, 9) != null) {
            PatchDispatcher.getPatch(2788, 9).dispatch(9, new Object[]{msg}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void error(Throwable tr) {
        if (PatchDispatcher.getPatch(2788, 10) != null) {
            PatchDispatcher.getPatch(2788, 10).dispatch(10, new Object[]{tr}, null);
            return;
        }
        if (isBuilder() || tr == null || tr.getMessage() == null) {
            return;
        }
        Log.e(TAG, tr.getMessage(), tr);
    }

    public static void error(String msg, Throwable tr) {
        if (PatchDispatcher.getPatch(2788, 11) != null) {
            PatchDispatcher.getPatch(2788, 11).dispatch(11, new Object[]{msg, tr}, null);
            return;
        }
        if (isBuilder() || msg == null) {
            return;
        }
        Log.e(TAG, msg, tr);
    }

    /**
     * 自定义的网络日志输出方法
     *
     * @param requestUrl  请求url
     * @param method      POST/GET
     * @param reqParams   请求参数
     * @param httpStatus  http状态码
     * @param response    返回结果数据
     * @param errorReason 失败原因(仅在失败时非空)
     * @param metrics     请求开始时间(毫秒)，与当前时间之差/1000.0F 取到秒数，作为logUtil的代价参数传递
     */
    public static void logHTTPRequestMetrics(String requestUrl, String method, String reqParams, int httpStatus, String response, String errorReason, long metrics) {
        if (PatchDispatcher.getPatch(2788, 12) != null) {
            PatchDispatcher.getPatch(2788, 12).dispatch(12, new Object[]{requestUrl, method, reqParams, new Integer(httpStatus), response, errorReason, new Long(metrics)}, null);
            return;
        }
        try {
            // A malformed requestUrl throws here; the catch below prints it, and nothing is logged
            // for that request.
            URL mUrl = new URL(requestUrl);

            // The skip list is a comma-separated string from ZTConfig with a built-in default. A
            // request is skipped only when its URL path equals one entry exactly, so a query
            // string does not matter but a trailing slash stops the match.
            String unLogPath = ZTConfig.getString("unLogPath", "/restapi/soa2/10103/json/InsertActionLogV1,/otn/leftTicket/log,/restapi/soa2/11361/json/GetSignData");
            if (Arrays.asList(unLogPath.split(",")).contains(mUrl.getPath())) {//实时接口数据太多,监控日志不打印
                return;
            }

            String networkInfo = NetworkStateUtil.getNetworkTypeInfo();

            HashMap<String, String> performance = new HashMap<String, String>();
            performance.put("requestUrl", requestUrl);
            performance.put("networkInfo", networkInfo);
            performance.put("method", method);

            // Lengths are character counts of the strings, not byte counts, and a null string
            // becomes "0".
            String reqLength = reqParams == null ? "0" : reqParams.length() + "";//请求数据长度
            performance.put("reqLength", reqLength);
            String respLength = response == null ? "0" : response.length() + "";//返回数据长度
            performance.put("respLength", respLength);
            // A status code of zero or below is recorded as "Unknown".
            if (httpStatus > 0) {
                performance.put("statusCode", httpStatus + "");
            } else {
                performance.put("statusCode", "Unknown");
            }

            if (!ctrip.foundation.util.StringUtil.emptyOrNull(errorReason)) {
                performance.put("errorReason", errorReason);
            } else {
                performance.put("errorReason", "");
            }

            performance.put("protocol", mUrl.getProtocol());

            // The millisecond difference is divided by a float: a start 1500 ms ago gives 1.5
            // seconds.
            double seconds = (System.currentTimeMillis() - metrics) / 1000.0F;//请求耗时(秒)

            // A non-empty errorReason selects the failure event; an empty or null one selects the
            // success event.
            if (!ctrip.foundation.util.StringUtil.emptyOrNull(errorReason)) {
                LogUtil.logMonitor("o_http_fail", seconds, performance);
                performance.put("reqParams", reqParams);
                performance.put("response", response);
            } else {
                LogUtil.logMonitor("o_http_success", seconds, performance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
