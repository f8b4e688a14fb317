/*
 * A layout shadow node that, each time it collects its updates after layout, queues its computed
 * width and height as extra data for the native view with this node's React tag, after the base
 * class queues its own updates.
 */
package com.zt.base.crn.view.mapview;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.HashMap;
import java.util.Map;

public class SizeReportingShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        if (PatchDispatcher.getPatch(1663, 1) != null) {
            PatchDispatcher.getPatch(1663, 1).dispatch(1, new Object[]{uiViewOperationQueue}, this);
            return;
        }
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Float> data = new HashMap<>();
        data.put("width", getLayoutWidth());
        data.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
    }
}
