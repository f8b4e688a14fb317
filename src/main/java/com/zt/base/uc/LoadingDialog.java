/*
 * A Dialog subclass paired with a Builder that inflates base_loading_dialog_layout into a
 * CustomerDialog. The Builder returns a CustomerDialog, not a LoadingDialog. Setters on the
 * Builder only store values until create() runs. create() inflates the layout, picks the text to
 * show, applies the cancel settings and keeps the dialog so that show(), hide() and setdismiss()
 * can act on it. These three methods and getDialog() depend on create() having been called; before
 * that the dialog field is null.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class LoadingDialog extends Dialog{

	public LoadingDialog(Context context) {
		super(context);
	}
	
	public LoadingDialog(Context context,int theme){
		super(context,theme);
	}
	
	protected LoadingDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // a loaded hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(2546, 1) != null) {
            PatchDispatcher.getPatch(2546, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
        }
	}
	
	/**
	 * The context is fixed at construction. layout, dialog, progress and contentText stay null
	 * until create() or getLayout fills them in.
	 */
	public static class Builder {

		private Context context = null;
		private String data = null;
		private View layout = null;
		private CustomerDialog dialog = null;
		private CircleProgressBar progress = null;
		
		private String title = null;
		private TextView contentText = null;
		private String content = null;
		/**
		 * Defaults to true, so the back key cancels the dialog unless setCancelable(false) is
		 * called before create().
		 */
		private boolean cancelable = true;
		private OnCancelListener onCancelListener;

		public OnCancelListener getOnCancelListener() {
            if (PatchDispatcher.getPatch(2547, 1) != null) {
                return (OnCancelListener) PatchDispatcher.getPatch(2547, 1).dispatch(1, new Object[0], this);
            }
			return onCancelListener;
		}

		/**
		 * The listener is read only inside create(). Setting it afterwards does not reach a dialog
		 * that already exists.
		 */
		public void setOnCancelListener(OnCancelListener onCancelListener) {
            if (PatchDispatcher.getPatch(2547, 2) != null) {
                PatchDispatcher.getPatch(2547, 2).dispatch(2, new Object[]{onCancelListener}, this);
            } else {
                this.onCancelListener = onCancelListener;
            }
		}

		/**
		 * 构造函数
		 * @param context
		 */
		public Builder(Context context) {
			this.context = context;
		}
		
		/**
		 * Plain text, used by create() only when no HTML content is set. Unlike setContent, it
		 * does not update a dialog that has already been created.
		 */
		public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2547, 3) != null) {
                PatchDispatcher.getPatch(2547, 3).dispatch(3, new Object[]{data}, this);
            } else {
                this.data = data;
            }
		}
		
		public String getContextText() {
            if (PatchDispatcher.getPatch(2547, 4) != null) {
                return (String) PatchDispatcher.getPatch(2547, 4).dispatch(4, new Object[0], this);
            }
			return data;
		}
		
		/*
		 * 设置Title
		 */
		public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2547, 5) != null) {
                PatchDispatcher.getPatch(2547, 5).dispatch(5, new Object[]{title}, this);
            } else {
                this.title = title;
            }
		}
		
		/*
		 * 获取Title
		 */
		public String getTitle() {
            if (PatchDispatcher.getPatch(2547, 6) != null) {
                return (String) PatchDispatcher.getPatch(2547, 6).dispatch(6, new Object[0], this);
            }
			return title;
		}
		
		/**
		 * Read only by create(). Calls made after create() do not change the existing dialog.
		 */
		public void setCancelable(boolean cancelable) {
            if (PatchDispatcher.getPatch(2547, 7) != null) {
                PatchDispatcher.getPatch(2547, 7).dispatch(7, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
            } else {
                this.cancelable = cancelable;
            }
		}
		
		/**
		 * The content is treated as HTML. Once the views exist, a non-empty value is shown at once
		 * and the progress view is made visible.
		 */
		public void setContent(String content) {
            if (PatchDispatcher.getPatch(2547, 8) != null) {
                PatchDispatcher.getPatch(2547, 8).dispatch(8, new Object[]{content}, this);
                return;
            }
			this.content = content;
			// before create() the views do not exist yet; create() applies the content then
			if(!TextUtils.isEmpty(this.content) && contentText != null){
				contentText.setText(Html.fromHtml(content));
				if(progress != null){
					progress.setVisibility(View.VISIBLE);
				}
			}
		}
		
		public String getContent() {
            if (PatchDispatcher.getPatch(2547, 9) != null) {
                return (String) PatchDispatcher.getPatch(2547, 9).dispatch(9, new Object[0], this);
            }
			return content;
		}
		
		/**
		 * Inflates with no parent, which means the root's layout_ parameters are not applied. The
		 * result also replaces the stored layout field.
		 */
		public View getLayout(int layout) {
            if (PatchDispatcher.getPatch(2547, 10) != null) {
                return (View) PatchDispatcher.getPatch(2547, 10).dispatch(10, new Object[]{new Integer(layout)}, this);
            }
			this.layout = LayoutInflater.from(context).inflate(layout, null);
			return this.layout;
		}

		/**
		 * With a non-null viewgroup, LayoutInflater attaches the inflated view and returns the
		 * viewgroup itself. The stored layout then refers to that parent.
		 */
		public View getLayout(int layout,ViewGroup viewgroup) {
            if (PatchDispatcher.getPatch(2547, 11) != null) {
                return (View) PatchDispatcher.getPatch(2547, 11).dispatch(11, new Object[]{new Integer(layout), viewgroup}, this);
            }
			this.layout = LayoutInflater.from(context).inflate(layout, viewgroup);
			return this.layout;
		}
		
		/**
		 * Each call inflates a new layout and creates a new dialog. The previous dialog and view
		 * references are replaced, so later show, hide and dismiss calls act only on the newest
		 * one.
		 */
		public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2547, 12) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2547, 12).dispatch(12, new Object[0], this);
            }
			layout = getLayout(R.layout.base_loading_dialog_layout);
			dialog = new CustomerDialog(context,R.style.Base_Dialog);
			progress = (CircleProgressBar) layout.findViewById(R.id.progress);
			contentText = (TextView) layout.findViewById(R.id.content);
			// With neither content nor content text set, the layout keeps its own text.
			if(!TextUtils.isEmpty(this.content)){
				contentText.setText(Html.fromHtml(this.content));
			} else if(!TextUtils.isEmpty(this.data)){
				contentText.setText(this.data);
			}
			// Touches outside the dialog never cancel it; only the back key can, and only when
			// cancelable is true.
			dialog.setCanceledOnTouchOutside(false);
			if(this.onCancelListener != null){
				dialog.setOnCancelListener(onCancelListener);
			}
			dialog.setCancelable(cancelable);
			dialog.setContentView(layout);
			return dialog;
		}
		
		/**
		 * Dismisses the dialog from the latest create(). That dialog must be created again before
		 * it can be shown after this.
		 */
		public void setdismiss() {
            if (PatchDispatcher.getPatch(2547, 13) != null) {
                PatchDispatcher.getPatch(2547, 13).dispatch(13, new Object[0], this);
            } else {
                dialog.dismiss();
            }
		}
		
		public CustomerDialog getDialog(){
            if (PatchDispatcher.getPatch(2547, 14) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2547, 14).dispatch(14, new Object[0], this);
            }
			return dialog;
		}
		
		public void show() {
            if (PatchDispatcher.getPatch(2547, 15) != null) {
                PatchDispatcher.getPatch(2547, 15).dispatch(15, new Object[0], this);
            } else {
                dialog.show();
            }
		}
		
		/**
		 * Hides the dialog without dismissing it, so a later show() can display the same dialog
		 * again.
		 */
		public void hide() {
            if (PatchDispatcher.getPatch(2547, 16) != null) {
                PatchDispatcher.getPatch(2547, 16).dispatch(16, new Object[0], this);
            } else {
                dialog.hide();
            }
		}
	}
	
}
