package com.zt.base.crn.view.map;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * Registered as "CRNMapMarkerIconView": the icon of a map marker, drawn from its React children on a transparent ground.
 */
public class CRNMapMarkerIconViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "CRNMapMarkerIconView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext context) {
        ReactViewGroup view = new ReactViewGroup(context);
        view.setBackgroundColor(0x00000000);
        return view;
    }
}
