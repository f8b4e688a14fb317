/*
 * Builds a text-input prompt: Builder.create inflates base_input_dialog_layout into a
 * CustomerDialog, fills the title, label, message, edit box and OK button from values stored on
 * the builder, and wires the OK button so the typed text goes to the builder's OnClickListener.
 * Most setters store a value and also push it into the matching view, so they rely on create
 * having already looked those views up. Getters only read the stored fields. Each method body,
 * constructors aside, first asks PatchDispatcher for a patch under its own pair of numbers. When
 * one is returned, the call is forwarded to its dispatch and the rest of the body is skipped. The
 * outer InputDialog only passes its constructor arguments on to Dialog.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.StringUtil;

public class InputDialog extends Dialog {
    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected InputDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With a patch present, the Bundle is handed over boxed in an Object array together with
        // this instance, and Dialog.onCreate is not run here.
        if (PatchDispatcher.getPatch(2535, 1) != null) {
            PatchDispatcher.getPatch(2535, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Keeps the dialog's texts and flags until create runs, then keeps the views create finds.
     * show, hide and setdismiss act on whichever dialog the latest create built.
     */
    public static class Builder {
        private Context context = null;
        private String data = null;//提示信息内容
        /**
         * Holds the view from the most recent getLayout call. create installs it as the dialog
         * content, so it has to be the layout create itself inflated.
         */
        private View layout_2 = null;
        /**
         * Stays null until create, so show, hide, setdismiss and setCancelable need create to have
         * run first.
         */
        private CustomerDialog dialog = null;
        private String title = null;//标题
        private TextView titleText = null;
        private TextView txtLable = null;
        private TextView contentText = null;
        /**
         * These defaults are copied into the views by create. An untouched builder shows an empty
         * message, an empty hint and field, and an OK button reading 确定.
         */
        private String content = "";//提示信息
        private EditText editCode = null;
        private Button okBtn = null;
        private String okString = "确定";
        private String hint = ""; // 编辑框的提示语
        private String defaultString = ""; // 编辑框默认值
        private String lable = ""; // 编辑框的标题
        /**
         * Only controls cancelling with the back key, since create always turns off cancelling by
         * touching outside.
         */
        private boolean cancelable = true;
        /**
         * If this is null, a non-empty OK press neither dismisses the dialog nor reports the text.
         */
        public OnClickListener onClickListener;

        public interface OnClickListener {
            /**
             * Receives the edit box text, which the OK handler only passes on when it is
             * non-empty.
             */
            public abstract void onClick(String loginId);
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, OnClickListener onClickListener) {
            this.context = context;
            this.onClickListener = onClickListener;
        }

        public void setdismiss() {
            if (PatchDispatcher.getPatch(2536, 17) != null) {
                PatchDispatcher.getPatch(2536, 17).dispatch(17, new Object[]{}, this);
                return;
            }

            // The OK handler calls this before notifying the listener, so the listener runs with
            // the dialog already dismissed.
            dialog.dismiss();
        }

        public String getHint() {
            return PatchDispatcher.getPatch(2536, 1) != null ? (String) PatchDispatcher.getPatch(2536, 1).dispatch(1, new Object[]{}, this) : hint;
        }

        public void setHint(String hint) {
            if (PatchDispatcher.getPatch(2536, 2) != null) {
                PatchDispatcher.getPatch(2536, 2).dispatch(2, new Object[]{hint}, this);
                return;
            }

            // The stored value is read by create, but the editCode call only works after create
            // has found the view.
            this.hint = hint;
            editCode.setHint(hint);
        }

        /**
         * 设置仅文本显示
         *
         * @param data
         */
        public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2536, 3) != null) {
                PatchDispatcher.getPatch(2536, 3).dispatch(3, new Object[]{data}, this);
                return;
            }

            // Kept only in data, which getContextText hands back.
            this.data = data;
        }

        public void setCancelable(boolean cancelable) {
            if (PatchDispatcher.getPatch(2536, 4) != null) {
                PatchDispatcher.getPatch(2536, 4).dispatch(4, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            this.cancelable = cancelable;
            // Updates a dialog that already exists, so this needs create first. Before that, only
            // the stored field would matter.
            dialog.setCancelable(cancelable);
        }

        public String getContextText() {
            return PatchDispatcher.getPatch(2536, 5) != null ? (String) PatchDispatcher.getPatch(2536, 5).dispatch(5, new Object[]{}, this) : data;
        }

        /**
         * 设置标题
         *
         * @param title
         */
        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2536, 6) != null) {
                PatchDispatcher.getPatch(2536, 6).dispatch(6, new Object[]{title}, this);
                return;
            }

            this.title = title;
            // titleText is assigned in create, so this setter works only afterwards. Note that
            // create itself never writes the stored title into the view.
            titleText.setText(title);
        }

        public String getTitle() {
            return PatchDispatcher.getPatch(2536, 7) != null ? (String) PatchDispatcher.getPatch(2536, 7).dispatch(7, new Object[]{}, this) : title;
        }

        /**
         * 设置内容
         *
         * @param content
         */
        public void setContent(String content) {
            if (PatchDispatcher.getPatch(2536, 8) != null) {
                PatchDispatcher.getPatch(2536, 8).dispatch(8, new Object[]{content}, this);
                return;
            }

            this.content = content;
            // Renders the text as HTML, so markup such as bold tags shows as formatting. By
            // contrast, create puts the stored content in as plain text.
            contentText.setText(Html.fromHtml(content));
        }

        public String getContent() {
            return PatchDispatcher.getPatch(2536, 9) != null ? (String) PatchDispatcher.getPatch(2536, 9).dispatch(9, new Object[]{}, this) : content;
        }

        /**
         * 设置确定按钮的文字
         *
         * @param okString
         */
        public void setOkString(String okString) {
            if (PatchDispatcher.getPatch(2536, 10) != null) {
                PatchDispatcher.getPatch(2536, 10).dispatch(10, new Object[]{okString}, this);
                return;
            }

            this.okString = okString;
            okBtn.setText(okString);
        }

        /**
         * 设置默认文字
         */
        public void setDefaultString(String defaultString) {
            if (PatchDispatcher.getPatch(2536, 11) != null) {
                PatchDispatcher.getPatch(2536, 11).dispatch(11, new Object[]{defaultString}, this);
                return;
            }

            this.defaultString = defaultString;
            // Replaces whatever the user has typed so far, not just the initial value.
            editCode.setText(defaultString);
        }

        /**
         * 设置编辑框的标题
         */
        public void setLable(String lable) {
            if (PatchDispatcher.getPatch(2536, 12) != null) {
                PatchDispatcher.getPatch(2536, 12).dispatch(12, new Object[]{lable}, this);
                return;
            }

            this.lable = lable;
            // The label appears only for a non-empty string. Otherwise it is set to GONE so it
            // takes up no space in the layout.
            if (StringUtil.strIsNotEmpty(lable)) {
                txtLable.setText(lable);
                txtLable.setVisibility(View.VISIBLE);
            } else {
                txtLable.setVisibility(View.GONE);
            }

        }

        public String getOkString() {
            return PatchDispatcher.getPatch(2536, 13) != null ? (String) PatchDispatcher.getPatch(2536, 13).dispatch(13, new Object[]{}, this) : okString;
        }

        public View getLayout(int layoutResID) {
            if (PatchDispatcher.getPatch(2536, 14) != null)
                return (View) PatchDispatcher.getPatch(2536, 14).dispatch(14, new Object[]{new Integer(layoutResID)}, this);

            // Inflating with a null root returns the layout's own root view, detached and with no
            // parent LayoutParams applied.
            layout_2 = LayoutInflater.from(context).inflate(layoutResID,
                    null);
            return layout_2;
        }

        public View getLayout(int layoutResID, ViewGroup root) {
            if (PatchDispatcher.getPatch(2536, 15) != null)
                return (View) PatchDispatcher.getPatch(2536, 15).dispatch(15, new Object[]{new Integer(layoutResID), root}, this);

            // With a non-null root, the inflated views are attached to root, and root itself is
            // what gets returned and stored.
            layout_2 = LayoutInflater.from(context).inflate(layoutResID,
                    root);
            return layout_2;
        }

        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2536, 16) != null)
                return (CustomerDialog) PatchDispatcher.getPatch(2536, 16).dispatch(16, new Object[]{}, this);

            // Inflation comes first because it sets layout_2, which setContentView hands to the
            // dialog at the end.
            View layout = getLayout(R.layout.base_input_dialog_layout);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            titleText = (TextView) layout.findViewById(R.id.titleText);
            txtLable = (TextView) layout.findViewById(R.id.txtLable);
            contentText = (TextView) layout.findViewById(R.id.contentText);
            editCode = (EditText) layout.findViewById(R.id.edit_code);
            okBtn = (Button) layout.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(2537, 1) != null) {
                        PatchDispatcher.getPatch(2537, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }

                    // An empty entry puts an error on the field and leaves the dialog open, so the
                    // listener never sees empty text.
                    String code = editCode.getText().toString();
                    if (StringUtil.strIsEmpty(code)) {
                        editCode.setError("请输入");
                    } else {
                        // Dismissing first means the listener can open another dialog or change
                        // screens without this one still showing.
                        if (onClickListener != null) {
                            setdismiss();
                            onClickListener.onClick(code);
                        }
                    }
                }
            });

            // This repeats setLable's rule so that a label stored before create is shown, or
            // hidden, the same way.
            if (StringUtil.strIsNotEmpty(lable)) {
                txtLable.setText(lable);
                txtLable.setVisibility(View.VISIBLE);
            } else {
                txtLable.setVisibility(View.GONE);
            }
            contentText.setText(content);
            editCode.setHint(hint);
            editCode.setText(defaultString);
            okBtn.setText(okString);
            // Touches outside never cancel the dialog, while the back key follows the cancelable
            // flag.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout_2);
            return dialog;
        }

        public CustomerDialog getDialog() {
            // Returns null until create has been called.
            return PatchDispatcher.getPatch(2536, 18) != null ? (CustomerDialog) PatchDispatcher.getPatch(2536, 18).dispatch(18, new Object[]{}, this) : dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(2536, 19) != null) {
                PatchDispatcher.getPatch(2536, 19).dispatch(19, new Object[]{}, this);
                return;
            }

            // Throws if create has not run, because dialog is still null.
            dialog.show();
        }

        public void hide() {
            if (PatchDispatcher.getPatch(2536, 20) != null) {
                PatchDispatcher.getPatch(2536, 20).dispatch(20, new Object[]{}, this);
                return;
            }

            // Hides the window without dismissing it, so show can bring back the same dialog with
            // its typed text.
            dialog.hide();
        }
    }
}
