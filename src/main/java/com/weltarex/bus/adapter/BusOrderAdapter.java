/*
 * Backs a list of bus orders. appendItems stores the action listener and adds models to the
 * inherited items list, and getView binds one order per row. Which action buttons a row shows
 * depends on the order's state string, its book type and its can-pay and can-cancel flags. Every
 * method first asks PatchDispatcher for a patch under a fixed id pair; when one exists, the method
 * hands it the boxed arguments and this adapter instead of running its own body. Refund, delete
 * and punch-card taps reach the caller only through the listener last passed to appendItems, while
 * the pay, cancel, help and review taps open pages directly.
 */
package com.weltarex.bus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.helper2.ChatUrlBuilder;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.BaseActivity;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.common.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * items, inflater and context are not declared here and come from BaseListAdapter; context is cast
 * to BaseActivity wherever an event is logged.
 */
public class BusOrderAdapter extends BaseListAdapter<BusOrderDetailModel> {

    /**
     * Written only by appendItems. The click handlers read this field at tap time rather than
     * capturing it, so a later appendItems call redirects taps on rows that were already bound.
     */
    private OrderActionListener listener;

    public BusOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Empties items without calling notifyDataSetChanged, so the list can keep drawing old rows
     * until something else notifies, for example appendItems with isClear true.
     */
    @Override
    public void clear(){
        if(PatchDispatcher.getPatch(426, 1) != null){
            PatchDispatcher.getPatch(426, 1).dispatch(1, new Object[0], this);
        }else{
            this.items.clear();
        }
    }

