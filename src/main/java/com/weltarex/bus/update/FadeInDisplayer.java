/*
 * Shows a loaded bitmap in an ImageView and fades it from fully transparent to opaque over a
 * duration fixed at construction. Both methods defer to a PatchDispatcher patch under class id 887
 * when one exists.
 */
package com.weltarex.bus.update;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * 默认实现的加载图片的动画显示，从透明渐变为不透明
 */
public class FadeInDisplayer implements ImageDisplayer {

	private final int animDuration;

	public FadeInDisplayer(int animDuration) {
		this.animDuration = animDuration;
	}

	@Override
	public Bitmap display(Bitmap bitmap, ImageView imageView, String url) {
		if (PatchDispatcher.getPatch(887, 1) != null) {
			return (Bitmap) PatchDispatcher.getPatch(887, 1).dispatch(1, new Object[]{bitmap, imageView, url}, this);
		}
		// The bitmap is set before the animation starts, so the fade applies to the new image; the
		// same bitmap is returned unchanged.
		imageView.setImageBitmap(bitmap);

		fadeIn(imageView, animDuration);
		return bitmap;
	}

	/**
	 * 渐变显示
	 * 
	 * @param imageView
	 *            显示图片的控件
	 * @param durationMillis
	 *            渐变动画持续的时间
	 */
	public static void fadeIn(ImageView imageView, int durationMillis) {
		if (PatchDispatcher.getPatch(887, 2) != null) {
			PatchDispatcher.getPatch(887, 2).dispatch(2, new Object[]{imageView, new Integer(durationMillis)}, null);
			return;
		}
		AlphaAnimation fadeImage = new AlphaAnimation(0f, 1f);
		fadeImage.setDuration(durationMillis);
		// Decelerating, so the alpha rises fastest at the start.
		fadeImage.setInterpolator(new DecelerateInterpolator());
		imageView.startAnimation(fadeImage);
	}

}
