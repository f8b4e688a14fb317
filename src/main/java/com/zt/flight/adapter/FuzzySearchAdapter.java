/*
 * Backs an expandable list of place search results: each top-level result is a group and its
 * sub-items are that group's children. setSearchResult replaces the stored list, putting in a
 * single placeholder when there are no items; it does not notify observers, so the caller
 * refreshes the list after calling it. getGroupView and getChildView fill rows with a type label,
 * a distance and a title whose text and styling depend on the item type, and a child's title
 * depends on its parent group's type. Titles gray the name part and color the first match of the
 * latest search keyword in the main color.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightFuzzySearchItem;
import com.zt.base.model.flight.FlightFuzzySearchResult;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票城市、机场搜索适配器
 */
public class FuzzySearchAdapter extends BaseExpandableListAdapter {
    /**
     * Placeholder shown as the only group when a search has no items. Its type, -1000, matches no
     * case in the type switches, so it gets no label, the default label background, its plain name
     * as title and the gray row background.
     */
    private static final FlightFuzzySearchItem NO_RESULT_ITEM;

    static {
        NO_RESULT_ITEM = new FlightFuzzySearchItem();
        NO_RESULT_ITEM.setName("没有结果");
        NO_RESULT_ITEM.setType(-1000);
    }

    private final Context context;
    /**
     * Drawable for the type label: nearbyBackgroundRes for types 3, 4, 5 and any unknown type,
     * subItemBackgroundRes for types 0, 1 and 2.
     */
    private final int subItemBackgroundRes;
    private final int nearbyBackgroundRes;
    private final LayoutInflater inflater;
    private final List<FlightFuzzySearchItem> items = new ArrayList<>();

    private final int mainColor;
    private final int grayColor;

    /**
     * Taken from the latest non-null search result and used by highlightKeyword; a null result
     * leaves the previous keyword in place.
     */
    private String keyword;

    /**
     * One span instance per color, reused for every title this adapter builds.
     */
    private final ForegroundColorSpan mainColorSpan;
    private final ForegroundColorSpan grayColorSpan;

    /**
     * Colors and spans are resolved once here from the context's resources, so every row uses the
     * values read at construction.
     */
    public FuzzySearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        nearbyBackgroundRes = R.drawable.bg_ty_green_zx_blue_four_oval;
        subItemBackgroundRes = R.drawable.bg_orange_four_oval;

        grayColor = ResourcesCompat.getColor(context.getResources(), R.color.gray_4, null);
        mainColor = AppViewUtil.getColorById(context, R.color.main_color);

