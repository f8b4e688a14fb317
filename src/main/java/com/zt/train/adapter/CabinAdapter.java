/*
 * Supplies the cabin list of one TrafficModel to the base adapter and gives each row a
 * CabinItemHolder. Every holder receives the same traffic object, so a row can read trip-level
 * data beside its own cabin.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.train.adapter.transfer.CabinItemHolder;

public class CabinAdapter extends ZTBaseAdapter {

	/**
	 * Held only so it can be handed to each holder created below.
	 */
	protected TrafficModel traffic;
	public CabinAdapter(Context context, TrafficModel traffic) {
		super(context, traffic.getCabinList());
		this.traffic = traffic;
	}

	@Override
	public ZTBaseViewHolder OnCreateViewHolder(int position, ViewGroup parent, int viewType) {
		// When a patch is registered for this method, its result is returned and the body below is
		// skipped.
		if (PatchDispatcher.getPatch(5561, 1) != null) {
			return (ZTBaseViewHolder) PatchDispatcher.getPatch(5561, 1).dispatch(1, new Object[]{new Integer(position), parent, new Integer(viewType)}, this);
		}
		return new CabinItemHolder(getContext(), parent, traffic);
	}

}
