package com.zt.train.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zt.train.fragment.OrderCenterFragment;

/**
 * The user's train orders (the order center).
 */
public class OrderListActivity extends TrainFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle extras) {
        return new OrderCenterFragment();
    }
}
