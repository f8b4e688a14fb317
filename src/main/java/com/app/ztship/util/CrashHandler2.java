/*
 * Writes a crash log when an uncaught exception reaches this singleton handler. The log holds
 * device info and the exception's cause text, and it goes to a file in logDir named by time and
 * process id; older logs are then trimmed to MAX_LOG_COUNT using BaseLog helpers.
 */
package com.app.ztship.util;

import android.content.Context;
import android.util.Log;

import com.zt.base.crash.BaseLog;

import java.util.Date;

public class CrashHandler2 extends BaseLog implements Thread.UncaughtExceptionHandler {

	/** LOG FILE **/
	private static String logDir;
	/**
	 * Formatted with a time string and the pid, so pid 4321 gives "<time>-pid(4321).txt".
	 */
	private static final String LOG_FILE_FORMAT = "%s-pid(%s).txt";
	/** LOG FILE END **/
	
	/** 用于标识输出LOG的类名 **/
	private static final String 	TAG = CrashHandler2.class.getName();
	private static Context			appContext = null;
	private static CrashHandler2	INSTANCE = new CrashHandler2();
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler2() { }

	public static CrashHandler2 getInstance() {
		return INSTANCE;
	}

	public void init(Context ctx) {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// After the crash log is written, the default handler is called if it is set; otherwise
		// the process is terminated.
		handleException(ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			android.os.Process.killProcess(android.os.Process.myPid());
			// System.exit runs only if the process has not already been ended by killProcess.
			System.exit(1);
		}
	}

	public boolean handleException(Throwable ex) {
		// A null throwable writes nothing and reports false.
		if (ex == null)
			return false;
		try {
			saveCrashLog(ex);
			// Waits 2 s after writing; an interruption is only logged, and the method still
			// returns true.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e(TAG,"error : ", e);
		}
		return true;
	}	
	
	private void saveCrashLog(Throwable ex) {
		String deviceInfo         = getDeviceInfo(appContext, TAG);
		String exceptionCauseStr  = getExceptionCauseMsg(ex);
		String exceptionMsgLine   = getFormatterMsg(TAG, "", exceptionCauseStr);
		String logContent         = deviceInfo + "\n" + exceptionMsgLine;

		final int pid 		= android.os.Process.myPid();
		final String sTime  = TIME_FORMATTER.format(new Date());
		final String logFileName = String.format(LOG_FILE_FORMAT, sTime, pid);

		writeToFile(logDir, logFileName, TAG, logContent);
		// Trimming runs after the new file is written, so the new file counts toward
		// MAX_LOG_COUNT.
		keepLogCount(logDir, MAX_LOG_COUNT);
	}
}
