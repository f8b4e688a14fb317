package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.MonitorQueryResultFragment;

/**
 * The query result for the trains of a grab monitor (the "monitor" extra).
 */
public class MonitorQueryResultActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return MonitorQueryResultFragment.newInstance(extras, false);
    }
}
