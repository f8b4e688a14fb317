/*
 * Shows a same-day discounted hotel list. On creation it binds the title bar, list and countdown
 * views, applies the incoming keyword to the query, then either renders a result it already holds
 * or requests the first page. Each request goes through getHotelList, whose callback stores
 * resultModel, sets the adapter's load state and calls showHotelResult, which redraws the list,
 * tip banner, sort, price range and countdown. Query state shared with the base class (queryModel,
 * hotelKeyWordModel, filter keep models, resultModel, posrem, geoList) changes on clicks and on
 * results from the city and keyword pickers, which reset filters and reload from page one. Each
 * method other than onSuccess first hands off to a registered patch for its key and returns when
 * one exists.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.uc.CountDownTimerView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelQueryResultAdapter;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.uc.HotelFilterBarView;
import com.zt.hotel.util.EndlessRecyclerOnScrollListener;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 补贴卖结果Activity
 */
public class HotelReductionSaleQueryResultActivity extends HotelBaseQueryResultActivity {

    private TextView cityTextView;
    private TextView keyWordText;
    private TextView topMessageText;
    private TextView countDownTitleText;

    private View topMessageLayout;
    private ImageView keyWordClearView;

    private AppBarLayout appBarLayout;
    private RecyclerView resultListView;
    private CountDownTimerView countDownTimerView;
    private RelativeLayout countDownLayout;
    private TextView checkInDateText, checkOutDateText;

    /**
     * Filter items passed to the detail screen; cleared whenever the keyword or city is reset.
     */
    private final List<HotelFilterItemModel> filterItemList = new ArrayList<>();
    private HotelQueryResultAdapter hotelAdapter;
    /**
     * Set by refreshHotelData and consumed once in showHotelResult, after the new rows are handed
     * to the adapter, so the list jumps to its first row only after a full reload.
     */
    private boolean scrollToTopOnLoad = false;
    /**
     * When true, onResume clears it and reloads from page one.
     */
    private boolean reloadOnResume = false;
    private StateLayout stateLayout;
    /**
     * Created at field initialisation with this activity as context; the same instance is handed
     * to scrollListener and later set on resultListView, so both see the same scroll positions.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * Drives paging: getHotelList disables it while a request is pending, and showHotelResult
     * enables it again only when a full page came back.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {

        @Override
        public void onLoadMore(int currentPage) {
            // A registered patch for this key replaces the body below; otherwise the next page is
            // requested without pull-to-refresh, so existing rows stay.
            if (PatchDispatcher.getPatch(4306, 1) != null) {
                PatchDispatcher.getPatch(4306, 1).dispatch(1, new Object[]{new Integer(currentPage)}, this);
                return;
            }

            getHotelList(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4305, 1) != null) {
            PatchDispatcher.getPatch(4305, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        // The order matters: setContentView must come before any findViewById,
        // showPriceStarFragment creates hotelAdapter and countDownTimerView, which initEvent uses,
        // and setKeyWordModel must run before showSortFragment so the keyword text reflects the
        // model.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_reducation_sale_query_result);
        showListFilterFragment();
        showPriceStarFragment();
        initEvent();
        setKeyWordModel(hotelKeyWordModel);
        showSortFragment();
        // A held result with at least one hotel is rendered without a network call; otherwise a
        // full reload starts.
        if (resultModel != null && resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0) {
            showHotelResult(true);
        } else {
            onLoadData(true);
            // Filters are fetched here only when a city id is already known; without one,
            // showHotelResult fetches them later from the city id the server returns.
            if (!TextUtils.isEmpty(queryModel.getCityId())) {
                getHotelFilter(queryModel.getCityId(), queryModel.getDistrictId());
            }
        }
        refreshPriceStarName();
        refreshLocationFilterName();
        refreshListFilterName();
        addUmentEventWatch("JDL_jingjichain");
    }

    /**
     * Despite its name, binds the title-bar views (keyword, city, check-in and check-out dates),
     * routes their clicks to onClick, and then fills in the dates and the city.
     */
    private void showListFilterFragment() {
        if (PatchDispatcher.getPatch(4305, 2) != null) {
            PatchDispatcher.getPatch(4305, 2).dispatch(2, new Object[0], this);
            return;
        }

        keyWordText = findViewById(R.id.txtKeyWord);
        cityTextView = findViewById(R.id.txt_title_city);
        checkInDateText = findViewById(R.id.txt_check_in_date);
        checkOutDateText = findViewById(R.id.txt_check_out_date);

        findViewById(R.id.flayBackLayout).setOnClickListener(this);
        findViewById(R.id.layKeyWord).setOnClickListener(this);
        findViewById(R.id.lay_calendar_select).setOnClickListener(this);
        findViewById(R.id.txt_title_city).setOnClickListener(this);
        keyWordClearView = findViewById(R.id.img_keyWord_clear);
        keyWordClearView.setOnClickListener(this);

        appendSourceToQueryType();
        showLocationFilterFragment();
    }


