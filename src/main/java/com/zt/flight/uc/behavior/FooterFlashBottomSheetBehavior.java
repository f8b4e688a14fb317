/*
 * BottomSheetBehavior subclass that adds no behavior beyond its type. It can be declared in XML
 * through the two-argument constructor or attached in code with from.
 */
package com.zt.flight.uc.behavior;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 底部浮层的 BottomSheetBehavior，可在布局中声明，也可由 from 为视图补上
 */
public class FooterFlashBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public FooterFlashBottomSheetBehavior() {
        super();
    }

    public FooterFlashBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view must already be a child of CoordinatorLayout, or IllegalArgumentException is
     * thrown. If its params hold no behavior or one of another type, a new instance is installed
     * in its place.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> FooterFlashBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) params;
        if (!(layoutParams.getBehavior() instanceof FooterFlashBottomSheetBehavior)) {
            layoutParams.setBehavior(new FooterFlashBottomSheetBehavior<V>());
        }
        // The unchecked cast holds because the behavior was just checked or set to this class.
        return (FooterFlashBottomSheetBehavior<V>) layoutParams.getBehavior();
    }
}
