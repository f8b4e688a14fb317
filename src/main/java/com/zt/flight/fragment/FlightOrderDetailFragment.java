/*
 * Shows one flight order inside a fragment and carries out the actions on it: loading and
 * pull-to-refresh, paying with a countdown, cancelling, refund and rebook requests, delivery and
 * invoice, the rules popup and the price breakdown dialog. Two presenters are injected from
 * outside through setPresenter and setPayPresenter. The order presenter loads the order, and
 * onOrderLoadSuccess stores the model in the shared orderDetail field and hands it to the detail
 * view, the bottom bar, the pay presenter, the change controller and the trace log. Many click
 * handlers read orderDetail and so assume a load has already succeeded. Reloads after state
 * changes go through refreshOrder, which triggers the pull-to-refresh after a delay, so the result
 * comes back to onOrderLoadSuccess.
 */
package com.zt.flight.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.config.ZTConfig;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.interfaces.OnBackPress;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.model.flight.FlightPriceDetail;
import com.zt.base.model.flight.FlightPriceItem;
import com.zt.base.model.flight.FlightSegment;
import com.zt.base.model.flight.RescheduleRefundRemarkItem;
import com.zt.base.mvp.contract.PayContract;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.PayPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.RescheduleRemarkHelper;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.FlightHotelRecommend;
import com.zt.flight.model.FlightMemberShipShareInfo;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightScene;
import com.zt.flight.model.RebookModel;
import com.zt.flight.mvp.contract.OrderDetailContract;
import com.zt.flight.uc.FlightChangeDialog;
import com.zt.flight.uc.FlightOrderDetailBottom;
import com.zt.flight.uc.FlightOrderDetailView;

import ctrip.android.bus.Bus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Title: 机票 订单详情
 * 各方法开头先交给热修复补丁分发处理，有补丁时不再执行原逻辑
 */
