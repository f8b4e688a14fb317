/*
 * Runs train-order operations asynchronously, such as listing, reading, creating, cancelling and
 * refunding orders, plus a search for nearby ticket agencies. Each public method wraps one
 * blocking service call in an AsyTaskListener. It hands that task, together with the caller's
 * listener, to the inherited execute. Two patch checks guard every method: key 5602 with a
 * per-method index before any work starts, and a per-method key from 5603 to 5610 inside
 * doInBackground. The class keeps no fields, so separate calls share no state here.
 */
package com.zt.train.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train.DGOrderListModel;
import com.zt.base.model.train.TicketAgencyModel;
import com.zt.train.api.TrainApi;
import com.zt.train.api.TrainServiceApi;
import com.zt.train.model.PreHoldSeatModel;
import com.zt.train.model.SubmitWeltarexOrderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 火车票订单相关API
 */

public class OrderApi extends BaseApiImpl {

    /**
     * Sets nothing, since the class declares no fields; every service object is created fresh
     * inside each background task.
     */
    public OrderApi() {
    }

    /**
     * 查询订单列表
     *
     * @param listener
     */
    public void queryOrderList(final IPostListener<ApiReturnValue<List<DGOrderListModel>>> listener) {
        // When getPatch(5602, n) gives a non-null object, the call goes to it with the same arguments,
        // and nothing below runs. The index n appears twice and must match.
        if (PatchDispatcher.getPatch(5602, 1) != null) {
            PatchDispatcher.getPatch(5602, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        // The task's type ApiReturnValue<List<DGOrderListModel>> is the same type the listener is
        // declared with, so changing one means changing the other.
        execute(new AsyTaskListener<ApiReturnValue<List<DGOrderListModel>>>() {
            @Override
            public ApiReturnValue<List<DGOrderListModel>> doInBackground() throws AppException {
                // This inner patch runs on the background side. It gets an empty argument array
                // and this task object, and its result is cast to the task's return type, so a
                // patch returning another class makes the cast throw ClassCastException.
                if (PatchDispatcher.getPatch(5603, 1) != null) {
                    return (ApiReturnValue<List<DGOrderListModel>>) PatchDispatcher.getPatch(5603, 1).dispatch(1, new Object[0], this);
                }

                // A new TrainServiceApi is built per call, and any AppException from the request
                // leaves doInBackground as declared.
                return new TrainServiceApi().getOrderList();
            }
        }, listener);
    }

    /**
     * 查询订单详情
     *
     * @param orderSerId
     * @param listener
     */
    public void queryOrderDetail(final String orderSerId, final IPostListener<ApiReturnValue<DGOrderDetailModel>> listener) {
        if (PatchDispatcher.getPatch(5602, 2) != null) {
            // The array holds orderSerId then listener, in parameter order, and dispatch index 2
            // matches the getPatch index.
            PatchDispatcher.getPatch(5602, 2).dispatch(2, new Object[]{orderSerId, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<DGOrderDetailModel>>() {
            @Override
            public ApiReturnValue<DGOrderDetailModel> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5604, 1) != null) {
                    // orderSerId is not in the empty argument array, so this patch cannot read it
                    // from there.
                    return (ApiReturnValue<DGOrderDetailModel>) PatchDispatcher.getPatch(5604, 1).dispatch(1, new Object[0], this);
                }

                // orderSerId is passed unchanged, with no null or empty check here.
                return new TrainServiceApi().getOrderDetail(orderSerId);
            }
        }, listener);
    }

    /**
     * 查询预抢席结果
     *
     * @param taskOrderNo
     * @param listener
     */
    public void queryPreHoldSeat(final String taskOrderNo, final IPostListener<ApiReturnValue<PreHoldSeatModel>> listener) {
        if (PatchDispatcher.getPatch(5602, 3) != null) {
            PatchDispatcher.getPatch(5602, 3).dispatch(3, new Object[]{taskOrderNo, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<PreHoldSeatModel>>() {
            @Override
            public ApiReturnValue<PreHoldSeatModel> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5605, 1) != null) {
                    // Keyed 5605; like the other inner patches, it receives no arguments.
                    return (ApiReturnValue<PreHoldSeatModel>) PatchDispatcher.getPatch(5605, 1).dispatch(1, new Object[0], this);
                }

                // taskOrderNo goes straight to getPreHoldSeatResult.
                return new TrainServiceApi().getPreHoldSeatResult(taskOrderNo);
            }
        }, listener);
    }

