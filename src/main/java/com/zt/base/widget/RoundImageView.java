/*
 * Renders the ImageView's drawable as a circle or as a rounded rectangle by painting it through a
 * BitmapShader instead of letting ImageView draw it. onMeasure squares the view and sets mRadius
 * in circle mode, and onSizeChanged or setType builds mRoundRect for round mode. onDraw rebuilds
 * the shader on every frame through setUpShader, which turns the drawable into a bitmap and scales
 * it with mMatrix so it covers the shape. type and mBorderRadius come from XML attributes, can be
 * changed with setType and setBorderRadius, and are carried through instance-state save and
 * restore in a Bundle. Each method other than the constructors first asks PatchDispatcher for a
 * replacement.
 */
package com.zt.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class RoundImageView extends ImageView
{
    /**
     * 图片的类型，圆形or圆角
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;
    /**
     * 圆角的大小
     */
    private static final int BODER_RADIUS_DEFAULT = 10;

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState; the superclass state is
     * nested under STATE_INSTANCE.
     */
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";

    /**
     * 3x3 矩阵，主要用于缩小放大
     */
    private Matrix mMatrix = new Matrix();
    /**
     * 渲染
     */
    private BitmapShader mBitmapShader;
    /**
     * 画笔
     */
    private Paint mBitmapPaint = new Paint();

    /**
     * Set in onSizeChanged when type is TYPE_ROUND, and in setType on a switch to TYPE_ROUND.
     * onDraw reads it in that mode.
     */
    private RectF mRoundRect;

    /**
     * 圆角的大小
     */
    private int mBorderRadius;

    /**
     * 控件宽
     */
    private int mWidth;
    /**
     * 半径
     */
    private int mRadius;

    /**
     * 图片的类型，圆形or圆角
     */
    private int type;

    public RoundImageView(Context context) {
        // With null attrs the styled attributes fall back to their defaults: circle type and a 10
        // dp radius.
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mBitmapPaint.setAntiAlias(true);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView);
        // The 10 dp default is converted to pixels and truncated to int, e.g. at density 2.0 it
        // becomes 20 px.
        mBorderRadius = ta.getDimensionPixelSize(
                R.styleable.RoundImageView_borderRadius, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                BODER_RADIUS_DEFAULT, getResources()
                                        .getDisplayMetrics()));

        type = ta.getInt(R.styleable.RoundImageView_type, TYPE_CIRCLE);

        // Recycle only after every attribute has been read, since the TypedArray must not be used
        // afterwards.
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // If PatchDispatcher returns a patch for this id pair, the arguments go to it and the rest
        // of the method is skipped; the same guard opens each method below.
        if (PatchDispatcher.getPatch(2856, 1) != null) {
            PatchDispatcher.getPatch(2856, 1).dispatch(1, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle mode forces a square of the shorter side, e.g. measured 200x150 gives mWidth 150,
        // mRadius 75 and a 150x150 view; round mode keeps super's size and leaves mWidth and
        // mRadius untouched.
        if (type == TYPE_CIRCLE)
        {
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            mRadius = mWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }

    }

    /**
     * 初始化BitmapShader
     */
    private void setUpShader()
    {
        if (PatchDispatcher.getPatch(2856, 2) != null) {
            PatchDispatcher.getPatch(2856, 2).dispatch(2, new Object[0], this);
            return;
        }
        Drawable drawable = getDrawable();
        // Without a drawable the previous shader, if any, stays on the paint.
        if (drawable == null)
        {
            return;
        }
        Bitmap bmp = drawableToBitamp(drawable);
        // 将bmp作为着色器，就是在指定区域内绘制bmp
        mBitmapShader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (type == TYPE_CIRCLE)
        {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bmp.getWidth(), bmp.getHeight());
            // Scales the shorter bitmap side to the circle's diameter, e.g. a 300x400 bitmap with
            // mWidth 150 gives 0.5, so 150x200; with no translation the circle shows the top-left
            // 150x150 of the scaled image.
            scale = mWidth * 1.0f / bSize;

        } else if (type == TYPE_ROUND)
        {
            // When sizes differ, the larger ratio makes the bitmap cover the whole view, e.g. view
            // 200x100 and bitmap 100x100 give max(2, 1) = 2, so 200x200 with the lower half
            // clipped; equal sizes keep scale 1.
            if (!(bmp.getWidth() == getWidth() && bmp.getHeight() == getHeight()))
            {
                // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定>=view的宽高；
                scale = Math.max(getWidth() * 1.0f / bmp.getWidth(), getHeight()
                        * 1.0f / bmp.getHeight());
            }
        }

        // shader的变换矩阵，我们这里主要用于放大或者缩小
        mMatrix.setScale(scale, scale);
        // 设置变换矩阵
        mBitmapShader.setLocalMatrix(mMatrix);
        // 设置shader
        mBitmapPaint.setShader(mBitmapShader);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (PatchDispatcher.getPatch(2856, 3) != null) {
            PatchDispatcher.getPatch(2856, 3).dispatch(3, new Object[]{canvas}, this);
            return;
        }
        // Returning before super.onDraw means nothing at all is drawn when there is no drawable.
        if (getDrawable() == null)
        {
            return;
        }
        // Rebuilt on every draw so drawable and size changes are picked up; for drawables other
        // than BitmapDrawable this allocates a new bitmap each time.
        setUpShader();

        if (type == TYPE_ROUND)
        {
            // mRoundRect is only assigned in onSizeChanged or setType while in round mode.
            canvas.drawRoundRect(mRoundRect, mBorderRadius, mBorderRadius,
                    mBitmapPaint);
        } else
        {
            // Centre and radius both come from mRadius, which onMeasure sets only in circle mode.
            canvas.drawCircle(mRadius, mRadius, mRadius, mBitmapPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if (PatchDispatcher.getPatch(2856, 4) != null) {
            PatchDispatcher.getPatch(2856, 4).dispatch(4, new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // 圆角图片的范围
        if (type == TYPE_ROUND)
        {
            // The rounded area spans the whole view, e.g. 200x100 gives (0, 0, 200, 100).
            mRoundRect = new RectF(0, 0, w, h);
        }
    }

    /**
     * drawable转bitmap
     */
    private Bitmap drawableToBitamp(Drawable drawable)
    {
        
			if (PatchDispatcher.getPatch(2856, 5) != null) {
				return (Bitmap) PatchDispatcher.getPatch(2856, 5).dispatch(5, new Object[]{drawable}, this);
			}
			Bitmap bitmap;
			// A BitmapDrawable's own bitmap is used directly. Other drawables are rendered into a
			// new ARGB_8888 bitmap at their intrinsic size, or at the view's size when they have none.
			if (drawable instanceof BitmapDrawable)
			{
				BitmapDrawable bd = (BitmapDrawable) drawable;
				bitmap = bd.getBitmap();
		} else
		{
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Intrinsic size is -1 for drawables without one; the view size is clamped to at least 1
		// because Bitmap.createBitmap rejects zero dimensions.
		if (w <= 0 || h <= 0) {
			w = Math.max(getWidth(), 1);
			h = Math.max(getHeight(), 1);
		}
		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw so the drawable fills the new bitmap.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		}

		return bitmap;
    }

	@Override
	protected Parcelable onSaveInstanceState() {
		if (PatchDispatcher.getPatch(2856, 6) != null) {
			return (Parcelable) PatchDispatcher.getPatch(2856, 6).dispatch(6, new Object[0], this);
		}
		Bundle bundle = new Bundle();
		// The ImageView's own state is nested so restore can hand it back unchanged.
		bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
		bundle.putInt(STATE_TYPE, type);
		bundle.putInt(STATE_BORDER_RADIUS, mBorderRadius);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (PatchDispatcher.getPatch(2856, 7) != null) {
			PatchDispatcher.getPatch(2856, 7).dispatch(7, new Object[]{state}, this);
			return;
		}
		// A Bundle comes from onSaveInstanceState above; any other Parcelable goes straight to
		// ImageView.
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
			this.type = bundle.getInt(STATE_TYPE);
			this.mBorderRadius = bundle.getInt(STATE_BORDER_RADIUS);
		} else {
			super.onRestoreInstanceState(state);
		}
	}

	public void setBorderRadius(int borderRadius) {
		if (PatchDispatcher.getPatch(2856, 8) != null) {
			PatchDispatcher.getPatch(2856, 8).dispatch(8, new Object[]{new Integer(borderRadius)}, this);
			return;
		}
		// The argument is in dp and stored in px, e.g. 8 dp at density 3.0 becomes 24 px; only
		// invalidate is needed because the radius does not change the view's size.
		int pxVal = dp2px(borderRadius);
		if (this.mBorderRadius != pxVal) {
			this.mBorderRadius = pxVal;
			invalidate();
		}
	}

	public void setType(int type) {
		if (PatchDispatcher.getPatch(2856, 9) != null) {
			PatchDispatcher.getPatch(2856, 9).dispatch(9, new Object[]{new Integer(type)}, this);
			return;
		}
		if (this.type != type) {
			this.type = type;
			// Values other than TYPE_ROUND and TYPE_CIRCLE fall back to circle.
			if (this.type != TYPE_ROUND && this.type != TYPE_CIRCLE) {
				this.type = TYPE_CIRCLE;
			}
			if (this.type == TYPE_ROUND) {
				// Rebuilt here from the current size because onSizeChanged builds mRoundRect only
				// while already in round mode.
				mRoundRect = new RectF(0, 0, getWidth(), getHeight());
			}
			// A layout pass is needed because circle mode changes the measured size.
			requestLayout();
		}

	}

	public int dp2px(int dpVal) {
		
			if (PatchDispatcher.getPatch(2856, 10) != null) {
				return ((Integer) PatchDispatcher.getPatch(2856, 10).dispatch(10, new Object[]{new Integer(dpVal)}, this)).intValue();
			}
			// The float result is truncated, e.g. 3 dp at density 1.5 gives 4.5 and then 4.
			return (int) TypedValue.applyDimension(
		TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources()
		.getDisplayMetrics());
	}

}
