/*
 * Shows the bus timetable for one origin, destination and date, and lets the user narrow it by
 * start station, departure time and shift type. The query comes from the fragment arguments and
 * later from date or direction changes. Once the view exists and the fragment is visible, the
 * refresh list starts a load that calls queryBusList. Results land in busList, and a worker
 * HandlerThread splits them into a featured bus, ticket buses and other buses, then posts messages
 * to a main-thread Handler that feeds BusListAdapter and the filter adapters. Filter pop-ups edit
 * adapter selections, which are copied into the committed sets only on confirm. Tapping a bus
 * checks bookability, loads its detail and opens an order page.
 */
package com.weltarex.bus.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.Constants;
import com.weltarex.bus.R;
import com.weltarex.bus.adapter.BusListAdapter;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.StationFilterListAdapter;
import com.weltarex.bus.adapter.TimeFilterAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.weltarex.bus.update.BusComparator;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.UrlConfig;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.callback.OnTrafficQueryChanged;
import com.zt.base.config.Config;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 汽车查询结果列表Fragment
 *
 */
public class TrafficBusQueryResultFragment extends BaseBusFragment implements View.OnClickListener, OnTrafficQueryChanged, IOnLoadDataListener {

    /**
     * Log tag used by every SYLog call in this class.
     */
    public static final String TAG = "traffic_query_bus";

     /**
      * Set when a new query must be loaded. tryStartRefresh clears it only once the view exists
      * and the fragment is visible, so a request made while hidden waits until the fragment
      * becomes visible.
      */
     private boolean needRefresh = true;

    // 搜索条件
    private String fromStation;
    private String toStation;
    private String fromCity;
    private String toCity;
    private Calendar travelDate;
    private String utmSource;//来源渠道
    /**
     * Read from isForcedASearch and isForcedDSearch with default 0, and passed unchanged to
     * queryBusList and openBusSelectForced.
     */
    private int forcedASearch;
    private int forcedDSearch;

    // Views
    private View rootView;
    private View recommendView;
    private View scrollLayout;
    protected ListView list;
    private UIListRefreshView busListRefresh;
    protected LinearLayout layBottomBar;
    private LinearLayout noCurStationLayout;
    private LinearLayout explainLayout;
    private LinearLayout otherTransportLayout;
    private LinearLayout charteredLayout;
    private LinearLayout callCarLayout;
    private LinearLayout rentalLayout;
    protected TextView tvUpperLowerCityPopTitle;
    private TextView reminderText;
    private RelativeLayout trainLayout;
    private LinearLayout noticeLayout;
    private TextView noticeText;
    private IcoView noticeArrow;
    private View shiftTypeHeader;
    private TextView switchText;
    private View dividerLine;
    protected LinearLayout llBottomBar;
    private FrameLayout upperLowerCityLayout;
    private GridView upperLowerCityGrid;
    private FrameLayout fromCityFilter;
    private FrameLayout toCityFilter;
    protected ListView upperLowerCityPopList;
    private View fromCityPoint;
    private View toCityPoint;
    protected UIBottomPopupView bottomPopView;
    private UIBottomPopupView upperLowerCityPopView;
    private FrameLayout filtrateStationLayout;

    private ListView unionListView;
    private SwitchButton unionSwitch;

    /**
     * what codes for mainHandler: 1 and 2 toggle the union list, 3 applies the start-station
     * result, 4 pushes the bucketed buses into the adapters, and 5 ends the refresh animation.
     */
    private final int msgShowList = 1;
    private final int msgHideList = 2;
    private final int msgStationFilter = 3;
    private final int msgRefreshFilter = 4;
    private final int msgStopRefresh = 5;


    /**
     * Read from the arguments. returnTicket and fromTrainList are forwarded by loadBusDetail and
     * by the forced re-search from the city grid.
     */
    private boolean returnTicket = false;
    private boolean fromTrainList = false;
    /**
     * True from the start of onLoadData until its callback runs. While it is true, the station,
     * time and type filter bars ignore taps.
     */
    private boolean dataLoading = true;
    /**
     * forceSearch is passed to queryBusList and openBusSelectForced. fromBusUnion only goes into
     * the order-input parameters built in loadBusDetail.
     */
    private boolean forceSearch = false;
    private boolean fromBusUnion = false;

    //过滤后的上车城市，下车城市信息
    private ArrayList<UpperLowerCityModel> filteredUpperLowerCities = new ArrayList<>();
    //未过滤的上车，下车城市信息
    private ArrayList<UpperLowerCityModel> upperLowerCities = new ArrayList<>();
    //过滤条件
    private HashSet<String> fromCityFilterSet = new HashSet<>();
    //过滤条件
    private HashSet<String> toCityFilterSet = new HashSet<>();


    // 过滤条件
    private final int msgFilterStationFull = 1;
    /**
     * These codes have two uses. As arg1 on main-handler messages, 1 means some result bus starts
     * at the queried fromStation and 2 means none does. As what values on workerHandler, 2 re-runs
     * filterBuses and 3 re-runs filterUpperLowerCities, while what 1 is the full rebuild sent by
     * onLoadData.
     */
    private final int msgFilterStationBus = 2;
    private final int msgFilterCityBus = 3;

    // 过滤条件UI
    private FrameLayout sortByTypeLayout;
    /**
     * The bars open the bottom pop-up. Each point view is a dot that is shown while its filter is
     * active.
     */
    private FrameLayout filtrateTimeLayout;
    private View timePartPoint;
    private View stationPoint;
    private View typePoint;

    // Adapter
    protected BusListAdapter commonSelectAdapter;
    /**
     * Orders both bus buckets. sortBuses sets reverse order on it before every sort.
     */
    private BusComparator busComparator;
    /**
     * Each filter adapter holds the working selection of its pop-up. onClick copies that selection
     * into the matching committed set on confirm.
     */
    protected TimeFilterAdapter filterTimeAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    protected StationFilterListAdapter filterStationAdapter;
    protected StationFilterListAdapter filterFromCityAdapter;
    protected StationFilterListAdapter filterToCityAdapter;

    /**
     * Created in onCreateView after the views and before loadNotice, which uses it.
     */
    private BusListApi busApi;

    // 过滤条件
    private ArrayList<BusModel> busList;
    /**
     * Distinct start-station names from the last result. After each rebuild the bus_unlimited
     * entry comes first. The list is rebuilt on the worker thread and read by the main handler for
     * the station pop-up.
     */
    protected ArrayList<String> filterStaionList = new ArrayList<>();
    /**
     * Holds one bus per distinct start station, kept only when that first bus has both
     * coordinates. Rebuilt by the worker and by filterBuses.
     */
    private ArrayList<BusModel> mapBuses = new ArrayList<>();
    /**
     * Committed filter selections. A set that is empty, or that holds the unlimited marker (NONE
     * for shift types), lets every bus pass that criterion.
     */
    private HashSet<String> selectedStations = new HashSet<>();
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedShiftTypes = new HashSet<>();
    private HashSet<String> selectedTimeParts = new HashSet<>();

    // Handlers
    private Handler mainHandler;
    /**
     * Runs the filtering on handlerThread. Its results reach the views only through messages
     * posted to mainHandler.
     */
    private FilterWorkerHandler workerHandler;
    private HandlerThread handlerThread;
    protected TextView txtPopTitle;

    // Buses
    private BusModel featuredBus;
    /**
     * Buckets built by distributeBuses and by the worker's full rebuild. featuredBus is the first
     * bus with a non-zero ticket style and shift type 1, ticketBuses holds the later such buses,
     * and otherBuses holds the rest.
     */
    private ArrayList<BusModel> ticketBuses;
    private ArrayList<BusModel> otherBuses;
    /**
     * Set by the notice callback in loadNotice and read when the notice row is tapped.
     */
    private NoticeModel notice;

