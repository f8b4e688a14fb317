/*
 * Holds one upgrade notice: version number and name, title, description, download address and two
 * flags, plus a check that the notice is usable. Every method first asks PatchDispatcher for an
 * interface under class id 2027 and its own index, 1 to 15 in declaration order, and when one is
 * found returns the dispatch result instead of touching the fields. checkUpgradeInfo takes index 9
 * between the URL setter and the title getter, so from there on the indices no longer follow a
 * plain getter and setter pairing.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StringUtil;

public class AppUpgradeConfigModel {
    private int versionCode;
    private String versionName;
    private String upgradeDesc;
    private String upgradeUrl;
    private String upgradeTitle;
    private boolean forceUpdate;
    private boolean remind;

    public int getVersionCode() {
        if (PatchDispatcher.getPatch(2027, 1) != null) {
            // The dispatch result is cast from Object to int, so a patch for index 1 must return
            // an Integer.
            return (int) PatchDispatcher.getPatch(2027, 1).dispatch(1, new Object[0], this);
        }
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        if (PatchDispatcher.getPatch(2027, 2) != null) {
            // The int is boxed as Integer because dispatch takes only Object arguments.
            PatchDispatcher.getPatch(2027, 2).dispatch(2, new Object[]{new Integer(versionCode)}, this);
            return;
        }
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        if (PatchDispatcher.getPatch(2027, 3) != null) {
            return (String) PatchDispatcher.getPatch(2027, 3).dispatch(3, new Object[0], this);
        }
        return versionName;
    }

    public void setVersionName(String versionName) {
        if (PatchDispatcher.getPatch(2027, 4) != null) {
            PatchDispatcher.getPatch(2027, 4).dispatch(4, new Object[]{versionName}, this);
            return;
        }
        this.versionName = versionName;
    }

    public String getUpgradeDesc() {
        if (PatchDispatcher.getPatch(2027, 5) != null) {
            return (String) PatchDispatcher.getPatch(2027, 5).dispatch(5, new Object[0], this);
        }
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        if (PatchDispatcher.getPatch(2027, 6) != null) {
            PatchDispatcher.getPatch(2027, 6).dispatch(6, new Object[]{upgradeDesc}, this);
            return;
        }
        this.upgradeDesc = upgradeDesc;
    }

    public String getUpgradeUrl() {
        if (PatchDispatcher.getPatch(2027, 7) != null) {
            return (String) PatchDispatcher.getPatch(2027, 7).dispatch(7, new Object[0], this);
        }
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        if (PatchDispatcher.getPatch(2027, 8) != null) {
            PatchDispatcher.getPatch(2027, 8).dispatch(8, new Object[]{upgradeUrl}, this);
            return;
        }
        this.upgradeUrl = upgradeUrl;
    }

    public boolean checkUpgradeInfo() {
        if (PatchDispatcher.getPatch(2027, 9) != null) {
            // The dispatched result comes back as Object and is unboxed through Boolean, so
            // dispatch must return a Boolean here.
            return ((Boolean) PatchDispatcher.getPatch(2027, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        // Reads the fields directly rather than through the getters, so patches on indices 1 to 8
        // do not change the outcome. Returns false as soon as strIsEmpty reports the description,
        // the URL or versionCode as empty; for example an empty upgradeDesc gives false whatever
        // the other values are. Title, name and both flags are not checked.
        return !(StringUtil.strIsEmpty(this.upgradeDesc) || StringUtil.strIsEmpty(this.upgradeUrl)
                || StringUtil.strIsEmpty(this.versionCode));
    }

    public String getUpgradeTitle() {
        if (PatchDispatcher.getPatch(2027, 10) != null) {
            return (String) PatchDispatcher.getPatch(2027, 10).dispatch(10, new Object[0], this);
        }
        return upgradeTitle;
    }

    public void setUpgradeTitle(String upgradeTitle) {
        if (PatchDispatcher.getPatch(2027, 11) != null) {
            PatchDispatcher.getPatch(2027, 11).dispatch(11, new Object[]{upgradeTitle}, this);
            return;
        }
        this.upgradeTitle = upgradeTitle;
    }

    public boolean isForceUpdate() {
        if (PatchDispatcher.getPatch(2027, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2027, 12).dispatch(12, new Object[0], this)).booleanValue();
        }
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        if (PatchDispatcher.getPatch(2027, 13) != null) {
            // The flag goes to dispatch as a Byte holding 1 or 0, not as a Boolean, so a patch for
            // index 13 must read a Byte, while the getter at index 12 must hand back a Boolean.
            PatchDispatcher.getPatch(2027, 13).dispatch(13, new Object[]{new Byte(forceUpdate ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.forceUpdate = forceUpdate;
    }

    public boolean isRemind() {
        if (PatchDispatcher.getPatch(2027, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2027, 14).dispatch(14, new Object[0], this)).booleanValue();
        }
        return remind;
    }

    public void setRemind(boolean remind) {
        if (PatchDispatcher.getPatch(2027, 15) != null) {
            // Same Byte encoding as setForceUpdate: 1 for true, 0 for false.
            PatchDispatcher.getPatch(2027, 15).dispatch(15, new Object[]{new Byte(remind ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.remind = remind;
    }
}
