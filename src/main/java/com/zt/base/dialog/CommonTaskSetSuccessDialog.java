/*
 * Shows a non-cancelable, full-width, centered dialog with an optional HTML title, a list of
 * label/value rows taken from a map, and an optional button. Each method first asks
 * PatchDispatcher for a replacement; when one is returned, it receives the arguments and the
 * method body is skipped. The view tree lives in one LinearLayout built in the constructor and is
 * rebuilt by initView, which both onCreate and setContents call. setTitle and setButtonText only
 * store values, so they must be called before show() or before a later setContents call to appear.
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
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonTaskSetSuccessDialog extends Dialog implements View.OnClickListener {

    /**
     * Root container handed to setContentView; initView clears and refills it, so it can be filled
     * before the dialog is first shown.
     */
    private ViewGroup mViewGroup;
    private LayoutInflater mInflater;

    private String titleStr;
    /**
     * Maps each row label to its value; a null or empty map hides the content block.
     */
    private HashMap<String, String> contents;
    private String buttonText;
    private CommonSetSuccessDialog.OnButtonClickListener onButtonClickListener;

    public CommonTaskSetSuccessDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);
        mInflater = LayoutInflater.from(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mViewGroup = layout;

        // Neither back press nor an outside touch closes the dialog, so closing is left to the
        // caller's code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1833, 1) != null) {
            PatchDispatcher.getPatch(1833, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(mViewGroup);

        setLayoutParams();

        initView();
    }

    private void setLayoutParams() {
        if (PatchDispatcher.getPatch(1833, 2) != null) {
            PatchDispatcher.getPatch(1833, 2).dispatch(2, new Object[0], this);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Clearing the decor padding lets the MATCH_PARENT width reach the window edges
            // instead of being inset by the dialog style.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);

            window.setGravity(Gravity.CENTER);
        }
    }

    public void setContents(HashMap<String, String> contents) {
        if (PatchDispatcher.getPatch(1833, 3) != null) {
            PatchDispatcher.getPatch(1833, 3).dispatch(3, new Object[]{contents}, this);
            return;
        }
        // Rebuilds the view at once, so rows appear even while the dialog is already showing; any
        // title and button text stored before this call are applied too.
        this.contents = contents;
        initView();
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(1833, 4) != null) {
            PatchDispatcher.getPatch(1833, 4).dispatch(4, new Object[]{title}, this);
            return;
        }
        this.titleStr = title;
    }

    public void setButtonText(String buttonText) {
        if (PatchDispatcher.getPatch(1833, 5) != null) {
            PatchDispatcher.getPatch(1833, 5).dispatch(5, new Object[]{buttonText}, this);
            return;
        }
        this.buttonText = buttonText;
    }

    public void setOnButtonClickListener(CommonSetSuccessDialog.OnButtonClickListener onButtonClickListener) {
        if (PatchDispatcher.getPatch(1833, 6) != null) {
            PatchDispatcher.getPatch(1833, 6).dispatch(6, new Object[]{onButtonClickListener}, this);
            return;
        }
        this.onButtonClickListener = onButtonClickListener;
    }

    private void initView() {
        if (PatchDispatcher.getPatch(1833, 7) != null) {
            PatchDispatcher.getPatch(1833, 7).dispatch(7, new Object[0], this);
            return;
        }
        // Clearing first keeps repeated calls, such as setContents before show and then onCreate,
        // from stacking a second copy of the layout.
        mViewGroup.removeAllViews();

        View view = mInflater.inflate(R.layout.dialog_common_task_set_success, mViewGroup, true);

        TextView title = (TextView) view.findViewById(R.id.title);
        AppViewUtil.setTextBold(title);

        // The title is parsed as HTML, so markup such as <b> is rendered rather than shown as
        // text.
        if (StringUtil.strIsNotEmpty(titleStr)) {
            title.setVisibility(View.VISIBLE);
            title.setText(Html.fromHtml(titleStr));
        } else {
            title.setVisibility(View.GONE);
        }

        LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
        if (contents != null && !contents.isEmpty()) {
            content.setVisibility(View.VISIBLE);
            rendContent(content);
        } else {
            content.setVisibility(View.GONE);
        }

        TextView btn = (TextView) view.findViewById(R.id.btn);

        // With no button text the button is hidden, which leaves the dialog with no control that
        // closes it.
        if (StringUtil.strIsNotEmpty(buttonText)) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(buttonText);
        } else {
            btn.setVisibility(View.GONE);
        }
        btn.setOnClickListener(this);
    }

    private void rendContent(LinearLayout content) {
        if (PatchDispatcher.getPatch(1833, 8) != null) {
            PatchDispatcher.getPatch(1833, 8).dispatch(8, new Object[]{content}, this);
            return;
        }
        content.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Adds one item row per entry in HashMap iteration order, which need not match the order
        // the entries were put in.
        for (Map.Entry<String, String> entry : contents.entrySet()) {
            View inflate = inflater.inflate(R.layout.item_common_task_set_success, content, false);
            TextView name = (TextView) inflate.findViewById(R.id.name);
            name.setText(entry.getKey());

            TextView value = (TextView) inflate.findViewById(R.id.value);
            value.setText(entry.getValue());

            content.addView(inflate);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchDispatcher.getPatch(1833, 9) != null) {
            PatchDispatcher.getPatch(1833, 9).dispatch(9, new Object[]{view}, this);
            return;
        }
        // Only the button reacts, and the dialog is not dismissed here, so the listener decides
        // whether to close it; a null listener makes the click do nothing.
        if (view.getId() == R.id.btn) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick();
            }
        }
    }


    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
