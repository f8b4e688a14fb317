package com.zt.train.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.UMShareListener;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.FlightGrabOrderCreateSuccessDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.CommonDialogModel;
import ctrip.android.bus.Bus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.simple.eventbus.EventBus;

@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {
    private TrainQuery trainQuery;
    private Train train;
    private TextView titleText;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private JsTrainApi orderController;
    private Order order;
    private StateLayout stateLayout;
    private ListView listView;
    private ScrollView scrollView;
    private LinearLayout bottomContainer,infoContainer;
    private RelativeLayout payRemarkLayout;
    private UIBottomPopupView payPopup, resignPopup, priceDetailPopup;
    private View topView;
    private View hintView;
    private View footerView;
    private Calendar calendar;
    private UIStopStationsView stopStationsView;
    private Button actionButton;
    private ImageView floatImage;
    private BeginnerGuideDialog guideDialog;
    private FlightRecommendForDetail flightRecommend;
    private ActivityModel activityModel;
    private SimpleDialogShow dialogShow2;
    private View headerView;
    private CommonPayType payType;
    private UMShareListener shareListener;

    private boolean isPaying;
    private boolean alipayOpened;
    private Dialog dialog;
    private boolean insuranceInitPending;
    private OrderDetailRecommend detailRecommend;
    private OrderHotelRecommend hotelRecommend;
    private HashMap<String, Boolean> flagMap;

    private void refundTicket(Ticket ticket) {
        // When a handler is registered for this id pair, it receives the arguments and this
        // activity, and the body below is skipped. Every method guarded this way in the class
        // follows the same rule.
        if (PatchDispatcher.getInterface(5101, 37) != null) {
            PatchDispatcher.getInterface(5101, 37).accessFunc(37, new Object[]{ticket}, this);
            return;
        }

        // The progress dialog stays up until one of the callbacks below dismisses it, on success
        // or on error.
        showProgressDialog("正在为您退票", orderController.getTicketDetail(ticket, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleRefundSuccess((String) value);
            }

            public void handleRefundSuccess(String value) {
                if (PatchDispatcher.getInterface(5122, 1) != null) {
                    PatchDispatcher.getInterface(5122, 1).accessFunc(1, new Object[]{value}, this);
                    return;
                }

                super.onSuccess(value);
                OrderDetailActivity.this.dissmissDialog();
                // The result string is shown as a toast only when it is non-empty.
                if (!TextUtils.isEmpty(value))
                    OrderDetailActivity.this.showToastMessage(value);

                // Reloading refreshes this page, and the "UPDATE_ORDER_LIST" event lets any order
                // list showing this order refresh too.
                OrderDetailActivity.this.reloadOrderDetail();
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                OrderDetailActivity.this.addUmentEventWatch("ZLOD_tp_success");
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getInterface(5122, 2) != null) {
                    PatchDispatcher.getInterface(5122, 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                OrderDetailActivity.this.dissmissDialog();
            }
        }));
    }

    private void startResign(int groupPosition, int busiType) {
        if (PatchDispatcher.getInterface(5101, 38) != null) {
            PatchDispatcher.getInterface(5101, 38).accessFunc(38, new Object[]{groupPosition, busiType}, this);
            return;
        }

        resignTickets(groupPosition, busiType);
    }

    private void resignTickets(int groupPosition, int busiType) {
        if (PatchDispatcher.getInterface(5101, 39) != null) {
            PatchDispatcher.getInterface(5101, 39).accessFunc(39, new Object[]{groupPosition, busiType}, this);
            return;
        }

        // A group index at or past the end, or a missing group list, does nothing.
        if (ticketGroups == null || ticketGroups.size() <= groupPosition)
            return;

        ArrayList<Ticket> tickets = ticketGroups.get(groupPosition);
        ArrayList<Ticket> resignableTickets = new ArrayList<Ticket>();
        for (Ticket ticket : tickets) {
            if (ticket.isResignable())
                resignableTickets.add(ticket);
        }

        // If no ticket in the group is resignable, an empty list is still saved and passed to the
        // resign page.
        saveResignOriginalInfo(resignableTickets);
        TrainPageNavigator.openResign(this, order, resignableTickets, true, busiType);
    }

    private void saveResignOriginalInfo(List<Ticket> tickets) {
        if (PatchDispatcher.getInterface(5101, 40) != null) {
            PatchDispatcher.getInterface(5101, 40).accessFunc(40, new Object[]{tickets}, this);
            return;
        }

        // Each ticket gets a line such as "<name>(<type>)G1/<seat type>  ", with two trailing
        // spaces.
        for (int iCtr = 0; iCtr < tickets.size(); iCtr++) {
            StringBuilder originalInfo = new StringBuilder();
            originalInfo.append(tickets.get(iCtr).getPassenger().getName())
                    .append(String.format("(%s)%s/%s  ",
                            tickets.get(iCtr).getType_name(),
                            tickets.get(iCtr).getTrain().getCode(),
                            tickets.get(iCtr).getSeat_type_name()));
            // A JSONException on one ticket is printed and the loop goes on with the next ticket.
            // update() runs only after a successful put.
            try {
                tickets.get(iCtr).getData().put("resignOriginalInfo", originalInfo.toString());
                tickets.get(iCtr).update();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void shareTicket(Ticket ticket) {
        if (PatchDispatcher.getInterface(5101, 41) != null) {
            PatchDispatcher.getInterface(5101, 41).accessFunc(41, new Object[]{ticket}, this);
            return;
        }

        String title = String.format("%s-%s 购票成功",
                ticket.getTrain().getFrom_name(),
                ticket.getTrain().getTo_name());
        String url = buildTicketShareUrl(ticket);

        String passenger = "";
        // Seat number and seat type name are joined with no separator, for example "05A" + "二等座".
        passenger += String.format("%s%s", ticket.getPassenger().getName(),
                ticket.getSeat_number() + ticket.getSeat_type_name());
        String subTitle = String.format("%s次%s%s。%s",
                ticket.getTrain().getCode(),
                DateUtil.formatDate(ticket.getTrain().getDeparture_date(), "MM月dd日"),
                ticket.getTrain().getDeparture_time(),
                passenger);

        String content = "";
        // This text becomes the last placeholder of the message built below. Client types other
        // than these two leave it empty.
        if (Config.clientType == Config.ClientType.ZX) {
            content = "示例火车票【http://sample.example/index.html】";

        } else if (Config.clientType == Config.ClientType.TY) {
            content = "演示火车票【http://m.demo.example/ark.html】";
        }

        content = String.format("购票成功，取票号%s，%s %s-%s %s（%s-%s）。%s，%s。%s",
                order.getSequence_no(),
                DateUtil.formatDate(ticket.getTrain().getDeparture_date(), "MM月dd日"),
                ticket.getTrain().getFrom_name(),
                ticket.getTrain().getTo_name(),
                ticket.getTrain().getCode(),
                ticket.getTrain().getDeparture_time(),
                ticket.getTrain().getArrival_time(),
                ticket.getPassenger().getName(),
                ticket.getSeat_number() + ticket.getSeat_type_name(),
                content);
        new ShareUtil(this)
                .setShareContent(title, subTitle, content, url, Integer.valueOf(R.drawable.icon_detail_share))
                .setCallback(shareListener)
                .share();
    }

    private String buildTicketShareUrl(Ticket ticket) {
        if (PatchDispatcher.getInterface(5101, 42) != null) {
            // The handler's return value is used as the URL in place of the one built below.
            return (String) PatchDispatcher.getInterface(5101, 42).accessFunc(42, new Object[]{ticket}, this);
        }

        String url = "http://m.demo.example/share/success_ticket.php?ticket_info=%s&sign=%s&channel=%s";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("from_station", ticket.getTrain().getFrom_name());
        params.put("from_date", ticket.getTrain().getDeparture_date());
        params.put("elec_number", order.getSequence_no());
        params.put("from_time", ticket.getTrain().getDeparture_time());
        params.put("to_station", ticket.getTrain().getTo_name());
        params.put("to_time", ticket.getTrain().getArrival_time());
        params.put("train_number", ticket.getTrain().getCode());

        List<Map<String, String>> tickets = new ArrayList<Map<String, String>>();
        HashMap<String, String> realTicket = new HashMap<String, String>();
        realTicket.put("passanger_name", ticket.getPassenger().getName());
        realTicket.put("seat_name", ticket.getSeat_number());
        realTicket.put("seat_no", ticket.getSeat_type_name());
        tickets.add(realTicket);
        params.put("real_tickets", tickets);

        String ticketInfo = JsonTools.map2JsonString(params);
        // signature is the MD5 of the salt followed by the raw JSON
        String sign = Md5Util.md5("SIGN_SALT_PLACEHOLDER" + ticketInfo);
        try {
            // Encoding keeps quotes, braces and '&' in the JSON from breaking the query string. If
            // it throws, the raw JSON is inserted unchanged.
            ticketInfo = URLEncoder.encode(ticketInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The placeholders are filled in order: ticket_info, sign, then channel.
        url = String.format(url, ticketInfo, sign,
                AppUtil.isZXApp() ? "sample" : "demo");
        return url;
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getInterface(5101, 43) != null) {
            PatchDispatcher.getInterface(5101, 43).accessFunc(43, new Object[]{view}, this);
            return;
        }

        // Base-class click handling runs before the ids below are checked.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnCancel) {
            showCancelOrderDialog();
        } else if (id == R.id.btnCommit) {
            onPayClick();
            addUmentEventWatch("ZLOD_pay_immediately");
        } else if (id == R.id.btnCancelResign) {//取消改签
            // Cancelling only hides the resign popup. No request is made.
            resignPopup.hiden();
            addUmentEventWatch("ZLOD_change_cancel");
        } else if (id == R.id.layOrderProgress) {
            loadOrderProgress();
        } else if (id == R.id.rlayInsuranceInfo) {//查看意外险详情
            if (order.getInsuranceInfo() != null && !TextUtils.isEmpty(order.getInsuranceInfo().getDetailUrl())) {
                TrainPageNavigator.openWebPage(this, "", order.getInsuranceInfo().getDetailUrl());
                addUmentEventWatch("ZLOD_IS_check");
            }
        } else if (id == R.id.order_detail_track_other_layout) {
            if (detailRecommend != null) {
                com.alibaba.fastjson.JSONObject extParam = new com.alibaba.fastjson.JSONObject();
                // The car-service page receives the trip fields of the train returned for this
                // order.
                Train orderTrain = getOrderTrain(order);
                extParam.put("departStation",orderTrain.getFrom_name());
                extParam.put("arriveStation",orderTrain.getTo_name());
                extParam.put("trainNumber",orderTrain.getCode());
                extParam.put("departDate",orderTrain.getDeparture_date());
                extParam.put("departTime",orderTrain.getDeparture_time());
                extParam.put("arriveDate",orderTrain.getArrival_date());
                extParam.put("arriveTime",orderTrain.getArrival_time());
                extParam.put("fromType","orderDetail");
                CRNUtil.switchCRNPage(context,
                        "/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=UseCarForTrain",
                        extParam);
                addUmentEventWatch("DGOD_pickup");
            }
        } else if (id == R.id.order_detail_track_continue) {
            if (AppUtil.isBusApp())
                Bus.callData(context, "mainbushost/showTrainHome");
            else
                TrainPageNavigator.openTrainHome((Context) this);

            // This page closes after the home page is opened.
            finish();
        } else if (id == R.id.order_detail_track_back) {
            if(hasTransferData()){
                // The transfer entry is removed before the query page opens, so it is used only
                // once. Without it, a date picker opens at the stored calendar date instead.
                ZTConstant.TRAIN_TRANSFER_MAP.remove(getTransferMapKey());
                TrainPageNavigator.openTrainQuery(this,train, trainQuery);
            }else{
                BaseActivityHelper.SwitchDatePickActivity(this,DateUtil.formatDate(calendar,"yyyy-MM-dd"));
            }
            addUmentEventWatch("ZLOD_wangfan");
        } else if (id == R.id.layPrice) {
            // The price popup toggles. showPriceDetail() fills it before it is shown.
            if (priceDetailPopup.isShow()) {
                priceDetailPopup.hiden();
            } else {
                showPriceDetail();
                priceDetailPopup.show();
            }
        } else if (id == R.id.ivMonitorActivityFloat) {
            if(headerView == null){
                initHeaderView();
            }
            // The float icon is hidden while the share dialog is up. Closing or sharing makes it
            // visible again.
            dialogShow2.showBgAlphaDialog(this, headerView);
            floatImage.setVisibility(View.GONE);
            addUmentEventWatch("JKOD_bonusshare_toast");
        } else if (id == R.id.icHongBaoClose) {
            dialogShow2.dimissDialog();
            floatImage.setVisibility(View.VISIBLE);
        } else if (id == R.id.txtHongBaoShare) {
            dialogShow2.dimissDialog();
            // The float icon comes back after sharing only when share infos exist. Otherwise it
            // stays hidden.
            if (activityModel != null && activityModel.getShareInfos() != null) {
                if (order != null) {
                    String date = DateUtil.formatDate2(order.getDeparture_at(), "yyyy-MM-dd");
                    JsTrainApi.getInstance().commonShare(order.getFrom_name(), order.getTo_name(), date, "ZLO", new ZTCallbackBase<Object>());
                }
                floatImage.setVisibility(View.VISIBLE);
                addUmentEventWatch("JKOD_bonusshare");
            }
        } else if (id == R.id.llSignPay) {     //点击去签到支付
            startSign();
        } else if (id == R.id.btnNextSign) {   //点击不签到支付 按钮
            // The sign-in dialog is dismissed before the payment flow starts.
            dismissSignDialog();
            payOrder(payType);
            //Dialog点击消失关闭事件
        } else if (id == R.id.imgClose) {
            dismissSignDialog();
        } else if (id == R.id.layChatScence) {//跳转到在线客服
            String chatScenceUrl = order.getChatScenceUrl();
            if (!TextUtils.isEmpty(chatScenceUrl)) {
                // The flag is appended with '&', so the chat URL is expected to already carry a
                // query string.
                TrainPageNavigator.openWebPage(this, "在线客服", chatScenceUrl + "&supportUploadPhotoes=1");
            }
        } else if (id == R.id.rlay_refund_access) {
            handleRefundAccess();
            addUmentEventWatch("ZLOD_TKD");
        } else if (id == R.id.rlay_title) {//跳转酒店列表
            if (hotelRecommend != null && !TextUtils.isEmpty(order.getArrivalDate())) {
                // Check-out is set to one day after the arrival date.
                BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(this, "train", hotelRecommend.getCityId(), hotelRecommend.getCityName(), order.getArrivalDate(), DateUtil.addDay(1, order.getArrivalDate()), "HCDD_JD", null);
                addUmentEventWatch("HCDD_hotelmore");
            }
        } else if (id == R.id.state_error) {
            // The loading state is shown before the reload so the error view is replaced right
            // away.
            stateLayout.showLoadingView();
            onLoadData(false);
        } else if (id == R.id.reco_flight_btn|| id == R.id.reco_flight_ll) {//查看领取
            addUmentEventWatch("HCDD_hj_jk_ljxq_click");
            showFlightGuideDialog();
        }
    }

    private void showFlightGuideDialog() {
        if (PatchDispatcher.getInterface(5101, 44) != null) {
            PatchDispatcher.getInterface(5101, 44).accessFunc(44, new Object[0], this);
            return;
        }

        // The dialog is built once and reused, so its content comes from the first call only.
        if (guideDialog == null) {
            guideDialog = new BeginnerGuideDialog(this);
            String jpkContent = ZTConstant.TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT;
            guideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_main);
            guideDialog.setButtonTagStr("成功率超高");
            CommonDialogModel model = JsonTools.getBean(jpkContent, CommonDialogModel.class);
            List<String> descs = new ArrayList<>();
            if (model.getContent() != null) {
                // The content is split on ';' into description lines. For example, "a;b" gives two
                // lines.
                String[] arrays = model.getContent().split(";");
                if (descs != null) {
                    for (int iCtr = 0; iCtr < arrays.length; iCtr++) {
                        descs.add(arrays[iCtr]);
                    }
                }

            }
            if (model != null) {
                guideDialog.setTitle(model.getTitle());
                guideDialog.setmDesc(descs);
                guideDialog.setButtonText(model.getButtonText());
            }
            guideDialog.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    if (PatchDispatcher.getInterface(5124, 1) != null) {
                        PatchDispatcher.getInterface(5124, 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    addUmentEventWatch("HCDD_hj_jk_bwjk_click");
                    // The guide is dismissed before the grab-order request starts its own progress
                    // dialog.
                    guideDialog.dismiss();
                    requestGrabOrderResult();
                }
            });
        }
        guideDialog.show();
    }

    private void requestGrabOrderResult() {
        if (PatchDispatcher.getInterface(5101, 45) != null) {
            PatchDispatcher.getInterface(5101, 45).accessFunc(45, new Object[0], this);
            return;
        }

        if (order == null)
            return;

        // The progress dialog is dismissed in both callbacks.
        showProgressDialog("加载中");
        JsTrainApi.getInstance().createFlightGrabOrder(order.getOrderNumber(), order.getSequence_no(), "ZL", "detail", new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleGrabResult((ApiReturnValue) value);
            }

            public void handleGrabResult(ApiReturnValue<Object> value) {
                if (PatchDispatcher.getInterface(5125, 1) != null) {
                    PatchDispatcher.getInterface(5125, 1).accessFunc(1, new Object[]{value}, this);
                    return;
                }

                OrderDetailActivity.this.dissmissDialog();
                if (value != null) {
                    // Only code 1 counts as success. Any other code shows the server message as a
                    // toast.
                    if (value.getCode() == 1) {
                        OrderDetailActivity.this.showGrabSuccessDialog();
                        // After a successful grab order, the hint view is hidden.
                        if (hintView != null) {
                            hintView.setVisibility(View.GONE);
                        }
                    } else {
                        OrderDetailActivity.this.showToastMessage(value.getMessage());
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getInterface(5125, 2) != null) {
                    PatchDispatcher.getInterface(5125, 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }

                OrderDetailActivity.this.dissmissDialog();
                super.onError(error);

            }
        });

    }

    private FlightGrabOrderCreateSuccessDialog grabSuccessDialog;

    private void showGrabSuccessDialog() {
        if (PatchDispatcher.getInterface(5101, 46) != null) {
            PatchDispatcher.getInterface(5101, 46).accessFunc(46, new Object[0], this);
            return;
        }

        // Like the guide dialog, this dialog is built once, so the detail text is fixed by the
        // first call.
        if (grabSuccessDialog == null) {
            grabSuccessDialog = new FlightGrabOrderCreateSuccessDialog(this);
            String detail = new String();
            if (order != null && flightRecommend != null) {
                String date = new String();
                if (order.getTickets() != null && order.getTickets().size() > 0) {
                    Ticket ticket = (Ticket) order.getTickets().get(0);
                    if (ticket != null && ticket.getTrain() != null) {
                        if (StringUtil.strIsNotEmpty(ticket.getTrain().getDeparture_date())) {
                            String[] d = ticket.getTrain().getDeparture_date().split("-");
                            if (d != null && d.length == 3) {
                                // parseInt drops leading zeros. A month part "05" and day part
                                // "03" give "5月3日". A date that does not split into exactly three
                                // parts leaves the date empty.
                                date = Integer.parseInt(d[1]) + "月" + Integer.parseInt(d[2]) + "日";
                            }
                        }
                    }
                }
                // With an empty date, the detail starts with a space before the city pair.
                detail = date + " " + flightRecommend.getFromCityName() + "-" + flightRecommend.getToCityName();
            }
            grabSuccessDialog.setDetail(detail);
            grabSuccessDialog.setBgResId(R.drawable.icon_rob_success_share);
        }
        addUmentEventWatch("hj_jk_ss_show");
        grabSuccessDialog.show();
    }

    /**
     * 重新显示提醒对话框
     */

    private void showCommonDialog() {
        if (PatchDispatcher.getInterface(5101, 47) != null) {
            PatchDispatcher.getInterface(5101, 47).accessFunc(47, new Object[0], this);
            return;
        }

        // The dialog is shown only if it exists and is not already showing, so repeated calls do
        // not show it twice.
        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    //点击跳转退票进度页面
    private void handleRefundAccess() {
        if (PatchDispatcher.getInterface(5101, 48) != null) {
            PatchDispatcher.getInterface(5101, 48).accessFunc(48, new Object[0], this);
            return;
        }

        String orderType = order.getOrderType();
        // The order type is matched ignoring case. "ZL" loads the in-app progress, "DZL" opens the
        // refund web page when a URL is present, and any other type does nothing.
        if (orderType.equalsIgnoreCase("ZL")) {
            loadOrderProgress();
        } else if (orderType.equalsIgnoreCase("DZL")) {
            String url = order.getRefundUrl();
            if (!TextUtils.isEmpty(url)) {
                TrainPageNavigator.openWebPage(this, "退款进度", url);
            }
        }
    }



}
