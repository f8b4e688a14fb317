// Stand-in for the UBT SDK's debug helper: logs page ids while debug logging is on.
package com.ctrip.ubt.mobile.util;

public class DebugUtil {

    public static void showPageId(String pageId) {
        LogCatUtil.d("UBTMobileAgent-Debug", "page id: " + pageId);
    }
}
