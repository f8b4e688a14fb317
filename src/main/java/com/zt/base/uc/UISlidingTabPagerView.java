/*
 * Combines a tab strip, a ViewPager and a bottom divider from one inflated layout, and forwards
 * configuration calls to the strip, the pager or the divider. init runs from both constructors, so
 * tabs, pager and bottomLine are set before any setter can be called. setAdapter gives the adapter
 * to the pager first and then binds the strip to that pager, so the strip sees the adapter's
 * pages. Page-change listeners go to the strip rather than directly to the pager. Each method
 * first asks PatchDispatcher for a handler for its id pair and delegates to it when one exists.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class UISlidingTabPagerView extends FrameLayout {
    /**
     * The divider below the tabs, which setBttomLineByRes makes visible.
     */
    private View bottomLine;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;

    public UISlidingTabPagerView(Context context) {
        super(context);
        init();
    }

    public UISlidingTabPagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        if (PatchDispatcher.getPatch(2663, 1) != null) {
            PatchDispatcher.getPatch(2663, 1).dispatch(1, new Object[0], this);
            return;
        }
        // Inflating with a null root means the layout root's own layout attributes are not
        // applied. addView then gives it this FrameLayout's default layout params.
        addView(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.page_tab_strip_layout, null));
        this.tabs = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
        this.bottomLine = findViewById(R.id.bottomLine);
        // Defaults set at creation. setTitleTxtSize can override the text size later.
        this.tabs.setTextSize(16);
        this.tabs.setIndicatorHeight(4);
        this.pager = (ViewPager) findViewById(R.id.pager);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (PatchDispatcher.getPatch(2663, 2) != null) {
            PatchDispatcher.getPatch(2663, 2).dispatch(2, new Object[]{adapter}, this);
            return;
        }
        // The adapter must be on the pager before the strip is bound to it.
        this.pager.setAdapter(adapter);
        this.tabs.setViewPager(this.pager);
    }

    public void setIndicatorColor(int indicatorColor) {
        if (PatchDispatcher.getPatch(2663, 3) != null) {
            PatchDispatcher.getPatch(2663, 3).dispatch(3, new Object[]{new Integer(indicatorColor)}, this);
            return;
        }
        this.tabs.setIndicatorColor(indicatorColor);
    }

    /**
     * Takes a color resource id, unlike setIndicatorColor, which takes a color value.
     */
    public void setIndicatorColorResource(int indicatorColorResid) {
        if (PatchDispatcher.getPatch(2663, 4) != null) {
            PatchDispatcher.getPatch(2663, 4).dispatch(4, new Object[]{new Integer(indicatorColorResid)}, this);
            return;
        }
        this.tabs.setIndicatorColorResource(indicatorColorResid);
    }

    public void setTabBackgroundColor(int color) {
        if (PatchDispatcher.getPatch(2663, 5) != null) {
            PatchDispatcher.getPatch(2663, 5).dispatch(5, new Object[]{new Integer(color)}, this);
            return;
        }
        this.tabs.setBackgroundColor(color);
    }

    /**
     * The same background resource goes on both the strip and this container.
     */
    public void setTabBackgroundResource(int resid) {
        if (PatchDispatcher.getPatch(2663, 6) != null) {
            PatchDispatcher.getPatch(2663, 6).dispatch(6, new Object[]{new Integer(resid)}, this);
            return;
        }
        this.tabs.setBackgroundResource(resid);
        setBackgroundResource(resid);
    }

    /**
     * Forwarded unchanged to the tab strip.
     */
    public void setHasWeight(boolean hasWeight) {
        if (PatchDispatcher.getPatch(2663, 7) != null) {
            PatchDispatcher.getPatch(2663, 7).dispatch(7, new Object[]{new Byte(hasWeight ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.tabs.setHasWeight(hasWeight);
    }

    public void setTitleTxtSize(int size) {
        if (PatchDispatcher.getPatch(2663, 8) != null) {
            PatchDispatcher.getPatch(2663, 8).dispatch(8, new Object[]{new Integer(size)}, this);
            return;
        }
        this.tabs.setTextSize(size);
    }

    public void setBttomLineByRes(int lineRes) {
        if (PatchDispatcher.getPatch(2663, 9) != null) {
            PatchDispatcher.getPatch(2663, 9).dispatch(9, new Object[]{new Integer(lineRes)}, this);
            return;
        }
        // Sets the divider's background and makes it visible in the same call.
        this.bottomLine.setBackgroundResource(lineRes);
        this.bottomLine.setVisibility(View.VISIBLE);
    }

    public void setTabSelectedTxtColor(int colorTxt) {
        if (PatchDispatcher.getPatch(2663, 10) != null) {
            PatchDispatcher.getPatch(2663, 10).dispatch(10, new Object[]{new Integer(colorTxt)}, this);
            return;
        }
        this.tabs.setTabSelectedTxtColor(colorTxt);
    }

    public void setTabSelectedTxtResColor(int colorTxtRes) {
        if (PatchDispatcher.getPatch(2663, 11) != null) {
            PatchDispatcher.getPatch(2663, 11).dispatch(11, new Object[]{new Integer(colorTxtRes)}, this);
            return;
        }
        // Resolves the resource to a color value, then behaves like setTabSelectedTxtColor.
        this.tabs.setTabSelectedTxtColor(getResources().getColor(colorTxtRes));
    }

    /**
     * Forwarded unchanged to the tab strip.
     */
    public void setShowBigLine(boolean showLine) {
        if (PatchDispatcher.getPatch(2663, 12) != null) {
            PatchDispatcher.getPatch(2663, 12).dispatch(12, new Object[]{new Byte(showLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.tabs.setShowBigLine(showLine);
    }

    public void setTabPaddingLeftRight(int paddingLeftRight) {
        if (PatchDispatcher.getPatch(2663, 13) != null) {
            PatchDispatcher.getPatch(2663, 13).dispatch(13, new Object[]{new Integer(paddingLeftRight)}, this);
            return;
        }
        this.tabs.setTabPaddingLeftRight(paddingLeftRight);
    }

    /**
     * Reads the page index straight from the pager.
     */
    public int getCurrentItem() {
        if (PatchDispatcher.getPatch(2663, 14) != null) {
            return ((Integer) PatchDispatcher.getPatch(2663, 14).dispatch(14, new Object[0], this)).intValue();
        }
        return this.pager.getCurrentItem();
    }

    /**
     * The listener is handed to the tab strip, not to the pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (PatchDispatcher.getPatch(2663, 15) != null) {
            PatchDispatcher.getPatch(2663, 15).dispatch(15, new Object[]{listener}, this);
            return;
        }
        this.tabs.setOnPageChangeListener(listener);
    }

    /**
     * Passed unchanged to the pager.
     */
    public void setOffscreenPageLimit(int limit) {
        if (PatchDispatcher.getPatch(2663, 16) != null) {
            PatchDispatcher.getPatch(2663, 16).dispatch(16, new Object[]{new Integer(limit)}, this);
            return;
        }
        this.pager.setOffscreenPageLimit(limit);
    }

    public void pageMargin(int margin) {
        if (PatchDispatcher.getPatch(2663, 17) != null) {
            PatchDispatcher.getPatch(2663, 17).dispatch(17, new Object[]{new Integer(margin)}, this);
            return;
        }
        // The margin is in dp. At density 2.0, a margin of 8
        // gives 16 px. Fractions are dropped by the int cast.
        this.pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) margin, getResources().getDisplayMetrics()));
    }

    /**
     * Has the same effect as setIndicatorColor.
     */
    public void setSlidingLineColor(int color) {
        if (PatchDispatcher.getPatch(2663, 18) != null) {
            PatchDispatcher.getPatch(2663, 18).dispatch(18, new Object[]{new Integer(color)}, this);
            return;
        }
        this.tabs.setIndicatorColor(color);
    }
}
