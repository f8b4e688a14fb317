package com.zt.train.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.BusinessUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train.fragment.MergeDGPassengerRobInputFragment;
import com.zt.train.fragment.MergeRobInputFragment;
import com.zt.train.fragment.MergeT6PassengerRobInputFragment;
import com.zt.train6.model.Monitor;

import java.util.List;

/**
 * The grab (rob) input page. The "type" extra picks the input: "CLOUD_ROB" the agent (DG) input
 * with its own passengers, anything else the 12306-account (ZL) input; an empty type falls back
 * to the last one used. The "Monitor" extra seeds it. Resign and student monitors always use the
 * 12306-account input.
 */
@Route(path = "/robTrain/inputV3")
public class MonitorInputActivityV3 extends ZTBaseActivity {

    public static final String TYPE_MONITOR = "MONITOR";
    public static final String TYPE_CLOUD_ROB = "CLOUD_ROB";
    private static final String TAG_INPUT = "ROB_INPUT";

    /**
     * What the page needs of its input fragment: the monitor being set up, and back handling.
     */
    public interface MonitorProvider {
        Monitor getMonitor();

        void setMonitor(Monitor monitor);

        void onBackPressed();
    }

    protected String currentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        setStatusBarColor(AppViewUtil.getColorById(this, R.color.ty_night_blue_zx_blue));
        currentType = savedInstanceState != null ? savedInstanceState.getString("type")
                : resolveType(getIntent().getExtras());
        if (getSupportFragmentManager().findFragmentByTag(TAG_INPUT) == null) {
            Fragment fragment = TYPE_CLOUD_ROB.equals(currentType) ? new MergeDGPassengerRobInputFragment()
                    : new MergeT6PassengerRobInputFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment, TAG_INPUT)
                    .commitNowAllowingStateLoss();
        }
    }

    protected String resolveType(Bundle extras) {
        Monitor monitor = extras == null ? null : (Monitor) extras.getSerializable("Monitor");
        if (monitor != null && monitor.getTq() != null && (monitor.getTq().isResign() || monitor.getTq().isStudent())) {
            return TYPE_MONITOR;
        }
        String type = extras == null ? null : extras.getString("type");
        return TextUtils.isEmpty(type) ? BusinessUtil.getMonitorBookType() : type;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", currentType);
    }

    /** The monitor being set up, or null before the input is shown. */
    public Monitor getMonitor() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_INPUT);
        return fragment instanceof MonitorProvider ? ((MonitorProvider) fragment).getMonitor() : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passengers picked for the input (request 4100) go to its fragment, whichever kind it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 4100 && data != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_INPUT);
            List<?> selected = (List<?>) data.getSerializableExtra("result");
            if (fragment instanceof MergeRobInputFragment) {
                ((MergeRobInputFragment) fragment).onPassengerSelected(selected);
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_INPUT);
        if (fragment instanceof MergeRobInputFragment && fragment.isVisible()) {
            ((MergeRobInputFragment) fragment).onBackPressed();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }
}
