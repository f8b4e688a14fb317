package com.app.ztship.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.app.ztship.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShipAirLineChooseActivityTest {

    /** A sea-air line: the airline row of the order form lists the airlines serving the ship's two ports; the one picked shows on the form. */
    @Test
    public void airlineOfTheShipsPortsPickedShowsOnTheOrderForm() throws Exception {
        ShipInputActivity form = ShipCountryCodeChooseActivityTest.overseasOrderForm();

        ShipCountryCodeChooseActivityTest.choose(form, R.id.airline_company_container, ShipAirLineChooseActivity.class, "NX - 澳门航空");

        assertEquals("NX - 澳门航空", ((TextView) form.findViewById(R.id.airline_company_value_tv)).getText().toString());
    }
}
