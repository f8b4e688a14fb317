/*
 * Indexes the sale entries read from JSON so that a seat booking model can be found by order type
 * and seat name. getXProductSeatBookModel first has buildXProductMap fill two seat-name maps, one
 * for OrderType.DG entries and one for OrderType.ZL entries. It then reads them through
 * getSeatBookModel, which falls back to the entry stored under DEFAULT_SEAT_NAME. Like the other
 * model classes, each method first forwards to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.model.train.book;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XProductBookInfoData implements Serializable {

    /**
     * Map key reserved for an entry whose seat price is zero; getSeatBookModel returns that entry
     * when a seat name has no entry of its own.
     */
    public static final String DEFAULT_SEAT_NAME = "default_seat_name";

    @JSONField(name = "saleXProductInfoList")
    private List<XProductBookInfo> saleXProductInfoList;
    /**
     * Seat name to model, one map per order type; both stay null until buildXProductMap runs, and
     * once filled they are reused rather than rebuilt from saleXProductInfoList.
     */
    private HashMap<String, XProductSeatBookModel> mZLXProductSeatModelMap = null;
    private HashMap<String, XProductSeatBookModel>  mDGXProductSeatModelMap = null;

    public List<XProductBookInfo> getSaleXProductInfoList() {
        return PatchDispatcher.getPatch(2264, 1) != null ? (List) PatchDispatcher.getPatch(2264, 1).dispatch(1, new Object[0], this) : this.saleXProductInfoList;
    }

    public void setSaleXProductInfoList(List<XProductBookInfo> saleXProductInfoList) {
        if (PatchDispatcher.getPatch(2264, 2) != null) {
            PatchDispatcher.getPatch(2264, 2).dispatch(2, new Object[]{saleXProductInfoList}, this);
        } else {
            this.saleXProductInfoList = saleXProductInfoList;
        }
    }

    /**
     * An empty seat name gives null without building the maps. Given an order type, only that
     * type's map is consulted, and a type other than DG or ZL gives null.
     */
    public XProductSeatBookModel getXProductSeatBookModel(String orderType, String seatName) {
        if (PatchDispatcher.getPatch(2264, 3) != null) {
            return (XProductSeatBookModel) PatchDispatcher.getPatch(2264, 3).dispatch(3, new Object[]{orderType, seatName}, this);
        } else if (TextUtils.isEmpty(seatName)) {
            return null;
        } else {
            buildXProductMap();
            if (!TextUtils.isEmpty(orderType)) {
                return getSeatBookModel(orderType, seatName);
            }
            // No order type given: prefer the one with the higher quick-book price
            XProductSeatBookModel eModel = getSeatBookModel(OrderType.DG, seatName);
            XProductSeatBookModel dModel = getSeatBookModel(OrderType.ZL, seatName);
            if (eModel == null) {
                return dModel;
            }
            if (dModel == null) {
                return eModel;
            }
            // The comparison is strict, so a tie goes to the ZL model: DG at 30.0 against ZL at
            // 30.0 returns ZL, while DG at 40.0 against ZL at 30.0 returns DG.
            return eModel.getQuickBookPrice() > dModel.getQuickBookPrice() ? eModel : dModel;
        }
    }

    private void buildXProductMap() {
        if (PatchDispatcher.getPatch(2264, 4) != null) {
            PatchDispatcher.getPatch(2264, 4).dispatch(4, new Object[0], this);
        } else if (mZLXProductSeatModelMap == null || mDGXProductSeatModelMap == null) {
            mZLXProductSeatModelMap = new HashMap();
            mDGXProductSeatModelMap = new HashMap();
            if (!PubFun.isEmpty(saleXProductInfoList)) {
                for (XProductBookInfo orderTypeModels : saleXProductInfoList) {
                    Map<String, XProductSeatBookModel> oModelMap = null;
                    String orderType = orderTypeModels.getOrderType();
                    if (OrderType.DG.equals(orderType)) {
                        oModelMap = mDGXProductSeatModelMap;
                    } else if (OrderType.ZL.equals(orderType)) {
                        oModelMap = mZLXProductSeatModelMap;
                    }
                    // Entries whose order type matches neither constant are skipped.
                    if (oModelMap != null) {
                        List<XProductSeatBookModel> seatModels = orderTypeModels.getXProductSeatBookingList();
                        if (!PubFun.isEmpty(seatModels)) {
                            for (XProductSeatBookModel seatModel : seatModels) {
                                // A zero seat price marks the fallback entry for any seat
                                if (seatModel.getSeatPrice() == 0.0d) {
                                    oModelMap.put(DEFAULT_SEAT_NAME, seatModel);
                                } else {
                                    oModelMap.put(seatModel.getSeatName(), seatModel);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects buildXProductMap to have run, since the maps are read without a null check. The
     * exact seat name is tried first and then the DEFAULT_SEAT_NAME entry; if both miss, the
     * result is null.
     */
    private XProductSeatBookModel getSeatBookModel(String orderType, String seatName) {
        if (PatchDispatcher.getPatch(2264, 5) != null) {
            return (XProductSeatBookModel) PatchDispatcher.getPatch(2264, 5).dispatch(5, new Object[]{orderType, seatName}, this);
        }
        if (!(TextUtils.isEmpty(orderType) || TextUtils.isEmpty(seatName))) {
            if (OrderType.DG.equals(orderType)) {
                XProductSeatBookModel xModel = mDGXProductSeatModelMap.get(seatName);
                return xModel == null ? mDGXProductSeatModelMap.get(DEFAULT_SEAT_NAME) : xModel;
            } else if (OrderType.ZL.equals(orderType)) {
                XProductSeatBookModel xModel2 = mZLXProductSeatModelMap.get(seatName);
                return xModel2 == null ? mZLXProductSeatModelMap.get(DEFAULT_SEAT_NAME) : xModel2;
            }
        }
        return null;
    }

    /**
     * Source-only annotation: the string constants are compared against the values returned by
     * XProductBookInfo.getOrderType(), and the annotation itself is not kept after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
        public static final String DG = "E";
        public static final String ZL = "DZL";
    }
}
