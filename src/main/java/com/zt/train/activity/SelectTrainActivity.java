package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.zt.base.ZTBaseActivity;
import com.zt.train.R;
import com.zt.train.fragment.DGRobSelectStationFragment;

/**
 * Picks the trains to grab from the trains of a query (DGRobSelectStationFragment, fed by the
 * extras). Back confirms the selection made so far, which the fragment returns as the result.
 */
public class SelectTrainActivity extends ZTBaseActivity {

    private static final String TAG_SELECT = "SELECT_TRAIN";

    /** The page's fragment confirms its selection through this. */
    public interface TrainSelectListener {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        if (getSupportFragmentManager().findFragmentByTag(TAG_SELECT) == null) {
            Fragment fragment = new DGRobSelectStationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_layout, fragment, TAG_SELECT)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SELECT);
        if (fragment instanceof TrainSelectListener && fragment.isVisible()) {
            ((TrainSelectListener) fragment).onConfirm();
            return true;
        }
        return super.onKeyBack(keyCode, event);
    }
}
