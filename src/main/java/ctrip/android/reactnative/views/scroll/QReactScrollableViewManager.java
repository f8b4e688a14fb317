/*
 * Registers the "RCTScrollableView" React Native view manager, which creates QReactScrollableView
 * instances and pairs each with a QReactScrollableViewShadowNode. The shadow node gathers the
 * scroll position and sticky header indices and sends them as one QReactScrollableViewUpdate.
 * updateExtraData unpacks it in a fixed order: it scrolls first, converting dips to whole pixels,
 * then passes the header indices to the view as an int array. Adding and removing children just
 * delegates to ViewGroupManager.
 */
package ctrip.android.reactnative.views.scroll;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class QReactScrollableViewManager extends ViewGroupManager<QReactScrollableView> {

    public static final String PROP_SCROLL_POSITION = "scrollPosition";
    public static final String PROP_STICKY_HEADER_INDICES = "stickyHeaderIndices";

    private static final String REACT_CLASS = "RCTScrollableView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        // The shadow node class must match createShadowNodeInstance so the scroll and sticky props
        // reach the node that builds the extra-data update.
        return QReactScrollableViewShadowNode.class;
    }

    @Override
    public QReactScrollableView createViewInstance(ThemedReactContext context) {
        return new QReactScrollableView(context);
    }

    @Override
    public QReactScrollableViewShadowNode createShadowNodeInstance() {
        return new QReactScrollableViewShadowNode();
    }


    /**
     * Forwarded straight to the native view; this prop is not routed through the shadow node.
     */
    @ReactProp(name = "removeClippedSubviews")
    public void setRemoveClippedSubviews(QReactScrollableView view, boolean removeClippedSubviews) {
        view.setRemoveClippedSubviews(removeClippedSubviews);
    }

    @Override
    public void addView(QReactScrollableView parent, View child, int index) {
        super.addView(parent, child, index);
    }

    @Override
    public void removeViewAt(QReactScrollableView parent, int index) {
        super.removeViewAt(parent, index);
    }

    @Override
    public void removeAllViews(QReactScrollableView parent) {
        super.removeAllViews(parent);
    }


    /**
     * 滚动到指定位置
     *
     * @param scrollView
     * @param x          x dip
     * @param y          y dip
     */
    public void scrollTo(QReactScrollableView scrollView, double x, double y) {
        // A null view is skipped silently rather than failing.
        if (scrollView != null) {
            float xPx = PixelUtil.toPixelFromDIP(x);
            float yPx = PixelUtil.toPixelFromDIP(y);
            // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values.
            // For example, 10.4 dip at density 2 gives 20.8 px, then 21.3, then 21.
            scrollView.scrollTo((int) (xPx + 0.5f), (int) (yPx + 0.5f));
        }
    }

    /**
     * 设置满足 sticky 的下标
     *
     * @param view
     * @param value
     */
    public void setStickyHeaderIndices(QReactScrollableView view, ReadableArray value) {
        // A null array is treated as no sticky headers, so the view still receives an empty index
        // array.
        if (value == null) {
            value = Arguments.createArray();
        }
        // The ReadableArray is copied into a plain int array because setHeads takes int[].
        int[] indices = new int[value.size()];
        for (int kk = 0; kk < value.size(); kk++) {
            indices[kk] = value.getInt(kk);
        }
        view.setHeads(indices);
    }

    @Override
    public void updateExtraData(QReactScrollableView root, Object extraData) {
        // The cast relies on extraData always coming from
        // QReactScrollableViewShadowNode.onCollectExtraUpdates.
        QReactScrollableViewUpdate update = (QReactScrollableViewUpdate) extraData;
        // Scroll is applied before the sticky indices, when the position carries both coordinates.
        ReadableMap position = update.getScrollPosition();
        // The shadow node writes x and y together or not at all, so the map is empty until a
        // numeric position arrives. Once set, the same position is reapplied on every later
        // update, including updates caused only by header changes.
        if (position.hasKey("x") && position.hasKey("y")) {
            scrollTo(root, position.getDouble("x"), position.getDouble("y"));
        }
        // Header indices are reapplied on every update, even when they have not changed.
        setStickyHeaderIndices(root, update.getHeaderIndices());
    }
}
