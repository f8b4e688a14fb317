/*
 * Sends a push message as the push SDK's broadcast and checks that exactly one notification shows,
 * titled as the message. Sending its content intent must then open the web screen with the url
 * from the message's extra. The main looper is idled after the broadcast and after the click, so
 * the work they queue on the main thread runs before the checks.
 */
package com.zt.base.helper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.zt.base.model.WebDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A push message arrives through the push SDK stand-in, shows its notification, and a click routes by its url. */
@RunWith(RobolectricTestRunner.class)
public class ZTUmengNotificationClickHandlerTest {

    @Test
    public void clickedPushOpensThePageOfItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The url sits under "extra", not "body", and after_open is go_custom, so the screen
        // opened must come from that url.
        String message = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"船票提醒\",\"text\":\"您的船票明天出发\",\"custom\":\"\","
                + "\"after_open\":\"go_custom\"},\"extra\":{\"url\":\"https://m.ship-api.example/notice.html\"}}";
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(PushAgent.MESSAGE_ACTION).setPackage(app.getPackageName()).putExtra("body", message));
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("船票提醒", shadowOf(shown.get(0)).getContentTitle().toString());

        // send() fires the notification's PendingIntent as a tap on it would.
        shown.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.zt.base.activity.ZTWebActivity", opened.getComponent().getClassName());
        assertEquals("https://m.ship-api.example/notice.html",
                ((WebDataModel) opened.getSerializableExtra("dataModel")).getUrl());
    }
}
