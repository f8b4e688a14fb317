/*
 * Holds one nearby-city notice string as a Serializable bean. Get and set go through class id 3663
 * first, at indices 1 and 2.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 周边城市推荐通知
 */
public class FlightNearbyNotice implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The text is stored exactly as set and stays null until setNearbyNotice is called.
     */
    private String nearbyNotice;

    public String getNearbyNotice() {
        if (PatchDispatcher.getPatch(3663, 1) != null) {
            return (String) PatchDispatcher.getPatch(3663, 1).dispatch(1, new Object[0], this);
        }
        return nearbyNotice;
    }

    public void setNearbyNotice(String nearbyNotice) {
        if (PatchDispatcher.getPatch(3663, 2) != null) {
            PatchDispatcher.getPatch(3663, 2).dispatch(2, new Object[]{nearbyNotice}, this);
            return;
        }
        this.nearbyNotice = nearbyNotice;
    }
}
