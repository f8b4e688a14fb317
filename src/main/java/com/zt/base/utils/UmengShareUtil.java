/*
 * Reports custom usage events to the Umeng MobclickAgent analytics SDK and mirrors each one into
 * the LogUtil code log under a "c_"-prefixed code. The two-argument overload forwards with an
 * empty label, and logCode is a thin wrapper over LogUtil.
 */
package com.zt.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class UmengShareUtil {

    /* 统计 ************/
    //加入友盟统计自定义事件，分类计算各个功能点使用情况
    public static void addUmentEventWatch(Context context,String eventId, String label) {
        // Each method first asks PatchDispatcher for a handler keyed by this class id and method
        // index; when one exists, the call is forwarded to it and the body below is skipped.
        if (PatchDispatcher.getPatch(2811, 1) != null) {
            PatchDispatcher.getPatch(2811, 1).dispatch(1, new Object[]{context, eventId, label}, null);
            return;
        }
        // Any exception in this block, for instance from a null eventId, is caught and ignored, so
        // a tracking failure never reaches the caller.
        try{
            // Spaces are stripped only from the id sent to MobclickAgent, so "a b" is reported
            // there as "ab".
            String trimmedId = eventId.replaceAll(" ","");
            // A non-empty label is attached as a single "value" attribute; a null or empty label
            // sends the event with no attributes.
            if (!TextUtils.isEmpty(label)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("value", label);
                MobclickAgent.onEvent(context, trimmedId, map);
                HashMap<String, Object> map2 = new HashMap<String, Object>();
                map2.put("value", label);
                logCode("c_" + "" + eventId, map2);
            } else {
                MobclickAgent.onEvent(context, trimmedId);
                logCode("c_" + "" + eventId, null);
            }
            LogUtil.logCode("c_"+ "" + trimmedId);
        }catch (Exception e){}

    }
    public static void addUmentEventWatch(Context context,String eventId) {
        if (PatchDispatcher.getPatch(2811, 2) != null) {
            PatchDispatcher.getPatch(2811, 2).dispatch(2, new Object[]{context, eventId}, null);
            return;
        }
        addUmentEventWatch(context,eventId, "");
    }

    public static void logCode(String code, Map<String, Object> data) {
        if (PatchDispatcher.getPatch(2811, 3) != null) {
            PatchDispatcher.getPatch(2811, 3).dispatch(3, new Object[]{code, data}, null);
            return;
        }
        LogUtil.logCode(code, data);
    }
}
