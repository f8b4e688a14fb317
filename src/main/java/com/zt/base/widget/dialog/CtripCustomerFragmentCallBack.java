package com.zt.base.widget.dialog;

import android.view.View;

/**
 * Host of a custom dialog: gives the view to show for the dialog's tag.
 */
public interface CtripCustomerFragmentCallBack {
    View getCustomerView(String tag);
}
