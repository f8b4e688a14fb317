/*
 * Subclasses must implement doInBackground and post. Overriding exception is optional; by default
 * it only prints the stack trace.
 */
package com.zt.base.task;

import com.zt.base.AppException;

/**
 * 后台任务：doInBackground 在工作线程执行，结果交给 post，AppException 交给 exception（均在 Handler 线程）
 */
public abstract class TaskListener<T> extends BaseTaskListener<T> {

    public abstract T doInBackground() throws AppException;

    public abstract void post(T data);

    public void exception(AppException e) {
        e.printStackTrace();
    }
}
