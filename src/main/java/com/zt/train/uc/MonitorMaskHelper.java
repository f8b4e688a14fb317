/*
 * Shows a full-screen translucent dialog over an activity as a black mask against accidental
 * touches, and dims the host window while it is up. show creates the dialog once and reuses it
 * later, then schedules the info and button areas to fade out. Touching the mask brings those
 * areas back and arms a 1300 ms timer that closes the mask; lifting the finger before then cancels
 * the timer, and moving more than 20 px restarts it. Every timed step goes through one Handler
 * carrying fade-out and dismiss messages. Dismissing restores the host window's brightness and
 * leaves immersive mode.
 */
package com.zt.train.uc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train.R;

/**
 * 防误触黑色背景
 *
 */
@SuppressLint("HandlerLeak")
public class MonitorMaskHelper {

	/**
	 * Message codes for the handler; scheduleHide removes pending fade-out messages so a queued
	 * fade doesn't run during a new touch.
	 */
	private static final int MSG_FADE_OUT = 0x20160405;// 渐隐黑色区域文字、按钮
	private static final int MSG_DISMISS = 0x20160407;

	private TextView infoText;
	/**
	 * The host window (the activity's, or its parent's) whose brightness override is changed while
	 * the mask is shown.
	 */
	private Window window;
	private Dialog dialog;
	private TextView timesText;
	private LinearLayout infoLayout;
	private LinearLayout btnLayout;
	private Activity activity;

	public MonitorMaskHelper(Activity activity) {
		this.activity = activity;
	}

	private Activity getActivity() {
		if (PatchDispatcher.getPatch(6476, 1) != null) {
            return (Activity) PatchDispatcher.getPatch(6476, 1).dispatch(1, new Object[0], this);
        }
		return activity;
	}

