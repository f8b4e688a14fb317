/*
 * Native entry screen for flights that hosts a FlightFragment inside a plain frame layout, after a
 * PatchDispatcher check.
 */
package com.zt.flight.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.flight.R;
import com.zt.flight.fragment.FlightFragment;

/**
 * @describe  机票原生入口类
 */
@Route(path = "/flight/flightNative")
public class FlightNativeActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3087, 1) != null) {
            PatchDispatcher.getPatch(3087, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        // After recreation, the fragment manager restores the fragment added earlier, so returning
        // here keeps a second copy from being added.
        if (savedInstanceState != null) {
            return;
        }
        // A new FlightFragment is added on first creation, with showLeftBack set to true.
        FlightFragment fragment = new FlightFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showLeftBack", true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss commits even after the activity state has been saved, where
        // commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.flayContent, fragment).commitAllowingStateLoss();
    }



}
