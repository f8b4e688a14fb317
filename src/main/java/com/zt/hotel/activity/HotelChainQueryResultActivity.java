/*
 * Shows a paged hotel search result list with a brand filter bar and keyword, city and
 * check-in/check-out controls, and reloads the list whenever any of these change. Loading runs
 * from onLoadData to getBrandData, which is used only when brand data is missing and a city id is
 * known, then to getHotelList and finally showHotelResult. EndlessRecyclerOnScrollListener asks
 * for further pages through getHotelList(false). Every control edits the inherited queryModel
 * before reloading, and showHotelResult writes the sort and price values from each response back
 * into it. Copies of the type 10 and type 3 query entries are saved after brand loading and added
 * back before a request whenever both are absent. Date, keyword and city changes are also posted
 * on EventBus under home-screen tags, and dates that arrive through EventBus are applied at once
 * but reloaded only on the next onResume.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zt.base.Calender2.CalendarDialog;
import com.zt.base.Calender2.CalendarPickerView;
import com.zt.base.Calender2.HotelDecorator;
import com.zt.base.Calender2.SelectionMode;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.hotel.HotelCityModel;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelQueryResultAdapter;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelBrandModel;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.uc.HotelBrandFilterBarView;
import com.zt.hotel.uc.HotelFilterBarView;
import com.zt.hotel.util.EndlessRecyclerOnScrollListener;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * Extends HotelBaseQueryResultActivity, which supplies queryModel, hotelService, brandModel,
 * selectedBrandList, the filter keep models and the sort and price fields used below. This class
 * adds the result list, the brand bar, and the keyword, city and calendar handling.
 */
public class HotelChainQueryResultActivity extends HotelBaseQueryResultActivity {
    private RecyclerView resultListView;
    private HotelQueryResultAdapter adapter;
    private View topMessageLayout;
    private TextView topMessageView;
    private TextView keyWordView;
    private TextView checkInDateView;
    private TextView checkOutDateView;
    private View couponTipView;
    private TextView cityView;

    /**
     * Filter items handed to the hotel detail screen. The list is cleared whenever the keyword is
     * reset or a new city or keyword comes back from another screen.
     */
    private final List<HotelFilterItemModel> filterItemList = new ArrayList<>();

    /**
     * One-shot flag. When it is true, showHotelResult scrolls the list back to position 0 and
     * clears the flag, so only the first result after it was set jumps to the top.
     */
    private boolean scrollToTop = false;
    /**
     * Set when dates arrive through the event bus. onResume consumes it and reloads, so the reload
     * happens when this screen is resumed rather than while another screen is in front.
     */
    private boolean needRefresh = false;
    private ImageView keyWordClearView;
    private StateLayout stateLayout;
    private HotelBrandFilterBarView brandFilterBar;
    private AppBarLayout appBarLayout;

