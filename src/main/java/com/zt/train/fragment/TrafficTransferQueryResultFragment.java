package com.zt.train.fragment;

import android.os.Bundle;

/**
 * The transfer tab of the combined traffic query result page, and the body of the transfer query
 * result page: the transfer result list, fed by the arguments.
 */
public class TrafficTransferQueryResultFragment extends QueryTransferFragmentForBus {

    public static TrafficTransferQueryResultFragment newInstance(Bundle args) {
        TrafficTransferQueryResultFragment fragment = new TrafficTransferQueryResultFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
