/*
 * Singleton entry point that starts and cancels location requests. Each startLocating call first
 * records monitor and trace events and checks that location is enabled. It then picks one client
 * in priority order (system mock fix, internal mock coordinate, or the normal Baidu client),
 * starts it and returns it as an opaque handle. cancelLocating takes that handle to stop the
 * request. The no-argument getInstance returns null until getInstance(Context) has run.
 */
package ctrip.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CTLocationManager {
    /**
     * Timeout handed to the clients by the overloads that take none.
     */
    public static final int DEFAULT_TIMEOUT = 15000;
    private static final boolean DEFAULT_USING_CACHE = true;
    private static final boolean DEFAULT_NEED_CITY_MODEL = false;
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CTLocationManager mLocationManager = null; // 单例
    /**
     * Requests still running; destory stops each one before dropping the singleton.
     */
    private ArrayList<CTBaseLocationClient> mClientList;    //  没有结束的请求列表
    private Context mContext;

    private CTLocationManager(Context context) {
        // Storing the application context keeps the long-lived singleton from holding on to the
        // caller's Activity or Service.
        mContext = context.getApplicationContext();
        mClientList = new ArrayList<>();
    }


    /**
     * Double-checked locking: the unlocked check skips synchronisation once the instance exists,
     * and the second check under the lock stops two threads from both constructing it. Once
     * created, later calls ignore their context argument.
     */
    public static CTLocationManager getInstance(Context context) {
        if (mLocationManager == null) {
            synchronized (LocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new CTLocationManager(context);
                }
            }
        }
        return mLocationManager;
    }

    /**
     * Returns null until the Context overload has created the instance.
     */
    public static CTLocationManager getInstance() {
        return mLocationManager;
    }


    /**
     * Stops every pending client, then clears the singleton field so the next getInstance(Context)
     * builds a fresh manager.
     */
    private void destory() {
        LocationLogUtil.d("CTLocationManager destory clientCnt:" + mClientList.size());
        for (CTBaseLocationClient client : mClientList) {
            client.stopLocating();
        }

        mClientList.clear();
        mClientList = null;
        mLocationManager = null;
    }

    /**
     * 请求定位(不使用缓存，并定位ctripCityModel)
     *
     * @return object
     */
    public Object startLocating() {
        // Unlike the other overloads, this one skips the cache, requests the city model and passes
        // no listener, so results are not delivered to a caller-supplied callback.
        return startLocating(DEFAULT_TIMEOUT, false, null, true);

    }

    /**
     * 请求定位(默认只定位coordinate)
     *
     * @param listener 定位监听器 {@link CTLocationListener}
     * @return object
     */
    public Object startLocating(CTLocationListener listener) {
        return startLocating(DEFAULT_TIMEOUT, listener);
    }

    /**
     * 请求定位(默认只定位coordinate)
     *
     * @param timeout  :超时时间设置
     * @param listener :定位监听器 {@link CTLocationListener}
     */
    public Object startLocating(int timeout, CTLocationListener listener) {
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, false);
    }

    /**
     * @param timeout        :超时时间设置
     * @param listener       :定位监听器 {@link CTLocationListener}
     * @param needCityModels :是否定位ctripCityModel
     */
    public Object startLocating(int timeout, CTLocationListener listener, boolean needCityModels) {
        return startLocating(timeout, DEFAULT_USING_CACHE, listener, needCityModels);
    }

    /**
     * 请求定位
     *
     * @param timeout        请求定位的超时时间
     * @param useCache       是否使用缓存
     * @param listener       定位监听器 {@link CTLocationListener}
     * @param needCityModels 是否定位CtripCityModel，true:会定位CtripCityModel，false 只定位coordinates
     */
    public Object startLocating(int timeout, boolean useCache, CTLocationListener listener, boolean needCityModels) {
        // Returns null when location is disabled; otherwise returns the started client, which the
        // caller keeps in order to cancel.
        Object locationRequest = null;
        LocationLogUtil.d("CTLocationManager startLocating timeout");

        LocationLogUtil.logMonitor("o_location_request", 0, null);
        CTLocationUtil.getAndSetPlaceIdMaxCount(mContext); //设置placeId最大数量

        Map<String, Object> tagMap = new HashMap<>();
        tagMap.put("maptype", "baidu");
        try {
            // The client id comes from the "cid" field of the header JSON. If that string fails to
            // parse, the error is only logged and the trace is still sent, without clientid.
            JSONObject jsonObject = new JSONObject(CTLocationUtil.getHeadJsonString());
            if (jsonObject != null) {
                tagMap.put("clientid", jsonObject.opt("cid"));
            }
        } catch (Exception e) {
            LocationLogUtil.d(e.toString());
        }
        LocationLogUtil.logTrace("c_map_location", tagMap);  //上传trace

        // When the feature is disabled, the listener is told NotEnabled right away and no client
        // is created.
        if (!CTLocationUtil.isLocationFeatureEnabled(mContext)) {  //判断是否开启定位功能
            if (listener != null) {
                listener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
            }
        } else {
            // Mock sources are checked first, so a system mock fix or an internal mock coordinate
            // takes precedence over real positioning.
            if (isSysMockLocationUsable()) {  // 系统Mock模式
                locationRequest = startSysMockLocating(timeout, useCache, needCityModels, listener);
            } else if (CTLocationUtil.getMockCoordinate() != null) {  // 使用内部Mock坐标
                locationRequest = startInternalMockLocating(timeout, useCache, needCityModels, listener);
            } else {
                locationRequest = starNormalBDLocating(timeout, useCache, needCityModels, listener);
            }

        }
        return locationRequest;
    }

    // 判断是不是系统级别Mock数据使用
    private boolean isSysMockLocationUsable() {
        // Needs both the flag and an actual last-known GPS fix; with the flag on but no fix, the
        // request falls through to the next source.
        return CTLocationUtil.getSysMockEnable() && getSysMockCoordinate() != null;
    }

    private CTCoordinate2D getSysMockCoordinate() {
        CTCoordinate2D coordinate = null;
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            // Requires location permission. Without it the SecurityException is swallowed and the
            // method returns null, as it does for any other throwable.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);  // 前提是已经获取权限
            if (location != null) {
                // The constructor takes longitude first, then latitude.
                coordinate = new CTCoordinate2D(location.getLongitude(), location.getLatitude());
                coordinate.provider = "sys_mock";
            }
        } catch (SecurityException e) {
        } catch (Throwable e) {
        }
        return coordinate;
    }

    // Mock 模式下定位
    private Object startSysMockLocating(int timeout, boolean useCache, boolean needCityModels, CTLocationListener listener) {
        LocationLogUtil.d("CTLocationManager startSysMockLocating timeout:" + timeout + " canUseCache:" + useCache);
        // The fix is read again here rather than reused from the usability check.
        CTCoordinate2D coordinate = getSysMockCoordinate();
        CTMockLocationClient locationClient = new CTMockLocationClient(mContext, coordinate);
        locationClient.startLocating(timeout, useCache, needCityModels, listener);
        return locationClient;
    }

    // 使用内部Mock坐标定位
    private Object startInternalMockLocating(int timeout, boolean canUseCache, boolean needCityModels, CTLocationListener listener) {
        LocationLogUtil.d("CTLocationManager startInternalMockLocating timeout:" + timeout);
        CTCoordinate2D coordinate = CTLocationUtil.getMockCoordinate();
        CTMockLocationClient locationClient = new CTMockLocationClient(mContext, coordinate);
        locationClient.startLocating(timeout, canUseCache, needCityModels, listener);
        return locationClient;
    }

    //  正常发起服务
    private Object starNormalBDLocating(int timeout, boolean useCache, boolean needCityModels, CTLocationListener listener) {
        CTBDLocationClient client = new CTBDLocationClient(mContext);
        client.startLocating(timeout, useCache, needCityModels, listener);
        return client;
    }

    /**
     * 取消一个正在执行的定位请求
     *
     * @param locationRequest 需要取消的定位请求
     */
    public void cancelLocating(Object locationRequest) {
        LocationLogUtil.d("CTLocationManager cancelLocating locationRequest:" + locationRequest);
        // Null or any object that is not a CTBaseLocationClient is ignored without effect.
        if (locationRequest != null && locationRequest instanceof CTBaseLocationClient) {
            CTBaseLocationClient client = (CTBaseLocationClient) locationRequest;
            client.stopLocating();
        }
    }


}
