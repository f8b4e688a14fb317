/*
 * Part of the stand-in server (see TrainModule and TrainAgentOrders): tickets delivered to the door
 * ("送票上门", the agent's order type "P"), from stubs/standin/data/train_delivery.json. A train can be
 * booked for delivery (psBookable, and the agent's delivery check of a seat, rule
 * TrainTicketDetailSearchV4 with order type "P") when it leaves at least "hoursAhead" hours later;
 * a delivery order carries the receiver, phone and address its form asked (deliveryInfo), without
 * which the agent refuses it, and its detail shows them (deliverInfo). The identity check of the
 * travellers (MultipleValidateContact) also fails a well formed ID card number that the identity
 * records ("identities") hold under another name, a traveller whom only delivery serves.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;

final class TrainDelivery {
    static final JSONObject DATA = StandInServer.Data.load("train_delivery");

    private TrainDelivery() {
    }

    /** A train leaving then can have its tickets delivered in time. */
    static boolean bookable(LocalDateTime departure) {
        return !departure.isBefore(LocalDateTime.now().plusHours(DATA.getIntValue("hoursAhead")));
    }

    /** TrainTicketDetailSearchV4 {tq, train}: why a delivery ("P") of this train can't be booked, or null. */
    static String refused(JSONObject tq, JSONObject train) {
        if (tq == null || !"P".equals(tq.getString("orderType"))) {
            return null;
        }
        LocalDateTime departure = LocalDateTime.parse(train.getString("departure_at"), TrainRules.MINUTE);
        return bookable(departure) ? null : "该车次距离发车时间过近或还未开售，暂不支持送票上门";
    }

    /** createDGOrderV3's submitOrder: why the delivery order can't be made (no address), or null. */
    static String missing(JSONObject submit) {
        JSONObject delivery = submit.getJSONObject("deliveryInfo");
        boolean asked = delivery != null && !BasePassengers.blank(delivery.getString("receiverName"))
                && !BasePassengers.blank(delivery.getString("receiveMobile")) && !BasePassengers.blank(delivery.getString("address"));
        return "P".equals(submit.getString("orderType")) && !asked ? "请填写配送地址" : null;
    }

    /** The delivery of an order made (the detail's deliverInfo), or null for tickets not delivered. */
    static JSONObject deliverInfo(JSONObject submit) {
        if (!"P".equals(submit.getString("orderType"))) {
            return null;
        }
        JSONObject delivery = submit.getJSONObject("deliveryInfo");
        JSONObject info = new JSONObject(true);
        info.put("receiver", delivery.getString("receiverName"));
        info.put("mobile", delivery.getString("receiveMobile"));
        info.put("address", delivery.getString("address"));
        return info;
    }

    /** The identity records hold this ID card number under this name, or not at all. */
    static boolean identityMatches(String name, String number) {
        String recorded = DATA.getJSONObject("identities").getString(number);
        return recorded == null || recorded.equals(name);
    }
}
