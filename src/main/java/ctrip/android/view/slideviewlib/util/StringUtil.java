package ctrip.android.view.slideviewlib.util;

import java.util.Map;

import ctrip.foundation.util.LogUtil;

/**
 * Text checks and trace logging for the slider flow.
 */
public class StringUtil {

    public static boolean emptyOrNull(String text) {
        return text == null || text.length() == 0;
    }

    public static void logTrace(String key, Map<String, Object> data) {
        LogUtil.logTrace(key, data);
    }
}
