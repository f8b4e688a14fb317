/*
 * Header for the order-input page, showing either one train or a two-leg transfer from a Bundle
 * passed to bindHeadView. For a single train it fills the inline header with stations, times,
 * dates, train code and the chosen seat. Its schedule link then loads stop stations through
 * JsTrainApi and shows them in the page's UIStopStationsView overlay. Otherwise it hides the
 * inline header and inflates a ViewStub with both legs and the first two seats; tapping it opens a
 * TransferDetailDialog built once and reused. bindHeadView must run before any click, since the
 * click paths read the fields it sets. Each method checks PatchDispatcher under id 6540 first and
 * delegates when a handler exists.
 */
package com.zt.train.uc;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.interfaces.IMultiplePassTrain;
import com.zt.base.model.train6.Seat;
import com.zt.base.model.train6.StopStation;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import ctrip.common.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class ZTTrainMultiplePassOrderInputHead extends LinearLayout implements View.OnClickListener {
    private View rootView;
    private View mergeHeadView;
    private Train train;
    private Seat seat;
    private TrainQuery trainQuery;
    private ArrayList<StopStation> stations;
    private UIStopStationsView stopStationsView;
    private TransferModel transferModel;
    private ArrayList<Seat> seats;
    private TransferDetailDialog dialog;

    public ZTTrainMultiplePassOrderInputHead(Context context) {
        this(context, null);
    }

    public ZTTrainMultiplePassOrderInputHead(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated and attached to this LinearLayout itself, which is why the ids
        // used below are looked up on this.
        inflate(context, R.layout.layout_order_input_head_v1, this);
    }

    /**
     * 绑定主结构上面的viewx~~~~~
     */
    public void bindHeadView(View rootView, Bundle bundle) {
        if (PatchDispatcher.getPatch(6540, 1) != null) {
            PatchDispatcher.getPatch(6540, 1).dispatch(1, new Object[]{rootView, bundle}, this);
            return;
        }
        // Reads the keys "seat", "seats", "train", "transferModel" and "cq"; a missing key leaves
        // its field null. A non-null train selects single-train mode. Otherwise T6 and ZL
        // transfers take their leg data from getLcTrain(), and any other transfer passes the
        // TransferModel itself as the IMultiplePassTrain. With neither train nor transferModel
        // present, showTransferInfo receives null and throws a NullPointerException.
        this.rootView = rootView;
        this.seat = (Seat) bundle.getSerializable("seat");
        this.seats = (ArrayList<Seat>) bundle.getSerializable("seats");
        this.train = (Train) bundle.getSerializable("train");
        this.transferModel = (TransferModel) bundle.getSerializable("transferModel");
        this.trainQuery = (TrainQuery) bundle.getSerializable("cq");

        if (train != null) {
            showTrainInfo();
        } else if (isZLTrainTransfer() || isT6Transfer()) {
            showTransferInfo(transferModel.getLcTrain());
        } else {
            showTransferInfo(transferModel);
        }
    }

    /**
     * Returns false rather than throwing when no transfer model was bound. isZLTrainTransfer
     * follows the same pattern.
     */
    private boolean isT6Transfer() {
        boolean b = false;
        if (PatchDispatcher.getPatch(6540, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(6540, 2).dispatch(2, new Object[0], this);
        } else {
            if (transferModel != null && transferModel.isT6Transfer()) {
                b = true;
            }
            return b;
        }
    }

    private boolean isZLTrainTransfer() {
        boolean b = false;
        if (PatchDispatcher.getPatch(6540, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(6540, 3).dispatch(3, new Object[0], this);
        } else {
            if (transferModel != null && transferModel.isZLTrainTransfer()) {
                b = true;
            }
            return b;
        }
    }

    /**
     * 显示列车信息
     */
    private void showTrainInfo() {
        if (PatchDispatcher.getPatch(6540, 4) != null) {
            PatchDispatcher.getPatch(6540, 4).dispatch(4, new Object[0], this);
            return;
        }
        AppViewUtil.setVisibility(this, R.id.lay_zl_order_input_head, View.VISIBLE);
        AppViewUtil.setText(this, R.id.tv_from_station, train.getFrom_name());
        AppViewUtil.setText(this, R.id.tv_from_time, train.getDeparture_time());
        AppViewUtil.setText(this, R.id.tv_to_station, train.getTo_name());
        AppViewUtil.setText(this, R.id.txtDepartureTimeRemind, train.getDeparture_time_remind());
        AppViewUtil.setText(this, R.id.tv_from_date, this.formatDate(train.getDeparture_date()));
        AppViewUtil.setText(this, R.id.tv_to_date, this.formatDate(train.getArrival_date()));
        if (TextUtils.isEmpty(train.getDeparture_time_remind())) {
            AppViewUtil.setVisibility(this, R.id.txtDepartureTimeRemind, View.INVISIBLE);
        } else {
            AppViewUtil.setVisibility(this, R.id.txtDepartureTimeRemind, View.VISIBLE);
        }
        AppViewUtil.setText(this, R.id.tv_to_time, train.getArrival_time());
        AppViewUtil.setText(this, R.id.txtTrainNo, train.getCode());
        AppViewUtil.setClickListener(this, R.id.tv_train_schedule, this);
        // The overlay is looked up from the window's root view, not inside this header, so the
        // page layout must contain stopStationsView. fetchStations(0) later uses it without a null
        // check.
        stopStationsView = (UIStopStationsView) rootView.getRootView().findViewById(R.id.stopStationsView);

        // The seat is optional; without it, the seat type and price keep their layout text.
        if (seat != null) {
            AppViewUtil.setText(this, R.id.txtSeatType, seat.getName());
            AppViewUtil.setText(this, R.id.txtSeatPrice, "¥ " + seat.getPriceStr());
        }
    }

    private void showSeatInfo() {
        if (PatchDispatcher.getPatch(6540, 5) != null) {
            PatchDispatcher.getPatch(6540, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Needs at least two seats: index 0 fills the first leg and index 1 the second. With fewer
        // seats, both seat rows keep their layout text.
        if (seats != null && !PubFun.isEmpty(seats) && seats.size() >= 2) {
            Seat seat0 = seats.get(0);
            Seat seat1 = seats.get(1);
            AppViewUtil.setText(mergeHeadView, R.id.tv_1_seat_type, seat0.getName());
            AppViewUtil.setText(mergeHeadView, R.id.tv_2_seat_type, seat1.getName());
            AppViewUtil.setText(mergeHeadView, R.id.tv_1_seat_price, String.format("￥%s", seat0.getPriceStr()));
            AppViewUtil.setText(mergeHeadView, R.id.tv_2_seat_price, String.format("￥%s", seat1.getPriceStr()));
        }
    }

    /**
     * 显示中转信息
     */
    private void showTransferInfo(IMultiplePassTrain transferModel) {
        if (PatchDispatcher.getPatch(6540, 6) != null) {
            PatchDispatcher.getPatch(6540, 6).dispatch(6, new Object[]{transferModel}, this);
            return;
        }

        AppViewUtil.setVisibility(this, R.id.lay_zl_order_input_head, View.GONE);
        // A ViewStub inflates only once and is removed from the hierarchy afterwards, so a second
        // findViewById would return null. The cached mergeHeadView is reused on later calls.
        if (mergeHeadView == null) {
            mergeHeadView = ((ViewStub) findViewById(R.id.view_stub_merge_transfer_order_input_head)).inflate();
        }

        AppViewUtil.setText(mergeHeadView, R.id.tv_1_from_date, DateUtil.getChangeCalendarEx(transferModel.getFirstFromAt()));
        AppViewUtil.setText(mergeHeadView, R.id.tv_2_from_date, DateUtil.getChangeCalendarEx(transferModel.getSecondFromAt()));

        // Each leg is shown as "from-to", for example "A-B" for the first leg and "B-C" for the
        // second.
        AppViewUtil.setText(mergeHeadView, R.id.tv_1_from, String.format("%s-%s", transferModel.getFirstFromName(), transferModel.getFirstToName()));
        AppViewUtil.setText(mergeHeadView, R.id.tv_2_from, String.format("%s-%s", transferModel.getSecondFromName(), transferModel.getSecondToName()));

        showSeatInfo();
        // The whole transfer block becomes the click target that onClick routes to
        // showTransferDialog.
        AppViewUtil.setClickListener(this, R.id.lay_t6_transfer_order_input_head, this);

    }

    @NonNull
    private String formatDate(String date) {
        if (PatchDispatcher.getPatch(6540, 7) != null) {
            return (String) PatchDispatcher.getPatch(6540, 7).dispatch(7, new Object[]{date}, this);
        } else {
            // Joins the calendar text and the day description with a single space.
            return DateUtil.getChangeCalendarEx(date) + " " + DateUtil.getDayDes(date);
        }
    }

    /**
     * Only reached from the schedule link, which is wired in showTrainInfo alone, so the train
     * field is set in that mode. It returns early when bindHeadView never ran, and shows a loading
     * dialog that both callbacks dismiss. Type 2 opens the repair ticket list instead of the
     * overlay.
     */
    private void fetchStations(final int type) {
        if (PatchDispatcher.getPatch(6540, 8) != null) {
            PatchDispatcher.getPatch(6540, 8).dispatch(8, new Object[]{Integer.valueOf(type)}, this);
            return;
        }
        if (rootView == null) {
            return;
        }
        BaseBusinessUtil.showLoadingDialog(MainApplication.getCurrentActivity(), "获取经停站中...");
        JsTrainApi.getInstance().queryStopStations(train, new ZTCallbackBase<List<StopStation>>() {
            @Override
            public void onSuccess(List<StopStation> result) {
                if (PatchDispatcher.getPatch(6541, 1) != null) {
                    PatchDispatcher.getPatch(6541, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // The result list is cast to ArrayList, so the API must deliver an ArrayList or
                // this throws ClassCastException.
                super.onSuccess(result);
                if (rootView != null) {
                    BaseBusinessUtil.dissmissDialog(MainApplication.getCurrentActivity());
                    stations = (ArrayList<StopStation>) result;
                    // The current activity can be gone when the response arrives; then nothing
                    // opens. For type 2, each station's code is first looked up by name in
                    // TrainDBUtil, because the repair ticket list receives these stations.
                    if (MainApplication.getCurrentActivity() != null) {
                        if (type == 2) {
                            for (StopStation info : stations) {
                                info.setCode(TrainDBUtil.getInstance().getStationTelcode(info.getName()));
                            }
                            TrainPageNavigator.openRepairTicketList(MainApplication.getCurrentActivity(), trainQuery,
                                    train, stations);
                        } else {
                            stopStationsView.setVisibility(View.VISIBLE);
                            stopStationsView.setData(MainApplication.getCurrentActivity(), stations, trainQuery);
                        }
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6541, 2) != null) {
                    PatchDispatcher.getPatch(6541, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                if (rootView != null) {
                    BaseBusinessUtil.dissmissDialog(MainApplication.getCurrentActivity());
                }
            }
        });
    }

    /**
     * 显示多段联程详情弹窗
     */
    private void showTransferDialog() {
        if (PatchDispatcher.getPatch(6540, 9) != null) {
            PatchDispatcher.getPatch(6540, 9).dispatch(9, new Object[0], this);
            return;
        }
        // The dialog is built lazily on the first tap and then reused, so it keeps the leg data
        // and seats it was created with. Leg data is chosen the same way as in bindHeadView:
        // getLcTrain() for T6 and ZL transfers, the model itself otherwise.
        if (transferModel != null) {
            if (dialog == null) {
                if (transferModel.isT6Transfer() || transferModel.isZLTrainTransfer()) {
                    dialog = new TransferDetailDialog(MainApplication.getCurrentActivity(), transferModel.getLcTrain(), seats);
                } else {
                    dialog = new TransferDetailDialog(MainApplication.getCurrentActivity(), transferModel, seats);
                }
            }
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6540, 10) != null) {
            PatchDispatcher.getPatch(6540, 10).dispatch(10, new Object[]{v}, this);
            return;
        }
        // The schedule link records an event and loads stations in overlay mode (type 0). The
        // transfer block records an event keyed by the transfer kind, checked in the order T6, ZL,
        // then any other, and then opens the dialog.
        int id = v.getId();
        if (id == R.id.tv_train_schedule) {
            UmengEventUtil.addUmentEventWatch("TD_train_schedule");
            fetchStations(0);
        } else if (id == R.id.lay_t6_transfer_order_input_head) {
            if (isT6Transfer()) {
                UmengEventUtil.addUmentEventWatch("ZLOW_ZZ_TD_click");
            } else if (isZLTrainTransfer()) {
                UmengEventUtil.addUmentEventWatch("DSZLOW_ZZ_TD_click");

            } else {
                UmengEventUtil.addUmentEventWatch("DSDGOW_ZZ_TD_click");
            }
            showTransferDialog();
        }

    }

}
