/*
 * Part of the stand-in server (see StandInServer): the hotel part's booking rules (booking check,
 * order creation, order list, detail, cancel, delete, invoice and offers). Orders are kept in
 * memory while the server runs; they stay unpaid (payment is never made here).
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class HotelOrders {
    static final int UNPAID = 1;
    static final int CANCELLED = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final List<JSONObject> ORDERS = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT = new AtomicLong(26121600001L);

    private HotelOrders() {
    }

    /** The signed-in user the call is made for: its ticket comes as the auth header or field. */
    static JSONObject user(StandInServer.Request request) {
        JSONObject head = request.json.getJSONObject("head");
        String[] tickets = {request.headers.get("auth"), request.params.get("auth"), request.json.getString("auth"),
                head == null ? null : head.getString("auth")};
        for (String ticket : tickets) {
            JSONObject user = ticket == null || ticket.isEmpty() ? null : Users.byTicket(ticket);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject signedIn(StandInServer.Request request) {
        JSONObject user = user(request);
        if (user == null) {
            throw new StandInServer.Failure(401, "请先登录");
        }
        return user;
    }

    /** Rooms of a plan held by live orders on a night. */
    static int booked(String roomId, LocalDate night) {
        int n = 0;
        for (JSONObject o : ORDERS) {
            if (o.getIntValue("orderState") != CANCELLED && roomId.equals(o.getString("roomId"))
                    && !night.isBefore(LocalDate.parse(o.getString("checkInDate")))
                    && night.isBefore(LocalDate.parse(o.getString("checkOutDate")))) {
                n += o.getIntValue("checkNum");
            }
        }
        return n;
    }

    static int nightsStayed(JSONObject user) {
        return 0;
    }

    static Object rule(String name, JSONObject p, StandInServer.Request request) {
        switch (name) {
            case "hotel_getTyHotelBookingCheck":
                return bookingCheck(p);
            case "hotel_createTyHotelOrder":
                return create(p, request);
            case "hotel_getTyOrderList":
                return orders(p, request);
            case "hotel_getTyHotelOrderDetail":
                return detail(order(p.getString("orderNumber"), signedIn(request)));
            case "hotel_cancelOrder":
                return cancel(p, request);
            case "hotel_deleteOrder":
                return delete(p, request);
            case "hotel_saveInvoiceOrder":
                order(p.getString("orderId"), signedIn(request)).put("invoice", p.getJSONObject("hotelInvoiceModel"));
                return new JSONObject();
            case "hotel_riskDataCollection":
            case "hotel_riskPayCollection":
                return new JSONObject();
            case "hotel_getAutoInvoiceAssociation":
                return invoiceTitles(p);
            case "hotel_getPreferentialProducts":
                return offers(p);
            default:
                return null;
        }
    }

    private static JSONObject plan(JSONObject hotel, String roomId) {
        for (JSONObject plan : HotelModule.plans(hotel)) {
            if (plan.getString("roomId").equals(roomId)) {
                return plan;
            }
        }
        throw new StandInServer.Failure(404, "房型不存在");
    }

    private static JSONObject base(JSONObject hotel, String roomId) {
        JSONArray rooms = hotel.getJSONArray("rooms");
        for (int i = 0; i < rooms.size(); i++) {
            for (Object plan : rooms.getJSONObject(i).getJSONArray("plans")) {
                if (((JSONObject) plan).getString("roomId").equals(roomId)) {
                    return rooms.getJSONObject(i);
                }
            }
        }
        return null;
    }

    /** Night-by-night rates of the room for the stay, or a refusal when it is full. */
    private static Object bookingCheck(JSONObject p) {
        JSONObject hotel = HotelModule.hotel(p.getString("hotelId"));
        JSONObject plan = plan(hotel, p.getString("roomId"));
        LocalDate in = HotelModule.date(p.getString("checkInDate"), LocalDate.now());
        LocalDate out = HotelModule.date(p.getString("checkOutDate"), in.plusDays(1));
        int quantity = Math.max(1, p.getIntValue("quantity"));
        if (HotelModule.roomsLeft(plan, in, out) < quantity) {
            throw new StandInServer.Failure(409, "该房型已满房，请选择其他房型");
        }
        JSONArray rates = new JSONArray();
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            JSONObject rate = new JSONObject();
            rate.put("effectiveDate", d.toString());
            rate.put("expireDate", d.plusDays(1).toString());
            rate.put("breakfast", plan.getString("breakfast"));
            rate.put("amountBeforeTax", HotelModule.nightPrice(plan, d));
            rate.put("amountAfterTax", HotelModule.nightPrice(plan, d));
            rate.put("maxGuestApplicable", 2);
            rates.add(rate);
        }
        return HotelModule.obj("roomRateList", rates,
                "cancelPolicy", HotelModule.obj("startTime", in + " 12:00:00", "endTime", in + " 18:00:00", "amountTax", HotelModule.nightPrice(plan, in)),
                "ext", HotelModule.obj("lateArriveTime", "18:00", "hourSpan", 0));
    }

    /** A new unpaid order for the signed-in user, priced here night by night. */
    private static Object create(JSONObject p, StandInServer.Request request) {
        JSONObject user = signedIn(request);
        JSONObject hotel = HotelModule.hotel(HotelModule.hotelId(p));
        JSONObject room = p.getJSONObject("hotelRoomDetailItemModel");
        if (room == null) {
            throw new StandInServer.Failure(400, "请选择房型");
        }
        JSONObject plan = plan(hotel, room.getString("roomId"));
        LocalDate[] stay = HotelModule.stay(p);
        int quantity = Math.max(1, p.getIntValue("quantity"));
        JSONArray guests = p.getJSONArray("passengerList");
        if (guests == null || guests.size() < quantity) {
            throw new StandInServer.Failure(400, "请填写每间房的入住人");
        }
        String mobile = p.getString("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new StandInServer.Failure(400, "请填写正确的手机号");
        }
        if (HotelModule.roomsLeft(plan, stay[0], stay[1]) < quantity) {
            throw new StandInServer.Failure(409, "该房型已满房，请选择其他房型");
        }
        double total = 0;
        for (LocalDate d = stay[0]; d.isBefore(stay[1]); d = d.plusDays(1)) {
            total += HotelModule.nightPrice(plan, d) * quantity;
        }
        String number = String.valueOf(NEXT.getAndIncrement());
        JSONObject base = base(hotel, plan.getString("roomId"));
        JSONObject o = new JSONObject();
        o.put("userId", user.getString("userId"));
        o.put("orderNumber", number);
        o.put("hotelId", hotel.getString("hotelId"));
        o.put("cityId", hotel.getString("cityId"));
        o.put("hotelName", hotel.getString("name"));
        o.put("roomId", plan.getString("roomId"));
        o.put("roomName", plan.getString("roomName"));
        o.put("address", hotel.getString("address"));
        o.put("orderState", UNPAID);
        o.put("orderStateDesc", "待支付");
        o.put("orderPrice", total);
        o.put("checkInDate", stay[0].toString());
        o.put("checkOutDate", stay[1].toString());
        o.put("checkNum", quantity);
        o.put("checkDate", (int) ChronoUnit.DAYS.between(stay[0], stay[1]));
        o.put("lastPayTime", LocalDateTime.now().plusMinutes(30).withNano(0).format(TIME));
        o.put("validFlag", true);
        o.put("bookAgainFlag", true);
        o.put("geoList", HotelModule.geo(hotel));
        o.put("passengerList", guests);
        o.put("mobile", mobile);
        o.put("baseName", base == null ? "" : base.getString("baseName"));
        ORDERS.add(0, o);

        JSONObject pay = new JSONObject();
        pay.put("title", hotel.getString("name"));
        pay.put("subTitle", plan.getString("roomName") + " " + quantity + "间" + o.getIntValue("checkDate") + "晚");
        pay.put("totalPrice", total);
        pay.put("lastPayTime", o.getString("lastPayTime"));
        pay.put("payOrderNumber", number);
        pay.put("orderType", "pay_type_hotel");
        pay.put("productNum", quantity);
        return HotelModule.obj("orderId", number, "orderPaymentInfo", pay);
    }

    private static JSONObject listItem(JSONObject o) {
        JSONObject item = (JSONObject) o.clone();
        item.remove("userId");
        item.remove("roomId");
        item.remove("passengerList");
        item.remove("mobile");
        item.remove("baseName");
        item.remove("invoice");
        item.remove("deleted");
        item.put("deleteFlag", o.getIntValue("orderState") == CANCELLED);
        return item;
    }

    /** The user's orders, newest first, ten to a page (pageIndex from 0). */
    private static Object orders(JSONObject p, StandInServer.Request request) {
        JSONObject user = signedIn(request);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : ORDERS) {
            if (o.getString("userId").equals(user.getString("userId")) && !o.getBooleanValue("deleted")) {
                mine.add(o);
            }
        }
        int page = Math.max(0, p.getIntValue("pageIndex"));
        JSONArray out = new JSONArray();
        for (int i = page * 10; i < Math.min(mine.size(), page * 10 + 10); i++) {
            out.add(listItem(mine.get(i)));
        }
        return out;
    }

    private static JSONObject order(String number, JSONObject user) {
        for (JSONObject o : ORDERS) {
            if (o.getString("orderNumber").equals(number) && o.getString("userId").equals(user.getString("userId"))
                    && !o.getBooleanValue("deleted")) {
                return o;
            }
        }
        throw new StandInServer.Failure(404, "订单不存在");
    }

    private static Object detail(JSONObject o) {
        return listItem(o);
    }

    private static Object cancel(JSONObject p, StandInServer.Request request) {
        JSONObject o = order(p.getString("orderNumber"), signedIn(request));
        if (o.getIntValue("orderState") != UNPAID) {
            throw new StandInServer.Failure(409, "订单当前状态不可取消");
        }
        o.put("orderState", CANCELLED);
        o.put("orderStateDesc", "已取消");
        o.put("cancelReason", p.getString("reason"));
        return new JSONObject();
    }

    private static Object delete(JSONObject p, StandInServer.Request request) {
        JSONObject o = order(p.getString("orderNumber"), signedIn(request));
        if (o.getIntValue("orderState") != CANCELLED) {
            throw new StandInServer.Failure(409, "订单当前状态不可删除");
        }
        o.put("deleted", true);
        return new JSONObject();
    }

    /** Invoice titles seen on the user's earlier invoices that start with the typed name. */
    private static Object invoiceTitles(JSONObject p) {
        String name = p.getString("companyName");
        JSONArray out = new JSONArray();
        for (JSONObject o : ORDERS) {
            JSONObject invoice = o.getJSONObject("invoice");
            if (invoice != null && invoice.getString("title") != null && name != null && invoice.getString("title").startsWith(name)) {
                out.add(HotelModule.obj("companyTitle", invoice.getString("title"), "companyTax", invoice.getString("taxpayerNumber")));
            }
        }
        return out;
    }

    private static Object offers(JSONObject p) {
        return HotelModule.obj("activityList", new JSONArray(), "couponList", new JSONArray());
    }
}
