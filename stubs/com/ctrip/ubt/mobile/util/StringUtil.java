// Stand-in for the UBT SDK's string helper.
package com.ctrip.ubt.mobile.util;

public class StringUtil {

    /**
     * null becomes "".
     */
    public static String formatNullString(String value) {
        return value == null ? "" : value;
    }
}
