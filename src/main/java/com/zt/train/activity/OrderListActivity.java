package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.TrainOrderListFragment;

/**
 * The user's train orders: the list of them, each opening its detail.
 */
public class OrderListActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return new TrainOrderListFragment();
    }
}
