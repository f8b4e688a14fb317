// Stand-in for the Umeng push Huawei channel's HuaWeiRegister: registers with Huawei push only on Huawei devices; no Huawei push service answers here, so that is logged.
package org.android.agoo.huawei;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Context context) {
        if (Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei")) {
            Log.w("HuaWeiRegister", "Huawei push service unavailable");
        }
    }
}
