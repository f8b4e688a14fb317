/*
 * Bundles three sources of preferentials: HotelPreferentialActivityModel activities, CouponModelV2
 * coupons and one HotelVipCardModel card. From these it derives counts and a short summary string.
 * Each public method first asks PatchDispatcher.getPatch for a replacement under its own index,
 * and if one exists it returns what dispatch returns. getDefaultDisplayContent does not count
 * anything itself. It takes the count and the strategy from the caller, but reads the card name
 * from the stored cardInfo.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IPreferentialStrategy;
import com.zt.base.model.coupon.CouponModelV2;

import java.io.Serializable;
import java.util.List;

public class HotelPreferentialListModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returned by getDefaultDisplayContent whenever the caller passes a count of zero, whatever
     * strategy is given.
     */
    private static final String DEFAULT_PREFERENTIAL_NOTHING = "无可用";
    /**
     * 优惠活动
     */
    private List<HotelPreferentialActivityModel> activityList;

    /**
     * 优惠券列表
     */
    private List<CouponModelV2> couponList;

    /**
     * 卡信息
     */
    private HotelVipCardModel cardInfo;

    public List<HotelPreferentialActivityModel> getActivityList() {
        if (PatchDispatcher.getPatch(4682, 1) != null) {
            return (List) PatchDispatcher.getPatch(4682, 1).dispatch(1, new Object[0], this);
        } else {
            return this.activityList;
        }
    }

    public void setActivityList(List<HotelPreferentialActivityModel> activityList) {
        if (PatchDispatcher.getPatch(4682, 2) != null) {
            PatchDispatcher.getPatch(4682, 2).dispatch(2, new Object[]{activityList}, this);
        } else {
            this.activityList = activityList;
        }
    }

    public List<CouponModelV2> getCouponList() {
        if (PatchDispatcher.getPatch(4682, 3) != null) {
            return (List) PatchDispatcher.getPatch(4682, 3).dispatch(3, new Object[0], this);
        } else {
            return this.couponList;
        }
    }

    public void setCouponList(List<CouponModelV2> couponList) {
        if (PatchDispatcher.getPatch(4682, 4) != null) {
            PatchDispatcher.getPatch(4682, 4).dispatch(4, new Object[]{couponList}, this);
        } else {
            this.couponList = couponList;
        }
    }

    public HotelVipCardModel getCardInfo() {
        if (PatchDispatcher.getPatch(4682, 5) != null) {
            return (HotelVipCardModel) PatchDispatcher.getPatch(4682, 5).dispatch(5, new Object[0], this);
        } else {
            return this.cardInfo;
        }
    }

    public void setCardInfo(HotelVipCardModel cardInfo) {
        if (PatchDispatcher.getPatch(4682, 6) != null) {
            PatchDispatcher.getPatch(4682, 6).dispatch(6, new Object[]{cardInfo}, this);
        } else {
            this.cardInfo = cardInfo;
        }
    }

    public int getAvailableCouponCount() {
        if (PatchDispatcher.getPatch(4682, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(4682, 7).dispatch(7, new Object[0], this)).intValue();
        }
        // Only coupons whose getCouponState() is 0 are counted. A null list gives 0, while a null
        // element inside the list would throw.
        int count = 0;
        if (this.couponList != null) {
            for (CouponModelV2 couponModel : this.couponList) {
                if (couponModel.getCouponState() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts every activity, with no filter on selection or default flag; a null list gives 0
     * rather than throwing.
     */
    public int getAvailableSalesActivities() {
        if (PatchDispatcher.getPatch(4682, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(4682, 8).dispatch(8, new Object[0], this)).intValue();
        } else if (this.activityList != null) {
            return this.activityList.size();
        } else {
            return 0;
        }
    }

    /**
     * The card test comes first, so for a card strategy the count is ignored even when it is zero.
     * A null strategy fails the instanceof test and returns the constant when the count is 0, but
     * throws for any other count.
     */
    public String getDefaultDisplayContent(IPreferentialStrategy iPreferentialStrategy, int activitiesCount) {
        if (PatchDispatcher.getPatch(4682, 9) != null) {
            return (String) PatchDispatcher.getPatch(4682, 9).dispatch(9, new Object[]{iPreferentialStrategy, Integer.valueOf(activitiesCount)}, this);
        } else if (iPreferentialStrategy instanceof HotelVipCardModel) {
            // Reads the name from this object's cardInfo rather than from the argument, so
            // cardInfo must be non-null whenever a card strategy is passed.
            return getCardInfo().getCardName();
        } else if (activitiesCount == 0) {
            return DEFAULT_PREFERENTIAL_NOTHING;
        } else {
            // The text is count, then unit, then a fixed suffix; a HotelPreferentialActivityModel
            // with a count of 3 gives "3个可用".
            return activitiesCount + iPreferentialStrategy.getIPreferentialUnit() + "可用";
        }
    }
}
