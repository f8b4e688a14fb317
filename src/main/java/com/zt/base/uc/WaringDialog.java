/*
 * A dialog class whose nested Builder builds a CustomerDialog with a title, scrollable content and
 * a single OK button from base_waring_dialog_layout. The content is shown as HTML when it contains
 * certain tags. create() inflates the layout, keeps references to the widgets and applies the
 * stored content, button text and cancelable flag. setTitle, setCancelable, setContent,
 * setOkString, setBtnStyle, setdismiss, show and hide all act on those widgets or that dialog, so
 * they must be called after create(). The WaringDialog class itself only passes its constructor
 * arguments to Dialog.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;

/**
 * Html弹框
 */
public class WaringDialog extends Dialog {

    /**
     * The only button style setBtnStyle acts on; it is matched without regard to case.
     */
    public static final String BTN_STYLE_MAIN_COLOR = "main_color";

    public WaringDialog(Context context) {
        super(context);
    }

    public WaringDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WaringDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2686, 1) != null) { PatchDispatcher.getPatch(2686, 1).dispatch(1, new Object[]{savedInstanceState}, this); return; }

        super.onCreate(savedInstanceState);
    }


    public static class Builder {

        private Context context = null;

        private String data = null;
        private View layout_2 = null;
        private CustomerDialog dialog = null;
        private String title = null;
        private TextView titleText = null;
        private TextView contentText = null;
        private CharSequence content = "";
        private Button okBtn = null;
        private String okString = "确定";
        private boolean cancelable = true;
        private String btnStyle = "";
        private View.OnClickListener onClickListener;

        /**
         * Only stores the string; create and setContent never read it.
         */
        public void setContentText(String data) {
            if (PatchDispatcher.getPatch(2687, 1) != null) { PatchDispatcher.getPatch(2687, 1).dispatch(1, new Object[]{data}, this); return; }

            this.data = data;
        }

        public String getContextText() {
            return PatchDispatcher.getPatch(2687, 2) != null ? (String) PatchDispatcher.getPatch(2687, 2).dispatch(2, new Object[0], this) : data;
        }

        public void setTitle(String title) {
            if (PatchDispatcher.getPatch(2687, 3) != null) { PatchDispatcher.getPatch(2687, 3).dispatch(3, new Object[]{title}, this); return; }

            // titleText exists only after create, and create does not apply a title stored
            // earlier.
            this.title = title;
            titleText.setText(title);
        }

        public String getTitle() {
            return PatchDispatcher.getPatch(2687, 4) != null ? (String) PatchDispatcher.getPatch(2687, 4).dispatch(4, new Object[0], this) : title;
        }

        public void setCancelable(boolean cancelable) {
            if (PatchDispatcher.getPatch(2687, 5) != null) { PatchDispatcher.getPatch(2687, 5).dispatch(5, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this); return; }

            this.cancelable = cancelable;
            // Also updates the dialog that already exists; back-key cancelling follows this flag,
            // while outside taps are always turned off by create.
            dialog.setCancelable(cancelable);
        }

        public void setContent(CharSequence content) {
            if (PatchDispatcher.getPatch(2687, 6) != null) { PatchDispatcher.getPatch(2687, 6).dispatch(6, new Object[]{content}, this); return; }

            this.content = content;
            // Content is measured before the empty check, so it must not be null; over 12
            // characters it is left-aligned, otherwise centred.
            if (content.length() > 12)
                contentText.setGravity(Gravity.LEFT);
            else
                contentText.setGravity(Gravity.CENTER);
            if(!TextUtils.isEmpty(content)){
                String value = content.toString();
                // HTML is parsed only when the text contains <font, <br or <strong; any other
                // text, including other tags, is shown as it is.
                if (value.contains("<font") || value.contains("<br") || value.contains("<strong"))
                    contentText.setText(Html.fromHtml(value));
                else
                    contentText.setText(value);
            }
        }

        public CharSequence getContent() {
            return PatchDispatcher.getPatch(2687, 7) != null ? (CharSequence) PatchDispatcher.getPatch(2687, 7).dispatch(7, new Object[0], this) : content;
        }

        public void setOkString(String okString) {
            if (PatchDispatcher.getPatch(2687, 8) != null) { PatchDispatcher.getPatch(2687, 8).dispatch(8, new Object[]{okString}, this); return; }

            this.okString = okString;
            okBtn.setText(okString);
        }

        public String getOkString() {
            return PatchDispatcher.getPatch(2687, 9) != null ? (String) PatchDispatcher.getPatch(2687, 9).dispatch(9, new Object[0], this) : okString;
        }

        public String getBtnStyle() {
            return PatchDispatcher.getPatch(2687, 10) != null ? (String) PatchDispatcher.getPatch(2687, 10).dispatch(10, new Object[0], this) : btnStyle;
        }

        public void setBtnStyle(String btnStyle) {
            if (PatchDispatcher.getPatch(2687, 11) != null) { PatchDispatcher.getPatch(2687, 11).dispatch(11, new Object[]{btnStyle}, this); return; }

            this.btnStyle = btnStyle;
            // Any value other than main_color is stored but leaves the button unchanged.
            if(!TextUtils.isEmpty(btnStyle)){
                if(btnStyle.equalsIgnoreCase(BTN_STYLE_MAIN_COLOR)){//主色调
                    okBtn.setTextColor(AppViewUtil.getColorById(context,R.color.main_color));
                }
            }
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, View.OnClickListener onClickListener) {
            this.context = context;
            this.onClickListener = onClickListener;
        }

        public View getLayout(int id) {
            if (PatchDispatcher.getPatch(2687, 12) != null) { return (View) PatchDispatcher.getPatch(2687, 12).dispatch(12, new Object[]{id}, this); }

            // Inflates with no parent and keeps the view in layout_2, which create later uses as
            // the dialog's content.
            layout_2 = LayoutInflater.from(context).inflate(id, null);
            return layout_2;
        }

        public View getLayout(int id,ViewGroup group) {
            if (PatchDispatcher.getPatch(2687, 13) != null) { return (View) PatchDispatcher.getPatch(2687, 13).dispatch(13, new Object[]{id, group}, this); }

            layout_2 = LayoutInflater.from(context).inflate(id, group);
            return layout_2;
        }


        public CustomerDialog create() {
            if (PatchDispatcher.getPatch(2687, 14) != null) { return (CustomerDialog) PatchDispatcher.getPatch(2687, 14).dispatch(14, new Object[0], this); }

            // getLayout also stores this view in layout_2, so the setContentView call below
            // installs the same view whose children are looked up here.
            View layout = getLayout(R.layout.base_waring_dialog_layout);
            dialog = new CustomerDialog(context, R.style.Base_Dialog);
            titleText = (TextView) layout.findViewById(R.id.titleText);
            contentText = (TextView) layout.findViewById(R.id.contentText);
            contentText.setMovementMethod(new ScrollingMovementMethod());

            okBtn = (Button) layout.findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2688, 1) != null) { PatchDispatcher.getPatch(2688, 1).dispatch(1, new Object[]{v}, this); return; }

                    // The dialog is dismissed before the caller's listener runs.
                    setdismiss();
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
            // Content applied here is plain text; HTML parsing and gravity happen only in
            // setContent.
            contentText.setText(content);
            okBtn.setText(okString);


            // Touches outside never close the dialog, whatever the cancelable setting.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout_2);
            return dialog;
        }

        public void setdismiss() {
            if (PatchDispatcher.getPatch(2687, 15) != null) { PatchDispatcher.getPatch(2687, 15).dispatch(15, new Object[0], this); return; }

            dialog.dismiss();
        }

        public CustomerDialog getDialog() {
            return PatchDispatcher.getPatch(2687, 16) != null ? (CustomerDialog) PatchDispatcher.getPatch(2687, 16).dispatch(16, new Object[0], this) : dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(2687, 17) != null) { PatchDispatcher.getPatch(2687, 17).dispatch(17, new Object[0], this); return; }

            // create must have run first, since this uses the dialog it built.
            dialog.show();
        }

        public void hide() {
            if (PatchDispatcher.getPatch(2687, 18) != null) { PatchDispatcher.getPatch(2687, 18).dispatch(18, new Object[0], this); return; }

            dialog.hide();
        }

    }
}
