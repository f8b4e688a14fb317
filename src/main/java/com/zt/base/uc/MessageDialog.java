/*
 * Builds a message popup with a title, scrollable content text and a close button. MessageDialog
 * itself only routes onCreate to its superclass; the work is done in Builder. Builder's create
 * inflates base_message_dialog_layout, builds a CustomerDialog around it and keeps the dialog and
 * its text views in fields. create must run before setTitle, setContent, setCancelable, show, hide
 * and setdismiss: each of those uses a view or the dialog that create assigns, and throws
 * NullPointerException while that field is null. The close button dismisses the dialog and then
 * calls the optional listener given to the constructor.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

/**
 * 自定义dialog
 */
public class MessageDialog extends Dialog {
    public static final String BTN_STYLE_MAIN_COLOR = "main_color";

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(2560, 1) != null) {
            PatchDispatcher.getPatch(2560, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
    }

    protected MessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context = null;            //上下文
        private String data = null;;
        private View contentLayout = null;;
        /**
         * Replaced on each create call, so later calls act on the newest dialog only.
         */
        private CustomerDialog dialog= null;;
        private String title = null;;
        private TextView titleText = null;;
        private TextView contentText = null;;
        /**
         * Empty by default; create puts this value into contentText.
         */
        private CharSequence content = "";
        private View.OnClickListener onClickListener;
        private ImageView closeBtn = null;
        private String okString = "确定";//确定文字内容
        /**
         * True by default and applied in create, so a value set through setCancelable carries over
         * to any dialog built by a later create; true lets the back key cancel the dialog.
         */
        private boolean cancelable = true;
        private String btnStyle = "";

        public  Builder(Context mContext) {
            context = mContext;
        }

        /**
         * The listener runs after the close button has dismissed the dialog, and it receives the
         * close button view.
         */
        public Builder(Context mContext, View.OnClickListener listener) {
            context = mContext;
            onClickListener = listener;
        }

        public void setContentText(String value) {
            if (PatchDispatcher.getPatch(2561, 1) != null) {
                PatchDispatcher.getPatch(2561, 1).dispatch(1, new Object[]{value}, this);
                return;
            }

            data = value;
        }

        public String getContextText() {
            if (PatchDispatcher.getPatch(2561, 2) != null) {
                return (String) PatchDispatcher.getPatch(2561, 2).dispatch(2, new Object[0], this);
            }

            return data;
        }

        public void setTitle(String value) {
            if (PatchDispatcher.getPatch(2561, 3) != null) {
                PatchDispatcher.getPatch(2561, 3).dispatch(3, new Object[]{value}, this);
                return;
            }

            // Stores the title and shows it at once, so the title view from create must already
            // exist.
            title = value;
            titleText.setText(title);
        }

        public String getTitle() {
            if (PatchDispatcher.getPatch(2561, 4) != null) {
                return (String) PatchDispatcher.getPatch(2561, 4).dispatch(4, new Object[0], this);
            }

            return title;
        }

        public void setCancelable(boolean able) {
            if (PatchDispatcher.getPatch(2561, 5) != null) {
                PatchDispatcher.getPatch(2561, 5).dispatch(5, new Object[]{new Byte(able ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            cancelable = able;
            dialog.setCancelable(cancelable);
        }

        public void setContent(CharSequence value) {
            if (PatchDispatcher.getPatch(2561, 6) != null) {
                PatchDispatcher.getPatch(2561, 6).dispatch(6, new Object[]{value}, this);
                return;
            }

            content = value;
            // More than 12 characters aligns the text left; otherwise it is centered, so 12
            // characters stay centered and 13 go left. A null value throws here before anything is
            // shown.
            if (content.length() > 12) {
                contentText.setGravity(Gravity.LEFT);
            } else {
                contentText.setGravity(Gravity.CENTER);
            }
            contentText.setText(content);
        }

        public CharSequence getContent() {
            if (PatchDispatcher.getPatch(2561, 7) != null) {
                return (CharSequence) PatchDispatcher.getPatch(2561, 7).dispatch(7, new Object[0], this);
            }

            return content;
        }

        public View getLayout(int id)
        {
            if (PatchDispatcher.getPatch(2561, 8) != null) {
                return (View) PatchDispatcher.getPatch(2561, 8).dispatch(8, new Object[]{new Integer(id)}, this);
            }

            // A null root means the inflated view has no parent and the XML root's layout
            // parameters are not applied. The view is also kept in contentLayout, which create
            // passes to setContentView.
            contentLayout = LayoutInflater.from(context).inflate(id, null);
            return contentLayout;
        }

        public View getLayout(int id,ViewGroup group)
        {
            if (PatchDispatcher.getPatch(2561, 9) != null) {
                return (View) PatchDispatcher.getPatch(2561, 9).dispatch(9, new Object[]{new Integer(id),group}, this);
            }

            // With a non-null group, the inflated view is attached to it and inflate returns the
            // group itself, so contentLayout then holds group rather than the new view.
            contentLayout = LayoutInflater.from(context).inflate(id, group);
            return contentLayout;
        }

        /**
         * Each call inflates fresh views and a new dialog and overwrites the stored ones; an
         * earlier dialog is left as it was.
         */
        public CustomerDialog create() {

            if (PatchDispatcher.getPatch(2561, 10) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2561, 10).dispatch(10, new Object[0], this);
            }

            View layout = getLayout(R.layout.base_message_dialog_layout);
            dialog = new CustomerDialog(context, R.style.Base_Dialog_New);
            titleText = (TextView) layout.findViewById(R.id.titleText);
            contentText = (TextView) layout.findViewById(R.id.contentText);
            // Lets content taller than the view scroll inside the text view.
            contentText.setMovementMethod(new ScrollingMovementMethod());
            closeBtn = (ImageView) layout.findViewById(R.id.closeBtn);
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(2562, 1) != null) {
                        PatchDispatcher.getPatch(2562, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }

                    // Dismissing comes first, so the listener runs once the dialog is already
                    // closing.
                    setdismiss();
                    if (onClickListener != null)
                        onClickListener.onClick(v);
                }
            });

            // On a first create, content is still the empty default, because setContent needs the
            // contentText assigned just above.
            contentText.setText(content);
            // Touches outside never close the dialog; the back key follows cancelable.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);
            // contentLayout is the view getLayout(int) inflated above, the same one held in
            // layout.
            dialog.setContentView(contentLayout);
            return dialog;
        }
        /**
         * Also called by the close button before its listener.
         */
        public void  setdismiss()
        {
            if (PatchDispatcher.getPatch(2561, 11) != null) {
                PatchDispatcher.getPatch(2561, 11).dispatch(11, new Object[0], this);
                return;
            }

            dialog.dismiss();
        }
        /**
         * Null until the first create; after that, the dialog from the most recent call.
         */
        public CustomerDialog getDialog() {
            if (PatchDispatcher.getPatch(2561, 12) != null) {
                return (CustomerDialog) PatchDispatcher.getPatch(2561, 12).dispatch(12, new Object[0], this);
            }

            return dialog;
        }

        public void show() {
            if (PatchDispatcher.getPatch(2561, 13) != null) {
                PatchDispatcher.getPatch(2561, 13).dispatch(13, new Object[0], this);
                return;
            }

            dialog.show();
        }

        /**
         * Makes the window invisible without dismissing it, so show can bring the same dialog back
         * with its state.
         */
        public void hide() {
            if (PatchDispatcher.getPatch(2561, 14) != null) {
                PatchDispatcher.getPatch(2561, 14).dispatch(14, new Object[0], this);
                return;
            }

            dialog.hide();
        }

    }
}
