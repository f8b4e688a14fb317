/*
 * Fills in getView using the view-holder pattern. Each call gets a holder for a recycled or newly
 * inflated row, lets the subclass bind the item in convert, and returns the holder's root view.
 */
package com.zt.base.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

public abstract class CommonAdapter<T> extends AbstractAdapter<T> {

	public CommonAdapter(Context context, List<T> mList, int itemLayoutId) {
		super(context, mList, itemLayoutId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(2868, 1) != null) {
            return (View)PatchDispatcher.getPatch(2868, 1).dispatch(1, new Object[] { new Integer(position), convertView, parent }, this);
        }
		
		CommonViewHolder viewHolder = CommonViewHolder.getViewHolder(mContext, convertView, parent, mItemLayoutId,
				position);
		convert(viewHolder, getItem(position));
		return viewHolder.getmConvertView();
	}

	/**
	 * Runs on every getView, so it must set every field the row shows; otherwise a recycled row
	 * keeps the previous item's values.
	 */
	protected abstract void convert(CommonViewHolder helper, T item);

}
