/*
 * Shows a non-cancelable filter dialog, anchored to the bottom of the screen, that hosts a
 * FlightSelectUnderConditionView. setData supplies the models before the dialog starts, and
 * onStart hands them to the condition view together with a callback. The OK button asks the
 * condition view to resolve its choice. The view then answers through onEnsureClick, which either
 * shows a toast or passes the chosen FlightFilterModel to the listener. Each method first looks
 * for a patch registered under id 6442 (6443–6445 for the inner classes); if one exists, the
 * arguments go to it and the method's own body is skipped.
 */
package com.zt.train.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.train.FlightListSelectModel;
import com.zt.base.uc.FlightSelectUnderConditionView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.train.R;

public class FlightFilterDialog extends Dialog {

	private Context context;
	private FlightSelectUnderConditionView conditionView;
	/**
	 * Holds a clone made in setData; stays null until setData is called with a non-null select
	 * model.
	 */
	private FlightListSelectModel selectModel;
	private FlightFilterModel filterModel;
	private OnFilterConfirmListener listener;
	private View contentView;
	
	public interface OnFilterConfirmListener {
		void onClick(FlightFilterModel filterModel);
	}
	
 	public FlightFilterDialog(Context context) {
		super(context, R.style.Common_Dialog);
		this.context = context;
		// Neither the back key nor an outside touch cancels the dialog, so the Cancel button's
		// dismiss() is the shown way to close it.
		setCancelable(false);
	}
 	
 	public void setListener(OnFilterConfirmListener listener) {
 		if (PatchDispatcher.getPatch(6442, 1) != null) {
			PatchDispatcher.getPatch(6442, 1).dispatch(1, new Object[]{listener}, this);
			return;
		}
 		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(6442, 2) != null) {
			PatchDispatcher.getPatch(6442, 2).dispatch(2, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		// The inflated layout must contain every id that initViews looks up; initViews runs only
		// after the content view is set.
		setContentView(R.layout.layout_flight_monitor_filter_dialog);
		initViews();
	}
	
	private void initViews() {
		if (PatchDispatcher.getPatch(6442, 3) != null) {
			PatchDispatcher.getPatch(6442, 3).dispatch(3, new Object[0], this);
			return;
		}
		conditionView = findViewById(R.id.flight_condition_view);
		RestrictSizeLinearLayout dialogFrame = findViewById(R.id.dialog_frame);
		// Width uses a ratio of 1.0, so the dialog spans the full display width; height uses 0.8,
		// so on a 2000px-tall display the frame is capped at 1600px.
		int screenWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 1.0f);
		int screenHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.8f);
		dialogFrame.setMaxWidth(screenWidth);
		// Setting the minimum width as well as the maximum stretches narrow content to the full
		// width.
		dialogFrame.setMinimumWidth(screenWidth);
		dialogFrame.setMaxHeight(screenHeight);
		
		findViewById(R.id.txtOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(6443, 1) != null) {
					PatchDispatcher.getPatch(6443, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The dialog is not closed here; the result returns asynchronously through
				// onEnsureClick, which is registered in onStart.
				conditionView.resolveEnsureBtn();
			}
		});
		
		findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(6444, 1) != null) {
					PatchDispatcher.getPatch(6444, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				dismiss();
			}
		});

		TextView tvTip = findViewById(R.id.flight_filter_tip);
		// The tip comes from remote config with a built-in default; an empty configured value
		// hides the tip view instead of showing blank space.
		String filterTip = ZTConfig.getString("train_rob_flight_filter_tip", "开始监控后，您仍可以在机票监控详情中更改方案");
		if (StringUtil.strIsNotEmpty(filterTip)) {
			tvTip.setVisibility(View.VISIBLE);
			tvTip.setText(filterTip);
		} else {
			tvTip.setVisibility(View.GONE);
		}

		Window window = getWindow();
		//设置显示动画
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.upOrDownAn);
	}

	@Override
	protected void onStart() {
		if (PatchDispatcher.getPatch(6442, 4) != null) {
			PatchDispatcher.getPatch(6442, 4).dispatch(4, new Object[0], this);
			return;
		}
		super.onStart();
		// The data is set on every start, so reopening the dialog resets the condition view to the
		// models last stored by setData.
		if(conditionView != null){
			conditionView.setData(selectModel.convertModel(), filterModel, 1, new FlightSelectUnderConditionView.OnFlightSelectUnderConditionInterface() {
				@Override
				public void refreshTitle(String arriveDes, String leaveDes) {
					if (PatchDispatcher.getPatch(6445, 1) != null) {
						PatchDispatcher.getPatch(6445, 1).dispatch(1, new Object[]{arriveDes, leaveDes}, this);
					}
				}

				@Override
				public void onEnsureClick(FlightFilterModel model, boolean trainData) {
					if (PatchDispatcher.getPatch(6445, 2) != null) {
						PatchDispatcher.getPatch(6445, 2).dispatch(2, new Object[]{model, new Byte(trainData ? (byte) 1 : (byte) 0)}, this);
						return;
					}
					// When trainData is true, the user only sees a toast; the listener is not
					// called and the dialog stays open.
					if (trainData) {
                        ToastView.showToast("该筛选条件下无航班，放宽条件成功率更高", getContext());
                    } else {
						if (null != listener) {
							listener.onClick(model);
						}
					}
				}
			});
		}
	}

	/**
	 * 填充弹窗数据
     */
	public void setData(FlightListSelectModel selectModel, FlightFilterModel filterModel) {
		if (PatchDispatcher.getPatch(6442, 5) != null) {
			PatchDispatcher.getPatch(6442, 5).dispatch(5, new Object[]{selectModel, filterModel}, this);
			return;
		}
		// A null select model leaves the previously stored models untouched; otherwise clones are
		// stored instead of the passed objects.
		if (selectModel != null) {
			this.selectModel = selectModel.clone();
			this.filterModel = filterModel.clone();
		}
	}
}
