/*
 * Wraps the order endpoints of the ship service: detail, cancel, refund, payment tokens, pickup QR
 * code, creation and list. Each method picks a url, fills the inherited params map, calls
 * postJsonWithHead, and copies the reply's code and message into a new ApiReturnValue before
 * converting data. When isDebugMode is true, the detail, cancel, refund, create and list calls
 * build their url from getBaseUrl and add an fh parameter; the payment-token and QR-code calls use
 * the fixed host in every case. Data is turned into a bean or bean list, into its JSON text, or
 * read as a raw string.
 */
package com.app.ztship.api;

import com.app.ztship.model.OrderInputModel;
import com.app.ztship.model.apiCreateOrder.APICreateOrder;
import com.app.ztship.model.apiOrderList.APIOrderList;
import com.app.ztship.model.apiShipInfo.ShipOrderDetailInfo;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderApi extends ShipBaseAPI {
	public ApiReturnValue<ShipOrderDetailInfo> getOrderDetail(String order_id) throws AppException {
		// In debug mode the endpoint path is appended to getBaseUrl and the fixed fh value is
		// added to params; otherwise the full production address is used with no fh.
		if (isDebugMode()) {
			url = getBaseUrl() + "param=/apporder/orderDetail&ref=portal.h5";
			params.put("fh", "13800000000");
		} else {
			url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/orderDetail&ref=portal.h5";
		}
		
		ApiReturnValue<ShipOrderDetailInfo> apiValue = new ApiReturnValue<>();
		params.put("orderId", order_id);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));

		//解析对象
		JSONObject data = json.optJSONObject("data");
		ShipOrderDetailInfo orderDetailInfo = null;
		if (data != null) {
			// Logs orderState and orderStatus at error level before parsing, so both values appear
			// in the log whenever a detail reply carries data.
			SYLog.error("orderState = " + data.optString("orderState") + ",orderStatus = " + data.optString("orderStatus"));
			orderDetailInfo = JsonTools.getBean(data.toString(), ShipOrderDetailInfo.class);
		}
		apiValue.setReturnValue(orderDetailInfo);

		return apiValue;
	}
	
	public ApiReturnValue<String> cancelOrder(String order_id) throws AppException {		
		if (isDebugMode()) {
			url = getBaseUrl() + "param=/apporder/orderCancel&ref=portal.h5";
			params.put("fh", "13800000000");
		} else {
			url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/orderCancel&ref=portal.h5";
		}
		
		ApiReturnValue<String> apiValue = new ApiReturnValue<>();
		params.put("orderId", order_id);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		JSONObject data = json.optJSONObject("data");
		// String.valueOf turns the data object into its JSON text, and a missing data object into
		// the four-character text "null", so this value is never a Java null.
		apiValue.setReturnValue(String.valueOf(data));
		
		return apiValue;
	}
	
	public ApiReturnValue<String> refundOrder(String order_id) throws AppException {
		if (isDebugMode()) {
			url = getBaseUrl() + "param=/apporder/orderRefund&ref=portal.h5";
			params.put("fh", "13800000000");
		} else {
			url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/orderRefund&ref=portal.h5";
		}
		
		ApiReturnValue<String> apiValue = new ApiReturnValue<>();
		params.put("orderId", order_id);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		JSONObject data = json.optJSONObject("data");
		// Same conversion as in cancelOrder: a reply without a data object yields the text "null".
		apiValue.setReturnValue(String.valueOf(data));
		
		return apiValue;
	}
	
	public ApiReturnValue<String> getPayToken(String orderid, String order_type, String gateway) throws AppException {
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/h5order_v2/getPayToken&ref=portal.h5";
		
		ApiReturnValue<String> apiValue = new ApiReturnValue<>();
		params.put("orderId", orderid);
		params.put("goodsId", order_type);
		params.put("paymentType", gateway);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		String data = json.optString("data");
		apiValue.setReturnValue(String.valueOf(data));
		
		return apiValue;
	}
	
	/**
	 * Sends the same three parameters to the same endpoint as getPayToken, but parses the data
	 * text into a WeiXinPayMode.
	 */
	public ApiReturnValue<WeiXinPayMode> getWeiXinPayToken(String orderid, String order_type, String gateway) throws AppException {
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/h5order_v2/getPayToken&ref=portal.h5";
		
		ApiReturnValue<WeiXinPayMode> apiValue = new ApiReturnValue<>();
		params.put("orderId", orderid);
		params.put("goodsId", order_type);
		params.put("paymentType", gateway);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		String data = json.optString("data");
		// An empty data string, which optString gives for a missing field, yields a null value
		// instead of a parse attempt.
		apiValue.setReturnValue(StringUtil.strIsNotEmpty(data) ? (JsonTools.getBean(data,WeiXinPayMode.class)) : null);
		
		return apiValue;
	}
	
	public ApiReturnValue<String> getFetcherQrCode(String order_id) throws AppException {
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/orderFetcherQrCode&ref=portal.h5";
		
		ApiReturnValue<String> apiValue = new ApiReturnValue<>();
		// The order id goes out under fetcher_website_order_number rather than orderId.
		params.put("fetcher_website_order_number", order_id);

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		JSONObject data = json.optJSONObject("data");
		apiValue.setReturnValue(String.valueOf(data));
		
		return apiValue;
	}
	
	public ApiReturnValue<APICreateOrder> createOrder(OrderInputModel order) throws AppException {
		if (isDebugMode()) {
			url = getBaseUrl() + "param=/apporder/createOrder&ref=portal.h5";
			params.put("fh", "13800000000");
		} else {
			url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/createOrder&ref=portal.h5";
		}
		
		ApiReturnValue<APICreateOrder> apiValue = new ApiReturnValue<>();
		//组装数据
		params.put("ship_name", order.ship_name);
		params.put("seat_name", order.seat_name);
		params.put("from_date", order.from_date);
		params.put("from_time", order.from_time);
		params.put("from_city_name", order.from_city_name);
		params.put("from_station_name", order.from_station_name);
		params.put("use_time_fmt", order.use_time_fmt);
		params.put("to_date", order.to_date);
		params.put("to_time", order.to_time);
		params.put("to_city_name", order.to_city_name);
		params.put("to_station_name", order.to_station_name);
		params.put("to_day", order.to_day);
		params.put("vendor", order.vendor);
		params.put("book_type", order.book_type);
		params.put("ship_price", order.ship_price);
		// Nested objects such as passengers, fetcher, car_info and dispatch_info are serialized to
		// JSON strings with JsonTools and sent as single parameters.
		params.put("passengers", JsonTools.getJsonString(order.passengers));
		params.put("fetcher", JsonTools.getJsonString(order.fetcher));
		params.put("car_info", JsonTools.getJsonString(order.car_info));
		params.put("taopiao_back_date", order.taopiao_back_date);
		params.put("dispatch_info", JsonTools.getJsonString(order.dispatch_info));
		params.put("insurance_type", order.insurance_type);
		params.put("coupon_code", order.coupon_code);//添加代金券
		// is_return and is_need_alternative are sent only when true, and the alternative list only
		// together with is_need_alternative; when false the keys are left out instead of being
		// sent as false.
		if (order.is_return) {
			params.put("is_return", "true");
		}
		if (order.is_need_alternative) {
			params.put("is_need_alternative", "true");
			params.put("alternative", JsonTools.getJsonString(order.alternative));
		}
		//提交
		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		//解析对象
		if (json.optJSONObject("data") != null) {
			apiValue.setReturnValue(JsonTools.getBean(json.optJSONObject("data").toString(), APICreateOrder.class));
		}

		return apiValue;
	}
	
	/**
	 * Sends no parameters of its own; only fh is added, and only in debug mode.
	 */
	public ApiReturnValue<ArrayList<APIOrderList.OrderItem>> getOrderList() throws AppException {
		if (isDebugMode()) {
			url = getBaseUrl() + "param=/apporder/orderList&ref=portal.h5";
			params.put("fh", "13800000000");
		} else {
			url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/apporder/orderList&ref=portal.h5";
		}
		
		ApiReturnValue<ArrayList<APIOrderList.OrderItem>> apiValue = new ApiReturnValue<>();
		
		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		if (json.optJSONArray("data") != null) {
			apiValue.setReturnValue((ArrayList<APIOrderList.OrderItem>) JsonTools.getBeanList(json.optJSONArray("data").toString(), APIOrderList.OrderItem.class));
		}
		
		return apiValue;
	}
	
}
