// Stand-in for the Umeng push SDK's PushAgent: no push service can be reached here, so registration and alias calls report failure; a message comes in as the push channel's broadcast (MESSAGE_ACTION, the message JSON in "body", see UMessage), goes to the message handler, which shows it, and its notification's click goes to the click handler.
package com.umeng.message;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushAgent {

    private static PushAgent instance;

    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private String resourcePackageName;

    private PushAgent() {
    }

    public static final String MESSAGE_ACTION = "com.umeng.message.action.MESSAGE";
    public static final String CLICK_ACTION = "com.umeng.message.action.CLICK";

    private Context listeningOn;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.listen(context == null ? null : context.getApplicationContext());
        return instance;
    }

    /** Listens for the channel's messages and the notification clicks, once per application. */
    private void listen(Context app) {
        if (app == null || app == listeningOn) {
            return;
        }
        listeningOn = app;
        IntentFilter filter = new IntentFilter(MESSAGE_ACTION);
        filter.addAction(CLICK_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                UMessage msg;
                try {
                    msg = new UMessage(new JSONObject(intent.getStringExtra("body")));
                } catch (Exception e) {
                    return;
                }
                if (MESSAGE_ACTION.equals(intent.getAction())) {
                    if (messageHandler != null) {
                        messageHandler.dealWithNotificationMessage(context, msg);
                    }
                } else if (notificationClickHandler != null) {
                    notificationClickHandler.handleMessage(context, msg);
                }
            }
        };
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** What the notification of this message sends when clicked. */
    static PendingIntent clickIntent(Context context, UMessage msg) {
        Intent click = new Intent(CLICK_ACTION).setPackage(context.getPackageName())
                .putExtra("body", msg.getRaw() == null ? "{}" : msg.getRaw().toString());
        int id = msg.msg_id != null ? msg.msg_id.hashCode() : 0;
        return PendingIntent.getBroadcast(context, id, click, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static void post(Runnable runnable) {
        Looper looper = Looper.getMainLooper();
        if (looper == null) {
            runnable.run();
        } else {
            new Handler(looper).post(runnable);
        }
    }

    /**
     * Registration needs the push server; it cannot be reached, so the callback hears onFailure.
     */
    public void register(final IUmengRegisterCallback callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "push service unavailable");
            }
        });
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callback) {
        reportAliasFailure(callback);
    }

    public void deleteAlias(String alias, String type, final UTrack.ICallBack callback) {
        reportAliasFailure(callback);
    }

    private void reportAliasFailure(final UTrack.ICallBack callback) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, "device not registered");
            }
        });
    }

    /**
     * The SDK reports app starts with its statistics; there is no statistics service here.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }
}
