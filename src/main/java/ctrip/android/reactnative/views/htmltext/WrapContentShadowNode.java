/*
 * Sizes HTML text for Yoga by rendering it into a throwaway HtmlTextView and measuring that view
 * with specs derived from Yoga's modes. Each measure call stores the modes and parent size on the
 * node, and setHtml reuses them to pin the width and height as soon as the text changes. setConfig
 * copies styling values in, and onCollectExtraUpdates bundles all state for the view manager.
 * Before the first measure both modes are null, so a new html value is only stored.
 */
package ctrip.android.reactnative.views.htmltext;

import android.view.View;

import com.facebook.react.bridge.DynamicFromMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.StringUtil;

import java.util.Map;

public class WrapContentShadowNode extends LayoutShadowNode {

    public String html;
    /**
     * Image size, font size and maxLines stay at -1 until setConfig supplies values.
     */
    private float imageWidth = -1;
    private float imageHeight = -1;
    private float fontSize = -1;
    public float fatherWidth;
    public float fatherHeight;
    private String fontColor;
    /**
     * Null until the first measure call; setHtml checks them to decide whether it can re-measure.
     */
    private YogaMeasureMode widthMode;
    private YogaMeasureMode heightMode;
    public Map<String, String> hrefFontColors;
    public String hrefFontColor;
    private int maxLines = -1;

    public WrapContentShadowNode() {
        // Field initializers run before this body, so TEXT_MEASURE_FUNCTION is already set even
        // though it is declared further down.
        setMeasureFunction(TEXT_MEASURE_FUNCTION);
    }

