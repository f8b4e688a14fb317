/*
 * Draws a loading strip that scrolls a background bitmap to the left without end. prepareBitmap
 * decodes the bitmap and creates a Handler. Each onDraw paints two copies of the bitmap side by
 * side and posts a message that moves them 30 px left and redraws, so drawing and the handler keep
 * each other going. onDetachedFromWindow stops the messages and recycles the bitmap, and a
 * prepareBitmap call made while detached is put off until the next attach.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

public class BusLoadingTranslateView extends View {

    private int bitmapWidth;

    private int bitmapHeight;

    /**
     * Starts true, so a prepareBitmap before any detach decodes at once; only onDetachedFromWindow
     * sets it false.
     */
    private boolean attached = true;

    /**
     * Set when prepareBitmap runs while detached, and consumed by onAttachedToWindow.
     */
    private boolean pendingInit;

    private Bitmap bitmap;

    /**
     * X position of the left copy; it only moves left, and onDraw folds it back by one bitmap
     * width.
     */
    private int offsetX;

    private final Paint paint;

    /**
     * Non-null only while the scroll loop can run; onDraw posts to it, and it is cleared on
     * detach.
     */
    private Handler handler;

    public BusLoadingTranslateView(Context context) {
        this(context, null);
    }

    public BusLoadingTranslateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusLoadingTranslateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        if (pendingInit) {
            prepareBitmap();
            pendingInit = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(991, 1) != null) {
            PatchDispatcher.getPatch(991, 1).dispatch(1, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        if (null != bitmap && !bitmap.isRecycled()) {
            // 滚动到一整张图宽度后回绕
            if (offsetX + bitmapWidth <= 0) {
                offsetX = bitmapWidth + offsetX;
            }
            canvas.drawBitmap(bitmap, offsetX, 0, paint);
            canvas.drawBitmap(bitmap, offsetX + bitmapWidth, 0, paint);
        }
        if (null != handler) {
            // Each draw posts the next step 60 ms later, and that step redraws, so the loop runs
            // as long as handler is set.
            handler.sendEmptyMessageDelayed(0, 60);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchDispatcher.getPatch(991, 2) != null) {
            PatchDispatcher.getPatch(991, 2).dispatch(2, new Object[]{new Integer(w),new Integer(h),new Integer(oldw),new Integer(oldh)}, this);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, each time decoding a new bitmap and creating a new handler.
        prepareBitmap();
    }

    private void prepareBitmap() {
        if (PatchDispatcher.getPatch(991, 3) != null) {
            PatchDispatcher.getPatch(991, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (!attached) {
            pendingInit = true;
            return;
        }
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bus_loading_bg);
        // If decoding fails, no handler is created, so nothing is drawn and no loop starts.
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        paint.setAntiAlias(true);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(992, 1) != null) {
                    return (Boolean) PatchDispatcher.getPatch(992, 1).dispatch(1, new Object[]{msg}, this);
                }
                // 30 px every 60 ms is about 500 px per second. Returning false lets the Handler's
                // own handleMessage run too, which a plain Handler leaves empty.
                offsetX -= 30;
                invalidate();
                return false;
            }
        });
        // This first redraw starts the loop through onDraw.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(991, 4) != null) {
            PatchDispatcher.getPatch(991, 4).dispatch(4, new Object[]{new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)}, this);
            return;
        }
        // Width comes from the spec and height from the bitmap; bitmapHeight is not cleared on
        // detach, so the last decoded height stays in use.
        if (bitmapHeight > 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), bitmapHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (pendingInit) {
            pendingInit = false;
            prepareBitmap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(991, 5) != null) {
            PatchDispatcher.getPatch(991, 5).dispatch(5, new Object[0], this);
            return;
        }
        if (handler != null) {
            // Pending steps are dropped here, which stops the loop.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != bitmap) {
            if(!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        attached = false;
        // With pendingInit cleared, a later attach alone does not decode again; that takes another
        // prepareBitmap call, such as the one in onSizeChanged.
        pendingInit = false;
        bitmapWidth = 0;
        offsetX = 0;
        super.onDetachedFromWindow();
    }
}
