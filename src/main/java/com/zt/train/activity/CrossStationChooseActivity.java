package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zt.base.ZTBaseActivity;
import com.zt.train.R;
import com.zt.train.fragment.CrossStationChooseFragment;

/**
 * Chooses the cross-station grabs (CrossStationChooseFragment, fed by the extras: the selected and
 * all cross-station infos, the seats and the two stations). Back goes to the fragment.
 */
public class CrossStationChooseActivity extends ZTBaseActivity {

    private static final String TAG_CHOOSE = "CROSS_STATION";

    /** The page's fragment handles back through this. */
    public interface CrossStationSelectListener {
        void onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        if (getSupportFragmentManager().findFragmentByTag(TAG_CHOOSE) == null) {
            Fragment fragment = new CrossStationChooseFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment, TAG_CHOOSE)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_CHOOSE);
        if (fragment instanceof CrossStationSelectListener && fragment.isVisible()) {
            ((CrossStationSelectListener) fragment).onBackPressed();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }
}
