/*
 * Part of the stand-in server (see StandInServer, ShipModule): the ship orders of the signed-in
 * users, kept in memory while it runs. An order is priced from stubs/standin/data/ship.json
 * (fares of the day or, with backup times, the dearest of their sailings; per-head service and port
 * fees, round-trip reduction, coupon), holds its seats until cancelled, and stays unpaid (payment is
 * never completed by a stand-in).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

final class ShipOrders {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private ShipOrders() {
    }

    /** The answer the app reads as "not signed in" (BaseAPI: code -96 asks for a login). */
    private static JSONObject notSignedIn() {
        JSONObject answer = new JSONObject(true);
        answer.put("code", -96);
        answer.put("message", "请先登录");
        return answer;
    }

    private static JSONObject own(JSONObject user, String orderId) {
        JSONObject order = orderId == null ? null : ShipModule.orders().get(orderId);
        return order != null && order.getString("userId").equals(user.getString("userId")) ? order : null;
    }

    static Object create(JSONObject user, JSONObject body) {
        if (user == null) {
            return notSignedIn();
        }
        JSONObject line = ShipModule.line(body.getString("from_city_name"), body.getString("to_city_name"));
        JSONObject sailing = ShipModule.sailing(line, body.getString("ship_name"), body.getString("from_station_name"));
        JSONObject seat = sailing == null ? null : ShipModule.seat(sailing, body.getString("seat_name"));
        LocalDate day = ShipModule.day(String.valueOf(body.getString("from_date")));
        boolean reservation = day != null && ShipModule.reservable(line, day);
        if (seat == null || day == null || !ShipModule.onSale(line, day) && !reservation || ShipModule.departed(sailing, day)) {
            return ShipModule.fail("该船班不存在或已停售");
        }
        JSONArray passengers = JSON.parseArray(body.getString("passengers") == null ? "[]" : body.getString("passengers"));
        if (passengers.isEmpty()) {
            return ShipModule.fail("请添加乘客");
        }
        if (ShipModule.seatsLeft(sailing, seat, DAY.format(day)) < passengers.size()) {
            return ShipModule.fail(seat.getString("seat_name") + "余票不足");
        }
        JSONObject fetcher = JSON.parseObject(body.getString("fetcher") == null ? "{}" : body.getString("fetcher"));
        boolean roundTrip = "true".equals(body.getString("is_return"));
        JSONObject backLine = roundTrip ? ShipModule.line(line.getString("to"), line.getString("from")) : null;
        JSONObject backSeat = null;
        LocalDate backDay = null;
        String backTime = null;
        if (roundTrip) {
            String back = String.valueOf(body.getString("taopiao_back_date"));
            backDay = ShipModule.day(back);
            backTime = back.length() > 11 ? back.substring(11).trim() : "";
            for (int s = 0; backLine != null && s < backLine.getJSONArray("sailings").size() && backSeat == null; s++) {
                JSONObject b = backLine.getJSONArray("sailings").getJSONObject(s);
                if (b.getString("time").equals(backTime)) {
                    backSeat = ShipModule.seat(b, seat.getString("seat_name"));
                }
            }
            if (backSeat == null || backDay == null) {
                return ShipModule.fail("请选择返程时间");
            }
        }
        JSONObject data = StandInServer.Data.load("ship");
        BigDecimal fees = new BigDecimal(data.getString("service_fee"));
        JSONArray otherFees = data.getJSONArray("other_fee");
        for (int i = 0; i < otherFees.size(); i++) {
            fees = fees.add(new BigDecimal(otherFees.getJSONArray(i).getString(1)));
        }
        // Backup times (one way): each adult prepays the dearest fare of the seat on the sailings of the times chosen.
        JSONArray backupTimes = "true".equals(body.getString("is_need_alternative")) && !roundTrip
                ? JSON.parseObject(body.getString("alternative")).getJSONArray("times") : new JSONArray();
        int backupFare = -1;
        StringBuilder backupShips = new StringBuilder();
        StringBuilder backupNames = new StringBuilder();
        for (int i = 0; i < backupTimes.size(); i++) {
            JSONObject time = backupTimes.getJSONObject(i);
            List<JSONObject> sailings = ShipModule.periodSailings(line, body, day, time.getString("start"), time.getString("end"));
            backupFare = Math.max(backupFare, ShipModule.periodFare(line, seat.getString("seat_name"), day, sailings));
            for (JSONObject backupSailing : sailings) {
                backupShips.append(backupShips.length() > 0 ? "、" : "").append(backupSailing.getString("ship_name"));
            }
            backupNames.append(i > 0 ? "、" : "").append(time.getString("name"))
                    .append('(').append(time.getString("start")).append('-').append(time.getString("end")).append(')');
        }
        BigDecimal total = BigDecimal.ZERO;
        int adults = 0;
        int children = 0;
        BigDecimal adultFare = BigDecimal.ZERO;
        BigDecimal childFare = BigDecimal.ZERO;
        for (int i = 0; i < passengers.size(); i++) {
            boolean child = "child".equals(passengers.getJSONObject(i).getString("passenger_type"));
            int fare = !child && backupFare >= 0 ? backupFare : ShipModule.fare(line, seat, day, child);
            if (roundTrip) {
                int off = seat.getIntValue("round_trip_off");
                fare += ShipModule.fare(backLine, backSeat, backDay, child) - (child ? off / 2 : off)
                        - (child ? backSeat.getIntValue("round_trip_off") / 2 : backSeat.getIntValue("round_trip_off"));
            }
            if (child) {
                children++;
                childFare = childFare.add(BigDecimal.valueOf(fare));
            } else {
                adults++;
                adultFare = adultFare.add(BigDecimal.valueOf(fare));
            }
            total = total.add(BigDecimal.valueOf(fare)).add(fees);
        }
        // the line's insurance package chosen on the form, for each passenger
        JSONObject insurance = null;
        JSONArray packages = ShipModule.packages(line);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.getJSONObject(i).getString("serviceId").equals(body.getString("insurance_type"))) {
                insurance = packages.getJSONObject(i);
            }
        }
        BigDecimal insuranceFee = insurance == null ? BigDecimal.ZERO
                : new BigDecimal(insurance.getString("amount")).multiply(BigDecimal.valueOf(passengers.size()));
        total = total.add(insuranceFee);
        BigDecimal coupon = BigDecimal.ZERO;
        String couponCode = body.getString("coupon_code");
        JSONArray coupons = data.getJSONArray("coupons");
        for (int i = 0; i < coupons.size() && couponCode != null; i++) {
            JSONObject c = coupons.getJSONObject(i);
            if (couponCode.equals(c.getString("CouponCode"))
                    && (c.getString("website") == null || c.getString("website").equals(line.getString("website")))) {
                coupon = BigDecimal.valueOf(c.getIntValue("amount")).min(total);
            }
        }
        total = total.subtract(coupon);

        String number = "SH" + DateTimeFormatter.ofPattern("yyMMdd").format(LocalDate.now())
                + String.format("%05d", ShipModule.nextOrder());
        JSONObject order = new JSONObject(true);
        order.put("order_number", number);
        order.put("userId", user.getString("userId"));
        order.put("state", reservation ? "reserved" : "unpaid");
        order.put("created", LocalDateTime.now().toString());
        for (String key : new String[]{"ship_name", "seat_name", "from_date", "from_time", "from_city_name", "from_station_name",
                "to_date", "to_time", "to_city_name", "to_station_name", "use_time_fmt", "insurance_type"}) {
            order.put(key, body.getString(key));
        }
        order.put("passengers", passengers);
        order.put("fetcher", fetcher);
        order.put("round_trip", roundTrip);
        order.put("back_date", backDay == null ? null : DAY.format(backDay));
        order.put("back_time", backTime);
        order.put("backup_ships", backupShips.toString());
        order.put("backup_times", backupNames.toString());
        order.put("total_fee", total.stripTrailingZeros().toPlainString());
        order.put("goods_id", line.getString("website"));
        JSONArray priceDetail = new JSONArray();
        if (adults > 0) {
            priceDetail.add(price("成人票", adultFare, adults));
        }
        if (children > 0) {
            priceDetail.add(price("儿童票", childFare, children));
        }
        priceDetail.add(price("服务费及港务费", fees.multiply(BigDecimal.valueOf(passengers.size())), passengers.size()));
        if (insurance != null) {
            priceDetail.add(price(insurance.getString("name"), insuranceFee, passengers.size()));
        }
        if (coupon.signum() > 0) {
            priceDetail.add(price("优惠券", coupon.negate(), 1));
        }
        order.put("price_detail", priceDetail);
        ShipModule.orders().put(number, order);
        JSONObject created = new JSONObject();
        created.put("OrderNumber", number);
        return ShipModule.ok(created);
    }

    /** The name a passenger or ticket taker was booked under: the Chinese name, else (外籍) the English one. */
    private static String name(JSONObject person) {
        String cname = person.getString("cname");
        return cname == null || cname.isEmpty() ? person.getString("ename") : cname;
    }

    /** A price line: the subtotal of count items (the app shows subtotal / count per item). */
    private static JSONObject price(String statement, BigDecimal subtotal, int count) {
        JSONObject item = new JSONObject(true);
        item.put("statement", statement);
        item.put("subtotal", subtotal.stripTrailingZeros().toPlainString());
        item.put("count", count);
        return item;
    }

    private static String stateName(JSONObject order) {
        switch (order.getString("state")) {
            case "cancelled":
                return "已取消";
            case "reserved":
                return "预约中";
            default:
                return "待支付";
        }
    }

    static Object list(JSONObject user) {
        if (user == null) {
            return notSignedIn();
        }
        JSONArray items = new JSONArray();
        List<JSONObject> orders = new java.util.ArrayList<>(ShipModule.orders().values());
        java.util.Collections.reverse(orders);
        for (JSONObject order : orders) {
            if (!order.getString("userId").equals(user.getString("userId"))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            for (String key : new String[]{"order_number", "from_city_name", "from_date", "from_time", "from_station_name", "to_city_name"}) {
                item.put(key, order.getString(key));
            }
            item.put("price", order.getString("total_fee"));
            item.put("status_name", stateName(order));
            JSONArray operates = new JSONArray();
            if ("unpaid".equals(order.getString("state"))) {
                JSONObject pay = new JSONObject();
                pay.put("name", "去支付");
                operates.add(pay);
            }
            item.put("order_operate", operates);
            items.add(item);
        }
        return ShipModule.ok(items);
    }

    /** The signed-in user's order that the call names, handed on; else the not-signed-in or no-order answer. */
    private static Object withOrder(JSONObject user, String orderId, java.util.function.Function<JSONObject, Object> then) {
        if (user == null) {
            return notSignedIn();
        }
        JSONObject order = own(user, orderId);
        return order == null ? ShipModule.fail("订单不存在") : then.apply(order);
    }

    static Object detail(JSONObject user, String orderId) {
        return withOrder(user, orderId, ShipOrders::detail);
    }

    private static Object detail(JSONObject order) {
        boolean unpaid = "unpaid".equals(order.getString("state"));
        boolean reserved = "reserved".equals(order.getString("state"));
        JSONObject detail = new JSONObject(true);
        detail.put("order_state", unpaid ? "1" : reserved ? "2" : "3");
        detail.put("total_fee", order.getString("total_fee"));
        detail.put("goods_id", order.getString("goods_id"));
        detail.put("booking_flag", reserved ? "1" : "0");
        detail.put("ship_name", order.getString("ship_name"));
        detail.put("seat_name", order.getString("seat_name"));
        detail.put("use_time_fmt", order.getString("use_time_fmt"));
        detail.put("is_back", order.getBooleanValue("round_trip") ? "1" : "0");
        boolean backup = !order.getString("backup_times").isEmpty();
        detail.put("is_alternative", backup ? "1" : "0");
        if (backup) {
            detail.put("alternative_default_ship", order.getString("ship_name"));
            detail.put("alternative_default_seat_name", order.getString("seat_name"));
            detail.put("alternative_lists", order.getString("backup_ships"));
            detail.put("alternative_seats", order.getString("seat_name"));
            detail.put("alternative_times", order.getString("backup_times"));
        }
        JSONObject fetcher = order.getJSONObject("fetcher");
        detail.put("FetcherName", name(fetcher));
        detail.put("contact_mobile", fetcher.getString("phone_num"));
        detail.put("contact_email", fetcher.getString("email"));
        detail.put("isReturn", !order.getBooleanValue("round_trip"));
        JSONObject client = new JSONObject(true);
        client.put("orderStateDesc", stateName(order));
        client.put("orderTicketNotes", unpaid ? "请在30分钟内完成支付，逾期订单将自动取消"
                : reserved ? "开售后将为您优先出票，出票后通知您支付" : "订单已取消，座位已释放");
        detail.put("userClient", client);
        JSONObject port = ShipModule.station(order.getString("from_station_name"));
        JSONObject fromPort = new JSONObject(true);
        fromPort.put("station_name", order.getString("from_station_name"));
        for (String key : new String[]{"address", "lat", "lng", "phone"}) {
            fromPort.put(key, port.getString(key));
        }
        JSONObject location = new JSONObject(true);
        location.put("from_port", fromPort);
        location.put("ticket_address", fromPort.clone());
        detail.put("location", location);
        JSONArray tickets = new JSONArray();
        JSONArray passengers = order.getJSONArray("passengers");
        for (int i = 0; i < passengers.size(); i++) {
            JSONObject p = passengers.getJSONObject(i);
            JSONObject ticket = new JSONObject(true);
            for (String key : new String[]{"from_city_name", "from_date", "from_time", "from_station_name",
                    "to_city_name", "to_date", "to_time", "to_station_name"}) {
                ticket.put(key, order.getString(key));
            }
            if (order.getBooleanValue("round_trip")) {
                ticket.put("back_date", order.getString("back_date"));
                ticket.put("back_time", order.getString("back_time"));
                ticket.put("return_to_date", order.getString("back_date"));
            }
            ticket.put("qr_code", order.getString("order_number") + "-" + (i + 1));
            ticket.put("IdentityName", name(p));
            ticket.put("identity_name", name(p));
            ticket.put("identity_type", p.getString("id_type"));
            ticket.put("identity_code", p.getString("id_num"));
            tickets.add(ticket);
        }
        JSONObject ticketInfo = new JSONObject();
        ticketInfo.put("TicketItem", tickets);
        detail.put("TicketInfo", ticketInfo);
        JSONObject fetcherInfo = new JSONObject(true);
        fetcherInfo.put("fetcher_type", "证件取票");
        fetcherInfo.put("fetcher_time", order.getString("from_date") + " " + order.getString("from_time") + " 前40分钟");
        fetcherInfo.put("fetcher_ticket_number", order.getString("order_number"));
        fetcherInfo.put("is_qr_code", "0");
        detail.put("fetcher_info", fetcherInfo);
        detail.put("DispatchInfo", new JSONArray());
        detail.put("PriceDetail", order.getJSONArray("price_detail"));
        detail.put("PayTypes", unpaid ? List.of("alipay", "weixin") : List.of());
        JSONArray operates = new JSONArray();
        if (unpaid) {
            operates.add(operate("pay"));
            operates.add(operate("cancelOrder"));
        } else if (reserved) {
            operates.add(operate("refundOrder"));
        }
        detail.put("OrderOperate", operates);
        detail.put("RuleDesc", StandInServer.Data.load("ship").getJSONArray("rules"));
        return ShipModule.ok(detail);
    }

    private static JSONObject operate(String name) {
        JSONObject operate = new JSONObject(true);
        operate.put("operate", name);
        operate.put("UIType", 1);
        return operate;
    }

    static Object cancel(JSONObject user, String orderId) {
        return withOrder(user, orderId, order -> {
            if (!"unpaid".equals(order.getString("state"))) {
                return ShipModule.fail("订单已取消");
            }
            order.put("state", "cancelled");
            return ShipModule.ok(new JSONObject());
        });
    }

    /** A reservation is cancelled; otherwise only a paid order could be refunded, and no order here is ever paid. */
    static Object refund(JSONObject user, String orderId) {
        return withOrder(user, orderId, order -> {
            if ("reserved".equals(order.getString("state"))) {
                order.put("state", "cancelled");
                return ShipModule.ok(new JSONObject());
            }
            return ShipModule.fail("cancelled".equals(order.getString("state")) ? "订单已取消，无需退票" : "订单未支付，不能退票");
        });
    }

    static Object payToken(JSONObject user, JSONObject body) {
        if (user == null) {
            return notSignedIn();
        }
        JSONObject order = own(user, body.getString("orderId"));
        if (order == null || !"unpaid".equals(order.getString("state"))) {
            return ShipModule.fail(order == null ? "订单不存在" : "订单不能支付");
        }
        String number = order.getString("order_number");
        if ("weixin".equals(body.getString("paymentType"))) {
            JSONObject pay = new JSONObject(true);
            pay.put("appId", "wxstandin");
            pay.put("partnerId", "standin");
            pay.put("prepayId", "prepay_" + number);
            pay.put("nonceStr", number);
            pay.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("packageValue", "Sign=WXPay");
            // The sign is only the hex hash code of the order number, and prepayId and nonceStr
            // come from the order number too. In WeChat Pay's app payment, the prepayId is issued
            // by WeChat, the nonce is a random string, and the sign is computed over the
            // parameters with the merchant's key.
            pay.put("sign", Integer.toHexString(number.hashCode()));
            return ShipModule.ok(pay);
        }
        // This Alipay order string carries only partner, order number, subject and amount. It has
        // no sign or sign_type field, which Alipay's mobile payment order strings include.
        return ShipModule.ok("partner=\"standin\"&out_trade_no=\"" + number + "\"&subject=\"船票\"&total_fee=\""
                + order.getString("total_fee") + "\"");
    }

    /** The pick-up codes of the tickets named ("qr_code|name", comma separated) for a signed-in user's orders. */
    static Object qrCode(JSONObject user, String codes) {
        if (user == null) {
            return notSignedIn();
        }
        if (codes == null || codes.isEmpty()) {
            return ShipModule.fail("没有取票码");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("qr_code", codes);
        return ShipModule.ok(answer);
    }
}
