/*
 * Carries a share key and a toast text, each behind a getter and setter that defers to a
 * PatchDispatcher patch under 2253 when one exists and otherwise reads or assigns the field. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * changing members changes it.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 分享信息实体类
 */
public class GrabTokenShareInfo implements Serializable {

    private String shareKey; // 分享key，用作重复分享判断
    private String toastDesc; // 分享toast描述

    public String getShareKey() {
        if (PatchDispatcher.getPatch(2253, 1) != null) {
            return (String) PatchDispatcher.getPatch(2253, 1).dispatch(1, new Object[0], this);
        }
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        if (PatchDispatcher.getPatch(2253, 2) != null) {
            PatchDispatcher.getPatch(2253, 2).dispatch(2, new Object[]{shareKey}, this);
        } else {
            this.shareKey = shareKey;
        }
    }

    public String getToastDesc() {
        if (PatchDispatcher.getPatch(2253, 3) != null) {
            return (String) PatchDispatcher.getPatch(2253, 3).dispatch(3, new Object[0], this);
        }
        return toastDesc;
    }

    public void setToastDesc(String toastDesc) {
        if (PatchDispatcher.getPatch(2253, 4) != null) {
            PatchDispatcher.getPatch(2253, 4).dispatch(4, new Object[]{toastDesc}, this);
        } else {
            this.toastDesc = toastDesc;
        }
    }

}