    /**
     * Java runs field initializers in textual order, so this manager already exists when
     * scrollListener is built further down with it.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * Copies of the type 10 and type 3 query entries saved by loadPriceRangeFromQuery.
     * showSortFragment adds them back into queryModel only when neither type is present.
     */
    private List<HotelQueryTypeModel> addedQueryTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound by showListFilterFragment and showPriceStarFragment before initEvent
        // runs, because initEvent attaches listeners to adapter and brandFilterBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_chain_query_result);
        showListFilterFragment();
        showPriceStarFragment();
        initEvent();
        // The current field is passed in, so an existing keyword's query type is removed and then
        // added again from the same model.
        setKeyWordModel(hotelKeyWordModel);
        refreshKeyWordName();
        onLoadData(true);
        // Filter options are fetched here only when a city id is already known. Otherwise
        // showHotelResult fetches them once a response supplies a city id.
        if (!TextUtils.isEmpty(queryModel.getCityId())) {
            getHotelFilter(queryModel.getCityId(),queryModel.getDistrictId());
        }
        refreshPriceStarName();
        refreshLocationFilterName();
        refreshListFilterName();
        addUmentEventWatch("JDL_shuaimai");
    }

    private void showListFilterFragment() {
        cityView = findViewById(R.id.txt_title_city);
        keyWordView = findViewById(R.id.txtKeyWord);
        checkInDateView = findViewById(R.id.txt_check_in_date);
        checkOutDateView = findViewById(R.id.txt_check_out_date);
        // Each of these clicks is handled by the id switch in onClick.
        findViewById(R.id.flayBackLayout).setOnClickListener(this);
        findViewById(R.id.layKeyWord).setOnClickListener(this);
        findViewById(R.id.flayMapLayout).setOnClickListener(this);
        findViewById(R.id.lay_calendar_select).setOnClickListener(this);
        findViewById(R.id.layout_title_city).setOnClickListener(this);


        keyWordClearView = findViewById(R.id.img_keyWord_clear);
        keyWordClearView.setOnClickListener(this);
        // Fills the check-in and check-out date labels from queryModel.
        appendSourceToQueryType();

        // 城市名称
        showLocationFilterFragment();
    }

    // 显示城市名称
    private void showLocationFilterFragment(){
        // The city label is hidden when queryModel has no city name, and shown with the name
        // otherwise.
        if (queryModel != null &&cityView != null) {
            if (TextUtils.isEmpty(queryModel.getCityName())) cityView.setVisibility(View.GONE);
            else {
                cityView.setVisibility(View.VISIBLE);
                cityView.setText(queryModel.getCityName());
            }
        }
    }

    /**
     * 刷新入住和离店日期的显示
     */
    private void appendSourceToQueryType() {
        if (queryModel != null) {
            // Shows the display check-in date rather than the request check-in date, which
            // applySelectedDates may move forward to today.
            if (checkInDateView != null) checkInDateView.setText(DateUtil.formatDate(queryModel.getDisPlayCheckInDate(), "MM-dd"));
            if (checkOutDateView != null) checkOutDateView.setText(DateUtil.formatDate(queryModel.getCheckOutDate(), "MM-dd"));
        }
    }

    private void showPriceStarFragment() {
        setStatusBarColor(Color.parseColor("#4c3416"), 0);
        stateLayout = findViewById(R.id.state_layout);
        stateLayout.findViewById(R.id.state_filler).setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).getLayoutParams().height = AppUtil.dip2px(this, 125.0);
        // Clicks on the error view are also routed to onClick.
        stateLayout.getErrorView().setOnClickListener(this);

        resultListView = findViewById(R.id.resultListView);
        resultListView.setLayoutManager(layoutManager);
        resultListView.addOnScrollListener(scrollListener);
        topMessageView = findViewById(R.id.txt_top_message);
        couponTipView = findViewById(R.id.titleHotelCoupon);
        // Shows the coupon tip for key 300. onCouponTipsEvent repeats this whenever tips change.
        CouponViewHelper.showTabCouponTip(this, couponTipView, 300);
        topMessageLayout = findViewById(R.id.lay_top_message);

        adapter = new HotelQueryResultAdapter(this);
        resultListView.setAdapter(adapter);

        // bottomSortLayout is an inherited field, so it is cast to HotelFilterBarView here.
        bottomSortLayout = (HotelFilterBarView) findViewById(R.id.bottomSortLayout);
        brandFilterBar = findViewById(R.id.brandSortLayout);

        setAnchorView(findViewById(R.id.flay_bottom_filter_content));
        findViewById(R.id.iv_scan).setOnClickListener(this);
        appBarLayout = findViewById(R.id.appBarLayout);
    }

    /**
     * Drives paging: getHotelList reads getCurrentPage as the request index, reset() restarts it
     * on refresh, and setEnabled gates load-more while a request is pending or after a short page.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
        @Override
        public void onLoadMore(int currentPage) {
            // 加载下一页
            getHotelList(false);
        }
    };

    @Override
    public void initEvent() {
        super.initEvent();
        adapter.setItemActionListener(new HotelQueryResultAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int action, @Nullable Object tag) {
                // action is the adapter position of the tapped row.
                HotelModel hotelModel = adapter.getHotel(action);
                // itemType 1 marks the coupon-tip row that showHotelResult inserts; every other
                // row is a hotel.
                if (hotelModel.getItemType() == 1) {
                    if (hotelModel.getCouponTipPackage() != null) {
                        // A jump URL takes priority. Without one, the coupon notify call is made
                        // only when a user is logged in.
                        if (!TextUtils.isEmpty(hotelModel.getCouponTipPackage().getJumpUrl())) {
                            AppUtil.runAction(HotelChainQueryResultActivity.this, hotelModel.getCouponTipPackage().getJumpUrl());
                        } else if (LoginManager.safeGetUserModel() != null) {
                            CouponManager.getInstance().couponNotify(300, 5, 2);
                        }
                        addUmentEventWatch("JDL_fugouquan");
                    }
                } else {
                    // The row position is stored on the model before the detail screen opens,
                    // together with posrem, keyWordType and geoList captured from the last result.
                    hotelModel.setHotelIndex(action);
                    HotelNavigator.startHotelDetail(HotelChainQueryResultActivity.this, queryModel, hotelModel, filterItemList,
                            posrem, keyWordType, geoList);
                    addUmentEventWatch("jingjichain_detail");
                }
            }

            @Override
            public void onRetry() {
                // Retry asks for the next page without a refresh, so rows already loaded stay in
                // place.
                getHotelList(false);
            }
        });

        brandFilterBar.setOnBrandFilterListener(new HotelBrandFilterBarView.BrandFilterListener() {
            @Override
            public void onFilterChanged(List<HotelQueryTypeModel> typeList, List<HotelFilterNode> brandList) {
                // Replaces the selected brands and updates the brand keep model, then reloads from
                // the first page. brandModel is already set at this point, so onLoadData goes
                // straight to getHotelList.
                selectedBrandList.clear();
                selectedBrandList.addAll(brandList);
                updateBrandFilterKeepModel(typeList, false);
                onLoadData(true);
            }
        });
    }

    /** 初始化品牌信息，重新搜索 */
    public void onLoadData(final boolean refresh) {
        stateLayout.showLoadingView();
        // Brand data is fetched once per city. onActivityResult clears brandModel on a city
        // change, so the next load comes through here, and getBrandData continues with
        // getHotelList whether it succeeds or fails.
        if (brandModel == null && !TextUtils.isEmpty(queryModel.getCityId())) {
            getBrandData(refresh);
        } else {
            getHotelList(refresh);
        }
    }

    public void getBrandData(final boolean refresh) {
        long callbackId = hotelService.getCityBrandGroup(queryModel.getCityId(), queryModel.getDistrictId(), "", new ZTCallbackBase<HotelBrandModel>() {
            @Override
            public void onSuccess(HotelBrandModel brandModel) {
                super.onSuccess(brandModel);
                // When the brand model is null, the bar is left as it is and the list is still
                // loaded.
                if (brandModel != null) {
                    brandFilterBar.setVisibility(View.VISIBLE);
                    HotelChainQueryResultActivity.this.brandModel = brandModel;
                    // On the first load for a city every brand is selected. Later loads keep the
                    // user's selection and only rebuild the query types from it.
                    if (isFirstLoad) {
                        selectedBrandList.clear();
                        // 第一次加载默认选择全部品牌
                        selectedBrandList.addAll(HotelChainQueryResultActivity.this.brandModel.getBarandList());
                        refreshBrandFilterBarView();
                    }
                    // 更新 QueryType 的品牌类型
                    List<HotelQueryTypeModel> typeList = brandFilterBar.getBrandQueryTypeModels(selectedBrandList);
                    updateBrandFilterKeepModel(typeList, false);
                }
                // Saves the type 10 and type 3 entries after the brand types have been written.
                // This runs on every successful brand load, so each one appends to addedQueryTypes
                // again.
                loadPriceRangeFromQuery();
                getHotelList(refresh);
            }

            @Override
            public void onError(TZError mError) {
                super.onError(mError);
                // On failure the bar is hidden, but the list still loads so the page does not stay
                // on the loading view.
                brandFilterBar.setVisibility(View.GONE);
                getHotelList(refresh);
            }
        });
        // The request handle is recorded in callbackIds.
        callbackIds.add(callbackId);
    }

    /**
     * 保存查询中类型为 10 和 3 的查询条件的副本
     */
    private void loadPriceRangeFromQuery() {
        if (queryModel == null) return;
        // Each saved entry is the result of clone(). A null clone result is skipped, and a missing
        // type adds nothing.
        HotelQueryTypeModel highPriceQueryType = queryModel.getQueryTypeModel(10);
        HotelQueryTypeModel minPriceQueryType = queryModel.getQueryTypeModel(3);
        if (highPriceQueryType != null) {
            HotelQueryTypeModel item = highPriceQueryType.clone();
            if (item !=  null) {
                addedQueryTypes.add(item);
            }
        }
        if (minPriceQueryType != null) {
            HotelQueryTypeModel item = minPriceQueryType.clone();
            if (item !=  null) {
                addedQueryTypes.add(item);
            }
        }
    }

    @Override
    protected void refreshBrandFilterBarView() {
        // Needs both the bar and brandModel. The selected brands and the "全部连锁" label are passed
        // along with the full and display brand lists.
        if (brandFilterBar != null && brandModel != null) {
            brandFilterBar.setFilterData(brandModel.getBarandList(), brandModel.getChainDisplayBrandList(), selectedBrandList,
                    "全部连锁");
        }
    }

    public void getHotelList(final boolean refresh) {
        // A refresh resets the scroll listener so the page index restarts, logs the query and sets
        // load state 0. Load-more sets load state 2 instead.
        if (refresh) {
            scrollListener.reset();
            logHotelQuery();
            adapter.setLoadState(0);
        } else {
            adapter.setLoadState(2);
        }
        // Any pending list request is cancelled first, so an older response cannot overwrite a
        // newer one.
        if (findHotelCallBack != 0) {
            hotelService.breakCallback(findHotelCallBack);
        }
        queryModel.setIndex(scrollListener.getCurrentPage());
        refershDistanceName();

        // Puts the saved type 10 and type 3 entries back into queryModel before it is sent, in
        // case both were removed.
        showSortFragment();
        // Disabled while the request is pending so scrolling cannot start a second load-more.
        // showHotelResult enables it again only after a full page.
        scrollListener.setEnabled(false);
        findHotelCallBack = hotelService.queryHotelList(queryModel, HotelConstants.listPageSize,
                new ZTCallbackBase<ApiReturnValue<HotelQueryResultModel>>() {
            @Override
            public void onSuccess(final ApiReturnValue<HotelQueryResultModel> value) {
                String message = value.getMessage();
                resultModel = value.getReturnValue();
                // On a failed or empty reply the message is shown as a toast. Load state 4 is set
                // only for load-more, so a failed refresh leaves the adapter's rows and state as
                // they were.
                if (!value.isOk() || resultModel == null) {
                    showToastMessage(message);
                    if (!refresh) {
                        adapter.setLoadState(4);
                    }
                } else {
                    if (!refresh) {
                        // A short page means nothing more to load. For example, with a page size
                        // of 20 and 12 hotels returned, load state 3 is set; with 20 returned, it
                        // goes back to 0.
                        if (resultModel.getHotelList() == null || resultModel.getHotelList().size() < scrollListener.getPageSize()) {
                            adapter.setLoadState(3);
                        } else {
                            adapter.setLoadState(0);
                        }
                    }
                    showHotelResult(refresh);
                }
                // Empty or content is decided by the adapter's whole list, so a failed load-more
                // that already has rows still shows content.
                if(adapter.getHotels() !=  null && adapter.getHotels().size() > 0){
                    stateLayout.showContentView();
                }else{
                    stateLayout.showEmptyView();
                }
            }

            @Override
            public void onError(TZError mError) {
                // A failed refresh clears the rows and shows the error view, whose click reloads
                // through onClick. A failed load-more keeps the rows and sets load state 4.
                if (refresh) {
                    adapter.clearHotels();
                    stateLayout.showErrorView();
                } else {
                    adapter.setLoadState(4);
                }
            }
        });
    }

    /** 查询中没有类型为 10 和 3 的条件时，补上保存的条件 */
    @SuppressWarnings("SpellCheckingInspection")
    private void showSortFragment() {
        HotelQueryTypeModel bjtype = queryModel.getQueryTypeModel(10);
        HotelQueryTypeModel bjxtype = queryModel.getQueryTypeModel(3);
        // If either type is already present nothing is added. All saved copies are added only when
        // both types are missing.
        if (bjtype != null || bjxtype != null ) return;
        addQueryTypesToModel();
    }

    private void addQueryTypesToModel() {
        for (HotelQueryTypeModel item : addedQueryTypes) {
            queryModel.addQueryTypeModel(item);
        }
    }

    private void showHotelResult(boolean refresh) {
        // Load-more is enabled only when a full page arrived. For example, with a page size of 20,
        // 20 hotels enable it and 19 or a null list disable it.
        if (resultModel.getHotelList() != null && resultModel.getHotelList().size() >= scrollListener.getPageSize()) {
            scrollListener.setEnabled(true);
        } else {
            scrollListener.setEnabled(false);
        }
        if (refresh) {
            // The coupon row is considered only on refresh, only for a type 2 coupon package, and
            // only when more than three hotels came back.
            CouponTip src = CouponManager.getInstance().getCouponTip(300);
            if (src != null && src.getCouponPackage() != null && src.getCouponPackage().getType() == 2 && resultModel
                    .getHotelList() != null && resultModel.getHotelList().size() > 3) {
                HotelModel l = new HotelModel();
                l.setItemType(1);
                l.setCouponTipPackage(src.getCouponPackage());
                // With 7 or more hotels the row goes in at index 6, after six hotels; with 4 to 6
                // hotels it goes in at index 2. For example, 5 hotels gives a 6-row list with the
                // coupon third.
                if (resultModel.getHotelList().size() >= 7) {
                    resultModel.getHotelList().add(6, l);
                } else {
                    resultModel.getHotelList().add(2, l);
                }
            }
        }
        // The response list, now including any coupon row, goes to the adapter. The refresh flag
        // decides whether it replaces or extends the current rows.
        adapter.setHotels(resultModel.getHotelList(), refresh);
        if (scrollToTop) {
            scrollToTop = false;
            resultListView.scrollToPosition(0);
        }
        // A tip remark is rendered as HTML in the top message bar, and the bar is hidden when
        // there is none.
        if (TextUtils.isEmpty(resultModel.getTipRemark())) {
            topMessageLayout.setVisibility(View.GONE);
        } else {
            topMessageLayout.setVisibility(View.VISIBLE);
            topMessageView.setText(Html.fromHtml(resultModel.getTipRemark()));
        }

        // These values are kept for the next detail navigation in onItemAction.
        posrem = resultModel.getPosrem();
        keyWordType = resultModel.getKeyWordType();
        geoList = (ArrayList) resultModel.getGeoList();

        // 首次加载时更新城市信息
        if (isFirstLoad) {
            isFirstLoad = false;
            if (!TextUtils.isEmpty(resultModel.getCityId())) {
                queryModel.setCityId(resultModel.getCityId());
            }
            if (resultModel.getTotalCount() > 0) {
                showToastMessage(resultModel.getTotalCount() + "家酒店");
            }
        }
        // When the total count is 0 but hotels still came back, a recommendation toast shows how
        // many were returned.
        if (resultModel.getTotalCount() == 0 && resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0) {
            showToastMessage("为您推荐" + resultModel.getHotelList().size() + "家酒店");
        }
        // Concatenates type and direction, so orderType 3 with orderDesc 1 gives "31". Only the
        // listed pairs are copied into queryModel and the sort label refreshed; any other pair
        // leaves the current sort as it is.
        String type = "" + resultModel.getOrderType() + resultModel.getOrderDesc();
        if ("01".equals(type) || "31".equals(type) || "12".equals(type) || "11".equals(type) || "41".equals(type)) {
            queryModel.setOrderBy(resultModel.getOrderType());
            queryModel.setDesc(resultModel.getOrderDesc());
            refreshSortName();
        }
        // Fetches the filter model here when onCreate had no city id to do it with.
        if (hotelFilterModel == null && !TextUtils.isEmpty(resultModel.getCityId()) ){
            getHotelFilter(resultModel.getCityId(), queryModel.getDistrictId());
        }
        // A start price is accepted only within 0 to 600. A value outside that range leaves
        // startSortPrice unchanged.
        if (0.0 <= resultModel.getStartPrice() && resultModel.getStartPrice() <= 600.0) {
            startSortPrice = resultModel.getStartPrice();
        }
        if (0.0 <= resultModel.getEndPrice() && resultModel.getEndPrice() <= 600.0) {
            // An end price of 0 is read as 600. For example, 0 and 0 give a range of 0 to 600,
            // while an end of 700 is ignored and the old value kept.
            if (resultModel.getEndPrice() == 0.0) {
                endSortPrice = 600.0;
            } else {
                endSortPrice = resultModel.getEndPrice();
            }
        }
        // Writes the resulting price range into the query, then updates the price and star label.
        addPriceQueryType();
        refreshPriceStarName();
    }

    /**
     * 刷新关键字和清除按钮的显示
     */
    private void refreshKeyWordName() {
        if (keyWordView != null && keyWordClearView != null) {
            // With a keyword, its display name and the clear button are shown. Without one, the
            // text is emptied and the button hidden.
            if (hotelKeyWordModel != null) {
                keyWordView.setText(hotelKeyWordModel.getDisPlayName());
                keyWordClearView.setVisibility(View.VISIBLE);
            } else {
                keyWordView.setText("");
                keyWordClearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void refreshHotelData() {
        onLoadData(true);
        // The flag is set after the request is issued and is read in showHotelResult when the
        // response arrives.
        scrollToTop = true;
    }

    @Override
    protected void reStoreKeyWordAndFacility() {
        // Filter items are cleared even when the keyword views are not bound.
        filterItemList.clear();
        if (keyWordView != null) {
            keyWordView.setText("");
            hotelKeyWordModel = null;
            keyWordClearView.setVisibility(View.GONE);
            // Also tells the home screen to drop its keyword.
            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
        }
    }

    /*************************************************事件监听 ********************************************/

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        // The error view's reload is checked before the other ids and returns early.
        if (R.id.state_error == id){
            onLoadData(true);
            return;
        }
        if (id == R.id.flayBackLayout) {
            finish();
            addUmentEventWatch("JDL_return");
        } else if (id == R.id.layKeyWord) {
            // The chosen keyword comes back in onActivityResult under REQUEST_KEY_WORD.
            HotelNavigator.startKeyWordSearch(this, queryModel, hotelKeyWordModel, null);
            addUmentEventWatch("JDL_key");
        } else if (id == R.id.flayMapLayout) {
            // Passes the current query, the selected stars, the keyword, the last result and both
            // keep models to the map screen, with 0x330 passed as given.
            HotelNavigator.startQueryResultMapWithType(this, queryModel, selectedStarModels, hotelKeyWordModel, resultModel,
                    listFilterKeepModel, locationFilterKeepModel, 0x330);
            addUmentEventWatch("JDL_map");
        } else if (id == R.id.img_keyWord_clear) {
            keyWordClearView.setVisibility(View.GONE);
            keyWordView.setText("");
            // The keyword's query type is removed before the reload is started so that the request
            // leaves it out. The field is cleared afterwards.
            queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
            onLoadData(true);
            hotelKeyWordModel = null;
            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
        } else if (id == R.id.lay_calendar_select) {
            // Open pop-up windows are dismissed before the calendar dialog is shown.
            dismissAllPopWindow(false);
            showCalendarDialog();
            addUmentEventWatch("JDL_rili");
        } else if (id == R.id.iv_scan) {
            JSONObject params = new JSONObject();
            params.put("choiceType", 2);
            CRNUtil.switchCRNPage(context, "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1" +
                    "&reuseInstance=1&initialPage=browseTrack", params);
            addUmentEventWatch("JDL_liulan");
        } else if (id == R.id.layout_title_city) {
            // The chosen city comes back in onActivityResult under REQUEST_STATION_SELECT.
            HotelNavigator.startStationSelect(this, queryModel);
            addUmentEventWatch("JDL_city");
        }
    }

    private void showCalendarDialog() {
        CalendarDialog.Builder builder = new CalendarDialog.Builder(this);
        builder.setCalendarCellDecorator(new HotelDecorator());
        builder.create();
        CalendarPickerView calendarPickerView = builder.getCalendarView();

        List<Date> selectedList = new ArrayList<>();
        Date checkInDate = DateUtil.StrToDate(queryModel.getDisPlayCheckInDate(),"yyyy-MM-dd");
        selectedList.add(checkInDate);
        selectedList.add(DateUtil.StrToDate(queryModel.getCheckOutDate(),"yyyy-MM-dd"));

        Date serverTime = PubFun.getServerTime();
        Date today = DateUtil.roundDate(serverTime);
        // When contrl is 4, the calendar start becomes DateUtil.getLastDay applied to the rounded
        // server date.
        if (queryModel.getContrl() == 4)
        {
            today = DateUtil.getLastDay(today);
        }
        // If the stored check-in is earlier than that start date, the calendar starts at the
        // check-in instead, so the selected range still lies within it.
        if (checkInDate.compareTo(today) < 0) {
            today = checkInDate;
        }
        // Range selection is limited to HotelConstants.maxDays, and the toast fills the night
        // count into "共%s晚".
        calendarPickerView.init(today, SelectionMode.RANGE)
                .setLimitIntervalInRange(HotelConstants.maxDays)
                .withSelectedDates(selectedList)
                .setRangeSelectedToast("共%s晚");

        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> dateList) {
                if (dateList != null) {
                    // The dates are posted for the home screen first, then applied with tag false,
                    // which reloads at once.
                    EventBus.getDefault().post(dateList, "UPDATE_HOTEL_HOME_SELECTED_DATE");
                    applySelectedDates(dateList, false);
                }
            }
        });
        builder.show();
        builder.setALLWidth();
    }

    /**
     * 通过EventBus接收日期选择事件
     *
     * @param dateList 选择日期列表
     */
    @Subcriber(tag = "UPDATE_HOTEL_SELECTED_DATE")
    private void onDateSelectedEvent(List<Date> dateList) {
        // Dates from this event are applied with tag true, so the reload waits for onResume.
        applySelectedDates(dateList, true);
    }

    private void applySelectedDates(List<Date> dateList, boolean tag) {
        // A null or empty list is ignored. The first date is the check-in and the last is the
        // check-out; for example, four picked days d1 to d4 give a check-in of d1 and a check-out
        // of d4.
        if (dateList != null && !dateList.isEmpty()) {
            String checkInDate = DateUtil.DateToStr(dateList.get(0), "yyyy-MM-dd");
            // The display check-in always keeps the picked date.
            queryModel.setDisPlayCheckInDate(DateUtil.DateToStr(dateList.get(0), "yyyy-MM-dd"));

            Date today = DateUtil.roundDate(PubFun.getServerTime());
            // The request check-in is moved up to today when the picked date is earlier. For
            // example, picking yesterday shows yesterday but queries from today.
            if (dateList.get(0).compareTo(today) < 0){
                checkInDate = DateUtil.DateToStr(today, "yyyy-MM-dd");
            }
            queryModel.setCheckInDate(checkInDate);
            queryModel.setCheckOutDate(DateUtil.DateToStr(dateList.get(dateList.size() - 1), "yyyy-MM-dd"));
            if (tag) {
                needRefresh = true;
                scrollToTop = true;
            } else {
                onLoadData(true);
            }
            // The date labels are refreshed in both cases, from the display check-in and the
            // check-out.
            appendSourceToQueryType();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled; any other result code changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case HotelNavigator.REQUEST_STATION_SELECT: {
                    HotelCityModel cityModel = (HotelCityModel) intent.getSerializableExtra("cityModel");
                    HotelKeyWordModel hotelKeyWordModel = (HotelKeyWordModel) intent.getSerializableExtra("hotelKeyWordModel");
                    // A new city resets the brand, filter, first-load and keyword state, then
                    // reloads from the top through refreshHotelData.
                    if (cityModel != null) {
                        queryModel.setCityId(cityModel.getCityId());
                        queryModel.setDistrictId(cityModel.getScenicId());
                        queryModel.setCityName(cityModel.getCityName());
                        queryModel.setLat(cityModel.getLat());
                        queryModel.setLon(cityModel.getLon());
                        queryModel.setUserSelect(0);
                        // channelType is set to "4" on both the city and keyword paths.
                        HotelConstants.channelType = "4";
                        hotelFilterModel = null;
                        brandModel = null;
                        selectedBrandList.clear();
                        isFirstLoad = true;
                        // 通知更新首页城市信息
                        EventBus.getDefault().post(queryModel, "UPDATE_HOTEL_HOME_CITY");
                        // The query type list is cleared before the returned keyword's type is
                        // added back.
                        queryModel.clearQueryHotelList();
                        locationSearch();
                        if (hotelKeyWordModel != null) {
                            this.hotelKeyWordModel = hotelKeyWordModel;
                            queryModel.addQueryTypeModel(hotelKeyWordModel.getQueryTypeModel());
                            EventBus.getDefault().post(hotelKeyWordModel, "UPDATE_HOTEL_HOME_KEY_WORD");
                        } else {
                            this.hotelKeyWordModel = null;
                            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
                        }
                        queryModel.setFacilityList(new ArrayList<>());
                        locationFilterKeepModel = new HotelLocationFilterKeepModel();
                        listFilterKeepModel = new HotelListFilterKeepModel();
                        filterItemList.clear();
                        userFilterList.clear();
                        refreshLocationFilterName();
                        refreshListFilterName();
                        // refreshHotelData starts the reload before the labels below are
                        // refreshed.
                        refreshHotelData();
                        refreshKeyWordName();
                        showLocationFilterFragment();
                    }
                    break;
                }
                case HotelNavigator.REQUEST_KEY_WORD: {
                    HotelKeyWordModel keyWordModel = (HotelKeyWordModel) intent.getSerializableExtra("hotelKeyWordModel");
                    HotelQueryModel checkInQuerymodel = (HotelQueryModel) intent.getSerializableExtra("queryModel");
                    // The returned city is adopted only when its id is non-empty and differs from
                    // the current one. A same-city result keeps the brand and filter data.
                    if (checkInQuerymodel != null && !TextUtils.isEmpty(checkInQuerymodel.getCityId())) {
                        if (!checkInQuerymodel.getCityId().equals(queryModel.getCityId())) {
                            queryModel.setCityId(checkInQuerymodel.getCityId());
                            queryModel.setCityName(checkInQuerymodel.getCityName());
                            queryModel.setDistrictId(checkInQuerymodel.getDistrictId());
                            queryModel.setLat(checkInQuerymodel.getLat());
                            queryModel.setLon(checkInQuerymodel.getLon());
                            queryModel.setUserSelect(0);
                            hotelFilterModel = null;
                            isFirstLoad = true;
                            brandModel = null;
                            selectedBrandList.clear();
                            // 通知更新首页城市信息
                            EventBus.getDefault().post(checkInQuerymodel, "UPDATE_HOTEL_HOME_CITY");
                            showLocationFilterFragment();
                        }
                    }
                    HotelConstants.channelType = "4";

                    // 清除无用的查询条件
                    removeNonBaseQueryTypes();

                    locationSearch();
                    // The saved copies are added only if both types were absent after the removal
                    // above.
                    showSortFragment();
                    queryModel.setFacilityList(new ArrayList<>());
                    locationFilterKeepModel = new HotelLocationFilterKeepModel();
                    listFilterKeepModel = new HotelListFilterKeepModel();
                    filterItemList.clear();
                    userFilterList.clear();
                    refreshLocationFilterName();
                    refreshListFilterName();
                    // Here hotelKeyWordModel is the field holding the old keyword. Its type is
                    // removed before the returned keyword's type is added.
                    if (hotelKeyWordModel != null) {
                        queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
                    }
                    if (!(keyWordModel == null)) {
                        queryModel.addQueryTypeModel(keyWordModel.getQueryTypeModel());
                        EventBus.getDefault().post(keyWordModel, "UPDATE_HOTEL_HOME_KEY_WORD");
                    } else {
                        EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
                    }
                    // A null result clears the keyword, and refreshKeyWordName then hides the
                    // clear button.
                    hotelKeyWordModel = keyWordModel;
                    refreshHotelData();
                    refreshKeyWordName();
                    break;
                }
            }
        }
    }

    /**
     * 只保留类型为 10 和 3 的查询条件，其余全部移除
     */
    private void removeNonBaseQueryTypes() {
        // Entries are removed from the list returned by getQueryHotelList. A null or empty list is
        // skipped.
        List<HotelQueryTypeModel> typeList = queryModel.getQueryHotelList();
        if (!PubFun.isEmpty(typeList)) {
            for (int i = 0; i < typeList.size(); i++) {
                if (!(typeList.get(i).getItemType() == 3 ||
                        typeList.get(i).getItemType() == 10)) {
                    // i is stepped back after each removal so the element that shifts into slot i
                    // is checked. For example, types 5, 7, 3: 5 and then 7 are removed at index 0,
                    // and 3 is kept.
                    typeList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * 设置关键词，并修改查询中的关键词类型
     *
     * @param hotelKeyWordModel
     */
    private void setKeyWordModel(HotelKeyWordModel hotelKeyWordModel) {
        // The previous keyword's type is removed before the new one is added. A null argument just
        // clears the keyword.
        if (this.hotelKeyWordModel != null) {
            queryModel.removeQueryTypeModel(this.hotelKeyWordModel.getQueryTypeModel().getItemType());
        }
        if (hotelKeyWordModel != null) {
            queryModel.addQueryTypeModel(hotelKeyWordModel.getQueryTypeModel());
        }
        this.hotelKeyWordModel = hotelKeyWordModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coupon tips for key 300 are refreshed when the logged-in user has changed.
        if (CouponManager.getInstance().isCtripUserChanged()) {
            CouponManager.getInstance().updateCouponTips(300, false);
        }
        // Consumes the flag set by onDateSelectedEvent, so the deferred reload runs once.
        if (needRefresh) {
            needRefresh = false;
            onLoadData(true);
        }
    }

    /**
     * 优惠券发生变化了，刷新
     *
     * @param e
     */
    @Subcriber(tag = "event_coupon_tips")
    private void onCouponTipsEvent(int e) {
        // A full refresh, so the coupon row in showHotelResult is inserted again according to the
        // new tips.
        if (resultListView != null) {
            getHotelList(true);
        }
        if (couponTipView != null) CouponViewHelper.showTabCouponTip(this, couponTipView, 300);
    }

    /** 上报日志 */
    private void logHotelQuery() {
        if (queryModel == null) return;
        // Any exception while building or logging is printed and swallowed, so the list request
        // carries on.
        try {
            org.json.JSONObject queryJson = new org.json.JSONObject();
            queryJson.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
            // The whole queryModel object is placed under "Sequence", next to the stored device
            // token.
            queryJson.put("Sequence", queryModel);
            logTrace("O_HOTEL_LIST_QUERY", JsonTools.convertJson2Map2(queryJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String zxGeneratePageId() {
        // Returns a fixed page id string.
        return "10320673395";
    }
}
