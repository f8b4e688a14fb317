/*
 * Captures either the whole screen or one React component as an image and returns its base64 data
 * and file path to JS. captureScreenShot captures the activity directly on the UI thread.
 * captureComponentShot checks params and the fragment's React context, maps the component tag to
 * the nearest native view, then on the UI thread queues a UIBlock so the capture runs with React
 * Native's UI operations. Each failure point sends its own message: "capture failed(-1)" means the
 * block could not be queued and "capture failed(-2)" means the capture itself produced nothing.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;

import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.utils.ScreenShotUtils;

public class CRNScreenShotPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "ScreenShot";
    }

    @CRNPluginMethod("captureScreenShot")
    public void captureScreenShot(final Activity activity, final String pluginName, ReadableMap args, final Callback callback) {
        // args are not read; the capture and both callbacks run on the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                ScreenShotUtils.ScreenShotData screenShotData = ScreenShotUtils.captureScreenShot(activity);
                // A result counts only when both the base64 data and the file path are non-empty.
                if (null == screenShotData ||
                        TextUtils.isEmpty(screenShotData.bitmapBase64) ||
                        TextUtils.isEmpty(screenShotData.imageFilePath)) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "capture failed"));
                } else {
                    WritableNativeMap value = new WritableNativeMap();
                    value.putString("imageData", screenShotData.bitmapBase64);
                    value.putString("imagePath", screenShotData.imageFilePath);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName), value);
                }

            }
        });
    }

    @CRNPluginMethod("captureComponentShot")
    public void captureComponentShot(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        // Null params report a failure through the callback.
        if (params == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "params is null"));
            return;
        }
        // tag is the React tag the JS side asks to capture; a tag without its own native view
        // falls back to an ancestor below.
        final int tag = params.getInt("tag");
        final CRNBaseFragment fragment = CRNBaseFragment.getCRNBaseFragment(activity);
        // Each link to the current React context is checked so that the module lookup below cannot
        // start from null.
        if (fragment == null || fragment.getReactInstanceManager() == null || fragment.getReactInstanceManager().getCurrentReactContext() == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "context error"));
            return;
        }

        final ReactInstanceManager reactInstanceManager = fragment.getReactInstanceManager();

        UIManagerModule uiManagerModule = fragment.getReactInstanceManager().getCurrentReactContext().getNativeModule(UIManagerModule.class);
        // The served React Native keeps its hierarchy manager to itself; every native view has its
        // react tag as id, so views are found in the page's root view.
        View rootView = fragment.getReactRootView();
        final View view = resoleNodeParentView(uiManagerModule.getUIImplementation(), rootView, tag);

        // Null means neither the tag nor any ancestor has a view under the root view.
        if (null == view) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "view is null"));
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                // false only when the context or UIManagerModule is gone by the time this runs;
                // capture results are reported from inside the UI block.
                boolean result = realCaptureCompentShot(reactInstanceManager, view, functionName, callback);
                if (!result) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-1)"));
                }
            }
        });

    }

    /**
     * Climbs shadow-node parents until the root view holds a view of the tag. For example, tag 15 with no view
     * whose parent 13 has one returns the view of 13. Returns null when a tag has no shadow node
     * or the chain runs out of parents.
     */
    private View resoleNodeParentView(UIImplementation uiImplementation,
                                      View rootView,
                                      int rootTag) {
        // findViewById also matches the root view itself, so a tag equal to the root's id returns
        // the root.
        View view = rootView.findViewById(rootTag);
        if (view == null) {
            ReactShadowNode node = uiImplementation.resolveShadowNode(rootTag);
            if (node != null && node.getParent() != null) {
                // Recursion adds one frame per ancestor until a view is found.
                view = resoleNodeParentView(uiImplementation, rootView, node.getParent().getReactTag());
            } else {
                return null;
            }
        }
        return view;
    }

    /**
     * Returns true once the UI block is queued, which does not mean the capture succeeded; false
     * only when no React context or UIManagerModule is available.
     */
    private boolean realCaptureCompentShot(final ReactInstanceManager reactInstanceManager,
                                           final View view,
                                           final String functionName,
                                           final Callback callback) {
        if (reactInstanceManager == null
                || reactInstanceManager.getCurrentReactContext() == null) {
            return false;
        }

        UIManagerModule uiManagerModule = reactInstanceManager.getCurrentReactContext().getNativeModule(UIManagerModule.class);
        if (uiManagerModule == null) {
            return false;
        }
        // The block runs later within React Native's UI operation batch and reports success or
        // failure through the callback itself.
        uiManagerModule.addUIBlock(new UIBlock() {
            @Override
            public void execute(NativeViewHierarchyManager nvhm) {
                //要在execute里写， 要不然线程里拿不到

                ScreenShotUtils.ScreenShotData screenShotData = null;
                // Exceptions from the capture are caught so a failure still reaches the callback
                // as "capture failed(-2)".
                try {
                    screenShotData = ScreenShotUtils.captureScrollShot(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null == screenShotData ||
                        TextUtils.isEmpty(screenShotData.bitmapBase64) ||
                        TextUtils.isEmpty(screenShotData.imageFilePath)) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-2)"));
                    return;
                }

                WritableNativeMap value = new WritableNativeMap();
                value.putString("imageData", screenShotData.bitmapBase64);
                value.putString("imagePath", screenShotData.imageFilePath);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), value);
            }
        });

        return true;
    }
}
