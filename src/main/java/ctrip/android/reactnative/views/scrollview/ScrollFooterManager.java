/*
 * Registers "CRNScrollFooterView", which creates ScrollFooter views laid out through
 * ScrollViewShadowNode. Extra data carrying width and height resizes the footer. The enable,
 * touchOffFactor and maxDragFactor props are forwarded to the footer's setters, and the footer's
 * offset and state events are exported as direct events.
 */
package ctrip.android.reactnative.views.scrollview;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来管理ScrollFooter的ViewManager
 */
public class ScrollFooterManager extends ViewGroupManager<ScrollFooter> {

    @Override
    public String getName() {
        return "CRNScrollFooterView";
    }

    @Override
    protected ScrollFooter createViewInstance(ThemedReactContext themedReactContext) {
        return new ScrollFooter(themedReactContext);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new ScrollViewShadowNode();
    }

    @Override
    public void updateExtraData(ScrollFooter view, Object extraData) {
        if (extraData != null) {
            HashMap map = (HashMap) extraData;
            // The map must hold Float width and height; intValue truncates fractions.
            view.update(((Float) map.get("width")).intValue(), ((Float) map.get("height")).intValue());
        }
    }

    /**
     * 导出footer偏移量和状态变化事件
     * @return
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // The registration names match the event names ScrollFooter passes to receiveEvent.
        return MapBuilder.of(
                "onFooterOffsetChange",
                MapBuilder.of("registrationName", "onFooterOffsetChange"),
                "onFooterStateChange",
                MapBuilder.of("registrationName", "onFooterStateChange")
        );
    }

    @ReactProp(name = "enable")
    public void enableRefresh(ScrollFooter scrollHeader, boolean enable) {
        // Only sets the footer's drag flag, which enableDrag reports.
        scrollHeader.setEnableDrag(enable);
    }

    @ReactProp(name = "touchOffFactor")
    public void setTouchOffFactor(ScrollFooter scrollHeader, double touchOffFactor) {
        // Values outside (0, 1) are replaced by 0.75 inside the footer.
        scrollHeader.setTouchOffFactor(touchOffFactor);
    }

    @ReactProp(name = "maxDragFactor")
    public void setMaxDragFactor(ScrollFooter pullHeader, double maxPullFactor) {
        // The footer validates this against its current touch factor, so the result depends on
        // which of the two props is applied first.
        pullHeader.setMaxDragFactor(maxPullFactor);
    }

}
