/*
 * Hosts a flight query fragment that it obtains through Bus.callData with the
 * "flightbushost/getFlightQueryFragment" key, inside the flayOrderList container. On recreation it
 * reuses the fragment the manager has restored instead of adding another. After layout it marks
 * the fragment visible. The back icon simply finishes.
 */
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

        // After a configuration change the fragment manager re-attaches the earlier fragment in
        // this container. Adding a new one unconditionally would stack two instances.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.flayOrderList);
        final Fragment fragment = restored != null ? restored : (Fragment) Bus.callData(context, "flightbushost/getFlightQueryFragment");
        if (restored == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.flayOrderList, fragment)
                    .commitAllowingStateLoss();
        }
        // Shown as the home pager shows it: visible once the page is up, which loads its first-display content.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                fragment.setUserVisibleHint(true);
            }
        });
    }

    @Override
    public void initStatusBar() {
        // Replaces the base status-bar setup with the transparent variant for fragment content,
        // passing no view to offset.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }
}
