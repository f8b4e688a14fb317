/*
 * Holds a flight search result split into three group lists, the general product list and two
 * transfer lists, plus the search token, coupon and rate data. Helper methods treat the three
 * lists as one result: they test emptiness, count groups, merge the lists in a fixed order, look
 * up an airline name and compute the lowest average sale price, with null lists counted as empty.
 */
package global.zt.flight.model;

import com.zt.base.model.flight.FlightUserCouponInfo;
import com.zt.base.model.flight.HintCouponInfo;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回的航班列表
 */
public class GlobalFlightListResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private String searchCriteriaToken;// 产品搜索条件的签名串（用于产品详情取价及预订等操作）
	private List<GlobalFlightGroup> productGroupList; // 所有商品列表
	private List<GlobalFlightGroup> transferPreferenceProductList;// 中转优选商品列表
	private List<GlobalFlightGroup> transferRecommendProductList;// 中转推荐商品列表
	private PartitionSearchRate partitionSearchRateInfo;
	private FlightUserCouponInfo userCouponInfo;// 优惠卷信息
	private String transactionID;
	private int specialPriceDisplayType;
	private HintCouponInfo hintCouponInfo;//抵价物或者加购品

	public HintCouponInfo getHintCouponInfo() {
		return hintCouponInfo;
	}

	public void setHintCouponInfo(HintCouponInfo hintCouponInfo) {
		this.hintCouponInfo = hintCouponInfo;
	}

	/**
	 * True only when PubFun.isEmpty reports all three lists empty.
	 */
	public boolean isFlightListEmpty() {
	    return PubFun.isEmpty(this.transferPreferenceProductList) && PubFun.isEmpty(this.productGroupList) && PubFun.isEmpty(this.transferRecommendProductList);
    }

    /**
     * 最低价（0 表示无价格）
     */
    public int getLowPrice() {
        // Each call returns 0 for a list with no positive price, so 0 here means that list offers
        // no price.
        int p1 = getLowPrice(transferPreferenceProductList);
        int p2 = getLowPrice(productGroupList);
        double p3 = getLowPrice(transferRecommendProductList);

        int lowPrice = 0;
        // Picks the smaller nonzero value of p1 and p2: with p1 = 600 and p2 = 0 the first branch
        // keeps 600, with p1 = 0 and p2 = 500 the second branch keeps 500, and both zero gives 0.
        if (p2 < p1) {
            lowPrice = p2 == 0 ? p1 : p2;
        } else {
            lowPrice = p1 == 0 ? p2 : p1 ;
        }

        // Merges p3 by the same rule: a running 500 against p3 = 450 becomes 450, a running 0
        // against p3 = 450 also becomes 450, and p3 = 0 leaves the running value unchanged.
        if (lowPrice < p3) {
            lowPrice = lowPrice == 0 ? (int) p3 : lowPrice;
        } else {
            lowPrice = p3 == 0 ? lowPrice : (int) p3;
        }

        return lowPrice;
    }


    /**
     * 列表中的最低价
     */
    private int getLowPrice(List<GlobalFlightGroup> list) {
        // -1 marks that no price has been seen yet, so the first group's price is taken as the
        // starting minimum even if later ones are lower.
        double lowPrice = -1;
        if (list != null) {
            int size          = list.size();
            for (int i = 0; i < size; i++) {
                // Every group in the list must have a non-null policyInfo.
                double price = list.get(i).getPolicyInfo().getAvgSalePrice();
                //取低价
                if (lowPrice > price || lowPrice == -1) {
                    lowPrice  = price;
                }
            }
        }
        // Truncates the minimum to an int, so 599.9 becomes 599; a null or empty list, or a
        // minimum of 0 or below, yields 0.
        return lowPrice > 0 ? (int) lowPrice : 0;
    }

    public int getFlightListSize() {
        // Counts null lists as zero, so the sum matches the size of getAllFlights.
        return (this.transferPreferenceProductList != null ? this.transferPreferenceProductList.size() : 0)
                + (this.productGroupList != null ? this.productGroupList.size() : 0)
                + (this.transferRecommendProductList != null ? this.transferRecommendProductList.size() : 0);
    }

    /**
     * 所有航班
     */
    public List<GlobalFlightGroup> getAllFlights() {
        // Builds a new list on each call, in the order product groups, preferred transfers,
        // recommended transfers; adding to it does not change the stored lists.
        List<GlobalFlightGroup> allFlights = new ArrayList<>();
        if (this.productGroupList != null) {
            allFlights.addAll(this.productGroupList);
        }
        if (this.transferPreferenceProductList != null) {
            allFlights.addAll(this.transferPreferenceProductList);
        }
        if (this.transferRecommendProductList != null) {
            allFlights.addAll(this.transferRecommendProductList);
        }
        return allFlights;
    }

    /**
     * 根据航司编码获取航司名称
     * @param airlineCode
     */
    public String getAirlineFullNameByCode(String airlineCode) {
        // Scans groups in getAllFlights order and returns the airline short name from the first
        // leg of the first group whose airline code equals airlineCode, or an empty string if none
        // matches. airlineCode must be non-null because equals is called on it.
        String airlineName = "";
        List<GlobalFlightGroup> allFlights = getAllFlights();
        for (GlobalFlightGroup group : allFlights) {
            if (!PubFun.isEmpty(group.getFlightList()) && group.getFlightList().get(0).getBasicInfo() != null) {
                if (airlineCode.equals(group.getFlightList().get(0).getBasicInfo().getAirlineCode())) {
                    airlineName = group.getFlightList().get(0).getBasicInfo().getAirlineShortName();
                    break;
                }
            }
        }
        return airlineName;
    }

	public FlightUserCouponInfo getUserCouponInfo()
{
	return userCouponInfo;
}
public void setUserCouponInfo(FlightUserCouponInfo userCouponInfo)
{
	this.userCouponInfo=userCouponInfo;
}


	public String getSearchCriteriaToken() {
		return searchCriteriaToken;
	}

	public void setSearchCriteriaToken(String searchCriteriaToken) {
		this.searchCriteriaToken = searchCriteriaToken;
	}

	public List<GlobalFlightGroup> getProductGroupList() {
		return productGroupList;
	}

	public void setProductGroupList(List<GlobalFlightGroup> productGroupList) {
		this.productGroupList = productGroupList;
	}

	public List<GlobalFlightGroup> getTransferPreferenceProductList() {
		return transferPreferenceProductList;
	}

	public void setTransferPreferenceProductList(
			List<GlobalFlightGroup> transferPreferenceProductList) {
		this.transferPreferenceProductList = transferPreferenceProductList;
	}

	public List<GlobalFlightGroup> getTransferRecommendProductList() {
		return transferRecommendProductList;
	}

	public void setTransferRecommendProductList(
			List<GlobalFlightGroup> transferRecommendProductList) {
		this.transferRecommendProductList = transferRecommendProductList;
	}


	public PartitionSearchRate getPartitionSearchRateInfo() {
		return partitionSearchRateInfo;
	}


	public void setPartitionSearchRateInfo(
			PartitionSearchRate partitionSearchRateInfo) {
		this.partitionSearchRateInfo = partitionSearchRateInfo;
	}

	public String getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	public int getSpecialPriceDisplayType() {
		return specialPriceDisplayType;
	}

	public void setSpecialPriceDisplayType(int specialPriceDisplayType) {
		this.specialPriceDisplayType = specialPriceDisplayType;
	}
}
