package com.zt.base.jsonview;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;

import org.json.JSONObject;

/**
 * 一个简单的文本View
 */
public class SimpleTextView extends BaseView
{
	public final TextView textView;

	public SimpleTextView(Context context)
	{
		this(context, null);
	}

	public SimpleTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SimpleTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		textView = new TextView(context);
		// No layout params are given, so the child gets them from generateDefaultLayoutParams,
		// using a subclass override if there is one.
		addView(textView);
	}

	@Override
	public void renderView(Context context, JSONObject json)
	{
		if (PatchDispatcher.getPatch(1986,1) != null)		{
			PatchDispatcher.getPatch(1986,1).dispatch(1,new Object[]{context,json},this);
			return;
		}
		super.renderView(context, json);

		String content =json.optString("text");
		String fontColor =json.optString("textColor","#666666");
		String backColor =json.optString("backColor","#ffffff");
		// Each padding defaults to 5 and is passed through AppViewUtil.getDipDimenById before the
		// cast to int.
		int paddingTop =(int)AppViewUtil.getDipDimenById(context,json.optInt("paddingTop",5));
		int paddingBottom =(int)AppViewUtil.getDipDimenById(context,json.optInt("paddingBottom",5));
		int paddingLeft =(int)AppViewUtil.getDipDimenById(context,json.optInt("paddingLeft",5));
		int paddingRight =(int)AppViewUtil.getDipDimenById(context,json.optInt("paddingRight",5));
		int txtSize =json.optInt("textSize",16);
		textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		// With empty text setText is skipped, so text from an earlier render stays in place.
		if(!TextUtils.isEmpty(content))
		{
			// Html.fromHtml treats line breaks as plain whitespace, so each newline becomes <br/>
			// first; "a\nb" then renders on two lines. The movement method makes links in the HTML
			// respond to taps.
			textView.setText(Html.fromHtml(content.replaceAll("\\n","<br/>")));
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
		// color values must be valid color strings such as "#666666".
		textView.setTextColor(Color.parseColor(fontColor));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,txtSize);
		super.setBackgroundColor(Color.parseColor(backColor));
		renderViewByReflect(json);
	}


	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams()
	{
		if (PatchDispatcher.getPatch(1986,2) != null)
		{
			return(LinearLayout.LayoutParams) PatchDispatcher.getPatch(1986,2).dispatch(2,new Object[0],this);
		}
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	public TextView getTextView()
	{
		if (PatchDispatcher.getPatch(1986,3) != null)
		{
			return(TextView) PatchDispatcher.getPatch(1986,3).dispatch(3,new Object[0],this);
		}
		return textView;
	}


}
