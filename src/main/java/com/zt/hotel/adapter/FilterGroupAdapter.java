/*
 * Backs a list of filter groups where one row, selectedPosition, is drawn as current with a white
 * background and darker text. Any row whose group is also in selectedGroups shows a point marker.
 * Callers load rows with setGroups and mark rows with updateSelectedGroups, which can also move
 * selectedPosition to the first marked group; setSelectedPosition moves the highlight directly,
 * and each of these ends with notifyDataSetChanged so getView redraws. Each method other than the
 * constructor and getItem first asks PatchDispatcher for an entry keyed by 4379 and its own index;
 * when one exists, it hands the call over and skips its own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterGroup;

import java.util.ArrayList;
import java.util.List;

public class FilterGroupAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setGroups copies elements into it, so later changes to the caller's
     * list do not change the rows.
     */
    private List<HotelFilterGroup> groups;
    /**
     * Groups that get the point marker; getView tests them with List.contains, which compares by
     * equals.
     */
    private List<HotelFilterGroup> selectedGroups;
    /**
     * Not range-checked, so a value outside 0..count-1 leaves every row unhighlighted.
     */
    private int selectedPosition;

    public FilterGroupAdapter(Context context) {
        super();
        groups = new ArrayList<>();
        selectedGroups = new ArrayList<>();
        selectedPosition = 0;

        this.context = context;
        // Fetched once here and reused by getView for every newly inflated row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // When a dispatcher entry exists for id 4379, method 1, its result replaces the local
        // size; every guarded method follows the same pattern with its own index.
        if (PatchDispatcher.getPatch(4379, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4379, 1).dispatch(1, new Object[0], this)).intValue();
        }

        return groups.size();
    }

    public HotelFilterGroup getGroup(int position) {
        if (PatchDispatcher.getPatch(4379, 2) != null) {
            return (HotelFilterGroup) PatchDispatcher.getPatch(4379, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return groups.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Has no dispatcher check of its own; the check in getGroup applies.
        return getGroup(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4379, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4379, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }

        // The position doubles as the id, so an id follows the row index, not the group, across
        // setGroups or removeGroup.
        return position;
    }

    public void clearGroups() {
        if (PatchDispatcher.getPatch(4379, 4) != null) {
            PatchDispatcher.getPatch(4379, 4).dispatch(4, new Object[0], this);
            return;
        }

        // This does not call notifyDataSetChanged, so the list needs a later setGroups or
        // notifyDataSetChanged to redraw.
        groups.clear();
    }

    public void removeGroup(int idx) {
        if (PatchDispatcher.getPatch(4379, 5) != null) {
            PatchDispatcher.getPatch(4379, 5).dispatch(5, new Object[]{new Integer(idx)}, this);
            return;
        }

        // Later rows shift down by one, but selectedPosition is not adjusted, so the highlight
        // stays on the same index, which now holds the next group.
        groups.remove(idx);
        notifyDataSetChanged();
    }

    public void setGroups(List<HotelFilterGroup> groups) {
        if (PatchDispatcher.getPatch(4379, 6) != null) {
            PatchDispatcher.getPatch(4379, 6).dispatch(6, new Object[]{groups}, this);
            return;
        }

        // Clearing first means a null argument leaves an empty list instead of keeping the old
        // rows.
        this.groups.clear();
        if (groups != null) {
            this.groups.addAll(groups);
        }

        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        if (PatchDispatcher.getPatch(4379, 7) != null) {
            PatchDispatcher.getPatch(4379, 7).dispatch(7, new Object[]{new Integer(selectedPosition)}, this);
            return;
        }

        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * @return the selectedPosition
     */
    public int getSelectedPosition() {
        if (PatchDispatcher.getPatch(4379, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4379, 8).dispatch(8, new Object[0], this)).intValue();
        }

        return selectedPosition;
    }

    /**
     * 指定选择过滤器组，并在对应位置上显示圆点
     *
     * @param groups
     * @param isReLocate 是否根据选择group重新定位selectedPosition
     */
    public void updateSelectedGroups(List<HotelFilterGroup> groups, boolean isReLocate) {
        if (PatchDispatcher.getPatch(4379, 9) != null) {
            PatchDispatcher.getPatch(4379, 9).dispatch(9, new Object[]{groups, new Byte(isReLocate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Replaces the marked set; null clears every marker.
        selectedGroups.clear();
        if (groups != null) {
            selectedGroups.addAll(groups);
        }

        // Relocation needs both lists to be non-empty and uses only the first marked group. For
        // example, groups [A, B, C] with marked [C, A] put selectedPosition at 2. A marked group
        // missing from groups gives indexOf -1, which falls back to row 0.
        if (isReLocate && this.groups.size() > 0 && groups != null && groups.size() > 0) {
            selectedPosition = this.groups.indexOf(groups.get(0));
            if (selectedPosition < 0) {
                selectedPosition = 0;
            }
        }

        notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4379, 10) != null) {
            return (View) PatchDispatcher.getPatch(4379, 10).dispatch(10, new Object[]{new Integer(position), convertView, parent}, this);
        }

        HotelFilterGroup group = getGroup(position);
        ViewHolder2 holder;
        // A layout is inflated only when no recycled view is passed in; the ViewHolder2 stored as
        // the tag saves findViewById lookups on reuse.
        if (convertView == null) {
            // With a null parent, the layout params from the XML root are not applied against the
            // list.
            convertView = inflater.inflate(R.layout.list_item_filter_root, null);
            holder = new ViewHolder2();
            holder.pointView = convertView.findViewById(R.id.filter_root_point);
            holder.titleText = (TextView) convertView.findViewById(R.id.filter_root_txt);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.filter_root_rlay);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        // Each state below is set in both branches because a recycled view keeps whatever the
        // previous row left on it.
        holder.titleText.setText(group.getTitle());

        if (selectedPosition == position) {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_2));
            holder.rootLayout.setBackgroundResource(R.color.white);
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.gray_6));
            holder.rootLayout.setBackgroundResource(R.color.bg_color);
        }

        if (selectedGroups.contains(group)) {
            holder.pointView.setVisibility(View.VISIBLE);
        } else {
            holder.pointView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Cached child views of one row, kept in the row view's tag.
     */
    public static class ViewHolder2 {
        View pointView;
        TextView titleText;
        RelativeLayout rootLayout;
    }
}
