/*
 * Routes named requests arriving through the bus to ship-module actions. The business name taken
 * from argData by getBiz picks a branch: names starting with "api" or "API" are asynchronous calls
 * whose result goes to a listener passed in argParams, while other names return a fragment, switch
 * to the home screen, or open a screen through ShipActivityLauncher after checking the argument
 * count. Only the two fragment getters return a value; every other path returns null.
 */
package com.app.ztship.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.ztship.activity.MainActivity;
import com.app.ztship.api2.HomeAsyncApi;
import com.app.ztship.fragment.HomeShipQueryFragment;
import com.app.ztship.fragment.TrafficShipQueryFragment;
import com.app.ztship.model.apiNotice.APIShipNotice;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.helper.BaseBusObject;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.BusObject;

public class ShipBusObject extends BaseBusObject {
	public ShipBusObject() {
		super("shipbushost");
	}

	@Override
	public Object doDataJob(Context argActivity, String argData,
			Object... argParams) {
		String url = getBiz(argData);
		if (StringUtil.strIsNotEmpty(url)
				&& (url.startsWith("api") || url.startsWith("API"))) {
			// handle api calling
			if ("api_app.notice".equalsIgnoreCase(url) && argParams != null
					&& argParams.length == 1
					&& argParams[0] instanceof BusObject.AsyncCallResultListener) {
				final BusObject.AsyncCallResultListener listener = (BusObject.AsyncCallResultListener) argParams[0];
				BaseApiImpl.IPostListener post = new BaseApiImpl.IPostListener() {
					@Override
					public void post(Object object) {
						handleNotice((ApiReturnValue) object);
					}

					public void handleNotice(ApiReturnValue<APIShipNotice> result) {
						APIShipNotice tmp = null;
						// A failed, not-ok or empty result leaves tmp null, so the listener still
						// gets a callback, carrying the JSON for null.
						if (result != null && result.isOk()
								&& result.getReturnValue() != null) {
							// 得到业务数据
							tmp = result.getReturnValue();
						}
						// 回调结果.
						listener.asyncCallResult("", JsonTools.getJsonString(tmp));
					}
				};
				HomeAsyncApi api = new HomeAsyncApi();
				api.getNotice(post);
			}
		} else {
			if ("getShipQueryFragment".equalsIgnoreCase(url)) {
				return new HomeShipQueryFragment();
			} else if ("showHome".equalsIgnoreCase(url)) {
				// 切换到Home
				SwitchHomeActivity(argActivity);
			} else if ("showShipList".equalsIgnoreCase(url)) {
				// Arguments are cast without type checks, so positions 0 to 2 must be Strings or a
				// ClassCastException follows.
				if (argParams != null && argParams.length == 3
						&& argActivity instanceof Activity) {
					// 出发地--到达地--日期
					ShipActivityLauncher.openQueryResult(argActivity, (String) argParams[0],
							(String) argParams[1], (String) argParams[2]
					);
				}
			} else if ("showShipCity".equalsIgnoreCase(url)) {
				// The third argument is unboxed to an int, so it must be a non-null Integer; a
				// non-Activity context reaches the launcher, which then does nothing.
				if (argParams != null && argParams.length == 3) {
					// 出发地--到达地--目标Code
					ShipActivityLauncher.openCityChooser(argActivity, (String) argParams[0],
							(String) argParams[1], (Integer) argParams[2]
					);
				}
			} else if ("showShipDatePicker".equalsIgnoreCase(url)) {
				// Five arguments in the order given below; the last is the request code and must
				// be a non-null Integer.
				if (argParams != null && argParams.length == 5) {
					// 选中日期--选中起始日期--出发地--到达地--目标Code
					ShipActivityLauncher.openDatePicker(argActivity, (String) argParams[0],
							(String) argParams[1], (String) argParams[2],
							(String) argParams[3], (Integer) argParams[4]
					);
				}
			} else if ("showShipOrderList".equalsIgnoreCase(url)) {
				if (argActivity instanceof Activity) {
					ShipActivityLauncher.openOrderList((Activity) argActivity);
				}
			} else if ("getTrafficShipQueryResultFragment".equalsIgnoreCase(url)
					&& isValidArgs(1, argParams)) {
				// The single argument must be a Bundle; it is passed through to the fragment's
				// factory.
				return getTrafficShipQueryResultFragment((Bundle) argParams[0]);
			}
		}
		return null;
	}

	public void SwitchHomeActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		// CLEAR_TOP with SINGLE_TOP finishes the screens above an existing MainActivity and hands
		// it the intent through onNewIntent instead of creating a new instance.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	private Fragment getTrafficShipQueryResultFragment(Bundle argBundle) {
		return TrafficShipQueryFragment.newInstance(argBundle);
	}

}
