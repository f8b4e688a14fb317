package com.zt.train.activity;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zt.base.AppManager;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.FlightGrabOrderCreateSuccessDialog;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.Station;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train.comparator.TicketListComparator;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train6.api.JsTrainApi;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Description: 订单详情
 */
@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {

    private UIStopStationsView stopStationsView;
    private TextView hintText;
    private TextView priceText;
    private TextView orderProgressText;
    private TextView seatText;
    private LinearLayout layTopMessage;
    private LinearLayout infoContainer;
    private LinearLayout bottomContainer;
    private View headerView;
    private ActivityModel activityModel;
    private ImageView floatImage;
    private SimpleDialogShow dialogShow2;
    private Dialog dialog;
    private FlightGrabOrderCreateSuccessDialog grabSuccessDialog;
    private BeginnerGuideDialog guideDialog;
    private ScrollView scrollView;
    private Button actionButton;
    private TextView titleText;
    private TextView statusText;
    private ImageView stampImage;                   // 印章
    private LinearLayout detailLayout;
    private RelativeLayout topLayout;
    private Order order;
    private JsTrainApi orderController;
    private Timer countdownTimer;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private UIBottomPopupView resignPopup;
    private UIBottomPopupView priceDetailPopup;
    private UIBottomPopupView payPopup;
    private PayListAdapter payListAdapter;
    private String orderId;
    private String countdownFormat;
    private boolean hasPendingDialog;
    private boolean isPaying;
    private boolean flightRecoChecked;
    private boolean insuranceChecked;
    TimerTask task;
    boolean isFirst;

    private void showCancelOrderDialog() {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isOk) {
                if (isOk) {
                    addUmentEventWatch("ZLOD_cancel_order_cancel");
                    BaseBusinessUtil.showLoadingDialog(OrderDetailActivity.this, "正在为您取消");
                    orderController.cancelOrder(order, new ZTCallbackBase<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // The order is unbound locally before the list refresh event is
                            // posted, so the refreshed list no longer carries it.
                            TransferDataSource.unBindOrder(order.getSequence_no());
                            super.onSuccess(message);
                            dissmissDialog();
                            if (!TextUtils.isEmpty(message)) {
                                showToastMessage(message);
                            }
                            EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                            handleBack();
                        }

                        @Override
                        public void onError(TZError e) {
                            super.onError(e);
                            dissmissDialog();
                        }
                    });
                } else {
                    addUmentEventWatch("ZLOD_cancel_order_return");
                }
            }
        }, "温馨提示", "每个账号一天取消三次订单后，当天将不可以再订票，是否确认取消", "返回订单", "取消订单");
        // This event is logged when the dialog opens, whatever the user then chooses.
        addUmentEventWatch("ZLOD_cancel_order");
    }


    /**
     * @description 支付订单
     */
    private void payOrder(CommonPayType type) {
        loadPayInfo(type, true);
    }

    private void loadPayInfo(CommonPayType type, final boolean showProgress) {
        long requestId = orderController.getPayInfo(order, type, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object jsonObject) {
                dissmissDialog();
                dismissSignDialog();
                super.onSuccess(jsonObject);
                // Only a payResult of "success", compared case-insensitively, marks the order paid
                // and continues; any other result just closes the dialogs.
                if(jsonObject instanceof JSONObject && "success".equalsIgnoreCase(((JSONObject)jsonObject).optString("payResult"))){
                    TransferDataSource.updateOrderPaySuccess(order.getSequence_no());
                    continueAfterPay();
                }

            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                dissmissDialog();
                dismissSignDialog();
                // Only error code -999 reopens the payment choice; other errors just close the
                // dialogs.
                if(error != null && error.getCode() == -999){
                    showPayChoiceDialog();
                }
            }
        });
        // The progress dialog is tied to the request id returned above, so the request must be
        // started before it is shown.
        if (showProgress) {
            showProgressDialog("正在获取支付信息...", requestId);
        }
    }

    /**
     * @description 改签
     */
    private void changeOrder() {
        showProgressDialog("正在改签中...", orderController.resignOrder(order, new ZTCallbackBase<Order>() {

            @Override
            public void onSuccess(Order order) {
                super.onSuccess(order);
                dissmissDialog();
                // A null result keeps the current order and skips re-rendering; the list refresh
                // event is posted either way.
                if (null != order) {
                    OrderDetailActivity.this.order = order;
                    TransferDataSource.updateOrder(order);
                    renderOrderDetail();
                }
                if (canShowTrack(order)){
                    loadRecommend(order);
                }

                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                dissmissDialog();
                // On a failed resign the detail is reloaded so the screen reflects the order's
                // real state.
                reloadOrderDetail();
            }
        }));
    }

    /**
     * 检查订单状态
     */
    private void checkOrderStatus() {
        // 检查订单状态
        showProgressDialog("正在检查订单状态", orderController.checkOrderStatus(order, new ZTCallbackBase<Order>() {
            @Override
            public void onSuccess(Order order) {
                dissmissDialog();
                super.onSuccess(order);
                if (order != null) {
                    // The callback parameter shadows the field, so the field is named explicitly
                    // from here on.
                    OrderDetailActivity.this.order = order;
                    TransferDataSource.updateOrder(order);
                    renderOrderDetail();

                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");

                    if(canShowTrack(OrderDetailActivity.this.order)){
                        // Each recommendation is requested only until its flag shows it was
                        // checked, so repeated status checks do not refetch it.
                        if(!flightRecoChecked){
                            loadRecommend(OrderDetailActivity.this.order);
                        }
                        if(!insuranceChecked){
                            loadHotelRecommend(OrderDetailActivity.this.order);
                        }

                    }
                }

            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                dissmissDialog();
            }
        }));
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Cancel any earlier timer and task first so that only one countdown ever ticks, even when
        // this is called again after a re-render.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }

        countdownTimer = new Timer();

        // orderId holds the order's expiry time here, not an id; the ticking task reads this field
        // on every run, so reassigning it retargets a running countdown.
        orderId = order.getExpired_at();
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so view updates are posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String remainTime = formatRemainTime(orderId);
                        if (TextUtils.isEmpty(remainTime)) {
                            titleText.setText("");
                            titleText.setVisibility(View.GONE);
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }

                            // Reload only while this screen is in front, and only once: isFirst is
                            // cleared here, so later ticks cannot trigger repeated reloads.
                            if(OrderDetailActivity.this == AppManager.getAppManager().currentActivity()) {
                                if (isFirst){
                                    isFirst = false;
                                    reloadOrderDetail();
                                }
                            }
                        } else {
                            String titleStr = String.format(countdownFormat, remainTime);
                            titleText.setText(Html.fromHtml(titleStr));
                        }
                    }
                });
            }
        };
        // First tick after one second, then every second until expiry cancels the timer.
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * 格式化时间差
     * @param expiredAt 格式：yyyy-MM-dd HH:mm:ss
     */
    private String formatRemainTime(String expiredAt) {
        if (TextUtils.isEmpty(expiredAt)) {
            return "";
        }

        String remainTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Server time is formatted and re-parsed with the same pattern so both sides are whole
            // seconds, e.g. expiry minus now of 3,725,000 ms gives 62 minutes and 5 seconds, shown
            // as "1小时2分5秒".
            Date now = format.parse(DateUtil.DateToStr(PubFun.getServerTime()));
            Date expired = format.parse(expiredAt);
            long diff = expired.getTime() - now.getTime();
            // An expired order and an unparseable date both yield an empty string, which the
            // countdown treats as expiry.
            if (diff <= 0) {
                remainTime = "";
            } else {
                int minutes = (int) (diff / (1000 * 60));
                int seconds = (int) (diff % (1000 * 60) / 1000);
                remainTime = minutes / 60 > 0 ? minutes / 60 + "小时" : "";
                // Minutes are printed when non-zero, or when an hour part exists, giving
                // "1小时0分5秒"; under a minute only seconds show, as "45秒".
                if (minutes % 60 > 0 || remainTime.length() > 0) {
                    remainTime += (minutes % 60) + "分";
                }
                remainTime += seconds + "秒";
            }
        } catch (Exception ex) {
        }

        return remainTime;
    }

    /**
     * 将订单关联的车票按照车次分组
     * @return ArrayList<ArrayList<Ticket>
     */
    private ArrayList<ArrayList<Ticket>> groupTicketsByTrain() {
        ArrayList<ArrayList<Ticket>> ticketGroups = new ArrayList<>();
        // With no order, an empty list is returned and no grouping is done.
        if (order == null) {
            return ticketGroups;
        }

        // The cast requires getTickets() to return an ArrayList; another List type throws
        // ClassCastException.
        ArrayList<Ticket> tickets = (ArrayList<Ticket>) order.getTickets();
        HashMap<String, ArrayList<Ticket>> groups = new HashMap<>();
        ticketGroups.clear();
        for (int i = 0; i < tickets.size(); i++) {
            ArrayList<Ticket> items = new ArrayList<>();
            Ticket ticket = tickets.get(i);
            // Tickets belong to the same group only when train code, departure date and arrival
            // station name all match.
            String trainKey = ticket.getTrain().getCode() + ticket.getTrain().getDeparture_date() + ticket.getTrain().getTo_name();
            // A key already seen means this ticket was collected when its group's first ticket was
            // reached.
            if (groups.containsKey(trainKey)) {
                continue;
            }

            // The scan starts at i so the group's first ticket is included and earlier tickets,
            // already grouped under other keys, are skipped.
            for (int j = i; j < tickets.size(); j++) {
                ticket = tickets.get(j);
                String key = ticket.getTrain().getCode() + ticket.getTrain().getDeparture_date() + ticket.getTrain().getTo_name();
                if (trainKey.equals(key)) {
                    items.add(ticket);
                }
            }
            if (!groups.containsKey(trainKey)) {
                groups.put(trainKey, items);
            }
        }

        Iterator<Map.Entry<String, ArrayList<Ticket>>> itr = groups.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ArrayList<Ticket>> entry = itr.next();
            ticketGroups.add(groups.get(entry.getKey()));
        }
        // HashMap iteration order is unspecified, so the groups are sorted to give a stable
        // display order.
        Collections.sort(ticketGroups,new TicketListComparator());

        return ticketGroups;
    }

    /**
     * 加载经停站
     */
    private void loadStopStations(final Train train) {
        BaseBusinessUtil.showLoadingDialog(this, "获取经停站中...");
        orderController.getStopStations(train.getCode(), train.getDeparture_date(), new ZTCallbackBase<List<StopStation>>() {
            @Override
            public void onSuccess(List<StopStation> stopStations) {
                dissmissDialog();
                super.onSuccess(stopStations);
                stopStationsView.setVisibility(View.VISIBLE);

                Station fromStation = TrainDBUtil.getInstance().getTrainStation(train.getFrom_name());
                Station toStation = TrainDBUtil.getInstance().getTrainStation(train.getTo_name());
                TrainQuery query = new TrainQuery(fromStation, toStation, train.getDeparture_date());
                query.setTrainNo(train.getCode());
                stopStationsView.setData(OrderDetailActivity.this, (ArrayList<StopStation>) stopStations, query);
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                dissmissDialog();
            }
        });
    }


    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Each back press closes only the topmost open overlay, checked in this order; the screen
        // itself is left only when none is open.
        if (payPopup != null && payPopup.isShow()) {
            payPopup.hiden();
        } else if (resignPopup != null && resignPopup.isShow()) {
            resignPopup.hiden();
        } else if (priceDetailPopup != null && priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        } else if (stopStationsView.isShown()) {
            stopStationsView.setVisibility(View.GONE);
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }else if (grabSuccessDialog != null && grabSuccessDialog.isShowing()) {
            grabSuccessDialog.dismiss();
        } else {
            handleBack();
        }

        // The key is always consumed so the default back handling never runs.
        return true;
    }

    /**
     * 显示印章动画
     */
    private void showStampAnimation() {
        stampImage.setVisibility(View.VISIBLE);
        // The stamp image depends on hasPendingDialog: the resign-success stamp when set, the
        // default stamp otherwise.
        stampImage.setBackgroundResource(hasPendingDialog ? R.drawable.train_ic_gaiqian_success : R.drawable.train_ic_yinzhang);
        // The stamp shrinks from twice its size to normal around its own centre over 500 ms.
        ScaleAnimation animation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        stampImage.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (order.monitorShareFlag()){
                    if (activityModel != null) {
                        // The share header view is built lazily on first use, and the floating
                        // image is hidden before the share dialog opens.
                        if (headerView == null) {
                            initShareView();
                        }
                        if (floatImage.isShown()){
                            floatImage.setVisibility(View.GONE);
                        }
                        dialogShow2.showBgAlphaDialog(OrderDetailActivity.this, headerView);
                    }
                }

            }
        });
    }

    private void reloadOrderDetail() {
        sendDelayedMessage(0L);
    }
}
