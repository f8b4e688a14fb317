/*
 * Shows the bus departures between two cities for one date, lets the user narrow them by departure
 * station, time of day and bus type, and returns the chosen bus to the caller as the activity
 * result. Each query starts from the refresh view and is answered in onLoadData. The result goes
 * to a background WorkerHandler, which splits the buses into one union bus, a shift list and a
 * normal list, sorts them, and then either filters them or posts them to uiHandler on the main
 * thread. On uiHandler, message 3 applies the start-station match, message 4 fills the adapter and
 * message 5 ends the refresh, and both threads read and write the same list and selection fields.
 * Most methods first ask PatchDispatcher for an object under their own pair of numbers; when one
 * is returned, it receives the arguments and the local body does not run.
 */
package com.weltarex.bus.hotelrecommend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.adapter.BusListAdapter;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.StationFilterListAdapter;
import com.weltarex.bus.adapter.TimeFilterAdapter;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.update.BusComparator;
import com.weltarex.bus.update.UiUtil;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.model.BusListModel;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.UpperLowerCityModel;
import com.zt.base.BaseActivity;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WebDataModel;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.DateSwitchView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.SwitchButton;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * The activity is its own click listener for the filter bars, popup buttons and header rows, and
 * the refresh view's load listener, so onClick and onLoadData are where user actions and queries
 * enter.
 */
public class ZXBusSelectActivity extends BaseActivity implements View.OnClickListener, IOnLoadDataListener {
    // 排序复合条件condition
    private BusComparator sortComparator;
    /**
     * Route parameters are filled by readIntentExtras from the extras or from the script_data
     * JSON; fromDate is later reassigned by the date arrows or changed in place after a calendar
     * pick.
     */
    private String fromCity;
    private String toCity;
    private String fromStation;
    private Calendar fromDate;
    private UITitleBarView titleBar;
    private DateSwitchView dateSwitchView;
    // 头部item
    private View recommendHeaderView;
    private RelativeLayout trainRecommendLayout;
    private LinearLayout noticeLayout;
    private NoticeModel notice;
    private IcoView noticeArrowIcon;
    /**
     * Buses with shift_type 1 and a non-zero ticket style, except the first such bus, which goes
     * to ticketUnionBus; insertUnionTip may add a placeholder entry here.
     */
    private ArrayList<BusModel> shiftBusList;
    /**
     * Holds the first bus with shift_type 1 and a non-zero ticket style in the latest grouping; it
     * is reset to null at each regrouping and becomes the adapter's header bus.
     */
    private BusModel ticketUnionBus;
    /**
     * 普通车次list
     */
    private ArrayList<BusModel> normalBusList;
    /**
     * Header row that uiHandler message 4 shows only while ticketUnionBus is non-null.
     */
    private View shiftTypeHeader;
    private ListView unionListView;
    private SwitchButton unionSwitch;

    private FrameLayout upperLowerCityLayout;
    private GridView upperLowerCityGrid;
    private FrameLayout fromCityLayout;
    private FrameLayout toCityLayout;
    private View fromCityPoint;
    private View toCityPoint;
    private UIBottomPopupView upperLowerCityPopView;
    // 用车推荐
    private LinearLayout otherTransportLayout;
    private LinearLayout charteredLayout;
    private LinearLayout callCarLayout;
    private LinearLayout rentalLayout;

    /**
     * uiHandler runs on the main looper and applies results to views; workerHandler runs on
     * handlerThread and does the grouping and filtering.
     */
    private Handler uiHandler;
    private WorkerHandler workerHandler;
    private HandlerThread handlerThread;

    private String utmSource;
    /**
     * Both forced search types are passed unchanged to the list query and to openBusSelectForced;
     * a missing extra gives 0.
     */
    private int forcedASearchType;

    private int forcedDSearchType;
    private TextView switchBusText;

    protected UIBottomPopupView bottomPopView;
    protected BusListAdapter commonSelectAdapter;
    protected StationFilterListAdapter filterFromCityAdapter;
    protected StationFilterListAdapter filterStationAdapter;
    protected TimeFilterAdapter filterTimeAdapter;
    protected StationFilterListAdapter filterToCityAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    private LinearLayout noCurStationLayout;
    private LinearLayout explainLayout;
    private UIListRefreshView listRefreshView;
    private View scrollLayout;
    protected LinearLayout layBottomBar;
    protected ListView list;
    protected LinearLayout llBottomBar;
    private FrameLayout filterStationLayout;
    private FrameLayout sortByTypeLayout;
    private FrameLayout filterTimeLayout;
    private View timePartPoint;
    private View stationPoint;
    private View typePoint;
    private View lineView;
    private TextView reminderText;
    protected TextView tvUpperLowerCityPopTitle;
    protected TextView txtPopTitle;
    private TextView noticeText;
    protected ListView upperLowerCityPopList;
    /**
     * Issues the bus list query and the notice query; it is created in onCreate after the intent
     * extras are read.
     */
    private BusListApi busApi;
    /**
     * Map input with one bus per distinct departure station that has both coordinates; the title
     * bar's right button passes it to the map screen.
     */
    private ArrayList<BusModel> stationFilteredBuses = new ArrayList<>();
    /**
     * Latest query result as returned; every regroup and refilter starts again from this list.
     */
    private ArrayList<BusModel> busList;
    // handler 标识
    private final int valueOne = 1;
    private final int valueTwo = 2;
    private final int valueThree = 3;
    private final int valueFour = 4;
    private final int valueFive = 5;
    /**
     * arg1 values: 1 means the start station was found (uiHandler message 3) or the list came from
     * a filter pass (message 4), and 2 means neither.
     */
    private final int valueOneAlt = 1;
    private final int valueTwoAlt = 2;
    private final int valueThreeAlt = 3;
    /**
     * Choices offered in the station filter; the worker always puts the unlimited string first,
     * followed by each distinct departure station in result order.
     */
    protected ArrayList<String> filterStaionList = new ArrayList<>();

