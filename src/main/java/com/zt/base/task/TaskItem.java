/*
 * Carries one task between threads: the listener, the result that TaskThread.run stores on the
 * worker thread, and the latest progress object that the Handler stores before calling update.
 * Each getter and setter defers to the patch from PatchDispatcher.getPatch when one exists, and
 * otherwise reads or writes the field.
 */
package com.zt.base.task;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TaskItem {

    /**
     * Public because TaskThread reads it directly, which skips getListener and any patch on it.
     */
    public BaseTaskListener listener;
    /**
     * Holds doInBackground's return value or, for a TaskListener, the AppException it threw; the
     * Handler tells the two apart by type.
     */
    private Object result;
    private Object updateObject;

    public BaseTaskListener getListener() {
        if (PatchDispatcher.getPatch(2448, 1) != null) {
            return (BaseTaskListener) PatchDispatcher.getPatch(2448, 1).dispatch(1, new Object[0], this);
        }
        return this.listener;
    }

    public void setListener(BaseTaskListener listener) {
        if (PatchDispatcher.getPatch(2448, 2) != null) {
            PatchDispatcher.getPatch(2448, 2).dispatch(2, new Object[]{listener}, this);
        } else {
            this.listener = listener;
        }
    }

    public Object getResult() {
        if (PatchDispatcher.getPatch(2448, 3) != null) {
            return PatchDispatcher.getPatch(2448, 3).dispatch(3, new Object[0], this);
        }
        return this.result;
    }

    public void setResult(Object result) {
        if (PatchDispatcher.getPatch(2448, 4) != null) {
            PatchDispatcher.getPatch(2448, 4).dispatch(4, new Object[]{result}, this);
        } else {
            this.result = result;
        }
    }

    public Object getUpdateObject() {
        if (PatchDispatcher.getPatch(2448, 5) != null) {
            return PatchDispatcher.getPatch(2448, 5).dispatch(5, new Object[0], this);
        }
        return this.updateObject;
    }

    public void setUpdateObject(Object updateObject) {
        if (PatchDispatcher.getPatch(2448, 6) != null) {
            PatchDispatcher.getPatch(2448, 6).dispatch(6, new Object[]{updateObject}, this);
        } else {
            this.updateObject = updateObject;
        }
    }
}
