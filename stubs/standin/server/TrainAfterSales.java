/*
 * Part of the stand-in server (see TrainModule): what follows a train order. An agent order's
 * detail (TrainAgentOrders.detail) gets here what its pages read: the rows of its 明细 (the
 * service package, the invoice asked), the invoice it still allows (canOpenInvoice, for what was
 * paid), each issued ticket's change (reScheduleFlag) and the trip's services (a station map,
 * czdt, for a station with its place in train.json). Rules: openInvoiceOnLine (the invoice kept on
 * the order), convertDGResignInfoV1 (the agent order's tickets as a train order's, for the change's
 * train search) and createRescheduleOrderV1 (the change: a new agent order for the new train and
 * seat, priced as requestOrderResign prices one, the fare paid for the old tickets set against the
 * new; a cheaper seat's difference goes back and the new tickets are issued at once),
 * assigneePassengers / memberAddAssignee / memberDeleteAssignee (the signed-in 12306 account's
 * assignees, at most 8, each in force 60 days after it was added), and orderDetail (a 12306
 * order's progress: its steps and the refunds made, which TrainRules.refundTicket records here).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class TrainAfterSales {
    /** The assignees of each 12306 account, by its login. */
    private static final Map<String, JSONArray> ASSIGNEES = new ConcurrentHashMap<>();
    private static final int MAX_ASSIGNEES = 8;

    private TrainAfterSales() {
    }

    static Object rule(String name, JSONObject p, StandInServer.Request request) {
        switch (name) {
            case "openInvoiceOnLine":
                return invoice(p, Users.byTicket(request.headers.get("auth")));
            case "convertDGResignInfoV1":
                return convertResign(p);
            case "createRescheduleOrderV1":
                return reschedule(p, Users.byTicket(request.headers.get("auth")));
            case "assigneePassengers":
                return assignees();
            case "memberAddAssignee":
                return addAssignee(p);
            case "memberDeleteAssignee":
                return deleteAssignee(p);
            case "orderDetail":
                return progress(p);
            default:
                return null;
        }
    }

    // ---- the agent order's detail

    /** What the agent order's detail shows besides its tickets and prices (see the file's comment). */
    static void detail(JSONObject order, JSONObject detail) {
        String state = order.getString("state");
        JSONArray people = order.getJSONArray("passengers");
        JSONArray states = order.getJSONArray("ticketStates");
        double paid = order.getDoubleValue("ticketPrices") + order.getDoubleValue("servicePrices");
        JSONArray items = new JSONArray();
        double serviceEach = order.getDoubleValue("servicePrices") / people.size();
        for (Object o : TrainModule.DATA.getJSONArray("agentPackages")) {
            JSONObject pack = (JSONObject) o;
            if (pack.getDoubleValue("PackagePrice") == serviceEach && order.getString("resignOf") == null) {
                items.add(item("出票服务", pack.getString("PackageTitle") + (serviceEach > 0 ? " ¥" + TrainRules.plain(serviceEach) + " x " + people.size() : "")));
            }
        }
        if (order.getString("resignOf") != null) {
            // a change: the new fare against the fare paid for the tickets changed
            double difference = order.getDoubleValue("ticketPrices") - order.getDoubleValue("paidBefore");
            items.add(item("改签", "原订单 " + order.getString("resignOf") + "，原车票已付 ¥" + TrainRules.plain(order.getDoubleValue("paidBefore"))));
            items.add(item(difference > 0 ? "改签差价" : "退还差价", "¥" + TrainRules.plain(Math.abs(difference))));
            paid = Math.max(0, difference);
            detail.getJSONObject("priceDetail").getJSONArray("detail").add(TrainRules.keyValue("原车票已付", "-¥" + TrainRules.plain(order.getDoubleValue("paidBefore"))));
            detail.getJSONObject("priceDetail").put("totalPrice", paid);
            detail.put("orderTotalPrice", paid);
        }
        JSONObject invoice = order.getJSONObject("invoice");
        if (invoice != null) {
            items.add(item("发票", "电子发票 " + invoice.getString("invoiceHeader") + " ¥" + TrainRules.plain(invoice.getDoubleValue("invoicePrice"))
                    + "，已发送至 " + invoice.getString("email")));
        }
        detail.put("orderDetailItems", items);
        // an invoice for what was paid, once the tickets are issued, asked once
        boolean issued = states.contains("已出票") || states.contains("已改签");
        detail.put("canOpenInvoice", issued && invoice == null && paid > 0 ? 1 : 0);
        detail.put("xProductTotalPrice", paid);
        JSONArray tickets = detail.getJSONArray("orderTicketList").getJSONObject(0).getJSONArray("ticketInfoList");
        for (int i = 0; i < tickets.size(); i++) {
            // a ticket is changed once
            tickets.getJSONObject(i).put("reScheduleFlag", "已出票".equals(states.getString(i)) && order.getString("resignOf") == null ? 1 : 0);
            tickets.getJSONObject(i).put("reScheduleBtnColorType", 1);
        }
        if (!"已取消".equals(state)) {
            JSONArray modules = new JSONArray();
            JSONObject train = order.getJSONObject("train");
            for (String code : new String[]{train.getString("from"), train.getString("to")}) {
                JSONObject station = TrainRules.station(code);
                if (modules.isEmpty() && station != null && station.get("lat") != null) {
                    JSONObject map = new JSONObject(true);
                    map.put("index", 1);
                    map.put("type", "czdt");
                    map.put("title", "车站地图");
                    modules.add(map);
                }
            }
            detail.put("smartTravelModules", modules);
        }
    }

    /** What an agent order leaves to pay: its tickets and service, less the fare paid for the tickets it changed. */
    static double toPay(JSONObject order) {
        return Math.max(0, order.getDoubleValue("ticketPrices") + order.getDoubleValue("servicePrices") - order.getDoubleValue("paidBefore"));
    }

    private static JSONObject item(String name, String text) {
        JSONObject value = new JSONObject(true);
        value.put("key", text);
        value.put("value", "");
        JSONObject item = new JSONObject(true);
        item.put("name", name);
        item.put("productValues", new JSONArray(java.util.List.of(value)));
        return item;
    }

    /** The signed-in user's agent order of this number, or null. */
    private static JSONObject own(String number, JSONObject user) {
        JSONObject order = number == null ? null : TrainAgentOrders.ORDERS.get(number);
        return order == null || user == null || !order.getString("userId").equals(user.getString("userId")) ? null : order;
    }

    /** openInvoiceOnLine {orderNumber, invoiceInfo}: the invoice of a paid order, kept on it. */
    private static synchronized String invoice(JSONObject p, JSONObject user) {
        JSONObject order = own(p.getString("orderNumber"), user);
        JSONObject asked = p.getJSONObject("invoiceInfo");
        if (order == null || order.getJSONObject("invoice") != null || !order.getJSONArray("ticketStates").contains("已出票")) {
            throw new StandInServer.Failure(409, "该订单不能开具发票");
        }
        if (asked == null || BasePassengers.blank(asked.getString("invoiceHeader"))
                || asked.getString("email") == null || !asked.getString("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new StandInServer.Failure(400, "请填写正确的发票抬头和电子邮箱");
        }
        JSONObject invoice = new JSONObject(true);
        invoice.put("invoiceHeader", asked.getString("invoiceHeader").trim());
        invoice.put("identificationNumber", asked.getString("identificationNumber"));
        invoice.put("email", asked.getString("email"));
        invoice.put("invoicePrice", order.getDoubleValue("ticketPrices") + order.getDoubleValue("servicePrices"));
        order.put("invoice", invoice);
        return "发票申请已提交";
    }

    // ---- the agent order's change

    /** convertDGResignInfoV1 {order, orderTicket, ticketList}: {order, tickets} as a train order's, for the change's search. */
    private static JSONObject convertResign(JSONObject p) {
        JSONObject order = TrainAgentOrders.ORDERS.get(String.valueOf(p.getJSONObject("order").getString("tyOrderNo")));
        JSONArray chosen = p.getJSONArray("ticketList");
        if (order == null || chosen == null || chosen.isEmpty()) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        JSONObject train = order.getJSONObject("train");
        double each = order.getDoubleValue("ticketPrices") / order.getJSONArray("passengers").size();
        JSONArray tickets = new JSONArray();
        for (int i = 0; i < chosen.size(); i++) {
            int at = chosen.getJSONObject(i).getIntValue("ticketId") - 1;
            if (at < 0 || !"已出票".equals(order.getJSONArray("ticketStates").getString(at))) {
                throw new StandInServer.Failure(409, "该车票不能改签");
            }
            JSONObject person = order.getJSONArray("passengers").getJSONObject(at);
            JSONObject passenger = new JSONObject(true);
            passenger.put("name", person.getString("passengerName"));
            passenger.put("id_no", person.getString("identityNo"));
            passenger.put("type_name", person.getString("passengerType"));
            JSONObject ticket = new JSONObject(true);
            ticket.put("ticket_no", order.getString("orderNumber") + (at + 1));
            ticket.put("ticketId", at + 1);
            ticket.put("sequence_no", order.getString("orderNumber"));
            ticket.put("passenger", passenger);
            ticket.put("train", train);
            ticket.put("seat_name", order.getString("seatName"));
            ticket.put("price", each);
            tickets.add(ticket);
        }
        JSONObject converted = new JSONObject(true);
        converted.put("orderNumber", order.getString("orderNumber"));
        converted.put("sequence_no", order.getString("orderNumber"));
        converted.put("orderType", "DG");
        converted.put("train_code", train.getString("code"));
        converted.put("from_name", train.getString("from_name"));
        converted.put("to_name", train.getString("to_name"));
        converted.put("departure_at", train.getString("departure_at"));
        converted.put("tickets", tickets);
        JSONObject answer = new JSONObject(true);
        answer.put("order", converted);
        answer.put("tickets", tickets);
        return answer;
    }

    /**
     * createRescheduleOrderV1 {order, tickets, train, seat}: a new agent order for the travellers of the
     * tickets on the new train and seat (as the train search prices it now); the old tickets show as
     * changed. A dearer seat leaves the difference to pay; a cheaper one is issued at once and the
     * difference goes back. Answers the new order's number.
     */
    private static synchronized String reschedule(JSONObject p, JSONObject user) {
        JSONObject old = own(p.getJSONObject("order").getString("orderNumber"), user);
        JSONArray changed = p.getJSONArray("tickets");
        if (old == null || changed == null || changed.isEmpty()) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        JSONObject asked = p.getJSONObject("train");
        JSONObject tq = new JSONObject();
        tq.put("trainNo", asked.getString("code"));
        tq.put("from", new JSONObject(Map.of("name", asked.getString("from_name"))));
        tq.put("to", new JSONObject(Map.of("name", asked.getString("to_name"))));
        tq.put("date", asked.getString("departure_date"));
        JSONObject train = (JSONObject) TrainRules.rule("findTrain", tq);
        JSONObject seat = null;
        for (Object o : train.getJSONArray("seats")) {
            if (((JSONObject) o).getString("name").equals(p.getJSONObject("seat").getString("name"))) {
                seat = (JSONObject) o;
            }
        }
        if (seat == null || seat.getIntValue("amount") < changed.size()) {
            throw new StandInServer.Failure(409, "余票不足，请选择其他座席");
        }
        JSONArray states = old.getJSONArray("ticketStates");
        JSONArray people = new JSONArray();
        double each = old.getDoubleValue("ticketPrices") / states.size();
        for (int i = 0; i < changed.size(); i++) {
            int at = changed.getJSONObject(i).getIntValue("ticketId") - 1;
            if (at < 0 || at >= states.size() || !"已出票".equals(states.getString(at))) {
                throw new StandInServer.Failure(409, "该车票不能改签");
            }
            people.add(old.getJSONArray("passengers").get(at));
        }
        for (int i = 0; i < changed.size(); i++) {
            states.set(changed.getJSONObject(i).getIntValue("ticketId") - 1, "已改签");
        }
        JSONObject oldTrain = old.getJSONObject("train");
        TrainRules.SOLD.merge(oldTrain.getString("code") + "|" + oldTrain.getString("departure_date") + "|"
                + TrainRules.seatCodeOf(oldTrain, old.getString("seatName")), -people.size(), Integer::sum);
        TrainRules.SOLD.merge(train.getString("code") + "|" + train.getString("departure_date") + "|" + seat.getString("code"),
                people.size(), Integer::sum);
        String number = TrainAgentOrders.nextNumber();
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", number);
        order.put("userId", old.getString("userId"));
        order.put("train", train);
        order.put("seatName", seat.getString("name"));
        order.put("passengers", people);
        order.put("mobile", old.getString("mobile"));
        order.put("expiresAt", LocalDateTime.now().plusMinutes(30).format(TrainGrabModule.SECOND));
        order.put("orderAt", LocalDateTime.now().format(TrainRules.MINUTE));
        order.put("ticketPrices", seat.getDoubleValue("price") * people.size());
        order.put("servicePrices", 0);
        order.put("resignOf", old.getString("orderNumber"));
        order.put("paidBefore", each * people.size());
        boolean toPay = order.getDoubleValue("ticketPrices") > order.getDoubleValue("paidBefore");
        order.put("state", toPay ? "待支付" : "已出票");
        JSONArray ticketStates = new JSONArray();
        people.forEach(o -> ticketStates.add(toPay ? "待支付" : "已出票"));
        order.put("ticketStates", ticketStates);
        TrainAgentOrders.ORDERS.put(number, order);
        return number;
    }

    // ---- the 12306 account's assignees

    /** A train whose tickets 12306 members may take for their points, for themselves or their assignees (train.json "pointsTrains"). */
    static boolean exchangeable(String trainCode) {
        return TrainModule.DATA.getJSONArray("pointsTrains").contains(trainCode);
    }

    private static JSONArray accountAssignees() {
        if (TrainRules.account == null) {
            throw new StandInServer.Failure(401, "请先登录12306账号");
        }
        return ASSIGNEES.computeIfAbsent(TrainRules.account.getString("login"), k -> new JSONArray());
    }

    private static JSONArray assignees() {
        JSONArray list = accountAssignees();
        JSONArray shown = new JSONArray();
        synchronized (list) {
            for (Object o : list) {
                JSONObject a = (JSONObject) ((JSONObject) o).clone();
                boolean inForce = !LocalDate.now().isBefore(LocalDate.parse(a.getString("added")).plusDays(60));
                a.put("status_name", inForce ? "已生效" : "待生效");
                shown.add(a);
            }
        }
        return shown;
    }

    /** memberAddAssignee (a Passenger): a new assignee with a well-formed name and number, not one already added. */
    private static String addAssignee(JSONObject p) {
        JSONArray list = accountAssignees();
        String name = p.getString("name") == null ? "" : p.getString("name").trim();
        String number = p.getString("id_no") == null ? "" : p.getString("id_no").trim();
        if (name.isEmpty() || number.isEmpty() || "1".equals(p.getString("id_type")) && !number.matches("\\d{17}[\\dXx]")) {
            throw new StandInServer.Failure(400, "请填写正确的姓名和证件号码");
        }
        synchronized (list) {
            if (list.size() >= MAX_ASSIGNEES) {
                throw new StandInServer.Failure(409, "最多添加" + MAX_ASSIGNEES + "位受让人");
            }
            for (Object o : list) {
                if (((JSONObject) o).getString("id_no").equalsIgnoreCase(number)) {
                    throw new StandInServer.Failure(409, "该受让人已添加");
                }
            }
            JSONObject a = new JSONObject(true);
            a.put("name", name);
            a.put("id_type", p.getString("id_type") == null ? "1" : p.getString("id_type"));
            a.put("id_type_name", "1".equals(a.getString("id_type")) ? "二代身份证" : "其他证件");
            a.put("id_no", number);
            a.put("type", "1");
            a.put("type_name", "成人");
            a.put("key", number);
            a.put("added", LocalDate.now().toString());
            list.add(a);
        }
        return "添加成功";
    }

    private static String deleteAssignee(JSONObject p) {
        JSONArray list = accountAssignees();
        synchronized (list) {
            if (!list.removeIf(o -> ((JSONObject) o).getString("id_no").equalsIgnoreCase(String.valueOf(p.getString("id_no"))))) {
                throw new StandInServer.Failure(404, "受让人不存在");
            }
        }
        return "删除成功";
    }

    // ---- a 12306 order's progress

    /** TrainRules.refundTicket: a ticket given back, for the order's progress; the order's detail then offers 退款进度. */
    static void refunded(JSONObject order, JSONObject ticket, double fee) {
        JSONObject refund = new JSONObject(true);
        refund.put("name", ticket.getJSONObject("passenger").getString("name"));
        refund.put("price", ticket.getDoubleValue("price"));
        refund.put("fee", fee);
        refund.put("at", LocalDateTime.now().format(TrainRules.MINUTE));
        JSONArray refunds = order.getJSONArray("refunds");
        if (refunds == null) {
            order.put("refunds", refunds = new JSONArray());
        }
        refunds.add(refund);
        order.put("refundUrl", "http://help.service.example/help/refund_progress.html?orderNumber=" + order.getString("orderNumber"));
    }

    /** orderDetail (an Order): the order's steps and its refunds' steps. */
    private static JSONObject progress(JSONObject asked) {
        String number = asked.getString("orderNumber") != null ? asked.getString("orderNumber") : asked.getString("sequence_no");
        JSONObject order = number == null ? null : TrainRules.ORDERS.get(number);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        JSONArray details = new JSONArray();
        details.add(step("订单提交成功", order.getString("order_at")));
        if (order.getIntValue("status") == TrainRules.PAID || order.getJSONArray("refunds") != null) {
            details.add(step("已出票", order.getString("train_code") + " " + order.getString("from_name") + "-" + order.getString("to_name")));
        }
        JSONArray refundDetails = new JSONArray();
        JSONArray refunds = order.getJSONArray("refunds");
        for (int i = 0; refunds != null && i < refunds.size(); i++) {
            JSONObject r = refunds.getJSONObject(i);
            refundDetails.add(step("退票成功", r.getString("name") + " " + r.getString("at") + "，票价¥" + TrainRules.plain(r.getDoubleValue("price"))
                    + "，退票费¥" + TrainRules.plain(r.getDoubleValue("fee"))));
            refundDetails.add(step("退款¥" + TrainRules.plain(r.getDoubleValue("price") - r.getDoubleValue("fee")) + "已退回原支付账户",
                    "预计1-7个工作日到账"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("details", details);
        answer.put("refund_details", refundDetails);
        return answer;
    }

    private static JSONObject step(String title, String desc) {
        JSONObject step = new JSONObject(true);
        step.put("title", title);
        step.put("desc", desc);
        return step;
    }
}
