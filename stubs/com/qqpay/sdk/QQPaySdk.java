// Stand-in for the QQ wallet pay SDK: QQ pay is offered only when mobile QQ is installed; no QQ wallet service answers here, so a pay request starts no payment and the order stays unpaid.
package com.qqpay.sdk;

import android.content.Context;
import android.util.Log;

import com.qqclient.util.QqClientUtil;

public class QQPaySdk {

    public static boolean isQQPaySupported(Context context) {
        return QqClientUtil.isInstalled(context);
    }

    public static String getQQVersion(Context context) {
        return QqClientUtil.getVersionName(context);
    }

    public static void pay(Context context, String payInfo) {
        Log.w("QQPaySdk", "QQ wallet unavailable, payment not started");
    }
}
