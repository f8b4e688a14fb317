package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that fades between its children: the shown child fades in, the left one fades
 * out.
 */
public class ExitAnimator extends ViewAnimator {

    public ExitAnimator(Context context) {
        this(context, null);
    }

    public ExitAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        AlphaAnimation in = new AlphaAnimation(0f, 1f);
        in.setDuration(300);
        AlphaAnimation out = new AlphaAnimation(1f, 0f);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
    }
}
