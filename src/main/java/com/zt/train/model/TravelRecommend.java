/*
 * Holds one recommended travel product: a numeric type that marks it as a hotel or a flight,
 * display texts, prices kept as strings, a progress value, lists of member rights and labels, and
 * data for a follow-up action. Every getter and setter first asks PatchDispatcher for a handler
 * and delegates to it when one is found; otherwise it reads or writes the field. isHotelType and
 * isFlightType derive their answer from type alone, so both are false for any value other than 1
 * and 2, including the default 0.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.RecommendLabelModel;
import com.zt.base.model.VipRightContent;

import java.io.Serializable;
import java.util.List;

/**
 * All prices, the discount and the button text are strings, so this class does no arithmetic or
 * currency formatting on them.
 */
public class TravelRecommend implements Serializable {

    /** 版本号 1L*/
    private static final long serialVersionUID = 1L;

    /** 出行产品类型，2-机票，1-酒店 */
    private int type;
    /** 产品标题；如：**航班/ **酒店 */
    private String title;
    /** 产品描述信息 */
    private String desc;
    /** 产品图标链接 */
    private String iconUrl;
    /** 产品价格 */
    private String price;
    /** 划线价格 */
    private String defaultVipPrice;
    /** 促销标签 */
    private String discount;
    /** 跳转参数 */
    private String actionParams;
    /** 行程进度 */
    private double progress;
    /** 会员权益 */
    private List<VipRightContent> rights;
    //订阅来源
    private String fromSource;
    //跳转title
    private String actionTitle;
    /**
     * The label list is held by the reference given and is null until set; no empty list is
     * created.
     */
    private List<RecommendLabelModel> recommendLabel;

    private String vipPriceTag;//会员折扣文本
    /**
     * vipGrade starts at 0 and no range is enforced on it.
     */
    private int vipGrade;//会员等级
    private String vipPrice;//会员价格
    private String bookBtnTxt;//预定按钮文案

    public String getBookBtnTxt() {
        if (PatchDispatcher.getPatch(6182, 1) != null) {
            return (String) PatchDispatcher.getPatch(6182, 1).dispatch(1, new Object[0], this);
        }
        return bookBtnTxt;
    }

    /**
     * The text is stored unchanged, and null is accepted.
     */
    public void setBookBtnTxt(String bookBtnTxt) {
        if (PatchDispatcher.getPatch(6182, 2) != null) {
            PatchDispatcher.getPatch(6182, 2).dispatch(2, new Object[]{bookBtnTxt}, this);
        } else {
            this.bookBtnTxt = bookBtnTxt;
        }
    }

    public List<RecommendLabelModel> getRecommendLabel() {
        if (PatchDispatcher.getPatch(6182, 3) != null) {
            // Unchecked cast: the list's element type is not verified, so a wrong-typed list from
            // a handler fails only when one of its elements is used as a RecommendLabelModel.
            return (List<RecommendLabelModel>) PatchDispatcher.getPatch(6182, 3).dispatch(3, new Object[0], this);
        }
        return recommendLabel;
    }

    public void setRecommendLabel(List<RecommendLabelModel> recommendLabel) {
        if (PatchDispatcher.getPatch(6182, 4) != null) {
            PatchDispatcher.getPatch(6182, 4).dispatch(4, new Object[]{recommendLabel}, this);
        } else {
            this.recommendLabel = recommendLabel;
        }
    }

    public String getVipPriceTag() {
        if (PatchDispatcher.getPatch(6182, 5) != null) {
            return (String) PatchDispatcher.getPatch(6182, 5).dispatch(5, new Object[0], this);
        }
        return vipPriceTag;
    }

    public void setVipPriceTag(String vipPriceTag) {
        if (PatchDispatcher.getPatch(6182, 6) != null) {
            PatchDispatcher.getPatch(6182, 6).dispatch(6, new Object[]{vipPriceTag}, this);
        } else {
            this.vipPriceTag = vipPriceTag;
        }
    }

