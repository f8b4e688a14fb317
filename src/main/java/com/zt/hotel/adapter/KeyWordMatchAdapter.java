/*
 * Feeds a keyword-completion list in which position 0 is a fixed header text and each later
 * position is one match item from setMatchItems. getView picks the header or the match layout
 * through getItemViewType. Match rows build an HTML string that wraps the keyword in a colored
 * font tag, plus a price line of start price, score and zone joined by slashes, and render both
 * with Html.fromHtml. Most methods hand the call to a PatchDispatcher patch when one is
 * registered.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelKeyWordMatchHotel;
import com.zt.hotel.model.HotelKeyWordMatchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 关键词补全适配器
 *
 */
public class KeyWordMatchAdapter extends BaseAdapter {

	/**
	 * Holds the adapter's own copy of the last items passed to setMatchItems.
	 */
	private final List<HotelKeyWordMatchItem> matchItems = new ArrayList<>();
	private final LayoutInflater inflater;
	private final int textColor, backgroundColor;

	public KeyWordMatchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		textColor = ResourcesCompat.getColor(context.getResources(), R.color.gray_6, null);
		backgroundColor = ResourcesCompat.getColor(context.getResources(), R.color.bg_color, null);
	}

	/**
	 * A single listener shared by all match rows; each row's tag carries its
	 * HotelKeyWordMatchItem.
	 */
	private View.OnClickListener itemClickListener;

	public View.OnClickListener getItemClickListener() {
		if (PatchDispatcher.getPatch(4394, 1) != null) {
			return (View.OnClickListener) PatchDispatcher.getPatch(4394, 1).dispatch(1, new Object[0], this);
		}

		return itemClickListener;
	}

	public void setItemClickListener(View.OnClickListener onClickListener) {
		if (PatchDispatcher.getPatch(4394, 2) != null) {
			PatchDispatcher.getPatch(4394, 2).dispatch(2, new Object[] { onClickListener }, this);
			return;
		}

		this.itemClickListener = onClickListener;
	}

	/**
	 * A null argument only clears the list; this method does not notify, so callers must call
	 * notifyDataSetChanged.
	 */
	public void setMatchItems(List<HotelKeyWordMatchItem> items) {

		if (PatchDispatcher.getPatch(4394, 3) != null) {
			PatchDispatcher.getPatch(4394, 3).dispatch(3, new Object[] { items }, this);
			return;
		}

		matchItems.clear();
		if (items != null) {
			matchItems.addAll(items);
		}

	}

	/**
	 * The text highlighted inside match names; when null or empty, no highlighting is done.
	 */
	private String keyword;

	public void setKeyword(String keyword) {
		if (PatchDispatcher.getPatch(4394, 4) != null) {
			PatchDispatcher.getPatch(4394, 4).dispatch(4, new Object[] { keyword }, this);
			return;
		}

		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		if (PatchDispatcher.getPatch(4394, 5) != null) {
			return (int) PatchDispatcher.getPatch(4394, 5).dispatch(5, new Object[0], this);
		}

		if (!PubFun.isEmpty(matchItems)) {
			// The extra 1 is the header row. Example: 3 matches give 4 rows, and no matches give
			// 0, so the header never shows on its own.
			return matchItems.size() + 1;
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (PatchDispatcher.getPatch(4394, 6) != null) {
			return PatchDispatcher.getPatch(4394, 6).dispatch(6, new Object[] { position }, this);
		}

		// Position 0 is the header text, and every later position is shifted down by one into
		// matchItems.
		if (position == 0) {
			return "当前城市查询结果（酒店起价为参考价格）： ";
		}

		return matchItems.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		if (PatchDispatcher.getPatch(4394, 7) != null) {
			return (long) PatchDispatcher.getPatch(4394, 7).dispatch(7, new Object[] { position }, this);
		}
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4394, 8) != null) {
			return (View) PatchDispatcher.getPatch(4394, 8).dispatch(8, new Object[] { position, convertView, parent }, this);
		}

		// Type 0 exists only at position 0, so the header layout is never recycled into a match
		// row.
		return getItemViewType(position) == 0 ?
				bindTextItem(position, convertView, parent) :
				bindMatchItem(position, convertView, parent);
	}

	private View bindTextItem(int position, View convertView, ViewGroup parent) {

		if (PatchDispatcher.getPatch(4394, 9) != null) {
			return (View) PatchDispatcher.getPatch(4394, 9).dispatch(9, new Object[] { position, convertView, parent }, this);
		}

		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.layout_item_text, parent, false);
		}
		TextView tv = row.findViewById(R.id.item_text);
		// The header string is shown through toString with fixed text and background colors.
		tv.setText(getItem(position).toString());
		tv.setTextColor(textColor);
		row.setBackgroundColor(backgroundColor);
		return row;
	}

	private View bindMatchItem(int position, View convertView, ViewGroup parent) {
		if (PatchDispatcher.getPatch(4394, 10) != null) {
			return (View) PatchDispatcher.getPatch(4394, 10).dispatch(10, new Object[] { position, convertView, parent }, this);
		}

		// This is only reached for positions of 1 or more, where getItem returns a match item.
		HotelKeyWordMatchItem item = (HotelKeyWordMatchItem) getItem(position);
		View view = convertView;

		if (view == null) {
			view = inflater.inflate(R.layout.list_item_hot_key_match, parent, false);
		}

		AppViewUtil.setText(view, R.id.hot_key_match_tag, item.getKeyName());
		StringBuilder sb = new StringBuilder();
		sb.append(item.getItemName());
		// ", city" is appended only when the match carries a non-empty city name.
		if (item.getMatchCityInfo() != null && !TextUtils.isEmpty(item.getMatchCityInfo().getCityName())) {
			sb.append("，").append(item.getMatchCityInfo().getCityName());
		}
		String name = sb.toString();
		if (!TextUtils.isEmpty(keyword)) {
			try {
				// Every literal occurrence is wrapped. Example: name "ABCB" with keyword "B"
				// becomes "A<font color='#FC6E51'>B</font>C<font color='#FC6E51'>B</font>".
				name = name.replace(keyword, String.format("<font color='#FC6E51'>%s</font>", keyword));
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(name)) {
			AppViewUtil.setText(view, R.id.hot_key_match_name_address, Html.fromHtml(name));
		} else {
			AppViewUtil.setText(view, R.id.hot_key_match_name_address, "");
		}

		// The price text is cleared first so a recycled view never shows the previous item's
		// price.
		AppViewUtil.setText(view, R.id.hot_key_match_price, "");
		TextView tv = view.findViewById(R.id.hot_key_match_price);
		if (item.getHotelInfo() != null) {
			HotelKeyWordMatchHotel hotel = item.getHotelInfo();
			String price = "";
			// Zero start prices and zero scores are left out, and the parts present are joined
			// with "/". Example: price 300, score 4.5 and zone Z give "¥ 300 起/4.5 分/Z", each
			// number in its own font tag.
			if (hotel.getStartPrice() != 0) {
				price = String.format("<font color='#5495e6'>%s</font>",
						"¥ " + PubFun.subZeroAndDot(hotel.getStartPrice()) + " 起");
			}
			if (hotel.getCustomerPoint() != 0) {
				if (TextUtils.isEmpty(price)) {
					price = String.format("<font color='#5495e6'>%s</font>",
							PubFun.subZeroAndDot(hotel.getCustomerPoint()) + " 分");
				} else {
					price = price + "/" + String.format("<font color='#5495e6'>%s</font>",
							PubFun.subZeroAndDot(hotel.getCustomerPoint()) + " 分");
				}
			}
			if (!TextUtils.isEmpty(hotel.getZoneName())) {
				if (TextUtils.isEmpty(price)) {
					price = hotel.getZoneName();
				} else {
					price = price + "/" + hotel.getZoneName();
				}
			}
			// 如果是巴士app或者TY app 更換大主題的顏色
			if (AppUtil.isBusApp() || AppUtil.isTYApp()) {
				try {
					price = price.replaceAll("#5495e6", "#fc6e51");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(price)) {
				tv.setText(Html.fromHtml(price));
			} else {
				tv.setText("");
			}
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}

		// The tag lets the shared click listener find the clicked match item.
		view.setTag(item);
		view.setOnClickListener(getItemClickListener());

		return view;
	}

	@Override
	public int getItemViewType(int position) {
		if (PatchDispatcher.getPatch(4394, 11) != null) {
			return (int) PatchDispatcher.getPatch(4394, 11).dispatch(11, new Object[] { position }, this);
		}

		if (position == 0) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		if (PatchDispatcher.getPatch(4394, 12) != null) {
			return (int) PatchDispatcher.getPatch(4394, 12).dispatch(12, new Object[0], this);
		}

		return 2;
	}
}
