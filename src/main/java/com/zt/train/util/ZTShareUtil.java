/*
 * Adds to ShareUtil a way to send plain text straight to the QQ app's share activity. The target
 * package and activity class are read from ZTConfig once per instance, with built-in defaults used
 * when no value is configured.
 */
package com.zt.train.util;

import android.app.Activity;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.ShareUtil;

public class ZTShareUtil extends ShareUtil{

    private final String QQ_PACKAGE_NAME = ZTConfig.getString("qq_package_name", "com.tencent.mobileqq");
    private final String QQ_SEND_CLASS_NAME = ZTConfig.getString("qq_send_class_name", "com.tencent.mobileqq.activity.JumpActivity");

    public ZTShareUtil(Activity activity) {
        super(activity);
    }

    public void shareTextToQQ(String text) throws Exception {
        if (PatchDispatcher.getPatch(6575, 1) != null) {
            PatchDispatcher.getPatch(6575, 1).dispatch(1, new Object[]{text}, this);
        } else {
            Intent msgIntent = new Intent(Intent.ACTION_SEND);
            // An explicit component bypasses the system chooser; if that activity is not
            // installed, startActivity throws and the exception reaches the caller through the
            // throws clause.
            msgIntent.setClassName(QQ_PACKAGE_NAME, QQ_SEND_CLASS_NAME);
            msgIntent.setType("text/plain");
            msgIntent.putExtra(Intent.EXTRA_TEXT, text);
            // NEW_TASK combined with CLEAR_TASK starts the target in a fresh task, clearing any
            // activities already in that task.
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            msgIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(msgIntent);
        }
    }
}
