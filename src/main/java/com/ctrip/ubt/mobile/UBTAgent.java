/*
 * Declares the tracking SDK's calls: init with a context, app ID, client code, main-process flag
 * and Environment, then events, metrics, delta metrics, traces and page views. It also declares
 * lifecycle hooks named after the activity callbacks and entry points for hybrid and JS pages.
 */
package com.ctrip.ubt.mobile;

import android.content.Context;

import com.ctrip.ubt.mobile.common.UBTObject;

import java.util.Map;

/**
 * Public interface of the user behaviour tracking SDK.
 */
public interface UBTAgent {
    void init(Context context, String appID, String clientCode, boolean isMainProcess, Environment env);

    void sendEvent(String key, String target, String category, Map<String, Object> userData);

    void sendMetric(String metricName, Number metricValue, Map<String, ? extends Object> userData);

    /**
     * This overload takes the priority as a short, the same type that
     * DispatcherContext.getPriorByType returns.
     */
    void sendMetric(String metricName, Number metricValue, Map<String, ? extends Object> userData, short priority);

    void trackMonitor(String metricName, Number metricValue, Map<String, ? extends Object> userData);

    void trace(String traceKey, Object obj);

    void trace(String traceKey, Object obj, short priority);

    void trace(String traceKey, Object obj, Map<String, String> optionsData);

    UBTObject traceWithCode(String traceKey);

    void setGlobalVars(Map<String, Object> values);

    int createPageviewIdentify();

    int startPageView(String pageID);

    int startPageView(String pageID, Map<String, Object> userData);

    int startPageView(String pageID, Map<String, Object> userData, Map<String, String> optionsData);

    void appendCurrentPVAttributes(Map<String, Object> userData);

    void initDeltaMetric(String metricName, double initValue);

    void sendDeltaMetric(String metricName, double curValue, Map<String, String> userData);

    void appTerminated();

    void onResume();

    void onCreate();

    void onStart();

    void onPause();

    void onDestory();

    Map<String, String> getCurrentPage();

    String startHybridPage(String pageId);

    void wrapReactJSException(Map rnData);

    Map<String, String> trackJSLog(String eventCode, Map c_Json);
}
