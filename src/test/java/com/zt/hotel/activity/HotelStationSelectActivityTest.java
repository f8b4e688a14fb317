/*
 * Tests the city choice that the search form opens for a result. Each test taps the form's city
 * field and takes the intent started for a result. It launches the choice from that intent, picks
 * an entry, and hands the choice's result intent back to the form with receiveResult. It then
 * reads the form's fields. The first test first runs the launch activity and waits until the hotel
 * city table has rows, so the choice has cities to list.
 */
package com.zt.hotel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weltarex.android.ship.ShipManLaunchActivity;
import com.zt.base.AppActivities;
import com.zt.base.db.TrainDBUtil;
import com.zt.hotel.HotelScreens;
import com.zt.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotelStationSelectActivityTest {

    /**
     * The launch's city sync (hotel_getTyAllCity) fills the hotel_city table; the form's city
     * opens the choice, which lists those cities; a chosen city comes back to the form and the
     * recommendations follow it.
     */
    @Test
    public void launchSyncFillsTheCitiesAndAChosenCityComesBackToTheForm() throws Exception {
        // setup() takes the launch activity through create, start and resume, which starts the
        // city sync.
        Robolectric.buildActivity(ShipManLaunchActivity.class).setup();
        // Waits until the hotel city table holds at least one row, so the choice opened below can
        // list cities.
        AppActivities.await(() -> TrainDBUtil.getInstance().getHotelCityInfo().size() > 0);

        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.address_text));
        // The recorded request keeps the intent, which is passed back to receiveResult below so
        // the form can match the answer to its request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        HotelStationSelectActivity choice = HotelScreens.started(HotelStationSelectActivity.class, request.intent);
        List<String> texts = HotelScreens.texts(choice);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("北京", "杭州", "青岛", "上海")));

        HotelScreens.tap(choice, "青岛");
        // The choice must set RESULT_OK when a city is tapped; the form's handling depends on this
        // code.
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // Robolectric does not return results by itself, so the choice's result intent is
        // delivered to the form by hand, as if the choice had closed.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        HotelScreens.settle();
        assertEquals("青岛", ((TextView) form.findViewById(R.id.address_text)).getText().toString());
        // The recommendations must reload for the chosen city, so a hotel of that city appears.
        assertTrue(HotelScreens.texts(form).contains("青岛栈桥海景酒店"));
    }

    /** Typed text lists the places whose names hold it; a zone chosen there comes back to the form as its city and keyword. */
    @Test
    public void typedTextListsMatchingPlacesAndAChosenZoneComesBackToTheForm() throws Exception {
        HotelQueryActivity form = HotelScreens.form();
        HotelScreens.tap(form.findViewById(R.id.address_text));
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        HotelStationSelectActivity choice = HotelScreens.started(HotelStationSelectActivity.class, request.intent);
        // Tapping the hint text opens the input field that is filled next.
        HotelScreens.tap(choice, "搜索城市、商圈或酒店");
        ((TextView) choice.findViewById(R.id.etxt_input)).setText("西湖");
        // Moves the main looper's clock on by 500 ms, so work posted with a delay after typing
        // gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        HotelScreens.settle();
        View matches = choice.findViewById(R.id.list_destination);
        List<String> texts = HotelScreens.rows(matches);
        // Each match row reads as the place, a full-width comma, then its city.
        assertTrue(texts.toString(), texts.contains("西湖，杭州") && texts.contains("西湖客栈1号店，杭州"));

        // Scrolls the row into view so it exists as a view before it is tapped.
        HotelScreens.scrollTo(matches, "西湖，杭州");
        HotelScreens.tap(matches, "西湖，杭州");
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        HotelScreens.settle();
        assertEquals("杭州", ((TextView) form.findViewById(R.id.address_text)).getText().toString());
        // A zone sends back two values: its city becomes the form's city and its own name becomes
        // the keyword.
        assertEquals("西湖", ((TextView) form.findViewById(R.id.txtKeyWord)).getText().toString());
    }
}
