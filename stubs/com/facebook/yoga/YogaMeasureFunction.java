// Stand-in for Yoga's YogaMeasureFunction (newer React Native), usable as the 0.20.1 CSSNode measure function: a size bound of NaN is measured as UNDEFINED, any other as AT_MOST.
package com.facebook.yoga;

import com.facebook.csslayout.CSSNode;
import com.facebook.csslayout.MeasureOutput;

public interface YogaMeasureFunction extends CSSNode.MeasureFunction {
    long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode);

    @Override
    default void measure(CSSNode node, float width, float height, MeasureOutput measureOutput) {
        long size = measure(new YogaNode(node), width, YogaMeasureMode.forSize(width), height, YogaMeasureMode.forSize(height));
        measureOutput.width = YogaMeasureOutput.getWidth(size);
        measureOutput.height = YogaMeasureOutput.getHeight(size);
    }
}
