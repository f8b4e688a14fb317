/*
 * Part of the stand-in server (see StandInServer, BaseModule): the signed-in user's common
 * passengers (UserAPI Get/Save/DeleteCommonPassengerV1), seeded from base.json "passengers" and
 * kept while the server runs.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class BasePassengers {
    private static final String[] FIELDS = {"passengerID", "passengerType", "passengerName", "passengerENFirstName",
            "passengerENLastName", "passportType", "passportCode", "passengerBirth", "mobile", "gender", "nationality",
            "cardTimeLimit"};
    private static final Map<String, JSONArray> BY_USER = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);

    static Object handle(StandInServer.Request request) {
        switch (request.action()) {
            case "GetCommonPassengerV1":
            case "SaveCommonPassengerV1":
            case "DeleteCommonPassengerV1":
                break;
            default:
                return null;
        }
        JSONObject user = BaseModule.user(request);
        if (user == null) {
            return BaseModule.result(-96, "登录已失效，请重新登录");
        }
        JSONArray passengers = of(user);
        synchronized (passengers) {
            switch (request.action()) {
                case "GetCommonPassengerV1": {
                    JSONObject answer = BaseModule.result(1, "");
                    answer.put("commonPassengers", passengers);
                    return answer;
                }
                case "SaveCommonPassengerV1":
                    return save(passengers, request.json.getJSONObject("commonPassengerInfo"));
                default:
                    return delete(passengers, request.param("passengerID"));
            }
        }
    }

    static JSONArray of(JSONObject user) {
        return BY_USER.computeIfAbsent(user.getString("userId"), id -> {
            JSONArray list = new JSONArray();
            JSONObject seeded = StandInServer.Data.load("base").getJSONObject("passengers");
            JSONArray own = seeded == null ? null : seeded.getJSONArray(id);
            if (own != null) {
                for (int i = 0; i < own.size(); i++) {
                    list.add(complete(own.getJSONObject(i)));
                }
            }
            return list;
        });
    }

    private static JSONObject complete(JSONObject in) {
        JSONObject p = new JSONObject(true);
        for (String f : FIELDS) {
            p.put(f, in.getString(f) == null ? "" : in.getString(f));
        }
        // the ticket a passenger travels on (PassengerModel ticketType) is that of its type
        p.put("ticketType", p.getString("passengerType"));
        return p;
    }

    /** A new passenger (empty passengerID) or an edit of an existing one; the same card twice is refused. */
    private static Object save(JSONArray passengers, JSONObject info) {
        if (info == null || blank(info.getString("passengerName"))) {
            return BaseModule.result(0, "请填写乘客姓名");
        }
        // a child travels on no card of its own (the editor sends a 儿童票 with none)
        boolean child = "儿童票".equals(info.getString("passengerType"));
        if (!child && (blank(info.getString("passportType")) || blank(info.getString("passportCode")))) {
            return BaseModule.result(0, "请填写证件信息");
        }
        JSONObject passenger = complete(info);
        String id = passenger.getString("passengerID");
        for (int i = 0; !blank(passenger.getString("passportCode")) && i < passengers.size(); i++) {
            JSONObject other = passengers.getJSONObject(i);
            if (!other.getString("passengerID").equals(id)
                    && other.getString("passportType").equals(passenger.getString("passportType"))
                    && other.getString("passportCode").equalsIgnoreCase(passenger.getString("passportCode"))) {
                return BaseModule.result(0, "该证件已存在于常用乘客中");
            }
        }
        if (blank(id)) {
            id = "P" + NEXT_ID.incrementAndGet();
            passenger.put("passengerID", id);
            passengers.add(passenger);
        } else {
            int at = indexOf(passengers, id);
            if (at < 0) {
                return BaseModule.result(0, "乘客不存在");
            }
            passengers.set(at, passenger);
        }
        JSONObject answer = BaseModule.result(1, "保存成功");
        answer.put("passengerId", id);
        return answer;
    }

    private static Object delete(JSONArray passengers, String id) {
        int at = indexOf(passengers, id);
        if (at < 0) {
            return BaseModule.result(0, "乘客不存在");
        }
        passengers.remove(at);
        return BaseModule.result(1, "删除成功");
    }

    private static int indexOf(JSONArray passengers, String id) {
        for (int i = 0; i < passengers.size(); i++) {
            if (passengers.getJSONObject(i).getString("passengerID").equals(id)) {
                return i;
            }
        }
        return -1;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
