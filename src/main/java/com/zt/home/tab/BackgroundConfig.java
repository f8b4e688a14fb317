/*
 * Holds a time range string and a background image string read from a JSON object, with getters
 * and setters that return the same instance for chaining. Each accessor first checks
 * PatchDispatcher for a patch under its numbers and delegates to it when one is registered; the
 * constructor does not check.
 */
package com.zt.home.tab;

import com.hotfix.patchdispatcher.PatchDispatcher;

import org.json.JSONObject;

public class BackgroundConfig {
    public String getTimeRange() {
        if (PatchDispatcher.getPatch(4069, 1) != null) {
            return (String) PatchDispatcher.getPatch(4069, 1).dispatch(1, new Object[0], this);
        } else {
            return timeRange;
        }

    }

    /**
     * Returns this, so calls chain as in new
     * BackgroundConfig(json).setTimeRange(a).setBackgroundImg(b).
     */
    public BackgroundConfig setTimeRange(String timeRange) {
        if (PatchDispatcher.getPatch(4069, 2) != null) {
            return (BackgroundConfig) PatchDispatcher.getPatch(4069, 2).dispatch(2, new Object[]{timeRange}, this);
        } else {
            this.timeRange = timeRange;
            return this;
        }

    }

    public String getBackgroundImg() {
        if (PatchDispatcher.getPatch(4069, 3) != null) {
            return (String) PatchDispatcher.getPatch(4069, 3).dispatch(3, new Object[0], this);
        } else {
            return backgroundImg;
        }

    }

    public BackgroundConfig setBackgroundImg(String backgroundImg) {
        if (PatchDispatcher.getPatch(4069, 4) != null) {
            return (BackgroundConfig) PatchDispatcher.getPatch(4069, 4).dispatch(4, new Object[]{backgroundImg}, this);
        } else {
            this.backgroundImg = backgroundImg;
            return this;
        }

    }

    private String timeRange;
    private String backgroundImg;

    /**
     * optString turns a missing key into an empty string rather than null. A null json throws
     * NullPointerException here.
     */
    public BackgroundConfig(JSONObject json) {
        timeRange = json.optString("timeRange");
        backgroundImg = json.optString("backgroundImg");
    }

}
