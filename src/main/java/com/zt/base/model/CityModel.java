/*
 * Holds one city record for serialization: short string fields, a sort number, two flags and a
 * list of CityStationModel entries. Every accessor first looks up a patch under class id 2033 with
 * its own index, numbered 1 to 24 in declaration order. When one is found, the call is handed to
 * its dispatch with that index, the arguments and this, and the field is neither read nor written.
 * Otherwise the getter or setter works on the field directly. No method depends on another or on
 * call order.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class CityModel implements Serializable {
    /**
     * Fixed so that instances serialized earlier still deserialize after compatible field changes;
     * altering it makes those stored forms unreadable.
     */
    private static final long serialVersionUID = -6643138110802136714L;

    /**
     * All string fields start as the empty string, so their getters return non-null unless a
     * setter is given null or a patch returns null.
     */
    private String indexKey = "";
    private String gd = ""; // 城市等级
    private String sp = ""; // 简拼
    private String nm = ""; // 名称
    private String py = ""; // 拼音
    private String pv = ""; // 省份
    private String city = "";

    /**
     * Defaults to 0 and is not range-checked anywhere in this class.
     */
    private int cs; // 排序
    private boolean isSelected; // true 选中当前城市

    /**
     * Starts as null, unlike the string fields, so callers of getSl must handle a missing list;
     * the setter stores the given list reference as is.
     */
    private List<CityStationModel> sl; // 站点数据
    private String sl_to_db = "";
    private boolean locationHasMoreStation = false; // 定位到的城市是否拥有多个站点

    public String getCity() {
        // The patch result is cast to String, so a patch must return a String or null for this
        // getter.
        if (PatchDispatcher.getPatch(2033, 1) != null) return (String) PatchDispatcher.getPatch(2033, 1).dispatch(1, new Object[0], this);
        return city;
    }

    public void setCity(String city) {
        if (PatchDispatcher.getPatch(2033, 2) != null) {
            PatchDispatcher.getPatch(2033, 2).dispatch(2, new Object[]{city}, this);
            return;
        }
        this.city = city;
    }

    public String getIndexKey() {
        if (PatchDispatcher.getPatch(2033, 3) != null) return (String) PatchDispatcher.getPatch(2033, 3).dispatch(3, new Object[0], this);
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        if (PatchDispatcher.getPatch(2033, 4) != null) {
            PatchDispatcher.getPatch(2033, 4).dispatch(4, new Object[]{indexKey}, this);
            return;
        }
        this.indexKey = indexKey;
    }

    public String getGd() {
        if (PatchDispatcher.getPatch(2033, 5) != null) return (String) PatchDispatcher.getPatch(2033, 5).dispatch(5, new Object[0], this);
        return gd;
    }

    public void setGd(String gd) {
        if (PatchDispatcher.getPatch(2033, 6) != null) {
            PatchDispatcher.getPatch(2033, 6).dispatch(6, new Object[]{gd}, this);
            return;
        }
        this.gd = gd;
    }

    public String getSp() {
        if (PatchDispatcher.getPatch(2033, 7) != null) return (String) PatchDispatcher.getPatch(2033, 7).dispatch(7, new Object[0], this);
        return sp;
    }

    public void setSp(String sp) {
        if (PatchDispatcher.getPatch(2033, 8) != null) {
            PatchDispatcher.getPatch(2033, 8).dispatch(8, new Object[]{sp}, this);
            return;
        }
        this.sp = sp;
    }

    public String getNm() {
        if (PatchDispatcher.getPatch(2033, 9) != null) return (String) PatchDispatcher.getPatch(2033, 9).dispatch(9, new Object[0], this);
        return nm;
    }

    public void setNm(String nm) {
        if (PatchDispatcher.getPatch(2033, 10) != null) {
            PatchDispatcher.getPatch(2033, 10).dispatch(10, new Object[]{nm}, this);
            return;
        }
        this.nm = nm;
    }

    public String getPy() {
        if (PatchDispatcher.getPatch(2033, 11) != null) return (String) PatchDispatcher.getPatch(2033, 11).dispatch(11, new Object[0], this);
        return py;
    }

    public void setPy(String py) {
        if (PatchDispatcher.getPatch(2033, 12) != null) {
            PatchDispatcher.getPatch(2033, 12).dispatch(12, new Object[]{py}, this);
            return;
        }
        this.py = py;
    }

    public int getCs() {
        // The dispatch result is cast to Integer and unboxed, so a patch returning null or a
        // non-Integer throws here instead of yielding 0.
        if (PatchDispatcher.getPatch(2033, 13) != null) return ((Integer) PatchDispatcher.getPatch(2033, 13).dispatch(13, new Object[0], this)).intValue();
        return cs;
    }

    public void setCs(int cs) {
        if (PatchDispatcher.getPatch(2033, 14) != null) {
            // The int is boxed so it fits the Object array handed to dispatch.
            PatchDispatcher.getPatch(2033, 14).dispatch(14, new Object[]{new Integer(cs)}, this);
            return;
        }
        this.cs = cs;
    }

    public boolean isSelected() {
        // As with getCs, the result must be a non-null Boolean, since it is unboxed on return.
        if (PatchDispatcher.getPatch(2033, 15) != null) return ((Boolean) PatchDispatcher.getPatch(2033, 15).dispatch(15, new Object[0], this)).booleanValue();
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        if (PatchDispatcher.getPatch(2033, 16) != null) {
            // Booleans go to dispatch as a Byte of 1 for true and 0 for false, not as a Boolean,
            // so a patch must read the argument that way.
            PatchDispatcher.getPatch(2033, 16).dispatch(16, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isSelected = isSelected;
    }

    public List<CityStationModel> getSl() {
        // Returned through a raw List cast, so the element type is not checked at this point.
        if (PatchDispatcher.getPatch(2033, 17) != null) return (List) PatchDispatcher.getPatch(2033, 17).dispatch(17, new Object[0], this);
        return sl;
    }

    public void setSl(List<CityStationModel> sl) {
        if (PatchDispatcher.getPatch(2033, 18) != null) {
            PatchDispatcher.getPatch(2033, 18).dispatch(18, new Object[]{sl}, this);
            return;
        }
        this.sl = sl;
    }

    public String getSl_to_db() {
        if (PatchDispatcher.getPatch(2033, 19) != null) return (String) PatchDispatcher.getPatch(2033, 19).dispatch(19, new Object[0], this);
        return sl_to_db;
    }

    public void setSl_to_db(String sl_to_db) {
        if (PatchDispatcher.getPatch(2033, 20) != null) {
            PatchDispatcher.getPatch(2033, 20).dispatch(20, new Object[]{sl_to_db}, this);
            return;
        }
        this.sl_to_db = sl_to_db;
    }

    public boolean isLocationHasMoreStation() {
        if (PatchDispatcher.getPatch(2033, 21) != null) return ((Boolean) PatchDispatcher.getPatch(2033, 21).dispatch(21, new Object[0], this)).booleanValue();
        return locationHasMoreStation;
    }

    public void setLocationHasMoreStation(boolean locationHasMoreStation) {
        if (PatchDispatcher.getPatch(2033, 22) != null) {
            // Same Byte encoding as setSelected: true becomes 1, false becomes 0.
            PatchDispatcher.getPatch(2033, 22).dispatch(22, new Object[]{new Byte(locationHasMoreStation ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.locationHasMoreStation = locationHasMoreStation;
    }

    public String getPv() {
        if (PatchDispatcher.getPatch(2033, 23) != null) return (String) PatchDispatcher.getPatch(2033, 23).dispatch(23, new Object[0], this);
        return pv;
    }

    public void setPv(String pv) {
        if (PatchDispatcher.getPatch(2033, 24) != null) {
            PatchDispatcher.getPatch(2033, 24).dispatch(24, new Object[]{pv}, this);
            return;
        }
        this.pv = pv;
    }
}