    /**
     * Committed filter choices, cloned from the adapters on confirm. An empty set, or one holding
     * the unlimited string (NONE for shift types), means the filter is off.
     */
    private HashSet<String> selectedStations = new HashSet<>();
    private HashSet<Constants.BUS_SHIFT_TYPE> selectedShiftTypes = new HashSet<>();
    private HashSet<String> selectedTimeParts = new HashSet<>();
    private boolean isReturnTicket = false;
    private boolean isFromTrainList = false;
    /**
     * Set to true when a query starts and to false when its result callback runs; the filter bars,
     * map button, date arrows and calendar act only while it is false.
     */
    private boolean isLoadFinished = true;
    private boolean forceSearch = false;
    private boolean isFromBusUnion = false;
    /**
     * Output of filterUpperLowerCityList: the city pairs from rawUpperLowerCityList that pass both
     * city filters.
     */
    private ArrayList<UpperLowerCityModel> filteredFromCityList = new ArrayList<>();
    private ArrayList<UpperLowerCityModel> rawUpperLowerCityList = new ArrayList<>();
    /**
     * Committed from-city and to-city choices from the city popup, with the same
     * empty-or-unlimited rule as the station set.
     */
    private HashSet<String> selectedFromCities = new HashSet<>();
    private HashSet<String> selectedToCities = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PatchDispatcher returns an object here, it receives the bundle and none of the
        // setup below runs, not even super.onCreate.
        if (PatchDispatcher.getPatch(1165, 1) != null) {
            PatchDispatcher.getPatch(1165, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_zx_bus_select);
            addUmentEventWatch("zx_page_list");
            // The comparator must exist before any grouping, because sortBuses uses it on both
            // threads.
            sortComparator = new BusComparator();
            // 回调方法初始化
            initWorkerHandler();

            // Must precede readIntentExtras, which writes the route into titleBar.
            initTitleBar();

            // Looks up every view field; the setup steps after it dereference them.
            findViews();

            // Adds the header to listRefreshView, which findViews has just looked up.
            initRecommendHeader();

            // Creates the list adapter and the five filter adapters; uiHandler message handling
            // and the popups need them.
            bindListeners();

            // Sets route, date and flags; the notice query, date switcher and bus query below read
            // them.
            readIntentExtras();

            busApi = new BusListApi();

            // The notice query runs on its own; its result only shows or hides the notice row.
            loadNotice();
            // Passes the fromDate from the intent as the switcher's initial date.
            initDatePicker();
            // Starts the first bus query.
            refreshList();
            // The filter popup and the city popup are built from the same layout and share cancel
            // and confirm handling in onClick.
            initFilterPopView();
            initBottomPopView();
        }
    }

    private void initWorkerHandler() {
        if (PatchDispatcher.getPatch(1165, 2) != null) {
            PatchDispatcher.getPatch(1165, 2).dispatch(2, new Object[0], this);
        } else {
            // No looper is passed, so the handler binds to the calling thread's looper, the main
            // thread when called from onCreate; worker results reach views only through it.
            uiHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (PatchDispatcher.getPatch(1166, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(1166, 1).dispatch(1, new Object[]{msg}, this);
                    } else {
                        if (msg != null) {
                            // Messages 1 and 2 come from the union switch and show or hide the
                            // union list.
                            if (msg.what == valueOne) {
                                unionListView.setVisibility(View.VISIBLE);
                            } else if (msg.what == valueTwo) {
                                unionListView.setVisibility(View.GONE);
                            } else if (msg.what == valueThree) {
                                // arg1 1 means the station from the intent appears in the results.
                                // It is then added to the committed set and to the adapter's
                                // selection, and its dot is shown.
                                if (msg.arg1 == valueOneAlt) {
                                    selectedStations.add(fromStation);
                                    filterStationAdapter.getSelected().add(fromStation);
                                    filterStationAdapter.onSearchChanged(fromStation);
                                    stationPoint.setVisibility(View.VISIBLE);
                                } else {
                                    stationPoint.setVisibility(View.GONE);
                                }

                                // A requested station that matched no bus shows the no-buses
                                // notice naming it; with no requested station the notice stays
                                // hidden. The notice's second child is expected to be a TextView.
                                if (!StringUtil.emptyOrNull(fromStation) && msg.arg1 != valueOneAlt) {//该车站无车次信息(本车站无班次)
                                    noCurStationLayout.setVisibility(View.VISIBLE);
                                    ((TextView) noCurStationLayout.getChildAt(1))
                                            .setText("没有找到‘" + fromStation + "’车次\n（为您推荐其他车站的车次）");
                                } else {
                                    noCurStationLayout.setVisibility(View.GONE);
                                }
                            } else if (msg.what == valueFour) {
                                // Message 4 repaints the list from the grouped fields: union bus
                                // as the header, shift list as head buses, normal list as tail,
                                // with reversal switched off.
                                if (ticketUnionBus != null) {
                                    shiftTypeHeader.setVisibility(View.VISIBLE);
                                }

                                commonSelectAdapter.clear();
                                commonSelectAdapter.setReversed(false);
                                commonSelectAdapter.setHeaderBus(ticketUnionBus);
                                commonSelectAdapter.setTailBuses(normalBusList);
                                commonSelectAdapter.setHeadBuses(shiftBusList);
                                commonSelectAdapter.notifyDataSetChanged();
                                // The header's final visibility is decided here after the adapter
                                // update; the earlier check only ever shows it.
                                if (ticketUnionBus == null) {
                                    shiftTypeHeader.setVisibility(View.GONE);
                                } else {
                                    shiftTypeHeader.setVisibility(View.VISIBLE);
                                }
                                // The switch text appears only when shift buses exist beyond the
                                // union bus.
                                if (shiftBusList.size() > 0) {
                                    switchBusText.setVisibility(View.VISIBLE);
                                } else {
                                    switchBusText.setVisibility(View.GONE);
                                }
                                layBottomBar.setVisibility(View.VISIBLE);
                                lineView.setVisibility(View.VISIBLE);
                                filterStationAdapter.clear();
                                // The station filter choices are rebuilt from filterStaionList,
                                // and arg1 is passed through as the adapter flag.
                                filterStationAdapter.addItems(filterStaionList, msg.arg1 == valueOneAlt);
                                // The first entry is the unlimited string, so fewer than two
                                // entries leaves no real station to pick and the bar stops taking
                                // clicks.
                                if (filterStaionList.size() < 2) {
                                    filterStationLayout.setClickable(false);
                                } else {
                                    filterStationLayout.setClickable(true);
                                }

                            } else if (msg.what == valueFive) {
                                // Message 5 ends the refresh. It passes the full busList when the
                                // normal group is non-empty, otherwise the shift group, otherwise
                                // a list holding just the union bus or nothing.
                                if (listRefreshView != null) {
                                    if (normalBusList != null && !normalBusList.isEmpty()) {
                                        listRefreshView.stopRefresh(busList);
                                    } else if (shiftBusList != null && !shiftBusList.isEmpty()) {
                                        listRefreshView.stopRefresh(shiftBusList);
                                    } else {
                                        ArrayList<BusModel> busModelArrayList = new ArrayList<>();
                                        if (ticketUnionBus != null) {
                                            busModelArrayList.add(ticketUnionBus);
                                        }
                                        listRefreshView.stopRefresh(busModelArrayList);
                                    }
                                }
                            }
                        }
                        // Returning false lets Handler also run its own handleMessage after this
                        // callback.
                        return false;
                    }
                }
            });

            // The worker thread starts here and lives until onDestroy quits it; workerHandler
            // handles its messages on that thread's looper.
            handlerThread = new HandlerThread("HandlerTask");
            handlerThread.start();
            workerHandler = new WorkerHandler(handlerThread.getLooper());
        }
    }

    private void refreshList() {
        if (PatchDispatcher.getPatch(1165, 3) != null) {
            PatchDispatcher.getPatch(1165, 3).dispatch(3, new Object[0], this);
        } else {
            // The query itself is issued in onLoadData, which is registered in bindListeners as
            // this view's load listener.
            listRefreshView.startRefresh();
            // The train recommendation row is hidden again at every new search.
            if (trainRecommendLayout != null) {
                trainRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindListeners() {
        if (PatchDispatcher.getPatch(1165, 4) != null) {
            PatchDispatcher.getPatch(1165, 4).dispatch(4, new Object[0], this);
        } else {
            // The filter bars and city bars all go to onClick, which tells them apart by view id.
            filterStationLayout.setOnClickListener(this);

            sortByTypeLayout.setOnClickListener(this);
            filterTimeLayout.setOnClickListener(this);

            fromCityLayout.setOnClickListener(this);
            toCityLayout.setOnClickListener(this);

            // Any code that touches these adapters has to run after this method.
            commonSelectAdapter = new BusListAdapter(this);

            filterTimeAdapter = new TimeFilterAdapter(this);

            filterTypeAdapter = new BusTypeFilterAdapter(this);

            filterStationAdapter = new StationFilterListAdapter(this);

            // The from-city and to-city filters reuse the station filter adapter class.
            filterFromCityAdapter = new StationFilterListAdapter(this);
            filterToCityAdapter = new StationFilterListAdapter(this);

            listRefreshView.setOnLoadDataListener(this);
            // BusItemListener gets the inner ListView so that it can move the list to a row when
            // that row expands.
            commonSelectAdapter.setOnBusItemClickListener(new BusItemListener(commonSelectAdapter,
                    listRefreshView.getRefreshListView()));
            listRefreshView.setAdapter(commonSelectAdapter);

            // Tapping the explanation banner hides it and stores the preference flag that
            // findViews checks, so later visits do not show it.
            explainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(1168, 1) != null) {
                        PatchDispatcher.getPatch(1168, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        explainLayout.setVisibility(View.GONE);
                        SharedPreferencesHelper.setBoolean("bus_sel_list_explain", true);
                    }
                }
            });

            charteredLayout.setOnClickListener(this);
            callCarLayout.setOnClickListener(this);
            rentalLayout.setOnClickListener(this);
        }
    }


    private void findViews() {
        if (PatchDispatcher.getPatch(1165, 5) != null) {
            PatchDispatcher.getPatch(1165, 5).dispatch(5, new Object[0], this);
        } else {
            noCurStationLayout = (LinearLayout) findViewById(R.id.layNoCurStationBus);
            explainLayout = (LinearLayout) findViewById(R.id.layExplain);
            listRefreshView = (UIListRefreshView) findViewById(R.id.listSelect);
            scrollLayout = findViewById(R.id.scroll_layout);
            dateSwitchView = (DateSwitchView) findViewById(R.id.dateSwitchView);
            // The bus app variant swaps in its own calendar icon and arrow.
            if (AppUtil.isBusApp()) {
                dateSwitchView.changeCalendarImgSource(R.drawable.bus_calendar_img,
                        R.drawable.bus_list_calendar_arrow_down);
            }

            // A missing animation resource only skips the fade-in; the list works without it.
            try {
                LayoutAnimationController lac = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_fade_in);
                listRefreshView.getRefreshListView().setLayoutAnimation(lac);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            listRefreshView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
            // A query returns one page, so load-more is switched off.
            listRefreshView.setEnableLoadMore(false);
            timePartPoint = findViewById(R.id.timePartPoint);
            stationPoint = findViewById(R.id.stationPoint);
            typePoint = findViewById(R.id.typePoint);

            lineView = findViewById(R.id.line);
            // The divider and the bottom filter bar stay hidden until a query returns buses.
            lineView.setVisibility(View.GONE);

            layBottomBar = (LinearLayout) findViewById(R.id.layBottomBar);
            layBottomBar.setVisibility(View.GONE);

            bottomPopView = (UIBottomPopupView) findViewById(R.id.bottomPopView);

            filterStationLayout = (FrameLayout) findViewById(R.id.layFiltrateStation);

            sortByTypeLayout = (FrameLayout) findViewById(R.id.laySortByType);

            filterTimeLayout = (FrameLayout) findViewById(R.id.layFiltrateTimePart);

            // Whenever the filter popup reports that it is hidden, the station, time and type
            // adapters are set back to the committed selections.
            bottomPopView.setPopupVisiableListener(new UIBottomPopupView.IPopupBottomVisiableListener() {
                @Override
                public void showState(boolean showState) {
                    if (PatchDispatcher.getPatch(1169, 1) != null) {
                        PatchDispatcher.getPatch(1169, 1).dispatch(1,
                                new Object[]{new Byte(showState ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        if (!showState) {
                            filterStationAdapter.setSelected(selectedStations);
                            filterTimeAdapter.setSelected(selectedTimeParts);
                            filterTypeAdapter.setSelected(selectedShiftTypes);
                        }
                    }
                }
            });

            // Scales the explanation image to the width of the banner's first child.
            UiUtil.fitImageByWidth(this, BitmapFactory.decodeResource(getResources(),
                    R.drawable.tag_bus_sel_explain), (ImageView) explainLayout.getChildAt(0), 414, 195, 0);

            // The flag is set once the banner has been tapped; see bindListeners.
            if (SharedPreferencesHelper.getBoolean("bus_sel_list_explain", false)) {
                explainLayout.setVisibility(View.GONE);
            }

            unionListView = (ListView) findViewById(R.id.union_list_by_city);
            unionSwitch = (SwitchButton) findViewById(R.id.bus_union_switch);
            // Turning the switch on sends uiHandler message 1 to show the union list; turning it
            // off sends message 2 to hide it.
            unionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (PatchDispatcher.getPatch(1170, 1) != null) {
                        PatchDispatcher.getPatch(1170, 1).dispatch(1,
                                new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    } else {
                        addUmentEventWatch("zx_Transit_Switch");
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(!isChecked ? valueTwo : valueOne);
                        }
                    }
                }
            });
            upperLowerCityLayout = (FrameLayout)findViewById(R.id.ll_bus_upper_lower_city);
            upperLowerCityGrid = (GridView)findViewById(R.id.gv_upper_lower_city);
            // Tapping a suggested city pair opens a new search for that pair, keeping the start
            // station, date, forced types and flags.
            upperLowerCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (PatchDispatcher.getPatch(1171, 1) != null) {
                        PatchDispatcher.getPatch(1171, 1).dispatch(1, new Object[]{parent, view, position, id}, this);
                    } else {
                        UpperLowerCityModel upperLowerCityModel = (UpperLowerCityModel)parent.getItemAtPosition(position);
                        BusIntentHelper.openBusSelectForced(ZXBusSelectActivity.this,forcedDSearchType,forcedASearchType,upperLowerCityModel.getFrom(),
                                upperLowerCityModel.getTo(), fromStation, fromDate, isReturnTicket,
                                isFromTrainList, forceSearch);
                    }
                }
            });
            llBottomBar = (LinearLayout)findViewById(R.id.ll_bottom_bar);
            llBottomBar.setVisibility(View.GONE);
            fromCityLayout = (FrameLayout) findViewById(R.id.fl_filtrate_from_city);
            toCityLayout = (FrameLayout) findViewById(R.id.fl_filtrate_to_city);
            fromCityPoint = findViewById(R.id.from_city_point);
            toCityPoint = findViewById(R.id.to_city_point);
            // Second popup, for the city filters; its cancel and confirm buttons are handled by
            // the same onClick branches as the filter popup.
            upperLowerCityPopView = (UIBottomPopupView) findViewById(R.id.upper_lower_city_bottom_pop_view);
            otherTransportLayout = (LinearLayout) findViewById(R.id.ll_other_transportation);
            charteredLayout = (LinearLayout) findViewById(R.id.ll_chartered);
            callCarLayout = (LinearLayout) findViewById(R.id.ll_call_car);
            rentalLayout = (LinearLayout) findViewById(R.id.ll_rental);
        }
    }

    private void initBottomPopView() {
        if (PatchDispatcher.getPatch(1165, 6) != null) {
            PatchDispatcher.getPatch(1165, 6).dispatch(6, new Object[0], this);
        } else {
            // Inflates a separate copy of the filter layout for the city popup; the button ids
            // match the filter popup's, so one onClick branch serves both.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
            TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
            tvUpperLowerCityPopTitle = (TextView) view.findViewById(R.id.txtPopTitle);
            TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
            upperLowerCityPopList = (ListView) view.findViewById(R.id.list);
            btnCancel.setOnClickListener(this);
            btnConfirm.setOnClickListener(this);
            upperLowerCityPopView.setContentView(view);
        }
    }


    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(1165, 7) != null) {
            PatchDispatcher.getPatch(1165, 7).dispatch(7, new Object[0], this);
        } else {
            // The title has a right-hand button for the station map.
            titleBar = initTitle("搜索列表", "车站地图");
            titleBar.setRightMargin(20);
            findViewById(R.id.titleLine).setVisibility(View.GONE);
            titleBar.setButtonClickListener(new IButtonClickListener() {

                @Override
                public boolean left(View view) {
                    if (PatchDispatcher.getPatch(1172, 1) != null) {
                        return (Boolean) PatchDispatcher.getPatch(1172, 1).dispatch(1, new Object[]{view}, this);
                    } else {
                        // Logs the back event, then falls back to the default left-button
                        // handling.
                        addUmentEventWatch("zx_bus_result_back");
                        return super.left(view);
                    }
                }

                @Override
                public void right(View view) {
                    if (PatchDispatcher.getPatch(1172, 2) != null) {
                        PatchDispatcher.getPatch(1172, 2).dispatch(2, new Object[]{view}, this);
                    } else {
                        super.right(view);
                        addUmentEventWatch("zx_where_station");
                        // Acts only after a result has arrived; when no station has coordinates, a
                        // toast is shown instead of the map.
                        if (!isLoadFinished) {
                            if(PubFun.isEmpty(stationFilteredBuses)) {
                                showToastMessage("没有获取到车站信息");
                            } else {
                                BusIntentHelper.openMap(ZXBusSelectActivity.this, stationFilteredBuses);
                            }
                        }
                    }
                }
            });
        }
    }

    private void readIntentExtras() {
        if (PatchDispatcher.getPatch(1165, 8) != null) {
            PatchDispatcher.getPatch(1165, 8).dispatch(8, new Object[0], this);
        } else {
            // Every search parameter comes from the launch intent.
            Intent intent = getIntent();
            if (intent != null) {
                forceSearch = intent.getBooleanExtra("forceSearch", false);
                isFromBusUnion = intent.getBooleanExtra("isFromBusUnion", false);
                fromDate = (Calendar) intent.getSerializableExtra("fromDate");
                fromCity = intent.getStringExtra("fromCity");
                toCity = intent.getStringExtra("toCity");
                utmSource = intent.getStringExtra("utmSource");
                fromStation = intent.getStringExtra("fromStation");
                isReturnTicket = intent.getBooleanExtra("isReturnTicket", false);
                isFromTrainList = intent.getBooleanExtra("isFromTrainList", false);
                forcedASearchType = intent.getIntExtra("isForcedASearch",0);
                forcedDSearchType = intent.getIntExtra("isForcedDSearch",0);
                // A non-empty utmSource is saved to shared preferences, and otherwise any saved
                // value is removed, so the stored source follows the latest launch.
                if (utmSource != null && !utmSource.equalsIgnoreCase("")) {

                    // 存sp utmSource
                    SharedPreferencesHelper.setString("utmSource", utmSource);
                } else {

                    SharedPreferencesHelper.remove("utmSource");
                }
                // When present, script_data replaces route and date with its from, to and date
                // fields and marks the search as coming from the train list. Only the JSONObject
                // constructor can throw here, so either all three fields change or none do.
                String script = intent.getStringExtra("script_data");
                if (StringUtil.strIsNotEmpty(script)) {
                    try {
                        JSONObject scriptObj = new JSONObject(script);
                        fromCity = scriptObj.optString("from");
                        toCity = scriptObj.optString("to");
                        fromDate = DateUtil.strToCalendar(scriptObj.optString("date"));
                        isFromTrainList = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The title shows the route as from-to.
                titleBar.setTitleText(fromCity + "-" + toCity);
            } else {
                // Without an intent there is nothing to search for, so the activity closes.
                finish();
            }
        }
    }

    @Override
    public void onLoadData(boolean isPullDown) {
        if (PatchDispatcher.getPatch(1165, 9) != null) {
            PatchDispatcher.getPatch(1165, 9).dispatch(9, new Object[]{new Byte(isPullDown ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Marks a query in flight; the result callback clears the flag, which re-enables
            // filters and date navigation.
            isLoadFinished = true;
            busApi.queryBusList(forcedDSearchType,forcedASearchType, fromCity, toCity, fromStation, DateUtil
                    .formatDate(fromDate), forceSearch, new BaseApiImpl.IPostListener() {

                @Override
                public void post(Object o) {
                    onBusListResult((ApiReturnValue) o);
                }

                public void onBusListResult(ApiReturnValue<BusListModel> result) {
                    if (PatchDispatcher.getPatch(1173, 1) != null) {
                        PatchDispatcher.getPatch(1173, 1).dispatch(1, new Object[]{result}, this);
                    } else {
                        // Runs as the query callback and sets the flag back so that user actions
                        // work again.
                        isLoadFinished = false;
                        if (result != null && result.isOk()) {
                            // The server's reminder is rendered as HTML in the header; an empty
                            // reminder hides the row.
                            if (!TextUtils.isEmpty(result.getRemain())) {
                                reminderText.setVisibility(View.VISIBLE);
                                reminderText.setText(Html.fromHtml(result.getRemain()));
                            } else {
                                reminderText.setVisibility(View.GONE);
                            }

                            // Starts from a new empty list, so a failed-to-match or empty result
                            // leaves busList empty instead of holding the previous search.
                            busList = new ArrayList<>();
                            if (result.getReturnValue() != null && result.getReturnValue().getBusModels() != null
                                    && result.getReturnValue().getBusModels().size() > 0) {
                                // With buses present, the list and filter bar are shown and the
                                // empty-state areas (scroll layout, city-pair grid,
                                // other-transport row) are hidden.
                                listRefreshView.setVisibility(View.VISIBLE);
                                layBottomBar.setVisibility(View.VISIBLE);
                                lineView.setVisibility(View.VISIBLE);
                                scrollLayout.setVisibility(View.GONE);
                                upperLowerCityLayout.setVisibility(View.GONE);
                                otherTransportLayout.setVisibility(View.GONE);
                                busList = result.getReturnValue().getBusModels();
                                if (workerHandler != null) {
                                    // Grouping goes to the worker thread as message 1; arg1
                                    // records whether the load was a pull-down (1) or not (2).
                                    Message msg = workerHandler.obtainMessage();
                                    msg.what = valueOne;
                                    msg.arg1 = isPullDown ? valueOne : valueTwo;
                                    workerHandler.sendMessage(msg);
                                }

                            }

                            // Message 5 is posted right away in both branches; the worker posts
                            // another one when its grouping pass is done.
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(valueFive);
                            }
                        } else {
                            if (uiHandler != null) {
                                uiHandler.sendEmptyMessage(valueFive);
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * 初始化头部item
     */
    private void initRecommendHeader() {
        if (PatchDispatcher.getPatch(1165, 10) != null) {
            PatchDispatcher.getPatch(1165, 10).dispatch(10, new Object[0], this);
        } else {
            // Inflates the header once and keeps its reminder, notice, train, shift-header and
            // switch views; the notice and train rows report to onClick.
            recommendHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_train, null);
            reminderText = (TextView) recommendHeaderView.findViewById(R.id.txtReminder);
            trainRecommendLayout = (RelativeLayout) recommendHeaderView.findViewById(R.id.rlayTrain);
            noticeLayout = (LinearLayout) recommendHeaderView.findViewById(R.id.rlayNotice);
            noticeText = (TextView) recommendHeaderView.findViewById(R.id.txtNotice);
            noticeArrowIcon = (IcoView) recommendHeaderView.findViewById(R.id.icNoticeRight);
            noticeLayout.setOnClickListener(this);
            trainRecommendLayout.setOnClickListener(this);
            shiftTypeHeader = recommendHeaderView.findViewById(R.id.lay_shift_type_header);
            // Stays hidden until uiHandler message 4 finds a union bus.
            shiftTypeHeader.setVisibility(View.GONE);
            recommendHeaderView.findViewById(R.id.iv_shift_type_question).setOnClickListener(this);
            switchBusText = (TextView) recommendHeaderView.findViewById(R.id.tv_switch);
            switchBusText.setOnClickListener(this);
            // The header is added to listRefreshView, which must already be set by findViews.
            listRefreshView.addHeadView(recommendHeaderView, true);
        }
    }

    /**
     * station filter with from station
     */
    private boolean matchesStationFilter(BusModel busModel) {
        // A null bus, an empty selection or the unlimited entry all pass. Otherwise the bus's
        // departure station must be one of the selected names: with the selection {A, B}, a bus
        // from A passes and one from C does not.
        boolean ret = true;
        if (PatchDispatcher.getPatch(1165, 11) != null) {
            ret = (Boolean) PatchDispatcher.getPatch(1165, 11).dispatch(11, new Object[]{busModel}, this);
        } else {
            if (busModel != null && selectedStations.size() != 0 && !selectedStations.contains(getString(R.string.bus_unlimited))) {
                if (!selectedStations.contains(busModel.getFromStationName())) {
                    ret = false;
                }
            }

        }
        return ret;

    }

    /**
     * No selection, or the literal unlimited label among the selected time parts, passes every
     * bus.
     */
    private boolean matchesTimeFilter(BusModel busModel) {
        boolean ret;
        if (PatchDispatcher.getPatch(1165, 12) != null) {
            ret = (Boolean) PatchDispatcher.getPatch(1165, 12).dispatch(12, new Object[]{busModel}, this);
        } else {
            if (selectedTimeParts.size() == 0 || selectedTimeParts.contains("不限")) {
                ret = true;
            } else {
                String from = busModel.getFromTime();
                ret = false;
                // Each selected key longer than 15 characters holds two five-character times at
                // offsets 4 to 8 and 10 to 14, and the bus passes if its departure time falls in
                // any of these half-open ranges. The comparison is by string, so the times must
                // share one zero-padded form: slices 06:00 and 12:00 would accept 06:00 and 08:30
                // but not 12:00.
                for (String key : selectedTimeParts) {
                    // Keys of 15 characters or fewer are skipped and can never match.
                    if (key.length() > 15) {
                        String beginTime = key.substring(4, 9);
                        String endTime = key.substring(10, 15);
                        if (from.compareTo(beginTime) >= 0 && from.compareTo(endTime) < 0) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * No selection, or NONE among the selected types, passes every bus.
     */
    private boolean matchesTypeFilter(BusModel model) {
        boolean ret;
        if (PatchDispatcher.getPatch(1165, 13) != null) {
            ret = (Boolean) PatchDispatcher.getPatch(1165, 13).dispatch(13, new Object[]{model}, this);
        } else {
            if (selectedShiftTypes.size() == 0 || selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
                ret = true;
            } else {
                int modelsShiftType = model.getShift_type();
                int modelsBusType = model.getLineType();
                ret = false;
                // A bus passes when any selected type's value equals its shift_type, or when
                // SCENIC or AIR_BUS is selected and its line type is the matching BUS_LINE_TYPE.
                // With SCENIC selected, a bus whose lineType equals BUS_LINE_TYPE.SCENIC passes
                // whatever its shift_type is.
                for (Constants.BUS_SHIFT_TYPE s : selectedShiftTypes) {
                    // Reaching a null entry stops the scan with a rejection, and entries not yet
                    // visited are not tried.
                    if (s == null) {
                        ret = false;
                        break;
                    }

                    if (s.valueOf() == modelsShiftType) {
                        ret = true;
                        break;
                    } else if (s == Constants.BUS_SHIFT_TYPE.SCENIC && modelsBusType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                        ret = true;
                        break;
                    } else if (s == Constants.BUS_SHIFT_TYPE.AIR_BUS && modelsBusType == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Sorts the list in place; reverse order is set on the shared comparator before each sort, so
     * the result does not depend on earlier callers.
     */
    private void sortBuses(ArrayList<BusModel> busModels) {
        if (PatchDispatcher.getPatch(1165, 14) != null) {
            PatchDispatcher.getPatch(1165, 14).dispatch(14, new Object[]{busModels}, this);
        } else {
            sortComparator.setReverseOrder(true);
            Collections.sort(busModels, sortComparator);
        }
    }

    /**
     * Uses the station filter's rule on the pair's from city: empty, unlimited or a null model
     * passes.
     */
    private boolean matchesFromCity(UpperLowerCityModel model) {
        boolean ret = true;
        if (PatchDispatcher.getPatch(1165, 15) != null) {
            ret = (Boolean) PatchDispatcher.getPatch(1165, 15).dispatch(15, new Object[]{model}, this);
        } else {
            if(model != null && selectedFromCities.size() !=0 && !selectedFromCities.contains(getString(R.string.bus_unlimited))){
                if(!selectedFromCities.contains(model.getFrom())){
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same rule on the pair's to city against selectedToCities.
     */
    private boolean matchesToCity(UpperLowerCityModel model) {
        boolean ret = true;
        if (PatchDispatcher.getPatch(1165, 16) != null) {
            ret = (Boolean) PatchDispatcher.getPatch(1165, 16).dispatch(16, new Object[]{model}, this);
        } else {
            if(model != null && selectedToCities.size() !=0 && !selectedToCities.contains(getString(R.string.bus_unlimited))){
                if(!selectedToCities.contains(model.getTo())){
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Runs on the worker thread, from message 2 or from message 1 when a filter is already active.
     */
    private void filterBusList() {
        if (PatchDispatcher.getPatch(1165, 17) != null) {
            PatchDispatcher.getPatch(1165, 17).dispatch(17, new Object[0], this);
        } else {
            // With no results there is nothing to filter, and no message is posted.
            if (busList == null || busList.isEmpty()) {
                return;
            }
            // The map list is rebuilt from the selected stations only.
            stationFilteredBuses.clear();
            ArrayList<BusModel> filteredList = new ArrayList<>();
            ArrayList<String> uniqueFilter = new ArrayList<>();
            int busModelCount = busList.size();
            for (int i = 0; i < busModelCount; ++i) {
                BusModel bus = busList.get(i);
                // For each distinct departure station that is selected (or every station when the
                // selection is empty or unlimited), only the first bus seen is considered. It goes
                // into the map list only if it has both coordinates, and later buses from the same
                // station are not tried.
                if ((selectedStations.contains(getString(R.string.bus_unlimited)) || selectedStations.isEmpty() || selectedStations
                        .contains(bus.getFromStationName())) && !uniqueFilter.contains(bus.getFromStationName())) {
                    uniqueFilter.add(bus.getFromStationName());

                    if (!TextUtils.isEmpty(bus.getCoordinateX()) && !TextUtils.isEmpty(bus.getCoordinateY())) {
                        stationFilteredBuses.add(bus);
                    }
                }
                // A bus is kept only if it passes all three filters, in result order; grouping and
                // sorting happen in showBusList.
                if (matchesTimeFilter(bus) && matchesStationFilter(bus) && matchesTypeFilter(bus)) {
                    filteredList.add(bus);
                }
            }
            // Passing true makes showBusList post message 4 with arg1 1.
            showBusList(filteredList, true);
        }
    }

    /**
     * Runs on the worker thread for message 3, after a confirm from the city popup; with no raw
     * city pairs it returns without changes.
     */
    private void filterUpperLowerCityList() {
        if (PatchDispatcher.getPatch(1165, 18) != null) {
            PatchDispatcher.getPatch(1165, 18).dispatch(18, new Object[0], this);
        } else {
            if (PubFun.isEmpty(rawUpperLowerCityList)) {
                return;
            }
            filteredFromCityList.clear();
            ArrayList<String> fromCityUniqueFilter = new ArrayList<>();
            int fromCityModelCount = rawUpperLowerCityList.size();
            for (int i = 0; i < fromCityModelCount; ++i) {
                UpperLowerCityModel upperLowerCityModel = rawUpperLowerCityList.get(i);
                if((selectedFromCities.contains(getString(R.string.bus_unlimited)) || selectedFromCities.isEmpty() ||
                        selectedFromCities.contains(upperLowerCityModel.getFrom())) && !fromCityUniqueFilter.contains(upperLowerCityModel.getFrom())){
                    fromCityUniqueFilter.add(upperLowerCityModel.getFrom());
                }
                // A pair is kept when both its from city and its to city pass their filters, and
                // it is appended to the freshly cleared filteredFromCityList.
                if(matchesFromCity(upperLowerCityModel) && matchesToCity(upperLowerCityModel)){
                    filteredFromCityList.add(upperLowerCityModel);
                }
            }
        }
    }

    /**
     * init filter popup view
     */
    private void initFilterPopView() {
        if (PatchDispatcher.getPatch(1165, 19) != null) {
            PatchDispatcher.getPatch(1165, 19).dispatch(19, new Object[0], this);
        } else {
            // One list serves the station, time and type filters; onClick sets the adapter and the
            // title before showing the popup.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
            TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
            txtPopTitle = (TextView) view.findViewById(R.id.txtPopTitle);
            TextView btnConfirm = (TextView) view.findViewById(R.id.btnConfirm);
            list = (ListView) view.findViewById(R.id.list);
            btnCancel.setOnClickListener(this);
            btnConfirm.setOnClickListener(this);
            bottomPopView.setContentView(view);
        }
    }

    /**
     * Returns a new list: the input in order, with one placeholder BusModel marked tryUnion after
     * the first bus with a non-zero ticket style whose next bus has style 0, or after the last bus
     * if that one is non-zero. Styles [1,1,0,0] give b0,b1,tip,b2,b3, and [0,1] gives b0,b1,tip.
     * The list [0,0] is copied unchanged, and an empty list stays empty.
     */
    private ArrayList<BusModel> insertUnionTip(ArrayList<BusModel> busList) {
        ArrayList<BusModel> modelList=new ArrayList<>();
        int endInx=0;
        if (PatchDispatcher.getPatch(1165, 20) != null) {
            modelList=(ArrayList<BusModel>) PatchDispatcher.getPatch(1165, 20).dispatch(20, new Object[]{busList}, this);

        }else{
            modelList=new ArrayList<>();
            int count=busList.size();
            for(int i=0;i<count;i++){
                modelList.add(busList.get(i));
                // For every bus except the last, the loop looks for a step from a non-zero style
                // to style 0.
                if(i+1<=count-1){
                    if(busList.get(i).getShowTicketStyle()!=0&&busList.get(i+1).getShowTicketStyle()==0){
                        BusModel busModel=new BusModel();
                        busModel.setTryUnion(true);
                        modelList.add(busModel);
                        endInx=i;
                        break;
                    }
                }else{
                    // The last bus gets the placeholder after it when its style is non-zero.
                    if(busList.get(i).getShowTicketStyle()!=0){
                        BusModel busModel=new BusModel();
                        busModel.setTryUnion(true);
                        modelList.add(busModel);
                        endInx=i;
                        break;
                    }
                }
                // endInx tracks the last copied index, so the tail loop starts after it. When no
                // placeholder was inserted, endInx ends at count-1 and nothing more is appended.
                endInx=i;
            }
            // Copies the remaining buses after the placeholder in their original order.
            for(int j=endInx+1;j<count;j++){
                modelList.add(busList.get(j));
            }
        }
        return modelList;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1165, 21) != null) {
            PatchDispatcher.getPatch(1165, 21).dispatch(21, new Object[]{v}, this);
        } else {
            // Branches on the clicked view's id; the filter popup and the city popup share the
            // btnCancel and btnConfirm ids.
            int vId = v.getId();
            if (vId == R.id.layFiltrateStation) {
                // The filter bars respond only after a result has arrived, and only while the
                // popup is closed.
                if(!isLoadFinished) {
                    addUmentEventWatch("zx_station_screening");
                    if (!bottomPopView.isShow()) {
                        txtPopTitle.setText(getText(R.string.bus_filtrate_station_title));
                        list.setAdapter(filterStationAdapter);
                        // More than five entries, the unlimited one included, gets a fixed-height
                        // popup.
                        if (filterStaionList.size() > 5) {
                            setPopupHeight(bottomPopView);
                        }
                        bottomPopView.show();
                    }
                }
            } else if (vId == R.id.layFiltrateTimePart) {
                if(!isLoadFinished) {

                    addUmentEventWatch("zx_start_time");
                    if (!bottomPopView.isShow()) {
                        txtPopTitle.setText(getText(R.string.bus_filtrate_timepart));
                        list.setAdapter(filterTimeAdapter);
                        bottomPopView.show();
                    }
                }
            } else if (vId == R.id.laySortByType) {
                // popup
                if(!isLoadFinished) {
                    if (!bottomPopView.isShow()) {
                        txtPopTitle.setText(getText(R.string.bus_filtrate_type));
                        list.setAdapter(filterTypeAdapter);
                        bottomPopView.show();
                    }
                }
            } else if (vId == R.id.btnCancel) {
                // Cancel hides whichever popup is open.
                bottomPopView.hiden();
                upperLowerCityPopView.hiden();
            } else if (vId == R.id.btnConfirm) {
                // Read before the hide calls, so it still tells which popup the confirm came from.
                boolean cityPopShown = upperLowerCityPopView.isShow();
                bottomPopView.hiden();
                upperLowerCityPopView.hiden();
                // Every selection is cloned (a shallow HashSet copy) from its adapter, so later
                // ticks in a popup leave the committed sets alone until the next confirm. Each
                // filter's dot is shown only when its set is non-empty and not unlimited.
                selectedTimeParts = (HashSet<String>) filterTimeAdapter.getSelected().clone();
                if (selectedTimeParts.contains(getString(R.string.bus_unlimited)) || selectedTimeParts.size() == 0) {
                    timePartPoint.setVisibility(View.GONE);
                } else {
                    timePartPoint.setVisibility(View.VISIBLE);
                }

                selectedStations = (HashSet<String>) filterStationAdapter.getSelected().clone();
                if (selectedStations.contains(getString(R.string.bus_unlimited)) || selectedStations.size() == 0) {
                    stationPoint.setVisibility(View.GONE);
                } else {
                    stationPoint.setVisibility(View.VISIBLE);
                }

                // For shift types, NONE is the no-filter marker instead of the unlimited string.
                selectedShiftTypes = (HashSet<Constants.BUS_SHIFT_TYPE>) filterTypeAdapter.getSelected().clone();
                if (selectedShiftTypes.size() == 0 || selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
                    typePoint.setVisibility(View.GONE);
                } else {
                    typePoint.setVisibility(View.VISIBLE);
                }


                // The city sets are taken from their adapters on every confirm, even when the
                // confirm came from the filter popup.
                selectedFromCities = (HashSet<String>) filterFromCityAdapter.getSelected().clone();
                if (selectedFromCities.contains(getString(R.string.bus_unlimited)) || selectedFromCities.size() == 0) {
                    fromCityPoint.setVisibility(View.GONE);
                } else {
                    fromCityPoint.setVisibility(View.VISIBLE);
                }

                selectedToCities = (HashSet<String>) filterToCityAdapter.getSelected().clone();
                if (selectedToCities.contains(getString(R.string.bus_unlimited)) || selectedToCities.size() == 0) {
                    toCityPoint.setVisibility(View.GONE);
                } else {
                    toCityPoint.setVisibility(View.VISIBLE);
                }

                // filter list
                if (workerHandler != null) {
                    // The popup that was showing decides which list is refiltered. A confirm from
                    // the city popup sends worker message 3; any other confirm sends message 2.
                    if (cityPopShown) {
                        workerHandler.sendEmptyMessage(valueThree);
                    } else {
                        workerHandler.sendEmptyMessage(valueTwo);
                    }
                }

                // Hides the filter popup again after the filter message is queued.
                bottomPopView.hiden();
            } else if (vId == R.id.rlayNotice) {
                // Nothing opens without a title. A link starting with http opens as a web page;
                // otherwise the title and content are shown on the notice screen.
                String noticeStr = notice.getContent();
                String link = notice.getLink();
                String order = notice.getTitle();
                if (!TextUtils.isEmpty(order)) {
                    if (!StringUtil.emptyOrNull(link) && link.startsWith("http")) {
                        WebDataModel webData = new WebDataModel(notice.getTitle(), link);
                        BusIntentHelper.openWebPageModel(context, webData);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, order, noticeStr);
                    }
                }
            } else if (vId == R.id.iv_shift_type_question) {
                // The question icon next to the shift header shows an info dialog.
                BaseBusinessUtil.showInfosDialog(this, getString(R.string.bus_temporary_info));
            } else if (vId == R.id.tv_switch) {

                // Toggles the adapter between normal and reversed display and updates the switch
                // text. The count is 1 for the union bus plus the shift list's size, placeholder
                // included, so with 3 shift entries, entering reversed mode shows the more-buses
                // text with 4. The text changes only while the switch is visible and the count is
                // above 1.
                if (commonSelectAdapter != null) {
                    if (!commonSelectAdapter.isReversed()) {
                        commonSelectAdapter.setReversed(true);
                        int shiftAndUnionBusCount = 1;
                        if (shiftBusList != null) {
                            shiftAndUnionBusCount = shiftAndUnionBusCount + shiftBusList.size();
                        }
                        if (shiftAndUnionBusCount > 1 && switchBusText != null
                                && switchBusText.getVisibility() == View.VISIBLE) {
                            switchBusText.setText(String.format(getResources().getString(
                                    R.string.bus_query_more_bus), String.valueOf(shiftAndUnionBusCount)));
                        }
                    } else {
                        commonSelectAdapter.setReversed(false);
                        int shiftAndUnionBusCount = 1;
                        if (shiftBusList != null) {
                            shiftAndUnionBusCount = shiftAndUnionBusCount + shiftBusList.size();
                        }
                        if (shiftAndUnionBusCount > 1 && switchBusText != null
                                && switchBusText.getVisibility() == View.VISIBLE) {
                            switchBusText.setText(getResources().getString(R.string.bus_query_hiden_bus));
                        }
                    }
                }
            }else if(vId == R.id.fl_filtrate_from_city){
                // The city popups always use the fixed height.
                if(!upperLowerCityPopView.isShow()) {
                    tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_from_city));
                    upperLowerCityPopList.setAdapter(filterFromCityAdapter);
                    setPopupHeight(upperLowerCityPopView);
                    upperLowerCityPopView.show();
                }
            }else if(vId == R.id.fl_filtrate_to_city){
                if(!upperLowerCityPopView.isShow()) {
                    tvUpperLowerCityPopTitle.setText(getText(R.string.bus_filtrate_to_city));
                    upperLowerCityPopList.setAdapter(filterToCityAdapter);
                    setPopupHeight(upperLowerCityPopView);
                    upperLowerCityPopView.show();
                }
            }else if(vId == R.id.ll_chartered){
                // The chartered and rental pages differ by client type only in their query string;
                // all three buttons build the page address with UrlConfig.buildUrl under the same
                // key and open it as a web page.
                if (Config.clientType == Config.ClientType.BUS_12308) {
                    WebDataModel webData = new WebDataModel("国内包车", UrlConfig.buildUrl(
                            "http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_BUS_12308", "key_bashi"));
                    BusIntentHelper.openWebPageModel(context, webData);

                } else {
                    WebDataModel webData = new WebDataModel("国内包车", UrlConfig.buildUrl(
                            "http://m.ctrip.com/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                    BusIntentHelper.openWebPageModel(context, webData);
                }
            }else if(vId == R.id.ll_call_car){
                WebDataModel webData = new WebDataModel("马上叫车", UrlConfig.buildUrl(
                        "http://m.ctrip.com/webapp/carch/rtn/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_CALL_CAR", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, webData);
            }else if(vId == R.id.ll_rental){
                if (Config.clientType == Config.ClientType.BUS_12308) {
                    WebDataModel webData = new WebDataModel("租车自驾", UrlConfig.buildUrl(
                            "http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID_BUS_12308", "key_bashi"));
                    BusIntentHelper.openWebPageModel(context, webData);
                } else {
                    WebDataModel webData = new WebDataModel("租车自驾", UrlConfig.buildUrl(
                            "http://m.ctrip.com/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                    BusIntentHelper.openWebPageModel(context, webData);
                }
            }
        }
    }

    /**
     * Sets the popup's content area to 280 dp in pixels, for example 560 px at a density of 2.0.
     * The content layout's parameters must be RelativeLayout.LayoutParams for the cast to succeed.
     */
    private void setPopupHeight(UIBottomPopupView uiBottomPopupView) {
        if (PatchDispatcher.getPatch(1165, 22) != null) {
            PatchDispatcher.getPatch(1165, 22).dispatch(22, new Object[]{uiBottomPopupView}, this);
        } else {
            FrameLayout frameLayout = uiBottomPopupView.getContentLayout();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            layoutParams.height = AppUtil.dip2px(ZXBusSelectActivity.this, 280.0);
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    private void loadNotice() {
        if (PatchDispatcher.getPatch(1165, 23) != null) {
            PatchDispatcher.getPatch(1165, 23).dispatch(23, new Object[0], this);
        } else {
            // If formatting throws, the notice query still goes out with the empty default date.
            String date = "";
            try {
                date = DateUtil.formatDate(fromDate);
            } catch (Exception ignored) {
            }
            busApi.queryNotice(fromCity, toCity, date, new BaseApiImpl.IPostListener() {

                @Override
                public void post(Object o) {
                    onNoticeResult((ApiReturnValue) o);
                }

                public void onNoticeResult(final ApiReturnValue<NoticeModel> result) {
                    if (PatchDispatcher.getPatch(1174, 2) != null) {
                        PatchDispatcher.getPatch(1174, 2).dispatch(2, new Object[]{result}, this);
                    } else {
                        // Only a successful non-null result replaces notice; otherwise any earlier
                        // notice is kept and shown again.
                        if (result != null && result.isOk() && result.getReturnValue() != null) {
                            notice = result.getReturnValue();
                        }
                        showNotice();
                    }
                }

                private void showNotice() {
                    if (PatchDispatcher.getPatch(1174, 1) != null) {
                        PatchDispatcher.getPatch(1174, 1).dispatch(1, new Object[0], this);
                    } else {
                        // The notice's parent row is hidden when there is no notice, and the arrow
                        // shows only when the notice has a link.
                        if (notice != null) {
                            ((View) noticeLayout.getParent()).setVisibility(View.VISIBLE);
                            noticeText.setText(notice.getTitle());
                            if (TextUtils.isEmpty(notice.getLink())) {
                                noticeArrowIcon.setVisibility(View.GONE);
                            } else {
                                noticeArrowIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ((View) noticeLayout.getParent()).setVisibility(View.GONE);
                        }
                    }
                }

            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1165, 24) != null) {
            PatchDispatcher.getPatch(1165, 24).dispatch(24, new Object[]{requestCode, resultCode, data}, this);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK results are handled, and data is expected to be present for both
            // request codes.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case BusIntentHelper.REQUEST_MAP:
                        // The map returns one station, which replaces the whole station selection.
                        // It is pushed to the adapter before the worker refilters with message 2.
                        String stations = data.getStringExtra("selectedStation");
                        selectedStations.clear();
                        selectedStations.add(stations);
                        if (selectedStations.contains(getString(R.string.bus_unlimited)) || selectedStations.size() == 0) {
                            stationPoint.setVisibility(View.GONE);
                        } else {
                            stationPoint.setVisibility(View.VISIBLE);
                        }

                        filterStationAdapter.setSelected(selectedStations);
                        if (workerHandler != null) {
                            workerHandler.sendEmptyMessage(valueTwo);
                        }
                        break;
                    case BaseActivityHelper.DATE_PICK:
                        // The picked date is copied into the existing fromDate object, which is
                        // then handed to the date view, and the list refreshes.
                        Date selectedDate = (Date) data.getSerializableExtra("currentDate");
                        Calendar cal = DateUtil.DateToCal(selectedDate, "yyyy-MM-dd");
                        fromDate.setTimeInMillis(cal.getTimeInMillis());
                        dateSwitchView.onCurrentCalendarChanged(fromDate);
                        refreshList();
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        boolean result = true;
        if (PatchDispatcher.getPatch(1165, 27) != null) {
            result = (Boolean) PatchDispatcher.getPatch(1165, 27).dispatch(27, new Object[]{keyCode, event}, this);
        } else {
            // Back closes the filter popup first, then the city popup, and runs the default
            // handling only when neither is open; closing a popup returns true.
            if (bottomPopView.isShow()) {
                bottomPopView.hiden();
            }else if(upperLowerCityPopView.isShow()){
                upperLowerCityPopView.hiden();
            } else {
                result = super.onKeyBack(keyCode, event);
            }
        }
        return result;
    }

    /**
     * Regroups a filtered list on the worker thread, reusing the existing group lists when present
     * and resetting the union bus.
     */
    private void showBusList(ArrayList<BusModel> sortedBusList, boolean filterImmediately) {
        if (PatchDispatcher.getPatch(1165, 25) != null) {
            PatchDispatcher.getPatch(1165, 25).dispatch(25,
                    new Object[]{sortedBusList, new Byte(filterImmediately ? (byte) 1 : (byte) 0)}, this);
        } else {

            if (shiftBusList == null) {
                shiftBusList = new ArrayList<>();
            } else {
                shiftBusList.clear();
            }

            ticketUnionBus = null;

            if (normalBusList == null) {
                normalBusList = new ArrayList<>();
            } else {
                normalBusList.clear();
            }
            int busCount = sortedBusList.size();
            for (int i = 0; i < busCount; i++) {
                BusModel busModel = sortedBusList.get(i);
                // This is the same split as WorkerHandler message 1: style 0 or a shift_type other
                // than 1 goes to the normal list, the first remaining bus becomes the union bus,
                // and the rest form the shift list.
                if (busModel.getShowTicketStyle() == 0 || busModel.getShift_type() != 1) {
                    normalBusList.add(sortedBusList.get(i));
                } else {
                    if (ticketUnionBus == null) {
                        ticketUnionBus = busModel;
                    } else {
                        shiftBusList.add(busModel);
                    }
                }
            }

            // Both groups are sorted before the tip is inserted, so the placeholder's place
            // follows the sorted order.
            sortBuses(shiftBusList);
            sortBuses(normalBusList);
            // The tip goes into the shift list only when it is the only non-empty group; otherwise
            // it goes into the normal list, even if that list is empty.
            if (shiftBusList.size() > 0 && normalBusList.size() == 0) {
                shiftBusList = insertUnionTip(shiftBusList);
            } else {
                normalBusList = insertUnionTip(normalBusList);
            }


            // The grouped fields reach the views through uiHandler: message 4 with arg1 1 when
            // filterImmediately is true and 2 otherwise, followed by message 5.
            if (uiHandler != null) {
                Message listMsg = uiHandler.obtainMessage();
                listMsg.what = valueFour;
                listMsg.arg1 = filterImmediately ? valueOneAlt : valueTwoAlt;
                uiHandler.sendMessage(listMsg);
                uiHandler.sendEmptyMessage(valueFive);
            }
        }
    }

    /**
     * 初始化日期控件
     */
    private void initDatePicker() {
        if (PatchDispatcher.getPatch(1165, 26) != null) {
            PatchDispatcher.getPatch(1165, 26).dispatch(26, new Object[0], this);
        } else {
            // The selectable range starts at the server's current day and covers bus_period days
            // including that day; with the default of 60 that is day D through D+59.
            Calendar startDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
            Calendar endDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
            int period = ZTConfig.getInt("bus_period", 60);

            endDate.add(Calendar.DAY_OF_MONTH, period - 1);
            // fromDate from the intent is the initial selection.
            dateSwitchView.setData(startDate, endDate, fromDate);
            dateSwitchView.setOnDateClickListener(new DateSwitchView.OnSideBtnClickListener() {

                @Override
                public void onPreviousDateClickListener(Calendar calendar) {
                    if (PatchDispatcher.getPatch(1175, 1) != null) {
                        PatchDispatcher.getPatch(1175, 1).dispatch(1, new Object[]{calendar}, this);
                    } else {
                        // fromDate follows the arrow even while a query is in flight; the refresh
                        // starts only once the previous result has arrived.
                        fromDate = calendar;
                        if (!isLoadFinished) {
                            addUmentEventWatch("zx_bus_result_pre");
                            refreshList();
                        }
                    }
                }

                @Override
                public void onNextDateClickListener(Calendar calendar) {
                    if (PatchDispatcher.getPatch(1175, 2) != null) {
                        PatchDispatcher.getPatch(1175, 2).dispatch(2, new Object[]{calendar}, this);
                    } else {
                        fromDate = calendar;
                        if (!isLoadFinished) {
                            addUmentEventWatch("zx_bus_result_next");
                            refreshList();
                        }
                    }
                }
            });
            dateSwitchView.setOnPopUpDateClickListener(new DateSwitchView.OnMidBtnClickListener() {

                @Override
                public void onPopUpChooseDateClick() {
                    if (PatchDispatcher.getPatch(1167, 1) != null) {
                        PatchDispatcher.getPatch(1167, 1).dispatch(1, new Object[0], this);
                    } else {
                        if(!isLoadFinished) {
                            addUmentEventWatch("zx_bus_result_calendar");
                            // Opens the date picker preset to fromDate in yyyy-MM-dd form.
                            String curDate = DateUtil.formatDate(fromDate, "yyyy-MM-dd");
                            BaseActivityHelper.SwitchDatePickActivity(ZXBusSelectActivity.this, curDate, 1);
                        }
                    }
                }
            });

        }
    }

    /**
     * Receives events posted under the STOP_REFRESH tag. An error code of -1 ends the refresh
     * through message 5, and other codes are ignored.
     */
    @Subcriber(tag = "STOP_REFRESH")
    private void onStopRefresh(int errorCode) {
        if (PatchDispatcher.getPatch(1165, 28) != null) {
            PatchDispatcher.getPatch(1165, 28).dispatch(28, new Object[]{errorCode}, this);
        } else {
            if (errorCode == -1) {
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(valueFive);
                }
            }
        }
    }

    /**
     * Hands the chosen bus and the current fromDate back to the caller as RESULT_OK and closes the
     * screen; every booking path in BusItemListener ends here.
     */
    private void returnSelectedBus(BusModel bus) {
        if (PatchDispatcher.getPatch(1165, 29) != null) {
            PatchDispatcher.getPatch(1165, 29).dispatch(29, new Object[]{bus}, this);
        } else {
            Intent intent = new Intent();
            intent.putExtra("selectedBus", bus);
            intent.putExtra("fromDate", fromDate);
            this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * button click listener
     */
    private class BusItemListener implements BusListAdapter.OnBusItemClickListener {
        /**
         * Keeps the adapter it was built with, to map list positions to buses.
         */
        private BusListAdapter adapter;
        private ListView listView;

        public BusItemListener(BusListAdapter adapter, ListView list) {
            this.adapter = adapter;
            listView = list;
        }

        @Override
        public void onDetailClick(View v, int position, boolean cell) {
            if (PatchDispatcher.getPatch(1176, 1) != null) {
                PatchDispatcher.getPatch(1176, 1).dispatch(1,
                        new Object[]{v, position, new Byte(cell ? (byte) 1 : (byte) 0)}, this);
            } else {
                ExpandableLayoutItem ui = (ExpandableLayoutItem) v.findViewById(R.id.layoutItem);
                // Presale buses log a separate click event.
                if (adapter.getBus(position).getIsPresale() == 1) {
                    addUmentEventWatch("zx_bus_result_clickreserve");
                } else {
                    addUmentEventWatch("zx_bus_result_click");
                }

                // A tap on the cell toggles the expandable details and stores the open state on
                // the BusModel; opening also moves the list to that position.
                if (cell) {
                    if (ui.isOpened()) {
                        adapter.getBus(position).setExpandableOpen(false);
                        ui.hide();
                    } else {
                        adapter.getBus(position).setExpandableOpen(true);
                        ui.show();
                        listView.setSelection(position);
                    }
                } else {
                    // Any other tap on the item returns that bus as the result.
                    BusModel bus = adapter.getBus(position);
                    returnSelectedBus(bus);
                }
            }
        }

        @Override
        public void onPackageBookClick(View v, int position, int pkgIndex) {
            if (PatchDispatcher.getPatch(1176, 2) != null) {
                PatchDispatcher.getPatch(1176, 2).dispatch(2, new Object[]{v, position, pkgIndex}, this);
            } else {
                // A package booking returns the bus without the package index.
                addUmentEventWatch("zx_bus_result_package");
                BusModel bus = adapter.getBus(position);
                returnSelectedBus(bus);
            }
        }

        @Override
        public void onTryUnionClick() {
            if (PatchDispatcher.getPatch(1176, 3) != null) {
                PatchDispatcher.getPatch(1176, 3).dispatch(3, new Object[0], this);
            } else {
                // The union tip only logs the click.
                addUmentEventWatch("zx_click_connect_new");
            }
        }

        @Override
        public void onBookClick(View v, int position) {
            if (PatchDispatcher.getPatch(1176, 4) != null) {
                PatchDispatcher.getPatch(1176, 4).dispatch(4, new Object[]{v, position}, this);
            } else {
                BusModel bus = adapter.getBus(position);
                returnSelectedBus(bus);
            }
        }
    }

    /**
     * Runs on handlerThread and writes the shared group, station and map fields that uiHandler
     * later reads on the main thread.
     */
    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(1177, 1) != null) {
                PatchDispatcher.getPatch(1177, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                // Message 1 rebuilds everything derived from a new busList: the station filter
                // choices, the map stations, the start-station match and the three groups.
                if (msg.what == valueOne) {
                    if (filterStaionList == null) {
                        filterStaionList = new ArrayList<>();
                    } else {
                        filterStaionList.clear();
                    }

                    if (shiftBusList == null) {
                        shiftBusList = new ArrayList<>();
                    } else {
                        shiftBusList.clear();
                    }

                    ticketUnionBus = null;
                    if (normalBusList == null) {
                        normalBusList = new ArrayList<>();
                    } else {
                        normalBusList.clear();
                    }
                    // The unlimited entry always comes first, ahead of the real station names.
                    filterStaionList.add(getString(R.string.bus_unlimited));

                    stationFilteredBuses.clear();

                    HashSet<String> stationUniqueFilter = new HashSet<>();
                    boolean isSameStation = false;
                    if (busList != null) {
                        int busModelCount = busList.size();
                        for (int i = 0; i < busModelCount; ++i) {
                            BusModel bus = busList.get(i);

                            // Each station is listed once, in result order, and only its first bus
                            // is checked for coordinates for the map.
                            if (!filterStaionList.contains(bus.getFromStationName())) {
                                filterStaionList.add(bus.getFromStationName());

                                if (!TextUtils.isEmpty(bus.getCoordinateX()) && !TextUtils.isEmpty(bus.getCoordinateY())) {
                                    stationFilteredBuses.add(bus);
                                }
                            }

                            // for map
                            String currentFromStation = bus.getFromStationName();
                            // Records whether the intent's station appears anywhere in the
                            // results; uiHandler message 3 uses this to preselect that station or
                            // to show the no-buses notice.
                            if (!isSameStation && !StringUtil.emptyOrNull(currentFromStation) && currentFromStation.equals(fromStation)) {
                                isSameStation = true;
                            }
                            if (!stationUniqueFilter.contains(currentFromStation)) {
                                stationUniqueFilter.add(currentFromStation);
                            }

                            // A bus with shift_type 1 and a non-zero ticket style fills the union
                            // slot first and then the shift list; every other bus is normal.
                            if (bus.getShift_type() == 1 && bus.getShowTicketStyle() != 0) {
                                if(ticketUnionBus == null) {
                                    ticketUnionBus = bus;
                                } else {
                                    shiftBusList.add(bus);
                                }
                            } else {
                                normalBusList.add(bus);
                            }
                        }
                    }

                    sortBuses(normalBusList);
                    sortBuses(shiftBusList);
                    // The same tip rule as in showBusList: into the shift list only when the
                    // normal list is empty.
                    if (shiftBusList.size() > 0 && normalBusList.size() == 0) {
                        shiftBusList = insertUnionTip(shiftBusList);
                    } else {
                        normalBusList = insertUnionTip(normalBusList);
                    }

                    // 如果初始就设置了过滤条件
                    if ((selectedShiftTypes != null && !selectedTimeParts.contains(getString(R.string.bus_unlimited)) && selectedTimeParts.size() != 0)
                            || (selectedStations != null && !selectedStations.contains(getString(R.string.bus_unlimited)) && selectedStations.size() != 0)
                            || (selectedShiftTypes != null && selectedShiftTypes.size() != 0 && !selectedShiftTypes.contains(Constants.BUS_SHIFT_TYPE.NONE))) {
                        // When a filter is already active, for example a start station preselected
                        // by an earlier message 3, the new results go through filterBusList, which
                        // regroups and posts 4 and 5; message 3 is not sent on this path.
                        filterBusList();
                    } else {
                        // With no active filter, the groups built above are posted as they are:
                        // message 3 with the station result, message 4 with arg1 1, then message 5.
                        if (uiHandler != null) {
                            Message listMsg = uiHandler.obtainMessage();
                            listMsg.what = valueThree;
                            listMsg.arg1 = isSameStation ? valueOneAlt : valueTwoAlt;
                            uiHandler.sendMessage(listMsg);
                            listMsg = uiHandler.obtainMessage();
                            listMsg.what = valueFour;
                            // arg1 is 1 here too, so the station adapter gets the same flag as
                            // after a filter pass.
                            listMsg.arg1 = valueOneAlt;
                            uiHandler.sendMessage(listMsg);
                            uiHandler.sendEmptyMessage(valueFive);
                        }
                    }

                } else if (msg.what == valueTwo) {
                    // Message 2 refilters the current busList against the committed selections.
                    filterBusList();
                } else if (msg.what == valueThree) {
                    // Message 3 refilters the city-pair list after a confirm from the city popup.
                    filterUpperLowerCityList();
                }
                // Handler's own handleMessage runs after the local branch.
                super.handleMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(1165, 30) != null) {
            PatchDispatcher.getPatch(1165, 30).dispatch(30, new Object[0], this);
        } else {
            // Pending messages are removed and the handler fields set to null, so callbacks that
            // check for null stop posting. The worker thread is then quit, and any exception from
            // quitting is ignored.
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
            if (workerHandler != null) {
                workerHandler.removeCallbacksAndMessages(null);
                workerHandler = null;
            }
            try {
                if (handlerThread != null) {
                    handlerThread.quit();
                    handlerThread = null;
                }
            } catch (Exception e) {
            }

            // The group lists are cleared and released before the base class is torn down.
            if (normalBusList != null) {
                normalBusList.clear();
                normalBusList = null;
            }
            if (shiftBusList != null) {
                shiftBusList.clear();
                shiftBusList = null;
            }
            super.onDestroy();
        }
    }
}
