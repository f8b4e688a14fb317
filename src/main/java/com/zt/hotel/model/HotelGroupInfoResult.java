/*
 * Wraps the list of HotelGroupInfo entries returned for hotel groups. Both accessors first check
 * for a patch under class id 4645, and the list is held by reference and starts as null.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelGroupInfoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<HotelGroupInfo> groupInfoList;

    public List<HotelGroupInfo> getGroupInfoList() {
        if (PatchDispatcher.getPatch(4645, 1) != null) {
            // The patch result is cast to a raw List, so element types are not checked here.
            return (List) PatchDispatcher.getPatch(4645, 1).dispatch(1, new Object[0], this);
        }
        return this.groupInfoList;
    }

    public void setGroupInfoList(List<HotelGroupInfo> groupInfoList) {
        if (PatchDispatcher.getPatch(4645, 2) != null) {
            PatchDispatcher.getPatch(4645, 2).dispatch(2, new Object[]{groupInfoList}, this);
            return;
        }
        this.groupInfoList = groupInfoList;
    }
}
