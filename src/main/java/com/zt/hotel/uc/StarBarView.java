/*
 * Star rating bar that draws a row or column of bitmap stars: the first starRating are lit and the
 * rest up to starMax are hollow. The constructor reads sizes, counts, bitmaps, orientation and
 * indicator mode from XML attributes, and scales both bitmaps to star_width by star_height. A
 * touch down on a star sets the rating, redraws and notifies OnStarRatingListener, unless the bar
 * is indicator-only. Every method except the constructors first checks PatchDispatcher and, if a
 * replacement exists, delegates to it instead of running its own body.
 */
package com.zt.hotel.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;

public class StarBarView extends View {
    /**
     * Values for orientation, read from star_orientation. Any value other than HORIZONTAL is laid
     * out vertically.
     */
    public final static int HORIZONTAL = 0 ;
    public final static int VERTICAL = 1;
    private Bitmap hollowBitmap;// 未点亮的星星
    private Bitmap solidBitmap;// 点亮状态的星星
    /**
     * Not clamped to starMax; setStarRating stores any value.
     */
    private int starRating;  // 点亮星星的数目
    private int starMax; //  星星总数
    /**
     * Target star size in pixels. When either one is 0, the bitmaps keep their decoded size.
     */
    private int starWidth;
    private int starHeight;
    /**
     * Gap after every star, and when measuring it is counted after the last star too.
     */
    private int spaceWidth;  // 星星间隔
    private Context context;
    private Paint starPaint = new Paint();
    private int orientation;// 显示比分的方向
    /**
     * When true, touches never change the rating.
     */
    private boolean indicatorOnly;

