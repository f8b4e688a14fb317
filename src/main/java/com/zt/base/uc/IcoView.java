/*
 * Displays an icon-font glyph in a TextView. It swaps between a normal and a selected glyph and
 * recolours the glyph while it is pressed. The AttributeSet constructor reads the font asset path,
 * press colour and both glyph strings from XML, then loads the typeface from assets. setSelect
 * records the state, shows the matching glyph and notifies the optional OnSelectListener.
 * onTouchEvent applies the press colour on down and restores the original colour on up. On touch
 * down, if a selected glyph exists, it also flips the displayed glyph without changing isSelect or
 * calling the listener.
 */
package com.zt.base.uc;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过此类可显示自定义字体图标，点击时改变文字颜色，
 * IcoView是继承TextView的，可以通过继承TextView的方法控件的文字大小。
 * <h2>属性</h2>
 * <p><b>iconFont</b><br>设置字体库的路径；</p>
 * <p><b>selectColor</b><br>设置点击时文字的颜色</p>
 * <p><b>iconSelectText</b><br>设置选中时的图标</p>
 * @see TextView
 */
public class IcoView extends TextView {

	/**
	 * 状态监听器，选中状态改变时调用
	 */
	public interface OnSelectListener {
		/**
		 * Called from setSelect with the new state, each time setSelect runs and not only when the
		 * state changes.
		 */
		void onSelect(boolean isSelect);
	}

	/**
	 * 字体库路径
	 */
	private String iconFoot = null;
	
	/**
	 * 点击时的文字颜色
	 */
	private String selectColor = null;
	
	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 默认图标
	 */
	private String iconText = null;
	
	/**
	 * 选中时图标
	 */
	private String iconSelectText = null;
	
	/**
	 * 当前的选中状态
	 */
	private boolean isSelect = false;
	/**
	 * This is the text colour restored on ACTION_UP. Only the AttributeSet constructor captures
	 * it.
	 */
	private int txtColor;
    /**
     * When false, onTouchEvent falls through to TextView's normal touch handling.
     */
    private boolean clickable = true;

