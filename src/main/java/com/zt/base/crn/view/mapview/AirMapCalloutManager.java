/*
 * Creates AirMapCallout views for React and passes the boolean tooltip prop on to each view.
 */
package com.zt.base.crn.view.mapview;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Registered as "AIRMapCallout": the bubble view shown for a marker.
 */
public class AirMapCalloutManager extends ViewGroupManager<AirMapCallout> {

    @Override
    public String getName() {
        return "AIRMapCallout";
    }

    @Override
    protected AirMapCallout createViewInstance(ThemedReactContext context) {
        return new AirMapCallout(context);
    }

    /**
     * When JS omits or clears the prop, React passes the default false, so the view leaves tooltip
     * mode.
     */
    @ReactProp(name = "tooltip", defaultBoolean = false)
    public void setTooltip(AirMapCallout view, boolean tooltip) {
        view.setTooltip(tooltip);
    }
}
