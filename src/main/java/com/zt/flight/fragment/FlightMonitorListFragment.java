/*
 * A fragment that shows the user's flight price-monitor tasks in a pull-to-refresh RecyclerView
 * and acts as the view half of MonitorListContract, so loading, cancelling and deleting go through
 * a presenter that calls back into the onLoad*, onDeleteOrCancel* and loadMonitorRecommend*
 * methods. Every method first asks PatchDispatcher for a replacement keyed by two numbers and,
 * when one exists, hands it the arguments and returns without running its own body. Reloads are
 * gated by needRefresh and lastRefreshTime, which are set by date-change events and read when the
 * page becomes visible or resumes. The adapter receives item clicks through itemListener, and pull
 * gestures reach the presenter through ptrHandler.
 */
package com.zt.flight.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.react.bridge.UiThreadUtil;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.FeedbackManager;
import com.zt.base.interfaces.OnMonitorHeadListener;
import com.zt.base.interfaces.OnResume;
import com.zt.base.model.FlightMonitorRecommend;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.refresh.ultraptr.PtrZTFrameLayout;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.FlightMonitorAdapter;
import com.zt.flight.adapter.callback.FlightOrderItem;
import com.zt.flight.adapter.callback.MonitorRecommendListener;
import com.zt.flight.helper.FlightHelper2;
import com.zt.flight.helper.FlightMonitorManager;
import com.zt.flight.helper.FlightNavigator;
import com.zt.flight.helper.FlightVipDialogHelper;
import com.zt.flight.model.FlightGrabQA;
import com.zt.flight.model.FlightMonitorListBean;
import com.zt.flight.model.FlightMonitorListRecommend;
import com.zt.flight.model.FlightMonitorListResponse;
import com.zt.flight.mvp.contract.MonitorListContract;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.Subcriber;

/**
 * 监控主界面列表界面fragment
 */
