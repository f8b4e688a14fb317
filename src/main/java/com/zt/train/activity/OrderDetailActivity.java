/*
 * Shows one train order and runs its payment, cancellation, refund, resign and recommendation
 * flows. loadData takes the order from script data or the intent, onLoadData refreshes it through
 * JsTrainApi, and each refresh that returns an order replaces order and calls renderOrderDetail to
 * rebuild ticket groups, insurance switches, pay bar and countdown. Payment runs from the pay
 * button through payOrder, getPayTypes and the pay popup into loadPayInfo; results come back
 * through EventBus tags, onNewIntent and onResume and end in continueAfterPay or a reload posted
 * to handler. Most methods first ask PatchDispatcher for a patch and, if one exists, hand it their
 * arguments and skip their own body.
 */
package com.zt.train.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvefen.jsc.BaseService;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.dialog.BeginnerGuideDialog;
import com.zt.base.dialog.FlightGrabOrderCreateSuccessDialog;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.OrderDetailRecommend;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.uc.CircleProgressBar;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.SelectDialog;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.StateLayout;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.FlightRecommendForDetail;
import com.zt.train.uc.UIStopStationsView;
import com.zt.train.widget.jsonview.AdCollectionView;
import com.zt.train6.api.JsTrainApi;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.util.LogUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import android.text.Html;
import android.view.MotionEvent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.model.SingleImgDialogModel;
import com.zt.train.uc.MarketingImageDialog;
import com.zt.train6.model.DescDto;
import ctrip.android.bus.Bus;
import org.simple.eventbus.EventBus;
import android.support.v4.content.res.ResourcesCompat;
import com.zt.base.business.BusinessUtil;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.adapter.TicketAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.train6.BottomBar;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.uc.SwitchButton;
import com.zt.base.utils.AppUtil;
import com.zt.train.adapter.HotelRecommendAdapter;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import com.zt.base.config.Config;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.ShareUtil;
import com.zt.train6.model.CommonDialogModel;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.zt.base.business.ZTCallback;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.MarkOldNewUserUtil;
import com.zt.train.helper.InsuranceCheckedStateStore;
import com.zt.train6.model.T6OrderProgressModel;
import java.util.Iterator;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.zt.base.AppManager;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Station;
import com.zt.base.model.train6.StopStation;
import com.zt.train.comparator.TicketListComparator;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.zt.base.utils.TransferUtil;
import com.zt.base.widget.SlantedTextView;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import org.json.JSONArray;
import org.simple.eventbus.Subcriber;
import android.widget.BaseAdapter;
import com.zt.base.model.hotel.BusinessZone;
/**
 * Implements DismissDialog so a component that holds this screen as a DismissDialog can close its
 * progress dialog through dismissDialog. The countdown TimerTask runs on the Timer's own thread
 * and moves all of its view work onto the UI thread with runOnUiThread.
 */
