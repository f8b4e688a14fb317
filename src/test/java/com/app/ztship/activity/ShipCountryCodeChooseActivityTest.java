package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ztship.R;
import com.zt.base.AppActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipCountryCodeChooseActivityTest {

    /** The order form of a line that takes overseas phone numbers, opened from the detail's 预订. */
    static ShipInputActivity overseasOrderForm() throws Exception {
        return ShipUser.form(ShipInputActivityTest.detail("金光飞航1", "香港", "10:00", "上环港澳码头", "澳门", "澳门外港码头", "hkmoferry"), "经济位");
    }

    /** Opens a chooser from the form with a tap on the view, picks the entry named so and hands the result back to the form. */
    static void choose(ShipInputActivity form, int view, Class<? extends Activity> chooserType, String entry) throws Exception {
        AppActivities.tap(form.findViewById(view));
        Intent opened = ShipUser.next(form, chooserType);
        Activity chooser = AppActivities.start(chooserType, opened);
        ShipCityChooseActivityTest.pick(chooser, entry);
        assertTrue(chooser.isFinishing());
        ShipUser.back(form, opened, chooser);
    }

    /** The phone's country code: tapping the code on the form lists the stand-in's codes; the one picked shows on the form. */
    @Test
    public void countryCodePickedFromTheListShowsOnTheOrderForm() throws Exception {
        ShipInputActivity form = overseasOrderForm();

        choose(form, R.id.phone_key, ShipCountryCodeChooseActivity.class, "中国香港  +852");

        assertEquals("中国香港", ((TextView) form.findViewById(R.id.phone_key)).getText().toString().trim());
    }
}
