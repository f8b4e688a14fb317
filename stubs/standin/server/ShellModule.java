/*
 * Part of the stand-in server (see StandInServer): the app shell's calls (transfers, web pages, uploads), computed from
 * stubs/standin/data/shell.json and what users created while it runs.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShellModule implements StandInServer.Module {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The shortest stay between two legs when the query sets none. */
    private static final int MIN_STAY = 30;

    private final JSONObject data = StandInServer.Data.load("shell");

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        Object answer = ShellHome.handle(request);
        return answer != null ? answer : ShellUploads.handle(request);
    }

    @Override
    public Object rule(String name, JSONObject params, StandInServer.Request request) throws Exception {
        if ("queryTransferList".equals(name)) {
            return queryTransferList(params);
        }
        return ShellHome.rule(name, params, request);
    }

    /** A model's field as the app serialises it (fastjson: first letter lower-cased), or as named. */
    static Object field(JSONObject params, String name) {
        Object value = params.get(name);
        return value != null ? value : params.get(Character.toLowerCase(name.charAt(0)) + name.substring(1));
    }

    static String text(JSONObject params, String name) {
        Object value = field(params, name);
        return value == null ? "" : value.toString();
    }

    /**
     * Two-leg plans from the query's departure to its arrival on its date: a leg from the departure city, then one
     * from that leg's arrival city to the arrival, leaving at least the stay asked for after the first arrives;
     * filtered by the query's transfer cities, traffic types, time windows, tickets left and same-station wish,
     * sorted as asked (price, total time, else departure time).
     */
    private JSONObject queryTransferList(JSONObject query) {
        String from = text(query, "DepartureStation");
        String to = text(query, "ArrivalStation");
        LocalDate date;
        try {
            date = LocalDate.parse(text(query, "DepartureDate"));
        } catch (RuntimeException e) {
            throw new StandInServer.Failure(400, "出发日期有误");
        }
        int minStay = Math.max(intOf(field(query, "MinTransferMinutes")), MIN_STAY);
        int maxStay = intOf(field(query, "MaxTransferMinutes"));
        boolean hasTicket = Boolean.TRUE.equals(field(query, "HasTicket"));
        boolean sameStation = Boolean.TRUE.equals(field(query, "TransferInSameStation"));
        String cities = text(query, "TransferStation");
        String types = text(query, "TransferType");

        JSONArray legs = data.getJSONArray("legs");
        List<JSONObject> plans = new ArrayList<>();
        for (int i = 0; i < legs.size(); i++) {
            JSONObject first = legs.getJSONObject(i);
            if (!at(first, "Departure", from)) {
                continue;
            }
            for (int j = 0; j < legs.size(); j++) {
                JSONObject second = legs.getJSONObject(j);
                if (!at(second, "Arrival", to) || !first.getString("ArrivalCity").equals(second.getString("DepartureCity"))) {
                    continue;
                }
                LocalDateTime firstOff = departs(first, date);
                LocalDateTime firstIn = firstOff.plusMinutes(first.getIntValue("Minutes"));
                LocalDateTime secondOff = departs(second, date);
                long stay = java.time.Duration.between(firstIn, secondOff).toMinutes();
                if (stay < minStay || (maxStay > 0 && stay > maxStay)) {
                    continue;
                }
                if (sameStation && !first.getString("ArrivalStation").equals(second.getString("DepartureStation"))) {
                    continue;
                }
                if (hasTicket && (first.getIntValue("Seats") == 0 || second.getIntValue("Seats") == 0)) {
                    continue;
                }
                if (!cities.isEmpty() && !Arrays.asList(cities.split(",")).contains(first.getString("ArrivalCity"))) {
                    continue;
                }
                if (!types.isEmpty() && !"All".equals(types) && !Arrays.asList(types.split(",")).contains(first.getString("Type"))
                        && !Arrays.asList(types.split(",")).contains(second.getString("Type"))) {
                    continue;
                }
                LocalDateTime secondIn = secondOff.plusMinutes(second.getIntValue("Minutes"));
                if (!within(firstOff.toLocalTime(), text(query, "DepartureStartTime"), text(query, "DepartureEndTime"))
                        || !within(secondIn.toLocalTime(), text(query, "ArrivalStartTime"), text(query, "ArrivalEndTime"))) {
                    continue;
                }
                plans.add(plan(first, firstOff, second, secondOff, stay));
            }
        }
        String sort = text(query, "SortType");
        Comparator<JSONObject> order = Comparator.comparing(p -> p.getJSONArray("Lines").getJSONObject(0).getString("DepartureTime"));
        if ("PriceAsc".equals(sort)) {
            order = Comparator.comparingDouble((JSONObject p) -> p.getDoubleValue("TotalPrice"));
        } else if ("UseTimeAsc".equals(sort)) {
            order = Comparator.comparingInt((JSONObject p) -> p.getIntValue("TotalUseTime"));
        }
        plans.sort(order);
        plans.stream().min(Comparator.comparingInt(p -> p.getIntValue("TotalUseTime")))
                .ifPresent(p -> p.put("TransferLineTag", "最优推荐"));

        Map<String, JSONObject> byCity = new LinkedHashMap<>();
        for (JSONObject plan : plans) {
            JSONObject city = byCity.computeIfAbsent(plan.getString("TransferCitys"), n -> {
                JSONObject c = new JSONObject();
                c.put("Name", n);
                c.put("MinTotalMinutes", Integer.MAX_VALUE);
                c.put("MinPrice", null);
                return c;
            });
            city.put("MinTotalMinutes", Math.min(city.getIntValue("MinTotalMinutes"), plan.getIntValue("TotalUseTime")));
            if (city.getString("MinPrice") == null || plan.getDoubleValue("TotalPrice") < city.getDoubleValue("MinPrice")) {
                city.put("MinPrice", plan.getString("TotalPrice"));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("RetCode", 1);
        answer.put("Message", plans.isEmpty() ? "没有找到中转方案" : "");
        answer.put("TransferLines", plans);
        answer.put("Cities", new ArrayList<>(byCity.values()));
        return answer;
    }

    private static JSONObject plan(JSONObject first, LocalDateTime firstOff, JSONObject second, LocalDateTime secondOff, long stay) {
        JSONArray lines = new JSONArray();
        lines.add(line(first, firstOff, 0, stay));
        lines.add(line(second, secondOff, 1, 0));
        LocalDateTime in = secondOff.plusMinutes(second.getIntValue("Minutes"));
        JSONObject plan = new JSONObject();
        plan.put("LineTag", 1);
        plan.put("Lines", lines);
        plan.put("TotalUseTime", String.valueOf(java.time.Duration.between(firstOff, in).toMinutes()));
        plan.put("TotalPrice", price(first.getDoubleValue("Price") + second.getDoubleValue("Price")));
        plan.put("TotalStayTime", String.valueOf(stay));
        plan.put("TransferCitys", first.getString("ArrivalCity"));
        plan.put("TransferTypes", typeName(first) + "转" + typeName(second));
        plan.put("TransferLineTitle", first.getString("DepartureCity") + "—" + first.getString("ArrivalCity") + "—" + second.getString("ArrivalCity"));
        plan.put("Source", "bus_list");
        return plan;
    }

    private static JSONObject line(JSONObject leg, LocalDateTime off, int index, long stay) {
        JSONObject line = new JSONObject();
        line.put("Index", index);
        line.put("Type", leg.getString("Type"));
        line.put("TrafficType", leg.getString("Type"));
        line.put("Number", leg.getString("Number"));
        line.put("DepartureCity", leg.getString("DepartureCity"));
        line.put("DepartureStation", leg.getString("DepartureStation"));
        line.put("ArrivalCity", leg.getString("ArrivalCity"));
        line.put("ArrivalStation", leg.getString("ArrivalStation"));
        line.put("DepartureTime", off.format(TIME));
        line.put("ArrivalTime", off.plusMinutes(leg.getIntValue("Minutes")).format(TIME));
        line.put("UseTime", String.valueOf(leg.getIntValue("Minutes")));
        line.put("Price", leg.getDoubleValue("Price"));
        line.put("TicketPriceDesc", "¥" + price(leg.getDoubleValue("Price")));
        int seats = leg.getIntValue("Seats");
        line.put("LeftTicketCount", seats);
        line.put("LeftTicketDesc", seats > 0 ? "余" + seats + "张" : "无票");
        line.put("TransferMinutes", stay);
        return line;
    }

    private static String typeName(JSONObject leg) {
        return "Train".equals(leg.getString("Type")) ? "火车" : "Plane".equals(leg.getString("Type")) ? "飞机" : "汽车";
    }

    private static String price(double price) {
        return price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price);
    }

    /** The plans queryTransferList finds from one place to another on a day (the train detail's transfer suggestion). */
    static JSONArray plans(String from, String to, String date) {
        JSONObject query = new JSONObject();
        query.put("DepartureStation", from);
        query.put("ArrivalStation", to);
        query.put("DepartureDate", date);
        return new ShellModule().queryTransferList(query).getJSONArray("TransferLines");
    }

    /** A leg starts or ends at a city, at one of its stations, or in the city of a train station (train.json) asked for. */
    private static boolean at(JSONObject leg, String end, String place) {
        String city = place;
        for (Object o : TrainModule.DATA.getJSONArray("stations")) {
            if (place.equals(((JSONObject) o).getString("name"))) {
                city = ((JSONObject) o).getString("city");
            }
        }
        return place.equals(leg.getString(end + "City")) || place.equals(leg.getString(end + "Station")) || city.equals(leg.getString(end + "City"));
    }

    private static LocalDateTime departs(JSONObject leg, LocalDate date) {
        return LocalDateTime.of(date, LocalTime.parse(leg.getString("Departs")));
    }

    private static boolean within(LocalTime time, String start, String end) {
        int minute = time.getHour() * 60 + time.getMinute();
        return (start.isEmpty() || minute >= minutes(start)) && (end.isEmpty() || minute <= minutes(end));
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static int intOf(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
