/*
 * Gives ZTCallback a default behavior. Errors are shown to the user on the current activity.
 * Success and finish do nothing unless a PatchDispatcher patch under group 1471 is present.
 */
package com.zt.base.business;

import android.app.Activity;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;

public class ZTCallbackBase<T> implements ZTCallback<T> {

    @ Override
    public void onError(TZError e) {
        if (PatchDispatcher.getPatch(1471, 1) != null) {
            PatchDispatcher.getPatch(1471, 1).dispatch(1, new Object[]{e}, this);
        } else {
            try {
                // A null error, or a missing or finishing activity, shows nothing. Any exception
                // raised while showing is printed rather than passed on to the caller.
                if (null != e) {
                    String errorMessage = e.getMessage();
                    Activity activity = AppManager.getAppManager().currentActivity();
                    if (null != activity && !activity.isFinishing()) {
                        // The open dialog is dismissed before the error is shown; an empty message
                        // dismisses it and shows nothing else.
                        BaseBusinessUtil.dissmissDialog(activity);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            // Messages longer than 15 characters get a warning dialog; for
                            // example, 20 characters give a dialog and 10 give a toast.
                            if (errorMessage.length() > 15) {
                                BaseBusinessUtil.showWaringDialog(activity, "温馨提示", errorMessage);
                            } else {
                                ToastView.showToast(errorMessage, activity);
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @ Override
    public void onSuccess(T object) {
        // Without a patch this does nothing, so subclasses override it to handle results.
        if (PatchDispatcher.getPatch(1471, 2) != null) {
            PatchDispatcher.getPatch(1471, 2).dispatch(2, new Object[]{object}, this);
        }
    }

    @Override
    public void onFinish() {
        if (PatchDispatcher.getPatch(1471, 3) != null) {
            PatchDispatcher.getPatch(1471, 3).dispatch(3, new Object[0], this);
        }
    }
}
