/*
 * Builds a single-choice list dialog that slides in from the bottom of the screen. Builder
 * collects a title, a list of names, a default index and a selection listener, then create()
 * inflates the layout, adds one clickable row per name and returns a CustomerDialog. Every method
 * first asks PatchDispatcher for a patch keyed by a class id and a method number; when one is
 * returned, the call is handed to it and the local body is skipped. Setters take effect only if
 * called before create(), while setALLWidth, setdismiss and getDialog need create() to have run.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.util.ArrayList;

/**
 * Dialog subclass whose only override, onCreate, goes through the same patch check before falling
 * back to the default Dialog behavior.
 */
public class CommonRadioDialog extends Dialog {

	public CommonRadioDialog(Context context) {
		super(context);
	}

	public CommonRadioDialog(Context context, int theme) {
		super(context, theme);
	}

	protected CommonRadioDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(2474, 1) != null){
			PatchDispatcher.getPatch(2474, 1).dispatch(1, new Object[]{savedInstanceState}, this);
		}else{
			super.onCreate(savedInstanceState);
		}
	}

	/**
	 * Holds all dialog state; the dialog itself is a CustomerDialog built by create(), not an
	 * instance of the enclosing class.
	 */
	public static class Builder {
		private Context context = null;
		private Activity activity = null;
		private View layoutView = null;
		/**
		 * Null until create() runs, so setALLWidth and setdismiss depend on create() having been
		 * called first.
		 */
		private CustomerDialog dialog = null;
		private selectOnItem selectOn = null;
		private LinearLayout allItemLayout = null;
		/**
		 * Holds the caller's list by reference, so changes made after create() are not reflected
		 * in rows that already exist.
		 */
		private ArrayList<String> nameList = new ArrayList<String>();
		private String title = "";
		/**
		 * Zero-based index of the row shown as selected. A value outside the list range leaves
		 * every row unselected.
		 */
		private int defaultItem = 0;

		public Builder(Context context, Activity activity) {
			this.context = context;
			this.activity = activity;
		}

		public String getTitle() {
			if (PatchDispatcher.getPatch(2475, 1) != null){
				return (String) PatchDispatcher.getPatch(2475, 1).dispatch(1, new Object[]{}, this);
			}else{
				return title;
			}
		}

		public void setTitle(String title) {
			if (PatchDispatcher.getPatch(2475, 2) != null){
				PatchDispatcher.getPatch(2475, 2).dispatch(2, new Object[]{title}, this);
			}else{
				this.title = title;
			}
			
		}

		public int getDefaultItem() {
			if (PatchDispatcher.getPatch(2475, 3) != null){
				return (Integer) PatchDispatcher.getPatch(2475, 3).dispatch(3, new Object[]{}, this);
			}else{
				return defaultItem;
			}
		}

		public void setDefaultItem(int defaultItem) {
			if (PatchDispatcher.getPatch(2475, 4) != null){
				PatchDispatcher.getPatch(2475, 4).dispatch(4, new Object[]{defaultItem}, this);
			}else{
				this.defaultItem = defaultItem;
			}
			
		}

		/**
		 * Stores the inflated view in layoutView as a side effect; create() later passes that
		 * field, not its local, to setContentView.
		 */
		public View getLayout(int layoutId) {
			if (PatchDispatcher.getPatch(2475, 5) != null){
				return (View) PatchDispatcher.getPatch(2475, 5).dispatch(5, new Object[]{layoutId}, this);
			}else{
				layoutView = LayoutInflater.from(context).inflate(layoutId,
						null);
				return layoutView;
			}
		}

		public View getLayout(int layoutId, ViewGroup viewGroup) {
			if (PatchDispatcher.getPatch(2475, 6) != null){
				return (View) PatchDispatcher.getPatch(2475, 6).dispatch(6, new Object[]{layoutId,viewGroup}, this);
			}else{
				layoutView = LayoutInflater.from(context).inflate(layoutId,
						viewGroup);
				return layoutView;
			}
			
		}

		public ArrayList<String> getNameList() {
			if (PatchDispatcher.getPatch(2475, 7) != null){
				return (ArrayList<String>) PatchDispatcher.getPatch(2475, 7).dispatch(7, new Object[]{}, this);
			}else{
				return nameList;
			}
		}

		public void setNameList(ArrayList<String> aryDepartment) {
			if (PatchDispatcher.getPatch(2475, 8) != null){
				PatchDispatcher.getPatch(2475, 8).dispatch(8, new Object[]{aryDepartment}, this);
			}else{
				this.nameList = aryDepartment;
			}
			
		}

		public selectOnItem getSelectOn() {
			if (PatchDispatcher.getPatch(2475, 9) != null){
				return (selectOnItem) PatchDispatcher.getPatch(2475, 9).dispatch(9, new Object[]{}, this);
			}else{
				return selectOn;
			}
		}

		public void setSelectOn(selectOnItem selectOn) {
			if (PatchDispatcher.getPatch(2475, 10) != null){
				PatchDispatcher.getPatch(2475, 10).dispatch(10, new Object[]{selectOn}, this);
			}else{
				this.selectOn = selectOn;
			}
			
		}

		public CustomerDialog create() {
			if (PatchDispatcher.getPatch(2475, 11) != null){
				return (CustomerDialog) PatchDispatcher.getPatch(2475, 11).dispatch(11, new Object[]{}, this);
			}else{
				// Through getLayout, this also sets layoutView, which the setContentView call
				// below relies on.
				View layout = getLayout(R.layout.select_item_type);
				dialog = new CustomerDialog(context,
						R.style.WindowPushBottomStyle);
				allItemLayout = (LinearLayout) layout
						.findViewById(R.id.allItemLayout);
				TextView txt_title = (TextView) layout.findViewById(R.id.headText);
				// Title is read only here, so setTitle after create() does not change the visible
				// header.
				txt_title.setText(title);
				loadData();
				addView();
				// 设置Dialog可以取消
				dialog.setCancelable(true);
				// 设置触摸dialog以外的地方取消对话框
				dialog.setCanceledOnTouchOutside(true);
				dialog.setContentView(layoutView);
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				return dialog;
			}
		}

		/**
		 * Rebuilds the rows from nameList and defaultItem. For example, names ["A","B","C"] with
		 * defaultItem 1 give three rows, and only the row for "B" is marked selected.
		 */
		private void addView() {
			if (PatchDispatcher.getPatch(2475, 12) != null){
				PatchDispatcher.getPatch(2475, 12).dispatch(12, new Object[]{}, this);
			}else{
				// Clearing first keeps rows from doubling if this runs more than once on the same
				// layout.
				allItemLayout.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i = 0; i < nameList.size(); i++) {
					View view = inflater.inflate(
							R.layout.single_item, null);
					// Tags the row view with its position, though the click handler uses the
					// captured index instead.
					view.setTag(i);
					IcoView icoView = (IcoView) view
							.findViewById(R.id.txt_ico);
					TextView tv = (TextView) view.findViewById(R.id.itemText);
					RelativeLayout rlBody = (RelativeLayout) view
							.findViewById(R.id.rlBody);
					tv.setText(nameList.get(i));
					// Only the selected row gets setSelected(true); unselected rows keep their
					// default selected state and only have the icon turned off.
					if (defaultItem == i) {
						rlBody.setSelected(true);
						icoView.setSelect(true);
					} else {
						icoView.setSelect(false);
					}
					final int index = i;
					rlBody.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (PatchDispatcher.getPatch(2476, 1) != null){
								PatchDispatcher.getPatch(2476, 1).dispatch(1, new Object[]{v}, this);
							}else{
								// Reports the tapped row's name, not its index. The listener is
								// called directly, so setSelectOn must be called before any row
								// can be tapped.
								selectOn.onSelect(nameList.get(index));
							}
						}
					});

					allItemLayout.addView(view);
				}
			}
			
		}

		private void loadData() {
			if (PatchDispatcher.getPatch(2475, 13) != null){
				PatchDispatcher.getPatch(2475, 13).dispatch(13, new Object[]{}, this);
			}
		}

		// dialog始终与屏幕同宽
		public void setALLWidth() {
			if (PatchDispatcher.getPatch(2475, 14) != null){
				PatchDispatcher.getPatch(2475, 14).dispatch(14, new Object[]{}, this);
			}else{
				// With no Activity given to the constructor, the width is left unchanged.
				if(activity != null){
					Display display = activity.getWindowManager()
							.getDefaultDisplay(); // 为获取屏幕宽、高
					android.view.WindowManager.LayoutParams p = dialog.getWindow()
							.getAttributes(); // 获取对话框当前的参数值
					p.width = display.getWidth(); // 宽度设置
					dialog.getWindow().setAttributes(p); // 设置生效
				}
			}
			
		}

		/**
		 * Dismisses without clearing the dialog field, so getDialog still returns the same
		 * instance afterward.
		 */
		public void setdismiss() {
			if (PatchDispatcher.getPatch(2475, 15) != null){
				PatchDispatcher.getPatch(2475, 15).dispatch(15, new Object[]{}, this);
			}else{
				dialog.dismiss();
			}
			
		}
		
		public CustomerDialog getDialog() {
			if (PatchDispatcher.getPatch(2475, 16) != null){
				return (CustomerDialog) PatchDispatcher.getPatch(2475, 16).dispatch(16, new Object[]{}, this);
			}else{
				return dialog;
			}
		}

		/**
		 * Callback that receives the text of the tapped row.
		 */
		public interface selectOnItem {
			public void onSelect(String name);
		}
	}
}
