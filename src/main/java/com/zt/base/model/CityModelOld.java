/*
 * Holds city data under descriptive field names: grade, short pinyin, name, pinyin, index key,
 * selection flag, province and sort order. Each accessor checks for a patch under class id 2034,
 * with an index from 1 to 16 in declaration order, and hands the call to its dispatch when one
 * exists; otherwise it reads or writes the field. Unlike CityModel, the strings here start as
 * null, not empty.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/*
 * 城市实体类
 */

public class CityModelOld implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field changes it, and previously stored instances will no longer deserialize.
     */
    private String grade;
    private String shortPinyin;
    private String name;
    private String pinyin;
    private String indexKey;
    private boolean isSelected;
    private String province;
    /**
     * Starts at 0 and is not range-checked.
     */
    private int citySort;

    /**
     * The only constructor; it leaves every field at its Java default, so getters return null,
     * false or 0 until a setter runs.
     */
    public CityModelOld() {
    }

    public String getGrade() {
        if (PatchDispatcher.getPatch(2034, 1) != null) return (String) PatchDispatcher.getPatch(2034, 1).dispatch(1, new Object[0], this);
        return grade;
    }

    public void setGrade(String grade) {
        if (PatchDispatcher.getPatch(2034, 2) != null) {
            PatchDispatcher.getPatch(2034, 2).dispatch(2, new Object[]{grade}, this);
            return;
        }
        this.grade = grade;
    }

    public String getShortPinyin() {
        if (PatchDispatcher.getPatch(2034, 3) != null) return (String) PatchDispatcher.getPatch(2034, 3).dispatch(3, new Object[0], this);
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        if (PatchDispatcher.getPatch(2034, 4) != null) {
            PatchDispatcher.getPatch(2034, 4).dispatch(4, new Object[]{shortPinyin}, this);
            return;
        }
        this.shortPinyin = shortPinyin;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2034, 5) != null) return (String) PatchDispatcher.getPatch(2034, 5).dispatch(5, new Object[0], this);
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2034, 6) != null) {
            PatchDispatcher.getPatch(2034, 6).dispatch(6, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getPinyin() {
        if (PatchDispatcher.getPatch(2034, 7) != null) return (String) PatchDispatcher.getPatch(2034, 7).dispatch(7, new Object[0], this);
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        if (PatchDispatcher.getPatch(2034, 8) != null) {
            PatchDispatcher.getPatch(2034, 8).dispatch(8, new Object[]{pinyin}, this);
            return;
        }
        this.pinyin = pinyin;
    }

    public String getIndexKey() {
        if (PatchDispatcher.getPatch(2034, 9) != null) return (String) PatchDispatcher.getPatch(2034, 9).dispatch(9, new Object[0], this);
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        if (PatchDispatcher.getPatch(2034, 10) != null) {
            PatchDispatcher.getPatch(2034, 10).dispatch(10, new Object[]{indexKey}, this);
            return;
        }
        this.indexKey = indexKey;
    }

    public boolean isSelected() {
        // The dispatch result is cast to Boolean and unboxed, so a patch must return a non-null
        // Boolean.
        if (PatchDispatcher.getPatch(2034, 11) != null) return ((Boolean) PatchDispatcher.getPatch(2034, 11).dispatch(11, new Object[0], this)).booleanValue();
        return isSelected;
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(2034, 12) != null) {
            // The flag is passed to dispatch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(2034, 12).dispatch(12, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Assigns without this. because the parameter is named selected, not isSelected.
        isSelected = selected;
    }

    public int getCitySort() {
        // Unboxed like isSelected, so a null patch result throws rather than yielding 0.
        if (PatchDispatcher.getPatch(2034, 13) != null) return ((Integer) PatchDispatcher.getPatch(2034, 13).dispatch(13, new Object[0], this)).intValue();
        return citySort;
    }

    public void setCitySort(int citySort) {
        if (PatchDispatcher.getPatch(2034, 14) != null) {
            // Boxed to Integer to fit the Object argument array.
            PatchDispatcher.getPatch(2034, 14).dispatch(14, new Object[]{new Integer(citySort)}, this);
            return;
        }
        this.citySort = citySort;
    }

    public String getProvince() {
        if (PatchDispatcher.getPatch(2034, 15) != null) return (String) PatchDispatcher.getPatch(2034, 15).dispatch(15, new Object[0], this);
        return province;
    }

    public void setProvince(String province) {
        if (PatchDispatcher.getPatch(2034, 16) != null) {
            PatchDispatcher.getPatch(2034, 16).dispatch(16, new Object[]{province}, this);
            return;
        }
        this.province = province;
    }

}
