/*
 * Holds one dictionary configuration entry as a serializable bean in which every accessor first
 * asks PatchDispatcher for a replacement under class number 2048 and its own method index from 1
 * to 13. When getPatch returns a non-null object, the accessor calls its dispatch with that same
 * index, the arguments boxed into an Object array and this instance, and uses that result instead
 * of touching the field. Only when no patch exists does it read or write the private field. No
 * accessor calls another, so they can be used in any order.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DictConfigModel implements Serializable {

	/**
	 * Fixed at 1L so that Java serialization keeps accepting previously stored instances after
	 * members of this class change; altering it makes those stored copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int dictID;
	private String dictType;	// 字典类型
	private String dictCode;
	private String dictDesc;
	private String dictValue;
	private String dictSeq;
	/**
	 * Unlike the other fields it is public and has no getter or setter, so reads and writes go
	 * straight to the field and are never routed through PatchDispatcher.
	 */
	public int operateType;

    public int getDictID() {
        // The lookup runs again on the next line to fetch the patch object, and the value it
        // returns must be a non-null Integer because intValue() is called on it.
        if (PatchDispatcher.getPatch(2048, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2048, 1)
                    .dispatch(1, new Object[0], this))
                    .intValue();
        }
        return this.dictID;
    }

    public void setDictID(int dictID) {
        if (PatchDispatcher.getPatch(2048, 2) != null) {
            // The int argument is boxed into an Integer so it fits the Object array that dispatch
            // takes; after dispatching, the setter returns without assigning the field.
            PatchDispatcher.getPatch(2048, 2).dispatch(2, new Object[]{new Integer(dictID)
            }, this);
            return;
        }
        this.dictID = dictID;
    }
    
    public String getDictType() {
        if (PatchDispatcher.getPatch(2048, 3) != null) {
            return (String) PatchDispatcher.getPatch(2048, 3)
                    .dispatch(3, new Object[0], this);
        }
        return this.dictType;
    }

    public void setDictType(String dictType) {
        if (PatchDispatcher.getPatch(2048, 4) != null) {
            PatchDispatcher.getPatch(2048, 4).dispatch(4, new Object[]{dictType
            }, this);
            return;
        }
        this.dictType = dictType;
    }

    public String getDictCode() {
        if (PatchDispatcher.getPatch(2048, 5) != null) {
            return (String) PatchDispatcher.getPatch(2048, 5)
                    .dispatch(5, new Object[0], this);
        }
        return this.dictCode;
    }

    public void setDictCode(String dictCode) {
        if (PatchDispatcher.getPatch(2048, 6) != null) {
            PatchDispatcher.getPatch(2048, 6).dispatch(6, new Object[]{dictCode
            }, this);
            return;
        }
        this.dictCode = dictCode;
    }

    public String getDictDesc() {
        if (PatchDispatcher.getPatch(2048, 7) != null) {
            return (String) PatchDispatcher.getPatch(2048, 7)
                    .dispatch(7, new Object[0], this);
        }
        return this.dictDesc;
    }

    public void setDictDesc(String dictDesc) {
        if (PatchDispatcher.getPatch(2048, 8) != null) {
            PatchDispatcher.getPatch(2048, 8).dispatch(8, new Object[]{dictDesc
            }, this);
            return;
        }
        this.dictDesc = dictDesc;
    }

    public String getDictValue() {
        if (PatchDispatcher.getPatch(2048, 9) != null) {
            return (String) PatchDispatcher.getPatch(2048, 9)
                    .dispatch(9, new Object[0], this);
        }
        return this.dictValue;
    }

    public void setDictValue(String dictValue) {
        if (PatchDispatcher.getPatch(2048, 10) != null) {
            PatchDispatcher.getPatch(2048, 10).dispatch(10, new Object[]{dictValue
            }, this);
            return;
        }
        this.dictValue = dictValue;
    }

    public String getDictSeq() {
        if (PatchDispatcher.getPatch(2048, 11) != null) {
            return (String) PatchDispatcher.getPatch(2048, 11)
                    .dispatch(11, new Object[0], this);
        }
        return this.dictSeq;
    }

    public void setDictSeq(String dictSeq) {
        if (PatchDispatcher.getPatch(2048, 12) != null) {
            PatchDispatcher.getPatch(2048, 12).dispatch(12, new Object[]{dictSeq
            }, this);
            return;
        }
        this.dictSeq = dictSeq;
    }

    public static long getSerialversionuid() {
        // Being static, this lookup passes null instead of this as the target because there is no
        // instance; the result must be a non-null Long to unbox.
        if (PatchDispatcher.getPatch(2048, 13) != null) {
            return ((Long) PatchDispatcher.getPatch(2048, 13)
                    .dispatch(13, new Object[0], null))
                    .longValue();
        }
        return serialVersionUID;
    }
}
