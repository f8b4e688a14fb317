package com.zt.base.widget.dialog;

import android.view.View;

/**
 * Callbacks (and a custom view) handed to a dialog fragment directly instead of through its
 * host fragment or activity.
 */
public class CtripDialogCallBackContainer {
    public CtripDialogHandleEvent singleClickCallBack;
    public CtripDialogHandleEvent positiveClickCallBack;
    public CtripDialogHandleEvent negativeClickCallBack;
    public CtripDialogHandleEvent dismissCallBack;
    public CtripDialogHandleEvent onStopCallBack;
    public CtripDialogHandleEvent onCancelCallBack;
    public CtripSingleDialogFragmentCallBack containerSingleCallBack;
    public View customView;

    public interface CtripDialogHandleEvent {
        void callBack();
    }
}
