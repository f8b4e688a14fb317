package com.zt.train.order.ui.widget;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.utils.AppUtil;

/**
 * Builds the plain text rows the order detail cards are made of.
 */
class OrderDetailRows {

    static final int COLOR_TITLE = Color.parseColor("#333333");
    static final int COLOR_TEXT = Color.parseColor("#666666");
    static final int COLOR_LINK = Color.parseColor("#1E90FF");

    private OrderDetailRows() {
    }

    /** Adds a full-width text line to the parent and returns it. */
    static TextView addText(ViewGroup parent, CharSequence text, float sizeSp, int color) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        int padding = AppUtil.dip2px(parent.getContext(), 8);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Adds a row with the key on the left and the value on the right; returns the row. */
    static LinearLayout addKeyValue(ViewGroup parent, CharSequence key, CharSequence value) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView keyView = addText(row, key, 14, COLOR_TEXT);
        keyView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = addText(row, value, 14, COLOR_TITLE);
        valueView.setGravity(Gravity.END);
        valueView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
