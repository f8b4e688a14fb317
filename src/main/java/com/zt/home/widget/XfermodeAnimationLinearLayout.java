/*
 * Draws a tab icon behind the layout's children and can replace it with a second icon revealed by
 * a growing circle. setWillNotDraw(false) lets onDraw run, and onDraw paints before the children,
 * so both icons sit under them. setMarketingViewResource and setAnimateInDuration return this for
 * chaining. animationDelay then runs a ValueAnimator that moves revealProgress from 0 to 1 and
 * redraws each frame. onDraw masks the marketing icon to a circle whose radius grows with that
 * progress. resetIcon, setMarketingViewResource and detaching all cancel any running reveal first.
 */
package com.zt.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Home tab container that draws the tab icon behind its children and can reveal a marketing icon
 * over it: after a delay, a circle growing from the centre uncovers the marketing icon (the icon
 * layer is masked with a DST_IN xfermode). resetIcon goes back to the plain tab icon.
 */
public class XfermodeAnimationLinearLayout extends LinearLayout {

    /**
     * Its DST_IN xfermode is set in the constructor; as the paint of the second layer, it keeps
     * the marketing icon only where the circle is drawn.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only the alpha of the circle counts under DST_IN, so its colour does not matter.
     */
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable tabDrawable;
    private Drawable marketingDrawable;
    /**
     * Stays 0 unless setAnimateInDuration is called before animationDelay.
     */
    private long animateInDuration;
    /**
     * 0 shows only the tab icon, 1 the marketing icon in full.
     */
    private float revealProgress;
    /**
     * Non-null only while a reveal is pending or running; cancelReveal clears it.
     */
    private ValueAnimator revealAnimator;

    public XfermodeAnimationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setTabViewResource(int resId) {
        // A resId of 0 clears the icon, and drawCentered then draws nothing.
        tabDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public XfermodeAnimationLinearLayout setMarketingViewResource(int resId) {
        // Stops a reveal of the old icon and resets progress, so the new icon starts hidden until
        // animationDelay runs.
        cancelReveal();
        marketingDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        revealProgress = 0f;
        invalidate();
        return this;
    }

    public XfermodeAnimationLinearLayout setAnimateInDuration(long duration) {
        animateInDuration = duration;
        return this;
    }

    /**
     * Starts the reveal of the marketing icon after the given delay in ms.
     */
    public void animationDelay(long delay) {
        // Without a marketing icon there is nothing to reveal, so no animator is made.
        if (marketingDrawable == null) {
            return;
        }
        // Drops any earlier animator so only one of them updates revealProgress.
        cancelReveal();
        revealAnimator = ValueAnimator.ofFloat(0f, 1f);
        revealAnimator.setStartDelay(delay);
        revealAnimator.setDuration(animateInDuration);
        revealAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        revealAnimator.start();
    }

    public void resetIcon() {
        cancelReveal();
        marketingDrawable = null;
        revealProgress = 0f;
        invalidate();
    }

    private void cancelReveal() {
        if (revealAnimator != null) {
            revealAnimator.cancel();
            revealAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tab icon is drawn while the reveal is unfinished, so the part outside the circle
        // still shows it.
        if (marketingDrawable == null || revealProgress < 1f) {
            drawCentered(canvas, tabDrawable);
        }
        if (marketingDrawable != null && revealProgress > 0f) {
            // The outer layer holds the marketing icon; restoreToCount(layer) merges the masked
            // inner layer into it, then the result onto the canvas.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            drawCentered(canvas, marketingDrawable);
            // At progress 1 the radius is half the diagonal, so the circle reaches the corners.
            // For a 100x60 view that is about 58.3 px, and about 29.2 px at progress 0.5.
            float radius = (float) Math.hypot(getWidth(), getHeight()) / 2 * revealProgress;
            canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
            canvas.restoreToCount(layer);
        }
    }

    private void drawCentered(Canvas canvas, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        // Uses the intrinsic size capped at the view size; a drawable with no intrinsic size fills
        // the view. A 48x48 icon in a 100x60 view gets left 26, top 6.
        int width = Math.min(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(), getWidth());
        int height = Math.min(drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), getHeight());
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the animator from redrawing a view that has left the window.
        cancelReveal();
        super.onDetachedFromWindow();
    }
}
