/*
 * Runs a bus-ticket result screen. onCreate reads the route and date from the intent, builds the
 * views, adapters and tabs, and starts a list refresh; onLoadData then queries the buses for that
 * date. A good response becomes BusModel rows in allBusList, and the uiHandler builds the station
 * and type option lists from them, filters and sorts the rows, inserts a union marker row and
 * feeds the list adapter. Each filter criterion has two copies: live sets that the match methods
 * read, and saved sets that come back when a menu closes without a commit; filterChanged decides
 * which copy wins. An empty response asks for no-result recommendations and shows either a
 * three-tab summary pager or a no-result page, and pageState records which one for the page ids.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.adapter.BusDateAdapter;
import com.weltarex.bus.adapter.BusListAdapter2;
import com.weltarex.bus.adapter.BusSortAdapter;
import com.weltarex.bus.adapter.BusTypeFilterAdapter;
import com.weltarex.bus.adapter.FilterAdapter;
import com.weltarex.bus.adapter.QueryResultSummaryFragmentAdapter;
import com.weltarex.bus.adapter.StationFilterAdapter;
import com.weltarex.bus.adapter.StationFilterAdapter2;
import com.weltarex.bus.adapter.TimeFilterAdapter;
import com.weltarex.bus.api2.BusListApi;
import com.weltarex.bus.api2.OrderApi;
import com.weltarex.bus.api2.RecommendApi;
import com.weltarex.bus.callback2.FilterChangeCallback;
import com.weltarex.bus.callback2.SortSelectCallback;
import com.weltarex.bus.comparator.BusDepartureTimeComparator;
import com.weltarex.bus.comparator.BusDistanceComparator;
import com.weltarex.bus.comparator.BusPriceComparator;
import com.weltarex.bus.comparator.BusUseMinutesComparator;
import com.weltarex.bus.fragment.BusSelectNearByFragment;
import com.weltarex.bus.fragment.BusSelectOtherThroughFragment;
import com.weltarex.bus.helper.BusIntentHelper;
import com.weltarex.bus.helper2.ChatUrlBuilder;
import com.weltarex.bus.helper2.LocationHelper;
import com.weltarex.bus.helper2.OrderListCache;
import com.weltarex.bus.model.BusDateModel;
import com.weltarex.bus.model.BusFilterTagModel;
import com.weltarex.bus.model.BusFromStationV2;
import com.weltarex.bus.model.BusInfo;
import com.weltarex.bus.model.BusListModel2;
import com.weltarex.bus.model.BusModel;
import com.weltarex.bus.model.BusModel2;
import com.weltarex.bus.model.BusSortModel;
import com.weltarex.bus.model.BusTypeModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.GetRecommendModel;
import com.weltarex.bus.model.NoResultRecommend;
import com.weltarex.bus.model.NoticeModel;
import com.weltarex.bus.model.OrderFromModel;
import com.weltarex.bus.update.UrlConfig;
import com.weltarex.bus.view.BusScrollDateLayout;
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
import com.zt.base.refresh.OnMyScrollListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.refresh.UIScrollViewNestGridView;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.ToastView;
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
 * B 版汽车票列表页：展示车次列表，支持按出发站、到达站、发车时段、班次类型和标签筛选及排序；
 * 没有车次时切换到「邻近汽车 / 其他直达 / 中转方案」推荐。
 * 每个方法先检查热修复补丁，存在补丁时交由补丁执行。
 */
