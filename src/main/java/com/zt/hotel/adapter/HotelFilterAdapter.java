/*
 * Builds a hotel filter panel as a RecyclerView whose rows each hold a nested RecyclerView of
 * filter options, laid out by FlowLayoutManager and filled by a FilterNodeAdapter. setNodes stores
 * the top-level nodes and a view mode, and setChildNodes stores earlier selections keyed by mode;
 * both refresh the list. In modes 5 and 11 each node gets its own titled row that can collapse its
 * options, while any other mode puts all nodes into one untitled row. Selections reported by a
 * nested adapter go to the FilterGroupClickListener with a group id. Each method first asks
 * PatchDispatcher for a replacement keyed by a number pair and, if one exists, passes its
 * arguments there and returns without running its own body.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.hotel.R;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.util.FilterGroupClickListener;
import com.zt.hotel.util.FilterNodesCallback;
import com.zt.hotel.util.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelFilterAdapter extends RecyclerView.Adapter {

	private List<HotelFilterNode> nodes = new ArrayList<>();
	/**
	 * Holds selected nodes. In the per-node modes the key is viewMode + "|" + node id (mode 5 with
	 * node "7" gives "5|7"); in the single-row mode it is the mode alone (mode 3 gives "3").
	 */
	private Map<String, List<HotelFilterNode>> childNodeMap = new HashMap<>();
	/**
	 * Chooses the layout: 5 and 11 give one row per node, and any other value gives a single row.
	 * bindGroupHolder and getItemCount both read it, so setNodes sets it before the list is
	 * redrawn.
	 */
	private int viewMode;
	private Context context;
	private LayoutInflater inflater;
	private FilterGroupClickListener filterListener;

	public HotelFilterAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setNodes(List<HotelFilterNode> nodes, int viewMode) {
		if (PatchDispatcher.getPatch(4325, 1) != null) {
			PatchDispatcher.getPatch(4325, 1).dispatch(1, new Object[]{nodes, new Integer(viewMode)}, this);
			return;
		}
		this.viewMode = viewMode;
		// Copies into the adapter's own list, so later changes to the caller's list are not shown
		// until setNodes runs again. A null argument simply empties the panel.
		this.nodes.clear();
		if (nodes != null) {
			this.nodes.addAll(nodes);
		}
		notifyDataSetChanged();
	}

	public void setChildNodes(Map<String, List<HotelFilterNode>> nodes) {
		if (PatchDispatcher.getPatch(4325, 2) != null) {
			PatchDispatcher.getPatch(4325, 2).dispatch(2, new Object[]{nodes}, this);
			return;
		}
		childNodeMap.clear();
		if (nodes != null) {
			childNodeMap.putAll(nodes);
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createGroupHolder(parent, viewType);
	}

	public FilterGroupHolder createGroupHolder(ViewGroup parent, int viewType) {
		if (PatchDispatcher.getPatch(4325, 3) != null) {
			return (FilterGroupHolder) PatchDispatcher.getPatch(4325, 3).dispatch(3, new Object[]{parent, new Integer(viewType)}, this);
		}
		View view = inflater.inflate(R.layout.item_hotel_filter_group, null);
		return new FilterGroupHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindGroupHolder((FilterGroupHolder) holder, position);
	}

	public void bindGroupHolder(FilterGroupHolder holder, int position) {
		if (PatchDispatcher.getPatch(4325, 4) != null) {
			PatchDispatcher.getPatch(4325, 4).dispatch(4, new Object[]{holder, new Integer(position)}, this);
			return;
		}
		// modes 5 and 11 show one expandable row per node; other modes show all nodes in a single row
		if (viewMode == 5 ||
				viewMode == 11) {
			// Hides the divider under the last row only.
			holder.divider.setVisibility(position == nodes.size() - 1? View.GONE : View.VISIBLE);
			holder.expandLayout.setVisibility(View.VISIBLE);
			// Only mode 5 shows the arrow, but in mode 11 the header still toggles the row when
			// tapped.
			holder.arrowView.setVisibility(viewMode == 5?
					View.VISIBLE : View.GONE);
			final HotelFilterNode node = nodes.get(position);
			if (node != null) {
				holder.titleView.setText(node.getName());
				// A new nested adapter and layout manager are built on every bind, so a recycled
				// row never keeps another node's options.
				FilterNodeAdapter adapter = new FilterNodeAdapter(context);
				FlowLayoutManager manager = new FlowLayoutManager();
				// The row limit follows the expand flag stored on the node, so rebinding keeps the
				// state the user last chose.
				manager.setMaxRows(node.isExpand()? -1 : 2);
				if (node.isExpand()) {
					holder.arrowView.setIconText(context.getResources().getString(R.string.ico_font_arrow_up_057));
				} else {
					holder.arrowView.setIconText(context.getResources().getString(R.string.ico_font_arrow_down_052));
				}
				holder.nodeList.setLayoutManager(manager);
				holder.nodeList.setAdapter(adapter);
				adapter.setNodes(node.getItemList(), viewMode == 11);
				adapter.setFilterListener(new FilterNodesCallback() {
					@Override
					public void onFilterNodesReady(ArrayList<HotelFilterNode> nodes) {
						if (PatchDispatcher.getPatch(4326, 1) != null) {
							PatchDispatcher.getPatch(4326, 1).dispatch(1, new Object[]{nodes}, this);
							return;
						}
						if (filterListener != null) {
							// Sends the nested adapter's list together with this group's id, so
							// the listener knows which group changed.
							filterListener.onFilterGroupClick(node.getId(), nodes);
						}
					}
				});
				// Restores earlier selections for this group; the key has to match the form used
				// in setChildNodes, for example "5|7".
				adapter.setSelectedNodes(childNodeMap.get(viewMode + "|" + node.getId()));
				holder.expandLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (PatchDispatcher.getPatch(4327, 1) != null) {
							PatchDispatcher.getPatch(4327, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
						// Changes the limit on the existing layout manager and redraws the nested
						// list in place, then flips the node's flag so the next bind agrees with
						// it.
						if (node.isExpand()) {
							((FlowLayoutManager)holder.nodeList.getLayoutManager()).setMaxRows(2);
							holder.nodeList.getAdapter().notifyDataSetChanged();
							node.setExpand(false);
							holder.arrowView.setIconText(context.getResources().getString(R.string.ico_font_arrow_down_052));
						} else {
							((FlowLayoutManager)holder.nodeList.getLayoutManager()).setMaxRows(-1);
							holder.nodeList.getAdapter().notifyDataSetChanged();
							node.setExpand(true);
							holder.arrowView.setIconText(context.getResources().getString(R.string.ico_font_arrow_up_057));
						}
					}
				});
			}
		} else {
			// Single-row mode: there is no header or divider, and all top-level nodes go into one
			// nested list.
			holder.divider.setVisibility(View.GONE);
			holder.expandLayout.setVisibility(View.GONE);
			FilterNodeAdapter adapter = new FilterNodeAdapter(context);
			holder.nodeList.setLayoutManager(new FlowLayoutManager());
			holder.nodeList.setAdapter(adapter);
			adapter.setNodes(nodes, viewMode == 17);
			adapter.setFilterListener(new FilterNodesCallback() {
				@Override
				public void onFilterNodesReady(ArrayList<HotelFilterNode> nodes) {
					if (PatchDispatcher.getPatch(4328, 1) != null) {
						PatchDispatcher.getPatch(4328, 1).dispatch(1, new Object[]{nodes}, this);
						return;
					}
					if (filterListener != null) {
						// The listener gets "-1" as the group id here, because this row holds
						// every node rather than one group's items.
						filterListener.onFilterGroupClick("-1", nodes);
					}
				}
			});
			// Selections for this mode are looked up by the mode number alone, for example "3".
			adapter.setSelectedNodes(childNodeMap.get(viewMode + ""));
		}
	}

	@Override
	public int getItemCount() {
		if (PatchDispatcher.getPatch(4325, 5) != null) {
			return ((Integer) PatchDispatcher.getPatch(4325, 5).dispatch(5, new Object[0], this)).intValue();
		}
		if (viewMode == 5 ||
				viewMode == 11) {
			return nodes.size();
		} else {
			// Shows one combined row when any nodes exist and none when the list is empty.
			return nodes.size() == 0? 0 : 1;
		}
	}

	/**
	 * Holds the header, title, arrow, nested list and divider views of one group row, found once
	 * when the row is created.
	 */
	public static class FilterGroupHolder extends RecyclerView.ViewHolder {
		RelativeLayout expandLayout;
		TextView titleView;
		IcoView arrowView;
		RecyclerView nodeList;
		View divider;

		public FilterGroupHolder(View view) {
			super(view);
			expandLayout = view.findViewById(R.id.filter_group_expand);
			titleView = view.findViewById(R.id.filter_group_expand_title);
			arrowView = view.findViewById(R.id.filter_group_expand_arrow);
			nodeList = view.findViewById(R.id.filter_rv_node);
			divider = view.findViewById(R.id.view_line);
		}
	}

	/**
	 * The same listener serves both layouts; while it is null, selection changes are dropped.
	 */
	public void setFilterListener(FilterGroupClickListener filterListener) {
		if (PatchDispatcher.getPatch(4325, 6) != null) {
			PatchDispatcher.getPatch(4325, 6).dispatch(6, new Object[]{filterListener}, this);
			return;
		}
		this.filterListener = filterListener;
	}
}
