/*
 * Part of the stand-in server (see StandInServer, FlightModule): the international flight rules
 * (search, policies, cabin check, order, order detail, cancel), computed from the flights of
 * stubs/standin/data/flight.json marked international and the orders made while it runs.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class FlightGlobalRules {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    private FlightGlobalRules() {
    }

    static Object rule(String name, JSONObject params, StandInServer.Request request) {
        switch (name) {
            case "global_flightListSearch":
                return search(params);
            case "global_flightDetailSearch":
                return policies(params);
            case "global_cabinDetailSearch":
                return cabinCheck(params);
            case "global_createOrder":
                return createOrder(params, request);
            case "global_getOrder":
                return order(params.getString("orderNumber"));
            default:
                Object monitors = FlightMonitorRules.rule(name, params, request);
                return monitors != null ? monitors : FlightInvoiceRules.rule(name, params, request);
        }
    }

    /** The route token names a flight and a date: "FM833|2026-12-20". */
    private static String token(JSONObject flight, LocalDate date) {
        return flight.getString("flightNumber") + "|" + date;
    }

    private static JSONObject airport(String code, String terminal) {
        JSONObject city = FlightModule.city(code);
        JSONObject airport = new JSONObject(true);
        airport.put("airportShortName", FlightModule.airportName(code));
        airport.put("cityName", city == null ? code : city.getString("cityName"));
        airport.put("buildingShortName", terminal);
        return airport;
    }

    /** Adult fare + taxes of the flight's first cabin on the date. */
    private static JSONObject policy(JSONObject flight, LocalDate date, JSONObject cabin) {
        int fare = FlightModule.fare(flight, cabin, date);
        int tax = FlightModule.data().getJSONObject("taxes").getIntValue("airport");
        JSONObject policy = new JSONObject(true);
        policy.put("vendorCode", "ZT");
        policy.put("displayName", cabin.getString("name"));
        policy.put("classDisplayRemark", cabin.getString("name"));
        policy.put("avgPrice", fare);
        policy.put("avgSalePrice", fare);
        policy.put("avgTax", tax);
        policy.put("currency", "CNY");
        policy.put("quantity", FlightModule.seatsLeft(flight, cabin, date));
        policy.put("routeSearchToken", token(flight, date) + "|" + cabin.getString("code"));
        policy.put("penaltiesKey", token(flight, date));
        policy.put("priceList", new JSONArray());
        policy.put("grades", new JSONArray());
        policy.put("airlineInfo", new JSONArray());
        return policy;
    }

    /** The international flights between the first segment's cities on its date, all in one answer (timeline 0). */
    private static JSONObject search(JSONObject params) {
        JSONObject segment = params.getJSONArray("segmentList").getJSONObject(Math.max(0, params.getIntValue("tripSegmentNo") - 1));
        String from = segment.getJSONObject("departCity").getString("cityCode");
        String to = segment.getJSONObject("arriveCity").getString("cityCode");
        LocalDate date = FlightModule.date(segment.getString("departDate"));
        JSONArray groups = new JSONArray();
        for (JSONObject flight : FlightModule.schedule(from, to)) {
            JSONObject cabin = flight.getJSONArray("cabins").getJSONObject(0);
            if (FlightModule.seatsLeft(flight, cabin, date) <= 0) {
                continue;
            }
            LocalDateTime depart = LocalDateTime.of(date, LocalTime.parse(flight.getString("depart")));
            LocalDateTime arrive = depart.plusMinutes(flight.getIntValue("minutes"));
            JSONObject time = new JSONObject(true);
            time.put("departDate", depart.format(TIME));
            time.put("arriveDate", arrive.format(TIME));
            time.put("duration", flight.getIntValue("minutes") / 60 + "h" + flight.getIntValue("minutes") % 60 + "m");
            JSONObject basic = new JSONObject(true);
            basic.put("airlineCode", flight.getString("airlineCode"));
            basic.put("airlineShortName", flight.getString("airlineName"));
            basic.put("flightNo", flight.getString("flightNumber"));
            JSONObject leg = new JSONObject(true);
            leg.put("basicInfo", basic);
            leg.put("departAirportInfo", airport(flight.getString("fromAirport"), flight.getString("fromTerminal")));
            leg.put("arriveAirportInfo", airport(flight.getString("toAirport"), flight.getString("toTerminal")));
            leg.put("dateInfo", time);
            JSONObject craft = new JSONObject(true);
            craft.put("craftSizeStr", flight.getString("craftSize"));
            craft.put("craftDisplayStr", flight.getString("craft"));
            leg.put("craftInfo", craft);
            leg.put("intlStopCityItemList", new JSONArray());
            JSONObject group = new JSONObject(true);
            group.put("segmentNo", segment.getIntValue("segmentNo") == 0 ? 1 : segment.getIntValue("segmentNo"));
            JSONObject listed = policy(flight, date, cabin);
            // the list labels its price 含税价: the fare with the taxes
            listed.put("avgSalePrice", listed.getIntValue("avgSalePrice") + listed.getIntValue("avgTax"));
            group.put("policyInfo", listed);
            group.put("flightList", new JSONArray(java.util.List.of(leg)));
            group.put("travelTime", FlightModule.copy(time));
            group.put("changeCityList", new JSONArray());
            group.put("areasetInfos", new JSONArray());
            groups.add(group);
        }
        JSONObject rate = new JSONObject();
        rate.put("timeline", 0);
        rate.put("processBar", 100);
        rate.put("partitionSearchToken", "");
        JSONObject response = new JSONObject(true);
        response.put("searchCriteriaToken", from + "-" + to + "|" + date);
        response.put("transactionID", "T" + from + to + date);
        response.put("productGroupList", groups);
        response.put("transferPreferenceProductList", new JSONArray());
        response.put("transferRecommendProductList", new JSONArray());
        response.put("partitionSearchRateInfo", rate);
        return response;
    }

    private static JSONObject flightOf(String routeToken) {
        return FlightModule.scheduled(routeToken.split("\\|")[0]);
    }

    /** One policy per cabin of the flight the route token names. */
    private static JSONObject policies(JSONObject params) {
        String token = params.getString("routeSearchToken");
        if (token == null && params.getJSONArray("searchInfoList") != null && !params.getJSONArray("searchInfoList").isEmpty()) {
            token = params.getJSONArray("searchInfoList").getJSONObject(0).getString("routeSearchToken");
        }
        if (token == null) {
            throw new StandInServer.Failure(400, "航班信息有误，请重新查询");
        }
        JSONObject flight = flightOf(token);
        LocalDate date = LocalDate.parse(token.split("\\|")[1]);
        JSONArray list = new JSONArray();
        JSONArray cabins = flight.getJSONArray("cabins");
        for (int i = 0; i < cabins.size(); i++) {
            if (FlightModule.seatsLeft(flight, cabins.getJSONObject(i), date) > 0) {
                list.add(policy(flight, date, cabins.getJSONObject(i)));
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("policyInfoList", list);
        JSONObject response = new JSONObject(true);
        response.put("productDetail", detail);
        response.put("searchCriteriaToken", params.getString("searchCriteriaToken"));
        return response;
    }

    /** 1 with the policy as it is now (fare, taxes, seats left) while its cabin has seats, 21 (sold out) otherwise. */
    private static JSONObject cabinCheck(JSONObject params) {
        String token = params.getString("routeSearchToken");
        String[] parts = token == null ? new String[0] : token.split("\\|");
        if (parts.length < 3) {
            return FlightModule.wrapped(21, "舱位已售完", null);
        }
        JSONObject flight = flightOf(token);
        int left = FlightModule.seatsLeft(flight, FlightModule.cabin(flight, parts[2]), LocalDate.parse(parts[1]));
        if (left <= 0) {
            return FlightModule.wrapped(21, "舱位已售完", null);
        }
        JSONObject checked = new JSONObject();
        checked.put("policyInfo", policy(flight, LocalDate.parse(parts[1]), FlightModule.cabin(flight, parts[2])));
        return FlightModule.wrapped(1, "", checked);
    }

    private static JSONObject createOrder(JSONObject params, StandInServer.Request request) {
        JSONArray passengers = params.getJSONArray("passengerList");
        String token = params.getString("routeSearchToken");
        if (passengers == null || passengers.isEmpty()) {
            return FlightModule.wrapped(-10, "请添加乘机人", null);
        }
        if (params.getString("contactPhone") == null || !params.getString("contactPhone").matches("1\\d{10}")) {
            return FlightModule.wrapped(-10, "请填写正确的联系手机", null);
        }
        String[] parts = token == null ? new String[0] : token.split("\\|");
        if (parts.length < 3) {
            return FlightModule.wrapped(-4, "航班信息有误，请重新查询", null);
        }
        JSONObject flight = flightOf(token);
        JSONObject cabin = FlightModule.cabin(flight, parts[2]);
        LocalDate date = LocalDate.parse(parts[1]);
        JSONObject policy = policy(flight, date, cabin);
        double each = policy.getDoubleValue("avgSalePrice") + policy.getDoubleValue("avgTax");
        String number = "I" + (30000000 + NEXT_ORDER.getAndIncrement());
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", number);
        order.put("owner", FlightModule.owner(params, request));
        order.put("orderState", "待支付");
        order.put("orderPrice", each * passengers.size());
        order.put("payFlag", true);
        order.put("cancelFlag", true);
        order.put("lastPayTime", LocalDateTime.now().plusMinutes(30).format(TIME));
        order.put("payTypes", FlightModule.payTypes());
        JSONObject item = new JSONObject(true);
        item.put("title", flight.getString("flightNumber") + " " + cabin.getString("name"));
        item.put("price", each);
        item.put("count", passengers.size());
        item.put("unit", "人");
        JSONObject price = new JSONObject(true);
        price.put("title", "订单总额");
        price.put("priceDetails", new JSONArray(java.util.List.of(item)));
        price.put("totalPrice", each * passengers.size());
        order.put("priceInfos", new JSONArray(java.util.List.of(price)));
        ORDERS.put(number, order);
        JSONObject result = new JSONObject();
        result.put("orderNumber", number);
        return FlightModule.wrapped(1, "", result);
    }

    private static JSONObject order(String number) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return order;
    }

    /** Cancels an unpaid international order (flight_cancelOrder serves both kinds); false when it is not one. */
    static boolean cancel(String number) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            return false;
        }
        order.put("orderState", "已取消");
        order.put("payFlag", false);
        order.put("cancelFlag", false);
        return true;
    }
}
