/*
 * Shows the search results for one leg of an international flight query and keeps polling a JS
 * bridge while the server reports that a partitioned search is still running. onCreate builds the
 * query from script data or intent extras and sets up the header, list, filter dialog and two date
 * widgets, then calls onLoadData. That method resets state and posts refreshRunnable, which runs
 * searchFlights. Each response updates the coupon info, tokens, progress bar, filters and lowest
 * price, and schedules another poll while the returned timeline is nonzero. Filtered groups come
 * back through onFilter, are sorted, and are handed to the adapter. Tapping a flight opens either
 * the next leg's list or the detail page.
 */
package global.zt.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zt.base.ZTMVPBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.FlightAirportModel;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.GlobalFlightQuery;
import com.zt.base.model.flight.GlobalQuerySegment;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.cache.FlightKeyCache;
import com.zt.flight.helper.FlightCouponHelper;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.model.FlightLowestPriceQuery;
import com.zt.flight.model.FlightNearbyRoute;
import com.zt.flight.model.FlightPriceTrendResponse;
import com.zt.flight.model.NearbyAirportQuery;
import com.zt.flight.model.NearbyAirportResponse;
import com.zt.flight.model.NearbyRoundFlightRoutes;
import com.zt.flight.uc.datelayout.FlightDateAdapter;
import com.zt.flight.uc.datelayout.FlightDateScrollLayout;
import com.zt.flight.uc.datetrend.FlightPriceTrendChart;
import com.zt.flight.uc.datetrend.PriceTrendAdapter;

import global.zt.flight.adapter.FlightListAdapter;
import global.zt.flight.callback.NearbyFlightListener;
import global.zt.flight.detail.presenter.FlightDetailPresenter;
import global.zt.flight.detail.view.GlobalFlightDetailView;
import global.zt.flight.jsbridge.GlobalFlightJsApi;
import global.zt.flight.model.GlobalFlightDetailResponse;
import global.zt.flight.model.GlobalFlightGroup;
import global.zt.flight.model.GlobalFlightListResponse;
import global.zt.flight.model.PartitionSearchRate;
import global.zt.flight.sort.DepartDateComparator;
import global.zt.flight.sort.PriceComparator;
import global.zt.flight.uc.TextViewProgressBar;
import global.zt.flight.uc.FlightFilterDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@Route(path = "/intlFlight/flightList")
public class GlobalFlightListActivityV2 extends ZTMVPBaseActivity implements GlobalFlightDetailView, FlightFilterDialog.FlightFilter.OnFilterListener {

