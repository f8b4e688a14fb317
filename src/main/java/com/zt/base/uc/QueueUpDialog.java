/*
 * Builds a two-button queue prompt. Builder collects the title, content and button labels.
 * create() then inflates base_queue_up_dialog_layout into a CustomerDialog, applies those stored
 * strings, and wires both buttons to report the choice to an OnSelectDialogListener before
 * dismissing. Setters called before create() only store their values; after create(), the title,
 * content and label setters also push text to the live views. show(), hide() and setdismiss() act
 * on the dialog field, so create() has to run before them. Each method first asks PatchDispatcher
 * for an entry keyed by a class number (2599, 2600, 2601 or 2602) and a method number, and hands
 * the call over when one exists.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * Dialog subclass that adds nothing but the patch hook in onCreate; the Builder below does not
 * instantiate it but builds a CustomerDialog instead.
 */
public class QueueUpDialog extends Dialog {
    public QueueUpDialog(Context context) {
        super(context);
    }

    public QueueUpDialog(Context context, int theme) {
        super(context, theme);
    }

    protected QueueUpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the dispatcher returns an entry for this key, the call goes to it with the
        // arguments and this, and the default body is skipped. Every method below follows this
        // pattern, with the second key matching the first argument of dispatch.
        if (PatchDispatcher.getPatch(2599, 1) != null) {
            PatchDispatcher.getPatch(2599, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Mutable builder holding one CustomerDialog at a time. Each create() call inflates a fresh
     * layout and reassigns dialog, titleText, contentText and both buttons from it.
     */
    public static class Builder {
        private Context context = null;
        /**
         * Read and written only by setContentText and getContextText; create() never uses it,
         * because the shown body text comes from content.
         */
        private String data = null;
        private View layout = null;
        private CustomerDialog dialog = null;
        private TextView titleText;
        private TextView contentText = null;
        /**
         * title and content start as empty strings, so create() sets text even when neither setter
         * was called.
         */
        private String title = "";
        private String content = "";
        private Button okBtn = null;
        private Button cancelBtn = null;
        /**
         * Default button labels, used by create() unless setCancelString or setOkString replaced
         * them first.
         */
        private String cancelString = "取消排队";
        private String okString = "查看列表";
        /**
         * May stay null; the buttons then just dismiss the dialog without reporting anything.
         */
        private OnSelectDialogListener listener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, OnSelectDialogListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OnSelectDialogListener getListener() {
            if (PatchDispatcher.getPatch(2600, 1) != null) {
                return (OnSelectDialogListener) PatchDispatcher.getPatch(2600, 1).dispatch(1, new Object[0], this);
            }
            return listener;
        }

        public void setListener(OnSelectDialogListener listener) {
            if (PatchDispatcher.getPatch(2600, 2) != null) {
                PatchDispatcher.getPatch(2600, 2).dispatch(2, new Object[]{listener}, this);
                return;
            }
            this.listener = listener;
        }

        public TextView getTitleText() {
            if (PatchDispatcher.getPatch(2600, 3) != null) {
                return (TextView) PatchDispatcher.getPatch(2600, 3).dispatch(3, new Object[0], this);
            }
            return titleText;
        }

        /**
         * A view stored here lets setTitle update it before create(), but the next create()
         * replaces it with the layout's txtTitle view.
         */
        public void setTitleText(TextView titleText) {
            if (PatchDispatcher.getPatch(2600, 4) != null) {
                PatchDispatcher.getPatch(2600, 4).dispatch(4, new Object[]{titleText}, this);
                return;
            }
            this.titleText = titleText;
        }

        public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2600, 5) != null) {
                PatchDispatcher.getPatch(2600, 5).dispatch(5, new Object[]{data}, this);
                return;
            }
            this.data = data;
        }

        /**
         * Returns data, the value from setContentText, not the content shown in the dialog.
         */
        public String getContextText() {
            if (PatchDispatcher.getPatch(2600, 6) != null) {
                return (String) PatchDispatcher.getPatch(2600, 6).dispatch(6, new Object[0], this);
            }
            return data;
        }

        public Button getCancelBtn() {
            if (PatchDispatcher.getPatch(2600, 7) != null) {
                return (Button) PatchDispatcher.getPatch(2600, 7).dispatch(7, new Object[0], this);
            }
            return cancelBtn;
        }

        /**
         * Like setTitleText, a button set here is replaced by the layout's cancelBtn when create()
         * runs.
         */
        public void setCancelBtn(Button cancelBtn) {
            if (PatchDispatcher.getPatch(2600, 8) != null) {
                PatchDispatcher.getPatch(2600, 8).dispatch(8, new Object[]{cancelBtn}, this);
                return;
            }
            this.cancelBtn = cancelBtn;
        }

