package com.zt.base.widget.dialog;

/**
 * Host of a two-button dialog: hears its buttons, by the dialog's tag.
 */
public interface CtripHandleDialogFragmentEvent {
    void onPositiveBtnClick(String tag);

    void onNegtiveBtnClick(String tag);
}
