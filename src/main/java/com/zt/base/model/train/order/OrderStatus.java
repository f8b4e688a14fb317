/*
 * Holds an order's status as an int code plus a name, an icon and a description, all bound by
 * fastjson @JSONField to keys equal to the field names, in a Serializable bean. Each accessor
 * checks PatchDispatcher.getPatch(2276, n), with n from 1 to 8, and passes the call to dispatch
 * with n, the boxed arguments and this when a patch exists; otherwise it reads or assigns the
 * field directly.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class OrderStatus implements Serializable {
    /**
     * Stays 0 on an instance built with the no-argument constructor until setCode runs; no set of
     * valid codes is checked here.
     */
    @JSONField(
            name = "code"
    )
    private int code;
    @JSONField(
            name = "name"
    )
    private String name;
    @JSONField(
            name = "icon"
    )
    private String icon;
    @JSONField(
            name = "desc"
    )
    private String desc;

    public OrderStatus() {
    }

    public int getCode() {
        if (PatchDispatcher.getPatch(2276, 1) != null) {
            // The patch result is unboxed, so it must be a non-null Integer.
            return ((Integer) PatchDispatcher.getPatch(2276, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.code;
        }
    }

    public void setCode(int code) {
        if (PatchDispatcher.getPatch(2276, 2) != null) {
            // The code is boxed because dispatch takes its arguments as an Object array.
            PatchDispatcher.getPatch(2276, 2).dispatch(2, new Object[]{new Integer(code)}, this);
        } else {
            this.code = code;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2276, 3) != null) {
            return (String) PatchDispatcher.getPatch(2276, 3).dispatch(3, new Object[0], this);
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2276, 4) != null) {
            PatchDispatcher.getPatch(2276, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2276, 5) != null) {
            return (String) PatchDispatcher.getPatch(2276, 5).dispatch(5, new Object[0], this);
        } else {
            return this.icon;
        }
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2276, 6) != null) {
            PatchDispatcher.getPatch(2276, 6).dispatch(6, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2276, 7) != null) {
            return (String) PatchDispatcher.getPatch(2276, 7).dispatch(7, new Object[0], this);
        } else {
            return this.desc;
        }
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2276, 8) != null) {
            PatchDispatcher.getPatch(2276, 8).dispatch(8, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
}
