/*
 * Builds the content of a confirmation dialog for CommonDialogFactory: an HTML message above a row
 * of equal-width buttons, each of which reports its 1-based position to a ButtonClickListener. The
 * layout is inflated once in the constructor, and setText and setButtons change it in place;
 * getView returns that same root. Each method checks PatchDispatcher first and skips its body when
 * a replacement is dispatched.
 */
package com.zt.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class ConfirmViewWrapper implements CommonDialogFactory.ViewWraper{
	private ViewGroup mRootView ;
	private Context mContext ;
	private ButtonClickListener mButtonClickListener;
	private LinearLayout mLlButtonWrapper;
	private TextView mTvConfirmContent;

	public ConfirmViewWrapper(Context context) {
		mContext = context;
		// Inflated without a parent, so the root's own layout attributes are left for whatever
		// container later receives getView().
		mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_layout, null, false);
		mTvConfirmContent = (TextView) mRootView.findViewById(R.id.tv_confirm_content) ;
		mLlButtonWrapper = (LinearLayout) mRootView.findViewById(R.id.ll_button_wrapper) ;
	}
	
	@Override
	public View getView() {
		if (PatchDispatcher.getPatch(1834, 1) != null) {
			return (View) PatchDispatcher.getPatch(1834, 1).dispatch(1, new Object[0], this);
		}
		return mRootView;
	}
	
	@Override
	public Bundle getData() {
		if (PatchDispatcher.getPatch(1834, 2) != null) {
			return (Bundle) PatchDispatcher.getPatch(1834, 2).dispatch(2, new Object[0], this);
		}
		// This wrapper carries no input, so callers get a fresh empty Bundle.
		return new Bundle();
	}
	
	public void setText(CharSequence confirmText){
		if(PatchDispatcher.getPatch(1834, 3) != null){
			PatchDispatcher.getPatch(1834, 3).dispatch(3, new Object[]{confirmText}, this);
			return;
		}else if(confirmText!=null){
			mTvConfirmContent.setVisibility(View.VISIBLE);
			mTvConfirmContent.setText(Html.fromHtml(confirmText.toString()));
		}
	}
	public void setButtons(CharSequence[] items){
		if(PatchDispatcher.getPatch(1834, 4) != null){
			PatchDispatcher.getPatch(1834, 4).dispatch(4, new Object[]{items}, this);
			return;
		}else if (items!=null && items.length > 0){
			int number = items.length;
			for (int i = 0; i < number; i++) {
				final CharSequence name = items[i];
				View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comfirm_button, null, false);
				TextView button = (TextView)view.findViewById(R.id.dialog_button);
				View divider = view.findViewById(R.id.divider);
				// Only the last button loses its trailing divider; for three items, buttons 1 and
				// 2 keep theirs.
				if(i == number -1){
					divider.setVisibility(View.GONE);
				}
				button.setText(name);
				// The tag is the 1-based index handed to the listener, so items {"No","Yes"}
				// report 1 and 2.
				button.setTag(i+1);
				button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(PatchDispatcher.getPatch(1835, 1) != null){
							PatchDispatcher.getPatch(1835, 1).dispatch(1, new Object[]{v}, this);
							return;
						}
						// The listener is read at click time, so setButtonClickListener may be
						// called before or after setButtons.
						if (mButtonClickListener!=null) {
							mButtonClickListener.onClick((Integer)v.getTag());
						}
					}
				});
				// Zero width with weight 1 gives every button an equal share of the row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.weight =1;
				view.setLayoutParams(params);
				mLlButtonWrapper.addView(view);
			}
		}
	}
	public void setButtonClickListener(ButtonClickListener listener){
		if(PatchDispatcher.getPatch(1834, 5) != null){
			PatchDispatcher.getPatch(1834, 5).dispatch(5, new Object[]{listener}, this);
			return;
		}
		mButtonClickListener = listener;
	}
	
	public interface ButtonClickListener{
		void onClick(int which);
	}

	
}
