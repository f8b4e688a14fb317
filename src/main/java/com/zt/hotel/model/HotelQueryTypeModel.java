/*
 * Carries one query item: an item type, a query type and an item value, with a clone that copies
 * all three. Each method first asks PatchDispatcher under class number 4689 and its own number and
 * hands the call to the patch when one exists. The getter and setter pairs use numbers 1 to 6,
 * toString uses 7 and clone uses 8.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 查询类型实体类
 * @ClassName{@link HotelQueryTypeModel}
 */
public class HotelQueryTypeModel implements Serializable,Cloneable {

    /**
     * The fixed value must stay the same for serialized instances to deserialize.
     */
    private static final long serialVersionUID = -5447191904141001548L;

    /**
     * 项目类型
     */
    private int itemType;
    /**
     * 查询类型
     */
    private int queryType;
    /**
     * 项目的值
     */
    private String itemValue;

    public int getItemType() {
        if(PatchDispatcher.getPatch(4689, 1) != null){
            // The patch must return an Integer here, because null or another type fails at the
            // unboxing cast.
            return (int) PatchDispatcher.getPatch(4689, 1).dispatch(1, new Object[0], this);
        }

        return itemType;
    }

    public void setItemType(int itemType) {
        if(PatchDispatcher.getPatch(4689, 2) != null){
            // After dispatching, the return skips the assignment, so itemType changes only if the
            // patch sets it.
            PatchDispatcher.getPatch(4689, 2).dispatch(2, new Object[]{itemType}, this);
            return;
        }

        this.itemType = itemType;
    }

    public int getQueryType() {
        if(PatchDispatcher.getPatch(4689, 3) != null){
            return (int) PatchDispatcher.getPatch(4689, 3).dispatch(3, new Object[0], this);
        }
        return queryType;
    }

    public void setQueryType(int queryType) {
        if(PatchDispatcher.getPatch(4689, 4) != null){
            PatchDispatcher.getPatch(4689, 4).dispatch(4, new Object[]{queryType}, this);
            return;
        }
        this.queryType = queryType;
    }

    public String getItemValue() {
        if(PatchDispatcher.getPatch(4689, 5) != null){
            return (String) PatchDispatcher.getPatch(4689, 5).dispatch(5, new Object[0], this);
        }
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        if(PatchDispatcher.getPatch(4689, 6) != null){
            PatchDispatcher.getPatch(4689, 6).dispatch(6, new Object[]{itemValue}, this);
            return;
        }
        this.itemValue = itemValue;
    }

    @Override
    public String toString() {
        if(PatchDispatcher.getPatch(4689, 7) != null){
            return (String) PatchDispatcher.getPatch(4689, 7).dispatch(7, new Object[0], this);
        }

        // Fields are read directly, so patched getters do not affect this text. A null itemValue
        // prints as 'null'.
        return "HotelQueryTypeModel{" +
                "itemType=" + itemType +
                ", queryType=" + queryType +
                ", itemValue='" + itemValue + '\'' +
                '}';
    }

    @Override
    public HotelQueryTypeModel clone(){
        if(PatchDispatcher.getPatch(4689, 8) != null){
            return (HotelQueryTypeModel) PatchDispatcher.getPatch(4689, 8).dispatch(8, new Object[0], this);
        }

        try {
            // Object.clone makes a field-by-field copy. With two ints and a String, the copy
            // shares nothing mutable with the original. The covariant return type spares callers a
            // cast.
            return (HotelQueryTypeModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // If Object.clone throws, the stack trace is printed and null is returned instead of an
        // exception.
        return null;
    }
}
