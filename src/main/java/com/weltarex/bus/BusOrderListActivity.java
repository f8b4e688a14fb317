/*
 * Hosts the bus order list fragment and closes through finishActivity, which may first route to
 * another screen based on a launch type read from the intent. onCreate reads that type, then
 * reuses a fragment restored after recreation or adds a new one with arguments for the back
 * button, title and main colour. The back key always ends in finish(), and successful activity
 * results are passed on to the fragment.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.fragment.BusOrderListFragment;
import com.zt.base.utils.AppUtil;

import ctrip.android.bus.Bus;

@Route(path = "/bus/busOrderList")
public class BusOrderListActivity extends BaseBusActivity {
    private BusOrderListFragment orderListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(162, 1) != null) {
            PatchDispatcher.getPatch(162, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_bus_order_list);

            readActivityType();

            // After recreation the fragment manager has already restored the fragment in the
            // container; returning here avoids adding a second copy.
            if (savedInstanceState != null) {
                orderListFragment = (BusOrderListFragment) getSupportFragmentManager().findFragmentById(R.id.flayOrderList);
                if (orderListFragment != null) {
                    return;
                }
            }

            orderListFragment = new BusOrderListFragment();

            Bundle bundle = new Bundle();
            bundle.putBoolean("showBack", true);
            bundle.putBoolean("showTitle", true);
            bundle.putInt("mMainColor", mMainColor);
            orderListFragment.setArguments(bundle);

            // commitAllowingStateLoss does not throw if state was already saved, but in that case
            // this add can be lost.
            getSupportFragmentManager().beginTransaction().add(R.id.flayOrderList, orderListFragment).commitAllowingStateLoss();
        }
    }

    private void readActivityType(){
        if (PatchDispatcher.getPatch(162, 2) != null) {
            PatchDispatcher.getPatch(162, 2).dispatch(2, new Object[0], this);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing key gives 0, and no bundle leaves openActivityType unchanged;
                // finishActivity reads it.
                openActivityType = bundle.getInt("opten_activity_type", 0);
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(162, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(162, 3).dispatch(3, new Object[]{new Integer(keyCode),event}, this);
        } else {
            // Back always consumes the event by returning true after closing.
            finishActivity();
            return true;
        }
    }

    public void finishActivity() {
        if (PatchDispatcher.getPatch(162, 4) != null) {
            PatchDispatcher.getPatch(162, 4).dispatch(4, new Object[0], this);
        } else {
            // Only this launch type adds navigation: outside the bus app it calls the
            // personal-center route, and inside it the home route with argument 0.
            if(openActivityType == 100001001){
                if(!AppUtil.isBusApp()){
                    Bus.callData(context, "mainbushost/showPersonalCenter");
                }else{
                    Bus.callData(context,"mainbushost/showHome", 0);
                }
            }

            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(162, 5) != null) {
            PatchDispatcher.getPatch(162, 5).dispatch(5, new Object[]{new Integer(requestCode),new Integer(resultCode),data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK results reach the fragment, and only when it exists.
            if (resultCode == RESULT_OK && orderListFragment != null) {
                orderListFragment.onActivityResult(requestCode, resultCode, data);
             }
        }

    }
}
