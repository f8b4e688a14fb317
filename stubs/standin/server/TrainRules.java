/*
 * Part of the stand-in server (see StandInServer and TrainModule): the train rules that the rules
 * script hands on ({name, params}). Trains run daily over the stops of train.json; a search lists
 * the trains that stop at a station of the departure city and later at one of the arrival city, with
 * prices from the distance and the seat class, and seats left from the seats of the class less the
 * tickets sold (a class sold out still has those it keeps for longer stretches, see TrainGrabHalfway).
 * The 12306 account signed in, the order being filled in and the orders made are kept
 * in memory, as the rules script keeps them for the app.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TrainRules {
    private static final JSONObject DATA = TrainModule.DATA;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** Tickets sold: train code | date | seat code → count. */
    static final Map<String, Integer> SOLD = new ConcurrentHashMap<>();
    /** Orders made, by order number, in the order they were made. */
    static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    /**
     * An order's status as the app reads it: its order list offers 去支付 for 1 to 3 (TrainOrderAdapter), its detail treats 0 as the
     * tickets issued (OrderDetailActivity); a cancelled order is neither.
     */
    static final int PAID = 0, UNPAID = 1, CANCELLED = 4;
    /** The 12306 account signed in through the script, or null (TrainGrabAccount reads it too). */
    static JSONObject account;
    /** The train and seat of the order being filled in (requestOrder), for confirmOrder. */
    private static JSONObject pending;

    private TrainRules() {
    }

    static synchronized Object rule(String name, JSONObject p) {
        switch (name) {
            case "searchStationByKeyword":
                return searchStations(p.getString("key"));
            case "queryTransferTabTagsV1":
                return summaryTags(p);
            case "findTrains":
                return findTrains(p);
            case "findTrain":
                return findTrain(p.getString("trainNo"), p);
            case "trainDetail":
                return refreshTrain(p.getJSONObject("train"), p.getJSONObject("tq"));
            case "stationsByTrain":
                return stops(p.getString("code"), p.getString("departure_date"));
            case "stationsByCode":
                return stops(p.getString("code"), p.getString("start_date"));
            case "getOrderTypeX":
                return bookType(p);
            case "signin":
                return signIn(p.getString("login"), p.getString("password"));
            case "signout":
                account = null;
                return "已退出";
            case "passengers":
            case "combinePassengers":
                return passengers();
            case "requestOrder":
                return requestOrder(p);
            case "confirmOrder":
                return confirmOrder(p);
            case "requestOrderResign":
                return requestResign(p);
            case "confirmOrderResign":
                return confirmResign(p);
            case "confirmResign":
                return confirmFreeResign(p);
            case "getZLOrderDetail":
                return order(p.getJSONObject("order"));
            case "getOrderPayType":
                return payTypes(p);
            case "orderPay":
                // the rules script pays through the pay SDKs, whose stand-ins answer unpaid: -999, the "not paid" answer
                throw new StandInServer.Failure(-999, "支付未完成");
            case "cancelOrder":
                return cancelOrder(p);
            case "refundTicket":
                return refundTicket(p);
            case "findOrdersV1":
                return orders(p.getIntValue("page"));
            default:
                return null;
        }
    }

    // ---- stations and trains

    static JSONObject station(String code) {
        for (Object o : DATA.getJSONArray("stations")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The stations of a city, found from one of its station codes or names or the city name. */
    private static List<String> cityCodes(String codeOrName) {
        String city = null;
        for (Object o : DATA.getJSONArray("stations")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("code").equals(codeOrName) || s.getString("name").equals(codeOrName) || s.getString("city").equals(codeOrName)) {
                city = s.getString("city");
                break;
            }
        }
        List<String> codes = new ArrayList<>();
        for (Object o : DATA.getJSONArray("stations")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("city").equals(city)) {
                codes.add(s.getString("code"));
            }
        }
        return codes;
    }

    private static JSONObject searchStations(String key) {
        JSONArray found = new JSONArray();
        String k = key == null ? "" : key.trim().toLowerCase();
        if (!k.isEmpty()) {
            for (Object o : DATA.getJSONArray("stations")) {
                JSONObject s = (JSONObject) o;
                if (s.getString("name").contains(k) || s.getString("pinyin").startsWith(k) || s.getString("pinyinHead").startsWith(k)
                        || s.getString("city").contains(k)) {
                    JSONObject item = new JSONObject(true);
                    item.put("showName", s.getString("name"));
                    item.put("realName", s.getString("name"));
                    item.put("code", s.getString("code"));
                    item.put("type", "train");
                    found.add(item);
                }
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("keyword", key);
        result.put("trainStations", found);
        result.put("others", TrainSummaryTabs.otherPlaces(k));
        return result;
    }

    private static JSONObject summaryTags(JSONObject p) {
        return TrainSummaryTabs.tags(p);
    }

    private static JSONObject trainData(String code) {
        for (Object o : DATA.getJSONArray("trains")) {
            if (((JSONObject) o).getString("code").equalsIgnoreCase(code)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Days after the train's first departure on which each stop is reached (times only grow). */
    private static int[] dayOffsets(JSONArray stops) {
        int[] days = new int[stops.size()];
        int day = 0;
        LocalTime last = null;
        for (int i = 0; i < stops.size(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            for (String key : new String[]{"arr", "dep"}) {
                String t = stop.getString(key);
                if (t != null) {
                    LocalTime time = LocalTime.parse(t);
                    if (last != null && time.isBefore(last)) {
                        day++;
                    }
                    last = time;
                    if ("arr".equals(key)) {
                        days[i] = day;
                    }
                }
            }
            if (stop.getString("arr") == null) {
                days[i] = day;
            }
        }
        return days;
    }

    private static int indexOf(JSONArray stops, List<String> codes, int from) {
        for (int i = from; i < stops.size(); i++) {
            if (codes.contains(stops.getJSONObject(i).getString("code"))) {
                return i;
            }
        }
        return -1;
    }

    private static String code(JSONObject station) {
        if (station == null) {
            return "";
        }
        String code = station.getString("code");
        return code == null || code.isEmpty() ? station.getString("name") : code;
    }

    private static JSONArray findTrains(JSONObject tq) {
        List<String> from = cityCodes(code(tq.getJSONObject("from")));
        List<String> to = cityCodes(code(tq.getJSONObject("to")));
        LocalDate date = LocalDate.parse(tq.getString("date").substring(0, 10));
        boolean gaotie = tq.getBooleanValue("gaotie");
        JSONArray trains = new JSONArray();
        for (Object o : DATA.getJSONArray("trains")) {
            JSONObject t = (JSONObject) o;
            if (gaotie && !(t.getString("code").startsWith("G") || t.getString("code").startsWith("D"))) {
                continue;
            }
            JSONArray stops = t.getJSONArray("stops");
            int board = indexOf(stops, from, 0);
            int alight = board < 0 ? -1 : indexOf(stops, to, board + 1);
            if (alight > board && board >= 0) {
                // the train leaves the boarding station on the day asked for
                trains.add(train(t, board, alight, date.minusDays(dayOffsets(stops)[board])));
            }
        }
        return trains;
    }

    /** One train between two of its stops, for the day it leaves its first station. */
    static JSONObject train(JSONObject t, int board, int alight, LocalDate startDate) {
        JSONArray stops = t.getJSONArray("stops");
        int[] days = dayOffsets(stops);
        JSONObject first = stops.getJSONObject(0), last = stops.getJSONObject(stops.size() - 1);
        JSONObject b = stops.getJSONObject(board), a = stops.getJSONObject(alight);
        LocalDateTime dep = LocalDateTime.of(startDate.plusDays(days[board]), LocalTime.parse(b.getString("dep")));
        LocalDateTime arr = LocalDateTime.of(startDate.plusDays(days[alight]), LocalTime.parse(a.getString("arr")));
        long minutes = java.time.Duration.between(dep, arr).toMinutes();
        String code = t.getString("code");
        JSONObject train = new JSONObject(true);
        train.put("code", code);
        train.put("train_no", t.getString("no"));
        // from/to: where the traveller gets on and off (the list shows these); start/end: the train's first and last stations
        train.put("from", b.getString("code"));
        train.put("from_name", station(b.getString("code")).getString("name"));
        train.put("to", a.getString("code"));
        train.put("to_name", station(a.getString("code")).getString("name"));
        train.put("start", first.getString("code"));
        train.put("start_name", station(first.getString("code")).getString("name"));
        train.put("end", last.getString("code"));
        train.put("end_name", station(last.getString("code")).getString("name"));
        train.put("start_date", startDate.format(DAY));
        train.put("departure_date", dep.format(DAY));
        train.put("departure_time", b.getString("dep"));
        train.put("departure_at", dep.format(MINUTE));
        train.put("arrival_date", arr.format(DAY));
        train.put("arrival_time", a.getString("arr"));
        train.put("duration", String.format("%02d:%02d", minutes / 60, minutes % 60));
        train.put("lishi_value", minutes);
        train.put("lishi_desc", minutes / 60 + "时" + minutes % 60 + "分");
        train.put("class_name", code.startsWith("G") ? "高铁" : code.startsWith("D") ? "动车" : "特快");
        train.put("sale", true);
        train.put("orderable", true);
        train.put("psBookable", TrainDelivery.bookable(dep));
        train.put("exchangeable", TrainAfterSales.exchangeable(code));
        JSONArray seats = new JSONArray();
        double lowest = 0;
        int km = b.getIntValue("km") >= 0 ? a.getIntValue("km") - b.getIntValue("km") : 0;
        JSONObject classes = DATA.getJSONObject("seatClasses");
        for (Map.Entry<String, Object> e : t.getJSONObject("seats").entrySet()) {
            JSONObject seatClass = classes.getJSONObject(e.getKey());
            int seatsOfClass = (Integer) e.getValue(), sold = SOLD.getOrDefault(code + "|" + dep.format(DAY) + "|" + e.getKey(), 0);
            int left = Math.max(0, seatsOfClass - sold);
            if (left == 0) {
                // a class sold out still sells the seats it keeps for a stretch this long, which the make-up schemes offer (TrainGrabHalfway)
                left = Math.max(0, seatsOfClass + TrainGrabHalfway.heldBack(code, e.getKey(), alight - board) - sold);
            }
            double price = Math.round(seatClass.getDoubleValue("perKm") * km * 2) / 2.0;
            JSONObject seat = new JSONObject(true);
            seat.put("name", seatClass.getString("name"));
            seat.put("code", e.getKey());
            // the app's own seat class code (grabs, booking choices) is 12306's
            seat.put("ztcode", e.getKey());
            seat.put("amount", left);
            seat.put("price", price);
            seat.put("bookable", left > 0);
            seat.put("robable", left == 0);
            seat.put("amount_txt", left == 0 ? "无票" : left >= 20 ? "有票" : left + "张");
            seat.put("amount_desc", left == 0 ? "无票" : left >= 20 ? "有票" : "剩" + left + "张");
            seats.add(seat);
            lowest = lowest == 0 ? price : Math.min(lowest, price);
        }
        train.put("seats", seats);
        train.put("price", String.valueOf(lowest));
        return train;
    }

    /** The train asked for again, with its seats as they are now. */
    private static JSONObject refreshTrain(JSONObject train, JSONObject tq) {
        if (train == null) {
            throw new StandInServer.Failure(400, "没有车次");
        }
        JSONObject t = trainData(train.getString("code"));
        if (t == null) {
            throw new StandInServer.Failure(404, "车次不存在");
        }
        JSONArray stops = t.getJSONArray("stops");
        int board = indexOf(stops, List.of(train.getString("from")), 0);
        int alight = indexOf(stops, List.of(train.getString("to")), board + 1);
        LocalDate start = LocalDate.parse(train.getString("start_date"));
        if (tq != null && tq.getString("date") != null) {
            start = LocalDate.parse(tq.getString("date").substring(0, 10)).minusDays(dayOffsets(stops)[board]);
        }
        return train(t, board, alight, start);
    }

    private static JSONObject findTrain(String trainNo, JSONObject tq) {
        JSONObject t = trainData(trainNo);
        if (t == null) {
            throw new StandInServer.Failure(404, "车次不存在");
        }
        JSONArray stops = t.getJSONArray("stops");
        int board = indexOf(stops, cityCodes(code(tq.getJSONObject("from"))), 0);
        int alight = board < 0 ? -1 : indexOf(stops, cityCodes(code(tq.getJSONObject("to"))), board + 1);
        if (board < 0 || alight < 0) {
            throw new StandInServer.Failure(404, trainNo + "次列车不经过所选车站");
        }
        LocalDate date = LocalDate.parse(tq.getString("date").substring(0, 10));
        return train(t, board, alight, date.minusDays(dayOffsets(stops)[board]));
    }

    private static JSONArray stops(String code, String date) {
        JSONObject t = trainData(code);
        if (t == null) {
            throw new StandInServer.Failure(404, "车次不存在");
        }
        JSONArray stops = t.getJSONArray("stops");
        JSONArray result = new JSONArray();
        for (int i = 0; i < stops.size(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            JSONObject s = new JSONObject(true);
            s.put("no", String.format("%02d", i + 1));
            s.put("name", station(stop.getString("code")).getString("name"));
            s.put("arrival_time", stop.getString("arr") == null ? "----" : stop.getString("arr"));
            s.put("departure_time", stop.getString("dep") == null ? "----" : stop.getString("dep"));
            // the stop's stay, which the stop view draws beside each stop after the first
            s.put("duration", stop.getString("arr") == null || stop.getString("dep") == null ? "----"
                    : (java.time.Duration.between(LocalTime.parse(stop.getString("arr")), LocalTime.parse(stop.getString("dep"))).toMinutes() + 24 * 60) % (24 * 60) + "分钟");
            s.put("enabled", true);
            result.add(s);
        }
        return result;
    }

    // ---- booking

    private static JSONObject bookType(JSONObject p) {
        JSONObject type = new JSONObject(true);
        // a signed-in 12306 account books itself; otherwise the agent books
        type.put("type", account != null ? 3 : 4);
        type.put("inWork", true);
        if (account != null) {
            // the order request is made with the booking type (提单结果): the form that opens with it asks for none of its own
            // (TBOrderInputZLFragment.requestOrderIfNeeded), so the travellers it opens with are booked at once
            type.put("requestOrderResult", requestOrder(p));
        }
        return type;
    }

    private static JSONObject signIn(String login, String password) {
        for (Object o : DATA.getJSONArray("accounts")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("login").equals(login)) {
                if (!a.getString("password").equals(password)) {
                    throw new StandInServer.Failure(401, "密码输入错误");
                }
                account = a;
                JSONObject user = new JSONObject(true);
                user.put("login", login);
                user.put("password", password);
                user.put("name", a.getString("name"));
                user.put("user_name", a.getString("name"));
                user.put("mobile", a.getString("mobile"));
                user.put("activated", true);
                user.put("verified", true);
                user.put("passengers", passengers());
                JSONObject result = new JSONObject();
                result.put("user", user);
                return result;
            }
        }
        throw new StandInServer.Failure(401, "登录名不存在");
    }

    private static JSONArray passengers() {
        if (account == null) {
            throw new StandInServer.Failure(401, "请先登录12306账号");
        }
        JSONArray list = new JSONArray();
        for (Object o : account.getJSONArray("passengers")) {
            JSONObject p = (JSONObject) ((JSONObject) o).clone();
            p.put("id_type_name", "1".equals(p.getString("id_type")) ? "二代身份证" : "其他证件");
            p.put("type_name", "1".equals(p.getString("type")) ? "成人" : "学生");
            p.put("status_name", "已通过");
            p.put("key", p.getString("id_no"));
            list.add(p);
        }
        return list;
    }

    private static JSONObject requestOrder(JSONObject p) {
        if (account == null) {
            throw new StandInServer.Failure(401, "请先登录12306账号");
        }
        JSONObject train = refreshTrain(p.getJSONObject("train"), p.getJSONObject("tq"));
        pending = new JSONObject();
        pending.put("train", train);
        pending.put("seat", p.getJSONObject("seat"));
        JSONObject result = new JSONObject(true);
        result.put("passengers", passengers());
        result.put("seats", train.getJSONArray("seats"));
        result.put("show_captcha", false);
        return result;
    }

    private static JSONObject confirmOrder(JSONObject p) {
        if (pending == null) {
            throw new StandInServer.Failure(400, "请重新选择车次");
        }
        JSONArray people = p.getJSONArray("passengers");
        if (people == null || people.isEmpty()) {
            throw new StandInServer.Failure(400, "请选择乘客");
        }
        JSONObject train = pending.getJSONObject("train");
        String seatCode = pending.getJSONObject("seat") == null ? null : pending.getJSONObject("seat").getString("code");
        JSONObject seat = null;
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getString("code").equals(seatCode)) {
                seat = (JSONObject) o;
            }
        }
        if (seat == null || seat.getIntValue("amount") < people.size()) {
            throw new StandInServer.Failure(409, "余票不足");
        }
        String soldKey = train.getString("code") + "|" + train.getString("departure_date") + "|" + seatCode;
        int sold = SOLD.getOrDefault(soldKey, 0);
        SOLD.put(soldKey, sold + people.size());
        String number = "E" + (100000000 + ORDERS.size() + 1);
        JSONArray tickets = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < people.size(); i++) {
            JSONObject person = people.getJSONObject(i);
            JSONObject ticket = new JSONObject(true);
            ticket.put("ticket_no", number + "10" + String.format("%02d", i + 1));
            ticket.put("sequence_no", number);
            JSONObject passenger = new JSONObject(true);
            passenger.put("name", person.getString("name"));
            passenger.put("id_type", person.getString("id_type"));
            passenger.put("id_type_name", person.getString("id_type_name"));
            passenger.put("id_no", person.getString("id_no"));
            passenger.put("id_no_display", masked(person.getString("id_no")));
            passenger.put("type", person.getString("type"));
            passenger.put("type_name", person.getString("type_name"));
            ticket.put("passenger", passenger);
            ticket.put("train", train);
            ticket.put("seat_name", seat.getString("name"));
            ticket.put("seat_type_name", seat.getString("name"));
            ticket.put("coach", "05");
            ticket.put("coach_name", "05车");
            ticket.put("seat_number", String.format("%02dA", sold + i + 1));
            ticket.put("price", seat.getDoubleValue("price"));
            // a child the form added on an adult's card (ticket type "2") gets a child's ticket
            ticket.put("type_name", "2".equals(person.getString("ticket_type")) ? "儿童票" : "成人票");
            ticket.put("status", "i");
            ticket.put("status_name", "待支付");
            ticket.put("refundable", false);
            ticket.put("resignable", false);
            tickets.add(ticket);
            names.append(i == 0 ? "" : ",").append(person.getString("name"));
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", number);
        order.put("sequence_no", number);
        order.put("orderType", "ZL");
        // booked with the user's own 12306 account: the order list opens its detail with the order itself (TrainOrderAdapter.openOrderDetail)
        order.put("isDirectOrder", true);
        order.put("train_code", train.getString("code"));
        order.put("from_name", train.getString("from_name"));
        order.put("to_name", train.getString("to_name"));
        order.put("departure_at", train.getString("departure_at"));
        order.put("arrival_date", train.getString("arrival_date"));
        order.put("arrival_time", train.getString("arrival_time"));
        order.put("order_at", LocalDateTime.now().format(MINUTE));
        order.put("expired_at", LocalDateTime.now().plusMinutes(30).format(MINUTE));
        order.put("passenger_count", people.size());
        order.put("passenger_names", names.toString());
        order.put("amount", people.size());
        order.put("price", seat.getDoubleValue("price") * people.size());
        order.put("payPrice", seat.getDoubleValue("price") * people.size());
        // the detail's 明细: the seat's price times the travellers
        JSONArray priceDetail = new JSONArray();
        priceDetail.add(keyValue("车票", "¥" + plain(seat.getDoubleValue("price")) + " x " + people.size()));
        order.put("priceDetail", priceDetail);
        order.put("unPayAmount", people.size());
        order.put("tickets", tickets);
        status(order, UNPAID, "待支付");
        ORDERS.put(number, order);
        // the form stays open after its order and may book again on its train (it asks for no new request when its
        // booking type carried one); a change is confirmed once
        if (pending.getString("resignOf") != null) {
            pending = null;
        }
        return order;
    }

    static JSONObject keyValue(String key, String value) {
        JSONObject row = new JSONObject(true);
        row.put("key", key);
        row.put("value", value);
        return row;
    }

    /** A price as the app shows one: 553.5, 1740. */
    static String plain(double price) {
        return java.math.BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    private static String masked(String idNo) {
        return idNo == null || idNo.length() < 8 ? idNo : idNo.substring(0, 4) + "**********" + idNo.substring(idNo.length() - 4);
    }

    /** A change of tickets of a paid order to another train: the travellers of those tickets. */
    private static JSONObject requestResign(JSONObject p) {
        JSONObject order = order(p.getJSONObject("order"));
        if (order.getIntValue("status") != PAID) {
            throw new StandInServer.Failure(409, "该订单不能改签");
        }
        JSONObject train = refreshTrain(p.getJSONObject("train"), p.getJSONObject("tq"));
        JSONArray people = new JSONArray();
        JSONArray tickets = p.getJSONArray("tickets");
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            people.add(tickets.getJSONObject(i).getJSONObject("passenger"));
        }
        pending = new JSONObject();
        pending.put("train", train);
        pending.put("seat", p.getJSONObject("seat"));
        pending.put("resignOf", order.getString("orderNumber"));
        pending.put("tickets", tickets);
        JSONObject result = new JSONObject(true);
        result.put("passengers", people);
        result.put("seats", train.getJSONArray("seats"));
        result.put("show_captcha", false);
        return result;
    }

    /** Confirms the change: a new order for the new train, to pay the difference; the old tickets show as changed. */
    private static JSONObject confirmResign(JSONObject p) {
        if (pending == null || pending.getString("resignOf") == null) {
            throw new StandInServer.Failure(400, "请重新选择改签车次");
        }
        JSONObject old = ORDERS.get(pending.getString("resignOf"));
        JSONArray changed = pending.getJSONArray("tickets");
        JSONObject order = confirmOrder(p);
        double oldPrice = 0;
        for (Object o : old.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            for (int i = 0; changed != null && i < changed.size(); i++) {
                if (t.getString("ticket_no").equals(changed.getJSONObject(i).getString("ticket_no"))) {
                    oldPrice += t.getDoubleValue("price");
                    t.put("status_name", "已改签");
                    t.put("refundable", false);
                    t.put("resignable", false);
                }
            }
        }
        order.put("resign_from", old.getString("orderNumber"));
        order.getJSONArray("priceDetail").add(keyValue("原车票已付", "-¥" + plain(oldPrice)));
        // a dearer seat is paid by the difference; the tickets changed were paid already
        order.put("payPrice", Math.max(0, order.getDoubleValue("price") - oldPrice));
        return order;
    }

    /** confirmResign (the changed order): a change with nothing more to pay is confirmed from its detail; its new tickets are issued. */
    private static JSONObject confirmFreeResign(JSONObject p) {
        JSONObject order = order(p);
        if (order.getString("resign_from") == null || order.getIntValue("status") != UNPAID || order.getDoubleValue("payPrice") > 0) {
            throw new StandInServer.Failure(409, "该订单不能确认改签");
        }
        for (Object o : order.getJSONArray("tickets")) {
            ((JSONObject) o).put("status_name", "已出票");
        }
        status(order, PAID, "已支付");
        return order;
    }

    private static void status(JSONObject order, int code, String name) {
        order.put("status", code);
        order.put("orderStatusCode", code);
        order.put("status_name", name);
        order.put("order_status", name);
        order.put("orderStatusName", name);
        order.put("can_pay", code == UNPAID);
        // what the order detail reads to offer payment (with a price left to pay)
        order.put("can_dPay", code == UNPAID);
        order.put("can_cancel", code == UNPAID);
        order.put("expired", false);
        order.put("is_valid", code == UNPAID || code == PAID);
        for (Object o : order.getJSONArray("tickets")) {
            JSONObject ticket = (JSONObject) o;
            if (code == CANCELLED) {
                ticket.put("status_name", "已取消");
            }
            boolean held = code == PAID && !"已退票".equals(ticket.getString("status_name")) && !"已改签".equals(ticket.getString("status_name"));
            ticket.put("refundable", held);
            ticket.put("resignable", held);
        }
    }

    private static JSONObject order(JSONObject asked) {
        String number = asked == null ? null : asked.getString("orderNumber");
        if (number == null && asked != null) {
            number = asked.getString("sequence_no");
        }
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return order;
    }

    /** The orders made, newest first; all on the first page. */
    private static JSONArray orders(int page) {
        List<JSONObject> newestFirst = new ArrayList<>(ORDERS.values());
        java.util.Collections.reverse(newestFirst);
        return new JSONArray(page <= 1 ? new ArrayList<>(newestFirst) : new ArrayList<>());
    }

    private static String cancelOrder(JSONObject p) {
        JSONObject order = order(p);
        if (!order.getBooleanValue("can_cancel")) {
            throw new StandInServer.Failure(409, "订单不能取消");
        }
        JSONObject first = order.getJSONArray("tickets").getJSONObject(0);
        JSONObject train = first.getJSONObject("train");
        String soldKey = train.getString("code") + "|" + train.getString("departure_date") + "|"
                + seatCodeOf(train, first.getString("seat_name"));
        SOLD.merge(soldKey, -order.getIntValue("passenger_count"), Integer::sum);
        status(order, CANCELLED, "已取消");
        return "订单已取消";
    }

    static String seatCodeOf(JSONObject train, String seatName) {
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getString("name").equals(seatName)) {
                return ((JSONObject) o).getString("code");
            }
        }
        return "";
    }

    /** getOrderPayType {orderNumber, defaultPayTypes}: the pay ways the app offers by default, for an order still unpaid. */
    private static JSONArray payTypes(JSONObject p) {
        JSONObject order = ORDERS.get(p.getString("orderNumber"));
        if (order == null || order.getIntValue("status") != UNPAID) {
            throw new StandInServer.Failure(409, "该订单不能支付");
        }
        return JSONArray.parseArray(p.getString("defaultPayTypes"));
    }

    /**
     * PayResultNotifyV1 {orderNumber, result}: the app passes on what the payment answered. A
     * "success" pays the unpaid order (its tickets are issued); any other result leaves it unpaid.
     */
    static synchronized boolean payResult(String number, String result) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null || order.getIntValue("status") != UNPAID || !"success".equals(result)) {
            return false;
        }
        for (Object o : order.getJSONArray("tickets")) {
            ((JSONObject) o).put("status_name", "已出票");
        }
        status(order, PAID, "已支付");
        return true;
    }

    /**
     * The fee for giving a ticket back, as 12306 charges it from the time left before departure:
     * none from 8 days on, 5% from 48 hours, 10% from 24 hours, 20% after that; rounded to 0.5 yuan.
     */
    static double refundFee(double price, String departureAt) {
        long hours = java.time.Duration.between(LocalDateTime.now(), LocalDateTime.parse(departureAt, MINUTE)).toHours();
        double rate = hours >= 8 * 24 ? 0 : hours >= 48 ? 0.05 : hours >= 24 ? 0.1 : 0.2;
        return Math.round(price * rate * 2) / 2.0;
    }

    private static String refundTicket(JSONObject ticket) {
        String number = ticket.getString("sequence_no");
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        for (Object o : order.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("ticket_no").equals(ticket.getString("ticket_no"))) {
                if (!t.getBooleanValue("refundable")) {
                    throw new StandInServer.Failure(409, "该车票不能退票");
                }
                double fee = refundFee(t.getDoubleValue("price"), t.getJSONObject("train").getString("departure_at"));
                t.put("status_name", "已退票");
                t.put("refundable", false);
                t.put("resignable", false);
                TrainAfterSales.refunded(order, t, fee);
                return "退票成功，退票费" + fee + "元，" + (t.getDoubleValue("price") - fee) + "元将退回原支付账户";
            }
        }
        throw new StandInServer.Failure(404, "车票不存在");
    }
}
