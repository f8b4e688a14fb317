// Stand-in for the Umeng push Xiaomi channel's MiPushRegistar: registers with Xiaomi push only on Xiaomi devices; no Xiaomi push service answers here, so that is logged.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            Log.w("MiPushRegistar", "Xiaomi push service unavailable for app " + appId);
        }
    }
}
