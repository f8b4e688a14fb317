package ctrip.android.view.slideviewlib.util;

import java.util.Map;

import ctrip.foundation.util.LogUtil;

/**
 * Text checks (those of the foundation StringUtil) and trace logging for the slider flow.
 */
public class StringUtil extends ctrip.foundation.util.StringUtil {

    public static void logTrace(String key, Map<String, Object> data) {
        LogUtil.logTrace(key, data);
    }
}
