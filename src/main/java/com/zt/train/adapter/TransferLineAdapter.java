/*
 * Feeds the lines of one TransferModel to the base adapter and builds a TransferBookHolder for
 * each row. It reports every row as not enabled, unless a patch overrides that.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.train.adapter.transfer.TransferBookHolder;

public class TransferLineAdapter extends ZTBaseAdapter{

	public TransferLineAdapter(Context context, TransferModel model) {
		super(context, model.getLines());
	}

	@Override
	public ZTBaseViewHolder OnCreateViewHolder(int position, ViewGroup parent, int viewType) {
		// When a patch is registered for this method, its result is used and no holder is built
		// here.
		if (PatchDispatcher.getPatch(5560, 1) != null) {
			return (ZTBaseViewHolder) PatchDispatcher.getPatch(5560, 1).dispatch(1, new Object[]{new Integer(position), parent, new Integer(viewType)}, this);
		}
		return new TransferBookHolder(getContext(), parent);
	}

	@Override
	public boolean isEnabled(int position) {
		if (PatchDispatcher.getPatch(5560, 2) != null) {
			return ((Boolean) PatchDispatcher.getPatch(5560, 2).dispatch(2, new Object[]{new Integer(position)}, this)).booleanValue();
		}
		// Returns false for every position, so no row is reported as enabled to the list hosting
		// this adapter.
		return false;
	}
}
