package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.CRNReactInstanceManager;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.crn.CRNUIEventListener;

/**
 * Makes the React instances of CRN pages from their installed packages and sends device events
 * into them. Preparing ahead only records which pages were asked for.
 */
public class CRNInstanceManager {
    private static final String TAG = "CRNInstanceManager";
    private static final Set<String> preparedUrls = new LinkedHashSet<>();
    private static final Map<String, CRNReactInstanceManager> reusableInstances = new HashMap<>();
    private static boolean commonInstanceRequested;
    private static final WeakHashMap<ReactInstanceManager, CRNUIEventListener> uiRenderEventListeners = new WeakHashMap<>();

    public static synchronized void prepareReactInstanceIfNeed() {
        commonInstanceRequested = true;
    }

    public static synchronized void preloadReactInstanceBusiness(CRNURL crnurl) {
        if (crnurl != null) {
            preparedUrls.add(crnurl.getUrl());
        }
    }

    /**
     * The React instance for a CRN page: the package of its product is installed through the
     * package classes, and its bundle runs in an instance built with CRNProvider's packages, or in
     * the one kept for that bundle when the page asks to reuse it. Null when the package is not
     * installed or the instance cannot be made (the runtime's native libraries failing to load).
     */
    public static synchronized CRNReactInstanceManager getReactInstance(CRNURL crnurl, Activity activity) {
        String productName = crnurl.getProductName();
        if (productName == null || !PackageInstallManager.installPackageForProduct(productName)) {
            CRNErrorHandler.handleFBLogError(TAG, "package not installed: " + productName);
            return null;
        }
        final String bundlePath = crnurl.getBundleFilePath();
        if (!new File(bundlePath).isFile()) {
            CRNErrorHandler.handleFBLogError(TAG, "no bundle " + bundlePath);
            return null;
        }
        CRNReactInstanceManager manager = crnurl.isReuseInstance() ? reusableInstances.get(bundlePath) : null;
        if (manager != null) {
            return manager;
        }
        try {
            manager = new CRNReactInstanceManager(CRNConfig.getContextConfig().getApplication(), activity,
                    JSBundleLoader.createFileLoader(bundlePath), CRNProvider.provideReactPackages(),
                    new NativeModuleCallExceptionHandler() {
                        @Override
                        public void handleException(Exception e) {
                            CRNErrorHandler.handleFBLogError(TAG, String.valueOf(e));
                            synchronized (CRNInstanceManager.class) {
                                reusableInstances.remove(bundlePath);
                            }
                        }
                    });
        } catch (Throwable e) {
            CRNErrorHandler.handleFBLogError(TAG, "instance failed: " + e);
            return null;
        }
        if (crnurl.isReuseInstance()) {
            reusableInstances.put(bundlePath, manager);
        }
        return manager;
    }

    /**
     * Whether a CRN page was prepared for the given url; a null url asks whether any CRN page or
     * the common instance was asked for.
     */
    public static synchronized boolean hasCRNPage(String url) {
        if (url == null) {
            return commonInstanceRequested || !preparedUrls.isEmpty();
        }
        return preparedUrls.contains(url);
    }

    /**
     * Emits eventName with params to JS listeners of the instance; an instance without a React
     * context yet gets nothing.
     */
    public static void emitDeviceEventMessage(ReactInstanceManager manager, String eventName, WritableMap params) {
        if (manager == null) {
            return;
        }
        ReactContext context = manager.getCurrentReactContext();
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /**
     * The listener told of view updates of the instance's UI, when enabled; null or disabled
     * removes it.
     */
    public static synchronized void setUIRenderEventListener(ReactInstanceManager manager, CRNUIEventListener listener, boolean enable) {
        if (enable && listener != null) {
            uiRenderEventListeners.put(manager, listener);
        } else {
            uiRenderEventListeners.remove(manager);
        }
    }

    public static synchronized CRNUIEventListener getUIRenderEventListener(ReactInstanceManager manager) {
        return uiRenderEventListeners.get(manager);
    }
}
