/*
 * Draws the captcha bitmap scaled to the view's width and lets the user mark points by tapping,
 * with a marker bitmap drawn centred on each mark. The height is the width times a configured
 * ratio. ensureDrawBitmap scales the source to the measured width and records scale, which
 * converts between view pixels and source-image pixels. A tap counts only if it starts inside the
 * image below a top band and moves no more than validDistance pixels before lifting. A tap near an
 * existing mark removes it, and any other counted tap adds one. getPoint returns the marks in
 * source coordinates with verticalOffset subtracted from y.
 */
package com.zt.base.widget.dama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ZTTouchView extends View {
    /**
     * The furthest, in view pixels, a finger may move from where it went down for the tap to still
     * count.
     */
    private final int validDistance = 20;
    private Paint mPaint;
    private float x, y;
    /**
     * Set on a down inside the allowed area, and cleared by a long move, a cancel, or after each
     * up.
     */
    private boolean validPoint;
    /**
     * Owned by this view: setVerificationView recycles it when it is replaced. mDrawBitmap is its
     * copy scaled to the view width.
     */
    private Bitmap mVerificationBitmap;
    private Bitmap mDrawBitmap;
    /**
     * Measured width divided by source width, for example 1080 / 300 = 3.6. It stays 0 until
     * ensureDrawBitmap runs with a bitmap.
     */
    private float scale;
    /**
     * Band of source-image rows at the top where taps are refused. It is also subtracted from y in
     * getPoint, and the config default is 30.
     */
    private int verticalOffset;
    private Bitmap floatBitmap;
    /**
     * Marks stored in unshifted source-image coordinates.
     */
    private List<Point> selectedPoint;
    private Rect verificationBitmapRect;
    private Rect floatBitmapRect;

    public ZTTouchView(Context context) {
        super(context);
        init();
    }

    public ZTTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchDispatcher.getPatch(2914, 1) != null) {
            PatchDispatcher.getPatch(2914, 1).dispatch(1, new Object[0], this);
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The marker drawable is enlarged 1.5 times, so a 40x40 image becomes 60x60.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.train_tielu);
        floatBitmap = Bitmap.createScaledBitmap(bitmap, (int) (1.5f * bitmap.getWidth()),
                (int) (1.5f * bitmap.getHeight()), true);
        selectedPoint = new ArrayList<>();
        verificationBitmapRect = new Rect();
        floatBitmapRect = new Rect();
        verticalOffset = ZTConfig.getInt("touchView_verticalOffset", 30);
    }

    public void setVerificationView(Bitmap bitmap) {
        if (PatchDispatcher.getPatch(2914, 2) != null) {
            PatchDispatcher.getPatch(2914, 2).dispatch(2, new Object[]{bitmap}, this);
            return;
        }
        // The previous bitmaps are recycled here, so a caller must not use a bitmap again after
        // replacing it.
        if (mVerificationBitmap != null && !mVerificationBitmap.isRecycled()) {
            mVerificationBitmap.recycle();
            mVerificationBitmap = null;
        }
        if (mDrawBitmap != null && !mDrawBitmap.isRecycled()) {
            mDrawBitmap.recycle();
            mDrawBitmap = null;
        }
        mVerificationBitmap = bitmap;
        // Marks belong to the old image and are cleared.
        selectedPoint.clear();
        // If the view has not been measured yet, mDrawBitmap stays null and onDraw tries again.
        ensureDrawBitmap();
        requestLayout();
        invalidate();
    }

    /**
     * For a width of 1080 and a 300x195 source, scale is 3.6 and the height is round(702.0) = 702.
     * Nothing is created while either size is 0, such as before the first measure.
     */
    private void ensureDrawBitmap() {
        if (PatchDispatcher.getPatch(2914, 3) != null) {
            PatchDispatcher.getPatch(2914, 3).dispatch(3, new Object[0], this);
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.isRecycled()) {
            if (mVerificationBitmap != null && !mVerificationBitmap.isRecycled()) {
                int with = getMeasuredWidth();
                scale = with * 1f / mVerificationBitmap.getWidth();
                int height = Math.round(scale * mVerificationBitmap.getHeight());
                if (with != 0 && height != 0) {
                    mDrawBitmap = ImageUtil.createScaledBitmapSafely(mVerificationBitmap, with, height, true, 2);
                }
            }
        }
    }

    /**
     * The height spec is ignored and the height is round(width * ratio). With the default ratio, a
     * width of 1080 gives 700, and the draw rect covers 0..1080 by 0..700.
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2914, 4) != null) {
            PatchDispatcher.getPatch(2914, 4).dispatch(4, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.round(width * getDefaultRatio());
        verificationBitmapRect.left = 0;
        verificationBitmapRect.top = 0;
        verificationBitmapRect.right = width;
        verificationBitmapRect.bottom = height;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(2914, 5) != null) {
            PatchDispatcher.getPatch(2914, 5).dispatch(5, new Object[]{canvas}, this);
            return;
        }
        super.onDraw(canvas);
        ensureDrawBitmap();
        if (mDrawBitmap != null && floatBitmap != null) {
            int fw = floatBitmap.getWidth();
            int fh = floatBitmap.getHeight();
            // The scaled bitmap is stretched to fill the measured rect.
            canvas.drawBitmap(mDrawBitmap, null, verificationBitmapRect, mPaint);
            // Each mark is scaled back to view pixels with the marker centred on it. Mark (100,50)
            // at scale 3.6 becomes (360,180), and a 60x60 marker is drawn from (330,150) to
            // (390,210).
            for (Point p : selectedPoint) {
                int px = (int) (p.x * scale);
                int py = (int) (p.y * scale);
                floatBitmapRect.left = px - fw / 2;
                floatBitmapRect.top = py - fh / 2;
                floatBitmapRect.right = px + fw / 2;
                floatBitmapRect.bottom = py + fh / 2;
                canvas.drawBitmap(floatBitmap, null, floatBitmapRect, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(2914, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(2914, 6).dispatch(6, new Object[]{event}, this);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                // x must lie strictly inside the rect horizontally. y must be below verticalOffset
                // * scale, for example 30 * 3.6 = 108, and above the bottom.
                if (verificationBitmapRect.left < x && verificationBitmapRect.right > x) {
                    if (verticalOffset * scale < y && verificationBitmapRect.bottom > y) {
                        validPoint = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Straight-line distance from the down position to the current position.
                double distance = Math.sqrt((x - moveX) * (x - moveX) + (y - moveY) * (y - moveY));
                if (distance > validDistance) {
                    validPoint = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                validPoint = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!validPoint) {
                    break;
                }
                // The down position is used rather than the up position and is converted to source
                // pixels, so 360 / 3.6 = 100.
                int actualX = (int) (x / scale);
                int actualY = (int) (y / scale);
                // tapping an existing mark removes it, otherwise a new mark is added
                if (!removeExistPoint(actualX, actualY)) {
                    Point point = new Point(actualX, actualY);
                    selectedPoint.add(point);
                }
                super.invalidate();
                validPoint = false;
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * A mark matches when the tap is within half the marker's size in source pixels on both axes.
     * A 60-pixel marker gives 60 / 2 = 30, and 30 / 3.6 rounds to 8. Only the first match is
     * removed.
     */
    private boolean removeExistPoint(int actualX, int actualY) {
        if (PatchDispatcher.getPatch(2914, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(2914, 7).dispatch(7, new Object[]{new Integer(actualX), new Integer(actualY)}, this);
        }
        int size = selectedPoint.size();
        for (int i = 0; i < size; i++) {
            Point p = selectedPoint.get(i);
            if (Math.abs(actualX - p.x) <= Math.round(floatBitmap.getWidth() / 2 / scale)
                    && Math.abs(actualY - p.y) <= Math.round(floatBitmap.getHeight() / 2 / scale)) {
                selectedPoint.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns new Point copies, so changing the list leaves the view's marks untouched. With an
     * offset of 30, mark (100,50) is returned as (100,20).
     */
    public List<Point> getPoint() {
        if (PatchDispatcher.getPatch(2914, 8) != null) {
            return (List) PatchDispatcher.getPatch(2914, 8).dispatch(8, new Object[0], this);
        }
        List<Point> points = new ArrayList<>();
        for (Point p : selectedPoint) {
            points.add(new Point(p.x, p.y - verticalOffset));
        }
        return points;
    }

    /**
     * The ratio comes from config key touch_view_ratio, falling back to the default shown.
     */
    private float getDefaultRatio() {
        if (PatchDispatcher.getPatch(2914, 9) != null) {
            return (Float) PatchDispatcher.getPatch(2914, 9).dispatch(9, new Object[0], this);
        }
        return ZTConfig.getFloat("touch_view_ratio", 0.64846414f);
    }
}
