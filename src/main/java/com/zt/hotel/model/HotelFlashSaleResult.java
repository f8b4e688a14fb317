/*
 * Bundles the result of a hotel flash-sale query: a list of HotelFlashSaleModel hotels and a list
 * of HotelFlashSaleDateModel time windows. Its four accessors use the same patch check as the
 * models, under class id 4641 with indexes 1 to 4, and both lists are held by reference.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店特价限量返回值
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelFlashSaleResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HotelFlashSaleModel> hotelInfoList;//酒店特价信息

    private List<HotelFlashSaleDateModel> limitDateList;//限制时间

    public List<HotelFlashSaleModel> getHotelInfoList() {
        if (PatchDispatcher.getPatch(4641, 1) != null) {
            // Cast to a raw List, so element types are not checked until the hotels are read.
            return (List) PatchDispatcher.getPatch(4641, 1).dispatch(1, new Object[0], this);
        }
        return this.hotelInfoList;
    }

    public void setHotelInfoList(List<HotelFlashSaleModel> hotelInfoList) {
        if (PatchDispatcher.getPatch(4641, 2) != null) {
            PatchDispatcher.getPatch(4641, 2).dispatch(2, new Object[]{hotelInfoList}, this);
            return;
        }
        this.hotelInfoList = hotelInfoList;
    }

    public List<HotelFlashSaleDateModel> getLimitDateList() {
        if (PatchDispatcher.getPatch(4641, 3) != null) {
            return (List) PatchDispatcher.getPatch(4641, 3).dispatch(3, new Object[0], this);
        }
        return this.limitDateList;
    }

    public void setLimitDateList(List<HotelFlashSaleDateModel> limitDateList) {
        if (PatchDispatcher.getPatch(4641, 4) != null) {
            PatchDispatcher.getPatch(4641, 4).dispatch(4, new Object[]{limitDateList}, this);
            return;
        }
        // Neither list gets a default, so both read as null until they are set.
        this.limitDateList = limitDateList;
    }

}
