/*
 * setGrabDetailItems clears the card and adds one key/value row per item, in list order; an empty
 * list leaves the card blank.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zt.base.model.KeyValueModel;

import java.util.List;

/**
 * The grab (rob) details of the order, one key/value row each.
 */
public class OrderDetailGrabDetailView extends LinearLayout {

    public OrderDetailGrabDetailView(Context context) {
        this(context, null);
    }

    public OrderDetailGrabDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGrabDetailItems(List<KeyValueModel> items) {
        removeAllViews();
        for (KeyValueModel item : items) {
            OrderDetailRows.addKeyValue(this, item.getKey(), item.getValue());
        }
    }
}
