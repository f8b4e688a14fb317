/*
 * Keeps the state of one order category entry in eight private fields, each reached only through
 * its own getter and setter, and no accessor reads or writes any field but its own. Setters store
 * their argument as given with no checks, so a null name, url or type is kept and later returned
 * as null. None of the fields is transient, so Java serialization writes all eight, the enum
 * included.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Serializable holder for one order category entry: its enum type, display name, colors, image
 * ids, url and selected flag. Every accessor first asks PatchDispatcher.getPatch(841, n), where n
 * runs 1 to 16 in getter/setter pairs. When that returns non-null, the call goes to dispatch
 * and the field here is neither read nor written.
 */
public class OrderTypeModel implements Serializable{

     /**
      * Java serializes enum constants by name, so a stored OrderType still reads back after these
      * constants are reordered but fails if one is renamed or removed, while ordinal() values
      * shift with any reordering.
      */
     public enum OrderType{
        BUS,TRAIN,SECENE,AIR_BUS,SHIP,TRAIN_LIANCHENG,BUS_LIANCHENG,NONE,FLIGHT ,HOTEL ,CAR
    }

    private OrderType type;

    private String name;

    private int normalColor;

    private int selColor;

    private int normalImg;

    private int selImg;

    private String url;

    private boolean selected;

    /**
     * The field order sets the dispatch indices: the k-th field reads with 2k-1 and writes with
     * 2k, so type, the first, uses 1 and 2, and selImg, the sixth, uses 11 and 12.
     */
    public OrderType getType() {
        if (PatchDispatcher.getPatch(841, 1) != null) {
            return (OrderType) PatchDispatcher.getPatch(841, 1).dispatch(1, new Object[0], this);
        }else {
            return type;
        }
    }

    /**
     * The argument goes into a one-element Object array so dispatch receives it together with the
     * index and this.
     */
    public void setType(OrderType type) {
        if (PatchDispatcher.getPatch(841, 2) != null) {
            PatchDispatcher.getPatch(841, 2).dispatch(2, new Object[]{type}, this);
        }else {
            this.type = type;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(841, 3) != null) {
            return (String) PatchDispatcher.getPatch(841, 3).dispatch(3, new Object[0], this);
        }else {
            return name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(841, 4) != null) {
            PatchDispatcher.getPatch(841, 4).dispatch(4, new Object[]{name}, this);
        }else {
            this.name = name;
        }
    }

    public int getNormalColor() {
        if (PatchDispatcher.getPatch(841, 5) != null) {
            // dispatch returns Object, so int results come back boxed and are unwrapped
            // here. A null result would throw NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(841, 5).dispatch(5, new Object[0], this)).intValue();
        }else {
            return normalColor;
        }
    }

    public void setNormalColor(int normalColor) {
        if (PatchDispatcher.getPatch(841, 6) != null) {
            // The int is boxed as an Integer, the same type getNormalColor casts the index 5
            // result to.
            PatchDispatcher.getPatch(841, 6).dispatch(6, new Object[]{new Integer(normalColor)}, this);
        }else {
            this.normalColor = normalColor;
        }
    }

    public int getSelColor() {
        if (PatchDispatcher.getPatch(841, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(841, 7).dispatch(7, new Object[0], this)).intValue();
        }else {
            return selColor;
        }
    }

    public void setSelColor(int selColor) {
        if (PatchDispatcher.getPatch(841, 8) != null) {
            PatchDispatcher.getPatch(841, 8).dispatch(8, new Object[]{new Integer(selColor)}, this);
        }else {
            this.selColor = selColor;
        }
    }

    public int getNormalImg() {
        if (PatchDispatcher.getPatch(841, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(841, 9).dispatch(9, new Object[0], this)).intValue();
        }else {
            return normalImg;
        }
    }

    public void setNormalImg(int normalImg) {
        if (PatchDispatcher.getPatch(841, 10) != null) {
            PatchDispatcher.getPatch(841, 10).dispatch(10, new Object[]{new Integer(normalImg)}, this);
        }else {
            this.normalImg = normalImg;
        }

    }

    public int getSelImg() {
        if (PatchDispatcher.getPatch(841, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(841, 11).dispatch(11, new Object[0], this)).intValue();
        }else {
            return selImg;
        }
    }

    public void setSelImg(int selImg) {
        if (PatchDispatcher.getPatch(841, 12) != null) {
            PatchDispatcher.getPatch(841, 12).dispatch(12, new Object[]{new Integer(selImg)}, this);
        }else {
            this.selImg = selImg;
        }
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(841, 13) != null) {
            return (String) PatchDispatcher.getPatch(841, 13).dispatch(13, new Object[0], this);
        }else {
            return url;
        }
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(841, 14) != null) {
            PatchDispatcher.getPatch(841, 14).dispatch(14, new Object[]{url}, this);
        }else {
            this.url = url;
        }
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(841, 15) != null) {
            // dispatch must return a Boolean here; a null, or any other type such as the Byte form
            // setSelected sends, throws on the cast or the unboxing.
            return ((Boolean) PatchDispatcher.getPatch(841, 15).dispatch(15, new Object[0], this)).booleanValue();
        }else {
            return selected;
        }
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(841, 16) != null) {
            // The flag reaches dispatch as a Byte, not a Boolean: setSelected(true) passes new
            // Object[]{(byte) 1}, and false passes (byte) 0.
            PatchDispatcher.getPatch(841, 16).dispatch(16, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        }else {
            this.selected = selected;
        }
    }
}
