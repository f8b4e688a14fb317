/*
 * Backs a list of train ticket orders, turning each Order into a row whose labels and buttons
 * depend on that order's flags and status. The order list is swapped by setOrders or shrunk by
 * clear and removeItem, and each of these calls notifyDataSetChanged so the list view rebinds its
 * rows through getView and getOrder. Row buttons lead to the order detail page, a hotel search, a
 * car-use page, a support chat web page, or a stop-station lookup that runs through JsTrainApi
 * behind a loading dialog. Most methods and listeners first ask PatchDispatcher for a replacement
 * under a fixed pair of numbers and, when one is returned, hand it their arguments and skip their
 * own body. Row views are recycled, so getView resets every conditional part of a row on each
 * call.
 */
package com.zt.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.ArrayList;
import java.util.List;

public class TrainOrderAdapter extends BaseAdapter {

    /**
     * Orders in display order; setOrders replaces this reference with the caller's list instead of
     * copying it, so adapter and caller share one list.
     */
    private ArrayList<Order> orders = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used for inflation, resources, event tracking and navigation; openOrderDetail for direct
     * orders and queryTrainStops cast it to Activity, so those paths need an Activity here.
     */
    public Context context;

    /**
     * One instance shared by all rows: the clicked button's tag holds the row position set in
     * getView, resolved back to an Order through getOrder. Opens a hotel search at the order's
     * destination, checking in on the arrival date and out on the day DateUtil.addDay gives one
     * day later.
     */
    private View.OnClickListener hotelClickListener =  new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5536, 1) != null) {
                PatchDispatcher.getPatch(5536, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int pos = (Integer) v.getTag();
            Order order = getOrder(pos);
            // The event is recorded before the null check, so it is logged even when no order is
            // found.
            UmengEventUtil.addUmentEventWatch(context, "HCDD_HOTEL");
            if (order != null )
                BaseActivityHelper.switchHotelQueryResultFromRecommend(context, "train",
                        order.getTo_name(), order.getArrivalDate(),
                        DateUtil.addDay(1,order.getArrivalDate()), "HCDD_jiudian");
        }
    };

    /**
     * Shared by all rows like hotelClickListener and keyed by the same position tag; packs route,
     * train code and times into a JSON object and opens the car-use page with it.
     */
    private View.OnClickListener jieSongClickListener =  new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5537, 1) != null) {
                PatchDispatcher.getPatch(5537, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            int pos = (Integer) v.getTag();
            Order order = getOrder(pos);
            UmengEventUtil.addUmentEventWatch(context, "HCDD_JIESONG");
            if (order != null ) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("departStation", order.getFrom_name());
                jsonObject.put("arriveStation", order.getTo_name());
                jsonObject.put("trainNumber", order.getTrain_code());
                // departure_at is split into separate date and time strings, e.g. a train leaving
                // at 08:30 gives departTime "08:30", while the arrival date and time are taken
                // already formatted from the Order.
                jsonObject.put("departDate", DateUtil.formatDate2(order.getDeparture_at(), "yyyy-MM-dd"));
                jsonObject.put("departTime", DateUtil.formatDate2(order.getDeparture_at(), "HH:mm"));
                jsonObject.put("arriveDate", order.getArrivalDate());
                jsonObject.put("arriveTime", order.getArrivalTime());
                jsonObject.put("fromType", "orderList");
                CRNUtil.switchCRNPage(context,
                        "/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=UseCarForTrain",
                        jsonObject);
            }
        }
    };

    /**
     * Only keeps the context and its LayoutInflater; no rows exist until setOrders is called.
     */
    public TrainOrderAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(int position) {
        // Goes through getOrder, so the same end-of-list clamping applies.
        return getOrder(position);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5533, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5533, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return orders.size();
    }

    public Order getOrder(int position) {
        if (PatchDispatcher.getPatch(5533, 2) != null) {
            return (Order) PatchDispatcher.getPatch(5533, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        // Positions past the end are clamped to the last index: with three orders, position 5
        // reads index 2.
        if (position >= orders.size()) position = orders.size() - 1;
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5533, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5533, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // The id is just the position, so it follows the row slot rather than a particular order
        // when the list changes.
        return position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(5533, 4) != null) {
            PatchDispatcher.getPatch(5533, 4).dispatch(4, new Object[0], this);
            return;
        }
        orders.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(5533, 5) != null) {
            PatchDispatcher.getPatch(5533, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }
        // Later orders shift down by one; the position tags on hotel and car-use buttons are
        // rewritten when notifyDataSetChanged rebinds the rows.
        orders.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current orders and skips the refresh.
     */
    public void setOrders(List<Order> orderList, boolean hasMore) {
        if (PatchDispatcher.getPatch(5533, 6) != null) {
            PatchDispatcher.getPatch(5533, 6).dispatch(6, new Object[]{orderList, new Byte(hasMore ? (byte) 1 : (byte) 0)}, this);
        } else if (orderList != null) {
            // The cast means orderList must be an ArrayList at runtime.
            orders = (ArrayList<Order>)orderList;
            notifyDataSetChanged();
        }
    }

    public ArrayList<Order> getOrders() {
        if (PatchDispatcher.getPatch(5533, 7) != null) {
            return (ArrayList) PatchDispatcher.getPatch(5533, 7).dispatch(7, new Object[0], this);
        }
        // Returns the internal list itself, so changes a caller makes are not shown until
        // something calls notifyDataSetChanged.
        return orders;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5533, 8) != null) {
            return (View) PatchDispatcher.getPatch(5533, 8).dispatch(8, new Object[]{new Integer(position), convertView, parent}, this);
        }
        // Final so the pay and cancel listeners created below capture this row's order.
        final Order order = getOrder(position);
        OrderViewHolder holder = null;
        // Inflate and look up views only for a new row; a recycled row reuses the holder stored in
        // its tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.list_item_train_tyorder,
                    null);
            holder = new OrderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Fresh listeners are set on every bind so a recycled row never opens the previous order;
        // pay and cancel both just open the order detail page.
        holder.payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5534, 1) != null) {
                    PatchDispatcher.getPatch(5534, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                openOrderDetail(order);
            }
        });
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5535, 1) != null) {
                    PatchDispatcher.getPatch(5535, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                openOrderDetail(order);
            }
        });
        
        // The bar is hidden first and each block below that shows a button turns it back on, so it
        // is visible exactly when schedule, hotel, car-use, chat or pay applies.
        holder.bottomLayout.setVisibility(View.GONE);
        if (order.showTrainSchedule()) {
        	holder.bottomLayout.setVisibility(View.VISIBLE);
        	// Schedule and chat buttons carry the Order itself as tag, while hotel and car-use
        	// buttons carry the position.
        	holder.scheduleButton.setTag(order);
        	holder.scheduleButton.setVisibility(View.VISIBLE);
        	holder.scheduleButton.setOnClickListener(scheduleClickListener);
        } else {
        	holder.scheduleButton.setVisibility(View.GONE);
        	// Clearing the listener on a hidden button keeps a recycled row from reacting with a
        	// handler set for an earlier order.
        	holder.scheduleButton.setOnClickListener(null);
        }
        
        // 酒店订单
        if (order.getHotelFlag() == 1) {
        	holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.hotelButton.setTag(position);
            holder.hotelButton.setVisibility(View.VISIBLE);
            holder.hotelButton.setOnClickListener(hotelClickListener);
        } else {
            // The position tag is set in both branches so a recycled button never keeps a stale
            // position.
            holder.hotelButton.setTag(position);
            holder.hotelButton.setVisibility(View.GONE);
            holder.hotelButton.setOnClickListener(null);
        }

        //接送站
        if (order.getJieSongFlag() == 1) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.jieSongButton.setTag(position);
            holder.jieSongButton.setVisibility(View.VISIBLE);
            holder.jieSongButton.setOnClickListener(jieSongClickListener);
        } else {
            holder.jieSongButton.setTag(position);
            holder.jieSongButton.setVisibility(View.GONE);
            holder.jieSongButton.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(order.getChatScenceUrl())) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.chatButton.setVisibility(View.VISIBLE);
            holder.chatButton.setTag(order);
            holder.chatButton.setOnClickListener(chatClickListener);
        } else {
            holder.chatButton.setVisibility(View.GONE);
            holder.chatButton.setOnClickListener(null);
        }

        if (order.isBuyInSurance()) {
            holder.insuranceImage.setVisibility(View.VISIBLE);
        } else {
            holder.insuranceImage.setVisibility(View.GONE);
        }
        
        // Statuses 1, 2 and 3 show the pay button, plus cancel only when canCancel; any other
        // status hides both.
        if (order.getStatus() == 1
                || order.getStatus() == 2
                || order.getStatus() == 3) {
        	holder.bottomLayout.setVisibility(View.VISIBLE);
            holder.payButton.setVisibility(View.VISIBLE);
            if (order.canCancel()) {
                holder.cancelButton.setVisibility(View.VISIBLE);
            } else {
                holder.cancelButton.setVisibility(View.GONE);
            }
        } else {
            holder.payButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        }
        
        if (order.getShow_flag() == 1) {
            // show_flag 1 colours the status text green, any other value gray.
            holder.stateView.setTextColor(context.getResources().getColor(R.color.green_ztmanin));
        } else {
            holder.stateView.setTextColor(context.getResources().getColor(R.color.gray_6));
        }
        holder.trainNoView.setText(order.getTrain_code());
        holder.dateView.setText(DateUtil.formatDate2(order.getDeparture_at(),
                "MM月dd日"));
        holder.timeView.setText(DateUtil.formatDate2(order.getDeparture_at(), "HH:mm"));
        holder.fromStationView.setText(order.getFrom_name());
        holder.toStationView.setText(order.getTo_name());
        holder.passengerNamesView.setText(order.getPassenger_names());
        holder.stateView.setText(order.getOrder_status());
        if (!TextUtils.isEmpty(order.getDeparture_time_remind())) {
            holder.departureRemindView.setVisibility(View.VISIBLE);
            holder.departureRemindView.setText(order.getDeparture_time_remind());
        } else {
            // INVISIBLE rather than GONE keeps the reminder's space, so the row layout does not
            // shift between orders.
            holder.departureRemindView.setVisibility(View.INVISIBLE);
        }

        // Only a non-empty label from the order replaces the button text.
        if (!TextUtils.isEmpty(order.getHotelButtonName())) {
            holder.hotelButton.setText(order.getHotelButtonName());
        }

        if (!TextUtils.isEmpty(order.getUsecarButtonName())) {
            holder.jieSongButton.setText(order.getUsecarButtonName());
        }


        // A price of exactly 0.0 shows nothing; any other price is prefixed with ¥ and formatted
        // by PubFun.subZeroAndDot.
        if (0.0 != order.getPrice()) {
            holder.priceView.setText("¥"+ PubFun.subZeroAndDot(order.getPrice()));
        } else {
            holder.priceView.setText("");
        }
        
        holder.outageTagView.setVisibility(order.isOutage() ? View.VISIBLE : View.GONE);
        return convertView;
    }
    
    /**
     * 	打开订单详情
     */
    protected void openOrderDetail(Order order) {
        if (PatchDispatcher.getPatch(5533, 9) != null) {
            PatchDispatcher.getPatch(5533, 9).dispatch(9, new Object[]{order}, this);
            return;
        }
    	// Direct orders pass the whole Order and need an Activity context; other orders are opened
    	// by sequence number alone, both with the same type value.
    	if(order.isDirectOrder()) {
            TrainPageNavigator.openTicketOrderDetailFromOrderWithType((Activity)context, order, 13);
        } else {
            TrainPageNavigator.openTicketOrderDetailWithType(context,order.getSequence_no(),13);
        }
    }

    /**
     *  班次查询
     */
    private final View.OnClickListener scheduleClickListener = new View.OnClickListener() {
        // Reads the Order tagged in getView; a missing tag skips the lookup and the event.
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5538, 1) != null) {
                PatchDispatcher.getPatch(5538, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            Order order = (Order) v.getTag();
            if (null != order) {
            	queryTrainStops(order);
                UmengEventUtil.addUmentEventWatch(context, "ddl_timetable");
            }
        }
    };

    /**
     * 点击打开客服聊天界面
     */
    private View.OnClickListener chatClickListener = new View.OnClickListener() {
        // The tag is the Order set in getView; "&supportUploadPhotoes=1" is appended with "&", so
        // the chat URL is expected to already carry a query string.
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(5539, 1) != null) {
                PatchDispatcher.getPatch(5539, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            Order order = (Order) v.getTag();
            String content = order.getChatScenceUrl();
            if (!TextUtils.isEmpty(content)) {
                TrainPageNavigator.openWebPage(context, "", content+"&supportUploadPhotoes=1");
            }
        }
    };


    /**
     * Shows a loading dialog, then queries stops asynchronously by train code and the yyyy-MM-dd
     * departure date. A non-null result opens the station list with a query naming the train and
     * the order's own stations, a null result shows a failure toast, and an error only closes the
     * dialog.
     */
    private void queryTrainStops(final Order order) {
        if (PatchDispatcher.getPatch(5533, 10) != null) {
            PatchDispatcher.getPatch(5533, 10).dispatch(10, new Object[]{order}, this);
            return;
        }
        final String departDate = DateUtil.formatDate2(order.getDeparture_at(), "yyyy-MM-dd");
        final String trainCode = order.getTrain_code();
        // Requires the adapter's context to be an Activity, since the dialog, toast and navigation
        // all use it.
        final Activity activity = (Activity) context;
        BaseBusinessUtil.showLoadingDialog(activity, "正在查询车次");
        JsTrainApi.getInstance().queryStopStationsByCode(order.getTrain_code(), departDate, new ZTCallbackBase<List<StopStation>>() {
            @Override
            public void onSuccess(List<StopStation> bizData) {
                showStopStations(bizData);
            }

            public void showStopStations(List<StopStation> stopStations) {
                if (PatchDispatcher.getPatch(5540, 1) != null) {
                    PatchDispatcher.getPatch(5540, 1).dispatch(1, new Object[]{stopStations}, this);
                    return;
                }
                // Dismissed before branching so the dialog closes for both the found and the null
                // outcome.
                BaseBusinessUtil.dissmissDialog(activity);
                if (stopStations != null) {
                    Station fromStation = new Station();
                    fromStation.setName(order.getFrom_name());
                    Station toStation = new Station();
                    toStation.setName(order.getTo_name());
                    TrainQuery trainQuery = new TrainQuery();
                    trainQuery.setTrainNo(trainCode);
                    trainQuery.setFrom(fromStation);
                    trainQuery.setTo(toStation);
                    // The cast requires the API to deliver an ArrayList.
                    TrainPageNavigator.openTrainStationList(activity, trainQuery, (ArrayList<StopStation>) stopStations);
                } else {
                    ToastView.showToast("查询失败，请稍后再试", activity);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5540, 2) != null) {
                    PatchDispatcher.getPatch(5540, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // The error path only closes the dialog and shows no message.
                BaseBusinessUtil.dissmissDialog(activity);
            }
        });
    }

    /**
     * Caches view lookups for one inflated row; getView builds it once per new row and keeps it as
     * that row's tag, then reads the package-private fields directly.
     */
    public static class OrderViewHolder {
        TextView trainNoView;
        TextView dateView;
        TextView departureRemindView;
        TextView timeView;
        TextView fromStationView;
        TextView toStationView;
        TextView passengerNamesView;
        TextView payButton;
        TextView cancelButton;
        TextView stateView;
        TextView priceView;
        TextView hotelButton;
        TextView jieSongButton;
        TextView chatButton;
        ImageView insuranceImage;
        LinearLayout bottomLayout;
        /**
         * Kept as plain Views because getView only changes their visibility, tag and listener.
         */
        View scheduleButton;
        View outageTagView;

        public OrderViewHolder(View view) {
            trainNoView = (TextView) view.findViewById(R.id.txtTrainNo);
            dateView = (TextView) view.findViewById(R.id.txtDate);
            departureRemindView = (TextView) view.findViewById(R.id.txtDepartureTimeRemind);
            timeView = (TextView) view.findViewById(R.id.txtTime);
            fromStationView = (TextView) view.findViewById(R.id.txtformStation);
            toStationView = (TextView) view.findViewById(R.id.txtToStation);
            passengerNamesView = (TextView) view.findViewById(R.id.txtPassengerName);
            payButton = (TextView) view.findViewById(R.id.btnPay);
            cancelButton = (TextView) view.findViewById(R.id.btnCancel);
            stateView = (TextView) view.findViewById(R.id.txtState);
            priceView = (TextView) view.findViewById(R.id.txtPrice);
            hotelButton = (TextView) view.findViewById(R.id.btnHotel);
            jieSongButton = (TextView) view.findViewById(R.id.btnJieSong);
            chatButton = (TextView) view.findViewById(R.id.btn_online_chat);
            insuranceImage = (ImageView) view.findViewById(R.id.ivInsuranceImg);
            bottomLayout = (LinearLayout) view.findViewById(R.id.layBtnBottom);
            scheduleButton = view.findViewById(R.id.btn_train_schedule);
            outageTagView = view.findViewById(R.id.outageTag);
        }


    }

}
