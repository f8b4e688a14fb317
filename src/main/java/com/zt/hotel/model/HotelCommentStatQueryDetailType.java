/*
 * Holds four values, a String key, an int val, a String cat and a String name, in a Serializable
 * bean. Each getter and setter first asks PatchDispatcher for a patch under this class's shared
 * number and the method's own index; when one exists the call is forwarded to it and the field is
 * neither read nor written, otherwise the plain field access runs.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 搜索类型类型
 */
public class HotelCommentStatQueryDetailType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 搜索修饰Key
     */
    private String key;

    /**
     * 搜索修饰条件值
     */
    private int val;

    /**
     * 搜索修饰相关联的属性分类值
     */
    private String cat;

    /**
     * 搜索修饰详细名称
     */
    private String name;

    public String getKey() {
        // The patch result is cast back to String, and on this path key itself is never read.
        if(PatchDispatcher.getPatch(4625,1) != null){return (String)PatchDispatcher.getPatch(4625,1).dispatch(1,new Object[0],this);}
        return key;
    }

    public void setKey(String key) {
        // A patched setter returns before the assignment, so key changes only if the patch itself
        // sets it.
        if(PatchDispatcher.getPatch(4625,2) != null){PatchDispatcher.getPatch(4625,2).dispatch(2,new Object[]{key},this);return;}
        this.key = key;
    }

    public int getVal() {
        // The patch result is unboxed to int, so a patch returning null or anything other than an
        // Integer throws here.
        if(PatchDispatcher.getPatch(4625,3) != null){return (int)PatchDispatcher.getPatch(4625,3).dispatch(3,new Object[0],this);}
        return val;
    }

    public void setVal(int val) {
        if(PatchDispatcher.getPatch(4625,4) != null){PatchDispatcher.getPatch(4625,4).dispatch(4,new Object[]{val},this);return;}
        this.val = val;
    }

    public String getCat() {
        if(PatchDispatcher.getPatch(4625,5) != null){return (String)PatchDispatcher.getPatch(4625,5).dispatch(5,new Object[0],this);}
        return cat;
    }

    public void setCat(String cat) {
        if(PatchDispatcher.getPatch(4625,6) != null){PatchDispatcher.getPatch(4625,6).dispatch(6,new Object[]{cat},this);return;}
        this.cat = cat;
    }

    public String getName() {
        if(PatchDispatcher.getPatch(4625,7) != null){return (String)PatchDispatcher.getPatch(4625,7).dispatch(7,new Object[0],this);}
        return name;
    }

    public void setName(String name) {
        if(PatchDispatcher.getPatch(4625,8) != null){PatchDispatcher.getPatch(4625,8).dispatch(8,new Object[]{name},this);return;}
        this.name = name;
    }
}
