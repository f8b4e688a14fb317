/*
 * setViewPager hooks a page listener that records the scroll position and offset for onDraw,
 * restyles the tabs and centres the chosen one on selection, and passes each event on to an
 * optional delegate. It then builds the tabs from the adapter through notifyDataSetChanged. Tabs
 * are plain TextViews in one horizontal LinearLayout. updateTabStyles reapplies size, padding and
 * colour to all of them, so the style setters act at once, while setHasWeight needs the tabs
 * rebuilt. The indicator is painted by this view under the tabs, blended between the current tab
 * and the next.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tab titles for a ViewPager, one per page title; the current tab is coloured and
 * underlined by an indicator that follows the paging. A click on a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setViewPager; notifyDataSetChanged and updateTabStyles both handle that case.
     */
    private ViewPager pager;
    /**
     * Receives each pager event after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The left page and the fraction toward the next page, as last reported by onPageScrolled;
     * onDraw reads both.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    private int indicatorColor = Color.parseColor("#1E90FF");
    private int indicatorHeight;
    /**
     * In sp; applied with COMPLEX_UNIT_SP.
     */
    private int textSize = 14;
    private int textColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#1E90FF");
    private int tabPadding;
    /**
     * When true, tabs share the width equally; when false, each tab is as wide as its text plus
     * padding.
     */
    private boolean hasWeight = true;
    private boolean showBigLine = false;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the view's width when the tabs are narrower, so weighted tabs
        // fill it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator is painted there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Centres the chosen tab: a tab at left 400 and width 100 in a 300 px strip
                    // scrolls to 400 - (300 - 100) / 2 = 300.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from duplicating tabs; without a pager or adapter
        // the strip stays empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // The final copy lets each click listener select its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Layout params are fixed here, which is why setHasWeight rebuilds the tabs.
            LinearLayout.LayoutParams lp = hasWeight
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Puts the indicator under the pager's page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        // The highlight follows the pager's current item, not currentPosition, which changes while
        // scrolling.
        int current = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextColor(i == current ? selectedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // During a drag currentPosition is the left page; the child is null when there are no tabs
        // yet.
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft(), right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0f) {
            // Blends toward the next tab by the offset: at 0.5, a tab at 0..100 and a next tab at
            // 100..300 give 50..200.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        if (!showBigLine) {
            // a short line under the title text instead of the whole tab width
            float inset = (right - left) / 4;
            left += inset;
            right -= inset;
        }
        int height = getHeight();
        paint.setColor(indicatorColor);
        // indicatorHeight pixels tall, flush with the bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorColorResource(int resId) {
        setIndicatorColor(getResources().getColor(resId));
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizeSp) {
        this.textSize = textSizeSp;
        updateTabStyles();
    }

    public void setTabSelectedTxtColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setHasWeight(boolean hasWeight) {
        this.hasWeight = hasWeight;
        notifyDataSetChanged();
    }

    public void setShowBigLine(boolean showBigLine) {
        this.showBigLine = showBigLine;
        invalidate();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }
}
