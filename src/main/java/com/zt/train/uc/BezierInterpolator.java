package com.zt.train.uc;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Cubic Bezier easing with fixed ends (0,0) and (1,1); the constructor points are the two inner
 * control points.
 */
public class BezierInterpolator implements Interpolator {
	private static final int SAMPLE_COUNT = 4096;
	
	private final PointF controlPoint1 = new PointF();
	private final PointF controlPoint2 = new PointF();

	public BezierInterpolator(float x1, float y1, float x2, float y2) {
		this.controlPoint1.x = x1;
		this.controlPoint1.y = y1;
		this.controlPoint2.x = x2;
		this.controlPoint2.y = y2;
	}

	@Override
	public float getInterpolation(float x) {
		if(PatchDispatcher.getPatch(6436, 1) != null){
			return (Float) PatchDispatcher.getPatch(6436, 1).dispatch(1, new Object[]{x}, this);
		}
		float requestedTime = x;
		float t = requestedTime;
		// search starts from the first sample on every call
		for (int i = 0; i < SAMPLE_COUNT; i++) {
			// The input x is matched against 4096 samples of t; sample 2048 gives t = 0.5. Inputs
			// may arrive in any order, because every call searches the samples from the start.
			t = 1f * i / SAMPLE_COUNT;
			double xt = calculateBezier(t, 0f, this.controlPoint1.x, this.controlPoint2.x, 1f);
			if (xt >= requestedTime) {
				break;
			}
		}
		double value = calculateBezier(t, 0f, this.controlPoint1.y, this.controlPoint2.y, 1f);
		if (value > 0.999) {
			value = 1.0;
		}
		return (float) value;
	}

	private double calculateBezier(double t, double value1, double value2, double value3, double value4) {
		if(PatchDispatcher.getPatch(6436, 2) != null){
			return (Double) PatchDispatcher.getPatch(6436, 2).dispatch(2, new Object[]{t, value1, value2, value3, value4}, this);
		}
		double insertedT = 1 - t;
		return value1 * insertedT * insertedT * insertedT + 3 * value2 * t * insertedT * insertedT + 3 * value3 * t * t
				* insertedT + value4 * t * t * t;
	}
}
