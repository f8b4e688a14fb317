/*
 * Builds a title bar by inflating base_title_bar_layout into this FrameLayout and caching its left
 * and right button areas, the title area, and the title and subtitle text views. Callers then
 * restyle it through setters for text, colors, sizes, margins, backgrounds and visibility, or put
 * their own views into the left, title or right area. Left and right clicks go to an
 * IButtonClickListener, and a left click the listener does not handle finishes the hosting
 * Activity. Every method except the constructors first asks PatchDispatcher for an entry keyed by
 * a pair of numbers; when one exists, it hands the call to that entry and skips its own body.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

/**
 * 标题栏自定义控件
 */
public class UITitleBarView extends FrameLayout {

	private TextView tvTitleView;
	private RelativeLayout rlayRightLayout;
	private RelativeLayout rlayLeftLayout;
	private LinearLayout flayTitleLayout;

	private Button buttonLeft;
	private Button buttonRight;
	private TextView tvsubTitleName;

	/**
	 * Read by both click handlers on every click, so a listener set after construction still takes
	 * effect. Null means a left click finishes the Activity and a right click does nothing.
	 */
	private IButtonClickListener buttonClickListener;
	/**
	 * Set only by setRightView when it is given a button. It stays null otherwise, and
	 * getRightView returns it.
	 */
	private View rightClicKView;

	private TextView txtTitleRight;

	/**
	 * Both constructors call initView, so the child views exist before any setter runs.
	 */
	public UITitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UITitleBarView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		// When getPatch returns an object for this key, dispatch runs instead of the body and none
		// of the cached child fields are assigned.
		if (PatchDispatcher.getPatch(2666, 1) != null) {
			PatchDispatcher.getPatch(2666, 1).dispatch(1, new Object[0], this);
			return;
		}
		LayoutInflater mInflater = LayoutInflater.from(getContext());
		// The layout is inflated with a null parent, so its root layout attributes are not
		// applied. The explicit MATCH_PARENT params on addView make it fill this view instead.
		View layout = mInflater.inflate(R.layout.base_title_bar_layout, null);
		FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(layout, lp);
		// These lookups only work after addView, because findViewById searches this view's own
		// children.
		rlayRightLayout = (RelativeLayout)findViewById(R.id.rlayRightLayout);
		rlayLeftLayout = (RelativeLayout)findViewById(R.id.rlayLeftLayout);
		flayTitleLayout = (LinearLayout)findViewById(R.id.flayTitleLayout);
		buttonLeft = (Button)findViewById(R.id.btnTitleLeft);
		buttonRight = (Button)findViewById(R.id.btnTitleRight);
		txtTitleRight = (TextView)findViewById(R.id.txtTitleRight);
		tvTitleView = (TextView)findViewById(R.id.tvTitleName);
		tvsubTitleName = (TextView)findViewById(R.id.tvsubTitleName);

