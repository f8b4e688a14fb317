/*
 * Forwards React Native "event" calls to Umeng analytics through MobclickAgent.onEvent, using the
 * overload with a label only when a label is supplied and dropping calls without an eventId.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.crn.util.SafetyReadableMap;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * CRN使用友盟统计
 *
 */
public class CRNUmengPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1586, 1) != null) {
            return (String) PatchDispatcher.getPatch(1586, 1).dispatch(1, new Object[0], this);
        }
        return "ZTUmeng";
    }

    @CRNPluginMethod("event")
    public void event(Activity activity, String method, ReadableMap params, Callback callback) {
        if (PatchDispatcher.getPatch(1586, 2) != null) {
            PatchDispatcher.getPatch(1586, 2).dispatch(2, new Object[]{activity, method, params, callback}, this);
            return;
        }

        // Values read through the SafetyReadableMap wrapper are tested with TextUtils.isEmpty,
        // which treats null and "" alike.
        SafetyReadableMap safetyParams = new SafetyReadableMap(params);
        String eventId = safetyParams.getString("eventId");
        String label = safetyParams.getString("label");
        if(!TextUtils.isEmpty(eventId)){
            // Example: {eventId: "e1"} records e1 alone, while {eventId: "e1", label: "x"} records
            // e1 with label x.
            if(TextUtils.isEmpty(label)){
                MobclickAgent.onEvent(activity, eventId);
            }else{
                MobclickAgent.onEvent(activity, eventId, label);
            }
        }
    }
}
