/*
 * Drives the home screen for searching bus and ship tickets. Two tabs share one search button, and
 * each tab keeps its own cities, date and search history. Network callbacks store their results in
 * fields and then update views: banner ads, notices, marketing, coupons, the activity popup, the
 * cross-product grid and the current order card. A Timer thread and the event-center callbacks
 * reach the views only through messageHandler or runOnUiThread. The lifecycle order matters:
 * onCreateView binds views, the handler and the APIs; onActivityCreated loads history and ads and
 * registers listeners; onResume refreshes the union tab and the order; onDestroy unregisters.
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
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusFlightQueryActivity;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusHomeApi;
import com.weltarex.bus.api2.BusPromoApi;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.adapter.UIAdvertAdapterListener;
import com.weltarex.bus.adapter.HomeUnionAdapter;
import com.weltarex.bus.constant.BusEventConstants;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.itemviews.BusViewFactory;
import com.weltarex.bus.itemviews.HomeRecomViewFactory;
import com.weltarex.bus.update.SearchHistory;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.TicketInfoDialog.TicketActionListener;
import com.weltarex.bus.update.TicketInfoDialog.TicketDialogBuilder;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusMarketModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusUnionTripModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.HomeRecomBusModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UrgeTicket;
import com.weltarex.bus.widget.BusCitySelectTitleViewNew;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UIAdvertView;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AdInMobiUtil;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Most methods and callbacks first ask PatchDispatcher for a patch under fixed numbers. When one
 * is returned, the call and its arguments go to it and the body below is skipped. When the method
 * has a result, the patch's result is returned instead.
 */
public class BusQueryFragment extends BaseBusFragment implements View.OnClickListener {

    /**
     * Tab positions map directly onto selectedTab: position 0 is tabBus and position 1 is tabShip.
     * onTabSelected copies tab.getPosition() without translating it.
     */
    private TabLayout tabLayout;
    /**
     * Inflated once in bindViews, and only if hostActivity was set. A new PopupWindow wraps it
     * each time onShowUnionTabLayout opens the grid.
     */
    private View unionPopupView;
    private PopupWindow unionPopupWindow;

    /**
     * Shows the bus from-label and to-city. refreshFromToViews writes to it from fromCity,
     * fromStation and toCity, and its swap animation triggers swapCities.
     */
    private BusCitySelectTitleViewNew busCitySelect;
    private LinearLayout busDateLayout;
    private TextView busDateTv;
    private TextView clearHistoryTv;
    private TextView busWeekTv;

    /**
     * Visible only while the bus tab is selected and the bus history list is not empty.
     * switchTabContent, refreshBusHistory and the MSG_HISTORY handler all enforce this rule.
     */
    private HorizontalScrollView busHistoryScroll;
    private LinearLayout busHistoryLayout;

    private BusCitySelectTitleViewNew shipCitySelect;
    private LinearLayout shipDateLayout;
    private TextView shipDateTv;
    private TextView shipWeekTv;

    /**
     * The ship history row is rebuilt from SearchHistory each time the ship tab is shown or the
     * history changes.
     */
    private HorizontalScrollView shipHistoryScroll;
    private LinearLayout shipHistoryLayout;

    private Button searchButton;
    private LinearLayout busContainer; // 汽车票区
    private TextView fromDateTv;
    private TextView orderCountdownTv;
    private TextView stationWeatherTv;
    private TextView orderRightTv;
    private UIAdvertView<AdInMobiModel> advertView;
    private ImageView defaultImageView;
    private RelativeLayout couponLayout;
    private TextView couponDescView;
    private TextView noticeTv;
    private RelativeLayout noticeLayout;
    private UIScrollViewInCludeViewPage scrollView;
    private UIMiddlePopupView activityPopupView;
    private View activityDialogView;

    private FrameLayout marketContainer;
    private TextView marketTitleTv;
    private TextView marketSubTitleTv;

    private NoticeApi noticeApi;
    private BusPromoApi marketApi;
    private CouponApi couponApi;

    /**
     * Bus history loaded from TrainDBUtil. refreshBusHistory may replace it with a subList view of
     * its first five entries. Its emptiness decides both the history row's visibility and the
     * search button margin.
     */
    private List<OftenLineModel> searchHistoryList;
    /**
     * Set only when a market response is OK and non-null. The market_container branch of onClick
     * reads its title and jumpurl to open the web page.
     */
    private BusMarketModel marketModel; // 运营

    /**
     * Mirror forceSearch as 1 or 0 for the from side and the to side separately. They are passed
     * to query builders and native list fallbacks, and onDestroy resets both to 0.
     */
    private int fromForceSearch;
    private int toForceSearch;

    /**
     * Latest notice from loadNotice. The notice click listener reads its link, title and content
     * when the user taps the banner.
     */
    private NoticeModel noticeModel;

    private LinearLayout orderCardContainer; // 车票区
    private TextView orderTypeTv;
    private TextView orderStateTv;
    private TextView fromToTv;
    private TextView priceTv;

    /**
     * A new adapter is created on every successful config response. It is bound to unionGridView
     * when the grid exists.
     */
    private HomeUnionAdapter homeRecomAdapter;
    private GridView unionGridView;
    /**
     * Grid positions index into this list. While it is null or empty, the travel tab reloads the
     * config and shows a toast instead of opening the popup.
     */
    private ArrayList<HomeRecomConfigModel> homeRecomConfigs;

    private BusHomeApi homeRecomApi;

    /**
     * Weather text from the home order response. showOrderCard appends it after the departure
     * station name when it is not empty.
     */
    private String weather;
    private LayoutInflater inflater;

    /**
     * What codes posted to messageHandler: rebuild bus history, position the union popup, or tick
     * the payment countdown.
     */
    private final int MSG_HISTORY = 1;
    private final int MSG_UNION_POPUP = 2;
    private final int MSG_COUNTDOWN = 3;
    /**
     * Created in initHandler with the Handler(Callback) constructor, which binds to the looper of
     * the calling thread, here the one running onCreateView. Timer ticks post here so that view
     * updates leave the Timer thread.
     */
    private Handler messageHandler;

    private OrderApi homeBusOrderApi;
    private BusHomeApi urgeTicketApi;
    /**
     * The user's current bus order, or null when logged out, when none exists or when the request
     * failed. A null value makes showOrderCard hide the whole card.
     */
    private BusOrderDetailModel orderDetail;

    private TextView orderBackTv;
    private TextView orderDetailTv;
    private LinearLayout shipContainer; // 船票区
    /**
     * Taken from the native city chooser's result when it carries the key. The city selectors and
     * swapCities reset it to false.
     */
    private boolean forceSearch = false;
    /**
     * Shared by setUserVisibleHint and onResume. The first qualifying call only clears it, and
     * later calls also reload the activity popup.
     */
    private boolean isFirstLoad = true;
    private final int tabBus = 0;
    private final int tabShip = 1;
    /**
     * Both dates start at the server's current time. loadSearchHistory may push them one day
     * forward. busDate is changed in place, while a ship date result replaces shipDate with a new
     * Calendar.
     */
    private Calendar busDate = DateUtil.DateToCal(PubFun.getServerTime());
    private Calendar shipDate = DateUtil.DateToCal(PubFun.getServerTime());

