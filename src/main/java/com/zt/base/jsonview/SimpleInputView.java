package com.zt.base.jsonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import org.json.JSONObject;

/**
 * 一个输入栏
 */
public class SimpleInputView extends BaseInputView
{
	public final TextView titleView;
	public final EditText editView;

	public SimpleInputView(Context context)
	{
		this(context, null);
	}

	public SimpleInputView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SimpleInputView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs,defStyle);
		super.setOrientation(HORIZONTAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this view, so the
		// findViewById calls below can locate them.
		inflater.inflate(R.layout.merge_input_layout, this);
		setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.height_50));
		titleView = findViewById(R.id.input_layout_edit_name);
		editView = findViewById(R.id.input_layout_edit_content);

		setBackgroundResource(R.drawable.btn_white_gray_no_oval);
		// Focusable is set first because requestFocus has no effect on a view that cannot take
		// focus.
		setFocusable(true);
		requestFocus();
	}

	@Override
	public void renderView(Context context, JSONObject json)
	{
		if (PatchDispatcher.getPatch(1985,1) != null)		{
			PatchDispatcher.getPatch(1985,1).dispatch(1,new Object[]{context,json},this);
			return;
		}
		super.renderView(context, json);

		String title = json.optString("title");
		String hint = json.optString("hint");
		String value = json.optString("value");
		// Absent keys give empty strings for the three texts and true for single-line mode.
		boolean singleLine = json.optBoolean("editSingleLine",true);
		titleView.setText(title);
		editView.setHint(hint);
		editView.setText(value);
		editView.setSingleLine(singleLine);
		renderViewByReflect(json);
	}

	@Override
	public void setValue(Object value)
	{
		if (PatchDispatcher.getPatch(1985,2) != null)		{
			PatchDispatcher.getPatch(1985,2).dispatch(2,new Object[]{value},this);
			return;
		}
		//TODO  设置对应的值
	}

	@Override
	public String getValue()
	{
		if (PatchDispatcher.getPatch(1985,3) != null)
		{
			return(String) PatchDispatcher.getPatch(1985,3).dispatch(3,new Object[0],this);
		}
		// Surrounding whitespace is dropped, so an input of "  abc " yields "abc" and
		// whitespace-only input yields an empty string.
		return editView.getText().toString().trim();
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams()
	{
		if (PatchDispatcher.getPatch(1985,4) != null)
		{
			return(LinearLayout.LayoutParams) PatchDispatcher.getPatch(1985,4).dispatch(4,new Object[0],this);
		}
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public TextView getTitleView()
	{
		if (PatchDispatcher.getPatch(1985,5) != null)
		{
			return(TextView) PatchDispatcher.getPatch(1985,5).dispatch(5,new Object[0],this);
		}
		return titleView;
	}

	public EditText getEditView()
	{
		if (PatchDispatcher.getPatch(1985,6) != null)
		{
			return(EditText) PatchDispatcher.getPatch(1985,6).dispatch(6,new Object[0],this);
		}
		return editView;
	}
}
