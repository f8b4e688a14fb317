/*
 * Represents one serializable coupon with its ids, code, names, price, type and state codes,
 * string dates, deduction rules and coexistence entries, and exposes part of that through the
 * IPreferentialStrategy methods. Every method, equals and hashCode included, first checks
 * PatchDispatcher under class key 2124 and lets a registered handler produce the result; otherwise
 * accessors read or write their field. Equality and hashing use only couponCode, couponDisplayName
 * and couponPrice, comparing the two strings without regard to case and treating null like empty,
 * and hashCode folds case the same way so equal coupons hash alike.
 */
package com.zt.base.model.coupon;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IPreferentialStrategy;

import java.io.Serializable;
import java.util.List;

public class CouponModelV2 implements IPreferentialStrategy, Serializable {
    /**
     * Pinned rather than derived from the class shape; changing it makes coupons serialized before
     * the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * None of the shown methods read these constants; they are plain int values of the kind stored
     * in couponType, and several share the same trailing label while holding different numbers.
     */
    public final static int COUPON_TYPE_ALL = 0;// 通用
    public final static int COUPON_TYPE_APP_HOME = 106;//  首页优惠卷
    public final static int COUPON_TYPE_TRAIN = 100;// 火车票
    public final static int COUPON_TYPE_TRAIN_DG = 102;// 火车票
    public final static int COUPON_TYPE_TRAIN_ZL = 101;// 火车票
    public final static int COUPON_TYPE_TRAIN_PS = 103;// 火车票
    public final static int COUPON_TYPE_TRAIN_CLOUD_ROB = 104;// 云抢票代抢类型
    public final static int COUPON_TYPE_TRAIN_CLOUD_MONITOR = 105;// 云抢票监控类型
    public final static int COUPON_TYPE_FLIGHT = 200;// 飞机票
    public final static int COUPON_TYPE_INTERNAL_FLIGHT_LABEL = 201;//  国内机票专项标签优惠券
    public final static int COUPON_TYPE_HOTEL = 300;// 酒店
    public final static int COUPON_TYPE_TAXI = 400;// 专车
    public final static int COUPON_TYPE_FLIGHT_GLOBAL = 500;// 国际机票
    public final static int COUPON_TYPE_GLOBAL_FLIGHT_LABEL = 501;// 国际机票专项标签优惠券
    public final static int COUPON_TYPE_GLOBAL_FLIGHT_REPURCHASE = 502;// 国际机票专项复购优惠券
    public final static int COUPON_TYPE_TRIP = 700;// 旅游
    public final static int COUPON_TYPE_FLIGHT_ALL = 800;// 机票通用券
    public final static int COUPON_TYPE_SHIP_BUS = 900;// 船票+汽车票


    /**
     * couponId 优惠卷ID
     */
    private long couponId;

    /**
     * couponCode 优惠卷券码
     */
    private String couponCode;

    /**
     * couponDisplayName 优惠卷显示名
     */
    private String couponDisplayName;

    /**
     * couponPrice 优惠券面额
     */
    private double couponPrice;

    /**
     * couponName 优惠卷名称
     */
    private String couponName;
    /**
     * couponDetail 优惠卷详情
     */
    private String couponDetail;
    /**
     * couponTag 优惠卷标签
     */
    private String couponTag;

    /**
     * couponType 优惠卷类型
     */
    private int couponType;

    /**
     * couponStartDate 优惠券生效时间
     */
    private String couponStartDate;

    /**
     * couponEndDate 优惠卷过期时间
     */
    private String couponEndDate;

    /**
     * discountType 优惠卷折扣类型
     */
    private int discountType;

    /**
     * promotionId 营销活动ID
     */
    private int promotionId;

    /**
     * couponState 优惠卷状态
     */
    private int couponState;

    /**
     * deductionStrategyTypeID
     */
    private int deductionStrategyTypeID;

    /**
     * deductionStrategy
     */
    private List<CouponDeductionStrategy> deductionStrategy;

    /**
     * 前端显示属性，是否选中
     */
    private boolean isSelected;
    /**
     * 前端显示属性
     */
    private int defaultFlag;
    /**
     * 优先级
     */
    private int priority;
    /**
     * 优惠券备注
     */
    private String remark;

    /**
     * 父优惠券id
     */
    private int parentId;


    /**
     * Kept as a String, unlike the double couponPrice, and not part of equals or hashCode.
     */
    private String couponDiscount;
    /**
     * 可组合优惠券
     */
    private List<PreferentialCoexistModel> coexistList;

