/*
 * Backs a single-choice filter list in which setNodes puts unlimitedNode first, followed by the
 * caller's nodes. A row is drawn as chosen when its node is in selectedNodes. updateSelectedNodes
 * seeds that set from the caller and can move selectedIndex, while a click replaces the set with
 * the clicked node, passes it to the FilterNodesCallback and redraws. A row may also show an extra
 * line rendered from the node's user-select HTML text. Each method other than the constructor and
 * getItem checks PatchDispatcher under id 4380, and the click listener checks under 4381; each
 * defers to the dispatcher when an entry exists.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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

public class SingleChoiceFilterAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HotelFilterNode> nodes;
    /**
     * A click leaves exactly one node here, but updateSelectedNodes copies whatever list it is
     * given, so several rows can show as chosen at once.
     */
    private ArrayList<HotelFilterNode> selectedNodes;
    private FilterNodesCallback listener;
    /**
     * Created in the constructor and placed at row 0 by setNodes; it is also the fallback
     * selection when none is given.
     */
    private HotelFilterNode unlimitedNode;
    /**
     * Only updateSelectedNodes with isReLocate changes this, and only getSelectedIndex reads it;
     * clicks leave it as it was.
     */
    private int selectedIndex;

    public SingleChoiceFilterAdapter(Context context) {
        super();
        nodes = new ArrayList<>();
        selectedNodes = new ArrayList<>();
        selectedIndex = 0;

        this.context = context;
        // Fetched once here and reused by getView for every newly inflated row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        unlimitedNode = new HotelFilterNode();
        unlimitedNode.setName("不限");
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(4380, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4380, 1).dispatch(1, new Object[0], this)).intValue();
        }

        return nodes.size();
    }

    public HotelFilterNode getNode(int position) {
        if (PatchDispatcher.getPatch(4380, 2) != null) {
            return (HotelFilterNode) PatchDispatcher.getPatch(4380, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

        // A position outside the list throws IndexOutOfBoundsException, as List.get does.
        return nodes.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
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
        if (PatchDispatcher.getPatch(4380, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(4380, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }

        // The position doubles as the id, so an id follows the row index, not the node.
        return position;
    }

    public void clearNodes() {
        if (PatchDispatcher.getPatch(4380, 4) != null) {
            PatchDispatcher.getPatch(4380, 4).dispatch(4, new Object[0], this);
            return;
        }

        // This does not call notifyDataSetChanged, so the list needs a later setNodes or
        // notifyDataSetChanged to redraw.
        nodes.clear();
    }

    public void removeNode(int idx) {
        if (PatchDispatcher.getPatch(4380, 5) != null) {
            PatchDispatcher.getPatch(4380, 5).dispatch(5, new Object[]{new Integer(idx)}, this);
            return;
        }

        // selectedIndex is not shifted when earlier rows are removed.
        nodes.remove(idx);
        notifyDataSetChanged();
    }

    public void setNodes(List<HotelFilterNode> nodes) {
        if (PatchDispatcher.getPatch(4380, 6) != null) {
            PatchDispatcher.getPatch(4380, 6).dispatch(6, new Object[]{nodes}, this);
            return;
        }

        this.nodes.clear();
        // unlimitedNode is added even for null input, so the list has at least one row after
        // setNodes. For example, [A, B] becomes [unlimited, A, B], so each caller index maps to
        // one row further down.
        this.nodes.add(unlimitedNode);
        if (nodes != null) {
            this.nodes.addAll(nodes);
        }

        notifyDataSetChanged();
    }

    /**
     * 指定选择过滤子条件
     *
     * @param selectedNodes
     * @param isReLocate    是否根据选择node重新定位selectedIndex
     */
    public void updateSelectedNodes(List<HotelFilterNode> selectedNodes, boolean isReLocate) {
        if (PatchDispatcher.getPatch(4380, 7) != null) {
            PatchDispatcher.getPatch(4380, 7).dispatch(7, new Object[]{selectedNodes, new Byte(isReLocate ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.selectedNodes.clear();
        // Null or empty input selects unlimitedNode.
        if (selectedNodes != null && selectedNodes.size() >= 1) {
            this.selectedNodes.addAll(selectedNodes);
            if (isReLocate && nodes.size() > 0) {
                // indexOf searches the full row list, unlimitedNode included, so a first selected
                // node at caller index 0 yields 1. A node that is not found yields -1, which is
                // clamped to 0.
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
        if (PatchDispatcher.getPatch(4380, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4380, 8).dispatch(8, new Object[0], this)).intValue();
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
        if (PatchDispatcher.getPatch(4380, 9) != null) {
            return (View) PatchDispatcher.getPatch(4380, 9).dispatch(9, new Object[]{new Integer(position), convertView, parent}, this);
        }

        final HotelFilterNode node = getNode(position);
        ViewHolder2 holder;
        if (convertView == null) {
            // The row layout is inflated with a null parent only when no recycled view is given;
            // later binds reuse the ViewHolder2 from the tag.
            convertView = inflater.inflate(R.layout.list_item_filter_single_choice, null);
            holder = new ViewHolder2();
            holder.selectedImage = convertView.findViewById(R.id.selected_image);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.percentText = convertView.findViewById(R.id.select_percent_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        holder.nameText.setText(node.getName());
        //富文本
        String userSelect = node.getUserSelect();
        // The percent line is hidden when userSelect is null or empty. Otherwise Html.fromHtml
        // parses its markup, so the tags style the text instead of appearing as characters.
        if (!TextUtils.isEmpty(userSelect)) {
            holder.percentText.setVisibility(View.VISIBLE);
            holder.percentText.setText(Html.fromHtml(userSelect));
        } else {
            holder.percentText.setVisibility(View.GONE);
        }

        // Both branches set the tick and the color because a recycled view keeps the previous
        // row's state.
        if (selectedNodes.contains(node)) {
            holder.selectedImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(AppViewUtil.getColorById(context, R.color.hotel_ty_green_zx_blue));
        } else {
            holder.selectedImage.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.gray_2));
        }

        // The listener is replaced on every bind, so it closes over the node this row currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(4381, 1) != null) {
                    PatchDispatcher.getPatch(4381, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // A click always leaves exactly one node selected, even when that node was already
                // chosen, so a row cannot be deselected by clicking it.
                selectedNodes.clear();
                selectedNodes.add(node);

                if (listener != null) {
                    // The callback receives the live selectedNodes list, which the next click
                    // clears and refills.
                    listener.onFilterNodesReady(selectedNodes);
                }

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(FilterNodesCallback listener) {
        if (PatchDispatcher.getPatch(4380, 10) != null) {
            PatchDispatcher.getPatch(4380, 10).dispatch(10, new Object[]{listener}, this);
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
        TextView percentText;
    }

}