    /**
     * Creates the fragment with the query bundle as its arguments. readArguments later reads keys
     * such as fromCity, toCity, fromDate and the flag keys from that bundle.
     */
    public static TrafficBusQueryResultFragment newInstance(Bundle args) {
        // When PatchDispatcher.getPatch returns an object for this id pair, its dispatch result
        // replaces the body. Most methods below open with the same guard under their own ids.
        if(PatchDispatcher.getPatch(735,1) != null){return (TrafficBusQueryResultFragment)PatchDispatcher.getPatch(735,1).dispatch(1, new Object[]{args}, null); }
        TrafficBusQueryResultFragment fragment = new TrafficBusQueryResultFragment();
        SYLog.info(TAG, "newInstance : " + fragment.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-argument constructor. The query arrives only through the arguments set in newInstance.
     */
    public TrafficBusQueryResultFragment() {
    }

    /**
     * Marks the fragment for its first load. The load itself waits for tryStartRefresh.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(735,2) != null){PatchDispatcher.getPatch(735,2).dispatch(2, new Object[]{savedInstanceState}, this);return;}
        super.onCreate(savedInstanceState);
        needRefresh = true;
        SYLog.info(TAG, "onCreate");
    }

    /**
     * Inflates the layout and, when arguments exist, sets everything up in a fixed order. Handlers
     * come first. Views come next, because initRecommendHeader adds its header to busListRefresh
     * and initAdapters attaches listeners to views found in initViews. busApi must exist before
     * loadNotice, and both pop-up builders need the pop-up views from initViews. Without arguments
     * the bare layout is returned and none of these steps run.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(735,3) != null){return (View)PatchDispatcher.getPatch(735,3).dispatch(3, new Object[]{inflater,container,savedInstanceState}, this);}
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_traffic_query_bus, null);
        addUmentEventWatch("zx_page_list");
        if (!readArguments()){
            return rootView;
        }
        busComparator = new BusComparator();
        initHandlers();
        initViews();
        initRecommendHeader();
        initAdapters();

        busApi = new BusListApi();
        loadNotice();
        initBottomPopup();
        initUpperLowerCityPopup();
        return rootView;
    }

    /**
     * Copies the query from the arguments into fields. Returns false only when there are no
     * arguments.
     */
    private boolean readArguments() {
        if(PatchDispatcher.getPatch(735,4) != null){return (boolean)PatchDispatcher.getPatch(735,4).dispatch(4, new Object[0], this);}
        Bundle args = getArguments();
        if (args == null) {
            return false;
        } else {
            forceSearch = args.getBoolean("forceSearch", false);
            fromBusUnion = args.getBoolean("isFromBusUnion", false);
            // travelDate stays null when the bundle has no fromDate.
            travelDate = (Calendar) args.getSerializable("fromDate");
            fromCity = args.getString("fromCity");
            toCity = args.getString("toCity");
            utmSource = args.getString("utmSource");
            fromStation = args.getString("fromStation");
            toStation = args.getString("toStation");
            returnTicket = args.getBoolean("isReturnTicket", false);
            fromTrainList = args.getBoolean("isFromTrainList", false);
            forcedASearch = args.getInt("isForcedASearch", 0);
            forcedDSearch = args.getInt("isForcedDSearch", 0);
            // A non-empty utmSource is saved to shared preferences. Otherwise any stored value is
            // removed, so a source never outlives the query that carried it.
            if (utmSource != null && !utmSource.equalsIgnoreCase("")) {
                SharedPreferencesHelper.setString("utmSource", utmSource);
            } else {
                SharedPreferencesHelper.remove("utmSource");
            }
            // A script_data JSON string overrides fromCity, toCity and travelDate and forces
            // fromTrainList to true. optString yields an empty string for a missing key. A parse
            // failure is logged, and the bundle values stay in place.
            String scriptData = args.getString("script_data");
            if (StringUtil.strIsNotEmpty(scriptData)) {
                try {
                    JSONObject jsonObject = new JSONObject(scriptData);

                    fromCity = jsonObject.optString("from");
                    toCity = jsonObject.optString("to");
                    travelDate = DateUtil.strToCalendar(jsonObject.optString("date"));
                    fromTrainList = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * The view exists by now, so this is the first call in which tryStartRefresh can pass its
     * getView check.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(PatchDispatcher.getPatch(735,5) != null){PatchDispatcher.getPatch(735,5).dispatch(5, new Object[]{savedInstanceState}, this);return;}
        super.onActivityCreated(savedInstanceState);

        tryStartRefresh();

        SYLog.info(TAG, "onActivityCreated");
    }

    /**
     * Starts a load at most once per needRefresh request: all three conditions must hold, and the
     * flag is cleared before refreshing so repeated visibility callbacks do not reload. Example:
     * if setUserVisibleHint(true) arrives before onCreateView, needRefresh stays true, and
     * onActivityCreated then starts the load.
     */
    private void tryStartRefresh() {
        if(PatchDispatcher.getPatch(735,6) != null){PatchDispatcher.getPatch(735,6).dispatch(6, new Object[0], this);return;}
        if (needRefresh && getUserVisibleHint() && getView() != null) {
            needRefresh = false;
            refreshIfVisible();
        }
    }

    /**
     * Called as the page becomes visible or hidden. Becoming visible runs any pending refresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(PatchDispatcher.getPatch(735,7) != null){PatchDispatcher.getPatch(735,7).dispatch(7, new Object[]{new Byte(isVisibleToUser? (byte)1:(byte)0)}, this);return;}
        super.setUserVisibleHint(isVisibleToUser);
        tryStartRefresh();
        SYLog.info(TAG, "setUserVisibleHint : " + isVisibleToUser);
    }

    /**
     * startRefresh is the refresh view's entry point. This fragment is registered as its load-data
     * listener in initAdapters.
     */
    private void refreshIfVisible() {
        if(PatchDispatcher.getPatch(735,8) != null){PatchDispatcher.getPatch(735,8).dispatch(8, new Object[0], this);return;}
        if (getUserVisibleHint()) {
            busListRefresh.startRefresh();
        }
    }

    /**
     * A non-empty date is parsed with DateUtil.strToCalendar into travelDate and requests a
     * reload. An empty or null date is ignored.
     */
    @Override
    public void onTrafficQueryChanged(String date) {
        if(PatchDispatcher.getPatch(735,9) != null){PatchDispatcher.getPatch(735,9).dispatch(9, new Object[]{date}, this);return;}
        if (StringUtil.strIsNotEmpty(date)) {
            travelDate = DateUtil.strToCalendar(date);
            needRefresh = true;
            tryStartRefresh();
        }
    }

    /**
     * Reverses the query, swapping stations and cities together, and requests a reload for the new
     * direction.
     */
    @Override
    public void onStationExchanged() {
        if(PatchDispatcher.getPatch(735,10) != null){PatchDispatcher.getPatch(735,10).dispatch(10, new Object[0], this);return;}
        swapFromAndTo();
        needRefresh = true;
        tryStartRefresh();
    }

    private void swapFromAndTo() {
        if(PatchDispatcher.getPatch(735,11) != null){PatchDispatcher.getPatch(735,11).dispatch(11, new Object[0], this);return;}
        String station = fromStation;
        String city = fromCity;
        fromStation = toStation;
        fromCity = toCity;
        toStation = station;
        toCity = city;
    }

    /**
     * 处理UI更新Message
     */
    private void initHandlers() {
        if(PatchDispatcher.getPatch(735,12) != null){PatchDispatcher.getPatch(735,12).dispatch(12, new Object[0], this);return;}
        // Main-thread handler. It is the only place the filter results touch views, so the worker
        // thread posts here after rebuilding its lists. The callback returns false for every
        // message, which lets Handler's own handleMessage run afterwards.
        mainHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(PatchDispatcher.getPatch(736,1) != null){return (boolean)PatchDispatcher.getPatch(736,1).dispatch(1, new Object[]{message}, this);}
                // A null message is reported as not handled.
                if (message == null)
                    return false;

                if (message.what == msgShowList) {

                    unionListView.setVisibility(View.VISIBLE);
                } else if (message.what == msgHideList) {

                    unionListView.setVisibility(View.GONE);
                } else if (message.what == msgStationFilter) {

                    // arg1 msgFilterStationFull means some result bus starts at the queried
                    // fromStation. That station is then pre-selected in both the committed set and
                    // the station adapter, and the station dot is shown.
                    if (message.arg1 == msgFilterStationFull) {
                        selectedStations.add(fromStation);
                        filterStationAdapter.getSelected().add(fromStation);
                        filterStationAdapter.onSearchChanged(fromStation);
                        stationPoint.setVisibility(View.VISIBLE);
                    } else {
                        stationPoint.setVisibility(View.GONE);
                    }
                    // The not-found banner appears only when a start station was queried and no
                    // result starts there. Child 1 of the banner holds its text, which names the
                    // station.
                    if (!StringUtil.emptyOrNull(fromStation) && message.arg1 != msgFilterStationFull) {
                        noCurStationLayout.setVisibility(View.VISIBLE);
                        TextView txtShow = (TextView) noCurStationLayout.getChildAt(1);
                        txtShow.setText("没有找到‘" + fromStation + "’车次\n（为您推荐其他车站的车次）");
                    } else {
                        noCurStationLayout.setVisibility(View.GONE);
                    }
                } else if (message.what == msgRefreshFilter) {

                    // Feeds the three buckets into the adapter and resets the reversed order that
                    // tv_switch toggles. The header row shows only when there is a featured bus.
                    if (featuredBus != null) {
                        shiftTypeHeader.setVisibility(View.VISIBLE);
                    }
                    commonSelectAdapter.clear();
                    commonSelectAdapter.setReversed(false);
                    commonSelectAdapter.setHeaderBus(featuredBus);
                    commonSelectAdapter.setTailBuses(otherBuses);
                    commonSelectAdapter.setHeadBuses(ticketBuses);
                    commonSelectAdapter.notifyDataSetChanged();
                    if (featuredBus == null) {
                        shiftTypeHeader.setVisibility(View.GONE);
                    } else {
                        shiftTypeHeader.setVisibility(View.VISIBLE);
                    }
                    // The switch text appears only when ticket buses exist beyond the featured
                    // one.
                    if (ticketBuses.size() > 0) {
                        switchText.setVisibility(View.VISIBLE);
                    } else {
                        switchText.setVisibility(View.GONE);
                    }
                    //显示排序筛选块
                    layBottomBar.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    // Refills the station pop-up list from filterStaionList. The second argument
                    // is true when the start station was found.
                    filterStationAdapter.clear();
                    filterStationAdapter.addItems(filterStaionList, (message.arg1 == msgFilterStationFull));
                    // After a rebuild the list always starts with the unlimited entry, so size 1
                    // means no station names and the bar becomes untappable. Two or more entries
                    // make it tappable.
                    if (filterStaionList.size() < 2)
                        filtrateStationLayout.setClickable(false);
                    else
                        filtrateStationLayout.setClickable(true);
                } else if (message.what == msgStopRefresh) {

                    // Chooses the list handed to stopRefresh by which bucket has items: the full
                    // busList when otherBuses is non-empty, otherwise ticketBuses, otherwise a
                    // list holding only the featured bus, which is empty if there is none.
                    if (busListRefresh != null) {
                        if (otherBuses != null && !otherBuses.isEmpty()) {

                            busListRefresh.stopRefresh(busList);
                        } else if (ticketBuses != null && !ticketBuses.isEmpty()) {
                            busListRefresh.stopRefresh(ticketBuses);
                        } else {
                            ArrayList<BusModel> buses = new ArrayList<>();
                            if (featuredBus != null) {
                                buses.add(featuredBus);
                            }
                            busListRefresh.stopRefresh(buses);
                        }
                    }
                }
                return false;
            }
        });

        // Worker thread for filtering. onDestroy quits it and drops workerHandler.
        handlerThread = new HandlerThread("HandlerTask");
        handlerThread.start();
        workerHandler = new FilterWorkerHandler(handlerThread.getLooper());
    }

    private void restartRefresh() {
        if(PatchDispatcher.getPatch(735,13) != null){PatchDispatcher.getPatch(735,13).dispatch(13, new Object[0], this);return;}
        busListRefresh.startRefresh();//刷新数据
        if (trainLayout != null) {
            trainLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the click listeners and creates the list and filter adapters. It must run after
     * initViews, whose views it uses. The station, from-city and to-city pop-ups use separate
     * StationFilterListAdapter instances, so their selections stay apart.
     */
    private void initAdapters() {
        if(PatchDispatcher.getPatch(735,14) != null){PatchDispatcher.getPatch(735,14).dispatch(14, new Object[0], this);return;}
        filtrateStationLayout.setOnClickListener(this);
        sortByTypeLayout.setOnClickListener(this);
        filtrateTimeLayout.setOnClickListener(this);
        fromCityFilter.setOnClickListener(this);
        toCityFilter.setOnClickListener(this);

        commonSelectAdapter = new BusListAdapter(getContext());

        filterTimeAdapter = new TimeFilterAdapter(getContext());
        filterTypeAdapter = new BusTypeFilterAdapter(getContext());
        filterStationAdapter = new StationFilterListAdapter(getContext());
        filterFromCityAdapter = new StationFilterListAdapter(getContext());
        filterToCityAdapter = new StationFilterListAdapter(getContext());

        busListRefresh.setOnLoadDataListener(this);
        // Item clicks go through BusItemClickListener. It needs the adapter to map positions to
        // buses and the list view to scroll to an expanded row.
        commonSelectAdapter.setOnBusItemClickListener(new BusItemClickListener(commonSelectAdapter, busListRefresh.getRefreshListView()));
        busListRefresh.setAdapter(commonSelectAdapter);
        // Dismissing the explanation banner is saved in preferences, so initViews hides the banner
        // on later visits.
        explainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PatchDispatcher.getPatch(737,1) != null){PatchDispatcher.getPatch(737,1).dispatch(1, new Object[]{v}, this);return;}
                explainLayout.setVisibility(View.GONE);
                SharedPreferencesHelper.setBoolean("bus_sel_list_explain", true);
            }
        });
        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);

    }

    /**
     * Finds the views and sets their first state. The filter bar and divider stay hidden until
     * results arrive, and the explanation banner is hidden if it was dismissed before.
     */
    private void initViews() {
        if(PatchDispatcher.getPatch(735,15) != null){PatchDispatcher.getPatch(735,15).dispatch(15, new Object[0], this);return;}
        noCurStationLayout = (LinearLayout) rootView.findViewById(R.id.layNoCurStationBus);
        explainLayout = (LinearLayout) rootView.findViewById(R.id.layExplain);
        busListRefresh = (UIListRefreshView) rootView.findViewById(R.id.listSelect);
        scrollLayout = rootView.findViewById(R.id.scroll_layout);

        // A missing animation resource is logged, and the list then appears without the fade.
        try {
            LayoutAnimationController animationController = AnimationUtils.loadLayoutAnimation(
                    context, R.anim.anim_fade_in);
            busListRefresh.getRefreshListView().setLayoutAnimation(animationController);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Message the refresh view shows when it has nothing to list. Load-more is off because one
        // request returns the whole day.
        busListRefresh.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        busListRefresh.setEnableLoadMore(false);
        // 过滤条件UI
        timePartPoint = rootView.findViewById(R.id.timePartPoint);
        stationPoint = rootView.findViewById(R.id.stationPoint);
        typePoint = rootView.findViewById(R.id.typePoint);
        dividerLine = rootView.findViewById(R.id.line);
        dividerLine.setVisibility(View.GONE);
        layBottomBar = (LinearLayout) rootView.findViewById(R.id.layBottomBar);
        layBottomBar.setVisibility(View.GONE);
        bottomPopView = (UIBottomPopupView) rootView.findViewById(R.id.bottomPopView);
        filtrateStationLayout = (FrameLayout) rootView.findViewById(R.id.layFiltrateStation);
        sortByTypeLayout = (FrameLayout) rootView.findViewById(R.id.laySortByType);
        filtrateTimeLayout = (FrameLayout) rootView.findViewById(R.id.layFiltrateTimePart);

        // When the bottom pop-up closes, each filter adapter is reset to the committed selection.
        // Choices changed in the pop-up without a confirm are therefore dropped.
        bottomPopView.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
                                                   @Override
                                                   public void showState(boolean isShow) {
                                                       if(PatchDispatcher.getPatch(738,1) != null){PatchDispatcher.getPatch(738,1).dispatch(1, new Object[]{new Byte(isShow? (byte)1:(byte)0)}, this);return;}
                                                       if (!isShow) {
                                                           filterStationAdapter.setSelected(selectedStations);
                                                           filterTimeAdapter.setSelected(selectedTimeParts);
                                                           filterTypeAdapter.setSelected(selectedShiftTypes);
                                                       }
                                                   }
                                               }
        );

        // The banner image is decoded and scaled through UiUtil.fitImageByWidth with the fixed
        // sizes given, into the banner's first child.
        Bitmap frontBmp = BitmapFactory.decodeResource(getResources(), R.drawable.tag_bus_sel_explain);
        UiUtil.fitImageByWidth(getActivity(),
                frontBmp,
                (ImageView) explainLayout.getChildAt(0),
                414,
                195, 0);
        // The banner stays visible until the user has dismissed it once.
        boolean hasExplain = SharedPreferencesHelper.getBoolean("bus_sel_list_explain", false);
        if (hasExplain) {
            explainLayout.setVisibility(View.GONE);
        }

        unionListView = (ListView) rootView.findViewById(R.id.union_list_by_city);
        unionSwitch = (SwitchButton) rootView.findViewById(R.id.bus_union_switch);
        // Toggling the switch posts msgShowList or msgHideList, so the visibility change runs
        // through mainHandler. Nothing is posted once onDestroy has cleared the handler.
        unionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(PatchDispatcher.getPatch(739,1) != null){PatchDispatcher.getPatch(739,1).dispatch(1, new Object[]{buttonView,new Byte(isChecked? (byte)1:(byte)0)}, this);return;}
                addUmentEventWatch("zx_Transit_Switch");
                if(mainHandler != null){
                    mainHandler.sendEmptyMessage(isChecked ? msgShowList : msgHideList);
                }

            }
        });
        upperLowerCityLayout = (FrameLayout) rootView.findViewById(R.id.ll_bus_upper_lower_city);
        upperLowerCityGrid = (GridView) rootView.findViewById(R.id.gv_upper_lower_city);
        upperLowerCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(PatchDispatcher.getPatch(740,1) != null){PatchDispatcher.getPatch(740,1).dispatch(1, new Object[]{parent,view,new Integer(position),new Long(id)}, this);return;}
                UpperLowerCityModel upperLowerCityModel = (UpperLowerCityModel) parent.getItemAtPosition(position);
                // Tapping a city pair in the grid opens a new forced bus search on that pair's
                // from and to cities. It keeps the current station, date and flags.
                BusIntentHelper.openBusSelectForced(getActivity(), forcedDSearch, forcedASearch, upperLowerCityModel.getFrom(), upperLowerCityModel.getTo(),
                        fromStation, travelDate, returnTicket, fromTrainList, forceSearch);
            }
        });

        llBottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom_bar);
        llBottomBar.setVisibility(View.GONE);

        fromCityFilter = (FrameLayout) rootView.findViewById(R.id.fl_filtrate_from_city);
        toCityFilter = (FrameLayout) rootView.findViewById(R.id.fl_filtrate_to_city);
        fromCityPoint = rootView.findViewById(R.id.from_city_point);
        toCityPoint = rootView.findViewById(R.id.to_city_point);
        upperLowerCityPopView = (UIBottomPopupView) rootView.findViewById(R.id.upper_lower_city_bottom_pop_view);

        otherTransportLayout = (LinearLayout) rootView.findViewById(R.id.ll_other_transportation);

        charteredLayout = (LinearLayout) rootView.findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) rootView.findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) rootView.findViewById(R.id.ll_rental);
    }

    /**
     * Builds the city pop-up from the same layout as the bottom pop-up. Its cancel and confirm
     * buttons share the same ids, so each onClick branch serves both pop-ups.
     */
    private void initUpperLowerCityPopup() {
        if(PatchDispatcher.getPatch(735,16) != null){PatchDispatcher.getPatch(735,16).dispatch(16, new Object[0], this);return;}
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filtrate_station, null);
        TextView btnCancel = (TextView) popView.findViewById(R.id.btnCancel);
        tvUpperLowerCityPopTitle = (TextView) popView.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) popView.findViewById(R.id.btnConfirm);
        upperLowerCityPopList = (ListView) popView.findViewById(R.id.list);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        upperLowerCityPopView.setContentView(popView);
    }

    /**
     * Load callback of the refresh view. It queries the list for the current fields, with
     * travelDate formatted by DateUtil.
     */
    @Override
    public void onLoadData(boolean isRefresh) {
        if(PatchDispatcher.getPatch(735,17) != null){PatchDispatcher.getPatch(735,17).dispatch(17, new Object[]{new Byte(isRefresh? (byte)1:(byte)0)}, this);return;}
        // Blocks the filter bars until the reply arrives.
        dataLoading = true;
        busApi.queryBusList(forcedDSearch,forcedASearch,fromCity,toCity,fromStation, DateUtil.formatDate(travelDate),forceSearch,
                new BaseApiImpl.IPostListener(){
                    @Override
                    public void post(Object o) {
                        onBusListResult((ApiReturnValue<BusListModel>) o);
                    }
                    public void onBusListResult(ApiReturnValue<BusListModel> value){
                        if(PatchDispatcher.getPatch(741,1) != null){PatchDispatcher.getPatch(741,1).dispatch(1, new Object[]{value}, this);return;}
                        // Every reply, good or failed, ends with a msgStopRefresh post below.
                        dataLoading = false;
                        if(value != null && value.isOk()){
                            // A reminder from the server, if present, is rendered as HTML above
                            // the list. Otherwise the reminder line hides.
                            if (!TextUtils.isEmpty(value.getRemain())) {
                                reminderText.setVisibility(View.VISIBLE);
                                reminderText.setText(Html.fromHtml(value.getRemain()));
                            } else {
                                reminderText.setVisibility(View.GONE);
                            }
                            // busList is replaced, not cleared. A successful but empty reply
                            // therefore leaves an empty list for filtering and does not change the
                            // views below.
                            busList = new ArrayList<>();
                            // With buses present, the list and filter bar show and the empty-state
                            // panels hide. what 1 then asks the worker for a full rebuild from the
                            // new busList.
                            if(value.getReturnValue() != null && value.getReturnValue().getBusModels() != null && value.getReturnValue().getBusModels().size()>0){
                                busListRefresh.setVisibility(View.VISIBLE);
                                //显示排序筛选块
                                layBottomBar.setVisibility(View.VISIBLE);
                                dividerLine.setVisibility(View.VISIBLE);
                                scrollLayout.setVisibility(View.GONE);
                                upperLowerCityLayout.setVisibility(View.GONE);
                                otherTransportLayout.setVisibility(View.GONE);
                                busList = value.getReturnValue().getBusModels();
                                if(workerHandler != null){
                                    Message message = workerHandler.obtainMessage();
                                    message.what = 1;
                                    message.arg1 = isRefresh? msgFilterStationFull: msgFilterStationBus;
                                    workerHandler.sendMessage(message);
                                }
                            }
                            // This stop message can run before the worker finishes. The worker
                            // posts its own msgStopRefresh once its lists are built.
                            if(mainHandler != null ){
                                mainHandler.sendEmptyMessage(msgStopRefresh);
                            }
                        } else {
                            if(mainHandler != null ){
                                mainHandler.sendEmptyMessage(msgStopRefresh);
                            }
                        }

                    }
        });
    }

    /**
     * 推荐车次搜索提示
     */
    private void initRecommendHeader() {
        // Inflates the header placed above the bus list. It holds the reminder, train row, notice
        // row, shift-type header and switch text, and it needs busListRefresh from initViews.
        if(PatchDispatcher.getPatch(735,18) != null){PatchDispatcher.getPatch(735,18).dispatch(18, new Object[0], this);return;}
        recommendView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recommend_train, null);
        reminderText = (TextView) recommendView.findViewById(R.id.txtReminder);
        trainLayout = (RelativeLayout) recommendView.findViewById(R.id.rlayTrain);
        noticeLayout = (LinearLayout) recommendView.findViewById(R.id.rlayNotice);
        noticeText = (TextView) recommendView.findViewById(R.id.txtNotice);
        noticeArrow = (IcoView) recommendView.findViewById(R.id.icNoticeRight);
        noticeLayout.setOnClickListener(this);
        trainLayout.setOnClickListener(this);

        shiftTypeHeader = recommendView.findViewById(R.id.lay_shift_type_header);
        // Hidden until a refresh produces a featured bus.
        shiftTypeHeader.setVisibility(View.GONE);
        recommendView.findViewById(R.id.iv_shift_type_question).setOnClickListener(this);

        switchText = (TextView) recommendView.findViewById(R.id.tv_switch);
        switchText.setOnClickListener(this);
        busListRefresh.addHeadView(recommendView, true);
    }

    /**
     * A null bus passes. When no station is chosen, or the unlimited entry is chosen, every bus
     * passes. Otherwise the bus's start-station name must be among the chosen names.
     */
    private boolean matchesFromStation(BusModel bus) {
        if(PatchDispatcher.getPatch(735,19) != null){return (boolean)PatchDispatcher.getPatch(735,19).dispatch(19, new Object[]{bus}, this);}
        if (bus == null) {
            return true;
        }
        if (selectedStations.size() != 0 && !selectedStations.contains(getString(R.string.bus_unlimited))) {
            if (!selectedStations.contains(bus.getFromStationName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes when no time part is chosen or the literal 不限 is among them. Otherwise each chosen
     * entry longer than 15 characters supplies a range: characters 4–8 are the lower bound and
     * 10–14 the upper bound, compared as strings. Example: with 06:00 and 12:00 there, a bus at
     * 08:30 passes, since 08:30 >= 06:00 and 08:30 < 12:00. A bus at 12:00 fails because the upper
     * bound is exclusive. Shorter entries match nothing.
     */
    private boolean matchesTime(BusModel bus) {
        if(PatchDispatcher.getPatch(735,20) != null){return (boolean)PatchDispatcher.getPatch(735,20).dispatch(20, new Object[]{bus}, this);}
        if (selectedTimeParts.size() != 0 && !selectedTimeParts.contains("不限")) {
            String time = bus.getFromTime();
            for (String model : selectedTimeParts) {
                if (model.length() > 15) {
                    String minTime = model.substring(4, 9);
                    String maxTime = model.substring(10, 15);
                    if (time.compareTo(minTime) >= 0 &&
                            time.compareTo(maxTime) < 0) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Passes when no type or NONE is chosen. Otherwise the bus passes if any chosen type's value
     * equals its shift type, or if SCENIC or AIR_BUS is chosen and the bus has the matching line
     * type. Reaching a null entry in the loop rejects the bus at once.
     */
    private boolean matchesShiftType(BusModel bus) {
        if(PatchDispatcher.getPatch(735,21) != null){return (boolean)PatchDispatcher.getPatch(735,21).dispatch(21, new Object[]{bus}, this);}
        if (selectedShiftTypes.size() != 0 && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            int shiftType = bus.getShift_type();
            int lineType = bus.getLineType();
            for(Constants.BUS_SHIFT_TYPE type : selectedShiftTypes) {
                if (type == null) {
                    return false;
                }
                if (type.valueOf() == shiftType) return true;
                if (type == Constants.BUS_SHIFT_TYPE.SCENIC && lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                    return true;
                }
                if (type == Constants.BUS_SHIFT_TYPE.AIR_BUS && lineType == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sorts in place with busComparator in reverse order, so both buckets share one ordering.
     */
    private void sortBuses(ArrayList<BusModel> buses) {
        if(PatchDispatcher.getPatch(735,22) != null){PatchDispatcher.getPatch(735,22).dispatch(22, new Object[]{buses}, this);return;}
        busComparator.setReverseOrder(true);
        Collections.sort(buses, busComparator);
    }

    /**
     * Same rule as matchesFromStation, applied to the pair's from city and fromCityFilterSet. A
     * null model passes.
     */
    private boolean matchesFromCity(UpperLowerCityModel upperLowerCityModel) {
        if(PatchDispatcher.getPatch(735,23) != null){return (boolean)PatchDispatcher.getPatch(735,23).dispatch(23, new Object[]{upperLowerCityModel}, this);}
        if (upperLowerCityModel == null) {
            return true;
        }
        if (fromCityFilterSet.size() != 0 && !fromCityFilterSet.contains(getString(R.string.bus_unlimited))) {
            return fromCityFilterSet.contains(upperLowerCityModel.getFrom());
        }
        return true;
    }

    /**
     * Mirror of matchesFromCity, using the pair's to city and toCityFilterSet.
     */
    private boolean matchesToCity(UpperLowerCityModel upperLowerCityModel) {
        if(PatchDispatcher.getPatch(735,24) != null){return (boolean)PatchDispatcher.getPatch(735,24).dispatch(24, new Object[]{upperLowerCityModel}, this);}
        if (upperLowerCityModel == null) {
            return true;
        }
        if (toCityFilterSet.size() != 0 && !toCityFilterSet.contains(getString(R.string.bus_unlimited))) {
            return toCityFilterSet.contains(upperLowerCityModel.getTo());
        }
        return true;
    }

    /**
     * Re-applies the committed filters to busList on the worker thread, and does nothing when
     * there are no buses. The buses that survive go to distributeBuses, which posts the results to
     * the main handler.
     */
    private void filterBuses() {
        if(PatchDispatcher.getPatch(735,25) != null){PatchDispatcher.getPatch(735,25).dispatch(25, new Object[0], this);return;}
        if (busList == null || busList.isEmpty())
            return;

        mapBuses.clear();
        ArrayList<BusModel> buses = new ArrayList<>();
        ArrayList<String> fromStations = new ArrayList<>();
        int count = busList.size();
        for (int i = 0; i < count; i++) {
            BusModel bus = busList.get(i);
            // Buses at a chosen station feed the map list, or any bus when no station or the
            // unlimited entry is chosen. The time and type filters play no part here. Only the
            // first bus per station is checked for coordinates.
            if (selectedStations.contains(getString(R.string.bus_unlimited)) || selectedStations.isEmpty() ||
                    selectedStations.contains(bus.getFromStationName())) {
                if (!fromStations.contains(bus.getFromStationName())) {
                    fromStations.add(bus.getFromStationName());
                    if (!TextUtils.isEmpty(bus.getCoordinateX()) &&
                            !TextUtils.isEmpty(bus.getCoordinateY())) {
                        mapBuses.add(bus);
                    }
                }
            }
            // Station matching repeats here through matchesFromStation, so a bus must pass all
            // three filters to be kept.
            if (!matchesTime(bus) || !matchesFromStation(bus) || !matchesShiftType(bus)) {
                continue;
            }
            buses.add(busList.get(i));
        }
        distributeBuses(buses, true);
    }

    //分发班次
    private void distributeBuses(ArrayList<BusModel> buses, boolean isRefresh) {
        // Splits the filtered buses into the three buckets, reusing existing list objects.
        // featuredBus is reset first so a stale one never survives.
        if(PatchDispatcher.getPatch(735,32) != null){PatchDispatcher.getPatch(735,32).dispatch(32, new Object[]{buses,new Byte(isRefresh? (byte)1:(byte)0)}, this);return;}
        if(ticketBuses == null){
            ticketBuses = new ArrayList<>();
        }else {
            ticketBuses.clear();
        }

        featuredBus = null;

        if(otherBuses == null){
            otherBuses = new ArrayList<>();
        }else {
            otherBuses.clear();
        }


        int size = buses.size();
        for (int i = 0;i < size;i ++) {
            BusModel bus = buses.get(i);
            // A non-zero ticket style with shift type 1 marks a ticket bus. The first one in input
            // order, before sorting, becomes featuredBus and stays out of ticketBuses.
            if (bus.getShowTicketStyle() != 0 && bus.getShift_type() == 1) {
                if (featuredBus == null) {
                    featuredBus = bus;
                } else {
                    ticketBuses.add(bus);
                }
            } else {
                otherBuses.add(buses.get(i));
            }
        }
        // After sorting, the union placeholder goes into ticketBuses only when ticket buses exist
        // and no others do. In every other case it goes into otherBuses, and an empty otherBuses
        // stays empty.
        sortBuses(ticketBuses);
        sortBuses(otherBuses);
        if (ticketBuses.size() > 0 && otherBuses.size() == 0) {
            ticketBuses = insertUnionPlaceholder(ticketBuses);
        } else {
            otherBuses = insertUnionPlaceholder(otherBuses);
        }
        // Posts the adapter refresh, then the stop. filterBuses always passes true, so the station
        // adapter refills in its start-station-found mode.
        if (mainHandler != null) {
            Message message = mainHandler.obtainMessage();
            message.what = msgRefreshFilter;
            message.arg1 = isRefresh ? msgFilterStationFull : msgFilterStationBus;
            mainHandler.sendMessage(message);
            mainHandler.sendEmptyMessage(msgStopRefresh);
        }
    }

    /**
     * Applies fromCityFilterSet and toCityFilterSet to upperLowerCities, refilling
     * filteredUpperLowerCities with the pairs that pass both checks. An empty source leaves the
     * filtered list as it was.
     */
    private void filterUpperLowerCities() {
        if(PatchDispatcher.getPatch(735,26) != null){PatchDispatcher.getPatch(735,26).dispatch(26, new Object[0], this);return;}
        if (PubFun.isEmpty(upperLowerCities)) {
            return;
        }
        filteredUpperLowerCities.clear();
        ArrayList<String> fromCitys = new ArrayList<>();
        int count = upperLowerCities.size();
        for (int i = 0; i < count; i++) {
            UpperLowerCityModel upperLowerCity = upperLowerCities.get(i);
            if (fromCityFilterSet.contains(getString(R.string.bus_unlimited)) ||
                    fromCityFilterSet.isEmpty() || fromCityFilterSet.contains(upperLowerCity.getFrom())) {
                if (!fromCitys.contains(upperLowerCity.getFrom())) {
                    fromCitys.add(upperLowerCity.getFrom());
                }
            }
            // Both the from-city and to-city checks must pass for a pair to be kept.
            if (!matchesFromCity(upperLowerCity) || !matchesToCity(upperLowerCity)) {
                continue;
            }
            filteredUpperLowerCities.add(upperLowerCity);
        }
    }

    /**
     * 底部筛选
     */
    private void initBottomPopup() {
        // Builds the shared bottom pop-up once. The station, time and type filters all reuse its
        // title and list, and each open swaps in a different adapter.
        if(PatchDispatcher.getPatch(735,27) != null){PatchDispatcher.getPatch(735,27).dispatch(27, new Object[0], this);return;}
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filtrate_station,null);
        TextView btnCancel = (TextView) popView.findViewById(R.id.btnCancel);
        txtPopTitle = (TextView) popView.findViewById(R.id.txtPopTitle);
        TextView btnConfirm = (TextView) popView.findViewById(R.id.btnConfirm);
        list = (ListView) popView.findViewById(R.id.list);

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        bottomPopView.setContentView(popView);

    }

    /**
     * 插入占位 BusModel 对象
     */
    private ArrayList<BusModel> insertUnionPlaceholder(ArrayList<BusModel> buses) {
        // Returns a new list equal to buses plus one placeholder bus marked tryUnion. The
        // placeholder goes after the first bus with a non-zero ticket style that is followed by a
        // zero one, or after the last bus if that bus still has a ticket style. Example with
        // styles [1,1,0,0]: the loop copies b0 and b1, inserts the placeholder and stops with
        // insertIndex 1, then copies from index 2, giving [b0,b1,P,b2,b3]. With all styles zero,
        // no placeholder is added. An empty input returns an empty list.
        if(PatchDispatcher.getPatch(735,28) != null){return (ArrayList<BusModel>)PatchDispatcher.getPatch(735,28).dispatch(28, new Object[]{buses}, this);}
        ArrayList<BusModel> placeholderBuses = new ArrayList<>();
        int size = buses.size();
        int insertIndex = 0;
        for (int i = 0; i < size; i++) {
            placeholderBuses.add(buses.get(i));
            // For every bus but the last, looks for a ticketed bus followed by a non-ticketed one.
            if (i + 1 <= size - 1) {
                if (buses.get(i).getShowTicketStyle() != 0 && buses.get(i + 1).getShowTicketStyle() == 0) {
                    BusModel placeholderBus = new BusModel();
                    placeholderBus.setTryUnion(true);
                    placeholderBuses.add(placeholderBus);
                    insertIndex = i;
                    break;
                }
            } else {
                // For the last bus, a placeholder still follows it when it is ticketed; for
                // example, styles [0,1] give [b0,b1,P].
                if (buses.get(i).getShowTicketStyle() != 0) {
                    BusModel placeholderBus = new BusModel();
                    placeholderBus.setTryUnion(true);
                    placeholderBuses.add(placeholderBus);
                    insertIndex = i;
                    break;
                }
            }
            insertIndex = i;
        }
        // Steps past the last copied bus so the tail copy does not repeat it. When no placeholder
        // was added, insertIndex becomes size and nothing more is copied.
        ++insertIndex;
        for (int i = insertIndex; i < size; i++) {
            placeholderBuses.add(buses.get(i));
        }
        return placeholderBuses;
    }

    /**
     * One click handler, dispatched on view id, for the filter bars, both pop-ups' cancel and
     * confirm buttons, the notice row, the header controls and the other-transport entries.
     */
    @Override
    public void onClick(View view) {
        if(PatchDispatcher.getPatch(735,29) != null){PatchDispatcher.getPatch(735,29).dispatch(29, new Object[]{view}, this);return;}
        int id = view.getId();
        if (id == R.id.layFiltrateStation) {
            if(!dataLoading){
                addUmentEventWatch("zx_station_screening");
                // The station, time and type filters open only after loading ends. A tap while the
                // pop-up is already open is ignored.
                if(bottomPopView.isShow()){
                    return;
                }
                txtPopTitle.setText(getText(R.string.bus_filtrate_station_title));
                list.setAdapter(filterStationAdapter);
                // The station list gets the fixed taller height only when it has more than 5
                // entries, counting the unlimited one.
                if(filterStaionList.size() > 5){
                    adjustPopupHeight(bottomPopView);
                }
                bottomPopView.show();
            }
        } else if (id == R.id.layFiltrateTimePart) {
            if(!dataLoading){
                addUmentEventWatch("zx_start_time");
                if(bottomPopView.isShow()){
                    return;
                }
                txtPopTitle.setText(getText(R.string.bus_filtrate_timepart));
                list.setAdapter(filterTimeAdapter);
                bottomPopView.show();
            }
        } else if (id == R.id.laySortByType) {
            // The type filter follows the same rules but logs no event.
            if(!dataLoading && !bottomPopView.isShow()){
                txtPopTitle.setText(getText(R.string.bus_filtrate_type));
                list.setAdapter(filterTypeAdapter);
                bottomPopView.show();
            }
        } else if (id == R.id.btnCancel) {
            // Cancel closes both pop-ups without copying any selection. The bottom pop-up's
            // visibility listener then restores its adapters to the committed sets.
            bottomPopView.hiden();
            upperLowerCityPopView.hiden();
        } else if (id == R.id.btnConfirm) {
            // Read before hiding, because it decides below which filter re-runs.
            boolean cityPopShown = upperLowerCityPopView.isShow();
            bottomPopView.hiden();
            upperLowerCityPopView.hiden();


            // 添加确认才执行的逻辑
            selectedTimeParts = (HashSet<String>) filterTimeAdapter.getSelected().clone();
            // Each selection is cloned, so later taps in the pop-up do not change the committed
            // set. The dot for a filter shows only when its set is non-empty and lacks the
            // unlimited entry.
            if (!selectedTimeParts.contains(getString(R.string.bus_unlimited)) && selectedTimeParts.size() != 0) {
                timePartPoint.setVisibility(View.VISIBLE);
            } else {
                timePartPoint.setVisibility(View.GONE);
            }
            selectedStations = (HashSet<String>) filterStationAdapter.getSelected().clone();
            if (!selectedStations.contains(getString(R.string.bus_unlimited)) && selectedStations.size() != 0) {
                stationPoint.setVisibility(View.VISIBLE);
            } else {
                stationPoint.setVisibility(View.GONE);
            }
            // Shift types use NONE as their unlimited marker.
            selectedShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelected().clone();
            if (selectedShiftTypes.size() != 0 && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
                typePoint.setVisibility(View.VISIBLE);
            } else {
                typePoint.setVisibility(View.GONE);
            }

            // All five selections, including the city filters, are committed on every confirm,
            // whichever pop-up was open.
            fromCityFilterSet = (HashSet<String>) filterFromCityAdapter.getSelected().clone();
            if (!fromCityFilterSet.contains(getString(R.string.bus_unlimited)) && fromCityFilterSet.size() != 0) {
                fromCityPoint.setVisibility(View.VISIBLE);
            } else {
                fromCityPoint.setVisibility(View.GONE);
            }

            toCityFilterSet = (HashSet<String>) filterToCityAdapter.getSelected().clone();
            if (!toCityFilterSet.contains(getString(R.string.bus_unlimited)) && toCityFilterSet.size() != 0) {
                toCityPoint.setVisibility(View.VISIBLE);
            } else {
                toCityPoint.setVisibility(View.GONE);
            }
            // On the worker, what 3 runs filterUpperLowerCities and what 2 runs filterBuses.
            if (workerHandler != null) {
                // Which filter re-runs depends on whether the city pop-up was showing when the
                // confirm was tapped.
                if (cityPopShown) {
                    workerHandler.sendEmptyMessage(msgFilterCityBus);
                } else {
                    workerHandler.sendEmptyMessage(msgFilterStationBus);
                }
            }


            bottomPopView.hiden();
        } else if (id == R.id.rlayNotice) {
            // loadNotice shows the notice row's parent only when notice is set. A link starting
            // with http opens as a web page, any other link shows the content in the notice
            // activity, and an empty title does nothing.
            String content = notice.getContent();
            String url = notice.getLink();
            String title = notice.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (!StringUtil.emptyOrNull(url) && url.startsWith("http")) {
                    WebDataModel webDataModel = new WebDataModel(title, url);
                    BusIntentHelper.openWebPageModel(context, webDataModel);
                } else {
                    BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                }
            }
        } else if (id == R.id.iv_shift_type_question) {
            BaseBusinessUtil.showInfosDialog(getActivity(), getString(R.string.bus_temporary_info));
        } else if (id == R.id.tv_switch) {
            // Toggles the adapter's reversed state and updates the switch label. ticketSize counts
            // ticketBuses plus one: three ticket buses give 4, which after reversing is shown
            // through the bus_query_more_bus format. The label changes only when that count
            // exceeds 1 and the switch is visible; a null ticketBuses gives 1 and leaves it
            // unchanged.
            if (commonSelectAdapter == null) {
                return;
            }
            if (!commonSelectAdapter.isReversed()) {
                commonSelectAdapter.setReversed(true);
                int ticketSize = ticketBuses == null ? 1 : ticketBuses.size() + 1;
                if (ticketSize > 1 && switchText != null && switchText.getVisibility() == View.VISIBLE) {
                    String text = String.format(getResources().getString(R.string.bus_query_more_bus), String.valueOf(ticketSize));
                    switchText.setText(text);
                }
            } else {
                // Back in normal order, the label switches to the bus_query_hiden_bus text.
                commonSelectAdapter.setReversed(false);
                int ticketSize = ticketBuses == null ? 1 : ticketBuses.size() + 1;
                if (ticketSize > 1 && switchText != null && switchText.getVisibility() == View.VISIBLE) {
                    String text = getResources().getString(R.string.bus_query_hiden_bus);
                    switchText.setText(text);
                }
            }
        } else if (id == R.id.fl_filtrate_from_city) {
            // Both city filters share one pop-up. Each open swaps its title and adapter and always
            // applies the fixed height.
            if (upperLowerCityPopView.isShow()) {
                return;
            }
            tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_from_city));
            upperLowerCityPopList.setAdapter(filterFromCityAdapter);
            adjustPopupHeight(upperLowerCityPopView);
            upperLowerCityPopView.show();
        } else if (id == R.id.fl_filtrate_to_city) {
            if (upperLowerCityPopView.isShow()) {
                return;
            }
            tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_to_city));
            upperLowerCityPopList.setAdapter(filterToCityAdapter);
            adjustPopupHeight(upperLowerCityPopView);
            upperLowerCityPopView.show();
        } else if (id == R.id.ll_chartered) {
            // Opens a web page whose link is built by UrlConfig.buildUrl with the key_bashi key.
            // The two links differ only in their sid parameter, chosen by client type.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel model = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=ALLIANCE_ID&sid=SID_BUS_12308", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, model);
            } else {
                WebDataModel model = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=ALLIANCE_ID&sid=SID_DEFAULT", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, model);
            }
        } else if (id == R.id.ll_call_car) {
            // Call-car uses a single link for every client type.
            WebDataModel model = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.ctrip.com/webapp/carch/rtn/index?allianceid=ALLIANCE_ID&sid=SID_CALL_CAR", "key_bashi"));
            BusIntentHelper.openWebPageModel(context, model);
        } else if (id == R.id.ll_rental) {
            // Rental follows the same client-type split as chartered.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel model = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=ALLIANCE_ID&sid=SID_BUS_12308", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, model);
            } else {
                WebDataModel model = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=ALLIANCE_ID&sid=SID_DEFAULT", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, model);
            }
        }
    }

    /**
     * Sets the pop-up's content area to 280dp, converted to pixels for the current screen, and is
     * used for both pop-ups. The content layout's params must be RelativeLayout.LayoutParams, or
     * the cast throws ClassCastException.
     */
    private void adjustPopupHeight(UIBottomPopupView upperLowerCityPopView) {
        if(PatchDispatcher.getPatch(735,30) != null){PatchDispatcher.getPatch(735,30).dispatch(30, new Object[]{upperLowerCityPopView}, this);return;}
        FrameLayout contentLayout = upperLowerCityPopView.getContentLayout();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.height = AppUtil.dip2px(getActivity(), 280.0);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * 加载顶部频道公告
     */
    private void loadNotice() {
        // Requests the channel notice for the current cities and date. Any exception while
        // formatting the date is swallowed, and the request then goes out without a formatted
        // date.
        if(PatchDispatcher.getPatch(735,31) != null){PatchDispatcher.getPatch(735,31).dispatch(31, new Object[0], this);return;}
        String formatDate = "";
        try {
            formatDate = DateUtil.formatDate(travelDate);
        }catch (Exception ex){}
        busApi.queryNotice(fromCity, toCity, formatDate, new BaseApiImpl.IPostListener() {

            @Override
            public void post(Object o) {
                onNoticeResult((ApiReturnValue<NoticeModel>) o);
            }
            public void onNoticeResult(ApiReturnValue<NoticeModel> value){
                if(PatchDispatcher.getPatch(742,2) != null){PatchDispatcher.getPatch(742,2).dispatch(2, new Object[]{value}, this);return;}
                // On failure or an empty result, notice keeps its earlier value and showNotice
                // still runs, so the row reflects that value.
                if(value == null || !value.isOk() || value.getReturnValue() == null){
                    showNotice();
                    return;
                }
                // Stored on the fragment so the click handler can read the link, content and title
                // later.
                notice = value.getReturnValue();
                showNotice();
            }
            private void showNotice() {
                if(PatchDispatcher.getPatch(742,1) != null){PatchDispatcher.getPatch(742,1).dispatch(1, new Object[0], this);return;}
                // Visibility is set on the notice row's parent. The arrow appears only when the
                // notice has a link.
                if (notice != null) {
                    ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
                    noticeText.setText(notice.getTitle());
                    if (TextUtils.isEmpty(notice.getLink())) {
                        noticeArrow.setVisibility(View.GONE);
                    } else {
                        noticeArrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((View) noticeLayout.getParent()).setVisibility(View.GONE);
                }
            }
        });
    }

    // 收到停止刷新事件时结束列表刷新
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int errorCode) {
        // Event-bus subscriber on tag STOP_REFRESH. Only errorCode -1 stops the list refresh, and
        // it goes through mainHandler, so nothing happens after onDestroy.
        if(PatchDispatcher.getPatch(735,33) != null){PatchDispatcher.getPatch(735,33).dispatch(33, new Object[]{new Integer(errorCode)}, this);return;}
        if (errorCode == -1 && mainHandler != null) {
            mainHandler.sendEmptyMessage(msgStopRefresh);
        }
    }

    /**
     * Opens order input straight from a list row; a null bus does nothing. The return-ticket and
     * train-list flags are passed as false here, unlike in loadBusDetail.
     */
    private void openBusOrder(final BusModel busModel) {
        if(PatchDispatcher.getPatch(735,34) != null){PatchDispatcher.getPatch(735,34).dispatch(34, new Object[]{busModel}, this);return;}
        if (busModel != null) {
            // Buses with frontOrderFlag 1 or 2 need a signed-in user, and without one the login
            // page opens. Other buses use the simple order input.
            if (busModel.getFrontOrderFlag() == 1 || busModel.getFrontOrderFlag() == 2) {
                if (LoginManager.safeGetUserModel() == null) {
                    BaseActivityHelper.switchToLoginTyActivity(getContext());

                } else {
                    BusIntentHelper.openZlOrderInput((Activity) getContext(), busModel, travelDate, false, false, -1);
                }
            } else {
                BusIntentHelper.openOrderInputSimple((Activity) getContext(), busModel, travelDate,
                        false, false, false, -1);
            }
        }
    }

    /**
     * Shows a progress dialog, then asks OrderApi whether the bus can still be booked for
     * travelDate. Success continues to loadBusDetail, which dismisses the dialog.
     */
    protected void checkCanBook(final BusModel busModel) {
        if(PatchDispatcher.getPatch(735,35) != null){PatchDispatcher.getPatch(735,35).dispatch(35, new Object[]{busModel}, this);return;}
            showProgressDialog("正在加载数据");
            OrderApi orderApi = new OrderApi();
            if(travelDate != null) {
                orderApi.fetchCheckBook(busModel.getFromCityName(),
                        busModel.getToCityName(),
                        busModel.getFromStationName(),
                        busModel.getToStationName(),
                        busModel.getBusNumber(),
                        busModel.getHashkey(),
                        DateUtil.formatDate(travelDate),
                        busModel.getFromTime(),
                        busModel.getSymbol(), new BaseApiImpl.IPostListener() {
                            @Override
                            public void post(Object o) {
                                onCheckBookResult((ApiReturnValue<CheckBookModel>) o);
                            }

                            public void onCheckBookResult(ApiReturnValue<CheckBookModel> value){
                                if(PatchDispatcher.getPatch(743,1) != null){PatchDispatcher.getPatch(743,1).dispatch(1, new Object[]{value}, this);return;}
                                // On failure the dialog is dismissed here and the server message
                                // is shown as a toast.
                                if (value.isOk()) {
                                    loadBusDetail(busModel);

                                } else {
                                    dissmissDialog();
                                    showToast(value.getMessage());
                                }
                            }
                        });

            }
    }

    /**
     * Fetches the bus's current detail and routes to an order page.
     */
    protected void loadBusDetail(final BusModel busModel) {
        if(PatchDispatcher.getPatch(735,36) != null){PatchDispatcher.getPatch(735,36).dispatch(36, new Object[]{busModel}, this);return;}
        busApi.queryBus(busModel.getFromCityName(),
                busModel.getToCityName(),
                busModel.getFromStationName(),
                busModel.getToStationName(),
                busModel.getBusNumber(),
                DateUtil.formatDate(travelDate),
                busModel.getFromTime(),
                busModel.getSymbol(), new BaseApiImpl.IPostListener() {
                    @Override
                    public void post(Object o) {
                        onBusDetailResult((ApiReturnValue<BusModel>) o);
                    }

                    public void onBusDetailResult(ApiReturnValue<BusModel> value){
                        if(PatchDispatcher.getPatch(744,1) != null){PatchDispatcher.getPatch(744,1).dispatch(1, new Object[]{value}, this);return;}
                        // The dialog opened in checkCanBook is dismissed first, whatever the
                        // outcome.
                        dissmissDialog();
                        if (value.isOk()) {
                            // Nothing opens when the reply carries no bus or the fragment is no
                            // longer attached.
                            if(null == value.getReturnValue() || getActivity() == null){
                                return;
                            }
                            BusModel bus = value.getReturnValue();
                            // Flags 1 and 2 require login, as in openBusOrder, but here
                            // returnTicket and fromTrainList are forwarded.
                            if(bus.getFrontOrderFlag() == 1 || value.getReturnValue().getFrontOrderFlag() == 2){
                                if(LoginManager.safeGetUserModel() == null){
                                    BaseActivityHelper.switchToLoginTyActivity(context, "");
                                }else {
                                    BusIntentHelper.openZlOrderInput(getActivity(), bus, travelDate,returnTicket,fromTrainList, -1);
                                }
                            }else{
                                // Other buses open the OrderInput page through CRNUtil. It passes
                                // a URL-encoded JSON holding the date as yyyy-MM-dd, the bus, the
                                // three flags and packageType -1. Any exception while building it
                                // falls back to the native simple order input with the same flags.
                                JSONObject jsonBus = JsonUtil.toJsonObject(bus);
                                JSONObject jsonParams = new JSONObject();
                                JSONObject jsonQuery = new JSONObject();

                                try {
                                    jsonQuery.put("date", DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
                                    jsonParams.put("query", jsonQuery);
                                    jsonParams.put("bus", jsonBus);
                                    jsonParams.put("isReturnTicket", returnTicket);
                                    jsonParams.put("isFromTrainList", fromTrainList);
                                    jsonParams.put("isFromBusUnion", fromBusUnion);
                                    jsonParams.put("packageType", -1);
                                    CRNUtil.openCRNPage(getActivity(), "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=OrderInput&passprops=" + URLEncoder.encode(jsonParams.toString(), "utf-8"), null);
                                }catch (Exception e){
                                    BusIntentHelper.openOrderInputSimple(getActivity(), bus, travelDate, returnTicket, fromTrainList,fromBusUnion, -1);
                                }
                            }

                        } else {
                            showToast(value.getMessage());
                        }
                    }
                });
    }

        /**
         * Adapter callbacks. Positions are turned into buses through adapter.getBus.
         */
        private class BusItemClickListener implements BusListAdapter.OnBusItemClickListener {
        private BusListAdapter adapter;
        private ListView listView;

        public BusItemClickListener(BusListAdapter adapter, ListView listView) {
            this.adapter = adapter;
            this.listView = listView;
        }

        /**
         * Logs a presale click or a normal click. When canClick is true, the row's expandable
         * layout toggles; otherwise the bus goes through checkCanBook before any order page opens.
         */
        @Override
        public void onDetailClick(View view, int position, boolean canClick) {
            if(PatchDispatcher.getPatch(745,1) != null){PatchDispatcher.getPatch(745,1).dispatch(1, new Object[]{view,new Integer(position),new Byte(canClick? (byte)1:(byte)0)}, this);return;}
            ExpandableLayoutItem layoutItem = (ExpandableLayoutItem) view.findViewById(R.id.layoutItem);
            if (adapter.getBus(position).getIsPresale() == 1) {
                addUmentEventWatch("zx_bus_result_clickreserve");
            } else {
                addUmentEventWatch("zx_bus_result_click");
            }
            if (canClick) {
                // isOpened on the row's view decides the direction, and the bus model's expandable
                // flag is kept in step with it. Opening also scrolls the list to that position.
                if (layoutItem.isOpened()) {
                    adapter.getBus(position).setExpandableOpen(false);
                    layoutItem.hide();
                } else {
                    adapter.getBus(position).setExpandableOpen(true);
                    layoutItem.show();
                    listView.setSelection(position);
                }
            } else {
                final BusModel bus = adapter.getBus(position);
                checkCanBook(bus);
            }
        }

        /**
         * Logs its own event, then opens the order the same way as onBookClick. packID is not
         * read.
         */
        @Override
        public void onPackageBookClick(View view, int position, int packID) {
            if(PatchDispatcher.getPatch(745,2) != null){PatchDispatcher.getPatch(745,2).dispatch(2, new Object[]{view,new Integer(position),new Integer(packID)}, this);return;}
            BusModel mBusModel = adapter.getBus(position);
            addUmentEventWatch("zx_bus_result_package");
            openBusOrder(mBusModel);
        }

        /**
         * The placeholder row only logs an event.
         */
        @Override
        public void onTryUnionClick() {
            if(PatchDispatcher.getPatch(745,3) != null){PatchDispatcher.getPatch(745,3).dispatch(3, new Object[0], this);return;}
            addUmentEventWatch("zx_click_connect_new");
        }

        @Override
        public void onBookClick(View view, int position) {
            if(PatchDispatcher.getPatch(745,4) != null){PatchDispatcher.getPatch(745,4).dispatch(4, new Object[]{view,new Integer(position)}, this);return;}
            final BusModel bus = adapter.getBus(position);
            openBusOrder(bus);
        }
    }

    /**
     * Handler bound to handlerThread's looper, so all filtering below runs off the main thread. It
     * shares the bucket fields with the main handler's messages.
     */
    private class FilterWorkerHandler extends Handler {

        public FilterWorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if(PatchDispatcher.getPatch(746,1) != null){PatchDispatcher.getPatch(746,1).dispatch(1, new Object[]{message}, this);return;}
            // what 1, sent by onLoadData, rebuilds the station list, mapBuses and the three
            // buckets from the fresh busList.
            if (message.what == 1) {
                // Existing list objects are cleared and reused. New ones are created only on the
                // first run.
                if (filterStaionList == null) {
                    filterStaionList = new ArrayList<>();
                }else {
                    filterStaionList.clear();
                }
                if(ticketBuses == null){
                    ticketBuses = new ArrayList<>();
                }else {
                    ticketBuses.clear();
                }

                featuredBus = null;

                if(otherBuses == null){
                    otherBuses = new ArrayList<>();
                }else {
                    otherBuses.clear();
                }
                // The unlimited entry is added first, so it is entry 0 of the station pop-up list.
                filterStaionList.add(getString(R.string.bus_unlimited));
                mapBuses.clear();
                HashSet<String> stations = new HashSet<>();
                boolean findStartStation = false;
                if (busList != null) {
                    int count = busList.size();
                    for (int i = 0; i < count; i++) {
                        BusModel bus = busList.get(i);
                        if (!filterStaionList.contains(bus.getFromStationName())) {
                            filterStaionList.add(bus.getFromStationName());
                            if (!TextUtils.isEmpty(bus.getCoordinateX()) &&
                                    !TextUtils.isEmpty(bus.getCoordinateY())) {
                                mapBuses.add(bus);
                            }
                        }
                        // The local variable shadows the field, so the query's station is read
                        // through the outer instance. findStartStation turns true once any bus
                        // starts there.
                        String fromStation = bus.getFromStationName();
                        if (!findStartStation && !StringUtil.emptyOrNull(fromStation)
                                && fromStation.equals(TrafficBusQueryResultFragment.this.fromStation)) {
                            findStartStation = true;
                        }
                        if (!stations.contains(fromStation)) {
                            stations.add(fromStation);
                        }
                        // Same featured, ticket and other split as in distributeBuses, in busList
                        // order.
                        if(bus.getShift_type() == 1 && bus.getShowTicketStyle() != 0){
                            if (featuredBus == null) {
                                featuredBus = bus;
                            } else {
                                ticketBuses.add(bus);
                            }
                        }else {
                            otherBuses.add(bus);
                        }
                    }
                }
                // Sorting and placeholder placement follow the same rules as in distributeBuses.
                sortBuses(otherBuses);
                sortBuses(ticketBuses);
                if (ticketBuses.size() > 0 && otherBuses.size() == 0) {
                    ticketBuses = insertUnionPlaceholder(ticketBuses);
                } else {
                    otherBuses = insertUnionPlaceholder(otherBuses);
                }
                // When any committed filter is active, filterBuses re-filters and posts its own
                // results. Otherwise three messages go to the main thread in order: the
                // start-station result, the adapter refresh, and the refresh stop.
                if(selectedShiftTypes != null && !selectedTimeParts.contains(getString(R.string.bus_unlimited))
                        && selectedTimeParts.size() != 0
                        || selectedStations != null && !selectedStations.contains(getString(R.string.bus_unlimited))
                        && selectedStations.size() != 0
                        || selectedShiftTypes != null && selectedShiftTypes.size() != 0
                        && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)){
                    filterBuses();
                } else if (mainHandler != null) {
                    Message handleMessage = mainHandler.obtainMessage();
                    handleMessage.what = msgStationFilter;
                    // arg1 carries whether the queried station appeared. This drives the
                    // pre-selection and the not-found banner.
                    handleMessage.arg1 = findStartStation ? msgFilterStationFull : msgFilterStationBus;
                    mainHandler.sendMessage(handleMessage);
                    handleMessage = mainHandler.obtainMessage();
                    handleMessage.what = msgRefreshFilter;
                    // The adapter refresh always uses the found mode for the station list,
                    // whatever findStartStation was.
                    handleMessage.arg1 = msgFilterStationFull;
                    mainHandler.sendMessage(handleMessage);
                    mainHandler.sendEmptyMessage(msgStopRefresh);
                }
            } else if (message.what == msgFilterStationBus) {
                // what 2 comes from confirming the bottom pop-up and what 3 from confirming the
                // city pop-up.
                filterBuses();
            } else if (message.what == msgFilterCityBus) {
                filterUpperLowerCities();
            }
            super.handleMessage(message);
        }
    }

    /**
     * Drops pending messages and nulls both handlers, so later network callbacks that check for
     * null post nothing. Then it quits the worker thread and empties the bus buckets.
     */
    @Override
    public void onDestroy() {
        if(PatchDispatcher.getPatch(735,37) != null){PatchDispatcher.getPatch(735,37).dispatch(37, new Object[0], this);return;}
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerHandler = null;
        }
        try {
            if(handlerThread != null) {
                // quit stops the worker looper and discards any filtering still queued. Any
                // exception here is ignored.
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Exception e) {

        }
        // The buckets are emptied and dropped last, after both handlers are gone.
        if (otherBuses != null) {
            otherBuses.clear();
            otherBuses = null;
        }
        if (ticketBuses != null) {
            ticketBuses.clear();
            ticketBuses = null;
        }

        super.onDestroy();
    }

    /**
     * Returns a fixed page id string. tyGeneratePageId below returns a different fixed one.
     */
    @Override
    protected String zxGeneratePageId() {
        if(PatchDispatcher.getPatch(735,38) != null){return (String)PatchDispatcher.getPatch(735,38).dispatch(38, new Object[0], this);}
        return "10320669248";
    }

    @Override
    protected String tyGeneratePageId() {
        if(PatchDispatcher.getPatch(735,39) != null){return (String)PatchDispatcher.getPatch(735,39).dispatch(39, new Object[0], this);}
        return "10320669278";
    }
}
