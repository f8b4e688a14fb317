/*
 * Shows how a ticket-grab order could be improved, as a list of rows for VIP speed, more trains,
 * more seats, cross-station schemes and WeChat binding, each marked pending or done, with a
 * progress bar and a one-tap optimize button. Startup runs as a chain: bind status first, then
 * cross-station schemes and/or recommended trains depending on the order, then showContent, which
 * rebuilds every row from orderDetail. Each change (seat popup, train filter screen, cross-station
 * chooser, recommend popup) edits a copy in pendingOrder and sends old and new orders through
 * submitOrderChange. On success pendingOrder becomes orderDetail and the list is rebuilt;
 * otherwise a payment screen opens, and a pay-success event re-fetches the order.
 */
package com.zt.train.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.BaseApplication;
import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.CommonSetSuccessDialog;
import com.zt.base.dialog.CommonTaskSetSuccessDialog;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.impl.PaysuccessAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.train6.WechatBindModel;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.TaskProgressBar;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StatusBarUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.StateLayout;
import com.zt.train.R;
import com.zt.train.adapter.SeatChoiceAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.CrossStationRobInfosResponse;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.OptmizeItemModel;
import com.zt.train.model.TimeRangeGrabInfoModel;
import com.zt.train.uc.RecommendTrainInfoPopupView;
import com.zt.train.util.DialogShareUtil;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.RecommendTrainInfoResponse;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

//抢票的诊断界面
public class RobTaskDiagnoseAvtivity extends ZTBaseActivity implements View.OnClickListener {

    //待优化项数量
    private int pendingCount;

    //优化项
    private List<OptmizeItemModel> optimizeItems = new ArrayList<OptmizeItemModel>();

    //抢票订单详情
    private GrabOrderDetailResponse orderDetail;

    //新订单
    private GrabOrderDetailResponse pendingOrder;

    //跨站方案
    private List<CrossStationGrabInfo> crossStationInfos = new ArrayList<CrossStationGrabInfo>();
    /**
     * Latest cross-station answer, from the intent or from queryCrossStations. Its list is
     * mirrored into crossStationInfos and sent with every order update. While it is null,
     * isPlainOrder can be true.
     */
    private CrossStationRobInfosResponse crossStationResponse;

    //行程推荐
    private RecommendTrainInfoResponse recommendInfo;

    //标题下页面
    private View backView;
    /**
     * Given a fixed top margin when the optimize button is hidden.
     */
    private LinearLayout optimizeNumLayout;
    private TextView completedTasksView;
    private TextView totalTasksView;
    private TextView toOptimizeDescView;
    /**
     * Visible only while hasOptimizeOptions is true; a tap opens recommendPopup through onClick.
     */
    private TextView toOptimizeBtn;

    private TaskProgressBar progressBar;
    /**
     * Cleared and refilled with one row per optimize item on every renderItems.
     */
    private LinearLayout itemsContainer;

    /**
     * Found in bindViews, so it stays null until content is first shown; scrollToTop checks for
     * that.
     */
    private ScrollView scrollView;

    /**
     * Switches between the loading, error, empty and content views. A tap on its error view
     * restarts the whole startup chain through onClick.
     */
    private StateLayout stateLayout;

    //配置检车并合并车次数量的最大值
    private int mergeTrainCount = ZTConfig.getInt("merge_rob_train_count", 100);

    /**
     * Computed once when the activity is built, from the server time in yyyy-MM-dd form, and
     * compared with the order's leave dates in pickLeaveCalendar.
     */
    private Calendar today = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd");

    //选座浮层
    private ArrayList<Seat> selectedSeats = new ArrayList<Seat>();

    /**
     * Working selection of the seat popup, replaced with the adapter's list on every tap. It is
     * copied into selectedSeats only on confirm, so cancel leaves the saved choice as it was.
     */
    private ArrayList<Seat> pendingSeats = new ArrayList<Seat>();

    /**
     * Reset to the order's seat names in filterAvailableSeats and handed back to the adapter
     * whenever the popup is filled.
     */
    private HashSet<String> selectedSeatNames = new HashSet<String>();

    private HashSet<String> pendingSeatNames = new HashSet<String>();

    /**
     * One seat per seat name across all matching trains, keeping the highest price. Once it is
     * non-empty, openSeatSelector shows the popup without querying trains again.
     */
    private ArrayList<Seat> availableSeats = new ArrayList<Seat>();

    private ArrayList<Train> availableTrains = new ArrayList<Train>();

    //选择座席浮层
    private UIBottomPopupView seatPopup;

    /**
     * Inflated anew on each initSeatPopup and set as the popup's content; it holds the seat list
     * and the confirm and cancel buttons.
     */
    private View seatPopupView;

    /**
     * Recreated with the popup on every render, so popup selections that were not confirmed are
     * lost when content is rebuilt.
     */
    private SeatChoiceAdapter seatAdapter;
    /**
     * Handle returned by queryTrains. It is passed to the progress dialog, and breakCallback is
     * called with it once trains arrive.
     */
    private long queryCallbackId;

    /**
     * The order's seat types split on commas by addSeatItem; hasOptimizeOptions looks for exactly
     * one.
     */
    private String[] selectedSeatTypes;

    /**
     * The order's train numbers split on commas by addTrainItem; hasOptimizeOptions looks for
     * exactly one.
     */
    private String[] selectedTrainNos;

    /**
     * Set by the bind-status callback before any content is shown. addWechatItem and addItemView
     * treat getStatus() == 1 as bound.
     */
    private WechatBindModel wechatBind;

    private RecommendTrainInfoPopupView recommendPopup;

    /**
     * Taken from orderDetail in addCrossStationItem. A null or empty list lets offered schemes
     * count as an optimize option.
     */
    private List<CrossStationGrabInfo> selectedCrossStations;

    private boolean autoSubmit;

    /**
     * Set by the recommend popup. The next successful update or order refresh clears it and opens
     * the success dialog once.
     */
    private boolean showSuccessDialog;

    /**
     * Created on first use and reused after that; dismissed in onDestroy.
     */
    private CommonTaskSetSuccessDialog successDialog;

    /**
     * Set by the recommend popup and shown in the success dialog, then set to null so a later
     * dialog does not repeat it; the seat and cross-station names below follow the same rule.
     */
    private String newTrainNames;

    private String newSeatNames;

    private String newCrossNames;
    /**
     * When true, a successful update or order refresh re-queries cross-stations (and through that,
     * recommendations) before content is rebuilt; it is reset right after.
     */
    private boolean needRefresh;
    /**
     * Set only when the bind screen reports success from here. It lets addWechatItem keep a done
     * WeChat row; an account that was bound before this screen opened gets no row.
     */
    private boolean wechatBound;