    public long getCouponId() {
        // The handler result is unboxed from Long, so a null or an Integer result fails here; with
        // no handler an unset id reads 0.
        return PatchDispatcher.getPatch(2124, 1) != null ? ((Long) PatchDispatcher.getPatch(2124, 1).dispatch(1, new Object[0], this)).longValue() : couponId;
    }

    public void setCouponId(long couponId) {
        if (PatchDispatcher.getPatch(2124, 2) != null) {
            // Boxed as Long since dispatch takes an Object array; a handler must read it as Long,
            // not Integer.
            PatchDispatcher.getPatch(2124, 2).dispatch(2, new Object[]{new Long(couponId)}, this);
        } else {
            this.couponId = couponId;
        }
    }

    public String getCouponCode() {
        // Strings pass to and from the handler unboxed; an unset code reads null, which equals
        // treats like an empty code.
        return PatchDispatcher.getPatch(2124, 3) != null ? (String) PatchDispatcher.getPatch(2124, 3).dispatch(3, new Object[0], this) : couponCode;
    }

    public void setCouponCode(String couponCode) {
        if (PatchDispatcher.getPatch(2124, 4) != null) {
            PatchDispatcher.getPatch(2124, 4).dispatch(4, new Object[]{couponCode}, this);
        } else {
            this.couponCode = couponCode;
        }
    }

    public String getCouponDisplayName() {
        return PatchDispatcher.getPatch(2124, 5) != null ? (String) PatchDispatcher.getPatch(2124, 5).dispatch(5, new Object[0], this) : couponDisplayName;
    }

    public void setCouponDisplayName(String couponDisplayName) {
        if (PatchDispatcher.getPatch(2124, 6) != null) {
            PatchDispatcher.getPatch(2124, 6).dispatch(6, new Object[]{couponDisplayName}, this);
        } else {
            this.couponDisplayName = couponDisplayName;
        }
    }

    public double getCouponPrice() {
        return PatchDispatcher.getPatch(2124, 7) != null ? ((Double) PatchDispatcher.getPatch(2124, 7).dispatch(7, new Object[0], this)).doubleValue() : couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        if (PatchDispatcher.getPatch(2124, 8) != null) {
            PatchDispatcher.getPatch(2124, 8).dispatch(8, new Object[]{new Double(couponPrice)}, this);
        } else {
            this.couponPrice = couponPrice;
        }
    }

    public String getCouponName() {
        return PatchDispatcher.getPatch(2124, 9) != null ? (String) PatchDispatcher.getPatch(2124, 9).dispatch(9, new Object[0], this) : couponName;
    }

    public void setCouponName(String couponName) {
        if (PatchDispatcher.getPatch(2124, 10) != null) {
            PatchDispatcher.getPatch(2124, 10).dispatch(10, new Object[]{couponName}, this);
        } else {
            this.couponName = couponName;
        }
    }

    public String getCouponDetail() {
        return PatchDispatcher.getPatch(2124, 11) != null ? (String) PatchDispatcher.getPatch(2124, 11).dispatch(11, new Object[0], this) : couponDetail;
    }

    public void setCouponDetail(String couponDetail) {
        if (PatchDispatcher.getPatch(2124, 12) != null) {
            PatchDispatcher.getPatch(2124, 12).dispatch(12, new Object[]{couponDetail}, this);
        } else {
            this.couponDetail = couponDetail;
        }
    }

    public String getCouponTag() {
        return PatchDispatcher.getPatch(2124, 13) != null ? (String) PatchDispatcher.getPatch(2124, 13).dispatch(13, new Object[0], this) : couponTag;
    }

    public void setCouponTag(String couponTag) {
        if (PatchDispatcher.getPatch(2124, 14) != null) {
            PatchDispatcher.getPatch(2124, 14).dispatch(14, new Object[]{couponTag}, this);
        } else {
            this.couponTag = couponTag;
        }
    }

    public int getCouponType() {
        // With no handler and no setter call this reads 0, which is the value of COUPON_TYPE_ALL,
        // so an unset type cannot be told apart from it.
        return PatchDispatcher.getPatch(2124, 15) != null ? ((Integer) PatchDispatcher.getPatch(2124, 15).dispatch(15, new Object[0], this)).intValue() : couponType;
    }

    public void setCouponType(int couponType) {
        if (PatchDispatcher.getPatch(2124, 16) != null) {
            PatchDispatcher.getPatch(2124, 16).dispatch(16, new Object[]{new Integer(couponType)}, this);
        } else {
            this.couponType = couponType;
        }
    }

