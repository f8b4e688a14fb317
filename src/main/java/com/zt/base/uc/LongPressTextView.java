/*
 * A TextView that, once long-pressed, calls a listener repeatedly at a fixed interval for as long
 * as the view stays pressed. Holding a button to keep changing a value is one example. The
 * long-click listener runs the ticker once. The ticker reposts itself through the view's Handler
 * while isPressed() is true, and calls overAction once on the first tick after the press ends.
 * Detaching from the window removes any pending tick.
 */
package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class LongPressTextView extends TextView {

	
	public interface LongPressRepeatListener {
		void repeatAction(View view);
		void overAction(View view);
	}

	/**
	 * The default repeat interval in milliseconds, used by the one-argument setter.
	 */
	private static final long DEF_INTERVAL_TIME = 100;
	/**
	 * Milliseconds between ticks. It stays 0 until a setter is called.
	 */
	private long intervalTime;
	private LongPressRepeatListener repeatListener;

	public LongPressTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public LongPressTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LongPressTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
        // a loaded hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(2548, 1) != null) {
            PatchDispatcher.getPatch(2548, 1).dispatch(1, new Object[0], this);
            return;
        }
		// Returns true so that the long press is consumed. The first tick runs inside the
		// callback.
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
                if (PatchDispatcher.getPatch(2549, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(2549, 1).dispatch(1, new Object[]{v}, this)).booleanValue();
                }
				onLongClickAction();
				return true;
			}
		});
	}

	private void onLongClickAction() {
        if (PatchDispatcher.getPatch(2548, 2) != null) {
            PatchDispatcher.getPatch(2548, 2).dispatch(2, new Object[0], this);
        } else {
            // Runs the ticker synchronously, so repeatAction fires right away when the long press
            // is recognised.
            mTicker.run();
        }
	}

	private void performRepearAction() {
        if (PatchDispatcher.getPatch(2548, 3) != null) {
            PatchDispatcher.getPatch(2548, 3).dispatch(3, new Object[0], this);
        } else if (repeatListener != null) {
            repeatListener.repeatAction(this);
        }
	}
	
	private void performOverAction() {
        if (PatchDispatcher.getPatch(2548, 4) != null) {
            PatchDispatcher.getPatch(2548, 4).dispatch(4, new Object[0], this);
        } else if (repeatListener != null) {
            repeatListener.overAction(this);
        }
	}

	public void setLongPressRepeatListener(LongPressRepeatListener repeatListener, long intervalTime) {
        if (PatchDispatcher.getPatch(2548, 5) != null) {
            PatchDispatcher.getPatch(2548, 5).dispatch(5, new Object[]{repeatListener, new Long(intervalTime)}, this);
            return;
        }
		this.repeatListener = repeatListener;
		this.intervalTime = intervalTime;
	}
	
	public void setLongPressRepeatListener(LongPressRepeatListener repeatListener) {
        if (PatchDispatcher.getPatch(2548, 6) != null) {
            PatchDispatcher.getPatch(2548, 6).dispatch(6, new Object[]{repeatListener}, this);
            return;
        }
		setLongPressRepeatListener(repeatListener, DEF_INTERVAL_TIME);
	}

	/**
	 * For example, with 100 ms, holding for 250 ms after the long press fires gives repeats at 0,
	 * 100 and 200 ms. At 300 ms isPressed() is false, so overAction runs and the ticker stops.
	 */
	private Runnable mTicker = new Runnable() {
		@Override
		public void run() {
            if (PatchDispatcher.getPatch(2550, 1) != null) {
                PatchDispatcher.getPatch(2550, 1).dispatch(1, new Object[0], this);
            } else if (isPressed()) {
                performRepearAction();
                getHandler().postDelayed(mTicker, intervalTime);
            } else {
                performOverAction();
            }
		}
	};

	@Override
	protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(2548, 7) != null) {
            PatchDispatcher.getPatch(2548, 7).dispatch(7, new Object[0], this);
            return;
        }
		super.onDetachedFromWindow();
		// Removes a pending tick, so that no repeat or over callback runs after the view has left
		// the window.
		getHandler().removeCallbacks(mTicker);
	}
}
