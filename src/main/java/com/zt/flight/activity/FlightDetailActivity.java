/*
 * Shows the details of one chosen flight: a header built from the flight overview plus at most one
 * extra banner, and a list of cabins with their prices and coupons. Query, detail, coupon and
 * radar data arrive either as JSON in scriptData or as Serializable intent extras; when no detail
 * was passed, it is requested through the AcquireCouponContract presenter, whose View2 callbacks
 * update the page. Picking a cabin either opens the return-leg search (outbound leg of a round
 * trip) or asks the presenter for cabin details and then opens order input. A stay longer than
 * 600000 ms or a past depart date forces a requery or a return to the list or home page. Every
 * method and callback first asks PatchDispatcher for a handler under its own id and, if one
 * exists, passes its arguments to it and skips the body.
 */
package com.zt.flight.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.ZTBaseActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightAcquireCoupon;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.QueryFlightSegmentModel;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;
import com.zt.base.widget.StateLayout;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.CabinListener;
import com.zt.flight.adapter.CabinListAdapter;
import com.zt.flight.callback.ActionCallback;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.helper.PriceChangeHelper;
import com.zt.flight.helper.RescheduleRemarkHelper;
import com.zt.flight.helper.ActivityTimeTracker;
import com.zt.flight.helper.FlightShareHelper;
import com.zt.flight.mvp.contract.AcquireCouponContract;
import com.zt.flight.mvp.presenter.FlightQueryPresenterImpl;
import com.zt.flight.uc.FlightAcquireCouponView;
import com.zt.flight.uc.FlightBargainShareView;
import com.zt.flight.uc.FlightChildTicketView;
import com.zt.flight.uc.FlightDetailViewV2;
import com.zt.flight.uc.FlightPriceChangeDialog;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

/**
 * 航班详情
 */
@Route(path = "/flight/flightDetail")
public class FlightDetailActivity extends ZTBaseActivity implements AcquireCouponContract.View2 {

    /**
     * Search the page belongs to; it is required, so onCreate finishes the activity when neither
     * source supplies it, and the other methods use it without null checks.
     */
    private FlightQueryModel flightQuery;
    /**
     * Set from the launch data or by showFlightDetail; refreshHeadLayout, showDetailContent and
     * the cabin handlers dereference it, so they must only run after it is set.
     */
    private FlightDetailModel flightDetail;
    /**
     * Shared with cabinAdapter and updated in place by the coupon callbacks; whether its acquire
     * info is set decides if the header shows the coupon banner.
     */
    private FlightUserCouponCombination couponCombination;
    /**
     * Passed to the adapter and forwarded to order input only when the booked cabin has the lowest
     * price.
     */
    private FlightRadarVendorInfo radarVendorInfo;

    private RecyclerView cabinListRecyclerView;
    private CabinListAdapter cabinAdapter;
    private StateLayout stateLayout;

    private AcquireCouponContract.Presenter presenter;
    /**
     * Set after the user accepts a changed price and leaves for order input, so the next onResume
     * refreshes through the presenter instead of running the timeout check.
     */
    private boolean needRequeryOnResume = false;
    /**
     * Set by the UPDATE_FLIGHT_DETAIL_COUPON subscriber and consumed once in onResume, where it
     * triggers acquireCouponByCode.
     */
    private boolean couponUpdated = false;

