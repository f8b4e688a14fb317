/*
 * Shows a centred, medium-width review prompt with a message and three choices: review, later and
 * feedback. Callers set the message with setContent, then call showWithListener, which stores the
 * listener and builds the dialog through createDialog and BaseDialog.showDialog. Each choice, and
 * any key pressed while the dialog has focus, goes through handleAction. handleAction cancels the
 * dialog and then calls the listener method for that choice.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.List;

public class ReviewDialog extends BaseDialog<String> {

    /**
     * Read only when createDialog runs, so setContent must come first; null or empty keeps the
     * layout's own text.
     */
    protected String content;
    private ReviewListener listener;



    public ReviewDialog(Activity activity, List<String> list) {
        super(activity, list);
    }


    @Override
    public Dialog createDialog(String title) {
        if (PatchDispatcher.getPatch(973, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(973, 1).dispatch(1, new Object[]{title}, this);
        } else {
            // Inflated without a parent; showDialog applies the width and default style.
            View view = inflater.inflate(R.layout.dialog_review_app, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(content)) {
                textView.setText(content);
            }
            Button btnReview = (Button) view.findViewById(R.id.btnReview);
            TextView txtLater = (TextView) view.findViewById(R.id.txtLater);
            TextView txtTucao = (TextView) view.findViewById(R.id.txtTucao);

            // The dialog is already showing when these listeners are attached; showDialog returns
            // non-null here because view was just inflated.
            final Dialog reviewDialog = super.showDialog(title, BaseDialog.LOCATION_CENTER, BaseDialog.WIDTH_MEDIUM, view);
            btnReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(974, 1) != null) {
                        PatchDispatcher.getPatch(974, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        handleAction(reviewDialog, 1);
                    }
                }
            });

            txtLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(975, 1) != null) {
                        PatchDispatcher.getPatch(975, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        handleAction(reviewDialog, 2);
                    }
                }
            });

            txtTucao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(976, 1) != null) {
                        PatchDispatcher.getPatch(976, 1).dispatch(1, new Object[]{v}, this);
                    } else {
                        handleAction(reviewDialog, 3);
                    }
                }
            });

            // Every key event counts as "later" and is consumed by returning true, so the key does
            // not reach the dialog's default handling.
            reviewDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(PatchDispatcher.getPatch(977, 1) != null){
                        return ((Boolean)PatchDispatcher.getPatch(977, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this)).booleanValue();
                    } else {
                        handleAction(reviewDialog, 2);
                        return true;
                    }
                }
            });
            return reviewDialog;
        }
    }


    /**
     * 点击去评论 1
     * 点击下次再说 2
     * 点击吐槽 3
     */
    private boolean handleAction(Dialog reviewDialog, int action) {
        // Cancels the dialog before anything else, so it closes even without a listener. Action 1
        // calls onReview, 2 calls onLater and any other value calls onFeedback; the result is true
        // only when a listener was notified.
        if(PatchDispatcher.getPatch(973, 2) != null){
            return ((Boolean)PatchDispatcher.getPatch(973, 2).dispatch(2, new Object[]{reviewDialog,new Integer(action)}, this)).booleanValue();
        } else {
            reviewDialog.cancel();
            if (null != listener) {
                if (1 == action) {
                    listener.onReview();
                } else if (2 == action) {
                    listener.onLater();
                } else {
                    listener.onFeedback();
                }
                return true;
            }
            return false;
        }
    }


    public interface ReviewListener {

        public void onReview();

        public void onFeedback();

        public void onLater();

    }


    public void setContent(String content) {
        if (PatchDispatcher.getPatch(973, 3) != null) {
            PatchDispatcher.getPatch(973, 3).dispatch(3, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }


    /**
     * Stores the listener before createDialog so the button handlers see it, and returns the
     * dialog already shown.
     */
    public Dialog showWithListener(String title, ReviewListener listener) {
        if (PatchDispatcher.getPatch(973, 4) != null) {
            return (Dialog) PatchDispatcher.getPatch(973, 4).dispatch(4, new Object[]{title, listener}, this);
        } else {
            this.listener = listener;
            return createDialog(title);
        }
    }


}
