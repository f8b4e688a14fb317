/*
 * Serializable bean describing a script update: where to fetch it, its version, an MD5 value and
 * whether the update is forced. Every accessor first asks PatchDispatcher for a patch under this
 * class's number and its method index, forwarding the call when one exists, and otherwise uses the
 * field directly. No version comparison or checksum work is done here; the values are only stored
 * and returned.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class JsScriptUpdateModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String getScriptUrl() {
        if (PatchDispatcher.getPatch(2066, 1) != null) {
            return (String) PatchDispatcher.getPatch(2066, 1).dispatch(1, new Object[0], this);
        }

        return scriptUrl;
    }

    public void setScriptUrl(String scriptUrl) {
        if (PatchDispatcher.getPatch(2066, 2) != null) {
            PatchDispatcher.getPatch(2066, 2).dispatch(2, new Object[]{scriptUrl}, this);
        } else {
            this.scriptUrl = scriptUrl;
        }
    }

    public String getScriptVersion() {
        if (PatchDispatcher.getPatch(2066, 3) != null) {
            return (String) PatchDispatcher.getPatch(2066, 3).dispatch(3, new Object[0], this);
        }

        return scriptVersion;
    }

    public void setScriptVersion(String scriptVersion) {
        if (PatchDispatcher.getPatch(2066, 4) != null) {
            PatchDispatcher.getPatch(2066, 4).dispatch(4, new Object[]{scriptVersion}, this);
        } else {
            this.scriptVersion = scriptVersion;
        }
    }

    /**
     * Returned as stored; this class neither computes nor verifies the digest.
     */
    public String getScriptMd5() {
        if (PatchDispatcher.getPatch(2066, 5) != null) {
            return (String) PatchDispatcher.getPatch(2066, 5).dispatch(5, new Object[0], this);
        }

        return scriptMd5;
    }

    public void setScriptMd5(String scriptMd5) {
        if (PatchDispatcher.getPatch(2066, 6) != null) {
            PatchDispatcher.getPatch(2066, 6).dispatch(6, new Object[]{scriptMd5}, this);
        } else {
            this.scriptMd5 = scriptMd5;
        }
    }

    public boolean isForceUpdate() {
        if (PatchDispatcher.getPatch(2066, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2066, 7).dispatch(7, new Object[0], this)).booleanValue();
        }

        return forceUpdate;
    }

    /**
     * The flag reaches a patch as a Byte holding 1 or 0 rather than as a Boolean.
     */
    public void setForceUpdate(boolean forceUpdate) {
        if (PatchDispatcher.getPatch(2066, 8) != null) {
            PatchDispatcher.getPatch(2066, 8).dispatch(8, new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.forceUpdate = forceUpdate;
        }
    }

    private String scriptUrl;
    private String scriptVersion;
    private String scriptMd5;
    /**
     * Defaults to false, so an update counts as not forced unless set explicitly.
     */
    private boolean forceUpdate;

}
