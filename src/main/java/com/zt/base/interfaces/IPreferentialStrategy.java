/*
 * Exposes the discount's own id and a parent id, its display name, label and unit, a double
 * amount, an int priority, and models for the discounts that may apply together with it.
 */
package com.zt.base.interfaces;

import com.zt.base.model.coupon.PreferentialCoexistModel;

import java.util.List;

/**
 * 一种优惠（优惠券、会员卡、促销活动）：名称、金额、优先级及可同时使用的优惠
 */
public interface IPreferentialStrategy {

    long getIPreferentialId();

    long getIPreferentialParentId();

    String getIPreferentialName();

    String getILabelName();

    String getIPreferentialUnit();

    double getIPreferentialPrice();

    int getIPreferentialPriority();

    List<PreferentialCoexistModel> getIPreferentialCoexistList();
}
