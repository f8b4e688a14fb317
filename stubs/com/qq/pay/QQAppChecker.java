// Stand-in for the QQ wallet SDK's QQAppChecker: whether mobile QQ is installed, and its version name.
package com.qq.pay;

import android.content.Context;

import com.qqclient.util.QqClientUtil;

public class QQAppChecker {

    public static boolean isInstalled(Context context) {
        return QqClientUtil.isInstalled(context);
    }

    /**
     * Version name of mobile QQ, null when it is not installed.
     */
    public static String getVersion(Context context) {
        return QqClientUtil.getVersionName(context);
    }
}
