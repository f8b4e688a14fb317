/*
 * Builds a popup with content text and up to three buttons, each with its own label and click
 * listener. Builder's create inflates base_mult_dialog_layout, wraps it in a CustomerDialog and
 * wires every button to dismiss the dialog and then call that button's listener. A button whose
 * label is null or empty is hidden. Labels and listeners are set only through the seven-argument
 * constructor, so a Builder made with the context alone hides all three buttons. create must run
 * before setContent, setCancelable, show, hide and setdismiss, which use the views and dialog it
 * assigns.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * 自定义dialog
 */
public class MultButtonDialog extends Dialog {

    public MultButtonDialog(Context context) {
        super(context);
    }

    public MultButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2563, 1) != null) {
            PatchDispatcher.getPatch(2563, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    protected MultButtonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    public static class Builder {
        private Context context = null;            //上下文
        private String data = null;;
        private View contentLayout = null;;
        private CustomerDialog dialog= null;;
        private TextView contentText = null;;
        /**
         * Empty by default and shown by create; setContent can only change it after create, since
         * it writes to contentText too.
         */
        private String content = "";
        private View.OnClickListener onClickListener1;
        /**
         * btn_01, btn_02 and btn_03 pair with string1/onClickListener1, string2/onClickListener2
         * and string3/onClickListener3.
         */
        private Button btn_01 = null;
        private View.OnClickListener onClickListener2;
        private Button btn_02 = null;
        private String string2;
        private View.OnClickListener onClickListener3;
        private String string3;
        private Button btn_03 = null;
        private String string1;


        public  Builder(Context mContext) {
            context = mContext;
        }

        /**
         * s1, s2 and s3 become the labels of the first, second and third buttons, and listener1 to
         * listener3 become their handlers; any of them may be null.
         */
        public Builder(Context mContext,String s1,String s2,String s3, View.OnClickListener listener1,View.OnClickListener listener2,View.OnClickListener listener3) {
            context = mContext;
            onClickListener1 = listener1;
            onClickListener2 = listener2;
            onClickListener3 = listener3;
            string1 = s1;
            string2 = s2;
            string3 = s3;
        }

        public void setContentText(String value) {
            if (PatchDispatcher.getPatch(2564, 1) != null) {
                PatchDispatcher.getPatch(2564, 1).dispatch(1, new Object[]{value}, this);
                return;
            }

            data = value;
        }

        public String getContextText() {
            if (PatchDispatcher.getPatch(2564, 2) != null) {
                return (String) PatchDispatcher.getPatch(2564, 2).dispatch(2, new Object[0], this);
            }

            return data;
        }




        public void setContent(String value) {
            if (PatchDispatcher.getPatch(2564, 3) != null) {
                PatchDispatcher.getPatch(2564, 3).dispatch(3, new Object[]{value}, this);
                return;
            }

            content = value;
            // Writes the text straight to the view with no alignment change, so contentText from
            // create must exist.
            contentText.setText(content);
        }

        public String getContent() {
            if (PatchDispatcher.getPatch(2564, 4) != null) {
                return (String) PatchDispatcher.getPatch(2564, 4).dispatch(4, new Object[0], this);
            }

            return content;
        }

        public View getLayout(int id)
        {
            if (PatchDispatcher.getPatch(2564, 5) != null) {
                return (View) PatchDispatcher.getPatch(2564, 5).dispatch(5, new Object[]{new Integer(id)}, this);
            }

            contentLayout = LayoutInflater.from(context).inflate(id, null);
            return contentLayout;
        }

        public View getLayout(int id,ViewGroup group)
        {
            if (PatchDispatcher.getPatch(2564, 6) != null) {
                return (View) PatchDispatcher.getPatch(2564, 6).dispatch(6, new Object[]{new Integer(id),group}, this);
            }

            contentLayout = LayoutInflater.from(context).inflate(id, group);
            return contentLayout;
        }

        /**
         * The flag is not stored; it goes straight to the current dialog, so this must follow
         * create and is lost when create builds a new dialog. create never sets cancelable, so a
         * new dialog keeps Dialog's default, which is cancelable.
         */
        public void setCancelable(boolean flag)
        {
            if (PatchDispatcher.getPatch(2564, 7) != null) {
                PatchDispatcher.getPatch(2564, 7).dispatch(7, new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            dialog.setCancelable(flag);
        }


        public CustomerDialog create() {

            if (PatchDispatcher.getPatch(2564, 8) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2564, 8).dispatch(8, new Object[0], this);
            }

            // Inflates with a null root and records the view in contentLayout, which
            // setContentView uses below.
            View layout = getLayout(R.layout.base_mult_dialog_layout);
            // Each create overwrites dialog and the view fields; an earlier dialog keeps running
            // on its own.
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            contentText = (TextView) layout.findViewById(R.id.contentText);
            btn_01 = (Button) layout.findViewById(R.id.btn_01);
            btn_02 = (Button) layout.findViewById(R.id.btn_02);
            btn_03 = (Button) layout.findViewById(R.id.btn_03);
            btn_01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2565, 1) != null) {
                        PatchDispatcher.getPatch(2565, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // Dismissal happens before onClickListener1 runs, so the listener sees a
                    // dialog that is already closing; the other two buttons do the same with their
                    // own listeners.
                    setdismiss();
                    if (onClickListener1 != null)
                        onClickListener1.onClick(v);
                }
            });
            btn_02.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2566, 1) != null) {
                        PatchDispatcher.getPatch(2566, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    setdismiss();
                    if (onClickListener2 != null)
                        onClickListener2.onClick(v);
                }
            });

            btn_03.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2567, 1) != null) {
                        PatchDispatcher.getPatch(2567, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    setdismiss();
                    if (onClickListener3 != null)
                        onClickListener3.onClick(v);
                }
            });
            // On a first create this is the empty default, since setContent cannot run before
            // contentText exists.
            contentText.setText(content);
            // TextUtils.isEmpty is true for null and for a zero-length label, and such a button is
            // hidden with GONE so it takes no space. For example, labels "OK", null and "" leave
            // only btn_01 visible, reading OK.
            if (TextUtils.isEmpty(string1))
                btn_01.setVisibility(View.GONE);
            else
                btn_01.setText(string1);
            if (TextUtils.isEmpty(string2))
                btn_02.setVisibility(View.GONE);
            else
                btn_02.setText(string2);
            if (TextUtils.isEmpty(string3))
                btn_03.setVisibility(View.GONE);
            else
                btn_03.setText(string3);
            // Touches outside never close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentLayout);
            return dialog;
        }
        /**
         * Shared by all three buttons; it needs the dialog from create.
         */
        public void  setdismiss()
        {
            if (PatchDispatcher.getPatch(2564, 9) != null) {
                PatchDispatcher.getPatch(2564, 9).dispatch(9, new Object[0], this);
                return;
            }

            dialog.dismiss();
        }
        /**
         * Returns the dialog from the latest create, or null before the first one.
         */
        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2564, 10) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2564, 10).dispatch(10, new Object[0], this);
            }

            return dialog;
        }

        /**
         * Shows only the most recent dialog built by create.
         */
        public void show() {
            if (PatchDispatcher.getPatch(2564, 11) != null) {
                PatchDispatcher.getPatch(2564, 11).dispatch(11, new Object[0], this);
                return;
            }

            dialog.show();
        }

        /**
         * Hides the window without dismissing it, so show can display the same dialog again.
         */
        public void hide() {
            if (PatchDispatcher.getPatch(2564, 12) != null) {
                PatchDispatcher.getPatch(2564, 12).dispatch(12, new Object[0], this);
                return;
            }

            dialog.hide();
        }

    }
}
