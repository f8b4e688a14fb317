/*
 * Plays slide, rotation and fade view animations from one lazily created singleton. Each Animation
 * object is built on first use, stored in a field and reused by later calls. On each call the
 * method sets the duration, fill mode, interpolator and, for slides, the listener on the stored
 * object, starts it on the view, and then sets the requested visibility. The int constants pick
 * the animation, and an id that the method does not handle is ignored.
 */
package com.app.ztship.util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 描述：动画集合类
 *
 */

public class AnimationHelper2 {

	
	/**
	 * Slides and fades take 300 ms; a rotation takes 6000 ms per full turn, which is 60 degrees
	 * per second.
	 */
	public static final int DURATION_MS		  = 300;
	public static final int ROTATE_DURATION_MS = 6000;
	
	/**
	 * All twelve ids are distinct (100 to 111), so each method can tell its own ids apart from the
	 * others and ignore the rest.
	 */
	public static final int ANIM_FROM_TOP     = 100;
	public static final int ANIM_TO_TOP		  = 104;
	public static final int ANIM_FROM_BOTTOM  = 101;
	public static final int ANIM_TO_BOTTOM    = 105;
	public static final int ANIM_FROM_LEFT    = 102;
	public static final int ANIM_TO_LEFT      = 106;
	public static final int ANIM_FROM_RIGHT   = 103;
	public static final int ANIM_TO_RIGHT     = 107;
	public static final int ANIM_ROTATE_CW   = 108;
	public static final int ANIM_ROTATE_CCW  = 109;
	public static final int ANIM_FADE_IN     = 110;
	public static final int ANIM_FADE_OUT    = 111;
	
	/**
	 * Created on the first getInstance call and then shared by all callers.
	 */
	private static AnimationHelper2 instance = null;
	
	private Animation animFromTop            = null;
	private Animation animFromBottom         = null;
	private Animation animFromBottomAlt      = null;
	private Animation animToBottom           = null;
	private Animation animFromLeft           = null;
	private Animation animToLeft             = null;
	private Animation animFromRight          = null;
	private Animation animToRight            = null;
	private Animation animFadeIn             = null;
	private Animation animFadeOut            = null;
	private Animation animRotateClockwise    = null;
	private Animation animRotateCounter      = null;
	private AccelerateInterpolator accelerateInterpolator = null;
	private DecelerateInterpolator decelerateInterpolator = null;
	/**
	 * The linear interpolator is created when the field is set up; the other two are made in the
	 * constructor.
	 */
	private LinearInterpolator linearInterpolator 		  = new LinearInterpolator();
	
	private AnimationHelper2() {
		accelerateInterpolator = new AccelerateInterpolator();
		decelerateInterpolator = new DecelerateInterpolator();
	}
	
	public static AnimationHelper2 getInstance() {
		if (instance == null) {
			instance = new AnimationHelper2(); 
		}
		return instance;
	}
	
	/**
	 * Both rotations turn about the view's centre (0.5 of its own width and height), repeat
	 * forever and use a linear interpolator so the speed stays constant; the view keeps turning
	 * until something clears its animation.
	 */
	public void playRotation(View v, int animId, int visibility) {
		if (animId == ANIM_ROTATE_CW) {
			if (animRotateClockwise == null) {
				animRotateClockwise = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			}
			animRotateClockwise.setDuration(ROTATE_DURATION_MS);
			animRotateClockwise.setRepeatCount(Animation.INFINITE);
			animRotateClockwise.setInterpolator(linearInterpolator);
			v.startAnimation(animRotateClockwise);
			// Visibility is set after the animation starts, so a view can be revealed in the same
			// call.
			v.setVisibility(visibility);
		} 
		if (animId == ANIM_ROTATE_CCW) {
			if (animRotateCounter == null) {
				animRotateCounter = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 
						0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			}
			animRotateCounter.setDuration(ROTATE_DURATION_MS);
			animRotateCounter.setRepeatCount(Animation.INFINITE);
			animRotateCounter.setInterpolator(linearInterpolator);
			v.startAnimation(animRotateCounter);
			v.setVisibility(visibility);
		}
	}
	
	/**
	 * Alpha goes 0 to 1 for fade-in and 1 to 0 for fade-out over 300 ms; fillAfter decides whether
	 * the final alpha stays once the animation ends.
	 */
	private void playFade(View v, int animId, int visibility, boolean fillAfter) {
		if (animId == ANIM_FADE_IN) {
			if (animFadeIn == null) {
				animFadeIn = new AlphaAnimation(0.0f, 1.0f);
			}
			animFadeIn.setDuration(DURATION_MS);
			animFadeIn.setFillAfter(fillAfter);
			v.startAnimation(animFadeIn);
			v.setVisibility(visibility);
		}
		if (animId == ANIM_FADE_OUT) {
			if (animFadeOut == null) {
				animFadeOut = new AlphaAnimation(1.0f, 0.0f);
			}
			animFadeOut.setDuration(DURATION_MS);
			animFadeOut.setFillAfter(fillAfter);
			v.startAnimation(animFadeOut); 
			v.setVisibility(visibility);
		}
	}
	
