/*
 * Turns history, hot and all-city lists plus location data into one flat list of TypedCell for a
 * RecyclerView grid of FULL_SPAN columns. Headers fill a whole row and city cells take 3 or 4
 * columns. setCityData rebuilds the list in order: locate header and nearby cells, history header
 * and cells, hot header and cells, then one section per first letter; setLocationData refreshes
 * only the front part. Sections longer than their row limit show a "more" cell and keep the rest
 * in overflowSections under that section's key, which replaceSection later swaps in. Most methods
 * first hand the call to PatchDispatcher when it holds a patch for them.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.AirportListener;
import com.zt.flight.adapter.holder.CityNormalViewHolder;
import com.zt.flight.adapter.holder.CityTagViewHolder;
import com.zt.flight.adapter.holder.CityTitleHolder;
import com.zt.flight.adapter.holder.MoreCityViewHolder;
import com.zt.flight.adapter.holder.NearbyCityViewHolder;
import com.zt.flight.adapter.holder.PopularMoreViewHolder;
import com.zt.flight.adapter.viewmodel.TypedCell;
import com.zt.flight.model.FlightNearbyCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表适配器
 */
public class FlightCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes stored in each TypedCell; headers use 0, 2, 5 and 7, and city, nearby and
     * "more" cells use the others.
     */
    public static final int TYPE_LOCATE_HEADER = 0;
    public static final int TYPE_NEARBY = 1;
    public static final int TYPE_HISTORY_HEADER = 2;
    public static final int TYPE_GRID_ITEM = 3;
    public static final int TYPE_HISTORY_ITEM = 4;
    public static final int TYPE_HOT_HEADER = 5;
    public static final int TYPE_CITY_ITEM = 6;
    public static final int TYPE_LETTER_HEADER = 7;
    public static final int TYPE_NORMAL_ITEM = 8;
    public static final int TYPE_LIST_ITEM = 9;
    /**
     * Total grid columns; headers span all of them, and getSpanCount divides it by the cell width.
     */
    public static final int FULL_SPAN = 12;

    /**
     * Set only by setCityData; it decides cell width, cells per row and which cities the letter
     * sections keep.
     */
    private boolean globalMode;
    /**
     * Hidden cells per section, keyed by the history key or by a first letter; filled while
     * building and read by insertSectionItems.
     */
    private Map<String, List> overflowSections = new HashMap<>();
    /**
     * Flat cell list whose index is the adapter position.
     */
    private List<TypedCell> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Starts blank, and nearbyCities starts empty, so the locate and nearby builders can run
     * inside setCityData before any location arrives.
     */
    private FlightAirportModel locateAirport = new FlightAirportModel();
    private List<FlightNearbyCity> nearbyCities = new ArrayList<>();
    private AirportListener callback;

    public FlightCityAdapter(Context context, AirportListener callback) {
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    // 设置定位/附近数据
    public void setLocationData(FlightAirportModel la, List<FlightNearbyCity> nc){
        if (PatchDispatcher.getPatch(3226, 1) != null) {
            PatchDispatcher.getPatch(3226, 1).dispatch(1, new Object[]{la, nc}, this);
            return;
        }

        // Any locate header and nearby cells already at the front are removed first, then the new
        // ones are put in front of the rest of the list.
        locateAirport = la;
        nearbyCities = nc;
        while (!items.isEmpty() && (items.get(0).getType() == TYPE_LOCATE_HEADER
                || items.get(0).getType() == TYPE_NEARBY)) {
            items.remove(0);
        }
        addLocateSection();
        addNearbySection();
        notifyDataSetChanged();
    }

    // 设置主数据
    public void setCityData(List<FlightAirportModel> history, List<FlightAirportModel> hot,
                            List<FlightAirportModel> allCities, boolean globalMode) {
        if (PatchDispatcher.getPatch(3226, 2) != null) {
            PatchDispatcher.getPatch(3226, 2).dispatch(2, new Object[]{history, hot, allCities, new Byte(globalMode ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Set first because the builders below call getSpanCount and filter cities by this mode.
        this.globalMode = globalMode;
        // Starts from an empty list so addLocateSection's insert at index 0 puts the header first.
        items.clear();

        addLocateSection();
        addNearbySection();
        addHistorySection(history);
        // This adds the history city cells under the history header. history,
        // hot and allCities must be non-null, since their size() or iterator is used directly.
        addHistoryItems(history);
        addHotSection(hot);
        addCityItems(hot);
        addLetterSections(allCities);

        notifyDataSetChanged();
    }

    // 若有定位成功/附近，添加定位/附近模块
    private void addLocateSection() {
        if (PatchDispatcher.getPatch(3226, 3) != null) {
            PatchDispatcher.getPatch(3226, 3).dispatch(3, new Object[0], this);
            return;
        }

        // The section is skipped only when the located city has no name and there are no nearby
        // cities; otherwise the title depends on whether the located city has a name.
        if (!StringUtil.strIsNotEmpty(locateAirport.getCityName()) && PubFun.isEmpty(nearbyCities))
            return;
        FlightAirportModel m = new FlightAirportModel();
        m.setCityName(StringUtil.strIsNotEmpty(locateAirport.getCityName()) ? "定位城市/邻近" : "定位城市无机场，推荐邻近");
        m.setFirstLetter("定位");
        // Inserted at index 0, which addNearbySection relies on when it inserts from index 1.
        items.add(0, new TypedCell(TYPE_LOCATE_HEADER, m));
    }

    private void addNearbySection() {
        if (PatchDispatcher.getPatch(3226, 4) != null) {
            PatchDispatcher.getPatch(3226, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Example: a named located city and two nearby cities fill indexes 1, 2 and 3, right after
        // the header.
        int i = 1;
        if (StringUtil.strIsNotEmpty(locateAirport.getCityName())) {
            items.add(1, new TypedCell(TYPE_NEARBY, locateAirport));
            i++;
        }
        if (PubFun.isEmpty(nearbyCities))
            return;
        for (FlightNearbyCity c : nearbyCities) {
            items.add(i, new TypedCell(TYPE_NEARBY, c));
            i++;
        }
    }

    // 添加历史搜索模块
    private void addHistorySection(List<FlightAirportModel> data) {
        if (PatchDispatcher.getPatch(3226, 5) != null) {
            PatchDispatcher.getPatch(3226, 5).dispatch(5, new Object[]{data}, this);
            return;
        }

        if (PubFun.isEmpty(data))
            return;
        FlightAirportModel m = new FlightAirportModel();
        m.setCityName("历史搜索");
        m.setFirstLetter("历史");
        items.add(new TypedCell(TYPE_HISTORY_HEADER, m));
    }

    // 添加热门城市模块
    private void addHotSection(List<FlightAirportModel> data) {
        if (PatchDispatcher.getPatch(3226, 6) != null) {
            PatchDispatcher.getPatch(3226, 6).dispatch(6, new Object[]{data}, this);
            return;
        }

        if (PubFun.isEmpty(data))
            return;
        FlightAirportModel m = new FlightAirportModel();
        m.setCityName("热门城市");
        m.setFirstLetter("热门");
        items.add(new TypedCell(TYPE_HOT_HEADER, m));
    }

    // 添加历史搜索条目，超过两行时其余放到overflow中
    private void addHistoryItems(List<FlightAirportModel> history) {
        if (PatchDispatcher.getPatch(3226, 7) != null) {
            PatchDispatcher.getPatch(3226, 7).dispatch(7, new Object[]{history}, this);
            return;
        }

        // With 4 cells per row the limit is 8: 10 history cities give 7 cells, a "more" cell and 3
        // overflow cities, while exactly 8 are all shown.
        int historySize = history.size();

        if (historySize > getSpanCount() * 2) {
            for (int i = 0; i < getSpanCount() * 2 - 1; i++) {
                items.add(new TypedCell(TYPE_GRID_ITEM, history.get(i)));
            }
            addSectionHeader("历史", TYPE_HISTORY_ITEM);
            // subList is a view of the caller's list, so the stored overflow follows later changes
            // to that list.
            List<FlightAirportModel> overflow = history.subList(getSpanCount() * 2 - 1, historySize);
            overflowSections.put("历史", overflow);
        } else {
            for (int i = 0; i < historySize; i++) {
                items.add(new TypedCell(TYPE_GRID_ITEM, history.get(i)));
            }
        }
    }

    // 添加热门城市
    private void addCityItems(List<FlightAirportModel> hot) {
        if (PatchDispatcher.getPatch(3226, 8) != null) {
            PatchDispatcher.getPatch(3226, 8).dispatch(8, new Object[]{hot}, this);
            return;
        }

        // Hot cities are never cut off; each one becomes a cell.
        int hotsize = hot.size();
        for (int i = 0; i < hotsize; i++) {
            items.add(new TypedCell(TYPE_CITY_ITEM, hot.get(i)));
        }

    }

    // 填充剩余的字母索引区域
    private void addLetterSections(List<FlightAirportModel> data) {
        if (PatchDispatcher.getPatch(3226, 9) != null) {
            PatchDispatcher.getPatch(3226, 9).dispatch(9, new Object[]{data}, this);
            return;
        }

        // Cities are grouped by comparing each first letter with the previous one, so a letter
        // that appears in two separate runs gets a header for each run.
        String currentLetter = "", lastLetter;
        int count = 0;
        List<FlightAirportModel> thisLetters = new ArrayList<>();

        for (FlightAirportModel m : data) {
            // Cities of the other mode are skipped and do not count towards a section's size.
            if (globalMode != m.isGlobalCity())
                continue;
            lastLetter = currentLetter;
            currentLetter = m.getFirstLetter();

            // 模块的尾部留空
            if (!TextUtils.equals(lastLetter, currentLetter)) {
                // Pads the finished section using its final count, and must run before thisLetters
                // is cleared below, since padding a long section goes into its overflow list. For
                // the first city the previous letter is "" and the count is 0, so nothing is
                // padded.
                padSectionRow(lastLetter, thisLetters, count);
            }
            if (!TextUtils.equals(lastLetter, currentLetter)) {
                addLetterHeader(currentLetter);
                thisLetters.clear();
                count = 0;
            }

            // 添加模块的条目，超过四行时显示"更多"按钮，额外的需放到overflow中
            if (count >= getSpanCount() * 4 - 1) {
                if (count == getSpanCount() * 4 - 1) {
                    addSectionHeader(currentLetter, TYPE_LIST_ITEM);
                }
                thisLetters.add(m);
                // A fresh copy is stored each time because thisLetters is cleared when the next
                // letter starts.
                overflowSections.put(currentLetter, new ArrayList<>(thisLetters));

            } else {
                items.add(new TypedCell(TYPE_NORMAL_ITEM, m));
            }
            count++;
        }
    }

    // 填空
    private void padSectionRow(String currentLetter, List<FlightAirportModel> thisLetters, int lastCount) {
        if (PatchDispatcher.getPatch(3226, 10) != null) {
            PatchDispatcher.getPatch(3226, 10).dispatch(10, new Object[]{currentLetter, thisLetters, new Integer(lastCount)}, this);
            return;
        }

        // A full last row needs nothing. Sections without overflow get blank cells in the grid,
        // and sections with overflow get blanks in their overflow list. Example with 4 per row: 15
        // cities get 1 blank cell; 18 cities keep 15 visible and put 3 cities plus 2 blanks in
        // overflow, so expanding gives 20 cells, five full rows.
        if (lastCount % getSpanCount() <= 0) return;
        if (lastCount < getSpanCount() * 4) {
            for (int i = 0; i < getSpanCount() - lastCount % getSpanCount(); i++) {
                FlightAirportModel m = new FlightAirportModel();
                m.setFirstLetter(currentLetter);
                items.add(new TypedCell(TYPE_NORMAL_ITEM, m));
            }
        } else {
            for (int i = 0; i < getSpanCount() - lastCount % getSpanCount(); i++) {
                FlightAirportModel m = new FlightAirportModel();
                m.setFirstLetter(currentLetter);
                thisLetters.add(m);
                overflowSections.put(currentLetter, new ArrayList<>(thisLetters));
            }
        }
    }

    // 添加空占位
    private void addPlaceholderCells(String currentLetter, int count) {
        if (PatchDispatcher.getPatch(3226, 11) != null) {
            PatchDispatcher.getPatch(3226, 11).dispatch(11, new Object[]{currentLetter, new Integer(count)}, this);
            return;
        }

        // Appends count blank cells tagged with the letter, like the first branch of padSectionRow
        // but with a count given by the caller.
        for (int i = 0; i < count; i++) {
            FlightAirportModel m = new FlightAirportModel();
            m.setFirstLetter(currentLetter);
            items.add(new TypedCell(TYPE_NORMAL_ITEM, m));
        }
    }

    private int getSpanCount() {
        if (PatchDispatcher.getPatch(3226, 12) != null) {
            return (int) PatchDispatcher.getPatch(3226, 12).dispatch(12, new Object[0], this);
        }

        // 12 / 4 = 3 cells per row in global mode and 12 / 3 = 4 otherwise, matching the cell
        // widths in spanSizeLookup.
        return FULL_SPAN / (globalMode ? 4 : 3);
    }

    // 添加字母索引条目
    private void addLetterHeader(String currentLetter) {
        if (PatchDispatcher.getPatch(3226, 13) != null) {
            PatchDispatcher.getPatch(3226, 13).dispatch(13, new Object[]{currentLetter}, this);
            return;
        }

        // The header carries the letter both as its title and as its first letter, which
        // findLetterPosition matches on.
        FlightAirportModel f = new FlightAirportModel();
        f.setCityName(currentLetter);
        f.setCityNamePY("");
        f.setFirstLetter(currentLetter);
        items.add(new TypedCell(TYPE_LETTER_HEADER, f));
    }

    // 替换条目
    public void replaceSection(int position, String flag, int type) {
        if (PatchDispatcher.getPatch(3226, 14) != null) {
            PatchDispatcher.getPatch(3226, 14).dispatch(14, new Object[]{new Integer(position), flag, new Integer(type)}, this);
            return;
        }

        // Removes the cell at position and puts the overflow cells stored under flag there, each
        // wrapped with the given type; with nothing stored for flag, the cell is simply removed.
        items.remove(position);
        insertSectionItems(position, flag, type);
    }

    private void insertSectionItems(int position, String flag, int type) {
        if (PatchDispatcher.getPatch(3226, 15) != null) {
            PatchDispatcher.getPatch(3226, 15).dispatch(15, new Object[]{new Integer(position), flag, new Integer(type)}, this);
            return;
        }

        List data = overflowSections.get(flag);
        if (!PubFun.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                // Adding position + i keeps the inserted cells in their stored order.
                items.add(position + i, new TypedCell(type, data.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    // 添加"更多"条目
    private void addSectionHeader(String flag, int type) {
        if (PatchDispatcher.getPatch(3226, 16) != null) {
            PatchDispatcher.getPatch(3226, 16).dispatch(16, new Object[]{flag, new Integer(type)}, this);
            return;
        }

        // The cell carries only flag, which is the overflowSections key for its section.
        FlightAirportModel m = new FlightAirportModel();
        m.setFirstLetter(flag);
        items.add(new TypedCell(type, m));
    }

    // 根据首字符找到条目所在位置
    public int findLetterPosition(String letter) {
        if (PatchDispatcher.getPatch(3226, 17) != null) {
            return (int) PatchDispatcher.getPatch(3226, 17).dispatch(17, new Object[]{letter}, this);
        }

        // There is no early exit, so when several headers share the letter the last one wins, and
        // -1 means none was found. "More" cells also carry a letter but are not header types, so
        // they never match.
        int pos = -1;
        for (int i = 0; i < items.size(); i++) {
            TypedCell cell = items.get(i);
            if (cell.getType() == TYPE_LOCATE_HEADER || cell.getType() == TYPE_HISTORY_HEADER
                    || cell.getType() == TYPE_HOT_HEADER || cell.getType() == TYPE_LETTER_HEADER) {
                if (TextUtils.equals(((FlightAirportModel) cell.getPrimitiveObj()).getFirstLetter(), letter)) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3226, 18) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3226, 18).dispatch(18, new Object[]{parent, new Integer(viewType)}, this);
        }

        View view;
        switch (viewType) {
            // Several item types share one layout and differ only in holder; TYPE_LIST_ITEM falls
            // through to the default branch.
            case TYPE_NEARBY:
                view = inflater.inflate(R.layout.layout_flight_city_popular_item, parent, false);
                return new NearbyCityViewHolder(view, callback);
            case TYPE_GRID_ITEM:
                view = inflater.inflate(R.layout.layout_flight_city_popular_item, parent, false);
                return new CityTagViewHolder(view, callback);
            case TYPE_HISTORY_ITEM:
                view = inflater.inflate(R.layout.layout_flight_city_popular_item, parent, false);
                return new PopularMoreViewHolder(view, callback);
            case TYPE_CITY_ITEM:
                view = inflater.inflate(R.layout.layout_flight_city_popular_item, parent, false);
                return new CityTagViewHolder(view, callback);
            case TYPE_LOCATE_HEADER:
            case TYPE_HISTORY_HEADER:
            case TYPE_HOT_HEADER:
            case TYPE_LETTER_HEADER:
                view = inflater.inflate(R.layout.layout_flight_city_letter, parent, false);
                return new CityTitleHolder(view, callback);
            case TYPE_NORMAL_ITEM:
                view = inflater.inflate(R.layout.layout_flight_city_normal_item, parent, false);
                return new CityNormalViewHolder(view, callback);
            default:
                view = inflater.inflate(R.layout.layout_flight_city_normal_item, parent, false);
                return new MoreCityViewHolder(view, callback);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3226, 19) != null) {
            PatchDispatcher.getPatch(3226, 19).dispatch(19, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        int type = getItemViewType(position);
        // obj is a FlightAirportModel for every type except TYPE_NEARBY, where it may also be a
        // FlightNearbyCity, so that holder gets it uncast.
        Object obj = items.get(position).getPrimitiveObj();
        switch (type) {
            case TYPE_CITY_ITEM:
            case TYPE_GRID_ITEM:
                ((CityTagViewHolder) holder).bind(type, (FlightAirportModel) obj);
                break;
            case TYPE_NORMAL_ITEM:
                ((CityNormalViewHolder) holder).bind(type, (FlightAirportModel) obj);
                break;
            case TYPE_LOCATE_HEADER:
            case TYPE_LETTER_HEADER:
            case TYPE_HISTORY_HEADER:
            case TYPE_HOT_HEADER:
                ((CityTitleHolder) holder).bindTitle(type, ((FlightAirportModel) obj).getCityName());
                break;
            case TYPE_NEARBY:
                ((NearbyCityViewHolder) holder).bind(type, obj);
                break;
            // Both kinds of "more" cell also receive their adapter position.
            case TYPE_LIST_ITEM:
                ((MoreCityViewHolder) holder).bind(position, (FlightAirportModel) obj);
                break;
            case TYPE_HISTORY_ITEM:
                ((PopularMoreViewHolder) holder).bind(position, (FlightAirportModel) obj);
        }
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3226, 20) != null) {
            return (int) PatchDispatcher.getPatch(3226, 20).dispatch(20, new Object[0], this);
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3226, 21) != null) {
            return (int) PatchDispatcher.getPatch(3226, 21).dispatch(21, new Object[]{new Integer(position)}, this);
        }

        return items.get(position).getType();
    }

    /**
     * Widths add up to full rows only in a grid of FULL_SPAN spans: 4 cells of 3 or 3 cells of 4
     * make 12.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (PatchDispatcher.getPatch(3227, 1) != null) {
                return (int) PatchDispatcher.getPatch(3227, 1).dispatch(1, new Object[]{new Integer(position)}, this);
            }

            int type = getItemViewType(position);
            switch (type) {
                case TYPE_GRID_ITEM:
                case TYPE_NEARBY:
                case TYPE_CITY_ITEM:
                case TYPE_NORMAL_ITEM:
                case TYPE_HISTORY_ITEM:
                case TYPE_LIST_ITEM:
                    // Every non-header cell takes the same width, so blank padding cells keep the
                    // rows aligned.
                    return globalMode ? 4 : 3;
                default:
                    return FULL_SPAN;
            }
        }
    };

}
