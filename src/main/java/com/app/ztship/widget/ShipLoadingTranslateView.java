/*
 * Scrolls a loading background bitmap to the left without end. prepareBitmap decodes the drawable
 * and creates a Handler; each message it handles moves offsetX 30px left and invalidates the view.
 * onDraw draws two copies of the bitmap side by side and queues the next message 60ms later. Once
 * loaded, the view's height is the bitmap's height. Detaching clears the handler, recycles the
 * bitmap and sets ready to false. The next attach sets ready again and reloads.
 */
package com.app.ztship.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.app.ztship.R;

public class ShipLoadingTranslateView extends View {

    private Bitmap bitmap;

    private int offsetX;
    private int bitmapWidth;
    private int bitmapHeight;

    private final Paint paint = new Paint();

    /**
     * Starts as true, so the first onSizeChanged loads the bitmap at once.
     */
    private boolean ready = true;

    /**
     * Set when prepareBitmap runs while ready is false.
     */
    private boolean pendingInit;

    private Handler handler;

    public ShipLoadingTranslateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (pendingInit) {
            prepareBitmap();
            pendingInit = false;
        }
    }

    public ShipLoadingTranslateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShipLoadingTranslateView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap != null && !bitmap.isRecycled()) {
            // Wraps the offset once the first copy has fully left the view. For example, with a
            // width of 400 and an offset of -420, the offset becomes -20, and the second copy at
            // offsetX + bitmapWidth fills the gap on the right.
            if (offsetX + bitmapWidth <= 0) {
                offsetX = bitmapWidth + offsetX;
            }

            canvas.drawBitmap(bitmap, offsetX, 0, paint);
            // 第二张图
            canvas.drawBitmap(bitmap, offsetX + bitmapWidth, 0, paint);
        }

        // Each draw schedules the next tick unless one is pending, and every tick invalidates, so
        // the loop runs until the handler is cleared on detach.
        if (handler != null && !handler.hasMessages(0)) {
            // At 30px every 60ms, the image moves at roughly 500px per second.
            handler.sendEmptyMessageDelayed(0, 60);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change decodes the bitmap again and creates a new Handler.
        prepareBitmap();
    }

    private void prepareBitmap() {
        // After detach ready is false until the next attach, so size changes in between only set
        // pendingInit.
        if (!ready){
            pendingInit = true;
            return;
        }

        bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ship_loading_bg);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            paint.setAntiAlias(true);

            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    offsetX -= 30;
                    invalidate();
                    return false;
                }
            });

            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a bitmap has been loaded, the height is forced to the bitmap's height and the width
        // takes the size the parent offers.
        if (bitmapHeight > 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    bitmapHeight);
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first attach skips this because ready starts as true; only an attach after a detach
        // reloads the bitmap.
        if (!ready) {
            ready = true;
            prepareBitmap();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            // Dropping pending messages ends the tick loop, since nothing remains to call
            // invalidate.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                // Recycling frees the pixel memory; onDraw checks isRecycled before drawing.
                bitmap.recycle();
            }

            bitmap = null;
        }

        ready = false;
        pendingInit = false;
        bitmapWidth = 0;
        // Resetting the offset makes a reattached view start scrolling from the left edge.
        offsetX = 0;

        super.onDetachedFromWindow();
    }
}
