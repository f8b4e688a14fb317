/*
 * Lists scenes as tappable key/value rows. setCommonSceneList rebuilds every row on each call and
 * puts the title (plus the subtitle after two spaces) on the left and the button name on the
 * right. Each tap passes that row's scene to whatever listener the field holds at the time of the
 * tap.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zt.base.model.train.CommonScene;

import java.util.List;

/**
 * The order's common scenes, one row each (title, subtitle and button name); tapping a row hands
 * its scene to the listener.
 */
public class OrderDetailCommonScenesView extends LinearLayout {

    public interface CommonScenesClickListener {
        void onSceneClick(CommonScene scene);
    }

    private CommonScenesClickListener listener;

    public OrderDetailCommonScenesView(Context context) {
        this(context, null);
    }

    public OrderDetailCommonScenesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCommonScenesClickListener(CommonScenesClickListener listener) {
        this.listener = listener;
    }

    public void setCommonSceneList(List<CommonScene> scenes) {
        removeAllViews();
        // The scene is final so each row's listener keeps its own scene.
        for (final CommonScene scene : scenes) {
            String title = scene.getTitle();
            if (!TextUtils.isEmpty(scene.getSubTitle())) {
                title = title + "  " + scene.getSubTitle();
            }
            LinearLayout row = OrderDetailRows.addKeyValue(this, title,
                    scene.getButtonName() == null ? "" : scene.getButtonName());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a listener is set, taps do nothing.
                    if (listener != null) {
                        listener.onSceneClick(scene);
                    }
                }
            });
        }
    }
}
