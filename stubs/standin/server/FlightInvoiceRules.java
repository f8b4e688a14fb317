/*
 * Part of the stand-in server (see StandInServer, FlightModule): reimbursement papers (itinerary
 * invoice) and their delivery for a flight order after booking: what an order offers
 * (invoiceRelateInfo) or the delivery it has (deliverInfo) is added to the order detail; the
 * request, change and cancellation (flight_appendInvoice) are kept in memory while the server
 * runs; the delivery fee and the wording come from stubs/standin/data/flight_extra.json
 * ("delivery"). The fee is an unpaid sub-order, paid (or not) through the pay screen.
 */
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class FlightInvoiceRules {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The delivery asked for each order, by order number. */
    private static final Map<String, JSONObject> DELIVERIES = new ConcurrentHashMap<>();
    /** The orders whose detail offered papers (not cancelled), by number. */
    private static final Map<String, Boolean> OPEN = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(1);

    private FlightInvoiceRules() {
    }

    static Object rule(String name, JSONObject params, StandInServer.Request request) {
        switch (name) {
            case "flight_appendInvoice":
                return "cancel".equals(params.getString("action")) ? cancel(params) : request(params);
            case "flight_getNoExpressOrders":
                JSONObject none = new JSONObject();
                none.put("noExpressOrders", new JSONArray());
                return none;
            default:
                return null;
        }
    }

    private static JSONObject delivery() {
        return StandInServer.Data.load("flight_extra").getJSONObject("delivery");
    }

    /**
     * Adds to an order detail (FlightOrderDetailModel) the delivery it has (deliverInfo) or, for an
     * order not cancelled, the papers it can still ask for (invoiceRelateInfo).
     */
    static JSONObject withInvoice(JSONObject detail) {
        String number = detail.getString("orderNumber");
        boolean cancelled = detail.getBooleanValue("deleteFlag");
        OPEN.put(number, !cancelled);
        JSONObject asked = DELIVERIES.get(number);
        if (asked != null) {
            detail.put("deliverInfo", deliverInfo(asked));
        } else if (!cancelled) {
            JSONObject fee = delivery();
            JSONObject offer = new JSONObject(true);
            offer.put("deliveryType", fee.getString("typeName"));
            offer.put("deliveryPrice", fee.getIntValue("price"));
            offer.put("isDeliveryFeePaid", false);
            offer.put("invoiceType", 2);
            offer.put("invoiceRemark", fee.getString("paper"));
            offer.put("invoiceAlterable", true);
            offer.put("isNeedPhone", true);
            offer.put("deliveryText", fee.getString("sendText"));
            detail.put("invoiceRelateInfo", offer);
        }
        return detail;
    }

    /** A delivery as DeliveryInfo reads it; its fee is to pay (orderPaymentInfo) until paid. */
    private static JSONObject deliverInfo(JSONObject asked) {
        JSONObject fee = delivery();
        JSONObject address = asked.getJSONObject("deliveryInfo");
        JSONObject invoice = asked.getJSONObject("invoiceInfo");
        JSONObject info = new JSONObject(true);
        info.put("suborderNumber", asked.getString("suborderNumber"));
        info.put("deliveryTypeName", fee.getString("typeName"));
        info.put("deliveryInfo", fee.getString("sendText"));
        info.put("price", fee.getIntValue("price"));
        info.put("receiver", address.getString("contactName"));
        info.put("receiverMobile", address.getString("contactPhone"));
        info.put("deliveryAddress", join(address.getString("province"), address.getString("city"), address.getString("district")));
        info.put("deliveryDetailAddress", address.getString("address"));
        info.put("email", address.getString("email"));
        info.put("invoiceTitle", invoice == null ? null : invoice.getString("invoiceTitle"));
        info.put("taxNumber", invoice == null ? null : invoice.getString("taxNumber"));
        info.put("invoiceRemark", fee.getString("paper"));
        info.put("addressAlterable", true);
        info.put("cancelable", true);
        info.put("cancelDeliveryMessage", "确定取消报销凭证的配送吗？");
        JSONObject pay = new JSONObject(true);
        pay.put("title", fee.getString("paper") + "配送费");
        pay.put("totalPrice", fee.getIntValue("price"));
        pay.put("lastPayTime", asked.getString("lastPayTime"));
        info.put("orderPaymentInfo", pay);
        return info;
    }

    private static String join(String... parts) {
        StringBuilder joined = new StringBuilder();
        for (String part : parts) {
            joined.append(part == null ? "" : part);
        }
        return joined.toString();
    }

    /**
     * Asks for (or changes the address of) the papers of an order whose detail offered them: the
     * receiver, a mobile number and an address are needed, and a title for an invoice; the answer
     * (SubResult) carries the fee's sub-order to pay.
     */
    private static JSONObject request(JSONObject params) {
        String number = params.getString("orderNumber");
        if (number == null || !Boolean.TRUE.equals(OPEN.get(number))) {
            throw new StandInServer.Failure(400, "该订单不支持在线补开报销凭证");
        }
        JSONObject address = params.getJSONObject("deliveryInfo");
        if (address == null || BasePassengers.blank(address.getString("contactName")) || BasePassengers.blank(address.getString("address"))) {
            throw new StandInServer.Failure(400, "请填写配送信息");
        }
        if (address.getString("contactPhone") == null || !address.getString("contactPhone").matches("1\\d{10}")) {
            throw new StandInServer.Failure(400, "请填写正确的联系手机");
        }
        JSONObject invoice = params.getJSONObject("invoiceInfo");
        JSONObject before = DELIVERIES.get(number);
        if (invoice == null && before != null) {
            invoice = before.getJSONObject("invoiceInfo");
        }
        if (invoice != null && BasePassengers.blank(invoice.getString("invoiceTitle"))) {
            throw new StandInServer.Failure(400, "请填写发票抬头");
        }
        JSONObject asked = new JSONObject(true);
        asked.put("suborderNumber", before != null ? before.getString("suborderNumber") : "D" + (50000000 + NEXT.getAndIncrement()));
        asked.put("lastPayTime", before != null ? before.getString("lastPayTime") : LocalDateTime.now().plusMinutes(30).format(TIME));
        asked.put("deliveryInfo", address);
        asked.put("invoiceInfo", invoice);
        DELIVERIES.put(number, asked);

        JSONObject fee = delivery();
        JSONObject pay = new JSONObject(true);
        pay.put("title", fee.getString("paper") + "配送费");
        pay.put("totalPrice", fee.getIntValue("price"));
        pay.put("lastPayTime", asked.getString("lastPayTime"));
        JSONObject result = new JSONObject(true);
        result.put("orderNumber", number);
        result.put("suborderNumber", asked.getString("suborderNumber"));
        result.put("orderPaymentInfo", pay);
        result.put("payTypes", FlightModule.payTypes());
        return result;
    }

    private static JSONObject cancel(JSONObject params) {
        if (DELIVERIES.remove(params.getString("orderNumber")) == null) {
            throw new StandInServer.Failure(400, "该订单没有可取消的报销凭证");
        }
        JSONObject result = new JSONObject();
        result.put("orderNumber", params.getString("orderNumber"));
        return result;
    }
}
