/*
 * Builds a title bar by inflating a layout into this FrameLayout and keeping references to its
 * left area, left and right buttons, right area, title container, title and subtitle. Clicks on
 * the left button go to the IButtonClickListener's left method, and so do clicks on a view passed
 * to setLeftView; the hosting Activity is finished unless that method returns true. Right clicks
 * go to the listener's right method when a listener is set. The setters change the size, margins,
 * background, text, colour and visibility of the cached views. Every method other than the
 * constructors first asks PatchDispatcher for a patch and, when one exists, hands its arguments
 * over and skips its own body.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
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

/**
 * A title bar with a left area, a centre title with a subtitle, and a right area. Each public
 * method first checks PatchDispatcher with its own index, and the same index is passed to
 * dispatch.
 */
public class UITitleBarView2 extends FrameLayout {

    /**
     * Shared by both click handlers; null until setButtonClickListener is called, and a null value
     * makes a left click finish the Activity.
     */
    private IButtonClickListener buttonClickListener;

    /**
     * Containers whose visibility the show, hide and several set methods toggle; setLeftView,
     * setRightView and setRightbtnView replace their children.
     */
    private RelativeLayout rlayLeftLayout, rlayRightLayout;
    private Button buttonLeft, buttonRight;
    private TextView txtTitleRight;
    private TextView tvTitleView, tvsubTitleName;

    /**
     * Holds the title and subtitle views until setTitleView replaces its children with a caller's
     * view.
     */
    private LinearLayout flayTitleLayout;

    /**
     * Set only by setRightView when it gets a non-null click view, and returned by getRightView;
     * it stays null otherwise, including after setRightbtnView.
     */
    private View rightClicKView;

    /**
     * Both constructors run initView, so the child views exist before any setter can be called.
     */
    public UITitleBarView2(Context context) {
        super(context);
        initView();
    }

