/*
 * Carries one passenger's Name, Sex, Country, PassportType, PassportNo and Bothday as six private
 * String fields, and is Serializable. Each of the twelve accessors calls PatchDispatcher.getPatch
 * with the shared key 2112 and its own index. Indexes run from 1 to 12 as getter-then-setter
 * pairs, in the order the accessors appear. When a patch is found, the call goes through its
 * dispatch and the field is not touched. With no patch, the accessor simply reads or writes its
 * field, and every field starts as null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ValidatePassengerModel implements Serializable {

    /**
     * Kept at 1L; changing it stops instances serialized before the change from loading.
     */
    private static final long serialVersionUID = 1L;

    private String Name;
    private String Sex;
    private String Country;
    private String PassportType;
    private String PassportNo;
    private String Bothday;

    /**
     * Getters hold the odd indexes and setters the even ones; for example, Name uses 1 and 2 and
     * Bothday uses 11 and 12.
     */
    public String getName() {
        if (PatchDispatcher.getPatch(2112, 1) != null) {
            return (String) PatchDispatcher.getPatch(2112, 1).dispatch(1, new Object[]{}, this);
        }
        return Name;
    }
    public void setName(String name) {
        if (PatchDispatcher.getPatch(2112, 2) != null) {
            // A null name goes into the Object array as it is, and neither path checks for null.
            PatchDispatcher.getPatch(2112, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        Name = name;
    }
    public String getSex() {
        if (PatchDispatcher.getPatch(2112, 3) != null) {
            return (String) PatchDispatcher.getPatch(2112, 3).dispatch(3, new Object[]{}, this);
        }
        return Sex;
    }
    public void setSex(String sex) {
        if (PatchDispatcher.getPatch(2112, 4) != null) {
            PatchDispatcher.getPatch(2112, 4).dispatch(4, new Object[]{sex}, this);
            return;
        }
        Sex = sex;
    }
    public String getCountry() {
        if (PatchDispatcher.getPatch(2112, 5) != null) {
            return (String) PatchDispatcher.getPatch(2112, 5).dispatch(5, new Object[]{}, this);
        }
        return Country;
    }
    public void setCountry(String country) {
        if (PatchDispatcher.getPatch(2112, 6) != null) {
            PatchDispatcher.getPatch(2112, 6).dispatch(6, new Object[]{country}, this);
            return;
        }
        Country = country;
    }
    public String getPassportType() {
        if (PatchDispatcher.getPatch(2112, 7) != null) {
            return (String) PatchDispatcher.getPatch(2112, 7).dispatch(7, new Object[]{}, this);
        }
        return PassportType;
    }
    public void setPassportType(String passportType) {
        if (PatchDispatcher.getPatch(2112, 8) != null) {
            PatchDispatcher.getPatch(2112, 8).dispatch(8, new Object[]{passportType}, this);
            return;
        }
        PassportType = passportType;
    }
    public String getPassportNo() {
        if (PatchDispatcher.getPatch(2112, 9) != null) {
            return (String) PatchDispatcher.getPatch(2112, 9).dispatch(9, new Object[]{}, this);
        }
        return PassportNo;
    }
    public void setPassportNo(String passportNo) {
        if (PatchDispatcher.getPatch(2112, 10) != null) {
            PatchDispatcher.getPatch(2112, 10).dispatch(10, new Object[]{passportNo}, this);
            return;
        }
        PassportNo = passportNo;
    }
    public String getBothday() {
        if (PatchDispatcher.getPatch(2112, 11) != null) {
            return (String) PatchDispatcher.getPatch(2112, 11).dispatch(11, new Object[]{}, this);
        }
        return Bothday;
    }
    public void setBothday(String bothday) {
        if (PatchDispatcher.getPatch(2112, 12) != null) {
            PatchDispatcher.getPatch(2112, 12).dispatch(12, new Object[]{bothday}, this);
            return;
        }
        Bothday = bothday;
    }
}