    public String getCouponStartDate() {
        // Dates are kept as strings and never parsed in this class, so no format is checked when
        // they are set.
        return PatchDispatcher.getPatch(2124, 17) != null ? (String) PatchDispatcher.getPatch(2124, 17).dispatch(17, new Object[0], this) : couponStartDate;
    }

    public void setCouponStartDate(String couponStartDate) {
        if (PatchDispatcher.getPatch(2124, 18) != null) {
            PatchDispatcher.getPatch(2124, 18).dispatch(18, new Object[]{couponStartDate}, this);
        } else {
            this.couponStartDate = couponStartDate;
        }
    }

    public String getCouponEndDate() {
        return PatchDispatcher.getPatch(2124, 19) != null ? (String) PatchDispatcher.getPatch(2124, 19).dispatch(19, new Object[0], this) : couponEndDate;
    }

    public void setCouponEndDate(String couponEndDate) {
        if (PatchDispatcher.getPatch(2124, 20) != null) {
            PatchDispatcher.getPatch(2124, 20).dispatch(20, new Object[]{couponEndDate}, this);
        } else {
            this.couponEndDate = couponEndDate;
        }
    }

    public int getDiscountType() {
        return PatchDispatcher.getPatch(2124, 21) != null ? ((Integer) PatchDispatcher.getPatch(2124, 21).dispatch(21, new Object[0], this)).intValue() : discountType;
    }

    public void setDiscountType(int discountType) {
        if (PatchDispatcher.getPatch(2124, 22) != null) {
            PatchDispatcher.getPatch(2124, 22).dispatch(22, new Object[]{new Integer(discountType)}, this);
        } else {
            this.discountType = discountType;
        }
    }

    public int getPromotionId() {
        return PatchDispatcher.getPatch(2124, 23) != null ? ((Integer) PatchDispatcher.getPatch(2124, 23).dispatch(23, new Object[0], this)).intValue() : promotionId;
    }

    public void setPromotionId(int promotionId) {
        if (PatchDispatcher.getPatch(2124, 24) != null) {
            PatchDispatcher.getPatch(2124, 24).dispatch(24, new Object[]{new Integer(promotionId)}, this);
        } else {
            this.promotionId = promotionId;
        }
    }

    public int getCouponState() {
        return PatchDispatcher.getPatch(2124, 25) != null ? ((Integer) PatchDispatcher.getPatch(2124, 25).dispatch(25, new Object[0], this)).intValue() : couponState;
    }

    public void setCouponState(int couponState) {
        if (PatchDispatcher.getPatch(2124, 26) != null) {
            PatchDispatcher.getPatch(2124, 26).dispatch(26, new Object[]{new Integer(couponState)}, this);
        } else {
            this.couponState = couponState;
        }
    }

    public int getDeductionStrategyTypeID() {
        return PatchDispatcher.getPatch(2124, 27) != null ? ((Integer) PatchDispatcher.getPatch(2124, 27).dispatch(27, new Object[0], this)).intValue() : deductionStrategyTypeID;
    }

    public void setDeductionStrategyTypeID(int deductionStrategyTypeID) {
        if (PatchDispatcher.getPatch(2124, 28) != null) {
            PatchDispatcher.getPatch(2124, 28).dispatch(28, new Object[]{new Integer(deductionStrategyTypeID)}, this);
        } else {
            this.deductionStrategyTypeID = deductionStrategyTypeID;
        }
    }

    public List<CouponDeductionStrategy> getDeductionStrategy() {
        // Unchecked generic cast: elements are not verified here, so a handler returning other
        // element types fails later, when an element is used as CouponDeductionStrategy.
        return PatchDispatcher.getPatch(2124, 29) != null ? (List<CouponDeductionStrategy>) PatchDispatcher.getPatch(2124, 29).dispatch(29, new Object[0], this) : deductionStrategy;
    }

    public void setDeductionStrategy(List<CouponDeductionStrategy> deductionStrategy) {
        if (PatchDispatcher.getPatch(2124, 30) != null) {
            PatchDispatcher.getPatch(2124, 30).dispatch(30, new Object[]{deductionStrategy}, this);
        } else {
            // Stores the caller's list reference; it is serialized with this object, so its
            // elements must be Serializable, which CouponDeductionStrategy is.
            this.deductionStrategy = deductionStrategy;
        }
    }

    public boolean isSelected() {
        // The handler result must be a Boolean, while the setter hands its handler a Byte instead.
        return PatchDispatcher.getPatch(2124, 31) != null ? ((Boolean) PatchDispatcher.getPatch(2124, 31).dispatch(31, new Object[0], this)).booleanValue() : isSelected;
    }

