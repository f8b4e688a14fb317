package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.QueryTransferFragmentForBus;

/**
 * Transfer routes for the "trainQuery" extra (the user picks the transfer station himself).
 */
public class TransferStationActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return QueryTransferFragmentForBus.newInstance(extras);
    }
}
