/*
 * Starts a listener's work in the background by wrapping it in a TaskItem and a TaskThread, then
 * handing the thread to ExecutorTool.
 */
package com.zt.base.task;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ExecutorTool;

public class AsyTaskPool {

	public void execute(BaseTaskListener btl){
        if (PatchDispatcher.getPatch(2445, 1) != null) {
            PatchDispatcher.getPatch(2445, 1).dispatch(1, new Object[]{btl}, this);
            return;
        }
		TaskThread tt = new TaskThread();
		TaskItem tItem = new TaskItem();
		tItem.setListener(btl);
		tt.setTaskItem(tItem);
		// The back link lets the listener's updateUI calls reach this thread's Handler, so it is
		// set before the thread is queued.
		btl.setThreadTask(tt);
		ExecutorTool.execute(tt);
	}
	
}
