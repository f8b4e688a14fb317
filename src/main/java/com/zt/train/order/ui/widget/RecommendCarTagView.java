/*
 * setTagData clears the row and adds one small link-colored text per tag, laid out side by side.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of short tags for the car recommendation, e.g. "专车接送".
 */
public class RecommendCarTagView extends LinearLayout {

    public RecommendCarTagView(Context context) {
        this(context, null);
    }

    public RecommendCarTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTagData(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView tagView = OrderDetailRows.addText(this, tag, 11, OrderDetailRows.COLOR_LINK);
            // Replaces the full-width parameters set by addText with wrap_content, so each tag
            // takes only its own width and the next tag fits beside it.
            tagView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
