/*
 * Gives asynchronous access to the ShipDateAPI date and return-time queries. Each method builds an
 * anonymous AsyTaskListener whose doInBackground calls a typed request method. That method creates
 * a new ShipDateAPI and forwards the captured arguments unchanged, and the task and the listener l
 * then go to execute.
 */
package com.app.ztship.api2;

import com.app.ztship.api.ShipDateAPI;
import com.app.ztship.model.apiDateInfo.APIShipDateInfo;
import com.app.ztship.model.apiReturnShipTime.APIReturnShipTime;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class DateAsyncApi extends BaseApiImpl {

	/**
	 * departCity and arriveCity are not declared final but are captured by the anonymous task, so
	 * Java requires them to stay effectively final.
	 */
	public void getShipDateInfo(String departCity, String arriveCity, IPostListener<ApiReturnValue<APIShipDateInfo>> l) {
		AsyTaskListener task = new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return request();
			}

			public ApiReturnValue<APIShipDateInfo> request() throws AppException {
				return new ShipDateAPI().getDateInfo(departCity, arriveCity);
			}
		};
		execute(task, l);
	}
	
	public void getShipTime(final String website, final String departCity, final String arriveCity,
			final String departCityid, final String arriveCityid, final String date,final String flag,
			final String returnflag, final String cabin,
			IPostListener<ApiReturnValue<APIReturnShipTime>> l) {
		AsyTaskListener task = new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return request();
			}

			public ApiReturnValue<APIReturnShipTime> request() throws AppException {
				return new ShipDateAPI().getReturnTime(website,departCity,arriveCity,departCityid,arriveCityid,date,flag,returnflag,cabin);
			}
		};
		execute(task, l);
	}

}
