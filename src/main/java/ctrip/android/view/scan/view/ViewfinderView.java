/*
 * Draws the scanning overlay that sits over a camera preview: the area outside a framing rectangle
 * is shaded, the inside gets a faint white fill, and green corner brackets mark its edges. Both
 * rectangles come from the ScanCameraManager on every draw, so setCameraManager and setCardType
 * must be called before drawing. For card type 0 a picture hint is scaled into the frame. For type
 * 1 a barcode picture fills the second rectangle, and a line bitmap slides across it, redrawn
 * every few milliseconds until lineShouldMove is turned off.
 */
package ctrip.android.view.scan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import ctrip.android.view.scan.R;
import ctrip.android.view.scan.manager.ScanCameraManager;
import ctrip.foundation.util.DeviceUtil;

/**
 * 此视图被放置在相机预览视图上在Activity 此视图占据整张屏幕，再次绘制出取景框剩下的部分被半透明的黑暗阴影
 */
public final class ViewfinderView extends View {

	private Context context;
	private ScanCameraManager cameraManager;
	private Paint paint;
	/**
	 * screenRate is the length of each corner bracket arm, frameDistance moves the brackets
	 * outward from the frame edge, and cornerWidth is their thickness, all in pixels.
	 */
	private float screenRate, frameDistance, cornerWidth;
	private int speenDistance, personTextDistance;
	private float textSize;
	private boolean lineShouldMove = true;
	/**
	 * Delay in milliseconds between the partial redraws that move the sliding line.
	 */
	private static final long ANIMATION_DELAY = 2L;
	private int slideLeft;
	private int middleLineWidth;
	/**
	 * Becomes true once slideLeft has been seeded from the barcode rectangle, so later draws keep
	 * advancing it instead of resetting it.
	 */
	private boolean isFirst;
	/**
	 * Both ratios stay 0 until setCardType runs, and they are passed straight to
	 * getPassportFramingRect.
	 */
	private float frameRatio;
	private float cardRatio;
	private int cardType = 0;// 0:身份证，1:登机牌

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		screenRate = DeviceUtil.getPixelFromDip(32);
		// 边框距离
		frameDistance = DeviceUtil.getPixelFromDip(2);
		// 拐角宽度
		cornerWidth = DeviceUtil.getPixelFromDip(3);
		// 滑轮距离
		speenDistance = DeviceUtil.getPixelFromDip(3);

		// 字体大小18dpi
		personTextDistance = DeviceUtil.getPixelFromDip(30);
		textSize = DeviceUtil.getPixelFromDip(18);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public void setCameraManager(ScanCameraManager camera) {
		this.cameraManager = camera;
	}

