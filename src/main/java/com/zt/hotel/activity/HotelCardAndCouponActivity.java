/*
 * Shows two tabs in a ViewPager, the member-card list first and the coupon list second.
 * setupWithViewPager builds the tab strip from the adapter's page titles.
 */
package com.zt.hotel.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zt.base.BaseActivity;
import com.zt.hotel.R;
import com.zt.hotel.fragment.HotelCardFragment;
import com.zt.hotel.fragment.HotelCouponListFragment;

/**
 * 我的酒店会员卡和优惠券：两个标签页，分别是会员卡列表和优惠券列表。
 */
public class HotelCardAndCouponActivity extends BaseActivity {

    /**
     * The tab order and the page count both come from this array.
     */
    private static final String[] TITLES = {"会员卡", "优惠券"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_card_and_coupon);
        initTitle("卡券");
        ViewPager pager = findViewById(R.id.hotel_card_coupon_pager);
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position, so
        // each page is made once per fragment manager.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the coupon list, which is correct only while
                // TITLES has two entries.
                return position == 0 ? new HotelCardFragment() : new HotelCouponListFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.hotel_card_coupon_tabs)).setupWithViewPager(pager);
    }
}
