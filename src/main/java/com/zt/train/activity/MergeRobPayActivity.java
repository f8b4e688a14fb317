/*
 * Hosts a MergeRobPayFragment in a frame layout to pay for a merged order, wiring it with
 * presenters built from the intent extras. onCreate runs initParams before init, so monitor,
 * rightInfo and crossStationList are set before the presenters use them. A fragment already in the
 * frame is reused, otherwise a new one gets the intent extras as arguments; both presenters are
 * attached either way. Back key presses go to the fragment when it implements OnBackPressed and
 * are always reported as handled.
 */
package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.uc.OnBackPressed;
import com.zt.train.R;
import com.zt.train.mvp.booking.RobPayPresenter;
import com.zt.train.booking.SpeedPackPayPresenter;
import com.zt.train.fragment.MergeRobPayFragment;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

/****************************
 * 描述:合并订单支付
 ****************************/
public class MergeRobPayActivity extends ZTBaseActivity {

    private Monitor monitor;
    private GoldRobAndVipRight rightInfo;
    /**
     * Final instance whose contents initParams replaces, so RobPayPresenter always receives this
     * same list.
     */
    private final List<CrossStationGrabInfo> crossStationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4989, 1) != null) {
            PatchDispatcher.getPatch(4989, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        initParams(getIntent().getExtras());
        init(monitor);
        addUmentEventWatch("QP_payway");
    }

    protected void initParams(Bundle params) {
        if (PatchDispatcher.getPatch(4989, 2) != null) {
            PatchDispatcher.getPatch(4989, 2).dispatch(2, new Object[]{params}, this);
            return;
        }
        // The extras bundle must be non-null, since it is read without a check.
        monitor = (Monitor) params.getSerializable("monitor");
        rightInfo = (GoldRobAndVipRight) params.getSerializable("right");
        List<CrossStationGrabInfo> list = (List<CrossStationGrabInfo>) params.getSerializable("crossStationList");
        // Cleared before copying, so a missing list leaves it empty and a repeated call does not
        // duplicate entries.
        crossStationList.clear();
        if (list != null) {
            crossStationList.addAll(list);
        }
    }

    protected void init(Monitor monitor) {
        if (PatchDispatcher.getPatch(4989, 3) != null) {
            PatchDispatcher.getPatch(4989, 3).dispatch(3, new Object[]{monitor}, this);
            return;
        }
        // The fragment manager can already hold the fragment, for example after the activity is
        // recreated, so a second one is added only when none is found.
        MergeRobPayFragment fragment = (MergeRobPayFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        if (fragment == null) {
            fragment = new MergeRobPayFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
        // Presenters are set on every call, including on a reused fragment.
        fragment.setPresenter(new RobPayPresenter(this, monitor, rightInfo, crossStationList, fragment));

        fragment.setPayPresenter(new SpeedPackPayPresenter(context, monitor, fragment));
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(4989, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(4989, 4).dispatch(4, new Object[]{new Integer(keyCode), event}, this);
        }
        Fragment mainFragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (mainFragment instanceof OnBackPressed) {
            ((OnBackPressed) mainFragment).onBackPressed();
        }
        // Returns true even when the fragment does not implement OnBackPressed, so the back key
        // then does nothing here.
        return true;
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4989, 5) != null) {
            return (String) PatchDispatcher.getPatch(4989, 5).dispatch(5, new Object[0], this);
        }
        // Fixed page identifier returned to the base class.
        return "10320669269";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4989, 6) != null) {
            return (String) PatchDispatcher.getPatch(4989, 6).dispatch(6, new Object[0], this);
        }
        return "10320669299";
    }
}
