// Stand-in for the CRN SDK's opening of ReactInstanceManager to its subclasses: the served class's only constructor is package-private.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.List;

public abstract class CRNReactInstanceManagerBase extends ReactInstanceManager {
    /**
     * What ReactInstanceManagerBuilder.build() hands the constructor for a JS bundle loader, packages and an exception
     * handler, with the builder's defaults for the rest (no developer support, JSC executor, one shake, no frame limit).
     */
    protected CRNReactInstanceManagerBase(Application application, Activity currentActivity, JSBundleLoader bundleLoader,
                                          List<ReactPackage> packages, NativeModuleCallExceptionHandler exceptionHandler) {
        super(application, currentActivity, null,
                new JSCExecutorFactory(application.getPackageName(), AndroidInfoHelpers.getFriendlyDeviceName()),
                bundleLoader, null, packages, false, null, LifecycleState.BEFORE_CREATE, new UIImplementationProvider(),
                exceptionHandler, null, false, null, 1, -1, null, null);
    }
}
