/*
 * Shows grab-order cards in a RecyclerView. setOrders turns a list of GrabOrderInfoType into
 * cells: one card per order, or a single cell whose view type is the adapter's orderType when the
 * list is empty, and in both cases a trailing add-new cell. It then diffs the new cells against
 * the previous ones with DiffUtil. onCreateViewHolder picks a banner, add-new or order holder by
 * view type, and onBindViewHolder binds the cell at each position. Every click goes to the
 * OrderActions callback passed to the constructor, which the holders share.
 */
package com.zt.home.modules.travelorders;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.model.GrabOrderInfoType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeTravelOrderAdapter extends RecyclerView.Adapter {

    /**
     * These view type ids come from OrderWrapper.viewType. onCreateViewHolder maps 1 and 2 to
     * banner holders, 4 to the add-new holder, and any other value, including 3, to an order card.
     */
    public static final int TYPE_BANNER_GRAB = 1;
    public static final int TYPE_BANNER_FLIGHT = 2;
    static final int TYPE_ORDER = 3;
    static final int TYPE_ADD_NEW = 4;
    /**
     * One wrapper per cell, rebuilt by buildWrappers; setOrders diffs the old cells against the
     * rebuilt ones, and grabOrders keeps the raw list.
     */
    private List<OrderWrapper> orders = new ArrayList<>();

    /**
     * Holds a copy of the last list passed to buildWrappers.
     */
    private List<GrabOrderInfoType> grabOrders = new ArrayList<>();
    /**
     * This value becomes the view type of the placeholder cell built for an empty list, and it is
     * also handed to every AddNewViewHolder.
     */
    private int orderType;
    private OrderActions actions;

    HomeTravelOrderAdapter(OrderActions orderActions, int orderType) {
        this.orderType = orderType;
        actions = orderActions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 1) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(4083, 1).dispatch(1, new Object[]{viewGroup, new Integer(viewType)}, this);
        }
        RecyclerView.ViewHolder holder = null;
        // Both banner types share one layout. The type is stored in the holder so that bind can
        // choose its text and image.
        if (viewType == TYPE_BANNER_GRAB) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_travel_banner, viewGroup, false);
            holder = new BannerViewHolder(view, actions, TYPE_BANNER_GRAB);
        } else if (viewType == TYPE_BANNER_FLIGHT) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_travel_banner, viewGroup, false);
            holder = new BannerViewHolder(view, actions, TYPE_BANNER_FLIGHT);
        } else if (viewType == TYPE_ADD_NEW) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_home_travel_add_new, viewGroup, false);
            holder = new AddNewViewHolder(view, actions, orderType);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.list_item_home_travel_orders, viewGroup, false);
            // Any view type that is not 1, 2 or 4 falls through to an order card.
            holder = new OrderViewHolder(view, actions);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 2) != null) {
            return (int) PatchDispatcher.getPatch(4083, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        // The view type is read from the cell itself, so positions must be valid indices into the
        // current orders list.
        return orders.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 3) != null) {
            PatchDispatcher.getPatch(4083, 3).dispatch(3, new Object[]{viewHolder, new Integer(position)}, this);
            return;
        }
        OrderWrapper wrapper = orders.get(position);
        // Holders are matched by class. The banner and add-new holders ignore the wrapper, and
        // only the order card reads it.
        if (viewHolder instanceof AddNewViewHolder) {
            ((AddNewViewHolder) viewHolder).bind();
        } else if (viewHolder instanceof BannerViewHolder) {
            ((BannerViewHolder) viewHolder).bind();
        } else {
            ((OrderViewHolder) viewHolder).bind(wrapper);
        }
    }

    @Override
    public int getItemCount() {
        // patch code
        if (PatchDispatcher.getPatch(4083, 4) != null) {
            return (int) PatchDispatcher.getPatch(4083, 4).dispatch(4, new Object[0], this);
        }
        // Until setOrders has run, orders is empty, so the adapter reports zero items.
        return orders.size();
    }

    /**
     * Rebuilds both lists in place. For example, two orders produce three cells [order, order,
     * add-new], while an empty list produces two cells [placeholder with view type orderType,
     * add-new]. A null list makes addAll throw before the emptiness check is reached.
     */
    private void buildWrappers(List<GrabOrderInfoType> orderTypes) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 5) != null) {
            PatchDispatcher.getPatch(4083, 5).dispatch(5, new Object[]{orderTypes}, this);
            return;
        }
        grabOrders.clear();
        grabOrders.addAll(orderTypes);

        orders.clear();
        if (PubFun.isEmpty(orderTypes)) {
            orders.add(new OrderWrapper(orderType));
            orders.add(new OrderWrapper(TYPE_ADD_NEW));
        } else {
            // The loop variable shadows the orderType field, so inside the loop orderType is an
            // order and not the view type.
            for (GrabOrderInfoType orderType : orderTypes) {
                orders.add(new OrderWrapper(orderType));
            }
            orders.add(new OrderWrapper(TYPE_ADD_NEW));
        }
    }

    /**
     * Sizes a card's lay_content_root to the window width minus 20 and 108 dip-dimension units,
     * with a height of 104. The same 108 and 104 are used for the add-new tile. findViewById
     * returns null if the layout lacks that id, so any layout passed here must contain it.
     */
    private static void applyCardLayout(View itemView) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 6) != null) {
            PatchDispatcher.getPatch(4083, 6).dispatch(6, new Object[]{itemView}, null);
            return;
        }
        ViewGroup content = itemView.findViewById(R.id.lay_content_root);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        lp.width = (int) (AppUtil.getWindowWidth(content.getContext()) -
                AppViewUtil.getDipDimenById(content.getContext(), 20) -
                AppViewUtil.getDipDimenById(content.getContext(), 108));
        lp.height = (int) AppViewUtil.getDipDimenById(content.getContext(), 104);
        content.setLayoutParams(lp);
    }

    /**
     * oldList is a copy of the cells taken before buildWrappers clears and refills them; the diff
     * runs over cells, and dispatchUpdatesTo runs last, once getItemCount already reports the
     * rebuilt list.
     */
    public void setOrders(final List<GrabOrderInfoType> newList) {
        // patch code
        if (PatchDispatcher.getPatch(4083, 7) != null) {
            PatchDispatcher.getPatch(4083, 7).dispatch(7, new Object[]{newList}, this);
            return;
        }
        // A copy of the current cells, not an alias.
        final List<OrderWrapper> oldList = new ArrayList<>(this.orders);
        // The snapshot must be taken before this call, because buildWrappers clears and refills
        // the same list object.
        buildWrappers(newList);
        // This is an alias of the adapter's live list, not a copy, so the diff reads exactly what
        // getItemCount and onBindViewHolder will use.
        final List<OrderWrapper> newWrappers = this.orders;

        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // patch code
                if (PatchDispatcher.getPatch(4084, 1) != null) {
                    return (int) PatchDispatcher.getPatch(4084, 1).dispatch(1, new Object[0], this);
                }
                return oldList == null ? 0 : oldList.size();
            }

            @Override
            public int getNewListSize() {
                // patch code
                if (PatchDispatcher.getPatch(4084, 2) != null) {
                    return (int) PatchDispatcher.getPatch(4084, 2).dispatch(2, new Object[0], this);
                }
                return newWrappers.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // patch code
                if (PatchDispatcher.getPatch(4084, 3) != null) {
                    return (boolean) PatchDispatcher.getPatch(4084, 3).dispatch(3, new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this);
                }
                OrderWrapper oldItem = oldList.get(oldItemPosition);
                OrderWrapper item = newWrappers.get(newItemPosition);
                // Cells of the same view type whose orders share a runtime class count as the same
                // item, so matching depends on position and class; equals then decides whether its
                // contents changed.
                return oldItem.viewType == item.viewType
                        && (oldItem.grabOrder == null || item.grabOrder == null
                        || oldItem.grabOrder.getClass().equals(item.grabOrder.getClass()));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // patch code
                if (PatchDispatcher.getPatch(4084, 4) != null) {
                    return (boolean) PatchDispatcher.getPatch(4084, 4).dispatch(4, new Object[]{new Integer(oldItemPosition), new Integer(newItemPosition)}, this);
                }
                OrderWrapper oldItem = oldList.get(oldItemPosition);
                OrderWrapper item = newWrappers.get(newItemPosition);
                // OrderWrapper.equals compares viewType and then the orders with Objects.equals,
                // so it relies on GrabOrderInfoType's own equals.
                return oldItem.equals(item);
            }
        });
        // For example, going from [placeholder, add-new] to [order X, add-new]: the placeholder
        // and X differ in view type and so are not the same item, which yields a removal and an
        // insertion. The add-new cells match and are equal, so that cell is left untouched.
        result.dispatchUpdatesTo(this);
    }

    /**
     * These are the callbacks that all holders share. They receive the clicked order or the cell's
     * type, and the adapter never calls them itself.
     */
    public interface OrderActions {
        void jumpToDetail(GrabOrderInfoType grabOrder);

        void showGrabHelp(@OrderWrapper.ViewType int type);

        void addNewGrabOrder(@OrderWrapper.ViewType int type);
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        private final OrderActions actions;

        OrderViewHolder(View itemView, OrderActions actions) {
            super(itemView);
            this.actions = actions;
        }

        /**
         * Every card gets the fixed card size. Text and the click listener are set only when the
         * cell carries an order; a cell without one shows whatever the inflated layout or an
         * earlier binding left behind.
         */
        void bind(OrderWrapper order) {
            // patch code
            if (PatchDispatcher.getPatch(4089, 1) != null) {
                PatchDispatcher.getPatch(4089, 1).dispatch(1, new Object[]{order}, this);
                return;
            }
            View container = itemView;
            final GrabOrderInfoType grabOrder = order.grabOrder;
            applyCardLayout(container);
            if(grabOrder!=null){
                // The title joins the departure and arrival city names with a hyphen.
                AppViewUtil.setText(container, R.id.tv_city_names, grabOrder.getDepartCity() + "-" + grabOrder.getArriveCity());
                AppViewUtil.setTextBold(container, R.id.tv_city_names);
                AppViewUtil.setHtmlText(container, R.id.tv_order_status, grabOrder.getOrderStatusTitle());
                AppViewUtil.setTextIfVisible(container, R.id.tv_order_status_desc, grabOrder.getOrderStatusDesc());
                AppViewUtil.setHtmlText(container, R.id.tv_departure_date_desc, grabOrder.getDepartDateDesc());
                AppViewUtil.setHtmlText(container, R.id.tv_bottom, grabOrder.getGrabDeadLineDesc());
                // The listener captures this binding's order, and rebinding the holder replaces
                // the listener with one for the new order.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // patch code
                        if (PatchDispatcher.getPatch(4090, 1) != null) {
                            PatchDispatcher.getPatch(4090, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        actions.jumpToDetail(grabOrder);
                    }
                });
            }
        }
    }

    /**
     * A cell is either a bare view type, used for the placeholder and add-new cells, or an order,
     * which always has view type TYPE_ORDER.
     */
    static class OrderWrapper {
        @ViewType
        int viewType;
        GrabOrderInfoType grabOrder;

        OrderWrapper(@ViewType int viewType) {
            this.viewType = viewType;
        }

        OrderWrapper(GrabOrderInfoType type) {
            this.grabOrder = type;
            viewType = TYPE_ORDER;
        }

        @Override
        public boolean equals(Object o) {
            // patch code
            if (PatchDispatcher.getPatch(4091, 1) != null) {
                return (boolean) PatchDispatcher.getPatch(4091, 1).dispatch(1, new Object[]{o}, this);
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderWrapper that = (OrderWrapper) o;

            if (viewType != that.viewType) return false;
            return Objects.equals(grabOrder, that.grabOrder);
        }

        @Override
        public int hashCode() {
            // patch code
            if (PatchDispatcher.getPatch(4091, 2) != null) {
                return (int) PatchDispatcher.getPatch(4091, 2).dispatch(2, new Object[0], this);
            }
            // hashCode uses the same fields as equals, which keeps the two consistent.
            return Objects.hash(viewType, grabOrder);
        }

        /**
         * The annotation declares no allowed values, so it labels int types without restricting
         * them.
         */
        @interface ViewType {
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {

        private final OrderActions actions;
        @OrderWrapper.ViewType
        int bannerType;

        BannerViewHolder(View itemView, OrderActions orderActions, @OrderWrapper.ViewType int viewType) {
            super(itemView);
            this.bannerType = viewType;
            actions = orderActions;
        }

        void bind() {
            // patch code
            if (PatchDispatcher.getPatch(4087, 1) != null) {
                PatchDispatcher.getPatch(4087, 1).dispatch(1, new Object[0], this);
                return;
            }
            View container = itemView;

            ImageView imageView = container.findViewById(R.id.iv_banner);
            // Any other bannerType leaves the title, description and image as inflated; only the
            // bold title, card size and click listener are still applied.
            if (bannerType == TYPE_BANNER_GRAB) {
                AppViewUtil.setText(container, R.id.tv_title, "抢票快人一步");
                AppViewUtil.setText(container, R.id.tv_desc, "预约购票 秒杀抢票");
                imageView.setImageResource(R.drawable.icon_home_travel_train_grab_order);
            } else if (bannerType == TYPE_BANNER_FLIGHT) {
                AppViewUtil.setText(container, R.id.tv_title, "低价机票提前约");
                AppViewUtil.setText(container, R.id.tv_desc, "价格实时监控");
                imageView.setImageResource(R.drawable.icon_home_travel_flight_grab_order);
            }
            AppViewUtil.setTextBold(container, R.id.tv_title);
            applyCardLayout(container);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // patch code
                    if (PatchDispatcher.getPatch(4088, 1) != null) {
                        PatchDispatcher.getPatch(4088, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The help callback receives the type of the banner that was clicked.
                    actions.showGrabHelp(bannerType);
                }
            });
        }
    }

    static class AddNewViewHolder extends RecyclerView.ViewHolder {

        private final OrderActions actions;
        /**
         * This is the adapter's orderType, passed through so that addNewGrabOrder knows which kind
         * of order to create.
         */
        private final int orderType;

        AddNewViewHolder(View itemView, OrderActions orderActions, int orderType) {
            super(itemView);
            this.actions = orderActions;
            this.orderType = orderType;
        }

        void bind() {
            // patch code
            if (PatchDispatcher.getPatch(4085, 1) != null) {
                PatchDispatcher.getPatch(4085, 1).dispatch(1, new Object[0], this);
                return;
            }
            View container = itemView;
            View content = container.findViewById(R.id.iv_add_new_parent);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The tile is 108 by 104 dip-dimension units, the same values applyCardLayout
            // subtracts and applies for the order cards beside it.
            lp.width = (int) AppViewUtil.getDipDimenById(content.getContext(), 108);
            lp.height = (int) AppViewUtil.getDipDimenById(content.getContext(), 104);
            content.setLayoutParams(lp);
            content.setBackgroundResource(R.drawable.bg_white_graystroke_lrb_shadow_4dp);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // patch code
                    if (PatchDispatcher.getPatch(4086, 1) != null) {
                        PatchDispatcher.getPatch(4086, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    actions.addNewGrabOrder(orderType);
                }
            });
        }
    }
}
