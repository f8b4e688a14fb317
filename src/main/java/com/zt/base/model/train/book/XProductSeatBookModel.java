/*
 * Holds one seat's name, price and list of XProductInfo booking options, and answers lookups over
 * that list by booking type. getBookInfoByType is the shared search used by getZLBookInfoStr and
 * getDGBookInfoList. Both gather the product ids of the normal, quick and selected options, in
 * that order, into tagged string parts or key-value pairs. getQuickBookPrice feeds the price
 * comparison in XProductBookInfoData.getXProductSeatBookModel. Each method first forwards to a
 * PatchDispatcher patch when one is registered.
 */
package com.zt.base.model.train.book;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XProductSeatBookModel implements Serializable {

    @JSONField(name = "seatName")
    private String seatName;
    @JSONField(name = "seatPrice")
    private double seatPrice;
    @JSONField(name = "xProductBookingList")
    private List<XProductInfo> xProductBookingList;


    public String getSeatName() {
        return PatchDispatcher.getPatch(2266, 1) != null ? (String) PatchDispatcher.getPatch(2266, 1).dispatch(1, new Object[0], this) : this.seatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(2266, 2) != null) {
            PatchDispatcher.getPatch(2266, 2).dispatch(2, new Object[]{seatName}, this);
        } else {
            this.seatName = seatName;
        }
    }

    /**
     * XProductBookInfoData stores an entry whose price is exactly 0.0 as the default for its order
     * type instead of under its seat name.
     */
    public double getSeatPrice() {
        return PatchDispatcher.getPatch(2266, 3) != null ? ((Double) PatchDispatcher.getPatch(2266, 3).dispatch(3, new Object[0], this)).doubleValue() : this.seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        if (PatchDispatcher.getPatch(2266, 4) != null) {
            PatchDispatcher.getPatch(2266, 4).dispatch(4, new Object[]{new Double(seatPrice)}, this);
        } else {
            this.seatPrice = seatPrice;
        }
    }

    public List<XProductInfo> getXProductBookingList() {
        if (PatchDispatcher.getPatch(2266, 5) != null) {
            return (List) PatchDispatcher.getPatch(2266, 5).dispatch(5, new Object[0], this);
        }
        // A null list yields a new empty ArrayList that is not stored, so anything added to it in
        // that case does not reach this model.
        return xProductBookingList == null ? new ArrayList() : xProductBookingList;
    }

    public void setXProductBookingList(List<XProductInfo> xProductBookingList) {
        if (PatchDispatcher.getPatch(2266, 6) != null) {
            PatchDispatcher.getPatch(2266, 6).dispatch(6, new Object[]{xProductBookingList}, this);
        } else {
            this.xProductBookingList = xProductBookingList;
        }
    }

    /**
     * Scans in list order and returns the price unit of the first option with booking type 1. An
     * empty list, or a list with no such option, gives 0.0.
     */
    public double getQuickBookPrice() {
        if (PatchDispatcher.getPatch(2266, 7) != null) {
            return ((Double) PatchDispatcher.getPatch(2266, 7).dispatch(7, new Object[0], this)).doubleValue();
        } else if (PubFun.isEmpty(xProductBookingList)) {
            return 0.0d;
        } else {
            Iterator it = xProductBookingList.iterator();
            while (it.hasNext()) {
                XProductInfo xProductInfo = (XProductInfo) it.next();
                if (xProductInfo.getBookingType() == 1) {
                    return xProductInfo.getxProductPriceUnit();
                }
            }
            return 0.0d;
        }
    }

    /**
     * When several options share a booking type, the first in list order wins; no match gives
     * null.
     */
    public XProductInfo getBookInfoByType(int bookingType) {
        if (PatchDispatcher.getPatch(2266, 8) != null) {
            return (XProductInfo) PatchDispatcher.getPatch(2266, 8).dispatch(8, new Object[]{new Integer(bookingType)}, this);
        }
        if (!PubFun.isEmpty(xProductBookingList)) {
            Iterator it = this.xProductBookingList.iterator();
            while (it.hasNext()) {
                XProductInfo xProductInfo = (XProductInfo) it.next();
                if (xProductInfo.getBookingType() == bookingType) {
                    return xProductInfo;
                }
            }
        }
        return null;
    }

    /**
     * Adds tagged ids in a fixed order, and the selected option is added even when it is also the
     * normal or quick one. For example, normal id A, quick id B and bookingType 1 give the parts
     * nb&A, qb&B and sb&B, which are handed to ArrayUtil.join with | as separator. With no
     * matches, the part list is empty.
     */
    public String getZLBookInfoStr(int bookingType) {
        if (PatchDispatcher.getPatch(2266, 9) != null) {
            return (String) PatchDispatcher.getPatch(2266, 9).dispatch(9, new Object[]{new Integer(bookingType)}, this);
        }
        List<String> bookInfoList = new ArrayList();
        XProductInfo normalBookInfo = getBookInfoByType(0);
        if (normalBookInfo != null) {
            bookInfoList.add("nb&" + normalBookInfo.getXProductId());
        }
        XProductInfo quickBookInfo = getBookInfoByType(1);
        if (quickBookInfo != null) {
            bookInfoList.add("qb&" + quickBookInfo.getXProductId());
        }
        XProductInfo selectBookInfo = getBookInfoByType(bookingType);
        if (selectBookInfo != null) {
            bookInfoList.add("sb&" + selectBookInfo.getXProductId());
        }
        return ArrayUtil.join(bookInfoList, "|").toString();
    }

    /**
     * Makes the same three lookups as getZLBookInfoStr, but returns KeyValueModel pairs under
     * normaBookingId, quickBookingId and selectBookingId. Each type without a match adds no pair,
     * so the list may be empty.
     */
    public List<KeyValueModel> getDGBookInfoList(int bookingType) {
        if (PatchDispatcher.getPatch(2266, 10) != null) {
            return (List) PatchDispatcher.getPatch(2266, 10).dispatch(10, new Object[]{new Integer(bookingType)}, this);
        }
        List<KeyValueModel> bookInfoList = new ArrayList();
        XProductInfo normalBookInfo = getBookInfoByType(0);
        if (normalBookInfo != null) {
            bookInfoList.add(new KeyValueModel("normaBookingId", normalBookInfo.getXProductId()));
        }
        XProductInfo quickBookInfo = getBookInfoByType(1);
        if (quickBookInfo != null) {
            bookInfoList.add(new KeyValueModel("quickBookingId", quickBookInfo.getXProductId()));
        }
        XProductInfo selectBookInfo = getBookInfoByType(bookingType);
        if (selectBookInfo != null) {
            bookInfoList.add(new KeyValueModel("selectBookingId", selectBookInfo.getXProductId()));
        }
        return bookInfoList;
    }
}