    /**
     * Shared-preferences key under which every search response's transaction ID is stored;
     * switchFlightDetailPage reads it back when it builds the detail query.
     */
    public static final String TRANSACTIONID = "transactionID";
    /**
     * Set once in initQuery, and every later init step dereferences it. Date picks change its
     * current segment's depart date in place, so later deepClone copies carry the new date.
     */
    private GlobalFlightQuery globalQuery;
    /**
     * Token from the latest search response, forwarded to detail and next-segment queries;
     * resetSearchState empties it for each new search run.
     */
    private String searchCriteriaToken;
    private FlightDateScrollLayout dateScrollLayout;
    private FlightPriceTrendChart priceTrendChart;
    private StateLayout stateLayout;
    private RecyclerView resultRecyclerView;
    private FlightListAdapter adapter;
    private FlightFilterDialog.FlightFilter filterLayout;
    private FlightUserCouponInfo userCouponInfo;
    /**
     * Non-null while the server says the partitioned search is unfinished; its token goes out with
     * the next poll. It is cleared on reset, on error and when polling ends.
     */
    private PartitionSearchRate partitionSearchRate;
    /**
     * These three lists hold the filter dialog's last output from onFilter. The sort methods
     * reorder them in place before they reach the adapter.
     */
    private ArrayList<GlobalFlightGroup> transferPreferGroups = new ArrayList<>();
    private ArrayList<GlobalFlightGroup> productGroups = new ArrayList<>();
    private ArrayList<GlobalFlightGroup> transferRecommendGroups = new ArrayList<>();
    private FlightDetailPresenter presenter = new FlightDetailPresenter(this);
    /**
     * Handle of the most recent bridge search. A nonzero value means a callback may still arrive,
     * so it is broken before a new search and on cancel. Nothing here sets it back to zero.
     */
    private long callbackId = 0;
    /**
     * Main-looper handler that carries the first search post and each delayed poll, so one
     * removeCallbacksAndMessages(null) drops them all.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True until the first response of a search run triggers the nearby-airport lookup; onLoadData
     * sets it back to true.
     */
    private boolean firstLoad = true;
    /**
     * Set by the app bar listener when it reaches offset 0; the state views use it to show or hide
     * their filler.
     */
    private boolean appbarExpanded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPresenter(presenter);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.global_activity_flight_list_v2);

        // Order matters: initQuery must run first because every following step reads globalQuery.
        // initViews creates the adapter and stateLayout that initFilterAndError and onLoadData
        // rely on.
        initQuery();
        initHeader();
        initViews();
        initFilterAndError();
        initDateViews();
        onLoadData();
        logPageParams();

        addUmentEventWatch("flight_list_in");
    }

    private void initQuery() {
        // JSON script data wins over the intent's "globalQuery" extra. If neither supplies a
        // query, globalQuery stays null.
        if (StringUtil.strIsNotEmpty(scriptData)) {
            globalQuery = JsonTools.getBean(scriptData.toString(), GlobalFlightQuery.class);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                globalQuery = (GlobalFlightQuery) bundle.getSerializable("globalQuery");
            }
        }
    }

    private void initHeader() {
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.ty_night_blue_zx_blue),0);
        AppViewUtil.setClickListener(this, R.id.flayBackLayout, this);

        GlobalQuerySegment segment = currentSegment();
        // For trip type 1 the title gets a prefix: the outbound one when the segment number is 1,
        // and the return one for any other segment number.
        if (globalQuery.getTripType() == 1) {
            String prefix = globalQuery.getTripSegmentNo() == 1 ? "去 : " : "返 : ";
            AppViewUtil.setText(this, R.id.txt_flight_title,
                    prefix + segment.getDepartCity().getCityName() + " — " + segment.getArriveCity().getCityName());
        } else {
            AppViewUtil.setText(this, R.id.txt_flight_title,
                    segment.getDepartCity().getCityName() + " — " + segment.getArriveCity().getCityName());
        }
    }

    private void initViews() {
        dateScrollLayout = (FlightDateScrollLayout) findViewById(R.id.global_date_price_scroll_layout);
        priceTrendChart = (FlightPriceTrendChart) findViewById(R.id.global_date_price_trend_layout);
        stateLayout = (StateLayout) findViewById(R.id.global_state_layout_flight_list);

        resultRecyclerView = (RecyclerView) findViewById(R.id.resultRecycleView);
        // The adapter reports taps on flight groups, nearby routes, the price trend and round
        // routes through routeListener.
        adapter = new FlightListAdapter(context, globalQuery, routeListener);
        resultRecyclerView.setAdapter(adapter);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Price sorting is preselected, so the first onFilter call sorts by price.
        AppViewUtil.findViewById(this, R.id.global_radio_price).setSelected(true);
        AppViewUtil.setClickListener(this, R.id.global_btn_filler, this);
        AppViewUtil.setClickListener(this, R.id.global_radio_sort_by_trip_type, this);
        AppViewUtil.setClickListener(this, R.id.global_radio_sort_group, this);

        final AppBarLayout appBarLayout = (AppBarLayout) AppViewUtil.findViewById(
                this, R.id.global_flight_list_appbar_layout);
        final Toolbar toolbar = (Toolbar) AppViewUtil.findViewById(
                this, R.id.global_flight_list_tool_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Alpha is the collapsed fraction of the scroll range. For example, offset -150
                // with a range of 300 gives 0.5. At offset 0 (fully expanded) the toolbar is
                // hidden instead.
                toolbar.setAlpha(Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());
                if (verticalOffset == 0) {
                    AppViewUtil.setVisibility(GlobalFlightListActivityV2.this, R.id.global_flight_list_tool_bar, View.GONE);
                    addUmentEventWatch("flight_list_trend_spread");
                    appbarExpanded = true;
                } else {
                    AppViewUtil.setVisibility(GlobalFlightListActivityV2.this, R.id.global_flight_list_tool_bar, View.VISIBLE);
                    appbarExpanded = false;
                }
            }
        });
        // 设置默认的展开状态
        appBarLayout.setExpanded(false);
        if (globalQuery.getTripType() == 1) {
        }
    }

    private void initFilterAndError() {
        // True for trip type 1 or any cabin grade above 0; the value only configures the filter
        // dialog.
        boolean isReturnTicket = globalQuery.getTripType() == 1
                || globalQuery.getCabinGrade() > 0;
        filterLayout = new FlightFilterDialog.FlightFilter(this, isReturnTicket, this);
        // The dialog is built here, before any search result is loaded into it by
        // updateFilterData.
        filterLayout.createDialog();

        // Tapping the error view restarts a full search run.
        stateLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoadData();
            }
        });
    }

    private void initDateViews() {
        // End date is the server's today plus flight_period minus one days. With the default 180
        // this is today plus 179, a 180-day window that counts today.
        Calendar endDate = DateUtil.DateToCal(PubFun.getServerTime(), "yyyyMMdd");
        endDate.add(Calendar.DATE, ZTConfig.getInt("flight_period", 180) - 1);
        dateScrollLayout.setEndDate(endDate);
        dateScrollLayout.setDate(DateUtil.strToCalendar(getDepartDate2(), "yyyy-MM-dd"));
        // Both date widgets get the same lowest-price query, built from segment 0.
        dateScrollLayout.updateDatePrice(buildLowestPriceQuery(), true);
        dateScrollLayout.setOnItemClickListener(new FlightDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Calendar date) {
                // A tap on the date strip moves the trend chart to the same date and then reloads
                // the list for it.
                dateScrollLayout.onCurrentCalendarChanged(date);
                priceTrendChart.setDate(date);
                onDateSelected(date);
            }
        });
        dateScrollLayout.setOnCalendarClickListener(new FlightDateScrollLayout.OnCalendarClickListener() {
            @Override
            public void onCalendarClick() {
                FlightLowestPriceQuery query = buildLowestPriceQuery();
                String tip = "";
                // buildLowestPriceQuery never returns null and always sets isDomestic to 1. The
                // tip is therefore added exactly when segmentNo is above zero, which happens only
                // for trip type 1.
                if (query != null && query.getIsDomestic() == 1 && query.getSegmentNo() > 0) {
                    tip = ZTConfig.getString("global_flight_lowest_price_date_tips", "价格为往返含税价格");
                }
                // Request code 4100 is matched in onActivityResult, which applies the picked date.
                FlightNavigator.openLowestPriceDatePickWithTip(
                        GlobalFlightListActivityV2.this,
                        getDepartDate2(),
                        query,
                        tip,
                        4100);
            }
        });

        priceTrendChart.setEndDate(endDate);
        priceTrendChart.setDate(DateUtil.strToCalendar(getDepartDate2(), "yyyy-MM-dd"));
        priceTrendChart.updateDatePrice(buildLowestPriceQuery(), true);
        priceTrendChart.setOnItemClickListener(new PriceTrendAdapter.OnDateClickListener() {
            @Override
            public void onDateClick(Calendar date) {
                // A tap on the trend chart hides its prompt view, syncs the date strip, and
                // reloads the list.
                priceTrendChart.hidePrimoteVIew();
                dateScrollLayout.setDate(date);
                priceTrendChart.onCurrentCalendarChanged(date);
                onDateSelected(date);
                addUmentEventWatch("flight_list_trend_click");
            }
        });
    }

    private GlobalQuerySegment currentSegment() {
        // Every read and write of the depart date goes through the segment the query marks as
        // current.
        return globalQuery.getCurrentSegment();
    }

    private String getDepartDate2() {
        return currentSegment().getDepartDate();
    }

    private void onDateSelected(Calendar date) {
        // The date is stored as yyyy-MM-dd on the shared query before the reload, so the new
        // search sends it.
        currentSegment().setDepartDate(DateUtil.DateToStr(date.getTime(), "yyyy-MM-dd"));
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // Cancelling first keeps a late callback or a queued poll from the old run from writing
        // into the cleared state. The bottom bar stays hidden until a non-empty result arrives.
        // Posting the runnable, instead of calling searchFlights directly, runs the search on the
        // next main-loop turn.
        cancelPendingSearch();
        resetSearchState();
        showLoadingView();
        AppViewUtil.setVisibility(this, R.id.global_bottom_layout, View.GONE);
        handler.post(refreshRunnable);
        addUmentEventWatch("flight_search_in");
    }

    private void resetSearchState() {
        // With partitionSearchRate null, the next request sends an empty partition token, which
        // starts a fresh partitioned search.
        adapter.clearItems();
        firstLoad = true;
        searchCriteriaToken = "";
        partitionSearchRate = null;
    }

    private void cancelPendingSearch() {
        // A callback is broken only if a search was ever issued. Because callbackId keeps its
        // value, later calls break the same handle again.
        if (callbackId != 0) {
            GlobalFlightJsApi.getInstance().breakCallback(callbackId);
        }
        ((TextViewProgressBar) AppViewUtil.findViewById(this, R.id.search_progress_bar)).dismissAndReset();
        // A null token removes every runnable on this handler, including a pending delayed poll.
        handler.removeCallbacksAndMessages(null);
    }

    private void searchFlights() {
        // Breaking the previous callback means only the newest request can deliver a result.
        if (callbackId != 0) {
            GlobalFlightJsApi.getInstance().breakCallback(callbackId);
        }
        // The first request sends an empty token. Later polls send the token from the previous
        // response, so the server continues the same partitioned search.
        globalQuery.setPartitionSearchToken(
                partitionSearchRate == null ? "" : partitionSearchRate.getPartitionSearchToken());

        callbackId = GlobalFlightJsApi.getInstance().searchFlightList(globalQuery, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object rs) {
                onSearchResult((GlobalFlightListResponse) rs);
            }

            public void onSearchResult(GlobalFlightListResponse searchResponse) {
                SYLog.error("****poolQuery.successTime:" + System.currentTimeMillis());
                FlightHelper2.setMode(searchResponse.getSpecialPriceDisplayType());
                ZTSharePrefs.getInstance().putString(TRANSACTIONID, searchResponse.getTransactionID());

                // Only a usable coupon replaces userCouponInfo; a missing or unusable one keeps
                // the earlier value. The adapter is updated on every response, together with the
                // hint coupon.
                if (searchResponse.getUserCouponInfo() != null && searchResponse.getUserCouponInfo().isUseableCoupon()) {
                    userCouponInfo = searchResponse.getUserCouponInfo();
                }
                adapter.setCouponInfo(userCouponInfo, searchResponse.getHintCouponInfo());

                // The nearby-airport lookup runs once per search run and uses the first response's
                // low price.
                if (firstLoad) {
                    loadNearbyAirports(searchResponse);
                    firstLoad = false;
                }
                searchCriteriaToken = searchResponse.getSearchCriteriaToken();
                partitionSearchRate = searchResponse.getPartitionSearchRateInfo();
                // Without partition info the result counts as final and no trend query is made.
                // With it, a timeline of 0 ends polling and fetches the price trend. Any other
                // timeline schedules the next poll after that many seconds; for example, 3 gives
                // 3000 ms.
                if (partitionSearchRate != null) {
                    updateSearchProgress(partitionSearchRate.getProcessBar(),
                            partitionSearchRate.getTimeline(), searchResponse.getFlightListSize());

                    if (partitionSearchRate.getTimeline() == 0) {
                        hideProgress();
                        presenter.queryPriceTrend(globalQuery, searchResponse.getLowPrice());
                    } else {
                        handler.postDelayed(refreshRunnable, partitionSearchRate.getTimeline() * 1000);
                    }
                } else {
                    hideProgress();
                }
                // Every response, including intermediate polls, refreshes the state view, filters
                // and lowest price.
                GlobalFlightListActivityV2.this.handleSearchResult(searchResponse);
            }

            @Override
            public void onError(TZError error) {
                // After an error the error view replaces the list and polling state is cleared.
                // The event is recorded only when the segment number is not 1.
                super.onError(error);
                showSearchError();
                if (globalQuery.getTripSegmentNo() != 1) {
                    addUmentEventWatch("global_round_null");
                }
            }
        });
    }

    @Override
    public void onQueryFlightPriceTrendSuccess(FlightPriceTrendResponse rs) {
        // A price trend response feeds the adapter; the null check guards against a callback
        // arriving when the adapter is not set.
        if (adapter != null) {
            adapter.setPriceTrend(rs);
        }
    }

    private void handleSearchResult(GlobalFlightListResponse listResponse) {
        // The lowest price is pushed to both date widgets even when the list is empty.
        if (!listResponse.isFlightListEmpty()) {
            AppViewUtil.setVisibility(this, R.id.global_bottom_layout, View.VISIBLE);
            showContentView();
            updateFilterData(listResponse);
        } else {
            showEmptyView();
        }
        updateLowestPrice(listResponse.getLowPrice());
    }

    private void hideProgress() {
        // Both callers of this method have not posted a further poll, so clearing the rate ends
        // the search run.
        partitionSearchRate = null;
        AppViewUtil.setVisibility(this, R.id.search_progress_bar, View.GONE);
    }

    /**
     * The same runnable serves the first post from onLoadData and every delayed poll, so a single
     * removal cancels both.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            searchFlights();
        }
    };

    private void loadNearbyAirports(GlobalFlightListResponse searchResponse) {
        // Only trip type 0 looks up nearby airports. The request uses segment 0's cities and date
        // plus the response's low price, and a null response is ignored.
        if (globalQuery.getTripType() == 0) {
            NearbyAirportQuery model = new NearbyAirportQuery();
            model.setArrivalCityCode(globalQuery.getSegmentList().get(0).getArriveCity().getCityCode());
            model.setDepartureCityCode(globalQuery.getSegmentList().get(0).getDepartCity().getCityCode());
            model.setDepartureDate(globalQuery.getSegmentList().get(0).getDepartDate());
            model.setLowestPrice(searchResponse.getLowPrice());
            model.setTransType(1);
            model.setTripType(0);

            GlobalFlightJsApi.getInstance().searchNearbyAirports(model, new ZTCallbackBase() {
                @Override
                public void onSuccess(Object rs) {
                    handleNearbyResponse((NearbyAirportResponse) rs);
                }

                public void handleNearbyResponse(NearbyAirportResponse response) {
                    if (response != null) {
                        adapter.setNearbyAirport(response);
                    }
                }
            });
        }
    }

    private void showSearchError() {
        // An error also clears the partition state, so a retry through onLoadData starts a fresh
        // search.
        partitionSearchRate = null;
        showErrorView();
    }

    private void updateFilterData(GlobalFlightListResponse searchResponse) {
        if (!searchResponse.isFlightListEmpty()) {
            // 记录上次航司 选择
            GlobalQuerySegment segment = currentSegment();
            // The airport names and airline list on the query are passed to the filter as an
            // initial selection, then cleared from the query. They therefore apply only to the
            // first non-empty result, and later polls load filters without them. applyFilters then
            // reports back through onFilter.
            filterLayout.loadFiltersWithAirline(searchResponse,
                    segment.getDepartCity().getAirportName(),
                    segment.getArriveCity().getAirportName(),
                    globalQuery.getAirlines());
            currentSegment().getDepartCity().setAirportName("");
            currentSegment().getArriveCity().setAirportName("");
            globalQuery.setAirlines("");
            filterLayout.applyFilters(searchResponse);
        }

    }

    @Override
    public void onFilter(ArrayList<GlobalFlightGroup> transferPreferResult,
                         ArrayList<GlobalFlightGroup> productResult,
                         ArrayList<GlobalFlightGroup> transferRecommendResult) {
        // The filter's output lists replace the current ones and are sorted in place below.
        this.transferPreferGroups = transferPreferResult;
        this.productGroups = productResult;
        this.transferRecommendGroups = transferRecommendResult;
        updateFilterIndicator();
        if (PubFun.isEmpty(this.transferPreferGroups)
                && PubFun.isEmpty(this.productGroups)
                && PubFun.isEmpty(this.transferRecommendGroups)) {
            // The toast appears only when all three filtered lists are empty.
            showToastMessage("木有筛选结果，换个条件试试吧");
        }
        // 重建上次排序
        if (AppViewUtil.findViewById(this, R.id.global_radio_depart_date).isSelected()) {
            sortByDate();
        } else if (AppViewUtil.findViewById(this, R.id.global_radio_price).isSelected()) {
            sortByPrice();
        }
    }

    private void sortByDate() {
        // Both sort methods sort all three lists ascending. They then refresh the adapter
        // according to the trip-type toggle.
        DepartDateComparator comparator = new DepartDateComparator();
        comparator.setAscending(true);
        Collections.sort(this.transferPreferGroups, comparator);
        Collections.sort(this.productGroups, comparator);
        Collections.sort(this.transferRecommendGroups, comparator);

        applySortOrder(AppViewUtil.findViewById(this, R.id.global_radio_sort_by_trip_type).isSelected());
    }

    private void sortByPrice() {
        PriceComparator comparator = new PriceComparator();
        comparator.setAscending(true);
        Collections.sort(this.transferPreferGroups, comparator);
        Collections.sort(this.productGroups, comparator);
        Collections.sort(this.transferRecommendGroups, comparator);

        applySortOrder(AppViewUtil.findViewById(this, R.id.global_radio_sort_by_trip_type).isSelected());
    }

    private void applySortOrder(boolean autoMergeTransfer) {
        // When the toggle is selected only productGroups is shown, and both transfer lists are
        // passed as null.
        if (autoMergeTransfer) {
            adapter.refreshItems(null, this.productGroups, null);
        } else {
            adapter.refreshItems(transferPreferGroups, productGroups, transferRecommendGroups);
        }
    }

    private void updateFilterIndicator() {
        // The dot marks that the filter dialog currently has a selection.
        if (filterLayout.hasSelection()) {
            AppViewUtil.setVisibility(this, R.id.global_filter_point, View.VISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.global_filter_point, View.GONE);
        }
    }

    private void updateSearchProgress(int processBar, int timeline, int flightCount) {
        // Progress text is HTML with the flight count highlighted. For example, processBar 100
        // with 42 flights replaces the earlier text with the final total line. A timeline of 0
        // dismisses the bar after 500 ms.
        final TextViewProgressBar progressBar = ((TextViewProgressBar) AppViewUtil.findViewById(this, R.id.search_progress_bar));
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgressWithInCostTime(processBar, timeline);
        if (flightCount > 0) {
            progressBar.setText(String.format("已搜索到<font color='#fc6e51'>%d</font>条航班，正在为您获取更多低价", flightCount));
        } else {
            progressBar.setText("正在为您搜索更多低价航班");
        }
        if (processBar == 100) {
            progressBar.setText(String.format("共搜索到<font color='#fc6e51'>%d</font>条航班，航班起降均为当地时间", flightCount));
        }
        if (timeline == 0) {
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.dismissAndReset();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back area leaves the page. The filter button opens the dialog and then sets its
        // width. The trip-type toggle flips and re-shows the lists without re-sorting. The sort
        // control cycles between date and price, and falls back to price when neither is selected.
        int i = v.getId();
        if (i == R.id.flayBackLayout) {
            exitPage();
            addUmentEventWatch("flight_list_back");
        } else if (i == R.id.global_btn_filler) {
            filterLayout.showDialog();
            filterLayout.setDialogWidth();
        } else if (i == R.id.global_radio_sort_by_trip_type) {
            boolean isSelected = !AppViewUtil.findViewById(this, R.id.global_radio_sort_by_trip_type).isSelected();
            AppViewUtil.findViewById(this, R.id.global_radio_sort_by_trip_type).setSelected(isSelected);
            applySortOrder(isSelected);
        } else if (i == R.id.global_radio_sort_group) {
            if (AppViewUtil.findViewById(this, R.id.global_radio_depart_date).isSelected()) {
                AppViewUtil.findViewById(this, R.id.global_radio_depart_date).setSelected(false);
                AppViewUtil.findViewById(this, R.id.global_radio_price).setSelected(true);
                sortByPrice();
            } else if (AppViewUtil.findViewById(this, R.id.global_radio_price).isSelected()) {
                AppViewUtil.findViewById(this, R.id.global_radio_price).setSelected(false);
                AppViewUtil.findViewById(this, R.id.global_radio_depart_date).setSelected(true);
                sortByDate();
            } else {
                AppViewUtil.findViewById(this, R.id.global_radio_depart_date).setSelected(false);
                AppViewUtil.findViewById(this, R.id.global_radio_price).setSelected(true);
                sortByPrice();
            }
        }
    }

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Returning true consumes the key; exitPage decides when the activity finishes.
        exitPage();
        return true;
    }

    private void exitPage() {
        // Polling stops before the coupon dialog appears.
        cancelPendingSearch();
        couponDetain();
    }

    public void couponDetain() {
        // onError and onFinish both finish the activity, while onSuccess restarts the search on
        // this page.
        FlightCouponHelper.getInstance().showCouponReceiveDialog(
                GlobalFlightListActivityV2.this, new ZTCallbackBase() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object rs) {
                        handleCouponResult((ApiReturnValue<CouponListModelV2>) rs);
                    }

                    @Override
                    public void onError(TZError error) {
                        GlobalFlightListActivityV2.this.finish();
                    }

                    public void handleCouponResult(ApiReturnValue<CouponListModelV2> listModelApiReturnValue) {
                        onLoadData();
                    }

                    @Override
                    public void onFinish() {
                        GlobalFlightListActivityV2.this.finish();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // All rows are redrawn each time the page becomes visible again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Pending polls, the outstanding search callback and the progress bar's queued ticks are
        // dropped with the page.
        cancelPendingSearch();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the date picker request is handled. The reload runs first, and
        // then both date widgets are moved to the chosen date.
        if (resultCode == RESULT_OK && requestCode == 4100) {
            Date currentDate = (Date) data.getSerializableExtra("currentDate");
            Calendar calendar = DateUtil.DateToCal(currentDate, "yyyy-MM-dd");
            onDateSelected(calendar);
            dateScrollLayout.setDate(calendar);
            priceTrendChart.setDate(calendar);
        }
    }

    private NearbyFlightListener routeListener = new NearbyFlightListener() {
        @Override
        public void onGroupClick(GlobalFlightGroup group) {
            // A deep clone keeps the next page's segment number and tokens from changing this
            // page's query.
            GlobalFlightQuery model = globalQuery.deepClone();
            // For trip types 1 and 2, a non-final leg opens the next leg's list and the last leg
            // opens details; trip type 0 always opens details. Every tap is recorded in
            // FlightKeyCache, whatever the trip type.
            if (model.getTripType() == 1 || model.getTripType() == 2) {
                if (model.isLastRouteIndex()) {
                    switchFlightDetailPage(model, group);
                } else {
                    switchToNextSegment(model, group);
                }
            } else if (model.getTripType() == 0) {
                switchFlightDetailPage(model, group);
            }
            FlightKeyCache.recordFlight(group);
        }

        @Override
        public void onNearbyRouteClick(FlightNearbyRoute route) {
            // The clone's segment 0 gets new cities with only a code and name. The fromPage gets
            // "_near" appended, or becomes "near" when empty; for example, "home" becomes
            // "home_near". This page's search is cancelled after the new list opens.
            GlobalFlightQuery globalFlightQuery = globalQuery.deepClone();

            FlightAirportModel departureModel = new FlightAirportModel();
            FlightAirportModel arrivalModel = new FlightAirportModel();
            departureModel.setCityCode(route.getDepartureCityCode());
            departureModel.setCityName(route.getDepartureCityName());

            arrivalModel.setCityCode(route.getArrivalCityCode());
            arrivalModel.setCityName(route.getArrivalCityName());

            globalFlightQuery.getSegmentList().get(0).setDepartCity(departureModel);
            globalFlightQuery.getSegmentList().get(0).setArriveCity(arrivalModel);

            globalFlightQuery.setFromPage(globalFlightQuery.getFromPage() + (StringUtil.strIsNotEmpty(globalFlightQuery.getFromPage()) ? "_near" : "near"));
            FlightNavigator.openGlobalFlightList(GlobalFlightListActivityV2.this, globalFlightQuery);

            addUmentEventWatch("global_near_click");
            cancelPendingSearch();
        }

        @Override
        public void onPriceTrendClick(FlightPriceTrendResponse response) {
            presenter.showPriceTrend(getContext(), response);
        }

        @Override
        public void onRoundRouteClick(NearbyRoundFlightRoutes response) {
            // Quick repeated taps are ignored, so only one round-trip list opens.
            if (!PubFun.isFastDoubleClick()) {
                searchRoundTrip(response);
            }
        }
    };

    private void searchRoundTrip(NearbyRoundFlightRoutes response) {
        // The result is a two-leg round trip starting at segment 1. The outbound leg uses
        // goTripDate, and the return leg swaps the cities and uses backTripDate.
        GlobalFlightQuery flightQuery = globalQuery.deepClone();
        List<GlobalQuerySegment> segments = new ArrayList<>();

        segments.add(buildRoundSegment(1, response));
        flightQuery.setTripType(1);
        segments.add(buildRoundSegment(2, response));
        flightQuery.setTripSegmentNo(1);
        flightQuery.setSegmentList(segments);
        FlightNavigator.openGlobalFlightList(this, flightQuery);
    }

    private GlobalQuerySegment buildRoundSegment(int segmentNo, NearbyRoundFlightRoutes response) {
        FlightAirportModel departureModel = new FlightAirportModel();
        FlightAirportModel arrivalModel = new FlightAirportModel();
        departureModel.setCityCode(response.departureCityCode);
        departureModel.setCityName(response.departureCityName);
        arrivalModel.setCityCode(response.arrivalCityCode);
        arrivalModel.setCityName(response.arrivalCityName);
        GlobalQuerySegment segment = new GlobalQuerySegment();
        // A segment number other than 1 or 2 leaves cities and date unset and only sets the
        // number.
        if (segmentNo == 1) {
            segment.setDepartCity(departureModel);
            segment.setArriveCity(arrivalModel);
            segment.setDepartDate(DateUtil.formatDate(response.goTripDate, "yyyy-MM-dd"));
        } else if (segmentNo == 2) {
            segment.setDepartCity(arrivalModel);
            segment.setArriveCity(departureModel);
            segment.setDepartDate(DateUtil.formatDate(response.backTripDate, "yyyy-MM-dd"));
        }
        segment.setSegmentNo(segmentNo);
        return segment;
    }

    public void switchFlightDetailPage(GlobalFlightQuery queryModel, GlobalFlightGroup flight) {
        // The group's search info, its route token, this page's search token and the stored
        // transaction ID are copied onto the query. For AB version "B" the bridge builds
        // parameters for the RN detail page, and a null result falls back to the native detail
        // query. Results of the native query arrive in onQueryFlightDetailSuccess or
        // onQueryFlightDetailError.
        queryModel.setSearchInfoList(flight.getPolicyInfo().getSearchInfoList());
        queryModel.setRouteSearchToken(flight.getPolicyInfo().getRouteSearchToken());
        queryModel.setSearchCriteriaToken(searchCriteriaToken);
        queryModel.setTransactionID(ZTSharePrefs.getInstance().getString(TRANSACTIONID));
        if ("B".equalsIgnoreCase(ZTABHelper.getGlobalFlightRNVersion())) {
            GlobalFlightJsApi.getInstance().getSwitchDetailParams(queryModel, flight, userCouponInfo, new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object rs) {
                    if (rs != null) {
                        CRNUtil.switchCRNPageWithData(context,
                                "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=FlightIntlDetail",
                                rs);
                    } else {
                        presenter.queryFlightDetail(GlobalFlightListActivityV2.this, queryModel, flight, searchCriteriaToken);
                    }
                }
            });
        } else {
            presenter.queryFlightDetail(this, queryModel, flight, searchCriteriaToken);
        }
    }

    private void switchToNextSegment(GlobalFlightQuery query, GlobalFlightGroup flightGroup) {
        // The next leg's list receives the chosen group's tokens and search info, so it searches
        // in the context of this selection.
        query.setTripSegmentNo(query.getTripSegmentNo() + 1);
        query.setRouteSearchToken(flightGroup.getPolicyInfo().getRouteSearchToken());
        query.setSearchInfoList(flightGroup.getPolicyInfo().getSearchInfoList());
        query.setSearchCriteriaToken(searchCriteriaToken);
        FlightNavigator.openGlobalFlightList(this, query);
    }

    private FlightLowestPriceQuery buildLowestPriceQuery() {
        FlightLowestPriceQuery query = new FlightLowestPriceQuery();
        // Always built from segment 0. For trip type 1 the arrival date is segment 1's depart
        // date, so two segments must exist. isDomestic is fixed at 1, and the segment number is 0
        // for other trip types.
        query.setDepartCityCode(globalQuery.getSegmentList().get(0).getDepartCity().getCityCode());
        query.setArriveCityCode(globalQuery.getSegmentList().get(0).getArriveCity().getCityCode());
        query.setDepartDate(globalQuery.getSegmentList().get(0).getDepartDate());
        query.setArrivalDate(globalQuery.getTripType() == 1 ? globalQuery.getSegmentList().get(1).getDepartDate() : "");
        query.setIsDomestic(1);
        query.setSegmentNo(globalQuery.getTripType() == 1 ? globalQuery.getTripSegmentNo() : 0);
        return query;
    }

    @Override
    public void onQueryFlightDetailSuccess(GlobalFlightDetailResponse rs, GlobalFlightQuery queryModel) {
        FlightNavigator.openGlobalFlightDetail(this, queryModel, rs, userCouponInfo);
    }

    @Override
    public void onQueryFlightDetailError(TZError error) {
        // The server message is shown when present; otherwise a fixed retry prompt is shown.
        BaseBusinessUtil.showInfosDialog(this, error != null && StringUtil.strIsNotEmpty(error.getMessage())
                ? error.getMessage()
                : "未查询到航班，请重试");
    }

    private void updateLowestPrice(int price) {
        // Both date widgets show the same low price for the current date.
        dateScrollLayout.updateCurrentLowPrice(price);
        priceTrendChart.updateCurrentLowPrice(price);
    }

    @Override
    public void finish() {
        // The strip's current date is returned under "currentDate", the same extra key that
        // onActivityResult reads. Without a current date no result is set.
        if (dateScrollLayout != null && dateScrollLayout.getCurrentDateTime() != null) {
            Date date = dateScrollLayout.getCurrentDateTime();
            Intent intent = new Intent();
            intent.putExtra("currentDate", date);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void showErrorView() {
        // The filler is visible only while the app bar is expanded. The error view also hides the
        // progress bar.
        stateLayout.findViewById(R.id.state_filler).setVisibility(appbarExpanded ? View.VISIBLE : View.GONE);
        stateLayout.showErrorView();
        AppViewUtil.setVisibility(this, R.id.search_progress_bar, View.GONE);
    }

    @Override
    public void showEmptyView() {
        stateLayout.findViewById(R.id.state_filler).setVisibility(appbarExpanded ? View.VISIBLE : View.GONE);
        stateLayout.showEmptyView();
    }

    public void showLoadingView() {
        stateLayout.findViewById(R.id.state_filler).setVisibility(appbarExpanded ? View.VISIBLE : View.GONE);
        stateLayout.showLoadingView();
    }

    @Override
    public void showContentView() {
        // Content view leaves the filler as the previous state view left it.
        stateLayout.showContentView();
    }

    @Override
    protected String zxGeneratePageId() {
        return "10320666033";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320666039";
    }

    private void logPageParams() {
        // Logs passenger counts, cabin grade, trip type, per-segment cities, dates and numbers,
        // the user ID and the stored device token. Any exception is swallowed, so logging cannot
        // interrupt onCreate.
        try {
            HashMap<String, Object> logMap = new HashMap<>();
            logMap.put("adultCount", globalQuery.getAdultCount());
            logMap.put("childCount", globalQuery.getChildCount());
            logMap.put("babyCount", globalQuery.getBabyCount());
            logMap.put("cabinGrade", globalQuery.getCabinGrade());
            logMap.put("tripType", globalQuery.getTripType());
            Object[] segments = new Object[globalQuery.getSegmentList().size()];

            for (int i = 0; i < globalQuery.getSegmentList().size(); i++) {
                GlobalQuerySegment segment = globalQuery.getSegmentList().get(i);
                HashMap<String, Object> segmentMap = new HashMap<>();
                segmentMap.put("departCityName", segment.getDepartCity().getCityName());
                segmentMap.put("departCityCode", segment.getDepartCity().getCityCode());
                segmentMap.put("arriveCityName", segment.getArriveCity().getCityName());
                segmentMap.put("arriveCityCode", segment.getArriveCity().getCityCode());
                segmentMap.put("departDate", segment.getDepartDate());
                segmentMap.put("segmentNo", String.valueOf(segment.getSegmentNo()));
                segments[i] = segmentMap;
            }
            logMap.put("segmentList", segments);
            logMap.put("Uid", UserUtil.getUserInfo().getUserId());
            logMap.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            logTrace("O_INTL_FLT_List_Basic", logMap);
        } catch (Exception ignored) {
        }
    }
}