	/**
	 * Handler() binds to the Looper of the thread that builds the helper, so the helper has to be
	 * constructed on a thread with a Looper, normally the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchDispatcher.getPatch(6477, 1) != null) {
                PatchDispatcher.getPatch(6477, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                MonitorMaskHelper.this.dispatchMessage(msg);
            }
		}
	};

	// 处理渐隐与关闭消息
	private void dispatchMessage(Message msg) {
		if (PatchDispatcher.getPatch(6476, 2) != null) {
            PatchDispatcher.getPatch(6476, 2).dispatch(2, new Object[]{msg}, this);
        } else {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    // Guards against a fade message arriving before createDialog has bound the
                    // layouts.
                    if (infoLayout == null || btnLayout == null)
                        return;

                    // Each layout gets its own 3000 ms fade; fillAfter keeps it transparent after
                    // the fade ends until clearAnimation runs on the next touch.
                    AlphaAnimation animation = new AlphaAnimation(1f, 0f);
                    animation.setDuration(3000);
                    animation.setFillAfter(true);
                    infoLayout.startAnimation(animation);

                    AlphaAnimation a = new AlphaAnimation(1f, 0f);
                    a.setDuration(3000);
                    a.setFillAfter(true);
                    btnLayout.startAnimation(a);
                    break;
                case MSG_DISMISS:
                    dismissDialog();
                    break;
                default:
                    break;
            }
        }
	}

	public void show() {
		if (PatchDispatcher.getPatch(6476, 3) != null) {
            PatchDispatcher.getPatch(6476, 3).dispatch(3, new Object[0], this);
        } else {
            if (dialog == null) {
                createDialog();
            }
            // Already showing means nothing happens, so repeated calls don't dim again or
            // reschedule the fade.
            if (!dialog.isShowing()) {
                dialog.show();
                // Queues the fade-out for 4000 ms later and hides the system bars.
                setMaskActive(false);

                WindowManager.LayoutParams lp = window.getAttributes();
                // Sets the host window's brightness override to 0.15 of full; dismissDialog clears
                // this override.
                lp.screenBrightness = 0.15f;
                window.setAttributes(lp);
            }
        }
	}

	/**
	 * @param times
	 *            传负数不显示剩余次数。
	 */
	public void setRemainingTimes(int times) {
		if (PatchDispatcher.getPatch(6476, 4) != null) {
            PatchDispatcher.getPatch(6476, 4).dispatch(4, new Object[]{new Integer(times)}, this);
        } else {
            // Only acts while the mask is showing; INVISIBLE keeps the layout's space, so the
            // other content doesn't shift when the count is hidden.
            if (dialog == null || !dialog.isShowing())
                return;

            View timesLayout = dialog.findViewById(R.id.monitor_mask_times_layout);
            if (times < 0) {
                if (timesLayout != null) {
                    timesLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                if (timesLayout != null) {
                    timesLayout.setVisibility(View.VISIBLE);
                }
                timesText.setText(String.valueOf(times));
            }
        }
	}

	/**
	 * 改变黑色区域的提示信息
	 */
	public void setInfo(CharSequence info) {
		if (PatchDispatcher.getPatch(6476, 5) != null) {
            PatchDispatcher.getPatch(6476, 5).dispatch(5, new Object[]{info}, this);
        } else {
            // Ignored while the mask is not showing, so text set before show is not kept.
            if (dialog == null || !dialog.isShowing())
                return;

            infoText.setText(info);
        }
	}

	@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
	private void createDialog() {
		if (PatchDispatcher.getPatch(6476, 6) != null) {
            PatchDispatcher.getPatch(6476, 6).dispatch(6, new Object[0], this);
        } else {
			// An activity with a parent uses the parent's window, so the brightness change lands
			// on the top-level window.
			if (getActivity().getParent() == null) {
				window = getActivity().getWindow();
			} else {
				window = getActivity().getParent().getWindow();
			}

			// A translucent full-screen theme, FILL_PARENT width and height and zero decor padding
			// make the mask cover the whole screen.
			dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_monitor_mask, null);

			timesText = (TextView) contentView.findViewById(R.id.monitor_mask_times);
			infoLayout = (LinearLayout) contentView.findViewById(R.id.monitor_mask_ll_info);
			btnLayout = (LinearLayout) contentView.findViewById(R.id.monitor_mask_ll_btn);
			infoText = (TextView) contentView.findViewById(R.id.monitor_mask_info);

			dialog.setContentView(contentView);
			Window dialogWindow = dialog.getWindow();
			View decorView = dialogWindow.getDecorView();
			decorView.setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.FILL_PARENT;
			lp.height = WindowManager.LayoutParams.FILL_PARENT;
			dialogWindow.setAttributes(lp);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
					if (PatchDispatcher.getPatch(6478, 1) != null) {
	                    return ((Boolean) PatchDispatcher.getPatch(6478, 1).dispatch(1, new Object[]{dialogInterface, new Integer(keyCode), event}, this)).booleanValue();
	                }
					// Returning true consumes every key, including back, so no key press closes
					// the mask.
					return true;
				}
			});

			View main = dialog.findViewById(R.id.bg_translucent_main);
			main.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					if (PatchDispatcher.getPatch(6479, 1) != null) {
	                    return (Boolean) PatchDispatcher.getPatch(6479, 1).dispatch(1, new Object[]{v, event}, this);
	                }
					float x = event.getX();
					float y = event.getY();

					switch (event.getAction()) {
					// Down shows the controls again, anchors the hold at this point and starts the
					// 1300 ms dismiss timer.
					case MotionEvent.ACTION_DOWN:
						setMaskActive(true);
						downX = x;
						downY = y;
						scheduleHide();
						break;

					case MotionEvent.ACTION_UP:
						// Lifting the finger cancels the pending dismiss and queues the fade-out
						// again.
						handler.removeMessages(MSG_DISMISS);
						setMaskActive(false);
						break;

					case MotionEvent.ACTION_MOVE:
						setMaskActive(true);
						// A move beyond the small-move limit re-anchors the hold and restarts the
						// timer, so the finger has to stay nearly still for the full delay.
						if (!isSmallMove(downX, downY, x, y)) {
							downX = x;
							downY = y;
							scheduleHide();
						}
						break;

					default:
						break;
					}

					// Every touch is consumed so nothing beneath the mask receives it.
					return true;
				}
			});
		}

	}

	private void dismissDialog() {
		if (PatchDispatcher.getPatch(6476, 7) != null) {
            PatchDispatcher.getPatch(6476, 7).dispatch(7, new Object[0], this);
        } else {
            // Does nothing unless the mask is showing; otherwise it removes the brightness
            // override before dismissing.
            if (dialog == null || !dialog.isShowing())
                return;

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(lp);

            dialog.dismiss();
            exitImmersive(infoLayout);
        }
	}

	// 延迟隐藏黑色区域
	private float downX = 0;
	private float downY = 0;
	/**
	 * Hold time in ms before a steady touch closes the mask.
	 */
	private long delayMillis = 1300;

	private void scheduleHide() {
		if (PatchDispatcher.getPatch(6476, 8) != null) {
            PatchDispatcher.getPatch(6476, 8).dispatch(8, new Object[0], this);
        } else {
            // Both pending messages are removed first so only one dismiss is ever queued and no
            // fade runs during the hold.
            handler.removeMessages(MSG_DISMISS);
            handler.removeMessages(MSG_FADE_OUT);
            handler.sendEmptyMessageDelayed(MSG_DISMISS, delayMillis);
        }
	}

	private boolean isSmallMove(float fromX, float fromY, float toX, float toY) {
		if (PatchDispatcher.getPatch(6476, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(6476, 9).dispatch(9, new Object[]{new Float(fromX), new Float(fromY), new Float(toX), new Float(toY)}, this);
        }
		// Both axes must stay within 20 px: a move from (100,100) to (115,118) counts as small,
		// while (125,100) does not because deltaX is 25.
		float deltaX = Math.abs(toX - fromX);
		float deltaY = Math.abs(toY - fromY);
		if (deltaX <= 20 && deltaY <= 20)
			return true;
		return false;
	}

	private void setMaskActive(boolean active) {
		if (PatchDispatcher.getPatch(6476, 10) != null) {
            PatchDispatcher.getPatch(6476, 10).dispatch(10, new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Showing or fading the controls and hiding the system bars always happen together,
            // whether the mask becomes active or idle.
            updateAnimation(active);
            enterImmersive(infoLayout); // 全屏
        }
	}

	// 动画：黑色区域文字、按钮交互
	private void updateAnimation(boolean active) {
		if (PatchDispatcher.getPatch(6476, 11) != null) {
            PatchDispatcher.getPatch(6476, 11).dispatch(11, new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this);
        } else {
            // Active clears the fades so the controls appear at once; idle queues a fade-out 4000
            // ms later.
            if (active) {
                infoLayout.clearAnimation();
                btnLayout.clearAnimation();
            } else {
                handler.sendEmptyMessageDelayed(MSG_FADE_OUT, 4000);
            }
        }
	}

	/**
	 * 开启沉浸式模式
	 */
	@SuppressLint("NewApi")
	public void enterImmersive(View rootView) {
		if (PatchDispatcher.getPatch(6476, 12) != null) {
            PatchDispatcher.getPatch(6476, 12).dispatch(12, new Object[]{rootView}, this);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                // Hides the status and navigation bars with sticky immersive flags, with layout
                // flags so the content doesn't resize when they reappear.
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide
                        // nav
                        // bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide
                        // status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
	}

	/**
	 * 退出沉浸式模式
	 */
	@SuppressLint("NewApi")
	public void exitImmersive(View rootView) {
		if (PatchDispatcher.getPatch(6476, 13) != null) {
            PatchDispatcher.getPatch(6476, 13).dispatch(13, new Object[]{rootView}, this);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                // Keeps the same layout flags but drops the hide flags, so the system bars return
                // without a layout jump.
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
	}

}
