package ctrip.android.reactnative.views.scroll;

import android.content.Context;

/**
 * The scrollable container with sticky heads as a React Native view.
 */
public class QReactScrollableView extends QScrollableView {

    public QReactScrollableView(Context context) {
        super(context);
    }

    /**
     * With true, children are clipped to this view's bounds, so parts scrolled out are not drawn.
     */
    public void setRemoveClippedSubviews(boolean removeClippedSubviews) {
        setClipChildren(removeClippedSubviews);
    }
}
