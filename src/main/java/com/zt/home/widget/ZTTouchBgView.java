/*
 * Draws the header background: a bgImageView child measured taller than the visible header, plus
 * two paths drawn over the children, a translucent dark area above a quadratic arc and a solid
 * layerBackgroundColor area below it. Callers drive it during a pull: downScalePercent enlarges
 * the image and moves the arc down, updateQuadHeight and reBackToHeight change how deep the arc
 * bows, and setCustomAlpha or reBackCustomAlpha fade the image. The curve methods all end in
 * updateTopPath, which rebuilds both paths from topVisibleHeight, an offset and a depth, records
 * the depth and invalidates. Every method except the constructors first asks
 * PatchDispatcher.getPatch for its id pair and, if an object comes back, hands its arguments to
 * dispatch and returns in place of the body.
 */
package com.zt.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.train.R;

/**
 * 负责画首页头部的背景
 */
public class ZTTouchBgView extends FrameLayout {
    /**
     * Y position of both arc ends when the offset is zero; read from top_visible_height, 0 if
     * unset.
     */
    private int topVisibleHeight;
    /**
     * Extra height from app_home_header_bg_bottom_expand_height, added to the image's measured
     * height in onMeasure.
     */
    private int offsetHeight;
    private Paint paint;

    private Path topPath;
    private Path bottomPath;
    /**
     * Arc depth at rest, in pixels; also part of the image's forced height.
     */
    private int defQuadHeight;
    /**
     * Alpha on a 0 to 255 scale last applied to bgImageView, starting fully opaque.
     */
    private int customAlpha = 255;

    /**
     * Depth of the arc last built, returned by getTempQuadHeight; during a pull or return
     * animation it can differ from defQuadHeight.
     */
    private float curveHeight;
    private static final float MAX_PULL_DISTANCE = 150f; //下拉到底时弧线的偏移量
    private static final float SCALE_RATIO = 0.3f;       //下拉后0.3倍放大
    /**
     * Ratio between the control point's distance below top and the requested depth; with 2 the
     * drawn depth equals the requested one.
     */
    private static final float CURVE_FACTOR = 2.0f;

    /**
     * Target of the remote image load; bgImageView itself changes only through the crossfade in
     * the load callback.
     */
    private ImageView tempImageView;

    /**
     * Package-visible; set in onFinishInflate and null when no view with its id is found.
     */
    ImageView bgImageView;

    private int layerBackgroundColor; //顶部背景被拉伸时的背景颜色


    public ZTTouchBgView(Context context) {
        this(context, null);
    }

