/*
 * Location client built on the Baidu SDK. startLocating posts a start message to a main-thread
 * handler. The first start creates, configures and starts an SDK client that reports fixes to
 * onReceiveLocation, and later starts only request a new fix. The first fix after each start is
 * reported once, as a failure or a success, through the base class's notify methods. Later usable
 * fixes that improve accuracy refresh the cached coordinate, city and address. The SDK is stopped
 * once two consecutive accuracies differ by less than the set distance.
 */
package ctrip.android.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.HashMap;

public class CTBDLocationClient extends CTBaseLocationClient {
    private LocationClient mLocationClient;
    private static final int MSG_STOP_LOCATION = 2;
    private static final int MSG_START_LOCATION = 3;
    /**
     * Coordinate type passed to the SDK in initLocation.
     */
    private String coorType = "gcj02";
    /**
     * Convergence threshold. For example, accuracies of 18 after 20 differ by 2 < 5, so locating
     * stops, while 20 after 30 differs by 10 and continues.
     */
    private static final double LOCATION_ACCURACY_DISTANCE = 5.0;
    /**
     * Reset by each startLocating, so each start yields at most one success or failure
     * notification and schedules one delayed stop.
     */
    private boolean mResultNotified = false;
    /**
     * Accuracy of the previous usable fix. The initial -1 means there is none yet, which skips the
     * refinement block.
     */
    private double mLastLocationAccuracy = -1.0;
    /**
     * Bound to the main looper, so the SDK client is created and stopped on the main thread
     * whatever thread calls startLocating.
     */
    protected Handler mLocationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LocationLogUtil.d("CTBDLocationClient handleMessage msg.what:" + msg.what);
            switch (msg.what) {
                case MSG_START_LOCATION:
                    startLocationManager();
                    break;
                case MSG_STOP_LOCATION:
                    stopLocationManager();
                default:
                    break;
            }
        }
    };

    public CTBDLocationClient(Context context) {
        super(context, BD_NET_PROVIDER);
    }

    @Override
    public void startLocating() {
        mResultNotified = false;
        // Cancels a delayed stop left from the previous run so it cannot tear down the client this
        // start is about to use.
        mLocationHandler.removeMessages(MSG_STOP_LOCATION);
        mLocationHandler.sendEmptyMessage(MSG_START_LOCATION);
    }

    @Override
    public void stopLocating() {
        // The base class clears the listener and timeouts first, then the SDK client is released
        // at once.
        super.stopLocating();
        stopLocationManager();
    }

    /**
     * A client that already exists keeps its options and is only asked for a new fix.
     */
    private void startLocationManager() {
        LocationLogUtil.d("CTBDLocationClient startLocationManager");
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(mContext);
            mLocationClient.registerLocationListener(this);
            initLocation();
            mLocationClient.start();
        } else
            mLocationClient.requestLocation();
        // A request carries no location type or ID yet, so 0 and an empty string are logged.
        logBDLocationStatus("o_bd_location_request", 0, "");
    }

    /**
     * Nulling the field makes the next start build a new client with fresh options.
     */
    private void stopLocationManager() {
        LocationLogUtil.d("CTBDLocationClient stopLocationManager");
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    /**
     * Runs on the newly created client before start(), so these options govern the first request.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType(coorType);// 设置返回的坐标类型
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setOpenGps(true);// 使用gps
        option.setIsNeedAddress(false);// 返回的定位结果不包含地址信息
        option.setIsNeedLocationPoiList(false);// 返回的定位结果包含周边POI信息，不要
        option.setIsNeedLocationDescribe(true);// 返回的定位结果包含位置语义化信息
        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        LocationLogUtil.d("CTBDLocationManager receiveLocation");
        if (bdLocation == null)
            return;
        String locationID = bdLocation.getLocationID();
        int bdLocType = bdLocation.getLocType();
        LocationLogUtil.d("BDNetLocate onReceiveLocation, locType : " + bdLocType + ", radius : " + bdLocation.getRadius() + ", locationDes : " + bdLocation.getLocationDescribe() + ", locationID : " + locationID);
        // only network (161), GPS (61) and offline (66) results carry a usable position
        if (bdLocType != 161
                && bdLocType != 61 & bdLocType != 66) {
            // Only the first failure after a start is reported. Later bad fixes just return.
            if (!mResultNotified) {
                mResultNotified = true;
                mLocationHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);
                logBDLocationStatus("o_bd_location_fail", bdLocType, locationID);
                // Types 502 to 699 are reported as a key error, so 505 gives KeyError and 62 gives
                // a coordinate failure.
                if (bdLocType > 501 && bdLocType < 700)
                    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeKeyError);
                else
                    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
            }
            return;
        }

        // Such a fix is only logged: no notification is made and mLastLocationAccuracy is
        // unchanged, so the base coordinate timeout can still end the run.
        if (!CTLocationUtil.isLocationAccuracyUsable(bdLocation.getRadius(), mContext)) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("accuracy", String.valueOf(bdLocation.getRadius()));
            LocationLogUtil.logMonitor("o_location_unusable_accuracy", 0, values);
            return;
        }

        CTCoordinate2D ctCoordinate2D = CTLocationUtil.getCoordinateFromLocation(bdLocation);
        // The first usable fix is cached and passed to notifyCoordinateSuccess, which starts
        // reverse geocoding in the base class.
        if (!mResultNotified) {
            mResultNotified = true;
            mLocationHandler.sendEmptyMessageDelayed(MSG_STOP_LOCATION, 5000);
            CTLocationUtil.setCachedCoordinate(ctCoordinate2D);
            notifyCoordinateSuccess(ctCoordinate2D);
            logBDLocationStatus("o_bd_location_success", bdLocType, locationID);
        }
        // Runs only when an earlier usable fix exists, so the very first fix ever only records its
        // accuracy.
        if (mLastLocationAccuracy > 0 && mResultNotified) {
            // A smaller positive accuracy is better. For example, 30 then 20 logs better = 10 and
            // refreshes the caches, but the listener is not called again.
            if (ctCoordinate2D.accuracy > 0 && ctCoordinate2D.accuracy < mLastLocationAccuracy) {
                HashMap<String, Object> values = new HashMap<>();
                values.put("old", String.valueOf(mLastLocationAccuracy));
                values.put("new", String.valueOf(ctCoordinate2D.accuracy));
                values.put("better", String.valueOf(mLastLocationAccuracy - ctCoordinate2D.accuracy));
                LocationLogUtil.logMonitor("o_location_better_accuracy", 0, values);

                CTLocationUtil.setCachedCoordinate(ctCoordinate2D);
                CTLocationUtil.getCtripCityFromCoordinate(ctCoordinate2D, true, true,
                        new CTLocationUtil.LocationRequestCallback() {
                            @Override
                            public void onFinish(CTGeoAddress geoAddress, CTCtripCity cityModel) {
                                if (cityModel != null)
                                    CTLocationUtil.setCachedCtripCity(cityModel);
                                if (geoAddress != null)
                                    CTLocationUtil.setCachedGeoAddress(geoAddress);
                            }
                        });
            }

            // Compares against the previous fix even when the new one is worse, so 20 then 22 also
            // stops.
            if (Math.abs(ctCoordinate2D.accuracy - mLastLocationAccuracy) < LOCATION_ACCURACY_DISTANCE) {
                stopLocationManager();
            }
        }
        // Recorded for every usable fix, including the first, so the next fix compares against it.
        mLastLocationAccuracy = ctCoordinate2D.accuracy;
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMsg) {
        LocationLogUtil.d("BDNetLocate onLocDiagnosticMessage, locType : " + locType + ", diagnosticType : " + diagnosticType + ", diagnosticMsg : " + diagnosticMsg);
        HashMap<String, Object> values = new HashMap<>();
        values.put("bdLocType", String.valueOf(locType));
        values.put("bdDiagnosticType", String.valueOf(diagnosticType));
        values.put("bdDiagnosticMsg", diagnosticMsg);
        LocationLogUtil.logMonitor("o_bd_location_diagnosis", 0, values);
    }

    private void logBDLocationStatus(String monitor, int bdLocType, String locationID) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("bdLocType", String.valueOf(bdLocType));
        values.put("bdLocID", locationID);
        LocationLogUtil.logMonitor(monitor, 0, values);
    }
}
