/*
 * Records each uncaught exception to a text file, then passes it on to the handler that was the
 * default before init ran. init installs the single instance. Its constructor runs on first use of
 * InstanceHolder, captures the previous default handler and sets the shared crash directory. On a
 * crash, uncaughtException builds device details and the exception message with the BaseLog
 * helpers, writes them out and then forwards to the captured handler.
 */
package com.zt.base.crash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.common.MainApplication;

import java.util.Date;

public class CrashLogHandler extends BaseLog implements Thread.UncaughtExceptionHandler {

    private static final String TAG = CrashLogHandler.class.getName();

    private static final String FILE_NAME_FORMATTER = "%s-pid(%s).txt";

    private static String sCrashPath;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    /**
     * The instance is first created while the argument to setDefaultUncaughtExceptionHandler in
     * init is evaluated, so the constructor captures the handler in place before the replacement;
     * later init calls reuse this same instance and its captured handler.
     */
    private static class InstanceHolder {
        private static final CrashLogHandler sCrashLogHandler = new CrashLogHandler(MainApplication.getInstance());
    }

    @SuppressLint("SdCardPath")
    private CrashLogHandler(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        sCrashPath = "/sdcard/" + context.getPackageName() + "/crash/";
    }

    public static void init() {
        if (PatchDispatcher.getPatch(1500, 1) != null) {
            PatchDispatcher.getPatch(1500, 1).dispatch(1, new Object[0], null);
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(InstanceHolder.sCrashLogHandler);

    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (PatchDispatcher.getPatch(1500, 2) != null) {
            PatchDispatcher.getPatch(1500, 2).dispatch(2, new Object[]{thread, e}, this);
            return;
        }

        try {
            saveCrashInfo2File(e);
        } finally {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }

    private void saveCrashInfo2File(Throwable ex) {
        if (PatchDispatcher.getPatch(1500, 3) != null) {
            PatchDispatcher.getPatch(1500, 3).dispatch(3, new Object[]{ex}, this);
            return;
        }
        String deviceInfo = getDeviceInfo(mContext, TAG);
        String exceptionCauseMsg = getExceptionCauseMsg(ex);
        String formatterMsg = getFormatterMsg(TAG, "", exceptionCauseMsg);

        int pid = android.os.Process.myPid();
        // Example: with pid 1234 the name is the formatted current time followed by
        // "-pid(1234).txt".
        String fileName = String.format(FILE_NAME_FORMATTER, TIME_FORMATTER.format(new Date()), pid);

        writeToFile(sCrashPath, fileName, TAG, deviceInfo + "\n" + formatterMsg);

        keepLogCount(sCrashPath, MAX_LOG_COUNT);
    }

}
