/*
 * Hotel search page. It shows a HotelQueryFragment with empty arguments in the flayContent frame,
 * and onCreate first defers to a PatchDispatcher patch when one exists.
 */
package com.zt.hotel.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.hotel.R;
import com.zt.hotel.fragment.HotelQueryFragment;

/**
 * <p>
 * 酒店查询页
 * </p>
 */
@Route(path = "/hotel/homeHotel")
public class HotelQueryActivity extends ZTBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4284, 1) != null) {
            PatchDispatcher.getPatch(4284, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_query);

        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would stack a second copy on top.
        if (savedInstanceState != null) {
            return;
        }
        HotelQueryFragment queryFragment = new HotelQueryFragment();
        Bundle args = new Bundle();
        queryFragment.setArguments(args);
        // add is enough here because the frame is empty on a first creation.
        getSupportFragmentManager().beginTransaction().add(R.id.flayContent, queryFragment).commitAllowingStateLoss(); // 显示Fragment
    }
}
