/*
 * Supplies a long-list row that is a plain View used as a coloured gap. getItemView creates an
 * empty View, and convert casts the item to SpacerItem and passes it to bindSpacer, which sets the
 * row's height and background colour from that item. Most methods first ask PatchDispatcher for a
 * replacement and, when one exists, return its result instead of running their own body.
 */
package com.zt.home.modules.spacer;

import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.longlist.ItemViewDelegateWrapper;
import com.zt.base.longlist.ViewHolder;
import com.zt.home.scroll.HomeDimens;

public class SpacerDelegate implements ItemViewDelegateWrapper {

    @Override
    public View getItemView(ViewGroup parent) {
        // patch code
        if (PatchDispatcher.getPatch(4080, 1) != null) {
            return (View) PatchDispatcher.getPatch(4080, 1).dispatch(1, new Object[]{parent}, this);
        }
        return new View(parent.getContext());
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // The cast throws ClassCastException if any item other than a SpacerItem is routed to this
        // delegate.
        bindSpacer(holder, (SpacerItem) item, position);
    }

    public void bindSpacer(ViewHolder holder, SpacerItem item, int position) {
        // patch code
        if (PatchDispatcher.getPatch(4080, 2) != null) {
            PatchDispatcher.getPatch(4080, 2).dispatch(2, new Object[]{holder, item, new Integer(position)}, this);
            return;
        }
        ViewGroup.LayoutParams lp = holder.getConvertView().getLayoutParams();
        // Existing layout params are reused and only their height is changed, which keeps the
        // width and the params subclass the parent assigned. A view that has no params yet gets
        // MATCH_PARENT width.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height);
        } else {
            lp.height = item.height;
        }
        holder.getConvertView().setLayoutParams(lp);
        // getColor resolves a resource id, so colorRes must be a colour resource id and not an
        // ARGB value.
        holder.getConvertView().setBackgroundColor(holder.getConvertView().getResources().getColor(item.colorRes));
    }

    public static int getDefaultHeight() {
        // patch code
        if (PatchDispatcher.getPatch(4080, 3) != null) {
            return (int) PatchDispatcher.getPatch(4080, 3).dispatch(3, new Object[0], null);
        }
        // Without a patch, the default height is HomeDimens.scrollRange.
        return HomeDimens.scrollRange;
    }
}
