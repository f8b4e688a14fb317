/*
 * A bus endpoint that maps bizCode strings to React Native container actions. These actions open a
 * CRN page, warm up a shared instance, test whether a context hosts a CRN fragment, send a page
 * event, and forward a hybrid log line. When the bundle is created, onBundleCreate routes FLog
 * output and registers core plugins. Only doDataJob does any work; the async and URL entry points
 * are empty or return null. Launch codes return true, the container check returns its boolean, and
 * every other path returns false.
 */
package ctrip.android.reactnative.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.R;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.tools.CRNLogClient;
import ctrip.android.reactnative.tools.CRNLoggingDelegate;
import ctrip.foundation.FoundationContextHolder;

public class CRNBusObject extends BusObject {
    public CRNBusObject(String hostClass) {
        super(hostClass);
    }

    @Override
    public void onBundleCreate() {
        // All FLog output from the React Native libraries goes through CRNLoggingDelegate from
        // this point on.
        FLog.setLoggingDelegate(new CRNLoggingDelegate());
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
    }

    @Override
    public Object doDataJob(Context context, String bizCode, Object... objects) {
        // A null caller context falls back to the application-wide
        // FoundationContextHolder.context.
        Context allowContext = context;
        if (context == null) {
            allowContext = FoundationContextHolder.context;
        }

        // Reads objects[0] with no length check, so callers must pass at least one argument;
        // returns true even when it is not a CRNURL and nothing is launched.
        if (CRNBusConstans.START_CRN_ACTIVITY.equals(bizCode)) {
            if (objects[0] instanceof CRNURL) {
                CRNURL crnurl = (CRNURL) objects[0];
                Intent it = new Intent(allowContext, CRNBaseActivity.class);
                it.putExtra("ComponentName", crnurl);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(allowContext instanceof Activity)) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                allowContext.startActivity(it);
                // Transitions can only be overridden on an Activity; sliding from bottom wins over
                // disableAnimation when both are set.
                if (allowContext instanceof Activity) {
                    if (crnurl.isSlidingFromBottom()) {
                        ((Activity) allowContext).overridePendingTransition(R.anim.common_push_up_in, R.anim.common_anim_splash_out);
                    } else if (crnurl.disableAnimation()) {
                        ((Activity) allowContext).overridePendingTransition(0, 0);
                    }
                }
            }

            return true;
        } else if (CRNBusConstans.START_CRN_CONTAINER.equalsIgnoreCase(bizCode)) {
            // Both arguments are optional: a non-String or missing objects[0] leaves schemeUrl
            // null, and the same goes for objects[1] and jsonStr.
            String schemeUrl = null;
            if (objects != null && objects.length > 0) {
                if (objects[0] instanceof String) {
                    schemeUrl = (String) objects[0];
                }
            }
            String jsonStr = null;
            if (objects != null && objects.length > 1) {
                if (objects[1] instanceof String) {
                    jsonStr = (String) objects[1];
                }
            }
            if (schemeUrl != null) {
                CRNURL crnurl = new CRNURL(schemeUrl);
                // The JSON string, possibly null, becomes the page's initial params.
                crnurl.initParams = jsonStr;
                Intent it = new Intent(allowContext, CRNBaseActivity.class);
                it.putExtra("ComponentName", crnurl);
                if (!(allowContext instanceof Activity)) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // On API 21 and below the transition is set with overridePendingTransition after
                // launch; newer versions pass the slide animation as an options bundle instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    allowContext.startActivity(it);
                    if (allowContext instanceof Activity) {
                        if (crnurl.isSlidingFromBottom()) {
                            ((Activity) allowContext).overridePendingTransition(R.anim.common_push_up_in, R.anim.common_anim_splash_out);
                        } else if (crnurl.disableAnimation()) {
                            ((Activity) allowContext).overridePendingTransition(0, 0);
                        }
                    }
                } else {
                    if (crnurl.isSlidingFromBottom()) {
                        // The options bundle carries the enter and exit animations, so no
                        // overridePendingTransition call is needed here.
                        ActivityCompat.startActivity(
                                allowContext,
                                it, ActivityOptionsCompat.makeCustomAnimation(allowContext,
                                        R.anim.common_push_up_in,
                                        R.anim.common_anim_splash_out).toBundle());
                    } else if (crnurl.disableAnimation()) {
                        allowContext.startActivity(it);
                        if (allowContext instanceof Activity) {
                            ((Activity) allowContext).overridePendingTransition(0, 0);
                        }
                    } else {
                        allowContext.startActivity(it);
                    }
                }
            } else {
                // Without a String URL nothing is launched and false tells the caller so.
                return false;
            }
            return true;
        } else if (CRNBusConstans.PREPARE_COMMON_INSTANCE.equalsIgnoreCase(bizCode)) {
            // Falls through to the final return false; the caller gets no result.
            CRNInstanceManager.prepareReactInstanceIfNeed();
        } else if (CRNBusConstans.IS_REACT_NATIVE_CONTAINER.equalsIgnoreCase(bizCode)) {
            CRNBaseFragment crnFragment = null;
            if (objects != null && objects.length > 0) {
                if (objects[0] instanceof Context) {
                    // The answer is true only when getCRNBaseFragment finds a CRN fragment for the
                    // given context.
                    crnFragment = CRNBaseFragment.getCRNBaseFragment((Context) objects[0]);
                }
            }
            return crnFragment != null;
        } else if (CRNBusConstans.SEND_PAGE_CALLBACK_EVENT.equalsIgnoreCase(bizCode)) {
            CRNBaseFragment crnFragment = null;
            WritableNativeMap params = null;
            if (objects != null && objects.length > 0) {
                if (objects[0] instanceof Context) {
                    crnFragment = CRNBaseFragment.getCRNBaseFragment((Context) objects[0]);
                }
            }
            if (objects != null && objects.length > 1) {
                if (objects[1] instanceof WritableNativeMap) {
                    params = (WritableNativeMap) objects[1];
                }
            }
            if (crnFragment != null) {
                // Emits "crn_inner_page_event" to that fragment's instance; params stays null if
                // objects[1] is not a WritableNativeMap. The method still returns false.
                CRNInstanceManager.emitDeviceEventMessage(
                        crnFragment.getReactInstanceManager(), "crn_inner_page_event", params);
            }
        } else if (CRNBusConstans.PRINT_HYBRID3_MESSAGE_TO_WS_CLIENT.equalsIgnoreCase(bizCode)) {
            // Requires two arguments; String.valueOf turns a null first argument into "null", and
            // the second is passed as given.
            CRNLogClient.instance().wsUBTLog(String.valueOf(objects[0]), objects[1]);
        }

        // The default for unknown codes and for codes that produce no result.
        return false;
    }

    /**
     * No asynchronous jobs are handled, so the listener is never called.
     */
    @Override
    public void doAsyncDataJob(Context context, String bizCode, AsyncCallResultListener asyncCallResultListener, Object... objects) {

    }

    /**
     * URL jobs are not supported here and always yield null.
     */
    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    /**
     * Ignored like the other async entry point; the listener receives nothing.
     */
    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener asyncCallResultListener) {

    }
}
