/*
 * Describes one payment option with text fields, an icon string, a flag and a list of SubPayModel
 * entries, and can be written with Java serialization. Every private field is read and written
 * through accessors that ask PatchDispatcher.getPatch(844, n) first and defer to dispatch when it
 * is non-null, with n from 1 to 16 in getter and setter pairs. The public showUITag field has no
 * accessor, so outside code reads and writes it directly and no dispatch is involved.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class PayTypeModel implements Serializable{

    /**
     * A fixed serialVersionUID keeps the JVM from deriving one from the class shape, so adding a
     * method does not by itself make earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String payType;

    public boolean showUITag = false;

    /**
     * Starts as an empty string rather than null, so getPayTypeCode on a new object returns that
     * empty string until it is set; setPayTypeCode(null) still stores null.
     */
    private String payTypeCode = "";

    private String payTypeDesc;

    private String payTypeDescColor;

    private String icon;

    private String t6PayCode;

    private boolean canT6Pay;

    /**
     * Serializing this object needs every element of the list to be Serializable, or writeObject
     * throws NotSerializableException.
     */
    private ArrayList<SubPayModel> subPayType;

    public String getPayType() {
        if (PatchDispatcher.getPatch(844, 1) != null) {
            return (String) PatchDispatcher.getPatch(844, 1).dispatch(1, new Object[0], this);
        }else {
            return payType;
        }
    }

    public void setPayType(String payType) {
        if (PatchDispatcher.getPatch(844, 2) != null) {
            PatchDispatcher.getPatch(844, 2).dispatch(2, new Object[]{payType}, this);
        }else {
            this.payType = payType;
        }
    }

    public String getPayTypeCode() {
        if (PatchDispatcher.getPatch(844, 3) != null) {
            return (String) PatchDispatcher.getPatch(844, 3).dispatch(3, new Object[0], this);
        }else {
            return payTypeCode;
        }
    }

    public void setPayTypeCode(String payTypeCode) {
        if (PatchDispatcher.getPatch(844, 4) != null) {
            PatchDispatcher.getPatch(844, 4).dispatch(4, new Object[]{payTypeCode}, this);
        }else {
            this.payTypeCode = payTypeCode;
        }
    }

    public String getPayTypeDesc() {
        if (PatchDispatcher.getPatch(844, 5) != null) {
            return (String) PatchDispatcher.getPatch(844, 5).dispatch(5, new Object[0], this);
        }else {
            return payTypeDesc;
        }
    }

    public void setPayTypeDesc(String payTypeDesc) {
        if (PatchDispatcher.getPatch(844, 6) != null) {
            PatchDispatcher.getPatch(844, 6).dispatch(6, new Object[]{payTypeDesc}, this);
        }else {
            this.payTypeDesc = payTypeDesc;
        }
    }

    public String getPayTypeDescColor() {
        if (PatchDispatcher.getPatch(844, 7) != null) {
            return (String) PatchDispatcher.getPatch(844, 7).dispatch(7, new Object[0], this);
        }else {
            return payTypeDescColor;
        }
    }

    public void setPayTypeDescColor(String payTypeDescColor) {
        if (PatchDispatcher.getPatch(844, 8) != null) {
            PatchDispatcher.getPatch(844, 8).dispatch(8, new Object[]{payTypeDescColor}, this);
        }else {
            this.payTypeDescColor = payTypeDescColor;
        }
    }

    public ArrayList<SubPayModel> getSubPayType() {
        if (PatchDispatcher.getPatch(844, 9) != null) {
            // The cast is to the raw ArrayList, so element types are not checked here, and a wrong
            // element only fails when it is used as a SubPayModel.
            return (ArrayList) PatchDispatcher.getPatch(844, 9).dispatch(9, new Object[0], this);
        }else {
            // The stored list itself is returned, not a copy, so changes the caller makes to it
            // show up in this object.
            return subPayType;
        }
    }

    public void setSubPayType(ArrayList<SubPayModel> subPayType) {
        if (PatchDispatcher.getPatch(844, 10) != null) {
            PatchDispatcher.getPatch(844, 10).dispatch(10, new Object[]{subPayType}, this);
        }else {
            this.subPayType = subPayType;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(844, 11) != null) {
            return (String) PatchDispatcher.getPatch(844, 11).dispatch(11, new Object[0], this);
        }else {
            return icon;
        }
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(844, 12) != null) {
            PatchDispatcher.getPatch(844, 12).dispatch(12, new Object[]{icon}, this);
        }else {
            this.icon = icon;
        }
    }

    public String getT6PayCode() {
        if (PatchDispatcher.getPatch(844, 13) != null) {
            return (String) PatchDispatcher.getPatch(844, 13).dispatch(13, new Object[0], this);
        }else {
            return t6PayCode;
        }
    }

    public void setT6PayCode(String t6PayCode) {
        if (PatchDispatcher.getPatch(844, 14) != null) {
            PatchDispatcher.getPatch(844, 14).dispatch(14, new Object[]{t6PayCode}, this);
        }else {
            this.t6PayCode = t6PayCode;
        }
    }

    public boolean isCanT6Pay() {
        if (PatchDispatcher.getPatch(844, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(844, 15).dispatch(15, new Object[0], this)).booleanValue();
        }else {
            return canT6Pay;
        }
    }

    public void setCanT6Pay(boolean canT6Pay) {
        if (PatchDispatcher.getPatch(844, 16) != null) {
            // The flag goes to dispatch as a Byte of 1 or 0, while isCanT6Pay expects dispatch to
            // hand back a Boolean.
            PatchDispatcher.getPatch(844, 16).dispatch(16, new Object[]{new Byte(canT6Pay ? (byte) 1 : (byte) 0)}, this);
        }else {
            this.canT6Pay = canT6Pay;
        }
    }
}
