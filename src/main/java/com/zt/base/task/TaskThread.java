/*
 * Runs a listener's doInBackground on an ExecutorTool thread and reports back through a Handler. A
 * message with what 1 carries the finished TaskItem and ends in post or exception. A message with
 * what 2 carries progress from updateUI and ends in the listener's update methods. The item field
 * is set before the run, then written by run with the result and by the Handler with progress.
 */
package com.zt.base.task;

import android.os.Handler;
import android.os.Message;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.utils.ExecutorTool;

import java.util.List;

public class TaskThread implements Runnable {

    public TaskItem item = null;
    /**
     * The no-argument Handler constructor binds to the current thread's Looper, so a TaskThread
     * must be created on a thread that has one, and every callback runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2452, 1) != null) {
                PatchDispatcher.getPatch(2452, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            TaskItem tItem = msg.what == 1 ? (TaskItem) msg.obj : TaskThread.this.item;
            if (msg.what == 1) {
                // A TaskListListener gets the result cast to List and is never routed to
                // exception, because its doInBackground is not wrapped in a catch.
                if (tItem.getListener() instanceof TaskListListener) {
                    TaskListListener tll = (TaskListListener) tItem.listener;
                    tll.post((List) tItem.getResult());
                    return;
                }
                TaskListener tListener = (TaskListener) tItem.listener;
                // An AppException caught in run arrives here as the result, so it goes to
                // exception instead of post.
                if (tItem.getResult() instanceof AppException) {
                    tListener.exception((AppException) tItem.getResult());
                } else {
                    tListener.post(tItem.getResult());
                }
            } else {
                tItem.setUpdateObject(msg.obj);
                // Both update overloads run for each message; for updateUI(data) the arg is 0.
                tItem.listener.update(tItem.getUpdateObject());
                tItem.listener.update(tItem.getUpdateObject(), msg.arg1);
            }
        }
    };

    public void execute(TaskItem taskItem) {
        if (PatchDispatcher.getPatch(2451, 1) != null) {
            PatchDispatcher.getPatch(2451, 1).dispatch(1, new Object[]{taskItem}, this);
            return;
        }
        this.item = taskItem;
        // onPre returns before the work is submitted, so it always finishes before doInBackground
        // starts.
        taskItem.listener.onPre();
        ExecutorTool.execute(this);
    }

    public void updateUI(Object data) {
        if (PatchDispatcher.getPatch(2451, 2) != null) {
            PatchDispatcher.getPatch(2451, 2).dispatch(2, new Object[]{data}, this);
        } else {
            sendMsgUpdate(data, 0);
        }
    }

    public void updateUI(Object obj, int arg) {
        if (PatchDispatcher.getPatch(2451, 3) != null) {
            PatchDispatcher.getPatch(2451, 3).dispatch(3, new Object[]{obj, new Integer(arg)}, this);
        } else {
            sendMsgUpdate(obj, arg);
        }
    }

    private void sendMsgUpdate(Object obj, int arg) {
        if (PatchDispatcher.getPatch(2451, 4) != null) {
            PatchDispatcher.getPatch(2451, 4).dispatch(4, new Object[]{obj, new Integer(arg)}, this);
            return;
        }
        // The object travels on the message and is stored on the item by the Handler, so each
        // update delivers its own object.
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.arg1 = arg;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public void setTaskItem(TaskItem taskItem) {
        if (PatchDispatcher.getPatch(2451, 5) != null) {
            PatchDispatcher.getPatch(2451, 5).dispatch(5, new Object[]{taskItem}, this);
            return;
        }
        // Same as execute but without queuing; AsyTaskPool queues the thread itself afterwards.
        this.item = taskItem;
        taskItem.listener.onPre();
    }

    @Override
    public void run() {
        if (PatchDispatcher.getPatch(2451, 6) != null) {
            PatchDispatcher.getPatch(2451, 6).dispatch(6, new Object[0], this);
        } else if (this.item != null && this.item.listener != null) {
            if (this.item.listener instanceof TaskListener) {
                try {
                    // Runs on the executor's thread; only AppException is caught, so any other
                    // exception ends the run before a message is sent.
                    this.item.setResult(((TaskListener) this.item.listener).doInBackground());
                } catch (AppException e) {
                    e.printStackTrace();
                    this.item.setResult(e);
                }
            } else if (this.item.listener instanceof TaskListListener) {
                this.item.setResult(((TaskListListener) this.item.listener).doInBackground());
            }
            Message msg = this.handler.obtainMessage();
            msg.what = 1;
            msg.obj = this.item;
            this.handler.sendMessage(msg);
        }
    }
}
