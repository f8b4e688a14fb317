/*
 * Backs a list of hotel filter nodes, showing each node's name and highlighting one selected row.
 * Callers fill it with setNodes and mark a row with setSelectedIndex, and getView renders each row
 * from the shared filterNodes list and selectedIndex. Every method first asks PatchDispatcher for
 * a patch under class id 4376 and its own method index. When a patch exists, the call is passed to
 * it and the local body is skipped.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;

import java.util.ArrayList;
import java.util.List;

public class FilterNodeAdapter2 extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Owned list of nodes; setNodes and removeItem change it, and getCount, getNode and getView
     * read it.
     */
    private List<HotelFilterNode> filterNodes = new ArrayList();
    /**
     * Row to highlight. It starts at 0, so the first row is highlighted until told otherwise, and
     * setNodes does not reset it.
     */
    private int selectedIndex = 0;

    public static class FilterViewHolder {
        TextView nameText;
    }

    public FilterNodeAdapter2(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return (PatchDispatcher.getPatch(4376, 1) != null) ? ((Integer) PatchDispatcher.getPatch(4376, 1).dispatch(1, new Object[0], this)).intValue() : this.filterNodes.size();
    }

    @Override
    public Object getItem(int position) {
        // Delegates to getNode, so a patch on getNode also covers getItem.
        return getNode(position);
    }

    public HotelFilterNode getNode(int position) {
        // An out-of-range position throws from List.get, so callers must stay below getCount.
        return (PatchDispatcher.getPatch(4376, 2) != null) ? (HotelFilterNode) PatchDispatcher.getPatch(4376, 2).dispatch(2, new Object[]{new Integer(position)}, this) : this.filterNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (PatchDispatcher.getPatch(4376, 3) != null) ? ((Long) PatchDispatcher.getPatch(4376, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue() : (long) position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(4376, 4) != null) {
            PatchDispatcher.getPatch(4376, 4).dispatch(4, new Object[0], this);
        } else {
            this.filterNodes.clear();
        }
    }

    public void removeItem(int ite) {
        if (PatchDispatcher.getPatch(4376, 5) != null) {
            PatchDispatcher.getPatch(4376, 5).dispatch(5, new Object[]{new Integer(ite)}, this);
            return;
        }
        // remove(int) removes by index and shifts later nodes down by one. selectedIndex is not
        // adjusted, so removing row 0 while row 2 is selected moves the highlight onto the node
        // that used to be row 3.
        this.filterNodes.remove(ite);
        notifyDataSetChanged();
    }

    public void setNodes(List<HotelFilterNode> ns) {
        if (PatchDispatcher.getPatch(4376, 6) != null) {
            PatchDispatcher.getPatch(4376, 6).dispatch(6, new Object[]{ns}, this);
            return;
        }
        // Clearing and then calling addAll copies the caller's elements into the owned list, so
        // later changes to ns do not reach the adapter; a null ns just leaves it empty.
        this.filterNodes.clear();
        if (ns != null) {
            this.filterNodes.addAll(ns);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        if (PatchDispatcher.getPatch(4376, 7) != null) {
            PatchDispatcher.getPatch(4376, 7).dispatch(7, new Object[]{new Integer(index)}, this);
            return;
        }
        // Any int is stored. Since positions start at 0, a value such as -1 highlights no row.
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return (PatchDispatcher.getPatch(4376, 8) != null) ? ((Integer) PatchDispatcher.getPatch(4376, 8).dispatch(8, new Object[0], this)).intValue() : this.selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4376, 9) != null) {
            return (View) PatchDispatcher.getPatch(4376, 9).dispatch(9, new Object[]{new Integer(position), convertView, parent}, this);
        }
        FilterViewHolder viewHolder;
        HotelFilterNode node = getNode(position);
        // Only new rows are inflated and get their TextView cached in a holder; recycled rows
        // reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_filter_group, null);
            viewHolder = new FilterViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FilterViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(node.getName());
        // Both branches set the colour and the background, so a recycled row never keeps the other
        // state's look. With selectedIndex 2, row 2 gets the selected colour and background and
        // every other row gets gray_2 and the plain background.
        if (this.selectedIndex == position) {
            viewHolder.nameText.setTextColor(AppViewUtil.getColorById(this.context, R.color.hotel_ty_green_zx_blue));
            viewHolder.nameText.setBackgroundResource(R.drawable.hotel_bg_filter_list_item_p);
        } else {
            viewHolder.nameText.setTextColor(this.context.getResources().getColor(R.color.gray_2));
            viewHolder.nameText.setBackgroundResource(R.drawable.hotel_bg_filter_list_item);
        }
        return convertView;
    }
}
