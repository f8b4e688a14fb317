/*
 * Compound view that shows a block of text and, once laid out, decides whether it needs a collapse
 * toggle. setData stores a line limit and text, then waits for the next layout pass to read the
 * real line count. Text that runs past the limit, or cannot yet be measured, is collapsed to one
 * ellipsized line with an arrow. Tapping the view then flips between that and the full text, and
 * the arrow's selected state records which one is showing. Shorter text shows as is, capped at the
 * limit, with no arrow and no click handler, and the other setters only restyle the text and
 * arrow.
 */
package com.zt.flight.uc;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;

public class AutoSpreadHideView extends LinearLayout {
    private Context context;
    private View rootView;
    private TextView contentText;
    /**
     * Limit used until setData supplies one.
     */
    private final int defaultMaxLines = 3; //默认最大行数
    private int maxLines = defaultMaxLines; //最大行数
    /**
     * When false, pending layout listeners only unregister themselves and leave the current
     * display as it is.
     */
    private boolean needsLayoutCheck = true;

    public AutoSpreadHideView(Context context) {
        this(context, null);
    }

    public AutoSpreadHideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AutoSpreadHideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        if (PatchDispatcher.getPatch(3829, 1) != null) {
            PatchDispatcher.getPatch(3829, 1).dispatch(1, new Object[0], this);
            return;
        }
        // With this view as parent, inflate returns this view, so rootView is the widget itself
        // and its click handler covers the whole area.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_auto_spread_hide_view, this);
        contentText = (TextView) rootView.findViewById(R.id.tv_ashv_content);
    }

    //设置内容文本与限制行数
    public void setData(String contentTextStr, int maxLines, boolean invokeLayoutCheckFlag) {
        if (PatchDispatcher.getPatch(3829, 2) != null) {
            PatchDispatcher.getPatch(3829, 2).dispatch(2, new Object[]{contentTextStr, maxLines, new Byte(invokeLayoutCheckFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The limit is read only in the layout callback, so a call with invokeLayoutCheckFlag
        // false stores it without changing the current collapse state or line cap.
        this.maxLines = maxLines;
        contentText.setText(contentTextStr);
        this.needsLayoutCheck = invokeLayoutCheckFlag;

        // A new listener is added on every call and removes itself on its first layout pass. They
        // share needsLayoutCheck, so only the first one to fire after each setData does the check.
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchDispatcher.getPatch(3830, 1) != null) {
                    PatchDispatcher.getPatch(3830, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Unregistering comes first, so each listener runs once even when it returns early
                // below.
                contentText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (needsLayoutCheck) {
                    needsLayoutCheck = false;
                } else {
                    return;
                }
                //将实际行数与限定行数进行比较
                if (contentText.getLineCount() > AutoSpreadHideView.this.maxLines || contentText.getLayout() == null || contentText.getLayout().getEllipsisCount(contentText.getLineCount() - 1) > 0) {
                    contentText.setEllipsize(TextUtils.TruncateAt.END);
                    contentText.setSingleLine(true);
                    ((IcoView) AppViewUtil.findViewById(rootView, R.id.iv_ashv_arrow)).setSelect(false);
                    rootView.setOnClickListener(listener);
                    AppViewUtil.setVisibility(rootView, R.id.iv_ashv_arrow, VISIBLE);
                } else {
                    //行数小于限制行数时，不展开和收起
                    rootView.setOnClickListener(null);
                    // setSingleLine(false) lifts any line cap, so the limit must be applied after
                    // it.
                    contentText.setSingleLine(false);
                    contentText.setMaxLines(AutoSpreadHideView.this.maxLines);
                    AppViewUtil.setVisibility(rootView, R.id.iv_ashv_arrow, GONE);
                }
            }
        });
    }


    /**
     * Field initializers run before the constructor body, so this listener exists before setData
     * can attach it.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(3831, 1) != null) {
                PatchDispatcher.getPatch(3831, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            if (((IcoView) AppViewUtil.findViewById(rootView, R.id.iv_ashv_arrow)).isSelect()) { //处于展开状态
                ((IcoView) AppViewUtil.findViewById(rootView, R.id.iv_ashv_arrow)).setSelect(false);
                contentText.setSingleLine(true);
                contentText.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                ((IcoView) AppViewUtil.findViewById(rootView, R.id.iv_ashv_arrow)).setSelect(true);
                // Leaving single-line mode removes the line cap, so the full text shows.
                contentText.setSingleLine(false);
            }
        }
    };

    //设置内容样式(仅设置大小样式)
    public void setContentViewSizeStyle(int textSize) {
        if (PatchDispatcher.getPatch(3829, 3) != null) {
            PatchDispatcher.getPatch(3829, 3).dispatch(3, new Object[]{textSize}, this);
            return;
        }
        // Size is in sp, so it scales with the user's font setting.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    //设置箭头样式(仅设置大小样式）
    public void setArrowViewSizeStyle(int textSize) {
        if (PatchDispatcher.getPatch(3829, 4) != null) {
            PatchDispatcher.getPatch(3829, 4).dispatch(4, new Object[]{textSize}, this);
            return;
        }
        AppViewUtil.setTextSize(this, R.id.iv_ashv_arrow, textSize);

    }

    //设置内容样式(包括大小与颜色）
    public void setContentViewStyle(int textSize, @ColorInt int color) {
        if (PatchDispatcher.getPatch(3829, 5) != null) {
            PatchDispatcher.getPatch(3829, 5).dispatch(5, new Object[]{textSize, color}, this);
            return;
        }
        // Same sp size as setContentViewSizeStyle, plus a packed ARGB color.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        contentText.setTextColor(color);

    }

    //设置箭头样式(包括大小与颜色）
    public void setArrowViewStyle(int textSize, @ColorInt int color) {
        if (PatchDispatcher.getPatch(3829, 6) != null) {
            PatchDispatcher.getPatch(3829, 6).dispatch(6, new Object[]{textSize, color}, this);
            return;
        }
        AppViewUtil.setTextColor(this, R.id.iv_ashv_arrow, color);
        AppViewUtil.setTextSize(this, R.id.iv_ashv_arrow, textSize);
    }
}
