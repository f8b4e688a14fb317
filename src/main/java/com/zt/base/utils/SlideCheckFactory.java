/*
 * Builds the slide-check verification object for an activity through SlideAPIFactory. If that
 * object has no device configuration yet, it is given an anonymous source that reports the app
 * version, carrier, device identifiers, OS data, cached GPS coordinates, the logged-in user id and
 * the client id. The getters read their values when the API calls them, not when the source is
 * attached, so each answer reflects the state at that moment. Each method, including every getter,
 * first asks PatchDispatcher for a replacement and returns that result instead when one is
 * registered.
 */
package com.zt.base.utils;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.location.CTLocationUtil;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.view.slideviewlib.CheckLoginConfig;
import ctrip.android.view.slideviewlib.ISlideCheckAPI;
import ctrip.android.view.slideviewlib.SlideAPIFactory;
import ctrip.common.util.DeviceInfoUtil;
import ctrip.foundation.util.NetworkStateUtil;

public class SlideCheckFactory {
    /**
     * appId and issuePrefix are passed to SlideAPIFactory unchanged, and the activity is also
     * captured by the device source for the version lookup.
     */
    public static ISlideCheckAPI createSlideAPI(final Activity activity, String appId, String issuePrefix) {
        // A registered patch supplies its own API object, so no device source is attached on that
        // path.
        if (PatchDispatcher.getPatch(2795, 1) != null) {
            return (ISlideCheckAPI) PatchDispatcher.getPatch(2795, 1).dispatch(1, new Object[]{activity, appId, issuePrefix}, null);
        }
        ISlideCheckAPI slideCheckApi = SlideAPIFactory.createSlideAPI(activity, appId, issuePrefix);
        // A source is attached only when none is set yet, so one already present on the returned
        // API is kept rather than replaced.
        if (!slideCheckApi.isSetDeviceConfig()) {
            slideCheckApi.setDeviceInfo(new CheckLoginConfig.IDeviceInfoConfigSource() {
                @Override
                public String getAppVer() {
                    if (PatchDispatcher.getPatch(2796, 1) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 1).dispatch(1, new Object[0], this);
                    }
                    // The version name is looked up through the captured activity on every call.
                    return AppUtil.getVersionName(activity);
                }

                @Override
                public String getCarrier() {
                    if (PatchDispatcher.getPatch(2796, 2) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 2).dispatch(2, new Object[0], this);
                    }
                    return NetworkStateUtil.getCarrierName();
                }

                @Override
                public String getIdfa() {
                    if (PatchDispatcher.getPatch(2796, 3) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 3).dispatch(3, new Object[0], this);
                    }
                    // getIdfa is answered with the IMEI value from DeviceInfoUtil.
                    return DeviceInfoUtil.getImei();
                }

                @Override
                public String getDeviceName() {
                    if (PatchDispatcher.getPatch(2796, 4) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 4).dispatch(4, new Object[0], this);
                    }
                    return DeviceInfoUtil.getDeviceBrand();
                }

                @Override
                public String getOsName() {
                    if (PatchDispatcher.getPatch(2796, 5) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 5).dispatch(5, new Object[0], this);
                    }
                    // The OS name is always the fixed string android.
                    return "android";
                }

                @Override
                public String getOsVer() {
                    if (PatchDispatcher.getPatch(2796, 6) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 6).dispatch(6, new Object[0], this);
                    }
                    return DeviceInfoUtil.getRomVersion();
                }

                @Override
                public String getEnvDeviceName() {
                    if (PatchDispatcher.getPatch(2796, 7) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 7).dispatch(7, new Object[0], this);
                    }
                    return DeviceInfoUtil.getDeviceModel();
                }

                @Override
                public String getEnvSerialNum() {
                    if (PatchDispatcher.getPatch(2796, 8) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 8).dispatch(8, new Object[0], this);
                    }
                    return DeviceInfoUtil.getSerialNumber();
                }

                @Override
                public String getGpsLatitude() {
                    if (PatchDispatcher.getPatch(2796, 9) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 9).dispatch(9, new Object[0], this);
                    }
                    // Concatenating with an empty string turns the cached coordinate into text, so
                    // the number's own string conversion decides the format; the longitude getter
                    // below does the same.
                    return "" + CTLocationUtil.getCachedLatitude();
                }

                @Override
                public String getGpsLongitude() {
                    if (PatchDispatcher.getPatch(2796, 10) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 10).dispatch(10, new Object[0], this);
                    }
                    return "" + CTLocationUtil.getCachedLongitude();
                }

                @Override
                public String getEnvAndroidID() {
                    if (PatchDispatcher.getPatch(2796, 11) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 11).dispatch(11, new Object[0], this);
                    }
                    return DeviceInfoUtil.getAndroidId();
                }

                @Override
                public String getMac() {
                    if (PatchDispatcher.getPatch(2796, 12) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 12).dispatch(12, new Object[0], this);
                    }
                    return DeviceInfoUtil.getMac();
                }

                @Override
                public String getUid() {
                    if (PatchDispatcher.getPatch(2796, 13) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 13).dispatch(13, new Object[0], this);
                    }
                    // The user id is read from the login session under the key USER_ID each time
                    // it is asked for.
                    return CtripLoginManager.getLoginSessionForKey("USER_ID");
                }

                @Override
                public String getClient() {
                    if (PatchDispatcher.getPatch(2796, 14) != null) {
                        return (String) PatchDispatcher.getPatch(2796, 14).dispatch(14, new Object[0], this);
                    }
                    return ClientID.getClientID();
                }
            });
        }
        // The same object is returned whether or not a source was attached here.
        return slideCheckApi;
    }
}
