/*
 * Asynchronous wrappers for the HomeApi requests: notice, airline info and country codes. Each
 * method builds an anonymous AsyTaskListener whose doInBackground returns the result of a typed
 * request method, and passes it with the listener l to execute. request creates a new HomeApi on
 * every call, so no two requests go through the same instance.
 */
package com.app.ztship.api2;

import com.app.ztship.api.HomeApi;
import com.app.ztship.model.apiAirLinesInfo.APIAirLine;
import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.app.ztship.model.apiNotice.APIShipNotice;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class HomeAsyncApi extends BaseApiImpl {
	public void getNotice(IPostListener<ApiReturnValue<APIShipNotice>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APIShipNotice> request() throws AppException {
				return new HomeApi().getNotice();
			}
		};
		execute(task, l);
	}
	
	/**
	 * model is captured by the task and its fields are read only when request runs, so any change
	 * made to it before then is what gets sent.
	 */
	public void getAirLines(final ShipDetail model, IPostListener<ApiReturnValue<ArrayList<APIAirLine.AirInfo>>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ArrayList<APIAirLine.AirInfo>> request() throws AppException {
				return new HomeApi().getAirLines(model);
			}
		};
		execute(task, l);
	}
	
	public void getCountryCodes(IPostListener<ApiReturnValue<ArrayList<APICountryCode.CountryCode>>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ArrayList<APICountryCode.CountryCode>> request() throws AppException {
				return new HomeApi().getCountryCodes();
			}
		};
		execute(task, l);
	}

}
