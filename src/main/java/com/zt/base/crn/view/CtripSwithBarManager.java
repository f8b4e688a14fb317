/*
 * Exposes CtripSettingSwitchBar to React Native as the native component RCTCtripSwitchBar. The
 * manager creates switch bars and maps the value and disabled props onto them. It also acts as the
 * check-change listener for every bar it creates, turning each change into an onValueChange event
 * sent to JS under the parent bar's id. Layout size comes from CtripSwitchBarShadowNode, which
 * measures a throwaway switch bar once per node and reports that fixed size to Yoga. Each method
 * first defers to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.crn.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;

import java.util.Map;

/**
 * RN Custom 开关
 */
public class CtripSwithBarManager extends SimpleViewManager<CtripSettingSwitchBar> implements CompoundButton.OnCheckedChangeListener {

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(1600, 1) != null) {
            return (String) PatchDispatcher.getPatch(1600, 1).dispatch(1, new Object[0], this);
        }
        // This is the name under which JS looks up the native component, so it has to match the
        // name used on the JS side.
        return "RCTCtripSwitchBar";
    }

    @Override
    protected CtripSettingSwitchBar createViewInstance(ThemedReactContext reactContext) {
        if (PatchDispatcher.getPatch(1600, 2) != null) {
            return (CtripSettingSwitchBar) PatchDispatcher.getPatch(1600, 2).dispatch(2, new Object[]{reactContext}, this);
        }
        CtripSettingSwitchBar settingSwitchBar = new CtripSettingSwitchBar(reactContext);
        // New bars start enabled; the disabled prop can turn this off later.
        settingSwitchBar.setSwitchEnable(true);
        // The manager itself is the single listener for all bars, so onCheckedChanged works out
        // which bar fired from the button's parent.
        settingSwitchBar.setOnCheckdChangeListener(this);
        return settingSwitchBar;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        if (PatchDispatcher.getPatch(1600, 3) != null) {
            return (LayoutShadowNode) PatchDispatcher.getPatch(1600, 3).dispatch(3, new Object[0], this);
        }
        // Both this method and getShadowNodeClass name CtripSwitchBarShadowNode, so the instance
        // created and the class reported stay the same.
        return new CtripSwitchBarShadowNode();
    }

    @Override
    public Class getShadowNodeClass() {
        if (PatchDispatcher.getPatch(1600, 4) != null) {
            return (Class) PatchDispatcher.getPatch(1600, 4).dispatch(4, new Object[0], this);
        }
        return CtripSwitchBarShadowNode.class;
    }

    /**
     * When the value prop is absent or reset, the switch becomes checked, because the default is
     * true.
     */
    @ReactProp(name = "value", defaultBoolean = true)
    public void setSwitchChecked(CtripSettingSwitchBar settingSwitchBar, boolean flag) {
        if (PatchDispatcher.getPatch(1600, 5) != null) {
            // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(1600, 5).dispatch(5, new Object[]{settingSwitchBar, new Byte(flag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        settingSwitchBar.setSwitchChecked(flag);
    }

    @ReactProp(name = "disabled", defaultBoolean = false)
    public void setSwitchEnable(CtripSettingSwitchBar settingSwitchBar, boolean flag) {
        if (PatchDispatcher.getPatch(1600, 6) != null) {
            PatchDispatcher.getPatch(1600, 6).dispatch(6, new Object[]{settingSwitchBar, new Byte(flag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The prop means disabled, so it is inverted: disabled=true leads to
        // setSwitchEnable(false).
        settingSwitchBar.setSwitchEnable(!flag);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (PatchDispatcher.getPatch(1600, 7) != null) {
            PatchDispatcher.getPatch(1600, 7).dispatch(7, new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only changes from a button whose parent is a CtripSettingSwitchBar are forwarded. The
        // button's context is then cast to ReactContext, which holds for bars built from the
        // ThemedReactContext in createViewInstance.
        if (compoundButton != null && compoundButton.getContext() != null && compoundButton.getParent() instanceof CtripSettingSwitchBar) {
            WritableNativeMap event = new WritableNativeMap();
            event.putBoolean("value", b);
            ReactContext reactContext = (ReactContext) compoundButton.getContext();
            // The event goes to the parent bar's id, which is the managed view's React tag, not
            // the inner button's id. The payload is a map with value set to the new checked state.
            reactContext.getJSModule(RCTEventEmitter.class).
                    receiveEvent(((CtripSettingSwitchBar) compoundButton.getParent()).getId(),
                            "onValueChange",
                            event);

        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchDispatcher.getPatch(1600, 8) != null) {
            return (Map) PatchDispatcher.getPatch(1600, 8).dispatch(8, new Object[0], this);
        }
        // Registers onValueChange as a direct event, so JS receives it through the prop of the
        // same name.
        return MapBuilder.of("onValueChange", MapBuilder.of("registrationName", "onValueChange"));
    }

    /**
     * This shadow node gives Yoga a fixed leaf size for the switch bar, measured natively.
     */
    static class CtripSwitchBarShadowNode extends LayoutShadowNode implements YogaMeasureFunction {

        /**
         * Cached measured size in pixels; it is only valid once mMeasured is true.
         */
        private int mWidth;
        private int mHeight;
        private boolean mMeasured;

        private CtripSwitchBarShadowNode() {
            // Setting itself as the measure function makes Yoga call measure for this node during
            // layout.
            setMeasureFunction(this);
        }

        @Override
        public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
            if (PatchDispatcher.getPatch(1601, 1) != null) {
                return (long) PatchDispatcher.getPatch(1601, 1).dispatch(1, new Object[]{node, new Float(width), widthMode, new Float(height), heightMode}, this);
            }
            // The size is computed once per node and then reused. The incoming width, height and
            // modes are ignored, so the node always reports the bar's natural size.
            if (!mMeasured) {
                CtripSettingSwitchBar settingSwitchBar = new CtripSettingSwitchBar(getThemedContext());
                // Both dimensions use the same UNSPECIFIED spec, so the bar measures to its own
                // preferred size.
                int spec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
                settingSwitchBar.measure(spec, spec);
                mWidth = settingSwitchBar.getMeasuredWidth();
                mHeight = settingSwitchBar.getMeasuredHeight();
                mMeasured = true;
            }
            // YogaMeasureOutput.make packs the cached width and height into the single long value
            // that Yoga expects.
            return YogaMeasureOutput.make(mWidth, mHeight);
        }
    }

}
