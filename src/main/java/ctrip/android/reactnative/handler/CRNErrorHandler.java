package ctrip.android.reactnative.handler;

import ctrip.foundation.util.LogUtil;

/**
 * Records what the React Native log reports: errors are logged as "o_crn_fb_error" traces,
 * verbose messages only in the debug log.
 */
public class CRNErrorHandler {

    public static void handleFBLogError(String tag, String message) {
        java.util.HashMap<String, Object> data = new java.util.HashMap<>();
        data.put("tag", tag);
        data.put("message", message);
        LogUtil.logTrace("o_crn_fb_error", data);
    }

    public static void handleFBLogVerbose(String message) {
        LogUtil.d("CRNErrorHandler", message);
    }
}
