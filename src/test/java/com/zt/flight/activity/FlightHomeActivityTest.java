package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;

import global.zt.flight.activity.GlobalFlightListActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlightHomeActivityTest {

    /** Starts the "/flight/homeFlight" screen (no extras) with the last searched route stored. */
    private static FlightHomeActivity start(FlightAirportModel from, FlightAirportModel to) {
        SharedPreferencesHelper.setObject("lastSearchFlightStationDepart", from);
        SharedPreferencesHelper.setObject("lastSearchFlightStationArrive", to);
        return AppActivities.start(FlightHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FlightHomeActivity.class));
    }

    /** Taps search after a pause (taps within 500 ms of the last one are dropped as double taps). */
    private static void search(FlightHomeActivity activity) throws InterruptedException {
        Thread.sleep(500);
        AppActivities.tap(activity.findViewById(R.id.btnSearch));
    }

    /** countryID 1 is a domestic city. */
    private static FlightAirportModel city(String name, String code, int countryId) {
        FlightAirportModel city = new FlightAirportModel();
        city.setCityName(name);
        city.setCityCode(code);
        city.setCountryID(countryId);
        return city;
    }

    /** The search form (domestic and global tabs, a departure date) searches the last route: the flight list opens for it. */
    @Test
    public void searchOpensFlightListForLastRoute() throws Exception {
        FlightHomeActivity activity = start(city("上海", "SHA", 1), city("北京", "BJS", 1));
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.layTab)).getTabCount());
        assertTrue(((TextView) activity.findViewById(R.id.txtSingleFromDate)).getText().length() > 0);

        search(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightQueryResultActivityV2.class.getName(), next.getComponent().getClassName());
        FlightQueryModel query = (FlightQueryModel) next.getSerializableExtra("flightQueryModel");
        assertEquals("SHA", query.getDepartCityCode());
        assertEquals("BJS", query.getArriveCityCode());
        assertEquals(10, DateUtil.formatDate(query.getDepartDate(), "yyyy-MM-dd").length());
    }

    /** A route to a city abroad opens the global flight list, for one adult and no child by default. */
    @Test
    public void globalRouteOpensGlobalFlightList() throws Exception {
        FlightHomeActivity activity = start(city("上海", "SHA", 1), city("曼谷", "BKK", 0));

        search(activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalFlightListActivityV2.class.getName(), next.getComponent().getClassName());
        GlobalFlightQuery query = (GlobalFlightQuery) next.getSerializableExtra("globalQuery");
        assertEquals(1, query.getAdultCount());
        assertEquals(0, query.getChildCount());
        assertEquals("BKK", query.getSegmentList().get(0).getArriveCity().getCityCode());
    }

    /** The same city at both ends is refused with a warning, and no search starts. */
    @Test
    public void sameCitiesAreRefused() throws Exception {
        FlightHomeActivity activity = start(city("上海", "SHA", 1), city("上海", "SHA", 1));

        search(activity);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
