/*
 * Builds dialogs that sit inside a shared frame layout. The constructor sizes the frame, inflates
 * the subclass's content layout into a ViewStub, calls initView and then sizes and centers the
 * window. Subclasses supply only the content layout and initView.
 */
package com.zt.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.DisplayUtil;

/**
 * 对话框基类
 */
public abstract class BaseCustomDialog extends Dialog {

    /**
     * Fraction of the display width used for both the frame and the window.
     */
    private static final float WIDTH_SCALE = 0.8f;
    private static final float HEIGHT_SCALE = 1f;

    public BaseCustomDialog(@NonNull Context context) {
        this(context, -1);
    }

    public BaseCustomDialog(@NonNull Context context, int themeResId) {
        // -1 selects the default R.style.Common_Dialog theme.
        super(context, themeResId == -1 ? R.style.Common_Dialog : themeResId);
        setContentView(R.layout.base_dialog_frame);

        setFrameLayout();

        ViewStub viewStub = (ViewStub) findViewById(R.id.dialog_content_view);
        // getContentLayoutRes and initView run inside this superclass constructor. That is before
        // the subclass's field initializers and constructor body, so they cannot rely on subclass
        // fields.
        viewStub.setLayoutResource(getContentLayoutRes());
        viewStub.inflate();

        // Runs after inflation so that initView can find the content views with findViewById.
        initView();

        int width = DisplayUtil.getDisplayWidthRadio(getContext(), WIDTH_SCALE);
        // setLayout
        Window window = getWindow();
        if (window != null) {
            // The width matches the frame's fixed width. The height wraps the content, bounded by
            // the frame's maximum height.
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2834, 1) != null) {
            PatchDispatcher.getPatch(2834, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    private void setFrameLayout() {
        if (PatchDispatcher.getPatch(2834, 2) != null) {
            PatchDispatcher.getPatch(2834, 2).dispatch(2, new Object[0], this);
            return;
        }

        RestrictSizeFramelayout frameLayout = (RestrictSizeFramelayout) findViewById(R.id.dialog_frame);
        int mWidth = DisplayUtil.getDisplayWidthRadio(getContext(), WIDTH_SCALE);
        int mHeight = DisplayUtil.getDisplayHeightRadio(getContext(), HEIGHT_SCALE);
        // Minimum and maximum width are equal, so the frame width is fixed. HEIGHT_SCALE of 1 caps
        // the height at the value computed for the full display height.
        frameLayout.setMinimumWidth(mWidth);
        frameLayout.setMaxWidth(mWidth);
        frameLayout.setMaxHeight(mHeight);
    }

    @LayoutRes
    protected abstract int getContentLayoutRes();

    protected abstract void initView();
}
