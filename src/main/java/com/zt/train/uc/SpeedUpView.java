/*
 * A FrameLayout that lets the user pick how many speed-up packages to buy for the CloudMonitor it
 * is given. The caller first supplies a layout through setLayoutRes or setContentView, then sets
 * the monitor, then calls updateSpeedUpView. Plus and minus clicks, and long-press repeats, change
 * the count through adjustPackageNum, which clamps it to the monitor's limits or to zero. The
 * count then drives every refreshed part of the view: logo, count field, button colours, price and
 * description. Every method first asks PatchDispatcher for a handler for its own pair of numbers;
 * if one is returned, the call goes to it and the body is skipped.
 */
package com.zt.train.uc;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.uc.LongPressTextView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.train.R;
import com.zt.train6.model.CloudMonitor;

/**
 * 加速包加速器界面
 */
public class SpeedUpView extends FrameLayout implements View.OnClickListener {

	/**
	 * Child views bound by setContentView; they stay null until it runs.
	 */
	public TextView mTitleTextView;
	public ImageView mLogoImageView;
	public TextView mNameTextView;
	public TextView mDescTextView;
	public TextView mPriceTextView;
	public View mHelpImageView;

	public EditText mEditView;

	public LongPressTextView mSubView;
	public LongPressTextView mPlusView;

	/**
	 * Selected count, kept within the monitor's limits by adjustPackageNum once a monitor is set.
	 */
	private int currPackageNum;
	/**
	 * The total price is substituted for the single %s.
	 */
	private String priceFormat = "%s 元/人";

	/**
	 * Gates the plus and minus buttons and their highlight colour, as well as the edit field.
	 */
	private boolean enableEdit = true;
	/**
	 * Only affects the edit field, and only while enableEdit is also true.
	 */
	private boolean editViewEnable = true;
	// 与View 绑定的加速器
	private CloudMonitor cloudMonitor;
	/**
	 * Called only when adjustPackageNum actually changes the count.
	 */
	private OnPackageNumChangedListener packageNumListener;
	private OnSpeedUpViewClickListener speedUpClickListener;

	/**
	 * None of the constructors build any children, so setLayoutRes or setContentView must be
	 * called before the view can be updated.
	 */
	public SpeedUpView(Context context) {
		super(context);
	}

	public SpeedUpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SpeedUpView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * 设置布局资源文件
	 */
	public void setLayoutRes(int layoutRes) {
		// A non-null dispatcher result replaces the method body; the same check opens every method
		// in this class.
		if (PatchDispatcher.getPatch(6500, 1) != null) {
			PatchDispatcher.getPatch(6500, 1)
					.dispatch(1, new Object[]{new Integer(layoutRes)}, this);
			return;
		}

		// Clearing first stops repeated calls from stacking layouts; the layout is inflated
		// unattached because setContentView adds it itself.
		removeAllViews();
		View contentView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		setContentView(contentView);
	}

	public void setContentView(View view) {
		if (PatchDispatcher.getPatch(6500, 2) != null) {
			PatchDispatcher.getPatch(6500, 2)
					.dispatch(2, new Object[]{view}, this);
			return;
		}

		mLogoImageView = (ImageView) view.findViewById(R.id.monitor_accelerate_image);

		mDescTextView = (TextView) view.findViewById(R.id.monitor_accelerate_desc);
		mHelpImageView = (View) view.findViewById(R.id.monitor_accelerate_help);
		mNameTextView = (TextView) view.findViewById(R.id.monitor_accelerate_name);
		mTitleTextView = (TextView) view.findViewById(R.id.monitor_accelerate_title);
		mPriceTextView = (TextView) view.findViewById(R.id.monitor_accelerate_price);

		mEditView = (EditText) view.findViewById(R.id.monitor_accelerate_edit);

		mSubView = (LongPressTextView) view.findViewById(R.id.monitor_accelerate_sub);
		mPlusView = (LongPressTextView) view.findViewById(R.id.monitor_accelerate_plus);

		// One listener serves both buttons and tells them apart by view id.
		PackageNumRepeatListener repeatListener = new PackageNumRepeatListener();
		// The sub, plus and help views are used without null checks, so the layout must contain
		// them.
		mSubView.setLongPressRepeatListener(repeatListener);
		mPlusView.setLongPressRepeatListener(repeatListener);

		mSubView.setOnClickListener(this);
		mPlusView.setOnClickListener(this);
		mHelpImageView.setOnClickListener(this);
		addView(view);
	}

