/*
 * Base for task listeners; TaskThread calls onPre on the caller's thread before the work is
 * queued.
 */
package com.zt.base.task;

import com.hotfix.patchdispatcher.PatchDispatcher;

public abstract class BaseTaskListener<T> extends BaseUpdateUI{
	public  void onPre(){
        if (PatchDispatcher.getPatch(2446, 1) != null) {
            PatchDispatcher.getPatch(2446, 1).dispatch(1, new Object[0], this);
        }
	}
}