    private void showLocationFilterFragment() {
        if (PatchDispatcher.getPatch(4305, 3) != null) {
            PatchDispatcher.getPatch(4305, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Both the query and the bound city view are needed; if either is missing the title is
        // left as it is.
        if (queryModel == null || cityTextView == null) {
            return;
        }
        // An empty city name hides the city label instead of showing a blank one.
        if (TextUtils.isEmpty(queryModel.getCityName())) {
            cityTextView.setVisibility(View.GONE);
        } else {
            cityTextView.setVisibility(View.VISIBLE);
            cityTextView.setText(queryModel.getCityName());
        }
    }

    private void appendSourceToQueryType() {
        if (PatchDispatcher.getPatch(4305, 4) != null) {
            PatchDispatcher.getPatch(4305, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Writes the display check-in date and the check-out date as month-day text; each view is
        // skipped if it is not bound yet.
        if (queryModel == null)
            return;
        if (checkInDateText != null)
            checkInDateText.setText(DateUtil.formatDate(queryModel.getDisPlayCheckInDate(), "MM-dd"));
        if (checkOutDateText != null)
            checkOutDateText.setText(DateUtil.formatDate(queryModel.getCheckOutDate(), "MM-dd"));
    }

    @Override
    protected void initData() {
        if (PatchDispatcher.getPatch(4305, 5) != null) {
            PatchDispatcher.getPatch(4305, 5).dispatch(5, new Object[0], this);
            return;
        }

        // After the base class sets up its data, the stay is always forced to check in on the
        // server's current day and check out the next day, whatever dates arrived with the query.
        super.initData();
        if (queryModel != null) {
            // 入住今天，离店明天
            Calendar checkInCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");
            // The check-out calendar copies the check-in millis so that adding a day leaves
            // checkInCal untouched; Calendar.add rolls over month and year, so the last day of a
            // month gives the first day of the next.
            Calendar checkOutCal = Calendar.getInstance();
            checkOutCal.setTimeInMillis(checkInCal.getTimeInMillis());
            checkOutCal.add(Calendar.DAY_OF_MONTH, 1);
            String currentDate = DateUtil.formatDate(checkInCal, "yyyy-MM-dd");
            String tomorrowDate = DateUtil.formatDate(checkOutCal, "yyyy-MM-dd");
            queryModel.setCheckInDate(currentDate);
            queryModel.setDisPlayCheckInDate(currentDate);
            queryModel.setCheckOutDate(tomorrowDate);
        }
    }

    private void showPriceStarFragment() {
        if (PatchDispatcher.getPatch(4305, 6) != null) {
            PatchDispatcher.getPatch(4305, 6).dispatch(6, new Object[0], this);
            return;
        }

        // Despite its name, sets the status bar colour, shows the state layout's filler at 125dp
        // converted to pixels for this screen, and wires the result list, adapter, bottom bar and
        // countdown views.
        setStatusBarColor(Color.parseColor("#14367d"), 0);
        stateLayout = findViewById(R.id.state_layout);
        stateLayout.findViewById(R.id.state_filler).setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).getLayoutParams().height = AppUtil.dip2px(this, 125.0);

        // A tap on the error view reaches onClick, which reloads from page one when the view id is
        // state_error.
        stateLayout.getErrorView().setOnClickListener(this);
        resultListView = findViewById(R.id.resultListView);
        resultListView.setLayoutManager(layoutManager);
        resultListView.addOnScrollListener(scrollListener);

        topMessageText = findViewById(R.id.txt_top_message);
        topMessageLayout = findViewById(R.id.rlay_top_message);

        hotelAdapter = new HotelQueryResultAdapter(this);
        resultListView.setAdapter(hotelAdapter);
        // bottomSortLayout is a base-class field; showHotelResult later hides or shows it
        // depending on whether the sale has started.
        bottomSortLayout = (HotelFilterBarView) findViewById(R.id.bottomSortLayout);
        this.setAnchorView(findViewById(R.id.flay_bottom_filter_content));
        findViewById(R.id.iv_scan).setOnClickListener(this);

        // These countdown views are driven by loadPriceRangeFromQuery and hidden by the finish
        // listener set in initEvent.
        countDownLayout = findViewById(R.id.rlay_count_down_time);
        appBarLayout = findViewById(R.id.appBarLayout);
        countDownTimerView = findViewById(R.id.view_count_down_timer);
        countDownTitleText = findViewById(R.id.txt_count_down_timer_title);
    }

    @Override
    public void initEvent() {
        if (PatchDispatcher.getPatch(4305, 7) != null) {
            PatchDispatcher.getPatch(4305, 7).dispatch(7, new Object[0], this);
            return;
        }

        // Relies on hotelAdapter and countDownTimerView being created by showPriceStarFragment
        // first, as onCreate does.
        super.initEvent();
        hotelAdapter.setItemActionListener(new HotelQueryResultAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position, @Nullable Object obj) {
                if (PatchDispatcher.getPatch(4307, 1) != null) {
                    PatchDispatcher.getPatch(4307, 1).dispatch(1, new Object[]{new Integer(position), obj}, this);
                    return;
                }

                HotelModel hotelModel = hotelAdapter.getHotel(position);
                // Rows of item type 1 carry a coupon tip package; every other row opens the hotel
                // detail screen.
                if (hotelModel.getItemType() == 1) {
                    // 代金券苏醒
                    if (hotelModel.getCouponTipPackage() != null) {
                        // A jump URL is run directly; without one a coupon notify request is made
                        // only for a logged-in user, and nothing opens for a logged-out one,
                        // though the tap event is still recorded.
                        if (!TextUtils.isEmpty(hotelModel.getCouponTipPackage().getJumpUrl())) {
                            AppUtil.runAction(HotelReductionSaleQueryResultActivity.this, hotelModel.getCouponTipPackage().getJumpUrl());
                        } else {
                            if (LoginManager.safeGetUserModel() != null) {
                                // 查询旅行劵的唤醒状态
                                CouponManager.getInstance().couponNotify(300, 5, 2);
                            }
                        }
                        addUmentEventWatch("JDL_fugouquan");
                    }
                } else {
                    // 酒店详情页
                    hotelModel.setHotelIndex(position);
                    queryModel.setGroupId(hotelModel.getGroupId());
                    HotelNavigator.startHotelDetail(HotelReductionSaleQueryResultActivity.this,
                            queryModel, hotelModel, filterItemList, posrem, keyWordType, geoList);
                    addUmentEventWatch("shangmai_detail");
                }
            }

            @Override
            public void onRetry() {
                if (PatchDispatcher.getPatch(4307, 2) != null) {
                    PatchDispatcher.getPatch(4307, 2).dispatch(2, new Object[0], this);
                    return;
                }

                // Retries loading the next page without pull-to-refresh, so rows already shown are
                // kept.
                getHotelList(false);
            }
        });

        countDownTimerView.setOnFinishListener(new CountDownTimerView.OnCountDownFinishListener() {
            @Override
            public void onCountDownFinish() {
                if (PatchDispatcher.getPatch(4308, 1) != null) {
                    PatchDispatcher.getPatch(4308, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // When the countdown ends the layout is hidden and the list reloads from page one;
                // the new result goes through loadPriceRangeFromQuery again, which can start a
                // countdown to the sale's end.
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.GONE);
                    if (stateLayout != null && stateLayout != null) {
                        refreshHotelData();
                    }
                }
            }
        });
    }

    public void onLoadData(boolean pullToRefresh) {
        if (PatchDispatcher.getPatch(4305, 8) != null) {
            PatchDispatcher.getPatch(4305, 8).dispatch(8, new Object[]{new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Full reloads show the loading view first; paging and retries call getHotelList directly,
        // so they never cover the list.
        stateLayout.showLoadingView();
        getHotelList(pullToRefresh);
    }

    /**
     * 获取酒店list
     */
    public void getHotelList(final boolean pullToRefresh) {
        if (PatchDispatcher.getPatch(4305, 9) != null) {
            PatchDispatcher.getPatch(4305, 9).dispatch(9, new Object[]{new Byte(pullToRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // A pull-to-refresh resets the listener's paging so the request asks for the first page; a
        // page load only sets the adapter's footer state.
        if (pullToRefresh) {
            scrollListener.reset();
            hotelAdapter.setLoadState(0);
        } else {
            hotelAdapter.setLoadState(2);
        }

        // A non-zero findHotelCallBack means a request is still pending; it is cancelled so its
        // late reply cannot overwrite the new one.
        if (findHotelCallBack != 0)
            hotelService.breakCallback(findHotelCallBack);

        // The page index comes from the scroll listener, which reset() moves back to the start on
        // a full reload.
        queryModel.setIndex(scrollListener.getCurrentPage());
        refershDistanceName();

        // Paging is switched off while the request runs, so scrolling can't fire a second load for
        // the same page; only showHotelResult switches it back on.
        scrollListener.setEnabled(false);
        findHotelCallBack = hotelService.queryHotelList(queryModel,
                HotelConstants.listPageSize, new ZTCallbackBase<ApiReturnValue<HotelQueryResultModel>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<HotelQueryResultModel> t) {
                        handleResult(t);
                    }

                    public void handleResult(ApiReturnValue<HotelQueryResultModel> t) {
                        if (PatchDispatcher.getPatch(4309, 1) != null) {
                            PatchDispatcher.getPatch(4309, 1).dispatch(1, new Object[]{t}, this);
                            return;
                        }

                        // resultModel is replaced before the check, so a failed reply with no
                        // value also clears the previous result.
                        String errorMessage = t.getMessage();
                        resultModel = t.getReturnValue();

                        // On failure the server message is shown; a page load sets the failed
                        // footer state, while a full reload leaves the adapter as it was.
                        if (!t.isOk() || resultModel == null) {
                            showToastMessage(errorMessage);
                            if (!pullToRefresh) {
                                hotelAdapter.setLoadState(4);
                            }
                        } else {
                            if (!pullToRefresh) {
                                // A page shorter than the listener's page size marks the end of
                                // the list; with a page size of 20, a reply of 12 hotels sets
                                // state 3 and stops further loads.
                                if (resultModel.getHotelList() != null && resultModel.getHotelList().size() >= scrollListener.getPageSize()) {
                                    hotelAdapter.setLoadState(0);
                                } else {
                                    hotelAdapter.setLoadState(3);
                                }
                            }
                            showHotelResult(pullToRefresh);
                        }
                        // The state view follows the adapter's rows rather than this reply, so a
                        // failed page load still shows the hotels already listed.
                        if (hotelAdapter.getHotels() != null && hotelAdapter.getHotels().size() > 0) {
                            stateLayout.showContentView();
                        } else {
                            stateLayout.showEmptyView();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(4309, 2) != null) {
                            PatchDispatcher.getPatch(4309, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }

                        // A failed full reload clears the rows and shows the error view, whose tap
                        // reloads; a failed page load only marks the footer, from which onRetry
                        // asks again.
                        if (pullToRefresh) {
                            hotelAdapter.clearHotels();
                            stateLayout.showErrorView();
                        } else {
                            hotelAdapter.setLoadState(4);
                        }
                    }
                });
    }

    private void showHotelResult(boolean isReload) {
        if (PatchDispatcher.getPatch(4305, 10) != null) {
            PatchDispatcher.getPatch(4305, 10).dispatch(10, new Object[]{new Byte(isReload ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Paging stays enabled only when a full page arrived; a short or missing list keeps it
        // off.
        if (resultModel.getHotelList() != null && resultModel.getHotelList().size() >= scrollListener.getPageSize()) {
            scrollListener.setEnabled(true);
        } else {
            scrollListener.setEnabled(false);
        }
        // isReload is true for full reloads and false for appended pages; the held result from
        // onCreate is also passed as true.
        hotelAdapter.setHotels(resultModel.getHotelList(), isReload);
        if (scrollToTopOnLoad) {
            scrollToTopOnLoad = false;
            resultListView.scrollToPosition(0);
        }
        // posrem, keyword type and geo list are kept for the next hotel detail launch.
        posrem = resultModel.getPosrem();
        keyWordType = resultModel.getKeyWordType();

        geoList = (ArrayList) resultModel.getGeoList();
        // On the first result after creation or a city change, the server's city id is adopted and
        // the total is toasted, so 35 hotels shows a toast for 35.
        if (isFirstLoad) {
            isFirstLoad = false;
            if (!TextUtils.isEmpty(resultModel.getCityId())) {
                queryModel.setCityId(resultModel.getCityId());
            }
            if (resultModel.getTotalCount() > 0) {
                showToastMessage(resultModel.getTotalCount() + "家酒店");
            }
        }
        // A total of 0 with hotels present means a recommended list: if the sale's start time has
        // not passed, a not-started tip replaces the remark and the bottom bar is hidden;
        // otherwise the count is toasted and the bar is shown.
        if (resultModel.getTotalCount() == 0 && resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0) {
            if (resultModel.getPreferential() != null && !DateUtil.isOutCurrentTime(resultModel.getPreferential().getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                resultModel.setTipRemark("活动尚未开始，为您精选以下酒店");
                if (bottomSortLayout != null) {
                    bottomSortLayout.setVisibility(View.GONE);
                }
            } else {
                showToastMessage("为您推荐" + resultModel.getHotelList().size() + "家酒店");
                if (bottomSortLayout != null) {
                    bottomSortLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The tip banner shows the remark as HTML, including the not-started tip set above, and is
        // hidden when there is none.
        if (TextUtils.isEmpty(resultModel.getTipRemark())) {
            topMessageLayout.setVisibility(View.GONE);
        } else {
            topMessageLayout.setVisibility(View.VISIBLE);
            topMessageText.setText(Html.fromHtml(resultModel.getTipRemark()));
        }

        // 排序
        String orderType = "" + resultModel.getOrderType() + resultModel.getOrderDesc();

        if ("01".equals(orderType) || "31".equals(orderType) || "12".equals(orderType) || "11".equals(orderType) || "41".equals(orderType)) {
            queryModel.setOrderBy(resultModel.getOrderType());
            queryModel.setDesc(resultModel.getOrderDesc());
            refreshSortName();
        }

        // 获取过滤器的model
        if (hotelFilterModel == null && !TextUtils.isEmpty(resultModel.getCityId())) {
            getHotelFilter(resultModel.getCityId(), queryModel.getDistrictId());
        }

        // Only prices from 0 to 600 are accepted. An end price of 0 becomes 600, so start 150 and
        // end 0 give a range of 150 to 600, while an end of 800 keeps the previous end price.
        if (0 <= resultModel.getStartPrice() && resultModel.getStartPrice() <= 600) {
            startSortPrice = resultModel.getStartPrice();
        }

        if (0 <= resultModel.getEndPrice() && resultModel.getEndPrice() <= 600) {
            if (resultModel.getEndPrice() == 0) {
                endSortPrice = 600;
            } else {
                endSortPrice = resultModel.getEndPrice();
            }
        }
        // Once the price range is set, the countdown and query source are updated, the price query
        // type is added and the price/star label is refreshed.
        loadPriceRangeFromQuery();
        addPriceQueryType();
        refreshPriceStarName();
    }

    private void loadPriceRangeFromQuery() {
        if (PatchDispatcher.getPatch(4305, 11) != null) {
            PatchDispatcher.getPatch(4305, 11).dispatch(11, new Object[0], this);
            return;
        }

        // Despite its name, chooses the countdown and query source from the sale period. Before
        // the start it counts down to the start and uses the recommend source; between start and
        // end it counts down to the end; otherwise, or with no sale data, the countdown is hidden
        // and stopped.
        if (resultModel.getPreferential() != null) {
            //未开始
            if (!DateUtil.isOutCurrentTimePrecise(resultModel.getPreferential().getStartTime(), "yyyy-MM-dd HH:mm:ss")) {
                countDownLayout.setVisibility(View.VISIBLE);
                countDownTimerView.setFutureTimeDate(resultModel.getPreferential().getStartTime());
                countDownTitleText.setText("距开始还有");
                countDownTimerView.start();
                // The source set here goes into queryModel, so it affects the next request, not
                // the reply just shown.
                queryModel.setSource("salestonight_recommend");
            } else {
                if (DateUtil.betweenTheTime(resultModel.getPreferential().getStartTime(), resultModel.getPreferential().getEndTime())) {
                    countDownLayout.setVisibility(View.VISIBLE);
                    countDownTitleText.setText("距结束还剩");
                    countDownTimerView.setFutureTimeDate(resultModel.getPreferential().getEndTime());
                    countDownTimerView.start();
                    queryModel.setSource("JD_saletonight");
                } else {
                    countDownLayout.setVisibility(View.GONE);
                    countDownTimerView.stop();
                    queryModel.setSource("JD_saletonight");
                }
            }
        } else {
            countDownLayout.setVisibility(View.GONE);
            countDownTimerView.stop();
            queryModel.setSource("JD_saletonight");
        }
    }

    private void showSortFragment() {
        if (PatchDispatcher.getPatch(4305, 12) != null) {
            PatchDispatcher.getPatch(4305, 12).dispatch(12, new Object[0], this);
            return;
        }

        // Despite its name, shows the current keyword and its clear icon, or blanks both when
        // there is no keyword; it does nothing until the title views are bound.
        if (keyWordText == null || keyWordClearView == null)
            return;
        if (hotelKeyWordModel != null) {
            keyWordText.setText(hotelKeyWordModel.getDisPlayName());
            keyWordClearView.setVisibility(View.VISIBLE);
        } else {
            keyWordText.setText("");
            keyWordClearView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshHotelData() {
        if (PatchDispatcher.getPatch(4305, 13) != null) {
            PatchDispatcher.getPatch(4305, 13).dispatch(13, new Object[0], this);
            return;
        }

        // Reloads from page one; scrollToTopOnLoad is read when showHotelResult handles the reply.
        onLoadData(true);
        scrollToTopOnLoad = true;
    }

    @Override
    protected void reStoreKeyWordAndFacility() {
        if (PatchDispatcher.getPatch(4305, 14) != null) {
            PatchDispatcher.getPatch(4305, 14).dispatch(14, new Object[0], this);
            return;
        }

        // Clears the filter items and, once the title views are bound, drops the keyword and posts
        // the delete-keyword event so subscribers to that tag clear theirs too.
        filterItemList.clear();
        if (keyWordText != null) {
            keyWordText.setText("");
            hotelKeyWordModel = null;
            keyWordClearView.setVisibility(View.GONE);
            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(4305, 15) != null) {
            PatchDispatcher.getPatch(4305, 15).dispatch(15, new Object[]{v}, this);
            return;
        }

        // The base class handles its own views first; the branches below cover only this screen's
        // ids.
        super.onClick(v);
        int resId = v.getId();
        if (R.id.state_error == resId) {
            onLoadData(true);
        } else if (resId == R.id.flayBackLayout) {
            finish();
            addUmentEventWatch("JDL_return");
        } else if (resId == R.id.layKeyWord) {
            HotelNavigator.startKeyWordSearch(this, queryModel, hotelKeyWordModel, null);
            addUmentEventWatch("JDL_key");
        } else if (resId == R.id.img_keyWord_clear) {
            // Clearing removes the keyword's query type from the query by its item type before
            // reloading, then drops the model and tells subscribers.
            keyWordClearView.setVisibility(View.GONE);
            keyWordText.setText("");
            queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
            onLoadData(true);
            hotelKeyWordModel = null;
            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
        } else if (resId == R.id.lay_calendar_select) {
            // The calendar only shows a toast, since initData fixes the stay to today and
            // tomorrow.
            showToastMessage("甩卖仅限当天哦");
        } else if (resId == R.id.iv_scan) {// 浏览历史
            // Opens the browsing-history page through the cross-platform page switcher with
            // choiceType 2 as its parameter.
            JSONObject param = new JSONObject();
            param.put("choiceType", 2);
            CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=browseTrack", param);
            addUmentEventWatch("JDL_liulan");
        } else if (resId == R.id.txt_title_city) {
            // 切换城市
            HotelNavigator.startStationSelect(HotelReductionSaleQueryResultActivity.this, queryModel);
            addUmentEventWatch("JDL_city");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(4305, 16) != null) {
            PatchDispatcher.getPatch(4305, 16).dispatch(16, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing; only RESULT_OK results are applied.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case HotelNavigator.REQUEST_STATION_SELECT: {
                // 切换城市
                HotelCityModel selectedStation = (HotelCityModel) data.getSerializableExtra("cityModel");
                HotelKeyWordModel keyWordModel = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");
                if (selectedStation != null) {
                    queryModel.setCityId(selectedStation.getCityId());
                    queryModel.setDistrictId(selectedStation.getScenicId());
                    queryModel.setCityName(selectedStation.getCityName());
                    queryModel.setLat(selectedStation.getLat());
                    queryModel.setLon(selectedStation.getLon());
                    queryModel.setUserSelect(0);
                    // HotelConstants.channelType is a shared static field, so this value is seen
                    // by any other code that reads it.
                    HotelConstants.channelType = "4";
                    hotelFilterModel = null;
                    isFirstLoad = true;
                    EventBus.getDefault().post(queryModel, "UPDATE_HOTEL_HOME_CITY");
                    queryModel.clearQueryHotelList();
                    locationSearch();

                    // A keyword chosen together with the city becomes the current keyword and its
                    // query type is added; without one the keyword is dropped and subscribers are
                    // told to drop it.
                    if (keyWordModel != null) {
                        this.hotelKeyWordModel = keyWordModel;
                        queryModel.addQueryTypeModel(keyWordModel.getQueryTypeModel());
                        EventBus.getDefault().post(keyWordModel, "UPDATE_HOTEL_HOME_KEY_WORD");
                    } else {
                        this.hotelKeyWordModel = null;
                        EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
                    }
                    // Facilities, location and list filter keep models and both filter lists are
                    // reset, so the new city starts with no filters before the reload.
                    queryModel.setFacilityList(new ArrayList<String>());
                    locationFilterKeepModel = new HotelLocationFilterKeepModel();
                    listFilterKeepModel = new HotelListFilterKeepModel();

                    userFilterList.clear();
                    filterItemList.clear();

                    refreshLocationFilterName();
                    refreshListFilterName();

                    refreshHotelData();
                    showSortFragment();
                    showLocationFilterFragment();
                }
                break;
            }
            case HotelNavigator.REQUEST_KEY_WORD:

                // The picker can also return a query with another city; its city fields are
                // applied only when the city id is non-empty and differs from the current one.
                HotelKeyWordModel keyWordModel = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");
                HotelQueryModel pQueryModel = (HotelQueryModel) data.getSerializableExtra("queryModel");

                if (pQueryModel != null && !TextUtils.isEmpty(pQueryModel.getCityId())) {
                    if (!pQueryModel.getCityId().equals(queryModel.getCityId())) {
                        queryModel.setCityId(pQueryModel.getCityId());
                        queryModel.setCityName(pQueryModel.getCityName());
                        queryModel.setDistrictId(pQueryModel.getDistrictId());
                        queryModel.setLat(pQueryModel.getLat());
                        queryModel.setLon(pQueryModel.getLon());
                        queryModel.setUserSelect(0);
                        hotelFilterModel = null;
                        isFirstLoad = true;
                        EventBus.getDefault().post(pQueryModel, "UPDATE_HOTEL_HOME_CITY");
                        showLocationFilterFragment();
                    }
                }

                // Filters are reset on every keyword result, even when the city did not change.
                HotelConstants.channelType = "4";
                queryModel.clearQueryHotelList();
                locationSearch();
                queryModel.setFacilityList(new ArrayList<String>());
                locationFilterKeepModel = new HotelLocationFilterKeepModel();
                listFilterKeepModel = new HotelListFilterKeepModel();
                filterItemList.clear();
                userFilterList.clear();
                refreshLocationFilterName();
                refreshListFilterName();

                // The old keyword's query type is removed before the new one is added, so it does
                // not stay in the query next to the new keyword.
                if (hotelKeyWordModel != null) {
                    queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
                }
                if (keyWordModel != null) {
                    queryModel.addQueryTypeModel(keyWordModel.getQueryTypeModel());
                    EventBus.getDefault().post(keyWordModel, "UPDATE_HOTEL_HOME_KEY_WORD");
                } else {
                    EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
                }
                // The field is replaced only after the removal above, which needs the old model.
                hotelKeyWordModel = keyWordModel;
                refreshHotelData();
                showSortFragment();
                break;
        }
    }

    /**
     * Swaps the keyword in the query: the old model's type is removed by its item type and the new
     * model's type is added. Passing the current model, as onCreate does, removes its type and
     * adds it back.
     */
    private void setKeyWordModel(HotelKeyWordModel pHotelKeyWordModel) {
        if (PatchDispatcher.getPatch(4305, 17) != null) {
            PatchDispatcher.getPatch(4305, 17).dispatch(17, new Object[]{pHotelKeyWordModel}, this);
            return;
        }

        if (hotelKeyWordModel != null) {
            queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
        }
        if (pHotelKeyWordModel != null) {
            queryModel.addQueryTypeModel(pHotelKeyWordModel.getQueryTypeModel());
        }
        hotelKeyWordModel = pHotelKeyWordModel;
    }

    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4305, 18) != null) {
            PatchDispatcher.getPatch(4305, 18).dispatch(18, new Object[0], this);
            return;
        }

        super.onResume();
        // The flag is cleared before reloading, so a single request to reload runs only once.
        if (reloadOnResume) {
            reloadOnResume = false;
            onLoadData(true);
        }
    }

    @Override
    protected String zxGeneratePageId() {
        // A registered patch can supply a different page id; otherwise the fixed id below is
        // returned.
        if (PatchDispatcher.getPatch(4305, 19) != null) {
            return (String) PatchDispatcher.getPatch(4305, 19).dispatch(19, new Object[0], this);
        }

        return "10320673394";
    }
}
