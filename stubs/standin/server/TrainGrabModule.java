/*
 * Part of the stand-in server (see StandInServer): the train part's ticket grabs, 12306 account and passengers, query by train number and make-up tickets, computed from
 * stubs/standin/data/train_grab.json and what users created while it runs.
 * Rules the train part's module already serves (the train list, stops by train number, 12306 sign-in and the account's passengers) are left to it (null here); the
 * 12306 account those rules signed in is read through TrainGrabAccount.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TrainGrabModule implements StandInServer.Module {
    static final JSONObject DATA = StandInServer.Data.load("train_grab");
    private static final String SOA = "/restapi/soa2/10957/json/";
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Grab orders made (createMergeRobOrder), by order number, in the order they were made; each names the user who made it. */
    private static final Map<String, JSONObject> GRABS = new LinkedHashMap<>();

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
            case "getMergeRobOrderDetail":
                return grabDetail(Users.byTicket(request.headers.get("auth")), p.getString("orderNumber"));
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

    // ---- grab orders

    /** A grab order for the user, as the list and the detail read it. */
    static synchronized JSONObject addGrab(JSONObject user, JSONObject grab) {
        String number = "JL" + (100000 + GRABS.size() + 1);
        grab.put("orderNumber", number);
        grab.put("userId", user == null ? "" : user.getString("userId"));
        grab.put("createTime", LocalDateTime.now().format(SECOND));
        grab.put("orderStatus", "O");
        grab.put("orderDesc", "抢票中");
        GRABS.put(number, grab);
        return grab;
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

    private static JSONObject grabList(JSONObject user) {
        JSONObject answer = new JSONObject();
        if (user == null) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "请先登录");
            return status(answer, false);
        }
        JSONArray infos = new JSONArray();
        infos.addAll(grabsOf(user));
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

    private static synchronized JSONObject grabDetail(JSONObject user, String number) {
        JSONObject grab = GRABS.get(number);
        if (user == null || grab == null || !user.getString("userId").equals(grab.getString("userId"))) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return grab;
    }
}
