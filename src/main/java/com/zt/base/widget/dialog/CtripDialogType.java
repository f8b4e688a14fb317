package com.zt.base.widget.dialog;

/**
 * Kinds of dialog fragment CtripDialogManager builds: one button, two buttons, a custom view, or
 * a progress mask.
 */
public enum CtripDialogType {
    SINGLE, EXCUTE, CUSTOMER, PROGRESS
}