    /**
     * The order of steps matters: the title padding needs the inflated layout, initFromIntent
     * fills orderDetail before any query, and initViews finds stateLayout before
     * getInfosFromServer shows the loading view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch is registered for this method's id, the call and its arguments go to it and
        // the body below is skipped. The same guard opens almost every method and callback here.
        if (PatchDispatcher.getPatch(5303, 1) != null) {
            PatchDispatcher.getPatch(5303, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_task_diagnose);
        setStatusBarForImageView(0, null);
        // Pads the title row by the status bar height so the title is not drawn under the status
        // bar.
        findViewById(R.id.rob_task_diagnose_title_ll).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        initFromIntent();
        initViews();
        getInfosFromServer();
    }

    /**
     * Re-fetches the order by its number after a pay-success event. handleOrderDetail mirrors the
     * success path of submitOrderChange. With needRefresh set, it re-queries cross-stations, which
     * leads on to recommendations and content. Otherwise it rebuilds content at once.
     */
    private void refreshOrder() {
        if (PatchDispatcher.getPatch(5303, 2) != null) {
            PatchDispatcher.getPatch(5303, 2).dispatch(2, new Object[0], this);
            return;
        }
        showProgressDialog("更新订单中...");
        JsTrainApi.getInstance().getMergeRobOrderDetail(orderDetail.getOrderNumber(), new ZTCallbackBase<GrabOrderDetailResponse>() {
            @Override
            public void onSuccess(GrabOrderDetailResponse grabOrderDetailResponse) {
                handleOrderDetail(grabOrderDetailResponse);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(5304, 1) != null) {
                    PatchDispatcher.getPatch(5304, 1).dispatch(1, new Object[]{tzError}, this);
                    return;
                }
                // The callback can arrive after the application context is gone; in that case
                // nothing is touched. The other callbacks carry the same check.
                if (BaseApplication.getContext() == null)
                    return;
                dissmissDialog();
                stateLayout.showErrorView();
            }

            public void handleOrderDetail(GrabOrderDetailResponse grabOrderDetailResponse) {
                if (PatchDispatcher.getPatch(5304, 2) != null) {
                    PatchDispatcher.getPatch(5304, 2).dispatch(2, new Object[]{grabOrderDetailResponse}, this);
                    return;
                }
                orderDetail = grabOrderDetailResponse;
                if(needRefresh){
                    if (stateLayout != null) {
                        showProgressDialog("更新订单中...");
                        queryCrossStations(false);
                    }
                    needRefresh = false;
                }else{
                    dissmissDialog();
                    showContent();
                }
                // Runs after either branch, so the progress dialog is closed here even when a
                // cross-station query was just started above.
                if (showSuccessDialog) {
                    showSuccessDialog = false;
                    dissmissDialog();
                    showOptimizeSuccessDialog();
                }

            }
        });
    }

    /**
     * Without extras nothing is set and orderDetail stays null. When no cross-station response was
     * passed, crossStationInfos keeps its empty list.
     */
    private void initFromIntent() {
        if (PatchDispatcher.getPatch(5303, 3) != null) {
            PatchDispatcher.getPatch(5303, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        orderDetail = (GrabOrderDetailResponse) getIntent().getExtras().getSerializable("orderDetail");
        crossStationResponse = (CrossStationRobInfosResponse) getIntent().getExtras().getSerializable("crossStationInfo");
        if (crossStationResponse != null) {
            crossStationInfos = crossStationResponse.getCrossStationInfos();
        }
    }

    /**
     * Only the error view and the back button are wired here. The content views exist in the tree
     * but are found later in bindViews, on each showContent.
     */
    private void initViews() {
        if (PatchDispatcher.getPatch(5303, 4) != null) {
            PatchDispatcher.getPatch(5303, 4).dispatch(4, new Object[0], this);
            return;
        }
        stateLayout = (StateLayout) findViewById(R.id.rob_task_diagnose_state_layout);
        if (stateLayout != null) {
            View errorView = stateLayout.getErrorView();
            errorView.setOnClickListener(this);
        }
        backView = findViewById(R.id.rob_task_diagnose_back);
        backView.setOnClickListener(this);
    }

    /**
     * First step of the startup chain. It is also the retry run when the error view is tapped.
     */
    public void getInfosFromServer() {
        if (PatchDispatcher.getPatch(5303, 5) != null) {
            PatchDispatcher.getPatch(5303, 5).dispatch(5, new Object[0], this);
            return;
        }
        stateLayout.showLoadingView();
        getWechatBindStatus();
    }

    /**
     * Every other step of startup waits for this answer, because the bind model decides whether a
     * WeChat row is built at all.
     */
    public void getWechatBindStatus() {
        if (PatchDispatcher.getPatch(5303, 6) != null) {
            PatchDispatcher.getPatch(5303, 6).dispatch(6, new Object[0], this);
            return;
        }
        BaseService.getInstance().getWechatBindStatus(new ZTCallbackBase<WechatBindModel>() {

            @Override
            public void onSuccess(WechatBindModel wechatBindModel) {
                handleBindStatus(wechatBindModel);
            }

            public void handleBindStatus(WechatBindModel wechatBindModel1) {
                if (PatchDispatcher.getPatch(5312, 1) != null) {
                    PatchDispatcher.getPatch(5312, 1).dispatch(1, new Object[]{wechatBindModel1}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;

                wechatBind = wechatBindModel1;
                // isPlainOrder implies isStandardGrab. A plain order therefore gets cross-stations
                // and then, through queryCrossStations(false), recommendations as well. A standard
                // grab that already has a cross-station response goes straight to recommendations.
                // Any other order shows content with no further query.
                if (isPlainOrder()) {
                    queryCrossStations(false);
                } else if (isStandardGrab()) {
                    queryRecommendTrains();
                } else {
                    showContent();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5312, 2) != null) {
                    PatchDispatcher.getPatch(5312, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;
                stateLayout.showErrorView();
            }
        });
    }

    /**
     * Rebuilds everything from scratch. bindViews finds the views again, loadOptimizeItems
     * replaces the rows from the current orderDetail, and renderItems redraws them. It runs again
     * after each change, so the screen follows the updated order.
     */
    private void showContent() {
        if (PatchDispatcher.getPatch(5303, 7) != null) {
            PatchDispatcher.getPatch(5303, 7).dispatch(7, new Object[0], this);
            return;
        }
        stateLayout.showContentView();
        bindViews();
        loadOptimizeItems();
        renderItems();
    }

    private void renderItems() {
        if (PatchDispatcher.getPatch(5303, 8) != null) {
            PatchDispatcher.getPatch(5303, 8).dispatch(8, new Object[0], this);
            return;
        }
        // Statistics are computed before views are rebuilt; both read the freshly loaded
        // optimizeItems.
        updateStatistics();
        itemsContainer.removeAllViews();
        for (int i = 0; i < optimizeItems.size(); i++) {
            addItemView(i, optimizeItems.get(i));
        }
        // The seat popup and its adapter are rebuilt after every render. availableSeats and
        // selectedSeats survive the rebuild; any tap that was not confirmed does not.
        initSeatPopup();
        updateOptimizeButton();
    }

    private void updateOptimizeButton() {
        if (PatchDispatcher.getPatch(5303, 9) != null) {
            PatchDispatcher.getPatch(5303, 9).dispatch(9, new Object[0], this);
            return;
        }
        if (hasOptimizeOptions()) {
            toOptimizeBtn.setVisibility(View.VISIBLE);
            toOptimizeBtn.setText("一键优化");
            // The popup is given its data on every render, so it always works with the current
            // recommendInfo, crossStationResponse, orderDetail and selectedCrossStations.
            setupRecommendPopup();
            toOptimizeBtn.setOnClickListener(this);
        } else {
            toOptimizeBtn.setVisibility(View.GONE);
            if (optimizeNumLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) optimizeNumLayout.getLayoutParams();
                lp.setMargins(0, 190, 0, 0);
                optimizeNumLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * The click callback decides how a change is sent. When trains or seats changed,
     * cross-stations are queried again for pendingOrder so they fit the new choice, and that query
     * then submits. Otherwise pendingOrder is submitted directly.
     */
    private void setupRecommendPopup() {
        if (PatchDispatcher.getPatch(5303, 10) != null) {
            PatchDispatcher.getPatch(5303, 10).dispatch(10, new Object[0], this);
            return;
        }
        recommendPopup.setRecommendInfos(recommendInfo, crossStationResponse, orderDetail, selectedCrossStations, new RecommendTrainInfoPopupView.OnRecommendClickListener() {
            @Override
            public void onClick(GrabOrderDetailResponse grabOrderDetailResponse, String trainNames, String seatNames, String crossNames, boolean trainOrSeatUpdated, boolean needRefreshData) {

                if (PatchDispatcher.getPatch(5313, 1) != null) {
                    PatchDispatcher.getPatch(5313, 1).dispatch(1, new Object[]{grabOrderDetailResponse, trainNames, seatNames, crossNames, new Byte(trainOrSeatUpdated ? (byte) 1 : (byte) 0),new Byte(needRefreshData ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // All fields are stored before any request starts, because the callbacks of
                // submitOrderChange and queryCrossStations read needRefresh, showSuccessDialog and
                // the new names later.
                pendingOrder = grabOrderDetailResponse;
                needRefresh = needRefreshData;
                autoSubmit = trainOrSeatUpdated;
                showSuccessDialog = true;
                newTrainNames = trainNames;
                newSeatNames = seatNames;
                newCrossNames = crossNames;
                if (trainOrSeatUpdated) {
                    queryCrossStations(true);
                } else {
                    submitOrderChange();
                }
            }
        });
    }

    /**
     * True when any of three holds: exactly one allowed seat type; exactly one train while
     * recommendations returned trains; or no cross-station chosen while schemes are offered.
     * Example: seat type "硬座" alone gives true. Seats "硬座,硬卧", trains "G1,G3" and no offered
     * scheme give false.
     */
    private boolean hasOptimizeOptions() {
        if (PatchDispatcher.getPatch(5303, 11) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 11).dispatch(11, new Object[0], this);
        }
        // Starts as an empty list so that size() can be read when no recommendation arrived.
        List<?> trains = new ArrayList<Train>();
        if (recommendInfo != null) {
            trains = recommendInfo.getTrainInfos();
        }
        return (selectedSeatTypes != null && selectedSeatTypes.length == 1 && isSeatTypeAllowed(selectedSeatTypes[0]))
                || (selectedTrainNos != null && selectedTrainNos.length == 1 && trains.size() > 0)
                || ((selectedCrossStations == null || selectedCrossStations.size() == 0) && crossStationResponse != null && crossStationResponse.getCrossStationInfos() != null && crossStationResponse.getCrossStationInfos().size() > 0);
    }

    /**
     * Uses String.contains on the joined text rather than an exact match. "一等座" is allowed, and so
     * is any part of one of the four names, such as "一等".
     */
    private boolean isSeatTypeAllowed(String seat) {
        if (PatchDispatcher.getPatch(5303, 12) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 12).dispatch(12, new Object[]{seat}, this);
        }
        return "二等座,一等座,硬卧,硬座".contains(seat);
    }
    private void initSeatPopup() {
        if (PatchDispatcher.getPatch(5303, 13) != null) {
            PatchDispatcher.getPatch(5303, 13).dispatch(13, new Object[0], this);
            return;
        }
        // Looked up before the context check, so finishWithResult can test the popup even when the
        // rest is skipped.
        seatPopup = (UIBottomPopupView) findViewById(R.id.rob_select_seat_pv);
        if (BaseApplication.getContext() == null)
            return;
        seatPopupView = LayoutInflater.from(this).inflate(R.layout.layout_jl_select_seat_pop, null);
        TextView cancel = (TextView) seatPopupView.findViewById(R.id.btnJSeatLCancel);
        TextView confirm = (TextView) seatPopupView.findViewById(R.id.btnJLSeatConfirm);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        ListView lvSeats = (ListView) seatPopupView.findViewById(R.id.lvJLSeat);

        seatAdapter = new SeatChoiceAdapter(this);
        seatAdapter.setRemoveLocked(true);
        // Student mode is set when any passenger holds a student ticket. The order's current seat
        // types are preselected just below.
        seatAdapter.setStudentOnly(hasStudentPassenger());
        if (orderDetail.getOrderInfo().getSeatType() != null) {
            ArrayList<String> seatTypes = ArrayUtil.convertStringToList(orderDetail.getOrderInfo().getSeatType().split(","));
            seatAdapter.setPreselectedNames(seatTypes);
        }
        seatAdapter.setOnSeatSelectListener(new SeatChoiceAdapter.OnSeatSelectListener() {
            @Override
            public void onSeatSelected(ArrayList<Seat> allSelectedSeats, HashSet<String> allSelectedSeatNames, int index) {
                if (PatchDispatcher.getPatch(5314, 1) != null) {
                    PatchDispatcher.getPatch(5314, 1).dispatch(1, new Object[]{allSelectedSeats, allSelectedSeatNames, new Integer(index)}, this);
                    return;
                }
                // Keeps the adapter's own collections by reference; confirmSeatSelection clones
                // them before saving.
                pendingSeatNames = allSelectedSeatNames;
                pendingSeats = allSelectedSeats;
            }
        });
        lvSeats.setAdapter(seatAdapter);
        seatPopup.setContentView(seatPopupView);
    }


    /**
     * The order's own list is passed both as the original and the current selection. Seat types go
     * in as a set without empty names, and the result returns with
     * SELECT_CROSS_STATION_TYPE_MERGE_ROB.
     */
    private void openCrossStationSelector() {
        if (PatchDispatcher.getPatch(5303, 14) != null) {
            PatchDispatcher.getPatch(5303, 14).dispatch(14, new Object[0], this);
            return;
        }
        // Both variables hold the same list object from orderDetail. crossStationInfos, the full
        // set offered by the latest query, goes between them as the choices.
        ArrayList<CrossStationGrabInfo> orderDetailCrossStations = (ArrayList<CrossStationGrabInfo>) orderDetail.getCrossStationInfos();
        ArrayList<CrossStationGrabInfo> currentCrossStations = (ArrayList<CrossStationGrabInfo>) orderDetail.getCrossStationInfos();
        HashSet<String> seatSet = new HashSet<String>();
        if (orderDetail.getOrderInfo().getSeatType() != null) {
            seatSet = parseSeatTypes(orderDetail.getOrderInfo().getSeatType());
        }
        // The chooser also gets the order's from and to station names. Its result comes back
        // through onActivityResult and is applied in applyCrossStations.
        TrainPageNavigator.openCrossStationChoose(this, orderDetailCrossStations, (ArrayList<CrossStationGrabInfo>) crossStationInfos, currentCrossStations, orderDetail.getOrderInfo().getFromStation().getName(), orderDetail.getOrderInfo().getToStation().getName(), ZTConstant.SELECT_CROSS_STATION_TYPE_MERGE_ROB, seatSet);
    }

    /**
     * Returns true as soon as one passenger's type is "学生票" (student ticket). A null passenger
     * list gives false.
     */
    public boolean hasStudentPassenger() {
        if (PatchDispatcher.getPatch(5303, 15) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 15).dispatch(15, new Object[0], this);
        }
        List<PassengerModel> passengers = orderDetail.getPassengerList();
        if (passengers != null) {
            for (PassengerModel p : passengers) {
                if ("学生票".equals(p.getPassengerType()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Splits on commas and drops empty parts; duplicates collapse in the set. Example: "硬座,,硬卧,硬座"
     * gives {硬座, 硬卧}.
     */
    private HashSet<String> parseSeatTypes(String seatTypes) {
        if (PatchDispatcher.getPatch(5303, 16) != null) {
            return (HashSet<String>) PatchDispatcher.getPatch(5303, 16).dispatch(16, new Object[]{seatTypes}, this);
        }
        HashSet<String> seatSet = new HashSet<String>();
        for (String name : seatTypes.split(",")) {
            if (StringUtil.strIsNotEmpty(name)) {
                seatSet.add(name);
            }
        }
        return seatSet;
    }

    /**
     * Inflated without attaching and added at the end, so rows appear in optimizeItems order.
     * Titles, subtitles, tags and button text go through Html.fromHtml, which renders the font
     * color markup built in the add methods.
     */
    private void addItemView(int index, OptmizeItemModel item) {
        if (PatchDispatcher.getPatch(5303, 17) != null) {
            PatchDispatcher.getPatch(5303, 17).dispatch(17, new Object[]{new Integer(index), item}, this);
            return;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_rob_task_diagnose, itemsContainer, false);
        ImageView icon = (ImageView) itemView.findViewById(R.id.item_icon);
        TextView title = (TextView) itemView.findViewById(R.id.item_title);
        AppViewUtil.setTextBold(title);
        TextView subTitle = (TextView) itemView.findViewById(R.id.item_subtitle);
        TextView tag = (TextView) itemView.findViewById(R.id.item_tag);
        TextView btn = (TextView) itemView.findViewById(R.id.item_btn);
        AppViewUtil.setTextBold(btn);
        IcoView icoView = (IcoView) itemView.findViewById(R.id.item_arrow);
        LinearLayout line = (LinearLayout) itemView.findViewById(R.id.line);
        // The divider line is hidden only above the first row.
        if (index == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        if (StringUtil.strIsNotEmpty(item.getTitle())) {
            title.setVisibility(View.VISIBLE);
            title.setText(Html.fromHtml(item.getTitle()));
        } else {
            title.setVisibility(View.GONE);
        }

        if (StringUtil.strIsNotEmpty(item.getSubTitle())) {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(Html.fromHtml(item.getSubTitle()));
        } else {
            subTitle.setVisibility(View.GONE);
        }
        // Type 6 rows come from addWechatItem. They have no button; while unbound, the whole row
        // opens the bind screen and the arrow is shown. Once bound, the row has no click action.
        if (item.getType() == 6) {
            btn.setVisibility(View.GONE);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_rob_task_diagnose_gzh));
            if (wechatBind.getStatus() != 1) {
                icoView.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchDispatcher.getPatch(5315, 1) != null) {
                            PatchDispatcher.getPatch(5315, 1).dispatch(1, new Object[]{v}, this);
                            return;
                        }
                        BaseActivityHelper.switchWechatBindActivity(RobTaskDiagnoseAvtivity.this, false);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
                icoView.setVisibility(View.GONE);
            }
        } else {
            icoView.setVisibility(View.GONE);
            // Other types get a button only when they carry button text. bindItemAction then sets
            // both the icon and the click action; rows without text keep the layout's default
            // icon.
            if (StringUtil.strIsNotEmpty(item.getBtnText())) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(Html.fromHtml(item.getBtnText()));
                bindItemAction(item, icon, btn);
            } else {
                btn.setVisibility(View.GONE);
            }
        }


        if (StringUtil.strIsNotEmpty(item.getTag())) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(Html.fromHtml(item.getTag()));
        } else {
            tag.setVisibility(View.GONE);
        }

        itemsContainer.addView(itemView);
    }

    /**
     * Maps the item type to an icon and a button action. Type 1 shares an invite, 3 opens the
     * train filter, 4 the seat popup and 5 the cross-station chooser.
     */
    private void bindItemAction(OptmizeItemModel item, ImageView icon, TextView btn) {
        if (PatchDispatcher.getPatch(5303, 18) != null) {
            PatchDispatcher.getPatch(5303, 18).dispatch(18, new Object[]{item, icon, btn}, this);
            return;
        }
        // Every row with button text built here is type 1, 3, 4 or 5, so this start value is
        // replaced before getDrawable reads it.
        int iconResId = -1;
        if (item.getType() == (int) 1) {
            iconResId = R.drawable.icon_rob_task_diagnose_vip;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5316, 1) != null) {
                        PatchDispatcher.getPatch(5316, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    addUmentEventWatch("qpzd_sjvip");
                    shareInvite();
                }
            });
        } else if (item.getType() == (int) 3) {
            iconResId = R.drawable.icon_rob_task_diagnose_checi;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5317, 1) != null) {
                        PatchDispatcher.getPatch(5317, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    openTrainSelector();
                }
            });
        } else if (item.getType() == (int) 4) {
            iconResId = R.drawable.icon_rob_task_diagnose_zuoxi;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5318, 1) != null) {
                        PatchDispatcher.getPatch(5318, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    openSeatSelector();
                }
            });
        } else if (item.getType() == (int) 5) {
            iconResId = R.drawable.icon_rob_task_diagnose_kuazhan;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5319, 1) != null) {
                        PatchDispatcher.getPatch(5319, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    openCrossStationSelector();
                }
            });
        }

        icon.setImageDrawable(getResources().getDrawable(iconResId));
    }

    /**
     * Trains are queried at most until seats are found; later opens reuse availableSeats. When no
     * leave date qualifies, getTrainQuery shows a dialog and returns null, and nothing is queried.
     */
    private void openSeatSelector() {
        if (PatchDispatcher.getPatch(5303, 19) != null) {
            PatchDispatcher.getPatch(5303, 19).dispatch(19, new Object[0], this);
            return;
        }
        //已查询过座席，直接展示
        if (availableSeats.size() > 0) {
            seatAdapter.clearSeats();
            seatAdapter.updateSeats(availableSeats, true, selectedSeats, selectedSeatNames);
            // With more than five seats the popup content height is fixed at 280dp, converted to
            // pixels.
            if (availableSeats.size() > 5) {
                //内容高度计算
                FrameLayout contentLayout = seatPopup.getContentLayout();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.height = AppUtil.dip2px(this, 280);
                contentLayout.setLayoutParams(layoutParams);
            }
            seatPopup.show();
        } else {
            //先查询车次，再展示座席
            CharSequence loadingMsg = "正在查询座席...";
            TrainQuery query = getTrainQuery();
            if (query != null) {
                queryTrains(loadingMsg.toString(), query);
            }
        }
    }

    /**
     * The callback id is stored before the progress dialog is shown, so the dialog is created with
     * this request's id.
     */
    private void queryTrains(String msg, TrainQuery query) {
        if (PatchDispatcher.getPatch(5303, 20) != null) {
            PatchDispatcher.getPatch(5303, 20).dispatch(20, new Object[]{msg, query}, this);
            return;
        }
        queryCallbackId = JsTrainApi.getInstance().queryTrains(query, new ZTCallbackBase<List<Train>>() {
            @Override
            public void onSuccess(List<Train> trains) {
                handleTrains(trains);
            }

            public void handleTrains(List<Train> trains1) {
                if (PatchDispatcher.getPatch(5305, 1) != null) {
                    PatchDispatcher.getPatch(5305, 1).dispatch(1, new Object[]{trains1}, this);
                    return;
                }
                super.onSuccess(trains1);
                dissmissDialog();
                if (trains1 != null && trains1.size() > 0) {
                    // A null or empty list only closes the dialog; no popup and no message follow.
                    JsTrainApi.getInstance().breakCallback(queryCallbackId);
                    // The order's seat types are read again here, so seats are matched against the
                    // order even when a different choice was confirmed earlier.
                    ArrayList<String> trainSeats = ArrayUtil.convertStringToList(orderDetail.getOrderInfo().getSeatType().split(","));
                    filterAvailableSeats(trains1, trainSeats);
                    showQueriedSeats();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5305, 2) != null) {
                    PatchDispatcher.getPatch(5305, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
                // Shows the server's message when there is one, otherwise a generic network
                // message.
                if (error != null && error.getMessage() != null) {
                    CommonUtil.showToast(error.getMessage());
                } else {
                    CommonUtil.showToast("网络异常");
                }
            }
        });
        showProgressDialog(msg, queryCallbackId);
    }

    /**
     * Shows the seats the way the cached branch of openSeatSelector does, and also logs an event.
     * When no train matched, it asks the user to choose trains again.
     */
    private void showQueriedSeats() {
        if (PatchDispatcher.getPatch(5303, 21) != null) {
            PatchDispatcher.getPatch(5303, 21).dispatch(21, new Object[0], this);
            return;
        }
        if (availableSeats.size() > 0) {
            addUmentEventWatch("QPD_seat");
            seatAdapter.clearSeats();
            seatAdapter.updateSeats(availableSeats, true, selectedSeats, selectedSeatNames);
            if (availableSeats.size() > 5) {
                //内容高度计算
                FrameLayout contentLayout = seatPopup.getContentLayout();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams.height = AppUtil.dip2px(this, 280);
                contentLayout.setLayoutParams(layoutParams);
            }
            seatPopup.show();
        } else {
            CommonUtil.showToast("车次不存在,请重新选择车次");
        }
    }


    /**
     * Rebuilds availableSeats and selectedSeats from the query result. For grab type 0, a train
     * matches when its code is one of the order's train numbers. For other types it must pass all
     * four time-range checks. Each matching train feeds collectSeats.
     */
    private void filterAvailableSeats(List<Train> availableTrains, List<String> trainSeats) {
        if (PatchDispatcher.getPatch(5303, 22) != null) {
            PatchDispatcher.getPatch(5303, 22).dispatch(22, new Object[]{availableTrains, trainSeats}, this);
            return;
        }
        // Any earlier confirmed choice is dropped; the selection restarts from the order's seat
        // names.
        selectedSeatNames.clear();
        for (String name : trainSeats) {
            selectedSeatNames.add(name);
        }
        availableSeats.clear();
        selectedSeats.clear();
        for (int i = 0; i < availableTrains.size(); i++) {
            boolean isMatch = false;

            if (orderDetail.getGrabType() == 0) {
                for (String trainNo : orderDetail.getOrderInfo().getTrainNo().split(",")) {
                    if (StringUtil.strIsNotEmpty(trainNo) && availableTrains.get(i).getCode().equals(trainNo)) {
                        isMatch = true;
                        break;
                    }
                }
            } else {
                // Example: a 07:30 departure gives 450 minutes. With accepted time "06:00-18:00",
                // G/C accepted and both station names listed, a G train matches.
                isMatch = isInAcceptTime(DateUtil.getMinsByStr(availableTrains.get(i).getDeparture_time()))
                        && isAcceptTrainType(availableTrains.get(i).getCode())
                        && isAcceptDepartStation(availableTrains.get(i).getFrom_name())
                        && isAcceptArriveStation(availableTrains.get(i).getTo_name());

            }
            if (isMatch) collectSeats(availableTrains.get(i).getSeats(), trainSeats);
        }
        // Pending and selected now share the same list and set objects, so the popup opens with
        // the order's seats chosen. The adapter callback replaces the pending ones, and confirm
        // clones them apart.
        pendingSeats = selectedSeats;
        pendingSeatNames = selectedSeatNames;
    }

    /**
     * Substring test on the accepted arrival stations text, so no separator format is assumed.
     * Missing time-range info or an empty text rejects every station.
     */
    private boolean isAcceptArriveStation(String stationName) {
        if (PatchDispatcher.getPatch(5303, 23) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 23).dispatch(23, new Object[]{stationName}, this);
        }
        TimeRangeGrabInfoModel timeRangeGrabInfo = orderDetail.getTimeRangeGrabInfo();
        if (timeRangeGrabInfo != null && StringUtil.strIsNotEmpty(timeRangeGrabInfo.getAcceptArriveStations()) && timeRangeGrabInfo.getAcceptArriveStations().contains(stationName)) {
            return true;
        }
        return false;
    }

    /**
     * Same substring test as isAcceptArriveStation, against the accepted departure stations.
     */
    private boolean isAcceptDepartStation(String stationName) {
        if (PatchDispatcher.getPatch(5303, 24) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 24).dispatch(24, new Object[]{stationName}, this);
        }
        TimeRangeGrabInfoModel timeRangeGrabInfo = orderDetail.getTimeRangeGrabInfo();
        if (timeRangeGrabInfo != null && StringUtil.strIsNotEmpty(timeRangeGrabInfo.getAcceptDepartStations()) && timeRangeGrabInfo.getAcceptDepartStations().contains(stationName)) {
            return true;
        }
        return false;
    }


    /**
     * Only the first letter of the code counts, upper-cased. Example: "g105" gives "G", found in
     * "GC", so it matches when the accepted text contains "G/C". "Y1" gives "Y", outside "GCDZTK",
     * so it needs "O". Missing info or empty accepted types reject all trains.
     */
    private boolean isAcceptTrainType(String trainCode) {
        if (PatchDispatcher.getPatch(5303, 25) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 25).dispatch(25, new Object[]{trainCode}, this);
        }
        TimeRangeGrabInfoModel timeRangeGrabInfo = orderDetail.getTimeRangeGrabInfo();
        if (timeRangeGrabInfo != null && StringUtil.strIsNotEmpty(timeRangeGrabInfo.getAcceptTrainTypes())) {

            CharSequence trainType = "";
            if (!TextUtils.isEmpty(trainCode))
                trainType = trainCode.subSequence(0, 1).toString().toUpperCase();
            boolean isMatch = false;

            String acceptTrainTypes = timeRangeGrabInfo.getAcceptTrainTypes();
            // The branches are tried in order, and the first letter picks exactly one of them, so
            // each code is checked against one accepted token.
            if ("GC".contains(trainType) && acceptTrainTypes.contains("G/C")){
                isMatch = true;
            }else if ("D".contains(trainType) && acceptTrainTypes.contains("D")){
                isMatch = true;
            }else if ("Z".contains(trainType) && acceptTrainTypes.contains("Z")){
                isMatch = true;
            }else if ("T".contains(trainType) && acceptTrainTypes.contains("T")){
                isMatch = true;
            }else if ("K".contains(trainType) && acceptTrainTypes.contains("K")){
                isMatch = true;
            }else if (!"GCDZTK".contains(trainType) && acceptTrainTypes.contains("O")){
                isMatch = true;
            }
            return isMatch;
        }
        return false;
    }

    /**
     * Only hours count, and both bounds are inclusive. Example: "06:00-18:30" gives hours 6 and
     * 18, so 360 to 1080 minutes pass and 18:10 (1090) fails. With time-range info but no range
     * text, both bounds stay 0 and only a 00:00 departure passes. With no info, every train fails.
     */
    private boolean isInAcceptTime(long timeMinutes) {
        if (PatchDispatcher.getPatch(5303, 26) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 26).dispatch(26, new Object[]{new Long(timeMinutes)}, this);
        }
        TimeRangeGrabInfoModel timeRangeGrabInfo = orderDetail.getTimeRangeGrabInfo();
        int startHourOfDay = 0;
        int endHourOfDay = 0;
        if (timeRangeGrabInfo != null && StringUtil.strIsNotEmpty(timeRangeGrabInfo.getAcceptTimeRanges())) {
            int[] timeRanges = parseTimeRange(timeRangeGrabInfo.getAcceptTimeRanges());
            if (timeRanges != null && timeRanges.length == 2) {
                startHourOfDay = timeRanges[0];
                endHourOfDay = timeRanges[1];
            }
        }
        // The bounds are hours, so they are multiplied by 60 to compare with minutes since
        // midnight.
        if (timeRangeGrabInfo != null && timeMinutes >= startHourOfDay * 60 && timeMinutes <= endHourOfDay * 60) {
            return true;
        }

        return false;
    }

    /**
     * Returns {startHour, endHour} from text like "H:mm-H:mm"; the minutes are dropped. Text
     * without exactly one "-" gives {0, 0}. A hour that is not a number makes Integer.parseInt
     * throw.
     */
    private int[] parseTimeRange(String range) {
        if (PatchDispatcher.getPatch(5303, 27) != null) {
            return (int[]) PatchDispatcher.getPatch(5303, 27).dispatch(27, new Object[]{range}, this);
        }
        int[] timeRanges = new int[2];
        if (StringUtil.strIsNotEmpty(range)) {
            String[] timeRangePoints = range.split("-");
            if (timeRangePoints != null && timeRangePoints.length == 2) {
                String[] startTime = timeRangePoints[0].split(":");
                String[] endTime = timeRangePoints[1].split(":");
                if (startTime != null && startTime.length > 0)
                    timeRanges[0] = Integer.parseInt(startTime[0]);
                if (endTime != null && endTime.length > 0)
                    timeRanges[1] = Integer.parseInt(endTime[0]);
            }
        }
        return timeRanges;
    }

    /**
     * Merges one train's seats into availableSeats and, for seats the order asks for, into
     * selectedSeats. Both keep one entry per seat name, at the highest price seen. Example: 二等座 at
     * 100 from one train and at 150 from another leaves the 150 seat in both lists when the order
     * includes 二等座.
     */
    private void collectSeats(List<Seat> curTrainSeats, List<String> trainSeats) {
        if (PatchDispatcher.getPatch(5303, 28) != null) {
            PatchDispatcher.getPatch(5303, 28).dispatch(28, new Object[]{curTrainSeats, trainSeats}, this);
            return;
        }
        for (int i = 0; i < curTrainSeats.size(); i++) {
            boolean isContain = false;
            Seat oldSeat = new Seat();
            for (Seat BigSeat : availableSeats) {
                if (BigSeat.getName().equals(curTrainSeats.get(i).getName())) {
                    oldSeat = BigSeat;
                    isContain = true;
                    break;
                }
            }
            if (!isContain) {
                availableSeats.add(curTrainSeats.get(i));
            } else {
                if (curTrainSeats.get(i).getPrice() > oldSeat.getPrice()) {
                    // The higher-priced seat is removed and added again, so it moves to the end of
                    // the list.
                    availableSeats.remove(oldSeat);
                    availableSeats.add(curTrainSeats.get(i));
                }
            }

            // Seats the order does not ask for stay offered in availableSeats but are not
            // preselected.
            boolean isContainInSeats = false;
            for (String str : trainSeats) {
                if (str.equals(curTrainSeats.get(i).getName())) {
                    isContainInSeats = true;
                    break;
                }
            }
            if (!isContainInSeats) {
                continue;
            }

            boolean isContainInSelect = false;
            Seat oldSelectSeat = new Seat();
            for (Seat selSeat : selectedSeats) {
                if (selSeat.getName().equals(curTrainSeats.get(i).getName())) {
                    oldSelectSeat = selSeat;
                    isContainInSelect = true;
                    break;
                }
            }
            if (!isContainInSelect) {
                selectedSeats.add(curTrainSeats.get(i));
            } else {
                if (curTrainSeats.get(i).getPrice() > oldSelectSeat.getPrice()) {
                    selectedSeats.remove(oldSelectSeat);
                    selectedSeats.add(curTrainSeats.get(i));
                }
            }

        }
    }

    /**
     * Both sets hold the order's non-empty train numbers. The result comes back with request code
     * SELECT_STATION_TYPE_ROB.
     */
    private void openTrainSelector() {
        if (PatchDispatcher.getPatch(5303, 29) != null) {
            PatchDispatcher.getPatch(5303, 29).dispatch(29, new Object[0], this);
            return;
        }
        // Both sets are built the same way from the same train number text, as two separate sets.
        HashSet<String> selectedSet = new HashSet<String>();
        String[] trainNos = null;
        if (orderDetail.getOrderInfo().getTrainNo() != null) {
            trainNos = orderDetail.getOrderInfo().getTrainNo().split(",");
        }
        if (trainNos != null)
            for (int i = 0; i < trainNos.length; i++) {
                if (StringUtil.strIsNotEmpty(trainNos[i]))
                    selectedSet.add(trainNos[i]);
            }
        HashSet<String> filteredSet = new HashSet<String>();
        String[] trainNos1 = null;
        if (orderDetail.getOrderInfo().getTrainNo() != null) {
            trainNos1 = orderDetail.getOrderInfo().getTrainNo().split(",");
        }
        if (trainNos1 != null)
            for (int i = 0; i < trainNos1.length; i++) {
                if (StringUtil.strIsNotEmpty(trainNos1[i]))
                    filteredSet.add(trainNos1[i]);
            }
        // The query comes from getTrainQuery and may be null when every leave date has passed.
        // mergeTrainCount and the order's grab type go along; the result returns to
        // onActivityResult.
        TrainPageNavigator.openTrainFilter(this, 6, 23, null, null, null, true, null, null, null, null, getTrainQuery(), mergeTrainCount,
                selectedSet, filteredSet, null, ZTConstant.SELECT_STATION_TYPE_ROB, false, 1, orderDetail.getGrabType(), 6, 23);
    }

    //默认选最近的日期
    private Calendar pickLeaveCalendar() {
        if (PatchDispatcher.getPatch(5303, 30) != null) {
            return (Calendar) PatchDispatcher.getPatch(5303, 30).dispatch(30, new Object[0], this);
        }
//1、获取当前订单日期列表
        List<Calendar> dates = parseLeaveDates(orderDetail.getOrderInfo().getLeaveDate());
        // Dates are tried in the order the order lists them, not sorted. The first strictly after
        // today wins, and only then the first equal to today. Example: with dates listed as
        // yesterday, three days ahead, then tomorrow, the result is three days ahead.
        Calendar latestCalendar = null;
//2、第一个大于当前时间的日期
        if (dates.size() > 0) {
            for (Calendar date : dates) {
                if (date.compareTo(today) > 0) {
                    latestCalendar = date;
                    break;
                }
            }
        }
//3、或者是今天的日期
        if (latestCalendar == null && dates.size() > 0) {
            for (Calendar date : dates) {
                if (date.compareTo(today) == 0) {
                    latestCalendar = date;
                    break;
                }
            }
        }
        // Null is returned after the expired-date dialog; callers then build no query.
        if (latestCalendar == null) {
            BaseBusinessUtil.showInfosDialog(this, "日期已过期，请重新选择", null);
        }
        return latestCalendar;
    }

    /**
     * Parses each non-empty comma part as yyyy-MM-dd, keeping the listed order.
     */
    private List<Calendar> parseLeaveDates(String leaveDateStr) {
        if (PatchDispatcher.getPatch(5303, 31) != null) {
            return (List<Calendar>) PatchDispatcher.getPatch(5303, 31).dispatch(31, new Object[]{leaveDateStr}, this);
        }
        List<Calendar> dates = new ArrayList<Calendar>();

        String[] strs = leaveDateStr.split(",");
        if (strs.length > 0) {
            for (String mStr : strs) {
                if (StringUtil.strIsNotEmpty(mStr)) {
                    dates.add(DateUtil.strToCalendar(mStr, "yyyy-MM-dd"));
                }
            }
        }

        return dates;
    }


    /**
     * Builds a query from the order's from and to stations and the chosen leave date. Returns null
     * when no date qualifies or the order info is missing.
     */
    public TrainQuery getTrainQuery() {
        if (PatchDispatcher.getPatch(5303, 32) != null) {
            return (TrainQuery) PatchDispatcher.getPatch(5303, 32).dispatch(32, new Object[0], this);
        }
        Calendar mCal = pickLeaveCalendar();
        if (mCal == null || orderDetail.getOrderInfo() == null) {
            return null;
        }
        TrainQuery query = new TrainQuery(orderDetail.getOrderInfo().getFromStation(), orderDetail.getOrderInfo().getToStation(), DateUtil.formatDate(mCal));
        query.setQueryFromCtrip(1);
        return query;
    }

    /**
     * A config flag picks where the share content comes from. When is_old_grab_invite_speed_up is
     * true, the order is sent and the share opens on the current activity through shareSpeed.
     * Otherwise entries come from the server by destination name and share key, and the dialog
     * opens only when at least one arrives. Errors show nothing.
     */
    private void shareInvite() {
        if (PatchDispatcher.getPatch(5303, 33) != null) {
            PatchDispatcher.getPatch(5303, 33).dispatch(33, new Object[0], this);
            return;
        }
        // Reads the flag from the train_config group; it defaults to false, so the server path is
        // used unless the flag is set.
        if (ZTConfig.getBoolean("train_config", "is_old_grab_invite_speed_up", false)) {
            JsTrainApi.getInstance().getMergeRobOrderShare(orderDetail, new ZTCallbackBase<ShareInfoModel>() {
                @Override
                public void onSuccess(ShareInfoModel shareInfoModel) {
                    handleShareInfo(shareInfoModel);
                }

                public void handleShareInfo(ShareInfoModel shareInfoModel) {
                    if (PatchDispatcher.getPatch(5306, 1) != null) {
                        PatchDispatcher.getPatch(5306, 1).dispatch(1, new Object[]{shareInfoModel}, this);
                        return;
                    }
                    DialogShareUtil.shareSpeed(MainApplication.getCurrentActivity(), "邀请好友为我加速", orderDetail.getHelpMonitorInfo().getShareKey(), orderDetail.getOrderInfo().getToStation().getName(), shareInfoModel);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5306, 2) != null) {
                        PatchDispatcher.getPatch(5306, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
        } else {
            JsTrainApi.getInstance().getMergeRobOrderShareByServer(orderDetail.getOrderInfo().getToStation().getName(), orderDetail.getHelpMonitorInfo().getShareKey(), new ZTCallbackBase<List<ServerShareInfoModel>>() {
                @Override
                public void onSuccess(List<ServerShareInfoModel> serverShareInfoModels) {
                    handleServerShare(serverShareInfoModels);
                }

                public void handleServerShare(List<ServerShareInfoModel> serverShareInfoModels) {
                    if (PatchDispatcher.getPatch(5307, 1) != null) {
                        PatchDispatcher.getPatch(5307, 1).dispatch(1, new Object[]{serverShareInfoModels}, this);
                        return;
                    }
                    if (serverShareInfoModels != null && serverShareInfoModels.size() > 0) {
                        DialogShareUtil.showShareDialogFromServer(serverShareInfoModels, orderDetail.getHelpMonitorInfo().getShareKey(), 3, true, null);
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5307, 2) != null) {
                        PatchDispatcher.getPatch(5307, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
        }
    }

    /**
     * Example: five rows with two pending set the bar to 3 of 5, the counts to 3 and 5, and the
     * text to "还有2项待优化". An event is also logged for whether all rows are done.
     */
    private void updateStatistics() {
        if (PatchDispatcher.getPatch(5303, 34) != null) {
            PatchDispatcher.getPatch(5303, 34).dispatch(34, new Object[0], this);
            return;
        }
        int total = optimizeItems.size();
        // Kept in a field because finishWithResult returns it to the calling screen.
        pendingCount = countPending();
        progressBar.setTaskInfos(total - pendingCount, total, 5);
        totalTasksView.setText("" + total);
        completedTasksView.setText("" + (total - pendingCount));
        if (pendingCount > 0) {
            toOptimizeDescView.setText("还有" + pendingCount + "项待优化");
            addUmentEventWatch("qpzd_no_success");
        } else {
            toOptimizeDescView.setText("任务优化已完成");
            addUmentEventWatch("qpzd_success");
        }
    }

    /**
     * Counts rows in state 1, the state each add method gives a row tagged 待优化 (pending); state 2
     * rows are done.
     */
    private int countPending() {
        if (PatchDispatcher.getPatch(5303, 35) != null) {
            return (Integer) PatchDispatcher.getPatch(5303, 35).dispatch(35, new Object[0], this);
        }
        int count = 0;
        for (int i = 0; i < optimizeItems.size(); i++) {
            if (optimizeItems.get(i).getState() == 1) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rows depend on the order. An order with an original order gets only VIP and WeChat rows.
     * Grab type 1 adds seats. Every other order also gets trains and cross-stations. addItem puts
     * pending rows before done ones whatever the call order.
     */
    private void loadOptimizeItems() {
        if (PatchDispatcher.getPatch(5303, 36) != null) {
            PatchDispatcher.getPatch(5303, 36).dispatch(36, new Object[0], this);
            return;
        }
        // A new list replaces the old one. The add methods also refresh selectedSeatTypes,
        // selectedTrainNos and selectedCrossStations, which hasOptimizeOptions reads.
        optimizeItems = new ArrayList<OptmizeItemModel>();
        if (orderDetail.getOriginalOrder() != null) {
            addVipItem();
            addWechatItem();
            return;
        }
        if (orderDetail.getGrabType() == 1) {
            addVipItem();
            addSeatItem();
            addWechatItem();
            return;
        }

        addVipItem();
        addTrainItem();
        addSeatItem();
        addCrossStationItem();
        addWechatItem();

    }

    /**
     * No row unless the bind switch is 1. Unbound gives a pending row. Bound gives a done row only
     * after a bind result on this screen, and no row otherwise.
     */
    private void addWechatItem() {
        if (PatchDispatcher.getPatch(5303, 37) != null) {
            PatchDispatcher.getPatch(5303, 37).dispatch(37, new Object[0], this);
            return;
        }
        if (wechatBind == null || wechatBind.getBindSwitch() != 1) {
            return;
        }
        OptmizeItemModel item = new OptmizeItemModel();
        if (wechatBind.getStatus() != 1) {
            item.setType(6);
            item.setTitle("绑定微信公众号");
            item.setSubTitle("绑定微信公众号，抢票成功第一时间通知您");
            item.setState(1);
            item.setTag("待优化");
            addItem(item);
        } else if (wechatBound) {
            item.setType(6);
            item.setTitle("绑定微信公众号");
            item.setSubTitle("已绑定微信公众号，抢票成功第一时间通知您");
            item.setState(2);
            item.setTag("");
            addItem(item);
        }
    }

    /**
     * Needs both a non-empty list of offered schemes and a non-null chosen list on the order.
     * Example: four offered and none chosen gives a pending row saying 4 schemes are available;
     * two chosen gives a done row naming 2.
     */
    private void addCrossStationItem() {
        if (PatchDispatcher.getPatch(5303, 38) != null) {
            PatchDispatcher.getPatch(5303, 38).dispatch(38, new Object[0], this);
            return;
        }
        if (crossStationResponse == null || crossStationResponse.getCrossStationInfos() == null || crossStationResponse.getCrossStationInfos().size() <= 0) {
            return;
        }
        if (orderDetail == null || orderDetail.getCrossStationInfos() == null) {
            return;
        }

        selectedCrossStations = orderDetail.getCrossStationInfos();
        OptmizeItemModel item = new OptmizeItemModel();
        item.setType(5);
        item.setTitle("接受跨站方案");
        item.setBtnText("去选择");
        StringBuilder numBlue = new StringBuilder();
        // The number's color depends on AppUtil.isZXApp(); the seat and train rows make the same
        // choice.
        if (AppUtil.isZXApp()) {
            numBlue.append("#5495e6");
        } else {
            numBlue.append("#fc6e51");
        }

        if (selectedCrossStations != null && selectedCrossStations.size() > 0) {
            item.setSubTitle("已选择<font color='" + numBlue.toString() + "'>" + selectedCrossStations.size() + "</font>个跨站方案");
            item.setState(2);
            item.setTag("");
        } else {
            item.setSubTitle("目前有<font color='" + numBlue.toString() + "'>" + crossStationResponse.getCrossStationInfos().size() + "</font>个跨站方案可供选择");
            item.setState(1);
            item.setTag("待优化");
        }

        addItem(item);
    }

    /**
     * Example: seat type "硬座" alone gives a pending row that suggests choosing more. "硬座,硬卧" gives
     * a done row listing both. No seat type gives no row, and selectedSeatTypes keeps its earlier
     * value.
     */
    private void addSeatItem() {
        if (PatchDispatcher.getPatch(5303, 39) != null) {
            PatchDispatcher.getPatch(5303, 39).dispatch(39, new Object[0], this);
            return;
        }
        if (orderDetail == null || orderDetail.getOrderInfo() == null) {
            return;
        }
        String seatType = orderDetail.getOrderInfo().getSeatType();
        if (StringUtil.strIsNotEmpty(seatType)) {
            selectedSeatTypes = seatType.split(",");
            OptmizeItemModel item = new OptmizeItemModel();
            item.setType(4);
            item.setTitle("多选座席");
            StringBuilder builder = new StringBuilder();
            StringBuilder numBlue = new StringBuilder();
            if (AppUtil.isZXApp()) {
                numBlue.append("#5495e6");
            } else {
                numBlue.append("#fc6e51");
            }
            item.setBtnText("去选择");
            if (selectedSeatTypes.length > 1) {
                if (selectedSeatTypes.length > 3) {
                    // The first three names are joined without separators, so "A,B,C,D" shows as
                    // "ABC" followed by 等座席.
                    builder.append(selectedSeatTypes[0]).append(selectedSeatTypes[1]).append(selectedSeatTypes[2]);
                    item.setSubTitle("当前已选择<font color='" + numBlue.toString() + "'>" + builder.toString() + "</font>等座席");
                } else {
                    item.setSubTitle("当前已选择<font color='" + numBlue.toString() + "'>" + seatType + "</font>座席");
                }
                item.setState(2);
                item.setTag("");
            } else {
                item.setSubTitle("当前仅选择<font color='" + numBlue.toString() + "'>" + seatType + "</font>，多选座席可大幅提升抢票成功率");
                item.setState(1);
                item.setTag("待优化");
            }
            addItem(item);
        }
    }

    /**
     * Example: train "G1" alone gives a pending row that suggests more trains. "G1,G3" gives a
     * done row listing them. More than three shows the first three joined without separators.
     */
    private void addTrainItem() {
        if (PatchDispatcher.getPatch(5303, 40) != null) {
            PatchDispatcher.getPatch(5303, 40).dispatch(40, new Object[0], this);
            return;
        }
        if (orderDetail == null || orderDetail.getOrderInfo() == null) {
            return;
        }
        String trainNo = orderDetail.getOrderInfo().getTrainNo();
        if (StringUtil.strIsNotEmpty(trainNo)) {
            selectedTrainNos = trainNo.split(",");
            OptmizeItemModel item = new OptmizeItemModel();
            item.setType(3);
            item.setTitle("多选车次");
            StringBuilder builder = new StringBuilder();
            StringBuilder numBlue = new StringBuilder();
            item.setBtnText("去选择");
            if (AppUtil.isZXApp()) {
                numBlue.append("#5495e6");
            } else {
                numBlue.append("#fc6e51");
            }
            if (selectedTrainNos.length > 1) {
                if (selectedTrainNos.length > 3) {
                    builder.append(selectedTrainNos[0]).append(selectedTrainNos[1]).append(selectedTrainNos[2]);
                    item.setSubTitle("当前已选择<font color='" + numBlue.toString() + "'>" + builder.toString() + "</font>等车次");
                } else {
                    item.setSubTitle("当前已选择<font color='" + numBlue.toString() + "'>" + trainNo + "</font>车次");
                }
                item.setState(2);
                item.setTag("");
            } else {
                item.setSubTitle("当前仅选择<font color='" + numBlue.toString() + "'>" + trainNo + "</font>车次，多选车次可以大幅提升抢票成功率");
                item.setState(1);
                item.setTag("待优化");
            }
            //待优化项插在已完成项之前，已完成项放在最后
            addItem(item);
        }
    }

    /**
     * Done rows (state 2) go to the end. Any other row is inserted before the first done row.
     * Example: [pending VIP, done seats] plus a pending train row gives [VIP, train, seats].
     */
    private void addItem(OptmizeItemModel item) {
        if (PatchDispatcher.getPatch(5303, 41) != null) {
            PatchDispatcher.getPatch(5303, 41).dispatch(41, new Object[]{item}, this);
            return;
        }
        // Appending done rows keeps them in the order they were added, after every pending row.
        if (item.getState() == 2) {
            optimizeItems.add(item);
            return;
        }
        int index = -1;

        for (int i = 0; i < optimizeItems.size(); i++) {
            if (optimizeItems.get(i).getState() == 2) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            optimizeItems.add(item);
        } else {
            optimizeItems.add(index, item);
        }
    }

    /**
     * Speed is compared with the number of comma parts in speedRange. With a three-part range, a
     * speed of 3 or more is done and 0 to 2 is pending. Both rows keep the button text, so the
     * share action stays reachable.
     */
    private void addVipItem() {
        if (PatchDispatcher.getPatch(5303, 42) != null) {
            PatchDispatcher.getPatch(5303, 42).dispatch(42, new Object[0], this);
            return;
        }
        if (orderDetail == null || orderDetail.getGrabSpeedInfo() == null || orderDetail.getSpeedPointConfig() == null) {
            return;
        }
        String speedRangeStr = orderDetail.getSpeedPointConfig().getSpeedRange();
        if (StringUtil.strIsNotEmpty(speedRangeStr)) {
            String[] speedRanges = speedRangeStr.split(",");
            OptmizeItemModel item = new OptmizeItemModel();
            item.setType(1);
            item.setTitle("免费升VIP抢票速度");
            // No row is added when the order lacks speed info, the point config or a range text.
            if (orderDetail.getGrabSpeedInfo().getSpeed() >= speedRanges.length) {
                item.setSubTitle("已达到VIP抢票速度，有票优先出");
                item.setState(2);
                item.setTag("");
                item.setBtnText("去升级");
            } else {
                item.setSubTitle("升级VIP速度，享1000M光纤抢票");
                item.setState(1);
                item.setTag("待优化");
                item.setBtnText("去升级");
            }
            addItem(item);
        }
    }

    /**
     * Runs on every showContent and finds views that are first needed there. On AppUtil.isTYApp()
     * the optimize button's text color is changed.
     */
    private void bindViews() {
        if (PatchDispatcher.getPatch(5303, 43) != null) {
            PatchDispatcher.getPatch(5303, 43).dispatch(43, new Object[0], this);
            return;
        }
        completedTasksView = (TextView) findViewById(R.id.completed_tasks);
        totalTasksView = (TextView) findViewById(R.id.total_tasks);
        toOptimizeDescView = (TextView) findViewById(R.id.to_optimize_task_desc);
        toOptimizeBtn = (TextView) findViewById(R.id.to_optimize_btn);
        AppViewUtil.setTextBold(toOptimizeBtn);
        if (AppUtil.isTYApp())
            toOptimizeBtn.setTextColor(Color.parseColor("#3C4365"));

        progressBar = (TaskProgressBar) findViewById(R.id.task_progressbar);
        itemsContainer = (LinearLayout) findViewById(R.id.rob_task_diagnose_items);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);

        optimizeNumLayout = (LinearLayout) findViewById(R.id.optimize_num_ll);
        recommendPopup = (RecommendTrainInfoPopupView) findViewById(R.id.rob_diagnose_recommed_pv);
    }

    /**
     * True for a missing order, or for a grab type 0 order with no original order and no
     * cross-station response yet. Startup uses it to decide whether to fetch cross-stations.
     */
    private boolean isPlainOrder() {
        if (PatchDispatcher.getPatch(5303, 44) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 44).dispatch(44, new Object[0], this);
        }
        if (orderDetail == null || (orderDetail.getGrabType() == 0 && orderDetail.getOriginalOrder() == null && crossStationResponse == null)) {
            return true;
        }
        return false;
    }


    /**
     * Same test as isPlainOrder without the cross-station condition. Startup and
     * queryCrossStations use it to decide whether recommendations are fetched.
     */
    private boolean isStandardGrab() {
        if (PatchDispatcher.getPatch(5303, 45) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 45).dispatch(45, new Object[0], this);
        }
        if (orderDetail == null || (orderDetail.getGrabType() == 0 && orderDetail.getOriginalOrder() == null)) {
            return true;
        }
        return false;
    }

    /**
     * Fetches cross station schemes for pendingOrder when the flag is true, else for orderDetail,
     * and stores them in both cross station fields. When the flag is true, pendingOrder is
     * submitted right after, so the update carries schemes
     * that fit the new trains or seats. When false, standard grabs go on to load recommendations
     * and others just show content. On error the empty view is shown.
     */
    private void queryCrossStations(final boolean autoSubmit) {
        if (PatchDispatcher.getPatch(5303, 46) != null) {
            PatchDispatcher.getPatch(5303, 46).dispatch(46, new Object[]{new Byte(autoSubmit ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The parameter hides the field of the same name; the callback reads only the parameter.
        JsTrainApi.getInstance().getCrossStationInGrabDetailPage(autoSubmit ? pendingOrder : orderDetail, new ZTCallbackBase<CrossStationRobInfosResponse>() {
            @Override
            public void onSuccess(CrossStationRobInfosResponse crossStationRobInfosResponse) {
                handleCrossStations(crossStationRobInfosResponse);
            }

            public void handleCrossStations(CrossStationRobInfosResponse crossStationRobInfosResponse) {
                if (PatchDispatcher.getPatch(5308, 1) != null) {
                    PatchDispatcher.getPatch(5308, 1).dispatch(1, new Object[]{crossStationRobInfosResponse}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;

                crossStationResponse = crossStationRobInfosResponse;
                if (crossStationResponse != null) {
                    crossStationInfos = crossStationResponse.getCrossStationInfos();
                }
                // When false, the chain continues as at startup, so the screen ends with fresh
                // cross-stations and recommendations.
                if (autoSubmit) {
                    submitOrderChange();
                }else if (isStandardGrab()) {
                    queryRecommendTrains();
                } else {
                    dissmissDialog();
                    showContent();
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5308, 2) != null) {
                    PatchDispatcher.getPatch(5308, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;
                showEmptyView();
                dissmissDialog();
            }
        });
    }

    /**
     * Last step of the startup chain for standard grabs. Content is shown on success even when the
     * response is null, and the empty view on error. recommendInfo feeds hasOptimizeOptions and
     * the recommend popup.
     */
    private void queryRecommendTrains() {
        if (PatchDispatcher.getPatch(5303, 47) != null) {
            PatchDispatcher.getPatch(5303, 47).dispatch(47, new Object[0], this);
            return;
        }
        JsTrainApi.getInstance().getRecommendTrainInfoInRobTaskDiagnose(orderDetail, new ZTCallbackBase<RecommendTrainInfoResponse>() {
            @Override
            public void onSuccess(RecommendTrainInfoResponse recommendTrainInfoResponse) {
                handleRecommend(recommendTrainInfoResponse);
            }

            public void handleRecommend(RecommendTrainInfoResponse recommendTrainInfoResponse) {
                if (PatchDispatcher.getPatch(5309, 1) != null) {
                    PatchDispatcher.getPatch(5309, 1).dispatch(1, new Object[]{recommendTrainInfoResponse}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;
                recommendInfo = recommendTrainInfoResponse;
                showContent();
                dissmissDialog();
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5309, 2) != null) {
                    PatchDispatcher.getPatch(5309, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;
                stateLayout.showEmptyView();
                dissmissDialog();
            }
        });
    }

    /**
     * One listener for the error view, the optimize button, the seat popup buttons and back. Row
     * buttons have their own listeners from bindItemAction.
     */
    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5303, 48) != null) {
            PatchDispatcher.getPatch(5303, 48).dispatch(48, new Object[]{v}, this);
            return;
        }
        int Id = v.getId();
        if (Id == R.id.state_error) {
            //加载错误
            getInfosFromServer();
        } else if (Id == R.id.to_optimize_btn) {
            if (recommendPopup != null) {
                addUmentEventWatch("qpzd_yjyh_show");
                recommendPopup.show();
            }
        } else if (Id == R.id.btnJLSeatConfirm) {
            confirmSeatSelection();
        } else if (Id == R.id.btnJSeatLCancel) {
            seatPopup.hiden();
        } else if (Id == R.id.rob_task_diagnose_back) {
            finishWithResult();
        }
    }

    /**
     * Saves the popup selection and submits only when it differs from the order's seat names,
     * compared as sorted lists. Example: order "硬座,硬卧" with 硬卧 and 硬座 chosen is no change; adding
     * 二等座 submits. The joined string keeps the selection's order.
     */
    private void confirmSeatSelection() {
        if (PatchDispatcher.getPatch(5303, 49) != null) {
            PatchDispatcher.getPatch(5303, 49).dispatch(49, new Object[0], this);
            return;
        }
        seatPopup.hiden();
        // Cloned so later taps in the popup do not alter the confirmed selection.
        selectedSeatNames = (HashSet<String>) pendingSeatNames.clone();
        selectedSeats = (ArrayList<Seat>) pendingSeats.clone();
        List<String> allSelectNames = new ArrayList<String>();
        for (int i = 0; i < selectedSeats.size(); i++) {
            allSelectNames.add(selectedSeats.get(i).getName());
        }
        CharSequence builder = ArrayUtil.join(allSelectNames, ",");
        String orderSeatString = builder.toString();
        List<String> orderSeatNames = new ArrayList<String>();
        for (String str : orderDetail.getOrderInfo().getSeatType().split(",")) {
            if (StringUtil.strIsNotEmpty(str))
                orderSeatNames.add(str);
        }
        // Different counts always submit; equal counts are checked name by name.
        if (allSelectNames.size() == orderSeatNames.size()) {
            boolean isChanged = isListChanged(allSelectNames, orderSeatNames);
            if (isChanged) {
                submitSeatChange(orderSeatString);
            }
        } else {
            submitSeatChange(orderSeatString);
        }
    }

    /**
     * Seat changes first query cross-stations for the new seats, and that query submits.
     * needRefresh then makes the success path query cross-stations again for the saved order.
     */
    private void submitSeatChange(String seatType) {
        if (PatchDispatcher.getPatch(5303, 50) != null) {
            PatchDispatcher.getPatch(5303, 50).dispatch(50, new Object[]{seatType}, this);
            return;
        }
        needRefresh = true;
        pendingOrder = orderDetail.clone();
        if (pendingOrder.getOrderInfo() != null) {
            pendingOrder.getOrderInfo().setSeatType(seatType);
        }
        scrollToTop();
        queryCrossStations(true);
    }

    /**
     * Request codes match those used when each screen was opened: SELECT_STATION_TYPE_ROB for the
     * train filter and SELECT_CROSS_STATION_TYPE_MERGE_ROB for the cross station chooser. The 4132
     * result carries "isBind". Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(5303, 51) != null) {
            PatchDispatcher.getPatch(5303, 51).dispatch(51, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 4132: {
                // Marking the model bound and setting wechatBound before showContent makes the
                // WeChat row render as done.
                if (data.getBooleanExtra("isBind", false)) {
                    wechatBind.setStatus(1);
                    wechatBound = true;
                    showContent();
                    scrollToTop();
                }
                break;
            }
            case ZTConstant.SELECT_STATION_TYPE_ROB://选择车次
                applyTrainChange(data);
                break;

            case ZTConstant.SELECT_CROSS_STATION_TYPE_MERGE_ROB:
                if (this == null)
                    break;
                applyCrossStations(data);
                break;

            default:
                break;
        }
    }

    private void scrollToTop() {
        if (PatchDispatcher.getPatch(5303, 52) != null) {
            PatchDispatcher.getPatch(5303, 52).dispatch(52, new Object[0], this);
            return;
        }
        if (scrollView != null)
            scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Submits only when the chosen schemes differ from the order's. needRefresh is not set here,
     * so success rebuilds content directly.
     */
    private void applyCrossStations(Intent data) {
        if (PatchDispatcher.getPatch(5303, 53) != null) {
            PatchDispatcher.getPatch(5303, 53).dispatch(53, new Object[]{data}, this);
            return;
        }
        if (BaseApplication.getContext() == null)
            return;

        List<CrossStationGrabInfo> selectedCrossStations = (List<CrossStationGrabInfo>) data.getSerializableExtra("selectedStationInfos");

        pendingOrder = orderDetail.clone();
        // containsAll relies on the scheme class's equals, so the order of the lists does not
        // matter.
        boolean isNeedSubmit = isCrossStationChanged(orderDetail.getCrossStationInfos(), selectedCrossStations);

        if (isNeedSubmit) {
            pendingOrder.setCrossStationInfos(selectedCrossStations);
            submitOrderChange();
            scrollToTop();
        }
    }

    /**
     * Reports a change when exactly one list is null, when the sizes differ, or when the new list
     * holds a scheme the original does not.
     */
    private boolean isCrossStationChanged(List<CrossStationGrabInfo> origins, List<CrossStationGrabInfo> changes) {
        if (PatchDispatcher.getPatch(5303, 54) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 54).dispatch(54, new Object[]{origins, changes}, this);
        }
        boolean ischanged = false;
        if (origins == null && changes == null) {
            ischanged = false;
        } else {
            if (origins == null && changes != null
                    || origins != null && changes == null) {
                ischanged = true;
            } else if (origins.size() != changes.size() || !origins.containsAll(changes)) {
                ischanged = true;
            }
        }
        return ischanged;
    }

    /**
     * Example: order "G1,G3" with {G3, G1} chosen is no change. {G1, G5}, or a different count,
     * submits the sorted text "G1,G5".
     */
    private void applyTrainChange(Intent data) {
        if (PatchDispatcher.getPatch(5303, 55) != null) {
            PatchDispatcher.getPatch(5303, 55).dispatch(55, new Object[]{data}, this);
            return;
        }
        HashSet<String> selectTrainName = (HashSet<String>) data.getSerializableExtra("selectTrainNames");

        ArrayList<Train> selectTrains = (ArrayList<Train>) data.getSerializableExtra("selectTrainModels");

        String[] orderTrains = orderDetail.getOrderInfo().getTrainNo().split(",");
        ArrayList<String> orderTrainNames = new ArrayList<String>();
        for (String str : orderTrains) {
            if (StringUtil.strIsNotEmpty(str))
                orderTrainNames.add(str);
        }
        ArrayList<String> trainNames = new ArrayList<String>();
        for (String name : selectTrainName) {
            trainNames.add(name);
        }
        // Sorting before joining gives a stable comma text no matter how the set iterates.
        java.util.Collections.sort(trainNames);

        CharSequence trainNos = ArrayUtil.join(trainNames, ",");
        if (trainNames.size() == orderTrainNames.size()) {
            boolean isChanged = isListChanged(orderTrainNames, trainNames);
            if (isChanged) {
                submitTrainChange(trainNos.toString());
            }
        } else {
            submitTrainChange(trainNos.toString());
        }
    }

    /**
     * Trains are submitted without a cross-station query first. needRefresh makes the success path
     * query cross-stations and recommendations for the updated order.
     */
    private void submitTrainChange(String trainNos) {
        if (PatchDispatcher.getPatch(5303, 56) != null) {
            PatchDispatcher.getPatch(5303, 56).dispatch(56, new Object[]{trainNos}, this);
            return;
        }
        needRefresh = true;
        pendingOrder = orderDetail.clone();
        if (pendingOrder.getOrderInfo() != null) {
            pendingOrder.getOrderInfo().setTrainNo(trainNos);
        }

        submitOrderChange();
        scrollToTop();
    }
    //支付成功事件
    @SuppressWarnings("unused")
    @Subcriber(tag = "pay_success_for_rob_diagnose")
    private void onPaySuccess(int success) {
        if (PatchDispatcher.getPatch(5303, 57) != null) {
            PatchDispatcher.getPatch(5303, 57).dispatch(57, new Object[]{new Integer(success)}, this);
            return;
        }
        // The posted value is not read; any post under the pay_success_for_rob_diagnose tag
        // re-fetches the order.
        refreshOrder();
    }
    /**
     * Sends the current and pending orders in one update. When no payment is needed, the pending
     * order becomes current and the screen refreshes. Otherwise the pay screen opens and
     * orderDetail stays as it was.
     */
    private void submitOrderChange() {
        if (PatchDispatcher.getPatch(5303, 58) != null) {
            PatchDispatcher.getPatch(5303, 58).dispatch(58, new Object[0], this);
            return;
        }
        showProgressDialog("更新订单中...");
        // The latest offered cross-station schemes go with the update, or null when none were
        // fetched.
        JsTrainApi.getInstance().updateMergeRobOrder(orderDetail, pendingOrder, crossStationResponse == null ? null : crossStationResponse.getCrossStationInfos(), new ZTCallbackBase<BriefOrderPay>() {
            @Override
            public void onSuccess(BriefOrderPay briefOrderPay) {
                handlePayResult(briefOrderPay);
            }

            public void handlePayResult(BriefOrderPay result) {
                if (PatchDispatcher.getPatch(5310, 1) != null) {
                    PatchDispatcher.getPatch(5310, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                if (BaseApplication.getContext() == null)
                    return;
                // With payment needed, only the dialog is closed and the pay screen opened; the
                // order is not changed here.
                if (result != null && result.isNeedPay()) {
                    dissmissDialog();
                    BaseActivityHelper.switchToZTPayIntent(context, result, null,
                            new PaysuccessAction("rob_diagnose"));
                } else {
                    // From here on, every method reads the updated order.
                    orderDetail = pendingOrder;
                    if (needRefresh) {
                        if (stateLayout != null) {
                            queryCrossStations(false);
                        }
                        needRefresh = false;
                    }else{
                        dissmissDialog();
                        showContent();
                    }
                    if (showSuccessDialog) {
                        showSuccessDialog = false;
                        dissmissDialog();
                        showOptimizeSuccessDialog();
                    }
                    // Other listeners are told under monitor_data_changed, with the value 2.
                    EventBus.getDefault().post(2, "monitor_data_changed");
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(5310, 2) != null) {
                    PatchDispatcher.getPatch(5310, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                dissmissDialog();
            }
        });
    }

    /**
     * Lists only the non-empty new names and clears each one after use. Pressing the button hides
     * the dialog and rebuilds content.
     */
    private void showOptimizeSuccessDialog() {
        if (PatchDispatcher.getPatch(5303, 59) != null) {
            PatchDispatcher.getPatch(5303, 59).dispatch(59, new Object[0], this);
            return;
        }
        addUmentEventWatch("qpzd_yjyh_click");
        // Built once and reused, so title, text and listener are set again on each show.
        if (successDialog == null) {
            successDialog = new CommonTaskSetSuccessDialog(this);
        }
        successDialog.setTitle("成功优化抢票任务");
        successDialog.setButtonText("好的");

        HashMap<String, String> contentMap = new HashMap<String, String>();
        if (StringUtil.strIsNotEmpty(newTrainNames)) {
            contentMap.put("新增车次：", newTrainNames);
            newTrainNames = null;
        }
        if (StringUtil.strIsNotEmpty(newSeatNames)) {
            contentMap.put("新增座席：", newSeatNames);
            newSeatNames = null;
        }
        if (StringUtil.strIsNotEmpty(newCrossNames)) {
            contentMap.put("新增跨站：", newCrossNames);
            newCrossNames = null;
        }
        successDialog.setContents(contentMap);

        successDialog.setOnButtonClickListener(new CommonSetSuccessDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                if (PatchDispatcher.getPatch(5311, 1) != null) {
                    PatchDispatcher.getPatch(5311, 1).dispatch(1, new Object[0], this);
                    return;
                }
                successDialog.hide();
                showContent();
            }
        });
        successDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (PatchDispatcher.getPatch(5303, 60) != null) {
            PatchDispatcher.getPatch(5303, 60).dispatch(60, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (successDialog != null) {
            successDialog.dismiss();
        }
    }

    /**
     * Sorts both lists in place, then compares element by element, so the callers' lists come back
     * sorted. Example: [G3, G1] against [G1, G3] gives false; lists of different sizes give true.
     */
    private boolean isListChanged(List<String> list1, List<String> list2) {
        if (PatchDispatcher.getPatch(5303, 61) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 61).dispatch(61, new Object[]{list1, list2}, this);
        }
        boolean isChanged = false;
        java.util.Collections.sort(list1);
        java.util.Collections.sort(list2);
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).compareTo(list2.get(i)) != 0) {
                    isChanged = true;
                    break;
                }
            }
        } else {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Consumes every back key so that finishWithResult decides whether to close a popup or leave.
     */
    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(5303, 62) != null) {
            return (Boolean) PatchDispatcher.getPatch(5303, 62).dispatch(62, new Object[]{new Integer(keyCode), event}, this);
        }
        finishWithResult();
        return true;
    }

    /**
     * Back first closes an open seat popup, then an open recommend popup. Only when neither is
     * open does it finish with RESULT_OK and the pending count under toOptmizeTaskNum.
     */
    private void finishWithResult() {
        if (PatchDispatcher.getPatch(5303, 63) != null) {
            PatchDispatcher.getPatch(5303, 63).dispatch(63, new Object[0], this);
            return;
        }
        if (seatPopup != null && seatPopup.isShow()) {
            seatPopup.hiden();
        } else if (recommendPopup != null && recommendPopup.isShow()) {
            recommendPopup.hiden();
        } else {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putInt("toOptmizeTaskNum", pendingCount);
            intent.putExtras(b);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
