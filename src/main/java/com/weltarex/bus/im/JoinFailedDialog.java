/*
 * Shows a one-button message dialog built from the join-failed layout. The caller sets an optional
 * message and listener. createDialog then inflates the layout, fills in the message, gets the
 * dialog from the parent and wires the button and key handling. Patch ids 753 to 755 can replace
 * createDialog, setMessage, the click callback and the key callback.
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

public class JoinFailedDialog extends BaseDialog<String> {
    private JoinFailedListener listener;
    protected String message;

    public JoinFailedDialog(Activity activity, List<String> params) {
        super(activity, params);
    }

    @Override
    public Dialog createDialog(String title) {
        if (PatchDispatcher.getPatch(753, 1) != null) {
            return (Dialog) PatchDispatcher.getPatch(753, 1).dispatch(1, new Object[]{title}, this);
        }
        View layout = inflater.inflate(
                R.layout.im_group_join_failed, null);
        final TextView tv_content = (TextView) layout
                .findViewById(R.id.tv_content);
        // The message is read only here, so setMessage must come before createDialog; a null or
        // empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            tv_content.setText(message);
        }

        final Dialog alertDialog = super.showDialog(title,
                2, 5, layout,
                R.style.Base_Dialog);

        TextView btnIknow = (TextView) layout.findViewById(R.id.btnIknow);
        btnIknow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(754, 1) != null) {
                    PatchDispatcher.getPatch(754, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Cancels before notifying. The listener is called only from this button, not when
                // a key cancels the dialog.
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
                if (PatchDispatcher.getPatch(755, 1) != null) {
                    return ((Boolean) PatchDispatcher.getPatch(755, 1).dispatch(1, new Object[]{dialog, new Integer(keyCode), event}, this)).booleanValue();
                }
                // Every key event cancels the dialog and is consumed, both down and up, whatever
                // the key code.
                alertDialog.cancel();
                return true;
            }
        });
        return alertDialog;
    }

    public void setMessage(String message) {
        if (PatchDispatcher.getPatch(753, 2) != null) {
            PatchDispatcher.getPatch(753, 2).dispatch(2, new Object[]{message}, this);
        } else {
            this.message = message;
        }
    }

    public void setListener(JoinFailedListener listener) {
        // Not routed through a patch, unlike setMessage.
        this.listener = listener;
    }

    public interface JoinFailedListener {
        void onConfirm();
    }
}
