/*
 * Links a listener to the TaskThread running it. updateUI forwards progress to that thread, which
 * posts it to its Handler and calls update back on the Handler's thread. Both update methods do
 * nothing here unless a patch is found, so subclasses override them to receive progress.
 */
package com.zt.base.task;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BaseUpdateUI {

    /**
     * Set by AsyTaskPool.execute through setThreadTask; updateUI needs it set first, or threadTask
     * is null.
     */
    private TaskThread threadTask;

    /**
     * Called on the Handler's thread right after update(Object), with the same object and the arg
     * passed to updateUI; both run for every update.
     */
    public void update(Object obj, int arg) {
        if (PatchDispatcher.getPatch(2447, 1) != null) {
            PatchDispatcher.getPatch(2447, 1).dispatch(1, new Object[]{obj, new Integer(arg)}, this);
        }
    }

    public void update(Object data) {
        if (PatchDispatcher.getPatch(2447, 2) != null) {
            PatchDispatcher.getPatch(2447, 2).dispatch(2, new Object[]{data}, this);
        }
    }

    public void updateUI(Object obj, int arg) {
        if (PatchDispatcher.getPatch(2447, 3) != null) {
            PatchDispatcher.getPatch(2447, 3).dispatch(3, new Object[]{obj, new Integer(arg)}, this);
            return;
        }
        this.threadTask.updateUI(obj, arg);
    }

    public void updateUI(Object data) {
        if (PatchDispatcher.getPatch(2447, 4) != null) {
            PatchDispatcher.getPatch(2447, 4).dispatch(4, new Object[]{data}, this);
            return;
        }
        this.threadTask.updateUI(data);
    }

    public TaskThread getThreadTask() {
        if (PatchDispatcher.getPatch(2447, 5) != null) {
            return (TaskThread) PatchDispatcher.getPatch(2447, 5).dispatch(5, new Object[0], this);
        }
        return this.threadTask;
    }

    public void setThreadTask(TaskThread threadTask) {
        if (PatchDispatcher.getPatch(2447, 6) != null) {
            PatchDispatcher.getPatch(2447, 6).dispatch(6, new Object[]{threadTask}, this);
        } else {
            this.threadTask = threadTask;
        }
    }
}
