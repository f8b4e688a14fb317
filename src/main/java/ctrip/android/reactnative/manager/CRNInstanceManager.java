package ctrip.android.reactnative.manager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.WeakHashMap;

import ctrip.android.reactnative.CRNURL;
import ctrip.crn.CRNUIEventListener;

/**
 * Prepares React instances for CRN pages and sends device events into them. No JS engine is built
 * into this app, so preparing only records which pages were asked for.
 */
public class CRNInstanceManager {
    private static final Set<String> preparedUrls = new LinkedHashSet<>();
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
