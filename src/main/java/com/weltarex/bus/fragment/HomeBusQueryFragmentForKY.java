/*
 * Runs a two-tab home screen: the bus tab collects cities, an optional station and a date and
 * opens a bus list page; the train tab collects a KeywordQuery station pair, a date and two
 * options and passes a TrainQuery to another module through Bus.callData. It also loads a notice
 * bar, a banner carousel, a latest-order card with a pay countdown and urge button, a
 * recommended-route row and an IM entrance. Search fields are shared by click handlers,
 * event-center callbacks and onActivityResult, which write them and then call a refresh method.
 * Every method first forwards to a PatchDispatcher patch when one exists.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.UIAdvertAdapterListener;
import com.weltarex.bus.api2.BusHomeApi;
import com.weltarex.bus.api2.ImApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.helper2.LocationHelper;
import com.weltarex.bus.history.SearchHistoryHelper;
import com.weltarex.bus.im.IMAccountManager;
import com.weltarex.bus.im.IMAccountModel;
import com.weltarex.bus.im.IMGroupModel;
import com.weltarex.bus.im.IMHomeImageConfig;
import com.weltarex.bus.itemviews.HomeRecomViewFactory;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UrgeTicket;
import com.weltarex.bus.update.TicketInfoDialog;
import com.weltarex.bus.update.UiUtil;
import com.zt.base.widget.RoundImageView;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.DebugSettingActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.KeywordQuery;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.widget.BusCitySelectForKeYun;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.service.clientinfo.ClientID;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Implements OnClickListener itself; bindViews registers this fragment on the search button, both
 * date rows, the clear-history text and the order back and detail texts, and onClick tells them
 * apart by view id.
 */
public class HomeBusQueryFragmentForKY extends BaseBusFragment implements OnClickListener {

    /**
     * Handler message code that rebuilds the recommended-route row; sent by refreshRecommendView
     * and saveBusSearchHistory.
     */
    private final int msgRecommend = 1;
    private BusCitySelectForKeYun busCitySelect;
    private HorizontalScrollView busHistoryScroll;
    private Button searchButton;
    private TabLayout tabLayout;
    private TextView busDateText;
    private TextView busWeekText;
    private TextView busDayDesc;
    private UIAdvertView<AdInMobiModel> adView;
    private RoundImageView imEntranceImage;
    private RelativeLayout noticeLayout;
    private TextView noticeText;
    private ImageView defaultImage;
    private LinearLayout busDateLayout;
    private LinearLayout trainDateLayout;
    private LinearLayout busContainer;
    private LinearLayout trainContainer;
    private UIScrollViewInCludeViewPage scrollViewHolder;
    private LinearLayout imEntranceLayout;
    private LinearLayout busBottomContent;
    private TextView stationWeatherText;
    private LinearLayout orderCardContainer;
    private TextView orderTypeText;
    private TextView orderStateText;
    private TextView fromToText;
    private TextView priceText;
    private TextView priceKeyText;
    private TextView fromDateText;
    private TextView countdownText;
    private TextView orderDetailText;
    private TextView orderBackText;
    private TextView orderRightText;
    private TextView scrollView;
    private IcoView gaotieCheck;
    private IcoView studentCheck;
    private Handler handler;
    private LinearLayout historyLayout;
    private TextView recommendTitle;
    private TextView clearRecommendText;
    /**
     * Handler message code sent once a second by the countdown TimerTask while an order can be
     * paid.
     */
    private final int msgCountdown = 3;
    /**
     * Tab positions compared with currentTab: position 0 is the bus form, 1 is the train form.
     */
    private final int tabBus = 0;
    private final int tabTrain = 1;
    private String fromCity;
    private String fromStation;
    private String toCity;
    /**
     * Bus departure date, starting from the device clock; adjustDateToFuture may move it one day
     * ahead, and a date-picker result overwrites its time in place rather than replacing the
     * object.
     */
    private Calendar busDate = DateUtil.DateToCal(new Date());
    private String utmSource;
    private IMAccountModel imAccount;
    /**
     * Set from the native city chooser result and cleared when cities are swapped or a chooser
     * opens; only the native bus list fallback in onClick receives it.
     */
    private boolean forceSearch = false;
    private ImApi imApi;

