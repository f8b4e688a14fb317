/*
 * Calls FlightApiManager through its callback interface the way screens do. Each test builds a
 * request, passes an Answer as the callback, blocks on Answer.await until onSuccess or onError has
 * fired, and then asserts on the result or the error. Departure dates come from inDays, relative
 * to today, so schedule-based answers hold on any run. The order tests chain calls: a submit with
 * a deliberately wrong price returns code 2 and the real total, and a second submit with that
 * total returns code 1 and an order number, which the cancel test then uses.
 */
package com.zt.flight.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zt.base.AppActivities;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.model.flight.SubContactModel;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.DateUtil;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightSegmentModel;
import com.zt.flight.model.SubPassengerModel;
import com.zt.flight.model.SubmitFlightOrderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The flight rules the booking jobs rest on, called as the screens call them, answered by the stand-in (flight.json). */
@RunWith(RobolectricTestRunner.class)
public class FlightApiManagerTest {

    /** What a rule call handed back: the result or the error. */
    private static final class Answer<T> extends ZTCallbackBase<T> {
        T result;
        TZError error;
        /**
         * Either callback sets done, and await waits on it; result and error stay null on the path
         * not taken.
         */
        boolean done;

        @Override
        public void onSuccess(T t) {
            result = t;
            done = true;
        }

        @Override
        public void onError(TZError e) {
            error = e;
            done = true;
        }

        /**
         * Blocks through AppActivities.await until a callback has set done, and fails with "no
         * answer" if the wait ends without one. It returns this so callers can chain into result
         * or error.
         */
        Answer<T> await() throws InterruptedException {
            AppActivities.await(() -> done);
            assertTrue("no answer", done);
            return this;
        }
    }

