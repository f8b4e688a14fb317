package com.ctrip.ubt.mobile;

import android.net.Uri;
import android.widget.Toast;

import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.util.LogCatUtil;

/**
 * Debug mode switched on by scanning a UBT debug code: a URL whose "ubtdebug" parameter is "1"
 * (or "0" to switch it off). The choice is saved and announced at the next launch.
 */
public class UBTQRDebug {
    private static final UBTQRDebug INSTANCE = new UBTQRDebug();

    public static UBTQRDebug getInstance() {
        return INSTANCE;
    }

    /**
     * Returns false for URLs that are not UBT debug codes.
     */
    public boolean processURL(String scanURL) {
        try {
            String flag = Uri.parse(scanURL).getQueryParameter("ubtdebug");
            if (!"1".equals(flag) && !"0".equals(flag)) {
                return false;
            }
            DispatcherContext.getInstance().updateConfig("UBT_DEBUG", flag);
            UBTInitiator.getInstance().setNeedDebugLog("1".equals(flag));
            return true;
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent-UBTQRDebug", e.getMessage(), e);
            return false;
        }
    }

    /**
     * In debug mode, turns on debug logging and tells the user so.
     */
    public void debugModelAlert() {
        if (DispatcherContext.getInstance().getConfigLong("UBT_DEBUG", 0) != 1) {
            return;
        }
        UBTInitiator.getInstance().setNeedDebugLog(true);
        Toast.makeText(DispatcherContext.getInstance().getContext(), "UBT debug mode", Toast.LENGTH_LONG).show();
    }
}
