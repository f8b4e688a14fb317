/*
 * A single-method callback; the implementer closes whatever dialog it is showing when this is
 * called.
 */
package com.zt.base.interfaces;

/**
 * 页面关闭其弹出的对话框
 */
public interface DismissDialog {

    void dismissDialog();
}
