/*
 * Sends the launcher badge-count broadcast, naming this app's package and its launcher activity
 * class; launchers that listen for that action show the count. Negative counts are sent as 0, and
 * clearAppBadge simply sends a count of 0.
 */
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The unread count shown on the app's launcher icon, for launchers that take the badge broadcast.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is no class name to send, so nothing is broadcast.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static void clearAppBadge(Context context) {
        setBadgeCount(context, 0);
    }
}
