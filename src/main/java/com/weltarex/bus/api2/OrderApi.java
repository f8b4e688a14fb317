/*
 * Wraps the checkBook, getHomeOrder, getOrderList, getRefundStatus, addOrder, getOrderDetail,
 * refundTicket, cancelOrder, deleteOrder and recommendBusReturnTicket calls of
 * com.weltarex.bus.api.OrderApi, each inside a task run by BaseApiImpl.execute. Every public
 * method consults PatchDispatcher under (515, n) first; a patch there receives all parameters with
 * the listener last, and the default path is skipped. Otherwise the task's load method checks its
 * own key between (516, 1) and (525, 1) before building a fresh OrderApi from that package and
 * returning its ApiReturnValue. No fields are declared, so each call stands alone.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderDetailModel;
import com.weltarex.bus.model.BusOrderModel;
import com.weltarex.bus.model.BusSubmitOrderModel;
import com.weltarex.bus.model.CheckBookModel;
import com.weltarex.bus.model.HomeBusOrder;
import com.weltarex.bus.model.RefundDetailModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 订单相关接口请求工具类
 */
public class OrderApi extends BaseApiImpl {

	/**
	 * 初始化验证订单信息.
	 *
	 * @param checkType                验证类型
	 * @param fromStationName          订单起点站名称
	 * @param date                     订单日期
	 * @param busNum                   订单班次
	 * @param fromStationID            订单起点站ID
	 * @param vendorID                 订单供应商ID
	 * @param price                    订单票面价格
	 * @param fromCityID               订单起点站城市ID
	 * @param expectFromStationAddress 期望上车地点
	 */
	public void fetchCheckBook(final String checkType, final String fromStationName, final String date,
	                           final String busNum, final String fromStationID, final String vendorID, final String price, final String fromCityID,
	                           final String expectFromStationAddress, final IPostListener<ApiReturnValue<CheckBookModel>> listener) {
		// The ten-element array mirrors the parameter list exactly, with the listener at index 9.
		// Because the array is positional, parameter order and array order must change together.
		if (PatchDispatcher.getPatch(515, 1) != null) {
			PatchDispatcher.getPatch(515, 1).dispatch(1, new Object[]{checkType, fromStationName, date, busNum, fromStationID, vendorID, price, fromCityID, expectFromStationAddress, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadCheckBook();
						}

						public ApiReturnValue<CheckBookModel> loadCheckBook() throws AppException {
							if (PatchDispatcher.getPatch(516, 1) != null) {
								return (ApiReturnValue<CheckBookModel>) PatchDispatcher.getPatch(516, 1).dispatch(1, new Object[0], this);
							}

							// The package is written out because this class is also named
							// OrderApi; a bare OrderApi here would mean this wrapper, which has no
							// checkBook method.
							com.weltarex.bus.api.OrderApi orderApi = new com.weltarex.bus.api.OrderApi();
							// All nine strings, prices and IDs included, are passed as text in
							// declared order, with no parsing or checks at this layer.
							return orderApi.checkBook(checkType, fromStationName, date, busNum, fromStationID, vendorID, price, fromCityID, expectFromStationAddress);
						}
					},
					listener);
		}
	}

	/**
	 * 首页获取汽车票订单
	 */
	public void fetchHomeBusOrder(final IPostListener<ApiReturnValue<HomeBusOrder>> listener) {
		// This method uses second key 10 although it is the second method in the file, so the keys
		// do not follow position; the dispatch index repeats that 10.
		if (PatchDispatcher.getPatch(515, 10) != null) {
			PatchDispatcher.getPatch(515, 10).dispatch(10, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadHomeBusOrder();
						}

						public ApiReturnValue<HomeBusOrder> loadHomeBusOrder() throws AppException {
							// The inner key (517, 1) is separate from the outer (515, 10), so
							// either can be patched without the other.
							if (PatchDispatcher.getPatch(517, 1) != null) {
								return (ApiReturnValue<HomeBusOrder>) PatchDispatcher.getPatch(517, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi iBilingual = new com.weltarex.bus.api.OrderApi();
							return iBilingual.getHomeOrder();
						}
					},
					listener);
		}
	}

	/**
	 * 获取订单列表.
	 */
	public void fetchOrderDetails(final IPostListener<ApiReturnValue<ArrayList<BusOrderDetailModel>>> listener) {
		// getOrderList takes no arguments, so this layer adds no paging or filter value to the
		// list request.
		if (PatchDispatcher.getPatch(515, 2) != null) {
			PatchDispatcher.getPatch(515, 2).dispatch(2, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderDetails();
						}

						public ApiReturnValue<ArrayList<BusOrderDetailModel>> loadOrderDetails() throws AppException {
							if (PatchDispatcher.getPatch(518, 1) != null) {
								return (ApiReturnValue<ArrayList<BusOrderDetailModel>>) PatchDispatcher.getPatch(518, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.getOrderList();
						}
					},
					listener);
		}
	}

	/**
	 * orderNo is forwarded unchanged to getRefundStatus, and the reply wraps a list of
	 * RefundDetailModel.
	 */
	public void fetchRefundDetails(final String orderNo, final IPostListener<ApiReturnValue<ArrayList<RefundDetailModel>>> listener) {
		if (PatchDispatcher.getPatch(515, 3) != null) {
			PatchDispatcher.getPatch(515, 3).dispatch(3, new Object[]{orderNo, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadRefundDetails();
						}

						public ApiReturnValue<ArrayList<RefundDetailModel>> loadRefundDetails() throws AppException {
							if (PatchDispatcher.getPatch(519, 1) != null) {
								return (ApiReturnValue<ArrayList<RefundDetailModel>>) PatchDispatcher.getPatch(519, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi iBilingual = new com.weltarex.bus.api.OrderApi();
							return iBilingual.getRefundStatus(orderNo);
						}
					},
					listener);
		}
	}

	/**
	 * 提交订单.
	 */
	public void submitOrder(final BusSubmitOrderModel busSubmitOrderModel, final IPostListener<ApiReturnValue<BusOrderModel>> listener) {
		// The submit model is handed to addOrder as it was passed in and is not checked for null
		// here; the reply carries a BusOrderModel.
		if (PatchDispatcher.getPatch(515, 4) != null) {
			PatchDispatcher.getPatch(515, 4).dispatch(4, new Object[]{busSubmitOrderModel, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadSubmitOrder();
						}

						public ApiReturnValue<BusOrderModel> loadSubmitOrder() throws AppException {
							if (PatchDispatcher.getPatch(520, 1) != null) {
								return (ApiReturnValue<BusOrderModel>) PatchDispatcher.getPatch(520, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.addOrder(busSubmitOrderModel);
						}
					},
					listener);
		}
	}

	/**
	 * 获取订单详情.
	 */
	public void fetchOrderDetail(final String orderId, final IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
		// orderId reaches getOrderDetail unchecked, so a null or empty id is not rejected at this
		// layer.
		if (PatchDispatcher.getPatch(515, 5) != null) {
			PatchDispatcher.getPatch(515, 5).dispatch(5, new Object[]{orderId, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderDetail();
						}

						public ApiReturnValue<BusOrderDetailModel> loadOrderDetail() throws AppException {
							if (PatchDispatcher.getPatch(521, 1) != null) {
								return (ApiReturnValue<BusOrderDetailModel>) PatchDispatcher.getPatch(521, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.getOrderDetail(orderId);
						}
					},
					listener);
		}
	}

	/**
	 * 退票.
	 */
	public void fetchOrderDetailByIds(final String payOrderId, final String lineOrderId,
	                                  final IPostListener<ApiReturnValue<BusOrderDetailModel>> listener) {
		// This method calls refundTicket with payOrderId first and lineOrderId second; swapping
		// the two changes which id each slot receives.
		if (PatchDispatcher.getPatch(515, 6) != null) {
			PatchDispatcher.getPatch(515, 6).dispatch(6, new Object[]{payOrderId, lineOrderId, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderDetailByIds();
						}

						public ApiReturnValue<BusOrderDetailModel> loadOrderDetailByIds() throws AppException {
							if (PatchDispatcher.getPatch(522, 1) != null) {
								return (ApiReturnValue<BusOrderDetailModel>) PatchDispatcher.getPatch(522, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.refundTicket(payOrderId, lineOrderId);
						}
					},
					listener);
		}
	}

	/**
	 * 取消订单.
	 */
	public void fetchOrderString(final String payOrderId, final String lineOrderId, final IPostListener<ApiReturnValue<String>> listener) {
		// The same id pair, in the same order, goes to cancelOrder, and the reply is a plain
		// string.
		if (PatchDispatcher.getPatch(515, 7) != null) {
			PatchDispatcher.getPatch(515, 7).dispatch(7, new Object[]{payOrderId, lineOrderId, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderString();
						}

						public ApiReturnValue<String> loadOrderString() throws AppException {
							if (PatchDispatcher.getPatch(523, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(523, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.cancelOrder(payOrderId, lineOrderId);
						}
					},
					listener);
		}
	}

	/**
	 * 删除订单.
	 */
	public void fetchOrderStringById(final String orderId, final IPostListener<ApiReturnValue<String>> listener) {
		// deleteOrder receives orderId alone, and the reply is a plain string.
		if (PatchDispatcher.getPatch(515, 8) != null) {
			PatchDispatcher.getPatch(515, 8).dispatch(8, new Object[]{orderId, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderStringById();
						}

						public ApiReturnValue<String> loadOrderStringById() throws AppException {
							if (PatchDispatcher.getPatch(524, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(524, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.deleteOrder(orderId);
						}
					},
					listener);
		}
	}

	/**
	 * 退票申请结果返回推荐.
	 *
	 * @param orderId       订单id
	 */
	public void updateOrderState(final String orderId, final String recommendCode, final IPostListener<ApiReturnValue<String>> listener) {
		// recommendCode is forwarded unchanged after orderId to recommendBusReturnTicket, and both
		// appear before the listener in the patch array.
		if (PatchDispatcher.getPatch(515, 9) != null) {
			PatchDispatcher.getPatch(515, 9).dispatch(9, new Object[]{orderId, recommendCode, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderState();
						}

						public ApiReturnValue<String> loadOrderState() throws AppException {
							// Like every inner lookup in this file, this one dispatches with index
							// 1 and no arguments, then casts the result to ApiReturnValue; a null
							// result is returned as null.
							if (PatchDispatcher.getPatch(525, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(525, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderApi busOrderAPI = new com.weltarex.bus.api.OrderApi();
							return busOrderAPI.recommendBusReturnTicket(orderId, recommendCode);
						}
					},
					listener);
		}
	}
}
