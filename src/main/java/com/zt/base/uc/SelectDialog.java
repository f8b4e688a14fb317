/*
 * Builds a two-button confirm dialog through the nested Builder, which holds a title, body text,
 * two button labels and a selection listener. create() inflates the default or a caller-given
 * layout, finds the title, content and two button views in it, and wires the buttons to report
 * true or false to the listener before dismissing. It then copies the stored strings into the
 * views and returns the new CustomerDialog. Text setters store their value and also update the
 * view when create() has already found it, so they work before or after create(). setCancelable,
 * setdismiss, show and hide use the dialog field, which stays null until create() runs.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

/**
 * Thin Dialog subclass whose onCreate only defers to Dialog unless a patch object takes over.
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context) {
        super(context);
    }

    public SelectDialog(Context context, int theme) {
        super(context, theme);
    }

    protected SelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every method here and in Builder starts this way: when PatchDispatcher.getPatch returns
        // an object for the method's key pair, the call and its arguments go to dispatch and the
        // local body is skipped.
        if (PatchDispatcher.getPatch(2617, 1) != null) {
            PatchDispatcher.getPatch(2617, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private Context context = null;
        /**
         * Stays null until create(), so every method that calls into it needs create() first.
         */
        private CustomerDialog dialog = null;
        /**
         * Holds the view last inflated by either getLayout overload; create() hands this field,
         * not its local variable, to setContentView.
         */
        private View layout = null;

        private TextView titleText = null;
        private TextView contentText = null;
        private Button okBtn = null;
        private Button cancelBtn = null;

        private String title = "";
        private String content = "";
        private String okString = "";
        private String cancelString = "";

        private OnSelectDialogListener listener = null;

        /**
         * Zero means create() falls back to the default select-dialog layout.
         */
        private int resourceId = 0;
        private boolean isCancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
        }


        public TextView getTitleText() {
            if (PatchDispatcher.getPatch(2618, 1) != null) {
                return (TextView) PatchDispatcher.getPatch(2618, 1).dispatch(1, new Object[]{}, this);
            }
            return titleText;
        }

        public void setTitleText(TextView titleText) {
            if (PatchDispatcher.getPatch(2618, 2) != null) {
                PatchDispatcher.getPatch(2618, 2).dispatch(2, new Object[]{titleText}, this);
                return;
            }
            this.titleText = titleText;
        }

        public TextView getContentText() {
            if (PatchDispatcher.getPatch(2618, 3) != null) {
                return (TextView) PatchDispatcher.getPatch(2618, 3).dispatch(3, new Object[]{}, this);
            }
            return contentText;
        }

        public void setContentText(TextView contentText) {
            if (PatchDispatcher.getPatch(2618, 4) != null) {
                PatchDispatcher.getPatch(2618, 4).dispatch(4, new Object[]{contentText}, this);
                return;
            }
            this.contentText = contentText;
        }

        public Button getOkBtn() {
            if (PatchDispatcher.getPatch(2618, 5) != null) {
                return (Button) PatchDispatcher.getPatch(2618, 5).dispatch(5, new Object[]{}, this);
            }
            return okBtn;
        }

        public void setOkBtn(Button okBtn) {
            if (PatchDispatcher.getPatch(2618, 6) != null) {
                PatchDispatcher.getPatch(2618, 6).dispatch(6, new Object[]{okBtn}, this);
                return;
            }
            this.okBtn = okBtn;
        }

        public Button getCancelBtn() {
            if (PatchDispatcher.getPatch(2618, 7) != null) {
                return (Button) PatchDispatcher.getPatch(2618, 7).dispatch(7, new Object[]{}, this);
            }
            return cancelBtn;
        }

        public void setCancelBtn(Button cancelBtn) {
            if (PatchDispatcher.getPatch(2618, 8) != null) {
                PatchDispatcher.getPatch(2618, 8).dispatch(8, new Object[]{cancelBtn}, this);
                return;
            }
            this.cancelBtn = cancelBtn;
        }

        public String getTitle() {
            if (PatchDispatcher.getPatch(2618, 9) != null) {
                return (String) PatchDispatcher.getPatch(2618, 9).dispatch(9, new Object[]{}, this);
            }
            return title;
        }

        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2618, 10) != null) {
                PatchDispatcher.getPatch(2618, 10).dispatch(10, new Object[]{title}, this);
                return;
            }
            // Before create() titleText is still null, so the title is only stored and is applied
            // later as plain text, without the Html.fromHtml pass used here.
            if (titleText != null)
                titleText.setText(Html.fromHtml(title));
            this.title = title;
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(2618, 11) != null) {
                return (String) PatchDispatcher.getPatch(2618, 11).dispatch(11, new Object[]{}, this);
            }
            return content;
        }

        public void setContent(String content) {
            if (PatchDispatcher.getPatch(2618, 12) != null) {
                PatchDispatcher.getPatch(2618, 12).dispatch(12, new Object[]{content}, this);
                return;
            }
            if (contentText != null) {
                // Short text is centred and longer text is left-aligned. For example, a
                // 12-character message such as "Delete item?" is centred, while a 13-character one
                // is left-aligned. A null content throws here once the views exist.
                if (content.length() > 12) {
                    contentText.setGravity(Gravity.LEFT);
                } else {
                    contentText.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER_VERTICAL);
                }
                String c = content;
                // The regex "\\n" matches newline characters. They become <br/> because
                // Html.fromHtml would otherwise fold them into plain spaces.
                if (StringUtil.strIsNotEmpty(content)) {
                    c = content.replaceAll("\\n", "<br/>");
                }

                contentText.setText(Html.fromHtml(c));
            }
            this.content = content;
        }

        public String getOkString() {
            if (PatchDispatcher.getPatch(2618, 13) != null) {
                return (String) PatchDispatcher.getPatch(2618, 13).dispatch(13, new Object[]{}, this);
            }
            return okString;
        }

        public void setOkString(String okString) {
            if (PatchDispatcher.getPatch(2618, 14) != null) {
                PatchDispatcher.getPatch(2618, 14).dispatch(14, new Object[]{okString}, this);
                return;
            }
            // The label may carry a colour after a comma. "OK,#FF0000" sets the text to "OK" and
            // the colour to red, while "OK" leaves the colour alone. "A,B,C" splits into three
            // parts, so no colour is applied. Color.parseColor throws on an unknown colour string.
            String[] split = okString.split(",");
            if (okBtn != null) {
                okBtn.setText(split[0]);
                if (split.length == 2) {
                    okBtn.setTextColor(Color.parseColor(split[1]));
                }
            }
            // Only the text part is kept. A colour given before create() has no button to apply it
            // to, so it is lost.
            this.okString = split[0];
        }

        public String getCancelString() {
            if (PatchDispatcher.getPatch(2618, 15) != null) {
                return (String) PatchDispatcher.getPatch(2618, 15).dispatch(15, new Object[]{}, this);
            }
            return cancelString;
        }

        public void setCancelString(String cancelString) {
            if (PatchDispatcher.getPatch(2618, 16) != null) {
                PatchDispatcher.getPatch(2618, 16).dispatch(16, new Object[]{cancelString}, this);
                return;
            }
            String[] split = cancelString.split(",");
            if (cancelBtn != null) {
                // Unlike the OK label, the cancel label goes through Html.fromHtml, so markup in
                // it is rendered.
                cancelBtn.setText(Html.fromHtml(split[0]));
                if (split.length == 2) {
                    cancelBtn.setTextColor(Color.parseColor(split[1]));
                }
            }
            this.cancelString = split[0];
        }

        public OnSelectDialogListener getListener() {
            if (PatchDispatcher.getPatch(2618, 17) != null) {
                return (OnSelectDialogListener) PatchDispatcher.getPatch(2618, 17).dispatch(17, new Object[]{}, this);
            }
            return listener;
        }

        public void setListener(OnSelectDialogListener listener) {
            if (PatchDispatcher.getPatch(2618, 18) != null) {
                PatchDispatcher.getPatch(2618, 18).dispatch(18, new Object[]{listener}, this);
                return;
            }
            this.listener = listener;
        }

        public void setCancelable(boolean cancelable) {
            if (PatchDispatcher.getPatch(2618, 19) != null) {
                PatchDispatcher.getPatch(2618, 19).dispatch(19, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Passes straight through to the dialog, so the dialog must already exist.
            dialog.setCancelable(cancelable);
        }

        public View getLayout(int id) {
            if (PatchDispatcher.getPatch(2618, 20) != null) {
                return (View) PatchDispatcher.getPatch(2618, 20).dispatch(20, new Object[]{id}, this);
            }
            // Inflating with a null parent returns the new root view, unattached. This inflated
            // view is what create() ends up showing.
            this.layout = LayoutInflater.from(context).inflate(id, null);
            return this.layout;
        }

        public View getLayout(int id, ViewGroup view) {
            if (PatchDispatcher.getPatch(2618, 21) != null) {
                return (View) PatchDispatcher.getPatch(2618, 21).dispatch(21, new Object[]{id, view}, this);
            }
            // With a non-null parent, LayoutInflater attaches the inflated views to that parent
            // and returns the parent itself. In that case layout holds the parent.
            this.layout = LayoutInflater.from(context).inflate(id, view);
            return this.layout;
        }

        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2618, 22) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2618, 22).dispatch(22, new Object[]{}, this);
            }
            // For example, a Builder made with resourceId 0 uses
            // R.layout.base_select_dialog_layout, while any other id is inflated as given.
            int rid = this.resourceId == 0 ? R.layout.base_select_dialog_layout : this
                    .resourceId;
            View view = getLayout(rid);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            // A custom layout must define views with the ids titleText, contentText, okBtn and
            // cancelBtn. Otherwise findViewById returns null and the setOnClickListener calls
            // below throw.
            titleText = (TextView) view.findViewById(R.id.titleText);
            AppViewUtil.setTextBold(titleText);
            contentText = (TextView) view.findViewById(R.id.contentText);
            okBtn = (Button) view.findViewById(R.id.okBtn);
            cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchDispatcher.getPatch(2619, 1) != null) {
                        PatchDispatcher.getPatch(2619, 1).dispatch(1, new Object[]{arg0}, this);
                        return;
                    }
                    // The listener is read at click time, so setListener works even after
                    // create().
                    if (listener != null) {
                        listener.onSelect(true);
                    }
                    setdismiss();
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (PatchDispatcher.getPatch(2620, 1) != null) {
                        PatchDispatcher.getPatch(2620, 1).dispatch(1, new Object[]{arg0}, this);
                        return;
                    }
                    if (listener != null) {
                        listener.onSelect(false);
                    }
                    setdismiss();
                }
            });

            // Stored values are applied as plain text, with none of the HTML or colour handling
            // the setters do.
            titleText.setText(title);
            contentText.setText(content);
            okBtn.setText(okString);
            cancelBtn.setText(cancelString);

            // Taps outside the window do not dismiss it. Only the two buttons, or cancellation as
            // configured on the dialog, close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return this.dialog;
        }

        public void setdismiss() {
            if (PatchDispatcher.getPatch(2618, 23) != null) {
                PatchDispatcher.getPatch(2618, 23).dispatch(23, new Object[]{}, this);
                return;
            }
            // Both button handlers end here after notifying the listener, so the dialog closes
            // whichever button is chosen.
            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2618, 24) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2618, 24).dispatch(24, new Object[]{}, this);
            }
            return dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(2618, 25) != null) {
                PatchDispatcher.getPatch(2618, 25).dispatch(25, new Object[]{}, this);
                return;
            }
            dialog.show();
        }

        public void hide() {
            if (PatchDispatcher.getPatch(2618, 26) != null) {
                PatchDispatcher.getPatch(2618, 26).dispatch(26, new Object[]{}, this);
                return;
            }
            // Hiding keeps the dialog object, so a later show() can bring it back.
            dialog.hide();
        }
    }
}
