/*
 * Shows a full-width, centred success dialog with an optional background, an HTML title, plain
 * detail text, an action button and a close button. The setters only store values, and onCreate
 * inflates the layout and applies them, so they belong before the dialog is first shown. onClick
 * dismisses the dialog for the close button and, for the action button, calls
 * OnButtonClickListener without dismissing.
 */
package com.zt.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.StringUtil;

/**
 * 设置成功对话框
 */
public class CommonSetSuccessDialog extends Dialog implements View.OnClickListener {
    private String mDetail;
    private String titleStr;
    private String buttonText;
    /**
     * 0 means no custom background; initView skips the call for that value.
     */
    private int bgResId;
    /**
     * When this is null, tapping the action button does nothing.
     */
    private OnButtonClickListener onButtonClickListener;
    private ViewGroup mViewGroup;
    private LayoutInflater mInflater;

    /**
     * Only an empty vertical container is built here; the layout is inflated into it in onCreate.
     */
    public CommonSetSuccessDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        this.mInflater = LayoutInflater.from(context);
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        mViewGroup = ll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in every method here, a non-null PatchDispatcher.getPatch result takes over the call,
        // and the code below is skipped.
        if (PatchDispatcher.getPatch(1832, 1) != null) {
            PatchDispatcher.getPatch(1832, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // The content view must be set before the window is sized, and initView runs last so that
        // it reads the stored values.
        super.onCreate(savedInstanceState);
        setContentView(mViewGroup);
        setLayoutParams();
        initView();
    }

    private void setLayoutParams() {
        if (PatchDispatcher.getPatch(1832, 2) != null) {
            PatchDispatcher.getPatch(1832, 2).dispatch(2, new Object[0], this);
            return;
        }
        final Window window = getWindow();
        // getWindow can return null, and then the default window size is kept.
        if (window == null) {
            return;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
    }

    public void setDetail(String detail) {
        if (PatchDispatcher.getPatch(1832, 3) != null) {
            PatchDispatcher.getPatch(1832, 3).dispatch(3, new Object[]{detail}, this);
            return;
        }
        mDetail = detail;
    }

    public void setBgResId(int bgResId) {
        if (PatchDispatcher.getPatch(1832, 4) != null) {
            PatchDispatcher.getPatch(1832, 4).dispatch(4, new Object[]{new Integer(bgResId)}, this);
            return;
        }
        this.bgResId = bgResId;
    }

    public void setTitle(String titleStr) {
        if (PatchDispatcher.getPatch(1832, 5) != null) {
            PatchDispatcher.getPatch(1832, 5).dispatch(5, new Object[]{titleStr}, this);
            return;
        }
        this.titleStr = titleStr;
    }

    public void setButtonText(String buttonText) {
        if (PatchDispatcher.getPatch(1832, 6) != null) {
            PatchDispatcher.getPatch(1832, 6).dispatch(6, new Object[]{buttonText}, this);
            return;
        }
        this.buttonText = buttonText;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        if (PatchDispatcher.getPatch(1832, 7) != null) {
            PatchDispatcher.getPatch(1832, 7).dispatch(7, new Object[]{onButtonClickListener}, this);
            return;
        }
        this.onButtonClickListener = onButtonClickListener;
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1832, 8) != null) {
            PatchDispatcher.getPatch(1832, 8).dispatch(8, new Object[0], this);
            return;
        }
        // With attachToRoot true, viewContent is mViewGroup itself, so a non-zero bgResId sets the
        // background of that container.
        final View viewContent = mInflater.inflate(R.layout.dialog_common_create_success, mViewGroup, true);
        if (bgResId != 0) {
            viewContent.setBackgroundResource(bgResId);
        }
        TextView titleTextView = viewContent.findViewById(R.id.title);
        // Each text view is shown only for non-empty text and hidden otherwise; only the title
        // goes through Html.fromHtml.
        if (StringUtil.strIsNotEmpty(titleStr)) {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(Html.fromHtml(titleStr));
        } else {
            titleTextView.setVisibility(View.GONE);
        }
        TextView detailTextView = viewContent.findViewById(R.id.detail);
        if (StringUtil.strIsNotEmpty(mDetail)) {
            detailTextView.setVisibility(View.VISIBLE);
            detailTextView.setText(mDetail);
        } else {
            detailTextView.setVisibility(View.GONE);
        }
        TextView btnTxt = viewContent.findViewById(R.id.btn);
        if (StringUtil.strIsNotEmpty(buttonText)) {
            btnTxt.setVisibility(View.VISIBLE);
            btnTxt.setText(buttonText);
        } else {
            btnTxt.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden, and a hidden button receives no
        // taps.
        btnTxt.setOnClickListener(this);
        viewContent.findViewById(R.id.delete_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1832, 9) != null) {
            PatchDispatcher.getPatch(1832, 9).dispatch(9, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The close button only dismisses, while the action button leaves the dialog open and lets
        // the listener decide.
        if (id == R.id.delete_btn) {
            dismiss();
        } else if (id == R.id.btn) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick();
            }
        }
    }

    /**
     * Callback for the action button; it receives no arguments, and the dialog stays open.
     */
    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
