/*
 * Carries one seat-selection package: coupon id, name, amount, login and open flags, an icon link,
 * an order-detail title and a service description link. Its accessors go through PatchDispatcher
 * with class id 814 and indexes 1 to 16 in field order, and fall back to the fields when no patch
 * is registered. The int getters unbox the Integer that dispatch returns, and the int setters box
 * their argument into the argument array. supportChild is a public field read and written
 * directly, outside the dispatcher.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 选座套餐实体
 */
public class BusSelPackage implements Serializable{

    private String couponId;
    private String name;
    /**
     * amount, isNeedLogin and open are ints that default to 0 until set. No code here assigns
     * meaning to particular values or limits their range.
     */
    private int amount;
    private int isNeedLogin;
    private int open;
    private String iconUrl;
    private String orderDetailPageTitle;
    private String serviceDescUrl;
    /**
     * This field is public, starts at 0 and has no accessor. It is never routed through
     * PatchDispatcher, and any code holding the object can change it.
     */
    public int supportChild=0;
    
    public String getCouponId() {
        if (PatchDispatcher.getPatch(814, 1) != null) {
            return (String) PatchDispatcher.getPatch(814, 1).dispatch(1, new Object[0], this);
        }
        return couponId;
    }
    public void setCouponId(String couponId) {
        if (PatchDispatcher.getPatch(814, 2) != null) {
            PatchDispatcher.getPatch(814, 2).dispatch(2, new Object[] { couponId }, this);
            return;
        }
        this.couponId = couponId;
    }
    public String getName() {
        if (PatchDispatcher.getPatch(814, 3) != null) {
            return (String) PatchDispatcher.getPatch(814, 3).dispatch(3, new Object[0], this);
        }
        return name;
    }
    public void setName(String name) {
        if (PatchDispatcher.getPatch(814, 4) != null) {
            PatchDispatcher.getPatch(814, 4).dispatch(4, new Object[] { name }, this);
            return;
        }
        this.name = name;
    }
    /**
     * The dispatch result is cast to Integer and unboxed. A patch returning null throws
     * NullPointerException here, and one returning another type throws ClassCastException.
     */
    public int getAmount() {
        if (PatchDispatcher.getPatch(814, 5) != null) {
            return (Integer) PatchDispatcher.getPatch(814, 5).dispatch(5, new Object[0], this);
        }
        return amount;
    }
    /**
     * amount is autoboxed to Integer for the Object array passed to dispatch. When a patch is
     * present, the field is left unassigned.
     */
    public void setAmount(int amount) {
        if (PatchDispatcher.getPatch(814, 6) != null) {
            PatchDispatcher.getPatch(814, 6).dispatch(6, new Object[] { amount }, this);
            return;
        }
        this.amount = amount;
    }
    /**
     * The same unboxing rule as in getAmount applies at index 7, and also at index 9 for getOpen.
     */
    public int getIsNeedLogin() {
        if (PatchDispatcher.getPatch(814, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(814, 7).dispatch(7, new Object[0], this);
        }
        return isNeedLogin;
    }
    public void setIsNeedLogin(int isNeedLogin) {
        if (PatchDispatcher.getPatch(814, 8) != null) {
            PatchDispatcher.getPatch(814, 8).dispatch(8, new Object[] { isNeedLogin }, this);
            return;
        }
        this.isNeedLogin = isNeedLogin;
    }
    public int getOpen() {
        if (PatchDispatcher.getPatch(814, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(814, 9).dispatch(9, new Object[0], this);
        }
        return open;
    }
    public void setOpen(int open) {
        if (PatchDispatcher.getPatch(814, 10) != null) {
            PatchDispatcher.getPatch(814, 10).dispatch(10, new Object[] { open }, this);
            return;
        }
        this.open = open;
    }
    public String getIconUrl() {
        if (PatchDispatcher.getPatch(814, 11) != null) {
            return (String) PatchDispatcher.getPatch(814, 11).dispatch(11, new Object[0], this);
        }
        return iconUrl;
    }
    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(814, 12) != null) {
            PatchDispatcher.getPatch(814, 12).dispatch(12, new Object[] { iconUrl }, this);
            return;
        }
        this.iconUrl = iconUrl;
    }
    public String getOrderDetailPageTitle() {
        if (PatchDispatcher.getPatch(814, 13) != null) {
            return (String) PatchDispatcher.getPatch(814, 13).dispatch(13, new Object[0], this);
        }
        return orderDetailPageTitle;
    }
    public void setOrderDetailPageTitle(String orderDetailPageTitle) {
        if (PatchDispatcher.getPatch(814, 14) != null) {
            PatchDispatcher.getPatch(814, 14).dispatch(14, new Object[] { orderDetailPageTitle }, this);
            return;
        }
        this.orderDetailPageTitle = orderDetailPageTitle;
    }
    public String getServiceDescUrl() {
        if (PatchDispatcher.getPatch(814, 15) != null) {
            return (String) PatchDispatcher.getPatch(814, 15).dispatch(15, new Object[0], this);
        }
        return serviceDescUrl;
    }
    /**
     * Indexes 15 and 16 are the last ones used under class id 814.
     */
    public void setServiceDescUrl(String serviceDescUrl) {
        if (PatchDispatcher.getPatch(814, 16) != null) {
            PatchDispatcher.getPatch(814, 16).dispatch(16, new Object[] { serviceDescUrl }, this);
            return;
        }
        this.serviceDescUrl = serviceDescUrl;
    }
    
}
