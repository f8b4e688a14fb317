package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltarex.bus.BusTestUser;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.zt.base.AppActivities;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The ship home of a signed-in user: the coupons bar and the card of the next trip, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BusHomeSignedInTest {

    @After
    public void signOut() {
        BusTestUser.signOut();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** With an unpaid order, the home shows the user's coupon count and the order's card (state, stations, price), whose 查看订单 opens that order. */
    @Test
    public void homeShowsCouponsAndTheNextTrip() throws Exception {
        BusTestUser.signIn("13911110004");
        String number = BusTestUser.book("XQ0900", "厦门", "泉州", BusTestUser.inDays(1), "", "甲;身份证;350203199001011234;;").getReturnValue().getOrderNumber();

        MainActivity home = AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppActivities.await(() -> !text(home, R.id.order_state_tv).isEmpty() && !text(home, R.id.txtCouponDesc).isEmpty());

        assertEquals("2", text(home, R.id.txtCouponDesc));
        assertEquals(View.VISIBLE, home.findViewById(R.id.bus_order_card_container).getVisibility());
        assertEquals("待支付", text(home, R.id.order_state_tv));
        assertEquals("厦门汽车站 - 泉州客运中心", text(home, R.id.from_to_tv));
        assertEquals("35", text(home, R.id.price_tv));
        AppActivities.tap(home.findViewById(R.id.order_detail_tv));
        assertTrue(Shadows.shadowOf(home).getNextStartedActivity().getExtras().toString().contains("initialPage=OrderDetail&orderNumber=" + number));
    }
}
