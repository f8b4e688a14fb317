/*
 * Collects the scrollPosition and stickyHeaderIndices props on the layout side and forwards them
 * to the native view. Each accepted change marks the node updated. onCollectExtraUpdates then
 * enqueues a QReactScrollableViewUpdate, which the manager's updateExtraData applies. Both values
 * persist on the node, so every collected update carries the latest position and indices together.
 */
package ctrip.android.reactnative.views.scroll;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;

public class QReactScrollableViewShadowNode extends LayoutShadowNode {

    /**
     * Starts empty, so no scroll is applied until a numeric x or y has been received.
     */
    private WritableMap mScrollPosition = Arguments.createMap();
    private ReadableArray mHeaderIndices = Arguments.createArray();

    public QReactScrollableViewShadowNode() {
    }

    @ReactProp(name = QReactScrollableViewManager.PROP_SCROLL_POSITION)
    public void setScrollPosition(@Nullable ReadableMap value) {
        if (value == null) {
            return;
        }
        if (mScrollPosition == null) {
            mScrollPosition = Arguments.createMap();
        }
        // A key whose value is not a number counts as missing.
        boolean hasX = value.hasKey("x") && value.getType("x") == ReadableType.Number;
        boolean hasY = value.hasKey("y") && value.getType("y") == ReadableType.Number;
        // If neither coordinate is numeric, the previous position is kept and no update is
        // requested.
        if (!hasX && !hasY) {
            return;
        }
        // A missing coordinate is written as 0. For example, {y: 100} stores x = 0 and y = 100,
        // which resets any earlier horizontal scroll.
        if (hasX) {
            double x = value.getDouble("x");
            mScrollPosition.putDouble("x", x);
        }else {
            mScrollPosition.putDouble("x", 0);
        }
        if (hasY) {
            double y = value.getDouble("y");
            mScrollPosition.putDouble("y", y);
        }else {
            mScrollPosition.putDouble("y", 0);
        }
        markUpdated();
    }

    @ReactProp(name = QReactScrollableViewManager.PROP_STICKY_HEADER_INDICES)
    public void setStickyHeaderIndices(ReadableArray headerIndices) {
        // Null becomes an empty array, so the update never carries a null index list.
        mHeaderIndices = headerIndices == null ? Arguments.createArray() : headerIndices;
        markUpdated();
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        // The update holds a copy of the position map; later setter calls write only into the
        // node's own map.
        WritableMap scrollPosition = Arguments.createMap();
        // The map is copied so that later setter calls on the node do not change an update already
        // queued.
        scrollPosition.merge(mScrollPosition);
        QReactScrollableViewUpdate update = new QReactScrollableViewUpdate(scrollPosition, mHeaderIndices);
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), update);

    }
}
