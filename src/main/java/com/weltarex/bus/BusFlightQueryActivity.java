package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zt.base.utils.StatusBarUtil;

import ctrip.android.bus.Bus;

public class BusFlightQueryActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bus_flight_query);

        findViewById(R.id.ivBackBusFlightQuery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fragment is looked up by a string path and cast. A null or non-Fragment result fails
        // here. commitAllowingStateLoss lets the add proceed even after state has been saved.
        Fragment fragment = (Fragment) Bus.callData(context, "flightbushost/getFlightQueryFragment");
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.flayOrderList, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }
}
