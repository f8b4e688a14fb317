/*
 * Shows the train search results for one TrainQuery, lets the user filter and sort them, and hands
 * a chosen train on to booking or back to the calling screen. Setup runs once from onCreateView:
 * initParams reads the query from scriptData or the arguments, and when a query exists initData,
 * initResultList, initListeners and loadData run in that order, since the listeners use views that
 * initResultList finds. Each refresh calls JsTrainApi.queryTrains; its result becomes dataSource,
 * filterResult narrows it into resultSource using the shared filter state (booleanStr, the station
 * sets, the time window), and the checked sort button reorders resultSource into the adapter.
 * Every method first asks PatchDispatcher for a handler under its ids and, when one exists,
 * delegates to it and skips its own body.
 */
package com.zt.train.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.Passenger;
import com.zt.base.model.Station;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.refresh.IOnLoadDataListener;
import com.zt.base.refresh.OnMyScrollListener;
import com.zt.base.refresh.UIListRefreshView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;
import com.zt.train.adapter.TrainListAdapter;
import com.zt.train.comparator.TrainDurationComparator;
import com.zt.train.comparator.TrainTimeComparator;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.uc.TrainFilterBaseDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 车票查询列表。查询和列表筛选
 */
public class QueryResultFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, IOnLoadDataListener,
        TrainFilterBaseDialog.TrainFilterController.UmengFillerListener
        , TrainFilterBaseDialog.TrainFilterController.FilterConfirmListener {
    /**
     * Passed on to booking and to the Monitor in resignRob; read from the bundle only on the
     * non-script path of initParams, otherwise it stays false.
     */
    protected boolean changeStations;
    /**
     * Like changeStations, it is set only from the bundle and forwarded unchanged to the booking
     * page.
     */
    protected boolean isSupportResignRob;//是否支持改签抢票
    /**
     * Filter and sort bar; hidden while a query runs, shown after non-empty results arrive, and
     * slid in or out by the scroll listener.
     */
    protected LinearLayout bottomLayout = null;
    /**
     * The header adds 6dp of top padding above the first row; the footer holds a blank 50dp view
     * below the last row.
     */
    private LinearLayout headerLayout = null,
            footerLayout;
    private RadioGroup sortRadioGroup;
    private Button showPriceButton;
    /**
     * Marker that filterResult makes visible whenever hasActiveFilter is true.
     */
    private View fillerPointView;

    private View rootView;
    protected UIListRefreshView resultListView;

    /**
     * Full list from the last successful query; filterResult reads it but never changes or
     * reorders it.
     */
    protected ArrayList<Train> dataSource = new ArrayList<>();
    /**
     * Filtered and sorted subset given to the adapter; positions in the item click handler are
     * checked against its size.
     */
    protected ArrayList<Train> resultSource = new ArrayList<>();
    private TrainFilterBaseDialog.TrainFilterController filterView;
    private Animation bottomInAnimation, bottomOutAnimation;

    protected TrainListAdapter adapter;
    private TrainTimeComparator timeSorter = new TrainTimeComparator();
    private TrainDurationComparator durationSorter = new TrainDurationComparator();

    /**
     * Must be non-null after initParams or the screen closes; its date and stations are changed in
     * place by the day switches and onExchangeStation.
     */
    protected TrainQuery trainQuery;// 车票查询
    protected Order order;
    protected ArrayList<Ticket> tickets;
    /**
     * Handle of the latest queryTrains call; 0 means no call has been made yet.
     */
    protected long findTrainsCallBack = 0L;
    /**
     * Six filter flags by index: 0 codes starting G or C, 1 D, 2 Z, K or T, 3 any other first
     * letter, 4 drop trains without tickets unless recommended, 5 drop recommended trains. With
     * 0–3 all false every train type passes.
     */
    protected boolean[] booleanStr = {false, false, false, false, false, false};// 过滤车次类型：高铁+城际、动车、普通列车
    /**
     * Distinct departure and arrival names from dataSource, rebuilt by addFromToStation and
     * offered as choices in the filter dialog.
     */
    private HashSet<String> fromStationNames = new HashSet<>();
    private HashSet<String> toStationNames = new HashSet<>();
    /**
     * Names the user picked in the dialog; empty means no station restriction. Both are cleared
     * when the stations are exchanged.
     */
    private HashSet<String> selectedFromStations = new HashSet<>();
    private HashSet<String> selectedToStations = new HashSet<>();
    /**
     * Inclusive departure-time window; these default strings also mean "no time filter" in
     * hasActiveFilter.
     */
    private String startTimeFilter = "00:00";
    private String endTimeFilter = "24:00";
    /**
     * Copied from the query in initData; the value 2 enables the sleeper-only check in
     * filterResult.
     */
    private int queryType = 0;
    /**
     * Stays true only until the first filterResult finishes; while true, loaded results preselect
     * flags 0 and 1, and an empty result falls back to showing all trains.
     */
    private boolean isGaotie = false;// 为高铁标志
    private boolean isOnlyWoPu = false;// queryType == 2 时卧铺选择标志位
    /**
     * Optional bounds from the bundle; when set, hasTransferConflict checks a picked train against
     * them.
     */
    private String preTime;//上个行程的时间
    private String nextTime;
    //顶部筛选等的高度偏移
    protected int dateSwitchLayoutHeight = 0;
    /**
     * true means the button reads 显示价格 and the adapter is told not to show remaining tickets;
     * togglePriceMode flips it.
     */
    private boolean showPrice = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5905, 1) != null) {
            return (View) PatchDispatcher.getPatch(5905, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be assigned before initViews, because findChildView looks up every child
        // through it; initViews may start the first query, or finish the activity, before this
        // view is returned.
        rootView = inflater.inflate(R.layout.fragment_query_result, null);
        initViews();
        return rootView;
    }

    /**
     * 实例工厂，便于外部调用
     */
    public static QueryResultFragment newInstance(Bundle bundle, boolean isGroupBook) {
        // The bundle becomes the arguments that initViews reads later; each call builds a new
        // fragment.
        if (PatchDispatcher.getPatch(5905, 2) != null) {
            return (QueryResultFragment) PatchDispatcher.getPatch(5905, 2).dispatch(2, new Object[]{bundle, new Byte(isGroupBook ? (byte) 1 : (byte) 0)}, null);
        }
        QueryResultFragment fragment = new QueryResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(5905, 3) != null) {
            PatchDispatcher.getPatch(5905, 3).dispatch(3, new Object[0], this);
            return;
        }
        Bundle bundle = getArguments();
        // Falls back to the host activity's intent extras when no arguments were set.
        bundle = bundle == null ? getActivity().getIntent().getExtras() : bundle;
        initParams(bundle);
        // Only a missing trainQuery fails this check; the user then sees a toast and the host
        // activity is finished without building the list.
        if (isValidParams()) {
            initData();
            initResultList();
            initListeners();
            loadData();// 加载数据
        } else {
            showToast("请刷新后重试");
            activity.finish();
        }
    }

    private void initResultList() {
        if (PatchDispatcher.getPatch(5905, 4) != null) {
            PatchDispatcher.getPatch(5905, 4).dispatch(4, new Object[0], this);
            return;
        }
        resultListView = (UIListRefreshView) findChildView(R.id.resultListView);
        // 设置HeaderLayout
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        headerLayout.setPadding(0, AppUtil.dip2px(getActivity(), 6.0), 0, 0);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
        // The top padding equals dateSwitchLayoutHeight; with clipToPadding off, rows are still
        // drawn inside that padding as the list scrolls. onTabHeightChanged updates the same
        // padding later.
        resultListView.getRefreshListView().setClipToPadding(false);
        resultListView.getRefreshListView().setPadding(0, dateSwitchLayoutHeight, 0, 0);
        resultListView.addHeadView(headerLayout, true);
        // The divider drawable is removed, but the 6dp divider height still leaves gaps between
        // rows.
        resultListView.getRefreshListView().setDivider(null);
        resultListView.getRefreshListView().setDividerHeight(AppUtil.dip2px(context,
                6.0));

        //添加底部footer
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setGravity(Gravity.CENTER);
        View footerView = new View(context);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PubFun.dip2px(context, 50.0F)));
        footerLayout.addView(footerView);
        resultListView.getRefreshListView().addFooterView(footerLayout);

        // Refreshes call back into onLoadData on this fragment; load-more is turned off, so only
        // refreshes trigger a query.
        resultListView.setEmptyMessage("\n抱歉，没有帮您找到符合条件的车次~");
        resultListView.setOnLoadDataListener(this);
        resultListView.setEnableLoadMore(false);
        adapter = new TrainListAdapter(context);
        resultListView.setAdapter(adapter);
        // 筛选
        bottomLayout = (LinearLayout) findChildView(R.id.bottomLayout);
        sortRadioGroup = (RadioGroup) findChildView(R.id.sortGroup);
        // check runs before the listener is attached, so selecting the default start-time sort
        // here does not sort the still-empty list.
        sortRadioGroup.check(R.id.startTimeRadio);
        sortRadioGroup.setOnCheckedChangeListener(this);

        fillerPointView = findChildView(R.id.fillerPoint);
    }

    private View findChildView(int resId) {
        if (PatchDispatcher.getPatch(5905, 5) != null) {
            return (View) PatchDispatcher.getPatch(5905, 5).dispatch(5, new Object[]{new Integer(resId)}, this);
        }
        // Finds views only inside this fragment's inflated layout, so rootView must already be
        // set.
        return rootView.findViewById(resId);
    }

    private void initListeners() {
        if (PatchDispatcher.getPatch(5905, 6) != null) {
            PatchDispatcher.getPatch(5905, 6).dispatch(6, new Object[0], this);
            return;
        }
        // The controller reports back through onFiller and onUmengFiller on this fragment; its
        // dialog is built once here and reused by showFilterDialog.
        filterView = new TrainFilterBaseDialog.TrainFilterController(context, this, this);
        filterView.setShowRoute(true);
        filterView.createDialog();
        Button btnFiller = (Button) findChildView(R.id.btnFiller);
        showPriceButton = (Button) findChildView(R.id.btnShowNumOrPrice);
        btnFiller.setOnClickListener(this);
        showPriceButton.setOnClickListener(this);

        bottomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_out);
        bottomInAnimation = AnimationUtils.loadAnimation(context, R.anim.query_result_bottom_in);

        resultListView.getRefreshListView().setOnMyScrollListener(new OnMyScrollListener() {

            @Override
            public void onScrollUp() {
                if (PatchDispatcher.getPatch(5906, 1) != null) {
                    PatchDispatcher.getPatch(5906, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Shows the bar only when it is hidden, there is at least one result and no
                // earlier animation is still running, so a slide is never restarted half-way; the
                // event is posted under DATE_PICKER_ANIMATION_SHOW for its subscribers.
                if (!bottomLayout.isShown() && resultSource.size() > 0 && ((bottomLayout.getAnimation() == null) || (bottomLayout.getAnimation().hasEnded()))) {
                    EventBus.getDefault().post("", "DATE_PICKER_ANIMATION_SHOW");
                    bottomLayout.startAnimation(bottomInAnimation);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollDown() {
                if (PatchDispatcher.getPatch(5906, 2) != null) {
                    PatchDispatcher.getPatch(5906, 2).dispatch(2, new Object[0], this);
                    return;
                }

                // Hides only when more than six results are listed: with 5 rows the bar stays
                // visible on downward scrolls, while with 7 it slides out once any running
                // animation has ended.
                if (bottomLayout.isShown() && resultSource.size() > 6 && ((bottomLayout.getAnimation() == null) || (bottomLayout.getAnimation().hasEnded()))) {
                    EventBus.getDefault().post("", "DATE_PICKER_ANIMATION_HIDE");
                    bottomLayout.startAnimation(bottomOutAnimation);
                    bottomLayout.setVisibility(View.GONE);
                }

            }
        });
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (PatchDispatcher.getPatch(5907, 1) != null) {
                    PatchDispatcher.getPatch(5907, 1).dispatch(1, new Object[]{parent, view, new Integer(position), new Long(id)}, this);
                    return;
                }
                // Ignores positions outside resultSource; the train is then read from the adapter
                // at the same position.
                if (position >= 0 && position < resultSource.size()) {
                    addUmentEventWatch("TL_select_train");
                    final Train train = adapter.getTrain(position);
                    // Works on a clone so trainQuery keeps the user's original stations for later
                    // refreshes.
                    final TrainQuery tq = trainQuery.clone();
                    // Recommended trains leave the cloned query as it is; for others the clone
                    // gets the train code and the stations looked up by name in TrainDBUtil.
                    if (!train.isRecommend()) {
                        // 用列表上车次的起止站点替换查询的起止站
                        Station departure = TrainDBUtil.getInstance().getTrainStation(train.getFrom_name());
                        Station arrival = TrainDBUtil.getInstance().getTrainStation(train.getTo_name());
                        tq.setTrainNo(train.getCode());
                        tq.setFrom(departure);
                        tq.setTo(arrival);
                    }

                    // Both the train and the adjusted query are put into the JsTrainApi context
                    // before the page is left.
                    JsTrainApi.getInstance().setJsContext("train", train);
                    JsTrainApi.getInstance().setJsContext("query", tq);

                    // In the transfer flow the train goes back to the caller; on a conflict the
                    // user must press 确定 first, and 取消 leaves the list open.
                    if (trainQuery.isFromTransfer()) {
                        if (hasTransferConflict(train)) {
                            BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                                @Override
                                public void onSelect(boolean isPositive) {
                                    if (PatchDispatcher.getPatch(5908, 1) != null) {
                                        PatchDispatcher.getPatch(5908, 1).dispatch(1, new Object[]{new Byte(isPositive ? (byte) 1 : (byte) 0)}, this);
                                        return;
                                    }
                                    if (isPositive) {
                                        returnSelectedTrain(train);
                                    }
                                }
                            }, "温馨提示", "行程冲突，是否继续预订", "取消", "确定");
                        } else {
                            returnSelectedTrain(train);
                        }
                    } else {
                        // The normal flow opens booking with the adjusted clone plus the order,
                        // tickets and both flags taken from the arguments.
                        TrainPageNavigator.openTrainBookWithOrder(activity, train, tq, order, tickets, changeStations, isSupportResignRob);
                    }
                }
            }

        });
    }

    private void returnSelectedTrain(Train train) {
        if (PatchDispatcher.getPatch(5905, 7) != null) {
            PatchDispatcher.getPatch(5905, 7).dispatch(7, new Object[]{train}, this);
            return;
        }
        // Returns the original trainQuery, not the clone carrying the train's stations; the caller
        // receives RESULT_OK and this activity finishes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("train", train);
        bundle.putSerializable("query", trainQuery);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private boolean hasTransferConflict(Train train) {
        if (PatchDispatcher.getPatch(5905, 8) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 8).dispatch(8, new Object[]{train}, this);
        }
        // No conflict only when each bound is missing or passes DateUtil.compareMins with a
        // positive result: preTime against the train's departure_at, and the train's arrival date
        // plus time against nextTime, all in yyyy-MM-dd HH:mm. Any other case counts as a
        // conflict; with both bounds empty the result is false.
        if (StringUtil.strIsEmpty(preTime) || DateUtil.compareMins(preTime, train.getDeparture_at(), "yyyy-MM-dd HH:mm") > 0) {
            if (StringUtil.strIsEmpty(nextTime) || DateUtil.compareMins(train.getArrival_date() + " " + train.getArrival_time(), nextTime, "yyyy-MM-dd HH:mm") > 0) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 退改签重新抢票
     */
    public void resignRob() {
        if (PatchDispatcher.getPatch(5905, 9) != null) {
            PatchDispatcher.getPatch(5905, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Order and tickets are attached only together, so if either is null the Monitor gets
        // neither, while fillPassengers still reads tickets.
        Monitor monitor = new Monitor();
        if (order != null && tickets != null) {
            monitor.setOrder(order);
            monitor.setTickets(tickets);
        }
        monitor.setResign(true);
        monitor.setChangeStations(changeStations);
        // The clone leaves the live trainQuery unchanged; query type 8 and the resign flag are set
        // only on the monitor's copy.
        TrainQuery tqClone = getTrainQuery().clone();
        tqClone.setQueryType(8);
        tqClone.setResign(true);
        monitor.setTq(tqClone);
        fillPassengers(monitor);
        TrainPageNavigator.openMonitorInput(activity, monitor);
    }

    private void fillPassengers(Monitor monitor) {
        if (PatchDispatcher.getPatch(5905, 10) != null) {
            PatchDispatcher.getPatch(5905, 10).dispatch(10, new Object[]{monitor}, this);
            return;
        }
        List<Passenger> passengers = new ArrayList<>();
        // Null or empty tickets give an empty passenger list rather than null; passengers keep the
        // ticket order.
        if (!PubFun.isEmpty(tickets)) {
            for (Ticket ticket : tickets) {
                passengers.add(ticket.getPassenger());
            }
        }
        monitor.setPassengers(passengers);
    }

    protected void initParams(Bundle bundle) {
        if (PatchDispatcher.getPatch(5905, 11) != null) {
            PatchDispatcher.getPatch(5905, 11).dispatch(11, new Object[]{bundle}, this);
            return;
        }
        // Non-empty scriptData overrides the bundle for query, order and tickets, and a missing
        // JSON node is passed to JsonTools as an empty string. On this path changeStations and
        // isSupportResignRob keep their defaults.
        if (this.scriptData != null && this.scriptData.length() > 0) {
            trainQuery = JsonTools.getBean(scriptData.optJSONObject("tq") == null ? "" : scriptData.optJSONObject("tq").toString(), TrainQuery.class);
            order = JsonTools.getBean(scriptData.optJSONObject("order") == null ? "" : scriptData.optJSONObject("order").toString(), Order.class);
            tickets = (ArrayList) JsonTools.getBeanList(scriptData.optJSONArray("tickets") == null ? "" : scriptData.optJSONArray("tickets").toString(), Ticket.class);
        } else {
            trainQuery = (TrainQuery) bundle.getSerializable("trainQuery");
            order = (Order) bundle.getSerializable("order");
            tickets = (ArrayList<Ticket>) bundle.getSerializable("tickets");
            changeStations = bundle.getBoolean("change_station", false);
            isSupportResignRob = bundle.getBoolean("isSupportResignRob", false);
        }
        // These three are read from the bundle on both paths, so the bundle must be non-null even
        // when scriptData is used; a missing height key gives 0.
        dateSwitchLayoutHeight = bundle.getInt("dateSwitchLayoutHeight");
        preTime = bundle.getString("preTime");
        nextTime = bundle.getString("nextTime");

    }

    protected boolean isValidParams() {
        if (PatchDispatcher.getPatch(5905, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 12).dispatch(12, new Object[0], this);
        }
        if (trainQuery == null) {
            return false;
        }
        return true;
    }

    protected void initData() {
        if (PatchDispatcher.getPatch(5905, 13) != null) {
            PatchDispatcher.getPatch(5905, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Snapshot of the query's flags; filterResult later clears isGaotie and isOnlyWoPu here
        // without touching the query.
        isGaotie = trainQuery.isGaotie();
        queryType = trainQuery.getQueryType();
        isOnlyWoPu = trainQuery.isOnlyWoPu();
    }

    protected void loadData() {
        if (PatchDispatcher.getPatch(5905, 14) != null) {
            PatchDispatcher.getPatch(5905, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Only starts the list's refresh; onLoadData is the listener registered on that list in
        // initResultList.
        onRefresh();
    }

    @Override
    public void onLoadData(boolean firstPage) {
        if (PatchDispatcher.getPatch(5905, 15) != null) {
            PatchDispatcher.getPatch(5905, 15).dispatch(15, new Object[]{new Byte(firstPage ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        addUmentEventWatch("DJT_zhida_0415");
        // 查询期间先隐藏底部筛选栏
        bottomLayout.setVisibility(View.GONE);
        // The previous call's handle is passed to breakCallback before a new query starts, and the
        // new handle then replaces it.
        if (findTrainsCallBack != 0) {
            JsTrainApi.getInstance().breakCallback(findTrainsCallBack);
        }
        this.findTrainsCallBack = JsTrainApi.getInstance().queryTrains(trainQuery, new ZTCallbackBase() {

            @Override
            public void onSuccess(Object result) {
                onTrainsLoaded((List) result);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5909, 1) != null) {
                    PatchDispatcher.getPatch(5909, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                // On error the refresh stops with no data and the adapter is emptied, while
                // dataSource and resultSource keep the previous results.
                super.onError(error);
                resultListView.stopRefresh(null);
                adapter.clearTrains();
                actionZTLogPage("10320660183", "10320660209");
                addUmentEventWatch("DJT_zhida_fail_0415");

            }

            public void onTrainsLoaded(List<Train> result) {
                if (PatchDispatcher.getPatch(5909, 2) != null) {
                    PatchDispatcher.getPatch(5909, 2).dispatch(2, new Object[]{result}, this);
                    return;
                }
                // A null result leaves dataSource as it was, and stopRefresh below still receives
                // that older list.
                if (result != null) {
                    dataSource = (ArrayList<Train>) result;
                    addFromToStation();
                    EventBus.getDefault().post("", "QUERY_RESULT_ACTIVITY_SHOW_GUIDE_VIEW");
                    EventBus.getDefault().post("", "DATE_PICKER_ANIMATION_SHOW");
                    if (dataSource.size() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                        addUmentEventWatch("DJT_zhida_null_0415");
                        actionZTLogPage("10320660183", "10320660209");
                    }
                    // resultSource briefly shares dataSource's list; filterResult then assigns a
                    // new filtered list, so the later sort never reorders dataSource.
                    resultSource = dataSource;
                    // True only on the first load after initData, because filterResult clears it;
                    // later refreshes keep whatever flags the user chose.
                    if (isGaotie) {
                        // 只展示动车、高铁
                        booleanStr[0] = true;
                        booleanStr[1] = true;
                    }

                    filterResult();
                }

                resultListView.stopRefresh(dataSource);
            }
        });
        JsTrainApi.getInstance().setJsContext("query", trainQuery);
    }

    /**
     * 从车次中构建起始站列表
     */
    protected void addFromToStation() {
        if (PatchDispatcher.getPatch(5905, 16) != null) {
            PatchDispatcher.getPatch(5905, 16).dispatch(16, new Object[0], this);
            return;
        }
        // Rebuilds both name sets from scratch; null or empty names are skipped and repeated names
        // collapse into one entry.
        if (dataSource == null) {
            return;
        }
        fromStationNames.clear();
        toStationNames.clear();
        for (Train train : dataSource) {
            if (!StringUtil.emptyOrNull(train.getFrom_name()) && !fromStationNames.contains(train.getFrom_name())) {
                fromStationNames.add(train.getFrom_name());
            }
            if (!StringUtil.emptyOrNull(train.getTo_name()) && !toStationNames.contains(train.getTo_name())) {
                toStationNames.add(train.getTo_name());
            }
        }

    }

    /**
     * 切换到前一天
     */
    public void onPreDay(Calendar c) {
        if (PatchDispatcher.getPatch(5905, 17) != null) {
            PatchDispatcher.getPatch(5905, 17).dispatch(17, new Object[]{c}, this);
            return;
        }
        addUmentEventWatch("TL_select_pre");
        // The caller supplies the new day; only the query date changes, formatted yyyy-MM-dd, and
        // the refresh reloads with the current filters.
        trainQuery.setDate(DateUtil.DateToStr(c.getTime(), "yyyy-MM-dd"));
        resultListView.startRefresh();
    }


    /**
     * 切换到后一天
     */
    public void onNextDay(Calendar c) {
        if (PatchDispatcher.getPatch(5905, 18) != null) {
            PatchDispatcher.getPatch(5905, 18).dispatch(18, new Object[]{c}, this);
            return;
        }
        addUmentEventWatch("TL_select_next");
        // Same steps as onPreDay with the caller's next day.
        trainQuery.setDate(DateUtil.DateToStr(c.getTime(), "yyyy-MM-dd"));
        resultListView.startRefresh();
    }

    /**
     * 展示筛选弹层
     */
    private void showFilterDialog() {
        if (PatchDispatcher.getPatch(5905, 19) != null) {
            PatchDispatcher.getPatch(5905, 19).dispatch(19, new Object[0], this);
            return;
        }
        addUmentEventWatch("TL_filter_type");
        // The dialog is seeded with the current flags, station choices and time window each time
        // it opens, so it reflects filters applied earlier.
        filterView.setFilterStates(booleanStr);
        filterView.setStations(fromStationNames, toStationNames, selectedFromStations, selectedToStations);
        filterView.setSortTime(startTimeFilter, endTimeFilter);
        filterView.showDialog();
        //铺满屏幕
        filterView.fitWidthToScreen();
    }


    @Override
    public void onFiller(boolean[] booleanStr, HashSet<String> selectedFroms,
                         HashSet<String> selectedTos, String startTimeFilter,
                         String endTimeFilter) {
        if (PatchDispatcher.getPatch(5905, 20) != null) {
            PatchDispatcher.getPatch(5905, 20).dispatch(20, new Object[]{booleanStr, selectedFroms, selectedTos, startTimeFilter, endTimeFilter}, this);
            return;
        }
        // Takes the dialog's flag array as the new booleanStr, but copies the station names into
        // this fragment's own sets instead of keeping the dialog's sets.
        this.booleanStr = booleanStr;
        this.selectedFromStations.clear();
        this.selectedFromStations.addAll(selectedFroms);
        this.selectedToStations.clear();
        this.selectedToStations.addAll(selectedTos);
        this.startTimeFilter = startTimeFilter;
        this.endTimeFilter = endTimeFilter;
        // Filtering runs before the empty check, so the toast reflects the newly chosen filters.
        filterResult();
        if ((selectedFroms != null && selectedFroms.size() > 0)
                || (selectedTos != null && selectedTos.size() > 0)) {
            addUmentEventWatch("TL_filter_station");
        }
        if (resultSource.isEmpty()) {
            showToast("木有筛选结果，换个条件试试吧");
        }

    }

    /**
     * Tab高度改变时更新列表的PaddingTop
     *
     * @param height
     */
    public void onTabHeightChanged(int height) {
        if (PatchDispatcher.getPatch(5905, 21) != null) {
            PatchDispatcher.getPatch(5905, 21).dispatch(21, new Object[]{new Integer(height)}, this);
            return;
        }
        // Skips the padding call when the height is unchanged; the stored height is also the
        // scroll offset used by both sort methods.
        if (resultListView.getRefreshListView().getPaddingTop() != height) {
            this.dateSwitchLayoutHeight = height;
            resultListView.getRefreshListView().setPadding(0, dateSwitchLayoutHeight, 0, 0);
        }
    }

    public void onRefresh() {
        if (PatchDispatcher.getPatch(5905, 22) != null) {
            PatchDispatcher.getPatch(5905, 22).dispatch(22, new Object[0], this);
            return;
        }
        // resultListView is null until initResultList has run, and then nothing is refreshed.
        if (resultListView != null) {
            resultListView.startRefresh();
        }
    }

    /**
     * 根据选中的筛选条件对查询结果进行筛选
     */
    protected void filterResult() {
        if (PatchDispatcher.getPatch(5905, 23) != null) {
            PatchDispatcher.getPatch(5905, 23).dispatch(23, new Object[0], this);
            return;
        }
        // Each train must pass the type, departure time, station and seat checks; with queryType 2
        // and isOnlyWoPu it also needs a seat whose name contains 卧.
        ArrayList<Train> newListAfterFilter = new ArrayList<>();
        for (int i = 0; i < dataSource.size(); i++) {

            Train tr = dataSource.get(i);
            if (!matchTrainType(tr) || !matchDepartureTime(tr) || !matchStations(tr)
                    || !matchSeatFilter(tr)) {
                continue;
            }

            if (queryType == 2 && isOnlyWoPu) {
                // 仅显示卧铺时，过滤掉没有卧铺的车次
                ArrayList<Seat> seats = (ArrayList<Seat>) tr.getSeats();
                // A train with no such seat is skipped; break stops a train with several sleeper
                // seats from being added more than once.
                for (Seat se : seats) {
                    if (se.getName() != null && se.getName().contains("卧")) {
                        newListAfterFilter.add(tr);
                        break;
                    }
                }
            } else {
                newListAfterFilter.add(tr);
            }
        }
        resultSource = newListAfterFilter;
        // 高铁无票筛选检查
        if (dataSource.size() > 0 && resultSource.isEmpty() && isGaotie) {
            // 根据选择的车次类型，给出不同的提示语
            String prompt = "";
            StringBuffer trainType = new StringBuffer("");
            // Fallback when results existed but none passed on a high-speed query: the set flags
            // among 0 and 1 are cleared and filtering reruns. Example: only K trains with flags 0
            // and 1 set gives an empty list, both flags are cleared, the rerun shows every train,
            // and the toast names 高铁、城际、动车.
            if (booleanStr[0]) {
                trainType.append("高铁、城际");
                prompt = "、";
                booleanStr[0] = false;
            }
            if (booleanStr[1]) {
                trainType.append(prompt + "动车");
                booleanStr[1] = false;
            }
            if (!TextUtils.isEmpty(trainType)) {
                prompt = String.format(
                        "没有搜索到相关%s，默认显示所有车次",
                        trainType.toString());
                filterResult();
                showToast(prompt);
            } else if (queryType == 2) {
                // When neither flag was set and queryType is 2, the sleeper-only restriction is
                // dropped instead and filtering reruns.
                showToast("没有搜索到相关车次，默认显示所有车次");
                isOnlyWoPu = false;
                filterResult();
            }
        }
        // Cleared after any fallback, so the preselection and fallback apply only to the first
        // load.
        isGaotie = false;
        // Re-sorts the new resultSource by calling the radio handler directly with a null group,
        // which also pushes the list into the adapter.
        onCheckedChanged(null, sortRadioGroup.getCheckedRadioButtonId());
        if (hasActiveFilter()) {
            fillerPointView.setVisibility(View.VISIBLE);
        } else {
            fillerPointView.setVisibility(View.GONE);
        }
    }

    boolean hasActiveFilter() {
        if (PatchDispatcher.getPatch(5905, 24) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 24).dispatch(24, new Object[0], this);
        }
        // Any set flag, any chosen station, or a time window other than the default strings counts
        // as active.
        for (boolean b : booleanStr) {
            if (b) {
                return true;
            }
        }
        if (!selectedFromStations.isEmpty()
                || !selectedToStations.isEmpty()
                || !"00:00".equals(startTimeFilter)
                || !"24:00".equals(endTimeFilter)) {
            return true;
        }

        return false;
    }

    private boolean matchSeatFilter(Train train) {
        if (PatchDispatcher.getPatch(5905, 25) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 25).dispatch(25, new Object[]{train}, this);
        }
        // Flag 4 keeps trains with tickets and all recommended ones; flag 5 removes recommended
        // trains whatever their tickets, so both together leave only non-recommended trains with
        // tickets.
        if (booleanStr[4]) {
            if (!train.hasTicket() && !train.isRecommend()) {
                return false;
            }
        }

        if (booleanStr[5]) {
            if (train.isRecommend()) {
                return false;
            }

        }
        return true;
    }

    /**
     * 筛选车次类型
     */
    private boolean matchTrainType(Train train) {
        if (PatchDispatcher.getPatch(5905, 26) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 26).dispatch(26, new Object[]{train}, this);
        }
        // Recommended entries bypass the type check. The type is the first character of the code,
        // compared ignoring case: G1234 passes under flag 0, K511 under flag 2, and a code
        // starting L only under flag 3.
        if (train.isRecommend()) {
            return true;
        }
        String typeStr = (String) train.getCode().subSequence(0, 1);
        return (booleanStr[0] && (typeStr.equalsIgnoreCase("G") || typeStr
                .equalsIgnoreCase("C")))
                || (booleanStr[1] && typeStr.equalsIgnoreCase("D"))
                || (booleanStr[2] && (typeStr.equalsIgnoreCase("Z")
                || typeStr.equalsIgnoreCase("K") || typeStr
                .equalsIgnoreCase("T")))
                || (booleanStr[3]
                && !typeStr.equalsIgnoreCase("G")
                && !typeStr.equalsIgnoreCase("D")
                && !typeStr.equalsIgnoreCase("C")
                && !typeStr.equalsIgnoreCase("Z")
                && !typeStr.equalsIgnoreCase("K") && !typeStr
                .equalsIgnoreCase("T")) || (!booleanStr[0]
                && !booleanStr[1] && !booleanStr[2] && !booleanStr[3]);
    }

    /**
     * 筛选发车时间
     */
    private boolean matchDepartureTime(Train train) {
        if (PatchDispatcher.getPatch(5905, 27) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 27).dispatch(27, new Object[]{train}, this);
        }
        // Both bounds are inclusive, compared after DateUtil.getMinsByStr on each string; a null
        // train or an empty departure time never passes, even with the default window.
        if (train != null) {
            String departureTime = train.getDeparture_time();
            if (!TextUtils.isEmpty(departureTime)
                    && DateUtil.getMinsByStr(startTimeFilter) <= DateUtil
                    .getMinsByStr(departureTime)
                    && DateUtil.getMinsByStr(departureTime) <= DateUtil
                    .getMinsByStr(endTimeFilter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 筛选起始站
     */
    private boolean matchStations(Train train) {
        if (PatchDispatcher.getPatch(5905, 28) != null) {
            return (Boolean) PatchDispatcher.getPatch(5905, 28).dispatch(28, new Object[]{train}, this);
        }
        // Empty selections pass every train. With both sets non-empty a train needs both names
        // selected, and with one set non-empty only that end is checked: from {A} alone passes A
        // to any station and rejects B. Once any station is chosen, trains missing either name
        // fail.
        if (selectedFromStations.isEmpty() && selectedToStations.isEmpty()) {
            return true;
        }
        if (train != null) {
            String fromName = train.getFrom_name();
            String toName = train.getTo_name();
            if (!TextUtils.isEmpty(fromName) && !TextUtils.isEmpty(toName)) {
                if (selectedFromStations.size() > 0
                        && selectedToStations.size() > 0) {
                    if (selectedFromStations.contains(fromName)
                            && selectedToStations.contains(toName)) {
                        return true;
                    }
                } else if (selectedFromStations.size() > 0
                        && selectedToStations.isEmpty()) {
                    if (selectedFromStations.contains(fromName)) {
                        return true;
                    }
                } else if (selectedFromStations.isEmpty()
                        && selectedToStations.size() > 0) {
                    if (selectedToStations.contains(toName)) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    /**
     * 按出发时间排序
     */
    private void sortByStartTime() {
        if (PatchDispatcher.getPatch(5905, 29) != null) {
            PatchDispatcher.getPatch(5905, 29).dispatch(29, new Object[0], this);
            return;
        }
        // Sorts resultSource in place by departure, hands it to the adapter with highlight mode 0
        // and, on API 21 and up, scrolls back to the first row just below the top padding.
        timeSorter.setByDeparture(true);
        Collections.sort(resultSource, timeSorter);
        adapter.setTrains2(resultSource);
        adapter.setHighlightMode(0);
        adapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resultListView.getRefreshListView().setSelectionFromTop(0,
                    dateSwitchLayoutHeight);
        }
    }

    /**
     * 按历时排序
     */
    private void sortByTravelTime() {
        if (PatchDispatcher.getPatch(5905, 30) != null) {
            PatchDispatcher.getPatch(5905, 30).dispatch(30, new Object[0], this);
            return;
        }
        // Same steps as sortByStartTime with the ascending duration comparator and highlight mode
        // 2.
        durationSorter.setAscending(true);
        Collections.sort(resultSource, durationSorter);
        adapter.setTrains2(resultSource);
        adapter.setHighlightMode(2);
        adapter.notifyDataSetChanged();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resultListView.getRefreshListView().setSelectionFromTop(0,
                    dateSwitchLayoutHeight);
        }
    }

    private void togglePriceMode() {
        if (PatchDispatcher.getPatch(5905, 31) != null) {
            PatchDispatcher.getPatch(5905, 31).dispatch(31, new Object[0], this);
            return;
        }
        // showPrice starts true, so the first tap sets it false, labels the button 显示余票 and turns
        // on the adapter's remaining-ticket display; the second tap reverses all three.
        showPrice = !showPrice;

        if (showPrice) {
            showPriceButton.setText("显示价格");
        } else {
            showPriceButton.setText("显示余票");
        }
        adapter.setShowLeftTicket(!showPrice);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5905, 32) != null) {
            PatchDispatcher.getPatch(5905, 32).dispatch(32, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // Clicks from any other view id are ignored.
        if (id == R.id.btnFiller) {
            showFilterDialog();
        } else if (id == R.id.btnShowNumOrPrice) {
            togglePriceMode();
            addUmentEventWatch("sort_price");
        }
    }

    public void onExchangeStation() {
        if (PatchDispatcher.getPatch(5905, 33) != null) {
            PatchDispatcher.getPatch(5905, 33).dispatch(33, new Object[0], this);
            return;
        }
        // Resign queries keep their stations, so no swap or refresh happens.
        if (trainQuery.isResign()) {
            return;
        }

        // Swaps via the two saved stations, then clears the station selections, since those names
        // came from the previous direction's results; the refresh reloads with the reversed query.
        final Station from = trainQuery.getTo();
        final Station to = trainQuery.getFrom();

        trainQuery.setTo(to);
        trainQuery.setFrom(from);
        selectedFromStations.clear();
        selectedToStations.clear();
        resultListView.startRefresh();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchDispatcher.getPatch(5905, 34) != null) {
            PatchDispatcher.getPatch(5905, 34).dispatch(34, new Object[]{group, new Integer(checkedId)}, this);
            return;
        }
        // Also called from filterResult with a null group; ids other than the two sort buttons
        // leave the order and the adapter untouched.
        if ((checkedId) == R.id.startTimeRadio) {
            addUmentEventWatch("sort_fromtime");
            sortByStartTime();

        } else if ((checkedId) == R.id.lishiRadio) {
            sortByTravelTime();
            addUmentEventWatch("sort_traveltime");

        }
    }

    @Override
    public void onUmengFiller(String type) {
        if (PatchDispatcher.getPatch(5905, 35) != null) {
            PatchDispatcher.getPatch(5905, 35).dispatch(35, new Object[]{type}, this);
            return;
        }
        // Forwards the dialog's event name unchanged to addUmentEventWatch.
        addUmentEventWatch(type);

    }

    public TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(5905, 36) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(5905, 36).dispatch(36, new Object[0], this);
        }
        // Returns the live query object, so changes made by callers affect later refreshes;
        // resignRob clones it before editing.
        return trainQuery;
    }
}
