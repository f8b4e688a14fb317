/*
 * Builds a single-button message dialog from a fixed layout. Builder holds the message and button
 * label, and create inflates base_infos_dialog_layout into a CustomerDialog with a scrollable
 * content TextView and an OK button. Setters change the stored strings and, once create has run,
 * also update the live views. Pressing OK dismisses the dialog and then calls the optional click
 * listener given to the constructor. create must run before setdismiss, show, hide or getDialog,
 * because those rely on the dialog it stores.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * The Dialog subclass itself adds no behaviour; onCreate only forwards to the parent.
 */
public class InfosDialog extends Dialog {

	public InfosDialog(Context context) {
		super(context);
	}

	public InfosDialog(Context context, int theme) {
		super(context, theme);
	}

	protected InfosDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(2532, 1) != null) {
			PatchDispatcher.getPatch(2532, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 自定义Dialog
	 */
	public static class Builder{
		private Context context = null;
		private String data = null;
		/**
		 * Holds the view most recently inflated by getLayout. create passes this view to
		 * setContentView.
		 */
		private View layout_2 = null;
		private CustomerDialog dialog = null;
		private TextView contentText = null;
		private String content = "";
		private Button okBtn = null;
		/**
		 * Default text for the single button, shown unless setOkString changes it.
		 */
		private String okString = "知道了";
		private View.OnClickListener onClickListener;

		public Builder(Context context){
			this.context = context;
		}
		
		public Builder(Context context, View.OnClickListener onClickListener){
			this.context = context;
			this.onClickListener = onClickListener;
		}
		
		/**
		 * 显示字符串
		 * @param content
		 */
		public void setContentText(String content){
			if (PatchDispatcher.getPatch(2533, 1) != null) {
				PatchDispatcher.getPatch(2533, 1).dispatch(1, new Object[]{content}, this);
				return;
			}
			this.data = content;
		}
		
		public String getContextText(){
			if (PatchDispatcher.getPatch(2533, 2) != null) return (String) PatchDispatcher.getPatch(2533, 2).dispatch(2, new Object[0], this);
			return data;
		}
		
		/**
		 * 设置显示的内容
		 * @param layout
		 */
		public void setContent(String layout){
			if (PatchDispatcher.getPatch(2533, 3) != null) {
				PatchDispatcher.getPatch(2533, 3).dispatch(3, new Object[]{layout}, this);
				return;
			}
			// Before create, only the stored string changes and create applies it later. After
			// create, the visible text is updated too.
			this.content = layout;
			if (contentText != null) {
				contentText.setText(content);
			}
		}
		
		public String getContent(){
			if (PatchDispatcher.getPatch(2533, 4) != null) return (String) PatchDispatcher.getPatch(2533, 4).dispatch(4, new Object[0], this);
			return content;
		}
		
		public void setOkString(String okString){
			if (PatchDispatcher.getPatch(2533, 5) != null) {
				PatchDispatcher.getPatch(2533, 5).dispatch(5, new Object[]{okString}, this);
				return;
			}
			this.okString = okString;
			// okBtn is null until create runs, so early calls only store the label.
			if (okBtn != null) {
				okBtn.setText(okString);
			}
		}
		
		public String getOkString(){
			if (PatchDispatcher.getPatch(2533, 6) != null) return (String) PatchDispatcher.getPatch(2533, 6).dispatch(6, new Object[0], this);
			return okString;
		}
		
		/**
		 * 获取弹窗的跟布局
		 * @param resId
		 * @return
		 */
		public View getLayout(int resId){
			if (PatchDispatcher.getPatch(2533, 7) != null) return (View) PatchDispatcher.getPatch(2533, 7).dispatch(7, new Object[]{new Integer(resId)}, this);
			// Inflating with a null root detaches the view, and the result is also kept in
			// layout_2 for create.
			layout_2 = LayoutInflater.from(context).inflate(resId,null);
			return layout_2;
		}
		
		/**
		 * 获取弹窗的跟布局
		 * @param resId
		 * @return
		 */
		public View getLayout(int resId, ViewGroup viewGroup){
			if (PatchDispatcher.getPatch(2533, 8) != null) return (View) PatchDispatcher.getPatch(2533, 8).dispatch(8, new Object[]{new Integer(resId), viewGroup}, this);
			// With a non-null root, LayoutInflater attaches the inflated view to viewGroup and
			// returns the root. layout_2 then holds viewGroup, not the inflated layout.
			layout_2 = LayoutInflater.from(context).inflate(resId, viewGroup);
			return layout_2;
		}
		
		/**
		 * 获取弹窗布局
		 */
		public CustomerDialog create() {
			if (PatchDispatcher.getPatch(2533, 9) != null) return (CustomerDialog) PatchDispatcher.getPatch(2533, 9).dispatch(9, new Object[0], this);
			// This call also sets layout_2 to the same view as layout1, which setContentView
			// relies on further down.
			View layout1 = getLayout(R.layout.base_infos_dialog_layout);
			dialog = new CustomerDialog(context, R.style.Base_Dialog);
			
			contentText = (TextView) layout1.findViewById(R.id.contentText);
			// A ScrollingMovementMethod lets long messages scroll inside the TextView instead of
			// growing the dialog.
			contentText.setMovementMethod(new ScrollingMovementMethod());
			okBtn = (Button) layout1.findViewById(R.id.okBtn);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PatchDispatcher.getPatch(2534, 1) != null) {
						PatchDispatcher.getPatch(2534, 1).dispatch(1, new Object[]{v}, this);
						return;
					}
					// The dialog is dismissed before the caller's listener runs, so the listener
					// sees it already closing.
					setdismiss();
					if(onClickListener != null)
					{
						onClickListener.onClick(v);
					}
				}
			});
			contentText.setText(content);
			okBtn.setText(okString);
			// Touching outside does not close the dialog, so the OK button is the only way to
			// close it through this layout.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(layout_2);
			return dialog;
		}
		
		public void setdismiss(){
			if (PatchDispatcher.getPatch(2533, 10) != null) {
				PatchDispatcher.getPatch(2533, 10).dispatch(10, new Object[0], this);
				return;
			}
			// Requires create to have run first; before that, dialog is null and this call throws
			// NullPointerException.
			dialog.dismiss();
		}
		
		public CustomerDialog getDialog(){
			if (PatchDispatcher.getPatch(2533, 11) != null) return (CustomerDialog) PatchDispatcher.getPatch(2533, 11).dispatch(11, new Object[0], this);
			return dialog;
		}
		
		/**
		 * 显示弹窗
		 */
		public void show(){
			if (PatchDispatcher.getPatch(2533, 12) != null) {
				PatchDispatcher.getPatch(2533, 12).dispatch(12, new Object[0], this);
				return;
			}
			dialog.show();
		}
		
		/**
		 * 隐藏弹窗
		 */
		public void hide(){
			if (PatchDispatcher.getPatch(2533, 13) != null) {
				PatchDispatcher.getPatch(2533, 13).dispatch(13, new Object[0], this);
				return;
			}
			dialog.hide();
		}
	}
}
