/*
 * Asynchronous front for all eight OrderApi requests: detail, cancel, refund, the two
 * payment-token calls, pickup QR code, order creation and the order list. Each method builds an
 * anonymous AsyTaskListener whose doInBackground calls a typed request method. That method creates
 * a new OrderApi and forwards the captured arguments, after which the task and the listener l go
 * to execute. An AppException thrown by OrderApi propagates out of doInBackground unchanged.
 */
package com.app.ztship.api2;

import com.app.ztship.api.OrderApi;
import com.app.ztship.model.OrderInputModel;
import com.app.ztship.model.apiCreateOrder.APICreateOrder;
import com.app.ztship.model.apiOrderList.APIOrderList;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;

import java.util.ArrayList;

public class OrderAsyncApi extends BaseApiImpl {
	
	public void getOrderDetail(final String order_id, IPostListener<ApiReturnValue<ShipOrderDetailInfo>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ShipOrderDetailInfo> request() throws AppException {
				return new OrderApi().getOrderDetail(order_id);
			}
		};
		execute(task, l);
	}
	
	/**
	 * cancelOrder and refundOrder deliver the data object as JSON text, or the text "null" when
	 * the reply has none.
	 */
	public void cancelOrder(final String order_id, IPostListener<ApiReturnValue<String>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<String> request() throws AppException {
				return new OrderApi().cancelOrder(order_id);
			}
		};
		execute(task, l);
	}
	
	public void refundOrder(final String order_id, IPostListener<ApiReturnValue<String>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<String> request() throws AppException {
				return new OrderApi().refundOrder(order_id);
			}
		};
		execute(task, l);
	}
	
	/**
	 * getPayToken and getWeiXinPayToken take the same three arguments and reach the same endpoint;
	 * they differ only in whether the listener receives the raw data text or a parsed
	 * WeiXinPayMode.
	 */
	public void getPayToken(final String orderid, final String order_type, final String gateway, IPostListener<ApiReturnValue<String>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<String> request() throws AppException {
				return new OrderApi().getPayToken(orderid, order_type, gateway);
			}
		};
		execute(task, l);
	}
	
	public void getWeiXinPayToken(final String orderid, final String order_type, final String gateway, IPostListener<ApiReturnValue<WeiXinPayMode>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<WeiXinPayMode> request() throws AppException {
				return new OrderApi().getWeiXinPayToken(orderid, order_type, gateway);
			}
		};
		execute(task, l);
	}
	
	public void getFetcherQrCode(final String order_id, IPostListener<ApiReturnValue<String>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<String> request() throws AppException {
				return new OrderApi().getFetcherQrCode(order_id);
			}
		};
		execute(task, l);
	}
	
	/**
	 * The model's fields are read only when request runs in the task, so changes made to it before
	 * then are what createOrder sends.
	 */
	public void createOrder(final OrderInputModel model, IPostListener<ApiReturnValue<APICreateOrder>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APICreateOrder> request() throws AppException {
				return new OrderApi().createOrder(model);
			}
		};
		execute(task, l);
	}
	
	public void getOrderList(IPostListener<ApiReturnValue<ArrayList<APIOrderList.OrderItem>>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ArrayList<APIOrderList.OrderItem>> request() throws AppException {
				return new OrderApi().getOrderList();
			}
		};
		execute(task, l);
	}

}
