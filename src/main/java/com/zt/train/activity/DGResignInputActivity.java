package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.TBOrderInputDGFragment;

/**
 * The order input of an agent resign ("tq", "order", "train", "seat", "tickets"): the agent
 * order input, given the resign query as "cq".
 */
public class DGResignInputActivity extends DGOrderInputActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        Bundle args = new Bundle(extras);
        args.putSerializable("cq", extras.getSerializable("tq"));
        Fragment fragment = new TBOrderInputDGFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
