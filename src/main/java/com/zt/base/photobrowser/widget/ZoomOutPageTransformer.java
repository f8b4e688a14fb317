/*
 * Works from the page position alone: pages beyond one width are hidden, and the rest get a scale,
 * a compensating x-shift and an alpha derived from that scale.
 */
package com.zt.base.photobrowser.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages leaving the centre shrink to 85% and fade to half opacity.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vMargin = page.getHeight() * (1 - scale) / 2;
        float hMargin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 linearly to alpha 0.5..1; e.g. position 0.1 gives scale 0.9 and alpha
        // 0.5 + 0.05/0.15 × 0.5 ≈ 0.667.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
