/*
 * Shows a single ship ticket order, loaded by the order number passed in the launching intent. A
 * pull-to-refresh on refreshView calls onLoadData, which calls loadOrderDetail. On success that
 * stores orderDetail and calls updateUI, whose show* methods fill or hide each section of the
 * page. Taps are handled by onClick, which dispatches on view id. Cancel and refund go through a
 * confirmation dialog and an orderApi call; pay opens a popup of pay types and then starts the
 * weixin or alipay flow. After a successful cancel or refund, and after a payment result reaches
 * its handler, the page refreshes again and posts UPDATE_SHIP_ORDER_LIST on EventBus. Most
 * handlers read the shared orderDetail, so they depend on a load having already succeeded.
 */
package com.app.ztship.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.adapter.PassengerInfoAdapter;
import com.app.ztship.adapter.PayTypeAdapter;
import com.app.ztship.adapter.PriceDetailAdapter;
import com.app.ztship.adapter.ShipTripAdapter;
import com.app.ztship.api2.OrderAsyncApi;
import com.app.ztship.base.BaseShipActivity;
import com.app.ztship.helper.ShipActivityLauncher;
import com.app.ztship.model.PayTypeModel;
import com.app.ztship.model.apiShipInfo.ShipLocationInfo;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.api.impl.OrderPayApiImpl;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.Config;
import com.zt.base.config.PayType;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIScrollRefreshSupportAbsListView;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.ContentPopupView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PayResult;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;
import com.zt.base.wxapi.WXPayCallback;

import ctrip.android.login.manager.LoginManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 船票订单详情
 */
public class ShipOrderDetailActivity extends BaseShipActivity implements PayResultCallBack, IOnLoadDataListener {

    /**
     * Intent extra key for the order number. initData closes the page when this extra is missing
     * or empty.
     */
    public static final String SHIP_ORDER_NUMBER = "ship_order_number";//订单编号
    /**
     * Intent extra key for a boolean. When it is true, showPayTypes opens the pay popup once,
     * after the first successful load.
     */
    public static final String SHIP_ORDER_IS_PAY = "ship_order_is_pay";
    /**
     * EventBus tag posted with Boolean true after a successful cancel or refund and after each
     * payment result handled here.
     */
    public static final String UPDATE_SHIP_ORDER_LIST = "update_ship_order_list";

    private ImageView backImage;
    private TextView titleText;
    private TextView rightText;
    /**
     * expandPrice, collapsePrice and onKeyBack all treat this layout's visibility as the "price
     * detail is open" flag.
     */
    private LinearLayout priceExpandLayout;//gone时为原价格区域，visible时为费用明细

    /**
     * Tapping this view collapses the price detail, via onClick and collapsePrice.
     */
    private View spaceView;
    private ListView priceList;

    private TextView stateText;
    private LinearLayout priceLayout;
    private TextView priceText;
    private TextView stateDescText;
    /**
     * Pull-to-refresh container. Its refresh calls onLoadData, which is the only path here that
     * fetches order data.
     */
    private UIScrollRefreshSupportAbsListView refreshView;
    private UIScrollViewNestListView depArriveList;
    private LinearLayout backupMessageLayout;
    private LinearLayout originShipNumberLayout;
    private TextView originShipNumberText;
    private LinearLayout originShipSeatLayout;
    private TextView originShipSeatText;
    private LinearLayout backupShipSeatLayout;
    private TextView backupShipSeatText;
    private LinearLayout backupShipNumberLayout;
    private TextView backupShipNumberText;
    private LinearLayout backupShipTimeLayout;
    private TextView backupShipTimeText;
    private LinearLayout takeTicketMessageLayout;
    private TextView knowText;
    private LinearLayout orderNumberLayout;
    private TextView orderNumberText;
    private LinearLayout takeTicketNumberLayout;
    private TextView takeTicketNumberText;
    private LinearLayout takeTicketPasswordLayout;
    private TextView takeTicketPasswordText;
    private LinearLayout takeTicketWayLayout;
    private TextView takeTicketWayText;
    private LinearLayout takeTicketTimeLayout;
    private TextView takeTicketTimeText;
    private LinearLayout qrCodeLayout;
    private TextView seeQrCodeText;
    private LinearLayout takeTicketAddressLayout;
    private TextView takeTicketAddressText;
    private UIScrollViewNestListView passengerList;
    private View otherMessageGapView;
    private TextView busToBoardingText;
    private TextView deliverAddressText;
    private TextView airLineNoText;
    private TextView cancelOrderText;
    private TextView refundOrderText;
    private View payOrBuyGapLine;
    private LinearLayout payOrBuyLayout;
    private Button payButton;
    private Button buyOneMoreButton;
    private Button buyRoundTripButton;


    private LayoutInflater inflater;

    private ContentPopupView knowPopup;
    private UIMiddlePopupView qrCodePopup;
    private ImageView qrCodeImage;
    private UIBottomPopupView payPopup;
    private UIScrollViewNestListView payList;

    /**
     * Read once in initData. It is the key for every order, refund, QR code and pay request made
     * by this page.
     */
    private String orderNumber;
    /**
     * Null until the first successful load, then replaced as a whole on each successful refresh. A
     * failed refresh keeps the previous value.
     */
    private ShipOrderDetailInfo orderDetail;


    private OrderAsyncApi orderApi;
    private OrderPayApiImpl payApi;

    private ArrayList<PayTypeModel> payTypes = new ArrayList<>();
    private PayTypeAdapter payTypeAdapter;

    /**
     * Defaults to the first entry built by showPayTypes and changes when a row of payList is
     * tapped. pay() does nothing while it is null.
     */
    private PayTypeModel selectedPayType;


    /**
     * One-shot flag taken from SHIP_ORDER_IS_PAY. showPayTypes clears it after opening the pay
     * popup, so later refreshes don't reopen it.
     */
    private boolean isPaid;
    /**
     * Adapters are created on first use and reused afterwards, with their data swapped on each
     * refresh.
     */
    private ShipTripAdapter locationAdapter;
    private PassengerInfoAdapter ticketAdapter;
    private PriceDetailAdapter priceAdapter;
    /**
     * Rows for the departure/arrival list: the first ticket, plus a built return leg when the
     * order is a round trip.
     */
    private ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> ticketItems = new ArrayList<>();
    /**
     * Full copy of the server's ticket list, used by the passenger list.
     */
    private ArrayList<ShipOrderDetailInfo.TicketInfo.TicketItem> allTicketItems = new ArrayList<>();

    @Override
    protected String zxGeneratePageId() {
        return "";
    }

