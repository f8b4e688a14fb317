/*
 * Shows the bus search results for one route and date, and drives filtering, switching dates and
 * starting a booking. A list request in onLoadData fills allBuses. A background HandlerThread
 * (WorkHandler) then builds the station and type filter entries, sorts the buses, inserts a
 * transfer entry and hands the finished resultList to the UI-thread Handler, which rebinds the
 * adapters. Filter taps copy the adapters' selections into four sets in refreshFilterState, then
 * ask the worker to run applyFilters again, either to preview a count or to rebuild the list. When
 * a route has no buses, a no-result recommendation fills the three pager tabs or a plain no-result
 * view, and tapping a bus runs a booking check, a detail query and then the order form or a login.
 * Lists shared by the two threads are guarded by the activity's monitor, which is taken by the
 * synchronized methods and by blocks inside both handlers.
 */
package com.weltarex.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.BusSelectAdapter;
import com.weltarex.bus.api2.BusHomeApi;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.adapter.QueryResultSummaryFragmentAdapter;
import com.weltarex.bus.adapter.StationFilterAdapter;
import com.weltarex.bus.adapter.TimeFilterAdapter;
import com.weltarex.bus.adapter.StationFilterAdapter2;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.fragment.BusSelectNearByFragment;
import com.weltarex.bus.fragment.BusSelectOtherThroughFragment;
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.update.BusComparator;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusTypeModel;
import com.weltarex.bus.model.BusUnionConnectCityModel;
import com.weltarex.bus.model.BusUnionTrip;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.NoticeModel;
import com.zt.base.widget.slidingtab.SlidingTabLayout;
import com.zt.base.adapter.PagerFragmentAdapter;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Station;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView2;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.slidingtab.SlidingItem;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * The activity is its own click listener, the filter-change callback of all four filter adapters,
 * the tab-switch listener of the sliding tabs and the load listener of the result list view. Most
 * user input therefore arrives at onClick, onFilterChanged, onTabClicked and onLoadData.
 */
