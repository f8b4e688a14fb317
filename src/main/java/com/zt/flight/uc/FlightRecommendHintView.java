/*
 * Hint text view that stays hidden until showHintDelayWithAnim fades it in after a delay.
 * hideHintWithAnim fades it out over 300 ms and then removes it from layout.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 首页底部的引导提示，延时淡入、点击后淡出
 */
public class FlightRecommendHintView extends TextView {
    private static final long ANIM_DURATION = 300;

    public FlightRecommendHintView(Context context) {
        this(context, null);
    }

    public FlightRecommendHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void showHintDelayWithAnim(int delayMillis) {
        // Alpha is reset to 0 first, so the fade starts from transparent even if an earlier
        // animation left the view partly visible.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setStartDelay(delayMillis).setDuration(ANIM_DURATION).start();
    }

    public void hideHintWithAnim() {
        // The start delay is set back to 0 because the view's animator keeps the delay set by the
        // show call.
        animate().alpha(0f).setStartDelay(0).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        }).start();
    }
}
