// Stand-in for the Umeng push SDK's UmengNotificationClickHandler: what a clicked push notification does ("go_custom": dealWithCustomAction, else open the app).
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * A clicked notification: "go_custom" messages go to dealWithCustomAction, the others open the app.
     */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A "go_custom" message; the app decides what to do, by default the app is opened.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
        launchApp(context, msg);
    }
}
