package com.zt.base.utils.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.ToastView;

public class AppStoreUtil {
    public static final String PACKAGE_ZX_FLIGHT = "cn.suanya.ticket";

    public static void gotoAppStore(Context context, String app_package) {
        if (PatchDispatcher.getPatch(2821, 1) != null) {
            PatchDispatcher.getPatch(2821, 1).dispatch(1, new Object[]{context, app_package}, null);
        } else if (!TextUtils.isEmpty(app_package) && context != null) {
            Uri uri = Uri.parse("market://details?id=" + app_package);
            Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
            // Checking for a handler first avoids the exception startActivity throws when no
            // activity resolves the intent.
            boolean hasValue = !context.getPackageManager().queryIntentActivities(goToMarket, 0).isEmpty();
            if (hasValue) {
                context.startActivity(goToMarket);
            } else {
                ToastView.showToast("您暂未安装应用市场", context);
            }
        }
    }
}
