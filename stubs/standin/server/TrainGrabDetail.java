/*
 * Part of the stand-in server (see TrainGrabModule): what the train detail asks for its seats' ways to book and for make-up tickets ("补票"), computed
 * from the train as the train rules find it now (train.json and the tickets sold) and the seats that train_grab.json's "halfway" holds back by the
 * length of the stretch bought (see TrainGrabHalfway). A make-up scheme buys a stretch of the same train that covers the traveller's, or stops
 * short of the alighting station and makes up the rest on board, when a seat class is sold out on the traveller's own stretch.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TrainGrabDetail {
    private TrainGrabDetail() {
    }

    private static JSONObject item(String title, String describe, String button, String callback) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("describe", describe);
        item.put("button_text", button);
        item.put("button_callback", callback);
        item.put("button_enable", true);
        return item;
    }

    /**
     * lingdaiInfoV1 {the train}: for each seat class of the train, by its code, how it can be had now: grabbed when sold out, otherwise booked with
     * the 12306 account signed in or by the agent (as getOrderTypeX answers).
     */
    static JSONObject bookChoices(JSONObject train) {
        JSONObject asked = new JSONObject();
        asked.put("train", train);
        JSONObject now = (JSONObject) TrainRules.rule("trainDetail", asked);
        JSONObject choices = new JSONObject(true);
        for (Object o : now.getJSONArray("seats")) {
            JSONObject seat = (JSONObject) o;
            JSONObject item = seat.getIntValue("amount") == 0 ? item("抢票", "有票时自动为您下单", "抢票", "key_monintor")
                    : TrainGrabAccount.isSignedIn() ? item("12306账号预订", "用您的12306账号下单", "预订", "key_zl")
                    : item("代购预订", "代您在12306下单", "预订", "key_dg");
            JSONArray items = new JSONArray();
            items.add(item);
            JSONObject choice = new JSONObject(true);
            choice.put("showStyle", 0);
            choice.put("bookItems", items);
            choices.put(seat.getString("ztcode"), choice);
        }
        return choices;
    }

    private static JSONObject trainData(String code) {
        for (Object o : TrainModule.DATA.getJSONArray("trains")) {
            if (((JSONObject) o).getString("code").equalsIgnoreCase(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int stopOf(JSONArray stops, String code) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.getJSONObject(i).getString("code").equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The make-up schemes for the traveller's stretch of a train (as findTrain gives it), the fewest extra stops first, each with the seats held back
     * on its stretch for the seat classes sold out on the traveller's; only schemes with such a seat left.
     */
    private static List<JSONObject> schemes(JSONObject train) {
        List<JSONObject> found = new ArrayList<>();
        JSONObject t = trainData(train.getString("code"));
        JSONObject halfway = TrainGrabModule.DATA.getJSONObject("halfway").getJSONObject(train.getString("code"));
        if (t == null || halfway == null) {
            return found;
        }
        List<String> soldOut = new ArrayList<>();
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getIntValue("amount") == 0) {
                soldOut.add(((JSONObject) o).getString("code"));
            }
        }
        JSONArray stops = t.getJSONArray("stops");
        int board = stopOf(stops, train.getString("from"));
        int alight = stopOf(stops, train.getString("to"));
        LocalDate start = LocalDate.parse(train.getString("start_date"));
        for (int from = board; from >= 0 && !soldOut.isEmpty(); from--) {
            for (int to = board + 1; to < stops.size(); to++) {
                JSONObject scheme = from == board && to == alight ? null : scheme(t, soldOut, train, from, to, board - from, to - alight, start);
                if (scheme != null) {
                    found.add(scheme);
                }
            }
        }
        found.sort(Comparator.comparingInt(s -> {
            JSONObject d = s.getJSONArray("staggerLineDetails").getJSONObject(0);
            return d.getIntValue("fromStationDiff") + Math.abs(d.getIntValue("toStationDiff"));
        }));
        return found;
    }

    private static JSONObject scheme(JSONObject t, List<String> soldOut, JSONObject train, int from, int to, int before, int after, LocalDate start) {
        JSONObject bought = TrainRules.train(t, from, to, start);
        JSONArray seats = new JSONArray();
        boolean left = false;
        // the seats left on the stretch bought and their fare, as the train rules answer for that stretch
        for (Object o : bought.getJSONArray("seats")) {
            JSONObject c = (JSONObject) o;
            if (soldOut.contains(c.getString("code"))) {
                int count = c.getIntValue("amount");
                JSONObject seat = new JSONObject(true);
                seat.put("seatName", c.getString("name"));
                seat.put("ticketLeft", count);
                seat.put("price", c.getDoubleValue("price"));
                seats.add(seat);
                left |= count > 0;
            }
        }
        if (!left) {
            return null;
        }
        JSONObject detail = new JSONObject(true);
        detail.put("realFromStation", bought.getString("from_name"));
        detail.put("fromStationDiff", before);
        detail.put("realToStation", bought.getString("to_name"));
        detail.put("toStationDiff", after);
        detail.put("realStartTime", bought.getString("departure_time"));
        detail.put("realArriveTime", bought.getString("arrival_time"));
        detail.put("realDayDiff", ChronoUnit.DAYS.between(LocalDate.parse(bought.getString("departure_date")), LocalDate.parse(bought.getString("arrival_date"))));
        detail.put("seats", seats);
        JSONArray details = new JSONArray();
        details.add(detail);
        JSONObject scheme = new JSONObject(true);
        scheme.put("trainNo", train.getString("code"));
        scheme.put("originFromStation", train.getString("from_name"));
        scheme.put("originToStation", train.getString("to_name"));
        scheme.put("originStartTime", train.getString("departure_time"));
        scheme.put("originArriveTime", train.getString("arrival_time"));
        scheme.put("useMinutes", bought.getIntValue("lishi_value"));
        scheme.put("spendTime", bought.getString("lishi_desc"));
        scheme.put("staggerLineDetails", details);
        return scheme;
    }

    /** The traveller's stretch of the train between the query's stations on its date, as the train rules find it now. */
    private static JSONObject travellersTrain(String code, JSONObject from, JSONObject to, String date) {
        JSONObject asked = new JSONObject();
        asked.put("trainNo", code);
        asked.put("from", from);
        asked.put("to", to);
        asked.put("date", date);
        return (JSONObject) TrainRules.rule("findTrain", asked);
    }

    /**
     * getMergeTravelRecommendForTz {trainQuery, train, noTicketSeats, ...}: under the detail's seats, the make-up scheme with the fewest extra
     * stops ("repairTicketTravel"); else the route's first transfer plan ("transferRouteTravel", moreFlag 1 when there are more).
     */
    static JSONObject recommend(JSONObject p) {
        JSONObject tq = p.getJSONObject("trainQuery");
        JSONObject train = p.getJSONObject("train");
        JSONObject answer = new JSONObject(true);
        answer.put("moreFlag", 0);
        answer.put("routeRecommends", new JSONArray());
        if (tq != null && train != null) {
            List<JSONObject> schemes = schemes(travellersTrain(train.getString("code"), tq.getJSONObject("from"), tq.getJSONObject("to"), tq.getString("date")));
            if (!schemes.isEmpty()) {
                answer.put("repairTicketTravel", schemes.get(0));
            } else {
                // else the transfer plans that queryTransferList finds for the route that day: the first, with 更多 when there are others
                JSONArray plans = ShellModule.plans(tq.getJSONObject("from").getString("name"), tq.getJSONObject("to").getString("name"), tq.getString("date").substring(0, 10));
                if (!plans.isEmpty()) {
                    answer.put("transferRouteTravel", plans.get(0));
                    answer.put("moreFlag", plans.size() > 1 ? 1 : 0);
                }
            }
        }
        return answer;
    }

    /** getRepairTicketRecommend {trainNo, departStation, arriveStation, departTime, fromPage}: every make-up scheme of the train, the fewest extra stops first. */
    static JSONObject repairList(JSONObject p) {
        JSONObject from = new JSONObject();
        from.put("name", p.getString("departStation"));
        JSONObject to = new JSONObject();
        to.put("name", p.getString("arriveStation"));
        String date = p.getString("departTime");
        JSONArray list = new JSONArray();
        list.addAll(schemes(travellersTrain(p.getString("trainNo"), from, to, date == null ? null : date.substring(0, 10))));
        JSONObject answer = new JSONObject(true);
        answer.put("tips", list.isEmpty() ? "暂无补票方案" : "共" + list.size() + "个补票方案");
        answer.put("repairTicketSoluList", list);
        return answer;
    }
}
