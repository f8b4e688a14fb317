/*
 * A static, process-wide store and toolbox for locating. The cached coordinate, address and city
 * sit in static fields guarded by the class lock. Their getters and setters clone, so callers
 * never share the stored objects, and a new coordinate clears the address and city derived from
 * the old one. Mock settings live partly in memory (the internal mock coordinate) and partly in
 * preferences (the system-mock flag and the place id limit). getCtripCityFromCoordinate turns a
 * coordinate into a CtripCityRequest, sends it, and posts the parsed address and city to the main
 * thread.
 */
package ctrip.android.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.geo.convert.AreaType;
import ctrip.geo.convert.RegionChecker;

/**
 * Shared state and helpers of locating: the last coordinate, address and city, the mock settings,
 * region checks and the reverse geocoding request.
 */
public class CTLocationUtil {
    /**
     * A fix whose radius is larger than this many metres is too coarse to report.
     */
    private static final float MAX_USABLE_ACCURACY = 2000f;
    /**
     * Preferences file that holds sys_mock_enable and place_id_max_count.
     */
    private static final String SP_NAME = "ctrip_location";
    /**
     * Used when no count has been saved or no context is given.
     */
    private static final int DEFAULT_PLACE_ID_MAX_COUNT = 10;

    private static CTCoordinate2D sCachedCoordinate;
    private static CTGeoAddress sCachedGeoAddress;
    private static CTCtripCity sCachedCtripCity;
    private static CTCoordinate2D sMockCoordinate;
    /**
     * Kept in memory only, so it starts as true in each process.
     */
    private static boolean sNeedCtripCity = true;
    private static int sPlaceIdMaxCount = DEFAULT_PLACE_ID_MAX_COUNT;

    public interface LocationRequestCallback {
        void onFinish(CTGeoAddress geoAddress, CTCtripCity cityModel);
    }

    public static synchronized CTCoordinate2D getCachedCoordinate() {
        // Returns a copy, so a caller that edits it cannot change the cache.
        return sCachedCoordinate == null ? null : sCachedCoordinate.clone();
    }

    /**
     * A new coordinate drops the address and city found for the old one.
     */
    public static synchronized void setCachedCoordinate(CTCoordinate2D coordinate) {
        sCachedCoordinate = coordinate == null ? null : coordinate.clone();
        // Both are cleared because they belonged to the previous coordinate. Set the new
        // coordinate first, then its address and city; the reverse order would wipe them.
        sCachedGeoAddress = null;
        sCachedCtripCity = null;
    }

    public static synchronized CTGeoAddress getCachedGeoAddress() {
        return sCachedGeoAddress == null ? null : sCachedGeoAddress.clone();
    }

    public static synchronized void setCachedGeoAddress(CTGeoAddress geoAddress) {
        // Must come after setCachedCoordinate for the same point, which would otherwise clear it.
        sCachedGeoAddress = geoAddress == null ? null : geoAddress.clone();
    }

    public static synchronized CTCtripCity getCachedCtripCity() {
        return sCachedCtripCity == null ? null : sCachedCtripCity.clone();
    }

    public static synchronized void setCachedCtripCity(CTCtripCity ctripCity) {
        sCachedCtripCity = ctripCity == null ? null : ctripCity.clone();
    }

