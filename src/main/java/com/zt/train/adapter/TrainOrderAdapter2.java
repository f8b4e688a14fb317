/*
 * Shows train order summaries in a list, one recycled row per DGOrderListModel, with action
 * buttons chosen by the model's flags. setOrders copies a caller's list into the adapter-owned
 * orders list, and getView binds each row through a cached OrderViewHolder. Pay and cancel taps
 * open the order detail page, a hotel tap opens a hotel search for the arrival station, and a
 * delete tap goes to the registered OnZTItemClickListener. The hotel and delete listeners are
 * shared by all rows and find their order through the position stored in the button's tag on each
 * bind. Most methods first hand the call to a PatchDispatcher patch when one is registered, and
 * then skip their own body.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.train.DGOrderListModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderAdapter2 extends BaseAdapter {
    public Context context;
    private LayoutInflater inflater;
    /**
     * Adapter-owned list. The shown code only clears, fills and removes from it, never reassigning
     * it, and getCount reads its size directly.
     */
    private ArrayList<DGOrderListModel> orders = new ArrayList<>();

    /**
     * Receives delete taps with the action string delete. It may be null, in which case a delete
     * tap only records its Umeng event.
     */
    private ZTBaseAdapter.OnZTItemClickListener itemClickListener;

    public TrainOrderAdapter2(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ZTBaseAdapter.OnZTItemClickListener getItemClickListener() {
        if (PatchDispatcher.getPatch(5450, 1) != null)
            return (ZTBaseAdapter.OnZTItemClickListener) PatchDispatcher.getPatch(5450, 1).dispatch(1, new Object[]{}, this);
        return itemClickListener;
    }

    public void setItemClickListener(ZTBaseAdapter.OnZTItemClickListener itemClickListener) {
        if (PatchDispatcher.getPatch(5450, 2) != null) {
            PatchDispatcher.getPatch(5450, 2).dispatch(2, new Object[]{itemClickListener}, this);
            return;
        }
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5450, 3) != null)
            return (Integer) PatchDispatcher.getPatch(5450, 3).dispatch(3, new Object[]{}, this);
        return orders.size();
    }

    public DGOrderListModel getOrder(int position) {
        if (PatchDispatcher.getPatch(5450, 4) != null)
            return (DGOrderListModel) PatchDispatcher.getPatch(5450, 4).dispatch(4, new Object[]{position}, this);
        // Out-of-range positions throw IndexOutOfBoundsException from ArrayList.
        return orders.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5450, 5) != null)
            return (Long) PatchDispatcher.getPatch(5450, 5).dispatch(5, new Object[]{position}, this);
        // Ids are just positions, so an order's id changes after removeItem or setOrders.
        return position;
    }

    /**
     * Clears without notifying observers; the list redraws only after notifyDataSetChanged or a
     * setOrders call with true.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(5450, 6) != null) {
            PatchDispatcher.getPatch(5450, 6).dispatch(6, new Object[]{}, this);
            return;
        }
        orders.clear();
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(5450, 7) != null) {
            PatchDispatcher.getPatch(5450, 7).dispatch(7, new Object[]{position}, this);
            return;
        }
        // Removal shifts later orders down by one: removing position 1 from five orders moves the
        // old position 2 to 1. Notifying right away makes the list rebind, so the button tags pick
        // up the new positions.
        orders.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Copies the given orders into the owned list instead of keeping the caller's list, so later
     * changes to newOrders do not reach the adapter. A null list leaves the current orders
     * unchanged, and an empty list clears them. With isNotifyDataSetChange false, observers are
     * not told, and the caller must notify later.
     */
    public void setOrders(List<DGOrderListModel> newOrders, boolean isNotifyDataSetChange) {
        if (PatchDispatcher.getPatch(5450, 8) != null) {
            // The boolean is passed to the patch as a Byte of 1 or 0.
            PatchDispatcher.getPatch(5450, 8).dispatch(8, new Object[]{newOrders, new Byte(isNotifyDataSetChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (newOrders == null || newOrders.size() < 0)
            return;
        orders.clear();
        orders.addAll(newOrders);
        if (isNotifyDataSetChange) {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5450, 9) != null)
            return (View) PatchDispatcher.getPatch(5450, 9).dispatch(9, new Object[]{position, convertView, parent}, this);
        OrderViewHolder holder;
        final DGOrderListModel model = getOrder(position);
        // A new row is inflated and its views looked up once, while recycled rows reuse the holder
        // from the tag. Every field below is therefore set on every bind, so nothing is left over
        // from the order the row last showed.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_train_tyorder, null);
            holder = new OrderViewHolder();
            holder.trainNo = (TextView) convertView.findViewById(R.id.txtTrainNo);
            holder.travelDate = (TextView) convertView.findViewById(R.id.txtDate);
            holder.departTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.fromStation = (TextView) convertView.findViewById(R.id.txtformStation);
            holder.remindText = (TextView) convertView.findViewById(R.id.txtDepartureTimeRemind);
            holder.toStation = (TextView) convertView.findViewById(R.id.txtToStation);
            holder.passengerName = (TextView) convertView.findViewById(R.id.txtPassengerName);
            holder.payButton = (TextView) convertView.findViewById(R.id.btnPay);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.btnCancel);
            holder.stateText = (TextView) convertView.findViewById(R.id.txtState);
            holder.priceText = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.hotelButton = (TextView) convertView.findViewById(R.id.btnHotel);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.btnDelete);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.layBtnBottom);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Pay and cancel get new listeners on each bind so they capture this row's model. Each
        // records its own Umeng event, and both then open the same order detail page.
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5451, 1) != null) {
                    PatchDispatcher.getPatch(5451, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(context, "HCDD_PAY");
                openOrderAction(model);
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5452, 1) != null) {
                    PatchDispatcher.getPatch(5452, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                UmengEventUtil.addUmentEventWatch(context, "HCDD_CANCEL");
                openOrderAction(model);
            }
        });
        // Visibility is decided in order: payFlag first shows or hides the bottom bar, and
        // hotelFlag and deleteFlag can then only show it again. For payFlag 0, hotelFlag 0 and
        // deleteFlag 1, the bar is hidden here and shown again below with only the delete button;
        // with all three at 0 it stays hidden. The status text appears only when the order is not
        // payable.
        if (model.getPayFlag() == 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            if (model.getCancelFlag() == 1) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            } else {
                holder.cancelButton.setVisibility(View.GONE);
            }
            holder.stateText.setVisibility(View.GONE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
        }
        // The hotel button uses the shared listener. Its listener is cleared when the button is
        // hidden, so a recycled row cannot fire it.
        if (model.getHotelFlag() == 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.hotelButton.setVisibility(View.VISIBLE);
            holder.hotelButton.setOnClickListener(hotelClickListener);
        } else {
            holder.hotelButton.setVisibility(View.GONE);
            holder.hotelButton.setOnClickListener(null);
        }
        // getOrderStatus must not be null, because equals is called on it. 购票成功 and 抢票成功 show in
        // green, 抢票中 in orange, and every other status in gray.
        if (model.getOrderStatus().equals("购票成功") || model.getOrderStatus().equals("抢票成功")) {
            holder.stateText.setTextColor(context.getResources().getColor(R.color.green_ztmanin));
        } else {
            if (model.getOrderStatus().equals("抢票中")) {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.calendar_text_orange));
            } else {
                holder.stateText.setTextColor(context.getResources().getColor(R.color.gray_6));
            }
        }
        holder.trainNo.setText(model.getTrainInfo().getTrainNo());
        // DateUtil formats the departure date with the pattern MM月dd日.
        holder.travelDate.setText(DateUtil.formatDate(model.getTrainInfo().getFromDate(), "MM月dd日"));
        holder.departTime.setText(model.getTrainInfo().getFromTime());
        holder.fromStation.setText(model.getTrainInfo().getFromStation());
        holder.toStation.setText(model.getTrainInfo().getToStation());
        holder.passengerName.setText(model.getPassengerNames());
        holder.stateText.setText(model.getOrderStatus());

        // INVISIBLE rather than GONE keeps the reminder's space in the layout when an order has no
        // reminder.
        if (!TextUtils.isEmpty(model.getDepartureTimeRemind())) {
            holder.remindText.setVisibility(View.VISIBLE);
            holder.remindText.setText(model.getDepartureTimeRemind());
        } else {
            holder.remindText.setVisibility(View.INVISIBLE);
        }
        holder.remindText.setText(model.getDepartureTimeRemind());
        holder.priceText.setText("¥" + PubFun.subZeroAndDot(model.getOrderTotalPrice()));
        if(model.getDeleteFlag() == 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(deleteClickListener);
        }else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.deleteButton.setOnClickListener(null);
        }
        // The tags must be refreshed on each bind, because the shared hotel and delete listeners
        // read the position back from the tapped view. Otherwise a recycled row would report the
        // position it had before.
        holder.hotelButton.setTag(position);
        holder.deleteButton.setTag(position);

        return convertView;
    }

    public class OrderViewHolder {
        TextView trainNo;
        TextView fromStation;
        TextView travelDate;
        TextView departTime;
        TextView toStation;
        TextView passengerName;
        TextView payButton;
        TextView cancelButton;
        TextView stateText;
        TextView priceText;
        TextView remindText;
        TextView hotelButton;
        TextView deleteButton; //删除按钮
        LinearLayout bottomLayout;
    }

    /**
     * Shared by all rows, it reads the order from the position tag set in getView. The hotel
     * search gets the train's arrival station, the arrival date, and that date moved by
     * DateUtil.addDay(1, ...), with the strings train and HCDD_jiudian.
     */
    private View.OnClickListener hotelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5453, 1) != null) {
                PatchDispatcher.getPatch(5453, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int position = (Integer) v.getTag();
            DGOrderListModel model = getOrder(position);
            UmengEventUtil.addUmentEventWatch(context, "HCDD_HOTEL");
            if (model != null) {
                BaseActivityHelper.switchHotelQueryResultFromRecommend(context, "train",
                        model.getTrainInfo().getToStation(), model.getTrainInfo().getToDate(),
                        DateUtil.addDay(1, model.getTrainInfo().getToDate()),
                        "HCDD_jiudian");
            }
        }
    };
    /**
     * Shared by all rows, it reads the position from the tag and passes the order to the item
     * click listener with the action delete. It removes nothing itself; removal is left to the
     * listener, for example through removeItem.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5454, 1) != null) {
                PatchDispatcher.getPatch(5454, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            UmengEventUtil.addUmentEventWatch(context, "HCDD_DELETE");
            int position = (Integer) v.getTag();
            if(getItemClickListener() != null){
                getItemClickListener().onZTItemClick(v,position,getOrder(position),"delete");
            }
        }
    };

    /**
     * Opens the ticket order detail page for the model's tyOrderNo with type 13. Because the
     * method is protected, a subclass can override where pay and cancel taps lead.
     */
    protected void openOrderAction(DGOrderListModel model) {
        if (PatchDispatcher.getPatch(5450, 10) != null) {
            PatchDispatcher.getPatch(5450, 10).dispatch(10, new Object[]{model}, this);
            return;
        }
        TrainPageNavigator.openTicketOrderDetailWithType(context, model.getTyOrderNo(), 13);
    }
}
