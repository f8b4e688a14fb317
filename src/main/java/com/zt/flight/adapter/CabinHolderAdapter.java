/*
 * Supplies a ZTBaseAdapter that takes only a context and creates a SpecialFlightTicketViewHolder
 * for every row, whatever the view type or layout id.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.flight.adapter.holder.SpecialFlightTicketViewHolder;

public class CabinHolderAdapter extends ZTBaseAdapter {
    public CabinHolderAdapter(Context context) {
        super(context);
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int layoutId) {
        // When PatchDispatcher.getPatch(3279, 1) returns an object, creation is handed to it instead.
        if (PatchDispatcher.getPatch(3279, 1) != null) {
            return (ZTBaseViewHolder) PatchDispatcher.getPatch(3279, 1).dispatch(1, new Object[]{new Integer(viewType),
                    parent, new Integer(layoutId)}, this);
        }
        // The holder gets only the context and parent view, since this adapter keeps no data of
        // its own to pass in.
        return new SpecialFlightTicketViewHolder(getContext(), parent);
    }
}
