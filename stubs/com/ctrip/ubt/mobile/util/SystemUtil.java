// Stand-in for the UBT SDK's system helper.
package com.ctrip.ubt.mobile.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SystemUtil {

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
