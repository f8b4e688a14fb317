package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.TBOrderInputDGFragment;

/**
 * The agent (DG) order input for a train and seat: the agent order input fragment, given the
 * query as "cq", the train as "train" and the seat as "seat" (taken from "trainQuery",
 * "trainModel"/"TrainModel" and "seat"/"Seat").
 */
public class DGOrderInputActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        Bundle args = new Bundle(extras);
        args.putSerializable("cq", extras.getSerializable("trainQuery"));
        args.putSerializable("train", extras.containsKey("trainModel") ? extras.getSerializable("trainModel")
                : extras.getSerializable("TrainModel"));
        args.putSerializable("seat", extras.containsKey("seat") ? extras.getSerializable("seat")
                : extras.getSerializable("Seat"));
        Fragment fragment = newFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The order input fragment that takes those arguments. */
    protected Fragment newFragment() {
        return new TBOrderInputDGFragment();
    }
}
