/*
 * Hosts a ScaleCircleNavigator stretched to fill the container and forwards page selections to it.
 * IndicatorBinder drives onPageSelected from a ViewPager.
 */
package com.weltarex.bus.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面指示器容器：承载一个导航视图，并把 ViewPager 的选中页转给它。
 */
public class MagicIndicator extends FrameLayout {

    private ScaleCircleNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(ScaleCircleNavigator navigator) {
        this.navigator = navigator;
        // Removing every child first means a new navigator replaces the old one, and passing null
        // leaves the container empty.
        removeAllViews();
        if (navigator != null) {
            addView(navigator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageSelected(int position) {
        // A selection that arrives before any navigator is set is dropped, not stored, so a
        // navigator added later starts from its own index.
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }
}
