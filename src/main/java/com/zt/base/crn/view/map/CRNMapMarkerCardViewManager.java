package com.zt.base.crn.view.map;

import android.graphics.drawable.GradientDrawable;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * Registered as "CRNMapMarkerCardView": the card shown for a selected map marker, a white rounded panel holding its React children.
 */
public class CRNMapMarkerCardViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "CRNMapMarkerCardView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext context) {
        ReactViewGroup view = new ReactViewGroup(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        view.setBackground(background);
        return view;
    }
}
