/*
 * Part of the stand-in server (see StandInServer, BusModule): bus lines, cities and stations from
 * stubs/standin/data/bus.json; buses run every day, and seats left are the seats of the data less
 * the tickets of the orders made while it runs (BusOrders).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Collections;

final class BusLines {
    private BusLines() {
    }

    /** The bus of the data with this number, with its line's cities added, or null. */
    static JSONObject bus(String busNumber) {
        for (Object l : BusModule.DATA.getJSONArray("lines")) {
            JSONObject line = (JSONObject) l;
            for (Object b : line.getJSONArray("buses")) {
                JSONObject bus = (JSONObject) b;
                if (bus.getString("busNumber").equals(busNumber)) {
                    JSONObject copy = (JSONObject) bus.clone();
                    copy.put("fromCity", line.getString("fromCity"));
                    copy.put("toCity", line.getString("toCity"));
                    return copy;
                }
            }
        }
        return BusTransferLegs.bus(busNumber);
    }

    /** The buses between two cities: bus.json's line, else the transfer plans' bus legs (BusTransferLegs). */
    static JSONArray buses(String fromCity, String toCity) {
        for (Object l : BusModule.DATA.getJSONArray("lines")) {
            JSONObject line = (JSONObject) l;
            if (line.getString("fromCity").equals(fromCity) && line.getString("toCity").equals(toCity)) {
                return line.getJSONArray("buses");
            }
        }
        return BusTransferLegs.buses(fromCity, toCity);
    }

    /** True when tickets of that day are on sale: from today to the presale days of the data. */
    static boolean onSale(LocalDate date) {
        LocalDate today = LocalDate.now();
        return date != null && !date.isBefore(today) && !date.isAfter(today.plusDays(BusModule.DATA.getIntValue("presaleDays")));
    }

    static int seatsLeft(JSONObject bus, LocalDate date) {
        return Math.max(0, bus.getIntValue("seats") - BusOrders.sold(bus.getString("busNumber"), date));
    }

    /** The bus as the list and detail calls give it (BusModel fields) for that day. */
    private static JSONObject model(JSONObject bus, String fromCity, String toCity, LocalDate date) {
        int left = seatsLeft(bus, date);
        boolean bookable = left > 0 && onSale(date) && BusModule.notLeft(date, bus.getString("fromTime"));
        JSONObject m = new JSONObject();
        m.put("busNumber", bus.getString("busNumber"));
        m.put("fromCityName", fromCity);
        m.put("toCityName", toCity);
        m.put("fromStationName", bus.getString("fromStation"));
        m.put("toStationName", bus.getString("toStation"));
        m.put("toStationShow", bus.getString("toStation"));
        m.put("fromTime", bus.getString("fromTime"));
        m.put("toTime", bus.getString("toTime"));
        // the ride's minutes, from its times (past midnight it arrives the next day)
        m.put("use_minutes", Math.floorMod(ChronoUnit.MINUTES.between(LocalTime.parse(bus.getString("fromTime")), LocalTime.parse(bus.getString("toTime"))), 1440));
        m.put("fullPrice", bus.getString("fullPrice"));
        m.put("halfPrice", bus.getString("halfPrice"));
        m.put("busType", bus.getString("busType"));
        m.put("bookable", bookable ? 1 : 0);
        m.put("showTicketInfo", left > 0 ? "余" + left + "张" : "已售完");
        m.put("orderTicketCount", String.valueOf(Math.min(left, 5)));
        m.put("hashkey", bus.getString("busNumber") + "_" + date);
        m.put("lineType", 0);
        m.put("isPresale", 0);
        m.put("ticketChild", 1);
        // free children (携童票) ride with an adult on a bus that takes them
        m.put("ticketTakeChild", bus.getIntValue("takeChildNum") > 0 ? 1 : 0);
        m.put("takeChildNum", bus.containsKey("takeChildNum") ? bus.getIntValue("takeChildNum") : 1);
        // the departure station's place and contacts, for the station map
        JSONObject station = station(bus.getString("fromStation"));
        if (station != null) {
            m.put("fromStationAddress", station.getString("address"));
            m.put("fromStationPhoneNumber", station.getString("phone"));
            m.put("coordinateX", station.getString("lng"));
            m.put("coordinateY", station.getString("lat"));
        }
        m.put("supportPassengerTypes", "身份证|护照");
        m.put("serviceDescNew", BusModule.DATA.getJSONArray("serviceDesc"));
        return m;
    }

    /** product.getBusList: the buses between the two cities (from the station asked for, if any) on that day. */
    static JSONObject busList(StandInServer.Request request) {
        String fromCity = request.param("fromCity");
        String toCity = request.param("toCity");
        String fromStation = request.param("fromStation");
        LocalDate date = BusModule.day(String.valueOf(request.param("fromDate")));
        if (date == null || !onSale(date)) {
            // no buses that day; the reason goes where the list shows the line's notice
            JSONObject answer = BusModule.ok(new JSONArray());
            answer.put("message", "该日期的车票暂未开售");
            answer.put("bus_line_notice", "该日期的车票暂未开售");
            return answer;
        }
        JSONArray list = new JSONArray();
        for (Object b : buses(fromCity, toCity)) {
            JSONObject bus = (JSONObject) b;
            if (fromStation == null || fromStation.isEmpty() || fromStation.equals(bus.getString("fromStation"))) {
                list.add(model(bus, fromCity, toCity, date));
            }
        }
        if (list.isEmpty() && fromStation != null && !fromStation.isEmpty()) {
            // no bus leaves from the station asked (or it is the city's own name): the city's other stations' buses
            for (Object b : buses(fromCity, toCity)) {
                list.add(model((JSONObject) b, fromCity, toCity, date));
            }
        }
        JSONObject answer = BusModule.ok(list);
        if (list.isEmpty()) {
            answer.put("message", "暂无班次");
        }
        JSONObject notice = BusModule.DATA.getJSONObject("lineNotices").getJSONObject(fromCity + "-" + toCity);
        if (notice != null) {
            answer.put("notices", notice);
            answer.put("bus_line_notice", notice.getString("content"));
        }
        return answer;
    }

    /** product.checkBookDates: for each day asked ("d1,d2,..," or one day), whether a bus can be booked ("有票"/"无票", as the list's date bar reads it). */
    static JSONArray checkBookDates(StandInServer.Request request) {
        JSONArray days = new JSONArray();
        for (String d : String.valueOf(request.param("fromDates")).split(",")) {
            LocalDate date = BusModule.day(d);
            if (date == null) {
                continue;
            }
            int count = 0;
            for (Object b : buses(request.param("fromCity"), request.param("toCity"))) {
                JSONObject bus = (JSONObject) b;
                String station = request.param("fromStation");
                if ((station == null || station.isEmpty() || station.equals(bus.getString("fromStation")))
                        && model(bus, "", "", date).getIntValue("bookable") == 1) {
                    count++;
                }
            }
            JSONObject day = new JSONObject();
            day.put("fromDate", date.toString());
            day.put("cnt", count > 0 ? "有票" : "无票");
            days.add(day);
        }
        return days;
    }

    private static JSONObject found(StandInServer.Request request) {
        JSONObject bus = bus(request.param("busNumber"));
        return bus != null && bus.getString("fromCity").equals(request.param("fromCity"))
                && bus.getString("toCity").equals(request.param("toCity")) ? bus : null;
    }

    /** product.checkBook: seats left on the bus of that day, refused when it can't be booked. */
    static JSONObject checkBook(StandInServer.Request request) {
        JSONObject bus = found(request);
        LocalDate date = BusModule.day(String.valueOf(request.param("fromDate")));
        if (bus == null || date == null) {
            return BusModule.fail("没有找到该班次");
        }
        if (!onSale(date) || !BusModule.notLeft(date, bus.getString("fromTime"))) {
            return BusModule.fail("该班次已停止售票");
        }
        int left = seatsLeft(bus, date);
        if (left <= 0) {
            return BusModule.fail("该班次车票已售完");
        }
        JSONObject check = new JSONObject();
        check.put("yupiaoCnt", left);
        check.put("yupiaoNote", "余票" + left + "张");
        return BusModule.ok(check);
    }

    /** product.getBusDetail: the bus with what the order page offers (insurance packages). */
    static JSONObject busDetail(StandInServer.Request request) {
        JSONObject bus = found(request);
        LocalDate date = BusModule.day(String.valueOf(request.param("fromDate")));
        if (bus == null || date == null) {
            return BusModule.fail("没有找到该班次");
        }
        JSONObject detail = model(bus, bus.getString("fromCity"), bus.getString("toCity"), date);
        detail.put("servicePackage", BusModule.DATA.getJSONArray("servicePackage"));
        detail.put("couponNote", "可使用汽车票优惠券");
        // the bus's paid insurance, and ticket delivery to the departure city's areas
        detail.put("servicePackageItem", bus.getJSONArray("servicePackageItem"));
        JSONObject dispatch = bus.getJSONObject("dispatch");
        if (dispatch != null) {
            detail.put("setDispatchMark", 1);
            detail.put("distributionTip", dispatch.getString("tip"));
            detail.put("exCompany", new JSONArray(Collections.singletonList(dispatch)));
            detail.put("fromCityArea", city(bus.getString("fromCity")).getJSONArray("deliveryAreas"));
        }
        return BusModule.ok(detail);
    }

    /** product.recommendBusReturnTicket: whether buses run back (fromCity is the order's arrival). */
    static JSONObject returnTicket(StandInServer.Request request) {
        return buses(request.param("fromCity"), request.param("toCity")).isEmpty()
                ? BusModule.fail("暂无返程班次") : BusModule.ok(new JSONObject());
    }

    /** product.getToCityList: the cities buses run to from this city (CityModelOld fields). */
    static JSONArray toCities(String fromCity) {
        JSONArray out = new JSONArray();
        for (Object l : BusModule.DATA.getJSONArray("lines")) {
            JSONObject line = (JSONObject) l;
            if (line.getString("fromCity").equals(fromCity)) {
                JSONObject city = city(line.getString("toCity"));
                JSONObject to = new JSONObject();
                to.put("name", city.getString("nm"));
                to.put("pinyin", city.getString("py"));
                to.put("shortPinyin", city.getString("sp"));
                to.put("province", city.getString("pv"));
                to.put("grade", city.getString("gd"));
                to.put("citySort", city.getIntValue("cs"));
                to.put("indexKey", city.getString("indexKey"));
                out.add(to);
            }
        }
        return out;
    }

    /** product.getCityStationList: {city: [station names]}. */
    static JSONObject cityStations(String cityName) {
        JSONObject city = city(cityName);
        JSONArray names = new JSONArray();
        if (city != null) {
            for (Object s : city.getJSONArray("sl")) {
                names.add(((JSONObject) s).getString("nm"));
            }
        }
        JSONObject out = new JSONObject();
        out.put(cityName, names);
        return out;
    }

    /** The station of that name in the data's cities, or null. */
    static JSONObject station(String name) {
        for (Object c : BusModule.DATA.getJSONArray("cities")) {
            for (Object s : ((JSONObject) c).getJSONArray("sl")) {
                if (((JSONObject) s).getString("nm").equals(name)) {
                    return (JSONObject) s;
                }
            }
        }
        return null;
    }

    private static JSONObject city(String name) {
        for (Object c : BusModule.DATA.getJSONArray("cities")) {
            if (((JSONObject) c).getString("nm").equals(name)) {
                return (JSONObject) c;
            }
        }
        return null;
    }
}
