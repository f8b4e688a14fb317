/*
 * Describes one step of a flight reschedule flow for display: an image URL, a title and a longer
 * description. The three fields are plain strings with a getter and setter each. Every accessor
 * first checks PatchDispatcher for a handler under this class number and its own index, and passes
 * the call to it when one exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @Description: 机票改签流程
 */
public class FlightRescheduleProcess implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl; //图片地址
    private String desc; // 标题描述
    private String remark;// 描述

    public String getImgUrl() {
        if (PatchDispatcher.getPatch(2198, 1) != null) {
            return (String) PatchDispatcher.getPatch(2198, 1).dispatch(1, new Object[0], this);
        }

        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        if (PatchDispatcher.getPatch(2198, 2) != null) {
            // With a handler present, the URL is passed to it and the method returns, so imgUrl
            // keeps its previous value unless the handler changes it.
            PatchDispatcher.getPatch(2198, 2).dispatch(2, new Object[]{imgUrl}, this);
            return;
        }

        this.imgUrl = imgUrl;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2198, 3) != null) {
            return (String) PatchDispatcher.getPatch(2198, 3).dispatch(3, new Object[0], this);
        }

        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2198, 4) != null) {
            PatchDispatcher.getPatch(2198, 4).dispatch(4, new Object[]{desc}, this);
            return;
        }

        this.desc = desc;
    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(2198, 5) != null) {
            return (String) PatchDispatcher.getPatch(2198, 5).dispatch(5, new Object[0], this);
        }

        return remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(2198, 6) != null) {
            PatchDispatcher.getPatch(2198, 6).dispatch(6, new Object[]{remark}, this);
            return;
        }

        this.remark = remark;
    }
}
