/*
 * Adapts a list of home-screen Item objects to a RecyclerView and renders each entry through the
 * delegate registered for its concrete class. The constructor wires item classes to delegates, and
 * replaceDatas swaps the list contents in place. Attaching to a RecyclerView pads it down by the
 * top bar height, and getTopOffset reports the header scroll range only when the list starts with
 * a SpacerItem. Every method first asks PatchDispatcher for a patch under id 4047; when one
 * exists, the call goes to the patch and the method's own body is skipped.
 */
package com.zt.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.longlist.MultiItemTypeAdapterWrapper;
import com.zt.base.utils.PubFun;
import com.zt.home.modules.advert.AdBannerDelegate;
import com.zt.home.modules.advert.AdBannerItem;
import com.zt.home.modules.coupon.CouponAdItem;
import com.zt.home.modules.coupon.CouponBannerDelegate;
import com.zt.home.modules.travel.RecommendItem;
import com.zt.home.modules.travel.TravelRecommendDelegate;
import com.zt.home.modules.spacer.SpacerDelegate;
import com.zt.home.modules.spacer.SpacerItem;
import com.zt.home.modules.subhead.SubHeadDelegate;
import com.zt.home.modules.subhead.SubHeadItem;
import com.zt.home.modules.travelorders.TravelOrdersItem;
import com.zt.home.modules.travelorders.TravelOrdersLayoutDelegate;
import com.zt.home.scroll.HomeDimens;
import com.zt.home.tab.Item;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends MultiItemTypeAdapterWrapper<Item> {

    public HomeAdapter(Context context) {
        // Starts from an empty mutable list, which replaceDatas later clears and refills in place
        // rather than replacing.
        super(context, new ArrayList<Item>());
        // Each register call maps one Item subclass to the delegate used for items of that class.
        register(SpacerItem.class, new SpacerDelegate());
        register(SubHeadItem.class, new SubHeadDelegate());
        register(CouponAdItem.class, new CouponBannerDelegate());
        register(TravelOrdersItem.class, new TravelOrdersLayoutDelegate());
        register(RecommendItem.class, new TravelRecommendDelegate());
        register(AdBannerItem.class, new AdBannerDelegate());
    }

    @Override
    public void onAttachedToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (PatchDispatcher.getPatch(4047, 1) != null) {
            PatchDispatcher.getPatch(4047, 1).dispatch(1, new Object[]{recyclerView}, this);
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        // Only the top padding changes, set to HomeDimens.topBarHeight so the first row starts
        // below the top bar; a null view is skipped.
        if (recyclerView != null) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), HomeDimens.topBarHeight,
                    recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }
    }

    public void replaceDatas(List<Item> items) {
        if (PatchDispatcher.getPatch(4047, 2) != null) {
            PatchDispatcher.getPatch(4047, 2).dispatch(2, new Object[]{items}, this);
            return;
        }
        // Old entries are dropped even when items is null, so a null argument leaves the list
        // empty.
        if (!PubFun.isEmpty(getDatas())) {
            getDatas().clear();
        }
        if (items != null) {
            getDatas().addAll(items);
        }
    }

    private
    @Nullable
    SpacerItem getLeadingModule() {
        if (PatchDispatcher.getPatch(4047, 3) != null) {
            return (SpacerItem) PatchDispatcher.getPatch(4047, 3).dispatch(3, new Object[0], this);
        }
        List<Item> items = getDatas();
        if (items == null || items.isEmpty()) {
            return null;
        }
        Item item = items.get(0);
        // Null unless the very first entry is a SpacerItem; a spacer at any later position does
        // not count.
        return (item != null && item instanceof SpacerItem) ? (SpacerItem) item : null;
    }

    public int getTopOffset() {
        if (PatchDispatcher.getPatch(4047, 4) != null) {
            return (Integer) PatchDispatcher.getPatch(4047, 4).dispatch(4, new Object[0], this);
        }
        int offset = 0;
        // Yields either 0 or HomeDimens.scrollRange, e.g. 144 px for a 200 px background and a 56
        // px top bar.
        if (getLeadingModule() != null) {
            offset = HomeDimens.scrollRange;
        }
        return offset;
    }
}
