package com.zt.base.crn.view.map;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * Registered as "CRNMapNavBarTitleView": the title area of a map page's navigation bar, holding its React children on a transparent ground.
 */
public class CRNMapNavBarTitleViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "CRNMapNavBarTitleView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext context) {
        ReactViewGroup view = new ReactViewGroup(context);
        view.setBackgroundColor(0x00000000);
        return view;
    }
}
