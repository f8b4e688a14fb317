/*
 * Shows each route entry as one text row with its from_2_to_name and colors the part that matches
 * a search keyword. For a keyword made only of letters, the code finds it in the entry's sp field
 * and colors the same character span of the name. Any other keyword is colored by plain text
 * replacement. The keyword comes through setKeyword and is read on every getView, so the list must
 * be redrawn after it changes.
 */
package com.app.ztship.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.model.apiAirLinesInfo.APIAirLine;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class CitySearchAdapter extends BaseListAdapter<APIAirLine.AirInfo> {

    public static int MODE_PLAIN = 1;//列表空间无分组
    public static int MODE_PINYIN = 2;//列表空间分组展示

    public interface CitySelectListener {
        void onCitySelected(String name);
    }

    private CitySelectListener listener;
    private String keyword;//高亮显示的关键字
    private int mode = MODE_PLAIN;
    int smallGap = 8;
    int tinyGap = 7;
    int paddingH = 10;
    int paddingV = 13;

    public CitySearchAdapter(Context context) {
        super(context);
    }
    public CitySearchAdapter(List<APIAirLine.AirInfo> items, Context context) {
        super(items, context);
        // Only this constructor converts the gaps and paddings from dp to pixels; the context-only
        // one keeps the field defaults as raw pixels.
        smallGap = PubFun.dip2px(context, 7);
        tinyGap = PubFun.dip2px(context, 6);
        paddingH = PubFun.dip2px(context, 10);
        paddingV = PubFun.dip2px(context, 13);
    }

    public void setData(List<APIAirLine.AirInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityHolder cityHolder;
        // A new row is inflated, with its holder stored as the tag, only when convertView is null;
        // a recycled row gives its holder back through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ship_city_search_new_item, null);// 从布局文件中获取Item布局

            cityHolder = new CityHolder();

            cityHolder.nameText = (TextView) convertView.findViewById(R.id.tvCityName);
            convertView.setTag(cityHolder);// 将布局文件与适配器关联 将ViewHodler类与item布局关联
        } else {
            cityHolder = (CityHolder) convertView.getTag(); // 重新获取item布局
        }
        final APIAirLine.AirInfo city = getItem(position);
        cityHolder.nameText.setText(city.from_2_to_name);

        if (isAlphabetic(keyword)) {//关键字是字母
            // The index found in sp is reused as a position in the name, so each letter of sp must
            // line up with one character of the name. The match is case-sensitive. Example: sp
            // "shh" with keyword "hh" gives index 1, which colors the name's second and third
            // characters.
            int index = city.sp.indexOf(keyword);//截取关键字在城市首字母缩写的位置
            if (index != -1) {
                // If sp runs longer than the name, a substring call throws, and the catch leaves
                // the plain name set earlier.
                try {
                    String strFont = "<font color='#666666'>" + city.from_2_to_name.substring(0, index) + "</font>";
                    strFont += "<font color='#fc6e51'>" + city.from_2_to_name.substring(index, index + keyword.length()) + "</font>";
                    strFont += "<font color='#666666'>" + city.from_2_to_name.substring(index + keyword.length(), city.from_2_to_name.length()) + "</font>";
                    cityHolder.nameText.setText(Html.fromHtml(strFont));
                } catch (Exception e) {
                }
            } else {
                cityHolder.nameText.setText(city.from_2_to_name);
            }
        } else {
            // A null or non-letter keyword is colored by text replacement, with no abbreviation
            // prefix.
            setHighlightedText("", city.from_2_to_name, cityHolder.nameText);
        }
        return convertView;
    }

    /**
     * Builds a one-pixel-high, full-width view in the line color, indented leftGap pixels from the
     * left.
     */
    private View createDivider(int leftGap) {
        View view = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = leftGap;
        view.setLayoutParams(params);
        view.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        view.setClickable(false);
        return view;
    }

    /**
     * Does nothing for a letter-only keyword. Otherwise it wraps the name in a font tag, colors
     * the keyword matches and parses the result as HTML, adding the abbreviation and " - " in
     * front when abbr is not empty.
     */
    private void setHighlightedText(String abbr, String name, TextView tv) {
        if (!isAlphabetic(keyword)) {
            String nameText = "<font>" + name + "</font>";
            try {
                // replace treats the keyword as literal text and colors every occurrence. A null
                // keyword is caught, leaving the name unhighlighted.
                nameText = nameText.replace(keyword, "<font color='#fc6e51'>" + keyword + "</font>");
            } catch (Exception e) {
                e.printStackTrace();
            }

            tv.setText(Html.fromHtml(nameText));

            if (StringUtil.emptyOrNull(abbr)) {
                tv.setText(Html.fromHtml(nameText));
            } else {
                tv.setText(Html.fromHtml("<font>" + abbr + "</font><font> - </font>" + nameText));
            }
        }
    }

    /**
     * 创建城市点击视图
     *
     * @param name      名称
     * @param abbr      简写
     * @param colorId   颜色ID
     * @param styleId   样式ID
     * @param _ctx      上下文
     */
    private TextView createCityView(final String name, String abbr, int colorId, int styleId, Context _ctx) {
        // The view shows "name - abbr", or just the name when abbr is empty. A click passes only
        // the name, and does nothing while no listener is set.
        TextView tv = new TextView(_ctx);

        tv.setTextAppearance(_ctx, styleId);
        tv.setTextColor(_ctx.getResources().getColor(colorId));
        tv.setPadding(paddingH, paddingV, 0, paddingV);
        tv.setText(StringUtil.emptyOrNull(abbr) ? name : name + " - " + abbr);
        tv.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onCitySelected(name);
            }
        });
        return tv;
    }

    public void setKeyword(String key) {
        keyword = key;
    }

    /**
     * @param mode 1：纯列表模式， 2：字母分组模式
     * @Desc 设置列表工作模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(CitySelectListener l) {
        listener = l;
    }

    /**
     * True only for a non-empty string made wholly of ASCII letters: "sh" is true, while "sh1" or
     * "s h" is false.
     */
    public static boolean isAlphabetic(String s) {
        if (StringUtil.emptyOrNull(s))
            return false;

        for (int i = 0; i < s.length(); i++) {
            if (!((s.charAt(i) >= 'A' && s.charAt(i) <= 'Z') || (s.charAt(i) >= 'a' && s.charAt(i) <= 'z'))) {
                return false;
            }
        }

        return true;
    }

    private class CityHolder {
        public TextView nameText;
    }
}
