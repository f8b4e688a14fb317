/*
 * Part of the stand-in server (see StandInServer): the ship part's calls, computed from
 * stubs/standin/data/ship.json and what users created while it runs. The ship API
 * (http://m.ship.example and https://m.ship-api.example, /restapi/ship/app/index.php) takes the call
 * from the query ("param", and "method" under /api/home) and its fields from the JSON body; it answers
 * {"code":1,"message":..,"data":..} (coupons under "return"), code -96 when an order call has no
 * signed-in user. Sailings run every day of a line's sale period; seats left are the data's count
 * less the tickets of the orders kept for that sailing and day.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ShipModule implements StandInServer.Module {
    private static final String PATH = "/restapi/ship/app/index.php";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Orders made while the server runs, by order number. */
    private static final Map<String, JSONObject> ORDERS = new LinkedHashMap<>();
    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(1);

    private static JSONObject data() {
        return StandInServer.Data.load("ship");
    }

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        if (!request.host.endsWith("ship.example") && !request.host.endsWith("ship-api.example")
                || !PATH.equals(request.path)) {
            return null;
        }
        String param = request.params.getOrDefault("param", "");
        String method = request.params.getOrDefault("method", "");
        JSONObject body = request.json;
        synchronized (ORDERS) {
            switch (param + (method.isEmpty() ? "" : "#" + method)) {
                case "/api/home#app.getShipLine":
                    return ok(shipLines());
                case "/api/home#app.getDateInfo":
                    return dateInfo(body.getString("from_city_name"), body.getString("to_city_name"));
                case "/api/home#app.shipList":
                    return shipList(body.getString("from"), body.getString("to"), body.getString("date"));
                case "/api/home#app.shipInfo":
                    return shipInfo(body);
                case "/api/home#app.getCouponList":
                    return coupons(body);
                case "/api/home#app.getAlternativeInfo":
                    return alternatives(body);
                case "/api/home#app.returnTime":
                    return returnTimes(body);
                case "/api/home#ship.getDirectReturnPrice":
                    return returnPrice(body, true);
                case "/api/home#app.returnShipPrice":
                    return returnPrice(body, false);
                case "/api/home#ship.countryCode":
                    return ok(data().getJSONArray("country_codes"));
                case "/api/home#ship.getAirLinesInfo":
                    return airLines(body);
                case "/api/home#app.notice":
                    return ok(data().getJSONObject("home_notice"));
                case "/apporder/createOrder":
                    return ShipOrders.create(user(body), body);
                case "/apporder/orderList":
                    return ShipOrders.list(user(body));
                case "/apporder/orderDetail":
                    return ShipOrders.detail(user(body), body.getString("orderId"));
                case "/apporder/orderCancel":
                    return ShipOrders.cancel(user(body), body.getString("orderId"));
                case "/apporder/orderRefund":
                    return ShipOrders.refund(user(body), body.getString("orderId"));
                case "/h5order_v2/getPayToken":
                    return ShipOrders.payToken(user(body), body);
                case "/apporder/orderFetcherQrCode":
                    return ShipOrders.qrCode(user(body), body.getString("fetcher_website_order_number"));
                default:
                    return null;
            }
        }
    }

    static JSONObject ok(Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("message", "成功");
        answer.put("data", data);
        return answer;
    }

    static JSONObject fail(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", 0);
        answer.put("message", message);
        return answer;
    }

    /** The signed-in user the app names in head.auth, or null. */
    private static JSONObject user(JSONObject body) {
        JSONObject head = body.getJSONObject("head");
        String auth = head == null ? null : head.getString("auth");
        if (auth == null || auth.isEmpty()) {
            return null;
        }
        try {
            return Users.byTicket(auth);
        } catch (Throwable noAccounts) {
            return null;
        }
    }

    static Map<String, JSONObject> orders() {
        return ORDERS;
    }

    static int nextOrder() {
        return NEXT_ORDER.getAndIncrement();
    }

    // ---- lines, dates, sailings

    static JSONObject line(String from, String to) {
        JSONArray lines = data().getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (line.getString("from").equals(from) && line.getString("to").equals(to)) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject city(String name) {
        JSONArray cities = data().getJSONArray("cities");
        for (int i = 0; i < cities.size(); i++) {
            if (cities.getJSONObject(i).getString("name").equals(name)) {
                return cities.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    static JSONObject station(String name) {
        JSONArray stations = data().getJSONArray("stations");
        for (int i = 0; i < stations.size(); i++) {
            if (stations.getJSONObject(i).getString("name").equals(name)) {
                return stations.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    private static JSONObject stationInfo(String cityName) {
        JSONObject info = new JSONObject(true);
        info.put("station_name", cityName);
        info.put("station_pinyin", city(cityName).getString("pinyin"));
        return info;
    }

    private static JSONObject lineModel(JSONObject line) {
        JSONObject model = new JSONObject(true);
        model.put("from_city_info", stationInfo(line.getString("from")));
        model.put("to_city_info", stationInfo(line.getString("to")));
        model.put("region", city(line.getString("from")).getString("region"));
        model.put("weight", line.getIntValue("weight"));
        model.put("tag", line.getString("tag"));
        JSONArray searchNames = new JSONArray();
        for (String city : new String[]{line.getString("from"), line.getString("to")}) {
            searchNames.add(city);
            searchNames.add(city(city).getString("pinyin"));
        }
        model.put("city_map_info", searchNames);
        return model;
    }

    private static JSONObject shipLines() {
        JSONArray all = new JSONArray();
        JSONArray hot = new JSONArray();
        Set<String> regions = new LinkedHashSet<>();
        JSONArray lines = data().getJSONArray("lines");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            all.add(lineModel(line));
            if (line.getBooleanValue("hot")) {
                hot.add(lineModel(line));
            }
            regions.add(city(line.getString("from")).getString("region"));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("hot_ship_line", hot);
        answer.put("ship_line", all);
        answer.put("region", new ArrayList<>(regions));
        return answer;
    }

    /** The day's fare of a seat: weekends cost the line's weekend_extra more. */
    static int fare(JSONObject line, JSONObject seat, LocalDate day, boolean child) {
        int fare = seat.getIntValue(child ? "child_price" : "price");
        DayOfWeek d = day.getDayOfWeek();
        if (d == DayOfWeek.SATURDAY || d == DayOfWeek.SUNDAY) {
            fare += child ? line.getIntValue("weekend_extra") / 2 : line.getIntValue("weekend_extra");
        }
        return fare;
    }

    /** Tickets of the kept (not cancelled) orders for this sailing, seat and day. */
    static int sold(String shipName, String seatName, String day) {
        int sold = 0;
        for (JSONObject order : ORDERS.values()) {
            if (!"cancelled".equals(order.getString("state")) && shipName.equals(order.getString("ship_name"))
                    && seatName.equals(order.getString("seat_name")) && day.equals(order.getString("from_date"))) {
                sold += order.getJSONArray("passengers").size();
            }
        }
        return sold;
    }

    static int seatsLeft(JSONObject sailing, JSONObject seat, String day) {
        return Math.max(0, seat.getIntValue("count") - sold(sailing.getString("ship_name"), seat.getString("seat_name"), day));
    }

    /** A day is on sale from today through the line's sale period (days), sailings not yet left. */
    static boolean onSale(JSONObject line, LocalDate day) {
        LocalDate today = LocalDate.now();
        return !day.isBefore(today) && day.isBefore(today.plusDays(line.getIntValue("days")));
    }

    /** A day after the sale period, within the line's appointment_days: sailings can be reserved, not bought. */
    static boolean reservable(JSONObject line, LocalDate day) {
        LocalDate saleEnd = LocalDate.now().plusDays(line.getIntValue("days"));
        return !day.isBefore(saleEnd) && day.isBefore(saleEnd.plusDays(line.getIntValue("appointment_days")));
    }

    static boolean departed(JSONObject sailing, LocalDate day) {
        return LocalDateTime.of(day, LocalTime.parse(sailing.getString("time"))).isBefore(LocalDateTime.now());
    }

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text, DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object dateInfo(String from, String to) {
        JSONObject line = line(from, to);
        if (line == null) {
            return fail("暂无该航线");
        }
        JSONObject dates = new JSONObject(true);
        int lowest = Integer.MAX_VALUE;
        LocalDate today = LocalDate.now();
        int period = line.getIntValue("days") + line.getIntValue("appointment_days");
        for (int i = 0; i < period; i++) {
            LocalDate day = today.plusDays(i);
            int price = -1;
            JSONArray sailings = line.getJSONArray("sailings");
            for (int s = 0; s < sailings.size(); s++) {
                JSONObject sailing = sailings.getJSONObject(s);
                if (departed(sailing, day)) {
                    continue;
                }
                JSONArray seats = sailing.getJSONArray("seats");
                for (int k = 0; k < seats.size(); k++) {
                    if (seatsLeft(sailing, seats.getJSONObject(k), DAY.format(day)) > 0) {
                        int fare = fare(line, seats.getJSONObject(k), day, false);
                        price = price < 0 ? fare : Math.min(price, fare);
                    }
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("is_bookable", price >= 0);
            info.put("bookable_des", price < 0 ? "售完" : reservable(line, day) ? "可预约" : "");
            info.put("price", price);
            info.put("lowest", false);
            dates.put(DAY.format(day), info);
            if (price >= 0) {
                lowest = Math.min(lowest, price);
            }
        }
        for (Object value : dates.values()) {
            JSONObject info = (JSONObject) value;
            info.put("lowest", info.getIntValue("price") == lowest);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("validity_period", period);
        answer.put("notice", "可预订" + line.getIntValue("days") + "天内的船票");
        answer.put("date", dates);
        return ok(answer);
    }

    private static JSONObject seatInfo(JSONObject line, JSONObject sailing, JSONObject seat, LocalDate day) {
        JSONObject info = new JSONObject(true);
        int price = fare(line, seat, day, false);
        int child = fare(line, seat, day, true);
        int off = seat.getIntValue("round_trip_off");
        info.put("seat_name", seat.getString("seat_name"));
        info.put("seat_price", String.valueOf(price));
        info.put("seat_child_price", String.valueOf(child));
        info.put("seat_num", String.valueOf(seatsLeft(sailing, seat, DAY.format(day))));
        info.put("adult_preferential_price", String.valueOf(price - off));
        info.put("child_preferential_price", String.valueOf(child - off / 2));
        info.put("seat_detail_img", new JSONArray());
        JSONObject single = new JSONObject(true);
        single.put("price", String.valueOf(price));
        single.put("youhui_price", "0");
        single.put("child_price", String.valueOf(child));
        info.put("dancheng", single);
        if ("1".equals(line.getString("is_return"))) {
            JSONObject round = new JSONObject(true);
            round.put("price", String.valueOf(price - off));
            round.put("youhui_price", String.valueOf(off));
            round.put("child_price", String.valueOf(child - off / 2));
            info.put("wangfan", round);
        }
        JSONObject passengerPrice = new JSONObject();
        passengerPrice.put("child", String.valueOf(child));
        info.put("passenger_price", passengerPrice);
        return info;
    }

    private static JSONObject baseInfo(JSONObject line, JSONObject sailing, LocalDate day) {
        JSONObject ship = new JSONObject(true);
        LocalDateTime leave = LocalDateTime.of(day, LocalTime.parse(sailing.getString("time")));
        LocalDateTime arrive = leave.plusMinutes(sailing.getIntValue("use_time"));
        ship.put("ship_name", sailing.getString("ship_name"));
        ship.put("from_city_name", line.getString("from"));
        ship.put("from_date", DAY.format(day));
        ship.put("from_time", sailing.getString("time"));
        ship.put("from_station_name", sailing.getString("from_station"));
        ship.put("to_city_name", line.getString("to"));
        ship.put("to_date", DAY.format(arrive.toLocalDate()));
        ship.put("to_time", arrive.toLocalTime().toString());
        ship.put("to_station_name", sailing.getString("to_station"));
        ship.put("vendor", line.getString("vendor"));
        ship.put("use_time_fmt", useTime(sailing.getIntValue("use_time")));
        return ship;
    }

    private static String useTime(int minutes) {
        return minutes >= 60 ? (minutes / 60) + "小时" + (minutes % 60 > 0 ? (minutes % 60) + "分" : "") : minutes + "分钟";
    }

    private static Object shipList(String from, String to, String date) {
        JSONObject line = line(from, to);
        LocalDate day = day(date == null ? "" : date);
        if (line == null || day == null) {
            return fail("暂无该航线");
        }
        JSONArray ships = new JSONArray();
        Set<String> fromStations = new LinkedHashSet<>();
        Set<String> toStations = new LinkedHashSet<>();
        if (onSale(line, day) || reservable(line, day)) {
            JSONArray sailings = line.getJSONArray("sailings");
            for (int s = 0; s < sailings.size(); s++) {
                JSONObject sailing = sailings.getJSONObject(s);
                JSONObject ship = baseInfo(line, sailing, day);
                JSONArray seats = new JSONArray();
                int left = 0;
                for (int k = 0; k < sailing.getJSONArray("seats").size(); k++) {
                    JSONObject seat = seatInfo(line, sailing, sailing.getJSONArray("seats").getJSONObject(k), day);
                    left += Integer.parseInt(seat.getString("seat_num"));
                    seats.add(seat);
                }
                boolean bookable = left > 0 && !departed(sailing, day);
                ship.put("is_bookable", bookable ? "1" : "0");
                ship.put("button_name", !bookable ? departed(sailing, day) ? "已开航" : "售完" : reservable(line, day) ? "预约" : "预订");
                ship.put("seat_info_detail", seats);
                ships.add(ship);
                fromStations.add(sailing.getString("from_station"));
                toStations.add(sailing.getString("to_station"));
            }
        }
        JSONObject station = new JSONObject(true);
        station.put("from", names(fromStations));
        station.put("to", names(toStations));
        JSONObject filter = new JSONObject(true);
        filter.put("station", station);
        filter.put("period", data().getJSONArray("periods"));
        JSONArray fronts = new JSONArray();
        for (String name : fromStations) {
            JSONObject port = station(name);
            JSONObject front = new JSONObject(true);
            front.put("name", name);
            front.put("fromStationAddress", port.getString("address"));
            front.put("coordinateX", port.getString("lng"));
            front.put("coordinateY", port.getString("lat"));
            front.put("phone_num", port.getString("phone"));
            fronts.add(front);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("returnList", ships);
        answer.put("filter", filter);
        answer.put("notice", line.getString("notice"));
        answer.put("fromStationNameToFront", fronts);
        return ok(answer);
    }

    private static JSONArray names(Set<String> names) {
        JSONArray list = new JSONArray();
        for (String name : names) {
            JSONObject item = new JSONObject();
            item.put("name", name);
            list.add(item);
        }
        return list;
    }

    /** The sailing a call names: ship, route and day; null when there is none. */
    static JSONObject sailing(JSONObject line, String shipName, String fromStation) {
        if (line == null) {
            return null;
        }
        JSONArray sailings = line.getJSONArray("sailings");
        for (int s = 0; s < sailings.size(); s++) {
            JSONObject sailing = sailings.getJSONObject(s);
            if (sailing.getString("ship_name").equals(shipName)
                    && (fromStation == null || sailing.getString("from_station").equals(fromStation))) {
                return sailing;
            }
        }
        return null;
    }

    static JSONObject seat(JSONObject sailing, String seatName) {
        JSONArray seats = sailing.getJSONArray("seats");
        for (int k = 0; k < seats.size(); k++) {
            if (seats.getJSONObject(k).getString("seat_name").equals(seatName)) {
                return seats.getJSONObject(k);
            }
        }
        return null;
    }

    private static Object shipInfo(JSONObject body) {
        JSONObject line = line(body.getString("from_city_name"), body.getString("to_city_name"));
        JSONObject sailing = sailing(line, body.getString("ship_name"), body.getString("from_station_name"));
        LocalDate day = day(String.valueOf(body.getString("from_date")));
        if (sailing == null || day == null || !onSale(line, day) && !reservable(line, day)) {
            return fail("该船班不存在或已停售");
        }
        JSONObject ship = baseInfo(line, sailing, day);
        JSONObject port = station(sailing.getString("from_station"));
        ship.put("website", line.getString("website"));
        ship.put("from_station_addr", port.getString("address"));
        ship.put("from_station_coordinate_x", port.getString("lng"));
        ship.put("from_station_coordinate_y", port.getString("lat"));
        ship.put("ticket_tel", line.getString("ticket_tel"));
        ship.put("to_day", "0");
        ship.put("use_time", String.valueOf(sailing.getIntValue("use_time")));
        ship.put("book_type", "1");
        ship.put("is_return", line.getString("is_return"));
        ship.put("is_return_tag", line.getString("is_return"));
        ship.put("is_change_tag", "0");
        ship.put("is_alternative", line.getString("is_alternative") == null ? "0" : line.getString("is_alternative"));
        ship.put("is_air_line", line.getString("is_air_line") == null ? "0" : line.getString("is_air_line"));
        ship.put("is_overseas_phone_number", line.getString("is_overseas_phone_number") == null ? "0" : line.getString("is_overseas_phone_number"));
        ship.put("is_email", "0");
        ship.put("book_air_des", "请填写所乘航班");
        ship.put("shipDetailNotice", line.getString("notice"));
        ship.put("service_fee", data().getString("service_fee"));
        ship.put("max_passenger_count", "5");
        ship.put("is_appointment", reservable(line, day));
        ship.put("is_direct_return", line.getBooleanValue("is_direct_return"));
        ship.put("is_international_line", line.getBooleanValue("international"));
        ship.put("isService", true);
        ship.put("img", new JSONArray());
        JSONArray seats = new JSONArray();
        for (int k = 0; k < sailing.getJSONArray("seats").size(); k++) {
            seats.add(seatInfo(line, sailing, sailing.getJSONArray("seats").getJSONObject(k), day));
        }
        ship.put("seat_info", seats);
        JSONObject stroke = new JSONObject();
        stroke.put("desc", List.of(sailing.getString("from_station") + " " + sailing.getString("time") + " 开航",
                "约" + useTime(sailing.getIntValue("use_time")) + "到达" + sailing.getString("to_station")));
        ship.put("stroke_description", List.of(stroke));
        ship.put("costDesc", List.of("票价含港务费"));
        ship.put("rule_desc", data().getJSONArray("rules"));
        JSONArray returnDates = new JSONArray();
        JSONObject back = line(line.getString("to"), line.getString("from"));
        if ("1".equals(line.getString("is_return")) && back != null) {
            for (int i = 0; i < back.getIntValue("days"); i++) {
                LocalDate d = LocalDate.now().plusDays(i);
                if (!d.isBefore(day)) {
                    returnDates.add(DAY.format(d));
                }
            }
        }
        ship.put("return_date", returnDates);
        ship.put("passenger", data().getJSONArray("passenger_templates"));
        if (line.getBooleanValue("international")) {
            ship.put("foreign_passenger", data().getJSONObject("foreign_passenger"));
        }
        ship.put("other_fee", data().getJSONArray("other_fee"));
        // the line's insurance packages, offered on the form (with its own flag on an international line)
        JSONArray packages = packages(line);
        ship.put("service_package_item", packages);
        ship.put(line.getBooleanValue("international") ? "is_open_international_service_package" : "is_open_service_package", !packages.isEmpty());
        return ok(ship);
    }

    /** The line's insurance packages, none where the line names none. */
    static JSONArray packages(JSONObject line) {
        return line.containsKey("service_package_item") ? line.getJSONArray("service_package_item") : new JSONArray();
    }

    private static Object coupons(JSONObject body) {
        JSONArray list = new JSONArray();
        JSONArray coupons = data().getJSONArray("coupons");
        String website = body.getString("website");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < coupons.size(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            if (c.getString("website") != null && !c.getString("website").equals(website)) {
                continue;
            }
            JSONObject coupon = new JSONObject(true);
            for (String key : new String[]{"Name", "DisplayName", "Remark", "CouponCode"}) {
                coupon.put(key, c.getString(key));
            }
            String end = DAY.format(today.plusDays(c.getIntValue("days")));
            coupon.put("CouponStartDate", DAY.format(today));
            coupon.put("CouponEndDate", end);
            coupon.put("DisplayCouponStartDate", DAY.format(today));
            coupon.put("DisplayCouponEndDate", end);
            coupon.put("ProfitsAgainst", c.getIntValue("amount"));
            JSONObject deduction = new JSONObject();
            deduction.put("DeductionType", 0);
            deduction.put("DeductionAmount", c.getIntValue("amount"));
            coupon.put("DeductionStrategy", List.of(deduction));
            list.add(coupon);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("code", 1);
        answer.put("message", "成功");
        answer.put("return", list);
        return answer;
    }

    /** Other sailings of the day with the same seat, grouped by the data's periods. */
    private static Object alternatives(JSONObject body) {
        JSONObject line = line(body.getString("from_city_name"), body.getString("to_city_name"));
        LocalDate day = day(String.valueOf(body.getString("from_date")));
        if (line == null || day == null) {
            return fail("暂无备选船班");
        }
        JSONArray times = new JSONArray();
        JSONArray periods = data().getJSONArray("periods");
        for (int p = 0; p < periods.size(); p++) {
            JSONObject period = periods.getJSONObject(p);
            List<JSONObject> sailings = periodSailings(line, body, day, period.getString("start"), period.getString("end"));
            if (!sailings.isEmpty()) {
                JSONObject alt = new JSONObject(true);
                alt.put("name", period.getString("name"));
                alt.put("start", period.getString("start"));
                alt.put("end", period.getString("end"));
                alt.put("count", sailings.size());
                alt.put("seat_price", String.valueOf(periodFare(line, body.getString("seat_name"), day, sailings)));
                times.add(alt);
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("alternative_des", times.isEmpty() ? "当天没有可备选的船班" : "原船班售完时按所选时段改乘同舱位船班");
        answer.put("alternative_times", times);
        return ok(answer);
    }

    /** The day's other sailings than the one booked (body's ship_name) leaving from start to before end that still have the seat. */
    static List<JSONObject> periodSailings(JSONObject line, JSONObject body, LocalDate day, String start, String end) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray sailings = line.getJSONArray("sailings");
        for (int s = 0; s < sailings.size(); s++) {
            JSONObject sailing = sailings.getJSONObject(s);
            String time = sailing.getString("time");
            JSONObject seat = seat(sailing, body.getString("seat_name"));
            if (!sailing.getString("ship_name").equals(body.getString("ship_name")) && seat != null
                    && time.compareTo(start) >= 0 && time.compareTo(end) < 0
                    && !departed(sailing, day) && seatsLeft(sailing, seat, DAY.format(day)) > 0) {
                found.add(sailing);
            }
        }
        return found;
    }

    /** The dearest adult fare of the seat on those sailings (-1 for none). */
    static int periodFare(JSONObject line, String seatName, LocalDate day, List<JSONObject> sailings) {
        int price = -1;
        for (JSONObject sailing : sailings) {
            price = Math.max(price, fare(line, seat(sailing, seatName), day, false));
        }
        return price;
    }

    /** Times of the return line's sailings (from the arrival port) on the return day that still have the seat. */
    private static Object returnTimes(JSONObject body) {
        JSONObject line = line(body.getString("from_city_name"), body.getString("to_city_name"));
        LocalDate day = day(String.valueOf(body.getString("from_date")));
        JSONArray times = new JSONArray();
        if (line != null && day != null && onSale(line, day)) {
            JSONArray sailings = line.getJSONArray("sailings");
            for (int s = 0; s < sailings.size(); s++) {
                JSONObject sailing = sailings.getJSONObject(s);
                JSONObject seat = seat(sailing, body.getString("seat_name"));
                if (seat != null && !departed(sailing, day) && seatsLeft(sailing, seat, DAY.format(day)) > 0) {
                    times.add(sailing.getString("time"));
                }
            }
        }
        return ok(times);
    }

    /**
     * The return leg's fare: a direct return names the outbound line (return_from_* the way back), a
     * return ship names the way back itself. Discount prices are the return leg less the seat's
     * round-trip reduction; totals add the outbound leg's round-trip fare.
     */
    private static Object returnPrice(JSONObject body, boolean direct) {
        JSONObject outLine;
        JSONObject backLine;
        String outDate;
        String backDate;
        String backTime;
        String seatName = body.getString("seat_name");
        if (direct) {
            String from = station(body.getString("from_station_name")).getString("city");
            String to = station(body.getString("to_station_name")).getString("city");
            outLine = line(from, to);
            backLine = line(to, from);
            outDate = body.getString("from_date");
            backDate = body.getString("return_from_date");
            backTime = body.getString("return_from_time");
        } else {
            backLine = line(body.getString("from_city_name"), body.getString("to_city_name"));
            outLine = backLine == null ? null : line(backLine.getString("to"), backLine.getString("from"));
            outDate = null;
            backDate = body.getString("from_date");
            backTime = body.getString("from_time");
        }
        LocalDate back = day(String.valueOf(backDate));
        if (backLine == null || back == null) {
            return fail("暂无返程船班");
        }
        JSONObject backSeat = null;
        for (int s = 0; s < backLine.getJSONArray("sailings").size() && backSeat == null; s++) {
            JSONObject sailing = backLine.getJSONArray("sailings").getJSONObject(s);
            if (sailing.getString("time").equals(backTime)) {
                backSeat = seat(sailing, seatName);
            }
        }
        if (backSeat == null) {
            return fail("该返程船班没有" + seatName);
        }
        int off = backSeat.getIntValue("round_trip_off");
        int adult = fare(backLine, backSeat, back, false) - off;
        int child = fare(backLine, backSeat, back, true) - off / 2;
        int adultTotal = adult;
        int childTotal = child;
        LocalDate out = outDate == null ? null : day(outDate);
        JSONObject outSailing = outLine == null ? null : sailing(outLine, body.getString("ship_name"), null);
        JSONObject outSeat = outSailing == null ? null : seat(outSailing, seatName);
        if (out != null && outSeat != null) {
            adultTotal += fare(outLine, outSeat, out, false) - outSeat.getIntValue("round_trip_off");
            childTotal += fare(outLine, outSeat, out, true) - outSeat.getIntValue("round_trip_off") / 2;
        }
        JSONObject answer = new JSONObject(true);
        answer.put("adult_discount_price", String.valueOf(adult));
        answer.put("child_discount_price", String.valueOf(child));
        answer.put("adult_total_price", String.valueOf(adultTotal));
        answer.put("child_total_price", String.valueOf(childTotal));
        return ok(answer);
    }

    private static Object airLines(JSONObject body) {
        JSONArray list = new JSONArray();
        JSONArray airlines = data().getJSONArray("airlines");
        for (int i = 0; i < airlines.size(); i++) {
            JSONObject airline = airlines.getJSONObject(i);
            List<String> stations = airline.getJSONArray("stations").toJavaList(String.class);
            if (stations.contains(body.getString("from_station_name")) || stations.contains(body.getString("to_station_name"))) {
                JSONObject item = new JSONObject(true);
                item.put("prefix", airline.getString("prefix"));
                item.put("name", airline.getString("name"));
                list.add(item);
            }
        }
        return ok(list);
    }
}