		// The default buttons get their handlers here. setLeftView and setRightView attach the
		// same handlers to replacement buttons.
		addLeftClick(buttonLeft);
		addRightClick(buttonRight);
	}

	private void addLeftClick(View v) {
		if (PatchDispatcher.getPatch(2666, 2) != null) {
			PatchDispatcher.getPatch(2666, 2).dispatch(2, new Object[] { v }, this);
			return;
		}
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(2667, 1) != null) {
					PatchDispatcher.getPatch(2667, 1).dispatch(1, new Object[] { v }, this);
					return;
				}
				// A listener whose left returns true has handled the click itself. If there is no
				// listener, or left returns false, the hosting context is cast to Activity and
				// finished.
				if (buttonClickListener == null || !buttonClickListener.left(v)) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	private void addRightClick(View v) {
		if (PatchDispatcher.getPatch(2666, 3) != null) {
			PatchDispatcher.getPatch(2666, 3).dispatch(3, new Object[] { v }, this);
			return;
		}
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(2668, 1) != null) {
					PatchDispatcher.getPatch(2668, 1).dispatch(1, new Object[] { v }, this);
					return;
				}
				if (buttonClickListener != null) {
					buttonClickListener.right(v);
				}
			}
		});
	}


	public void setLeftButtonSize(int width, int height) {
		if (PatchDispatcher.getPatch(2666, 4) != null) {
			PatchDispatcher.getPatch(2666, 4).dispatch(4, new Object[] { new Integer(width), new Integer(height) }, this);
			return;
		}
		// The cast requires the button's parent in the inflated layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLeft.getLayoutParams();
		// A zero size means WRAP_CONTENT. Any other value is used as raw pixels. For example,
		// setLeftButtonSize(0, 48) gives a wrap-content width and a height of 48 px.
		height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
		width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
		params.height = height;
		params.width = width;
		buttonLeft.setLayoutParams(params);
	}

	public void setLeftMargin(int leftMargin) {
		if (PatchDispatcher.getPatch(2666, 5) != null) {
			PatchDispatcher.getPatch(2666, 5).dispatch(5, new Object[] { new Integer(leftMargin) }, this);
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlayLeftLayout.getLayoutParams();
		params.leftMargin = leftMargin;
		// Adds ALIGN_PARENT_LEFT, so the margin is measured from the parent's left edge.
		// setRightMargin adds no rule and relies on the layout's own alignment.
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlayLeftLayout.setLayoutParams(params);
	}

	public void setRightButtonSize(int width, int height) {
		if (PatchDispatcher.getPatch(2666, 6) != null) {
			PatchDispatcher.getPatch(2666, 6).dispatch(6, new Object[] { new Integer(width), new Integer(height) }, this);
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonRight.getLayoutParams();
		height = height == 0 ? LayoutParams.WRAP_CONTENT : height;
		width = width == 0 ? LayoutParams.WRAP_CONTENT : width;
		params.height = height;
		params.width = width;
		buttonRight.setLayoutParams(params);
	}

	public void setRightMargin(int rightMargin) {
		if (PatchDispatcher.getPatch(2666, 7) != null) {
			PatchDispatcher.getPatch(2666, 7).dispatch(7, new Object[] { new Integer(rightMargin) }, this);
			return;
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlayRightLayout.getLayoutParams();
		params.rightMargin = rightMargin;
		rlayRightLayout.setLayoutParams(params);
	}

	public void setRightPadding(int left, int top, int right, int bottom) {
		if (PatchDispatcher.getPatch(2666, 8) != null) {
			PatchDispatcher.getPatch(2666, 8).dispatch(8, new Object[] { new Integer(left), new Integer(top), new Integer(right), new Integer(bottom) }, this);
			return;
		}
		// Pads only the right button, not the right area that holds it.
		buttonRight.setPadding(left, top, right, bottom);
	}

	public void setTitleBackgroundByRes(int bg) {
		if (PatchDispatcher.getPatch(2666, 9) != null) {
			PatchDispatcher.getPatch(2666, 9).dispatch(9, new Object[] { new Integer(bg) }, this);
			return;
		}
		// Both background setters act on the whole bar. The ByRes variant takes a drawable
		// resource id, while the ByColor variant takes a packed ARGB color.
		setBackgroundResource(bg);
	}

	public void setTitleBackgroundByColor(int bg) {
		if (PatchDispatcher.getPatch(2666, 10) != null) {
			PatchDispatcher.getPatch(2666, 10).dispatch(10, new Object[] { new Integer(bg) }, this);
			return;
		}
		setBackgroundColor(bg);
	}

	public void setLeftBtnBackground(int resId) {
		if (PatchDispatcher.getPatch(2666, 11) != null) {
			PatchDispatcher.getPatch(2666, 11).dispatch(11, new Object[] { new Integer(resId) }, this);
			return;
		}
		// Like the other left-side setters, this also makes the left area visible, so it undoes an
		// earlier hidenLeftButton.
		buttonLeft.setBackgroundResource(resId);
		rlayLeftLayout.setVisibility(VISIBLE);
	}

	public void setLeftBtnBackgroundColor(int bg) {
		if (PatchDispatcher.getPatch(2666, 12) != null) {
			PatchDispatcher.getPatch(2666, 12).dispatch(12, new Object[] { new Integer(bg) }, this);
			return;
		}
		buttonLeft.setBackgroundColor(bg);
		rlayLeftLayout.setVisibility(VISIBLE);
	}

	public void setLeftDrawable(int resId) {
		if (PatchDispatcher.getPatch(2666, 13) != null) {
			PatchDispatcher.getPatch(2666, 13).dispatch(13, new Object[] { new Integer(resId) }, this);
			return;
		}
		rlayLeftLayout.setVisibility(VISIBLE);
		Drawable left = getResources().getDrawable(resId);
		// setCompoundDrawables draws the drawable using its own bounds. Without setBounds the
		// bounds would be empty and nothing would show. getMinimumWidth and getMinimumHeight are 0
		// for drawables with no intrinsic size.
		left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
		buttonLeft.setCompoundDrawables(left, null, null, null);
	}

	public void setRightbtnView(View view) {
		if (PatchDispatcher.getPatch(2666, 14) != null) {
			PatchDispatcher.getPatch(2666, 14).dispatch(14, new Object[] { view }, this);
			return;
		}
		// Every child of the right area is removed, including buttonRight if it lives there. The
		// buttonRight field still points to it, and no click handler is attached to the new view.
		rlayRightLayout.removeAllViews();
		rlayRightLayout.addView(view);
	}

	public void hidenLeftButton() {
		if (PatchDispatcher.getPatch(2666, 15) != null) {
			PatchDispatcher.getPatch(2666, 15).dispatch(15, new Object[0], this);
			return;
		}
		// GONE frees the area's space in layout, unlike INVISIBLE.
		rlayLeftLayout.setVisibility(GONE);
	}

	public void hidenRightButton() {
		if (PatchDispatcher.getPatch(2666, 16) != null) {
			PatchDispatcher.getPatch(2666, 16).dispatch(16, new Object[0], this);
			return;
		}
		rlayRightLayout.setVisibility(GONE);
	}


	public void showLeftButton() {
		if (PatchDispatcher.getPatch(2666, 17) != null) {
			PatchDispatcher.getPatch(2666, 17).dispatch(17, new Object[0], this);
			return;
		}
		rlayLeftLayout.setVisibility(VISIBLE);

	}

	public void showRightButton() {
		if (PatchDispatcher.getPatch(2666, 18) != null) {
			PatchDispatcher.getPatch(2666, 18).dispatch(18, new Object[0], this);
			return;
		}
		rlayRightLayout.setVisibility(VISIBLE);
	}


	public void setLeftText(String text) {
		if (PatchDispatcher.getPatch(2666, 19) != null) {
			PatchDispatcher.getPatch(2666, 19).dispatch(19, new Object[] { text }, this);
			return;
		}
        // A space is added before the text, so "Back" is shown as " Back". The left area is also
        // made visible.
        buttonLeft.setText(" "+text);
		rlayLeftLayout.setVisibility(VISIBLE);
	}

	public void setLeftText(int resId) {
		if (PatchDispatcher.getPatch(2666, 20) != null) {
			PatchDispatcher.getPatch(2666, 20).dispatch(20, new Object[] { new Integer(resId) }, this);
			return;
		}
		// Resolves the string and goes through the String overload, so the leading space and
		// visibility change apply here too.
		setLeftText(getResources().getString(resId));
	}

	public void setLeftTextColor(int color) {
		if (PatchDispatcher.getPatch(2666, 21) != null) {
			PatchDispatcher.getPatch(2666, 21).dispatch(21, new Object[] { new Integer(color) }, this);
			return;
		}
		// The int is a color resource id resolved through getResources().getColor, not a packed
		// ARGB value. The String overload below takes a color string instead.
		buttonLeft.setTextColor(getResources().getColor(color));
	}
	
	public void setLeftTextColor(String color) {
		if (PatchDispatcher.getPatch(2666, 22) != null) {
			PatchDispatcher.getPatch(2666, 22).dispatch(22, new Object[] { color }, this);
			return;
		}
		// parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
		// IllegalArgumentException on a string it cannot parse.
		buttonLeft.setTextColor(android.graphics.Color.parseColor(color));
	}

	public void setLeftTextSize(int pSize) {
		if (PatchDispatcher.getPatch(2666, 23) != null) {
			PatchDispatcher.getPatch(2666, 23).dispatch(23, new Object[] { new Integer(pSize) }, this);
			return;
		}
		// The size is taken in scaled pixels, so setLeftTextSize(14) gives 14sp and follows the
		// user's font scale.
		buttonLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, pSize);
	}

	public void setRightBackground(int resId) {
		if (PatchDispatcher.getPatch(2666, 24) != null) {
			PatchDispatcher.getPatch(2666, 24).dispatch(24, new Object[] { new Integer(resId) }, this);
			return;
		}
		// Shows both the button and its area, because either may have been hidden separately.
		buttonRight.setBackgroundResource(resId);
		buttonRight.setVisibility(VISIBLE);
		rlayRightLayout.setVisibility(VISIBLE);
	}

	public void setRightDrawable(int resId) {
		if (PatchDispatcher.getPatch(2666, 25) != null) {
			PatchDispatcher.getPatch(2666, 25).dispatch(25, new Object[] { new Integer(resId) }, this);
			return;
		}
		Drawable right = getResources().getDrawable(resId);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		// Places the drawable on the right side of the text and clears any left, top or bottom
		// compound drawables.
		buttonRight.setCompoundDrawables(null, null, right, null);
		buttonRight.setVisibility(VISIBLE);
		rlayRightLayout.setVisibility(VISIBLE);
	}
	
	public void hideRithtDrawable(){
		if (PatchDispatcher.getPatch(2666, 26) != null) {
			PatchDispatcher.getPatch(2666, 26).dispatch(26, new Object[0], this);
			return;
		}
		// Clears the compound drawables on all four sides but leaves the right area visible.
		buttonRight.setCompoundDrawables(null, null, null, null);
		rlayRightLayout.setVisibility(VISIBLE);
	}

	public void setRightBackgroundColor(int bg) {
		if (PatchDispatcher.getPatch(2666, 27) != null) {
			PatchDispatcher.getPatch(2666, 27).dispatch(27, new Object[] { new Integer(bg) }, this);
			return;
		}
		// Takes a packed ARGB color and, unlike the other right-side setters, does not change
		// visibility.
		buttonRight.setBackgroundColor(bg);
	}

	public void setRightText(String text) {
		if (PatchDispatcher.getPatch(2666, 28) != null) {
			PatchDispatcher.getPatch(2666, 28).dispatch(28, new Object[] { text }, this);
			return;
		}
		// The text is parsed as HTML, so "<b>Done</b>" is shown bold. Characters such as '<' and
		// '&' in plain text are read as markup.
		buttonRight.setText(Html.fromHtml(text));
		buttonRight.setVisibility(VISIBLE);
		rlayRightLayout.setVisibility(VISIBLE);
	}

	public void setRightText(int resId) {
		if (PatchDispatcher.getPatch(2666, 29) != null) {
			PatchDispatcher.getPatch(2666, 29).dispatch(29, new Object[] { new Integer(resId) }, this);
			return;
		}
		setRightText(getResources().getString(resId));
	}

	public void setRightTextColor(int color) {
		if (PatchDispatcher.getPatch(2666, 30) != null) {
			PatchDispatcher.getPatch(2666, 30).dispatch(30, new Object[] { new Integer(color) }, this);
			return;
		}
		buttonRight.setTextColor(getResources().getColor(color));
	}
	
	public void setRightTextColor(String color) {
		if (PatchDispatcher.getPatch(2666, 31) != null) {
			PatchDispatcher.getPatch(2666, 31).dispatch(31, new Object[] { color }, this);
			return;
		}
		buttonRight.setTextColor(android.graphics.Color.parseColor(color));
	}

	public void setRightTextSize(int pSize) {
		if (PatchDispatcher.getPatch(2666, 32) != null) {
			PatchDispatcher.getPatch(2666, 32).dispatch(32, new Object[] { new Integer(pSize) }, this);
			return;
		}
		buttonRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, pSize);
	}

	public void setTitleText(String text) {
		if (PatchDispatcher.getPatch(2666, 33) != null) {
			PatchDispatcher.getPatch(2666, 33).dispatch(33, new Object[] { text }, this);
			return;
		}
		// If the title view was not found, the call is ignored silently. The other title and
		// subtitle setters guard the same way.
		if (null != tvTitleView)
			tvTitleView.setText(text);
	}

	public void setTitleBold() {
		if (PatchDispatcher.getPatch(2666, 34) != null) {
			PatchDispatcher.getPatch(2666, 34).dispatch(34, new Object[0], this);
			return;
		}
		AppViewUtil.setTextBold(tvTitleView);
	}

	public void setSubTitleText(String text) {
		if (PatchDispatcher.getPatch(2666, 35) != null) {
			PatchDispatcher.getPatch(2666, 35).dispatch(35, new Object[] { text }, this);
			return;
		}
		if (null != tvsubTitleName)
			tvsubTitleName.setText(text);
	}

	public void setTitleText(int textId) {
		if (PatchDispatcher.getPatch(2666, 36) != null) {
			PatchDispatcher.getPatch(2666, 36).dispatch(36, new Object[] { new Integer(textId) }, this);
			return;
		}
		// Calls TextView's resource-id overload, so textId must be a string resource.
		if (null != tvTitleView)
			tvTitleView.setText(textId);
	}

	public void setSubTitleText(int textId) {
		if (PatchDispatcher.getPatch(2666, 37) != null) {
			PatchDispatcher.getPatch(2666, 37).dispatch(37, new Object[] { new Integer(textId) }, this);
			return;
		}
		if (null != tvsubTitleName)
			tvsubTitleName.setText(textId);
	}

	public void setTitleTextColor(int color) {
		if (PatchDispatcher.getPatch(2666, 38) != null) {
			PatchDispatcher.getPatch(2666, 38).dispatch(38, new Object[] { new Integer(color) }, this);
			return;
		}
		// As with the left and right setters, the int is a color resource id, not a packed color.
		if (null != tvTitleView)
			tvTitleView.setTextColor(getResources().getColor(color));
	}

	public void setSubTitleTextColor(int color) {
		if (PatchDispatcher.getPatch(2666, 39) != null) {
			PatchDispatcher.getPatch(2666, 39).dispatch(39, new Object[] { new Integer(color) }, this);
			return;
		}
		if (null != tvsubTitleName)
			tvsubTitleName.setTextColor(getResources().getColor(color));
	}
	
	public void setTitleTextColor(String color) {
		if (PatchDispatcher.getPatch(2666, 40) != null) {
			PatchDispatcher.getPatch(2666, 40).dispatch(40, new Object[] { color }, this);
			return;
		}
		if (null != tvTitleView)
			tvTitleView.setTextColor(android.graphics.Color.parseColor(color));
	}

	public void setSubTitleTextColor(String color) {
		if (PatchDispatcher.getPatch(2666, 41) != null) {
			PatchDispatcher.getPatch(2666, 41).dispatch(41, new Object[] { color }, this);
			return;
		}
		if (null != tvsubTitleName)
			tvsubTitleName.setTextColor(android.graphics.Color.parseColor(color));
	}

	public void setTitleTextSize(int pSize) {
		if (PatchDispatcher.getPatch(2666, 42) != null) {
			PatchDispatcher.getPatch(2666, 42).dispatch(42, new Object[] { new Integer(pSize) }, this);
			return;
		}
		if (null != tvTitleView)
			tvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pSize);
	}

	public void setSubTitleTextSize(int pSize) {
		if (PatchDispatcher.getPatch(2666, 43) != null) {
			PatchDispatcher.getPatch(2666, 43).dispatch(43, new Object[] { new Integer(pSize) }, this);
			return;
		}
		if (null != tvsubTitleName)
			tvsubTitleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, pSize);
	}

	public void setTitleView(View view) {
		if (PatchDispatcher.getPatch(2666, 44) != null) {
			PatchDispatcher.getPatch(2666, 44).dispatch(44, new Object[] { view }, this);
			return;
		}
		// Every child of the title area is dropped. If the cached title or subtitle views were
		// among them, later title setters still change those views, but the changes no longer
		// show.
		flayTitleLayout.removeAllViews();
		flayTitleLayout.addView(view);
	}

	public void setLeftView(View view, View button) {
		if (PatchDispatcher.getPatch(2666, 45) != null) {
			PatchDispatcher.getPatch(2666, 45).dispatch(45, new Object[] { view, button }, this);
			return;
		}
		// The left area's contents are replaced. When button is non-null, it gets the same
		// listener-or-finish handler as the default left button. When it is null, this class
		// attaches no click handling to the new content.
		rlayLeftLayout.removeAllViews();
		rlayLeftLayout.addView(view);
		if(button != null){
			addLeftClick(button);
		}
	}

	public void setRightView(View view, View button) {
		if (PatchDispatcher.getPatch(2666, 46) != null) {
			PatchDispatcher.getPatch(2666, 46).dispatch(46, new Object[] { view, button }, this);
			return;
		}
		rlayRightLayout.removeAllViews();
		// Besides attaching the right-click handler, the button is recorded so getRightView can
		// return it later.
		rlayRightLayout.addView(view);
		if(button != null){
			addRightClick(button);
			rightClicKView = button;
		}
	}

	public void setTitleTextBold(boolean blod) {
		if (PatchDispatcher.getPatch(2666, 47) != null) {
			// The boolean is boxed as a Byte of 1 or 0 before being passed to dispatch.
			PatchDispatcher.getPatch(2666, 47).dispatch(47, new Object[] { new Byte(blod ? (byte) 1 : (byte) 0) }, this);
			return;
		}
		// Fake bold makes the paint draw thicker strokes, unlike setTitleBold, which delegates to
		// AppViewUtil.
		TextPaint tp = tvTitleView.getPaint();
		if (blod) {
			tp.setFakeBoldText(true);
		} else {
			tp.setFakeBoldText(false);
		}
	}

	public void setButtonClickListener(IButtonClickListener listener) {
		if (PatchDispatcher.getPatch(2666, 48) != null) {
			PatchDispatcher.getPatch(2666, 48).dispatch(48, new Object[] { listener }, this);
			return;
		}
		// Passing null brings back the default behavior: the left click finishes the Activity and
		// the right click does nothing.
		this.buttonClickListener = listener;
	}

	public Button getButtonLeft() {
		if (PatchDispatcher.getPatch(2666, 49) != null) {
			// When a dispatch entry exists, its result is cast and returned in place of the cached
			// field.
			return (Button) PatchDispatcher.getPatch(2666, 49).dispatch(49, new Object[0], this);
		}
		return buttonLeft;
	}

	public Button getButtonRight() {
		if (PatchDispatcher.getPatch(2666, 50) != null) {
			return (Button) PatchDispatcher.getPatch(2666, 50).dispatch(50, new Object[0], this);
		}
		return buttonRight;
	}

	public RelativeLayout getRightLayout(){
	    if (PatchDispatcher.getPatch(2666, 51) != null) {
	      return (RelativeLayout) PatchDispatcher.getPatch(2666, 51).dispatch(51, new Object[0], this);
	    }
		// Returns the container itself, so callers can add to it or restyle it directly.
		return rlayRightLayout;
	}

	public View getRightView() {
		if (PatchDispatcher.getPatch(2666, 52) != null) {
			return (View) PatchDispatcher.getPatch(2666, 52).dispatch(52, new Object[0], this);
		}
		// Returns null until setRightView has been called with a non-null button.
		return rightClicKView;
	}

	public void setSubTitleVisiable(boolean isVisiable){
		if (PatchDispatcher.getPatch(2666, 53) != null) {
			PatchDispatcher.getPatch(2666, 53).dispatch(53, new Object[] { new Byte(isVisiable ? (byte) 1 : (byte) 0) }, this);
			return;
		}
		if(isVisiable){
			// GONE removes the subtitle from layout so the title area can reclaim its space.
			// Unlike the subtitle text setters, this has no null check.
			tvsubTitleName.setVisibility(VISIBLE);
		}
		else{
			tvsubTitleName.setVisibility(GONE);
		}
	}
}
