/*
 * Part of the stand-in server (see TrainRules): the tabs of the train search's result page (rule
 * queryTransferTabTagsV1), worked out from the stand-ins' data for the two places searched: 火车 when
 * trains of train.json stop at a station of the one city and later at one of the other, 中转 when
 * queryTransferList finds plans (ShellModule), 机票 when flights of flight.json fly between the cities,
 * 汽车 when buses run between them (BusLines), 船票 when ship.json has a line; in that order, each tag
 * naming the places as its own list asks for them. Also the places beside the train stations that a
 * station search finds (searchStationByKeyword's others): the cities of the bus lines and the ports.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

final class TrainSummaryTabs {
    private TrainSummaryTabs() {
    }

    /** The tags for the keyword query searched (departureName/Code, arrivalName/Code, departureDate). */
    static JSONObject tags(JSONObject query) {
        String fromName = ShellModule.text(query, "departureName");
        String toName = ShellModule.text(query, "arrivalName");
        String fromCode = ShellModule.text(query, "departureCode");
        String toCode = ShellModule.text(query, "arrivalCode");
        String date = ShellModule.text(query, "departureDate");
        if (date.isEmpty()) {
            date = LocalDate.now().toString();
        }
        String from = city(fromName);
        String to = city(toName);
        JSONArray tags = new JSONArray();
        if (trainsRun(from, to)) {
            tags.add(tag(tags, "火车", "Train", fromName, fromCode, toName, toCode));
        }
        if (!ShellModule.plans(fromName, toName, date).isEmpty()) {
            tags.add(tag(tags, "中转", "Transfer", fromName, fromCode, toName, toCode));
        }
        JSONObject fromAir = flightCity(from);
        JSONObject toAir = flightCity(to);
        if (fromAir != null && toAir != null) {
            java.util.List<JSONObject> flights = FlightModule.schedule(fromAir.getString("cityCode"), toAir.getString("cityCode"));
            if (!flights.isEmpty()) {
                JSONObject plane = tag(tags, "机票", "Plane", from, fromAir.getString("cityCode"), to, toAir.getString("cityCode"));
                // an international line (lineType 2) is searched on the international list
                plane.put("lineType", flights.get(0).getBooleanValue("international") ? 2 : 1);
                tags.add(plane);
            }
        }
        if (!BusLines.buses(from, to).isEmpty()) {
            tags.add(tag(tags, "汽车", "Bus", from, "", to, ""));
        }
        if (ShipModule.line(from, to) != null) {
            tags.add(tag(tags, "船票", "Ship", from, "", to, ""));
        }
        if (tags.isEmpty()) {
            // nothing runs between them: the train list, which says so
            tags.add(tag(tags, "火车", "Train", fromName, fromCode, toName, toCode));
        }
        JSONObject result = new JSONObject(true);
        result.put("defaultIndex", 0);
        result.put("tableTags", tags);
        return result;
    }

    private static JSONObject tag(JSONArray before, String name, String type, String from, String fromCode, String to, String toCode) {
        JSONObject tag = new JSONObject(true);
        tag.put("Index", before.size());
        tag.put("Name", name);
        tag.put("TrafficType", type);
        tag.put("departureName", from);
        tag.put("departureCode", fromCode);
        tag.put("arrivalName", to);
        tag.put("arrivalCode", toCode);
        return tag;
    }

    /** The city of a train station of train.json by that name, else the place itself. */
    private static String city(String place) {
        for (Object o : TrainModule.DATA.getJSONArray("stations")) {
            if (((JSONObject) o).getString("name").equals(place)) {
                return ((JSONObject) o).getString("city");
            }
        }
        return place;
    }

    private static String cityOfCode(String code) {
        for (Object o : TrainModule.DATA.getJSONArray("stations")) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return ((JSONObject) o).getString("city");
            }
        }
        return null;
    }

    /** A train stops in the one city and later in the other. */
    private static boolean trainsRun(String from, String to) {
        for (Object t : TrainModule.DATA.getJSONArray("trains")) {
            boolean left = false;
            for (Object s : ((JSONObject) t).getJSONArray("stops")) {
                String city = cityOfCode(((JSONObject) s).getString("code"));
                if (left && to.equals(city)) {
                    return true;
                }
                left |= from.equals(city);
            }
        }
        return false;
    }

    private static JSONObject flightCity(String name) {
        for (Object o : FlightModule.data().getJSONArray("cities")) {
            if (((JSONObject) o).getString("cityName").equals(name)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** searchStationByKeyword's others: the bus cities and ports whose name or pinyin starts with the key, no train station's city. */
    static JSONArray otherPlaces(String key) {
        JSONArray found = new JSONArray();
        if (key.isEmpty()) {
            return found;
        }
        for (Object o : BusModule.DATA.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            place(found, key, c.getString("nm"), c.getString("py"), "bus", "汽车");
        }
        for (Object o : StandInServer.Data.load("ship").getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            place(found, key, c.getString("name"), c.getString("pinyin"), "ship", "船票");
        }
        return found;
    }

    private static void place(JSONArray found, String key, String name, String pinyin, String type, String typeName) {
        if (!(name.contains(key) || pinyin.startsWith(key)) || !city(name).equals(name) || cityOfTrains(name)) {
            return;
        }
        for (Object o : found) {
            if (((JSONObject) o).getString("realName").equals(name)) {
                return;
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("showName", name);
        item.put("realName", name);
        // the picker takes a place with a code; the place's pinyin stands for it
        item.put("code", pinyin.toUpperCase());
        item.put("type", type);
        item.put("typeName", typeName);
        found.add(item);
    }

    private static boolean cityOfTrains(String name) {
        for (Object o : TrainModule.DATA.getJSONArray("stations")) {
            if (((JSONObject) o).getString("city").equals(name)) {
                return true;
            }
        }
        return false;
    }
}
