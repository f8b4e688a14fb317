// Stand-in for the Alibaba feedback SDK's FeedbackAPI: the feedback service cannot be reached here, so the page is not opened (a toast says so) and unread counts fail.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

public class FeedbackAPI {

    private static Application application;

    public static void init(Application app, String key, String secret) {
        application = app;
    }

    /**
     * Extra app information sent along with feedback; none is sent here.
     */
    public static void setAppExtInfo(JSONObject info) {
    }

    public static void openFeedbackActivity() {
        if (application != null) {
            Toast.makeText(application, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void getFeedbackUnreadCount(final IUnreadCountCallback callback) {
        if (callback == null) {
            return;
        }
        Runnable report = new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, "feedback service unavailable");
            }
        };
        if (Looper.getMainLooper() == null) {
            report.run();
        } else {
            new Handler(Looper.getMainLooper()).post(report);
        }
    }
}
