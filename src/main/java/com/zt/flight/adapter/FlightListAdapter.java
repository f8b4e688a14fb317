/*
 * Supplies the base adapter with view holders: unless a patch is registered for this call, every
 * row gets an independence-recommend view holder built from the adapter's context and the parent.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.flight.adapter.holder.IndependenceRecommendViewHolder;

public class FlightListAdapter extends ZTBaseAdapter {

    public FlightListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int itemViewType) {
        // Both type arguments are ignored on the default path, so every view type gets the same
        // holder class.
        return PatchDispatcher.getPatch(3232, 1) != null ? (ZTBaseViewHolder) PatchDispatcher.getPatch(3232, 1).dispatch(1, new Object[]{new Integer(viewType), parent, new Integer(itemViewType)}, this) : new IndependenceRecommendViewHolder(getContext(), parent);
    }
}
