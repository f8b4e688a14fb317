/*
 * Backs a filter list in which updateNodes puts unlimitedNode at row 0. For filter types "0", "1"
 * and "2", it also puts a matching catch-all node at row 1. Those leading rows act as single
 * choice, and the remaining rows toggle as multiple choice. setSelectedNodes seeds the selection,
 * and a click on any row rewrites selectedNodes, reports it through the FilterNodesCallback and
 * redraws. Both setSelectedNodes and a click refill an empty selection with unlimitedNode. Each
 * method other than the constructor and getItem first checks PatchDispatcher under id 4377, and
 * the click listener checks under 4378; each hands the call over when an entry exists.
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
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.util.FilterNodesCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选单列表Adapter
 */
public class MultiChoiceFilterAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<HotelFilterNode> nodes;
    /**
     * getView and every click listener share this list, and the callback receives this same list
     * object, not a copy.
     */
    private ArrayList<HotelFilterNode> selectedNodes;
    private FilterNodesCallback listener;
    /**
     * These four nodes are created by this adapter; getView and the click handler recognize
     * special rows by comparing against these fields with equals.
     */
    private HotelFilterNode unlimitedNode;
    private HotelFilterNode quickChainNode;
    private HotelFilterNode highEndChainNode;
    private HotelFilterNode otherBrandNode;
    /**
     * Chooses which catch-all node is dropped when an ordinary node is added by a click; set by
     * updateNodes or setFilterType.
     */
    private String filterType = "";

    /**
     * 已选中过滤条件索引
     **/
    private int selectedIndex;

    public MultiChoiceFilterAdapter(Context context) {
        super();
        nodes = new ArrayList<>();
        selectedNodes = new ArrayList<>();
        selectedIndex = 0;

        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The catch-all nodes carry only a name, so they are told apart from caller nodes by the
        // field they came from, not by their data.
        unlimitedNode = new HotelFilterNode();
        unlimitedNode.setName("不限");
        otherBrandNode = new HotelFilterNode();
        otherBrandNode.setName("全部其它品牌酒店");
        quickChainNode = new HotelFilterNode();
        quickChainNode.setName("全部快捷连锁酒店");
        highEndChainNode = new HotelFilterNode();
        highEndChainNode.setName("全部高端连锁酒店");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4377, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(4377, 1).dispatch(1, new Object[0], this);
        }

        return nodes.size();
    }

    public HotelFilterNode getNode(int position) {
        if (PatchDispatcher.getPatch(4377, 2) != null) {
            return (HotelFilterNode) PatchDispatcher.getPatch(4377, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return nodes.get(position);
    }

    @Override
    public Object getItem(int position) {
        // Has no dispatcher check of its own; the check in getNode applies.
        return getNode(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(4377, 3) != null) {
            return (Long) PatchDispatcher.getPatch(4377, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        // The position doubles as the id, so an id follows the row index, not the node.
        return position;
    }

    public void clearNodes() {
        if (PatchDispatcher.getPatch(4377, 4) != null) {
            PatchDispatcher.getPatch(4377, 4).dispatch(4, new Object[0], this);
            return;
        }

        // This does not call notifyDataSetChanged, so the list needs a later updateNodes or
        // notifyDataSetChanged to redraw.
        nodes.clear();
    }

    public void removeNode(int idx) {
        if (PatchDispatcher.getPatch(4377, 5) != null) {
            PatchDispatcher.getPatch(4377, 5).dispatch(5, new Object[]{new Integer(idx)}, this);
            return;
        }

        // selectedIndex is not shifted when earlier rows are removed.
        nodes.remove(idx);
        notifyDataSetChanged();
    }

    public void setFilterType(String type) {
        if (PatchDispatcher.getPatch(4377, 6) != null) {
            PatchDispatcher.getPatch(4377, 6).dispatch(6, new Object[]{type}, this);
            return;
        }

        // Only changes which catch-all node a click drops; the rows are not rebuilt, so row 1
        // keeps the node from the last updateNodes.
        this.filterType = type;
    }

    public void updateNodes(String type, List<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4377, 7) != null) {
            PatchDispatcher.getPatch(4377, 7).dispatch(7, new Object[]{type, nodes}, this);
            return;
        }

        // Row order after this is unlimitedNode, then the catch-all node for type "0", "1" or "2",
        // then the caller's nodes. For example, type "1" with [X, Y] gives [unlimited, quickChain,
        // X, Y], while any other type gives [unlimited, X, Y].
        this.filterType = type;
        this.nodes.clear();
        this.nodes.add(unlimitedNode);
        if ("0".equals(type)) {
            this.nodes.add(otherBrandNode);
        } else if ("1".equals(type)) {
            this.nodes.add(quickChainNode);
        } else if ("2".equals(type)) {
            this.nodes.add(highEndChainNode);
        }
        this.nodes.addAll(nodes);
        notifyDataSetChanged();
    }

    public void setSelectedNodes(List<HotelFilterNode> selectedNodes, boolean isReLocate) {
        if (PatchDispatcher.getPatch(4377, 8) != null) {
            PatchDispatcher.getPatch(4377, 8).dispatch(8, new Object[]{selectedNodes, new Byte(isReLocate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Null or empty input selects unlimitedNode, so the first row shows as chosen.
        this.selectedNodes.clear();
        if (selectedNodes != null && selectedNodes.size() >= 1) {
            this.selectedNodes.addAll(selectedNodes);
            // Relocation uses only the first selected node and searches the full row list, leading
            // rows included. A node that is not found gives -1, which is clamped to 0. getView
            // does not read selectedIndex.
            if (isReLocate && nodes.size() > 0) {
                selectedIndex = nodes.indexOf(selectedNodes.get(0));
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
            }
        } else {
            this.selectedNodes.add(unlimitedNode);
        }

        notifyDataSetChanged();
    }

    /**
     * 获取已选过滤条件索引
     *
     * @return
     */
    public int getSelectedIndex() {
        if (PatchDispatcher.getPatch(4377, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(4377, 9).dispatch(9, new Object[0], this);
        }

        return selectedIndex;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(4377, 10) != null) {
            return (View) PatchDispatcher.getPatch(4377, 10).dispatch(10, new Object[]{new Integer(position), convertView, parent}, this);
        }

        final HotelFilterNode node = getNode(position);
        ViewHolder2 holder;
        if (convertView == null) {
            // The row layout is inflated with a null parent only when no recycled view is given;
            // later binds reuse the ViewHolder2 from the tag.
            convertView = inflater.inflate(R.layout.list_item_filter_multi_choice, null);
            holder = new ViewHolder2();
            holder.selectedImage = convertView.findViewById(R.id.selected_image);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.checkBox = convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.nameText.setText(node.getName());
        // 不限:全部其它品牌酒店:全部快捷连锁酒店:全部高端连锁酒店 ,单选
        if (position == 0 || (position == 1 && (highEndChainNode.equals(node) || quickChainNode.equals(node) || otherBrandNode.equals(node)))) {
            // Row 0, and row 1 when it holds a catch-all node, show a tick image and no checkbox.
            // For type "1", row 1 is quickChainNode and takes this branch; for a type outside
            // "0"–"2", row 1 is an ordinary node and gets a checkbox.
            holder.checkBox.setVisibility(View.GONE);
            if (selectedNodes.contains(node)) {
                holder.selectedImage.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_green_zx_blue));
            } else {
                holder.selectedImage.setVisibility(View.GONE);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
            }
        } else {
            // Other rows hide the tick so that a recycled leading row does not carry it over, and
            // they show selection through the IcoView's setSelect.
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.selectedImage.setVisibility(View.GONE);
            if (selectedNodes.contains(node)) {
                holder.checkBox.setSelect(true);
                holder.nameText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_green_zx_blue));
            } else {
                holder.checkBox.setSelect(false);
                holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
            }
        }


        // A new listener is set on each bind, and the final node makes a click act on the node
        // this row shows now, not the one it showed before recycling.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4378, 1) != null) {
                    PatchDispatcher.getPatch(4378, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Choosing unlimitedNode or any catch-all node replaces the whole selection with
                // that node alone.
                if (node.equals(unlimitedNode)) {
                    selectedNodes.clear();
                    selectedNodes.add(node);
                } else if (highEndChainNode.equals(node) || quickChainNode.equals(node) || otherBrandNode.equals(node)) {
                    selectedNodes.clear();
                    selectedNodes.add(node);
                } else {
                    // Ordinary nodes toggle. Adding one drops unlimitedNode and the catch-all for
                    // the current filterType. For example, with type "2" and selection
                    // [highEndChain], clicking X adds X and then removes highEndChain, leaving
                    // [X].
                    if (selectedNodes.contains(node)) {
                        selectedNodes.remove(node);
                    } else {
                        selectedNodes.add(node);
                        selectedNodes.remove(unlimitedNode);
                        if ("0".equals(filterType)) {
                            selectedNodes.remove(otherBrandNode);
                        } else if ("1".equals(filterType)) {
                            selectedNodes.remove(quickChainNode);
                        } else if ("2".equals(filterType)) {
                            selectedNodes.remove(highEndChainNode);
                        }
                    }
                }

                // Removing the last ordinary node falls back to unlimitedNode; for example, [X]
                // followed by a click on X gives [unlimited].
                if (selectedNodes.size() == 0) {
                    selectedNodes.add(unlimitedNode);
                }

                if (listener != null) {
                    // The callback gets the live selectedNodes list, which later clicks keep
                    // changing.
                    listener.onFilterNodesReady(selectedNodes);
                }

                // Redraws every row, so the previous choice loses its highlight together with the
                // new one gaining it.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(FilterNodesCallback listener) {
        if (PatchDispatcher.getPatch(4377, 11) != null) {
            PatchDispatcher.getPatch(4377, 11).dispatch(11, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    /**
     * Cached child views of one row, kept in the row view's tag.
     */
    public static class ViewHolder2 {

        ImageView selectedImage;
        TextView nameText;
        IcoView checkBox;
    }

}
