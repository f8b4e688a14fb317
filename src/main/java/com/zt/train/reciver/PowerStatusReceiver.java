/*
 * Keeps a static flag saying whether the device is on external power. The flag is updated from
 * power broadcasts only when the config flag is_need_update_v1 is true, the monitorConditions
 * config object exists and the client type is TY.
 */
package com.zt.train.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;

import org.json.JSONObject;

public class PowerStatusReceiver extends BroadcastReceiver {

    /**
     * Shared across the process and false at start; it keeps its last value whenever a broadcast
     * does not meet those conditions.
     */
    public static boolean isPowerConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // An entry under key (6409, 1) handles the whole broadcast instead of the code below.
        if (PatchDispatcher.getPatch(6409, 1) != null) {
            PatchDispatcher.getPatch(6409, 1).dispatch(1, new Object[]{context, intent}, this);
            return;
        }
        boolean isNeedRob = ZTConfig.getBoolean("is_need_update_v1", false);
        JSONObject jsonObject = ZTConfig.getJSONObject("monitorConditions");

        if (jsonObject != null) {
            jsonObject.optBoolean("unPowerEnable");
            if (isNeedRob && ZTConfig.clientType == Config.ClientType.TY) {
                // The constant is compared first, so a null action matches neither branch and
                // leaves the flag unchanged.
                if ("android.intent.action.ACTION_POWER_CONNECTED".equals(intent.getAction())) {
                    isPowerConnected = true;
                } else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(intent.getAction())) {
                    isPowerConnected = false;
                }
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // no action on connectivity changes
                }
            }
        }
    }
}
