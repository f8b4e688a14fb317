/*
 * Builds a RecyclerView list of flight monitoring rows. refresh() rebuilds the shared items list
 * from scratch: the optional recommendation goes first, then one row per order from the
 * FlightMonitorManager singleton, then a notice row, the optional grab Q&A row and a feedback row.
 * Each row reports its own view type through FlightOrderItem.getItemType(). That type picks the
 * layout and holder in onCreateViewHolder and the binding in onBindViewHolder. setRecommend and
 * setGrabQA store their model and rebuild at once, so the row order stays fixed. Most methods
 * first ask PatchDispatcher for a replacement keyed by two numbers; when one exists, the call goes
 * to it and the code below is skipped.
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
import com.zt.flight.adapter.holder.FeedbackViewHolder;
import com.zt.flight.adapter.holder.GrabQAViewHolder;
import com.zt.flight.adapter.holder.MonitorItemViewHolder;
import com.zt.flight.adapter.holder.MonitorRecommendViewHolder;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListRecommend;
import com.zt.flight.model.FlightMonitorViewModel;
import com.zt.flight.model.FlightMonitorViewModelV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlightMonitorAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Wrapped in a synchronized list, so each single add, get or remove call takes the list's
     * lock, while a rebuild in refresh() is a series of separate calls.
     */
    private List<FlightOrderItem> items = Collections.synchronizedList(new ArrayList<FlightOrderItem>());
    /**
     * When non-null, refresh() always places this at index 0, which removeRecommend() depends on.
     */
    private FlightMonitorListRecommend recommend;
    /**
     * Added by refresh() only after the notice row, and only when at least one other row already
     * exists.
     */
    private FlightGrabQA grabQA;
    /**
     * Receives hide and load-more clicks from the feedback row, and is handed to the recommend,
     * Q&A and card holders; it may be null.
     */
    private MonitorRecommendListener listener;

    /**
     * The fixed rows use negative view types. TYPE_CARD is 0, and onCreateViewHolder treats any
     * type it does not match, 0 included, as a monitor card.
     */
    public static final int TYPE_NOTICE = -1;
    public static final int TYPE_RECOMMEND = -2;
    public static final int TYPE_FEEDBACK = -3;
    public static final int TYPE_GRAB_QA = -4;
    public static final int TYPE_CARD = 0;

    /**
     * Used only when creating GrabQAViewHolder.
     */
    private String source;

    public FlightMonitorAdapter(Context context, MonitorRecommendListener listener, String source) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.source = source;
    }

    /**
     * Example: with a recommend, two orders and grabQA set, there are six rows: recommend, order,
     * order, notice, Q&A, feedback. With no recommend and no orders, items stays empty and no tail
     * rows are added.
     */
    public void refresh() {
        if (PatchDispatcher.getPatch(3243, 1) != null) {
            PatchDispatcher.getPatch(3243, 1).dispatch(1, new Object[0], this);
            return;
        }

        items.clear();

        if (recommend != null) {
            items.add(recommend);
        }

        // The manager's list is locked while it is iterated, so other code that synchronizes on
        // the same list cannot change it mid-loop.
        final List<FlightMonitorListBean.Order> orders = FlightMonitorManager.getInstance().getOrders();

        synchronized (orders) {
            for (FlightMonitorListBean.Order order : orders) {
                addOrder(order);
            }
        }

        // The tail rows need at least one row above them, so a grabQA with no recommend and no
        // orders is not shown.
        if (items.size() > 0) {
            addNoticeItem();
            if (grabQA != null) {
                items.add(grabQA);
            }
            addFeedbackItem();
        }

        notifyDataSetChanged();
    }

    /**
     * Only the rows are removed; recommend and grabQA stay set, so the next refresh() brings them
     * back.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(3243, 2) != null) {
            PatchDispatcher.getPatch(3243, 2).dispatch(2, new Object[0], this);
            return;
        }

        if (items != null) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a FlightMonitorViewModel row without notifying the view.
     */
    private void addMonitor(FlightMonitor flightMonitor) {
        items.add(new FlightMonitorViewModel(context, flightMonitor));
    }

    /**
     * Passing null drops the row on the rebuild, because refresh() only adds a non-null recommend.
     */
    public void setRecommend(FlightMonitorListRecommend recommend) {
        if (PatchDispatcher.getPatch(3243, 3) != null) {
            PatchDispatcher.getPatch(3243, 3).dispatch(3, new Object[]{recommend}, this);
            return;
        }
        this.recommend = recommend;
        refresh();
    }


    /**
     * Appends one order row at the end and does not notify; refresh() notifies once after adding
     * all orders.
     */
    public void addOrder(FlightMonitorListBean.Order order) {
        if (PatchDispatcher.getPatch(3243, 4) != null) {
            PatchDispatcher.getPatch(3243, 4).dispatch(4, new Object[]{order}, this);
            return;
        }
        items.add(new FlightMonitorViewModelV2(context, order));
    }

    /**
     * Passing null drops the Q&A row on the rebuild.
     */
    public void setGrabQA(FlightGrabQA grabQA) {
        if (PatchDispatcher.getPatch(3243, 5) != null) {
            PatchDispatcher.getPatch(3243, 5).dispatch(5, new Object[]{grabQA}, this);
            return;
        }

        this.grabQA = grabQA;

        refresh();
    }

    /**
     * Appends a marker row that carries no data, only TYPE_FEEDBACK; its click handlers are
     * attached in onBindViewHolder.
     */
    public void addFeedbackItem() {
        if (PatchDispatcher.getPatch(3243, 6) != null) {
            PatchDispatcher.getPatch(3243, 6).dispatch(6, new Object[0], this);
            return;
        }
        items.add(new FlightOrderItem() {
            @Override
            public int getItemType() {
                if (PatchDispatcher.getPatch(3244, 1) != null) {
                    return ((Integer) PatchDispatcher.getPatch(3244, 1).dispatch(1, new Object[0], this)).intValue();
                }

                return TYPE_FEEDBACK;
            }
        });
    }

    /**
     * Appends a marker row typed TYPE_NOTICE. onBindViewHolder has no case for it, so it shows its
     * inflated layout unchanged.
     */
    public void addNoticeItem() {
        if (PatchDispatcher.getPatch(3243, 7) != null) {
            PatchDispatcher.getPatch(3243, 7).dispatch(7, new Object[0], this);
            return;
        }
        items.add(new FlightOrderItem() {
            @Override
            public int getItemType() {
                if (PatchDispatcher.getPatch(3245, 1) != null) {
                    return ((Integer) PatchDispatcher.getPatch(3245, 1).dispatch(1, new Object[0], this)).intValue();
                }

                return TYPE_NOTICE;
            }
        });
    }

    /**
     * Only index 0 is checked, because refresh() puts the recommendation there. The recommend
     * field stays set, so the next refresh() adds the row again.
     */
    public void removeRecommend() {
        if (PatchDispatcher.getPatch(3243, 8) != null) {
            PatchDispatcher.getPatch(3243, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (items.size() > 0 && items.get(0) instanceof FlightMonitorListRecommend) {
            items.remove(0);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchDispatcher.getPatch(3243, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(3243, 9).dispatch(9, new Object[]{new Integer(position)}, this)).intValue();
        }

        // The row order in items directly sets the order of layouts on screen.
        return items.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(3243, 10) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(3243, 10).dispatch(10, new Object[]{parent, new Integer(viewType)}, this);
        }

        switch (viewType) {
            case TYPE_FEEDBACK: {
                View itemView = inflater.inflate(R.layout.layout_flight_feedback_item, parent, false);
                return new FeedbackViewHolder(itemView);
            }
            case TYPE_NOTICE: {
                View itemView = inflater.inflate(R.layout.delete_notice_item, parent, false);
                return new ViewHolder(itemView);
            }
            case TYPE_RECOMMEND: {
                View itemView = inflater.inflate(R.layout.layout_flight_monitor_recommend_item, parent, false);
                return new MonitorRecommendViewHolder(context, itemView, listener);
            }
            case TYPE_GRAB_QA: {
                View itemView = inflater.inflate(R.layout.layout_flight_grab_qa, parent, false);
                // The padding is 15dp on the left, top and right and 0 at the bottom; it replaces
                // any padding the layout declared.
                itemView.setPadding(PubFun.dip2px(context, 15), PubFun.dip2px(context, 15), PubFun.dip2px(context, 15), PubFun.dip2px(context, 0));
                return new GrabQAViewHolder(context, itemView, listener, source);
            }
            default: {
                View itemView = inflater.inflate(R.layout.item_flight_monitor_card, parent, false);
                return new MonitorItemViewHolder(context, itemView, true, listener);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchDispatcher.getPatch(3243, 11) != null) {
            PatchDispatcher.getPatch(3243, 11).dispatch(11, new Object[]{holder, new Integer(position)}, this);
            return;
        }

        // The instanceof checks guard the casts, so a row whose class does not match its type is
        // left unbound.
        switch (getItemViewType(position)) {
            case TYPE_GRAB_QA: {
                if (items.get(position) instanceof FlightGrabQA) {
                    ((GrabQAViewHolder) holder).bindQA((FlightGrabQA) items.get(position));
                }
                break;
            }
            case TYPE_RECOMMEND: {
                if (items.get(position) instanceof FlightMonitorListRecommend) {
                    ((MonitorRecommendViewHolder) holder).bind((FlightMonitorListRecommend) items.get(position));
                }
                break;
            }
            // Card rows pass the item itself, and the holder reads from it.
            case TYPE_CARD: {
                ((MonitorItemViewHolder) holder).bind(items.get(position));
                break;
            }
            // Click listeners are attached again on every bind. The null check on listener lets
            // the adapter work without one.
            case TYPE_FEEDBACK: {
                ((FeedbackViewHolder) holder).feedbackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(3246, 1) != null) {
                            PatchDispatcher.getPatch(3246, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }

                        if (listener != null) {
                            listener.onHide();
                        }
                    }
                });

                ((FeedbackViewHolder) holder).openMessageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(3247, 1) != null) {
                            PatchDispatcher.getPatch(3247, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }

                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                });

                break;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(3243, 12) != null) {
            PatchDispatcher.getPatch(3243, 12).dispatch(12, new Object[]{holder}, this);
            return;
        }
        // Card holders animate only while attached: animation starts here and stops in
        // onViewDetachedFromWindow, so cards that scroll off stop animating.
        super.onViewAttachedToWindow(holder);
        if (holder instanceof MonitorItemViewHolder) {
            ((MonitorItemViewHolder) holder).startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (PatchDispatcher.getPatch(3243, 13) != null) {
            PatchDispatcher.getPatch(3243, 13).dispatch(13, new Object[]{holder}, this);
            return;
        }
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof MonitorItemViewHolder) {
            ((MonitorItemViewHolder) holder).stopAnimation();
        }
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(3243, 14) != null) {
            return ((Integer) PatchDispatcher.getPatch(3243, 14).dispatch(14, new Object[0], this)).intValue();
        }

        return items.size();
    }
}
