/*
 * Provides no-op AnimatorListener callbacks, so subclasses override only the ones they need. Each
 * of the four bodies does nothing unless PatchDispatcher returns a patch for it, in which case the
 * animation is passed to that patch. Overriding methods need not call super.
 */
package com.zt.base.widget;

import android.animation.Animator;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * AnimatorListener的空实现，按需重写其中的回调即可
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
		if (PatchDispatcher.getPatch(2858, 1) != null) {
			PatchDispatcher.getPatch(2858, 1).dispatch(1, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (PatchDispatcher.getPatch(2858, 2) != null) {
			PatchDispatcher.getPatch(2858, 2).dispatch(2, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if (PatchDispatcher.getPatch(2858, 3) != null) {
			PatchDispatcher.getPatch(2858, 3).dispatch(3, new Object[]{animation}, this);
			return;
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		if (PatchDispatcher.getPatch(2858, 4) != null) {
			PatchDispatcher.getPatch(2858, 4).dispatch(4, new Object[]{animation}, this);
			return;
		}
	}

}
