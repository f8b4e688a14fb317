/*
 * Runs background work behind an optional loading dialog, but only when the device has network. A
 * caller builds it with an Activity and, optionally, a dialog message, then calls load. load
 * checks connectivity, shows the dialog when a message was given, and starts this same thread.
 * dismissLoading is the static way to close the dialog. Each method first asks PatchDispatcher for
 * a replacement keyed by (312, n) and, if one exists, hands the call to it and skips its own body.
 */
package com.weltarex.bus;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;

public class LoadingThread extends Thread {
    private boolean hasMessage;
    private Activity activity;
    private String message;

    private LoadingThread worker = this;

    public LoadingThread(Activity act) {
        activity = act;
        hasMessage = false;
    }

    public LoadingThread(Activity act, String mes) {
        activity = act;
        message = mes;
        hasMessage = true;
    }

    public void load() {
        if (PatchDispatcher.getPatch(312, 1) != null) {
            PatchDispatcher.getPatch(312, 1).dispatch(1, new Object[0], this);
            return;
        }
        if (!AppUtil.isNetworkAvailable(activity)) {
            ToastView.showToast("网络不给力，请检查网络设置", activity);
            return;
        }
        if (hasMessage)
            showLoading(activity, message);
        // worker is always this instance, and Thread.start may run only once, so a second load on
        // the same object throws IllegalThreadStateException.
        worker.start();
    }

    protected void showLoading(Activity act, String mes) {
        if (PatchDispatcher.getPatch(312, 2) != null) {
            PatchDispatcher.getPatch(312, 2).dispatch(2, new Object[]{act, mes}, this);
            return;
        }
        BaseBusinessUtil.showLoadingDialog(act, mes);
    }

    public static void dismissLoading(Activity act) {
        if (PatchDispatcher.getPatch(312, 3) != null) {
            PatchDispatcher.getPatch(312, 3).dispatch(3, new Object[]{act}, null);
            return;
        }
        BaseBusinessUtil.dissmissDialog(act);
    }
}
