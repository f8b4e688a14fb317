/*
 * Shows the flight order list in a FlightOrderListFragment and decides how leaving the screen
 * works. onCreate stores the opten_activity_type extra, colors the status bar, logs a
 * Flight_orderlist event and adds the fragment unless one is already present. The back key always
 * goes through finishActivity. Depending on the stored type, that method either sends a
 * showFlightHome request through Bus or finishes the activity.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.fragment.FlightOrderListFragment;

import ctrip.android.bus.Bus;

/**
 * 机票订单列表
 *
 */
@Route(path = "/flight/flightOrderList")
public class FlightOrderListActivity extends ZTBaseActivity {
    /**
     * Holds the fragment found in, or added to, contentFragmentLayout, and is set only by
     * showOrderListFragment.
     */
    private Fragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3125, 1) != null) {
            PatchDispatcher.getPatch(3125, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_order_list);
        // Defaults to 0 when the extra is missing, and finishActivity later compares it to choose
        // how to leave the screen.
        openActivityType = getIntent().getIntExtra("opten_activity_type", 0);


        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        addUmentEventWatch("Flight_orderlist");

        showOrderListFragment();
    }

    private void showOrderListFragment() {
        if (PatchDispatcher.getPatch(3125, 2) != null) {
            PatchDispatcher.getPatch(3125, 2).dispatch(2, new Object[0], this);
            return;
        }

        // A new list fragment with null arguments is added unless one was restored. listFragment holds
        // the reference.
        listFragment = getSupportFragmentManager().findFragmentById(R.id.contentFragmentLayout);
        if (listFragment != null) {
            return;
        }
        listFragment = FlightOrderListFragment.newInstance(null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.contentFragmentLayout, listFragment);
        transaction.commit();
    }


    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3125, 3) != null) {
            return (String) PatchDispatcher.getPatch(3125, 3).dispatch(3, new Object[0], this);
        }

        // Fixed ID string, returned unless a patch supplies another.
        return "10320660234";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3125, 4) != null) {
            return (String) PatchDispatcher.getPatch(3125, 4).dispatch(4, new Object[0], this);
        }

        return "10320660238";
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(3125, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(3125, 5).dispatch(5, new Object[]{new Integer(keyCode), event}, this);
        }

        // Every back press goes through finishActivity, and true is returned whichever branch it
        // takes.
        finishActivity();
        return true;
    }

    public void finishActivity() {
        if (PatchDispatcher.getPatch(3125, 6) != null) {
            PatchDispatcher.getPatch(3125, 6).dispatch(6, new Object[0], this);
            return;
        }


        // Only the value 100001001 sends the mainbushost/showFlightHome request through Bus
        // instead of finishing, and this branch does not call finish().
        if (openActivityType == 100001001) {
            Bus.callData(context, "mainbushost/showFlightHome");
        } else {
            finish();
        }
    }

}
