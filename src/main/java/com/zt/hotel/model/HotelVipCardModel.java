/*
 * Holds one VIP card's ids, name, level, discount price, priority, default flag, price remark and
 * coexistence list, and offers it to shared discount code through IPreferentialStrategy. The
 * interface methods read the same fields: cardName serves as both name and label, discountPrice as
 * price, and the int ids widen to long. Every method, equals and hashCode included, first asks
 * PatchDispatcher.getPatch for a handler under class key 4715 and its own slot. When one exists,
 * the handler's result is returned instead. Equality rests on level, case-folded name and discount
 * price alone.
 */
package com.zt.hotel.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.interfaces.IPreferentialStrategy;
import com.zt.base.model.coupon.PreferentialCoexistModel;

import java.io.Serializable;
import java.util.List;

/**
 * 房型VIP卡model
 */
public class HotelVipCardModel implements IPreferentialStrategy, Serializable {
    private static final long serialVersionUID = 1L;
    private int cardId;
    private int parentId;
    private String cardName;
    private int level;
    private double discountPrice;
    private int priority;
    /**
     * defaultFlag is an int stored as given, and no value of it is interpreted in this class.
     */
    private int defaultFlag;
    private String discountPriceRemark;
    /**
     * The list reference is stored and handed out as is by both getCoexistList and
     * getIPreferentialCoexistList, so changes made through one caller show up for every holder of
     * this object.
     */
    private List<PreferentialCoexistModel> coexistList;

    /**
     * Stores priority with no range check. getPriority and getIPreferentialPriority both read it,
     * but through different slots, 2 and 13.
     */
    public void setPriority(int priority) {
        if (PatchDispatcher.getPatch(4715, 1) != null) {
            PatchDispatcher.getPatch(4715, 1).dispatch(1, new Object[]{priority}, this);
            return;
        }
        this.priority = priority;
    }

    public int getPriority() {
        if (PatchDispatcher.getPatch(4715, 2) != null) {
            return (int) PatchDispatcher.getPatch(4715, 2).dispatch(2, new Object[0], this);
        }
        return priority;
    }

    public String getCardName() {
        if (PatchDispatcher.getPatch(4715, 3) != null) {
            return (String) PatchDispatcher.getPatch(4715, 3).dispatch(3, new Object[0], this);
        }
        return cardName;
    }

    public void setCardName(String cardName) {
        if (PatchDispatcher.getPatch(4715, 4) != null) {
            PatchDispatcher.getPatch(4715, 4).dispatch(4, new Object[]{cardName}, this);
            return;
        }
        this.cardName = cardName;
    }

    public double getDiscountPrice() {
        if (PatchDispatcher.getPatch(4715, 5) != null) {
            // A handler must return a Double for this cast; a Float or Integer would throw
            // ClassCastException.
            return (double) PatchDispatcher.getPatch(4715, 5).dispatch(5, new Object[0], this);
        }
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        if (PatchDispatcher.getPatch(4715, 6) != null) {
            PatchDispatcher.getPatch(4715, 6).dispatch(6, new Object[]{discountPrice}, this);
            return;
        }
        this.discountPrice = discountPrice;
    }

    public int getDefaultFlag() {
        if (PatchDispatcher.getPatch(4715, 7) != null) {
            return (int) PatchDispatcher.getPatch(4715, 7).dispatch(7, new Object[0], this);
        }
        return defaultFlag;
    }

    public void setDefaultFlag(int defaultFlag) {
        if (PatchDispatcher.getPatch(4715, 8) != null) {
            PatchDispatcher.getPatch(4715, 8).dispatch(8, new Object[]{defaultFlag}, this);
            return;
        }
        this.defaultFlag = defaultFlag;
    }

    /************************抵用券接口方法****************************/

    @Override
    public String getIPreferentialName() {
        if (PatchDispatcher.getPatch(4715, 9) != null) {
            return (String) PatchDispatcher.getPatch(4715, 9).dispatch(9, new Object[0], this);
        }
        // Returns the field directly, so a handler on slot 3 (getCardName) does not change this
        // result.
        return cardName;
    }

    @Override
    public String getIPreferentialUnit() {
        if (PatchDispatcher.getPatch(4715, 10) != null) {
            return (String) PatchDispatcher.getPatch(4715, 10).dispatch(10, new Object[0], this);
        }
        // The unit is the same constant for every card, whatever its fields hold.
        return "张";
    }

    @Override
    public double getIPreferentialPrice() {
        if (PatchDispatcher.getPatch(4715, 11) != null) {
            return (double) PatchDispatcher.getPatch(4715, 11).dispatch(11, new Object[0], this);
        }
        return discountPrice;
    }

    @Override
    public String getILabelName() {
        if (PatchDispatcher.getPatch(4715, 12) != null) {
            return (String) PatchDispatcher.getPatch(4715, 12).dispatch(12, new Object[0], this);
        }
        return cardName;
    }

    @Override
    public int getIPreferentialPriority() {
        if (PatchDispatcher.getPatch(4715, 13) != null) {
            return (int) PatchDispatcher.getPatch(4715, 13).dispatch(13, new Object[0], this);
        }
        return priority;
    }

    @Override
    public long getIPreferentialId() {
        if (PatchDispatcher.getPatch(4715, 14) != null) {
            // A handler must return a Long here. Without one, the int cardId widens to long, so id
            // 7 comes back as 7L.
            return (long) PatchDispatcher.getPatch(4715, 14).dispatch(14, new Object[0], this);
        }
        return cardId;
    }

