/*
 * Builds a reminder prompt where the user types a number of minutes. Builder.create() inflates
 * remind_dialog_layout into a CustomerDialog. Its OK button checks the EditText and, if the text
 * passes, dismisses the dialog and passes the raw text to the Builder's OnClickListener. The entry
 * must be non-empty per StringUtil.strIsEmpty, an integer per PubFun.isInteger, and smaller than
 * the whole minutes left until startSaleTime as measured from PubFun.getServerTime(). Otherwise an
 * error is set on the field and the dialog stays open. setHint, setTitle, setOkString and
 * setCancelable write straight to views or the dialog, so they need create() to have run. Methods
 * first try PatchDispatcher keys 2606, 2607 and 2608.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

/**
 * Dialog subclass that only hooks onCreate; the Builder builds a CustomerDialog, not this type.
 */
public class RemindDialog extends Dialog {
    public RemindDialog(Context context) {
        super(context);
    }

    public RemindDialog(Context context, int theme) {
        super(context, theme);
    }

    protected RemindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2606, 1) != null) {
            PatchDispatcher.getPatch(2606, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private Context context = null;
        private String data = null;
        private View layout = null;
        private CustomerDialog dialog = null;
        private String title = null;
        private TextView titleText = null;
        private String content = "";
        private Button okBtn = null;
        private String okString = "确定";
        /**
         * May be null; a valid entry then produces no callback and no dismissal, since both happen
         * only inside the null check.
         */
        public OnClickListener onClickListener;
        private EditText editCode;
        /**
         * Shown as the field's hint by create() and also reused as the error message when the
         * field is left empty.
         */
        private String hint = "";
        /**
         * Applied to the dialog by create(); true unless changed.
         */
        private boolean cancelable = true;
        /**
         * In the same millisecond units as PubFun.getServerTime().getTime(), because create()
         * divides their difference by 60 000 to get minutes.
         */
        private long startSaleTime;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The only constructor that sets startSaleTime and the listener; with the one-argument
         * form, startSaleTime stays 0 and no callback is set.
         */
        public Builder(Context context, long startSaleTime, OnClickListener onClickListener) {
            this.context = context;
            this.startSaleTime = startSaleTime;
            this.onClickListener = onClickListener;
        }

        public String getHint() {
            if (PatchDispatcher.getPatch(2607, 1) != null) {
                return (String) PatchDispatcher.getPatch(2607, 1).dispatch(1, new Object[0], this);
            }
            return hint;
        }

        public void setHint(String hint) {
            if (PatchDispatcher.getPatch(2607, 2) != null) {
                PatchDispatcher.getPatch(2607, 2).dispatch(2, new Object[]{hint}, this);
                return;
            }
            this.hint = hint;
            // editCode is assigned only in create(), so this needs create() to have run first.
            this.editCode.setHint(hint);
        }

        public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2607, 3) != null) {
                PatchDispatcher.getPatch(2607, 3).dispatch(3, new Object[]{data}, this);
                return;
            }
            this.data = data;
        }

        public void setCancelable(boolean cancelable) {
            if (PatchDispatcher.getPatch(2607, 4) != null) {
                // The boolean reaches the dispatcher boxed as a Byte, 1 for true and 0 for false.
                PatchDispatcher.getPatch(2607, 4).dispatch(4, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            this.cancelable = cancelable;
            // dialog is null until create(), so this needs create() first; create() itself applies
            // the stored field.
            this.dialog.setCancelable(cancelable);
        }

        public String getContextText() {
            if (PatchDispatcher.getPatch(2607, 5) != null) {
                return (String) PatchDispatcher.getPatch(2607, 5).dispatch(5, new Object[0], this);
            }
            return data;
        }

        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2607, 6) != null) {
                PatchDispatcher.getPatch(2607, 6).dispatch(6, new Object[]{title}, this);
                return;
            }
            this.title = title;
            // titleText is assigned only in create(), so this needs create() first.
            this.titleText.setText(title);
        }

        public String getTitle() {
            if (PatchDispatcher.getPatch(2607, 7) != null) {
                return (String) PatchDispatcher.getPatch(2607, 7).dispatch(7, new Object[0], this);
            }
            return title;
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(2607, 8) != null) {
                return (String) PatchDispatcher.getPatch(2607, 8).dispatch(8, new Object[0], this);
            }
            return content;
        }

        public void setOkString(String okString) {
            if (PatchDispatcher.getPatch(2607, 9) != null) {
                PatchDispatcher.getPatch(2607, 9).dispatch(9, new Object[]{okString}, this);
                return;
            }
            this.okString = okString;
            // okBtn is assigned only in create(), so this needs create() first.
            this.okBtn.setText(okString);
        }

        public String getOkString() {
            if (PatchDispatcher.getPatch(2607, 10) != null) {
                return (String) PatchDispatcher.getPatch(2607, 10).dispatch(10, new Object[0], this);
            }
            return okString;
        }

        /**
         * 加载布局
         *
         * @param layout
         * @return View
         */
        public View getLayout(int layout) {
            if (PatchDispatcher.getPatch(2607, 11) != null) {
                return (View) PatchDispatcher.getPatch(2607, 11).dispatch(11, new Object[]{layout}, this);
            }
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
            if (PatchDispatcher.getPatch(2607, 12) != null) {
                return (View) PatchDispatcher.getPatch(2607, 12).dispatch(12, new Object[]{layout, viewgGroup}, this);
            }
            this.layout = LayoutInflater.from(this.context).inflate(layout, viewgGroup);
            return this.layout;
        }

        /**
         * 创建dialog
         *
         * @return CustomerDialog
         */
        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2607, 13) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2607, 13).dispatch(13, new Object[0], this);
            }
            View view = getLayout(R.layout.remind_dialog_layout);
            this.dialog = new CustomerDialog(this.context, R.style.Base_Dialog);
            titleText = (TextView) view.findViewById(R.id.txtTitle);
            editCode = (EditText) view.findViewById(R.id.edit_code);
            okBtn = (Button) view.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2608, 1) != null) {
                        PatchDispatcher.getPatch(2608, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // The checks run in order: empty, then integer format, then the sale-time
                    // limit; only an entry passing all three closes the dialog.
                    String code = editCode.getText().toString();
                    if (StringUtil.strIsEmpty(code)) {
                        // An empty entry shows the hint text as the error.
                        editCode.setError(hint);
                    } else if (PubFun.isInteger(code)) {
                        if (onClickListener != null) {
                            // 距开售的分钟数
                            long tmpL = (startSaleTime - PubFun.getServerTime().getTime()) / (60 * 1000);
                            // tmpL holds the whole minutes until sale, truncated toward zero. For
                            // a sale 90.5 minutes after server time, 5 430 000 ms / 60 000 gives
                            // 90, so an entry of 89 passes and 90 is rejected. Once the sale time
                            // has passed, tmpL is zero or less and any non-negative entry is
                            // rejected.
                            if (Long.parseLong(code) >= tmpL) {
                                editCode.setError("提醒时间不能早于开售时间");
                            } else {
                                // The dialog is dismissed before the callback runs; the callback
                                // gets the text as typed, not a parsed number.
                                setdismiss();
                                onClickListener.onClick(code);
                            }
                        }
                    } else {
                        // Non-empty text that PubFun.isInteger rejects.
                        editCode.setError("输入格式错误");
                    }
                }
            });
            // The hint and OK label come from their fields, so values stored before create() are
            // applied here.
            editCode.setHint(hint);
            okBtn.setText(okString);

            // 设置弹出框内容
            dialog.setCanceledOnTouchOutside(false);
            // Uses the cancelable field, so a value set before create() takes effect here.
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 消失dialog
         */
        public void setdismiss() {
            if (PatchDispatcher.getPatch(2607, 14) != null) {
                PatchDispatcher.getPatch(2607, 14).dispatch(14, new Object[0], this);
                return;
            }
            // Like show() and hide(), this acts on dialog and needs create() first.
            this.dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2607, 15) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2607, 15).dispatch(15, new Object[0], this);
            }
            return dialog;
        }

        /**
         * 显示dialog
         */
        public void show() {
            if (PatchDispatcher.getPatch(2607, 16) != null) {
                PatchDispatcher.getPatch(2607, 16).dispatch(16, new Object[0], this);
                return;
            }
            this.dialog.show();
        }

        /**
         * hide dialog
         */
        public void hide() {
            if (PatchDispatcher.getPatch(2607, 17) != null) {
                PatchDispatcher.getPatch(2607, 17).dispatch(17, new Object[0], this);
                return;
            }
            this.dialog.hide();
        }

        /**
         * Receives the entered text after it passed the checks in create()'s OK handler.
         */
        public interface OnClickListener {
            void onClick(String startPrice);
        }
    }
}