    public UITitleBarView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * When a patch takes this call, none of the fields below are assigned, and the setters that
     * lack a null check would then fail on them.
     */
    private void initView() {
        // 存在热修复补丁时交由补丁执行
        if (PatchDispatcher.getPatch(2669, 1) != null) {
            PatchDispatcher.getPatch(2669, 1).dispatch(1, new Object[0], this);
            return;
        }
        // The layout is inflated without a parent, so its root layout parameters are dropped; the
        // explicit MATCH_PARENT parameters make it fill this bar.
        View mBaseTitleBar = LayoutInflater.from(getContext()).inflate(R.layout.base_title_bar_layout2, null);
        addView(mBaseTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // findViewById searches the newly added child, so these lookups depend on the ids in
        // base_title_bar_layout2 and must run after addView.
        rlayRightLayout = (RelativeLayout) findViewById(R.id.rlayRightLayout);
        rlayLeftLayout = (RelativeLayout) findViewById(R.id.rlayLeftLayout);
        flayTitleLayout = (LinearLayout) findViewById(R.id.flayTitleLayout);
        buttonLeft = (Button) findViewById(R.id.btnTitleLeft);
        buttonRight = (Button) findViewById(R.id.btnTitleRight);
        txtTitleRight = (TextView) findViewById(R.id.txtTitleRight);
        tvTitleView = (TextView) findViewById(R.id.tvTitleName);
        tvsubTitleName = (TextView) findViewById(R.id.tvsubTitleName);
        // Only the default buttons are wired here; views given later to setLeftView or
        // setRightView get their own listeners there.
        addLeftClick(buttonLeft);
        addRightClick(buttonRight);
    }

    /**
     * 左侧按钮事件
     */
    private void addLeftClick(View view) {
        if (PatchDispatcher.getPatch(2669, 2) != null) {
            PatchDispatcher.getPatch(2669, 2).dispatch(2, new Object[]{view}, this);
            return;
        }
        // Each call installs a new listener on the given view and replaces any listener it already
        // had.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This check runs on every click and passes the anonymous listener, not the title
                // bar, as the target.
                if (PatchDispatcher.getPatch(2670, 1) != null) {
                    PatchDispatcher.getPatch(2670, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                // The listener's left method returning true consumes the click. A missing listener
                // or a false result closes the screen, which needs the view's context to be an
                // Activity, or the cast throws ClassCastException.
                if (buttonClickListener == null
                        || !buttonClickListener.left(v)) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /**
     * 右侧按钮事件
     */
    private void addRightClick(View view) {
        if (PatchDispatcher.getPatch(2669, 3) != null) {
            PatchDispatcher.getPatch(2669, 3).dispatch(3, new Object[]{view}, this);
            return;
        }
        // Unlike the left side, a right click with no listener does nothing.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2671, 1) != null) {
                    PatchDispatcher.getPatch(2671, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (buttonClickListener != null) {
                    buttonClickListener.right(v);
                }
            }
        });
    }

    /**
     * 设置左侧按钮的大小
     *
     * @param width  宽度 0 为内部自适应
     * @param heigth 高度 0 为内部自适应
     */
    public void setLeftButtonSize(int width, int heigth) {
        if (PatchDispatcher.getPatch(2669, 4) != null) {
            PatchDispatcher.getPatch(2669, 4).dispatch(4, new Object[]{new Integer(width), new Integer(heigth)}, this);
            return;
        }
        // The cast needs the button's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams leftparam = (RelativeLayout.LayoutParams) buttonLeft.getLayoutParams();
        // Zero means wrap content and any other value is used as pixels. For example,
        // setLeftButtonSize(0, 96) gives a wrap-content width and a height of 96 px, so an exact
        // size of zero cannot be set.
        leftparam.height = heigth == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : heigth;
        leftparam.width = width == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : width;
        buttonLeft.setLayoutParams(leftparam);
    }

    /**
     * 设置左侧按钮区域的左边距
     */
    public void setLeftMargin(int width) {
        if (PatchDispatcher.getPatch(2669, 5) != null) {
            PatchDispatcher.getPatch(2669, 5).dispatch(5, new Object[]{new Integer(width)}, this);
            return;
        }
        // The margin is in pixels. The ALIGN_PARENT_LEFT rule makes it count from the bar's left
        // edge.
        RelativeLayout.LayoutParams leftparam = (RelativeLayout.LayoutParams) rlayLeftLayout.getLayoutParams();
        leftparam.leftMargin = width;
        leftparam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlayLeftLayout.setLayoutParams(leftparam);
    }

    /**
     * 设置右侧按钮的大小
     *
     * @param width  宽度 0 为内部自适应
     * @param heigth 高度 0 为内部自适应
     */
    public void setRightButtonSize(int width, int heigth) {
        if (PatchDispatcher.getPatch(2669, 6) != null) {
            PatchDispatcher.getPatch(2669, 6).dispatch(6, new Object[]{new Integer(width), new Integer(heigth)}, this);
            return;
        }
        RelativeLayout.LayoutParams rightparam = (RelativeLayout.LayoutParams) buttonRight.getLayoutParams();
        rightparam.height = heigth == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : heigth;
        rightparam.width = width == 0 ? RelativeLayout.LayoutParams.WRAP_CONTENT : width;
        buttonRight.setLayoutParams(rightparam);
    }

    public void setRightMargin(int width) {
        if (PatchDispatcher.getPatch(2669, 7) != null) {
            PatchDispatcher.getPatch(2669, 7).dispatch(7, new Object[]{new Integer(width)}, this);
            return;
        }
        // Only the right margin changes; no alignment rule is added here, so its effect depends on
        // the rules already set in the layout.
        RelativeLayout.LayoutParams rightparam = (RelativeLayout.LayoutParams) rlayRightLayout.getLayoutParams();
        rightparam.rightMargin = width;
        rlayRightLayout.setLayoutParams(rightparam);
    }

    /**
     * 设置右侧按钮的内边距
     */
    public void setRightPadding(int left, int top, int right, int bottom) {
        if (PatchDispatcher.getPatch(2669, 8) != null) {
            PatchDispatcher.getPatch(2669, 8).dispatch(8, new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this);
            return;
        }
        // Padding is in pixels and applies to the default right button only, not to a view placed
        // by setRightView or setRightbtnView.
        buttonRight.setPadding(left, top, right, bottom);
    }

    /**
     * 设置标题背景
     */
    public void setTitleBackgroundByRes(int resId) {
        if (PatchDispatcher.getPatch(2669, 9) != null) {
            PatchDispatcher.getPatch(2669, 9).dispatch(9, new Object[]{new Integer(resId)}, this);
            return;
        }
        // Both background setters act on the whole bar; this one takes a drawable resource id,
        // while the colour variant takes an ARGB value directly.
        setBackgroundResource(resId);
    }

    /**
     * 设置标题背景颜色
     */
    public void setTitleBackgroundByColor(int color) {
        if (PatchDispatcher.getPatch(2669, 10) != null) {
            PatchDispatcher.getPatch(2669, 10).dispatch(10, new Object[]{new Integer(color)}, this);
            return;
        }
        setBackgroundColor(color);
    }

    /**
     * 设置左侧按钮背景
     */
    public void setLeftBtnBackground(int resId) {
        if (PatchDispatcher.getPatch(2669, 11) != null) {
            PatchDispatcher.getPatch(2669, 11).dispatch(11, new Object[]{new Integer(resId)}, this);
            return;
        }
        // Setting a left background also makes the left area visible, undoing an earlier
        // hidenLeftButton.
        buttonLeft.setBackgroundResource(resId);
        rlayLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮背景色
     */
    public void setLeftBtnBackgroundColor(int color) {
        if (PatchDispatcher.getPatch(2669, 12) != null) {
            PatchDispatcher.getPatch(2669, 12).dispatch(12, new Object[]{new Integer(color)}, this);
            return;
        }
        // The colour here is an ARGB value, not a colour resource id.
        buttonLeft.setBackgroundColor(color);
        rlayLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮图片
     */
    public void setLeftDrawable(int color) {
        if (PatchDispatcher.getPatch(2669, 13) != null) {
            PatchDispatcher.getPatch(2669, 13).dispatch(13, new Object[]{new Integer(color)}, this);
            return;
        }
        // The argument is used as a drawable resource id despite its name.
        rlayLeftLayout.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(color);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Placing the drawable in the first slot puts it to the left of the button text.
        buttonLeft.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置右侧的控件
     */
    public void setRightbtnView(View view) {
        if (PatchDispatcher.getPatch(2669, 14) != null) {
            PatchDispatcher.getPatch(2669, 14).dispatch(14, new Object[]{view}, this);
            return;
        }
        // The previous children, the default right button among them, are removed. buttonRight
        // still refers to the removed button, so the right-button setters no longer change what is
        // shown.
        rlayRightLayout.removeAllViews();
        rlayRightLayout.addView(view);
    }

    /**
     * 隐藏左侧按钮
     */
    public void hidenLeftButton() {
        if (PatchDispatcher.getPatch(2669, 15) != null) {
            PatchDispatcher.getPatch(2669, 15).dispatch(15, new Object[0], this);
            return;
        }
        // GONE frees the area's space in the layout, which INVISIBLE would not.
        rlayLeftLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hidenRightButton() {
        if (PatchDispatcher.getPatch(2669, 16) != null) {
            PatchDispatcher.getPatch(2669, 16).dispatch(16, new Object[0], this);
            return;
        }
        rlayRightLayout.setVisibility(View.GONE);
    }

    /**
     * 显示左侧按钮
     */
    public void showLeftButton() {
        if (PatchDispatcher.getPatch(2669, 17) != null) {
            PatchDispatcher.getPatch(2669, 17).dispatch(17, new Object[0], this);
            return;
        }
        rlayLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右侧按钮
     */
    public void showRightButton() {
        if (PatchDispatcher.getPatch(2669, 18) != null) {
            PatchDispatcher.getPatch(2669, 18).dispatch(18, new Object[0], this);
            return;
        }
        rlayRightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮文本
     *
     * @param text 设置左侧按钮文本
     */
    public void setLeftText(String text) {
        if (PatchDispatcher.getPatch(2669, 19) != null) {
            PatchDispatcher.getPatch(2669, 19).dispatch(19, new Object[]{text}, this);
            return;
        }
        // A space is put before the text; a call with "Back" shows " Back", and a null text shows
        // " null".
        buttonLeft.setText(" " + text);
        rlayLeftLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置左侧按钮文本
     *
     * @param textId 通过字符id获取字符串
     */
    public void setLeftText(int textId) {
        if (PatchDispatcher.getPatch(2669, 20) != null) {
            PatchDispatcher.getPatch(2669, 20).dispatch(20, new Object[]{new Integer(textId)}, this);
            return;
        }
        // Going through the String overload keeps the leading space and the visibility change for
        // resource text too.
        setLeftText(getResources().getString(textId));
    }

    /**
     * 设置左侧按钮文本颜色
     */
    public void setLeftTextColor(int color) {
        if (PatchDispatcher.getPatch(2669, 21) != null) {
            PatchDispatcher.getPatch(2669, 21).dispatch(21, new Object[]{new Integer(color)}, this);
            return;
        }
        // The int is a colour resource id, resolved through the resources, not a raw ARGB value.
        buttonLeft.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置左侧按钮文本颜色
     */
    public void setLeftTextColor(String color) {
        if (PatchDispatcher.getPatch(2669, 22) != null) {
            PatchDispatcher.getPatch(2669, 22).dispatch(22, new Object[]{color}, this);
            return;
        }
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse; unlike the right-side variant, this
        // one has no empty check.
        buttonLeft.setTextColor(Color.parseColor(color));
    }

    public void setLeftTextSize(int size) {
        if (PatchDispatcher.getPatch(2669, 23) != null) {
            PatchDispatcher.getPatch(2669, 23).dispatch(23, new Object[]{new Integer(size)}, this);
            return;
        }
        // Sizes are in scaled pixels, so 16 is scaled by the user's font-size setting.
        buttonLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

    }

    /**
     * 设置右侧按钮背景
     */
    public void setRightBackground(int resId) {
        if (PatchDispatcher.getPatch(2669, 24) != null) {
            PatchDispatcher.getPatch(2669, 24).dispatch(24, new Object[]{new Integer(resId)}, this);
            return;
        }
        buttonRight.setBackgroundResource(resId);
        rlayRightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧按钮图片
     */
    public void setRightDrawable(int color) {
        if (PatchDispatcher.getPatch(2669, 25) != null) {
            PatchDispatcher.getPatch(2669, 25).dispatch(25, new Object[]{new Integer(color)}, this);
            return;
        }
        // The argument is a drawable resource id; bounds are required for the same reason as in
        // setLeftDrawable.
        Drawable drawable = getResources().getDrawable(color);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The drawable goes in the third slot, so it appears to the right of the button text.
        buttonRight.setCompoundDrawables(null, null, drawable, null);
        rlayRightLayout.setVisibility(View.VISIBLE);
    }

    public void hideRithtDrawable() {
        if (PatchDispatcher.getPatch(2669, 26) != null) {
            PatchDispatcher.getPatch(2669, 26).dispatch(26, new Object[]{}, this);
            return;
        }
        // All four compound drawables are cleared, and the right area is still made visible.
        buttonRight.setCompoundDrawables(null, null, null, null);
        rlayRightLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 设置右侧按钮背景色
     */
    public void setRightBackgroundColor(int color) {
        if (PatchDispatcher.getPatch(2669, 27) != null) {
            PatchDispatcher.getPatch(2669, 27).dispatch(27, new Object[]{new Integer(color)}, this);
            return;
        }
        // This does not change the right area's visibility, unlike setRightBackground.
        buttonRight.setBackgroundColor(color);
    }

    /**
     * 设置右侧按钮文本
     */
    public void setRightText(String text) {
        if (PatchDispatcher.getPatch(2669, 28) != null) {
            PatchDispatcher.getPatch(2669, 28).dispatch(28, new Object[]{text}, this);
            return;
        }
        // The text is read as HTML, so tags are applied and entities such as &amp; are decoded
        // rather than shown literally.
        buttonRight.setText(Html.fromHtml(text));
        // Setting text makes the right area visible even after hidenRightButton.
        rlayRightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置右侧按钮文本
     */
    public void setRightText(int textId) {
        if (PatchDispatcher.getPatch(2669, 29) != null) {
            PatchDispatcher.getPatch(2669, 29).dispatch(29, new Object[]{new Integer(textId)}, this);
            return;
        }
        // The resource string is routed through the String overload, so it is also parsed as HTML.
        setRightText(getResources().getString(textId));
    }

    /**
     * 设置右侧按钮文本颜色
     */
    public void setRightTextColor(int color) {
        if (PatchDispatcher.getPatch(2669, 30) != null) {
            PatchDispatcher.getPatch(2669, 30).dispatch(30, new Object[]{new Integer(color)}, this);
            return;
        }
        buttonRight.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置右侧按钮文本颜色
     */
    public void setRightTextColor(String color) {
        if (PatchDispatcher.getPatch(2669, 31) != null) {
            PatchDispatcher.getPatch(2669, 31).dispatch(31, new Object[]{color}, this);
            return;
        }
        // A null or empty colour leaves the current text colour unchanged instead of reaching
        // Color.parseColor.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        buttonRight.setTextColor(Color.parseColor(color));
    }

    public void setRightTextSize(int size) {
        if (PatchDispatcher.getPatch(2669, 32) != null) {
            PatchDispatcher.getPatch(2669, 32).dispatch(32, new Object[]{new Integer(size)}, this);
            return;
        }
        buttonRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);

    }

    /**
     * 设置标题内容
     * <p>
     * 再次设置是可修改标题内容
     *
     * @param title 内容
     */
    public void setTitleText(String title) {
        if (PatchDispatcher.getPatch(2669, 33) != null) {
            PatchDispatcher.getPatch(2669, 33).dispatch(33, new Object[]{title}, this);
            return;
        }
        // The title setters skip silently when the view is missing, so a call made before the
        // layout is inflated does nothing.
        if (tvTitleView != null) {
            tvTitleView.setText(title);
        }
    }

    public void setSubTitleText(String title) {
        if (PatchDispatcher.getPatch(2669, 34) != null) {
            PatchDispatcher.getPatch(2669, 34).dispatch(34, new Object[]{title}, this);
            return;
        }
        if (tvsubTitleName != null) {
            tvsubTitleName.setText(title);
        }
    }

    /**
     * 设置标题内容
     * <p>
     * 再次设置是可修改标题内容
     *
     * @param content 内容id
     */
    public void setTitleText(int content) {
        if (PatchDispatcher.getPatch(2669, 35) != null) {
            PatchDispatcher.getPatch(2669, 35).dispatch(35, new Object[]{new Integer(content)}, this);
            return;
        }
        if (tvTitleView != null) {
            // This int overload passes a string resource id straight to TextView, which looks the
            // text up itself.
            tvTitleView.setText(content);
        }
    }

    public void setSubTitleText(int title) {
        if (PatchDispatcher.getPatch(2669, 36) != null) {
            PatchDispatcher.getPatch(2669, 36).dispatch(36, new Object[]{new Integer(title)}, this);
            return;
        }
        if (tvsubTitleName != null) {
            tvsubTitleName.setText(title);
        }
    }

    /**
     * 设置标题颜色
     */
    public void setTitleTextColor(int color) {
        if (PatchDispatcher.getPatch(2669, 37) != null) {
            PatchDispatcher.getPatch(2669, 37).dispatch(37, new Object[]{new Integer(color)}, this);
            return;
        }
        if (tvTitleView != null) {
            // The int is a colour resource id; an ARGB value passed here is looked up as an id.
            tvTitleView.setTextColor(getResources().getColor(color));
        }
    }


    public void setSubTitleTextColor(int color) {
        if (PatchDispatcher.getPatch(2669, 38) != null) {
            PatchDispatcher.getPatch(2669, 38).dispatch(38, new Object[]{new Integer(color)}, this);
            return;
        }
        if (tvsubTitleName != null) {
            tvsubTitleName.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * 设置标题颜色
     */
    public void setTitleTextColor(String color) {
        if (PatchDispatcher.getPatch(2669, 39) != null) {
            PatchDispatcher.getPatch(2669, 39).dispatch(39, new Object[]{color}, this);
            return;
        }
        if (tvTitleView != null) {
            // Color.parseColor throws IllegalArgumentException for an unparsable string, and there
            // is no empty check here.
            tvTitleView.setTextColor(Color.parseColor(color));
        }
    }

    public void setSubTitleTextColor(String color) {
        if (PatchDispatcher.getPatch(2669, 40) != null) {
            PatchDispatcher.getPatch(2669, 40).dispatch(40, new Object[]{color}, this);
            return;
        }
        if (tvsubTitleName != null) {
            tvsubTitleName.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置标题字体大小
     */
    public void setTitleTextSize(int size) {
        if (PatchDispatcher.getPatch(2669, 41) != null) {
            PatchDispatcher.getPatch(2669, 41).dispatch(41, new Object[]{new Integer(size)}, this);
            return;
        }
        if (tvTitleView != null) {
            // The size is in scaled pixels, like the button text sizes.
            tvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setSubTitleTextSize(int size) {
        if (PatchDispatcher.getPatch(2669, 42) != null) {
            PatchDispatcher.getPatch(2669, 42).dispatch(42, new Object[]{new Integer(size)}, this);
            return;
        }
        if (tvsubTitleName != null) {
            tvsubTitleName.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public void setTitleView(View view) {
        if (PatchDispatcher.getPatch(2669, 43) != null) {
            PatchDispatcher.getPatch(2669, 43).dispatch(43, new Object[]{view}, this);
            return;
        }
        // After this replacement the title and subtitle TextViews are detached, and the title
        // setters change views that are no longer shown.
        flayTitleLayout.removeAllViews();
        flayTitleLayout.addView(view);
    }

    public void setLeftView(View view, View clickView) {
        if (PatchDispatcher.getPatch(2669, 44) != null) {
            PatchDispatcher.getPatch(2669, 44).dispatch(44, new Object[]{view, clickView}, this);
            return;
        }
        // The old left content is removed, the default left button among them, while buttonLeft
        // still points to it.
        rlayLeftLayout.removeAllViews();
        rlayLeftLayout.addView(view);
        if (clickView != null) {
            // The default left-click rule, closing the Activity unless the listener's left method
            // returns true, is attached to the given click view.
            addLeftClick(clickView);
        }
    }

    public void setRightView(View view, View clickView) {
        if (PatchDispatcher.getPatch(2669, 45) != null) {
            PatchDispatcher.getPatch(2669, 45).dispatch(45, new Object[]{view, clickView}, this);
            return;
        }
        rlayRightLayout.removeAllViews();
        rlayRightLayout.addView(view);
        if (clickView != null) {
            // The click view is stored only in this branch, so getRightView returns the last
            // non-null click view passed here.
            addRightClick(clickView);
            rightClicKView = clickView;
        }
    }

    /**
     * 设置标题的粗细
     */
    public void setTitleTextBold(boolean isSelected) {
        if (PatchDispatcher.getPatch(2669, 46) != null) {
            // The boolean is handed to the patch as a Byte of 1 or 0.
            PatchDispatcher.getPatch(2669, 46).dispatch(46, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Fake bold thickens the glyph strokes through the paint instead of switching to a bold
        // typeface.
        TextPaint textPaint = tvTitleView.getPaint();
        if (isSelected) {
            textPaint.setFakeBoldText(true);
        } else {
            textPaint.setFakeBoldText(false);
        }
    }


    /**
     * 设置单击按钮监听
     */
    public void setButtonClickListener(
            IButtonClickListener onButtonClickListener) {
        if (PatchDispatcher.getPatch(2669, 47) != null) {
            PatchDispatcher.getPatch(2669, 47).dispatch(47, new Object[]{onButtonClickListener}, this);
            return;
        }
        // Replacing the listener affects existing click handlers too, because they read this field
        // at click time.
        this.buttonClickListener = onButtonClickListener;
    }

    public Button getButtonLeft() {
        if (PatchDispatcher.getPatch(2669, 48) != null) {
            // When a patch exists, its dispatch result is cast and returned instead of the field.
            return (Button) PatchDispatcher.getPatch(2669, 48).dispatch(48, new Object[]{}, this);
        }
        return buttonLeft;
    }

    public Button getButtonRight() {
        if (PatchDispatcher.getPatch(2669, 49) != null) {
            return (Button) PatchDispatcher.getPatch(2669, 49).dispatch(49, new Object[]{}, this);
        }
        return buttonRight;
    }

    public RelativeLayout getRightLayout() {
        if (PatchDispatcher.getPatch(2669, 50) != null) {
            return (RelativeLayout) PatchDispatcher.getPatch(2669, 50).dispatch(50, new Object[]{}, this);
        }
        return rlayRightLayout;
    }

    public View getRightView() {
        if (PatchDispatcher.getPatch(2669, 51) != null) {
            return (View) PatchDispatcher.getPatch(2669, 51).dispatch(51, new Object[]{}, this);
        }
        // This is null until setRightView is called with a non-null click view.
        return rightClicKView;
    }

    public void setSubTitleVisiable(boolean visiable) {
        if (PatchDispatcher.getPatch(2669, 52) != null) {
            PatchDispatcher.getPatch(2669, 52).dispatch(52, new Object[]{new Byte(visiable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (visiable) {
            // GONE removes the subtitle's space, so the title can take the full height of its
            // container.
            tvsubTitleName.setVisibility(View.VISIBLE);
        } else {
            tvsubTitleName.setVisibility(View.GONE);
        }
    }
}
