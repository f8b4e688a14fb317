/*
 * Holds one recipient's name, mobile and detailed address, the province, city and area ids and
 * names, an address id and a user id, all as strings. Every accessor, plus hashCode and equals,
 * first asks PatchDispatcher.getPatch for a patch under 2247 and its own method number. If one is
 * returned, the call goes to its dispatch method with the arguments and this instance, and the
 * field is not touched here. Only when no patch exists does the plain field read or write run.
 * Hashing and equality look only at name and mobile, so records that differ only in address
 * compare equal.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliveryModel implements Serializable {
    /**
     * Fixed at 1L. Serialized copies written under one value fail to deserialize against a class
     * carrying another.
     */
    private static final long serialVersionUID = 1L;

    // 收件人姓名
    private String deliveryName;
    // 收件人电话
    private String deliveryMobile;
    // 收件人详细地址
    private String deliveryAddress;
    // 省份Id
    private String provinceId;
    // 城市Id
    private String cityId;
    // 区县Id
    private String areaId;
    // 省份
    private String provinceName;
    // 城市
    private String cityName;
    // 区县
    private String areaName;
    // 地址ID
    private String addressId;
    // 用户ID
    private String userId;

    /**
     * Method numbers run in pairs in field order: odd for getters and even for setters, 1 to 22,
     * then 23 for hashCode and 24 for equals. getPatch is called twice, once for the null test and
     * once to dispatch.
     */
    public String getDeliveryName() {
        if (PatchDispatcher.getPatch(2247, 1) != null) {
            // The dispatch result is cast to String, so a patch returning another type raises
            // ClassCastException in the caller.
            return (String) PatchDispatcher.getPatch(2247, 1).dispatch(1, new Object[0], this);
        }
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        if (PatchDispatcher.getPatch(2247, 2) != null) {
            // With a patch present the argument is only passed on, and this method does not assign
            // this.deliveryName.
            PatchDispatcher.getPatch(2247, 2).dispatch(2, new Object[]{deliveryName}, this);
        } else {
            this.deliveryName = deliveryName;
        }
    }

    public String getDeliveryMobile() {
        if (PatchDispatcher.getPatch(2247, 3) != null) {
            return (String) PatchDispatcher.getPatch(2247, 3).dispatch(3, new Object[0], this);
        }
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        if (PatchDispatcher.getPatch(2247, 4) != null) {
            PatchDispatcher.getPatch(2247, 4).dispatch(4, new Object[]{deliveryMobile}, this);
        } else {
            this.deliveryMobile = deliveryMobile;
        }
    }

    public String getDeliveryAddress() {
        if (PatchDispatcher.getPatch(2247, 5) != null) {
            return (String) PatchDispatcher.getPatch(2247, 5).dispatch(5, new Object[0], this);
        }
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        if (PatchDispatcher.getPatch(2247, 6) != null) {
            PatchDispatcher.getPatch(2247, 6).dispatch(6, new Object[]{deliveryAddress}, this);
        } else {
            this.deliveryAddress = deliveryAddress;
        }
    }

    /**
     * Ids and names are stored independently. Nothing here checks that a provinceId matches
     * provinceName or that the city lies in the province.
     */
    public String getProvinceId() {
        if (PatchDispatcher.getPatch(2247, 7) != null) {
            return (String) PatchDispatcher.getPatch(2247, 7).dispatch(7, new Object[0], this);
        }
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        if (PatchDispatcher.getPatch(2247, 8) != null) {
            PatchDispatcher.getPatch(2247, 8).dispatch(8, new Object[]{provinceId}, this);
        } else {
            this.provinceId = provinceId;
        }
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(2247, 9) != null) {
            return (String) PatchDispatcher.getPatch(2247, 9).dispatch(9, new Object[0], this);
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(2247, 10) != null) {
            PatchDispatcher.getPatch(2247, 10).dispatch(10, new Object[]{cityId}, this);
        } else {
            this.cityId = cityId;
        }
    }

    public String getAreaId() {
        if (PatchDispatcher.getPatch(2247, 11) != null) {
            return (String) PatchDispatcher.getPatch(2247, 11).dispatch(11, new Object[0], this);
        }
        return areaId;
    }

    public void setAreaId(String areaId) {
        if (PatchDispatcher.getPatch(2247, 12) != null) {
            PatchDispatcher.getPatch(2247, 12).dispatch(12, new Object[]{areaId}, this);
        } else {
            this.areaId = areaId;
        }
    }

    public String getProvinceName() {
        if (PatchDispatcher.getPatch(2247, 13) != null) {
            return (String) PatchDispatcher.getPatch(2247, 13).dispatch(13, new Object[0], this);
        }
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        if (PatchDispatcher.getPatch(2247, 14) != null) {
            PatchDispatcher.getPatch(2247, 14).dispatch(14, new Object[]{provinceName}, this);
        } else {
            this.provinceName = provinceName;
        }
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(2247, 15) != null) {
            return (String) PatchDispatcher.getPatch(2247, 15).dispatch(15, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(2247, 16) != null) {
            PatchDispatcher.getPatch(2247, 16).dispatch(16, new Object[]{cityName}, this);
        } else {
            this.cityName = cityName;
        }
    }

    public String getAreaName() {
        if (PatchDispatcher.getPatch(2247, 17) != null) {
            return (String) PatchDispatcher.getPatch(2247, 17).dispatch(17, new Object[0], this);
        }
        return areaName;
    }

    public void setAreaName(String areaName) {
        if (PatchDispatcher.getPatch(2247, 18) != null) {
            PatchDispatcher.getPatch(2247, 18).dispatch(18, new Object[]{areaName}, this);
        } else {
            this.areaName = areaName;
        }
    }

    public String getAddressId() {
        if (PatchDispatcher.getPatch(2247, 19) != null) {
            return (String) PatchDispatcher.getPatch(2247, 19).dispatch(19, new Object[0], this);
        }
        return addressId;
    }

    public void setAddressId(String addressId) {
        if (PatchDispatcher.getPatch(2247, 20) != null) {
            PatchDispatcher.getPatch(2247, 20).dispatch(20, new Object[]{addressId}, this);
        } else {
            this.addressId = addressId;
        }
    }

    public String getUserId() {
        if (PatchDispatcher.getPatch(2247, 21) != null) {
            return (String) PatchDispatcher.getPatch(2247, 21).dispatch(21, new Object[0], this);
        }
        return userId;
    }

    public void setUserId(String userId) {
        if (PatchDispatcher.getPatch(2247, 22) != null) {
            PatchDispatcher.getPatch(2247, 22).dispatch(22, new Object[]{userId}, this);
        } else {
            this.userId = userId;
        }
    }

    // 由收件人姓名和电话计算
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2247, 23) != null) {
            // The (int) cast unboxes the dispatch result as an Integer, so a patch returning null
            // throws NullPointerException here instead of yielding a hash.
            return (int) PatchDispatcher.getPatch(2247, 23).dispatch(23, new Object[0], this);
        }
        // A null field counts as 0. The result is the sum of the two string hashes and wraps
        // on int overflow. For example, name "a" (97) and mobile "1" (49) give 146. Do not change
        // name or mobile while the object is in a hash set or used as a map key.
        return (deliveryName != null ? deliveryName.hashCode() : 0) + (deliveryMobile != null ? deliveryMobile.hashCode() : 0);
    }

    // 比较 hashCode、收件人姓名和电话，类型不符或出错时返回 false
    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2247, 24) != null) {
            // The same unboxing rule applies here: the patch must return a non-null Boolean.
            return (boolean) PatchDispatcher.getPatch(2247, 24).dispatch(24, new Object[]{obj}, this);
        }
        // A null argument, a non-DeliveryModel argument, or a null name or mobile on this side
        // all throw here. The exception is caught and the result is false. Otherwise the hash
        // codes, names and mobiles must all match, so a null on the other side gives false too.
        try {
            DeliveryModel other = (DeliveryModel) obj;
            // other.hashCode() also goes through its own patch check. The hash comparison is only
            // a quick reject: name "a" with mobile "1" and name "1" with mobile "a" both sum to
            // 146, so the name check is what returns false.
            return other.hashCode() == this.hashCode() && deliveryName.equals(other.deliveryName)
                    && deliveryMobile.equals(other.deliveryMobile);
        } catch (Exception e) {
            // Any Exception becomes false, including one raised by a patch reached through either
            // hashCode call.
            return false;
        }
    }
}
