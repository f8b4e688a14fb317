/*
 * A watchdog thread detects main-thread stalls by posting a counter bump to the main looper,
 * sleeping one interval and checking whether the counter moved. Consecutive intervals with no
 * movement are counted, the main thread's stack is captured on the first one, and once the counter
 * moves again the listener gets the stall length (interval times count) with that stack. The
 * default listener sends it as an ANR malfunction with the current page id.
 */
package com.ctrip.ubt.mobile.metric;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.HashMap;
import java.util.Map;

public class ANRWatch extends Thread {
    private static final int DEFAULT_ANR_TIMEOUT = 2000;
    private static final String tag = "UBTMobileAgent-ANRWatch";
    private final int _timeoutInterval;
    private final Handler _uiHandler = new Handler(Looper.getMainLooper());
    private boolean _ignoreDebugger = false;
    /**
     * Written on the main thread and read on the watchdog thread, hence volatile.
     */
    private volatile int _tick = 0;
    private ANRListener _anrListener = DEFAULT_ANR_LISTENER;
    private InterruptionListener _interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
    private final Runnable _ticker = new Runnable() {
        @Override
        public void run() {
            // Wraps to 0 on reaching Integer.MAX_VALUE, so it never overflows into negative
            // values; -1 is never a valid tick, which run relies on for lastAnrTick.
            _tick = (_tick + 1) % Integer.MAX_VALUE;
        }
    };

    private static final ANRListener DEFAULT_ANR_LISTENER = new ANRListener() {

        @Override
        public void onAppNotResponding(int millisecond, String stackTrace) {
            Map<String,Object> tags = new HashMap<>(4);
            tags.put("pageid", UBTMobileAgent.getInstance().getPageID());
            tags.put("anrtime",millisecond);
            LogCatUtil.d(tag, "callStack:" + stackTrace + ";tags:" + tags.toString());
            UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.ANR.ordinal(),"anr-category","anr-message",stackTrace,"anr-target",1,tags);
        }

    };

    private static final InterruptionListener DEFAULT_INTERRUPTION_LISTENER = new InterruptionListener() {
        @Override
        public void onInterrupted(InterruptedException exception) {
            LogCatUtil.d(tag, "InterruptionListener onInterrupted.");
        }
    };

    public ANRWatch() {
        this(DEFAULT_ANR_TIMEOUT);
    }

    public ANRWatch(int timeoutInterval) {
        _timeoutInterval = timeoutInterval;
    }

    public ANRWatch setANRListener(ANRListener listener) {
        if (listener == null) {
            _anrListener = DEFAULT_ANR_LISTENER;
        } else {
            _anrListener = listener;
        }
        return this;
    }

    public ANRWatch setInterruptionListener(InterruptionListener listener) {
        if (listener == null) {
            _interruptionListener = DEFAULT_INTERRUPTION_LISTENER;
        } else {
            _interruptionListener = listener;
        }
        return this;
    }

    public ANRWatch setIgnoreDebugger(boolean ignoreDebugger) {
        _ignoreDebugger = ignoreDebugger;
        return this;
    }

    @Override
    public void run() {
        // The stack trace is kept from the first stalled interval until the stall ends and is
        // reported.
        String stackTrace="";
        // Tick last seen stalled under a debugger, used so the skip message is logged once per
        // stall rather than every interval.
        int lastAnrTick = -1;
        // Number of consecutive intervals in which the main thread did not run the ticker.
        int anrTick = 0;
        while (!isInterrupted()) {
            // The tick is sampled before posting, so an unchanged value after the sleep means the
            // posted ticker has not run.
            int otherTick = _tick;
            _uiHandler.post(_ticker);
            try {
                Thread.sleep(_timeoutInterval);
            } catch (InterruptedException e) {
                _interruptionListener.onInterrupted(e);
                return;
            }
            if (_tick == otherTick) {
                // With a debugger attached (paused breakpoints), stalls are skipped and the count
                // reset, unless setIgnoreDebugger(true) was called.
                if (!_ignoreDebugger && android.os.Debug.isDebuggerConnected()) {
                    if (_tick != lastAnrTick)
                        LogCatUtil.d(tag, "An ANR was detected but ignored because the debugger is connected。");
                    lastAnrTick = _tick;
                    anrTick = 0;
                    continue;
                }
                anrTick++;
                if (anrTick==1) {
                    stackTrace = getMainStackTrace();
                }
            } else {
                // A stall is reported only after the main thread recovers. Example: 2000 ms
                // interval, three stalled checks then a moved tick reports 6000 ms.
                if (anrTick!=0) {
                    LogCatUtil.d(tag, "anr time:" + _timeoutInterval*anrTick);
                    _anrListener.onAppNotResponding(_timeoutInterval*anrTick, stackTrace);
                }
                anrTick = 0;
            }
        }
    }

    public static interface ANRListener {
        public void onAppNotResponding(int anrTime, String stackTrace);
    }

    public static interface InterruptionListener {
        public void onInterrupted(InterruptedException exception);
    }

    private static String getMainStackTrace() {
        return stackTraceToString(Looper.getMainLooper().getThread().getStackTrace());
    }

    /**
     * Keeps at most the top 20 frames, each as a tab, "at ", the frame and a newline; null or
     * empty input gives an empty string.
     */
    private static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder res = new StringBuilder();
        int min = 20;
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            min = (stackTraceElements.length<min)?stackTraceElements.length:min;
            for (int i=0;i<min;i++) {
                res.append("\tat ");
                res.append(stackTraceElements[i].toString());
                res.append("\n");
            }
        }
        return res.toString();
    }
}
