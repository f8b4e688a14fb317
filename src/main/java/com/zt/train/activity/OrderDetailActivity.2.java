package com.zt.train.activity;

import android.app.Dialog;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SelectDialog;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.train.R;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.SingleImgDialogModel;
import com.zt.train.uc.MarketingImageDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.DescDto;
import ctrip.android.bus.Bus;
import java.util.HashSet;
import org.simple.eventbus.EventBus;

/**
 * Deprecated order detail screen. It loads an order from script data or the launching intent,
 * refreshes it from the server, and then shows the order, recommendations, transfer info and pay
 * prompts.
 */
@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog{

    private LinearLayout infoContainer;
    private LinearLayout actionLayout;
    private ScrollView scrollView;
    private JsTrainApi orderController;

    private PtrZTFrameLayout refreshLayout;
    private View hintView;
    private StateLayout stateLayout;
    private Button actionButton;
    private Dialog dialog;
    private HashSet<SaleInsuranceMode> insuranceModes;

    private TextView titleText, priceText, shortOrderNoText;

    private ActivityModel activityModel;

    private Order order;
    private PayListAdapter payListAdapter;
    private CommonPayType payType;
    private int activityType;


    private TextView descTextView;

    /**
     * Each part of the recommendation card is hidden when its text is empty. The description
     * dialog is prepared only when the model has a description.
     */
    private void showFlightRecommend(FlightRecommendForDetail model) {
        // Whenever PatchDispatcher returns a handler for this id, that handler runs in place of
        // the whole body. Every method and callback below follows this pattern.
        if (PatchDispatcher.getPatch(5101, 7) != null) {
            PatchDispatcher.getPatch(5101, 7).dispatch(7, new Object[]{model}, this);
            return;
        }

        View memebrTagView = findViewById(R.id.flight_reco_member_tag);
        if (ZTConfig.isMembershipVersionB()) {
            memebrTagView.setVisibility(View.VISIBLE);
        } else {
            memebrTagView.setVisibility(View.GONE);
        }

        RemoteImageView flightIv = (RemoteImageView) findViewById(R.id.reco_flight_iv);
        if (StringUtil.strIsNotEmpty(model.getFlightIcon())) {
            flightIv.setVisibility(View.VISIBLE);
            flightIv.setImage(model.getFlightIcon());
        } else {
            flightIv.setVisibility(View.GONE);
        }

        TextView flightTitle = (TextView) findViewById(R.id.reco_flight_title);
        if (StringUtil.strIsNotEmpty(model.getTitle())) {
            flightTitle.setVisibility(View.VISIBLE);
            flightTitle.setText(Html.fromHtml(model.getTitle()));
        } else {
            flightTitle.setVisibility(View.GONE);
        }

        TextView flightContent = (TextView) findViewById(R.id.reco_flight_desc_tv);
        if (StringUtil.strIsNotEmpty(model.getContent())) {
            flightContent.setVisibility(View.VISIBLE);
            flightContent.setText(Html.fromHtml(model.getContent()));
        } else {
            flightContent.setVisibility(View.GONE);
        }

        TextView flightButton = (TextView) findViewById(R.id.reco_flight_btn);
        if (StringUtil.strIsNotEmpty(model.getButtonName())) {
            flightButton.setVisibility(View.VISIBLE);
            flightButton.setText(model.getButtonName());
            flightButton.setOnClickListener(this);
        } else {
            flightButton.setVisibility(View.GONE);
        }

        if (model.getDesc() != null) {
            showDescDialog(model.getDesc());
        }
    }

    /**
     * Joins the description lines with a blank line between entries and none after the last. For
     * example, ["a", "b"] becomes "a\n\nb". A null or empty list hides the content view.
     */
    private void bindDescView(View view, DescDto descDto) {
        if (PatchDispatcher.getPatch(5101, 8) != null) {
            PatchDispatcher.getPatch(5101, 8).dispatch(8, new Object[]{view, descDto}, this);
            return;
        }

        TextView flightTitle = (TextView) view.findViewById(R.id.reco_flight_desc_title);
        if (StringUtil.strIsNotEmpty(descDto.getTitle())) {
            flightTitle.setVisibility(View.VISIBLE);
            flightTitle.setText(Html.fromHtml(descDto.getTitle()));
        } else {
            flightTitle.setVisibility(View.GONE);
        }

        TextView flightContent = (TextView) view.findViewById(R.id.reco_flight_desc_content);
        if (descDto.getDesc() != null && descDto.getDesc().size() > 0) {
            flightContent.setVisibility(View.VISIBLE);
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < descDto.getDesc().size(); i++) {

                if (i != descDto.getDesc().size() - 1) {
                    str.append(descDto.getDesc().get(i) + "\n\n");
                } else {
                    str.append(descDto.getDesc().get(i));
                }
            }
            flightContent.setText(str);
        } else {
            flightContent.setVisibility(View.GONE);
        }
    }

    private void showDescDialog(DescDto descDto) {
        if (PatchDispatcher.getPatch(5101, 9) != null) {
            PatchDispatcher.getPatch(5101, 9).dispatch(9, new Object[]{descDto}, this);
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_reco_flight_desc, null);
        // These minimum sizes are far larger than any screen, so the inflated view grows to the
        // most the dialog window allows.
        view.setMinimumWidth(1073741824);
        view.setMinimumHeight(1073741824);
        bindDescView(view, descDto);
        // The dialog is only built and stored here; nothing in this method shows it.
        Dialog dialog = new Dialog(this, R.style.Common_Dialog){
            @Override
            public boolean onTouchEvent(MotionEvent motionEvent) {
                if (PatchDispatcher.getPatch(5150, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(5150, 1).dispatch(1, new Object[]{motionEvent}, this);
                }

                // Touches that no view in the window consumes arrive here. Action 1 is ACTION_UP,
                // so lifting the finger dismisses the dialog held in the activity field.
                if (OrderDetailActivity.this.dialog != null && 1 == motionEvent.getAction()) {
                    OrderDetailActivity.this.dialog.dismiss();
                    return true;
                }
                return false;
            }
        };
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setWindowAnimations(R.style.pop_anim);
        // This replaces any earlier dialog reference without dismissing the earlier one.
        this.dialog = dialog;
    }

    private void loadData() {
        if (PatchDispatcher.getPatch(5101, 10) != null) {
            PatchDispatcher.getPatch(5101, 10).dispatch(10, new Object[0], this);
            return;
        }

        // Script data takes precedence over the intent. An order parsed without a sequence number
        // counts as no order.
        if (null != scriptData && scriptData.length() > 0) {
            order = JsonUtil.toObject(scriptData, Order.class);
            if (order != null && StringUtil.strIsEmpty(order.getSequence_no())) {
                order = null;
            }
            activityType = scriptData.optInt("opten_activity_type");
        } else {
            order = (Order) getIntent().getSerializableExtra("Order");
            activityType = getIntent().getIntExtra("opten_activity_type", 0);
        }
        // This runs even when the order is null.
        TransferDataSource.updateOrder(order);
        lastRefreshTime = ZTConfig.getLong("refresh_delay", 1500);

        // Only activity types 29572 and 29573 ask for the pay-activity refresh. With no order, the
        // loading view stays up until the refresh callback replaces it.
        if (order != null) {
            orderStatus = order.getStatus();
            onLoadData(activityType == 29572 || activityType == 29573);
        } else {
            stateLayout.showLoadingView();
            onLoadData(false);
        }
        activityModel = JsonTools.getBean(ZTConfig.getString("monitorActivity"), ActivityModel.class);
        loadTransferInfo();
    }

    private void loadTransferInfo() {
        if (PatchDispatcher.getPatch(5101, 11) != null) {
            PatchDispatcher.getPatch(5101, 11).dispatch(11, new Object[0], this);
            return;
        }

        // Without an order there is no sequence number to query. The first successful refresh
        // calls this again once the order exists.
        if (order == null) {
            return;
        }
        TransferDataSource.findTransferModellAsyn(order.getSequence_no(), new TransferDataSource.Callback() {
            @Override
            public void call(Object obj) {
                handleTransferModel((TransferModel) obj);
            }

            public void handleTransferModel(TransferModel transferModel) {

                if (PatchDispatcher.getPatch(5153, 1) != null) {
                    PatchDispatcher.getPatch(5153, 1).dispatch(1, new Object[]{transferModel}, this);
                    return;
                }

                // At least two lines are needed. The banner shows the first departure and the last
                // arrival, for example "A — C" for A→B, B→C.
                if (transferModel == null || transferModel.getLines() == null || transferModel.getLines().size() < 2)
                    return;
                findViewById(R.id.transfer_msg_view).setVisibility(View.VISIBLE);
                AppViewUtil.setText(OrderDetailActivity.this, R.id.transfer_msg, transferModel.getLines().get(0).getDepartureName()
                        + " — " + transferModel.getLines().get(transferModel.getLines().size() - 1).getArrivalName());
                AppViewUtil.setClickListener(OrderDetailActivity.this, R.id.transfer_msg_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5154, 1) != null) {
                            PatchDispatcher.getPatch(5154, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }

                        // The order is read at click time, so a later refresh changes which
                        // sequence number is sent.
                        Bus.callData(context, "mainbushost/showTransferDetail", order.getSequence_no(), null);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5101, 12) != null) {
            PatchDispatcher.getPatch(5101, 12).dispatch(12, new Object[0], this);
            return;
        }

        super.onResume();
        // Each flag is cleared before acting, so a second resume does not repeat the prompt or the
        // query. The first flag wins when both are set.
        if (alipayOpened) {
            alipayOpened = false;
            showPayChoiceDialog();
        } else if (alipayOpened2) {
            alipayOpened2 = false;
            ZTCallbackBase<ApiReturnValue<Boolean>> queryCreditPayStatusCallback = new ZTCallbackBase<ApiReturnValue<Boolean>>() {
                @Override
                public void onSuccess(ApiReturnValue<Boolean> result) {
                    handleSignResult(result);
                }

                public void handleSignResult(ApiReturnValue<Boolean> result) {
                    if (PatchDispatcher.getPatch(5103, 1) != null) {
                        PatchDispatcher.getPatch(5103, 1).dispatch(1, new Object[]{result}, this);
                        return;
                    }

                    super.onSuccess(result);
                    if (result.isOk() && result.getReturnValue()) {
                        loadPayInfo(payType, false);
                        updateSignStatus(CertificationStatus.SIGNSUCCESS);
                    } else {
                        updateSignStatus(CertificationStatus.SIGNWATING);
                        showSignDialog(true);
                        showToastMessage("支付宝免密支付开通失败");
                    }
                }
            };
            // The sign status query waits the configured delay, 1000 ms by default, so the result
            // can settle after returning from the other app.
            scheduleStatusQuery(1, ZTConfig.getLong("queryCreditPayStatusDelay", 1000), queryCreditPayStatusCallback);
        }
    }

    private boolean hasWxPayResult;

    private void showPayChoiceDialog() {
        if (PatchDispatcher.getPatch(5101, 13) != null) {
            PatchDispatcher.getPatch(5101, 13).dispatch(13, new Object[0], this);
            return;
        }

        dissmissDialog();
        selectDialogBuilder = BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isLeft) {
                if (PatchDispatcher.getPatch(5104, 1) != null) {
                    // The boolean is passed as a Byte, 1 or 0, because the dispatch arguments are
                    // an Object array.
                    PatchDispatcher.getPatch(5104, 1).dispatch(1, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // The left choice checks the order status; the other closes the prompt and reloads
                // the detail.
                if (isLeft) {
                    checkOrderStatus();
                } else {
                    dissmissDialog();
                    reloadOrderDetail();
                }
            }
        }, "支付提示", "支持支付宝、银行卡等多种支付方式，请根据情况选择", "支付出现问题", "支付完成", false);
    }

    Handler handler;
    private boolean flightRecoChecked;
    private long lastRefreshTime;
    private boolean alipayOpened2;
    private boolean insuranceChecked;
    private final int defaultStatus;
    private boolean alipayOpened;
    private int orderStatus;
    private SelectDialog.Builder selectDialogBuilder;
    private long lastActionTime;
    private LinearLayout bottomContainer;

    public void onLoadData(boolean isPayActivity) {

        if (PatchDispatcher.getPatch(5101, 14) != null) {
            PatchDispatcher.getPatch(5101, 14).dispatch(14, new Object[]{new Byte(isPayActivity ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (order != null) {
            orderStatus = order.getStatus();
        }

        ZTCallbackBase<Order> refreshOrderCallback = new ZTCallbackBase<Order>() {

            @Override
            public void onSuccess(Order value) {
                handleOrderResult(value);
            }

            public void handleOrderResult(Order value) {

                if (PatchDispatcher.getPatch(5105, 1) != null) {
                    PatchDispatcher.getPatch(5105, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }

                super.onSuccess(value);

                refreshLayout.refreshComplete();
                stateLayout.showContentView();

                // Transfer info is requested only when the first order arrives. Later refreshes
                // just replace the order.
                if (value != null) {
                    if (null == order) {
                        order = value;
                        loadTransferInfo();
                    } else {
                        order = value;
                    }
                    TransferDataSource.updateOrder(order);
                    orderController.setJsContext("order", order);
                    renderOrderDetail();
                    // Each recommendation is requested only while its checked flag is still false.
                    if (canShowTrack(order)) {
                        if (!flightRecoChecked) {
                            loadRecommend(order);
                        }
                        if (!insuranceChecked) {
                            loadHotelRecommend(order);
                        }
                    }

                    if (ZTConfig.isMembershipVersionB()) {
                        renderExpEntry(value.getIsShowVipPoint() == 1, value.getVipInfo());
                    } else {
                        findViewById(R.id.exp_ll).setVisibility(View.GONE);
                    }

                    // A pending WeChat pay continuation takes priority over the marketing dialog.
                    if (!handlePendingCandPay()) {
                        if (null != value.getToast()) {
                            String shownStr = ZTSharePrefs.getInstance().getString("trainMarketingDialogShow", "");
                            if (shouldShowMarketingDialog(shownStr, value)) {
                                SingleImgDialogModel model = new SingleImgDialogModel();
                                model.setImgUri("local://drawable/bg_marketing_dialog_v1")
                                        .setClickUrl(value.getToast().getJumpUrl())
                                        .setUmengEventClick("OD_student_yqfx_click")
                                        .setUmengEventDialogClose("OD_student_yqfx_close")
                                        .setWebPageName("邀请好友返现");
                                MarketingImageDialog dialog = new MarketingImageDialog(context, model);
                                dialog.show();
                                saveMarketingDialogShown(shownStr, value);
                                addUmentEventWatch("OD_student_yqfx_show");
                            }
                        }
                    }

                    if (isGrabCancelAllowed()) {
                        loadRecommend();
                    }
                }
                // This runs even when the server returned no order.
                loadTransferData();
            }

            @Override
            public void onError(TZError error) {

                if (PatchDispatcher.getPatch(5105, 2) != null) {
                    PatchDispatcher.getPatch(5105, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                refreshLayout.refreshComplete();

                // Content already shown stays visible on error. The error view appears only if no
                // order was ever loaded.
                if (order != null) {
                    stateLayout.showContentView();
                } else {
                    stateLayout.showErrorView();
                }

                // Code -98 unbinds the order, leaves the screen and tells the order list to
                // refresh. Code 2301 triggers a reload instead.
                if ((error != null) && (-98 == error.getCode())) {
                    if (order != null) {
                        TransferDataSource.unBindOrder(order.getSequence_no());
                    }
                    handleBack();
                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                } else if ((error != null) && (2301 == error.getCode())) {
                    reloadOrderDetail();
                }
            }

            @Override
            public void onFinish() {

                if (PatchDispatcher.getPatch(5105, 3) != null) {
                    PatchDispatcher.getPatch(5105, 3).dispatch(3, new Object[0], this);
                    return;
                }

                super.onFinish();
                dissmissDialog();
            }
        };

        // The value returned by refreshOrder is kept as the time of the last action.
        lastActionTime = orderController.refreshOrder(order, isPayActivity, refreshOrderCallback);
    }

    private boolean isGrabCancelAllowed() {
        if (PatchDispatcher.getPatch(5101, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 15).dispatch(15, new Object[0], this);
        }

        // Only a stored count of exactly 3 blocks this. Any other value, including one above 3,
        // allows it.
        return ZTSharePrefs.getInstance().getInt("flight_grab_cancel_count", 0) != 3;
    }

    private boolean handlePendingCandPay() {
        if (PatchDispatcher.getPatch(5101, 16) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 16).dispatch(16, new Object[0], this);
        }

        boolean result = false;
        // The flag is consumed even when the order can still be paid, so the check runs once per
        // pay result.
        if (hasWxPayResult) {
            hasWxPayResult = false;
            if (!order.candPay()) {
                // Continuing after pay waits 800 ms. True is returned only in this case, which
                // suppresses the marketing dialog.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(5106, 1) != null) {
                            PatchDispatcher.getPatch(5106, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        continueAfterPay();
                    }
                }, 800);
                result = true;
            }

        }
        return result;
    }

    private void saveMarketingDialogShown(String shownStr, Order value) {

        if (PatchDispatcher.getPatch(5101, 17) != null) {
            PatchDispatcher.getPatch(5101, 17).dispatch(17, new Object[]{shownStr, value}, this);
            return;
        }

        // The stored value is a comma-terminated list of order numbers. Suppose the limit were 2
        // and the stored value were "A,B,". Adding C gives "A,B,C,", which splits into 3 entries,
        // so "B,C," is saved. Only one entry is dropped per call.
        shownStr += value.getOrderNumber() + ",";
        String[] nums = shownStr.split(",");
        // keep only the most recent order numbers by dropping the oldest one
        if (nums.length > ZTConstant.TRAIN_MARKETING_DIALOG_SHOW_MAX_COUNT) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < nums.length; i++) {
                builder.append(nums[i]).append(",");
            }
            ZTSharePrefs.getInstance().putString("trainMarketingDialogShow", builder.toString());
        } else {
            ZTSharePrefs.getInstance().putString("trainMarketingDialogShow", shownStr);
        }
    }

    private boolean shouldShowMarketingDialog(String shownStr, Order value) {
        if (PatchDispatcher.getPatch(5101, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 18).dispatch(18, new Object[]{shownStr, value}, this);
        }

        // This is a substring test on the stored list. An order number that appears inside a
        // longer stored number also counts as already shown. An empty list always allows the
        // dialog.
        return !(!TextUtils.isEmpty(shownStr) && shownStr.contains(value.getOrderNumber()));

    }

    /**
     * Sign and pay states. A positive sign query sets SIGNSUCCESS; a failed one falls back to
     * SIGNWATING and shows the sign dialog again.
     */
    private enum CertificationStatus {

        SIGNWATING,
        SIGNING,
        SIGNSTATUSQUERY,
        SHOWNEXTSIGN,
        SIGNSUCCESS,
        /**
         * 支付等待
         */
        PAYWATING,
        /**
         * 支付中
         */
        PAYING

    }

    private boolean isPayPageBack;
}