        grayColorSpan = new ForegroundColorSpan(grayColor);
        mainColorSpan = new ForegroundColorSpan(mainColor);
    }

    public void setSearchResult(FlightFuzzySearchResult result) {
        // When PatchDispatcher.getPatch(3278, n) returns an object, the call is handed to it and the body below is
        // skipped; every method in this class follows that pattern.
        if (PatchDispatcher.getPatch(3278, 1) != null) {
            PatchDispatcher.getPatch(3278, 1).dispatch(1, new Object[]{result}, this);
            return;
        }
        // Clearing first makes each search replace rather than extend the list, including any
        // earlier placeholder.
        clearItems();
        List<FlightFuzzySearchItem> newItems = null;
        if (null != result) {
            newItems = result.getItems();
            keyword = result.getKeyword();
        }

        // When PubFun.isEmpty reports no items, the placeholder becomes the only group.
        if (PubFun.isEmpty(newItems)) {
            items.add(NO_RESULT_ITEM);
        } else {
            items.addAll(newItems);
        }
    }

    public void clearItems() {
        if (PatchDispatcher.getPatch(3278, 2) != null) {
            PatchDispatcher.getPatch(3278, 2).dispatch(2, new Object[0], this);
            return;
        }
        items.clear();
    }

    @Override
    public int getGroupCount() {
        // Zero before the first setSearchResult or after clearItems; after setSearchResult at
        // least one, since a result without items adds the placeholder.
        return PatchDispatcher.getPatch(3278, 3) != null ? ((Integer) PatchDispatcher.getPatch(3278, 3).dispatch(3, new Object[0], this)).intValue()
                : items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group item's own sub-item list, which getChildItem
        // then indexes by childPosition.
        return PatchDispatcher.getPatch(3278, 4) != null ? ((Integer) PatchDispatcher.getPatch(3278, 4)
                .dispatch(4, new Object[]{new Integer(groupPosition)}, this)).intValue()
                : items.get(groupPosition).getSubItems().size();
    }

    public FlightFuzzySearchItem getGroupItem(int groupPosition) {
        return PatchDispatcher.getPatch(3278, 5) != null ? (FlightFuzzySearchItem) PatchDispatcher.getPatch(3278, 5)
                .dispatch(5, new Object[]{new Integer(groupPosition)}, this) : items.get(groupPosition);
    }

    public FlightFuzzySearchItem getChildItem(int groupPosition, int childPosition) {
        // The cast assumes each sub-item list holds FlightFuzzySearchItem entries.
        return PatchDispatcher.getPatch(3278, 6) != null ? (FlightFuzzySearchItem) PatchDispatcher.getPatch(3278, 6).dispatch(6, new Object[]{new Integer(
                groupPosition), new Integer(childPosition)}, this)
                : (FlightFuzzySearchItem) getGroupItem(groupPosition).getSubItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return PatchDispatcher.getPatch(3278, 7) != null ? ((Long) PatchDispatcher.getPatch(3278, 7)
                .dispatch(7, new Object[]{new Integer(groupPosition)}, this)).longValue()
                : groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so a child id repeats in every
        // group and no id is kept across data changes.
        return PatchDispatcher.getPatch(3278, 8) != null ? ((Long) PatchDispatcher.getPatch(3278, 8).dispatch(8,
                new Object[]{new Integer(groupPosition), new Integer(childPosition)}, this)).longValue()
                : childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return PatchDispatcher.getPatch(3278, 9) != null ? ((Boolean) PatchDispatcher.getPatch(3278, 9).dispatch(9, new Object[0],
                this)).booleanValue() : false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (PatchDispatcher.getPatch(3278, 10) != null) {
            return (View) PatchDispatcher.getPatch(3278, 10).dispatch(10, new Object[]{new Integer(groupPosition),
                    new Byte(isExpanded ? (byte) 1 : (byte) 0), convertView, parent}, this);
        }
        // A recycled view is reused as is; every field below is set on each call, so nothing from
        // the group it showed before remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_fuzzy_search_group, parent, false);
        }

        FlightFuzzySearchItem group = getGroupItem(groupPosition);
        CharSequence typeLabel = getGroupTypeLabel(group);

        TextView typeLabelView = (TextView) convertView.findViewById(R.id.fuzzy_search_type_tag);

        // bg
        typeLabelView.setBackgroundResource(getGroupBackground(group));

        // label
        if (TextUtils.isEmpty(typeLabel)) {
            // An empty label, returned for types with no label case, hides the tag instead of
            // showing a blank badge.
            typeLabelView.setVisibility(View.GONE);
        } else {
            typeLabelView.setVisibility(View.VISIBLE);
            typeLabelView.setText(typeLabel);
        }

        // distance
        AppViewUtil.setText(convertView, R.id.fuzzy_search_distance, formatDistance(group));
        // title
        AppViewUtil.setText(convertView, R.id.fuzzy_search_airport_name, getGroupTitle(group));

        // bg color
        if (isCityAirportItem(group)) {
            // City and airport groups with a city name get a white row; every other group, the
            // placeholder included, gets the gray_fa background.
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(ResourcesCompat.getColor(context.getResources(),
                    R.color.gray_fa, null));
        }

        return convertView;
    }

    CharSequence getGroupTypeLabel(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 11) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 11).dispatch(11, new Object[]{item}, this);
        }
        // Types 4 and 5 share the city label; any type without a case, such as the placeholder's,
        // returns the empty string.
        switch (item.getType()) {
            case 2:
                return "省份";
            case 1:
                return "国家";
            case 0:
                return "景点";
            case 4:
            case 5:
                return "城市";

            case 3:
            return "机场";
        }
        return "";
    }

    int getGroupBackground(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(3278, 12).dispatch(12, new Object[]{item}, this)).intValue();
        }
        switch (item.getType()) {
            case 4:
            case 5:
            case 3:
                return nearbyBackgroundRes;

            case 0:
            case 1:
            case 2:
                return subItemBackgroundRes;
        }
        return nearbyBackgroundRes;
    }

    CharSequence getGroupTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 13) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 13).dispatch(13, new Object[]{item}, this);
        }
        // Types 4 and 5 share formatCityTitle, and type 2 reaches formatNameWithCountry through
        // formatCountryTitle; unknown types fall back to the unstyled name.
        switch (item.getType()) {
            case 1:
                return formatNameOnly(item);

            case 3:
                return formatAirportTitle(item);
            case 4:
            case 5:
                return formatCityTitle(item);

            case 0:
                return formatNameWithCountry(item);
            case 2:
                return formatCountryTitle(item);
        }
        return item.getName();
    }

    void highlightKeyword(SpannableStringBuilder builder, String tag) {
        if (PatchDispatcher.getPatch(3278, 14) != null) {
            PatchDispatcher.getPatch(3278, 14).dispatch(14, new Object[]{builder, tag}, this);
            return;
        }
        // Only the first occurrence is colored. tag must start at offset 0 of builder, since its
        // index is used directly as a span position. Example: tag "Abc Def" with keyword "Def"
        // gives index 4 and end 7, so builder characters 4 to 6 take the main color.
        int index = tag.indexOf(keyword);
        if (index >= 0) {
            int end = keyword.length() + index;
            builder.setSpan(mainColorSpan, index, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    CharSequence formatNameWithCountry(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 15) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 15).dispatch(15, new Object[]{item}, this);
        }
        StringBuilder text = new StringBuilder();

        String name = item.getName();
        // The text is the name, a space and the country; only the name range is grayed and
        // searched for the keyword, so a match inside the country is not colored.
        text.append(name).append(" ").append(item.getCountry());

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // gray
        ssb.setSpan(grayColorSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, name);
        return ssb;
    }

    CharSequence formatNameOnly(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 16) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 16).dispatch(16, new Object[]{item}, this);
        }
        // Gray covers the whole name, since the name is the entire text.
        String name = item.getName();
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        // gray
        ssb.setSpan(grayColorSpan, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, name);
        return ssb;
    }

    CharSequence formatCountryTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 17) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 17).dispatch(17, new Object[]{item}, this);
        }
        // Type 2 groups use the same name-plus-country layout as type 0.
        return formatNameWithCountry(item);
    }

    CharSequence formatAirportTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 18) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 18).dispatch(18, new Object[]{item}, this);
        }
        StringBuilder text = new StringBuilder();
        // text holds the city and airport name, and suffix appends country and airport code for
        // display. Example: city "Aa" and airport "Bb" give text "Aa Bb", so characters 0 to 4
        // turn gray and the keyword is sought only there, never in the country or code.
        text.append(item.getCityName()).append(" ").append(item.getAirportName());

        StringBuilder suffix = new StringBuilder(text);
        suffix.append(" ").append(item.getCountry()).append(" ").append(item.getAirportCode());

        SpannableStringBuilder ssb = new SpannableStringBuilder(suffix);
        // gray
        ssb.setSpan(grayColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, text.toString());
        return ssb;
    }

    CharSequence formatCityTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 19) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 19).dispatch(19, new Object[]{item}, this);
        }
        StringBuilder text = new StringBuilder();

        String cityName = item.getCityName();
        // Only cityName is grayed and searched; country and city code follow in the default color.
        text.append(cityName).append(" ").append(item.getCountry()).append(" ")
                .append(item.getCityCode());

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // gray
        ssb.setSpan(grayColorSpan, 0, cityName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, cityName);
        return ssb;
    }

    CharSequence formatDistance(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 20) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 20).dispatch(20, new Object[]{item}, this);
        } else if (item.getDistance() <= 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            // 距离不换单位，一直按KM显示
            sb.append(PubFun.subZeroAndDot(item.getDistance())).append("KM");
            return sb;
        }
    }

    public boolean isCityAirportItem(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3278, 21).dispatch(21, new Object[]{item}, this)).booleanValue();
        }
        int type = item.getType();
        // Types 3, 4 and 5 qualify only with a non-empty city name, so such an item without one
        // still gets the gray group background.
        if (type == 3 || type == 5 || type == 4) {
            if (!TextUtils.isEmpty(item.getCityName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3278, 22) != null) {
            return (View) PatchDispatcher.getPatch(3278, 22).dispatch(22, new Object[]{new Integer(groupPosition),
                    new Integer(childPosition), new Byte(isLastChild ? (byte) 1 : (byte) 0),
                    convertView, parent}, this);
        }
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_item_fuzzy_search_child, parent, false);
        }

        FlightFuzzySearchItem parentItem = getGroupItem(groupPosition);
        FlightFuzzySearchItem childItem = getChildItem(groupPosition, childPosition);

        // The nearby tag and the sub-item tag are mutually exclusive: exactly one of the two is
        // visible in each child row.
        boolean isNearby = childItem.isNearby();
        AppViewUtil.setVisibility(convertView, R.id.fuzzy_search_type_nearby_tag,
                (isNearby ? View.VISIBLE : View.GONE));
        AppViewUtil.setVisibility(convertView, R.id.fuzzy_search_sub_item_tag,
                (isNearby ? View.GONE : View.VISIBLE));

        // distance
        AppViewUtil.setText(convertView, R.id.fuzzy_search_child_distance,
                formatDistance(childItem));
        // 子item的类型是根据分组item的type来决定的
        AppViewUtil.setText(convertView, R.id.fuzzy_search_child_airport_name,
                getChildTitle(parentItem.getType(), childItem));

        return convertView;
    }

    CharSequence getChildTitle(int type, FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 23) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 23).dispatch(23, new Object[]{new Integer(type), item}, this);
        }
        // Types 0, 3, 4 and 5 all end in formatChildAirportTitle and types 1 and 2 in
        // formatChildCityTitle; any other type shows the child's plain name.
        switch (type) {
            case 1:
                return formatChildCityTitle(item);

            case 3:
                return formatChildAirportOnly(item);

            case 4:
            case 5:
                return formatChildDefault(item);

            case 0:
                return formatChildAirportTitle(item);
            case 2:
                return formatChildCityOnly(item);
        }
        return item.getName();
    }

    CharSequence formatChildAirportTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 24) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 24).dispatch(24, new Object[]{item}, this);
        }
        // Like formatAirportTitle but without the country: city, airport name and code, with only
        // the city and airport part grayed and searched for the keyword.
        StringBuilder text = new StringBuilder();
        text.append(item.getCityName()).append(" ").append(item.getAirportName());

        StringBuilder suffix = new StringBuilder(text);
        suffix.append(" ").append(item.getAirportCode());

        SpannableStringBuilder ssb = new SpannableStringBuilder(suffix);
        // gray
        ssb.setSpan(grayColorSpan, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, text.toString());
        return ssb;
    }

    CharSequence formatChildCityTitle(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 25) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 25).dispatch(25, new Object[]{item}, this);
        }
        StringBuilder text = new StringBuilder();

        String cityName = item.getCityName();
        // Shows city name and city code; the gray span and the keyword search cover the city name
        // alone.
        text.append(cityName).append(" ").append(item.getCityCode());

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // gray
        ssb.setSpan(grayColorSpan, 0, cityName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // main color
        highlightKeyword(ssb, cityName);
        return ssb;
    }

    CharSequence formatChildCityOnly(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 26) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 26).dispatch(26, new Object[]{item}, this);
        }
        // Type 2 children share the type 1 layout.
        return formatChildCityTitle(item);
    }

    CharSequence formatChildAirportOnly(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 27) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 27).dispatch(27, new Object[]{item}, this);
        }
        return formatChildAirportTitle(item);
    }

    CharSequence formatChildDefault(FlightFuzzySearchItem item) {
        if (PatchDispatcher.getPatch(3278, 28) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3278, 28).dispatch(28, new Object[]{item}, this);
        }
        return formatChildAirportTitle(item);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable unless a patch returns otherwise.
        return PatchDispatcher.getPatch(3278, 29) != null ? ((Boolean) PatchDispatcher.getPatch(3278, 29).dispatch(29, new Object[]{new Integer(groupPosition),
                new Integer(childPosition)}, this)).booleanValue()
                : true;
    }
}
