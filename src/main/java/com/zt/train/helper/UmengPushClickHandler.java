/*
 * Handles Umeng push messages of the custom types "monitor" and "trainRobOrder", both when one is
 * clicked (the outer class) and when one arrives (PushReceivedHandler). Both handlers share the
 * same static helpers, which classify a message through hitMessageType and build a MonitorNotify
 * from the message's "key" extra. Monitor messages are recorded in MonitorNotifyManager, and
 * trainRobOrder messages are logged as analytics events. Each handler returns true for the two
 * types and false for any other type.
 */
package com.zt.train.helper;

import android.content.Context;
import android.content.Intent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.entity.UMessage;
import com.zt.base.helper.ZTUmengMessageHandler;
import com.zt.base.helper.ZTUmengNotificationClickHandler;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.activity.MonitorActivity;
import com.zt.train.monitor.MonitorNotifyManager;
import com.zt.train.order.ui.TrainTicketOrderDetailActivity;
import com.zt.train6.model.MonitorNotify;

import java.util.Map;

public class UmengPushClickHandler implements ZTUmengNotificationClickHandler.OnDealWithCustomAction {
    @Override
    public boolean onDealWithCustomAction(Context context, UMessage msg) {
        // Hand off to an installed hotfix patch, if any
        if (PatchDispatcher.getPatch(6091, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(6091, 1)
                    .dispatch(1, new Object[]{context, msg}, this);
        }

        // The monitor check runs first, so a message that matched both types is handled as a
        // monitor message.
        if (isMonitorMessage(msg)) {
            MonitorNotify monitorNotify = buildMonitorNotify(msg);
            // An equal notify may already have been recorded, for example by PushReceivedHandler
            // when the message arrived; containsNotify keeps it from being added a second time.
            if (!MonitorNotifyManager.getInstance().containsNotify(monitorNotify)) {
                MonitorNotifyManager.getInstance().addNotify(monitorNotify);
            }

            Intent shootIntent = new Intent(context, MonitorActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an
            // Activity, and Android requires it to start an activity from a non-Activity context.
            shootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shootIntent);
            return true;
        } else if (isTrainRobOrderMessage(msg)) {
            Intent shootIntent = new Intent(context, TrainTicketOrderDetailActivity.class);
            // The order number is passed through unchanged from the message's extras.
            shootIntent.putExtra("orderNumber", msg.extra.get("orderNumber"));
            shootIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(shootIntent);

            UmengEventUtil.addUmentEventWatch(context, "qp_order_push_clicked");
            return true;
        }

        return false;
    }

    private static MonitorNotify buildMonitorNotify(UMessage msg) {
        if (PatchDispatcher.getPatch(6091, 2) != null) {
            return (MonitorNotify) PatchDispatcher.getPatch(6091, 2)
                    .dispatch(2, new Object[]{msg}, (Object) null);
        }

        // Stays null when the message carries no extras map; the key inside the map may itself be
        // null.
        MonitorNotify monitorNotify = null;

        Map<String, String> map = msg.extra;
        if (map != null) {
            String key = map.get("key");
            monitorNotify = new MonitorNotify();
            monitorNotify.setKey(key);
        }

        return monitorNotify;
    }

    private static boolean isTrainRobOrderMessage(UMessage msg) {
        if (PatchDispatcher.getPatch(6091, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(6091, 3)
                    .dispatch(3, new Object[]{msg}, (Object) null);
        }

        return ZTUmengNotificationClickHandler.hitMessageType(msg, "trainRobOrder");
    }

    private static boolean isMonitorMessage(UMessage msg) {
        if (PatchDispatcher.getPatch(6091, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(6091, 4)
                    .dispatch(4, new Object[]{msg}, (Object) null);
        }

        return ZTUmengNotificationClickHandler.hitMessageType(msg, "monitor");
    }

    public static class PushReceivedHandler implements ZTUmengMessageHandler.OnDealWithNotificationMessage {
        @Override
        public boolean onDealWithNotificationMessage(Context context, UMessage msg) {
            if (PatchDispatcher.getPatch(6092, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(6092, 1)
                        .dispatch(1, new Object[]{context, msg}, this);
            }

            if (isMonitorMessage(msg)) {
                MonitorNotify monitorNotify = buildMonitorNotify(msg);
                // Unlike the click path, this path records the notify only when it is non-null,
                // and it does no duplicate check.
                if (monitorNotify != null) {
                    MonitorNotifyManager.getInstance().addNotify(monitorNotify);
                }
            } else if (isTrainRobOrderMessage(msg)) {
                UmengEventUtil.addUmentEventWatch(context, "qp_order_push_received");
            } else {
                // Any other message type returns false and is left unhandled here.
                return false;
            }

            return true;
        }
    }
}
