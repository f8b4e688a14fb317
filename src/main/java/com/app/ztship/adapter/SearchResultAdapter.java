/*
 * Shows ship-line search results, one route name per row, with the typed keyword highlighted. For
 * an all-letter keyword the match is found in the line's sp field and those positions are coloured
 * in the display name; any other keyword is searched for directly in the name. setKeyword should
 * be called before rows bind, and setShipLines replaces the items and refreshes.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiShipLine.ShipLineModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<ShipLineModel> {
	public static int TYPE_DEFAULT = 1;
	public static int TYPE_ALTERNATE = 2;
	private SearchAdapterListener listener;

	private int viewType = TYPE_DEFAULT;
	private String keyword;
	/**
	 * Default pixel sizes kept by the one-argument constructor; the two-argument constructor
	 * replaces them with values scaled from 7, 6, 10 and 13 dp.
	 */
	int smallMargin = 8;
	int tinyMargin = 7;
	int horizontalPadding = 10;
	int verticalPadding = 13;

	public SearchResultAdapter(Context context) {
		super(context);
	}


	public SearchResultAdapter(List<ShipLineModel> shipLines, Context context) {
		super(shipLines, context);
		this.smallMargin = PubFun.dip2px(context, 7);
		this.tinyMargin = PubFun.dip2px(context, 6);
		this.horizontalPadding = PubFun.dip2px(context, 10);
		this.verticalPadding = PubFun.dip2px(context, 13);
	}

	public void setShipLines(List<ShipLineModel> shipLines) {
		// Stores the caller's list itself as the items rather than a copy.
		this.items = shipLines;
		notifyDataSetChanged();
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_ship_city_search_new_item, null);
			holder = new CityViewHolder();
			holder.cityNameView = (TextView) convertView.findViewById(R.id.tvCityName);

			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		final ShipLineModel shipLine = getItem(position);
		holder.cityNameView.setText(shipLine.from_2_to_name);
		// Letter keywords are matched in sp, but the indexes are applied to from_2_to_name, so the
		// two strings must line up character for character. For example, keyword "ab" found at sp
		// index 2 colours name characters 2 and 3 in the main colour and everything after them
		// gray. If the range runs past the end of the name, setSpan throws, the exception is
		// swallowed and the plain name set above stays.
		if(isLetters(keyword)){
			int matchStart = shipLine.sp.indexOf(keyword);
			if(matchStart!=-1){
				int matchEnd = matchStart + keyword.length();
				try {
					String line_name = shipLine.from_2_to_name;
					SpannableStringBuilder builder = new SpannableStringBuilder(line_name);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(
							AppViewUtil.getColorById(context,
									R.color.main_color));
					builder.setSpan(redSpan, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					ForegroundColorSpan greySpan = new ForegroundColorSpan(
							context.getResources().getColor(R.color.gray_6));
					builder.setSpan(greySpan, matchEnd, shipLine.from_2_to_name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					holder.cityNameView.setText(builder);
				} catch (Exception ex) {

				}
			} else {
				holder.cityNameView.setText(shipLine.from_2_to_name);
			}
		} else
			highlightText("", shipLine.from_2_to_name, holder.cityNameView);

		return convertView;
	}

	/**
	 * Builds a 1px full-width line in the line colour with the given left margin, and makes it
	 * non-clickable.
	 */
	private View createDivider(int margin) {
		View divider = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = margin;
		divider.setLayoutParams(params);
		divider.setBackgroundColor(context.getResources().getColor(R.color.line_color));
		divider.setClickable(false);
		return divider;
	}

	/**
	 * Colours the first occurrence of keyword in the main colour and the rest of the text after it
	 * gray, e.g. keyword "-" in "A-B" colours index 1 and grays index 2. With no match the plain
	 * text is shown, and for letter-only keywords it does nothing because getView handles those.
	 */
	private void highlightText(String pinyin, String text, TextView textView) {
		if(!isLetters(keyword)){
			int matchStart = text.indexOf(keyword);
			if(matchStart!=-1) {
				SpannableStringBuilder builder = new SpannableStringBuilder(text);
				int matchEnd = matchStart + keyword.length();
				ForegroundColorSpan redSpan = new ForegroundColorSpan(
						AppViewUtil.getColorById(context,
								R.color.main_color));
				builder.setSpan(redSpan, matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ForegroundColorSpan greySpan = new ForegroundColorSpan(
						context.getResources().getColor(R.color.gray_6));
				builder.setSpan(greySpan, matchEnd, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				textView.setText(builder);
			} else {
				textView.setText(text);
			}
		}
	}

	/**
	 * Shows "station - code", or just the station when code is null or empty, padded left, top and
	 * bottom; a click passes only the station to the listener, if one is set.
	 */
	private TextView createTagView(final String station, final String code, int textId, int styleId, Context context) {
		TextView textView = new TextView(context);
		textView.setTextAppearance(context, styleId);
		textView.setTextColor(context.getResources().getColor(textId));
		textView.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
		String name = StringUtil.emptyOrNull(code) ? station : station + " - " + code;
		textView.setText(name);
		textView.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTagClick(station);
				}

			}
		});
		return textView;
	}

	private class CityViewHolder {
		public TextView cityNameView;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setListener(SearchAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * True only for a non-empty string made entirely of ASCII letters, e.g. "Abc" gives true,
	 * while "ab1", a space, a non-Latin character, null or "" give false.
	 */
	public static boolean isLetters(String letters) {
		boolean ret = false;
		if(!StringUtil.emptyOrNull(letters)){
			for(int i=0;i<letters.length();i++){
				char s = letters.charAt(i);
				if(!((s >= 'A' && s<= 'Z') || (s >= 'a' && s <= 'z'))){
					return false;
				} else {
					ret = true;
				}
			}
		}
		return ret;
	}

	public interface SearchAdapterListener {
		void onTagClick(String station);
	}
}
