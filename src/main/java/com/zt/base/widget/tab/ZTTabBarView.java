/*
 * Builds a horizontal tab bar: setData turns a list of ZTTabEntity into equally weighted ZTTabItem
 * children, and the tab at the stored selection index is drawn as selected. Taps go through
 * TabClickListener, which calls selectItem to move the highlight and then reports the index to the
 * RadioButtonClickListener. currTab and selection hold the single selected item and its index
 * across these calls. Every method first asks PatchDispatcher for a patch under its own number; if
 * one is returned, the call is handed to it and the local body is skipped.
 */
package com.zt.base.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

/**
 * Tab控件
 */
public class ZTTabBarView extends LinearLayout {

    private RadioButtonClickListener radioButtonClickListener;
    private List<ZTTabEntity> tabEntities;
    /**
     * Item currently drawn as selected, kept so it can be reset before another tab is selected.
     */
    private ZTTabItem currTab;
    /**
     * Starts at 0, so the first tab is selected when setData builds the bar; it is kept across
     * later setData calls.
     */
    private int selection = 0;
    private boolean doActionEveryTime;
    /**
     * A single params object shared by every child that setData adds.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public ZTTabBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Lets tab items draw outside their own bounds and this view's padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public ZTTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public List<ZTTabEntity> getTabEntities() {
        if (PatchDispatcher.getPatch(2961, 1) != null) {
            return (List) PatchDispatcher.getPatch(2961, 1).dispatch(1, new Object[0], this);
        }
        return tabEntities;
    }

    public void setTabEntities(List<ZTTabEntity> tabEntities) {
        if (PatchDispatcher.getPatch(2961, 2) != null) {
            PatchDispatcher.getPatch(2961, 2).dispatch(2, new Object[]{tabEntities}, this);
            return;
        }
        this.tabEntities = tabEntities;
    }

    public RadioButtonClickListener getRadioButtonClickListener() {
        if (PatchDispatcher.getPatch(2961, 3) != null) {
            return (RadioButtonClickListener) PatchDispatcher.getPatch(2961, 3).dispatch(3, new Object[0], this);
        }
        return radioButtonClickListener;
    }

    public void setRadioButtonClickListener(RadioButtonClickListener radioButtonClickListener) {
        if (PatchDispatcher.getPatch(2961, 4) != null) {
            PatchDispatcher.getPatch(2961, 4).dispatch(4, new Object[]{radioButtonClickListener}, this);
            return;
        }
        this.radioButtonClickListener = radioButtonClickListener;
    }

    @SuppressWarnings("deprecation")
    public void selectItem(int index) {
        if (PatchDispatcher.getPatch(2961, 5) != null) {
            PatchDispatcher.getPatch(2961, 5).dispatch(5, new Object[]{new Integer(index)}, this);
            return;
        }

        if (currTab != null) {
            currTab.reset();
        }
        // index must be a valid child position: for anything else getChildAt returns null, and
        // select() then throws.
        ZTTabItem tabItem = (ZTTabItem) getChildAt(index);
        tabItem.select();
        this.currTab = tabItem;
        this.selection = index;
    }

    @SuppressWarnings("deprecation")
    public void showHint(String textMsg, int index) {
        if (PatchDispatcher.getPatch(2961, 6) != null) {
            PatchDispatcher.getPatch(2961, 6).dispatch(6, new Object[]{textMsg, new Integer(index)}, this);
            return;
        }
        ZTTabItem tabItem = (ZTTabItem) getChildAt(index);
        tabItem.showHint(textMsg);
    }

    @SuppressWarnings("deprecation")
    public void dismissHint(int index) {
        if (PatchDispatcher.getPatch(2961, 7) != null) {
            PatchDispatcher.getPatch(2961, 7).dispatch(7, new Object[]{new Integer(index)}, this);
            return;
        }
        ZTTabItem tabItem = (ZTTabItem) getChildAt(index);
        tabItem.dismissHint();
    }

    public void setData(List<ZTTabEntity> tabEntities) {
        if (PatchDispatcher.getPatch(2961, 8) != null) {
            PatchDispatcher.getPatch(2961, 8).dispatch(8, new Object[]{tabEntities}, this);
            return;
        }
        // Each child has weight 1 and the same width, so the row is split evenly, e.g. four tabs
        // each take a quarter less the 2-pixel right margin.
        layoutParams.weight = 1;
        layoutParams.rightMargin = 2;
        layoutParams.gravity = Gravity.BOTTOM;

        this.tabEntities = tabEntities;
        //清楚数据,避免重复添加
        removeAllViews();

        // Child i is built with id i, so a view's index matches its position in the list.
        for (int i = 0; i < tabEntities.size(); i++) {
            addView(createRadioButton(tabEntities.get(i), i), i, layoutParams);     //添加子控件
        }
    }

    @SuppressWarnings("deprecation")
    private ZTTabItem createRadioButton(ZTTabEntity tabEntity, int id) {
        if (PatchDispatcher.getPatch(2961, 9) != null) {
            return (ZTTabItem) PatchDispatcher.getPatch(2961, 9).dispatch(9, new Object[]{tabEntity, new Integer(id)}, this);
        }
        ZTTabItem tabItem = new ZTTabItem(getContext(), tabEntity, id);

        // Example: with selection 2, items 0 and 1 are reset, while item 2 is selected and becomes
        // currTab.
        if (selection == id) {
            currTab = tabItem;
            tabItem.select();
        } else {
            tabItem.reset();
        }
        tabItem.setOnClickListener(new TabClickListener());
        return tabItem;
    }

    public interface RadioButtonClickListener {
        void itemClick(int index);
    }

    public class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(2962, 1) != null) {
                PatchDispatcher.getPatch(2962, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int index = ((ZTTabItem) v).getPosition();
            // A tap on the tab that is already selected is ignored unless its entity asks for an
            // action every time. Example: with selection 1 and the flag off, tapping 1 does
            // nothing, while tapping 3 selects it and reports 3.
            if (tabEntities.get(index).isDoActionEveryTime() || index != selection) {
                selectItem(index);
                // The listener is called without a null check, so it must be set before such a
                // tap.
                radioButtonClickListener.itemClick(index);
            }
        }
    }
}
