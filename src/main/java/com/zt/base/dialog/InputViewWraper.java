/*
 * Builds a form for CommonDialogFactory: an HTML message, one row per input title pairing a label
 * with an EditText, and a confirm button, all in one vertical LinearLayout. The setters only store
 * arrays; getView clears the layout and rebuilds it in a fixed order, with the message at child 0,
 * the input rows at 1..n and the confirm button last. getData depends on that order and reads the
 * EditText of each middle row into a "result" string array, so it must be called after getView and
 * before any further getView, which would rebuild the rows and drop whatever was typed. Each
 * method checks PatchDispatcher first and skips its body when a replacement is dispatched.
 */
package com.zt.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class InputViewWraper implements CommonDialogFactory.ViewWraper{
	
	private Context mContext;
	private LinearLayout mLayout;
	/**
	 * Parallel arrays indexed by input row, holding prefilled text, hint and label; mTitle sets
	 * the row count.
	 */
	private CharSequence[] mData,mHint,mTitle;
	private CharSequence mMessage;
	private View.OnClickListener mConfirmClickListener;

	
	public InputViewWraper(Context context) {
		mContext = context;
		mLayout = generateLayout(context, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), LinearLayout.VERTICAL);
		int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
		// With the default FOCUS_BEFORE_DESCENDANTS, this focusable root can hold focus ahead of
		// its EditText rows.
		mLayout.setFocusable(true);
		mLayout.setFocusableInTouchMode(true);
	}
	
	public void setMessage(CharSequence message){
		if(PatchDispatcher.getPatch(1837, 1) != null){
			PatchDispatcher.getPatch(1837, 1).dispatch(1, new Object[]{message}, this);
			return;
		}else{
			this.mMessage = message;
		}
	}
	
	/**
	 * Labels for the input rows; their count decides how many rows getView builds.
	 */
	public void setInputTitle(CharSequence[] title){
		if(PatchDispatcher.getPatch(1837, 2) != null){
			PatchDispatcher.getPatch(1837, 2).dispatch(2, new Object[]{title}, this);
			return;
		}else{
			this.mTitle = title;
		}
	}
	public void setInputHint(CharSequence[] hint){
		if(PatchDispatcher.getPatch(1837, 3) != null){
			PatchDispatcher.getPatch(1837, 3).dispatch(3, new Object[]{hint}, this);
			return;
		}else{
			this.mHint = hint;
		}
	}
	public void setInputData(CharSequence[] data){
		if(PatchDispatcher.getPatch(1837, 4) != null){
			PatchDispatcher.getPatch(1837, 4).dispatch(4, new Object[]{data}, this);
			return;
		}else{
			this.mData = data;
		}
	}
	
	private void inflaterViewMessage(CharSequence message){
		if(PatchDispatcher.getPatch(1837, 5) != null){
			PatchDispatcher.getPatch(1837, 5).dispatch(5, new Object[]{message}, this);
			return;
		}else{
			TextView view = new TextView(mContext);
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
			view.setTextColor(mContext.getResources().getColor(R.color.gray_3));
			int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
			view.setPadding(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int margin = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
			params.setMargins(margin, margin, margin, margin/2);
			view.setLayoutParams(params);
			// LinkMovementMethod makes links in the HTML message clickable.
			if(message!=null){
				view.setText(Html.fromHtml(message.toString()));
				view.setMovementMethod(LinkMovementMethod.getInstance()); 
			}
			// Added even when the message is null, so child 0 is the message view on every getView
			// and getData's offsets hold.
			mLayout.addView(view, 0);
		}
	}
	
	private void inflaterView(CharSequence[] titles,CharSequence[] datas,CharSequence[] hints){
		if(PatchDispatcher.getPatch(1837, 6) != null){
			PatchDispatcher.getPatch(1837, 6).dispatch(6, new Object[]{titles, datas, hints}, this);
			return;
		}else{
			// The row count comes from titles alone, so a null titles array builds no rows.
			int number = titles!=null?titles.length:0;
			int size = datas!=null?datas.length:0;
			int size2 = hints!=null?hints.length:0;
			// A data or hint array that is null or has a different length is replaced by an array
			// of nulls rather than trimmed or padded: with 3 titles and 2 hints, none of the three
			// rows gets a hint, while a 3-entry data array is kept.
			if(number!=size){
				datas = new String[number];
			}
			if(number!=size2){
				hints = new String[number];
			}
			
			if(number>0){
				View view;
				for(int i=0;i<number;i++){
					view = generateItem(titles[i],datas[i],hints[i]);
					// Offset by one so each row sits after the message view at child 0.
					mLayout.addView(view, i+1);
				}
			}
		}
	}

	private View generateItem(CharSequence title,CharSequence data,CharSequence hint) {
		if (PatchDispatcher.getPatch(1837, 7) != null) {
			return (View) PatchDispatcher.getPatch(1837, 7).dispatch(7, new Object[]{title, data, hint}, this);
		}
		LinearLayout item = null;
		// These params belong to the row inside the vertical root, giving it margin_10 at the
		// sides and half that above and below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
		params.setMargins(dimensionPixelSize, dimensionPixelSize/2, dimensionPixelSize, dimensionPixelSize/2);
		item = generateLayout(mContext,params,LinearLayout.HORIZONTAL) ;
		TextView textView = new TextView(mContext);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
		textView.setTextColor(mContext.getResources().getColor(R.color.gray_3));
		int dimensionPixelSize2 = mContext.getResources().getDimensionPixelSize(R.dimen.margin_5);
		textView.setPadding(dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if(title!=null){
			textView.setText(Html.fromHtml(title.toString()));
		}
		EditText editText = new EditText(mContext);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_16));
		editText.setTextColor(mContext.getResources().getColor(R.color.gray_6));
		editText.setHintTextColor(mContext.getResources().getColor(R.color.gray_9));
		// Resource 0 removes the EditText's default background.
		editText.setBackgroundResource(0);
		editText.setPadding(dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2, dimensionPixelSize2);
		editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		editText.setText(data);
		editText.setHint(hint);
		// The EditText must stay at index 1 of the row, because getData reads child 1 of each row
		// as the input.
		item.addView(textView, 0);
		item.addView(editText, 1);
		return item;
	}
	
	private LinearLayout generateLayout(Context context, ViewGroup.LayoutParams params, int orientation) {
		if (PatchDispatcher.getPatch(1837, 8) != null) {
			return (LinearLayout) PatchDispatcher.getPatch(1837, 8).dispatch(8, new Object[]{context, params, new Integer(orientation)}, this);
		}
		LinearLayout layout ;
		layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		layout.setOrientation(orientation);
		return layout;
	}

	@Override
	public View getView() {
		if (PatchDispatcher.getPatch(1837, 9) != null) {
			return (View) PatchDispatcher.getPatch(1837, 9).dispatch(9, new Object[0], this);
		}else{
			// Rebuilding on every call discards any text typed into earlier rows.
			mLayout.removeAllViews();
			inflaterViewMessage(mMessage);
			inflaterView(mTitle, mData, mHint);
			inflaterConfirmButton();
			return mLayout;
		}
	}
	
	private void inflaterConfirmButton() {
		if(PatchDispatcher.getPatch(1837, 10) != null){
			PatchDispatcher.getPatch(1837, 10).dispatch(10, new Object[0], this);
			return;
		}
		TextView confirm = new TextView(mContext);
		confirm.setBackgroundResource(R.drawable.btn_white_gray_bottom_oval);
		confirm.setText("确定");
		confirm.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		confirm.setTextColor(mContext.getResources().getColor(R.color.gray_3));
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.margin_10);
		confirmParams.setMargins(0, dimensionPixelSize, 0, 0);
		confirm.setLayoutParams(confirmParams);
		confirm.setPadding(0, dimensionPixelSize, 0, dimensionPixelSize);
		confirm.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimensionPixelSize(R.dimen.text_size_18));
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(PatchDispatcher.getPatch(1838, 1) != null){
					PatchDispatcher.getPatch(1838, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// The listener is read at click time, and a null listener makes the click do
				// nothing.
				if(mConfirmClickListener!=null){
					mConfirmClickListener.onClick(v);
				}
			}
		});
		// Appended at the end, which makes the button the last child, the one getData excludes.
		mLayout.addView(confirm, mLayout.getChildCount());
	}

	@Override
	public Bundle getData() {
		if (PatchDispatcher.getPatch(1837, 11) != null) {
			return (Bundle) PatchDispatcher.getPatch(1837, 11).dispatch(11, new Object[0], this);
		}
		Bundle bundle = new Bundle();
		int childCount = mLayout.getChildCount();
		// Subtracting 2 drops the message view and the confirm button: for two input rows the
		// layout has 4 children and the array gets 2 entries. Before getView has filled the layout
		// the count is -2, and the array allocation throws.
		childCount = mLayout.getChildCount()-2;
		String[] dataArr = new String[childCount];
		View childAt;
		for(int i=0; i<childCount;i++){
			childAt = mLayout.getChildAt(i + 1);
			// Children that are not ViewGroups leave their slot null; the cast to TextView works
			// because EditText extends TextView.
			if (childAt instanceof ViewGroup) {
				dataArr[i] = ((TextView)((ViewGroup) childAt).getChildAt(1)).getText().toString();
			}
		}
		// Values are returned under the key "result" in row order.
		bundle.putStringArray("result", dataArr);
		return bundle;
	}
	
	public void setOnConfirmClickListener(View.OnClickListener l){
		if (PatchDispatcher.getPatch(1837, 12) != null) {
			PatchDispatcher.getPatch(1837, 12).dispatch(12, new Object[]{l}, this);
			return;
		}
		// Stored for the confirm button built in getView; it may be set before or after getView
		// because it is read only on click.
		mConfirmClickListener = l;
	}
	
	

}
