/*
 * Backs a single-choice ListView of filter nodes in groups. A catch-all row comes first, then a
 * header row followed by the nodes typed "1", then a header row followed by the nodes typed "2".
 * The three synthetic nodes are built in the constructor; headers are drawn grey without a check
 * icon and take no clicks, while other rows show the icon when they are in selectedNodes. Clicking
 * a row makes it the sole selection, reports it through the FilterNodesCallback and redraws.
 * setSelectedNodes can also record the first selected node's position, which getSelectedIndex
 * returns. Each method first defers to a PatchDispatcher patch when one is returned.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.util.FilterNodesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表筛选节点数据适配器（单选）
 */

public class FilterSingleChoiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HotelFilterNode> displayNodes = new ArrayList<>();
    /**
     * Checked via contains, so HotelFilterNode.equals decides which rows show the check icon; this
     * live list is what the listener receives.
     */
    private ArrayList<HotelFilterNode> selectedNodes = new ArrayList<>();
    /**
     * Synthetic rows that exist only in displayNodes; getView recognises airportNode and
     * stationNode by equals and treats them as group headers.
     */
    private HotelFilterNode allNode, airportNode, stationNode;
    private FilterNodesCallback filterListener;
    /**
     * Position in displayNodes of the first selected node. It is 0 until setSelectedNodes records
     * one, and a row click does not change it.
     */
    private int selectedIndex = 0;

    public FilterSingleChoiceAdapter(Context ctx) {
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allNode = new HotelFilterNode();
        allNode.setName("\u4e0d\u9650");
        airportNode = new HotelFilterNode();
        airportNode.setName("\u673a\u573a");
        stationNode = new HotelFilterNode();
        stationNode.setName("\u706b\u8f66\u7ad9");

    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4438, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4438, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return displayNodes.size();
    }

    @Override
    public Object getItem(int i) {
        return getNode(i);
    }

    public HotelFilterNode getNode(int i) {
        if (PatchDispatcher.getPatch(4438, 2) != null) {
            return (HotelFilterNode) PatchDispatcher.getPatch(4438, 2).dispatch(2, new Object[]{new Integer(i)}, this);
        }
        return displayNodes.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(4438, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4438, 3).dispatch(3, new Object[]{new Integer(i)}, this)).longValue();
        }
        // The row id is the position itself.
        return i;
    }

    public void clearNodes() {
        if (PatchDispatcher.getPatch(4438, 4) != null) {
            PatchDispatcher.getPatch(4438, 4).dispatch(4, new Object[0], this);
        }
        else {
            // Does not notify observers, unlike removeNode.
            displayNodes.clear();
        }
    }

    public void removeNode(int index) {
        if (PatchDispatcher.getPatch(4438, 5) != null) {
            PatchDispatcher.getPatch(4438, 5).dispatch(5, new Object[]{new Integer(index)}, this);
        }
        else {
            // This is the List.remove(int) overload, so index is a position, not a node; an
            // out-of-range index throws IndexOutOfBoundsException.
            displayNodes.remove(index);
            notifyDataSetChanged();
        }
    }

    public void setNodes(List<HotelFilterNode> items) {
        if (PatchDispatcher.getPatch(4438, 6) != null) {
            PatchDispatcher.getPatch(4438, 6).dispatch(6, new Object[]{items}, this);
        }
        else {
            displayNodes.clear();
            displayNodes.add(allNode);
            if (items != null) {
                // Nodes are bucketed by type; any node whose type is neither "1" nor "2",
                // including null, is left out of the displayed list.
                List<HotelFilterNode> airportNodes = new ArrayList<>();
                List<HotelFilterNode> stationNodes = new ArrayList<>();
                for (HotelFilterNode node : items) {
                    if ("1".equals(node.getType())) {
                        airportNodes.add(node);
                    }
                    else if ("2".equals(node.getType())) {
                        stationNodes.add(node);
                    }
                }
                // A header is added only when its group has members. Types [2, 1, 2] give:
                // catch-all, header, the type-1 node, header, then the two type-2 nodes in input
                // order.
                if (!airportNodes.isEmpty()) {
                    displayNodes.add(airportNode);
                    displayNodes.addAll(airportNodes);
                }

                if (!stationNodes.isEmpty()) {
                    displayNodes.add(stationNode);
                    displayNodes.addAll(stationNodes);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectedNodes(List<HotelFilterNode> selects, boolean resetIndex) {
        if (PatchDispatcher.getPatch(4438, 7) != null) {
            PatchDispatcher.getPatch(4438, 7).dispatch(7, new Object[]{selects, new Byte(resetIndex ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            selectedNodes.clear();
            // Null or empty input selects only the catch-all row and leaves selectedIndex
            // unchanged.
            if (selects == null || selects.size() < 1) {
                selectedNodes.add(allNode);
            }
            else {
                selectedNodes.addAll(selects);
                // Finds the first selected node by equals; if it is not displayed, indexOf returns
                // -1, which falls back to row 0, the row setNodes fills with the catch-all node.
                if (resetIndex && displayNodes.size() > 0) {
                    selectedIndex = displayNodes.indexOf(selects.get(0));
                    if (selectedIndex < 0) selectedIndex = 0;
                }
            }
            notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        if (PatchDispatcher.getPatch(4438, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4438, 8).dispatch(8, new Object[0], this)).intValue();
        }
        return selectedIndex;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(4438, 9) != null) {
            return (View) PatchDispatcher.getPatch(4438, 9).dispatch(9, new Object[]{new Integer(i), view, viewGroup}, this);
        }
        final HotelFilterNode node = getNode(i);
        ViewHolder2 holder2;
        // A view is inflated only when none is offered for reuse; a recycled view's tag is assumed
        // to hold a ViewHolder2 set in this branch.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_filter_single_choice,
                    null);
            holder2 = new ViewHolder2();
            holder2.selectedIcon = (ImageView) view.findViewById(R.id.selected_image);
            holder2.nameText = (TextView) view.findViewById(R.id.name_text);
            view.setTag(holder2);
        }
        else {
            holder2 = (ViewHolder2) view.getTag();
        }
        holder2.nameText.setText(node.getName());
        // Header rows are styled separately and never show the check icon, whatever selectedNodes
        // holds.
        if (node.equals(airportNode) || node.equals(stationNode)) {
            holder2.selectedIcon.setVisibility(View.GONE);
            holder2.nameText.setTextColor(context.getResources().getColor(
                    R.color.gray_9));
        }
        else {
            if (selectedNodes.contains(node)) {
                holder2.selectedIcon.setVisibility(View.VISIBLE);
                holder2.nameText.setTextColor(AppViewUtil.getColorById(context,
                        R.color.ty_green_zx_blue));
            }
            else {
                holder2.selectedIcon.setVisibility(View.GONE);
                holder2.nameText.setTextColor(context.getResources().getColor(
                        R.color.gray_2));
            }
        }

        // The listener is set or cleared on every bind because the view may be recycled from
        // another kind of row; without the null branch, a header reusing a selectable row's view
        // would keep that row's click handler.
        if (!node.equals(airportNode) && !node.equals(stationNode)) {
            view.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(4439, 1) != null) {
                        PatchDispatcher.getPatch(4439, 1).dispatch(1, new Object[]{view}, this);
                    }
                    else {
                        // Clearing before adding keeps exactly one selected node, so clicking an
                        // already selected row leaves it selected.
                        selectedNodes.clear();
                        selectedNodes.add(node);
                        if (filterListener != null) {
                            filterListener.onFilterNodesReady(selectedNodes);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
        }
        else {
            view.setOnClickListener(null);
        }
        return view;
    }

    public void setFilterListener(FilterNodesCallback listener) {
        if (PatchDispatcher.getPatch(4438, 10) != null) {
            PatchDispatcher.getPatch(4438, 10).dispatch(10, new Object[]{listener}, this);
        }
        else {
            filterListener = listener;
        }
    }

    /**
     * Caches the icon and name views so that binding a recycled row skips findViewById.
     */
    public static class ViewHolder2 {
        ImageView selectedIcon;
        TextView nameText;
    }

}