    /**
	 * 状态监听器
	 */
	private OnSelectListener mSelectListener;

	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public IcoView(Context context) {
		super(context, null);
		this.mContext = context;
	}

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param attrs {@link AttributeSet}
	 */
	public IcoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The colour is captured before any press recolouring can happen, so it is the XML or
		// theme text colour.
		txtColor = this.getCurrentTextColor();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IcoView, 0, 0);
		iconFoot = ta.getString(R.styleable.IcoView_iconFont);
		selectColor = ta.getString(R.styleable.IcoView_selectColor);
        iconText = ta.getString(R.styleable.IcoView_iconText);
        iconSelectText = ta.getString(R.styleable.IcoView_iconSelectText);
        ta.recycle();
		// isSelect is still false at this point, so the view starts by showing iconText.
		setText(isSelect ? iconSelectText : iconText);
		initView(iconFoot);

	}
	
	/**
	 * 初始化字体库
	 * @param iconFoot 字体库路径
	 */
	private void initView(String iconFoot) {
		if (PatchDispatcher.getPatch(2531, 1) != null) {
			PatchDispatcher.getPatch(2531, 1).dispatch(1, new Object[]{iconFoot}, this);
			return;
		}
		// A null or empty path keeps the current typeface and skips asset loading.
		if (!TextUtils.isEmpty(iconFoot)) {
			Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), iconFoot);
			setTypeface(iconfont);
		}
	}
	
	/**
	 * 设置字体库路径
	 * @param iconFoot 字体库路径
	 */
	public void setIconFoot(String iconFoot) {
		if (PatchDispatcher.getPatch(2531, 2) != null) {
			PatchDispatcher.getPatch(2531, 2).dispatch(2, new Object[]{iconFoot}, this);
			return;
		}
		// Loads and applies the typeface only; the iconFoot field keeps its earlier value.
		initView(iconFoot);
	}
	
	/**
	 * 设置点击时的文字颜色
	 * @param selectColor 点击时的文字颜色
	 */
	public void setSelectColor(String selectColor) {
		if (PatchDispatcher.getPatch(2531, 3) != null) {
			PatchDispatcher.getPatch(2531, 3).dispatch(3, new Object[]{selectColor}, this);
			return;
		}
		this.selectColor = selectColor;
	}
	
	public void setSelectColorByRes(int selectColor) {
		if (PatchDispatcher.getPatch(2531, 4) != null) {
			PatchDispatcher.getPatch(2531, 4).dispatch(4, new Object[]{new Integer(selectColor)}, this);
			return;
		}
		// The int is stored as its decimal string. It is later treated as numeric and parsed back
		// with Integer.parseInt on touch down.
		this.selectColor = selectColor+"";
	}
	
	/**
	 * 获取默认图标
	 * @return 默认图标
	 */
	public String getIconText() {
		if (PatchDispatcher.getPatch(2531, 5) != null) return (String) PatchDispatcher.getPatch(2531, 5).dispatch(5, new Object[0], this);
		return iconText;
	}
	
	/**
	 * 设置默认图标
	 * @param iconText
	 */
	public void setIconText(String iconText) {
		if (PatchDispatcher.getPatch(2531, 6) != null) {
			PatchDispatcher.getPatch(2531, 6).dispatch(6, new Object[]{iconText}, this);
			return;
		}
		// The new glyph is shown at once, whatever the current selection state.
		setText(iconText);
		this.iconText = iconText;
	}
	
	/**
	 * 获取选中时图标
	 * @return 选中时图标
	 */
	public String getIconSelectText() {
		if (PatchDispatcher.getPatch(2531, 7) != null) return (String) PatchDispatcher.getPatch(2531, 7).dispatch(7, new Object[0], this);
		return iconSelectText;
	}
	
	/**
	 * 设置选中时图标
	 * @param iconSelectText 选中时图标
	 */
	public void setIconSelectText(String iconSelectText) {
		if (PatchDispatcher.getPatch(2531, 8) != null) {
			PatchDispatcher.getPatch(2531, 8).dispatch(8, new Object[]{iconSelectText}, this);
			return;
		}
		// The selected glyph is shown immediately, even when the view is not selected.
		setText(iconSelectText);
		this.iconSelectText = iconSelectText;
	}
	
	/**
	 * 获取当前的选中状态
	 * @return 当前的选中状态
	 */
	public boolean isSelect() {
		if (PatchDispatcher.getPatch(2531, 9) != null) return (Boolean) PatchDispatcher.getPatch(2531, 9).dispatch(9, new Object[0], this);
		return isSelect;
	}
	
	public void setOnclickable(boolean clickable) {
		if (PatchDispatcher.getPatch(2531, 10) != null) {
			PatchDispatcher.getPatch(2531, 10).dispatch(10, new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.clickable = clickable;
	}
	
	/**
	 * 设置当前是否选中
	 * @param isSelect 当前是否选中
	 */
	public void setSelect(boolean isSelect) {
		if (PatchDispatcher.getPatch(2531, 11) != null) {
			PatchDispatcher.getPatch(2531, 11).dispatch(11, new Object[]{new Byte(isSelect ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// The state is stored before the listener runs, so isSelect() already returns the new
		// value inside onSelect.
		this.isSelect = isSelect;
		setText(isSelect ? iconSelectText : iconText);
		if (mSelectListener != null) {
			mSelectListener.onSelect(isSelect);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (PatchDispatcher.getPatch(2531, 12) != null) return (Boolean) PatchDispatcher.getPatch(2531, 12).dispatch(12, new Object[]{event}, this);
		// Press handling runs only when the view is clickable and a press colour is set. Otherwise
		// TextView handles the event.
		if (!clickable || TextUtils.isEmpty(selectColor)) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only all-digit strings go through Integer.parseInt. For example, "16711680" becomes
			// that int, while "#00FF00" goes to Color.parseColor.
			if (isNumeric(selectColor)) {
				setTextColor(Integer.parseInt(selectColor));
			} else {
				setTextColor(Color.parseColor(selectColor));
			}
			if (iconSelectText != null) {
				// The text is compared with iconText ignoring case. If they match, the selected
				// glyph is shown; otherwise iconText is shown. Each touch down therefore toggles
				// the glyph.
				setText(getText().toString().equalsIgnoreCase(iconText) ? iconSelectText : iconText);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Restores the captured colour. Cancel leaves the press colour in place.
			setTextColor(txtColor);
			break;
			
		case MotionEvent.ACTION_CANCEL:
			break;
			

		}
		// Returning true without calling super makes this view consume the whole gesture and skips
		// TextView's own touch handling.
		return true;
	}
	
	 // 是否数字
    public boolean isNumeric(String picDrawable) {
    	if (PatchDispatcher.getPatch(2531, 13) != null) return (Boolean) PatchDispatcher.getPatch(2531, 13).dispatch(13, new Object[]{picDrawable}, this);
	      // The pattern also matches an empty string, but onTouchEvent only calls this after
	      // ruling out empty values.
	      Pattern p = Pattern.compile("[0-9]*");
	      Matcher m = p.matcher(picDrawable);
	      if (m.matches())
	         return true;
	      else
	         return false;
	   }

	
	public OnSelectListener getOnSelectListener() {
		if (PatchDispatcher.getPatch(2531, 14) != null) return (OnSelectListener) PatchDispatcher.getPatch(2531, 14).dispatch(14, new Object[0], this);
		return mSelectListener;
	}

	public void setOnSelectListener(OnSelectListener mSelectListener) {
		if (PatchDispatcher.getPatch(2531, 15) != null) {
			PatchDispatcher.getPatch(2531, 15).dispatch(15, new Object[]{mSelectListener}, this);
			return;
		}
		this.mSelectListener = mSelectListener;
	}
}
