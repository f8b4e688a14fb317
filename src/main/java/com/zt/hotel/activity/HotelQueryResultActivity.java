/*
 * Shows a paged hotel search result list and lets the user narrow it by keyword, city, dates,
 * price, star, location, top-bar tags, station and promotion filters. A filter change writes into
 * the shared queryModel and into the keep models and userFilterList that mirror it. A refresh then
 * reloads page one, cancelling any pending request. renderResultList inserts helper rows (coupon
 * tips, group recommendations, empty-filter hints, hot locations, a group banner) into the server
 * list before handing it to the adapter. Paging runs through an endless scroll listener, and
 * changes made on other screens arrive as tagged EventBus events or activity results, often only
 * marking the list for reload in onResume.
 */
package com.zt.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.zt.base.uc.TaskProgressBar;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.widget.StateLayout;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.coupon.CouponViewHelper;
import com.zt.hotel.R;
import com.zt.hotel.adapter.HotelQueryResultAdapter;
import com.zt.hotel.api.HotelJsApi;
import com.zt.hotel.cache.HotelConstants;
import com.zt.hotel.dialog.HotelListExtendDialog;
import com.zt.hotel.fragment.HotelBaseFilterFragment;
import com.zt.hotel.fragment.HotelPromotionFilterFragment;
import com.zt.hotel.fragment.HotelStationFilterFragment;
import com.zt.hotel.helper.HotelNavigator;
import com.zt.hotel.model.HotelFilterGroup;
import com.zt.hotel.model.HotelFilterItemModel;
import com.zt.hotel.model.HotelFilterNode;
import com.zt.hotel.model.HotelGroupBaseInfoModel;
import com.zt.hotel.model.HotelGroupInfo;
import com.zt.hotel.model.HotelKeyWordModel;
import com.zt.hotel.model.HotelListExtendInfo;
import com.zt.hotel.model.HotelListFilterKeepModel;
import com.zt.hotel.model.HotelListPopUpModel;
import com.zt.hotel.model.HotelLocationFilterKeepModel;
import com.zt.hotel.model.HotelLocationItemModel;
import com.zt.hotel.model.HotelModel;
import com.zt.hotel.model.HotelPromotionDataModel;
import com.zt.hotel.model.HotelQueryModel;
import com.zt.hotel.model.HotelQueryResultModel;
import com.zt.hotel.model.HotelQueryTypeModel;
import com.zt.hotel.model.NameValueModel;
import com.zt.hotel.uc.HotelFilterBarView;
import com.zt.hotel.uc.HotelTopFilterBarView;
import com.zt.hotel.util.EndlessRecyclerOnScrollListener;
import com.zt.hotel.util.HotelFilterNodeUtils;
import com.zt.hotel.util.HotelUtils;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 搜索结果页
 */
@Route(path = "/hotel/querylist")
public class HotelQueryResultActivity extends HotelBaseQueryResultActivity {

    private RecyclerView resultRecyclerView;
    private StateLayout stateLayout;
    private HotelQueryResultAdapter resultAdapter;
    private HotelTopFilterBarView topFilterBar;

    //顶部header
    private View headerView;
    private View couponTabView;
    private ImageView topHotelImage;
    private TextView topHotelText;
    private View topHotelLayout;

    //库存、浏览
    private View inventoryLineView;
    private View scanLayout;
    private View inventoryLayout;
    private TextView scanText;
    private TextView inventoryText;
    private TaskProgressBar inventoryProgressBar;

    private TextView cityNameText;
    private TextView keyWordText;
    private TextView checkInDateText;
    private TextView checkOutDateText;
    private ImageView keyWordClearView;

    private TextView topMessageText;
    private View topMessageLayout;

    /**
     * Top bar tags carry integer keys: positive keys are summed into the query bitmap, while a key
     * -4 entry mirrors the zone held in the location keep model.
     */
    private final List<HotelFilterItemModel> selectedFilterItems = new ArrayList<>();//当前已选中的筛选
    /**
     * Kept in step with the promotion picker, and with the -8 chips in userFilterList through the
     * bitmap recomputation.
     */
    private final List<HotelPromotionDataModel> selectedPromotions = new ArrayList<>();//当前已选中的优惠

    /**
     * Raised by refreshes and deferred loads; renderResultList clears it after scrolling to
     * position 0, so the jump happens once, after the new rows are set.
     */
    private boolean needScrollToTop = false;//是否需要滚动到顶部

    /**
     * Set by date, city and list events and by coupon updates that arrive while paused; onResume
     * consumes it with one full reload.
     */
    private boolean needReload = false;//onResume时是否重新加载列表数据

    /**
     * Created at field initialisation so the scroll listener below can be built with it; the list
     * and the listener must share this same instance for page detection to match what is on
     * screen.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private boolean canShowSearchTip = true;//是否可以显示“想要快速找到理想住宿？试试筛选吧”


    /**
     * 监听recyclerView滚动状态(加载更多)
     */
    private EndlessRecyclerOnScrollListener scrollLoadListener =
            new EndlessRecyclerOnScrollListener(layoutManager) {
                // Requests the next page as a non-refresh load, which keeps the page counter and
                // does not show the full loading view.
                @Override
                public void onLoadMore(int currentPage) {
                    getHotelList(false);
                }
            };
    private AppBarLayout appBarLayout;
    /**
     * True between onPause and onResume; coupon events read it to choose between an immediate and
     * a deferred reload.
     */
    private boolean isPaused;
    /**
     * Cleared after the first successful extend info reply, so the popup request is made at most
     * once per successful fetch.
     */
    private boolean shouldShowPopup = true;

    /**
     * Views are bound before initEvent because initEvent attaches listeners to resultAdapter and
     * topFilterBar, which the list setup call creates; calling it earlier would hit null fields.
     * If resultModel already holds hotels they are rendered as a refresh with no request;
     * otherwise page one is requested behind the loading view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hotel_query_result);

        showListFilterFragment();

        showPriceStarFragment();

        initEvent();

        refreshKeyWordText();

        //数据赋值及展示,初始化
        if (resultModel != null && resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0) {//已有列表数据，直接展示
            renderResultList(true);
        } else {
            onLoadData(true);

            // Filter options are fetched here only on the load path; on the render path
            // renderResultList requests them once a response carries a city id while
            // hotelFilterModel is still null.
            if (!TextUtils.isEmpty(queryModel.getCityId())) {//获取筛选项目列表
                getHotelFilter(queryModel.getCityId(), queryModel.getDistrictId());
            }
        }

        // These label refreshes run after both branches, so the price, location and list filter
        // names reflect the restored state even before any response arrives.
        refreshPriceStarName();
        refreshLocationFilterName();
        refreshListFilterName();

        addUmentEventWatch("JDL");
    }

    /**
     * 初始化标题栏视图
     */
    private void showListFilterFragment() {
        // Binds the title-bar text views and routes taps on back, keyword, map, calendar, city and
        // keyword clear to onClick. The views must be looked up first because the two calls at the
        // end fill the date and city labels from queryModel.
        keyWordText = findViewById(R.id.txtKeyWord);
        cityNameText = findViewById(R.id.txt_title_city);
        checkInDateText = findViewById(R.id.txt_check_in_date);
        checkOutDateText = findViewById(R.id.txt_check_out_date);

        findViewById(R.id.flayBackLayout).setOnClickListener(this);
        findViewById(R.id.layKeyWord).setOnClickListener(this);
        findViewById(R.id.flayMapLayout).setOnClickListener(this);
        findViewById(R.id.rlay_calendar_select).setOnClickListener(this);
        cityNameText.setOnClickListener(this);

        keyWordClearView = findViewById(R.id.img_keyWord_clear);
        keyWordClearView.setOnClickListener(this);

        appendSourceToQueryType();//入住离店日期
        showLocationFilterFragment();
    }

    /**
     * 刷新标题栏城市名
     */
    private void showLocationFilterFragment() {
        // Hides the city label instead of showing it empty when queryModel has no city name; the
        // null checks let this run before the views are bound or while queryModel is absent.
        if (queryModel != null && cityNameText != null) {
            if (TextUtils.isEmpty(queryModel.getCityName())) {
                cityNameText.setVisibility(View.GONE);
            } else {
                cityNameText.setVisibility(View.VISIBLE);
                cityNameText.setText(queryModel.getCityName());
            }
        }
    }

    /**
     * 刷新入住、离店日期
     */
    private void appendSourceToQueryType() {
        if (queryModel != null) {
            if (checkInDateText != null) {
                // Shows the display check-in date, not the request check-in date; the two differ
                // when a day before the server's current day was picked, as handled in
                // applyDateSelection.
                checkInDateText.setText(DateUtil.formatDate(queryModel.getDisPlayCheckInDate(), "MM-dd"));
            }
            if (checkOutDateText != null) {
                checkOutDateText.setText(DateUtil.formatDate(queryModel.getCheckOutDate(), "MM-dd"));
            }
        }
    }

