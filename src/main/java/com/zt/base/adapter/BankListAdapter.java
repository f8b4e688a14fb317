/*
 * Shows a list of payment types, one row each with a logo and a name, and reuses row views through
 * a holder stored in the view tag. The row count and items come straight from the list given to
 * the constructor, which is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.zt.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.model.CommonPayType;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.List;

/**
 * 支付方式列表Adapter
 *
 */
public class BankListAdapter extends BaseAdapter {

	/**
	 * Kept as passed, not copied; the adapter itself never adds or removes entries.
	 */
	private List<CommonPayType> payModels;

	private LayoutInflater mInflater;
	private String clickType = "";

	public Context context;

	public BankListAdapter(Context context, List<CommonPayType> payModels) {
		this.payModels = payModels;
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the value and redraws every row through notifyDataSetChanged.
	 */
	public void setClickType(String clickType) {
		if (PatchDispatcher.getPatch(1391, 1) != null) {
			PatchDispatcher.getPatch(1391, 1).dispatch(1, new Object[]{clickType}, this);
			return;
		}
		this.clickType = clickType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(1391, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(1391, 2).dispatch(2, new Object[0], this);
		}
		return payModels.size();
	}

	@Override
	public CommonPayType getItem(int position) {
		if (PatchDispatcher.getPatch(1391, 3) != null) {
			return (CommonPayType) PatchDispatcher.getPatch(1391, 3).dispatch(3, new Object[]{position}, this);
		}
		return payModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(1391, 4) != null) {
			return (Long) PatchDispatcher.getPatch(1391, 4).dispatch(4, new Object[]{position}, this);
		}
		// The row index doubles as the id, so an id follows the position, not the payment type,
		// when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(1391, 5) != null) {
			return (View) PatchDispatcher.getPatch(1391, 5).dispatch(5, new Object[]{position, convertView, parent}, this);
		}
		ViewHolder viewHolder;
		CommonPayType pay = getItem(position);

		// A fresh row is inflated only when there is no recycled view; the holder caches the three
		// child views so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_train_pay, null);
			viewHolder = new ViewHolder();
			viewHolder.ivPayLogo = (ImageView) convertView.findViewById(R.id.ivPayLogo);
			viewHolder.txtPayType = (TextView) convertView.findViewById(R.id.txtPayType);
			viewHolder.txtPayExtras = (TextView) convertView.findViewById(R.id.txtPayExtras);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Hidden on every bind, so a recycled row never shows the extras line.
		viewHolder.txtPayExtras.setVisibility(View.GONE);

		String icon = pay.getIcon();

		// With an empty icon URL no image is loaded and the logo view is cleared.
		if(StringUtil.strIsNotEmpty(icon)){
			AppViewUtil.displayImage(viewHolder.ivPayLogo, icon);
		} else {
			viewHolder.ivPayLogo.setImageDrawable(null);
		}

		viewHolder.txtPayType.setText(pay.getName());

		return convertView;
	}

	/**
	 * Holds one row's looked-up child views; attached with setTag when the row is inflated and
	 * read back for recycled rows.
	 */
	public static class ViewHolder {
		ImageView ivPayLogo;
		TextView txtPayType;
		TextView txtPayExtras;
	}

}
