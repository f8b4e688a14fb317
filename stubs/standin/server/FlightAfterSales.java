/*
 * Part of the stand-in server (see StandInServer, FlightModule): what follows a flight booking on
 * the airline's side. The seeded account's earlier, paid and ticketed orders (flight.json
 * "issuedOrders", days counted from today); refunds of ticketed orders (the amount back is the
 * fare less the refund fee, plus the taxes) and their progress; rebooking a ticketed order's
 * flight to another flight of the same route on another date (a rebook fee on the old fare and
 * the fare difference when the new flight costs more); the buttons of each row of the order list;
 * deleting a cancelled order.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FlightAfterSales {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private FlightAfterSales() {
    }

    private static JSONObject shares() {
        return FlightModule.data().getJSONObject("afterSales");
    }

    /** A segment of an order: the flight on its date with the cabin and its fare. */
    private static JSONObject segment(JSONObject flight, JSONObject cabin, LocalDate date) {
        JSONObject segment = FlightModule.flightOn(flight, date);
        segment.put("cabinCode", cabin.getString("code"));
        segment.put("cabinName", cabin.getString("name"));
        segment.put("fare", FlightModule.fare(flight, cabin, date));
        return segment;
    }

    private static void take(JSONObject segment, int seats) {
        FlightModule.SOLD.merge(segment.getString("flightNumber") + "|" + segment.getString("departTime").substring(0, 10) + "|"
                + segment.getString("cabinCode"), seats, Integer::sum);
    }

    /** The seeded account's ticketed orders, priced and seated as createOrder does. */
    static void seed(Map<String, JSONObject> orders) {
        JSONArray seeded = FlightModule.data().getJSONArray("issuedOrders");
        JSONObject taxes = FlightModule.data().getJSONObject("taxes");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject seed = seeded.getJSONObject(i);
            JSONObject flight = FlightModule.scheduled(seed.getString("flightNumber"));
            JSONObject segment = segment(flight, FlightModule.cabin(flight, seed.getString("cabinCode")),
                    LocalDate.now().plusDays(seed.getIntValue("inDays")));
            JSONArray passengers = seed.getJSONArray("passengers");
            take(segment, passengers.size());
            JSONObject order = new JSONObject(true);
            order.put("orderNumber", seed.getString("orderNumber"));
            order.put("owner", seed.getString("owner"));
            order.put("state", "issued");
            order.put("orderTime", LocalDateTime.now().minusDays(1).format(TIME));
            order.put("lastPayTime", "");
            order.put("orderPrice", (segment.getIntValue("fare") + taxes.getIntValue("airport") + taxes.getIntValue("fuel")) * passengers.size());
            order.put("segments", new JSONArray(List.of(segment)));
            order.put("passengers", passengers);
            order.put("contact", seed.getJSONObject("contact"));
            orders.put(order.getString("orderNumber"), order);
        }
    }

    /** The segments flown: each one's rebooked flight where it was rebooked. */
    static JSONArray currentSegments(JSONObject order) {
        JSONArray segments = new JSONArray();
        JSONObject rebooks = order.getJSONObject("rebooks");
        for (int i = 0; i < order.getJSONArray("segments").size(); i++) {
            JSONObject rebooked = rebooks == null ? null : rebooks.getJSONObject(String.valueOf(i));
            segments.add(rebooked != null ? rebooked : order.getJSONArray("segments").getJSONObject(i));
        }
        return segments;
    }

    private static JSONObject button(String text, String action) {
        JSONObject button = new JSONObject(true);
        button.put("buttonText", text);
        button.put("action", action);
        return button;
    }

    /** The row's buttons (FlightOrderListModel): what can be done with the order in its state. */
    static void buttons(JSONObject order, JSONObject item) {
        JSONArray exposed = new JSONArray();
        switch (order.getString("state")) {
            case "unpaid":
                exposed.add(button("取消订单", "cancel"));
                exposed.add(button("去支付", "pay"));
                break;
            case "cancelled":
                exposed.add(button("删除订单", "delete"));
                break;
            case "issued":
                exposed.add(button("退票", "refund"));
                exposed.add(button("改签", "rebook"));
                break;
            default:
                exposed.add(button("查看订单", "detail"));
                break;
        }
        item.put("buttonInfos", exposed);
        item.put("exposedButtonInfos", FlightModule.copy(exposed));
        item.put("moreButtonInfos", new JSONArray());
    }

    /** Deletes a cancelled order from the user's list. */
    static JSONObject deleteOrder(JSONObject order) {
        if (!"cancelled".equals(order.getString("state"))) {
            throw new StandInServer.Failure(400, "该订单不能删除");
        }
        order.put("deleted", true);
        return FlightModule.wrapped(1, "订单已删除", null);
    }

    /** A segment's refund (refundInfo) and rebooked flight (rebookInfos) as FlightOrderSegmentModel reads them. */
    static void afterSales(JSONObject order, JSONObject segment, JSONObject orderSegment, JSONArray tickets) {
        int index = order.getJSONArray("segments").indexOf(segment);
        JSONObject rebooks = order.getJSONObject("rebooks");
        JSONObject rebooked = rebooks == null ? null : rebooks.getJSONObject(String.valueOf(index));
        if (rebooked != null) {
            // the same route: the booked segment's info with the new flight's own values
            JSONObject info = FlightModule.copy(orderSegment.getJSONObject("flightSegmentInfo"));
            String[][] keys = {{"airCompanyCode", "airlineCode"}, {"airCompanyName", "airlineName"}, {"flightNumber", "flightNumber"},
                    {"departAirportCode", "departAirportCode"}, {"departAirportName", "departAirportName"},
                    {"arriveAirportCode", "arriveAirportCode"}, {"arriveAirportName", "arriveAirportName"},
                    {"departTerminal", "departTerminal"}, {"arriveTerminal", "arriveTerminal"}, {"cabinName", "cabinName"},
                    {"departDateTime", "departTime"}, {"arriveDateTime", "arriveTime"}, {"costTime", "costTime"}};
            for (String[] key : keys) {
                info.put(key[0], rebooked.getString(key[1]));
            }
            JSONObject flown = new JSONObject(true);
            flown.put("flightSegmentInfo", info);
            flown.put("passengerTicketInfos", FlightModule.copy(tickets));
            JSONObject resign = new JSONObject(true);
            resign.put("flightSegmentInfo", flown);
            orderSegment.put("rebookInfos", new JSONArray(List.of(resign)));
        }
        JSONObject refunds = order.getJSONObject("refunds");
        JSONObject refund = refunds == null ? null : refunds.getJSONObject(String.valueOf(index));
        if (refund != null) {
            orderSegment.put("refundInfo", FlightModule.copy(refund));
        }
    }

    // ---------------------------------------------------------------- refund

    /** Refunds the chosen passengers' tickets of a ticketed order: per ticket the fare less the refund fee, plus the taxes. */
    static JSONObject returnTicket(JSONObject params) {
        JSONObject order = FlightModule.order(params.getString("orderNumber"));
        if (!"issued".equals(order.getString("state"))) {
            return FlightModule.wrapped(0, "该订单暂不能退票", null);
        }
        JSONArray returned = params.getJSONArray("returnSegments");
        JSONObject taxes = FlightModule.data().getJSONObject("taxes");
        JSONArray current = currentSegments(order);
        JSONObject refunds = new JSONObject(true);
        for (int i = 0; returned != null && i < returned.size(); i++) {
            JSONObject asked = returned.getJSONObject(i);
            int index = asked.getIntValue("sequence") - 1;
            JSONArray names = asked.getJSONArray("passengerNames");
            if (index < 0 || index >= current.size() || names == null || names.isEmpty()) {
                continue;
            }
            for (Object name : names) {
                if (!order.getJSONArray("passengers").toJSONString().contains("\"" + name + "\"")) {
                    return FlightModule.wrapped(0, "乘机人" + name + "不在该订单中", null);
                }
            }
            JSONObject segment = current.getJSONObject(index);
            int fare = segment.getIntValue("fare");
            // the refund page's rule: a voluntary refund pays the fee, a delayed or cancelled flight's is free
            int fee = "2".equals(params.getString("reasonId")) ? 0 : (int) Math.round(fare * shares().getDoubleValue("refundFeeShare") / 10) * 10;
            int tax = taxes.getIntValue("airport") + taxes.getIntValue("fuel");
            int back = (fare - fee + tax) * names.size();
            JSONArray items = new JSONArray();
            items.add(item("票价", fare, names.size(), "人"));
            items.add(item("机建燃油", tax, names.size(), "人"));
            items.add(item("退票手续费", -fee, names.size(), "人"));
            JSONObject detail = new JSONObject(true);
            detail.put("title", segment.getString("flightNumber") + " 退款明细");
            detail.put("priceDetails", items);
            detail.put("totalPrice", back);
            JSONArray passengers = new JSONArray();
            for (Object name : names) {
                JSONObject passenger = new JSONObject(true);
                passenger.put("passengerName", name);
                passenger.put("ticketStatusName", "退票中");
                passengers.add(passenger);
            }
            JSONArray progress = new JSONArray();
            progress.add(step("提交退票申请", LocalDateTime.now().format(TIME)));
            progress.add(step("航空公司审核", "处理中"));
            progress.add(step("退款到账", "审核通过后7个工作日内退回原支付账户"));
            JSONObject refund = new JSONObject(true);
            refund.put("refundStatus", "退票处理中");
            refund.put("refundTotalPrice", back);
            refund.put("refundPassengers", passengers);
            refund.put("refundProgress", progress);
            refund.put("refundDetails", new JSONArray(List.of(detail)));
            refunds.put(String.valueOf(index), refund);
        }
        if (refunds.isEmpty()) {
            return FlightModule.wrapped(0, "请选择退票乘客", null);
        }
        order.put("refunds", refunds);
        order.put("refundReason", params.getString("reasonId"));
        order.put("state", "refunding");
        return FlightModule.wrapped(1, "退票申请已提交", null);
    }

    private static JSONObject item(String title, double price, int count, String unit) {
        JSONObject item = new JSONObject(true);
        item.put("title", title);
        item.put("price", price);
        item.put("count", count);
        item.put("unit", unit);
        return item;
    }

    private static JSONObject step(String key, String value) {
        JSONObject step = new JSONObject(true);
        step.put("key", key);
        step.put("value", value);
        return step;
    }

    // ---------------------------------------------------------------- rebook

    /**
     * What the rebook pages start from (RebookModel): the route and date of the first segment as a
     * flight query, the condition (segment 1, free of charge never) and each passenger, rebookable
     * once the order is ticketed.
     */
    static JSONObject rebookCondition(JSONObject order) {
        boolean issued = "issued".equals(order.getString("state"));
        JSONObject segment = currentSegments(order).getJSONObject(0);
        JSONObject query = new JSONObject(true);
        query.put("departCityCode", segment.getString("departCityCode"));
        query.put("arriveCityCode", segment.getString("arriveCityCode"));
        query.put("fromStation", segment.getString("departCityName"));
        query.put("toStation", segment.getString("arriveCityName"));
        query.put("departDate", segment.getString("departTime").substring(0, 10));
        query.put("roundTrip", false);
        JSONObject info = new JSONObject(true);
        info.put("rebookAble", issued);
        info.put("segmentNo", 1);
        info.put("sequence", 1);
        info.put("rebookDateAfter", LocalDate.now().toString());
        info.put("rebookDateBefore", LocalDate.now().plusDays(89).toString());
        JSONObject conditionSegment = new JSONObject(true);
        conditionSegment.put("segmentNo", 1);
        conditionSegment.put("rebookInfo", info);
        JSONObject condition = new JSONObject(true);
        condition.put("orderNumber", order.getString("orderNumber"));
        condition.put("orderid", order.getString("orderNumber"));
        condition.put("segmentList", new JSONArray(List.of(conditionSegment)));
        JSONArray passengers = new JSONArray();
        for (Object p : order.getJSONArray("passengers")) {
            JSONObject booked = (JSONObject) p;
            String type = booked.getString("passengerType");
            JSONObject passenger = new JSONObject(true);
            passenger.put("passengerName", booked.getString("passengerName"));
            passenger.put("passengerType", type != null && (type.startsWith("儿童") || "CHD".equalsIgnoreCase(type)) ? 2 : 1);
            passenger.put("cardNo", booked.getString("identityNo"));
            passenger.put("cardType", String.valueOf(booked.get("identityType")).matches("\\d+") ? booked.getIntValue("identityType") : 1);
            passenger.put("canRebook", issued);
            passenger.put("unRebookableReason", issued ? "" : "订单出票后方可改签");
            passengers.add(passenger);
        }
        JSONObject model = new JSONObject(true);
        model.put("orderNumber", order.getString("orderNumber"));
        model.put("flightQuery", query);
        model.put("rebookCondition", condition);
        model.put("passengerList", passengers);
        return model;
    }

    /** The order whose rebook terms each user asked last: the rebook flight list's query carries the rebook info, not the order. */
    static final Map<String, String> REBOOKING = new ConcurrentHashMap<>();

    /** On a rebook query, what the rebook to each flight charges per passenger (FlightModel adultChangeFee and its two parts). */
    static JSONObject withChangeFees(JSONObject list, JSONObject params, String owner) {
        JSONObject info = params.getJSONObject("rebookInfo");
        String number = REBOOKING.get(owner);
        if (info == null || number == null) {
            return list;
        }
        JSONObject order = FlightModule.order(number);
        for (String group : new String[]{"productGroupList", "saleOutProductList"}) {
            for (Object f : list.getJSONArray(group)) {
                JSONObject flight = (JSONObject) f;
                JSONObject fees = fees(order, Math.max(1, info.getIntValue("sequence")) - 1, flight.getDoubleValue("adultPrice"));
                flight.put("adultChangeHandlingFee", fees.getIntValue("rebookFee"));
                flight.put("adultChangeUpgradeFee", fees.getIntValue("upgradeFee"));
                flight.put("adultChangeFee", fees.getIntValue("rebookFee") + fees.getIntValue("upgradeFee"));
            }
        }
        return list;
    }

    /** Per passenger: the rebook fee on the old fare and the difference to the new fare when it is higher. */
    private static JSONObject fees(JSONObject order, int index, double newFare) {
        JSONObject old = currentSegments(order).getJSONObject(index);
        int oldFare = old.getIntValue("fare");
        int fee = (int) Math.round(oldFare * shares().getDoubleValue("rebookFeeShare") / 10) * 10;
        int upgrade = (int) Math.max(0, Math.round(newFare) - oldFare);
        int count = order.getJSONArray("passengers").size();
        JSONObject result = new JSONObject(true);
        result.put("rebookFee", fee);
        result.put("upgradeFee", upgrade);
        result.put("passengerCount", count);
        result.put("totalFee", (fee + upgrade) * count);
        result.put("remark", "原航班 " + old.getString("flightNumber") + " 票价 ¥" + oldFare + "，改签费为原票价的"
                + Math.round(shares().getDoubleValue("rebookFeeShare") * 100) + "%");
        return result;
    }

    /** The cost of a rebook to a flight of the fare asked (RebookConfigResult). */
    static JSONObject rebookConfig(JSONObject params) {
        JSONObject order = FlightModule.order(params.getString("orderId"));
        if (!"issued".equals(order.getString("state"))) {
            throw new StandInServer.Failure(400, "订单出票后方可改签");
        }
        return fees(order, Math.max(1, params.getIntValue("sequence")) - 1, params.getDoubleValue("rebookingQueryfee"));
    }

    /**
     * Moves a segment of a ticketed order to another flight of the route on another date, in its
     * cheapest cabin with seats for all passengers; code 2 when the cost is not the one shown.
     */
    static JSONObject rebook(JSONObject params) {
        JSONObject order = FlightModule.order(params.getString("orderNumber"));
        if (!"issued".equals(order.getString("state"))) {
            return FlightModule.wrapped(0, "订单出票后方可改签", null);
        }
        int index = Math.max(1, params.getIntValue("sequence")) - 1;
        JSONObject old = currentSegments(order).getJSONObject(index);
        JSONObject flight = FlightModule.scheduled(params.getString("flightNumber"));
        if (!flight.getString("from").equals(old.getString("departCityCode")) || !flight.getString("to").equals(old.getString("arriveCityCode"))) {
            return FlightModule.wrapped(0, "只能改签至相同航线的航班", null);
        }
        LocalDate date = FlightModule.date(params.getString("departDate"));
        int count = order.getJSONArray("passengers").size();
        JSONObject cheapest = null;
        for (Object c : flight.getJSONArray("cabins")) {
            JSONObject cabin = (JSONObject) c;
            if (FlightModule.seatsLeft(flight, cabin, date) >= count
                    && (cheapest == null || FlightModule.fare(flight, cabin, date) < FlightModule.fare(flight, cheapest, date))) {
                cheapest = cabin;
            }
        }
        if (cheapest == null) {
            return FlightModule.wrapped(0, "该航班余票不足，请选择其他航班", null);
        }
        JSONObject fees = fees(order, index, FlightModule.fare(flight, cheapest, date));
        if (Math.abs(params.getDoubleValue("totalFee") - fees.getDoubleValue("totalFee")) >= 1) {
            return FlightModule.wrapped(2, "改签费用已变动，现需支付¥" + fees.getIntValue("totalFee"), fees);
        }
        JSONObject segment = segment(flight, cheapest, date);
        // the order keeps the fare paid: a cheaper flight refunds no difference, a dearer one was paid up to its fare
        segment.put("fare", Math.max(old.getIntValue("fare"), segment.getIntValue("fare")));
        take(old, -count);
        take(segment, count);
        JSONObject rebooks = order.getJSONObject("rebooks");
        if (rebooks == null) {
            rebooks = new JSONObject(true);
            order.put("rebooks", rebooks);
        }
        rebooks.put(String.valueOf(index), segment);
        order.put("orderPrice", order.getDoubleValue("orderPrice") + fees.getIntValue("totalFee"));
        JSONObject result = new JSONObject(true);
        result.put("orderNumber", order.getString("orderNumber"));
        result.put("payPrice", fees.getIntValue("totalFee"));
        return FlightModule.wrapped(1, "改签成功", result);
    }
}
