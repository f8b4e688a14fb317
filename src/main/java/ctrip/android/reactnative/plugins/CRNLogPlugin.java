/*
 * Receives the JS calls of the Log plugin and turns each into a native logging call, mostly
 * through LogUtil. The six handlers from logTrace to trackJSLog share one path: stop on null
 * params, convert the "info" map, read the name field, log through LogUtil, then serialize the
 * whole params map to JSON and mirror it to CRNLogClient.wsUBTLog before the success callback.
 * logOrder logs without that mirror, and logMarketPagePerformance hands off to the context config.
 * logPageRenderFinished installs a render listener on the page's instance manager, and the "*"
 * handler answers other actions with a failure.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNReactInstanceManager;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.crn.CRNUIEventListener;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;

public class CRNLogPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Log";
    }

    public CRNLogPlugin() {
        super();
    }

    /**
     * Only a CRNBaseActivity page gets a listener; any other activity, a missing "flag" or any
     * exception inside the try still ends in the success callback at the bottom.
     */
    @CRNPluginMethod("logPageRenderFinished")
    public void setLogPageRenderFinished(Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        try {

            if (activity instanceof CRNBaseActivity) {
                boolean isBusModel = params.getBoolean("flag");
                // A null fragment or root view throws a NullPointerException that the outer catch
                // logs; a null manager is instead handled by the registration check below.
                final CRNReactInstanceManager manager = ((CRNBaseActivity) activity).getCRNBaseFragment().getReactRootView().getReactInstanceManager();
                CRNUIEventListener orderDetailBottom = null;
                // With flag false no listener is built, and a null listener goes to
                // setUIRenderEventListener together with false.
                if(isBusModel) {
                    orderDetailBottom = new CRNUIEventListener() {
                        @Override
                        public void onViewUpdated() {
                            try {
                                // The event is emitted only once the instance info reports the
                                // page as rendered; earlier view updates send nothing.
                                if (manager.getCRNInstanceInfo().isRendered) {
                                    WritableMap writableMap = Arguments.createMap();
                                    // Elapsed milliseconds since enterViewTime, e.g. an
                                    // enterViewTime 4000 ms before now gives 4000.0 as "time".
                                    writableMap.putDouble("time", System.currentTimeMillis() - manager.getCRNInstanceInfo().enterViewTime);
                                    CRNInstanceManager.emitDeviceEventMessage(manager, "CRNPageRenderSuccess", writableMap);
                                }
                            } catch (Exception e) {
                                LogUtil.e("error when setLogPageRenderFinished", e);
                            }
                        }
                    };//end listener
                }
                // Registration needs a live React context; without one the listener built above is
                // dropped and nothing is registered.
                if(manager != null && manager.getCurrentReactContext() != null) {
                    CRNInstanceManager.setUIRenderEventListener(manager, orderDetailBottom, isBusModel);
                }
            }

        } catch (Exception e) {
            LogUtil.e("error when setLogPageRenderFinished", e);
        }
        // Sent on every path, so the JS side cannot tell from the result whether a listener was
        // registered.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
    }

    @CRNPluginMethod("logTrace")
    public void logTrace(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        // Null params return before any callback, as in each handler here that has this check.
        if (params == null) {
            return;
        }

        // info becomes a map of object values here, while logMetric and logMonitor convert it to
        // string values.
        HashMap<String, Object> values = ReactNativeJson.toHashMap(params.getMap("info"));
        String traceName = CRNPluginManager.checkValidString(params, "traceName");
        if (values != null) {
            LogUtil.logTrace(traceName, values);
        } else {
            LogUtil.logTrace(traceName, null);
        }
        // The whole params map, name field and info together, is serialized; the mirror is skipped
        // only when conversion yields null.
        JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
        if(jsonObjects != null) {
            CRNLogClient.wsUBTLog("logTrace", JSON.toJSONString(jsonObjects));
        }
        // The success map is built from the second argument, which this signature calls
        // pluginName.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("logMetric")
    public void logMetric(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        if (params == null) {
            return;
        }
        HashMap<String, String> values = ReactNativeJson.toStringHashMap(params.getMap("info"));
        String name = CRNPluginManager.checkValidString(params, "metricName");
        // metricValue is read through checkValidDouble and passed along with the name and the
        // string-valued info.
        Double value = CRNPluginManager.checkValidDouble(params, "metricValue");
        LogUtil.logMetrics(name, value, values);
        JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
        if(jsonObjects != null) {
            CRNLogClient.wsUBTLog("logMetric", JSON.toJSONString(jsonObjects));
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("logCode")
    public void logCode(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        if (params == null) {
            return;
        }
        HashMap<String, Object> values = ReactNativeJson.toHashMap(params.getMap("info"));
        String code = CRNPluginManager.checkValidString(params, "code");
        LogUtil.logCode(code, values);
        JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
        if(jsonObjects != null) {
            CRNLogClient.wsUBTLog("logCode", JSON.toJSONString(jsonObjects));
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("logMonitor")
    public void logMonitor(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        // Same steps as logTrace, written as a guarded block: null params fall through without a
        // callback.
        if (params != null) {
            HashMap<String, String> values = ReactNativeJson.toStringHashMap(params.getMap("info"));
            String name = CRNPluginManager.checkValidString(params, "monitorName");
            Double value = CRNPluginManager.checkValidDouble(params, "monitorValue");
            LogUtil.logMonitor(name, value, values);
            JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
            if(jsonObjects != null) {
                CRNLogClient.wsUBTLog("logMonitor", JSON.toJSONString(jsonObjects));
            }
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
        }
    }

    @CRNPluginMethod("logPage")
    public void logPage(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        if (params == null) {
            return;
        }
        HashMap<String, Object> values = ReactNativeJson.toHashMap(params.getMap("info"));
        String page = CRNPluginManager.checkValidString(params, "page");
        // logPage receives null as its third value.
        LogUtil.logPage(page, values, null);

        JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
        if(jsonObjects != null) {
            CRNLogClient.wsUBTLog("logPage", JSON.toJSONString(jsonObjects));
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("trackJSLog")
    public void trackJSLog(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        if (params == null) {
            return;
        }
        ReadableMap map = params.getMap("info");
        // code is read with getString directly, not through checkValidString as the other handlers
        // read their name field.
        String code = params.getString("code");
        LogUtil.trackJSLog(code, ReactNativeJson.toHashMap(map));

        JSONObject jsonObjects = ReactNativeJson.convertMapToFastJson(params);
        if(jsonObjects != null) {
            CRNLogClient.wsUBTLog("trackJSLog", JSON.toJSONString(jsonObjects));
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("logOrder")
    public void logOrder(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        if (params == null) {
            return;
        }
        ReadableMap map = params.getMap("info");
        String orderID = params.getString("orderID");
        String pageName = params.getString("pageName");
        // orderID and pageName come straight from params; unlike the handlers above, nothing is
        // mirrored to CRNLogClient.
        LogUtil.logOrder(orderID, pageName, ReactNativeJson.toHashMap(map));
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName));
    }

    @CRNPluginMethod("*")
    public void allElseEntry(Activity activity, String pluginName, ReadableMap params, Callback callback) {
        // Fails any Log action routed here with code -1 and a fixed message.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, pluginName, "unknow action for Log"));
    }

    @CRNPluginMethod("logMarketPagePerformance")
    public void logMarketPagePerformance(Activity activity, String functionName, ReadableMap params, final Callback callback) {
        // Null params or a missing key throw into the catch, which reports the exception message
        // as a failure.
        try {
            String buType = params.getString("buType");
            String pageCode = params.getString("pageCode");
            HashMap<String, String> extMap = null;
            // extData is only converted when present and a map; any other type leaves extMap null.
            if(params.hasKey("extData") && params.getType("extData") == ReadableType.Map) {
                extMap = ReactNativeJson.toStringHashMap(params.getMap("extData"));
            }
            CRNConfig.getContextConfig().logMarketPagePerformance(buType, pageCode, extMap);

            // Success is reported only after the config call returns without throwing.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
        }catch (Exception e) {
            e.printStackTrace();
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, e.getMessage()));
        }
    }
}
