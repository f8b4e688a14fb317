/*
 * Copies the host's device and user details from CheckLoginConfig when constructed and turns them
 * into the nested JSON object sent with a risk check. Every field starts as an empty string and
 * keeps it only when no source is set; with a source set, all fourteen fields take the getters'
 * values as returned. A model does not see changes made to the source after it was built.
 */
package ctrip.android.view.slideviewlib.model;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.view.slideviewlib.CheckLoginConfig;

/**
 * The device and user details sent (encrypted) with a risk check, read from the host's source
 * when the model is made.
 */
public class DimensionsModel {
    public String appVer = "";
    public String carrier = "";
    public String idfa = "";
    public String deviceName = "";
    public String osName = "";
    public String osVer = "";
    public String envDeviceName = "";
    public String envSerialNum = "";
    public String gpsLatitude = "";
    public String gpsLongitude = "";
    public String envAndroidID = "";
    public String mac = "";
    public String uid = "";
    public String client = "";

    public DimensionsModel() {
        CheckLoginConfig.IDeviceInfoConfigSource source = CheckLoginConfig.getInstance().getDeviceInfoConfigSource();
        // Without a source the request still carries every key, each with an empty value.
        if (source != null) {
            appVer = source.getAppVer();
            carrier = source.getCarrier();
            idfa = source.getIdfa();
            deviceName = source.getDeviceName();
            osName = source.getOsName();
            osVer = source.getOsVer();
            envDeviceName = source.getEnvDeviceName();
            envSerialNum = source.getEnvSerialNum();
            gpsLatitude = source.getGpsLatitude();
            gpsLongitude = source.getGpsLongitude();
            envAndroidID = source.getEnvAndroidID();
            mac = source.getMac();
            uid = source.getUid();
            client = source.getClient();
        }
    }

    /**
     * Env and gps become nested objects: envSerialNum is written as env.serial_num and gpsLatitude
     * as gps.latitude, and mac sits under env rather than at the top level.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // A null from the source makes put drop that key instead of writing a null value.
            object.put("app_ver", appVer);
            object.put("carrier", carrier);
            object.put("idfa", idfa);
            object.put("device_name", deviceName);
            object.put("os_name", osName);
            object.put("os_ver", osVer);
            JSONObject env = new JSONObject();
            env.put("device_name", envDeviceName);
            env.put("serial_num", envSerialNum);
            env.put("android_id", envAndroidID);
            env.put("mac", mac);
            object.put("env", env);
            JSONObject gps = new JSONObject();
            gps.put("latitude", gpsLatitude);
            gps.put("longitude", gpsLongitude);
            object.put("gps", gps);
            object.put("uid", uid);
            object.put("client", client);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