    /**
     * Shows the container and history row of the selected tab and hides the other tab's. The ship
     * history is rebuilt on every switch to the ship tab, so deletions made elsewhere appear.
     */
    private void switchTabContent() {
        if (PatchDispatcher.getPatch(610, 36) != null) {
            PatchDispatcher.getPatch(610, 36).dispatch(36, new Object[0], this);
            return;
        }
        if (selectedTab.get() == tabBus) {
            shipHistoryScroll.setVisibility(View.GONE);
            busContainer.setVisibility(View.VISIBLE);
            shipContainer.setVisibility(View.GONE);
            // With an empty bus list the row stays as it was. refreshBusHistory and the history
            // message have already set it to gone in that case.
            if (!PubFun.isEmpty(searchHistoryList)) {
                busHistoryScroll.setVisibility(View.VISIBLE);
            }
        } else {
            // Rebuild before showing, so the row never shows stale or deleted routes.
            refreshShipHistory();
            shipHistoryScroll.setVisibility(View.VISIBLE);
            busContainer.setVisibility(View.GONE);
            shipContainer.setVisibility(View.VISIBLE);
            if (!PubFun.isEmpty(searchHistoryList)) {
                busHistoryScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts at 0, which is tabBus. It is read by switchTabContent, saveSearchHistory, onClick and
     * updateHistoryMargin to pick the bus or ship behaviour.
     */
    private AtomicInteger selectedTab = new AtomicInteger();

    /**
     * Captured in onCreateView before bindViews runs, because bindViews inflates the union popup
     * only when this is non-null.
     */
    private Activity hostActivity;

    // 船票城市、日期选择的请求码取自控件id的低16位
    private static final int REQUEST_SELECT_SHIP_CITY = R.id.shiplayCitySelect & 0xffff;
    /**
     * The support-library FragmentActivity rejects request codes above 0xffff when they are
     * started from a fragment. Masking the view ids keeps these codes inside that range.
     */
    private static final int REQUEST_SELECT_SHIP_DATE = R.id.shiplayDateChoose & 0xffff;

    /**
     * 0 means a ticket urge is possible, 1 means an urge is in progress, and 2 means the urge
     * query failed (the initial value). showOrderCard styles the right-hand button from this
     * value.
     */
    private AtomicInteger urgeState = new AtomicInteger(2);

    /**
     * Used as both the stroke and the fill of the order button when it has the rounded style.
     */
    private int themeColor;

    /**
     * Bus search state. fromStation is cleared whenever the from-city changes through a swap or a
     * history or recommendation tap, because a station belongs to one city.
     */
    private String fromCity, toCity, fromStation;
    private String shipFromCity, shipToCity;
    /**
     * Read from the fragment arguments in onCreateView. It is passed to the native bus list
     * fallback and may be null when there are no arguments.
     */
    private String utmSource;
    /**
     * These labels are compared case-insensitively with a cached union trip's line type to pick
     * the tab text and the destination.
     */
    private String busLabel;
    private String flightLabel;
    private String trainLabel;
    /**
     * A format string that receives a from-name, a to-name and a line label to build the union
     * tab's text.
     */
    private String unionTabFormat;
    private TextView trainTab; // 火车票
    private TextView airTab; // 飞机票
    private TextView hotelTab; // 酒店
    private TextView travelTab; // 差旅
    private TextView unionTab;
    private TextView unionTipText;
    private RelativeLayout unionTabLayout;
    private ImageView unionTabIcon;
    private ImageView officialSloganImage;
    private View unionContentView;
    private ViewGroup unionContentLayout;

    /**
     * 20 dp converted to pixels once. updateHistoryMargin uses all of it or half of it as the
     * search button's bottom margin.
     */
    private int dividerMargin;

    private String spareText = "";

    /**
     * Inflates the layout, reads resources and arguments, then creates the handler, views,
     * listeners and APIs in dependency order, and starts the config and coupon loads.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 热修复补丁入口：有补丁时交给补丁执行
        if (PatchDispatcher.getPatch(610, 1) != null) {
            return (View)PatchDispatcher.getPatch(610, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Kept for refreshShipHistory, which does nothing while this is null.
        this.inflater = inflater;
        // Inflated with a null parent, so the passed container is not used and the root's layout_
        // attributes are not applied against it.
        View view = inflater.inflate(R.layout.fragment_bus_query, null);
        hostActivity = getActivity();
        themeColor = AppViewUtil.getColorById(hostActivity, R.color.main_color);
        busLabel = getResources().getString(R.string.bus);
        trainLabel = getResources().getString(R.string.train);
        flightLabel = getResources().getString(R.string.flight);
        unionTabFormat = getResources().getString(R.string.bus_home_tab_union_text);

        dividerMargin = PubFun.dip2px(hostActivity, 20.0F);

        Bundle arguments = getArguments();
        if (arguments != null) {
            utmSource = arguments.getString("utmSource");
        }

        // 先初始化各个对象
        initHandler();
        addUmentEventWatch("Page1");
        // bindViewListeners dereferences views found by bindViews, so bindViews must run first.
        // The handler already exists at this point because later callbacks post messages to it.
        bindViews(view);
        bindViewListeners();

        // The order and coupon APIs are assigned before loadCoupons and later loadCurrentOrder use
        // them. urgeTicketApi must exist before loadUrgeState or urgeTicket run.
        marketApiHolder = new RecommendApi();
        homeBusOrderApi = new OrderApi();
        couponApi = new CouponApi();
        urgeTicketApi = new BusHomeApi();
        loadHomeRecomConfig();
        loadCoupons();
        return view;
    }

    /**
     * Builds the single main-thread handler for the three message codes. Each branch returns
     * false, so the message is not marked as consumed.
     */
    private void initHandler() {
        if (PatchDispatcher.getPatch(610, 2) != null) {
            PatchDispatcher.getPatch(610, 2).dispatch(2, new Object[0], this);
            return;
        }
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(611, 1) != null) {
                    return (Boolean)PatchDispatcher.getPatch(611, 1).dispatch(1, new Object[]{msg}, this);
                }
                // Guards against a null message before any branch reads msg.what.
                if(msg == null) {
                    return false;
                }

                // Positions the union content just above the travel tab. For example, with the
                // tab's top at y=1800 and a measured content height of 600, setY becomes 1800 -
                // 600 - 80 = 1120.
                if (msg.what == MSG_UNION_POPUP) {
                    // Bottom Tab控件的座标
                    int[] location = new int[2];
                    if (travelTab != null) {
                        travelTab.getLocationOnScreen(location);
                    }
                    // getLocationOnScreen fills index 0 with x and index 1 with y. If travelTab is
                    // null the array stays {0, 0} and y is 0.
                    float y_location = location[1];

                    int windowHeight = 0;
                    if (unionContentLayout != null) {
                        windowHeight = unionContentLayout.getMeasuredHeight();
                        // The measured height is only valid after layout. onShowUnionTabLayout
                        // posts this message 100 ms after showing the window, so measurement has
                        // happened by then.
                        unionContentLayout.setY(y_location - windowHeight - 80);
                    }

                    if (unionPopupView != null) {
                        // The popup was shown invisible; it becomes visible only after being
                        // repositioned, so the user never sees it jump.
                        unionPopupView.setVisibility(View.VISIBLE);
                    }
                    return false;
                } else if (msg.what == MSG_HISTORY) {
                    if (PubFun.isEmpty(searchHistoryList)) {
                        busHistoryScroll.setVisibility(View.GONE);
                    } else {
                        HomeRecomViewFactory lineFactory = new HomeRecomViewFactory(context);
                        lineFactory.setClickListener(recomClickListener);
                        busHistoryLayout.removeAllViews();
                        busHistoryScroll.setVisibility(View.VISIBLE);
                        for (OftenLineModel line : searchHistoryList) {
                            HomeRecomBusModel model = new HomeRecomBusModel();
                            // History entries store city names in their station fields, so each
                            // value is used both as the city and as the station of the
                            // recommendation model.
                            model.setFromCity(line.getFromStation());
                            model.setFromStation(line.getFromStation());
                            model.setToCity(line.getToStation());
                            model.setToStation(line.getToStation());
                            LinearLayout oftenLineView = lineFactory.createHomeRecomView(model);
                            busHistoryLayout.addView(oftenLineView);
                        }
                    }
                    updateHistoryMargin();
                } else if (msg.what == MSG_COUNTDOWN) {
                    String leftTime = UiUtil.formatCountdown(lastPayDateTime);
                    // An empty result is treated as expiry: the timer stops and the order is
                    // reloaded, so the card reflects the order's new state.
                    if (StringUtil.strIsEmpty(leftTime)) {
                        stopPayCountdown();
                        loadCurrentOrder();
                    } else {
                        String text = String.format(payCountdownFormat, leftTime);
                        orderCountdownTv.setVisibility(View.VISIBLE);
                        orderCountdownTv.setText(text);
                    }
                }
                return false;
            }
        });
    }



    /**
     * Fetches the cross-product grid config, creating the API lazily because onShowUnionTabLayout
     * can call this again when the list is missing.
     */
    private void loadHomeRecomConfig() {
        if (PatchDispatcher.getPatch(610, 3) != null) {
            PatchDispatcher.getPatch(610, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (homeRecomApi == null) {
            homeRecomApi = new BusHomeApi();
        }
        homeRecomApi.getHomeRecomConfig(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object object) {
                handleHomeRecomConfig((ApiReturnValue<ArrayList<HomeRecomConfigModel>>) object);
            }

            public void handleHomeRecomConfig(ApiReturnValue<ArrayList<HomeRecomConfigModel>> value) {
                if (PatchDispatcher.getPatch(625, 1) != null) {
                    PatchDispatcher.getPatch(625, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                // A failed or null response leaves the previous config and adapter in place.
                if (value != null && value.isOk()) {
                    homeRecomConfigs = value.getReturnValue();
                    homeRecomAdapter = new HomeUnionAdapter(hostActivity);
                    if (unionGridView != null) {
                        unionGridView.setAdapter(homeRecomAdapter);
                        unionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (PatchDispatcher.getPatch(626, 1) != null) {
                                    PatchDispatcher.getPatch(626, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                                    return;
                                }
                                // The popup is dismissed before any navigation so that it does not
                                // stay over the new screen.
                                if (unionPopupWindow != null && unionPopupWindow.isShowing()) {
                                    unionPopupWindow.dismiss();
                                }
                                HomeRecomConfigModel recom = null;
                                // Guards the index against a config list that is shorter than the
                                // grid or has been replaced.
                                if (homeRecomConfigs != null && homeRecomConfigs.size() > position) {
                                    recom = homeRecomConfigs.get(position);
                                }
                                // Without a sid or a host activity the item cannot be routed, so
                                // the tap is ignored.
                                if (recom == null || recom.getSid() == null || hostActivity == null) {
                                    return;
                                }
                                // A hotel sid, compared case-insensitively, asks the bus host to
                                // show the hotel query.
                                if (recom.getSid().equalsIgnoreCase("hotel") || (recom.getPnm() != null && recom.getPnm().equalsIgnoreCase(""))) {
                                    Bus.callData(context, "hotelbushost/showHotelQuery");
                                } else if (recom.getSid().equalsIgnoreCase("flight") || (recom.getPnm() != null && recom.getPnm().equalsIgnoreCase(""))) {
                                    // A flight sid opens BusTrainQueryActivity inside the bus app;
                                    // otherwise the main host is asked to show its home with the
                                    // argument 0.
                                    if (AppUtil.isBusApp()) {
                                        Intent intent = new Intent(hostActivity, BusTrainQueryActivity.class);
                                        hostActivity.startActivity(intent);
                                    } else {
                                        Bus.callData(context, "mainbushost/showHome", 0);
                                    }
                                } else {
                                    // Any other item opens a web page titled with its pnm and
                                    // pointing at its glk.
                                    WebDataModel webDataModel = new WebDataModel(recom.getPnm(), recom.getGlk());
                                    BusIntentHelper.openWebPageModel(hostActivity, webDataModel);
                                }

                            }
                        });
                    }
                    if (homeRecomAdapter != null) {
                        homeRecomAdapter.setItems(homeRecomConfigs);
                    }
                }
            }
        });
    }

    /**
     * Loads saved history and ads, creates the notice and market APIs, and registers the EventBus
     * subscriber and three event-center listeners that onDestroy removes.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(610, 16) != null) {
            PatchDispatcher.getPatch(610, 16).dispatch(16, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // refreshBusHistory builds the row first. loadSearchHistory then picks the default cities
        // and dates from the same stored data.
        refreshBusHistory();
        loadSearchHistory();
        // 获取数据
        initAds();
        // loadNotice, loadMarket and loadActivities dereference these APIs, so they depend on this
        // method having run.
        noticeApi = new NoticeApi();
        marketApi = new BusPromoApi();
        scrollView.smoothScrollTo(0, 0);
        // In the bus app these three loads run from onResume instead. Here they run only for other
        // apps.
        if (!AppUtil.isBusApp()) {
            loadNotice();
            loadMarket();
            loadActivities();
        }

        // Enables the CHECK_LOGIN subscriber onCheckLogin. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Receives the from-city chosen on the city list page. The JSON carries cityName,
        // stationName and an optional forceSearch flag.
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, org.json.JSONObject obj) {
                if (PatchDispatcher.getPatch(614, 1) != null) {
                    PatchDispatcher.getPatch(614, 1).dispatch(1, new Object[]{eventName, obj}, this);
                    return;
                }
                // org.json optString returns an empty string for a missing key, so these values
                // are never null.
                String city = obj.optString("cityName");
                String station = obj.optString("stationName");
                boolean force_search;
                // A missing forceSearch key counts as false, so fromForceSearch becomes 0.
                if (obj.has("forceSearch")) {
                    force_search = obj.optBoolean("forceSearch");
                } else {
                    force_search = false;
                }

                if (force_search) {
                    fromForceSearch = 1;
                } else {
                    fromForceSearch = 0;
                }

                // An empty city keeps the previous fromCity. The station, however, is always
                // overwritten and may become empty.
                if (StringUtil.strIsNotEmpty(city)) {
                    fromCity = city;
                }

                fromStation = station;
                // The view refresh goes through runOnUiThread, so it runs on the UI thread
                // whichever thread delivers the event.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(615, 1) != null) {
                            PatchDispatcher.getPatch(615, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshFromToViews();
                    }
                });
            }
        });
        // Receives the to-city. Only toCity and toForceSearch change; the from-side state is left
        // alone.
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, org.json.JSONObject obj) {
                if (PatchDispatcher.getPatch(616, 1) != null) {
                    PatchDispatcher.getPatch(616, 1).dispatch(1, new Object[]{eventName, obj}, this);
                    return;
                }
                String city = obj.optString("cityName");
                boolean force_search;
                if (obj.has("forceSearch")) {
                    force_search = obj.optBoolean("forceSearch");
                } else {
                    force_search = false;
                }

                if (force_search) {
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
                        if (PatchDispatcher.getPatch(617, 1) != null) {
                            PatchDispatcher.getPatch(617, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshFromToViews();
                    }
                });
            }
        });

        // Receives the ship station choice. A non-empty from value replaces shipFromCity before
        // the ship selector is redrawn on the UI thread.
        CtripEventCenter.getInstance().register("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, org.json.JSONObject obj) {
                if (PatchDispatcher.getPatch(618, 1) != null) {
                    PatchDispatcher.getPatch(618, 1).dispatch(1, new Object[]{eventName, obj}, this);
                    return;
                }
                String from = obj.optString("from");
                String to = obj.optString("");

                if (StringUtil.strIsNotEmpty(from)) {
                    shipFromCity = from;
                }

                if (StringUtil.strIsNotEmpty(to)) {
                    shipToCity = to;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(619, 1) != null) {
                            PatchDispatcher.getPatch(619, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshShipCities();
                    }
                });
            }
        });
    }

    /**
     * On each visible call it logs the tab, reloads the notice and market, and, after the first
     * visible call, reloads the activity popup. Visibility also restarts or pauses the banner
     * carousel.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(610, 17) != null) {
            PatchDispatcher.getPatch(610, 17).dispatch(17, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            addUmentEventWatch("bus_tab");
            // The first visible call only clears isFirstLoad, because onActivityCreated already
            // loads activities. Later calls reload them.
            if(!isFirstLoad){
                loadActivities();
            }
            if(isFirstLoad){
                isFirstLoad = false;
            }
            loadNotice();
            loadMarket();
        }
        // The carousel runs only while the tab is visible and the banner is shown, which avoids
        // paging in the background.
        if (isVisibleToUser) {
            if(scrollView != null) {
                scrollView.smoothScrollTo(0, 0);
            }
            if(advertView!= null && advertView.getVisibility() == View.VISIBLE){
                advertView.restart();
            }
        } else {
            if(advertView!= null && advertView.getVisibility() == View.VISIBLE) {
                advertView.pause();
            }
        }
    }

    /**
     * Refreshes the union tab from cached preferences, repeats the bus-app loads and always
     * reloads the current order, so returning from checkout updates the card.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(610, 50) != null) {
            PatchDispatcher.getPatch(610, 50).dispatch(50, new Object[0], this);
            return;
        }
        super.onResume();
        onResumeRefresh();
        // The union tab is shown only when the cache holds a BusUnionTripModel. A missing or other
        // object hides the tab and its tip.
        Object cache_tag = SharedPreferencesHelper.getObject("bus_union_trip_cache");
        if (cache_tag != null && cache_tag instanceof BusUnionTripModel) {
            // A position of 1 or 2 selects which tip text appears. -1, the default, and any other
            // value hide the tab just as a missing cache does.
            int union_key = SharedPreferencesHelper.getInt("bus_union_trip_pos", -1);
            if (union_key == 1) {
                updateUnionTabText();
                unionTabLayout.setVisibility(View.VISIBLE);
                unionTab.setVisibility(View.VISIBLE);

                unionTipText.setText(getResources().getString(R.string.bus_home_tab_union_tip2_text));
                unionTipText.setVisibility(View.VISIBLE);
            } else if (union_key == 2) {
                updateUnionTabText();
                unionTabLayout.setVisibility(View.VISIBLE);
                unionTab.setVisibility(View.VISIBLE);
                unionTipText.setText(getResources().getString(R.string.bus_home_tab_union_tip1_text));
                unionTipText.setVisibility(View.VISIBLE);
            } else {
                unionTabLayout.setVisibility(View.GONE);
                unionTab.setVisibility(View.INVISIBLE);
                unionTipText.setVisibility(View.GONE);
            }
        } else {
            unionTabLayout.setVisibility(View.GONE);
            unionTab.setVisibility(View.INVISIBLE);
            unionTipText.setVisibility(View.GONE);
        }

        // The bus-app counterpart of the loads in setUserVisibleHint, sharing the same isFirstLoad
        // flag.
        if (AppUtil.isBusApp()) {
            if(!isFirstLoad){
                loadActivities();
            }
            if(isFirstLoad){
                isFirstLoad = false;
            }
            loadNotice();
            loadMarket();
        }
        loadCurrentOrder();
    }

    /**
     * Fills the union tab from the cached trip. Bus, train and unknown line types use the search
     * from/to names; the flight type uses the from/to point fields.
     */
    private void updateUnionTabText() {
        if (PatchDispatcher.getPatch(610, 51) != null) {
            PatchDispatcher.getPatch(610, 51).dispatch(51, new Object[0], this);
            return;
        }
        Object cache_tag = SharedPreferencesHelper.getObject("bus_union_trip_cache");
        if (cache_tag != null && cache_tag instanceof BusUnionTripModel) {
            BusUnionTripModel model = (BusUnionTripModel)cache_tag;
            if (model.getLine_type().equalsIgnoreCase(busLabel)) {
                unionTab.setText(String.format(unionTabFormat, model.getSearch_from_name(), model.getSearch_to_name(), busLabel));
            } else if (model.getLine_type().equalsIgnoreCase(trainLabel)) {
                unionTab.setText(String.format(unionTabFormat, model.getSearch_from_name(), model.getSearch_to_name(), trainLabel));
            } else if (model.getLine_type().equalsIgnoreCase(flightLabel)) {
                unionTab.setText(String.format(unionTabFormat, model.getFrom_point(), model.getTo_point(), flightLabel));
            } else {
                unionTab.setText(String.format(unionTabFormat, model.getSearch_from_name(), model.getSearch_to_name(), model.getLine_type()));
            }
        }
    }

    /**
     * Shows the activity popup at most once per calendar day. A file holds the time of the last
     * fetch, and a timestamp from today skips the request.
     */
    private void loadActivities() {
        if (PatchDispatcher.getPatch(610, 52) != null) {
            PatchDispatcher.getPatch(610, 52).dispatch(52, new Object[0], this);
            return;
        }
        // Offline, nothing happens and the stored timestamp stays unchanged.
        if (AppUtil.isNetworkAvailable(context)) {
            boolean needLoad = true;
            try {
                String bannerTime =  AppFileUtil.readFile(Config.FILE_PATH + File.separator + bannerFileName);
                if (!StringUtil.strIsEmpty(bannerTime)) {
                    // DateUtils.isToday compares the stored milliseconds with the current local
                    // day. For example, a value saved this morning suppresses the fetch until
                    // midnight.
                    boolean isToday = DateUtils.isToday(Long.parseLong(bannerTime));
                    if (isToday) {
                        needLoad = false;
                    }
                }
            } catch (Exception e) {

            }

            if (needLoad) {
                marketApi.getActivities(new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object object) {
                        handleActivities((ApiReturnValue<BusActivitiesModel>) object);
                    }

                    public void handleActivities(ApiReturnValue<BusActivitiesModel> value) {
                        if (PatchDispatcher.getPatch(643, 1) != null) {
                            PatchDispatcher.getPatch(643, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // The timestamp is written as soon as any response arrives, before the
                        // result is checked, so later calls today skip the request whatever this
                        // one returned.
                        AppFileUtil.saveFile(("" + System.currentTimeMillis()).getBytes(), Config.FILE_PATH, bannerFileName);
                        if (value != null && value.isOk() && value.getReturnValue() != null) {
                            showActivityPopup(value.getReturnValue());
                        }
                    }
                });
            }
        }
    }

    /**
     * 车票活动弹层
     *
     * @param busActivitiesModel
     */
    private void showActivityPopup(BusActivitiesModel busActivitiesModel) {
        // Inflates a new dialog view, installs it in activityPopupView and lets BusViewFactory
        // fill and show it. Click and close only log and navigate. Exceptions while building are
        // caught, so no popup appears.
        if (PatchDispatcher.getPatch(610, 53) != null) {
            PatchDispatcher.getPatch(610, 53).dispatch(53, new Object[]{busActivitiesModel}, this);
            return;
        }
        addUmentEventWatch("home_activitycpm");
        try {
            activityDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_activies, null);
            activityPopupView.setContentView(activityDialogView);
            // The visibility listener does nothing beyond its patch hook.
            activityPopupView.setPopupVisiableListener(new UIMiddlePopupView.IPopupMiddleVisiableListener() {
                @Override
                public void showState(boolean isShow) {
                    if (PatchDispatcher.getPatch(644, 1) != null) {
                        PatchDispatcher.getPatch(644, 1).dispatch(1, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                }
            });
            BusViewFactory busFactory = new BusViewFactory(context);
            busFactory.showActivityAlert(busActivitiesModel, activityDialogView, activityPopupView, new BusViewFactory.ActivityAlertListener() {
                @Override
                public void onActivityClick(BusActivitiesModel busActivitiesModel) {
                    if (PatchDispatcher.getPatch(645, 1) != null) {
                        PatchDispatcher.getPatch(645, 1).dispatch(1, new Object[]{busActivitiesModel}, this);
                        return;
                    }
                    addUmentEventWatch("home_activitycpm_click");
                    // The popup is hidden first so that it does not remain over the web page.
                    if (activityPopupView != null && activityPopupView.isShow()) {
                        activityPopupView.hiden();
                    }
                    // With no URL the click only closes the popup. Otherwise the page opens with
                    // share info built from the activity's name, title and URL.
                    if (!StringUtil.strIsEmpty(busActivitiesModel.getiGoUrl())) {
                        WebDataModel model = new WebDataModel(busActivitiesModel.getTitle(), busActivitiesModel.getiGoUrl());
                        ShareInfoModel shareModel = new ShareInfoModel();
                        shareModel.setCanShare(1);
                        shareModel.setContent(busActivitiesModel.getName());
                        shareModel.setShareUrl(busActivitiesModel.getiGoUrl());
                        shareModel.setTitle(busActivitiesModel.getTitle());
                        model.setShareInfo(shareModel);
                        BusIntentHelper.openWebPage(context, model, 3);
                    }
                }

                @Override
                public void onClose() {
                    if (PatchDispatcher.getPatch(645, 2) != null) {
                        PatchDispatcher.getPatch(645, 2).dispatch(2, new Object[0], this);
                        return;
                    }
                    addUmentEventWatch("home_activitycpm_close");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Wires the tabs, the carousel, the notice banner and both city selectors. Each selector opens
     * a CRN city list and falls back to a native chooser when opening it throws.
     */
    private void bindViewListeners() {
        if (PatchDispatcher.getPatch(610, 35) != null) {
            PatchDispatcher.getPatch(610, 35).dispatch(35, new Object[0], this);
            return;
        }
        // For the SHIP_GJ client the ship tab is selected before the tab listener exists, so
        // selectedTab and the content switch are set here by hand.
        if (Config.clientType == Config.ClientType.SHIP_GJ) {
            tabLayout.getTabAt(tabShip).select();
            selectedTab.set(tabShip);
            switchTabContent();
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(629, 1) != null) {
                    PatchDispatcher.getPatch(629, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }
                // The tab position is stored as is, which relies on the tab order matching tabBus
                // and tabShip.
                selectedTab.set(tab.getPosition());
                if (selectedTab.get() == 1) {
                    addUmentEventWatch(BusEventConstants.HOME_TAB_SHIP_EVENT);
                } else {
                    addUmentEventWatch("bus_home_tab_bus");
                }
                switchTabContent();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(629, 2) != null) {
                    PatchDispatcher.getPatch(629, 2).dispatch(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(629, 3) != null) {
                    PatchDispatcher.getPatch(629, 3).dispatch(3, new Object[]{tab}, this);
                }
            }
        });
        // The banner pages every 5000 ms with centred indicator dots.
        advertView.setLoopTime(5000);
        advertView.setPointCenter(true);

        scrollView.setChild_viewpager(advertView.getAdverViewPager());

        // A View keeps one click listener, so this replaces the fragment-level listener that
        // bindViews set on noticeLayout.
        noticeLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (PatchDispatcher.getPatch(630, 1) != null) {
                                                    PatchDispatcher.getPatch(630, 1).dispatch(1, new Object[]{v}, this);
                                                    return;
                                                }
                                                if (noticeModel != null) {
                                                    String link = noticeModel.getLink();
                                                    String content = noticeModel.getContent();
                                                    String title = noticeModel.getTitle();
                                                    // A link means the notice routes to a web page.
                                                    // Without a link, the title and content open the
                                                    // public notice screen.
                                                    if (!TextUtils.isEmpty(link)) // router
                                                    {
                                                        // Only links that start with http are opened; any
                                                        // other non-empty link makes the tap do nothing.
                                                        if (link.startsWith("http")) {
                                                            WebDataModel webDataModel = new WebDataModel(title, link);
                                                            BusIntentHelper.openWebPageModel(context, webDataModel);
                                                        }
                                                    } else // Notice
                                                    {
                                                        BaseActivityHelper.ShowPublicNoticeActivity(context, title,
                                                                content);
                                                    }
                                                }
                                            }
                                        }

        );

        // Opens the CRN city list for the from-city with location shown. The chosen city comes
        // back through the from-city event registered in onActivityCreated.
        busCitySelect.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(631, 1) != null) {
                    PatchDispatcher.getPatch(631, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                forceSearch = false;
                try {
                    JSONObject params = new JSONObject();
                    params.put("showLocation", true);
                    params.put("chooseFromCity", true);
                    String searchParams = params.toString();
                    // The JSON parameters are URL-encoded as UTF-8 so that they survive as one
                    // query value in the page path.
                    CRNUtil.openCRNPage(hostActivity,
                            "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                } catch (Exception e) {
                    BusIntentHelper.openCityChooseFromFragment(BusQueryFragment.this, null);
                }
                addUmentEventWatch("bus_home_fromcity");
            }
        });
        busCitySelect.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(632, 1) != null) {
                    PatchDispatcher.getPatch(632, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // A to-city cannot be chosen before a from-city, because the list is filtered by
                // fromCity; the user gets a warning dialog instead.
                if (TextUtils.isEmpty(fromCity)) {
                    BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
                } else {
                    forceSearch = false;
                    try {
                        JSONObject params = new JSONObject();
                        params.put("showLocation", false);
                        params.put("fromCity", fromCity);
                        String searchParams = params.toString();
                        CRNUtil.openCRNPage(hostActivity,
                                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                    } catch (Exception e) {
                        BusIntentHelper.openCityChooseFromFragment(BusQueryFragment.this, fromCity);
                    }
                }
                addUmentEventWatch("bus_home_tocity");
            }
        });

        // The cities are swapped only when the swap animation ends, so the state changes after the
        // visual exchange.
        busCitySelect.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(633, 1) != null) {
                    PatchDispatcher.getPatch(633, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(633, 3) != null) {
                    PatchDispatcher.getPatch(633, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
                swapCities();
                addUmentEventWatch("bus_home_exchange");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(633, 2) != null) {
                    PatchDispatcher.getPatch(633, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }
            }

        });
        busCitySelect.buildListener();

        // Both ship selectors open the same CRN ship city list. The native fallback passes
        // REQUEST_SELECT_SHIP_CITY so that onActivityResult can apply the result.
        shipCitySelect.setDepartListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(634, 1) != null) {
                    PatchDispatcher.getPatch(634, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("zship_home_from");
                try {
                    JSONObject params = new JSONObject();
                    params.put("date", "");
                    String searchParams = params.toString();
                    CRNUtil.openCRNPage(getActivity(),
                            "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                } catch (Exception e) {
                    Bus.callData(context, "shipbushost/showShipCity", shipFromCity, shipToCity, REQUEST_SELECT_SHIP_CITY);
                }
            }
        });
        shipCitySelect.setArriverListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(635, 1) != null) {
                    PatchDispatcher.getPatch(635, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("zship_home_from");
                try {
                    JSONObject params = new JSONObject();
                    params.put("date", "");
                    String searchParams = params.toString();
                    CRNUtil.openCRNPage(getActivity(),
                            "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                } catch (Exception e) {
                    Bus.callData(context, "shipbushost/showShipCity", shipFromCity, shipToCity, REQUEST_SELECT_SHIP_CITY);
                }
            }
        });
        shipCitySelect.setOnAnimationEndListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(636, 1) != null) {
                    PatchDispatcher.getPatch(636, 1).dispatch(1, new Object[]{animation}, this);
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(636, 3) != null) {
                    PatchDispatcher.getPatch(636, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }
                swapShipCities();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(636, 2) != null) {
                    PatchDispatcher.getPatch(636, 2).dispatch(2, new Object[]{animation}, this);
                    return;
                }
            }

        });
        shipCitySelect.buildListener();
    }

    /**
     * Exchanges the bus cities after the selector's swap animation.
     */
    private void swapCities() {
        if (PatchDispatcher.getPatch(610, 37) != null) {
            PatchDispatcher.getPatch(610, 37).dispatch(37, new Object[0], this);
            return;
        }
        String temp = fromCity;
        fromCity = toCity;
        toCity = temp;
        // The station belonged to the old from-city, so it is dropped. forceSearch is reset as
        // well, because it described the old selection.
        fromStation = null;
        forceSearch = false;
    }

    /**
     * Exchanges the ship cities. The ship tab has no station or force flag to reset.
     */
    private void swapShipCities() {
        if (PatchDispatcher.getPatch(610, 38) != null) {
            PatchDispatcher.getPatch(610, 38).dispatch(38, new Object[0], this);
            return;
        }
        String temp = shipFromCity;
        shipFromCity = shipToCity;
        shipToCity = temp;
    }

    /**
     * Sets the default search state: the first bus history entry gives the bus cities, and the
     * last ship history entry gives the ship cities. Empty history leaves the cities empty. Both
     * dates move a day forward once the day's deadline has passed.
     */
    private void loadSearchHistory() {
        if (PatchDispatcher.getPatch(610, 20) != null) {
            PatchDispatcher.getPatch(610, 20).dispatch(20, new Object[0], this);
            return;
        }
        searchHistoryList = TrainDBUtil.getInstance().getBusSearchHisList();
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            // The entry at index 0 is used as the most recent bus search. Its station fields hold
            // the city names.
            fromCity = searchHistoryList.get(0).getFromStation();
            toCity = searchHistoryList.get(0).getToStation();
        } else {
            fromCity = "";
            toCity = "";
        }
        shipFromCity = "";
        shipToCity = "";
        ArrayList<String> hisList = SearchHistory.getInstance().getHistory();
        if (hisList.size() > 0) {
            // Ship history entries have the form from-to. For example, "CityA-CityB" splits into
            // two parts and fills both ship cities, while an entry with more or fewer parts leaves
            // them empty.
            String[] parts = hisList.get(hisList.size() - 1).split("-");
            if (parts.length == 2) {
                shipFromCity = parts[0];
                shipToCity = parts[1];
            }
        }
        refreshFromToViews();
        refreshShipCities();
        // 超过当日截止时间则默认日期顺延一天
        try {
            // The deadline is parsed from today's date text with a date-time pattern. When the
            // current time is past it, both dates move one day forward.
            Calendar deadline = parseCalendar(formatNow("yyyy-MM-dd") + "", "yyyy-MM-dd HH:mm:ss");
            // Any exception while building the deadline lands in the empty catch, and the dates
            // stay on the server's current day.
            if (System.currentTimeMillis() > deadline.getTimeInMillis()) {
                busDate.add(Calendar.DATE, 1);
                shipDate.add(Calendar.DATE, 1);
            }
        } catch (Exception e) {
        }
        // Both date labels are redrawn whether or not the dates moved.
        updateBusDateText();
        updateShipDateText();
    }

    /**
     * Parses a date string with the given pattern into a default-zone Calendar. A parse error is
     * only printed, after which setTime receives a null date.
     */
    private Calendar parseCalendar(String dateStr, String pattern) {
        if (PatchDispatcher.getPatch(610, 21) != null) {
            return (Calendar)PatchDispatcher.getPatch(610, 21).dispatch(21, new Object[]{dateStr, pattern}, this);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats the device's current local time with the given pattern and returns null if
     * formatting throws.
     */
    private String formatNow(String pattern) {
        if (PatchDispatcher.getPatch(610, 22) != null) {
            return (String)PatchDispatcher.getPatch(610, 22).dispatch(22, new Object[]{pattern}, this);
        }
        String result = null;
        try {
            result = new SimpleDateFormat(pattern).format(new GregorianCalendar().getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the bus date label and its weekday text from busDate.
     */
    private void updateBusDateText() {
        if (PatchDispatcher.getPatch(610, 33) != null) {
            PatchDispatcher.getPatch(610, 33).dispatch(33, new Object[0], this);
            return;
        }
        String busDateWithWeek = DateUtil.getShowWeek(DateUtil.formatDate(busDate, ""));

        // Calendar.MONTH is zero-based, so 1 is added. For example, a MONTH value of 0 is shown as
        // 1.
        busDateTv.setText(String.format("%s%s%s", busDate.get(Calendar.MONTH) + 1, "", busDate.get(Calendar.DAY_OF_MONTH), ""));
        busWeekTv.setText(busDateWithWeek);
    }

    private void updateShipDateText() {
        if (PatchDispatcher.getPatch(610, 34) != null) {
            PatchDispatcher.getPatch(610, 34).dispatch(34, new Object[0], this);
            return;
        }
        String shipDateStr = DateUtil.getShowWeek(DateUtil.formatDate(shipDate, ""));

        shipDateTv.setText(String.format("%s%s%s", shipDate.get(Calendar.MONTH) + 1, "", shipDate.get(Calendar.DAY_OF_MONTH), ""));
        shipWeekTv.setText(shipDateStr);
    }

    /**
     * Reloads bus history from the database, trims it to five entries and renders one
     * BusViewFactory view per route. It also sets the row's visibility from the selected tab.
     */
    private void refreshBusHistory() {
        if (PatchDispatcher.getPatch(610, 42) != null) {
            PatchDispatcher.getPatch(610, 42).dispatch(42, new Object[0], this);
            return;
        }
        searchHistoryList = TrainDBUtil.getInstance().getBusSearchHisList();
        BusViewFactory busFactory = new BusViewFactory(context);
        busFactory.setLineListener(oftenLineListener);
        if (PubFun.isEmpty(searchHistoryList)) {
            busHistoryScroll.setVisibility(View.GONE);
        } else {
            busHistoryLayout.removeAllViews();
            // The row is filled even while the ship tab is selected, but it stays hidden until the
            // bus tab is chosen.
            if (selectedTab.get() == tabBus) {
                busHistoryScroll.setVisibility(View.VISIBLE);
            } else {
                busHistoryScroll.setVisibility(View.GONE);
            }
            // subList returns a view of the original list. For example, with eight stored routes
            // only indices 0 to 4 are kept and shown.
            if (searchHistoryList.size() > 5) {
                searchHistoryList = searchHistoryList.subList(0, 5);
            }
            for (OftenLineModel line : searchHistoryList) {
                LinearLayout oftenLineView = busFactory.createOftenLineView(line);
                busHistoryLayout.addView(oftenLineView);
            }
        }
    }

    /**
     * Rebuilds the ship history row newest first. Each entry gets a tap that searches it and a
     * long press that offers deletion. The method does nothing until onCreateView has stored the
     * inflater.
     */
    private void refreshShipHistory() {
        if (PatchDispatcher.getPatch(610, 39) != null) {
            PatchDispatcher.getPatch(610, 39).dispatch(39, new Object[0], this);
            return;
        }
        if (inflater != null) {
            shipHistoryLayout.removeAllViews();
            final ArrayList<String> hisList = SearchHistory.getInstance().getHistory();
            if (hisList != null && hisList.size() > 0) {
                // SearchHistory appends new entries at the end, so walking backwards puts the most
                // recent route first.
                for (int i = hisList.size() - 1; i >= 0; i--) {
                    View historyView = inflater.inflate(R.layout.bus_2_ship_search_history_item, shipHistoryLayout, false);
                    TextView txtTrainFromStation = (TextView) historyView.findViewById(R.id.txtTrainFromStation);
                    TextView txtTrainToStation = (TextView) historyView.findViewById(R.id.txtTrainToStation);
                    final String historyItem = hisList.get(i);
                    final String[] parts = historyItem.split("-");
                    // Only entries that split into exactly two parts are shown. For example, "A-B"
                    // is shown and "A-B-C" is skipped.
                    if (parts.length != 2) {
                        continue;
                    }
                    txtTrainFromStation.setText(parts[0]);
                    txtTrainToStation.setText(parts[1]);
                    historyView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(638, 1) != null) {
                                PatchDispatcher.getPatch(638, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            // The tapped route becomes the current ship search and is added to
                            // history again.
                            shipFromCity = parts[0];
                            shipToCity = parts[1];

                            // 保存历史记录
                            SearchHistory.getInstance().addHistory(parts[0], parts[1]);
                            refreshShipCities();
                            // performClick runs onClick with the search button, so the ship branch
                            // validates the cities, opens the list and saves history once more.
                            searchButton.performClick();
                        }
                    });
                    historyView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (PatchDispatcher.getPatch(639, 1) != null) {
                                return (Boolean) PatchDispatcher.getPatch(639, 1).dispatch(1, new Object[]{v}, this);
                            }
                            // After confirmation the entry is removed and the row rebuilt. A
                            // cancel leaves everything as it is.
                            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean isConfirm) {
                                    if (PatchDispatcher.getPatch(640, 1) != null) {
                                        PatchDispatcher.getPatch(640, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (isConfirm) {
                                        SearchHistory.getInstance().removeHistory(historyItem);
                                        refreshShipHistory();
                                    }
                                }
                            }, "", "", "","");
                            // Returning true consumes the long press, so the tap listener does not
                            // also fire.
                            return true;
                        }
                    });
                    shipHistoryLayout.addView(historyView);
                }
            }

            // The button margin depends on whether ship history remains, so it is recomputed after
            // every rebuild.
            updateHistoryMargin();
        }
    }

    /**
     * Stores the route that was just searched for the selected tab and redraws that tab's history.
     */
    private void saveSearchHistory() {
        if (PatchDispatcher.getPatch(610, 40) != null) {
            PatchDispatcher.getPatch(610, 40).dispatch(40, new Object[0], this);
            return;
        }
        if (selectedTab.get() == tabBus) {
            OftenLineModel line = new OftenLineModel();
            line.setFromStation(fromCity);
            line.setToStation(toCity);
            TrainDBUtil.getInstance().updateBusSearchHis(line);
            // refreshBusHistory reloads the list and builds BusViewFactory views. The MSG_HISTORY
            // handler runs later on the main looper and replaces them with recommendation-style
            // views.
            refreshBusHistory();
            if (messageHandler != null) {
                messageHandler.sendEmptyMessage(MSG_HISTORY);
            }
        }else{
            // 保存历史记录
            SearchHistory.getInstance().addHistory(shipFromCity, shipToCity);
            refreshShipHistory();
        }
    }

    /**
     * 生成跳转至查询列表json
     *
     * @param fromCity
     * @param toCity
     * @param fromStation
     * @param date        yyyy-MM-dd
     */
    public static JSONObject getSearchPageParams(String fromCity, String toCity, String fromStation, String date, String utmSource) {
        // Static helper that builds the ship list's search JSON. Under a top-level "query" object
        // it puts a "from" object holding name and station, plus date and utmSource. The patch
        // call passes null as the target because there is no instance.
        if (PatchDispatcher.getPatch(610, 41) != null) {
            return (JSONObject)PatchDispatcher.getPatch(610, 41).dispatch(41, new Object[]{fromCity, toCity, fromStation, date, utmSource}, null);
        }
        JSONObject params = new JSONObject();
        JSONObject query = new JSONObject();
        JSONObject from = new JSONObject();
        from.put("name", fromCity);
        from.put("station", fromStation);
        query.put("from", from);
        JSONObject to = new JSONObject();
        to.put("name", toCity);
        query.put("", to);
        query.put("date", date);
        query.put("utmSource", utmSource);
        params.put("query", query);
        return params;
    }

    /**
     * Routes clicks from the search button, the date pickers, the market banner, the cross-product
     * tabs, the union tab, the popup root and the order card buttons by view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(610, 44) != null) {
            PatchDispatcher.getPatch(610, 44).dispatch(44, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The selected tab decides between the bus and ship searches. Both validate the cities,
        // open a CRN list and fall back to a native list when opening it throws.
        if (id == R.id.btnSearch) { // 搜索
            if (selectedTab.get() == tabBus) {
                addUmentEventWatch("bus_home_search");
                // Missing cities stop the search with a toast. The early return also skips
                // saveSearchHistory, so incomplete routes are never stored.
                if (StringUtil.strIsEmpty(fromCity)) {
                    showToast("请选择出发城市");
                    return;
                }
                if (StringUtil.strIsEmpty(toCity)) {
                    showToast("请选择到达城市");
                    return;
                }
                // Both the CRN query and the fallback use busDate formatted as yyyy-MM-dd.
                String date = DateUtil.formatDate(busDate, "yyyy-MM-dd");
                JSONObject params = BusQueryBuilder.buildBusQuery(fromCity, toCity, fromStation, date, 0, 0, "zx_bus_home_buy_return");
                try {
                    CRNUtil.openCRNPage(hostActivity,
                            "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    // The fallback carries the per-side force flags, the station and utmSource,
                    // which the CRN query does not.
                    BusIntentHelper.openBusSelectWithSource(hostActivity, fromForceSearch, toForceSearch, fromCity, toCity, fromStation, busDate, false, false, forceSearch, utmSource, true);
                }
            }else{
                if (StringUtil.strIsEmpty(shipFromCity)) {
                    showToast("请选择出发城市");
                    return;
                }
                if (StringUtil.strIsEmpty(shipToCity)) {
                    showToast("请选择到达城市");
                    return;
                }
                addUmentEventWatch("zship_home_query");
                String date = DateUtil.formatDate(shipDate, "yyyy-MM-dd");
                JSONObject shipParams = getSearchPageParams(shipFromCity, shipToCity, "", date, "zx_bus_home");
                try {
                    CRNUtil.openCRNPage(getActivity(),
                            "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipList&searchParams=" + URLEncoder.encode(shipParams.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    Bus.callData(context, "shipbushost/showShipList", shipFromCity, shipToCity, date);
                }
            }
            // Reached only after a valid search for either tab, so only complete routes enter
            // history.
            saveSearchHistory();
        } else if (id == R.id.layDateChoose) {
            openDatePicker();
            addUmentEventWatch("bus_home_time");
        } else if (id == R.id.shiplayDateChoose) {
            openShipDatePicker(REQUEST_SELECT_SHIP_DATE);
        } else if (id == R.id.market_container) {
            // Without a loaded market model the banner tap does nothing.
            if (marketModel != null) {
                WebDataModel webDataModel = new WebDataModel(marketModel.title,
                        marketModel.jumpurl);
                BusIntentHelper.openWebPageModel(context, webDataModel);
            }
        } else if (R.id.tvTabTrain == id) {
            // Inside the bus app the product tabs open local activities. In the host app they ask
            // the host to show its own pages.
            addUmentEventWatch("train");
            if (AppUtil.isBusApp()) {
                Intent intent = new Intent(hostActivity, BusTrainQueryActivity.class);
                startActivity(intent);
            } else {
                Bus.callData(context, "mainbushost/showHome", 0);
            }
        } else if (R.id.tvTabAir == id) {
            if (AppUtil.isBusApp()) {
                Intent intent = new Intent(hostActivity, BusFlightQueryActivity.class);
                startActivity(intent);
            } else {
                Bus.callData(context, "mainbushost/showFlightHome");
            }
        } else if (R.id.tvTabHotel == id) {
            if (AppUtil.isBusApp()) {
                Bus.callData(context, "hotelbushost/showHotelQuery");
            } else {
                Bus.callData(context, "mainbushost/showHotelHome");
            }
        } else if (R.id.tvTabUnion == id) {
            // The cached union trip is removed before routing, so the union tab works once. On the
            // next resume the cache is gone and the tab is hidden.
            Object cache_tag = SharedPreferencesHelper.getObject("bus_union_trip_cache");
            SharedPreferencesHelper.remove("bus_union_trip_cache");
            if (cache_tag != null && cache_tag instanceof BusUnionTripModel) {
                BusUnionTripModel model = (BusUnionTripModel)cache_tag;
                // Bus trips open the bus list with the cached names and date. Flight and train
                // trips hand the points, names and date to their hosts.
                if (model.getLine_type().equalsIgnoreCase(busLabel)) // 汽车票
                {
                    String date = model.getSearch_date();
                    JSONObject params = BusQueryBuilder.buildBusQuery(model.getSearch_from_name(), model.getSearch_to_name(), "", date, 0, 0, "kyb_bus_home_buy_return");
                    try {
                        CRNUtil.openCRNPage(hostActivity,
                                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
                    } catch (Exception e) {
                        BusIntentHelper.openBusSelectForced(hostActivity, fromForceSearch, toForceSearch, model.getSearch_from_name(), model.getSearch_to_name(), model.getFrom_point(),
                                DateUtil.strToCalendar(model.getSearch_date()), false, false, false);
                    }
                } else if (model.getLine_type().equalsIgnoreCase(flightLabel)) // 飞机票
                {
                    Bus.callData(context, "flightbushost/showFlightQueryResult", model.getFrom_point(), model.getTo_point(), model.getFrom_point(), model.getTo_point(), model.getSearch_from_name(), model.getSearch_to_name(), model.getSearch_date());
                } else if (model.getLine_type().equalsIgnoreCase(trainLabel)) // 火车票
                {
                    Bus.callData(context, "trainbushost/showTrainQueryResult", model.getFrom_point(), model.getTo_point(), model.getSearch_date(), "fromBusList");
                } else if (model.getH5Link() != null && !model.getH5Link().equalsIgnoreCase("")) {
                    Bus.callData(context, "trainbushost/openWebView", "", model.getH5Link(), 0);
                }
            }
        } else if (R.id.tv_book_union_tip == id) {
            // Tapping the tip only hides it for the current view state. The next onResume decides
            // again.
            unionTipText.setVisibility(View.GONE);
        } else if (R.id.tvTabTravel == id) {
            onShowUnionTabLayout();
        } else if (R.id.home_tab_root_layout == id) {
            // A tap on the popup's root area, outside the grid items, closes the popup.
            if (unionPopupWindow != null && unionPopupWindow.isShowing()) {
                unionPopupWindow.dismiss();
            }
        } else if (R.id.order_back_tv == id) {
            buyReturnTicket();
        } else if (R.id.order_detail_tv == id) {
            openOrderDetail();
        }
    }

    /**
     * Opens the cross-product grid as a full-screen popup. The content is shown invisible first
     * and positioned later through MSG_UNION_POPUP, once its height is known.
     */
    public void onShowUnionTabLayout() {
        if (PatchDispatcher.getPatch(610, 31) != null) {
            PatchDispatcher.getPatch(610, 31).dispatch(31, new Object[0], this);
            return;
        }
        // Without a config there is nothing to show, so it reloads the config and tells the user
        // to wait. A later tap opens the popup.
        if (homeRecomConfigs == null || homeRecomConfigs.isEmpty()) {
            loadHomeRecomConfig();
            ToastView.showToast(R.string.loading_config, hostActivity);
            return;
        }
        // The popup view exists only if bindViews had a host activity, and the travel tab is
        // needed both as the anchor and for positioning.
        if (unionPopupView == null || travelTab == null) {
            return;
        }
        // 先隐藏起来，handler通知后再显示
        unionPopupView.setVisibility(View.INVISIBLE);
        // "window" is the value of Context.WINDOW_SERVICE. The display's width and height size the
        // popup to cover the screen.
        WindowManager manager = (WindowManager)hostActivity.getApplicationContext().getSystemService("window");
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // The popup is focusable, so it takes touches and the back key while it is open.
        unionPopupWindow = new PopupWindow(unionPopupView, width, height, true);
        // Gravity 0 is Gravity.NO_GRAVITY, so the window's top-left corner is placed at screen
        // coordinates 0, 0.
        unionPopupWindow.showAtLocation(travelTab, 0, 0, 0);
        if (messageHandler != null) {
            // The 100 ms delay gives the popup time to lay out before unionContentLayout's
            // measured height is read.
            messageHandler.sendEmptyMessageDelayed(MSG_UNION_POPUP, 100);
        }
    }

    /**
     * Applies results from the native city chooser, the bus date picker and the ship city and date
     * pickers. Results that are not RESULT_OK are ignored entirely.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(610, 45) != null) {
            PatchDispatcher.getPatch(610, 45).dispatch(45, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            if (BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) // 选择城市
            {
                // Extras are read without a null check, so a RESULT_OK result from the chooser is
                // expected to carry them.
                Bundle bundle = data.getExtras();
                boolean isFromCity = bundle.getBoolean("isChooseFromCity");
                String fromCity = bundle.getString("fromCity");
                String toCity = bundle.getString("toCity");
                String from = bundle.getString("fromStation");
                // forceSearch changes only when the key is present, so an absent key keeps the
                // previous choice.
                if (bundle.containsKey("forceSearch")) {
                    this.forceSearch = bundle.getBoolean("forceSearch");
                }

                if (StringUtil.strIsNotEmpty(fromCity)) {
                    this.fromCity = fromCity;
                }
                // isChooseFromCity decides which side's force flag is updated. Only a from-city
                // choice replaces the station.
                if (isFromCity) {
                    this.fromStation = from;
                    if (this.forceSearch) {
                        fromForceSearch = 1;
                    } else {
                        fromForceSearch = 0;
                    }
                } else {
                    if (this.forceSearch) {
                        toForceSearch = 1;
                    } else {
                        toForceSearch = 0;
                    }
                }
                if (StringUtil.strIsNotEmpty(toCity)) {
                    this.toCity = toCity;
                }
                refreshFromToViews();
            } else if (BaseActivityHelper.DATE_PICK == requestCode) // 汽车票日期
            {
                // The picker returns a Date under currentDate, which is converted with a
                // yyyy-MM-dd pattern.
                Calendar date = DateUtil.DateToCal(
                        (Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                // Copies the milliseconds into the existing busDate instead of replacing the
                // object, so any holder of that Calendar sees the new date.
                busDate.setTimeInMillis(date.getTimeInMillis());
                updateBusDateText();
            } else if (REQUEST_SELECT_SHIP_CITY == requestCode) { // 船票城市
                Bundle bundle = data.getExtras();
                if (StringUtil.strIsNotEmpty(bundle.getString("fromCity"))) {
                    shipFromCity = bundle.getString("fromCity");
                }
                if (StringUtil.strIsNotEmpty(bundle.getString("toCity"))) {
                    shipToCity = bundle.getString("toCity");
                }
                refreshShipCities();
            } else if (REQUEST_SELECT_SHIP_DATE == requestCode) { // 船票日期
                // Here shipDate is replaced by a new Calendar, unlike the in-place update of
                // busDate.
                shipDate = DateUtil.DateToCal(
                        (Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                updateShipDateText();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(610, 55) != null) {
            PatchDispatcher.getPatch(610, 55).dispatch(55, new Object[0], this);
            return;
        }
        // Both force flags are reset, then the EventBus subscriber and the three event-center
        // listeners are removed under the same names used in onActivityCreated.
        toForceSearch = 0;
        fromForceSearch = 0;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
        CtripEventCenter.getInstance().unregister("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER");
    }

    /**
     * Opens the common date picker with the current bus date. Its result returns with
     * BaseActivityHelper.DATE_PICK.
     */
    private void openDatePicker() {
        if (PatchDispatcher.getPatch(610, 46) != null) {
            PatchDispatcher.getPatch(610, 46).dispatch(46, new Object[0], this);
            return;
        }
        BaseActivityHelper.SwitchDatePickActivity(this,
                DateUtil.formatDate(busDate, "yyyy-MM-dd"), 1);
    }

    /**
     * Asks the ship host for its date picker with the current date, the ship cities and the given
     * request code.
     */
    private void openShipDatePicker(int requestCode) {
        if (PatchDispatcher.getPatch(610, 47) != null) {
            PatchDispatcher.getPatch(610, 47).dispatch(47, new Object[]{new Integer(requestCode)}, this);
            return;
        }
        String dateStr = DateUtil.formatDate(shipDate, "yyyy-MM-dd");
        Bus.callData(context, "shipbushost/showShipDatePicker", dateStr, "", shipFromCity, shipToCity, requestCode);
    }

    /**
     * Builds the from-label by appending the station after a space when there is one. For example,
     * "CityA" with station "North" gives "CityA North". It stays package-visible so the event
     * callbacks can call it.
     */
    void refreshFromToViews() {
        if (PatchDispatcher.getPatch(610, 48) != null) {
            PatchDispatcher.getPatch(610, 48).dispatch(48, new Object[0], this);
            return;
        }
        String from = fromCity + (StringUtil.emptyOrNull(fromStation) ? "" : " " + fromStation);
        busCitySelect.resetView(from, toCity);
    }

    /**
     * Pushes the ship cities unchanged into the ship selector. Empty values show as empty.
     */
    private void refreshShipCities() {
        if (PatchDispatcher.getPatch(610, 49) != null) {
            PatchDispatcher.getPatch(610, 49).dispatch(49, new Object[0], this);
            return;
        }
        String from = shipFromCity;
        String to = shipToCity;
        shipCitySelect.resetView(from, to);
    }

    private RecommendApi marketApiHolder;

    /**
     * Apart from its patch hook this body does nothing; onResume calls it first.
     */
    private void onResumeRefresh() {
        if (PatchDispatcher.getPatch(610, 30) != null) {
            PatchDispatcher.getPatch(610, 30).dispatch(30, new Object[0], this);
            return;
        }
    }

    /**
     * adSizeReady becomes true once an image reports a non-zero size. needResizeAd then limits
     * resizing to one time, so later pages keep the first banner's aspect ratio.
     */
    private boolean adSizeReady = false;
    private boolean needResizeAd = true;

    /**
     * Sizes the banner to the full screen width while keeping the image's aspect ratio. For
     * example, a 750x300 image on a 1080 px screen gives 1080 * 300 / 750.0 = 432 px. Any
     * exception leaves the layout unchanged.
     */
    private void resizeAdView(View view, int originWidth, int originHeight) {
        if (PatchDispatcher.getPatch(610, 29) != null) {
            PatchDispatcher.getPatch(610, 29).dispatch(29, new Object[]{view, new Integer(originWidth), new Integer(originHeight)}, this);
            return;
        }
        try {
            int width = UiUtil.getScreenWidth(context);
            int height = (int) (width * originHeight / (originWidth * 1.0));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
        } catch (Exception e) {

        }
    }

    /**
     * The search button's bottom margin is the full dividerMargin when the selected tab has no
     * history and half of it when history is shown. For example, 60 px becomes 30 px.
     */
    private void updateHistoryMargin() {
        if (PatchDispatcher.getPatch(610, 32) != null) {
            PatchDispatcher.getPatch(610, 32).dispatch(32, new Object[0], this);
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)searchButton.getLayoutParams();
        if (selectedTab.get() == tabBus) {
            if (PubFun.isEmpty(searchHistoryList)) {
                params.bottomMargin = dividerMargin;
            } else {
                params.bottomMargin = dividerMargin/2;
            }
        } else {
            if (PubFun.isEmpty(SearchHistory.getInstance().getHistory())) {
                params.bottomMargin = dividerMargin;
            } else {
                params.bottomMargin = dividerMargin/2;
            }
        }
        searchButton.setLayoutParams(params);
    }

    /**
     * The name of the file in Config.FILE_PATH that holds the last activity-popup fetch time read
     * by loadActivities.
     */
    private String bannerFileName = "bus_activity_popup_time";

    /**
     * Entry point for the banner, kept separate so that it can be patched on its own. It only
     * calls loadAds.
     */
    private void initAds() {
        if (PatchDispatcher.getPatch(610, 25) != null) {
            PatchDispatcher.getPatch(610, 25).dispatch(25, new Object[0], this);
            return;
        }
        loadAds();
    }

    /**
     * Requests banner ads for the bus banner page id, sending the channel, user agent and a hashed
     * device id. A failed, empty or offline result dispatches null, which ends in the placeholder
     * image.
     */
    private void loadAds() {
        if (PatchDispatcher.getPatch(610, 23) != null) {
            PatchDispatcher.getPatch(610, 23).dispatch(23, new Object[0], this);
            return;
        }
        final String umChannel = AppUtil.getUMChannel(context);
        if (AppUtil.isNetworkAvailable(context)) {
            AdApiImpl impl = new AdApiImpl();
            String userAgent = AppUtil.getUserAgent(context);
            String androidIdSha1 = AppUtil.getAndroidIdSha1(context);
            impl.getAdInfos(umChannel, Config.BUS_BANNER_PAGEID, 2, "", userAgent, androidIdSha1, new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleAds((ApiReturnValue<ArrayList<AdInMobiModel>>) object);
                }

                public void handleAds(ApiReturnValue<ArrayList<AdInMobiModel>> value) {
                    if (PatchDispatcher.getPatch(622, 1) != null) {
                        PatchDispatcher.getPatch(622, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    // An OK response with a list is dispatched as is. Every other outcome
                    // dispatches null.
                    if (value.isOk() && value.getReturnValue() != null) {
                        ArrayList<AdInMobiModel> models = value.getReturnValue();
                        if (models != null) {
                            dispatchAds(models);
                        } else {
                            dispatchAds(null);
                        }
                    } else {
                        dispatchAds(null);
                    }
                }
            });
        } else {
            dispatchAds(null);
        }
    }

    /**
     * Other clients show the third-party ads directly. SHIP_GJ also fetches operation ads and
     * places them after the third-party ones. For example, 2 third-party and 3 operation ads give
     * 5 banners, with the third-party ones first.
     */
    private void dispatchAds(final ArrayList<AdInMobiModel> champagneAds) {
        if (PatchDispatcher.getPatch(610, 24) != null) {
            PatchDispatcher.getPatch(610, 24).dispatch(24, new Object[]{champagneAds}, this);
            return;
        }
        if (Config.clientType != Config.ClientType.SHIP_GJ) { // 第三方源直出
            showBannerAds(champagneAds);
        } else { // 叠加后台运营广告
            BusHomeApi busHomeApi = new BusHomeApi();
            busHomeApi.getAdList(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleShipAds((ApiReturnValue<ArrayList<AdInMobiModel>>) object);
                }

                public void handleShipAds(ApiReturnValue<ArrayList<AdInMobiModel>> opearations) {
                    if (PatchDispatcher.getPatch(623, 1) != null) {
                        PatchDispatcher.getPatch(623, 1).dispatch(1, new Object[]{opearations}, this);
                        return;
                    }
                    // When the operation request returns nothing, only the third-party list is
                    // shown, which may be null.
                    if (opearations == null || PubFun.isEmpty(opearations.getReturnValue())) {
                        showBannerAds(champagneAds);
                    } else {
                        ArrayList<AdInMobiModel> finalList = new ArrayList<AdInMobiModel>();
                        if (champagneAds != null && !PubFun.isEmpty(champagneAds)) {
                            finalList.addAll(champagneAds);
                        }
                        finalList.addAll(opearations.getReturnValue());
                        showBannerAds(finalList);
                    }
                }
            });
        }
    }

    /**
     * Shows a carousel only on windows taller than 480 and only ads whose page id, as a string,
     * equals the bus banner page id. With no matching ads the default image replaces the carousel.
     */
    private void showBannerAds(ArrayList<AdInMobiModel> amobiModels) {
        if (PatchDispatcher.getPatch(610, 26) != null) {
            PatchDispatcher.getPatch(610, 26).dispatch(26, new Object[]{amobiModels}, this);
            return;
        }
        int windowHeight = AppUtil.getWindowHeigh(context);
        // A missing carousel view or a short window hides the banner, and no placeholder image is
        // shown.
        if (advertView != null && windowHeight > 480) {
            ArrayList<AdInMobiModel> models = new ArrayList<AdInMobiModel>();
            if (PubFun.isEmpty(amobiModels)) // DEFAULT
            {
                this.addPlaceholderAd(models);
            } else {
                defaultImageView.setVisibility(View.GONE);
                for (AdInMobiModel model : amobiModels) {
                    if (model != null && String.valueOf(model.getPageId()).equals(Config.BUS_BANNER_PAGEID)) {
                        models.add(model);
                    }
                }

                // All received ads may belong to other pages. The carousel is then hidden and the
                // default image shown instead.
                if (models.size() <= 0) // 容错
                {
                    advertView.setVisibility(View.GONE);
                    addPlaceholderAd(models);
                } else {
                    bindBannerAds(models);
                    advertView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (advertView != null) {
                advertView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds a blank model to the given list, hides the carousel and shows the default image in its
     * place.
     */
    private void addPlaceholderAd(ArrayList<AdInMobiModel> champagneAds) {
        if (PatchDispatcher.getPatch(610, 27) != null) {
            PatchDispatcher.getPatch(610, 27).dispatch(27, new Object[]{champagneAds}, this);
            return;
        }
        AdInMobiModel localModel = new AdInMobiModel();
        localModel.setImgUrl("");
        localModel.setLandingURL("");
        localModel.setBigImgUrl("");

        champagneAds.add(localModel);
        advertView.setVisibility(View.GONE);
        defaultImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the carousel adapter. Clicks report the ad, log the banner title and open its landing
     * URL, and the first real image size resizes the banner once.
     */
    private void bindBannerAds(ArrayList<AdInMobiModel> models) {
        if (PatchDispatcher.getPatch(610, 28) != null) {
            PatchDispatcher.getPatch(610, 28).dispatch(28, new Object[]{models}, this);
            return;
        }
        UIAdvertAdapterListener advertAdapter = new UIAdvertAdapterListener(context) {
            @Override
            public void onAdClicked(AdInMobiModel model, int position) {
                if (PatchDispatcher.getPatch(624, 1) != null) {
                    PatchDispatcher.getPatch(624, 1).dispatch(1, new Object[]{model, new Integer(position)}, this);
                    return;
                }
                AdInMobiUtil.reportInMobiEvent(model, AppUtil.getUserAgent(context), "8");
                addUmentEventWatch("banner", model.getTitle());
                ShareInfoModel shareModel = model.getShareInfos();
                WebDataModel webDataModel = new WebDataModel(model.getTitle(), model.getLandingURL());
                // Share info is attached only when the ad marks it as shareable with 1.
                if (shareModel != null && shareModel.getCanShare() == 1) {
                    webDataModel.setShareInfo(shareModel);
                }
                BusIntentHelper.openWebPage(context, webDataModel, 1);
            }
        };
        advertAdapter.setSizeListener(new UIAdvertAdapterListener.SizeListener() {
            @Override
            public void onImageSize(int originWidth, int originHeight) {
                if (PatchDispatcher.getPatch(627, 1) != null) {
                    PatchDispatcher.getPatch(627, 1).dispatch(1, new Object[]{new Integer(originWidth), new Integer(originHeight)}, this);
                    return;
                }
                // A zero width or height is ignored, so the banner is resized only from a real
                // size and resizeAdView never divides by zero.
                if (originWidth != 0 && originHeight != 0) {
                    adSizeReady = true;
                }
                if (adSizeReady && needResizeAd) {
                    needResizeAd = false;
                    resizeAdView(advertView, originWidth, originHeight);
                }
            }
        });
        advertAdapter.setData(models);
        advertView.setAdapter(advertAdapter);
    }

    /**
     * Runs on the CHECK_LOGIN EventBus tag after onActivityCreated registered the fragment. Login
     * changes reload the coupons and the order card for the current user.
     */
    @Subcriber(tag = "CHECK_LOGIN")
    private void onCheckLogin(Boolean result) {
        if (PatchDispatcher.getPatch(610, 15) != null) {
            PatchDispatcher.getPatch(610, 15).dispatch(15, new Object[]{result}, this);
            return;
        }
        loadCoupons();
        loadCurrentOrder();
    }

    /**
     * Fetches the user's current bus order when logged in. A present order stores it with the
     * weather and continues to loadUrgeState; any other outcome clears orderDetail and hides the
     * card.
     */
    private void loadCurrentOrder() {
        if (PatchDispatcher.getPatch(610, 9) != null) {
            PatchDispatcher.getPatch(610, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (LoginManager.safeGetUserModel() != null) {
            homeBusOrderApi.fetchHomeBusOrder(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object opearations) {
                    handleHomeBusOrder((ApiReturnValue<HomeBusOrder>) opearations);
                }

                public void handleHomeBusOrder(ApiReturnValue<HomeBusOrder> value) {
                    if (PatchDispatcher.getPatch(652, 1) != null) {
                        PatchDispatcher.getPatch(652, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    if (value != null && value.isOk()) {
                        HomeBusOrder order = value.getReturnValue();
                        // A response whose order field is null is treated like having no order.
                        if (order != null && order.order != null) {
                            orderDetail = order.order;
                            weather = order.weather;
                            loadUrgeState();
                        } else {
                            orderDetail = null;
                            showOrderCard();
                        }
                    } else {
                        orderDetail = null;
                        showOrderCard();
                    }
                }
            });
        } else {
            // Without a user the card is hidden without a request.
            orderDetail = null;
            showOrderCard();
        }
    }

    /**
     * For some order states, asks the urge-ticket service before drawing the card; for other
     * states it draws the card at once.
     */
    private void loadUrgeState() {
        if (PatchDispatcher.getPatch(610, 10) != null) {
            PatchDispatcher.getPatch(610, 10).dispatch(10, new Object[0], this);
            return;
        }
        if (orderDetail != null && !StringUtil.strIsEmpty(orderDetail.getOrderState())) {
            if (orderDetail.getOrderState().equals("") || orderDetail.getOrderState().equals("")) {
                urgeTicketApi.getUrgeTicket(orderDetail.getOrderNumber(), orderDetail.processState, orderDetail.payDttm, orderDetail.lockDttm, orderDetail.endBookingDttm, orderDetail.openBooking,orderDetail.bookingWebsite, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object opearations) {
                        handleUrgeTicket((ApiReturnValue<UrgeTicket>) opearations);
                    }

                    public void handleUrgeTicket(ApiReturnValue<UrgeTicket> value) {
                        if (PatchDispatcher.getPatch(653, 1) != null) {
                            PatchDispatcher.getPatch(653, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // A tryNumber of "0" sets state 0, any other non-empty value sets 1, and
                        // an empty value keeps the previous state. A failed response sets 2.
                        if (value != null && value.isOk() && value.getReturnValue() != null) {
                            UrgeTicket urgeTicket = value.getReturnValue();
                            if (StringUtil.strIsNotEmpty(urgeTicket.tryNumber)) {
                                if (urgeTicket.tryNumber.compareTo("0") == 0) {
                                    urgeState.set(0);
                                } else {
                                    urgeState.set(1);
                                }
                            }
                        } else {
                            urgeState.set(2);
                        }

                        showOrderCard();
                    }
                });
            } else {
                showOrderCard();
            }
        }
    }

    /**
     * Fills the order card from orderDetail: state, route, price, date with weekday, and station
     * with weather. It then styles the right-hand button from urgeState and starts or stops the
     * payment countdown.
     */
    private void showOrderCard() {
        if (PatchDispatcher.getPatch(610, 6) != null) {
            PatchDispatcher.getPatch(610, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (orderDetail == null) {
            orderCardContainer.setVisibility(View.GONE);
        } else {
            orderCardContainer.setVisibility(View.VISIBLE);
            addUmentEventWatch("bus_home_order_card_show");
            orderTypeTv.setText("");
            if (StringUtil.strIsNotEmpty(orderDetail.getOrderState())) {
                orderStateTv.setText(orderDetail.getOrderState());
            } else {
                orderStateTv.setText("");
            }

            // Both station names must exist before the show names are joined with " - ". Otherwise
            // a fixed unknown-route text is shown.
            if (StringUtil.strIsNotEmpty(orderDetail.getFromStationName()) && StringUtil.strIsNotEmpty(orderDetail.getToStationName())) {
                String station = orderDetail.getFromShowName() + " - " + orderDetail.getToShowName();
                fromToTv.setText(station);
            } else {
                fromToTv.setText("出发-到达信息未知");
            }

            // A missing fee shows as "---" instead of an empty price.
            if (StringUtil.strIsNotEmpty(orderDetail.getTotalFee())) {
                priceTv.setText(orderDetail.getTotalFee());
            } else {
                priceTv.setText("---");
            }

            String datePartText = DateUtil.formatDate(orderDetail.getTicketDate(), "");

            String week = DateUtil.getShowWeek(orderDetail.getTicketDate(), "yyyy-MM-dd");

            String dateText = String.format("%s %s %s", datePartText, orderDetail.getTicketFromTime(), week);

            fromDateTv.setText(dateText);
            // The countdown text stays hidden until the first timer tick fills it.
            orderCountdownTv.setVisibility(View.INVISIBLE);

            String stationText = orderDetail.getFromStationName();
            if (StringUtil.strIsNotEmpty(weather)) {
                // Two spaces separate the station from the weather when weather is present.
                stationText += "  " + weather;
            }
            stationWeatherTv.setVisibility(View.VISIBLE);
            stationWeatherTv.setText(stationText);

            if (!"".equals(orderDetail.getOrderState()) && !"".equals(orderDetail.getOrderState()) && !"".equals(orderDetail.getOrderState())) {

                orderBackTv.setVisibility(View.VISIBLE);
            } else {
                orderBackTv.setVisibility(View.GONE);
            }

            // The right-hand button starts hidden. The later hasUrgeBtn check gives its final
            // visibility.
            orderRightTv.setVisibility(View.GONE);
            boolean needRound = true;
            boolean hasUrgeBtn = false;
            String orderState = orderDetail.getOrderState();
            if ("".equals(orderState)) {
                orderRightTv.setText("");
                orderRightTv.setVisibility(View.VISIBLE);
                orderRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(637, 1) != null) {
                            PatchDispatcher.getPatch(637, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        CRNUtil.openCRNPage(hostActivity,
                                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderDetail.getOrderNumber(), null);
                        addUmentEventWatch("bus_home_order_card_clicked");
                    }
                });
                hasUrgeBtn = true;
                needRound = true;
            } else if (!"".equals(orderState) && !"".equals(orderState)) {

                if ("".equals(orderState)) {
                    orderRightTv.setText("");
                    orderRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(650, 1) != null) {
                                PatchDispatcher.getPatch(650, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            showOrderActions(orderDetail);
                            addUmentEventWatch("bus_home_order_card_clicked");
                        }
                    });
                    hasUrgeBtn = true;
                    needRound = true;
                }
            } else if (urgeState.get() == 0) { // 可催票
                // State 0 makes the button send an urge request through urgeTicket and log the
                // click.
                orderRightTv.setText("");
                orderRightTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(649, 1) != null) {
                            PatchDispatcher.getPatch(649, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        urgeTicket();
                        addUmentEventWatch("bus_home_order_card_clicked");
                    }
                });
                hasUrgeBtn = true;
                needRound = true;
            } else if (urgeState.get() == 1) { // 催票中
                // State 1 shows the button without a click handler and with the grey outlined
                // style, marking an urge already in progress.
                orderRightTv.setText("");
                needRound = false;
                hasUrgeBtn = true;
            } else if (urgeState.get() == 2) // 查询失败
            {
                // State 2 leaves hasUrgeBtn false, so the button stays hidden.
                needRound = true;
                // HIDDEN
            }

            // The detail button keeps a 14 px right margin only when the right-hand button sits
            // beside it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) orderDetailTv.getLayoutParams();
            if (hasUrgeBtn) {
                params.setMargins(0, 0, 14, 0);
                orderDetailTv.setLayoutParams(params);
                orderRightTv.setVisibility(View.VISIBLE);
            } else {
                params.setMargins(0, 0, 0, 0);
                orderDetailTv.setLayoutParams(params);
                orderRightTv.setVisibility(View.GONE);
            }

            // Rounded means theme-coloured fill and stroke with white normal text. Otherwise the
            // button has a grey stroke, white fill and bold grey text.
            if(needRound) {
                UiUtil.setGradientStroke(orderRightTv, 2, themeColor);
                UiUtil.setGradientColor(orderRightTv, themeColor);
                orderRightTv.setTextColor(Color.parseColor("#FFFFFF"));
                orderRightTv.setTypeface(orderRightTv.getTypeface(), Typeface.NORMAL);
            }else{
                UiUtil.setGradientStroke(orderRightTv, 2, Color.parseColor("#CCCCCC"));
                UiUtil.setGradientColor(orderRightTv, Color.parseColor("#FFFFFF"));
                orderRightTv.setTextColor(Color.parseColor("#999999"));
                orderRightTv.setTypeface(orderRightTv.getTypeface(), Typeface.BOLD);
            }

            // Only a payable order runs the countdown. Any other value stops a timer left from a
            // previous order.
            if (orderDetail.getCanPay() == 1)
            {
                startPayCountdown();
            } else {
                stopPayCountdown();
            }
        }
    }


    /**
     * 最后支付时间
     */
    private String lastPayDateTime;
    private String payCountdownFormat = "";
    /**
     * Created on demand in startPayCountdown and set back to null in stopPayCountdown, because a
     * cancelled Timer cannot accept new tasks.
     */
    private Timer countdownTimer;

    /**
     * Starts ticking toward the order's last pay time. The first tick comes after 200 ms and then
     * one every 1000 ms, each posting MSG_COUNTDOWN to the main-thread handler.
     */
    private void startPayCountdown() {
        if (PatchDispatcher.getPatch(610, 7) != null) {
            PatchDispatcher.getPatch(610, 7).dispatch(7, new Object[0], this);
            return;
        }
        if (orderDetail != null) {

            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            // The deadline is copied from the order when scheduling, so the handler formats
            // against the order that started the timer.
            lastPayDateTime = orderDetail.getLastPayDateTime();

            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(651, 1) != null) {
                        PatchDispatcher.getPatch(651, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // The Timer thread never touches views; it only posts a message for the
                    // handler to act on.
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessage(MSG_COUNTDOWN);
                    }
                }
            }, 200, 1000);
        }
    }

    /**
     * Cancels the timer and drops it, so the next start creates a fresh Timer.
     */
    private void stopPayCountdown() {
        if (PatchDispatcher.getPatch(610, 8) != null) {
            PatchDispatcher.getPatch(610, 8).dispatch(8, new Object[0], this);
            return;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Sends an urge request for the current order and its process state, then shows the server's
     * message and reloads the order. The card therefore picks up the new urge state.
     */
    private void urgeTicket() {
        if (PatchDispatcher.getPatch(610, 11) != null) {
            PatchDispatcher.getPatch(610, 11).dispatch(11, new Object[0], this);
            return;
        }
        urgeTicketApi.getTicketString(orderDetail.getOrderNumber(), orderDetail.processState, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object opearations) {
                handleUrgeResult((ApiReturnValue<String>) opearations);
            }

            public void handleUrgeResult(ApiReturnValue<String> value) {
                if (PatchDispatcher.getPatch(654, 1) != null) {
                    PatchDispatcher.getPatch(654, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                // A non-empty reply is shown as a toast. Failures only trigger the reload.
                if (value != null && value.isOk() && StringUtil.strIsNotEmpty(value.getReturnValue())) {
                    showToast(value.getReturnValue());
                }
                loadCurrentOrder();
            }
        });
    }

    /*
     * 购买返程票
     */
    private void buyReturnTicket() {
        // Opens a bus search for the return trip, with the order's cities swapped and a date one
        // day after arrival.
        if (PatchDispatcher.getPatch(610, 4) != null) {
            PatchDispatcher.getPatch(610, 4).dispatch(4, new Object[0], this);
            return;
        }
        if(orderDetail != null) {
            Calendar departCal = DateUtil.getCalendarByDateStrEx(orderDetail.getTicketDate());
            if (departCal != null) {
                departCal.add(Calendar.DATE, orderDetail.getTicketToDays()); // 加上到达日差值
                // Arrival day plus one gives the return date. For example, a ticket on day D with
                // a to-day offset of 1 searches day D+2.
                departCal.add(Calendar.DATE, 1);
            } else {
                // When the ticket date cannot be parsed, the current day is used without any
                // offset.
                departCal = DateUtil.getCurrentCalendar();
            }
            String date = DateUtil.formatDate(departCal, "yyyy-MM-dd");
            // The to-city becomes the from-city and the reverse, so the search runs back along the
            // original route.
            JSONObject params = BusQueryBuilder.buildBusQuery(orderDetail.getToCityName(), orderDetail.getFromCityName(), "", date, 0, 0, "12308_bus_home_buy_return");
            try {
                CRNUtil.openCRNPage(hostActivity,
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelectReturn(hostActivity,0, 0, orderDetail.getToCityName(), orderDetail.getFromCityName(), departCal, true);
            }
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    private void openOrderDetail() {
        // Opens the CRN order detail page for the current order. It does nothing without an order.
        if (PatchDispatcher.getPatch(610, 5) != null) {
            PatchDispatcher.getPatch(610, 5).dispatch(5, new Object[0], this);
            return;
        }
        if(orderDetail != null) {
            CRNUtil.openCRNPage(hostActivity,
                    "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + orderDetail.getOrderNumber(), null);
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    /**
     * 显示订单操作弹窗（站点地图、二维码）
     */
    private void showOrderActions(final BusOrderDetailModel item) {
        // Shows the ticket dialog for an order. Action 2 opens the station map and action 3 opens
        // the ticket code page with the order as JSON; other actions are ignored.
        if (PatchDispatcher.getPatch(610, 12) != null) {
            PatchDispatcher.getPatch(610, 12).dispatch(12, new Object[]{item}, this);
            return;
        }
        TicketDialogBuilder builder = new TicketDialogBuilder(getContext(), item,new TicketActionListener() {
            @Override
            public void onAction(int action) {
                if (PatchDispatcher.getPatch(612, 1) != null) {
                    PatchDispatcher.getPatch(612, 1).dispatch(1, new Object[]{new Integer(action)}, this);
                    return;
                }
                if (action == 2) {
                    openStationMap(item);
                } else if (action == 3) {
                    // The order is serialised to JSON and URL-encoded into the page path. Any
                    // exception falls back to the native code screen.
                    String jsonStr = JsonTools.getJsonString(orderDetail);
                    try {
                        CRNUtil.openCRNPage(hostActivity,
                                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=" + URLEncoder.encode(jsonStr, "utf-8"), null);
                    } catch (Exception e) {
                        BusIntentHelper.openHome2Code(hostActivity, orderDetail);
                    }
                }
            }
        });
        builder.buildDialog().show();
    }

    /**
     * 地图接口封装
     *
     * @param item
     */
    private void openStationMap(BusOrderDetailModel item) {
        // Copies the order's station and city names, coordinates and, when present, station phone
        // and address into a single BusModel, then opens map navigation for it.
        if (PatchDispatcher.getPatch(610, 13) != null) {
            PatchDispatcher.getPatch(610, 13).dispatch(13, new Object[]{item}, this);
            return;
        }
        if (item != null) {
            ArrayList<BusModel> itemModels = new ArrayList<BusModel>();
            BusModel model = new BusModel();
            model.setFromStationName(item.getFromStationName());
            model.setToStationName(item.getToStationName());
            model.setFromCityName(item.getFromCityName());
            model.setToCityName(item.getToCityName());
            model.setCoordinateX(item.getCoordinateX());
            model.setCoordinateY(item.getCoordinateY());

            if (item.getStationInfo() != null) {
                model.setFromStationPhoneNumber(item.getStationInfo().getTel());
                model.setFromStationAddress(item.getStationInfo().getAddress());
            }

            itemModels.add(model);
            BusIntentHelper.openMapWithNavigation(hostActivity, itemModels, true);
        }

    }

    /**
     * Shows the coupon banner for logged-in users. An OK response shows it with a count-based text
     * and a failure hides it. Logged-out users get no request, and the banner keeps its current
     * state.
     */
    private void loadCoupons() {
        if (PatchDispatcher.getPatch(610, 14) != null) {
            PatchDispatcher.getPatch(610, 14).dispatch(14, new Object[0], this);
            return;
        }
        if (LoginManager.safeGetUserModel() != null) {
            couponApi.loadCouponList(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object op) {
                    handleCouponList((ApiReturnValue<ArrayList<BusCouponModel>>) op);
                }

                public void handleCouponList(ApiReturnValue<ArrayList<BusCouponModel>> value) {
                    if (PatchDispatcher.getPatch(613, 1) != null) {
                        PatchDispatcher.getPatch(613, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    if (value != null && value.isOk()) {
                        int couponCount = 0;
                        if (value.getReturnValue() != null) {
                            couponCount = value.getReturnValue().size();
                        }
                        // A count of zero, including a null list, still shows the banner, with a
                        // prompt to view coupons.
                        if(couponCount == 0){
                            couponDescView.setText("您账户中有优惠券，请点击查看");
                        }else{
                            couponDescView.setText("" + couponCount + "");
                        }
                        couponLayout.setVisibility(View.VISIBLE);
                    } else {
                        couponLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fetches the notice banner when the views exist and the network is up. Offline, the banner
     * keeps its current state.
     */
    private void loadNotice() {
        if (PatchDispatcher.getPatch(610, 18) != null) {
            PatchDispatcher.getPatch(610, 18).dispatch(18, new Object[0], this);
            return;
        }
        if (noticeLayout == null || noticeTv == null) {
            return;
        }

        if (AppUtil.isNetworkAvailable(context)) {
            noticeApi.fetchNotice(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleNotice((ApiReturnValue<NoticeModel>) object);
                }

                public void handleNotice(ApiReturnValue<NoticeModel> value) {
                    if (PatchDispatcher.getPatch(620, 1) != null) {
                        PatchDispatcher.getPatch(620, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    // A missing notice hides the banner, and the stored noticeModel stays
                    // unchanged.
                    if (value == null || value.getReturnValue() == null) {
                        if (noticeLayout != null) {
                            noticeLayout.setVisibility(View.GONE);
                        }
                        return;
                    }
                    // The views are checked again because the response arrives later, after the
                    // first check.
                    if (noticeLayout == null || noticeTv == null) {
                        return;
                    }
                    noticeModel = value.getReturnValue();
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeTv.setText(noticeModel.getTitle());
                }
            });
        }
    }

    /**
     * Fetches the marketing banner. It is hidden first on every response, so a failed or
     * incomplete response never leaves old content showing.
     */
    private void loadMarket() {
        if (PatchDispatcher.getPatch(610, 19) != null) {
            PatchDispatcher.getPatch(610, 19).dispatch(19, new Object[0], this);
            return;
        }
        if (marketContainer == null || marketTitleTv == null || marketSubTitleTv == null) {
            return;
        }

        if (AppUtil.isNetworkAvailable(context)) {
            marketApi.getMarket(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object object) {
                    handleMarket((ApiReturnValue<BusMarketModel>) object);
                }

                public void handleMarket(ApiReturnValue<BusMarketModel> value) {
                    if (PatchDispatcher.getPatch(621, 1) != null) {
                        PatchDispatcher.getPatch(621, 1).dispatch(1, new Object[]{value}, this);
                        return;
                    }
                    marketContainer.setVisibility(View.GONE);
                    if (value == null || !value.isOk() || value.getReturnValue() == null) {
                        return;
                    }
                    marketModel = value.getReturnValue();
                    if (marketContainer == null || marketTitleTv == null || marketSubTitleTv == null) {
                        return;
                    }
                    // The banner appears only when the show title, jump URL, title and subtitle
                    // are all non-empty.
                    if (StringUtil.strIsNotEmpty(marketModel.showtitle) && StringUtil.strIsNotEmpty(marketModel.jumpurl) && StringUtil.strIsNotEmpty(marketModel.title) && StringUtil.strIsNotEmpty(marketModel.subtitle)) {
                        marketContainer.setVisibility(View.VISIBLE);
                        // Html.fromHtml turns the markup into plain text, and trim removes the
                        // surrounding whitespace before display.
                        String showTitle = Html.fromHtml(marketModel.showtitle).toString();
                        marketTitleTv.setText(showTitle.trim());
                        String subTitle = Html.fromHtml(marketModel.subtitle).toString();
                        marketSubTitleTv.setText(subTitle.trim());
                    }
                }
            });
        }
    }

    /**
     * Finds every view and attaches the fragment as click listener where onClick routes by id. It
     * also inflates the union popup and wires the clear-history and coupon taps.
     */
    private void bindViews(View view) {
        if (PatchDispatcher.getPatch(610, 54) != null) {
            PatchDispatcher.getPatch(610, 54).dispatch(54, new Object[]{view}, this);
            return;
        }
        couponLayout = (RelativeLayout) view.findViewById(R.id.rlayCoupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(646, 1) != null) {
                    PatchDispatcher.getPatch(646, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                BusIntentHelper.openCouponList(hostActivity);
            }
        });
        couponDescView = (TextView) view.findViewById(R.id.txtCouponDesc);

        tabLayout = (TabLayout) view.findViewById(R.id.layTab);
        // Posting to the tab layout delays indicator sizing until the view is attached and laid
        // out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(647, 1) != null) {
                    PatchDispatcher.getPatch(647, 1).dispatch(1, new Object[0], this);
                    return;
                }
                TabLayoutWidthUtil widthUtil = new TabLayoutWidthUtil();
                widthUtil.setIndicator(tabLayout, 60, 60);
            }
        });
        shipContainer = (LinearLayout) view.findViewById(R.id.ship_container);
        busContainer = (LinearLayout) view.findViewById(R.id.bus_container);
        activityPopupView = (UIMiddlePopupView) view.findViewById(R.id.activityPopupView);

        advertView = (UIAdvertView<AdInMobiModel>) view.findViewById(R.id.advertView);
        defaultImageView = (ImageView) view.findViewById(R.id.ivDefaultImage);
        scrollView = (UIScrollViewInCludeViewPage) view.findViewById(R.id.scrollView);
        busCitySelect = (BusCitySelectTitleViewNew) view.findViewById(R.id.layCitySelect);
        shipCitySelect = (BusCitySelectTitleViewNew) view.findViewById(R.id.shiplayCitySelect);
        busDateTv = (TextView) view.findViewById(R.id.txtChooseFromDate);
        busWeekTv = (TextView) view.findViewById(R.id.txtChooseFromWeek);
        clearHistoryTv = (TextView) view.findViewById(R.id.tv_clear_history);
        shipDateTv = (TextView) view.findViewById(R.id.shiptxtChooseFromDate);
        shipWeekTv = (TextView) view.findViewById(R.id.shiptxtChooseFromWeek);
        noticeTv = (TextView) view.findViewById(R.id.txtNotice);
        searchButton = (Button) view.findViewById(R.id.btnSearch);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.rlayNotice);
        busDateLayout = (LinearLayout) view.findViewById(R.id.layDateChoose);
        shipDateLayout = (LinearLayout) view.findViewById(R.id.shiplayDateChoose);
        busHistoryLayout = (LinearLayout) view.findViewById(R.id.layHistory);
        shipHistoryLayout = (LinearLayout) view.findViewById(R.id.layHistory2);
        orderCardContainer = (LinearLayout) view.findViewById(R.id.bus_order_card_container);
        orderTypeTv = (TextView) view.findViewById(R.id.order_type_tv);
        orderStateTv = (TextView) view.findViewById(R.id.order_state_tv);
        fromToTv = (TextView) view.findViewById(R.id.from_to_tv);
        priceTv = (TextView) view.findViewById(R.id.price_tv);
        fromDateTv = (TextView) view.findViewById(R.id.from_date_tv);
        orderCountdownTv = (TextView) view.findViewById(R.id.order_countdown_tv);
        stationWeatherTv = (TextView) view.findViewById(R.id.station_weather_tv);
        orderBackTv = (TextView) view.findViewById(R.id.order_back_tv);
        // The order buttons share the fragment's onClick, which checks order_back_tv and
        // order_detail_tv.
        orderBackTv.setOnClickListener(this);
        orderDetailTv = (TextView) view.findViewById(R.id.order_detail_tv);
        orderDetailTv.setOnClickListener(this);

        orderRightTv = (TextView) view.findViewById(R.id.order_right_tv);

        marketContainer = (FrameLayout) view.findViewById(R.id.market_container);
        marketContainer.setOnClickListener(this);
        marketTitleTv = (TextView) view.findViewById(R.id.market_title_tv);
        marketSubTitleTv = (TextView) view.findViewById(R.id.market_sub_title_tv);

        searchButton.setOnClickListener(this);
        busDateLayout.setOnClickListener(this);
        shipDateLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);

        busHistoryScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewSearchHis);
        // Both history rows start hidden. Later refreshes show them only when there is history for
        // the selected tab.
        busHistoryScroll.setVisibility(View.GONE);
        shipHistoryScroll = (HorizontalScrollView) view.findViewById(R.id.scrollViewSearchHis2);
        shipHistoryScroll.setVisibility(View.GONE);

        trainTab = (TextView) view.findViewById(R.id.tvTabTrain);
        airTab = (TextView) view.findViewById(R.id.tvTabAir);
        hotelTab = (TextView) view.findViewById(R.id.tvTabHotel);
        travelTab = (TextView) view.findViewById(R.id.tvTabTravel);
        unionTabLayout = (RelativeLayout) view.findViewById(R.id.rl_bus_home_tab_union);
        unionTabIcon = (ImageView) view.findViewById(R.id.iv_bus_home_tab_union);
        unionTab = (TextView) view.findViewById(R.id.tvTabUnion);
        unionTipText = (TextView) view.findViewById(R.id.tv_book_union_tip);
        officialSloganImage = (ImageView) view.findViewById(R.id.iv_main_official_slogan);

        // The ZX app replaces the slogan image; other apps keep the layout's default.
        if (AppUtil.isZXApp()) {
            officialSloganImage.setImageDrawable(getResources().getDrawable(R.drawable.bus_zx_official_slogan));
        }

        trainTab.setOnClickListener(this);
        airTab.setOnClickListener(this);
        hotelTab.setOnClickListener(this);
        travelTab.setOnClickListener(this);
        unionTab.setOnClickListener(this);
        unionTipText.setOnClickListener(this);

        // hostActivity is set before this runs. If it were null, the popup, its grid and its root
        // listener would be missing, and the travel tab would return early.
        if (hostActivity != null) {
            unionPopupView = LayoutInflater.from(hostActivity).inflate(R.layout.layout_home_tab_union, null);
            unionContentView = unionPopupView.findViewById(R.id.content_layout);
            unionContentLayout = (ViewGroup)unionPopupView.findViewById(R.id.home_tab_union_content_layout);
            View rootView = unionPopupView.findViewById(R.id.home_tab_root_layout);
            unionGridView = (GridView) unionPopupView.findViewById(R.id.home_tab_gridview);
            rootView.setOnClickListener(this);
        }

        // Deletes all stored bus history and hides the row.
        clearHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(648, 1) != null) {
                    PatchDispatcher.getPatch(648, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                TrainDBUtil.getInstance().deleteAllBusSearchHis();
                busHistoryScroll.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles taps on history items built by the MSG_HISTORY handler. It adopts the route, forces
     * both sides and opens the CRN self-service bus list for the current busDate, falling back to
     * the native list.
     */
    private HomeRecomViewFactory.HomeRecomClickListener recomClickListener = new HomeRecomViewFactory.HomeRecomClickListener() {
        @Override
        public void onClick(HomeRecomBusModel mode) {
            if (PatchDispatcher.getPatch(628, 1) != null) {
                PatchDispatcher.getPatch(628, 1).dispatch(1, new Object[]{mode}, this);
                return;
            }
            fromCity = mode.getFromCity();
            toCity = mode.getToCity();
            fromStation = null;
            refreshFromToViews();
            // Both force flags are set to 1 before the query is built, so the CRN query and the
            // fallback both force the search.
            fromForceSearch = 1;
            toForceSearch = 1;
            try {
                JSONObject params = BusQueryBuilder.buildBusQuery(mode.getFromCity(), mode.getToCity(), "", DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "bus_bus_home");
                CRNUtil.openCRNPage(hostActivity,
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=SelfBusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelect(hostActivity, fromForceSearch, toForceSearch, mode.getFromCity(), mode.getToCity(), busDate);
            }

        }
    };

    /**
     * Handles history views built by refreshBusHistory. A long press offers deletion, and a tap
     * searches the route with the current force flags.
     */
    private BusViewFactory.OftenLineListener oftenLineListener = new BusViewFactory.OftenLineListener() {
        @Override
        public void onLongClick(final OftenLineModel line) {
            if (PatchDispatcher.getPatch(641, 1) != null) {
                PatchDispatcher.getPatch(641, 1).dispatch(1, new Object[]{line}, this);
                return;
            }
            // The route is deleted and the row rebuilt only after confirmation.
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean isConfirm) {
                    if (PatchDispatcher.getPatch(642, 1) != null) {
                        PatchDispatcher.getPatch(642, 1).dispatch(1, new Object[]{new Byte(isConfirm ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (isConfirm) {
                        deleteSearchHis(line);
                        refreshBusHistory();
                    }
                }
            }, "", "", "","");
        }

        @Override
        public void onClick(OftenLineModel model) {
            if (PatchDispatcher.getPatch(641, 2) != null) {
                PatchDispatcher.getPatch(641, 2).dispatch(2, new Object[]{model}, this);
                return;
            }
            // The tapped route becomes the current search and is saved again before the CRN bus
            // list opens. The native list is the fallback.
            fromCity = model.getFromStation();
            toCity = model.getToStation();
            fromStation = null;
            refreshFromToViews();
            saveSearchHistory();
            addUmentEventWatch("history", fromCity + "-" + toCity);
            JSONObject params = BusQueryBuilder.buildBusQuery(model.getFromStation(), model.getToStation(), "", DateUtil.formatDate(busDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "bus_bus_home_history");
            try {
                CRNUtil.openCRNPage(getActivity(),
                        "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(params.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelect(getActivity(), fromForceSearch, toForceSearch, model.getFromStation(), model.getToStation(), busDate);
            }

        }
    };

    /**
     * Removes one route from the bus history database. Callers redraw the row afterwards.
     */
    protected void deleteSearchHis(OftenLineModel line) {
        if (PatchDispatcher.getPatch(610, 43) != null) {
            PatchDispatcher.getPatch(610, 43).dispatch(43, new Object[]{line}, this);
            return;
        }
        TrainDBUtil.getInstance().deleteBusSearchHis(line);
    }
}
