package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog with a caller-given theme; callers set its content view and window attributes.
 */
public class CustomerDialog extends Dialog {

    public CustomerDialog(Context context, int theme) {
        super(context, theme);
    }
}
