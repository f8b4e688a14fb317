/*
 * Dialog whose back key can be turned off. onKeyDown takes over the back key and dismisses only
 * while isBackCancel is true; every other key goes to Dialog's own handling.
 */
package com.zt.base.uc;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class SimpleDialog extends Dialog {


    /**
     * Defaults to true, so back closes the dialog unless setBackCancel(false) is called.
     */
    private boolean isBackCancel = true;

    public SimpleDialog(Context context) {
        super(context);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onBackPressed() {
        if (PatchDispatcher.getPatch(2622, 1) != null) {
            PatchDispatcher.getPatch(2622, 1).dispatch(1, new Object[]{}, this);
            return;
        }
        // This calls dismiss rather than Dialog's default cancel path, so the back key neither
        // fires a cancel listener nor checks setCancelable.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(2622, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2622, 2).dispatch(2, new Object[]{keyCode, event}, this);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackCancel) {
                onBackPressed();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // The back key is reported as handled even when isBackCancel is false, so Dialog's default
        // back handling never runs and back does nothing.
        return true;
    }

    public void setBackCancel(boolean cancel) {
        if (PatchDispatcher.getPatch(2622, 3) != null) {
            PatchDispatcher.getPatch(2622, 3).dispatch(3, new Object[]{new Byte(cancel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isBackCancel = cancel;
    }
}