    public int getVipGrade() {
        if (PatchDispatcher.getPatch(6182, 7) != null) {
            // The (int) cast unboxes an Integer from the handler, so a null result throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(6182, 7).dispatch(7, new Object[0], this);
        }
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(6182, 8) != null) {
            // vipGrade is autoboxed to an Integer for the handler's argument array.
            PatchDispatcher.getPatch(6182, 8).dispatch(8, new Object[]{vipGrade}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

    public String getVipPrice() {
        if (PatchDispatcher.getPatch(6182, 9) != null) {
            return (String) PatchDispatcher.getPatch(6182, 9).dispatch(9, new Object[0], this);
        }
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        if (PatchDispatcher.getPatch(6182, 10) != null) {
            PatchDispatcher.getPatch(6182, 10).dispatch(10, new Object[]{vipPrice}, this);
        } else {
            this.vipPrice = vipPrice;
        }
    }

    public double getProgress() {
        if (PatchDispatcher.getPatch(6182, 11) != null) {
            // The handler's result must be a non-null Double, because casting null to double
            // throws NullPointerException.
            return (double) PatchDispatcher.getPatch(6182, 11).dispatch(11, new Object[0], this);
        }
        return progress;
    }

    public void setProgress(double progress) {
        if (PatchDispatcher.getPatch(6182, 12) != null) {
            // progress is boxed as a Double; values outside any range are stored unchanged.
            PatchDispatcher.getPatch(6182, 12).dispatch(12, new Object[]{progress}, this);
        } else {
            this.progress = progress;
        }
    }

    public List<VipRightContent> getRights() {
        if (PatchDispatcher.getPatch(6182, 13) != null) {
            // Unchecked cast to a list of VipRightContent: the elements are checked only when they
            // are read.
            return (List<VipRightContent>) PatchDispatcher.getPatch(6182, 13).dispatch(13, new Object[0], this);
        }
        return rights;
    }

    public void setRights(List<VipRightContent> rights) {
        if (PatchDispatcher.getPatch(6182, 14) != null) {
            PatchDispatcher.getPatch(6182, 14).dispatch(14, new Object[]{rights}, this);
        } else {
            // Keeps the caller's list reference, so the caller and this object share a single
            // list.
            this.rights = rights;
        }
    }

    public String getFromSource() {
        if (PatchDispatcher.getPatch(6182, 15) != null) {
            return (String) PatchDispatcher.getPatch(6182, 15).dispatch(15, new Object[0], this);
        }
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        if (PatchDispatcher.getPatch(6182, 16) != null) {
            PatchDispatcher.getPatch(6182, 16).dispatch(16, new Object[]{fromSource}, this);
        } else {
            this.fromSource = fromSource;
        }
    }

    public String getActionTitle() {
        if (PatchDispatcher.getPatch(6182, 17) != null) {
            return (String) PatchDispatcher.getPatch(6182, 17).dispatch(17, new Object[0], this);
        }
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        if (PatchDispatcher.getPatch(6182, 18) != null) {
            PatchDispatcher.getPatch(6182, 18).dispatch(18, new Object[]{actionTitle}, this);
        } else {
            this.actionTitle = actionTitle;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6182, 19) != null) {
            return (String) PatchDispatcher.getPatch(6182, 19).dispatch(19, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6182, 20) != null) {
            PatchDispatcher.getPatch(6182, 20).dispatch(20, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(6182, 21) != null) {
            return (String) PatchDispatcher.getPatch(6182, 21).dispatch(21, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6182, 22) != null) {
            PatchDispatcher.getPatch(6182, 22).dispatch(22, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public String getPrice() {
        if (PatchDispatcher.getPatch(6182, 23) != null) {
            return (String) PatchDispatcher.getPatch(6182, 23).dispatch(23, new Object[0], this);
        }
        return price;
    }

    public void setPrice(String price) {
        if (PatchDispatcher.getPatch(6182, 24) != null) {
            PatchDispatcher.getPatch(6182, 24).dispatch(24, new Object[]{price}, this);
        } else {
            this.price = price;
        }
    }

    public String getIconUrl() {
        if (PatchDispatcher.getPatch(6182, 25) != null) {
            return (String) PatchDispatcher.getPatch(6182, 25).dispatch(25, new Object[0], this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(6182, 26) != null) {
            PatchDispatcher.getPatch(6182, 26).dispatch(26, new Object[]{iconUrl}, this);
        } else {
            this.iconUrl = iconUrl;
        }
    }

    public String getDiscount() {
        if (PatchDispatcher.getPatch(6182, 27) != null) {
            return (String) PatchDispatcher.getPatch(6182, 27).dispatch(27, new Object[0], this);
        }
        return discount;
    }

    public void setDiscount(String discount) {
        if (PatchDispatcher.getPatch(6182, 28) != null) {
            PatchDispatcher.getPatch(6182, 28).dispatch(28, new Object[]{discount}, this);
        } else {
            this.discount = discount;
        }
    }

    public int getType() {
        if (PatchDispatcher.getPatch(6182, 29) != null) {
            // Unboxes an Integer from the handler; a null result throws NullPointerException
            // rather than yielding 0.
            return (int) PatchDispatcher.getPatch(6182, 29).dispatch(29, new Object[0], this);
        }
        return type;
    }

    /**
     * Whatever value is set here decides isHotelType and isFlightType: for example, setType(1)
     * makes only isHotelType true, and setType(3) makes both false.
     */
    public void setType(int type) {
        if (PatchDispatcher.getPatch(6182, 30) != null) {
            // type is autoboxed to an Integer when it is handed to the patch handler.
            PatchDispatcher.getPatch(6182, 30).dispatch(30, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getActionParams() {
        if (PatchDispatcher.getPatch(6182, 31) != null) {
            return (String) PatchDispatcher.getPatch(6182, 31).dispatch(31, new Object[0], this);
        }
        return actionParams;
    }

    /**
     * The action parameters are stored as one opaque string and are not parsed here.
     */
    public void setActionParams(String actionParams) {
        if (PatchDispatcher.getPatch(6182, 32) != null) {
            PatchDispatcher.getPatch(6182, 32).dispatch(32, new Object[]{actionParams}, this);
        } else {
            this.actionParams = actionParams;
        }
    }

    /**
     * True only when type is 1; since type defaults to 0, an object whose type was never set is
     * neither a hotel nor a flight.
     */
    public boolean isHotelType() {
        if (PatchDispatcher.getPatch(6182, 33) != null) {
            return (boolean) PatchDispatcher.getPatch(6182, 33).dispatch(33, new Object[0], this);
        }
        // Reads the field directly instead of calling getType, so a handler registered for getType
        // does not change this answer.
        return type == 1;
    }

    /**
     * True only when type is 2. After setType(2), this returns true and isHotelType returns false.
     */
    public boolean isFlightType() {
        if (PatchDispatcher.getPatch(6182, 34) != null) {
            return (boolean) PatchDispatcher.getPatch(6182, 34).dispatch(34, new Object[0], this);
        }
        // Like isHotelType, this compares the raw field and bypasses getType.
        return type == 2;
    }

    public String getDefaultVipPrice() {
        if (PatchDispatcher.getPatch(6182, 35) != null) {
            return (String) PatchDispatcher.getPatch(6182, 35).dispatch(35, new Object[0], this);
        }
        // Returns the string as stored, with no comparison against price or vipPrice.
        return defaultVipPrice;
    }

    public void setDefaultVipPrice(String defaultVipPrice) {
        if (PatchDispatcher.getPatch(6182, 36) != null) {
            PatchDispatcher.getPatch(6182, 36).dispatch(36, new Object[]{defaultVipPrice}, this);
        } else {
            this.defaultVipPrice = defaultVipPrice;
        }
    }
}
