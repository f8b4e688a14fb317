/*
 * Part of the stand-in server (see BusLines): the buses of the transfer plans' bus legs (shell.json's
 * legs of type Bus, which queryTransferList joins) as the bus part lists and books them, in bus.json's
 * form: a leg's departure and its minutes give the arrival, children ride at half its price.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;

final class BusTransferLegs {
    private BusTransferLegs() {
    }

    /** The legs' buses from the one city to the other. */
    static JSONArray buses(String fromCity, String toCity) {
        JSONArray buses = new JSONArray();
        for (Object o : StandInServer.Data.load("shell").getJSONArray("legs")) {
            JSONObject leg = (JSONObject) o;
            if ("Bus".equals(leg.getString("Type")) && leg.getString("DepartureCity").equals(fromCity)
                    && leg.getString("ArrivalCity").equals(toCity)) {
                buses.add(bus(leg));
            }
        }
        return buses;
    }

    /** The leg's bus with this number, with its cities, or null. */
    static JSONObject bus(String busNumber) {
        for (Object o : StandInServer.Data.load("shell").getJSONArray("legs")) {
            JSONObject leg = (JSONObject) o;
            if ("Bus".equals(leg.getString("Type")) && leg.getString("Number").equals(busNumber)) {
                JSONObject bus = bus(leg);
                bus.put("fromCity", leg.getString("DepartureCity"));
                bus.put("toCity", leg.getString("ArrivalCity"));
                return bus;
            }
        }
        return null;
    }

    private static JSONObject bus(JSONObject leg) {
        LocalTime off = LocalTime.parse(leg.getString("Departs"));
        int price = leg.getIntValue("Price");
        JSONObject bus = new JSONObject(true);
        bus.put("busNumber", leg.getString("Number"));
        bus.put("fromStation", leg.getString("DepartureStation"));
        bus.put("toStation", leg.getString("ArrivalStation"));
        bus.put("fromTime", leg.getString("Departs"));
        bus.put("toTime", off.plusMinutes(leg.getIntValue("Minutes")).toString());
        bus.put("fullPrice", String.valueOf(price));
        bus.put("halfPrice", String.valueOf((price + 1) / 2));
        bus.put("seats", leg.getIntValue("Seats"));
        bus.put("busType", "大巴");
        return bus;
    }
}
