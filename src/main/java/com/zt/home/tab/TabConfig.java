/*
 * Describes one tab: its name, two images, tag, coupon type, position, tips, action and an event
 * name, filled from a JSON object or through chained setters. Tabs sort by index in ascending
 * order; compareTo casts its argument and defers to compareByIndex. Every getter, setter and
 * compareByIndex first asks PatchDispatcher for a patch under its own numbers and returns the
 * patch's result when one exists. The constructors and compareTo skip that check.
 */
package com.zt.home.tab;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;

import org.json.JSONObject;

/**
 * Comparable is raw, so compareTo accepts any Object; an argument that is not a TabConfig throws
 * ClassCastException.
 */
public class TabConfig implements Comparable {

    private String tabName;
    private String imgTab;//tab的背景图
    private String imgMarketing;//营销图
    private String tabTag;
    private int couponType;
    /**
     * Sort key read by compareByIndex; 0 when the JSON omits it.
     */
    private int index;
    private boolean onlyShowOnce = false;
    private String tips;
    private String action;
    private String umengEvent;

    @Override
    public int compareTo(@NonNull Object another) {
        return compareByIndex((TabConfig) another);
    }

    /**
     * Leaves every String field null and every number at 0, unlike the JSON constructor, which
     * stores empty strings for missing keys.
     */
    public TabConfig() {
    }

    /**
     * Missing string keys become empty strings through optString, while index and onlyShowOnce
     * fall back to 0 and false. A null json throws NullPointerException.
     */
    public TabConfig(JSONObject json) {
        imgTab = json.optString("imgTab");
        imgMarketing = json.optString("imgMarketing");
        tabName = json.optString("tabName");
        action = json.optString("action");
        // The fallback is the field's own value, which is still 0 at this point, so a missing
        // couponType leaves 0.
        couponType = json.optInt("couponType", couponType);
        tabTag = json.optString("tabTag");
        index = json.optInt("index", 0);
        onlyShowOnce = json.optBoolean("onlyShowOnce", false);
        tips = json.optString("tips");
        umengEvent = json.optString("umengEvent");
    }

    public String getTabName() {
        if (PatchDispatcher.getPatch(4070, 1) != null) {
            return (String) PatchDispatcher.getPatch(4070, 1).dispatch(1, new Object[0], this);
        } else {
            return tabName;
        }

    }

