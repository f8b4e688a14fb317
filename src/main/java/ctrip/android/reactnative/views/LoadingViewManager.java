/*
 * Registers CtripLoadingLayout with React Native as the native view "CRNLoadingView". It maps
 * three JS props onto the layout's methods and wires the back button to the current CRN fragment.
 */
package ctrip.android.reactnative.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNConfig;

public class LoadingViewManager extends SimpleViewManager<CtripLoadingLayout> {
    @Override
    public String getName() {
        return "CRNLoadingView";
    }

    /**
     * Setting needBack re-shows the loading panel, with the back button visible only when needBack
     * is true.
     */
    @ReactProp(name = "needBack")
    public void setMaxRightSpacing(CtripLoadingLayout loadingLayout, boolean needBack) {
        loadingLayout.showLoading(needBack);
    }

    @ReactProp(name = "loadingText")
    public void setTipsText(CtripLoadingLayout loadingLayout, String tipsText) {
        loadingLayout.setLoadingText(tipsText);
    }

    /**
     * True passes 0, a transparent background; false passes -1, which restores the panel's
     * inflated background.
     */
    @ReactProp(name = "clearBgColor")
    public void clearBgColor(CtripLoadingLayout loadingLayout, boolean clearBgColor) {
        if(clearBgColor){
            loadingLayout.setBgColor(0);
            return;
        }
        loadingLayout.setBgColor(-1);
    }

    @Override
    protected CtripLoadingLayout createViewInstance(ThemedReactContext reactContext) {
        // The view is inflated from the configured resource, so the attribute constructor reads
        // the loading and error layout ids. The cast requires that resource's root to be a
        // CtripLoadingLayout.
        CtripLoadingLayout loadingLayout = (CtripLoadingLayout) LayoutInflater.from(reactContext).inflate(CRNConfig.getUiConfig().getCRNLoadingViewResId(), null);
        loadingLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is resolved at click time, and goBack runs only when it is a
                // CRNBaseActivity with a fragment.
                Activity activity = CRNConfig.getContextConfig().getCurrentActivity();
                if (activity instanceof CRNBaseActivity){
                    CRNBaseFragment crnFragment = ((CRNBaseActivity)activity).getCRNBaseFragment();
                    if (crnFragment != null) {
                        crnFragment.goBack();
                    }
                }
            }
        });
        return loadingLayout;
    }
}
