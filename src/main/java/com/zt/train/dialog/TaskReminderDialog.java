/*
 * Shows a centered reminder dialog that the user cannot cancel, with an optional HTML title, a
 * list of name/value rows and optional confirm and cancel buttons, and reports button taps to an
 * ActionListener. The caller must fill the fields through setData before the dialog is first
 * shown, because onCreate builds the window and views once from those fields. Each method first
 * asks PatchDispatcher for a replacement under its own key; when one is returned, the method
 * delegates to it and skips its own body.
 */
package com.zt.train.dialog;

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

/**
 * 任务提醒弹窗，展示标题、明细列表以及确认/取消按钮
 */
public class TaskReminderDialog extends Dialog implements View.OnClickListener {

    /**
     * Empty vertical LinearLayout built in the constructor; it becomes the content view and the
     * parent into which dialog_task_reminder is inflated.
     */
    private ViewGroup layout;
    private LayoutInflater inflater;
    private String title, confirmText, cancelText;
    /**
     * Name/value pairs shown as rows; a HashMap keeps no order, so rows appear in its iteration
     * order rather than the order the caller put them in.
     */
    private HashMap<String, String> details;

    private ActionListener listener;

    public TaskReminderDialog(@NonNull Context context) {
        super(context, R.style.Common_Dialog);

        inflater = LayoutInflater.from(context);
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Neither an outside tap nor the back key closes the dialog, and the button handlers below
        // do not dismiss it, so closing is left to the caller.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        layout = linearLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5630, 1) != null) {
            PatchDispatcher.getPatch(5630, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout is set as content before the window and views are configured, and setupViews
        // inflates into this same layout.
        setContentView(layout);

        setupWindow();

        setupViews();
    }

    /**
     * Only stores values; they are read when onCreate runs, so calling this after the dialog has
     * been created does not change what is shown. Empty confirm or cancel text hides that button.
     */
    public void setData(String title, HashMap<String, String> details, String confirm, String cancel, ActionListener listener) {
        if (PatchDispatcher.getPatch(5630, 2) != null) {
            PatchDispatcher.getPatch(5630, 2).dispatch(2, new Object[]{title, details, confirm, cancel, listener}, this);
            return;
        }
        this.title = title;
        this.details = details;
        this.confirmText = confirm;
        this.cancelText = cancel;
        this.listener = listener;
    }

    private void setupViews() {
        if (PatchDispatcher.getPatch(5630, 3) != null) {
            PatchDispatcher.getPatch(5630, 3).dispatch(3, new Object[0], this);
            return;
        }
        // With attachToRoot true, the inflated views are added into layout and layout itself is
        // returned, so the lookups below search inside it.
        View root = inflater.inflate(com.zt.train.R.layout.dialog_task_reminder, layout, true);

        TextView txtTitle = root.findViewById(com.zt.train.R.id.title);
        AppViewUtil.setTextBold(txtTitle);
        // A null or empty title hides the title view rather than leaving blank space; otherwise
        // the title is parsed as HTML.
        if (StringUtil.strIsNotEmpty(title)) {
            txtTitle.setText(Html.fromHtml(title));
        } else {
            txtTitle.setVisibility(View.GONE);
        }

        LinearLayout llContent = root.findViewById(com.zt.train.R.id.content);
        fillDetails(llContent);

        TextView txtConfirm = root.findViewById(com.zt.train.R.id.confirm_btn);
        if (StringUtil.strIsNotEmpty(confirmText)) {
            txtConfirm.setVisibility(View.VISIBLE);
            txtConfirm.setText(Html.fromHtml(confirmText));
        } else {
            txtConfirm.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden; a view set to GONE receives no
        // taps.
        txtConfirm.setOnClickListener(this);

        TextView txtCancel = root.findViewById(com.zt.train.R.id.cancel_btn);
        if (StringUtil.strIsNotEmpty(cancelText)) {
            txtCancel.setVisibility(View.VISIBLE);
            // Cancel text is set as plain text, while the title and confirm text go through
            // Html.fromHtml.
            txtCancel.setText(cancelText);
        } else {
            txtCancel.setVisibility(View.GONE);
        }
        txtCancel.setOnClickListener(this);
    }

    private void fillDetails(LinearLayout container) {
        if (PatchDispatcher.getPatch(5630, 4) != null) {
            PatchDispatcher.getPatch(5630, 4).dispatch(4, new Object[]{container}, this);
            return;
        }
        // Clearing first keeps rows from piling up if the container already holds children.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (Map.Entry<String, String> entry : details.entrySet()) {
            // With attachToRoot false, the row gets the container's layout params but is not
            // attached yet; it is added explicitly below.
            View item = inflater.inflate(R.layout.item_common_task_set_success, container, false);

            TextView txtName = item.findViewById(R.id.name);
            txtName.setText(entry.getKey());

            TextView txtValue = item.findViewById(R.id.value);
            txtValue.setText(entry.getValue());

            container.addView(item);
        }
    }

    private void setupWindow() {
        if (PatchDispatcher.getPatch(5630, 5) != null) {
            PatchDispatcher.getPatch(5630, 5).dispatch(5, new Object[0], this);
            return;
        }
        final Window window = this.getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            // Removing the decor padding and setting a MATCH_PARENT width lets the content span
            // the full window width, centered on screen.
            decorView.setPadding(0, 0, 0, 0);

            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Callbacks for the two buttons; onClick calls at most one of them per tap and does nothing
     * when no listener was set.
     */
    public interface ActionListener {
        void onConfirm();
        void onCancel();
    }


    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5630, 6) != null) {
            PatchDispatcher.getPatch(5630, 6).dispatch(6, new Object[]{v}, this);
            return;
        }
        // Taps are told apart by view id, and any other view is ignored. Neither branch dismisses
        // the dialog.
        int id = v.getId();
        if (id == com.zt.train.R.id.confirm_btn) {
            if (null != listener) {
                listener.onConfirm();
            }
        } else if (id == com.zt.train.R.id.cancel_btn) {
            if (null != listener) {
                listener.onCancel();
            }
        }
    }
}
