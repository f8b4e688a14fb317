/*
 * Runs a home search screen in which a TabLayout picks a bus flow (position 0) or a ship flow (any
 * other position), and each flow keeps its own city pair, search history store and result pages.
 * Searches, city pickers and date pickers first try to open a CRN page by URL and fall back to
 * native screens or Bus.callData routes when that throws. Around the form it loads a notice bar, a
 * punch entry, a coupon banner, a once-a-day activity popup and a card for the user's current
 * order with a one-second payment countdown. Views are bound in onCreateView and data is set up in
 * onActivityCreated, so that order is required. Visibility, resume and login callbacks then reload
 * the order card and notice, and the order card refresh chains through loadOrder, loadUrgeTicket
 * and refreshOrderCard.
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
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.BusTrainQueryActivity;
import com.weltarex.bus.R;
import com.weltarex.bus.api2.BusApi;
import com.weltarex.bus.api2.BusHomeApi;
import com.weltarex.bus.api2.BusPromoApi;
import com.weltarex.bus.api2.CouponApi;
import com.weltarex.bus.api2.NoticeApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.crn.BusQueryBuilder;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.itemviews.BusViewFactory;
import com.weltarex.bus.update.SearchHistory;
import com.weltarex.bus.update.TicketInfoDialog;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.PunchTitle;
import com.weltarex.bus.model.UrgeTicket;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.OftenLineModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.WebDataModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UIMiddlePopupView;
import com.zt.base.uc.UIScrollViewInCludeViewPage;
import com.zt.base.utils.AppFileUtil;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SkinChangeUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.TabLayoutWidthUtil;
import com.zt.base.widget.TrainCitySelectTitleView;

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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.simple.eventbus.Subcriber;

/**
 * Every method and callback here first asks PatchDispatcher.getPatch for its own pair of numbers;
 * when an object comes back, the call is forwarded to its dispatch with the arguments (booleans
 * boxed as a Byte of 1 or 0, return values cast back) and the body below is skipped, so any new
 * body must keep that guard at its top. The class implements View.OnClickListener so bindViews can
 * register this fragment on most clickable views and onClick can route them by view id.
 */
public class HomeBusQueryFragmentForZXTY extends BaseBusFragment implements View.OnClickListener {

    // 四个tab，加上搜索框，以及“搜索”按钮
    private TextView trainTab, busTab, sceneTab, shipTab;
    /**
     * The selected position decides which flow nearly every method serves: 0 reads and writes the
     * bus fields, the TrainDBUtil history and the bus pages, and any other position uses the ship
     * fields, SearchHistory and the ship pages.
     */
    private TabLayout tabLayout;
    private TrainCitySelectTitleView citySelectView;
    /**
     * The tab listener toggles these two containers: position 1 shows oneLineContainer and hides
     * twoLinesContainer, and every other position does the reverse.
     */
    private LinearLayout singleDateLayout, returnDateLayout, returnDateShowLayout, twoLinesContainer;
    private LinearLayout oneLineContainer;
    /**
     * Both date labels are written only by refreshDateView, from departDate and returnDate.
     */
    private TextView singleDateView, returnDateView;
    private final int defaultTabIndex = 3;
    private RelativeLayout noticeLayout, couponLayout;
    private LinearLayout historyLayout;
    private HorizontalScrollView searchHistScroll;
    /**
     * Scrolled back to the top in onActivityCreated, once the form has been filled.
     */
    private UIScrollViewInCludeViewPage scrollView;
    /**
     * Created in onActivityCreated rather than at field init, so refreshNotice depends on that
     * method having already run.
     */
    private NoticeApi noticeApi;
    private TextView noticeTextView;
    private TextView clearHistView;
    private Button searchButton;
    /**
     * Also created in onActivityCreated, which loadActivities depends on.
     */
    private BusPromoApi activityApi;
    /**
     * The popup host view that showActivityPopup fills with a freshly inflated activity layout
     * each time it runs.
     */
    private UIMiddlePopupView activityPopup;
    private View activityView;
    /**
     * Holds the last successful punch response; each successful fetch overwrites it, and a failed
     * one leaves it as it was.
     */
    private PunchTitle punchTitle;
    /**
     * Saved in onCreateView because ship history rows are inflated from it; refreshHistoryList
     * returns early for the ship tab while it is still null.
     */
    private LayoutInflater inflater;

    // 打卡入口
    private FrameLayout punchContainer;
    private TextView punchTitleView;
    private TextView punchSubTitleView;

    // 车票卡片
    private LinearLayout orderCardContainer;
    private TextView orderTypeView;
    private TextView orderStateView;
    private TextView fromToView;
    private TextView priceView;
    private TextView fromDateView;
    private TextView countdownView;
    private TextView weatherView;
    private TextView orderBackView;
    private TextView orderDetailView;
    private TextView orderRightView;
    private TextView couponDescView;

    /**
     * Created lazily by startCountdown and cancelled and set to null by stopCountdown, because a
     * cancelled java.util.Timer cannot schedule again and the next start must build a new one.
     */
    private Timer countdownTimer;
    /**
     * Built in initHandler on the thread running onCreateView; it turns the timer's background
     * ticks into view updates on that thread.
     */
    private Handler countdownHandler;
    /**
     * Copied from currentOrder when the countdown starts; each tick formats the remaining time
     * from this value, not from currentOrder.
     */
    private String lastPayDateTime;
    private String weather; // 天气
    /**
     * Captured in onCreateView and used for the theme colour lookup and for the native fallbacks
     * of the order card actions.
     */
    private Activity hostActivity;
    /**
     * The order shown on the card; null hides the card. loadOrder replaces it, and the card's
     * click handlers read this field when clicked, not when they were bound.
     */
    private BusOrderDetailModel currentOrder;

    /**
     * The bus pair fromCity and toCity is kept apart from the ship pair below; loadSearchTab
     * reloads whichever pair belongs to the selected tab each time the tab changes.
     */
    private String fromCity;
    /**
     * Optional station for the bus departure city; it is appended to the departure text in
     * refreshCityView and sent with the search button query, and swapCities clears it.
     */
    private String fromStation;
    private String toCity;
    private String fromCityShip;
    private String toCityShip;

    private final int flagNone = 0, flagSet = 1;
    /**
     * Departure day built from the server time through DateUtil.DateToCal with a day pattern;
     * adjustDepartDate may move it forward one day, and the search, the history taps, and both
     * date pickers read it.
     */
    private Calendar departDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
    /**
     * Starts at the current time; when a newly picked departure reaches or passes it,
     * onActivityResult moves it to two days after the departure.
     */
    private Calendar returnDate = Calendar.getInstance();
    /**
     * Boolean taken from the native city chooser result; it feeds fromForceSearch or toForceSearch
     * and the last argument of openBusSelectForced, and both city pickers and swapCities reset it
     * to false.
     */
    private boolean forceSearch = false;
    /**
     * Shared by setUserVisibleHint and onResume: whichever of them first runs with the page shown
     * clears it without loading activities, and later calls do load them.
     */
    private boolean firstShow = true;
    /**
     * Last fetched notice; refreshNotice sets it to null when the response carries no value, which
     * makes refreshNoticeBar hide the bar.
     */
    private NoticeModel notice;

    private BusApi punchApi = new BusApi();
    private BusHomeApi urgeApi = new BusHomeApi();
    /**
     * Written from the urge status callback and read by refreshOrderCard to choose the right-hand
     * card button.
     */
    private AtomicInteger urgeState = new AtomicInteger(0); // 0：可催票；1：已催票；2：查询失败
    // 车票卡片样式
    private int themeColor = 0;
    private OrderApi orderApi;
    /**
     * Used as a String.format pattern whose only argument is the formatted remaining payment time.
     */
    private String countdownFormat = "";
    private CouponApi couponApi = new CouponApi();
    /**
     * Last bus history list read from TrainDBUtil; updateHistoryMargin checks it to size the
     * search button margin on the bus tab.
     */
    private ArrayList<OftenLineModel> searchHistory;

    /**
     * Handles taps and long presses on the bus history chips that BusViewFactory builds in
     * refreshHistoryList.
     */
    private BusViewFactory.OftenLineListener historyListener = new BusViewFactory.OftenLineListener() {
        @Override
        public void onLongClick(final OftenLineModel model) {
            if (PatchDispatcher.getPatch(733, 1) != null) {
                PatchDispatcher.getPatch(733, 1).dispatch(1, new Object[]{model}, this);
                return;
            }
            // A long press asks for confirmation through BaseBusinessUtil.selectDialog before
            // anything is deleted.
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {

                @Override
                public void onSelect(boolean isOK) {
                    if (PatchDispatcher.getPatch(734, 1) != null) {
                        PatchDispatcher.getPatch(734, 1).dispatch(1, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, this);
                    } else if (isOK) {
                        // On confirmation the row is removed from the database and the strip is
                        // rebuilt, which also resets the button margin when the last chip goes.
                        deleteSearchHis(model);
                        refreshHistoryList();
                    }
                }
            }, "", "", "", "");

        }

