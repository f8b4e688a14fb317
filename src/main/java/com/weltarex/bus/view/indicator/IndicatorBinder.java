/*
 * Keeps a MagicIndicator in step with a ViewPager by forwarding every page selection to it.
 */
package com.weltarex.bus.view.indicator;

import android.support.v4.view.ViewPager;

/**
 * 把 MagicIndicator 与 ViewPager 绑定
 */
public class IndicatorBinder {

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
        // Syncs the indicator to the current page at once, because the listener fires only on
        // later selection changes.
        indicator.onPageSelected(viewPager.getCurrentItem());
    }
}
