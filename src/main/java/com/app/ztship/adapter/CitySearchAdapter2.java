/*
 * Shows country-code search results as one text row per entry and colours the part that matches
 * the current keyword. getView picks a path from the keyword. A letters-only keyword is looked up
 * in the entry's sp field, and the name is split at that index into an orange part and a grey
 * part. Any other keyword goes to bindHighlightedText, which colours each literal occurrence. The
 * keyword is shared state read on every bind.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class CitySearchAdapter2 extends BaseListAdapter<APICountryCode.CountryCode> {
	private OnCitySelectListener listener;
	public static interface OnCitySelectListener {
		public void onCitySelected(String name);
	}

	public static int MODE_PLAIN = 1;
	public static int MODE_HIGHLIGHT = 2;
	/**
	 * These are raw pixel defaults; only the constructor that takes a list replaces them with
	 * dp-converted values, so the context-only constructor keeps these numbers as pixels.
	 */
	int spacingLarge = 8, spacingSmall = 7, horizontalPadding = 10, verticalPadding = 13;

	private class SearchResultHolder {
		public TextView cityName;
	}

	private int mode = MODE_PLAIN;
	private String keyword;

	public void setData(List<APICountryCode.CountryCode> data) {
		this.items = data;
		this.notifyDataSetChanged();
	}

	public CitySearchAdapter2(Context context) {
		super(context);
	}

	public CitySearchAdapter2(List<APICountryCode.CountryCode> data, Context context) {
		super(data, context);
		this.spacingLarge = PubFun.dip2px(context, 7);
		this.spacingSmall = PubFun.dip2px(context, 6);
		this.horizontalPadding = PubFun.dip2px(context, 10);
		this.verticalPadding = PubFun.dip2px(context, 13);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_ship_city_search_new_item, null);
			holder = new SearchResultHolder();
			holder.cityName = (TextView) convertView.findViewById(R.id.tvCityName);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultHolder) convertView.getTag();
		}

		APICountryCode.CountryCode item = getItem(position);
		// The plain name is set first so that a recycled row does not keep the previous entry's
		// text when nothing matches or the substring below throws.
		holder.cityName.setText(item.from_2_to_name);

		if(isAlphabetic(keyword)){
			String fullCityName = item.from_2_to_name;
			//通过keyword查询首字母
			String sp = item.sp;
			// sp is searched, but the index found is applied to the displayed name. For name ABCD,
			// sp abcd and keyword bc, indexS is 1, so BC is orange and D is grey. An index past
			// the name's length throws inside the try, and the plain name stays.
			int indexS = sp.indexOf(keyword);
			if(indexS!=-1){
				try {
					String finalCityName = "<font color='"+"#"+"fc6e51"+"'>"
							+fullCityName.substring(indexS,indexS+keyword.length())+
							"</font><font color='"+"#"+"666666"+"'>"+
							fullCityName.substring(indexS+keyword.length(),fullCityName.length())+"</font>";
					holder.cityName.setText(Html.fromHtml(finalCityName));
				} catch (Exception e) {
				}
			}else{
				holder.cityName.setText(fullCityName);
			}
		}else {
			bindHighlightedText("",  item.from_2_to_name, holder.cityName);
		}

		return convertView;
	}

	/**
	 * Builds a full-width line one pixel high in line_color, indented by marginLeft pixels.
	 */
	private View createDivider(int marginLeft) {
		View view = new View(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		params.leftMargin = marginLeft;
		view.setLayoutParams(params);
		view.setBackgroundColor(context.getResources().getColor(R.color.line_color));
		view.setClickable(false);
		return view;
	}

	/**
	 * Returns at once for a letters-only keyword. The keyword is matched literally, and a null
	 * keyword is caught and the name shows uncoloured.
	 */
	private void bindHighlightedText(String pre, String cityName, TextView textView) {
		if(isAlphabetic(keyword))
			return;
		String content = "<font" + ">" + cityName + "</font>";
		String keyword=this.keyword;
		try {
			// String.replace colours every occurrence: keyword A in XAYA yields two orange A's.
			content = content.replace(keyword, "<font color='"+"#"+"fc6e51"+"'>" + keyword + "</font>");
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView.setText(Html.fromHtml(content));

		// A non-empty pre is shown before the name, with a " - " separator between them.
		if (StringUtil.emptyOrNull(pre)) {
			textView.setText(Html.fromHtml(content));
		} else {
			pre = "<font>" + pre + "</font>";
			textView.setText(Html.fromHtml(pre + "<font" + ">" + " - " + "</font>" + content));
		}
	}

	/**
	 * Builds a padded, clickable label that reads primary, or primary - secondary; a click reports
	 * only primaryValue, and only when a listener is set.
	 */
	private TextView createLabelView(final String primaryValue, String secondaryValue, int foregroundColorRes, int textAppearance, Context context) {
		TextView tv = new TextView(context);
		tv.setTextAppearance(context, textAppearance);
		tv.setTextColor(context.getResources().getColor(foregroundColorRes));
		tv.setPadding(horizontalPadding, verticalPadding, 0, verticalPadding);
		tv.setText(StringUtil.emptyOrNull(secondaryValue) ? primaryValue : primaryValue + " - " + secondaryValue);
		tv.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onCitySelected(primaryValue);
				}
			}
		});

		return tv;
	}

	/**
	 * Only stores the keyword; it takes effect the next time getView runs and does not refresh the
	 * list by itself.
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setListener(OnCitySelectListener data) {
		this.listener = data;
	}


	/**
	 * 判断字符串是否为字母
	 */
	public static boolean isAlphabetic(String s) {
		// True only for a string that passes the emptyOrNull check and whose every char is an
		// ASCII letter: sh gives true, while s1 or any CJK character gives false.
		if (!StringUtil.emptyOrNull(s)) {
			boolean flag=false;
			for(int i = 0; i < s.length(); i++){
				char c=s.charAt(i);
				if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
					return false;
				}
				flag = true;
			}
			return flag;
		}
		return false;
	}
}
