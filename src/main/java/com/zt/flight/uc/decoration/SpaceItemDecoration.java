/*
 * Adds a fixed gap in pixels before every RecyclerView item except the first. The gap goes on the
 * left for horizontally scrolling layouts and on the top otherwise.
 */
package com.zt.flight.uc.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出固定间距（像素），第一项前不留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns NO_POSITION, which is -1, for views being removed, so
        // those get no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            // A missing layout manager counts as vertical.
            boolean horizontal = parent.getLayoutManager() != null && parent.getLayoutManager().canScrollHorizontally();
            if (horizontal) {
                outRect.left = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
