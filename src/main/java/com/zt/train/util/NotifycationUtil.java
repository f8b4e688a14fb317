/*
 * Builds and posts status-bar notifications through the application context. getNotification
 * assembles one with the train icon, the current time and the tap intent. sendNotification posts
 * it, optionally adding the bundled sound and a vibration pattern, and always adding green LED
 * settings and auto-cancel.
 */
package com.zt.train.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.train.R;

/**
 * 创建与发送通知的统一函数
 */
public class NotifycationUtil {
    /**
     * 创建一个标准的通知
     * @param ticker 通知栏提示信息
     * @param title 通知标题
     * @param content 通知内容
     */
    public static Notification getNotification(String ticker, String title, String content,PendingIntent intent){
        if (PatchDispatcher.getPatch(6572,1) != null) {
            return (Notification) PatchDispatcher.getPatch(6572,1).dispatch(1, new Object[]{ticker, title, content, intent}, null);
        }
        Notification n = new NotificationCompat.Builder(BaseApplication.getContext())
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.train_notification_logo)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(intent).build();
        return n;
    }
    /**
     * 发送一个标准的通知
     * @param notifycationId id，用户可通过该id在之后关闭通知
     * @param ticker 通知栏提示信息
     * @param title 通知标题
     * @param content 通知内容
     * @param playSound 是否播放提示音
     * @param vibrate 是否振动手机
     * @param intent 点击通知跳转的intent
     */
    public static void sendNotification(int notifycationId,String ticker, String title, String content, boolean playSound, boolean vibrate, PendingIntent intent){
        if (PatchDispatcher.getPatch(6572,2) != null) {
            PatchDispatcher.getPatch(6572,2).dispatch(2, new Object[]{new Integer(notifycationId), ticker, title, content, new Byte(playSound ? (byte) 1 : (byte) 0), new Byte(vibrate ? (byte) 1 : (byte) 0), intent}, null);
            return;
        }
        // If the notification service is unavailable, nothing is posted and no error is raised.
        NotificationManager manager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Notification notification = getNotification(ticker, title, content,intent);
            if (playSound) {
                // The sound is addressed as an android.resource URI built from the package name
                // and the raw resource id.
                notification.sound = Uri.parse("android.resource://" + BaseApplication.getContext().getPackageName() + "/" + R.raw.dudu);
            }
            if (vibrate) {
                // The pattern alternates off and on times in milliseconds: no initial delay, then
                // three one-second buzzes separated by half-second gaps.
                notification.vibrate = new long[]{0,1000,500,1000,500,1000};
            }

            // The LED blinks green, with full alpha and full green channel, for 2 ms on and 1 ms
            // off. FLAG_SHOW_LIGHTS enables the LED and FLAG_AUTO_CANCEL removes the notification
            // once tapped.
            notification.ledOnMS=2;
            notification.ledOffMS=1;
            notification.ledARGB=0xff00ff00;
            notification.flags|= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;

            // Posting again with the same id replaces the earlier notification rather than adding
            // a second one.
            manager.notify(notifycationId, notification);
        }
    }
}
