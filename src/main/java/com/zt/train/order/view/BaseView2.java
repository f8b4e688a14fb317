/*
 * Callbacks a presenter calls for dialogs, toasts, finishing, callback ids and access to the
 * Activity.
 */
package com.zt.train.order.view;

import android.app.Activity;

public interface BaseView2 {

    void showProgressDialog(String tip);

    void dissmissDialog();

    void showToastMessage(String msg);

    void finish();

    void addCallbackId(long id);

    Activity getActivity();
}
