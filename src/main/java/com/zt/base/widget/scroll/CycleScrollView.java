/*
 * Lays out every item of a CycleScrollAdapter side by side in one horizontal row that the user
 * scrolls, with the scroll bar hidden. The adapter's constructor calls setAdapter. setAdapter
 * rebuilds the whole row from the adapter's items and resets the scroll to the start. Each item
 * view gets a click listener that reports its list index to the current OnItemClickListener.
 */
package com.zt.base.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row of the items of a CycleScrollAdapter; a tap on an item reports its
 * position to the listener.
 */
public class CycleScrollView<T> extends HorizontalScrollView {

    /**
     * The only direct child of the scroll view, because a HorizontalScrollView takes just one;
     * every item view is added to this row.
     */
    private final LinearLayout container;
    private OnItemClickListener onItemClickListener;

    public CycleScrollView(Context context) {
        this(context, null);
    }

    public CycleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CycleScrollAdapter<T> adapter) {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            View item = adapter.getView(adapter.getItem(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setAdapter still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(item);
        }
        scrollTo(0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /** Returns true when the click was handled. */
        boolean onItemClick(int position);
    }
}