public class BusSelectActivityVersionB
        extends BaseBusOrderActivity
        implements View.OnClickListener, FilterAdapter.OnDeleteItemListener, FilterChangeCallback, SortSelectCallback, SlidingTabLayout.OnTabSwitchListener, IOnLoadDataListener {
    /**
     * Views of the drop-down filter menu: four side tabs (from station, to station, departure
     * time, type), each with a label and a dot that updateFilterDots shows when that criterion
     * holds a real choice, plus the option list and the clear and commit buttons.
     */
    private LinearLayout filterMenuLayout;
    private View fromStationFilterView;
    private View toStationFilterView;
    private View fromTimeFilterView;
    private View numberFilterView;
    private TextView fromStationFilterText;
    private TextView toStationFilterText;
    private TextView fromTimeFilterText;
    private TextView numberFilterText;
    private TextView fromStationFilterDot;
    private TextView toStationFilterDot;
    private TextView fromTimeFilterDot;
    private TextView numberFilterDot;
    private ListView filterListView;
    private TextView filterClearText;
    private TextView filterCommitText;

    /**
     * Recommendation header that initRecommendHeader adds above the bus rows and loadRecommend
     * fills; recommendModel keeps the last response for the header's click branch in onClick.
     */
    private TextView recommendTitleText;
    private TextView recommendPriceText;
    private TextView recommendSubTitleText;
    private ImageView trainImageView;
    private GetRecommendModel recommendModel;
    private RelativeLayout trainLayout;
    private UIListRefreshView resultListView;
    /**
     * Rows shown in the list after filtering, sorting and union-marker insertion; updateBusList
     * rebuilds it and the message 4 branch of uiHandler hands it to the row adapter.
     */
    private ArrayList<BusModel> displayBusList;
    private LinearLayout emptyLayout;
    /**
     * Chip grids shown above the empty-result view, one per criterion (tags, time, from station,
     * to station); each FilterAdapter gets a setType value from 1 to 4, which comes back as
     * gridViewId in onDeleteItem.
     */
    private LinearLayout tagGridContainer;
    private UIScrollViewNestGridView tagGridView;
    private FilterAdapter tagGridAdapter;
    private LinearLayout timeGridContainer;
    private UIScrollViewNestGridView timeGridView;
    private FilterAdapter timeGridAdapter;
    private LinearLayout fromStationGridContainer;
    private UIScrollViewNestGridView fromStationGridView;
    private FilterAdapter fromStationGridAdapter;
    private LinearLayout toStationGridContainer;
    private UIScrollViewNestGridView toStationGridView;
    private FilterAdapter toStationGridAdapter;
    private LinearLayout sortMenuLayout;
    private ListView sortListView;
    /**
     * Comparators used by sortBusList. The time comparator is switched between ascending and
     * descending on each use, so its direction carries over from the last sort.
     */
    private BusDepartureTimeComparator timeComparator;
    private BusPriceComparator priceComparator;
    private BusUseMinutesComparator durationComparator;
    private BusDistanceComparator distanceComparator;
    /**
     * Slide animations that the scroll listener plays when it hides or shows topAnimContainer.
     */
    private Animation slideOutAnimation;
    private Animation slideInAnimation;
    private LinearLayout topAnimContainer;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout horizontalTagLayout;
    private LinearLayout noticeLayout;
    private TextView reminderText;
    private TextView noticeText;
    private NoticeModel notice;
    private IcoView noticeIcon;
    private View recommendHeaderView;
    /**
     * Route and date of the search, set in parseIntent. A date-strip click replaces travelDate
     * with a new calendar, and a date-picker result changes it in place.
     */
    private String fromCity;
    private String toCity;
    private String fromStation;
    private Calendar travelDate;
    private Fragment transferFragment;
    private TransferListener transferListener;
    /**
     * Limits the toast about a missing requested station to once per activity, including across
     * reloads for other dates.
     */
    private boolean hasShownNoStationToast;
    private SlidingTabLayout tabLayout;
    private ViewPager contentViewPager;
    /**
     * Index of the selected summary tab, kept in step with the pager by onPageChangeListener and
     * used as the starting page in initTabs.
     */
    private int currentPage;
    private StateLayout summaryStateLayout;
    private LinearLayout charteredLayout;
    private LinearLayout callCarLayout;
    private LinearLayout rentalLayout;
    private LinearLayout resultContentLayout;
    private LinearLayout summaryContentLayout;
    private LinearLayout noResultLayout;
    /**
     * API clients created in onCreate. busApi serves the list, detail and notice queries, and
     * recommendApi serves the header and no-result recommendations.
     */
    private BusListApi busApi;
    private RecommendApi recommendApi;
    /**
     * Location read in onLoadData. A null value sends empty coordinates with the query and makes
     * the nearest-station tag prompt for location settings instead of toggling.
     */
    private BDLocation userLocation;
    /**
     * Created in onCreate without a Looper argument, so its messages run on the thread that
     * created the activity. onDestroy nulls it, and every caller checks it for null, so late
     * network callbacks stop posting after teardown.
     */
    private Handler uiHandler;
    private HandlerThread listHandlerThread;
    private ListMessageHandler listHandler;
    private String utmSource;

    protected BusSortAdapter busSortAdapter;
    /**
     * Bus returned by the detail query, kept so onActivityResult can open the order input after a
     * login detour.
     */
    private BusModel selectedBus;
    /**
     * Forced-search flags read from the intent as ints (default 0) and passed unchanged to the
     * nearby-bus fragment in showPlanA.
     */
    private int forcedSearchA;
    private int forcedSearchD;
    /**
     * Adapters for the bus rows and the three filter option lists. Each filter adapter holds the
     * user's in-menu selection, which the has*Filter methods copy back into the live filter sets.
     */
    protected BusListAdapter2 commonSelectAdapter;
    protected TimeFilterAdapter filterTimeAdapter;
    protected BusTypeFilterAdapter filterTypeAdapter;
    protected StationFilterAdapter fromStationAdapter;
    private ImageView backImageView;
    private TextView titleText;
    private TextView subTitleText;
    private LinearLayout mapLayout;
    protected LinearLayout layBottomBar;
    private LinearLayout consultLayout;
    private ImageView titleSplitImage;

    private TextView popTitleText;
    private ListView popListView;

    private BusScrollDateLayout dateScrollLayout;

    private TextView topTimeText;
    private TextView topStationText;
    private TextView topSortText;

    protected StationFilterAdapter2 toStationAdapter;

    private TextView topTimeDot;
    private TextView topStationDot;
    private ImageView topTimeIcon;
    private ImageView topStationIcon;
    private ImageView topSortIcon;
    /**
     * Message codes handled by uiHandler: 1 rebuilds the option lists and filters, 2 re-filters
     * (arg1 1 for a full list update, otherwise count only), 3 adds fromStation to the
     * from-station filter, 4 pushes rows and options into the adapters, 5 stops the refresh, 7
     * shows the match count, 8 scrolls to a row and 9 scrolls to the top.
     */
    private final int messageRefresh;
    private final int messageFilterUpdate;
    private final int messageStationUpdate;
    private final int messageFilterViewsUpdate;
    private final int messageStopRefresh;
    private final int messageCount;
    private final int messageScrollTo;
    private final int messageScrollTop;
    /**
     * Which menu is open: 0 none, 1 time filter, 2 station and type filter, 3 sort. A second click
     * on the top tab that opened the menu closes it again.
     */
    private int currentFilterType;
    /**
     * Option lists rebuilt from allBusList on each load, each starting with the 'unlimited'
     * string. To-station entries use the display name when present and fall back to the plain
     * name.
     */
    protected ArrayList<String> fromStaionList;
    protected ArrayList<String> toStaionList;
    /**
     * Buses passed to the map screen, one per from-station that has both coordinates; rebuilt on
     * each load and on each full filter pass.
     */
    private ArrayList<BusModel> mapBusList;
    /**
     * Distinct shift types (led by NONE) and line types seen in the loaded buses; they decide
     * which choices the type filter adapter offers.
     */
    private ArrayList<Integer> shiftTypes;
    private ArrayList<Integer> lineTypes;
    /**
     * Live criteria read by the match methods. An empty set, or one that holds the 'unlimited'
     * entry (NONE for shift types), places no restriction.
     */
    private HashSet<String> fromStationFilter;
    private HashSet<String> toStationFilter;
    private HashSet<Constants.BUS_SHIFT_TYPE> shiftTypeFilter;
    private HashSet<String> timeFilter;
    /**
     * When true, the next switchFilterTab(0) keeps the current criteria and clears the flag. When
     * false, that call restores the saved sets, so code must set the flag before it closes the
     * menu.
     */
    private AtomicBoolean filterChanged;
    /**
     * Last committed criteria, restored when a menu closes without a commit. onLoadData, commit,
     * chip deletion and the map result overwrite them.
     */
    private HashSet<String> savedTimeFilter;
    private HashSet<String> savedFromStationFilter;
    private HashSet<String> savedToStationFilter;
    private HashSet<Constants.BUS_SHIFT_TYPE> savedShiftTypeFilter;
    /**
     * True until the first onLoadData, so the first load keeps the empty saved sets as
     * constructed; later loads overwrite them with adapter snapshots.
     */
    private AtomicBoolean skipFilterSave;

    /**
     * Sort chosen in the sort menu. sortBusList reads the sort adapter's selection, not this
     * field.
     */
    private BusSortModel.SortInfo sortInfo;
    /**
     * Tags from the server, led by the recent-purchase tag when one applies. The chip click
     * handler keeps at most one tag checked.
     */
    private ArrayList<BusFilterTagModel> filterTags;
    /**
     * Cached orders for the same city pair, rebuilt in buildFilterTags and read by the
     * recent-purchase branch of matchesTagFilter.
     */
    private ArrayList<OrderFromModel> orderFromList;
    /**
     * Id and label of the recent-purchase tag. matchesTagFilter compares tag ids with the literal
     * "0", which must stay equal to this id.
     */
    private final String recentPurchaseId;
    private final String recentPurchaseName;
    /**
     * hasNoticeTip is set once a bus row shows a notice tip and is not cleared anywhere in this
     * class; after that, server notices are skipped. hasRecommend records whether the header has
     * content, and updateBusList reads it.
     */
    private AtomicBoolean hasNoticeTip;
    private AtomicBoolean hasRecommend;

    /**
     * Values stored in pageState: 1 result list, 2 recommendation summary, 3 no result. stateFour
     * is never stored here.
     */
    private final int stateOne;
    private final int stateTwo;
    private final int stateThree;
    private final int stateFour;
    /**
     * Pager pages in fixed order: index 0 nearby buses, 1 other direct routes, 2 transfer (only
     * when the host returns one). showPlanA and showPlanB cast by these indexes.
     */
    private final List<Fragment> fragments;
    /**
     * Stays 0 until the first show*Page call; the three page-id methods read it.
     */
    private AtomicInteger pageState;
    /**
     * Set when a detail response needed login and the user was sent to log in. onActivityResult
     * consumes it once; onDestroy clears it.
     */
    private boolean pendingLogin;

    /**
     * Whether the last load returned any bus. allBusList holds the converted rows from the last
     * successful load.
     */
    private AtomicBoolean hasBusResult;
    private ArrayList<BusModel> allBusList;
    /**
     * Launch flags read in parseIntent and forwarded to the order-input screens and the nearby
     * fragment.
     */
    private boolean isReturnTicket;
    private boolean isFromTrainList;
    private boolean isFromSearchEntrance;
    /**
     * Index passed to the order-input screens; each book tap resets it to -1.
     */
    private int selectedBusIndex;
    /**
     * True from construction and during each load; the map button ignores clicks while it is set.
     */
    private boolean isLoadingBus;
    private boolean forceSearch;
    private boolean isFromBusUnion;
    /**
     * True until insertUnionModels first runs with a non-empty fromStation. That one pass moves
     * the requested station's buses to the front and seeds the from-station filter.
     */
    private boolean isFirstFilterPass;
    private final OnMyScrollListener scrollListener;
    final ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Sets field defaults only. Views and adapters are bound later in onCreate, so the listeners
     * built here rely on those fields once the screen is live.
     */
    public BusSelectActivityVersionB() {
        this.messageRefresh = 1;
        this.messageFilterUpdate = 2;
        this.messageStationUpdate = 3;
        this.messageFilterViewsUpdate = 4;
        this.messageStopRefresh = 5;
        this.messageCount = 7;
        this.messageScrollTo = 8;
        this.messageScrollTop = 9;
        this.currentFilterType = 0;
        this.fromStaionList = new ArrayList<>();
        this.toStaionList = new ArrayList<>();
        this.mapBusList = new ArrayList<>();
        this.shiftTypes = new ArrayList<>();
        this.lineTypes = new ArrayList<>();
        this.fromStationFilter = new HashSet<>();
        this.toStationFilter = new HashSet<>();
        this.shiftTypeFilter = new HashSet<>();
        this.timeFilter = new HashSet<>();
        this.filterChanged = new AtomicBoolean(false);
        this.savedTimeFilter = new HashSet<>();
        this.savedFromStationFilter = new HashSet<>();
        this.savedToStationFilter = new HashSet<>();
        this.savedShiftTypeFilter = new HashSet<>();
        this.skipFilterSave = new AtomicBoolean(true);
        // Default sort info; updateSortText falls back to the same value when given null.
        this.sortInfo = BusSortModel.get_default();
        this.filterTags = new ArrayList<>();
        this.orderFromList = new ArrayList<>();
        this.recentPurchaseId = "0";
        this.recentPurchaseName = "最近购买";
        this.hasNoticeTip = new AtomicBoolean(false);
        this.hasRecommend = new AtomicBoolean(false);
        this.stateOne = 1;
        this.stateTwo = 2;
        this.stateThree = 3;
        this.stateFour = 4;
        this.fragments = new ArrayList<>();
        this.pageState = new AtomicInteger(0);
        this.pendingLogin = false;
        this.hasBusResult = new AtomicBoolean(true);
        this.allBusList = new ArrayList<>();
        this.isReturnTicket = false;
        this.isFromTrainList = false;
        this.isFromSearchEntrance = false;
        this.selectedBusIndex = -1;
        this.isLoadingBus = true;
        this.forceSearch = false;
        this.isFromBusUnion = false;
        this.isFirstFilterPass = true;
        // Shows or hides the top container as the list scrolls, using the two slide animations
        // from initViews.
        this.scrollListener = new OnMyScrollListener() {
            @Override
            public void onScrollUp() {
                if (PatchDispatcher.getPatch(214, 1) != null) {
                    PatchDispatcher.getPatch(214, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Shows the container only when it is hidden, the list has rows and no earlier
                // animation is still running, so a burst of scroll events does not restart the
                // slide-in.
                if (!topAnimContainer.isShown() && !commonSelectAdapter.isEmpty()) {
                    if (topAnimContainer.getAnimation() == null || topAnimContainer.getAnimation().hasEnded()) {
                        topAnimContainer.startAnimation(slideInAnimation);
                        topAnimContainer.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrollDown() {
                if (PatchDispatcher.getPatch(214, 2) != null) {
                    PatchDispatcher.getPatch(214, 2).dispatch(2, new Object[0], this);
                    return;
                }
                // Hides the container only when the list has more than five rows, so short lists
                // keep it visible.
                if (topAnimContainer.isShown() && commonSelectAdapter.getCount() > 5) {
                    if (topAnimContainer.getAnimation() == null || topAnimContainer.getAnimation().hasEnded()) {
                        topAnimContainer.startAnimation(slideOutAnimation);
                        topAnimContainer.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Mirrors the pager's scroll offset and selection into the tab strip and records the
        // selected page.
        this.onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchDispatcher.getPatch(218, 1) != null) {
                    PatchDispatcher.getPatch(218, 1).dispatch(1, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this);
                    return;
                }
                tabLayout.onSliding(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchDispatcher.getPatch(218, 2) != null) {
                    PatchDispatcher.getPatch(218, 2).dispatch(2, new Object[]{new Integer(position)}, this);
                    return;
                }
                currentPage = position;
                tabLayout.onSelected(position);
            }
        };
    }

    /**
     * The order of calls matters. parseIntent must run before the title bar and fragments read the
     * route and date, initViews before anything that touches resultListView or the bottom layouts,
     * and initAdapters before refreshBusList starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(202, 1) != null) {
            PatchDispatcher.getPatch(202, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bus_select_versionb);
        this.addUmentEventWatch("page_list");

        this.timeComparator = new BusDepartureTimeComparator();
        this.priceComparator = new BusPriceComparator();
        this.durationComparator = new BusUseMinutesComparator();
        this.distanceComparator = new BusDistanceComparator();
        this.busApi = new BusListApi();
        this.recommendApi = new RecommendApi();
        this.parseIntent();
        resultContentLayout = (LinearLayout) this.findViewById(R.id.bus_select_content1);
        summaryContentLayout = (LinearLayout) this.findViewById(R.id.bus_select_content2);
        noResultLayout = (LinearLayout) this.findViewById(R.id.bus_select_content3);

        this.initMessageHandler();
        this.initViews();
        this.initTitleBar();
        this.initTabs();
        this.initRecommendHeader();
        this.initFilterPopup();
        this.initAdapters();
        this.refreshBusList();
        // Moves the date strip to the searched date; travelDate must have been set by parseIntent.
        this.setDatePicker(travelDate.getTime());
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(202, 2) != null) {
            PatchDispatcher.getPatch(202, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        this.addUmentEventWatch("bus_list_b_visit");
    }

    @Override
    public void onTabClicked(int index, SlidingItem slidingItem) {
        if (PatchDispatcher.getPatch(202, 3) != null) {
            PatchDispatcher.getPatch(202, 3).dispatch(3, new Object[]{new Integer(index), slidingItem}, this);
            return;
        }
        this.contentViewPager.setCurrentItem(index);
    }

    /**
     * Tab titles in the same order as the fragments added in initFragments.
     */
    private List<SlidingItem> buildTabItems() {
        if (PatchDispatcher.getPatch(202, 4) != null) {
            return (List) PatchDispatcher.getPatch(202, 4).dispatch(4, new Object[0], this);
        }
        List<SlidingItem> items = new ArrayList<>();
        items.add(new SlidingItem("邻近汽车", "", ""));
        items.add(new SlidingItem("其他直达", "", ""));
        items.add(new SlidingItem("中转方案", "", ""));
        return items;
    }

    private void initMessageHandler() {
        if (PatchDispatcher.getPatch(202, 5) != null) {
            PatchDispatcher.getPatch(202, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Main-thread dispatcher for list work. Network callbacks and filter actions post codes
        // here instead of touching the adapters directly. The callback returns false after
        // handling.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(203, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(203, 1).dispatch(1, new Object[]{msg}, this);
                }
                if (msg != null) {
                    if (msg.what == messageRefresh) {
                        // 车次列表加载完成，重建出发站、到达站和班次类型列表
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

                        if (displayBusList == null) {
                            displayBusList = new ArrayList<>();
                        } else {
                            displayBusList.clear();
                        }

                        // Each option list starts with the 'unlimited' entry and the shift types
                        // start with NONE, so the option adapters always offer a no-restriction
                        // choice first.
                        fromStaionList.add(getString(R.string.bus_unlimited));
                        toStaionList.add(getString(R.string.bus_unlimited));
                        shiftTypes.clear();
                        shiftTypes.add(Constants.BUS_SHIFT_TYPE.NONE.valueOf());
                        lineTypes.clear();
                        mapBusList.clear();
                        // Tracks from-stations already seen on this pass so each station adds one
                        // bus to mapBusList.
                        HashSet<String> stations_set = new HashSet<>();

                        if (allBusList != null) {
                            boolean recommendStation = false;
                            int index = 0;

                            for (int size = allBusList.size(); index < size; ++index) {
                                BusModel model = allBusList.get(index);
                                // The first bus seen for a from-station is added to mapBusList
                                // when it has both coordinates.
                                if (!fromStaionList.contains(model.getFromStationName())) {
                                    fromStaionList.add(model.getFromStationName());
                                    if (!TextUtils.isEmpty(model.getCoordinateX()) && !TextUtils.isEmpty(model.getCoordinateY())) {
                                        mapBusList.add(model);
                                    }
                                }

                                if (!shiftTypes.contains(model.getShift_type())) {
                                    shiftTypes.add(model.getShift_type());
                                }

                                if (!lineTypes.contains(model.getLineType())) {
                                    lineTypes.add(model.getLineType());
                                }

                                // To-station options use the display name when present.
                                // matchesToStationFilter compares with the same key, so the
                                // options and the filter stay aligned.
                                String to_name = model.getToStationShow();
                                if (to_name == null || to_name.isEmpty()) {
                                    to_name = model.getToStationName();
                                }

                                if (!toStaionList.contains(to_name)) {
                                    toStaionList.add(to_name);
                                }

                                String fromStationName = model.getFromStationName();
                                if (!recommendStation && !StringUtil.emptyOrNull(fromStationName) && fromStationName.equals(fromStation)) {
                                    recommendStation = true;
                                }

                                if (!stations_set.contains(fromStationName)) {
                                    stations_set.add(fromStationName);
                                    mapBusList.add(model);
                                }

                                if (model.getShift_type() != 1 || model.getShift_type() == 1 || model.getShowTicketStyle() == 0) {
                                    displayBusList.add(model);
                                }
                            }
                        }

                        // Warns when the station requested in the intent is absent from the loaded
                        // buses; for example, fromStation 'East' with only 'North' and 'South'
                        // loaded shows the toast once.
                        if (!hasShownNoStationToast && fromStation != null && !fromStation.isEmpty() && !fromStaionList.contains(fromStation)) {
                            ToastView.showToast("没有找到" + fromStation + "的车次，为您推荐其他车站的车次", BusSelectActivityVersionB.this);
                            hasShownNoStationToast = true;
                        }

                        // Sorts the rebuilt rows; applyFilters(true) then rebuilds the visible
                        // list from allBusList through updateBusList.
                        sortBusList(displayBusList);
                        applyFilters(true);
                    } else if (msg.what == messageFilterUpdate) {
                        // 筛选条件更新通知
                        applyFilters(msg.arg1 == 1);
                    } else if (msg.what == messageStationUpdate) {
                        // With arg1 1, adds the requested station to the live set and to the
                        // adapter's selection, and passes it to the adapter's search.
                        if (msg.arg1 == 1) {
                            fromStationFilter.add(fromStation);
                            fromStationAdapter.getSelected().add(fromStation);
                            fromStationAdapter.onSearchChanged(fromStation);
                        }
                    } else if (msg.what == messageFilterViewsUpdate) {
                        // Pushes displayBusList into the row adapter and tells it which criteria
                        // are active. arg1 1 is passed on to the option adapters' addItems.
                        commonSelectAdapter.clear();
                        commonSelectAdapter.setData(displayBusList);
                        if (timeFilter != null && timeFilter.size() != 0 && !timeFilter.contains("不限")) {
                            commonSelectAdapter.setTimeFilterShown(true);
                        } else {
                            commonSelectAdapter.setTimeFilterShown(false);
                        }

                        fromStationAdapter.clear();
                        fromStationAdapter.addItems(fromStaionList, msg.arg1 == 1);
                        if (fromStaionList != null) {
                            if (fromStationFilter != null && fromStationFilter.size() != 0 && !fromStationFilter.contains("不限")) {
                                commonSelectAdapter.setFromStationFilterShown(true);
                            } else {
                                commonSelectAdapter.setFromStationFilterShown(false);
                            }

                            // The row adapter gets a shallow clone, so later rebuilds of
                            // fromStaionList do not change its copy.
                            commonSelectAdapter.setFromStationList((ArrayList) fromStaionList.clone());
                        }

                        filterTypeAdapter.clear();
                        ArrayList<BusTypeModel> typeModels = new ArrayList<>();
                        Iterator<Integer> shiftTypeIterator = shiftTypes.iterator();

                        Integer shiftType;
                        while (shiftTypeIterator.hasNext()) {
                            shiftType = shiftTypeIterator.next();
                            // Maps each shift type to a labelled option; values other than these
                            // four add no option.
                            if (shiftType == Constants.BUS_SHIFT_TYPE.NONE.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.NONE, getResources().getString(R.string.bus_unlimited)));
                            } else if (shiftType == Constants.BUS_SHIFT_TYPE.TEMPORARY.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.TEMPORARY, getResources().getString(R.string.bus_type_temporary)));
                            } else if (shiftType == Constants.BUS_SHIFT_TYPE.COMMON.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.COMMON, getResources().getString(R.string.bus_type_common)));
                            } else if (shiftType == Constants.BUS_SHIFT_TYPE.OVERTIME.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.OVERTIME, getResources().getString(R.string.bus_type_overtime)));
                            }
                        }

                        shiftTypeIterator = lineTypes.iterator();

                        // Line types add scenic and airport-bus options keyed by shift-type
                        // constants, so one adapter offers both kinds of choice.
                        while (shiftTypeIterator.hasNext()) {
                            shiftType = shiftTypeIterator.next();
                            if (shiftType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.SCENIC, getResources().getString(R.string.bus_type_scenic)));
                            } else if (shiftType == Constants.BUS_LINE_TYPE.AIR_BUS.valueOf()) {
                                typeModels.add(new BusTypeModel(Constants.BUS_SHIFT_TYPE.AIR_BUS, getResources().getString(R.string.bus_type_air_bus)));
                            }
                        }

                        filterTypeAdapter.addItems(typeModels, msg.arg1 == 1);
                        toStationAdapter.clear();
                        toStationAdapter.addItems(toStaionList, msg.arg1 == 1);
                        if (toStaionList != null) {
                            if (toStationFilter != null && toStationFilter.size() != 0 && !toStationFilter.contains("不限")) {
                                commonSelectAdapter.setToStationFilterShown(true);
                            } else {
                                commonSelectAdapter.setToStationFilterShown(false);
                            }

                            commonSelectAdapter.setToStationList((ArrayList) toStaionList.clone());
                        }

                        // After each rebuild the list returns to its first row.
                        commonSelectAdapter.updateFilterFlags();
                        commonSelectAdapter.notifyDataSetChanged();
                        if (resultListView != null && resultListView.getRefreshListView() != null) {
                            resultListView.getRefreshListView().setSelection(0);
                        }
                    } else if (msg.what == messageStopRefresh) {
                        if (resultListView != null) {
                            // Stops the refresh indicator and hands it the current rows.
                            resultListView.stopRefresh(displayBusList);
                        }
                    } else if (msg.what == messageCount) {
                        if (filterCommitText != null) {
                            // With 5 matching buses, the button shows the filter title followed by
                            // "(共5班)".
                            filterCommitText.setText(getString(R.string.filter_title) + "(共" + msg.arg1 + "班" + ")");
                        }
                    } else if (msg.what == messageScrollTo) {
                        if (msg.arg1 >= 0 && resultListView != null && resultListView.getRefreshListView() != null) {
                            // arg1 is a row index. The header count is added because the list view
                            // counts header views as positions.
                            resultListView.getRefreshListView().setSelection(msg.arg1 + resultListView.getRefreshListView().getHeaderViewsCount());
                        }
                    } else if (msg.what == messageScrollTop) {
                        if (resultListView != null && resultListView.getRefreshListView() != null) {
                            resultListView.getRefreshListView().setSelection(0);
                        }
                    }
                }

                return false;
            }
        });
        listHandlerThread = new HandlerThread("BusSelectListHandlerTask");
        listHandlerThread.start();
        listHandler = new ListMessageHandler(listHandlerThread.getLooper());
    }

    /**
     * Starts the list view's refresh. The query itself is in onLoadData, the load listener
     * registered on that view in initAdapters. Called from onCreate, date-strip clicks and
     * date-picker results.
     */
    private void refreshBusList() {
        if (PatchDispatcher.getPatch(202, 6) != null) {
            PatchDispatcher.getPatch(202, 6).dispatch(6, new Object[0], this);
            return;
        }
        resultListView.startRefresh();
    }

    private void initAdapters() {
        if (PatchDispatcher.getPatch(202, 7) != null) {
            PatchDispatcher.getPatch(202, 7).dispatch(7, new Object[0], this);
            return;
        }
        // resultListView and the bottom layouts must already exist, so this runs after initViews.
        // AdapterCallback receives row taps and inline chip taps.
        commonSelectAdapter = new BusListAdapter2(this);
        filterTimeAdapter = new TimeFilterAdapter(this);
        filterTimeAdapter.setFilterListener(this);
        filterTypeAdapter = new BusTypeFilterAdapter(this);
        filterTypeAdapter.setFilterListener(this);
        fromStationAdapter = new StationFilterAdapter(this);
        fromStationAdapter.setFilterListener(this);
        toStationAdapter = new StationFilterAdapter2(this);
        toStationAdapter.setFilterListener(this);
        resultListView.setOnLoadDataListener(this);
        commonSelectAdapter.setListener(new AdapterCallback(commonSelectAdapter, resultListView.getRefreshListView()));
        resultListView.setAdapter(commonSelectAdapter);
        charteredLayout.setOnClickListener(this);
        callCarLayout.setOnClickListener(this);
        rentalLayout.setOnClickListener(this);
    }

    /**
     * Logs a business statistic with the bus's route. A null model, or a null statistics map,
     * skips the log.
     */
    private void logBusClick(String factor, BusModel model) {
        if (PatchDispatcher.getPatch(202, 8) != null) {
            PatchDispatcher.getPatch(202, 8).dispatch(8, new Object[]{factor, model}, this);
            return;
        }
        if (model != null) {
            final Map<String, Object> values = generate_business_statistics(model.getFromCityName(), model.getFromStationName(), model.getToCityName(), model.getToStationName());
            if (values != null) {
                ubt_businesss_statistics(factor, values);
            }
        }
    }

    /**
     * First step of booking: asks whether the bus can be booked on travelDate. On success the
     * loading dialog stays open while loadBusDetail continues. On failure it closes, and a dialog
     * shows the server message or, when that is empty, the remaining-ticket note from the payload.
     */
    protected void checkCanBook(final BusModel bus) {
        if (PatchDispatcher.getPatch(202, 9) != null) {
            PatchDispatcher.getPatch(202, 9).dispatch(9, new Object[]{bus}, this);
            return;
        }
        showBusLoadingDialog();
        new OrderApi().fetchCheckBook(bus.getFromCityName(), bus.getToCityName(), bus.getFromStationName(), bus.getToStationName(), bus.getBusNumber(), bus.getHashkey(), DateUtil.formatDate(travelDate), bus.getFromTime(), bus.getSymbol(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<CheckBookModel> apiReturnValue) {
                if (PatchDispatcher.getPatch(210, 1) != null) {
                    PatchDispatcher.getPatch(210, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                // Only an ok result moves on; a refusal logs an intercept statistic before showing
                // the reason.
                if (apiReturnValue.isOk()) {
                    loadBusDetail(bus);
                } else {
                    dismissBusLoadingDialog();
                    logBusClick("bus_ticket_intercept", bus);
                    if (StringUtil.strIsNotEmpty(apiReturnValue.getMessage())) {
                        BaseBusinessUtil.showInfosDialog(BusSelectActivityVersionB.this, apiReturnValue.getMessage());
                    } else {
                        CheckBookModel returnValue = apiReturnValue.getReturnValue();
                        if (returnValue != null && StringUtil.strIsNotEmpty(returnValue.getYupiaoNote())) {
                            BaseBusinessUtil.showInfosDialog(BusSelectActivityVersionB.this, returnValue.getYupiaoNote());
                        }
                    }
                }
            }
        });
    }

    /**
     * Second step: fetches the full bus, stamps route and date tracking fields on it, and opens an
     * order input. A front-order flag of 1 or 2 needs a logged-in user and the other input screen;
     * without a user it opens login and sets pendingLogin so onActivityResult can finish the step.
     */
    protected void loadBusDetail(final BusModel bus) {
        if (PatchDispatcher.getPatch(202, 10) != null) {
            PatchDispatcher.getPatch(202, 10).dispatch(10, new Object[]{bus}, this);
            return;
        }
        busApi.queryBus(bus.getFromCityName(), bus.getToCityName(), bus.getFromStationName(), bus.getToStationName(), bus.getBusNumber(), DateUtil.formatDate(travelDate), bus.getFromTime(), bus.getSymbol(), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<BusModel> apiReturnValue) {
                if (PatchDispatcher.getPatch(211, 1) != null) {
                    PatchDispatcher.getPatch(211, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                dismissBusLoadingDialog();
                if (apiReturnValue.isOk()) {
                    if (apiReturnValue.getReturnValue() != null) {
                        selectedBus = apiReturnValue.getReturnValue();
                        if (selectedBus != null) {
                            HashMap<String, Object> umeng_events = new HashMap<>();
                            umeng_events.put("from_city", fromCity);
                            selectedBus.ubt_from_city = fromCity;
                            umeng_events.put("from_station", fromStation);
                            selectedBus.ubt_from_station = fromStation;
                            umeng_events.put("to_city", toCity);
                            selectedBus.ubt_to_city = toCity;
                            // The to-station tracking field is sent empty, while the chosen
                            // to-station uses the display name first and the plain name second.
                            umeng_events.put("to_station", "");
                            selectedBus.ubt_to_station = "";
                            umeng_events.put("date", DateUtil.formatDate(travelDate, "yyyy-MM-dd"));
                            selectedBus.ubt_date = (String) umeng_events.get("date");
                            umeng_events.put("time", selectedBus.getFromTime());
                            selectedBus.ubt_time = selectedBus.getFromTime();
                            umeng_events.put("choose_from_station", selectedBus.getFromStationName());
                            selectedBus.ubt_choose_from_station = selectedBus.getFromStationName();
                            if (StringUtil.strIsNotEmpty(selectedBus.getToStationShow())) {
                                umeng_events.put("choose_to_station", selectedBus.getToStationShow());
                            } else {
                                umeng_events.put("choose_to_station", selectedBus.getToStationName());
                            }
                            selectedBus.ubt_choose_to_station = (String) umeng_events.get("choose_to_station");
                            // Line type 2, set in onLoadData for 'pointBus' rows, is copied onto
                            // the fetched bus and logged with the app flavor: rail app, trip app,
                            // or the bus app by default.
                            if (bus.getLineType() == 2) {
                                selectedBus.setLineType(2);
                                String source = "from_bus_app";
                                if (AppUtil.isTYApp()) {
                                    source = "from_rail_app";
                                } else if (AppUtil.isZXApp()) {
                                    source = "from_trip_app";
                                }
                                umeng_events.put("jingqu_src", source);
                            }
                            addUmentEventWatch("bus_list_b_choose_bus", umeng_events);
                        }
                        // A flag of 0 opens the normal order input at once. A flag of 1 with no
                        // logged-in user goes to login first, and the order input opens after
                        // login returns.
                        if (selectedBus.getFrontOrderFlag() != 1 && apiReturnValue.getReturnValue().getFrontOrderFlag() != 2) {
                            BusIntentHelper.openOrderInput(BusSelectActivityVersionB.this, selectedBus, travelDate, isReturnTicket, isFromTrainList, isFromBusUnion, selectedBusIndex, isFromSearchEntrance, true);
                        } else if (LoginManager.getUserModel() == null) {
                            BaseActivityHelper.switchToLoginTyActivity(context, "");
                            pendingLogin = true;
                        } else {
                            BusIntentHelper.openZlOrderInput(BusSelectActivityVersionB.this, selectedBus, travelDate, isReturnTicket, isFromTrainList, selectedBusIndex);
                        }
                    }
                } else {
                    showToastMessage(apiReturnValue.getMessage());
                }
            }
        });
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(202, 11) != null) {
            PatchDispatcher.getPatch(202, 11).dispatch(11, new Object[0], this);
            return;
        }
        backImageView = (ImageView) this.findViewById(R.id.ivBusBack);
        titleText = (TextView) this.findViewById(R.id.tvBusTitle);
        subTitleText = (TextView) this.findViewById(R.id.tvBusTitle2);
        mapLayout = (LinearLayout) this.findViewById(R.id.bus_map_con);
        consultLayout = (LinearLayout) this.findViewById(R.id.bus_consult_con);
        titleSplitImage = (ImageView) this.findViewById(R.id.title_split_iv);
        dateScrollLayout = (BusScrollDateLayout) this.findViewById(R.id.bus_date_scroll_layout);

        // A date-strip tap replaces travelDate with the tapped day's calendar, updates the strip
        // and reloads the list.
        dateScrollLayout.setOnItemClickListener(new BusDateAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(BusDateModel dateModel) {
                if (PatchDispatcher.getPatch(212, 1) != null) {
                    PatchDispatcher.getPatch(212, 1).dispatch(1, new Object[]{dateModel}, this);
                    return;
                }
                travelDate = dateModel.getCal();
                dateScrollLayout.updateDate(dateModel);
                refreshBusList();
            }
        });

        // The full-calendar button opens the date picker with the current date; its result returns
        // through onActivityResult as DATE_PICK.
        dateScrollLayout.setOnCalendarAllClickListener(new BusScrollDateLayout.OnCalendarAllClickListener() {
            @Override
            public void onCalendarAllClick() {
                if (PatchDispatcher.getPatch(213, 1) != null) {
                    PatchDispatcher.getPatch(213, 1).dispatch(1, new Object[0], this);
                    return;
                }
                String date = DateUtil.formatDate(travelDate, "yyyy-MM-dd");
                BaseActivityHelper.SwitchDatePickActivity(BusSelectActivityVersionB.this, date, 1);
                addUmentEventWatch("bus_list_date_clicked");
            }
        });

        noticeLayout = (LinearLayout) this.findViewById(R.id.rlayNotice);
        noticeText = (TextView) this.findViewById(R.id.txtNotice);
        noticeIcon = (IcoView) this.findViewById(R.id.icNoticeRight);
        noticeLayout.setOnClickListener(this);

        View topTimeLinear = this.findViewById(R.id.topTimeLinear);
        View topStationLinear = this.findViewById(R.id.topStationLinear);
        View topSortLinear = this.findViewById(R.id.topSortLinear);
        topTimeLinear.setOnClickListener(this);
        topStationLinear.setOnClickListener(this);
        topSortLinear.setOnClickListener(this);
        topTimeText = (TextView) this.findViewById(R.id.topTimeTv);
        topStationText = (TextView) this.findViewById(R.id.topStationTv);
        topSortText = (TextView) this.findViewById(R.id.topSortTv);
        topTimeDot = (TextView) this.findViewById(R.id.topTimeDot);
        topStationDot = (TextView) this.findViewById(R.id.topStationDot);
        topTimeIcon = (ImageView) this.findViewById(R.id.topTimeIcon);
        topStationIcon = (ImageView) this.findViewById(R.id.topStationIcon);
        topSortIcon = (ImageView) this.findViewById(R.id.topSortIcon);

        horizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.horizontal_scroll_view);
        horizontalTagLayout = (LinearLayout) this.findViewById(R.id.horizontal_view);
        filterMenuLayout = (LinearLayout) this.findViewById(R.id.layFilterMenu);
        filterMenuLayout.setOnClickListener(this);
        fromStationFilterView = this.findViewById(R.id.layFromStationFilter);
        toStationFilterView = this.findViewById(R.id.layToStationFilter);
        fromTimeFilterView = this.findViewById(R.id.layFromTimeFilter);
        numberFilterView = this.findViewById(R.id.layNumberFilter);
        fromStationFilterView.setOnClickListener(this);
        toStationFilterView.setOnClickListener(this);
        fromTimeFilterView.setOnClickListener(this);
        numberFilterView.setOnClickListener(this);
        fromStationFilterText = (TextView) this.findViewById(R.id.tvFromStationFilter);
        toStationFilterText = (TextView) this.findViewById(R.id.tvToStationFilter);
        fromTimeFilterText = (TextView) this.findViewById(R.id.tvFromTimeFilter);
        numberFilterText = (TextView) this.findViewById(R.id.tvNumberFilter);
        fromStationFilterDot = (TextView) this.findViewById(R.id.dotFromStationFilter);
        toStationFilterDot = (TextView) this.findViewById(R.id.dotToStationFilter);
        fromTimeFilterDot = (TextView) this.findViewById(R.id.dotFromTimeFilter);
        numberFilterDot = (TextView) this.findViewById(R.id.dotNumberFilter);
        filterClearText = (TextView) this.findViewById(R.id.layFilterClear);
        filterClearText.setOnClickListener(this);
        filterCommitText = (TextView) this.findViewById(R.id.layFilterCommit);
        filterCommitText.setOnClickListener(this);
        filterListView = (ListView) this.findViewById(R.id.filterList);
        sortMenuLayout = (LinearLayout) this.findViewById(R.id.linearSortMenu);
        sortMenuLayout.setOnClickListener(this);
        sortListView = (ListView) this.findViewById(R.id.sortList);
        // The sort adapter is created here, before initAdapters, because onLoadData, sortBusList
        // and the sort menu read it.
        busSortAdapter = new BusSortAdapter(this);
        busSortAdapter.setListener(this);
        sortListView.setAdapter(busSortAdapter);
        emptyLayout = (LinearLayout) this.findViewById(R.id.bus_list_empty_root);
        emptyLayout.setOnClickListener(this);
        tagGridContainer = (LinearLayout) this.findViewById(R.id.tagGridContainer);
        tagGridView = (UIScrollViewNestGridView) this.findViewById(R.id.tagGridView);
        // setType values 1 to 4 identify each chip grid when onDeleteItem is called.
        tagGridAdapter = new FilterAdapter(this);
        tagGridAdapter.setType(1);
        tagGridAdapter.setOnDeleteItemListener(this);
        tagGridView.setAdapter(tagGridAdapter);
        timeGridContainer = (LinearLayout) this.findViewById(R.id.timeGridContainer);
        timeGridView = (UIScrollViewNestGridView) this.findViewById(R.id.timeGridView);
        timeGridAdapter = new FilterAdapter(this);
        timeGridAdapter.setType(4);
        timeGridAdapter.setOnDeleteItemListener(this);
        timeGridView.setAdapter(timeGridAdapter);
        fromStationGridContainer = (LinearLayout) this.findViewById(R.id.fromStationGridContainer);
        fromStationGridView = (UIScrollViewNestGridView) this.findViewById(R.id.fromStationGridView);
        fromStationGridAdapter = new FilterAdapter(this);
        fromStationGridAdapter.setType(2);
        fromStationGridAdapter.setOnDeleteItemListener(this);
        fromStationGridView.setAdapter(fromStationGridAdapter);
        toStationGridContainer = (LinearLayout) this.findViewById(R.id.toStationGridContainer);
        toStationGridView = (UIScrollViewNestGridView) this.findViewById(R.id.toStationGridView);
        toStationGridAdapter = new FilterAdapter(this);
        toStationGridAdapter.setType(3);
        toStationGridAdapter.setOnDeleteItemListener(this);
        toStationGridView.setAdapter(toStationGridAdapter);
        resultListView = (UIListRefreshView) this.findViewById(R.id.listSelect);

        // A missing animation resource only skips the fade-in; the list still works.
        try {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.anim_fade_in);
            resultListView.getRefreshListView().setLayoutAnimation(controller);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        resultListView.setEmptyMessage("\n没有找到符合条件的车次\n        请更换条件查询");
        resultListView.setEnableLoadMore(false);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.layout_bus_list_loading, null);
        resultListView.setLoadingView(loadingView);
        charteredLayout = (LinearLayout) this.findViewById(R.id.ll_chartered);
        callCarLayout = (LinearLayout) this.findViewById(R.id.ll_call_car);
        rentalLayout = (LinearLayout) this.findViewById(R.id.ll_rental);
        layBottomBar = (LinearLayout) this.findViewById(R.id.layBottomBar);
        topAnimContainer = (LinearLayout) this.findViewById(R.id.top_anim_container);
        slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.order_type_top_out);
        slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.order_type_top_in);
    }

    /**
     * Unchecks every tag, so the tag chosen next becomes the only checked one.
     */
    private void clearTagSelection() {
        if (PatchDispatcher.getPatch(202, 12) != null) {
            PatchDispatcher.getPatch(202, 12).dispatch(12, new Object[0], this);
            return;
        }
        if (filterTags != null && filterTags.size() > 0) {
            Iterator<BusFilterTagModel> iterator = filterTags.iterator();
            while (iterator.hasNext()) {
                iterator.next().isChecked = false;
            }
        }
    }

    /**
     * Rebuilds the horizontal tag chips from filterTags, blue for checked and gray otherwise, or
     * hides the strip when there are no tags. Each chip's click toggles its tag, keeps at most one
     * checked, and re-filters the full list.
     */
    private void refreshTagViews() {
        if (PatchDispatcher.getPatch(202, 13) != null) {
            PatchDispatcher.getPatch(202, 13).dispatch(13, new Object[0], this);
            return;
        }
        if (filterTags != null && filterTags.size() > 0) {
            horizontalScrollView.setVisibility(View.VISIBLE);
            horizontalTagLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            for (final BusFilterTagModel tag : filterTags) {
                int selectedColor;
                Drawable backgroundDrawable;

                if (tag.isChecked) {
                    selectedColor = getResources().getColor(R.color.blue);
                    backgroundDrawable = getResources().getDrawable(R.drawable.bg_blue_ff_oval);
                } else {
                    selectedColor = getResources().getColor(R.color.gray_6);
                    backgroundDrawable = getResources().getDrawable(R.drawable.bg_gray_e9_oval);
                }

                View tagView = inflater.inflate(R.layout.bus_horizontal_tag_view_item, null);
                TextView tagTextView = (TextView) tagView.findViewById(R.id.tag_view_tv);
                // setBackground needs API 16; older devices use the deprecated setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tagTextView.setBackground(backgroundDrawable);
                } else {
                    tagTextView.setBackgroundDrawable(backgroundDrawable);
                }

                tagTextView.setTextColor(selectedColor);
                tagTextView.setText(tag.name);
                LinearLayout tagWrapper = (LinearLayout) tagView.findViewById(R.id.tag_view_tv_con);
                tagWrapper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PatchDispatcher.getPatch(215, 1) != null) {
                            PatchDispatcher.getPatch(215, 1).dispatch(1, new Object[]{view}, this);
                            return;
                        }
                        // The nearest-station tag needs a location. Without one, the user is
                        // offered the system settings and the tag keeps its state, though the
                        // chips, tag grid and list are still refreshed.
                        if ("离我最近".equalsIgnoreCase(tag.name) && userLocation == null) {
                            BaseBusinessUtil.selectDialog(BusSelectActivityVersionB.this, new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean ok) {
                                    if (PatchDispatcher.getPatch(216, 1) != null) {
                                        PatchDispatcher.getPatch(216, 1).dispatch(1, new Object[]{new Byte(ok ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (ok) {
                                        Intent intent = new Intent("android.settings.SETTINGS");
                                        startActivityForResult(intent, 0);
                                    }
                                }
                            }, "您需要打开定位", "您的定位服务尚未打开。打开定位会帮助您选择最近的出发车站。", "知道了", "去打开定位");
                        } else if (tag.isChecked) {
                            // Clicking a checked tag unchecks it, leaving no tag selected.
                            tag.isChecked = false;
                        } else {
                            // Any other tag first clears the rest; matchesTagFilter uses the first
                            // checked tag, so only this one counts.
                            clearTagSelection();

                            tag.isChecked = true;
                        }
                        // Rebuilds the chips and the tag grid, then re-filters the full list.
                        refreshTagViews();
                        updateTagGrid();
                        applyFilters(true);
                        String logBusClickId = String.format("bus_list_tag_%s_clicked", tag.id);
                        addUmentEventWatch(logBusClickId);
                    }
                });
                horizontalTagLayout.addView(tagView);
            }
        } else {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * An off-screen limit of 3 keeps every page alive, so plan data reaches fragments that are not
     * visible.
     */
    private void initTabs() {
        if (PatchDispatcher.getPatch(202, 14) != null) {
            PatchDispatcher.getPatch(202, 14).dispatch(14, new Object[0], this);
            return;
        }
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.tabLayout);
        tabLayout.setIndicatorColor(AppViewUtil.getColorById(this, R.color.main_color));
        tabLayout.setOnTabSwitchListener(this);
        List<SlidingItem> items = this.buildTabItems();
        tabLayout.setSlidingItems(items);
        summaryStateLayout = (StateLayout) this.findViewById(R.id.summary_state_layout);
        contentViewPager = (ViewPager) this.findViewById(R.id.contentViewPager);
        PagerFragmentAdapter adapter = new QueryResultSummaryFragmentAdapter(this.getSupportFragmentManager());
        this.initFragments();
        adapter.setFragments(fragments);
        contentViewPager.setAdapter(adapter);
        contentViewPager.setOffscreenPageLimit(3);
        contentViewPager.addOnPageChangeListener(this.onPageChangeListener);
        contentViewPager.setCurrentItem(currentPage);
    }

    /**
     * Builds the summary pages. The transfer page comes from the host through a bus call and
     * receives a train query made from the city names and travelDate. When the host returns null,
     * only the first two pages are added.
     */
    private void initFragments() {
        if (PatchDispatcher.getPatch(202, 15) != null) {
            PatchDispatcher.getPatch(202, 15).dispatch(15, new Object[0], this);
            return;
        }
        BusSelectNearByFragment nearFragment = new BusSelectNearByFragment();
        fragments.add(nearFragment);
        BusSelectOtherThroughFragment directFragment = new BusSelectOtherThroughFragment();
        fragments.add(directFragment);
        transferFragment = (Fragment) Bus.callData(context, "mainbushost/getQueryTransferFragment");
        TrainQuery trainQuery = new TrainQuery();
        Station station = new Station();
        station.setName(fromCity);
        // Station codes come from the local train station table, looked up by city name; a city
        // not in the table gets a name without a code.
        Station fromTrainStation = TrainDBUtil.getInstance().getTrainStation(fromCity);
        if (fromTrainStation != null) {
            station.setCode(fromTrainStation.getCode());
        }
        trainQuery.setFrom(station);
        Station toStation = new Station();
        toStation.setName(toCity);
        Station toTrainStation = TrainDBUtil.getInstance().getTrainStation(toCity);
        if (toTrainStation != null) {
            toStation.setCode(toTrainStation.getCode());
        }
        trainQuery.setTo(toStation);
        trainQuery.setDate(DateUtil.formatDate(travelDate));
        trainQuery.setSource("bus_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainQuery", trainQuery);
        if (transferFragment != null) {
            transferFragment.setArguments(bundle);
            fragments.add(transferFragment);
        }
    }

    public void setOnNotifyTransfer(TransferListener listener) {
        if (PatchDispatcher.getPatch(202, 16) != null) {
            PatchDispatcher.getPatch(202, 16).dispatch(16, new Object[]{listener}, this);
            return;
        }
        transferListener = listener;
    }

    /**
     * Each of the three show methods sets pageState, logs the page view under the new id, and
     * makes exactly one of the three content areas visible.
     */
    private void showResultPage() {
        if (PatchDispatcher.getPatch(202, 17) != null) {
            PatchDispatcher.getPatch(202, 17).dispatch(17, new Object[0], this);
            return;
        }
        pageState.set(stateOne);
        actionLogPage();
        resultContentLayout.setVisibility(View.VISIBLE);
        summaryContentLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
    }

    private void showSummaryPage() {
        if (PatchDispatcher.getPatch(202, 18) != null) {
            PatchDispatcher.getPatch(202, 18).dispatch(18, new Object[0], this);
            return;
        }
        pageState.set(stateTwo);
        actionLogPage();
        resultContentLayout.setVisibility(View.GONE);
        summaryContentLayout.setVisibility(View.VISIBLE);
        this.summaryStateLayout.showContentView();
        noResultLayout.setVisibility(View.GONE);
    }

    /**
     * Also logs a no-result statistic for the route, with an empty to-station.
     */
    private void showNoResultPage() {
        if (PatchDispatcher.getPatch(202, 19) != null) {
            PatchDispatcher.getPatch(202, 19).dispatch(19, new Object[0], this);
            return;
        }
        pageState.set(stateThree);
        actionLogPage();
        resultContentLayout.setVisibility(View.GONE);
        summaryContentLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        performance_statistics();
        Map<String, Object> mapValues = generate_business_statistics(fromCity, fromStation, toCity, "");
        if (mapValues != null) {
            ubt_businesss_statistics("bus_no_result", mapValues);
        }
    }

    /**
     * Asks for alternatives when the list is empty. If any of the three plans is non-null, the
     * summary page opens, the nearby and direct tabs are filled and the transfer page gets the
     * date. A failed call, or three null plans, shows the no-result page.
     */
    public void request_NoResultRecommend() {
        if (PatchDispatcher.getPatch(202, 20) != null) {
            PatchDispatcher.getPatch(202, 20).dispatch(20, new Object[0], this);
            return;
        }
        showBusLoadingDialog();
        recommendApi.loadNoResultRecommend(fromCity, toCity, DateUtil.formatDate(travelDate), new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<NoResultRecommend> returns) {
                if (PatchDispatcher.getPatch(217, 1) != null) {
                    PatchDispatcher.getPatch(217, 1).dispatch(1, new Object[]{returns}, this);
                    return;
                }
                dismissBusLoadingDialog();
                if (returns != null && returns.isOk() && returns.getReturnValue() != null) {
                    NoResultRecommend noResultRecommend = returns.getReturnValue();
                    // Plan C counts toward showing the summary but is not passed to any page here.
                    if (noResultRecommend.plan_a == null && noResultRecommend.plan_b == null && noResultRecommend.plan_c == null) {
                        showNoResultPage();
                    } else {
                        showSummaryPage();
                        notifyTransferFragment(DateUtil.formatDate(travelDate));
                        showPlanA(noResultRecommend.plan_a);
                        showPlanB(noResultRecommend.plan_b);
                        performance_statistics();
                    }
                } else {
                    showNoResultPage();
                }
            }
        });
    }

    /**
     * Passes the search context before the data. The cast relies on index 0 being the nearby
     * fragment.
     */
    private void showPlanA(ArrayList<NoResultRecommend.PlanA> planAs) {
        if (PatchDispatcher.getPatch(202, 21) != null) {
            PatchDispatcher.getPatch(202, 21).dispatch(21, new Object[]{planAs}, this);
            return;
        }
        BusSelectNearByFragment fragment = (BusSelectNearByFragment) fragments.get(0);
        fragment.set_extra(forcedSearchD, forcedSearchA, fromStation, travelDate, isReturnTicket, isFromTrainList, forceSearch);
        fragment.update_data(planAs);
    }

    /**
     * The cast relies on index 1 being the other-direct fragment.
     */
    private void showPlanB(ArrayList<NoResultRecommend.PlanB> planBs) {
        if (PatchDispatcher.getPatch(202, 22) != null) {
            PatchDispatcher.getPatch(202, 22).dispatch(22, new Object[]{planBs}, this);
            return;
        }
        BusSelectOtherThroughFragment fragment = (BusSelectOtherThroughFragment) fragments.get(1);
        fragment.update_data(planBs);
    }

    /**
     * Skipped when the host supplied no transfer fragment.
     */
    private void notifyTransferFragment(String fromDate) {
        if (PatchDispatcher.getPatch(202, 23) != null) {
            PatchDispatcher.getPatch(202, 23).dispatch(23, new Object[]{fromDate}, this);
            return;
        }
        if (transferFragment != null) {
            Bus.callData(context, "mainbushost/getQueryTransferFragment_data", transferFragment, fromDate);
        }
    }

    /**
     * Title shows the from and to cities. The back button logs an event and finishes the screen.
     * The map opens only after loading and reports when no station data exists. Consulting
     * requires login.
     */
    private void initTitleBar() {
        if (PatchDispatcher.getPatch(202, 24) != null) {
            PatchDispatcher.getPatch(202, 24).dispatch(24, new Object[0], this);
            return;
        }
        titleText.setText(fromCity);
        subTitleText.setText(toCity);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(204, 1) != null) {
                    PatchDispatcher.getPatch(204, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                addUmentEventWatch("bus_result_back");
                finish();
            }
        });
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(205, 1) != null) {
                    PatchDispatcher.getPatch(205, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                addUmentEventWatch("where_station");
                // While a load is running the map tap does nothing, because mapBusList may be half
                // rebuilt.
                if (!isLoadingBus) {
                    if (PubFun.isEmpty(mapBusList)) {
                        showToastMessage("没有获取到车站信息");
                    } else {
                        BusIntentHelper.openMap(BusSelectActivityVersionB.this, mapBusList);
                        addUmentEventWatch("bus_list_map_clicked");
                    }
                }
            }
        });
        consultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(206, 1) != null) {
                    PatchDispatcher.getPatch(206, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                if (!isLogin()) {
                    switchToLogin();
                } else {
                    openOnlineConsult();
                    addUmentEventWatch("bus_list_consult_clicked");
                }
            }
        });
    }

    private void openOnlineConsult() {
        if (PatchDispatcher.getPatch(202, 25) != null) {
            PatchDispatcher.getPatch(202, 25).dispatch(25, new Object[0], this);
            return;
        }
        String chatUrl = ChatUrlBuilder.getInstance().getChatUrl();
        WebDataModel dataModel = new WebDataModel("在线咨询", chatUrl);
        BusIntentHelper.openWebPageModel(context, dataModel);
    }

    /**
     * Reads the search parameters from the launching intent. A non-empty utmSource is saved to
     * shared preferences, and an empty or missing one removes the saved value. A 'script_data'
     * JSON string with from, to and date overrides the route and date and marks the search as
     * coming from the train list; malformed JSON is logged and the plain extras stay.
     */
    private void parseIntent() {
        if (PatchDispatcher.getPatch(202, 26) != null) {
            PatchDispatcher.getPatch(202, 26).dispatch(26, new Object[0], this);
            return;
        }
        Intent intent = this.getIntent();
        if (intent != null) {
            forceSearch = intent.getBooleanExtra("forceSearch", false);
            isFromBusUnion = intent.getBooleanExtra("isFromBusUnion", false);
            travelDate = (Calendar) intent.getSerializableExtra("fromDate");
            fromCity = intent.getStringExtra("fromCity");
            toCity = intent.getStringExtra("toCity");
            utmSource = intent.getStringExtra("utmSource");
            fromStation = intent.getStringExtra("fromStation");
            isReturnTicket = intent.getBooleanExtra("isReturnTicket", false);
            isFromTrainList = intent.getBooleanExtra("isFromTrainList", false);
            isFromSearchEntrance = intent.getBooleanExtra("isFromSearchEntrance", false);
            forcedSearchA = intent.getIntExtra("isForcedASearch", 0);
            forcedSearchD = intent.getIntExtra("isForcedDSearch", 0);
            if (utmSource != null && !"".equalsIgnoreCase(utmSource)) {
                SharedPreferencesHelper.setString("utmSource", utmSource);
            } else {
                SharedPreferencesHelper.remove("utmSource");
            }
            String scriptData = intent.getStringExtra("script_data");
            if (StringUtil.strIsNotEmpty(scriptData)) {
                try {
                    JSONObject data = new JSONObject(scriptData);
                    fromCity = data.optString("from");
                    toCity = data.optString("to");
                    travelDate = DateUtil.strToCalendar(data.optString("date"));
                    isFromTrainList = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.finish();
        }
    }

    /**
     * Shows the map button and its divider once a load returned buses.
     */
    private void showMapLayout() {
        if (PatchDispatcher.getPatch(202, 27) != null) {
            PatchDispatcher.getPatch(202, 27).dispatch(27, new Object[0], this);
            return;
        }
        mapLayout.setVisibility(View.VISIBLE);
        this.titleSplitImage.setVisibility(View.VISIBLE);
    }

    private void hideMapLayout() {
        if (PatchDispatcher.getPatch(202, 28) != null) {
            PatchDispatcher.getPatch(202, 28).dispatch(28, new Object[0], this);
            return;
        }
        // INVISIBLE keeps the space the button and divider occupy.
        mapLayout.setVisibility(View.INVISIBLE);
        this.titleSplitImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Queries the bus list for the current route and date. Before the request it resets every
     * filter adapter, snapshots them into the saved sets (except on the first load), closes any
     * menu, resets the labels, and reads the user's location for distance sorting.
     */
    @Override
    public void onLoadData(final boolean isLoad) {
        if (PatchDispatcher.getPatch(202, 29) != null) {
            PatchDispatcher.getPatch(202, 29).dispatch(29, new Object[]{new Byte(isLoad ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        showBusLoadingDialog();
        isLoadingBus = true;

        // clearFilters runs before the snapshot, so the saved sets receive the reset selections,
        // not the user's earlier choices.
        clearFilters();
        if (skipFilterSave.get()) {
            skipFilterSave.set(false);
        } else {
            savedTimeFilter = (HashSet) filterTimeAdapter.getSelected().clone();
            savedFromStationFilter = (HashSet) fromStationAdapter.getSelected().clone();
            savedToStationFilter = (HashSet) toStationAdapter.getSelected().clone();
            savedShiftTypeFilter = (HashSet) filterTypeAdapter.getSelected().clone();
        }

        if (busSortAdapter != null) {
            busSortAdapter.resetTemplate();
        }
        // With filterChanged false, switchFilterTab(0) copies the saved sets into the live ones,
        // so criteria from the previous date do not carry over.
        switchFilterTab(0);
        updateTimeFilterText();
        updateStationDot();
        updateSortText(null);
        ArrayList<String> ticketTypeStrings = new ArrayList<>();
        if (StringUtil.strIsNotEmpty(fromStation)) {
        }

        // Coordinates are sent as empty strings when there is no location. removeSortItem runs
        // first, and resetTemplate restores the sort items only when a location exists and reading
        // it does not throw.
        String userLongitude = "";
        String userLatitude = "";
        userLocation = LocationHelper.getInstance().getLocation();
        busSortAdapter.removeSortItem();
        if (userLocation != null) {
            try {
                userLongitude = String.valueOf(userLocation.getLongitude());
                userLatitude = String.valueOf(userLocation.getLatitude());
                busSortAdapter.resetTemplate();
            } catch (Exception e) {
                busSortAdapter.removeSortItem();
            }
        }

        busApi.queryBusList2(fromCity, toCity, DateUtil.formatDate(travelDate), utmSource, ticketTypeStrings, userLongitude, userLatitude, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<BusListModel2> returns) {
                if (PatchDispatcher.getPatch(207, 1) != null) {
                    PatchDispatcher.getPatch(207, 1).dispatch(1, new Object[]{returns}, this);
                    return;
                }
                BusListModel2 busListModel;
                isLoadingBus = false;
                dismissBusLoadingDialog();
                // Tags are cleared on every response, so a load that returns no tags leaves the
                // tag strip hidden.
                if (filterTags == null) {
                    filterTags = new ArrayList<>();
                } else {
                    filterTags.clear();
                }
                // Only an ok response with at least one bus counts as a result; anything else
                // takes the no-result path.
                if (returns != null && returns.isOk() && returns.getReturnValue() != null && returns.getReturnValue().busList != null && returns.getReturnValue().busList.size() > 0) {
                    hasBusResult.set(true);
                    busListModel = returns.getReturnValue();
                    // The recent-purchase tag is added only inside buildFilterTags, which runs
                    // only when the server sends at least one tag.
                    if (busListModel != null && busListModel.filterTagList != null && busListModel.filterTagList.size() > 0) {
                        filterTags = busListModel.filterTagList;
                        buildFilterTags();
                    }

                    // The recommendation request is priced with the first bus's sale price.
                    loadRecommend(fromCity, toCity, DateUtil.formatDate(travelDate), returns.getReturnValue().busList.get(0).getTicketUnitSalePrice());
                    showMapLayout();
                    showResultPage();
                    if (allBusList == null) {
                        allBusList = new ArrayList<>();
                    } else {
                        allBusList.clear();
                    }

                    ArrayList<BusFromStationV2> stationV2s = returns.getReturnValue().getFromStationInfoList();
                    ArrayList<BusModel2> model2s = returns.getReturnValue().getBusList();
                    if (model2s != null && model2s.size() > 0) {
                        boolean hasLoggedShow = false;

                        for (BusModel2 model2 : model2s) {
                            BusModel busModel = new BusModel();
                            // 'pointBus' rows, compared ignoring case, become line type 2, which
                            // booking and tracking handle separately.
                            if (StringUtil.strIsNotEmpty(model2.businessType) && model2.businessType.equalsIgnoreCase("pointBus")) {
                                busModel.setLineType(2);
                            }
                            busModel.setBusNumber(model2.getBusNumber());
                            busModel.setShift_desc(model2.getShiftDesc());
                            busModel.setBusType(model2.getBusType());
                            busModel.setFromCityName(model2.getFromCity());
                            busModel.setToCityName(model2.getToCity());
                            busModel.setFromStationName(model2.getFromStation());
                            busModel.setToStationName(model2.getToStation());
                            busModel.setToStationShow(model2.getToStationShow());
                            busModel.setStartTime(model2.getStartTime());
                            busModel.setFromTime(model2.getFromTime());
                            // A shift type of 1 with a start time compares on the start time;
                            // every other row compares on the departure time.
                            if (model2.getShiftType() == 1 && StringUtil.strIsNotEmpty(model2.getStartTime())) {
                                busModel.setUiComparefromTime(model2.getStartTime());
                            } else {
                                busModel.setUiComparefromTime(model2.getFromTime());
                            }

                            busModel.setSymbol(model2.getSymbol());
                            busModel.setFullPrice(model2.getTicketUnitSalePrice());
                            busModel.setShowTicketInfo(model2.getTicketStock());
                            busModel.setShowTicketStyle(model2.getTicketStockStyle());
                            busModel.setShift_type(model2.getShiftType());
                            busModel.setUse_time_about(model2.getCostTime());
                            busModel.setBookable(model2.isBookable() ? 1 : 0);
                            busModel.setIsPresale(model2.isPresale() ? 1 : 0);
                            busModel.setIsWayStation(model2.isWayStation());
                            busModel.setFrontOrderFlag(model2.getFrontOrderFlag());
                            BusInfo busInfo = model2.getTempFields();
                            if (busInfo != null) {
                                busModel.uiTags = busInfo.getFilterTagIdList();
                                busModel.setBooking_website(busInfo.getWebiste());
                                busModel.setUse_minutes(busInfo.getRunMinutes());
                                // Non-positive running minutes are replaced by 99999, so no row
                                // stores a zero or negative duration.
                                if (busInfo.getRunMinutes() <= 0) {
                                    busModel.setUse_minutes(99999);
                                }

                                // A row whose temp fields lack a station distance triggers
                                // removeSortItem, the same call made when there is no location;
                                // rows that have a distance keep it for the distance comparator.
                                if (StringUtil.strIsEmpty(busInfo.getStationDistance())) {
                                    busSortAdapter.removeSortItem();
                                } else {
                                    busModel.uiDistance = busInfo.getStationDistance();
                                }
                            }

                            // Station details come from the first station entry whose name equals
                            // the row's from-station, ignoring case. Rows with no match keep no
                            // coordinates and never reach the map list.
                            if (stationV2s != null && stationV2s.size() > 0) {
                                for (BusFromStationV2 station : stationV2s) {
                                    if (station != null && !StringUtil.strIsEmpty(station.getName()) && station.getName().equalsIgnoreCase(model2.getFromStation())) {
                                        busModel.setFromStationAddress(station.getAddress());
                                        busModel.setFromStationPhoneNumber(station.getTelPhone());
                                        busModel.setCoordinateX(station.getBaiduX());
                                        busModel.setCoordinateY(station.getBaiduY());
                                        break;
                                    }
                                }
                            }

                            // Logs the scenic-route event at most once per response.
                            if (busModel.getLineType() == 2 && !hasLoggedShow) {
                                addUmentEventWatch("bus_list_b_has_scenic_spot");
                                hasLoggedShow = true;
                            }

                            allBusList.add(busModel);
                        }
                    }
                    // The first converted row's notice tip, if it has one, fills the notice bar.
                    updateNoticeBar(allBusList.get(0), null);

                    // Hands the rebuild to the main-thread handler, which builds the option lists
                    // and applies the filters.
                    if (uiHandler != null) {
                        Message msg = uiHandler.obtainMessage();
                        msg.what = messageRefresh;
                        msg.arg1 = isLoad ? 1 : 2;
                        uiHandler.sendMessage(msg);
                    }
                } else {
                    // An empty or failed list hides the map button and asks for alternatives
                    // instead.
                    hideMapLayout();
                    hasBusResult.set(false);
                    request_NoResultRecommend();
                }

                // These run for both outcomes: rebuild the tag chips, stop the refresh, and query
                // the route notice.
                refreshTagViews();
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(messageStopRefresh);
                }

                loadNotice();
            }
        });
    }

    private void loadRecommend(String fromCity, String toCity, String date, String ticketPrice) {
        if (PatchDispatcher.getPatch(202, 30) != null) {
            PatchDispatcher.getPatch(202, 30).dispatch(30, new Object[]{fromCity, toCity, date, ticketPrice}, this);
            return;
        }
        recommendApi.loadRecommend(date, fromCity, toCity, ticketPrice, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<GetRecommendModel> returns) {
                if (PatchDispatcher.getPatch(208, 1) != null) {
                    PatchDispatcher.getPatch(208, 1).dispatch(1, new Object[]{returns}, this);
                    return;
                }
                // Any non-null payload shows the header, even when the call did not report ok; a
                // missing payload hides it.
                if (returns != null && returns.getReturnValue() != null) {
                    GetRecommendModel recommend = returns.getReturnValue();
                    recommendModel = recommend;
                    recommendTitleText.setText(recommend.getTitle());
                    ImageLoader.getInstance(BusSelectActivityVersionB.this).display(trainImageView, recommend.getImgUrl(), R.drawable.bg_transparent);
                    String price = recommend.getPrice();
                    try {
                        // Drops a zero fraction: "35.0" becomes "35", "35.5" stays as it is, and a
                        // fraction that is not a number leaves the text unchanged.
                        String[] parts = price.split("\\.");
                        if (parts.length == 2) {
                            if (Integer.parseInt(parts[1]) == 0) {
                                price = parts[0];
                            }
                        }
                    } catch (Exception e) {
                    }
                    recommendPriceText.setText(price);
                    recommendSubTitleText.setText(recommend.getSubtitle());
                    trainLayout.setVisibility(View.VISIBLE);
                    hasRecommend.set(true);
                } else {
                    trainLayout.setVisibility(View.GONE);
                    hasRecommend.set(false);
                }
            }
        });
    }

    private void initRecommendHeader() {
        if (PatchDispatcher.getPatch(202, 31) != null) {
            PatchDispatcher.getPatch(202, 31).dispatch(31, new Object[0], this);
            return;
        }
        recommendHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_recommend_train_versionb, null);
        reminderText = (TextView) recommendHeaderView.findViewById(R.id.txtReminder);
        recommendTitleText = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendTitle);
        trainImageView = (ImageView) recommendHeaderView.findViewById(R.id.ivTrain);
        recommendPriceText = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendPrice);
        recommendSubTitleText = (TextView) recommendHeaderView.findViewById(R.id.txtRecommendSubTitle);
        trainLayout = (RelativeLayout) recommendHeaderView.findViewById(R.id.rlayTrain);
        trainLayout.setOnClickListener(this);
        // The header belongs to the list view, so it scrolls with the rows and counts as a
        // position in scroll offsets.
        resultListView.addHeadView(recommendHeaderView, true);
    }

    /**
     * One of five predicates that applyFilters joins with AND; a bus is shown only when all five
     * pass.
     */
    private boolean matchesFromStationFilter(BusModel model) {
        if (PatchDispatcher.getPatch(202, 32) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 32).dispatch(32, new Object[]{model}, this);
        }
        if (model == null) {
            // 如果 model 为空，直接返回 true
            return true;
        } else if (this.fromStationFilter.size() != 0 && !this.fromStationFilter.contains(getString(R.string.bus_unlimited)) && !this.fromStationFilter.contains(model.getFromStationName())) {
            // 如果 fromStationFilter 不为空，且既不包含 "不限" 也不包含 model 的 fromStationName，返回 false
            return false;
        } else {
            // 其他情况返回 true
            return true;
        }
    }

    /**
     * Compares the display name, or the plain name when that is empty, which is the same key used
     * to build toStaionList. The match is exact and case-sensitive.
     */
    private boolean matchesToStationFilter(BusModel model) {
        if (PatchDispatcher.getPatch(202, 33) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 33).dispatch(33, new Object[]{model}, this);
        }
        if (model == null) {
            return true;
        } else if (this.toStationFilter.size() != 0 && !this.toStationFilter.contains(getString(R.string.bus_unlimited))) {
            // 获取 model 的 ToStationShow 或 ToStationName
            String toStationName;
            String toStationShow = model.getToStationShow();
            if (toStationShow == null || toStationShow.isEmpty()) {
                // 如果 ToStationShow 为空，使用 ToStationName
                toStationName = model.getToStationName();
            } else {
                toStationName = toStationShow;
            }
            // 检查 toStationFilter 是否包含该站点名
            return this.toStationFilter.contains(toStationName);
        } else {
            return true;
        }
    }

    /**
     * Passes every bus when there are no tags or none is checked. With a checked tag, a bus passes
     * if its own tag list holds that id, ignoring case. For the recent-purchase tag it also passes
     * when a cached order has the same from-station and the same to-station (display name first),
     * ignoring case.
     */
    private boolean matchesTagFilter(BusModel model) {
        if (PatchDispatcher.getPatch(202, 34) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 34).dispatch(34, new Object[]{model}, this);
        }
        if (this.filterTags != null && this.filterTags.size() != 0 && model != null) {
            String selectedTagName = "";
            Iterator<BusFilterTagModel> iterator = this.filterTags.iterator();
            while (iterator.hasNext()) {
                BusFilterTagModel tag = iterator.next();
                if (tag.isChecked) {
                    selectedTagName = tag.id;
                    break;
                }
            }
            if (StringUtil.strIsEmpty(selectedTagName)) {
                return true;
            } else {
                if (model.uiTags != null && model.uiTags.size() > 0) {
                    HashSet<String> set = new HashSet<>(model.uiTags);
                    Iterator<String> tagIterator = set.iterator();
                    while (tagIterator.hasNext()) {
                        if (selectedTagName.equalsIgnoreCase(tagIterator.next())) {
                            return true;
                        }
                    }
                }
                // "最近购买" 标签：与最近订单的出发站和到达站比对
                if (selectedTagName.equalsIgnoreCase("0") && this.orderFromList != null && this.orderFromList.size() > 0) {
                    Iterator<OrderFromModel> orderIterator = this.orderFromList.iterator();
                    while (orderIterator.hasNext()) {
                        OrderFromModel orderModel = orderIterator.next();
                        String toStationShow = model.getToStationShow();
                        if (StringUtil.strIsEmpty(toStationShow)) {
                            toStationShow = model.getToStationName();
                        }
                        if (StringUtil.strIsNotEmpty(toStationShow) && ((StringUtil.strIsNotEmpty(orderModel.fromStation) && orderModel.fromStation.equalsIgnoreCase(model.getFromStationName())) && (StringUtil.strIsNotEmpty(orderModel.toStation) && orderModel.toStation.equalsIgnoreCase(toStationShow)))) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Each selected range label must be longer than 15 characters, with an HH:mm start at index 4
     * and an HH:mm end at index 10; shorter labels are skipped. Times compare as strings, which
     * orders zero-padded HH:mm correctly. For a range 06:00–12:00, a departure of "08:30" passes;
     * "12:00" also passes because both ends are inclusive, so it matches a range starting at 12:00
     * as well.
     */
    private boolean matchesTimeFilter(BusModel model) {
        if (PatchDispatcher.getPatch(202, 35) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 35).dispatch(35, new Object[]{model}, this);
        }
        if (this.timeFilter.size() == 0 || this.timeFilter.contains("不限")) {
            // 如果 timeFilter 为空或包含 "不限"，直接返回 true
            return true;
        } else {
            // 获取 model 的 fromTime
            String fromTime = model.getFromTime();
            Iterator<String> iterator = this.timeFilter.iterator();
            while (iterator.hasNext()) {
                String timeRange = iterator.next();
                if (timeRange.length() > 15) {
                    // 提取时间范围的起始时间和结束时间
                    String startTime = timeRange.substring(4, 9);
                    String endTime = timeRange.substring(10, 15);
                    // 检查 fromTime 是否在时间范围内
                    if (fromTime.compareTo(startTime) >= 0 && fromTime.compareTo(endTime) <= 0) {
                        return true;
                    }
                }
            }
            // 如果 fromTime 不在任何时间范围内，返回 false
            return false;
        }
    }

    /**
     * A bus passes when any selected type matches. Scenic matches on shift type or on the scenic
     * line type; the three ordinary shift types match only on a plain bus line; air bus matches on
     * shift type alone. A scenic-line bus with an ordinary shift type passes a scenic selection
     * but not a common one.
     */
    private boolean matchesShiftTypeFilter(BusModel model) {
        if (PatchDispatcher.getPatch(202, 36) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 36).dispatch(36, new Object[]{model}, this);
        }
        // 如果 shiftTypeFilter 为空或包含 NONE，直接返回 true
        if (this.shiftTypeFilter.size() == 0 || this.shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE)) {
            return true;
        }
        // 获取 model 的 shift_type 和 lineType
        int shiftType = model.getShift_type();
        int lineType = model.getLineType();
        // 遍历 shiftTypeFilter，检查是否匹配
        Iterator<Constants.BUS_SHIFT_TYPE> iterator = this.shiftTypeFilter.iterator();
        while (iterator.hasNext()) {
            Constants.BUS_SHIFT_TYPE busShiftType = iterator.next();
            if (busShiftType == null) {
                continue;
            }
            // 检查是否匹配 SCENIC 类型
            if (busShiftType == Constants.BUS_SHIFT_TYPE.SCENIC) {
                if (shiftType == busShiftType.valueOf() || lineType == Constants.BUS_LINE_TYPE.SCENIC.valueOf()) {
                    return true;
                }
            }
            // 检查是否匹配 COMMON、TEMPORARY、OVERTIME 类型
            if (busShiftType == Constants.BUS_SHIFT_TYPE.COMMON || busShiftType == Constants.BUS_SHIFT_TYPE.TEMPORARY || busShiftType == Constants.BUS_SHIFT_TYPE.OVERTIME) {
                if (shiftType == busShiftType.valueOf() && lineType == Constants.BUS_LINE_TYPE.BUS.valueOf()) {
                    return true;
                }
            }
            // 检查是否匹配 AIR_BUS 类型
            if (busShiftType == Constants.BUS_SHIFT_TYPE.AIR_BUS && shiftType == busShiftType.valueOf()) {
                return true;
            }
        }
        // 如果都不匹配，返回 false
        return false;
    }

    /**
     * Sorts the given list in place by the sort adapter's selection: id 0 time ascending, 1 time
     * descending, 2 price, 3 distance, 4 duration. Other ids leave the order unchanged, and with
     * no selection the list is sorted by time ascending.
     */
    private void sortBusList(ArrayList<BusModel> busList) {
        if (PatchDispatcher.getPatch(202, 37) != null) {
            PatchDispatcher.getPatch(202, 37).dispatch(37, new Object[]{busList}, this);
            return;
        }
        if (busSortAdapter != null && busSortAdapter.getSelectedSort() != null) {
            BusSortModel.SortInfo sortInfo = busSortAdapter.getSelectedSort();
            if (sortInfo.id == 0) {
                timeComparator.setAscending(true);
                Collections.sort(busList, timeComparator);
            } else if (sortInfo.id == 1) {
                timeComparator.setAscending(false);
                Collections.sort(busList, timeComparator);
            } else if (sortInfo.id == 2) {
                Collections.sort(busList, priceComparator);
            } else if (sortInfo.id == 4) {
                Collections.sort(busList, durationComparator);
            } else if (sortInfo.id == 3) {
                Collections.sort(busList, distanceComparator);
            }
        } else {
            timeComparator.setAscending(true);
            Collections.sort(busList, timeComparator);
        }
    }

    /**
     * Runs the five predicates over allBusList. With refreshList true it also rebuilds mapBusList
     * and passes the matches to updateBusList; with false it only posts the match count for the
     * commit button. A null or empty allBusList does nothing, so the visible list stays as it was.
     */
    private synchronized void applyFilters(boolean refreshList) {
        if (PatchDispatcher.getPatch(202, 38) != null) {
            PatchDispatcher.getPatch(202, 38).dispatch(38, new Object[]{new Byte(refreshList ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (this.allBusList != null && !this.allBusList.isEmpty()) {
            if (refreshList) {
                this.mapBusList.clear();
            }
            ArrayList<BusModel> display = new ArrayList<>();
            ArrayList<String> stations = new ArrayList<>();
            int count = this.allBusList.size();
            for (int index = 0; index < count; ++index) {
                BusModel bus = this.allBusList.get(index);

                if (refreshList) {
                    // The map list uses the from-station filter alone, independent of the other
                    // criteria, and keeps one bus with coordinates per station.
                    if ((this.fromStationFilter.contains(getString(R.string.bus_unlimited)) || this.fromStationFilter.isEmpty() || this.fromStationFilter.contains(bus.getFromStationName())) && !stations.contains(bus.getFromStationName())) {
                        stations.add(bus.getFromStationName());
                        if (!TextUtils.isEmpty(bus.getCoordinateX()) && !TextUtils.isEmpty(bus.getCoordinateY())) {
                            this.mapBusList.add(bus);
                        }
                    }
                }

                // 如果车次通过了所有筛选条件，添加到 display 中
                if (this.matchesTimeFilter(bus) && this.matchesFromStationFilter(bus) && this.matchesToStationFilter(bus) && this.matchesShiftTypeFilter(bus) && this.matchesTagFilter(bus)) {
                    display.add(bus);
                }
            }
            // 根据 refreshList 决定是否更新列表
            if (refreshList) {
                this.updateBusList(display, true);
            } else if (this.uiHandler != null) {
                // 发送消息通知 UI 更新车次数量
                this.uiHandler.obtainMessage(this.messageCount, display.size(), 0).sendToTarget();
            }
        }
    }

    /**
     * Prepares the tag list after a load. Orders whose from and to cities match the search
     * (ignoring case) are collected, and when any exist a recent-purchase tag with id "0" is
     * placed first. A show event is then logged for every tag.
     */
    private void buildFilterTags() {
        if (PatchDispatcher.getPatch(202, 39) != null) {
            PatchDispatcher.getPatch(202, 39).dispatch(39, new Object[0], this);
            return;
        }
        if (filterTags == null) {
            filterTags = new ArrayList<>();
        }
        if (orderFromList == null) {
            orderFromList = new ArrayList<>();
        } else {
            orderFromList.clear();
        }

        // The order cache is read fresh on each load, so orders placed since the last load are
        // included.
        for (OrderFromModel order : OrderListCache.getInstance().getOrders()) {
            if (StringUtil.strIsNotEmpty(order.fromCity) && StringUtil.strIsNotEmpty(fromCity) && order.fromCity.equalsIgnoreCase(fromCity) && StringUtil.strIsNotEmpty(order.toCity) && StringUtil.strIsNotEmpty(toCity) && order.toCity.equalsIgnoreCase(toCity)) {
                orderFromList.add(order);
            }
        }

        BusFilterTagModel recommendTag = new BusFilterTagModel();
        if (orderFromList.size() > 0) {
            recommendTag.id = recentPurchaseId;
            recommendTag.name = recentPurchaseName;
            filterTags.add(0, recommendTag);
        }

        for (BusFilterTagModel tag : filterTags) {
            String logId = String.format("bus_list_tag_%s_show", tag.getId());
            addUmentEventWatch(logId);
        }
    }

    /**
     * Inflates the station popup and routes its cancel and confirm buttons to onClick.
     */
    private void initFilterPopup() {
        if (PatchDispatcher.getPatch(202, 40) != null) {
            PatchDispatcher.getPatch(202, 40).dispatch(40, new Object[0], this);
            return;
        }
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_filtrate_station, null);
        TextView cancelButton = (TextView) popupView.findViewById(R.id.btnCancel);
        popTitleText = (TextView) popupView.findViewById(R.id.txtPopTitle);
        TextView confirmButton = (TextView) popupView.findViewById(R.id.btnConfirm);
        popListView = (ListView) popupView.findViewById(R.id.list);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Takes filtered, sorted rows and returns a new list with one union marker row inserted. On
     * the first pass for a requested station it also reorders the rows and seeds that station's
     * filter.
     */
    private ArrayList<BusModel> insertUnionModels(ArrayList<BusModel> models) {
        ArrayList<BusModel> processedModels;
        if (PatchDispatcher.getPatch(202, 41) != null) {
            return (ArrayList<BusModel>) PatchDispatcher.getPatch(202, 41).dispatch(41, new Object[]{models}, this);
        }
        // 首次展示时把指定出发站的有票车次排到最前
        if (isFirstFilterPass && !TextUtils.isEmpty(fromStation)) {
            // Matching rows are removed from models in their current order and re-added in front.
            // The last moved row is flagged as the end of that group.
            ArrayList<BusModel> filteredModels = new ArrayList<>();
            boolean hasFilteredItems = false;
            Iterator<BusModel> iterator = models.iterator();
            while (iterator.hasNext()) {
                BusModel model = iterator.next();
                if (model != null && fromStation.equals(model.getFromStationName()) && model.getShowTicketStyle() != 0) {
                    filteredModels.add(model);
                    iterator.remove();
                    hasFilteredItems = true;
                }
            }

            if (hasFilteredItems) {
                BusModel lastModel = filteredModels.get(filteredModels.size() - 1);
                lastModel.setHaveOtherStations(true);
                filteredModels.addAll(models);
                models = filteredModels;
            }

            // This pass runs once. The requested station becomes the only from-station filter, in
            // the saved copy as well, only when it appears in the loaded options. The new filter
            // applies from the next filtering pass, because these rows are already filtered.
            isFirstFilterPass = false;
            fromStationFilter.clear();
            if (fromStaionList.contains(fromStation)) {
                fromStationFilter.add(fromStation);
                topStationDot.setVisibility(View.VISIBLE);
                savedFromStationFilter.clear();
                savedFromStationFilter.add(fromStation);
            }
        } else if (models != null) {
            int size = models.size();
            for (int i = 0; i < size; i++) {
                models.get(i).setHaveOtherStations(false);
            }
        }

        // 在有票车次与无票车次之间插入一条联售入口
        processedModels = new ArrayList<>();
        // The marker goes after the first ticketed row that is followed by an unticketed row or
        // ends the list. With ticket styles [2, 2, 0, 0] the result is [b0, b1, marker, b2, b3].
        // All ticketed rows give a trailing marker, and no ticketed row gives no marker.
        int modelCount = models.size();
        int lastAvailableIndex = 0;

        for (int i = 0; i < modelCount; i++) {
            processedModels.add(models.get(i));
            boolean needUnionButton = false;
            if (i + 1 <= modelCount - 1) {
                if (models.get(i).getShowTicketStyle() != 0 && models.get(i + 1).getShowTicketStyle() == 0) {
                    needUnionButton = true;
                }
            } else if (models.get(i).getShowTicketStyle() != 0) {
                needUnionButton = true;
            }

            if (needUnionButton) {
                BusModel unionModel = new BusModel();
                unionModel.setTryUnion(true);
                processedModels.add(unionModel);
                lastAvailableIndex = i;
                break;
            }
            lastAvailableIndex = i;
        }

        // Copies the rows after the marker. Without a break, lastAvailableIndex ends at the last
        // row and this loop adds nothing.
        for (int i = lastAvailableIndex + 1; i < modelCount; i++) {
            processedModels.add(models.get(i));
        }
        return processedModels;
    }

    /**
     * One handler for every view wired with setOnClickListener(this), dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(202, 42) != null) {
            PatchDispatcher.getPatch(202, 42).dispatch(42, new Object[]{view}, this);
            return;
        }
        final int id = view.getId();
        // A notice with a title opens either a web page, when its link starts with "http", or the
        // in-app notice screen with the title and content; a notice without a title does nothing.
        if (id == R.id.rlayNotice) {
            if (notice != null) {
                final String content = notice.getContent();
                final String link = notice.getLink();
                final String title = notice.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if (!StringUtil.emptyOrNull(link) && link.startsWith("http")) {
                        final WebDataModel webDataModel = new WebDataModel(title, link);
                        BusIntentHelper.openWebPageModel(context, webDataModel);
                    } else {
                        BaseActivityHelper.ShowPublicNoticeActivity(context, title, content);
                    }
                }
            }
        } else if (id == R.id.rlayTrain) {
            if (recommendModel == null) {
                return;
            }
            // The recommendation URL's query parameters must come in a fixed order. Train uses
            // departure station, arrival station and date as the first three; air uses departure
            // code, arrival code and date at positions 1 to 3. Names are stripped by text
            // replacement, so a query with too few parameters throws an index exception.
            if (recommendModel.getRecommendType() != null && "train".equalsIgnoreCase(recommendModel.getRecommendType())) {
                addUmentEventWatch("bus_direct_recommend_train");
                final String url = recommendModel.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    final String[] urlParts = url.split("\\?");
                    final String[] params = urlParts[urlParts.length - 1].split("&");
                    Bus.callData(context, "trainbushost/showTrainQueryResult", params[0].replaceAll("dStationName=", ""), params[1].replaceAll("aStationName=", ""), params[2].replaceAll("dDate=", ""), "fromBusList");
                }
            } else if (recommendModel.getRecommendType() != null && "air".equalsIgnoreCase(recommendModel.getRecommendType())) {
                addUmentEventWatch("bus_direct_recommend_air");
                final String url = recommendModel.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    final String[] urlParts = url.split("\\?");
                    final String[] params = urlParts[urlParts.length - 1].split("&");
                    Bus.callData(context, "flightbushost/showFlightQueryResult", "", "", recommendModel.getFrom(), recommendModel.getTo(), params[1].replaceAll("dcode=", ""), params[2].replaceAll("acode=", ""), params[3].replaceAll("ddate=", ""));
                }
            } else if (recommendModel.getUrl() != null && !"".equalsIgnoreCase(recommendModel.getUrl())) {
                Bus.callData(context, "trainbushost/openWebView", "", recommendModel.getUrl());
                addUmentEventWatch("bus_direct_recommend_other");
            }
        } else if (id == R.id.iv_shift_type_question) {
            BaseBusinessUtil.showInfosDialog(this, getString(R.string.bus_temporary_info));
        } else if (id == R.id.ll_chartered) {
            // The chartering and rental entries pick one of two query variants by client type; the
            // call-car entry has only one.
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel dataModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.travel-site.example/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_BUS_APP_SID", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, dataModel);
            } else {
                WebDataModel dataModel = new WebDataModel("国内包车", UrlConfig.buildUrl("http://m.travel-site.example/webapp/carch/day/index?s=car&biztype=32&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, dataModel);
            }
        } else if (id == R.id.ll_call_car) {
            WebDataModel dataModel = new WebDataModel("马上叫车", UrlConfig.buildUrl("http://m.travel-site.example/webapp/carch/rtn/index?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_CALL_CAR_SID", "key_bashi"));
            BusIntentHelper.openWebPageModel(context, dataModel);
        } else if (id == R.id.ll_rental) {
            if (Config.clientType == Config.ClientType.BUS_12308) {
                WebDataModel dataModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.travel-site.example/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_BUS_APP_SID", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, dataModel);
            } else {
                WebDataModel dataModel = new WebDataModel("租车自驾", UrlConfig.buildUrl("http://m.travel-site.example/webapp/cars/isd/isd?s=car&secondarypage=1&Allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID", "key_bashi"));
                BusIntentHelper.openWebPageModel(context, dataModel);
            }
        } else if (id == R.id.topTimeLinear) {
            // A second click on the same tab closes the menu. Opening it reloads every option
            // adapter from the live sets, so changes from an earlier uncommitted open are
            // discarded, and updateFilterDots(false) refreshes the dots and the commit count.
            addUmentEventWatch("bus_list_filter_time_clicked");
            if (filterMenuLayout != null) {
                if (currentFilterType == 1) {
                    switchFilterTab(0);
                } else {
                    switchFilterTab(1);
                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.setSelected(timeFilter);
                    }
                    if (fromStationFilter != null) {
                        fromStationAdapter.setSelected(fromStationFilter);
                    }
                    if (toStationFilter != null) {
                        toStationAdapter.setSelected(toStationFilter);
                    }
                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.setSelected(shiftTypeFilter);
                    }

                    filterListView.setAdapter(filterTimeAdapter);
                    updateFilterDots(false);
                }

                resetFilterColors();
                fromTimeFilterView.setBackgroundColor(getResources().getColor(R.color.white));
                fromTimeFilterText.setTextColor(mMainColor);
            }

        } else if (id == R.id.topStationLinear) {
            // Same toggle as the time tab, but opens the station and type menu on the from-station
            // list.
            addUmentEventWatch("bus_list_filter_station_clicked");

            if (filterMenuLayout != null) {
                if (currentFilterType == 2) {
                    switchFilterTab(0);
                } else {
                    switchFilterTab(2);
                    if (filterTimeAdapter != null) {
                        filterTimeAdapter.setSelected(timeFilter);
                    }
                    if (fromStationFilter != null) {
                        fromStationAdapter.setSelected(fromStationFilter);
                    }
                    if (toStationFilter != null) {
                        toStationAdapter.setSelected(toStationFilter);
                    }
                    if (filterTypeAdapter != null) {
                        filterTypeAdapter.setSelected(shiftTypeFilter);
                    }
                    filterListView.setAdapter(fromStationAdapter);
                    updateFilterDots(false);
                }

                resetFilterColors();
                fromStationFilterView.setBackgroundColor(getResources().getColor(R.color.white));
                fromStationFilterText.setTextColor(mMainColor);
            }

        } else if (id == R.id.topSortLinear) {
            // Toggles the sort menu. The sort adapter keeps its own selection, so nothing is
            // reloaded here.
            addUmentEventWatch("bus_list_filter_sort_clicked");

            if (sortMenuLayout != null) {
                if (currentFilterType == 3) {
                    switchFilterTab(0);
                } else {
                    switchFilterTab(3);
                }
            }

        } else if (id == R.id.layFromStationFilter) {
            // The side tabs only switch which adapter the menu list shows; the selections stay as
            // they are.
            switchFilterTab(2);
            resetFilterColors();
            fromStationFilterView.setBackgroundColor(getResources().getColor(R.color.white));
            fromStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(fromStationAdapter);

        } else if (id == R.id.layToStationFilter) {
            switchFilterTab(2);
            resetFilterColors();
            toStationFilterView.setBackgroundColor(getResources().getColor(R.color.white));
            toStationFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(toStationAdapter);

        } else if (id == R.id.layFromTimeFilter) {
            switchFilterTab(1);
            resetFilterColors();
            fromTimeFilterView.setBackgroundColor(getResources().getColor(R.color.white));
            fromTimeFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(filterTimeAdapter);

        } else if (id == R.id.layNumberFilter) {
            // The type option list sits under the same station and type menu as the two station
            // lists.
            switchFilterTab(2);
            resetFilterColors();
            numberFilterView.setBackgroundColor(getResources().getColor(R.color.white));
            numberFilterText.setTextColor(mMainColor);
            filterListView.setAdapter(filterTypeAdapter);
        } else if (id == R.id.layFilterClear) {
            // Clear only resets the adapters. Nothing is applied until commit, and closing the
            // menu without a commit restores the saved sets.
            clearFilters();
            updateFilterDots(false);
        } else if (id == R.id.layFilterCommit) {
            // Commit copies the adapters into the saved sets and sets filterChanged before
            // switchFilterTab(0), so closing keeps the new criteria. updateFilterDots(true) then
            // copies them into the live sets and requests a full re-filter.
            savedTimeFilter = (HashSet) filterTimeAdapter.getSelected().clone();
            savedFromStationFilter = (HashSet) fromStationAdapter.getSelected().clone();
            savedToStationFilter = (HashSet) toStationAdapter.getSelected().clone();
            savedShiftTypeFilter = (HashSet) filterTypeAdapter.getSelected().clone();
            filterChanged.set(true);
            updateTimeFilterText();
            updateStationDot();
            switchFilterTab(0);
            updateFilterDots(true);

        } else if (id == R.id.layFilterMenu) {
            switchFilterTab(0);

        } else if (id == R.id.linearSortMenu) {
            switchFilterTab(0);
        } else if (id == R.id.bus_list_empty_root) {
            switchFilterTab(0);
        }

    }

    /**
     * Resets the four option adapters. The live and saved sets are not touched here.
     */
    private void clearFilters() {
        if (PatchDispatcher.getPatch(202, 43) != null) {
            PatchDispatcher.getPatch(202, 43).dispatch(43, new Object[0], this);
            return;
        }
        // 清除时间筛选
        if (filterTimeAdapter != null) {
            filterTimeAdapter.resetSelection();
        }
        // 清除出发站筛选
        if (fromStationAdapter != null) {
            fromStationAdapter.resetSelection();
        }
        // 清除目的站筛选
        if (toStationAdapter != null) {
            toStationAdapter.resetSelection();
        }
        // 清除车次类型筛选
        if (filterTypeAdapter != null) {
            filterTypeAdapter.resetSelection();
        }
    }

    /**
     * Resets all three top tabs to gray, then highlights the tab for filterType and shows its
     * menu; 0 closes both menus.
     */
    private void switchFilterTab(int filterType) {
        if (PatchDispatcher.getPatch(202, 44) != null) {
            PatchDispatcher.getPatch(202, 44).dispatch(44, new Object[]{new Integer(filterType)}, this);
            return;
        }
        currentFilterType = filterType;
        topTimeText.setTextColor(getResources().getColor(R.color.gray_3));
        topStationText.setTextColor(getResources().getColor(R.color.gray_3));
        topSortText.setTextColor(getResources().getColor(R.color.gray_3));
        topTimeIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_gray);
        topStationIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_gray);
        topSortIcon.setBackgroundResource(R.drawable.bus_list_sort_off);

        if (filterType == 1) {
            topTimeText.setTextColor(mMainColor);
            topTimeIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_blue);
            filterMenuLayout.setVisibility(View.VISIBLE);
            sortMenuLayout.setVisibility(View.GONE);
        } else if (filterType == 2) {
            topStationText.setTextColor(mMainColor);
            topStationIcon.setBackgroundResource(R.drawable.bus_icon_solid_down_blue);
            filterMenuLayout.setVisibility(View.VISIBLE);
            sortMenuLayout.setVisibility(View.GONE);
        } else if (filterType == 3) {
            topSortText.setTextColor(mMainColor);
            topSortIcon.setBackgroundResource(R.drawable.bus_list_sort_on);
            filterMenuLayout.setVisibility(View.GONE);
            sortMenuLayout.setVisibility(View.VISIBLE);
        } else {
            filterMenuLayout.setVisibility(View.GONE);
            sortMenuLayout.setVisibility(View.GONE);

            // 未提交的筛选改动在收起菜单时恢复为上次保存的条件
            if (filterChanged.get()) {
                filterChanged.set(false);
            } else {
                // Afterwards the live fields point to the saved set objects themselves.
                // applyFilters(false) only refreshes the commit count; the visible list keeps its
                // last full filter.
                timeFilter = savedTimeFilter;
                filterTimeAdapter.setSelected(timeFilter);

                fromStationFilter = savedFromStationFilter;
                fromStationAdapter.setSelected(fromStationFilter);

                toStationFilter = savedToStationFilter;
                toStationAdapter.setSelected(toStationFilter);

                shiftTypeFilter = savedShiftTypeFilter;
                filterTypeAdapter.setSelected(shiftTypeFilter);

                applyFilters(false);
            }
        }
    }

    /**
     * Sets the time tab's label and shows its dot when a real time range is selected.
     * hasTimeFilter also copies the adapter's selection into timeFilter.
     */
    private void updateTimeFilterText() {
        if (PatchDispatcher.getPatch(202, 45) != null) {
            PatchDispatcher.getPatch(202, 45).dispatch(45, new Object[0], this);
            return;
        }
        boolean hasTime = hasTimeFilter();
        boolean hasTag = StringUtil.strIsNotEmpty("");
        if (hasTag) {
            topTimeText.setText("");
        } else {
            topTimeText.setText(getResources().getString(R.string.bus_filtrate_timepart));
        }

        if (hasTime) {
            topTimeDot.setVisibility(View.VISIBLE);
        } else {
            topTimeDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the station tab's dot when from station, to station or type holds a real choice.
     */
    private void updateStationDot() {
        if (PatchDispatcher.getPatch(202, 46) != null) {
            PatchDispatcher.getPatch(202, 46).dispatch(46, new Object[0], this);
            return;
        }
        boolean hasFilter = false;
        // Evaluation stops at the first check that returns true, so only the sets checked up to
        // that point are refreshed from their adapters.
        if (hasFromStationFilter() || hasToStationFilter() || hasShiftTypeFilter()) {
            hasFilter = true;
        }
        if (hasFilter) {
            topStationDot.setVisibility(View.VISIBLE);
        } else {
            topStationDot.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * A null argument falls back to the default sort. The label changes only when the sort has a
     * nickname.
     */
    private void updateSortText(BusSortModel.SortInfo sortInfo) {
        if (PatchDispatcher.getPatch(202, 47) != null) {
            PatchDispatcher.getPatch(202, 47).dispatch(47, new Object[]{sortInfo}, this);
            return;
        }
        if (sortInfo == null) {
            sortInfo = BusSortModel.get_default();
        }

        if (StringUtil.strIsNotEmpty(sortInfo.nickName)) {
            topSortText.setText(sortInfo.nickName);
        }
    }

    /**
     * Side effect: replaces timeFilter with a copy of the adapter's selection. Returns true when
     * that copy is non-empty and lacks the 'unlimited' entry.
     */
    private boolean hasTimeFilter() {
        if (PatchDispatcher.getPatch(202, 48) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 48).dispatch(48, new Object[0], this);
        }
        timeFilter = (HashSet) filterTimeAdapter.getSelected().clone();
        return (timeFilter.contains(getString(R.string.bus_unlimited)) || timeFilter.size() == 0) ? false : true;
    }

    /**
     * Side effect: replaces fromStationFilter with a copy of the adapter's selection; same test as
     * hasTimeFilter.
     */
    private boolean hasFromStationFilter() {
        if (PatchDispatcher.getPatch(202, 49) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 49).dispatch(49, new Object[0], this);
        }
        fromStationFilter = (HashSet) fromStationAdapter.getSelected().clone();
        return (fromStationFilter.contains(getString(R.string.bus_unlimited)) || fromStationFilter.size() == 0) ? false : true;
    }

    /**
     * Side effect: replaces toStationFilter with a copy of the adapter's selection; same test as
     * hasTimeFilter.
     */
    private boolean hasToStationFilter() {
        if (PatchDispatcher.getPatch(202, 50) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 50).dispatch(50, new Object[0], this);
        }
        toStationFilter = (HashSet) toStationAdapter.getSelected().clone();
        return (toStationFilter.contains(getString(R.string.bus_unlimited)) || toStationFilter.size() == 0) ? false : true;
    }

    /**
     * Side effect: replaces shiftTypeFilter with a copy of the adapter's selection. NONE plays the
     * part of 'unlimited'.
     */
    private boolean hasShiftTypeFilter() {
        if (PatchDispatcher.getPatch(202, 51) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 51).dispatch(51, new Object[0], this);
        }
        shiftTypeFilter = (HashSet) filterTypeAdapter.getSelected().clone();
        return (shiftTypeFilter.size() == 0 || shiftTypeFilter.contains(Constants.BUS_SHIFT_TYPE.NONE)) ? false : true;
    }

    /**
     * Refreshes the four side-tab dots, each check copying an adapter selection into its live set,
     * then posts message 2. isCommit true rebuilds the list; false only updates the count. Ticking
     * three time ranges in an open menu changes the button's count but not the list.
     */
    private void updateFilterDots(boolean isCommit) {
        if (PatchDispatcher.getPatch(202, 52) != null) {
            PatchDispatcher.getPatch(202, 52).dispatch(52, new Object[]{new Byte(isCommit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (hasTimeFilter()) {
            fromTimeFilterDot.setVisibility(View.VISIBLE);
        } else {
            fromTimeFilterDot.setVisibility(View.GONE);
        }

        if (hasFromStationFilter()) {
            fromStationFilterDot.setVisibility(View.VISIBLE);
        } else {
            fromStationFilterDot.setVisibility(View.GONE);
        }

        if (hasToStationFilter()) {
            toStationFilterDot.setVisibility(View.VISIBLE);
        } else {
            toStationFilterDot.setVisibility(View.GONE);
        }

        if (hasShiftTypeFilter()) {
            numberFilterDot.setVisibility(View.VISIBLE);
        } else {
            numberFilterDot.setVisibility(View.GONE);
        }

        // The filtering runs through the handler, so it sees the live sets this method just
        // refreshed.
        if (uiHandler != null) {
            Message filterMessage = uiHandler.obtainMessage();
            filterMessage.what = messageFilterUpdate;
            filterMessage.arg1 = isCommit ? 1 : 0;
            uiHandler.sendMessage(filterMessage);
        }
    }

    /**
     * Returns every side tab to its unselected background and text color; callers then highlight
     * one.
     */
    private void resetFilterColors() {
        if (PatchDispatcher.getPatch(202, 53) != null) {
            PatchDispatcher.getPatch(202, 53).dispatch(53, new Object[0], this);
            return;
        }
        fromStationFilterView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        toStationFilterView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fromTimeFilterView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        numberFilterView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        fromStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        toStationFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        fromTimeFilterText.setTextColor(getResources().getColor(R.color.gray_3));
        numberFilterText.setTextColor(getResources().getColor(R.color.gray_3));
    }

    private void clearPendingState() {
        if (PatchDispatcher.getPatch(202, 54) != null) {
            PatchDispatcher.getPatch(202, 54).dispatch(54, new Object[0], this);
        }
    }

    /**
     * Hides the bar's parent, then shows the bus's notice tip when it has one. Otherwise it shows
     * the server notice, with the arrow icon only when the notice has a link, but only if no tip
     * has been shown.
     */
    private synchronized void updateNoticeBar(BusModel tipModel, NoticeModel noticeModel) {
        if (PatchDispatcher.getPatch(202, 55) != null) {
            PatchDispatcher.getPatch(202, 55).dispatch(55, new Object[]{tipModel, noticeModel}, this);
            return;
        }
        ((View) this.noticeLayout.getParent()).setVisibility(View.GONE);
        if (tipModel != null || noticeModel != null) {
            if (tipModel != null && StringUtil.strIsNotEmpty(tipModel.noticeTip)) {
                hasNoticeTip.set(true);
                ((View) this.noticeLayout.getParent()).setVisibility(View.VISIBLE);
                noticeText.setText(tipModel.noticeTip);
            } else if (noticeModel != null && !hasNoticeTip.get()) {
                ((View) this.noticeLayout.getParent()).setVisibility(View.VISIBLE);
                noticeText.setText(noticeModel.getTitle());
                if (TextUtils.isEmpty(noticeModel.getLink())) {
                    noticeIcon.setVisibility(View.GONE);
                } else {
                    noticeIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A date that fails to format is sent as an empty string. Only an ok response with a payload
     * is stored in notice, for the bar's click branch in onClick.
     */
    private void loadNotice() {
        if (PatchDispatcher.getPatch(202, 56) != null) {
            PatchDispatcher.getPatch(202, 56).dispatch(56, new Object[0], this);
            return;
        }
        String travelDateStr = "";
        try {
            travelDateStr = DateUtil.formatDate(travelDate);
        } catch (Exception e) {
            // 如果日期格式化失败，使用空字符串
        }
        busApi.queryNotice(fromCity, toCity, travelDateStr, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object result) {
                onResult((ApiReturnValue) result);
            }

            public void onResult(ApiReturnValue<NoticeModel> returns) {
                if (PatchDispatcher.getPatch(209, 1) != null) {
                    PatchDispatcher.getPatch(209, 1).dispatch(1, new Object[]{returns}, this);
                    return;
                }

                // A failed notice query leaves the bar as updateNoticeBar last set it.
                if (returns != null && returns.isOk() && returns.getReturnValue() != null) {
                    notice = returns.getReturnValue();
                    updateNoticeBar(null, notice);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchDispatcher.getPatch(202, 57) != null) {
            PatchDispatcher.getPatch(202, 57).dispatch(57, new Object[]{new Integer(requestCode), permissions, grantResults}, this);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(202, 58) != null) {
            PatchDispatcher.getPatch(202, 58).dispatch(58, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
                    // A login result resumes, once, the booking that loadBusDetail paused, using
                    // the stored bus and index.
                    if (this.pendingLogin) {
                        this.pendingLogin = false;
                        BusIntentHelper.openZlOrderInput(this, this.selectedBus, this.travelDate, this.isReturnTicket, this.isFromTrainList, this.selectedBusIndex);
                    }
                    break;
                case BusIntentHelper.REQUEST_MAP: {
                    // The picked station replaces the from-station filter in the live, adapter and
                    // saved sets. filterChanged keeps it when a menu next closes, and
                    // updateFilterDots(true) rebuilds the list. The result intent must carry data.
                    String selectedStation = data.getStringExtra("selectedStation");
                    this.fromStationFilter.clear();
                    this.fromStationFilter.add(selectedStation);
                    this.fromStationAdapter.setSelected(this.fromStationFilter);
                    this.topStationDot.setVisibility(View.VISIBLE);
                    this.savedFromStationFilter.clear();
                    this.savedFromStationFilter.add(selectedStation);
                    this.filterChanged.set(true);
                    this.updateFilterDots(true);
                    break;
                }
                case BaseActivityHelper.DATE_PICK: {
                    // Updates travelDate in place, reloads the list and moves the date strip to
                    // the new date.
                    Calendar cal = DateUtil.DateToCal((Date) data.getSerializableExtra("currentDate"), "yyyy-MM-dd");
                    this.travelDate.setTimeInMillis(cal.getTimeInMillis());
                    this.clearPendingState();
                    this.refreshBusList();
                    this.setDatePicker(this.travelDate.getTime());
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * The parameter shadows the field. The filtered rows are copied into displayBusList, the
     * header is restored from hasRecommend, and then either the empty view with chips for active
     * criteria appears or the rows are sorted and the union marker inserted.
     */
    private synchronized void updateBusList(ArrayList<BusModel> displayBusList, boolean isRefresh) {
        if (PatchDispatcher.getPatch(202, 59) != null) {
            PatchDispatcher.getPatch(202, 59).dispatch(59, new Object[]{displayBusList, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (this.displayBusList == null) {
            this.displayBusList = new ArrayList<>();
        } else {
            this.displayBusList.clear();
        }
        // Hiding first and showing only when hasRecommend is set keeps the header consistent with
        // the last recommendation response.
        trainLayout.setVisibility(View.GONE);
        if (hasRecommend.get()) {
            trainLayout.setVisibility(View.VISIBLE);
        }
        this.displayBusList.addAll(displayBusList);
        // An empty result shows the empty view and chip grids, so the user can remove the criteria
        // that emptied the list.
        if (this.displayBusList.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            updateTagGrid();
            updateTimeGrid();
            updateFromStationGrid();
            updateToStationGrid();
        } else {
            emptyLayout.setVisibility(View.GONE);
            resultListView.setVisibility(View.VISIBLE);
            sortBusList(this.displayBusList);
            this.displayBusList = insertUnionModels(this.displayBusList);
        }

        // Message 4 pushes rows and options into the adapters; message 5 stops the refresh
        // indicator.
        if (uiHandler != null) {
            Message updateMessage = uiHandler.obtainMessage();
            updateMessage.what = messageFilterViewsUpdate;
            updateMessage.arg1 = isRefresh ? 1 : 2;
            uiHandler.sendMessage(updateMessage);
            uiHandler.sendEmptyMessage(messageStopRefresh);
        }

    }

    /**
     * Converts the date to a calendar and moves the scrolling date strip to it.
     */
    private void setDatePicker(Date date) {
        if (PatchDispatcher.getPatch(202, 60) != null) {
            PatchDispatcher.getPatch(202, 60).dispatch(60, new Object[]{date}, this);
            return;
        }
        Calendar selectedDate = DateUtil.DateToCal(date, "yyyyMMdd");
        dateScrollLayout.setDate(selectedDate);
    }

    /**
     * Back closes an open filter or sort menu, which also restores uncommitted criteria, and
     * consumes the key. Otherwise the base handling runs.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent ev) {
        if (PatchDispatcher.getPatch(202, 61) != null) {
            return (Boolean) PatchDispatcher.getPatch(202, 61).dispatch(61, new Object[]{new Integer(keyCode), ev}, this);
        }
        if (filterMenuLayout.getVisibility() != View.VISIBLE && sortMenuLayout.getVisibility() != View.VISIBLE) {
            return super.onKeyBack(keyCode, ev);
        }
        switchFilterTab(0);
        return true;
    }

    /**
     * Event-bus hook for the STOP_REFRESH tag. The value -1 posts code 5, the same value as
     * messageStopRefresh.
     */
    @Subcriber(
            tag = "STOP_REFRESH"
    )
    private void onStopRefreshEvent(int event) {
        if (PatchDispatcher.getPatch(202, 62) != null) {
            PatchDispatcher.getPatch(202, 62).dispatch(62, new Object[]{new Integer(event)}, this);
            return;
        }
        if (event == -1 && this.uiHandler != null) {
            this.uiHandler.sendEmptyMessage(5);
        }

    }

    /**
     * Clears queued messages and nulls uiHandler before the base teardown, so callbacks that
     * arrive later skip their posts. It also quits the background thread and drops the pending
     * login and the displayed rows.
     */
    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(202, 63) != null) {
            PatchDispatcher.getPatch(202, 63).dispatch(63, new Object[0], this);
            return;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (listHandler != null) {
            listHandler.removeCallbacksAndMessages(null);
            listHandler = null;
        }
        try {
            if (listHandlerThread != null) {
                listHandlerThread.quit();
                listHandlerThread = null;
            }
        } catch (Exception e) {
        }

        pendingLogin = false;
        if (displayBusList != null) {
            displayBusList.clear();
            displayBusList = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the checked tag names as removable chips; the container stays hidden when no tag is
     * checked.
     */
    private void updateTagGrid() {
        if (PatchDispatcher.getPatch(202, 64) != null) {
            PatchDispatcher.getPatch(202, 64).dispatch(64, new Object[0], this);
            return;
        }
        tagGridContainer.setVisibility(View.GONE);
        if (filterTags != null) {
            ArrayList<String> selectedTags = new ArrayList<>();
            Iterator<BusFilterTagModel> iterator = filterTags.iterator();
            while (iterator.hasNext()) {
                BusFilterTagModel tag = iterator.next();
                if (tag != null && tag.isChecked) {
                    selectedTags.add(tag.name);
                }
            }
            tagGridAdapter.setData(selectedTags);
            if (selectedTags.size() > 0) {
                tagGridContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the selected time ranges as removable chips. hasTimeFilter refreshes timeFilter from
     * the adapter first.
     */
    private void updateTimeGrid() {
        if (PatchDispatcher.getPatch(202, 65) != null) {
            PatchDispatcher.getPatch(202, 65).dispatch(65, new Object[0], this);
            return;
        }
        timeGridContainer.setVisibility(View.GONE);
        if (hasTimeFilter()) {
            ArrayList<String> selectedTimes = new ArrayList<>();
            if (timeFilter != null && timeFilter.size() > 0) {
                selectedTimes.addAll(timeFilter);
            }
            timeGridAdapter.setData(selectedTimes);
            if (selectedTimes.size() > 0) {
                timeGridContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike the other grid methods, this reads fromStationFilter directly without refreshing it
     * from the adapter. It skips only a set that is exactly the single 'unlimited' entry; an empty
     * set still yields no chips.
     */
    private void updateFromStationGrid() {
        if (PatchDispatcher.getPatch(202, 66) != null) {
            PatchDispatcher.getPatch(202, 66).dispatch(66, new Object[0], this);
            return;
        }
        fromStationGridContainer.setVisibility(View.GONE);
        if (fromStationFilter != null && (!fromStationFilter.contains(getString(R.string.bus_unlimited)) || fromStationFilter.size() != 1)) {
            ArrayList<String> selectedStations = new ArrayList<>();
            if (fromStationFilter.size() > 0) {
                selectedStations.addAll(fromStationFilter);
            }
            fromStationGridAdapter.setData(selectedStations);
            if (selectedStations.size() > 0) {
                fromStationGridContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the selected to-stations as chips. hasToStationFilter refreshes toStationFilter from
     * the adapter first.
     */
    private void updateToStationGrid() {
        if (PatchDispatcher.getPatch(202, 67) != null) {
            PatchDispatcher.getPatch(202, 67).dispatch(67, new Object[0], this);
            return;
        }
        toStationGridContainer.setVisibility(View.GONE);
        if (hasToStationFilter()) {
            ArrayList<String> selectedStations = new ArrayList<>();
            if (toStationFilter != null && toStationFilter.size() > 0) {
                selectedStations.addAll(toStationFilter);
            }
            toStationGridAdapter.setData(selectedStations);
            if (selectedStations.size() > 0) {
                toStationGridContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * gridViewId matches the setType values in initViews: 1 tag, 2 from station, 3 to station, 4
     * time. Station and time removals edit the adapter's own selection, save a copy as the new
     * saved state, re-filter fully, and set filterChanged so a later menu close keeps the change.
     * An empty tag does nothing.
     */
    @Override
    public void onDeleteItem(int gridViewId, String tag) {
        if (PatchDispatcher.getPatch(202, 68) != null) {
            PatchDispatcher.getPatch(202, 68).dispatch(68, new Object[]{new Integer(gridViewId), tag}, this);
            return;
        }
        if (!StringUtil.strIsEmpty(tag)) {
            if (gridViewId == 1) {
                tagGridAdapter.removeItem(tag);
                if (tagGridAdapter.getCount() == 0) {
                    tagGridContainer.setVisibility(View.GONE);
                } else {
                    tagGridContainer.setVisibility(View.VISIBLE);
                }

                // The tag is found by name, ignoring case, and the first match is unchecked.
                if (filterTags != null) {
                    Iterator<BusFilterTagModel> iterator = filterTags.iterator();

                    while (iterator.hasNext()) {
                        BusFilterTagModel tagModel = iterator.next();
                        if (StringUtil.strIsNotEmpty(tagModel.name) && tagModel.name.equalsIgnoreCase(tag)) {
                            tagModel.isChecked = false;
                            break;
                        }
                    }
                    refreshTagViews();
                    applyFilters(true);
                    return;
                }
            } else if (gridViewId == 2) {
                fromStationGridAdapter.removeItem(tag);
                if (fromStationGridAdapter.getCount() == 0) {
                    fromStationGridContainer.setVisibility(View.GONE);
                } else {
                    fromStationGridContainer.setVisibility(View.VISIBLE);
                }
                // From here the live field refers to the adapter's selection set itself, not a
                // copy.
                fromStationFilter = fromStationAdapter.getSelected();
                if (fromStationFilter != null) {
                    fromStationFilter.remove(tag);
                    fromStationAdapter.setSelected(fromStationFilter);
                    savedFromStationFilter = (HashSet<String>) fromStationAdapter.getSelected().clone();
                }
                updateStationDot();
                applyFilters(true);
                filterChanged.set(true);
            } else if (gridViewId == 3) {
                toStationGridAdapter.removeItem(tag);
                if (toStationGridAdapter.getCount() == 0) {
                    toStationGridContainer.setVisibility(View.GONE);
                } else {
                    toStationGridContainer.setVisibility(View.VISIBLE);
                }
                toStationFilter = toStationAdapter.getSelected();
                if (toStationFilter != null) {
                    toStationFilter.remove(tag);
                    toStationAdapter.setSelected(toStationFilter);
                    savedToStationFilter = (HashSet<String>) toStationAdapter.getSelected().clone();
                }
                updateStationDot();
                applyFilters(true);
                filterChanged.set(true);
            } else if (gridViewId == 4) {
                timeGridAdapter.removeItem(tag);
                if (timeGridAdapter.getCount() == 0) {
                    timeGridContainer.setVisibility(View.GONE);
                } else {
                    timeGridContainer.setVisibility(View.VISIBLE);
                }
                timeFilter = filterTimeAdapter.getSelected();
                if (timeFilter != null) {
                    timeFilter.remove(tag);
                    filterTimeAdapter.setSelected(timeFilter);
                    savedTimeFilter = (HashSet<String>) filterTimeAdapter.getSelected().clone();
                }
                updateTimeFilterText();
                applyFilters(true);
                filterChanged.set(true);
            }
        }

    }

    /**
     * Closes the sort menu, shows the sort's nickname and triggers a full re-filter. That
     * re-filter re-sorts through updateBusList using the sort adapter's selection.
     */
    @Override
    public void onSortSelected(BusSortModel.SortInfo sortInfo) {
        if (PatchDispatcher.getPatch(202, 69) != null) {
            PatchDispatcher.getPatch(202, 69).dispatch(69, new Object[]{sortInfo}, this);
            return;
        }
        this.sortInfo = sortInfo;
        switchFilterTab(0);
        updateSortText(sortInfo);
        updateFilterDots(true);
        addUmentEventWatch(String.format("bus_list_sort_%s_clicked", Integer.valueOf(this.sortInfo.id)));
    }

    /**
     * An option tap inside the menu only updates the dots and the commit count; the list changes
     * on commit.
     */
    @Override
    public void onFilterChanged() {
        if (PatchDispatcher.getPatch(202, 70) != null) {
            PatchDispatcher.getPatch(202, 70).dispatch(70, new Object[0], this);
            return;
        }
        updateFilterDots(false);
    }

    /**
     * Returns one of three ids by pageState: one for 0 (before any page is shown), one shared by 1
     * and 2 (list and summary), and one for any other value, which here is 3 (no result). The two
     * methods below use the same mapping with their own ids.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(202, 71) != null) {
            return (String) PatchDispatcher.getPatch(202, 71).dispatch(71, new Object[0], this);
        } else {
            return this.pageState.get() == 0 ? "10320672741" : (this.pageState.get() != 1 && this.pageState.get() != 2 ? "10320675267" : "10320672742");
        }
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(202, 72) != null) {
            return (String) PatchDispatcher.getPatch(202, 72).dispatch(72, new Object[0], this);
        } else {
            return this.pageState.get() == 0 ? "10320672750" : (this.pageState.get() != 1 && this.pageState.get() != 2 ? "10320675262" : "10320672751");
        }
    }

    @Override
    protected String generateBusPageId() {
        if (PatchDispatcher.getPatch(202, 73) != null) {
            return (String) PatchDispatcher.getPatch(202, 73).dispatch(73, new Object[0], this);
        } else {
            return this.pageState.get() == 0 ? "10320672754" : (this.pageState.get() != 1 && this.pageState.get() != 2 ? "10320675257" : "10320672755");
        }
    }

    /**
     * Handler on the looper of the background thread started in initMessageHandler; onDestroy
     * clears its queue and quits that thread.
     */
    private class ListMessageHandler extends Handler {
        public ListMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(220, 1) != null) {
                PatchDispatcher.getPatch(220, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Receives row actions and inline chip actions from the row adapter; each position is an
     * adapter position passed to getModel.
     */
    private class AdapterCallback implements BusListAdapter2.ItemActionListener {
        private BusListAdapter2 adapter;
        private ListView listView;

        public AdapterCallback(BusListAdapter2 adapter, ListView listView) {
            this.adapter = adapter;
            this.listView = listView;
        }

        @Override
        public void onItemClick(View view, int position, boolean isShowDetail) {
            if (PatchDispatcher.getPatch(219, 1) != null) {
                PatchDispatcher.getPatch(219, 1).dispatch(1, new Object[]{view, new Integer(position), new Byte(isShowDetail ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // A row with bookable 0 only shows an advice dialog.
            if (adapter.getModel(position).getBookable() == 0) {
                BaseBusinessUtil.showInfosDialog(BusSelectActivityVersionB.this, "【客运帮】建议您：请选择当日其他班次或者换个日期试试");
            } else {
                ExpandableLayoutItem item = (ExpandableLayoutItem) view.findViewById(R.id.layoutItem);
                if (adapter.getModel(position).getIsPresale() == 1) {
                    BusSelectActivityVersionB.this.addUmentEventWatch("bus_result_clickreserve");
                } else {
                    BusSelectActivityVersionB.this.addUmentEventWatch("bus_result_click");
                }

                // A detail tap toggles the row's expandable part and records the open state on the
                // model; opening also scrolls the list to that row.
                if (isShowDetail) {
                    if (item.isOpened()) {
                        adapter.getModel(position).setExpandableOpen(false);
                        item.hide();
                    } else {
                        adapter.getModel(position).setExpandableOpen(true);
                        item.show();
                        listView.setSelection(position);
                    }
                } else {
                    this.onBookClick(view, position);
                }

            }
        }

        /**
         * Inline time chips add one of four ranges (types 0 to 3 map to the four time-part strings
         * in order), remove 'unlimited' and apply at once.
         */
        @Override
        public void onTimeFilterClick(int type) {
            if (PatchDispatcher.getPatch(219, 2) != null) {
                PatchDispatcher.getPatch(219, 2).dispatch(2, new Object[]{new Integer(type)}, this);
                return;
            }

            // filterChanged stays set afterwards, so the next menu close keeps the chip choice
            // instead of restoring the saved sets.
            filterChanged.set(true);
            timeFilter.remove(BusSelectActivityVersionB.this.getString(R.string.bus_unlimited));
            BusSelectActivityVersionB.this.resetFilterColors();
            switch (type) {
                case 0:
                    if (!timeFilter.contains(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_00_06))) {
                        timeFilter.add(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_00_06));
                    }
                    break;
                case 1:
                    if (!timeFilter.contains(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_06_12))) {
                        timeFilter.add(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_06_12));
                    }
                    break;
                case 2:
                    if (!timeFilter.contains(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_12_18))) {
                        timeFilter.add(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_12_18));
                    }
                    break;
                case 3:
                    if (!timeFilter.contains(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_18_24))) {
                        timeFilter.add(BusSelectActivityVersionB.this.context.getResources().getString(R.string.bus_time_part_18_24));
                    }
                    break;
                default:
                    break;
            }
            if (BusSelectActivityVersionB.this.filterTimeAdapter != null) {
                BusSelectActivityVersionB.this.filterTimeAdapter.setSelected(BusSelectActivityVersionB.this.timeFilter);
            }
            BusSelectActivityVersionB.this.updateFilterDots(true);
            BusSelectActivityVersionB.this.updateTimeFilterText();
            BusSelectActivityVersionB.this.addUmentEventWatch("bus_list_float_filter_clicked");
        }

        /**
         * The 'more' label opens the menu on the from-station list. Any other label joins the
         * from-station filter, drops 'unlimited' and applies at once. An empty or null label only
         * sets filterChanged.
         */
        @Override
        public void onFromStationClick(String station) {
            if (PatchDispatcher.getPatch(219, 3) != null) {
                PatchDispatcher.getPatch(219, 3).dispatch(3, new Object[]{station}, this);
                return;
            }

            BusSelectActivityVersionB.this.filterChanged.set(true);
            if (station != null && !station.isEmpty()) {
                // updateFilterDots(false) runs before switchFilterTab(2), so the count shown on
                // the commit button is already current when the menu opens.
                if (station.equalsIgnoreCase(BusSelectActivityVersionB.this.getString(R.string.filter_from_station_more))) {
                    if (BusSelectActivityVersionB.this.filterMenuLayout != null) {
                        BusSelectActivityVersionB.this.resetFilterColors();
                        BusSelectActivityVersionB.this.fromStationFilterView.setBackgroundColor(BusSelectActivityVersionB.this.getResources().getColor(R.color.white));
                        BusSelectActivityVersionB.this.fromStationFilterText.setTextColor(BusSelectActivityVersionB.this.mMainColor);
                        if (BusSelectActivityVersionB.this.filterListView != null) {
                            BusSelectActivityVersionB.this.filterListView.setAdapter(BusSelectActivityVersionB.this.fromStationAdapter);
                        }

                        BusSelectActivityVersionB.this.updateFilterDots(false);
                        BusSelectActivityVersionB.this.switchFilterTab(2);
                    }

                } else {
                    if (BusSelectActivityVersionB.this.fromStationFilter == null) {
                        BusSelectActivityVersionB.this.fromStationFilter = new HashSet<>();
                    }

                    BusSelectActivityVersionB.this.fromStationFilter.remove(BusSelectActivityVersionB.this.getString(R.string.bus_unlimited));
                    BusSelectActivityVersionB.this.fromStationFilter.add(station);
                    if (BusSelectActivityVersionB.this.fromStationAdapter != null) {
                        BusSelectActivityVersionB.this.fromStationAdapter.setSelected(BusSelectActivityVersionB.this.fromStationFilter);
                    }
                    BusSelectActivityVersionB.this.updateFilterDots(true);
                }
                BusSelectActivityVersionB.this.updateStationDot();
                BusSelectActivityVersionB.this.addUmentEventWatch("bus_list_float_filter_clicked");
            }

        }

        /**
         * Same as onFromStationClick but for the to-station list and filter.
         */
        @Override
        public void onToStationClick(String station) {
            if (PatchDispatcher.getPatch(219, 4) != null) {
                PatchDispatcher.getPatch(219, 4).dispatch(4, new Object[]{station}, this);
                return;
            }

            BusSelectActivityVersionB.this.filterChanged.set(true);
            if (station != null && !station.isEmpty()) {
                if (station.equalsIgnoreCase(BusSelectActivityVersionB.this.getString(R.string.filter_to_station_more))) {
                    if (BusSelectActivityVersionB.this.filterMenuLayout != null) {
                        BusSelectActivityVersionB.this.resetFilterColors();
                        BusSelectActivityVersionB.this.toStationFilterView.setBackgroundColor(BusSelectActivityVersionB.this.getResources().getColor(R.color.white));
                        BusSelectActivityVersionB.this.toStationFilterText.setTextColor(BusSelectActivityVersionB.this.mMainColor);
                        if (BusSelectActivityVersionB.this.filterListView != null) {
                            BusSelectActivityVersionB.this.filterListView.setAdapter(BusSelectActivityVersionB.this.toStationAdapter);
                        }

                        BusSelectActivityVersionB.this.updateFilterDots(false);
                        BusSelectActivityVersionB.this.switchFilterTab(2);
                    }
                } else {
                    if (BusSelectActivityVersionB.this.toStationFilter == null) {
                        BusSelectActivityVersionB.this.toStationFilter = new HashSet<>();
                    }
                    BusSelectActivityVersionB.this.toStationFilter.remove(BusSelectActivityVersionB.this.getString(R.string.bus_unlimited));
                    BusSelectActivityVersionB.this.toStationFilter.add(station);
                    if (BusSelectActivityVersionB.this.toStationAdapter != null) {
                        BusSelectActivityVersionB.this.toStationAdapter.setSelected(BusSelectActivityVersionB.this.toStationFilter);
                    }
                    BusSelectActivityVersionB.this.updateFilterDots(true);
                }
                BusSelectActivityVersionB.this.updateStationDot();
                BusSelectActivityVersionB.this.addUmentEventWatch("bus_list_float_filter_clicked");
            }
        }

        @Override
        public void onUnionClick() {
            if (PatchDispatcher.getPatch(219, 5) != null) {
                PatchDispatcher.getPatch(219, 5).dispatch(5, new Object[0], this);
            }
        }

        /**
         * Logs the click, resets the selected index to -1 and starts the bookability check for
         * that row.
         */
        @Override
        public void onBookClick(View view, int position) {
            if (PatchDispatcher.getPatch(219, 6) != null) {
                PatchDispatcher.getPatch(219, 6).dispatch(6, new Object[]{view, new Integer(position)}, this);
                return;
            }

            final BusModel model = adapter.getModel(position);
            BusSelectActivityVersionB.this.logBusClick("bus_list_item", model);
            BusSelectActivityVersionB.this.selectedBusIndex = -1;
            BusSelectActivityVersionB.this.checkCanBook(adapter.getModel(position));
        }
    }

    /**
     * Callback type stored by setOnNotifyTransfer.
     */
    public interface TransferListener {
        void onNotify(String message);
    }
}
