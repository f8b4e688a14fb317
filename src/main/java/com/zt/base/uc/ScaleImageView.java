/*
 * An ImageView that sizes itself to the aspect ratio of a drawable resource. setImageRes stores
 * the resource id, shows the image and requests a new layout; onMeasure then reads the resource's
 * width and height through ImageUtil and derives any side not fixed exactly from the other.
 */
package com.zt.base.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ImageUtil;

/**
 * Description: 缩放ImageView
 *
 */
public class ScaleImageView extends AppCompatImageView {

    /**
     * Stays 0 until setImageRes is called, and is read on every measure pass.
     */
    private int imgResId;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageRes(int imgResId) {
        if (PatchDispatcher.getPatch(2611, 1) != null) {
            PatchDispatcher.getPatch(2611, 1).dispatch(1, new Object[]{imgResId}, this);
            return;
        }

        this.imgResId = imgResId;
        setImageResource(this.imgResId);
        // A new image may have a different ratio, so the view must be measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchDispatcher.getPatch(2611, 2) != null) {
            PatchDispatcher.getPatch(2611, 2).dispatch(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }

        // The result of super is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int[] widthHeightArr = ImageUtil.getImageWidthHeight(getResources(), imgResId);
        // Scaling happens only when exactly two values come back; otherwise the spec sizes are
        // used unchanged.
        if (widthHeightArr.length == 2) {
            //高度不确定时，根据图片比例计算高度
            if (heightMode != MeasureSpec.EXACTLY
                    && (heightMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY)) {
                // Example: an exact width of 300 with a 600×400 image gives 300 × 400 / 600 = 200.
                // The zero check prevents dividing by zero.
                if (widthHeightArr[0] != 0) {
                    heightSize = widthSize * widthHeightArr[1] / widthHeightArr[0];
                }
            }
            //宽度不确定时，根据图片比例计算宽度
            if (widthMode != MeasureSpec.EXACTLY
                    && (widthMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.EXACTLY)) {
                // heightSize may already have been derived above when both modes are AT_MOST, so
                // this reuses the scaled height. Integer division truncates, which can lose a
                // pixel.
                if (widthHeightArr[1] != 0) {
                    widthSize = heightSize * widthHeightArr[0] / widthHeightArr[1];
                }
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }
}