    @Override
    public long getIPreferentialParentId() {
        if (PatchDispatcher.getPatch(4715, 15) != null) {
            return (long) PatchDispatcher.getPatch(4715, 15).dispatch(15, new Object[0], this);
        }
        // Unlike getIPreferentialId, this goes through getParentId, so a handler on slot 23 also
        // changes the parent id seen by discount code.
        return getParentId();
    }

    @Override
    public List<PreferentialCoexistModel> getIPreferentialCoexistList() {
        if (PatchDispatcher.getPatch(4715, 16) != null) {
            return (List<PreferentialCoexistModel>) PatchDispatcher.getPatch(4715, 16).dispatch(16, new Object[0], this);
        }
        return coexistList;
    }

    /****************抵用券接口方法结束************************/

    public int getLevel() {
        if (PatchDispatcher.getPatch(4715, 17) != null) {
            return (int) PatchDispatcher.getPatch(4715, 17).dispatch(17, new Object[0], this);
        }
        return level;
    }

    public void setLevel(int level) {
        if (PatchDispatcher.getPatch(4715, 18) != null) {
            PatchDispatcher.getPatch(4715, 18).dispatch(18, new Object[]{level}, this);
            return;
        }
        this.level = level;
    }

    public String getDiscountPriceRemark() {
        if (PatchDispatcher.getPatch(4715, 19) != null) {
            return (String) PatchDispatcher.getPatch(4715, 19).dispatch(19, new Object[0], this);
        }
        return discountPriceRemark;
    }

    public void setDiscountPriceRemark(String discountPriceRemark) {
        if (PatchDispatcher.getPatch(4715, 20) != null) {
            PatchDispatcher.getPatch(4715, 20).dispatch(20, new Object[]{discountPriceRemark}, this);
            return;
        }
        this.discountPriceRemark = discountPriceRemark;
    }

    public int getCardId() {
        if (PatchDispatcher.getPatch(4715, 21) != null) {
            return (int) PatchDispatcher.getPatch(4715, 21).dispatch(21, new Object[0], this);
        }
        return cardId;
    }

    public void setCardId(int cardId) {
        if (PatchDispatcher.getPatch(4715, 22) != null) {
            PatchDispatcher.getPatch(4715, 22).dispatch(22, new Object[]{cardId}, this);
            return;
        }
        this.cardId = cardId;
    }

    public int getParentId() {
        if (PatchDispatcher.getPatch(4715, 23) != null) {
            return (int) PatchDispatcher.getPatch(4715, 23).dispatch(23, new Object[0], this);
        }
        return parentId;
    }

    public void setParentId(int parentId) {
        if (PatchDispatcher.getPatch(4715, 24) != null) {
            PatchDispatcher.getPatch(4715, 24).dispatch(24, new Object[]{parentId}, this);
            return;
        }
        this.parentId = parentId;
    }

    public List<PreferentialCoexistModel> getCoexistList() {
        if (PatchDispatcher.getPatch(4715, 25) != null) {
            return (List<PreferentialCoexistModel>) PatchDispatcher.getPatch(4715, 25).dispatch(25, new Object[0], this);
        }
        return coexistList;
    }

    public void setCoexistList(List<PreferentialCoexistModel> coexistList) {
        if (PatchDispatcher.getPatch(4715, 26) != null) {
            PatchDispatcher.getPatch(4715, 26).dispatch(26, new Object[]{coexistList}, this);
            return;
        }
        this.coexistList = coexistList;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(4715, 27) != null) {
            return (boolean) PatchDispatcher.getPatch(4715, 27).dispatch(27, new Object[]{obj}, this);
        }
        // Identity shortcut. The getClass test below also means a subclass instance never equals a
        // plain HotelVipCardModel.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HotelVipCardModel model = (HotelVipCardModel) obj;
        // cardId, parentId, priority, defaultFlag, the remark and the coexist list play no part,
        // so two cards that differ only there are equal.
        if (level != model.level) {
            return false;
        }
        // The name is compared ignoring case; a null and an empty name count as the same, and
        // match only each other.
        if (!TextUtils.isEmpty(cardName) || !TextUtils.isEmpty(model.cardName)) {
            if (cardName == null || !cardName.equalsIgnoreCase(model.cardName)) {
                return false;
            }
        }
        // This is an exact double comparison: 0.0 and -0.0 match, while NaN makes two distinct
        // objects unequal even when both hold it.
        if (discountPrice != model.discountPrice) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4715, 28) != null) {
            return (int) PatchDispatcher.getPatch(4715, 28).dispatch(28, new Object[0], this);
        }
        // An empty or null name contributes 0, matching equals, which treats those two as the
        // same.
        int result = !TextUtils.isEmpty(cardName) ? caseInsensitiveHash(cardName) : 0;
        // 31 * result is computed in int and may wrap, then joins a double sum that the cast
        // truncates toward zero. For example, an empty name, price 10.5 and level 2 give (int)(0 +
        // 325.5) = 325, then 325 + 62 = 387. A NaN price casts to 0, and huge sums clamp to the
        // int range.
        result = (int) (31 * result + 0 + 31.0 * discountPrice);
        result += level * 31;
        return result;
    }

    /**
     * Folds each char through toUpperCase and then toLowerCase, the per-character rule
     * equalsIgnoreCase uses, so names equal under equals get the same hash. For "Ab" and "aB" both
     * give 31*97+98 = 3105.
     */
    private static int caseInsensitiveHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
