/*
 * Keeps one process-wide holder for the host's device and user source. Each DimensionsModel reads
 * it when it is built, so the source must be set before a risk check or the details go out as
 * empty strings.
 */
package ctrip.android.view.slideviewlib;

/**
 * Holds the host's source of device and user details that the risk check sends.
 */
public class CheckLoginConfig {
    private static final CheckLoginConfig INSTANCE = new CheckLoginConfig();
    private IDeviceInfoConfigSource deviceInfoConfigSource;

    public static CheckLoginConfig getInstance() {
        return INSTANCE;
    }

    public IDeviceInfoConfigSource getDeviceInfoConfigSource() {
        return deviceInfoConfigSource;
    }

    /**
     * Replaces any earlier source; passing null makes models built afterwards keep their empty
     * defaults.
     */
    public void setDeviceIndoConfig(IDeviceInfoConfigSource source) {
        this.deviceInfoConfigSource = source;
    }

    /**
     * Each getter's value is copied as returned into the DimensionsModel field of the same
     * meaning.
     */
    public interface IDeviceInfoConfigSource {
        String getAppVer();

        String getCarrier();

        String getIdfa();

        String getDeviceName();

        String getOsName();

        String getOsVer();

        String getEnvDeviceName();

        String getEnvSerialNum();

        String getGpsLatitude();

        String getGpsLongitude();

        String getEnvAndroidID();

        String getMac();

        String getUid();

        String getClient();
    }
}
