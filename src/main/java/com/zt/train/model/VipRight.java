/*
 * Describes one purchasable VIP tier for display: names, image and link strings, title texts, a
 * sale price and a list of right descriptions. Every accessor defers to a PatchDispatcher patch
 * under 6189 with its own index from 1 to 18, and otherwise reads or writes the field directly.
 * Only getRights shapes its result, turning an unset list into an empty one so callers can iterate
 * without a null check. Every other getter hands back whatever was last stored, including null or
 * 0.0.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class VipRight implements Serializable {
    private static final long serialVersionUID = -3649027360423461086L;
    private String purchaseGradeName;  // 权益品牌名称
    private String vipIconUrl;   // vip图标url
    private String backgroundUrl;  // 权益品牌背景url
    private String jumpUrl; // 跳转link
    private String title;  //会员标题
    private String subTitle;  //会员副标题
    private String desc;  //会员描述
    /**
     * Held as a double with no rounding or currency handling here; setSalePrice(19.9) reads back
     * as the same double value.
     */
    private double salePrice; // 开通会员售价
    /**
     * May stay null internally; getRights hides that from readers.
     */
    private List<ProductRightDesc> rights; // 权益内容

    /**
     * Like every getter here, this casts the patch result to String, so a patch returning another
     * type throws ClassCastException.
     */
    public String getPurchaseGradeName() {
        if (PatchDispatcher.getPatch(6189, 1) != null) {
            return (String) PatchDispatcher.getPatch(6189, 1).dispatch(1, new Object[0], this);
        }
        return purchaseGradeName;
    }

    public void setPurchaseGradeName(String purchaseGradeName) {
        if (PatchDispatcher.getPatch(6189, 2) != null) {
            PatchDispatcher.getPatch(6189, 2).dispatch(2, new Object[]{purchaseGradeName}, this);
        } else {
            this.purchaseGradeName = purchaseGradeName;
        }
    }

    public String getVipIconUrl() {
        if (PatchDispatcher.getPatch(6189, 3) != null) {
            return (String) PatchDispatcher.getPatch(6189, 3).dispatch(3, new Object[0], this);
        }
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        if (PatchDispatcher.getPatch(6189, 4) != null) {
            PatchDispatcher.getPatch(6189, 4).dispatch(4, new Object[]{vipIconUrl}, this);
        } else {
            this.vipIconUrl = vipIconUrl;
        }
    }

    public String getBackgroundUrl() {
        if (PatchDispatcher.getPatch(6189, 5) != null) {
            return (String) PatchDispatcher.getPatch(6189, 5).dispatch(5, new Object[0], this);
        }
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        if (PatchDispatcher.getPatch(6189, 6) != null) {
            PatchDispatcher.getPatch(6189, 6).dispatch(6, new Object[]{backgroundUrl}, this);
        } else {
            this.backgroundUrl = backgroundUrl;
        }
    }

    public String getJumpUrl() {
        if (PatchDispatcher.getPatch(6189, 7) != null) {
            return (String) PatchDispatcher.getPatch(6189, 7).dispatch(7, new Object[0], this);
        }
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(6189, 8) != null) {
            PatchDispatcher.getPatch(6189, 8).dispatch(8, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6189, 9) != null) {
            return (String) PatchDispatcher.getPatch(6189, 9).dispatch(9, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6189, 10) != null) {
            PatchDispatcher.getPatch(6189, 10).dispatch(10, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6189, 11) != null) {
            return (String) PatchDispatcher.getPatch(6189, 11).dispatch(11, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6189, 12) != null) {
            PatchDispatcher.getPatch(6189, 12).dispatch(12, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(6189, 13) != null) {
            return (String) PatchDispatcher.getPatch(6189, 13).dispatch(13, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6189, 14) != null) {
            PatchDispatcher.getPatch(6189, 14).dispatch(14, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public double getSalePrice() {
        if (PatchDispatcher.getPatch(6189, 15) != null) {
            // The patch result is unboxed, so a null return would throw NullPointerException
            // instead of yielding 0.0.
            return ((Double) PatchDispatcher.getPatch(6189, 15).dispatch(15, new Object[0], this)).doubleValue();
        }
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        if (PatchDispatcher.getPatch(6189, 16) != null) {
            // Boxed to fit the Object array that dispatch takes.
            PatchDispatcher.getPatch(6189, 16).dispatch(16, new Object[]{new Double(salePrice)}, this);
        } else {
            this.salePrice = salePrice;
        }
    }

    /**
     * A patch result bypasses the null-to-empty substitution below, so a patched getter can still
     * return null.
     */
    public List<ProductRightDesc> getRights() {
        if (PatchDispatcher.getPatch(6189, 17) != null) {
            return (List) PatchDispatcher.getPatch(6189, 17).dispatch(17, new Object[0], this);
        }
        // Collections.emptyList is immutable, so adding to the result while rights is unset throws
        // UnsupportedOperationException. When rights is set, the stored list itself is returned,
        // and changes to it write through to this object.
        return rights == null ? Collections.emptyList() : rights;
    }

    public void setRights(List<ProductRightDesc> rights) {
        if (PatchDispatcher.getPatch(6189, 18) != null) {
            PatchDispatcher.getPatch(6189, 18).dispatch(18, new Object[]{rights}, this);
        } else {
            // Storing null is allowed and later reads back as an empty list, not null.
            this.rights = rights;
        }
    }
}
