/*
 * The Builder collects texts, content, listener and the outside-cancel flag, and create builds the
 * layout in code: the content view (detached from any old parent) or a padded text, then a row of
 * two equal-width buttons. The dialog is styled and placed at the bottom at full width. Each
 * button calls the listener with its own flag and then dismiss, which acts only on a dialog that
 * exists and is showing. show and dismiss do nothing before create.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Two-button choice that rises from the bottom of the screen. Its Builder shows a text or a
 * view above a cancel (left) and a confirm (right) button; the listener hears onSelect(true) for
 * confirm and onSelect(false) for cancel, then the dialog closes.
 */
public class BottomOutSelectDialog {

    public static class Builder {
        private final Context context;
        /**
         * Set only by create; show and dismiss check it for null.
         */
        private CustomerDialog dialog;
        private String contentText;
        private View contentView;
        /**
         * Default button labels; the setters keep them when given null.
         */
        private String negativeText = "取消";
        private String positiveText = "确定";
        private OnSelectDialogListener listener;
        private boolean canCancelOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            // A null text keeps the default label instead of blanking the button.
            if (text != null) {
                this.negativeText = text;
            }
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            if (text != null) {
                this.positiveText = text;
            }
            return this;
        }

        public Builder setListener(OnSelectDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Defaults to true, so a touch outside closes the dialog without calling the listener.
         */
        public Builder setIsCanCancleOutside(boolean canCancelOutside) {
            this.canCancelOutside = canCancelOutside;
            return this;
        }

        public CustomerDialog create() {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            // A content view takes priority over contentText; the text is used only when no view
            // was set.
            if (contentView != null) {
                // A View can have only one parent and addView throws if it already has one, so it
                // is detached first; this also lets the same view be reused by a later create.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                root.addView(contentView);
            } else {
                TextView text = new TextView(context);
                text.setText(contentText);
                text.setTextColor(Color.parseColor("#333333"));
                text.setPadding(padding, padding, padding, padding);
                root.addView(text);
            }
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(buttons);
            // Width 0 with weight 1 splits the row evenly; the negative button is added first, so
            // it sits on the left.
            buttons.addView(makeButton(negativeText, false), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(makeButton(positiveText, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // Each create makes a new dialog and replaces the field, so show and dismiss act only
            // on the newest one.
            dialog = new CustomerDialog(context, R.style.WindowPushBottomStyle);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(canCancelOutside);
            Window window = dialog.getWindow();
            // getWindow can return null, so the placement is skipped in that case.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width at content height, so the dialog spans the bottom edge.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private Button makeButton(String text, final boolean confirm) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after create is
                    // still called.
                    if (listener != null) {
                        listener.onSelect(confirm);
                    }
                    // Runs after the listener for either button, so the dialog closes once the
                    // choice has been delivered.
                    dismiss();
                }
            });
            return button;
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
