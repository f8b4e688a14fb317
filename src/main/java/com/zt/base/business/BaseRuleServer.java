/*
 * Implements RuleInteface with three methods that do nothing unless PatchDispatcher supplies a
 * patch for 1467 with index 1 to 3. Without a patch, breakCallback and callBackToJs return with no
 * effect and callRuleMethod returns 0.
 */
package com.zt.base.business;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BaseRuleServer implements RuleInteface {

    @Override
    public void breakCallback(long requestCode) {
        if (PatchDispatcher.getPatch(1467, 1) != null) {
            PatchDispatcher.getPatch(1467, 1).dispatch(1, new Object[]{new Long(requestCode)}, this);
            return;
        }
    }

    @Override
    public <T> long callRuleMethod(String methodName, Object params,
                                   ZTCallback<T> callback) {
        if (PatchDispatcher.getPatch(1467, 2) != null) {
            // A patched dispatch must return a Long; it is unboxed, so a null result would throw
            // NullPointerException.
            return ((Long) PatchDispatcher.getPatch(1467, 2).dispatch(2, new Object[]{methodName, params, callback}, this)).longValue();
        }

        return 0;
    }

    @Override
    public void callBackToJs(Long requestCode, Object... params) {
        if (PatchDispatcher.getPatch(1467, 3) != null) {
            PatchDispatcher.getPatch(1467, 3).dispatch(3, new Object[]{requestCode, params}, this);
            return;
        }


    }


}
