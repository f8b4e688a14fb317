package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShipCountryCodeChooseActivityTest {

    /** The order form of a line that takes overseas phone numbers, opened with the stand-in's detail. */
    static ShipInputActivity overseasOrderForm() throws Exception {
        ShipDetail ship = ShipInputActivityTest.detail("金光飞航1", "香港", "10:00", "上环港澳码头", "澳门", "澳门外港码头", "hkmoferry");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipInputActivity.class)
                .putExtra("ship_detail_info", ship).putExtra("seat_detail_info", ship.seat_info.get(0)).putExtra("is_return_flag", false);
        return AppActivities.start(ShipInputActivity.class, intent);
    }

    /** Opens a chooser from the form with a tap on the view, picks the entry named so and hands the result back to the form. */
    static void choose(ShipInputActivity form, int view, Class<? extends Activity> chooserType, String entry) throws Exception {
        form.findViewById(view).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(chooserType.getName(), opened.getComponent().getClassName());
        Activity chooser = AppActivities.start(chooserType, opened);
        ShipCityChooseActivityTest.pick(chooser, entry);
        assertTrue(chooser.isFinishing());
        shadowOf(form).receiveResult(opened, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** The phone's country code: tapping the code on the form lists the stand-in's codes; the one picked shows on the form. */
    @Test
    public void countryCodePickedFromTheListShowsOnTheOrderForm() throws Exception {
        ShipInputActivity form = overseasOrderForm();

        choose(form, R.id.phone_key, ShipCountryCodeChooseActivity.class, "中国香港  +852");

        assertEquals("中国香港", ((TextView) form.findViewById(R.id.phone_key)).getText().toString().trim());
    }
}
