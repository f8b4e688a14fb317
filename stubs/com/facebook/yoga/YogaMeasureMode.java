// Stand-in for Yoga's YogaMeasureMode (newer React Native): how a measure bound applies; the served 0.20.1 layout gives only sizes, NaN meaning no bound.
package com.facebook.yoga;

public enum YogaMeasureMode {
    UNDEFINED,
    EXACTLY,
    AT_MOST;

    /**
     * The mode a 0.20.1 size bound stands for: NaN none, else at most that size.
     */
    public static YogaMeasureMode forSize(float size) {
        return Float.isNaN(size) ? UNDEFINED : AT_MOST;
    }
}
