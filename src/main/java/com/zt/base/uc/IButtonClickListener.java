package com.zt.base.uc;

import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Left and right click hooks that do nothing by default: left returns false and right has no
 * effect, unless PatchDispatcher supplies a handler, whose result left then returns.
 */
public class IButtonClickListener {
    public boolean left(View v) {
        if (PatchDispatcher.getPatch(2527, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(2527, 1).dispatch(1, new Object[]{v}, this);
        }
        return false;
    }

    public void right(View v) {
        if (PatchDispatcher.getPatch(2527, 2) != null) {
            PatchDispatcher.getPatch(2527, 2).dispatch(2, new Object[]{v}, this);
        }
    }
}
