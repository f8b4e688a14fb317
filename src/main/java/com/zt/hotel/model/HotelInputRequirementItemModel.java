/*
 * A serializable bean for one special-service item that a guest may request. It has an id, a name,
 * a code, a flag telling whether the user must type a value, and two free strings, context and
 * text. Accessors, equals and hashCode each ask PatchDispatcher.getPatch first and hand the call
 * to its dispatch when a patch exists; otherwise they touch the fields. Identity for sets and maps
 * rests only on id, code and name, so different context or text does not make two items different.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelInputRequirementItemModel implements Serializable {

    private static final long serialVersionUID = 7367371611019045815L;
    /**
     * 特殊服务ID
     */
    private int id;
    /**
     * 特殊服务名称
     */
    private String name;
    /**
     * 特殊服务编码
     */
    private int code;

    /**
     * 是否用户需要输入值,特殊要求的服务
     */
    private boolean needUserValue;

    private String context;

    private String text;

    public int getId() {
        if (PatchDispatcher.getPatch(4651, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4651, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.id;
    }

    public void setId(int id) {
        if (PatchDispatcher.getPatch(4651, 2) != null) {
            PatchDispatcher.getPatch(4651, 2).dispatch(2, new Object[]{new Integer(id)}, this);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4651, 3) != null) {
            return (String) PatchDispatcher.getPatch(4651, 3).dispatch(3, new Object[0], this);
        }
        return this.name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4651, 4) != null) {
            PatchDispatcher.getPatch(4651, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public int getCode() {
        if (PatchDispatcher.getPatch(4651, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4651, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return this.code;
    }

    /**
     * Only reports the flag. Nothing in this class makes context or text required when it is true.
     */
    public boolean isNeedUserValue() {
        if (PatchDispatcher.getPatch(4651, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4651, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        return this.needUserValue;
    }

    /**
     * The boolean is sent to dispatch as a Byte of 1 or 0.
     */
    public void setNeedUserValue(boolean needUserValue) {
        if (PatchDispatcher.getPatch(4651, 7) != null) {
            PatchDispatcher.getPatch(4651, 7).dispatch(7, new Object[]{new Byte(needUserValue ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.needUserValue = needUserValue;
        }
    }

    /**
     * Its patch index is 8, one past setNeedUserValue, so indexes follow neither field order nor
     * getCode's index of 5.
     */
    public void setCode(int code) {
        if (PatchDispatcher.getPatch(4651, 8) != null) {
            PatchDispatcher.getPatch(4651, 8).dispatch(8, new Object[]{new Integer(code)}, this);
        } else {
            this.code = code;
        }
    }

    public String getContext() {
        if (PatchDispatcher.getPatch(4651, 9) != null) {
            return (String) PatchDispatcher.getPatch(4651, 9).dispatch(9, new Object[0], this);
        }
        return this.context;
    }

    public void setContext(String context) {
        if (PatchDispatcher.getPatch(4651, 10) != null) {
            PatchDispatcher.getPatch(4651, 10).dispatch(10, new Object[]{context}, this);
        } else {
            this.context = context;
        }
    }

    public String getText() {
        if (PatchDispatcher.getPatch(4651, 11) != null) {
            return (String) PatchDispatcher.getPatch(4651, 11).dispatch(11, new Object[0], this);
        }
        return this.text;
    }

    public void setText(String text) {
        if (PatchDispatcher.getPatch(4651, 12) != null) {
            PatchDispatcher.getPatch(4651, 12).dispatch(12, new Object[]{text}, this);
        } else {
            this.text = text;
        }
    }

    /**
     * Without a patch, equal means the same class, the same id, the same code and equal names,
     * with two null names counting as equal. needUserValue, context and text are not compared, so
     * an item stays findable in a hash set after its text changes.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(4651, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4651, 13).dispatch(13, new Object[]{o}, this)).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            HotelInputRequirementItemModel that = (HotelInputRequirementItemModel) o;
            if (this.id != that.id || this.code != that.code) {
                return false;
            }
            if (this.name != null) {
                return this.name.equals(that.name);
            }
            return that.name == null;
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4651, 14) != null) {
            return ((Integer) PatchDispatcher.getPatch(4651, 14).dispatch(14, new Object[0], this)).intValue();
        }
        // Built from the same three fields as equals. A null name skips its step rather than
        // adding 0: id 1, code 2 and a null name give 1 * 31 + 2 = 33, while name "a" (hash 97)
        // gives (1 * 31 + 97) * 31 + 2 = 3970.
        int result = this.id;
        if (this.name != null) {
            result = result * 31 + this.name.hashCode();
        }
        return result * 31 + this.code;
    }
}