    public void setSelected(boolean isSelected) {
        if (PatchDispatcher.getPatch(2124, 32) != null) {
            // The flag goes to the handler as a Byte of 1 for true and 0 for false, not as a
            // Boolean, so a handler must test the byte value.
            PatchDispatcher.getPatch(2124, 32).dispatch(32, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isSelected = isSelected;
        }
    }

    public int getDefaultFlag() {
        return PatchDispatcher.getPatch(2124, 33) != null ? ((Integer) PatchDispatcher.getPatch(2124, 33).dispatch(33, new Object[0], this)).intValue() : defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        if (PatchDispatcher.getPatch(2124, 34) != null) {
            PatchDispatcher.getPatch(2124, 34).dispatch(34, new Object[]{new Integer(defaultFlag)}, this);
        } else {
            this.defaultFlag = defaultFlag;
        }
    }

    /**
     * Here the setter takes the lower index, 35, and getPriority takes 36, the reverse of the
     * getter-first order every other accessor pair in this class uses.
     */
    public void setPriority(int priority) {
        if (PatchDispatcher.getPatch(2124, 35) != null) {
            PatchDispatcher.getPatch(2124, 35).dispatch(35, new Object[]{new Integer(priority)}, this);
        } else {
            this.priority = priority;
        }
    }

    public int getPriority() {
        return PatchDispatcher.getPatch(2124, 36) != null ? ((Integer) PatchDispatcher.getPatch(2124, 36).dispatch(36, new Object[0], this)).intValue() : priority;
    }

    @Override
    public String getIPreferentialName() {
        // Reads the couponDisplayName field directly rather than through getCouponDisplayName, so
        // a handler at index 5 does not change this result; only index 37 does.
        return PatchDispatcher.getPatch(2124, 37) != null ? (String) PatchDispatcher.getPatch(2124, 37).dispatch(37, new Object[0], this) : couponDisplayName;
    }

    @Override
    public String getIPreferentialUnit() {
        // Returns a fixed unit string, not any field, when no handler is present.
        return PatchDispatcher.getPatch(2124, 38) != null ? (String) PatchDispatcher.getPatch(2124, 38).dispatch(38, new Object[0], this) : "张";
    }

    @Override
    public double getIPreferentialPrice() {
        // Reads the couponPrice field, bypassing getCouponPrice and its index 7 handler.
        return PatchDispatcher.getPatch(2124, 39) != null ? ((Double) PatchDispatcher.getPatch(2124, 39).dispatch(39, new Object[0], this)).doubleValue() : couponPrice;
    }

    @Override
    public String getILabelName() {
        // Returns a fixed label string, the same for every coupon.
        return PatchDispatcher.getPatch(2124, 40) != null ? (String) PatchDispatcher.getPatch(2124, 40).dispatch(40, new Object[0], this) : "优惠券";
    }

    @Override
    public int getIPreferentialPriority() {
        // Same field as getPriority but under its own index 41, so patching getPriority alone
        // leaves this result unchanged.
        return PatchDispatcher.getPatch(2124, 41) != null ? ((Integer) PatchDispatcher.getPatch(2124, 41).dispatch(41, new Object[0], this)).intValue() : priority;
    }

    @Override
    public long getIPreferentialId() {
        // Reads couponId directly, so a handler at index 1 for getCouponId does not affect it.
        return PatchDispatcher.getPatch(2124, 42) != null ? ((Long) PatchDispatcher.getPatch(2124, 42).dispatch(42, new Object[0], this)).longValue() : couponId;
    }

    @Override
    public long getIPreferentialParentId() {
        // parentId is an int widened to long here; a negative value stays negative, e.g. -1
        // becomes -1L.
        return PatchDispatcher.getPatch(2124, 43) != null ? ((Long) PatchDispatcher.getPatch(2124, 43).dispatch(43, new Object[0], this)).longValue() : parentId;
    }

    @Override
    public List<PreferentialCoexistModel> getIPreferentialCoexistList() {
        // Returns the same list reference as getCoexistList when neither is patched, so changes
        // made through one are seen through the other.
        return PatchDispatcher.getPatch(2124, 44) != null ? (List<PreferentialCoexistModel>) PatchDispatcher.getPatch(2124, 44).dispatch(44, new Object[0], this) : coexistList;
    }

    public String getCouponDiscount() {
        return PatchDispatcher.getPatch(2124, 45) != null ? (String) PatchDispatcher.getPatch(2124, 45).dispatch(45, new Object[0], this) : couponDiscount;
    }

    public void setCouponDiscount(String couponDiscount) {
        if (PatchDispatcher.getPatch(2124, 46) != null) {
            PatchDispatcher.getPatch(2124, 46).dispatch(46, new Object[]{couponDiscount}, this);
        } else {
            this.couponDiscount = couponDiscount;
        }
    }

    public String getRemark() {
        return PatchDispatcher.getPatch(2124, 47) != null ? (String) PatchDispatcher.getPatch(2124, 47).dispatch(47, new Object[0], this) : remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(2124, 48) != null) {
            PatchDispatcher.getPatch(2124, 48).dispatch(48, new Object[]{remark}, this);
        } else {
            this.remark = remark;
        }
    }

