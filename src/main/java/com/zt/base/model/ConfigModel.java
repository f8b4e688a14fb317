/*
 * Carries one configuration entry as three strings (a code, a value and a channel), all null until
 * set. Each getter and setter first checks for a patch under class id 2038, with indices 1 to 6 in
 * declaration order, and dispatches to it when present; otherwise it reads or writes the field
 * directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ConfigModel implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private String configCode;
    private String configValue;
    private String channel;

    public String getConfigCode() {
        if (PatchDispatcher.getPatch(2038, 1) != null) return (String) PatchDispatcher.getPatch(2038, 1).dispatch(1, new Object[0], this);
        return configCode;
    }

    public void setConfigCode(String configCode) {
        if (PatchDispatcher.getPatch(2038, 2) != null) {
            PatchDispatcher.getPatch(2038, 2).dispatch(2, new Object[]{configCode}, this);
            return;
        }
        this.configCode = configCode;
    }

    /**
     * Returns the value as stored, with no parsing or conversion in this class.
     */
    public String getConfigValue() {
        if (PatchDispatcher.getPatch(2038, 3) != null) return (String) PatchDispatcher.getPatch(2038, 3).dispatch(3, new Object[0], this);
        return configValue;
    }

    public void setConfigValue(String configValue) {
        if (PatchDispatcher.getPatch(2038, 4) != null) {
            PatchDispatcher.getPatch(2038, 4).dispatch(4, new Object[]{configValue}, this);
            return;
        }
        this.configValue = configValue;
    }

    public String getChannel() {
        if (PatchDispatcher.getPatch(2038, 5) != null) return (String) PatchDispatcher.getPatch(2038, 5).dispatch(5, new Object[0], this);
        return channel;
    }

    public void setChannel(String channel) {
        if (PatchDispatcher.getPatch(2038, 6) != null) {
            PatchDispatcher.getPatch(2038, 6).dispatch(6, new Object[]{channel}, this);
            return;
        }
        this.channel = channel;
    }
}
