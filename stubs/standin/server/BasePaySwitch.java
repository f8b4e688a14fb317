/*
 * Part of the stand-in server (see BaseModule): the pay stand-ins answer unpaid; only a test's own call
 * (payNext, which the app never makes) lets the next pay of one order (rule orderPayAll) answer paid. The
 * order paid is then ticketed in the stand-in's record (a flight order: FlightModule.ORDERS).
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class BasePaySwitch {
    private static final Set<String> TO_PAY = ConcurrentHashMap.newKeySet();

    private BasePaySwitch() {
    }

    /** Test only: the next pay of this order answers paid, once. */
    public static void payNext(String orderNumber) {
        TO_PAY.add(orderNumber);
    }

    /** Whether this pay of the order answers paid (a test asked for it); the order is then ticketed. */
    static boolean paid(String orderNumber) {
        if (orderNumber == null || !TO_PAY.remove(orderNumber)) {
            return false;
        }
        JSONObject flight = FlightModule.ORDERS.get(orderNumber);
        if (flight != null && "unpaid".equals(flight.getString("state"))) {
            flight.put("state", "issued");
        }
        return true;
    }
}
