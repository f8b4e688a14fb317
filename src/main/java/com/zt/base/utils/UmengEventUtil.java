/*
 * Reports named analytics events to Umeng's MobclickAgent and mirrors them to LogUtil code and
 * trace logs. The three addUmentEventWatch overloads lead to the three-argument one; the shorter
 * ones fill in an empty value, and the one-argument overload also supplies the application
 * instance as context. logCode passes its key to LogUtil unchanged, and logTrace adds an "o_"
 * prefix. Each method first asks PatchDispatcher for a patch and delegates to it when one is
 * returned.
 */
package com.zt.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;

import ctrip.common.MainApplication;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UmengEventUtil {
    public static void addUmentEventWatch(Context context, String para1, String value) {
        if (PatchDispatcher.getPatch(2810, 1) != null) {
            PatchDispatcher.getPatch(2810, 1).dispatch(1, new Object[]{context, para1, value}, null);
            return;
        }
        // Any exception, such as one from a null para1, is swallowed, and nothing more is reported
        // for that event.
        try {
            // Spaces are stripped from the event id before it goes to MobclickAgent, so "pay
            // click" becomes "payclick".
            String para1r = para1.replaceAll(" ", "");
            if (!TextUtils.isEmpty(value)) {
                Map<String, String> userMap = new HashMap<>();
                userMap.put("value", value);
                MobclickAgent.onEvent(context, para1r, userMap);
                Map<String, Object> params = new HashMap<>();
                params.put("value", value);
                // This key keeps para1's spaces, while the log call after the branch uses the
                // stripped id. Each event is therefore logged twice, and "pay click" appears as
                // both "c_pay click" and "c_payclick".
                logCode("c_" + para1, params);
            } else {
                MobclickAgent.onEvent(context, para1r);
                logCode("c_" + para1, null);
            }
            LogUtil.logCode("c_" + para1r);
        } catch (Exception e) {
        }
    }

    public static void addUmentEventWatch(Context context, String para1) {
        if (PatchDispatcher.getPatch(2810, 2) != null) {
            PatchDispatcher.getPatch(2810, 2).dispatch(2, new Object[]{context, para1}, null);
        } else {
            addUmentEventWatch(context, para1, "");
        }
    }

    public static void addUmentEventWatch(String para1) {
        if (PatchDispatcher.getPatch(2810, 3) != null) {
            PatchDispatcher.getPatch(2810, 3).dispatch(3, new Object[]{para1}, null);
        } else {
            addUmentEventWatch(MainApplication.getInstance(), para1, "");
        }
    }

    public static void logCode(String para1, Map<String, Object> params) {
        if (PatchDispatcher.getPatch(2810, 4) != null) {
            PatchDispatcher.getPatch(2810, 4).dispatch(4, new Object[]{para1, params}, null);
        } else {
            LogUtil.logCode(para1, params);
        }
    }

    public static void logTrace(String para1, Object params) {
        if (PatchDispatcher.getPatch(2810, 5) != null) {
            PatchDispatcher.getPatch(2810, 5).dispatch(5, new Object[]{para1, params}, null);
        } else {
            LogUtil.logTrace("o_" + para1, params);
        }
    }
}
