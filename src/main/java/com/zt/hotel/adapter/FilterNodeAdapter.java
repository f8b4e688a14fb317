/*
 * Drives a RecyclerView of filter chips whose first row is always a catch-all node built in the
 * constructor, followed by the nodes passed to setNodes. The selected nodes live in selectedNodes,
 * and bindHolder draws each chip as checked or normal from that list. Each chip's click handler
 * edits the selection in single-choice or multi-choice mode, reports it through the
 * FilterNodesCallback and redraws. The catch-all node is selected whenever nothing else is, and
 * choosing it clears every other choice. Each method first defers to a PatchDispatcher patch when
 * one is returned.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.util.FilterNodesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表筛选节点列表适配器
 */
public class FilterNodeAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HotelFilterNode> nodes = new ArrayList<>();
    /**
     * Matching with contains and remove depends on HotelFilterNode.equals. This same list object
     * is handed to the listener, so the listener sees later edits unless it copies the list.
     */
    private ArrayList<HotelFilterNode> selectedNodes=new ArrayList<>();
    /**
     * A single instance is used in both nodes and selectedNodes, so an equals check against it
     * finds the row that setNodes added.
     */
    private HotelFilterNode allNode;
    private FilterNodesCallback filterListener;
    /**
     * Set by setNodes: true makes a click replace the selection, false makes it toggle.
     */
    private boolean singleChoice;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because createHolder builds the holders this adapter hands to the
        // RecyclerView.
        bindHolder((FilterNodeViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public FilterNodeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        allNode = new HotelFilterNode();
        allNode.setName("\u4e0d\u9650");
    }

    public void setNodes(List<HotelFilterNode> values,boolean isSingle) {
        if (PatchDispatcher.getPatch(4329, 1) != null) {
            PatchDispatcher.getPatch(4329, 1).dispatch(1, new Object[]{values, new Byte(isSingle ? (byte) 1 : (byte) 0)}, this);
        }
        else {
            singleChoice = isSingle;
            nodes.clear();

            // The catch-all node always takes position 0, so getItemCount is values.size()+1;
            // three values give four rows, and null values leave only the catch-all row.
            nodes.add(allNode);
            if (values != null) {
                nodes.addAll(values);
            }
            notifyDataSetChanged();
        }
    }

    public void setSelectedNodes(List<HotelFilterNode> values) {
        if (PatchDispatcher.getPatch(4329, 2) != null) {
            PatchDispatcher.getPatch(4329, 2).dispatch(2, new Object[]{values}, this);
        }
        else {
            // Copies the caller's list so its later changes do not alter the selection; null or
            // empty input selects the catch-all node alone.
            values = values == null ? null : new ArrayList<HotelFilterNode>(values);
            selectedNodes.clear();
            if (values == null || values.size() < 1) {
                selectedNodes.add(allNode);
            }
            else {
                selectedNodes.addAll(values);
            }
            notifyDataSetChanged();
        }
    }

    public FilterNodeViewHolder createHolder(ViewGroup viewGroup, int i) {
        if (PatchDispatcher.getPatch(4329, 3) != null) {
            return (FilterNodeViewHolder) PatchDispatcher.getPatch(4329, 3).dispatch(3, new Object[]{viewGroup, new Integer(i)}, this);
        }
        View itemView = inflater.inflate(R.layout.item_hotel_filter_node, viewGroup, false);
        return new FilterNodeViewHolder(itemView);
    }

    public void bindHolder(FilterNodeViewHolder viewHolder, int i) {
        if (PatchDispatcher.getPatch(4329, 4) != null) {
            PatchDispatcher.getPatch(4329, 4).dispatch(4, new Object[]{viewHolder, new Integer(i)}, this);
        }
        else {
            // Declared final so the click listener below captures this binding's node; a rebound
            // holder gets a new listener for its new node.
            final HotelFilterNode node = nodes.get(i);
            viewHolder.filterText.setText(node.getName());

            // The checked style comes from membership in selectedNodes, which clicks and
            // setSelectedNodes update before notifyDataSetChanged redraws all rows.
            if (selectedNodes.contains(node)) {
                viewHolder.filterText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_main_color));
                viewHolder.filterText.setBackground(AppViewUtil.getDrawableById(context, R.drawable.bg_filter_node_checked));
            }
            else {
                viewHolder.filterText.setTextColor(AppViewUtil.getColorById(context, R.color.gray_3));
                viewHolder.filterText.setBackground(AppViewUtil.getDrawableById(context, R.drawable.bg_filter_node_normal));
            }

            viewHolder.filterText.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(4330, 1) != null) {
                        PatchDispatcher.getPatch(4330, 1).dispatch(1, new Object[]{view}, this);
                    }
                    else {
                        // Multi-choice trace: with selection [catch-all], clicking A gives [A],
                        // because A is added and the catch-all node removed. Clicking A again
                        // removes it, and the empty list is then turned back into [catch-all] by
                        // the check below.
                        if (node.equals(allNode)) {
                            selectedNodes.clear();
                            selectedNodes.add(allNode);
                        }
                        else if (singleChoice) {
                            selectedNodes.clear();
                            selectedNodes.add(node);
                        }
                        else {
                            if (selectedNodes.contains(node)) {
                                selectedNodes.remove(node);
                            }
                            else {
                                selectedNodes.add(node);
                                selectedNodes.remove(allNode);
                            }
                        }

                        // Keeps the selection from ever being empty, so the listener always
                        // receives at least one node.
                        if (selectedNodes.size() == 0) {
                            selectedNodes.add(allNode);
                        }

                        if (filterListener != null) {
                            filterListener.onFilterNodesReady(selectedNodes);
                        }
                        // Refreshes every row because one click can change the checked state of
                        // any chip; picking the catch-all node, for example, unchecks all the
                        // others.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(4329, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4329, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return nodes.size();
    }

    public void setFilterListener(FilterNodesCallback listener) {
        if (PatchDispatcher.getPatch(4329, 6) != null) {
            PatchDispatcher.getPatch(4329, 6).dispatch(6, new Object[]{listener}, this);
        }
        else {
            filterListener = listener;
        }
    }

    /**
     * filterText is looked up once per inflated item view and reused on every bind.
     */
    public static class FilterNodeViewHolder extends RecyclerView.ViewHolder {
        private TextView filterText;

        public FilterNodeViewHolder(View itemView) {
            super(itemView);
            filterText = itemView.findViewById(R.id.filter_tv_node);
        }
    }
}
