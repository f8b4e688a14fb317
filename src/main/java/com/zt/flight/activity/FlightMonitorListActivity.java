/*
 * Shows the list of low-price monitoring tasks. onCreate builds a title bar with an add button,
 * places or reuses a FlightMonitorListFragment and wraps it in a new MonitorListPresenter, then
 * records a flt_jk_list event. The left title button closes the screen, and the right one opens
 * monitor input with no preset monitor. On each resume, the first fragment in the manager is told
 * through OnResume when it implements that interface.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.interfaces.OnResume;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.fragment.FlightMonitorListFragment;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.mvp.presenter.MonitorListPresenter;

import java.util.List;

@Route(path = "/flight/flightMonitorList")
public class FlightMonitorListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3085, 1) != null) {
            PatchDispatcher.getPatch(3085, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_monitor_list);
        setupTitleBar();
        showListFragment();

        addUmentEventWatch("flt_jk_list");
    }

    private void setupTitleBar() {
        if (PatchDispatcher.getPatch(3085, 2) != null) {
            PatchDispatcher.getPatch(3085, 2).dispatch(2, new Object[0], this);
            return;
        }

        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        // The right-hand title button is labeled 添加 (Add), and taps on both title buttons go to
        // titleListener.
        initTitleSetColor("低价监控任务"
                , "添加"
                , AppViewUtil.getColorById(this,R.color.ty_night_blue_zx_blue)).setButtonClickListener(titleListener);
    }

    /**
     * Assigned during field initialization, so it already exists when onCreate calls
     * setupTitleBar, which hands it to the title bar.
     */
    IButtonClickListener titleListener = new IButtonClickListener() {
        @Override
        public boolean left(View view) {
            if (PatchDispatcher.getPatch(3086, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(3086, 1).dispatch(1, new Object[]{view}, this);
            }

            finish();
            return true;
        }

        @Override
        public void right(View view) {
            if (PatchDispatcher.getPatch(3086, 2) != null) {
                PatchDispatcher.getPatch(3086, 2).dispatch(2, new Object[]{view}, this);
                return;
            }

            // The add tap is logged as flt_jk_list_add before the input screen opens.
            addUmentEventWatch("flt_jk_list_add");
            // The null monitor means no preset values. The cast picks the FlightMonitor overload
            // of openMonitorInput.
            FlightNavigator.openMonitorInput(FlightMonitorListActivity.this, (FlightMonitor) null, "home_qp");
        }
    };


    private void showListFragment() {
        if (PatchDispatcher.getPatch(3085, 3) != null) {
            PatchDispatcher.getPatch(3085, 3).dispatch(3, new Object[0], this);
            return;
        }

        FlightMonitorListFragment fragment = (FlightMonitorListFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A fragment already in the container, such as one restored after recreation, is reused
        // instead of a second one being added. Either way, a new presenter is built around it.
        if (fragment == null) {
            fragment = new FlightMonitorListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment).commit();
        }
        //create the presenter
        new MonitorListPresenter(fragment);
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3085, 4) != null) {
            PatchDispatcher.getPatch(3085, 4).dispatch(4, new Object[0], this);
            return;
        }

        super.onResume();
        // Only the first fragment in the manager's list is checked, so other fragments are not
        // told about the resume, and an empty list skips this step.
        List<Fragment> fragments =  getSupportFragmentManager().getFragments();
        if (!PubFun.isEmpty(fragments)){
            Fragment fragment = fragments.get(0);
            if (fragment instanceof OnResume){
                ((OnResume)fragment).setResume();
            }
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3085, 5) != null) {
            return (String) PatchDispatcher.getPatch(3085, 5).dispatch(5, new Object[0], this);
        }

        // Fixed ID string, returned unless a patch supplies another.
        return "10320669523";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3085, 6) != null) {
            return (String) PatchDispatcher.getPatch(3085, 6).dispatch(6, new Object[0], this);
        }

        return "10320669527";
    }
}
