/*
 * Holds one station's name, pinyin, short pinyin and grade as strings. Each accessor first checks
 * for a patch under class id 2035, with indices 1 to 8 in declaration order, and dispatches to it
 * instead of touching the field when one is found.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 城市和站点的实体类
 */

public class CityStationModel implements Serializable {
    /**
     * Fixed so that serialized instances, including those nested in CityModel's station list, stay
     * readable across compatible field changes.
     */
    private static final long serialVersionUID = 9091489805531266035L;

    private String nm = ""; // 名称
    private String py = ""; // 拼音
    private String sp = ""; // 简拼
    /**
     * Unlike the other fields, which start empty, the grade starts as the string 0, so getGd
     * returns 0 rather than an empty string when it was never set.
     */
    private String gd = "0"; // 等级，默认 0

    public String getGd() {
        if (PatchDispatcher.getPatch(2035, 1) != null) return (String) PatchDispatcher.getPatch(2035, 1).dispatch(1, new Object[0], this);
        return gd;
    }

    public void setGd(String gd) {
        if (PatchDispatcher.getPatch(2035, 2) != null) {
            PatchDispatcher.getPatch(2035, 2).dispatch(2, new Object[]{gd}, this);
            return;
        }
        this.gd = gd;
    }

    public String getNm() {
        if (PatchDispatcher.getPatch(2035, 3) != null) return (String) PatchDispatcher.getPatch(2035, 3).dispatch(3, new Object[0], this);
        return nm;
    }

    public void setNm(String nm) {
        if (PatchDispatcher.getPatch(2035, 4) != null) {
            PatchDispatcher.getPatch(2035, 4).dispatch(4, new Object[]{nm}, this);
            return;
        }
        this.nm = nm;
    }

    public String getPy() {
        if (PatchDispatcher.getPatch(2035, 5) != null) return (String) PatchDispatcher.getPatch(2035, 5).dispatch(5, new Object[0], this);
        return py;
    }

    public void setPy(String py) {
        if (PatchDispatcher.getPatch(2035, 6) != null) {
            PatchDispatcher.getPatch(2035, 6).dispatch(6, new Object[]{py}, this);
            return;
        }
        this.py = py;
    }

    public String getSp() {
        if (PatchDispatcher.getPatch(2035, 7) != null) return (String) PatchDispatcher.getPatch(2035, 7).dispatch(7, new Object[0], this);
        return sp;
    }

    public void setSp(String sp) {
        if (PatchDispatcher.getPatch(2035, 8) != null) {
            PatchDispatcher.getPatch(2035, 8).dispatch(8, new Object[]{sp}, this);
            return;
        }
        this.sp = sp;
    }
}
