/*
 * Shows city search results: one row per city with its province and its stations, with the search
 * keyword highlighted in the names. The keyword and mode should be set before the list is drawn,
 * since getView reads both on every bind. In MODE_GROUPED, a city with more than three stations
 * shows the first three and hides the rest behind a more text until it is tapped; the expansion is
 * kept on the CityModel through setSelected. In flat mode all stations show at once. Each station
 * row is a TextView built in code and followed by a divider, and tapping it passes the city and
 * station names to the OnStationClickListener.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityStationModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.List;

public class CitySearchAdapter extends BaseListAdapter<CityModel> {
    private OnStationClickListener listener;
    /**
     * Held as a hex color string because it is spliced into an HTML font tag; setHighlightColor
     * converts an int color into this form.
     */
    private String highlightColor = "#fc6e51";
    private String keyword;
    private int mode = MODE_GROUPED;

    /**
     * These pixel values stay as set here when the context-only constructor runs; the list
     * constructor replaces them with dip conversions.
     */
    int smallPadding = 8;
    int tinyPadding = 7;
    int leftPadding = 10;
    int verticalPadding = 13;

    /**
     * Values for setMode. getView treats any value other than MODE_GROUPED as the flat layout.
     */
    public static int MODE_GROUPED = 1;
    public static int MODE_FLAT = 2;

    /**
     * Leaves the padding fields at their pixel defaults, unlike the list constructor.
     */
    public CitySearchAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the inherited items reference with the given list, without copying it, and redraws.
     */
    public void setData(List<CityModel> data) {
        if (PatchDispatcher.getPatch(399, 1) != null) {
            PatchDispatcher.getPatch(399, 1).dispatch(1, new Object[]{data}, this);
        } else {
            items = data;
            notifyDataSetChanged();
        }
    }

    public CitySearchAdapter(List<CityModel> data, Context context) {
        super(data, context);

        // Paddings are converted from dip to pixels for this screen, so station rows keep the same
        // physical size on every density.
        smallPadding = PubFun.dip2px(context, 7.0F);
        tinyPadding = PubFun.dip2px(context, 6.0F);
        leftPadding = PubFun.dip2px(context, 10.0F);
        verticalPadding = PubFun.dip2px(context, 13.0F);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(399, 2) != null) {
            return (View) PatchDispatcher.getPatch(399, 2).dispatch(2, new Object[]{new Integer(position), convertView, parent}, this);
        }

        ViewHolder2 holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_bus_city_search_new_item, null);
            holder = new ViewHolder2();
            holder.cityName = (TextView) convertView.findViewById(R.id.tvCityName);
            holder.provinceName = (TextView) convertView.findViewById(R.id.tvProvinceName);
            holder.first3Cities = (LinearLayout) convertView.findViewById(R.id.layFirst3Cities);
            holder.after3Cities = (LinearLayout) convertView.findViewById(R.id.layAfter3AllCities);
            holder.moreText = (TextView) convertView.findViewById(R.id.tvMorder);
            holder.moreLine = convertView.findViewById(R.id.moreLine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        final CityModel model = getItem(position);
        // An all-letter keyword is matched against the spelled name. Any other keyword goes
        // through setHighlightedText with an empty city name, so the name is shown alone with
        // keyword matches colored.
        boolean isEnglish = isAlphabetic(keyword);
        holder.cityName.setText(model.getNm());
        holder.provinceName.setText(model.getPv());

        if (isEnglish) {
            // the keyword is looked up in the spelled name; the same span of the city name is highlighted
            int startIndex = model.getSp().indexOf(keyword);
            // For example, index 0 with a two-letter keyword colors the first two characters of
            // the name and shows the rest grey. If the substrings throw, the plain name set
            // earlier stays.
            if (startIndex != -1) {
                try {
                    String text =
                            "<font color='#fc6e51'>" + model.getNm().substring(startIndex, startIndex + keyword.length()) + "</font>" +
                                    "<font color='#666666'>" + model.getNm().substring(startIndex + keyword.length(), model.getNm().length()) + "</font>";
                    holder.cityName.setText(Html.fromHtml(text));
                } catch (Exception e) {
                }
            } else {
                holder.cityName.setText(model.getNm());
            }
        } else {
            setHighlightedText("", model.getNm(), holder.cityName);
        }

        final LinearLayout after3Layout = holder.after3Cities;
        final TextView moreText = holder.moreText;
        final View moreLine = holder.moreLine;
        holder.moreText.setText("更多 " + model.getNm() + " 出发车站...");
        List<CityStationModel> extendCities = model.getSl();

        if (mode == MODE_GROUPED) {
            // Both station containers are emptied before refilling because a recycled row still
            // holds the previous city's station views.
            if (!PubFun.isEmpty(extendCities)) {
                holder.moreText.setVisibility(View.VISIBLE);
                holder.moreLine.setVisibility(View.VISIBLE);
                holder.after3Cities.setVisibility(View.VISIBLE);
                holder.first3Cities.setVisibility(View.VISIBLE);
                holder.first3Cities.removeAllViews();
                holder.after3Cities.removeAllViews();

                // For example, five stations put indices 0 to 2 in first3Cities and 3 to 4 in
                // after3Cities. Three or fewer all go into first3Cities, with the more text
                // hidden.
                if (extendCities.size() > 3) {
                    addStations(holder.first3Cities, extendCities, model, 0, 3);
                    addStations(holder.after3Cities, extendCities, model, 3, extendCities.size());

                    // Expansion state lives on the CityModel, not the row, so a recycled row shows
                    // each city expanded or collapsed as it was left.
                    if (!model.isSelected()) {
                        holder.after3Cities.setVisibility(View.GONE);
                        moreText.setVisibility(View.VISIBLE);
                        moreLine.setVisibility(View.VISIBLE);
                    } else {
                        holder.after3Cities.setVisibility(View.VISIBLE);
                        moreText.setVisibility(View.GONE);
                        moreLine.setVisibility(View.GONE);
                    }

                    holder.moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            if (PatchDispatcher.getPatch(400, 1) != null) {
                                PatchDispatcher.getPatch(400, 1).dispatch(1, new Object[]{arg0}, this);
                            } else {
                                // Marking the model selected keeps the city expanded when its row
                                // is rebound after scrolling. The views are switched here
                                // directly, without redrawing the list.
                                model.setSelected(true);
                                moreText.setVisibility(View.GONE);
                                moreLine.setVisibility(View.GONE);
                                after3Layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    moreText.setVisibility(View.GONE);
                    moreLine.setVisibility(View.GONE);
                    after3Layout.setVisibility(View.GONE);

                    addStations(holder.first3Cities, extendCities, model, 0, extendCities.size());
                }
            } else {
                moreText.setVisibility(View.GONE);
                moreLine.setVisibility(View.GONE);
                after3Layout.setVisibility(View.GONE);
                holder.first3Cities.setVisibility(View.GONE);
                holder.first3Cities.removeAllViews();
                holder.after3Cities.removeAllViews();
            }
        } else {
            // Flat mode: every station goes into first3Cities, and the more controls and
            // after3Cities stay hidden.
            holder.moreText.setVisibility(View.GONE);
            holder.moreLine.setVisibility(View.GONE);
            holder.after3Cities.setVisibility(View.GONE);
            holder.first3Cities.removeAllViews();
            if (PubFun.isEmpty(extendCities)) {
                holder.first3Cities.setVisibility(View.GONE);
            } else {
                holder.first3Cities.setVisibility(View.VISIBLE);
                addStations(holder.first3Cities, extendCities, model, 0, extendCities.size());
            }
        }

        return convertView;
    }

    /**
     * Adds one station row and one divider for each index in the half-open range from start to
     * end, so end must not exceed the list size. Returns the same layout it was given.
     */
    private LinearLayout addStations(LinearLayout layout, List<CityStationModel> stations, CityModel cityModel, int start, int end) {
        if (PatchDispatcher.getPatch(399, 3) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(399, 3).dispatch(3, new Object[]{layout, stations, cityModel, new Integer(start), new Integer(end)}, this);
        }

        for (int i = start; i < end; i++) {
            CityStationModel station = stations.get(i);
            addStationItem(layout, cityModel.getNm(), station.getNm(), R.color.gray_6, smallPadding, leftPadding);
        }
        return layout;
    }

    private void addStationItem(LinearLayout layout, String cityName, String stationName, int greyTextColor, int textStyle, int leftPadding) {
        if (PatchDispatcher.getPatch(399, 4) != null) {
            PatchDispatcher.getPatch(399, 4).dispatch(4, new Object[]{layout, cityName, stationName, new Integer(greyTextColor), new Integer(textStyle), new Integer(leftPadding)}, this);
            return;
        }

        // The view's text is first set plain. setHighlightedText then replaces it with markup only
        // for a non-alphabetic keyword, so an all-letter keyword leaves the city - station text
        // unhighlighted.
        TextView view = createStationView(cityName, stationName, greyTextColor, textStyle, context);
        setHighlightedText(cityName, stationName, view);

        layout.addView(view);
        layout.addView(createDivider(leftPadding));
    }

    private View createDivider(int leftPadding) {
        if (PatchDispatcher.getPatch(399, 5) != null) {
            return (View) PatchDispatcher.getPatch(399, 5).dispatch(5, new Object[]{new Integer(leftPadding)}, this);
        }
        View divider = new View(context);
        // The divider is one pixel tall, spans the width and is indented by leftPadding. It is not
        // clickable, so taps land only on station rows.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = leftPadding;
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(context.getResources().getColor(R.color.line_color));
        divider.setClickable(false);
        return divider;
    }

    private void setHighlightedText(String cityName, String stationName, TextView tvStation) {
        if (PatchDispatcher.getPatch(399, 6) != null) {
            PatchDispatcher.getPatch(399, 6).dispatch(6, new Object[]{cityName, stationName, tvStation}, this);
            return;
        }
        // For an alphabetic keyword nothing changes, and the view keeps its current text.
        // Otherwise each occurrence of the keyword in the station name is wrapped in a font tag of
        // highlightColor; e.g. keyword 12 in Gate 12 colors only the 12.
        if (!isAlphabetic(keyword)) {
            String html = "<font>" + stationName + "</font>";
            try {
                html = html.replace(keyword, "<font color='" + highlightColor + "'>" + keyword + "</font>");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvStation.setText(Html.fromHtml(html));
            // A non-empty city name goes before the station as city - station, matching the plain
            // text from createStationView; the keyword is highlighted only in the station part.
            if (StringUtil.emptyOrNull(cityName)) {
                tvStation.setText(Html.fromHtml(html));
            } else {
                tvStation.setText(Html.fromHtml(
                        "<font>" + cityName + "</font>" +
                                "<font> - </font>" + html));
            }
        }
    }

    private TextView createStationView(final String cityName, final String stationName, int greyTextColor, int textStyle, Context context) {
        if (PatchDispatcher.getPatch(399, 7) != null) {
            return (TextView) PatchDispatcher.getPatch(399, 7).dispatch(7, new Object[]{cityName, stationName, new Integer(greyTextColor), new Integer(textStyle), context}, this);
        }

        TextView tvItem = new TextView(context);
        tvItem.setTextAppearance(context, textStyle);
        tvItem.setTextColor(context.getResources().getColor(greyTextColor));
        // There is no right padding, and the left padding matches the divider indent so the text
        // and the line align.
        tvItem.setPadding(leftPadding, verticalPadding, 0, verticalPadding);
        // An empty or null station name shows the city alone; otherwise the text is city -
        // station.
        tvItem.setText(StringUtil.emptyOrNull(stationName) ? cityName : (cityName + " - " + stationName));
        tvItem.setBackgroundResource(R.drawable.btn_white_gray_no_oval);
        // The click reports the names captured when the view was made. It reads listener at click
        // time, so a listener set later still receives clicks.
        tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (PatchDispatcher.getPatch(401, 1) != null) {
                    PatchDispatcher.getPatch(401, 1).dispatch(1, new Object[]{arg0}, this);
                } else {
                    if (listener != null) {
                        listener.onItemClick(cityName, stationName);
                    }
                }
            }
        });
        return tvItem;
    }

    private class ViewHolder2 {
        public TextView cityName;
        public TextView provinceName;
        public TextView moreText;
        public LinearLayout first3Cities;
        public LinearLayout after3Cities;
        public View moreLine;
    }

    /**
     * Like setMode and setHighlightColor, this only takes effect at the next getView, so rows
     * already shown need notifyDataSetChanged.
     */
    public void setKeyword(String keyword) {
        if (PatchDispatcher.getPatch(399, 8) != null) {
            PatchDispatcher.getPatch(399, 8).dispatch(8, new Object[]{keyword}, this);
        } else {
            this.keyword = keyword;
        }
    }

    public void setMode(int mode) {
        if (PatchDispatcher.getPatch(399, 9) != null) {
            PatchDispatcher.getPatch(399, 9).dispatch(9, new Object[]{new Integer(mode)}, this);
        } else {
            this.mode = mode;
        }
    }

    /**
     * Converted by UiUtil.toHexColor into the string spliced into markup. Only station
     * highlighting uses it; the city-name highlight uses a fixed color.
     */
    public void setHighlightColor(int color) {
        if (PatchDispatcher.getPatch(399, 10) != null) {
            PatchDispatcher.getPatch(399, 10).dispatch(10, new Object[]{new Integer(color)}, this);
        } else {
            this.highlightColor = UiUtil.toHexColor(color);
        }
    }

    public void setListener(OnStationClickListener listener) {
        if (PatchDispatcher.getPatch(399, 11) != null) {
            PatchDispatcher.getPatch(399, 11).dispatch(11, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    public interface OnStationClickListener {
        void onItemClick(String cityName, String stationName);
    }


    /**
     * True only when s is non-empty and every character is an ASCII letter from A to Z or a to z.
     * For example, Beijing gives true, while bei jing gives false because the space returns false
     * at once.
     */
    public static boolean isAlphabetic(String s) {
        if (PatchDispatcher.getPatch(399, 12) != null) {
            // The method is static, so the patch is dispatched with no instance.
            return ((Boolean) PatchDispatcher.getPatch(399, 12).dispatch(12, new Object[]{s}, null)).booleanValue();
        } else if (StringUtil.emptyOrNull(s)) {
            return false;
        } else {
            boolean result = false;

            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if ((c >= 65 && c <= 90) || (c >= 97 && c <= 122)) {
                    result = true;
                } else {
                    return false;
                }
            }

            return result;
        }
    }
}
