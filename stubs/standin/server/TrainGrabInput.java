/*
 * Part of the stand-in server (see TrainGrabModule): what the grab input page asks about the grab being set up, computed from the stations, date, trains
 * and seat classes it names, stubs/standin/data/train_grab.json ("grab": tickets expected back and people waiting, "candidate"), the trains of
 * train.json (through the train rules' own search) and the grabs users made while it runs.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class TrainGrabInput {
    private TrainGrabInput() {
    }

    private static List<String> strings(JSONArray array) {
        return array == null ? new ArrayList<>() : array.toJavaList(String.class);
    }

    /** The trains between the grab's stations on its (first) date, as the train search finds them, with their seats as they are now. */
    private static JSONArray trainsOf(JSONObject monitor) {
        JSONObject tq = (JSONObject) monitor.getJSONObject("tq").clone();
        List<String> dates = strings(monitor.getJSONArray("departDates"));
        if (!dates.isEmpty()) {
            tq.put("date", dates.get(0));
        }
        tq.put("gaotie", false);
        return (JSONArray) TrainRules.rule("findTrains", tq);
    }

    private static JSONObject seatOf(JSONObject train, String code) {
        for (Object o : train.getJSONArray("seats")) {
            if (code.equals(((JSONObject) o).getString("code"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * getGrabDualChannelInfo {monitor}: the two ways the grab can get a ticket. The monitoring channel always runs; the railway's waiting list
     * (type 1) is offered when a seat class grabbed is sold out on a train grabbed, open (status 2) once a 12306 account is signed in, to be
     * opened (status 1) otherwise; past its passenger limit the page shows its "noOpen" texts. No sold-out seat: the monitoring channel alone.
     */
    static JSONObject dualChannel(JSONObject monitor) {
        JSONObject candidate = TrainGrabModule.DATA.getJSONObject("candidate");
        int limit = candidate.getIntValue("maxPassengers");
        List<String> codes = strings(monitor.getJSONArray("trainCodes"));
        List<String> seats = strings(monitor.getJSONArray("seatTypes"));
        boolean soldOut = false;
        for (Object o : trainsOf(monitor)) {
            JSONObject train = (JSONObject) o;
            if (codes.contains(train.getString("code"))) {
                for (String code : seats) {
                    JSONObject seat = seatOf(train, code);
                    soldOut |= seat != null && seat.getIntValue("amount") == 0;
                }
            }
        }
        JSONArray channels = new JSONArray();
        if (soldOut) {
            boolean signedIn = TrainGrabAccount.isSignedIn();
            JSONObject open = new JSONObject(true);
            open.put("status", signedIn ? 2 : 1);
            open.put("statusDesc", signedIn ? "已开启" : "去开启");
            JSONObject noOpen = new JSONObject(true);
            noOpen.put("status", 1);
            noOpen.put("statusDesc", "未开启");
            noOpen.put("remark", "乘车人超过" + limit + "人，无法候补");
            channels.add(channel(1, "候补购票通道", "铁路规定：最多支持" + limit + "人同时候补", open, noOpen));
        }
        JSONObject running = new JSONObject(true);
        running.put("status", 2);
        running.put("statusDesc", "已开启");
        channels.add(channel(0, "余票监控通道", "实时查询" + String.join("、", codes) + "余票，有票立即下单", running, null));
        JSONObject model = new JSONObject(true);
        model.put("title", soldOut ? "双通道抢票" : "余票监控抢票");
        model.put("titleTag", soldOut ? "成功率更高" : null);
        model.put("candidateMaxPassengerCount", limit);
        model.put("remark", "铁路规定：最多支持" + limit + "人同时候补");
        model.put("grabChannelList", channels);
        return model;
    }

    private static JSONObject channel(int type, String name, String desc, JSONObject open, JSONObject noOpen) {
        JSONObject channel = new JSONObject(true);
        channel.put("type", type);
        channel.put("name", name);
        channel.put("desc", desc);
        channel.put("open", open);
        channel.put("noOpen", noOpen);
        return channel;
    }

    /**
     * grabTicketHeat {monitor}: how many people are grabbing the trains and seat classes asked for: those waiting in the data ("queue") and the
     * grabs made here for one of these trains on one of the dates. With nothing known of any of them (no tickets expected back), the page is
     * pointed at the waiting list instead (candidateInfo).
     */
    static JSONObject heat(JSONObject monitor) {
        JSONObject grab = TrainGrabModule.DATA.getJSONObject("grab");
        List<String> codes = strings(monitor.getJSONArray("trainCodes"));
        List<String> dates = strings(monitor.getJSONArray("departDates"));
        if (dates.isEmpty()) {
            dates.add(monitor.getJSONObject("tq").getString("date"));
        }
        int count = 0;
        boolean known = false;
        for (String code : codes) {
            JSONObject classes = grab.getJSONObject(code);
            for (String seat : strings(monitor.getJSONArray("seatTypes"))) {
                JSONObject c = classes == null ? null : classes.getJSONObject(seat);
                if (c != null) {
                    known = true;
                    count += c.getIntValue("queue");
                }
            }
        }
        for (JSONObject g : TrainGrabModule.allGrabs()) {
            boolean sameTrain = false;
            for (String code : g.getString("trainNumContent").split(",")) {
                sameTrain |= codes.contains(code);
            }
            if (sameTrain && dates.contains(g.getString("departDate"))) {
                count++;
            }
        }
        JSONObject heat = new JSONObject(true);
        if (!known) {
            JSONObject hint = new JSONObject(true);
            hint.put("title", "开启候补购票");
            hint.put("content", "所选车次暂无退票信息，候补购票成功率更高");
            hint.put("tag", "推荐");
            heat.put("candidateInfo", hint);
            return heat;
        }
        heat.put("title", count + "人正在抢");
        heat.put("subTitle", "同车次同席别");
        heat.put("count", count);
        return heat;
    }

    /**
     * getRecommendTrainInfoV1 {monitor, tq, passengers, ...}: the other trains between the same stations on the date asked that have one of the
     * seat classes grabbed, each with how much it would add to the grab (the share of its tickets expected back per person waiting), and every
     * seat class of these trains and the grabbed ones, to add to the grab.
     */
    static JSONObject recommend(JSONObject p) {
        JSONObject monitor = p.getJSONObject("monitor");
        List<String> codes = strings(monitor.getJSONArray("trainCodes"));
        List<String> seats = strings(monitor.getJSONArray("seatTypes"));
        JSONArray passengers = p.getJSONArray("passengers");
        int people = Math.max(1, passengers == null ? 0 : passengers.size());
        JSONObject grab = TrainGrabModule.DATA.getJSONObject("grab");
        JSONArray recommended = new JSONArray();
        Set<String> seatNames = new LinkedHashSet<>();
        for (Object o : trainsOf(monitor)) {
            JSONObject train = (JSONObject) o;
            String code = train.getString("code");
            boolean grabbed = codes.contains(code);
            JSONArray seatInfos = new JSONArray();
            double ratio = 0;
            for (Object s : train.getJSONArray("seats")) {
                JSONObject seat = (JSONObject) s;
                if (grabbed || seats.contains(seat.getString("code"))) {
                    seatNames.add(seat.getString("name"));
                }
                JSONObject classes = grab.getJSONObject(code);
                JSONObject c = classes == null ? null : classes.getJSONObject(seat.getString("code"));
                if (!grabbed && c != null && seats.contains(seat.getString("code"))) {
                    double r = Math.round(Math.min(0.99, c.getDoubleValue("returns") / (c.getIntValue("queue") + people)) * 100) / 100.0;
                    JSONObject info = new JSONObject(true);
                    info.put("seatName", seat.getString("name"));
                    info.put("rateRatio", r);
                    seatInfos.add(info);
                    ratio = Math.max(ratio, r);
                }
            }
            if (!seatInfos.isEmpty()) {
                JSONObject t = new JSONObject(true);
                t.put("trainNum", code);
                t.put("fromName", train.getString("from_name"));
                t.put("toName", train.getString("to_name"));
                t.put("fromTime", train.getString("departure_time"));
                t.put("toTime", train.getString("arrival_time"));
                t.put("rateRatio", ratio);
                t.put("seatInfos", seatInfos);
                recommended.add(t);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("trainInfos", recommended);
        answer.put("seatNames", new ArrayList<>(seatNames));
        answer.put("tips", recommended.isEmpty() ? "增加坐席，提高抢票成功率" : "同线路还有" + recommended.size() + "趟车次可一起抢，提高抢票成功率");
        return answer;
    }

    /**
     * isNeedQueryFindTrainsInRobInput {monitor, isSuccessRatePageShowPrice, isTrainSelectedInTrainSelectPage}: the trains must be looked up
     * again before the success-rate page when the grab names a train it holds no train for (one added from the recommendations), or when that
     * page shows prices and the trains were not just picked on the train list.
     */
    static JSONObject needQueryTrains(JSONObject p) {
        JSONObject monitor = p.getJSONObject("monitor");
        Set<String> held = new LinkedHashSet<>();
        JSONArray models = monitor.getJSONArray("selectTrainModels");
        if (models != null) {
            for (Object o : models) {
                JSONObject train = (JSONObject) o;
                held.add(train.getString("code"));
            }
        }
        boolean missing = !held.containsAll(strings(monitor.getJSONArray("trainCodes")));
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", 1);
        answer.put("isNeedQuery", missing || p.getBooleanValue("isSuccessRatePageShowPrice") && !p.getBooleanValue("isTrainSelectedInTrainSelectPage"));
        return answer;
    }
}