        @Override
        public void onClick(OftenLineModel model) {
            if (PatchDispatcher.getPatch(733, 2) != null) {
                PatchDispatcher.getPatch(733, 2).dispatch(2, new Object[]{model}, this);
                return;
            }

            // A tap makes the chip's pair the active bus pair and saves it again through
            // saveSearchHistory before searching.
            fromCity = model.getFromStation();
            toCity = model.getToStation();
            refreshCityView();
            saveSearchHistory();
            addUmentEventWatch("history", fromCity + "-" + toCity);

            // The query uses the current departDate and both force flags with the history source
            // tag; unlike the search button, it sends no departure station.
            JSONObject busQueryObj = BusQueryBuilder.buildBusQuery(model.getFromStation(), model.getToStation(), "",
                    DateUtil.formatDate(departDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home_history");
            // URLEncoder.encode or the page open may throw; any exception falls back to the native
            // list through openBusSelect with the same cities and date.
            try {
                CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(busQueryObj.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelect(getActivity(), fromForceSearch, toForceSearch, model.getFromStation(), model.getToStation(), departDate);
            }
        }
    };

    private String extraText = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(700, 1) != null) {
            return (View) PatchDispatcher.getPatch(700, 1)
                    .dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        this.inflater = inflater;
        // Inflated with a null root, so no parent layout params are applied here; the fragment
        // framework attaches the returned view.
        View rootView = inflater.inflate(R.layout.fragment_home_bus_query_for_zxty, null);
        addUmentEventWatch("Page1");
        hostActivity = getActivity();
        themeColor = AppViewUtil.getColorById(hostActivity, R.color.main_color);
        initHandler();
        bindViews(rootView);
        bindListeners();
        refreshCoupon();
        return rootView;
    }

    /**
     * Sets up the handler that the countdown timer posts to; it must exist before startCountdown
     * sends messages, or the ticks are dropped by the null check in the timer task.
     */
    private void initHandler() {
        if (PatchDispatcher.getPatch(700, 2) != null) {
            PatchDispatcher.getPatch(700, 2).dispatch(2, new Object[0], this);
            return;
        }
        countdownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(701, 1) != null) {
                    return (boolean) PatchDispatcher.getPatch(701, 1).dispatch(1, new Object[]{msg}, this);
                }
                // Only message code 3 is acted on, which is the only code the timer task sends.
                if (msg != null && msg.what == 3) {
                    // UiUtil.formatCountdown builds the remaining-time text from lastPayDateTime;
                    // an empty result means there is no time left to show.
                    String time = UiUtil.formatCountdown(lastPayDateTime);
                    if (StringUtil.strIsEmpty(time)) {// 停止订单倒计时
                        stopCountdown();
                        // Once time runs out the order is fetched again so the card picks up the
                        // order's new state from the server.
                        loadOrder();
                    } else {
                        String desc = String.format(countdownFormat, time);
                        // The view was set INVISIBLE by refreshOrderCard and becomes visible on
                        // the first tick that has time left.
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setText(desc);
                    }
                }
                // Returning false lets the Handler's own handleMessage run after this callback, as
                // the Handler.Callback contract defines.
                return false;
            }
        });
    }

    /**
     * Deletes one bus history row from TrainDBUtil; callers must rebuild the strip themselves, as
     * historyListener does.
     */
    protected void deleteSearchHis(OftenLineModel lineModel) {
        if (PatchDispatcher.getPatch(700, 3) != null) {
            PatchDispatcher.getPatch(700, 3).dispatch(3, new Object[]{lineModel}, this);
            return;
        }
        TrainDBUtil.getInstance().deleteBusSearchHis(lineModel);
    }

    /**
     * Loads the coupon list only for a logged-in user; when no user is logged in the banner is
     * left as it was.
     */
    private void refreshCoupon() {
        if (PatchDispatcher.getPatch(700, 4) != null) {
            PatchDispatcher.getPatch(700, 4).dispatch(4, new Object[0], this);
            return;
        }
        if (LoginManager.safeGetUserModel() != null) {
            ensureCouponApi();
            couponApi.loadCouponList(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    post((ApiReturnValue<ArrayList<BusCouponModel>>) o);
                }

                public void post(ApiReturnValue<ArrayList<BusCouponModel>> aValue) {
                    if (PatchDispatcher.getPatch(713, 1) != null) {
                        PatchDispatcher.getPatch(713, 1).dispatch(1, new Object[]{aValue}, this);
                        return;
                    }
                    // A successful response shows the banner; a null or failed one hides it.
                    if (aValue != null && aValue.isOk()) {
                        // A null list counts as zero coupons, which shows the fixed prompt text
                        // instead of a number.
                        int count = aValue.getReturnValue() != null ? aValue.getReturnValue().size() : 0;
                        if (count == 0) {
                            couponDescView.setText("您账户中有优惠券，请点击查看");
                        } else {
                            // Any non-zero count is shown as its plain decimal text, for example 3
                            // coupons give the text 3.
                            couponDescView.setText("" + count + "");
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
     * Subscribed under the CHECK_LOGIN tag; it reloads the coupon banner and the order card so
     * both follow the login state.
     */
    @Subcriber(tag = "CHECK_LOGIN")
    private void onLoginChecked(Boolean isLogin) {
        if (PatchDispatcher.getPatch(700, 5) != null) {
            PatchDispatcher.getPatch(700, 5).dispatch(5, new Object[]{isLogin}, this);
            return;
        }
        refreshCoupon();
        loadOrder();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(700, 6) != null) {
            PatchDispatcher.getPatch(700, 6).dispatch(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        initData();
        // The notice and activity APIs are created here, so refreshNotice and loadActivities only
        // work once this method has run.
        noticeApi = new NoticeApi();
        activityApi = new BusPromoApi();
        scrollView.smoothScrollTo(0, 0);
        // Outside the bus app the notice, punch entry and activities load here; in the bus app
        // onResume loads the notice and activities, and the punch entry is not loaded.
        if (!AppUtil.isBusApp()) {
            refreshNotice();
            loadPunch();
            loadActivities();
        }
        // 站点信息修改
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String requestKey, org.json.JSONObject info) {
                if (PatchDispatcher.getPatch(723, 1) != null) {
                    PatchDispatcher.getPatch(723, 1).dispatch(1, new Object[]{requestKey, info}, this);
                    return;
                }
                // The city replaces fromCity only when it is non-empty, but the station is
                // assigned unconditionally, so a response without a station clears the previous
                // one.
                String fromCityName = info.optString("cityName");
                String fromStationName = info.optString("stationName");

                // This local shadows the forceSearch field, so the event changes only
                // fromForceSearch, to 1 or 0.
                boolean forceSearch = false;
                if (info.has("forceSearch")) {
                    forceSearch = info.optBoolean("forceSearch");
                }

                if (forceSearch) {
                    fromForceSearch = 1;
                } else {
                    fromForceSearch = 0;
                }

                if (StringUtil.strIsNotEmpty(fromCityName)) {
                    fromCity = fromCityName;
                }
                fromStation = fromStationName;

                // Field updates happen on the callback's thread, and the view refresh is posted to
                // the UI thread because views may only be changed there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(724, 1) != null) {
                            PatchDispatcher.getPatch(724, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshCityView();
                    }
                });
            }
        });
        // The arrival counterpart touches only toCity and toForceSearch and leaves the departure
        // station alone.
        CtripEventCenter.getInstance().register("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String requestKey, org.json.JSONObject info) {
                if (PatchDispatcher.getPatch(725, 1) != null) {
                    PatchDispatcher.getPatch(725, 1).dispatch(1, new Object[]{requestKey, info}, this);
                    return;
                }
                String cityName = info.optString("cityName");

                boolean forceSearch = false;

                if (info.has("forceSearch")) {
                    forceSearch = info.optBoolean("forceSearch");
                }

                if (forceSearch) {
                    toForceSearch = 1;
                } else {
                    toForceSearch = 0;
                }

                if (StringUtil.strIsNotEmpty(cityName)) {
                    toCity = cityName;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(726, 1) != null) {
                            PatchDispatcher.getPatch(726, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshCityView();
                    }
                });
            }
        });
        // The ship station event updates the ship pair, and each side changes only when its value
        // is non-empty.
        CtripEventCenter.getInstance().register("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER", new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String requestKey, org.json.JSONObject info) {
                if (PatchDispatcher.getPatch(727, 1) != null) {
                    PatchDispatcher.getPatch(727, 1).dispatch(1, new Object[]{requestKey, info}, this);
                    return;
                }
                String from = info.optString("from");
                String to = info.optString("");

                if (StringUtil.strIsNotEmpty(from)) {
                    fromCityShip = from;
                }
                if (StringUtil.strIsNotEmpty(to)) {
                    toCityShip = to;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(728, 1) != null) {
                            PatchDispatcher.getPatch(728, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshCityView();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(700, 7) != null) {
            PatchDispatcher.getPatch(700, 7).dispatch(7, new Object[0], this);
            return;
        }
        super.onDestroy();
        // 注销事件
        CtripEventCenter.getInstance().unregister("SHIP-ON-CHOOSE-STATION-LISTENER", "SHIP-ON-CHOOSE-STATION-LISTENER");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-TO-CITY-INFO", "BUS-ON-CHOOSE-TO-CITY-INFO");
        CtripEventCenter.getInstance().unregister("BUS-ON-CHOOSE-FROM-CITY-INFO", "BUS-ON-CHOOSE-FROM-CITY-INFO");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(700, 8) != null) {
            PatchDispatcher.getPatch(700, 8).dispatch(8, new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            addUmentEventWatch("bus_tab");
            if (!firstShow) {
                loadActivities();
            }
            if (firstShow) {
                firstShow = false;
            }
            refreshNotice();
            loadOrder();
        }
    }

    /**
     * All three page-id overrides return the same constant.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(700, 9) != null) {
            return (String) PatchDispatcher.getPatch(700, 9).dispatch(9, new Object[0], this);
        }
        return "";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(700, 10) != null) {
            return (String) PatchDispatcher.getPatch(700, 10).dispatch(10, new Object[0], this);
        }
        return "";
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(700, 11) != null) {
            return (String) PatchDispatcher.getPatch(700, 11).dispatch(11, new Object[0], this);
        }
        return "";
    }

    /**
     * Fetches the notice when the network is available and hands the result to refreshNoticeBar,
     * which decides visibility by tab.
     */
    private void refreshNotice() {
        if (PatchDispatcher.getPatch(700, 12) != null) {
            PatchDispatcher.getPatch(700, 12).dispatch(12, new Object[0], this);
            return;
        }
        // This can be called from setUserVisibleHint before the views are bound, so a null layout
        // ends it early.
        if (noticeLayout == null) {
            return;
        }

        // With no network nothing is fetched and the previous notice stays in place.
        if (AppUtil.isNetworkAvailable(context)) {
            noticeApi.fetchNotice(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    post((ApiReturnValue<NoticeModel>) o);
                }

                public void post(ApiReturnValue<NoticeModel> aValue) {
                    if (PatchDispatcher.getPatch(729, 1) != null) {
                        PatchDispatcher.getPatch(729, 1).dispatch(1, new Object[]{aValue}, this);
                        return;
                    }
                    if (aValue != null && aValue.getReturnValue() != null) {
                        notice = aValue.getReturnValue();
                    } else {
                        notice = null;
                    }
                    refreshNoticeBar();
                }
            });
        }
    }

    /**
     * loadSearchTab fills the city fields before refreshCityView shows them, and adjustDepartDate
     * runs before refreshDateView so the label shows the adjusted day.
     */
    private void initData() {
        if (PatchDispatcher.getPatch(700, 13) != null) {
            PatchDispatcher.getPatch(700, 13).dispatch(13, new Object[0], this);
            return;
        }
        loadSearchTab();
        refreshCityView();
        refreshHistoryList();
        adjustDepartDate();
        refreshDateView();
    }

    /**
     * Reloads the active tab's city pair from its own history store; it is called from initData
     * and onTabChanged.
     */
    private void loadSearchTab() {
        if (PatchDispatcher.getPatch(700, 14) != null) {
            PatchDispatcher.getPatch(700, 14).dispatch(14, new Object[0], this);
            return;
        }
        if (tabLayout.getSelectedTabPosition() == 0) {
            searchHistory = TrainDBUtil.getInstance().getBusSearchHisList();

            // With no bus history both bus cities are blanked, so the search button's checks will
            // ask the user to pick cities.
            if (searchHistory != null && searchHistory.size() > 0) {
                // 默认取第一条搜索记录
                fromCity = searchHistory.get(0).getFromStation();
                toCity = searchHistory.get(0).getToStation();
            } else {
                fromCity = "";
                toCity = "";
            }
        } else {
            // The ship pair is blanked first, so a missing or malformed record leaves both sides
            // empty.
            fromCityShip = "";
            toCityShip = "";

            ArrayList<String> history = SearchHistory.getInstance().getHistory();
            if (history.size() > 0) {
                // Takes the last record, the same one refreshHistoryList shows first; a record
                // splits on the hyphen, so A-B gives A and B, while A-B-C gives three parts and is
                // ignored.
                String record = history.get(history.size() - 1);
                String[] places = record.split("-");
                if (places.length == 2) {
                    fromCityShip = places[0];
                    toCityShip = places[1];
                }
            }
        }
    }

    /**
     * Called once from initData; it may move departDate forward one day depending on the tab.
     */
    private void adjustDepartDate() {
        if (PatchDispatcher.getPatch(700, 15) != null) {
            PatchDispatcher.getPatch(700, 15).dispatch(15, new Object[0], this);
            return;
        }
        if (tabLayout.getSelectedTabPosition() == 0) {
            try {
                // On the bus tab today's day string is parsed with the longer pattern, and
                // departDate gains one day when the current time is later than the parsed
                // calendar; any exception is swallowed by the empty catch, leaving departDate
                // unchanged.
                Calendar current = parseDate(formatNow("yyyy-MM-dd") + "", "yyyy-MM-dd HH:mm:ss");
                if (System.currentTimeMillis() > current.getTimeInMillis()) {
                    departDate.add(Calendar.DAY_OF_MONTH, 1);
                }
            } catch (Exception e) {
            }
        } else {
            // On any other tab the departure moves to the next day without a check.
            departDate.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Uses a new SimpleDateFormat on each call; parse exceptions are printed and not rethrown.
     */
    private Calendar parseDate(String strDate, String patternStr) {
        if (PatchDispatcher.getPatch(700, 16) != null) {
            return (Calendar) PatchDispatcher.getPatch(700, 16).dispatch(16, new Object[]{strDate, patternStr}, this);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(patternStr);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    /**
     * Formats the current time with the given pattern; an invalid pattern is printed and null is
     * returned.
     */
    private String formatNow(String formatStr) {
        if (PatchDispatcher.getPatch(700, 17) != null) {
            return (String) PatchDispatcher.getPatch(700, 17).dispatch(17, new Object[]{formatStr}, this);
        }
        String formatDate = null;
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(formatStr);
            formatDate = sdf.format(new GregorianCalendar().getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return formatDate;
    }

    /**
     * Rebuilds the history strip for the active tab and finishes by resizing the search button's
     * bottom margin.
     */
    private void refreshHistoryList() {
        if (PatchDispatcher.getPatch(700, 18) != null) {
            PatchDispatcher.getPatch(700, 18).dispatch(18, new Object[0], this);
            return;
        }
        if (tabLayout.getSelectedTabPosition() == 0) {
            // The bus list is re-read from the database on each call, so saves and deletions made
            // elsewhere show up here.
            searchHistory = TrainDBUtil.getInstance().getBusSearchHisList();
            BusViewFactory factory = new BusViewFactory(context);
            factory.setLineListener(historyListener);
            if (PubFun.isEmpty(searchHistory)) {
                searchHistScroll.setVisibility(View.GONE);
            } else {
                // Old chips are removed before new ones are added, so a rebuild does not duplicate
                // entries.
                historyLayout.removeAllViews();
                searchHistScroll.setVisibility(View.VISIBLE);
                for (OftenLineModel model : searchHistory) {
                    LinearLayout lineLayout = factory.createOftenLineView(model);
                    historyLayout.addView(lineLayout);
                }
            }
        } else {
            if (inflater == null) {
                return;
            }

            historyLayout.removeAllViews();
            ArrayList<String> history = SearchHistory.getInstance().getHistory();
            if (history != null && history.size() > 0) {
                // Walks the list from the end, so the most recently added record appears leftmost.
                for (int i = history.size() - 1; i >= 0; i--) {
                    View historyView = inflater.inflate(R.layout.bus_2_ship_search_history_item, historyLayout, false);
                    TextView fromCity = (TextView) historyView.findViewById(R.id.txtTrainFromStation);
                    TextView toCity = (TextView) historyView.findViewById(R.id.txtTrainToStation);

                    final String record = history.get(i);
                    final String[] places = record.split("-");
                    // Records that do not split into exactly two parts get no row at all.
                    if (places.length == 2) {
                        fromCity.setText(places[0]);
                        toCity.setText(places[1]);
                        historyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PatchDispatcher.getPatch(730, 1) != null) {
                                    PatchDispatcher.getPatch(730, 1).dispatch(1, new Object[]{view}, this);
                                    return;
                                }
                                // A tap loads the pair, re-adds it to history, updates the city
                                // view and then runs performClick on the search button, so
                                // onClick's checks and navigation handle the search.
                                fromCityShip = places[0];
                                toCityShip = places[1];
                                SearchHistory.getInstance().addHistory(places[0], places[1]);
                                refreshCityView();
                                searchButton.performClick();
                            }
                        });

                        historyView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                if (PatchDispatcher.getPatch(731, 1) != null) {
                                    return (boolean) PatchDispatcher.getPatch(731, 1).dispatch(1, new Object[]{view}, this);
                                }
                                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {

                                    @Override
                                    public void onSelect(boolean isOK) {
                                        if (PatchDispatcher.getPatch(732, 1) != null) {
                                            PatchDispatcher.getPatch(732, 1).dispatch(1, new Object[]{new Byte(isOK ? (byte) 1 : (byte) 0)}, this);
                                            return;
                                        }
                                        if (isOK) {
                                            // A confirmed long press removes the exact record
                                            // string and rebuilds the strip.
                                            SearchHistory.getInstance().removeHistory(record);
                                            refreshHistoryList();
                                        }
                                    }
                                }, "", "", "", "");

                                // Returning true consumes the long press, so the row's click
                                // listener does not also fire.
                                return true;
                            }
                        });
                        historyLayout.addView(historyView);
                    }
                }

                searchHistScroll.setVisibility(View.VISIBLE);
            } else {
                searchHistScroll.setVisibility(View.GONE);
            }
        }

        // Runs after either branch so the button spacing follows whether the active history is
        // empty.
        updateHistoryMargin();
    }

    /**
     * Sets the search button's bottom margin to 20dp when the active history is empty and half
     * that when it has entries; at a density of 2 that is 40px versus 20px. The cast requires the
     * button's parent to be a LinearLayout.
     */
    private void updateHistoryMargin() {
        if (PatchDispatcher.getPatch(700, 19) != null) {
            PatchDispatcher.getPatch(700, 19).dispatch(19, new Object[0], this);
            return;
        }
        int margin = PubFun.dip2px(getActivity(), 20.0F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchButton.getLayoutParams();

        if (tabLayout.getSelectedTabPosition() == 0) {
            if (PubFun.isEmpty(searchHistory)) {
                params.bottomMargin = margin;
            } else {
                params.bottomMargin = margin / 2;
            }
        } else {
            if (PubFun.isEmpty(SearchHistory.getInstance().getHistory())) {
                params.bottomMargin = margin;
            } else {
                params.bottomMargin = margin / 2;
            }
        }
        searchButton.setLayoutParams(params);
    }

    /**
     * Must run after bindViews, since every listener here attaches to a view bound there.
     */
    private void bindListeners() {
        if (PatchDispatcher.getPatch(700, 20) != null) {
            PatchDispatcher.getPatch(700, 20).dispatch(20, new Object[0], this);
            return;
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(702, 1) != null) {
                    PatchDispatcher.getPatch(702, 1).dispatch(1, new Object[]{tab}, this);
                    return;
                }
                // Position 1 shows the one-line container; onTabChanged then reloads the pair,
                // history and notice bar for the new tab.
                if (tabLayout.getSelectedTabPosition() == 1) {
                    addUmentEventWatch("zship_home_tab_ship");
                    twoLinesContainer.setVisibility(View.GONE);
                    oneLineContainer.setVisibility(View.VISIBLE);
                } else {
                    twoLinesContainer.setVisibility(View.VISIBLE);
                    oneLineContainer.setVisibility(View.GONE);
                }
                onTabChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(702, 2) != null) {
                    PatchDispatcher.getPatch(702, 2).dispatch(2, new Object[]{tab}, this);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (PatchDispatcher.getPatch(702, 3) != null) {
                    PatchDispatcher.getPatch(702, 3).dispatch(3, new Object[]{tab}, this);
                }
            }
        });

        // This replaces the listener that bindViews set to the fragment itself, because a view
        // keeps only its last click listener.
        noticeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(703, 1) != null) {
                    PatchDispatcher.getPatch(703, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (notice != null) {
                    String link = notice.getLink();
                    String content = notice.getContent();
                    String title = notice.getTitle();

                    // A non-empty link starting with http opens a web page, a non-empty link with
                    // any other start does nothing, and an empty link opens the notice screen with
                    // title and content.
                    if (!TextUtils.isEmpty(link)) {
                        if (link.startsWith("http")) {
                            WebDataModel webModel = new WebDataModel(title, link);
                            BusIntentHelper.openWebPageModel(context, webModel);
                        }
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                    }
                }
            }
        });

        citySelectView.setDepartListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(704, 1) != null) {
                    PatchDispatcher.getPatch(704, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("zship_home_from");

                // On the bus tab the CRN city list opens with location shown and in departure
                // mode; its choice comes back through the departure event registered in
                // onActivityCreated, and the native chooser is the fallback.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    forceSearch = false;
                    try {
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("showLocation", true);
                        searchJson.put("chooseFromCity", true);
                        String searchParams = searchJson.toString();
                        CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                    } catch (Exception e) {
                        BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForZXTY.this, null);
                    }
                    addUmentEventWatch("bus_home_fromcity");
                } else {
                    // On the ship tab the CRN ship city list opens, falling back to Bus.callData
                    // with request code 4122, which onActivityResult matches to fill the ship
                    // pair.
                    try {
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("date", "");
                        String searchParams = searchJson.toString();
                        CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                    } catch (Exception e) {
                        Bus.callData(context, "shipbushost/showShipCity", fromCityShip, toCityShip, 4122);
                    }
                }
            }
        });

        citySelectView.setArriverListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(705, 1) != null) {
                    PatchDispatcher.getPatch(705, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                addUmentEventWatch("zship_home_from");

                // On the bus tab the arrival picker opens in arrival mode with the current
                // departure city and no location.
                if (tabLayout.getSelectedTabPosition() == 0) {
                    if (TextUtils.isEmpty(fromCity)) {
                        BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
                    }

                    addUmentEventWatch("bus_home_tocity");
                    forceSearch = false;
                    try {
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("showLocation", false);
                        searchJson.put("fromCity", fromCity);
                        String searchParams = searchJson.toString();
                        CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                    } catch (Exception e) {
                        BusIntentHelper.openCityChooseFromFragment(HomeBusQueryFragmentForZXTY.this, fromCity);
                    }
                } else {
                    // On the ship tab the arrival picker opens the same ship city list as the
                    // departure picker.
                    if (TextUtils.isEmpty(fromCityShip)) {
                        BaseBusinessUtil.showWaringDialog(activity, "请先选择出发城市");
                    }

                    try {
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("date", "");
                        String searchParams = searchJson.toString();
                        CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=CityList&searchParams=" + URLEncoder.encode(searchParams, "UTF-8"));
                    } catch (Exception e) {
                        Bus.callData(context, "shipbushost/showShipCity", fromCityShip, toCityShip, 4122);
                    }
                }
            }
        });

        // Listens to the city exchange animation; only its end does work.
        citySelectView.setOnAnimationEndListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (PatchDispatcher.getPatch(706, 1) != null) {
                    PatchDispatcher.getPatch(706, 1).dispatch(1, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (PatchDispatcher.getPatch(706, 2) != null) {
                    PatchDispatcher.getPatch(706, 2).dispatch(2, new Object[]{animation}, this);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchDispatcher.getPatch(706, 3) != null) {
                    PatchDispatcher.getPatch(706, 3).dispatch(3, new Object[]{animation}, this);
                    return;
                }

                // Swaps first, then posts refreshCityView with a zero delay, so the view is reset
                // on a later pass of the message loop after this animation callback returns.
                swapCities();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(707, 1) != null) {
                            PatchDispatcher.getPatch(707, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        refreshCityView();
                    }
                }, 0);

                addUmentEventWatch("bus_home_exchange");

            }
        });

        // Called after all three city view listeners are set.
        citySelectView.buildListener();
    }

    /**
     * Swaps only the active tab's pair; the other tab's pair is untouched.
     */
    private void swapCities() {
        if (PatchDispatcher.getPatch(700, 21) != null) {
            PatchDispatcher.getPatch(700, 21).dispatch(21, new Object[0], this);
            return;
        }

        if (tabLayout.getSelectedTabPosition() == 0) {
            String temp = fromCity;
            fromCity = toCity;
            toCity = temp;
        } else {
            String temp = fromCityShip;
            fromCityShip = toCityShip;
            toCityShip = temp;
        }

        // 交换城市后，需要把出发站和强制搜索标签清除
        fromStation = null;
        forceSearch = false;
    }

    /**
     * Loads the punch entry text; it returns early when the views are not bound or the network is
     * down.
     */
    private void loadPunch() {
        if (PatchDispatcher.getPatch(700, 22) != null) {
            PatchDispatcher.getPatch(700, 22).dispatch(22, new Object[0], this);
            return;
        }
        if (punchContainer == null || punchTitleView == null || punchSubTitleView == null) {
            return;
        }

        if (!AppUtil.isNetworkAvailable(context)) {
            return;
        }

        punchApi.fetchPunchTitle(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                post((ApiReturnValue<PunchTitle>) o);
            }

            public void post(ApiReturnValue<PunchTitle> aValue) {
                if (PatchDispatcher.getPatch(708, 1) != null) {
                    PatchDispatcher.getPatch(708, 1).dispatch(1, new Object[]{aValue}, this);
                    return;
                }
                // Hidden first, so a failed or incomplete response leaves the entry hidden.
                punchContainer.setVisibility(View.GONE);
                if (aValue != null && aValue.isOk() && aValue.getReturnValue() != null) {
                    punchTitle = aValue.getReturnValue();
                    if (punchContainer == null || punchTitleView == null || punchSubTitleView == null) {
                        return;
                    }
                    // The entry is shown only when both title and subtitle are non-empty.
                    if (StringUtil.strIsNotEmpty(punchTitle.title) &&
                            StringUtil.strIsNotEmpty(punchTitle.sub_title)) {
                        punchContainer.setVisibility(View.VISIBLE);
                        // Html.fromHtml removes markup before trimming, so a title of <b>Daily</b>
                        // with a trailing space is shown as Daily.
                        String title = Html.fromHtml(punchTitle.title).toString();
                        punchTitleView.setText(title.trim());
                        String subTitle = Html.fromHtml(punchTitle.sub_title).toString();
                        punchSubTitleView.setText(subTitle.trim());
                    }
                }
            }
        });


    }

    /**
     * Flags of 1 or 0 sent to BusQueryBuilder and the native fallbacks; city picker events and
     * results set them, and swapCities leaves them unchanged.
     */
    private int fromForceSearch;
    private int toForceSearch;

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(700, 23) != null) {
            PatchDispatcher.getPatch(700, 23).dispatch(23, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // Search first checks that both cities of the active tab are set, and shows a toast and
        // stops on the first missing one.
        if (id == R.id.btnSearch) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                if (StringUtil.strIsEmpty(fromCity)) {
                    showToast("请选择出发城市");
                    return;
                }

                if (StringUtil.strIsEmpty(toCity)) {
                    showToast("请选择到达城市");
                    return;
                }
            } else {
                if (StringUtil.strIsEmpty(fromCityShip)) {
                    showToast("请选择出发城市");
                    return;
                }

                if (StringUtil.strIsEmpty(toCityShip)) {
                    showToast("请选择到达城市");
                    return;
                }
            }

            // History is saved before navigating, so it records the search even when the page open
            // falls back.
            saveSearchHistory();

            if (tabLayout.getSelectedTabPosition() == 0) {
                addUmentEventWatch("bus_home_search");
                // The bus query, unlike the history tap, includes the departure station.
                JSONObject busQueryObj = BusQueryBuilder.buildBusQuery(fromCity, toCity, fromStation,
                        DateUtil.formatDate(departDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");
                try {
                    CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(busQueryObj.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    // The native fallback also receives the boolean forceSearch alongside the two
                    // integer flags.
                    BusIntentHelper.openBusSelectForced(getActivity(), fromForceSearch, toForceSearch, fromCity, toCity, fromStation, departDate, false, false, forceSearch);
                }
            } else {
                addUmentEventWatch("zship_home_query");

                JSONObject busQueryObj = BusQueryBuilder.buildBusQuery(fromCityShip, toCityShip, "",
                        DateUtil.formatDate(departDate, "yyyy-MM-dd"), fromForceSearch, toForceSearch, "zx_bus_home");
                try {
                    CRNUtil.openCRNPage(getActivity(), "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=ShipList&searchParams=" + URLEncoder.encode(busQueryObj.toString(), "UTF-8"), null);
                } catch (Exception e) {
                    // The ship fallback passes the formatted departure date to the native ship
                    // list route.
                    String date = DateUtil.formatDate(departDate, "yyyy-MM-dd");
                    Bus.callData(context, "shipbushost/showShipList", fromCityShip, toCityShip, date);
                }
            }

            // Rebuilds the strip so the pair just saved appears at once.
            refreshHistoryList();
        } else if (R.id.laySingleDate == id) {
            // Keeps only the low 16 bits of the view id, because fragment request codes must fit
            // in 16 bits; onActivityResult applies the same mask so the codes match.
            openDatePicker(R.id.laySingleDate & 0x0000FFFF);

            if (tabLayout.getSelectedTabPosition() == 0) {
                addUmentEventWatch("bus_home_time");
            } else {
                addUmentEventWatch("zship_home_date");
            }
        } else if (R.id.layReturnDate == id) {
            openDatePicker(R.id.layReturnDate & 0x0000FFFF);

            if (tabLayout.getSelectedTabPosition() == 0) {
                addUmentEventWatch("bus_home_time");
            } else {
                addUmentEventWatch("zship_home_date");
            }
        } else if (id == R.id.lay_del_return_date) {
            // Hides the return date display only; returnDate itself keeps its value.
            returnDateShowLayout.setVisibility(View.GONE);
        } else if (R.id.clearHisTv == id) {
            // Clearing acts on the active tab's store only, then rebuilds the strip.
            if (tabLayout.getSelectedTabPosition() == 0) {
                // 删除搜索记录
                TrainDBUtil.getInstance().deleteAllBusSearchHis();
            } else {
                SearchHistory.getInstance().clearHistory();
            }

            refreshHistoryList();

        } else if (R.id.tvTabTrain == id) {
            addUmentEventWatch("train");
            // In the bus app the train query opens as a local activity; otherwise Bus.callData
            // routes to the train home.
            if (AppUtil.isBusApp()) {
                startActivity(new Intent(getActivity(), BusTrainQueryActivity.class));
            } else {
                Bus.callData(context, "mainbushost/showTrainHome");
            }
        } else if (R.id.tvTabScene == id) {
            // The scene, ship and bus tabs each open a web page whose address UrlConfig.buildUrl
            // builds from a base and a key.
            addUmentEventWatch("trip_express");
            // 跳转至用车列表
            WebDataModel webModel = new WebDataModel("", UrlConfig.buildUrl("http://m.ctrip.com/webapp/yueche?goback=close&utmSource=", "key_jingqu"));
            BusIntentHelper.openWebPageModel(context, webModel);
        } else if (R.id.tvTabShip == id) {
            addUmentEventWatch("boat");

            // 跳转至H5邮轮列表
            WebDataModel webModel = new WebDataModel("", UrlConfig.buildUrl("http://m.ctrip.com/webapp/ship?goback=close&autoawaken=close&popup=close&utmSource=", "key_ship"));
            BusIntentHelper.openWebPageModel(context, webModel);
        } else if (R.id.tvTabBus == id) {
            addUmentEventWatch("airbus");
            WebDataModel webModel = new WebDataModel("", UrlConfig.buildUrl("http://m.ctrip.com/webapp/airportbus?goback=close&utmSource=", "key_bashi"));
            BusIntentHelper.openWebPageModel(context, webModel);
        } else if (R.id.punch_container == id) {
            // The mileage page needs a logged-in user; without one the login screen opens instead.
            if (LoginManager.safeGetUserModel() == null) {
                BaseActivityHelper.switchToLoginTyActivity(context);
            } else {
                CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=Mileage", null);
            }
        } else if (R.id.order_back_tv == id) {
            onOrderBackClick();
        } else if (R.id.order_detail_tv == id) {
            onOrderDetailClick();
        }
    }

    /**
     * Saves the active tab's current pair without checking it; callers either check first, as
     * onClick does, or pass pairs that came from history.
     */
    private void saveSearchHistory() {
        if (PatchDispatcher.getPatch(700, 24) != null) {
            PatchDispatcher.getPatch(700, 24).dispatch(24, new Object[0], this);
            return;
        }
        if (tabLayout.getSelectedTabPosition() == 0) {
            OftenLineModel model = new OftenLineModel();
            model.setFromStation(fromCity);
            model.setToStation(toCity);
            TrainDBUtil.getInstance().updateBusSearchHis(model);
        } else {
            SearchHistory.getInstance().addHistory(fromCityShip, toCityShip);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(700, 25) != null) {
            PatchDispatcher.getPatch(700, 25).dispatch(25, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (BusIntentHelper.REQUEST_CITY_CHOOSE == requestCode) {// 从选择城市回来，把选择的城市保存下来，置位已选择
                Bundle bundle = data.getExtras();
                boolean isChooseFrom = bundle.getBoolean("isChooseFromCity");
                String from = bundle.getString("fromCity");
                String to = bundle.getString("toCity");
                String fromStation = bundle.getString("fromStation");
                // forceSearch changes only when the key is present, so without it the previous
                // value decides the flag below.
                if (bundle.containsKey("forceSearch")) {
                    forceSearch = bundle.getBoolean("forceSearch");
                }

                if (StringUtil.strIsNotEmpty(from)) {
                    fromCity = from;
                }

                // A departure pick also stores the station, even when it is null, which clears an
                // older station.
                if (isChooseFrom) {
                    this.fromStation = fromStation;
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

                if (StringUtil.strIsNotEmpty(to)) {
                    toCity = to;
                }

                refreshCityView();
            } else if (4122 == requestCode) {
                Bundle bundle = data.getExtras();
                if (StringUtil.strIsNotEmpty(bundle.getString("fromCity"))) {
                    fromCityShip = bundle.getString("fromCity");
                }

                if (StringUtil.strIsNotEmpty(bundle.getString("toCity"))) {
                    toCityShip = bundle.getString("toCity");
                }
                refreshCityView();
            } else if ((R.id.laySingleDate & 0x0000FFFF) == requestCode) {
                // The new departure can push the return date: if departure is day D and the return
                // was D or earlier, the return becomes D plus 2.
                departDate = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                if (departDate.getTimeInMillis() >= returnDate.getTimeInMillis()) {
                    returnDate.setTimeInMillis(departDate.getTimeInMillis());
                    returnDate.add(Calendar.DAY_OF_MONTH, 2);
                }
                refreshDateView();
            } else if ((R.id.layReturnDate & 0x0000FFFF) == requestCode) {
                // A picked return date is stored as given, without a check against the departure.
                returnDate = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                refreshDateView();
            }
        }
    }

    /**
     * Both pickers open on departDate. The bus picker is started from this fragment so its result
     * returns to onActivityResult; the ship picker goes through Bus.callData with both ship cities
     * and the request code.
     */
    private void openDatePicker(int requestCode) {
        if (PatchDispatcher.getPatch(700, 26) != null) {
            PatchDispatcher.getPatch(700, 26).dispatch(26, new Object[]{requestCode}, this);
            return;
        }
        String date = DateUtil.formatDate(departDate, "yyyy-MM-dd");
        if (tabLayout.getSelectedTabPosition() == 0) {
            BaseActivityHelper.SwitchDatePickActivity(this, date, 1, requestCode);
        } else {
            Bus.callData(context, "shipbushost/showShipDatePicker", date, "",
                    fromCityShip, toCityShip, requestCode);
        }
    }

    /**
     * Null checks let event callbacks run this before the views are bound. On the bus tab a city X
     * with station Y is shown as X Y, and a city with no station is shown alone.
     */
    private void refreshCityView() {
        if (PatchDispatcher.getPatch(700, 27) != null) {
            PatchDispatcher.getPatch(700, 27).dispatch(27, new Object[0], this);
            return;
        }
        if (tabLayout != null && citySelectView != null) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                citySelectView.resetView(fromCity + (StringUtil.emptyOrNull(fromStation) ? "" : " " + fromStation), toCity);
            } else {
                citySelectView.resetView(fromCityShip, toCityShip);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(700, 28) != null) {
            PatchDispatcher.getPatch(700, 28).dispatch(28, new Object[0], this);
            return;
        }
        super.onResume();

        if (AppUtil.isBusApp()) {
            if (!firstShow) {
                loadActivities();
            }

            if (firstShow) {
                firstShow = false;
            }

            refreshNotice();
        }
        refreshDateView();
        loadOrder();

        addUmentEventWatch("");
    }

    private String activitiesFileName = "";

    /**
     * Fetches the promotion popup at most once per calendar day by keeping a timestamp file under
     * Config.FILE_PATH.
     */
    private void loadActivities() {
        if (PatchDispatcher.getPatch(700, 29) != null) {
            PatchDispatcher.getPatch(700, 29).dispatch(29, new Object[0], this);
            return;
        }

        if (!AppUtil.isNetworkAvailable(context)) {
            return;
        }

        // 每天只加载一次
        try {
            // A missing file or a value that does not parse as a long falls into the empty catch
            // and the fetch goes ahead; a timestamp from today ends the call, so tomorrow's first
            // call fetches again.
            String localTime = AppFileUtil.readFile(Config.FILE_PATH + File.separator + activitiesFileName);
            if (!StringUtil.strIsEmpty(localTime) && DateUtils.isToday(Long.parseLong(localTime))) {
                return;
            }
        } catch (Exception e) {
        }

        activityApi.getActivities(new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                post((ApiReturnValue<BusActivitiesModel>) o);
            }

            public void post(ApiReturnValue<BusActivitiesModel> aValue) {
                if (PatchDispatcher.getPatch(709, 1) != null) {
                    PatchDispatcher.getPatch(709, 1).dispatch(1, new Object[]{aValue}, this);
                    return;
                }
                // The timestamp is written before the result is checked, so a failed fetch also
                // counts as today's load.
                AppFileUtil.saveFile((System.currentTimeMillis() + "").getBytes(), Config.FILE_PATH, activitiesFileName);

                if (aValue != null && aValue.isOk() && aValue.getReturnValue() != null) {
                    BusActivitiesModel activitiesModel = aValue.getReturnValue();

                    showActivityPopup(activitiesModel);
                }
            }
        });
    }

    /**
     * Fills the popup with a new content view and lets BusViewFactory bind the model and the close
     * and click actions; any exception is swallowed so a broken popup leaves the page as it was.
     */
    private void showActivityPopup(BusActivitiesModel activitiesModel) {
        if (PatchDispatcher.getPatch(700, 30) != null) {
            PatchDispatcher.getPatch(700, 30).dispatch(30, new Object[]{activitiesModel}, this);
            return;
        }
        addUmentEventWatch("home_activitycpm");

        try {
            activityView = LayoutInflater.from(context).inflate(R.layout.dialog_activies, null);
            activityPopup.setContentView(activityView);
            activityPopup.setPopupVisiableListener(new UIMiddlePopupView.IPopupMiddleVisiableListener() {
                @Override
                public void showState(boolean visiable) {
                    if (PatchDispatcher.getPatch(710, 1) != null) {
                        PatchDispatcher.getPatch(710, 1).dispatch(1, new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this);
                    }
                }
            });
            BusViewFactory factory = new BusViewFactory(context);
            factory.showActivityAlert(activitiesModel, activityView, activityPopup, new BusViewFactory.ActivityAlertListener() {
                @Override
                public void onActivityClick(BusActivitiesModel activitiesModel) {
                    if (PatchDispatcher.getPatch(711, 1) != null) {
                        PatchDispatcher.getPatch(711, 1).dispatch(1, new Object[]{activitiesModel}, this);
                        return;
                    }
                    addUmentEventWatch("home_activitycpm_click");
                    // The popup is hidden before leaving the page.
                    if (activityPopup != null && activityPopup.isShow()) {
                        activityPopup.hiden();
                    }

                    // Only a non-empty target opens a page, with share info built from the same
                    // title, name and address.
                    if (!StringUtil.strIsEmpty(activitiesModel.getiGoUrl())) {
                        WebDataModel webDataModel = new WebDataModel(activitiesModel.getTitle(), activitiesModel.getiGoUrl());
                        ShareInfoModel shareInfoModel = new ShareInfoModel();
                        shareInfoModel.setCanShare(1);
                        shareInfoModel.setContent(activitiesModel.getName());
                        shareInfoModel.setShareUrl(activitiesModel.getiGoUrl());
                        shareInfoModel.setTitle(activitiesModel.getTitle());
                        webDataModel.setShareInfo(shareInfoModel);
                        BusIntentHelper.openWebPage(context, webDataModel, 3);
                    }
                }

                @Override
                public void onClose() {
                    if (PatchDispatcher.getPatch(711, 2) != null) {
                        PatchDispatcher.getPatch(711, 2).dispatch(2, new Object[0], this);
                        return;
                    }
                    addUmentEventWatch("home_activitycpm_close");
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Opens a return trip search: the date is the ticket date plus getTicketToDays plus one day,
     * so day D with one travel day gives D plus 2; an unparsable ticket date uses today instead.
     */
    private void onOrderBackClick() {
        if (PatchDispatcher.getPatch(700, 31) != null) {
            PatchDispatcher.getPatch(700, 31).dispatch(31, new Object[0], this);
            return;
        }
        if (currentOrder != null) {
            Calendar calendar = DateUtil.getCalendarByDateStrEx(currentOrder.getTicketDate());
            if (calendar != null) {
                calendar.add(Calendar.DAY_OF_MONTH, currentOrder.getTicketToDays());
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } else { // 如果为空，取当前时间
                calendar = DateUtil.getCurrentCalendar();
            }

            String date = DateUtil.formatDate(calendar, "yyyy-MM-dd");
            // The cities are reversed for the return leg and both force flags are 0.
            JSONObject busQueryObj = BusQueryBuilder.buildBusQuery(currentOrder.getToCityName(), currentOrder.getFromCityName(), "", date, 0, 0, "zx_bus_home_buy_return");
            try {
                // Any exception from encoding or opening falls back to the native return search
                // with the same swapped cities and date.
                CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=BusList&searchParams=" + URLEncoder.encode(busQueryObj.toString(), "UTF-8"), null);
            } catch (Exception e) {
                BusIntentHelper.openBusSelectReturn(hostActivity, 0, 0, currentOrder.getToCityName(), currentOrder.getFromCityName(), calendar, true);
            }
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    /**
     * Opens the CRN order detail page for the current order; nothing happens when there is no
     * order.
     */
    private void onOrderDetailClick() {
        if (PatchDispatcher.getPatch(700, 32) != null) {
            PatchDispatcher.getPatch(700, 32).dispatch(32, new Object[0], this);
            return;
        }

        if (currentOrder != null) {
            CRNUtil.openCRNPage(getActivity(),
                    "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber(), null);
            addUmentEventWatch("bus_home_order_card_clicked");
        }
    }

    /**
     * Rebuilds the order card from currentOrder and weather, then starts or stops the countdown
     * according to getCanPay.
     */
    private void refreshOrderCard() {
        if (PatchDispatcher.getPatch(700, 33) != null) {
            PatchDispatcher.getPatch(700, 33).dispatch(33, new Object[0], this);
            return;
        }

        // Network callbacks may arrive after the fragment is detached, when getActivity returns
        // null, so nothing is touched then.
        if (this.getActivity() == null) {
            return;
        }

        // A null order hides the card; loadOrder stops the countdown before clearing the order.
        if (currentOrder == null) {
            orderCardContainer.setVisibility(View.GONE);
        } else {
            orderCardContainer.setVisibility(View.VISIBLE);
            addUmentEventWatch("bus_home_order_card_show");

            orderTypeView.setText("");

            if (StringUtil.strIsNotEmpty(currentOrder.getOrderState())) {
                orderStateView.setText(currentOrder.getOrderState());
            } else {
                orderStateView.setText("");
            }

            // The route line needs both station names; otherwise a fixed unknown-route text is
            // shown.
            if (StringUtil.strIsNotEmpty(currentOrder.getFromStationName()) && StringUtil.strIsNotEmpty(currentOrder.getToStationName())) {
                fromToView.setText(currentOrder.getFromStationName() + " - " + currentOrder.getToStationName());
            } else {
                fromToView.setText("出发-到达信息未知");
            }

            if (StringUtil.strIsNotEmpty(currentOrder.getTotalFee())) {
                priceView.setText(currentOrder.getTotalFee());
            } else {
                priceView.setText("---");
            }

            String date = DateUtil.formatDate(currentOrder.getTicketDate(), "");
            String week = DateUtil.getShowWeek(currentOrder.getTicketDate(), "yyyy-MM-dd");
            // Date, departure time and weekday are joined with single spaces.
            String time = date + " " + currentOrder.getTicketFromTime() + " " + week + "";
            fromDateView.setText(time);
            // INVISIBLE keeps the line's space so the layout does not jump when the first tick
            // shows it.
            countdownView.setVisibility(View.INVISIBLE);

            if (StringUtil.strIsNotEmpty(weather)) {
                weatherView.setText(weather);
                weatherView.setVisibility(View.VISIBLE);
            } else {
                weatherView.setVisibility(View.GONE);
            }

            if (!"".equals(currentOrder.getOrderState())
                    && !"".equals(currentOrder.getOrderState())
                    && !"".equals(currentOrder.getOrderState())) {
                orderBackView.setVisibility(View.VISIBLE);
            } else {
                orderBackView.setVisibility(View.GONE);
            }

            // isTabRightVisiable decides whether the right-hand button is shown, and isOfficialBtn
            // picks its style; each branch below sets both.
            boolean isTabRightVisiable;
            boolean isOfficialBtn;

            // Hidden before the branches so only the branches' outcome decides.
            orderRightView.setVisibility(View.GONE);

            String orderState = currentOrder.getOrderState();
            // The order-state branches are tested before urgeState, so the urge status matters
            // only when none of them match.
            if ("".equals(orderState)) {
                orderRightView.setText("");
                orderRightView.setVisibility(View.VISIBLE);
                // This button opens the order detail page with showPay=true for the order held at
                // click time.
                orderRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(712, 1) != null) {
                            PatchDispatcher.getPatch(712, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        CRNUtil.openCRNPage(getActivity(),
                                "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderDetail&orderNumber=" + currentOrder.getOrderNumber() + "&showPay=true", null);
                        addUmentEventWatch("bus_home_order_card_clicked");
                    }
                });

                isTabRightVisiable = true;
                isOfficialBtn = true;
            } else if (!"".equals(orderState) && !"".equals(orderState)) {
                if ("".equals(orderState)) {
                    orderRightView.setText("");
                    orderRightView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(715, 1) != null) {
                                PatchDispatcher.getPatch(715, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            showOrderDialog(currentOrder);
                            addUmentEventWatch("bus_home_order_card_clicked");
                        }
                    });
                    isOfficialBtn = true;
                    isTabRightVisiable = true;
                } else {
                    isOfficialBtn = true;
                    isTabRightVisiable = false;
                }
            } else if (urgeState.get() == 0) {// 初始状态
                orderRightView.setText("");
                orderRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(714, 1) != null) {
                            PatchDispatcher.getPatch(714, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        requestUrge();
                        addUmentEventWatch("bus_home_order_card_clicked");
                    }
                });
                isTabRightVisiable = true;
                isOfficialBtn = true;
            } else if (urgeState.get() == 1) {
                orderRightView.setText("");
                isTabRightVisiable = true;
                isOfficialBtn = false;
            } else {
                isTabRightVisiable = false;
                isOfficialBtn = true;
            }

            if (isTabRightVisiable) {
                orderRightView.setVisibility(View.VISIBLE);
            } else {
                orderRightView.setVisibility(View.GONE);
            }

            // The normal style uses a 2-pixel stroke and fill in themeColor with normal weight;
            // the other style uses fixed colours and bold text.
            if (isOfficialBtn) {
                UiUtil.setGradientStroke(orderRightView, 2, themeColor);

                UiUtil.setGradientColor(orderRightView, themeColor);
                orderRightView.setTextColor(Color.parseColor(""));
                orderRightView.setTypeface(orderRightView.getTypeface(), Typeface.NORMAL);
            } else {
                UiUtil.setGradientStroke(orderRightView, 2, Color.parseColor(""));

                UiUtil.setGradientColor(orderRightView, Color.parseColor(""));
                orderRightView.setTextColor(Color.parseColor(""));
                orderRightView.setTypeface(orderRightView.getTypeface(), Typeface.BOLD);
            }

            // Only an order with getCanPay equal to 1 runs the payment countdown.
            if (currentOrder.getCanPay() == 1) {
                // 开启订单到期倒计时
                startCountdown();
            } else {
                // 关闭订单到期倒计时
                stopCountdown();
            }
        }
    }

    /**
     * Schedules a tick 200ms from now and then every 1000ms. The tick runs on the timer thread, so
     * it only sends message 3 and the handler updates the views.
     */
    private void startCountdown() {
        if (PatchDispatcher.getPatch(700, 34) != null) {
            PatchDispatcher.getPatch(700, 34).dispatch(34, new Object[0], this);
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
                    if (PatchDispatcher.getPatch(716, 1) != null) {
                        PatchDispatcher.getPatch(716, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    if (countdownHandler != null) {
                        countdownHandler.sendEmptyMessage(3);
                    }
                }
            }, 200, 1000);
        }
    }

    /**
     * Cancels and drops the timer so that the next startCountdown creates a new one; with no timer
     * it does nothing.
     */
    private void stopCountdown() {
        if (PatchDispatcher.getPatch(700, 35) != null) {
            PatchDispatcher.getPatch(700, 35).dispatch(35, new Object[0], this);
            return;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Fetches the home order for a logged-in user; the card is then refreshed either here on
     * failure or through loadUrgeTicket on success.
     */
    private void loadOrder() {
        if (PatchDispatcher.getPatch(700, 36) != null) {
            PatchDispatcher.getPatch(700, 36).dispatch(36, new Object[0], this);
            return;
        }

        if (LoginManager.safeGetUserModel() != null) {
            ensureOrderApi();
            orderApi.fetchHomeBusOrder(new BaseApiImpl.IPostListener() {
                @Override
                public void post(Object o) {
                    post((ApiReturnValue<HomeBusOrder>) o);
                }

                public void post(ApiReturnValue<HomeBusOrder> aValue) {
                    if (PatchDispatcher.getPatch(717, 1) != null) {
                        PatchDispatcher.getPatch(717, 1).dispatch(1, new Object[]{aValue}, this);
                        return;
                    }
                    // Success needs a response, an ok status, a value and an order inside it.
                    if (aValue != null && aValue.isOk() && aValue.getReturnValue() != null && aValue.getReturnValue().order != null) {
                        HomeBusOrder homeBusOrder = aValue.getReturnValue();
                        if (homeBusOrder != null) {
                            currentOrder = homeBusOrder.order;
                            weather = homeBusOrder.weather;
                            // The card refresh is left to loadUrgeTicket, which may query the urge
                            // status first.
                            loadUrgeTicket();
                        }
                    } else {
                        // Failure, like a logged-out user, stops the countdown, clears the order
                        // and hides the card.
                        stopCountdown();
                        currentOrder = null;
                        refreshOrderCard();
                    }
                }
            });
        } else {
            stopCountdown();
            currentOrder = null;
            refreshOrderCard();
        }
    }

    /**
     * Creates OrderApi on first use; loadOrder calls this before each fetch.
     */
    private void ensureOrderApi() {
        if (PatchDispatcher.getPatch(700, 37) != null) {
            PatchDispatcher.getPatch(700, 37).dispatch(37, new Object[0], this);
            return;
        }
        if (orderApi == null) {
            orderApi = new OrderApi();
        }
    }

    /**
     * couponApi is created at field init, and this recreates it only if it has become null.
     */
    private void ensureCouponApi() {
        if (PatchDispatcher.getPatch(700, 38) != null) {
            PatchDispatcher.getPatch(700, 38).dispatch(38, new Object[0], this);
            return;
        }
        if (couponApi == null) {
            couponApi = new CouponApi();
        }
    }

    /**
     * Same lazy guard for urgeApi, used by both urge requests.
     */
    private void ensureUrgeApi() {
        if (PatchDispatcher.getPatch(700, 39) != null) {
            PatchDispatcher.getPatch(700, 39).dispatch(39, new Object[0], this);
            return;
        }
        if (urgeApi == null) {
            urgeApi = new BusHomeApi();
        }
    }

    /**
     * Returns without refreshing the card when there is no order or its state is empty.
     */
    private void loadUrgeTicket() {
        if (PatchDispatcher.getPatch(700, 40) != null) {
            PatchDispatcher.getPatch(700, 40).dispatch(40, new Object[0], this);
            return;
        }

        if (currentOrder == null || StringUtil.strIsEmpty(currentOrder.getOrderState())) {
            return;
        }

        // Some order states refresh the card at once; the rest first ask for the urge status using
        // the order's number, process state and booking times.
        if (!currentOrder.getOrderState().equals("")
                && !currentOrder.getOrderState().equals("")) {
            refreshOrderCard();
        } else {
            ensureUrgeApi();
            urgeApi.getUrgeTicket(currentOrder.getOrderNumber(),
                    currentOrder.processState,
                    currentOrder.payDttm,
                    currentOrder.lockDttm,
                    currentOrder.endBookingDttm,
                    currentOrder.openBooking,
                    currentOrder.bookingWebsite,
                    new BaseApiImpl.IPostListener() {
                        @Override
                        public void post(Object o) {
                            post((ApiReturnValue<UrgeTicket>) o);
                        }

                        public void post(ApiReturnValue<UrgeTicket> aValue) {
                            if (PatchDispatcher.getPatch(718, 1) != null) {
                                PatchDispatcher.getPatch(718, 1).dispatch(1, new Object[]{aValue}, this);
                                return;
                            }
                            if (aValue != null && aValue.isOk() && aValue.getReturnValue() != null) {
                                UrgeTicket tire = aValue.getReturnValue();
                                // A tryNumber of 0 sets state 0 and any other non-empty value sets
                                // 1; an empty value leaves the state unchanged, and a failed or
                                // empty response sets 2.
                                if (StringUtil.strIsNotEmpty(tire.tryNumber)) {
                                    if (tire.tryNumber.compareTo("0") == 0) {
                                        urgeState.set(0);
                                    } else {
                                        urgeState.set(1);
                                    }
                                }
                            } else {
                                urgeState.set(2);
                            }

                            refreshOrderCard();
                        }
                    });
        }

    }

    /**
     * Sends the urge request for currentOrder, which is reachable only from the card button bound
     * while an order is shown.
     */
    private void requestUrge() {
        if (PatchDispatcher.getPatch(700, 41) != null) {
            PatchDispatcher.getPatch(700, 41).dispatch(41, new Object[0], this);
            return;
        }

        ensureUrgeApi();
        urgeApi.getTicketString(currentOrder.getOrderNumber(), currentOrder.processState, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object o) {
                post((ApiReturnValue<String>) o);
            }

            public void post(ApiReturnValue<String> aValue) {
                if (PatchDispatcher.getPatch(719, 1) != null) {
                    PatchDispatcher.getPatch(719, 1).dispatch(1, new Object[]{aValue}, this);
                    return;
                }
                if (aValue != null && aValue.isOk()) {
                    if (StringUtil.strIsNotEmpty(aValue.getReturnValue())) {
                        showToast(aValue.getReturnValue());
                    }
                }
                // The order is reloaded whether or not the request succeeded, which also
                // re-queries the urge status so the button follows it.
                loadOrder();
            }
        });
    }

    /**
     * Shows the ticket dialog for the given order; action 2 opens station navigation and action 3
     * opens the multi-code page.
     */
    private void showOrderDialog(final BusOrderDetailModel order) {
        if (PatchDispatcher.getPatch(700, 42) != null) {
            PatchDispatcher.getPatch(700, 42).dispatch(42, new Object[]{order}, this);
            return;
        }

        TicketInfoDialog.TicketDialogBuilder dialogBuilder = new TicketInfoDialog.TicketDialogBuilder(getContext(), order, new TicketInfoDialog.TicketActionListener() {
            @Override
            public void onAction(int actionId) {
                if (PatchDispatcher.getPatch(720, 1) != null) {
                    PatchDispatcher.getPatch(720, 1).dispatch(1, new Object[]{actionId}, this);
                    return;
                }
                if (actionId == 2) {
                    showStationInfo(order);
                } else if (actionId == 3) {
                    // currentOrder is serialised to JSON and URL-encoded into the page address;
                    // any exception falls back to the native code screen.
                    String orderPrint = JsonTools.getJsonString(currentOrder);
                    try {
                        CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=MultiCodePage&order=" + URLEncoder.encode(orderPrint, "utf-8"), null);
                    } catch (Exception e) {
                        BusIntentHelper.openHome2Code(hostActivity, currentOrder);
                    }
                }
            }
        });

        dialogBuilder.buildDialog().show();
    }

    /**
     * Builds a one-item BusModel list from the order's stations, cities and coordinates and opens
     * map navigation; phone and address are added only when station info exists.
     */
    private void showStationInfo(BusOrderDetailModel order) {
        if (PatchDispatcher.getPatch(700, 43) != null) {
            PatchDispatcher.getPatch(700, 43).dispatch(43, new Object[]{order}, this);
            return;
        }
        if (order != null) {
            ArrayList<BusModel> list = new ArrayList<>();
            BusModel model = new BusModel();
            model.setFromStationName(order.getFromStationName());
            model.setToStationName(order.getToStationName());
            model.setFromCityName(order.getFromCityName());
            model.setToCityName(order.getToCityName());
            model.setCoordinateX(order.getCoordinateX());
            model.setCoordinateY(order.getCoordinateY());

            if (order.getStationInfo() != null) {
                model.setFromStationPhoneNumber(order.getStationInfo().getTel());
                model.setFromStationAddress(order.getStationInfo().getAddress());
            }
            list.add(model);

            BusIntentHelper.openMapWithNavigation(hostActivity, list, true);
        }
    }

    /**
     * Reloads the pair, city view, history strip and notice bar for the new tab; the dates are not
     * adjusted again.
     */
    private void onTabChanged() {
        if (PatchDispatcher.getPatch(700, 44) != null) {
            PatchDispatcher.getPatch(700, 44).dispatch(44, new Object[0], this);
            return;
        }
        loadSearchTab();
        refreshCityView();
        refreshHistoryList();
        refreshNoticeBar();
    }

    /**
     * The notice bar is hidden first and shown only on the bus tab with a notice loaded.
     */
    private void refreshNoticeBar() {
        if (PatchDispatcher.getPatch(700, 45) != null) {
            PatchDispatcher.getPatch(700, 45).dispatch(45, new Object[0], this);
            return;
        }
        if (noticeLayout == null || noticeTextView == null) {
            return;
        }

        noticeLayout.setVisibility(View.GONE);
        if (tabLayout.getSelectedTabPosition() == 0 && notice != null) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeTextView.setText(notice.getTitle());
        }
    }

    /**
     * Returns before the views are bound; Calendar.MONTH is zero-based, hence the plus one.
     */
    private void refreshDateView() {
        if (PatchDispatcher.getPatch(700, 46) != null) {
            PatchDispatcher.getPatch(700, 46).dispatch(46, new Object[0], this);
            return;
        }
        if (singleDateView == null) {
            return;
        }
        singleDateView.setText((departDate.get(Calendar.MONTH) + 1) + "" + departDate.get(Calendar.DAY_OF_MONTH) + "");
        returnDateView.setText((returnDate.get(Calendar.MONTH) + 1) + "" + returnDate.get(Calendar.DAY_OF_MONTH) + "");
    }

    /**
     * Finds every view and registers this fragment as click listener on the ones onClick handles;
     * it must run before anything that reads these fields.
     */
    private void bindViews(View rootView) {
        if (PatchDispatcher.getPatch(700, 47) != null) {
            PatchDispatcher.getPatch(700, 47).dispatch(47, new Object[]{rootView}, this);
            return;
        }

        couponLayout = (RelativeLayout) rootView.findViewById(R.id.rlayCoupon);
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(721, 1) != null) {
                    PatchDispatcher.getPatch(721, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // A tap on the coupon banner opens the coupon list.
                BusIntentHelper.openCouponListFromContext(context);
            }
        });
        couponDescView = (TextView) rootView.findViewById(R.id.txtCouponDesc);
        tabLayout = (TabLayout) rootView.findViewById(R.id.layTab);

        // Posted so the indicator width is set after the tab layout has been attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(722, 1) != null) {
                    PatchDispatcher.getPatch(722, 1).dispatch(1, new Object[0], this);
                    return;
                }
                new TabLayoutWidthUtil().setIndicator(tabLayout, 60, 60);
            }
        });

        citySelectView = (TrainCitySelectTitleView) rootView.findViewById(R.id.layCitySelect);
        // The city description line is hidden and the exchange button gets this screen's icon.
        citySelectView.setCityDescVisiable(View.GONE);
        citySelectView.changeExchangeBtn(R.drawable.icon_city_change);

        singleDateLayout = (LinearLayout) rootView.findViewById(R.id.laySingleDate);
        returnDateLayout = (LinearLayout) rootView.findViewById(R.id.layReturnDate);
        returnDateShowLayout = (LinearLayout) rootView.findViewById(R.id.layReturnDateShow);

        singleDateView = (TextView) rootView.findViewById(R.id.txtSingleFromDate);
        returnDateView = (TextView) rootView.findViewById(R.id.txtReturnFromDate);

        twoLinesContainer = (LinearLayout) rootView.findViewById(R.id.two_lines_container);
        oneLineContainer = (LinearLayout) rootView.findViewById(R.id.one_line_container);

        scrollView = (UIScrollViewInCludeViewPage) rootView.findViewById(R.id.scrollView);
        noticeTextView = (TextView) rootView.findViewById(R.id.txtNotice);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        SkinChangeUtil.changeSearchBtn(searchButton);
        noticeLayout = (RelativeLayout) rootView.findViewById(R.id.rlayNotice);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.layHistory);

        // Each of these views routes to onClick, which tells them apart by id.
        singleDateLayout.setOnClickListener(this);
        returnDateLayout.setOnClickListener(this);
        returnDateShowLayout.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Replaced later by the notice listener set in bindListeners.
        noticeLayout.setOnClickListener(this);
        clearHistView = (TextView) rootView.findViewById(R.id.clearHisTv);
        clearHistView.setOnClickListener(this);

        searchHistScroll = (HorizontalScrollView) rootView.findViewById(R.id.scrollViewSearchHis);

        trainTab = (TextView) rootView.findViewById(R.id.tvTabTrain);
        busTab = (TextView) rootView.findViewById(R.id.tvTabBus);
        sceneTab = (TextView) rootView.findViewById(R.id.tvTabScene);
        shipTab = (TextView) rootView.findViewById(R.id.tvTabShip);

        trainTab.setOnClickListener(this);
        busTab.setOnClickListener(this);
        sceneTab.setOnClickListener(this);
        shipTab.setOnClickListener(this);
        orderCardContainer = (LinearLayout) rootView.findViewById(R.id.bus_order_card_container);
        orderTypeView = (TextView) rootView.findViewById(R.id.order_type_tv);
        orderStateView = (TextView) rootView.findViewById(R.id.order_state_tv);
        fromToView = (TextView) rootView.findViewById(R.id.from_to_tv);
        priceView = (TextView) rootView.findViewById(R.id.price_tv);
        fromDateView = (TextView) rootView.findViewById(R.id.from_date_tv);
        countdownView = (TextView) rootView.findViewById(R.id.order_countdown_tv);
        weatherView = (TextView) rootView.findViewById(R.id.station_weather_tv);
        orderBackView = (TextView) rootView.findViewById(R.id.order_back_tv);
        orderBackView.setOnClickListener(this);
        orderDetailView = (TextView) rootView.findViewById(R.id.order_detail_tv);
        orderDetailView.setOnClickListener(this);
        orderRightView = (TextView) rootView.findViewById(R.id.order_right_tv);
        punchContainer = (FrameLayout) rootView.findViewById(R.id.punch_container);
        punchTitleView = (TextView) rootView.findViewById(R.id.punch_title_tv);
        punchSubTitleView = (TextView) rootView.findViewById(R.id.punch_sub_title_tv);

        punchContainer.setOnClickListener(this);

        // The return-date delete button is found and bound through AppViewUtil instead of a field.
        AppViewUtil.setClickListener(rootView, R.id.lay_del_return_date, this);

        activityPopup = (UIMiddlePopupView) rootView.findViewById(R.id.activityPopupView);
    }

}
