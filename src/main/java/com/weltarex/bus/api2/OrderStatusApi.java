/*
 * Fetches order trip status and coupon share links through com.weltarex.bus.api.OrderStatusApi,
 * each inside a task passed to BaseApiImpl.execute with the caller's listener. Keys (526, 1) and
 * (526, 2) let a patch replace a whole method, and keys (527, 1) and (528, 1) replace only the
 * task body.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

/**
 * 订单状态页相关相关接口请求工具类
 */
public class OrderStatusApi extends BaseApiImpl {

	/**
	 * 获取订单状态.
	 */
	public void fetchOrderStatus(final IPostListener<ApiReturnValue<BusOrderStatusModel>> listener) {
		if (PatchDispatcher.getPatch(526, 1) != null) {
			PatchDispatcher.getPatch(526, 1).dispatch(1, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadOrderStatus();
						}

						public ApiReturnValue<BusOrderStatusModel> loadOrderStatus() throws AppException {
							if (PatchDispatcher.getPatch(527, 1) != null) {
								return (ApiReturnValue<BusOrderStatusModel>) PatchDispatcher.getPatch(527, 1).dispatch(1, new Object[0], this);
							}

							// The name is fully qualified because this wrapper shares the simple
							// name OrderStatusApi. A new instance is made per call, and
							// getOrderTripStatus takes no order id.
							com.weltarex.bus.api.OrderStatusApi busOrderAPI = new com.weltarex.bus.api.OrderStatusApi();
							return busOrderAPI.getOrderTripStatus();
						}
					},
					listener);
		}
	}

	/**
	 * 获取分享详情.
	 */
	public void fetchShareInfo(final String orderId, final IPostListener<ApiReturnValue<BusShareModel>> listener) {
		// orderId goes into the outer dispatch array before the listener and, on the default path,
		// unchanged to getCouponShareLink.
		if (PatchDispatcher.getPatch(526, 2) != null) {
			PatchDispatcher.getPatch(526, 2).dispatch(2, new Object[]{orderId, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadShareInfo();
						}

						public ApiReturnValue<BusShareModel> loadShareInfo() throws AppException {
							if (PatchDispatcher.getPatch(528, 1) != null) {
								return (ApiReturnValue<BusShareModel>) PatchDispatcher.getPatch(528, 1).dispatch(1, new Object[0], this);
							}

							com.weltarex.bus.api.OrderStatusApi busOrderAPI = new com.weltarex.bus.api.OrderStatusApi();
							return busOrderAPI.getCouponShareLink(orderId);
						}
					},
					listener);
		}
	}
}
