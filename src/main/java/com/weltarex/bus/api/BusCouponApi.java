/*
 * Requests bus-coupon data over HTTP for the home page and coupon screens, and can send a coupon;
 * each method turns the JSON reply into an ApiReturnValue. Every method first asks PatchDispatcher
 * for a replacement under id 474 and its own index. If one is present, that patch's result is
 * returned and nothing below it runs. Otherwise the method sets the inherited url and params
 * fields and calls postJsonWithHead. That call takes no arguments, so those fields are the
 * request's only inputs from this method. The reply's code and message are copied into the result,
 * and its "return" member is turned into model beans through JsonTools.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.model.BusOtherCouponWrapp;
import com.weltarex.bus.model.CouponTipModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusCouponApi extends BaseBusAPI {

	public BusCouponApi() {

	}

	/**
	 * @category  获取汽车票首页优惠券配置
	 */
	public ApiReturnValue<BusHomeCouponConfig> getCouponConfig() throws AppException {
		// The patch receives the method's arguments in an Object array (empty here) and this
		// instance as its target. Its return value is cast to the method's own result type.
		if (PatchDispatcher.getPatch(474, 1) != null) {
			return (ApiReturnValue<BusHomeCouponConfig>) PatchDispatcher.getPatch(474, 1).dispatch(1, new Object[] {}, this);
		}
		// The config sits under the fixed key KY_HOME_COUPON_CONFIG, which appears both in the
		// query string and where the reply is read below.
		this.url = "https://m.travelapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=KY_HOME_COUPON_CONFIG";
		ApiReturnValue<BusHomeCouponConfig> busHomeCouponBigWrapp = new ApiReturnValue<BusHomeCouponConfig>();
		JSONObject json = postJsonWithHead();
		// A null reply leaves the freshly built result untouched, and it is returned without code,
		// message or value.
		if (json != null) {
			busHomeCouponBigWrapp.setCode(json.optInt("code"));
			busHomeCouponBigWrapp.setMessage(json.optString("message"));

			// Only a reply whose code isOk accepts gets a value. Otherwise the caller sees just
			// the copied code and message.
			if (busHomeCouponBigWrapp.isOk()) {
				json = json.optJSONObject("return");
				// A missing or non-object "return" ends the call with code and message set but no
				// value.
				if (json == null)
					return busHomeCouponBigWrapp;
				// optString hands a string member over unchanged and renders a nested object as
				// its JSON text, so either shape reaches getBean as text to parse.
				busHomeCouponBigWrapp.setReturnValue(JsonTools.getBean(json.optString("KY_HOME_COUPON_CONFIG"), BusHomeCouponConfig.class));
			}
		}

		return busHomeCouponBigWrapp;
	}

	/**
	 * @category 获取汽车票客户端获取优惠券
	 */
	public ApiReturnValue<BusHomeCouponModel> getHomeCoupon() throws AppException {
		if (PatchDispatcher.getPatch(474, 2) != null) {
			return (ApiReturnValue<BusHomeCouponModel>) PatchDispatcher.getPatch(474, 2).dispatch(2, new Object[] {}, this);
		}
		ApiReturnValue<BusHomeCouponModel> result = new ApiReturnValue<BusHomeCouponModel>();

		// When ZTConfig.isDebug is set, html5_uat_url is the base instead of html5_pro_url. The
		// same method query is appended to either one.
		if (ZTConfig.isDebug)
			this.url = this.html5_uat_url + "param=/api/home&method=activity.sendKy12308Coupon";
		else
			this.url = this.html5_pro_url + "param=/api/home&method=activity.sendKy12308Coupon";

		this.params.put("scene", "1");
		JSONObject json = postJsonWithHead();
		if (json != null) {
			result.setCode(json.optInt("code"));
			result.setMessage(json.optString("message"));
			if (result.isOk()) {
				json = json.optJSONObject("return");
				if (json == null)
					return result;
				// Here the whole "return" object is the bean, serialized back to text for getBean,
				// rather than one keyed member as in getCouponConfig.
				result.setReturnValue(JsonTools.getBean(json.toString(), BusHomeCouponModel.class));
			}
		}

		return result;
	}

	/**
	 * @category 获取汽车票可用的优惠券列表
	 * @param useCouponClientType
	 */
	public ApiReturnValue<ArrayList<BusCouponModel>> getAvailableCoupons(String useCouponClientType) throws AppException {
		if (PatchDispatcher.getPatch(474, 3) != null) {
			return (ApiReturnValue<ArrayList<BusCouponModel>>) PatchDispatcher.getPatch(474, 3).dispatch(3, new Object[] { useCouponClientType }, this);
		}
		ApiReturnValue<ArrayList<BusCouponModel>> result = new ApiReturnValue<ArrayList<BusCouponModel>>();
		url = "https://gateway.coach.travelapp.example/index.php?param=/api/home&method=user.getAvailableCouponList";

		this.params.put("useCouponClientType", useCouponClientType);
		this.params.put("ref", "ctrip.h5");
		JSONObject json = postJsonWithHead();
		// Code and message are copied, and "return" is parsed, without consulting isOk. A rejected
		// reply therefore still yields a list.
		result.setCode(json.optInt("code"));
		result.setMessage(json.optString("message"));
		JSONArray array = json.optJSONArray("return");
		// When "return" is absent or not an array, this empty list becomes the value, so callers
		// get a list rather than no value.
		ArrayList<BusCouponModel> dataSet = new ArrayList<BusCouponModel>();
		if (array != null) {
			// The raw array text is written through SYLog.error before it is parsed.
			SYLog.error(array.toString());
			dataSet = (ArrayList<BusCouponModel>) JsonTools.getBeanList(array.toString(), BusCouponModel.class);
		}

		result.setReturnValue(dataSet);
		return result;
	}

	/**
	 * @Category 获取汽车票所有优惠劵列表
	 * @param page
	 * @param size
	 */
	public ApiReturnValue<BusOtherCouponWrapp> getAllCoupons(int page, int size) throws AppException {
		if (PatchDispatcher.getPatch(474, 4) != null) {
			// The int arguments are boxed as Integer so they fit the patch's Object array.
			return (ApiReturnValue<BusOtherCouponWrapp>) PatchDispatcher.getPatch(474, 4).dispatch(4, new Object[] { new Integer(page), new Integer(size) }, this);
		}
		ApiReturnValue<BusOtherCouponWrapp> result = new ApiReturnValue<>();
		url = "https://gateway.coach.travelapp.example/index.php?param=/api/home&method=user.getAllCouponList";
		this.params.put("CouponStatus", "0");
		JSONObject json = postJsonWithHead();

		result.setCode(json.optInt("code"));
		result.setMessage(json.optString("message"));
		json = json.optJSONObject("return");

		// This empty wrapper becomes the value when "return" is not an object.
		BusOtherCouponWrapp data = new BusOtherCouponWrapp();
		if (json != null) {
			data = JsonTools.getBean(json.toString(), BusOtherCouponWrapp.class);
		}

		result.setReturnValue(data);
		return result;
	}

	/**
	 * @Category 获取优惠券说明提示数据
	 * @param pageSource
	 */
	public ApiReturnValue<CouponTipModel> getTicketPrivilege(String pageSource) throws AppException {
		if (PatchDispatcher.getPatch(474, 5) != null) {
			return (ApiReturnValue<CouponTipModel>) PatchDispatcher.getPatch(474, 5).dispatch(5, new Object[] { pageSource }, this);
		}
		ApiReturnValue<CouponTipModel> result = new ApiReturnValue<>();
		url = "https://m.travelapp.example/restapi/buscommon/index.php?param=/api/home&method=product.ticketPrivilege";
		this.params.put("ref", "weltarex.app");
		this.params.put("pageSource", pageSource);

		JSONObject json = postJsonWithHead();
		result.setCode(json.optInt("code"));
		result.setMessage(json.optString("message"));
		json = json.optJSONObject("return");

		// As in getAllCoupons, an empty CouponTipModel is the value when the reply has no "return"
		// object.
		CouponTipModel data = new CouponTipModel();
		if (json != null) {
			data = JsonTools.getBean(json.toString(), CouponTipModel.class);
		}

		result.setReturnValue(data);
		return result;
	}

	/**
	 * @Category 赠送优惠券接口
	 * @param couponCode
	 * @param sendType
	 */
	public ApiReturnValue<ArrayList<SendCouponResultModel>> sendTicketPrivilegeCoupon(String couponCode, String sendType) throws AppException {
		if (PatchDispatcher.getPatch(474, 6) != null) {
			return (ApiReturnValue<ArrayList<SendCouponResultModel>>) PatchDispatcher.getPatch(474, 6).dispatch(6, new Object[] { couponCode, sendType }, this);
		}
		ApiReturnValue<ArrayList<SendCouponResultModel>> result = new ApiReturnValue<>();
		url = "https://m.travelapp.example/restapi/buscommon/index.php?param=/api/home&method=product.ticketPrivilegeSendCoupon";
		this.params.put("couponCode", couponCode);
		this.params.put("ref", "weltarex.app");

		// sendType is optional. It is put only when StringUtil.strIsNotEmpty accepts it, so
		// otherwise the request carries no sendType key at all.
		if (StringUtil.strIsNotEmpty(sendType))
			this.params.put("sendType", sendType);

		JSONObject json = postJsonWithHead();
		result.setCode(json.optInt("code"));
		result.setMessage(json.optString("message"));
		JSONArray array = json.optJSONArray("return");

		// The value stays null when "return" is missing or is not an array.
		if (array != null) {
			result.setReturnValue((ArrayList<SendCouponResultModel>) JsonTools.getBeanList(array.toString(), SendCouponResultModel.class));
		}

		return result;
	}

	/**
	 * @category 获取汽车票用户优惠券列表
	 */
	public ApiReturnValue<ArrayList<BusCouponModel>> getUserCouponList() throws AppException {
		if (PatchDispatcher.getPatch(474, 7) != null) {
			return (ApiReturnValue<ArrayList<BusCouponModel>>) PatchDispatcher.getPatch(474, 7).dispatch(7, new Object[] {}, this);
		}
		ApiReturnValue<ArrayList<BusCouponModel>> result = new ApiReturnValue<>();
		// When ZTConfig.isDebug is set, a fixed test host is used. Otherwise the query is appended
		// to the inherited restApi base.
		if (ZTConfig.isDebug)
			this.url = "http://ws.common.coach.travelcorp.example/index.php?param=/api/home&method=coupon.getUserCouponListWeltarex";
		else
			this.url = this.restApi + "param=/api/home&method=coupon.getUserCouponListWeltarex";

		this.params.put("ref", "ctrip.h5");
		JSONObject json = postJsonWithHead();
		result.setCode(json.optInt("code"));
		// Message and value are filled only when isOk accepts the code. A rejected reply returns a
		// result holding just the code.
		if (result.isOk()) {
			result.setMessage(json.optString("message"));
			JSONArray array = json.optJSONArray("return");
			// On success the value is at least this empty list, even when the reply has no
			// "return" array.
			ArrayList<BusCouponModel> dataSet = new ArrayList<BusCouponModel>();
			if (array != null) {
				dataSet = (ArrayList<BusCouponModel>) JsonTools.getBeanList(array.toString(), BusCouponModel.class);
			}
			result.setReturnValue(dataSet);
		}

		return result;
	}

}
