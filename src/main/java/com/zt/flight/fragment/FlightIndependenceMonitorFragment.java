/*
 * Standalone flight monitor screen: it inflates its layout, makes sure a FlightMonitorListFragment
 * sits in the content container and creates a MonitorListPresenter for it, then sizes the status
 * bar spacer and wires the add button. On resume it forwards setResume to the first child fragment
 * when that child implements OnResume. The add button opens the monitor input screen with no
 * existing monitor passed in.
 */
package com.zt.flight.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.interfaces.OnResume;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.mvp.presenter.MonitorListPresenter;

import java.util.List;

public class FlightIndependenceMonitorFragment extends BaseFragment implements View.OnClickListener, OnResume {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3448, 1) != null) {
            return (View) PatchDispatcher.getPatch(3448, 1).dispatch(1,
                    new Object[]{inflater, container, savedInstanceState}, this);
        }
        View contentView = inflater.inflate(R.layout.fragment_independence_flight_monitor, null);
        initChildFragment();
        initTitleBar(contentView);
        return contentView;
    }

    private void initChildFragment() {
        if (PatchDispatcher.getPatch(3448, 2) != null) {
            PatchDispatcher.getPatch(3448, 2).dispatch(2, new Object[]{}, this);
            return;
        }
        // After the fragment is recreated the child manager can already hold the list fragment in
        // flayContent, so it is reused rather than a second copy being added.
        FlightMonitorListFragment fragment = (FlightMonitorListFragment) getChildFragmentManager().findFragmentById(R.id.flayContent);
        if (fragment == null) {
            fragment = new FlightMonitorListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.flayContent, fragment).commit();
        }
        // A presenter is created on every call, for a reused child as well as a new one, and is
        // not kept in a field here.
        new MonitorListPresenter(fragment);
    }

    private void initTitleBar(View contentView) {
        if (PatchDispatcher.getPatch(3448, 3) != null) {
            PatchDispatcher.getPatch(3448, 3).dispatch(3, new Object[]{contentView}, this);
            return;
        }
        // The spacer view is given the status bar's height so the title bar content starts below
        // it.
        AppViewUtil.findViewById(contentView, R.id.title_bar_fill_view).setLayoutParams(new LinearLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(context)));
        AppViewUtil.setClickListener(contentView, R.id.monitor_add, this);
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3448, 4) != null) {
            PatchDispatcher.getPatch(3448, 4).dispatch(4, new Object[]{}, this);
            return;
        }
        super.onResume();
        // Only the first child fragment is notified, and an empty list skips the notification.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!PubFun.isEmpty(fragmentList)) {
            Fragment fragment = fragmentList.get(0);
            if (fragment instanceof OnResume) {
                ((OnResume) fragment).setResume();
            }
        }
    }

    @Override
    public void setResume() {
        // Has no local behavior beyond the patch check, so calling setResume on this fragment
        // itself changes nothing.
        if (PatchDispatcher.getPatch(3448, 5) != null) {
            PatchDispatcher.getPatch(3448, 5).dispatch(5, new Object[]{}, this);
            return;
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3448, 6) != null) {
            PatchDispatcher.getPatch(3448, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        if (id == R.id.monitor_add) {
            FlightNavigator.openMonitorInput((Context) activity, (FlightMonitor) null, "home_qp");
        }
    }
}
