package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.QueryResultFragment;

/**
 * The trains of a trip through a transfer city, leg by leg: it lists the first leg
 * ("trainQuery1"); the second leg ("trainQuery2") is queried from there like any other trip.
 */
public class TransferCityQueryResultActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        Bundle args = new Bundle(extras);
        args.putSerializable("trainQuery", extras.getSerializable("trainQuery1"));
        return QueryResultFragment.newInstance(args, false);
    }
}
