/*
 * Opens the list for the 北海 to 涠洲岛 route, taps the title bar's second right button and starts the
 * map activity it launched. It checks the departure port's name, address and phone.
 */
package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.api.ShipQueryAPITest;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipMapActivityTest {

    /** The list's map button: the departure ports of the route with the stand-in's address and phone. */
    @Test
    public void mapFromTheListShowsTheDeparturePort() throws Exception {
        ShipListQueryResultActivity list = ShipListQueryResultActivityTest.openList("北海", "涠洲岛", ShipQueryAPITest.weekday());
        // The map is reached through the list's second right-hand title button.
        AppActivities.tap(list.findViewById(R.id.btn_flight_title_right2));
        Intent opened = ShipUser.next(list, ShipMapActivity.class);

        ShipMapActivity map = AppActivities.start(ShipMapActivity.class, opened);
        assertEquals("北海国际客运港", ((TextView) map.findViewById(R.id.tvStationName)).getText().toString());
        // The address and phone views carry their 地址： and 电话： prefixes, so the full text is
        // compared.
        assertEquals("地址：北海市海角路1号", ((TextView) map.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("电话：0779-1000001", ((TextView) map.findViewById(R.id.tvPhone)).getText().toString());
    }
}
