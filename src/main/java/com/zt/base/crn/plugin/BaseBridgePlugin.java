/*
 * Shared helpers for bridge plugins that answer JavaScript through a React Native Callback.
 * Success replies pass CRNPluginManager's success map plus a map holding the payload under "data".
 * Failure and cancellation replies pass its failed map plus an "err" map with the message and code
 * -1. buildDataMap turns any payload into that "data" entry, converting JSON containers and Java
 * objects and recursing until it reaches a type it can store directly.
 */
package com.zt.base.crn.plugin;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.CRNActivityResultManager;
import com.zt.base.utils.SYLog;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.crn.utils.ReactNativeJson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base impl of CRN plugin
 */

public abstract class BaseBridgePlugin implements CRNPlugin {
    /**
     * Key of the error details in failure replies; executeFailedCallback writes the same text as a
     * literal.
     */
    protected static final String RESPONSE_KEY_ERR = "err";
    protected static final String RESPONSE_KEY_DATA = "data";

    /**
     * Fetched from CRNActivityResultManager.getInstance() in the constructor, once per plugin
     * instance.
     */
    protected CRNActivityResultManager mResultManager;

    public BaseBridgePlugin() {
        mResultManager = CRNActivityResultManager.getInstance();
    }

    protected void executeFailedCallback(String method, Callback successCallback, String message) {
        if (PatchDispatcher.getPatch(1511,1)!=null){
             PatchDispatcher.getPatch(1511,1).dispatch(1,new Object[]{method,successCallback,message},this);
             return;
        };
        // A null callback makes this a no-op; otherwise the failed map goes first and the err map
        // second in a single invoke.
        if (successCallback != null) {
            WritableMap result = CRNPluginManager.buildFailedMap(method, message);
            WritableMap errInfo = new WritableNativeMap();
            errInfo.putString("message", message);
            errInfo.putInt("code", -1);

            WritableMap response = new WritableNativeMap();
            response.putMap("err", errInfo);
            successCallback.invoke(result, response);
        }
    }

    /**
     * build data map
     */
    @NonNull
    protected WritableMap buildDataMap(Object data) {
        if (PatchDispatcher.getPatch(1511,2)!=null){
            return (WritableMap)PatchDispatcher.getPatch(1511,2).dispatch(2,new Object[]{data},this);
        };
        WritableMap response = new WritableNativeMap();

        // Strings, booleans, Integers, Doubles and ready WritableMaps are stored as they are;
        // org.json containers are converted through ReactNativeJson.
        if (data instanceof String) {
            response.putString(RESPONSE_KEY_DATA, (String) data);
        } else if (data instanceof Boolean) {
            response.putBoolean(RESPONSE_KEY_DATA, (Boolean) data);
        } else if (data instanceof Integer) {
            response.putInt(RESPONSE_KEY_DATA, (Integer) data);
        } else if (data instanceof Double) {
            response.putDouble(RESPONSE_KEY_DATA, (Double) data);
        } else if (data instanceof WritableMap) {
            response.putMap(RESPONSE_KEY_DATA, (WritableMap) data);
        } else if (data instanceof JSONObject) {
            response.putMap(RESPONSE_KEY_DATA, ReactNativeJson.convertJsonToMap((JSONObject) data));
        } else if (data instanceof com.alibaba.fastjson.JSONObject) {
            // A fastjson object is serialized and parsed again before conversion instead of being
            // converted directly.
            response.putMap(RESPONSE_KEY_DATA, ReactNativeJson.convertJsonToMap((com.alibaba.fastjson.JSONObject) JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(data))));
        } else if (data instanceof JSONArray) {
            response.putArray(RESPONSE_KEY_DATA, ReactNativeJson.convertJsonToArray((JSONArray) data));
        } else if (data instanceof com.alibaba.fastjson.JSONArray) {
            response.putArray(RESPONSE_KEY_DATA, ReactNativeJson.convertJsonToArray((com.alibaba.fastjson.JSONArray) data));
        } else if (data instanceof List) {
            String json = ReactNativeJson.toJson(data);
            try {
                response = buildDataMap(com.alibaba.fastjson.JSONArray.parseArray(json));
            } catch (Exception e) {
                // java bean List
                SYLog.error(e);
                response = buildDataMap(json);
            }
        } else {
            // java bean
            String json = ReactNativeJson.toJson(data);
            // Any other type, Long, Float and bare Object included, is serialized and reparsed as
            // a fastjson object for the recursive call; if the parse throws, the text is stored as
            // a string, and the recursion ends there because strings are stored directly.
            try {
                response = buildDataMap(com.alibaba.fastjson.JSONObject.parseObject(json));
            } catch (Exception e) {
                SYLog.error(e);
                // normal String
                response = buildDataMap(json);
            }
        }

        return response;
    }


    protected void handleActivityCancelResult(String method, Callback successCallback) {
        if (PatchDispatcher.getPatch(1511,3)!=null){
             PatchDispatcher.getPatch(1511,3).dispatch(3,new Object[]{method,successCallback},this);
             return;
        };
        // Cancellation is reported as an ordinary failure, so JavaScript receives the same err map
        // with code -1 and the message "result is canceled".
        executeFailedCallback(method, successCallback, "result is canceled");
    }

    protected void executeSuccessCallback(String method, Callback successCallback, @Nullable Object data) {
        if (PatchDispatcher.getPatch(1511,4)!=null){
             PatchDispatcher.getPatch(1511,4).dispatch(4,new Object[]{method,successCallback,data},this);
             return;
        };
        if (successCallback != null) {
            // A null payload is replaced by a plain Object, so buildDataMap never receives null
            // and takes its java-bean branch.
            if (data == null) {
                data = new Object();
            }
            successCallback.invoke(CRNPluginManager.buildSuccessMap(method), buildDataMap(data));
        }
    }
}
