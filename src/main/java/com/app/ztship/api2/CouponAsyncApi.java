/*
 * Runs the coupon-list query through a background task: getCoupons wraps a
 * ShipCouponAPI.getCouponList call in an AsyTaskListener whose doInBackground delegates to
 * request, then passes that task and the listener l to execute.
 */
package com.app.ztship.api2;

import com.app.ztship.api.ShipCouponAPI;
import com.app.ztship.model.apiCoupon.ShipCouponModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class CouponAsyncApi extends BaseApiImpl {

	public void getCoupons(final String fromStation, final String toStation, final String book_date, IPostListener<ApiReturnValue<ArrayList<ShipCouponModel>>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ArrayList<ShipCouponModel>> request() throws AppException {
				return new ShipCouponAPI().getCouponList(fromStation, toStation, book_date);
			}
		};
		execute(task, l);
	}

}
