/*
 * Holds one add-on product's price, count, display texts, icon and link fields, selection flag and
 * optional discount as a serializable bean. Every method first asks PatchDispatcher for an entry
 * under class key 2133 and its own method number, and forwards the call there when one exists;
 * otherwise getters and setters read and write the fields directly. Identity rests only on
 * productCode, which equals and hashCode compare while ignoring every other field. getRealPrice
 * and isHasCutdownAmount derive the discounted price, and whether a positive discount exists, from
 * price and cutdownAmountInfo.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Because the class is Serializable, a non-null cutdownAmountInfo must itself be serializable, or
 * writing an instance throws NotSerializableException.
 */
public class AdditionalProductModel implements Serializable {
    /**
     * A fixed version id lets streams written before a compatible field change still deserialize;
     * changing a field's type still fails on read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Base price before any discount; getRealPrice subtracts the cutdown amount from this field,
     * not from the value getPrice returns.
     */
    private double price;//产品价格
    private String unit;//产品单位
    private String brief;//产品详情
    /**
     * The only field equals and hashCode use, so changing it on an instance held in a HashSet or
     * used as a HashMap key leaves it unfindable there.
     */
    private String productCode;
    private String productName;
    private String iconCode;
    private String iconUrl;
    private String tag;
    private String descriptionUrl;
    private String productType;
    private String productDesc;  //产品描述
    /**
     * Starts at 0 until setCount runs; no method here multiplies price by it.
     */
    private int count;//产品数量
    private String content;
    private String extendInfo;
    /**
     * Text form of the discount; getRealPrice and isHasCutdownAmount never read it and rely only
     * on cutdownAmountInfo.
     */
    private String cutdownAmountText;//优惠信息
    /**
     * Null means no discount: getRealPrice then returns price unchanged and isHasCutdownAmount
     * returns false.
     */
    private CutdownAmountInfo cutdownAmountInfo;//优惠信息
    /**
     * Starts false; setSelected hands a Byte rather than a Boolean to its dispatcher entry, while
     * isSelected expects a Boolean back.
     */
    private boolean selected;

    public static final String TYPE_BY_PASSENGER = "P";
    public static final String TYPE_BY_ORDER = "O";

    public CutdownAmountInfo getCutdownAmountInfo() {
        // Every accessor starts this way. When PatchDispatcher returns an interface for this class
        // key (2133) and this method's number, the call is forwarded to dispatch with the same
        // number, the arguments and this. The field is then neither read nor written. Each method
        // uses its own number, so changing one makes the method consult a different dispatcher
        // entry.
        if (PatchDispatcher.getPatch(2133, 1) != null) {
            // The dispatch result is cast to CutdownAmountInfo, so a result of another type throws
            // ClassCastException here.
            return (CutdownAmountInfo) PatchDispatcher.getPatch(2133, 1).dispatch(1, new Object[0], this);
        }
        return cutdownAmountInfo;
    }

    public void setCutdownAmountInfo(CutdownAmountInfo cutdownAmountInfo) {
        if (PatchDispatcher.getPatch(2133, 2) != null) {
            // Since the store is skipped, a dispatcher entry for this setter but none for the
            // getter leaves getCutdownAmountInfo returning the previous value.
            PatchDispatcher.getPatch(2133, 2).dispatch(2, new Object[]{cutdownAmountInfo}, this);
            return;
        }
        this.cutdownAmountInfo = cutdownAmountInfo;
    }

    public String getProductDesc() {
        if (PatchDispatcher.getPatch(2133, 3) != null) {
            return (String) PatchDispatcher.getPatch(2133, 3).dispatch(3, new Object[0], this);
        }
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        if (PatchDispatcher.getPatch(2133, 4) != null) {
            PatchDispatcher.getPatch(2133, 4).dispatch(4, new Object[]{productDesc}, this);
            return;
        }
        this.productDesc = productDesc;
    }

    public String getCutdownAmountText() {
        if (PatchDispatcher.getPatch(2133, 5) != null) {
            return (String) PatchDispatcher.getPatch(2133, 5).dispatch(5, new Object[0], this);
        }
        return cutdownAmountText;
    }

    public void setCutdownAmountText(String cutdownAmountText) {
        if (PatchDispatcher.getPatch(2133, 6) != null) {
            PatchDispatcher.getPatch(2133, 6).dispatch(6, new Object[]{cutdownAmountText}, this);
            return;
        }
        this.cutdownAmountText = cutdownAmountText;
    }

