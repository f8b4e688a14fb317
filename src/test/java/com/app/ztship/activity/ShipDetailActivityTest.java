/*
 * Follows a sailing from the native list into its detail page under Robolectric, then on into the
 * order form. The list is opened for a date a week after ShipQueryAPITest.weekday(). The test
 * checks the detail's fields and single seat row, and checks that the seat's price travels in the
 * Intent to ShipInputActivity.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.api.ShipQueryAPITest;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipList.SeatDetailInfo;
import com.zt.base.AppActivities;
import com.zt.base.refresh.UIListRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipDetailActivityTest {

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap on a bookable sailing of the list opens its detail with the seats left; the seat's 预订 opens the order form with it. */
    @Test
    public void sailingFromTheListShowsItsDetailAndSeats() throws Exception {
        // a week after the day the booking tests book on (the stand-in keeps their seats sold for the run): all 40 seats left
        String day = java.time.LocalDate.parse(ShipQueryAPITest.weekday()).plusDays(7).toString();
        // The date goes through java.time, so this is weekday() plus seven days in ISO form.
        ShipListQueryResultActivity list = ShipListQueryResultActivityTest.openList("北海", "涠洲岛", day);
        ListView rows = ((UIListRefreshView) list.findViewById(R.id.ship_list_view)).getRefreshListView();
        // Taps position 1 of the list view.
        AppActivities.tapRow(rows, 1);
        // A one-element array lets the lambda store the started Intent that await keeps polling
        // for.
        Intent[] opened = new Intent[1];
        AppActivities.await(() -> (opened[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertNotNull(opened[0]);

        ShipDetailActivity detail = AppActivities.start(ShipDetailActivity.class, opened[0]);
        assertEquals("北部湾9号", text(detail, R.id.tv_ship_type));
        assertEquals("11:00", text(detail, R.id.tv_ship_dep_time));
        assertEquals("12:20", text(detail, R.id.tv_ship_arrive_time));
        assertEquals("涠洲岛西角码头", text(detail, R.id.tv_ship_arrive_address));
        ListView seats = (ListView) detail.findViewById(R.id.lv_ship_seat);
        // The adapter is checked for exactly one seat row.
        assertEquals(1, seats.getAdapter().getCount());
        // Seat name and count are read from the ShipDetail inside the Intent, not from the views.
        ShipDetail ship = (ShipDetail) opened[0].getSerializableExtra("ship_detail_info");
        SeatDetailInfo seat = ship.seat_info.get(0);
        assertEquals("普通舱", seat.seat_name);
        assertEquals("40", seat.seat_num);

        ShipUser.bookSeat(detail, "普通舱");
        Intent input = ShipUser.next(detail, ShipInputActivity.class);
        // The seat price reaches the order form as a string inside the SeatDetailInfo extra.
        assertEquals("140", ((SeatDetailInfo) input.getSerializableExtra("seat_detail_info")).seat_price);
    }
}
