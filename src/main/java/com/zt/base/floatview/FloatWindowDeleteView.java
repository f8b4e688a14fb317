package com.zt.base.floatview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Drop target at the bottom of the screen: releasing the floating ball over it removes the ball.
 */
public class FloatWindowDeleteView extends LinearLayout {

    /** Size of the target in pixels, set when it is made. */
    public static int viewWidth;
    public static int viewHeight;

    private final TextView text;

    public FloatWindowDeleteView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        viewWidth = (int) (200 * density);
        viewHeight = (int) (80 * density);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCCEEEEEE);
        text = new TextView(context);
        text.setText("拖到此处删除");
        text.setTextColor(Color.GRAY);
        addView(text);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }
}
