/*
 * Keeps one centred TextView per category inside a single LinearLayout; setCategorys rebuilds the
 * row and calls select, which records the index and colours that label white and the rest grey,
 * and a tap on another label selects it and then notifies the listener.
 */
package com.zt.base.photobrowser.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Horizontally scrolling row of photo category names; the current one is highlighted and a tap
 * on another one tells the listener its name and index.
 */
public class CategoryContainer extends HorizontalScrollView {

    private final LinearLayout container;
    private OnCategoryChangeListener onCategoryChangeListener;
    /**
     * -1 means nothing selected yet; each click handler compares against it, so tapping the
     * current label does nothing.
     */
    private int current = -1;

    public CategoryContainer(Context context) {
        this(context, null);
    }

    public CategoryContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView takes one direct child, so all labels go into this one
        // LinearLayout.
        container = new LinearLayout(context);
        addView(container);
    }

    public void setOnCategoryChangeListener(OnCategoryChangeListener listener) {
        this.onCategoryChangeListener = listener;
    }

    public void setCategorys(List<String> categories, int index) {
        container.removeAllViews();
        // 12 dp in pixels, e.g. density 2 gives 24 px at the sides and 12 px at the top and
        // bottom.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        // A null list just leaves the row empty.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            final int position = i;
            final TextView name = new TextView(getContext());
            name.setText(categories.get(i));
            name.setGravity(Gravity.CENTER);
            name.setPadding(pad, pad / 2, pad, pad / 2);
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the listener already sees the
                    // new highlight.
                    if (position != current) {
                        select(position);
                        if (onCategoryChangeListener != null) {
                            onCategoryChangeListener.onCategoryChange(name.getText().toString(), position);
                        }
                    }
                }
            });
            container.addView(name);
        }
        // An index outside 0..size-1, such as -1, colours every label grey but is still stored as
        // current.
        select(index);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }

    public interface OnCategoryChangeListener {
        void onCategoryChange(String category, int index);
    }
}
