/*
 * Part of the stand-in server (see TrainGrabModule): make-up tickets ("补票"). When the traveller's own stretch is sold out, the schemes are the stretches of the
 * same train that cover it with a stop more or less (buy on to a later stop, buy from an earlier stop, or buy to a stop before the alighting one and make up the
 * rest on board); seats left on a stretch come from train_grab.json: a seat class holds "longQuota" seats back for stretches of at least "longFrom" stops and
 * sells "shortLeft" for shorter ones; the price is the fare of the stretch bought, as the train search prices it.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class TrainGrabHalfway {
    static final int BUY_AHEAD = 0;
    static final int SHORTER = 1;
    static final int BUY_BEHIND = 2;

    /** The stops of each train whose schemes were last asked for, by train code, as the script keeps them for runHalfwayAll. */
    private static final java.util.Map<String, JSONArray> STOPS = new java.util.concurrent.ConcurrentHashMap<>();

    private TrainGrabHalfway() {
    }

    private static int indexOf(JSONArray stops, JSONObject station) {
        for (int i = 0; i < stops.size(); i++) {
            JSONObject s = stops.getJSONObject(i);
            if (station != null && (s.getString("code") != null && s.getString("code").equals(station.getString("code"))
                    || s.getString("name").equals(station.getString("name")))) {
                return i;
            }
        }
        return -1;
    }

    private static JSONObject station(JSONObject stop) {
        JSONObject s = new JSONObject(true);
        s.put("name", stop.getString("name"));
        s.put("code", stop.getString("code"));
        return s;
    }

    /**
     * The seats of a seat class of the train that train_grab.json's "halfway" keeps for a stretch of this many stops: "longQuota" from "longFrom"
     * stops on, "shortLeft" for a shorter one; none for a class it does not name.
     */
    static int heldBack(String trainCode, String seatCode, int stretch) {
        JSONObject cls = TrainGrabModule.DATA.getJSONObject("halfway").getJSONObject(trainCode);
        for (Object o : cls == null ? new JSONArray() : cls.getJSONArray("seats")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("code").equals(seatCode)) {
                return stretch >= c.getIntValue("longFrom") ? c.getIntValue("longQuota") : c.getIntValue("shortLeft");
            }
        }
        return 0;
    }

    /** halfwayQuerys {tq, train, seat, stations}: the stretches around the traveller's, the fewest extra stops first. */
    static JSONArray schemes(JSONObject p) {
        JSONObject tq = p.getJSONObject("tq");
        JSONArray stops = p.getJSONArray("stations");
        int board = indexOf(stops, tq.getJSONObject("from"));
        int alight = indexOf(stops, tq.getJSONObject("to"));
        if (board < 0 || alight <= board) {
            throw new StandInServer.Failure(400, "没有可补票的方案");
        }
        STOPS.put(p.getJSONObject("train").getString("code"), stops);
        JSONArray schemes = new JSONArray();
        for (int extra = 1; extra < stops.size(); extra++) {
            if (alight + extra < stops.size()) {
                schemes.add(scheme(tq, stops, board, alight + extra, BUY_AHEAD, extra));
            }
            if (board - extra >= 0) {
                schemes.add(scheme(tq, stops, board - extra, alight, BUY_BEHIND, extra));
            }
            if (alight - extra > board) {
                schemes.add(scheme(tq, stops, board, alight - extra, SHORTER, extra));
            }
        }
        for (int i = 0; i < schemes.size(); i++) {
            schemes.getJSONObject(i).put("currentPosition", i);
        }
        return schemes;
    }

    private static JSONObject scheme(JSONObject tq, JSONArray stops, int from, int to, int type, int extra) {
        JSONObject q = (JSONObject) tq.clone();
        q.put("from", station(stops.getJSONObject(from)));
        q.put("to", station(stops.getJSONObject(to)));
        q.put("halfwayType", type);
        q.put("stationNumber", extra);
        q.put("source", "TD_BPD");
        return q;
    }

    /**
     * runHalfwayAll {tq, train, seat, querys}: the first scheme's stretch of the train with the seats left on it (the script answers once, and the app puts
     * a "queryResult" on the scheme it is checking, the first one).
     */
    static JSONObject check(JSONObject p) {
        JSONArray querys = p.getJSONArray("querys");
        JSONObject train = p.getJSONObject("train");
        if (querys == null || querys.isEmpty()) {
            throw new StandInServer.Failure(400, "没有可补票的方案");
        }
        JSONObject q = querys.getJSONObject(0);
        JSONObject cls = TrainGrabModule.DATA.getJSONObject("halfway").getJSONObject(train.getString("code"));
        if (cls == null) {
            throw new StandInServer.Failure(404, "没有该车次的余票信息");
        }
        JSONArray stops = STOPS.get(train.getString("code"));
        int stretch = stops == null ? -1 : indexOf(stops, q.getJSONObject("to")) - indexOf(stops, q.getJSONObject("from"));
        if (stretch <= 0) {
            throw new StandInServer.Failure(400, "没有可补票的方案");
        }
        JSONArray seats = new JSONArray();
        for (Object o : cls.getJSONArray("seats")) {
            JSONObject c = (JSONObject) o;
            int left = heldBack(train.getString("code"), c.getString("code"), stretch);
            JSONObject seat = new JSONObject(true);
            seat.put("name", c.getString("name"));
            seat.put("code", c.getString("code"));
            seat.put("ztcode", c.getString("code"));
            seat.put("amount", left);
            seat.put("amount_txt", left > 0 ? left + "张" : "无票");
            seat.put("amount_desc", left > 0 ? "有票" : "无票");
            seat.put("price", TrainGrabModule.fare(train.getString("code"), c.getString("code"), q.getJSONObject("from"), q.getJSONObject("to")));
            seat.put("bookable", left > 0);
            seats.add(seat);
        }
        JSONObject data = (JSONObject) train.clone();
        data.put("from", q.getJSONObject("from").getString("code"));
        data.put("from_name", q.getJSONObject("from").getString("name"));
        data.put("to", q.getJSONObject("to").getString("code"));
        data.put("to_name", q.getJSONObject("to").getString("name"));
        data.put("seats", seats);
        data.put("sale", true);
        data.put("last", true);
        JSONObject answer = new JSONObject(true);
        answer.put("returnType", "queryResult");
        answer.put("data", data);
        return answer;
    }
}
