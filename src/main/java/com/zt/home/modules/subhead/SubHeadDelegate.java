/*
 * Binds a sub-heading row inflated from layout_app_home_sub_head. convert casts the item to
 * SubHeadItem, and bindTabs finds the view_sub_head_tab container and passes it, with the item's
 * tabs, to CommonFunctionViewBuilder.populateCommonFunctions to fill in the tab entries.
 */
package com.zt.home.modules.subhead;

import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.longlist.ItemLayoutDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.train.R;
import com.zt.train.helper.CommonFunctionViewBuilder;

public class SubHeadDelegate implements ItemLayoutDelegateWrapper{
    @Override
    public int getItemViewLayoutId() {
        // patch code
        if (PatchDispatcher.getPatch(4081, 1) != null) {
            return (int) PatchDispatcher.getPatch(4081, 1).dispatch(1, new Object[0], this);
        }
        return R.layout.layout_app_home_sub_head;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast throws ClassCastException if any other item type reaches this delegate.
        bindTabs(holder, (SubHeadItem) item, position);
    }

    public void bindTabs(ViewHolder holder, SubHeadItem item, int pos) {
        // patch code
        if (PatchDispatcher.getPatch(4081, 2) != null) {
            PatchDispatcher.getPatch(4081, 2).dispatch(2, new Object[]{holder, item, new Integer(pos)}, this);
            return;
        }
        // findViewById returns null if the inflated layout has no view with this id.
        ViewGroup vg = holder.getConvertView().findViewById(R.id.view_sub_head_tab);
        CommonFunctionViewBuilder.populateCommonFunctions(vg, item.tabs);
    }
}
