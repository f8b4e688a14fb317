/*
 * Title-less dialog built in code with a centered title, a message and up to two equal-width
 * buttons. Each button stays hidden until its setter is called. The setters return this for
 * chaining. A tap only runs the caller's listener and the dialog does not close itself, so the
 * listener must call dismiss when the dialog should go away.
 */
package com.zt.flight.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.utils.AppUtil;

/**
 * 标题、说明与左右两个按钮的提示框，按钮点击后由调用方决定是否关闭
 */
public class FlightTipDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public FlightTipDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = AppUtil.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        // This size is in sp, the default unit for setTextSize.
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setPadding(0, padding, 0, padding);
        LinearLayout buttons = new LinearLayout(context);
        negativeButton = new TextView(context);
        positiveButton = new TextView(context);
        // The negative button is added first, so it sits on the left. Each button takes half the
        // width, or the full width if the other stays hidden.
        for (TextView button : new TextView[]{negativeButton, positiveButton}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding / 2, 0, padding / 2);
            button.setVisibility(View.GONE);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    public FlightTipDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public FlightTipDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * A null listener still shows the button, and tapping it then does nothing.
     */
    public FlightTipDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public FlightTipDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }
}
