/*
 * Exposes page navigation to JS under the Page plugin: going back, toggling drag-back, popping to
 * a named page, going home, naming the current page and listing names. Most handlers wrap their
 * work in ThreadUtils.post, so it runs in a posted runnable and the callback fires from there;
 * getRegisteredPageList runs on the calling thread. popToPage and registerPage use a
 * do-while(false) block whose breaks skip ahead. registerPage records a name for the activity
 * through ActivityStack, and popToPage searches ActivityStack by name.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.basebusiness.activity.ActivityStack;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CRNPagePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Page";
    }

    @CRNPluginMethod("back")
    public void back(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
            }
        });
    }

    @CRNPluginMethod("disableNativeBack")
    public void disableNativeBack(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                //TODO ： 未完待续
            }
        });
    }

    @CRNPluginMethod("enableNativeDragBack")
    public void enableNativeDragBack(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Activities other than CRNBaseActivity are left unchanged but still get a success
                // callback.
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(true);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
            }
        });
    }

    @CRNPluginMethod("disableNativeDragBack")
    public void disableNativeDragBack(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).setDragBackEnable(false);
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
            }
        });
    }

    @CRNPluginMethod("popToPage")
    public void popToPage(final Activity activity, final String functionName, final ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Any break before the lookup reports this default message; only a failed lookup
                // replaces it.
                String failMessage = "illegal parameters";
                // do-while(false) runs once: each break jumps to the failure callback after the
                // loop, and the success path returns before reaching it.
                do {
                    if (!(activity instanceof CRNBaseActivity)) {
                        break;
                    }
                    JSONObject object = ReactNativeJson.convertMapToJson(params);
                    if (object == null) {
                        break;
                    }
                    String targetName = null;
                    JSONObject info = null;
                    // A missing or mistyped "name" is caught, leaving targetName null and info
                    // unread; a missing "info" leaves info null. Either way the lookup still runs.
                    try {
                        targetName = object.getString("name");
                        info = object.getJSONObject("info");
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                    }

                    // A null result means no activity matched the name and becomes the "Not Found
                    // PageName" failure.
                    CtripBaseActivity targetActivity = ActivityStack.goBack(activity, targetName);

                    if (null == targetActivity) {
                        failMessage = "Not Found PageName";
                        break;
                    }

                    // The matched activity, its name and the info object go to the router's page
                    // manager before success is reported.
                    CRNConfig.getRouterConfig().getPageManager().popPageWithCallback(targetActivity, targetName, info);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
                    return;

                } while (false);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, failMessage));
            }
        });
    }

    @CRNPluginMethod("goHome")
    public void goHome(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // gotoHome is handed the calling activity; success is reported right after it
                // returns.
                CRNConfig.getRouterConfig().gotoHome(activity);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
            }
        });
    }

    @CRNPluginMethod("registerPage")
    public void registerPage(final Activity activity, final String functionName, final ReadableMap params, final Callback callback) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                do {
                    if (!(activity instanceof CRNBaseActivity)) {
                        break;
                    }
                    JSONObject object = ReactNativeJson.convertMapToJson(params);
                    if (object == null) {
                        break;
                    }
                    String targetName = null;
                    try {
                        targetName = object.getString("name");
                    } catch (JSONException | ClassCastException e) {
                        e.printStackTrace();
                    }

                    // targetName can be null here when "name" was missing or not a string.
                    ActivityStack.setActivityID(activity, targetName);

                    // The name is registered with the page manager together with functionName.
                    CRNConfig.getRouterConfig().getPageManager().addCRNPageCallback(targetName, functionName);

                    return;
                } while (false);
            }
        });

    }

    @CRNPluginMethod("getRegisteredPageList")
    public void getRegisteredPageList(final Activity activity, final String functionName, final ReadableMap params, final Callback callback) {
        List<String> targetNameList = ActivityStack.getActivityStackList();
        // A null stack list becomes an empty one, so JS receives an empty array instead of null.
        if (targetNameList == null) {
            targetNameList = new ArrayList<>();
        }
        JSONArray array = new JSONArray();
        for (String s : targetNameList) {
            array.add(s);
        }
        // The names are copied into a fastjson array and converted for the callback.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToArray(array));
    }
}
