// Stand-in for the image loader's log switch.
package com.ctrip.android.asyncimageloader.utils;

import android.util.Log;

public final class L {
    private static volatile boolean enabled;

    public static void enableLogging() {
        enabled = true;
    }

    public static void disableLogging() {
        enabled = false;
    }

    public static void e(String message, Throwable t) {
        if (enabled) {
            Log.e("AsyncImageLoader", message, t);
        }
    }
}
