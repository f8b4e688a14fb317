/*
 * Turns a JS Notification.post call into an Android broadcast limited to this app's package: the
 * notification name becomes the intent action and the info string an extra, and no callback is
 * made.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.FoundationContextHolder;

/**
 * Notification.post({
 *  notificationName: '全局notification的Name',
 *  notificationInfo: '全局notification的Info'
 * });
 *
 */

public class CRNNotificationPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Notification";
    }

    @CRNPluginMethod("post")
    public void post(final Activity activity, String functionName, ReadableMap params, Callback callback) {
        // The JS params are mapped onto NotificationParams, whose two fields match the keys shown
        // in the class comment.
        NotificationParams notificationParams = ReactNativeJson.convertToPOJO(params, NotificationParams.class);
        //全局广播
        Intent intent = new Intent(notificationParams.notificationName);
        intent.putExtra("notificationInfo", notificationParams.notificationInfo);

        // The broadcast is sent only when the shared application context is set; otherwise the
        // call does nothing.
        if (FoundationContextHolder.context != null) {
            intent.setPackage(FoundationContextHolder.context.getPackageName());
            FoundationContextHolder.context.sendBroadcast(intent);
        }
    }


    /**
     * js传参对应的bean
     */
    public static class NotificationParams {
        public String notificationName;
        public String notificationInfo;
    }
}
