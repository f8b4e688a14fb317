/*
 * Part of the stand-in server (see StandInServer): the bus part's calls, computed from
 * stubs/standin/data/bus.json and what users created while it runs (orders, seats sold,
 * coupons used, mileage). It stands in for the bus servers (gateway.bus-portal, m.busapp,
 * m.travel, m.bus-service, api.coach-booking, ...) and for the app-config sync of the launch
 * (soa2/10103 GetTyAppConfigListV1).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class BusModule implements StandInServer.Module {
    private static final Set<String> HOSTS = new HashSet<>(Arrays.asList("gateway.bus-portal.example",
            "gateway.bus-portal.uat.example", "m.busapp.example", "gateway.uat.busapp.example", "m.travel-portal.example",
            "m.travel.example", "gateway.uat.travel-corp.example", "api.coach-booking.example", "m.bus-service.example",
            "gateway.coach.travelapp.example", "m.travelapp.example", "test-server.example", "m.busapi.example"));

    static final JSONObject DATA = StandInServer.Data.load("bus");

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        if ("GetTyAppConfigListV1".equals(request.action())) {
            return appConfigs(request);
        }
        if ("GetAppConfig.json".equals(request.action())) {
            return mobileConfigs();
        }
        if (!HOSTS.contains(request.host)) {
            return null;
        }
        String method = request.param("method");
        if (method == null) {
            return null;
        }
        if ("front.forwardV2".equals(method) && String.valueOf(request.param("action")).startsWith("czl/")) {
            return BusWebsite.handle(request);
        }
        switch (method) {
            // launch and home
            case "product.getCascadingFromCityList":
                return ok(DATA.getJSONArray("cities"));
            case "product.getToCityList":
                return ok(BusLines.toCities(request.param("fromCity")));
            case "product.getCityStationList":
                return ok(BusLines.cityStations(request.param("cityName")));
            case "product.getHomeRecommendConf":
                return ok(DATA.getJSONArray("homeRecommend"));
            case "product.getActivityList":
                return ok(first(DATA.getJSONArray("activities"), intParam(request, "aCount", 1)));
            case "activity.getActivity":
                return ok(DATA.getJSONObject("market"));
            case "notice.getHomeNotice":
                return ok(DATA.getJSONObject("homeNotice"));
            case "notice.getListNotice":
                JSONObject notice = DATA.getJSONObject("lineNotices").getJSONObject(request.param("from") + "-" + request.param("to"));
                return notice == null ? fail("该线路暂无公告") : ok(notice);
            case "common.getConfig":
                return config(request.param("key"));
            // bus list and booking
            case "product.getBusList":
                return BusLines.busList(request);
            case "product.checkBookDates":
                return ok(BusLines.checkBookDates(request));
            case "product.checkBook":
                return BusLines.checkBook(request);
            case "product.getBusDetail":
                return BusWebsite.withWebsite(BusLines.busDetail(request), request);
            case "product.getRecommend":
                return fail("暂无推荐");
            case "recommend.noResultRecommend":
                return noResultRecommend(request);
            case "product.recommendBusReturnTicket":
                return BusLines.returnTicket(request);
            // coupons and mileage
            case "coupon.getUserCouponListWeltarex":
            case "user.getAvailableCouponList":
                return BusOrders.coupons(request);
            case "product.getUserClockMileage":
                return BusOrders.mileage(request);
            case "product.ticketPrivilegeSendCoupon":
                return BusOrders.exchangeMileage(request);
            case "product.giveClockMileage":
                return BusOrders.giveMileage(request);
            // orders
            case "order.addOrder":
                return BusOrders.add(request);
            case "order.list":
                return BusOrders.list(request);
            case "order.detail":
                return BusOrders.detail(request);
            case "order.getHomeOrder":
                return BusOrders.homeOrder(request);
            case "order.cancelOrder":
                return BusOrders.cancel(request);
            case "order.refundTicket":
                return BusOrders.refund(request);
            case "order.delete":
                return BusOrders.delete(request);
            case "order.getPayToken":
                return BusOrders.payToken(request);
            default:
                return null;
        }
    }

    /** The app's configuration (soa2 GetTyAppConfigListV1): the entries changed since lastUpdateTime. */
    private static JSONObject appConfigs(StandInServer.Request request) {
        String since = request.json.getString("lastUpdateTime");
        JSONArray configs = new JSONArray();
        for (Object o : DATA.getJSONArray("appConfigs")) {
            JSONObject c = (JSONObject) o;
            if (since == null || since.isEmpty() || c.getString("updateTime").compareTo(since) > 0) {
                JSONObject row = new JSONObject();
                row.put("configCode", c.getString("configCode"));
                row.put("configValue", c.getString("configValue"));
                row.put("channel", c.getString("channel"));
                configs.add(row);
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("ResponseStatus", JSONObject.parseObject("{\"Ack\":\"Success\"}"));
        answer.put("resultCode", 1);
        answer.put("resultMessage", "");
        answer.put("appConfigs", configs);
        return answer;
    }

    /**
     * The mobile-config centre (soa2 12378 GetAppConfig.json), where ZTConfig.getString reads the
     * app's settings: the same entries as the config sync and train.json's "config", in the category "previous_config".
     */
    private static JSONObject mobileConfigs() {
        JSONObject content = new JSONObject(true);
        for (Object o : DATA.getJSONArray("appConfigs")) {
            content.put(((JSONObject) o).getString("configCode"), ((JSONObject) o).getString("configValue"));
        }
        // and the train forms' lists (ticket, card, sex, passenger types, school systems)
        content.putAll(TrainModule.DATA.getJSONObject("config"));
        // and the hotel form's function row
        content.putAll(HotelModule.DATA.getJSONObject("config"));
        // and the flight home's function row
        content.putAll(FlightModule.data().getJSONObject("config"));
        JSONObject category = new JSONObject();
        category.put("configCategory", "previous_config");
        category.put("configContent", content.toJSONString());
        JSONObject answer = new JSONObject();
        answer.put("ResponseStatus", JSONObject.parseObject("{\"Ack\":\"Success\"}"));
        answer.put("resultCode", 1);
        answer.put("configList", Arrays.asList(category));
        return answer;
    }

    /** common.getConfig: one key of the bus configuration; list values go out as JSON text. */
    private static JSONObject config(String key) {
        if ("busAppShipGjAdv".equals(key)) {
            JSONObject value = new JSONObject();
            value.put(key, DATA.getJSONArray("shipAdv").toJSONString());
            return ok(value);
        }
        return fail("没有该配置");
    }

    /**
     * recommend.noResultRecommend: a route with no buses gets the transfer plans the shell's transfer search
     * (rule queryTransferList) finds for it that day, one plan_c row each; a route with none gets no recommendation.
     */
    private static JSONObject noResultRecommend(StandInServer.Request request) throws Exception {
        JSONObject query = new JSONObject();
        query.put("DepartureStation", request.param("from"));
        query.put("ArrivalStation", request.param("to"));
        query.put("DepartureDate", request.param("date"));
        JSONArray plans = new JSONArray();
        for (Object o : ((JSONObject) new ShellModule().rule("queryTransferList", query, request)).getJSONArray("TransferLines")) {
            JSONObject line = (JSONObject) o;
            JSONObject plan = new JSONObject();
            plan.put("from", request.param("from"));
            plan.put("to", request.param("to"));
            plan.put("date", request.param("date"));
            plan.put("desc", line.getString("TransferLineTitle") + " " + line.getString("TransferTypes") + " ¥" + line.getString("TotalPrice"));
            plans.add(plan);
        }
        if (plans.isEmpty()) {
            return fail("暂无推荐");
        }
        JSONObject value = new JSONObject();
        value.put("plan_c", plans);
        return ok(value);
    }

    private static JSONArray first(JSONArray items, int count) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.size() && i < count; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    static int intParam(StandInServer.Request request, String name, int def) {
        try {
            return Integer.parseInt(request.param(name));
        } catch (RuntimeException e) {
            return def;
        }
    }

    static JSONObject ok(Object value) {
        JSONObject answer = new JSONObject();
        answer.put("code", 1);
        answer.put("message", "成功");
        answer.put("return", value);
        return answer;
    }

    static JSONObject fail(String message) {
        JSONObject answer = new JSONObject();
        answer.put("code", 0);
        answer.put("message", message);
        return answer;
    }

    /** The answer to a call that needs a user and has none: the app logs out and asks for a login. */
    static JSONObject notLoggedIn() {
        JSONObject answer = new JSONObject();
        answer.put("code", -96);
        answer.put("message", "请先登录");
        return answer;
    }

    /** The signed-in user of an E1 call (head.auth), or null. */
    static JSONObject user(StandInServer.Request request) {
        JSONObject head = request.json.getJSONObject("head");
        return head == null ? null : Users.byTicket(head.getString("auth"));
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim().substring(0, 10), DAY);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when the bus leaving at this day and time has not left yet. */
    static boolean notLeft(LocalDate date, String time) {
        return LocalDateTime.of(date, LocalTime.parse(time, MINUTE)).isAfter(LocalDateTime.now());
    }

    static String json(Object o) {
        return JSON.toJSONString(o);
    }
}