public class BusSelectActivity extends BaseBusOrderActivity implements
        View.OnClickListener, FilterChangeCallback,
        SlidingTabLayout.OnTabSwitchListener,
        IOnLoadDataListener {

    /**
     * Both values come from the intent, default to 0, and are passed unchanged to queryBusList, to
     * getCheckBookDates as strings, and to the nearby fragment through set_extra.
     */
    private int forcedDSearch;
    private int forcedASearch;
    /**
     * Route endpoints taken from the intent and replaced by script_data when it is present. They
     * form the title text and are part of every route request.
     */
    private String fromCity;
    private String toCity;
    /**
     * The departure station the user searched for, possibly null or empty. When it is set,
     * addUnionEntries pulls its buses to the front once, the worker may preselect it as a filter,
     * and a toast appears if no loaded bus leaves from it.
     */
    private String fromStation;
    /**
     * parseIntent stores this value in shared preferences under the same key, or removes the key
     * when the value is null or empty.
     */
    private String utmSource;
    private boolean fromTrainList;
    private boolean fromBusUnion;
    private boolean fromSearchEntrance;
    private boolean returnTicket;
    /**
     * The selected travel date. A date slot tap replaces this object, while a date picker result
     * overwrites it in place with setTimeInMillis. Every request formats it through DateUtil, so
     * it must be non-null once parseIntent returns.
     */
    private Calendar travelDate;
    private BusListApi busApi;
    private BusHomeApi checkBookDateApi;
    private RecommendApi recommendApi;
    /**
     * Rows shown by commonSelectAdapter: the filtered buses, sorted, plus at most one transfer
     * entry. The worker or setResultList rebuilds it while holding the activity monitor, and the
     * UI handler reads it under the same monitor.
     */
    private ArrayList<BusModel> resultList;
    protected BusSelectAdapter commonSelectAdapter;
    private UIListRefreshView resultListView;
    /**
     * The detail returned by loadBusDetail. It is kept so that a login finished in
     * onActivityResult can still open the order form for this bus.
     */
    private BusModel selectedBus;
    private Handler uiHandler;
    private HandlerThread handlerThread;
    private WorkHandler workHandler;
    private StateLayout summaryStateLayout;
    private ViewPager contentPager;
    /**
     * Pager pages in tab order. updateNearByPlans and updateThroughPlans cast index 0 and index 1
     * by position, and index 2 exists only when the transfer fragment was obtained.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private int selectedPage;
    private Fragment transferFragment;
    private SlidingTabLayout tabLayout;
    private RelativeLayout contentRoot;
    private LinearLayout contentLayout1;
    private LinearLayout contentLayout2;
    private LinearLayout contentLayout3;
    /**
     * Stays 0 until showResultLayout sets it to 1. The three page id methods pick their id from
     * this value.
     */
    private AtomicInteger pageState = new AtomicInteger(0);
    /**
     * Decides whether the ticket status text under the date slots is visible. It starts true and
     * is set again by each list response.
     */
    private AtomicBoolean hasBusResults = new AtomicBoolean(true);
    /**
     * Ticket status text per day, keyed by the date in yyyyMMdd form. Answers for different dates
     * merge into this map and this class never clears it, so a day's stored text is shown again
     * until a newer answer replaces it.
     */
    private HashMap<String, String> dateTicketStatus;

    /**
     * An intent flag passed to the list query, to the nearby fragment and to the transfer screen.
     */
    private boolean forceSearch;

    private LinearLayout filterMenuLayout;
    private View fromStationFilterLayout;
    private View toStationFilterLayout;
    private View fromTimeFilterLayout;
    private View numberFilterLayout;
    private ListView filterListView;
    private TextView filterClearText;
    private TextView filterCommitText;
    private LinearLayout charteredLayout;
    private LinearLayout callCarLayout;
    private LinearLayout rentalLayout;
    private View dateLayout1;
    private View dateLayout2;
    private View dateLayout3;
    private View dateLayout4;
    private View dateLayout5;
    protected LinearLayout layBottomBar;
    private TextView dayTitleText1;
    private TextView dayTitleText2;
    private TextView dayTitleText3;
    private TextView dayTitleText4;
    private TextView dayTitleText5;
    private TextView dayNumberText1;
    private TextView dayNumberText2;
    private TextView dayNumberText3;
    private TextView dayNumberText4;
    private TextView dayNumberText5;
    private TextView ticketStatusText1;
    private TextView ticketStatusText2;
    private TextView ticketStatusText3;
    private TextView ticketStatusText4;
    private TextView ticketStatusText5;

    /**
     * One comparator shared by every sort. sortBuses sets reverse order on it before each use.
     */
    private BusComparator busSorter;
    /**
     * The latest server notice from updateNotices. onClick uses its title, content and link when
     * the notice row is tapped.
     */
    private NoticeModel notice;

    private LinearLayout noticeLayout;
    private IcoView noticeIcon;
    private TextView noticeText;
    private TextView reminderText;
    private View recommendView;
    /**
     * Quick filter flags. offWorkFilterOn keeps only buses leaving at or after 16:00.
     * scenicFilterOn follows whether SCENIC is in shiftTypeFilter after a scenic tap or a filter
     * commit.
     */
    private boolean offWorkFilterOn;
    private boolean scenicFilterOn;
    private TextView recommendTitleText;
    private TextView recommendPriceText;
    private TextView recommendSubTitleText;
    private ImageView trainImage;
    private RelativeLayout trainLayout;
    /**
     * Recommendation card data saved by updateRecommendFromBus and read when the card is tapped.
     */
    private GetRecommendModel recommend;

    private LinearLayout explainLayout;

    protected TimeFilterAdapter filterTimeAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    protected StationFilterAdapter fromStationAdapter;
    protected StationFilterAdapter2 toStationAdapter;
    /**
     * Entries for the from-station and to-station filter lists. On each load the worker refills
     * them with the unlimited string first, then each distinct station in the order the buses list
     * them. The UI handler gives the adapter clones of these lists.
     */
    protected ArrayList<String> fromStaionList = new ArrayList<>();
    protected ArrayList<String> toStaionList = new ArrayList<>();
    /**
     * Map markers: at most one bus per departure station, and only buses whose two coordinates are
     * both non-empty. The title bar's right button opens the map with this list.
     */
    private ArrayList<BusModel> mapStations = new ArrayList<>();

    /**
     * Distinct shift-type and line-type values found in the loaded buses. shiftTypes always starts
     * with NONE, so the type filter offers an unlimited entry.
     */
    private ArrayList<Integer> shiftTypes = new ArrayList<>();
    private ArrayList<Integer> lineTypes = new ArrayList<>();
    /**
     * The complete server list for the current route and date. Only a successful, non-empty
     * response replaces it, and every filter pass reads from it rather than from resultList.
     */
    private ArrayList<BusModel> allBuses = new ArrayList<>();
    /**
     * The applied filter sets. An empty set, or one holding the unlimited entry (NONE for shift
     * types), restricts nothing. refreshFilterState replaces all four with clones of the adapters'
     * selections.
     */
    private HashSet<String> fromStationFilter = new HashSet<>();
    private HashSet<String> toStationFilter = new HashSet<>();
    private HashSet<Constants.BUS_SHIFT_TYPE> shiftTypeFilter = new HashSet<>();
    private HashSet<String> timeFilters = new HashSet<>();

    /**
     * Set once the first bus supplies a notice tip. After that, a server notice no longer takes
     * over the notice row. This class only ever sets it to true.
     */
    private AtomicBoolean noticeTipShown = new AtomicBoolean(false);

    /**
     * True while a booking waits on the login screen. It is cleared when the login result
     * continues the booking, or in onDestroy.
     */
    private boolean pendingLogin;

    protected ListView list;

    protected TextView txtPopTitle;

    /**
     * Message codes handled by uiHandler on the main thread.
     */
    private final int msgFromStationFilter = 3;
    private final int msgUpdateList = 4;
    private final int msgStopRefresh = 5;
    private final int msgUpdateTitleCount = 7;
    private final int msgScrollToLateBus = 8;
    private final int msgScrollToTop = 9;

    /**
     * Message codes handled by WorkHandler. Some numbers repeat the UI codes, such as 4 in
     * msgUpdateListAlt and msgUpdateList. Each message is obtained from and sent to one handler,
     * so a code is only read against that handler's own table.
     */
    private final int msgLoadFilters = 1;
    private final int msgApplyFilters = 2;
    private final int msgUpdateListAlt = 4;

    /**
     * The days shown in the five bottom slots, left to right, set by updateDateBar. They are the
     * keys looked up in dateTicketStatus and the dates applied when a slot is tapped; they stay
     * null until the first updateDateBar.
     */
    private Date dayDate1;
    private Date dayDate2;
    private Date dayDate3;
    private Date dayDate4;
    private Date dayDate5;

    /**
     * Makes the 'no buses from this station' toast appear at most once per activity.
     */
    private boolean noStationToastShown;
    /**
     * True while a list request is outstanding, and also before the first response, so the map
     * button does nothing until a list has arrived.
     */
    private boolean loadPending = true;
    /**
     * Package choice handed to the order form: -1 for a plain booking, otherwise the index passed
     * to onItemClick.
     */
    private int packageIndex = -1;

    /**
     * Lets addUnionEntries pin the searched station's buses to the front on its first call only.
     */
    private boolean pendingFromStationSort = true;
    /**
     * Results of the two requests in queryUnionTrips, handed to the transfer screen.
     */
    private ArrayList<BusUnionTrip> unionTrips = new ArrayList<>();
    private ArrayList<BusUnionConnectCityModel> unionConnectCities = new ArrayList<>();

    private TextView tvFilterCommon;
    private IcoView icoFilterCommon;
    private TextView tvFilterOffwork;
    private TextView tvFilterScence;
    private TextView dotFromStationFilter;
    private TextView tvFromStationFilter;
    private TextView dotToStationFilter;
    private TextView tvToStationFilter;
    private TextView dotFromTimeFilter;
    private TextView tvFromTimeFilter;
    private TextView dotNumberFilter;
    private TextView tvNumberFilter;

    /**
     * The order of setup matters. parseIntent runs first because the title, the transfer
     * fragment's query and the date bar read fromCity, toCity and travelDate. initFilterViews has
     * to come before initRecommendHeader and initAdapters, which use resultListView, explainLayout
     * and the car service layouts it looks up. initHandlers has to come before refreshList so that
     * the load callbacks find uiHandler and workHandler set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method begins with this check. When getPatch returns an interface for this class
        // number and method number, the call is handed to it and the body below is skipped.
        // Arguments go in parameter order, with booleans boxed as Byte 1 or 0.
        if (PatchDispatcher.getPatch(184, 1) != null) {
            PatchDispatcher.getPatch(184, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_select);

        addUmentEventWatch("page_list");

        busSorter = new BusComparator();
        dateTicketStatus = new HashMap<>();
        checkBookDateApi = new BusHomeApi();
        busApi = new BusListApi();
        recommendApi = new RecommendApi();

        parseIntent();

        contentRoot = (RelativeLayout) findViewById(R.id.rl_linear1_and_linear2);
        contentLayout1 = (LinearLayout) findViewById(R.id.bus_select_content1);
        contentLayout2 = (LinearLayout) findViewById(R.id.bus_select_content2);
        contentLayout3 = (LinearLayout) findViewById(R.id.bus_select_content3);
        initHandlers();
        initTitleBar();
        initFilterViews();
        initTabs();
        initRecommendHeader();
        initStationPopup();
        initAdapters();
        // Starts the first load. The request itself is made in onLoadData, which initAdapters
        // registered as the list view's load listener.
        refreshList();

        // Draws the five-day bar around the requested date, which is why travelDate has to be set
        // at this point.
        updateDateBar(travelDate.getTime());
    }

    /**
     * Logs the visit event on every resume, including returns from the order, map and date
     * screens.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(184, 2) != null) {
            PatchDispatcher.getPatch(184, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        addUmentEventWatch("bus_list_a_visit");
    }

    /**
     * Tab indexes map one to one onto pager pages. buildSlidingItems always makes three tabs,
     * while pages gets a third page only when the transfer fragment was obtained.
     */
    @Override
    public void onTabClicked(int index, SlidingItem item) {
        if (PatchDispatcher.getPatch(184, 3) != null) {
            PatchDispatcher.getPatch(184, 3).dispatch(3, new Object[]{index, item}, this);
            return;
        }
        contentPager.setCurrentItem(index);
    }

    /**
     * The three tab labels read nearby buses, other direct routes and transfer plans, in the same
     * order as the pages built in initFragments.
     */
    private List<SlidingItem> buildSlidingItems() {
        if (PatchDispatcher.getPatch(184, 4) != null) {
            return (List<SlidingItem>) PatchDispatcher.getPatch(184, 4).dispatch(4, new Object[0], this);
        }
        List<SlidingItem> slidingItemList = new ArrayList<>();
        slidingItemList.add(new SlidingItem("邻近汽车", "", ""));
        slidingItemList.add(new SlidingItem("其他直达", "", ""));
        slidingItemList.add(new SlidingItem("中转方案", "", ""));
        return slidingItemList;
    }

    /**
     * Builds the two handlers. uiHandler is created without a looper inside onCreate, so it runs
     * on the main thread and is the one that touches views. workHandler runs on a new
     * HandlerThread and does the list building and filtering away from the main thread.
     */
    private void initHandlers() {
        if (PatchDispatcher.getPatch(184, 5) != null) {
            PatchDispatcher.getPatch(184, 5).dispatch(5, new Object[0], this);
            return;
        }

        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(185, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(185, 1).dispatch(1, new Object[]{msg}, this);
                }
                // A null message is ignored, and every branch returns false, so the Handler's own
                // handleMessage also runs.
                if (msg == null) {
                    return false;
                }

                // The worker sends this after a fresh load. arg1 is 1 when some loaded bus leaves
                // from the searched station; that station is then added to both the applied set
                // and the adapter's selection, so the filter opens with it chosen.
                if (msg.what == msgFromStationFilter) {// 起点选中
                    if (msg.arg1 == 1) {
                        fromStationFilter.add(fromStation);
                        fromStationAdapter.getSelected().add(fromStation);
                        fromStationAdapter.onSearchChanged(fromStation);
                    }
                } else if (msg.what == msgUpdateList) {// 刷新列表
                    // Holds the activity monitor so that the worker cannot clear and refill
                    // resultList or the station lists while they are being copied into the
                    // adapters.
                    synchronized (BusSelectActivity.this) {
                        commonSelectAdapter.clear();
                        commonSelectAdapter.setBusModels(resultList);
                        commonSelectAdapter.notifyDataSetChanged();
                        // Per-row time filtering in the adapter is disabled only while a specific
                        // time range is chosen. No selection, or the '不限' (no limit) entry, keeps
                        // it enabled.
                        if (timeFilters == null || timeFilters.size() == 0 || timeFilters.contains("不限")) {
                            commonSelectAdapter.setTimeFilterDisabled(false);
                        } else {
                            commonSelectAdapter.setTimeFilterDisabled(true);
                        }

                        // The flag passed to addItems is true only when arg1 is 1. The worker's
                        // load branch always sends 1, and setResultList sends 1 only for a full
                        // filter pass.
                        fromStationAdapter.clear();
                        fromStationAdapter.addItems(fromStaionList,
                                msg.arg1 == 1);

                        // The adapter gets a clone because the worker clears and refills
                        // fromStaionList on the next load. The copy is shallow, which is enough
                        // for immutable strings.
                        if (fromStaionList != null) {
                            commonSelectAdapter.setFromStationNames((ArrayList<String>) fromStaionList.clone());
                        }

                        filterTypeAdapter.clear();
                        // Type filter entries come from shiftTypes and then lineTypes, and values
                        // matching no listed constant are skipped. For example, shiftTypes [NONE,
                        // COMMON] with SCENIC among lineTypes gives the entries unlimited, common
                        // and scenic, in that order.
                        ArrayList<BusTypeModel> datas = new ArrayList<>();
                        for (Integer shift_type : shiftTypes) {
                            if (shift_type == Constants.BUS_SHIFT_TYPE.NONE.valueOf())
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.NONE, getResources().getString(R.string.bus_unlimited)));
                            else if (shift_type == Constants.BUS_SHIFT_TYPE.TEMPORARY.valueOf())
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.TEMPORARY, getResources().getString(R.string.bus_type_temporary)));
                            else if (shift_type == Constants.BUS_SHIFT_TYPE.COMMON.valueOf())
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.COMMON, getResources().getString(R.string.bus_type_common)));
                            else if (shift_type == Constants.BUS_SHIFT_TYPE.OVERTIME.valueOf())
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.OVERTIME, getResources().getString(R.string.bus_type_overtime)));
                        }
                        for (Integer line_type : lineTypes) {
                            if (line_type == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.SCENIC, getResources().getString(R.string.bus_type_scenic)));
                            } else if (line_type == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                                datas.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.AIR_BUS, getResources().getString(R.string.bus_type_air_bus)));
                            }
                        }
                        filterTypeAdapter.addItems(datas, msg.arg1 == 1);

                        toStationAdapter.clear();
                        toStationAdapter.addItems(toStaionList,
                                msg.arg1 == 1);

                        // Same cloning as for the departure stations, so later loads cannot change
                        // what the adapter holds.
                        if (toStaionList != null) {
                            commonSelectAdapter.setToStationNames((ArrayList<String>) toStaionList.clone());
                        }

                        // After each rebind the list jumps back to its first row, which is the
                        // recommendation header.
                        if (resultListView != null && resultListView.getRefreshListView() != null)
                            resultListView.getRefreshListView().setSelection(0);
                    }
                } else if (msg.what == msgStopRefresh) {
                    // Ends the pull-to-refresh state. stopRefresh receives resultList, presumably
                    // to decide between the list and the empty message.
                    if (resultListView != null) {
                        resultListView.stopRefresh(resultList);
                    }
                } else if (msg.what == msgUpdateTitleCount) {
                    if (filterCommitText != null) {
                        // Sets the commit button label to the filter title plus the preview count.
                        // For example, arg1 12 appends '(共12班)', meaning 12 buses in total.
                        filterCommitText.setText(getString(R.string.filter_title) + "(" + "共" + msg.arg1 + "班" + ")");
                    }
                } else if (msg.what == msgScrollToLateBus) {
                    // arg1 is the index in resultList of the first bookable bus at or after 16:00.
                    // A negative value means nothing to scroll to.
                    if (msg.arg1 >= 0) {

                        if (resultListView != null && resultListView.getRefreshListView() != null) {
                            // The recommendation header sits above the rows, so the header count
                            // is added to turn a resultList index into a list position. Index 3
                            // with one header selects position 4.
                            resultListView.getRefreshListView().setSelection(msg.arg1
                                    + resultListView.getRefreshListView().getHeaderViewsCount());
                        }
                        ToastView.showToast("已为您筛选出16：00后出发的车次", BusSelectActivity.this);
                    }
                } else if (msg.what == msgScrollToTop) {
                    if (resultListView != null && resultListView.getRefreshListView() != null) {
                        resultListView.getRefreshListView().setSelection(0);
                    }
                }

                return false;
            }
        });

        // The worker thread lives until onDestroy quits it. Messages posted after that are
        // dropped, because onDestroy also sets workHandler to null.
        handlerThread = new HandlerThread("HandlerTask");
        handlerThread.start();
        workHandler = new WorkHandler(handlerThread.getLooper());
    }

    private void refreshList() {
        if (PatchDispatcher.getPatch(184, 6) != null) {
            PatchDispatcher.getPatch(184, 6).dispatch(6, new Object[0], this);
            return;
        }
        resultListView.startRefresh();
    }

    /**
     * Creates the result adapter and the four filter adapters, and registers this activity as the
     * filter listener of each. The AdapterListener also receives the inner list view so it can
     * scroll to a row it expands.
     */
    private void initAdapters() {
        if (PatchDispatcher.getPatch(184, 7) != null) {
            PatchDispatcher.getPatch(184, 7).dispatch(7, new Object[0], this);
            return;
        }
        commonSelectAdapter = new BusSelectAdapter(this);
        filterTimeAdapter = new TimeFilterAdapter(this);
        filterTimeAdapter.setFilterListener(this);
        filterTypeAdapter = new BusTypeFilterAdapter(this);
        filterTypeAdapter.setFilterListener(this);
        fromStationAdapter = new StationFilterAdapter(this);
        fromStationAdapter.setFilterListener(this);
        toStationAdapter = new StationFilterAdapter2(this);
        toStationAdapter.setFilterListener(this);
        resultListView.setOnLoadDataListener(this);

        commonSelectAdapter
                .setListener(new AdapterListener(commonSelectAdapter, resultListView.getRefreshListView()));
        resultListView.setAdapter(commonSelectAdapter);

        // Dismissing the explanation banner is saved under bus_sel_list_explain, and
        // initFilterViews reads that flag to keep the banner hidden on later visits.
        explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(190, 1) != null) {
                    PatchDispatcher.getPatch(190, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                explainLayout.setVisibility(View.GONE);
                SharedPreferencesHelper.setBoolean("bus_sel_list_explain", true);
            }
        });

        // The three car service entries are all handled in onClick and open web pages.
        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);

    }

    /**
     * Sends a business statistics event built from the bus's cities and stations. A null model
     * sends nothing, and so does a null map from generate_business_statistics.
     */
    private void reportBusStatistics(String eventName, BusModel model) {
        if (PatchDispatcher.getPatch(184, 8) != null) {
            PatchDispatcher.getPatch(184, 8).dispatch(8, new Object[]{eventName, model}, this);
            return;
        }
        if (model == null) {
            return;
        }
        Map<String, Object> busRecordInfo = generate_business_statistics(model.getFromCityName(),
                model.getFromStationName(), model.getToCityName(), model.getToStationName());
        if (busRecordInfo != null) {
            ubt_businesss_statistics(eventName, busRecordInfo);
        }
    }

    /**
     * First step of a booking. The loading dialog opened here stays up through the detail query
     * when the check passes, and loadBusDetail's result closes it. On failure it is closed here,
     * the intercept event is logged and the server's message is shown.
     */
    protected void checkCanBook(final BusModel model) {
        if (PatchDispatcher.getPatch(184, 9) != null) {
            PatchDispatcher.getPatch(184, 9).dispatch(9, new Object[]{model}, this);
            return;
        }
        showBusLoadingDialog();
        OrderApi orderApi = new OrderApi();
        // The check sends the bus's cities, stations, number, hash key, departure time and symbol,
        // plus the list's current travelDate, not a date taken from the bus.
        orderApi.fetchCheckBook(model.getFromCityName(), model.getToCityName(), model.getFromStationName(),
                model.getToStationName(), model.getBusNumber(), model.getHashkey(), DateUtil.formatDate(travelDate),
                model.getFromTime(), model.getSymbol(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<CheckBookModel> value) {
                        if (PatchDispatcher.getPatch(191, 1) != null) {
                            PatchDispatcher.getPatch(191, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        if (value.isOk()) {
                            loadBusDetail(model);
                        } else {
                            dismissBusLoadingDialog();
                            reportBusStatistics("bus_ticket_intercept", model);
                            showToastMessage(value.getMessage());
                        }
                    }
                });

    }

    /**
     * Second step of a booking. It fetches the full bus, records the choice for analytics, and
     * then opens the order form or asks for a login first.
     */
    protected void loadBusDetail(final BusModel model) {
        if (PatchDispatcher.getPatch(184, 10) != null) {
            PatchDispatcher.getPatch(184, 10).dispatch(10, new Object[]{model}, this);
            return;
        }
        busApi.queryBus(model.getFromCityName(), model.getToCityName(), model.getFromStationName(),
                model.getToStationName(), model.getBusNumber(), DateUtil.formatDate(travelDate), model.getFromTime(),
                model.getSymbol(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<BusModel> value) {
                        if (PatchDispatcher.getPatch(192, 1) != null) {
                            PatchDispatcher.getPatch(192, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        // The dialog is closed before the outcome is checked, so it is closed for
                        // a success, an error and an empty detail alike.
                        dismissBusLoadingDialog();
                        if (value.isOk()) {
                            if (value.getReturnValue() != null) {
                                selectedBus = value.getReturnValue();
                                if (selectedBus != null) {
                                    // Each analytics value is also copied onto selectedBus in the
                                    // matching ubt field, so the order screens can report the same
                                    // choice. The to-station value is always the empty string.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("from_city", fromCity);
                                    selectedBus.ubt_from_city = fromCity;
                                    map.put("from_station", fromStation);
                                    selectedBus.ubt_from_station = fromStation;
                                    map.put("to_city", toCity);
                                    selectedBus.ubt_to_city = toCity;
                                    map.put("to_station", "");
                                    selectedBus.ubt_to_station = "";
                                    map.put("date", DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
                                    selectedBus.ubt_date = (String) map.get("date");
                                    map.put("time", selectedBus.getFromTime());
                                    selectedBus.ubt_time = selectedBus.getFromTime();
                                    map.put("choose_from_station", selectedBus.getFromStationName());
                                    selectedBus.ubt_choose_from_station = selectedBus.getFromStationName();
                                    // The chosen destination uses the display name when there is
                                    // one and the plain name otherwise. The to-station filter uses
                                    // the same fallback.
                                    if (StringUtil.strIsNotEmpty(selectedBus.getToStationShow())) {
                                        map.put("choose_to_station", selectedBus.getToStationShow());
                                    } else {
                                        map.put("choose_to_station", selectedBus.getToStationName());
                                    }
                                    selectedBus.ubt_choose_to_station = (String) map.get("choose_to_station");
                                    // Line type 2 is the same value that triggers the scenic-spot
                                    // event in onLoadData. For such buses the event also records
                                    // which app build is running, defaulting to the bus app.
                                    if (model.getLineType() == 2) {
                                        selectedBus.setLineType(2);
                                        String jq_src = "from_bus_app";
                                        if (AppUtil.isTYApp()) {
                                            jq_src = "from_rail_app";
                                        } else if (AppUtil.isZXApp()) {
                                            jq_src = "from_travel_app";
                                        }
                                        map.put("jingqu_src", jq_src);
                                    }
                                    addUmentEventWatch("bus_list_a_choose_bus", map);
                                }

                                // selectedBus and value.getReturnValue() are the same object, so
                                // this tests one bus's flag for 1 or 2. Either value takes the ZL
                                // order path; any other value, such as 0, opens the regular order
                                // form.
                                if (selectedBus.getFrontOrderFlag() == 1
                                        || value.getReturnValue().getFrontOrderFlag() == 2) {

                                    // safeGetUserModel returning null means no user is logged in.
                                    if (LoginManager.safeGetUserModel() == null) {
                                        // Booking waits for the login result, handled in the
                                        // LOGIN_TY_REQUEST_CODE branch of onActivityResult.
                                        BaseActivityHelper.switchToLoginTyActivity(context, "");
                                        pendingLogin = true;
                                    } else {
                                        BusIntentHelper.openZlOrderInput(BusSelectActivity.this, selectedBus, travelDate,
                                                returnTicket, fromTrainList, packageIndex);
                                    }
                                } else {
                                    // The regular order form also receives the union and
                                    // search-entrance flags, and a final true.
                                    BusIntentHelper.openOrderInput(BusSelectActivity.this, selectedBus, travelDate,
                                            returnTicket, fromTrainList, fromBusUnion, packageIndex, fromSearchEntrance, true);
                                }
                            }

                        } else {
                            showToastMessage(value.getMessage());
                        }

                    }
                });

    }

    /**
     * Looks up and wires the filter bar, the filter menu, the result list, the car service entries
     * and the five-day date bar. This activity is the click listener for nearly all of them.
     */
    @SuppressWarnings("deprecation")
    private void initFilterViews() {
        if (PatchDispatcher.getPatch(184, 11) != null) {
            PatchDispatcher.getPatch(184, 11).dispatch(11, new Object[0], this);
            return;
        }
        // Three quick filters: the full filter menu, after-work departures, and scenic routes.
        View filterLayout1 = findViewById(R.id.layFilterCommon);
        View filterLayout2 = findViewById(R.id.layFilterOffwork);
        View filterLayout3 = findViewById(R.id.layFilterScence);
        filterLayout1.setOnClickListener(this);
        filterLayout2.setOnClickListener(this);
        filterLayout3.setOnClickListener(this);

        tvFilterCommon = (TextView) findViewById(R.id.tvFilterCommon);
        tvFilterScence = (TextView) findViewById(R.id.tvFilterScence);
        tvFilterOffwork = (TextView) findViewById(R.id.tvFilterOffwork);
        icoFilterCommon = (IcoView) findViewById(R.id.icoFilterCommon);

        // The menu container is itself clickable, and onClick closes the menu when the click
        // reaches the container rather than a child view.
        filterMenuLayout = (LinearLayout) findViewById(R.id.layFilterMenu);
        filterMenuLayout.setOnClickListener(this);

        fromStationFilterLayout = findViewById(R.id.layFromStationFilter);
        toStationFilterLayout = findViewById(R.id.layToStationFilter);
        fromTimeFilterLayout = findViewById(R.id.layFromTimeFilter);
        numberFilterLayout = findViewById(R.id.layNumberFilter);
        fromStationFilterLayout.setOnClickListener(this);
        toStationFilterLayout.setOnClickListener(this);
        fromTimeFilterLayout.setOnClickListener(this);
        numberFilterLayout.setOnClickListener(this);

        tvFromStationFilter = (TextView) findViewById(R.id.tvFromStationFilter);
        tvToStationFilter = (TextView) findViewById(R.id.tvToStationFilter);
        tvFromTimeFilter = (TextView) findViewById(R.id.tvFromTimeFilter);
        tvNumberFilter = (TextView) findViewById(R.id.tvNumberFilter);

        // The dot views mark which filter category holds an active choice. refreshFilterState
        // shows or hides them.
        dotFromStationFilter = (TextView) findViewById(R.id.dotFromStationFilter);
        dotToStationFilter = (TextView) findViewById(R.id.dotToStationFilter);
        dotFromTimeFilter = (TextView) findViewById(R.id.dotFromTimeFilter);
        dotNumberFilter = (TextView) findViewById(R.id.dotNumberFilter);

        filterClearText = (TextView) findViewById(R.id.layFilterClear);
        filterCommitText = (TextView) findViewById(R.id.layFilterCommit);
        filterClearText.setOnClickListener(this);
        filterCommitText.setOnClickListener(this);

        filterListView = (ListView) findViewById(R.id.filterList);
        explainLayout = (LinearLayout) findViewById(R.id.layExplain);
        // Scales the explanation image from tag_bus_sel_explain into the first child of the
        // explanation layout.
        UiUtil.fitImageByWidth(this, BitmapFactory.decodeResource(this.getResources(), R.drawable.tag_bus_sel_explain),
                (ImageView) explainLayout.getChildAt(0), 414, 195, 0);

        // Once the banner has been dismissed, it stays hidden on later visits.
        boolean explainOpened = SharedPreferencesHelper.getBoolean("bus_sel_list_explain", false);
        if (explainOpened) {
            explainLayout.setVisibility(View.GONE);
        }

        resultListView = (UIListRefreshView) findViewById(R.id.listSelect);
        // A missing animation resource only prints a stack trace; the list then works without the
        // fade-in.
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_fade_in);

            resultListView.getRefreshListView().setLayoutAnimation(controller);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        resultListView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        // onLoadData requests the whole route list in one call and has no paging parameter, so
        // load-more stays off.
        resultListView.setEnableLoadMore(false);
        View loadingView = LayoutInflater.from(this)
                .inflate(R.layout.layout_bus_list_loading, null);
        resultListView.setLoadingView(loadingView);

        charteredLayout = (LinearLayout) findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) findViewById(R.id.ll_rental);

        layBottomBar = (LinearLayout) findViewById(R.id.layBottomBar);
        dateLayout1 = findViewById(R.id.layBottom1);
        dateLayout2 = findViewById(R.id.layBottom2);
        dateLayout3 = findViewById(R.id.layBottom3);
        dateLayout4 = findViewById(R.id.layBottom4);
        dateLayout5 = findViewById(R.id.layBottom5);
        dateLayout1.setOnClickListener(this);
        dateLayout2.setOnClickListener(this);
        dateLayout3.setOnClickListener(this);
        dateLayout4.setOnClickListener(this);
        dateLayout5.setOnClickListener(this);

        dayTitleText1 = (TextView) findViewById(R.id.tv_day_title1);
        dayTitleText2 = (TextView) findViewById(R.id.tv_day_title2);
        dayTitleText3 = (TextView) findViewById(R.id.tv_day_title3);
        dayTitleText4 = (TextView) findViewById(R.id.tv_day_title4);
        dayTitleText5 = (TextView) findViewById(R.id.tv_day_title5);
        dayNumberText1 = (TextView) findViewById(R.id.tv_day_number1);
        dayNumberText2 = (TextView) findViewById(R.id.tv_day_number2);
        dayNumberText3 = (TextView) findViewById(R.id.tv_day_number3);
        dayNumberText4 = (TextView) findViewById(R.id.tv_day_number4);
        dayNumberText5 = (TextView) findViewById(R.id.tv_day_number5);
        ticketStatusText1 = (TextView) findViewById(R.id.tv_ticket_status1);
        ticketStatusText2 = (TextView) findViewById(R.id.tv_ticket_status2);
        ticketStatusText3 = (TextView) findViewById(R.id.tv_ticket_status3);
        ticketStatusText4 = (TextView) findViewById(R.id.tv_ticket_status4);
        ticketStatusText5 = (TextView) findViewById(R.id.tv_ticket_status5);

        // The all-dates entry opens the date picker. Its answer comes back through
        // onActivityResult.
        findViewById(R.id.layAllDate).setOnClickListener(this);

    }

    /**
     * Sets up the three tabs and the pager, and links them both ways: tab clicks move the pager in
     * onTabClicked, and pager scrolls move the tab indicator through onPageChangeListener.
     */
    private void initTabs() {
        if (PatchDispatcher.getPatch(184, 12) != null) {
            PatchDispatcher.getPatch(184, 12).dispatch(12, new Object[0], this);
            return;
        }
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setIndicatorColor(AppViewUtil.getColorById(this, R.color.main_color));
        tabLayout.setOnTabSwitchListener(this);
        List<SlidingItem> slidingItems = buildSlidingItems();
        tabLayout.setSlidingItems(slidingItems);
        summaryStateLayout = (StateLayout) findViewById(R.id.summary_state_layout);
        contentPager = (ViewPager) findViewById(R.id.contentViewPager);
        PagerFragmentAdapter contentFragmentAdapter = new QueryResultSummaryFragmentAdapter(getSupportFragmentManager());
        initFragments();
        contentFragmentAdapter.setFragments(pages);
        contentPager.setAdapter(contentFragmentAdapter);
        // A limit of 3 keeps every page alive, so data pushed into the fragments by
        // updateNearByPlans and updateThroughPlans is not lost when the user swipes between tabs.
        contentPager.setOffscreenPageLimit(3);
        contentPager.addOnPageChangeListener(onPageChangeListener);
        contentPager.setCurrentItem(selectedPage);
    }

    /**
     * Builds the pages in tab order. The transfer fragment comes from Bus.callData and is added
     * only when that call returns a fragment; it is given a train query for the same cities and
     * date.
     */
    private void initFragments() {
        if (PatchDispatcher.getPatch(184, 13) != null) {
            PatchDispatcher.getPatch(184, 13).dispatch(13, new Object[0], this);
            return;
        }
        BusSelectNearByFragment nearByFragment = new BusSelectNearByFragment();
        pages.add(nearByFragment);
        BusSelectOtherThroughFragment otherThroughFragment = new BusSelectOtherThroughFragment();
        pages.add(otherThroughFragment);
        transferFragment = (Fragment) Bus.callData(context, "mainbushost/getQueryTransferFragment");
        TrainQuery oTrainQuery = new TrainQuery();
        Station oFromStation = new Station();
        oFromStation.setName(fromCity);
        // Train station codes are looked up by city name. A city with no match leaves the code
        // unset, and only the name is sent.
        Station trainStation = TrainDBUtil.getInstance().getTrainStation(fromCity);
        if (trainStation != null) {
            oFromStation.setCode(trainStation.getCode());
        }
        oTrainQuery.setFrom(oFromStation);
        Station oToStation = new Station();
        oToStation.setName(toCity);
        trainStation = TrainDBUtil.getInstance().getTrainStation(toCity);
        if (trainStation != null) {
            oToStation.setCode(trainStation.getCode());
        }
        oTrainQuery.setTo(oToStation);
        oTrainQuery.setDate(DateUtil.formatDate(travelDate));
        oTrainQuery.setSource("bus_list");

        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", oTrainQuery);
        if (transferFragment != null) {
            transferFragment.setArguments(bundle);
            pages.add(transferFragment);
        }
    }

    /**
     * Shows the result list view and hides the recommendation and no-result views. pageState is
     * set before actionLogPage, so the logged page id is already the one for the result state.
     */
    private void showResultLayout() {
        if (PatchDispatcher.getPatch(184, 14) != null) {
            PatchDispatcher.getPatch(184, 14).dispatch(14, new Object[0], this);
            return;
        }
        pageState.set(1);
        actionLogPage();
        contentRoot.setVisibility(View.VISIBLE);
        contentLayout1.setVisibility(View.VISIBLE);
        contentLayout2.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.GONE);
    }

    /**
     * Shows the pager with the recommendation tabs, and sets the state layout to its content view.
     */
    private void showRecommendLayout() {
        if (PatchDispatcher.getPatch(184, 15) != null) {
            PatchDispatcher.getPatch(184, 15).dispatch(15, new Object[0], this);
            return;
        }
        contentRoot.setVisibility(View.VISIBLE);
        contentLayout1.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.VISIBLE);
        summaryStateLayout.showContentView();
        contentLayout3.setVisibility(View.GONE);
    }

    /**
     * Hides the result and recommendation views, shows the no-result view, and logs a
     * bus_no_result event for the route with an empty destination station.
     */
    private void showNoResultLayout() {
        if (PatchDispatcher.getPatch(184, 16) != null) {
            PatchDispatcher.getPatch(184, 16).dispatch(16, new Object[0], this);
            return;
        }
        contentRoot.setVisibility(View.GONE);
        contentLayout1.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.GONE);
        contentLayout3.setVisibility(View.VISIBLE);

        performance_statistics();

        Map<String, Object> busRecordInfo = generate_business_statistics(fromCity, fromStation, toCity, "");
        if (busRecordInfo != null) {
            ubt_businesss_statistics("bus_no_result", busRecordInfo);
        }
    }

    /**
     * Runs when the list came back empty. The server's alternatives fill the recommendation tabs,
     * or the no-result view appears when there are none or the request fails.
     */
    public void request_NoResultRecommend() {
        if (PatchDispatcher.getPatch(184, 17) != null) {
            PatchDispatcher.getPatch(184, 17).dispatch(17, new Object[0], this);
            return;
        }
        showBusLoadingDialog();
        recommendApi.loadNoResultRecommend(fromCity, toCity, DateUtil.formatDate(travelDate),
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<NoResultRecommend> value) {
                        if (PatchDispatcher.getPatch(193, 1) != null) {
                            PatchDispatcher.getPatch(193, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        dismissBusLoadingDialog();
                        if (value != null && value.isOk() && value.getReturnValue() != null) {
                            NoResultRecommend recommend = value.getReturnValue();
                            // plan_c is only checked here; when plan_a and plan_b are null but
                            // plan_c is not, the tabs still show, with null data passed to both
                            // fragments.
                            if (recommend.plan_a == null && recommend.plan_b == null
                                    && recommend.plan_c == null) {
                                showNoResultLayout();
                            } else {
                                showRecommendLayout();
                                // The transfer tab gets the date first, then the nearby and the
                                // other-direct tabs get their plans.
                                updateTransferQuery(DateUtil.formatDate(travelDate));
                                updateNearByPlans(recommend.plan_a);
                                updateThroughPlans(recommend.plan_b);
                                performance_statistics();
                            }
                        } else {
                            showNoResultLayout();
                        }
                    }
                });
    }

    /**
     * Passes the nearby fragment the same search context that onLoadData used, then its plans. It
     * depends on page 0 being a BusSelectNearByFragment.
     */
    private void updateNearByPlans(ArrayList<NoResultRecommend.PlanA> planA) {
        if (PatchDispatcher.getPatch(184, 18) != null) {
            PatchDispatcher.getPatch(184, 18).dispatch(18, new Object[]{planA}, this);
            return;
        }
        BusSelectNearByFragment page = (BusSelectNearByFragment) pages.get(0);
        page.set_extra(forcedDSearch, forcedASearch, fromStation, travelDate, returnTicket, fromTrainList, forceSearch);
        page.update_data(planA);
    }

    /**
     * Depends on page 1 being a BusSelectOtherThroughFragment.
     */
    private void updateThroughPlans(ArrayList<NoResultRecommend.PlanB> planB) {
        if (PatchDispatcher.getPatch(184, 19) != null) {
            PatchDispatcher.getPatch(184, 19).dispatch(19, new Object[]{planB}, this);
            return;
        }
        BusSelectOtherThroughFragment page = (BusSelectOtherThroughFragment) pages.get(1);
        page.update_data(planB);
    }

    /**
     * Refreshes the transfer fragment's date through Bus.callData. When there is no transfer
     * fragment, nothing happens.
     */
    private void updateTransferQuery(String queryDate) {
        if (PatchDispatcher.getPatch(184, 20) != null) {
            PatchDispatcher.getPatch(184, 20).dispatch(20, new Object[]{queryDate}, this);
            return;
        }
        if (transferFragment != null) {
            Bus.callData(context, "mainbushost/getQueryTransferFragment_data", transferFragment, queryDate);
        }
    }


    /**
     * Styles the shared title bar with a white background, dark title text and a back button
     * inflated from layout_title_back.
     */
    private UITitleBarView2 buildTitleBar(Window window, String title) {
        if (PatchDispatcher.getPatch(184, 21) != null) {
            return (UITitleBarView2) PatchDispatcher.getPatch(184, 21).dispatch(21, new Object[]{window, title}, this);
        }
        UITitleBarView2 titleBarView2 = (UITitleBarView2) window.findViewById(R.id.titleBarView);
        titleBarView2.setTitleTextSize(18);
        titleBarView2.setTitleText(title);

        LayoutInflater inflater = (LayoutInflater) titleBarView2.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View progressView = inflater.inflate(R.layout.layout_title_back, null);
        titleBarView2.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
        titleBarView2.setTitleTextColor("#333333");
        titleBarView2.setLeftView(progressView, progressView.findViewById(R.id.flayBackLayout));
        return titleBarView2;
    }

    /**
     * Adds right-hand text to the base title bar.
     */
    private UITitleBarView2 buildTitleBarWithRight(Window window, String title, String rightText) {
        if (PatchDispatcher.getPatch(184, 22) != null) {
            return (UITitleBarView2) PatchDispatcher.getPatch(184, 22).dispatch(22, new Object[]{window, title, rightText}, this);
        }
        UITitleBarView2 titleBarView2 = buildTitleBar(window, title);
        titleBarView2.setRightText(rightText);
        titleBarView2.setRightTextColor(Config.MAIN_COLOR);
        titleBarView2.setRightTextSize(16);
        return titleBarView2;
    }

    private UITitleBarView2 titleBar;

    /**
     * The title starts as a generic label and is replaced by 'fromCity-toCity'. The right button,
     * labelled as the station map, opens the map once a list has loaded.
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(184, 23) != null) {
            PatchDispatcher.getPatch(184, 23).dispatch(23, new Object[0], this);
            return;
        }

        titleBar = buildTitleBarWithRight(getWindow(), "搜索列表", "车站地图");
        titleBar.setRightMargin(20);
        titleBar.setRightTextColor(UiUtil.toHexColorFull(mMainColor));
        findViewById(R.id.titleLine).setVisibility(View.GONE);
        titleBar.setTitleText(fromCity + "-" + toCity);

        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public boolean left(View view) {
                if (PatchDispatcher.getPatch(195, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(195, 1).dispatch(1, new Object[]{view}, this);
                }
                addUmentEventWatch("bus_result_back");
                return super.left(view);
            }

            @Override
            public void right(View view) {
                if (PatchDispatcher.getPatch(195, 2) != null) {
                    PatchDispatcher.getPatch(195, 2).dispatch(2, new Object[]{view}, this);
                    return;
                }
                super.right(view);
                addUmentEventWatch("where_station");
                // While a load is pending the tap does nothing. After that, the list is read under
                // the activity monitor because the worker clears and refills mapStations while
                // holding it.
                if (!loadPending) {
                    synchronized (BusSelectActivity.this) {
                        if (PubFun.isEmpty(mapStations)) {
                            showToastMessage("没有获取到车站信息");
                        } else {
                            BusIntentHelper.openMap(BusSelectActivity.this, mapStations);
                            addUmentEventWatch("bus_list_a_map");
                        }
                    }
                }
            }
        });

    }

    /**
     * Reads the search parameters from the intent. Missing booleans default to false and missing
     * ints to 0.
     */
    private void parseIntent() {
        if (PatchDispatcher.getPatch(184, 24) != null) {
            PatchDispatcher.getPatch(184, 24).dispatch(24, new Object[0], this);
            return;
        }

        Intent it = getIntent();
        if (it != null) {
            forceSearch = it.getBooleanExtra("forceSearch", false);
            fromBusUnion = it.getBooleanExtra("isFromBusUnion", false);
            travelDate = (Calendar) it.getSerializableExtra("fromDate");
            fromCity = it.getStringExtra("fromCity");
            toCity = it.getStringExtra("toCity");
            utmSource = it.getStringExtra("utmSource");
            fromStation = it.getStringExtra("fromStation");
            returnTicket = it.getBooleanExtra("isReturnTicket", false);
            fromTrainList = it.getBooleanExtra("isFromTrainList", false);
            fromSearchEntrance = it.getBooleanExtra("isFromSearchEntrance", false);
            forcedASearch = it.getIntExtra("isForcedASearch", 0);
            forcedDSearch = it.getIntExtra("isForcedDSearch", 0);
            if (utmSource == null || utmSource.equalsIgnoreCase("")) {
                SharedPreferencesHelper.remove("utmSource");
            } else {
                SharedPreferencesHelper.setString("utmSource", utmSource);
            }

            // When script_data holds JSON, its from, to and date values replace the intent's
            // cities and date, and fromTrainList becomes true. optString gives an empty string for
            // a missing key. Invalid JSON only prints a trace and keeps the intent values.
            String scriptData = it.getStringExtra("script_data");
            if (StringUtil.strIsNotEmpty(scriptData)) {
                try {
                    JSONObject scriptObject = new JSONObject(scriptData);
                    fromCity = scriptObject.optString("from");
                    toCity = scriptObject.optString("to");
                    travelDate = DateUtil.strToCalendar(scriptObject.optString("date"));
                    fromTrainList = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the title layout's spacing the same in both states.
     */
    private void showRightButton() {
        if (PatchDispatcher.getPatch(184, 25) != null) {
            PatchDispatcher.getPatch(184, 25).dispatch(25, new Object[0], this);
            return;
        }
        titleBar.getButtonRight().setVisibility(View.VISIBLE);
    }

    private void hideRightButton() {
        if (PatchDispatcher.getPatch(184, 26) != null) {
            PatchDispatcher.getPatch(184, 26).dispatch(26, new Object[0], this);
            return;
        }
        titleBar.getButtonRight().setVisibility(View.INVISIBLE);
    }

    /**
     * Starts a full reload of the route for travelDate. It first clears all filter state, then
     * sends the list request and the ticket-date request together.
     */
    @Override
    public void onLoadData(final boolean isRefresh) {
        if (PatchDispatcher.getPatch(184, 27) != null) {
            PatchDispatcher.getPatch(184, 27).dispatch(27, new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        showBusLoadingDialog();

        // Blocks the map button until the response arrives.
        loadPending = true;

        // Closes the filter menu, resets all four adapters, empties the four applied sets and
        // greys the quick filter labels, so each new route or date starts unfiltered.
        filterMenuLayout.setVisibility(View.GONE);
        if (fromStationAdapter != null) {
            fromStationAdapter.resetSelection();
        }
        if (toStationAdapter != null) {
            toStationAdapter.resetSelection();
        }
        if (filterTypeAdapter != null) {
            filterTypeAdapter.resetSelection();
        }
        if (filterTimeAdapter != null) {
            filterTimeAdapter.resetSelection();
        }
        timeFilters.clear();
        fromStationFilter.clear();
        toStationFilter.clear();
        shiftTypeFilter.clear();
        tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
        tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));
        tvFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));
        icoFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));

        busApi.queryBusList(forcedDSearch, forcedASearch, fromCity, toCity, fromStation,
                DateUtil.formatDate(travelDate), forceSearch, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<BusListModel> value) {
                        if (PatchDispatcher.getPatch(196, 1) != null) {
                            PatchDispatcher.getPatch(196, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        loadPending = false;
                        dismissBusLoadingDialog();
                        // On a failed or null response, neither the list nor the views change;
                        // only the refresh state is stopped and the notices are fetched below.
                        if (value != null && value.isOk()) {
                            // The server's reminder is rendered as HTML; an empty reminder hides
                            // the view.
                            if (!TextUtils.isEmpty(value.getRemain())) {
                                reminderText.setVisibility(View.VISIBLE);
                                reminderText.setText(Html.fromHtml(value.getRemain()));
                            } else {
                                reminderText.setVisibility(View.GONE);
                            }

                            if (value.getReturnValue() != null
                                    && value.getReturnValue().getBusModels() != null
                                    && value.getReturnValue().getBusModels().size() > 0) {
                                // The recommendation request is priced with the first bus's full
                                // price in server order, before any sorting.
                                updateRecommendFromBus(fromCity, toCity, DateUtil.formatDate(travelDate),
                                        value.getReturnValue().getBusModels().get(0).getFullPrice());
                                showRightButton();
                                hasBusResults.set(true);
                                showResultLayout();
                                allBuses = value.getReturnValue().getBusModels();
                                // Logs the scenic-spot event once per load when any bus has line
                                // type 2; null entries are skipped.
                                for (BusModel bus : allBuses) {
                                    if (bus == null)
                                        continue;
                                    if (bus.getLineType() == 2) {
                                        addUmentEventWatch("bus_list_a_has_scenic_spot");
                                        break;
                                    }
                                }
                                // The notice row first uses the first bus's tip; the server notice
                                // from updateNotices may follow.
                                updateNotice(allBuses.get(0), null);
                                if (workHandler != null) {
                                    // Filter lists, sorting and the transfer entry are built on
                                    // the worker. It posts the finished list back to uiHandler.
                                    Message msgToSend = workHandler.obtainMessage();
                                    msgToSend.what = msgLoadFilters;
                                    msgToSend.arg1 = isRefresh ? 1 : 2;
                                    workHandler.sendMessage(msgToSend);
                                }
                                performance_statistics();
                            } else {
                                // An empty list hides the map button, hides the ticket status
                                // texts through hasBusResults, and asks for alternative routes.
                                hideRightButton();
                                hasBusResults.set(false);
                                request_NoResultRecommend();
                            }
                        }

                        // Sent for every outcome, so the refresh indicator never stays spinning
                        // after a response.
                        if (uiHandler != null)
                            uiHandler.sendEmptyMessage(msgStopRefresh);

                        updateNotices();
                    }
                });

        // Sent without waiting for the list response. Passing true allows a single follow-up
        // request for the whole date bar when the chosen day has no tickets.
        loadCheckBookDates(DateUtil.formatDate(travelDate), true);
    }

    /**
     * Asks the server for ticket availability on formatDate, which may also be a comma-joined list
     * of dates. The answers are merged into dateTicketStatus and the date bar labels are redrawn.
     */
    private void loadCheckBookDates(String formatDate, final boolean isRefresh) {
        if (PatchDispatcher.getPatch(184, 28) != null) {
            PatchDispatcher.getPatch(184, 28).dispatch(28, new Object[]{formatDate, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        checkBookDateApi.getCheckBookDates(fromStation, String.valueOf(forcedDSearch),
                String.valueOf(forcedASearch), fromCity, toCity, formatDate, new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<ArrayList<CheckBookDateModel>> value) {
                        if (PatchDispatcher.getPatch(197, 1) != null) {
                            PatchDispatcher.getPatch(197, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        if (value != null && value.isOk()) {
                            final ArrayList<CheckBookDateModel> checkBookDateModelArrayList = value.getReturnValue();
                            if (checkBookDateModelArrayList != null && checkBookDateModelArrayList.size() > 0) {
                                // Each answer is stored under its day in yyyyMMdd form; entries
                                // with no date are skipped.
                                for (CheckBookDateModel model : checkBookDateModelArrayList) {
                                    if (model != null && model.getFromDate() != null) {
                                        dateTicketStatus.put(DateUtil.formatDate(model.getFromDate(), "yyyyMMdd"),
                                                model.getCnt());
                                    }
                                }
                                // Only a refresh call can trigger the follow-up. The follow-up
                                // passes false, so the chain stops after one extra request.
                                if (isRefresh) { // 若无票则预加载
                                    if (checkBookDateModelArrayList.get(0) != null
                                            && checkBookDateModelArrayList.get(0).getCnt() != null
                                            && checkBookDateModelArrayList.get(0).getCnt().equalsIgnoreCase("无票")) {
                                        // The five bar days are joined as yyyy-MM-dd values, each
                                        // followed by a comma, the last one included. Null days
                                        // are left out.
                                        StringBuilder recentDate = new StringBuilder();
                                        if (dayDate1 != null)
                                            recentDate.append(DateUtil.DateToStr(dayDate1, "yyyy-MM-dd") + ",");
                                        if (dayDate2 != null)
                                            recentDate.append(DateUtil.DateToStr(dayDate2, "yyyy-MM-dd") + ",");
                                        if (dayDate3 != null)
                                            recentDate.append(DateUtil.DateToStr(dayDate3, "yyyy-MM-dd") + ",");
                                        if (dayDate4 != null)
                                            recentDate.append(DateUtil.DateToStr(dayDate4, "yyyy-MM-dd") + ",");
                                        if (dayDate5 != null)
                                            recentDate.append(DateUtil.DateToStr(dayDate5, "yyyy-MM-dd") + ",");

                                        loadCheckBookDates(recentDate.toString(), false); // 预加载近期无票状态
                                    }
                                }
                                // The labels are redrawn only when the answer had at least one
                                // entry.
                                updateDateTicketStatus();
                            }
                        }
                    }
                });
    }

    /**
     * Writes the stored status text under each date slot whose day is in dateTicketStatus. A slot
     * with no entry keeps its previous text; for example, if only slot 3's day is stored, slots 1,
     * 2, 4 and 5 do not change.
     */
    private void updateDateTicketStatus() {
        if (PatchDispatcher.getPatch(184, 29) != null) {
            PatchDispatcher.getPatch(184, 29).dispatch(29, new Object[0], this);
            return;
        }
        if (dateTicketStatus == null || dateTicketStatus.isEmpty())
            return;

        // The five texts are visible only while the current route has buses, and the same check
        // hides them after an empty load.
        if (hasBusResults.get()) {
            ticketStatusText1.setVisibility(View.VISIBLE);
            ticketStatusText2.setVisibility(View.VISIBLE);
            ticketStatusText3.setVisibility(View.VISIBLE);
            ticketStatusText4.setVisibility(View.VISIBLE);
            ticketStatusText5.setVisibility(View.VISIBLE);
        } else {
            ticketStatusText1.setVisibility(View.GONE);
            ticketStatusText2.setVisibility(View.GONE);
            ticketStatusText3.setVisibility(View.GONE);
            ticketStatusText4.setVisibility(View.GONE);
            ticketStatusText5.setVisibility(View.GONE);
        }

        String date1 = DateUtil.DateToStr(dayDate1, "yyyyMMdd");
        if (date1 != null && dateTicketStatus.containsKey(date1)) {
            String status = dateTicketStatus.get(date1);
            if (status != null && !status.isEmpty()) {
                ticketStatusText1.setText(status);
            }
        }
        String date2 = DateUtil.DateToStr(dayDate2, "yyyyMMdd");
        if (date2 != null && dateTicketStatus.containsKey(date2)) {
            String status = dateTicketStatus.get(date2);
            if (status != null && !status.isEmpty()) {
                ticketStatusText2.setText(status);
            }
        }
        String date3 = DateUtil.DateToStr(dayDate3, "yyyyMMdd");
        if (date3 != null && dateTicketStatus.containsKey(date3)) {
            String status = dateTicketStatus.get(date3);
            if (status != null && !status.isEmpty()) {
                ticketStatusText3.setText(status);
            }
        }
        String date4 = DateUtil.DateToStr(dayDate4, "yyyyMMdd");
        if (date4 != null && dateTicketStatus.containsKey(date4)) {
            String status = dateTicketStatus.get(date4);
            if (status != null && !status.isEmpty()) {
                ticketStatusText4.setText(status);
            }
        }
        String date5 = DateUtil.DateToStr(dayDate5, "yyyyMMdd");
        if (date5 != null && dateTicketStatus.containsKey(date5)) {
            String status = dateTicketStatus.get(date5);
            if (status != null && !status.isEmpty()) {
                ticketStatusText5.setText(status);
            }
        }

    }

    /**
     * The parameters shadow the fields of the same names. A response whose return value is present
     * fills and shows the recommendation card, whatever its isOk state; otherwise the card is
     * hidden.
     */
    private void updateRecommendFromBus(String fromCity, String toCity, String formatDate, String fullPrice) {
        if (PatchDispatcher.getPatch(184, 30) != null) {
            PatchDispatcher.getPatch(184, 30).dispatch(30, new Object[]{fromCity, toCity, formatDate, fullPrice}, this);
            return;
        }
        recommendApi.loadRecommend(formatDate, fromCity, toCity, fullPrice,
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<GetRecommendModel> result) {
                        if (PatchDispatcher.getPatch(186, 1) != null) {
                            PatchDispatcher.getPatch(186, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        if (result != null && result.getReturnValue() != null) {
                            GetRecommendModel model = result.getReturnValue();
                            recommend = model;
                            recommendTitleText.setText(model.getTitle());
                            ImageLoader.getInstance(BusSelectActivity.this).display(trainImage, model.getImgUrl(),
                                    R.drawable.bg_transparent);
                            recommendPriceText.setText(model.getPrice());
                            recommendSubTitleText.setText(model.getSubtitle());
                            trainLayout.setVisibility(View.VISIBLE);
                        } else {
                            trainLayout.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Inflates the header that holds the reminder, the notice row and the recommendation card, and
     * adds it above the result rows. This header is why the scroll code adds getHeaderViewsCount.
     */
    private void initRecommendHeader() {
        if (PatchDispatcher.getPatch(184, 31) != null) {
            PatchDispatcher.getPatch(184, 31).dispatch(31, new Object[0], this);
            return;
        }
        recommendView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_train, null);
        reminderText = (TextView) recommendView.findViewById(R.id.txtReminder);
        noticeLayout = (LinearLayout) recommendView.findViewById(R.id.rlayNotice);
        noticeText = (TextView) recommendView.findViewById(R.id.txtNotice);
        noticeIcon = (IcoView) recommendView.findViewById(R.id.icNoticeRight);
        recommendTitleText = (TextView) recommendView.findViewById(R.id.txtRecommendTitle);
        trainImage = (ImageView) recommendView.findViewById(R.id.ivTrain);
        recommendPriceText = (TextView) recommendView.findViewById(R.id.txtRecommendPrice);
        recommendSubTitleText = (TextView) recommendView.findViewById(R.id.txtRecommendSubTitle);
        trainLayout = (RelativeLayout) recommendView.findViewById(R.id.rlayTrain);

        trainLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        resultListView.addHeadView(recommendView, true);
    }

    /**
     * A null bus, an empty set, or a set holding the unlimited entry always passes. Otherwise the
     * bus's departure station name has to be in the set.
     */
    private boolean matchesFromStation(BusModel bus) {
        if (PatchDispatcher.getPatch(184, 32) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 32).dispatch(32, new Object[]{bus}, this);
        }
        if (bus != null) {
            if (fromStationFilter.size() != 0
                    && !fromStationFilter.contains(getString(R.string.bus_unlimited)) && !fromStationFilter.contains(bus
                    .getFromStationName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Destinations are matched by the display name, falling back to the station name, which is the
     * same key the worker puts in toStaionList.
     */
    private boolean matchesToStation(BusModel bus) {
        if (PatchDispatcher.getPatch(184, 33) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 33).dispatch(33, new Object[]{bus}, this);
        }
        if (bus == null) {
            return true;
        } else if (toStationFilter.size() == 0
                || toStationFilter.contains(getString(R.string.bus_unlimited))) {
            return true;
        } else {
            String stationShow = bus.getToStationShow();
            if (stationShow == null || stationShow.isEmpty()) {
                stationShow = bus.getToStationName();
            }
            return toStationFilter.contains(stationShow);
        }
    }

    /**
     * A bus passes when its departure time falls in any chosen range. Only labels longer than 15
     * characters are read: characters 4 to 8 are the start and 10 to 14 the end, compared as
     * strings. For example, a departure at 07:30 against a range of 06:00 and 12:00 passes,
     * because '07:30' is at least '06:00' and less than '12:00'. This relies on the times being
     * zero-padded HH:mm.
     */
    private boolean matchesTimeFilter(BusModel bus) {
        if (PatchDispatcher.getPatch(184, 34) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 34).dispatch(34, new Object[]{bus}, this);
        }
        if (timeFilters.size() == 0
                || timeFilters.contains("不限")) {
            return true;
        } else {
            String fromTime = bus.getFromTime();
            for (String filter : timeFilters) {
                if (filter.length() > 15) {
                    String start = filter.substring(4, 9);
                    String end = filter.substring(10, 15);
                    if (fromTime.compareTo(start) >= 0 && fromTime.compareTo(end) < 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * SCENIC matches by shift type or by the scenic line type. COMMON, TEMPORARY and OVERTIME need
     * the same shift type and the plain bus line type. AIR_BUS needs only the same shift type. One
     * match in the set is enough, and null entries are skipped.
     */
    private boolean matchesShiftFilter(BusModel bus) {
        if (PatchDispatcher.getPatch(184, 35) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 35).dispatch(35, new Object[]{bus}, this);
        }
        if (shiftTypeFilter.size() == 0 || shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            return true;
        } else {
            int bus_shift_type = bus.getShift_type();
            int bus_line_type = bus.getLineType();
            for (Constants.BUS_SHIFT_TYPE type : shiftTypeFilter) {
                if (type != null) {
                    if (type == Constants.BUS_SHIFT_TYPE.SCENIC && (bus_shift_type == type.valueOf() || bus_line_type == Constants.BUS_LINE_TYPE.SCENIC.valueOf()))
                        return true;
                    else if ((type == Constants.BUS_SHIFT_TYPE.COMMON || type == Constants.BUS_SHIFT_TYPE.TEMPORARY || type == Constants.BUS_SHIFT_TYPE.OVERTIME) &&
                            bus_shift_type == type.valueOf() && bus_line_type == Constants.BUS_LINE_TYPE.BUS.valueOf())
                        return true;
                    else if (type == Constants.BUS_SHIFT_TYPE.AIR_BUS && bus_shift_type == type.valueOf()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Sorts in place with the shared comparator, always in reverse order.
     */
    private void sortBuses(ArrayList<BusModel> buses) {
        if (PatchDispatcher.getPatch(184, 36) != null) {
            PatchDispatcher.getPatch(184, 36).dispatch(36, new Object[]{buses}, this);
            return;
        }
        busSorter.setReverseOrder(true);
        Collections.sort(buses, busSorter);
    }

    /**
     * Runs every filter over allBuses. With updateList true, it also rebuilds mapStations, applies
     * the after-work cut and replaces the shown list. With updateList false, it only posts the
     * count of matching buses for the commit button label. An empty allBuses does nothing.
     */
    private synchronized void applyFilters(boolean updateList) {
        if (PatchDispatcher.getPatch(184, 37) != null) {
            PatchDispatcher.getPatch(184, 37).dispatch(37, new Object[]{new Byte(updateList ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (allBuses == null || allBuses.isEmpty()) {
            return;
        }

        // The markers are rebuilt only on a full pass, so a count preview leaves the map
        // unchanged.
        if (updateList) { // 刷新搜索结果
            mapStations.clear();
        }

        ArrayList<BusModel> newResultList = new ArrayList<>();
        HashSet<String> stationAdded = new HashSet<>();
        for (int i = 0, c = allBuses.size(); i < c; ++i) {
            BusModel bus = allBuses.get(i);

            // A marker is added for the first bus of each departure station that the from-station
            // filter lets through, and only when both coordinates are present. For example, two
            // buses from one station give a single marker, taken from the earlier bus.
            if (updateList && (fromStationFilter.contains(getString(R.string.bus_unlimited)) || fromStationFilter.isEmpty() || fromStationFilter.contains(bus.getFromStationName())) &&
                    !stationAdded.contains(bus.getFromStationName())) { // 是否显示地图
                stationAdded.add(bus.getFromStationName());
                if (!TextUtils.isEmpty(bus.getCoordinateX()) && !TextUtils.isEmpty(bus.getCoordinateY())) {
                    mapStations.add(bus);
                }
            }

            // The time check runs before the marker step has any effect on the list, so a bus
            // outside the time range can still provide a marker.
            if (!matchesTimeFilter(bus)) {
                continue;
            }

            if (matchesFromStation(bus) && matchesToStation(bus) && matchesShiftFilter(bus)) {

                // The 16:00 cut applies only to full passes, so the preview count ignores the
                // after-work filter.
                if (!updateList || !offWorkFilterOn || (DateUtil.getMinsByStr(bus.getFromTime()) >= DateUtil
                        .getMinsByStr("16:00"))) {
                    newResultList.add(bus);
                }
            }
        }

        if (updateList) {
            if (newResultList.size() == 0) {
                // The toast warns about an empty result, but the empty list is still shown.
                ToastView.showToast("该条件下没有合适的车次，请您更换筛选条件", this);
            }

            setResultList(newResultList, true);

        } else {

            if (uiHandler != null) {
                Message msgToSend = uiHandler.obtainMessage();
                msgToSend.what = msgUpdateTitleCount;
                msgToSend.arg1 = newResultList.size();
                uiHandler.sendMessage(msgToSend);
            }

        }
    }

    /**
     * Narrows the list already on screen, not allBuses, to departures at or after 16:00. When none
     * qualify, the flag is turned back off and the label greyed, and the shown list stays as it
     * was.
     */
    private synchronized void applyOffWorkFilter() {
        if (PatchDispatcher.getPatch(184, 38) != null) {
            PatchDispatcher.getPatch(184, 38).dispatch(38, new Object[0], this);
            return;
        }
        if (resultList == null || resultList.isEmpty()) {
            ToastView.showToast("该条件下没有16：00后出发的车次", this);
            return;
        }

        ArrayList<BusModel> newResultList = new ArrayList<>();
        for (int i = 0, c = resultList.size(); i < c; ++i) {
            BusModel bus = resultList.get(i);
            if (DateUtil.getMinsByStr(bus.getFromTime()) >= DateUtil.getMinsByStr("16:00")) {
                newResultList.add(bus);
            }
        }

        if (newResultList.size() > 0) {
            tvFilterOffwork.setTextColor(mMainColor);
            ToastView.showToast("已为您筛选出16：00后出发的车次", this);
            setResultList(newResultList, true);
        } else {
            tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));
            offWorkFilterOn = false;
            ToastView.showToast("该条件下没有16：00后出发的车次", this);
        }
    }

    /**
     * Runs the same checks as a full applyFilters pass, after-work cut included, over allBuses,
     * and reports whether any bus would remain. The scenic toggle uses it before changing
     * anything.
     */
    private synchronized boolean hasFilteredResults() {
        if (PatchDispatcher.getPatch(184, 39) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 39).dispatch(39, new Object[0], this);
        }
        if (allBuses == null || allBuses.isEmpty()) {
            return false;
        }

        ArrayList<BusModel> newResultList = new ArrayList<>();
        for (int i = 0, c = allBuses.size(); i < c; ++i) {
            BusModel bus = allBuses.get(i);

            if (!matchesTimeFilter(bus)) {
                continue;
            }

            if (matchesFromStation(bus) && matchesToStation(bus) && matchesShiftFilter(bus)
                    && (!offWorkFilterOn || (DateUtil.getMinsByStr(bus.getFromTime()) >= DateUtil.getMinsByStr("16:00")))) {
                newResultList.add(bus);
            }
        }

        return newResultList.size() > 0;
    }

    /**
     * Inflates the station popup and keeps its title and list in fields; its cancel and confirm
     * buttons report to onClick.
     */
    private void initStationPopup() {
        if (PatchDispatcher.getPatch(184, 40) != null) {
            PatchDispatcher.getPatch(184, 40).dispatch(40, new Object[0], this);
            return;
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
        TextView btnCancel = (TextView) popupView.findViewById(R.id.btnCancel);
        txtPopTitle = (TextView) popupView.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) popupView.findViewById(R.id.btnConfirm);
        list = (ListView) popupView.findViewById(R.id.list);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * Returns a new list built from the sorted buses. On its first call, and only when a station
     * was searched, it pins that station's buses with a non-zero ticket style to the front. On
     * every call it inserts one transfer entry.
     */
    private ArrayList<BusModel> addUnionEntries(ArrayList<BusModel> buses) {
        if (PatchDispatcher.getPatch(184, 41) != null) {
            return (ArrayList<BusModel>) PatchDispatcher.getPatch(184, 41).dispatch(41, new Object[]{buses}, this);
        }
        // The pinning is done once per activity. After it, every call clears the 'other stations'
        // flag on all buses.
        if (pendingFromStationSort && !TextUtils.isEmpty(fromStation)) {
            ArrayList<BusModel> startingBuses = new ArrayList<>();
            boolean hasNearByBuses = false;
            for (Iterator<BusModel> it = buses.iterator(); it.hasNext(); ) {
                BusModel bus = it.next();

                if (bus == null)
                    continue;
                if (fromStation.equals(bus.getFromStationName())) {
                    if (bus.getShowTicketStyle() != 0) {
                        startingBuses.add(bus);
                        it.remove();
                        hasNearByBuses = true;
                    }
                }
            }

            // Buses of the requested station go first
            if (hasNearByBuses) {
                // The last pinned bus is flagged, which marks where the buses from other stations
                // begin.
                startingBuses.get(startingBuses.size() - 1).setHaveOtherStations(true);
                startingBuses.addAll(buses);

                buses = startingBuses;

            }
            pendingFromStationSort = false;
        } else if (buses != null) {
            for (int i = 0, len = buses.size(); i < len; ++i) {
                buses.get(i).setHaveOtherStations(false);
            }
        }

        // A transfer entry is inserted after the last bookable bus
        ArrayList<BusModel> newBuses = new ArrayList<>();
        // Walks the buses until a bus with a non-zero ticket style is followed by one with style
        // 0, or the last bus has a non-zero style, and inserts the entry there. Styles [1,1,0,0]
        // give b0, b1, entry, b2, b3. Styles [1,1] give b0, b1, entry. Styles [0,0] get no entry,
        // and an empty list stays empty.
        int unionStart = 0;
        for (int i = 0, len = buses.size(); i < len; ++i) {
            newBuses.add(buses.get(i));

            if (i + 1 <= len - 1) {
                if (buses.get(i).getShowTicketStyle() != 0 && buses.get(i + 1).getShowTicketStyle() == 0) {
                    BusModel model = new BusModel();
                    model.setTryUnion(true);
                    newBuses.add(model);
                    unionStart = i;
                    break;
                }
            } else {
                if (buses.get(i).getShowTicketStyle() != 0) {
                    BusModel model = new BusModel();
                    model.setTryUnion(true);
                    newBuses.add(model);
                    unionStart = i;
                    break;
                }
            }
            unionStart = i;
        }

        // Copies the buses after the insertion point. When no entry was inserted, unionStart is
        // the last index and nothing more is copied.
        for (int i = unionStart + 1, len = buses.size(); i < len; i++) {
            newBuses.add(buses.get(i));
        }

        return newBuses;

    }

    /**
     * One handler for every view registered with setOnClickListener(this), chosen by view id.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(184, 42) != null) {
            PatchDispatcher.getPatch(184, 42).dispatch(42, new Object[]{v}, this);
            return;
        }

        int id = v.getId();
        // A notice with no title does nothing. A link starting with 'http' opens in the web view;
        // otherwise the title and content open on the public notice screen.
        if (id == R.id.rlayNotice) {
            if (notice != null) {
                String content = notice.getContent();
                String link = notice.getLink();
                String title = notice.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (!StringUtil.emptyOrNull(link) && link.startsWith("http")) {
                        WebDataModel data = new WebDataModel(title, link);
                        BusIntentHelper.openWebModel(context, data);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                    }
                }
            }

        }else if (id == R.id.rlayTrain) {
            // The recommendation card opens a train search, a flight search or a web page,
            // depending on its type.
            if (recommend != null) {
                addUmentEventWatch("bus_recommend");
                if (recommend.getRecommendType() != null
                        && recommend.getRecommendType().equalsIgnoreCase("train")) {

                    String urlLink = recommend.getUrl();
                    if (!TextUtils.isEmpty(urlLink)) {
                        // The query string after the last '?' is split on '&'. The first three
                        // parameters are taken by position, with their dStationName=,
                        // aStationName= and dDate= prefixes removed, so the server has to send
                        // them in that order.
                        String[] urlParts = urlLink.split("\\?");
                        String[] params = urlParts[urlParts.length - 1].split("&");
                        Bus.callData(context, "trainbushost/showTrainQueryResult", params[0].replaceAll("dStationName="
                                , ""), params[1].replaceAll("aStationName=", ""), params[2].
                                replaceAll("dDate=", ""), "fromBusList");
                    }

                } else if (recommend.getRecommendType() != null
                        && recommend.getRecommendType().equalsIgnoreCase("air")) {
                    String urlLink = recommend.getUrl();

                    if (!TextUtils.isEmpty(urlLink)) {
                        String[] urlParts = urlLink.split("\\?");
                        // For flights, parameters 1 to 3 are taken by position, with the dcode=,
                        // acode= and ddate= prefixes removed; parameter 0 is not used, and the
                        // city names come from the recommendation.
                        String[] params = urlParts[urlParts.length - 1].split("&");
                        Bus.callData(context, "flightbushost/showFlightQueryResult", "", "", recommend.getFrom(),
                                recommend.getTo(), params[1].replaceAll("dcode=", ""), params[2].
                                        replaceAll("acode=", ""), params[3].replaceAll("ddate=", ""));
                    }
                } else if (recommend.getUrl() != null && !recommend.getUrl().equalsIgnoreCase("")) {
                    Bus.callData(context, "trainbushost/openWebView", "", recommend.getUrl());
                }
            }
            return;
        }else if (id == R.id.iv_shift_type_question) {
            BaseBusinessUtil.showInfosDialog(this, getString(R.string.bus_temporary_info));
            return;
        }else if (R.id.ll_chartered == id){
            if(Config.clientType == Config.ClientType.BUS_12308){
                WebDataModel data = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_1", "key_bashi"));
                BusIntentHelper.openWebModel(context, data);
            }
            else {
                WebDataModel data = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_2", "key_bashi"));
                BusIntentHelper.openWebModel(context, data);
            }
        }else if (R.id.ll_call_car == id){
            WebDataModel data = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/rtn/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_3", "key_bashi"));
            BusIntentHelper.openWebModel(context, data);
        }else if (R.id.ll_rental == id){
            if(Config.clientType == Config.ClientType.BUS_12308){
                WebDataModel data = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_1", "key_bashi"));
                BusIntentHelper.openWebModel(context, data);
            }
            else {
                WebDataModel data = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_2", "key_bashi"));
                BusIntentHelper.openWebModel(context, data);
            }
        }else if (id == R.id.layBottom1) {

            // A slot tap only acts when its day differs from travelDate. Slot 1 redraws the whole
            // bar through updateDateBar, so the chosen day moves to its new position; slots 2 to 4
            // only recolour their own slot.
            Calendar calendar = DateUtil.DateToCal(dayDate1, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && calendar != null && calendar.getTime() != null &&
                    travelDate.getTime().getTime() != calendar.getTime().getTime()) {
                travelDate = calendar;
                resetDateBackgrounds();
                updateDateBar(travelDate.getTime());
                // Passing false means no follow-up request for the whole bar.
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                refreshList();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom2) {

            // Compares full timestamps. The day values stored by updateDateBar and the converted
            // calendar have to line up for a tap on the current day to be ignored.
            Calendar calendar = DateUtil.DateToCal(dayDate2, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && calendar != null && calendar.getTime() != null &&
                    travelDate.getTime().getTime() != calendar.getTime().getTime()) {
                travelDate = calendar;
                resetDateBackgrounds();
                dateLayout2.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitleText2.setTextColor(mMainColor);
                dayNumberText2.setTextColor(mMainColor);
                ticketStatusText2.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                refreshList();
                addUmentEventWatch("bus_list_a_date_one");
            }

        } else if (id == R.id.layBottom3) {

            Calendar calendar = DateUtil.DateToCal(dayDate3, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && calendar != null && calendar.getTime() != null &&
                    travelDate.getTime().getDate() != calendar.getTime().getDate()) {
                travelDate = calendar;
                resetDateBackgrounds();
                dateLayout3.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitleText3.setTextColor(mMainColor);
                dayNumberText3.setTextColor(mMainColor);
                ticketStatusText3.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                refreshList();
                addUmentEventWatch("bus_list_a_date_one");
            }

        } else if (id == R.id.layBottom4) {

            Calendar calendar = DateUtil.DateToCal(dayDate4, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && calendar != null && calendar.getTime() != null &&
                    travelDate.getTime().getDate() != calendar.getTime().getDate()) {
                travelDate = calendar;
                resetDateBackgrounds();
                dateLayout4.setBackgroundColor(getResources().getColor(R.color.white));
                dayTitleText4.setTextColor(mMainColor);
                dayNumberText4.setTextColor(mMainColor);
                ticketStatusText4.setTextColor(mMainColor);
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                refreshList();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layBottom5) {

            // Like slot 1, slot 5 redraws the bar, so after the tap the chosen day sits in slot 3.
            Calendar calendar = DateUtil.DateToCal(dayDate5, "yyyyMMdd");
            if (travelDate != null && travelDate.getTime() != null && calendar != null && calendar.getTime() != null &&
                    travelDate.getTime().getDate() != calendar.getTime().getDate()) {
                loadCheckBookDates(DateUtil.formatDate(travelDate), false);
                travelDate = calendar;
                resetDateBackgrounds();
                updateDateBar(travelDate.getTime());
                refreshList();
                addUmentEventWatch("bus_list_a_date_one");
            }
        } else if (id == R.id.layAllDate) {// 全部日历
            // The picked date comes back through the DATE_PICK branch of onActivityResult.
            BaseActivityHelper.SwitchDatePickActivity(this,
                    DateUtil.formatDate(travelDate, "yyyy-MM-dd"), 1);
            addUmentEventWatch("bus_list_a_date_all");
        } else if (id == R.id.layFilterCommon) {
            // Opening the menu copies the applied sets into the adapters, so the menu shows what
            // is in force. It then selects the from-station tab and posts a count preview without
            // changing the list. A second tap closes the menu.
            if (filterMenuLayout != null) {
                if (filterMenuLayout.getVisibility() == View.GONE) {
                    filterMenuLayout.setVisibility(View.VISIBLE);
                    if (fromStationFilter != null) {
                        fromStationAdapter.setSelected(fromStationFilter);
                    }

                    if (toStationFilter != null) {
                        toStationAdapter.setSelected(toStationFilter);
                    }

                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.setSelected(shiftTypeFilter);
                    }

                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.setSelected(timeFilters);
                    }

                    filterListView.setAdapter(fromStationAdapter);
                    resetFilterBackgrounds();
                    fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    tvFromStationFilter.setTextColor(mMainColor);
                    refreshFilterState(false);
                    addUmentEventWatch("bus_list_a_filter");
                } else {
                    filterMenuLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.layFilterOffwork) {
            // Turning the filter on narrows the shown list right away. Turning it off runs a full
            // filter pass, which skips the 16:00 cut because the flag is now false. Either way the
            // menu closes.
            if (!offWorkFilterOn) {
                offWorkFilterOn = true;
                applyOffWorkFilter();
            } else {
                tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));
                offWorkFilterOn = false;
                refreshFilterState(true);
            }

            filterMenuLayout.setVisibility(View.GONE);
        } else if (id == R.id.layFilterScence) {
            // The check uses the filters as they are before the toggle. When nothing would match,
            // the toast is shown and the state does not change.
            if (!hasFilteredResults()) {
                ToastView.showToast("该条件下没有景区直达的车次", this);
            } else {
                if (scenicFilterOn) {
                    tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
                    if (shiftTypeFilter != null && filterTypeAdapter != null) {
                        // The adapter is updated before refreshFilterState because that method
                        // copies the adapters' selections into the applied sets; changing only
                        // shiftTypeFilter would be overwritten.
                        shiftTypeFilter.remove(Constants.BUS_SHIFT_TYPE.SCENIC);
                        filterTypeAdapter.setSelected(shiftTypeFilter);
                        dotNumberFilter.setVisibility(View.GONE);
                    }

                    scenicFilterOn = false;
                } else {
                    ToastView.showToast("已为您筛选出景区直达", this);
                    tvFilterScence.setTextColor(mMainColor);
                    if (shiftTypeFilter != null && filterTypeAdapter != null) {
                        shiftTypeFilter.add(Constants.BUS_SHIFT_TYPE.SCENIC);
                        filterTypeAdapter.setSelected(shiftTypeFilter);
                        dotNumberFilter.setVisibility(View.VISIBLE);
                    }

                    scenicFilterOn = true;
                }

                clearFilterHighlight();
                refreshFilterState(true);

                filterMenuLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.layFromStationFilter) {

            // The four category tabs only switch which adapter the menu list shows and which tab
            // is highlighted; nothing is applied until commit.
            resetFilterBackgrounds();
            fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            tvFromStationFilter.setTextColor(mMainColor);
            filterListView.setAdapter(fromStationAdapter);
            addUmentEventWatch("bus_list_a_filter_from");
        } else if (id == R.id.layToStationFilter) {

            resetFilterBackgrounds();
            toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            tvToStationFilter.setTextColor(mMainColor);
            filterListView.setAdapter(toStationAdapter);
            addUmentEventWatch("bus_list_a_filter_to");
        } else if (id == R.id.layFromTimeFilter) {
            resetFilterBackgrounds();
            fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            tvFromTimeFilter.setTextColor(mMainColor);
            filterListView.setAdapter(filterTimeAdapter);
            addUmentEventWatch("bus_list_a_filter_from_time");
        } else if (id == R.id.layNumberFilter) {

            resetFilterBackgrounds();
            numberFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
            tvNumberFilter.setTextColor(mMainColor);
            filterListView.setAdapter(filterTypeAdapter);
            addUmentEventWatch("bus_list_a_filter_number");
        } else if (id == R.id.layFilterClear) {
            // Clearing resets the adapters and runs a count preview. refreshFilterState still
            // copies the cleared selections into the applied sets, but the list is only rebuilt on
            // commit.
            if (fromStationAdapter != null) {
                fromStationAdapter.resetSelection();
            }

            if (toStationAdapter != null) {
                toStationAdapter.resetSelection();
            }

            if (filterTypeAdapter != null) {
                filterTypeAdapter.resetSelection();
            }

            if (filterTimeAdapter != null) {
                filterTimeAdapter.resetSelection();
            }

            refreshFilterState(false);
        } else if (id == R.id.layFilterCommit) {
            // Commit closes the menu, greys the main filter label when nothing is active, syncs
            // the scenic label with the chosen types, and then runs a full pass.
            filterMenuLayout.setVisibility(View.GONE);

            clearFilterHighlight();

            if (shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.SCENIC)) {
                tvFilterScence.setTextColor(mMainColor);
                scenicFilterOn = true;
            } else {
                tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
                scenicFilterOn = false;
            }
            refreshFilterState(true);
        } else if (id == R.id.layFilterMenu) {
            filterMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each adapter's selection into its applied set, shows a dot for each category with a
     * real choice, and highlights the main filter label only when applying. It then asks the
     * worker to run applyFilters: a count preview for false, a full rebuild for true.
     */
    private void refreshFilterState(boolean applyFilters) {
        if (PatchDispatcher.getPatch(184, 43) != null) {
            PatchDispatcher.getPatch(184, 43).dispatch(43, new Object[]{new Byte(applyFilters ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Clones keep the applied sets separate from the adapters' own sets, so later taps in the
        // menu cannot change a filter that is already applied.
        timeFilters = (HashSet<String>) filterTimeAdapter.getSelected().clone();

        if (!timeFilters.contains(getString(R.string.bus_unlimited)) && timeFilters.size() != 0) {
            dotFromTimeFilter.setVisibility(View.VISIBLE);
            if (applyFilters) {
                tvFilterCommon.setTextColor(mMainColor);
                icoFilterCommon.setTextColor(mMainColor);
            }
        } else {
            dotFromTimeFilter.setVisibility(View.GONE);
        }

        fromStationFilter = (HashSet<String>) fromStationAdapter.getSelected().clone();
        if (!fromStationFilter.contains(getString(R.string.bus_unlimited)) && fromStationFilter.size() != 0) {
            dotFromStationFilter.setVisibility(View.VISIBLE);
            if (applyFilters) {
                tvFilterCommon.setTextColor(mMainColor);
                icoFilterCommon.setTextColor(mMainColor);
            }
        } else {
            dotFromStationFilter.setVisibility(View.GONE);
        }

        toStationFilter = (HashSet<String>) toStationAdapter.getSelected().clone();
        if (!toStationFilter.contains(getString(R.string.bus_unlimited)) && toStationFilter.size() != 0) {
            dotToStationFilter.setVisibility(View.VISIBLE);
            if (applyFilters) {
                tvFilterCommon.setTextColor(mMainColor);
                icoFilterCommon.setTextColor(mMainColor);
            }
        } else {
            dotToStationFilter.setVisibility(View.GONE);
        }

        shiftTypeFilter = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelected().clone();
        if (!(shiftTypeFilter.size() == 0) && !shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            dotNumberFilter.setVisibility(View.VISIBLE);
            if (applyFilters) {
                tvFilterCommon.setTextColor(mMainColor);
                icoFilterCommon.setTextColor(mMainColor);
            }
        } else {
            dotNumberFilter.setVisibility(View.GONE);
        }

        // The filter work is done on the worker thread, and arg1 carries the apply flag (1 or 0).
        if (workHandler != null) {
            workHandler.obtainMessage(msgApplyFilters, applyFilters ? 1 : 0, 0).sendToTarget();
        }
    }

    /**
     * Puts every filter category tab back to the unselected look; callers then highlight the one
     * they chose.
     */
    private void resetFilterBackgrounds() {
        if (PatchDispatcher.getPatch(184, 44) != null) {
            PatchDispatcher.getPatch(184, 44).dispatch(44, new Object[0], this);
            return;
        }
        fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fromTimeFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        numberFilterLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        tvFromStationFilter.setTextColor(getResources().getColor(R.color.gray_3));
        tvToStationFilter.setTextColor(getResources().getColor(R.color.gray_3));
        tvFromTimeFilter.setTextColor(getResources().getColor(R.color.gray_3));
        tvNumberFilter.setTextColor(getResources().getColor(R.color.gray_3));
    }

    /**
     * Gives all five slots the unselected look (main colour background, white text). Callers then
     * give the chosen slot a white background and main colour text.
     */
    private void resetDateBackgrounds() {
        if (PatchDispatcher.getPatch(184, 45) != null) {
            PatchDispatcher.getPatch(184, 45).dispatch(45, new Object[0], this);
            return;
        }
        dateLayout1.setBackgroundColor(mMainColor);
        dateLayout2.setBackgroundColor(mMainColor);
        dateLayout3.setBackgroundColor(mMainColor);
        dateLayout4.setBackgroundColor(mMainColor);
        dateLayout5.setBackgroundColor(mMainColor);

        dayTitleText1.setTextColor(getResources().getColor(R.color.white));
        dayTitleText2.setTextColor(getResources().getColor(R.color.white));
        dayTitleText3.setTextColor(getResources().getColor(R.color.white));
        dayTitleText4.setTextColor(getResources().getColor(R.color.white));
        dayTitleText5.setTextColor(getResources().getColor(R.color.white));

        dayNumberText1.setTextColor(getResources().getColor(R.color.white));
        dayNumberText2.setTextColor(getResources().getColor(R.color.white));
        dayNumberText3.setTextColor(getResources().getColor(R.color.white));
        dayNumberText4.setTextColor(getResources().getColor(R.color.white));
        dayNumberText5.setTextColor(getResources().getColor(R.color.white));

        ticketStatusText1.setTextColor(getResources().getColor(R.color.white));
        ticketStatusText2.setTextColor(getResources().getColor(R.color.white));
        ticketStatusText3.setTextColor(getResources().getColor(R.color.white));
        ticketStatusText4.setTextColor(getResources().getColor(R.color.white));
        ticketStatusText5.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Greys the main filter label only when every set is empty or holds just its unlimited entry.
     * For example, a from-station set holding only the unlimited entry, with the other three
     * empty, greys it; any real station, time range or type keeps it highlighted.
     */
    private void clearFilterHighlight() {
        if (PatchDispatcher.getPatch(184, 46) != null) {
            PatchDispatcher.getPatch(184, 46).dispatch(46, new Object[0], this);
            return;
        }
        if (((fromStationFilter.size() == 0) || (fromStationFilter.size() == 1 && fromStationFilter.contains(getString(R.string.bus_unlimited)))) &&
                ((toStationFilter.size() == 0) || (toStationFilter.size() == 1 && toStationFilter.contains(getString(R.string.bus_unlimited)))) &&
                ((shiftTypeFilter.size() == 0) || (shiftTypeFilter.size() == 1 && shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE))) &&
                ((timeFilters.size() == 0) || (timeFilters.size() == 1 && timeFilters.contains(getString(R.string.bus_unlimited))))) {
            tvFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));
            icoFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));
        }
    }

    /**
     * The row starts hidden on every call. The first bus's tip wins and blocks later server
     * notices. A server notice shows its title, plus an arrow icon only when it has a link. Two
     * nulls leave the row hidden.
     */
    private synchronized void updateNotice(BusModel firstBus, NoticeModel notice) {
        if (PatchDispatcher.getPatch(184, 47) != null) {
            PatchDispatcher.getPatch(184, 47).dispatch(47, new Object[]{firstBus, notice}, this);
            return;
        }
        ((View) noticeLayout.getParent()).setVisibility(View.GONE);

        if ((firstBus == null) && (notice == null)) {
            return;
        }
        if ((firstBus != null) && StringUtil.strIsNotEmpty(firstBus.noticeTip)) {
            noticeTipShown.set(true);
            ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
            noticeText.setText(firstBus.noticeTip);
        } else if (notice != null) {
            if (!noticeTipShown.get()) {
                ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
                noticeText.setText(notice.getTitle());
                String noticeLink = notice.getLink();
                if (TextUtils.isEmpty(noticeLink)) {
                    noticeIcon.setVisibility(View.GONE);
                } else {
                    noticeIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fetches the route's notice after each list response. If formatting the date throws, the
     * request is sent with an empty date.
     */
    private void updateNotices() {
        if (PatchDispatcher.getPatch(184, 48) != null) {
            PatchDispatcher.getPatch(184, 48).dispatch(48, new Object[0], this);
            return;
        }
        String date = "";
        try {
            date = DateUtil.formatDate(travelDate);
        } catch (Exception e) {
        }
        busApi.queryNotice(fromCity, toCity, date, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object response) {
                onResult((ApiReturnValue) response);
            }

            public void onResult(ApiReturnValue<NoticeModel> value) {
                if (PatchDispatcher.getPatch(187, 1) != null) {
                    PatchDispatcher.getPatch(187, 1).dispatch(1, new Object[]{value}, this);
                    return;
                }
                if (value != null && value.isOk() && value.getReturnValue() != null) {
                    notice = value.getReturnValue();
                    updateNotice(null, notice);
                }

            }
        });
    }

    /**
     * Handles the results of the login, date picker and station map screens, and only for
     * RESULT_OK.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(184, 49) != null) {
            PatchDispatcher.getPatch(184, 49).dispatch(49, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BaseActivityHelper.LOGIN_TY_REQUEST_CODE: {
                    // Continues the booking only if loadBusDetail sent the user to log in; other
                    // logins reach this branch too but do nothing.
                    if (pendingLogin) {
                        pendingLogin = false;
                        BusIntentHelper.openZlOrderInput(this, selectedBus, travelDate, returnTicket,
                                fromTrainList, packageIndex);
                    }
                }
                break;

                case BaseActivityHelper.DATE_PICK:
                    Date runDate = (Date) data.getSerializableExtra("currentDate");
                    Calendar cnCal = DateUtil.DateToCal(runDate, "yyyy-MM-dd");
                    // The picked date is copied into the existing travelDate object. The
                    // backgrounds are reset before updateDateBar highlights the new day.
                    travelDate.setTimeInMillis(cnCal.getTimeInMillis());

                    resetDateBackgrounds();
                    refreshList();
                    updateDateBar(travelDate.getTime());

                    break;

                case BusIntentHelper.REQUEST_MAP: {
                    // The station chosen on the map replaces the from-station filter, both in the
                    // applied set and in the adapter, and a full filter pass follows on the
                    // worker.
                    String selectedStation = data.getStringExtra("selectedStation");
                    fromStationFilter.clear();
                    fromStationFilter.add(selectedStation);
                    fromStationAdapter.setSelected(fromStationFilter);

                    if (workHandler != null) {
                        workHandler.obtainMessage(msgApplyFilters, 1, 0).sendToTarget();
                    }

                }
                break;

                default:
                    break;
            }
        }

    }

    /**
     * Replaces the shown list with the given buses, sorted and with the transfer entry, and then
     * asks the UI thread to rebind and stop refreshing. Callers pass a fresh list, so clearing
     * resultList first does not empty the input.
     */
    private synchronized void setResultList(ArrayList<BusModel> buses, boolean updateList) {
        if (PatchDispatcher.getPatch(184, 50) != null) {
            PatchDispatcher.getPatch(184, 50).dispatch(50, new Object[]{buses, new Byte(updateList ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (resultList == null)
            resultList = new ArrayList<>();
        else
            resultList.clear();
        resultList.addAll(buses);
        sortBuses(resultList);
        // addUnionEntries returns a new list, so resultList becomes a new object; the UI thread
        // picks it up in the msgUpdateList branch.
        resultList = addUnionEntries(resultList);

        if (uiHandler != null) {
            Message msgToSend = uiHandler.obtainMessage();
            msgToSend.what = msgUpdateList;
            msgToSend.arg1 = updateList ? 1 : 2;
            uiHandler.sendMessage(msgToSend);
            uiHandler.sendEmptyMessage(msgStopRefresh);
        }
    }

    /**
     * Fills the five slots with consecutive days, starting up to two days before the given date,
     * and highlights the slot whose day of month matches. The days value comes from
     * DateUtil.getDates between server today and the date, capped at 2, and the bar starts that
     * many days earlier. A value of 1 puts the date in slot 2, and any value of 2 or more puts it
     * in slot 3.
     */
    private void updateDateBar(Date date) {
        if (PatchDispatcher.getPatch(184, 51) != null) {
            PatchDispatcher.getPatch(184, 51).dispatch(51, new Object[]{date}, this);
            return;
        }
        Calendar nowCal = DateUtil.DateToCal(date, "yyyyMMdd");
        int days = DateUtil.getDates(DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd"), nowCal);
        if (days > 2) {
            days = 2;
        }

        if (days != 0) {
            nowCal.add(Calendar.DATE, -days);
        }
        dayTitleText1.setText(DateUtil.getDayDes(nowCal));
        dayNumberText1.setText(String.valueOf(nowCal.getTime().getDate()));
        dayDate1 = nowCal.getTime();

        nowCal.add(Calendar.DATE, 1);
        dayTitleText2.setText(DateUtil.getDayDes(nowCal));
        dayNumberText2.setText(String.valueOf(nowCal.getTime().getDate()));
        dayDate2 = nowCal.getTime();

        nowCal.add(Calendar.DATE, 1);
        dayTitleText3.setText(DateUtil.getDayDes(nowCal));
        dayNumberText3.setText(String.valueOf(nowCal.getTime().getDate()));
        dayDate3 = nowCal.getTime();

        nowCal.add(Calendar.DATE, 1);
        dayTitleText4.setText(DateUtil.getDayDes(nowCal));
        dayNumberText4.setText(String.valueOf(nowCal.getTime().getDate()));
        dayDate4 = nowCal.getTime();

        nowCal.add(Calendar.DATE, 1);
        dayTitleText5.setText(DateUtil.getDayDes(nowCal));
        dayNumberText5.setText(String.valueOf(nowCal.getTime().getDate()));
        dayDate5 = nowCal.getTime();

        // Only the day of month is compared, and a date matching none of slots 1 to 4 highlights
        // slot 5.
        if (date.getDate() == dayDate1.getDate()) {
            dateLayout1.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitleText1.setTextColor(mMainColor);
            dayNumberText1.setTextColor(mMainColor);
            ticketStatusText1.setTextColor(mMainColor);
        } else if (date.getDate() == dayDate2.getDate()) {
            dateLayout2.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitleText2.setTextColor(mMainColor);
            dayNumberText2.setTextColor(mMainColor);
            ticketStatusText2.setTextColor(mMainColor);
        } else if (date.getDate() == dayDate3.getDate()) {
            dateLayout3.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitleText3.setTextColor(mMainColor);
            dayNumberText3.setTextColor(mMainColor);
            ticketStatusText3.setTextColor(mMainColor);
        } else if (date.getDate() == dayDate4.getDate()) {
            dateLayout4.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitleText4.setTextColor(mMainColor);
            dayNumberText4.setTextColor(mMainColor);
            ticketStatusText4.setTextColor(mMainColor);
        } else {
            dateLayout5.setBackgroundColor(getResources().getColor(R.color.white));
            dayTitleText5.setTextColor(mMainColor);
            dayNumberText5.setTextColor(mMainColor);
            ticketStatusText5.setTextColor(mMainColor);
        }

    }

    /**
     * Back first closes an open filter menu and consumes the key; only when the menu is not
     * visible does the base class handle back.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(184, 52) != null) {
            return (Boolean) PatchDispatcher.getPatch(184, 52).dispatch(52, new Object[]{new Integer(keyCode), event}, this);
        }

        if (filterMenuLayout.getVisibility() == View.VISIBLE) {
            filterMenuLayout.setVisibility(View.GONE);
        } else {
            return super.onKeyBack(keyCode, event);
        }
        return true;
    }

    /**
     * Event bus subscriber for the STOP_REFRESH tag; only a flag of -1 stops the list refresh.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int flag) {
        if (PatchDispatcher.getPatch(184, 53) != null) {
            PatchDispatcher.getPatch(184, 53).dispatch(53, new Object[]{new Integer(flag)}, this);
            return;
        }

        if (flag == -1 && uiHandler != null) {
            uiHandler.sendEmptyMessage(msgStopRefresh);
        }
    }

    /**
     * Receives row events from the result adapter. It forwards bookings to checkCanBook, handles
     * the list-row shortcuts for time and station filters, and toggles expandable rows.
     */
    private class AdapterListener implements BusSelectAdapter.BusItemListener {

        private BusSelectAdapter adapter;
        private ListView listView;

        public AdapterListener(BusSelectAdapter adapter, ListView listView) {
            this.adapter = adapter;
            this.listView = listView;
        }

        /**
         * Logs a reserve or a normal click depending on the presale flag. A container row opens or
         * closes its expandable part and scrolls to it when opening; any other row starts a plain
         * booking with packageIndex -1.
         */
        @Override
        public void onPackageItemClick(View v, int position, boolean isContainerList) {
            if (PatchDispatcher.getPatch(198, 1) != null) {
                PatchDispatcher.getPatch(198, 1).dispatch(1, new Object[]{v, new Integer(position), new Byte(isContainerList ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            ExpandableLayoutItem expItem = (ExpandableLayoutItem) v.findViewById(R.id.layoutItem);
            if (adapter.getModel(position).getIsPresale() == 1) {
                addUmentEventWatch("bus_result_clickreserve");
            } else {
                addUmentEventWatch("bus_result_click");
            }

            if (isContainerList) {

                if (expItem.isOpened()) {
                    adapter.getModel(position).setExpandableOpen(false);
                    expItem.hide();
                } else {
                    adapter.getModel(position).setExpandableOpen(true);
                    expItem.show();
                    listView.setSelection(position);
                }
            } else {
                BusModel model = adapter.getModel(position);
                packageIndex = -1;
                reportBusStatistics("bus_list_item", model);
                checkCanBook(model);
            }
        }

        /**
         * Index 0 to 3 picks one of four time ranges. The applied time set is emptied first, so
         * the shortcut always leaves a single range.
         */
        @Override
        public void onTimeFilterSelected(int index) {
            if (PatchDispatcher.getPatch(198, 2) != null) {
                PatchDispatcher.getPatch(198, 2).dispatch(2, new Object[]{new Integer(index)}, this);
                return;
            }

            timeFilters.clear();
            resetFilterBackgrounds();
            switch (index) {// 0: 00-06, 1: 06-12, 2: 12-18, 3: 18-24
                case 0:
                    if (!timeFilters.contains(context.getResources().getString(R.string.bus_time_part_00_06))) {
                        timeFilters.add(context.getResources().getString(R.string.bus_time_part_00_06));
                    }
                    break;
                case 1:
                    if (!timeFilters.contains(context.getResources().getString(R.string.bus_time_part_06_12))) {
                        timeFilters.add(context.getResources().getString(R.string.bus_time_part_06_12));
                    }
                    break;
                case 2:
                    if (!timeFilters.contains(context.getResources().getString(R.string.bus_time_part_12_18))) {
                        timeFilters.add(context.getResources().getString(R.string.bus_time_part_12_18));
                    }
                    break;
                case 3:
                    if (!timeFilters.contains(context.getResources().getString(R.string.bus_time_part_18_24))) {
                        timeFilters.add(context.getResources().getString(R.string.bus_time_part_18_24));
                    }
                    break;

                default:
                    break;
            }

            // The adapter has to hold the range before refreshFilterState runs, because that
            // method takes the time set from the adapter.
            if (filterTimeAdapter != null) {
                filterTimeAdapter.setSelected(timeFilters);
            }

            refreshFilterState(true);
        }

        /**
         * The 'more' entry opens the filter menu on the from-station tab and posts a count
         * preview. Any other station resets all four adapters, adds the station to the stations
         * already in fromStationFilter (without the unlimited entry), and applies the filters.
         */
        @Override
        public void onFromStationSelected(String station) {
            if (PatchDispatcher.getPatch(198, 3) != null) {
                PatchDispatcher.getPatch(198, 3).dispatch(3, new Object[]{station}, this);
                return;
            }

            if (station != null && !station.isEmpty()) {
                if (station.equalsIgnoreCase(getString(R.string.filter_from_station_more))) {
                    if (filterMenuLayout != null) {
                        resetFilterBackgrounds();
                        fromStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        tvFromStationFilter.setTextColor(mMainColor);
                        if (filterListView != null) {
                            filterListView.setAdapter(fromStationAdapter);
                        }
                        refreshFilterState(false);

                        filterMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fromStationAdapter != null) {
                        fromStationAdapter.resetSelection();
                    }

                    if (toStationAdapter != null) {
                        toStationAdapter.resetSelection();
                    }

                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.resetSelection();
                    }

                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.resetSelection();
                    }

                    if (fromStationFilter == null) {
                        fromStationFilter = new HashSet<String>();
                    }

                    // The set is not cleared, so stations chosen earlier stay selected with the
                    // new one.
                    fromStationFilter.remove(getString(R.string.bus_unlimited));
                    fromStationFilter.add(station);

                    if (fromStationAdapter != null) {
                        fromStationAdapter.setSelected(fromStationFilter);
                    }

                    tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
                    tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));

                    refreshFilterState(true);
                }
            }
        }

        /**
         * Same flow as onFromStationSelected, for the destination filter and its 'more' entry.
         */
        @Override
        public void onToStationSelected(String station) {
            if (PatchDispatcher.getPatch(198, 4) != null) {
                PatchDispatcher.getPatch(198, 4).dispatch(4, new Object[]{station}, this);
                return;
            }

            if (station != null && !station.isEmpty()) {
                if (station.equalsIgnoreCase(getString(R.string.filter_to_station_more))) {
                    if (filterMenuLayout != null) {
                        resetFilterBackgrounds();
                        toStationFilterLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        tvToStationFilter.setTextColor(mMainColor);
                        if (filterListView != null) {
                            filterListView.setAdapter(toStationAdapter);
                        }
                        refreshFilterState(false);

                        filterMenuLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (fromStationAdapter != null) {
                        fromStationAdapter.resetSelection();
                    }

                    if (toStationAdapter != null) {
                        toStationAdapter.resetSelection();
                    }

                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.resetSelection();
                    }

                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.resetSelection();
                    }

                    if (toStationFilter == null) {
                        toStationFilter = new HashSet<String>();
                    }

                    toStationFilter.remove(getString(R.string.bus_unlimited));
                    toStationFilter.add(station);

                    if (toStationAdapter != null) {
                        toStationAdapter.setSelected(toStationFilter);
                    }

                    tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
                    tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));

                    refreshFilterState(true);
                }
            }
        }

        /**
         * The parameter shadows the activity field, hence the qualified assignment. The package
         * index chosen here reaches the order form.
         */
        @Override
        public void onItemClick(View v, int position, int packageIndex) {
            if (PatchDispatcher.getPatch(198, 5) != null) {
                PatchDispatcher.getPatch(198, 5).dispatch(5, new Object[]{v, new Integer(position), new Integer(packageIndex)}, this);
                return;
            }
            addUmentEventWatch("bus_result_package");
            BusSelectActivity.this.packageIndex = packageIndex;
            checkCanBook(adapter.getModel(position));
        }

        /**
         * Logs the click and loads the transfer options for the route.
         */
        @Override
        public void onTryUnionClick() {
            if (PatchDispatcher.getPatch(198, 6) != null) {
                PatchDispatcher.getPatch(198, 6).dispatch(6, new Object[0], this);
                return;
            }
            addUmentEventWatch("click_connect_new");
            queryUnionTrips();
        }

        /**
         * A direct book tap always books without a package.
         */
        @Override
        public void onBookClick(View v, int position) {
            if (PatchDispatcher.getPatch(198, 7) != null) {
                PatchDispatcher.getPatch(198, 7).dispatch(7, new Object[]{v, new Integer(position)}, this);
                return;
            }
            packageIndex = -1;
            checkCanBook(adapter.getModel(position));
        }
    }

    /**
     * Chains two requests: transfer trips first, then connecting cities. The second is sent
     * whatever the first returned, and the loading dialog closes only when it answers.
     */
    private void queryUnionTrips() {
        if (PatchDispatcher.getPatch(184, 54) != null) {
            PatchDispatcher.getPatch(184, 54).dispatch(54, new Object[0], this);
            return;
        }
        showBusLoadingDialog();

        // Both lists are emptied before the requests, so results from an earlier tap are never
        // mixed in.
        unionTrips.clear();
        unionConnectCities.clear();

        busApi.queryUnionTrips(fromCity, toCity, fromStation, DateUtil.formatDate(travelDate),
                new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object response) {
                        onResult((ApiReturnValue) response);
                    }

                    public void onResult(ApiReturnValue<List<BusUnionTrip>> value) {
                        if (PatchDispatcher.getPatch(188, 1) != null) {
                            PatchDispatcher.getPatch(188, 1).dispatch(1, new Object[]{value}, this);
                            return;
                        }
                        if (value != null && value.isOk() && value.getReturnValue() != null) {
                            unionTrips = (ArrayList<BusUnionTrip>) value.getReturnValue();
                        }

                        busApi.queryUnionConnectCities(fromCity, toCity, fromStation,
                                DateUtil.formatDate(travelDate), new BaseApiImpl.IPostListener() {
                                    @Override
                                    public void post(Object response) {
                                        onResult((ApiReturnValue) response);
                                    }

                                    public void onResult(ApiReturnValue<List<BusUnionConnectCityModel>> value) {
                                        if (PatchDispatcher.getPatch(189, 1) != null) {
                                            PatchDispatcher.getPatch(189, 1).dispatch(1, new Object[]{value}, this);
                                            return;
                                        }
                                        dismissBusLoadingDialog();
                                        if (value != null && value.isOk()) {
                                            unionConnectCities = (ArrayList<BusUnionConnectCityModel>) value
                                                    .getReturnValue();
                                        }

                                        // Only when both lists are empty does the toast appear;
                                        // otherwise the transfer screen opens with both lists.
                                        if ((unionTrips.size() == 0) && (unionConnectCities.size() == 0)) {
                                            ToastView.showToast("此线路暂无中转方案", BusSelectActivity.this);
                                        } else {
                                            BusIntentHelper.openOtherTransportation(BusSelectActivity.this, forceSearch,
                                                    fromCity, fromStation, toCity, travelDate, unionTrips,
                                                    unionConnectCities);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Drops pending messages and sets both handlers to null, so callbacks that arrive later skip
     * their posts behind the null checks. It then stops the worker thread and clears the shown
     * list.
     */
    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(184, 55) != null) {
            PatchDispatcher.getPatch(184, 55).dispatch(55, new Object[0], this);
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }

        try {
            if (handlerThread != null) {
                // quit stops the looper; an exception here is ignored.
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Exception e) {
        }

        pendingLogin = false;
        if (resultList != null) {
            resultList.clear();
            resultList = null;
        }

        super.onDestroy();
    }

    /**
     * Runs on the HandlerThread's looper. The load branch takes the activity monitor for its whole
     * body; applyFilters is synchronized on the same monitor.
     */
    private class WorkHandler extends Handler {// 工作线程Handler

        public WorkHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(199, 1) != null) {
                PatchDispatcher.getPatch(199, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            // Rebuilds the filter lists, the map markers and the shown list from allBuses after a
            // new load.
            if (msg.what == msgLoadFilters) {// Load
                synchronized (BusSelectActivity.this) {
                    if (fromStaionList == null) {
                        fromStaionList = new ArrayList<>();
                    } else {
                        fromStaionList.clear();
                    }

                    if (toStaionList == null) {
                        toStaionList = new ArrayList<>();
                    } else {
                        toStaionList.clear();
                    }

                    if (resultList == null) {
                        resultList = new ArrayList<>();
                    } else {
                        resultList.clear();
                    }

                    // The unlimited entry goes first, so it heads each station filter list.
                    fromStaionList.add(getString(R.string.bus_unlimited));
                    toStaionList.add(getString(R.string.bus_unlimited));

                    shiftTypes.clear();
                    shiftTypes.add(Constants.BUS_SHIFT_TYPE.NONE.valueOf());
                    lineTypes.clear();
                    mapStations.clear();

                    boolean isNearlyStation = false;

                    if (allBuses != null) {
                        for (int i = 0, c = allBuses.size(); i < c; ++i) { // 获取全部出发站点和到达站点+运营方式
                            BusModel bus = allBuses.get(i);
                            // A station's first bus decides its map marker, and a marker is added
                            // only when both coordinates are non-empty.
                            if (!fromStaionList.contains(bus.getFromStationName())) {
                                fromStaionList.add(bus.getFromStationName());
                                if (!TextUtils.isEmpty(bus.getCoordinateX()) && !TextUtils.isEmpty(bus.getCoordinateY()))
                                    mapStations.add(bus);
                            }
                            if (!shiftTypes.contains(bus.getShift_type())) {
                                shiftTypes.add(bus.getShift_type());
                            }
                            if (!lineTypes.contains(bus.getLineType())) {
                                lineTypes.add(bus.getLineType());
                            }
                            String stationShow = bus.getToStationShow();
                            if (stationShow == null || stationShow.isEmpty()) {
                                stationShow = bus.getToStationName();
                            }
                            if (!toStaionList.contains(stationShow)) {
                                toStaionList.add(stationShow);
                            }

                            // Note whether the searched departure station is present
                            String fromStationName = bus.getFromStationName();
                            // The flag is set at most once per load and later becomes arg1 of the
                            // msgFromStationFilter message.
                            if (!isNearlyStation && !StringUtil.emptyOrNull(fromStationName) && fromStationName.equals
                                    (fromStation)) {
                                isNearlyStation = true;
                            }


                            if (bus.getShift_type() != 1
                                    || bus.getShift_type() == 1
                                    || bus.getShowTicketStyle() == 0) {
                                resultList.add(bus);
                            }
                        }
                    }


                    // Shown once per activity, when the searched station is missing from every
                    // loaded bus.
                    if (!noStationToastShown && fromStation != null && !fromStation.isEmpty() && !fromStaionList.contains(fromStation)) {
                        ToastView.showToast("没有找到" + fromStation + "的车次，为您推荐其他车站的车次", BusSelectActivity.this);
                        noStationToastShown = true;
                    }
                    sortBuses(resultList);
                    resultList = addUnionEntries(resultList);
                    // If any time, from-station or type filter is active at this point, the list
                    // goes through applyFilters with a full pass. Otherwise the whole sorted list
                    // is posted as it is.
                    if ((shiftTypeFilter != null && !timeFilters.contains(getString(R.string.bus_unlimited)) && timeFilters.size() != 0)
                            || (fromStationFilter != null && !fromStationFilter.contains(getString(R.string.bus_unlimited)) && fromStationFilter.size() != 0)
                            || (shiftTypeFilter != null && shiftTypeFilter.size() != 0 && !shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE))) {
                        applyFilters(true);
                    } else {
                        // Three messages go out in order and uiHandler handles them in that order:
                        // the station preselect, the rebind with arg1 1, and the refresh stop.
                        if (null != uiHandler) {
                            Message msgToSend0 = uiHandler.obtainMessage();
                            msgToSend0.what = msgFromStationFilter;
                            msgToSend0.arg1 = isNearlyStation ? 1 : 2;
                            uiHandler.sendMessage(msgToSend0);

                            Message msgToSend = uiHandler.obtainMessage();
                            msgToSend.what = msgUpdateList;
                            msgToSend.arg1 = 1;
                            uiHandler.sendMessage(msgToSend);

                            uiHandler.sendEmptyMessage(msgStopRefresh);
                        }
                    }
                }

            } else if (msg.what == msgApplyFilters) {// Filter
                // arg1 1 runs a full filter pass and 0 only posts a count.
                applyFilters(msg.arg1 == 1);

            } else if (msg.what == msgUpdateListAlt) {
                if (resultList != null) {

                    // Finds the first bus in resultList leaving at or after 16:00. The scan stops
                    // at that bus whether or not it is bookable, and only a bookable one gets the
                    // scroll message.
                    int lateIndex = -1;
                    for (int i = 0, c = resultList.size(); i < c; ++i) { // 获取16:00后出发的第一个车次
                        BusModel bus = resultList.get(i);

                        if (DateUtil.getMinsByStr(bus.getFromTime()) >= DateUtil.getMinsByStr("16:00")) {
                            if ((bus.getBookable() != 0) && uiHandler != null) {
                                uiHandler.obtainMessage(msgScrollToLateBus, i, 0).sendToTarget();
                                lateIndex = i;
                            }
                            break;
                        }
                    }

                    // The label colours and toast are changed through runOnUiThread because this
                    // code runs on the worker thread.
                    if (lateIndex >= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchDispatcher.getPatch(201, 1) != null) {
                                    PatchDispatcher.getPatch(201, 1).dispatch(1, new Object[0], this);
                                    return;
                                }
                                tvFilterOffwork.setTextColor(mMainColor);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchDispatcher.getPatch(200, 1) != null) {
                                    PatchDispatcher.getPatch(200, 1).dispatch(1, new Object[0], this);
                                    return;
                                }
                                ToastView.showToast(R.string.off_work_none, BusSelectActivity.this);
                                tvFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));
                                icoFilterCommon.setTextColor(getResources().getColor(R.color.gray_3));
                                tvFilterScence.setTextColor(getResources().getColor(R.color.gray_3));
                                tvFilterOffwork.setTextColor(getResources().getColor(R.color.gray_3));
                                offWorkFilterOn = false;
                            }
                        });

                    }

                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Called by a filter adapter when its selection changes; it only updates the dots and the
     * preview count.
     */
    @Override
    public void onFilterChanged() {
        if (PatchDispatcher.getPatch(184, 56) != null) {
            PatchDispatcher.getPatch(184, 56).dispatch(56, new Object[0], this);
            return;
        }
        refreshFilterState(false);
    }

    /**
     * Each of the three page id methods returns one of three fixed ids: one for pageState 0, one
     * for 1 or 2, and one for any other value.
     */
    @Override
    protected String zxGeneratePageId() {
        return PatchDispatcher.getPatch(184, 57) != null ? (String) PatchDispatcher.getPatch(184, 57).dispatch(57, new Object[0], this) : (pageState.get() == 0 ? "10320672741"
                : (pageState.get() == 1 || pageState.get() == 2 ? "10320672742" : "10320675267"));
    }

    @Override
    protected String tyGeneratePageId() {
        return PatchDispatcher.getPatch(184, 58) != null ? (String) PatchDispatcher.getPatch(184, 58).dispatch(58, new Object[0], this) : (pageState.get() == 0 ? "10320672750"
                : (pageState.get() == 1 || pageState.get() == 2 ? "10320672751" : "10320675262"));
    }

    @Override
    protected String generateBusPageId() {
        return PatchDispatcher.getPatch(184, 59) != null ? (String) PatchDispatcher.getPatch(184, 59).dispatch(59, new Object[0], this) : (pageState.get() == 0 ? "10320672754"
                : (pageState.get() == 1 || pageState.get() == 2 ? "10320672755" : "10320675257"));
    }

    /**
     * Keeps the tab indicator in step with swipes and remembers the current page in selectedPage.
     */
    final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchDispatcher.getPatch(194, 1) != null) {
                PatchDispatcher.getPatch(194, 1).dispatch(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer
                        (positionOffsetPixels)}, this);
                return;
            }
            tabLayout.onSliding(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchDispatcher.getPatch(194, 2) != null) {
                PatchDispatcher.getPatch(194, 2).dispatch(2, new Object[]{new Integer(position)}, this);
                return;
            }
            selectedPage = position;
            tabLayout.onSelected(position);
        }
    };
}
