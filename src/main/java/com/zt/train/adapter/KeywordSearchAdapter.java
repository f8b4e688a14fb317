/*
 * Shows keyword search results as a RecyclerView list in which placeholder rows act as section
 * headings or a "no result" line, and station rows show their name with the first match of the
 * searched keyword coloured. setResult rebuilds the single items list and stores the keyword.
 * getItemViewType then tells the placeholder rows from station rows by identity and returns a
 * layout id, which onCreateViewHolder uses to pick a holder class. Only station rows get a tag and
 * a click handler, so only they reach the registered KeywordStationClickListener. When
 * PatchDispatcher returns a patch for a method, the call is handed to it and the body below is
 * skipped.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.train.R;
import com.zt.train6.model.KeywordSearchResult;
import com.zt.train6.model.KeywordStation;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchAdapter extends RecyclerView.Adapter<KeywordSearchAdapter.KeywordStationViewHolder> {
    /**
     * Placeholder rows are matched by reference in getItemViewType, never by content. Being
     * static, the three are shared by every adapter instance, and their show names are reset each
     * time one is constructed.
     */
    private static final KeywordStation NO_RESULT_STATION = new KeywordStation();
    private static final KeywordStation trainStationHeader = new KeywordStation();
    private static final KeywordStation suggestionHeader = new KeywordStation();

    private final LayoutInflater inflater;
    private final List<KeywordStation> items;

    //高亮关键词颜色
    private final ForegroundColorSpan highlightSpan;

    /**
     * Set by setResult and read by highlightName; while null, names are shown with no highlight.
     */
    private String keyword;
    private KeywordStationClickListener listener;

    /**
     * One listener instance is shared by every station row. It finds its station through the view
     * tag that onBindViewHolder sets, so a view with a null tag does nothing.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (PatchDispatcher.getPatch(5463, 1) != null) {
                PatchDispatcher.getPatch(5463, 1).dispatch(1, new Object[]{view}, this);

                return;
            }

            KeywordStation station = (KeywordStation) view.getTag();
            // The listener is read through the getter rather than the field, so a patched getter
            // also decides where clicks go.
            if (station != null && getOnItemClickListener() != null) {
                getOnItemClickListener().onStationClick(station);
            }
        }
    };

    public KeywordSearchAdapter(Context context) {
        NO_RESULT_STATION.setShowName("没有结果");
        trainStationHeader.setShowName("为您找到以下火车站 :");
        suggestionHeader.setShowName("您要找的是不是 :");

        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);

        // The colour is resolved once here, and the single span built from it is reused for every
        // highlighted name.
        int matchColor = AppViewUtil.getColorById(context, R.color.main_color);
        highlightSpan = new ForegroundColorSpan(matchColor);
    }

    public void setOnItemClickListener(KeywordStationClickListener listener) {
        if (PatchDispatcher.getPatch(5462, 1) != null) {
            PatchDispatcher.getPatch(5462, 1).dispatch(1, new Object[]{listener}, this);

            return;
        }

        this.listener = listener;
    }

    public KeywordStationClickListener getOnItemClickListener() {
        if (PatchDispatcher.getPatch(5462, 2) != null) {
            return (KeywordStationClickListener) PatchDispatcher.getPatch(5462, 2).dispatch(2, new Object[0], this);

        }

        return listener;
    }

    /**
     * The old rows are cleared before the keyword is stored and the new sections are added, so the
     * list never mixes two searches.
     */
    public void setResult(KeywordSearchResult result) {
        if (PatchDispatcher.getPatch(5462, 3) != null) {
            PatchDispatcher.getPatch(5462, 3).dispatch(3, new Object[]{result}, this);

            return;
        }

        items.clear();
        keyword = result.getKeyword();
        // For example, a result with zero train stations and zero others produces exactly one row,
        // the no-result placeholder.
        if (hasNoResults(result)) {
            items.add(NO_RESULT_STATION);
        } else {
            addResultSections(result);
        }
    }

    boolean hasNoResults(KeywordSearchResult result) {
        if (PatchDispatcher.getPatch(5462, 4) != null) {
            return (boolean) PatchDispatcher.getPatch(5462, 4).dispatch(4, new Object[]{result}, this);

        }

        // True for a null result or when both lists are empty; if either list has entries,
        // sections are built.
        return result == null
                || (result.getOthers().isEmpty() && result.getTrainStations().isEmpty());
    }

    /**
     * Adds a heading and its entries only for a non-empty list, with train stations first. For
     * example, 2 stations and 1 other give [station heading, s1, s2, suggestion heading, o1], so
     * getItemCount returns 5.
     */
    void addResultSections(KeywordSearchResult result) {
        if (PatchDispatcher.getPatch(5462, 5) != null) {
            PatchDispatcher.getPatch(5462, 5).dispatch(5, new Object[]{result}, this);

            return;
        }

        List<KeywordStation> stations = result.getTrainStations();
        if (!stations.isEmpty()) {
            items.add(trainStationHeader);
            items.addAll(stations);
        }
        List<KeywordStation> others = result.getOthers();
        if (!others.isEmpty()) {
            items.add(suggestionHeader);
            items.addAll(others);
        }
    }

    public void clear() {
        if (PatchDispatcher.getPatch(5462, 6) != null) {
            PatchDispatcher.getPatch(5462, 6).dispatch(6, new Object[0], this);

            return;
        }

        items.clear();
    }

    @Override
    public KeywordSearchAdapter.KeywordStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (PatchDispatcher.getPatch(5462, 7) != null) {
            return (KeywordSearchAdapter.KeywordStationViewHolder) PatchDispatcher.getPatch(5462, 7).dispatch(7, new Object[]{parent, new Integer(viewType)}, this);

        }

        // View types are layout resource ids supplied by getItemViewType. Any other value gets
        // null here.
        if (R.layout.list_item_text == viewType) {
            return new TextItemViewHolder(inflater.inflate(R.layout.list_item_text, parent, false));
        } else if (R.layout.list_item_keyword_station == viewType) {
            return new KeywordStationViewHolder(inflater.inflate(R.layout.list_item_keyword_station, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(KeywordStationViewHolder holder, int position) {

        if (PatchDispatcher.getPatch(5462, 8) != null) {
            PatchDispatcher.getPatch(5462, 8).dispatch(8, new Object[]{holder, new Integer(position)}, this);

            return;
        }

        // bind is virtual, so a TextItemViewHolder shows only plain text while a station holder
        // fills all of its views.
        KeywordStation station = items.get(position);
        holder.bind(station);
        if (getItemViewType(position) == R.layout.list_item_keyword_station) {
            holder.itemView.setTag(station);
            holder.itemView.setOnClickListener(itemClickListener);
        } else {
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(5462, 9) != null) {
            return (int) PatchDispatcher.getPatch(5462, 9).dispatch(9, new Object[0], this);

        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(5462, 10) != null) {
            return (int) PatchDispatcher.getPatch(5462, 10).dispatch(10, new Object[]{new Integer(position)}, this);

        }

        KeywordStation station = items.get(position);
        // Identity comparison means that only the three placeholder objects use the text layout.
        // Every other entry, even one with the same show name, is a station row.
        if (station == NO_RESULT_STATION || station == trainStationHeader || station == suggestionHeader) {
            return R.layout.list_item_text;
        }
        return R.layout.list_item_keyword_station;
    }


    /**
     * Colours only the first occurrence of the keyword. For example, name "Shanghai Hongqiao" with
     * keyword "Hong" gives start 9 and end 13. A keyword that is not found leaves start at -1, and
     * the name is returned with no span.
     */
    private CharSequence highlightName(KeywordStation station) {
        if (PatchDispatcher.getPatch(5462, 11) != null) {
            return (CharSequence) PatchDispatcher.getPatch(5462, 11).dispatch(11, new Object[]{station}, this);

        }

        String name = station.getShowName();
        SpannableStringBuilder span = new SpannableStringBuilder(name);
        int start = -1;
        if (name != null && keyword != null) {
            start = name.indexOf(keyword);
        }
        if (start >= 0) {
            int end = start + keyword.length();
            // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the range take the colour,
            // but not text inserted at its end.
            span.setSpan(highlightSpan, start, end
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Base holder for both row types, so the adapter's generic type covers headings as well. It
     * looks up the station row's name, tag, distance and line views.
     */
    public class KeywordStationViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView tagView;
        TextView distanceView;
        View lineView;

        public KeywordStationViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.keyword_station_name);
            tagView = (TextView) itemView.findViewById(R.id.keyword_station_tag);
            distanceView = (TextView) itemView.findViewById(R.id.keyword_station_distance);
            lineView = itemView.findViewById(R.id.keyword_station_line);
        }

        public void bind(KeywordStation station) {
            if (PatchDispatcher.getPatch(5464, 1) != null) {
                PatchDispatcher.getPatch(5464, 1).dispatch(1, new Object[]{station}, this);

                return;
            }

            nameView.setText(highlightName(station));
            tagView.setText(station.getTypeName());
            // The distance view is filled from getTag, while the tag view is filled from
            // getTypeName.
            distanceView.setText(station.getTag());

            // INVISIBLE rather than GONE keeps the tag's space, so the other views do not shift
            // between rows with and without a type name.
            if (TextUtils.isEmpty(station.getTypeName())) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    //纯文本

    public class TextItemViewHolder extends KeywordStationViewHolder {
        TextView textView;

        /**
         * The base constructor also runs its station-view lookups on the text layout. This
         * holder's bind uses only textView.
         */
        public TextItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_text);
        }

        @Override
        public void bind(KeywordStation station) {
            if (PatchDispatcher.getPatch(5465, 1) != null) {
                PatchDispatcher.getPatch(5465, 1).dispatch(1, new Object[]{station}, this);

                return;
            }

            // Heading text is shown as it is, with no keyword highlight.
            textView.setText(station.getShowName());
        }
    }

    /**
     * Called only for station rows, because heading rows have no click handler.
     */
    public interface KeywordStationClickListener {
        public void onStationClick(KeywordStation station);
    }
}
