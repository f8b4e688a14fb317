package com.zt.main.entrance.home;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.home.view.ZTHomeFragment;
import com.zt.main.entrance.MainActivity;

/**
 * The new home, opened instead of MainActivity when ZTABHelper.isNewHome() holds. It keeps the
 * main tabs, extras and tab tags of MainActivity; only its home tab is the module list of
 * ZTHomeFragment.
 */
@Route(path = "/app/newHome")
public class ZTAppHomeActivity extends MainActivity {

    @Override
    protected Class<? extends Fragment> getHomeTabFragmentClass() {
        return ZTHomeFragment.class;
    }
}