    private LayoutInflater layoutInflater;
    /**
     * Twenty passed through PubFun.dip2px in onCreateView; used as the full bottom margin of the
     * search button and halved in some cases by updateSearchButtonMargin.
     */
    private int bottomMarginPx;
    private int mainColor = 0;
    /**
     * True while recommendBuses holds local history or nothing rather than server recommendations;
     * saveBusSearchHistory reloads history only in that case.
     */
    private boolean recommendEmpty = true;
    private String recommendHint = "";
    private String countdownFormat = "";
    /**
     * Pay deadline copied from currentOrder when the countdown starts; each tick computes the
     * remaining time from it.
     */
    private String lastPayDateTime;
    public static final String SP_HISTORY_QUERY_KEY = "home_keyword_search_history";
    private TextView trainDateText;
    private TextView trainDayDesc;
    private String stationWeather;
    /**
     * Latest order shown on the card; null hides the card. Set by loadHomeOrder and read by every
     * order action.
     */
    private BusOrderDetailModel currentOrder;
    /**
     * Urge-button state for the order card: 0 shows a highlighted button that sends an urge
     * request, 1 shows it without highlight or click action, 2 hides it. Starts at 2 and returns
     * to 2 after a failed lookup.
     */
    private AtomicInteger urgeState = new AtomicInteger(2);
    private Activity hostActivity;
    private Timer countdownTimer;
    /**
     * Routes drawn in the bus recommend row: server recommendations when non-empty, otherwise up
     * to five entries rebuilt from local bus search history.
     */
    private ArrayList<HomeRecomBusModel> recommendBuses;
    private OrderApi homeOrderApi;
    private BusHomeApi urgeTicketApi;
    private RecommendApi recommendApi;
    /**
     * bannerReady turns true on the first non-zero image size; bannerAnimPending then makes
     * setAdViewHeight run only once per fragment instance.
     */
    private boolean bannerReady = false;
    private boolean bannerAnimPending = true;
    /**
     * Clicking a recommended route adopts its cities, drops any chosen station, sets both
     * force-search flags to 1 and opens the bus list for the current busDate; an encoding or
     * page-opening failure falls back to the native bus selection screen.
     */
    private HomeRecomViewFactory.HomeRecomClickListener recommendClickListener = new HomeRecomViewFactory.HomeRecomClickListener() {
        @Override
        public void onClick(HomeRecomBusModel model) {
            if (PatchDispatcher.getPatch(673, 1) != null) {
                PatchDispatcher.getPatch(673, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            fromCity = model.getFromCity();
            toCity = model.getToCity();
            fromStation = null;
            refreshBusCitySelect();
            fromForceSearch = 1;
            toForceSearch = 1;
            try {
                // The query JSON is URL-encoded into searchParams; URLEncoder.encode declares a
                // checked encoding exception, which the catch below turns into the native
                // fallback.
                JSONObject param = BusQueryBuilder.buildBusQuery(fromCity, toCity, fromStation,
                        DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "kyb_bus_home");
                String pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=";
                CRNUtil.openCRNPage(hostActivity, pageUrl + URLEncoder.encode(param.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelect(hostActivity, fromForceSearch, toForceSearch,
                        model.getFromCity(), model.getToCity(), busDate);
            }
        }
    };
    private NoticeModel notice;
    private NoticeApi noticeApi;
    /**
     * Hidden tap counter used by handleTitleTap: reaching tapThreshold taps inside the window that
     * starts at lastTapTime opens debug settings or shows the client ID.
     */
    private int tapCount = 0;
    private long lastTapTime = 0;
    private int tapThreshold = 15;
    /**
     * Force-search flags sent with every bus query, each 0 or 1; set by the city-choice events and
     * chooser results, forced to 1 by recommended-route clicks and reset to 0 in onDestroy.
     */
    private int fromForceSearch;
    private int toForceSearch;
    boolean defaultDateUsed = true;
    /**
     * Current train station pair; replaced by picker results or history taps, swapped in place by
     * the exchange animation, and saved on each train search.
     */
    private KeywordQuery keywordQuery;
    private TextView trainRecommendTitle;
    /**
     * Train departure date, taken from server time rather than the device clock used for busDate.
     */
    private Calendar trainDate = DateUtil.DateToCal(PubFun.getServerTime());
    private LinearLayout trainHistoryContainer;
    private HorizontalScrollView trainHistoryScroll;
    private LinearLayout gaotieLayout;
    private LinearLayout studentLayout;
    private BusCitySelectForKeYun trainCitySelect;
    /**
     * Selected tab position, written by the tab listener and read by most refresh and click paths
     * to choose bus or train behaviour.
     */
    private AtomicInteger currentTab = new AtomicInteger();
    private ArrayList<IMGroupModel> imGroups = new ArrayList<>();
    private IMHomeImageConfig imHomeConfig;

    /**
     * Inflates the layout, caches the host activity, main colour and bottom margin, reads
     * utmSource from the arguments, then builds the handler and binds views before listeners,
     * because every listener is attached to a field that bindViews fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When PatchDispatcher returns a patch for this slot, the patch builds and returns the
        // view and none of the code below runs; the same guard opens every method and callback in
        // this class.
        if (PatchDispatcher.getPatch(662, 1) != null) {
            return (View) PatchDispatcher.getPatch(662, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        layoutInflater = inflater;
        View v = inflater.inflate(R.layout.fragment_bus_query_for_ky12308, null);
        hostActivity = getActivity();
        mainColor = AppViewUtil.getColorById(hostActivity.getApplicationContext(), R.color.main_color);
        bottomMarginPx = PubFun.dip2px(hostActivity, 20f);
        Bundle args = getArguments();
        if (args != null) {
            utmSource = args.getString("utmSource");
        }
        initHandler();
        bindViews(v);
        bindListeners();
        recommendApi = new RecommendApi();
        homeOrderApi = new OrderApi();
        urgeTicketApi = new BusHomeApi();
        // Location tracking started here is stopped again in onDestroy.
        LocationHelper.getInstance().start();
        return v;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that creates it; since onCreateView runs
     * on the main thread, messages sent from the Timer thread and network callbacks are handled
     * where views may be changed.
     */
    private void initHandler() {
        if (PatchDispatcher.getPatch(662, 2) != null) {
            PatchDispatcher.getPatch(662, 2).dispatch(2, new Object[0], this);
            return;
        }
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(663, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(663, 1).dispatch(1, new Object[]{msg}, this);
                }
                if (msg == null) {
                    return false;
                }
                // Rebuilds the recommend row from recommendBuses: each model becomes a view from
                // HomeRecomViewFactory wired to recommendClickListener; a null or empty list hides
                // the scroll row instead.
                if (msg.what == msgRecommend) {
                    if (!PubFun.isEmpty(recommendBuses)) {
                        HomeRecomViewFactory factory = new HomeRecomViewFactory(context);
                        factory.setClickListener(recommendClickListener);

                        // Old route views are removed first so repeated messages do not append
                        // duplicates.
                        historyLayout.removeAllViews();

                        busHistoryScroll.setVisibility(View.VISIBLE);

                        for (HomeRecomBusModel model : recommendBuses) {
                            LinearLayout view = factory.createHomeRecomView(model);
                            historyLayout.addView(view);
                        }
                        recommendTitle.setText(recommendHint);
                        recommendTitle.setVisibility(View.VISIBLE);
                    }   else    {
                        busHistoryScroll.setVisibility(View.GONE);
                    }
                    // The search button margin depends on whether the row has entries, so it is
                    // recalculated after every rebuild.
                    updateSearchButtonMargin();
                } else if (msg.what == msgCountdown) {
                    // formatCountdown yields an empty string once the pay deadline has passed; the
                    // timer then stops and the order is reloaded so the card follows the new order
                    // state.
                    String countdownHint = UiUtil.formatCountdown(lastPayDateTime);
                    if (StringUtil.strIsEmpty(countdownHint)) {
                        stopCountdown();
                        loadHomeOrder();
                    } else {
                        countdownHint = String.format(countdownFormat, countdownHint);
                        countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(countdownHint);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Opens a bus search for the way back: cities are swapped and the date is the ticket date plus
     * getTicketToDays plus one, e.g. a ticket on day D with ToDays 1 searches day D+2. An
     * unparseable ticket date gives today. Both force flags are 0.
     */
    private void openBusReturnTicket() {
        if (PatchDispatcher.getPatch(662, 3) != null) {
            PatchDispatcher.getPatch(662, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (currentOrder != null) {
            String departDate = "";
            Calendar currentNextDayCal;
            currentNextDayCal = DateUtil.getCalendarByDateStrEx(currentOrder.getTicketDate());
            if (currentNextDayCal != null) {
                currentNextDayCal.add(Calendar.DAY_OF_MONTH, currentOrder.getTicketToDays());
                currentNextDayCal.add(Calendar.DAY_OF_MONTH, 1);
            } else {
                currentNextDayCal = DateUtil.getCurrentCalendar();
            }
            departDate = DateUtil.formatDate(currentNextDayCal, "yyyy-MM-dd");


            String pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=";
            // The station is left empty so the list covers the whole city; if encoding or opening
            // the page throws, the native return screen opens with the same swapped cities and
            // date.
            JSONObject param = BusQueryBuilder.buildBusQuery(currentOrder.getToCityName(), currentOrder.getFromCityName(),
                    "", departDate, 0, 0, "kyb_bus_home_buy_return");
            try {
                CRNUtil.openCRNPage(hostActivity, pageUrl + URLEncoder.encode(param.toString(), "UTF-8") , null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelectReturn(hostActivity, 0,0,
                        currentOrder.getToCityName(), currentOrder.getFromCityName(), currentNextDayCal, true);
            }
        }
    }

    /**
     * Opens the order detail page by order number and logs an analytics event; does nothing
     * without an order.
     */
    private void openOrderDetail() {
        if (PatchDispatcher.getPatch(662, 4) != null) {
            PatchDispatcher.getPatch(662, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (currentOrder != null) {
            String pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&" +
                    "initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber();
            CRNUtil.openCRNPage(hostActivity, pageUrl, null);
            addUmentEventWatch("ky_home_order_detail");
        }
    }

    /**
     * Redraws the order card from currentOrder, stationWeather and urgeState. A null order hides
     * the card; otherwise it fills state, route, price, date line and weather, decides whether the
     * right-hand button shows, what it does and how it is coloured, then starts or stops the pay
     * countdown.
     */
    private void refreshOrderCard() {
        if (PatchDispatcher.getPatch(662, 5) != null) {
            PatchDispatcher.getPatch(662, 5).dispatch(5, new Object[0], this);
            return;
        }
        if (currentOrder == null) {
            orderCardContainer.setVisibility(View.GONE);
        } else {
            orderCardContainer.setVisibility(View.VISIBLE);
            addUmentEventWatch("ky_home_order_show");

            orderTypeText.setText("");
            if (StringUtil.strIsNotEmpty(currentOrder.getOrderState())) {
                orderStateText.setText(currentOrder.getOrderState());
            } else {
                orderStateText.setText("");
            }
            // The route line needs both station names; the text itself comes from the show-name
            // getters.
            if (StringUtil.strIsNotEmpty(currentOrder.getFromStationName()) &&
                    StringUtil.strIsNotEmpty(currentOrder.getToStationName())) {
                fromToText.setText(currentOrder.getFromShowName() + " - " + currentOrder.getToShowName());
            } else {
                fromToText.setText("出发-到达信息未知");
            }
            // A missing fee shows a dash placeholder.
            if (StringUtil.strIsNotEmpty(currentOrder.getTotalFee())) {
                priceText.setText(currentOrder.getTotalFee());
            } else {
                priceText.setText("---");
            }
            boolean showButton = true;
            boolean highlightButton = false;

            String showDateTimeFormat = "";
            String showDateWeek = "";
            // The date line joins the formatted ticket date, departure time and weekday with
            // spaces.
            showDateTimeFormat = DateUtil.formatDate(currentOrder.getTicketDate(), "");
            showDateWeek = DateUtil.getShowWeek(currentOrder.getTicketDate(), "yyyy-MM-dd");
            showDateTimeFormat = showDateTimeFormat + " " + currentOrder.getTicketFromTime() + " " + showDateWeek + "";
            fromDateText.setText(showDateTimeFormat);

            // INVISIBLE keeps the countdown's layout space until the first timer tick fills and
            // shows it.
            countdownText.setVisibility(View.INVISIBLE);
            // Weather is appended after the departure station name only when loadHomeOrder
            // received a non-empty value.
            String showWeatherText = currentOrder.getFromStationName();
            if (StringUtil.strIsNotEmpty(stationWeather)) {
                showWeatherText += "  " + stationWeather;
            }
            stationWeatherText.setVisibility(View.VISIBLE);
            stationWeatherText.setText(showWeatherText);
            if (!"".equals(currentOrder.getOrderState())
                    && !"".equals(currentOrder.getOrderState())
                    && !"".equals(currentOrder.getOrderState())) {
                orderBackText.setVisibility(View.VISIBLE);
            } else {
                orderBackText.setVisibility(View.GONE);
            }
            // The right button starts hidden; the ladder below sets its text, click action and the
            // showButton and highlightButton pair, and the block after it applies visibility and
            // margin from showButton.
            orderRightText.setVisibility(View.GONE);
            // The first branches depend on the order state string; only when none match does
            // urgeState choose: 0 gives a clickable urge button, 1 a shown but inactive one, 2 or
            // any other value hides it.
            String orderState = currentOrder.getOrderState();
            if ("".equals(orderState)) {
                orderRightText.setText("");
                orderRightText.setVisibility(View.VISIBLE);
                // Opens order detail with showPay=true so the page can go straight to payment.
                orderRightText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(676, 1) != null) {
                            PatchDispatcher.getPatch(676, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        String pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&" +
                                "initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber() + "&showPay=true";
                        CRNUtil.openCRNPage(hostActivity, pageUrl, null);
                        addUmentEventWatch("ky_home_order_pay");
                    }
                });
                highlightButton = true;
                showButton = true;
            } else if (!"".equals(orderState) && !"".equals(orderState)) {
                if ("".equals(orderState)) {
                    orderRightText.setText("");
                    orderRightText.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(694, 1) != null) {
                                PatchDispatcher.getPatch(694, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            // Opens the ticket action dialog for the current order.
                            showOrderActions(currentOrder);
                        }
                    });
                    highlightButton = true;
                    showButton = true;
                } else {
                    highlightButton = true;
                    showButton = false;
                }
            } else if (urgeState.get() == 0) {
                orderRightText.setText("");
                orderRightText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(690, 1) != null) {
                            PatchDispatcher.getPatch(690, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        // Sends the urge request; its callback reloads the order, which refreshes
                        // urgeState and the card.
                        urgeTicket();
                    }
                });
                highlightButton = true;
                showButton = true;
            } else if (urgeState.get() == 1) {
                orderRightText.setText("");
                highlightButton = false;
                showButton = true;
            } else if (urgeState.get() == 2) {
                highlightButton = true;
                showButton = false;
            } else {
                highlightButton = true;
                showButton = false;
            }

            // The detail text gets a 14-pixel right margin only while the right button is visible,
            // keeping the two apart; with the button gone the margin returns to 0.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderDetailText.getLayoutParams();
            if(showButton){
                params.setMargins(0, 0, 14, 0);
                orderDetailText.setLayoutParams(params);
                orderRightText.setVisibility(View.VISIBLE);
            }else{
                params.setMargins(0, 0, 0, 0);
                orderDetailText.setLayoutParams(params);
                orderRightText.setVisibility(View.GONE);
            }

            // Highlighted buttons use the main colour for stroke and fill with normal weight; the
            // other style uses fixed colours and bold text.
            if (highlightButton) {
                UiUtil.setGradientStroke(orderRightText, 2, mainColor);
                UiUtil.setGradientColor(orderRightText, mainColor);
                orderRightText.setTextColor(Color.parseColor(""));
                orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.NORMAL);
            } else {
                UiUtil.setGradientStroke(orderRightText, 2, Color.parseColor(""));
                UiUtil.setGradientColor(orderRightText, Color.parseColor(""));
                orderRightText.setTextColor(Color.parseColor(""));
                orderRightText.setTypeface(orderRightText.getTypeface(), Typeface.BOLD);
            }

            // getCanPay of 1 keeps the per-second pay countdown running and any other value stops
            // it; since refreshOrderCard follows every order load, the timer tracks the order this
            // way.
            if (currentOrder.getCanPay() == 1) {
                startCountdown();
            } else {
                stopCountdown();
            }
        }
    }

    /**
     * Creates the Timer on first use, copies the pay deadline, and schedules a task that after 200
     * ms and then every 1000 ms sends msgCountdown; the task itself touches no views because it
     * runs on the Timer thread.
     */
    private void startCountdown() {
        if (PatchDispatcher.getPatch(662, 6) != null) {
            PatchDispatcher.getPatch(662, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (currentOrder != null) {
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            lastPayDateTime = currentOrder.getLastPayDateTime();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(695, 1) != null) {
                        PatchDispatcher.getPatch(695, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // handler stays null only until initHandler runs; the check keeps an early
                    // tick from throwing.
                    if (handler != null) {
                        handler.sendEmptyMessage(msgCountdown);
                    }
                }
            }, 200, 1000);
        }
    }

    /**
     * Cancels the Timer and drops the reference; a cancelled Timer rejects new tasks, so nulling
     * it makes the next startCountdown build a fresh one.
     */
    private void stopCountdown() {
        if (PatchDispatcher.getPatch(662, 7) != null) {
            PatchDispatcher.getPatch(662, 7).dispatch(7, new Object[0], this);
            return;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Fetches the user's latest bus order only when logged in. A response holding an order stores
     * it with the station weather and continues through checkOrderUrgeState, which redraws the
     * card; any failure or empty result clears currentOrder and redraws, hiding the card. Logged
     * out, nothing changes, so a previously loaded order stays shown.
     */
    private void loadHomeOrder() {
        if (PatchDispatcher.getPatch(662, 8) != null) {
            PatchDispatcher.getPatch(662, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (isLogin() && homeOrderApi != null) {
            homeOrderApi.fetchHomeBusOrder(new BaseApiImpl.IPostListener<ApiReturnValue<HomeBusOrder>>() {
                @Override
                public void post(ApiReturnValue<HomeBusOrder> ret) {
                    if (PatchDispatcher.getPatch(696, 1) != null) {
                        PatchDispatcher.getPatch(696, 1).dispatch(1, new Object[]{ret}, this);
                        return;
                    }
                    if (ret != null && ret.isOk() && ret.getReturnValue() != null && ret.getReturnValue().order != null) {
                        HomeBusOrder order = ret.getReturnValue();
                        if (order != null) {
                            currentOrder = order.order;
                            stationWeather = order.weather;
                            checkOrderUrgeState();
                        }
                    } else {
                        currentOrder = null;
                        refreshOrderCard();
                    }
                }
            });
        }
    }

    /**
     * Decides whether the urge state must be fetched before drawing the card. A null order or
     * empty state returns without redrawing. Depending on the state string, the card is redrawn at
     * once or getUrgeTicket is called with the order's process, pay, lock, booking-end,
     * open-booking and booking-site fields.
     */
    private void checkOrderUrgeState() {
        if (PatchDispatcher.getPatch(662, 9) != null) {
            PatchDispatcher.getPatch(662, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (currentOrder != null && !StringUtil.strIsEmpty(currentOrder.getOrderState())) {
            if (!currentOrder.getOrderState().equals("") &&
                    !currentOrder.getOrderState().equals("")) {
                refreshOrderCard();
            } else {
                urgeTicketApi.getUrgeTicket(currentOrder.getOrderNumber(), currentOrder.processState, currentOrder.payDttm, currentOrder.lockDttm, currentOrder.endBookingDttm, currentOrder.openBooking, currentOrder.bookingWebsite, new BaseApiImpl.IPostListener<ApiReturnValue<UrgeTicket>>() {
                    @Override
                    public void post(ApiReturnValue<UrgeTicket> ret) {
                        if (PatchDispatcher.getPatch(697, 1) != null) {
                            PatchDispatcher.getPatch(697, 1).dispatch(1, new Object[]{ret}, this);
                            return;
                        }
                        // A failed lookup sets 2 and hides the button; a tryNumber equal to "0"
                        // sets 0, making the button clickable; any other non-empty value sets 1;
                        // an empty tryNumber keeps the previous state. The card is redrawn in
                        // every case.
                        if (ret == null || !ret.isOk() || ret.getReturnValue() == null) {
                            urgeState.set(2);
                        } else {
                            UrgeTicket urge = ret.getReturnValue();
                            if (StringUtil.strIsNotEmpty(urge.tryNumber)) {
                                if (urge.tryNumber.compareTo("0") == 0) {
                                    urgeState.set(0);
                                } else {
                                    urgeState.set(1);
                                }
                            }
                        }
                        refreshOrderCard();
                    }
                });
            }
        }
    }

    /**
     * Asks the server to urge the ticket for currentOrder; a non-empty reply is shown as a toast,
     * and the order is reloaded whatever the outcome so the card and urge state update. Only the
     * card's button reaches this, so currentOrder is set.
     */
    private void urgeTicket() {
        if (PatchDispatcher.getPatch(662, 10) != null) {
            PatchDispatcher.getPatch(662, 10).dispatch(10, new Object[0], this);
            return;
        }
        urgeTicketApi.getTicketString(currentOrder.getOrderNumber(), currentOrder.processState, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> ret) {
                if (PatchDispatcher.getPatch(698, 1) != null) {
                    PatchDispatcher.getPatch(698, 1).dispatch(1, new Object[]{ret}, this);
                    return;
                }
                if (ret != null && ret.isOk() && StringUtil.strIsNotEmpty(ret.getReturnValue())) {
                    showToast(ret.getReturnValue());
                }
                loadHomeOrder();
            }
        });
    }

    /**
     * Shows TicketInfoDialog for the order; action 2 opens the departure station on a map and
     * action 3 opens the multi-code page with currentOrder serialized to JSON, falling back to the
     * native code screen when encoding or opening fails.
     */
    private void showOrderActions(final BusOrderDetailModel model) {
        if (PatchDispatcher.getPatch(662, 11) != null) {
            PatchDispatcher.getPatch(662, 11).dispatch(11, new Object[]{model}, this);
            return;
        }
        new TicketInfoDialog
                .TicketDialogBuilder(getContext(), model, new TicketInfoDialog.TicketActionListener() {
                    @Override
                    public void onAction(int action) {
                        if (PatchDispatcher.getPatch(699, 1) != null) {
                            PatchDispatcher.getPatch(699, 1).dispatch(1, new Object[]{new Integer(action)}, this);
                            return;
                        }
                        if (action == 1) {

                        } else if (action == 2) {
                            openStationMap(model);
                        } else if (action == 3) {
                            String paramJson = JsonTools.getJsonString(currentOrder);
                            String pageUrl = null;
                            try {
                                pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=";
                                CRNUtil.openCRNPage(hostActivity, pageUrl + URLEncoder.encode(paramJson, "utf-8") , null);
                            } catch (Exception e) {
                                BusIntentHelper.openHome2Code(hostActivity, currentOrder);
                            }
                        }
                    }
                }).buildDialog().show();
    }

    /**
     * Copies station names, cities, coordinates and, when present, the station phone and address
     * from the order into one BusModel, then opens the map with navigation for that one-element
     * list.
     */
    private void openStationMap(BusOrderDetailModel model) {
        if (PatchDispatcher.getPatch(662, 12) != null) {
            PatchDispatcher.getPatch(662, 12).dispatch(12, new Object[]{model}, this);
            return;
        }
        if (model != null) {
            ArrayList<BusModel> buses = new ArrayList<BusModel>();
            BusModel bus = new BusModel();
            bus.setFromStationName(model.getFromStationName());
            bus.setToStationName(model.getToStationName());
            bus.setFromCityName(model.getFromCityName());
            bus.setToCityName(model.getToCityName());
            bus.setCoordinateX(model.getCoordinateX());
            bus.setCoordinateY(model.getCoordinateY());
            if (model.getStationInfo() != null) {
                bus.setFromStationPhoneNumber(model.getStationInfo().getTel());
                bus.setFromStationAddress(model.getStationInfo().getAddress());
            }
            buses.add(bus);
            BusIntentHelper.openMapWithNavigation(hostActivity, buses, true);
        }
    }

    /**
     * EventBus subscriber for the H5_UPDATE_USERINFO tag, live between register in
     * onActivityCreated and unregister in onDestroy; any non-zero type reloads the order card and
     * type 0 is ignored.
     */
    @Subcriber(tag = "H5_UPDATE_USERINFO")
    private void onUserInfoUpdated(int type) {
        if (PatchDispatcher.getPatch(662, 13) != null) {
            PatchDispatcher.getPatch(662, 13).dispatch(13, new Object[]{new Integer(type)}, this);
            return;
        }
        if (type != 0) {
            loadHomeOrder();
        }
    }

    /**
     * Same drawing as refreshBusCitySelect but only when the views exist and the bus tab (position
     * 0) is selected; the city-choice events use it, so a choice arriving on the train tab only
     * updates the fields and the bus widget keeps its previous text.
     */
    private void refreshBusCitySelectOnTab() {
        if (PatchDispatcher.getPatch(662, 14) != null) {
            PatchDispatcher.getPatch(662, 14).dispatch(14, new Object[0], this);
            return;
        }
        if (tabLayout != null && busCitySelect != null && tabLayout.getSelectedTabPosition() == 0) {
            String fromCityText = fromCity;
            // A chosen station is appended after the city with a space, e.g. city A with station S
            // shows "A S".
            if (StringUtil.emptyOrNull(fromStation)) {
                fromCityText = fromCityText + "";
            } else {
                fromCityText = fromCityText + " " + fromStation;
            }
            busCitySelect.resetView(fromCityText, toCity);
        }
    }

    /**
     * Runs once the view exists: initialises cities and dates, requests banners, creates
     * noticeApi, scrolls to top, and registers for EventBus and for the two city-choice events
     * raised by the city list page. onDestroy undoes each registration.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(662, 15) != null) {
            PatchDispatcher.getPatch(662, 15).dispatch(15, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initSearchState();
        requestBanner();
        // noticeApi is created only here, so loadNotice relies on this method having run.
        noticeApi = new NoticeApi();
        scrollViewHolder.smoothScrollTo(0, 0);
        EventBus.getDefault().register(this);
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventId, org.json.JSONObject params) {
                if (PatchDispatcher.getPatch(664, 1) != null) {
                    PatchDispatcher.getPatch(664, 1).dispatch(1, new Object[]{eventId, params}, this);
                    return;
                }
                // The from-city event sets fromForceSearch from forceSearch (absent means 0),
                // replaces fromCity only with a non-empty name, and always replaces fromStation;
                // optString returns an empty string for a missing key, so an event without a
                // station clears it.
                String city = params.optString("cityName");
                String station = params.optString("stationName");
                boolean isForceSearch = params.has("forceSearch") ? params.optBoolean("forceSearch") : false;

                if (isForceSearch) {
                    fromForceSearch = 1;
                } else {
                    fromForceSearch = 0;
                }

                if (StringUtil.strIsNotEmpty(city)) {
                    fromCity = city;
                }

                fromStation = station;

                // runOnUiThread runs the redraw at once when already on the main thread and posts
                // it otherwise.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(665, 1) != null) {
                            PatchDispatcher.getPatch(665, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshBusCitySelectOnTab();
                    }
                });
            }
        });
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventId, org.json.JSONObject params) {
                if (PatchDispatcher.getPatch(666, 1) != null) {
                    PatchDispatcher.getPatch(666, 1).dispatch(1, new Object[]{eventId, params}, this);
                    return;
                }
                // Mirrors the from-city event: toForceSearch follows forceSearch and toCity
                // changes only for a non-empty name; this event carries no station.
                String city = params.optString("cityName");
                boolean isForceSearch = params.has("forceSearch") ? params.optBoolean("forceSearch") : false;

                if (isForceSearch) {
                    toForceSearch = 1;
                } else {
                    toForceSearch = 0;
                }

                if (StringUtil.strIsNotEmpty(city)) {
                    toCity = city;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(667, 1) != null) {
                            PatchDispatcher.getPatch(667, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshBusCitySelectOnTab();

                    }
                });
            }
        });
    }

    /**
     * Becoming visible refreshes the notice, order and recommend row, scrolls to top and restarts
     * a showing banner's loop; becoming hidden pauses a showing banner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(662, 16) != null) {
            PatchDispatcher.getPatch(662, 16).dispatch(16, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadNotice();
            loadHomeOrder();
            refreshRecommendView();
        }
        if (isVisibleToUser) {
            if (scrollViewHolder != null) {
                scrollViewHolder.smoothScrollTo(0, 0);
            }
            if (adView != null && adView.getVisibility() == View.VISIBLE) {
                adView.restart();
            }
        } else {
            if (adView != null && adView.getVisibility() == View.VISIBLE) {
                adView.pause();
            }
        }
    }

    /**
     * Fetches the notice bar; the views are checked before the request and again in the callback
     * because the response arrives later. A failed or empty response hides the bar; success stores
     * the model for the click handler and shows its title.
     */
    private void loadNotice() {
        if (PatchDispatcher.getPatch(662, 17) != null) {
            PatchDispatcher.getPatch(662, 17).dispatch(17, new Object[0], this);
            return;
        }
        if (noticeLayout == null || noticeText == null) {
            return;
        }
        noticeApi.fetchNotice(new BaseApiImpl.IPostListener<ApiReturnValue<NoticeModel>>() {
            @Override
            public void post(ApiReturnValue<NoticeModel> noticeModelValue) {
                if (PatchDispatcher.getPatch(668, 1) != null) {
                    PatchDispatcher.getPatch(668, 1).dispatch(1, new Object[]{noticeModelValue}, this);
                    return;
                }
                if (noticeModelValue == null || !noticeModelValue.isOk() || noticeModelValue.getReturnValue() == null) {
                    if (noticeLayout != null) {
                        noticeLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                if (noticeLayout == null || noticeText == null) {
                    return;
                }
                notice = noticeModelValue.getReturnValue();
                if (notice != null) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeText.setText(notice.getTitle());
                }
            }
        });
    }

    /**
     * Picks the starting bus route: the first recommended route when recommendBuses is already
     * filled, else the newest bus search in the local database, else empty strings; then loads the
     * train query and draws both city widgets and date rows. adjustDateToFuture runs before the
     * date views so they show the adjusted dates.
     */
    private void initSearchState() {
        if (PatchDispatcher.getPatch(662, 18) != null) {
            PatchDispatcher.getPatch(662, 18).dispatch(18, new Object[0], this);
            return;
        }
        if (recommendBuses != null && recommendBuses.size() > 0) {
            fromCity = recommendBuses.get(0).getFromStation();
            toCity = recommendBuses.get(0).getToStation();
        } else {
            List<OftenLineModel> oftenLineModels = TrainDBUtil.getInstance().getBusSearchHisList();
            if (!PubFun.isEmpty(oftenLineModels)) {
                fromCity = oftenLineModels.get(0).getFromStation();
                toCity = oftenLineModels.get(0).getToStation();
            }   else    {
                fromCity = "";
                toCity = "";
            }
        }

        loadKeywordQuery();
        refreshBusCitySelect();
        refreshTrainCitySelect();
        adjustDateToFuture();
        refreshBusDateView();
        refreshTrainDateView();
    }

    /**
     * Restores the last train query that saveTrainSearchHistory stored as JSON in shared prefs;
     * when nothing is stored or it cannot be read into a KeywordQuery, builds one from two
     * stations looked up in the train database.
     */
    private void loadKeywordQuery() {
        if (PatchDispatcher.getPatch(662, 19) != null) {
            PatchDispatcher.getPatch(662, 19).dispatch(19, new Object[0], this);
            return;
        }
        String cachedObj = ZTSharePrefs.getInstance().getString(SP_HISTORY_QUERY_KEY);
        if (!TextUtils.isEmpty(cachedObj)) {
            keywordQuery = (KeywordQuery) JsonTools.getBean(cachedObj, KeywordQuery.class);
        }
        if (keywordQuery == null) {
            Station fromStation = TrainDBUtil.getInstance().getTrainStation("");
            Station toStation = TrainDBUtil.getInstance().getTrainStation("");
            keywordQuery = new KeywordQuery();
            keywordQuery.setDepartureName(fromStation.getName());
            keywordQuery.setDepartureCode(fromStation.getCode());
            keywordQuery.setArrivalName(toStation.getName());
            keywordQuery.setArrivalCode(toStation.getCode());
        }
    }

    /**
     * Parses with a new SimpleDateFormat per call; a parse failure is printed and leaves date
     * null, and Calendar.setTime(null) then throws a NullPointerException, so callers need their
     * own catch, as adjustDateToFuture has.
     */
    private Calendar parseCalendar(String dateString, String dateFormat) {
        if (PatchDispatcher.getPatch(662, 20) != null) {
            return (Calendar) PatchDispatcher.getPatch(662, 20).dispatch(20, new Object[]{dateString, dateFormat}, this);
        }
        SimpleDateFormat dateFormater = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = dateFormater.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Formats the current time with the given pattern; an invalid pattern is printed and null is
     * returned.
     */
    private String formatCurrentDate(String format) {
        if (PatchDispatcher.getPatch(662, 21) != null) {
            return (String) PatchDispatcher.getPatch(662, 21).dispatch(21, new Object[]{format}, this);
        }
        String text = null;
        try {
            SimpleDateFormat dateFormater = new SimpleDateFormat(format);
            text = dateFormater.format(new GregorianCalendar().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Requests banner ads only when the network is available, passing the channel, the bus banner
     * page id, the user agent and a SHA-1 of the Android ID; a successful non-null list goes to
     * showBannerAds, anything else leaves the banner area as it is.
     */
    private void loadAds() {
        if (PatchDispatcher.getPatch(662, 22) != null) {
            PatchDispatcher.getPatch(662, 22).dispatch(22, new Object[0], this);
            return;
        }
        String channel = AppUtil.getUMChannel(context);
        if (AppUtil.isNetworkAvailable(context)) {
            AdApiImpl apimpl = new AdApiImpl();
            String userAgent = AppUtil.getUserAgent(context);
            String deviceId = AppUtil.getAndroidIdSha1(context);
            apimpl.getAdInfos(channel, Config.BUS_BANNER_PAGEID, 2, "", userAgent, deviceId,
                    new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>>() {
                        @Override
                        public void post(ApiReturnValue<ArrayList<AdInMobiModel>> adInMobiModelApiReturnValue) {
                            if (PatchDispatcher.getPatch(669, 1) != null) {
                                PatchDispatcher.getPatch(669, 1).dispatch(1, new Object[]{adInMobiModelApiReturnValue}, this);
                                return;
                            }
                            if (!adInMobiModelApiReturnValue.isOk() ||
                                    adInMobiModelApiReturnValue.getReturnValue() == null) {
                                return;
                            } else {
                                ArrayList<AdInMobiModel> adInMobiModels = adInMobiModelApiReturnValue.getReturnValue();
                                if (adInMobiModels != null) {
                                    showBannerAds(adInMobiModels);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Single entry point for banner loading, called once from onActivityCreated.
     */
    private void requestBanner() {
        if (PatchDispatcher.getPatch(662, 23) != null) {
            PatchDispatcher.getPatch(662, 23).dispatch(23, new Object[0], this);
            return;
        }
        loadAds();

    }

    /**
     * Hides both the carousel and the default image, then shows the carousel only on windows
     * taller than 480 and only with ads whose page id, as a string, equals the bus banner page id.
     * With no match, or on a short window, both stay hidden.
     */
    private void showBannerAds(ArrayList<AdInMobiModel> adInMobiModels) {
        if (PatchDispatcher.getPatch(662, 24) != null) {
            PatchDispatcher.getPatch(662, 24).dispatch(24, new Object[]{adInMobiModels}, this);
            return;
        }
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (defaultImage != null) {
            defaultImage.setVisibility(View.GONE);
        }
        if (AppUtil.getWindowHeigh(context) > 480) {
            ArrayList<AdInMobiModel> showAdvertModelViewList = new ArrayList<AdInMobiModel>();
            if (!PubFun.isEmpty(adInMobiModels)) {
                for (AdInMobiModel adInMobiModel : adInMobiModels) {
                    if (adInMobiModel != null && String.valueOf(adInMobiModel.getPageId()).equals(Config.BUS_BANNER_PAGEID)) {
                        showAdvertModelViewList.add(adInMobiModel);
                    }
                }
                if (showAdvertModelViewList.size() > 0) {
                    bindBannerAdapter(showAdvertModelViewList);
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Wires the carousel: a click logs analytics, reports the click and opens the ad's landing URL
     * in a web page, attaching share info only when getCanShare is 1. The size listener resizes
     * the carousel once, from the first valid image size reported.
     */
    private void bindBannerAdapter(ArrayList<AdInMobiModel> showAdvertModelViewList) {
        if (PatchDispatcher.getPatch(662, 25) != null) {
            PatchDispatcher.getPatch(662, 25).dispatch(25, new Object[]{showAdvertModelViewList}, this);
            return;
        }
        UIAdvertAdapterListener adapterListener = new UIAdvertAdapterListener(context) {
            @Override
            public void onAdClicked(AdInMobiModel model, int position) {
                if (PatchDispatcher.getPatch(670, 1) != null) {
                    PatchDispatcher.getPatch(670, 1).dispatch(1, new Object[]{model, new Integer(position)}, this);
                    return;
                }
                addUmentEventWatch("ky_home_banner");
                AdInMobiUtil.reportInMobiEvent(model, AppUtil.getUserAgent(context), "8");
                ShareInfoModel shareInfos = model.getShareInfos();
                WebDataModel webDataModel = new WebDataModel(model.getTitle(), model.getLandingURL());
                if (shareInfos != null && shareInfos.getCanShare() == 1) {
                    webDataModel.setShareInfo(shareInfos);
                }
                BusIntentHelper.openWebPage(context, webDataModel, 1);
            }
        };
        adapterListener.setSizeListener(new UIAdvertAdapterListener.SizeListener() {
            @Override
            public void onImageSize(int w, int h) {
                if (PatchDispatcher.getPatch(671, 1) != null) {
                    PatchDispatcher.getPatch(671, 1).dispatch(1, new Object[]{new Integer(w), new Integer(h)}, this);
                    return;
                }
                // Zero sizes are ignored and the pending flag lets only the first valid size
                // through, e.g. sizes (0,0), then (750,300), then (640,320) resize once, from
                // 750x300.
                if (w != 0 && h != 0) {
                    bannerReady = true;
                }
                if (bannerReady && bannerAnimPending) {
                    bannerAnimPending = false;
                    setAdViewHeight(adView, w, h);
                }

            }
        });
        adapterListener.setData(showAdvertModelViewList);
        adView.setAdapter(adapterListener);
    }

    /**
     * Keeps the image aspect ratio at full screen width: height = screenWidth * h / w, the double
     * cast keeping the division fractional, e.g. width 1080 with a 750x300 image gives
     * 1080*300/750 = 432. The params are RelativeLayout params; any exception leaves the size
     * unchanged.
     */
    private void setAdViewHeight(View view, int w, int h) {
        if (PatchDispatcher.getPatch(662, 26) != null) {
            PatchDispatcher.getPatch(662, 26).dispatch(26, new Object[]{view, new Integer(w), new Integer(h)}, this);
            return;
        }
        try {
            int height = (int) (((UiUtil.getScreenWidth(context) * h) / (double) w));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {

        }
    }

    /**
     * Fills recommendBuses: logged-in users get server recommendations, falling back to local
     * history when the list is empty or the request fails; logged-out users get local history
     * directly. recommendEmpty records whether the row shows history. Each path ends by requesting
     * a redraw.
     */
    private void loadRecommend() {
        if (PatchDispatcher.getPatch(662, 27) != null) {
            PatchDispatcher.getPatch(662, 27).dispatch(27, new Object[0], this);
            return;
        }
        if (isLogin() && recommendApi != null) {
            recommendApi.loadHomeRecommend(new BaseApiImpl.IPostListener<ApiReturnValue<ArrayList<HomeRecomBusModel>>>() {
                @Override
                public void post(ApiReturnValue<ArrayList<HomeRecomBusModel>> ret) {
                    if (PatchDispatcher.getPatch(672, 1) != null) {
                        PatchDispatcher.getPatch(672, 1).dispatch(1, new Object[]{ret}, this);
                        return;
                    }
                    if (ret != null && ret.isOk() && ret.getReturnValue() != null) {
                        recommendBuses = ret.getReturnValue();
                    } else {
                        recommendBuses = new ArrayList<>();
                    }
                    if (PubFun.isEmpty(recommendBuses)) {
                        recommendEmpty = true;
                        recommendHint = "";
                        loadSearchHistory();
                    } else {
                        recommendEmpty = false;
                        recommendHint = "";
                        // Server recommendations are not local history, so the clear-history text,
                        // which deletes bus search history, is hidden.
                        clearRecommendText.setVisibility(View.GONE);
                    }

                    refreshRecommendView();
                }
            });
        } else {
            recommendEmpty = true;
            recommendBuses = new ArrayList<>();
            loadSearchHistory();
            refreshRecommendView();
        }
    }

    /**
     * Rebuilds recommendBuses from at most five bus search history rows, e.g. eight stored rows
     * give five; each row's from and to values fill both the city and station of a model. The
     * clear text shows only when history exists; an empty history leaves recommendBuses untouched.
     */
    private void loadSearchHistory() {
        if (PatchDispatcher.getPatch(662, 28) != null) {
            PatchDispatcher.getPatch(662, 28).dispatch(28, new Object[0], this);
            return;
        }
        List<OftenLineModel> oftenLineModels = TrainDBUtil.getInstance().getBusSearchHisList();
        if (!PubFun.isEmpty(oftenLineModels)) {
            if (oftenLineModels.size() > 5) {
                oftenLineModels = oftenLineModels.subList(0, 5);
            }
            recommendBuses = new ArrayList<>();
            for (int i = 0; i < oftenLineModels.size(); i++) {
                OftenLineModel item = oftenLineModels.get(i);
                HomeRecomBusModel model = new HomeRecomBusModel();
                model.setFromCity(item.getFromStation());
                model.setToCity(item.getToStation());
                model.setFromStation(item.getFromStation());
                model.setToStation(item.getToStation());
                recommendBuses.add(model);
            }
            clearRecommendText.setVisibility(View.VISIBLE);
        }   else    {
            clearRecommendText.setVisibility(View.GONE);
        }
    }

    /**
     * Posts msgRecommend only while the bus tab is selected; on the train tab the row is left as
     * it was.
     */
    private void refreshRecommendView() {
        if (PatchDispatcher.getPatch(662, 29) != null) {
            PatchDispatcher.getPatch(662, 29).dispatch(29, new Object[0], this);
            return;
        }
        if (currentTab.get() == tabBus && handler != null) {
            handler.sendEmptyMessage(msgRecommend);
        }
    }

    //历史记录0按钮位置调整
    private void updateSearchButtonMargin() {
        if (PatchDispatcher.getPatch(662, 30) != null) {
            PatchDispatcher.getPatch(662, 30).dispatch(30, new Object[0], this);
            return;
        }
        // Bottom margin on the bus tab is full with no recommended routes and half with some; on
        // the train tab it is full with saved train history and half without. Integer division,
        // e.g. bottomMarginPx 61 halves to 30.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();
        if (currentTab.get() == tabBus) {
            if (PubFun.isEmpty(recommendBuses)) {
                params.bottomMargin = bottomMarginPx;
            } else {
                params.bottomMargin = bottomMarginPx / 2;
            }
        } else {
            List<KeywordQuery> traffics = SearchHistoryHelper.loadTrafficHistory();
            if (traffics != null && traffics.size() > 0) {
                params.bottomMargin = bottomMarginPx;
            }   else    {
                params.bottomMargin = bottomMarginPx / 2;
            }
        }

        searchButton.setLayoutParams(params);
    }

    /**
     * Writes month and day (Calendar.MONTH is zero-based, hence +1, so a January date shows 1),
     * the weekday label, and shows or hides the day-description label by a check on
     * DateUtil.getDayDes.
     */
    private void refreshBusDateView() {
        if (PatchDispatcher.getPatch(662, 31) != null) {
            PatchDispatcher.getPatch(662, 31).dispatch(31, new Object[0], this);
            return;
        }
        busDateText.setText((busDate.get(Calendar.MONTH) + 1)  + "" + (busDate.get(Calendar.DATE)) + "");
        String dateWeek = DateUtil.getShowWeekByCalendar(busDate);
        busWeekText.setText(dateWeek);
        String dayDesc = DateUtil.getDayDes(busDate);
        if (StringUtil.strIsNotEmpty(dayDesc) && !dayDesc.contains("")) {
            busDayDesc.setVisibility(View.VISIBLE);
            busDayDesc.setText(dayDesc);
        } else {
            busDayDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Train counterpart of refreshBusDateView, reading trainDate; the weekday goes to the
     * scrollView field, which holds the train weekday TextView.
     */
    private void refreshTrainDateView() {
        if (PatchDispatcher.getPatch(662, 32) != null) {
            PatchDispatcher.getPatch(662, 32).dispatch(32, new Object[0], this);
            return;
        }
        //train
        trainDateText.setText((trainDate.get(Calendar.MONTH) + 1)  + "" + (trainDate.get(Calendar.DATE)) + "");
        String dateWeek  = DateUtil.getShowWeekByCalendar(trainDate);
        scrollView.setText(dateWeek);
        String dayDesc = DateUtil.getDayDes(trainDate);
        if (StringUtil.strIsNotEmpty(dayDesc) && !dayDesc.contains("")) {
            trainDayDesc.setVisibility(View.VISIBLE);
            trainDayDesc.setText(dayDesc);
        } else {
            trainDayDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after bindViews, since every listener attaches to a field it fills. Sets up tab
     * switching, carousel timing, the notice click, both city selectors with their swap
     * animations, and the two train option toggles.
     */
    private void bindListeners() {
        if (PatchDispatcher.getPatch(662, 33) != null) {
            PatchDispatcher.getPatch(662, 33).dispatch(33, new Object[0], this);
            return;
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(674, 1) != null) {
                    PatchDispatcher.getPatch(674, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }
                // currentTab is written before switchTab reads it; the button label and analytics
                // event are set per tab.
                currentTab.set(tab.getPosition());
                if (currentTab.get() == tabTrain) {
                    searchButton.setText("");
                    addUmentEventWatch("ky_home_tab_bus");
                } else {
                    searchButton.setText("");
                    addUmentEventWatch("ky_home_tab_train");
                }
                // 2. 切换界面显示
                switchTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(674, 2) != null) {
                    PatchDispatcher.getPatch(674, 2).dispatch(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(674, 3) != null) {
                    PatchDispatcher.getPatch(674, 3).dispatch(3, new Object[]{tab}, this);
                }
            }
        });

        // The carousel advances every 5000 ms with centred page dots; its pager is handed to the
        // scroll holder, which is told about the nested pager it contains.
        adView.setLoopTime(5000);
        adView.setPointCenter(true);
        //bannerImage
        scrollViewHolder.setChild_viewpager(adView.getAdverViewPager());

        noticeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(675, 1) != null) {
                    PatchDispatcher.getPatch(675, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // A link starting with http opens in a web page; an empty link opens the notice
                // activity with title and content; a non-empty link without that prefix does
                // nothing.
                if (notice == null) {
                    return;
                }
                String url = notice.getLink();
                String content = notice.getContent();
                String title = notice.getTitle();
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        WebDataModel dataModel = new WebDataModel(title, url);
                        BusIntentHelper.openWebPageModel(context, dataModel);
                    }
                } else {
                    BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                }
            }
        });

        busCitySelect.setDepartListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(677, 1) != null) {
                    PatchDispatcher.getPatch(677, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Opening the departure chooser clears forceSearch; the city list page opened by
                // CRNUtil answers through the from-city event registered in onActivityCreated,
                // while the native fallback answers through onActivityResult.
                forceSearch = false;

                try {
                    JSONObject params = new JSONObject();
                    params.put("showLocation", true);
                    params.put("chooseFromCity", true);
                    String paramJson = params.toString();
                    CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(paramJson, "UTF-8"));
                } catch (Exception e) {
                    BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForKY.this, null);
                }
                addUmentEventWatch("ky_home_bus_from");
            }
        });

        busCitySelect.setArriverListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(678, 1) != null) {
                    PatchDispatcher.getPatch(678, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Choosing arrival needs a departure city, which is passed to the list; without
                // one a warning dialog appears and nothing opens.
                if (TextUtils.isEmpty(fromCity)) {
                    BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
                } else {
                    forceSearch = false;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("showLocation", false);
                        params.put("fromCity", fromCity);
                        String paramJson = params.toString();
                        CRNUtil.openCRNPage(hostActivity, "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(paramJson, "UTF-8"));
                    } catch (Exception e) {
                        BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForKY.this, fromCity);
                    }
                    addUmentEventWatch("ky_home_bus_to");
                }
            }
        });

        busCitySelect.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(679, 1) != null) {
                    PatchDispatcher.getPatch(679, 1).dispatch(1, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(679, 2) != null) {
                    PatchDispatcher.getPatch(679, 2).dispatch(2, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(679, 3) != null) {
                    PatchDispatcher.getPatch(679, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
                // Cities swap when the exchange animation ends; the redraw is posted with zero
                // delay so it runs on a later loop pass, after this animation callback returns.
                swapBusCities();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(680, 1) != null) {
                            PatchDispatcher.getPatch(680, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshBusCitySelect();
                    }
                }, 0);
            }
        });
        busCitySelect.changeExchangeBtn(R.drawable.icon_city_change);
        busCitySelect.setCityDescVisiable(View.GONE);
        busCitySelect.buildListener();

        trainCitySelect.setDepartListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(681, 1) != null) {
                    PatchDispatcher.getPatch(681, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Station pickers go through Bus.callData with request code 4123, which
                // onActivityResult matches; the boolean is true for the departure picker and false
                // for the arrival one.
                Bus.callData(context, "mainbushost/TrafficStationSelect", HomeBusQueryFragmentForKY.this, keywordQuery, true, 4123);
            }
        });

        trainCitySelect.setArriverListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(682, 1) != null) {
                    PatchDispatcher.getPatch(682, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                Bus.callData(context, "mainbushost/TrafficStationSelect", HomeBusQueryFragmentForKY.this, keywordQuery, false, 4123);
            }
        });

        trainCitySelect.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(683, 1) != null) {
                    PatchDispatcher.getPatch(683, 1).dispatch(1, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(683, 2) != null) {
                    PatchDispatcher.getPatch(683, 2).dispatch(2, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(683, 3) != null) {
                    PatchDispatcher.getPatch(683, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
                swapTrainStations();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(684, 1) != null) {
                            PatchDispatcher.getPatch(684, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshTrainCitySelect();
                    }
                }, 0);
            }
        });
        trainCitySelect.changeExchangeBtn(R.drawable.icon_city_change);
        trainCitySelect.setCityDescVisiable(View.GONE);
        trainCitySelect.buildListener();

        //gaotie
        gaotieLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(685, 1) != null) {
                    PatchDispatcher.getPatch(685, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Toggling gaotie flips the icon state and colour (main colour when selected) and
                // also counts as a tap for handleTitleTap.
                gaotieCheck.setSelect(!gaotieCheck.isSelect());
                gaotieCheck.setTextColor(gaotieCheck.isSelect() ? mainColor : Color.parseColor(""));
                handleTitleTap();
            }
        });

        studentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(686, 1) != null) {
                    PatchDispatcher.getPatch(686, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The student toggle flips only state and colour; searchTrain reads it through
                // isSelect.
                studentCheck.setSelect(!studentCheck.isSelect());
                studentCheck.setTextColor(studentCheck.isSelect() ? mainColor : Color.parseColor(""));
            }
        });

    }


    /**
     * Counts taps in a 2500 ms window that starts at the first tap and is not extended by later
     * ones; a tap after the window restarts the count at 1. Reaching tapThreshold (15) resets and
     * opens DebugSettingActivity in debug builds or toasts the client ID otherwise, e.g. 15 taps
     * within 2.5 s of the first trigger it, 14 then a pause do not.
     */
    private void handleTitleTap() {
        if (PatchDispatcher.getPatch(662, 34) != null) {
            PatchDispatcher.getPatch(662, 34).dispatch(34, new Object[0], this);
            return;
        }
        long interval = 2500;
        if (System.currentTimeMillis() - lastTapTime > interval) {
            tapCount = 1;
            lastTapTime = System.currentTimeMillis();
        } else {
            tapCount += 1;
            if (tapCount == tapThreshold) {
                lastTapTime = 0;
                tapCount = 0;
                if (ZTConfig.isDebug) {
                    Intent intent = new Intent(getActivity(), DebugSettingActivity.class);
                    startActivity(intent);
                } else {
                    showToast("" + ClientID.getClientID());
                }
            }
        }

    }

    /**
     * Shows the bus form, its bottom content and, if there are routes, the recommend row; or the
     * train form with a freshly rebuilt history row. Each branch hides the other tab's containers.
     */
    private void switchTab() {
        if (PatchDispatcher.getPatch(662, 35) != null) {
            PatchDispatcher.getPatch(662, 35).dispatch(35, new Object[0], this);
            return;
        }
        if (currentTab.get() == tabBus) {
            busContainer.setVisibility(View.VISIBLE);
            if (!PubFun.isEmpty(recommendBuses)) {
                busHistoryScroll.setVisibility(View.VISIBLE);
            }
            trainContainer.setVisibility(View.GONE);
            trainHistoryScroll.setVisibility(View.GONE);
            busBottomContent.setVisibility(View.VISIBLE);
        } else {
            busContainer.setVisibility(View.GONE);
            busHistoryScroll.setVisibility(View.GONE);
            trainContainer.setVisibility(View.VISIBLE);
            refreshTrainHistory();
            busBottomContent.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the bus cities; the chosen station belonged to the old departure city, so it is
     * cleared, and forceSearch is reset while the two force flags stay as they were.
     */
    private void swapBusCities() {
        if (PatchDispatcher.getPatch(662, 36) != null) {
            PatchDispatcher.getPatch(662, 36).dispatch(36, new Object[0], this);
            return;
        }
        String fromCityTemp = fromCity;
        fromCity = toCity;
        toCity = fromCityTemp;
        fromStation = null;
        forceSearch = false;
        addUmentEventWatch("ky_home_bus_switch");
    }

    /**
     * Swaps departure and arrival names and codes of keywordQuery in place, keeping each name with
     * its code.
     */
    private void swapTrainStations() {
        if (PatchDispatcher.getPatch(662, 37) != null) {
            PatchDispatcher.getPatch(662, 37).dispatch(37, new Object[0], this);
            return;
        }
        String departureTemp = keywordQuery.getDepartureName();
        String departureCode = keywordQuery.getDepartureCode();
        keywordQuery.setDepartureName(keywordQuery.getArrivalName());
        keywordQuery.setDepartureCode(keywordQuery.getArrivalCode());
        keywordQuery.setArrivalName(departureTemp);
        keywordQuery.setArrivalCode(departureCode);
    }

    /**
     * Rebuilds the train history row from SearchHistoryHelper and shows it when any history
     * exists. Tapping an item makes it the current query and clicks the search button, which runs
     * the train search since this row only shows on the train tab; a long press asks for
     * confirmation, deletes the entry and rebuilds. Returns early until onCreateView stores the
     * inflater.
     */
    private void refreshTrainHistory() {
        if (PatchDispatcher.getPatch(662, 38) != null) {
            PatchDispatcher.getPatch(662, 38).dispatch(38, new Object[0], this);
            return;
        }
        if (layoutInflater == null) {
            return;
        }
        trainHistoryScroll.setVisibility(View.GONE);
        trainHistoryContainer.removeAllViews();
        trainRecommendTitle.setVisibility(View.GONE);
        List<KeywordQuery> traffics = SearchHistoryHelper.loadTrafficHistory();
        if (traffics != null && traffics.size() > 0) {
            // add history view
            for (int i = 0; i < traffics.size(); i++) {
                if (i != 0) {
                    // attachToRoot false gives the item layout params from the container while
                    // addView below attaches it.
                    View search = layoutInflater.inflate(R.layout.list_item_train_search_history,
                            trainHistoryContainer, false);
                    TextView fromStation = (TextView) search.findViewById(R.id.txtTrainFromStation);
                    TextView toStation = (TextView) search.findViewById(R.id.txtTrainToStation);
                    final KeywordQuery history = traffics.get(i);
                    String from = history.getDepartureName();
                    String to = history.getArrivalName();
                    fromStation.setText(from);
                    toStation.setText(to);
                    search.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(687, 1) != null) {
                                PatchDispatcher.getPatch(687, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            keywordQuery = history;
                            refreshTrainCitySelect();
                            searchButton.performClick();
                            addUmentEventWatch("ky_home_search_history");
                        }
                    });
                    search.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (PatchDispatcher.getPatch(688, 1) != null) {
                                return (Boolean) PatchDispatcher.getPatch(688, 1).dispatch(1, new Object[]{v}, this);
                            }
                            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean doWhat) {
                                    if (PatchDispatcher.getPatch(689, 1) != null) {
                                        PatchDispatcher.getPatch(689, 1).dispatch(1, new Object[]{new Byte(doWhat ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (doWhat) {
                                        SearchHistoryHelper.deleteSearch(history);
                                        refreshTrainHistory();
                                    }
                                }
                            }, "", "", "", "");
                            return true;
                        }
                    });
                    trainHistoryContainer.addView(search);
                    trainRecommendTitle.setVisibility(View.VISIBLE);
                }
            }
            trainHistoryScroll.setVisibility(View.VISIBLE);
        }
        updateSearchButtonMargin();
    }

    /**
     * Routes clicks by view id for the views bindViews registered on this fragment.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(662, 39) != null) {
            PatchDispatcher.getPatch(662, 39).dispatch(39, new Object[]{v}, this);
            return;
        }
        int vId = v.getId();
        if (vId == R.id.btnSearch) {
            if (currentTab.get() == tabBus) {
                // A bus search needs both cities; the station is optional. The query carries the
                // date as yyyy-MM-dd, both force flags and a source tag; if encoding or opening
                // the page fails, the native bus list opens with the same values plus forceSearch
                // and utmSource.
                if (StringUtil.strIsEmpty(fromCity)) {
                    showToast("请选择出发城市");
                } else if (StringUtil.strIsEmpty(toCity)) {
                    showToast("请选择到达城市");
                } else {
                    JSONObject param = BusQueryBuilder.buildBusQuery(fromCity, toCity, fromStation, DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");

                    try {
                        String pageUrl = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=";
                        CRNUtil.openCRNPage(hostActivity, pageUrl + URLEncoder.encode(param.toString(), "UTF-8") , null);
                    } catch (Exception e) {
                        BusIntentHelper.openBusSelectWithSource(hostActivity, fromForceSearch, toForceSearch,
                                fromCity, toCity, fromStation, busDate, false, false, forceSearch, utmSource, true);
                    }


                    // History is saved and the analytics event logged whichever page opened.
                    saveBusSearchHistory();
                    HashMap<String, Object> value = new HashMap<String, Object>();
                    value.put("from_city", fromCity);
                    value.put("from_station", fromStation);
                    value.put("to_city", toCity);
                    value.put("to_station", toCity);
                    value.put("date", DateUtil.formatDate(busDate, "yyyy-MM-dd"));
                    addUmentEventWatch("ky_home_bus_query", value);
                }
            } else {
                addUmentEventWatch("ky_home_train_query");
                // 1. check train form
                if (checkTrainQueryValid()) {
                    // Runs only when departure and arrival each have a name and code in
                    // keywordQuery.
                    searchTrain();
                }
            }
        } else if (vId == R.id.layDateChoose) {
            if (currentTab.get() == tabBus) {
                addUmentEventWatch("ky_home_bus_date");
            }
            // The picker opens for either tab; its result is applied in onActivityResult to
            // whichever tab is selected when it returns.
            pickBusDate();
        } else if (vId == R.id.trainlayDateChoose) {
            pickTrainDate();
        } else if (R.id.order_back_tv == vId) {
            openBusReturnTicket();
        } else if (R.id.order_detail_tv == vId) {
            openOrderDetail();
        } else if (R.id.clear_recommend_tv1 == vId) {
            // Deletes all stored bus search history and hides the row; recommendBuses keeps its
            // entries in memory until the next reload.
            TrainDBUtil.getInstance().deleteAllBusSearchHis();
            busHistoryScroll.setVisibility(View.GONE);
        }
    }


    /**
     * Handles three RESULT_OK answers: the native city chooser, the date picker, and the train
     * station picker with request code 4123. Other codes and cancelled results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(662, 40) != null) {
            PatchDispatcher.getPatch(662, 40).dispatch(40, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) {
                Bundle extras = data.getExtras();
                // isChooseFromCity decides which force flag is set and whether fromStation is
                // replaced, so a from-choice without a station clears it. Cities change only for
                // non-empty values; forceSearch keeps its value when the extra is absent.
                boolean isChooseFromCity = extras.getBoolean("isChooseFromCity");

                String fromCityString = extras.getString("fromCity");
                String toCityString = extras.getString("toCity");
                String fromStationString = extras.getString("fromStation");

                if (extras.containsKey("forceSearch")) {
                    forceSearch = extras.getBoolean("forceSearch");
                }

                if (StringUtil.strIsNotEmpty(fromCityString)) {
                    fromCity = fromCityString;
                }

                if (isChooseFromCity) {
                    fromStation = fromStationString;
                    if (forceSearch) {
                        fromForceSearch = 1;
                    } else {
                        fromForceSearch = 0;
                    }
                } else {
                    if (forceSearch) {
                        toForceSearch = 1;
                    } else {
                        toForceSearch = 0;
                    }
                }

                if (StringUtil.strIsNotEmpty(toCityString)) {
                    toCity = toCityString;
                }

                refreshBusCitySelect();
            } else if (BaseActivityHelper.DATE_PICK == requestCode) {
                // The date goes to the tab selected now: the bus tab updates busDate in place and
                // marks the default as replaced; the train tab replaces trainDate and may turn the
                // student option on, but never off.
                Date currentDate = (Date) data.getSerializableExtra("currentDate");
                if (currentTab.get() == tabBus) {
                    // bus tab
                    Calendar cal = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
                    busDate.setTimeInMillis(cal.getTimeInMillis());
                    defaultDateUsed = false;
                    refreshBusDateView();
                } else {
                    boolean isStudent = data.getBooleanExtra("isStudent", false);
                    if (isStudent) {
                        studentCheck.setSelect(isStudent);
                    }
                    trainDate = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
                    refreshTrainDateView();
                }
            } else if (4123 == requestCode) {
                Bundle bundle = data.getExtras();
                KeywordQuery query = (KeywordQuery) bundle.getSerializable("result");
                // A station result is used only when isValidQuery accepts it, so an incomplete
                // pick keeps the old query.
                if (isValidQuery(query)) {
                    keywordQuery = query;
                    refreshTrainCitySelect();
                }
            }
        }
    }

    //显示日期选择页，选择日期
    private void pickBusDate() {
        if (PatchDispatcher.getPatch(662, 41) != null) {
            PatchDispatcher.getPatch(662, 41).dispatch(41, new Object[0], this);
            return;
        }
        // Opens the picker at the current bus date with an extra mode argument 1 that the train
        // picker below omits.
        BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(busDate, "yyyy-MM-dd"), 1);
    }

    private void pickTrainDate() {
        if (PatchDispatcher.getPatch(662, 42) != null) {
            PatchDispatcher.getPatch(662, 42).dispatch(42, new Object[0], this);
            return;
        }
        BaseActivityHelper.SwitchDatePickActivity(this, DateUtil.formatDate(trainDate, "yyyy-MM-dd"));
    }

    /**
     * Draws the bus city widget with no tab check, unlike refreshBusCitySelectOnTab; used after
     * local changes such as swaps, chooser results and route clicks.
     */
    void refreshBusCitySelect() {
        if (PatchDispatcher.getPatch(662, 43) != null) {
            PatchDispatcher.getPatch(662, 43).dispatch(43, new Object[0], this);
            return;
        }
        String fromCityText = fromCity;
        if (StringUtil.emptyOrNull(fromStation)) {
            fromCityText = fromCityText + "";
        } else {
            fromCityText = fromCityText + " " + fromStation;
        }
        busCitySelect.resetView(fromCityText, toCity);
    }

    /**
     * Reads names straight from keywordQuery, which loadKeywordQuery has set to a non-null value
     * once initSearchState has run.
     */
    private void refreshTrainCitySelect() {
        if (PatchDispatcher.getPatch(662, 44) != null) {
            PatchDispatcher.getPatch(662, 44).dispatch(44, new Object[0], this);
            return;
        }
        trainCitySelect.resetView(keywordQuery.getDepartureName(), keywordQuery.getArrivalName());
    }

    private boolean checkTrainQueryValid() {
        if (PatchDispatcher.getPatch(662, 45) != null) {
            return (Boolean) PatchDispatcher.getPatch(662, 45).dispatch(45, new Object[0], this);
        }
        if (isValidQuery(keywordQuery)) {
            return true;
        }
        return false;
    }

    /**
     * Builds a cut-off from today's date plus a fixed suffix parsed with the full date-time
     * pattern; when the current time is past it, both busDate and trainDate move one day ahead.
     * Any failure, including a parse failure in parseCalendar, leaves both dates unchanged.
     */
    private void adjustDateToFuture() {
        if (PatchDispatcher.getPatch(662, 46) != null) {
            PatchDispatcher.getPatch(662, 46).dispatch(46, new Object[0], this);
            return;
        }
        try {
            String currentDay = formatCurrentDate("yyyy-MM-dd");
            String date = currentDay + "";
            Calendar thresholdCal = parseCalendar(date, "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() > thresholdCal.getTimeInMillis()) {
                busDate.add(Calendar.DATE, 1);
                trainDate.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every resume reloads the recommend row; notice, order, IM account and IM config reload only
     * when a network is available.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(662, 47) != null) {
            PatchDispatcher.getPatch(662, 47).dispatch(47, new Object[0], this);
            return;
        }
        super.onResume();
        loadRecommend();
        if (hasNetwork()) {
            loadNotice();
            loadHomeOrder();
            loadImAccount();
            loadImConfig();
        }
    }

    /**
     * Valid only when the query is non-null and departure and arrival each have a non-empty name
     * and code.
     */
    boolean isValidQuery(KeywordQuery query) {
        if (PatchDispatcher.getPatch(662, 48) != null) {
            return (Boolean) PatchDispatcher.getPatch(662, 48).dispatch(48, new Object[]{query}, this);
        }
        boolean valid = false;
        if (query != null && !TextUtils.isEmpty(query.getDepartureName())
                && !TextUtils.isEmpty(query.getDepartureCode())
                && !TextUtils.isEmpty(query.getArrivalName())
                && !TextUtils.isEmpty(query.getArrivalCode())) {
            valid = true;
        }
        return valid;
    }

    /**
     * Stores the searched city pair as bus history; when the row shows history rather than server
     * recommendations it is reloaded so the new search appears, then a redraw is posted without
     * the tab check refreshRecommendView makes.
     */
    private void saveBusSearchHistory() {
        if (PatchDispatcher.getPatch(662, 49) != null) {
            PatchDispatcher.getPatch(662, 49).dispatch(49, new Object[0], this);
            return;
        }
        OftenLineModel oftenLineModel = new OftenLineModel();
        oftenLineModel.setFromStation(fromCity);
        oftenLineModel.setToStation(toCity);
        TrainDBUtil.getInstance().updateBusSearchHis(oftenLineModel);
        if (recommendEmpty) {
            loadSearchHistory();
        }
        if (handler != null) {
            handler.sendEmptyMessage(msgRecommend);
        }
    }

    /**
     * Persists the train query twice: as one object under SP_HISTORY_QUERY_KEY, read back by
     * loadKeywordQuery, and as an entry in the list refreshTrainHistory shows.
     */
    private void saveTrainSearchHistory() {
        if (PatchDispatcher.getPatch(662, 50) != null) {
            PatchDispatcher.getPatch(662, 50).dispatch(50, new Object[0], this);
            return;
        }
        ZTSharePrefs.getInstance().commitData(SP_HISTORY_QUERY_KEY, keywordQuery);
        SearchHistoryHelper.saveSearch(keywordQuery);
    }

    private void saveTrainCommonStation2(Station from, Station to) {
        if (PatchDispatcher.getPatch(662, 51) != null) {
            PatchDispatcher.getPatch(662, 51).dispatch(51, new Object[]{from, to}, this);
            return;
        }
        // Both stations must have been found in the train database; otherwise nothing is saved.
        if (from == null || to == null) {
            return;
        }
        TrainDBUtil.getInstance().saveTrainCommonStation(from.getName(), to.getName());
    }

    private void saveLastSearchStation(Station from, Station to) {
        if (PatchDispatcher.getPatch(662, 52) != null) {
            PatchDispatcher.getPatch(662, 52).dispatch(52, new Object[]{from, to}, this);
            return;
        }
        // Stores the last searched pair only when both stations have names, and sets hasClicked.
        if (from == null || TextUtils.isEmpty(from.getName()) || to == null
                || TextUtils.isEmpty(to.getName())) {
            return;
        }

        SharedPreferencesHelper.setString("lastSearchStation",
                String.format("", from.getName(), to.getName()));
        SharedPreferencesHelper.setBoolean("hasClicked", true);
    }

    private void recordTrainStations() {
        if (PatchDispatcher.getPatch(662, 53) != null) {
            PatchDispatcher.getPatch(662, 53).dispatch(53, new Object[0], this);
            return;
        }
        // 1. save data into db
        Station from = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getDepartureName());
        Station to = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getArrivalName());

        // Either lookup may return null; both save helpers check for that, while
        // saveTrainSearchHistory stores keywordQuery regardless.
        saveTrainCommonStation2(from, to);
        saveLastSearchStation(from, to);
        saveTrainSearchHistory();
    }

    /**
     * Records the stations, redraws history, then builds the TrainQuery: stations come from the
     * database, or are made from the query names when not found, so an unknown name still
     * searches. Date, student and gaotie options are attached, the date is copied into
     * keywordQuery, the summary is shown via Bus.callData and the query is logged.
     */
    private void searchTrain() {
        if (PatchDispatcher.getPatch(662, 54) != null) {
            PatchDispatcher.getPatch(662, 54).dispatch(54, new Object[0], this);
            return;
        }
        recordTrainStations();
        refreshTrainHistory();

        String date = DateUtil.formatDate(trainDate, "yyyy-MM-dd");
        Station from = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getDepartureName());
        Station to = TrainDBUtil.getInstance().getTrainStation(keywordQuery.getArrivalName());
        if (from == null || TextUtils.isEmpty(from.getName())) {
            from = new Station();
            from.setName(keywordQuery.getDepartureName());
        }
        if (to == null || TextUtils.isEmpty(to.getName())) {
            to = new Station();
            to.setName(keywordQuery.getArrivalName());
        }
        TrainQuery query = new TrainQuery(from, to, date, studentCheck.isSelect());
        query.setGaotie(gaotieCheck.isSelect());
        query.setRecommend(true);
        keywordQuery.setDepartureDate(date);

        // 2. show train list activity
        showTrainQuerySummary(query, keywordQuery);

        logTrainQuery(query, keywordQuery);
    }

    /**
     * Looks up every view and attaches the click targets; must run before bindListeners and before
     * anything reads these fields. Both history rows start hidden until data arrives.
     */
    private void bindViews(View v) {
        if (PatchDispatcher.getPatch(662, 55) != null) {
            PatchDispatcher.getPatch(662, 55).dispatch(55, new Object[]{v}, this);
            return;
        }

        noticeLayout = (RelativeLayout) v.findViewById(R.id.rlayNotice);
        noticeText = (TextView) v.findViewById(R.id.txtNotice);
        tabLayout = (TabLayout) v.findViewById(R.id.layTab);
        // The indicator width is set in a posted Runnable so it runs after the TabLayout has been
        // laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(691, 1) != null) {
                    PatchDispatcher.getPatch(691, 1).dispatch(1, new Object[0], this);
                    return;
                }
                new TabLayoutWidthUtil().setIndicator(tabLayout, 60,60);
            }
        });
        busContainer = (LinearLayout) v.findViewById(R.id.bus_container);
        busCitySelect = (BusCitySelectForKeYun) v.findViewById(R.id.layCitySelect);
        this.busDateLayout = (LinearLayout) v.findViewById(R.id.layDateChoose);
        busDateText = (TextView) v.findViewById(R.id.txtChooseFromDate);
        busWeekText = (TextView) v.findViewById(R.id.txtChooseFromWeek);
        busDayDesc = (TextView) v.findViewById(R.id.txtBusThreeDay);
        historyLayout = (LinearLayout) v.findViewById(R.id.layHistory);
        clearRecommendText = (TextView) v.findViewById(R.id.clear_recommend_tv1);
        recommendTitle = (TextView) v.findViewById(R.id.recommend_tv1);
        busHistoryScroll = (HorizontalScrollView) v.findViewById(R.id.scrollViewSearchHis);
        busHistoryScroll.setVisibility(View.GONE);

        trainContainer = (LinearLayout) v.findViewById(R.id.train_container);
        trainCitySelect = (BusCitySelectForKeYun) v.findViewById(R.id.trainlayCitySelect);
        trainDateLayout = (LinearLayout) v.findViewById(R.id.trainlayDateChoose);
        trainDateText = (TextView) v.findViewById(R.id.traintxtChooseFromDate);
        scrollView = (TextView) v.findViewById(R.id.traintxtChooseFromWeek);
        trainDayDesc = (TextView) v.findViewById(R.id.txtTrainThreeDay);

        gaotieCheck = (IcoView) v.findViewById(R.id.checkGaotie);
        studentCheck = (IcoView) v.findViewById(R.id.checkStudent);
        gaotieLayout = (LinearLayout) v.findViewById(R.id.layout_gaotie);
        studentLayout = (LinearLayout) v.findViewById(R.id.layout_student);

        trainRecommendTitle = (TextView) v.findViewById(R.id.recommend_tv2);
        trainHistoryContainer = (LinearLayout) v.findViewById(R.id.layHistory2);
        trainHistoryScroll = (HorizontalScrollView) v.findViewById(R.id.scrollViewSearchHis2);
        trainHistoryScroll.setVisibility(View.GONE);

        searchButton = (Button) v.findViewById(R.id.btnSearch);
        if (getResources() != null) {
            UiUtil.setBackgroundCompat(searchButton, getResources().getDrawable(R.drawable.header_gradient_four_corner));
        }

        busBottomContent = (LinearLayout) v.findViewById(R.id.bus_bottom_content);
        orderCardContainer = (LinearLayout) v.findViewById(R.id.bus_order_card_container);
        orderTypeText = (TextView) v.findViewById(R.id.order_type_tv);
        orderStateText = (TextView) v.findViewById(R.id.order_state_tv);
        fromToText = (TextView) v.findViewById(R.id.from_to_tv);
        priceText = (TextView) v.findViewById(R.id.price_tv);
        priceKeyText = (TextView) v.findViewById(R.id.price_key_tv);
        priceText.setTextColor(Color.parseColor(""));
        priceKeyText.setTextColor(Color.parseColor(""));
        fromDateText = (TextView) v.findViewById(R.id.from_date_tv);
        countdownText = (TextView) v.findViewById(R.id.order_countdown_tv);
        stationWeatherText = (TextView) v.findViewById(R.id.station_weather_tv);
        orderBackText = (TextView) v.findViewById(R.id.order_back_tv);
        orderBackText.setOnClickListener(this);
        orderDetailText = (TextView) v.findViewById(R.id.order_detail_tv);
        orderDetailText.setOnClickListener(this);
        orderRightText = (TextView) v.findViewById(R.id.order_right_tv);

        imEntranceLayout = (LinearLayout) v.findViewById(R.id.home_chat_con);
        imEntranceImage = (RoundImageView) v.findViewById(R.id.home_chat_round);
        imEntranceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(692, 1) != null) {
                    PatchDispatcher.getPatch(692, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("bus_home_im_entrance_clicked");
                // The IM entrance opens the conversation list when logged in and the login screen
                // otherwise.
                if (isLogin()) {
                    BusIntentHelper.startConversationList(hostActivity);
                }   else    {
                    switchToLogin();
                }
            }
        });

        adView = (UIAdvertView<AdInMobiModel>) v.findViewById(R.id.advertView);
        defaultImage = (ImageView) v.findViewById(R.id.ivDefaultImage);
        scrollViewHolder = (UIScrollViewInCludeViewPage) v.findViewById(R.id.scrollView);

        searchButton.setOnClickListener(this);
        busDateLayout.setOnClickListener(this);
        trainDateLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        clearRecommendText.setOnClickListener(this);
    }

    /**
     * When logged in, creates the IM API on first use and reads the cached account from
     * IMAccountManager; logged out, nothing changes.
     */
    private void loadImAccount() {
        if (PatchDispatcher.getPatch(662, 56) != null) {
            PatchDispatcher.getPatch(662, 56).dispatch(56, new Object[0], this);
            return;
        }
        if (isLogin()) {
            if (imApi == null) {
                imApi = new ImApi();
            }
            imAccount = IMAccountManager.getInstance().getAccount();
        }
    }

    /**
     * Fetches the IM entrance images. On success the entrance is hidden and the menu picture is
     * reset with an empty string; then image1, when present, shows the entrance with that image
     * and a bundled fallback drawable, and image2, when present, replaces the menu picture. A
     * failed request leaves the entrance as it was.
     */
    private void loadImConfig() {
        if (PatchDispatcher.getPatch(662, 57) != null) {
            PatchDispatcher.getPatch(662, 57).dispatch(57, new Object[0], this);
            return;
        }
        if (imApi == null) {
            imApi = new ImApi();
        }
        imApi.fetchHomeImageConfig(new BaseApiImpl.IPostListener<ApiReturnValue<IMHomeImageConfig>>() {
            @Override
            public void post(ApiReturnValue<IMHomeImageConfig> ret) {
                if (PatchDispatcher.getPatch(693, 1) != null) {
                    PatchDispatcher.getPatch(693, 1).dispatch(1, new Object[]{ret}, this);
                    return;
                }
                if (ret != null && ret.isOk() && ret.getReturnValue() != null) {
                    imHomeConfig = ret.getReturnValue();
                    imEntranceLayout.setVisibility(View.GONE);
                    Bus.callData(getContext(), "busbushost/updateIMMenuPic", "");

                    if (imHomeConfig != null) {
                        if (StringUtil.strIsNotEmpty(imHomeConfig.image1)) {
                            imEntranceLayout.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance(getContext()).display(imEntranceImage, imHomeConfig.image1, R.drawable.home_chat_entrance2);
                        }
                        if (StringUtil.strIsNotEmpty(imHomeConfig.image2)) {
                            Bus.callData(getContext(), "busbushost/updateIMMenuPic", imHomeConfig.image2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets both force flags and undoes the registrations made in onCreateView and
     * onActivityCreated: EventBus, location tracking and both city-choice events.
     */
    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(662, 58) != null) {
            PatchDispatcher.getPatch(662, 58).dispatch(58, new Object[0], this);
            return;
        }
        toForceSearch = 0;
        fromForceSearch = 0;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationHelper.getInstance().stop();
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
    }

    /**
     * Hands both query objects to the mainbushost/showQueryResultSummary route through
     * Bus.callData.
     */
    private void showTrainQuerySummary(TrainQuery trainQuery, KeywordQuery keywordQuery) {

        if (PatchDispatcher.getPatch(662, 59) != null) {
            PatchDispatcher.getPatch(662, 59).dispatch(59, new Object[]{trainQuery, keywordQuery}, this);
            return;
        }
        Bus.callData(context, "mainbushost/showQueryResultSummary", trainQuery, keywordQuery);
    }

    /**
     * Logs O_TRAIN_LIST_QUERY with the stored device token and a sequence map of station names and
     * codes, the departure date, and the student and gaotie options as 1 or 0.
     */
    private void logTrainQuery(TrainQuery trainQuery, KeywordQuery keywordQuery) {
        if (PatchDispatcher.getPatch(662, 60) != null) {
            PatchDispatcher.getPatch(662, 60).dispatch(60, new Object[]{trainQuery, keywordQuery}, this);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        String token = ZTSharePrefs.getInstance().getString("key_Ument_device_token");
        HashMap<String, Object> seq = new HashMap<>();
        seq.put("fromName", keywordQuery.getDepartureName());
        seq.put("fromCode", keywordQuery.getDepartureCode());
        seq.put("toName", keywordQuery.getArrivalName());
        seq.put("toCode", keywordQuery.getArrivalCode());
        seq.put("departureDate", keywordQuery.getDepartureDate());
        seq.put("studentFlag", trainQuery.isStudent() ? 1 : 0);
        seq.put("gaotieFlag", trainQuery.isGaotie() ? 1 : 0);
        map.put("DeviceToken", token);
        map.put("Sequence", seq);
        logTrace("O_TRAIN_LIST_QUERY", map);
    }
}
