// Stand-in for the QQ wallet pay SDK: QQ pay is offered only when mobile QQ is installed; no QQ wallet service answers here, so a pay request starts no payment and the order stays unpaid.
package com.qqpay.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class QQPaySdk {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isQQPaySupported(Context context) {
        return getPackageInfo(context) != null;
    }

    public static String getQQVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static void pay(Context context, String payInfo) {
        Log.w("QQPaySdk", "QQ wallet unavailable, payment not started");
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
