/*
 * Part of the stand-in server (see TrainGrabModule): speeding up a grab order (the grab list's 立即加速). A grab order still running, not one
 * waiting for its pay, is offered more speed packs per passenger (buttonStyle 2, the new process, with its speed-point config: the packs it
 * has, at most train_grab.json's speedPack "max", the speed levels of the success-rate page); the packs added are a pay for their price
 * (updateMergeRobSpeedPacks), which stays unpaid, so the grab keeps the packs it had. The mobile config's train_config carries the same
 * speed pack as "cloudMonitor", which the app's speed-pack views read. A running grab's row carries its order number as the share key, for which
 * getMergeRobOrderShareByServer words the popup's 邀请好友加速 board.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.Arrays;

final class TrainGrabSpeedUp {
    private TrainGrabSpeedUp() {
    }

    private static JSONObject pack() {
        return TrainGrabModule.DATA.getJSONObject("speedPack");
    }

    /** A grab running and not waiting for its pay (a prepaid grab left unpaid, or a speed pack order). */
    private static boolean running(JSONObject grab) {
        return "O".equals(grab.getString("orderStatus")) && grab.getIntValue("payFlag") != 1;
    }

    private static int passengers(JSONObject grab) {
        String names = grab.getString("passengerNames");
        return names == null || names.isEmpty() ? 0 : names.split(",").length;
    }

    /** The grab list's row of a grab order: a running one offers 立即加速 with its speed packs. */
    static JSONObject row(JSONObject grab) {
        JSONObject row = (JSONObject) grab.clone();
        if (!running(grab) || passengers(grab) == 0) {
            return row;
        }
        JSONObject rights = TrainGrabModule.rights();
        JSONObject config = new JSONObject(true);
        config.put("minCount", grab.getIntValue("speedPacks"));
        config.put("maxCount", pack().getIntValue("max"));
        config.put("minBuyCount", 1);
        config.put("changeCount", 1);
        config.put("speedRange", rights.getString("speedRange"));
        config.put("speedRangeName", rights.getString("speedRangeName"));
        config.put("speedFactor", rights.getDoubleValue("speedFactor"));
        row.put("buttonStyle", 2);
        row.put("isNewProcess", true);
        row.put("speedPointConfig", config);
        row.put("speedPacks", grab.getIntValue("speedPacks"));
        row.put("packPrice", pack().getDoubleValue("price"));
        row.put("passengerNum", passengers(grab));
        row.put("shareKey", grab.getString("orderNumber"));
        return row;
    }

    /**
     * getMergeRobOrderShareByServer {toStation, mid}: the share board's channels (微信好友, 朋友圈, QQ好友) asking friends to speed up the grab of
     * this share key, worded as monitorShareContent words a grab: its day, route and trains (the destination alone for a grab not found).
     */
    static JSONArray share(JSONObject grab, JSONObject p) {
        String to = p.getString("toStation");
        String content = grab == null ? TrainGrabLocal.words(null, null, to, null)
            : TrainGrabLocal.words(grab.getString("departDate"), grab.getString("fromStationName"), to, Arrays.asList(grab.getString("trainNumContent").split(",")));
        JSONArray items = new JSONArray();
        for (String channel : new String[]{"weixin", "pyq", "qq"}) {
            JSONObject item = new JSONObject(true);
            item.put("channel", channel);
            item.put("title", "我正在抢到" + to + "的火车票，请求支援！");
            item.put("content", content);
            item.put("shareUrl", "https://share-pages.example/market/robshare/?mid=" + p.getString("mid"));
            item.put("weChatMinPath", "pages/train/shareaccelerate/shareaccelerate?mid=" + p.getString("mid"));
            items.add(item);
        }
        return items;
    }

    /** updateMergeRobSpeedPacks {cloudRob, currSpeedPack}: the pay for the packs per passenger added to the user's running grab. */
    static JSONObject pay(JSONObject grab, int packs) {
        if (grab == null || !running(grab) || passengers(grab) == 0) {
            throw new StandInServer.Failure(400, "该抢票任务不能加速");
        }
        int added = packs - grab.getIntValue("speedPacks");
        if (added <= 0 || packs > pack().getIntValue("max")) {
            throw new StandInServer.Failure(400, "请选择" + pack().getString("name") + "个数");
        }
        double amount = added * passengers(grab) * pack().getDoubleValue("price");
        JSONObject pay = new JSONObject(true);
        pay.put("orderNumber", grab.getString("orderNumber"));
        pay.put("payOrderNumber", "S" + grab.getString("orderNumber") + "-" + packs);
        pay.put("title", pack().getString("name") + " ×" + added);
        pay.put("description", grab.getString("trainNumContent") + " " + grab.getString("passengerNames"));
        pay.put("totalPrice", amount);
        pay.put("needPay", true);
        pay.put("lastPayTime", LocalDateTime.now().plusMinutes(30).format(TrainGrabModule.SECOND));
        pay.put("payTypes", TrainModule.DATA.getJSONArray("agentPayTypes"));
        return pay;
    }

    /** The mobile config's cloudMonitor: the speed pack's name and price, none given by default, at most its "max". */
    static JSONObject cloudMonitor() {
        JSONObject monitor = new JSONObject(true);
        monitor.put("packageName", pack().getString("name"));
        monitor.put("packagePrice", pack().getDoubleValue("price"));
        monitor.put("packageNum", 0);
        monitor.put("minPackageNum", 0);
        monitor.put("maxPackageNum", pack().getIntValue("max"));
        return monitor;
    }
}
