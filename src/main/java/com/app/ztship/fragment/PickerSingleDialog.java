/*
 * Shows a sliding dialog with one wheel of strings and returns the picked index, the caller's list
 * and a type code to a listener on OK. setWheelListData must run before the view is created. It
 * stores the list and an array copy for the adapter, records the text to preselect, and sets mode
 * to 1. onViewCreated applies any title and button texts, fills the wheel, and moves it to the
 * first item equal to the preselected text. It then tracks the index as the wheel turns, and the
 * OK button reports that index.
 */
package com.app.ztship.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ztship.R;
import com.app.ztship.util.AnimationHelper2;
import com.app.ztship.util.DialogUtil;
import com.app.ztship.widget.wheel2.ArrayWheelAdapter;
import com.app.ztship.widget.wheel2.OnWheelChangedListener;
import com.app.ztship.widget.wheel2.WheelView;

import java.util.ArrayList;

/**
 * 自定义的单项选择对话框 fragment
 */

public class PickerSingleDialog extends PickerBaseFragment {

	public static final String TAG = PickerSingleDialog.class.getSimpleName();

	/**
	 * 自定义对话框选中按钮的监听器
	 */
	private OnSingleSelectListener listener;

	private RelativeLayout dialogLayout;
	private LinearLayout animLayout;
	private WheelView wheelView;
	private Button okButton;
	private Button cancelButton;
	private TextView titleView;
	private String label;
	private String title;
	private String leftButtonText;
	private String rightButtonText;

	private boolean canClickOutSide = false;

	/**
	 * Whether the wheel is cyclic
	 */
	boolean cyclic = false;

	/**
	 * Caller's code, stored by setListener and passed back unchanged, so one listener can serve
	 * several pickers.
	 */
	private int type = 0; // 类型

	/**
	 * The same list object the caller passed in, returned to the listener as is; itemArray is the
	 * copy the adapter shows.
	 */
	private ArrayList<String> items = null;
	private String[] itemArray = null;
	private int mode = 0; // set to 1 once list data has been given

	/**
	 * Index of the item OK reports. It is first read from the wheel after preselection, then
	 * updated by the wheel listener.
	 */
	private int selectedIndex = 0;
	private String selectedData = "";

	/**
	 * 创建类的实例与返回
	 */
	public static PickerSingleDialog newInstance() {
		return new PickerSingleDialog();
	}

	/**
	 * An empty currentData selects the first item, so the list must then be non-empty or get(0)
	 * throws.
	 */
	public void setWheelListData(String currentData, ArrayList<String> mWheelLists) {
		this.items = mWheelLists;
		this.itemArray = mWheelLists.toArray(new String[mWheelLists.size()]);
		if (TextUtils.isEmpty(currentData)) {
			this.selectedData = mWheelLists.get(0);
		} else {
			this.selectedData = currentData;
		}
		this.mode = 1;
	}




	public void setmLabel(String mLabel) {
		this.label = mLabel;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLeftBtnText(String leftBtn) {
		this.leftButtonText = leftBtn;
	}

	public void setRightBtnText(String rightBtn) {
		this.rightButtonText = rightBtn;
	}

	public void setListener(OnSingleSelectListener dialogBtnListener, int type) {
		this.listener = dialogBtnListener;
		this.type = type;
	}

	/**
	 * Specify whether can dismiss when click outside
	 */
	public void setCanClickOutSide(boolean isCanClickOutSide) {
		this.canClickOutSide = isCanClickOutSide;
	}

	/**
	 * Specify whether the wheel is cyclic
	 */
	public void setIsCanCyclic(boolean isCyclic) {
		this.cyclic = isCyclic;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_picker_single_dialog, container, true);
		dialogLayout = (RelativeLayout) view.findViewById(R.id.pickersingle_dialog_layout);
		okButton = (Button) view.findViewById(R.id.pickersingle_dialog_ok);
		cancelButton = (Button) view.findViewById(R.id.pickersingle_dialog_cancel);
		titleView = (TextView) view.findViewById(R.id.pickersingle_dialog_title);
		wheelView = (WheelView) view.findViewById(R.id.pickersingle_dialog_wheelview);
		animLayout = (LinearLayout) view.findViewById(R.id.pickersingle_dialog_animLayout);
		AnimationHelper2.getInstance().playSlide(animLayout, 101, 0, false, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (canClickOutSide) {
			dialogLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissSafely();
				}
			});
		}

		// 确认按钮
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.pickerSingleDialogBtnOkListener(type,items,selectedIndex);
				} else {
					showMessage("接口错误");
				}
				dismissSafely();
			}
		});

		// 返回按钮
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSafely();
			}
		});

		if (!TextUtils.isEmpty(leftButtonText)) {
			cancelButton.setText(leftButtonText);
		}
		if (!TextUtils.isEmpty(rightButtonText)) {
			okButton.setText(rightButtonText);
		}
		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}

		// Any mode other than 0 or 1 shows an error and leaves the wheel unset. In both cases the
		// first equal item wins, and if none matches, setCurrentItem is not called.
		switch (mode) {

		case 0:
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(getActivity().getApplicationContext(), itemArray));
			if (!TextUtils.isEmpty(selectedData)) {
				for (int i = 0; i < itemArray.length; i++) {
					if (selectedData.equals(itemArray[i])) {
						wheelView.setCurrentItem(i);
						break;
					}
				}
			}
			break;
		case 1:
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(getActivity().getApplicationContext(), itemArray));
			if (!TextUtils.isEmpty(selectedData)) {
				for (int i = 0; i < items.size(); i++) {
					if (selectedData.equals(items.get(i))) {
						wheelView.setCurrentItem(i);
						break;
					}
				}
			}
			break;
		default:
			showMessage("picker dialog error");
			return;
		}

		// Read after preselection, so pressing OK without turning the wheel still reports the
		// preselected item.
		selectedIndex = wheelView.getCurrentItem();

		wheelView.setCyclic(cyclic);

		// add listeners
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedIndex = newValue;
			}
		};

		wheelView.addChangingListener(wheelListener);

		wheelView.setVisibleItems(3);
	}

	/**
	 * If dismiss throws, the fragment is removed by TAG through DialogUtil instead.
	 */
	private void dismissSafely() {
		try {
			dismiss();
		} catch (Exception ex) {
			DialogUtil.removeFragment(getActivity().getSupportFragmentManager(), TAG);
		}
	}

	/**
	 * 单个选项，点击确定 listener
	 */
	public interface OnSingleSelectListener {
		/**
		 * Gets the type given to setListener, the caller's list and the index of the picked item
		 * in it.
		 */
		void pickerSingleDialogBtnOkListener(int type, ArrayList<String> items,int selectedIndex);
	}

}
