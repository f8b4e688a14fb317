/*
 * Groups a hotel recommendation, a car recommendation and a coupon list, each bound by fastjson to
 * a JSON key that differs from the field name; getHotelCouponInfo picks one coupon out of that
 * list.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.util.Iterator;
import java.util.List;

public class OrderDetailRecommendInfo {
    @JSONField(
            name = "hotelRecommInfoDto"
    )
    public RecommendHotelInfo mRecommendHotelInfo;
    @JSONField(
            name = "carRecomInfoDto"
    )
    public RecommendCarInfo mRecommendCarInfo;
    @JSONField(
            name = "couponInfoList"
    )
    public List<CouponInfo> mCouponInfoList;

    public OrderDetailRecommendInfo() {
    }

    /**
     * Returns the first coupon in list order whose couponType is 300, or null when none matches or
     * PubFun.isEmpty reports the list empty; a patch at index 1 of 2275 supplies the result
     * instead.
     */
    public CouponInfo getHotelCouponInfo() {
        CouponInfo couponInfo = null;
        if (PatchDispatcher.getPatch(2275, 1) != null) {
            couponInfo = (CouponInfo) PatchDispatcher.getPatch(2275, 1).dispatch(1, new Object[0], this);
        } else if (!PubFun.isEmpty(this.mCouponInfoList)) {
            Iterator<CouponInfo> iterator = this.mCouponInfoList.iterator();

            while (iterator.hasNext()) {
                CouponInfo info = iterator.next();
                if (300 == info.couponType) {
                    couponInfo = info;
                    break;
                }
            }
        }

        return couponInfo;
    }
}
