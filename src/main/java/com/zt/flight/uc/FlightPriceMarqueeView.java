/*
 * Animates a TextView's price text counting down from a start value to an end value, formatting
 * each step with FlightPriceHelper.formatYuanPrice. Callers must call initParam before
 * startAnimation. The fields default to 0, so without initParam the end price is not below the
 * start price and nothing runs.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.nineoldandroids.animation.ValueAnimator;
import com.zt.flight.helper.FlightPriceHelper;

/**
 * <p/>
 * 价格从起始值递减到目标值的动画文本
 * <p/>
 */

public class FlightPriceMarqueeView extends TextView {
    private int startPrice;
    private int endPrice;
    private int durationSeconds;

    public FlightPriceMarqueeView(Context context) {
        super(context);
    }

    public FlightPriceMarqueeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightPriceMarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initParam(int startPrice, int endPrice, int durationSeconds) {
        if (PatchDispatcher.getPatch(3943, 1) != null) {
            PatchDispatcher.getPatch(3943, 1).dispatch(1, new Object[]{new Integer(startPrice), new Integer(endPrice), new Integer(durationSeconds)}, this);
            return;
        }

        this.startPrice = startPrice;
        this.endPrice = endPrice;
        this.durationSeconds = durationSeconds;
    }

    public void startAnimation() {
        if (PatchDispatcher.getPatch(3943, 2) != null) {
            PatchDispatcher.getPatch(3943, 2).dispatch(2, new Object[0], this);
            return;
        }

        // Only a falling price is animated; equal or rising prices leave the current text
        // unchanged.
        if (endPrice < startPrice) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startPrice, endPrice);
            // The duration is given in seconds and converted to milliseconds; for example, 2
            // seconds runs for 2000 ms.
            valueAnimator.setDuration(durationSeconds * 1000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchDispatcher.getPatch(3944, 1) != null) {
                        PatchDispatcher.getPatch(3944, 1).dispatch(1, new Object[]{animation}, this);
                        return;
                    }

                    // The animated Integer is turned into a string before it is formatted.
                    setText(FlightPriceHelper.formatYuanPrice(getContext(), animation.getAnimatedValue().toString()));
                }
            });
            valueAnimator.start();
        }
    }
}
