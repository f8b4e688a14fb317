package com.zt.flight.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zt.base.AppActivities;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.utils.DateUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J6, alternative flights of a grab order (上海→广州 in three days, CZ3540 chosen): the page lists
 * the route's flights the stand-in marks as grab-only (HO1253, economy sold out; CZ3548, sold out),
 * and hands the one picked back to the order form.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightAlternativeFlightActivityTest {

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return shown.toString();
    }

    @Test
    public void grabOnlyFlightsAreListedAndOneIsPicked() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 3);
        String date = DateUtil.DateToStr(day.getTime(), "yyyy-MM-dd");
        FlightQueryModel query = new FlightQueryModel();
        query.setDepartCityCode("SHA");
        query.setArriveCityCode("CAN");
        query.setDepartDate(date);
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        FlightNavigator.openAlternativeFlights(form, date + " 09:15:00|CZ3540", query, 77, new ArrayList<String>());
        FlightAlternativeFlightActivity page = AppActivities.start(FlightAlternativeFlightActivity.class,
                shadowOf(form).getNextStartedActivity());
        AppActivities.await(() -> false);

        RecyclerView rows = page.findViewById(R.id.query_flight_recycleview);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(2, rows.getChildCount());
        String first = texts(rows.getChildAt(0));
        assertTrue(first, first.startsWith("浦东国际机场T2|白云国际机场T2|14:20|16:55|"));
        String second = texts(rows.getChildAt(1));
        assertTrue(second, second.startsWith("虹桥国际机场T2|白云国际机场T2|19:05|21:35|"));

        rows.getChildAt(0).performClick();
        page.findViewById(R.id.txt_flight_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        @SuppressWarnings("unchecked")
        List<String> picked = (List<String>) shadowOf(page).getResultIntent().getSerializableExtra("alternativeflights");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).startsWith(date + " 14:20:00|HO1253|"));
    }
}
