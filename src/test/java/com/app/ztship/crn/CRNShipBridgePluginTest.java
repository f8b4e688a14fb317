/*
 * Sends the React Native bridge's shipList page call from a plain host activity. It then starts
 * the intent that the call asked for and waits until the native list shows that route's sailings
 * for the coming weekday.
 */
package com.app.ztship.crn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.ztship.activity.ShipListQueryResultActivity;
import com.app.ztship.activity.ShipListQueryResultActivityTest;
import com.app.ztship.api.ShipQueryAPITest;
import com.facebook.react.bridge.JavaOnlyMap;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CRNShipBridgePluginTest {

    /** The RN search page's call ShipBridge.onToShipPage {pageName: shipList, pageParams: {query: {from, to, date}}}: the native list of that route and day. */
    @Test
    public void shipListPageCallOpensTheNativeListOfTheRouteAndDay() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The from city has a station key while to has only a name. The date comes from weekday(),
        // so the sailings shown do not depend on the run day.
        JavaOnlyMap query = JavaOnlyMap.of("from", JavaOnlyMap.of("name", "厦门", "station", ""),
                "to", JavaOnlyMap.of("name", "鼓浪屿"), "date", ShipQueryAPITest.weekday());
        // The trailing lambda is the bridge callback and is ignored, because the outcome is read
        // from the started intent.
        new CRNShipBridgePlugin().onToShipPage(host, "onToShipPage",
                JavaOnlyMap.of("pageName", "shipList", "pageParams", JavaOnlyMap.of("query", query)), (args) -> { });

        // Robolectric records a started activity instead of launching it, so the intent is taken
        // from the shadow and started by hand.
        Intent opened = shadowOf(host).getNextStartedActivity();
        ShipListQueryResultActivity list = AppActivities.start(ShipListQueryResultActivity.class, opened);
        AppActivities.await(() -> !ShipListQueryResultActivityTest.shown(list).isEmpty());
        assertEquals("鹭岛1号 鹭岛3号", ShipListQueryResultActivityTest.shown(list));
    }
}