    /**
     * 取消订单
     *
     * @param orderNo 本地订单号
     * @param listener
     */
    public void queryOrderStatus(final String orderNo, final IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(5602, 4) != null) {
            PatchDispatcher.getPatch(5602, 4).dispatch(4, new Object[]{orderNo, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5606, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5606, 1).dispatch(1, new Object[0], this);
                }

                // Sends the local order number to TrainServiceApi.deleteOrder and returns its
                // ApiReturnValue<String> as is.
                return new TrainServiceApi().deleteOrder(orderNo);
            }
        }, listener);
    }

    /**
     * 提交订单接口
     *
     * @param submitWeltarexOrderModel
     * @param listener
     */
    public void submitWeltarexOrder(final SubmitWeltarexOrderModel submitWeltarexOrderModel, final IPostListener<ApiReturnValue<HashMap<String, String>>> listener) {
        if (PatchDispatcher.getPatch(5602, 5) != null) {
            PatchDispatcher.getPatch(5602, 5).dispatch(5, new Object[]{submitWeltarexOrderModel, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<HashMap<String, String>>>() {
            @Override
            public ApiReturnValue<HashMap<String, String>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5607, 1) != null) {
                    return (ApiReturnValue<HashMap<String, String>>) PatchDispatcher.getPatch(5607, 1).dispatch(1, new Object[0], this);
                }

                // The submitted model is forwarded to createOrder as received, without copying or
                // validating it here.
                return new TrainServiceApi().createOrder(submitWeltarexOrderModel);
            }
        }, listener);
    }

    /**
     * 获取预约订单 Did
     *
     * @param listener
     */
    public void queryOrderExtra(final String orderNo, final IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(5602, 6) != null) {
            PatchDispatcher.getPatch(5602, 6).dispatch(6, new Object[]{orderNo, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5608, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5608, 1).dispatch(1, new Object[0], this);
                }

                // orderNo is passed to TrainServiceApi.cancelOrder, and its string result goes
                // back through the listener.
                return new TrainServiceApi().cancelOrder(orderNo);
            }
        }, listener);
    }

    /**
     * 查询退票接口
     *
     * @param orderNo
     * @param tickNos
     * @param listener
     */
    public void queryOrderByNumber(final String orderNo, final String tickNos, final int isConfirm, final IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(5602, 7) != null) {
            // isConfirm is boxed to Integer because dispatch takes an Object array. The order is
            // orderNo, tickNos, isConfirm, listener.
            PatchDispatcher.getPatch(5602, 7).dispatch(7, new Object[]{orderNo, tickNos, new Integer(isConfirm), listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5609, 1) != null) {
                    return (ApiReturnValue<String>) PatchDispatcher.getPatch(5609, 1).dispatch(1, new Object[0], this);
                }

                // refundTicket receives orderNo, tickNos and isConfirm unchanged.
                return new TrainServiceApi().refundTicket(orderNo, tickNos, isConfirm);
            }
        }, listener);
    }

    /**
     * 搜索售票点列表
     *
     * @param lat
     * @param lng
     * @param listener
     */
    public void queryTicketAgencies(final double lat, final double lng, final IPostListener<ApiReturnValue<ArrayList<TicketAgencyModel>>> listener) {
        if (PatchDispatcher.getPatch(5602, 8) != null) {
            // lat and lng are boxed to Double, latitude first, matching the parameter order.
            PatchDispatcher.getPatch(5602, 8).dispatch(8, new Object[]{new Double(lat), new Double(lng), listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<TicketAgencyModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<TicketAgencyModel>> doInBackground() throws AppException {
                if (PatchDispatcher.getPatch(5610, 1) != null) {
                    return (ApiReturnValue<ArrayList<TicketAgencyModel>>) PatchDispatcher.getPatch(5610, 1).dispatch(1, new Object[0], this);
                }

                // Only this method uses TrainApi instead of TrainServiceApi, passing lat before
                // lng.
                return new TrainApi().searchTicketAgencies(lat, lng);
            }
        }, listener);
    }
}