    public String getExtendInfo() {
        if (PatchDispatcher.getPatch(2133, 7) != null) {
            return (String) PatchDispatcher.getPatch(2133, 7).dispatch(7, new Object[0], this);
        }
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        if (PatchDispatcher.getPatch(2133, 8) != null) {
            PatchDispatcher.getPatch(2133, 8).dispatch(8, new Object[]{extendInfo}, this);
            return;
        }
        this.extendInfo = extendInfo;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2133, 9) != null) {
            PatchDispatcher.getPatch(2133, 9).dispatch(9, new Object[]{content}, this);
            return;
        }
        this.content = content;
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(2133, 10) != null) {
            return (String) PatchDispatcher.getPatch(2133, 10).dispatch(10, new Object[0], this);
        }
        return content;
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(2133, 11) != null) {
            // Casting dispatch's Object result to int unboxes an Integer. Any other type throws
            // ClassCastException, and null throws NullPointerException.
            return (int) PatchDispatcher.getPatch(2133, 11).dispatch(11, new Object[0], this);
        }
        return count;
    }

    public void setCount(int count) {
        if (PatchDispatcher.getPatch(2133, 12) != null) {
            // The int is autoboxed to Integer to fit the Object array that dispatch takes.
            PatchDispatcher.getPatch(2133, 12).dispatch(12, new Object[]{count}, this);
            return;
        }
        this.count = count;
    }

    public String getProductCode() {
        if (PatchDispatcher.getPatch(2133, 13) != null) {
            return (String) PatchDispatcher.getPatch(2133, 13).dispatch(13, new Object[0], this);
        }
        return productCode;
    }

    public void setProductCode(String productCode) {
        if (PatchDispatcher.getPatch(2133, 14) != null) {
            PatchDispatcher.getPatch(2133, 14).dispatch(14, new Object[]{productCode}, this);
            return;
        }
        this.productCode = productCode;
    }

    public String getProductName() {
        if (PatchDispatcher.getPatch(2133, 15) != null) {
            return (String) PatchDispatcher.getPatch(2133, 15).dispatch(15, new Object[0], this);
        }
        return productName;
    }

    public void setProductName(String productName) {
        if (PatchDispatcher.getPatch(2133, 16) != null) {
            PatchDispatcher.getPatch(2133, 16).dispatch(16, new Object[]{productName}, this);
            return;
        }
        this.productName = productName;
    }

    public String getIconCode() {
        if (PatchDispatcher.getPatch(2133, 17) != null) {
            return (String) PatchDispatcher.getPatch(2133, 17).dispatch(17, new Object[0], this);
        }
        return iconCode;
    }

    public void setIconCode(String iconCode) {
        if (PatchDispatcher.getPatch(2133, 18) != null) {
            PatchDispatcher.getPatch(2133, 18).dispatch(18, new Object[]{iconCode}, this);
            return;
        }
        this.iconCode = iconCode;
    }

    public String getIconUrl() {
        if (PatchDispatcher.getPatch(2133, 19) != null) {
            return (String) PatchDispatcher.getPatch(2133, 19).dispatch(19, new Object[0], this);
        }
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        if (PatchDispatcher.getPatch(2133, 20) != null) {
            PatchDispatcher.getPatch(2133, 20).dispatch(20, new Object[]{iconUrl}, this);
            return;
        }
        this.iconUrl = iconUrl;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2133, 21) != null) {
            // price is autoboxed to Double here, and getPrice expects a Double back from its own
            // entry.
            PatchDispatcher.getPatch(2133, 21).dispatch(21, new Object[]{price}, this);
            return;
        }
        this.price = price;
    }

    public String getUnit() {
        if (PatchDispatcher.getPatch(2133, 22) != null) {
            return (String) PatchDispatcher.getPatch(2133, 22).dispatch(22, new Object[0], this);
        }
        return unit;
    }

    public void setUnit(String unit) {
        if (PatchDispatcher.getPatch(2133, 23) != null) {
            PatchDispatcher.getPatch(2133, 23).dispatch(23, new Object[]{unit}, this);
            return;
        }
        this.unit = unit;
    }

    public String getBrief() {
        if (PatchDispatcher.getPatch(2133, 24) != null) {
            return (String) PatchDispatcher.getPatch(2133, 24).dispatch(24, new Object[0], this);
        }
        return brief;
    }

    public void setBrief(String brief) {
        if (PatchDispatcher.getPatch(2133, 25) != null) {
            PatchDispatcher.getPatch(2133, 25).dispatch(25, new Object[]{brief}, this);
            return;
        }
        this.brief = brief;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2133, 26) != null) {
            return (String) PatchDispatcher.getPatch(2133, 26).dispatch(26, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2133, 27) != null) {
            PatchDispatcher.getPatch(2133, 27).dispatch(27, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public String getDescriptionUrl() {
        if (PatchDispatcher.getPatch(2133, 28) != null) {
            return (String) PatchDispatcher.getPatch(2133, 28).dispatch(28, new Object[0], this);
        }
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        if (PatchDispatcher.getPatch(2133, 29) != null) {
            PatchDispatcher.getPatch(2133, 29).dispatch(29, new Object[]{descriptionUrl}, this);
            return;
        }
        this.descriptionUrl = descriptionUrl;
    }

    public String getProductType() {
        if (PatchDispatcher.getPatch(2133, 30) != null) {
            return (String) PatchDispatcher.getPatch(2133, 30).dispatch(30, new Object[0], this);
        }
        return productType;
    }

    public void setProductType(String productType) {
        if (PatchDispatcher.getPatch(2133, 31) != null) {
            PatchDispatcher.getPatch(2133, 31).dispatch(31, new Object[]{productType}, this);
            return;
        }
        this.productType = productType;
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(2133, 32) != null) {
            // The cast unboxes a Boolean; a null result throws NullPointerException.
            return (boolean) PatchDispatcher.getPatch(2133, 32).dispatch(32, new Object[0], this);
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(2133, 33) != null) {
            // the patch receives the flag as a Byte (1 or 0)
            PatchDispatcher.getPatch(2133, 33).dispatch(33, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.selected = selected;
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2133, 34) != null) {
            return (int) PatchDispatcher.getPatch(2133, 34).dispatch(34, new Object[0], this);
        }
        // Starts at 1 and folds in productCode with multiplier 31: a null code gives 31 * 1 + 0 =
        // 31, and equal codes always give equal hashes, matching equals.
        final int prime = 31;
        int result = 1;
        // productCode.hashCode is the String hash, so a code "A" gives 31 + 65 = 96.
        result = prime * result + ((productCode == null) ? 0 : productCode.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2133, 35) != null) {
            return (boolean) PatchDispatcher.getPatch(2133, 35).dispatch(35, new Object[]{obj}, this);
        }
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means a subclass instance never equals
        // an AdditionalProductModel, even with the same productCode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AdditionalProductModel other = (AdditionalProductModel) obj;
        // Two null codes count as a match, so all products without a code are equal to one another
        // and share hash 31.
        if (productCode == null) {
            if (other.productCode != null) {
                return false;
            }
        } else if (!productCode.equals(other.productCode)) {
            return false;
        }
        // Price, count, name and the other fields are not compared: two products with code X
        // priced 10 and 20 are equal.
        return true;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2133, 36) != null) {
            // The cast unboxes a Double; a null result throws NullPointerException.
            return (double) PatchDispatcher.getPatch(2133, 36).dispatch(36, new Object[0], this);
        }
        return price;
    }
    
	/**
	 * Reads the price and cutdownAmountInfo fields directly, so entries dispatched for getPrice or
	 * getCutdownAmountInfo do not change this result.
	 */
	public double getRealPrice() {
        if (PatchDispatcher.getPatch(2133, 37) != null) {
            return (double) PatchDispatcher.getPatch(2133, 37).dispatch(37, new Object[0], this);
        }
        if (cutdownAmountInfo != null) {
            // The difference is returned as is: price 50 with a cutdown of 10 gives 40, and a
            // cutdown above the price gives a negative value.
            return price - cutdownAmountInfo.getCutdownAmount();
        }
        return price;
    }
	
	public boolean isHasCutdownAmount() {
        if (PatchDispatcher.getPatch(2133, 38) != null) {
            return (boolean) PatchDispatcher.getPatch(2133, 38).dispatch(38, new Object[0], this);
        }
        // An info whose amount is 0 or less counts as no discount here, while getRealPrice still
        // subtracts that amount.
        if (cutdownAmountInfo != null && cutdownAmountInfo.getCutdownAmount() > 0.0) {
            return true;
        }
		return false;
	}


}
