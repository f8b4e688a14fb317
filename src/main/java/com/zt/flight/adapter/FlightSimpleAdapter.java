/*
 * Supplies a ZTBaseAdapter that creates a CabinFeatureTagViewHolder for every row from the context
 * and parent alone, ignoring viewType and layoutId; when PatchDispatcher.getPatch(3222, 1) returns
 * an object, holder creation is handed to it instead.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.flight.adapter.holder.CabinFeatureTagViewHolder;

public class FlightSimpleAdapter extends ZTBaseAdapter {
    public FlightSimpleAdapter(Context context) {
        super(context);
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int layoutId) {
        if (PatchDispatcher.getPatch(3222, 1) != null) {
            return (ZTBaseViewHolder) PatchDispatcher.getPatch(3222, 1).dispatch(1, new Object[]{new Integer(viewType), parent, new Integer(layoutId)}, this);
        }

        return new CabinFeatureTagViewHolder(getContext(),parent);
    }

}
