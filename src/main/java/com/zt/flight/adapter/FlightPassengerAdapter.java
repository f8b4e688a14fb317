/*
 * Adapter on ZTBaseAdapter that builds a FlightRecommendViewHolder for every row, whatever the
 * view type or item index.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.flight.adapter.holder.FlightRecommendViewHolder;

public class FlightPassengerAdapter extends ZTBaseAdapter {

    public FlightPassengerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ZTBaseViewHolder OnCreateViewHolder(int viewType, ViewGroup parent, int itemIndex)
    {

        // When PatchDispatcher returns an object for id pair 3263/1, that object builds the holder
        // from the boxed view type, parent and item index, and the default below is not reached.
        if (PatchDispatcher.getPatch(3263, 1) != null)
            return (ZTBaseViewHolder)PatchDispatcher.getPatch(3263, 1).dispatch(1, new Object[] { new Integer(viewType), parent, new Integer(itemIndex) }, this);

        return new FlightRecommendViewHolder(getContext(), parent);
    }
}
