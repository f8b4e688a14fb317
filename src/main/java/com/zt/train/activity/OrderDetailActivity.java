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

@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {

    /**
     * 10 × 60 × 1000 = 600,000 ms.
     */
    public static final int TEN_MINUTES = 10 * 60 * 1000;

    private SimpleDialogShow dialogShow;
    private final int defaultStatus = 0;
    private String orderId = "";
    private TrainQuery trainQuery;
    private Order order;
    private Train train;
    private int orderStatus;

    /**
     * The %s takes the remaining-time text. The font tag only colours it when the string is parsed
     * as HTML.
     */
    private String countdownFormat = "席位已经成功锁定，请在 <font color='#FC6E51'>%s</font>钟内完成网上支付，否则系统将自动取消本次交易";
    private long lastRefreshTime;
    private CommonPayType payType;

    private LayoutInflater layoutInflater;

    private String insuranceIds = "";

    private boolean hasPendingDialog = false;

    private HashMap<String, Boolean> flagMap = new HashMap<>();
    private LinearLayout bottomServiceLayout;

    private HashSet<SaleInsuranceMode> insuranceModes = new HashSet<SaleInsuranceMode>();
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private int activityType;

    private LinearLayout layExtra;

    private boolean insuranceInitPending = true;

    private JsTrainApi orderController;
    private ListView listView;
    private RelativeLayout payRemarkLayout;
    private TextView payRemarkText;
    private Timer countdownTimer;
    private LinearLayout layTopMessage;
    private Button btnCancelOrder;

    private AdCollectionView adView;
    /**
     * Set once from server time when the activity object is created. It is not refreshed anywhere
     * in this class.
     */
    private Calendar calendar = DateUtil.DateToCal(PubFun.getServerTime());

    private OrderDetailRecommend detailRecommend;
    private PtrZTFrameLayout refreshLayout;
    private StateLayout stateLayout;
    private ScrollView scrollView;
    private LinearLayout actionLayout;
    private Button actionButton;
    private ActivityModel activityModel;
    private ImageView floatImage;
    private IcoView secondIcon;
    private IcoView totalUpIcon;
    private TextView progressText;
    private TextView priceText;
    private SimpleDialogShow dialogShow2;
    private TextView seatText;
    private Dialog dialog;
    private Button confirmButton;
    private LinearLayout priceLayout;
    private TextView orderPriceText;
    private TextView secondInfoText;
    private UIStopStationsView stopStationsView;
    private boolean isPaying = false;
    private boolean alipayOpened = false;
    private UITitleBarView titleBar;
    private UIBottomPopupView payPopup;
    private PayListAdapter payListAdapter;
    private FlightRecommendForDetail flightRecommend;
    private boolean flightRecoChecked = false;
    private FlightGrabOrderCreateSuccessDialog grabSuccessDialog;
    private OrderHotelRecommend hotelRecommend = null;
    private UIBottomPopupView resignPopup;
    private boolean insuranceChecked = false;
    private RelativeLayout bottomLayout2;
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
    private View divider;
    private View popupView;
    private View hintView;
    private View tipView;
    private CircleProgressBar progressBar;
    private RelativeLayout bottomLayout;
    private BeginnerGuideDialog guideDialog;

    /**
     * 弹框管理类
     */
    private SelectDialog.Builder selectDialogBuilder;

    private final PtrHandler pullRefreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            onLoadData(true);
        }
    };

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Every message is handled the same way, whatever its what or obj: scroll to the top,
            // then start the pull-to-refresh animation.
            if(scrollView != null){
                scrollView.scrollTo(0, 0);
            }
            if(refreshLayout != null){
                refreshLayout.autoRefresh();
            }
        }
    };

    private long lastClickTime = 0L;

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

    boolean isFirstHint = true;
    TimerTask task = null;
    boolean isFirst = true;
    private boolean statusChecked = false;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ZTCallbackBase callback = (ZTCallbackBase) msg.obj;
                // Messages with what == 1 must carry a ZTCallbackBase in obj, and payType must be
                // set before such a message is posted, because its code is read here.
                BaseService.getInstance().queryCreditPayStatus(payType.getCode(), callback);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t6_order_detail);
        // The API instance must be assigned before loadData runs.
        orderController = JsTrainApi.getInstance();
        initTitleBar();
        initViews();
        // Data is loaded only after initViews has bound every view that the result fills in.
        loadData();
        addUmentEventWatch("ZLOD");
    }


    private void initViews() {
        layoutInflater = LayoutInflater.from(context);
        refreshLayout = (PtrZTFrameLayout)findViewById(R.id.order_detail_fresh_view);
        refreshLayout.setPtrHandler(pullRefreshHandler);
        stateLayout = (StateLayout) findViewById(R.id.order_detail_state_layout);
        // Taps on the error view go to this activity's shared onClick, like the other views
        // registered below.
        stateLayout.getErrorView().setOnClickListener(this);
        scrollView = (ScrollView)findViewById(R.id.order_detail_scroll_view);
        actionButton = (Button)findViewById(R.id.btnCommit);
        bottomLayout = (RelativeLayout)findViewById(R.id.layBottom);
        insuranceContainer = (LinearLayout)findViewById(R.id.lyServiceList);
        priceLayout = (LinearLayout)findViewById(R.id.layPrice);
        orderPriceText = (TextView)findViewById(R.id.txtOrderPrice);
        dialogShow2 = new SimpleDialogShow();
        // This dialog cannot be dismissed with the back key or an outside tap.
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
        hintText4 = (TextView)findViewById(R.id.txtTopMassage);
        priceText = (TextView)findViewById(R.id.txtRemark);
        seatText = (TextView)findViewById(R.id.txtSpeedRemark);
        actionLayout = (LinearLayout)findViewById(R.id.layHotel);
        bottomContainer = (LinearLayout)findViewById(R.id.layOrderProgress);
        orderProgressText = (TextView) findViewById(R.id.txtOrderProgress);
        bottomContainer.setOnClickListener(this);
        bottomBarContainer = (LinearLayout)findViewById(R.id.list_bottom_view);
        infoContainer = (LinearLayout)findViewById(R.id.layTicketInfo);
        chatSceneLayout = (LinearLayout)findViewById(R.id.layChatScence);
        bottomLayout2 = (RelativeLayout) findViewById(R.id.rlayQuPiao);
        totalUpIcon = (IcoView)findViewById(R.id.ibtnTotalUp);

        actionButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        chatSceneLayout.setOnClickListener(this);
        floatImage.setOnClickListener(this);
        AppViewUtil.setClickListener(this, R.id.order_detail_track_other_layout , this);
        AppViewUtil.setClickListener(this, R.id.order_detail_track_continue , this);
        AppViewUtil.setClickListener(this, R.id.order_detail_track_back , this);
        AppViewUtil.setClickListener(this, R.id.rlay_refund_access , this);

        adView = (AdCollectionView)findViewById(R.id.order_detail_ad);
        // Keeps the total-price arrow icon in step with the price detail popup: selected while the
        // popup is visible.
        priceDetailPopup.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
            @Override
            public void showState(boolean isVisible) {
                totalUpIcon.setSelect(isVisible);
            }
        });
        // The flight recommendation block. loadFlightRecommend shows or hides it and makes it
        // clickable.
        hintView = findViewById(R.id.reco_flight_ll);
        layExtra = (LinearLayout) findViewById(R.id.layout_trip_service);
    }

    private void handleIntent(Intent intent)
    {
        try {
            Uri uri = intent.getData();
            if(uri == null)
            {
                return;
            }
            String data = uri.toString();
            // This is a plain substring match, so the marker counts wherever it appears in the
            // URI, query or path.
            if (data.contains("from=wxpay")) {
                alipayOpened = false;
                hasWxPayResult = true;
                // The two flags change at once. The dialog dismissal and the order reload run 300
                // ms later on the main thread.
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
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs for intents delivered to an instance that already exists.
        handleIntent(intent);
    }

    private void initTitleBar() {
        titleBar = initTitle("订单详情", "取消订单  ");
        // The cancel-order button starts hidden, so it is clickable only after something shows it
        // again.
        titleBar.hidenRightButton();
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View v) {
                goBack();
                return true;
            }
            @Override
            public void right(View v) {
                showCancelOrderDialog();
                addUmentEventWatch("ZLOD_tuigai");
            }
        });
        // The triple-tap shortcut is attached only in debug mode. Release builds get no title bar
        // click listener.
        if (ZTDebugUtils.isDebugMode()) {
            titleBar.setOnClickListener(new View.OnClickListener() {
                //500ms内连续点击3次，弹出订单号操作框
                long[] clickTimes = new long[3];
                @Override
                public void onClick(View v) {
                    // The array keeps the last three click times as a sliding window. The shift
                    // drops the oldest, so after the new time is stored, clickTimes[0] holds the
                    // click two taps back. For example, taps at 1000, 1200 and 1400 ms leave
                    // clickTimes[0] = 1000, which is within 1400 - 500 = 900, so the dialog opens.
                    // If the first tap had been at 800, the handler would return.
                    System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                    clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                    // Slots not yet filled still hold 0, so the first two taps always return once
                    // the device has been up for more than 500 ms.
                    if (clickTimes[0] < SystemClock.uptimeMillis() - 500) return;
                    String orderNo = "";
                    if (order != null) {
                        orderNo = order.getSequence_no();
                    }
                    // A null or empty sequence number gets the toast and no dialog.
                    if (TextUtils.isEmpty(orderNo)) {
                        CommonUtil.showToast("未生成订单号...");
                    } else {
                    // A final copy is needed so the anonymous listener below can capture it.
                    final String finalOrderNo = orderNo;
                    OnSelectDialogListener dialogListener = new OnSelectDialogListener() {
                        @Override
                        public void onSelect(boolean selected) {
                            // The positive choice copies the order number to the clipboard. Any
                            // other choice opens the pay-success recommend page for the current
                            // order.
                            if (selected) {
                                // Nothing is copied if context is null, and no toast is shown.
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
        // With no order loaded there is nothing to query, and hintView keeps whatever visibility
        // it had.
        if (order == null) {
            return;
        }
        JsTrainApi.getInstance().queryFlightRecommendForDetail(order.getSequence_no(), order.getOrderNumber(), "detail", new ZTCallbackBase() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast without a type check, so the callback must deliver a
                // FlightRecommendForDetail or null.
                onRecommendLoaded((FlightRecommendForDetail) result);
            }

            public void onRecommendLoaded(FlightRecommendForDetail detail) {
                // The exposure event is logged and the click target registered only when there is
                // a recommendation. A null result hides the block, the same as an error.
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

}