    /**
     * 初始化状态布局、列表及筛选栏
     */
    private void showPriceStarFragment() {
        // Sets a white status bar with dark icons, then makes the filler inside the state layout
        // visible at 125dp before any state is shown. The error and empty views send taps to
        // onClick, where error retries and empty clears every filter.
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.white), 0);
        StatusBarUtil.setLightMode(this);

        stateLayout = findViewById(R.id.state_layout);
        stateLayout.findViewById(R.id.state_filler).setVisibility(View.VISIBLE);
        stateLayout.findViewById(R.id.state_filler).getLayoutParams().height = AppUtil.dip2px(this, 125.0);
        stateLayout.getErrorView().setOnClickListener(this);
        stateLayout.getEmptyView().setOnClickListener(this);

        resultRecyclerView = findViewById(R.id.resultListView);
        resultRecyclerView.setLayoutManager(layoutManager);
        // The endless listener reads positions from the shared layoutManager; it is attached
        // before any load because getHotelList resets and reads its page counter.
        resultRecyclerView.addOnScrollListener(scrollLoadListener);

        topMessageText = findViewById(R.id.txt_top_message);
        topMessageLayout = findViewById(R.id.lay_top_message);

        resultAdapter = new HotelQueryResultAdapter(this);
        resultRecyclerView.setAdapter(resultAdapter);

        bottomSortLayout = (HotelFilterBarView) findViewById(R.id.bottomSortLayout);
        topFilterBar = findViewById(R.id.topSortLayout);
        setAnchorView(findViewById(R.id.flay_bottom_filter_content));

        findViewById(R.id.iv_scan).setOnClickListener(this);

        appBarLayout = findViewById(R.id.appBarLayout);

        // The header is inflated last because it is handed to resultAdapter, which must already
        // exist.
        loadPriceRangeFromQuery();
    }

    /**
     * 初始化列表头部视图
     */
    private void loadPriceRangeFromQuery() {
        // Inflated against the RecyclerView for layout params but not attached, since the adapter
        // places it as its header row. The coupon tab tip is drawn now and redrawn on every coupon
        // tips event; top hotel and inventory views are filled only on refresh renders.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_hotel_query_result_header, resultRecyclerView, false);

        couponTabView = headerView.findViewById(R.id.titleHotelCoupon);
        CouponViewHelper.showTabCouponTip(this, couponTabView, 300);

        topHotelLayout = headerView.findViewById(R.id.lay_top_hotel);
        topHotelText = headerView.findViewById(R.id.txtTopHotel);
        topHotelImage = headerView.findViewById(R.id.imgTopHotel);

        inventoryLineView = headerView.findViewById(R.id.header_inventory_line);
        inventoryLayout = headerView.findViewById(R.id.lay_header_inventory);
        scanLayout = headerView.findViewById(R.id.lay_header_scan);
        scanText = headerView.findViewById(R.id.txt_header_scan);
        inventoryText = headerView.findViewById(R.id.txt_header_inventory);
        inventoryProgressBar = headerView.findViewById(R.id.progress_hearer_inventory);

        resultAdapter.setHeaderView(headerView);//将头部布局添加进列表
    }

    /**
     * 注册列表点击、滚动及顶部筛选栏的事件监听
     */
    @Override
    public void initEvent() {
        // Wires three listeners: row actions from the adapter, a one-time scroll hint, and the top
        // filter bar. All of them read the shared query state when they fire, not when they are
        // registered.
        super.initEvent();

        resultAdapter.setItemActionListener(new HotelQueryResultAdapter.ItemActionListener() {
            @Override
            public void onItemAction(int position, @Nullable Object data) {
                // Behaviour is chosen by the item type of the tapped row: 1 coupon tip, 2 group
                // recommendation, 3 filter hint, 5 group banner, 4 hot location, and any other
                // value a hotel.
                HotelModel hotel = resultAdapter.getHotel(position);
                if (hotel.getItemType() == 1) {//优惠券
                    if (hotel.getCouponTipPackage() != null) {
                        // A coupon with a jump url opens it; without one, a coupon notify is sent
                        // only when a logged-in user exists. The log event fires in both cases as
                        // long as a coupon package is present.
                        if (!TextUtils.isEmpty(hotel.getCouponTipPackage().getJumpUrl())) {
                            AppUtil.runAction(HotelQueryResultActivity.this, hotel.getCouponTipPackage().getJumpUrl());
                        } else {
                            if (LoginManager.safeGetUserModel() != null) {
                                CouponManager.getInstance().couponNotify(300, 5, 2);
                            }
                        }
                        addUmentEventWatch("JDL_fugouquan");
                    }
                } else if (hotel.getItemType() == 2) {//团购推荐
                    if (data != null && data instanceof HotelGroupBaseInfoModel) {
                        // A fresh query carries only city, dates and the hotel query list; keyword
                        // and filters travel as the separate star, keyword and keep-model
                        // arguments. A non-empty group id opens that group's store home page, an
                        // empty one the list of all group stores.
                        HotelQueryModel groupQueryModel = new HotelQueryModel();
                        groupQueryModel.setCityId(queryModel.getCityId());
                        groupQueryModel.setCityName(queryModel.getCityName());
                        groupQueryModel.setCheckInDate(queryModel.getCheckInDate());
                        groupQueryModel.setCheckOutDate(queryModel.getCheckOutDate());
                        groupQueryModel.setQueryHotelList(queryModel.getQueryHotelList());
                        if (!TextUtils.isEmpty(((HotelGroupBaseInfoModel) data).getGroupId())) {
                            groupQueryModel.setGroupId(((HotelGroupBaseInfoModel) data).getGroupId());
                            HotelNavigator.startGroupStoreHomePage
                                    (context, groupQueryModel, selectedStarModels,
                                            hotelKeyWordModel, listFilterKeepModel, locationFilterKeepModel);
                            addUmentEventWatch("JDL_groups_store", ((HotelGroupBaseInfoModel) data).getGroupName());
                        } else {
                            HotelNavigator.startGroupStoreList((Context) context, groupQueryModel);
                            addUmentEventWatch("JDL_groups_all");
                        }
                    }
                } else if (hotel.getItemType() == 3) {//筛选无数据
                    if (data != null && data instanceof HotelFilterNode) {
                        // renderResultList puts the hint first when totalCount is 0 and last
                        // otherwise, so the position test picks the no-result or few-result log
                        // event from that placement.
                        if (position == 0) {
                            addUmentEventWatch("JDL_null_deletefilter");
                        } else {
                            addUmentEventWatch("JDL_few_deletefilter");
                        }

                        // The node type says which filter the tapped chip came from; each case
                        // undoes that filter in the keep models, queryModel and userFilterList,
                        // and the shared refreshHotelData below reloads page one. Types are
                        // compared as exact strings, so an unlisted type only triggers the reload.
                        switch (((HotelFilterNode) data).getType()) {
                            case "-10001"://关键词
                                clearKeyWord();
                                HotelFilterNodeUtils.removeNodesByType("-10001",userFilterList);
                                break;
                            case "-1"://价格
                                // Removing the price chip restores the full 0 to 600 range, which
                                // addPriceQueryType writes back into the query; 600 is the same
                                // bound renderResultList uses when the server sends an end price
                                // of 0.
                                startSortPrice = 0;
                                endSortPrice = 600;
                                addPriceQueryType();
                                refreshPriceStarName();
                                break;
                            case "-2"://星级
                                if (selectedStarModels != null) {
                                    // A throwaway model holding only the node id is used as the
                                    // removal key, so it removes an entry only if NameValueModel
                                    // equality compares the value.
                                    NameValueModel starModel = new NameValueModel();
                                    starModel.setValue(((HotelFilterNode) data).getId());
                                    selectedStarModels.remove(starModel);
                                }
                                addStarQueryType();
                                refreshPriceStarName();
                                break;
                            //位置筛选
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                            case "13":
                            case "14":
                            case "15":

                                // The location type is parsed to int for removeLocationNode;
                                // updateQueryTypeModel has to follow so queryModel drops the
                                // removed condition before the reload.
                                HotelFilterNodeUtils.removeLocationNode(locationFilterKeepModel, (HotelFilterNode) data, Integer.parseInt(((HotelFilterNode) data).getType()));
                                updateQueryTypeModel();
                                refreshLocationFilterName();
                                HotelFilterNodeUtils.removeNodesByType(((HotelFilterNode) data).getType(),userFilterList);

                                break;
                            case "5":
                                HotelFilterNodeUtils.removeBrandNode(listFilterKeepModel, (HotelFilterNode) data);
                                refreshListFilterName();
                                updateQueryTypeModel();
                                HotelFilterNodeUtils.removeMatchingTypeAndName((HotelFilterNode)data,userFilterList);
                                break;
                            case "8":
                                HotelFilterNodeUtils.removeSelectedNodeByGroup(listFilterKeepModel, (HotelFilterNode) data, 8);
                                refreshListFilterName();
                                updateQueryTypeModel();
                                HotelFilterNodeUtils.removeMatchingTypeAndName((HotelFilterNode)data,userFilterList);
                                break;
                            case "9":
                                HotelFilterNodeUtils.clearDistanceFilter(locationFilterKeepModel);
                                updateQueryTypeModel();
                                refreshLocationFilterName();
                                HotelFilterNodeUtils.removeNodesByType("9",userFilterList);
                                break;
                            case "10":
                                // Facility and bed-and-breakfast removal hand queryModel to the
                                // helper directly and, unlike the brand and group cases, do not
                                // call updateQueryTypeModel.
                                HotelFilterNodeUtils.removeFacilityNode(listFilterKeepModel, (HotelFilterNode) data, queryModel);
                                refreshListFilterName();
                                HotelFilterNodeUtils.removeMatchingTypeAndName((HotelFilterNode)data,userFilterList);
                                break;
                            case "11":
                                HotelFilterNodeUtils.removeBedAndBreakfastNode(listFilterKeepModel,(HotelFilterNode)data,queryModel);
                                refreshListFilterName();
                                HotelFilterNodeUtils.removeMatchingTypeAndName((HotelFilterNode)data,userFilterList);
                                break;
                            case "-10000"://已选筛选项
                                // Tag chips are matched by name alone. The bitmap is then
                                // recomputed from the tags and promotions that remain; for
                                // example, dropping a tag with key 4 from keys 4 and 16 leaves 16.
                                HotelFilterItemModel selectItem = new HotelFilterItemModel();
                                selectItem.setName(((HotelFilterNode) data).getName());
                                selectedFilterItems.remove(selectItem);

                                queryModel.setQueryBitMap(showSortFragment());
                                HotelFilterNodeUtils.removeMatchingTypeAndName((HotelFilterNode)data,userFilterList);
                                break;
                            case "-8"://优惠
                                // The chip id holds the promotion type and is parsed to int, so a
                                // non-numeric id throws NumberFormatException here. Recomputing
                                // the bitmap also rebuilds every -8 chip, which is why no separate
                                // node removal follows.
                                HotelPromotionDataModel dataModel = new HotelPromotionDataModel();
                                dataModel.setName(((HotelFilterNode) data).getName());
                                dataModel.setType(Integer.parseInt(((HotelFilterNode) data).getId()));
                                selectedPromotions.remove(dataModel);

                                queryModel.setQueryBitMap(showSortFragment());
                                break;
                            case "17":
                                HotelFilterNodeUtils.removeSelectedNodeByGroup(listFilterKeepModel, (HotelFilterNode) data, 17);
                                updateQueryTypeModel();
                                refreshListFilterName();
                                HotelFilterNodeUtils.removeNodesByType("17",userFilterList);
                                break;
                            case "12":
                                break;
                            default:
                                break;
                        }
                        refreshHotelData();
                    }
                } else if (hotel.getItemType() == 5) {//组团信息
                    HotelGroupInfo groupInfo = hotel.getBannerGroupInfo();
                    if (groupInfo != null) {
                        // Copies the same subset of query fields as the group recommendation case
                        // and opens the store home page for the banner's group id.
                        HotelQueryModel bannerQueryModel = new HotelQueryModel();
                        bannerQueryModel.setCityId(queryModel.getCityId());
                        bannerQueryModel.setCityName(queryModel.getCityName());
                        bannerQueryModel.setCheckInDate(queryModel.getCheckInDate());
                        bannerQueryModel.setCheckOutDate(queryModel.getCheckOutDate());
                        bannerQueryModel.setGroupId(groupInfo.getGroupId());
                        bannerQueryModel.setQueryHotelList(queryModel.getQueryHotelList());
                        HotelNavigator.startGroupStoreHomePage
                                (HotelQueryResultActivity.this.context, bannerQueryModel, selectedStarModels,
                                        hotelKeyWordModel, listFilterKeepModel, locationFilterKeepModel);
                        addUmentEventWatch("JDL_store", groupInfo.getGroupName());
                    }
                } else if (hotel.getItemType() == 4) {//热门地点item
                    if (data != null && data instanceof HotelLocationItemModel) {
                        // A hot location is turned into a keyword model and applied as a keyword
                        // search with no city model, which resets every other filter before
                        // reloading.
                        HotelQueryResultActivity.this.onKeyWordOrCityResult(HotelUtils.toKeyWordModel((HotelLocationItemModel) data), null);
                        addUmentEventWatch("JDL_hotarea");
                    }
                } else {
                    // Before the detail page opens, the row position is stored on the hotel and
                    // queryModel takes the hotel's group id; the selected tags and the posrem,
                    // keyWordType and geoList of the last response go along.
                    hotel.setHotelIndex(position);
                    queryModel.setGroupId(hotel.getGroupId());
                    HotelNavigator.startHotelDetail(HotelQueryResultActivity.this, queryModel, hotel, selectedFilterItems, posrem, keyWordType, geoList);
                    addUmentEventWatch("JDL_JDD");
                }
            }

            @Override
            public void onRetry() {
                // A retry from the adapter reloads the current page as a non-refresh load rather
                // than restarting from page one.
                getHotelList(false);
            }
        });

        resultRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The hint shows once per activity: only while no keyword, location or list filter
                // is active, and only when the last visible position reaches 15; canShowSearchTip
                // is then cleared for good.
                if (canShowSearchTip
                        && hotelKeyWordModel == null
                        && (locationFilterKeepModel == null || locationFilterKeepModel.getQueryTypeModels() == null || locationFilterKeepModel.getQueryTypeModels().isEmpty())
                        && (listFilterKeepModel == null || listFilterKeepModel.getQueryTypeModels() == null || listFilterKeepModel.getQueryTypeModels().isEmpty())) {
                    LinearLayoutManager manager = (LinearLayoutManager) resultRecyclerView.getLayoutManager();
                    int lastVisibleItem = manager.findLastVisibleItemPosition();
                    if (lastVisibleItem >= 15) {
                        canShowSearchTip = false;
                        ToastView.showToast("想要快速找到理想住宿？试试筛选吧!", HotelQueryResultActivity.this);
                    }
                }
            }
        });

        topFilterBar.setOnTopFilterListener(new HotelTopFilterBarView.OnTopFilterListener() {
            @Override
            public void onFilterChanged(List<HotelFilterItemModel> modelList) {
                // The bar reports its whole selection, so the list is replaced rather than merged,
                // and the bitmap is recomputed before the reload so the request carries it.
                selectedFilterItems.clear();
                selectedFilterItems.addAll(modelList);

                queryModel.setQueryBitMap(showSortFragment());//更新查询条件

                refreshHotelData();

                dismissAllPopWindow(false);

                addUmentEventWatch("JDL_tag");
            }

            @Override
            public void onFilterItemClicked(View itemView, HotelFilterItemModel model) {
                if (model != null) {
                    // Keys -2, -4 and -8 open pickers or act at once rather than toggling a tag,
                    // and they never enter the bitmap since only positive keys are summed. For
                    // station and promotion a second tap hides the fragment that is already
                    // showing.
                    if (model.getKey() == -2) {//机场火车站筛选
                        if (stationFilterFragment != null && stationFilterFragment.isShow()) {
                            stationFilterFragment.hiden();
                        } else {
                            dismissAllPopWindow(false);
                            showStationFilter(itemView, model);

                            addUmentEventWatch("JDL_jccz");
                        }
                    } else if (model.getKey() == -4) {//大行政区
                        // The zone item applies or clears its zone immediately and then closes any
                        // open popup.
                        toggleZoneFilter(itemView, model);

                        dismissAllPopWindow(false);

                        addUmentEventWatch("JDL_Bzone");
                    } else if (model.getKey() == -8) {//优惠推广
                        if (pomotionFilterFragment != null && pomotionFilterFragment.isShow()) {
                            pomotionFilterFragment.hiden();
                        } else {
                            dismissAllPopWindow(false);
                            showPromotionFilter(itemView, model);

                            addUmentEventWatch("JDL_promotion");
                        }
                    }
                }
            }//item点击
        });//顶部筛选项目条监听

    }

    /**
     * 计算当前选中筛选项与优惠的查询位图，并同步优惠筛选节点
     *
     * @return
     */
    private int showSortFragment() {
        // Sums positive tag keys and positive promotion types into one integer; for example, tags
        // with keys 2 and 8 plus a promotion of type 32 give 42, and a key of -4 adds nothing. It
        // also rebuilds every -8 chip in userFilterList from selectedPromotions. The sum acts as a
        // set of bit flags only if the keys are distinct powers of two.
        int queryBitmap = 0;
        if (selectedFilterItems != null) {
            for (HotelFilterItemModel model : selectedFilterItems) {
                if (model.getKey() > 0) {
                    queryBitmap += model.getKey();
                }
            }
        }
        if (selectedPromotions != null) {
            HotelFilterNodeUtils.removeNodesByType("-8",userFilterList);
            for (HotelPromotionDataModel model : selectedPromotions) {
                if (model.getType() > 0) {
                    queryBitmap += model.getType();
                    HotelFilterNodeUtils.addPromotionNode(model,userFilterList);
                }
            }
        }
        return queryBitmap;
    }

    /**
     * 加载数据
     *
     * @param isRefresh
     */
    public void onLoadData(boolean isRefresh) {
        // Shows the full-page loading view, so it serves refreshes and retries; paging calls
        // getHotelList directly to keep the rows on screen.
        stateLayout.showLoadingView();
        getHotelList(isRefresh);

    }

    /**
     * 获取酒店列表
     */
    public void getHotelList(boolean isRefresh) {
        // A refresh resets the page counter and logs the query. A page load keeps the counter and
        // sets the adapter's load state to 2 until the response picks 0, 3 or 4.
        if (isRefresh) {
            scrollLoadListener.reset();
            logListQuery();
            resultAdapter.setLoadState(0);
        } else {
            resultAdapter.setLoadState(2);
        }

        // Only one list request is live at a time: the pending one is cancelled by its callback id
        // so a late response cannot overwrite newer results.
        if (findHotelCallBack != 0) {
            hotelService.breakCallback(findHotelCallBack);
        }

        // The page index sent to the server is the scroll listener's counter, which a refresh has
        // just reset.
        queryModel.setIndex(scrollLoadListener.getCurrentPage());
        refershDistanceName();

        // Paging stays off while the request is in flight so scrolling cannot start a second page
        // load; renderResultList turns it back on only when a full page came back.
        scrollLoadListener.setEnabled(false);
        findHotelCallBack = hotelService.queryHotelList(queryModel, HotelConstants.listPageSize, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object responseValue) {
                handleResult((ApiReturnValue<HotelQueryResultModel>) responseValue);
            }

            public void handleResult(ApiReturnValue<HotelQueryResultModel> retValue) {
                String msg = retValue.getMessage();
                // resultModel is replaced before isOk is checked, so a failed response that still
                // carries a body becomes the current model.
                HotelQueryResultActivity.this.resultModel = retValue.getReturnValue();
                if (retValue.isOk() && HotelQueryResultActivity.this.resultModel != null) {
                    if(!isRefresh) {
                        // For page loads, a reply with at least the page size of rows sets state 0
                        // and a shorter one sets 3; with a page size of 20, a reply of 12 hotels
                        // gives 3.
                        if (HotelQueryResultActivity.this.resultModel.getHotelList() != null && HotelQueryResultActivity.this.resultModel.getHotelList().size() >= scrollLoadListener.getPageSize()) {
                            HotelQueryResultActivity.this.resultAdapter.setLoadState(0);
                        } else {
                            HotelQueryResultActivity.this.resultAdapter.setLoadState(3);
                        }
                    }
                    HotelQueryResultActivity.this.renderResultList(isRefresh);
                } else {
                    showToastMessage(msg);
                    if (!isRefresh) {
                        HotelQueryResultActivity.this.resultAdapter.setLoadState(4);
                    }
                }

                // 展示状态根据数据展示
                if (HotelQueryResultActivity.this.resultAdapter.getHotels() != null && HotelQueryResultActivity.this.resultAdapter.getHotels().size() > 0) {
                    stateLayout.showContentView();
                } else {
                    stateLayout.showEmptyView();
                }
            }

            @Override
            public void onError(TZError error) {
                // A failed refresh empties the adapter and shows the error view, whose tap
                // retries; a failed page load only sets state 4 and keeps the rows.
                if (isRefresh) {
                    resultAdapter.clearHotels();
                    stateLayout.showErrorView();
                } else {
                    resultAdapter.setLoadState(4);
                }
            }
        });
    }

    /**
     * 列表页数据展示
     *
     * @param isRefresh 是否刷新
     */
    private void renderResultList(boolean isRefresh) {
        // Paging is enabled only when this reply holds at least a page size of rows, counted
        // before any helper rows are inserted below. The method inserts those rows into
        // resultModel's own list in place and copies reply values into queryModel and the shared
        // fields.
        if(HotelQueryResultActivity.this.resultModel.getHotelList() != null && HotelQueryResultActivity.this.resultModel.getHotelList().size() >= scrollLoadListener.getPageSize()) {
            scrollLoadListener.setEnabled(true);
        } else {
            scrollLoadListener.setEnabled(false);
        }

        if (isRefresh) {//如果是刷新，则进行相关数据的注入
            CouponTip tip = CouponManager.getInstance().getCouponTip(300);
            // Helper rows are considered only on refresh and with more than 3 rows. With a
            // recommend index of 5 and 20 hotels, the group row goes in at position 4, giving 21
            // rows; since 5 + 5 = 10 is below 21, a coupon row of package type 2 goes in at
            // position 9.
            if (resultModel.getHotelList() != null && resultModel.getHotelList().size() > 3) {
                //组团推荐
                if (resultModel.getRecommendGroup() != null && resultModel.getRecommendGroup().getIndex() < resultModel.getHotelList().size()) {
                    if (!hasItemOfType(resultModel, 2)) {
                        HotelModel groupRecommendModel = new HotelModel();
                        groupRecommendModel.setItemType(2);
                        groupRecommendModel.setRecommendGroupModel(resultModel.getRecommendGroup());
                        resultModel.getHotelList().add(resultModel.getRecommendGroup().getIndex() - 1, groupRecommendModel);

                        if (resultModel.getRecommendGroup().getIndex() + 5 < resultModel.getHotelList().size()) {
                            HotelModel couponListTipModel = new HotelModel();

                            if (tip != null && tip.getCouponPackage() != null && tip.getCouponPackage().getType() == 2) {
                                couponListTipModel.setItemType(1);
                                couponListTipModel.setCouponTipPackage(tip.getCouponPackage());
                                resultModel.getHotelList().add(resultModel.getRecommendGroup().getIndex() + 4, couponListTipModel);
                            }
                        }
                    }
                } else {//优惠券推荐
                    HotelModel couponListTipModel = new HotelModel();

                    if (tip != null && tip.getCouponPackage() != null && tip.getCouponPackage().getType() == 2) {
                        couponListTipModel.setItemType(1);
                        couponListTipModel.setCouponTipPackage(tip.getCouponPackage());

                        // Without a usable group recommendation, the coupon row goes at position 6
                        // when there are at least 7 rows, otherwise at position 2, which covers
                        // lists of 4 to 6 rows.
                        if (!hasItemOfType(resultModel, 1)) {
                            if (resultModel.getHotelList().size() >= 7) {
                                resultModel.getHotelList().add(6, couponListTipModel);
                            } else {
                                resultModel.getHotelList().add(2, couponListTipModel);
                            }
                        }
                    }
                }
            }
            // The top hotel and inventory header views are refreshed only on refresh, so page
            // loads leave the header from page one.
            refreshCouponTopHotel();
            refreshHeaderInventory();
        }

        //数据过少且带有过滤操作时加入此itemModel
        if (isRefresh && resultModel.getHotelList() != null && resultModel.getTotalCount() < 9 && ((queryModel.getQueryHotelList() != null && !queryModel.getQueryHotelList().isEmpty()) || (queryModel.getFacilityList() != null && !queryModel.getFacilityList().isEmpty()) || queryModel.getQueryBitMap() > 0)) {
            if (!hasItemOfType(resultModel, 3)) {
                HotelModel emptyModel = new HotelModel();
                emptyModel.setItemType(3);
                if (resultModel.getTotalCount() == 0) {
                    resultModel.getHotelList().add(0, emptyModel);
                } else {
                    resultModel.getHotelList().add(emptyModel);
                }
            }
        }

        //组团信息
        if (resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0 && resultModel.getBannerGroupInfo() != null) {
            // The banner row is inserted at position 0 after the earlier inserts, so it sits above
            // even a leading filter hint; it is added whenever the reply carries banner info, page
            // loads included.
            HotelModel bannerGroupModel = new HotelModel();
            bannerGroupModel.setItemType(5);
            bannerGroupModel.setBannerGroupInfo(resultModel.getBannerGroupInfo());
            resultModel.getHotelList().add(0, bannerGroupModel);
        }

        if (resultModel.getHotelList() != null && resultModel.getHotelList().size() > 0 && resultModel.getHotLocationRecommend() != null
                && resultModel.getHotLocationRecommend().getHotLocationList() != null
                && !resultModel.getHotLocationRecommend().getHotLocationList().isEmpty()
                && resultModel.getHotLocationRecommend().getIndex() < resultModel.getHotelList().size()) {
            if (!hasItemOfType(resultModel, 4)) {
                HotelModel hotLocationModel = new HotelModel();
                hotLocationModel.setItemType(4);
                hotLocationModel.setHotLocationRecommend(resultModel.getHotLocationRecommend());
                // The hot location row goes at the index the server gives, counted in the list
                // after the earlier insertions, and only while that index is below the current
                // size.
                resultModel.getHotelList().add(resultModel.getHotLocationRecommend().getIndex(), hotLocationModel);
            }
        }

        // The top bar shows only when the reply has top filter items; refershStationFilterView
        // rebuilds it from those items and the current selections.
        if (resultModel.getLpFilterList() != null && resultModel.getLpFilterList().size() > 0) {//顶部筛选栏
            refershStationFilterView();
            topFilterBar.setVisibility(View.VISIBLE);
        } else {
            topFilterBar.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(resultModel.getTipRemark())) {//顶部提示信息
            topMessageLayout.setVisibility(View.GONE);
        } else {
            topMessageLayout.setVisibility(View.VISIBLE);
            topMessageText.setText(Html.fromHtml(resultModel.getTipRemark()));
        }

        // These values are kept from the latest reply and forwarded to the detail page when a
        // hotel row is tapped.
        posrem = HotelQueryResultActivity.this.resultModel.getPosrem();
        keyWordType = HotelQueryResultActivity.this.resultModel.getKeyWordType();
        geoList = (ArrayList) resultModel.getGeoList();

        // isFirstLoad is raised again on a city change, so the server's city id correction and the
        // hotel count toast happen once per city.
        if (isFirstLoad) {
            isFirstLoad = false;

            if (!TextUtils.isEmpty(resultModel.getCityId())) {
                queryModel.setCityId(resultModel.getCityId());
            }

            if (resultModel.getTotalCount() > 0) {
                showToastMessage(resultModel.getTotalCount() + "家酒店");
            }
        }
        // HotelConstants.permissionDialogShown is a class-level flag, so this dialog shows at most
        // once while the flag stays set, across every instance of this page.
        if (!TextUtils.isEmpty(resultModel.getPopWindowText()) && !HotelConstants.permissionDialogShown) {
            addUmentEventWatch("JDL_stillprice_popok");
            BaseBusinessUtil.showWaringDialog(this, "温馨提示", Html.fromHtml(resultModel.getPopWindowText()), "好的", null, true);
            HotelConstants.permissionDialogShown = true;
        }

        // Order type and direction are joined as text; for example, order type 3 with desc 1 gives
        // "31". Only the five listed pairs are copied back into queryModel and the sort label, and
        // any other pair leaves the current sort as it is.
        String currentSortType = "" + resultModel.getOrderType() + resultModel.getOrderDesc();

        if ("01".equals(currentSortType) || "31".equals(currentSortType) || "12".equals(currentSortType) || "11".equals(currentSortType) || "41".equals(currentSortType)) {
            // 列表接口默认排序
            queryModel.setOrderBy(resultModel.getOrderType());
            queryModel.setDesc(resultModel.getOrderDesc());
            refreshSortName();
        }

        // hotelFilterModel is cleared on a city change, so a new city has its filter options
        // fetched here on the first render after the switch.
        if (hotelFilterModel == null && !TextUtils.isEmpty(resultModel.getCityId())) {
            getHotelFilter(resultModel.getCityId(), queryModel.getDistrictId());
        }

        // Server prices outside 0 to 600 are ignored, keeping the previous range. An end price of
        // 0 becomes 600, so a start of 150 with an end of 0 gives the range 150 to 600.
        if (0 <= resultModel.getStartPrice() && resultModel.getStartPrice() <= 600) {
            startSortPrice = resultModel.getStartPrice();
        }
        if (0 <= resultModel.getEndPrice() && resultModel.getEndPrice() <= 600) {
            if (resultModel.getEndPrice() == 0) {//结束价格为0时按不限处理
                endSortPrice = 600;
            } else {
                endSortPrice = resultModel.getEndPrice();
            }
        }

        resultAdapter.setQueryModel(queryModel);
        addPriceQueryType();
        refreshPriceStarName();

        // The adapter receives the filter chips before the rows, so rows such as the filter hint
        // can read the current chips; the refresh flag is passed on with the rows.
        resultAdapter.setFilterNodes(userFilterList);
        resultAdapter.setHotels(resultModel.getHotelList(), isRefresh);
        // Scrolling waits until the new rows are set, because refreshHotelData raises the flag
        // before its reply arrives.
        if (needScrollToTop) {
            needScrollToTop = false;
            resultRecyclerView.scrollToPosition(0);
        }
        // Called on every render, but the popup request itself stops after its first successful
        // reply.
        loadExtendPopup(queryModel.getCityId());
    }

    /**
     * 刷新头部置顶酒店信息
     */
    private void refreshCouponTopHotel() {
        // The top hotel row gives way to the coupon banner: it shows only when coupon tip 300 has
        // no banner and the reply has top hotel content. The image loads only when a url exists,
        // with ic_top_hotel as the default drawable, and a tap goes to onClick, which opens the
        // jump url.
        if (topHotelLayout != null) {
            CouponTip tip = CouponManager.getInstance().getCouponTip(300);
            if (tip == null || tip.getBanner() == null) {
                if (resultModel != null && resultModel.getTopHotelInfo() != null) {
                    if (!TextUtils.isEmpty(resultModel.getTopHotelInfo().getContent())) {
                        topHotelLayout.setVisibility(View.VISIBLE);
                        topHotelText.setText(resultModel.getTopHotelInfo().getContent());
                        if (!TextUtils.isEmpty(resultModel.getTopHotelInfo().getImageUrl())) {
                            ImageLoader.getInstance(context).display(topHotelImage, resultModel.getTopHotelInfo().getImageUrl(), R.drawable.ic_top_hotel);
                        }

                        topHotelLayout.setOnClickListener(this);
                    } else {
                        topHotelLayout.setVisibility(View.GONE);
                    }
                } else {
                    topHotelLayout.setVisibility(View.GONE);
                }
            } else {
                topHotelLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 刷新头部浏览与库存信息
     */
    private void refreshHeaderInventory() {
        // The views line and the room-rate line each show only when their html text is non-empty.
        // The progress bar appears only for a positive room full value; it is reset to 0 and then
        // given that value out of 100.
        if (!TextUtils.isEmpty(resultModel.getHotelViews())) {
            scanLayout.setVisibility(View.VISIBLE);
            scanText.setText(Html.fromHtml(resultModel.getHotelViews()));
        } else {
            scanLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(resultModel.getRoomFullRate())) {
            inventoryLayout.setVisibility(View.VISIBLE);
            inventoryText.setText(Html.fromHtml(resultModel.getRoomFullRate()));

            if (resultModel.getRoomFullValue() > 0) {
                inventoryProgressBar.setVisibility(View.VISIBLE);
                inventoryProgressBar.setProgress(0);
                inventoryProgressBar.setTaskInfos(resultModel.getRoomFullValue(), 100, 1);
            } else {
                inventoryProgressBar.setVisibility(View.GONE);
            }
        } else {
            inventoryLayout.setVisibility(View.GONE);
        }

        // With both lines visible, the divider shows and both texts drop to 12sp; with one or
        // none, the divider hides and 14sp is used.
        if (!TextUtils.isEmpty(resultModel.getHotelViews()) && !TextUtils.isEmpty(resultModel.getRoomFullRate())) {
            inventoryLineView.setVisibility(View.VISIBLE);
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            inventoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            inventoryLineView.setVisibility(View.GONE);
            scanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            inventoryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * 判断list中是否含有type类型的item
     *
     * @param resultModel
     * @param type
     * @return
     */
    private boolean hasItemOfType(HotelQueryResultModel resultModel, int type) {
        // A linear scan by item type that renderResultList uses to avoid inserting a second helper
        // row of the same type when a list is rendered again, such as stored results shown in
        // onCreate. The list must not be null.
        List<HotelModel> list = resultModel.getHotelList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新数据
     */
    @Override
    protected void refreshHotelData() {
        // The scroll flag can be raised after onLoadData because renderResultList reads it only
        // when the reply is handled in the callback.
        onLoadData(true);//清除了之后重新刷新
        needScrollToTop = true;
    }

    /**
     * 清除筛选数据
     */
    @Override
    protected void reStoreKeyWordAndFacility() {
        // Clears tag and promotion selections and the keyword, without recomputing the bitmap or
        // starting a reload.
        selectedFilterItems.clear();
        selectedPromotions.clear();
        clearKeyWord();
    }

    /**
     * 删除关键字
     */
    private void clearKeyWord() {
        // The keyword's condition is removed from queryModel by its item type before the reference
        // is dropped; in the other order the type would be lost and the condition would stay in
        // the query. Its -10001 chip is not removed here, so callers do that with
        // removeNodesByType.
        if (hotelKeyWordModel != null) {
            queryModel.removeQueryTypeModel(hotelKeyWordModel.getQueryTypeModel().getItemType());
        }
        hotelKeyWordModel = null;
        refreshKeyWordText();
        updateQueryTypeModel();
        EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
    }

    /**
     * 刷新查询关键字
     */
    private void refreshKeyWordText() {
        // The keyword text and the clear icon change together, so the icon shows only while a
        // keyword is set.
        if (keyWordText != null && keyWordClearView != null) {
            if (hotelKeyWordModel != null) {//关键字
                keyWordText.setText(hotelKeyWordModel.getDisPlayName());
                keyWordClearView.setVisibility(View.VISIBLE);
            } else {
                keyWordText.setText("");
                keyWordClearView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // super.onClick runs first for the shared views. A tap on the error view reloads page one;
        // a tap on the empty view clears every filter through clearAllFilter.
        int id = view.getId();
        if (R.id.state_error == id) {
            onLoadData(true);
        } else if (id == R.id.state_empty) {
            clearAllFilter();
        } else if (id == R.id.flayBackLayout) {
            finish();
            addUmentEventWatch("JDL_return");
        } else if (id == R.id.layKeyWord) {
            HotelNavigator.startKeyWordSearch(this, queryModel, hotelKeyWordModel,null);
            addUmentEventWatch("JDL_key");
        } else if (id == R.id.flayMapLayout) {
            HotelNavigator.startQueryResultMapWithFilters
                    (this, queryModel, selectedStarModels, hotelKeyWordModel, resultModel,
                            listFilterKeepModel, locationFilterKeepModel, 0, userFilterList);
            addUmentEventWatch("JDL_map");
        } else if (id == R.id.img_keyWord_clear) {
            // Clearing the keyword here also drops its -10001 chip and reloads at once through
            // onLoadData, so the list does not jump to the top as it does after refreshHotelData.
            clearKeyWord();
            HotelFilterNodeUtils.removeNodesByType("-10001",userFilterList);
            onLoadData(true);
        } else if (id == R.id.rlay_calendar_select) {
            dismissAllPopWindow(false);

            showCalendarDialog();
            addUmentEventWatch("JDL_rili");
        } else if (id == R.id.iv_scan) {
            JSONObject params = new JSONObject();
            params.put("choiceType", 2);//最近浏览
            CRNUtil.switchCRNPage(context,
                    "/rn_hotel/index.android.js?CRNModuleName=Hotel" +
                            "&CRNType=1" +
                            "&reuseInstance=1" +
                            "&initialPage=browseTrack",
                    params);//CRN方式打开页面

            addUmentEventWatch("JDL_liulan");
        } else if (id == R.id.txt_title_city) {
            HotelNavigator.startStationSelect(this, queryModel);

            addUmentEventWatch("JDL_city");
        } else if (id == R.id.lay_top_hotel) {
            if (resultModel != null && resultModel.getTopHotelInfo() != null) {
                if (!TextUtils.isEmpty(resultModel.getTopHotelInfo().getJumpUrl())) {
                    HotelNavigator.openWebPage
                            (this, resultModel.getTopHotelInfo().getContent(), resultModel.getTopHotelInfo().getJumpUrl());
                }
            }
        }
    }

    /**
     * 打开日期选择器
     */
    private void showCalendarDialog() {
        // The dialog is created before its calendar view is read. The range starts at the server's
        // current day, or at the stored display check-in when that is earlier, so a past check-in
        // stays selectable. When getContrl() is 4 the start is first moved by DateUtil.getLastDay,
        // and picks are limited to HotelConstants.maxDays.
        final CalendarDialog.Builder builder = new CalendarDialog.Builder(this);
        builder.setCalendarCellDecorator(new HotelDecorator());
        builder.create();

        CalendarPickerView calendarView = builder.getCalendarView();
        List<Date> dates = new ArrayList<>();
        Date checkInDate = DateUtil.StrToDate(queryModel.getDisPlayCheckInDate(), "yyyy-MM-dd");
        dates.add(checkInDate);
        dates.add(DateUtil.StrToDate(queryModel.getCheckOutDate(), "yyyy-MM-dd"));

        Date nowDate = DateUtil.roundDate(PubFun.getServerTime());
        if (queryModel.getContrl() == 4) {
            nowDate = DateUtil.getLastDay(nowDate);
        }

        calendarView.init(checkInDate.compareTo(nowDate) < 0 ? checkInDate : nowDate,
                SelectionMode.RANGE)
                .setLimitIntervalInRange(HotelConstants.maxDays)
                .withSelectedDates(dates)
                .setRangeSelectedToast("共%s晚");
        // A chosen range is posted under UPDATE_HOTEL_HOME_SELECTED_DATE for other subscribers and
        // applied here with an immediate reload.
        builder.setOnCalendarSelectedListener(new CalendarDialog.Builder.OnCalendarSelectedListener() {
            @Override
            public void onSelected(List<Date> selectedDate) {
                if (selectedDate != null) {
                    EventBus.getDefault().post(selectedDate, "UPDATE_HOTEL_HOME_SELECTED_DATE");
                    applyDateSelection(selectedDate, false);
                }
            }
        });
        builder.show();
        builder.setALLWidth();
    }

    /**
     * Dates arriving by event are applied with a deferred reload that runs on the next onResume.
     */
    @Subcriber(tag = "UPDATE_HOTEL_SELECTED_DATE")
    private void onUpdateSelectedDate(List<Date> dates) {
        applyDateSelection(dates, true);
    }

    /**
     * 日程数据处理
     *
     * @param selectedDate 日程列表
     * @param needDeferLoad
     */
    private void applyDateSelection(List<Date> selectedDate, boolean needDeferLoad) {
        // The first entry is check-in and the last is check-out, so a single date serves as both.
        // The display check-in keeps the picked day, but the request check-in is raised to the
        // server's current day when the pick is earlier; a pick of the previous day still shows
        // that day while the query starts from the current one.
        if (selectedDate != null && !selectedDate.isEmpty()) {
            String displayCheckInDate = DateUtil.DateToStr(selectedDate.get(0), "yyyy-MM-dd");
            queryModel.setDisPlayCheckInDate(DateUtil.DateToStr(selectedDate.get(0), "yyyy-MM-dd"));

            Date serverDate = DateUtil.roundDate(PubFun.getServerTime());

            String checkInDate = displayCheckInDate;
            if (selectedDate.get(0).compareTo(serverDate) < 0) {
                checkInDate = DateUtil.DateToStr(serverDate, "yyyy-MM-dd");
            }

            queryModel.setCheckInDate(checkInDate);
            queryModel.setCheckOutDate(DateUtil.DateToStr(selectedDate.get(selectedDate.size() - 1), "yyyy-MM-dd"));

            if (needDeferLoad) {
                needReload = true;
                needScrollToTop = true;
            } else {
                onLoadData(true);
            }

            appendSourceToQueryType();
        }
    }

    private void showStationFilter(View view, HotelFilterItemModel filterItemModel) {
        // The picker is built only when no fragment with its tag is in the manager; otherwise the
        // call does nothing. Stations stored under location key "4" are preselected. The fragment
        // goes into flay_top_sort_content on the back stack, so back removes it, and
        // commitAllowingStateLoss avoids an exception if state was already saved.
        String tag = HotelStationFilterFragment.class.getSimpleName();

        Fragment sortFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (sortFragment == null) {
            stationFilterFragment = HotelStationFilterFragment.instance();
            if (filterItemModel != null && filterItemModel.getAirportData() != null) {
                stationFilterFragment.setStationDate(filterItemModel.getAirportData().getAirports());
            }
            if (locationFilterKeepModel != null) {
                stationFilterFragment.setSelectedStationDate((List<HotelFilterNode>) locationFilterKeepModel.getSelectedNodeMap().get("4"));
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.flay_top_sort_content, stationFilterFragment, tag);
            ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();

            stationFilterFragment.setOnStationFilterListener(new HotelStationFilterFragment.StationFilterListener() {
                @Override
                public void onStationFilter(ArrayList<HotelFilterNode> selectedList, HotelQueryTypeModel queryTypeModel) {
                    // An empty pick undoes the station filter: query type 9, the "4" map entry,
                    // root 4, the type 4 chips and the location name. The shared location node
                    // list is cleared only when it belonged to a station pick.
                    if (selectedList.isEmpty()) {
                        view.setSelected(false);
                        if (locationFilterKeepModel != null) {
                            locationFilterKeepModel.removeQueryTypeModel(9);

                            if (locationFilterKeepModel.getSelectedNodeMap().containsKey("4")) {
                                locationFilterKeepModel.getSelectedLocationNodes().clear();
                            }
                            locationFilterKeepModel.removeSelectedMap("4");
                            locationFilterKeepModel.removeRoot(4);
                            HotelFilterNodeUtils.removeNodesByType("4",HotelQueryResultActivity.this.userFilterList);
                            locationFilterKeepModel.setLoctionName("");
                        }
                    } else {
                        view.setSelected(true);

                        // A non-empty pick replaces any other location filter: query types are
                        // cleared before this one is added, static-type chips are removed, and the
                        // first station names the location filter.
                        if (locationFilterKeepModel == null) {//位置筛选数据为空
                            locationFilterKeepModel = new HotelLocationFilterKeepModel();
                        }

                        HotelFilterNodeUtils.removeStaticTypeNodes(HotelQueryResultActivity.this.userFilterList);

                        locationFilterKeepModel.setSelectedLocationNodes(selectedList);
                        locationFilterKeepModel.clearQueryTypeModels();
                        locationFilterKeepModel.addQueryTypeModel(queryTypeModel);
                        locationFilterKeepModel.addLocationMap("4", selectedList);//站点

                        locationFilterKeepModel.setMetrolineCheckedPosition(0);
                        HotelFilterGroup group = new HotelFilterGroup();
                        group.setType(4);
                        locationFilterKeepModel.addLocationRoot(group);
                        locationFilterKeepModel.setLoctionName(selectedList.get(0).getName());//站点名称修改

                        HotelFilterNodeUtils.addTypedNode("4",selectedList.get(0),HotelQueryResultActivity.this.userFilterList);
                    }

                    // updateQueryTypeModel runs before refreshHotelData so the request already
                    // uses the new location conditions.
                    updateQueryTypeModel();
                    refreshHotelData();
                    refreshLocationFilterName();
                }
            });//站点筛选监听
            stationFilterFragment.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isVisiable) {
                    // When the popup closes, the bar item's selected state comes from whether a
                    // station pick is stored under "4", not from what the popup last showed.
                    updateFilterArrow(view, isVisiable);

                    if (view != null && !isVisiable) {
                        if (locationFilterKeepModel != null && locationFilterKeepModel.getSelectedNodeMap().containsKey("4")) {
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }
                }
            });//监听popWindow的隐藏展示
        }
    }

    private void showPromotionFilter(View view, HotelFilterItemModel filterItemModel) {
        // Follows the same lifecycle as the station picker: built only when no fragment with its
        // tag exists, added to the back stack and preselected from selectedPromotions.
        String tag = HotelPromotionFilterFragment.class.getSimpleName();

        Fragment promotionFilter = getSupportFragmentManager().findFragmentByTag(tag);
        if (promotionFilter == null) {
            pomotionFilterFragment = HotelPromotionFilterFragment.instance();
            if (filterItemModel != null && filterItemModel.getPromotionData() != null) {
                pomotionFilterFragment.setPromotionDate(filterItemModel.getPromotionData());
            }
            if (selectedPromotions != null) {
                pomotionFilterFragment.setSelectedPromotionDate(selectedPromotions);
            }

            FragmentTransaction promotionFt = getSupportFragmentManager().beginTransaction();
            promotionFt.replace(R.id.flay_top_sort_content, pomotionFilterFragment, tag);
            promotionFt.addToBackStack(tag);
            promotionFt.commitAllowingStateLoss();

            pomotionFilterFragment.setOnPromotionFilterListener(new HotelPromotionFilterFragment.PromotionFilterListener() {
                @Override
                public void onPromotionFilter(ArrayList<HotelPromotionDataModel> selectedList) {
                    // The picker returns its whole selection; recomputing the bitmap also rebuilds
                    // the -8 chips, and the bar item stays selected while any promotion is chosen.
                    selectedPromotions.clear();
                    selectedPromotions.addAll(selectedList);
                    if (selectedList.isEmpty()) {
                        view.setSelected(false);
                    } else {
                        view.setSelected(true);
                    }
                    queryModel.setQueryBitMap(showSortFragment());
                    updateQueryTypeModel();
                    refreshHotelData();
                }
            });//优惠推广条件监听
            pomotionFilterFragment.setPopupVisiableListener(new HotelBaseFilterFragment.PopupVisibleListener() {
                @Override
                public void onPopupVisibleChanged(boolean isVisiable) {
                    updateFilterArrow(view, isVisiable);
                    if (view != null && !isVisiable) {
                        if (selectedPromotions != null && !selectedPromotions.isEmpty()) {
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }
                }
            });//监听popWindow的隐藏展示
        }
    }

    /**
     * 更新箭头
     *
     * @param view
     * @param isVisiable
     */
    private void updateFilterArrow(View view, boolean isVisiable) {
        // The item view must contain a TextView with id ic_filter; its text switches between two
        // icon font glyphs for the open and closed popup.
        if (view != null) {
            TextView text = view.findViewById(R.id.ic_filter);
            if (isVisiable) {
                text.setText(getResources().getString(R.string.ico_font_arrow_up_057));
            } else {
                text.setText(getResources().getString(R.string.ico_font_arrow_down_052));
            }
        }
    }

    /**
     * 大行政区筛选
     *
     * @param view
     * @param filterItemModel
     */
    private void toggleZoneFilter(View view, HotelFilterItemModel filterItemModel) {
        // Acts only with a view, an item and zone data, and the view's current selected state
        // picks the action: selected clears the zone, unselected applies it. Applying replaces any
        // location filter with one condition of query type 2 and item type 5 whose value is the
        // zone id, so zone id 7 gives "7", and stores the node under key "1".
        if (view != null && filterItemModel != null && filterItemModel.getZoneData() != null) {
            if (view.isSelected()) {
                if (locationFilterKeepModel != null) {
                    locationFilterKeepModel.removeQueryTypeModel(5);

                    if (locationFilterKeepModel.getSelectedNodeMap().containsKey("1")) {
                        locationFilterKeepModel.getSelectedLocationNodes().clear();
                    }
                    locationFilterKeepModel.removeSelectedMap("1");
                    locationFilterKeepModel.removeRoot(1);
                    locationFilterKeepModel.setLoctionName("");//行政区域名称清空

                    HotelFilterNodeUtils.removeNodesByType("1",HotelQueryResultActivity.this.userFilterList);
                }
            } else {
                HotelFilterNodeUtils.removeStaticTypeNodes(HotelQueryResultActivity.this.userFilterList);
                //大行政区
                if (locationFilterKeepModel == null) {//位置筛选数据为空
                    locationFilterKeepModel = new HotelLocationFilterKeepModel();
                }

                List<HotelFilterNode> zoneNodes = new ArrayList<>();
                zoneNodes.add(filterItemModel.getZoneData());
                locationFilterKeepModel.setSelectedLocationNodes(zoneNodes);
                locationFilterKeepModel.clearQueryTypeModels();
                HotelQueryTypeModel typeModel = new HotelQueryTypeModel();
                typeModel.setQueryType(2);
                typeModel.setItemType(5);
                typeModel.setItemValue(filterItemModel.getZoneData().getId() + "");
                locationFilterKeepModel.addQueryTypeModel(typeModel);
                HotelFilterNodeUtils.addTypedNode("1",filterItemModel.getZoneData(),HotelQueryResultActivity.this.userFilterList);
                locationFilterKeepModel.addLocationMap("1", zoneNodes);//筛选条件

                locationFilterKeepModel.setMetrolineCheckedPosition(0);
                HotelFilterGroup group = new HotelFilterGroup();
                group.setType(1);
                locationFilterKeepModel.addLocationRoot(group);
                locationFilterKeepModel.setLoctionName(filterItemModel.getName());//行政区域名称修改
            }

            // The view's selected state is not set here; after the reply, refershStationFilterView
            // re-adds the zone item to selectedFilterItems from key "1" when it rebuilds the bar.
            updateQueryTypeModel();
            refreshHotelData();
            refreshLocationFilterName();
        }
    }

    /**
     * 顶部筛选项目条
     */
    @Override
    protected void refershStationFilterView() {
        // The selected zone lives in the location keep model, so the tag list first drops its old
        // -4 entry and then re-adds one for the -4 item whose zone data id equals the stored node
        // id; a stored id "7" matches the item whose zone id is "7". Station and promotion items
        // are then marked from key "4" and selectedPromotions.
        super.refershStationFilterView();

        if (topFilterBar != null) {
            if (resultModel != null && resultModel.getLpFilterList() != null && resultModel.getLpFilterList().size() > 0) {
                removeZoneFilterItem();

                if (locationFilterKeepModel != null && locationFilterKeepModel.getSelectedNodeMap().containsKey("1")) {
                    List<HotelFilterNode> zoneNodes = (List<HotelFilterNode>) locationFilterKeepModel.getSelectedNodeMap().get("1");
                    if (zoneNodes != null && !zoneNodes.isEmpty()) {
                        HotelFilterNode selectedNode = zoneNodes.get(0);
                        if (selectedNode != null) {
                            for (HotelFilterItemModel itemModel : resultModel.getLpFilterList()) {
                                if (itemModel.getKey() == -4 && itemModel.getZoneData() != null && !TextUtils.isEmpty(selectedNode.getId()) && selectedNode.getId().equals(itemModel.getZoneData().getId())) {
                                    HotelFilterItemModel zoneItem = new HotelFilterItemModel();
                                    zoneItem.setKey(-4);
                                    zoneItem.setName(itemModel.getName());
                                    zoneItem.setZoneData(selectedNode);
                                    selectedFilterItems.add(zoneItem);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (resultModel != null) {
                topFilterBar.setTopFilterData(resultModel.getLpFilterList(), selectedFilterItems,userFilterList);

            }

            if (topFilterBar.getStationItem() != null) {//机场火车站
                if (locationFilterKeepModel != null && locationFilterKeepModel.getSelectedNodeMap().containsKey("4")) {
                    topFilterBar.getStationItem().setSelected(true);
                } else {
                    topFilterBar.getStationItem().setSelected(false);
                }
            }
            if (topFilterBar.getPromotionItem() != null) {//优惠推广
                if (selectedPromotions != null && !selectedPromotions.isEmpty()) {
                    topFilterBar.getPromotionItem().setSelected(true);
                } else {
                    topFilterBar.getPromotionItem().setSelected(false);
                }
            }
        }

    }

    /**
     * 移除已选中的大行政区筛选项
     */
    private void removeZoneFilterItem() {
        // Iterates a copy so removing from the original list cannot disturb the loop; only the
        // first key -4 entry is removed.
        List<HotelFilterItemModel> modelList = new ArrayList<>();
        modelList.addAll(selectedFilterItems);

        for (HotelFilterItemModel itemModel : modelList) {
            if (itemModel.getKey() == -4) {
                selectedFilterItems.remove(itemModel);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A city pick may carry a keyword and reloads at once; a
        // keyword pick may carry a query model naming another city.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case HotelNavigator.REQUEST_STATION_SELECT:
                    HotelCityModel cityModel = (HotelCityModel) data.getSerializableExtra("cityModel");
                    HotelKeyWordModel hotelKeyWordModel = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");

                    onCityChanged(cityModel, hotelKeyWordModel, false);
                    break;
                case HotelNavigator.REQUEST_KEY_WORD:
                    HotelKeyWordModel keyWordModel = (HotelKeyWordModel) data.getSerializableExtra("hotelKeyWordModel");
                    HotelQueryModel queryModel = (HotelQueryModel) data.getSerializableExtra("queryModel");
                    onKeyWordOrCityResult(keyWordModel, queryModel);
                    break;
            }
        }
    }

    /**
     * The city switches only when the returned model has a non-empty city id different from the
     * current one; this also clears the filter options and raises isFirstLoad. All other filters,
     * tags, promotions and chips are then reset, and the keyword replaces the old one before a
     * reload that scrolls to the top.
     */
    private void onKeyWordOrCityResult(HotelKeyWordModel hotelKeyWordModel, HotelQueryModel model) {
        if (model != null && !TextUtils.isEmpty(model.getCityId()) && !model.getCityId().equals(queryModel.getCityId())) {
            queryModel.setCityId(model.getCityId());
            queryModel.setCityName(model.getCityName());
            queryModel.setDistrictId(model.getDistrictId());
            queryModel.setLat(model.getLat());
            queryModel.setLon(model.getLon());
            queryModel.setUserSelect(0);

            hotelFilterModel = null;
            isFirstLoad = true;
            EventBus.getDefault().post(model, "UPDATE_HOTEL_HOME_CITY");
            showLocationFilterFragment();
        }
        HotelConstants.channelType = "4";
        queryModel.clearQueryHotelList();
        queryModel.setQueryBitMap(0);
        locationSearch();
        queryModel.setFacilityList(new ArrayList<>());

        locationFilterKeepModel = new HotelLocationFilterKeepModel();
        listFilterKeepModel = new HotelListFilterKeepModel();
        selectedFilterItems.clear();
        selectedPromotions.clear();

        userFilterList.clear();

        refreshLocationFilterName();
        refreshListFilterName();

        // The parameter shadows the field, so this.hotelKeyWordModel is still the previous keyword
        // here; its condition has to leave queryModel before the field is overwritten below.
        if (this.hotelKeyWordModel != null) {
            queryModel.removeQueryTypeModel(this.hotelKeyWordModel.getQueryTypeModel().getItemType());
        }

        if (hotelKeyWordModel != null) {
            queryModel.addQueryTypeModel(hotelKeyWordModel.getQueryTypeModel());
            EventBus.getDefault().post(hotelKeyWordModel, "UPDATE_HOTEL_HOME_KEY_WORD");
            HotelFilterNodeUtils.addKeyWordNode(hotelKeyWordModel,userFilterList);

        } else {
            EventBus.getDefault().post(0, "DELETE_HOTEL_HOME_KEY_WORD");
        }
        this.hotelKeyWordModel = hotelKeyWordModel;
        refreshHotelData();
        refreshKeyWordText();
    }

    private void onCityChanged(HotelCityModel cityModel, HotelKeyWordModel hotelKeyWordModel, boolean needDeferLoad) {
        // A null city is ignored. The city's id, scenic id, name and coordinates replace those in
        // queryModel, and every filter, tag, promotion and chip is reset so no condition from the
        // previous city is sent.
        if (null == cityModel) {
            return;
        }

        queryModel.setCityId(cityModel.getCityId());
        queryModel.setDistrictId(cityModel.getScenicId());
        queryModel.setCityName(cityModel.getCityName());
        queryModel.setLat(cityModel.getLat());
        queryModel.setLon(cityModel.getLon());

        queryModel.setQueryBitMap(0);
        queryModel.setUserSelect(0);

        HotelConstants.channelType = "4";

        hotelFilterModel = null;
        isFirstLoad = true;
        EventBus.getDefault().post(queryModel, "UPDATE_HOTEL_HOME_CITY");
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
        userFilterList.clear();
        selectedFilterItems.clear();
        selectedPromotions.clear();

        refreshLocationFilterName();
        refreshListFilterName();

        // A deferred load only raises the flags for onResume; the city event path uses it, while
        // an activity result reloads at once.
        if (needDeferLoad) {
            needReload = true;
            needScrollToTop = true;
        } else {
            refreshHotelData();
        }

        refreshKeyWordText();
        showLocationFilterFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        // Coupon tips are fetched again when the logged-in user changed; then a pending reload
        // runs once behind the loading view.
        if (CouponManager.getInstance().isCtripUserChanged()) {
            CouponManager.getInstance().updateCouponTips(300, false);
        }

        if (needReload) {
            needReload = false;
            onLoadData(true);
        }
    }

    @Subcriber(tag = "UPDATE_HOTEL_QUERY_RESULT_LIST_CITY")
    private void onQueryCityUpdated(HotelCityModel cityModel) {
        // City changes arriving by event reset the filters now but leave the request for onResume.
        onCityChanged(cityModel, null, true);
    }

    @Subcriber(tag = "UPDATE_HOTEL_QUERY_RESULT_LIST")
    private void onQueryResultUpdated(boolean changed) {
        // The boolean payload is ignored; any such event marks the list for a reload and a scroll
        // to the top on resume.
        this.needReload = true;
        this.needScrollToTop = true;
    }

    @Subcriber(tag = "event_coupon_tips")
    private void onCouponTipEvent(int type) {
        // A coupon tips change reloads the list so the inserted coupon rows match: at once without
        // the loading view when resumed, or on the next onResume when paused.
        if (!isPaused && resultRecyclerView != null) {
            getHotelList(true);
        } else {
            needReload = true;
        }
        if (couponTabView != null) {
            CouponViewHelper.showTabCouponTip(this, couponTabView, 300);
        }
    }

    /**
     * 加载额外信息弹窗
     *
     * @param cityId
     */
    private void loadExtendPopup(String cityId) {
        // The request is made only while shouldShowPopup holds and no coupon package for tip 300
        // can be shown. The first successful reply clears the flag, so later renders skip it; a
        // failed reply leaves it set, so the next render tries again.
        CouponTip tip = CouponManager.getInstance().getCouponTip(300);
        if (shouldShowPopup && (tip == null || tip.getCouponPackage() == null || !CouponManager.getInstance().showCouponPackageAble(300, tip.getCouponPackage()))) {
            HotelJsApi.getInstance().getListExtendInfo(cityId, queryModel.getCheckInDate(), queryModel.getCheckOutDate(), new ZTCallbackBase() {
                @Override
                public void onSuccess(Object value) {
                    handleExtendInfo((HotelListExtendInfo) value);
                }

                public void handleExtendInfo(HotelListExtendInfo result) {
                    super.onSuccess(result);
                    shouldShowPopup = false;
                    // The reply can arrive after the page started closing; isFinishing stops a
                    // dialog from being shown on it.
                    if (isFinishing()) {
                        return;
                    }

                    // Each popup shows once per title across launches: after showing, its title is
                    // stored as true in ZTSharePrefs, and isPopupShown reads that same key.
                    if (result != null && result.getPopupInfo() != null && !isPopupShown(result.getPopupInfo())) {
                        try {
                            HotelListExtendDialog.ListExtendBuilder builder = new HotelListExtendDialog.ListExtendBuilder(HotelQueryResultActivity.this);
                            builder.setModel(result.getPopupInfo());
                            builder.createDialog().show();
                            //设置弹窗宽度为屏幕宽度的80%
                            Display d = HotelQueryResultActivity.this.getWindowManager().getDefaultDisplay();
                            WindowManager.LayoutParams p = builder.getDialog().getWindow().getAttributes();
                            // The width is set after show, once the dialog window exists; a
                            // display 1080 px wide gives 864 px. Any failure while building or
                            // sizing the dialog is caught, and in that case the title is not
                            // recorded.
                            p.width = (int) (d.getWidth() * 0.8);
                            builder.getDialog().getWindow().setAttributes(p);

                            ZTSharePrefs.getInstance().putBoolean(result.getPopupInfo().getTitle(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    // 加载失败时不弹窗
                }
            });
        }
    }

    /**
     * 判断弹窗是否已被展示
     *
     * @param model
     * @return
     */
    private boolean isPopupShown(HotelListPopUpModel model) {
        // A null model counts as not shown.
        if (model != null) {
            return ZTSharePrefs.getInstance().getBoolean(model.getTitle(), false);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    /**
     * 上传列表查询日志
     */
    private void logListQuery() {
        // Runs only for refresh requests. The whole queryModel object is put under Sequence and
        // the JSON is converted to a map for logTrace; any failure while building or converting it
        // is printed and the log is skipped.
        if (queryModel != null) {
            try {
                org.json.JSONObject queryBizLogModel = new org.json.JSONObject();
                queryBizLogModel.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));
                queryBizLogModel.put("Sequence", queryModel);
                logTrace("O_HOTEL_LIST_QUERY", JsonTools.convertJson2Map2(queryBizLogModel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected String zxGeneratePageId() {
        // Each of these two overrides returns a fixed page id string to the base class.
        return "10320661157";
    }

    @Override
    protected String tyGeneratePageId() {
        return "10320661170";
    }

}
