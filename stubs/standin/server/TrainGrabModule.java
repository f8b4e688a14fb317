/*
 * Part of the stand-in server (see StandInServer): the train part's ticket grabs, 12306 account and passengers, query by train number, the detail's ways to book and
 * make-up tickets, computed from stubs/standin/data/train_grab.json (and train.json's trains) and what users created while it runs.
 * Rules the train part's module already serves (the train list, stops by train number, 12306 sign-in and the account's passengers) are left to it (null here); the
 * 12306 account those rules signed in is read through TrainGrabAccount.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrainGrabModule implements StandInServer.Module {
    static final JSONObject DATA = StandInServer.Data.load("train_grab");
    private static final String SOA = "/restapi/soa2/10957/json/";
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Grab orders made (createMergeRobOrder), by order number, in the order they were made; each names the user who made it. */
    private static final Map<String, JSONObject> GRABS = new LinkedHashMap<>();
    /** Grab orders numbered so far, deleted ones included, so that no number comes twice. */
    private static int grabsMade;

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        if (!request.path.startsWith(SOA) || request.json == null) {
            return null;
        }
        switch (request.action()) {
            case "GetJLTaskOrderListV1":
                return grabList(user(request.json));
            case "OrderDeleteV1":
                return deleteGrab(user(request.json), request.json.getString("orderNumber"));
            default:
                return null;
        }
    }

    @Override
    public Object rule(String name, JSONObject p, StandInServer.Request request) throws Exception {
        switch (name) {
            case "halfwayQuerys":
                return TrainGrabHalfway.schemes(p);
            case "runHalfwayAll":
                return TrainGrabHalfway.check(p);
            case "stopHalfwayTicket":
                return "stopped";
            case "updatePassword":
                return TrainGrabAccount.changePassword(p.getString("oldPassword"), p.getString("newPassword"));
            case "deleteT6User":
                return "deleted";
            case "passengerDetail":
                return TrainGrabAccount.passenger(p);
            case "saveOrUpdatePassenger":
                return TrainGrabAccount.savePassenger(p.getJSONObject("oldPassenger"), p.getJSONObject("newPassenger"));
            case "getGrabInputSuccessRate":
                return successRate(p.getJSONObject("monitor"), p.getJSONArray("passengerList"));
            case "monitor_start": {
                JSONObject started = startMonitor(p.getJSONObject("monitor"));
                JSONObject user = Users.byTicket(request.headers.get("auth"));
                TrainGrabLocal.keep(user, started.getJSONObject("monitor"));
                if (p.getJSONObject("monitor").getIntValue("speedPacks") > 0) {
                    started.put("servicePay", TrainGrabLocal.packPay(user, p.getJSONObject("monitor"),
                        started.getJSONObject("monitor")));
                }
                return started;
            }
            case "monitor_remove":
                return TrainGrabLocal.remove(Users.byTicket(request.headers.get("auth")), p);
            case "monitorShareContent":
                return TrainGrabLocal.shareContent(Users.byTicket(request.headers.get("auth")), p);
            case "runMonitor":
            case "findTrainsByMonitor":
                return TrainGrabLocal.run(p);
            case "getMergeRobOrderPayType":
            case "getMergeRobOrderPayTypeV1":
                return payTypes(p.getJSONObject("monitor"));
            case "GetVipProducts":
            case "GetVipProductsV1":
                return rights();
            case "calcRobSuccessRate":
                return rate(p);
            case "getMaxTicketPrice": {
                JSONObject answer = new JSONObject();
                answer.put("maxTickePrice", dearest(p.getJSONObject("monitor")));
                return answer;
            }
            case "createMergeRobOrder":
                return createGrab(Users.byTicket(request.headers.get("auth")), p.getJSONObject("monitor"), p.getIntValue("type"));
            case "deleteCommonPassenger":
                return TrainGrabAccount.deletePassenger(p.getString("id_no"));
            case "getGrabDualChannelInfo":
                return TrainGrabInput.dualChannel(p.getJSONObject("monitor"));
            case "grabTicketHeat":
                return TrainGrabInput.heat(p.getJSONObject("monitor"));
            case "getRecommendTrainInfoV1":
                return TrainGrabInput.recommend(p);
            case "isNeedQueryFindTrainsInRobInput":
                return TrainGrabInput.needQueryTrains(p);
            case "onCloudRobClick":
                return openGrab(Users.byTicket(request.headers.get("auth")), p.getString("orderNumber"));
            case "getMergeRobOrderDetail":
                return grabDetail(Users.byTicket(request.headers.get("auth")), p.getString("orderNumber"));
            case "updateMergeRobSpeedPacks":
                return TrainGrabSpeedUp.pay(grabOf(Users.byTicket(request.headers.get("auth")), p.getJSONObject("cloudRob").getString("orderNumber")),
                    p.getIntValue("currSpeedPack"));
            case "getMergeRobOrderShareByServer":
                return TrainGrabSpeedUp.share(grabOf(Users.byTicket(request.headers.get("auth")), p.getString("mid")), p);
            case "lingdaiInfoV1":
                return TrainGrabDetail.bookChoices(p);
            case "getMergeTravelRecommendForTz":
                return TrainGrabDetail.recommend(p);
            case "getRepairTicketRecommend":
                return TrainGrabDetail.repairList(p);
            case "checkLoginName":
                return TrainSignup.checkName(p.getString("name"));
            case "signup":
                return TrainSignup.signUp(p);
            default:
                return null;
        }
    }

    private static JSONObject user(JSONObject body) {
        JSONObject head = body.getJSONObject("head");
        return Users.byTicket(head == null ? null : head.getString("auth"));
    }

    private static JSONObject status(JSONObject answer, boolean ok) {
        JSONObject status = new JSONObject();
        status.put("Ack", ok ? "Success" : "Failure");
        answer.put("ResponseStatus", status);
        return answer;
    }

    // ---- grab input

    /**
     * getGrabInputSuccessRate {monitor, passengerList}: for each train and seat class grabbed, the tickets expected back ("returns" in train_grab.json) over
     * the people already waiting for them ("queue") and the passengers of this grab; the grab succeeds if any of them comes through.
     */
    static JSONObject successRate(JSONObject monitor, JSONArray passengers) {
        int people = Math.max(1, passengers == null ? 0 : passengers.size());
        double miss = 1;
        JSONObject grab = DATA.getJSONObject("grab");
        for (Object code : monitor.getJSONArray("trainCodes")) {
            JSONObject classes = grab.getJSONObject(String.valueOf(code));
            if (classes == null) {
                continue;
            }
            for (Object seat : monitor.getJSONArray("seatTypes")) {
                JSONObject c = classes.getJSONObject(String.valueOf(seat));
                if (c != null) {
                    miss *= 1 - Math.min(0.99, c.getDoubleValue("returns") / (c.getIntValue("queue") + people));
                }
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("successRate", Math.round((1 - miss) * 1000) / 1000.0);
        return answer;
    }

    /**
     * GetVipProducts(V1) {monitor}: the user's grab rights on the success-rate page: the stand-in sells no membership or gold grab tokens, so none;
     * the speed levels are grabbing without speed packs or with all the user's speed points ("speedPoints").
     */
    static JSONObject rights() {
        JSONObject rights = new JSONObject(true);
        rights.put("vipFlag", 0);
        rights.put("goldGrabNum", 0);
        rights.put("buyVIPGoldGrabNum", 0);
        rights.put("speedRange", "0," + DATA.getIntValue("speedPoints"));
        rights.put("speedRangeName", "普通,加速");
        rights.put("speedFactor", 1);
        return rights;
    }

    /**
     * calcRobSuccessRate {baseSuccessRate, speedPacks, speedMultiplier, ...}: the success-rate page's rate: the grab input's own
     * (getGrabInputSuccessRate, handed on as baseSuccessRate) when no speed pack is used; each pack (times the multiplier) checks the trains as
     * often again, so the chance to miss is raised to that power. A membership bought changes nothing (see rights).
     */
    static JSONObject rate(JSONObject p) {
        double miss = 1 - p.getDoubleValue("baseSuccessRate");
        double rate = Math.round((1 - Math.pow(miss, 1 + p.getIntValue("speedPacks") * p.getDoubleValue("speedMultiplier"))) * 1000) / 1000.0;
        JSONObject answer = new JSONObject();
        answer.put("currentSuccessRate", rate);
        answer.put("buyVipSuccessRate", rate);
        return answer;
    }

    private static int monitors;

    /**
     * monitor_start {monitor, needCheck}: a grab the phone runs itself, given its id, start time and running state, unless its stop time
     * has passed; one that comes without a stop time runs to the end of its last departure date.
     */
    static synchronized JSONObject startMonitor(JSONObject monitor) {
        String stop = monitor.getString("stopBuyTime");
        JSONArray dates = monitor.getJSONArray("departDates");
        if (stop == null && dates != null && !dates.isEmpty()) {
            stop = Collections.max(dates.toJavaList(String.class)) + " 23:59:59";
        }
        if (stop == null || LocalDateTime.parse(stop, SECOND).isBefore(LocalDateTime.now())) {
            throw new StandInServer.Failure(400, "已过停止抢票时间");
        }
        if (monitor.getJSONArray("trainCodes") == null || monitor.getJSONArray("trainCodes").isEmpty()) {
            throw new StandInServer.Failure(400, "请选择车次");
        }
        JSONObject started = (JSONObject) monitor.clone();
        started.put("monitorId", "LM" + (100000 + ++monitors));
        started.put("stopBuyTime", stop);
        started.put("createTime", LocalDateTime.now().format(SECOND));
        started.put("status", 2);
        JSONObject answer = new JSONObject();
        answer.put("monitor", started);
        return answer;
    }

    /** The dearest ticket the grab may buy for each passenger (of the trains and seat classes grabbed), times the passengers: what a prepaid grab holds. */
    private static double prepaid(JSONObject monitor) {
        return dearest(monitor) * travellers(monitor);
    }

    /** The speed packs chosen on the success-rate page, at train_grab.json's price, for each passenger. */
    private static double packs(JSONObject monitor) {
        return monitor.getIntValue("speedPacks") * DATA.getJSONObject("speedPack").getDoubleValue("price") * travellers(monitor);
    }

    /** The passengers a grab pays for: at least one. */
    private static int travellers(JSONObject monitor) {
        JSONArray passengers = monitor.getJSONArray("passengers");
        return Math.max(1, passengers == null ? 0 : passengers.size());
    }

    /** The dearest ticket of the trains and seat classes grabbed between the grab's stations (getMaxTicketPrice {monitor, ...}: the success-rate page's price per passenger). */
    static double dearest(JSONObject monitor) {
        double dearest = 0;
        JSONObject tq = monitor.getJSONObject("tq");
        for (Object code : monitor.getJSONArray("trainCodes")) {
            for (Object seat : monitor.getJSONArray("seatTypes")) {
                dearest = Math.max(dearest, fare(String.valueOf(code), String.valueOf(seat), tq.getJSONObject("from"), tq.getJSONObject("to")));
            }
        }
        return dearest;
    }

    /**
     * The fare of a seat class of the train between two stations as the train search and the order price it (the rule findTrain);
     * 0 where the train has no such stretch or class.
     */
    static double fare(String trainCode, String seat, JSONObject from, JSONObject to) {
        JSONObject asked = new JSONObject();
        asked.put("trainNo", trainCode);
        asked.put("from", from);
        asked.put("to", to);
        asked.put("date", LocalDate.now().toString());
        try {
            for (Object s : ((JSONObject) TrainRules.rule("findTrain", asked)).getJSONArray("seats")) {
                if (((JSONObject) s).getString("code").equals(seat)) {
                    return ((JSONObject) s).getDoubleValue("price");
                }
            }
        } catch (StandInServer.Failure noStretch) {
            // the train does not run between the two stations
        }
        return 0;
    }

    /**
     * getMergeRobOrderPayType {monitor, vipRight}: pay now for the tickets grabbed (refunded if none comes through) and the speed packs chosen,
     * or grab first and pay when one does.
     */
    static JSONObject payTypes(JSONObject monitor) {
        double amount = prepaid(monitor);
        if (amount <= 0) {
            throw new StandInServer.Failure(400, "所选车次座席暂不支持抢票");
        }
        JSONArray types = new JSONArray();
        JSONObject prepay = new JSONObject(true);
        prepay.put("type", PREPAY);
        prepay.put("title", "预付抢票 ¥" + money(amount + packs(monitor)));
        prepay.put("remark", "抢票失败全额退款");
        types.add(prepay);
        JSONObject later = new JSONObject(true);
        later.put("type", PAY_LATER);
        later.put("title", "先抢后付");
        later.put("remark", "抢到票后30分钟内支付");
        types.add(later);
        JSONObject answer = new JSONObject(true);
        answer.put("bookType", types);
        answer.put("topMessageTitle", "已选" + monitor.getJSONArray("trainCodes").size() + "个车次");
        return answer;
    }

    static String money(double amount) {
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    static final int PREPAY = 1001;
    static final int PAY_LATER = 1002;

    /** createMergeRobOrder {monitor, type, ...}: the user's grab order; a prepaid one, or one with speed packs, waits for payment (the pay stand-ins leave it unpaid). */
    static JSONObject createGrab(JSONObject user, JSONObject monitor, int type) {
        if (user == null) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        JSONArray passengers = monitor.getJSONArray("passengers");
        double amount = (type == PREPAY ? prepaid(monitor) : 0) + packs(monitor);
        JSONObject tq = monitor.getJSONObject("tq");
        List<String> names = new ArrayList<>();
        if (passengers != null) {
            for (Object o : passengers) {
                names.add(((JSONObject) o).getString("name"));
            }
        }
        List<String> seats = new ArrayList<>();
        JSONObject seatNames = DATA.getJSONObject("seatNames");
        for (Object seat : monitor.getJSONArray("seatTypes")) {
            seats.add(seatNames.getString(String.valueOf(seat)));
        }
        JSONArray dates = monitor.getJSONArray("departDates");
        JSONObject grab = new JSONObject(true);
        grab.put("fromStationName", tq.getJSONObject("from").getString("name"));
        grab.put("toStationName", tq.getJSONObject("to").getString("name"));
        grab.put("departDate", dates == null || dates.isEmpty() ? tq.getString("date") : dates.getString(0));
        grab.put("trainNumContent", String.join(",", monitor.getJSONArray("trainCodes").toJavaList(String.class)));
        grab.put("seatNames", String.join(",", seats));
        grab.put("passengerNames", String.join(",", names));
        grab.put("stopBuyTime", monitor.getString("stopBuyTime"));
        grab.put("payFlag", amount > 0 ? 1 : 0);
        grab.put("payPrice", amount);
        addGrab(user, grab);
        if (amount > 0) {
            grab.put("orderDesc", "待支付");
        }
        JSONObject pay = new JSONObject(true);
        pay.put("orderNumber", grab.getString("orderNumber"));
        pay.put("payOrderNumber", "P" + grab.getString("orderNumber"));
        pay.put("title", grab.getString("fromStationName") + "-" + grab.getString("toStationName") + " 抢票");
        pay.put("description", grab.getString("trainNumContent") + " " + grab.getString("seatNames"));
        pay.put("totalPrice", amount);
        pay.put("needPay", amount > 0);
        // paid for as an agent order is: within 30 minutes, through the agent's pay ways
        pay.put("lastPayTime", LocalDateTime.now().plusMinutes(30).format(SECOND));
        pay.put("payTypes", TrainModule.DATA.getJSONArray("agentPayTypes"));
        return pay;
    }

    // ---- grab orders

    /** A grab order for the user, as the list and the detail read it. */
    static synchronized JSONObject addGrab(JSONObject user, JSONObject grab) {
        String number = "JL" + (100000 + ++grabsMade);
        grab.put("orderNumber", number);
        // the number the list's delete sends (OrderDeleteV1)
        grab.put("realOrderNumber", number);
        grab.put("userId", user == null ? "" : user.getString("userId"));
        grab.put("createTime", LocalDateTime.now().format(SECOND));
        grab.put("orderStatus", "O");
        grab.put("orderDesc", "抢票中");
        GRABS.put(number, grab);
        return grab;
    }

    /** Every grab made, whoever made it. */
    static synchronized List<JSONObject> allGrabs() {
        return new ArrayList<>(GRABS.values());
    }

    private static synchronized List<JSONObject> grabsOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : GRABS.values()) {
            if (user != null && user.getString("userId").equals(g.getString("userId"))) {
                list.add(g);
            }
        }
        return list;
    }

    /** The user's grab order of this number, or null. */
    private static synchronized JSONObject grabOf(JSONObject user, String number) {
        JSONObject grab = GRABS.get(number);
        return user == null || grab == null || !user.getString("userId").equals(grab.getString("userId")) ? null : grab;
    }

    private static JSONObject grabList(JSONObject user) {
        JSONObject answer = new JSONObject();
        if (user == null) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "请先登录");
            return status(answer, false);
        }
        JSONArray infos = new JSONArray();
        for (JSONObject g : grabsOf(user)) {
            infos.add(TrainGrabSpeedUp.row(g));
        }
        answer.put("orderInfos", infos);
        answer.put("availableSpeedPoint", DATA.getIntValue("speedPoints"));
        answer.put("resultCode", 1);
        return status(answer, true);
    }

    private static synchronized JSONObject deleteGrab(JSONObject user, String number) {
        JSONObject grab = GRABS.get(number);
        JSONObject answer = new JSONObject();
        if (user == null || grab == null || !user.getString("userId").equals(grab.getString("userId"))) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "订单不存在");
            return status(answer, true);
        }
        GRABS.remove(number);
        answer.put("resultCode", 1);
        answer.put("resultMessage", "删除成功");
        return status(answer, true);
    }

    /** onCloudRobClick {a row of the grab list}: the user's grab is opened on its detail page (the script opens the page the answer names). */
    private static synchronized JSONObject openGrab(JSONObject user, String number) {
        JSONObject grab = GRABS.get(number);
        if (user == null || grab == null || !user.getString("userId").equals(grab.getString("userId"))) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        JSONObject page = new JSONObject(true);
        page.put("type", "intent");
        page.put("data", "intent:#Intent;component=com.weltarex.android.ship/com.zt.train.activity.RobDetailActivity;S.orderNumber=" + number
                + ";i.promptSuccessRateMark=2;end");
        JSONObject answer = new JSONObject();
        answer.put("openPage", page);
        return answer;
    }

    private static synchronized JSONObject grabDetail(JSONObject user, String number) {
        JSONObject grab = GRABS.get(number);
        if (user == null || grab == null || !user.getString("userId").equals(grab.getString("userId"))) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        JSONObject station = new JSONObject();
        JSONObject info = new JSONObject(true);
        info.put("monitorStatusDesc", grab.getString("orderDesc"));
        info.put("trainNo", grab.getString("trainNumContent"));
        station.put("name", grab.getString("fromStationName"));
        info.put("fromStation", station);
        station = new JSONObject();
        station.put("name", grab.getString("toStationName"));
        info.put("toStation", station);
        info.put("leaveDate", grab.getString("departDate"));
        info.put("seatType", grab.getString("seatNames"));
        info.put("passenger", grab.getString("passengerNames"));
        info.put("stopBuyTime", grab.getString("stopBuyTime"));
        info.put("createTime", grab.getString("createTime"));
        info.put("payFlag", grab.getIntValue("payFlag"));
        info.put("payPrice", grab.getDoubleValue("payPrice"));
        // a grab still running may be cancelled (OrderDeleteV1, as the list deletes it)
        info.put("cancelFlag", "O".equals(grab.getString("orderStatus")) ? 1 : 0);
        JSONObject detail = new JSONObject(true);
        detail.put("orderNumber", number);
        detail.put("orderInfo", info);
        return detail;
    }
}
