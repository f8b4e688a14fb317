/*
 * Shows the details of one train ticket order and turns the user's taps into calls on an
 * OrderPresenter. On creation it reads an order number or a serialized Order from the intent or
 * scriptData and picks a DG or ZL presenter. That presenter then calls back through the
 * OrderDetailView methods here to fill in the status header, tickets, insurance rows, payment bar
 * and recommendation cards. Two pieces of state are shared with the presenter: insuranceCheckMap,
 * handed out by getInsuranceMap, and a Timer that counts down while payment is pending. EventBus
 * subscribers are live only between onStart and onStop, while the package-refresh listener lives
 * from onCreate to onDestroy.
 */
package com.zt.train.order.ui;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zt.base.AppManager;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.FlightGrabOrderCreateSuccessDialog;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.Station;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train.order.CouponInfo;
import com.zt.base.model.train.order.DeliverInfo;
import com.zt.base.model.train.order.OrderDetailRecommendInfo;
import com.zt.base.model.train.order.RecommendCarInfo;
import com.zt.base.model.train.order.RecommendHotelInfo;
import com.zt.base.model.train.order.RefundModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TransferUtil;
import com.zt.base.widget.SimpleAnimatorListener;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.ChatSceneResponse;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.model.PolicyFlightRecommendForTrainDetail;
import com.zt.train.model.ScenceInfo;
import com.zt.train.order.ui.widget.CandidateHintView;
import com.zt.train.order.ui.widget.OrderDetailCommonScenesView;
import com.zt.train.order.ui.widget.OrderDetailDeliverInfoView;
import com.zt.train.order.ui.widget.OrderDetailGrabDetailView;
import com.zt.train.order.ui.widget.OrderDetailInsuranceItemView;
import com.zt.train.order.ui.widget.OrderDetailItemView;
import com.zt.train.order.ui.widget.OrderDetailRecommendCarView;
import com.zt.train.order.ui.widget.OrderDetailRecommendFlightView;
import com.zt.train.order.ui.widget.OrderDetailRecommendHintView;
import com.zt.train.order.ui.widget.OrderDetailRecommendHotelView;
import com.zt.train.order.ui.widget.OrderDetailSupportView;
import com.zt.train.order.ui.widget.OrderDetailTransferView;
import com.zt.train.order.ui.widget.OrderDetailTripServiceView;
import com.zt.train.order.ui.widget.OrderDetailVipInfoView;
import com.zt.train.order.ui.widget.PayTypeView;
import com.zt.train.order.ui.widget.RefundDescDialog;
import com.zt.train.order.ui.widget.SelectShareTripView;
import com.zt.train.order.ui.widget.TicketOperateListener;
import com.zt.train.order.ui.widget.TrainTicketInfoView;
import com.zt.train.order.presenter.DGOrderDetailPresenter;
import com.zt.train.order.presenter.OrderDetailPresenter;
import com.zt.train.order.presenter.OrderPresenter;
import com.zt.train.order.view.OrderDetailView;
import com.zt.train.order.vm.OrderStatusInfo;
import com.zt.train.order.vm.TicketShareInfo;
import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train6.model.CommonDialogModel;
import com.zt.train6.model.RecommentSpeedPack;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.foundation.util.LogUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * @description 火车票订单详情页
 */
@Route(path = "/train/orderDetail")
public class TrainTicketOrderDetailActivity extends ZTBaseActivity implements OrderDetailView {
    // 请求码定义
    public static final int PAY_REQUEST_CODE = 10111;
    /**
     * Used both as the event name and as the registration tag in registerRefreshEvent, and again
     * by unregisterAll in onDestroy, so all three uses must keep the same string.
     */
    private static final String REFRESH_PACKAGE_EVENT = "refresh_train_order_packageInfo";

    // Title
    private UITitleBarView titleBarView;
    
    // 刷新组件
    private PtrZTFrameLayout refreshLayout;
    /**
     * Scrolled to the top before an automatic refresh, and scrolled smoothly to a recommendation
     * card when the recommendation hint is tapped.
     */
    private ScrollView scrollContent;
    private LinearLayout contentLayout;
    
    // 状态区域
    private View statusLayout;
    /**
     * The status icon is loaded from the status info's icon URL when one is given, otherwise from
     * its local resource id.
     */
    private ImageView statusIcon;
    private TextView statusTitleText;
    /**
     * Holds either the status description or the per-second payment countdown text, and opens a
     * dialog with the full text when it is cut off.
     */
    private TextView statusDesText;
    private View topProgressLayout;
    private TextView topProgressText;
    
    // 候补提示
    private CandidateHintView candidateHintView;
    
    // 底部支付区域
    private View bottomPayLayout;
    /**
     * Shown only when the presenter supplies a non-empty HTML price remark together with a pay
     * button label.
     */
    private TextView priceRemarkText;
    private TextView payButton;
    
    // 底部分享/改签区域
    private View bottomShareRebookLayout;
    private TextView shareTripButton;
    private TextView buyReturnButton;
    /**
     * Visible only in the overdue branch of updateBottomShareRebookView; every call to that method
     * hides it first.
     */
    private TextView operateDesText;
    
    // 价格信息
    private TextView totalPriceText;
    private ImageView priceDetailArrow;
    private TextView priceDetailText;
    /**
     * Opened by showPriceDetailPop, which the presenter triggers after reloadOrder; closed by the
     * price-detail toggle or by a redraw of the pay bar.
     */
    private UIBottomPopupView priceDetailPopup;
    
    // 行程信息
    private LinearLayout ticketContainer;
    private LinearLayout insuranceContainer;
    private LinearLayout insuranceMiddleContainer;
    /**
     * Holds one PayTypeView as its content; showAllPayType looks that view up inside this popup.
     */
    private UIBottomPopupView payWaysPopup;
    /**
     * While this view is on screen, the back key and the title's back button only hide it and do
     * not leave the page.
     */
    private UIStopStationsView stopStationsView;
    
    // 各个View组件
    private OrderDetailRecommendFlightView recommendFlightView;
    private OrderDetailTripServiceView tripServiceView;
    private OrderDetailVipInfoView vipInfoView;
    private OrderDetailGrabDetailView grabDetailView;
    private OrderDetailCommonScenesView commonScenesView;
    private OrderDetailSupportView supportView;
    private OrderDetailRecommendHotelView recommendHotelView;
    private OrderDetailRecommendCarView recommendCarView;
    private OrderDetailItemView detailItemView;
    private OrderDetailDeliverInfoView deliverInfoView;
    private OrderDetailTransferView transferView;
    private OrderDetailRecommendHintView recommendHintView;
    
    // 弹窗
    private UIBottomPopupView selectShareTripPopup;
    private BeginnerGuideDialog guideDialog;
    private FlightGrabOrderCreateSuccessDialog flightGrabSuccessDialog;
    private ShareDialog shareDialog;

    // 状态计时器
    TimerTask task = null;
    /**
     * One-shot guard: when the countdown expires, pay-result-pending is requested at most once for
     * the lifetime of this Activity.
     */
    boolean isFirst = true;
    /**
     * Owns the background thread that drives the countdown task; stopCountdown cancels it and sets
     * it to null.
     */
    private Timer countdownTimer;
    /**
     * Set when the Activity is re-entered through a URI containing "from=wxpay"; showPayResultHint
     * uses it to skip exactly one result dialog and then clears it.
     */
    private boolean fromWxPay = false;

    /**
     * True until the first insurance rendering finishes. While true, each item's server-side
     * default check flag is copied into insuranceCheckMap.
     */
    private boolean firstInsuranceLoad = true;
    /**
     * Keyed by insurance id, and holds the user's current check choice for each insurance. The
     * entries outlive re-rendering, so a refreshed list keeps the user's choices; getInsuranceMap
     * hands the same instance to the presenter.
     */
    private HashMap<String, Boolean> insuranceCheckMap = new HashMap<>();
    /**
     * Ensures the slide-in recommendation hint is animated at most once per Activity; later
     * recommendation updates hide it.
     */
    private boolean recommendHintShown = false;
    /**
     * Pixel distance the hint slides in from and back to; set to 54dp when the hint is first
     * shown.
     */
    private int hintOffsetY;
    /**
     * Ensures the extra confirmation in confirmPay appears at most once per Activity.
     */
    private boolean unpaidConfirmShown = false;

    // Presenter
    private OrderPresenter orderPresenter;

    // 透传参数
    private String orderType;
    /**
     * Read from "opten_activity_type". The values 13 and 15 change what the back key does, and
     * 29572 changes jumpToPaySuccessActivity.
     */
    private int activityType;
    private SaleInsuranceMode selectedInsurance;

