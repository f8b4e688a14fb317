/*
 * Routes clicks on flight push notifications to the matching screen and records analytics events
 * when a notification is clicked or received. onDealWithCustomAction first logs the click. It then
 * tests the message against the type checks in a fixed order (home, domestic list, international
 * list, monitor, schedule) and acts only on the first match, returning false unless that branch
 * sets ret. The nested PushMessageHandler runs when a notification arrives: it logs the receipt,
 * then records an event or plays a sound for schedule and list messages. Every method first asks
 * PatchDispatcher for an entry under its own id and, if one exists, forwards the call to it and
 * skips its own body.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.message.entity.UMessage;
import com.zt.base.BaseApplication;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTUmengMessageHandler;
import com.zt.base.helper.ZTUmengNotificationClickHandler;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.R;
import com.zt.flight.activity.FlightMonitorListActivity;
import com.zt.flight.activity.FlightQueryResultActivityV2;

import global.zt.flight.activity.GlobalFlightListActivityV2;

import java.util.Map;

import org.json.JSONObject;

/**
 * 机票相关的推送消息
 */
public class FlightNotificationClickHandler implements
        ZTUmengNotificationClickHandler.OnDealWithCustomAction {

    @Override
    public boolean onDealWithCustomAction(Context context, UMessage message) {
        // When PatchDispatcher holds an entry for (3596, 1), the context, message and this
        // instance are forwarded to it, and its result is cast to boolean and returned.
        if (PatchDispatcher.getPatch(3596, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 1)
                    .dispatch(1, new Object[]{context, message}, this);
        }
        // The click is logged before routing, so it is counted even when no branch below matches.
        trackClickNotify(message);

        // Stays false when no type matches, or when the home type matches inside the bus app, so
        // false is returned in those cases.
        boolean ret = false;
        // A message matching several types is routed only by the earliest check in this chain.
        if (isFlightHomeMessage(message)) {
            // The home route is only taken outside the bus app; in the bus app this branch does
            // nothing.
            if (AppUtil.isBusApp() == false) {
                // The new home route is the default; when the ZTABHelper check reports false,
                // /app/main is used instead.
                String targetPath = "/app/newHome";
                if (ZTABHelper.isNewHome() == false) {
                    targetPath = "/app/main";
                }
                // Opens the main screen on tab position 0 with child tag home_flight;
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context.
                ARouter.getInstance().build(targetPath)
                        .withInt("main_tab_select_position", 0)
                        .withString("main_tab_child_select_tag", "home_flight")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation(context);
                ret = true;
            }
        } else if (isFlightListMessage(message)) {
            // The query script is read from the message by the shared handler and passed unchanged
            // to the result page under the script_data extra.
            String scriptData = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
            Intent intent = new Intent(context, FlightQueryResultActivityV2.class);
            intent.putExtra("script_data", scriptData);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } else if (isIntlFlightListMessage(message)) {
            // Uses the same script_data handoff as the domestic list, but opens the international
            // list page.
            String scriptData = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
            Intent intent = new Intent(context, GlobalFlightListActivityV2.class);
            intent.putExtra("script_data", scriptData);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (isFlightMonitorMessage(message)) {
            // Opens the monitor list with no extras; nothing from the message is passed on.
            Intent intent = new Intent(context, FlightMonitorListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } else if (isFlightScheduleMessage(message)) {
            // Reads the url key from the message extras, opens it as a web page with an empty
            // title and records flight_dynamics_open.
            Map<String, String> extra = message.extra;
            String url = extra.get("url");
            FlightNavigator.openWebPage(context, "", url);
            UmengEventUtil.addUmentEventWatch(context, "flight_dynamics_open");
            ret = true;
        }

        return ret;
    }

    /**
     * Logs zt_receive_notify with the source extra as the event value. For source flightList, the
     * value is extended with the fromPage field of the script data JSON; for example, a fromPage
     * of "home" gives "flightList_home". Null extras log nothing. Any exception, such as script
     * data that is not valid JSON, is caught and dropped.
     */
    private static void trackReceiveNotify(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 2) != null) {
            PatchDispatcher.getPatch(3596, 2)
                    .dispatch(2, new Object[]{message}, null);
            return;
        }
        try {
            Map<String, String> extra = message.extra;
            if (extra != null) {
                String source = extra.get("source");
                if ("flightList".equals(source)) {
                    String scriptData = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
                    JSONObject object = new JSONObject(scriptData);
                    source = source + "_" + object.optString("fromPage");
                }
                UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(),
                        "zt_receive_notify", source);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Derives the source the same way as trackReceiveNotify but logs it as zt_click_notify;
     * onDealWithCustomAction calls it first.
     */
    private static void trackClickNotify(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 3) != null) {
            PatchDispatcher.getPatch(3596, 3)
                    .dispatch(3, new Object[]{message}, null);
            return;
        }
        try {
            Map<String, String> extra = message.extra;
            if (extra != null) {
                String source = extra.get("source");
                if ("flightList".equals(source)) {
                    String scriptData = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
                    JSONObject object = new JSONObject(scriptData);
                    source = source + "_" + object.optString("fromPage");
                }
                UmengEventUtil.addUmentEventWatch(BaseApplication.getContext(),
                        "zt_click_notify", source);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each type check passes the message and one fixed type key to hitMessageType; here the key is
     * flightHome.
     */
    private static boolean isFlightHomeMessage(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 4)
                    .dispatch(4, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "flightHome");
    }

    /**
     * flightList is also the source value that gets the fromPage suffix during tracking and the
     * value that triggers the sound check on receipt.
     */
    private static boolean isFlightListMessage(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 5)
                    .dispatch(5, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "flightList");
    }

    private static boolean isIntlFlightListMessage(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 6) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 6)
                    .dispatch(6, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "intlFlightList");
    }

    private static boolean isFlightMonitorMessage(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 7)
                    .dispatch(7, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "flightMonitor");
    }

    private static boolean isFlightScheduleMessage(UMessage message) {
        if (PatchDispatcher.getPatch(3596, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(3596, 8)
                    .dispatch(8, new Object[]{message}, null);
        }
        return ZTUmengNotificationClickHandler.hitMessageType(message, "flightSchedule");
    }

    /**
     * Plays the dudu raw sound only when the script data JSON has playSound set to true;
     * optBoolean gives false when the key is absent. Parse or playback exceptions are caught and
     * printed, so a bad payload results in no sound.
     */
    private static void playNotifySound(Context context, UMessage message) {
        if (PatchDispatcher.getPatch(3596, 9) != null) {
            PatchDispatcher.getPatch(3596, 9)
                    .dispatch(9, new Object[]{context, message}, null);
            return;
        }
        try {
            String scriptData = ZTUmengNotificationClickHandler.getQueryScriptDate(message);
            JSONObject object = new JSONObject(scriptData);
            if (object.optBoolean("playSound")) {
                MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.dudu);
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles notification arrival rather than clicks; outside the patch path it returns true for
     * schedule and list messages and false for every other message.
     */
    public static class PushMessageHandler implements
            ZTUmengMessageHandler.OnDealWithNotificationMessage {

        @Override
        public boolean onDealWithNotificationMessage(Context context, UMessage message) {
            if (PatchDispatcher.getPatch(3597, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(3597, 1)
                        .dispatch(1, new Object[]{context, message}, this);
            }
            boolean ret = true;
            // Receipt is logged for every message before any type check, whether or not it is a
            // flight type.
            trackReceiveNotify(message);

            // Schedule is checked before list, so a message matching both only records
            // flight_dynamics_push and plays no sound.
            if (isFlightScheduleMessage(message)) {
                UmengEventUtil.addUmentEventWatch(context, "flight_dynamics_push");
            } else if (isFlightListMessage(message)) {
                playNotifySound(context, message);
            } else {
                ret = false;
            }

            return ret;
        }
    }
}