    /**
     * 0 when nothing is cached.
     */
    public static double getCachedLatitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        // A cached point on the equator also gives 0, so use getCachedCoordinate when "nothing
        // cached" must be told apart.
        return coordinate == null ? 0 : coordinate.latitude;
    }

    public static double getCachedLongitude() {
        CTCoordinate2D coordinate = getCachedCoordinate();
        return coordinate == null ? 0 : coordinate.longitude;
    }

    /**
     * The internal mock coordinate, used instead of real locating while set.
     */
    public static synchronized CTCoordinate2D getMockCoordinate() {
        return sMockCoordinate == null ? null : sMockCoordinate.clone();
    }

    public static synchronized void setMockCoordinate(CTCoordinate2D coordinate) {
        sMockCoordinate = coordinate == null ? null : coordinate.clone();
        if (sMockCoordinate != null) {
            // Only the stored copy gets the mock provider name; the caller's object keeps its own
            // provider.
            sMockCoordinate.provider = CTBaseLocationClient.MOCK_INTERNAL_PROVIDER;
        }
    }

    /**
     * Whether the system's last GPS fix (a mock location app) is used instead of Baidu.
     */
    public static boolean getSysMockEnable() {
        Context context = getContext();
        // Without a context this reports false, and setSysMockEnable saves nothing.
        return context != null && context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean("sys_mock_enable", false);
    }

    public static void setSysMockEnable(boolean enable) {
        Context context = getContext();
        if (context != null) {
            // apply writes to disk asynchronously, but the in-memory preferences hold the new
            // value at once, so a following getSysMockEnable sees it.
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean("sys_mock_enable", enable).apply();
        }
    }

    public static boolean getNeedCtripCity() {
        return sNeedCtripCity;
    }

    public static void setNeedCtripCity(boolean needCtripCity) {
        sNeedCtripCity = needCtripCity;
    }

    /**
     * Reads the saved maximum number of place ids into memory and returns it.
     */
    public static int getAndSetPlaceIdMaxCount(Context context) {
        if (context != null) {
            // With no context, the value read last is returned; it starts as 10.
            sPlaceIdMaxCount = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getInt("place_id_max_count", DEFAULT_PLACE_ID_MAX_COUNT);
        }
        return sPlaceIdMaxCount;
    }

    /**
     * Request head sent with locating data: the client id as "cid".
     */
    public static String getHeadJsonString() {
        JSONObject head = new JSONObject();
        try {
            // A null client id makes put drop the key, so the head is then "{}".
            head.put("cid", ClientID.getClientID());
        } catch (JSONException e) {
            LocationLogUtil.e(e.toString());
        }
        return head.toString();
    }

    /**
     * True when a network or GPS provider is switched on.
     */
    public static boolean isLocationFeatureEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Any throwable from the system service is logged and read as disabled.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return manager != null && (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || manager.isProviderEnabled(LocationManager.GPS_PROVIDER));
        } catch (Throwable e) {
            LocationLogUtil.e(e.toString());
            return false;
        }
    }

    /**
     * The context is unused. The usable range is 0 to 2000 metres inclusive: 2000 passes, while
     * 2000.5, -1 and NaN fail.
     */
    public static boolean isLocationAccuracyUsable(float accuracy, Context context) {
        return accuracy >= 0 && accuracy <= MAX_USABLE_ACCURACY;
    }

    /**
     * In range and not the 0,0 point a failed fix reports.
     */
    public static boolean isValidLocation(CTCoordinate2D coordinate) {
        // Only exactly 0,0 is refused; 0,10 or 10,0 still pass if they are in range.
        return coordinate != null && RegionChecker.isValidLngLat(coordinate.longitude, coordinate.latitude)
                && !(coordinate.latitude == 0 && coordinate.longitude == 0);
    }

    private static AreaType getAreaType(CTCoordinate2D coordinate) {
        if (!isValidLocation(coordinate)) {
            return AreaType.UNKNOWN;
        }
        // RegionChecker.getAreaType takes latitude first, unlike isValidLngLat and the
        // CTCoordinate2D constructors.
        return RegionChecker.getAreaType(coordinate.latitude, coordinate.longitude);
    }

    public static boolean isMainlandLocation(CTCoordinate2D coordinate) {
        return getAreaType(coordinate) == AreaType.MAINLAND;
    }

    public static boolean isTaiwanLocation(CTCoordinate2D coordinate) {
        return getAreaType(coordinate) == AreaType.TAIWAN;
    }

    public static boolean isOverseaLocation(CTCoordinate2D coordinate) {
        return getAreaType(coordinate) == AreaType.OVERSEA;
    }

    /**
     * Mainland, Hong Kong, Macau or Taiwan.
     */
    public static boolean isDemosticLocation(CTCoordinate2D coordinate) {
        AreaType areaType = getAreaType(coordinate);
        // Every area type except OVERSEA and UNKNOWN counts, so an invalid point is never
        // domestic.
        return areaType != AreaType.OVERSEA && areaType != AreaType.UNKNOWN;
    }

    public static CTCoordinate2D getCoordinateFromLocation(BDLocation location) {
        if (location == null) {
            return null;
        }
        // The Baidu radius becomes the accuracy, and the provider is marked as the Baidu network
        // source.
        CTCoordinate2D coordinate = new CTCoordinate2D(location.getLongitude(), location.getLatitude(), location.getRadius());
        coordinate.provider = CTBaseLocationClient.BD_NET_PROVIDER;
        String coorType = location.getCoorType();
        // "wgs84" in any case maps to WGS84, any type starting with "bd09" (such as "bd09ll") maps
        // to BD09, and any other value, null included, maps to GCJ02.
        if ("wgs84".equalsIgnoreCase(coorType)) {
            coordinate.coordinateType = CTCoordinateType.WGS84;
        } else if (coorType != null && coorType.toLowerCase().startsWith("bd09")) {
            coordinate.coordinateType = CTCoordinateType.BD09;
        } else {
            coordinate.coordinateType = CTCoordinateType.GCJ02;
        }
        return coordinate;
    }

    /**
     * Asks the server for the address and, when needCtripCity is set, the city of a coordinate.
     * The callback runs on the main thread with what came back (both null on failure).
     */
    public static void getCtripCityFromCoordinate(final CTCoordinate2D coordinate, boolean needGeoAddress,
                                                  boolean needCtripCity, final LocationRequestCallback callback) {
        // Invalid points never reach the server; the callback still runs, with two nulls, on the
        // main thread.
        if (!isValidLocation(coordinate)) {
            finish(callback, null, null);
            return;
        }
        CtripCityRequest request = new CtripCityRequest();
        request.latitude = coordinate.latitude;
        request.longitude = coordinate.longitude;
        // A null datum is sent as "gcj02", matching the field's default.
        request.coordinateType = coordinate.coordinateType == null ? CTCoordinateType.GCJ02.getName() : coordinate.coordinateType.getName();
        request.needGeoAddress = needGeoAddress;
        request.needCtripCity = needCtripCity;
        // The request's public fields, including the inherited head, become its parameters through
        // BaseHTTPRequest.getParams.
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                CTGeoAddress geoAddress = null;
                CTCtripCity ctripCity = null;
                try {
                    // The fastjson reply is written to text and reparsed as org.json, which the
                    // create methods take. A null reply parses as an empty object, so geoAddress
                    // comes back null.
                    JSONObject reply = new JSONObject(response == null ? "{}" : response.toJSONString());
                    geoAddress = CTGeoAddress.createV2(reply.optJSONObject("geoAddress"), coordinate);
                    ctripCity = CTCtripCity.createV2(reply.optJSONObject("ctripCity"));
                } catch (JSONException e) {
                    LocationLogUtil.e(e.toString());
                }
                finish(callback, geoAddress, ctripCity);
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                // A failure is logged and reported as two nulls, the same as an answer carrying
                // neither object.
                LocationLogUtil.e("getCtripCityFromCoordinate failed: " + e);
                finish(callback, null, null);
            }
        });
    }

    private static void finish(final LocationRequestCallback callback, final CTGeoAddress geoAddress, final CTCtripCity ctripCity) {
        // With no callback, nothing is posted.
        if (callback == null) {
            return;
        }
        // Posting to the main looper means the callback runs on the main thread, whatever thread
        // delivered the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(geoAddress, ctripCity);
            }
        });
    }

    private static Context getContext() {
        // Read from the shared holder each time; while it is null, the preference helpers do
        // nothing and report defaults.
        return FoundationContextHolder.context;
    }

    /**
     * Sent by getCtripCityFromCoordinate. Its five public fields carry the point, its datum and
     * which results to return.
     */
    public static class CtripCityRequest extends BaseHTTPRequest {
        public double latitude;
        public double longitude;
        public String coordinateType;
        public boolean needGeoAddress;
        public boolean needCtripCity;

        @Override
        public String getPath() {
            return "location/getctripcity.json";
        }
    }
}
