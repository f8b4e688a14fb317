/*
 * Static entry points route calls to a BusObject chosen by the host part of a name, delegating
 * registration and lookup to BusManager. Data calls parse the name with parseBizNameHost and URL
 * calls with parseUrlHost. In each case the full original name is what reaches the BusObject. When
 * no object is found, the synchronous calls return null and the listener-taking calls return
 * without calling the listener.
 */
package ctrip.android.bus;

import android.content.Context;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Bus,BusObject的调动器门面类
 */
public class Bus {

    /**
     * Synchronized on the Bus class, so registrations made through this method run one at a time;
     * the lookups here are not synchronized.
     */
    public static synchronized boolean register(BusObject busObject) {
        return BusManager.register(busObject);
    }

    public static BusObject findBusObject(String bizName) {
        return BusManager.findBusObject(bizName);
    }

    public static void asyncCallData(final Context context, final String bizName, final BusObject.AsyncCallResultListener resultListener, final Object... param) {
        // The lookup completes through a callback, and the listener is passed on to
        // doAsyncDataJob, so when it fires depends on the BusObject found.
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(BusObject busObject) {
                if (busObject != null) {
                    busObject.doAsyncDataJob(context, bizName, resultListener, param);
                }
            }
        });
    }

    public static Object callData(Context context, String bizName, Object... param) {
        LogUtil.d("JTIME", "callData:" + bizName);
        try {
            // Any exception from parsing, lookup or doDataJob is printed and ends in a null
            // return. A null result can therefore mean not found, failed, or an actual null
            // answer.
            BusObject busObject = BusManager.findBusObject(BusManager.parseBizNameHost(bizName));
            if (busObject != null) {
                return busObject.doDataJob(context, bizName, param);
            } else {
                Map<String, String> metricTags = new HashMap<>();
                metricTags.put("bizName", bizName);

                StringBuilder stringBuilder = new StringBuilder();
                // Parameters are joined with no separator. For example, ("a", 5, null) gives
                // "class java.lang.String:aclass java.lang.Integer:5null".
                if (param != null && param.length > 0) {
                    for (Object o : param) {
                        if (o != null) {
                            stringBuilder.append(o.getClass() + ":" + o);
                        } else {
                            stringBuilder.append("null");
                        }
                    }
                }
                metricTags.put("params", stringBuilder.toString());
                LogUtil.logMetrics("o_bus_calldata_not_found", 0, metricTags);
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call data on background.
     */
    public static void callDataOnBackground(final Context context, final String bizName, final BusObject.AsyncCallResultListener resultListener, final Object... param) {
        LogUtil.d("Bus", "callDataOnBackground:" + bizName + "," + resultListener);
        BusManager.asyncFindBusObject(context, BusManager.parseBizNameHost(bizName), new BusManager.AsyncBusObjectCallback() {
            @Override
            public void onFindBusObject(final BusObject busObject) {
                LogUtil.d("Bus", "callDataOnBackground callback:" + bizName + "," + busObject);
                if (busObject != null) {
                    // doDataJob runs inside a Runnable posted through ThreadUtils rather than
                    // directly in the lookup callback. Its result reaches the listener with an
                    // empty string as the first argument.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Object result = busObject.doDataJob(context, bizName, param);
                            if (resultListener != null) {
                                resultListener.asyncCallResult("", result);
                            }
                        }
                    });
                }
            }
        });
    }

    public static void asyncCallURL(Context context, String bizName, BusObject.AsyncCallResultListener resultListener) {
        // The lookup is synchronous despite the method name, and the listener is handed straight
        // to doAsyncURLJob.
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(bizName));
        if (busObject != null) {
            busObject.doAsyncURLJob(context, bizName, resultListener);
        }
    }

    public static Object callURL(Context context, String bizName) {
        BusObject busObject = BusManager.findBusObject(BusManager.parseUrlHost(bizName));
        if (busObject != null) {
            return busObject.doURLJob(context, bizName);
        }
        return null;
    }
}
