/*
 * Gives empty bodies to the denial, rationale and forced-refusal callbacks of PermissionCallback,
 * so a subclass overrides only the ones it needs; onPermissionGranted is not implemented here and
 * is left to the subclass.
 */
package com.zt.base.utils.permission;

import com.hotfix.patchdispatcher.PatchDispatcher;

public abstract class SimplePermissionCallback implements PermissionCallback {

    @Override
    public void onPermissionsDenied(String[] permissions) {
        if (PatchDispatcher.getPatch(2827, 1) != null) {
            PatchDispatcher.getPatch(2827, 1).dispatch(1, new Object[]{permissions}, this);
            return;
        }
        // do nothing
    }

    @Override
    public void onShouldRationale(String[] permissions) {
        if (PatchDispatcher.getPatch(2827, 2) != null) {
            PatchDispatcher.getPatch(2827, 2).dispatch(2, new Object[]{permissions}, this);
            return;
        }
        // do nothing
    }

    @Override
    public void onForceRefuse() {
        // Empty here, so with this base class pressing the dialog's cancel button has no effect
        // unless the subclass overrides it.
        if (PatchDispatcher.getPatch(2827, 3) != null) {
            PatchDispatcher.getPatch(2827, 3).dispatch(3, new Object[0], this);
            return;
        }
        // do nothing
    }
}