    /**
     * Because position is an int, List.remove(int) removes by index, not by value; an index
     * outside 0..size-1 throws. Unlike clear, this pushes the change to the view at once.
     */
    public void removeItem(int position){
        if(PatchDispatcher.getPatch(426, 2) != null){
            PatchDispatcher.getPatch(426, 2).dispatch(2, new Object[] { new Integer(position) }, this);
        }else{
            this.items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Items are appended, never replaced, and the view is notified only when isClear is true and
     * list is non-empty. For example, appendItems(pageOf10, true, l) adds ten rows and refreshes,
     * while appendItems(nextPage, false, l) adds rows silently. The listener is stored even when
     * list is null or empty. A patch receives isClear as a Byte of 1 or 0.
     */
    public void appendItems(List<BusOrderDetailModel> list, boolean isClear, OrderActionListener listener){
        if(PatchDispatcher.getPatch(426, 3) != null){
            PatchDispatcher.getPatch(426, 3).dispatch(3, new Object[] { list, new Byte(isClear ? (byte) 1 : (byte) 0), listener }, this);
        }else{
            this.listener = listener;
            if(list != null  && list.size() > 0){
                this.items.addAll(list);
                if(isClear){
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Assembles the request head from AppConfig values, the current user's authentication, the
     * client id and the session id. A JSONException only prints its stack trace, so keys put
     * before the failure remain and later ones are absent. When a patch exists, the caller gets
     * whatever object the patch returns.
     */
    private JSONObject buildHeadParams(){
        JSONObject params = null;
        if(PatchDispatcher.getPatch(426, 4) != null){
            params = (JSONObject) PatchDispatcher.getPatch(426, 4).dispatch(4, new Object[0], this);
        }else{
            params = new JSONObject();
            try {
                params.put("syscode", AppConfig.sysCode);
                params.put("lang", AppConfig.languageCode);
                params.put("auth", LoginManager.safeGetUserModel().authentication);
                params.put("cid", ClientID.getClientID());
                params.put("ctok", "");
                params.put("cver", AppConfig.appVersion);
                params.put("sid", AppConfig.sessionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }

    /**
     * The first inflation stores a BusOrderViewHolder as the view's tag, and recycled views read
     * it back. Every visibility and click listener below must therefore be set on each call, or a
     * recycled row would keep the previous order's buttons and handlers.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(PatchDispatcher.getPatch(426, 5) != null){
            return (View) PatchDispatcher.getPatch(426, 5).dispatch(5, new Object[] { new Integer(position), convertView, parent }, this);
        }else{
            BusOrderViewHolder holder = null;
            // The state checks below call equals and endsWith directly on getOrderState(), so each
            // order must have a non-null state.
            final BusOrderDetailModel order = getItem(position);
            if(convertView == null){
                convertView = inflater.inflate(R.layout.list_item_bus_order, null);
                holder = new BusOrderViewHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.txtDate);
                holder.timeView = (TextView) convertView.findViewById(R.id.txtTime);
                holder.fromStationView = (TextView) convertView.findViewById(R.id.txtFromStation);
                holder.toStationView = (TextView) convertView.findViewById(R.id.txtToStation);
                holder.payButton = (TextView) convertView.findViewById(R.id.btnPay);
                holder.helpButton = (TextView) convertView.findViewById(R.id.btnHelp);
                holder.cancelButton = (TextView) convertView.findViewById(R.id.btnCancel);
                holder.stateView = (TextView) convertView.findViewById(R.id.txtState);
                holder.priceView = (TextView) convertView.findViewById(R.id.txtPrice);
                holder.reviewButton = (TextView)convertView.findViewById(R.id.btnReview);
                holder.backButton = (TextView)convertView.findViewById(R.id.btnBack);
                holder.deleteButton = (TextView) convertView.findViewById(R.id.btnDelete);
                holder.punchCardButton = (TextView) convertView.findViewById(R.id.btnPunchCard);
                convertView.setTag(holder);
            }else{
                holder = (BusOrderViewHolder) convertView.getTag();
            }
            if("已成交".equals(order.getOrderState()) && order.getCanReview() == 1){
                String reviewIds = SharedPreferencesHelper.getString("bus_review_ids", "");
                if(StringUtil.strIsEmpty(reviewIds)){
                    holder.reviewButton.setVisibility(View.VISIBLE);
                }else{
                    if(reviewIds.contains("," + order.getOrderNumber() + ",")){
                        holder.reviewButton.setVisibility(View.GONE);
                    }else{
                        holder.reviewButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            holder.reviewButton.setVisibility(View.GONE);//去掉评价
            // Delete is offered only for the exact states "超时未支付" and "已取消"; the tap itself just
            // forwards the order to listener.onDelete.
            if (order.getOrderState().equals("超时未支付") || order.getOrderState().equals("已取消")) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }

            // endsWith also matches any longer state whose text ends in "已成交". The punch-card
            // click handler requires the exact string, so such a row shows the button but only
            // produces the toast.
            if(order.getOrderState().endsWith("已成交")){
                holder.punchCardButton.setVisibility(View.VISIBLE);
            }else{
                holder.punchCardButton.setVisibility(View.GONE);
            }
            holder.reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(427, 1) != null){
                        PatchDispatcher.getPatch(427, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        try{
                            // The cast serves only event logging, and any exception is swallowed,
                            // so a context that is not a BaseActivity still lets the review form
                            // open.
                            BaseActivity ctx = (BaseActivity)context;
                            ctx.addUmentEventWatch("home_detail_comment");
                        }catch(Exception e){}
                        String url = String.format("http://bus.example/index.php?param=/busNative/evaluate");
                        String busTime = order.getTicketDate();
                        String busfromtime = order.getTicketFromTime();
                        // The departure time defaults to 0 and stays 0 on any parse failure. This
                        // includes DateUtil returning null, because d.getTime() then throws inside
                        // the swallowing try.
                        long fromtime = 0l;
                        try{
                            String format = "yyyy-MM-dd HH:mm";
                            // The pattern is picked from the length of the time string: 8
                            // characters such as "08:30:00" use the seconds pattern, 2 characters
                            // such as "08" use the hour-only pattern, and anything else, including
                            // an empty string, keeps "yyyy-MM-dd HH:mm".
                            if(StringUtil.strIsNotEmpty(busfromtime)){
                                if(busfromtime.length() == 8){ //HH:mm:ss
                                    format = "yyyy-MM-dd HH:mm:ss";
                                }else if(busfromtime.length() == 2){ //HH
                                    format = "yyyy-MM-dd HH";
                                }
                            }
                            Date d = DateUtil.StrToDate(busTime + " " + busfromtime, format);
                            fromtime = d.getTime();
                        }catch(Exception e){}
                        String postParams = "fromCity=" + order.getFromCityName() +
                                "&toCity=" + order.getToCityName() +
                                "&fromTime=" + fromtime+
                                "&orderNumber=" + order.getOrderNumber() +
                                "&fromStation=" + order.getFromStationName() +
                                "&toStation=" + order.getToStationName() +
                                "&head=" + buildHeadParams();
                        // The form is opened as a POST whose body is pars; head is serialized from
                        // a fresh buildHeadParams call, and fromtime is turned into a String by
                        // prepending "".
                        WebDataModel model = new WebDataModel("订单评价", url);
                        model.setMethod("post");
                        HashMap<String, String> pars = new HashMap<String, String>();
                        pars.put("head", buildHeadParams().toString());
                        pars.put("fromCity", order.getFromCityName());
                        pars.put("toCity", order.getToCityName());
                        pars.put("fromTime", "" + fromtime);
                        pars.put("orderNumber", order.getOrderNumber());
                        pars.put("fromStation", order.getFromStationName());
                        pars.put("toStation", order.getToStationName());
                        model.setPostParams(pars);
                        BusIntentHelper.openWebPage(context, model, 4);
                    }
                }
            });
            //隐藏退款按钮
            if("4".equals(order.getBookType())){
                // Book type "4" hides refund whatever the state. Otherwise refund shows only for
                // "购票中", "等待购票" or "已成交", and every other state hides it.
                holder.backButton.setVisibility(View.GONE);
            }else if(order.getOrderState().equals("购票中") ||
                    order.getOrderState().equals("等待购票") ||
                    order.getOrderState().equals("已成交")){
                holder.backButton.setVisibility(View.VISIBLE);
            }else{
                holder.backButton.setVisibility(View.GONE);
            }
            holder.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(428, 1) != null){
                        PatchDispatcher.getPatch(428, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        // onBack receives the order captured when this row was last bound, not one
                        // looked up at tap time.
                        if(listener != null){
                            listener.onBack(order);
                        }
                    }
                }
            });
            // The button's tag carries the same order that the click handler captured.
            holder.backButton.setTag(order);
            holder.payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(429, 1) != null){
                        PatchDispatcher.getPatch(429, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        // Both pay and cancel open the same order-detail page for this order
                        // number, passing true here and false from the cancel button.
                        openOrderDetail(order.getOrderNumber(), true);
                    }
                }
            });
            holder.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(430, 1) != null){
                        PatchDispatcher.getPatch(430, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        try{
                            // The page opens before the cast, so a failed BaseActivity cast only
                            // skips the event log. Any exception, including one from building the
                            // chat URL, is printed and the tap ends.
                            String url = ChatUrlBuilder.getInstance().buildOrderChatUrl(order.getOrderNumber(), order.getOrderBusinessType());
                            WebDataModel model = new WebDataModel("在线咨询", url);
                            BusIntentHelper.openWebPageModel(context, model);

                            BaseActivity ctx = (BaseActivity)context;
                            ctx.addUmentEventWatch("bus_busorderlist_advisory");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(431, 1) != null){
                        PatchDispatcher.getPatch(431, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        openOrderDetail(order.getOrderNumber(), false);
                    }
                }
            });
            // Book type "4" hides pay and cancel whatever their flags are. Otherwise each button
            // shows only when its flag equals exactly 1, and any other value hides it.
            if("4".equals(order.getBookType())){
                holder.payButton.setVisibility(View.GONE);
            }else{
                if(order.getCanPay() == 1){
                    holder.payButton.setVisibility(View.VISIBLE);
                }else{
                    holder.payButton.setVisibility(View.GONE);
                }
            }
            if("4".equals(order.getBookType())){
                holder.cancelButton.setVisibility(View.GONE);
            }else{
                if(order.getCanCancel() == 1){
                    holder.cancelButton.setVisibility(View.VISIBLE);
                }else{
                    holder.cancelButton.setVisibility(View.GONE);
                }
            }
            holder.dateView.setText(DateUtil.formatDate(order.getTicketDate(), "MM月dd日"));//"08月12日"
            holder.timeView.setText(order.getTicketFromTime());
            holder.fromStationView.setText(order.getFromShowName());
            holder.toStationView.setText(order.getToShowName());
            holder.stateView.setText(order.getOrderState());
            // The total fee is concatenated after "¥" as returned, with no number formatting.
            holder.priceView.setText("¥" + order.getTotalFee());

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(432, 1) != null){
                        PatchDispatcher.getPatch(432, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        if(listener != null){
                            listener.onDelete(order);
                        }
                    }
                }
            });

            holder.punchCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(433, 1) != null){
                        PatchDispatcher.getPatch(433, 1).dispatch(1, new Object[] { view }, this);
                    }else{
                        // Unlike the review and help handlers, this cast is not wrapped in a try,
                        // so context must be a BaseActivity for punch-card taps to work.
                        BaseActivity ctx = (BaseActivity)context;
                        ctx.addUmentEventWatch("Order_List_Punch");
                        // Only the exact state "已成交" reaches listener.onPunchCard; any other state
                        // shows a toast instead.
                        if(order.getOrderState().equals("已成交")){
                            listener.onPunchCard(order);
                        }else{
                            ToastView.showToast("只有已完成的订单才可以打卡", context);
                        }

                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Opens the order-detail CRN page by appending orderNumber as-is to a fixed module query with
     * initialPage=OrderDetail. A patch receives needPay as a Byte of 1 or 0.
     */
    private void openOrderDetail(String orderNumber, boolean needPay){
        if(PatchDispatcher.getPatch(426, 6) != null){
            PatchDispatcher.getPatch(426, 6).dispatch(6, new Object[] { orderNumber, new Byte(needPay ? (byte) 1 : (byte) 0) }, this);
        }else{
            String url = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber="+orderNumber;
            CRNUtil.openCRNPage(context, url, null);
        }
    }

    /**
     * Holds a row's views so that recycled rows skip findViewById; getView fills it once, at
     * inflation.
     */
    public class BusOrderViewHolder{
        TextView dateView;
        TextView timeView;
        TextView fromStationView;
        TextView toStationView;
        TextView payButton;
        TextView helpButton;
        TextView cancelButton;
        TextView stateView;
        TextView priceView;
        TextView reviewButton;
        TextView backButton;
        TextView deleteButton;
        TextView punchCardButton;
    }

    /**
     * Implemented by the owner of the list; each callback receives the order that was bound to the
     * row when it was tapped.
     */
    public interface OrderActionListener{
        void onBack(BusOrderDetailModel order);
        void onDelete(BusOrderDetailModel order);
        void onPunchCard(BusOrderDetailModel order);
    }
}
