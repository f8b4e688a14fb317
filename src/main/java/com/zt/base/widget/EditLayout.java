/*
 * A horizontal form row built from one inflated layout: a name label, an input field, an error tip
 * and an indicator icon, first filled from XML attributes. Callers change the texts through the
 * setters and read the typed value back with getEditText. If a rule is registered, leaving the
 * field runs it on the current input: a false result shows the error tip, and a true result or
 * regaining focus hides it. Registering a click listener also sends touches on the field to the
 * row's own touch handling. Each public method first asks PatchDispatcher for a patch and, if one
 * exists, hands the whole call to it.
 */
package com.zt.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

public class EditLayout extends LinearLayout{
	
	/**
	 * The four child views are public and final, each looked up once in the constructor from the
	 * inflated layout.
	 */
	public final EditText mEditText;
	public final TextView mTextViewName;
	public final TextView mErrorTip;
	public final ImageView mImageIndicator;
	/**
	 * Stays null until setOnHideErrorRule is given a rule; the focus listener reads it only while
	 * a rule is registered.
	 */
	private OnShowErrorRule mOnShowErrorRule;
	
	public EditLayout(Context context) {
		this(context, null);
	}
	public EditLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public EditLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(LinearLayout.HORIZONTAL);
		// Inflating with this layout as root attaches the children directly to it and returns this
		// layout, so the lookups below search those children.
		View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_item, this);
		mImageIndicator = (ImageView) AppViewUtil.findViewById(view, R.id.layout_edit_image_indicator);
		mTextViewName = (TextView) AppViewUtil.findViewById(view, R.id.layout_edit_name);
		mEditText = (EditText) AppViewUtil.findViewById(view, R.id.layout_edit_content);
		mErrorTip = (TextView) AppViewUtil.findViewById(view, R.id.layout_edit_error_tip);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditLayout);
		mTextViewName.setText(a.getString(R.styleable.EditLayout_edit_name));
		mEditText.setText(a.getString(R.styleable.EditLayout_edit_value));
		mEditText.setHint(a.getString(R.styleable.EditLayout_edit_hint));
		mErrorTip.setText(a.getString(R.styleable.EditLayout_edit_error_tip));
		// If the attributes are absent, the input text falls back to gray_3 and the error tip to
		// orange.
		mEditText.setTextColor(a.getColor(R.styleable.EditLayout_edit_value_color, getResources().getColor(R.color.gray_3)));
		mErrorTip.setTextColor(a.getColor(R.styleable.EditLayout_edit_error_color, getResources().getColor(R.color.orange)));
		// The indicator shows unless the attribute is false; INVISIBLE hides it but keeps its
		// space in the row.
		mImageIndicator.setVisibility(a.getBoolean(R.styleable.EditLayout_edit_image_indicator_show, true) ? VISIBLE : INVISIBLE);
		// The TypedArray is released once every attribute has been read and must not be used after
		// this call.
		a.recycle();
	}
	
	public void setOnHideErrorRule(OnShowErrorRule listener) {
        if (PatchDispatcher.getPatch(2838, 1) != null) {
            PatchDispatcher.getPatch(2838, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
		this.mOnShowErrorRule = listener;
		// A non-null rule replaces any focus listener already on the field; a null rule removes
		// it.
		if (mOnShowErrorRule!=null) {
			mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (PatchDispatcher.getPatch(2839, 1) != null) {
                        PatchDispatcher.getPatch(2839, 1).dispatch(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }
					String value = mEditText.getText().toString();
					// The tip appears only when focus is lost and the rule rejects the value. In
					// every other case it is set to GONE, so it takes no space.
					if (!hasFocus && !mOnShowErrorRule.onHideError(EditLayout.this, value)) {
						mErrorTip.setVisibility(View.VISIBLE);
					}else{
						mErrorTip.setVisibility(View.GONE);
					}
				}
			});
		} else {
			mEditText.setOnFocusChangeListener(null);
		}
	}
	
	/**
	 * This sets the name label, not the input field; setEditText writes the field.
	 */
	public void setText(CharSequence text){
        if (PatchDispatcher.getPatch(2838, 2) != null) {
            PatchDispatcher.getPatch(2838, 2).dispatch(2, new Object[]{text}, this);
            return;
        }
		mTextViewName.setText(text);
	}
	
	public void setEditText(CharSequence text){
        if (PatchDispatcher.getPatch(2838, 3) != null) {
            PatchDispatcher.getPatch(2838, 3).dispatch(3, new Object[]{text}, this);
            return;
        }
		mEditText.setText(text);
		if (text != null) {
			// Moves the cursor to the end of the new text, so "abc" puts it at index 3; a null
			// text skips this step.
			mEditText.setSelection(text.length());
		}
	}
	
	public void setEditTextHint(CharSequence text){
        if (PatchDispatcher.getPatch(2838, 4) != null) {
            PatchDispatcher.getPatch(2838, 4).dispatch(4, new Object[]{text}, this);
            return;
        }
		mEditText.setHint(text);
	}
	
	public void setErrorTip(CharSequence text) {
        if (PatchDispatcher.getPatch(2838, 5) != null) {
            PatchDispatcher.getPatch(2838, 5).dispatch(5, new Object[]{text}, this);
            return;
        }
		mErrorTip.setText(text);
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
        if (PatchDispatcher.getPatch(2838, 6) != null) {
            PatchDispatcher.getPatch(2838, 6).dispatch(6, new Object[]{listener}, this);
            return;
        }
		super.setOnClickListener(listener);
		// Passing null clears the row's click listener but leaves any touch forwarder installed
		// earlier on the field.
		if (listener!=null) {
			mEditText.setOnTouchListener(new OnTouchListener() {
				
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (PatchDispatcher.getPatch(2840, 1) != null) {
                        return ((Boolean) PatchDispatcher.getPatch(2840, 1).dispatch(1, new Object[]{v, event}, this)).booleanValue();
                    }
					// The field's touches go to the row's onTouchEvent, and that result decides
					// whether the field also handles them. The row becomes clickable once a
					// listener is set, so it usually consumes the tap and fires the row's click
					// listener.
					return EditLayout.this.onTouchEvent(event);
				}
			});
		}
	}
	
	public String getEditText(){
        if (PatchDispatcher.getPatch(2838, 7) != null) {
            return (String) PatchDispatcher.getPatch(2838, 7).dispatch(7, new Object[0], this);
        }
		return mEditText.getText().toString();
	}
	
	/**
	 * The rule returns true when the value is acceptable and the error tip should stay hidden.
	 */
	public interface OnShowErrorRule {
		
		public boolean onHideError(View v,String value);
		
	}
	
	
}
