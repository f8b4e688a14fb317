/*
 * Hosts a train query screen. onCreate gets a fragment from the Bus route
 * "trainbushost/getTrainQueryFragment" and places it in the flayOrderList container. bindTabClicks
 * makes the activity the listener for three tabs, and onClick turns each tab id into a Bus route
 * call for monitoring, query by train number, or the order list.
 */
package com.weltarex.bus;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;

import ctrip.android.bus.Bus;

public class BusTrainQueryActivity extends BaseBusActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(261, 1) != null) {
            PatchDispatcher.getPatch(261, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_train_query);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = (Fragment) Bus.callData(this.context, "trainbushost/getTrainQueryFragment", this.context);
            getSupportFragmentManager().beginTransaction().add(R.id.flayOrderList, fragment).commitAllowingStateLoss();
        }
        bindTabClicks();
    }

    private void bindTabClicks() {
        if (PatchDispatcher.getPatch(261, 2) != null) {
            PatchDispatcher.getPatch(261, 2).dispatch(2, new Object[0], this);
            return;
        }
        AppViewUtil.setClickListener(this, R.id.tvTabMonitor, this);
        AppViewUtil.setClickListener(this, R.id.tvTabTime, this);
        AppViewUtil.setClickListener(this, R.id.tvTabOrder, this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(261, 3) != null) {
            PatchDispatcher.getPatch(261, 3).dispatch(3, new Object[]{v}, this);
            return;
        }
        // The base class handles the click first; ids other than the three tabs get no routing
        // here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tvTabMonitor) {
            // 监控
            Bus.callData(context, "mainbushost/showMonitor", 0, 0, 0);
        } else if (id == R.id.tvTabTime) {
            // 按车次查询
            Bus.callData(context, "trainbushost/showTrainQueryByNumber");
        } else if (id == R.id.tvTabOrder) {
            // 订单列表
            Bus.callData(context, "trainbushost/showTrainOrderList");
        }
    }
}
