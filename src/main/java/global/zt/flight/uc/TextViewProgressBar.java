/*
 * Shows a progress fill with a text label over it, storing progress in the level of the
 * ClipDrawable background of an inner view. setProgressWithInCostTime animates toward a target by
 * sending delayed messages to a Handler, which advances in fixed steps every 200 ms.
 * dismissAndReset hides the view, drops pending messages and clears progress. setText renders its
 * text through Html.fromHtml.
 */
package global.zt.flight.uc;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zt.flight.R;

public class TextViewProgressBar extends RelativeLayout {

	private final static int UPDATE_INTERVAL_MS = 200;
	private static int MSG_PROGRESS = 1;

	private TextView progressText;
	private View progressView;
	private ClipDrawable progressDrawable;

	private int targetProgress = 0;// 目标进度
	private int progressStep = 0;// 每次更新的进度值

	/**
	 * Each tick adds progressStep, capped at targetProgress, and schedules the next tick only while
	 * progress is below targetProgress.
	 */
	private Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setProgress(Math.min(getProgress() + progressStep, targetProgress));
			if (getProgress() < targetProgress) {
				progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS,
						UPDATE_INTERVAL_MS);
			}
		}
	};

	public TextViewProgressBar(Context context) {
		super(context, null);
		initView(context);
	}

	public TextViewProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.layout_textview_progressbar, this);
		progressText = (TextView) findViewById(R.id.progress_textview);
		progressView = findViewById(R.id.progress_view);
		// The background of progress_view must be a ClipDrawable, or this cast throws during
		// construction.
		progressDrawable = (ClipDrawable) progressView.getBackground();
	}

	public void dismissAndReset() {
		setVisibility(View.GONE);
		progressHandler.removeCallbacksAndMessages(null);
		setProgress(0);
	}

	// 动画显示进度
	public void setProgressWithInCostTime(int progress, int costTime) {
		// Cancels any running animation so the new target replaces the old one instead of two tick
		// chains running at once.
		progressHandler.removeMessages(MSG_PROGRESS);
		targetProgress = progress;
		// costTime is in seconds. For example, from 20 to 80 with costTime 3 gives 3000/200 = 15
		// ticks and a step of max(1, 60/15) = 4. A costTime of zero or less, or a target not above
		// the current value, starts no animation, but targetProgress is still updated.
		int intervalCount = (costTime * 1000) / UPDATE_INTERVAL_MS;
		if (progress > getProgress() && intervalCount > 0) {
			// at least one unit per step so the target is always reached
			progressStep = Math.max(1, (progress - getProgress()) / intervalCount);
			progressHandler.sendEmptyMessage(MSG_PROGRESS);
		}
	}

	public void setProgress(int progress) {
		// Progress is scaled by 100 because Drawable levels run from 0 to 10000, so progress 0 to
		// 100 maps from empty clip to full.
		progressDrawable.setLevel(progress * 100);
	}

	public int getProgress() {
		// Integer division reverses the scaling; a level that is not a multiple of 100 rounds
		// down.
		return progressDrawable.getLevel() / 100;
	}

	public void setText(String text) {
		progressText.setText(Html.fromHtml(text));
	}

	public void setTextColor(int color) {
		progressText.setTextColor(color);
	}

	public void setTextSize(int size) {
		progressText.setTextSize(size);
	}

}
