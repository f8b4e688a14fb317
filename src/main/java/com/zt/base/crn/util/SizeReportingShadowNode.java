/*
 * After the normal extra-update collection, this layout shadow node queues its computed layout
 * width and height as extra data for its React tag, under the keys "width" and "height".
 */
package com.zt.base.crn.util;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 在 onCollectExtraUpdates 中上报布局的宽高
 */
public class SizeReportingShadowNode extends LayoutShadowNode {

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        if (PatchDispatcher.getPatch(1597, 1) != null) {
            PatchDispatcher.getPatch(1597, 1).dispatch(1, new Object[]{uiViewOperationQueue}, this);
            return;
        }
        // The superclass collection runs first, so the size is queued in addition to the default
        // extra updates, not instead of them.
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Float> data = new HashMap<>();
        data.put("width", getLayoutWidth());
        data.put("height", getLayoutHeight());
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), data);
    }
}
