/*
 * Part of the stand-in server (see StandInServer, FlightModule): the low-price monitor (grab task)
 * rules of the flight part: a user's monitors are kept in memory while the server runs; list,
 * detail, create/modify, cancel and delete read and change them; the current lowest fare of a
 * monitor and the recommended route are computed from the flights of stubs/standin/data/flight.json;
 * the questions and answers of the list come from stubs/standin/data/flight_extra.json; flights
 * whose economy is sold out are marked grab-only, and their grab cabin is what a grab booking books.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class FlightMonitorRules {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Monitors by number, each with its owner (user id). */
    private static final Map<String, JSONObject> MONITORS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private FlightMonitorRules() {
    }

    static Object rule(String name, JSONObject params, StandInServer.Request request) {
        switch (name) {
            case "flight_getGrabOrderListV2":
                return list(owner(params, request));
            case "flight_createOrModifyGrabOrder":
                return createOrModify(params, FlightModule.owner(params, request));
            case "flight_grabOrderDetail":
                JSONObject grab = FlightModule.grabOrder(params.getString("orderNumber"), owner(params, request));
                return grab != null ? grab : detail(mine(params, request));
            case "flight_cancelGrabOrder":
                // a grab order is cancelled as the other orders are
                if (FlightModule.grabOrder(params.getString("orderNumber"), owner(params, request)) != null) {
                    return FlightModule.cancelOrder(params);
                }
                return cancel(mine(params, request));
            case "flight_deleteGrabOrder":
                if (FlightModule.grabOrder(params.getString("orderNumber"), owner(params, request)) != null) {
                    return FlightAfterSales.deleteOrder(FlightModule.order(params.getString("orderNumber")));
                }
                MONITORS.remove(mine(params, request).getString("orderNumber"));
                return FlightModule.wrapped(1, "删除成功", null);
            case "flight_getGrabQA":
                JSONObject qa = new JSONObject();
                qa.put("qas", FlightModule.copy(StandInServer.Data.load("flight_extra").getJSONArray("grabQA")));
                return qa;
            case "getFlightMonitorRecommend":
                // the flight monitor list asks with fromPage 2; other pages' recommendations are not this part's
                return params.getIntValue("fromPage") == 2 ? recommend(owner(params, request)) : null;
            case "flight_grabOrderCheck":
                return grabCheck(params, owner(params, request));
            default:
                return null;
        }
    }

    private static String owner(JSONObject params, StandInServer.Request request) {
        String owner = FlightModule.owner(params, request);
        if (owner.isEmpty()) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        return owner;
    }

    private static JSONObject mine(JSONObject params, StandInServer.Request request) {
        String number = params.getString("orderNumber");
        JSONObject monitor = number == null ? null : MONITORS.get(number);
        if (monitor == null || !monitor.getString("owner").equals(owner(params, request))) {
            throw new StandInServer.Failure(404, "监控任务不存在");
        }
        return monitor;
    }

    /**
     * Marks the flights of a flight list (FlightListResponse) that can only be grabbed: grabType 2
     * when every economy cabin is sold out but another cabin has seats, 1 when the flight is sold
     * out; grabPrice is the economy fare of the day.
     */
    static JSONObject withGrabTypes(JSONObject list) {
        String[] groups = {"productGroupList", "saleOutProductList"};
        for (String group : groups) {
            for (Object item : list.getJSONArray(group)) {
                JSONObject model = (JSONObject) item;
                JSONObject flight = FlightModule.scheduled(model.getString("flightNumber"));
                LocalDate date = FlightModule.date(model.getString("departTime"));
                int economyFare = 0;
                boolean economySeats = false;
                JSONArray cabins = flight.getJSONArray("cabins");
                for (int i = 0; i < cabins.size(); i++) {
                    JSONObject cabin = cabins.getJSONObject(i);
                    if (cabin.getDoubleValue("factor") <= 1.0) {
                        economyFare = economyFare == 0 ? FlightModule.fare(flight, cabin, date) : Math.min(economyFare, FlightModule.fare(flight, cabin, date));
                        economySeats |= FlightModule.seatsLeft(flight, cabin, date) > 0;
                    }
                }
                if (economyFare > 0 && !economySeats) {
                    model.put("grabType", "saleOutProductList".equals(group) ? 1 : 2);
                    model.put("grabPrice", economyFare);
                }
            }
        }
        return list;
    }

    /** Marks the product code of a grab cabin: the cabin check books it though it has no seat left. */
    static final String GRAB = "-grab";

    /**
     * The cabin a grab booking books (CabinSimpleModel with its grabType), for a flight detail asked with
     * queryGrabPrice: the economy cabin at the grabPrice of the flight; null when the flight is no grab.
     */
    static JSONObject grabCabin(JSONObject overview) {
        boolean soldOut = overview.getJSONArray("cabinList").isEmpty();
        JSONObject list = new JSONObject();
        list.put("productGroupList", soldOut ? new JSONArray() : new JSONArray(List.of(overview)));
        list.put("saleOutProductList", soldOut ? new JSONArray(List.of(overview)) : new JSONArray());
        withGrabTypes(list);
        if (overview.getIntValue("grabType") == 0) {
            return null;
        }
        JSONObject flight = FlightModule.scheduled(overview.getString("flightNumber"));
        LocalDate date = FlightModule.date(overview.getString("departTime"));
        for (Object c : flight.getJSONArray("cabins")) {
            JSONObject cabin = (JSONObject) c;
            int fare = FlightModule.fare(flight, cabin, date);
            if (cabin.getDoubleValue("factor") <= 1.0 && fare == overview.getIntValue("grabPrice")) {
                JSONObject grab = new JSONObject(true);
                grab.put("cabinCode", cabin.getString("code"));
                grab.put("cabinName", cabin.getString("name"));
                grab.put("isEconomy", true);
                // a grab waits for seats to come free, for up to 9 passengers
                grab.put("inventory", 9);
                grab.put("price", fare);
                grab.put("adultOriginPrice", fare);
                grab.put("productCode", flight.getString("flightNumber") + "-" + cabin.getString("code") + GRAB);
                grab.put("productType", "1");
                grab.put("grabType", overview.getIntValue("grabType"));
                return grab;
            }
        }
        return null;
    }

    /**
     * The flight list's monitor card (FlightGrabCheckResponse) for the route and date searched:
     * offered to a signed-in user who does not watch them yet, at 90% of the day's lowest fare.
     */
    private static JSONObject grabCheck(JSONObject params, String owner) {
        String from = params.getString("departureCityCode");
        String to = params.getString("arrivalCityCode");
        String day = params.getString("departureDate");
        if (from == null || to == null || day == null || FlightModule.schedule(from, to).isEmpty()) {
            throw new StandInServer.Failure(404, "该航线暂无航班");
        }
        LocalDate date = FlightModule.date(day);
        for (JSONObject monitor : MONITORS.values()) {
            if (monitor.getString("owner").equals(owner) && active(monitor) && monitor.getString("departureCityCode").equals(from)
                    && monitor.getString("arrivalCityCode").equals(to) && dates(monitor).contains(date)) {
                throw new StandInServer.Failure(404, "已在监控");
            }
        }
        Object[] best = lowest(from, to, java.util.Collections.singletonList(date));
        if (best == null) {
            throw new StandInServer.Failure(404, "该日暂无可订航班");
        }
        int price = (int) best[0] * 9 / 100 * 10;
        String names = FlightModule.city(from).getString("cityName") + "-" + FlightModule.city(to).getString("cityName");
        JSONObject card = new JSONObject(true);
        card.put("lowestPrice", best[0]);
        card.put("departureCityCode", from);
        card.put("arrivalCityCode", to);
        card.put("departureDateRange", date.toString());
        card.put("acceptablePrice", price);
        card.put("title", "低价监控：降到¥" + price + "提醒您");
        card.put("subtitle", names + " " + date);
        card.put("tag1", "当前最低¥" + best[0]);
        card.put("tag2", "有票提醒");
        card.put("tripDesc", names);
        card.put("departureDateDesc", date.getMonthValue() + "月" + date.getDayOfMonth() + "日");
        card.put("remindMeDesc", "价格降到<font color=\"#ff7d13\">¥" + price + "</font>时提醒您");
        return card;
    }

    /** The dates of a monitor still to come. */
    private static List<LocalDate> dates(JSONObject monitor) {
        List<LocalDate> dates = new ArrayList<>();
        String range = monitor.getString("departureDateRange");
        for (String date : range == null ? new String[0] : range.split(",")) {
            if (date.trim().length() >= 10 && !FlightModule.date(date).isBefore(LocalDate.now())) {
                dates.add(FlightModule.date(date));
            }
        }
        return dates;
    }

    /** The lowest fare with seats on the route over the dates: {price, date}, or null when none. */
    private static Object[] lowest(String from, String to, List<LocalDate> dates) {
        Object[] best = null;
        for (LocalDate date : dates) {
            for (JSONObject flight : FlightModule.schedule(from, to)) {
                JSONArray cabins = flight.getJSONArray("cabins");
                for (int i = 0; i < cabins.size(); i++) {
                    JSONObject cabin = cabins.getJSONObject(i);
                    int fare = FlightModule.fare(flight, cabin, date);
                    if (FlightModule.seatsLeft(flight, cabin, date) > 0 && (best == null || fare < (int) best[0])) {
                        best = new Object[]{fare, date};
                    }
                }
            }
        }
        return best;
    }

    private static boolean active(JSONObject monitor) {
        return "monitoring".equals(monitor.getString("state"));
    }

    /** The monitor with its computed state: status 1 (watching) or 3 (cancelled), progress 1 once a fare is at or under the price. */
    private static JSONObject current(JSONObject monitor) {
        JSONObject now = FlightModule.copy(monitor);
        now.remove("owner");
        Object[] best = lowest(monitor.getString("departureCityCode"), monitor.getString("arrivalCityCode"), dates(monitor));
        boolean reached = best != null && (int) best[0] <= monitor.getDoubleValue("acceptablePrice");
        now.put("orderType", 0);
        now.put("lowestPrice", best == null ? 0 : (int) best[0]);
        now.put("lowestPriceDate", best == null ? "" : best[1].toString());
        if (active(monitor)) {
            now.put("status", 1);
            now.put("progress", reached ? 1 : 0);
            now.put("statusDesc", reached ? "已有低于目标价的航班" : "监控中");
            now.put("cancelFlag", true);
            now.put("deleteFlag", false);
        } else {
            now.put("status", 3);
            now.put("progress", 2);
            now.put("statusDesc", "已取消");
            now.put("cancelFlag", false);
            now.put("deleteFlag", true);
        }
        now.put("acceptablePriceDesc", "目标价 ¥" + (int) monitor.getDoubleValue("acceptablePrice"));
        now.put("departureDateDesc", monitor.getString("departureDateRange"));
        now.put("takeOffTimeDesc", monitor.getString("takeOffTimeFrom") + "-" + monitor.getString("takeOffTimeTo"));
        return now;
    }

    /** The user's monitors, newest first, as FlightMonitorListBean.Order. */
    private static JSONObject list(String owner) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject monitor : MONITORS.values()) {
            if (monitor.getString("owner").equals(owner)) {
                mine.add(monitor);
            }
        }
        mine.sort((a, b) -> b.getString("orderNumber").compareTo(a.getString("orderNumber")));
        JSONArray orders = new JSONArray();
        for (JSONObject monitor : mine) {
            JSONObject now = current(monitor);
            JSONObject order = new JSONObject(true);
            order.put("orderNumber", now.getString("orderNumber"));
            order.put("orderType", 0);
            order.put("status", now.getIntValue("status"));
            order.put("progress", now.getIntValue("progress"));
            order.put("departureCityName", now.getString("departureCityName"));
            order.put("arrivalCityName", now.getString("arrivalCityName"));
            order.put("preferences", now.getString("departureDateRange").replace(",", " ") + " " + now.getString("takeOffTimeDesc"));
            order.put("lowestPrice", now.getIntValue("lowestPrice"));
            order.put("orderTypeTag", "低价监控");
            order.put("buttonText", active(monitor) ? "查看" : "重新监控");
            order.put("priceTag", "当前最低价");
            order.put("cardPriceTag", now.getString("acceptablePriceDesc"));
            order.put("statusDesc", now.getString("statusDesc"));
            order.put("cancelFlag", now.getBooleanValue("cancelFlag"));
            order.put("deleteFlag", now.getBooleanValue("deleteFlag"));
            orders.add(order);
        }
        JSONObject bean = new JSONObject();
        bean.put("orders", orders);
        return bean;
    }

    private static JSONObject detail(JSONObject monitor) {
        return current(monitor);
    }

    private static JSONObject cancel(JSONObject monitor) {
        if (!active(monitor)) {
            throw new StandInServer.Failure(400, "该任务已取消");
        }
        monitor.put("state", "cancelled");
        return FlightModule.wrapped(1, "取消成功", null);
    }

    /**
     * Creates a monitor (or changes the user's own when modifyOrder is set): the route must have
     * flights, at least one date must be to come, the price must be set, and the user must not
     * already watch the route on one of the dates.
     */
    private static JSONObject createOrModify(JSONObject params, String owner) {
        if (owner.isEmpty()) {
            return FlightModule.wrapped(-3, "请先登录", null);
        }
        String from = params.getString("departureCityCode");
        String to = params.getString("arrivalCityCode");
        if (from == null || to == null || FlightModule.schedule(from, to).isEmpty()) {
            return FlightModule.wrapped(-2, "该航线暂无航班，请选择其他城市", null);
        }
        List<LocalDate> dates = dates(params);
        if (dates.isEmpty()) {
            return FlightModule.wrapped(-4, "请选择出发日期", null);
        }
        if (params.getDoubleValue("acceptablePrice") <= 0) {
            return FlightModule.wrapped(-5, "请填写可接受的价格", null);
        }
        String number = params.getString("orderNumber");
        boolean modify = params.getBooleanValue("modifyOrder") && number != null && MONITORS.containsKey(number)
                && MONITORS.get(number).getString("owner").equals(owner);
        for (JSONObject other : MONITORS.values()) {
            if (other.getString("owner").equals(owner) && active(other) && !other.getString("orderNumber").equals(number)
                    && other.getString("departureCityCode").equals(from) && other.getString("arrivalCityCode").equals(to)) {
                for (LocalDate date : dates(other)) {
                    if (dates.contains(date)) {
                        return FlightModule.wrapped(-6, "您已在监控该航线" + date + "的航班", null);
                    }
                }
            }
        }
        if (!modify) {
            number = "J" + (40000000 + NEXT.getAndIncrement());
        }
        StringBuilder range = new StringBuilder();
        for (LocalDate date : dates) {
            range.append(range.length() == 0 ? "" : ",").append(date);
        }
        JSONObject monitor = new JSONObject(true);
        monitor.put("orderNumber", number);
        monitor.put("owner", owner);
        monitor.put("state", "monitoring");
        monitor.put("createTime", LocalDateTime.now().format(TIME));
        monitor.put("departureCityCode", FlightModule.city(from).getString("cityCode"));
        monitor.put("departureCityName", FlightModule.city(from).getString("cityName"));
        monitor.put("arrivalCityCode", FlightModule.city(to).getString("cityCode"));
        monitor.put("arrivalCityName", FlightModule.city(to).getString("cityName"));
        monitor.put("departureDateRange", range.toString());
        monitor.put("acceptablePrice", params.getDoubleValue("acceptablePrice"));
        monitor.put("takeOffTimeFrom", params.getString("takeOffTimeFrom") == null ? "00:00" : params.getString("takeOffTimeFrom"));
        monitor.put("takeOffTimeTo", params.getString("takeOffTimeTo") == null ? "23:59" : params.getString("takeOffTimeTo"));
        monitor.put("contactPhone", params.getString("contactPhone"));
        MONITORS.put(number, monitor);
        JSONObject result = new JSONObject();
        result.put("orderNumber", number);
        return FlightModule.wrapped(1, modify ? "修改成功" : "创建成功", result);
    }

    /**
     * The domestic route (not yet watched by the user) whose fare over the next 30 days is the
     * lowest, with that day and fare (FlightMonitorRecommend); an error when there is none.
     */
    private static JSONObject recommend(String owner) {
        List<LocalDate> days = new ArrayList<>();
        for (int d = 1; d <= 30; d++) {
            days.add(LocalDate.now().plusDays(d));
        }
        Object[] best = null;
        String[] route = null;
        JSONArray flights = FlightModule.data().getJSONArray("flights");
        for (int i = 0; i < flights.size(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            String from = flight.getString("from");
            String to = flight.getString("to");
            if (flight.getBooleanValue("international") || watched(owner, from, to)) {
                continue;
            }
            Object[] low = lowest(from, to, days);
            if (low != null && (best == null || (int) low[0] < (int) best[0])) {
                best = low;
                route = new String[]{from, to};
            }
        }
        if (best == null) {
            throw new StandInServer.Failure(404, "暂无推荐");
        }
        JSONObject answer = new JSONObject(true);
        String names = FlightModule.city(route[0]).getString("cityName") + "-" + FlightModule.city(route[1]).getString("cityName");
        answer.put("title", names + " 近期低价 ¥" + best[0]);
        answer.put("subTitle", "监控该航线，低于目标价时提醒您");
        answer.put("fromCityCode", route[0]);
        answer.put("toCityCode", route[1]);
        answer.put("departDate", best[1].toString());
        answer.put("acceptablePrice", (int) best[0] * 9 / 100 * 10);
        answer.put("historyPrice", best[0]);
        return answer;
    }

    private static boolean watched(String owner, String from, String to) {
        for (JSONObject monitor : MONITORS.values()) {
            if (monitor.getString("owner").equals(owner) && active(monitor)
                    && monitor.getString("departureCityCode").equals(from) && monitor.getString("arrivalCityCode").equals(to)) {
                return true;
            }
        }
        return false;
    }
}
