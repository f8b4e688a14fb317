/*
 * setSupportData clears the card and adds one tappable text row per scene, showing the scene's
 * content. A tap passes that row's scene to the listener held in the field at that moment, or does
 * nothing when none is set.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.train.model.ScenceInfo;

import java.util.List;

/**
 * Online support entries of the order, one row per scene; tapping one hands it to the listener.
 */
public class OrderDetailSupportView extends LinearLayout {

    public interface SupportItemClickListener {
        void onSupportItemClick(ScenceInfo scenceInfo);
    }

    private SupportItemClickListener listener;

    public OrderDetailSupportView(Context context) {
        this(context, null);
    }

    public OrderDetailSupportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSupportItemClickListener(SupportItemClickListener listener) {
        this.listener = listener;
    }

    public void setSupportData(List<ScenceInfo> scenes) {
        removeAllViews();
        // The scene is final so each row's click handler keeps its own scene.
        for (final ScenceInfo scene : scenes) {
            TextView row = OrderDetailRows.addText(this, scene.getScenceContent(), 14, OrderDetailRows.COLOR_TITLE);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSupportItemClick(scene);
                    }
                }
            });
        }
    }
}