    /**
     * Order matters here: initOrderData builds the presenter, which every listener and the refresh
     * event handler call. The presenter must exist before initViews and before any event can
     * arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 解析参数
        initOrderData();

        // 注册刷新事件
        registerRefreshEvent();

        // 初始化视图
        initViews();
    }

    /**
     * When the Activity is brought back with a new intent, for example a payment app returning
     * through a URI, the URI is checked for the payment-return marker.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWxPayReturn(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs when the user comes back to this page after leaving it. If the presenter reports an
     * insurance as selected, submit is disabled and the pay result dialog is shown with
     * needWarmHint true, so its buttons report success or failure directly.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (orderPresenter != null && orderPresenter.isInsuranceSelected()) {
            orderPresenter.setSubmitEnabled(false);
            showPayResultHint(true);
        }
    }

    /**
     * Registering in onStart and unregistering in onStop means the T6_PAY_BACK and ALIPAY_RESULT
     * subscribers receive events only while the page is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The countdown Timer runs its own thread, so it is cancelled here; otherwise it would keep
     * posting UI updates after the Activity is gone. The presenter is released last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CtripEventCenter.getInstance().unregisterAll(REFRESH_PACKAGE_EVENT);
        stopCountdown();
        if (orderPresenter != null) {
            orderPresenter.onDestroy();
        }
    }

    /**
     * Binds the layout and then wires the listeners; initListeners uses the views that initViews
     * looks up, so the two calls must stay in this order.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_train_ticket_order_detail);
        initViews();
        initListeners();
    }

    /**
     * Only looks up views by id and stores them in fields; no data is bound here.
     * bottomOperateLayout is assigned here too, although its field is declared near
     * updateBottomShareRebookView.
     */
    private void initViews() {
        titleBarView = findViewById(R.id.titleBarView);
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollContent = findViewById(R.id.scroll_content);
        contentLayout = findViewById(R.id.layout_content);
        
        // 状态区域
        statusLayout = findViewById(R.id.layout_order_status);
        statusIcon = findViewById(R.id.iv_status_icon);
        statusTitleText = findViewById(R.id.tv_status_title);
        statusDesText = findViewById(R.id.tv_status_des);
        topProgressLayout = findViewById(R.id.layout_top_progress);
        topProgressText = findViewById(R.id.tv_top_progress_title);
        
        // 底部支付区域
        bottomPayLayout = findViewById(R.id.layout_bottom_pay);
        priceRemarkText = findViewById(R.id.tv_price_remark);
        ticketContainer = findViewById(R.id.container_ticket);
        payButton = findViewById(R.id.btn_pay);
        
        // 底部分享/改签区域
        bottomShareRebookLayout = findViewById(R.id.layout_bottom_share_reorder);
        shareTripButton = findViewById(R.id.btn_share_trip);
        buyReturnButton = findViewById(R.id.btn_buy_return);
        bottomOperateLayout = findViewById(R.id.layout_bottom_operate);
        operateDesText = findViewById(R.id.btn_operate_des);
        
        // 价格信息
        totalPriceText = findViewById(R.id.tv_total_price);
        priceDetailArrow = findViewById(R.id.iv_price_detail_extend);
        priceDetailText = findViewById(R.id.tv_price_detail);
        priceDetailPopup = findViewById(R.id.pop_price_detail);
        
        // 行程信息
        insuranceContainer = findViewById(R.id.layout_insurance_container);
        insuranceMiddleContainer = findViewById(R.id.layout_insurance_middle_container);
        payWaysPopup = findViewById(R.id.pop_pay_ways);
        stopStationsView = findViewById(R.id.view_stop_station);
        
        // 各个View组件
        grabDetailView = findViewById(R.id.view_detail_grab_detail);
        commonScenesView = findViewById(R.id.view_detail_common_scenes);
        recommendFlightView = findViewById(R.id.view_recommend_flight);
        tripServiceView = findViewById(R.id.view_detail_trip_service);
        vipInfoView = findViewById(R.id.view_detail_vip_info);
        supportView = findViewById(R.id.view_support);
        recommendHotelView = findViewById(R.id.view_recommend_hotel);
        recommendCarView = findViewById(R.id.view_recommend_car);
        detailItemView = findViewById(R.id.view_detail_item);
        deliverInfoView = findViewById(R.id.view_detail_deliver_info);
        transferView = findViewById(R.id.view_detail_transfer);
        recommendHintView = findViewById(R.id.view_detail_recommend_hint);
        
        // 分享弹窗
        selectShareTripPopup = findViewById(R.id.pop_select_share_trip);

        // 候补提示
        candidateHintView = findViewById(R.id.view_candidate_hint);
    }

