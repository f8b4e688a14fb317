/*
 * Base for one locating session. The public startLocating records the start time and arms an
 * overall timeout and a coordinate timeout. It then either reports a cached coordinate or calls
 * the subclass's startLocating to get a fix. A coordinate success notifies the listener and
 * triggers reverse geocoding to a geo address and city. Geocoding results or any failure mark the
 * session FINISHED, clear the timeouts and stop locating. Listener calls are posted to a
 * main-thread handler, and once the status is FINISHED every notify method ignores further input.
 */
package ctrip.android.location;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;

import java.util.HashMap;

abstract class CTBaseLocationClient extends BDAbstractLocationListener {
    /**
     * Fixed 8000 ms limit for the first coordinate. Only notifyCoordinateSuccess or a timeout
     * clear cancels it.
     */
    private static final int COORDINATE_TIMEOUT_INTERVAL = 8000;
    LocationStatus mLocationStatus;
    protected String mProvider;
    protected Context mContext;
    protected CTCoordinate2D mCoordinate;
    protected CTLocationListener mListener;
    protected boolean mCanUseCache;
    protected boolean mNeedCtripCity;
    /**
     * Set when a session starts and set to -1 after the first success is logged, so only one
     * duration is reported per session.
     */
    private long mStartTime;
    protected static final String CACHE_PROVIDER = "cache";
    protected static final String BD_NET_PROVIDER = "baidu_net";
    protected static final String MOCK_SYS_PROVIDER = "sys_mock";
    protected static final String MOCK_INTERNAL_PROVIDER = "internal_mock";
    private static final int MSG_CLIENT_TIMEOUT = 1;
    private static final int MSG_COORDINATE_TIMEOUT = 2;
    /**
     * Main-looper handler, so timeouts and listener callbacks run on the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LocationLogUtil.d("BaseLocationClient handleMessage msg.what:" + msg.what);
            switch (msg.what) {
                case MSG_CLIENT_TIMEOUT:
                    fireClientTimeout();
                    break;
                case MSG_COORDINATE_TIMEOUT:
                    fireCoordinateTimeout();
                default:
                    break;
            }
        }
    };

    public enum LocationStatus {
        STARTED,
        FINISHED
    }

    /**
     * An empty or null provider falls back to the internal mock name.
     */
    public CTBaseLocationClient(Context context, String provider) {
        mContext = context;
        if (TextUtils.isEmpty(provider))
            mProvider = MOCK_INTERNAL_PROVIDER;
        else
            mProvider = provider;
        mLocationStatus = LocationStatus.STARTED;
    }

    private static final int MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL = 12000;

    /**
     * The overall timeout is raised to at least 12000 ms, so 5000 becomes 12000 and 20000 stays.
     * With the minimum, the 8000 ms coordinate timeout fires first if no fix arrives.
     */
    protected void setStartTimeout(int timeout) {
        timeout = Math.max(timeout, MIN_DEFAULT_CLIENT_TIMEOUT_INTERVAL);
        mHandler.sendEmptyMessageDelayed(MSG_CLIENT_TIMEOUT, timeout);
        mHandler.sendEmptyMessageDelayed(MSG_COORDINATE_TIMEOUT, COORDINATE_TIMEOUT_INTERVAL);
    }

    protected void clearClientTimeout() {
        LocationLogUtil.d("BaseLocationClient clearWholeTimeout");
        mHandler.removeMessages(MSG_CLIENT_TIMEOUT);
    }

    protected void clearCoordinateTimeout() {
        LocationLogUtil.d("BaseLocationClient clearCoordinateTimeout");
        mHandler.removeMessages(MSG_COORDINATE_TIMEOUT);
    }

    protected void clearAllTimeout() {
        LocationLogUtil.d("BaseLocationClient clearTimeout");
        clearCoordinateTimeout();
        clearClientTimeout();
    }

