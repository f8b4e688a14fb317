/*
 * Drives the home screen. It inflates the layout and builds a fixed stack of module rows in a
 * TabListManager. As HomeContract.HomeView, it swaps in fresh rows whenever the lazily created
 * HomePresenter delivers data. Notice and banners load once, when the activity is created. Travel
 * orders (throttled by an interval) and recommendations load on every resume, and whenever a
 * hidden fragment is shown. Event-bus subscribers either set needRefresh or needRecommend for the
 * next refresh, or act at once. The class also serves as the orders adapter's OrderActions,
 * routing to monitor input, help pages or detail pages. Each method first defers to a
 * PatchDispatcher patch under class id 4107 when one exists.
 */
package com.zt.home.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTMVPBaseFragment;
import com.zt.base.config.GlobalInfoManager;
import com.zt.base.config.ZTConfig;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.NotifyModel;
import com.zt.base.model.PublicNoticeModel;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.tab.ZTTabEntity;
import com.zt.home.main.HomeContract;
import com.zt.home.main.HomePresenter;
import com.zt.home.header.HomeHeaderBackgroundView;
import com.zt.home.modules.advert.AdBannerItem;
import com.zt.home.modules.coupon.CouponAdItem;
import com.zt.home.modules.spacer.SpacerItem;
import com.zt.home.modules.subhead.SubHeadItem;
import com.zt.home.modules.travel.RecommendItem;
import com.zt.home.modules.travelorders.HomeTravelOrderAdapter;
import com.zt.home.modules.travelorders.TravelOrdersItem;
import com.zt.home.scroll.HomeDimens;
import com.zt.home.scroll.HomeScrollController;
import com.zt.home.tab.BaseItem;
import com.zt.home.tab.TabListManager;
import com.zt.home.widget.ZTTouchRecyclerView;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.GrabOrderInfoType;
import com.zt.train.model.TravelRecommendModel;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.simple.eventbus.Subcriber;

public class ZTHomeFragment extends ZTMVPBaseFragment implements View.OnClickListener, HomeContract.HomeView, HomeTravelOrderAdapter.OrderActions {

    private static final String TAG = "ZTHomeFragment";
    /**
     * The interval is in milliseconds (default 60000, one minute) and is read once when the class
     * loads.
     */
    private static final long TRAVEL_ORDER_UPDATE_INTERVAL = ZTConfig.getLong("zt_app_home_travel_order_update_time", 60000);

    private View rootView;
    private HomeScrollController bottomScrollHelper;
    /**
     * Server time of the last travel-order load. It starts at 0, so the first refresh always
     * loads.
     */
    private long lastUpdateTime;

