/*
 * Pops a TextView in: after a 100 ms delay it becomes visible and scales on both axes from 0 up to
 * 1, down to 0.9 and back to 1, over 800 ms in total.
 */
package com.zt.base.uc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class AnimationHelper {

    public static void overShootAnimation(final TextView txtTag) {
        if (PatchDispatcher.getPatch(2458, 1) != null) {
            // A static method has no instance, so the patch gets null as its target.
            PatchDispatcher.getPatch(2458, 1).dispatch(1, new Object[]{txtTag}, null);
        } else {
            txtTag.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(2459, 1) != null) {
                        PatchDispatcher.getPatch(2459, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    txtTag.setVisibility(View.VISIBLE);
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(txtTag, "scaleX", 0.0f, 1.0f, 0.9f, 1.0f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(txtTag, "scaleY", 0.0f, 1.0f, 0.9f, 1.0f);
                    AnimatorSet set = new AnimatorSet();
                    // with() starts both animators together, so width and height scale in step.
                    set.play(animatorX).with(animatorY);
                    set.setDuration(800);
                    set.start();
                }
            }, 100);
        }
    }
}