@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    public static final int TEN_MINUTES = 10 * 60 * 1000;

    /**
     * Holder for the credit pay sign dialog; showSignDialog creates it on first use, together with
     * the dialog view that initSignDialog inflates.
     */
    private SimpleDialogShow dialogShow;
    private final int defaultStatus = 0;
    /**
     * Holds the expiry time text that startCountdown copies from order.getExpired_at(); every
     * countdown tick passes it to formatRemainTime, and a re-render with a new order overwrites it
     * before the new timer starts.
     */
    private String orderId = "";
    /**
     * trainQuery and train are filled only by loadTransferData from the shared transfer map;
     * hasTransferData needs both to be non-null, and the track back button then books a second leg
     * instead of opening the return date picker.
     */
    private TrainQuery trainQuery;
    private Order order;
    private Train train;
    /**
     * Status of the order as it was when the last refresh started; onLoadData records it before
     * the request so canShowTrack can tell whether the refreshed order moved to another status.
     */
    private int orderStatus;

    /**
     * Template for the unpaid countdown line; %s receives the text from formatRemainTime and the
     * result goes through Html.fromHtml, so the font tag colours only the remaining time.
     */
    private String countdownFormat = "席位已经成功锁定，请在 <font color='#FC6E51'>%s</font>钟内完成网上支付，否则系统将自动取消本次交易";
    /**
     * Not a timestamp: loadData fills it from the refresh_delay config value, 1500 by default, and
     * the failed or unfinished pay result handlers use it as the delay in milliseconds before
     * reloading the order.
     */
    private long lastRefreshTime;
    /**
     * Pay type stored by setPayType on the alipay route; requestSignPay, the credit status query
     * in mHandler and the skip-sign button all read it, so they depend on setPayType having run
     * first.
     */
    private CommonPayType payType;

    private LayoutInflater layoutInflater;

    /**
     * Text for the pay remark row built by loadPayRemark; once it holds text, later calls show it
     * without asking the rule method again. buildInsuranceIds declares a local variable with the
     * same name and does not touch this field.
     */
    private String insuranceIds = "";

    /**
     * Picks the stamp image in showStampAnimation. renderOrderDetail sets it for status 2 or 3 and
     * onActivityResult sets it when the pay success recommend page returns; nothing in this class
     * sets it back to false.
     */
    private boolean hasPendingDialog = false;

    /**
     * Checked state of each sale insurance, keyed by insurance id. It outlives every rebuild of
     * the insurance list, so a re-render keeps the user's choices, and refreshInsuranceState hands
     * it to InsuranceCheckedStateStore when a payment starts.
     */
    private HashMap<String, Boolean> flagMap = new HashMap<>();
    /**
     * The sign-pay button inside the sign dialog; updateSignStatus enables it only in the waiting
     * state.
     */
    private LinearLayout bottomServiceLayout;

    /**
     * Insurances currently switched on. showSaleInsurance clears and refills it on each render,
     * the switch listeners add and remove entries, and updateTotalPrice, showPriceDetail and
     * buildInsuranceIds all read it, so the shown total, the price detail and the ids sent with
     * the pay type request come from the same set.
     */
    private HashSet<SaleInsuranceMode> insuranceModes = new HashSet<SaleInsuranceMode>();
    /**
     * Ticket groups exactly as rendered by renderOrderDetail; the group index given to each
     * TicketAdapter comes back as groupPosition, and resignTickets uses it to index this list, so
     * it has to match the rows on screen.
     */
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    /**
     * Entry mode read in loadData from opten_activity_type. 29572 and 29573 make the first refresh
     * a pay-activity refresh, 29572 also changes handleBack and continueAfterPay, and 13 makes
     * handleBack just finish.
     */
    private int activityType;

    /**
     * Same view as tripServiceLayout; initViews assigns both from one lookup.
     */
    private LinearLayout layExtra;

    /**
     * Cleared at the end of the first showSaleInsurance pass that lists at least one insurance; an
     * order without sale insurances leaves it true.
     */
    private boolean insuranceInitPending = true;

    /**
     * Same JsTrainApi singleton as trainApi; onCreate assigns both in one statement.
     */
    private JsTrainApi orderController;
    /**
     * Pay type list inside the pay popup. initPayPopup replaces it with a list from a freshly
     * inflated layout on every call, and getPayTypes sets its adapter when the pay types arrive,
     * so they land in the list of the latest popup content.
     */
    private ListView listView;
    private RelativeLayout payRemarkLayout;
    private TextView payRemarkText;
    /**
     * Timer driving the unpaid countdown; startCountdown cancels the previous one before creating
     * a new one, and onDestroy cancels it.
     */
    private Timer countdownTimer;
    private LinearLayout layTopMessage;
    private Button btnCancelOrder;

    /**
     * Shown only when the order status is 0 and zxFlag() is true; renderOrderDetail calls
     * renderView only when the block turns visible.
     */
    private AdCollectionView adView;
    /**
     * Date used by the return-trip flow: it starts at server time, is the preset date of the date
     * picker opened from the track back button, and onActivityResult overwrites it with the picked
     * date for request code 4115.
     */
    private Calendar calendar = DateUtil.DateToCal(PubFun.getServerTime());

    /**
     * First recommendation returned by loadRecommend, or null when none came back or the request
     * failed; canShowTrack treats null as a reason to ask again, and the other-travel button in
     * onClick acts only when it is set.
     */
    private OrderDetailRecommend detailRecommend;
    private PtrZTFrameLayout refreshLayout;
    private StateLayout stateLayout;
    private ScrollView scrollView;
    private LinearLayout actionLayout;
    private Button actionButton;
    /**
     * Settings parsed in loadData from the monitorActivity config string; the red packet float and
     * dialog appear only when it is non-null.
     */
    private ActivityModel activityModel;
    private ImageView floatImage;
    private IcoView secondIcon;
    private IcoView totalUpIcon;
    private TextView progressText;
    private TextView priceText;
    private SimpleDialogShow dialogShow2;
    private TextView seatText;
    /**
     * Description dialog built by showDescDialog; onKeyBack dismisses it when it is showing.
     */
    private Dialog dialog;
    private Button confirmButton;
    private LinearLayout priceLayout;
    private TextView orderPriceText;
    private TextView secondInfoText;
    private UIStopStationsView stopStationsView;
    private boolean isPaying = false;
    /**
     * Set by the open_web_alipay event; the next onResume clears it and shows the pay choice
     * dialog. Both WeChat result paths clear it so that dialog does not appear after a WeChat
     * payment.
     */
    private boolean alipayOpened = false;
    private UITitleBarView titleBar;
    private UIBottomPopupView payPopup;
    private PayListAdapter payListAdapter;
    private FlightRecommendForDetail flightRecommend;
    /**
     * Set by loadRecommend before its request, so later refreshes skip the status-0 flight
     * recommendation request.
     */
    private boolean flightRecoChecked = false;
    private FlightGrabOrderCreateSuccessDialog grabSuccessDialog;
    private OrderHotelRecommend hotelRecommend = null;
    private UIBottomPopupView resignPopup;
    /**
     * Set by loadHotelRecommend before its request, so later refreshes do not request the hotel
     * recommendation again.
     */
    private boolean insuranceChecked = false;
    private RelativeLayout bottomLayout2;
    /**
     * Marks a pay result that arrived before the next refresh: handleIntent sets it for a
     * from=wxpay intent and alipayResult for a success code, and handlePendingCandPay reads and
     * clears it once the refreshed order is in.
     */
    private boolean hasWxPayResult = false;
    private TextView titleText;
    private LinearLayout chatSceneLayout;
    private View headerView;
    private LinearLayout infoContainer;
    private TextView descTextView;
    private TextView shortOrderNoText;
    private ImageView stampImage;
    private UIBottomPopupView priceDetailPopup;
    private LinearLayout bottomContainer;
    private LinearLayout bottomBarContainer;
    private TextView orderProgressText;
    private TextView firstInfoText;
    private TextView countdownText;
    private LinearLayout insuranceContainer;
    private TextView hintText4;
    /**
     * Holds the sign dialog view inflated by initSignDialog; updateSignStatus takes null here to
     * mean the dialog views are not bound yet.
     */
    private View divider;
    private View popupView;
    private View hintView;
    private View tipView;
    private CircleProgressBar progressBar;
    private RelativeLayout bottomLayout;
    /**
     * Guide dialog built once by showFlightGuideDialog and reused for later clicks.
     */
    private BeginnerGuideDialog guideDialog;

    /**
     * 弹框管理类
     */
    private SelectDialog.Builder selectDialogBuilder;

    /**
     * Pull to refresh always refreshes in pay-activity mode, unlike the retry from the error view
     * in onClick, which passes false.
     */
    private final PtrHandler pullRefreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            onLoadData(true);
        }
    };

    /**
     * Every reload goes through this handler: reloadOrderDetail and sendDelayedMessage post
     * message 0, which scrolls the page to the top and starts autoRefresh on the refresh layout,
     * and that refresh reaches pullRefreshHandler and so onLoadData(true). The message content is
     * not read; handleIntent also posts a delayed Runnable here.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(scrollView != null){
                scrollView.scrollTo(0, 0);
            }
            if(refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    };

    private long lastClickTime = 0L;

    /**
     * Reports the share outcome from ShareUtil as a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            showToastMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable e) {
            showToastMessage("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            showToastMessage("分享取消");
        }
    };

    /**
     * The no-seat confirmation in onPayClick appears only on the first pay click; after that the
     * pay button pays directly.
     */
    boolean isFirstHint = true;
    /**
     * Current countdown task, cancelled together with the timer in startCountdown and onDestroy.
     */
    TimerTask task = null;
    /**
     * Lets the countdown reach its expiry reload at most once for the life of this screen, even
     * when later renders start new timers.
     */
    boolean isFirst = true;
    private boolean statusChecked = false;

    /**
     * Runs delayed credit pay status queries: scheduleStatusQuery posts what 1 with the callback
     * in obj, and the query sends payType's code, so payType has to be set before a query is
     * scheduled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ZTCallbackBase callback = (ZTCallbackBase) msg.obj;
                BaseService.getInstance().queryCreditPayStatus(payType.getCode(), callback);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t6_order_detail);
        trainApi = orderController = JsTrainApi.getInstance();
        initTitleBar();
        initViews();
        // loadData runs after initTitleBar and initViews because the refresh callbacks it starts
        // render into those views and toggle the title bar's right button.
        loadData();
        addUmentEventWatch("ZLOD");
    }


    /**
     * Binds the views once. Several fields alias one view (hintText and hintText4, confirmSubView
     * and infoContainer, tripServiceLayout and layExtra), so either name changes the same widget.
     * Clicks on the bound views go to onClick, which switches on the view id.
     */
    private void initViews() {
        layoutInflater = LayoutInflater.from(context);
        refreshLayout = (PtrZTFrameLayout)findViewById(R.id.order_detail_fresh_view);
        refreshLayout.setPtrHandler(pullRefreshHandler);
        stateLayout = (StateLayout) findViewById(R.id.order_detail_state_layout);
        // The error view's clicks reach onClick as R.id.state_error, which shows the loading view
        // and refreshes without pay-activity mode.
        stateLayout.getErrorView().setOnClickListener(this);
        scrollView = (ScrollView)findViewById(R.id.order_detail_scroll_view);
        actionButton = (Button)findViewById(R.id.btnCommit);
        bottomLayout = (RelativeLayout)findViewById(R.id.layBottom);
        insuranceContainer = (LinearLayout)findViewById(R.id.lyServiceList);
        priceLayout = (LinearLayout)findViewById(R.id.layPrice);
        orderPriceText = (TextView)findViewById(R.id.txtOrderPrice);
        dialogShow2 = new SimpleDialogShow();
        // Made not cancelable; onClick closes the red packet dialog from its close icon or its
        // share text.
        dialogShow2.setCancelable(false);
        floatImage = (ImageView) findViewById(R.id.ivMonitorActivityFloat);
        stopStationsView = (UIStopStationsView)findViewById(R.id.stopStationsView);
        payPopup = (UIBottomPopupView) findViewById(R.id.payPop);
        resignPopup = (UIBottomPopupView) findViewById(R.id.resignPop);
        priceDetailPopup = (UIBottomPopupView) findViewById(R.id.price_detail_pop);
        titleText = (TextView)findViewById(R.id.txtContent);
        shortOrderNoText = (TextView)findViewById(R.id.txtShortOrderNo);
        descTextView = (TextView)findViewById(R.id.txtTicketEntrance);
        stampImage = (ImageView)findViewById(R.id.imgYinZhang);
        layTopMessage = (LinearLayout)findViewById(R.id.layTopMassage);
        hintText = hintText4 = (TextView)findViewById(R.id.txtTopMassage);
        priceText = (TextView)findViewById(R.id.txtRemark);
        seatText = (TextView)findViewById(R.id.txtSpeedRemark);
        actionLayout = (LinearLayout)findViewById(R.id.layHotel);
        bottomContainer = (LinearLayout)findViewById(R.id.layOrderProgress);
        orderProgressText = (TextView) findViewById(R.id.txtOrderProgress);
        bottomContainer.setOnClickListener(this);
        bottomBarContainer = (LinearLayout)findViewById(R.id.list_bottom_view);
        confirmSubView = infoContainer = (LinearLayout)findViewById(R.id.layTicketInfo);
        chatSceneLayout = (LinearLayout)findViewById(R.id.layChatScence);
        bottomLayout2 = (RelativeLayout) findViewById(R.id.rlayQuPiao);
        totalUpIcon = (IcoView)findViewById(R.id.ibtnTotalUp);

        actionButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        chatSceneLayout.setOnClickListener(this);
        floatImage.setOnClickListener(this);
        // These track and refund views are wired by id through AppViewUtil; their handlers sit in
        // onClick.
        AppViewUtil.setClickListener(this, R.id.order_detail_track_other_layout , this);
        AppViewUtil.setClickListener(this, R.id.order_detail_track_continue , this);
        AppViewUtil.setClickListener(this, R.id.order_detail_track_back , this);
        AppViewUtil.setClickListener(this, R.id.rlay_refund_access , this);

        adView = (AdCollectionView)findViewById(R.id.order_detail_ad);
        // Keeps the total-price arrow icon selected while the price detail popup is visible.
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean isVisible) {
                totalUpIcon.setSelect(isVisible);
            }
        });
        hintView = findViewById(R.id.reco_flight_ll);
        tripServiceLayout = layExtra = (LinearLayout) findViewById(R.id.layout_trip_service);
    }

    /**
     * Handles an intent delivered to this running screen. Only a data uri whose text contains
     * from=wxpay matters: it marks a WeChat pay return and, after 300 ms, dismisses the pay choice
     * dialog and reloads the order. Intents without data are ignored.
     */
    private void handleIntent(Intent intent)
    {
        try {
            Uri uri = intent.getData();
            if(uri == null)
            {
                return;
            }
            String data = uri.toString();
            if (data.contains("from=wxpay")) {
                // Clearing alipayOpened stops the next onResume from showing the pay choice dialog
                // over this result.
                alipayOpened = false;
                // handlePendingCandPay reads this after the reload finishes and moves on to the
                // pay success flow when the order can no longer be paid.
                hasWxPayResult = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(selectDialogBuilder != null){
                            selectDialogBuilder.setdismiss();
                        }
                        reloadOrderDetail();//重新拉取最新订单详情
                    }
                }, 300);

            }
        }catch (Exception e){
            // Any exception while reading the intent is only logged, so a malformed uri leaves the
            // screen as it was.
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Sets up the title bar with a cancel order button that starts hidden; renderOrderDetail shows
     * it only when order.canCancel() is true.
     */
    private void initTitleBar() {
        titleBar = initTitle("订单详情", "取消订单  ");
        titleBar.hidenRightButton();
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                // Returning true marks the back click as handled after handleBack has chosen where
                // to go.
                handleBack();
                return true;
            }
            @Override
            public void right(View v) {
                showCancelOrderDialog();
                addUmentEventWatch("ZLOD_tuigai");
            }
        });
        // Debug builds only: three taps on the title bar within 500 ms open a dialog that copies
        // the order number or opens the pay success page.
        if (ZTDebugUtils.isDebugMode()) {
            titleBar.setOnClickListener(new View.OnClickListener() {
                //500ms内连续点击3次，弹出订单号操作框
                long[] clickTimes = new long[3];
                @Override
                public void onClick(View v) {
                    // clickTimes keeps the uptime of the last three taps, oldest first: shift
                    // left, store the newest, and go on only when the oldest is no more than 500
                    // ms old. Taps at 1000, 1200 and 1400 ms pass because 1000 is not below 1400 -
                    // 500 = 900; with the first tap at 800 the check returns early.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    if (clickTimes[0] < SystemClock.uptimeMillis() - 500) return;
                    String orderNo = "";
                    if (order != null) {
                        orderNo = order.getSequence_no();
                    }
                    // Before the first successful refresh, or for an order without a sequence
                    // number, there is nothing to copy and only a toast appears.
                    if (TextUtils.isEmpty(orderNo)) {
                        CommonUtil.showToast("未生成订单号...");
                    } else {
                    final String finalOrderNo = orderNo;
                    OnSelectDialogListener dialogListener = new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean selected) {
                            // selected true copies the number to the clipboard with an empty
                            // label; false opens the pay success recommend page for the current
                            // order.
                            if (selected) {
                                if (context != null) {
                                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cm.setPrimaryClip(ClipData.newPlainText("", finalOrderNo));
                                    CommonUtil.showToast("已复制");
                                }
                            } else {
                                TrainPageNavigator.openPaySuccessRecommend(OrderDetailActivity.this, order);
                            }
                        }
                    };
                    String descText = "复制单号";
                    BaseBusinessUtil.selectDialog(OrderDetailActivity.this, dialogListener, "温馨提示", orderNo, "跳支付完成页", descText, true);
                    }
                }
            });
        }
    }

    /**
     * 加载订单详情页的机票推荐
     */
    private void loadFlightRecommend() {
        if (order == null) {
            return;
        }
        JsTrainApi.getInstance().getFlightRecommondForDetail(order.getSequence_no(), order.getOrderNumber(), "detail", new ZTCallbackBase() {
            @Override
            public void onSuccess(Object result) {
                onRecommendLoaded((FlightRecommendForDetail) result);
            }

            public void onRecommendLoaded(FlightRecommendForDetail detail) {
                if (detail != null) {
                    addUmentEventWatch("HCDD_hj_jk_show");
                    flightRecommend = detail;
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setOnClickListener(OrderDetailActivity.this);
                    showFlightRecommend(detail);
                } else {
                    hintView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(TZError error) {
                hintView.setVisibility(View.GONE);
            }
        });
    }


    private void showFlightRecommend(FlightRecommendForDetail model) {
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
        view.setMinimumWidth(1073741824);
        view.setMinimumHeight(1073741824);
        bindDescView(view, descDto);
        Dialog dialog = new Dialog(this, R.style.Common_Dialog){
            @Override
            public boolean onTouchEvent(MotionEvent motionEvent) {
                if (PatchDispatcher.getPatch(5150, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(5150, 1).dispatch(1, new Object[]{motionEvent}, this);
                }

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
        this.dialog = dialog;
    }


    /**
     * Picks the initial order and starts the first refresh. Script data wins over the intent, and
     * its opten_activity_type sets activityType. With an order, its status is recorded and the
     * refresh runs in pay-activity mode only for activityType 29572 or 29573; without one the
     * loading view is shown and the refresh runs in normal mode.
     */
    private void loadData() {
        if (PatchDispatcher.getPatch(5101, 10) != null) {
            PatchDispatcher.getPatch(5101, 10).dispatch(10, new Object[0], this);
            return;
        }

        if (null != scriptData && scriptData.length() > 0) {
            order = JsonUtil.toObject(scriptData, Order.class);
            // An order whose sequence number is empty counts as no order, so the screen waits for
            // the refresh instead of rendering it.
            if (order != null && StringUtil.strIsEmpty(order.getSequence_no())) {
                order = null;
            }
            activityType = scriptData.optInt("opten_activity_type");
        } else {
            order = (Order) getIntent().getSerializableExtra("Order");
            activityType = getIntent().getIntExtra("opten_activity_type", 0);
        }
        // TransferDataSource receives the order even when it is null.
        TransferDataSource.updateOrder(order);
        // Delay in milliseconds used before reloads after an unfinished pay result; 1500 when the
        // config has no refresh_delay.
        lastRefreshTime = ZTConfig.getLong("refresh_delay", 1500);

        if (order != null) {
            orderStatus = order.getStatus();
            onLoadData(activityType == 29572 || activityType == 29573);
        } else {
            stateLayout.showLoadingView();
            onLoadData(false);
        }
        // Parsed on every load; the red packet features run only when this gives a non-null model.
        activityModel = JsonTools.getBean(ZTConfig.getString("monitorActivity"), ActivityModel.class);
        // Does nothing when there is no order yet; handleOrderResult calls it again once the first
        // order arrives.
        loadTransferInfo();
    }


    /**
     * Looks up the transfer journey bound to this order's sequence number and, when it has at
     * least two legs, shows a banner from the first leg's departure to the last leg's arrival that
     * opens the transfer detail through Bus. Legs A to B and B to C give the text "A — C"; a
     * single leg or no journey leaves the banner as it was.
     */
    private void loadTransferInfo() {
        if (PatchDispatcher.getPatch(5101, 11) != null) {
            PatchDispatcher.getPatch(5101, 11).dispatch(11, new Object[0], this);
            return;
        }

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

                        // Reads order at click time, so the banner opens whatever order the latest
                        // refresh stored.
                        Bus.callData(context, "mainbushost/showTransferDetail", order.getSequence_no(), null);
                    }
                });
            }
        });
    }


    /**
     * Picks up returns from outside apps. alipayOpened, set when a web pay page was opened, brings
     * up the pay choice dialog; alipayOpened2, set by requestSignPay just before it launched the
     * sign link, schedules a credit pay status query after queryCreditPayStatusDelay milliseconds,
     * 1000 by default. Each flag is cleared before use, so its action runs once per return.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(5101, 12) != null) {
            PatchDispatcher.getPatch(5101, 12).dispatch(12, new Object[0], this);
            return;
        }

        super.onResume();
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

                // A true return value means the sign step is done: pay info is requested without a
                // progress dialog and the sign dialog moves to its success state. Anything else
                // puts the dialog back to waiting, reopens it with the skip-sign button visible
                // and shows a toast.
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
            // remoteFlag 1 makes scheduleStatusQuery show the querying state in the sign dialog
            // instead of a progress dialog.
            scheduleStatusQuery(1, ZTConfig.getLong("queryCreditPayStatusDelay", 1000), queryCreditPayStatusCallback);
        }
    }


    /**
     * Closes any progress dialog, then asks whether the payment went through. The left choice runs
     * checkOrderStatus, a pay-activity refresh with its own progress dialog; the other choice
     * closes dialogs and reloads through handler.
     */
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
                    PatchDispatcher.getPatch(5104, 1).dispatch(1, new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                if (isLeft) {
                    checkOrderStatus();
                } else {
                    dissmissDialog();
                    reloadOrderDetail();
                }
            }
        }, "支付提示", "支持支付宝、银行卡等多种支付方式，请根据情况选择", "支付出现问题", "支付完成", false);
    }

    private boolean alipayOpened2;

    /**
     * Request id of the latest refresh started by onLoadData; onDestroy breaks that callback.
     * Refreshes started by checkOrderStatus are not recorded here.
     */
    private long lastActionTime;


    /**
     * Refreshes the order through orderController.refreshOrder with isPayActivity passed through.
     * On success a returned order replaces order, goes to TransferDataSource and the JS context,
     * and renderOrderDetail redraws the screen; recommendations, the membership entry, a pending
     * pay result and the marketing dialog follow. On error the content stays if an order is
     * already shown, and codes -98 and 2301 leave the screen or retry.
     */
    public void onLoadData(boolean isPayActivity) {

        if (PatchDispatcher.getPatch(5101, 14) != null) {
            PatchDispatcher.getPatch(5101, 14).dispatch(14, new Object[]{new Byte(isPayActivity ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (order != null) {
            // Remembers the status before the request; canShowTrack compares the refreshed status
            // with it.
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

                // Runs for an empty result too, so a null order ends the pull animation and shows
                // the content view without rendering anything new.
                refreshLayout.refreshComplete();
                stateLayout.showContentView();

                if (value != null) {
                    // When the screen started without an order, loadTransferInfo skipped its
                    // lookup in loadData, so it runs now that the first order is here.
                    if (null == order) {
                        order = value;
                        loadTransferInfo();
                    } else {
                        order = value;
                    }
                    TransferDataSource.updateOrder(order);
                    // Stores the order in the JS context under "order" before rendering, so later
                    // API calls see the fresh order.
                    orderController.setJsContext("order", order);
                    renderOrderDetail();
                    // The status-0 recommendation requests run at most once each, guarded by
                    // flightRecoChecked and insuranceChecked, which the load methods set.
                    if (canShowTrack(order)) {
                        if (!flightRecoChecked) {
                            loadRecommend(order);
                        }
                        if (!insuranceChecked) {
                            loadHotelRecommend(order);
                        }
                    }

                    // The experience entry can show only in membership version B, and
                    // renderExpEntry then also needs getIsShowVipPoint() == 1 and a non-null vip
                    // info.
                    if (ZTConfig.isMembershipVersionB()) {
                        renderExpEntry(value.getIsShowVipPoint() == 1, value.getVipInfo());
                    } else {
                        findViewById(R.id.exp_ll).setVisibility(View.GONE);
                    }

                    // A pending pay result takes priority: when handlePendingCandPay schedules
                    // continueAfterPay, the marketing dialog is skipped for this refresh.
                    if (!handlePendingCandPay()) {
                        if (null != value.getToast()) {
                            // The pref holds comma-separated order numbers that already showed the
                            // dialog, so it appears at most once per order number.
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

                    // Independent of canShowTrack, the recommendation is requested again on this
                    // refresh unless the saved flight_grab_cancel_count is exactly 3.
                    if (isGrabCancelAllowed()) {
                        loadRecommend(order);
                    }
                }
                // Runs after every successful callback, even when no order came back, reloading
                // train and trainQuery from the transfer map.
                loadTransferData();
            }

            @Override
            public void onError(TZError error) {

                if (PatchDispatcher.getPatch(5105, 2) != null) {
                    PatchDispatcher.getPatch(5105, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // Hides the flight recommendation entry on any refresh error.
                super.onError(error);
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                refreshLayout.refreshComplete();

                // An order already on screen stays visible after a failed refresh; the error view
                // with its retry click appears only when nothing has been loaded.
                if (order != null) {
                    stateLayout.showContentView();
                } else {
                    stateLayout.showErrorView();
                }

                // Code -98 unbinds the order from the transfer data, leaves the screen through
                // handleBack and tells the order list to update; code 2301 schedules a reload,
                // which runs another refresh. Other codes only end the refresh.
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

                // Closes any progress dialog once the refresh callback finishes, which also ends
                // the one shown by alipayResult before its delayed reload.
                super.onFinish();
                dissmissDialog();
            }
        };

        // The returned request id is kept so onDestroy can break this callback.
        lastActionTime = orderController.refreshOrder(order, isPayActivity, refreshOrderCallback);
    }


    /**
     * True unless the saved count is exactly 3: a missing pref gives 0 and true, and a count of 4
     * also gives true.
     */
    private boolean isGrabCancelAllowed() {
        if (PatchDispatcher.getPatch(5101, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 15).dispatch(15, new Object[0], this);
        }

        return ZTSharePrefs.getInstance().getInt("flight_grab_cancel_count", 0) != 3;
    }


    /**
     * Consumes the pending pay result flag. When the refreshed order can no longer be paid,
     * continueAfterPay runs after 800 ms and the method returns true; otherwise the flag is still
     * cleared and it returns false. order is non-null here because handleOrderResult assigns it
     * just before the call.
     */
    private boolean handlePendingCandPay() {
        if (PatchDispatcher.getPatch(5101, 16) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 16).dispatch(16, new Object[0], this);
        }

        boolean result = false;
        if (hasWxPayResult) {
            hasWxPayResult = false;
            if (!order.candPay()) {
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


    /**
     * Appends this order's number to the comma list and saves it under trainMarketingDialogShow.
     * Example: "a,b,c," plus d gives "a,b,c,d,", which splits into four numbers; if four exceeds
     * TRAIN_MARKETING_DIALOG_SHOW_MAX_COUNT, the saved text becomes "b,c,d,".
     */
    private void saveMarketingDialogShown(String shownStr, Order value) {

        if (PatchDispatcher.getPatch(5101, 17) != null) {
            PatchDispatcher.getPatch(5101, 17).dispatch(17, new Object[]{shownStr, value}, this);
            return;
        }

        shownStr += value.getOrderNumber() + ",";
        // String.split drops trailing empty strings, so the final comma does not add an element to
        // the count.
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


    /**
     * Shows the dialog when nothing was saved yet or when the saved text does not contain this
     * order number.
     */
    private boolean shouldShowMarketingDialog(String shownStr, Order value) {
        if (PatchDispatcher.getPatch(5101, 18) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 18).dispatch(18, new Object[]{shownStr, value}, this);
        }

        return !(!TextUtils.isEmpty(shownStr) && shownStr.contains(value.getOrderNumber()));

    }


    /**
     * States of the credit pay sign dialog. updateSignStatus has branches only for SIGNWATING,
     * SIGNING, SIGNSTATUSQUERY and SIGNSUCCESS; passing another value leaves the dialog views
     * unchanged.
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

    /**
     * Same view as hintText4; renderOrderDetail writes the top message or the rest-time notice
     * into it.
     */
    private TextView hintText;

    /**
     * Container for the per-train ticket views; same view as infoContainer.
     */
    private LinearLayout confirmSubView;

    private LinearLayout detailContainer;

    /**
     * Same JsTrainApi instance as orderController; the ticket actions set the JS context through
     * this name.
     */
    private JsTrainApi trainApi;

    private String orderNumber;

    private String orderFrom;


    /**
     * Shows the membership experience entry only when showEntry is true and a response exists,
     * otherwise hides it. The icon, title and description are each set only when non-empty, so an
     * empty field keeps whatever its view held before. A tap opens the member page through
     * CRNUtil.
     */
    private void renderExpEntry(boolean showEntry, UserPaySucExpValueInfoResponse expResp) {
        // a loaded hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(5101, 19) != null) {
            PatchDispatcher.getPatch(5101, 19)
                    .dispatch(19, new Object[]{new Byte(showEntry ? (byte) 1 : (byte) 0), expResp}, this);
            return;
        }
        View entryBtn = findViewById(R.id.exp_ll);
        if ((showEntry) && (expResp != null)) {
            entryBtn.setVisibility(View.VISIBLE);
            if (StringUtil.strIsNotEmpty(expResp.getIcon())) {
                ImageView expIcon = (ImageView) findViewById(R.id.exp_icon);
                ImageLoader.getInstance(this).display(expIcon, expResp.getIcon());
            }
            if (StringUtil.strIsNotEmpty(expResp.getTitle())) {
                TextView expTitle = (TextView) findViewById(R.id.exp_title);
                expTitle.setText(Html.fromHtml(expResp.getTitle()));
            }
            if (StringUtil.strIsNotEmpty(expResp.getDesc())) {
                TextView expSubTitle = (TextView) findViewById(R.id.exp_sub_title);
                expSubTitle.setText(Html.fromHtml(expResp.getDesc()));
            }
            entryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(5107, 1) != null) {
                        PatchDispatcher.getPatch(5107, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    CRNUtil.switchCRNPage(OrderDetailActivity.this.context,
                            "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember",
                            null);
                    OrderDetailActivity.this.addUmentEventWatch("OD_hy");
                }
            });
        } else {
            entryBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Requests the hotel recommendation for the order. The guard flag is set before the request,
     * so even a failed request is not repeated on later refreshes, and a failure leaves the hotel
     * section as it is.
     */
    private void loadHotelRecommend(Order order) {
        if (PatchDispatcher.getPatch(5101, 20) != null) {
            PatchDispatcher.getPatch(5101, 20).dispatch(20, new Object[]{order}, this);
            return;
        }
        insuranceChecked = true;
        JsTrainApi.getInstance().getHotelRecommend(order, (DGOrderDetailModel) null, new ZTCallbackBase<OrderHotelRecommend>() {
            public void onSuccess(OrderHotelRecommend result) {
                handleHotelRecommend(result);
            }

            public void onError(TZError errError) {
                if (PatchDispatcher.getPatch(5108, 1) != null) {
                    PatchDispatcher.getPatch(5108, 1).dispatch(1, new Object[]{errError}, this);
                }
            }

            public void handleHotelRecommend(OrderHotelRecommend recommend) {
                if (PatchDispatcher.getPatch(5108, 2) != null) {
                    PatchDispatcher.getPatch(5108, 2).dispatch(2, new Object[]{recommend}, this);
                    return;
                }
                super.onSuccess(recommend);
                if (recommend != null) {
                    // Stored before refreshHotelRecommend because that method reads this field,
                    // and renderOrderDetail calls it too.
                    hotelRecommend = recommend;
                    refreshHotelRecommend();
                }
            }
        });
    }


    /**
     * Redraws the whole detail from order, which must be non-null. It toggles the banners and
     * remarks, rebuilds the ticket group views with their adapters, the insurance list and the
     * bottom bars, and for a payable order sets the pay button text, rebuilds the pay popup,
     * restarts the countdown and recomputes the total. It runs after each successful refresh,
     * status check and resign confirmation.
     */
    private void renderOrderDetail() {
        if (PatchDispatcher.getPatch(5101, 21) != null) {
            PatchDispatcher.getPatch(5101, 21).dispatch(21, new Object[0], this);
            return;
        }
        if (adView != null) {
            // renderView runs only when the block turns visible, so repeated renders do not redraw
            // a block that is already showing.
            if (order.getStatus() == 0 && order.zxFlag()) {
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                    adView.renderView(OrderDetailActivity.this);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        // hasPendingDialog only ever goes from false to true here; showStampAnimation reads it
        // later.
        if (order.getStatus() == 2
                || order.getStatus() == 3) {
            hasPendingDialog = true;
        }


        // The track area is hidden for any status other than 0; for status 0 it stays as it was
        // until showRecommend makes it visible.
        if (order.getStatus() != 0) {
            AppViewUtil.setVisibility(this, R.id.layOrderTrack, View.GONE);
        }

        if (order.canCancel()) {
            titleBar.showRightButton();
        } else {
            titleBar.hidenRightButton();
        }


        // Without a top message, the rest-time notice appears in the warm colour when the constant
        // is non-empty and BusinessUtil.isSleepTime() is true; a top message from the order always
        // takes the slot and uses gray.
        if (TextUtils.isEmpty(order.getTopMessage())) {
            layTopMessage.setVisibility(View.GONE);
            String desc = ZTConstant.REST_TIME_ORDER_DETAIL_DESC;
            if(!TextUtils.isEmpty(desc) && BusinessUtil.isSleepTime()) {
                layTopMessage.setVisibility(View.VISIBLE);
                hintText.setText(desc);
                hintText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.warm_txt, null));
            }
        } else {
            layTopMessage.setVisibility(View.VISIBLE);
            hintText.setText(order.getTopMessage());
            hintText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_3, null));
        }

        // Remark and bottom remark are HTML from the order and hide when empty.
        if (TextUtils.isEmpty(order.getRemark())) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(Html.fromHtml(order.getRemark()));
        }

        if (TextUtils.isEmpty(order.getBottomRemark())) {
            seatText.setVisibility(View.GONE);
        } else {
            seatText.setVisibility(View.VISIBLE);
            seatText.setText(Html.fromHtml(order.getBottomRemark()));
        }


        if (TextUtils.isEmpty(order.getOrder_progress())) {
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            orderProgressText.setText(order.getOrder_progress());
        }

        // Trip services, the festival banner, the chat entry and the hotel section are refreshed
        // from the new order on each render.
        showTripServices();

        //订单详情节日营销
        renderFestivalBanner(order);

        if (TextUtils.isEmpty(order.getChatScenceUrl())) {
            chatSceneLayout.setVisibility(View.GONE);
        } else {
            chatSceneLayout.setVisibility(View.VISIBLE);
        }

        refreshHotelRecommend();


        if (order.getTickets() != null && order.getTickets().size() > 0) {
            String orderNo = order.getTickets().get(0).getSequence_no();
            if (StringUtil.strIsEmpty(orderNo)) {
                bottomLayout2.setVisibility(View.GONE);
            } else {
                bottomLayout2.setVisibility(View.GONE);
                shortOrderNoText.setText(orderNo);
            }
        }

        if (!TextUtils.isEmpty(order.getEntrance())) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(order.getEntrance());
        } else {
            descTextView.setVisibility(View.GONE);
        }


        // Old ticket views are removed only when the new order yields at least one ticket group;
        // one view per group is then added below.
        ticketGroups = groupTicketsByTrain();
        if (ticketGroups.size() > 0) {
            confirmSubView.removeAllViews();
        }

        if (isPaying && order.getStatus() == 0) {
            isPaying = false;
            showStampAnimation();

        }

        // The red packet float needs the monitor share flag, status 0 and a loaded activityModel.
        if (order.monitorShareFlag() && order.getStatus() == 0 && activityModel != null) {
            floatImage.setVisibility(View.VISIBLE);

        } else {
            floatImage.setVisibility(View.GONE);
        }

        // Tickets in a group share train code, departure date and destination, so the header
        // fields come from the group's first ticket.
        for (int i = 0; i < ticketGroups.size(); i++) {
            final ArrayList<Ticket> tickets = ticketGroups.get(i);
            View view = layoutInflater.inflate(R.layout.layout_t6_order_detail_item, null);
            TextView textStartStation = (TextView) view.findViewById(R.id.txtStartStation);
            TextView textDesStation = (TextView) view.findViewById(R.id.txtDesStation);
            TextView textStartTime = (TextView) view.findViewById(R.id.txtStartTime);
            TextView textDepatureTimeRemind = (TextView) view.findViewById(R.id.txtDepartureTimeRemind);
            TextView textDesTime = (TextView) view.findViewById(R.id.txtDesTime);
            TextView textTrainNo = (TextView) view.findViewById(R.id.txtTrainNo);
            TextView textDate = (TextView) view.findViewById(R.id.txtDate);
            TextView textTime = (TextView) view.findViewById(R.id.txtTime);
            TextView textReturnDesc = (TextView) view.findViewById(R.id.txtReturnDesc);
            RelativeLayout rlayTimer = (RelativeLayout) view.findViewById(R.id.rlTimer);
            RelativeLayout rlayInsuranceInfo = (RelativeLayout) view.findViewById(R.id.rlayInsuranceInfo);
            TextView txtInsuranceInfoTitle = (TextView) view.findViewById(R.id.txtInsuranceInfoTitle);
            TextView txtInsuranceInfoNum = (TextView) view.findViewById(R.id.txtInsuranceInfoNum);
            TextView txtInsuranceInfoSubTitle = (TextView) view.findViewById(R.id.txtInsuranceInfoSubTitle);
            // The fast pass tag depends on the whole order, so every group shows the same state.
            if (order.canFastPass()){
                AppViewUtil.setVisibility(view,R.id.train_fast_pass_tag,View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(view,R.id.train_fast_pass_tag,View.GONE);
            }
            // The insurance info row belongs to the order rather than the group and repeats in
            // every group; its click is handled in onClick.
            rlayInsuranceInfo.setOnClickListener(this);

            if (order.getInsuranceInfo() == null) {
                rlayInsuranceInfo.setVisibility(View.GONE);
            } else {
                rlayInsuranceInfo.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(order.getInsuranceInfo().getInsuranceName())) {
                    txtInsuranceInfoTitle.setText(Html.fromHtml(order.getInsuranceInfo().getInsuranceName()));
                }
                txtInsuranceInfoNum.setText(order.getInsuranceInfo().getInsuranceDesc());
                txtInsuranceInfoSubTitle.setText(order.getInsuranceInfo().getInsuranceState());

            }

            UIScrollViewNestListView listView = (UIScrollViewNestListView) view.findViewById(R.id.listViewTicket);
            final Ticket firstTicket = tickets.get(0);
            // The ticket number and entrance block hides only when both the first ticket's
            // sequence number and its flat message are empty.
            if(TextUtils.isEmpty(firstTicket.getSequence_no()) && TextUtils.isEmpty(firstTicket.getFlat_msg())){
                AppViewUtil.setVisibility(view, R.id.lay_ticket_entrance, View.GONE);
            }else{
                AppViewUtil.setVisibility(view, R.id.lay_ticket_entrance, View.VISIBLE);
                AppViewUtil.setText(view, R.id.tv_ticket_no, String.format("取票号：%s", firstTicket.getSequence_no()));
                AppViewUtil.setText(view, R.id.tv_entrance, firstTicket.getFlat_msg());
            }
            textStartStation.setText(firstTicket.getTrain().getFrom_name());
            textDesStation.setText(firstTicket.getTrain().getTo_name());
            textStartTime.setText(firstTicket.getTrain().getDeparture_time());
            textDesTime.setText(firstTicket.getTrain().getArrival_time());
            textTrainNo.setText(firstTicket.getTrain().getCode());
            textDate.setText(firstTicket.getTrain().getDeparture_date());
            textTime.setText(DateUtil.getWeek(firstTicket.getTrain().getDeparture_date()));
            // Opens the refund and change rules page; integral-pay orders get the type=jf page and
            // others the type=zl page.
            textReturnDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5109, 1) != null) {
                        PatchDispatcher.getPatch(5109, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (order.isIntegralPay()) {
                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                    } else {
                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                    }
                }
            });

            // Tapping the time area loads the stop stations of this group's train into
            // stopStationsView.
            rlayTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5110, 1) != null) {
                        PatchDispatcher.getPatch(5110, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    loadStopStations(firstTicket.getTrain());
                }
            });

            if (TextUtils.isEmpty(firstTicket.getDeparture_time_remind())) {
                textDepatureTimeRemind.setVisibility(View.GONE);
            } else {
                textDepatureTimeRemind.setVisibility(View.VISIBLE);
                textDepatureTimeRemind.setText(firstTicket.getDeparture_time_remind());
            }
            // The group index i is handed to the adapter and returns as groupPosition in its
            // callbacks.
            TicketAdapter adapter = new TicketAdapter(this, i, order, tickets);
            listView.setAdapter(adapter);
            adapter.setListener(new TicketAdapter.TicketActionListener() {
                @Override
                public void onReturnClick(View v, Ticket ticket, int groupPosition, int childPosition) {
                    if (PatchDispatcher.getPatch(5111, 1) != null) {
                        PatchDispatcher.getPatch(5111, 1)
                                .dispatch(1, new Object[]{v, ticket, new Integer(groupPosition), new Integer(childPosition)}, this);
                        return;
                    }
                    // Each ticket action first stores the ticket in the JS context so the API call
                    // that follows can read it.
                    trainApi.setJsContext("ticket", ticket);
                    // A non-refundable ticket shows its own tip, or a default text when it has
                    // none, with a second choice that opens the rules page.
                    if (ticket.isRefundable()) {
                        refundTicket(ticket);
                    } else {
                        String text = ticket.getUnrefundableTip();
                        if (TextUtils.isEmpty(text)) {
                            text = "这张票暂时不能退哦~";
                        }

                        BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean positive) {
                                if (PatchDispatcher.getPatch(5112, 1) != null) {
                                    PatchDispatcher.getPatch(5112, 1)
                                            .dispatch(1, new Object[]{new Byte(positive ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                if (positive) {
                                    if (order.isIntegralPay()) {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                                    } else {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                                    }
                                }
                            }
                        }, "温馨提示", text, "知道了", "退改说明");
                    }
                    addUmentEventWatch("ZLOD_tp");
                }

                @Override
                public void onResignClick(View v, Ticket ticket, int groupPosition, int childPosition) {
                    if (PatchDispatcher.getPatch(5111, 2) != null) {
                        PatchDispatcher.getPatch(5111, 2)
                                .dispatch(2, new Object[]{v, ticket, new Integer(groupPosition), new Integer(childPosition)}, this);
                        return;
                    }
                    trainApi.setJsContext("ticket", ticket);
                    // childPosition is passed on as startResign's busiType argument.
                    if (ticket.isResignable()) {
                        startResign(groupPosition, childPosition);
                    } else {
                        String text = ticket.getUnresignableTip();
                        if (TextUtils.isEmpty(text)) {
                            text = "这张票暂时不能改签哦~";
                        }

                        BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean positive) {
                                if (PatchDispatcher.getPatch(5113, 1) != null) {
                                    PatchDispatcher.getPatch(5113, 1)
                                            .dispatch(1, new Object[]{new Byte(positive ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }

                                if (positive) {
                                    if (order.isIntegralPay()) {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                                    } else {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                                    }
                                }
                            }
                        }, "温馨提示", text, "知道了", "退改说明");
                    }
                    addUmentEventWatch("ZLOD_change");
                }

                @Override
                public void onRobDetailClick(View v, Ticket ticket) {
                    if (PatchDispatcher.getPatch(5111, 3) != null) {
                        PatchDispatcher.getPatch(5111, 3).dispatch(3, new Object[]{v, ticket}, this);
                        return;
                    }
                    // Opens the grab order attached to this ticket's reschedule when it has one.
                    trainApi.setJsContext("ticket", ticket);
                    openResignGrabOrder(ticket);
                }

                @Override
                public void onShareClick(View v, Ticket ticket) {
                    if (PatchDispatcher.getPatch(5111, 4) != null) {
                        PatchDispatcher.getPatch(5111, 4).dispatch(4, new Object[]{v, ticket}, this);
                        return;
                    }
                    trainApi.setJsContext("ticket", ticket);
                    shareTicket(ticket);
                    addUmentEventWatch("ZLOD_share");
                }
            });
            // Asks asynchronously whether this group needs the resign reminder and fills the
            // group's yellow message view when the answer arrives.
            loadResignMessage(tickets, (TextView) view.findViewById(R.id.ticket_yellow_msg));
            confirmSubView.addView(view);
        }

        // Insurance selections are rebuilt before the pay bar so updateTotalPrice below counts the
        // current set.
        showSaleInsurance();
        if (order.canPay()) {
            bottomLayout.setVisibility(View.VISIBLE);
            // The button text follows the same test onPayClick uses: when canPayNow is true the
            // button pays, with a points text for integral pay; otherwise it confirms a resign
            // through changeOrder.
            if (canPayNow() && order.isIntegralPay()) {
                actionButton.setText("积分支付");
            } else if (canPayNow()) {
                actionButton.setText("立即支付");
            } else {
                actionButton.setText("确认改签");
            }
            titleText.setVisibility(View.VISIBLE);
            // For a payable order the pay popup content, countdown and total are rebuilt on every
            // render.
            initPayPopup();
            startCountdown();
            updateTotalPrice();
        } else {
            bottomLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }

        // Bottom bars and the refund entry are refreshed last, from the same order.
        showBottomBars();
        refreshRefundAccess();
    }


    /**
     * Uses only the first common scene. The banner shows when that scene has an icon and is
     * clickable only when it also has a jump url; a show event is recorded each time it is
     * rendered visible.
     */
    private void renderFestivalBanner(Order order) {
        if (PatchDispatcher.getPatch(5101, 22) != null) {
            PatchDispatcher.getPatch(5101, 22).dispatch(22, new Object[]{order}, this);
            return;
        }
        final ImageView marketBanner = (ImageView) findViewById(R.id.iv_t6_train_festival_marketing);
        if (!PubFun.isEmpty(order.getCommonScenes())) {
            final CommonScene scene = order.getCommonScenes().get(0);
            if (!TextUtils.isEmpty(scene.getIcon())) {
                ImageLoader.getInstance(OrderDetailActivity.this).display(marketBanner, scene.getIcon());
                if (!TextUtils.isEmpty(scene.getJumpUrl())) {
                    marketBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5114, 1) != null) {
                                PatchDispatcher.getPatch(5114, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            UmengEventUtil.addUmentEventWatch(OrderDetailActivity.this, "ZSCP_banner_click");
                            WebDataModel model = new WebDataModel("", scene.getJumpUrl());
                            TrainPageNavigator.openWebPageModel(OrderDetailActivity.this.context, model);
                        }
                    });
                }
                marketBanner.setVisibility(View.VISIBLE);
                UmengEventUtil.addUmentEventWatch(OrderDetailActivity.this, "ZSCP_banner_show");
            } else {
                marketBanner.setVisibility(View.GONE);
            }
        } else {
            marketBanner.setVisibility(View.GONE);
        }
    }

    private LinearLayout bottomTagLayout;

    private LinearLayout tripServiceLayout;

    private TextView txtCountdown;

    private String OrderID;


    /**
     * Shows the trip services of the order, sorted
     */
    private void showTripServices() {
        if (PatchDispatcher.getPatch(5101, 23) != null) {
            PatchDispatcher.getPatch(5101, 23).dispatch(23, new Object[0], this);
        } else if (order != null && !PubFun.isEmpty(order.getSmartTravelModules())) {
            tripServiceLayout.setVisibility(View.VISIBLE);
            LinearLayout serviceContainer = (LinearLayout) findViewById(R.id.ll_trip_service_container);
            serviceContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            List<TravelModule> travelModules = order.getSmartTravelModules();
            Collections.sort(travelModules);
            for (TravelModule module : travelModules) {
                addTripServiceItem(serviceContainer, inflater, module);
            }
        } else {
            tripServiceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Adds one service tile. Weight 1 on each tile splits the row width evenly, so three modules
     * get a third each. A click switches on the module type: stationScreen, reservation and
     * stationMap open their pages, and any other type does nothing.
     */
    private void addTripServiceItem(LinearLayout serviceContainer, LayoutInflater inflater, final TravelModule module) {
        if (PatchDispatcher.getPatch(5101, 24) != null) {
            PatchDispatcher.getPatch(5101, 24).dispatch(24, new Object[]{serviceContainer, inflater, module}, this);
        } else {
            View itemView = inflater.inflate(R.layout.item_trip_service, serviceContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.weight = 1.0F;
            itemView.setLayoutParams(layoutParams);
            TextView txtLabel = (TextView) itemView.findViewById(R.id.tv_service_label);
            ImageView imgIcon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            ImageLoader.getInstance(this).display(imgIcon, module.getIcon());
            txtLabel.setText(module.getTitle());
            serviceContainer.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5116, 1) != null) {
                        PatchDispatcher.getPatch(5116, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        switch (module.getType()) {
                            case "stationScreen":
                                addUmentEventWatch("ZLOD_CZDP_click");
                                openStationScreen();
                                break;
                            case "reservation":
                                addUmentEventWatch("ZLOD_GTDC_click");
                                openTrainRoute();
                                break;
                            case "stationMap":
                                addUmentEventWatch("ZLOD_CZDT_click");
                                openStationMap();
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }
    }


    /**
     * Opens the grab order detail only for a ticket with a non-empty reschedule grab order number.
     */
    private void openResignGrabOrder(Ticket ticket) {
        if (PatchDispatcher.getPatch(5101, 25) != null) {
            PatchDispatcher.getPatch(5101, 25).dispatch(25, new Object[]{ticket}, this);
        } else if (ticket != null && StringUtil.strIsNotEmpty(ticket.getReScheduleGrabOrderNo())) {
            TrainPageNavigator.openRobDetail(this, ticket.getReScheduleGrabOrderNo());
        }
    }


    /**
     * Asks whether the resign message has to be shown for the tickets and shows it in the given view
     */
    private void loadResignMessage(List<Ticket> tickets, final TextView txtResignMsg) {
        if (PatchDispatcher.getPatch(5101, 26) != null) {
            PatchDispatcher.getPatch(5101, 26).dispatch(26, new Object[]{tickets, txtResignMsg}, this);
        } else {
            // Shows the resign reminder when the API answers isNeedShowResignMsg true. The text
            // comes from the zl_resign_remind_msg config with a string resource as default; an
            // empty text, a false answer, a missing key (JSONException) or a request error all
            // hide the view.
            JsTrainApi.getInstance().isNeedShowResignMsg(tickets, new ZTCallbackBase<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (PatchDispatcher.getPatch(5117, 1) != null) {
                        PatchDispatcher.getPatch(5117, 1).dispatch(1, new Object[]{result}, this);
                    } else {
                        super.onSuccess(result);
                        try {
                            if (result.getBoolean("isNeedShowResignMsg")) {
                                String resignMsg = ZTConfig.getString("zl_resign_remind_msg",
                                        getResources().getString(R.string.zl_order_detail_resign_msg));
                                if (StringUtil.strIsNotEmpty(resignMsg)) {
                                    txtResignMsg.setVisibility(View.VISIBLE);
                                    txtResignMsg.setText(Html.fromHtml(resignMsg));
                                } else {
                                    txtResignMsg.setVisibility(View.GONE);
                                }
                            } else {
                                txtResignMsg.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            txtResignMsg.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5117, 2) != null) {
                        PatchDispatcher.getPatch(5117, 2).dispatch(2, new Object[]{error}, this);
                    } else {
                        txtResignMsg.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Shows the hotel or zone recommendation, or the hotel service entry when there is nothing to recommend
     */
    private void refreshHotelRecommend() {
        if (PatchDispatcher.getPatch(5101, 27) != null) {
            PatchDispatcher.getPatch(5101, 27).dispatch(27, new Object[0], this);
        } else if (hotelRecommend != null) {
            actionLayout.setVisibility(View.VISIBLE);
            actionLayout.removeAllViews();
            if (!PubFun.isEmpty(hotelRecommend.getZoneList()) || !PubFun.isEmpty(hotelRecommend.getHotelList())) {
                showHotelRecommend();
            } else {
                showOrderSuccessService();
            }
        } else {
            actionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the recommendation card; zones take precedence over hotels in the grid, and the title
     * row opens the hotel list through onClick as rlay_title.
     */
    private void showHotelRecommend() {
        if (PatchDispatcher.getPatch(5101, 28) != null) {
            PatchDispatcher.getPatch(5101, 28).dispatch(28, new Object[0], this);
            return;
        }
        View itemView = layoutInflater.inflate(R.layout.layout_order_hotel_or_zone_recommend, null);

        AppViewUtil.setText(itemView, R.id.txt_hotel_recommend_title, hotelRecommend.getTitle());

        AppViewUtil.setClickListener(itemView, R.id.rlay_title, this);

        if (!TextUtils.isEmpty(hotelRecommend.getTag())) {
            AppViewUtil.setVisibility(itemView, R.id.txt_hotel_recommend_tag, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.txt_hotel_recommend_tag, hotelRecommend.getTag());

            LinearLayout hotelRecommendTagLayout = (LinearLayout) itemView.findViewById(R.id.lay_hotel_recommend_tag);
            ImageView img_hotel_recommend_tag = (ImageView) itemView.findViewById(R.id.img_hotel_recommend_tag);

            // Tag types 1 to 4 select the matching level background and 6 selects level 5, each
            // with the tag icon; any other value gets the orange oval and no icon.
            if (hotelRecommend.getTagType() == 1) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_1);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 2) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_2);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 3) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_3);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 4) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_4);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else if (hotelRecommend.getTagType() == 6) {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.bg_hotel_recommend_tag_level_5);
                img_hotel_recommend_tag.setVisibility(View.VISIBLE);
            } else {
                hotelRecommendTagLayout.setBackgroundResource(R.drawable.btn_orange_oval);
                img_hotel_recommend_tag.setVisibility(View.GONE);
            }
        } else {
            AppViewUtil.setVisibility(itemView, R.id.txt_hotel_recommend_tag, View.GONE);
        }

        LinearLayout layIncentive = (LinearLayout) itemView.findViewById(R.id.lay_recommend_incentive);
        TextView txtIncentive = (TextView) itemView.findViewById(R.id.txt_recommend_incentive);
        if (!TextUtils.isEmpty(hotelRecommend.getIncentive())) {
            layIncentive.setVisibility(View.VISIBLE);
            txtIncentive.setText(Html.fromHtml(hotelRecommend.getIncentive()));
        } else {
            layIncentive.setVisibility(View.GONE);
        }

        GridView zoneRecommendGridView = (GridView) itemView.findViewById(R.id.grid_comment_photos);
        if (!PubFun.isEmpty(hotelRecommend.getZoneList())) {
            ZoneRecommendAdapter zoneRecommendAdapter = new ZoneRecommendAdapter();
            zoneRecommendAdapter.setZones(hotelRecommend.getZoneList());
            zoneRecommendGridView.setAdapter(zoneRecommendAdapter);
        } else {
            HotelRecommendAdapter hotelRecommendAdapter = new HotelRecommendAdapter(this);
            hotelRecommendAdapter.setHotels(hotelRecommend.getHotelList());
            hotelRecommendAdapter.setTripInfo(order);
            zoneRecommendGridView.setAdapter(hotelRecommendAdapter);
        }

        actionLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Shows the entry to the hotel search at the arrival city
     */
    private void showOrderSuccessService() {
        if (PatchDispatcher.getPatch(5101, 29) != null) {
            PatchDispatcher.getPatch(5101, 29).dispatch(29, new Object[0], this);
            return;
        }
        // Builds the plain hotel entry from the recommendation's title and tag. The whole action
        // layout becomes the click target, opening a hotel search in the arrival city from the
        // arrival date to one day later, and its side margins are set to 10 dp.
        View itemView = layoutInflater.inflate(R.layout.layout_item_order_success_service, null);

        if (!TextUtils.isEmpty(hotelRecommend.getTitle())) {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_title, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.item_order_success_title, hotelRecommend.getTitle());
        } else {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_title, View.GONE);
        }

        if (!TextUtils.isEmpty(hotelRecommend.getTag())) {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_subtitle, View.VISIBLE);
            AppViewUtil.setText(itemView, R.id.item_order_success_subtitle, hotelRecommend.getTag());
        } else {
            AppViewUtil.setVisibility(itemView, R.id.item_order_success_subtitle, View.GONE);
        }

        AppViewUtil.setVisibility(itemView, R.id.item_order_success_remark, View.GONE);

        actionLayout.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5118, 1) != null) {
                    PatchDispatcher.getPatch(5118, 1).dispatch(1, new Object[]{v}, this);
                } else {
                    BaseActivityHelper.switchHotelQueryResultFromRecommend(OrderDetailActivity.this, "train", order.getTo_name(), order.getArrivalDate(), DateUtil.addDay(1, order.getArrivalDate()), "HCDD_JD");
                    addUmentEventWatch("HCDD_hotelold");
                }
            }
        });
        LinearLayout.LayoutParams myParam = (LinearLayout.LayoutParams) actionLayout.getLayoutParams();
        myParam.rightMargin = myParam.leftMargin = AppUtil.dip2px(context, 10.0);
        actionLayout.setLayoutParams(myParam);
    }


    /**
     * DismissDialog callback; closes the progress dialog the same way the rest of this screen
     * does.
     */
    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatch(5101, 30) != null) {
            PatchDispatcher.getPatch(5101, 30).dispatch(30, new Object[0], this);
        } else {
            dissmissDialog();
        }
    }


    /**
     * Shows the refund entry when the order has a refund url
     */
    private void refreshRefundAccess() {
        if (PatchDispatcher.getPatch(5101, 31) != null) {
            PatchDispatcher.getPatch(5101, 31).dispatch(31, new Object[0], this);
        } else if (hasRefundUrl()) {
            AppViewUtil.setVisibility(this, R.id.rlay_refund_access, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.rlay_refund_access, View.GONE);
        }
    }


    private boolean hasRefundUrl() {
        if (PatchDispatcher.getPatch(5101, 32) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 32).dispatch(32, new Object[0], this);
        }
        if (StringUtil.strIsEmpty(order.getRefundUrl())) {
            return false;
        }
        return true;
    }


    /**
     * Fills the bottom bar entries of the order; entries with a url open it
     */
    private void showBottomBars() {
        if (PatchDispatcher.getPatch(5101, 33) != null) {
            PatchDispatcher.getPatch(5101, 33).dispatch(33, new Object[0], this);
            return;
        }
        // Rebuilds the bottom bar list from the order. Every row except the last gets a divider
        // line; a row without url hides its arrow and has no click, and a row with one opens it as
        // a web page titled with the row title.
        ArrayList<BottomBar> bottomBarList = order.getBottomBars();
        if (bottomBarList == null || bottomBarList.size() == 0) {
            bottomBarContainer.setVisibility(View.GONE);
        } else {
            bottomBarContainer.setVisibility(View.VISIBLE);
            bottomBarContainer.removeAllViews();
            for (int i = 0; i < bottomBarList.size(); i++) {
                final BottomBar bottomBar = bottomBarList.get(i);
                View layout = layoutInflater.inflate(R.layout.item_sencen_info, null);

                TextView txtContent = (TextView) layout.findViewById(R.id.txtContent);

                View line = layout.findViewById(R.id.line);
                if (i != bottomBarList.size() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
                txtContent.setText(bottomBar.getTitle());
                if (TextUtils.isEmpty(bottomBar.getUrl())) {
                    AppViewUtil.setVisibility(layout, R.id.iv_arrow, View.GONE);
                } else {
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5119, 1) != null) {
                                PatchDispatcher.getPatch(5119, 1).dispatch(1, new Object[]{v}, this);
                            } else {
                                TrainPageNavigator.openWebPage(context, bottomBar.getTitle(), bottomBar.getUrl());
                                addUmentEventWatch("ZLOD_bottomBar", bottomBar.getTitle());
                            }
                        }
                    });
                }
                bottomBarContainer.addView(layout);
            }
        }
    }


    /**
     * True when pay mode is "Y", or when the pay price is above 0 and candPay() allows it. Pay
     * mode "N" with a pay price of 0 gives false, so the pay button confirms a resign instead.
     */
    private boolean canPayNow() {
        if (PatchDispatcher.getPatch(5101, 34) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 34).dispatch(34, new Object[0], this);
        }
        return "Y".equals(order.getPay_mode()) || (order.getpayPrice() > 0 && order.candPay());

    }


    /**
     * Lists the insurances on sale with a switch each and collects the selected ones
     */
    private void showSaleInsurance() {
        if (PatchDispatcher.getPatch(5101, 35) != null) {
            PatchDispatcher.getPatch(5101, 35).dispatch(35, new Object[0], this);
            return;
        }
        // Rebuilds the sale insurance rows and insuranceModes from scratch on every render.
        // Toggling a switch updates flagMap and insuranceModes, rebuilds the pay popup and
        // recomputes the total; with no sale insurances the whole list is hidden.
        insuranceModes.clear();

        if (order.getSaleInsurance() != null && order.getSaleInsurance().size() > 0) {
            insuranceContainer.setVisibility(View.VISIBLE);
            insuranceContainer.removeAllViews();

            for (int i = 0; i < order.getSaleInsurance().size(); i++) {
                final SaleInsuranceMode service = (SaleInsuranceMode) order.getSaleInsurance().get(i);
                View view = layoutInflater.inflate(R.layout.list_item_order_service, null);

                TextView txtName = (TextView) view.findViewById(R.id.txt_service_name);
                ImageView imgDesc = (ImageView) view.findViewById(R.id.img_desc);
                TextView txtPrice = (TextView) view.findViewById(R.id.txt_service_price);
                TextView txtTag = (TextView) view.findViewById(R.id.txt_tag);
                SwitchButton sbtnAppend = (SwitchButton) view.findViewById(R.id.sbtnAppend);

                txtName.setText(service.getInsuranceName());
                txtPrice.setText(service.getInsuranceDesc());
                if (StringUtil.strIsNotEmpty(service.getTag())) {
                    txtTag.setText(service.getTag());
                    txtTag.setVisibility(View.VISIBLE);
                } else {
                    txtTag.setVisibility(View.GONE);
                }
                // The info icon shows only when the insurance has a description url, which opens
                // as a web page.
                if (StringUtil.strIsNotEmpty(service.getInsuranceUrl())) {
                    imgDesc.setVisibility(View.VISIBLE);
                    imgDesc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (PatchDispatcher.getPatch(5120, 1) != null) {
                                PatchDispatcher.getPatch(5120, 1).dispatch(1, new Object[]{view}, this);
                            } else {
                                TrainPageNavigator.openWebPage(context, service.getInsuranceName(), service.getInsuranceUrl());
                            }
                        }
                    });
                } else {
                    imgDesc.setVisibility(View.GONE);
                }

                sbtnAppend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (PatchDispatcher.getPatch(5121, 1) != null) {
                            PatchDispatcher.getPatch(5121, 1)
                                    .dispatch(1, new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                        } else {
                            // Storing the choice by insurance id is what lets the next rebuild
                            // restore it.
                            flagMap.put(service.getInsuranceId(), isChecked);
                            if (isChecked) {
                                insuranceModes.add(service);
                                addUmentEventWatch("ZLOD_IS_buy");
                            } else {
                                insuranceModes.remove(service);
                                addUmentEventWatch("ZLOD_IS_giveup");
                            }

                            // The pay popup content is rebuilt, and an open popup hidden, before
                            // the total is recomputed.
                            initPayPopup();

                            updateTotalPrice();
                        }
                    }
                });

                // The pending flag is cleared after the first full pass through the loop, so
                // every listed insurance takes its check flag from the order data once. Every
                // later rebuild reads only what flagMap already holds.
                if (insuranceInitPending) {
                    if (flagMap == null) {
                        flagMap = new HashMap<>();
                    }
                    flagMap.put(service.getInsuranceId(), service.isCheckFlag());
                }
                // A missing id reads as null, which Boolean.TRUE.equals treats as off.
                boolean switchFlag = Boolean.TRUE.equals(flagMap.get(service.getInsuranceId()));
                if (switchFlag) {
                    insuranceModes.add(service);
                }
                sbtnAppend.setChecked(switchFlag, false);

                insuranceContainer.addView(view);
            }
            insuranceInitPending = false;
        } else {
            insuranceContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the amount to pay, including the selected insurances for every unpaid ticket
     */
    private void updateTotalPrice() {
        if (PatchDispatcher.getPatch(5101, 36) != null) {
            PatchDispatcher.getPatch(5101, 36).dispatch(36, new Object[0], this);
            return;
        }
        double insuracnePrice = 0;
        for (SaleInsuranceMode insuranceMode : insuranceModes) {
            // Each selected insurance costs its price once per unpaid ticket. For
            // example, payPrice 100.5, one insurance at "20" and 2 unpaid tickets gives 100.5 + 40
            // = 140.5. An empty price string counts as zero.
            String price = insuranceMode.getInsurancePrice();
            insuracnePrice += (StringUtil.strIsEmpty(price) ? 0 : Double.parseDouble(price)) * order.getUnPayAmount();
        }

        double totalPrice = order.getpayPrice() + insuracnePrice;

        // The total is shown with the yen sign and the yuan unit after PubFun.subZeroAndDot
        // formats the number.
        orderPriceText.setText("\u00a5" + String.format("%s\u5143", PubFun.subZeroAndDot(totalPrice)));
    }

    private View topView;

    private View footerView;


    /**
     * Sends the refund through orderController.getTicketDetail with a progress dialog tied to the
     * request id. On success any message text is toasted, the order is reloaded and the order list
     * is told to update; on error the progress dialog closes and the base callback handles the
     * error.
     */
    private void refundTicket(Ticket ticket) {
        if (PatchDispatcher.getPatch(5101, 37) != null) {
            PatchDispatcher.getPatch(5101, 37).dispatch(37, new Object[]{ticket}, this);
            return;
        }

        showProgressDialog("正在为您退票", orderController.getTicketDetail(ticket, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleRefundSuccess((String) value);
            }

            public void handleRefundSuccess(String value) {
                if (PatchDispatcher.getPatch(5122, 1) != null) {
                    PatchDispatcher.getPatch(5122, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }

                super.onSuccess(value);
                OrderDetailActivity.this.dissmissDialog();
                if (!TextUtils.isEmpty(value))
                    OrderDetailActivity.this.showToastMessage(value);

                OrderDetailActivity.this.reloadOrderDetail();
                EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
                OrderDetailActivity.this.addUmentEventWatch("ZLOD_tp_success");
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5122, 2) != null) {
                    PatchDispatcher.getPatch(5122, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                super.onError(error);
                OrderDetailActivity.this.dissmissDialog();
            }
        }));
    }


    private void startResign(int groupPosition, int busiType) {
        if (PatchDispatcher.getPatch(5101, 38) != null) {
            PatchDispatcher.getPatch(5101, 38).dispatch(38, new Object[]{groupPosition, busiType}, this);
            return;
        }

        resignTickets(groupPosition, busiType);
    }


    /**
     * Does nothing when the group index is out of range. Only the resignable tickets of the group
     * go to the resign page, after each one gets its original-ticket summary.
     */
    private void resignTickets(int groupPosition, int busiType) {
        if (PatchDispatcher.getPatch(5101, 39) != null) {
            PatchDispatcher.getPatch(5101, 39).dispatch(39, new Object[]{groupPosition, busiType}, this);
            return;
        }

        if (ticketGroups == null || ticketGroups.size() <= groupPosition)
            return;

        ArrayList<Ticket> tickets = ticketGroups.get(groupPosition);
        ArrayList<Ticket> resignableTickets = new ArrayList<Ticket>();
        for (Ticket ticket : tickets) {
            if (ticket.isResignable())
                resignableTickets.add(ticket);
        }

        saveResignOriginalInfo(resignableTickets);
        TrainPageNavigator.openResignWithIndex(this, order, resignableTickets, true, busiType);
    }


    /**
     * Writes a summary of the ticket before resign into its data under resignOriginalInfo and
     * calls update() on it. For passenger N, ticket type T, train G101 and seat type S the text is
     * "N(T)G101/S" followed by two spaces. A JSONException is printed and that ticket is left as
     * it was.
     */
    private void saveResignOriginalInfo(List<Ticket> tickets) {
        if (PatchDispatcher.getPatch(5101, 40) != null) {
            PatchDispatcher.getPatch(5101, 40).dispatch(40, new Object[]{tickets}, this);
            return;
        }

        for (int iCtr = 0; iCtr < tickets.size(); iCtr++) {
            StringBuilder originalInfo = new StringBuilder();
            originalInfo.append(tickets.get(iCtr).getPassenger().getName())
                    .append(String.format("(%s)%s/%s  ",
                            tickets.get(iCtr).getType_name(),
                            tickets.get(iCtr).getTrain().getCode(),
                            tickets.get(iCtr).getSeat_type_name()));
            try {
                tickets.get(iCtr).getData().put("resignOriginalInfo", originalInfo.toString());
                tickets.get(iCtr).update();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shares one ticket through ShareUtil: the title is the route with a success note, the
     * subtitle joins train code, formatted date, departure time and passenger with seat, and the
     * content ends with a link text chosen by Config.clientType, empty for other client types. The
     * share url comes from buildTicketShareUrl.
     */
    private void shareTicket(Ticket ticket) {
        if (PatchDispatcher.getPatch(5101, 41) != null) {
            PatchDispatcher.getPatch(5101, 41).dispatch(41, new Object[]{ticket}, this);
            return;
        }

        String title = String.format("%s-%s 购票成功",
                ticket.getTrain().getFrom_name(),
                ticket.getTrain().getTo_name());
        String url = buildTicketShareUrl(ticket);

        String passenger = "";
        // The passenger part is the name directly followed by seat number and seat type name.
        passenger += String.format("%s%s", ticket.getPassenger().getName(),
                ticket.getSeat_number() + ticket.getSeat_type_name());
        String subTitle = String.format("%s次%s%s。%s",
                ticket.getTrain().getCode(),
                DateUtil.formatDate(ticket.getTrain().getDeparture_date(), "MM月dd日"),
                ticket.getTrain().getDeparture_time(),
                passenger);

        String content = "";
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


    /**
     * Builds the share page url: ticket fields go into a map and become JSON, which fills the
     * ticket_info slot. URL-encoding is applied only after the sign is computed, so the url
     * carries encoded JSON beside a sign of the unencoded text. The channel is sample in the ZX
     * app and demo otherwise.
     */
    private String buildTicketShareUrl(Ticket ticket) {
        if (PatchDispatcher.getPatch(5101, 42) != null) {
            return (String) PatchDispatcher.getPatch(5101, 42).dispatch(42, new Object[]{ticket}, this);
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
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            ticketInfo = URLEncoder.encode(ticketInfo, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        url = String.format(url, ticketInfo, sign,
                AppUtil.isZXApp() ? "sample" : "demo");
        return url;
    }


    /**
     * Central click handler; dispatches on the clicked view id after the base class has seen the
     * click. Views bound in initViews, the ticket rows, the dialogs and the popups all route here.
     */
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(5101, 43) != null) {
            PatchDispatcher.getPatch(5101, 43).dispatch(43, new Object[]{view}, this);
            return;
        }

        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btnCancel) {
            showCancelOrderDialog();
        } else if (id == R.id.btnCommit) {
            onPayClick();
            addUmentEventWatch("ZLOD_pay_immediately");
        } else if (id == R.id.btnCancelResign) {//取消改签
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
            // Acts only when a recommendation was loaded; the car page gets the first ticket's
            // train stations, code, dates and times.
            if (detailRecommend != null) {
                com.alibaba.fastjson.JSONObject extParam = new com.alibaba.fastjson.JSONObject();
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
            // The bus app opens its own home through Bus and other apps open the train home; this
            // screen finishes either way.
            if (AppUtil.isBusApp())
                Bus.callData(context, "mainbushost/showTrainHome");
            else
                TrainPageNavigator.openTrainHome((Context) this);

            finish();
        } else if (id == R.id.order_detail_track_back) {
            // With transfer data the saved map entry is removed and booking opens for the stored
            // train and query; without it the date picker opens at calendar, and the picked date
            // comes back to onActivityResult as request code 4115.
            if(hasTransferData()){
                ZTConstant.TRAIN_TRANSFER_MAP.remove(getTransferMapKey());
                TrainPageNavigator.openTrainBook(this, train, trainQuery);
            }else{
                BaseActivityHelper.SwitchDatePickActivity(this,DateUtil.formatDate(calendar,"yyyy-MM-dd"));
            }
            addUmentEventWatch("ZLOD_wangfan");
        } else if (id == R.id.layPrice) {
            // Toggles the price detail popup; showPriceDetail fills it right before it opens.
            if (priceDetailPopup.isShow()) {
                priceDetailPopup.hiden();
            } else {
                showPriceDetail();
                priceDetailPopup.show();
            }
        } else if (id == R.id.ivMonitorActivityFloat) {
            // The red packet view is built on first use; the float hides while the dialog is up
            // and comes back when it closes or shares.
            if(headerView == null){
                initRedPacketView();
            }
            dialogShow2.showBgAlphaDialog(this, headerView);
            floatImage.setVisibility(View.GONE);
            addUmentEventWatch("JKOD_bonusshare_toast");
        } else if (id == R.id.icHongBaoClose) {
            dialogShow2.dimissDialog();
            floatImage.setVisibility(View.VISIBLE);
        } else if (id == R.id.txtHongBaoShare) {
            dialogShow2.dimissDialog();
            // Sharing needs share infos in activityModel; commonShare gets the order's stations
            // and its departure day as yyyy-MM-dd.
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
            dismissSignDialog();
            payOrder(payType);
            //Dialog点击消失关闭事件
        } else if (id == R.id.imgClose) {
            dismissSignDialog();
        } else if (id == R.id.layChatScence) {//跳转到在线客服
            String chatScenceUrl = order.getChatScenceUrl();
            if (!TextUtils.isEmpty(chatScenceUrl)) {
                TrainPageNavigator.openWebPage(this, "在线客服", chatScenceUrl + "&supportUploadPhotoes=1");
            }
        } else if (id == R.id.rlay_refund_access) {
            handleRefundAccess();
            addUmentEventWatch("ZLOD_TKD");
        } else if (id == R.id.rlay_title) {//跳转酒店列表
            // Needs a recommendation and an arrival date; check-out is the next day.
            if (hotelRecommend != null && !TextUtils.isEmpty(order.getArrivalDate())) {
                BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(this, "train", hotelRecommend.getCityId(), hotelRecommend.getCityName(), order.getArrivalDate(), DateUtil.addDay(1, order.getArrivalDate()), "HCDD_JD", null);
                addUmentEventWatch("HCDD_hotelmore");
            }
        } else if (id == R.id.state_error) {
            // Retry from the error view refreshes without pay-activity mode.
            stateLayout.showLoadingView();
            onLoadData(false);
        } else if (id == R.id.reco_flight_btn|| id == R.id.reco_flight_ll) {//查看领取
            addUmentEventWatch("HCDD_hj_jk_ljxq_click");
            showFlightGuideDialog();
        }
    }


    /**
     * Builds the guide dialog once from TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT and shows it. The
     * content string is split at semicolons into description lines, so "a;b" gives two lines. Its
     * button dismisses the dialog and creates the flight grab order.
     */
    private void showFlightGuideDialog() {
        if (PatchDispatcher.getPatch(5101, 44) != null) {
            PatchDispatcher.getPatch(5101, 44).dispatch(44, new Object[0], this);
            return;
        }

        if (guideDialog == null) {
            guideDialog = new BeginnerGuideDialog(this);
            String jpkContent = ZTConstant.TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT;
            guideDialog.setBackgroundImg(R.drawable.bg_flight_grab_in_train_main);
            guideDialog.setButtonTagStr("成功率超高");
            CommonDialogModel model = JsonTools.getBean(jpkContent, CommonDialogModel.class);
            List<String> descs = new ArrayList<>();
            if (model.getContent() != null) {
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
                    if (PatchDispatcher.getPatch(5124, 1) != null) {
                        PatchDispatcher.getPatch(5124, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    addUmentEventWatch("HCDD_hj_jk_bwjk_click");
                    guideDialog.dismiss();
                    requestGrabOrderResult();
                }
            });
        }
        guideDialog.show();
    }


    /**
     * Creates a flight grab order for this order behind a progress dialog. Return code 1 shows the
     * success dialog and hides the flight entry; any other code shows the returned message.
     */
    private void requestGrabOrderResult() {
        if (PatchDispatcher.getPatch(5101, 45) != null) {
            PatchDispatcher.getPatch(5101, 45).dispatch(45, new Object[0], this);
            return;
        }

        if (order == null)
            return;

        showProgressDialog("加载中");
        JsTrainApi.getInstance().createFlightGrabOrder(order.getOrderNumber(), order.getSequence_no(), "ZL", "detail", new ZTCallbackBase() {
            @Override
            public void onSuccess(Object value) {
                handleGrabResult((ApiReturnValue) value);
            }

            public void handleGrabResult(ApiReturnValue<Object> value) {
                if (PatchDispatcher.getPatch(5125, 1) != null) {
                    PatchDispatcher.getPatch(5125, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }

                OrderDetailActivity.this.dissmissDialog();
                if (value != null) {
                    if (value.getCode() == 1) {
                        OrderDetailActivity.this.showGrabSuccessDialog();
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
                if (PatchDispatcher.getPatch(5125, 2) != null) {
                    PatchDispatcher.getPatch(5125, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                OrderDetailActivity.this.dissmissDialog();
                super.onError(error);

            }
        });

    }


    /**
     * Builds the success dialog on first use and shows it, recording a show event each time. The
     * detail text is the first ticket's month and day plus the recommended from and to cities;
     * month part 03 and day part 05 become 3月5日 because Integer.parseInt drops leading zeros.
     * Without an order or a flight recommendation the detail stays empty.
     */
    private void showGrabSuccessDialog() {
        if (PatchDispatcher.getPatch(5101, 46) != null) {
            PatchDispatcher.getPatch(5101, 46).dispatch(46, new Object[0], this);
            return;
        }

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
                                date = Integer.parseInt(d[1]) + "月" + Integer.parseInt(d[2]) + "日";
                            }
                        }
                    }
                }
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
        if (PatchDispatcher.getPatch(5101, 47) != null) {
            PatchDispatcher.getPatch(5101, 47).dispatch(47, new Object[0], this);
            return;
        }

        if (dialog != null) {
            if (!dialog.isShowing())
                dialog.show();
        }
    }


    //点击跳转退票进度页面
    private void handleRefundAccess() {
        if (PatchDispatcher.getPatch(5101, 48) != null) {
            PatchDispatcher.getPatch(5101, 48).dispatch(48, new Object[0], this);
            return;
        }

        // Order type ZL opens the order progress page; DZL opens the refund url as a web page when
        // present; other types do nothing.
        String orderType = order.getOrderType();
        if (orderType.equalsIgnoreCase("ZL")) {
            loadOrderProgress();
        } else if (orderType.equalsIgnoreCase("DZL")) {
            String url = order.getRefundUrl();
            if (!TextUtils.isEmpty(url)) {
                TrainPageNavigator.openWebPage(this, "退款进度", url);
            }
        }
    }

    private View mainView;


    /**
     * Fills the price detail popup: one row per key and value pair from the order, then one row
     * per selected insurance showing unit price times unpaid count. An insurance at "15" with 3
     * unpaid tickets gives the product 45; an empty price counts as 0.
     */
    private void showPriceDetail() {
        if (PatchDispatcher.getPatch(5101, 49) != null) {
            PatchDispatcher.getPatch(5101, 49).dispatch(49, new Object[0], this);
            return;
        }
        ArrayList<KeyValueModel> safetyPage = order.getPriceDetail();
        priceDetailPopup.removeAllViews();
        LayoutInflater vi = LayoutInflater.from(this);
        LinearLayout root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOrientation(LinearLayout.VERTICAL);

        KeyValueModel model;
        View v;

        for (int i = 0; i < safetyPage.size(); i++) {
            model = safetyPage.get(i);
            v = vi.inflate(R.layout.layout_order_input_bottom_item, null);
            ((TextView) v.findViewById(R.id.txtName)).setText(model.getKey());
            ((TextView) v.findViewById(R.id.txtPrice)).setText(model.getValue());
            root.addView(v);
        }

        int count = order.getUnPayAmount();
        Iterator<SaleInsuranceMode> iterator = insuranceModes.iterator();
        SaleInsuranceMode pm;
        while (iterator.hasNext()) {
            pm = iterator.next();
            v = vi.inflate(R.layout.layout_order_input_bottom_item, null);
            ((TextView) v.findViewById(R.id.txtName)).setText(pm.getInsuranceName());
            ((TextView) v.findViewById(R.id.txtPrice)).setText(String.format("¥%s * %s = %s",
                    PubFun.subZeroAndDot(pm.getInsurancePrice()), count, PubFun.subZeroAndDot((StringUtil.strIsEmpty(pm.getInsurancePrice()) ? 0 : Double.parseDouble(pm.getInsurancePrice())) * count)));
            root.addView(v);
        }
        priceDetailPopup.setContentView(root);
    }


    /**
     * 发起支付：积分支付直接提交，否则获取支付方式
     */
    private void payOrder() {
        if (PatchDispatcher.getPatch(5101, 50) != null) {
            PatchDispatcher.getPatch(5101, 50).dispatch(50, new Object[0], this);
            return;
        }
        // Integral-pay orders submit directly through integrationPayInfo and go to
        // continueAfterPay on success; other orders fetch the pay types, and an open price detail
        // popup is closed.
        addUmentEventWatch("12306hy_pay");
        if (order.isIntegralPay()) {
            showProgressDialog("正在获取订单信息...");
            JsTrainApi.getInstance().integrationPayInfo(order, (ZTCallback) new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object t) {
                    if (PatchDispatcher.getPatch(5128, 1) != null) {
                        PatchDispatcher.getPatch(5128, 1).dispatch(1, new Object[]{t}, this);
                        return;
                    }
                    continueAfterPay();
                    dissmissDialog();
                    addUmentEventWatch("12306hy_pay_success");
                }
            });
            return;
        }
        getPayTypes();
        if (priceDetailPopup != null && priceDetailPopup.isShow()) {
            priceDetailPopup.hiden();
        }
    }


    /**
     * canPayNow chooses between payment and resign confirmation. A no-seat ticket triggers a
     * confirmation only on the first pay click, and a yes answer there pays.
     */
    private void onPayClick() {
        if (PatchDispatcher.getPatch(5101, 51) != null) {
            PatchDispatcher.getPatch(5101, 51).dispatch(51, new Object[0], this);
            return;
        }
        // 可以支付
        if (canPayNow()) {
            if (hasNoSeatTicket() && isFirstHint) {
                isFirstHint = false;
                BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isYes) {
                        if (PatchDispatcher.getPatch(5129, 1) != null) {
                            PatchDispatcher.getPatch(5129, 1).dispatch(1, new Object[]{new Byte(isYes ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isYes) {
                            payOrder();
                        }
                    }
                }, "温馨提示", "帮您抢到的是无座票，是否确认支付？", "再看看", "确认支付");
            } else {
                payOrder();
            }
        } else {
            changeOrder();
        }
    }


    /**
     * 判断是否有无座
     */
    private boolean hasNoSeatTicket() {
        if (PatchDispatcher.getPatch(5101, 52) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 52).dispatch(52, new Object[0], this);
        }
        // True when any ticket's seat name is exactly 无座.
        for (Ticket ticket : order.getTickets()) {
            if (StringUtil.strIsNotEmpty(ticket.getSeat_name()) && ticket.getSeat_name().equals("无座")) {
                return true;
            }
        }
        return false;
    }



    /**
     * Requests the order extras behind a progress dialog and opens the progress page with the
     * parsed T6OrderProgressModel; an empty result only closes the dialog.
     */
    private void loadOrderProgress() {
        if (PatchDispatcher.getPatch(5101, 53) != null) {
            PatchDispatcher.getPatch(5101, 53).dispatch(53, new Object[0], this);
            return;
        }
        if (order == null) return;
        String showMsg = "正在获取订单信息...";
        showProgressDialog(showMsg, orderController.queryOrderExtra(order, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object obj) {
                handleOrderProgress((JSONObject) obj);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5130, 2) != null) {
                    PatchDispatcher.getPatch(5130, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }

            public void handleOrderProgress(JSONObject result) {
                if (PatchDispatcher.getPatch(5130, 1) != null) {
                    PatchDispatcher.getPatch(5130, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                super.onSuccess(result);
                dissmissDialog();
                if (result != null) {
                    T6OrderProgressModel model = JsonTools.getBean(result.toString(), T6OrderProgressModel.class);
                    TrainPageNavigator.openOrderProgress(OrderDetailActivity.this, model);
                }
            }
        }));
    }


    /**
     * 获取支付方式
     */
    public void getPayTypes() {
        if (PatchDispatcher.getPatch(5101, 54) != null) {
            PatchDispatcher.getPatch(5101, 54).dispatch(54, new Object[0], this);
            return;
        }
        // Fetches the pay types for the order together with the selected insurance ids. The config
        // value t6defaultPayType, or the built-in JSON list when the config lacks it, goes to the
        // API as the default list. On success a new PayListAdapter goes into the popup's list and
        // the popup opens.
        String defaultPayTypes = ZTConfig.getString("t6defaultPayType", "[{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_alipay_client.png\",\"code\":\"alipay\",\"name\":\"支付宝支付\",\"desc\":\"支付宝付款更安全\",\"isSupport\":true,\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_yinhangka.png\",\"code\":\"ctripbank\",\"name\":\"银行卡支付\",\"desc\":\"支持信用卡、储蓄卡。无需开通网银\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_zhaoshang.png\",\"code\":\"cmb\",\"name\":\"招商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_jianshe.png\",\"code\":\"ccb\",\"name\":\"建设银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_gongshang.png\",\"code\":\"icbc\",\"name\":\"工商银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_nongye.png\",\"code\":\"abc\",\"name\":\"农业银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_zhongyin.png\",\"code\":\"boc\",\"name\":\"中国银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_yinlian.png\",\"code\":\"zgyl\",\"name\":\"中国银联\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]},{\"icon\":\"http:\\/\\/images.cdn.example\\/app\\/bankicon\\/bank_postgc.png\",\"code\":\"psbc\",\"name\":\"邮政银行\",\"desc\":\"\",\"tag\":\"\",\"isSupport\":true,\"tips\":\"\",\"payee\":1,\"subTypes\":[]}]}]");
        String showMsg = "正在获取支付信息...";
        showProgressDialog(showMsg, orderController.getOrderPayType(
                order.getOrderNumber(), buildInsuranceIds(), order, defaultPayTypes, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object obj) {
                        handlePayTypes((List<CommonPayType>) obj);
                    }

                    public void handlePayTypes(List<CommonPayType> result) {
                        if (PatchDispatcher.getPatch(5131, 1) != null) {
                            PatchDispatcher.getPatch(5131, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        super.onSuccess(result);
                        dissmissDialog();
                        payListAdapter = new PayListAdapter(OrderDetailActivity.this, result);
                        listView.setAdapter(payListAdapter);
                        showPopup();
                    }
                }
        ));
    }


    /**
     * Joins the selected insurance ids with commas in HashSet iteration order and also stores the
     * result on the order. Ids A and B give "A,B" or "B,A"; no selection gives an empty string.
     */
    private String buildInsuranceIds() {
        if (PatchDispatcher.getPatch(5101, 55) != null) {
            return (String) PatchDispatcher.getPatch(5101, 55).dispatch(55, new Object[0], this);
        }
        String insuranceIds = "";
        Iterator<SaleInsuranceMode> iterator = insuranceModes.iterator();
        while (iterator.hasNext()) {
            if (StringUtil.strIsEmpty(insuranceIds)) {
                insuranceIds = iterator.next().getInsuranceId();
            } else {
                insuranceIds += "," + iterator.next().getInsuranceId();
            }
        }
        order.setsInsuranceId(insuranceIds);
        return insuranceIds;
    }



    /**
     * 初始化支付方式选择框
     */
    private void initPayPopup() {
        if (PatchDispatcher.getPatch(5101, 56) != null) {
            PatchDispatcher.getPatch(5101, 56).dispatch(56, new Object[0], this);
            return;
        }
        // Rebuilds the pay popup content: hides the popup if it is open, inflates a fresh layout,
        // binds listView and the remark views, and tags the view with order.candPay(). A list item
        // click selects that pay type.
        if (payPopup != null && payPopup.isShow()) {
            payPopup.hiden(false);
        }
        mainView = LayoutInflater.from(this).inflate(R.layout.layout_t6_pay_pop, null);
        listView = (ListView) mainView.findViewById(R.id.payList);
        payRemarkLayout = (RelativeLayout) mainView.findViewById(R.id.rl_pay_remark);
        payRemarkText = (TextView) mainView.findViewById(R.id.txt_pay_remark);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchDispatcher.getPatch(5132, 1) != null) {
                    PatchDispatcher.getPatch(5132, 1).dispatch(1, new Object[]{adapterView, view, i, l}, this);
                    return;
                }
                selectPayType(i);
            }
        });
        mainView.setTag(order.candPay());
        payPopup.setContentView(mainView);
    }


    /**
     * Handles a pick in the pay list. Without tips a supported type pays at once and an
     * unsupported one does nothing. With tips a supported type asks for confirmation, where yes
     * pays and no reopens the popup, each with its own event; an unsupported type only shows the
     * tips as a warning.
     */
    private void selectPayType(int position) {
        if (PatchDispatcher.getPatch(5101, 57) != null) {
            PatchDispatcher.getPatch(5101, 57).dispatch(57, new Object[]{position}, this);
            return;
        }
        final CommonPayType payType = payListAdapter.getItem(position);
        // The popup closes before any dialog for the picked type opens.
        payPopup.hiden(false);
        String tips = payType.getTips();
        if (StringUtil.strIsEmpty(tips)) {
            if (payType.getIsSupport()) {
                payWithType(payType);
            }
        } else {
            if (payType.getIsSupport()) {

                BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isYes) {
                        if (PatchDispatcher.getPatch(5133, 1) != null) {
                            PatchDispatcher.getPatch(5133, 1).dispatch(1, new Object[]{new Byte(isYes ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (isYes) {
                            payWithType(payType);
                            String eventName = String.format("ZLPC_%s_pay", payType.getCode());
                            addUmentEventWatch(eventName);
                        } else {
                            showPopup();
                            String eventName = String.format("ZLPC_%s_other", payType.getCode());
                            addUmentEventWatch(eventName);
                        }
                    }
                }, "温馨提示", tips, "其他支付方式", "继续支付,#24bc53");

            } else {
                BaseBusinessUtil.showWaringDialog(OrderDetailActivity.this, tips);
            }
        }
    }


    /**
     * Routes a payment by type code. weixin needs a supported WeChat install and then loads pay
     * info; types with sub types open bank selection, whose choice returns as request code 4121;
     * alipay and dAlipay store the type and pay; anything else loads pay info directly. Apart from
     * the failed WeChat check, every route then saves the insurance states and marks the user
     * through MarkOldNewUserUtil.
     */
    private void payWithType(CommonPayType payType) {
        if (PatchDispatcher.getPatch(5101, 58) != null) {
            PatchDispatcher.getPatch(5101, 58).dispatch(58, new Object[]{payType}, this);
            return;
        }
        final String bankCode = payType.getCode();
        addUmentEventWatch(String.format("ZLPC_%s", bankCode));
        if ("weixin".equalsIgnoreCase(bankCode)) {
            if (!checkWeixinPay()) {
                showToastMessage("很抱歉，手机未安装微信或版本不支持。");
                return;
            }
            loadPayInfo(payType, true);
        } else if (payType.getSubTypes() != null && payType.getSubTypes().size() > 0) {
            BaseActivityHelper.showBankChooseActivity(OrderDetailActivity.this, payType);
        } else if (bankCode.equalsIgnoreCase("alipay") || bankCode.equalsIgnoreCase("dAlipay")) {
            setPayType(payType);
        } else {
            loadPayInfo(payType, true);
        }
        refreshInsuranceState();
        //标记为老用户
        MarkOldNewUserUtil.markOldUser("mark_util_zl_insurance_user");
    }


    /**
     * 刷新保险选择是否被影响
     */
    private void refreshInsuranceState() {
        if (PatchDispatcher.getPatch(5101, 59) != null) {
            PatchDispatcher.getPatch(5101, 59).dispatch(59, new Object[0], this);
            return;
        }
        // Saves flagMap through InsuranceCheckedStateStore with true as its first argument.
        InsuranceCheckedStateStore.saveCheckedStates(true, flagMap);
    }

    private TextView statusText;
                   // 印章
    private LinearLayout detailLayout;

    private RelativeLayout topLayout;


    /**
     * Asks for confirmation before cancelling; the dialog text warns about a daily cancel limit.
     * When confirmed, a loading dialog opens and orderController.queryOrderStatus runs; on success
     * the order is unbound from the transfer data, any message is toasted, the order list updates
     * and the screen leaves through handleBack. On error only the dialog closes.
     */
    private void showCancelOrderDialog() {
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean isOk) {
                if (isOk) {
                    addUmentEventWatch("ZLOD_cancel_order_cancel");
                    BaseBusinessUtil.showLoadingDialog(OrderDetailActivity.this, "正在为您取消");
                    orderController.queryOrderStatus(order, new ZTCallbackBase<String>() {
                        @Override
                        public void onSuccess(String message) {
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
        addUmentEventWatch("ZLOD_cancel_order");
    }



    /**
     * @description 支付订单
     */
    private void payOrder(CommonPayType type) {
        // Pays with a given type behind a progress dialog.
        loadPayInfo(type, true);
    }


    /**
     * Calls orderController.payOrder and, when asked, shows a progress dialog tied to the request
     * id. On success both dialogs close; only a JSONObject whose payResult is success marks the
     * order paid and continues, while other results wait for the pay events. Error code -999
     * brings up the pay choice dialog.
     */
    private void loadPayInfo(CommonPayType type, final boolean showProgress) {
        long requestId = orderController.payOrder(order, type, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object jsonObject) {
                dissmissDialog();
                dismissSignDialog();
                super.onSuccess(jsonObject);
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
                if(error != null && error.getCode() == -999){
                    showPayChoiceDialog();
                }
            }
        });
        if (showProgress) {
            showProgressDialog("正在获取支付信息...", requestId);
        }
    }


    /**
     * @description 改签
     */
    private void changeOrder() {
        // Confirms a resign. On success a returned order replaces the field and is rendered,
        // recommendations load when canShowTrack allows and the order list updates; on error a
        // reload runs.
        showProgressDialog("正在改签中...", orderController.confirmOrder(order, new ZTCallbackBase<Order>() {

            @Override
            public void onSuccess(Order order) {
                // Inside this callback order names the parameter; the field is assigned through
                // OrderDetailActivity.this.
                super.onSuccess(order);
                dissmissDialog();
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
                reloadOrderDetail();
            }
        }));
    }


    /**
     * 检查订单状态
     */
    private void checkOrderStatus() {
        // 检查订单状态
        showProgressDialog("正在检查订单状态", orderController.refreshOrder(order, true, new ZTCallbackBase<Order>() {
            // Success path of checkOrderStatus, a pay-activity refresh behind a progress dialog: a
            // returned order is stored and rendered, the list updates and recommendations load as
            // in onLoadData, without the marketing and pending-pay steps. This request id is not
            // kept in lastActionTime.
            @Override
            public void onSuccess(Order order) {
                dissmissDialog();
                super.onSuccess(order);
                if (order != null) {
                    OrderDetailActivity.this.order = order;
                    TransferDataSource.updateOrder(order);
                    renderOrderDetail();

                    EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");

                    if(canShowTrack(OrderDetailActivity.this.order)){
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
        // Restarts the countdown; the previous timer and task are cancelled first so renders never
        // stack timers. Ticks run every second after a one-second delay and write the remaining
        // time on the UI thread; when none remains the title hides, the timer stops and, if this
        // screen is the current activity, a reload runs.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != task) {
            task.cancel();
            task = null;
        }

        countdownTimer = new Timer();

        orderId = order.getExpired_at();
        task = new TimerTask() {
            @Override
            public void run() {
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

                            // The expiry reload happens only while this screen is the current
                            // activity, and only the first time.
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
        countdownTimer.schedule(task, 1000, 1000);
    }


    /**
     * 格式化时间差
     * @param expiredAt 格式：yyyy-MM-dd HH:mm:ss
     */
    private String formatRemainTime(String expiredAt) {
        // Returns the time left until expiredAt by server time, or an empty string when it is
        // empty, unparsable or already past. Hours appear only when at least one, and minutes when
        // non-zero or after hours: 3725000 ms gives 1小时2分5秒, 3605000 ms gives 1小时0分5秒, 65000 ms
        // gives 1分5秒 and 5000 ms gives 5秒.
        if (TextUtils.isEmpty(expiredAt)) {
            return "";
        }

        String remainTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Server time goes through the same format, so both times are cut to whole seconds
            // before the difference.
            Date now = format.parse(DateUtil.DateToStr(PubFun.getServerTime()));
            Date expired = format.parse(expiredAt);
            long diff = expired.getTime() - now.getTime();
            if (diff <= 0) {
                remainTime = "";
            } else {
                int minutes = (int) (diff / (1000 * 60));
                int seconds = (int) (diff % (1000 * 60) / 1000);
                remainTime = minutes / 60 > 0 ? minutes / 60 + "小时" : "";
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
        // Groups tickets by train code, departure date and destination name joined into one key.
        // For each first ticket of a key all later tickets with that key are collected, so [A1,
        // B1, A2] gives A: [A1, A2] and B: [B1]. HashMap loses the order, so the groups are sorted
        // with TicketListComparator. No order gives an empty list.
        ArrayList<ArrayList<Ticket>> ticketGroups = new ArrayList<>();
        if (order == null) {
            return ticketGroups;
        }

        ArrayList<Ticket> tickets = (ArrayList<Ticket>) order.getTickets();
        HashMap<String, ArrayList<Ticket>> groups = new HashMap<>();
        ticketGroups.clear();
        for (int i = 0; i < tickets.size(); i++) {
            ArrayList<Ticket> items = new ArrayList<>();
            Ticket ticket = tickets.get(i);
            String trainKey = ticket.getTrain().getCode() + ticket.getTrain().getDeparture_date() + ticket.getTrain().getTo_name();
            // A key already grouped was handled together with its first ticket.
            if (groups.containsKey(trainKey)) {
                continue;
            }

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
        Collections.sort(ticketGroups,new TicketListComparator());

        return ticketGroups;
    }


    /**
     * 加载经停站
     */
    private void loadStopStations(final Train train) {
        // Loads the stop stations behind a loading dialog and shows them in stopStationsView, with
        // a query built from the local station database and the train code.
        BaseBusinessUtil.showLoadingDialog(this, "获取经停站中...");
        orderController.queryStopStationsByCode(train.getCode(), train.getDeparture_date(), new ZTCallbackBase<List<StopStation>>() {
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



    /**
     * Back closes the topmost open layer in a fixed order: pay popup, resign popup, price detail,
     * stop stations, description dialog, guide dialog, success dialog; with none open it leaves
     * through handleBack. Returning true consumes the key in every case.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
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

        return true;
    }


    /**
     * 显示印章动画
     */
    private void showStampAnimation() {
        // Shows the stamp scaling from double size to normal around its centre in 500 ms, with the
        // image picked by hasPendingDialog. When the animation ends, the order has the monitor
        // share flag and activityModel is set, the red packet dialog opens and the float hides.
        stampImage.setVisibility(View.VISIBLE);
        stampImage.setBackgroundResource(hasPendingDialog ? R.drawable.train_ic_gaiqian_success : R.drawable.train_ic_yinzhang);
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
                        if (headerView == null) {
                            initRedPacketView();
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


    /**
     * Reloads right away through handler, which ends in onLoadData(true).
     */
    private void reloadOrderDetail() {
        sendDelayedMessage(0L);
    }



    /**
     * Posts message 0 to handler after delayMillis; the message only triggers the scroll and auto
     * refresh.
     */
    private void sendDelayedMessage(long delayMillis) {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(5101, 72) != null) {
            PatchDispatcher.getPatch(5101, 72).dispatch(72, new Object[]{new Long(delayMillis)}, this);
            return;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }


    /**
     * Leaves the screen by entry mode: 29572 opens the transfer detail and keeps this screen, 13
     * just finishes, and anything else opens the order list with type 100001001 and finishes.
     */
    private void handleBack() {
        if (PatchDispatcher.getPatch(5101, 73) != null) {
            PatchDispatcher.getPatch(5101, 73).dispatch(73, new Object[0], this);
            return;
        }
        if (activityType == 29572) {
            showTransferDetail(order);
        } else if (activityType == 13) {
            finish();
        } else {
            TrainPageNavigator.openOrderListWithType(this, 100001001);
            finish();
        }
    }


    /**
     * Moves on after a successful payment. For 29572 a merged booking goes to the pay success
     * recommend page with type 29572 and otherwise to the transfer detail; other modes go to the
     * recommend page with type 0.
     */
    private void continueAfterPay() {
        if (PatchDispatcher.getPatch(5101, 74) != null) {
            PatchDispatcher.getPatch(5101, 74).dispatch(74, new Object[0], this);
            return;
        }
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


    /**
     * Marks that a web pay page was opened; the next onResume turns this into the pay choice
     * dialog.
     */
    @Subcriber(tag = "open_web_alipay")
    private void onAlipayOpened(Object response) {
        if (PatchDispatcher.getPatch(5101, 76) != null) {
            PatchDispatcher.getPatch(5101, 76).dispatch(76, new Object[]{response}, this);
            return;
        }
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
        EventBus.getDefault().post(true, "UPDATE_ORDER_LIST");
        // On success the order is marked paid and hasWxPayResult is set, so the reloaded order
        // goes through handlePendingCandPay and continues after pay. Other codes show a progress
        // dialog on the UI thread and reload after lastRefreshTime; the refresh's onFinish closes
        // that dialog.
        if (TextUtils.equals(resultStatus, "9000")) {
            TransferDataSource.updateOrderPaySuccess(order.getSequence_no());
            hasWxPayResult = true;
            reloadOrderDetail();
        } else {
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
        // Handles the WeChat result code parsed as an integer: 0 is success, -2 is cancel and the
        // rest are failures. Success marks the order paid and continues at once without a reload;
        // any other code reloads after lastRefreshTime.
        alipayOpened = false;
        String msg;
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
        if (Integer.parseInt(result) == 0) {
            TransferDataSource.updateOrderPaySuccess(order.getSequence_no());
            // 支付成功
            continueAfterPay();
        } else {
            // 支付失败
            sendDelayedMessage(lastRefreshTime);
        }
    }


    /**
     * Breaks the latest refresh callback and stops the countdown; failures here are only printed.
     */
    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5101, 79) != null) {
            PatchDispatcher.getPatch(5101, 79).dispatch(79, new Object[0], this);
            return;
        }
        super.onDestroy();
        try {
            orderController.breakCallback(lastActionTime);
            if (countdownTimer != null) {
                countdownTimer.cancel();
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


    /**
     * 检测微信版本是否支持
     */
    public boolean checkWeixinPay() {
        if (PatchDispatcher.getPatch(5101, 80) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 80).dispatch(80, new Object[0], this);
        }
        // True when the installed WeChat reports an API level at or above the fixed threshold; the
        // API object is created with ZTConfig.APP_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ZTConfig.APP_ID);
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


    /**
     * Opens the pay success recommend page for the order with the given from type.
     */
    private void doOrderAction(Order order, int type) {
        if (PatchDispatcher.getPatch(5101, 82) != null) {
            PatchDispatcher.getPatch(5101, 82).dispatch(82, new Object[]{order, new Integer(type)}, this);
            return;
        }
        TrainPageNavigator.openPaySuccessRecommendWithFrom(this, order, type);
    }


    /**
     * True only for a status-0 order when no recommendation is stored yet or the status differs
     * from orderStatus. With orderStatus 1 and a refreshed status 0 it is true even when a
     * recommendation exists; with both 0 and one stored it is false.
     */
    private boolean canShowTrack(Order order) {
        if (PatchDispatcher.getPatch(5101, 83) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 83).dispatch(83, new Object[]{order}, this);
        }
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
        // Requests the JS recommendation, setting the guard flag first. A non-empty list stores
        // and shows its first item; an empty list clears it and still shows the track area with
        // the default buttons; an error clears it and hides the track area.
        flightRecoChecked = true;
        BaseService.getInstance().getRecommendInfo(order, "JS", new ZTCallbackBase<List<OrderDetailRecommend>>() {

            @Override
            public void onSuccess(List<OrderDetailRecommend> t) {
                if (PatchDispatcher.getPatch(5145, 2) != null) {
                    PatchDispatcher.getPatch(5145, 2).dispatch(2, new Object[]{t}, this);
                    return;
                }
                super.onSuccess(t);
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
                dissmissDialog();
                detailRecommend = null;
                AppViewUtil.setVisibility(OrderDetailActivity.this, R.id.layOrderTrack, View.GONE);
            }
        });
    }


    /**
     * Makes the track area visible. A JS-type recommendation shows the other-travel button and its
     * remark, kept invisible but taking space when empty; otherwise the continue button shows
     * instead. The back button reads as second leg booking when transfer data exists and as return
     * booking otherwise.
     */
    private void showRecommend(OrderDetailRecommend recommend) {
        if (PatchDispatcher.getPatch(5101, 85) != null) {
            PatchDispatcher.getPatch(5101, 85).dispatch(85, new Object[]{recommend}, this);
            return;
        }
        AppViewUtil.setVisibility(this, R.id.layOrderTrack, View.VISIBLE);
        if (recommend != null && "JS".equalsIgnoreCase(recommend.getRecommendType())) {
            AppViewUtil.setVisibility(this, R.id.order_detail_track_other_layout, View.VISIBLE);
            AppViewUtil.setVisibility(this, R.id.order_detail_track_continue, View.GONE);
            String info = recommend.getRemark();
            if (TextUtils.isEmpty(info)) {
                AppViewUtil.setVisibility(this, R.id.order_detail_track_remark, View.INVISIBLE);
            } else {
                ((SlantedTextView) AppViewUtil.setVisibility(this, R.id.order_detail_track_remark, View.VISIBLE)).setText(info);
            }
        } else {
            AppViewUtil.setVisibility(this, R.id.order_detail_track_other_layout, View.GONE);
            AppViewUtil.setVisibility(this, R.id.order_detail_track_continue, View.VISIBLE);
        }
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
                            if (PatchDispatcher.getPatch(5146, 1) != null) {
                                PatchDispatcher.getPatch(5146, 1).dispatch(1, new Object[]{error}, this);
                            }
                        }

                    });
            callbackIds.add(callbackId);
        }

    }


    /**
     * Inflates the red packet view from activityModel's text and image and routes its close icon
     * and share text to onClick. Callers reach it only with activityModel set, since the float
     * image and the stamp animation both require it.
     */
    private void initRedPacketView() {
        if (PatchDispatcher.getPatch(5101, 88) != null) {
            PatchDispatcher.getPatch(5101, 88).dispatch(88, new Object[0], this);
            return;
        }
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
        // Builds a return-trip query: from is the order train's destination and to its origin,
        // each looked up by code in the station database and falling back to a Station holding
        // only the name. Returns null when the order has no tickets.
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
            query.setFrom(station2);
            query.setTo(station1);
            query.setDate(date);
        }
        return query;
    }


    /**
     * The first ticket's train stands for the whole order; null when there are no tickets.
     */
    private Train getOrderTrain(Order order) {
        if (PatchDispatcher.getPatch(5101, 90) != null) {
            return (Train) PatchDispatcher.getPatch(5101, 90).dispatch(90, new Object[]{order}, this);
        }
        Train train = null;
        List<Ticket> tickets = order.getTickets();
        if (tickets != null && !tickets.isEmpty()) {
            Ticket ticket = tickets.get(0);
            train = ticket.getTrain();
        }
        return train;
    }


    /**
     * True only when loadTransferData found both parts.
     */
    private boolean hasTransferData() {
        if (PatchDispatcher.getPatch(5101, 91) != null) {
            return (Boolean) PatchDispatcher.getPatch(5101, 91).dispatch(91, new Object[0], this);
        }
        return train != null && trainQuery != null;
    }


    /**
     * Reads the saved transfer entry for this train from ZTConstant.TRAIN_TRANSFER_MAP; "tq" fills
     * trainQuery and "train" fills train. Without an entry the fields keep their earlier values.
     */
    private void loadTransferData() {
        if (PatchDispatcher.getPatch(5101, 92) != null) {
            PatchDispatcher.getPatch(5101, 92).dispatch(92, new Object[0], this);
            return;
        }
        String key = getTransferMapKey();
        JSONObject json = ZTConstant.TRAIN_TRANSFER_MAP.get(key);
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


    /**
     * Key from the first ticket's train code, departure date and time and station names; empty
     * when there is no order or no ticket.
     */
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
                key = ZTConstant.getTrainTransferMapKey(trainCode, train.getDeparture_date(), train.getDeparture_time(),
                        fromCityName, toCityName);
            }
        }
        return key;
    }


    /**
     * Forwards the result to UMShareAPI first, then handles this screen's request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5101, 94) != null) {
            PatchDispatcher.getPatch(5101, 94).dispatch(94,
                    new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            // 忽略分享回调异常
        }
        // REQUEST_CODE_PAY_SUCCESS_RECOMMEND reloads the detail whatever the result code. 4115 and
        // 4121 need RESULT_OK and a non-null data intent.
        if (requestCode == TrainPageNavigator.REQUEST_CODE_PAY_SUCCESS_RECOMMEND) {
            hasPendingDialog = true;
            reloadOrderDetail();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 4115) {
                // 选择日期后查询返程车次
                Date selectedDate = (Date) data.getSerializableExtra("currentDate");
                // Moves calendar to the picked day, then searches trains for the return trip on
                // that day.
                calendar.setTime(DateUtil.DateToCal(selectedDate, "yyyy-MM-dd").getTime());
                TrainQuery query = buildTrainQuery(DateUtil.formatDate(calendar, "yyyy-MM-dd"));
                if (query != null) {
                    TrainPageNavigator.openQueryResult(this, query, null, null, false, false);
                }
            } else if (requestCode == 4121) {
                // The bank chosen in the bank selection screen is paid behind a progress dialog.
                loadPayInfo((CommonPayType) data.getSerializableExtra("payModel"), true);
            }
        }
    }



    /**
     * Unregistering here pairs with the register call in onStart, so the subscriber methods
     * receive events only while the screen is started.
     */
    @Override
    protected void onStop() {
        if (PatchDispatcher.getPatch(5101, 95) != null) {
            PatchDispatcher.getPatch(5101, 95).dispatch(95, new Object[0], this);
            return;
        }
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
        EventBus.getDefault().register(this);
    }


    /**
     * Fixed page ids for the two client builds.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(5101, 97) != null) {
            return (String) PatchDispatcher.getPatch(5101, 97).dispatch(97, new Object[0], this);
        }
        return "10320669262";
    }

    @Override
    protected String tyGeneratePageId() {
        if(PatchDispatcher.getPatch(5101, 98)!=null) return (String)PatchDispatcher.getPatch(5101, 98).dispatch(98,new Object[0],this);
        return "10320669292";
    }


    /**
     * @param order
     * @description 打开接驳详情
     */
    private void showTransferDetail(Order order) {
        if(PatchDispatcher.getPatch(5101, 99)!=null) {
            PatchDispatcher.getPatch(5101, 99).dispatch(99,new Object[]{order},this); return;
        }
        // Opens the transfer detail for the order's sequence number through Bus; a null order does
        // nothing.
        if (order != null) {
            Bus.callData(context, "mainbushost/showTransferDetail", order.getSequence_no(),
                    null);
        }
    }


    /**
     * Stores the type for the sign and credit status flows, then pays with it.
     */
    private void setPayType(CommonPayType payType) {
        if(PatchDispatcher.getPatch(5101, 100)!=null) {
            PatchDispatcher.getPatch(5101, 100).dispatch(100,new Object[]{payType},this); return;
        }
        this.payType = payType;
        payOrder(payType);
    }


    private boolean hasInsuranceModes() {
        if(PatchDispatcher.getPatch(5101, 101)!=null) return (Boolean)PatchDispatcher.getPatch(5101, 101).dispatch(101,new Object[0],this);
        return insuranceModes != null && !insuranceModes.isEmpty();
    }


    /**
     * Inflates the sign dialog view into divider, fills its description from the ver2 HTML of the
     * certificationContent config when present, binds the status views and routes its three
     * buttons to onClick.
     */
    private void initSignDialog() {
        if(PatchDispatcher.getPatch(5101, 102)!=null) {
            PatchDispatcher.getPatch(5101, 102).dispatch(102,new Object[0],this); return;
        }
        divider = getLayoutInflater().inflate(R.layout.dialog_train_certification, null);

        TextView txtCertificationDesc = (TextView) divider.findViewById(R.id.txtCertificationDesc);

        JSONObject certificationContentObj = ZTConfig.getJSONObject("certificationContent");
        if (certificationContentObj != null) {
            String content = certificationContentObj.optString("ver2");

            if (StringUtil.strIsNotEmpty(content)) {
                txtCertificationDesc.setText(Html.fromHtml(content));
            }
        }


        firstInfoText = (TextView) divider.findViewById(R.id.txtStatus);
        secondInfoText = (TextView) divider.findViewById(R.id.txtStatus2);
        countdownText = (TextView) divider.findViewById(R.id.btnNextSign);
        bottomServiceLayout = (LinearLayout) divider.findViewById(R.id.llSignPay);
        ImageView closeImage = (ImageView) divider.findViewById(R.id.imgClose);
        progressBar = (CircleProgressBar) divider.findViewById(R.id.progress);
        progressText = (TextView) divider.findViewById(R.id.txtProgress);
        bottomServiceLayout.setOnClickListener(this);
        countdownText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }


    //弹出签约开关
    private void showSignDialog(boolean isShow) {
        if(PatchDispatcher.getPatch(5101, 103)!=null) {
            PatchDispatcher.getPatch(5101, 103).dispatch(103,new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)},this); return;
        }
        // Creates the dialog holder and view on first use. isShow controls the pay-without-sign
        // button, and the dialog opens only if it is not already showing.
        if(dialogShow==null) {
            dialogShow = new SimpleDialogShow();
            initSignDialog();
        }

        if (isShow) {
            this.countdownText.setVisibility(View.VISIBLE);
        } else {
            this.countdownText.setVisibility(View.GONE);
        }
        // 未显示时弹出
        if (!dialogShow.isShowing()) {
            dialogShow.showDialog(this, divider);
        }
    }


    private void dismissSignDialog() {
        if(PatchDispatcher.getPatch(5101, 104)!=null) {
            PatchDispatcher.getPatch(5101, 104).dispatch(104,new Object[0],this); return;
        }
        if (dialogShow != null && dialogShow.isShowing()) {
            dialogShow.dimissDialog();
        }
    }


    /**
     * Updates the sign dialog views for a state, binding them first if needed. The sign button is
     * enabled only in SIGNWATING, so it cannot be pressed while a sign, query or payment step is
     * running.
     */
    private void updateSignStatus(CertificationStatus status) {
        if(PatchDispatcher.getPatch(5101, 105)!=null) {
            PatchDispatcher.getPatch(5101, 105).dispatch(105,new Object[]{status},this); return;
        }
        if(divider==null){ initSignDialog();}
        if (status == CertificationStatus.SIGNWATING) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.GONE);
            progressText.setText("去签约");
            progressText.setTextColor(getResources().getColor(R.color.white));
            bottomServiceLayout.setEnabled(true);
        } else if (status == CertificationStatus.SIGNING) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在跳转支付宝支签约...");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
        } else if (status == CertificationStatus.SIGNSTATUSQUERY) {
            firstInfoText.setText("等待完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.gray_9));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在查询支付宝签约结果");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
        } else if (status == CertificationStatus.SIGNSUCCESS) {
            firstInfoText.setText("已完成");
            firstInfoText.setTextColor(getResources().getColor(R.color.green));
            secondInfoText.setText("等待完成");
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("正在跳转支付宝支付票款...");
            progressText.setTextColor(getResources().getColor(R.color.gray_3));
            bottomServiceLayout.setEnabled(false);
        }
    }


    /**
     * Sets the waiting state, then starts the sign request, which switches to SIGNING right away.
     */
    private void startSign() {
        if(PatchDispatcher.getPatch(5101, 106)!=null) {
            PatchDispatcher.getPatch(5101, 106).dispatch(106,new Object[0],this); return;
        }
        updateSignStatus(CertificationStatus.SIGNWATING);
        requestSignPay();
    }



    /**
     * Asks the API for a credit pay sign link with HOST_SCHEME followed by orderDetail as the
     * return address. An ok result sets alipayOpened2 before opening the returned link so onResume
     * queries the outcome; if the link cannot be opened the dialog goes back to waiting. A request
     * error also clears alipayOpened2.
     */
    private void requestSignPay() {
        if(PatchDispatcher.getPatch(5101, 107)!=null) {
            PatchDispatcher.getPatch(5101, 107).dispatch(107,new Object[0],this); return;
        }
        updateSignStatus(CertificationStatus.SIGNING);
        BaseService.getInstance().signCreditPay(payType.getCode(), String.format("%sorderDetail",Config.HOST_SCHEME), new ZTCallbackBase<ApiReturnValue<String>>() {

            @Override
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if(PatchDispatcher.getPatch(5147, 1)!=null) {
                    PatchDispatcher.getPatch(5147, 1).dispatch(1,new Object[]{apiReturnValue},this); return;
                }
                super.onSuccess(apiReturnValue);
                dissmissDialog();
                if (apiReturnValue.isOk()) {
                    try {
                        alipayOpened2 = true;
                        Uri uri = Uri.parse(apiReturnValue.getReturnValue());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateSignStatus(CertificationStatus.SIGNWATING);
                    }
                } else {
                    //订单已签约完成,code = 2
                    if (apiReturnValue.getCode() == 2) {
                        //请求一次支付信息
                        loadPayInfo(payType, false);
                        updateSignStatus(CertificationStatus.SIGNSUCCESS);
                    } else {
                        updateSignStatus(CertificationStatus.SIGNWATING);
                        showToastMessage(apiReturnValue.getMessage());
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if(PatchDispatcher.getPatch(5147, 2)!=null) {
                    PatchDispatcher.getPatch(5147, 2).dispatch(2,new Object[]{error},this); return;
                }
                super.onError(error);
                updateSignStatus(CertificationStatus.SIGNWATING);
                alipayOpened2 = false;
            }
        });
    }



    /**
     * 立即查询状态,同时显示加载动画
     */
    private void scheduleStatusQueryNow(int remoteFlag, ZTCallbackBase<ApiReturnValue<Boolean>> queryCallback) {
        if(PatchDispatcher.getPatch(5101, 108)!=null) {
            PatchDispatcher.getPatch(5101, 108).dispatch(108,new Object[]{new Integer(remoteFlag),queryCallback},this); return;
        }
        scheduleStatusQuery(remoteFlag, 0, queryCallback);
    }


    /**
     * @param delay 毫秒
     */
    private void scheduleStatusQuery(int remoteFlag, long delay, ZTCallbackBase<ApiReturnValue<Boolean>> queryCallback) {
        if(PatchDispatcher.getPatch(5101, 109)!=null) {
            PatchDispatcher.getPatch(5101, 109).dispatch(109,new Object[]{new Integer(remoteFlag),new Long(delay),queryCallback},this); return;
        }
        // remoteFlag 0 shows a progress dialog, 1 shows the querying state in the sign dialog, and
        // other values show nothing; the callback is then posted to mHandler as what 1 after delay
        // milliseconds.
        if (remoteFlag == 0) {
            showProgressDialog("正在获取支付信息...");
        } else if (remoteFlag == 1) {
            updateSignStatus(CertificationStatus.SIGNSTATUSQUERY);
        }
        Message msg = new Message();
        msg.obj = queryCallback;
        msg.what = 1;
        mHandler.sendMessageDelayed(msg, delay);
    }

    /**
     * Opens the station screen page for the departure station until ten minutes after departure
     * and for the arrival station after that; the code is null when the station is not in the
     * local database.
     */
    private void openStationScreen() {
        if(PatchDispatcher.getPatch(5101, 110)!=null) {
            PatchDispatcher.getPatch(5101, 110).dispatch(110,new Object[0],this); return;
        }
        String code = null;
        com.alibaba.fastjson.JSONObject params = new com.alibaba.fastjson.JSONObject();
        String stationCode;

        if(isDepartureNotExpired(order.getDeparture_at())){
            stationCode = order.getFrom_name();
        }
        else {
            stationCode = order.getTo_name();
        }
        Station station = TrainDBUtil.getInstance().getTrainStation(stationCode);
        if (station != null) {
            code = station.getCode();
        }
        params.put("name",stationCode);
        params.put("code",code);

        CRNUtil.switchCRNPage(this, "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=stationScreen", params);
    }


    /**
     * Opens the route page with both station names, their codes from the local database, the train
     * code and the departure time formatted as yyyyMMddHHmmss.
     */
    private void openTrainRoute() {
        if(PatchDispatcher.getPatch(5101, 111)!=null) {
            PatchDispatcher.getPatch(5101, 111).dispatch(111,new Object[0],this); return;
        }
        String fromStation = order.getFrom_name();
        TrainDBUtil trainDBUtil = TrainDBUtil.getInstance();
        Station fromStation2 = trainDBUtil.getTrainStation(fromStation);
        String toStation = order.getTo_name();
        Station toStation2 = trainDBUtil.getTrainStation(toStation);
        String departureDate = DateUtil.formatDate2(order.getDeparture_at(),"yyyyMMddHHmmss");
        TrainPageNavigator.openHighSpeedOrderH5(this,fromStation,fromStation2.getCode(),toStation,toStation2.getCode(),order.getTrain_code(),departureDate);
    }


    /**
     * Opens the indoor map for the same station choice as openStationScreen, using the station's
     * coordinates from the local database.
     */
    private void openStationMap() {
        if(PatchDispatcher.getPatch(5101, 112)!=null) {
            PatchDispatcher.getPatch(5101, 112).dispatch(112,new Object[0],this); return;
        }
        double lat;
        double lng;
        String stationName;
        if(isDepartureNotExpired(order.getDeparture_at())){
            stationName = order.getFrom_name();

            Station station = TrainDBUtil.getInstance().getTrainStation(stationName);
            lat = station.getLat();
            lng = station.getLng();
        }else {
            stationName = order.getTo_name();

            Station station = TrainDBUtil.getInstance().getTrainStation(stationName);
            lat = station.getLat();
            lng = station.getLng();
        }

        TrainPageNavigator.openStationIndoorMap(context,stationName,lat,lng);
    }



    /**
     * Grid adapter for the business zone recommendations. Items reuse their holder through the
     * view tag, and a tap opens a hotel search in the recommended city for the arrival date with
     * the zone's key fields as extra query data.
     */
    class ZoneRecommendAdapter extends BaseAdapter{

        private List<BusinessZone> zones ;
        public ZoneRecommendAdapter(){
            zones = new ArrayList<BusinessZone>();
        }
        public ZoneRecommendAdapter(List<BusinessZone> zones){
            this.zones = zones;
        }
        public void setZones(List<BusinessZone> zones){
            if(PatchDispatcher.getPatch(5156, 1)!=null) {
                PatchDispatcher.getPatch(5156, 1).dispatch(1,new Object[]{zones},this); return;
            }
            this.zones = zones ;
        }
        @Override
        public int getCount() {
            if(PatchDispatcher.getPatch(5156, 2)!=null) return (Integer)PatchDispatcher.getPatch(5156, 2).dispatch(2,new Object[0],this);
            return zones.size();
        }

        @Override
        public Object getItem(int i) {
            if(PatchDispatcher.getPatch(5156, 3)!=null) return (Object)PatchDispatcher.getPatch(5156, 3).dispatch(3,new Object[]{new Integer(i)},this);
            return zones.get(i);
        }

        @Override
        public long getItemId(int i) {
            if(PatchDispatcher.getPatch(5156, 4)!=null) return ((Long)PatchDispatcher.getPatch(5156, 4).dispatch(4,new Object[]{new Integer(i)},this)).longValue();
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(PatchDispatcher.getPatch(5156, 5)!=null) return (View)PatchDispatcher.getPatch(5156, 5).dispatch(5,new Object[]{new Integer(i),view,viewGroup},this);
            // Recycled views keep their ZoneItemHolder in the tag, so the child lookups run once
            // per view.
            ZoneItemHolder holder ;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.layout_order_zone_recommend_item,null);
                holder = new ZoneItemHolder(view);
                view.setTag(holder);
            }else {
                holder = (ZoneItemHolder)view.getTag();
            }

            final BusinessZone zone = zones.get(i);
            // The user selection text is HTML and its row hides when empty.
            if (!TextUtils.isEmpty(zone.getUserSelection()))
            {
                holder.selectionLayout.setVisibility(View.VISIBLE);
                holder.selectionText.setText(Html.fromHtml(zone.getUserSelection()));
            }
            else
            {
                holder.selectionLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(zone.getZoneName()))
            {
                holder.zoneNameText.setVisibility(View.VISIBLE);
                holder.zoneNameText.setText(zone.getZoneName());
            }
            else
            {
                holder.zoneNameText.setVisibility(View.GONE);
            }

            // Placeholder image picked by app while the picture loads.
            int defaultImage = AppUtil.isZXApp() ? R.drawable.bg_default_image_zx : R.drawable.bg_default_image_ty;
            ImageLoader.getInstance(context).display(holder.picView,zones.get(i).getPicUrl(),defaultImage);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(PatchDispatcher.getPatch(5157, 1)!=null) {
                        PatchDispatcher.getPatch(5157, 1).dispatch(1,new Object[]{view},this); return;
                    }
                    // Packs the zone's key type, id, value and name into JSON for the hotel
                    // search; check-out is one day after arrival.
                    JSONObject origParemters = JsonUtil.packToJsonObject("keyType",
                            zone.getKeyType(),"keyId",zone.getKeyId(),"keyValue",zone.getKeyValue(),"displayName",zone.getZoneName());
                    BaseActivityHelper.switchHotelQueryResultFromRecommendWithQueryType(OrderDetailActivity.this,"train",hotelRecommend.getCityId(),
                            hotelRecommend.getCityName(),order.getArrivalDate(), DateUtil.addDay(1,order.getArrivalDate()),"HCDD_JD",origParemters.toString());
                    addUmentEventWatch("HCDD_hotelshangquan");

                }
            });
            return view;
        }

        /**
         * Caches one grid item's child views.
         */
        private class ZoneItemHolder{
            ImageView picView;
            TextView selectionText;
            TextView zoneNameText;
            LinearLayout selectionLayout;
            public ZoneItemHolder(View convertView){
                picView = (ImageView)convertView.findViewById(R.id.img_hotel_recommend_photo);
                selectionText = (TextView)convertView.findViewById(R.id.txt_user_selection);
                zoneNameText = (TextView)convertView.findViewById(R.id.txt_zone_name);
                selectionLayout = (LinearLayout)convertView.findViewById(R.id.lay_user_selection);

            }
        }
    }


    /**
     * @description 是否在发车后10分钟以内
     */
    private boolean isDepartureNotExpired(String departure_at) {
        if(PatchDispatcher.getPatch(5101, 113)!=null) return (Boolean)PatchDispatcher.getPatch(5101, 113).dispatch(113,new Object[]{departure_at},this);
        // True from any time before departure until ten minutes after it: now minus departure must
        // be below 600000 ms. Departure at 14:00 with now 14:05 gives 300000 and true; now 14:11
        // gives 660000 and false; an unparsable time gives false.
        boolean now2BoardingNoMoreThan10Min = false;
        long nowTimeMills = PubFun.getServerTime().getTime();
        Calendar departureTime = DateUtil.strToCalendar(departure_at, "yyyy-MM-dd HH:mm:ss");

        if (departureTime != null) {
            long diffMillSec = nowTimeMills - departureTime.getTimeInMillis();
            if (diffMillSec < 10 * 60 * 1000) {
                now2BoardingNoMoreThan10Min = true;
            }
        }

        return now2BoardingNoMoreThan10Min;
    }
}
