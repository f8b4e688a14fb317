package ctrip.android.view.slideviewlib;

import android.support.v4.app.DialogFragment;

import ctrip.android.view.slideviewlib.util.SlideUtil;

/**
 * The risk check before a login or binding: asks the risk service, shows the slider when it
 * wants one, and reports a token or a failure to the listener.
 */
public interface ISlideCheckAPI {
    boolean isSetDeviceConfig();

    void setDeviceInfo(CheckLoginConfig.IDeviceInfoConfigSource deviceInfoConfigSource);

    void setLanguage(String language);

    void sendRequest(SlideUtil.CheckLoginListener listener, DialogFragment dialogFragment, boolean isTestEnv);
}
