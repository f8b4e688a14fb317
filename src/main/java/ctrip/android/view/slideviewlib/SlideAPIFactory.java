package ctrip.android.view.slideviewlib;

import android.app.Activity;

/**
 * Makes the risk check for a page; the version sent is the SDK's own.
 */
public class SlideAPIFactory {
    static final String SDK_VERSION = "1.0";

    public static ISlideCheckAPI createSlideAPI(Activity activity, String appId, String businessSite) {
        return new CheckLogin(activity, appId, businessSite, SDK_VERSION);
    }
}
