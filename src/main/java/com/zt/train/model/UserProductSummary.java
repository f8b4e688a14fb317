/*
 * Bundles seven independent sections of product and account data into one serializable object that
 * stores them and holds no other logic. Each accessor first asks PatchDispatcher for a replacement
 * keyed by 6185 and its own index from 1 to 14, with getters on odd numbers and setters on even
 * ones. When a replacement is registered, the call is forwarded with its arguments and this, and
 * the field is neither read nor written here. No field has a default, so any section a caller
 * never set reads back as null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.wallet.WalletInfoModel;

import java.io.Serializable;
import java.util.List;

public class UserProductSummary implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the field set stays compatible,
     * rather than using a number the runtime derives from the class shape.
     */
    private static final long serialVersionUID = 523237920610836411L;
    private ProductInfo speedPointInfo; // 速度积分
    private ProductInfo couponInfo; // 优惠券
    private ProductInfo goldGrabInfo; // 金牌抢票
    /**
     * Typed as the VipProductInfo subclass, so its extra flag is reachable without a cast.
     */
    private VipProductInfo vipInfo; // vip会员
    private PersonalVipGradeInfo vipGradeInfo; // vip信息
    private List<PersonalAdInfo> adInfos; // 广告
    private WalletInfoModel walletInfo; // 钱包信息

    /**
     * Every getter below follows this pattern: getPatch is called once to test and again to
     * dispatch, and the returned Object is cast to the field type, so a patch must return that
     * type or null.
     */
    public ProductInfo getSpeedPointInfo() {
        if (PatchDispatcher.getPatch(6185, 1) != null) {
            return (ProductInfo) PatchDispatcher.getPatch(6185, 1).dispatch(1, new Object[0], this);
        }
        return speedPointInfo;
    }

    /**
     * When a patch is present the assignment is skipped entirely, so the field keeps its old value
     * unless the patch writes it.
     */
    public void setSpeedPointInfo(ProductInfo speedPointInfo) {
        if (PatchDispatcher.getPatch(6185, 2) != null) {
            PatchDispatcher.getPatch(6185, 2).dispatch(2, new Object[]{speedPointInfo}, this);
        } else {
            this.speedPointInfo = speedPointInfo;
        }
    }

    public ProductInfo getCouponInfo() {
        if (PatchDispatcher.getPatch(6185, 3) != null) {
            return (ProductInfo) PatchDispatcher.getPatch(6185, 3).dispatch(3, new Object[0], this);
        }
        return couponInfo;
    }

    public void setCouponInfo(ProductInfo couponInfo) {
        if (PatchDispatcher.getPatch(6185, 4) != null) {
            PatchDispatcher.getPatch(6185, 4).dispatch(4, new Object[]{couponInfo}, this);
        } else {
            this.couponInfo = couponInfo;
        }
    }

    public ProductInfo getGoldGrabInfo() {
        if (PatchDispatcher.getPatch(6185, 5) != null) {
            return (ProductInfo) PatchDispatcher.getPatch(6185, 5).dispatch(5, new Object[0], this);
        }
        return goldGrabInfo;
    }

    public void setGoldGrabInfo(ProductInfo goldGrabInfo) {
        if (PatchDispatcher.getPatch(6185, 6) != null) {
            PatchDispatcher.getPatch(6185, 6).dispatch(6, new Object[]{goldGrabInfo}, this);
        } else {
            this.goldGrabInfo = goldGrabInfo;
        }
    }

    public VipProductInfo getVipInfo() {
        if (PatchDispatcher.getPatch(6185, 7) != null) {
            return (VipProductInfo) PatchDispatcher.getPatch(6185, 7).dispatch(7, new Object[0], this);
        }
        return vipInfo;
    }

    public void setVipInfo(VipProductInfo vipInfo) {
        if (PatchDispatcher.getPatch(6185, 8) != null) {
            PatchDispatcher.getPatch(6185, 8).dispatch(8, new Object[]{vipInfo}, this);
        } else {
            this.vipInfo = vipInfo;
        }
    }

    public PersonalVipGradeInfo getVipGradeInfo() {
        if (PatchDispatcher.getPatch(6185, 9) != null) {
            return (PersonalVipGradeInfo) PatchDispatcher.getPatch(6185, 9).dispatch(9, new Object[0], this);
        }
        return vipGradeInfo;
    }

    public void setVipGradeInfo(PersonalVipGradeInfo vipGradeInfo) {
        if (PatchDispatcher.getPatch(6185, 10) != null) {
            PatchDispatcher.getPatch(6185, 10).dispatch(10, new Object[]{vipGradeInfo}, this);
        } else {
            this.vipGradeInfo = vipGradeInfo;
        }
    }

    public List<PersonalAdInfo> getAdInfos() {
        if (PatchDispatcher.getPatch(6185, 11) != null) {
            // The raw List cast is unchecked, so element types are not verified until an element
            // is used.
            return (List) PatchDispatcher.getPatch(6185, 11).dispatch(11, new Object[0], this);
        }
        return adInfos;
    }

    /**
     * Unlike the other setters, this one returns the object so calls can be chained; when patched
     * it returns whatever the patch yields, cast to UserProductSummary.
     */
    public UserProductSummary setAdInfos(List<PersonalAdInfo> adInfos) {
        if (PatchDispatcher.getPatch(6185, 12) != null) {
            return (UserProductSummary) PatchDispatcher.getPatch(6185, 12).dispatch(12, new Object[]{adInfos}, this);
        }
        // The caller's list is stored as given, so later changes the caller makes to it show
        // through getAdInfos.
        this.adInfos = adInfos;
        return this;
    }

    public WalletInfoModel getWalletInfo() {
        if (PatchDispatcher.getPatch(6185, 13) != null) {
            return (WalletInfoModel) PatchDispatcher.getPatch(6185, 13).dispatch(13, new Object[0], this);
        }
        return walletInfo;
    }

    public void setWalletInfo(WalletInfoModel walletInfo) {
        if (PatchDispatcher.getPatch(6185, 14) != null) {
            PatchDispatcher.getPatch(6185, 14).dispatch(14, new Object[]{walletInfo}, this);
        } else {
            this.walletInfo = walletInfo;
        }
    }
}
