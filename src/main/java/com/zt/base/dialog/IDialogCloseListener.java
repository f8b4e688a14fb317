package com.zt.base.dialog;

import android.app.Dialog;

/**
 * Hears how a dialog was closed: confirmed or cancelled.
 */
public interface IDialogCloseListener {
    void onDialogConfirm(Dialog dialog);

    void onDialogCancel(Dialog dialog);
}
