/*
 * Part of the stand-in server (see TrainGrabModule): the grabs the phone runs itself (local grabs). Each run (rule runMonitor) searches the
 * trains of each day grabbed as the train search does (TrainRules' findTrains) and finds tickets when a train grabbed has seats left of a class
 * grabbed; speed packs bought for a grab (monitor_start with speedPacks) are a service order to pay, priced by train_grab.json's "speedPack",
 * which stays unpaid. The grabs a signed-in user started are kept (as the rules keep a phone's grabs): the grab list's task sync (rule
 * queryMonitorList, see ShellHome) answers them, each as its run finds it now, and findTrainsByMonitor the trains a found grab opens, until
 * the user deletes one (monitor_remove).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TrainGrabLocal {
    /** The grabs started (monitor_start), by user id, then by grab id, in the order started. */
    private static final Map<String, Map<String, JSONObject>> STARTED = new LinkedHashMap<>();

    private TrainGrabLocal() {
    }

    /** Keeps a grab a signed-in user started (the monitor as monitor_start answered it). */
    static synchronized void keep(JSONObject user, JSONObject started) {
        if (user != null) {
            STARTED.computeIfAbsent(user.getString("userId"), k -> new LinkedHashMap<>()).put(started.getString("monitorId"), started);
        }
    }

    /** monitor_remove (a Monitor): the grab deleted on the phone is no longer kept for the user, so the task sync does not bring it back. */
    static synchronized String remove(JSONObject user, JSONObject monitor) {
        if (user != null) {
            STARTED.getOrDefault(user.getString("userId"), new LinkedHashMap<>()).remove(monitor.getString("monitorId"));
        }
        return "removed";
    }

    /** queryMonitorList's tasks: the user's grabs, each found (status 4) or waiting (status 2) with its run's log, as its run finds it now. */
    static JSONArray tasks(JSONObject user) {
        JSONArray tasks = new JSONArray();
        Map<String, JSONObject> grabs;
        synchronized (TrainGrabLocal.class) {
            grabs = new LinkedHashMap<>(STARTED.getOrDefault(user.getString("userId"), new LinkedHashMap<>()));
        }
        for (JSONObject grab : grabs.values()) {
            JSONObject checked = run(grab);
            JSONObject task = (JSONObject) grab.clone();
            task.put("status", checked.getIntValue("resultType") == 1 ? 4 : 2);
            task.put("monitorLog", checked.getString("monitorLog"));
            tasks.add(task);
        }
        return tasks;
    }

    /** runMonitor (a Monitor): resultType 1 with the trains that have seats of the classes grabbed on a day grabbed, else 0 (keep waiting). */
    static JSONObject run(JSONObject monitor) {
        JSONObject tq = monitor.getJSONObject("tq");
        JSONArray days = monitor.getJSONArray("departDates");
        if (days == null || days.isEmpty()) {
            days = new JSONArray();
            days.add(tq.getString("date"));
        }
        JSONArray codes = monitor.getJSONArray("trainCodes");
        JSONArray classes = monitor.getJSONArray("seatTypes");
        JSONArray found = new JSONArray();
        StringBuilder log = new StringBuilder();
        for (Object day : days) {
            JSONObject asked = new JSONObject();
            asked.put("from", tq.getJSONObject("from"));
            asked.put("to", tq.getJSONObject("to"));
            asked.put("date", day);
            for (Object o : (JSONArray) TrainRules.rule("findTrains", asked)) {
                JSONObject train = (JSONObject) o;
                if (codes != null && !codes.isEmpty() && !codes.contains(train.getString("code"))) {
                    continue;
                }
                for (Object s : train.getJSONArray("seats")) {
                    JSONObject seat = (JSONObject) s;
                    if (seat.getIntValue("amount") > 0 && (classes == null || classes.isEmpty() || classes.contains(seat.getString("code")))) {
                        log.append(log.length() == 0 ? "" : "，").append(train.getString("code")).append(' ').append(seat.getString("name"))
                            .append(' ').append(seat.getString("amount_txt"));
                        if (!found.contains(train)) {
                            found.add(train);
                        }
                    }
                }
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("resultType", found.isEmpty() ? 0 : 1);
        answer.put("monitorLog", found.isEmpty() ? "暂无余票，继续监控" : log.toString());
        answer.put("trains", found);
        return answer;
    }

    /** monitorShareContent {partner, monitorId, toName}: the words a grab is shared with, asking friends to speed it up (a grab the user started here with its day, route and trains). */
    static synchronized String shareContent(JSONObject user, JSONObject p) {
        JSONObject grab = user == null ? null : STARTED.getOrDefault(user.getString("userId"), new LinkedHashMap<>()).get(p.getString("monitorId"));
        if (grab == null) {
            return words(null, null, p.getString("toName"), null);
        }
        JSONObject tq = grab.getJSONObject("tq");
        JSONArray codes = grab.getJSONArray("trainCodes");
        return words(tq.getString("date"), tq.getJSONObject("from").getString("name"), p.getString("toName"), codes == null ? null : codes.toJavaList(String.class));
    }

    /** The words a grab is shared with: its day, route and trains; the destination alone for a grab not found (day null). */
    static String words(String day, String from, String to, List<String> trains) {
        if (day == null) {
            return "我正在抢到" + to + "的火车票，快来帮我加速！";
        }
        return "我正在抢" + day + " " + from + "到" + to + "的火车票" + (trains == null || trains.isEmpty() ? "" : "（" + String.join("、", trains) + "）") + "，快来帮我加速！";
    }

    /** The service order for the speed packs of a grab started with some (monitor_start): the packs at their price, to pay (unpaid). */
    static JSONObject packPay(JSONObject user, JSONObject monitor, JSONObject started) {
        int packs = monitor.getIntValue("speedPacks");
        JSONObject pack = TrainGrabModule.DATA.getJSONObject("speedPack");
        double price = pack.getDoubleValue("price");
        JSONObject tq = monitor.getJSONObject("tq");
        JSONObject order = new JSONObject(true);
        order.put("fromStationName", tq.getJSONObject("from").getString("name"));
        order.put("toStationName", tq.getJSONObject("to").getString("name"));
        order.put("departDate", tq.getString("date"));
        order.put("trainNumContent", String.join(",", monitor.getJSONArray("trainCodes").toJavaList(String.class)));
        order.put("seatNames", "");
        order.put("passengerNames", "");
        order.put("stopBuyTime", monitor.getString("stopBuyTime"));
        order.put("payFlag", 1);
        order.put("payPrice", packs * price);
        TrainGrabModule.addGrab(user, order);
        order.put("orderDesc", "待支付");
        JSONObject option = new JSONObject(true);
        option.put("payTitle", pack.getString("name") + " ×" + packs);
        option.put("payDescribe", "¥" + TrainGrabModule.money(packs * price) + "（每个¥" + TrainGrabModule.money(price) + "，" + pack.getString("desc") + "）");
        option.put("payTypeCode", 1);
        option.put("isNeedPay", true);
        option.put("isChecked", true);
        JSONArray options = new JSONArray();
        options.add(option);
        JSONObject pay = new JSONObject(true);
        pay.put("payFlag", "Y");
        pay.put("orderNo", order.getString("orderNumber"));
        pay.put("payOptions", options);
        pay.put("monitor", started);
        return pay;
    }
}