    @ReactProp(name = "html")
    public void setHtml(String html) {
        //如果新传递进来的text与原来的text不一样，则需要重新计算位置大小
        if (!StringUtil.equals(html, this.html) && (widthMode != null & heightMode != null)) {
            HtmlTextView htmlTextView = new HtmlTextView(getThemedContext());
            HtmlTextUpdate htmlTextUpdate = new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor, widthMode, heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors);
            htmlTextView.setHtml(htmlTextUpdate, false);
            // Maps Yoga modes onto Android specs: UNDEFINED becomes UNSPECIFIED, EXACTLY stays
            // EXACTLY, and any other mode becomes AT_MOST.
            int widthSpec = widthMode == YogaMeasureMode.UNDEFINED ? View.MeasureSpec.UNSPECIFIED : (widthMode == YogaMeasureMode.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
            int heightSpec = heightMode == YogaMeasureMode.UNDEFINED ? View.MeasureSpec.UNSPECIFIED : (heightMode == YogaMeasureMode.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
            // The float parent size is truncated to int, so 359.7 becomes 359.
            htmlTextView.measure(View.MeasureSpec.makeMeasureSpec((int) fatherWidth, widthSpec), View.MeasureSpec.makeMeasureSpec((int) fatherHeight, heightSpec));
            WritableNativeMap heightMap = new WritableNativeMap();
            // Measured pixels are divided by screen density to get density-independent units; 300
            // px at density 3.0 gives 100.
            heightMap.putDouble("height", (double) (htmlTextView.getMeasuredHeight() / getThemedContext().getResources().getDisplayMetrics().density));
            setHeight(DynamicFromMap.create(heightMap, "height"));

            WritableNativeMap widthMap = new WritableNativeMap();
            widthMap.putDouble("width", (double) (htmlTextView.getMeasuredWidth() / getThemedContext().getResources().getDisplayMetrics().density));
            setWidth(DynamicFromMap.create(widthMap, "width"));
        }
        // The new text is stored and the node marked updated whether or not a re-measure ran.
        this.html = html;
        markUpdated();
    }

    @ReactProp(name = "config")
    public void setConfig(ReadableMap readableMap) {
        // Only the styling fields are copied out; html, modes and parent size in the converted
        // object are ignored.
        HtmlTextUpdate htmlTextUpdate= ReactNativeJson.convertToPOJO(readableMap, HtmlTextUpdate.class);
        imageWidth=htmlTextUpdate.imageWidth;
        imageHeight=htmlTextUpdate.imageHeight;
        fontSize=htmlTextUpdate.fontSize;
        fontColor=htmlTextUpdate.fontColor;
        maxLines=htmlTextUpdate.maxLines;
        hrefFontColor=htmlTextUpdate.hrefFontColor;
        hrefFontColors=htmlTextUpdate.hrefFontColors;
        markUpdated();
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        // Sends a fresh snapshot on every collection; the manager's updateExtraData receives it
        // and renders it on the real view.
        uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor, widthMode, heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors));
    }


    /**
     * Yoga calls this with the available size and mode for each axis. Both are stored on the node
     * before measuring so setHtml can reuse them later.
     */
    private final YogaMeasureFunction TEXT_MEASURE_FUNCTION =
            new YogaMeasureFunction() {
                @Override
                public long measure(
                        YogaNode node,
                        float width,
                        YogaMeasureMode widthMode,
                        float height,
                        YogaMeasureMode heightMode) {

                    // A new view is created per call, so each measurement starts with no state
                    // left from earlier text.
                    HtmlTextView htmlTextView = new HtmlTextView(getThemedContext());
                    WrapContentShadowNode.this.widthMode = widthMode;
                    WrapContentShadowNode.this.heightMode = heightMode;
                    fatherHeight = height;
                    fatherWidth = width;
                    HtmlTextUpdate htmlTextUpdate = new HtmlTextUpdate(html, imageWidth, imageHeight, fontSize, fontColor, WrapContentShadowNode.this.widthMode, WrapContentShadowNode.this.heightMode, fatherHeight, fatherWidth, maxLines, hrefFontColor, hrefFontColors);
                    htmlTextView.setHtml(htmlTextUpdate, false);
                    int widthSpec = WrapContentShadowNode.this.widthMode == YogaMeasureMode.UNDEFINED ? View.MeasureSpec.UNSPECIFIED : (WrapContentShadowNode.this.widthMode == YogaMeasureMode.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                    int heightSpec = WrapContentShadowNode.this.heightMode == YogaMeasureMode.UNDEFINED ? View.MeasureSpec.UNSPECIFIED : (WrapContentShadowNode.this.heightMode == YogaMeasureMode.EXACTLY ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
                    htmlTextView.measure(View.MeasureSpec.makeMeasureSpec((int) width, widthSpec), View.MeasureSpec.makeMeasureSpec((int) height, heightSpec));

                    // The measured pixel size goes back to Yoga packed into one long.
                    return YogaMeasureOutput.make(htmlTextView.getMeasuredWidth(), htmlTextView.getMeasuredHeight());
                }
            };


    /**
     * Snapshot of everything needed to render and size the text, passed from the shadow node to
     * HtmlTextView; -1 marks an image size, font size or maxLines that is not set.
     */
    public static class HtmlTextUpdate {
        public String html;
        public float imageWidth = -1;
        public float imageHeight = -1;
        public float fontSize = -1;
        public float fatherWidth;
        public float fatherHeight;
        public String fontColor;
        public YogaMeasureMode widthMode;
        public YogaMeasureMode heightMode;
        public Map<String, String> hrefFontColors;
        public String hrefFontColor;
        public int maxLines = -1;

        public HtmlTextUpdate() {
        }

        /**
         * The parameter order puts fatherHeight before fatherWidth, the reverse of the field
         * order.
         */
        public HtmlTextUpdate(String html,
                              float imageWidth,
                              float imageHeight,
                              float fontSize,
                              String fontColor,
                              YogaMeasureMode widthMode,
                              YogaMeasureMode heightMode,
                              float fatherHeight,
                              float fatherWidth,
                              int maxLines,
                              String hrefFontColor,
                              Map<String, String> hrefFontColors
        ) {

            this.html = html;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.fontSize = fontSize;
            this.fontColor = fontColor;
            this.widthMode = widthMode;
            this.heightMode = heightMode;
            this.fatherHeight = fatherHeight;
            this.fatherWidth = fatherWidth;
            this.hrefFontColor = hrefFontColor;
            this.hrefFontColors = hrefFontColors;
            this.maxLines = maxLines;
        }
    }

}
