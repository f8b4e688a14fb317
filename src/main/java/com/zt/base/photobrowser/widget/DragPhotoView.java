/*
 * Handles single-finger touches itself while the PhotoView is at minimum scale; a downward move
 * shifts the view and reports the offset, and release or cancel snaps it back and reports the
 * result, while all other touches go to PhotoView's own zoom handling.
 */
package com.zt.base.photobrowser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import uk.co.senab.photoview.PhotoView;

/**
 * Zoomable photo that, while not zoomed in, can be dragged down: the listener hears the drag
 * distance, and on release whether the photo is back at the top and whether the drag went far
 * enough (a quarter of the view height) to close.
 */
public class DragPhotoView extends PhotoView {

    private SlideDownListener downListener;
    private float downY;
    private int offset;
    private boolean dragging;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownListener(SlideDownListener listener) {
        this.downListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The 0.01 tolerance absorbs float drift at minimum scale; a second finger or a zoomed
        // photo skips this block, so pinch and pan behave as usual.
        if (getScale() <= getMinimumScale() + 0.01f && event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    offset = 0;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = (int) (event.getY() - downY);
                    // Dragging starts only once the finger is below its down point; after that,
                    // upward moves keep it going but the offset is clamped at 0, so the view never
                    // rises above its rest position.
                    if (dy > 0 || dragging) {
                        dragging = true;
                        offset = Math.max(0, dy);
                        setTranslationY(offset);
                        if (downListener != null) {
                            downListener.onSlideDown(offset);
                        }
                        // Consumed moves never reach PhotoView, so the image does not pan while
                        // being dragged.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Integer division: for a 1000 px view the threshold is 250, so an offset
                        // of 251 collapses and 250 does not.
                        boolean collapse = offset > getHeight() / 4;
                        setTranslationY(0);
                        if (downListener != null) {
                            // The view is already back at 0 when this runs, and the first argument
                            // is passed as true in every case.
                            downListener.onSlideUp(true, collapse);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public interface SlideDownListener {
        void onSlideDown(int offset);

        void onSlideUp(boolean isAtTop, boolean collapse);
    }
}