    /**
     * Set by the update event. It forces the next refreshData to load travel orders even inside
     * the interval.
     */
    private boolean needRefresh;
    private TabListManager moduleAdapter;
    /**
     * SubHeadItem receives this same list instance, so it must be filled before initModules runs.
     */
    private List<ZTTabEntity> subHeadTabs = new ArrayList<>(4);
    private HomeHeaderBackgroundView headerBackground;
    private HomePresenter travelOrderPresenter;
    /**
     * Set by events and consumed and cleared by loadRecommend.
     */
    private boolean needRecommend;
    /**
     * centerBanner and couponTips hold the latest of each. Every CouponAdItem is rebuilt from
     * both, so an update to one keeps the other.
     */
    private AdInMobiModel centerBanner = null;
    private CouponTipsResponse couponTips = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4107, 1) != null) {
            return (View) PatchDispatcher.getPatch(4107, 1).dispatch(1, new Object[]{inflater, container, savedInstanceState}, this);
        }
        this.rootView = inflater.inflate(R.layout.fragment_app_home_v1, null);
        // initSubHeadTabs must run before initViews, because initViews ends in initModules, which
        // hands subHeadTabs to SubHeadItem.
        initSubHeadTabs();
        initViews();
        return this.rootView;
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(4107, 2) != null) {
            PatchDispatcher.getPatch(4107, 2).dispatch(2, new Object[0], this);
            return;
        }
        ZTTouchRecyclerView bottomRecycler = (ZTTouchRecyclerView) this.rootView.findViewById(R.id.recyclerView);
        // The module list scrolls vertically; each horizontal list lives inside its own row.
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.moduleAdapter = new TabListManager(bottomRecycler);
        AppViewUtil.setClickListener(this.rootView, R.id.layout_notice, this);
        AppViewUtil.setClickListener(this.rootView, R.id.btn_toolbar_message, this);
        this.headerBackground = (HomeHeaderBackgroundView) this.rootView.findViewById(R.id.home_header_background);
        // The scroll controller is kept so that the scrollToTop event can reset it.
        this.bottomScrollHelper = new HomeScrollController();
        this.bottomScrollHelper.bind(this);
        // Runs last because it needs moduleAdapter, created above.
        initModules();
    }

    private HomePresenter getTravelOrderPresenter() {
        if (PatchDispatcher.getPatch(4107, 3) != null) {
            return (HomePresenter) PatchDispatcher.getPatch(4107, 3).dispatch(3, new Object[0], this);
        }
        // Created on first use and then reused, so every load and its view callbacks go through
        // one presenter.
        if (this.travelOrderPresenter == null) {
            this.travelOrderPresenter = new HomePresenter(this);
        }
        return this.travelOrderPresenter;
    }



    private void initModules() {//模块数组
        if (PatchDispatcher.getPatch(4107, 4) != null) {
            PatchDispatcher.getPatch(4107, 4).dispatch(4, new Object[0], this);
        } else {
            // The height is the window height minus the top bar, sub head, card and bottom bar
            // heights. For example, with a window of 1920 and heights 150, 200, 400 and 150, the
            // result is 1920-150-200-400-150 = 1020.
            int bottomSpacerHeight = (AppUtil.getWindowHeigh(getActivity()) - HomeDimens.topBarHeight - HomeDimens.subHeadHeight - HomeDimens.cardHeight) - HomeDimens.bottomBarHeight;
            // Seven placeholder rows in display order, mostly built with null data. The update
            // methods below later pass fresh items of these same types to addItem.
            this.moduleAdapter.addItems(new ArrayList(Arrays.asList(new BaseItem[]
                    {
                    new SpacerItem(HomeDimens.scrollRange, R.color.transparent),
                    new SubHeadItem(this.subHeadTabs),//汽车票 专车等
                    new CouponAdItem(null, null),//优惠券、中部广告
                    new TravelOrdersItem(this, new ArrayList()),//用户的机？车订单
                    new RecommendItem(null, true),
                    new AdBannerItem(null, true),  //底部广告
                    new SpacerItem(bottomSpacerHeight, R.color.bg_color, "bottom")})));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4107, 5) != null) {
            PatchDispatcher.getPatch(4107, 5).dispatch(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Notice and banners load once per activity creation, unlike orders and recommendations,
        // which refreshData reloads.
        getTravelOrderPresenter().loadNotice();//加载用户通告
        getTravelOrderPresenter().loadBanners();//加载广告
    }



    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(4107, 6) != null) {
            PatchDispatcher.getPatch(4107, 6).dispatch(6, new Object[0], this);
            return;
        }
        super.onResume();
        Log.i(TAG, "onResume");
        // Refreshes every time the fragment resumes.
        refreshData();
        this.headerBackground.updateVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        if (PatchDispatcher.getPatch(4107, 7) != null) {
            PatchDispatcher.getPatch(4107, 7).dispatch(7, new Object[0], this);
            return;
        }
        super.onPause();
        this.headerBackground.updateVisibilityChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchDispatcher.getPatch(4107, 8) != null) {
            PatchDispatcher.getPatch(4107, 8).dispatch(8, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the refresh runs here when it
        // becomes visible.
        if (!hidden) {
            refreshData();
        }
    }

    private void refreshData() {
        if (PatchDispatcher.getPatch(4107, 9) != null) {
            PatchDispatcher.getPatch(4107, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Uses server time rather than the device clock. For example, with the 60000 interval,
        // lastUpdateTime 1000000 and now 1050000, the difference 50000 is not greater than 60000.
        // Orders are then skipped unless needRefresh is set.
        long now = PubFun.getServerTime().getTime();
        if (now - this.lastUpdateTime > TRAVEL_ORDER_UPDATE_INTERVAL || this.needRefresh) {
            // The flag is cleared and the time stamped before loading, so another refresh within
            // the interval does not load again.
            this.needRefresh = false;
            this.lastUpdateTime = now;
            getTravelOrderPresenter().loadTravelOrders();//获取行程相关的抢单
            Log.i(TAG, "getTravelOrders");
        }
        // The header background and recommendations are not throttled; they run on every refresh.
        updateHeaderBackground();
        loadRecommend();
    }

    private void loadRecommend() {
        if (PatchDispatcher.getPatch(4107, 10) != null) {
            // Branches are checked in priority order: the global flag, then the local
            // needRecommend, then a plain load when ZTConfig.globalConfig is non-null. Each flag
            // is cleared after use. If no flag is set and globalConfig is null, nothing loads.
            PatchDispatcher.getPatch(4107, 10).dispatch(10, new Object[0], this);
        } else if (GlobalInfoManager.needCallGetRecommend) {
            getTravelOrderPresenter().loadTravelRecommend(ZTConfig.isMembershipVersionB(), true, true);
            GlobalInfoManager.needCallGetRecommend = false;
        } else if (this.needRecommend) {
            // needRecommend is true in this branch, so the call has the same arguments as the
            // global-flag branch.
            getTravelOrderPresenter().loadTravelRecommend(ZTConfig.isMembershipVersionB(), this.needRecommend, true);
            this.needRecommend = false;
        } else if (ZTConfig.globalConfig != null) {
            getTravelOrderPresenter().loadTravelRecommend(ZTConfig.isMembershipVersionB(), false, false);
        }
    }

    private void updateHeaderBackground() {
        if (PatchDispatcher.getPatch(4107, 11) != null) {
            PatchDispatcher.getPatch(4107, 11).dispatch(11, new Object[0], this);
        } else {
            ((HomeHeaderBackgroundView) this.rootView.findViewById(R.id.home_header_background)).updateBg();
        }
    }

    private void initSubHeadTabs() {//头部图标
        if (PatchDispatcher.getPatch(4107, 12) != null) {
            PatchDispatcher.getPatch(4107, 12).dispatch(12, new Object[0], this);
            return;
        }
        // The tabs come from the config key's JSON array, one ZTTabEntity per element, kept in
        // array order.
        JSONArray subHeadArray = ZTConfig.getJSONArray("zt_app_home_sub_head");
        ZTTabEntity defaultTab;
        if (subHeadArray != null) {
            for (int index = 0; index < subHeadArray.length(); index++) {
                defaultTab = new ZTTabEntity(subHeadArray.optJSONObject(index));
                this.subHeadTabs.add(defaultTab);
            }
        }
        // If the array is missing or empty, four built-in tabs with local drawables are used
        // instead.
        if (PubFun.isEmpty(this.subHeadTabs)) {
            defaultTab = new ZTTabEntity();
            defaultTab.setImgDefault("local://drawable/icon_home_sub_head_bus");
            defaultTab.setTxtStr("汽车票");
            this.subHeadTabs.add(defaultTab);
            defaultTab = new ZTTabEntity();
            defaultTab.setImgDefault("local://drawable/icon_home_sub_head_car");
            defaultTab.setTxtStr("专车");
            this.subHeadTabs.add(defaultTab);
            defaultTab = new ZTTabEntity();
            defaultTab.setImgDefault("local://drawable/icon_home_sub_head_ship");
            defaultTab.setTxtStr("船票");
            this.subHeadTabs.add(defaultTab);
            defaultTab = new ZTTabEntity();
            defaultTab.setImgDefault("local://drawable/icon_home_sub_head_schedule");
            defaultTab.setTxtStr("会员中心");
            this.subHeadTabs.add(defaultTab);
        }
    }

    @Override
    public void addNewGrabOrder(int type) {//抢火车票 机票订单
        if (PatchDispatcher.getPatch(4107, 13) != null) {
            PatchDispatcher.getPatch(4107, 13).dispatch(13, new Object[]{new Integer(type)}, this);
            return;
        }
        // 1 opens the train monitor input (after a login check). 2 routes the flight monitor input
        // through Bus.callData with the source "home". Any other value does nothing.
        if (type == 1) {
            openGrabOrderMonitor();
        } else if (type == 2) {
            Bus.callData(getActivity(), "flightbushost/showFlightMonitorInput", null, "home");
        }

    }

    @Override
    public void showGrabHelp(int business) {
        if (PatchDispatcher.getPatch(4107, 14) != null) {
            PatchDispatcher.getPatch(4107, 14).dispatch(14, new Object[]{new Integer(business)}, this);
        } else if (business == 1) {
            TrainPageNavigator.openWebPage(getActivity(), "抢票攻略", "https://docs.example/document/tickets_strategy.html");
            addUmentEventWatch("Nhome_qp_t_m");
        } else if (business == 2) {
            addUmentEventWatch("Nhome_qp_f_m");
            if (AppUtil.isZXApp()) {
                BaseActivityHelper.ShowBrowseActivity(this.activity, "抢票攻略", "http://docs.example/document/grabflightstrategyzx.html");
            } else {
                BaseActivityHelper.ShowBrowseActivity(this.activity, "抢票攻略", "http://docs.example/document/grabflightstrategyty.html");
            }
        }
    }

    @Override
    public void jumpToDetail(GrabOrderInfoType orderInfo) {
        if (PatchDispatcher.getPatch(4107, 15) != null) {
            PatchDispatcher.getPatch(4107, 15).dispatch(15, new Object[]{orderInfo}, this);
        } else if (orderInfo.getOrderStatus() == 2) {
            if ("train".equalsIgnoreCase(orderInfo.getBusinessType())) {
                addUmentEventWatch("Nhome_qp_t_d");
                TrainPageNavigator.openRobDetail(getActivity(), orderInfo.getOrderNumber());
            } else if ("flight".equalsIgnoreCase(orderInfo.getBusinessType())) {
                addUmentEventWatch("Nhome_qp_f_d");
                TrainPageNavigator.openMainTabWithTag(getActivity(), 1, "home_monitor_flight");
            }
        } else {
            TrainPageNavigator.openTicketOrderDetailByNumber(getActivity(), orderInfo.getOrderNumber());
        }
    }

    void openGrabOrderMonitor() {
        if (PatchDispatcher.getPatch(4107, 16) != null) {
            PatchDispatcher.getPatch(4107, 16).dispatch(16, new Object[0], this);
        } else if (LoginManager.safeGetUserModel() != null) {
            TrainPageNavigator.openMonitorInput(getActivity(), null);
        } else {
            BaseActivityHelper.switchToLoginTyActivity(this, null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(4107, 17) != null) {
            PatchDispatcher.getPatch(4107, 17).dispatch(17, new Object[]{view}, this);
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_toolbar_message) {
            addUmentEventWatch("Nhome_m");
            TrainPageNavigator.openNotifyList(getActivity());
        } else if (viewId == R.id.layout_notice) {
            addUmentEventWatch("Nhome_notice");
            // The tag holds the PublicNoticeModel that updateNotice stored on the notice bar.
            handleNoticeClick((PublicNoticeModel) view.getTag());
        }
    }

    private void handleNoticeClick(PublicNoticeModel notice) {
        if (PatchDispatcher.getPatch(4107, 18) != null) {
            PatchDispatcher.getPatch(4107, 18).dispatch(18, new Object[]{notice}, this);
            return;
        }
        addUmentEventWatch("HOME_gonggao");
        String content = notice.getContent();
        String title = notice.getTitle();
        // Content starting with any of these prefixes is treated as an action for
        // AppUtil.runAction. Any other content is shown as plain text on the public notice page,
        // under its title.
        if (content.startsWith("{") || content.startsWith("http") || content.startsWith("class:") || content.startsWith("rule:") || content.startsWith("uri")) {
            AppUtil.runAction(this.context, content);
        } else {

            BaseActivityHelper.ShowPublicNoticeActivity(this.context, title, content);
        }
        // After either path, the notice is recorded as read in the local database, keyed by its
        // content and title with an empty summary.
        NotifyModel notifyModel = new NotifyModel();
        notifyModel.setContent(content);
        notifyModel.setTitle(title);
        notifyModel.setSummary("");
        TrainDBUtil.getInstance().readNotify(notifyModel);
    }

    public View getRoot() {
        if (PatchDispatcher.getPatch(4107, 19) != null) {
            return (View) PatchDispatcher.getPatch(4107, 19).dispatch(19, new Object[0], this);
        }
        return this.rootView;
    }

    @Override
    public void updateNotice(@NonNull PublicNoticeModel notice) {
        if (PatchDispatcher.getPatch(4107, 20) != null) {
            PatchDispatcher.getPatch(4107, 20).dispatch(20, new Object[]{notice}, this);
            return;
        }
        // 0 is View.VISIBLE. The returned view stores the notice as its tag for the click handler.
        View view = AppViewUtil.setVisibility(this.rootView, R.id.layout_notice, 0);//公告栏的控件
        if (view != null) {
            view.setTag(notice);
        }
        AppViewUtil.setText(this.rootView, R.id.text_notice_title, notice.getTitle());
    }

    @Override
    public void updateTravelOrders(@NonNull List<GrabOrderInfoType> orders) {//用户所有的航班、车次订单
        if (PatchDispatcher.getPatch(4107, 21) != null) {
            PatchDispatcher.getPatch(4107, 21).dispatch(21, new Object[]{orders}, this);
        } else {
            // Wraps the orders in a fresh TravelOrdersItem, with this fragment as its actions, and
            // hands it to addItem.
            this.moduleAdapter.addItem(new TravelOrdersItem(this, orders));
        }
    }

    @Subcriber(tag = "zt_app_home_update_now")
    private void onRefreshUpdateEvent(int code) {
        if (PatchDispatcher.getPatch(4107, 23) != null) {
            PatchDispatcher.getPatch(4107, 23).dispatch(23, new Object[]{new Integer(code)}, this);
            return;
        }
        // Only sets flags. The reload happens on the next onResume or onHiddenChanged(false).
        this.needRefresh = true;
        this.needRecommend = true;
        Log.i(TAG, "refreshUpdateFlag");
    }

    @Subcriber(tag = "event_get_home_recommend")
    private void onRecommendEvent(int operate) {
        if (PatchDispatcher.getPatch(4107, 24) != null) {
            PatchDispatcher.getPatch(4107, 24).dispatch(24, new Object[]{new Integer(operate)}, this);
            return;
        }
        // 0 defers the load to the next refresh. 1 loads at once, but only while the fragment has
        // a context. Other values are ignored.
        if (operate == 0) {
            this.needRecommend = true;
        } else if (operate == 1 && getContext() != null) {
            getTravelOrderPresenter().loadTravelRecommend(ZTConfig.isMembershipVersionB(), true, true);
        }
    }

    @Subcriber(tag = "scrollToTop")
    private void onScrollToTopEvent(int code) {
        if (PatchDispatcher.getPatch(4107, 25) != null) {
            PatchDispatcher.getPatch(4107, 25).dispatch(25, new Object[]{new Integer(code)}, this);
            return;
        }
        Log.i(TAG, "scrollToTop");
        this.bottomScrollHelper.reset();
    }

    @Override
    public void updateBottomBanner(@Nullable List<AdInMobiModel> model) {
        if (PatchDispatcher.getPatch(4107, 22) != null) {
            PatchDispatcher.getPatch(4107, 22).dispatch(22, new Object[]{model}, this);
        } else if (!PubFun.isEmpty(model)) {
            this.moduleAdapter.addItem(new AdBannerItem(model));
        } else {
            this.moduleAdapter.removeItem(AdBannerItem.class);
        }
    }

    @Override
    public void updateCenterBanner(@Nullable List<AdInMobiModel> model) {
        if (PatchDispatcher.getPatch(4107, 26) != null) {
            PatchDispatcher.getPatch(4107, 26).dispatch(26, new Object[]{model}, this);
            return;
        }
        // A null or empty list keeps the previous centerBanner, but the coupon row is rebuilt
        // anyway together with the last coupon tips.
        if (!PubFun.isEmpty(model)) {
            this.centerBanner = model.get(0);
        }
        this.moduleAdapter.addItem(new CouponAdItem(this.couponTips, this.centerBanner));
    }

    @Subcriber(tag = "event_coupon_tips_new_home")
    private void onCouponTipsEvent(CouponTipsResponse model) {
        if (PatchDispatcher.getPatch(4107, 27) != null) {
            PatchDispatcher.getPatch(4107, 27).dispatch(27, new Object[]{model}, this);
        } else if (model != null) {
            this.couponTips = model;
            this.moduleAdapter.addItem(new CouponAdItem(this.couponTips, this.centerBanner));
        }
    }

    @Override
    public void updateTravelRecommend(@Nullable TravelRecommendModel model) {
        if (PatchDispatcher.getPatch(4107, 28) != null) {
            PatchDispatcher.getPatch(4107, 28).dispatch(28, new Object[]{model}, this);
        } else {
            // A null model is wrapped and passed to addItem as well.
            this.moduleAdapter.addItem(new RecommendItem(model));
        }
    }

    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(4107, 29) != null) {
            return (String) PatchDispatcher.getPatch(4107, 29).dispatch(29, new Object[0], this);
        }
        return "10650005675";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(4107, 30) != null) {
            return (String) PatchDispatcher.getPatch(4107, 30).dispatch(30, new Object[0], this);
        }
        return "10650005676";
    }
}
