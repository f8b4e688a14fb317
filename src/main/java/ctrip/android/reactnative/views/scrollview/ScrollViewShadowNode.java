package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;

import java.util.HashMap;

/**
 * Hands the laid-out size (pixels, as Float "width" and "height") to the view's manager, so
 * the scroll view and its footer know their size.
 */
public class ScrollViewShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        HashMap<String, Float> size = new HashMap<>();
        size.put("width", getLayoutWidth());
        size.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), size);
    }
}
