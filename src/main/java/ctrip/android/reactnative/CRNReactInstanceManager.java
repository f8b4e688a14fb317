package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.CRNReactInstanceManagerBase;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

/**
 * The instance manager of a CRN page: the React instance plus the CRN additions (instance info,
 * global variables set from native). Made by CRNInstanceManager.
 */
public class CRNReactInstanceManager extends CRNReactInstanceManagerBase {
    private final CRNInstanceInfo crnInstanceInfo = new CRNInstanceInfo();

    public CRNReactInstanceManager(Application application, Activity currentActivity, JSBundleLoader bundleLoader,
                                   List<ReactPackage> packages, NativeModuleCallExceptionHandler exceptionHandler) {
        super(application, currentActivity, bundleLoader, packages, exceptionHandler);
    }

    public CRNInstanceInfo getCRNInstanceInfo() {
        return crnInstanceInfo;
    }

    /**
     * Sets the JS global key to value (JSON text); an instance whose JS has not started yet gets nothing.
     */
    public void setCRNGlobalVariable(String key, String value) {
        ReactContext context = getCurrentReactContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getCatalystInstance().setGlobalVariable(key, value);
        }
    }
}
