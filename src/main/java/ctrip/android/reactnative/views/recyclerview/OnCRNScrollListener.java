package ctrip.android.reactnative.views.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A list scroll listener that also knows how far the last scroll step moved, so rows can wait
 * with rendering while the list flies.
 */
public class OnCRNScrollListener extends RecyclerView.OnScrollListener {
    private int speed;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        speed = dy;
    }

    /**
     * Pixels moved by the last scroll step (negative upward).
     */
    public int getSpeed() {
        return speed;
    }
}
