/*
 * Holds a name, a url and an integer count as a serializable, cloneable value. Each accessor and
 * clone looks up PatchDispatcher under key 6121 with its own index, 1 to 7. If a handler exists,
 * the method returns or acts through it instead of touching the fields.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GoldGrabInfo implements Serializable, Cloneable
{

    /**
     * 名称
     */
    private String name;
    /**
     * url
     */
    private String url;
    /**
     * 次数
     */
    private int num;

    public String getName() {
        if (PatchDispatcher.getPatch(6121, 1) != null) return 
            (String)PatchDispatcher.getPatch(6121, 1).dispatch(1, new Object[0], this);
        return this.name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(6121, 2) != null) {
            PatchDispatcher.getPatch(6121, 2).dispatch(2, new Object[] { name }, this);
            return;
        }
        this.name = name;
    }

    public String getUrl() {
        if (PatchDispatcher.getPatch(6121, 3) != null)
          return (String)PatchDispatcher.getPatch(6121, 3).dispatch(3, new Object[0], this);
        return this.url;
    }

    public void setUrl(String url) {
        if (PatchDispatcher.getPatch(6121, 4) != null) {
            PatchDispatcher.getPatch(6121, 4).dispatch(4, new Object[] { url }, this);
            return;
        }
        this.url = url;
    }

    public int getNum() {
        // The handler's result is cast to Integer and unboxed, so it must be a non-null Integer.
        if (PatchDispatcher.getPatch(6121, 5) != null) return ((Integer)PatchDispatcher.getPatch(6121, 5).dispatch(5, new Object[0], this)).intValue();
        return this.num;
    }

    public void setNum(int num) {
        if (PatchDispatcher.getPatch(6121, 6) != null) {
            // num is boxed to Integer so it can travel in the Object[] arguments.
            PatchDispatcher.getPatch(6121, 6).dispatch(6, new Object[] { new Integer(num) }, this);
            return;
        }
        this.num = num;
    }

    @Override
    public GoldGrabInfo clone() {
        if (PatchDispatcher.getPatch(6121, 7) != null) return (GoldGrabInfo)PatchDispatcher.getPatch(6121, 7).dispatch(7, new Object[0], this);
        // This is a shallow copy: the name and url references are shared and num is copied by
        // value, and null is returned only if cloning fails.
        GoldGrabInfo info = null;
        try {
            info = (GoldGrabInfo)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
}