    public int getParentId() {
        return PatchDispatcher.getPatch(2124, 49) != null ? ((Integer) PatchDispatcher.getPatch(2124, 49).dispatch(49, new Object[0], this)).intValue() : parentId;
    }

    public void setParentId(int parentId) {
        if (PatchDispatcher.getPatch(2124, 50) != null) {
            PatchDispatcher.getPatch(2124, 50).dispatch(50, new Object[]{new Integer(parentId)}, this);
        } else {
            this.parentId = parentId;
        }
    }

    public List<PreferentialCoexistModel> getCoexistList() {
        return PatchDispatcher.getPatch(2124, 51) != null ? (List<PreferentialCoexistModel>) PatchDispatcher.getPatch(2124, 51).dispatch(51, new Object[0], this) : coexistList;
    }

    public void setCoexistList(List<PreferentialCoexistModel> coexistList) {
        if (PatchDispatcher.getPatch(2124, 52) != null) {
            PatchDispatcher.getPatch(2124, 52).dispatch(52, new Object[]{coexistList}, this);
        } else {
            // This field also feeds getIPreferentialCoexistList, which returns the same reference.
            this.coexistList = coexistList;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2124, 53) != null) {
            // The handler result is cast to boolean, which unboxes it; a null result throws
            // NullPointerException.
            return (boolean) PatchDispatcher.getPatch(2124, 53).dispatch(53, new Object[]{o}, this);
        }
        if (this == o) return true;
        // Comparing runtime classes means an instance of a subclass is never equal to a
        // CouponModelV2, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        // Only the three fields compared below take part; two coupons with different couponId,
        // type or state but the same code, display name and price are equal. The price test uses
        // !=, so 0.0 equals -0.0 and a NaN price never equals another instance's.
        CouponModelV2 that = (CouponModelV2) o;

        // Codes compare ignoring case, with null and empty treated as the same value. The display
        // name check that follows uses the same rule.
        if (!sameIgnoreCase(couponCode, that.couponCode)) {
            return false;
        } else if (!sameIgnoreCase(couponDisplayName, that.couponDisplayName)) {
            return false;
        } else return !(couponPrice != that.couponPrice);
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2124, 54) != null) {
            // The handler result is cast to int through Integer unboxing, so it must be a non-null
            // Integer.
            return (int) PatchDispatcher.getPatch(2124, 54).dispatch(54, new Object[0], this);
        }
        // Worked example: couponCode "ab" hashes to 31 * 97 + 98 = 3105, an empty display name
        // adds 0, and a price of 10.0 adds 310.0, giving (int) (3105 * 31 + 0 + 310.0) = 96565.
        int result = 0;
        // Null and empty codes both leave result at 0, matching equals, which treats them as the
        // same value.
        if (!TextUtils.isEmpty(couponCode)) result = ignoreCaseHash(couponCode);
        // the price term is added in double arithmetic before the final cast
        return (int) (result * 31 + (!TextUtils.isEmpty(couponDisplayName) ? ignoreCaseHash(couponDisplayName) : 0) * 31 + 31.0 * couponPrice);
    }

    private static boolean sameIgnoreCase(String a, String b) {
        // Both empty, meaning null or "", counts as equal; one empty and one not is unequal;
        // otherwise equalsIgnoreCase decides, so "ABC" matches "abc".
        return TextUtils.isEmpty(a) ? TextUtils.isEmpty(b) : a.equalsIgnoreCase(b);
    }

    private static int ignoreCaseHash(String s) {
        // Accumulates like String.hashCode with multiplier 31, wrapping on int overflow, but over
        // case-folded characters.
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Upper then lower casing each char mirrors the per-character folding of
            // equalsIgnoreCase, so strings equal under sameIgnoreCase get the same hash; chars
            // without case pass through unchanged.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
