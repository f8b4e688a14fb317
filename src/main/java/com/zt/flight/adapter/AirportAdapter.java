/*
 * Feeds a ListView of airport and city entries for the flight city picker, choosing one of three
 * row kinds for each FlightAirportModel by its first letter. Entries tagged "_常用" or "_热门" pack
 * several city names separated by '|' and are drawn as lines of three buttons. Any other entry is
 * a plain station row. Taps on those buttons go through onClick to the StationClickListener with
 * the button's label. A station whose name starts with "-" is drawn as a letter header and
 * reported as disabled by isEnabled. Every method body except the constructor's first asks
 * PatchDispatcher for its key and, when a dispatcher comes back, hands the call to it instead of
 * running the code below.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.FlightAirportModel;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 机票城市空港查询适配器
 */
public class AirportAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Row kinds returned by getItemViewType; TYPE_STATION is the fallback for any first letter
     * other than the two section tags.
     */
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_STATION = 2;
    public Context context;
    /**
     * Pixel size read once from R.dimen.px_6 when the adapter is built.
     */
    final int dividerHeight;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount is 0 before setAirports; setAirports swaps in the caller's list by
     * reference rather than copying it.
     */
    private ArrayList<FlightAirportModel> airports = new ArrayList<>();
    /**
     * Scratch slot written by isEnabled for the item it last checked; nothing else in this adapter
     * reads it.
     */
    private FlightAirportModel currentModel;
    private StationClickListener listener;

    /**
     * The inflater comes from the context's system service, so the context must be usable at
     * construction; listener may be null, which onClick tolerates.
     */
    public AirportAdapter(Context context, StationClickListener listener) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listener = listener;
        dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.px_6);
    }

    /**
     * The caller's list is kept as is, not copied, so later edits to it by the caller show up at
     * the next redraw.
     */
    public void setAirports(ArrayList<FlightAirportModel> airports) {
        if (PatchDispatcher.getPatch(3277, 1) != null) {
            PatchDispatcher.getPatch(3277, 1).dispatch(1, new Object[]{airports}, this);
            return;
        }
        this.airports = airports;
        this.notifyDataSetChanged();
    }

    public List<FlightAirportModel> getAirports() {
        if (PatchDispatcher.getPatch(3277, 2) != null) {
            return (List) PatchDispatcher.getPatch(3277, 2).dispatch(2, new Object[0], this);
        }
        return airports;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3277, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(3277, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(3277, 4) != null) {
            return PatchDispatcher.getPatch(3277, 4).dispatch(4, new Object[]{new Integer(position)}, this);
        }
        return airports.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(3277, 5) != null) {
            return ((Long) PatchDispatcher.getPatch(3277, 5).dispatch(5, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Ids are plain positions, so they do not stay tied to an airport across setAirports
        // calls.
        return position;
    }

    public StationClickListener getListener() {
        if (PatchDispatcher.getPatch(3277, 6) != null) {
            return (StationClickListener) PatchDispatcher.getPatch(3277, 6).dispatch(6, new Object[0], this);
        }
        return listener;
    }

    public void setListener(StationClickListener listener) {
        if (PatchDispatcher.getPatch(3277, 7) != null) {
            PatchDispatcher.getPatch(3277, 7).dispatch(7, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    @Override
    public int getViewTypeCount() {
        if (PatchDispatcher.getPatch(3277, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(3277, 8).dispatch(8, new Object[0], this)).intValue();
        }
        // Only one view type is declared, so the ListView may hand any recycled row to any
        // position; getView compensates by discarding convert views that do not suit the row kind.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {//返回在指定位置的数据项类型。
        if (PatchDispatcher.getPatch(3277, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(3277, 9).dispatch(9, new Object[]{new Integer(position)}, this)).intValue();
        }
        // Section rows are recognised by first letter ignoring case; e.g. a first letter of "_热门"
        // yields TYPE_HOT, while "B" yields TYPE_STATION.
        FlightAirportModel current = airports.get(position);
        if ("_常用".equalsIgnoreCase(current.getFirstLetter())) {
            return TYPE_COMMON;
        } else if ("_热门".equalsIgnoreCase(current.getFirstLetter())) {
            return TYPE_HOT;
        } else
            return TYPE_STATION;
    }

    @Override
    @SuppressWarnings("deprecation")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(3277, 10) != null) {
            return (View) PatchDispatcher.getPatch(3277, 10).dispatch(10, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Works in two phases: first decide whether convertView can be reused, then fill or build
        // the row for its kind.
        FlightAirportModel ps = (FlightAirportModel) getItem(position);
        int type = getItemViewType(position);
        StationViewHolder stationHolder = null;
        LinearLayout mainLayout = null;
        // Section rows are rebuilt on every call, so any recycled view is dropped for them; a
        // station row reuses only a view tagged with a StationViewHolder, since a recycled section
        // layout carries no such tag.
        if (convertView != null) {
            if (type == TYPE_HOT) {
                convertView = null;
            } else if (type == TYPE_COMMON) {
                convertView = null;
            } else if (type == TYPE_STATION) {
                if (!(convertView.getTag() instanceof StationViewHolder)) {
                    convertView = null;
                }
            }
        }
        // A fresh station row stores its holder as the tag so a later recycle can skip the
        // findViewById lookups.
        if (convertView == null) {
            if (type == TYPE_STATION) {
                convertView = inflater.inflate(R.layout.item_station, parent, false);
                stationHolder = new StationViewHolder();
                stationHolder.alphaView = (TextView) convertView
                        .findViewById(R.id.alpha);
                stationHolder.nameView = (TextView) convertView
                        .findViewById(R.id.stationName);
                stationHolder.checkedView = (ImageView) convertView
                        .findViewById(R.id.checkedIv);
                convertView.setTag(stationHolder);
            }
        } else {
            if (type == TYPE_STATION) {
                stationHolder = (StationViewHolder) convertView.getTag();
            }
        }
        // The hot section inflates a new container each time and fills it with lines of three
        // buttons, each line followed by a one-pixel divider.
        if (type == TYPE_HOT) {
            mainLayout = (LinearLayout) inflater.inflate(R.layout.item_station_layout, parent, false);
            convertView = mainLayout;
            mainLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            // Packed names are split on '|' and line_num is ceil(size / 3); e.g. 7 names give 3
            // lines, the last showing one button and hiding two.
            String[] names = ps.getCityName().split("\\|");
            int size = names.length;
            int line_num = (int) Math.ceil(size / 3.0);
            for (int i = 0; i < line_num; i++) {
                View streamTab = inflater.inflate(R.layout.item_station_line, null);
                Button b1 = (Button) streamTab.findViewById(R.id.btn_1);
                Button b2 = (Button) streamTab.findViewById(R.id.btn_2);
                Button b3 = (Button) streamTab.findViewById(R.id.btn_3);

                b1.setOnClickListener(this);
                b2.setOnClickListener(this);
                b3.setOnClickListener(this);

                // The first slot of each line always has a name, because line i exists only when i
                // * 3 < size.
                b1.setText(names[i * 3 + 0]);
                if (i * 3 + 1 <= size - 1) {
                    b2.setText(names[i * 3 + 1]);
                } else {
                    // INVISIBLE keeps the empty slot's width so the remaining buttons stay in
                    // their columns.
                    b2.setVisibility(View.INVISIBLE);
                }
                if (i * 3 + 2 <= size - 1) {
                    b3.setText(names[i * 3 + 2]);
                } else {
                    b3.setVisibility(View.INVISIBLE);
                }
                mainLayout.addView(streamTab);
                LinearLayout divider = createDivider(LinearLayout.VERTICAL);
                mainLayout.addView(divider);
            }

        } else if (type == TYPE_COMMON) {
            // Same three-per-line layout as the hot section, built from the common entry's packed
            // names.
            mainLayout = (LinearLayout) inflater.inflate(R.layout.item_station_layout, parent, false);
            convertView = mainLayout;
            mainLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT));
            String[] names = ps.getCityName().split("\\|");
            int size = names.length;
            int line_num = (int) Math.ceil(size / 3.0);
            for (int i = 0; i < line_num; i++) {
                View streamTab = inflater.inflate(R.layout.item_station_line, null);
                Button b1 = (Button) streamTab.findViewById(R.id.btn_1);
                Button b2 = (Button) streamTab.findViewById(R.id.btn_2);
                Button b3 = (Button) streamTab.findViewById(R.id.btn_3);

                b1.setOnClickListener(this);
                b2.setOnClickListener(this);
                b3.setOnClickListener(this);

                b1.setText(names[i * 3 + 0]);
                if (i * 3 + 1 <= size - 1) {
                    b2.setText(names[i * 3 + 1]);
                } else {
                    b2.setVisibility(View.INVISIBLE);
                }
                if (i * 3 + 2 <= size - 1) {
                    b3.setText(names[i * 3 + 2]);
                } else {
                    b3.setVisibility(View.INVISIBLE);
                }
                mainLayout.addView(streamTab);
                LinearLayout divider = createDivider(LinearLayout.VERTICAL);
                mainLayout.addView(divider);
            }
        } else if (type == TYPE_STATION) {
            // The name is set before the branch, so a header row still carries its text in the
            // hidden name view.
            stationHolder.nameView.setText(ps.getCityName());
            // A leading "-" marks a letter header: e.g. "-B" shows "B" in alphaView and hides the
            // name view.
            if (ps.getCityName().startsWith("-")) {
                stationHolder.alphaView.setVisibility(View.VISIBLE);
                stationHolder.alphaView.setText(ps.getCityName().substring(1,
                        ps.getCityName().length()));
                stationHolder.nameView.setVisibility(View.GONE);
            } else {
                stationHolder.alphaView.setVisibility(View.GONE);
                stationHolder.nameView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        if (PatchDispatcher.getPatch(3277, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3277, 11).dispatch(11, new Object[]{new Integer(position)}, this)).booleanValue();
        }
        // With no data every position is reported enabled.
        if (airports == null || airports.isEmpty())
            return true;
        currentModel = (FlightAirportModel) getItem(position);
        if (currentModel != null) {
            // Header rows are disabled so the list ignores taps on them; every other row is
            // enabled.
            return !currentModel.getCityName().startsWith("-") ? true : false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {//处理点击事件
        if (PatchDispatcher.getPatch(3277, 12) != null) {
            PatchDispatcher.getPatch(3277, 12).dispatch(12, new Object[]{v}, this);
            return;
        }
        // Within this adapter only the section buttons register it as their click listener, so v
        // is a Button and its label is passed on as the station.
        if (listener != null)
            listener.onStationClick(((Button) v).getText().toString());
    }

    /**
     * Builds a full-width strip one pixel high with a fixed grey background; the orientation is
     * set on the strip and does not change its size.
     */
    private LinearLayout createDivider(int orientation) {
        if (PatchDispatcher.getPatch(3277, 13) != null) {
            return (LinearLayout) PatchDispatcher.getPatch(3277, 13).dispatch(13, new Object[]{new Integer(orientation)}, this);
        }
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(Color.parseColor("#dcdcdc"));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view.setOrientation(orientation);
        return view;
    }

    /**
     * Receives the label of a tapped section button.
     */
    public interface StationClickListener {
        void onStationClick(String station);
    }

    private class CommonSectionHolder {
        LinearLayout sectionLayout;
    }

    private class HotSectionHolder {
        LinearLayout sectionLayout;
    }

    /**
     * Views of a station row, stored in the row's tag by getView for reuse.
     */
    private class StationViewHolder {
        TextView alphaView;
        TextView nameView;
        ImageView checkedView;
    }

}
