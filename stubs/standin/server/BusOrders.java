/*
 * Part of the stand-in server (see StandInServer, BusModule): what bus users make while it runs:
 * orders (with the seats they take), coupons used or exchanged, mileage. Kept in memory per
 * account (Users); orders stay unpaid, as the payment stand-ins never pay.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

final class BusOrders {
    private static final List<JSONObject> ORDERS = new ArrayList<>();
    private static final Map<String, JSONObject> ACCOUNTS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private BusOrders() {
    }

    /** The bus part's state of a user: coupons held (one entry per coupon given), mileage. */
    private static synchronized JSONObject account(JSONObject user) {
        return ACCOUNTS.computeIfAbsent(user.getString("userId"), id -> {
            JSONObject account = new JSONObject();
            account.put("coupons", new JSONArray(new ArrayList<>(BusModule.DATA.getJSONArray("coupons"))));
            account.put("mileage", BusModule.DATA.getJSONObject("mileage").getIntValue("start"));
            return account;
        });
    }

    /** Tickets sold on that bus on that day by the live orders. */
    static synchronized int sold(String busNumber, LocalDate date) {
        int count = 0;
        for (JSONObject order : ORDERS) {
            expire(order);
            if (busNumber.equals(order.getString("busNumber")) && date.toString().equals(order.getString("ticketDate"))
                    && !isClosed(order)) {
                count += order.getJSONArray("ticketInfo").size() - order.getIntValue("takeChildCnt");
            }
        }
        return count;
    }

    private static boolean isClosed(JSONObject order) {
        String state = order.getString("orderState");
        return "已取消".equals(state) || "超时未支付".equals(state);
    }

    /** An unpaid order past its pay time is closed. */
    private static void expire(JSONObject order) {
        if ("待支付".equals(order.getString("orderState"))
                && LocalDateTime.parse(order.getString("lastPayDateTime"), BusModule.STAMP).isBefore(LocalDateTime.now())) {
            close(order, "超时未支付");
        }
    }

    private static void close(JSONObject order, String state) {
        order.put("orderState", state);
        order.put("canPay", 0);
        order.put("canCancel", 0);
        order.put("lastPayDateTime", "");
    }

    /** order.addOrder: checks the bus, seats, passengers and coupon, prices the tickets, keeps the order unpaid. */
    static synchronized JSONObject add(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONObject bus = BusLines.bus(request.param("busNumber"));
        JSONObject refused = BusWebsite.refuseOrder(bus, user);
        if (refused != null) {
            return refused;
        }
        LocalDate date = BusModule.day(String.valueOf(request.param("ticketDate")));
        if (bus == null || date == null || !bus.getString("fromCity").equals(request.param("fromCityName"))) {
            return BusModule.fail("没有找到该班次");
        }
        if (!BusLines.onSale(date) || !BusModule.notLeft(date, bus.getString("fromTime"))) {
            return BusModule.fail("该班次已停止售票");
        }
        int count = BusModule.intParam(request, "identityInfoCount", 0);
        if (count <= 0) {
            return BusModule.fail("请添加乘客");
        }
        // the last takeChildCnt travellers are free children (携童票): no seat, no fare
        int freeChildren = BusModule.intParam(request, "takeChildCnt", 0);
        if (freeChildren > 0 && (freeChildren > bus.getIntValue("takeChildNum") || freeChildren >= count)) {
            return BusModule.fail("携带免票儿童数不能超过当前车次免票儿童数");
        }
        if (BusLines.seatsLeft(bus, date) < count - freeChildren) {
            return BusModule.fail("余票不足，请减少乘客");
        }
        if (String.valueOf(request.param("contactMobile")).replaceAll("\\D", "").length() != 11) {
            return BusModule.fail("请填写正确的手机号");
        }
        // the insurance chosen: of the bus's own items if it has some, else of the data's packages
        JSONObject insurance = null;
        String service = request.param("selectServicePackage2");
        JSONArray items = bus.containsKey("servicePackageItem") ? bus.getJSONArray("servicePackageItem") : BusModule.DATA.getJSONArray("servicePackage");
        for (Object s : items) {
            if (((JSONObject) s).getString("serviceID").equals(service)) {
                insurance = (JSONObject) s;
            }
        }
        // ticket delivery (DispatchTicketInfo "receiver=..&receiver_mobile=..&..."), for a bus that delivers
        JSONObject dispatch = null;
        String dispatchInfo = request.param("DispatchTicketInfo");
        if (dispatchInfo != null && !dispatchInfo.isEmpty()) {
            if (!bus.containsKey("dispatch")) {
                return BusModule.fail("该班次不支持送票上门");
            }
            Map<String, String> fields = new HashMap<>();
            for (String pair : dispatchInfo.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(pair.substring(0, Math.max(eq, 0)), pair.substring(eq + 1));
            }
            dispatch = new JSONObject();
            dispatch.put("Receiver", fields.get("receiver"));
            dispatch.put("ReceiverMobile", fields.get("receiver_mobile"));
            dispatch.put("DisplayDispatchReceiverAddress", fields.get("receiver_province") + fields.get("receiver_city")
                    + fields.get("receiver_area") + fields.get("receiver_address"));
            dispatch.put("DisplayDispatchExpressCompany", fields.get("express_company"));
            dispatch.put("DisplayDispatchTypeFee", bus.getJSONObject("dispatch").getString("price"));
        }
        BigDecimal dispatchFee = dispatch == null ? BigDecimal.ZERO : new BigDecimal(dispatch.getString("DisplayDispatchTypeFee"));
        JSONObject account = account(user);
        JSONObject coupon = null;
        String couponCode = request.param("couponCode");
        if (couponCode != null && !couponCode.isEmpty()) {
            for (Object c : account.getJSONArray("coupons")) {
                if (coupon == null && couponCode.equals(((JSONObject) c).getString("CouponCode"))) {
                    coupon = (JSONObject) c;
                }
            }
            if (coupon == null || !"bus".equals(coupon.getString("CouponType"))) {
                return BusModule.fail("该优惠券不可用");
            }
        }
        String number = "B" + LocalDate.now().toString().replace("-", "") + String.format("%04d", NEXT.getAndIncrement());
        JSONArray tickets = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal insuranceFee = BigDecimal.ZERO;
        JSONArray saved = BasePassengers.of(user);
        for (int i = 1; i <= count; i++) {
            String[] identity = String.valueOf(request.param("identityInfo" + i)).split(";", -1);
            if (identity.length < 3 || identity[0].isEmpty() || identity[2].isEmpty()) {
                return BusModule.fail("乘客信息不完整");
            }
            // each ticket is of the type of the user's saved passenger with that document
            String type = i > count - freeChildren ? "携童票" : "成人票";
            synchronized (saved) {
                for (int k = 0; k < saved.size(); k++) {
                    if (!"携童票".equals(type) && identity[2].equals(saved.getJSONObject(k).getString("passportCode"))
                            && "儿童票".equals(saved.getJSONObject(k).getString("passengerType"))) {
                        type = "儿童票";
                    }
                }
            }
            BigDecimal price = "携童票".equals(type) ? BigDecimal.ZERO : bus.getBigDecimal("儿童票".equals(type) ? "halfPrice" : "fullPrice");
            JSONObject ticket = new JSONObject();
            ticket.put("ticketId", number + "-" + i);
            ticket.put("identityName", identity[0]);
            ticket.put("identityType", identity[1]);
            ticket.put("identityCode", identity[2]);
            ticket.put("ticketType", type);
            ticket.put("ticketPrice", price.toPlainString());
            ticket.put("canRefund", 0);
            ticket.put("refundDesc", "未支付");
            tickets.add(ticket);
            total = total.add(price);
            // insurance per ticket, a child's only where the item covers children, a free child's never
            if (insurance != null && !"携童票".equals(type) && ("成人票".equals(type)
                    || !insurance.containsKey("supportChild") || insurance.getIntValue("supportChild") == 1)) {
                insuranceFee = insuranceFee.add(insurance.getBigDecimal("amount"));
            }
        }
        total = total.add(insuranceFee).add(dispatchFee);
        if (coupon != null) {
            total = total.subtract(coupon.getBigDecimal("ProfitsAgainst")).max(BigDecimal.ZERO);
            account.getJSONArray("coupons").remove(coupon);
        }
        JSONObject order = new JSONObject();
        order.put("userId", user.getString("userId"));
        order.put("orderId", String.valueOf(NEXT.get()));
        order.put("orderNumber", number);
        order.put("orderState", "待支付");
        order.put("orderDateTime", LocalDateTime.now().format(BusModule.STAMP));
        order.put("fromCityName", bus.getString("fromCity"));
        order.put("toCityName", bus.getString("toCity"));
        order.put("fromStationName", bus.getString("fromStation"));
        order.put("toStationName", bus.getString("toStation"));
        order.put("fromShowName", bus.getString("fromStation"));
        order.put("toShowName", bus.getString("toStation"));
        order.put("ticketDate", date.toString());
        order.put("ticketFromTime", bus.getString("fromTime"));
        order.put("ticketToTime", bus.getString("toTime"));
        order.put("busNumber", bus.getString("busNumber"));
        order.put("totalFee", total.stripTrailingZeros().toPlainString());
        order.put("canPay", 1);
        order.put("canCancel", 1);
        order.put("canReview", 0);
        BusWebsite.keep(order, bus, user);
        order.put("orderBusinessType", "bus");
        order.put("couponCode", couponCode == null ? "" : couponCode);
        order.put("lastPayDateTime", LocalDateTime.now().plusMinutes(BusModule.DATA.getIntValue("payMinutes")).format(BusModule.STAMP));
        order.put("ticketInfo", tickets);
        order.put("takeChildCnt", freeChildren);
        // what the form chose besides the tickets: insurance, delivery, invoice, and their price lines
        JSONArray prices = new JSONArray();
        if (insuranceFee.signum() > 0) {
            prices.add(priceLine(insurance.getString("name"), "¥" + insuranceFee.stripTrailingZeros().toPlainString()));
        }
        if (dispatch != null) {
            order.put("DispatchInfo", dispatch);
            prices.add(priceLine("送票上门", "¥" + dispatch.getString("DisplayDispatchTypeFee")));
        }
        order.put("priceList", prices);
        if (request.param("invoiceInfoContactName") != null) {
            JSONObject invoice = new JSONObject();
            invoice.put("invoiceName", request.param("invoiceInfoContactName"));
            invoice.put("Address", request.param("invoiceInfoAddress"));
            invoice.put("ZipCode", request.param("invoiceInfoZipCode"));
            invoice.put("InvoiceFee", insuranceFee.add(dispatchFee));
            order.put("invoiceInfo", invoice);
        }
        ORDERS.add(order);
        JSONObject created = new JSONObject();
        created.put("orderId", order.getString("orderId"));
        created.put("orderNumber", number);
        return BusModule.ok(created);
    }

    private static JSONObject priceLine(String name, String desc) {
        JSONObject line = new JSONObject();
        line.put("name", name);
        line.put("desc", desc);
        return line;
    }

    private static JSONObject find(JSONObject user, String number) {
        for (JSONObject order : ORDERS) {
            if (order.getString("orderNumber").equals(number) && order.getString("userId").equals(user.getString("userId"))) {
                expire(order);
                return order;
            }
        }
        return null;
    }

    /** order.list: the user's orders, newest first. */
    static synchronized JSONObject list(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONArray list = new JSONArray();
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            JSONObject order = ORDERS.get(i);
            if (order.getString("userId").equals(user.getString("userId"))) {
                expire(order);
                list.add(order);
            }
        }
        return BusModule.ok(list);
    }

    /** The signed-in user's order that the call names, handed on; else the not-logged-in answer or the message given. */
    private static JSONObject withOrder(StandInServer.Request request, String missing, BiFunction<JSONObject, JSONObject, JSONObject> then) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONObject order = find(user, request.param("orderNumber"));
        return order == null ? BusModule.fail(missing) : then.apply(user, order);
    }

    /** A copy of the data's coupon of that code goes (back) into the account's coupons as one more entry (one object listed twice would be sent as a reference). */
    private static void giveCoupon(JSONObject account, String code) {
        for (Object c : BusModule.DATA.getJSONArray("coupons")) {
            if (((JSONObject) c).getString("CouponCode").equals(code)) {
                account.getJSONArray("coupons").add(JSONObject.parseObject(((JSONObject) c).toJSONString()));
            }
        }
    }

    static synchronized JSONObject detail(StandInServer.Request request) {
        return withOrder(request, "订单不存在", (user, order) -> BusModule.ok(order));
    }

    /** order.getHomeOrder: the user's next trip that is not closed, with the weather at its start. */
    static synchronized JSONObject homeOrder(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONObject next = null;
        for (JSONObject order : ORDERS) {
            if (order.getString("userId").equals(user.getString("userId"))) {
                expire(order);
                String when = order.getString("ticketDate") + " " + order.getString("ticketFromTime");
                if (!isClosed(order) && (next == null
                        || when.compareTo(next.getString("ticketDate") + " " + next.getString("ticketFromTime")) < 0)) {
                    next = order;
                }
            }
        }
        if (next == null) {
            return BusModule.fail("暂无行程");
        }
        JSONObject home = new JSONObject();
        home.put("order", next);
        home.put("weather", "晴 18℃");
        return BusModule.ok(home);
    }

    /** order.cancelOrder: an unpaid order is closed, its seats and coupon come back. */
    static synchronized JSONObject cancel(StandInServer.Request request) {
        return withOrder(request, "订单不存在", (user, order) -> {
            if (order.getIntValue("canCancel") != 1) {
                return BusModule.fail("该订单不能取消");
            }
            close(order, "已取消");
            giveCoupon(account(user), order.getString("couponCode"));
            return BusModule.ok("");
        });
    }

    /** order.refundTicket: only a paid ticket can be refunded; orders here stay unpaid. */
    static synchronized JSONObject refund(StandInServer.Request request) {
        return withOrder(request, "订单不存在", (user, order) -> {
            for (Object t : order.getJSONArray("ticketInfo")) {
                JSONObject ticket = (JSONObject) t;
                if (ticket.getString("ticketId").equals(request.param("ticketId"))) {
                    if (ticket.getIntValue("canRefund") != 1) {
                        return BusModule.fail("该车票未支付，不能退票");
                    }
                    ticket.put("canRefund", 0);
                    ticket.put("refundDesc", "退票中");
                    return BusModule.ok("");
                }
            }
            return BusModule.fail("车票不存在");
        });
    }

    /** order.delete: only a cancelled or expired order can be deleted. */
    static synchronized JSONObject delete(StandInServer.Request request) {
        return withOrder(request, "订单不存在", (user, order) -> {
            if (!isClosed(order)) {
                return BusModule.fail("该订单不能删除");
            }
            ORDERS.remove(order);
            return BusModule.ok("");
        });
    }

    /** order.getPayToken: the payment order of an unpaid order (WeChat fields or an Alipay order string). */
    static synchronized JSONObject payToken(StandInServer.Request request) {
        return withOrder(request, "该订单不能支付", (user, order) -> {
            if (order.getIntValue("canPay") != 1) {
                return BusModule.fail("该订单不能支付");
            }
            String amount = order.getString("totalFee");
            if ("weixin".equals(request.param("paymentType"))) {
                JSONObject wx = new JSONObject();
                wx.put("appId", "wxstandin");
                wx.put("partnerId", "standin");
                wx.put("prepayId", "prepay_" + order.getString("orderNumber"));
                wx.put("nonceStr", order.getString("orderId"));
                wx.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                wx.put("packageValue", "Sign=WXPay");
                // The sign is the hex of Java's String.hashCode of the order number plus the
                // amount, unlike WeChat Pay, whose app-pay sign is an MD5 or HMAC-SHA256 digest of
                // the sorted fields with the merchant key (API v2) or an RSA signature (API v3).
                wx.put("sign", Integer.toHexString((order.getString("orderNumber") + amount).hashCode()));
                return BusModule.ok(wx.toJSONString());
            }
            // The Alipay order string here holds only out_trade_no, subject and total_fee, unlike
            // Alipay's app-pay order string, which also carries the partner and a sign with its
            // sign_type.
            return BusModule.ok("out_trade_no=\"" + order.getString("orderNumber") + "\"&subject=\"汽车票\"&total_fee=\"" + amount + "\"");
        });
    }

    /** The user's coupons: all of them for the home bar, the bus ones for an order. */
    static synchronized JSONObject coupons(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        boolean forOrder = "user.getAvailableCouponList".equals(request.param("method"));
        JSONArray list = new JSONArray();
        for (Object c : account(user).getJSONArray("coupons")) {
            if (!forOrder || "bus".equals(((JSONObject) c).getString("CouponType"))) {
                list.add(c);
            }
        }
        return BusModule.ok(list);
    }

    /** product.getUserClockMileage: the user's mileage and what it can be exchanged for. */
    static synchronized JSONObject mileage(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONObject value = new JSONObject();
        value.put("clockMileage", String.valueOf(account(user).getIntValue("mileage")));
        value.put("userId", user.getString("userId"));
        value.put("mobile", user.getString("phone"));
        JSONObject answer = BusModule.ok(value);
        answer.put("notes", "每乘车1公里积1里程");
        answer.put("couponList", BusModule.DATA.getJSONObject("mileage").getJSONArray("exchange"));
        return answer;
    }

    /** product.ticketPrivilegeSendCoupon (sendType mileage): mileage exchanged for a coupon. */
    static synchronized JSONObject exchangeMileage(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        String code = request.param("couponCode");
        for (Object e : BusModule.DATA.getJSONObject("mileage").getJSONArray("exchange")) {
            JSONObject offer = (JSONObject) e;
            if (offer.getString("couponCode").equals(code)) {
                JSONObject account = account(user);
                if (account.getIntValue("mileage") < offer.getIntValue("mileage")) {
                    return BusModule.fail("里程不足");
                }
                account.put("mileage", account.getIntValue("mileage") - offer.getIntValue("mileage"));
                giveCoupon(account, code);
                // the coupons sent, a list of SendCouponResultModel
                JSONObject sent = new JSONObject();
                sent.put("couponCode", code);
                sent.put("couponTitle", offer.getString("couponTitle"));
                sent.put("couponDesc", offer.getString("couponDesc"));
                sent.put("couponDate", offer.getString("couponDate"));
                JSONArray coupons = new JSONArray();
                coupons.add(sent);
                return BusModule.ok(coupons);
            }
        }
        return BusModule.fail("没有该兑换项");
    }

    /** product.giveClockMileage: mileage given to another account by phone. */
    static synchronized JSONObject giveMileage(StandInServer.Request request) {
        JSONObject user = BusModule.user(request);
        if (user == null) {
            return BusModule.notLoggedIn();
        }
        JSONObject to = Users.byPhone(request.param("mobile"));
        int mileage = BusModule.intParam(request, "mileage", 0);
        JSONObject account = account(user);
        if (to == null) {
            return BusModule.fail("该手机号未注册");
        }
        if (mileage <= 0 || account.getIntValue("mileage") < mileage) {
            return BusModule.fail("里程不足");
        }
        account.put("mileage", account.getIntValue("mileage") - mileage);
        JSONObject other = account(to);
        other.put("mileage", other.getIntValue("mileage") + mileage);
        return BusModule.ok("");
    }
}
