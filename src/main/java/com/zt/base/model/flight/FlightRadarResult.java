/*
 * Holds a price-radar result: per-vendor lowest prices and an optional special price entry. The
 * lookup methods scan the vendor list by code. The special entry adjusts the price read for vendor
 * code Z and also decides which radar type the result is. When a patch exists, every method first
 * defers to PatchDispatcher class id 2188, indices 1 to 9.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 价格雷达查询结果
 *
 */
public class FlightRadarResult implements Serializable {


    private static final long serialVersionUID = 1L;
    /**
     * 各渠道信息
     */
    private List<FlightRadarVendorInfo> vendorPriceInfos;
    /**
     * 可用特殊渠道信息
     */
    private FlightRadarSpecialPriceInfo specialPriceInfo;


    /**
     * 根据渠道，获取该渠道下的渠道最低价（多条匹配时取最后一条）
     */
    public double getRadarPriceByVendorCode(String vendorCode) {
    	// The loop does not break, so each match overwrites the previous one. Example: vendors A
    	// at 500 and Z at 480 with a special price of 30; asking for Z gives 480 minus 30, which
    	// is 450. If nothing matches, or PubFun.isEmpty reports the list empty, the result is 0. A
    	// null vendorCode throws NullPointerException once the list has entries.
    	if (PatchDispatcher.getPatch(2188, 1) != null) {
			return ((Double) PatchDispatcher.getPatch(2188, 1).dispatch(1, new Object[]{vendorCode}, this)).doubleValue();
		}
        double vendorLowestPrice = 0;
        if(!PubFun.isEmpty(vendorPriceInfos))
        {
            for(FlightRadarVendorInfo vendorPriceInfo:vendorPriceInfos)
            {
                if(vendorCode.equals(vendorPriceInfo.getVendorCode()))
                {
                    vendorLowestPrice = vendorPriceInfo.getPrice();
                    //Z渠道需要减去特殊渠道金额
                    if("Z".equals(vendorPriceInfo.getVendorCode())){
                        // With no special entry, nothing is subtracted.
                        double reducePrice = specialPriceInfo==null?0:specialPriceInfo.getPrice();//需要减少的渠道信息
                        vendorLowestPrice = vendorLowestPrice - reducePrice;
                    }
                }
            }
        }
        return vendorLowestPrice;

    }
    /**
     * 判断当前特殊渠道是否为折扣类型的价格雷达
     */
    public boolean isDiscountType(){
    	if (PatchDispatcher.getPatch(2188, 2) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2188, 2).dispatch(2, new Object[0], this)).booleanValue();
		}
    	// Type 1 means discount and type 2 means cash-back. Any other type, or no special entry,
    	// makes both this method and isReturnCouponType return false.
    	if(specialPriceInfo == null || specialPriceInfo.getType()!=1){
    		return false;
    	}
    	return true;
    }
    /**
     * 是否为返现雷达类型
     */
    public boolean isReturnCouponType(){
    	if (PatchDispatcher.getPatch(2188, 3) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2188, 3).dispatch(3, new Object[0], this)).booleanValue();
		}
    	if(specialPriceInfo == null || specialPriceInfo.getType()!=2){
    		return false;
    	}
    	return true;
    }
    /**
     * 根据渠道，设置该渠道下渠道最低价
     */
    public void setPriceByVendorCode(String vendorCode, double price) {
    	if (PatchDispatcher.getPatch(2188, 4) != null) {
			PatchDispatcher.getPatch(2188, 4).dispatch(4, new Object[]{vendorCode, new Double(price)}, this);
			return;
		}
        // Updates the price on every entry with a matching code; an unknown code adds nothing and
        // changes nothing. A price set here for Z is still reduced by the special price when read
        // back through getRadarPriceByVendorCode.
        if(!PubFun.isEmpty(vendorPriceInfos))
        {
            for(FlightRadarVendorInfo vendorPriceInfo:vendorPriceInfos)
            {
                if(vendorCode.equals(vendorPriceInfo.getVendorCode()))
                {
                    vendorPriceInfo.setPrice(price);
                }
            }
        }
    }

    public List<FlightRadarVendorInfo> getVendorPriceInfos() {
    	if (PatchDispatcher.getPatch(2188, 5) != null) {
			return (List<FlightRadarVendorInfo>) PatchDispatcher.getPatch(2188, 5).dispatch(5, new Object[0], this);
		}
        // A null list is reported as Collections.emptyList(), which is immutable, so adding to the
        // returned list fails in that case. A list that has been set is returned as is.
        return vendorPriceInfos==null?Collections.<FlightRadarVendorInfo>emptyList():vendorPriceInfos;
    }

    public void setVendorPriceInfos(List<FlightRadarVendorInfo> vendorPriceInfos) {
    	if (PatchDispatcher.getPatch(2188, 6) != null) {
			PatchDispatcher.getPatch(2188, 6).dispatch(6, new Object[]{vendorPriceInfos}, this);
		} else {
			this.vendorPriceInfos = vendorPriceInfos;
		}
    }

    public FlightRadarSpecialPriceInfo getSpecialPriceInfo() {
    	if (PatchDispatcher.getPatch(2188, 7) != null) {
			return (FlightRadarSpecialPriceInfo) PatchDispatcher.getPatch(2188, 7).dispatch(7, new Object[0], this);
		}
        return specialPriceInfo;
    }

    public void setSpecialPriceInfo(FlightRadarSpecialPriceInfo specialPriceInfo) {
    	if (PatchDispatcher.getPatch(2188, 8) != null) {
			PatchDispatcher.getPatch(2188, 8).dispatch(8, new Object[]{specialPriceInfo}, this);
		} else {
			this.specialPriceInfo = specialPriceInfo;
		}
    }
    
    public boolean hasVendorCodeGrab(){ 
    	if (PatchDispatcher.getPatch(2188, 9) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2188, 9).dispatch(9, new Object[0], this)).booleanValue();
		}
    	// Null is checked directly rather than through PubFun.isEmpty. An empty list falls through
    	// the loop and returns false.
    	if(vendorPriceInfos == null){
    		return false;
    	}
    	for(FlightRadarVendorInfo vendorPriceInfo:vendorPriceInfos){    		  
	    	// Returns on the first entry whose code is G, so duplicate entries make no difference.
	    	if("G".equals(vendorPriceInfo.getVendorCode())){
	    		return true;
	    	}	    	
    	}
    	return false; 
    }

}
