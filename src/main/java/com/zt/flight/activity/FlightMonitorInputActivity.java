/*
 * Hosts the flight-monitor input screen in a single frame. The intent's extras, plus a
 * FlightMonitor parsed from scriptData when present, become the arguments of a
 * FlightMonitorInputFragment, and a new FlightMonitorPresenter is then built around that fragment.
 * Both page-ID overrides return fixed strings unless a patch supplies another.
 */
package com.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.JsonTools;
import com.zt.flight.R;
import com.zt.flight.fragment.FlightMonitorInputFragment;
import com.zt.flight.mvp.presenter.FlightMonitorPresenter;

@Route(path = "/flight/flightMonitorInput")
public class FlightMonitorInputActivity extends ZTBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3084, 1) != null) {
            PatchDispatcher.getPatch(3084, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        if (PatchDispatcher.getPatch(3084, 2) != null) {
            PatchDispatcher.getPatch(3084, 2).dispatch(2, new Object[]{intent}, this);
            return;
        }

        Bundle bundle = intent.getExtras();
        // When scriptData holds text, it is parsed as JSON into a FlightMonitor. The result is
        // stored under flightMonitor in the same extras bundle that becomes the fragment's
        // arguments.
        if (scriptData != null && scriptData.length() > 0) {
            FlightMonitor monitor = (FlightMonitor) JsonTools.getBean(scriptData.toString(), FlightMonitor.class);
            bundle.putSerializable("flightMonitor", monitor);
        }
        showInputFragment(bundle);
    }

    private void showInputFragment(Bundle bundle) {
        if (PatchDispatcher.getPatch(3084, 3) != null) {
            PatchDispatcher.getPatch(3084, 3).dispatch(3, new Object[]{bundle}, this);
            return;
        }

        FlightMonitorInputFragment fragment = (FlightMonitorInputFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A fragment already in the container, such as one restored after recreation, keeps its
        // earlier arguments. The bundle is only used for a newly created fragment, while a
        // presenter is built in both cases.
        if (fragment == null) {
            fragment = new FlightMonitorInputFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment).commit();
        }
        //create the presenter
        new FlightMonitorPresenter(fragment);
    }


    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3084, 4) != null) {
            return (String) PatchDispatcher.getPatch(3084, 4).dispatch(4, new Object[0], this);
        }

        // Fixed ID string, returned unless a patch supplies another.
        return "10320669522";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3084, 5) != null) {
            return (String) PatchDispatcher.getPatch(3084, 5).dispatch(5, new Object[0], this);
        }

        return "10320669526";
    }
}
