package com.zt.base.widget.dialog;

/**
 * Host of a one-button dialog: hears its button, by the dialog's tag.
 */
public interface CtripSingleDialogFragmentCallBack {
    void onSingleBtnClick(String tag);
}
