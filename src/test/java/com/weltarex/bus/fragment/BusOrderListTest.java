/*
 * Drives the home screen's orders tab under Robolectric against the app's order API. Each test
 * signs a phone number in and books trips through BusTestUser, cancels some through OrderApi, then
 * opens MainActivity, taps the orders tab and waits until the list holds the expected number of
 * rows. orderCount reads that number from the refresh view's inner ListView. The @After sign-out
 * keeps one test's session from carrying into the next.
 */
package com.weltarex.bus.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltarex.bus.BusTestUser;
import com.weltarex.bus.MainActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api.OrderApi;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The orders tab of the home (order.list of the server stand-in), its delete button, and the return-trip check it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BusOrderListTest {

    @After
    public void signOut() {
        BusTestUser.signOut();
    }

    private static int orderCount(MainActivity home) {
        ListView list = ((UIListRefreshView) home.findViewById(R.id.listOrder)).getRefreshListView();
        // Headers and footers are taken off the adapter's count, so 4 adapter rows with one header
        // and one footer give 2 orders; with no adapter yet it gives -1, which no awaited count
        // matches.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The tab lists the user's orders, newest first, with state and price; a cancelled order's delete (confirmed in the dialog) removes it. */
    @Test
    public void ordersTabListsOrdersAndDeletesACancelledOne() throws Exception {
        BusTestUser.signIn("13911110005");
        // The open order's number is kept to check, after the deletion, that it is the order left.
        String open = BusTestUser.book("XQ0900", "厦门", "泉州", BusTestUser.inDays(1), "", "甲;身份证;350203199001011234;;").getReturnValue().getOrderNumber();
        String cancelled = BusTestUser.book("FX0800", "福州", "厦门", BusTestUser.inDays(1), "", "乙;身份证;350203199001015678;;").getReturnValue().getOrderNumber();
        // A code of 1 is required before the home opens, so the list holds one cancelled order
        // beside the open one.
        assertEquals(1, new OrderApi().cancelOrder(cancelled, "").getCode());

        MainActivity home = AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "订单");
        // await gives up after about 5 s without failing, so the assertion that follows is what
        // fails a list that never loads.
        AppActivities.await(() -> orderCount(home) == 2);
        assertEquals(2, orderCount(home));
        ListView list = ((UIListRefreshView) home.findViewById(R.id.listOrder)).getRefreshListView();
        // Newest first puts the later booking, the cancelled one, at row 0, so row 1 is the open
        // order.
        View second = AppActivities.row(list, 1);
        assertEquals("待支付", ((TextView) second.findViewById(R.id.txtState)).getText().toString());
        assertEquals("¥35", ((TextView) second.findViewById(R.id.txtPrice)).getText().toString());
        // The open order's row has no delete button; only the cancelled row's is tapped below.
        assertEquals(View.GONE, second.findViewById(R.id.btnDelete).getVisibility());
        View first = AppActivities.row(list, 0);
        assertEquals("已取消", ((TextView) first.findViewById(R.id.txtState)).getText().toString());
        assertEquals("福州北站", ((TextView) first.findViewById(R.id.txtFromStation)).getText().toString());

        AppActivities.tap(first.findViewById(R.id.btnDelete));
        // The delete asks for confirmation in a dialog, and tapping its "删除" text confirms it.
        AppActivities.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppActivities.await(() -> orderCount(home) == 1);
        assertEquals(1, orderCount(home));
        // The server's list now starts with the open order, so the delete reached the server and
        // not just the view.
        assertEquals(open, new OrderApi().getOrderList().getReturnValue().get(0).getOrderNumber());
    }

    /** Deleting the only order, a cancelled one, leaves the tab with no order listed. */
    @Test
    public void deletingTheLastOrderEmptiesTheTab() throws Exception {
        BusTestUser.signIn("13911110081");
        String cancelled = BusTestUser.book("FX0800", "福州", "厦门", BusTestUser.inDays(1), "", "丙;身份证;350203199001019876;;").getReturnValue().getOrderNumber();
        assertEquals(1, new OrderApi().cancelOrder(cancelled, "").getCode());

        MainActivity home = AppActivities.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppActivities.tap(home.findViewById(R.id.uiTabBar), "订单");
        AppActivities.await(() -> orderCount(home) == 1);
        ListView list = ((UIListRefreshView) home.findViewById(R.id.listOrder)).getRefreshListView();
        AppActivities.tap(AppActivities.row(list, 0).findViewById(R.id.btnDelete));
        AppActivities.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppActivities.await(() -> orderCount(home) == 0);
        assertEquals(0, orderCount(home));
    }

    /** The return-trip check of an order's row: buses back from the arrival city, or a refusal where none run. */
    @Test
    public void returnTripNeedsBusesBack() throws Exception {
        // From 福州 to 厦门 there are buses back, and the check returns code 1.
        assertEquals(1, new OrderApi().recommendBusReturnTicket("福州", "厦门").getCode());
        // Where no bus runs back, the refusal comes as this message.
        assertEquals("暂无返程班次", new OrderApi().recommendBusReturnTicket("泉州", "厦门").getMessage());
    }
}
