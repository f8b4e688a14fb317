/*
 * Subclasses implement both methods; unlike TaskListener, doInBackground declares no checked
 * exception.
 */
package com.zt.base.task;

import java.util.List;

/**
 * 返回列表的后台任务：doInBackground 在工作线程执行，结果列表交给 post
 */
public abstract class TaskListListener<T> extends BaseTaskListener<T> {

    public abstract List<T> doInBackground();

    public abstract void post(List<T> data);
}
