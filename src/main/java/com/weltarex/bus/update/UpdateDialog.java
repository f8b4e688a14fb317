/*
 * Builds the app-update prompt. The nested Builder holds a title, body text, a forced flag and an
 * OK listener; its create() inflates bus_update_dialog into a CustomerDialog, fills the texts,
 * sizes the scroll area and wires the close and OK buttons. show, hide and dismiss act on the
 * dialog field that create() sets, so they throw NullPointerException if called first, and
 * getDialog returns null until then. The outer UpdateDialog only forwards its constructors and
 * onCreate to Dialog; Builder never creates one. Each method first offers the call to
 * PatchDispatcher (ids 880 to 883) and returns early when a handler is found.
 */
package com.weltarex.bus.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.zt.base.uc.CustomerDialog;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.StringUtil;

public class UpdateDialog extends Dialog {

	public UpdateDialog(Context context) {
		super(context);
	}
	
	public UpdateDialog(Context context , int theme) {
		super(context, theme);
	}
	
	protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
	   if (PatchDispatcher.getPatch(880, 1) != null) {
	       PatchDispatcher.getPatch(880, 1).dispatch(1, new Object[]{savedInstanceState}, this);
	       return;
	   }
		super.onCreate(savedInstanceState);
	}
	
	public static class Builder{
		private Context context = null;
		private CustomerDialog dialog = null;
		private View dialogView = null;
		/**
		 * When true, create() hides the close icon and gives the title area a background image.
		 */
		private boolean forced = false;
		private String title = "";
		private String content = "";
		/**
		 * Nothing in Builder changes this, so create() always passes true to setCancelable.
		 */
		private boolean cancelable = true;
		private View.OnClickListener okListener = null;
		
		/**
		 * Leaves title and content empty, so the layout's own texts stay; forced is false and
		 * there is no OK listener.
		 */
		public Builder(Context context){
			this.context = context;
		}
		
		public Builder(Context context, String title, String   content, boolean forced, View.OnClickListener okListener){
			this.context = context;
			
			this.title = title;
			this.content = content;
			
			this.forced = forced;
			
			this.okListener = okListener;
		}
		
		public View inflate(int resource){
	         if (PatchDispatcher.getPatch(881, 1) != null) {
	             return (View) PatchDispatcher.getPatch(881, 1).dispatch(1, new Object[]{new Integer(resource)}, this);
	         }
			// With no parent, the layout root's own layout params are dropped. dialogView is the
			// view that create() later sets as the dialog content.
			this.dialogView = LayoutInflater.from(context).inflate(resource, null);
			
			return dialogView;
		}
		
		public View inflateWithParent(int resource, ViewGroup parent){
	        if (PatchDispatcher.getPatch(881, 2) != null) {
	            return (View) PatchDispatcher.getPatch(881, 2).dispatch(2, new Object[]{new Integer(resource), parent}, this);
	        }
			// With a non-null parent, the inflated layout is attached to it and the parent itself
			// is returned, so dialogView then holds the parent rather than the layout root.
			this.dialogView = LayoutInflater.from(context).inflate(resource, parent);
			
			return dialogView;
		}
		
		private FrameLayout titleBg;
		private TextView titleText;
		private ScrollView scrollView;
		private ImageView closeView;
		private TextView noCloseView;
		private TextView contentText;
		private Button okButton;
		/**
		 * 0 means unset; in that case a forced dialog falls back to R.drawable.home_upgrade.
		 */
		private int bgResId;

		
		public void setBgResId(int resId){
	        if (PatchDispatcher.getPatch(881, 3) != null) {
	             PatchDispatcher.getPatch(881, 3).dispatch(3, new Object[]{new Integer(resId)}, this);
	             return;
	        }
			// Only create() reads this, so it must be set before create() to have any effect.
			this.bgResId = resId;
		}
		
		public CustomerDialog create(){
			if (PatchDispatcher.getPatch(881, 4) != null) {
				return (CustomerDialog) PatchDispatcher.getPatch(881, 4).dispatch(4, new Object[0], this);
			}
			
			// Each call inflates a fresh view and builds a new dialog, replacing any dialog this
			// Builder already held.
			View contentView = inflate(R.layout.bus_update_dialog);
			dialog = new CustomerDialog(context, R.style.Base_Dialog);
			
			titleBg = (FrameLayout) contentView.findViewById(R.id.upgrade_title_bg);
			titleText = (TextView) contentView.findViewById(R.id.bus_upgrade_key_tv);
			if (StringUtil.strIsNotEmpty(title)) {
				titleText.setText(title);
			}
			
			scrollView = (ScrollView) contentView.findViewById(R.id.scroll_linear_con);
			ViewGroup.LayoutParams svParams = scrollView.getLayoutParams();
			// The scroll area gets a fixed height of one third of the window, not a maximum, e.g.
			// 640 px on a 1920 px window, however short the content is.
			double maxHeight = AppUtil.getWindowHeigh(context) / 3.0;
			svParams.height = (int) maxHeight;
			scrollView.setLayoutParams(svParams);
			
			noCloseView = (TextView) contentView.findViewById(R.id.bus_upgrade_no_close);
			closeView = (ImageView) contentView.findViewById(R.id.bus_upgrade_close);
			
			if (forced) {
				closeView.setVisibility(View.GONE);
				if(bgResId != 0){
					titleBg.setBackgroundResource(bgResId);
				}else{
					titleBg.setBackgroundResource(R.drawable.home_upgrade);
				}
			} else {
				// Resource id 0 removes the title background in the non-forced case.
				titleBg.setBackgroundResource(0);
				closeView.setVisibility(View.VISIBLE);
			}
			
			closeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PatchDispatcher.getPatch(882, 1) != null) {
						PatchDispatcher.getPatch(882, 1).dispatch(1, new Object[]{view}, this);
						return;
					}
					// Uses the Builder's dialog field, so it closes the dialog from the most
					// recent create().
					dialog.dismiss();
				}
			});
			
			
			contentText = (TextView) contentView.findViewById(R.id.txtUpdateContent);
			if (StringUtil.strIsNotEmpty(content)) {
				contentText.setText(content);
			}
			
			okButton = (Button) contentView.findViewById(R.id.btnOk);
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (PatchDispatcher.getPatch(883, 1) != null) {
						PatchDispatcher.getPatch(883, 1).dispatch(1, new Object[]{view}, this);
						return;
					}
					// Calls Builder.dismiss(), with its own patch check, before the caller's
					// listener, so the listener runs after the dialog is already dismissed.
					dismiss();
					if (okListener != null) {
						okListener.onClick(view);
					}
				}
			});
			
			// Taps outside never cancel the dialog; whether the back key cancels it follows
			// cancelable.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(cancelable);
			
			if (forced) {
			}
			
			// dialogView is the view inflated at the start of create(), because inflate() stored
			// it there.
			dialog.setContentView(dialogView);

			// Stretches the dialog window to fill the screen in both directions.
			if (dialog.getWindow() != null)
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			
			return dialog;
		}
		
		public void dismiss(){
	        if (PatchDispatcher.getPatch(881, 5) != null) {
	             PatchDispatcher.getPatch(881, 5).dispatch(5, new Object[0], this);
	             return;
	        }
			dialog.dismiss();
		}
		
		public CustomerDialog getDialog() {
		    if (PatchDispatcher.getPatch(881, 6) != null) {
		        return (CustomerDialog) PatchDispatcher.getPatch(881, 6).dispatch(6, new Object[0], this);
		    }
			return dialog;
		}
		
		public void show(){
		    if (PatchDispatcher.getPatch(881, 7) != null) {
		         PatchDispatcher.getPatch(881, 7).dispatch(7, new Object[0], this);
		         return;
		    }
			dialog.show();
		}

        public void hide() {
            if (PatchDispatcher.getPatch(881, 8) != null) {
                 PatchDispatcher.getPatch(881, 8).dispatch(8, new Object[0], this);
                 return;
            }
            // Unlike dismiss, Dialog.hide only makes the window invisible, so show() can bring the
            // same dialog back.
            dialog.hide();
        }
    }
}