    @Override
    protected String tyGeneratePageId() {
        return "";
    }

    @Override
    protected String generateBusPageId() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_order_detail);
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.main_color), 0);

        // initView must run first because initData writes to titleText and rightText, and
        // initListener attaches handlers to the views that initView found.
        initView();
        initData();
        initListener();
        // Starts the first load; the refresh listener registered in initView routes it to
        // onLoadData and then loadOrderDetail.
        refreshView.startRefresh();
        addUmentEventWatch("");

        // 发送通知
        EventBus.getDefault().post(Boolean.valueOf(true), "ship_order_detail_open");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        isPaid = getIntent().getBooleanExtra(SHIP_ORDER_IS_PAY, false);
        orderNumber = getIntent().getStringExtra(SHIP_ORDER_NUMBER);
        // With no order number the page shows a toast and finishes; orderApi and payApi are
        // created only in the other branch.
        if (StringUtil.strIsEmpty(orderNumber)) {
            showToastMessage("");
            finishPage();
        } else {
            titleText.setText("");
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("");
            // Both API helpers are created here and nowhere else, so every network call depends on
            // this branch having run.
            orderApi = new OrderAsyncApi();
            payApi = new OrderPayApiImpl();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        inflater = LayoutInflater.from(this);

        backImage = (ImageView) findViewById(R.id.ivNewBack);
        titleText = (TextView) findViewById(R.id.tvNewTitle);
        rightText = (TextView) findViewById(R.id.tvNewRight);
        refreshView = (UIScrollRefreshSupportAbsListView) findViewById(R.id.scroll_refresh_view);

        // The scrolling body is inflated on its own and handed to refreshView.setContentView, so
        // the lookups below search this view, not the activity layout.
        View view = inflater.inflate(R.layout.layout_ship_order_detail, null);

        stateText = (TextView) view.findViewById(R.id.tv_ship_order_detail_state);
        priceLayout = (LinearLayout) view.findViewById(R.id.ll_order_price);
        priceText = (TextView) view.findViewById(R.id.tv_order_price);
        stateDescText = (TextView) view.findViewById(R.id.tv_order_detail_state_desc);
        depArriveList = (UIScrollViewNestListView) view.findViewById(R.id.lv_ship_order_detail_dep_arrive_message);
        backupMessageLayout = (LinearLayout) view.findViewById(R.id.ll_ship_order_detail_backup_message);
        originShipNumberLayout = (LinearLayout) view.findViewById(R.id.ll_origin_ship_number);
        originShipNumberText = (TextView) view.findViewById(R.id.tv_origin_ship_number);
        originShipSeatLayout = (LinearLayout) view.findViewById(R.id.ll_origin_ship_seat);
        originShipSeatText = (TextView) view.findViewById(R.id.tv_origin_ship_seat);
        backupShipSeatLayout = (LinearLayout) view.findViewById(R.id.ll_backup_ship_seat);
        backupShipSeatText = (TextView) view.findViewById(R.id.tv_backup_ship_seat);
        backupShipNumberLayout = (LinearLayout) view.findViewById(R.id.ll_backup_ship_number);
        backupShipNumberText = (TextView) view.findViewById(R.id.tv_backup_ship_number);
        backupShipTimeLayout = (LinearLayout) view.findViewById(R.id.ll_backup_ship_time);
        backupShipTimeText = (TextView) view.findViewById(R.id.tv_backup_ship_time);
        takeTicketMessageLayout = (LinearLayout) view.findViewById(R.id.ll_ship_order_detail_take_ticket_message);
        knowText = (TextView) view.findViewById(R.id.tv_something_know);
        orderNumberLayout = (LinearLayout) view.findViewById(R.id.ll_order_number);
        orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
        takeTicketNumberLayout = (LinearLayout) view.findViewById(R.id.ll_take_ticket_number);
        takeTicketNumberText = (TextView) view.findViewById(R.id.tv_take_ticket_number);
        takeTicketPasswordLayout = (LinearLayout) view.findViewById(R.id.ll_take_ticket_password);
        takeTicketPasswordText = (TextView) view.findViewById(R.id.tv_take_ticket_password);
        takeTicketWayLayout = (LinearLayout) view.findViewById(R.id.ll_take_ticket_way);
        takeTicketWayText = (TextView) view.findViewById(R.id.tv_take_ticket_way);
        takeTicketTimeLayout = (LinearLayout) view.findViewById(R.id.ll_take_ticket_time);
        takeTicketTimeText = (TextView) view.findViewById(R.id.tv_take_ticket_time);
        qrCodeLayout = (LinearLayout) view.findViewById(R.id.ll_qr_code);
        seeQrCodeText = (TextView) view.findViewById(R.id.tv_see_qr_code);
        seeQrCodeText.setOnClickListener(this);
        takeTicketAddressLayout = (LinearLayout) view.findViewById(R.id.ll_take_ticket_address);
        takeTicketAddressText = (TextView) view.findViewById(R.id.tv_take_ticket_address);
        passengerList = (UIScrollViewNestListView) view.findViewById(R.id.lv_ship_order_detail_passenger);
        otherMessageGapView = view.findViewById(R.id.other_message_gap_view);
        busToBoardingText = (TextView) view.findViewById(R.id.tv_bus_to_boarding_ship);
        deliverAddressText = (TextView) view.findViewById(R.id.tv_deliver_address);
        airLineNoText = (TextView) view.findViewById(R.id.tv_air_line_no);
        cancelOrderText = (TextView) view.findViewById(R.id.tv_cancel_order);
        refundOrderText = (TextView) view.findViewById(R.id.tv_refund_order);


        // Load-more is turned off; only pull-to-refresh triggers onLoadData.
        refreshView.setEnableLoadMore(false);
        refreshView.setOnLoadDataListener(this);
        refreshView.setContentView(view);

        // The pay/buy bar sits in the activity layout, outside the refresh container;
        // loadOrderDetail makes it visible after a successful load.
        payOrBuyGapLine = findViewById(R.id.pay_or_buy_gap_line);
        payOrBuyLayout = (LinearLayout) findViewById(R.id.ll_pay_or_buy);
        payButton = (Button) findViewById(R.id.btn_pay);
        buyOneMoreButton = (Button) findViewById(R.id.btn_buy_one_more);
        buyRoundTripButton = (Button) findViewById(R.id.btn_buy_round_trip);



        priceExpandLayout = (LinearLayout) findViewById(R.id.ll_ship_order_detail_price_expand);
        spaceView = findViewById(R.id.ship_order_detail_space_view);
        priceList = (ListView) findViewById(R.id.lv_ship_order_detail_price);
        knowPopup = (ContentPopupView) findViewById(R.id.something_know_pop);
        qrCodePopup = (UIMiddlePopupView) findViewById(R.id.ship_pop_qr_code);
        // The local view variable is reused to inflate the QR code popup content; qrCodeImage
        // inside it is later resized by showQrCode.
        view = inflater.inflate(R.layout.layout_ship_qr_code, null);
        qrCodeImage = (ImageView) view.findViewById(R.id.iv_ship_qr_code);
        qrCodePopup.setContentView(view);

        payPopup = (UIBottomPopupView) findViewById(R.id.pay_pop);
        view = inflater.inflate(R.layout.layout_ship_pay_list, null);
        payList = (UIScrollViewNestListView) view.findViewById(R.id.shipPayList);
        // The confirm-pay and close buttons inside the pay popup send their clicks to this
        // activity's onClick.
        AppViewUtil.setClickListener(view, R.id.tv_ship_Pay, this);
        AppViewUtil.setClickListener(view, R.id.tvCloseShipPayPanel, this);
        payPopup.setContentView(view);
    }

    /**
     * 添加监听器
     */
    private void initListener() {
        // Every listener is this activity, so all taps reach onClick, which picks the action by
        // view id.
        backImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        knowText.setOnClickListener(this);
        seeQrCodeText.setOnClickListener(this);
        takeTicketAddressText.setOnClickListener(this);
        cancelOrderText.setOnClickListener(this);
        refundOrderText.setOnClickListener(this);
        spaceView.setOnClickListener(this);

        payButton.setOnClickListener(this);
        buyOneMoreButton.setOnClickListener(this);
        buyRoundTripButton.setOnClickListener(this);
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // showTripInfo must run before showPassengerInfo: its buildTripItems fills allTicketItems,
        // which the passenger adapter shows. showPayTypes runs last and may open the pay popup.
        showOrderInfo();
        showTripInfo();
        showBackupShipInfo();
        showTakeTicketInfo();
        showPassengerInfo();
        showPriceDetail();
        showOrderOperate();
        showPayTypes();
    }

    /**
     * 订单信息
     */
    private void showOrderInfo() {
        // Header: order state text, total fee and ticket notes, taken straight from the response.
        stateText.setText(orderDetail.userClient.orderStateDesc);
        priceText.setText(orderDetail.total_fee);
        stateDescText.setText(orderDetail.userClient.orderTicketNotes);
    }

    /**
     * 出发、到达信息
     */
    private void showTripInfo() {
        // Rebuilds ticketItems and allTicketItems before the adapters below read them.
        buildTripItems();
        // The adapter built on the first load keeps the orderDetail passed to its constructor;
        // later loads only swap its ticket list.
        if (locationAdapter == null)
            locationAdapter = new ShipTripAdapter(this, orderDetail, ticketItems);
        else
            locationAdapter.setTickets(ticketItems);
        // The listener is replaced on each refresh. A tap opens the map for the departure port,
        // but only when location and from_port are present.
        locationAdapter.setListener(new ShipTripAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick() {
                if (orderDetail != null && orderDetail.location != null && orderDetail.location.from_port != null) {
                    ShipOrderDetailInfo.Location.FromPort from_port = orderDetail.location.from_port;
                    openMap(from_port.station_name, from_port.address,
                            from_port.lat, from_port.lng, from_port.phone);
                    addUmentEventWatch("zship_order_map_clicked");
                }
            }
        });
        depArriveList.setAdapter(locationAdapter);
    }

    /**
     * 拼装行程Item
     */
    private void buildTripItems() {
        // allTicketItems is refilled before the empty check, so the passenger list follows the
        // latest response even when it has no tickets.
        allTicketItems.clear();
        allTicketItems.addAll(orderDetail.TicketInfo.TicketItem);

        if (orderDetail.TicketInfo.TicketItem.size() == 0)
            return;

        // Only the first ticket drives the trip rows, whatever the number of passengers.
        ShipOrderDetailInfo.TicketInfo.TicketItem ticketItem = orderDetail.TicketInfo.TicketItem.get(0);
        ticketItems.clear();
        ticketItems.add(ticketItem);

        // Round trip when is_back is "1". Example: first ticket A to B, so the added row goes B to
        // A, with its departure from back_date/back_time and its arrival from
        // return_to_date/return_to_time; its other fields keep their defaults.
        if (StringUtil.strIsNotEmpty(orderDetail.is_back) && "1".equals(orderDetail.is_back)) {//添加回程行程
            ShipOrderDetailInfo.TicketInfo.TicketItem newTicketItem = new ShipOrderDetailInfo.TicketInfo.TicketItem();
            newTicketItem.from_date = ticketItem.back_date;
            newTicketItem.from_time = ticketItem.back_time;
            newTicketItem.to_date = ticketItem.return_to_date;
            newTicketItem.to_time = ticketItem.return_to_time;
            newTicketItem.from_station_name = ticketItem.to_station_name;
            newTicketItem.to_station_name = ticketItem.from_station_name;
            newTicketItem.isReturn = true;

            ticketItems.add(newTicketItem);
        }

    }

    /**
     * 乘客信息、巴士上车、收货地址、航班信息
     */
    private void showPassengerInfo() {
        // The passenger list shows allTicketItems, the full ticket list, not the trip rows.
        if (orderDetail.TicketInfo != null) {
            if (ticketAdapter == null)
                ticketAdapter = new PassengerInfoAdapter(context, orderDetail,allTicketItems);
            else
                ticketAdapter.setTickets(allTicketItems);
            passengerList.setAdapter(ticketAdapter);
        }

        // The gap view is shown when at least one of the three rows below will show (bus, delivery
        // address, airline), so its condition mirrors their three checks.
        if (TextUtils.isEmpty(orderDetail.CarType) && TextUtils.isEmpty(orderDetail.CarNumber)
                && TextUtils.isEmpty(orderDetail.airlines_name) && (PubFun.isEmpty(orderDetail.DispatchInfo)
                || TextUtils.isEmpty(orderDetail.DispatchInfo.get(0).receiver_address)) && TextUtils.isEmpty(orderDetail.airlines_time)) {
            otherMessageGapView.setVisibility(View.GONE);
        } else {
            otherMessageGapView.setVisibility(View.VISIBLE);
        }

        // The bus row shows when either CarType or CarNumber is non-empty; the two are joined with
        // a space.
        if (TextUtils.isEmpty(orderDetail.CarType) && TextUtils.isEmpty(orderDetail.CarNumber)) {
            busToBoardingText.setVisibility(View.GONE);
        } else {
            busToBoardingText.setVisibility(View.VISIBLE);
            busToBoardingText.setText("" + orderDetail.CarType + " " + orderDetail.CarNumber);
        }

        // Only the first DispatchInfo entry is used, and only its receiver_address.
        if (orderDetail.DispatchInfo.size() > 0 && !TextUtils.isEmpty(orderDetail.DispatchInfo.get(0).receiver_address)) {
            deliverAddressText.setVisibility(View.VISIBLE);
            deliverAddressText.setText("" + orderDetail.DispatchInfo.get(0).receiver_address);
        } else {
            deliverAddressText.setVisibility(View.GONE);
        }

        // The airline row follows the same rule as the bus row, using airlines_name and
        // airlines_time.
        if (TextUtils.isEmpty(orderDetail.airlines_name) && TextUtils.isEmpty(orderDetail.airlines_time)) {
            airLineNoText.setVisibility(View.GONE);
        } else {
            airLineNoText.setVisibility(View.VISIBLE);
            airLineNoText.setText("" + orderDetail.airlines_name + " " + orderDetail.airlines_time);
        }
    }

    /**
     * 备选的船信息
     */
    private void showBackupShipInfo() {
        // Only is_alternative "0" hides the section at once; any other value, null included, falls
        // through to the per-field checks.
        if ("0".equals(orderDetail.is_alternative)) {
            backupMessageLayout.setVisibility(View.GONE);
        } else {
            // Becomes true when any of the five rows is shown. If all five fields are empty, the
            // whole section is hidden.
            boolean isHave = false;

            if (TextUtils.isEmpty(orderDetail.alternative_default_ship)) {
                originShipNumberLayout.setVisibility(View.GONE);
            } else {
                isHave = true;
                originShipNumberLayout.setVisibility(View.VISIBLE);
                originShipNumberText.setText(orderDetail.alternative_default_ship);
            }

            if (TextUtils.isEmpty(orderDetail.alternative_default_seat_name)) {
                originShipSeatLayout.setVisibility(View.GONE);
            } else {
                isHave = true;
                originShipSeatLayout.setVisibility(View.VISIBLE);
                originShipSeatText.setText(orderDetail.alternative_default_seat_name);
            }

            if (TextUtils.isEmpty(orderDetail.alternative_lists)) {
                backupShipNumberLayout.setVisibility(View.GONE);
            } else {
                isHave = true;
                backupShipNumberLayout.setVisibility(View.VISIBLE);
                backupShipNumberText.setText(orderDetail.alternative_lists);
            }

            if (TextUtils.isEmpty(orderDetail.alternative_seats)) {
                backupShipSeatLayout.setVisibility(View.GONE);
            } else {
                isHave = true;
                backupShipSeatLayout.setVisibility(View.VISIBLE);
                backupShipSeatText.setText(orderDetail.alternative_seats);
            }

            if (TextUtils.isEmpty(orderDetail.alternative_times)) {
                backupShipTimeLayout.setVisibility(View.GONE);
            } else {
                isHave = true;
                backupShipTimeLayout.setVisibility(View.VISIBLE);
                backupShipTimeText.setText(orderDetail.alternative_times);
            }

            if (isHave) {
                backupMessageLayout.setVisibility(View.VISIBLE);
            } else {
                backupMessageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取票信息
     */
    private void showTakeTicketInfo() {
        // The take-ticket section is always shown; the order number row depends only on
        // orderNumber from the intent.
        takeTicketMessageLayout.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(orderNumber)) {
            orderNumberLayout.setVisibility(View.GONE);
        } else {
            orderNumberLayout.setVisibility(View.VISIBLE);
            orderNumberText.setText(orderNumber);
        }

        // Every optional row is reset to GONE first, so a refresh whose response lacks a field
        // doesn't leave an earlier row visible.
        takeTicketNumberLayout.setVisibility(View.GONE);
        takeTicketPasswordLayout.setVisibility(View.GONE);
        takeTicketWayLayout.setVisibility(View.GONE);
        takeTicketTimeLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);
        takeTicketAddressLayout.setVisibility(View.GONE);

        // Each fetcher field shows its row only when non-empty; a null fetcher_info leaves all of
        // them hidden.
        if (orderDetail.fetcher_info != null) {
            if (StringUtil.strIsNotEmpty(orderDetail.fetcher_info.fetcher_ticket_number)) {
                takeTicketNumberLayout.setVisibility(View.VISIBLE);
                takeTicketNumberText.setText(orderDetail.fetcher_info.fetcher_ticket_number);
            }
            if (StringUtil.strIsNotEmpty(orderDetail.fetcher_info.fetcher_ticket_code)) {
                takeTicketPasswordLayout.setVisibility(View.VISIBLE);
                takeTicketPasswordText.setText(orderDetail.fetcher_info.fetcher_ticket_code);
            }
            if (StringUtil.strIsNotEmpty(orderDetail.fetcher_info.fetcher_type)) {
                takeTicketWayLayout.setVisibility(View.VISIBLE);
                takeTicketWayText.setText(orderDetail.fetcher_info.fetcher_type);
            }
            if (StringUtil.strIsNotEmpty(orderDetail.fetcher_info.fetcher_time)) {
                takeTicketTimeLayout.setVisibility(View.VISIBLE);
                takeTicketTimeText.setText(orderDetail.fetcher_info.fetcher_time);
            }
            // 1 证件取票  2二维码取票
            if ("2".equals(orderDetail.fetcher_info.is_qr_code)) {
                // Only value "2" shows the QR row, although getQrCodeContent also builds content
                // for "1".
                qrCodeLayout.setVisibility(View.VISIBLE);
            }
        }

        if (orderDetail.location != null
                && orderDetail.location.ticket_address != null
                && !TextUtils.isEmpty(orderDetail.location.ticket_address.address)) {
            takeTicketAddressLayout.setVisibility(View.VISIBLE);

            // The address is followed by a red hint rendered through Html.fromHtml; tapping the
            // text is handled in onClick, which opens the map for ticket_address.
            String addressText = orderDetail.location.ticket_address.address +
                    "  <font color='#FF5958'>"+"点击查看地图"+"</font>";
            takeTicketAddressText.setText(Html.fromHtml(addressText));
        }

    }

    /**
     * 更新价格Item
     */
    private void showPriceDetail() {
        // On reuse, the old prices are cleared before the new PriceDetail list is set on the
        // existing adapter.
        if (priceAdapter == null) {
            priceAdapter = new PriceDetailAdapter(this, orderDetail.PriceDetail);
        } else {
            priceAdapter.clearPrices();
            priceAdapter.setPriceDetails(orderDetail.PriceDetail);
        }
        priceList.setAdapter(priceAdapter);

        // A "pay" operation shows only the pay button. Without it, the buy-again and round-trip
        // buttons show, and the round-trip button is gray unless orderDetail.isReturn, which
        // buyAgain(true) also checks.
        if (hasOperate("pay")) {
            payButton.setVisibility(View.VISIBLE);
            buyOneMoreButton.setVisibility(View.GONE);
            buyRoundTripButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.GONE);
            buyOneMoreButton.setVisibility(View.VISIBLE);
            buyRoundTripButton.setVisibility(View.VISIBLE);

            buyRoundTripButton.setBackgroundColor(orderDetail.isReturn? AppViewUtil.getColorById(context, R.color.main_color) : getResources().getColor(R.color.gray_c));
        }
    }

    /**
     * 取消、退票按钮
     */
    private void showOrderOperate() {
        // Both buttons show only when the server lists the matching operate string in
        // OrderOperate.
        cancelOrderText.setVisibility(hasOperate("cancelOrder") ? View.VISIBLE : View.GONE);
        refundOrderText.setVisibility(hasOperate("refundOrder") ? View.VISIBLE : View.GONE);
        refundOrderText.setText("");
        if (orderDetail!=null)
        {
            // A UIType of 2 on the refundOrder operation switches the refund button to a different
            // label.
            if(hasOperate("refundOrder") && 2 == getOperateType("refundOrder")) {
                refundOrderText.setText("");
            }
        }
    }

    /**
     * 支付方式
     */
    private void showPayTypes() {
        payTypes.clear();
        // weixin is offered only when the server lists it and the client type is none of the three
        // BUS_* types named here.
        boolean isMeetAppType = Config.clientType != Config.ClientType.BUS_12308 && Config.clientType != Config.ClientType.BUS_QUNAR && Config.clientType != Config.ClientType.BUS_GJ;
        if (orderDetail.PayTypes.contains("weixin") && isMeetAppType) {
            PayTypeModel payType = new PayTypeModel();
            payType.setPayType("");
            payType.setPayTypeCode("weixin");
            payType.setPayTypeDesc("");
            payType.setIcon("local://drawable/bank_weixin");
            // When AppUtil.isBusKeYunApp() is true, the weixin row gets showUITag.
            if (AppUtil.isBusKeYunApp() ) {
                payType.showUITag = true;
            }
            payTypes.add(payType);
        }
        if (orderDetail.PayTypes.contains("alipay")) {
            PayTypeModel payType = new PayTypeModel();
            payType.setPayType("");
            payType.setPayTypeCode("alipay");
            payType.setPayTypeDesc("推荐有支付宝帐号的用户使用");
            payType.setIcon("local://drawable/bank_alipay_client");
            payTypes.add(payType);
        }
        // The first entry built becomes the default, so weixin comes first when both are offered.
        // Example: PayTypes holding both codes gives selectedPayType weixin.
        String defPayTypeCode = "";
        if (payTypes.size() > 0) {
            selectedPayType = payTypes.get(0);
            defPayTypeCode = selectedPayType.getPayTypeCode();
        }
        // A new adapter is built on each refresh; taps update both selectedPayType and the
        // adapter's highlighted code.
        payTypeAdapter = new PayTypeAdapter(this, payTypes, defPayTypeCode);
        payList.setAdapter(payTypeAdapter);
        payList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPayType = payTypeAdapter.getPayType(position);
                if (selectedPayType != null) {
                    payTypeAdapter.setSelectedCode(selectedPayType.getPayTypeCode());
                }
            }
        });
        // Runs only on the first load after opening with SHIP_ORDER_IS_PAY true, because the flag
        // is cleared right after.
        if (isPaid) {
            payPopup.show();
            isPaid = false;
        }
    }

    /**
     * 打开地图
     */
    private void openMap(String tagName, String tagAddress, String lat, String lng, String phone) {
        // Wraps one location in a list because ShipActivityLauncher.openMap takes a list.
        ArrayList<ShipLocationInfo> locationList = new ArrayList<>();
        ShipLocationInfo locationInfo = new ShipLocationInfo();
        locationInfo.station_name = tagName;
        locationInfo.address = tagAddress;
        locationInfo.lat = lat;
        locationInfo.lng = lng;
        locationInfo.phone = phone;
        locationList.add(locationInfo);
        ShipActivityLauncher.openMap(this, locationList);
    }

    /**
     * 订单是否有此操作
     */
    private boolean hasOperate(String operate) {
        // Linear scan of OrderOperate that stops at the first entry whose operate matches.
        boolean hasOperate = false;
        for (int i = 0; i < orderDetail.OrderOperate.size(); i++) {
            if (operate.equals(orderDetail.OrderOperate.get(i).operate)) {
                hasOperate = true;
                break;
            }
        }
        return hasOperate;
    }

    private int getOperateType(String operate) {
        // Returns the UIType of the first matching operation, or 0 when none matches, so 0 can't
        // tell an absent operation from one whose UIType is 0.
        int type = 0;
        for (int i = 0; i < orderDetail.OrderOperate.size(); i++) {
            if (operate.equals(orderDetail.OrderOperate.get(i).operate)) {
                type = orderDetail.OrderOperate.get(i).UIType;
                break;
            }
        }
        return type;
    }

    /**
     * 进入在线客服
     */
    private void openOnlineService() {
        // Login type "3" only for the ZX app; every other case gives "2".
        String loginType = AppUtil.isTYApp()?"2":AppUtil.isZXApp()?"3":"2";
        // Each query value passes through encodeQueryParam; the user ID and phone come from
        // LoginManager.safeGetUserModel.
        String url = String.format("https://chat.example/webapp/livechath5/chat?GroupCode=aftership1&origin=1232&at=2&case=-1&orderid=%s&version=3.1&platform=1&logintype=%s&isInApp=1&busuid=%s&busphone=%s",
                encodeQueryParam(orderNumber), encodeQueryParam(loginType),
                encodeQueryParam(LoginManager.safeGetUserModel().userID),
                encodeQueryParam(LoginManager.safeGetUserModel().mobilephone));
        ShipActivityLauncher.openWebPage(context,"",url);
    }

    /**
     * String.valueOf turns a null value into "null" before encoding. UTF-8 is a charset every Java
     * platform must support, so the catch is rethrown unchecked rather than handled.
     */
    private static String encodeQueryParam(Object value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 展开价格详情
     */
    private void expandPrice() {
        // Works as a toggle: a second tap on the price area collapses it.
        if (priceExpandLayout.getVisibility() == View.VISIBLE) {  //已经展开
            collapsePrice();
        } else { //进入展开动画
            // The layout is made visible before the animation starts, so the list is drawn while
            // it slides.
            priceExpandLayout.setVisibility(View.VISIBLE);
            // Slides the list up from one own-height below its place (Y 1 to 0) over 300 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(300);
            priceList.startAnimation(animation);
        }
    }

    /**
     * 隐藏费用明细
     */
    private void collapsePrice() {
        // The reverse slide (Y 0 to 1). The layout is hidden only in onAnimationEnd, so during the
        // 300 ms it still counts as open for expandPrice and onKeyBack.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                priceExpandLayout.setVisibility(View.GONE);
            }
        });
        priceList.startAnimation(animation);
    }

    /**
     * 隐藏Know弹出层
     */
    private void hideKnowPopup() {
        // hiden is the popup's own hide method; this runs only when the popup exists and is
        // showing.
        if (knowPopup != null && knowPopup.isShow()) {
            knowPopup.hiden();
        }
    }

    /**
     * 是否展示知道些什么
     */
    private boolean isKnowPopupShowing() {
        return (knowPopup != null && knowPopup.isShow());
    }

    /**
     * 再次购票
     *
     * @param isReturn 是否购买返程
     */
    private void buyAgain(boolean isReturn) {
        // Needs at least one ticket; both directions read only the first ticket.
        if (orderDetail != null && orderDetail.TicketInfo != null && orderDetail.TicketInfo.TicketItem.size() > 0) {

            String from_city_name;
            String to_city_name;
            String date;
            if (isReturn) {
                // A return search is refused with a toast unless orderDetail.isReturn is set.
                if (!orderDetail.isReturn) {
                    showToastMessage("");
                    return;
                }

                from_city_name = orderDetail.TicketInfo.TicketItem.get(0).to_city_name;
                to_city_name = orderDetail.TicketInfo.TicketItem.get(0).from_city_name;
                // The return search swaps the cities and dates the search one day after the first
                // ticket's arrival date; for example, an arrival on day D searches day D plus one.
                date = DateUtil.addDay(1, orderDetail.TicketInfo.TicketItem.get(0).to_date);
            } else {
                from_city_name = orderDetail.TicketInfo.TicketItem.get(0).from_city_name;
                to_city_name = orderDetail.TicketInfo.TicketItem.get(0).to_city_name;
                date = orderDetail.TicketInfo.TicketItem.get(0).from_date;
            }

            ShipActivityLauncher.openQueryResult(this, from_city_name, to_city_name, date);
        }
    }

    /**
     * 退改规则
     */
    private void showRuleDesc() {
        // Nothing happens when RuleDesc is null or empty. Otherwise each rule with both a title
        // and a desc adds its parts, and the text is shown in knowPopup.
        if (orderDetail != null && orderDetail.RuleDesc != null && orderDetail.RuleDesc.size() > 0) {
            StringBuffer html = new StringBuffer();
            for (int i = 0; i < orderDetail.RuleDesc.size(); i++) {
                ShipOrderDetailInfo.RuleDesc ruleDesc = orderDetail.RuleDesc.get(i);
                if (ruleDesc.title != null && ruleDesc.desc != null) {
                    html.append(String.format("", ruleDesc.title));
                    for (int j = 0; j < ruleDesc.desc.size(); j++) {
                        html.append(String.format("", ruleDesc.desc.get(j)));
                    }
                }
                html.append("");
            }

            knowPopup.setContent("", html.toString());
            knowPopup.show();
        }
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetail(String orderNumber) {
        // Asynchronous. On success orderDetail is replaced, the UI is redrawn and the pay/buy bar
        // is revealed; on failure a toast shows and the old orderDetail stays.
        orderApi.getOrderDetail(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<ShipOrderDetailInfo>>() {
            @Override
            public void post(ApiReturnValue<ShipOrderDetailInfo> orderDetailApiReturnValue) {
                if (orderDetailApiReturnValue != null && orderDetailApiReturnValue.isOk() && orderDetailApiReturnValue.getReturnValue() != null) {
                    orderDetail = orderDetailApiReturnValue.getReturnValue();
                    updateUI();
                    payOrBuyGapLine.setVisibility(View.VISIBLE);
                    payOrBuyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastView.showToast(
                            "",ShipOrderDetailActivity.this);
                }
                // Called in both branches, so the refresh indicator stops even when the load
                // fails.
                refreshView.stopRefresh(null);
            }
        });

    }

    /**
     * 取消订单
     */
    private void confirmCancelOrder(final String orderNumber) {
        // Nothing is sent unless the user confirms. On success the page refreshes, which reloads
        // through onLoadData, and other listeners get UPDATE_SHIP_ORDER_LIST.
        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean ok) {
                if (ok) {
                    showProgressDialog("");
                    orderApi.cancelOrder(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                        @Override
                        public void post(ApiReturnValue<String> stringApiReturnValue) {
                            dissmissDialog();
                            if (stringApiReturnValue.isOk()) {
                                showToastMessage("取消订单成功！");
                                refreshView.startRefresh(); // 刷新页面
                                // 发送通知
                                EventBus.getDefault().post(Boolean.valueOf(true), UPDATE_SHIP_ORDER_LIST);
                            } else {
                                showToastMessage(stringApiReturnValue.getMessage());
                            }
                        }
                    });
                }
            }
        }, "", "确定要取消订单？", "", "");

    }

    /**
     * 退票
     */
    private void confirmRefundOrder(final String orderNumber) {
        // Checked again here, although the button is already hidden when the operation is absent.
        if (!hasOperate("refundOrder")) {
            showToastMessage("该订单不可退票");
            return;
        }
        String msg;
        final boolean isFee;
        // Any booking_flag other than "1", null included, is treated as a paid refund. isFee picks
        // the dialog message, the buttons and the success toast.
        if (!"1".equals(orderDetail.booking_flag)) {
            isFee = true;
            msg = "购票成功后退票需要手续费，确定要申请退票吗？";
        } else {
            isFee = false;
            msg = "已为您成功预约，确定要取消订单吗？";
        }

        BaseBusinessUtil.selectDialog(this, new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean ok) {
                if (ok) {
                    showProgressDialog(isFee ? "" : "");
                    orderApi.refundOrder(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                        @Override
                        public void post(ApiReturnValue<String> stringApiReturnValue) {
                            dissmissDialog();
                            if (stringApiReturnValue.isOk()) {
                                showToastMessage(isFee ? "已发起退票申请" : "取消订单成功");
                                refreshView.startRefresh(); // 刷新页面
                                // 发送通知
                                EventBus.getDefault().post(Boolean.valueOf(true), UPDATE_SHIP_ORDER_LIST);
                            } else {
                                showToastMessage(stringApiReturnValue.getMessage());
                            }
                        }
                    });
                }
            }
        }, "", msg, "", isFee ? "" : "");
    }

    /**
     * 二维码
     */
    private void showQrCode() {
        // No request is made when getQrCodeContent returns empty, for example when fetcher_info is
        // null.
        String qrCode = getQrCodeContent();
        if (!TextUtils.isEmpty(qrCode)) {
            showProgressDialog("");
            orderApi.getFetcherQrCode(qrCode, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                @Override
                public void post(ApiReturnValue<String> stringApiReturnValue) {
                    dissmissDialog();
                    if (stringApiReturnValue.isOk()) {
                        // The response is a base64 image. If decoding gives null, the dialog is
                        // dismissed and nothing else happens.
                        Bitmap bitmap = StringUtil.base64Bitmap(stringApiReturnValue.getReturnValue());
                        if (bitmap != null) {
                            // 获取二维码的宽高
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            if (width != height) {// 宽高不相等
                                SYLog.error("width = " + width + ",height = " + height);
                                // 高度固定为225dp，宽度按原比例缩放
                                int newHeight = PubFun.dip2px(ShipOrderDetailActivity.this, 225);
                                // Keeps the aspect ratio at a fixed height. Example: a 300x200
                                // bitmap with newHeight 675 px gives newWidth 675*300/200 = 1012.
                                // Square bitmaps keep the current layout params.
                                int newWidth = (int) ((newHeight * width) / (height * 1.0));
                                SYLog.error("new width = " + newWidth + ",new height = " + newHeight);
                                // The cast relies on qrCodeImage's parent in layout_ship_qr_code
                                // being a FrameLayout.
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) qrCodeImage.getLayoutParams();
                                params.width = newWidth;
                                params.height = newHeight;
                                qrCodeImage.setLayoutParams(params);
                            }
                            qrCodeImage.setImageBitmap(bitmap);
                            qrCodePopup.show();
                        }
                    } else {
                        showToastMessage(stringApiReturnValue.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 获取二维码内容
     */
    private String getQrCodeContent() {
        String qrCode = "";
        if (orderDetail != null && orderDetail.TicketInfo != null && orderDetail.fetcher_info != null && StringUtil.strIsNotEmpty(orderDetail.fetcher_info.is_qr_code)) {
            // Value "1" sends the fetcher ticket number as the content.
            if ("1".equals(orderDetail.fetcher_info.is_qr_code)) {// 证件取票
                qrCode = orderDetail.fetcher_info.fetcher_ticket_number;
            }
            if ("2".equals(orderDetail.fetcher_info.is_qr_code)) {// 二维码取票
                int ticketItemSize = orderDetail.TicketInfo.TicketItem.size();
                StringBuilder qrCodeBuilder = new StringBuilder();
                // Value "2" joins each non-null ticket as qr_code|IdentityName, separated by
                // commas. Example: two tickets give "q1|N1,q2|N2".
                for (int i = 0; i < ticketItemSize; i++) {
                    ShipOrderDetailInfo.TicketInfo.TicketItem ticketItem = orderDetail.TicketInfo.TicketItem.get(i);
                    if (ticketItem != null) {
                        qrCodeBuilder.append(ticketItem.qr_code).append("|").append(ticketItem.IdentityName);
                        // 不是最后一个，需要添加逗号
                        if (i < ticketItemSize - 1) {
                            qrCodeBuilder.append(",");
                        }
                    }
                }
                qrCode = qrCodeBuilder.toString();
            }
        }
        return qrCode;
    }

    /**
     * 支付
     */
    private void pay() {
        // Routes on the selected code. Both a selected type and a loaded order are required, and
        // any code other than the two checked here does nothing.
        if (selectedPayType != null && orderDetail != null) {
            //支付宝
            if ("alipay".equalsIgnoreCase(selectedPayType.getPayTypeCode()) || selectedPayType.getPayTypeCode().equals("")) {
                payByAlipay();
            } else if ("weixin".equalsIgnoreCase(selectedPayType.getPayTypeCode())) {//微信支付
                payByWeixin();
            }
        }
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay() {
        if (selectedPayType != null) {
            showProgressDialog("正在获取支付信息");
            // The progress dialog stays up while the token comes back and while doAlilay runs; it
            // is dismissed in doAlilay's callback, or here on a token failure.
            orderApi.getPayToken(orderNumber, orderDetail.goods_id, selectedPayType.getPayTypeCode(), new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                @Override
                public void post(ApiReturnValue<String> stringApiReturnValue) {
                    if (stringApiReturnValue.isOk()) {
                        String payInfo = stringApiReturnValue.getReturnValue();
                        startAlipay(context, payInfo);
                    } else {
                        showToastMessage(stringApiReturnValue.getMessage());
                        dissmissDialog();
                    }
                }

                private void startAlipay(Context context, String payInfo) {
                    payApi.doAlilay(context, payInfo, new BaseApiImpl.IPostListener<Map>() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void post(Map map) {
                            dissmissDialog();
                            // PayResult wraps the map returned by doAlilay; only the status string
                            // decides which toast is shown.
                            PayResult payResult = new PayResult(map);
                            String resultStatus = payResult.getResultStatus();
                            // resultStatus 为“9000”则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {//支付成功
                                showToastMessage("");
                                notifyAlipayPayment();
                            } else if (TextUtils.equals(resultStatus, "8000")) {//支付结果确认中
                                showToastMessage("支付结果确认中");
                            } else if (TextUtils.equals(resultStatus, "6001")) {//支付取消
                                showToastMessage("");
                            } else {//支付失败
                                showToastMessage("");
                            }
                        }

                        // Runs only after status 9000. It sends PayResult's static orderNumber,
                        // totalFee and payStatus, then refreshes and posts UPDATE_SHIP_ORDER_LIST
                        // whatever the notify result.
                        private void notifyAlipayPayment() {
                            payApi.alipayPaymentNotify(PayResult.orderNumber, PayResult.totalFee, PayResult.payStatus, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
                                @Override
                                public void post(ApiReturnValue<String> stringApiReturnValue) {
                                    refreshView.getScrollView().startRefresh();
                                    // 发送通知
                                    EventBus.getDefault().post(Boolean.valueOf(true), UPDATE_SHIP_ORDER_LIST);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 微信支付
     */
    private void payByWeixin() {
        showProgressDialog("正在获取支付信息");
        // On success the returned WeiXinPayMode is handed to launchWeixinPay; on failure a toast
        // shows and the progress dialog is dismissed.
        orderApi.getWeiXinPayToken(orderNumber, orderDetail.goods_id, selectedPayType.getPayTypeCode(), new BaseApiImpl.IPostListener<ApiReturnValue<WeiXinPayMode>>() {
            @Override
            public void post(ApiReturnValue<WeiXinPayMode> weiXinPayModeApiReturnValue) {
                if (weiXinPayModeApiReturnValue.isOk()) {
                    WeiXinPayMode weiXinPayMode = weiXinPayModeApiReturnValue.getReturnValue();
                    launchWeixinPay(weiXinPayMode);
                } else {
                    showToastMessage(weiXinPayModeApiReturnValue.getMessage());
                    dissmissDialog();
                }
            }
        });
    }

    /**
     * 启动微信支付
     */
    private void launchWeixinPay(WeiXinPayMode weiXinPayMode) {
        // Copies every signed field from the server response into the SDK request unchanged.
        PayReq req = new PayReq();
        req.appId = weiXinPayMode.getAppId();
        req.partnerId = weiXinPayMode.getPartnerId();
        req.prepayId = weiXinPayMode.getPrepayId();
        req.nonceStr = weiXinPayMode.getNonceStr();
        req.timeStamp = weiXinPayMode.getTimeStamp();
        req.packageValue = weiXinPayMode.getPackageValue();
        req.sign = weiXinPayMode.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(context, weiXinPayMode.getAppId());
        // 微信客户端支持支付的最低版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
        if (isPaySupported) {
            // This activity, a PayResultCallBack, is handed to WXPayCallback before the request is
            // sent, so its handlePayResult can receive the outcome.
            WXPayCallback.setPayResult(this);
            WXAPIFactory.createWXAPI(context, null).registerApp(weiXinPayMode.getAppId());
            api.sendReq(req);
        } else {
            showToastMessage("很抱歉，手机未安装微信或版本不支持。");
        }
        // The loading dialog is dismissed in both branches, right after the request is sent or
        // refused.
        dismissShipLoadingDialog();
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // The back key closes layers in order: rules popup, price detail, pay popup, and only then
        // finishes the page. It always returns true, consuming the event.
        if (isKnowPopupShowing()) { // 隐藏须知弹出层
            hideKnowPopup();
        } else if (priceExpandLayout.getVisibility() == View.VISIBLE) {
            collapsePrice();
        } else {
            if (payPopup != null && payPopup.isShow()) {
                payPopup.hiden();
            } else {
                finishPage();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched one by one.
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.ivNewBack) {//返回上一页
            finishPage();
        } else if (id == R.id.tvNewRight) {    // 进入在线客服
            openOnlineService();
            addUmentEventWatch("zship_order_consult_clicked");
        } else if (id == R.id.ll_order_price) {   // 打开费用明细
            expandPrice();
        } else if (id == R.id.ship_order_detail_space_view) {  // 关闭费用明细
            collapsePrice();
        } else if (id == R.id.tv_something_know) {   // 了解一些退改规则说明
            showRuleDesc();
            addUmentEventWatch("zship_order_rules_clicked");
        } else if (id == R.id.tv_see_qr_code) {   // 查看二维码
            showQrCode();
        } else if (id == R.id.tv_take_ticket_address) {  // 取票地点
            if (orderDetail != null && orderDetail.location != null && orderDetail.location.ticket_address != null) {
                ShipOrderDetailInfo.Location.TicketAddress ticket = orderDetail.location.ticket_address;
                openMap(ticket.station_name, ticket.address, ticket.lat, ticket.lng, ticket.phone);
                addUmentEventWatch("zship_order_fetcher_map_clicked");
            }
        } else if (id == R.id.tv_cancel_order) {  // 取消订单
            if (hasOperate("cancelOrder")) {
                confirmCancelOrder(orderNumber);
                addUmentEventWatch("zship_order_cancel_clicked");
            }
        } else if (id == R.id.tv_refund_order) {  // 退票
            confirmRefundOrder(orderNumber);
            addUmentEventWatch("zship_order_refund_clicked");
        } else if (id == R.id.btn_pay) {  // 支付
            addUmentEventWatch("zship_order_pay_clicked");
            // The pay popup toggles only when order_state is "1"; in any other state the tap only
            // logs the event.
            if ("1".equals(orderDetail.order_state)) {
                if (payPopup.isShow()) {
                    payPopup.hiden();
                } else {
                    payPopup.show();
                }
            }
        } else if (id == R.id.btn_buy_one_more) {//再买一张
            buyAgain(false);
            addUmentEventWatch("zship_order_book_same_clicked");
        } else if (id == R.id.btn_buy_round_trip) {//购买返程
            buyAgain(true);
            addUmentEventWatch("zship_order_book_return_clicked");
        } else if (id == R.id.tv_ship_Pay) {  //支付
            // The popup is hidden before pay() so the progress dialog of the pay flow isn't shown
            // under it.
            payPopup.hiden();
            pay();
        } else if (id == R.id.tvCloseShipPayPanel) { // 关闭支付方式弹框
            if (payPopup != null && payPopup.isShow()) {
                payPopup.hiden();
            }
        }
    }

    /**
     * 结束页面
     */
    private void finishPage() {
        // Logs the quit event before finishing, for both the back button and the
        // missing-order-number path.
        addUmentEventWatch("zship_order_quit");
        finish();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData(boolean isRefresh) {
        // isRefresh is ignored; every load fetches the same order again.
        loadOrderDetail(orderNumber);
    }

    @Override
    public void handlePayResult(PayType payType, String result) {
        // Dismisses the progress dialog, shows a message chosen by the WXPay code, then always
        // refreshes and posts UPDATE_SHIP_ORDER_LIST, whatever the pay type or result.
        dissmissDialog();
        if (payType == PayType.WXPay) {
            String message;
            // The result string is parsed as an integer. Codes 0, -1 and -2 each have a case, and
            // any other code uses the default message.
            switch (Integer.parseInt(result)) {
                case 0:
                    message = "";
                    break;
                case -1:
                    message = "";
                    break;
                case -2:
                    message = "";
                    break;
                default:
                    message = "";
            }
            showToastMessage(message);
        }

        refreshView.getScrollView().startRefresh();
        // 发送通知
        EventBus.getDefault().post(Boolean.valueOf(true), UPDATE_SHIP_ORDER_LIST);
    }
}
