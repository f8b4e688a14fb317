/*
 * Shows a departure and an arrival text with an exchange button between them, and swaps the two
 * texts with an animation when the button is tapped. initView inflates the layout and wires the
 * button to doAnimation. The text click listeners are only stored by their setters and reach the
 * views when buildListener runs, so the setters must be called first. Each method other than the
 * constructors first asks PatchDispatcher for a handler under its own key; if one exists, the call
 * goes to it and the rest of the body is skipped.
 */
package com.weltarex.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.utils.PubFun;

public class BusCitySelectTitleViewNew extends LinearLayout {
	/**
	 * Held here until buildListener attaches them; a listener set afterwards changes nothing on
	 * screen until buildListener is called again.
	 */
	private View.OnClickListener departListener;
	private View.OnClickListener arriverListener;
	private TextView departText;
	private TextView arriveText;
	private ImageButton exchangeButton;
	/**
	 * Attached to the fade animation on every swap, so it must be set before the tap to get that
	 * swap's callbacks; null means no callbacks.
	 */
	private Animation.AnimationListener animationEndListener;

	public BusCitySelectTitleViewNew(Context context) {
		super(context);
		initView();
	}

	public BusCitySelectTitleViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		if (PatchDispatcher.getPatch(983, 1) != null) {
			PatchDispatcher.getPatch(983, 1).dispatch(1, new Object[0], this);
			return;
		}
		// With this view passed as root, the layout is added as its children and the returned view
		// is this one, so the lookups below search those children.
		View viewView = inflate(getContext(), R.layout.layout_bus_city_select_new, this);
		departText = (TextView) viewView.findViewById(R.id.txt_from_station);
		arriveText = (TextView) viewView.findViewById(R.id.txt_to_station);
		exchangeButton = (ImageButton) viewView.findViewById(R.id.imgbtn_exchang);
		exchangeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchDispatcher.getPatch(984, 1) != null) {
					PatchDispatcher.getPatch(984, 1).dispatch(1, new Object[]{view}, this);
					return;
				}
				// A tap that PubFun reports as a fast repeat is dropped: no animation and no swap.
				if (!PubFun.isFastDoubleClick()) {
					doAnimation();
				}
			}
		});
	}

	/**
	 * 修改交换按钮图片
	 */
	public void changeExchangeBtn(int resourceInt) {
		if (PatchDispatcher.getPatch(983, 2) != null) {
			PatchDispatcher.getPatch(983, 2).dispatch(2, new Object[]{new Integer(resourceInt)}, this);
			return;
		}
		exchangeButton.setImageResource(resourceInt);
	}

	/**
	 * 强制重绘
	 */
	@Override
	public void invalidate() {
		if (PatchDispatcher.getPatch(983, 3) != null) {
			PatchDispatcher.getPatch(983, 3).dispatch(3, new Object[0], this);
			return;
		}
		super.invalidate();
	}

	/**
	 * 交换起止城市动画
	 */
	protected void doAnimation() {
		if (PatchDispatcher.getPatch(983, 4) != null) {
			PatchDispatcher.getPatch(983, 4).dispatch(4, new Object[0], this);
			return;
		}
		// One fade instance, transparent to opaque over 500 ms, is shared by both texts so they
		// fade in together.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);

		// The rotation comes from the resource, but its duration is set to 300 ms here with a
		// linear rate, so it ends before the 500 ms fade.
		Animation exchangeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate);
		exchangeAnimation.setDuration(300);
		exchangeAnimation.setInterpolator(new LinearInterpolator());

		exchangeButton.startAnimation(exchangeAnimation);
		departText.startAnimation(alphaAnimation);
		arriveText.startAnimation(alphaAnimation);
		// The animations begin only on the next frame, so a listener set after startAnimation
		// still gets their callbacks.
		alphaAnimation.setAnimationListener(animationEndListener);

		// The texts are replaced at once, before the next frame, so the fade shows the swapped
		// values.
		String departString = departText.getText().toString();
		String arriveString = arriveText.getText().toString();
		String departStringTmp = departString;
		// Only the departure text is cut at its first space before it moves; the arrival text
		// moves whole. Example: departure "AB CD" and arrival "EF" become departure "EF" and
		// arrival "AB".
		if (departString.contains(" ")) {
			departStringTmp = departString.substring(0, departString.indexOf(" "));
		}
		departText.setText(arriveString);
		arriveText.setText(departStringTmp);
	}

	/**
	 * 更新起始和到达城市
	 *
	 * @param departStation 起点
	 * @param arriveStation 到达点
	 */
	public void resetView(String departStation, String arriveStation) {
		if (PatchDispatcher.getPatch(983, 5) != null) {
			PatchDispatcher.getPatch(983, 5).dispatch(5, new Object[]{departStation, arriveStation}, this);
			return;
		}
		// Sets both texts directly, arrival first, with no animation and no trimming.
		setArriveText(arriveStation);
		setDepartText(departStation);
	}

	public void buildListener() {
		if (PatchDispatcher.getPatch(983, 6) != null) {
			PatchDispatcher.getPatch(983, 6).dispatch(6, new Object[0], this);
			return;
		}
		departText.setOnClickListener(departListener);
		arriveText.setOnClickListener(arriverListener);
	}

	/**
	 * Returns the stored listener, which is not yet on the view if buildListener has not run since
	 * it was set.
	 */
	public View.OnClickListener getDepartListener() {
		if (PatchDispatcher.getPatch(983, 7) != null) {
			return (View.OnClickListener) PatchDispatcher.getPatch(983, 7).dispatch(7, new Object[0], this);
		}
		return departListener;
	}

	public void setDepartListener(View.OnClickListener listener) {
		if (PatchDispatcher.getPatch(983, 8) != null) {
			PatchDispatcher.getPatch(983, 8).dispatch(8, new Object[]{listener}, this);
			return;
		}
		this.departListener = listener;
	}

	public View.OnClickListener getArriverListener() {
		if (PatchDispatcher.getPatch(983, 9) != null) {
			return (View.OnClickListener) PatchDispatcher.getPatch(983, 9).dispatch(9, new Object[0], this);
		}
		return arriverListener;
	}

	public void setArriverListener(View.OnClickListener listener) {
		if (PatchDispatcher.getPatch(983, 10) != null) {
			PatchDispatcher.getPatch(983, 10).dispatch(10, new Object[]{listener}, this);
			return;
		}
		this.arriverListener = listener;
	}

	public void setOnAnimationEndListener(Animation.AnimationListener listener) {
		if (PatchDispatcher.getPatch(983, 11) != null) {
			PatchDispatcher.getPatch(983, 11).dispatch(11, new Object[]{listener}, this);
			return;
		}
		this.animationEndListener = listener;
	}

	private void setDepartText(String text) {
		if (PatchDispatcher.getPatch(983, 12) != null) {
			PatchDispatcher.getPatch(983, 12).dispatch(12, new Object[]{text}, this);
			return;
		}
		departText.setText(text);
	}

	private void setArriveText(String text) {
		if (PatchDispatcher.getPatch(983, 13) != null) {
			PatchDispatcher.getPatch(983, 13).dispatch(13, new Object[]{text}, this);
			return;
		}
		arriveText.setText(text);
	}

	/**
	 * A disabled button gets no clicks, so no swap can start; the flag goes to the dispatcher as a
	 * Byte of 1 or 0.
	 */
	public void SetSwitchButonEnable(boolean enable) {
		if (PatchDispatcher.getPatch(983, 14) != null) {
			PatchDispatcher.getPatch(983, 14).dispatch(14, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		exchangeButton.setEnabled(enable);
	}
}