    @Override
    protected String zxGeneratePageId() {
        // With a handler registered for this id, its returned value is the page id; otherwise an
        // empty string is returned.
        if (PatchDispatcher.getPatch(3035, 47) != null) {
            return (String) PatchDispatcher.getPatch(3035, 47).dispatch(47, new Object[0], this);
        }
        return "";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3035, 48) != null) {
            return (String) PatchDispatcher.getPatch(3035, 48).dispatch(48, new Object[0], this);
        }
        return "";
    }

    /**
     * The steps run in a fixed order: the presenter must exist before any request, parsing must
     * finish before the adapter is built with the coupon and radar data, and the list and state
     * layout must exist before showDetailOrLoad fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3035, 1) != null) {
            PatchDispatcher.getPatch(3035, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_detail);
        setPresenter(new FlightQueryPresenterImpl(this));
        parseIntentData();
        // Without a query the page cannot show or book anything, so the error is reported and the
        // activity closes before any view is set up.
        if (flightQuery == null) {
            FlightHelper2.reportFlightError("FlightDetailActivity.flightQuery null");
            finish();
            return;
        }
        setupTitleBar();
        initCabinList();
        showDetailOrLoad();
        addUmentEventWatch("X_page");
        // A second page event is logged only when a user is signed in.
        if (LoginManager.safeGetUserModel() != null) {
            addUmentEventWatch("flt_sign_in_Xpage");
        }
        // Runs after showDetailOrLoad, so the overview is present only when a detail was passed
        // in; a requested detail arrives later.
        trackFlightOverview();
    }

    /**
     * Makes the status bar white with dark icons, hides the title line and puts a customer service
     * button and a share button on the right of the title bar.
     */
    private void setupTitleBar() {
        if (PatchDispatcher.getPatch(3035, 2) != null) {
            PatchDispatcher.getPatch(3035, 2).dispatch(2, new Object[0], this);
            return;
        }
        setStatusBarColor(AppViewUtil.getColorById(context, R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        AppViewUtil.setVisibility(this, R.id.titleLine, View.GONE);
        // The title starts empty; updateTitle fills it with the route once a detail is shown.
        UITitleBarView titleBarView = initTitle("");
        View rightView = View.inflate(context, R.layout.flight_title_custom_right_view, null);
        AppViewUtil.setVisibility(rightView, R.id.customer_service, View.VISIBLE);
        AppViewUtil.setImageViewSrcResource(rightView, R.id.customer_service, R.drawable.ic_customer_black);
        AppViewUtil.setClickListener(rightView, R.id.customer_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside anonymous listeners the handler receives the listener object, not the
                // activity, as its target.
                if (PatchDispatcher.getPatch(3036, 1) != null) {
                    PatchDispatcher.getPatch(3036, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Opens the counsel page from FlightHelper2 in a web page and logs the click.
                FlightNavigator.openWebPage((Context) context,
                        "",
                        FlightHelper2.getOrderListCounselUrl());
                addUmentEventWatch("X_consultation");
            }
        });
        AppViewUtil.setVisibility(rightView, R.id.share, View.VISIBLE);
        AppViewUtil.setImageViewSrcResource(rightView, R.id.share, R.drawable.ic_share_flight_black);
        AppViewUtil.setClickListener(rightView, R.id.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3037, 1) != null) {
                    PatchDispatcher.getPatch(3037, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // Shares a poster built from buildFlightList, which is empty when no detail has
                // been loaded yet.
                FlightShareHelper.shareFlightPoster(FlightDetailActivity.this,
                        buildFlightList(), flightQuery.isRoundTrip());
                addUmentEventWatch("X_share");
            }
        });
        titleBarView.setRightView(rightView, null);
    }

    /**
     * 组装分享用的航班概要列表
     */
    private List<FlightModel> buildFlightList() {
        if (PatchDispatcher.getPatch(3035, 3) != null) {
            return (List<FlightModel>) PatchDispatcher.getPatch(3035, 3).dispatch(3, new Object[0], this);
        }
        // Returns a new list holding just the detail's overview, or an empty list while
        // flightDetail is null.
        ArrayList<FlightModel> models = new ArrayList<>();
        if (flightDetail == null) return models;
        models.add(flightDetail.getFlightOverview());
        return models;
    }

    /**
     * 解析页面需要的数据
     */
    private void parseIntentData() {
        if (PatchDispatcher.getPatch(3035, 4) != null) {
            PatchDispatcher.getPatch(3035, 4).dispatch(4, new Object[0], this);
            return;
        }
        // A non-empty scriptData wins; each key present is turned into its bean from JSON, and a
        // missing key leaves the matching field null.
        if (StringUtil.strIsNotEmpty(scriptData)) {
            JSONObject jsonObject = scriptData.optJSONObject("flightQuery");
            if (jsonObject != null) {
                flightQuery = JsonTools.getBean(jsonObject.toString(), FlightQueryModel.class);
            }
            jsonObject = scriptData.optJSONObject("flightDetail");
            if (jsonObject != null) {
                flightDetail = JsonTools.getBean(jsonObject.toString(), FlightDetailModel.class);
            }
            jsonObject = scriptData.optJSONObject("couponCombination");
            if (jsonObject != null) {
                couponCombination = JsonTools.getBean(jsonObject.toString(), FlightUserCouponCombination.class);
            }
            jsonObject = scriptData.optJSONObject("radarInfo");
            if (jsonObject != null) {
                radarVendorInfo = JsonTools.getBean(jsonObject.toString(), FlightRadarVendorInfo.class);
            }
        } else {
            // Otherwise the same four keys are read as Serializable extras; any absent extra
            // yields null.
            flightQuery = (FlightQueryModel)getIntent().getSerializableExtra("flightQuery");
            flightDetail = (FlightDetailModel)getIntent().getSerializableExtra("flightDetail");
            couponCombination = (FlightUserCouponCombination)getIntent().getSerializableExtra("couponCombination");
            radarVendorInfo = (FlightRadarVendorInfo) getIntent().getSerializableExtra("radarInfo");
        }
    }

    /**
     * 初始列表
     */
    private void initCabinList() {
        if (PatchDispatcher.getPatch(3035, 5) != null) {
            PatchDispatcher.getPatch(3035, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The adapter gets couponCombination and radarVendorInfo at construction, which is why
        // parseIntentData runs first.
        cabinListRecyclerView = (RecyclerView) AppViewUtil.findViewById(this, R.id.flight_detail_cabin_list_recycler_view);
        cabinAdapter = new CabinListAdapter(this, couponCombination, radarVendorInfo, cabinClickListener);
        cabinListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cabinListRecyclerView.setAdapter(cabinAdapter);
        stateLayout = (StateLayout) AppViewUtil.findViewById(this, R.id.flight_detail_state_layout);
        // Tapping the error view retries the request.
        stateLayout.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3038, 1) != null) {
                    PatchDispatcher.getPatch(3038, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                requestFlightDetail();
            }
        });
    }

    /**
     * Data passed at launch is shown at once; otherwise the page shows loading and asks the
     * presenter.
     */
    private void showDetailOrLoad() {
        if (PatchDispatcher.getPatch(3035, 6) != null) {
            PatchDispatcher.getPatch(3035, 6).dispatch(6, new Object[0], this);
            return;
        }
        if (flightDetail != null) {
            showFlightDetail(flightDetail);
        } else {
            requestFlightDetail();
        }
    }

    /**
     * Builds the title as departure city, " - ", arrival city, for example "Shanghai - Beijing"; a
     * null overview leaves the title unchanged.
     */
    private void updateTitle(FlightModel flightOverview) {
        if (PatchDispatcher.getPatch(3035, 7) != null) {
            PatchDispatcher.getPatch(3035, 7).dispatch(7, new Object[]{flightOverview}, this);
            return;
        }
        if (flightOverview == null) return;
        String title = flightOverview.getDepartCityName() + " - " + flightOverview.getArriveCityName() ;
        // Every route step ends in initTitle with the same route text.
        int singleRoundStep = getRouteStep();
        if (1 == singleRoundStep) {
            initTitle("" + title);
        } else if (2 == singleRoundStep) {
            initTitle("" + title);
        } else {
            initTitle(title);
        }
    }

    /**
     * Rebuilds the whole header from the current flightDetail and coupon state; it is called again
     * after coupon changes, so flightDetail must already be set.
     */
    private void refreshHeadLayout() {
        if (PatchDispatcher.getPatch(3035, 8) != null) {
            PatchDispatcher.getPatch(3035, 8).dispatch(8, new Object[0], this);
            return;
        }
        updateTitle(flightDetail.getFlightOverview());
        LinearLayout headView = (LinearLayout) AppViewUtil.findViewById(this, R.id.flight_detail_head_layout);
        // Clearing first keeps repeated calls from stacking a second overview or banner.
        headView.removeAllViews();
        addFlightOverview(headView);
        // Exactly one extra banner is chosen, after the overview row; the default case covers the
        // share type.
        switch (getHeadLayoutType()) {
            case HEAD_LAYOUT_TYPE_ACQUIRE_COUPON_VIEW:
                addAcquireCouponView(headView);
                break;
            case HEAD_LAYOUT_TYPE_CHILD_TICKET_VIEW:
                addChildTicketView(headView);
                break;
            default:
                addBargainShareView(headView);
                break;
        }
    }

    /**
     * 添加概览行
     */
    private void addFlightOverview(LinearLayout headView) {
        if (PatchDispatcher.getPatch(3035, 9) != null) {
            PatchDispatcher.getPatch(3035, 9).dispatch(9, new Object[]{headView}, this);
            return;
        }
        // The overview row is always the first child of the header.
        FlightDetailViewV2 view = new FlightDetailViewV2(this);
        view.setData(flightDetail.getFlightOverview());
        headView.addView(view);
    }

    // 航班详情顶部显示类型
    private static final int HEAD_LAYOUT_TYPE_SHARE_TICKET_VIEW = 3;             // 分享
    private static final int HEAD_LAYOUT_TYPE_ACQUIRE_COUPON_VIEW = 1;    // 优惠券
    private static final int HEAD_LAYOUT_TYPE_CHILD_TICKET_VIEW = 2;          // 儿童票

    /**
     * Picks the banner by priority: acquirable coupon first, then baby or child passengers, then
     * sharing. For example, a query with a child and acquire info set still shows the coupon
     * banner.
     */
    private int getHeadLayoutType() {
        if (PatchDispatcher.getPatch(3035, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(3035, 10).dispatch(10, new Object[0], this)).intValue();
        }
        // 有领取优惠券信息
        if (couponCombination != null && couponCombination.getAcquireCouponInfo() != null) {
            return HEAD_LAYOUT_TYPE_ACQUIRE_COUPON_VIEW;
        }
        // A null query falls through to the share type.
        if (flightQuery != null && (flightQuery.isHasBaby() || flightQuery.isHasChild())) {
            return HEAD_LAYOUT_TYPE_CHILD_TICKET_VIEW;
        }
        return HEAD_LAYOUT_TYPE_SHARE_TICKET_VIEW;
    }

    /**
     * The tag set here is the only way removeAcquireCouponView finds this banner, so both must use
     * the same string.
     */
    private void addAcquireCouponView(LinearLayout headView) {
        if (PatchDispatcher.getPatch(3035, 11) != null) {
            PatchDispatcher.getPatch(3035, 11).dispatch(11, new Object[]{headView}, this);
            return;
        }
        FlightAcquireCouponView couponView = new FlightAcquireCouponView(this);
        couponView.bindData(couponCombination.getAcquireCouponInfo(), acquireCouponListener);
        couponView.setTag("FlightAcquireCouponView");
        headView.addView(couponView);
    }

    private void addChildTicketView(LinearLayout headView) {
        if (PatchDispatcher.getPatch(3035, 12) != null) {
            PatchDispatcher.getPatch(3035, 12).dispatch(12, new Object[]{headView}, this);
            return;
        }
        // The header padding is set to zero here; removeAllViews does not restore it on a later
        // rebuild.
        headView.setPadding(0, 0, 0, 0);
        FlightChildTicketView childView = new FlightChildTicketView(this);
        childView.bindData();
        headView.addView(childView);
    }

    private void addBargainShareView(LinearLayout headView) {
        if (PatchDispatcher.getPatch(3035, 13) != null) {
            PatchDispatcher.getPatch(3035, 13).dispatch(13, new Object[]{headView}, this);
            return;
        }
        // When the detail has no bargain share info the share type adds nothing after the
        // overview.
        if (flightDetail.getBargainShareInfo() == null) return;
        FlightBargainShareView view = new FlightBargainShareView(this);
        view.bindData(flightDetail.getBargainShareInfo());
        headView.addView(view);
    }

    /**
     * Removes the coupon banner in place, without rebuilding the header; nothing happens when it
     * is not present.
     */
    private void removeAcquireCouponView() {
        if (PatchDispatcher.getPatch(3035, 14) != null) {
            PatchDispatcher.getPatch(3035, 14).dispatch(14, new Object[0], this);
            return;
        }
        LinearLayout headView = (LinearLayout) AppViewUtil.findViewById(this, R.id.flight_detail_head_layout);
        View acquireCoupon = headView.findViewWithTag("FlightAcquireCouponView");
        if (acquireCoupon != null) {
            headView.removeView(acquireCoupon);
        }
    }

    // 当前页处于往返查询的哪一程：0 单程，1 去程，2 返程
    private int getRouteStep() {
        if (PatchDispatcher.getPatch(3035, 15) != null) {
            return (Integer) PatchDispatcher.getPatch(3035, 15).dispatch(15, new Object[0], this);
        }
        // Traces as follows: one-way gives 0; round trip with route index 1 gives 2 (return leg);
        // round trip with any other index, such as 0, gives 1 (outbound leg).
        int routeIndex = 0;
        boolean oneWay = !flightQuery.getIsRoundTrip();
        if (!oneWay) {
            if (flightQuery.getRouteIndex() == 1) {
                routeIndex = 1;
            }
            routeIndex = routeIndex != 0? 2: 1;
        }
        return routeIndex;
    }

    /**
     * 查询航班详情
     */
    private void requestFlightDetail() {
        if (PatchDispatcher.getPatch(3035, 16) != null) {
            PatchDispatcher.getPatch(3035, 16).dispatch(16, new Object[0], this);
            return;
        }
        // The state layout stays in loading until a callback such as showContentView or
        // showErrorView switches it; the request goes through presenter.loadAvailableCoupon with
        // the current query.
        this.showLoadingView();
        presenter.loadAvailableCoupon(flightQuery);
    }

    /**
     * Records the time for the later timeout check, stores the detail, then builds the header
     * before filling the cabin list.
     */
    @Override
    public void showFlightDetail(FlightDetailModel flightDetail) {
        if (PatchDispatcher.getPatch(3035, 17) != null) {
            PatchDispatcher.getPatch(3035, 17).dispatch(17, new Object[]{flightDetail}, this);
            return;
        }
        ActivityTimeTracker.getInstance().recordActivityTime(this);
        this.flightDetail = flightDetail;
        refreshHeadLayout();
        showDetailContent();
    }

    /**
     * Requires a lowest price cabin in the detail; its price is passed to the adapter alongside
     * the non-grab cabins, with the flag false here and true in onDismiss.
     */
    private void showDetailContent() {
        if (PatchDispatcher.getPatch(3035, 18) != null) {
            PatchDispatcher.getPatch(3035, 18).dispatch(18, new Object[0], this);
            return;
        }
        showContentView();
        double lowestPrice = flightDetail.getLowestPriceCabin().getPrice();
        cabinAdapter.setCabins(flightDetail.getNonGrabCabinList(), lowestPrice, false);
    }

    @Override
    public void showLoadingView() {
        if (PatchDispatcher.getPatch(3035, 19) != null) {
            PatchDispatcher.getPatch(3035, 19).dispatch(19, new Object[0], this);
            return;
        }
        stateLayout.showLoadingView();
    }

    @Override
    public void showContentView() {
        if (PatchDispatcher.getPatch(3035, 20) != null) {
            PatchDispatcher.getPatch(3035, 20).dispatch(20, new Object[0], this);
            return;
        }
        stateLayout.showContentView();
    }

    @Override
    public void showErrorView() {
        if (PatchDispatcher.getPatch(3035, 21) != null) {
            PatchDispatcher.getPatch(3035, 21).dispatch(21, new Object[0], this);
            return;
        }
        stateLayout.showErrorView();
    }

    @Override
    public void showProgressDialog(String text, boolean isCancelable) {
        if (PatchDispatcher.getPatch(3035, 22) != null) {
            // The boolean is passed to the handler wrapped as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3035, 22).dispatch(22, new Object[]{text, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(this, text, isCancelable);
    }

    @Override
    public void dismissDialog() {
        if (PatchDispatcher.getPatch(3035, 23) != null) {
            PatchDispatcher.getPatch(3035, 23).dispatch(23, new Object[0], this);
            return;
        }
        dissmissDialog();
    }

    /**
     * A price change that PriceChangeHelper does not judge significant goes straight to order
     * input; otherwise the user confirms or cancels in a dialog.
     */
    @Override
    public void queryCabinSuccess(final FlightQueryModel query, final CabinDetailListModel cabinDetailList) {
        if (PatchDispatcher.getPatch(3035, 24) != null) {
            PatchDispatcher.getPatch(3035, 24).dispatch(24, new Object[]{query, cabinDetailList}, this);
            return;
        }
        if (!PriceChangeHelper.isPriceChangeSignificant(cabinDetailList.getPriceChangeTipInfo())) {
            // Radar info is sent only for the cheapest cabin; for example, with a lowest price of
            // 580 and a chosen cabin at 620, null is sent.
            FlightRadarVendorInfo radarVendorInfo = isLowestPriceCabin(cabinDetailList)? this.radarVendorInfo : null;
            FlightNavigator.openOrderInputWithGrab(this, query, cabinDetailList, flightDetail, couponCombination, radarVendorInfo, null);
        } else {
            PriceChangeHelper.showPriceChangeDialog(context, cabinDetailList.getPriceChangeTipInfo(), new FlightPriceChangeDialog.PriceChangeListener() {
                @Override
                public void onCancel() {
                    if (PatchDispatcher.getPatch(3041, 1) != null) {
                        PatchDispatcher.getPatch(3041, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // Cancelling goes back to a fresh result list with cache usage 2.
                    backToQueryResult(2);
                }

                @Override
                public void onEnsure() {
                    if (PatchDispatcher.getPatch(3041, 2) != null) {
                        PatchDispatcher.getPatch(3041, 2).dispatch(2, new Object[0], this);
                        return;
                    }
                    FlightRadarVendorInfo radarVendorInfo = isLowestPriceCabin(cabinDetailList)? FlightDetailActivity.this.radarVendorInfo : null;
                    FlightNavigator.openOrderInputWithGrab(FlightDetailActivity.this, query, cabinDetailList, flightDetail, couponCombination, radarVendorInfo, null);
                    // Accepting the new price marks the page for a presenter refresh when the user
                    // comes back.
                    needRequeryOnResume = true;
                }
            });
        }
    }

    /**
     * Compares the price of the first entry in the returned cabin detail list with the detail's
     * lowest price cabin; the list must not be empty.
     */
    private boolean isLowestPriceCabin(CabinDetailListModel cabinDetailList) {
        if (PatchDispatcher.getPatch(3035, 25) != null) {
            return (Boolean) PatchDispatcher.getPatch(3035, 25).dispatch(25, new Object[]{cabinDetailList}, this);
        }
        CabinSimpleModel cabinOverview = cabinDetailList.getCabinDetailList().get(0).getCabinOverview();
        CabinSimpleModel lowestPriceCabin = flightDetail.getLowestPriceCabin();
        return lowestPriceCabin.getPrice() == cabinOverview.getPrice();
    }

    /**
     * Shows a warning with the given tips; confirming it goes back to the result list with cache
     * usage 2.
     */
    @Override
    public void resetToFlightList(String tips) {
        if (PatchDispatcher.getPatch(3035, 26) != null) {
            PatchDispatcher.getPatch(3035, 26).dispatch(26, new Object[]{tips}, this);
            return;
        }
        BaseBusinessUtil.showWaringDialog(this, "", tips,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3042, 1) != null) {
                            PatchDispatcher.getPatch(3042, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        backToQueryResult(2);
                    }
                });
    }

    /**
     * Shows a warning with the tips; confirming calls Bus with the flight home path rather than
     * closing this page directly.
     */
    public void resetToHomePage(String tips) {
        if (PatchDispatcher.getPatch(3035, 27) != null) {
            PatchDispatcher.getPatch(3035, 27).dispatch(27, new Object[]{tips}, this);
            return;
        }
        BaseBusinessUtil.showWaringDialog(this, tips,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(3043, 1) != null) {
                            PatchDispatcher.getPatch(3043, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        Bus.callData(context, "mainbushost/showFlightHome");
                    }
                });
    }

    /**
     * Opens the coupon's URL with RECEIVE_COUPON_IN_WEB_PAGE as request code, so onActivityResult
     * can tell it returned from there.
     */
    @Override
    public void openAcquireCouponWebPage(FlightAcquireCoupon coupon) {
        if (PatchDispatcher.getPatch(3035, 28) != null) {
            PatchDispatcher.getPatch(3035, 28).dispatch(28, new Object[]{coupon}, this);
            return;
        }
        BaseActivityHelper.ShowBrowseActivity(this, "", coupon.getCouponUrl(), BaseActivityHelper.RECEIVE_COUPON_IN_WEB_PAGE);
    }

    /**
     * 领取优惠券后回调
     */
    @Override
    public void onAcquireCouponSuccess(CouponModelV2 availableCoupon) {
        if (PatchDispatcher.getPatch(3035, 29) != null) {
            PatchDispatcher.getPatch(3035, 29).dispatch(29, new Object[]{availableCoupon}, this);
            return;
        }
        // Removes the banner before applying the coupon; applyCouponInfo then clears the acquire
        // info, so the rebuilt header does not show it again.
        removeAcquireCouponView();
        onCouponAcquired(availableCoupon);
        showToastMessage("优惠券领取成功");
    }

    /**
     * Applies the acquired coupon through the same path as a loaded one.
     */
    private void onCouponAcquired(CouponModelV2 availableCoupon) {
        if (PatchDispatcher.getPatch(3035, 30) != null) {
            PatchDispatcher.getPatch(3035, 30).dispatch(30, new Object[]{availableCoupon}, this);
            return;
        }
        applyCouponInfo(availableCoupon);
    }

    @Override
    public void onAcquireCouponError() {
        if (PatchDispatcher.getPatch(3035, 31) != null) {
            PatchDispatcher.getPatch(3035, 31).dispatch(31, new Object[0], this);
            return;
        }
        // Clearing the acquire info stops later header rebuilds from picking the coupon banner
        // again.
        removeAcquireCouponView();
        couponCombination.setAcquireCouponInfo(null);
        cabinAdapter.setCouponCombination(couponCombination);
    }

    /**
     * On return from the coupon web page with a signed-in user, removes the banner, asks the
     * presenter for a coupon by code and tells other pages to refresh their results on resume;
     * with no user it does nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(3035, 44) != null) {
            PatchDispatcher.getPatch(3035, 44).dispatch(44, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        /* 领券中心领券后回来 */
        if (requestCode == BaseActivityHelper.RECEIVE_COUPON_IN_WEB_PAGE) {
            if (LoginManager.safeGetUserModel() == null) return;
            removeAcquireCouponView();
            presenter.acquireCouponByCode("");
            // Posts 0 under the result-refresh tag for its subscribers.
            EventBus.getDefault().post(0, "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME");
        }
    }

    @Override
    public void setPresenter(AcquireCouponContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3035, 45) != null) {
            PatchDispatcher.getPatch(3035, 45).dispatch(45, new Object[]{presenter}, this);
            return;
        }
        this.presenter = presenter;
    }

    /**
     *  页内更新航班详情页优惠券内容：覆盖逻辑【跨页领取后更新】
     */

    @Override
    public void loadAvailableCouponSuccess(CouponModelV2 availableCoupon) {
        if (PatchDispatcher.getPatch(3035, 32) != null) {
            PatchDispatcher.getPatch(3035, 32).dispatch(32, new Object[]{availableCoupon}, this);
            return;
        }
        applyCouponInfo(availableCoupon);
    }

    /**
     * Replaces the available coupon with one built from the loaded coupon and clears the acquire
     * info, then updates the adapter and the header; nothing happens when couponCombination is
     * null.
     */
    private void applyCouponInfo(CouponModelV2 availableCoupon) {
        if (PatchDispatcher.getPatch(3035, 33) != null) {
            PatchDispatcher.getPatch(3035, 33).dispatch(33, new Object[]{availableCoupon}, this);
            return;
        }
        if (couponCombination == null) return;;
        // With acquire info cleared, getHeadLayoutType moves on to the child or share banner.
        couponCombination.setAcquireCouponInfo(null);
        FlightUserCouponInfo info = new FlightUserCouponInfo();
        info.setCouponName(availableCoupon.getCouponName());
        info.setCouponNumber(availableCoupon.getCouponCode());
        info.setCouponPrice(availableCoupon.getCouponPrice());
        info.setCouponDisplayName("" + PubFun.subZeroAndDot(availableCoupon.getCouponPrice()));
        couponCombination.setAvailableCouponInfo(info);
        cabinAdapter.setCouponCombination(couponCombination);
        // The rebuild needs flightDetail to be set already.
        refreshHeadLayout();
    }

    @Override
    public void loadAvailableCouponError() {
        if (PatchDispatcher.getPatch(3035, 34) != null) {
            PatchDispatcher.getPatch(3035, 34).dispatch(34, new Object[0], this);
            return;
        }
        // On failure both coupon parts are cleared, so the cabins lose their coupon and the header
        // falls back to the child or share banner.
        if (couponCombination == null) return;
        couponCombination.setAcquireCouponInfo(null);;
        couponCombination.setAvailableCouponInfo(null);
        cabinAdapter.setCouponCombination(couponCombination);
        refreshHeadLayout();
    }

    @Override
    public void showEmptyView() {
        if (PatchDispatcher.getPatch(3035, 35) != null) {
            PatchDispatcher.getPatch(3035, 35).dispatch(35, new Object[0], this);
            return;
        }
        stateLayout.showEmptyView();
    }

    // 舱位列表点击监听
    CabinListener cabinClickListener = new CabinListener() {
        // Selecting a cabin shows its refund and reschedule remarks; booking is done by
        // onCabinRefund.
        @Override
        public void onCabinSelected(CabinSimpleModel cabinOverview) {
            if (PatchDispatcher.getPatch(3039, 1) != null) {
                PatchDispatcher.getPatch(3039, 1).dispatch(1, new Object[]{cabinOverview}, this);
                return;
            }
            RescheduleRemarkHelper.showRefundRemark(FlightDetailActivity.this,cabinOverview.getRescheduleRefundRemarkV2(),cabinOverview.getRescheduleRefundRemark(),null);
            addUmentEventWatch("X_refund_and_remark");
        }

        // Tries to book the cabin, then logs one event by insurance state; the first matching
        // branch wins, and a cabin in neither version B nor F logs nothing.
        @Override
        public void onCabinRefund(CabinSimpleModel cabinOverview) {
            if (PatchDispatcher.getPatch(3039, 2) != null) {
                PatchDispatcher.getPatch(3039, 2).dispatch(2, new Object[]{cabinOverview}, this);
                return;
            }
            handleCabinClick(cabinOverview);
            if(!cabinOverview.isAddInsurance() && cabinOverview.isInsuranceVersionB()){
                addUmentEventWatch("Xpage_ordinary_booking");
            }else if(!cabinOverview.isAddInsurance() && cabinOverview.isInsuranceVersionF()){
                addUmentEventWatch("Xpage_ordinary_booking_two");
            }else if(cabinOverview.isAddInsurance() && cabinOverview.isInsuranceVersionB()){
                addUmentEventWatch("Xpage_booking");
            }else if(cabinOverview.isAddInsurance() && cabinOverview.isInsuranceVersionF()){
                addUmentEventWatch("Xpage_booking_two");
            }
        }

        // Sets the same non-grab cabins and lowest price again, with the flag true, and logs it.
        @Override
        public void onDismiss() {
            if (PatchDispatcher.getPatch(3039, 3) != null) {
                PatchDispatcher.getPatch(3039, 3).dispatch(3, new Object[0], this);
                return;
            }
            cabinAdapter.setCabins(flightDetail.getNonGrabCabinList(), flightDetail.getLowestPriceCabin().getPrice(), true);
            addUmentEventWatch("X_more_space");
        }
    };

    // 领取优惠券点击监听
    ActionCallback acquireCouponListener = new ActionCallback() {
        // Asks the presenter to acquire the offered coupon and at once posts 0 under the
        // result-refresh tag, before the outcome is known.
        @Override
        public void onAction() {
            if (PatchDispatcher.getPatch(3040, 1) != null) {
                PatchDispatcher.getPatch(3040, 1).dispatch(1, new Object[0], this);
                return;
            }
            presenter.acquireCoupon(couponCombination.getAcquireCouponInfo());
            EventBus.getDefault().post(0, "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME");
            addUmentEventWatch("X_receive");
        }
    };

    // 纪录跨页优惠券存否
    @Subcriber(tag = "UPDATE_FLIGHT_DETAIL_COUPON")
    private void onCouponUpdate(int pos) {
        if (PatchDispatcher.getPatch(3035, 40) != null) {
            PatchDispatcher.getPatch(3035, 40).dispatch(40, new Object[]{new Integer(pos)}, this);
            return;
        }
        // Only sets the flag; the coupon reload waits for onResume.
        couponUpdated = true;
    }

    /**
     * On each return the page either refreshes after an accepted price change or checks for a past
     * date or timeout, with a silent refresh on timeout; afterwards it reloads coupons if another
     * page reported a change.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3035, 41) != null) {
            PatchDispatcher.getPatch(3035, 41).dispatch(41, new Object[0], this);
            return;
        }
        super.onResume();
        // The flag is cleared after use, so the refresh happens once per accepted price change.
        if (needRequeryOnResume) {
            presenter.refreshCoupon(flightQuery);
            needRequeryOnResume = false;
        } else {
            checkQueryValid(true);
        }
        // 更新优惠券
        if (couponUpdated) {
            // The flag is cleared so the next resume does not request again without a new event.
            presenter.acquireCouponByCode("");
            couponUpdated = false;
        }
    }

    /**
     * Proceeds only when checkQueryValid returns false; a past date or a timeout handles itself
     * through a dialog or redirect, and the tap is dropped.
     */
    private void handleCabinClick(CabinSimpleModel cabinOverview) {
        if (PatchDispatcher.getPatch(3035, 42) != null) {
            PatchDispatcher.getPatch(3035, 42).dispatch(42, new Object[]{cabinOverview}, this);
            return;
        }
        // Route step 1 means the outbound leg of a round trip; steps 0 and 2 book directly.
        if (!checkQueryValid(false)) {
            if (getRouteStep() == 1) {
                // 来回程下的去程
                openReverseRoute(cabinOverview);
            } else {
                // 单程或者来回程下的返程
                goToBooking(cabinOverview);
            }
        }
    }

    // 页面超过10分钟以上，则重新查询
    private boolean checkQueryValid(boolean refresh) {
        if (PatchDispatcher.getPatch(3035, 43) != null) {
            return (Boolean) PatchDispatcher.getPatch(3035, 43).dispatch(43, new Object[]{new Byte(refresh ? (byte) 1 : (byte) 0)}, this);
        }
        // Returns true when the page must not go on: a depart date before today, or a stay over
        // 600000 ms since showFlightDetail recorded the time.
        boolean timeout = false;
        // 日期过时则报错回首页重新查询
        if(ActivityTimeTracker.getInstance().isDateBeforeToday(flightQuery.getDepartDate())){
            // The past-date check comes first, so a stale page always goes home whatever the stay
            // time.
            resetToHomePage("查询日期已过期，请重新查询");
            return true;
        }
        // 根据停留时间判断是否需要重新查询
        if(ActivityTimeTracker.getInstance().isActivityTimeout(this, 600000)) {
            // For a transfer flight the page returns to the result list instead of refreshing
            // here.
            if (flightQuery.getFromFlight() != null && flightQuery.getFromFlight().isTransferFlight()) {
                //购买的是联程票，则返航班列表重新查询
                resetToFlightList("停留时间太长，航班价格可能有变，为您重新查询");
            } else {
                // From onResume the refresh runs at once; from a cabin tap the user must confirm a
                // warning first.
                if (refresh) {
                    presenter.refreshCoupon(flightQuery);
                } else {
                    //否则弹窗确认后重新查询
                    BaseBusinessUtil.showWaringDialog(this, "停留时间太长，航班价格可能有变，为您重新查询", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(3044, 1) != null) {
                                PatchDispatcher.getPatch(3044, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            presenter.refreshCoupon(flightQuery);
                        }
                    });
                }
            }
            // Every timeout path returns true, even when only a refresh was started.
            timeout = true;
        }
        return timeout;
    }

    /**
     * 按所选舱位查询舱位详情，进入预订
     */
    private void goToBooking(CabinSimpleModel cabinOverview) {
        if (PatchDispatcher.getPatch(3035, 36) != null) {
            PatchDispatcher.getPatch(3035, 36).dispatch(36, new Object[]{cabinOverview}, this);
            return;
        }
        //创建一份新的queryModel，防止修改原始数据
        FlightQueryModel selectCabinQuery = flightQuery.deepClone();
        // Segments are built from the original query, the overview and the chosen cabin, then set
        // on the clone along with the cabin's pricing.
        List<QueryFlightSegmentModel> segmentList = FlightSegmentUtil.buildSegmentList(flightQuery, flightDetail.getFlightOverview(), cabinOverview);
        selectCabinQuery.setFlightSegments(segmentList);
        selectCabinQuery.setFromCabin(cabinOverview);
        selectCabinQuery.setCashbackPriceInfo(cabinOverview.getCashbackPriceInfo());
        selectCabinQuery.setMemberPriceInfoV2(cabinOverview.getMemberPriceInfoV2());
        // Append products are sent only when the cabin has insurance added; otherwise null.
        selectCabinQuery.setAppendProducts(cabinOverview.isAddInsurance()?cabinOverview.getAppendProduct():null);
        requestCabinList(selectCabinQuery);
    }

    /**
     * 来回程的去程选完舱位后，打开返程航班列表
     */
    private void openReverseRoute(CabinSimpleModel cabinOverview) {
        if (PatchDispatcher.getPatch(3035, 37) != null) {
            PatchDispatcher.getPatch(3035, 37).dispatch(37, new Object[]{cabinOverview}, this);
            return;
        }
        // Builds the return-leg query by swapping cities, stations and airport names and stepping
        // the route index. For example, an outbound index of 0 becomes 1, so getRouteStep on the
        // next detail page gives 2 and that page books directly.
        FlightQueryModel nextFlightQuery = flightQuery.deepClone();
        nextFlightQuery.setRouteIndex(flightQuery.getRouteIndex() + 1);
        nextFlightQuery.setArriveCityCode(flightQuery.getDepartCityCode());
        nextFlightQuery.setDepartCityCode(flightQuery.getArriveCityCode());
        nextFlightQuery.setFromStation(flightQuery.getToStation());
        nextFlightQuery.setToStation(flightQuery.getFromStation());
        nextFlightQuery.setFromAirportName(flightQuery.getToAirportName());
        nextFlightQuery.setToAirportName(flightQuery.getFromAirportName());
        // The return leg departs on the query's next depart date.
        nextFlightQuery.setDepartDate(flightQuery.getNextDepartDate());
        QueryFlightSegmentModel nextOneWaySegement = FlightSegmentUtil.buildSegment(flightQuery,flightDetail.getFlightOverview(),cabinOverview);
        List<QueryFlightSegmentModel> flightSegments = nextFlightQuery.getFlightSegments();
        // A missing list is created so the outbound segment can be appended; an existing list is
        // added to as is.
        if(nextFlightQuery.getFlightSegments()==null){
            flightSegments = new ArrayList<>(2);
            nextFlightQuery.setFlightSegments(flightSegments);
        }
        flightSegments.add(nextOneWaySegement);
        // Opens the return-leg results with the chosen outbound flight and closes this page.
        FlightNavigator.openQueryResult(FlightDetailActivity.this, nextFlightQuery, flightDetail.getFlightOverview());
        finish();
    }

    private void requestCabinList(FlightQueryModel selectCabinQuery) {
        if (PatchDispatcher.getPatch(3035, 38) != null) {
            PatchDispatcher.getPatch(3035, 38).dispatch(38, new Object[]{selectCabinQuery}, this);
            return;
        }
        // Passes the overview's stop type along with the cabin query.
        presenter.loadCouponForCabin(selectCabinQuery, flightDetail.getFlightOverview().getStopType());
    }

    private void backToQueryResult(int cache) {
        if (PatchDispatcher.getPatch(3035, 39) != null) {
            PatchDispatcher.getPatch(3035, 39).dispatch(39, new Object[]{new Integer(cache)}, this);
            return;
        }

        // With more than one segment, the query is reset to the first segment's cities and date
        // and the stations are swapped back, so the list shows the outbound leg again.
        if(flightQuery.getFlightSegments()!=null&& flightQuery.getFlightSegments().size()>1){
            // 多程切换回去程
            QueryFlightSegmentModel fromSegment = flightQuery.getFlightSegments().get(0);
            flightQuery.setArriveCityCode(fromSegment.getArriveCityCode());
            flightQuery.setDepartCityCode(fromSegment.getDepartCityCode());
            flightQuery.setDepartDate(fromSegment.getDepartDate());
            String temp = flightQuery.getFromStation();
            flightQuery.setFromStation(flightQuery.getToStation());
            flightQuery.setToStation(temp);
        }
        // 清除联程数据信息
        flightQuery.setFlightSegments(null);
        // Clears segments and resets the route index to 0, so a round trip starts again at step 1
        // with the given cache usage.
        flightQuery.setCacheUsage(cache);
        flightQuery.setRouteIndex(0);
        // Any open result list is finished before a new one is opened, so only one stays on the
        // stack.
        AppManager.getAppManager().finishActivity(FlightQueryResultActivityV2.class);
        FlightNavigator.openQueryResult(context, flightQuery, null);
        finish();
    }

    /**
     * 航班详情页埋点上报
     */
    private void trackFlightOverview() {
        if (PatchDispatcher.getPatch(3035, 46) != null) {
            PatchDispatcher.getPatch(3035, 46).dispatch(46, new Object[0], this);
            return;
        }
        // Any exception while building the payload, including a detail not yet loaded, is caught
        // and printed, so tracking does not stop onCreate.
        try {
            FlightModel trackOverview = flightDetail.getFlightOverview();
            if (trackOverview == null) {
                return;
            }
            Map<String, Object> startParas = new HashMap<>();
            String flightClass = "";
            startParas.put("FlightClass", flightClass);
            String flightWay = flightQuery.getIsRoundTrip()? "" : "";
            startParas.put("FlightWay", flightWay);
            startParas.put("Class", "");

            Map<String, Object> fromCity = new HashMap<>();
            fromCity.put("CityCode", trackOverview.getDepartCityCode());
            fromCity.put("CityID", "");
            fromCity.put("CityName", trackOverview.getDepartCityName());
            fromCity.put("AirPortCode", "");

            Map<String, Object> toCity = new HashMap<>();
            toCity.put("CityCode", trackOverview.getArriveCityCode());
            toCity.put("CityID", "");
            toCity.put("CityName", trackOverview.getArriveCityName());
            toCity.put("AirPortCode", "");

            Map<String, Object> sequence = new HashMap<>();
            sequence.put("From", fromCity);
            sequence.put("", toCity);
            sequence.put("StartTime", trackOverview.getDepartTime());
            sequence.put("EndTime", "");
            // Round trips report segment and sequence 2; one-way trips report 1.
            if (flightQuery.getIsRoundTrip()) {
                sequence.put("SegmentNo", 2);
                sequence.put("Sequence", 2);
            } else {
                sequence.put("SegmentNo", 1);
                sequence.put("Sequence", 1);
            }
            sequence.put("Airline", trackOverview.getAirlineCode());
            sequence.put("Productid", trackOverview.getFlightNumber());
            sequence.put("FlightTime", trackOverview.getCostTime());

            Map<String, Object> flightType = new HashMap<>();
            // Stop type 0 is tagged Direct, 1 Stop and 2 Transit; stop and transit also take the
            // first subsegment's arrival airport and stop time, and any other value leaves the
            // type map empty.
            if (trackOverview.getStopType() == 0) { // 直飞
                flightType.put("ProductTags", "Direct");
            } else if (1 == trackOverview.getStopType()) { // 经停
                flightType.put("ProductTags", "Stop");
                if (trackOverview.getSubsegments() != null && trackOverview.getSubsegments().get(0) != null) {
                    flightType.put("", trackOverview.getSubsegments().get(0).getArriveAirportName());
                    flightType.put("TransitTime", trackOverview.getSubsegments().get(0).getStopTime());
                }
            } else if (2 == trackOverview.getStopType()) { // 换乘
                flightType.put("ProductTags", "Transit");
                if (!PubFun.isEmpty(trackOverview.getSubsegments()) && trackOverview.getSubsegments().get(0) != null) {
                    flightType.put("", trackOverview.getSubsegments().get(0).getArriveAirportName());
                    flightType.put("TransitTime", trackOverview.getSubsegments().get(0).getStopTime());
                }
            }
            sequence.put("FlightType", flightType);

            // The sequence is sent as a one-element array, with a load trigger, the user id and
            // the stored device token.
            startParas.put("Sequence", new Object[]{sequence});
            startParas.put("TriggerType", "Load");
            startParas.put("Uid", UserUtil.getUserInfo().getUserId());
            startParas.put("DeviceToken", ZTSharePrefs.getInstance().getString("key_Ument_device_token"));

            // Sends the assembled map through logTrace under a fixed trace key.
            logTrace("O_FLT_Middle_Basic", startParas);
        } catch (Exception e) {
            // A failure is only printed; the page goes on without the trace.
            e.printStackTrace();
        }
    }

}
