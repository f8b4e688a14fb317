/*
 * Keeps two flight radar flags in ZTSharePrefs through a lazily created singleton: whether the
 * radar page is being entered for the first time, and whether the radar control was left open.
 * Each public method first defers to a PatchDispatcher entry under id 3605 when one exists.
 */
package com.zt.flight.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.helper.ZTSharePrefs;

public class FlightRadarPrefs {

    private static FlightRadarPrefs instance;

    public static FlightRadarPrefs getInstance() {
        if (PatchDispatcher.getPatch(3605, 1) != null) {
            return (FlightRadarPrefs) PatchDispatcher.getPatch(3605, 1).dispatch(1, new Object[0], null);
        }
        // Created on the first call and reused afterwards; the private constructor stops other
        // classes from creating their own instance.
        if (instance == null) {
            instance = new FlightRadarPrefs();
        }
        return instance;
    }

    private static final String IS_FIRST_ENTER_RADAR_PAGE = "IS_FIRST_ENTER_RADAR_PAGE";
    private static final String LOG_FLIGHT_RADAR_CONTROL_STATE_OPEN = "LOG_FLIGHT_RADAR_CONTROL_STATE_OPEN";

    private FlightRadarPrefs() {
    }

    public boolean isFirstEnterRadarPage() {
        if (PatchDispatcher.getPatch(3605, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(3605, 2).dispatch(2, new Object[0], this);
        }
        // Defaults to true, so the page reads as a first visit until markRadarPageEntered stores
        // false.
        return ZTSharePrefs.getInstance().getBoolean(IS_FIRST_ENTER_RADAR_PAGE, true);
    }

    public void markRadarPageEntered() {
        if (PatchDispatcher.getPatch(3605, 3) != null) {
            PatchDispatcher.getPatch(3605, 3).dispatch(3, new Object[0], this);
            return;
        }
        ZTSharePrefs.getInstance().commitData(IS_FIRST_ENTER_RADAR_PAGE, false);
    }

    public void setRadarControlOpen(boolean open) {
        if (PatchDispatcher.getPatch(3605, 4) != null) {
            // The boolean is forwarded boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3605, 4).dispatch(4, new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        ZTSharePrefs.getInstance().commitData(LOG_FLIGHT_RADAR_CONTROL_STATE_OPEN, open);
    }

    public boolean isRadarControlOpen() {
        if (PatchDispatcher.getPatch(3605, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(3605, 5).dispatch(5, new Object[0], this);
        }
        // Defaults to false, so the control counts as closed until setRadarControlOpen(true) has
        // been stored.
        return ZTSharePrefs.getInstance().getBoolean(LOG_FLIGHT_RADAR_CONTROL_STATE_OPEN, false);
    }
}
