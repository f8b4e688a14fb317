/*
 * Part of the stand-in server (see TrainModule): booking through the agent ("代购", DG) for a
 * signed-in user. It stands in for the agent's service check of a train and seat (rule
 * TrainTicketDetailSearchV4), the identity check of the travellers (soa2/10103
 * MultipleValidateContact: an ID card passes when its number is well formed, check digit
 * included) and the order (rule createDGOrderV3): the train is found again in train.json, the
 * seat and the agent's service package (train.json "agentPackages") priced per traveller, the
 * tickets taken, and the order kept in memory while the server runs and shown by its detail
 * (rule getDGOrderDetailV3). With no 12306 account signed in, the travellers offered (rule
 * combinePassengers) are the user's common passengers. An unpaid order is paid through the pay
 * ways of train.json "agentPayTypes" (rule dg_getOrderPayInfo: the pay order, which the pay
 * stand-ins leave unpaid; soa2/10957 PayResultNotifyV1 with "success" pays it), cancelled
 * (OrderCancelV1, its seats come back) or, paid, has a ticket given back (RefundTicketV1, the
 * 12306 fee kept, see TrainRules.refundFee). The order list (rule findOrdersV1) shows the user's
 * agent orders beside the 12306 orders.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TrainAgentOrders {
    /** Agent orders made, by order number. */
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();

    private TrainAgentOrders() {
    }

    static Object rule(String name, JSONObject p, StandInServer.Request request) {
        switch (name) {
            case "TrainTicketDetailSearchV4":
                return servicePackage(p);
            case "createDGOrderV3":
                return createOrder(p, Users.byTicket(request.headers.get("auth")));
            case "getDGOrderDetailV3":
                return detail(ORDERS.get(String.valueOf(p.getString("orderNumber"))));
            case "combinePassengers":
                // without a 12306 account the agent books for the user's common passengers
                JSONObject user = Users.byTicket(request.headers.get("auth"));
                return TrainRules.account == null && user != null ? commonPassengers(user) : null;
            case "dg_getOrderPayInfo":
                return payInfo(ORDERS.get(String.valueOf(p.getString("orderNumber"))));
            case "findOrdersV1":
                return listed((JSONArray) TrainRules.rule(name, p), Users.byTicket(request.headers.get("auth")), p.getIntValue("page"));
            default:
                return null;
        }
    }

    /** The train the app shows, as the stand-in has it now (seats left). */
    private static JSONObject trainNow(String trainCode, String from, String to, String date) {
        JSONObject tq = new JSONObject();
        tq.put("trainNo", trainCode);
        tq.put("from", new JSONObject(Map.of("name", from)));
        tq.put("to", new JSONObject(Map.of("name", to)));
        tq.put("date", date);
        return (JSONObject) TrainRules.rule("findTrain", tq);
    }

    private static JSONObject seat(JSONObject train, String seatName) {
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getString("name").equals(seatName)) {
                return (JSONObject) o;
            }
        }
        throw new StandInServer.Failure(404, "没有该座席");
    }

    /** TrainTicketDetailSearchV4 {tq, train, seat}: the agent books a seat that has tickets left. */
    private static JSONObject servicePackage(JSONObject p) {
        JSONObject asked = p.getJSONObject("train");
        JSONObject train = trainNow(asked.getString("code"), asked.getString("from_name"), asked.getString("to_name"),
                asked.getString("departure_date"));
        JSONObject seat = seat(train, p.getJSONObject("seat").getString("name"));
        String undelivered = TrainDelivery.refused(p.getJSONObject("tq"), train);
        JSONObject model = new JSONObject(true);
        model.put("IsBookable", seat.getIntValue("amount") > 0 && undelivered == null);
        model.put("ResultMessage", seat.getIntValue("amount") <= 0 ? "该座席已无余票，请选择其他座席" : undelivered == null ? "" : undelivered);
        model.put("TrainPackageProductList", TrainModule.DATA.getJSONArray("agentPackages"));
        model.put("TrainAppendProductList", new JSONArray());
        return model;
    }

    /** MultipleValidateContact {ValidateContactRequestTypes:[{name, passportType "1" ID card / "2" other, passportNo}]}. */
    static JSONObject validateContacts(JSONObject request) {
        JSONArray checked = new JSONArray();
        JSONArray asked = request.getJSONArray("ValidateContactRequestTypes");
        for (int i = 0; asked != null && i < asked.size(); i++) {
            JSONObject person = asked.getJSONObject(i);
            String name = person.getString("name");
            String number = person.getString("passportNo");
            boolean pass = name != null && !name.trim().isEmpty() && number != null
                    && (!"1".equals(person.getString("passportType")) || idCardWellFormed(number))
                    && TrainDelivery.identityMatches(name, number);
            JSONObject result = new JSONObject(true);
            result.put("Name", name);
            result.put("PassportNo", number);
            result.put("IsPass", String.valueOf(pass));
            result.put("RetCode", pass ? 1 : 0);
            result.put("Message", pass ? "核验通过" : "身份信息核验未通过");
            checked.add(result);
        }
        JSONObject answer = TrainModule.ok();
        answer.put("ValidateContactResponseTypes", checked);
        return answer;
    }

    private static boolean idCardWellFormed(String number) {
        if (!number.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(number.charAt(17));
    }

    /** createDGOrderV3 {submitOrder:{passengerList, orderTicketList, userMobile}, trains}: {code, message, returnValue}. */
    private static synchronized JSONObject createOrder(JSONObject p, JSONObject user) {
        JSONObject answer = new JSONObject(true);
        if (user == null) {
            answer.put("code", -96);
            answer.put("message", "请先登录");
            return answer;
        }
        JSONObject submit = p.getJSONObject("submitOrder");
        JSONArray people = submit.getJSONArray("passengerList");
        JSONObject leg = submit.getJSONArray("orderTicketList").getJSONObject(0);
        JSONObject train = trainNow(leg.getString("trainNum"), leg.getString("departStationName"), leg.getString("arriveStationName"),
                leg.getString("departDateTime").substring(0, 10));
        JSONObject seat = seat(train, leg.getString("seatName"));
        if (people == null || people.isEmpty() || seat.getIntValue("amount") < people.size()) {
            answer.put("code", -1);
            answer.put("message", people == null || people.isEmpty() ? "请选择乘客" : "余票不足，请选择其他座席");
            return answer;
        }
        String missing = TrainDelivery.missing(submit);
        if (missing != null) {
            answer.put("code", -1);
            answer.put("message", missing);
            return answer;
        }
        // the ticket and the agent's service package chosen, per traveller
        JSONObject product = submit.getJSONObject("appendProduct");
        double service = 0;
        for (Object o : TrainModule.DATA.getJSONArray("agentPackages")) {
            if (product != null && ((JSONObject) o).getString("PackageID").equals(product.getString("packageId"))) {
                service = ((JSONObject) o).getDoubleValue("PackagePrice");
            }
        }
        TrainRules.SOLD.merge(train.getString("code") + "|" + train.getString("departure_date") + "|" + seat.getString("code"),
                people.size(), Integer::sum);
        String number = nextNumber();
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", number);
        order.put("userId", user.getString("userId"));
        order.put("train", train);
        order.put("seatName", seat.getString("name"));
        order.put("passengers", people);
        order.put("mobile", submit.getString("userMobile"));
        order.put("deliverInfo", TrainDelivery.deliverInfo(submit));
        order.put("expiresAt", java.time.LocalDateTime.now().plusMinutes(30).format(TrainGrabModule.SECOND));
        order.put("orderAt", java.time.LocalDateTime.now().format(TrainRules.MINUTE));
        order.put("ticketPrices", seat.getDoubleValue("price") * people.size());
        order.put("servicePrices", service * people.size());
        order.put("state", "待支付");
        JSONArray ticketStates = new JSONArray();
        people.forEach(o -> ticketStates.add("待支付"));
        order.put("ticketStates", ticketStates);
        ORDERS.put(number, order);
        JSONObject made = new JSONObject(true);
        made.put("orderNumber", number);
        made.put("isPreHoldSeat", 0);
        answer.put("code", 1);
        answer.put("message", "订单提交成功");
        answer.put("returnValue", made);
        return answer;
    }

    /** The number the next agent order (or a change's new order) takes. */
    static String nextNumber() {
        return "DG" + (200000000 + ORDERS.size() + 1);
    }

    /** getDGOrderDetailV3 {orderNumber}: {resultCode, resultMessage, orderDetail} of an unpaid agent order. */
    private static JSONObject detail(JSONObject order) {
        JSONObject answer = new JSONObject(true);
        if (order == null) {
            answer.put("resultCode", 0);
            answer.put("resultMessage", "订单不存在");
            return answer;
        }
        JSONObject train = order.getJSONObject("train");
        JSONArray people = order.getJSONArray("passengers");
        double each = order.getDoubleValue("ticketPrices") / people.size();
        double serviceEach = order.getDoubleValue("servicePrices") / people.size();
        JSONArray tickets = new JSONArray();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < people.size(); i++) {
            JSONObject person = people.getJSONObject(i);
            JSONObject ticket = new JSONObject(true);
            ticket.put("passengerName", person.getString("passengerName"));
            ticket.put("passengerType", person.getString("passengerType"));
            ticket.put("passportType", person.getString("identityType"));
            ticket.put("passportCode", person.getString("identityNo"));
            ticket.put("seatType", order.getString("seatName"));
            ticket.put("ticketPrice", each);
            ticket.put("servicePrice", (int) serviceEach);
            String ticketState = order.getJSONArray("ticketStates").getString(i);
            ticket.put("ticketId", i + 1);
            ticket.put("orderStatus", ticketState);
            ticket.put("returnFlag", "已出票".equals(ticketState) ? 1 : 0);
            ticket.put("reBtnColorType", 1);
            tickets.add(ticket);
            names.append(i == 0 ? "" : ",").append(person.getString("passengerName"));
        }
        JSONObject leg = new JSONObject(true);
        leg.put("orderTicketType", 2);
        leg.put("routeSequence", 1);
        leg.put("trainNo", train.getString("code"));
        leg.put("seatName", order.getString("seatName"));
        leg.put("fromStation", train.getString("from_name"));
        leg.put("toStation", train.getString("to_name"));
        leg.put("fromDate", train.getString("departure_date"));
        leg.put("fromTime", train.getString("departure_time"));
        leg.put("toDate", train.getString("arrival_date"));
        leg.put("toTime", train.getString("arrival_time"));
        leg.put("ticketInfoList", tickets);
        double total = order.getDoubleValue("ticketPrices") + order.getDoubleValue("servicePrices");
        JSONObject status = new JSONObject(true);
        boolean unpaid = "待支付".equals(order.getString("state"));
        status.put("code", unpaid ? 300 : "已取消".equals(order.getString("state")) ? 500 : 400);
        status.put("name", order.getString("state"));
        status.put("desc", unpaid ? "请在30分钟内完成支付" : "");
        JSONObject price = new JSONObject(true);
        price.put("totalPrice", total);
        // the detail's 明细: the seat's price and the service package's, times the travellers
        JSONArray breakdown = new JSONArray();
        breakdown.add(TrainRules.keyValue("车票", "¥" + TrainRules.plain(each) + " x " + people.size()));
        if (serviceEach > 0) {
            breakdown.add(TrainRules.keyValue("出票服务", "¥" + TrainRules.plain(serviceEach) + " x " + people.size()));
        }
        price.put("detail", breakdown);
        JSONObject detail = new JSONObject(true);
        detail.put("tyOrderNo", order.getString("orderNumber"));
        detail.put("eorderNo", order.getString("orderNumber"));
        detail.put("orderType", "DG");
        detail.put("orderStatus", status);
        detail.put("orderTimeoutDate", order.getString("expiresAt"));
        detail.put("orderTotalPrice", total);
        detail.put("ticketPrices", order.getDoubleValue("ticketPrices"));
        detail.put("servicePrices", (int) order.getDoubleValue("servicePrices"));
        detail.put("passengerNames", names.toString());
        detail.put("mobileNumber", order.getString("mobile"));
        detail.put("payFlag", unpaid ? 1 : 0);
        detail.put("cancelFlag", unpaid ? 1 : 0);
        detail.put("payTypes", TrainModule.DATA.getJSONArray("agentPayTypes"));
        detail.put("deleteFlag", 0);
        detail.put("priceDetail", price);
        detail.put("orderTicketList", new JSONArray(java.util.List.of(leg)));
        detail.put("deliverInfo", order.getJSONObject("deliverInfo"));
        TrainAfterSales.detail(order, detail);
        answer.put("resultCode", 1);
        answer.put("resultMessage", "");
        answer.put("orderDetail", detail);
        return answer;
    }

    /** findOrdersV1 {page}: the 12306 orders and the signed-in user's agent orders, newest first, all on the first page. */
    private static JSONArray listed(JSONArray orders, JSONObject user, int page) {
        List<JSONObject> rows = new ArrayList<>();
        orders.forEach(o -> rows.add((JSONObject) o));
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject order : ORDERS.values()) {
            if (user != null && page <= 1 && order.getString("userId").equals(user.getString("userId"))) {
                own.add(row(order));
            }
        }
        own.sort(Comparator.comparing((JSONObject o) -> o.getString("orderNumber")).reversed());
        rows.addAll(own);
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("order_at")).reversed());
        return new JSONArray(new ArrayList<>(rows));
    }

    /** An agent order as a row of the order list (an Order), opened by its number (not a direct 12306 order). */
    private static JSONObject row(JSONObject order) {
        JSONObject train = order.getJSONObject("train");
        String state = order.getString("state");
        JSONObject row = new JSONObject(true);
        row.put("orderNumber", order.getString("orderNumber"));
        row.put("sequence_no", order.getString("orderNumber"));
        row.put("orderType", "DG");
        row.put("isDirectOrder", false);
        row.put("train_code", train.getString("code"));
        row.put("from_name", train.getString("from_name"));
        row.put("to_name", train.getString("to_name"));
        row.put("departure_at", train.getString("departure_at"));
        row.put("arrival_date", train.getString("arrival_date"));
        row.put("arrival_time", train.getString("arrival_time"));
        row.put("order_at", order.getString("orderAt"));
        StringBuilder names = new StringBuilder();
        order.getJSONArray("passengers").forEach(o -> names.append(names.length() == 0 ? "" : ",").append(((JSONObject) o).getString("passengerName")));
        row.put("passenger_names", names.toString());
        row.put("price", order.getDoubleValue("ticketPrices") + order.getDoubleValue("servicePrices"));
        int status = "待支付".equals(state) ? TrainRules.UNPAID : "已取消".equals(state) ? TrainRules.CANCELLED : TrainRules.PAID;
        row.put("status", status);
        row.put("status_name", state);
        row.put("order_status", state);
        row.put("can_cancel", status == TrainRules.UNPAID);
        return row;
    }

    /** The user's common passengers (BasePassengers) as the passenger list shows travellers. */
    private static JSONArray commonPassengers(JSONObject user) {
        JSONArray list = new JSONArray();
        JSONArray cardTypes = TrainModule.DATA.getJSONObject("config").getJSONArray("cardTypes");
        JSONArray own = BasePassengers.of(user);
        synchronized (own) {
            for (int i = 0; i < own.size(); i++) {
                JSONObject c = own.getJSONObject(i);
                String card = c.getString("passportType");
                JSONObject p = new JSONObject(true);
                p.put("name", c.getString("passengerName"));
                p.put("id_type", "1");
                p.put("id_type_name", card);
                for (int k = 0; k < cardTypes.size(); k++) {
                    String name = cardTypes.getJSONObject(k).getString("name");
                    if (name.equals(card) || card.contains("身份证") && name.contains("身份证")) {
                        p.put("id_type", cardTypes.getJSONObject(k).getString("code"));
                        p.put("id_type_name", name);
                    }
                }
                p.put("id_no", c.getString("passportCode"));
                p.put("birthday", c.getString("passengerBirth"));
                p.put("mobile", c.getString("mobile"));
                String type = c.getString("passengerType");
                p.put("ticket_type", "儿童票".equals(type) ? "2" : "学生票".equals(type) ? "3" : "1");
                p.put("type", p.getString("ticket_type"));
                p.put("type_name", type.replace("票", ""));
                p.put("passenger_id", c.getString("passengerID"));
                p.put("key", c.getString("passengerID"));
                p.put("source", "ctrip");
                p.put("status_name", "已通过");
                list.add(p);
            }
        }
        return list;
    }

    /** dg_getOrderPayInfo {payType, orderNumber}: the Alipay order of an unpaid order. */
    private static JSONObject payInfo(JSONObject order) {
        if (order == null || !"待支付".equals(order.getString("state"))) {
            throw new StandInServer.Failure(409, "该订单不能支付");
        }
        double amount = TrainAfterSales.toPay(order);
        JSONObject info = new JSONObject(true);
        info.put("alipayInfo", "out_trade_no=\"" + order.getString("orderNumber") + "\"&subject=\"火车票\"&total_fee=\"" + amount + "\"");
        return info;
    }

    /** The signed-in user's agent order of the call's orderNumber, or null. */
    private static JSONObject ownOrder(StandInServer.Request request) {
        JSONObject user = BaseModule.user(request);
        JSONObject order = ORDERS.get(String.valueOf(request.json.getString("orderNumber")));
        return user == null || order == null || !order.getString("userId").equals(user.getString("userId")) ? null : order;
    }

    /** PayResultNotifyV1 {orderNumber, result}: a "success" pays the unpaid agent order (its tickets are issued). */
    static synchronized boolean payResult(String number, String result) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null || !"待支付".equals(order.getString("state")) || !"success".equals(result)) {
            return false;
        }
        order.put("state", "已出票");
        JSONArray ticketStates = order.getJSONArray("ticketStates");
        for (int i = 0; i < ticketStates.size(); i++) {
            ticketStates.set(i, "已出票");
        }
        return true;
    }

    /** OrderCancelV1 {orderNumber}: an unpaid order is cancelled and its seats come back. */
    static synchronized JSONObject cancel(StandInServer.Request request) {
        JSONObject order = ownOrder(request);
        if (order == null || !"待支付".equals(order.getString("state"))) {
            return BaseModule.result(0, "订单不能取消");
        }
        JSONObject train = order.getJSONObject("train");
        TrainRules.SOLD.merge(train.getString("code") + "|" + train.getString("departure_date") + "|"
                + seat(train, order.getString("seatName")).getString("code"), -order.getJSONArray("passengers").size(), Integer::sum);
        order.put("state", "已取消");
        JSONArray ticketStates = order.getJSONArray("ticketStates");
        for (int i = 0; i < ticketStates.size(); i++) {
            ticketStates.set(i, "已取消");
        }
        return BaseModule.result(1, "订单已取消");
    }

    /** RefundTicketV1 {orderNumber, tickectId}: an issued ticket is given back, less the 12306 fee; the service charge stays. */
    static synchronized JSONObject refund(StandInServer.Request request) {
        JSONObject order = ownOrder(request);
        int at = request.json.getIntValue("tickectId") - 1;
        JSONArray ticketStates = order == null ? null : order.getJSONArray("ticketStates");
        if (ticketStates == null || at < 0 || at >= ticketStates.size() || !"已出票".equals(ticketStates.getString(at))) {
            return BaseModule.result(0, "该车票不能退票");
        }
        JSONObject train = order.getJSONObject("train");
        double price = order.getDoubleValue("ticketPrices") / ticketStates.size();
        double fee = TrainRules.refundFee(price, train.getString("departure_at"));
        ticketStates.set(at, "已退票");
        TrainRules.SOLD.merge(train.getString("code") + "|" + train.getString("departure_date") + "|"
                + seat(train, order.getString("seatName")).getString("code"), -1, Integer::sum);
        return BaseModule.result(1, "退票成功，退票费" + fee + "元，" + (price - fee) + "元将退回原支付账户");
    }

}