	public boolean isEnableEdit() {
		if (PatchDispatcher.getPatch(6500, 3) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6500, 3)
					.dispatch(3, new Object[]{}, this)).booleanValue();
		}

		return enableEdit;
	}

	public void setEnableEdit(boolean enableEdit) {
		if (PatchDispatcher.getPatch(6500, 4) != null) {
			PatchDispatcher.getPatch(6500, 4)
					.dispatch(4, new Object[]{new Byte(enableEdit ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		this.enableEdit = enableEdit;
	}

	public boolean isEditViewEnable() {
		if (PatchDispatcher.getPatch(6500, 5) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6500, 5)
					.dispatch(5, new Object[]{}, this)).booleanValue();
		}

		return editViewEnable;
	}

	public void setEditViewEnable(boolean editViewEnable) {
		if (PatchDispatcher.getPatch(6500, 6) != null) {
			PatchDispatcher.getPatch(6500, 6)
					.dispatch(6, new Object[]{new Byte(editViewEnable ? (byte) 1 : (byte) 0)}, this);
			return;
		}

		this.editViewEnable = editViewEnable;
	}

	/**
	 * 设置加速器配置信息
	 */
	public void setCloudMonitor(CloudMonitor cloudMonitor) {
		if (PatchDispatcher.getPatch(6500, 7) != null) {
			PatchDispatcher.getPatch(6500, 7).dispatch(7, new Object[]{cloudMonitor},
					this);
			return;
		}

		this.cloudMonitor = cloudMonitor;
	}

	/**
	 * 设置订单价格格式
	 */
	public void setPriceFormat(String priceFormat) {
		if (PatchDispatcher.getPatch(6500, 8) != null) {
			PatchDispatcher.getPatch(6500, 8).dispatch(8, new Object[]{priceFormat}, this);
			return;
		}

		this.priceFormat = priceFormat;
	}

	public int getCurrPackageNum() {
		if (PatchDispatcher.getPatch(6500, 9) != null) {
			return ((Integer) PatchDispatcher.getPatch(6500, 9).dispatch(9,
					new Object[]{}, this)).intValue();
		}

		return currPackageNum;
	}

	public void setCurrPackageNum(int currPackageNum) {
		if (PatchDispatcher.getPatch(6500, 10) != null) {
			PatchDispatcher.getPatch(6500, 10)
					.dispatch(10, new Object[]{new Integer(currPackageNum)}, this);
			return;
		}

		// Stored as given and then clamped; with no monitor yet, no clamping happens.
		this.currPackageNum = currPackageNum;

		normalizePackageNum();
	}

	public void adjustInputValue() {
		if (PatchDispatcher.getPatch(6500, 11) != null) {
			PatchDispatcher.getPatch(6500, 11).dispatch(11, new Object[]{}, this);
			return;
		}

		if (mEditView != null) {
			String input = mEditView.getText().toString();
			int count = 0;

			try {
				// Empty or non-numeric text leaves the count at 0, and it is then clamped like any
				// other value.
				count = Integer.parseInt(input);
			} catch (Exception e) {}

			setCurrPackageNum(count);
			// Every refresh step reads cloudMonitor without a null check, so updating only happens
			// once a monitor exists.
			if (cloudMonitor != null) {
				updateSpeedUpView();
			}
		}
	}

	/**
	 * 根据加速器信息 - 更新加速器显示界面内容
	 */
	public void updateSpeedUpView() {
		if (PatchDispatcher.getPatch(6500, 12) != null) {
			PatchDispatcher.getPatch(6500, 12).dispatch(12, new Object[]{}, this);
			return;
		}

		// Each step reads the current count, so any count change must come before this call.
		refreshLogoImage();
		refreshNameAndTitle();

		refreshNumberControls();
		refreshPrice();

		refreshDescription();
	}

	/**
	 * 刷新logo 区域，根据选中状态显示不同的图标
	 */
	private void refreshLogoImage() {
		if (PatchDispatcher.getPatch(6500, 13) != null) {
			PatchDispatcher.getPatch(6500, 13).dispatch(13, new Object[]{}, this);
			return;
		}

		// A count above zero counts as selected and shows the checked image.
		if (getCurrPackageNum() > 0) {
			AppViewUtil.displayImage(mLogoImageView, cloudMonitor.getCheckedImageUrl());
		} else {
			AppViewUtil.displayImage(mLogoImageView, cloudMonitor.getUncheckedImageUrl());
		}
	}

	/**
	 * 刷新加减按钮区域，根据限制的范围更改内部状态
	 */
	private void refreshNumberControls() {
		if (PatchDispatcher.getPatch(6500, 14) != null) {
			PatchDispatcher.getPatch(6500, 14).dispatch(14, new Object[]{}, this);
			return;
		}

		Context context = getContext();
		int minNum = cloudMonitor.getMinPackageNum();
		int currNum = getCurrPackageNum();

		// Writes the clamped count back into the field, overwriting whatever the user typed.
		AppViewUtil.setText(this, R.id.monitor_accelerate_edit, String.valueOf(currNum));

		// Minus is highlighted only above the minimum, but it stays enabled whenever editing is
		// on. So at the minimum, with zero allowed, a grey minus still drops the count to 0.
		if (currNum > minNum && isEnableEdit()) {
			mSubView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		} else {
			mSubView.setTextColor(getResources().getColor(R.color.gray_c));
		}
		if (currNum < cloudMonitor.getMaxPackageNum() && isEnableEdit()) {
			mPlusView.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
		} else {
			mPlusView.setTextColor(getResources().getColor(R.color.gray_c));
		}

		mEditView.setEnabled(isEnableEdit() && isEditViewEnable());
		mSubView.setEnabled(isEnableEdit());
		mPlusView.setEnabled(isEnableEdit());
	}

	/**
	 * 设置标题信息
	 */
	private void refreshNameAndTitle() {
		if (PatchDispatcher.getPatch(6500, 15) != null) {
			PatchDispatcher.getPatch(6500, 15).dispatch(15, new Object[]{}, this);
			return;
		}

		// Name and title are optional in the layout, so each is null-checked and hidden when the
		// monitor's text is empty.
		if (mNameTextView != null) {
			String name = cloudMonitor.getPackageName();
			if (!TextUtils.isEmpty(name)) {
				mNameTextView.setText(name);
				mNameTextView.setVisibility(View.VISIBLE);
			} else {
				mNameTextView.setVisibility(View.GONE);
			}
		}
		if (mTitleTextView != null) {
			String title = cloudMonitor.getPackageTitle();
			if (!TextUtils.isEmpty(title)) {
				mTitleTextView.setText(title);
				mTitleTextView.setVisibility(View.VISIBLE);
			} else {
				mTitleTextView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 刷新描述信息
	 */
	private void refreshDescription() {
		if (PatchDispatcher.getPatch(6500, 16) != null) {
			PatchDispatcher.getPatch(6500, 16).dispatch(16, new Object[]{}, this);
			return;
		}

		// As with the logo, the text is chosen by whether the count is above zero; HTML text is
		// rendered, and empty text clears the field.
		String content = null;
		if (getCurrPackageNum() > 0) {
			content = cloudMonitor.getCheckedContent();
		} else {
			content = cloudMonitor.getUncheckedContent();
		}
		if (!TextUtils.isEmpty(content)) {
			mDescTextView.setText(Html.fromHtml(content));
		} else {
			mDescTextView.setText("");
		}
	}

	/**
	 * 刷新订单价格
	 */
	private void refreshPrice() {
		if (PatchDispatcher.getPatch(6500, 17) != null) {
			PatchDispatcher.getPatch(6500, 17).dispatch(17, new Object[]{}, this);
			return;
		}

		// For example, a unit price of 12.5 and a count of 3 gives 37.5. That value is passed
		// through PubFun.subZeroAndDot and put into the price format.
		double packagePrice = cloudMonitor.getPackagePrice() * getCurrPackageNum();
		mPriceTextView.setText(String.format(priceFormat, PubFun.subZeroAndDot(packagePrice)));
	}

	/**
	 * 调整选择加速器个数
	 */
	private void adjustPackageNum(int delta) {
		if (PatchDispatcher.getPatch(6500, 18) != null) {
			PatchDispatcher.getPatch(6500, 18).dispatch(18,
					new Object[]{new Integer(delta)}, this);
			return;
		}

		// Example with min 2, max 5 and zero allowed: from 2, a delta of -1 gives 1, below the
		// minimum, so the count becomes 0. From 0, a delta of +1 gives 1, so it jumps to 2. If
		// zero is not allowed, the lower bound is the minimum itself, so the count stays at 2.
		int submitNum = currPackageNum + delta;
		int newNum = submitNum;
		int minNum = cloudMonitor.getMinPackageNum();
		int lowerNum = 0;
		if (!cloudMonitor.isCanBeZero()) {
			lowerNum = minNum;
		}

		// 低于下界时：加号取最小值，否则在可为零时取 0，不可为零时取最小值
		if (submitNum < minNum) {
			if (delta > 0) {
				newNum = minNum;
			} else {
				newNum = lowerNum;
			}
		} else if (submitNum > cloudMonitor.getMaxPackageNum()) {
			newNum = cloudMonitor.getMaxPackageNum();
		}

		// Comparing with the old value means the listener is not called when clamping leaves the
		// count unchanged.
		int oldNum = currPackageNum;
		currPackageNum = newNum;

		// 当选购个数发送变化，就去执行通知回调接口
		if (getOnPackageNumChangedListener() != null && oldNum != currPackageNum) {
			getOnPackageNumChangedListener().onPackageNumChanged(currPackageNum);
		}
	}

	/**
	 * 强制设置选中数
	 */
	private void normalizePackageNum() {
		if (PatchDispatcher.getPatch(6500, 19) != null) {
			PatchDispatcher.getPatch(6500, 19).dispatch(19, new Object[]{}, this);
			return;
		}

		// A delta of 0 only clamps the stored count. With zero allowed, a stored 1 below a minimum
		// of 2 becomes 0, not the minimum.
		if (cloudMonitor != null) {
			adjustPackageNum(0);
		}
	}

	/**
	 * 显示 加速器 帮助页面
	 */
	private void showSpeedUpHelp() {
		if (PatchDispatcher.getPatch(6500, 20) != null) {
			PatchDispatcher.getPatch(6500, 20).dispatch(20, new Object[]{}, this);
			return;
		}

		// The help page opens only if the config value is non-empty.
		String url = ZTConfig.getString("speed_up_help");
		if (!TextUtils.isEmpty(url)) {
			BaseActivityHelper.ShowBrowseActivity(getContext(), "我的" + ZTConstant.SPEEDPACK_STR, url);
		}
	}

	@Override
	public void onClick(View view) {
		if (PatchDispatcher.getPatch(6500, 21) != null) {
			PatchDispatcher.getPatch(6500, 21).dispatch(21, new Object[]{view}, this);
			return;
		}

		int id = view.getId();
		if (R.id.monitor_accelerate_plus == id) {
			// The click listener runs before the count changes, so getCurrPackageNum still returns
			// the old value inside its callback.
			if (speedUpClickListener != null) {
				speedUpClickListener.onPlusClick();
			}

			adjustPackageNum(1);
			updateSpeedUpView();
		} else if (R.id.monitor_accelerate_sub == id) {
			if (speedUpClickListener != null) {
				speedUpClickListener.onSubClick();
			}

			adjustPackageNum(-1);
			updateSpeedUpView();
		} else if (R.id.monitor_accelerate_help == id) {
			if (speedUpClickListener != null) {
				speedUpClickListener.onHelpClick();
			}

			showSpeedUpHelp();
		}
	}

	public void setOnSpeedUpViewClickListener(OnSpeedUpViewClickListener clickListener) {
		if (PatchDispatcher.getPatch(6500, 22) != null) {
			PatchDispatcher.getPatch(6500, 22)
					.dispatch(22, new Object[]{clickListener}, this);
			return;
		}

		speedUpClickListener = clickListener;
	}

	public OnPackageNumChangedListener getOnPackageNumChangedListener() {
		if (PatchDispatcher.getPatch(6500, 23) != null) {
			return (OnPackageNumChangedListener) PatchDispatcher.getPatch(6500, 23)
					.dispatch(23, new Object[]{}, this);
		}

		return packageNumListener;
	}

	public void setOnPackageNumChangedListener(OnPackageNumChangedListener packageNumListener) {
		if (PatchDispatcher.getPatch(6500, 24) != null) {
			PatchDispatcher.getPatch(6500, 24)
					.dispatch(24, new Object[]{packageNumListener}, this);
			return;
		}

		this.packageNumListener = packageNumListener;
	}

	/**
	 * 加速包 选购个数 回调数
	 *
	 */
	public static interface OnPackageNumChangedListener {
		/**
		 * Receives the new count after a change made by a click, a long-press repeat,
		 * setCurrPackageNum or adjustInputValue.
		 */
		public void onPackageNumChanged(int currPackage);
	}

	public static interface OnSpeedUpViewClickListener {
		public void onPlusClick();

		public void onSubClick();

		public void onHelpClick();
	}

	/**
	 * 加速器加减操作长按事件
	 *
	 */
	private class PackageNumRepeatListener implements LongPressTextView.LongPressRepeatListener {

		/**
		 * Each repeat tick does the same work as a click but does not notify the click listener.
		 */
		@Override
		public void repeatAction(View view) {
			if (PatchDispatcher.getPatch(6501, 1) != null) {
				PatchDispatcher.getPatch(6501, 1).dispatch(1, new Object[]{view}, this);
				return;
			}

			int id = view.getId();
			if (R.id.monitor_accelerate_plus == id) {
				adjustPackageNum(1);
				updateSpeedUpView();
			} else if (R.id.monitor_accelerate_sub == id) {
				adjustPackageNum(-1);
				updateSpeedUpView();
			}
		}

		/**
		 * Ending a long press needs no extra work, since each repeat tick has already updated the
		 * view.
		 */
		@Override
		public void overAction(View view) {
			if (PatchDispatcher.getPatch(6501, 2) != null) {
				PatchDispatcher.getPatch(6501, 2).dispatch(2, new Object[]{view}, this);
				return;
			}

		}

	}
}
