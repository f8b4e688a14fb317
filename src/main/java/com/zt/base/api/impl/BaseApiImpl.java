/*
 * Runs request tasks on an AsyTaskPool and routes each outcome. A result goes to the caller's
 * IPostListener, while an AppException bypasses the listener and goes to handleExceptions, which
 * shows it on the current activity and stops pending refreshes. Subclasses wrap each request in an
 * AsyTaskListener and pass it with a listener to the two-argument execute. Each method first
 * checks a patch slot under 1436, or under 1437 inside the adapter, and hands the call over when
 * one is registered.
 */
package com.zt.base.api.impl;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.AppManager;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.task.AsyTaskPool;
import com.zt.base.task.TaskListener;
import com.zt.base.utils.BaseBusinessUtil;

import ctrip.android.login.manager.LoginUtil;

import org.simple.eventbus.EventBus;

/**
 * 调接口的基础实现类
 */

public class BaseApiImpl {
    protected AsyTaskPool asyTaskPool;

    public BaseApiImpl() {
        // Each API object gets its own pool.
        asyTaskPool = new AsyTaskPool();
    }

    /**
     * 执行任务
     */
    public <T> void execute(final AsyTaskListener<T> taskListener, final IPostListener<T> postListener) {
        if (PatchDispatcher.getPatch(1436, 1) != null) {
            PatchDispatcher.getPatch(1436, 1).dispatch(1, new Object[]{taskListener, postListener}, this);
            return;
        }
        // The adapter gives the caller's listener results only; failures go through
        // handleException instead.
        asyTaskPool.execute(new TaskListener<T>() {

            @Override
            public T doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1437, 1) != null ? (T) PatchDispatcher.getPatch(1437, 1).dispatch(1, new Object[0], this) : taskListener.doInBackground();
            }

            @Override
            public void post(T data) {
                if (PatchDispatcher.getPatch(1437, 2) != null) {
                    PatchDispatcher.getPatch(1437, 2).dispatch(2, new Object[]{data}, this);
                    return;
                }
                callBack(postListener, data);
            }

            @Override
            public void exception(AppException e) {
                if (PatchDispatcher.getPatch(1437, 3) != null) {
                    PatchDispatcher.getPatch(1437, 3).dispatch(3, new Object[]{e}, this);
                    return;
                }
                handleException(e);
            }

        });
    }

    public <T> void execute(TaskListener taskListener) {
        if (PatchDispatcher.getPatch(1436, 2) != null) {
            PatchDispatcher.getPatch(1436, 2).dispatch(2, new Object[]{taskListener}, this);
            return;
        }
        // This bypasses callBack and handleExceptions, so the given TaskListener must deal with
        // its own result and errors.
        asyTaskPool.execute(taskListener);
    }

    private void handleException(AppException e) {
        if (PatchDispatcher.getPatch(1436, 3) != null) {
            PatchDispatcher.getPatch(1436, 3).dispatch(3, new Object[]{e}, this);
            return;
        }
        handleExceptions(e);
    }


    /**
     * 回调
     */
    private <T> void callBack(IPostListener<T> listener, T data) {
        if (PatchDispatcher.getPatch(1436, 4) != null) {
            PatchDispatcher.getPatch(1436, 4).dispatch(4, new Object[]{listener, data}, this);
            return;
        }

        // With a null listener the result is dropped.
        if (listener != null) {
            listener.post(data);
        }
    }

    /**
     * 处理异常
     */
    public void handleExceptions(Object data) {
        if (PatchDispatcher.getPatch(1436, 5) != null) {
            PatchDispatcher.getPatch(1436, 5).dispatch(5, new Object[]{data}, this);
            return;
        }
        try {
            Activity activity = AppManager.getAppManager().currentActivity();
            // Data that is not an AppException, or a null current activity, skips the toast but
            // still reaches the refresh and dialog steps below.
            if (data instanceof AppException && activity != null) {
                AppException exception = (AppException) data;
                // Type 9 also logs out and runs switchToLoginTyActivity, and the toast below is
                // shown either way.
                if (exception.getType() == 9) {
                    LoginUtil.logOut();
                    BaseActivityHelper.switchToLoginTyActivity(activity);
                }
                exception.makeToast(activity);
            }
            // This is posted for any input, so STOP_REFRESH subscribers are told to stop even when
            // nothing was shown.
            EventBus.getDefault().post(-1, "STOP_REFRESH");
            if (activity != null) {
                BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
            }
        } catch (Exception e) {
            // Failures here are printed and swallowed, so error handling cannot throw.
            e.printStackTrace();
        }
    }

    public interface AsyTaskListener<T> {
        public T doInBackground() throws AppException;
    }

    public interface HandleException {
        public void handle(AppException exception);
    }

    public interface IPostListener<T> {
        public void post(T data);
    }
}
