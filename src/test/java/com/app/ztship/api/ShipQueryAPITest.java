/*
 * Calls the ship query, detail, return-time and order APIs, then checks the parsed models field by
 * field against the answers held for the routes used here. Every query uses weekday(), so the
 * expected weekday fares hold on any run day. The last test clears the login session before the
 * order call so that the failure path is taken.
 */
package com.app.ztship.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipLine.APIShipLine;
import com.app.ztship.model.apiShipList.APIShipList;
import com.app.ztship.model.apiShipList.ShipBaseInfo;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The ship API layer against the server stand-in: what it sends and how it turns the answers into the models the screens read. */
@RunWith(RobolectricTestRunner.class)
public class ShipQueryAPITest {

    /** A weekday from tomorrow on (the data's fares add a weekend extra), as yyyy-MM-dd. */
    public static String weekday() {
        // Starts from the current local date. For example, run on a Friday, tomorrow is Saturday,
        // the loop steps past Saturday and Sunday, and Monday is returned.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            c.add(Calendar.DATE, 1);
        }
        // %tF prints the Calendar as an ISO date, the same form the list echoes back in from_date.
        return String.format("%tF", c);
    }

    @Test
    public void shipListGivesTheDaysSailingsOfTheRouteWithFilterAndFirstSeatPrice() throws Exception {
        // The route and the day go out as plain strings, and three sailings are expected for them.
        ApiReturnValue<APIShipList> result = new ShipQueryAPI().getShipList("北海", "涠洲岛", weekday());

        assertTrue(result.isOk());
        APIShipList list = result.getReturnValue();
        assertEquals(3, list.returnList.size());
        ShipBaseInfo first = list.returnList.get(0);
        assertEquals("北游22", first.ship_name);
        assertEquals("1", first.is_bookable);
        assertEquals("150", first.firstSeatPrice);
        // seat_info_detail keeps a sailing's seat classes in order, so index 1 is the second class
        // of the first sailing.
        assertEquals("贵宾舱", first.seat_info_detail.get(1).seat_name);
        // from_date echoes the requested day, so it is compared with a fresh weekday() call.
        assertEquals(weekday(), first.from_date);
        assertEquals("09:40", first.to_time);
        // The filter's station lists and time periods, and the front-end station coordinates, are
        // parsed along with the sailings, all as strings.
        assertEquals("北海国际客运港", list.filter.station.from.get(0).name);
        assertEquals("12:00", list.filter.period.get(0).end);
        assertEquals("109.0836", list.fromStationNameToFront.get(0).coordinateX);
    }

    @Test
    public void shipLinePutsAllBeforeTheRegionsOfTheLines() throws Exception {
        APIShipLine lines = new ShipQueryAPI().getShipLine().getReturnValue();

        // The added 全部 entry comes first and starts checked, while later regions such as index 2
        // start unchecked.
        assertEquals("全部", lines.ui_region.get(0).regionName);
        assertTrue(lines.ui_region.get(0).isChecked);
        assertEquals("福建", lines.ui_region.get(2).regionName);
        assertFalse(lines.ui_region.get(2).isChecked);
        assertEquals(2, lines.hot_ship_line.size());
        // Each line carries its destination's pinyin in to_city_info.
        assertEquals("weizhoudao", lines.ship_line.get(0).to_city_info.station_pinyin);
    }

    @Test
    public void shipDetailReadsForeignPassengerKeysPassengerTemplateAndFeePairs() throws Exception {
        // The sailing is named by position: ship, cities, stations, day, departure time and the
        // trailing string. Two swapped strings would still compile, so keep this order.
        ShipDetail detail = new ShipQueryAPI().getShipDetail("金光飞航1", "香港", weekday(), "10:00", "上环港澳码头", "澳门",
                "澳门外港码头", "hkmoferry").getReturnValue();

        assertEquals("170", detail.seat_info.get(0).seat_price);
        assertEquals("30", detail.seat_info.get(0).seat_num);
        // Foreign passengers come as a list separate from local ones, and two entries are
        // expected.
        assertEquals(2, detail.local_foreign_passenger.size());
        assertEquals("中国香港", detail.local_foreign_passenger.get(0).country);
        assertEquals("身份证", detail.local_passenger.get(0).id_type);
        // The passenger template holds its field flags as strings, here "true" for birth on the
        // second template.
        assertEquals("true", detail.local_template_passenger.get(1).birth);
        // Extra fees arrive as key/value pairs whose values are strings too.
        assertEquals("港务费", detail.ui_other_fee.get(0).dynamic_key);
        assertEquals("3", detail.ui_other_fee.get(0).dynamic_value);
        // img is an empty list, not null, when the sailing has no pictures.
        assertEquals(0, detail.img.size());
    }

    /** Round trips: the times of the way back on the return day (the list the return picker shows). */
    @Test
    public void returnTimesAreTheWayBacksSailingsOfTheDay() throws Exception {
        // The return leg's start (涠洲岛 and its pier) is passed before its end (北海 and its port),
        // followed by the seat class and the codes as given.
        APIReturnShipTime times = new ShipDateAPI().getReturnTime("北游22", "涠洲岛", "涠洲岛西角码头", weekday(), "beibuwan",
                "北海", "北海国际客运港", "贵宾舱", "bbw").getReturnValue();

        assertEquals(1, times.return_time.size());
        assertEquals("09:30", times.return_time.get(0).time);
    }

    @Test
    public void unknownRouteAndOrdersWithoutLogin() throws Exception {
        // A route absent from the data does not throw. The call returns a value that is not ok and
        // carries the message shown to the user.
        ApiReturnValue<APIShipList> none = new ShipQueryAPI().getShipList("北海", "厦门", weekday());
        assertFalse(none.isOk());
        assertEquals("暂无该航线", none.getMessage());

        // nobody signed in (an earlier test of this JVM may have left a user in the session)
        ctrip.android.login.manager.LoginManager.updateLoginSession("OPTION_USERMODEL_CACHE", "");
        // getOrderList must throw AppException. Reaching fail means it returned normally, and the
        // empty catch is the passing path.
        try {
            new OrderApi().getOrderList();
            fail("orders without a signed-in user must ask for a login");
        } catch (AppException expected) {
        }
    }
}
