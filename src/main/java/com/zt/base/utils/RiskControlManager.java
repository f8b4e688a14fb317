/*
 * Gives a slide-verification risk check the device and user details it asks for, and starts that
 * check for a screen. The singleton registers a device-info source with CheckLoginConfig in its
 * constructor. Each later checkRiskDanger call builds a CheckLogin from ZTConfig's app id, site
 * and version and sends its request with the given listener. Every getter of the source logs its
 * value under a "device." tag through SYLog and then returns a freshly read copy. All methods
 * first forward to a PatchDispatcher patch when one is registered for their id.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLogin;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.util.SlideUtil;
import ctrip.common.MainApplication;
import ctrip.common.util.DeviceInfoUtil;

public class RiskControlManager {
    /**
     * Set on the first getInstance call; the constructor is public, so further instances, each
     * registering its own device-info source, can still be built directly.
     */
    private static RiskControlManager INSTANCE;

    /**
     * Passed as the last argument of sendRequest; it starts false and nothing in this class
     * changes it.
     */
    private boolean isTest = false;

    public RiskControlManager() {
        initCtripHttp();
        // Because registration happens here, the device-info source is in place as soon as the
        // instance exists.
        initDeviceIndoConfig();
    }

    public static RiskControlManager getInstance() {
        if (PatchDispatcher.getPatch(2785, 1) != null)
            return (RiskControlManager) PatchDispatcher.getPatch(2785, 1).dispatch(1, new Object[0], null);
        // Only the first call constructs the instance; later calls return the same object.
        if (INSTANCE == null) {
            INSTANCE = new RiskControlManager();
        }
        return INSTANCE;
    }

    public void checkRiskDanger(Activity currentActivity, SlideUtil.CheckLoginListener checkLoginListener) {
        if (PatchDispatcher.getPatch(2785, 2) != null) {
            PatchDispatcher.getPatch(2785, 2).dispatch(2, new Object[]{currentActivity, checkLoginListener}, this);
            return;
        }
        // Convenience overload that passes a null DialogFragment to the three-argument form.
        checkRiskDanger(currentActivity, null, checkLoginListener);
    }

    public void checkRiskDanger(Activity currentActivity, DialogFragment dialogFragment, SlideUtil.CheckLoginListener checkLoginListener) {
        if (PatchDispatcher.getPatch(2785, 3) != null) {
            PatchDispatcher.getPatch(2785, 3).dispatch(3, new Object[]{currentActivity, dialogFragment, checkLoginListener}, this);
            return;
        }
        // A new CheckLogin is built on every call, so no request object is shared between checks.
        CheckLogin checkLogin = new CheckLogin(currentActivity, ZTConfig.RISK_CTRL_APPID, ZTConfig.RISK_CTRL_SITE, ZTConfig.RISK_CTRL_VERSION);

        // The outcome reaches the caller through checkLoginListener; this method returns nothing.
        checkLogin.sendRequest(checkLoginListener, dialogFragment, isTest);
    }

    private void initCtripHttp() {
        if (PatchDispatcher.getPatch(2785, 4) != null) {
            PatchDispatcher.getPatch(2785, 4).dispatch(4, new Object[0], this);
            return;
        }
    }

    private void initDeviceIndoConfig() {
        if (PatchDispatcher.getPatch(2785, 5) != null) {
            PatchDispatcher.getPatch(2785, 5).dispatch(5, new Object[0], this);
            return;
        }

        // The anonymous source's getters read their values when called, so location and user id
        // reflect the state at that moment, not at registration.
        CheckLoginConfig.getInstance().setDeviceIndoConfig(new CheckLoginConfig.IDeviceInfoConfigSource() {
            @Override
            public String getAppVer() {
                if (PatchDispatcher.getPatch(2786, 1) != null)
                    return (String) PatchDispatcher.getPatch(2786, 1).dispatch(1, new Object[0], this);
                // The version name is looked up twice, once for the log line and once for the
                // returned value.
                SYLog.info("device.appVer", AppUtil.getVersionName(MainApplication.getInstance()));
                return AppUtil.getVersionName(MainApplication.getInstance());
            }

            @Override
            public String getCarrier() {
                if (PatchDispatcher.getPatch(2786, 2) != null)
                    return (String) PatchDispatcher.getPatch(2786, 2).dispatch(2, new Object[0], this);
                SYLog.info("device.carrier", AppUtil.getCarrierName(MainApplication.getInstance()));
                return AppUtil.getCarrierName(MainApplication.getInstance());
            }

            @Override
            public String getIdfa() {
                if (PatchDispatcher.getPatch(2786, 3) != null)
                    return (String) PatchDispatcher.getPatch(2786, 3).dispatch(3, new Object[0], this);
                // The field named idfa is filled with the IMEI from DeviceInfoUtil.
                SYLog.info("device.idfa", DeviceInfoUtil.getImei());
                return DeviceInfoUtil.getImei();
            }

            @Override
            public String getDeviceName() {
                if (PatchDispatcher.getPatch(2786, 4) != null)
                    return (String) PatchDispatcher.getPatch(2786, 4).dispatch(4, new Object[0], this);
                SYLog.info("device.deviceName", DeviceInfoUtil.getDeviceBrand());
                return DeviceInfoUtil.getDeviceBrand();
            }

            @Override
            public String getOsName() {
                if (PatchDispatcher.getPatch(2786, 5) != null)
                    return (String) PatchDispatcher.getPatch(2786, 5).dispatch(5, new Object[0], this);
                // The OS name is a constant; no lookup is made.
                return "android";
            }

            @Override
            public String getOsVer() {
                if (PatchDispatcher.getPatch(2786, 6) != null)
                    return (String) PatchDispatcher.getPatch(2786, 6).dispatch(6, new Object[0], this);
                SYLog.info("device.osVer", DeviceInfoUtil.getRomVersion());
                return DeviceInfoUtil.getRomVersion();
            }

            @Override
            public String getEnvDeviceName() {
                if (PatchDispatcher.getPatch(2786, 7) != null)
                    return (String) PatchDispatcher.getPatch(2786, 7).dispatch(7, new Object[0], this);
                SYLog.info("device.envDeviceName", DeviceInfoUtil.getDeviceModel());
                return DeviceInfoUtil.getDeviceModel();
            }

            @Override
            public String getEnvSerialNum() {
                if (PatchDispatcher.getPatch(2786, 8) != null)
                    return (String) PatchDispatcher.getPatch(2786, 8).dispatch(8, new Object[0], this);
                SYLog.info("device.envSerialNum", DeviceInfoUtil.getSerialNumber());
                return DeviceInfoUtil.getSerialNumber();
            }

            @Override
            public String getGpsLatitude() {
                if (PatchDispatcher.getPatch(2786, 9) != null)
                    return (String) PatchDispatcher.getPatch(2786, 9).dispatch(9, new Object[0], this);
                // Stays an empty string when ZTConfig.location is null; otherwise it is
                // String.valueOf of the latitude, so 31.2 becomes "31.2".
                String latitude = "";
                if (ZTConfig.location != null) {
                    SYLog.info("device.gpsLatitude", String.valueOf(ZTConfig.location.getLatitude()));
                    latitude = String.valueOf(ZTConfig.location.getLatitude());
                }
                return latitude;
            }

            @Override
            public String getGpsLongitude() {
                if (PatchDispatcher.getPatch(2786, 10) != null)
                    return (String) PatchDispatcher.getPatch(2786, 10).dispatch(10, new Object[0], this);
                // Same rule as the latitude: empty when no location is stored.
                String longitude = "";
                if (ZTConfig.location != null) {
                    longitude = String.valueOf(ZTConfig.location.getLongitude());
                    SYLog.info("device.gpsLongitude", String.valueOf(ZTConfig.location.getLongitude()));
                }
                return longitude;
            }

            @Override
            public String getEnvAndroidID() {
                if (PatchDispatcher.getPatch(2786, 11) != null)
                    return (String) PatchDispatcher.getPatch(2786, 11).dispatch(11, new Object[0], this);
                SYLog.info("device.envAndroidID", DeviceInfoUtil.getAndroidId());
                return DeviceInfoUtil.getAndroidId();
            }

            @Override
            public String getMac() {
                if (PatchDispatcher.getPatch(2786, 12) != null)
                    return (String) PatchDispatcher.getPatch(2786, 12).dispatch(12, new Object[0], this);
                SYLog.info("device.mac", DeviceInfoUtil.getMacAddress());
                return DeviceInfoUtil.getMacAddress();
            }

            @Override
            public String getUid() {
                if (PatchDispatcher.getPatch(2786, 13) != null)
                    return (String) PatchDispatcher.getPatch(2786, 13).dispatch(13, new Object[0], this);
                SYLog.info("device.uid", UserUtil.getUserInfo().getUserId());
                // UserUtil.getUserInfo() is dereferenced directly, so it has to return an object
                // whenever this getter runs.
                return UserUtil.getUserInfo().getUserId();
            }

            @Override
            public String getClient() {
                if (PatchDispatcher.getPatch(2786, 14) != null)
                    return (String) PatchDispatcher.getPatch(2786, 14).dispatch(14, new Object[0], this);
                SYLog.info("device.client", ClientID.getClientID());
                return ClientID.getClientID();
            }
        });
    }


}
