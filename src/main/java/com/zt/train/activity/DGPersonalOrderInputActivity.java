package com.zt.train.activity;

import android.support.v4.app.Fragment;

import com.zt.train.fragment.TBOrderInputDeliveryFragment;

/**
 * The agent order input of tickets delivered to the door ("送票上门"): DGOrderInputActivity's
 * input, asking also where the tickets go (TBOrderInputDeliveryFragment).
 */
public class DGPersonalOrderInputActivity extends DGOrderInputActivity {

    @Override
    protected Fragment newFragment() {
        return new TBOrderInputDeliveryFragment();
    }
}
