/*
 * Builds one equal-width text tab per entry of the text array and keeps the tab colours in step
 * with a ViewPager. Tapping a tab calls setCurrentItem, and the pager's page-selected callback
 * recolours the tabs. The texts and the pager may be set in either order, since both setters end
 * by recolouring for the pager's current page, or page 0 while no pager is set.
 */
package com.zt.train.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab indicator over a ViewPager: one tab per text, the page's tab highlighted; tapping a tab
 * turns to its page.
 */
public class IndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#1E90FF");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * Never null; a null array is stored as an empty one.
     */
    private CharSequence[] indicatorTexts = new CharSequence[0];
    private ViewPager viewPager;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setmIndicatorTextArray(CharSequence[] texts) {
        this.indicatorTexts = texts == null ? new CharSequence[0] : texts;
        // Old tabs are dropped so the tab count always equals the text count.
        removeAllViews();
        for (int i = 0; i < indicatorTexts.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(indicatorTexts[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tabs do nothing until setViewPager has been called.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // pager must not be null. Tab taps are recoloured through this listener, not directly in
        // the tab's click handler.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    /**
     * Colours only the child at position. A position with no tab, such as a page beyond the tab
     * count, leaves every tab in the normal colour. The cast relies on every child being a tab
     * TextView added above.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