    public ZTTouchBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZTTouchBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZTTouchBgView, defStyleAttr, 0);
        // defQuadHeight falls back to AppViewUtil.getDipDimenById(context, 20) when quad_arc_size
        // is absent.
        int defaultSize = (int) AppViewUtil.getDipDimenById(context, 20);
        defQuadHeight = ta.getDimensionPixelSize(R.styleable.ZTTouchBgView_quad_arc_size, defaultSize);
        layerBackgroundColor = ta.getColor(R.styleable.ZTTouchBgView_layer_background_color, Color.WHITE);
        topVisibleHeight = ta.getDimensionPixelSize(R.styleable.ZTTouchBgView_top_visible_height, 0);

        offsetHeight = context.getResources().getDimensionPixelOffset(R.dimen.app_home_header_bg_bottom_expand_height);

        // Recycled after the last read; init() then creates the paths and paint that onSizeChanged
        // and dispatchDraw rely on.
        ta.recycle();
        init();
    }

    private void init() {
        if (PatchDispatcher.getPatch(4125, 1) != null) {
            PatchDispatcher.getPatch(4125, 1).dispatch(1, new Object[0], this);
            return;
        }

        // The paths start empty, so dispatchDraw draws no overlay until the first onSizeChanged
        // builds them.
        topPath = new Path();
        bottomPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Fill with antialiasing gives a smooth arc edge; the colour is set per path in
        // dispatchDraw.
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onAttachedToWindow() {
        if (PatchDispatcher.getPatch(4125, 2) != null) {
            PatchDispatcher.getPatch(4125, 2).dispatch(2, new Object[0], this);
            return;
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(4125, 3) != null) {
            PatchDispatcher.getPatch(4125, 3).dispatch(3, new Object[0], this);
            return;
        }

        super.onDetachedFromWindow();
    }

    public void setDefQuadHeight(int height) {
        if (PatchDispatcher.getPatch(4125, 4) != null) {
            PatchDispatcher.getPatch(4125, 4).dispatch(4, new Object[]{new Integer(height)}, this);
            return;
        }

        // Only stores the depth and schedules a redraw, which postInvalidate allows from any
        // thread; the paths keep the old depth until the next rebuild, such as onSizeChanged.
        defQuadHeight = height;
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchDispatcher.getPatch(4125, 5) != null) {
            PatchDispatcher.getPatch(4125, 5).dispatch(5, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this);
            return;
        }

        super.onSizeChanged(w, h, oldw, oldh);
        // The paths use getWidth() and getHeight(), so they are rebuilt here at rest: depth
        // defQuadHeight, offset 0.
        resetCurve();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(4125, 6) != null) {
            PatchDispatcher.getPatch(4125, 6).dispatch(6, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }

        // The frame measures itself and its children first; bgImageView is then measured again
        // with its own height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (bgImageView != null) {
            ViewGroup.LayoutParams lp = bgImageView.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            // Width follows the child's lp.width within this view's padding; height is forced
            // exactly, e.g. topVisibleHeight 200 + offsetHeight 40 + defQuadHeight 20 = 260,
            // whatever the layout asks.
            bgImageView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(topVisibleHeight + offsetHeight + defQuadHeight, MeasureSpec.EXACTLY)); //不可滑动的部分+下拉时自动放大的部分
        }
    }

    @Override
    protected void onFinishInflate() {
        if (PatchDispatcher.getPatch(4125, 7) != null) {
            PatchDispatcher.getPatch(4125, 7).dispatch(7, new Object[0], this);
            return;
        }

        super.onFinishInflate();
        // Both lookups search descendants by id; with no children, or a missing id, the field
        // stays null.
        if (getChildCount() > 0) {
            tempImageView = (ImageView) findViewById(R.id.iv_temp);
            bgImageView = (ImageView) findViewById(R.id.view_app_home_header_touch_bg);
        }
    }


    /**
     * 显示本地图片
     */
    public void showLocalImage(Drawable drawable, boolean isAni) {
        if (PatchDispatcher.getPatch(4125, 8) != null) {
            PatchDispatcher.getPatch(4125, 8).dispatch(8, new Object[]{drawable, new Byte(isAni ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        AppViewUtil.setDrawableWithAnimation(bgImageView, drawable, isAni);
    }


    public void showRemoteImg(final String url) {
        if (PatchDispatcher.getPatch(4125, 9) != null) {
            PatchDispatcher.getPatch(4125, 9).dispatch(9, new Object[]{url}, this);
            return;
        }
        // The url is loaded for tempImageView with bg_home_day as the placeholder resource;
        // bgImageView changes only when the callback below runs.
        final ImageLoader loader = ImageLoader.getInstance(getContext());
        loader.display(tempImageView, url, R.drawable.bg_home_day, loader.new CustomBitmapLoadCallBack() {
            @Override
            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                if (PatchDispatcher.getPatch(4126, 1) != null) {
                    PatchDispatcher.getPatch(4126, 1).dispatch(1, new Object[]{uri, view, loadedImage}, this);
                    return;
                }
                // The loaded bitmap becomes the second layer of a TransitionDrawable whose first
                // layer is what bgImageView shows now, and startTransition(1000) crossfades from
                // old to new over 1000 ms.
                BitmapDrawable drawable = new BitmapDrawable(getResources(), loadedImage);
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{bgImageView.getDrawable(), drawable});
                bgImageView.setImageDrawable(td);
                td.startTransition(1000);
            }
        });

    }

    /**
     * 恢复默认弧度，在onSizeChanged时调用
     */
    private void resetCurve() {
        if (PatchDispatcher.getPatch(4125, 10) != null) {
            PatchDispatcher.getPatch(4125, 10).dispatch(10, new Object[0], this);
            return;
        }
        // Half the width puts the control point at the horizontal centre, so the arc is symmetric.
        updateTopPath(getWidth() / 2, defQuadHeight, 0f);
    }

    private void setCurveOffset(float translationY) {
        if (PatchDispatcher.getPatch(4125, 11) != null) {
            PatchDispatcher.getPatch(4125, 11).dispatch(11, new Object[]{new Float(translationY)}, this);
            return;
        }

        // Only the offset varies here; the depth stays at defQuadHeight.
        updateTopPath(getWidth() / 2, defQuadHeight, translationY);
    }

    private void updateTopPath(int startx, float quadHeight, float offset) {
        if (PatchDispatcher.getPatch(4125, 12) != null) {
            PatchDispatcher.getPatch(4125, 12).dispatch(12, new Object[]{new Integer(startx), new Float(quadHeight), new Float(offset)}, this);
            return;
        }

        // top is where both arc ends sit; offset moves the whole arc down, e.g. topVisibleHeight
        // 200 with offset 150 puts it at 350.
        float top = topVisibleHeight + offset;
        // With the control point at top + 2 × quadHeight the curve's midpoint lies quadHeight
        // below top, e.g. top 200 and quadHeight 20 give control y 240 and midpoint y 220.
        curveHeight = quadHeight;
        // Outline: top-left, top-right, down the right edge to top, then the arc back to the left
        // end; close() seals the left edge.
        topPath.reset();
        topPath.moveTo(0, 0);
        topPath.lineTo(getWidth(), 0);
        topPath.lineTo(getWidth(), top);
        //用二阶贝塞尔曲线画出弧线
        topPath.quadTo(startx, top + quadHeight * CURVE_FACTOR, 0, top);
        topPath.close();

        // bottomPath follows the same arc so the two fills meet without a gap; invalidate comes
        // last so one redraw shows both.
        updateBottomPath(startx, quadHeight, offset);
        invalidate();
    }


    private void updateBottomPath(int startx, float quadHeight, float offset) {
        if (PatchDispatcher.getPatch(4125, 13) != null) {
            PatchDispatcher.getPatch(4125, 13).dispatch(13, new Object[]{new Integer(startx), new Float(quadHeight), new Float(offset)}, this);
            return;
        }

        float top = topVisibleHeight + offset;
        curveHeight = quadHeight;
        bottomPath.reset();

        // Traces the same curve as topPath but left to right, then down to the bottom corners, so
        // this area covers everything below the arc.
        bottomPath.moveTo(0, top);
        bottomPath.quadTo(startx, top + quadHeight * CURVE_FACTOR, getWidth(), top);
        bottomPath.lineTo(getWidth(), getHeight());
        bottomPath.lineTo(0, getHeight());
        bottomPath.close();
    }


    /**
     * 更新距离偏差
     *
     * @param percent 从0.0->1.0. 只取0.0->1.0之间的
     */
    public void updateQuadHeight(float percent) {
        if (PatchDispatcher.getPatch(4125, 14) != null) {
            PatchDispatcher.getPatch(4125, 14).dispatch(14, new Object[]{new Float(percent)}, this);
            return;
        }

        // Clamped to [0,1]: -0.2 becomes 0 and 1.5 becomes 1; e.g. 0.5 with defQuadHeight 40 gives
        // depth 20, a flatter arc, and the offset returns to 0.
        float resultPercent = percent < 0 ? 0f : percent > 1.0f ? 1.0f : percent;
        updateTopPath(getWidth() / 2, resultPercent * defQuadHeight, 0f);
    }


    /**
     * 将曲线弧度回到该高度
     */
    public void reBackToHeight(float fraction, float fromHeight, float toHeight) {
        if (PatchDispatcher.getPatch(4125, 15) != null) {
            PatchDispatcher.getPatch(4125, 15).dispatch(15, new Object[]{new Float(fraction), new Float(fromHeight), new Float(toHeight)}, this);
            return;
        }

        // Linear interpolation from fromHeight at fraction 0 to toHeight at 1, e.g. fraction 0.25
        // from 40 to 0 gives 30; fraction is not clamped and the offset returns to 0.
        float quadHeight = (toHeight - fromHeight) * fraction + fromHeight;
        updateTopPath(getWidth() / 2, quadHeight, 0f);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (PatchDispatcher.getPatch(4125, 16) != null) {
            PatchDispatcher.getPatch(4125, 16).dispatch(16, new Object[]{canvas}, this);
            return;
        }

        // Children are drawn first, so both fills sit over bgImageView, and the area below the arc
        // covers the lower part of the image with layerBackgroundColor.
        super.dispatchDraw(canvas);
        paint.setColor(0x33000000); //绘制背景
        canvas.drawPath(topPath, paint);
        paint.setColor(layerBackgroundColor);
        //绘制移动时出现的底部背景颜色
        canvas.drawPath(bottomPath, paint);
    }


    public void setCustomAlpha(float alpha, boolean isRightNow) {
        if (PatchDispatcher.getPatch(4125, 17) != null) {
            PatchDispatcher.getPatch(4125, 17).dispatch(17, new Object[]{new Float(alpha), new Byte(isRightNow ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Clamped to [0,1], then scaled and rounded: 0.5 gives 127.5, stored as 128 and applied as
        // 128/255.
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 1f ? 1f : alpha;
        int realAlpha = Math.round(255 * alpha);
        customAlpha = realAlpha;
        ViewCompat.setAlpha(bgImageView, 1f * customAlpha / 255);
    }


    /**
     * 回退动画中专用透明度
     */
    public void reBackCustomAlpha(float fraction, int fromAlpha, int toAlpha) {
        if (PatchDispatcher.getPatch(4125, 18) != null) {
            PatchDispatcher.getPatch(4125, 18).dispatch(18, new Object[]{new Float(fraction), new Integer(fromAlpha), new Integer(toAlpha)}, this);
            return;
        }

        // Interpolated then cast, so fractions are truncated: fraction 0.5 from 255 to 0 gives
        // 127.5, stored as 127; no clamping is done here.
        int alpha = (int) ((toAlpha - fromAlpha) * fraction + fromAlpha);
        customAlpha = alpha;
        ViewCompat.setAlpha(bgImageView, 1f * customAlpha / 255);

    }

    public void downScalePercent(float percent) {
        if (PatchDispatcher.getPatch(4125, 19) != null) {
            PatchDispatcher.getPatch(4125, 19).dispatch(19, new Object[]{new Float(percent)}, this);
            return;
        }

        if (bgImageView != null) {
            // percent is not clamped: 1 scales the image to 1.3 times and moves the arc down by
            // MAX_PULL_DISTANCE, 150; 0 restores scale 1 and the resting arc.
            bgImageView.setScaleX(1f + SCALE_RATIO * percent);
            bgImageView.setScaleY(1f + 0.3f * percent);
        }
        setCurveOffset(MAX_PULL_DISTANCE * percent);
    }

    public int getDefQuadHeight() {
        return PatchDispatcher.getPatch(4125, 20) != null ? ((Integer) PatchDispatcher.getPatch(4125, 20).dispatch(20, new Object[0], this)).intValue() : defQuadHeight;
    }

    public float getTempQuadHeight() {
        // During a pull this is whatever depth updateQuadHeight or reBackToHeight last built,
        // usable as fromHeight for reBackToHeight.
        return PatchDispatcher.getPatch(4125, 21) != null ? ((Float) PatchDispatcher.getPatch(4125, 21).dispatch(21, new Object[0], this)).floatValue() : curveHeight;
    }

    public int getCurAlpha() {
        return PatchDispatcher.getPatch(4125, 22) != null ? ((Integer) PatchDispatcher.getPatch(4125, 22).dispatch(22, new Object[0], this)).intValue() : customAlpha;
    }

    public int getOffsetHeight() {
        return PatchDispatcher.getPatch(4125, 23) != null ? ((Integer) PatchDispatcher.getPatch(4125, 23).dispatch(23, new Object[0], this)).intValue() : offsetHeight;
    }
}
