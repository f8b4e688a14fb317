/*
 * Hosts a monitoring fragment, supplied through the bus router, inside a frame, and closes the
 * screen directly on back. As in its sibling screens, a registered patch for a method's ids takes
 * over that call.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.bus.Bus;

/**
 * 汽车票监听余票Activity
 */
public class BusMonitorTrainActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(86, 1) != null) {
            PatchDispatcher.getPatch(86, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return ;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_monitor_train);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) Bus.callData(context, "mainbushost/getHomeMonitorFragment", true);
            getSupportFragmentManager().beginTransaction().add(R.id.frame_monitor_id, fragment).commitAllowingStateLoss();
        }
    }


    @Override
    public boolean onKeyBack(int requestCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(86, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(86, 2).dispatch(2, new Object[]{requestCode, event}, this);
        }

        // Back always finishes the screen and reports the key as handled.
        finishActivity();
        return true;
    }

    public void finishActivity() {
        if (PatchDispatcher.getPatch(86, 3) != null) {
            PatchDispatcher.getPatch(86, 3).dispatch(3, new Object[0], this);
            return ;
        }

        finish();
    }
}
