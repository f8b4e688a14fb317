/*
 * Part of the stand-in server (see StandInServer): the flight part's rules (the app sends every
 * flight call through the rules script), computed from stubs/standin/data/flight.json (cities,
 * scheduled flights with their cabins, taxes, a price factor per weekday) and what users created
 * while it runs (orders, seats sold, refunds).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FlightModule implements StandInServer.Module {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Orders by number, in the order they were made. */
    static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<>();
    /** Seats sold, by flight number|date|cabin code. */
    static final Map<String, Integer> SOLD = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    static {
        FlightAfterSales.seed(ORDERS);
    }

    @Override
    public Object handle(StandInServer.Request request) {
        return null;
    }

    @Override
    public Object rule(String name, JSONObject params, StandInServer.Request request) {
        switch (name) {
            case "flight_flightAirportList":
                return data().getJSONArray("cities");
            case "flight_getFlightLowestPrice":
                return lowestPrices(params);
            case "flight_doFlightPigSearch":
                return new JSONArray();
            case "flight_getFlightList":
                return FlightAfterSales.withChangeFees(FlightMonitorRules.withGrabTypes(flightList(params)), params, owner(request.json, request));
            case "flight_getFlightDetail":
                return flightDetail(params);
            case "flight_getCabinDetail":
                return cabinDetail(params);
            case "flight_favCheck":
                return favCheck(params);
            case "flight_bookVerify":
                return bookVerify(params, request);
            case "flight_createOrder":
                return createOrder(params, request);
            case "flight_getOrderList":
                return orderList(request);
            case "flight_orderDetail":
                return FlightInvoiceRules.withInvoice(orderDetail(order(params.getString("orderNumber"))));
            case "flight_cancelOrder":
                return cancelOrder(params);
            case "flight_flightRefundCondition":
                return refundCondition(order(params.getString("orderNumber")));
            case "flight_returnTicket":
                return FlightAfterSales.returnTicket(params);
            case "flight_flightRebookCondition":
                FlightAfterSales.REBOOKING.put(owner(request.json, request), params.getString("orderNumber"));
                return FlightAfterSales.rebookCondition(order(params.getString("orderNumber")));
            case "flight_queryFlightRebookingConfig":
                return FlightAfterSales.rebookConfig(params);
            case "flight_rebook":
                return FlightAfterSales.rebook(params);
            case "flight_getChatScence":
                return chatScene(order(params.getString("orderNumber")));
            case "flight_deleteOrder":
                return FlightAfterSales.deleteOrder(order(params.getString("orderNumber")));
            default:
                Object home = FlightHomeRules.rule(name, params);
                return home != null ? home : FlightGlobalRules.rule(name, params, request);
        }
    }

    static JSONObject data() {
        return StandInServer.Data.load("flight");
    }

    // ---------------------------------------------------------------- flights and prices

    static JSONObject city(String code) {
        JSONArray cities = data().getJSONArray("cities");
        for (int i = 0; i < cities.size(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getString("cityCode").equals(code) || city.getString("airportCode").equals(code)) {
                return city;
            }
        }
        return null;
    }

    static String airportName(String airportCode) {
        JSONArray cities = data().getJSONArray("cities");
        for (int i = 0; i < cities.size(); i++) {
            if (cities.getJSONObject(i).getString("airportCode").equals(airportCode)) {
                return cities.getJSONObject(i).getString("airportName");
            }
        }
        return airportCode;
    }

    /** The scheduled flights between two cities (any airport of each). */
    static List<JSONObject> schedule(String from, String to) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray flights = data().getJSONArray("flights");
        for (int i = 0; i < flights.size(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            if (flight.getString("from").equals(from) && flight.getString("to").equals(to)) {
                found.add(flight);
            }
        }
        return found;
    }

    static JSONObject scheduled(String flightNumber) {
        JSONArray flights = data().getJSONArray("flights");
        for (int i = 0; i < flights.size(); i++) {
            if (flights.getJSONObject(i).getString("flightNumber").equals(flightNumber)) {
                return flights.getJSONObject(i);
            }
        }
        throw new StandInServer.Failure(404, "no such flight: " + flightNumber);
    }

    static JSONObject cabin(JSONObject flight, String code) {
        JSONArray cabins = flight.getJSONArray("cabins");
        for (int i = 0; i < cabins.size(); i++) {
            if (cabins.getJSONObject(i).getString("code").equals(code)) {
                return cabins.getJSONObject(i);
            }
        }
        return cabins.getJSONObject(0);
    }

    /** The adult fare of a cabin on a date: the flight's price × the cabin's factor × the weekday's factor, to 10. */
    static int fare(JSONObject flight, JSONObject cabin, LocalDate date) {
        double day = data().getJSONArray("dayFactors").getDoubleValue(date.getDayOfWeek().getValue() - 1);
        return (int) Math.round(flight.getIntValue("price") * cabin.getDoubleValue("factor") * day / 10) * 10;
    }

    static int seatsLeft(JSONObject flight, JSONObject cabin, LocalDate date) {
        Integer sold = SOLD.get(flight.getString("flightNumber") + "|" + date + "|" + cabin.getString("code"));
        return cabin.getIntValue("seats") - (sold == null ? 0 : sold);
    }

    static LocalDate date(String value) {
        return LocalDate.parse(value.trim().substring(0, 10));
    }

    /** A flight on a date as FlightModel reads it, its cabins (CabinSimpleModel) with fares and seats left. */
    static JSONObject flightOn(JSONObject flight, LocalDate date) {
        JSONObject from = city(flight.getString("from"));
        JSONObject to = city(flight.getString("to"));
        LocalDateTime depart = LocalDateTime.of(date, LocalTime.parse(flight.getString("depart")));
        LocalDateTime arrive = depart.plusMinutes(flight.getIntValue("minutes"));
        JSONObject model = new JSONObject(true);
        model.put("flightNumber", flight.getString("flightNumber"));
        model.put("airlineCode", flight.getString("airlineCode"));
        model.put("airlineName", flight.getString("airlineName"));
        model.put("airlineFullName", flight.getString("airlineName"));
        model.put("departCityCode", from.getString("cityCode"));
        model.put("departCityName", from.getString("cityName"));
        model.put("departAirportCode", flight.getString("fromAirport"));
        model.put("departAirportName", airportName(flight.getString("fromAirport")));
        model.put("departAirportShortName", airportName(flight.getString("fromAirport")));
        model.put("departTerminal", flight.getString("fromTerminal"));
        model.put("arriveCityCode", to.getString("cityCode"));
        model.put("arriveCityName", to.getString("cityName"));
        model.put("arriveAirportCode", flight.getString("toAirport"));
        model.put("arriveAirportName", airportName(flight.getString("toAirport")));
        model.put("arriveAirportShortName", airportName(flight.getString("toAirport")));
        model.put("arriveTerminal", flight.getString("toTerminal"));
        model.put("departTime", depart.format(TIME));
        model.put("arriveTime", arrive.format(TIME));
        model.put("costTimeInMinutes", flight.getIntValue("minutes"));
        model.put("costTime", flight.getIntValue("minutes") / 60 + "h" + flight.getIntValue("minutes") % 60 + "m");
        model.put("stopType", 0);
        JSONObject craft = new JSONObject(true);
        craft.put("typeName", flight.getString("craft"));
        craft.put("typeSize", flight.getString("craftSize"));
        model.put("aircraftType", craft);
        model.put("hasChildTicket", true);
        model.put("hasBabyTicket", true);
        JSONObject taxes = data().getJSONObject("taxes");
        JSONArray cabins = new JSONArray();
        double lowest = 0;
        JSONArray scheduledCabins = flight.getJSONArray("cabins");
        for (int i = 0; i < scheduledCabins.size(); i++) {
            JSONObject cabin = scheduledCabins.getJSONObject(i);
            int fare = fare(flight, cabin, date);
            int left = seatsLeft(flight, cabin, date);
            JSONObject simple = new JSONObject(true);
            simple.put("cabinCode", cabin.getString("code"));
            simple.put("cabinName", cabin.getString("name"));
            simple.put("productTag", cabin.getString("name"));
            simple.put("isEconomy", cabin.getDoubleValue("factor") <= 1.0);
            simple.put("inventory", left);
            simple.put("price", fare);
            simple.put("adultOriginPrice", fare);
            simple.put("childPrice", Math.round(fare * taxes.getDoubleValue("childShare")));
            simple.put("babyPrice", Math.round(fare * taxes.getDoubleValue("babyShare")));
            simple.put("discount", String.format("%.1f折", Math.min(10.0, 10.0 * fare / (flight.getIntValue("price") * cabin.getDoubleValue("factor") * 1.3))));
            simple.put("productCode", flight.getString("flightNumber") + "-" + cabin.getString("code"));
            simple.put("productType", "1");
            simple.put("hasChildTicket", true);
            simple.put("hasBabyTicket", true);
            simple.put("rescheduleRefundRemark", "起飞前可免费退改");
            if (left > 0) {
                cabins.add(simple);
                if (lowest == 0 || fare < lowest) {
                    lowest = fare;
                }
            }
        }
        model.put("cabinList", cabins);
        model.put("adultPrice", lowest);
        model.put("childPrice", Math.round(lowest * taxes.getDoubleValue("childShare")));
        model.put("babyPrice", Math.round(lowest * taxes.getDoubleValue("babyShare")));
        return model;
    }

    /** The lowest adult fare on each of the next 180 days between the two cities; the cheapest days are marked lowest. */
    private static JSONArray lowestPrices(JSONObject params) {
        List<JSONObject> flights = schedule(params.getString("departCityCode"), params.getString("arriveCityCode"));
        JSONArray days = new JSONArray();
        if (flights.isEmpty()) {
            return days;
        }
        LocalDate today = LocalDate.now();
        int min = Integer.MAX_VALUE;
        List<int[]> prices = new ArrayList<>();
        for (int d = 0; d < 180; d++) {
            LocalDate date = today.plusDays(d);
            int lowest = Integer.MAX_VALUE;
            for (JSONObject flight : flights) {
                JSONArray cabins = flight.getJSONArray("cabins");
                for (int i = 0; i < cabins.size(); i++) {
                    if (seatsLeft(flight, cabins.getJSONObject(i), date) > 0) {
                        lowest = Math.min(lowest, fare(flight, cabins.getJSONObject(i), date));
                    }
                }
            }
            prices.add(new int[]{d, lowest});
            min = Math.min(min, lowest);
        }
        for (int[] price : prices) {
            if (price[1] == Integer.MAX_VALUE) {
                continue;
            }
            JSONObject day = new JSONObject(true);
            day.put("flightDate", today.plusDays(price[0]).toString());
            day.put("price", String.valueOf(price[1]));
            day.put("lowest", price[1] == min);
            days.add(day);
        }
        return days;
    }

    /** The flights between the query's cities on its date that still have seats (FlightListResponse). */
    private static JSONObject flightList(JSONObject params) {
        LocalDate date = date(params.getString("departDate"));
        JSONArray products = new JSONArray();
        JSONArray soldOut = new JSONArray();
        for (JSONObject flight : schedule(params.getString("departCityCode"), params.getString("arriveCityCode"))) {
            JSONObject model = flightOn(flight, date);
            (model.getJSONArray("cabinList").isEmpty() ? soldOut : products).add(model);
        }
        JSONObject response = new JSONObject(true);
        response.put("remark", "");
        response.put("productGroupList", products);
        response.put("saleOutProductList", soldOut);
        response.put("transferPreferenceProductList", new JSONArray());
        response.put("transferRecommendProductList", new JSONArray());
        response.put("cabinCombinations", new JSONArray());
        return response;
    }

    /** A copy, so that no object appears twice in an answer (the serialiser would write a reference for it). */
    @SuppressWarnings("unchecked")
    static <T> T copy(T value) {
        return value == null ? null : (T) JSON.parse(JSON.toJSONString(value));
    }

    static JSONObject wrapped(int code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", code);
        answer.put("resultMessage", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    /** A flight's overview and its cabins with seats (FlightDetailModel), for the first segment asked. */
    private static JSONObject flightDetail(JSONObject params) {
        JSONObject segment = params.getJSONArray("flightSegments").getJSONObject(0);
        JSONObject flight = flightOn(scheduled(segment.getString("flightNumber")), date(segment.getString("departDate")));
        JSONObject detail = new JSONObject(true);
        detail.put("flightOverview", flight);
        JSONArray cabins = copy(flight.getJSONArray("cabinList"));
        JSONObject grab = params.getBooleanValue("queryGrabPrice") ? FlightMonitorRules.grabCabin(flight) : null;
        if (grab != null) {
            cabins.add(grab);
        }
        detail.put("cabinList", cabins);
        return wrapped(1, "", detail);
    }

    /** The chosen cabin of each segment with its prices (CabinDetailListModel); code 0 when a cabin has no seat left. */
    private static JSONObject cabinDetail(JSONObject params) {
        JSONArray segments = params.getJSONArray("flightSegments");
        JSONObject taxes = data().getJSONObject("taxes");
        JSONArray details = new JSONArray();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < segments.size(); i++) {
            JSONObject segment = segments.getJSONObject(i);
            JSONObject flight = scheduled(segment.getString("flightNumber"));
            LocalDate date = date(segment.getString("departDate"));
            JSONObject cabin = cabin(flight, segment.getString("cabinCode"));
            boolean grab = String.valueOf(segment.getString("productCode")).endsWith(FlightMonitorRules.GRAB);
            if (seatsLeft(flight, cabin, date) <= 0 && !grab) {
                return wrapped(0, "舱位已售完，请重新查询", null);
            }
            int fare = fare(flight, cabin, date);
            JSONObject overview = flightOn(flight, date);
            JSONObject cabinOverview = grab ? FlightMonitorRules.grabCabin(overview) : null;
            for (Object c : overview.getJSONArray("cabinList")) {
                if (((JSONObject) c).getString("cabinCode").equals(cabin.getString("code"))) {
                    cabinOverview = (JSONObject) c;
                }
            }
            JSONObject detail = new JSONObject(true);
            detail.put("routeIndex", i);
            detail.put("flightOverview", overview);
            detail.put("cabinOverview", copy(cabinOverview));
            detail.put("adultMarketPrice", fare);
            detail.put("adultFarePrice", fare);
            detail.put("adultOriginPrice", fare);
            detail.put("adultAirportTaxPrice", taxes.getIntValue("airport"));
            detail.put("adultFuelPrice", taxes.getIntValue("fuel"));
            detail.put("childMarketPrice", Math.round(fare * taxes.getDoubleValue("childShare")));
            detail.put("childFarePrice", Math.round(fare * taxes.getDoubleValue("childShare")));
            detail.put("babyMarketPrice", Math.round(fare * taxes.getDoubleValue("babyShare")));
            detail.put("babyFarePrice", Math.round(fare * taxes.getDoubleValue("babyShare")));
            detail.put("cabinCodeForChild", cabin.getString("code"));
            detail.put("cabinCodeForBaby", cabin.getString("code"));
            detail.put("minPassengerNum", 1);
            detail.put("maxPassengerNum", grab ? 9 : Math.min(9, seatsLeft(flight, cabin, date)));
            details.add(detail);
            token.append(token.length() == 0 ? "" : ",").append(flight.getString("flightNumber")).append('|').append(date).append('|').append(cabin.getString("code"))
                    .append(grab ? FlightMonitorRules.GRAB : "");
        }
        JSONObject list = new JSONObject(true);
        list.put("cabinDetailList", details);
        if (segments.size() == 1) {
            list.put("productType", 1); // one way: the pay screen's ticket (and the page after payment) shows its flight
        }
        list.put("favToken", token.toString());
        list.put("pataToken", token.toString());
        list.put("mainProductCode", token.toString());
        list.put("supportIdentities", JSONArray.parseArray("[0,1,2]"));
        list.put("needContactDetail", false);
        // the alternatives switch is on: the form offers alternative flights on a grab booking
        list.put("enableAlternative", true);
        list.put("rescheduleRefundRemark", "起飞前可免费退改");
        return wrapped(1, "", list);
    }

    /**
     * Seats left on each segment of the fav token (flight|date|cabin,...); code 2 when one has fewer than the passengers.
     * A grab cabin (marked in the token) needs no free seat: its count is 999, the app's "no limit".
     */
    private static JSONObject favCheck(JSONObject params) {
        JSONArray flights = new JSONArray();
        int passengers = Math.max(1, params.getIntValue("passengerNum"));
        for (String item : params.getString("favToken").split(",")) {
            String[] parts = item.split("\\|");
            JSONObject flight = scheduled(parts[0]);
            int left = item.endsWith(FlightMonitorRules.GRAB) ? 999 : seatsLeft(flight, cabin(flight, parts[2]), LocalDate.parse(parts[1]));
            if (left < passengers) {
                return wrapped(2, "该舱位已售完，请重新选择", null);
            }
            JSONObject seat = new JSONObject();
            seat.put("seatCount", left);
            flights.add(seat);
        }
        JSONObject data = new JSONObject();
        data.put("verifyCheckFlight", flights);
        return wrapped(1, "", data);
    }

    // ---------------------------------------------------------------- orders

    /** The signed-in user's id for the ticket the app sends with a rule, "" for a guest. */
    static String owner(JSONObject params, StandInServer.Request request) {
        String[] names = {"auth", "ticket", "userTicket"};
        for (String name : names) {
            String ticket = params.getString(name);
            if ((ticket == null || ticket.isEmpty()) && request != null) {
                ticket = request.headers.get(name.toLowerCase());
            }
            JSONObject user = ticket == null || ticket.isEmpty() ? null : Users.byTicket(ticket);
            if (user != null) {
                return user.getString("userId");
            }
        }
        return "";
    }

    static JSONObject order(String number) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return order;
    }

    /** A repeat order is an unpaid, not cancelled order of the same passenger on the same flight and date. */
    private static JSONObject bookVerify(JSONObject params, StandInServer.Request request) {
        String owner = owner(params, request);
        JSONArray passengers = params.getJSONArray("bookVerifyPassenger");
        JSONArray flights = params.getJSONArray("bookVerifyFlight");
        for (JSONObject order : ORDERS.values()) {
            if (!order.getString("owner").equals(owner) || !"unpaid".equals(order.getString("state"))) {
                continue;
            }
            for (Object f : flights == null ? new JSONArray() : flights) {
                for (Object p : passengers == null ? new JSONArray() : passengers) {
                    if (order.toJSONString().contains(((JSONObject) f).getString("flightNumber"))
                            && order.toJSONString().contains(((JSONObject) p).getString("cardNo"))) {
                        JSONObject repeat = new JSONObject();
                        repeat.put("orderId", order.getString("orderNumber"));
                        JSONObject data = new JSONObject();
                        data.put("havePaid", false);
                        data.put("repeatOrderStatus", 1);
                        data.put("bookVerifyFlight", new JSONArray(List.of(repeat)));
                        return wrapped(-1, "您已有相同行程的未支付订单", data);
                    }
                }
            }
        }
        return wrapped(1, "", new JSONObject());
    }

    /**
     * Prices the order from the data (not from what the app sends), takes the seats and keeps the order unpaid;
     * a grab order (grabType sent) takes no seat: it waits for one, on its flight or the alternatives sent.
     */
    private static JSONObject createOrder(JSONObject params, StandInServer.Request request) {
        JSONArray passengers = params.getJSONArray("passengers");
        JSONArray segments = params.getJSONArray("flightSegments");
        JSONObject contact = params.getJSONObject("contactInfo");
        if (passengers == null || passengers.isEmpty()) {
            return wrapped(-10, "请添加乘机人", null);
        }
        if (contact == null || contact.getString("contactPhone") == null || !contact.getString("contactPhone").matches("1\\d{10}")) {
            return wrapped(-10, "请填写正确的联系手机", null);
        }
        if (segments == null || segments.isEmpty()) {
            return wrapped(-4, "航班信息有误，请重新查询", null);
        }
        JSONObject taxes = data().getJSONObject("taxes");
        int grabType = params.getIntValue("grabType");
        String alternatives = params.getString("alternative");
        double total = 0;
        JSONArray orderSegments = new JSONArray();
        for (int i = 0; i < segments.size(); i++) {
            JSONObject segment = segments.getJSONObject(i);
            JSONObject flight = scheduled(segment.getString("flightNumber"));
            LocalDate date = date(segment.getString("departDateTime"));
            JSONObject cabin = cabin(flight, segment.getString("cabinCode"));
            if (seatsLeft(flight, cabin, date) < passengers.size() && grabType == 0) {
                return wrapped(-11, "该舱位余票不足，请选择其他舱位", null);
            }
            int fare = fare(flight, cabin, date);
            // a grab order prepays the dearest of its flight and the alternatives taken (their grab prices)
            for (String alternative : grabType == 0 || alternatives == null ? new String[0] : alternatives.split(",")) {
                JSONObject grab = FlightMonitorRules.grabCabin(flightOn(scheduled(alternative.split("\\|")[1]), date(alternative)));
                fare = Math.max(fare, grab == null ? 0 : grab.getIntValue("price"));
            }
            for (Object p : passengers) {
                String type = ((JSONObject) p).getString("passengerType");
                double share = "CHD".equalsIgnoreCase(type) || "2".equals(type) ? taxes.getDoubleValue("childShare")
                        : "INF".equalsIgnoreCase(type) || "3".equals(type) ? taxes.getDoubleValue("babyShare") : 1;
                total += Math.round(fare * share) + (share == 1 ? taxes.getIntValue("airport") + taxes.getIntValue("fuel") : 0);
            }
            JSONObject overview = flightOn(flight, date);
            overview.put("cabinCode", cabin.getString("code"));
            overview.put("cabinName", cabin.getString("name"));
            overview.put("fare", fare);
            orderSegments.add(overview);
        }
        // the user's flight coupon chosen on the form (couponNo) comes off the total
        total -= BaseCoupons.deduction(owner(params, request), params.getString("couponNo"), total, 200);
        String sent = params.getString("orderPrice");
        if (sent != null && !sent.isEmpty() && Math.abs(Double.parseDouble(sent) - total) >= 1) {
            JSONObject pay = new JSONObject();
            pay.put("totalPrice", total);
            JSONObject data = new JSONObject();
            data.put("orderPaymentInfo", pay);
            return wrapped(2, "价格已变动，现价" + (int) total + "元", data);
        }
        for (Object s : grabType == 0 ? orderSegments : new JSONArray()) {
            JSONObject segment = (JSONObject) s;
            SOLD.merge(segment.getString("flightNumber") + "|" + segment.getString("departTime").substring(0, 10) + "|"
                    + segment.getString("cabinCode"), passengers.size(), Integer::sum);
        }
        String number = "F" + (20000000 + NEXT_ORDER.getAndIncrement());
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", number);
        order.put("owner", owner(params, request));
        order.put("state", "unpaid");
        order.put("orderTime", LocalDateTime.now().format(TIME));
        order.put("lastPayTime", LocalDateTime.now().plusMinutes(30).format(TIME));
        order.put("orderPrice", total);
        order.put("segments", orderSegments);
        order.put("passengers", passengers);
        order.put("contact", contact);
        if (grabType != 0) {
            order.put("grabType", grabType);
            order.put("alternative", alternatives);
        }
        ORDERS.put(number, order);

        JSONObject pay = new JSONObject(true);
        pay.put("title", orderSegments.getJSONObject(0).getString("departCityName") + "-"
                + orderSegments.getJSONObject(0).getString("arriveCityName"));
        pay.put("totalPrice", total);
        pay.put("lastPayTime", order.getString("lastPayTime"));
        JSONObject result = new JSONObject(true);
        result.put("orderNumber", number);
        result.put("waitSeconds", 0);
        result.put("orderPaymentInfo", pay);
        result.put("payTypes", payTypes());
        result.put("passengerList", copy(passengers));
        return wrapped(1, "", result);
    }

    static JSONArray payTypes() {
        return JSONArray.parseArray("[{\"code\":\"alipay\",\"name\":\"支付宝\",\"isSupport\":true},"
                + "{\"code\":\"weixin\",\"name\":\"微信支付\",\"isSupport\":true}]");
    }

    /** The order's online-help scene: the chat page for this order, its case by the order's state. */
    private static JSONObject chatScene(JSONObject order) {
        String state = order.getString("state");
        int caseNo = "unpaid".equals(state) ? 1 : "cancelled".equals(state) ? 2 : "refunding".equals(state) ? 3 : 4;
        JSONObject scene = new JSONObject();
        scene.put("chatUrl", "https://m.travel.example/webapp/livechath5/chat?GroupCode=zhixingflight&orderID="
                + order.getString("orderNumber") + "&case=" + caseNo);
        return scene;
    }

    static String stateDesc(JSONObject order) {
        switch (order.getString("state")) {
            case "unpaid":
                return "待支付";
            case "cancelled":
                return "已取消";
            case "refunding":
                return "退票中";
            default:
                return "已出票";
        }
    }

    /** The user's orders, newest first (FlightOrderListModel). */
    private static JSONArray orderList(StandInServer.Request request) {
        String owner = owner(request.json, request);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject order : ORDERS.values()) {
            if (order.getString("owner").equals(owner) && !order.getBooleanValue("deleted")) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> b.getString("orderNumber").compareTo(a.getString("orderNumber")));
        JSONArray list = new JSONArray();
        for (JSONObject order : mine) {
            JSONArray segments = FlightAfterSales.currentSegments(order);
            JSONObject first = segments.getJSONObject(0);
            JSONObject item = new JSONObject(true);
            item.put("orderNumber", order.getString("orderNumber"));
            item.put("orderTime", order.getString("orderTime"));
            // a grab order is listed as one (countryMode 2), and opens the grab order's detail
            item.put("countryMode", order.containsKey("grabType") ? 2 : 1);
            item.put("orderState", stateDesc(order));
            item.put("orderType", 1);
            item.put("orderPrice", order.getDoubleValue("orderPrice"));
            item.put("departCityName", first.getString("departCityName"));
            item.put("arriveCityName", first.getString("arriveCityName"));
            item.put("status", "unpaid".equals(order.getString("state")) ? 1 : 0);
            JSONArray itemSegments = new JSONArray();
            for (Object s : segments) {
                JSONObject segment = (JSONObject) s;
                JSONObject model = new JSONObject(true);
                model.put("departCityName", segment.getString("departCityName"));
                model.put("arriveCityName", segment.getString("arriveCityName"));
                model.put("departAirportName", segment.getString("departAirportName"));
                model.put("arriveAirportName", segment.getString("arriveAirportName"));
                model.put("airCompanyName", segment.getString("airlineName"));
                model.put("flightNumber", segment.getString("flightNumber"));
                model.put("cabinName", segment.getString("cabinName"));
                model.put("departDateTime", segment.getString("departTime"));
                model.put("arriveDateTime", segment.getString("arriveTime"));
                itemSegments.add(model);
            }
            item.put("flightSegments", itemSegments);
            JSONObject grab = grabOrder(order.getString("orderNumber"), owner);
            if (grab != null) {
                JSONObject info = new JSONObject(true);
                info.put("departCityName", grab.getString("departureCityName"));
                info.put("arriveCityName", grab.getString("arrivalCityName"));
                info.put("preferences1", grab.getString("departureDateRange"));
                info.put("preferences2", grab.getString("specifiedFlightNumbers"));
                item.put("grabOrderInfo", info);
            }
            FlightAfterSales.buttons(order, item);
            list.add(item);
        }
        return list;
    }

    /**
     * The user's grab order as its detail page reads it (FlightGrabOrderDetailModel, a FlightMonitor): route,
     * the days and flights it grabs (its own and the alternatives taken), the fare prepaid and its state;
     * null when the number is no grab order of the user.
     */
    static JSONObject grabOrder(String number, String owner) {
        JSONObject order = number == null ? null : ORDERS.get(number);
        if (order == null || !order.containsKey("grabType") || !order.getString("owner").equals(owner)) {
            return null;
        }
        JSONObject first = order.getJSONArray("segments").getJSONObject(0);
        List<String> days = new ArrayList<>(List.of(first.getString("departTime").substring(0, 10)));
        StringBuilder flights = new StringBuilder(first.getString("flightNumber"));
        String alternatives = order.getString("alternative");
        for (String alternative : alternatives == null ? new String[0] : alternatives.split(",")) {
            String day = alternative.substring(0, 10);
            if (!days.contains(day)) {
                days.add(day);
            }
            flights.append(',').append(alternative.split("\\|")[1]);
        }
        JSONObject grab = new JSONObject(true);
        grab.put("orderNumber", number);
        grab.put("departureCityName", first.getString("departCityName"));
        grab.put("arrivalCityName", first.getString("arriveCityName"));
        grab.put("departureDateRange", String.join(",", days));
        grab.put("specifiedFlightNumbers", flights.toString());
        grab.put("acceptablePrice", first.getIntValue("fare"));
        grab.put("totalAmount", order.getDoubleValue("orderPrice"));
        grab.put("statusDesc", stateDesc(order));
        return grab;
    }

    /** One order as FlightOrderDetailModel reads it. */
    private static JSONObject orderDetail(JSONObject order) {
        boolean unpaid = "unpaid".equals(order.getString("state"));
        JSONObject detail = new JSONObject(true);
        detail.put("orderNumber", order.getString("orderNumber"));
        detail.put("orderType", 1);
        detail.put("orderPrice", order.getDoubleValue("orderPrice"));
        detail.put("orderStateDesc", stateDesc(order));
        detail.put("lastPayTime", unpaid ? order.getString("lastPayTime") : "");
        detail.put("cancelFlag", unpaid);
        detail.put("payFlag", unpaid);
        detail.put("deleteFlag", "cancelled".equals(order.getString("state")));
        detail.put("vendorName", "");
        detail.put("vendorOrderNumber", order.getString("orderNumber"));
        detail.put("payTypes", payTypes());
        JSONObject taxes = data().getJSONObject("taxes");
        JSONArray segments = new JSONArray();
        JSONArray items = new JSONArray();
        for (Object s : order.getJSONArray("segments")) {
            JSONObject segment = (JSONObject) s;
            JSONObject info = new JSONObject(true);
            info.put("airCompanyCode", segment.getString("airlineCode"));
            info.put("airCompanyName", segment.getString("airlineName"));
            info.put("flightNumber", segment.getString("flightNumber"));
            info.put("departCityCode", segment.getString("departCityCode"));
            info.put("departCityName", segment.getString("departCityName"));
            info.put("arriveCityCode", segment.getString("arriveCityCode"));
            info.put("arriveCityName", segment.getString("arriveCityName"));
            info.put("departAirportCode", segment.getString("departAirportCode"));
            info.put("departAirportName", segment.getString("departAirportName"));
            info.put("arriveAirportCode", segment.getString("arriveAirportCode"));
            info.put("arriveAirportName", segment.getString("arriveAirportName"));
            info.put("departTerminal", segment.getString("departTerminal"));
            info.put("arriveTerminal", segment.getString("arriveTerminal"));
            info.put("cabinName", segment.getString("cabinName"));
            info.put("departDateTime", segment.getString("departTime"));
            info.put("arriveDateTime", segment.getString("arriveTime"));
            info.put("costTime", segment.getString("costTime"));
            JSONArray tickets = new JSONArray();
            for (Object p : order.getJSONArray("passengers")) {
                JSONObject passenger = (JSONObject) p;
                JSONObject ticket = new JSONObject(true);
                ticket.put("passengerName", passenger.getString("passengerName"));
                ticket.put("passengerType", passenger.getString("passengerType"));
                ticket.put("passportType", passenger.getString("identityType"));
                ticket.put("passportCode", passenger.getString("identityNo"));
                ticket.put("ticketStatusName", stateDesc(order));
                tickets.add(ticket);
            }
            JSONObject orderSegment = new JSONObject(true);
            orderSegment.put("flightSegmentInfo", info);
            orderSegment.put("passengerTicketInfos", tickets);
            FlightAfterSales.afterSales(order, segment, orderSegment, tickets);
            segments.add(orderSegment);
            JSONObject fare = new JSONObject(true);
            fare.put("title", segment.getString("flightNumber") + " 票价");
            fare.put("price", segment.getIntValue("fare"));
            fare.put("count", order.getJSONArray("passengers").size());
            fare.put("unit", "人");
            items.add(fare);
        }
        JSONObject tax = new JSONObject(true);
        tax.put("title", "机建燃油");
        tax.put("price", taxes.getIntValue("airport") + taxes.getIntValue("fuel"));
        tax.put("count", order.getJSONArray("passengers").size() * order.getJSONArray("segments").size());
        tax.put("unit", "份");
        items.add(tax);
        JSONObject price = new JSONObject(true);
        price.put("title", "订单总额");
        price.put("priceDetails", items);
        price.put("totalPrice", order.getDoubleValue("orderPrice"));
        detail.put("priceInfos", new JSONArray(List.of(price)));
        detail.put("flightSegments", segments);
        return detail;
    }

    /** Cancels an unpaid order and gives its seats back (a grab order took none). */
    static JSONObject cancelOrder(JSONObject params) {
        if (FlightGlobalRules.cancel(params.getString("orderNumber"))) {
            return wrapped(1, "订单已取消", null);
        }
        JSONObject order = order(params.getString("orderNumber"));
        if (!"unpaid".equals(order.getString("state"))) {
            throw new StandInServer.Failure(400, "订单当前状态不能取消");
        }
        order.put("state", "cancelled");
        for (Object s : order.containsKey("grabType") ? new JSONArray() : order.getJSONArray("segments")) {
            JSONObject segment = (JSONObject) s;
            SOLD.merge(segment.getString("flightNumber") + "|" + segment.getString("departTime").substring(0, 10) + "|"
                    + segment.getString("cabinCode"), -order.getJSONArray("passengers").size(), Integer::sum);
        }
        return wrapped(1, "订单已取消", null);
    }

    /** Refund reasons and, per segment, each passenger's ticket: refundable once the ticket is issued. */
    private static JSONObject refundCondition(JSONObject order) {
        boolean issued = "issued".equals(order.getString("state"));
        JSONObject condition = new JSONObject(true);
        condition.put("reasonList", JSONArray.parseArray("[{\"reasonId\":\"1\",\"resonDesc\":\"自愿退票\"},"
                + "{\"reasonId\":\"2\",\"resonDesc\":\"航班延误或取消\"}]"));
        JSONArray segments = new JSONArray();
        for (Object s : FlightAfterSales.currentSegments(order)) {
            JSONObject segment = (JSONObject) s;
            JSONArray tickets = new JSONArray();
            for (Object p : order.getJSONArray("passengers")) {
                JSONObject ticket = new JSONObject(true);
                ticket.put("passengerName", ((JSONObject) p).getString("passengerName"));
                ticket.put("canRefund", issued);
                ticket.put("stateDesc", stateDesc(order));
                tickets.add(ticket);
            }
            JSONObject refund = new JSONObject(true);
            refund.put("refundPolicy", segment.getString("flightNumber") + " 自愿退票收取票价"
                    + Math.round(100 * data().getJSONObject("afterSales").getDoubleValue("refundFeeShare")) + "%手续费，航班延误或取消免费退票");
            refund.put("ticketList", tickets);
            segments.add(refund);
        }
        condition.put("segmentList", segments);
        return condition;
    }
}
