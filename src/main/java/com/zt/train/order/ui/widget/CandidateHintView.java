/*
 * Shows a candidate order's hint from one scene: a 15sp title line and a 13sp subtitle line, with
 * the subtitle added only when it is not empty.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zt.base.model.train.CommonScene;

/**
 * Top hint of a candidate (waiting-list) order: the scene's title and subtitle.
 */
public class CandidateHintView extends LinearLayout {

    public CandidateHintView(Context context) {
        this(context, null);
    }

    public CandidateHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHintInfo(CommonScene scene) {
        // Clearing first means a repeated call replaces the rows instead of stacking them.
        removeAllViews();
        OrderDetailRows.addText(this, scene.getTitle(), 15, OrderDetailRows.COLOR_TITLE);
        if (!TextUtils.isEmpty(scene.getSubTitle())) {
            OrderDetailRows.addText(this, scene.getSubTitle(), 13, OrderDetailRows.COLOR_TEXT);
        }
    }
}
