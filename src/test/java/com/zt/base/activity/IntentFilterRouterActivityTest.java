/*
 * Checks the deep-link route end to end in Robolectric. One test resolves a browsable link through
 * the package manager and then runs the router on it; the other targets the router directly. Each
 * reads the intent the router starts with shadowOf and, where needed, starts that page to check
 * what it shows.
 */
package com.zt.base.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.WebDataModel;
import com.zt.hotel.activity.HotelQueryResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A link of the app's scheme (its url Base64-encoded, as URIUtil reads it, or a path of the app's routes) reaches the URI router (manifest intent filter), which opens what it names. */
@RunWith(RobolectricTestRunner.class)
public class IntentFilterRouterActivityTest {

    @Test
    public void appLinkOpensTheWebPageItNames() {
        Application app = RuntimeEnvironment.getApplication();
        // The url query parameter is Base64 and percent-encoded; the last assertion expects the
        // router to pass it on as a plain address.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tieyouark://weltarex/h5?type=2&url=aHR0cHM6Ly9tLnNoaXAtYXBpLmV4YW1wbGUvbm90aWNlLmh0bWw%3D"));
        // Added as a browser-launched link carries it, so resolution goes through the same filter
        // matching that a tapped link gets.
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(IntentFilterRouterActivity.class.getName(), target.activityInfo.name);

        // Makes the intent explicit for the resolved class so AppActivities.start runs that
        // activity with the link's data.
        link.setClassName(app, target.activityInfo.name);
        IntentFilterRouterActivity router = AppActivities.start(IntentFilterRouterActivity.class, link);
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(ZTWebActivity.class.getName(), opened.getComponent().getClassName());
        // The router passes the page address to the web activity inside the dataModel extra, as a
        // WebDataModel.
        assertEquals("https://m.ship-api.example/notice.html", ((WebDataModel) opened.getSerializableExtra("dataModel")).getUrl());
    }

    @Test
    public void pathLinkOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        String query = "{\"cityId\":\"17\",\"cityName\":\"杭州\",\"checkInDate\":\"2026-12-20\",\"checkOutDate\":\"2026-12-21\"}";
        // Uri.encode keeps the JSON's quotes, braces and commas from breaking up the query, so
        // script_data arrives as one value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tieyouark://weltarex/hotel/querylist?script_data=" + Uri.encode(query)));
        link.setClassName(app, IntentFilterRouterActivity.class.getName());
        IntentFilterRouterActivity router = AppActivities.start(IntentFilterRouterActivity.class, link);
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(HotelQueryResultActivity.class.getName(), opened.getComponent().getClassName());

        HotelQueryResultActivity page = AppActivities.start(HotelQueryResultActivity.class, opened);
        // The city name from script_data showing in the title proves the router passed the query
        // through to the hotel page.
        assertEquals("杭州", ((TextView) page.findViewById(com.zt.hotel.R.id.txt_title_city)).getText().toString());
    }
}
