/*
 * Holds one level entry with a room-night count, display text, level name, numeric level and
 * minimum requirement. Every accessor first asks PatchDispatcher under class key 4662 for a
 * replacement. Otherwise it reads or writes its field without checks, so values are kept exactly
 * as given.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelLevelRegModel implements Serializable{
    /**
     * Serializable with a fixed id. equals and hashCode are not overridden, so instances compare
     * by identity.
     */
    private static final long serialVersionUID = 4873915860182018992L;
    private int roomNight;//间夜
    private String discountText;//间夜显示（包括对应优惠内容展示）
    private String levelName;//级别名称
    /**
     * Set independently of levelName and roomNight; nothing in the class keeps the three
     * consistent.
     */
    private int level;
    /**
     * Held as a String, unlike the int roomNight, so any text including null is accepted and no
     * numeric comparison happens here.
     */
    private String minRequirement;//间夜次数
    public int getRoomNight() {
        if (PatchDispatcher.getPatch(4662, 1) != null) {
            return (int) PatchDispatcher.getPatch(4662, 1).dispatch(1, new Object[0], this);
        }
        return roomNight;
    }
    public void setRoomNight(int roomNight) {
        if (PatchDispatcher.getPatch(4662, 2) != null) {
            // Ints are boxed as Integer before dispatch. The int getters unbox a replacement's
            // result, so a replacement returning null makes them throw NullPointerException.
            PatchDispatcher.getPatch(4662, 2).dispatch(2, new Object[]{new Integer(roomNight)}, this);
            return;
        }
        this.roomNight = roomNight;
    }
    public String getDiscountText() {
        if (PatchDispatcher.getPatch(4662, 3) != null) {
            return (String) PatchDispatcher.getPatch(4662, 3).dispatch(3, new Object[0], this);
        }
        return discountText;
    }
    public void setDiscountText(String discountText) {
        if (PatchDispatcher.getPatch(4662, 4) != null) {
            PatchDispatcher.getPatch(4662, 4).dispatch(4, new Object[]{discountText}, this);
            return;
        }
        this.discountText = discountText;
    }
    public String getLevelName() {
        if (PatchDispatcher.getPatch(4662, 5) != null) {
            return (String) PatchDispatcher.getPatch(4662, 5).dispatch(5, new Object[0], this);
        }
        return levelName;
    }
    public void setLevelName(String levelName) {
        if (PatchDispatcher.getPatch(4662, 6) != null) {
            PatchDispatcher.getPatch(4662, 6).dispatch(6, new Object[]{levelName}, this);
            return;
        }
        this.levelName = levelName;
    }
    public int getLevel() {
        if (PatchDispatcher.getPatch(4662, 7) != null) {
            return (int) PatchDispatcher.getPatch(4662, 7).dispatch(7, new Object[0], this);
        }
        return level;
    }
    public void setLevel(int level) {
        if (PatchDispatcher.getPatch(4662, 8) != null) {
            PatchDispatcher.getPatch(4662, 8).dispatch(8, new Object[]{new Integer(level)}, this);
            return;
        }
        this.level = level;
    }
    public String getMinRequirement() {
        if (PatchDispatcher.getPatch(4662, 9) != null) {
            return (String) PatchDispatcher.getPatch(4662, 9).dispatch(9, new Object[0], this);
        }
        return minRequirement;
    }
    public void setMinRequirement(String minRequirement) {
        if (PatchDispatcher.getPatch(4662, 10) != null) {
            PatchDispatcher.getPatch(4662, 10).dispatch(10, new Object[]{minRequirement}, this);
            return;
        }
        this.minRequirement = minRequirement;
    }
}
