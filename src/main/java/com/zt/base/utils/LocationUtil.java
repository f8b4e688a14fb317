/*
 * Wraps a Baidu LocationClient that tracks the device position and keeps the latest accepted fix.
 * The constructor initializes the map SDK and configures the client; start and stop turn updates
 * on and off, and setLocHander chooses a Handler to be told of each fix. The inner listener writes
 * myLocation and posts to that Handler, so getMyLocation returns null and getAddress returns an
 * empty string until the first network or offline fix arrives. Each method except the constructor
 * first runs a PatchDispatcher replacement when one exists, under id 2766 for this class and 2767
 * for the listener.
 */
package com.zt.base.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class LocationUtil {
	private BDLocation myLocation;
	private LocationClient locationClient;
	private MyLocationListenner myListener;
	private Handler locHander;

	public LocationUtil(Context context) {
		try {
			// A failure to initialize the SDK is only printed, and the client is still built
			// below.
			SDKInitializer.initialize(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (locationClient == null) {
			// 定位初始化
			locationClient = new LocationClient(context);
			myListener = new MyLocationListenner();
			locationClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			// Requests high-accuracy mode with GPS left off, an address and place description in
			// each result, and a new fix every 5000 ms.
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			option.setOpenGps(false);// 不打开GPS
			option.setIsNeedAddress(true);
			option.setIsNeedLocationDescribe(true);
			// 设置返回的定位结果坐标系
			option.setCoorType("gcj02");
			option.setScanSpan(5000);
			locationClient.setLocOption(option);

		}
	}

	public void start() {
		
		if( PatchDispatcher.getPatch(2766, 1) != null ) {
			PatchDispatcher.getPatch(2766, 1).dispatch(1, new Object[] {  }, this);
			return;
		}
		
		locationClient.start();
	}
	
	public void setLocHander(Handler locHander) {
		
		if( PatchDispatcher.getPatch(2766, 2) != null ) {
			PatchDispatcher.getPatch(2766, 2).dispatch(2, new Object[] { locHander}, this);
			return;
		}
		
		this.locHander=locHander;
	}

	public void stop() {
		
		if( PatchDispatcher.getPatch(2766, 3) != null ) {
			PatchDispatcher.getPatch(2766, 3).dispatch(3, new Object[] {  }, this);
			return;
		}
		
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	public void unRegisterLocationListener() {
		
		if( PatchDispatcher.getPatch(2766, 4) != null ) {
			PatchDispatcher.getPatch(2766, 4).dispatch(4, new Object[] { }, this);
			return;
		}
		
		// Detaches the listener registered in the constructor, after which no fix updates
		// myLocation or the Handler.
		if (locationClient != null && myListener != null) {
			locationClient.unRegisterLocationListener(myListener);
		}
	}

	public BDLocation getMyLocation() {
		
		if( PatchDispatcher.getPatch(2766, 5) != null ) {
			return (BDLocation) PatchDispatcher.getPatch(2766, 5).dispatch(5, new Object[] { }, this);
		}
		
		return myLocation;
	}

	public static String getAddress(BDLocation location) {
		
		if( PatchDispatcher.getPatch(2766, 6) != null ) {
			return (String) PatchDispatcher.getPatch(2766, 6).dispatch(6, new Object[] { location}, null);
		}
		
		return location == null ? "" : location.getAddrStr();
	}

	public String getAddress() {
		
		if( PatchDispatcher.getPatch(2766, 7) != null ) {
			return (String) PatchDispatcher.getPatch(2766, 7).dispatch(7, new Object[] {  }, this);
		}
		
		return getAddress(myLocation);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (PatchDispatcher.getPatch(2767, 1) != null) {
				PatchDispatcher.getPatch(2767, 1).dispatch(1, new Object[] { location }, this);
				return;
			}
			
			// Only network and offline fix types are kept; any other type is dropped and the
			// previous myLocation stays.
			if (location == null
					|| (location.getLocType() != BDLocation.TypeNetWorkLocation && location
							.getLocType() != BDLocation.TypeOffLineLocation)) {
				return;
			}

			if (location != null) {
				myLocation = location;
				if (locHander != null) {
					// The fix is sent as a Parcelable under the key "loc" in the message data, so
					// handlers must read it from getData() with that key; obtainMessage already
					// targets locHander.
					Message msg = locHander.obtainMessage();
					Bundle data = new Bundle();
					data.putParcelable("loc", location);
					msg.setData(data);
					locHander.sendMessage(msg);
				}
			}
		}
	}

}
