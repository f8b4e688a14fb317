package ctrip.android.reactnative;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * The root view of a CRN page; it knows the instance manager it was started with.
 */
public class CRNReactRootView extends ReactRootView {
    private CRNReactInstanceManager reactInstanceManager;

    public CRNReactRootView(Context context) {
        super(context);
    }

    @Override
    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle launchOptions) {
        reactInstanceManager = manager instanceof CRNReactInstanceManager ? (CRNReactInstanceManager) manager : null;
        super.startReactApplication(manager, moduleName, launchOptions);
    }

    /**
     * The page's module has started in its instance.
     */
    @Override
    public void onAttachedToReactInstance() {
        super.onAttachedToReactInstance();
        if (reactInstanceManager != null) {
            reactInstanceManager.getCRNInstanceInfo().isRendered = true;
        }
    }

    /**
     * Takes the running page out of its instance; the view can then start another page.
     */
    @Override
    public void unmountReactApplication() {
        super.unmountReactApplication();
        reactInstanceManager = null;
    }

    public CRNReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