    /**
     * Each setter returns this, so a tab can be built as new
     * TabConfig().setTabName(n).setIndex(i).setTips(t).
     */
    public TabConfig setTabName(String tabName) {
        if (PatchDispatcher.getPatch(4070, 2) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 2).dispatch(2, new Object[]{tabName}, this);
        } else {
            this.tabName = tabName;
            return this;
        }

    }

    public int getCouponType() {
        if (PatchDispatcher.getPatch(4070, 3) != null) {
            return (int) PatchDispatcher.getPatch(4070, 3).dispatch(3, new Object[0], this);
        } else {
            return couponType;
        }

    }

    public TabConfig setCouponType(int couponType) {
        if (PatchDispatcher.getPatch(4070, 4) != null) {
            // The int is boxed into the Object array handed to the patch, along with the method's
            // number.
            return (TabConfig) PatchDispatcher.getPatch(4070, 4).dispatch(4, new Object[]{couponType}, this);
        } else {
            this.couponType = couponType;
            return this;
        }

    }

    public String getTabTag() {
        if (PatchDispatcher.getPatch(4070, 5) != null) {
            return (String) PatchDispatcher.getPatch(4070, 5).dispatch(5, new Object[0], this);
        } else {
            return tabTag;
        }

    }

    public TabConfig setTabTag(String tabTag) {
        if (PatchDispatcher.getPatch(4070, 6) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 6).dispatch(6, new Object[]{tabTag}, this);
        } else {
            this.tabTag = tabTag;
            return this;
        }

    }

    public int getIndex() {
        if (PatchDispatcher.getPatch(4070, 7) != null) {
            return (int) PatchDispatcher.getPatch(4070, 7).dispatch(7, new Object[0], this);
        } else {
            return index;
        }
    }


    /**
     * Changes the value compareByIndex sorts on. Nothing here re-sorts collections that already
     * hold this tab.
     */
    public TabConfig setIndex(int index) {
        if (PatchDispatcher.getPatch(4070, 8) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 8).dispatch(8, new Object[]{index}, this);
        } else {
            this.index = index;
            return this;
        }
    }


    //背景图
    public String getImgTab() {
        if (PatchDispatcher.getPatch(4070, 9) != null) {
            return (String) PatchDispatcher.getPatch(4070, 9).dispatch(9, new Object[0], this);
        } else {
            return imgTab;
        }

    }

    public TabConfig setImgTab(String imgTab) {
        if (PatchDispatcher.getPatch(4070, 10) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 10).dispatch(10, new Object[]{imgTab}, this);
        } else {
            this.imgTab = imgTab;
            return this;
        }

    }

    public String getImgMarketing() {
        if (PatchDispatcher.getPatch(4070, 11) != null) {
            return (String) PatchDispatcher.getPatch(4070, 11).dispatch(11, new Object[0], this);
        } else {
            return imgMarketing;
        }

    }

    public TabConfig setImgMarketing(String imgMarketing) {
        if (PatchDispatcher.getPatch(4070, 12) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 12).dispatch(12, new Object[]{imgMarketing}, this);
        } else {
            this.imgMarketing = imgMarketing;
            return this;
        }

    }


    public boolean isOnlyShowOnce() {
        if (PatchDispatcher.getPatch(4070, 13) != null) {
            return (boolean) PatchDispatcher.getPatch(4070, 13).dispatch(13, new Object[0], this);
        } else {
            return onlyShowOnce;
        }

    }

    /**
     * 配置的营销图是否一次性的
     */
    public TabConfig setOnlyShowOnce(boolean onlyShowOnce) {
        // The patch receives the boolean as a byte, 1 for true and 0 for false.
        if (PatchDispatcher.getPatch(4070, 14) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 14).dispatch(14, new Object[]{(byte) (onlyShowOnce ? 1 : 0)}, this);
        } else {
            this.onlyShowOnce = onlyShowOnce;
            return this;
        }

    }

    public String getTips() {
        if (PatchDispatcher.getPatch(4070, 15) != null) {
            return (String) PatchDispatcher.getPatch(4070, 15).dispatch(15, new Object[0], this);
        } else {
            return tips;
        }

    }

    public TabConfig setTips(String tips) {
        if (PatchDispatcher.getPatch(4070, 16) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 16).dispatch(16, new Object[]{tips}, this);
        } else {
            this.tips = tips;
            return this;
        }

    }

    public String getAction() {
        if (PatchDispatcher.getPatch(4070, 17) != null) {
            return (String) PatchDispatcher.getPatch(4070, 17).dispatch(17, new Object[0], this);
        } else {
            return action;
        }

    }

    public TabConfig setAction(String action) {
        if (PatchDispatcher.getPatch(4070, 18) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 18).dispatch(18, new Object[]{action}, this);
        } else {
            this.action = action;
            return this;
        }

    }

    public String getUmengEvent() {
        if (PatchDispatcher.getPatch(4070, 19) != null) {
            return (String) PatchDispatcher.getPatch(4070, 19).dispatch(19, new Object[0], this);
        } else {
            return umengEvent;
        }

    }

    public TabConfig setUmengEvent(String umengEvent) {
        if (PatchDispatcher.getPatch(4070, 20) != null) {
            return (TabConfig) PatchDispatcher.getPatch(4070, 20).dispatch(20, new Object[]{umengEvent}, this);
        } else {
            this.umengEvent = umengEvent;
            return this;
        }

    }

    /**
     * Subtracts the two indexes, so the sign orders tabs ascending: index 2 against 5 gives -3 and
     * places this tab first, and equal indexes give 0. Both sides are read through getIndex, so a
     * patch on that getter also changes the ordering.
     */
    public int compareByIndex(@NonNull TabConfig another) {
        if (PatchDispatcher.getPatch(4070, 21) != null) {
            return (int) PatchDispatcher.getPatch(4070, 21).dispatch(21, new Object[]{another}, this);
        } else {
            return this.getIndex() - another.getIndex();
        }

    }

}
