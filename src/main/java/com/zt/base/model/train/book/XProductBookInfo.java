/*
 * Holds one group of seat booking entries read from JSON by fastjson under the names in the
 * JSONField annotations: an order type string and the XProductSeatBookModel entries for it. Each
 * accessor first asks PatchDispatcher for a patch under this class's id and the accessor's index;
 * when one exists, the call and this are forwarded to it, and the field is neither read nor
 * written.
 */
package com.zt.base.model.train.book;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class XProductBookInfo implements Serializable {

    @JSONField(name = "orderType")
    private String orderType;

    @JSONField(name = "xProductSeatBookingList")
    private List<XProductSeatBookModel> xProductSeatBookingList;

    public String getOrderType() {
        return PatchDispatcher.getPatch(2263, 1) != null ? (String) PatchDispatcher.getPatch(2263, 1).dispatch(1, new Object[0], this) : orderType;
    }

    public void setOrderType(String orderType) {
        if (PatchDispatcher.getPatch(2263, 2) != null) {
            PatchDispatcher.getPatch(2263, 2).dispatch(2, new Object[]{orderType}, this);
        } else {
            this.orderType = orderType;
        }
    }

    public List<XProductSeatBookModel> getXProductSeatBookingList() {
        // XProductBookInfoData.buildXProductMap reads this list to fill its seat-name maps for the
        // entry's order type.
        return PatchDispatcher.getPatch(2263, 3) != null ? (List) PatchDispatcher.getPatch(2263, 3).dispatch(3, new Object[0], this) : this.xProductSeatBookingList;
    }

    public void setXProductSeatBookingList(List<XProductSeatBookModel> xProductSeatBookingList) {
        if (PatchDispatcher.getPatch(2263, 4) != null) {
            PatchDispatcher.getPatch(2263, 4).dispatch(4, new Object[]{xProductSeatBookingList}, this);
        } else {
            this.xProductSeatBookingList = xProductSeatBookingList;
        }
    }
}
