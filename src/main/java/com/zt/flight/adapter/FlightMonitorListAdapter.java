/*
 * Builds the monitor-order list from FlightMonitorListBean.Order entries. setOrders wraps each
 * order in a FlightMonitorViewModelV2 and, when there are orders, appends one tail row whose
 * getItemType returns TYPE_TAIL. Each row's getItemType picks its view: TYPE_EXPOSED gets a
 * MonitorItemViewHolder bound to the item, and any other type gets a plain ViewHolder whose click
 * sends the item to the listener. Card holders start their animation when attached to the window
 * and stop it when detached. Every method except the constructor and addExposedMonitor first
 * defers to a PatchDispatcher entry when one exists.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ViewHolder;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.PubFun;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.FlightOrderItem;
import com.zt.flight.adapter.callback.MonitorRecommendListener;
import com.zt.flight.adapter.holder.MonitorItemViewHolder;
import com.zt.flight.model.FlightMonitorExposedViewModel;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorViewModelV2;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购发现首页列表数据
 */
public class FlightMonitorListAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows in display order; getItemViewType asks each row's getItemType for its type.
     */
    private List<FlightOrderItem> items = new ArrayList<>();
    private MonitorRecommendListener listener;

    public FlightMonitorListAdapter(Context context, MonitorRecommendListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * 监控卡片
     */
    public static final int TYPE_EXPOSED = 0;

    /**
     * 尾部view
     */
    public static final int TYPE_TAIL = 1;


    /**
     * Example: 3 orders give 3 order rows plus the tail row, 4 in all; an empty list gives 0 rows
     * and no tail.
     */
    public void setOrders(List<FlightMonitorListBean.Order> orders) {
        if (PatchDispatcher.getPatch(3239, 1) != null) {
            PatchDispatcher.getPatch(3239, 1).dispatch(1, new Object[]{orders}, this);
            return;
        }

        items.clear();
        // orders must not be null: synchronized on null throws NullPointerException before the
        // emptiness check is reached.
        synchronized (orders) {
            for (FlightMonitorListBean.Order one : orders) {
                // addOrder only appends without refreshing; called directly after setOrders, its
                // row lands below the tail row and needs a later notify.
                addOrder(one);
            }
        }

        if (!PubFun.isEmpty(orders)) {
            addTailItem();
        }

        notifyDataSetChanged();
    }

    @Deprecated
    private void addExposedMonitor(FlightMonitor monitor) {
        items.add(new FlightMonitorExposedViewModel(context, monitor));
    }

    public void addOrder(FlightMonitorListBean.Order order) {
        if (PatchDispatcher.getPatch(3239, 2) != null) {
            PatchDispatcher.getPatch(3239, 2).dispatch(2, new Object[]{order}, this);
            return;
        }

        items.add(new FlightMonitorViewModelV2(context, order));
    }


    private void addTailItem() {
        if (PatchDispatcher.getPatch(3239, 3) != null) {
            PatchDispatcher.getPatch(3239, 3).dispatch(3, new Object[0], this);
            return;
        }
        // Anonymous row that overrides only getItemType, with its own patch id group.
        items.add(new FlightOrderItem() {
            @Override
            public int getItemType() {
                if (PatchDispatcher.getPatch(3240, 1) != null) {
                    return (int) PatchDispatcher.getPatch(3240, 1).dispatch(1, new Object[0], this);
                }
                return TYPE_TAIL;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3239, 4) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3239, 4).dispatch(4, new Object[]{parent, new Integer(viewType)}, this);
        }
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_EXPOSED:
                holder = new MonitorItemViewHolder(context, inflater.inflate(R.layout.item_flight_monitor_card_exposed, parent, false), false, listener);
                break;
            // TYPE_TAIL and any other type get the plain tail layout.
            default:
                holder = new ViewHolder(inflater.inflate(R.layout.layout_flight_monitor_grab_exposed_tail, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchDispatcher.getPatch(3239, 5) != null) {
            PatchDispatcher.getPatch(3239, 5).dispatch(5, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        switch (getItemViewType(position)) {
            case TYPE_EXPOSED:
                ((MonitorItemViewHolder) holder).bind(items.get(position));
                break;
            default:
                // The listener is set again on each bind and captures the bound position, so the
                // click passes whatever row is at that index when clicked.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3241, 1) != null) {
                            PatchDispatcher.getPatch(3241, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        listener.onOrderItemClick(items.get(position));
                    }
                });
                break;
        }
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(3239, 6) != null) {
            PatchDispatcher.getPatch(3239, 6).dispatch(6, new Object[]{holder}, this);
            return;
        }

        // Each card starts animating when it comes on screen; the matching stop in
        // onViewDetachedFromWindow ends it when scrolled off.
        super.onViewAttachedToWindow(holder);

        if (holder instanceof MonitorItemViewHolder) {
            ((MonitorItemViewHolder) holder).startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(3239, 7) != null) {
            PatchDispatcher.getPatch(3239, 7).dispatch(7, new Object[]{holder}, this);
            return;
        }

        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MonitorItemViewHolder) {
            ((MonitorItemViewHolder) holder).stopAnimation();
        }
    }


    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3239, 8) != null) {
            return (int) PatchDispatcher.getPatch(3239, 8).dispatch(8, new Object[0], this);
        }

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3239, 9) != null) {
            return (int) PatchDispatcher.getPatch(3239, 9).dispatch(9, new Object[]{new Integer(position)}, this);
        }

        // The type comes from the row object itself, such as TYPE_TAIL from the tail row.
        return items.get(position).getItemType();
    }

}