    protected void fireClientTimeout() {
        notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeTimeout);
    }

    protected void fireCoordinateTimeout() {
        notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCoordinate);
    }

    /**
     * Duration is in seconds as a float: a 2500 ms wait logs 2.5.
     */
    private void logLocationMetrics(final CTCoordinate2D coordinate) {
        String provider = coordinate.provider;

        if (mStartTime > 0) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("latitude", String.valueOf(coordinate.latitude));
            values.put("longitude", String.valueOf(coordinate.longitude));
            values.put("provider", provider);
            values.put("accuracy", String.valueOf(coordinate.accuracy));
            LocationLogUtil.logMonitor("o_location_success",
                    (System.currentTimeMillis() - mStartTime) / 1000.f, values);
            mStartTime = -1;
        }
    }

    /**
     * Clears only the coordinate timeout, so the overall timeout still bounds geocoding. The
     * status stays STARTED, so later geocoding results can still be delivered. The broadcast is
     * sent before the posted runnable runs.
     */
    protected void notifyCoordinateSuccess(final CTCoordinate2D coordinate) {
        if (mLocationStatus == LocationStatus.FINISHED)
            return;
        if (coordinate == null)
            return;

        clearCoordinateTimeout();
        mCoordinate = coordinate;
        logLocationMetrics(mCoordinate);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads mCoordinate when the runnable runs and passes the listener a clone, not
                // the stored object.
                CTCoordinate2D coordinateCopy = mCoordinate == null ? null : mCoordinate.clone();
                if (mListener != null)
                    mListener.onCoordinateSuccess(coordinateCopy);
                reverseGeoCodingV2(coordinate);
            }
        });
        sendCoordinateBroadcast(mCoordinate.latitude, mCoordinate.longitude);
    }

    /**
     * Needs at least one non-null value. FINISHED is set before posting, so a timeout or failure
     * arriving meanwhile is ignored. For example, an address with no city while mNeedCtripCity is
     * true calls onGeoAddressSuccess, then the combined callback, then onLocationFail(CtripCity).
     */
    protected void notifyGeoAddressAndCtripCity(final CTGeoAddress geoAddress, final CTCtripCity ctripCity) {
        if (mLocationStatus == LocationStatus.FINISHED)
            return;
        if (geoAddress == null && ctripCity == null)
            return;

        mLocationStatus = LocationStatus.FINISHED;
        clearAllTimeout();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CTGeoAddress copyGeoAddress = geoAddress != null ? geoAddress.clone() : null;
                CTCtripCity copyCtripCity = ctripCity != null ? ctripCity.clone() : null;
                if (mListener != null) {
                    if (copyGeoAddress != null)
                        mListener.onGeoAddressSuccess(copyGeoAddress);
                    if (copyGeoAddress != null || copyCtripCity != null)
                        mListener.onLocationGeoAddressAndCtripCity(copyGeoAddress, copyCtripCity);
                    if (copyCtripCity != null)
                        mListener.onLocationCtripCity(copyCtripCity);
                    else if (mNeedCtripCity)
                        mListener.onLocationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                }
                // Called after the listener callbacks because stopLocating nulls the listener.
                // Subclass overrides also run here.
                stopLocating();
            }
        });
    }

    /**
     * The listener is notified on the main thread, and stopLocating, including any subclass
     * override, runs after it. The numeric code logged is mapped from the type, so Timeout logs 3.
     */
    protected void notifyLcoationFail(final CTLocation.CTLocationFailType failType) {
        if (mLocationStatus == LocationStatus.FINISHED)
            return;
        mLocationStatus = LocationStatus.FINISHED;
        clearAllTimeout();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationFail(failType);
                }
                stopLocating();
            }
        });
        HashMap<String, Object> values = new HashMap<String, Object>();
        int code = 0;
        // Any fail type not listed here keeps code 0.
        switch (failType) {
            case CTLocationFailTypeCoordinate:
                code = 2;
                break;
            case CTLocationFailTypeCtripCity:
                code = 5;
                break;
            case CTLocationFailTypeGeoAddress:
                code = 4;
                break;
            case CTLocationFailTypeKeyError:
                code = 6;
                break;
            case CTLocationFailTypeNotEnabled:
                code = 1;
                break;
            case CTLocationFailTypeTimeout:
                code = 3;
                break;
        }
        values.put("failType", String.valueOf(code));
        LocationLogUtil.logMonitor("o_location_fail", 0, values);
        LocationLogUtil.d("onLocateFailed" + String.valueOf(code));
    }

    /**
     * A null return tells the caller to start a real locate. A non-null one has already been
     * reported as a success.
     */
    private CTCoordinate2D checkCachedCoordinate() {
        CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
        if (coordinate != null)
            notifyCoordinateSuccess(coordinate);
        return coordinate;
    }

    /**
     * Both values must be cached. A partial cache returns false, and a network lookup follows.
     */
    private boolean checkCachedGeoAddressAndCtripCity() {
        CTGeoAddress geoAddress = CTLocationUtil.getCachedGeoAddress();
        CTCtripCity ctripCity = CTLocationUtil.getCachedCtripCity();
        if (geoAddress != null && ctripCity != null) {
            notifyGeoAddressAndCtripCity(geoAddress, ctripCity);
            return true;
        }
        return false;
    }

    /**
     * An invalid coordinate returns silently, which leaves the timeouts to end the session.
     */
    protected void reverseGeoCodingV2(final CTCoordinate2D ctCoordinate2D) {
        if (!CTLocationUtil.isValidLocation(ctCoordinate2D))
            return;

        if (mCanUseCache) {
            if (checkCachedGeoAddressAndCtripCity())
                return;
        }

        CTLocationUtil.LocationRequestCallback mLocationCallbackV2 = new CTLocationUtil.LocationRequestCallback() {
            @Override
            public void onFinish(CTGeoAddress geoAddress, CTCtripCity cityModel) {
                LocationLogUtil.d("LocationCallbackV2 onFinish cityModel:" + cityModel);
                LocationLogUtil.d("LocationCallbackV2 onFinish geoAddress:" + geoAddress);
                // Neither result counts as a city failure. Otherwise the non-null parts are cached
                // before notifying.
                if (geoAddress == null && cityModel == null) {
                    notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeCtripCity);
                } else {
                    if (geoAddress != null)
                        CTLocationUtil.setCachedGeoAddress(geoAddress);
                    if (cityModel != null)
                        CTLocationUtil.setCachedCtripCity(cityModel);
                    notifyGeoAddressAndCtripCity(geoAddress, cityModel);
                }
            }
        };

        CTLocationUtil.getCtripCityFromCoordinate(ctCoordinate2D, true, mNeedCtripCity, mLocationCallbackV2);
    }

    /**
     * Starts the subclass's actual provider. It is called only after the location feature check
     * passes.
     */
    public abstract void startLocating();

    @Override
    public String toString() {
        return "provider:" + mProvider + " state:" + mLocationStatus;
    }

    /**
     * Entry point for a session. Timeouts are armed and the listener is stored before any notify
     * path can run. The city is required only if both the caller and
     * CTLocationUtil.getNeedCtripCity ask for it. When the feature is disabled, the session fails
     * with NotEnabled without starting a provider.
     */
    public void startLocating(int timeout, boolean canUseCache, boolean needCtripCity, CTLocationListener listener) {
        mStartTime = System.currentTimeMillis();
        setStartTimeout(timeout);
        mListener = listener;
        mCanUseCache = canUseCache;
        mNeedCtripCity = (needCtripCity && CTLocationUtil.getNeedCtripCity());
        if (CTLocationUtil.isLocationFeatureEnabled(mContext)) {
            if (!canUseCache)
                startLocating();
            else {
                if (checkCachedCoordinate() == null)
                    startLocating();
            }
        } else
            notifyLcoationFail(CTLocation.CTLocationFailType.CTLocationFailTypeNotEnabled);
    }

    /**
     * Nulling the listener makes any runnable still queued skip its callbacks.
     */
    public void stopLocating() {
        mListener = null;
        clearAllTimeout();
        mLocationStatus = LocationStatus.FINISHED;
    }

    /**
     * setPackage limits delivery to this app's own package. Latitude and longitude are sent as
     * double extras.
     */
    private void sendCoordinateBroadcast(double latitude, double longitude) {
        if (mContext != null) {
            Intent intent = new Intent("ctrip.location.coordinate.success");
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            mContext.sendBroadcast(intent);
        }
    }

}
