package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.HomeTrainQueryFragment;

/**
 * The train query for a personal (tailored) agent booking; "query_type" goes to the query form
 * with the other extras.
 */
public class DGPersonalQueryActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return new HomeTrainQueryFragment();
    }
}
