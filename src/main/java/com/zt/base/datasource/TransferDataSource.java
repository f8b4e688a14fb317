package com.zt.base.datasource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Train;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The transfer plan of a transfer detail page, and the store of plans that orders were booked
 * from. The page's plan is saved as the "last" plan (saveData); an order booked for one of its
 * legs is bound to it (bind...InLastTransfer), and such bound plans are kept so an order's page
 * can find its plan again and keep its legs' orders up to date.
 */
public class TransferDataSource {

    private static final String KEY_LAST = "transfer_last_model";
    private static final String KEY_BOUND = "transfer_bound_models";
    private static final int MAX_BOUND = 20;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private TransferModel data;

    public TransferDataSource(Activity activity) {
        this.activity = activity;
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state != null && state.getSerializable("transferModel") instanceof TransferModel) {
            data = (TransferModel) state.getSerializable("transferModel");
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (data != null) {
            outState.putSerializable("transferModel", data);
        }
    }

    /**
     * Loads the plan from the page's "transferModel" extra, else the plan bound to its "orderNo"
     * extra, then calls back (with null) on the main thread.
     */
    public void initData(final Callback callback) {
        Intent intent = activity.getIntent();
        Serializable model = intent.getSerializableExtra("transferModel");
        if (model instanceof TransferModel) {
            data = (TransferModel) model;
            callback.call(null);
            return;
        }
        findTransferModellAsyn(intent.getStringExtra("orderNo"), new Callback() {
            @Override
            public void call(Object result) {
                data = (TransferModel) result;
                callback.call(null);
            }
        });
    }

    /** Keeps the page's plan as the last plan, for the orders booked from it. */
    public void saveData() {
        if (data != null) {
            SharedPreferencesHelper.setObject(KEY_LAST, data);
        }
    }

    public TransferModel getData() {
        return data;
    }

    public boolean isEmpty() {
        return getTransferSize() == 0;
    }

    public List<TrafficModel> getLines() {
        return data == null || data.getLines() == null ? new ArrayList<TrafficModel>() : data.getLines();
    }

    public int getTransferSize() {
        return getLines().size();
    }

    public TrafficModel getTrafficModelByIndex(int index) {
        return index >= 0 && index < getTransferSize() ? getLines().get(index) : null;
    }

    /** Arrival time of the leg before position, "" for the first leg. */
    public String getPreArriveTime(int position) {
        TrafficModel pre = getTrafficModelByIndex(position - 1);
        return pre == null ? "" : pre.getArrivalTime();
    }

    /** Departure time of the leg after position, "" for the last leg. */
    public String getNextDepartureTime(int position) {
        TrafficModel next = getTrafficModelByIndex(position + 1);
        return next == null ? "" : next.getDepartureTime();
    }

    /** Replaces leg index by the given train; null when there is no such leg. */
    public TrafficModel updateTrain(Train train, int index) {
        TrafficModel model = getTrafficModelByIndex(index);
        if (model != null) {
            TrafficModel.updateTrafficModel(model, train);
        }
        return model;
    }

    /** Replaces leg index by the given flight; null when there is no such leg. */
    public TrafficModel updateFlight(FlightModel flight, int index) {
        TrafficModel model = getTrafficModelByIndex(index);
        if (model != null) {
            TrafficModel.updateTrafficModel(model, flight);
        }
        return model;
    }

    /** A train order (type 2) booked for leg index of the last plan. */
    public static void bindTrainOrderInLastTransfer(String orderId, int index) {
        bindInLastTransfer(orderId, null, 2, index);
    }

    /** A transfer train order (type 1) booked for leg index of the last plan. */
    public static void bindTrainOrderInLastTransfer(Order order, int index) {
        bindInLastTransfer(order.getSequence_no(), order, 1, index);
    }

    public static void bindFlightOrderInLastTransfer(String orderNo, int index) {
        bindInLastTransfer(orderNo, null, 0, index);
    }

    /** Gives leg index of the last plan the order and keeps that plan among the bound ones. */
    private static synchronized void bindInLastTransfer(String orderNo, Order trainOrder, int trainOrderType, int index) {
        Object last = SharedPreferencesHelper.getObject(KEY_LAST);
        if (!(last instanceof TransferModel)) {
            return;
        }
        TransferModel model = (TransferModel) last;
        if (model.getLines() == null || index < 0 || index >= model.getLines().size()) {
            return;
        }
        TrafficModel leg = model.getLines().get(index);
        leg.setOrderNo(orderNo);
        if (trainOrder != null) {
            leg.setTrainOrder(trainOrder);
        }
        if (trainOrderType != 0) {
            leg.setTrainOrderType(trainOrderType);
        }
        SharedPreferencesHelper.setObject(KEY_LAST, model);
        List<TransferModel> bound = boundModels();
        // an earlier copy of this plan holds some of the same orders
        for (TrafficModel line : model.getLines()) {
            for (int i = bound.size() - 1; line.getOrderNo() != null && line.getOrderNo().length() > 0 && i >= 0; i--) {
                if (bound.get(i).containsOrderNo(line.getOrderNo())) {
                    bound.remove(i);
                }
            }
        }
        bound.add(0, model);
        while (bound.size() > MAX_BOUND) {
            bound.remove(bound.size() - 1);
        }
        SharedPreferencesHelper.setObject(KEY_BOUND, bound);
    }

    /** Brings the legs holding this (train, flight or DG) order up to date. */
    public static synchronized void updateOrder(Object order) {
        List<TransferModel> bound = boundModels();
        for (TransferModel model : bound) {
            model.updateOrder(order);
        }
        SharedPreferencesHelper.setObject(KEY_BOUND, bound);
    }

    public static synchronized void updateOrderPaySuccess(String orderNo) {
        List<TransferModel> bound = boundModels();
        boolean changed = false;
        for (TransferModel model : bound) {
            changed |= model.updateOrderPaySuccess(orderNo);
        }
        if (changed) {
            SharedPreferencesHelper.setObject(KEY_BOUND, bound);
        }
    }

    /** Takes the (cancelled) order off its leg. */
    public static synchronized void unBindOrder(String orderNo) {
        List<TransferModel> bound = boundModels();
        boolean changed = false;
        for (TransferModel model : bound) {
            changed |= model.cancelOrder(orderNo);
        }
        if (changed) {
            SharedPreferencesHelper.setObject(KEY_BOUND, bound);
        }
    }

    /** Finds the bound plan holding the order off the main thread; calls back with it or null. */
    public static void findTransferModellAsyn(final String orderNo, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TransferModel found = null;
                if (orderNo != null && orderNo.length() > 0) {
                    for (TransferModel model : boundModels()) {
                        if (model.containsOrderNo(orderNo)) {
                            found = model;
                            break;
                        }
                    }
                }
                final TransferModel result = found;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.call(result);
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private static List<TransferModel> boundModels() {
        Object stored = SharedPreferencesHelper.getObject(KEY_BOUND);
        return stored instanceof List ? new ArrayList<TransferModel>((List<TransferModel>) stored) : new ArrayList<TransferModel>();
    }

    public interface Callback {
        void call(Object result);
    }
}
