/*
 * Shows a one-button message dialog built from the resting layout, in the same shape as
 * JoinFailedDialog. The caller sets an optional message and listener before createDialog inflates
 * the layout, fills in the text, gets the dialog from the parent and wires the button and key
 * handling. Patch ids 757 to 759 can replace createDialog, setMessage, the click callback and the
 * key callback.
 */
package com.weltarex.bus.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;
import com.weltarex.bus.widget.BaseDialog;

import java.util.List;

public class RestingDialog extends BaseDialog<String> {
    private RestingListener listener;
    protected String message;

    public RestingDialog(Activity activity, List<String> params) {
        super(activity, params);
    }

    @Override
    public Dialog createDialog(String title) {
        if (PatchDispatcher.getPatch(757, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(757, 1).dispatch(1, new Object[]{title}, this);
        }
        View layout = inflater.inflate(
                R.layout.im_group_resting, null);
        final TextView tv_content = (TextView) layout
                .findViewById(R.id.tv_content);
        // The message is read only at build time, so it must be set before createDialog; null or
        // empty keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
        }

        final Dialog alertDialog = super.showDialog(title,
                2, 5, layout,
                R.style.Base_Dialog);

        TextView btnIknow = (TextView) layout.findViewById(R.id.btnIknow);
        btnIknow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(758, 1) != null) {
                    PatchDispatcher.getPatch(758, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // The listener fires only on this button tap; a key press closes the dialog
                // without calling it.
                alertDialog.cancel();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (PatchDispatcher.getPatch(759, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(759, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this)).booleanValue();
                }
                // Any key, in any action, cancels the dialog and is reported handled, so nothing
                // else sees the key.
                alertDialog.cancel();
                return true;
            }
        });
        return alertDialog;
    }

    public void setMessage(String message) {
        if (PatchDispatcher.getPatch(757, 2) != null) {
            PatchDispatcher.getPatch(757, 2).dispatch(2, new Object[]{message}, this);
        } else {
            // Stored only; a dialog already built keeps its old text.
            this.message = message;
        }
    }


    public void setListener(RestingListener listener) {
        // Plain assignment with no patch check, unlike setMessage.
        this.listener = listener;
    }

    public interface RestingListener {
        void onConfirm();
    }
}
