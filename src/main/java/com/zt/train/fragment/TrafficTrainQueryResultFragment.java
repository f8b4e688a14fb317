package com.zt.train.fragment;

import android.os.Bundle;

/**
 * The train tab of the combined traffic query result page: the train query result list, fed by
 * the page's arguments.
 */
public class TrafficTrainQueryResultFragment extends QueryResultFragment {

    public static TrafficTrainQueryResultFragment newInstance(Bundle args) {
        TrafficTrainQueryResultFragment fragment = new TrafficTrainQueryResultFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
