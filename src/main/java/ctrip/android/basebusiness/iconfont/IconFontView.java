/*
 * A TextView that draws one glyph from an icon font. The code attribute becomes its text and the
 * size attribute its text size in pixels. An optional font-family name is looked up as a raw
 * resource and loaded through CtripIconFont. The text is centered, and a color is applied only
 * when one is given.
 */
package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import ctrip.android.basebusiness.R;

public class IconFontView extends TextView {

  public IconFontView(Context context){
    super(context);
    init(null);
  }

  public IconFontView(Context context, AttributeSet attrs){
    super(context, attrs);
    init(attrs);
  }

  public IconFontView(Context context, AttributeSet attrs, int defStyleAttr){
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  private void init(AttributeSet attrs){

    TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.IconFontView);
    String iconCode = array.getString(R.styleable.IconFontView_icon_code);
    String iconFontFamilyFileName = array.getString(R.styleable.IconFontView_icon_fontFamily);
    ColorStateList colorStateList = array.getColorStateList(R.styleable.IconFontView_icon_color);
    // Falls back to 15 pixels when no size is set.
    int dimenSize = array.getDimensionPixelSize(R.styleable.IconFontView_icon_size, 15);

    array.recycle();
    setGravity(Gravity.CENTER);
    if (colorStateList != null) {
      setTextColor(colorStateList);
    }

    setCode(iconCode);
    setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenSize);
    if (iconFontFamilyFileName != null) {
      // getIdentifier returns 0 for an unknown name, which makes parseIconFont throw. setFamily
      // catches that exception, so the view keeps its default typeface.
      int resId = getResources().getIdentifier( iconFontFamilyFileName, "raw",
          getContext().getPackageName());
      setFamily(resId);
    }
  }

  /**
   * @param code 字体编码
   */
  public void setCode(String code) {

    setText(code);
  }

  /**
   * @param ref 字体 文件引用
   */
  public void setFamily(int ref) {

    try {
      Typeface typeface = CtripIconFont.instance().parseIconFont(getContext(), ref);
      // A failed load returns null here, and the current typeface is kept.
      if (typeface != null) {
        setTypeface(typeface);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