public class FlightOrderDetailFragment extends BaseFragment implements View.OnClickListener, OnBackPress, PayContract.View<PayContract.Presenter>, OrderDetailContract.View2 {
    /**
     * Values of the from_page argument that handleFromPage recognises. Each one opens delivery,
     * refund or rebook once, right after the first successful load, by an equals comparison
     * against fromPage.
     */
    public static final String FROM_ORDER_LIST_REFUND = "orderListRefund";
    public static final String FROM_ORDER_LIST_REBOOK = "orderListRebook";
    public static final String FROM_ORDER_LIST_DELIVERY = "orderListDelivery";
    private UITitleBarView titleBarView = null;
    private View rootView;
    private PayPopupView payPopupView;
    private StateLayout stateLayout;
    private PtrZTFrameLayout ptrLayout;
    private FlightOrderDetailView orderDetailView;
    private FlightOrderDetailBottom orderDetailBottom;
    private OrderDetailContract.Presenter presenter;
    private PayContract.Presenter payPresenter;
    /**
     * Read from the arguments in onCreate. Titles, help URLs, refund and rebook navigation and the
     * change controller all use it, while the number sent to payment is chosen separately in
     * setPayOrderNumber.
     */
    private String orderNumber;
    /**
     * When true, handleBack finishes the activity instead of navigating elsewhere, unless the pay
     * popup is open, which is hidden first.
     */
    private boolean isOnlyFinish;
    private String fromPage;
    /**
     * Cleared by handleFromPage on the first successful load, so an action requested by fromPage
     * runs once and not again on later refreshes.
     */
    private boolean isFirstLoad = true;
    /**
     * Null until the first onOrderLoadSuccess and replaced on every reload. The pay, refund,
     * rebook, delivery, rules, cancel and price handlers dereference it without a null check, so
     * they rely on a completed load.
     */
    private FlightOrderDetailModel orderDetail;
    private static final String EMPTY_TEXT = "";
    private static final String BLANK_TEXT = "";
    private static final String DEFAULT_TEXT = "";
    /**
     * Called both by the user's pull gesture and by ptrLayout.autoRefresh from refreshOrder. The
     * spinner is stopped by refreshComplete in onOrderLoadSuccess.
     */
    PtrHandler ptrHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (PatchDispatcher.getPatch(3500, 1) != null) {
                PatchDispatcher.getPatch(3500, 1).dispatch(1, new Object[]{frame}, this);
                return;
            }
            loadOrderDetail();
        }
    };
    /**
     * Forwards the chosen pay type to the pay presenter. The order number it pays against was set
     * earlier by setPayOrderNumber during binding.
     */
    PayPopupView.onPayClickListener payClickListener = new PayPopupView.onPayClickListener() {
        @Override
        public void onPay(@NonNull CommonPayType payType) {
            if (PatchDispatcher.getPatch(3503, 1) != null) {
                PatchDispatcher.getPatch(3503, 1).dispatch(1, new Object[]{payType}, this);
                return;
            }
            payPresenter.onPay(payType);
        }
    };
    /**
     * Routes the detail view's callbacks to the fragment's private handlers. The price detail
     * opened from here passes false, so it always shows the normal order price, while the bottom
     * bar passes true.
     */
    FlightOrderDetailView.OrderClickListener orderClickListener = new FlightOrderDetailView.OrderClickListener() {
        @Override
        public void onApplyRefund() {
            if (PatchDispatcher.getPatch(3505, 1) != null) {
                PatchDispatcher.getPatch(3505, 1).dispatch(1, new Object[0], this);
                return;
            }
            onRefundClick();
        }

        @Override
        public void onApplyRebook() {
            if (PatchDispatcher.getPatch(3505, 2) != null) {
                PatchDispatcher.getPatch(3505, 2).dispatch(2, new Object[0], this);
                return;
            }
            onRebookClick();
        }

        @Override
        public void onShowRules() {
            if (PatchDispatcher.getPatch(3505, 3) != null) {
                PatchDispatcher.getPatch(3505, 3).dispatch(3, new Object[0], this);
                return;
            }
            onRuleClick();
        }

        @Override
        public void onShowDelivery() {
            if (PatchDispatcher.getPatch(3505, 4) != null) {
                PatchDispatcher.getPatch(3505, 4).dispatch(4, new Object[0], this);
                return;
            }
            onDeliveryClick();
        }

        @Override
        public void onShowPriceDetail() {
            if (PatchDispatcher.getPatch(3505, 5) != null) {
                PatchDispatcher.getPatch(3505, 5).dispatch(5, new Object[0], this);
                return;
            }
            showPriceDetail(false);
            addUmentEventWatch("Fdetail_price");
        }

        @Override
        public void onSegmentClick(FlightOrderSegmentModel segmentModel) {
            if (PatchDispatcher.getPatch(3505, 6) != null) {
                PatchDispatcher.getPatch(3505, 6).dispatch(6, new Object[]{segmentModel}, this);
                return;
            }
            showSegmentChange(segmentModel);
        }

        @Override
        public void onCancelClick() {
            if (PatchDispatcher.getPatch(3505, 7) != null) {
                PatchDispatcher.getPatch(3505, 7).dispatch(7, new Object[0], this);
                return;
            }
            confirmCancelOrder();
        }

        @Override
        public void onRefreshOrder() {
            if (PatchDispatcher.getPatch(3505, 8) != null) {
                PatchDispatcher.getPatch(3505, 8).dispatch(8, new Object[0], this);
                return;
            }
            refreshOrder();
        }
    };
    /**
     * onPayClick reloads the popup's pay list from the current orderDetail on every click, so pay
     * types changed by a reload are shown.
     */
    FlightOrderDetailBottom.BottomClickListener bottomClickListener = new FlightOrderDetailBottom.BottomClickListener() {
        @Override
        public void onPayClick() {
            if (PatchDispatcher.getPatch(3506, 1) != null) {
                PatchDispatcher.getPatch(3506, 1).dispatch(1, new Object[0], this);
                return;
            }
            // orderDetail must already be loaded here, because the bottom bar's pay action reads
            // its pay types directly.
            payPopupView.setPayList(orderDetail.getPayTypes());
            payPopupView.show();
        }

        @Override
        public void onPriceDetailClick() {
            if (PatchDispatcher.getPatch(3506, 2) != null) {
                PatchDispatcher.getPatch(3506, 2).dispatch(2, new Object[0], this);
                return;
            }
            showPriceDetail(true);
        }
    };
    /**
     * Both numbers are read from config when the fragment instance is built. The two
     * unsupported-operation dialogs pick one of them by vendor name, show it in the message and
     * dial it on a positive choice.
     */
    final String servicePhone = ZTConfig.getString("service_phone");
    final String qunarServicePhone = ZTConfig.getString("qunar_service_phone");
    /**
     * Set in onDestroy and reset to false by onOrderDetailUpdated. bindChangeInfo does nothing
     * while it is true.
     */
    private boolean isDestroyed;
    /**
     * Created lazily by ensureChangeController and reused afterwards. Its constructor receives the
     * orderDetail that is current on that first call.
     */
    private FlightChangeDialog.FlightChangeController changeController;
    /**
     * Makes bindChangeInfo run at most once per fragment instance, even though bindOrderDetail
     * runs on every reload.
     */
    private boolean priceHelperInitialized;
    /**
     * Created on the first showPriceDetail and then reused. Its content view is rebuilt on each
     * show.
     */
    private Dialog priceDialog;
    /**
     * Set by the UPDATE_FLIGHT_ORDER_DETAIL subscriber and consumed in onResume, so the reload is
     * postponed until the fragment is visible again.
     */
    private boolean needRefresh = false;

    /**
     * Requires an arguments bundle. If from_page or orderNumber is missing, Bundle.getString
     * yields null, and isOnlyFinish defaults to false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3491, 1) != null) {
            PatchDispatcher.getPatch(3491, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        orderNumber = getArguments().getString("orderNumber");
        isOnlyFinish = getArguments().getBoolean("isOnlyFinish", false);
        fromPage = getArguments().getString("from_page");
    }

    /**
     * The title bar is set up before initViews and before any order exists. updateTitle calls
     * setupTitleBar again after every load, and that later call takes over the buttons.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3491, 2) != null) {
            return (View) PatchDispatcher.getPatch(3491, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        }
        rootView = inflater.inflate(R.layout.fragment_flight_order_detail, container, false);
        titleBarView = initTitleSetColor(rootView, String.format("", orderNumber), "", AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue));
        setupTitleBar(String.format("", orderNumber), "");
        initViews();
        return rootView;
    }

    /**
     * Shows the loading state and starts the first load. The presenter must have been injected by
     * this point, because loadOrderDetail calls it directly.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3491, 3) != null) {
            PatchDispatcher.getPatch(3491, 3).dispatch(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        stateLayout.showLoadingView();
        loadOrderDetail();
    }

    /**
     * Can be called repeatedly. Each call installs new listeners for the right button and for the
     * title bar, so a title update also restarts the triple-tap history below.
     */
    private void setupTitleBar(final String title, final String rightText) {
        if (PatchDispatcher.getPatch(3491, 4) != null) {
            PatchDispatcher.getPatch(3491, 4).dispatch(4, new Object[]{title, rightText}, this);
            return;
        }
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue), 0);
        AppViewUtil.setVisibility(rootView, R.id.titleLine, View.GONE);
        if ("".equals(rightText)) {
            titleBarView.setRightDrawable(R.drawable.ic_customer);
            titleBarView.setRightText("");
        } else {
            titleBarView.hideRithtDrawable();
            titleBarView.setRightText(rightText);
            titleBarView.hideRithtDrawable();
        }
        // The right-button handler decides what to do from the rightText captured when this
        // setupTitleBar call was made, not from later calls.
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View view) {
                if (PatchDispatcher.getPatch(3492, 1) != null) {
                    PatchDispatcher.getPatch(3492, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                super.right(view);
                if ("".equals(rightText)) {
                    FlightNavigator.openWebPage((Context) activity, "", FlightHelper2.getOrderDetailCounselUrl(orderNumber, "-1"));
                    addUmentEventWatch("flight_c_online_help");
                } else if ("".equals(rightText)) {
                    confirmDeleteOrder();
                } else if ("".equals(rightText)) {
                    confirmCancelTicket();
                }
            }
        });
        titleBarView.setOnClickListener(new View.OnClickListener() {
            // Uptimes of the last three taps, oldest first. It starts as zeros, so the first real
            // taps fill it before the time check can pass.
            long[] clickTimes = new long[3];

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3499, 1) != null) {
                    PatchDispatcher.getPatch(3499, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                //数组左移一位，最后一个位置记录当前时间
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                //判断首位的值 是 不是在 规定的时间范围内
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 500L)) {
                    // Before the first load there is nothing to copy, so rapid taps do nothing.
                    if (orderDetail != null) {
                        BaseBusinessUtil.showWaringDialog(activity, String.format("供应商订单号“%s”已为您复制，您可以在QQ或微信中直接粘贴。", orderDetail.getVendorOrderNumber()));
                        AppFileUtil.copyString(activity, orderDetail.getVendorOrderNumber());
                    }
                }
            }
        });
    }

    /**
     * @MethodName:initViews
     * @Description:初始化布局页面
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(3491, 5) != null) {
            PatchDispatcher.getPatch(3491, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Looks up the views and attaches every listener. This must finish before the first load,
        // because onOrderLoadSuccess and onOrderLoadFailed use stateLayout, ptrLayout and the
        // detail views found here.
        payPopupView = (PayPopupView) AppViewUtil.findViewById(rootView, R.id.flight_order_detail_pay_view);
        stateLayout = (StateLayout) AppViewUtil.findViewById(rootView, R.id.flight_order_detail_state_layout);
        ptrLayout = (PtrZTFrameLayout) AppViewUtil.findViewById(rootView, R.id.flight_order_detail_refresh_ptr_layout);
        orderDetailView = (FlightOrderDetailView) AppViewUtil.findViewById(rootView, R.id.flight_order_detail_view);
        orderDetailBottom = (FlightOrderDetailBottom) AppViewUtil.findViewById(rootView, R.id.flight_order_detail_bottom);
        payPopupView.setPayClickListener(payClickListener);
        // A tap on the error view reaches this fragment's onClick, which retries only if the
        // clicked view's id is state_error.
        stateLayout.getErrorView().setOnClickListener(this);
        ptrLayout.setPtrHandler(ptrHandler);
        ptrLayout.setTextColor(AppViewUtil.getColorById(context, R.color.gray_c));
        orderDetailView.setOrderClickListener(orderClickListener);
        orderDetailBottom.setBottomClickListener(bottomClickListener);
    }

    /**
     * @MethodName:loadOrderDetail
     * @Description:请求订单详情
     */
    private void loadOrderDetail() {
        if (PatchDispatcher.getPatch(3491, 6) != null) {
            PatchDispatcher.getPatch(3491, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The only place that asks the presenter for the order. It is reached from
        // onActivityCreated, from the pull handler and from the error retry. onOrderLoadSuccess
        // and onOrderLoadFailed are the view-side handlers for the outcome.
        presenter.loadOrderDetail();
    }

    /**
     * @MethodName:confirmDeleteOrder
     * @Description:对话框提示 删除订单免责界面
     */
    private void confirmDeleteOrder() {
        if (PatchDispatcher.getPatch(3491, 7) != null) {
            PatchDispatcher.getPatch(3491, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Only a positive choice reaches the presenter. A negative choice leaves everything on
        // this side unchanged.
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isPositive) {
                if (PatchDispatcher.getPatch(3501, 1) != null) {
                    PatchDispatcher.getPatch(3501, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isPositive) {
                    presenter.loadBargainShare();
                }
            }
        }, "", "订单删除后无法恢复，是否确认删除？", "", "");
    }

    private void refreshOrder() {
        if (PatchDispatcher.getPatch(3491, 8) != null) {
            PatchDispatcher.getPatch(3491, 8).dispatch(8, new Object[0], this);
            return;
        }
        // The no-argument Handler uses the calling thread's Looper, so this must run on a looper
        // thread. After 700 ms, autoRefresh goes through ptrHandler and then loadOrderDetail.
        // Calls made within that window each schedule their own refresh.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(3502, 1) != null) {
                    PatchDispatcher.getPatch(3502, 1).dispatch(1, new Object[0], this);
                    return;
                }
                ptrLayout.autoRefresh();
            }
        }, 700);
    }

    @Override
    public void loadMemberShipShareInfoSuccess(FlightMemberShipShareInfo memberShipShare) {
        if (PatchDispatcher.getPatch(3491, 9) != null) {
            PatchDispatcher.getPatch(3491, 9).dispatch(9, new Object[]{memberShipShare}, this);
        }
    }

    @Override
    public void setPresenter(OrderDetailContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3491, 10) != null) {
            PatchDispatcher.getPatch(3491, 10).dispatch(10, new Object[]{presenter}, this);
            return;
        }
        // Must be called before onActivityCreated, and before any click that reaches the
        // presenter.
        this.presenter = presenter;
    }

    @Override
    public void onOrderLoadSuccess(FlightOrderDetailModel detail) {
        if (PatchDispatcher.getPatch(3491, 11) != null) {
            PatchDispatcher.getPatch(3491, 11).dispatch(11, new Object[]{detail}, this);
            return;
        }
        // Stored before binding, because every bind step and the countdown check read the field
        // rather than the parameter.
        orderDetail = detail;
        // The content view and the end of the spinner cover both a first load and a pull refresh.
        stateLayout.showContentView();
        ptrLayout.refreshComplete();
        bindOrderDetail();
        // Restarts or stops the pay countdown on every load. A reload after the pay window has
        // passed therefore stops a running countdown.
        if (isPayCountdownActive()) {
            payPresenter.startCountdown(detail.getLastPayTime());
        } else {
            payPresenter.stopCountDown();
        }
        // Membership share loading needs hotelFlag equal to 1 and the config switch, which
        // defaults to true. Otherwise the hotel recommend view is dismissed.
        if (detail.getHotelFlag() == 1 && ZTConfig.getBoolean("flightAccessOutsideService", true)) {
            presenter.loadMemberShipShare(detail);
        } else {
            orderDetailView.dismissHotelRecommendView();
        }
        if (presenter != null && ZTConfig.isMembershipVersionB()) {
            presenter.loadRefund(detail.getOrderNumber());
        }
        // The hotel recommendation request is issued on every load whenever a presenter is set.
        // Its callbacks show or dismiss the recommend view.
        if (presenter != null) {
            presenter.loadHotelRecommend(detail.getOrderNumber());
        }
        // Runs last, so any action it opens sees a fully bound page.
        handleFromPage();
    }

    /**
     * Example: when fromPage is orderListRefund, the first successful load calls onRefundClick,
     * and later pull refreshes skip it because isFirstLoad is already false.
     */
    private void handleFromPage() {
        if (PatchDispatcher.getPatch(3491, 12) != null) {
            PatchDispatcher.getPatch(3491, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
            if (FROM_ORDER_LIST_DELIVERY.equals(fromPage)) {
                onDeliveryClick();
            }
            if (FROM_ORDER_LIST_REFUND.equals(fromPage)) {
                onRefundClick();
            }
            if (FROM_ORDER_LIST_REBOOK.equals(fromPage)) {
                onRebookClick();
            }
        }
    }

    @Override
    public void onOrderLoadFailed(String message) {
        if (PatchDispatcher.getPatch(3491, 13) != null) {
            PatchDispatcher.getPatch(3491, 13).dispatch(13, new Object[]{message}, this);
            return;
        }
        // Shows the error view, whose tap goes through onClick to retry the load.
        stateLayout.showErrorView();
        showWaringMessage(message);
    }

    @Override
    public void showCancelOrderDialog() {
        if (PatchDispatcher.getPatch(3491, 14) != null) {
            PatchDispatcher.getPatch(3491, 14).dispatch(14, new Object[0], this);
        }
    }

    @Override
    public void onOrderCancelSuccess() {
        if (PatchDispatcher.getPatch(3491, 15) != null) {
            PatchDispatcher.getPatch(3491, 15).dispatch(15, new Object[0], this);
            return;
        }
        // After a successful cancel, the page reloads after the refresh delay, and true is posted
        // on the order list tag so other subscribers can update.
        showToast("订单取消成功");
        refreshOrder();
        EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_LIST");
    }

    @Override
    public void onOrderCancelFailed(String message) {
        if (PatchDispatcher.getPatch(3491, 16) != null) {
            PatchDispatcher.getPatch(3491, 16).dispatch(16, new Object[]{message}, this);
        }
    }

    @Override
    public void loadExpInfoSuccess(UserPaySucExpValueInfoResponse response) {
        if (PatchDispatcher.getPatch(3491, 17) != null) {
            PatchDispatcher.getPatch(3491, 17).dispatch(17, new Object[]{response}, this);
        } else if (orderDetailView != null) {
            orderDetailView.bindExpInfoSuccess(response);
        }
    }

    @Override
    public void loadExpInfoFailed() {
        if (PatchDispatcher.getPatch(3491, 18) != null) {
            PatchDispatcher.getPatch(3491, 18).dispatch(18, new Object[0], this);
        } else if (orderDetailView != null) {
            orderDetailView.dismissExpInfoSuccess();
        }
    }

    @Override
    public void loadBargainShareSuccess(FlightBargainShareResponse response) {
        if (PatchDispatcher.getPatch(3491, 19) != null) {
            PatchDispatcher.getPatch(3491, 19).dispatch(19, new Object[]{response}, this);
        } else if (orderDetailView != null) {
            orderDetailView.bindBargainShareView(response);
        }
    }

    @Override
    public void onOrderDeleteSuccess() {
        if (PatchDispatcher.getPatch(3491, 20) != null) {
            PatchDispatcher.getPatch(3491, 20).dispatch(20, new Object[0], this);
            return;
        }
        // Posts on the list tag before leaving. handleBack then navigates according to its own
        // order of checks.
        EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_LIST");
        showToast("");
        handleBack();
    }

    @Override
    public void getRefundSuccess(FlightRefundModel model) {
        if (PatchDispatcher.getPatch(3491, 21) != null) {
            PatchDispatcher.getPatch(3491, 21).dispatch(21, new Object[]{model}, this);
            return;
        }
        // Uses the orderNumber from the arguments, not the number inside the model.
        FlightNavigator.openRefundSelectPassenger(activity, model, orderNumber);
    }

    @Override
    public void getRebookSuccess(RebookModel model) {
        if (PatchDispatcher.getPatch(3491, 22) != null) {
            PatchDispatcher.getPatch(3491, 22).dispatch(22, new Object[]{model}, this);
            return;
        }
        // Records the rebook event only after the rebook screen has been opened.
        FlightNavigator.openRebookApply(activity, model, 0L, orderNumber);
        addUmentEventWatch("Fdetail_endorse");
    }

    @Override
    public void loadOnlineHelpSuccess(FlightScene scene) {
        if (PatchDispatcher.getPatch(3491, 23) != null) {
            PatchDispatcher.getPatch(3491, 23).dispatch(23, new Object[]{scene}, this);
            return;
        }
        // orderDetailView must already be inflated, because this method does not check for null.
        orderDetailView.showOnlineHelp(scene);
    }


    @Override
    public void showToastMessage(String message) {
        if (PatchDispatcher.getPatch(3491, 24) != null) {
            PatchDispatcher.getPatch(3491, 24).dispatch(24, new Object[]{message}, this);
            return;
        }
        showToast(message);
    }

    @Override
    public void loadHotelRecommendSuccess(FlightHotelRecommend hotelRecommend) {
        if (PatchDispatcher.getPatch(3491, 25) != null) {
            PatchDispatcher.getPatch(3491, 25).dispatch(25, new Object[]{hotelRecommend}, this);
            return;
        }
        // This can show the recommend view even after onOrderLoadSuccess dismissed it for an order
        // whose hotelFlag is not 1.
        orderDetailView.showHotelRecommendView(hotelRecommend);
    }

    @Override
    public void loadHotelRecommendFailed() {
        if (PatchDispatcher.getPatch(3491, 26) != null) {
            PatchDispatcher.getPatch(3491, 26).dispatch(26, new Object[0], this);
            return;
        }
        orderDetailView.dismissHotelRecommendView();
    }

    /**
     * @MethodName:isPayCountdownActive
     * @Description:是否仍在支付时限内
     */
    private boolean isPayCountdownActive() {
        if (PatchDispatcher.getPatch(3491, 27) != null) {
            return (Boolean) PatchDispatcher.getPatch(3491, 27).dispatch(27, new Object[0], this);
        }
        // Compares against server time from PubFun instead of the device clock. The result is true
        // only when lastPayTime parses with the given pattern, the order's pay flag is set and the
        // server time is strictly before the limit. If parsing yields null, the result is false.
        // orderDetail must be loaded.
        Date now = PubFun.getServerTime();
        Date payLimit = DateUtil.StrToDate(orderDetail.getLastPayTime(), "yyyy-MM-dd HH:mm:ss");
        if (payLimit != null && orderDetail.isPayFlag() && now.before(payLimit)) {
            return true;
        }
        return false;
    }

    @Override
    public void onRemoveInsuranceSuccess() {
        if (PatchDispatcher.getPatch(3491, 28) != null) {
            PatchDispatcher.getPatch(3491, 28).dispatch(28, new Object[0], this);
            return;
        }
        // After the insurance is removed, the progress dialog closes, a message asks the user to
        // continue paying, and a delayed reload brings in the new amount.
        dismissDialog();
        showToastMessage("已为您移除保险，请继续支付此订单");
        refreshOrder();
    }

    private void setPayOrderNumber() {
        if (PatchDispatcher.getPatch(3491, 29) != null) {
            PatchDispatcher.getPatch(3491, 29).dispatch(29, new Object[0], this);
            return;
        }
        // Example: for an order that is waiting for a rebook payment, the pay presenter gets the
        // rebook order number. Otherwise it gets the main order number. Because this runs on every
        // bind, a reload that changes isRebookPay switches the target.
        payPresenter.setPayOrderNo(orderDetail.isRebookPay() ? orderDetail.getRebookPayInfo().getRebookOrderNumber() : orderDetail.getOrderNumber());
    }

    @Override
    public void setPayPresenter(PayContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3491, 30) != null) {
            PatchDispatcher.getPatch(3491, 30).dispatch(30, new Object[]{presenter}, this);
            return;
        }
        // Must be set before the first load completes, because onOrderLoadSuccess,
        // setPayOrderNumber and onDestroy call it without a null check.
        payPresenter = presenter;
    }

    @Override
    public void onPaySuccess() {
        if (PatchDispatcher.getPatch(3491, 31) != null) {
            PatchDispatcher.getPatch(3491, 31).dispatch(31, new Object[0], this);
            return;
        }
        // A successful payment reloads this page after the delay and posts true on the list tag. A
        // failed payment only reloads.
        dismissDialog();
        refreshOrder();
        EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_LIST");
    }

    @Override
    public void onPayFailed() {
        if (PatchDispatcher.getPatch(3491, 32) != null) {
            PatchDispatcher.getPatch(3491, 32).dispatch(32, new Object[0], this);
            return;
        }
        dissmissDialog();
        refreshOrder();
    }

    @Override
    public void onPayException(TZError error) {
        if (PatchDispatcher.getPatch(3491, 33) != null) {
            PatchDispatcher.getPatch(3491, 33).dispatch(33, new Object[]{error}, this);
            return;
        }
        dismissDialog();
        // Only two error codes lead to a follow-up: one opens the pay-failed dialog and the other
        // loads the experience info. Any other code just closes the progress dialog. error must be
        // non-null.
        if (error.getCode() == -999) {
            showPayFailedDialog();
        } else if (error.getCode() == -888) {
            loadExpInfoOnError();
        }
    }

    private void loadExpInfoOnError() {
        if (PatchDispatcher.getPatch(3491, 34) != null) {
            PatchDispatcher.getPatch(3491, 34).dispatch(34, new Object[0], this);
            return;
        }
        // The outcome is handled by loadExpInfoSuccess, which binds the info, or by
        // loadExpInfoFailed, which hides it.
        presenter.loadExpInfo();
    }

    /**
     * @MethodName:setCountdownLeftSeconds
     * @Description:将支付倒计时剩余秒数传给订单详情视图
     */
    @Override
    public void setCountdownLeftSeconds(long seconds) {
        if (PatchDispatcher.getPatch(3491, 35) != null) {
            PatchDispatcher.getPatch(3491, 35).dispatch(35, new Object[]{new Long(seconds)}, this);
            return;
        }
        orderDetailView.setCountdownLeftSeconds(seconds);
    }

    @Override
    public void onPayOverTime() {
        if (PatchDispatcher.getPatch(3491, 36) != null) {
            PatchDispatcher.getPatch(3491, 36).dispatch(36, new Object[0], this);
            return;
        }
        // Reloads so that onOrderLoadSuccess recomputes the state. Once the pay window has passed,
        // isPayCountdownActive returns false and the countdown is stopped.
        refreshOrder();
    }

    /**
     * @MethodName:alipayResult
     * @return:void
     * @Description:接收支付宝支付结果
     * @Params:[success] 支付结果
     */
    @Subcriber(tag = "ALIPAY_RESULT")
    public void alipayResult(String success) {
        if (PatchDispatcher.getPatch(3491, 37) != null) {
            PatchDispatcher.getPatch(3491, 37).dispatch(37, new Object[]{success}, this);
            return;
        }
        dissmissDialog();
        payPresenter.onAliPayResult(success);
    }

    @Subcriber(tag = "WXPAY_RESULT")
    public void wxPayResult(String success) {
        if (PatchDispatcher.getPatch(3491, 38) != null) {
            PatchDispatcher.getPatch(3491, 38).dispatch(38, new Object[]{success}, this);
            return;
        }
        dissmissDialog();
        // Same handling as the Alipay subscriber: the raw result string goes to the pay presenter
        // without being parsed here.
        payPresenter.onWxPayResult(success);
    }

    private void showPayFailedDialog() {
        if (PatchDispatcher.getPatch(3491, 39) != null) {
            PatchDispatcher.getPatch(3491, 39).dispatch(39, new Object[0], this);
            return;
        }
        // Skipped when the fragment has no activity. Inside the dialog, both a positive and a
        // negative choice reload the order.
        if (getActivity() != null) {
            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {
                    if (PatchDispatcher.getPatch(3504, 1) != null) {
                        PatchDispatcher.getPatch(3504, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    refreshOrder();
                }
            }, "", "我们支持支付宝、微信、银行卡等多种支付方式，请根据情况选择", "支付出现问题", "", true);
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if (PatchDispatcher.getPatch(3491, 40) != null) {
            PatchDispatcher.getPatch(3491, 40).dispatch(40, new Object[]{message}, this);
            return;
        }
        showProgressDialog(message);
    }

    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatch(3491, 41) != null) {
            PatchDispatcher.getPatch(3491, 41).dispatch(41, new Object[0], this);
            return;
        }
        dissmissDialog();
    }

    /**
     * @MethodName:bindOrderDetail
     * @Description:绑定订单数据
     */
    private void bindOrderDetail() {
        if (PatchDispatcher.getPatch(3491, 42) != null) {
            PatchDispatcher.getPatch(3491, 42).dispatch(42, new Object[0], this);
            return;
        }
        // Step order matters: the data source is updated first, the views are bound next, and the
        // pay number is set before the user can tap pay. Removing insurance is requested on every
        // bind, and the trace log runs last inside its own try block.
        TransferDataSource.updateOrder(orderDetail);
        updateTitle();
        bindOrderView();
        bindBottomView();
        setPayOrderNumber();
        bindChangeInfo();
        requestRemoveInsurance();
        logOrderResult();
    }

    /**
     * @MethodName:updateTitle
     * @Description:根据订单状态更新标题栏
     */
    private void updateTitle() {
        if (PatchDispatcher.getPatch(3491, 43) != null) {
            PatchDispatcher.getPatch(3491, 43).dispatch(43, new Object[0], this);
            return;
        }
        // Picks one of three title setups: a cancelled order with grabStatus 2, a deleted order,
        // or any other order. Each branch calls setupTitleBar, which also resets the title bar
        // listeners.
        if (orderDetail.isCancelFlag() && this.orderDetail.getGrabStatus() == 2) {
            setupTitleBar(String.format("", new Object[]{orderDetail.getOrderNumber()}), "");
        } else if (orderDetail.isDeleteFlag()) {
            setupTitleBar(String.format("", new Object[]{orderDetail.getOrderNumber()}), "");
        } else {
            setupTitleBar(String.format("", new Object[]{orderDetail.getOrderNumber()}), "");
        }
    }

    private void bindOrderView() {
        if (PatchDispatcher.getPatch(3491, 44) != null) {
            PatchDispatcher.getPatch(3491, 44).dispatch(44, new Object[0], this);
            return;
        }
        orderDetailView.setFlightOrderDetail(orderDetail);
    }

    private void bindBottomView() {
        if (PatchDispatcher.getPatch(3491, 45) != null) {
            PatchDispatcher.getPatch(3491, 45).dispatch(45, new Object[0], this);
            return;
        }
        orderDetailBottom.setFlightOrderDetail(orderDetail);
    }

    private void requestRemoveInsurance() {
        if (PatchDispatcher.getPatch(3491, 46) != null) {
            PatchDispatcher.getPatch(3491, 46).dispatch(46, new Object[0], this);
            return;
        }
        // Sent on every bind, not only the first. onRemoveInsuranceSuccess answers with a message
        // and another delayed refresh.
        presenter.removeInsurance();
    }

    private void showSegmentChange(FlightOrderSegmentModel segment) {
        if (PatchDispatcher.getPatch(3491, 47) != null) {
            PatchDispatcher.getPatch(3491, 47).dispatch(47, new Object[]{segment}, this);
            return;
        }
        // The controller has to exist before the segment dialog is shown. It may be created here
        // if bindChangeInfo has not yet made it.
        ensureChangeController();
        changeController.showSegmentChange(segment);
    }

    private void ensureChangeController() {
        if (PatchDispatcher.getPatch(3491, 48) != null) {
            PatchDispatcher.getPatch(3491, 48).dispatch(48, new Object[0], this);
            return;
        }
        // Created only once. Later reloads replace the fragment's orderDetail but not the model
        // handed to this constructor.
        if (changeController == null) {
            changeController = new FlightChangeDialog.FlightChangeController((ZTBaseActivity) activity, orderDetail, orderNumber);
        }
    }

    private void bindChangeInfo() {
        if (PatchDispatcher.getPatch(3491, 49) != null) {
            PatchDispatcher.getPatch(3491, 49).dispatch(49, new Object[0], this);
            return;
        }
        // Returns early when changes were already shown, when no order is loaded, or when the
        // fragment is marked destroyed. So a change notice appears at most once, for the first
        // order that binds.
        if (priceHelperInitialized || orderDetail == null || isDestroyed) {
            return;
        }
        ensureChangeController();
        changeController.showChanges(orderDetail);
        priceHelperInitialized = true;
    }

    private void onRefundClick() {
        if (PatchDispatcher.getPatch(3491, 50) != null) {
            PatchDispatcher.getPatch(3491, 50).dispatch(50, new Object[0], this);
            return;
        }
        // Hands the whole loaded order to presenter.cancelOrder. This path is used by both the
        // detail view's refund action and the refund entry in fromPage.
        presenter.cancelOrder(orderDetail);
        addUmentEventWatch("");
    }

    private void onRebookClick() {
        if (PatchDispatcher.getPatch(3491, 51) != null) {
            PatchDispatcher.getPatch(3491, 51).dispatch(51, new Object[0], this);
            return;
        }
        // Example: for orderType 4 with the config flag missing, the default true leads to the
        // phone dialog. For orderType 1 the config is never read, and loadRebook is called. The
        // event is logged in both cases.
        boolean unableChange = false;
        if (4 == orderDetail.getOrderType()) {
            unableChange = ZTConfig.getBoolean("flight_rebook_transfer_use_phone", true).booleanValue();
        }
        if (unableChange) {
            showChangeUnsupportedDialog(orderDetail);
        } else {
            presenter.loadRebook(orderDetail);
        }
        addUmentEventWatch("Fdetial_applyendorse");
    }

    private void showChangeUnsupportedDialog(FlightOrderDetailModel detail) {
        if (PatchDispatcher.getPatch(3491, 52) != null) {
            PatchDispatcher.getPatch(3491, 52).dispatch(52, new Object[]{detail}, this);
            return;
        }
        final String phone;
        // The vendor name is compared exactly. Any other vendor, including a null name, gets the
        // general service phone.
        if ("Qunar".equals(detail.getVendorName())) {
            phone = qunarServicePhone;
        } else {
            phone = servicePhone;
        }
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isPositive) {
                if (PatchDispatcher.getPatch(3493, 1) != null) {
                    PatchDispatcher.getPatch(3493, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isPositive) {
                    AppUtil.dialPhone(activity, phone);
                }
            }
        }, "", "暂不支持自动改签，请拨打客服热线（ " + phone + " ）为您进行改签操作", "", "");
    }

    private void onDeliveryClick() {
        if (PatchDispatcher.getPatch(3491, 53) != null) {
            PatchDispatcher.getPatch(3491, 53).dispatch(53, new Object[0], this);
            return;
        }
        // grabType 3 shows the config remark and returns before the event log. Otherwise the
        // checks run in order: deliverInfo present opens delivery. Invoice info with a non-empty
        // delivery remark shows that remark. Invoice info without a remark opens delivery. Having
        // neither shows the unsupported dialog.
        if (orderDetail.getGrabType() == 3) {
            BaseBusinessUtil.showWaringDialog(activity, ZTConfig.getString("flight_grab_order_delivery_remark", ""));
            return;
        }
        if (orderDetail.getDeliverInfo() != null) {
            FlightNavigator.openDelivery(activity, orderDetail);
        } else if (orderDetail.getInvoiceRelateInfo() != null) {
            if (StringUtil.strIsNotEmpty(orderDetail.getInvoiceRelateInfo().getDeliveryRemark())) {
                BaseBusinessUtil.showWaringDialog(activity, orderDetail.getInvoiceRelateInfo().getDeliveryRemark());
            } else {
                FlightNavigator.openDelivery(activity, orderDetail);
            }
        } else {
            showInvoiceUnsupportedDialog();
        }
        // Logged for every outcome except the grabType 3 early return.
        addUmentEventWatch("Fdetial_invoice");
    }

    private void showInvoiceUnsupportedDialog() {
        if (PatchDispatcher.getPatch(3491, 54) != null) {
            PatchDispatcher.getPatch(3491, 54).dispatch(54, new Object[0], this);
            return;
        }
        final String phone;
        // The phone is chosen by the same vendor comparison as in showChangeUnsupportedDialog.
        // Here it is dialled through getContext() rather than the activity field.
        if ("Qunar".equals(orderDetail.getVendorName())) {
            phone = qunarServicePhone;
        } else {
            phone = servicePhone;
        }
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isPositive) {
                if (PatchDispatcher.getPatch(3494, 1) != null) {
                    PatchDispatcher.getPatch(3494, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                if (isPositive) {
                    AppUtil.dialPhone(getContext(), phone);
                }
            }
        }, "补开报销凭证", "您的订单不支持在线补开报销凭证，请拨打客服热线（ " + phone + " ）为您进行操作", "", "");
    }

    private void onRuleClick() {
        if (PatchDispatcher.getPatch(3491, 55) != null) {
            PatchDispatcher.getPatch(3491, 55).dispatch(55, new Object[0], this);
            return;
        }
        addUmentEventWatch("Fdetail_rule");
        // Passes both the structured items and the joined text, plus whether orderType is 2. The
        // items list is empty whenever any segment lacks structured rules, and which form the
        // helper then shows is decided inside RescheduleRemarkHelper.
        RescheduleRemarkHelper.showRefundRemarks(context, buildRefundRemarkItems(), buildRemarkText(), 2 == orderDetail.getOrderType(), null);
    }

    /**
     * @MethodName:buildRemarkText
     * @Description:拼接退改签规则文字格式
     */
    private String buildRemarkText() {
        if (PatchDispatcher.getPatch(3491, 56) != null) {
            return (String) PatchDispatcher.getPatch(3491, 56).dispatch(56, new Object[0], this);
        }
        StringBuilder builder = new StringBuilder();
        List<FlightOrderSegmentModel> segments = orderDetail.getFlightSegments();
        // For round trips, only segments whose segmentType is 1 or 2 contribute text. A segment of
        // any other type is left out.
        if (2 == orderDetail.getOrderType()) {
            // 往返
            for (FlightOrderSegmentModel segmentModel : segments) {
                if (1 == segmentModel.getFlightSegmentInfo().getSegmentType()) {
                    builder.append("");
                    builder.append("");
                    builder.append(segmentModel.getFlightSegmentInfo().getRetAndResRules());
                } else if (2 == segmentModel.getFlightSegmentInfo().getSegmentType()) {
                    builder.append("");
                    builder.append("");
                    builder.append("");
                    builder.append(segmentModel.getFlightSegmentInfo().getRetAndResRules());
                }
            }
        } else if (4 == orderDetail.getOrderType() || 3 == orderDetail.getOrderType()) {
            // Example with three segments: each gets its number, 1, 2 and 3, followed by its rules
            // text. The separator is added after the first two only, so the text never ends with
            // one.
            for (int i = 0; i < segments.size(); i++) {
                builder.append("" + (i + 1) + "");
                builder.append("");
                builder.append(segments.get(i).getFlightSegmentInfo().getRetAndResRules());
                if (i != segments.size() - 1) {
                    builder.append("");
                }
            }
        } else {
            // 单程
            for (FlightOrderSegmentModel segmentModel : segments) {
                // Only the first segment's rules are used, because of the break. An empty segment
                // list yields an empty string.
                builder.append(segmentModel.getFlightSegmentInfo().getRetAndResRules());
                break;
            }
        }
        return builder.toString();
    }

    /**
     * @MethodName:buildRefundRemarkItems
     * @Description:解析 退改签规则
     */
    private List<RescheduleRefundRemarkItem> buildRefundRemarkItems() {
        if (PatchDispatcher.getPatch(3491, 57) != null) {
            return (List) PatchDispatcher.getPatch(3491, 57).dispatch(57, new Object[0], this);
        }
        // All or nothing: as soon as one segment has null structured rules, the list is cleared
        // and returned empty. Example: with three segments where the second lacks them, the first
        // item is added, then cleared, and the result is empty.
        List<RescheduleRefundRemarkItem> remarkItems = new ArrayList<>();
        for (FlightOrderSegmentModel segmentModel : orderDetail.getFlightSegments()) {
            if (segmentModel.getFlightSegmentInfo().getRetAndResRulesV2() == null) {
                remarkItems.clear();
                break;
            }
            remarkItems.add(segmentModel.getFlightSegmentInfo().getRetAndResRulesV2());
        }
        return remarkItems;
    }

    private void confirmCancelTicket() {
        if (PatchDispatcher.getPatch(3491, 58) != null) {
            PatchDispatcher.getPatch(3491, 58).dispatch(58, new Object[0], this);
            return;
        }
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isPositive) {
                if (PatchDispatcher.getPatch(3495, 1) != null) {
                    PatchDispatcher.getPatch(3495, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // A positive choice calls presenter.deleteOrder, the same call that
                // confirmCancelOrder uses for an order without a pending rebook payment.
                if (isPositive) {
                    presenter.deleteOrder();
                }
            }
        }, "", "是否确认取消抢票", "", "");
    }

    /**
     * @MethodName:confirmCancelOrder
     * @Description:对话框提示 取消订单免责界面
     */
    private void confirmCancelOrder() {
        if (PatchDispatcher.getPatch(3491, 59) != null) {
            PatchDispatcher.getPatch(3491, 59).dispatch(59, new Object[0], this);
            return;
        }
        // An order waiting for a rebook payment cannot be cancelled here. A positive choice opens
        // the online counsel page instead. Other orders go to presenter.deleteOrder after
        // confirmation.
        if (orderDetail.isRebookPay()) {
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {
                    if (PatchDispatcher.getPatch(3496, 1) != null) {
                        PatchDispatcher.getPatch(3496, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isPositive) {
                        FlightNavigator.openWebPage((Context) activity, "", FlightHelper2.getOrderDetailCounselUrl(orderNumber, "-1"));
                    }
                }
            }, "", "暂不支持自助取消改签，请联系在线客服为您进行改签操作", "", "联系在线客服");
        } else {
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isPositive) {
                    if (PatchDispatcher.getPatch(3497, 1) != null) {
                        PatchDispatcher.getPatch(3497, 1).dispatch(1, new Object[]{Byte.valueOf(isPositive ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isPositive) {
                        presenter.deleteOrder();
                    }
                }
            }, "", "是否确认取消订单", "", "");
        }
    }

    private void showPriceDetail(boolean suggestRebook) {
        if (PatchDispatcher.getPatch(3491, 60) != null) {
            PatchDispatcher.getPatch(3491, 60).dispatch(60, new Object[]{new Byte(suggestRebook ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The dialog is built lazily once, but its content is refilled on every call, so each show
        // reflects the current orderDetail.
        if (priceDialog == null) {
            initPriceDialog();
        }
        fillPriceDetail(suggestRebook);
        priceDialog.show();
    }

    private void initPriceDialog() {
        if (PatchDispatcher.getPatch(3491, 61) != null) {
            PatchDispatcher.getPatch(3491, 61).dispatch(61, new Object[0], this);
            return;
        }
        priceDialog = new Dialog(context, R.style.Common_Dialog) {
            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // A Dialog's onTouchEvent receives touches that no view inside it handled. Any
                // ACTION_UP then dismisses the dialog and consumes the event, and other actions
                // return false.
                if (PatchDispatcher.getPatch(3498, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(3498, 1).dispatch(1, new Object[]{event}, this);
                }
                if (priceDialog != null && MotionEvent.ACTION_UP == event.getAction()) {
                    priceDialog.dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        };
        // getWindow is non-null for a newly built Dialog, so the animation style can be set right
        // after construction.
        priceDialog.setCancelable(true);
        priceDialog.getWindow().setWindowAnimations(R.style.pop_anim);
    }

    /**
     * @param suggestRebook 是否展示改签支付的价格
     * @MethodName:fillPriceDetail
     * @Description:填充价格明细浮层
     */
    private void fillPriceDetail(boolean suggestRebook) {
        if (PatchDispatcher.getPatch(3491, 62) != null) {
            PatchDispatcher.getPatch(3491, 62).dispatch(62, new Object[]{new Byte(suggestRebook ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A fresh layout is inflated on each call, so rows from an earlier show never pile up.
        // setContentView then replaces the previous content.
        LayoutInflater inflater = LayoutInflater.from(context);
        //初始化 dialog布局 改签分价格
        View dialogView = inflater.inflate(R.layout.layout_item_flight_order_price_detail, null);
        ViewGroup container = (ViewGroup) dialogView.findViewById(R.id.flight_price_detail_price_layout);
        dialogView.setMinimumWidth(0x40000000);
        dialogView.setMinimumHeight(0x40000000);
        String totlePrice = null;
        List<FlightPriceDetail> details = null;
        // Rebook prices appear only when the caller asks for them and the order is actually
        // waiting for a rebook payment. So the bottom bar on a normal order still shows the order
        // price and the price info list.
        if (suggestRebook && orderDetail.isRebookPay()) {
            //价格添加
            totlePrice = getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(orderDetail.getRebookPayInfo().getRebookTotalPrice());
            //添加 FlightPriceDetail 对象 集合
            details = orderDetail.getRebookPayInfo().getRebookDetails();
        } else {
            totlePrice = getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(orderDetail.getOrderPrice());
            details = orderDetail.getPriceInfos();
        }
        AppViewUtil.setText(dialogView, R.id.flight_price_detail_totle_price, totlePrice);
        // details must be non-null. An empty list leaves only the total shown.
        for (FlightPriceDetail d : details) {
            container.addView(buildPriceDetailItem(d, container, inflater));
        }
        priceDialog.setContentView(dialogView);
    }

    private View buildPriceDetailItem(FlightPriceDetail priceDetail, ViewGroup container, LayoutInflater inflater) {
        if (PatchDispatcher.getPatch(3491, 63) != null) {
            return (View) PatchDispatcher.getPatch(3491, 63).dispatch(63, new Object[]{priceDetail, container, inflater}, this);
        }
        View priceItemView = inflater.inflate(R.layout.layout_item_price_detail, container, false);
        AppViewUtil.setText(priceItemView, R.id.price_detail_title_text, priceDetail.getTitle());
        List<FlightPriceItem> items = priceDetail.getPriceDetails();
        ViewGroup itemContainer = (ViewGroup) priceItemView.findViewById(R.id.price_detail_item_layout);
        // Each price item becomes one row, inflated into the item container without being
        // attached, and is then added explicitly.
        for (FlightPriceItem i : items) {
            View row = inflater.inflate(R.layout.item_flight_price_input_view, itemContainer, false);
            TextView txtITemName = AppViewUtil.setText(row, R.id.txtItemName, i.getTitle());
            // The sign is shown before the currency and the absolute value is formatted. For
            // example, -50 becomes "- " plus the currency text plus the formatted 50, while 30 has
            // no prefix.
            String priceStr = (i.getPrice() < 0 ? "- " : "") + getResources().getString(R.string.rmb) + PubFun.subZeroAndDot(Math.abs(i.getPrice()));
            TextView txtItemPrice = AppViewUtil.setText(row, R.id.txtItemPrice, priceStr);
            // The count and unit are joined with no separator between them.
            TextView txtItemCount = AppViewUtil.setText(row, R.id.txtItemCount, "" + i.getCount() + i.getUnit());
            txtITemName.setTextColor(getResources().getColor(R.color.gray_3));
            txtItemPrice.setTextColor(getResources().getColor(R.color.gray_3));
            txtItemCount.setTextColor(getResources().getColor(R.color.gray_3));
            itemContainer.addView(row);
        }
        return priceItemView;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(3491, 64) != null) {
            PatchDispatcher.getPatch(3491, 64).dispatch(64, new Object[]{v}, this);
            return;
        }
        // Only the error view's id triggers a retry. The loading view is shown first, so the error
        // state is replaced right away.
        if (v.getId() == R.id.state_error) {
            stateLayout.showLoadingView();
            loadOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(3491, 65) != null) {
            PatchDispatcher.getPatch(3491, 65).dispatch(65, new Object[0], this);
            return;
        }
        handleBack();
    }

    private void handleBack() {
        if (PatchDispatcher.getPatch(3491, 66) != null) {
            PatchDispatcher.getPatch(3491, 66).dispatch(66, new Object[0], this);
            return;
        }
        // Checks run in order: an open pay popup is hidden and nothing else happens. Then
        // isOnlyFinish finishes the activity. Then a transferDetail origin calls the transfer
        // detail bus host with the order number. In every other case the order list is opened.
        if (payPopupView != null && payPopupView.isShow()) {
            payPopupView.hiden();
        } else if (isOnlyFinish) {
            activity.finish();
        } else if ("transferDetail".equals(fromPage)) {
            Bus.callData(context, "mainbushost/showTransferDetail", orderNumber, null);
        } else {
            FlightNavigator.openOrderList(activity, 100001001);
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3491, 67) != null) {
            PatchDispatcher.getPatch(3491, 67).dispatch(67, new Object[0], this);
            return;
        }
        super.onResume();
        // Runs after super.onResume, so a reload requested while the fragment was in the
        // background starts once it is resumed.
        refreshIfNeeded();
    }

    @Subcriber(tag = "UPDATE_FLIGHT_ORDER_DETAIL")
    private void onOrderDetailUpdated(boolean isNeedUpdate) {
        if (PatchDispatcher.getPatch(3491, 68) != null) {
            PatchDispatcher.getPatch(3491, 68).dispatch(68, new Object[]{new Byte(isNeedUpdate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only records the request, and the reload waits for onResume. It also resets isDestroyed,
        // which lets bindChangeInfo run again if it has not run yet.
        needRefresh = isNeedUpdate;
        isDestroyed = false;
    }

    private void refreshIfNeeded() {
        if (PatchDispatcher.getPatch(3491, 69) != null) {
            PatchDispatcher.getPatch(3491, 69).dispatch(69, new Object[0], this);
            return;
        }
        // The flag is cleared before refreshing, so several events before one resume give a single
        // refresh. If the last event carried false, nothing reloads.
        if (needRefresh) {
            needRefresh = false;
            refreshOrder();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(3491, 70) != null) {
            PatchDispatcher.getPatch(3491, 70).dispatch(70, new Object[0], this);
            return;
        }
        super.onDestroy();
        // payPresenter must have been injected, or this throws. Setting isDestroyed afterwards
        // makes bindChangeInfo skip the change notice for any bind that comes later.
        payPresenter.onDestroy();
        isDestroyed = true;
        orderDetailView.onDestroy();
    }

    private void logOrderResult() {
        if (PatchDispatcher.getPatch(3491, 71) != null) {
            PatchDispatcher.getPatch(3491, 71).dispatch(71, new Object[0], this);
            return;
        }
        // Any exception while building the map, such as a null segment or missing user info, is
        // printed, and the trace is not sent. Loading and binding go on regardless.
        try {
            HashMap<String, Object> detailMap = new HashMap<>();
            detailMap.put("FlightClass", "");
            detailMap.put("FlightWay", 2 == orderDetail.getOrderType() ? "" : "");
            detailMap.put("Class", "");

            List<FlightOrderSegmentModel> segmentModels = orderDetail.getFlightSegments();
            // One map per segment, in the order of the segments, holding departure and arrival
            // city maps, the times, the flight number, the duration, the airline and a flight type
            // map.
            Object[] sequence = new Object[segmentModels.size()];
            for (int i = 0; i < segmentModels.size(); i++) {
                FlightSegment f = segmentModels.get(i).getFlightSegmentInfo();
                HashMap<String, Object> from = new HashMap<>();
                from.put("CityCode", "");
                from.put("CityID", "");
                from.put("CityName", f.getDepartCityName());
                from.put("AirPortCode", "");
                HashMap<String, Object> dest = new HashMap<>();
                dest.put("CityCode", "");
                dest.put("CityID", "");
                dest.put("CityName", f.getArriveCityName());
                dest.put("AirPortCode", "");
                HashMap<String, Object> segMap = new HashMap<>();
                segMap.put("From", from);
                segMap.put("", dest);
                segMap.put("StartTime", f.getDepartDateTime());
                segMap.put("EndTime", "");
                segMap.put("Flightno", f.getFlightNumber());
                segMap.put("FlightTime", f.getCostTime());
                segMap.put("Airline", f.getAirCompanyCode());
                HashMap<String, Object> flightType = new HashMap<>();
                // stopType 0 is tagged Direct, 1 Stop and 2 Transit. For 1 and 2, the first
                // subsegment's arrival airport and stop time are added when it exists. Any other
                // stopType leaves the flight type map empty.
                if (f.getStopType() == 0) {
                    flightType.put("ProductTags", "Direct");
                } else if (1 == f.getStopType()) {
                    flightType.put("ProductTags", "Stop");
                    if (f.getSubsegments() != null && f.getSubsegments().get(0) != null) {
                        flightType.put("", ((FlightPassCity) f.getSubsegments().get(0)).getArriveAirportName());
                        flightType.put("TransitTime", ((FlightPassCity) f.getSubsegments().get(0)).getStopTime());
                    }
                } else if (2 == f.getStopType()) {
                    flightType.put("ProductTags", "Transit");
                    if (!PubFun.isEmpty(f.getSubsegments()) && f.getSubsegments().get(0) != null) {
                        flightType.put("", ((FlightPassCity) f.getSubsegments().get(0)).getArriveAirportName());
                        flightType.put("TransitTime", ((FlightPassCity) f.getSubsegments().get(0)).getStopTime());
                    }
                }
                segMap.put("FlightType", flightType);
                sequence[i] = segMap;
            }
            detailMap.put("Sequence", sequence);
            detailMap.put("TriggerType", "Load");

            detailMap.put("Uid", UserUtil.getUserInfo().getUserId());
            detailMap.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));

            // Sent after the map is complete, with TriggerType Load, because this runs from
            // bindOrderDetail on each successful load.
            logTrace("O_FLT_OrderResult_Basic", detailMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
