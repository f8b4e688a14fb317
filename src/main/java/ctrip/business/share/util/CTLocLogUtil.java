/*
 * Debug logging and metric reporting for the share module. i() writes to LogUtil only after
 * setLogEnable(true). logTrace and logMetrics find the agent class by name through reflection and
 * call its instance's trace or sendMetric. When the class or method is missing, the failure is
 * logged and the caller carries on.
 */
package ctrip.business.share.util;

import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Map;

public class CTLocLogUtil
{
    /**
     * Starts false, so i() drops every message until setLogEnable(true) is called.
     */
    private static boolean mLogEnable = false;
    public static final String TAG = "CTLocLogUtil";

    public static void setLogEnable(boolean logEnable)
    {
        mLogEnable = logEnable;
    }

    public static void i(String info)
    {
        if (mLogEnable)
        {
            LogUtil.d(TAG, info);
        }
    }
    
    /**
     * 反射调用 logTrace，防止没有 UBT SDK时 crash
     */
    public static void logTrace(String code, Object metricData)
    {
        // This line runs before the lookup, so the trace code is logged even when the agent call
        // fails.
        i("logTrace trace:"+code);
        try
        {
            // Looking the class up by name means a missing class raises ClassNotFoundException,
            // which the catch below handles, instead of a link error.
            Class<?> ubtClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            java.lang.reflect.Method gettanceMethod = ubtClass.getMethod("getInstance");
            // The class is passed as the receiver, and reflection ignores the receiver when
            // getInstance is static.
            Object resultObj = gettanceMethod.invoke(ubtClass);
            Method traceMethod = ubtClass.getMethod("trace", new Class[] { String.class, Object.class });
            traceMethod.invoke(resultObj, code, metricData);
        }
        catch (Exception e)
        {
            // Every failure ends here and nothing is rethrown. That covers a missing class or
            // method, and an exception inside the call, which reflection wraps.
            e.printStackTrace();
            i("logTrace exception:"+e.getMessage());
        }
    }
    
    public static void logMetrics(String name, Number value, Map<String, String> param)
    {
        try
        {
            i("logMetrics name:"+name);
            Class<?> ubtClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            java.lang.reflect.Method gettanceMethod = ubtClass.getMethod("getInstance");
            Object resultObj = gettanceMethod.invoke(ubtClass);
            // getMethod matches parameter types exactly, so the declared signature must be
            // (String, Number, Map).
            Method traceMethod = ubtClass.getMethod("sendMetric", new Class[] { String.class, Number.class, Map.class });
            traceMethod.invoke(resultObj, name, value, param);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            i("logMetrics exception:"+e.getMessage());
        }
    }
}
