// Stand-in for the UBT SDK's crash handler: on an uncaught exception it saves the queued events
// (appTerminated), then hands the exception to the handler that was there before.
package com.ctrip.ubt.mobile.service;

import android.content.Context;

import com.ctrip.ubt.mobile.UBTMobileAgent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            UBTMobileAgent.getInstance().appTerminated();
        } catch (Throwable ignored) {
            // the crash itself matters more
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