    /**
     * Calendar.add rolls over month and year ends, so the last day of a month plus 1 gives the
     * first of the next. inDays(0) is today in the default time zone.
     */
    private static String inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd");
    }

    /** The calendar's prices: one a day for 180 days on a flown route, the cheapest marked; none on a route nobody flies. */
    @Test
    public void lowestPricesFollowTheSchedule() throws Exception {
        FlightLowestPriceQuery flown = new FlightLowestPriceQuery("SHA", "BJS");
        flown.setDepartDate(inDays(1));
        Answer<List<LowestPriceInfo>> prices = new Answer<>();
        FlightApiManager.getInstance().queryLowestPrice(flown, prices);
        List<LowestPriceInfo> days = prices.await().result;
        // The query departs tomorrow, yet the calendar starts today, so the 180 entries run from
        // today to 179 days ahead.
        assertEquals(180, days.size());
        assertEquals(inDays(0), days.get(0).getFlightDate());
        // Prices arrive as strings and are parsed as ints. isLowest must be true on every day
        // whose price equals the minimum, so ties all count: with prices 680, 450 and 450, both
        // 450 days are marked.
        int cheapest = Integer.MAX_VALUE;
        for (LowestPriceInfo day : days) {
            cheapest = Math.min(cheapest, Integer.parseInt(day.getPrice()));
        }
        for (LowestPriceInfo day : days) {
            assertEquals(Integer.parseInt(day.getPrice()) == cheapest, day.isLowest());
        }

        // A route with no flights succeeds with an empty list rather than an error.
        FlightLowestPriceQuery unflown = new FlightLowestPriceQuery("CTU", "CAN");
        unflown.setDepartDate(inDays(1));
        Answer<List<LowestPriceInfo>> none = new Answer<>();
        FlightApiManager.getInstance().queryLowestPrice(unflown, none);
        assertTrue(none.await().result.isEmpty());
    }

    /**
     * Builds an order with one segment three days ahead and one contact. withPassenger false sends
     * an empty list, not null. orderPrice is the total the app claims, as a string.
     */
    private static SubmitFlightOrderModel order(String orderPrice, boolean withPassenger) {
        FlightSegmentModel segment = new FlightSegmentModel();
        segment.setFlightNumber("MU5101");
        segment.setCabinCode("Y");
        segment.setDepartDateTime(inDays(3) + " 08:00:00");
        SubPassengerModel passenger = new SubPassengerModel();
        passenger.setPassengerName("张三");
        passenger.setPassengerType("成人票");
        passenger.setIdentityType("1");
        passenger.setIdentityNo("11010519491231002X");
        SubContactModel contact = new SubContactModel();
        contact.setContactPhone("13800138000");
        SubmitFlightOrderModel order = new SubmitFlightOrderModel();
        order.setFlightSegments(Collections.singletonList(segment));
        order.setPassengers(withPassenger ? Collections.singletonList(passenger) : new ArrayList<SubPassengerModel>());
        order.setContactInfo(contact);
        order.setOrderPrice(orderPrice);
        return order;
    }

    /** Creating an order: refused without a passenger; a price the app shows wrongly comes back as a price change (code 2) with the real total. */
    @Test
    public void createOrderChecksPassengersAndPrice() throws Exception {
        Answer<ApiReturnValue<SubResult>> empty = new Answer<>();
        FlightApiManager.getInstance().submitOrder(order("1", false), empty);
        // The price "1" is also wrong here, yet the answer is -10 rather than 2, so the passenger
        // check comes before the price check.
        assertEquals(-10, empty.await().result.getCode());
        assertEquals("请添加乘机人", empty.result.getMessage());

        Answer<ApiReturnValue<SubResult>> wrongPrice = new Answer<>();
        FlightApiManager.getInstance().submitOrder(order("1", true), wrongPrice);
        // "1" never matches the real fare, so code 2 comes back with the recalculated total in its
        // payment info; total > 50 shows it is not the price that was sent.
        assertEquals(2, wrongPrice.await().result.getCode());
        double total = wrongPrice.result.getReturnValue().getOrderPaymentInfo().getTotalPrice();
        assertTrue(total > 50);

        Answer<ApiReturnValue<SubResult>> right = new Answer<>();
        // Sending String.valueOf(total) back, e.g. 780.0 as "780.0", matches the real price, so
        // the order is created with the same total within 0.001.
        FlightApiManager.getInstance().submitOrder(order(String.valueOf(total), true), right);
        assertEquals(1, right.await().result.getCode());
        assertNotNull(right.result.getReturnValue().getOrderNumber());
        assertEquals(total, right.result.getReturnValue().getOrderPaymentInfo().getTotalPrice(), 0.001);
    }

    /** Cancelling: an unpaid order once; again, or an unknown order, is refused. */
    @Test
    public void cancelOnlyUnpaidOrders() throws Exception {
        Answer<ApiReturnValue<SubResult>> wrongPrice = new Answer<>();
        // The same two-step submit as above, used only to obtain a real order number.
        FlightApiManager.getInstance().submitOrder(order("1", true), wrongPrice);
        String total = String.valueOf(wrongPrice.await().result.getReturnValue().getOrderPaymentInfo().getTotalPrice());
        Answer<ApiReturnValue<SubResult>> made = new Answer<>();
        FlightApiManager.getInstance().submitOrder(order(total, true), made);
        String number = made.await().result.getReturnValue().getOrderNumber();

        Answer<Object> cancel = new Answer<>();
        // An empty second argument makes updateOrder a cancel. Success is judged only by the
        // absence of an error.
        FlightApiManager.getInstance().updateOrder(number, "", cancel);
        assertNull(cancel.await().error);
        Answer<Object> again = new Answer<>();
        FlightApiManager.getInstance().updateOrder(number, "", again);
        // After the first cancel the order is no longer unpaid, so a second cancel is refused with
        // an error message.
        assertEquals("订单当前状态不能取消", again.await().error.getMessage());
        Answer<Object> unknown = new Answer<>();
        // "F0" was never issued, so the lookup fails before any status check.
        FlightApiManager.getInstance().updateOrder("F0", "", unknown);
        assertEquals("订单不存在", unknown.await().error.getMessage());
    }
}
