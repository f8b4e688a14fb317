/*
 * Shows a loading dialog whose text line cycles through a string array. The builder reads the
 * array from resources and hands it to the text controller before showing the dialog. onCreate
 * then binds the TextView and starts a Handler loop: the text is set, the hide animation is queued
 * 3 s later, and when that animation ends the next text is set and the show animation plays.
 * dismiss clears the pending messages and nulls the shared handler, which ends the loop because
 * every step checks the handler first.
 */
package com.app.ztship.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.app.ztship.R;

import java.util.Random;

public class LoadingDialog2 extends Dialog {

	//系统默认加载文案
	private LoadingTextController textController = null;
	private Activity activity = null;
	//设置文案轮播
	private Handler handler = null;
		
	/**
	 * Message codes for one cycle: MSG_TEXT sets the text and queues MSG_HIDE after 3 s; the end
	 * of the hide animation queues MSG_TEXT and then MSG_SHOW.
	 */
	private final int MSG_HIDE = 1;
	private final int MSG_SHOW = 2;
	private final int MSG_TEXT = 3;
	/**
	 * A value of -1 means no start position has been chosen yet, so the first MSG_TEXT picks a
	 * random one.
	 */
	private int textIndex = -1;
	
	protected LoadingDialog2(Activity activity) {
		super(activity, R.style.common_dialog);
		this.activity = activity;
		this.textController = new LoadingTextController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ship_loading_dialog);
		// The TextView must be bound before startTextRotation, because rotation only starts when
		// textView is non-null.
		textController.textView = (TextView)findViewById(R.id.loading_content_tv);
		textController.startTextRotation();
	}
	
	@Override
	public void dismiss() {
		if (handler != null) {
			// Once the handler is null, a hide animation that is still running cannot queue
			// another cycle, since its end callback checks for null first.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.dismiss();
	}
		
	private class LoadingTextController {
		
		private String[] texts = null;
		private TextView textView = null;
		
		private void startTextRotation() {
			// With no texts or an empty array no handler is created, and the layout's own text
			// stays on screen.
			if (textView != null && texts != null && texts.length > 0) {
				handler = new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						if (msg != null) {
							if (msg.what == MSG_HIDE) {
								Animation anim = AnimationUtils.loadAnimation(activity, R.anim.hiden_ani);
								// Fill-after keeps the hidden end state on screen until the show
								// animation replaces it.
								anim.setFillEnabled(true);
								anim.setFillAfter(true);
								anim.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(Animation animation) {}
									
									@Override
									public void onAnimationRepeat(Animation animation) {}
									
									@Override
									public void onAnimationEnd(Animation animation) {
										if (handler != null) {
											// Both messages go to the same queue in this order, so
											// the new text is set before the show animation
											// starts.
											handler.sendEmptyMessage(MSG_TEXT);
											handler.sendEmptyMessage(MSG_SHOW);
										}
									}
								});
								if (textView != null) {
									textView.startAnimation(anim);
								}
							} else if (msg.what == MSG_SHOW) {
								if (textView != null) {
									Animation anim = AnimationUtils.loadAnimation(activity, R.anim.show_ani);
									anim.setFillEnabled(true);
									anim.setFillAfter(true);
									textView.startAnimation(anim);
								}
							} else {
								if (texts != null && textView != null) {
									// Example with 4 texts: if random gives 2, the index becomes 3
									// and texts[3] is shown, then 4 % 4 = 0 shows texts[0], so the
									// rotation starts one past the random pick.
									if (textIndex < 0) {
										Random random = new Random();
										textIndex = random.nextInt(texts.length);
									}
									textIndex++;
									textView.setText(texts[textIndex % texts.length]);
									if (handler != null) {
										handler.sendEmptyMessageDelayed(MSG_HIDE, 3000L);
									}
								}
							}
						}
						// Returning false lets the Handler also run its own handleMessage, which
						// does nothing here.
						return false;
					}
				});
				handler.sendEmptyMessage(MSG_TEXT);
			}
		}
	}
	
	public static class LoadingDialogBuilder {
		
		private BuilderParams params = null;
		
		public LoadingDialogBuilder(Activity activity) {
			this.params = new BuilderParams(activity);
		}
		
		/**
		 * Must be called before create, because create applies the texts and shows the dialog in
		 * one step.
		 */
		public LoadingDialogBuilder setTextArrayRes(int arrayRes) {
			params.texts = params.activity.getResources().getStringArray(arrayRes); 
			return this;
		}
		
		/**
		 * The texts are applied before show() because showing the dialog runs onCreate, which
		 * starts the rotation with whatever texts are set at that moment.
		 */
		public LoadingDialog2 create() {
			LoadingDialog2 dialog = new LoadingDialog2(params.activity);
			params.applyTo(dialog.textController);
			dialog.show();
			return dialog;
		}
		
		private static class BuilderParams {
			public Activity activity;
			public String[] texts = null;
			
			public BuilderParams(Activity activity) {
				this.activity = activity;
			}
			
			public void applyTo(LoadingTextController textController) {
				textController.texts = texts;
			}
		}
	}
}
