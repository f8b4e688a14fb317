/*
 * Ship-ticket launch screen: it sets the title bar text and colour, then shows the home query
 * fragment in the frame container.
 */
package com.app.ztship.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.app.ztship.R;
import com.app.ztship.fragment.HomeShipQueryFragment;
import com.zt.base.ZTBaseActivity;
import com.zt.base.uc.UITitleBarView;

public class MainActivity extends ZTBaseActivity {
    public static final String TYPE_HOME_SHIP = "HOME_SHIP";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_launch);

        UITitleBarView title = (UITitleBarView) findViewById(R.id.title);

        title.setTitleText("船票");
        title.setTitleTextColor(R.color.white);

        showHomeFragment();
    }

    private void showHomeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking the fragment up by tag first means an existing instance, such as one restored
        // after recreation, is shown rather than added a second time.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(TYPE_HOME_SHIP);
        if (homeFragment == null) {
            homeFragment = new HomeShipQueryFragment();
            transaction.add(R.id.frame, homeFragment, TYPE_HOME_SHIP);
        } else {
            transaction.show(homeFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of possibly losing it on restore.
        transaction.commitAllowingStateLoss();
    }
}