	/**
	 * Offsets are in multiples of the view's own size. For example, ANIM_TO_BOTTOM moves a 200 px
	 * tall view 200 px down. The animations are cached, so each call sets its own listener, and null
	 * removes the one an earlier call set.
	 */
	public void playSlide(View v, int animId, int visibility, boolean fillAfter, Animation.AnimationListener listener) {
		// Incoming slides from left and right accelerate, outgoing slides to bottom, left and
		// right decelerate, and vertical slides from top, from bottom and to top are linear.
		switch (animId) {
		// translate from top
		case ANIM_FROM_TOP:
			if (animFromTop == null) {
				// The Y offset starts at -1 of the view's height, so a 200 px tall view starts 200
				// px above its place and ends at 0.
				animFromTop = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			}
			animFromTop.setDuration(DURATION_MS);
			animFromTop.setFillAfter(fillAfter);
			animFromTop.setInterpolator(linearInterpolator);
			animFromTop.setAnimationListener(listener);
			v.startAnimation(animFromTop);
			v.setVisibility(visibility);
			break;
		// translate from left 
		case ANIM_FROM_LEFT: 
			if (animFromLeft == null) {
				// Starts one full width to the left, so a 300 px wide view begins at x = -300.
				animFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						-1, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			}
			animFromLeft.setDuration(DURATION_MS);
			animFromLeft.setFillAfter(fillAfter);
			animFromLeft.setInterpolator(accelerateInterpolator);
			animFromLeft.setAnimationListener(listener);
			v.startAnimation(animFromLeft);
			v.setVisibility(visibility);
			break;
		// translate from right
		case ANIM_FROM_RIGHT:
			if (animFromRight== null) {
				// Starts one full width to the right and ends in place.
				animFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						1, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			}
			animFromRight.setDuration(DURATION_MS);
			animFromRight.setFillAfter(fillAfter);
			animFromRight.setInterpolator(accelerateInterpolator);
			animFromRight.setAnimationListener(listener);
			v.startAnimation(animFromRight);
			v.setVisibility(visibility);
			break;
		// translate from bottom 
		case ANIM_FROM_BOTTOM:
			// ANIM_FROM_BOTTOM caches its animation in animFromBottomAlt; it starts one height
			// below the view's place.
			if (animFromBottomAlt== null) {
				animFromBottomAlt = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
			}
			animFromBottomAlt.setDuration(DURATION_MS);
			animFromBottomAlt.setFillAfter(fillAfter);
			animFromBottomAlt.setInterpolator(linearInterpolator);
			animFromBottomAlt.setAnimationListener(listener);
			v.startAnimation(animFromBottomAlt);
			v.setVisibility(visibility);
			break;
		// translate to top
		case ANIM_TO_TOP:
			// ANIM_TO_TOP caches its animation in animFromBottom; it moves from 0 to -1 height, so
			// it ends one height above.
			if (animFromBottom == null) {
				animFromBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			}
			animFromBottom.setDuration(DURATION_MS);
			animFromBottom.setFillAfter(fillAfter);
			animFromBottom.setInterpolator(linearInterpolator);
			animFromBottom.setAnimationListener(listener);
			v.startAnimation(animFromBottom);
			v.setVisibility(visibility);
			break;
		// translate to bottom
		case ANIM_TO_BOTTOM:
			if (animToBottom == null) {
				animToBottom = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
			}
			animToBottom.setDuration(DURATION_MS);
			animToBottom.setFillAfter(fillAfter);
			animToBottom.setInterpolator(decelerateInterpolator);
			animToBottom.setAnimationListener(listener);
			v.startAnimation(animToBottom);
			v.setVisibility(visibility);
			break;
		// translate to left
		case ANIM_TO_LEFT:
			if (animToLeft == null) {
				// Ends one width to the left; without fillAfter the view snaps back to its place
				// when the animation ends.
				animToLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, -1,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			}
			animToLeft.setDuration(DURATION_MS);
			animToLeft.setFillAfter(fillAfter);
			animToLeft.setInterpolator(decelerateInterpolator);
			animToLeft.setAnimationListener(listener);
			v.startAnimation(animToLeft);
			v.setVisibility(visibility);
			break;
		// translate to right
		case ANIM_TO_RIGHT:
			if (animToRight == null) {
				animToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 
						0, Animation.RELATIVE_TO_SELF, 1,
						Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			}
			animToRight.setDuration(DURATION_MS);
			animToRight.setFillAfter(fillAfter);
			animToRight.setInterpolator(decelerateInterpolator);
			animToRight.setAnimationListener(listener);
			v.startAnimation(animToRight);
			v.setVisibility(visibility);
			break;
		// An unknown id starts no animation and leaves visibility unchanged.
		default:
			break;
		}
	}
}
