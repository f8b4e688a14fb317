package com.zt.base.uc;

/**
 * Hears which button of a two-button dialog was pressed: true for the confirm button, false for
 * the cancel button.
 */
public interface OnSelectDialogListener {
    void onSelect(boolean confirm);
}
