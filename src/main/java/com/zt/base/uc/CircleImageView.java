package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;

import com.zt.base.widget.RoundImageView;

/**
 * ImageView that shows its image as a circle (RoundImageView in its default circle mode).
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
