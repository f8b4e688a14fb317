/*
 * Hands background work to the shared TaskController and also holds a private cached thread pool
 * whose threads come from a counting, naming factory. Each method first forwards to a
 * PatchDispatcher handler when one is registered.
 */
package com.zt.base.utils;

import android.annotation.TargetApi;
import android.os.Build;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.threadUtils.TaskController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局的线程池分配
 */

public class ExecutorTool {
	private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	private final static int CORE_POOL_SIZE = CPU_COUNT + 1;
	private final static int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
	private final static int KEEP_ALIVE = 1;


	private final static ThreadFactory sThreadFactory = new ThreadFactory() {
		// Atomic, so threads created concurrently still get distinct numbers, starting at 1.
		private final AtomicInteger mCount = new AtomicInteger(1);
		@Override
		public Thread newThread(Runnable r) {
			if(PatchDispatcher.getPatch(2747, 1) != null){
				return (Thread) PatchDispatcher.getPatch(2747, 1).dispatch(1, new Object[]{r},this);
			}

			return new Thread(r, "Executor Tool ++ " + mCount.getAndIncrement());
		}
	};
	private final static BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(
			128);

	private final static Executor LOCAL_THREAD_POOL_EXECUTOR ;


	static {
		// A cached pool creates threads on demand with no fixed cap and reuses idle ones.
		LOCAL_THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool(sThreadFactory);
	}

	public static void execute(Runnable runnable){
		if(PatchDispatcher.getPatch(2746, 1) != null){
			PatchDispatcher.getPatch(2746, 1).dispatch(1, new Object[]{runnable},null);
			return;
		}

		// The task goes through TaskController, not through LOCAL_THREAD_POOL_EXECUTOR.
		TaskController.get().executeRunnableOnThread(runnable);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private  static Executor getExecutor(){
		if(PatchDispatcher.getPatch(2746, 2) != null){
			return (Executor) PatchDispatcher.getPatch(2746, 2).dispatch(2, new Object[0],null);
		}

		return LOCAL_THREAD_POOL_EXECUTOR;
    }
	
}
