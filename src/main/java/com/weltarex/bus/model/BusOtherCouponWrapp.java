/*
 * Wraps the list of other discounts in PromotionStrategyList. Its getter and setter are routed
 * through PatchDispatcher with class id 812, indexes 1 and 2, and fall back to the field when no
 * patch exists.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 其它优惠信息汇总（优惠活动，订单补贴）
 */
public class BusOtherCouponWrapp implements Serializable{

   /**包装类-PromotionStrategyList-其它优惠汇总（优惠活动，订单补贴）
    * @serial
    */
   
    
    private static final long serialVersionUID = -4130431347236742610L;
    
    /**
     * Null until setPromotionStrategyList is called. The getter returns this same list object, so
     * edits made through it change the wrapper's contents.
     */
    private ArrayList<BusOtherCouponModel> PromotionStrategyList;//其他优惠列表
    
    public ArrayList<BusOtherCouponModel> getPromotionStrategyList() {
        if (PatchDispatcher.getPatch(812, 1) != null) {
            return (ArrayList<BusOtherCouponModel>) PatchDispatcher.getPatch(812, 1).dispatch(1, new Object[0], this);
        }
        return PromotionStrategyList;
    }
    public void setPromotionStrategyList(ArrayList<BusOtherCouponModel> promotionStrategyList) {
        if (PatchDispatcher.getPatch(812, 2) != null) {
            PatchDispatcher.getPatch(812, 2).dispatch(2, new Object[] { promotionStrategyList }, this);
            return;
        }
        PromotionStrategyList = promotionStrategyList;
    }
    
}