    private OnStarRatingListener clickStarListener;

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.StarBarView, defStyle, 0);
        // Each dimension and count defaults to 0 when its attribute is missing.
        spaceWidth = typedArray.getDimensionPixelSize(
                R.styleable.StarBarView_space_width, 0);
        starWidth = typedArray.getDimensionPixelSize(
                R.styleable.StarBarView_star_width, 0);
        starHeight = typedArray.getDimensionPixelSize(
                R.styleable.StarBarView_star_height, 0);
        starMax = typedArray.getInt(R.styleable.StarBarView_star_max, 0);
        starRating = typedArray.getInt(R.styleable.StarBarView_star_rating, 0);
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                typedArray.getResourceId(
                        R.styleable.StarBarView_star_solid,
                        0));
        // starWidth and starHeight must be read before these calls, because getZoomBitmap scales
        // to them.
        solidBitmap = getZoomBitmap(bm);
        bm = BitmapFactory.decodeResource(context.getResources(),
                typedArray.getResourceId(R.styleable.StarBarView_star_hollow,0));
        hollowBitmap = getZoomBitmap(bm);


        orientation = typedArray.getInt(R.styleable.StarBarView_star_orientation,HORIZONTAL);
        indicatorOnly = typedArray.getBoolean(R.styleable.StarBarView_star_isIndicator,false);
        // Recycled only after the last attribute read, because a TypedArray cannot be used after
        // recycle.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {// 连续画星星
        if (PatchDispatcher.getPatch(4737, 1) != null) {
            PatchDispatcher.getPatch(4737, 1).dispatch(1, new Object[]{canvas}, this);
            return;
        }

        // Nothing is drawn unless both bitmaps exist.
        if (hollowBitmap == null || solidBitmap == null) {
            return;
        }
        // Lit stars are drawn first, and the hollow ones continue from the same cursor. Example:
        // starMax 5, rating 3, bitmap width 20 and spaceWidth 4 put lit stars at x 0, 24 and 48
        // and hollow stars at 72 and 96.
        int count = starRating;
        int currentX = 0;// 画星星的位置
        int currentY = 0;
        if(orientation == HORIZONTAL){
            for (int i = 1; i <= count; i++) {// 画被点亮的星星
                canvas.drawBitmap(solidBitmap, currentX, 0, starPaint);
                currentX += (spaceWidth + solidBitmap.getWidth());
            }
        }else{
            for (int i = 1; i <= count; i++) {// 画被点亮的星星
                canvas.drawBitmap(solidBitmap, 0, currentY, starPaint);
                currentY += (spaceWidth + solidBitmap.getHeight());
            }
        }

        // If starRating exceeds starMax, this count is negative and no hollow star is drawn.
        count = starMax - starRating;
        if(orientation == HORIZONTAL){
            for (int i = 1; i <= count; i++) {
                canvas.drawBitmap(hollowBitmap, currentX, 0, starPaint);
                currentX += (spaceWidth + hollowBitmap.getWidth());
            }
        }else{
            for (int i = 1; i <= count; i++) {
                canvas.drawBitmap(hollowBitmap, 0, currentY, starPaint);
                currentY += (spaceWidth + hollowBitmap.getHeight());
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(4737, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4737, 2).dispatch(2, new Object[]{event}, this)).booleanValue();
        }

        // Only ACTION_DOWN changes the rating. Other actions go straight to the default handling,
        // whose result is returned in every case.
        if(!indicatorOnly) {// 判断是否使用者只能读取比分
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if(orientation == HORIZONTAL){
                        // The hit test uses starWidth plus spacing per cell, which matches the
                        // drawn step only when the bitmaps were scaled to starWidth. Example:
                        // starWidth 20, spaceWidth 4 and a touch at x 50 give 50 / 24 + 1 = 3.
                        if (event.getX() <= starMax * (starWidth + spaceWidth)) {
                            setStarRating((int) (event.getX()) / (starWidth + spaceWidth) + 1);
                        }
                    }else{
                        if (event.getY() <= starMax * (starHeight + spaceWidth)) {
                            setStarRating((int) (event.getY()) / (starHeight + spaceWidth) + 1);
                        }
                    }

                    break;
                }
            }
        }
            return super.onTouchEvent(event);
    }

    public void setStarRating(int rating) {// 点亮星星，并通过接口回调结果
        if (PatchDispatcher.getPatch(4737, 3) != null) {
            PatchDispatcher.getPatch(4737, 3).dispatch(3, new Object[]{new Integer(rating)}, this);
            return;
        }

        // There is no range check. The value is stored, the view redrawn and the listener told the
        // same number, for touch and code callers alike.
        this.starRating = rating;
        invalidate();
        if (clickStarListener != null) {
            this.clickStarListener.onStarRatingChanged(this.starRating);
        }
    }

    public int getStarRating() {
        if (PatchDispatcher.getPatch(4737, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(4737, 4).dispatch(4, new Object[0], this)).intValue();
        }

        return starRating;
    }


    public void clearStarRating(){
        if (PatchDispatcher.getPatch(4737, 5) != null) {
            PatchDispatcher.getPatch(4737, 5).dispatch(5, new Object[0], this);
            return;
        }

        // Unlike setStarRating, clearing does not notify the listener.
        starRating = 0;
        invalidate();
    }
    public void setOnClickStarListener(OnStarRatingListener clickListener) {
        if (PatchDispatcher.getPatch(4737, 6) != null) {
            PatchDispatcher.getPatch(4737, 6).dispatch(6, new Object[]{clickListener}, this);
            return;
        }

        this.clickStarListener = clickListener;
    }

    /**
     * Stretches the bitmap to exactly starWidth by starHeight, which can change its aspect ratio.
     * Example: a 40 by 40 bitmap with a star size of 20 by 30 scales by 0.5 and 0.75. A null input
     * or a zero target size returns the input unchanged.
     */
    public Bitmap getZoomBitmap(Bitmap bitmap){
        if (PatchDispatcher.getPatch(4737, 7) != null) {
            return (Bitmap) PatchDispatcher.getPatch(4737, 7).dispatch(7, new Object[]{bitmap}, this);
        }

        Bitmap result = bitmap;
        if(bitmap!=null&&starWidth!=0&&starHeight!=0){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = starWidth;
            int newHeight = starHeight;
            float scaleWidth = (float) newWidth / width;
            float scaleHeight = (float) newHeight / height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            result = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(4737, 8) != null) {
            PatchDispatcher.getPatch(4737, 8).dispatch(8, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this);
            return;
        }

        // Vertical bars swap the helpers: the width comes from measureHeight, which is one star
        // across, and the height from measureWidth, which is the length of all stars.
        if(orientation == HORIZONTAL){
            setMeasuredDimension(measureWidth(widthMeasureSpec),
                    measureHeight(heightMeasureSpec));
        }
        else{
            setMeasuredDimension(measureHeight(widthMeasureSpec),
                    measureWidth(heightMeasureSpec));
        }
    }

    private int measureWidth(int measureSpec) {
        if (PatchDispatcher.getPatch(4737, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(4737, 9).dispatch(9, new Object[]{new Integer(measureSpec)}, this)).intValue();
        }

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Example, horizontal with no padding: starMax 5, starWidth 20 and spaceWidth 4 give
            // (4 + 20) * 5 = 120. Left and right padding are added even when this result becomes
            // the height of a vertical bar.
            result = getPaddingLeft() + getPaddingRight()+ (spaceWidth+(orientation == HORIZONTAL ? starWidth : starHeight)) * starMax;
            if (specMode == MeasureSpec.AT_MOST) {
                // AT_MOST caps the wanted size at the parent's limit, and UNSPECIFIED keeps it.
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        if (PatchDispatcher.getPatch(4737, 10) != null) {
            return ((Integer) PatchDispatcher.getPatch(4737, 10).dispatch(10, new Object[]{new Integer(measureSpec)}, this)).intValue();
        }

        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // One star across the row or column plus the vertical padding.
            result = (orientation == HORIZONTAL ? starHeight : starWidth) + getPaddingTop()+ getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    public int getStarMaxNumber() {
        if (PatchDispatcher.getPatch(4737, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4737, 11).dispatch(11, new Object[0], this)).intValue();
        }

        return starMax;
    }

    public void setStarMaxNumber(int maxStarCount) {
        if (PatchDispatcher.getPatch(4737, 12) != null) {
            PatchDispatcher.getPatch(4737, 12).dispatch(12, new Object[]{new Integer(maxStarCount)}, this);
            return;
        }

        // Only invalidate is called, so the earlier measured size stays until something else
        // requests layout, and starRating is not adjusted.
        this.starMax = maxStarCount;
        invalidate();
    }

    public boolean isIndicator(){
        if (PatchDispatcher.getPatch(4737, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4737, 13).dispatch(13, new Object[0], this)).booleanValue();
        }

        return indicatorOnly;
    }

    public void setIsIndicator(boolean indicatorOnly){
        if (PatchDispatcher.getPatch(4737, 14) != null) {
            PatchDispatcher.getPatch(4737, 14).dispatch(14, new Object[]{new Byte(indicatorOnly ? (byte)1 : (byte)0)}, this);
            return;
        }

        // Takes effect from the next touch event.
        this.indicatorOnly = indicatorOnly;
    }

    public interface OnStarRatingListener {
        public void onStarRatingChanged(int newStarCount);
    }
}
