/*
 * Renders a JSON description as a text block with a drawable background. The parent text rendering
 * runs first, then a background drawable is chosen by resource name, with a fixed selector as
 * fallback, and the inner text wraps its content. Each of its methods first asks PatchDispatcher
 * for a patch and, when one is returned, passes it the arguments and uses its result instead of
 * running the body.
 */
package com.zt.base.jsonview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import org.json.JSONObject;

/**
 * 一个按钮或者加按钮的简单视图
 */
public class SimpleButtonView extends SimpleTextView
{
	public SimpleButtonView(Context context)
	{
		this(context, null);
	}

	public SimpleButtonView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SimpleButtonView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void renderView(Context context, JSONObject json)
	{
		if (PatchDispatcher.getPatch(1984,1) != null)		{
			PatchDispatcher.getPatch(1984,1).dispatch(1,new Object[]{context,json},this);
			return;
		}
		super.renderView(context, json);

		String backRes = json.optString("backRes");
		// getIdentifier returns 0 when no drawable has that name, which selects the default
		// selector below.
		int backId = context.getResources().getIdentifier(backRes,"drawable",context.getPackageName());
		if(backId!=0)
		{
			super.setBackgroundResource(backId);
		}
		else
		{
			super.setBackgroundResource(R.drawable.selector_bg_white_gray_light);
		}
		renderViewByReflect(json);
	}

	/**
	 * The superclass constructor also reaches this override when it adds the inner TextView, so in
	 * this subclass the text wraps its content in both directions.
	 */
	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams()
	{
		if (PatchDispatcher.getPatch(1984,2) != null)
		{
			return(LinearLayout.LayoutParams) PatchDispatcher.getPatch(1984,2).dispatch(2,new Object[0],this);
		}
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public TextView getTextView()
	{
		if (PatchDispatcher.getPatch(1984,3) != null)
		{
			return(TextView) PatchDispatcher.getPatch(1984,3).dispatch(3,new Object[0],this);
		}
		return textView;
	}
}
