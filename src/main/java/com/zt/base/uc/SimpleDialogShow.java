/*
 * Wraps one lazily created SimpleDialog for showing a caller's view. The first showDialog or
 * showBgAlphaDialog call creates the dialog with its style and applies the cancel flags and a
 * minimum width. Later calls reuse that same dialog, so setCancelable, setCanceledOnTouchOutside
 * and setWidthScale only matter when called before the first show. The Context passed in must be
 * an Activity, since it is cast to one for the finishing check and the display width.
 */
package com.zt.base.uc;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class SimpleDialogShow {

    private SimpleDialog simpleDialog;

    /**
     * Applied to both setCancelable and setBackCancel, so false also disables the back key.
     */
    private boolean hasCancel = true;

    private boolean cancelOnTouchOutside = false;

    /**
     * Fraction of the display width used as the content's minimum width. On a 1080 px wide
     * display, 1080 × 0.87 = 939.6, which truncates to 939.
     */
    private double widthScale = 0.87;


    public void showDialog(Context context, View contentView) {
        if (PatchDispatcher.getPatch(2623, 1) != null) {
            PatchDispatcher.getPatch(2623, 1).dispatch(1, new Object[]{context, contentView}, this);
            return;
        }

        // A non-Activity context throws ClassCastException here. For a finishing Activity, nothing
        // is shown.
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Style and flags are fixed only at creation. A later call with a different context still
        // reuses this dialog.
        if (simpleDialog == null) {
            simpleDialog = new SimpleDialog(context, R.style.simple_dialog);
            simpleDialog.setCancelable(hasCancel);
            simpleDialog.setBackCancel(hasCancel);
            simpleDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            int width = (int) (((Activity) context).getWindowManager().getDefaultDisplay()
                    .getWidth()*widthScale);

            if (contentView != null) {
                contentView.setMinimumWidth(width);
            }
        }

        // The content is set on every call, so showDialog can swap views on an existing dialog.
        // The minimum width, however, is applied only to the first view.
        if (contentView != null) {
            simpleDialog.setContentView(contentView);
        }

        // Any exception from show() is swallowed, so a failed show leaves no trace except the
        // dialog not appearing.
        try {
            simpleDialog.show();
        } catch (Exception ex) {

        }
    }

    public void showBgAlphaDialog(Context context, View contentView) {
        if (PatchDispatcher.getPatch(2623, 2) != null) {
            PatchDispatcher.getPatch(2623, 2).dispatch(2, new Object[]{context, contentView}, this);
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }

        // Here the content is set only when the dialog is first created, so later calls show the
        // first view and ignore the new one. If showDialog created the dialog first, its style is
        // kept.
        if (simpleDialog == null) {
            simpleDialog = new SimpleDialog(context, R.style.simple_alpha_dialog);
            simpleDialog.setCancelable(hasCancel);
            simpleDialog.setBackCancel(hasCancel);
            simpleDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            if (contentView != null) {
                simpleDialog.setContentView(contentView);
            }
            int width = (int) (((Activity) context).getWindowManager().getDefaultDisplay()
                    .getWidth()*widthScale);
            if (contentView != null) {
                contentView.setMinimumWidth(width);
            }
        }

        try {
            simpleDialog.show();
        } catch (Exception ex) {

        }
    }

    public void setWidthScale(double scale) {
        if (PatchDispatcher.getPatch(2623, 3) != null) {
            PatchDispatcher.getPatch(2623, 3).dispatch(3, new Object[]{scale}, this);
            return;
        }
        widthScale = scale;
    }

    public void dimissDialog() {
        if (PatchDispatcher.getPatch(2623, 4) != null) {
            PatchDispatcher.getPatch(2623, 4).dispatch(4, new Object[]{}, this);
            return;
        }
        // Does nothing if no dialog has been created or it is already hidden.
        if (simpleDialog != null && simpleDialog.isShowing()) {
            simpleDialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (PatchDispatcher.getPatch(2623, 5) != null) {
            PatchDispatcher.getPatch(2623, 5).dispatch(5, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        hasCancel = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (PatchDispatcher.getPatch(2623, 6) != null) {
            PatchDispatcher.getPatch(2623, 6).dispatch(6, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        cancelOnTouchOutside = cancel;
    }


    /**
     * Reports false until a dialog has been created.
     */
    public boolean isShowing() {
        if (PatchDispatcher.getPatch(2623, 7) != null) {
            return (Boolean) PatchDispatcher.getPatch(2623, 7).dispatch(7, new Object[]{}, this);
        }
        if (simpleDialog != null) {
            return simpleDialog.isShowing();
        }
        return false;
    }

}
