/*
 * Keeps one Monitor in a static field shared across the process. setMonitor replaces it,
 * getMonitor returns the last one set (or null), and clearMonitor resets it to null. Each method
 * first hands off to a hotfix patch when one is registered.
 */
package com.zt.train.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train6.model.Monitor;

public class MonitorHolder {
    private static Monitor monitor;

    public static void setMonitor(Monitor m) {
        if (PatchDispatcher.getPatch(6076, 1) != null) {
            PatchDispatcher.getPatch(6076, 1).dispatch(1, new Object[]{m}, null);
            return;
        }
        monitor = m;
    }

    public static Monitor getMonitor() {
        if (PatchDispatcher.getPatch(6076, 2) != null) {
            return (Monitor) PatchDispatcher.getPatch(6076, 2).dispatch(2, new Object[0], null);
        }
        return monitor;
    }

    public static void clearMonitor() {
        if (PatchDispatcher.getPatch(6076, 3) != null) {
            PatchDispatcher.getPatch(6076, 3).dispatch(3, new Object[0], null);
        } else {
            monitor = null;
        }
    }
}
