/*
 * Starts the module's MainActivity, finds the ship home fragment by its tag and reads its views:
 * the city pair, the date text, the history list and the search button. The date is compared with
 * the server time rather than the device clock, since the screen shows that time.
 */
package com.app.ztship.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.activity.MainActivity;
import com.zt.base.AppActivities;
import com.zt.base.utils.PubFun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeShipQueryFragmentTest {

    private static String text(View root, int id) {
        // Assumes the id names a TextView under root. A missing id gives a null view and the call
        // throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The ship home (hosted by the module's MainActivity): the last route searched (the default one at first), today's date, the history and the search button. */
    @Test
    public void homeShowsLastRouteDateHistoryAndSearch() {
        MainActivity activity = AppActivities.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));

        View home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TYPE_HOME_SHIP).getView();
        assertTrue(home.isShown());
        View cities = home.findViewById(R.id.shiplayCitySelect);
        assertEquals("北海", text(cities, R.id.txt_from_station_fake));
        assertEquals("涠洲岛", text(cities, R.id.txt_to_station_fake));
        Calendar today = Calendar.getInstance();
        today.setTime(PubFun.getServerTime());
        // Calendar months start at 0 and month and day are joined with no separator, so for
        // example 5 March reads "35".
        assertEquals((today.get(Calendar.MONTH) + 1) + "" + today.get(Calendar.DAY_OF_MONTH), text(home, R.id.shiptxtChooseFromDate));
        assertEquals(View.VISIBLE, home.findViewById(R.id.scrollViewSearchHis2).getVisibility());
        LinearLayout history = (LinearLayout) home.findViewById(R.id.layHistory2);
        // One history entry is expected, the default route, whose destination row reads 涠洲岛.
        assertEquals(1, history.getChildCount());
        assertEquals("涠洲岛", text(history.getChildAt(0), R.id.txtTrainToStation));
        assertTrue(home.findViewById(R.id.btnSearch).isShown());
    }
}
