package ctrip.android.reactnative;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Keeps the callbacks CRN pages registered by name, and pops back to a named page with data.
 */
public interface IPageManager {
    void addCRNPageCallback(String pageKey, String callbackKey);

    void removePageCallback(String pageKey);

    void popPageWithCallback(Activity activity, String callbackKey, JSONObject data);
}
