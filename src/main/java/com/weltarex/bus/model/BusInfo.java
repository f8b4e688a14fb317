/*
 * Holds extra, serializable data about one bus run: origin city, destination city and origin
 * station names, a website string, a run time in minutes, presale and distance strings, a display
 * flag and a list of filter tag ids. Each getter and setter first calls
 * PatchDispatcher.getPatch(799, n). When that returns an object, the call goes to that object's
 * dispatch method with the index, the boxed arguments and this, and the field is left untouched.
 * Otherwise the field is read or written directly. Getters use the odd indices 1 to 17, and each
 * setter uses the even index that follows its getter.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class BusInfo implements Serializable {

    /**
     * Fixed stream version; changing it makes BusInfo objects serialized under the current value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String originalFromCity;

    private String originalToCity;

    private String originalFromStation;

    private String webiste;

    private int runMinutes;

    private String presaleMinutes;

    private String stationDistance;

    private boolean isShowX;

    /**
     * A static final int set from a literal is a constant expression that Java inlines into the
     * classes that reference it, so changing 99999 requires rebuilding those classes as well.
     */
    public final static int FrontRunMinutes = 99999;

    /**
     * Starts as an empty list, so getFilterTagIdList returns a non-null list unless null was set
     * or a patch returns null.
     */
    private ArrayList<String> filterTagIdList = new ArrayList<String>(); // 筛选列表里面属于当前车次的所有Tag id

    /**
     * getPatch is looked up twice, once for the test and once for the dispatch. The result is cast
     * to Boolean and unboxed, so a patch that returns null throws NullPointerException, and one
     * that returns a non-Boolean throws ClassCastException.
     */
    public boolean isShowX() {
        return PatchDispatcher.getPatch(799, 1) != null ? ((Boolean) PatchDispatcher.getPatch(799, 1).dispatch(1, new Object[0], this)).booleanValue() : isShowX;
    }

    /**
     * The flag reaches a patch as a Byte: setShowX(true) dispatches index 2 with new Byte((byte)
     * 1), and false sends byte 0.
     */
    public void setShowX(boolean isShowX) {
        if (PatchDispatcher.getPatch(799, 2) != null) {
            PatchDispatcher.getPatch(799, 2).dispatch(2, new Object[]{new Byte(isShowX ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isShowX = isShowX;
        }
    }

    /**
     * Returns the stored reference as is, so null comes back when the city was never set and no
     * patch exists.
     */
    public String getOriginalFromCity() {
        return PatchDispatcher.getPatch(799, 3) != null ? (String) PatchDispatcher.getPatch(799, 3).dispatch(3, new Object[0], this) : originalFromCity;
    }

    public void setOriginalFromCity(String originalFromCity) {
        if (PatchDispatcher.getPatch(799, 4) != null) {
            PatchDispatcher.getPatch(799, 4).dispatch(4, new Object[]{originalFromCity}, this);
        } else {
            this.originalFromCity = originalFromCity;
        }
    }

    public String getOriginalToCity() {
        return PatchDispatcher.getPatch(799, 5) != null ? (String) PatchDispatcher.getPatch(799, 5).dispatch(5, new Object[0], this) : originalToCity;
    }

    public void setOriginalToCity(String originalToCity) {
        if (PatchDispatcher.getPatch(799, 6) != null) {
            PatchDispatcher.getPatch(799, 6).dispatch(6, new Object[]{originalToCity}, this);
        } else {
            this.originalToCity = originalToCity;
        }
    }

    public String getOriginalFromStation() {
        return PatchDispatcher.getPatch(799, 7) != null ? (String) PatchDispatcher.getPatch(799, 7).dispatch(7, new Object[0], this) : originalFromStation;
    }

    public void setOriginalFromStation(String originalFromStation) {
        if (PatchDispatcher.getPatch(799, 8) != null) {
            PatchDispatcher.getPatch(799, 8).dispatch(8, new Object[]{originalFromStation}, this);
        } else {
            this.originalFromStation = originalFromStation;
        }
    }

    public String getWebiste() {
        return PatchDispatcher.getPatch(799, 9) != null ? (String) PatchDispatcher.getPatch(799, 9).dispatch(9, new Object[0], this) : webiste;
    }

    public void setWebiste(String webiste) {
        if (PatchDispatcher.getPatch(799, 10) != null) {
            PatchDispatcher.getPatch(799, 10).dispatch(10, new Object[]{webiste}, this);
        } else {
            this.webiste = webiste;
        }
    }

    /**
     * A patch must return an Integer. For example, a patch returning Integer 45 makes
     * getRunMinutes() return 45 while the runMinutes field keeps its old value.
     */
    public int getRunMinutes() {
        return PatchDispatcher.getPatch(799, 11) != null ? ((Integer) PatchDispatcher.getPatch(799, 11).dispatch(11, new Object[0], this)).intValue() : runMinutes;
    }

    /**
     * Boxes the int for the dispatch arguments. Without a patch, the value is stored with no range
     * check, so zero and negative values are kept.
     */
    public void setRunMinutes(int runMinutes) {
        if (PatchDispatcher.getPatch(799, 12) != null) {
            PatchDispatcher.getPatch(799, 12).dispatch(12, new Object[]{new Integer(runMinutes)}, this);
        } else {
            this.runMinutes = runMinutes;
        }
    }

    public String getPresaleMinutes() {
        return PatchDispatcher.getPatch(799, 13) != null ? (String) PatchDispatcher.getPatch(799, 13).dispatch(13, new Object[0], this) : presaleMinutes;
    }

    public void setPresaleMinutes(String presaleMinutes) {
        if (PatchDispatcher.getPatch(799, 14) != null) {
            PatchDispatcher.getPatch(799, 14).dispatch(14, new Object[]{presaleMinutes}, this);
        } else {
            this.presaleMinutes = presaleMinutes;
        }
    }

    public String getStationDistance() {
        return PatchDispatcher.getPatch(799, 15) != null ? (String) PatchDispatcher.getPatch(799, 15).dispatch(15, new Object[0], this) : stationDistance;
    }

    public void setStationDistance(String stationDistance) {
        if (PatchDispatcher.getPatch(799, 16) != null) {
            PatchDispatcher.getPatch(799, 16).dispatch(16, new Object[]{stationDistance}, this);
        } else {
            this.stationDistance = stationDistance;
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers that add or remove ids change this
     * object's state.
     */
    public ArrayList<String> getFilterTagIdList() {
        return PatchDispatcher.getPatch(799, 17) != null ? (ArrayList) PatchDispatcher.getPatch(799, 17).dispatch(17, new Object[0], this) : filterTagIdList;
    }

    /**
     * Stores the given reference, even null, which replaces the empty-list default for later
     * reads.
     */
    public void setFilterTagIdList(ArrayList<String> filterTagIdList) {
        if (PatchDispatcher.getPatch(799, 18) != null) {
            PatchDispatcher.getPatch(799, 18).dispatch(18, new Object[]{filterTagIdList}, this);
        } else {
            this.filterTagIdList = filterTagIdList;
        }
    }

}
