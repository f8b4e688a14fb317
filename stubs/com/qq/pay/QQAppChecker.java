// Stand-in for the QQ wallet SDK's QQAppChecker: whether mobile QQ is installed, and its version name.
package com.qq.pay;

import android.content.Context;
import android.content.pm.PackageInfo;

public class QQAppChecker {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isInstalled(Context context) {
        return getPackageInfo(context) != null;
    }

    /**
     * Version name of mobile QQ, null when it is not installed.
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
