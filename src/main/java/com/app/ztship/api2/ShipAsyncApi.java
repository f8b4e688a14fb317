/*
 * Asynchronous wrappers for the ShipQueryAPI queries: ship lines, ship list, ship detail, return
 * price and alternative sailings. Each method wraps a call on a new ShipQueryAPI in an anonymous
 * AsyTaskListener whose doInBackground returns the typed result of request, then passes the task
 * and the listener l to execute. The arguments of getShipDetail and getShipAlternative are all
 * Strings, so swapped arguments still compile; each is forwarded in the order received.
 */
package com.app.ztship.api2;

import com.app.ztship.api.ShipQueryAPI;
import com.app.ztship.model.apiAlternative.APIShipAlternative;
import com.app.ztship.model.apiReturnShipPrice.APIReturnShipPrice;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.app.ztship.model.apiShipLine.APIShipLine;
import com.app.ztship.model.apiShipList.APIShipList;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

public class ShipAsyncApi extends BaseApiImpl {
	
	/**
	 * Takes no query arguments, so the result depends only on what getShipLine returns.
	 */
	public void getShipLines(IPostListener<ApiReturnValue<APIShipLine>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APIShipLine> request() throws AppException {
				return new ShipQueryAPI().getShipLine();
			}
		};
		execute(task, l);
	}
	
	public void getShipList(final String departcode, final String arrivecode, final String date,
			IPostListener<ApiReturnValue<APIShipList>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APIShipList> request() throws AppException {
				return new ShipQueryAPI().getShipList(departcode,arrivecode,date);
			}
		};
		execute(task, l);
	}
	
	public void getShipDetail(final String shipline, final String stationcode, final String website,
			final String departcode, final String arrivecode,final String shipname, final String cabin , final String bunk,
			IPostListener<ApiReturnValue<ShipDetail>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<ShipDetail> request() throws AppException {
				return new ShipQueryAPI().getShipDetail(shipline,stationcode,website,departcode,
					arrivecode,shipname,cabin,bunk);
			}
		};
		execute(task, l);
	}
	
	/**
	 * shipDetail and the is_ajax flag go unchanged to getReturnShipPrice, and shipDetail is read
	 * only when the task runs.
	 */
	public void getShipPrice(final ShipDetail shipDetail, final String departcode, final String departcity,
			final String arrivecode, final boolean is_ajax, IPostListener<ApiReturnValue<APIReturnShipPrice>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APIReturnShipPrice> request() throws AppException {
				return new ShipQueryAPI().getReturnShipPrice(shipDetail,departcode,departcity,
						arrivecode,is_ajax);
			}
		};
		execute(task, l);
	}
	
	/**
	 * All eleven string arguments reach getAlternativeInfo in the order declared here, from
	 * shipline through cabin_id.
	 */
	public void getShipAlternative(final String shipline, final String from_date, final String from_time,
			final String from_stationcode, final String to_date, final String to_time, final String to_day,
			final String to_stationcode, final String website, final String shipname, final String cabin_id ,
			IPostListener<ApiReturnValue<APIShipAlternative>> l) {
		AsyTaskListener task = new AsyTaskListener() {
			
			@Override
			public Object doInBackground() throws AppException {
				return request();
			}
			
			public ApiReturnValue<APIShipAlternative> request() throws AppException {
				return new ShipQueryAPI().getAlternativeInfo(shipline,from_date,from_time,from_stationcode,
						to_date,to_time,to_day,to_stationcode,website,shipname,cabin_id);
			}
		};
		execute(task, l);
	}

}
