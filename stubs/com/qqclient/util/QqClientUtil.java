// Stand-in for the QQ client helper: asks the package manager whether the QQ app is installed and which version.
package com.qqclient.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class QqClientUtil {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static PackageInfo qqPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context context) {
        return qqPackage(context) != null;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = qqPackage(context);
        return info == null ? null : info.versionName;
    }
}
