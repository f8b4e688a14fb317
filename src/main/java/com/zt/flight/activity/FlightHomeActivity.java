/*
 * Hosts the flight search fragment in a frame layout and hands it the intent extras as arguments.
 */
package com.zt.flight.activity;

import android.os.Bundle;

import com.zt.base.ZTBaseActivity;
import com.zt.flight.R;
import com.zt.flight.fragment.HomeFlightFragment;

/**
 * 机票首页：承载机票查询 fragment
 */
public class FlightHomeActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // On recreation the fragment manager restores the fragment already there, so a new one is
        // added only on first creation.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            HomeFlightFragment fragment = new HomeFlightFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }
}
