/*
 * Pairs a display string for a keyword search with a HotelQueryTypeModel. Each of its five methods
 * first asks PatchDispatcher under class key 4660 for a replacement, and otherwise reads, writes
 * or prints the two fields.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelKeyWordModel implements Serializable{
    private static final long serialVersionUID = -8212425660973593088L;
    private String disPlayName;    //展现给用户的关键字搜索词
    /**
     * No equals or hashCode is defined, so two models compare by identity. Serializing a model
     * also writes a non-null queryTypeModel, whose runtime type must then be serializable.
     */
    private HotelQueryTypeModel queryTypeModel;

    public String getDisPlayName() {
        if (PatchDispatcher.getPatch(4660, 1) != null) {
            return (String) PatchDispatcher.getPatch(4660, 1).dispatch(1, new Object[0], this);
        }
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        if (PatchDispatcher.getPatch(4660, 2) != null) {
            PatchDispatcher.getPatch(4660, 2).dispatch(2, new Object[]{disPlayName}, this);
            return;
        }
        this.disPlayName = disPlayName;
    }

    public HotelQueryTypeModel getQueryTypeModel() {
        if (PatchDispatcher.getPatch(4660, 3) != null) {
            return (HotelQueryTypeModel) PatchDispatcher.getPatch(4660, 3).dispatch(3, new Object[0], this);
        }
        return queryTypeModel;
    }

    public void setQueryTypeModel(HotelQueryTypeModel queryTypeModel) {
        if (PatchDispatcher.getPatch(4660, 4) != null) {
            PatchDispatcher.getPatch(4660, 4).dispatch(4, new Object[]{queryTypeModel}, this);
            return;
        }
        this.queryTypeModel = queryTypeModel;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4660, 5) != null) {
            return (String) PatchDispatcher.getPatch(4660, 5).dispatch(5, new Object[0], this);
        }
        // Embeds queryTypeModel through its own toString, or the text null when it is unset.
        return "HotelKeyWordModel{" +
                "disPlayName='" + disPlayName + '\'' +
                ", queryTypeModel=" + queryTypeModel +
                '}';
    }
}