    /**
     * Attaches every click and callback listener, and sets the title and its color. Each handler
     * either opens a page or delegates to orderPresenter.
     */
    private void initListeners() {
        initTitleSetColor(getString(R.string.order_detail), getResources().getColor(R.color.ty_night_blue_zx_blue));
        initDebugOrderCopy();
        
        // 刷新监听
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                orderPresenter.setPayResultPending(true);
            }
        });
        
        // 价格详情弹窗监听
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            // Keeps the arrow in step with the popup when the popup opens or closes by itself:
            // arrow down while it is shown, arrow up while it is hidden.
            @Override
            public void showState(boolean visiable) {
                priceDetailArrow.setImageResource(visiable ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
            }
        });
        
        // 状态描述点击
        statusDesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayout returns null before the first layout pass, so a tap at that point does
                // nothing.
                Layout layout = statusDesText.getLayout();
                // The full description opens in a warning dialog only when the last line is
                // ellipsized, meaning the text was cut off. Text that fits shows no dialog.
                if (layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                    addUmentEventWatch("TrainOD_status_click");
                    BaseBusinessUtil.showWaringDialog(getActivity(),
                            statusTitleText.getText().toString(),
                            statusDesText.getText().toString());
                }
            }
        });
        
        // 查看费用明细
        priceDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. While the popup is open it closes. Otherwise it asks the
                // presenter to reload the order, and the popup is opened later by
                // showPriceDetailPop.
                if (priceDetailPopup.isShow()) {
                    priceDetailArrow.setImageResource(R.drawable.ic_arrow_up);
                    priceDetailPopup.hiden();
                } else {
                    priceDetailArrow.setImageResource(R.drawable.ic_arrow_down);
                    orderPresenter.reloadOrder();
                }
            }
        });
        
        // 去支付
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button is used for rebooking and for paying, so the tracking event is
                // picked from whether the label contains "改签". Both cases then go through
                // confirmPay.
                if (payButton.getText().toString().contains("改签")) {
                    addUmentEventWatch("TrainOD_change_rightnow");
                } else {
                    addUmentEventWatch("TrainOD_pay_immediately");
                }
                confirmPay();
            }
        });
        
        // 分享行程
        shareTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUmentEventWatch("TrainOD_share_trip");
                // With no share items nothing happens. With exactly one item it is shared straight
                // away. With two or more, a chooser popup is shown.
                List<TicketShareInfo> list = orderPresenter.getShareItems();
                if (PubFun.isEmpty(list)) {
                    return;
                }
                if (list.size() == 1) {
                    orderPresenter.shareToWeChat(list.get(0));
                } else {
                    showShareTripPop(list);
                }
            }
        });
        
        // 常用场景点击
        commonScenesView.setCommonScenesClickListener(new OrderDetailCommonScenesView.CommonScenesClickListener() {
            @Override
            public void onSceneClick(CommonScene scene) {
                handleCommonScene(scene);
            }
        });
        
        // VIP信息点击
        vipInfoView.setVipInfoClickListener(new OrderDetailVipInfoView.VipInfoClickListener() {
            @Override
            public void onVipInfoClick(UserPaySucExpValueInfoResponse info) {
                addUmentEventWatch("TrainOD_VIP_click");
                handleVipInfoClick(info);
            }
        });
        
        // 推荐用车监听
        recommendCarView.setUseCarClickListener(new OrderDetailRecommendCarView.UseCarClickListener() {
            @Override
            public void onBookCar(boolean isSend, boolean isFromDepartStation, boolean isToArriveStation) {
                openUseCarPage(isSend, isFromDepartStation, isToArriveStation);
            }

            @Override
            public void onRequestStation(boolean isDepartStation) {
                // This fallback text is used when the presenter has no order JSON. With JSON, the
                // real station name is put into the message, and "出发站" or "到达站" is used when that
                // name is empty.
                String text = isDepartStation
                        ? "抱歉，出发站暂不支持专车业务，您当前只能使用接站服务。"
                        : "抱歉，到达站暂不支持专车业务，您当前只能使用送站服务。";
                JSONObject json = orderPresenter.getOrderJson();
                if (json != null) {
                    String departStation = json.getString("departStation");
                    if (TextUtils.isEmpty(departStation)) {
                        departStation = "出发站";
                    }
                    String arriveStation = json.getString("arriveStation");
                    if (TextUtils.isEmpty(arriveStation)) {
                        arriveStation = "到达站";
                    }
                    // For example, with isDepartStation true and departStation "S", the message
                    // says S does not support the car service and only the pick-up ("接站") service
                    // is available.
                    text = String.format(Locale.CHINA,
                            "抱歉，%s暂不支持专车业务，您当前只能使用%s服务。",
                            isDepartStation ? departStation : arriveStation, isDepartStation ? "接站" : "送站");
                }
                BaseBusinessUtil.showWaringDialog(TrainTicketOrderDetailActivity.this, text);
            }
        });
        
        // 推荐酒店监听
        recommendHotelView.setOnBookHotelClickListener(new OrderDetailRecommendHotelView.OnBookHotelClickListener() {
            @Override
            public void onBookHotel(RecommendHotelInfo info, String cityName, String cityId) {
                jumpHotelQuery(info, cityName, cityId);
            }
        });
        
        // 酒店优惠券操作
        recommendHotelView.setOnHotelCouponOperateListener(new OrderDetailRecommendHotelView.OnHotelCouponOperateListener() {
            @Override
            public void onClaimCoupon() {
                orderPresenter.claimCouponAction();
            }

            @Override
            public void onOpenHotelHome() {
                openHotelHome();
            }
        });
        
        // 行程服务点击
        tripServiceView.setOnTripServiceClickListener(new OrderDetailTripServiceView.TripServiceClickListener() {
            // Each of the three tiles logs its own event. CZDP opens the station screen page, GTDC
            // calls orderPresenter.onBackPressed, and CZDT opens the indoor station map.
            @Override
            public void onCzdpClick() {
                addUmentEventWatch("TrainOD_CZDP_click");
                // 车站大屏
                openStationScreen();
            }

            @Override
            public void onGtdcClick() {
                addUmentEventWatch("TrainOD_GTDC_click");
                orderPresenter.onBackPressed();
            }

            @Override
            public void onCzdtClick() {
                addUmentEventWatch("TrainOD_CZDT_click");
                openStationMap();
            }
        });
        
        // 在线客服点击
        supportView.setSupportItemClickListener(new OrderDetailSupportView.SupportItemClickListener() {
            @Override
            public void onSupportItemClick(ScenceInfo scenceInfo) {
                addUmentEventWatch("TrainOD_service");
                // The flag is appended with "&", so the scene URL is expected to already carry a
                // query string.
                String scenceUrl = scenceInfo.getScenceUrl() + "&supportUploadPhotoes=1";
                openWebPage("在线客服", scenceUrl);
            }
        });
        
        // 中转组件点击
        transferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUmentEventWatch("TrainOD_zz_click");
                orderPresenter.refreshInsurance();
            }
        });
        
        // The hint is hidden and the page scrolls to the hotel card, or to the car card when no
        // hotel card is visible.
        recommendHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUmentEventWatch("TrainOD_Tips_Click");
                // Posted to the scroll view so the scroll runs after pending layout work, when
                // getTop gives the card's real position.
                scrollContent.post(new Runnable() {
                    @Override
                    public void run() {
                        hideRecommendHint();
                        if (recommendHotelView.getVisibility() == View.VISIBLE) {
                            scrollContent.smoothScrollTo(0, recommendHotelView.getTop());
                        } else if (recommendCarView.getVisibility() == View.VISIBLE) {
                            scrollContent.smoothScrollTo(0, recommendCarView.getTop());
                        }
                    }
                });
            }
        });

    }

    private void registerRefreshEvent() {
        // Listens for package-refresh events that carry an "xProductId". It applies the matching
        // insurance selection on the UI thread after a 400 ms delay; events without a product id
        // are ignored.
        CtripEventCenter.getInstance().register(REFRESH_PACKAGE_EVENT, REFRESH_PACKAGE_EVENT, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String name, org.json.JSONObject info) {
                if (info == null) {
                    return;
                }
                final String id = info.optString("xProductId");
                if (!TextUtils.isEmpty(id)) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setInsuranceChecked(id);
                        }
                    }, 400);
                }
            }
        });
    }

    /**
     * Treats the insurance rows as single-choice. In the visible container, the row whose
     * insurance id equals xProductId is checked and every other row is unchecked, and
     * insuranceCheckMap and the presenter are updated to match.
     */
    private void setInsuranceChecked(String xProductId) {
        final LinearLayout container;
        // The top container is preferred. When neither container is visible, nothing is changed.
        if (insuranceContainer != null && insuranceContainer.getVisibility() == View.VISIBLE) {
            container = insuranceContainer;
        } else if (insuranceMiddleContainer != null && insuranceMiddleContainer.getVisibility() == View.VISIBLE) {
            container = insuranceMiddleContainer;
        } else {
            container = null;
        }
        
        if (container == null) {
            return;
        }
        
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            // Only OrderDetailInsuranceItemView rows take part. The inflated switch rows built by
            // renderInsuranceList are not of that type, so this loop skips them.
            if (child instanceof OrderDetailInsuranceItemView) {
                final OrderDetailInsuranceItemView itemView = (OrderDetailInsuranceItemView) child;
                SaleInsuranceMode insuranceMode = itemView.getSaleInsurance();
                if (insuranceMode != null) {
                    final boolean isChecked = xProductId.equals(insuranceMode.getInsuranceId());
                    insuranceCheckMap.put(insuranceMode.getInsuranceId(), isChecked);
                    orderPresenter.setInsuranceMode(insuranceMode, isChecked);
                    // The map and the presenter are updated at once, but the visual check state is
                    // posted to the row's message queue.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            itemView.setChecked(isChecked);
                        }
                    });
                }
            }
        }
    }

    private boolean isZlOrder() {
        return "ZL".equals(orderType);
    }

    /**
     * Picks the presenter from the launch data. A non-empty "orderNumber" (from the intent, or
     * else from scriptData) selects DGOrderDetailPresenter with type "DG". Without one,
     * OrderDetailPresenter is given an Order and the type is "ZL".
     */
    private void initOrderData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra("orderNumber");

        // scriptData is used only when the intent carries no order number. In that case
        // activityType also comes from scriptData; otherwise it comes from the intent, defaulting
        // to 0.
        if (scriptData != null && TextUtils.isEmpty(orderId)) {
            orderId = scriptData.optString("orderNumber");
            activityType = scriptData.optInt("opten_activity_type");
        } else {
            activityType = intent.getIntExtra("opten_activity_type", 0);
        }

        if (!TextUtils.isEmpty(orderId)) {
            orderPresenter = new DGOrderDetailPresenter(this);
            orderPresenter.openTransferDetail(orderId);
            orderType = "DG";
        } else {
            orderPresenter = new OrderDetailPresenter(this);
            Order order = null;
            // An Order parsed from scriptData with an empty sequence number is thrown away.
            // showOrder is then called with null, just as it is when the "Order" extra is missing.
            if (scriptData != null && scriptData.length() > 0) {
                order = JsonUtil.toObject(scriptData, Order.class);
                if (order != null && StringUtil.strIsEmpty(order.getSequence_no())) {
                    order = null;
                }
            } else {
                order = (Order) getIntent().getSerializableExtra("Order");
            }
            orderPresenter.showOrder(order);
            orderType = "ZL";
        }
        
        // In debug builds the title gets the order type appended, e.g. the order detail title
        // followed by "DG".
        if (ZTDebugUtils.isDebugMode()) {
            String title = getString(R.string.order_detail) + orderType;
            titleBarView.setTitleText(title);
        }

        // Each page entry starts with pay-result-pending set to false, and the page-view log ids
        // depend on the order type.
        orderPresenter.setPayResultPending(false);
        if (isZlOrder()) {
            actionZTLogPage("10320669262", "10320669292");
        } else {
            actionZTLogPage("10320660195", "10320660215");
        }
    }

    // =====================================================================
    // OrderDetailView Interface Implementation
    // =====================================================================

    @Override
    public void updateTicketInfo(List<TrainOrderGroup> ticketList) {
        // An empty or null list returns early and leaves the ticket views already on screen in
        // place.
        if (PubFun.isEmpty(ticketList)) {
            return;
        }
        // Rebuilds the whole list: one TrainTicketInfoView per order group, each with its own
        // listener that captures that group.
        ticketContainer.removeAllViews();
        for (final TrainOrderGroup orderGroup : ticketList) {
            TrainTicketInfoView ticketView = new TrainTicketInfoView(this);
            ticketView.setTicketInfo(orderGroup);
            
            ticketView.setOperateListener(new TicketOperateListener() {
                @Override
                public void onScheduleClicked(TrainOrderGroup data) {
                    orderPresenter.loadStopStations(data);
                }

                @Override
                public void onTicketClicked(TicketViewModel data) {
                    // Whatever string buildOrderTitle returns for the ticket is dialed as a phone
                    // number; an empty result dials nothing.
                    String phone = orderPresenter.buildOrderTitle(data);
                    dialNumber(phone);
                }

                @Override
                public void onTicketChange(TrainOrderGroup trainOrderGroup, TicketViewModel data) {
                    // 改签
                    addUmentEventWatch("TrainOD_change");
                    // Rebooking needs both isResignable() and a resign status of exactly 1.
                    // Otherwise the ticket's resign tip, or a default text, is shown.
                    if (!data.isResignable() || data.getResignStatus() != 1) {
                        showChangeDisabledDialog(data.getResignTip());
                        return;
                    }
                    // Without a resign hint the change starts at once; with one, the hint must be
                    // confirmed first.
                    if (TextUtils.isEmpty(data.getResignHint())) {
                        orderPresenter.updateTransferOrder(trainOrderGroup, data);
                    } else {
                        showChangeConfirmDialog(data.getResignHint(), trainOrderGroup, data);
                    }
                }

                @Override
                public void onTicketRefund(TrainOrderGroup trainOrderGroup, TicketViewModel data) {
                    // 退票
                    addUmentEventWatch("TrainOD_refund");
                    // Same gate as for rebooking: isRefundable() and a refund status of exactly 1.
                    if (!data.isRefundable() || data.getRefundStatus() != 1) {
                        showRefundDisabledDialog(data.getRefundTip());
                        return;
                    }
                    // When the ticket has a refund description, the refund waits for confirmation
                    // in RefundDescDialog. Otherwise a progress dialog is shown and the refund
                    // request goes out at once.
                    if (data.getTicketInfo() != null && data.getTicketInfo().getRefundDesc() != null) {
                        showRefundDialog(trainOrderGroup, data, data.getTicketInfo().getRefundDesc());
                    } else {
                        showProgressDialog("正在为您退票...");
                        orderPresenter.refreshOrder(trainOrderGroup, data);
                    }
                }
            });
            ticketContainer.addView(ticketView);
        }
    }

    /**
     * The dialog is shown first and then given its listener and its RefundModel. Confirming calls
     * refreshOrder for this group and ticket.
     */
    private void showRefundDialog(final TrainOrderGroup group, final TicketViewModel ticket, RefundModel refundModel) {
        addUmentEventWatch("TrainOD_tuipiao_dialog_show");
        RefundDescDialog dialog = new RefundDescDialog(this);
        dialog.show();
        dialog.setConfirmListener(new RefundDescDialog.RefundConfirmListener() {
            @Override
            public void onConfirm() {
                orderPresenter.refreshOrder(group, ticket);
            }
        });
        dialog.setRefundModel(refundModel);
    }

    /**
     * Across the selectDialog calls in this class, the code treats isCancle true as the second
     * button label, here "继续改签". The change therefore goes ahead only on that button; "取消" does
     * nothing.
     */
    private void showChangeConfirmDialog(String message, final TrainOrderGroup trainOrderGroup, final TicketViewModel data) {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    orderPresenter.updateTransferOrder(trainOrderGroup, data);
                }
            }
        }, "提示", message, "取消", "继续改签", false).show();
    }

    /**
     * A null status hides the header and stops any countdown. Status code 300, the pending-payment
     * state, shows a live countdown; any other code shows its static description.
     */
    @Override
    public void updateOrderStatus(OrderStatusInfo statusInfo, String payEndTime, boolean isLockSuccess) {
        if (statusInfo == null) {
            statusLayout.setVisibility(View.GONE);
            stopCountdown();
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            statusTitleText.setText(statusInfo.getName());
            if (!TextUtils.isEmpty(statusInfo.getIcon())) {
                ImageLoader.getInstance(this).display(statusIcon, statusInfo.getIcon());
            } else {
                statusIcon.setImageResource(statusInfo.getStatusIconRes());
            }
            
            // A countdown is started only when no task exists, so repeated status updates do not
            // restart it. After the countdown expires, task is still set, so only stopCountdown
            // allows a new one.
            if (statusInfo.getCode() == 300) {
                // 待支付状态，倒计时
                if (task == null) {
                    String color = "#FFD659";
                    // isLockSuccess decides whether the text says the seat is locked or only that
                    // the order was submitted. In both texts %s is replaced by the remaining time
                    // on each tick.
                    String payHint = isLockSuccess ? "座位已成功锁定，请在%s内完成支付。" : "订单已提交，请在%s内完成支付。";
                    startCountdown(color, payEndTime, payHint);
                }
            } else {
                // 非待支付状态，取消定时任务
                statusDesText.setText(statusInfo.getDesc());
                statusDesText.setVisibility(View.VISIBLE);
                stopCountdown();
            }
        }
    }

    /**
     * Does nothing while a refresh is already running. Scrolling to the top first makes the pull
     * header visible during autoRefresh.
     */
    @Override
    public void startRefresh() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (scrollContent != null) {
                scrollContent.scrollTo(0, 0);
            }
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Picks one right-hand title action, in priority order: cancel (labelled as cancelling a
     * rebooking when canResign is true), then delete, then a refund-and-change explanation page.
     */
    @Override
    public void updateRightOperateView(boolean canCancel, boolean canDelete, boolean canResign) {
        titleBarView.showRightButton();
        if (canCancel) {
            titleBarView.setRightText(canResign ? "取消改签" : "取消订单");
        } else if (canDelete) {
            titleBarView.setRightText("删除订单");
        } else {
            titleBarView.setRightText("退改说明");
        }
        // The left button goes through onKeyBack, so the title's back button and the hardware back
        // key behave the same way.
        titleBarView.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View view) {
                return onKeyBack(KeyEvent.KEYCODE_BACK, null);
            }

            @Override
            public void right(View view) {
                if (canCancel) {
                    addUmentEventWatch(orderPresenter.isRoundTrip() ? "TrainOD_hb_cancel_tankuang" : "TrainOD_cancel");
                    // When the presenter supplies a CommonToast, the cancel flow shows that
                    // server-driven warning; otherwise it shows the plain cancel confirmation.
                    CommonToast commonToast = orderPresenter.getCommonToast();
                    if (commonToast != null) {
                        showCancelConfirm(commonToast);
                    } else {
                        showCancelOrderDialog();
                    }
                } else if (canDelete) {
                    addUmentEventWatch("TrainOD_delete");
                    showDeleteOrderDialog();
                } else {
                    openWebPage("退改说明", orderPresenter.getContactPhone());
                }
            }
        });
    }

    /**
     * Switches the bottom area to the pay bar and hides the share/rebook bar. A breakdown popup
     * that is open is closed so it cannot show stale figures.
     */
    @Override
    public void updateBottomPayView(String payButtonText, double totalPrice, String priceRemark) {
        bottomShareRebookLayout.setVisibility(View.GONE);
        if (priceDetailPopup != null && priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        }

        // An empty button label means nothing is payable, so the pay bar and the remark are both
        // hidden.
        if (!TextUtils.isEmpty(payButtonText)) {
            if (!TextUtils.isEmpty(priceRemark)) {
                priceRemarkText.setVisibility(View.VISIBLE);
                priceRemarkText.setText(Html.fromHtml(priceRemark));
            } else {
                priceRemarkText.setVisibility(View.GONE);
            }
            bottomPayLayout.setVisibility(View.VISIBLE);
            totalPriceText.setText(PubFun.subZeroAndDot(totalPrice));
            payButton.setText(payButtonText);
        } else {
            bottomPayLayout.setVisibility(View.GONE);
            priceRemarkText.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null hides both insurance containers. Otherwise the first item's showPosition
     * decides where the whole list goes: a value of 1 uses the middle container.
     */
    @Override
    public void updateInsuranceView(List<SaleInsuranceMode> insuranceList) {
        if (PubFun.isEmpty(insuranceList)) {
            insuranceContainer.setVisibility(View.GONE);
            insuranceMiddleContainer.setVisibility(View.GONE);
            return;
        }

        if (insuranceList.get(0).getShowPosition() == 1) {
            insuranceContainer.setVisibility(View.GONE);
            addInsuranceViews(insuranceMiddleContainer, insuranceList);
        } else {
            insuranceMiddleContainer.setVisibility(View.GONE);
            String abVersion = ZTABHelper.getTiedSaleVersion().getAbValue();
            // This is a substring test on the A/B value: "B", "C", "D" or "G" each select the
            // item-view layout, and a value such as "A" selects the switch list.
            if ("BCDG".contains(abVersion)) {
                addInsuranceViews(insuranceContainer, insuranceList);
            } else {
                renderInsuranceList(insuranceList);
            }
        }
    }

    /**
     * Builds one switch row per insurance. Toggling a switch logs a buy or give-up event, tells
     * the presenter, and records the choice in insuranceCheckMap.
     */
    private void renderInsuranceList(List<SaleInsuranceMode> insuranceList) {
        insuranceContainer.setVisibility(View.VISIBLE);
        LayoutInflater lif = LayoutInflater.from(this);
        insuranceContainer.removeAllViews();
        for (int i = 0; i < insuranceList.size(); i++) {
            final SaleInsuranceMode insuranceMode = insuranceList.get(i);
            View dynamicView = lif.inflate(R.layout.list_item_order_service, null);
            TextView serviceName = dynamicView.findViewById(R.id.txt_service_name);
            ImageView imgDesc = dynamicView.findViewById(R.id.img_desc);
            TextView servicePrice = dynamicView.findViewById(R.id.txt_service_price);
            TextView tagText = dynamicView.findViewById(R.id.txt_tag);
            SwitchButton button = dynamicView.findViewById(R.id.sbtnAppend);

            serviceName.setText(insuranceMode.getInsuranceName());
            servicePrice.setText(insuranceMode.getInsuranceDesc());
            if (StringUtil.strIsNotEmpty(insuranceMode.getTag())) {
                tagText.setText(insuranceMode.getTag());
                tagText.setVisibility(View.VISIBLE);
            } else {
                tagText.setVisibility(View.GONE);
            }
            
            // The info icon appears only when the insurance has a detail URL; tapping it opens
            // that URL with the insurance name as title.
            if (StringUtil.strIsNotEmpty(insuranceMode.getInsuranceUrl())) {
                imgDesc.setVisibility(View.VISIBLE);
                imgDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrainPageNavigator.openWebPage(context, insuranceMode.getInsuranceName(), insuranceMode.getInsuranceUrl());
                    }
                });
            } else {
                imgDesc.setVisibility(View.GONE);
            }

            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        addUmentEventWatch("TrainOD_menu_buy");
                    } else {
                        addUmentEventWatch("TrainOD_menu_giveup");
                    }
                    orderPresenter.setInsuranceMode(insuranceMode, isChecked);
                    insuranceCheckMap.put(insuranceMode.getInsuranceId(), isChecked);
                }
            });

            // Every item of the first rendering seeds its server check flag into the map; the
            // flag is cleared after the loop. Later renderings read only the map.
            if (firstInsuranceLoad) {
                insuranceCheckMap.put(insuranceMode.getInsuranceId(), insuranceMode.isCheckFlag());
            }
            // A missing map entry counts as unchecked. The presenter is told each row's state
            // during rendering, not only when the user toggles.
            boolean isChecked = Boolean.TRUE.equals(insuranceCheckMap.get(insuranceMode.getInsuranceId()));
            orderPresenter.setInsuranceMode(insuranceMode, isChecked);
            button.setChecked(isChecked, false);
            insuranceContainer.addView(dynamicView);
        }
        firstInsuranceLoad = false;
    }

    /**
     * The parameter hides the field of the same name, so rows go into whichever container the
     * caller passes. Tapping a row opens its detail page. These rows have no toggle here; their
     * check state changes through setInsuranceChecked.
     */
    private void addInsuranceViews(LinearLayout insuranceContainer, List<SaleInsuranceMode> insuranceList) {
        insuranceContainer.setVisibility(View.VISIBLE);
        insuranceContainer.removeAllViews();
        for (int i = 0; i < insuranceList.size(); i++) {
            final SaleInsuranceMode insuranceMode = insuranceList.get(i);
            OrderDetailInsuranceItemView itemView = new OrderDetailInsuranceItemView(this);
            itemView.setInsuranceData(insuranceMode);
            
            // Same seeding rule as the switch list: every item of the first rendering takes its
            // server default.
            if (firstInsuranceLoad) {
                insuranceCheckMap.put(insuranceMode.getInsuranceId(), insuranceMode.isCheckFlag());
            }
            boolean isChecked = Boolean.TRUE.equals(insuranceCheckMap.get(insuranceMode.getInsuranceId()));
            orderPresenter.setInsuranceMode(insuranceMode, isChecked);
            itemView.setChecked(isChecked);
            
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInsuranceDetail(insuranceMode);
                }
            });
            
            insuranceContainer.addView(itemView);
        }
        firstInsuranceLoad = false;
    }

    /**
     * Rebuilds the popup content on every call. The amount rows come first, then one row per
     * insurance in the set's iteration order.
     */
    @Override
    public void showPriceDetailPop(List<KeyValueModel> amountList, Set<SaleInsuranceMode> insuranceSet, int count) {
        priceDetailPopup.removeAllViews();
        LayoutInflater lif = LayoutInflater.from(this);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        
        for (KeyValueModel keyValue : amountList) {
            View dynamicView = lif.inflate(R.layout.layout_order_input_bottom_item, null);
            TextView name = dynamicView.findViewById(R.id.txtName);
            name.setText(keyValue.getKey());
            TextView price = dynamicView.findViewById(R.id.txtPrice);
            price.setText(keyValue.getValue());
            layout.addView(dynamicView);
        }
        
        for (SaleInsuranceMode insuranceMode : insuranceSet) {
            View dynamicView = lif.inflate(R.layout.layout_order_input_bottom_item, null);
            TextView name = dynamicView.findViewById(R.id.txtName);
            name.setText(insuranceMode.getInsuranceName());
            TextView price = dynamicView.findViewById(R.id.txtPrice);
            // The same count multiplies every insurance row; for example, count 3 shows the item's
            // price followed by "x 3".
            price.setText(String.format("¥%s x %s",
                    PubFun.subZeroAndDot(insuranceMode.getInsurancePrice()), count + ""));
            layout.addView(dynamicView);
        }
        
        priceDetailPopup.setContentView(layout);
        priceDetailPopup.show();
    }

    /**
     * Closes a pay-ways popup that is already open before replacing its content with a new
     * PayTypeView.
     */
    @Override
    public void showPayWaysPop(List<CommonPayType> payModels) {
        if (payWaysPopup != null && payWaysPopup.isShow()) {
            payWaysPopup.hiden(false);
        }
        
        final PayTypeView content = new PayTypeView(this);
        content.setPayTypes(payModels);
        content.setPayTypeClickListener(new PayTypeView.PayTypeClickListener() {
            @Override
            public void onPayTypeClick(final CommonPayType payType) {
                // A pay type without tips is selected at once. With tips and support, a dialog
                // offers "继续支付" (select it) or "其他支付方式" (reopen the popup). With tips but no
                // support, only a warning is shown and nothing is selected.
                String mEcSignFailDesc = payType.getTips();
                if (StringUtil.strIsNotEmpty(mEcSignFailDesc)) {
                    if (payType.getIsSupport()) {
                        BaseBusinessUtil.selectDialog(TrainTicketOrderDetailActivity.this, new OnSelectDialogListener() {
                                    @Override
                                    public void onSelect(boolean isCancle) {
                                        if (isCancle) {
                                            orderPresenter.setPayType(payType);
                                        } else {
                                            payWaysPopup.show();
                                        }
                                    }
                                }, "温馨提示", mEcSignFailDesc, "其他支付方式", "继续支付,#24bc53");
                    } else {
                        BaseBusinessUtil.showWaringDialog(TrainTicketOrderDetailActivity.this, mEcSignFailDesc);
                    }
                } else {
                    orderPresenter.setPayType(payType);
                }
            }

            @Override
            public void onPopupClose() {
                if (payWaysPopup != null) {
                    payWaysPopup.hiden();
                }
            }
        });
        payWaysPopup.setContentView(content);
        payWaysPopup.show();
    }

    /**
     * Only closes the popup; passing true does not open it.
     */
    @Override
    public void setPayTypeViewVisibility(boolean show) {
        if (!show) {
            payWaysPopup.hiden();
        }
    }

    /**
     * Finds the PayTypeView that showPayWaysPop installed as the first child of the popup's
     * content layout. If the popup was never filled, nothing happens.
     */
    @Override
    public void showAllPayType(CommonPayType payType) {
        addUmentEventWatch("TrainOD_more_payment");
        ViewGroup contentLayout = payWaysPopup.findViewById(R.id.fayContentLayout);
        if (contentLayout.getChildCount() > 0) {
            View childView = contentLayout.getChildAt(0);
            if (childView instanceof PayTypeView) {
                ((PayTypeView) childView).showAllPayType(payType);
            }
        }
    }

    @Override
    public void showBankChooseActivity(CommonPayType payType) {
        BaseActivityHelper.showBankChooseActivity(this, payType);
    }

    /**
     * Any dialog is dismissed first. Right after a return from the WeChat payment path, this one
     * dialog is skipped and the flag is cleared.
     */
    @Override
    public void showPayResultHint(final boolean needWarmHint) {
        dissmissDialog();
        if (fromWxPay) {
            fromWxPay = false;
            return;
        }
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                // With needWarmHint, "支付完成" reports success and "支付出现问题" reports failure to the
                // presenter. Without it, either button just marks the pay result as pending.
                if (needWarmHint) {
                    if (isCancle) {
                        addUmentEventWatch("qz_alipay_back", "qz_alipay_back_success");
                        orderPresenter.confirmPayResult("success");
                    } else {
                        addUmentEventWatch("qz_alipay_back", "qz_alipay_back_fail");
                        orderPresenter.confirmPayResult("fail");
                    }
                } else {
                    orderPresenter.setPayResultPending(true);
                }
            }
        }, "支付提示", "支持支付宝、银行卡等多种支付方式，请根据情况选择", "支付出现问题", "支付完成", false);
    }

    /**
     * The progress bar appears only when both the title and the jump URL are non-empty. When it is
     * hidden, the ticket list gets an 8dp top padding instead of 0.
     */
    @Override
    public void updateTopProgressHint(String hintTitle, String jumpUrl, boolean needLoadPerson) {
        int paddingTop = 0;
        if (TextUtils.isEmpty(hintTitle) || TextUtils.isEmpty(jumpUrl)) {
            topProgressLayout.setVisibility(View.GONE);
            paddingTop = AppUtil.dip2px(this, 8);
        } else {
            topProgressLayout.setVisibility(View.VISIBLE);
            topProgressText.setText(hintTitle);
            topProgressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addUmentEventWatch("TrainOD_check_progress");
                    // needLoadPerson sends the tap to the presenter's passenger loading instead of
                    // opening jumpUrl.
                    if (needLoadPerson) {
                        orderPresenter.loadPassengers();
                    } else {
                        openWebPage(hintTitle, jumpUrl);
                    }
                }
            });
        }
        ticketContainer.setPadding(ticketContainer.getPaddingLeft(), paddingTop, ticketContainer.getPaddingRight(), ticketContainer.getPaddingBottom());
    }

    @Override
    public void showScheduleView(TrainQuery query, List<StopStation> stations) {
        stopStationsView.setVisibility(View.VISIBLE);
        // The cast requires the presenter to pass an ArrayList; any other List type fails here
        // with ClassCastException.
        stopStationsView.setData(this, (ArrayList<StopStation>) stations, query);
    }

    /**
     * The "退改说明" button opens the explanation page, using the value from getContactPhone as its
     * URL, the same source the title's explanation action uses.
     */
    @Override
    public void showUnRefundExplain(String explain) {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    TrainPageNavigator.openWebPage(getActivity(), "退改说明", orderPresenter.getContactPhone());
                }
            }
        }, "温馨提示", explain, "知道了", "退改说明");

    }

    /**
     * Takes the scene named "candidate" out of the list and shows it in the top candidate hint;
     * the other scenes go to the scenes strip. With several "candidate" entries, the last one
     * wins.
     */
    @Override
    public void updateCommonScenesView(List<CommonScene> commonSceneList) {
        List<CommonScene> cloneScene = new ArrayList<>();
        CommonScene candidateScene = null;
        // A null list is treated as empty, which hides both views.
        if (commonSceneList == null) {
            commonSceneList = new ArrayList<>();
        }
        for (CommonScene commonScene : commonSceneList) {
            if ("candidate".equals(commonScene.getName())) {
                candidateScene = commonScene;
            } else {
                cloneScene.add(commonScene);
            }
        }
        if (candidateScene != null) {
            addUmentEventWatch("TrainOD_top_attention_show");
            candidateHintView.setVisibility(View.VISIBLE);
            candidateHintView.setHintInfo(candidateScene);
        } else {
            candidateHintView.setVisibility(View.GONE);
        }
        if (PubFun.isEmpty(cloneScene)) {
            commonScenesView.setVisibility(View.GONE);
        } else {
            commonScenesView.setVisibility(View.VISIBLE);
            commonScenesView.setCommonSceneList(cloneScene);
        }
    }

    /**
     * A policy recommendation takes precedence over a plain flight recommendation. The two use
     * different click hooks: the policy card opens a flight query, the plain card opens the guide
     * dialog.
     */
    @Override
    public void updateRecommendFlightInfo(final PolicyFlightRecommendForTrainDetail policyInfo, final FlightRecommendForDetail flightInfo) {
        if (policyInfo == null && flightInfo == null) {
            recommendFlightView.setVisibility(View.GONE);
        } else if (policyInfo != null) {
            addUmentEventWatch("HCDD_Policy_of_ticket_show");
            recommendFlightView.setVisibility(View.VISIBLE);
            recommendFlightView.setPolicyRecommendFlightInfo(policyInfo);
            recommendFlightView.setOnRecommendFlightClickListener(new OrderDetailRecommendFlightView.RecommendFlightClickListener() {
                @Override
                public void onRecommendClick() {
                    addUmentEventWatch("HCDD_Policy_of_ticket_click");
                    jumpFlightQuery(policyInfo);
                }
            });
        } else {
            addUmentEventWatch("TrainOD_hj_jk_show");
            recommendFlightView.setVisibility(View.VISIBLE);
            recommendFlightView.setRecommendFlightInfo(flightInfo);
            recommendFlightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addUmentEventWatch("TrainOD_hj_jk_click");
                    showFlightGuideDialog(flightInfo);
                }
            });
        }
    }

    /**
     * Arguments are passed by position to the flight bus host, so their order must match what that
     * host expects.
     */
    private void jumpFlightQuery(PolicyFlightRecommendForTrainDetail mFlightRecommendForTrainDetail) {
        Bus.callData(context, "flightbushost/showFlightQueryResultFromTrainDetail",
                mFlightRecommendForTrainDetail.getDepartureAirportName(),
                mFlightRecommendForTrainDetail.getArrivalAirportName(),
                mFlightRecommendForTrainDetail.getDepartureCityName(),
                mFlightRecommendForTrainDetail.getArrivalCityName(),
                mFlightRecommendForTrainDetail.getDepartCityCode(),
                mFlightRecommendForTrainDetail.getArriveCityCode(),
                mFlightRecommendForTrainDetail.getDepartDate(),
                8,
                "train_detail_policy_flight"
        );
    }

    /**
     * A null recommendation hides the hotel, car and hint views together.
     */
    @Override
    public void updateRecommendInfo(OrderDetailRecommendInfo info) {
        if (info != null) {
            updateHotelView(info.mRecommendHotelInfo, info.getHotelCouponInfo());
            updateCarView(info.mRecommendCarInfo);
            updateRecommendHint(info);
        } else {
            recommendHotelView.setVisibility(View.GONE);
            recommendCarView.setVisibility(View.GONE);
            recommendHintView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateGrabDetailView(List<KeyValueModel> grabDetailList) {
        // Empty or null hides the grab details card.
        if (PubFun.isEmpty(grabDetailList)) {
            grabDetailView.setVisibility(View.GONE);
        } else {
            grabDetailView.setVisibility(View.VISIBLE);
            grabDetailView.setGrabDetailItems(grabDetailList);
        }
    }

    @Override
    public void updateVipInfoView(UserPaySucExpValueInfoResponse info) {
        // The VIP "show" event is logged each time non-null info arrives.
        if (info == null) {
            vipInfoView.setVisibility(View.GONE);
        } else {
            addUmentEventWatch("TrainOD_VIP_show");
            vipInfoView.setVisibility(View.VISIBLE);
            vipInfoView.setVipInfo(info);
        }
    }

    @Override
    public void updateSupportView(ChatSceneResponse chatSceneResponse) {
        // Hidden when the response is null or has no scene entries.
        if (chatSceneResponse == null || PubFun.isEmpty(chatSceneResponse.getScenceInfos())) {
            supportView.setVisibility(View.GONE);
        } else {
            supportView.setVisibility(View.VISIBLE);
            supportView.setSupportData(chatSceneResponse.getScenceInfos());
        }
    }

    /**
     * The invoice click builds an InvoiceInfoModel holding only the price the view reports, and
     * opens invoice input for the current order id.
     */
    @Override
    public void updateDetailItemView(List<KeyValueModel> itemList, final boolean isCanOpenInvoice, final double invoicePrice) {
        if (PubFun.isEmpty(itemList)) {
            detailItemView.setVisibility(View.GONE);
        } else {
            detailItemView.setVisibility(View.VISIBLE);
            detailItemView.setDetailItemData(itemList, isCanOpenInvoice, invoicePrice);
            detailItemView.setOpenInvoiceClickListener(new OrderDetailItemView.OpenInvoiceClickListener() {
                @Override
                public void onOpenInvoiceClick(final double invoicePrice) {
                    addUmentEventWatch("TrainOD_invoice");
                    InvoiceInfoModel invoiceInfoModel = new InvoiceInfoModel();
                    invoiceInfoModel.setInvoicePrice(invoicePrice);
                    TrainPageNavigator.openInvoiceInput(getActivity(), invoiceInfoModel, true, orderPresenter.getOrderId());
                }
            });
        }
    }

    @Override
    public void updateDeliverInfoView(DeliverInfo deliverInfo) {
        // Null hides the delivery card.
        if (deliverInfo == null) {
            deliverInfoView.setVisibility(View.GONE);
        } else {
            deliverInfoView.setVisibility(View.VISIBLE);
            deliverInfoView.setDeliverInfo(deliverInfo);
        }
    }

    @Override
    public void updateTripServiceView(final List<TravelModule> travelModuleList) {
        // Empty or null hides the trip service card.
        if (PubFun.isEmpty(travelModuleList)) {
            tripServiceView.setVisibility(View.GONE);
        } else {
            tripServiceView.setVisibility(View.VISIBLE);
            tripServiceView.setTripServiceData(travelModuleList);
        }
    }

    // 支付确认
    private void confirmPay() {
        // When isCouponAvailable() is true, the first pay tap asks for confirmation, and only
        // "确认支付" continues. The flag is set before the dialog, so later taps skip it even if the
        // user chose "再看看".
        if (orderPresenter.isCouponAvailable() && !unpaidConfirmShown) {
            unpaidConfirmShown = true;
            BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isCancle) {
                    if (isCancle) {
                        orderPresenter.refreshPage();
                    }
                }
            }, "温馨提示", "帮您购买到的是无座票，是否确认支付？", "再看看", "确认支付");
        } else {
            orderPresenter.refreshPage();
        }
    }

    /**
     * The hotel card is given the presenter's start date together with the hotel and coupon info.
     */
    private void updateHotelView(RecommendHotelInfo hotelInfo, CouponInfo couponInfo) {
        if (hotelInfo == null) {
            recommendHotelView.setVisibility(View.GONE);
        } else {
            addUmentEventWatch("TrainOD_Hotel_Show");
            recommendHotelView.setVisibility(View.VISIBLE);
            recommendHotelView.setRecommendHotelInfo(hotelInfo, couponInfo, orderPresenter.getStartDate());
        }
    }

    /**
     * Null hides the car card; otherwise the show event is logged and the card is filled.
     */
    private void updateCarView(RecommendCarInfo carInfo) {
        if (carInfo == null) {
            recommendCarView.setVisibility(View.GONE);
        } else {
            addUmentEventWatch("TrainOD_Car_Show");
            recommendCarView.setVisibility(View.VISIBLE);
            recommendCarView.setRecommendCarInfo(carInfo);
        }
    }

    /**
     * Runs at most once, and only when a hotel or a car recommendation exists. It builds the text,
     * slides the hint up 54dp over 500 ms, and starts the hide animation after 4 s.
     */
    private void updateRecommendHint(OrderDetailRecommendInfo info) {
        if (!recommendHintShown && (info.mRecommendHotelInfo != null || info.mRecommendCarInfo != null)) {
            recommendHintShown = true;
            String text = "";
            if (info.mRecommendHotelInfo != null) {
                // With both parts present the text reads "推荐「city」酒店，专车接送站服务"; with only the car
                // part it is just "专车接送站服务".
                text = text + String.format(Locale.CHINA, "推荐「%s」酒店", info.mRecommendHotelInfo.cityName);
            }
            if (info.mRecommendCarInfo != null) {
                if (!TextUtils.isEmpty(text)) {
                    text = text + "，";
                }
                text = text + "专车接送站服务";
            }
            recommendHintView.setHintMsg(text);
            recommendHintView.setVisibility(View.VISIBLE);
            hintOffsetY = AppUtil.dip2px(this, 54);
            recommendHintView.setTranslationY(hintOffsetY);
            recommendHintView.animate()
                    .translationY(0)
                    .setDuration(500)
                    .start();
            recommendHintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideRecommendHint();
                }
            }, 4000);
        } else {
            recommendHintView.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the hint back down by hintOffsetY over 500 ms and only then sets it GONE. It can run
     * from the tap and again from the 4 s timer.
     */
    private void hideRecommendHint() {
        recommendHintView.animate().translationY(hintOffsetY)
                .setDuration(500)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        recommendHintView.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * With no hotel info, the hotel home page opens instead of a query.
     */
    private void jumpHotelQuery(RecommendHotelInfo recommendHotelInfo, final String cityName, final String cityId) {
        if (recommendHotelInfo == null) {
            openHotelHome();
            return;
        }
        BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(this, "train",
                recommendHotelInfo.cityId, recommendHotelInfo.cityName, cityName, cityId, "HCDD_JD", null);
    }

    private void openHotelHome() {
        Bus.callData(context, "mainbushost/showHotelHome");
    }

    /**
     * Removes departure or arrival fields from the JSON returned by getOrderJson when that end is
     * not used, and adds isSend as 1 or 0. Without order JSON no page opens.
     */
    private void openUseCarPage(boolean isSend, boolean departStation, boolean arriveStation) {
        JSONObject json = orderPresenter.getOrderJson();
        if (json != null) {
            if (!departStation) {
                json.remove("departStation");
                json.remove("departDate");
                json.remove("departTime");
            }
            if (!arriveStation) {
                json.remove("arriveStation");
                json.remove("arriveDate");
                json.remove("arriveTime");
            }
            json.put("isSend", isSend ? 1 : 0);
            String crnPageParam = String.format("/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=UseCarForTrain");
            CRNUtil.switchCRNPage(this, crnPageParam, json);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first chain reacts to request codes on any result. 4120 always marks the pay result
        // pending, 4130 does so only on RESULT_OK, and a cancelled PAY_REQUEST_CODE shows a toast
        // before doing the same.
        if (requestCode == 4120) {
            orderPresenter.setPayResultPending(true);
        } else if (requestCode == 4130 && resultCode == Activity.RESULT_OK) {
            orderPresenter.setPayResultPending(true);
        } else if (requestCode == PAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                orderPresenter.dismissDialog();
            } else {
                showToastMessage("支付取消");
                orderPresenter.setPayResultPending(true);
            }
        }
        // The second chain is independent of the first. On RESULT_OK, 4121 applies the pay type
        // from "payModel", and 4115 turns "currentDate" into a yyyy-MM-dd key to find a
        // TrainQuery.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4121) {
                CommonPayType payType = (CommonPayType) data.getSerializableExtra("payModel");
                orderPresenter.setPayType(payType);
            } else if (requestCode == 4115) {
                Date date = (Date) data.getSerializableExtra("currentDate");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String dateText = DateUtil.formatDate(calendar, "yyyy-MM-dd");
                TrainQuery query = orderPresenter.findTrainQuery(dateText);
                if (query != null) {
                    TrainPageNavigator.openKeywordSummary(this, query);
                }
            }
        }
    }

    /**
     * An empty tip falls back to a fixed "cannot refund" text; "退改说明" opens the explanation page.
     */
    private void showRefundDisabledDialog(String refundTip) {
        String tip = TextUtils.isEmpty(refundTip) ? "这张票暂时不能退票" : refundTip;
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    TrainPageNavigator.openWebPage(getActivity(), "退改说明", orderPresenter.getContactPhone());
                }
            }
        }, "温馨提示", tip, "知道了", "退改说明");
    }

    /**
     * Same as the refund case, with a fixed "cannot rebook" fallback text.
     */
    private void showChangeDisabledDialog(String resignTip) {
        String tip = TextUtils.isEmpty(resignTip) ? "这张票暂时不能改签" : resignTip;
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    TrainPageNavigator.openWebPage(getActivity(), "退改说明", orderPresenter.getContactPhone());
                }
            }
        }, "温馨提示", tip, "知道了", "退改说明");
    }

    /**
     * The text shown is whatever getSeatType returns, or a default question when that is empty.
     * The first label "取消订单" (isCancle false) is the one that logs and calls initView.
     */
    private void showCancelOrderDialog() {
        String seatType = orderPresenter.getSeatType();
        String tip = TextUtils.isEmpty(seatType) ? "是否确定要取消订单？" : seatType;
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (!isCancle) {
                    addUmentEventWatch(orderPresenter.isRoundTrip() ? "TrainOD_hb_cancel_confirm" : "TrainOD_cancel_confirm");
                    orderPresenter.initView();
                }
            }
        }, "温馨提示", tip, "取消订单", "手滑了");
    }

    /**
     * Only the second label "删除" goes on, calling onDestroyView on the presenter.
     */
    private void showDeleteOrderDialog() {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    orderPresenter.onDestroyView();
                }
            }
        }, "温馨提示", "订单删除后将不能恢复，确认要删除该订单吗？", "点错了", "删除");
    }

    private void openWebPage(String title, String url) {
        TrainPageNavigator.openWebPage(this, title, url);
    }

    /**
     * VIP experience info opens the member page; any other info opens its jump URL with its title.
     */
    private void handleVipInfoClick(UserPaySucExpValueInfoResponse info) {
        if (info.isVipExp()) {
            final String crnPageParam = "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember";
            CRNUtil.switchCRNPage(context, crnPageParam, null);
            addUmentEventWatch("OD_hy");
        } else {
            openWebPage(info.getTitle(), info.getJumpUrl());
        }
    }

    /**
     * The reschedule-grab scene has its own flow. Other scenes open their jump URL, and scenes
     * without one are ignored.
     */
    private void handleCommonScene(CommonScene commonScene) {
        if ("rescheduleGrabRecommend".equals(commonScene.getName())) {
            handleRescheduleGuide(commonScene);
        } else if (!TextUtils.isEmpty(commonScene.getJumpUrl())) {
            openWebPage("", commonScene.getJumpUrl());
        }
    }

    /**
     * The preference defaults to true and is set to false before the dialog opens, so the guide
     * shows once per stored preference. Later taps call onTrainChanged directly.
     */
    private void handleRescheduleGuide(CommonScene commonScene) {
        boolean shouldShowRescheduleGrabDialog = ZTSharePrefs.getInstance().getBoolean("should_show_reschedule_grab_dialog", true);
        if (shouldShowRescheduleGrabDialog) {
            ZTSharePrefs.getInstance().putBoolean("should_show_reschedule_grab_dialog", false);
            showRescheduleGuideDialog(commonScene);
        } else {
            orderPresenter.onTrainChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Always consumes the key. The stop-station view is closed first; otherwise activity types 13
     * and 15 just finish, and all others open the order list with type 100001001 before finishing.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (stopStationsView.isShown()) {
            stopStationsView.setVisibility(View.GONE);
        } else {
            if (activityType == 13 || activityType == 15) {
                finish();
            } else {
                TrainPageNavigator.openOrderListWithType(this, 100001001);
                finish();
            }
        }
        return true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void addCallbackId(long callbackId) {
        // callbackIds is kept by the base activity; the presenter registers its callback ids
        // through this.
        callbackIds.add(callbackId);
    }

    @Override
    public void updateHotelCouponToUse() {
        recommendHotelView.updateHotelCouponToUse();
    }

    /**
     * The model is passed to the view even when it is null, after the view has been hidden.
     */
    @Override
    public void updateOldTransferMsgView(TransferModel transferModel) {
        if (transferModel != null) {
            transferView.setVisibility(View.VISIBLE);
            addUmentEventWatch("TrainOD_zz_show");
        } else {
            transferView.setVisibility(View.GONE);
        }
        transferView.updateOldTransferMsgView(transferModel);
    }

    /**
     * Builds a new chooser each time. Closing it, or picking a trip, hides the popup before
     * sharing that trip to WeChat.
     */
    public void showShareTripPop(List<TicketShareInfo> shareInfoList) {
        SelectShareTripView shareTripView = new SelectShareTripView(this);
        shareTripView.setShareTripData(shareInfoList);
        shareTripView.setTripShareClickListener(new SelectShareTripView.TripShareClickListener() {
            @Override
            public void onClose() {
                selectShareTripPopup.hiden(true);
            }

            @Override
            public void onShareTrip(TicketShareInfo shareInfo) {
                selectShareTripPopup.hiden(true);
                orderPresenter.shareToWeChat(shareInfo);
            }
        });
        selectShareTripPopup.setContentView(shareTripView);
        selectShareTripPopup.show();
    }

    private void dialNumber(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            AppUtil.dialPhone(this, phone);
        }
    }

    /**
     * The dialog is built and cached on the first call, so its button uses the
     * FlightRecommendForDetail from that first call.
     */
    private void showFlightGuideDialog(final FlightRecommendForDetail info) {
        if (guideDialog == null) {
            guideDialog = new BeginnerGuideDialog(this);
            String sharedContent = ZTConstant.TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT;
            guideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_main);
            guideDialog.setButtonTagStr("成功率超高");
            // The text comes from a JSON constant; if it cannot be parsed, the method returns
            // without showing anything.
            CommonDialogModel commonDialogModel = JsonTools.getBean(sharedContent, CommonDialogModel.class);
            if (commonDialogModel == null) {
                return;
            }
            List<String> content = new ArrayList<>();
            String resContent = commonDialogModel.getContent();
            if (resContent != null) {
                // The content string is split on ";" and each piece becomes one description line.
                String[] cont = resContent.split(";");
                content.addAll(Arrays.asList(cont));
            }

            guideDialog.setTitle(commonDialogModel.getTitle());
            guideDialog.setmDesc(content);
            guideDialog.setButtonText(commonDialogModel.getButtonText());
            guideDialog.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    addUmentEventWatch("TrainOD_hj_jk_bwjk_click");
                    guideDialog.dismiss();
                    // The route label is the reformatted presenter title, a space, then "from-to"
                    // city names; it is sent with the order type to create a grab order.
                    String time = DateUtil.getChangeCalendarEx(orderPresenter.getTitle());
                    String routeDate = String.format(Locale.CHINA, "%s %s-%s", time, info.getFromCityName(), info.getToCityName());
                    orderPresenter.createGrabOrder(orderType, routeDate);
                }
            });
        }
        guideDialog.show();
    }

    /**
     * Unlike the flight guide, a new dialog is built on every call, so it always shows the scene
     * passed in. A null scene shows nothing.
     */
    private void showRescheduleGuideDialog(CommonScene commonScene) {
        if (commonScene != null) {
            final BeginnerGuideDialog dialog = new BeginnerGuideDialog(this);
            dialog.setBackgroundImg(R.drawable.bg_reschedule_grab_guide);
            dialog.setTitle(commonScene.getTitle());
            if (commonScene.getDialogContent() != null) {
                dialog.setmDesc(commonScene.getDialogContent());
            }
            dialog.setButtonText(commonScene.getDialogButtonName());
            dialog.setGuideButtonClickListener(new BeginnerGuideDialog.OnBeginnerGuideButtonClickListener() {
                @Override
                public void onClick() {
                    orderPresenter.onTrainChanged();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Cancels and nulls the countdown timer and its task.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Replaces any running countdown. The task fires at once and then every 1000 ms, and each tick
     * redraws the remaining time on the UI thread.
     */
    private void startCountdown(final String payRemainTimeTipColor, final String payEndTime, final String payHint) {
        stopCountdown();
        countdownTimer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String remainTime = formatRemainTime(payEndTime);
                        // An empty remaining time means expired or unparsable. The text is hidden
                        // and the timer cancelled, but the task field stays set.
                        if (TextUtils.isEmpty(remainTime)) {
                            statusDesText.setText("");
                            statusDesText.setVisibility(View.INVISIBLE);
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            // Pay-result-pending is requested only when this page is the app's
                            // current foreground activity, and only the first time the countdown
                            // expires.
                            if (TrainTicketOrderDetailActivity.this == AppManager.getAppManager().currentActivity() && isFirst) {
                                isFirst = false;
                                orderPresenter.setPayResultPending(true);
                            }
                        } else {
                            String remainTimeText = remainTime;
                            if (!TextUtils.isEmpty(payRemainTimeTipColor)) {
                                // With a color, the time is wrapped in a font tag, e.g. "<font
                                // color='#FFD659'>5分3秒</font>", and then put into payHint's %s and
                                // rendered as HTML.
                                remainTimeText = String.format("<font color='%s'>%s</font>", payRemainTimeTipColor, remainTime);
                            }
                            String htmlText = String.format(payHint, remainTimeText);
                            statusDesText.setText(Html.fromHtml(htmlText));
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(task, 0, 1000);
    }

    private void startCountdownPlain(String payEndTime, String payHint) {
        startCountdown("", payEndTime, payHint);
    }

    /**
     * Returns the time left until payEndTime as hours, minutes and seconds, or "" when the end
     * time is empty, already passed, or unparsable. The current time comes from the server clock.
     */
    private String formatRemainTime(String payEndTime) {
        if (TextUtils.isEmpty(payEndTime)) {
            return "";
        }
        String time = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The server time is turned into a string and parsed back with the same "yyyy-MM-dd
            // HH:mm:ss" pattern, so both it and payEndTime must use that layout, or the catch
            // returns "".
            Date startDate = formatter.parse(DateUtil.DateToStr(PubFun.getServerTime()));
            Date endDate = formatter.parse(payEndTime);
            long milliSecond = endDate.getTime() - startDate.getTime();
            if (milliSecond <= 0) {
                time = "";
            } else {
                // For 3,723,000 ms: totalMiniute = 62 and totalSecond = 3, giving "1小时2分3秒".
                // Exactly 60 minutes and 5 seconds gives "1小时0分5秒", and 45 seconds gives "45秒".
                int totalMiniute = (int) (milliSecond / 60000);
                int totalSecond = (int) (milliSecond % 60000 / (1000));
                String timeD = "";
                if (totalMiniute / 60 > 0) {
                    timeD = (totalMiniute / 60) + "小时";
                }
                // Minutes are printed when non-zero or when an hour part exists, which keeps "0分"
                // between hours and seconds.
                if ((totalMiniute % 60) > 0 || timeD.length() > 0) {
                    timeD += ((totalMiniute % 60) + "分");
                }
                timeD += (totalSecond + "秒");
                time = timeD;
            }
        } catch (Exception e) {
        }
        return time;
    }

    /**
     * Passes the presenter's train JSON to the station screen page.
     */
    private void openStationScreen() {
        JSONObject json = orderPresenter.getTrainJson();
        String crnPageParam = String.format("/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=stationScreen");
        CRNUtil.switchCRNPage(this, crnPageParam, json);
    }

    /**
     * Looks up both station codes in the local station database. getCode is called directly on the
     * results, so both names must resolve. The start time is reformatted as yyyyMMddHHmmss.
     */
    @Override
    public void gotoOrderFoodPage(String fromName, String toName, String trainNo, String startTime) {
        TrainDBUtil util = TrainDBUtil.getInstance();
        Station fromStation = util.getTrainStation(fromName);
        Station toStation = util.getTrainStation(toName);
        String time = DateUtil.formatDate2(startTime, "yyyyMMddHHmmss");
        TrainPageNavigator.openHighSpeedOrderH5(this, fromName, fromStation.getCode(), toName, toStation.getCode(), trainNo, time);
    }

    /**
     * Uses the presenter's departure station name and coordinates; that station must be non-null.
     */
    private void openStationMap() {
        Station station = orderPresenter.getFromStation();
        TrainPageNavigator.openStationIndoorMap(context, station.getName(), station.getLat(), station.getLng());
    }

    /**
     * A URI containing "from=wxpay" sets fromWxPay and dismisses the presenter's dialog 300 ms
     * later on the main thread. Any exception while reading the intent is only logged.
     */
    private void handleWxPayReturn(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null && uri.toString().contains("from=wxpay")) {
                fromWxPay = true;
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        orderPresenter.dismissDialog();
                    }
                }, 300);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Debug builds only: three taps on the title within 500 ms show the order number and the
     * "debugInfo" extra. The first label calls onPassengerCountChanged(0); the second copies the
     * number to the clipboard.
     */
    private void initDebugOrderCopy() {
        final long[] mDebugCountArray = new long[3];
        if (ZTDebugUtils.isDebugMode()) {
            titleBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the last three tap times in a sliding window: shift left, append now.
                    // The trigger fires when the oldest of the three is at most 500 ms old.
                    System.arraycopy(mDebugCountArray, 1, mDebugCountArray, 0, mDebugCountArray.length - 1);
                    mDebugCountArray[mDebugCountArray.length - 1] = SystemClock.uptimeMillis();
                    if (mDebugCountArray[0] >= SystemClock.uptimeMillis() - 500) {
                        final String orderNo = orderPresenter.getOrderId();
                        if (TextUtils.isEmpty(orderNo)) {
                            showToastMessage("未生成订单号...");
                        } else {
                            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean isCancle) {
                                    if (!isCancle) {
                                        orderPresenter.onPassengerCountChanged(0);
                                    } else {
                                        if (context != null) {
                                            ClipboardManager cmb;
                                            cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                            ClipData clipData;
                                            clipData = ClipData.newPlainText("", orderNo);
                                            cmb.setPrimaryClip(clipData);
                                            ToastView.showToast("已复制");
                                        }
                                    }
                                }
                            }, "温馨提示", orderNo + "\n" + getIntent().getStringExtra("debugInfo"), "跳支付完成页", "复制单号", true);
                        }
                    }
                }
            });
        }
    }
    
    /**
     * Activity type 29572 goes to onPassengerCountChanged(29572) when TransferUtil.isMergeBook()
     * is true and to refreshInsurance otherwise; every other type calls
     * onPassengerCountChanged(0).
     */
    @Override
    public void jumpToPaySuccessActivity() {
        if (activityType == 29572) {
            if (TransferUtil.isMergeBook()) {
                orderPresenter.onPassengerCountChanged(29572);
            } else {
                orderPresenter.refreshInsurance();
            }
        } else {
            orderPresenter.onPassengerCountChanged(0);
        }
    }

    /**
     * Hides the flight card. The success dialog is cached, so the detail and background set on the
     * first call are the ones it keeps.
     */
    @Override
    public void showCreateFlightGrabOrderSuccessDialog(String detail) {
        recommendFlightView.setVisibility(View.GONE);
        if (flightGrabSuccessDialog == null) {
            flightGrabSuccessDialog = new FlightGrabOrderCreateSuccessDialog(this);
            flightGrabSuccessDialog.setDetail(detail);
            flightGrabSuccessDialog.setBgResId(R.drawable.icon_rob_success_share);
        }
        flightGrabSuccessDialog.show();
    }

    /**
     * Opens the package list page with both ids joined as "insuranceId,normalXProductId".
     */
    private void openInsuranceDetail(SaleInsuranceMode insuranceMode) {
        JSONObject json = new JSONObject();
        json.put("packageIdString", insuranceMode.getInsuranceId() + "," + insuranceMode.getNormalXProductId());
        String crnPageParam = String.format("/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=TrainXProductListView");
        CRNUtil.switchCRNPage(getActivity(), crnPageParam, json);
    }

    /**
     * Returns the live field, not a copy, so changes made through the map by the presenter are
     * seen by this page and the reverse.
     */
    @Override
    public Map<String, Boolean> getInsuranceMap() {
        return insuranceCheckMap;
    }

    /**
     * Passes the event's flag straight to setSubmitEnabled.
     */
    @Subcriber(tag = "T6_PAY_BACK")
    private void onPayBackEvent(boolean isCancle) {
        orderPresenter.setSubmitEnabled(isCancle);
    }

    /**
     * Submit is disabled on every result. "9000" is treated as success: it confirms, dismisses the
     * dialog and posts true to UPDATE_ORDER_LIST. Any other value, null included, is reported as
     * failure.
     */
    @Subcriber(tag = "ALIPAY_RESULT")
    public void alipayResult(String payResult) {
        orderPresenter.setSubmitEnabled(false);
        if (TextUtils.equals(payResult, "9000")) { // 支付成功
            orderPresenter.confirmPayResult("success");
            orderPresenter.dismissDialog();
            EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        } else {
            orderPresenter.confirmPayResult("fail");
        }
    }

    // 告警信息
    private void showCancelConfirm(final CommonToast commonToast) {
        // Joins the content lines with "<br>" and no trailing break; ["a","b","c"] becomes
        // "a<br>b<br>c". A null list gives an empty message.
        List<String> content = commonToast.getContent();
        String msg = new String();
        if (content != null) {
            for (int i = 0; i < content.size(); i++) {
                if (i == content.size() - 1) {
                    msg += content.get(i);
                } else {
                    msg += (content.get(i) + "<br>");
                }
            }
        }

        // The "show" event depends on whether the dialog action is "share"; every other action,
        // null included, logs the re-grab variant.
        if (commonToast.getDialogAction() != null && commonToast.getDialogAction().equals("share")) {
            addUmentEventWatch("HCDD_jk_qx_show");
        } else {
            addUmentEventWatch("HCDD_ljcc_cancel_show");
        }
        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                // The second label "去支付" keeps the order and calls refreshPage. The first label
                // "确认取消" passes the toast to showCommonToast with 1 for "share" and 2 for
                // "reGrab"; other actions do nothing.
                if (isCancle) {
                    if ("share".equals(commonToast.getDialogAction())) {
                        addUmentEventWatch("HCDD_jk_qx_pay_click");
                    } else if ("reGrab".equals(commonToast.getDialogAction())) {
                        addUmentEventWatch("HCDD_ljcc_cancel_pay_click");
                    }
                    orderPresenter.refreshPage();
                } else {
                    if (commonToast != null && StringUtil.strIsNotEmpty(commonToast.getDialogAction())) {
                        if (commonToast.getDialogAction().equals("share")) {
                            addUmentEventWatch("HCDD_jk_qx_cancel_click");
                            orderPresenter.showCommonToast(1, commonToast);
                        } else if (commonToast.getDialogAction().equals("reGrab")) {
                            addUmentEventWatch("HCDD_ljcc_cancel_cancel_click");
                            orderPresenter.showCommonToast(2, commonToast);
                        }
                    }
                }
            }
        }, commonToast.getTitle(), msg, "确认取消", "去支付");
    }

    /**
     * Fetches share content asynchronously. Only a non-null pack opens the share dialog; errors
     * are ignored and show nothing.
     */
    @Override
    public void showCancelSuccessDialogForCancelMonitor(final CommonToast commonToast) {
        JsTrainApi.getInstance().getRecommendSpeedTask(AppUtil.getSimpleAppName(), new ZTCallbackBase<RecommentSpeedPack>() {
            @Override
            public void onSuccess(RecommentSpeedPack aPack) {
                super.onSuccess(aPack);
                if (aPack != null) {
                    showShareDialog(aPack, commonToast);
                }
            }

            @Override
            public void onError(TZError error) {

            }
        });
    }

    /**
     * Only the second label "去重新抢票" does anything: it logs and calls hideLoading on the presenter.
     */
    @Override
    public void showCancelSuccessDialogForNearTrain(final CommonToast commonToast) {
        String desc = commonToast.getDialogContent();
        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isCancle) {
                if (isCancle) {
                    addUmentEventWatch("HCDD_ljcc_cancel_success__again_click");
                    orderPresenter.hideLoading();
                }
            }
        }, commonToast.getDialogTitle(), desc, "确认", "去重新抢票");
    }

    /**
     * Assigned in initViews. It receives the bottom action's click listener, and that listener is
     * replaced on each call to updateBottomShareRebookView.
     */
    private View bottomOperateLayout;
    /**
     * Each call resets the bar: the pay bar and the description are hidden and the share button is
     * made visible. Then the status picks the action. Normal and pending-refund reset the query,
     * refunding rebooks, overdue starts a grab, and any other status hides the bar; a null status
     * leaves it as it is.
     */
    @Override
    public void updateBottomShareRebookView(OrderStatusInfo statusInfo) {
        bottomPayLayout.setVisibility(View.GONE);
        operateDesText.setVisibility(View.GONE);
        AppViewUtil.setVisibility(bottomShareRebookLayout, R.id.btn_share_trip, View.VISIBLE);
        if (statusInfo != null) {
            if (statusInfo.isNormalStatus()) {
                bottomShareRebookLayout.setVisibility(View.VISIBLE);
                bottomOperateLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addUmentEventWatch("TrainOD_book_return");
                        orderPresenter.resetQuery();
                    }
                });
            } else if (statusInfo.isPendingRefund()) {
                bottomShareRebookLayout.setVisibility(View.VISIBLE);
                // From pending-refund onward, every branch hides the share button, so only the
                // normal status can share.
                AppViewUtil.setVisibility(bottomShareRebookLayout, R.id.btn_share_trip, View.GONE);
                bottomOperateLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        addUmentEventWatch("TrainOD_book_return");
                        orderPresenter.resetQuery();
                    }
                });
            } else if (statusInfo.isRefunding()) {
                bottomShareRebookLayout.setVisibility(View.VISIBLE);
                AppViewUtil.setVisibility(bottomShareRebookLayout, R.id.btn_share_trip, View.GONE);
                // The return button's label is only rewritten in the refunding and overdue
                // branches; the other branches keep whatever label is current.
                buyReturnButton.setText("再次预订");
                bottomOperateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUmentEventWatch("TrainOD_re_book");
                        TrainPageNavigator.openKeywordSummary(TrainTicketOrderDetailActivity.this, orderPresenter.getCurrentQuery());
                    }
                });
            } else if (statusInfo.isOverdue()) {
                bottomShareRebookLayout.setVisibility(View.VISIBLE);
                AppViewUtil.setVisibility(bottomShareRebookLayout, R.id.btn_share_trip, View.GONE);
                buyReturnButton.setText("极速抢票");
                operateDesText.setVisibility(View.VISIBLE);
                operateDesText.setText("自动监控，可同时抢多日期多车次，成功率高");
                bottomOperateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addUmentEventWatch("TrainOD_qiangpiao");
                        orderPresenter.hideLoading();

                    }
                });
            } else {
                bottomShareRebookLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * "%%" prints a literal percent sign, so 45 becomes "占座中 45%".
     */
    @Override
    public void updateStatusProgress(int progress) {
        if (statusTitleText != null) {
            statusTitleText.setText(String.format(Locale.CHINA, "占座中 %d%%", progress));
        }
    }

    /**
     * Builds the shared web page from the pack every time. The dialog and its ShareChannelListener
     * are created only on the first call, so later calls keep the first page, title and
     * description.
     */
    private void showShareDialog(RecommentSpeedPack recommentSpeedPack, CommonToast commonToast) {
        if (getActivity() == null) {
            return;
        }

        UMWeb shareWeb = new UMWeb(recommentSpeedPack.getShareUrl());
        shareWeb.setTitle(recommentSpeedPack.getShareTitle());
        shareWeb.setDescription(recommentSpeedPack.getShareContent());
        ShareUtil mShareUtil = new ShareUtil(getActivity());
        shareWeb.setThumb(mShareUtil.getShareIcon(recommentSpeedPack.getShareIconUrl()));

        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
            // 展示的图标
            shareDialog.setItems(new int[] {0, 1, 2});
            // 背景图
            shareDialog.setBackgroundImg(0);
            // 弹窗样式
            shareDialog.setStyle(1);
            shareDialog.isNeedTitleSideIcon(false);

            shareDialog.setTitle(commonToast.getDialogTitle());// 弹窗标题
            shareDialog.setmDesc(commonToast.getDialogContent());// 弹窗内容
            shareDialog.setShareChannelClickListner(new ShareChannelListener(shareWeb));
        }

        shareDialog.show();

        addUmentEventWatch("HCDD_jk_qx_success_show");
    }

    /**
     * Holds the page to share. The WeChat, Moments and QQ handlers share it through ShareAction
     * and close the dialog; the other three channels only log and close.
     */
    private class ShareChannelListener implements ShareDialog.OnShareDialogItemClickListener {

        private UMWeb shareWeb;

        public ShareChannelListener(UMWeb shareWeb) {
            this.shareWeb = shareWeb;
        }

        @Override
        public void onWeiXinClick() {
            if (getActivity() != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareWeb)
                        .share();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        }

        @Override
        public void onWeiXinCircleClick() {
            if (getActivity() != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(shareWeb)
                        .share();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQClick() {
            if (getActivity() != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(shareWeb)
                        .share();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        }

        @Override
        public void onQQZoneClick() {
            // Nothing is shared on this channel; the click is logged and the dialog closed.
            if (shareDialog != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                shareDialog.dismiss();
            }
        }

        @Override
        public void onSMSClick() {
            if (shareDialog != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                shareDialog.dismiss();
            }
        }

        @Override
        public void onQRCodeClick() {
            if (shareDialog != null) {
                addUmentEventWatch("HCDD_jk_qx_success_share_click");
                shareDialog.dismiss();
            }
        }
    }
}
