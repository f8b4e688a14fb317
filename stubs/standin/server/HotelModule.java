/*
 * Part of the stand-in server (see StandInServer): the hotel part's rules (cities, hotel search,
 * filters, keywords, flash sale, detail and rooms, reviews, brand stores, cards), computed from
 * stubs/standin/data/hotel.json; bookings and orders are in HotelOrders.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class HotelModule implements StandInServer.Module {
    static final JSONObject DATA = StandInServer.Data.load("hotel");
    /** Hotels whose users marked them as favourites: "userKey|hotelId". */
    static final Set<String> FAVOURITES = java.util.concurrent.ConcurrentHashMap.newKeySet();

    @Override
    public Object handle(StandInServer.Request request) throws Exception {
        return null;
    }

    @Override
    public Object rule(String name, JSONObject p, StandInServer.Request request) throws Exception {
        switch (name) {
            case "hotel_getTyAllCity":
                return allCities(p);
            case "hotel_getTyCityByLBS":
                return cityByLbs(p);
            case "hotel_getTyDestinationList":
                return destinations(p);
            case "hotel_getTyHotelHotKey":
                return hotKeys(p);
            case "hotel_getTyHotelMatchKeyWord":
                return matchKeyWord(p);
            case "hotel_getTyHotelList":
                return hotelList(p);
            case "hotel_getTyHotelFilter":
                return filter(p);
            case "hotel_getHotelListExtendInfo":
                return new JSONObject();
            case "hotel_getFlashSaleListV1":
                return flashSale(p);
            case "hotel_getRecommendUserHotelList":
                return recommend(p);
            case "hotel_getCityBrandGroup":
                return cityBrands(p);
            case "hotel_getHotelGroupInfoList":
                return groupInfoList(p);
            case "hotel_getGroupStoreHomeInfo":
                return groupStoreHome(p);
            case "hotel_getTyHotelDetail":
                return detail(p, request);
            case "hotel_getTyHotelRoomPrice":
                return roomPrice(p);
            case "hotel_getTyHotelPicList":
                return pictures(p);
            case "hotel_getTyCommentGroup":
                return comments(p);
            case "hotel_getPriceTrend":
                return priceTrend(p);
            case "hotel_getTyHotelAskReplyList":
                return askReplies(p);
            case "hotel_operateUserHistory":
                return favourite(p, request);
            case "hotel_shareHotel":
                return share(p);
            case "hotel_getUserHotelCardList":
                return cardList(p, request);
            case "hotel_getUserCardInfo":
                return cardInfo(p, request);
            default:
                return HotelOrders.rule(name, p, request);
        }
    }

    // ---- data helpers -------------------------------------------------------------------------

    static List<JSONObject> list(String key) {
        JSONArray array = DATA.getJSONArray(key);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        if ("hotels".equals(key)) {
            out.addAll(SERIES);
        }
        return out;
    }

    /** The data's series of like hotels (a city's inns numbered 1..count, each a step dearer and a little less reviewed). */
    private static final List<JSONObject> SERIES = new ArrayList<>();

    static {
        JSONArray series = DATA.getJSONArray("series");
        for (int i = 0; series != null && i < series.size(); i++) {
            JSONObject s = series.getJSONObject(i);
            for (int n = 1; n <= s.getIntValue("count"); n++) {
                String id = String.valueOf(s.getIntValue("firstId") + n - 1);
                JSONObject plan = new JSONObject();
                plan.put("roomId", id + "11");
                plan.put("roomName", "标准大床房");
                plan.put("price", s.getIntValue("price") + (n - 1) * s.getIntValue("step"));
                plan.put("breakfast", "无早");
                plan.put("stock", 5);
                JSONObject base = new JSONObject();
                base.put("baseId", id + "-1");
                base.put("baseName", "标准大床房");
                base.put("bed", "大床1.5米");
                base.put("area", "18㎡");
                base.put("plans", new JSONArray(java.util.Collections.singletonList(plan)));
                JSONObject hotel = new JSONObject();
                hotel.put("hotelId", id);
                hotel.put("cityId", s.getString("cityId"));
                hotel.put("name", String.format(s.getString("name"), n));
                hotel.put("address", String.format(s.getString("address"), n));
                hotel.put("zoneId", s.getString("zoneId"));
                hotel.put("brandId", "");
                hotel.put("star", s.getIntValue("star"));
                hotel.put("score", s.getDoubleValue("score"));
                hotel.put("commentNum", s.getIntValue("commentNum") - n);
                hotel.put("lat", s.getString("lat"));
                hotel.put("lon", s.getString("lon"));
                hotel.put("tel", s.getString("tel"));
                hotel.put("facilities", new JSONArray());
                hotel.put("tags", new JSONArray());
                hotel.put("rooms", new JSONArray(java.util.Collections.singletonList(base)));
                hotel.put("policies", s.getJSONArray("policies"));
                SERIES.add(hotel);
            }
        }
    }

    /** An object of the keys and values given in turn. */
    static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    /** The brands with hotels in the city, in the data's order. */
    private static List<JSONObject> brandsIn(String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject brand : list("brands")) {
            for (JSONObject hotel : list("hotels")) {
                if (hotel.getString("cityId").equals(cityId) && brand.getString("id").equals(hotel.getString("brandId"))) {
                    out.add(brand);
                    break;
                }
            }
        }
        return out;
    }

    /** The hotels of the group's brands in the city. */
    private static List<JSONObject> groupHotels(JSONObject group, String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject hotel : list("hotels")) {
            JSONObject brand = find("brands", "id", hotel.getString("brandId"));
            if (brand != null && brand.getString("groupId").equals(group.getString("groupId"))
                    && hotel.getString("cityId").equals(cityId)) {
                out.add(hotel);
            }
        }
        return out;
    }

    /** The page of the list that the call asks for (pageSize, pages counted from 1 under the key given). */
    private static List<JSONObject> page(List<JSONObject> found, JSONObject p, String indexKey) {
        int pageSize = Math.max(1, p.getIntValue("pageSize"));
        int page = Math.max(1, p.getIntValue(indexKey));
        return found.subList(Math.min(found.size(), (page - 1) * pageSize), Math.min(found.size(), page * pageSize));
    }

    static JSONObject find(String key, String field, String value) {
        for (JSONObject o : list(key)) {
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    static JSONObject hotel(String hotelId) {
        JSONObject hotel = find("hotels", "hotelId", hotelId);
        if (hotel == null) {
            throw new StandInServer.Failure(404, "酒店不存在");
        }
        return hotel;
    }

    /** The hotel id a call names, either directly or inside its hotelModel. */
    static String hotelId(JSONObject p) {
        JSONObject model = p.getJSONObject("hotelModel");
        return model != null ? model.getString("hotelId") : p.getString("hotelId");
    }

    static LocalDate date(String text, LocalDate fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static LocalDate[] stay(JSONObject p) {
        JSONObject q = p.getJSONObject("queryModel") != null ? p.getJSONObject("queryModel") : p;
        LocalDate in = date(q.getString("checkInDate"), LocalDate.now());
        LocalDate out = date(q.getString("checkOutDate"), in.plusDays(1));
        if (!out.isAfter(in)) {
            out = in.plusDays(1);
        }
        return new LocalDate[]{in, out};
    }

    /** A night's price: the plan's price, a fifth more on Friday and Saturday nights. */
    static double nightPrice(JSONObject plan, LocalDate night) {
        double price = plan.getDoubleValue("price");
        DayOfWeek day = night.getDayOfWeek();
        return day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY ? Math.round(price * 1.2) : price;
    }

    /** Average price per night over the stay. */
    static double stayPrice(JSONObject plan, LocalDate in, LocalDate out) {
        double sum = 0;
        long nights = ChronoUnit.DAYS.between(in, out);
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            sum += nightPrice(plan, d);
        }
        return Math.round(sum / nights);
    }

    /** Rooms of the plan still free on every night of the stay. */
    static int roomsLeft(JSONObject plan, LocalDate in, LocalDate out) {
        int left = plan.getIntValue("stock");
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            left = Math.min(left, plan.getIntValue("stock") - HotelOrders.booked(plan.getString("roomId"), d));
        }
        return Math.max(left, 0);
    }

    static List<JSONObject> plans(JSONObject hotel) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray rooms = hotel.getJSONArray("rooms");
        for (int i = 0; i < rooms.size(); i++) {
            JSONArray plans = rooms.getJSONObject(i).getJSONArray("plans");
            for (int j = 0; j < plans.size(); j++) {
                out.add(plans.getJSONObject(j));
            }
        }
        return out;
    }

    /** Lowest price of a room that is still free for the stay; 0 when all are full. */
    static double lowestPrice(JSONObject hotel, LocalDate in, LocalDate out) {
        double lowest = 0;
        for (JSONObject plan : plans(hotel)) {
            if (roomsLeft(plan, in, out) > 0) {
                double price = stayPrice(plan, in, out);
                lowest = lowest == 0 ? price : Math.min(lowest, price);
            }
        }
        return lowest;
    }

    static JSONArray geo(JSONObject o) {
        JSONArray list = new JSONArray();
        list.add(obj("type", 3, "lat", o.getString("lat"), "lon", o.getString("lon")));
        return list;
    }

    static String zoneName(JSONObject hotel) {
        JSONObject zone = find("zones", "id", hotel.getString("zoneId"));
        return zone == null ? "" : zone.getString("name");
    }

    static String cityName(String cityId) {
        JSONObject city = find("cities", "cityId", cityId);
        return city == null ? "" : city.getString("cityName");
    }

    static String starName(int star) {
        for (JSONObject s : list("stars")) {
            if (String.valueOf(star).equals(s.getString("value"))) {
                return s.getString("name");
            }
        }
        return "";
    }

    /** What the list and the detail both send of a hotel. */
    private static JSONObject hotelBasics(JSONObject hotel) {
        return obj("hotelId", hotel.getString("hotelId"), "cityId", hotel.getString("cityId"), "name", hotel.getString("name"),
                "address", hotel.getString("address"), "zone", zoneName(hotel), "commonScore", hotel.getString("score"),
                "commentNum", hotel.getIntValue("commentNum"), "commonTagList", hotel.getJSONArray("tags"), "geoList", geo(hotel));
    }

    /** A hotel as the list, recommendation and detail calls send it (HotelModel). */
    static JSONObject hotelModel(JSONObject hotel, LocalDate in, LocalDate out) {
        JSONObject m = hotelBasics(hotel);
        m.put("cityName", cityName(hotel.getString("cityId")));
        m.put("shortName", hotel.getString("name"));
        m.put("hotelStarType", starName(hotel.getIntValue("star")));
        m.put("commentNumber", hotel.getString("commentNum") + "条点评");
        m.put("commentTagList", new JSONArray());
        double price = lowestPrice(hotel, in, out);
        m.put("price", price);
        m.put("priceInfo", obj("salePrice", price));
        m.put("hotelStatus", price > 0 ? 0 : 1);
        m.put("roomNumRemark", price > 0 ? "" : "满房");
        JSONObject brand = find("brands", "id", hotel.getString("brandId"));
        if (brand != null) {
            m.put("groupId", brand.getString("groupId"));
        }
        return m;
    }

    // ---- cities and keywords ----------------------------------------------------------------

    /** The whole city list for a first sync (no last update time); nothing has changed since. */
    private Object allCities(JSONObject p) {
        JSONArray out = new JSONArray();
        String since = p.getString("lastUpdateTime");
        if (since == null || since.isEmpty()) {
            for (JSONObject city : list("cities")) {
                JSONObject c = (JSONObject) city.clone();
                c.put("tid", city.getString("cityId"));
                c.put("countryId", 1);
                c.put("type", 1);
                out.add(c);
            }
        }
        return out;
    }

    private Object cityByLbs(JSONObject p) {
        JSONObject best = nearestCity(p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
        return obj("country", "中国", "cityId", best.getString("cityId"), "cityName", best.getString("cityName"), "lbsType", 1);
    }

    /** The data's city nearest to the point. */
    private static JSONObject nearestCity(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JSONObject city : list("cities")) {
            double d = Math.hypot(city.getDoubleValue("lat") - lat, city.getDoubleValue("lon") - lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = city;
            }
        }
        return best;
    }

    private static boolean matches(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** The hit's city; displayText is the line the list shows: the hit, then its city unless it is the city. */
    private static JSONObject region(String cityId, String name) {
        String city = cityName(cityId);
        return obj("cityId", cityId, "cityName", city, "displayText", name.equals(city) ? city : name + "，" + city);
    }

    /** Cities (32), zones (2) and hotels (64) whose names hold the typed text. */
    private Object destinations(JSONObject p) {
        String keyword = p.getString("keyword");
        JSONArray out = new JSONArray();
        for (JSONObject city : list("cities")) {
            if (matches(city.getString("cityName"), keyword) || matches(city.getString("cityPinYin"), keyword)) {
                out.add(obj("keyWordType", 32, "keyName", city.getString("cityName"), "region", region(city.getString("cityId"), city.getString("cityName"))));
            }
        }
        for (JSONObject zone : list("zones")) {
            if (matches(zone.getString("name"), keyword)) {
                out.add(obj("keyWordType", 2, "keyName", zone.getString("name"), "region", region(zone.getString("cityId"), zone.getString("name")),
                        "keyWordAttribute", obj("keyWordId", zone.getString("id"), "keyWord", zone.getString("name"))));
            }
        }
        for (JSONObject hotel : list("hotels")) {
            if (matches(hotel.getString("name"), keyword)) {
                out.add(obj("keyWordType", 64, "keyName", hotel.getString("name"), "region", region(hotel.getString("cityId"), hotel.getString("name")),
                        "keyWordAttribute", obj("keyWordId", hotel.getString("hotelId"), "keyWord", hotel.getString("name"),
                                "geoList", geo(hotel)), "hotelInfo", hotelInfo(hotel)));
            }
        }
        return out;
    }

    private static JSONObject hotelInfo(JSONObject hotel) {
        LocalDate today = LocalDate.now();
        return obj("hotelId", hotel.getString("hotelId"), "customerPoint", hotel.getDoubleValue("score"),
                "zoneName", zoneName(hotel), "startPrice", lowestPrice(hotel, today, today.plusDays(1)));
    }

    private static JSONObject keyItem(int keyType, String id, String name) {
        return obj("keyType", keyType, "keyId", id, "keyValue", id, "displayName", name);
    }

    /** The city's zones (key type 3) and the brands that have hotels there (key type 4). */
    private Object hotKeys(JSONObject p) {
        String cityId = p.getString("cityId");
        JSONArray zones = new JSONArray();
        for (JSONObject zone : list("zones")) {
            if (zone.getString("cityId").equals(cityId)) {
                zones.add(keyItem(3, zone.getString("id"), zone.getString("name")));
            }
        }
        JSONArray brands = new JSONArray();
        for (JSONObject brand : brandsIn(cityId)) {
            brands.add(keyItem(4, brand.getString("id"), brand.getString("name")));
        }
        JSONArray out = new JSONArray();
        out.add(obj("category", 1, "title", "商圈", "itemList", zones));
        out.add(obj("category", 2, "title", "品牌", "itemList", brands));
        return out;
    }

    /** Hotels (type 1, any city: it then switches the city), zones (3) and brands (4) matching the text. */
    private Object matchKeyWord(JSONObject p) {
        String cityId = p.getString("cityId");
        String keyword = p.getString("keyWord");
        JSONArray out = new JSONArray();
        for (JSONObject hotel : list("hotels")) {
            if (matches(hotel.getString("name"), keyword) || matches(hotel.getString("address"), keyword)) {
                out.add(match(1, hotel.getString("hotelId"), hotel.getString("name")).fluentPutAll(obj("geoList", geo(hotel),
                        "hotelInfo", hotelInfo(hotel), "matchCityInfo", region(hotel.getString("cityId"), hotel.getString("name")),
                        "refreshCity", !hotel.getString("cityId").equals(cityId))));
            }
        }
        for (JSONObject zone : list("zones")) {
            if (zone.getString("cityId").equals(cityId) && matches(zone.getString("name"), keyword)) {
                out.add(match(3, zone.getString("id"), zone.getString("name")));
            }
        }
        for (JSONObject brand : list("brands")) {
            if (matches(brand.getString("name"), keyword)) {
                out.add(match(4, brand.getString("id"), brand.getString("name")));
            }
        }
        return out;
    }

    private static JSONObject match(int type, String id, String name) {
        return obj("keyWordType", type, "keyName", name, "itemId", id, "itemName", name);
    }

    // ---- hotel list -------------------------------------------------------------------------

    /** The city's hotels that pass every query item of the search, sorted and paged as asked. */
    static List<JSONObject> search(JSONObject q) {
        String cityId = q.getString("cityId");
        double[] area = area(q);
        String groupId = q.getString("groupId");
        // tonight's low prices: the form's special (bit 536870912) and the order pages' reduction sale (bit 2)
        boolean tonight = (q.getIntValue("queryBitMap") & (536870912 | 2)) != 0;
        JSONArray items = q.getJSONArray("queryHotelList");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject hotel : list("hotels")) {
            if (area != null ? km(hotel, area[0], area[1]) > area[2] : !hotel.getString("cityId").equals(cityId)) {
                continue;
            }
            JSONObject brand = find("brands", "id", hotel.getString("brandId"));
            if (groupId != null && !groupId.isEmpty() && (brand == null || !groupId.equals(brand.getString("groupId")))) {
                continue;
            }
            if (tonight && !hotel.getBooleanValue("lowPriceTonight")) {
                continue;
            }
            boolean pass = true;
            for (int i = 0; items != null && i < items.size() && pass; i++) {
                pass = passes(hotel, items.getJSONObject(i), q);
            }
            if (pass) {
                out.add(hotel);
            }
        }
        return out;
    }

    private static boolean passes(JSONObject hotel, JSONObject item, JSONObject q) {
        String value = item.getString("itemValue");
        if (value == null) {
            return true;
        }
        List<String> values = Arrays.asList(value.split("\\|"));
        switch (item.getIntValue("itemType")) {
            case 1: { // price "start|end", end 0 open
                LocalDate[] stay = stay(q);
                double price = lowestPrice(hotel, stay[0], stay[1]);
                double start = Double.parseDouble(values.get(0));
                double end = values.size() > 1 ? Double.parseDouble(values.get(1)) : 0;
                return price >= start && (end == 0 || price <= end);
            }
            case 2: // star values
                return values.contains(hotel.getString("star"));
            case 4: // brand ids
                return values.contains(hotel.getString("brandId"));
            case 5: // zone ids
                return values.contains(hotel.getString("zoneId"));
            case 16: { // facility ids
                Set<String> has = new HashSet<>(hotel.getJSONArray("facilities").toJavaList(String.class));
                return has.containsAll(values);
            }
            case 8: // typed keyword
                return matches(hotel.getString("name"), value) || matches(hotel.getString("address"), value)
                        || matches(zoneName(hotel), value);
            case 3:
            case 6:
            case 10:
                return values.contains(hotel.getString("hotelId")) || values.contains(hotel.getString("zoneId"))
                        || values.contains(hotel.getString("brandId"));
            default: // 9: a place to measure distance from, not a filter
                return true;
        }
    }

    /** A search of the map's area (no city; "lat|lon|radius km" under item 9): its centre and radius, else null. */
    private static double[] area(JSONObject q) {
        double[] at = q.getString("cityId") == null || q.getString("cityId").isEmpty() ? place(q) : null;
        return at != null && at.length == 3 ? at : null;
    }

    /** Kilometres from the hotel to the point (great-circle distance). */
    private static double km(JSONObject hotel, double lat, double lon) {
        double lat1 = Math.toRadians(hotel.getDoubleValue("lat")), lat2 = Math.toRadians(lat);
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(lon - hotel.getDoubleValue("lon")) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static double[] place(JSONObject q) {
        JSONArray items = q.getJSONArray("queryHotelList");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.getIntValue("itemType") == 9 && item.getString("itemValue") != null) {
                String[] parts = item.getString("itemValue").split("\\|");
                try {
                    double lat = Double.parseDouble(parts[0]), lon = Double.parseDouble(parts[1]);
                    // the map asking for its area adds its radius in km
                    return parts.length == 3 && parts[2].matches("[0-9.]+") ? new double[]{lat, lon, Double.parseDouble(parts[2])} : new double[]{lat, lon};
                } catch (RuntimeException ignored) {
                    // not coordinates
                }
            }
        }
        if (q.getString("lat") != null && !q.getString("lat").isEmpty()) {
            return new double[]{q.getDoubleValue("lat"), q.getDoubleValue("lon")};
        }
        return null;
    }

    private Object hotelList(JSONObject q) {
        LocalDate[] stay = stay(q);
        List<JSONObject> found = search(q);
        double[] from = place(q);
        int orderBy = q.getIntValue("orderBy");
        int desc = q.getIntValue("desc");
        Comparator<JSONObject> order;
        if (orderBy == 1) {
            order = Comparator.comparingDouble(h -> {
                double price = lowestPrice(h, stay[0], stay[1]);
                return price == 0 ? Double.MAX_VALUE : price;
            });
            if (desc == 1) {
                order = Comparator.comparingDouble(h -> -lowestPrice(h, stay[0], stay[1]));
            }
        } else if (orderBy == 3) {
            order = Comparator.comparingDouble(h -> -h.getDoubleValue("score"));
        } else if (orderBy == 4 && from != null) {
            order = Comparator.comparingDouble(h -> km(h, from[0], from[1]));
        } else {
            order = Comparator.comparingDouble(h -> -h.getDoubleValue("commentNum"));
        }
        found.sort(order);
        JSONArray hotels = new JSONArray();
        for (JSONObject hotel : page(found, q, "index")) {
            JSONObject m = hotelModel(hotel, stay[0], stay[1]);
            if (from != null) {
                m.put("distanceRemak", String.format("距您%.1f公里", km(hotel, from[0], from[1])));
            }
            hotels.add(m);
        }
        double[] area = area(q);
        String cityId = area == null ? q.getString("cityId") : nearestCity(area[0], area[1]).getString("cityId");
        JSONObject data = obj("totalCount", found.size(), "cityId", cityId, "cityName", cityName(cityId),
                "hotelList", hotels, "orderType", orderBy, "orderDesc", desc);
        if (q.getIntValue("index") <= 1 && (q.getString("groupId") == null || q.getString("groupId").isEmpty())) {
            data.put("recommendGroup", recommendGroup(q.getString("cityId")));
        }
        return obj("resultCode", 1, "resultMessage", "", "data", data);
    }

    /** The hotel groups with hotels in the city, offered as the list's third row. */
    private static JSONObject recommendGroup(String cityId) {
        JSONArray groups = new JSONArray();
        for (JSONObject group : list("groups")) {
            if (!groupHotels(group, cityId).isEmpty()) {
                groups.add(obj("groupId", group.getString("groupId"), "groupName", group.getString("groupName"),
                        "imageUrl", group.getString("homeImageUrl")));
            }
        }
        return groups.isEmpty() ? null : obj("index", 3, "title", "品牌旗舰店", "groupBaseInfoList", groups);
    }

    private static JSONObject node(String id, String name, String type) {
        return obj("id", id, "name", name, "type", type);
    }

    /** Brands under their groups (group type 5) and facilities (8) of the city's hotels, its zones (1), the star grades. */
    private Object filter(JSONObject p) {
        String cityId = p.getString("cityId");
        JSONArray brands = new JSONArray();
        for (JSONObject group : list("groups")) {
            JSONArray children = new JSONArray();
            for (JSONObject brand : brandsIn(cityId)) {
                if (brand.getString("groupId").equals(group.getString("groupId"))) {
                    children.add(node(brand.getString("id"), brand.getString("name"), "5").fluentPut("parentId", group.getString("groupId")).fluentPut("extra", 1));
                }
            }
            if (!children.isEmpty()) {
                brands.add(node(group.getString("groupId"), group.getString("groupName"), "5").fluentPut("itemList", children));
            }
        }
        JSONArray facilities = new JSONArray();
        for (JSONObject f : list("facilities")) {
            facilities.add(node(f.getString("id"), f.getString("name"), "8"));
        }
        JSONArray zones = new JSONArray();
        for (JSONObject zone : list("zones")) {
            if (zone.getString("cityId").equals(cityId)) {
                zones.add(node(zone.getString("id"), zone.getString("name"), "1"));
            }
        }
        JSONArray listFilter = new JSONArray();
        listFilter.add(obj("type", 5, "title", "品牌", "itemList", brands));
        listFilter.add(obj("type", 8, "title", "设施", "itemList", facilities));
        JSONArray locationFilter = new JSONArray();
        locationFilter.add(obj("type", 1, "title", "商圈", "itemList", zones));
        return obj("listFilter", listFilter, "locationFilter", locationFilter, "starList", DATA.getJSONArray("stars"));
    }

    /**
     * The data's flash sale in the asked city: today's session (tomorrow's once today's is over),
     * each hotel at its discount off that night's lowest price, sold out when no room is left.
     */
    private Object flashSale(JSONObject p) {
        JSONObject sale = DATA.getJSONObject("flashSale");
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        LocalDate day = now.toLocalTime().isBefore(java.time.LocalTime.parse(sale.getString("end"))) ? now.toLocalDate() : now.toLocalDate().plusDays(1);
        int id = Integer.parseInt(day.toString().replace("-", ""));
        JSONArray hotels = new JSONArray();
        for (Object o : sale.getJSONArray("hotels")) {
            JSONObject hotel = hotel(((JSONObject) o).getString("hotelId"));
            if (!hotel.getString("cityId").equals(queryModel(p).getString("cityId"))) {
                continue;
            }
            double discount = ((JSONObject) o).getDoubleValue("discount");
            double price = lowestPrice(hotel, day, day.plusDays(1));
            hotels.add(obj("baseId", id, "hotelId", hotel.getString("hotelId"), "name", hotel.getString("name"),
                    "hotelShortName", hotel.getString("name"), "cityId", hotel.getString("cityId"), "cityName", cityName(hotel.getString("cityId")),
                    "hotelAddress", hotel.getString("address"), "zoneName", zoneName(hotel), "starLevel", starName(hotel.getIntValue("star")),
                    "customerPoint", hotel.getString("score"), "customerVoter", hotel.getIntValue("commentNum"), "geoList", geo(hotel),
                    "priceInfo", obj("salePrice", Math.round(price * discount), "discountPrice", price),
                    "discountRate", String.valueOf(Math.round(discount * 100) / 10.0).replace(".0", "") + "折", "hotelStatus", price > 0 ? 1 : 0));
        }
        JSONArray dates = new JSONArray();
        dates.add(obj("id", id, "checkIn", day.toString(), "startDateTime", day + " " + sale.getString("start"),
                "endDateTime", day + " " + sale.getString("end")));
        return obj("hotelInfoList", hotels, "limitDateList", dates);
    }

    /** Best-rated hotels of the city (on the detail page, without the hotel shown), paged. */
    private Object recommend(JSONObject p) {
        LocalDate[] stay = stay(p);
        JSONObject q = queryModel(p);
        String except = p.getJSONObject("hotelModel") == null ? null : p.getJSONObject("hotelModel").getString("hotelId");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject hotel : list("hotels")) {
            if (hotel.getString("cityId").equals(q.getString("cityId")) && !hotel.getString("hotelId").equals(except)) {
                found.add(hotel);
            }
        }
        found.sort(Comparator.comparingDouble(h -> -h.getDoubleValue("score")));
        JSONArray hotels = new JSONArray();
        for (JSONObject hotel : page(found, p, "pageIndex")) {
            hotels.add(hotelModel(hotel, stay[0], stay[1]));
        }
        return obj("title", "猜你喜欢", "totalCount", found.size(), "hotelList", hotels);
    }

    private static JSONObject queryModel(JSONObject p) {
        return p.getJSONObject("queryModel") == null ? new JSONObject() : p.getJSONObject("queryModel");
    }

    /** Brands with hotels in the city, for the chain list. */
    private Object cityBrands(JSONObject p) {
        String cityId = p.getString("cityId");
        JSONArray brands = new JSONArray();
        for (JSONObject brand : brandsIn(cityId)) {
            brands.add(obj("id", brand.getString("id"), "name", brand.getString("name"), "parent", brand.getString("groupId"), "biz", 2));
        }
        return obj("title", "连锁品牌", "limitCount", brands.size(), "brandList", brands);
    }

    private Object groupInfoList(JSONObject p) {
        LocalDate[] stay = stay(p);
        JSONArray groups = new JSONArray();
        for (JSONObject group : list("groups")) {
            double lowest = 0;
            for (JSONObject hotel : groupHotels(group, queryModel(p).getString("cityId"))) {
                double price = lowestPrice(hotel, stay[0], stay[1]);
                if (price > 0 && (lowest == 0 || price < lowest)) {
                    lowest = price;
                }
            }
            if (lowest > 0) {
                groups.add(((JSONObject) group.clone()).fluentRemove("activities").fluentPut("lowestPrice", lowest));
            }
        }
        return obj("groupInfoList", groups);
    }

    private Object groupStoreHome(JSONObject p) {
        JSONObject group = find("groups", "groupId", p.getString("groupId"));
        if (group == null) {
            throw new StandInServer.Failure(404, "品牌不存在");
        }
        return ((JSONObject) group.clone()).fluentRemove("activities").fluentPut("brandActivityList", group.getJSONArray("activities"));
    }

    // ---- detail -------------------------------------------------------------------------------

    static String userKey(StandInServer.Request request) {
        JSONObject user = HotelOrders.user(request);
        return user == null ? null : user.getString("userId");
    }

    private Object detail(JSONObject p, StandInServer.Request request) {
        JSONObject hotel = hotel(hotelId(p));
        JSONObject d = hotelBasics(hotel);
        d.put("star", starName(hotel.getIntValue("star")));
        d.put("starLevel", hotel.getIntValue("star"));
        d.put("openYear", hotel.getString("openYear"));
        d.put("fitmentYear", hotel.getString("fitmentYear"));
        d.put("hotelTagList", hotel.getJSONArray("tags"));
        JSONArray facs = new JSONArray();
        for (Object id : hotel.getJSONArray("facilities")) {
            facs.add(obj("id", Integer.parseInt(((String) id).substring(1)), "name", find("facilities", "id", (String) id).getString("name")));
        }
        d.put("facList", facs);
        d.put("policyList", hotel.getJSONArray("policies"));
        JSONArray tels = new JSONArray();
        tels.add(obj("telephoneNo", hotel.getString("tel"), "displayNo", hotel.getString("tel")));
        d.put("hotelTelePhoneList", tels);
        String user = userKey(request);
        d.put("favoriteFlag", user != null && FAVOURITES.contains(user + "|" + hotel.getString("hotelId")));
        return d;
    }

    /** The hotel's rooms for the stay: plans grouped by base room, full ones not bookable. */
    private Object roomPrice(JSONObject p) {
        JSONObject hotel = hotel(hotelId(p));
        LocalDate[] stay = stay(p);
        JSONArray baseRooms = new JSONArray();
        JSONArray rooms = new JSONArray();
        List<String> order = new ArrayList<>();
        boolean canBook = false;
        JSONArray groups = hotel.getJSONArray("rooms");
        for (int i = 0; i < groups.size(); i++) {
            JSONObject base = groups.getJSONObject(i);
            String baseId = base.getString("baseId");
            order.add(baseId);
            boolean baseCanBook = false;
            String lowestId = null;
            double lowest = 0;
            JSONArray plans = base.getJSONArray("plans");
            for (int j = 0; j < plans.size(); j++) {
                JSONObject plan = plans.getJSONObject(j);
                int left = roomsLeft(plan, stay[0], stay[1]);
                double price = stayPrice(plan, stay[0], stay[1]);
                JSONObject r = new JSONObject();
                r.put("roomId", plan.getString("roomId"));
                r.put("baseId", baseId);
                r.put("hotelId", hotel.getString("hotelId"));
                r.put("baseName", base.getString("baseName"));
                r.put("roomName", plan.getString("roomName"));
                r.put("subRoomName", plan.getString("roomName"));
                r.put("ratePlanID", plan.getString("roomId"));
                r.put("roomPrice", price);
                r.put("showPrice", price);
                r.put("priceInfo", obj("salePrice", price));
                r.put("status", left > 0 ? 0 : 2);
                r.put("num", String.valueOf(left));
                r.put("payType", 1);
                r.put("min", 1);
                r.put("max", Math.max(1, Math.min(left, 5)));
                r.put("person", 2);
                JSONArray basics = new JSONArray();
                basics.add(basic(1, "早餐", plan.getString("breakfast")));
                basics.add(basic(2, "床型", base.getString("bed")));
                basics.add(basic(4, "面积", base.getString("area").replace("㎡", "")));
                r.put("roomBasicList", basics);
                for (String empty : new String[]{"imageList", "roomTagList", "remarkList", "roomFeaturList", "facilityList",
                        "promotionNamelist", "groupPromotionNameList", "rightDetailInfoList"}) {
                    r.put(empty, new JSONArray());
                }
                rooms.add(r);
                if (left > 0) {
                    baseCanBook = true;
                    if (lowest == 0 || price < lowest) {
                        lowest = price;
                        lowestId = plan.getString("roomId");
                    }
                }
            }
            baseRooms.add(obj("baseId", baseId, "canBookFlag", baseCanBook, "lowestPriceRoomId", lowestId));
            canBook |= baseCanBook;
        }
        return obj("cityId", hotel.getString("cityId"), "hotelId", hotel.getString("hotelId"), "baseOrder", String.join(",", order),
                "hotelCanBook", canBook, "baseRoomList", baseRooms, "roomList", rooms);
    }

    private static JSONObject basic(int type, String title, String value) {
        return obj("type", type, "itemTitle", title, "itemValue", value);
    }

    private Object pictures(JSONObject p) {
        return obj("hotelId", hotel(hotelId(p)).getString("hotelId"), "totalCount", 0, "hotelImageList", new JSONArray());
    }

    private Object comments(JSONObject p) {
        JSONObject hotel = hotel(hotelId(p));
        JSONArray details = new JSONArray();
        for (JSONObject c : list("comments")) {
            if (c.getString("hotelId").equals(hotel.getString("hotelId"))) {
                JSONObject d = (JSONObject) c.clone();
                d.put("hotelName", hotel.getString("name"));
                d.put("ratings", ((JSONObject) c.getJSONObject("ratings").clone()).fluentPut("ratingOverall", c.getDoubleValue("commentGrade")));
                details.add(d);
            }
        }
        int pageSize = Math.max(1, p.getIntValue("pageSize"));
        JSONArray page = new JSONArray();
        page.addAll(details.subList(0, Math.min(pageSize, details.size())));
        JSONArray groups = new JSONArray();
        groups.add(obj("pageIndex", p.getIntValue("pageIndex"), "recordCount", details.size(), "commentDetailList", page));
        JSONObject average = obj("ratingOverall", hotel.getDoubleValue("score"));
        for (String aspect : new String[]{"ratingRoom", "ratingAround", "ratingService", "ratingFacility"}) {
            double sum = 0;
            for (Object d : details) {
                sum += ((JSONObject) d).getJSONObject("ratings").getDoubleValue(aspect);
            }
            average.put(aspect, details.isEmpty() ? 0 : Math.round(sum / details.size() * 10) / 10.0);
        }
        return obj("groupList", groups, "hotelCommentStaticInfo", obj("totalCommentCount", hotel.getIntValue("commentNum"),
                "hotelCommentAvgRatings", average));
    }

    /** The lowest price of each of the next seven nights from check-in. */
    private Object priceTrend(JSONObject p) {
        JSONObject hotel = hotel(hotelId(p));
        LocalDate in = stay(p)[0];
        JSONArray prices = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate night = in.plusDays(i);
            prices.add(obj("date", night.toString(), "price", lowestPrice(hotel, night, night.plusDays(1))));
        }
        return obj("title", "价格趋势", "hotelPriceList", prices, "xInterval", 1);
    }

    private Object askReplies(JSONObject p) {
        String hotelId = hotelId(p);
        JSONArray asks = new JSONArray();
        long id = 1;
        for (JSONObject a : list("asks")) {
            if (a.getString("hotelId").equals(hotelId)) {
                JSONArray replies = new JSONArray();
                replies.add(obj("askId", id, "content", a.getString("reply")));
                asks.add(obj("askId", id++, "title", a.getString("title"), "tyReplyList", replies));
            }
        }
        return obj("totalCount", asks.size(), "tyHotelAskReplyList", asks);
    }

    /** Favourite on (operateType 0) or off (1) for the signed-in user. */
    private Object favourite(JSONObject p, StandInServer.Request request) {
        String user = userKey(request);
        if (user == null) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        String key = user + "|" + hotel(p.getString("hotelId")).getString("hotelId");
        if (p.getIntValue("operateType") == 0) {
            FAVOURITES.add(key);
        } else {
            FAVOURITES.remove(key);
        }
        return new JSONObject();
    }

    /**
     * The hotel as the detail shares it: its name, grade, place, the stay and the price the app sends, and a link
     * to its page for that stay; the rules script hands "share" to the bridge's share (the share board).
     */
    private Object share(JSONObject p) {
        JSONObject hotel = hotel(hotelId(p));
        LocalDate[] stay = stay(p);
        String content = starName(hotel.getIntValue("star")) + "，" + zoneName(hotel) + " " + hotel.getString("address") + "。"
                + stay[0].getMonthValue() + "月" + stay[0].getDayOfMonth() + "日入住，共" + ChronoUnit.DAYS.between(stay[0], stay[1])
                + "晚，¥" + p.getString("hotelPrice") + "起";
        String url = DATA.getString("shareUrl") + "?hotelId=" + hotel.getString("hotelId") + "&checkIn=" + stay[0] + "&checkOut=" + stay[1]
                + "&partner=" + p.getString("partner");
        return obj("share", obj("shareTitle", hotel.getString("name"), "shareContent", content, "shareUrl", url,
                "shareImageUrl", p.getString("logo") == null ? "" : p.getString("logo")));
    }

    // ---- cards ------------------------------------------------------------------------------

    private Object cardList(JSONObject p, StandInServer.Request request) {
        JSONArray cards = new JSONArray();
        if (HotelOrders.user(request) != null) {
            for (JSONObject card : list("cards")) {
                cards.add(((JSONObject) card.clone()).fluentRemove("levels"));
            }
        }
        return obj("count", cards.size(), "userCardList", cards);
    }

    private Object cardInfo(JSONObject p, StandInServer.Request request) {
        JSONObject card = find("cards", "vendorId", p.getString("vendorId"));
        if (card == null) {
            throw new StandInServer.Failure(404, "会员卡不存在");
        }
        int nights = HotelOrders.nightsStayed(HotelOrders.user(request));
        JSONObject info = ((JSONObject) card.clone()).fluentRemove("levels");
        JSONArray levels = card.getJSONArray("levels");
        JSONObject next = null;
        for (int i = 0; i < levels.size(); i++) {
            if (levels.getJSONObject(i).getIntValue("roomNight") > nights) {
                next = levels.getJSONObject(i);
                break;
            }
        }
        JSONObject out = new JSONObject();
        out.put("cardInfo", info);
        out.put("levelInfoList", levels);
        out.put("currentNum", nights);
        out.put("maxNum", next == null ? nights : next.getIntValue("roomNight"));
        out.put("levelTip", next == null ? "已是最高等级" : "再住" + (next.getIntValue("roomNight") - nights) + "晚升级" + next.getString("levelName"));
        JSONArray remarks = new JSONArray();
        remarks.add(card.getString("cardDesc"));
        out.put("remarkList", remarks);
        return out;
    }
}