public class FlightMonitorListFragment extends BaseFragment implements View.OnClickListener, OnMonitorHeadListener,
        OnResume, MonitorListContract.View2 {

    /**
     * Pull-to-refresh container; autoRefresh() on it is how most reloads start, because it ends up
     * in ptrHandler.onRefreshBegin.
     */
    private PtrZTFrameLayout ptrLayout;
    private RecyclerView recyclerView;
    private FlightMonitorAdapter listAdapter;
    private View contentView;
    /**
     * Set by either date-change listener; it forces the next refreshIfStale to reload even inside
     * the interval, and refreshIfStale clears it.
     */
    private boolean needRefresh = false;
    /**
     * Time of the last reload request in epoch millis; starting at 0 makes the first staleness
     * check always pass.
     */
    private long lastRefreshTime = 0;
    /**
     * Minimum gap in millis between automatic reloads, read from remote config with a default of 1
     * * 60 * 1000 = 60000, i.e. one minute.
     */
    private long refreshInterval = ZTConfig.getLong("flight_get_monitor_time_interval", 1 * 60 * 1000);
    /**
     * Injected through setPresenter and possibly still null, so each direct call on it below is
     * guarded.
     */
    private MonitorListContract.Presenter presenter;

    /**
     * Receives every click from the adapter; order items carry their FlightMonitorListBean.Order
     * as the primitive object, and other item types are ignored by the instanceof checks.
     */
    MonitorRecommendListener itemListener = new MonitorRecommendListener() {
        @Override
        public void onOrderItemClick(FlightOrderItem item) {
            if (PatchDispatcher.getPatch(3486, 1) != null) {
                PatchDispatcher.getPatch(3486, 1).dispatch(1, new Object[]{item}, this);
                return;
            }
            Object data = item.getPrimitiveObj();
            if (data instanceof FlightMonitorListBean.Order) {
                FlightMonitorManager.getInstance().openOrder("flt_jk_list", (FlightMonitorListBean.Order) data, getActivity());
            }
        }

        // A long press on an order opens the cancel/delete flow in onOrderAction; other item types
        // do nothing.
        @Override
        public void onOrderItemLongClick(FlightOrderItem item) {
            if (PatchDispatcher.getPatch(3486, 2) != null) {
                PatchDispatcher.getPatch(3486, 2).dispatch(2, new Object[]{item}, this);
                return;
            }
            Object data = item.getPrimitiveObj();
            if (data instanceof FlightMonitorListBean.Order) {
                onOrderAction((FlightMonitorListBean.Order) data);

            }

        }

        // Builds a fresh FlightMonitor from the tapped recommendation and opens the monitor input
        // screen with it, so the user edits a copy rather than the recommendation itself.
        @Override
        public void onRecommendClick(FlightMonitorListRecommend recommendBean) {
            if (PatchDispatcher.getPatch(3486, 3) != null) {
                PatchDispatcher.getPatch(3486, 3).dispatch(3, new Object[]{recommendBean}, this);
                return;
            }
            addUmentEventWatch("fltjk_list_tjw_click");
            FlightMonitor flightMonitor = new FlightMonitor();
            flightMonitor.setArrivalCityCode(recommendBean.getFlightMonitor().getToCityCode());
            flightMonitor.setDepartureCityCode(recommendBean.getFlightMonitor().getFromCityCode());
            // A price of zero or below is treated as unset and not copied, leaving the new
            // monitor's price at whatever FlightMonitor starts with.
            if (recommendBean.getFlightMonitor().getAcceptablePrice() > 0) {
                flightMonitor.setAcceptablePrice(recommendBean.getFlightMonitor().getAcceptablePrice());
            }
            flightMonitor.setDepartureDateRange(recommendBean.getFlightMonitor().getDepartDate());
            // The phone number is copied only when it is non-empty.
            if (StringUtil.strIsNotEmpty(recommendBean.getFlightMonitor().getMobile())) {
                flightMonitor.setContactPhone(recommendBean.getFlightMonitor().getMobile());
            }
            FlightNavigator.openMonitorInput(activity, flightMonitor, "fltjk_list_tjw");
        }

        // Asks for confirmation and, only on confirm, drops the recommendation card from the
        // adapter.
        @Override
        public void onRefresh() {
            if (PatchDispatcher.getPatch(3486, 4) != null) {
                PatchDispatcher.getPatch(3486, 4).dispatch(4, new Object[0], this);
                return;
            }
            BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                @Override
                public void onSelect(boolean b) {
                    if (PatchDispatcher.getPatch(3487, 1) != null) {
                        PatchDispatcher.getPatch(3487, 1).dispatch(1, new Object[]{
                                new Byte(b ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
                    if (b) {
                        addUmentEventWatch("fltjk_list_tjw_close");
                        listAdapter.removeRecommend();
                        // Removing the card may leave the adapter empty, so the empty placeholder
                        // must be re-evaluated.
                        updateEmptyView();
                    }
                }
            }, "提示", "是否确定删除？", "取消", "确定");
        }

        // Logs an event and opens the feedback screen.
        @Override
        public void onHide() {
            if (PatchDispatcher.getPatch(3486, 5) != null) {
                PatchDispatcher.getPatch(3486, 5).dispatch(5, new Object[0], this);
                return;
            }
            addUmentEventWatch("flt_jk_feedback");
            FeedbackManager.getInstance(context).openFeedbackActivity();
        }

        // Fetches the WeChat binding state and opens the bind screen with a flag that tells it
        // whether the account is already bound.
        @Override
        public void onLoadMore() {
            if (PatchDispatcher.getPatch(3486, 6) != null) {
                PatchDispatcher.getPatch(3486, 6).dispatch(6, new Object[0], this);
                return;
            }
            BaseService.getInstance().getWechatBindStatus(
                    new ZTCallbackBase<WechatBindModel>() {
                        @Override
                        public void onSuccess(WechatBindModel model) {
                            if (PatchDispatcher.getPatch(3488, 1) != null) {
                                PatchDispatcher.getPatch(3488, 1).dispatch(1, new Object[]{
                                        model}, this);
                                return;
                            }
                            super.onSuccess(model);
                            if (model != null) {
                                // A status of exactly 1 counts as bound; any other value is passed
                                // as unbound.
                                boolean bindSt = model.getStatus() == 1;
                                BaseActivityHelper.switchWechatBindActivity(getActivity(), bindSt);
                            }
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(3488, 2) != null) {
                                PatchDispatcher.getPatch(3488, 2).dispatch(2, new Object[]{
                                        error}, this);
                            }
                        }
                    }
            );
        }

        // Opens the monitor Q&A web page and logs the tap.
        @Override
        public void onRetry() {
            if (PatchDispatcher.getPatch(3486, 7) != null) {
                PatchDispatcher.getPatch(3486, 7).dispatch(7, new Object[0], this);
                return;
            }
            FlightNavigator.openWebPage((Context) activity, "机票监控咨询", FlightHelper2.getGrabListQaUrl(""));
            addUmentEventWatch("jk_list_question_more");
        }
    };


    /**
     * Inflates the layout and wires views, the tips flipper and the date-change listener;
     * initViews must run first because later code relies on listAdapter and ptrLayout being set.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3483, 1) != null) {
            return (View) PatchDispatcher.getPatch(3483, 1).dispatch(1, new Object[]{
                    inflater, container, savedInstanceState}, this);
        }
        contentView = inflater.inflate(R.layout.fragment_flight_monitor_list, container, false);
        initViews(contentView);
        initStrategyFlipper(contentView);
        registerDateChangeListener();
        return contentView;
    }

    /**
     * On every resume, when a presenter is present, this calls its no-argument load, independent
     * of the staleness gate used by refreshOnShow.
     */
    @Override
    public void onResume() {
        if (PatchDispatcher.getPatch(3483, 2) != null) {
            PatchDispatcher.getPatch(3483, 2).dispatch(2, new Object[0], this);
            return;
        }
        super.onResume();
        if (presenter != null)
            presenter.loadMonitorList();
    }

    /**
     * Called by the host when this page is shown again; the getView() check ensures onCreateView
     * has run, so listAdapter and ptrLayout exist before refreshOnShow uses them.
     */
    @Override
    public void setResume() {
        if (PatchDispatcher.getPatch(3483, 3) != null) {
            PatchDispatcher.getPatch(3483, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (getView() != null) {
            refreshOnShow();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        if (PatchDispatcher.getPatch(3483, 4) != null) {
            PatchDispatcher.getPatch(3483, 4).dispatch(4, new Object[]{view}, this);
            return;
        }
        ptrLayout = (PtrZTFrameLayout) AppViewUtil.findViewById(view, R.id.flight_monitor_ptr_layout);
        recyclerView = (RecyclerView) AppViewUtil.findViewById(view, R.id.flight_monitor_recycle_view);
        listAdapter = new FlightMonitorAdapter(activity, itemListener, "jk_list");
        recyclerView.setAdapter(listAdapter);
        // The adapter is given the item listener here, so itemListener must already be
        // initialised, which its field initialiser guarantees.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ptrLayout.setPtrHandler(ptrHandler);

        AppViewUtil.setClickListener(view, R.id.monitor_list_empty_add, this);

        // Looks the image up in contentView rather than the view parameter; both are the same here
        // because onCreateView assigns contentView before calling initViews.
        ImageView imageView = (ImageView) AppViewUtil.findViewById(contentView, R.id.monitor_list_empty_image);
        imageView.setImageResource(R.drawable.flight_monitor_no_data);
        AppViewUtil.setVisibility(contentView, R.id.monitor_list_empty_text, View.VISIBLE);
        AppViewUtil.setText(contentView, R.id.monitor_list_empty_text, "低价监控，有票提醒秒抢\n省时 省钱 省心");
    }

    /**
     * When the page becomes visible and is attached (activity non-null), this reloads if stale,
     * asks the coupon helper for its upgrade tip and logs a page view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchDispatcher.getPatch(3483, 5) != null) {
            PatchDispatcher.getPatch(3483, 5).dispatch(5, new Object[]{
                    new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activity != null) {
            refreshOnShow();
            showCouponUpgradeTip();
            addUmentEventWatch("flt_jk_list");
        }
    }

    /**
     * Redraws the current adapter contents first and then, if needed, starts a network reload.
     */
    private void refreshOnShow() {
        if (PatchDispatcher.getPatch(3483, 6) != null) {
            PatchDispatcher.getPatch(3483, 6).dispatch(6, new Object[0], this);
            return;
        }
        resetAdapter();
        refreshIfStale();
    }

    /**
     * Reloads when more than refreshInterval has passed or a date change was flagged. Example with
     * the default 60000: last refresh at t and now t+30000 gives 30000 > 60000 false, so nothing
     * happens unless needRefresh is true; at t+61000 it reloads.
     */
    private void refreshIfStale() {
        if (PatchDispatcher.getPatch(3483, 7) != null) {
            PatchDispatcher.getPatch(3483, 7).dispatch(7, new Object[0], this);
            return;
        }
        if (System.currentTimeMillis() - lastRefreshTime > refreshInterval || needRefresh) {
            // Cleared before loading so one date change causes only one forced reload.
            needRefresh = false;
            loadMonitorList();
        }
    }

    /**
     * Chooses how to reload depending on whether anything is already displayed.
     */
    private void loadMonitorList() {
        if (PatchDispatcher.getPatch(3483, 8) != null) {
            PatchDispatcher.getPatch(3483, 8).dispatch(8, new Object[0], this);
            return;
        }
        // With items on screen, the visible pull-down animation is used; it calls onRefreshBegin,
        // which asks the presenter with true. With an empty list, the presenter is called directly
        // with false.
        if (listAdapter.getItemCount() > 0) {
            ptrLayout.autoRefresh();
        } else if (presenter != null) {
            presenter.loadMonitorList(false);
        }
        // The timestamp is stamped as soon as the request is issued, not when it completes, so a
        // slow or failed load still holds off the next automatic reload for refreshInterval.
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Tolerates being called before initViews, when listAdapter is still null.
     */
    private void resetAdapter() {
        if (PatchDispatcher.getPatch(3483, 9) != null) {
            PatchDispatcher.getPatch(3483, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (listAdapter != null) {
            listAdapter.refresh();
        }
    }

    /**
     * Event-bus subscriber for the date-change tag; the month value is not used, and only the
     * refresh flag is raised.
     */
    @Subcriber(tag = "flight_monitor_date_change")
    private void onDateChanged(int month) {
        if (PatchDispatcher.getPatch(3483, 10) != null) {
            PatchDispatcher.getPatch(3483, 10).dispatch(10, new Object[]{new Integer(
                    month)}, this);
            return;
        }
        needRefresh = true;
    }

    /**
     * Fills the ViewFlipper with one TextView per non-empty string in the config array
     * flight_monitor_strategy_array and makes the strategy banner clickable.
     */
    private void initStrategyFlipper(View view) {
        if (PatchDispatcher.getPatch(3483, 11) != null) {
            PatchDispatcher.getPatch(3483, 11).dispatch(11, new Object[]{view}, this);
            return;
        }
        AppViewUtil.setClickListener(view, R.id.flight_monitor_strategy_layout, this);
        ViewFlipper viewFlipper = (ViewFlipper) AppViewUtil.findViewById(view, R.id.monitor_strategy_detail);
        // Cleared first so that rebuilding the view never duplicates tips.
        viewFlipper.removeAllViews();
        JSONArray tips = ZTConfig.getJSONArray("flight_monitor_strategy_array");
        // A missing config array leaves the flipper empty.
        if (tips != null) {
            int size = tips.length();
            for (int i = 0; i < size; ++i) {
                String textTip = tips.optString(i);
                if (StringUtil.strIsNotEmpty(textTip)) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                            .LayoutParams.WRAP_CONTENT);
                    // Each tip fills the width, wraps its height and is centred vertically inside
                    // the flipper.
                    params.gravity = Gravity.CENTER_VERTICAL;
                    View textView = toView(textTip);
                    viewFlipper.addView(textView, params);
                }
            }
        }


    }

    /**
     * Creates one tip label capped at two lines, 15sp, in the gray_6 colour.
     */
    private View toView(String textTip) {
        if (PatchDispatcher.getPatch(3483, 12) != null) {
            return (View) PatchDispatcher.getPatch(3483, 12).dispatch(12, new Object[]{
                    textTip}, this);
        }
        TextView textView = new TextView(getActivity());
        textView.setText(textTip);
        textView.setMaxLines(2);
        textView.setTextColor(getResources().getColor(R.color.gray_6));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return textView;
    }

    /**
     * Presenter callback after a cancel or delete succeeds; isCancel chooses the toast wording,
     * and the list is reloaded so the changed task is shown.
     */
    @Override
    public void onDeleteOrCancelMonitorSuccess(boolean isCancel) {
        if (PatchDispatcher.getPatch(3483, 13) != null) {
            PatchDispatcher.getPatch(3483, 13).dispatch(13, new Object[]{new Byte(
                    isCancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        dissmissDialog();
        showToast(isCancel ? "取消成功" : "删除成功");
        refreshMonitorList();
    }

    /**
     * Failure path; it still reloads the list so the screen matches the server state after the
     * failed attempt.
     */
    @Override
    public void onDeleteOrCancelMonitorFailed(boolean isCancel) {
        if (PatchDispatcher.getPatch(3483, 14) != null) {
            PatchDispatcher.getPatch(3483, 14).dispatch(14, new Object[]{new Byte(
                    isCancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        dissmissDialog();
        showToast(isCancel ? "取消失败，请重试" : "删除失败，请重试");
        refreshMonitorList();
    }

    @Override
    public void setPresenter(MonitorListContract.Presenter presenter) {
        if (PatchDispatcher.getPatch(3483, 15) != null) {
            PatchDispatcher.getPatch(3483, 15).dispatch(15, new Object[]{presenter},
                    this);
            return;
        }
        this.presenter = presenter;
    }

    /**
     * A null result is ignored so the adapter keeps whatever Q&A block it already has.
     */
    @Override
    public void getGrabQASuccess(FlightGrabQA flightGrabQA) {
        if (PatchDispatcher.getPatch(3483, 16) != null) {
            PatchDispatcher.getPatch(3483, 16).dispatch(16, new Object[]{flightGrabQA},
                    this);
            return;
        }
        if (flightGrabQA == null || listAdapter == null) {
            return;
        }
        listAdapter.setGrabQA(flightGrabQA);
    }

    /**
     * Passes null to the adapter so it has no Q&A block after a failed request.
     */
    @Override
    public void getGrabQAFailed() {
        if (PatchDispatcher.getPatch(3483, 17) != null) {
            PatchDispatcher.getPatch(3483, 17).dispatch(17, new Object[0], this);
            return;
        }
        listAdapter.setGrabQA((FlightGrabQA) null);
    }

    @Override
    public void showLoadProgress() {
        if (PatchDispatcher.getPatch(3483, 18) != null) {
            PatchDispatcher.getPatch(3483, 18).dispatch(18, new Object[0], this);
            return;
        }
        if (listAdapter.getItemCount() == 0) {
        }
    }

    /**
     * Empties the adapter and then shows the empty placeholder.
     */
    @Override
    public void showNoDataView() {
        if (PatchDispatcher.getPatch(3483, 19) != null) {
            PatchDispatcher.getPatch(3483, 19).dispatch(19, new Object[0], this);
            return;
        }
        listAdapter.clear();
        updateEmptyView();
    }

    @Override
    public void showProgressMessage(String message) {
        if (PatchDispatcher.getPatch(3483, 20) != null) {
            PatchDispatcher.getPatch(3483, 20).dispatch(20, new Object[]{message}, this);
            return;
        }
        showProgressDialog(message);
    }

    /**
     * Both load-success overloads do the same work: close any progress dialog, redraw the adapter,
     * stop the pull-to-refresh header and update the empty view.
     */
    @Override
    public void onLoadSuccess(final FlightMonitorListResponse response) {
        if (PatchDispatcher.getPatch(3483, 21) != null) {
            PatchDispatcher.getPatch(3483, 21).dispatch(21, new Object[]{response},
                    this);
            return;
        }
        dissmissDialog();
        listAdapter.refresh();
        ptrLayout.refreshComplete();
        updateEmptyView();
    }

    @Override
    public void onLoadSuccess(final FlightMonitorListBean listBean) {
        if (PatchDispatcher.getPatch(3483, 22) != null) {
            PatchDispatcher.getPatch(3483, 22).dispatch(22, new Object[]{listBean},
                    this);
            return;
        }
        dissmissDialog();
        listAdapter.refresh();
        ptrLayout.refreshComplete();
        updateEmptyView();
    }

    /**
     * Stops the spinner and header without touching adapter data, so the previous list stays on
     * screen after a failed load.
     */
    @Override
    public void onLoadFailed() {
        if (PatchDispatcher.getPatch(3483, 23) != null) {
            PatchDispatcher.getPatch(3483, 23).dispatch(23, new Object[0], this);
            return;
        }
        dissmissDialog();
        ptrLayout.refreshComplete();
        updateEmptyView();
    }

    /**
     * Goes through the pull-to-refresh animation so the reload reaches the presenter via
     * onRefreshBegin.
     */
    @Override
    public void refreshMonitorList() {
        if (PatchDispatcher.getPatch(3483, 24) != null) {
            PatchDispatcher.getPatch(3483, 24).dispatch(24, new Object[0], this);
            return;
        }
        ptrLayout.autoRefresh();
    }

    /**
     * Hides the empty placeholder when the list has no items, so the recommendation card is not
     * covered by it, and hides the strategy divider while the card is shown.
     */
    @Override
    public void loadMonitorRecommendSuccess(FlightMonitorRecommend monitorRecommend) {
        if (PatchDispatcher.getPatch(3483, 25) != null) {
            PatchDispatcher.getPatch(3483, 25).dispatch(25, new Object[]{
                    monitorRecommend}, this);
            return;
        }
        if (listAdapter.getItemCount() == 0) {
            AppViewUtil.setVisibility(contentView, R.id.flight_monitor_list_empty_layout, View.GONE);
        }
        AppViewUtil.setVisibility(contentView, R.id.strategy_line, View.GONE);
        listAdapter.setRecommend(new FlightMonitorListRecommend(monitorRecommend));
        addUmentEventWatch("fltjk_list_tjw_show");

    }

    /**
     * Shows the strategy divider again when there is no recommendation.
     */
    @Override
    public void loadMonitorRecommendFailedOrNoData() {
        if (PatchDispatcher.getPatch(3483, 26) != null) {
            PatchDispatcher.getPatch(3483, 26).dispatch(26, new Object[0], this);
            return;
        }
        AppViewUtil.setVisibility(contentView, R.id.strategy_line, View.VISIBLE);
    }

    /**
     * Shows the empty layout exactly when the adapter has zero items, counting recommendation and
     * Q&A entries as items too.
     */
    private void updateEmptyView() {
        if (PatchDispatcher.getPatch(3483, 27) != null) {
            PatchDispatcher.getPatch(3483, 27).dispatch(27, new Object[0], this);
            return;
        }
        if (listAdapter.getItemCount() == 0) {
            AppViewUtil.setVisibility(contentView, R.id.flight_monitor_list_empty_layout, View.VISIBLE);

        } else {
            AppViewUtil.setVisibility(contentView, R.id.flight_monitor_list_empty_layout, View.GONE);
        }
    }


    /**
     * Wired into ptrLayout in initViews; a field initialiser runs at construction, so this is set
     * before any view exists even though it is declared late in the class.
     */
    PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            if (PatchDispatcher.getPatch(3490, 1) != null) {
                return (Boolean) PatchDispatcher.getPatch(3490, 1).dispatch(1, new Object[]{
                        frame, content, header}, this);
            }
            // Checks recyclerView instead of the content view passed in, so a pull starts a
            // refresh only when the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {

            if (PatchDispatcher.getPatch(3490, 2) != null) {
                PatchDispatcher.getPatch(3490, 2).dispatch(2, new Object[]{ptrFrameLayout}, this);
                return;
            }
            // Manual pulls and autoRefresh() both reach the presenter here with true.
            if (presenter != null) {
                presenter.loadMonitorList(true);
            }
        }
    };

    /**
     * Handles the strategy banner, which opens a guide page chosen by AppUtil.isZXApp(), and the
     * empty-state add button.
     */
    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(3483, 28) != null) {
            PatchDispatcher.getPatch(3483, 28).dispatch(28, new Object[]{view}, this);
            return;
        }
        int id = view.getId();
        if (id == R.id.flight_monitor_strategy_layout) {
            addUmentEventWatch("flt_jk_list_guide");
            if (AppUtil.isZXApp()) {
                BaseActivityHelper.ShowBrowseActivity(activity, "抢票攻略", "https://pages.travel.example/document/flt-monitor-strategy-zx.html");
            } else {
                BaseActivityHelper.ShowBrowseActivity(activity, "抢票攻略", "https://pages.travel.example/document/flt-monitor-strategy-ty.html");
            }

        }
        if (id == R.id.monitor_list_empty_add) {
            addMonitor();
        }
    }

    @Override
    public void onShare() {
        if (PatchDispatcher.getPatch(3483, 29) != null) {
            PatchDispatcher.getPatch(3483, 29).dispatch(29, new Object[0], this);
        }
    }

    @Override
    public void showWaringDialog(String info) {
        if (PatchDispatcher.getPatch(3483, 30) != null) {
            PatchDispatcher.getPatch(3483, 30).dispatch(30, new Object[]{info}, this);
            return;
        }
        BaseBusinessUtil.showWaringDialog(activity, info);
    }

    /**
     * Opens the monitor input screen with a null FlightMonitor, so nothing is prefilled.
     */
    @Override
    public void addMonitor() {
        if (PatchDispatcher.getPatch(3483, 31) != null) {
            PatchDispatcher.getPatch(3483, 31).dispatch(31, new Object[0], this);
            return;
        }
        addUmentEventWatch("flt_jk_list_add");
        FlightNavigator.openMonitorInput((Context) activity, (FlightMonitor) null, "home_qp");
    }

    /**
     * Second source of the date-change signal, through the event center; the callback may arrive
     * on another thread, so the flag is set on the UI thread where refreshIfStale reads it.
     */
    private void registerDateChangeListener() {
        if (PatchDispatcher.getPatch(3483, 32) != null) {
            PatchDispatcher.getPatch(3483, 32).dispatch(32, new Object[0], this);
            return;
        }
        CtripEventCenter.getInstance().register("flight_monitor_date_change", "flight_monitor_date_change",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(final String event, final JSONObject eventData) {
                        if (PatchDispatcher.getPatch(3484, 1) != null) {
                            PatchDispatcher.getPatch(3484, 1).dispatch(1, new Object[]{
                                    event, eventData}, this);
                            return;
                        }
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchDispatcher.getPatch(3485, 1) != null) {
                                    PatchDispatcher.getPatch(3485, 1).dispatch(1, new Object[0], this);
                                    return;
                                }
                                // Only the expected event name sets the flag.
                                if ("flight_monitor_date_change".equals(event)) {
                                    needRefresh = true;
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Removes the event-center registration after the superclass teardown, so the callback does
     * not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(3483, 33) != null) {
            PatchDispatcher.getPatch(3483, 33).dispatch(33, new Object[0], this);
            return;
        }
        super.onDestroy();
        cancelCrnEvent();
    }

    /**
     * Unregisters with the same two keys used in registerDateChangeListener; they must stay
     * identical for the removal to match.
     */
    public void cancelCrnEvent() {
        if (PatchDispatcher.getPatch(3483, 34) != null) {
            PatchDispatcher.getPatch(3483, 34).dispatch(34, new Object[0], this);
            return;
        }
        CtripEventCenter.getInstance().unregister("flight_monitor_date_change", "flight_monitor_date_change");
    }

    /**
     * cancelFlag is checked before deleteFlag; an order with neither flag only gets a warning that
     * it cannot be deleted.
     */
    private void onOrderAction(final FlightMonitorListBean.Order order) {
        if (PatchDispatcher.getPatch(3483, 35) != null) {
            PatchDispatcher.getPatch(3483, 35).dispatch(35, new Object[]{order}, this);
            return;
        }
        if (order.cancelFlag) {//取消
            showOrderConfirmDialog(order);
        } else if (order.deleteFlag) {// 删除
            showOrderConfirmDialog(order);
        } else {
            showCannotDeleteWarning();
        }
    }

    /**
     * Asks for confirmation with wording based on cancelFlag, then re-checks the flags on confirm:
     * cancellable orders are sent to the presenter by order number, and deletable ones as the
     * whole order object.
     */
    private void showOrderConfirmDialog(final FlightMonitorListBean.Order order) {
        if (PatchDispatcher.getPatch(3483, 36) != null) {
            PatchDispatcher.getPatch(3483, 36).dispatch(36, new Object[]{order}, this);
            return;
        }
        BaseBusinessUtil.selectDialog(activity, new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean b) {
                        if (PatchDispatcher.getPatch(3489, 1) != null) {
                            PatchDispatcher.getPatch(3489, 1).dispatch(1, new Object[]{
                                    new Byte(b ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }
                        if (b && presenter != null) {
                            if (order.cancelFlag) {
                                presenter.cancelMonitor(order.orderNumber);
                            } else if (order.deleteFlag) {
                                presenter.cancelMonitor(order);
                            }
                        }
                    }
                }, "提示", order.cancelFlag ?
                        "您是否确定要取消该任务" :
                        "您是否确定要删除该任务",
                "取消", "确定");

    }

    private void showCannotDeleteWarning() {
        if (PatchDispatcher.getPatch(3483, 37) != null) {
            PatchDispatcher.getPatch(3483, 37).dispatch(37, new Object[0], this);
            return;
        }
        BaseBusinessUtil.showWaringDialog(activity, "该任务无法删除");
    }

    /**
     * Hands the activity and a scene key to the VIP dialog helper each time the page becomes
     * visible.
     */
    private void showCouponUpgradeTip() {
        if (PatchDispatcher.getPatch(3483, 38) != null) {
            PatchDispatcher.getPatch(3483, 38).dispatch(38, new Object[0], this);
            return;
        }
        FlightVipDialogHelper.getInstance().requestVipCoupon(activity, "jiankong_Coupon_Upgrade");
    }

    /**
     * Both page-id methods return fixed identifier strings unless a patch supplies another value.
     */
    @Override
    protected String zxGeneratePageId() {
        if (PatchDispatcher.getPatch(3483, 39) != null) {
            return (String) PatchDispatcher.getPatch(3483, 39).dispatch(39, new Object[0],
                    this);
        }
        return "10320669523";
    }

    @Override
    protected String tyGeneratePageId() {
        if (PatchDispatcher.getPatch(3483, 40) != null) {
            return (String) PatchDispatcher.getPatch(3483, 40).dispatch(40, new Object[0],
                    this);
        }
        return "10320669527";
    }
}
