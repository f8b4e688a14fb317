/*
 * Lists countries and regions with alphabetical group headings mixed into the same list. A heading
 * row shows its name without the leading dash in the heading view, hides the country name, and is
 * reported as disabled so it can't be selected. Row views are recycled through a holder kept in
 * the view tag, and setData swaps in a new list by reference and redraws.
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
import com.zt.base.model.Country;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<Country> mCountries;

	public CountryAdapter(Context context, List<Country> countries) {
		this.mCountries = countries;
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setData(List<Country> countries){
		if (PatchDispatcher.getPatch(1394, 1) != null) {
			PatchDispatcher.getPatch(1394, 1).dispatch(1, new Object[]{countries}, this);
			return;
		}
		// The list is kept by reference, not copied.
		this.mCountries = countries;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(1394, 2) != null) {
			return (Integer) PatchDispatcher.getPatch(1394, 2).dispatch(2, new Object[0], this);
		}
		return mCountries.size();
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(1394, 3) != null) {
			return PatchDispatcher.getPatch(1394, 3).dispatch(3, new Object[]{position}, this);
		}
		return mCountries.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(1394, 4) != null) {
			return (Long) PatchDispatcher.getPatch(1394, 4).dispatch(4, new Object[]{position}, this);
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(1394, 5) != null) {
			return (View) PatchDispatcher.getPatch(1394, 5).dispatch(5, new Object[]{position, convertView, parent}, this);
		}
		ViewHolder viewHolder;
		Country countryInfo = (Country) getItem(position);
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_country, null);
			viewHolder = new ViewHolder();
			viewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			viewHolder.countryName = (TextView) convertView
					.findViewById(R.id.countryName);
			viewHolder.checkedIv = (ImageView) convertView.findViewById(R.id.checkedIv);
			convertView.setTag(viewHolder);
		}
		// Set on every row; for headings this view is hidden just below.
		viewHolder.countryName.setText(countryInfo.getRegionName());

		// 以"-"开头的为分组标题
		if (countryInfo.getRegionName().startsWith("-")) {
			viewHolder.alpha.setVisibility(View.VISIBLE);
			// Example: a region name of "-A" shows "A" as the heading.
			viewHolder.alpha.setText(countryInfo.getRegionName().substring(1, countryInfo.getRegionName().length()));

			// Only the heading shows. The else branch restores both visibilities because a
			// recycled row may have been a heading.
			viewHolder.countryName.setVisibility(View.GONE);
		} else {
			viewHolder.alpha.setVisibility(View.GONE);
			viewHolder.countryName.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		if (PatchDispatcher.getPatch(1394, 6) != null) {
			return (Boolean) PatchDispatcher.getPatch(1394, 6).dispatch(6, new Object[]{position}, this);
		}
		// With a null or empty list every position reports enabled. Otherwise headings return
		// false, so the list ignores taps on them.
		if(mCountries != null && !mCountries.isEmpty()){
			Country country = (Country) getItem(position);
			if (country != null) {
				return !country.getRegionName().startsWith("-");
			}
		}
		return true;
	}

	/**
	 * Caches a row's child views; it is stored with setTag when the row is first inflated.
	 */
	private class ViewHolder {
		TextView alpha;
		TextView countryName;
		ImageView checkedIv ;
	}
}
