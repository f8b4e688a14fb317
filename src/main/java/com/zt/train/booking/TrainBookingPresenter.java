/*
 * Drives train booking from a list of train legs, used for single trains and for two-leg
 * transfers. Clicking a leg loads its seats and the per-seat booking options (loadTrainSeats,
 * loadLingDaiInfo) into a TrafficModel, then asks the view to redraw. A seat click is routed
 * either through startBooking and a server-chosen book type, or through a key string that
 * dispatchKeyAction maps to an order, monitor or cloud-rob page. The fields seat, train, query and
 * model hold the last booking target so that onActivityResult can resume after a login. ticketType
 * and previousType decide which order flag requestOrder sends.
 */
package com.zt.train.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.IBaseView;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.datasource.TransferDataSource;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.debug.util.ZTDebugUtils;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.Passenger;
import com.zt.base.model.ServicePackageModel;
import com.zt.base.model.User;
import com.zt.base.model.train.BookItemModel;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.SimpleItemModel;
import com.zt.base.model.train6.LcTrain;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.OrderRequestResult;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.presenter.BasePresenter;
import com.zt.base.uc.RemoteImageView;
import com.zt.base.uc.SimpleDialogShow;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.utils.UserUtil;
import com.zt.train.R;
import com.zt.train.api2.OrderApi;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.traffic.TrafficItem;
import com.zt.train.traffic.TrainSeatItem;
import com.zt.train.uc.NightTicketDialog;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.api.TransferRuleMethod;
import com.zt.train6.model.BookTypeX;
import com.zt.train6.model.Monitor;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class TrainBookingPresenter extends BasePresenter {
    /**
     * Key that handleBookAction sends straight to startBooking instead of through
     * dispatchKeyAction.
     */
    public static final String AB_B_KEY = "ab_b";
    /**
     * requestOrder passes this code when it sends a logged-out user to login; onActivityResult
     * retries the order on RESULT_OK and restores ticketType otherwise.
     */
    public static final int REQUEST_CODE_LOGIN_ORDER = 0x1008;

    /**
     * Last booking target. dispatchKeyAction and startBooking write these, and onActivityResult
     * reads them back after a login; model is written only by startBooking.
     */
    TrainQuery query;
    Seat seat;
    Train train;
    TrafficModel model;
    /**
     * Must be set through setDataSource before jumpToNeighbour runs or a 4103 result arrives,
     * because both dereference it.
     */
    TransferDataSource dataSource;

    /**
     * Shared API instance; setJsContext stores the current seat, query and train under those names
     * for later calls.
     */
    private JsTrainApi trainManager = JsTrainApi.getInstance();

    /**
     * Selects the order flag in bookWithOrderType: 0 or 8 gives "E", any other value gives "P".
     * chooseTypeAndBook sets 5, 2 or 1, and dispatchKeyAction resets it to 0.
     */
    private int ticketType = 0;
    /**
     * Copied back into ticketType after a personal ("P") order page opens or an order login is
     * cancelled. In this class it is only ever assigned 0, so those restores return ticketType to
     * 0.
     */
    private int previousType;

    /**
     * Reused by handleBookAction for the options dialog; row clicks dismiss it. onCreate replaces
     * it with a fresh instance.
     */
    private SimpleDialogShow dialog = new SimpleDialogShow();

    /**
     * Rebuilt by createBookItemsLayout every time the options dialog is shown.
     */
    private LinearLayout dialogLayout;

    public TrainBookingPresenter(IBaseView iBaseView) {
        super(iBaseView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        dialog = new SimpleDialogShow();
    }

    public void setDataSource(TransferDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Three routes: the dialog key shows the seat's booking options, AB_B_KEY books directly, and
     * any other key goes through dispatchKeyAction with the model's current train and query.
     */
    public void handleBookAction(TrafficModel model, Seat bookingTrainSeat, String key) {
        if ("TRAIN_BOOK_REPAIR_DIALOG".equals(key)) {
            addUmentEventWatch("ZZD_qp_0415");
            // Looks up the options by the seat's ztcode. Callers reach this only after onBookClick
            // has found that entry.
            BookItemModel bookItemModel = model.getLingDaiInfo(bookingTrainSeat.getZtcode());
            ArrayList<SimpleItemModel> list = bookItemModel.getBookItems();
            dialogLayout = createBookItemsLayout(model, bookingTrainSeat, list);
            dialog.showDialog(getActivity(), this.dialogLayout);
        } else if (AB_B_KEY.equals(key)) {
            startBooking(bookingTrainSeat, model.getTrainSeats(), model.getTrainQuery(), model);
        } else {
            addUmentEventWatch("ZZD_hcp_0415");
            TrainQuery trainQuery = model.getTrainQuery();
            dispatchKeyAction(key, bookingTrainSeat, model.getTrainSeats(), trainQuery);
        }
    }


    /**
     * Inflates one row per booking option into a rounded container and gives each row a click
     * handler. The first row gets a top-rounded background with a visible divider, the last gets a
     * bottom-rounded background with no divider, and middle rows are flat. For three items, index
     * 0 is top, 1 is flat and 2 is bottom. A single item matches the first branch, so it gets the
     * top style.
     */
    private LinearLayout createBookItemsLayout(final TrafficModel model, final Seat bookingTrainSeat, ArrayList<SimpleItemModel> bookItems) {
        LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(getActivity());
        // Also assigns the field; handleBookAction stores the returned layout in the same field.
        dialogLayout = (LinearLayout) inflater.inflate(R.layout.dialog_bg_four_corner_linearlayout, null);
        for (int i = 0; i < bookItems.size(); i++) {
            final SimpleItemModel item = bookItems.get(i);
            View view = inflater.inflate(R.layout.dialog_item_rob_ticket, null);
            LinearLayout lay = (LinearLayout) view.findViewById(R.id.lay);
            RemoteImageView riv = (RemoteImageView) view.findViewById(R.id.ivLogo);
            TextView txtDesc = (TextView) view.findViewById(R.id.txtDesc);
            // Only the exact value "blue" selects the blue drawable; null, empty or any other
            // value falls back to orange.
            if (!TextUtils.isEmpty(item.getButton_background()) && "blue".equals(item.getButton_background())) {
                PubFun.setViewBackground(txtDesc, getResources().getDrawable(R.drawable.bg_ty_green_zx_blue_four_oval));
            } else {
                txtDesc.setBackgroundResource(R.drawable.bg_orange_four_oval);
            }
            View downLine = view.findViewById(R.id.line);
            riv.setImage(item.getImage());
            txtDesc.setText(item.getDescribe());
            if (i == 0) {
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_top_four_oval));
                downLine.setVisibility(View.VISIBLE);
            } else if (i == bookItems.size() - 1) {
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_gray_bottom_oval));
                downLine.setVisibility(View.GONE);
            } else {
                PubFun.setViewBackground(lay, getResources().getDrawable(R.drawable.btn_white_gray_no_oval));
                downLine.setVisibility(View.VISIBLE);
            }
            // Each row sends its own callback key through dispatchKeyAction with the seat captured
            // here, then closes the dialog.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = item.getButton_callback();
                    TrainQuery query = model.getTrainQuery();
                    dispatchKeyAction(key, bookingTrainSeat, model.getTrainSeats(), query);
                    dialog.dimissDialog();
                }
            });
            dialogLayout.addView(view);
        }
        return dialogLayout;
    }

    /**
     * Records the target in the fields and publishes the seat to the JS context. It also resets
     * ticketType and previousType, so every key starts from the "E" flag unless chooseTypeAndBook
     * changes it. A key that matches no branch stops after these assignments.
     */
    private void dispatchKeyAction(final String key, Seat seat, Train train, TrainQuery query) {
        this.seat = seat;
        this.train = train;
        this.query = query;
        trainManager.setJsContext("seat", seat);
        ticketType = 0;
        previousType = 0;
        if ("key_monintor".equals(key)) {
            addUmentEventWatch("TD_qiangpiao");
            addUmentEventWatch("xpage_jk");
            startMonitor(seat, train, query, false);
        } else if ("key_servicemonintor".equals(key)) {
            if (seat == null) {
                TrainPageNavigator.openDGCloudRobInput(getContext(), query, train, seat, true);
            } else {
                TrainPageNavigator.openDGCloudRobInput(getContext(), query, train, seat, true);
            }
            addUmentEventWatch("xpage_yqp");
        } else if ("key_cloud_rob".equals(key)) {
            if (train != null && train.getSeats() != null && train.getSeats().size() > 0) {
                TrainPageNavigator.openDGCloudRobInput(getContext(), query, train, null, true);
            } else {
                showToastMessage("该车次不支持抢票");
            }
        } else if (key.equals("key_dg")) {
            bookWithWarning(seat, train, query);
            addUmentEventWatch("TD_weltarex_booking");
        } else if (key.equals("key_ps")) {
            chooseTypeAndBook(seat, train, query);
            addUmentEventWatch("TD_peisongpiao");
        } else if (key.equals("key_zl")) {
            addUmentEventWatch("TD_12306booking_tie");
            showOrderRequest(seat, train, query);
        }
    }

    /**
     * The model is stored together with the seat, train and query, so that a LOGIN_TY_REQUEST_CODE
     * login result can call this again with the same values. Booking needs both a logged-in user
     * and a non-null seat. If either is missing, the user goes to login.
     */
    void startBooking(Seat seat, Train train, TrainQuery query, TrafficModel model) {
        this.seat = seat;
        this.train = train;
        this.query = query;
        this.model = model;
        if (LoginManager.safeGetUserModel() != null && seat != null) {
            // Bookable seats go through a book-type lookup; unbookable seats open the monitor
            // setup for that seat instead.
            if (seat.isBookable()) {
                bookTrainSeat(train, query, seat);
            } else {
                startMonitor(seat, train, query, false);
            }
        } else {
            BaseActivityHelper.switchToLoginTyActivity(getContext(), null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
        }
    }

    /**
     * For a logged-in user, fetches a book type for the selected legs and opens the transfer order
     * page. isT6 is true here, so type 1 labels the data source "ZZ_T6". A null type does nothing,
     * and a logged-out user goes to login.
     */
    public void bookTransfer(final TransferModel transfer, SparseArray<TrafficItem> selectedCheckItems) {
        if (LoginManager.safeGetUserModel() != null) {
            final ArrayList<Seat> seats = collectTransferSeats(selectedCheckItems);
            JsTrainApi.getInstance().getZLTransferOrderTypeX(transfer, seats, new ZTCallbackBase<BookTypeX>() {
                @Override
                public void onSuccess(BookTypeX type) {
                    onBookTypeLoaded(type);
                }

                // Plain helper declared inside the callback; onSuccess delegates to it.
                public void onBookTypeLoaded(BookTypeX type) {
                    if (null != type) {
                        handleTransferBookType(transfer, seats, type,true);
                    }
                }
            });
        } else {
            BaseActivityHelper.switchToLoginTyActivity(getContext(), null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
        }
    }

    @NonNull
    private ArrayList<Seat> collectTransferSeats(SparseArray<TrafficItem> selectedCheckItems) {
        TrafficItem top = selectedCheckItems.valueAt(0);
        TrafficItem tail = selectedCheckItems.valueAt(1);
        ArrayList<Seat> seats = new ArrayList<>(2);
        if (top instanceof TrainSeatItem) {
            TrainSeatItem item = (TrainSeatItem) top;
            seats.add(item.seat);
        }
        if (tail instanceof TrainSeatItem) {
            TrainSeatItem item = (TrainSeatItem) tail;
            seats.add(item.seat);
        }
        return seats;
    }

    /**
     * Asks the API which booking flow fits this seat, then passes a non-null result to
     * handleBookType. A null result leaves the user on the current screen.
     */
    void bookTrainSeat(final Train train, final TrainQuery query, final Seat seat) {
        JsTrainApi.getInstance().getOrderTypeX(train, query, seat, new ZTCallbackBase<BookTypeX>() {
            @Override
            public void onSuccess(BookTypeX type) {
                onBookTypeLoaded(type);
            }

            public void onBookTypeLoaded(BookTypeX type) {
                // 进入下单页
                if (null != type) {
                    handleBookType(train, query, seat, type);
                }
            }
        });
    }

    /**
     * Maps the server book type to a page: 1 opens order input with the type, 2 asks the user to
     * choose between sending and monitoring, 3 opens order input tagged "ZL", and 4 opens it
     * tagged "DG". Any other value does nothing.
     */
    void handleBookType(Train train, TrainQuery query, Seat seat, BookTypeX type) {
        int bookType = type.getType();
        if (1 == bookType) {
            TrainPageNavigator.openTBOrderInputWithBookType(getContext(), query, train, seat, type, false, null);
        } else if (2 == bookType) {
            showRobConfirmDialog(seat, train, query);
        } else if (3 == bookType) {
            TrainPageNavigator.openTBOrderInputWithType(getContext(), query, train, seat, type, "ZL");
        } else if (4 == bookType) {
            TrainPageNavigator.openTBOrderInputWithType(getContext(), query, train, seat, type, "DG");
        }
    }

    /**
     * Type 1 is accepted only when the transfer already has an lc train, and the data-source label
     * depends on isT6: bookTransfer passes true ("ZZ_T6"), bookTransferSeats passes false
     * ("ZZ_ZL_DS"). Type 4 always uses "ZZ_DG". Other types, or type 1 without an lc train, do
     * nothing.
     */
    private void handleTransferBookType(TransferModel transfer, ArrayList<Seat> seats, BookTypeX type, boolean isT6) {
        int bookType = type.getType();
        if (1 == bookType && transfer.hasLcTrain()) {
            if (isT6) {
                transfer.setDataSource("ZZ_T6");
            } else {
                transfer.setDataSource("ZZ_ZL_DS");
            }
            TrainPageNavigator.openTransferTBOrderInput(getContext(), transfer, seats, type, "TYPE_T6_TRANSFER");
        } else if (4 == bookType) {
            transfer.setDataSource("ZZ_DG");
            TrainPageNavigator.openTransferTBOrderInput(getContext(), transfer, seats, type, "TYPE_DG_TRANSFER");
        }
    }

    /**
     * "Send" runs chooseTypeAndBook, so it orders with a "P" flag; "Monitor" opens monitor setup
     * for the same seat.
     */
    void showRobConfirmDialog(final Seat seat, final Train train, final TrainQuery query) {
        new NightTicketDialog(getContext(), new NightTicketDialog.NightTicketListener() {
            @Override
            public void onSend() {
                chooseTypeAndBook(seat, train, query);
            }

            @Override
            public void onMonitor() {
                startMonitor(seat, train, query, false);
            }
        }).show();
    }

    /**
     * Builds a monitor for one train. The seat type is added only when seat is non-null, and the
     * sale time is added as a seckill time only for forwardable trains that have a non-empty sale
     * time. The train code and train list are always set, so train must be non-null.
     */
    private Monitor buildMonitor(final Seat seat, Train train, TrainQuery query, boolean resign) {
        Monitor monitor = new Monitor();
        if (seat != null) {
            HashSet<String> set = new HashSet<>();
            set.add(seat.getCode());
            monitor.setSeatTypes(set);
        }
        if (train != null && train.isForwardable() && !TextUtils.isEmpty(train.getSale_at())) {
            List<String> times = new ArrayList<>();
            times.add(train.getSale_at());
            monitor.setSeckillTimes(times);
        }
        monitor.setResign(resign);
        HashSet<String> trainCodes = new HashSet<>();
        trainCodes.add(train.getCode());
        monitor.setTrainCodes(trainCodes);
        ArrayList<Train> trains = new ArrayList<>();
        trains.add(train);
        monitor.setSelectTrainModels(trains);
        // A formatting failure is swallowed, so the monitor is still returned, just without a
        // stop-buy time.
        try {
            String stopTime = DateUtil.formatDate(train.getDeparture_at(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
            monitor.setStopBuyTime(stopTime);
        } catch (Exception e) {
        }
        monitor.setTq(query);
        return monitor;
    }
    

    private void startMonitor(final Seat seat, Train train, TrainQuery query, boolean resign) {
        Monitor monitor = buildMonitor(seat, train, query, resign);
        TrainPageNavigator.openMonitorInputWithTransfer(getActivity(), monitor, true);
    }

    /**
     * Seat names containing 卧 (sleeper) first show a berth-price notice, and booking continues
     * only when the user taps through it. All other seats book at once.
     */
    private void bookWithWarning(final Seat seat, final Train train, final TrainQuery query) {
        if (seat.getName().contains("卧")) {
            BaseBusinessUtil.showWaringDialog(getActivity(), "温馨提示", "卧铺将随机出票，当前展示为中铺价，购票时将暂收下铺价，根据实际出票结果退回差价", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookWithOrderType(seat, train, query);
                }
            });
            addUmentEventWatch("TD_wopu");
        } else {
            bookWithOrderType(seat, train, query);
        }
    }

    /**
     * The progress dialog wraps the submitOrder call and is dismissed on both success and error.
     */
    private void showOrderRequest(final Seat seat, final Train train, final TrainQuery query) {
        String title = "正在加载中";
        showProgressDialog(title, JsTrainApi.getInstance().submitOrder(query, train, seat, new ZTCallbackBase<OrderRequestResult>() {
            @Override
            public void onSuccess(OrderRequestResult result) {
                onOrderRequestLoaded(result);
            }

            public void onOrderRequestLoaded(final OrderRequestResult result) {
                // Saves the returned passengers under the T6 user's login on a background thread,
                // only when both exist.
                final User t6User = UserUtil.getUserInfo().getT6User();
                if (result.getPassengers() != null && t6User != null) {
                    ExecutorTool.execute(new Runnable() {
                        @Override
                        public void run() {
                            TrainDBUtil.getInstance().saveT6Passenger(result.getPassengers(), t6User.getLogin());
                        }
                    });
                }
                ArrayList<Passenger> passengers = new ArrayList<>();
                // Prefills passengers from the query if it has any. Otherwise it uses the JSON
                // saved under "zl_last_book_passengers", and if that is empty too it uses an empty
                // list.
                if (query.getPassengers() == null || query.getPassengers().isEmpty()) {
                    String passengersStr = ZTSharePrefs.getInstance().getString("zl_last_book_passengers");
                    if (StringUtil.strIsNotEmpty(passengersStr)) {
                        passengers = (ArrayList<Passenger>) JsonTools.getBeanList(passengersStr, Passenger.class);
                    }
                } else {
                    passengers = (ArrayList<Passenger>) query.getPassengers();
                }
                dissmissDialog();
                TrainPageNavigator.openOrderInput(getActivity(), train, query, seat, passengers, result.isShow_captcha(), result.getSeat_items());
            }

            @Override
            public void onError(TZError error) {
                super.onError(error);
                dissmissDialog();
            }
        }));
    }

    /**
     * Maps ticketType to a flag; for example, 5 from chooseTypeAndBook gives "P". A null seat
     * makes this call do nothing.
     */
    private void bookWithOrderType(final Seat seat, final Train train, final TrainQuery query) {
        String flag;
        if (ticketType == 0 || ticketType == 8) {
            flag = "E";
        } else {
            flag = "P";
        }
        if (seat != null) {
            requestOrder(seat, train, query, flag, ticketType);
        }
    }

    /**
     * orderType and queryType are written into the query before the login check, so
     * onActivityResult can read them back from the same query when it retries after login.
     */
    private void requestOrder(final Seat seat, final Train train, final TrainQuery query,
                              final String orderType, int queryType) {
        query.setOrderType(orderType);
        query.setQueryType(queryType);
        if (LoginManager.safeGetUserModel() == null) {
            BaseActivityHelper.switchToLoginTyActivity(getActivity(), false, REQUEST_CODE_LOGIN_ORDER);
        } else {
            String title = "正在加载中...";

            showProgressDialog(title, trainManager.queryServicePackage(query, train, seat, "", new ZTCallbackBase<ServicePackageModel>() {
                @Override
                public void onSuccess(ServicePackageModel model) {
                    onServicePackageLoaded(model);
                }

                // Closes the progress dialog first. A null model then does nothing. A bookable
                // result opens the page for the flag: "E" opens DG order input, "P" opens personal
                // order input, and "JL" opens the guide the first time and DG order input after
                // that. Any other flag opens nothing. A non-bookable result shows its message.
                public void onServicePackageLoaded(ServicePackageModel model) {
                    dissmissDialog();
                    if (model != null) {
                        if (model.isIsBookable()) {
                            if ("E".equals(orderType)) {
                                TrainPageNavigator.openDGOrderInput(getActivity(), query, train, seat,
                                        model);
                            } else if ("P".equals(orderType)) {
                                TrainPageNavigator.openDGPersonalOrderInput(getActivity(), query, train, seat,
                                        model);
                                ticketType = previousType;
                            } else if ("JL".equals(orderType)) {
                                // The preference defaults to true and is set to false before
                                // navigating, so the guide opens only once.
                                boolean isFirst = SharedPreferencesHelper.getBoolean(
                                        "isJLGuideFrist", true);
                                if (isFirst) {
                                    SharedPreferencesHelper.setBoolean("isJLGuideFrist", false);
                                    TrainPageNavigator.openJianLouGuideWithTransfer(getActivity(), query,
                                            train, seat, model, 0, true);
                                } else {
                                    TrainPageNavigator.openDGOrderInput(getActivity(), query, train,
                                            seat, model);
                                }
                            }
                        } else {
                            BaseBusinessUtil.showWaringDialog(getActivity(), model.getResultMessage());
                        }
                    }
                }

                @Override
                public void onError(TZError error) {
                    super.onError(error);
                    dissmissDialog();
                }
            }));
        }
    }

    /**
     * Requires a non-null seat. Codes "O", "M" or "9" with more than 20 left give 5. Otherwise a
     * sleeper name with more than 50 left gives 2, and anything else gives 1. For example, code
     * "O" with 21 left gives 5, while the same seat with 20 left falls through to the sleeper
     * check.
     */
    private void chooseTypeAndBook(Seat seat, Train train, TrainQuery query) {
        if (("O".equals(seat.getCode()) || "M".equals(seat.getCode()) || "9".equals(seat.getCode()))
                && seat.getAmount() > 20) {
            ticketType = 5;
        } else if (seat.getName().contains("卧") && seat.getAmount() > 50) {
            ticketType = 2;
        } else {
            ticketType = 1;
        }

        bookWithOrderType(seat, train, query);
    }

    /**
     * Type-2 orders without DG detail fetch the detail first, and that fetch reloads seats.
     * Order-enabled legs are marked as having tickets (status 1) without a query. Every other leg
     * queries its seats.
     */
    public void onModelClicked(TrafficModel model) {
        if (model.getTrainOrderType() == 2 && model.getDGOrderDetailModel() == null) {
            loadDgOrderDetail(model, model.getOrderNo());
        } else if (model.isOrderEnable()) {
            // 设置有票待预订
            model.setSeatStatus(1);
            mView.notifyDataSetChanged();
        } else {
            loadTrainSeats(model);
        }
    }

    /**
     * Resets every leg to status 0, then looks up a linked lc train for the transfer. On success
     * every leg becomes status 1, and the first two returned trains fill the first two legs, so
     * both lists must hold at least two entries. The lc train JSON is stored on the model.
     */
    public void refreshTransferLines(final TransferModel model) {
        for (TrafficModel trafficModel : model.getLines()) {
            trafficModel.setSeatStatus(0);
        }
        final TrainQuery trainQuery = model.getTrainQueryForLc();
        trainManager.findLcTrainByTransfer(trainQuery, model, new ZTCallbackBase<LcTrain>() {
            @Override
            public void onSuccess(LcTrain lcTrain) {
                onLcTrainLoaded(lcTrain);
            }

            public void onLcTrainLoaded(LcTrain lcTrain) {
                for (TrafficModel trafficModel : model.getLines()) {
                    trafficModel.setSeatStatus(1);
                }
                model.getLines().get(0).setTrainSeats(lcTrain.getTrains().get(0));
                model.getLines().get(1).setTrainSeats(lcTrain.getTrains().get(1));
                model.setLcTrainStr(JsonUtil.toJsonObject(lcTrain).toString());
                mView.notifyDataSetChanged();
            }

            // On failure the transfer is switched with setZL2DG and each leg is reloaded through
            // onModelClicked.
            @Override
            public void onError(TZError error) {
                if (ZTDebugUtils.isDebugMode()) {
                    ToastView.showToast("Debug：没找到直连方案，开始转代购");
                }
                UmengEventUtil.addUmentEventWatch("zz_ds_t6_dg");
                model.setZL2DG();
                for (TrafficModel trafficModel : model.getLines()) {
                    onModelClicked(trafficModel);
                }
            }
        });
    }

    /**
     * 获取车次有票信息
     */
    public void loadTrainSeats(final TrafficModel model) {
        final TrainQuery trainQuery = model.getTrainQuery();
        // Sets queryType to 0 on this query object before querying, overwriting any value set
        // earlier.
        trainQuery.setQueryType(0);
        trainManager.setJsContext("query", trainQuery);

        trainManager.queryTrain(trainQuery, new ZTCallbackBase<Train>() {
            @Override
            public void onSuccess(Train train) {
                onTrainLoaded(train);
            }

            // A train with seats stores them, starts the booking-options load and sets status 1; a
            // null or seatless train sets status 2. The train goes into the JS context in both
            // cases.
            public void onTrainLoaded(Train train) {
                if (train != null && train.getSeats() != null && train.getSeats().size() > 0) {
                    model.setTrainSeats(train);
                    loadLingDaiInfo(model, train);
                    model.setSeatStatus(1);
                } else {
                    model.setSeatStatus(2);
                }
                trainManager.setJsContext("train", train);
                mView.notifyDataSetChanged();
            }

            // Errors change status only if the leg is not already 1 or 2, so an earlier result is
            // kept. Error code 0 becomes 2 and any other code becomes -1.
            @Override
            public void onError(TZError error) {
                if (model.getSeatStatus() != 1 && model.getSeatStatus() != 2) {
                    if (error.getCode() == 0) {
                        model.setSeatStatus(2);
                    } else {
                        model.setSeatStatus(-1);
                    }
                    mView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches the per-seat booking options through rule method "lingdaiInfoV1". A null result
     * leaves the model unchanged, and onBookClick keeps showing its "loading" toast until options
     * arrive.
     */
    private void loadLingDaiInfo(final TrafficModel model, Train train) {
        trainManager.callRuleMethod("lingdaiInfoV1", train, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                onLingDaiLoaded(jsonObject);
            }

            public void onLingDaiLoaded(JSONObject jsonObject) {
                if (null != jsonObject) {
                    model.setLingDaiInfo(jsonObject);
                    mView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Picks the neighbouring leg: the previous one when position is above 0, or the next one when
     * position is 0 and a second leg exists; otherwise null. With two legs, position 1 gives leg 0
     * and position 0 gives leg 1; with a single leg, position 0 gives null. The result comes back
     * to onActivityResult under 4103.
     */
    public void jumpToNeighbour(TrafficModel model, int position) {
        TrainQuery query = model.getTrainQuery();
        TrafficModel model1 = null;
        TransferModel transferModel = dataSource.getData();
        if (model != null && !PubFun.isEmpty(transferModel.getLines())) {
            int count = transferModel.getLines().size();
            if (position > 0) {
                model1 = transferModel.getLines().get(position - 1);
            } else if (position == 0 && position + 1 < count) {
                model1 = transferModel.getLines().get(position + 1);
            }
        }
        String preArriveTime = dataSource.getPreArriveTime(position);
        String nextDepartureTime = dataSource.getNextDepartureTime(position);
        TrainPageNavigator.openQueryResultForTraffic(getActivity(), model1, query, 4103, preArriveTime, nextDepartureTime);
    }

    /**
     * Does nothing unless the leg has an order. Order type 1 opens detail from the Order object;
     * any other type opens it by order number.
     */
    public void openOrderDetail(TrafficModel model) {
        if (model.isHaveOrder()) {
            if (model.getTrainOrderType() == 1) {
                TrainPageNavigator.openTicketOrderDetailFromOrderWithType(getActivity(), model.getTrainOrder(), 29572);
            } else {
                TrainPageNavigator.openTicketOrderDetailWithTransfer(getActivity(), false, model.getOrderNo(), 100001001, true);
            }
        }
    }

    private void loadDgOrderDetail(final TrafficModel model, String orderNo) {
        new OrderApi().queryOrderDetail(orderNo, new BaseApiImpl.IPostListener() {
            @Override
            public void post(Object returnObj) {
                handleDgOrderDetail((ApiReturnValue<DGOrderDetailModel>) returnObj);
            }

            // Stores the detail only when the response is OK and non-null; seats are reloaded in
            // every case. If the detail stays null, the next onModelClicked fetches it again.
            public void handleDgOrderDetail(ApiReturnValue<DGOrderDetailModel> detailModelApiReturnValue) {
                if (detailModelApiReturnValue != null && detailModelApiReturnValue.isOk()) {
                    DGOrderDetailModel dgOrderDetailModel = detailModelApiReturnValue.getReturnValue();
                    if (dgOrderDetailModel != null) {
                        model.setDgOrderDetailModel(dgOrderDetailModel);
                    }
                    loadTrainSeats(model);
                } else {
                    loadTrainSeats(model);
                }
            }
        });

    }

    public void refreshOrder(final TrafficModel model, Order trainOrder) {
        trainManager.refreshOrder(trainOrder, true, new ZTCallbackBase<Order>() {
            @Override
            public void onSuccess(Order order) {
                onOrderRefreshed(order);
            }

            // Also passes the order to the base callback's onSuccess, stores a non-null order, and
            // then reloads seats.
            public void onOrderRefreshed(Order order) {
                super.onSuccess(order);
                if (order != null) {
                    model.setTrainOrder(order);
                }
                loadTrainSeats(model);
            }

            @Override
            public void onError(TZError error) {
                // Error code -98 clears the leg's order before reloading; every other error
                // reloads seats with the order unchanged.
                if (error != null && -98 == error.getCode()) {
                    model.resetOrder();
                    loadTrainSeats(model);
                } else {
                    loadTrainSeats(model);
                }
            }
        });
    }

    /**
     * Three independent request codes are handled here. REQUEST_CODE_LOGIN_ORDER retries the order
     * with the orderType and queryType that requestOrder wrote into the query before sending the
     * user to log in. A cancelled login restores ticketType to previousType. 4103 is the
     * neighbour-train result, and LOGIN_TY_REQUEST_CODE resumes startBooking from the stored
     * fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN_ORDER) {
            if (resultCode == Activity.RESULT_OK) {
                if (seat != null && query != null && train != null) {
                    requestOrder(seat, train, query, query.getOrderType(), query.getQueryType());
                }
            } else {
                ticketType = previousType;
            }
        }
        // The neighbour page returns the chosen train and query. The query's index picks which leg
        // dataSource replaces, and that leg's booking options are reloaded.
        if (requestCode == 4103 && resultCode == Activity.RESULT_OK) {
            Train train = (Train) data.getSerializableExtra("train");
            TrainQuery query = (TrainQuery) data.getSerializableExtra("query");
            if (train != null && query != null) {
                TrafficModel model = dataSource.updateTrain(train, query.getIndex());
                loadLingDaiInfo(model, train);
                mView.notifyDataSetChanged();
            }
        }
        if (requestCode == BaseActivityHelper.LOGIN_TY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            this.startBooking(this.seat, this.train, this.query, this.model);
        }
    }

    /**
     * Booking options for the seat's ztcode must be loaded first, otherwise only a toast is shown.
     * With the config flag on, booking goes through startBooking's login and bookability checks;
     * with it off, through bookWithItems.
     */
    public void onBookClick(TrafficModel model, Seat seat) {
        HashMap<String, BookItemModel> dgBookMap = model.getLingDaiInfo();
        BookItemModel bookModel = dgBookMap == null ? null : dgBookMap.get(seat.getZtcode());
        if (bookModel == null) {
            showToastMessage("订票方式获取中，请稍后再试");
        } else if (isAbBEnabled()) {
            startBooking(seat, model.getTrainSeats(), model.getTrainQuery(), model);
        } else {
            bookWithItems(model, bookModel, seat);
        }
    }

    /**
     * Reads config key "train_book_ab_b" with true passed as the fallback value.
     */
    public static boolean isAbBEnabled() {
        return ZTConfig.getBoolean("train_book_ab_b", true);
    }

    /**
     * For a bookable seat, exactly one option runs its callback key directly; otherwise showStyle
     * 1 opens the options dialog. For an unbookable seat, only showStyle 1 opens the dialog. For
     * example, three options with showStyle 0 do nothing.
     */
    void bookWithItems(TrafficModel model, BookItemModel bookModel, Seat bookingTrainSeat) {
        if (bookingTrainSeat.isBookable()) {
            ArrayList<SimpleItemModel> items = bookModel.getBookItems();
            if (items != null && items.size() == 1) {
                SimpleItemModel item = items.get(0);
                handleBookAction(model, bookingTrainSeat, item.getButton_callback());
            } else if (bookModel.getShowStyle() == 1) {
                this.handleBookAction(model, bookingTrainSeat, "TRAIN_BOOK_REPAIR_DIALOG");
            }
        } else {// 没票
            if (bookModel.getShowStyle() == 1) {
                this.handleBookAction(model, bookingTrainSeat, "TRAIN_BOOK_REPAIR_DIALOG");
            }
        }
    }

    /**
     * For non-ZL transfers, every leg must already have booking options for its seat. seats[i] is
     * paired with trafficModels[i], so seats must be at least as long, and the first missing entry
     * shows a toast and stops. A logged-in user with seats books next; everyone else goes to
     * login.
     */
    public void bookTransferLines(final TransferModel model, final List<TrafficModel> trafficModels, final ArrayList<Seat> seats) {
        if (!model.isZLTrainTransfer()) {
            for (int i = 0; i < trafficModels.size(); i++) {
                TrafficModel trafficModel = trafficModels.get(i);
                Seat seat = seats.get(i);
                HashMap<String, BookItemModel> dgBookMap = trafficModel.getLingDaiInfo();
                BookItemModel bookModel = dgBookMap == null ? null : dgBookMap.get(seat.getZtcode());
                if (bookModel == null) {
                    showToastMessage("订票方式获取中，请稍后再试");
                    return;
                }
            }
        }
        if (LoginManager.safeGetUserModel() != null && !PubFun.isEmpty(seats)) {
            // A ZL transfer without an lc train loads one first. Success books with the loaded
            // transfer, and an error still books with the original model.
            if (model.isZLTrainTransfer() && !model.hasLcTrain()) {
                TransferRuleMethod.getInstance().loadLcTransfer(model, new ZTCallbackBase<TransferModel>() {
                    @Override
                    public void onSuccess(TransferModel transferModel) {
                        onTransferLoaded(transferModel);
                    }

                    public void onTransferLoaded(TransferModel transferModel) {
                        bookTransferSeats(transferModel, seats);
                    }

                    @Override
                    public void onError(TZError error) {
                        bookTransferSeats(model, seats);
                    }
                });
            } else {
                bookTransferSeats(model, seats);
            }
        } else {
            BaseActivityHelper.switchToLoginTyActivity(getContext(), null, BaseActivityHelper.LOGIN_TY_REQUEST_CODE);
        }
    }

    /**
     * Fetches one merged book type for all legs and passes isT6 false, so type 1 labels the data
     * source "ZZ_ZL_DS". A null type does nothing.
     */
    private void bookTransferSeats(final TransferModel transfer, final ArrayList<Seat> seats) {
        JsTrainApi.getInstance().getTransferMergeBookTypeX(transfer, seats, new ZTCallbackBase<BookTypeX>() {
            @Override
            public void onSuccess(BookTypeX type) {
                onBookTypeLoaded(type);
            }

            public void onBookTypeLoaded(BookTypeX type) {
                if (null != type) {
                    handleTransferBookType(transfer, seats, type, false);
                }
            }
        });
    }

}
