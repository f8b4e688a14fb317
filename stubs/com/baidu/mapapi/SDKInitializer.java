// Stand-in for the Baidu map SDK's initializer: remembers the application context; there is no engine to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
