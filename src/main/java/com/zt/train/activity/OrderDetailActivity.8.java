package com.zt.train.activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.ixvefen.jsc.BaseService;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.Station;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TransferUtil;
import com.zt.base.widget.SlantedTextView;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.widget.jsonview.AdCollectionView;
import com.zt.train6.api.JsTrainApi;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Deprecated order detail screen. Every method first asks PatchDispatcher for a patch under group
 * 5101 and its own index, and if one exists it hands over the arguments and returns, so none of
 * the code below that check runs. Keep each index unique per method when adding methods.
 */
@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {
    private Order order;
    private Train train;
    private TrainQuery trainQuery;
    private Calendar calendar;
    private int orderStatus, activityType;
    private long lastRefreshTime;
    private long lastActionTime;
    private Button actionButton;
    private ScrollView scrollView;
    private TextView titleText;
    private LinearLayout infoContainer, bottomContainer;
    private LinearLayout actionLayout;
    private AdCollectionView adView;
    private HashSet<SaleInsuranceMode> insuranceModes;
    private UIBottomPopupView payPopup;
    private JsTrainApi orderController;
    private HashMap<String, Boolean> flagMap;
    private Timer countdownTimer;
    private boolean isPaying;
    private boolean alipayOpened;
    private boolean hasWxPayResult;
    private boolean insuranceInitPending;
    private boolean hasPendingDialog;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private String insuranceIds;
    private ActivityModel activityModel;
    private RelativeLayout payRemarkLayout;
    private TextView payRemarkText;
    private View headerView;
    private boolean flightRecoChecked;
    private TextView shortOrderNoText;
    private OrderDetailRecommend detailRecommend;


    private void sendDelayedMessage(long delayMillis) {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(5101, 72) != null) {
            // Primitive arguments are boxed into the Object array in declaration order, because
            // dispatch only takes objects.
            PatchDispatcher.getPatch(5101, 72).dispatch(72, new Object[]{new Long(delayMillis)}, this);
            return;
        }
        // Does nothing while handler is null, so no refresh message is queued.
        if (handler != null) {
            handler.sendEmptyMessageAtTime(0, delayMillis);
        }
    }


    Handler handler;

    private void handleBack() {
        if (PatchDispatcher.getPatch(5101, 73) != null) {
            PatchDispatcher.getPatch(5101, 73).dispatch(73, new Object[0], this);
            return;
        }
        // Back from the 29572 type shows the transfer detail and keeps this screen open. Type 13
        // only closes it. Every other type opens the order list first, then closes.
        if (activityType == 29572) {
            showTransferDetail(order);
        } else if (activityType == 13) {
            finish();
        } else {
            TrainPageNavigator.openOrderListWithType(this, 100001001);
            finish();
        }
    }

    private void continueAfterPay() {
        if (PatchDispatcher.getPatch(5101, 74) != null) {
            PatchDispatcher.getPatch(5101, 74).dispatch(74, new Object[0], this);
            return;
        }
        // After a successful payment on the 29572 type, the pay-success page opens only for merged
        // bookings; otherwise the transfer detail is shown instead.
        if (activityType == 29572) {
            if (TransferUtil.isMergeBook()) {
                doOrderAction(order, 29572);
            } else {
                showTransferDetail(order);
            }
        } else {
            doOrderAction(order, 0);
        }
    }


    @Subcriber(tag = "T6_PAY_BACK")
    private void onPayBack(boolean cancel) {
        if (PatchDispatcher.getPatch(5101, 75) != null) {
            PatchDispatcher.getPatch(5101, 75).dispatch(75, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    @Subcriber(tag = "open_web_alipay")
    private void onAlipayOpened(Object response) {
        if (PatchDispatcher.getPatch(5101, 76) != null) {
            PatchDispatcher.getPatch(5101, 76).dispatch(76, new Object[]{response}, this);
            return;
        }
        // Set when the web Alipay page opens; cleared again when a WeChat result arrives.
        alipayOpened = true;
    }

    /**
     * 支付宝支付结果
     */
    @Subcriber(tag = "ALIPAY_RESULT")
    public void alipayResult(String resultStatus) {
        if (PatchDispatcher.getPatch(5101, 77) != null) {
            PatchDispatcher.getPatch(5101, 77).dispatch(77, new Object[]{resultStatus}, this);
            return;
        }
        // 判断resultStatus 为9000则代表支付成功，具体状态码参考支付宝文档
        if (TextUtils.equals(resultStatus, "9000")) {
            showToastMessage("支付成功");
        } else {
            // 判断resultStatus 为非9000则代表可能支付失败
            // resultStatus为8000则代表支付结果确认中
            if (TextUtils.equals(resultStatus, "8000")) {
                showToastMessage("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                showToastMessage("用户取消");
            } else {
                // 其他值就可以判断为支付失败
                showToastMessage("支付失败");
            }
        }
        // Posted for every outcome, including cancel and failure, so the order list refreshes
        // either way.
        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        if (TextUtils.equals(resultStatus, "9000")) {
            // Only this success path marks the order paid locally. order must be non-null here.
            // hasWxPayResult is set on Alipay success as well.
            TransferDataSource.updateOrderPaySuccess(order.getSequence_no());
            hasWxPayResult = true;
            reloadOrderDetail();
        } else {
            // The progress dialog is posted to the UI thread, and the refresh message is queued
            // straight after without waiting for it.
            ThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(5144, 1) != null) {
                        PatchDispatcher.getPatch(5144, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    OrderDetailActivity.this.showProgressDialog("正在获取订单信息");
                }
            });
            sendDelayedMessage(lastRefreshTime);
        }
    }

    /**
     * 微信支付结果
     */
    @Subcriber(tag = "WXPAY_RESULT")
    public void wxPayResult(String result) {
        if (PatchDispatcher.getPatch(5101, 78) != null) {
            PatchDispatcher.getPatch(5101, 78).dispatch(78, new Object[]{result}, this);
            return;
        }
        alipayOpened = false;
        String msg;
        // result must be a numeric string, or parseInt throws. Any code other than 0, -1 or -2 is
        // shown as a failure.
        switch (Integer.parseInt(result)) {
            case 0:
                msg = "支付成功";
                break;
            case -1:
                msg = "支付失败";
                break;
            case -2:
                msg = "用户取消";
                break;
            default:
                msg = "支付失败";
                break;
        }
        showToastMessage(msg);
        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        // Unlike the Alipay path, success here goes on through continueAfterPay instead of
        // reloading the detail.
        if (Integer.parseInt(result) == 0) {
            TransferDataSource.updateOrderPaySuccess(order.getSequence_no());
            // 支付成功
            continueAfterPay();
        } else {
            // 支付失败
            sendDelayedMessage(lastRefreshTime);
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5101, 79) != null) {
            PatchDispatcher.getPatch(5101, 79).dispatch(79, new Object[0], this);
            return;
        }
        super.onDestroy();
        // These steps share one try block. If breakCallback throws (for example when
        // orderController is null), the timer and task cancels below are skipped. Exceptions are
        // only printed.
        try {
            orderController.breakCallback(lastActionTime);
            if (countdownTimer != null) {
                countdownTimer.cancel();
                // A cancelled Timer cannot be scheduled again, so the field is cleared and the
                // null checks above see it as gone.
                countdownTimer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    TimerTask task;

    /**
     * 检测微信版本是否支持
     */
    public boolean checkWeixinPay() {
        if (PatchDispatcher.getPatch(5101, 80) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 80).dispatch(80, new Object[0], this);
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, ZTConfig.APP_ID);
        // Returns true only when the installed WeChat reports an API level at or above 0x22000001.
        // A new IWXAPI is created on every call.
        if (api.getWXAppSupportAPI() >= 0x22000001) {
            return true;
        }
        return false;
    }

    @Subcriber(tag = "refresh_order")
    public void refreshOrder(boolean refresh) {
        if (PatchDispatcher.getPatch(5101, 81) != null) {
            PatchDispatcher.getPatch(5101, 81).dispatch(81, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    private void doOrderAction(Order order, int type) {
        if (PatchDispatcher.getPatch(5101, 82) != null) {
            PatchDispatcher.getPatch(5101, 82).dispatch(82, new Object[]{order, new Integer(type)}, this);
            return;
        }
        TrainPageNavigator.openPaySuccessRecommendWithFrom(this, order, type);
    }

    private boolean canShowTrack(Order order) {
        if (PatchDispatcher.getPatch(5101, 83) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 83).dispatch(83, new Object[]{order}, this);
        }
        // Tracking is reloaded only for status 0, and only when nothing is cached yet or the
        // status differs from orderStatus. A null order or any other status gives false.
        if (order != null && order.getStatus() == 0) {
            if (detailRecommend == null || order.getStatus() != orderStatus) {// 状态变化，重新查询
                return true;
            }
        }
        return false;
    }

    /**
     * 查询跟踪
     *
     * @param order
     */
    private void loadRecommend(Order order) {
        if (PatchDispatcher.getPatch(5101, 84) != null) {
            PatchDispatcher.getPatch(5101, 84).dispatch(84, new Object[]{order}, this);
            return;
        }
        // The flag is set before the request starts, so it stays true even if the request fails.
        flightRecoChecked = true;
        BaseService.getInstance().getRecommendInfo(order, "JS", new ZTCallbackBase<List<OrderDetailRecommend>>() {

            @Override
            public void onSuccess(List<OrderDetailRecommend> t) {
                if (PatchDispatcher.getPatch(5145, 2) != null) {
                    PatchDispatcher.getPatch(5145, 2).dispatch(2, new Object[]{t}, this);
                    return;
                }
                super.onSuccess(t);
                // Only the first recommendation is used. A null or empty list clears the cache but
                // still shows the track section in its default layout.
                if (t != null && !t.isEmpty()) {
                    detailRecommend = t.get(0);
                    showRecommend(detailRecommend);
                } else {
                    detailRecommend = null;
                    showRecommend((OrderDetailRecommend) null);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5145, 1) != null) {
                    PatchDispatcher.getPatch(5145, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                // On error the dialog is dismissed, the cache cleared and the whole track section
                // hidden.
                dissmissDialog();
                detailRecommend = null;
                AppViewUtil.setVisibility(OrderDetailActivity.this, R.id.layOrderTrack, View.GONE);
            }
        });
    }

    private void showRecommend(OrderDetailRecommend recommend) {
        if (PatchDispatcher.getPatch(5101, 85) != null) {
            PatchDispatcher.getPatch(5101, 85).dispatch(85, new Object[]{recommend}, this);
            return;
        }
        // The section is always made visible here. A recommend type of "JS" (any case) shows the
        // other-layout block; anything else, including null, shows the continue block.
        AppViewUtil.setVisibility(this, R.id.layOrderTrack, View.VISIBLE);
        if (recommend != null && "JS".equalsIgnoreCase(recommend.getRecommendType())) {
            AppViewUtil.setVisibility(this, R.id.order_detail_track_other_layout, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.order_detail_track_continue, View.GONE);
            String info = recommend.getRemark();
            if (TextUtils.isEmpty(info)) {
                // INVISIBLE rather than GONE, so the remark keeps its space in the layout.
                AppViewUtil.setVisibility(this, R.id.order_detail_track_remark, View.INVISIBLE);
            } else {
                ((SlantedTextView) AppViewUtil.setVisibility(this, R.id.order_detail_track_remark, View.VISIBLE)).setText(info);
            }
        } else {
            AppViewUtil.setVisibility(this, R.id.order_detail_track_other_layout, View.GONE);
            AppViewUtil.setVisibility(this, R.id.order_detail_track_continue, View.VISIBLE);
        }
        // The back-trip label depends on whether transfer data was loaded for this order.
        if (hasTransferData()) {
            AppViewUtil.setText(this, R.id.order_detail_track_back, "预订第二程");
        } else {
            AppViewUtil.setText(this, R.id.order_detail_track_back, "预订返程");
        }
    }

    private void showPopup() {
        if (PatchDispatcher.getPatch(5101, 86) != null) {
            PatchDispatcher.getPatch(5101, 86).dispatch(86, new Object[0], this);
            return;
        }
        payPopup.show();
    }


    /**
     * 加载赔付信息
     */

    private void loadPayRemark() {
        if (PatchDispatcher.getPatch(5101, 87) != null) {
            PatchDispatcher.getPatch(5101, 87).dispatch(87, new Object[0], this);
            return;
        }

        // A non-empty insuranceIds is shown as is, with no request. Otherwise the text is built
        // from the ZLPayRemark rule result.
        if (StringUtil.strIsNotEmpty(insuranceIds)) {
            payRemarkLayout.setVisibility(View.VISIBLE);
            payRemarkText.setText(insuranceIds);

        } else {
            long callbackId = JsTrainApi.getInstance().callRuleMethod("ZLPayRemark", null,
                    new ZTCallbackBase<JSONArray>() {

                        @Override
                        public void onSuccess(JSONArray t) {
                            if (PatchDispatcher.getPatch(5146, 2) != null) {
                                PatchDispatcher.getPatch(5146, 2).dispatch(2, new Object[]{t}, this);
                                return;
                            }
                            if (t != null) {
                                for (int i = 0; i < t.length(); i++) {
                                    JSONObject temp = t.optJSONObject(i);
                                    // Each entry is appended in the form "<date> 用户<name>
                                    // <mobile>已抽中免单; ".
                                    insuranceIds += String.format("%s 用户%s %s已抽中免单; ",
                                            temp.optString("date"), temp.optString("name"), temp.optString("mobile"));
                                }
                            }

                            if (StringUtil.strIsNotEmpty(insuranceIds)) {
                                payRemarkLayout.setVisibility(View.VISIBLE);
                                payRemarkText.setText(insuranceIds);
                            } else {
                                payRemarkLayout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(TZError error) {
                            // Without a patch an error changes nothing, and payRemarkLayout keeps
                            // its current visibility.
                            if (PatchDispatcher.getPatch(5146, 1) != null) {
                                PatchDispatcher.getPatch(5146, 1).dispatch(1, new Object[]{error}, this);
                            }
                        }

                    });
            callbackIds.add(callbackId);
        }

    }

    private void initRedPacketView() {
        if (PatchDispatcher.getPatch(5101, 88) != null) {
            PatchDispatcher.getPatch(5101, 88).dispatch(88, new Object[0], this);
            return;
        }
        // Inflated without a parent and not attached here. activityModel must be non-null. The
        // close and share clicks go to this activity's click handler.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_hongbao, null);
        IcoView icoView = headerView.findViewById(R.id.icHongBaoClose);
        ImageView ivImage = headerView.findViewById(R.id.ivhongBaoImage);
        TextView des = headerView.findViewById(R.id.txtHongBaoDes);
        TextView share = headerView.findViewById(R.id.txtHongBaoShare);
        des.setText(activityModel.getDesc());
        icoView.setOnClickListener(this);
        share.setOnClickListener(this);
        ImageLoader.getInstance(this).display(ivImage, activityModel.getImgUrl(), R.drawable.bg_transparent);
    }

    /* 中转相关 */

    private TrainQuery buildTrainQuery(String date) {
        if (PatchDispatcher.getPatch(5101, 89) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(5101, 89).dispatch(89, new Object[]{date}, this);
        }
        // Returns null when the order has no tickets. A station code missing from the local
        // database becomes a Station holding only the name.
        TrainQuery query = null;
        Train train = getOrderTrain(order);
        if (train != null) {
            query = new TrainQuery();
            Station station1 = TrainDBUtil.getInstance().getTrainStationByCode(train.getFrom());
            Station station2 = TrainDBUtil.getInstance().getTrainStationByCode(train.getTo());
            if (station1 == null) {
                station1 = new Station();
                station1.setName(train.getFrom_name());
            }
            if (station2 == null) {
                station2 = new Station();
                station2.setName(train.getTo_name());
            }
            query.setSource("orderDetail");
            // From and to are swapped, so the query searches the return trip from the order's
            // arrival station.
            query.setFrom(station2);
            query.setTo(station1);
            query.setDate(date);
        }
        return query;
    }

    private Train getOrderTrain(Order order) {
        if (PatchDispatcher.getPatch(5101, 90) != null) {
            return (Train) PatchDispatcher.getPatch(5101, 90).dispatch(90, new Object[]{order}, this);
        }
        Train train = null;
        // order must be non-null. Only the first ticket's train is used; null when there are no
        // tickets.
        List<Ticket> tickets = order.getTickets();
        if (tickets != null && !tickets.isEmpty()) {
            Ticket ticket = tickets.get(0);
            train = ticket.getTrain();
        }
        return train;
    }

    private boolean hasTransferData() {
        if (PatchDispatcher.getPatch(5101, 91) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 91).dispatch(91, new Object[0], this);
        }
        // True only when loadTransferData found both the query and the train.
        return train != null && trainQuery != null;
    }

    private void loadTransferData() {
        if (PatchDispatcher.getPatch(5101, 92) != null) {
            PatchDispatcher.getPatch(5101, 92).dispatch(92, new Object[0], this);
            return;
        }
        String key = getTransferMapKey();
        JSONObject json = ZTConstant.TRAIN_TRANSFER_MAP.get(key);
        // The "tq" and "train" parts are read independently. A missing part leaves its field
        // unchanged.
        if (json != null) {
            JSONObject subObject = json.optJSONObject("tq");
            JSONObject subObject2 = json.optJSONObject("train");
            if (subObject != null) {
                trainQuery = JsonUtil.toObject(subObject, TrainQuery.class);
            }
            if (subObject2 != null) {
                train = new Train();
                train.setData(subObject2);
            }
        }
    }

    private String getTransferMapKey() {
        if (PatchDispatcher.getPatch(5101, 93) != null) {
            return (String) PatchDispatcher.getPatch(5101, 93).dispatch(93, new Object[0], this);
        }
        String key = "";
        if (order != null) {
            Train train = getOrderTrain(order);
            if (train != null) {
                String trainCode = train.getCode();
                String fromCityName = train.getFrom_name();
                String toCityName = train.getTo_name();
                // Built from the first ticket's train code, departure date, departure time and the
                // from and to names. It must match the key the map entry was stored under.
                key = ZTConstant.getTrainTransferMapKey(trainCode, train.getDeparture_date(), train.getDeparture_time(),
                        fromCityName, toCityName);
            }
        }
        return key;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5101, 94) != null) {
            PatchDispatcher.getPatch(5101, 94).dispatch(94,
                    new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK errors are swallowed, so the request codes below are still handled.
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // 忽略分享回调异常
        }
        // 4120 reloads the detail whatever the result code. 4115 and 4121 need RESULT_OK and a
        // non-null data intent.
        if (requestCode == 4120) {
            hasPendingDialog = true;
            reloadOrderDetail();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 4115) {
                // 选择日期后查询返程车次
                Date selectedDate = (Date) data.getSerializableExtra("currentDate");
                // calendar must already be set. The picked date is carried through the yyyy-MM-dd
                // pattern before the return query is built.
                calendar.setTime(DateUtil.DateToCal(selectedDate, "yyyy-MM-dd").getTime());
                TrainQuery query = buildTrainQuery(DateUtil.formatDate(calendar, "yyyy-MM-dd"));
                if (query != null) {
                    TrainPageNavigator.openTrainList(this, query);
                }
            } else if (requestCode == 4121) {
                onPayTypeSelected((CommonPayType) data.getSerializableExtra("payModel"));
            }
        }
    }


    @Override
    protected void onStop() {
        if (PatchDispatcher.getPatch(5101, 95) != null) {
            PatchDispatcher.getPatch(5101, 95).dispatch(95, new Object[0], this);
            return;
        }
        // Unregistered while stopped, so payment-result events posted while another app is in
        // front are not delivered to this screen.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onStart() {
        if (PatchDispatcher.getPatch(5101, 96) != null) {
            PatchDispatcher.getPatch(5101, 96).dispatch(96, new Object[0], this);
            return;
        }
        super.onStart();
        // Registered on every start, paired with the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5101, 97) != null) {
            return (String) PatchDispatcher.getPatch(5101, 97).dispatch(97, new Object[0], this);
        }
        return "10320669262";
    }
}
