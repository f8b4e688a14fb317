package com.zt.flight.activity;

import android.content.Intent;

/**
 * 单站选择：站站选择页只选出发站
 */
public class SingleStationSelectedActivity extends FlightStationSelectActivity {

    /** The departure chosen is the answer: the page closes with it (its caller reads "fromStation"). */
    @Override
    protected void onCityClicked(String cityName, String cityCode) {
        Intent intent = new Intent();
        intent.putExtra("fromStation", fromFlightStation);
        setResult(RESULT_OK, intent);
        finish();
    }
}
