/*
 * Part of the stand-in server (see StandInServer, FlightModule): the flight home's and list's
 * recommendations, worked out from stubs/standin/data/flight.json (flights, fares, cities and their
 * coordinates) and the other parts' data: the 特价机票 card (flight_special_ticket: from a city, each
 * destination's cheapest fare of the coming days), the price radar (flight_priceRadarRecommend,
 * global_priceRadarRecommend: a route's cheapest flight on the day asked, else its cheapest day), and
 * the list's nearby choices for a route without flights (flight_getNearbyRecommendation: the flights of
 * the cities within reach of either end, and the trains (train.json) and buses (bus.json) of the pair).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FlightHomeRules {
    private FlightHomeRules() {
    }

    static Object rule(String name, JSONObject params) {
        switch (name) {
            case "flight_special_ticket":
                return specialTickets(params);
            case "flight_priceRadarRecommend":
                return radar(params, false);
            case "global_priceRadarRecommend":
                return radar(params, true);
            case "flight_getNearbyRecommendation":
                return nearby(params);
            default:
                return null;
        }
    }

    /** The price a user pays for a seat of the cheapest cabin with seats: the fare, with the taxes on an international flight. */
    private static int price(JSONObject flight, LocalDate date) {
        int lowest = 0;
        for (Object c : flight.getJSONArray("cabins")) {
            JSONObject cabin = (JSONObject) c;
            if (FlightModule.seatsLeft(flight, cabin, date) > 0) {
                int fare = FlightModule.fare(flight, cabin, date);
                lowest = lowest == 0 ? fare : Math.min(lowest, fare);
            }
        }
        return lowest == 0 || !flight.getBooleanValue("international") ? lowest
                : lowest + FlightModule.data().getJSONObject("taxes").getIntValue("airport");
    }

    /** The cheapest flight of the route on the day, or on the cheapest of the coming days when day is null: {flight, date, price}. */
    private static Object[] cheapest(String from, String to, LocalDate day) {
        Object[] best = null;
        int days = day == null ? FlightModule.data().getIntValue("homeDays") : 1;
        for (int d = 0; d < days; d++) {
            LocalDate date = day == null ? LocalDate.now().plusDays(d + 1) : day;
            for (JSONObject flight : FlightModule.schedule(from, to)) {
                int price = price(flight, date);
                if (price > 0 && (best == null || price < (int) best[2])) {
                    best = new Object[]{flight, date, price};
                }
            }
        }
        return best;
    }

    // ---------------------------------------------------------------- 特价机票

    /** The card's tabs (all, domestic, international) and the destinations from the city of the tab asked, cheapest first. */
    private static JSONObject specialTickets(JSONObject params) {
        String from = params.getString("depCode");
        int tab = params.getIntValue("searchPoiType");
        Map<String, Object[]> destinations = new LinkedHashMap<>();
        for (Object f : FlightModule.data().getJSONArray("flights")) {
            JSONObject flight = (JSONObject) f;
            boolean international = flight.getBooleanValue("international");
            if (flight.getString("from").equals(from) && (tab == 0 || tab == 1 && !international || tab == 2 && international)) {
                destinations.computeIfAbsent(flight.getString("to"), to -> cheapest(from, to, null));
            }
        }
        List<JSONObject> tickets = new ArrayList<>();
        for (Object[] best : destinations.values()) {
            if (best == null) {
                continue;
            }
            JSONObject flight = (JSONObject) best[0];
            JSONObject depart = FlightModule.city(flight.getString("from"));
            JSONObject arrive = FlightModule.city(flight.getString("to"));
            JSONObject ticket = new JSONObject(true);
            ticket.put("depCityCode", depart.getString("cityCode"));
            ticket.put("depCityName", depart.getString("cityName"));
            ticket.put("arrCityCode", arrive.getString("cityCode"));
            ticket.put("arrCityName", arrive.getString("cityName"));
            ticket.put("price", String.valueOf(best[2]));
            ticket.put("goDateTime", best[1].toString());
            ticket.put("backDateTime", "");
            ticket.put("isDomestic", !flight.getBooleanValue("international"));
            ticket.put("arrCityDes", flight.getString("airlineName") + "，" + best[1].toString().substring(5) + "出发");
            ticket.put("arrCityImgUrl", "");
            tickets.add(ticket);
        }
        tickets.sort((a, b) -> Integer.compare(a.getIntValue("price"), b.getIntValue("price")));
        JSONObject answer = new JSONObject(true);
        answer.put("tagInfos", JSONArray.parseArray("[{\"id\":\"0\",\"name\":\"全部\"},{\"id\":\"1\",\"name\":\"国内航线\"},{\"id\":\"2\",\"name\":\"国际航线\"}]"));
        answer.put("searchResult", tickets);
        JSONObject city = FlightModule.city(from);
        answer.put("note", tickets.isEmpty() && city != null ? "暂无从" + city.getString("cityName") + "出发的特价机票" : "");
        return answer;
    }

    // ---------------------------------------------------------------- price radar

    /** The route's cheapest flight on the day asked (its cheapest day when none is asked), at this app's price; {} for a route without one. */
    private static JSONObject radar(JSONObject params, boolean international) {
        String from = params.getString("departCityCode");
        String to = params.getString("arriveCityCode");
        String day = params.getString("departDate");
        Object[] best = from == null || to == null ? null
                : cheapest(from, to, day == null || day.isEmpty() ? null : FlightModule.date(day));
        JSONObject answer = new JSONObject(true);
        if (best == null || ((JSONObject) best[0]).getBooleanValue("international") != international) {
            return answer;
        }
        JSONObject flight = (JSONObject) best[0];
        JSONObject depart = FlightModule.city(flight.getString("from"));
        JSONObject arrive = FlightModule.city(flight.getString("to"));
        JSONObject info = new JSONObject(true);
        info.put("flightNumber", flight.getString("flightNumber"));
        info.put("departCityCode", depart.getString("cityCode"));
        info.put("departCityName", depart.getString("cityName"));
        info.put("arriveCityCode", arrive.getString("cityCode"));
        info.put("arriveCityName", arrive.getString("cityName"));
        info.put("departDate", best[1].toString());
        JSONObject vendor = new JSONObject(true);
        vendor.put("vendorCode", "Z");
        vendor.put("vendorName", flight.getString("airlineName") + " " + flight.getString("flightNumber"));
        vendor.put("price", best[2]);
        vendor.put("tag", "最低价");
        vendor.put("vendorIcon", "");
        answer.put("title", "价格雷达");
        answer.put("flightInfo", info);
        answer.put("vendorPriceInfos", new JSONArray(List.of(vendor)));
        return answer;
    }

    // ---------------------------------------------------------------- nearby choices

    private static double coordinate(JSONObject city, String name) {
        return Double.parseDouble(city.getString(name));
    }

    /** The distance between two airports in km (great circle). */
    private static int km(JSONObject a, JSONObject b) {
        double la1 = Math.toRadians(coordinate(a, "latitude")), la2 = Math.toRadians(coordinate(b, "latitude"));
        double dLo = Math.toRadians(coordinate(b, "longitude") - coordinate(a, "longitude"));
        return (int) Math.round(6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLo))));
    }

    /** The city itself (distance 0) and the other cities with an airport within reach of it: city code → km. */
    private static Map<String, Integer> within(String cityCode) {
        Map<String, Integer> found = new LinkedHashMap<>();
        found.put(cityCode, 0);
        JSONObject city = FlightModule.city(cityCode);
        for (Object c : city == null ? new JSONArray() : FlightModule.data().getJSONArray("cities")) {
            JSONObject other = (JSONObject) c;
            int km = km(city, other);
            if (km <= FlightModule.data().getIntValue("nearbyKm") && !found.containsKey(other.getString("cityCode"))) {
                found.put(other.getString("cityCode"), km);
            }
        }
        return found;
    }

    private static JSONObject trainBus(String from, String to, String date, String minutes, double price) {
        JSONObject product = new JSONObject(true);
        product.put("departureCityName", from);
        product.put("arrivalCityName", to);
        product.put("departureDate", date);
        product.put("costTime", minutes);
        product.put("price", price);
        return product;
    }

    /** For a route without flights that day: the flights between the cities within reach of its ends, and the pair's trains and buses. */
    private static JSONObject nearby(JSONObject params) {
        String from = params.getString("departureCityCode");
        String to = params.getString("arrivalCityCode");
        String fromName = params.getString("departureCityName");
        String toName = params.getString("arrivalCityName");
        LocalDate date = FlightModule.date(params.getString("departureDate"));
        JSONArray products = new JSONArray();
        Map<String, Integer> starts = within(from);
        Map<String, Integer> ends = within(to);
        for (Map.Entry<String, Integer> start : starts.entrySet()) {
            for (Map.Entry<String, Integer> end : ends.entrySet()) {
                JSONArray flights = new JSONArray();
                for (JSONObject flight : start.getValue() + end.getValue() == 0 ? new ArrayList<JSONObject>() : FlightModule.schedule(start.getKey(), end.getKey())) {
                    JSONObject model = FlightModule.flightOn(flight, date);
                    if (!model.getJSONArray("cabinList").isEmpty()) {
                        flights.add(model);
                    }
                }
                if (flights.isEmpty()) {
                    continue;
                }
                JSONObject depart = FlightModule.city(start.getKey());
                JSONObject arrive = FlightModule.city(end.getKey());
                JSONArray near = new JSONArray();
                if (start.getValue() > 0) {
                    near.add(JSONObject.parseObject("{\"sequence\":0}").fluentPut("cityName", depart.getString("cityName"))
                            .fluentPut("distance", "距" + fromName + start.getValue() + "公里"));
                }
                if (end.getValue() > 0) {
                    near.add(JSONObject.parseObject("{\"sequence\":1}").fluentPut("cityName", arrive.getString("cityName"))
                            .fluentPut("distance", "距" + toName + end.getValue() + "公里"));
                }
                JSONObject product = new JSONObject(true);
                product.put("departureCityCode", depart.getString("cityCode"));
                product.put("departureCityName", depart.getString("cityName"));
                product.put("arrivalCityCode", arrive.getString("cityCode"));
                product.put("arrivalCityName", arrive.getString("cityName"));
                product.put("departureDate", date.toString());
                product.put("tag", "邻近机场");
                product.put("nearbyInfos", near);
                product.put("flights", flights);
                products.add(product);
            }
        }
        JSONArray trains = new JSONArray();
        JSONObject query = new JSONObject();
        query.put("from", JSONObject.parseObject("{}").fluentPut("name", fromName));
        query.put("to", JSONObject.parseObject("{}").fluentPut("name", toName));
        query.put("date", date.toString());
        for (Object t : (JSONArray) TrainRules.rule("findTrains", query)) {
            JSONObject train = (JSONObject) t;
            trains.add(trainBus(fromName, toName, date.toString(), train.getString("lishi_desc"), train.getDoubleValue("price")));
        }
        JSONArray buses = new JSONArray();
        for (Object b : BusLines.buses(fromName, toName)) {
            JSONObject bus = (JSONObject) b;
            long minutes = java.time.Duration.between(LocalTime.parse(bus.getString("fromTime")), LocalTime.parse(bus.getString("toTime"))).toMinutes();
            buses.add(trainBus(fromName, toName, date.toString(), minutes / 60 + "时" + minutes % 60 + "分", bus.getDoubleValue("fullPrice")));
        }
        JSONObject answer = new JSONObject(true);
        answer.put("headerInfo", JSONObject.parseObject("{}").fluentPut("icon", "")
                .fluentPut("text", fromName + "-" + toName + "暂无直飞航班，为您推荐邻近航线、火车和汽车"));
        answer.put("nearbyRecommendProducts", products);
        answer.put("trainRecommendProducts", trains);
        answer.put("busRecommendProducts", buses);
        return answer;
    }
}