        public String getTitle() {
            if (PatchDispatcher.getPatch(2600, 9) != null) {
                return (String) PatchDispatcher.getPatch(2600, 9).dispatch(9, new Object[0], this);
            }
            return title;
        }

        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2600, 10) != null) {
                PatchDispatcher.getPatch(2600, 10).dispatch(10, new Object[]{title}, this);
                return;
            }
            // titleText is null until create() runs or setTitleText supplies a view, so only the
            // field is kept then and create() applies it.
            if (this.titleText != null) {
                this.titleText.setText(title);
            }
            this.title = title;
        }

        public void setContent(String content) {
            if (PatchDispatcher.getPatch(2600, 11) != null) {
                PatchDispatcher.getPatch(2600, 11).dispatch(11, new Object[]{content}, this);
                return;
            }
            // Before create() contentText is null, so only the field is stored and create()
            // applies it later.
            this.content = content;
            if (this.contentText != null) {
                this.contentText.setText(content);
            }
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(2600, 12) != null) {
                return (String) PatchDispatcher.getPatch(2600, 12).dispatch(12, new Object[0], this);
            }
            return content;
        }

        public void setOkString(String okString) {
            if (PatchDispatcher.getPatch(2600, 13) != null) {
                PatchDispatcher.getPatch(2600, 13).dispatch(13, new Object[]{okString}, this);
                return;
            }
            // Before create() okBtn is null, so only the field is stored and create() applies it
            // later.
            this.okString = okString;
            if (this.okBtn != null) {
                this.okBtn.setText(okString);
            }
        }

        public String getOkString() {
            if (PatchDispatcher.getPatch(2600, 14) != null) {
                return (String) PatchDispatcher.getPatch(2600, 14).dispatch(14, new Object[0], this);
            }
            return okString;
        }

        public String getCancelString() {
            if (PatchDispatcher.getPatch(2600, 15) != null) {
                return (String) PatchDispatcher.getPatch(2600, 15).dispatch(15, new Object[0], this);
            }
            return cancelString;
        }

        public void setCancelString(String cancelString) {
            if (PatchDispatcher.getPatch(2600, 16) != null) {
                PatchDispatcher.getPatch(2600, 16).dispatch(16, new Object[]{cancelString}, this);
                return;
            }
            // cancelBtn is null until create() or setCancelBtn, so before that only the field is
            // stored for create() to apply.
            if (this.cancelBtn != null) {
                this.cancelBtn.setText(cancelString);
            }
            this.cancelString = cancelString;
        }

        /**
         * 加载布局
         *
         * @param layout
         * @return View
         */
        public View getLayout(int layout) {
            if (PatchDispatcher.getPatch(2600, 17) != null) {
                return (View) PatchDispatcher.getPatch(2600, 17).dispatch(17, new Object[]{layout}, this);
            }
            // With a null root the inflated layout is not attached to any parent, and its own root
            // view is what gets returned and stored.
            this.layout = LayoutInflater.from(this.context).inflate(layout, null);
            return this.layout;
        }

        /**
         * 加载布局
         *
         * @param layout
         * @param viewgGroup
         * @return View
         */
        public View getLayout(int layout, ViewGroup viewgGroup) {
            if (PatchDispatcher.getPatch(2600, 18) != null) {
                return (View) PatchDispatcher.getPatch(2600, 18).dispatch(18, new Object[]{layout, viewgGroup}, this);
            }
            // With a non-null root, LayoutInflater attaches the inflated layout to viewgGroup and
            // returns viewgGroup itself, so the layout field then holds the parent, not the
            // inflated view.
            this.layout = LayoutInflater.from(this.context).inflate(layout, viewgGroup);
            return this.layout;
        }

        /**
         * 创建dialog
         *
         * @return CustomerDialog
         */
        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2600, 19) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2600, 19).dispatch(19, new Object[0], this);
            }
            // getLayout also stores the inflated view in the layout field, which setContentView
            // uses below, so both refer to the same view.
            View view = getLayout(R.layout.base_queue_up_dialog_layout);
            this.dialog = new CustomerDialog(this.context, R.style.Base_Dialog);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            contentText = (TextView) view.findViewById(R.id.contentText);
            // Lets content longer than the TextView's visible area be scrolled inside it rather
            // than only being cut off.
            contentText.setMovementMethod(new ScrollingMovementMethod());
            cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            okBtn = (Button) view.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2601, 1) != null) {
                        PatchDispatcher.getPatch(2601, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The OK button reports true to the listener, then dismisses through
                    // setdismiss().
                    if (listener != null) {
                        listener.onSelect(true);
                    }
                    setdismiss();
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2602, 1) != null) {
                        PatchDispatcher.getPatch(2602, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The cancel button reports false, then dismisses the same way.
                    if (listener != null) {
                        listener.onSelect(false);
                    }
                    setdismiss();
                }
            });
            // 设置弹出框标题和内容
            titleText.setText(title);
            contentText.setText(content);
            okBtn.setText(okString);
            cancelBtn.setText(cancelString);
            // 设置弹出框内容
            dialog.setCanceledOnTouchOutside(false);
            // Outside touches no longer close the dialog; the listener is only called from the two
            // buttons, so any other way of closing the dialog reports nothing.
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 消失dialog
         */
        public void setdismiss() {
            if (PatchDispatcher.getPatch(2600, 20) != null) {
                PatchDispatcher.getPatch(2600, 20).dispatch(20, new Object[0], this);
                return;
            }
            // dialog stays null until create() runs, so this, show() and hide() need create()
            // first.
            this.dialog.dismiss();
        }

        /**
         * Returns null before create(), and the most recent dialog after it.
         */
        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2600, 21) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2600, 21).dispatch(21, new Object[0], this);
            }
            return dialog;
        }

        /**
         * 显示dialog
         */
        public void show() {
            if (PatchDispatcher.getPatch(2600, 22) != null) {
                PatchDispatcher.getPatch(2600, 22).dispatch(22, new Object[0], this);
                return;
            }
            this.dialog.show();
        }

        /**
         * hide dialog
         */
        public void hide() {
            if (PatchDispatcher.getPatch(2600, 23) != null) {
                PatchDispatcher.getPatch(2600, 23).dispatch(23, new Object[0], this);
                return;
            }
            this.dialog.hide();
        }

        /**
         * boolean 是否显示dialog
         */
        public boolean isShowing() {
            if (PatchDispatcher.getPatch(2600, 24) != null) {
                return (Boolean) PatchDispatcher.getPatch(2600, 24).dispatch(24, new Object[0], this);
            }
            // Unlike show() and hide(), this checks for null and returns false when create() has
            // not run yet.
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
            return false;
        }
    }
}
