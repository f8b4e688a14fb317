/*
 * Registers the native view type CRNHtmlText, pairing each HtmlTextView with a
 * WrapContentShadowNode that measures it for layout. The shadow node's HtmlTextUpdate snapshot
 * arrives through updateExtraData and is applied to the real view. Three direct events are
 * exported so JS can listen for them.
 */
package ctrip.android.reactnative.views.htmltext;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.BaseViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.Map;

public class HtmlTextManager extends BaseViewManager<HtmlTextView, WrapContentShadowNode> {

    @Override
    public String getName() {
        return "CRNHtmlText";
    }

    @Override
    public WrapContentShadowNode createShadowNodeInstance() {
        return new WrapContentShadowNode();
    }

    @Override
    public Class<? extends WrapContentShadowNode> getShadowNodeClass() {
        return WrapContentShadowNode.class;
    }

    @Override
    protected HtmlTextView createViewInstance(ThemedReactContext reactContext) {
        return new HtmlTextView(reactContext);
    }

    @Override
    public void updateExtraData(final HtmlTextView htmlTextView, final Object updateData) {
        if (updateData instanceof WrapContentShadowNode.HtmlTextUpdate) {
            // Posting defers rendering to the view's message queue. This path passes true for the
            // load flag, while the shadow node's measuring passes false.
            htmlTextView.post(new Runnable() {
                @Override
                public void run() {
                    htmlTextView.setHtml((WrapContentShadowNode.HtmlTextUpdate) updateData, true);
                }
            });
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.of("onUrlClick", MapBuilder.of("registrationName", "onUrlClick"),
                "onImgClick", MapBuilder.of("registrationName", "onImgClick"),
                "onTextLayout", MapBuilder.of("registrationName", "onTextLayout"));
    }

    public static class Config {
        public float imageDefaultWidth;
        public float imageDefaultHeight;
    }
}