	public void setCardType(int activeCardType) {
		this.cardType = activeCardType;
		// Card type 1 uses a card ratio of 0.7; every other value, including 0, uses 0.64.
		frameRatio = 0.8F;
		if (this.cardType == 1) {
			cardRatio = 0.7F;
		} else {
			cardRatio = 0.64F;
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		if (cameraManager == null) {
			return; // not ready yet, early draw before done configuring
		}
		// frame is the outer window that gets shaded and bracketed, and frame2 is the card-type
		// rectangle used for the barcode picture and the sliding line.
		Rect frame = cameraManager.getPassportFramingRect(frameRatio, cardRatio);
		Rect frame2 = cameraManager.getFramingRect(cardType);
		if (frame2 == null || frame == null) {
			return;
		}
		if (!isFirst) {
			isFirst = true;
			slideLeft = frame2.left;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Example: a frame2 height of 200 px gives a 20 px wide line.
		middleLineWidth = frame2.height() / 10;// 中间滑动线的宽度
		// 画出扫描框外面的阴影部分
		paint.setColor(Color.parseColor("#80000000"));
		// The four shade rectangles leave a 1 px gap around frame.
		canvas.drawRect(0, 0, width, frame.top - 1, paint);// top
		canvas.drawRect(0, frame.top - 1, frame.left - 1, frame.bottom + 1,
				paint);// left
		canvas.drawRect(frame.right + 1, frame.top - 1, width, frame.bottom + 1,
				paint);// right
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);// bottom

		// 绘制中间的扫描区域
		paint.setColor(Color.WHITE);
		// setColor also replaces the alpha, so the alpha must be set after it.
		paint.setAlpha(20);
		canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, paint);

		// 画扫描框边上的角，总共8个部分
		paint.setColor(Color.parseColor("#6aee00"));
		// Each corner is two bars. Here, with 32/2/3 dp, the top-left horizontal bar runs from 2
		// dp left of frame.left to 32 dp right of it, and from 2 dp above frame.top to 1 dp below
		// it, which is 3 dp thick.
		canvas.drawRect(frame.left - frameDistance, frame.top - frameDistance,
				frame.left + screenRate, frame.top + cornerWidth
						- frameDistance, paint);
		canvas.drawRect(frame.left - frameDistance, frame.top - frameDistance,
				frame.left + cornerWidth - frameDistance, frame.top + screenRate,
				paint);
		canvas.drawRect(frame.right - screenRate, frame.top - frameDistance,
				frame.right + frameDistance, frame.top + cornerWidth
						- frameDistance, paint);
		canvas.drawRect(frame.right - cornerWidth + frameDistance,
				frame.top - frameDistance, frame.right + frameDistance,
				frame.top + screenRate, paint);
		canvas.drawRect(frame.left - frameDistance, frame.bottom - cornerWidth
				+ frameDistance, frame.left + screenRate, frame.bottom
				+ frameDistance, paint);
		canvas.drawRect(frame.left - frameDistance, frame.bottom - screenRate,
				frame.left + cornerWidth - frameDistance, frame.bottom
						+ frameDistance, paint);
		canvas.drawRect(frame.right - screenRate, frame.bottom - cornerWidth
				+ frameDistance, frame.right + frameDistance, frame.bottom
				+ frameDistance, paint);
		canvas.drawRect(frame.right - cornerWidth + frameDistance, frame.bottom
				- screenRate, frame.right + frameDistance, frame.bottom
				+ frameDistance, paint);

		// 在框中添加证件样式提示
		if (cardType == 0) {
			// 身份证
			Rect drawRect00 = new Rect();
			// The hint is laid out on an 890-unit wide grid. With a 445 px frame, per00 is 0.5, so
			// the inset is 25, the width 141, the top offset 50 and the height 161 px.
			float per00 = frame.width() / 890f;

			drawRect00.right = frame.right - (int) (50 * per00);
			drawRect00.left = drawRect00.right - (int) (283 * per00);
			drawRect00.top = frame.top + (int) (100 * per00);
			drawRect00.bottom = drawRect00.top + (int) (322 * per00);

			Bitmap titleBitmap00 = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.myctrip_idcard_head)).getBitmap();

			canvas.drawBitmap(titleBitmap00, null, drawRect00, paint);

		} else if (cardType == 1) {
			// 登机牌
			paint.setColor(Color.parseColor("#60000000"));
			// 画条形码上面的黑色阴影框
			canvas.drawRect(frame.left, frame.top, frame.right, frame2.top - 1,
					paint);

			Bitmap titleBitmap01 = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.myctrip_passenger_pic_barcode)).getBitmap();

			canvas.drawBitmap(titleBitmap01, null, frame2, paint);

			// 画中间的滑动线
			slideLeft += speenDistance;
			// Example: with frame2 spanning 100 to 500 and a 20 px line, the line wraps back to
			// 100 once slideLeft reaches 480, so it never passes the right edge.
			if (slideLeft >= frame2.right - middleLineWidth) {
				slideLeft = frame2.left;
			}
			Rect destRect = new Rect();
			destRect.left = slideLeft;
			destRect.right = slideLeft + middleLineWidth;
			destRect.top = frame2.top;
			destRect.bottom = frame2.bottom;

			Bitmap titleBitmap = ((BitmapDrawable) getResources().getDrawable(
					R.drawable.myctrip_scan_line)).getBitmap();
			canvas.drawBitmap(titleBitmap, null, destRect, paint);
			// Only the frame2 area is invalidated, and each onDraw schedules the next one, so the
			// animation stops after one more draw once lineShouldMove is false.
			if (lineShouldMove) {
				postInvalidateDelayed(ANIMATION_DELAY, frame2.left, frame2.top,
						frame2.right, frame2.bottom);
			}
		}

	}

	/**
	 * 是否执行动画
	 */
	public void setLineShouldMove(boolean move) {
		this.lineShouldMove = move;
	}

	/**
	 * Restarts the sliding-line loop after setLineShouldMove(false) has stopped it.
	 */
	public void drawViewfinder() {
		lineShouldMove = true;
		invalidate();
	}

}
