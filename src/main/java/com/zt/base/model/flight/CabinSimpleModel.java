/*
 * Holds the data for one cabin offer: codes, names, inventory, several prices, reschedule and
 * refund remarks, product and vendor details, and nested info objects such as the member price,
 * additional product and booking button. Most methods are plain getters and setters. A few derive
 * values: two member checks read the member price info, two insurance checks combine the
 * additional product with the booking button's visibility, and getAppendProduct wraps the
 * additional product's code in a list. equals and hashCode define equality over a fixed set of
 * price, cabin, product and vendor fields. deepClone copies the model by writing it to JSON and
 * parsing it back.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.OrdinaryBookingButton;
import com.zt.base.utils.JsonTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 每个方法先交给热修复补丁处理，没有补丁时才执行本地逻辑
public class CabinSimpleModel implements Serializable {
    /**
     * Fixes the serialized form's version id. Changing it makes Java serialization reject
     * instances written with the old value (InvalidClassException).
     */
    private static final long serialVersionUID = -5483184688123237997L;
    /**
     * Compared in equals, and the first term of hashCode, so two models with different cabin codes
     * are never equal.
     */
    private String cabinCode;
    private String cabinName;
    /**
     * The getter is isEconomy and the setter is setIsEconomy, so the accessor names do not follow
     * a single bean pattern. toString prints this flag.
     */
    private boolean isEconomy;
    /**
     * Stored as given: setInventory does no range check, so negative values are kept. The default
     * is 0.
     */
    private int inventory;
    private boolean isAllowTransfer;//是否允许转签
    private String rescheduleRefundRemark;//退改签摘要
    private String rescheduleRefundAbstract;//退改签摘要新
    private String rescheduleRefundAbstractV2;//退改签摘要新
    private boolean hasChildTicket;//是否有儿童票
    private boolean hasBabyTicket;//是否有婴儿票
    /**
     * Compared in equals but left out of hashCode. That is allowed, because equal objects still
     * hash alike.
     */
    private int grabType;
    /**
     * Compared in equals as a raw int. setVendorType does not check it against the VENDOR_TYPE
     * constants at the end of the class.
     */
    private int vendorType;
    private boolean hasPriceChange;//是否有优惠信息变更
    private boolean hasBeenForbid;//是否被禁用

    /**
     * Compared with Double.compare in equals and folded into hashCode through its bit pattern. The
     * default is 0.0 until setPrice runs.
     */
    private double price;
    private double adultOriginPrice;
    private double childPrice;
    private double babyPrice;
    /**
     * Kept apart from price, and not used by equals, hashCode or toString, so changing it leaves
     * equality unchanged.
     */
    private double grabprice;
    private String discount;//折扣
    private String productCode;//产品code
    private String productType;//产品类型
    private String vendorName;//代理商
    private String inventoryRemark;

    /**
     * Read directly by both insurance checks, and through its getter by getAppendProduct. While
     * null, getAppendProduct returns an empty list and both insurance checks return false.
     */
    private AdditionalProductModel additionalProductInfo;
    // 保险是否添加
    private boolean isAddInsurance;
    /**
     * Source for hasMemberPrice and isMember. While it is null, both return false.
     */
    private VipMemberPriceInfoV2 memberPriceInfoV2;
    private boolean isHidden;
    private String policyRemark;
    private String ordinaryBookingNote;
    /**
     * Compared last in equals; its outcome is the final result once every earlier field matched.
     * It is not part of hashCode.
     */
    private QunarBookingInfo qunarBookingInfo;
    /**
     * Its isBookingVisible value decides which of the two insurance checks can return true.
     */
    private OrdinaryBookingButton ordinaryBookingButton;
    /**
     * The setter stores the caller's list reference and the getter returns it directly, so changes
     * made through either side show up in this model.
     */
    private List<String> productNotes;
    private String cabinSourceIcon;//舱位资源图标
    private String cabinSourceDesc;//舱位资源描述
    private RescheduleRefundRemarkItem rescheduleRefundRemarkV2;//退改签规则摘要
    /**
     * Handled like productNotes: the list reference is stored and returned as is.
     */
    private List<FlightCabinFeatureTag> featureTags;//舱位特征标签
    private String productTag;
    private String productIcon;
    private String productNote;
    private String buttonTag;
    private String productTagUrl;

    /**
     * Plain holder. No derived method reads it.
     */
    private FlightCashBackPriceInfo cashbackPriceInfo;

    private FlightGrabInfo grabInfo; //抢购机票信息


    public OrdinaryBookingButton getOrdinaryBookingButton() {
        // Every method first asks PatchDispatcher for a patch. If one is present, the patch's
        // result is used and the local code below never runs. The second argument to getPatch and
        // the first argument to dispatch are the same number within a method and differ between
        // methods (1 to 97 here). A new method needs its own unused number, and renumbering an
        // existing method routes its patch to different code.
        if (PatchDispatcher.getPatch(2142, 1) != null) {
            // Getters pass an empty argument array and this as the receiver, then cast the patch's
            // result to the declared return type. A result of another type throws
            // ClassCastException here.
            return (OrdinaryBookingButton) PatchDispatcher.getPatch(2142, 1).dispatch(1, new Object[0], this);
        }
        // Local path, reached only when no patch is registered for this method.
        return ordinaryBookingButton;
    }

    public void setOrdinaryBookingButton(OrdinaryBookingButton button) {
        if (PatchDispatcher.getPatch(2142, 2) != null) {
            // Setters pass the new value in a one-element array and return at once. When a patch
            // exists, the field is written only if the patch writes it.
            PatchDispatcher.getPatch(2142, 2).dispatch(2, new Object[]{button}, this);
            return;
        }
        this.ordinaryBookingButton = button;
    }

    @SuppressWarnings("unchecked")
    public List<String> getProductNotes() {
        if (PatchDispatcher.getPatch(2142, 3) != null) {
            // The cast to List is unchecked: elements of the wrong type are not caught here and
            // fail later, where a caller reads them as String.
            return (List<String>) PatchDispatcher.getPatch(2142, 3).dispatch(3, new Object[0], this);
        }
        return productNotes;
    }

    public void setProductNotes(List<String> productNotes) {
        if (PatchDispatcher.getPatch(2142, 4) != null) {
            PatchDispatcher.getPatch(2142, 4).dispatch(4, new Object[]{productNotes}, this);
            return;
        }
        this.productNotes = productNotes;
    }

    public String getOrdinaryBookingNote() {
        if (PatchDispatcher.getPatch(2142, 5) != null) {
            return (String) PatchDispatcher.getPatch(2142, 5).dispatch(5, new Object[0], this);
        }
        return ordinaryBookingNote;
    }

    public void setOrdinaryBookingNote(String ordinaryBookingNote) {
        if (PatchDispatcher.getPatch(2142, 6) != null) {
            PatchDispatcher.getPatch(2142, 6).dispatch(6, new Object[]{ordinaryBookingNote}, this);
            return;
        }
        this.ordinaryBookingNote = ordinaryBookingNote;
    }

    public AdditionalProductModel getAdditionalProductInfo() {
        if (PatchDispatcher.getPatch(2142, 7) != null) {
            return (AdditionalProductModel) PatchDispatcher.getPatch(2142, 7).dispatch(7, new Object[0], this);
        }
        return additionalProductInfo;
    }

    public void setAdditionalProductInfo(
            AdditionalProductModel additionalProductInfo) {
        if (PatchDispatcher.getPatch(2142, 8) != null) {
            PatchDispatcher.getPatch(2142, 8).dispatch(8, new Object[]{additionalProductInfo}, this);
            return;
        }
        this.additionalProductInfo = additionalProductInfo;
    }

    public boolean isAddInsurance() {
        if (PatchDispatcher.getPatch(2142, 9) != null) {
            // Boolean getters unbox the patch's result. A patch must return a non-null Boolean,
            // because null throws NullPointerException and any other type throws
            // ClassCastException.
            return ((Boolean) PatchDispatcher.getPatch(2142, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return isAddInsurance;
    }

    public void setAddInsurance(boolean addInsurance) {
        if (PatchDispatcher.getPatch(2142, 10) != null) {
            // Boolean arguments are handed to the patch as a Byte, 1 for true and 0 for false, not
            // as a Boolean. Every boolean setter in this class uses this encoding, so a patch must
            // read a Byte.
            PatchDispatcher.getPatch(2142, 10).dispatch(10, new Object[]{new Byte(addInsurance ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isAddInsurance = addInsurance;
    }

    public boolean hasMemberPrice() {
        if (PatchDispatcher.getPatch(2142, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 11).dispatch(11, new Object[0], this)).booleanValue();
        }
        // The null test runs first so the short-circuit && never calls getCutdownAmount on null. A
        // cut-down amount of 20 gives true; 0 or a negative amount gives false.
        return null != memberPriceInfoV2
                && memberPriceInfoV2.getCutdownAmount() > 0;
    }

    public VipMemberPriceInfoV2 getMemberPriceInfoV2() {
        if (PatchDispatcher.getPatch(2142, 12) != null) {
            return (VipMemberPriceInfoV2) PatchDispatcher.getPatch(2142, 12).dispatch(12, new Object[0], this);
        }
        return memberPriceInfoV2;
    }

    public void setMemberPriceInfoV2(VipMemberPriceInfoV2 memberPriceInfoV2) {
        if (PatchDispatcher.getPatch(2142, 13) != null) {
            PatchDispatcher.getPatch(2142, 13).dispatch(13, new Object[]{memberPriceInfoV2}, this);
            return;
        }
        this.memberPriceInfoV2 = memberPriceInfoV2;
    }

    public boolean isMember() {
        if (PatchDispatcher.getPatch(2142, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 14).dispatch(14, new Object[0], this)).booleanValue();
        }
        // Independent of hasMemberPrice. A VIP grade of 1 with a cut-down amount of 0 makes
        // isMember true while hasMemberPrice stays false. A grade of 0 gives false.
        return null != memberPriceInfoV2 && memberPriceInfoV2.getVipGrade() > 0;
    }

    public boolean isHidden() {
        if (PatchDispatcher.getPatch(2142, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return isHidden;
    }

    /**
     * Named setIsHidden while the getter is isHidden. Renaming either one changes how reflective
     * or bean-based tools see the property.
     */
    public void setIsHidden(boolean hidden) {
        if (PatchDispatcher.getPatch(2142, 16) != null) {
            PatchDispatcher.getPatch(2142, 16).dispatch(16, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isHidden = hidden;
    }

    public String getPolicyRemark() {
        if (PatchDispatcher.getPatch(2142, 17) != null) {
            return (String) PatchDispatcher.getPatch(2142, 17).dispatch(17, new Object[0], this);
        }
        return policyRemark;
    }

    public void setPolicyRemark(String policyRemark) {
        if (PatchDispatcher.getPatch(2142, 18) != null) {
            PatchDispatcher.getPatch(2142, 18).dispatch(18, new Object[]{policyRemark}, this);
            return;
        }
        this.policyRemark = policyRemark;
    }

    public String getCabinSourceIcon() {
        if (PatchDispatcher.getPatch(2142, 19) != null) {
            return (String) PatchDispatcher.getPatch(2142, 19).dispatch(19, new Object[0], this);
        }
        return cabinSourceIcon;
    }

    public void setCabinSourceIcon(String cabinSourceIcon) {
        if (PatchDispatcher.getPatch(2142, 20) != null) {
            PatchDispatcher.getPatch(2142, 20).dispatch(20, new Object[]{cabinSourceIcon}, this);
            return;
        }
        this.cabinSourceIcon = cabinSourceIcon;
    }

    public String getCabinSourceDesc() {
        if (PatchDispatcher.getPatch(2142, 21) != null) {
            return (String) PatchDispatcher.getPatch(2142, 21).dispatch(21, new Object[0], this);
        }
        return cabinSourceDesc;
    }

    public void setCabinSourceDesc(String cabinSourceDesc) {
        if (PatchDispatcher.getPatch(2142, 22) != null) {
            PatchDispatcher.getPatch(2142, 22).dispatch(22, new Object[]{cabinSourceDesc}, this);
            return;
        }
        this.cabinSourceDesc = cabinSourceDesc;
    }

    public String getCabinCode() {
        if (PatchDispatcher.getPatch(2142, 23) != null) {
            return (String) PatchDispatcher.getPatch(2142, 23).dispatch(23, new Object[0], this);
        }
        return cabinCode;
    }

    public void setCabinCode(String cabinCode) {
        if (PatchDispatcher.getPatch(2142, 24) != null) {
            PatchDispatcher.getPatch(2142, 24).dispatch(24, new Object[]{cabinCode}, this);
            return;
        }
        this.cabinCode = cabinCode;
    }

    public String getCabinName() {
        if (PatchDispatcher.getPatch(2142, 25) != null) {
            return (String) PatchDispatcher.getPatch(2142, 25).dispatch(25, new Object[0], this);
        }
        return cabinName;
    }

    public void setCabinName(String cabinName) {
        if (PatchDispatcher.getPatch(2142, 26) != null) {
            PatchDispatcher.getPatch(2142, 26).dispatch(26, new Object[]{cabinName}, this);
            return;
        }
        this.cabinName = cabinName;
    }

    public boolean isEconomy() {
        if (PatchDispatcher.getPatch(2142, 27) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 27).dispatch(27, new Object[0], this)).booleanValue();
        }
        return isEconomy;
    }

    public void setIsEconomy(boolean economy) {
        if (PatchDispatcher.getPatch(2142, 28) != null) {
            PatchDispatcher.getPatch(2142, 28).dispatch(28, new Object[]{new Byte(economy ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isEconomy = economy;
    }

    public int getInventory() {
        if (PatchDispatcher.getPatch(2142, 29) != null) {
            // Int getters unbox an Integer from the patch. A null result throws
            // NullPointerException on unboxing.
            return ((Integer) PatchDispatcher.getPatch(2142, 29).dispatch(29, new Object[0], this)).intValue();
        }
        return inventory;
    }

    public void setInventory(int inventory) {
        if (PatchDispatcher.getPatch(2142, 30) != null) {
            // Int arguments are boxed as Integer before being handed to the patch.
            PatchDispatcher.getPatch(2142, 30).dispatch(30, new Object[]{new Integer(inventory)}, this);
            return;
        }
        this.inventory = inventory;
    }

    public boolean isAllowTransfer() {
        if (PatchDispatcher.getPatch(2142, 31) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 31).dispatch(31, new Object[0], this)).booleanValue();
        }
        return isAllowTransfer;
    }

    public void setIsAllowTransfer(boolean allowTransfer) {
        if (PatchDispatcher.getPatch(2142, 32) != null) {
            PatchDispatcher.getPatch(2142, 32).dispatch(32, new Object[]{new Byte(allowTransfer ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isAllowTransfer = allowTransfer;
    }

    public String getRescheduleRefundRemark() {
        if (PatchDispatcher.getPatch(2142, 33) != null) {
            return (String) PatchDispatcher.getPatch(2142, 33).dispatch(33, new Object[0], this);
        }
        return rescheduleRefundRemark;
    }

    public void setRescheduleRefundRemark(String rescheduleRefundRemark) {
        if (PatchDispatcher.getPatch(2142, 34) != null) {
            PatchDispatcher.getPatch(2142, 34).dispatch(34, new Object[]{rescheduleRefundRemark}, this);
            return;
        }
        this.rescheduleRefundRemark = rescheduleRefundRemark;
    }

    public String getRescheduleRefundAbstract() {
        if (PatchDispatcher.getPatch(2142, 35) != null) {
            return (String) PatchDispatcher.getPatch(2142, 35).dispatch(35, new Object[0], this);
        }
        return rescheduleRefundAbstract;
    }

    public void setRescheduleRefundAbstract(String rescheduleRefundAbstract) {
        if (PatchDispatcher.getPatch(2142, 36) != null) {
            PatchDispatcher.getPatch(2142, 36).dispatch(36, new Object[]{rescheduleRefundAbstract}, this);
            return;
        }
        this.rescheduleRefundAbstract = rescheduleRefundAbstract;
    }

    public String getRescheduleRefundAbstractV2() {
        if (PatchDispatcher.getPatch(2142, 37) != null) {
            return (String) PatchDispatcher.getPatch(2142, 37).dispatch(37, new Object[0], this);
        }
        return rescheduleRefundAbstractV2;
    }

    public void setRescheduleRefundAbstractV2(String rescheduleRefundAbstractV2) {
        if (PatchDispatcher.getPatch(2142, 38) != null) {
            PatchDispatcher.getPatch(2142, 38).dispatch(38, new Object[]{rescheduleRefundAbstractV2}, this);
            return;
        }
        this.rescheduleRefundAbstractV2 = rescheduleRefundAbstractV2;
    }

    public boolean isHasChildTicket() {
        if (PatchDispatcher.getPatch(2142, 39) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 39).dispatch(39, new Object[0], this)).booleanValue();
        }
        return hasChildTicket;
    }

    public void setHasChildTicket(boolean hasChildTicket) {
        if (PatchDispatcher.getPatch(2142, 40) != null) {
            PatchDispatcher.getPatch(2142, 40).dispatch(40, new Object[]{new Byte(hasChildTicket ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hasChildTicket = hasChildTicket;
    }

    public boolean isHasBabyTicket() {
        if (PatchDispatcher.getPatch(2142, 41) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 41).dispatch(41, new Object[0], this)).booleanValue();
        }
        return hasBabyTicket;
    }

    public void setHasBabyTicket(boolean hasBabyTicket) {
        if (PatchDispatcher.getPatch(2142, 42) != null) {
            PatchDispatcher.getPatch(2142, 42).dispatch(42, new Object[]{new Byte(hasBabyTicket ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hasBabyTicket = hasBabyTicket;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2142, 43) != null) {
            // Double getters expect a Double from the patch. An Integer result, for example,
            // throws ClassCastException here rather than being widened.
            return ((Double) PatchDispatcher.getPatch(2142, 43).dispatch(43, new Object[0], this)).doubleValue();
        }
        return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2142, 44) != null) {
            // Double arguments are boxed as Double before being handed to the patch.
            PatchDispatcher.getPatch(2142, 44).dispatch(44, new Object[]{new Double(price)}, this);
            return;
        }
        this.price = price;
    }

    public double getAdultOriginPrice() {
        if (PatchDispatcher.getPatch(2142, 45) != null) {
            return ((Double) PatchDispatcher.getPatch(2142, 45).dispatch(45, new Object[0], this)).doubleValue();
        }
        return adultOriginPrice;
    }

    public void setAdultOriginPrice(double adultOriginPrice) {
        if (PatchDispatcher.getPatch(2142, 46) != null) {
            PatchDispatcher.getPatch(2142, 46).dispatch(46, new Object[]{new Double(adultOriginPrice)}, this);
            return;
        }
        this.adultOriginPrice = adultOriginPrice;
    }

    public double getChildPrice() {
        if (PatchDispatcher.getPatch(2142, 47) != null) {
            return ((Double) PatchDispatcher.getPatch(2142, 47).dispatch(47, new Object[0], this)).doubleValue();
        }
        return childPrice;
    }

    public void setChildPrice(double childPrice) {
        if (PatchDispatcher.getPatch(2142, 48) != null) {
            PatchDispatcher.getPatch(2142, 48).dispatch(48, new Object[]{new Double(childPrice)}, this);
            return;
        }
        this.childPrice = childPrice;
    }

    public double getBabyPrice() {
        if (PatchDispatcher.getPatch(2142, 49) != null) {
            return ((Double) PatchDispatcher.getPatch(2142, 49).dispatch(49, new Object[0], this)).doubleValue();
        }
        return babyPrice;
    }

    public void setBabyPrice(double babyPrice) {
        if (PatchDispatcher.getPatch(2142, 50) != null) {
            PatchDispatcher.getPatch(2142, 50).dispatch(50, new Object[]{new Double(babyPrice)}, this);
            return;
        }
        this.babyPrice = babyPrice;
    }

    public String getDiscount() {
        if (PatchDispatcher.getPatch(2142, 51) != null) {
            return (String) PatchDispatcher.getPatch(2142, 51).dispatch(51, new Object[0], this);
        }
        return discount;
    }

    public void setDiscount(String discount) {
        if (PatchDispatcher.getPatch(2142, 52) != null) {
            PatchDispatcher.getPatch(2142, 52).dispatch(52, new Object[]{discount}, this);
            return;
        }
        this.discount = discount;
    }

    public String getProductCode() {
        if (PatchDispatcher.getPatch(2142, 53) != null) {
            return (String) PatchDispatcher.getPatch(2142, 53).dispatch(53, new Object[0], this);
        }
        return productCode;
    }

    public void setProductCode(String productCode) {
        if (PatchDispatcher.getPatch(2142, 54) != null) {
            PatchDispatcher.getPatch(2142, 54).dispatch(54, new Object[]{productCode}, this);
            return;
        }
        this.productCode = productCode;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2142, 55) != null) {
            return (String) PatchDispatcher.getPatch(2142, 55).dispatch(55, new Object[0], this);
        }
        // Prints twelve fields under the prefix "CabinSimple", and null fields appear as "null".
        // For example, a model with only cabinCode "Y" set prints "CabinSimple [cabinCode=Y,
        // cabinName=null, isEconomy=false, inventory=0, ...".
        return "CabinSimple [cabinCode=" + cabinCode + ", cabinName="
                + cabinName + ", isEconomy=" + isEconomy + ", inventory="
                + inventory + ", isAllowTransfer=" + isAllowTransfer
                + ", rescheduleRefundRemark=" + rescheduleRefundRemark
                + ", rescheduleRefundAbstract=" + rescheduleRefundAbstract
                + ", hasChildTicket=" + hasChildTicket + ", hasBabyTicket="
                + hasBabyTicket + ", price=" + price + ", discount=" + discount
                + ", productCode=" + productCode + "]";
    }

    public String getProductType() {
        if (PatchDispatcher.getPatch(2142, 56) != null) {
            return (String) PatchDispatcher.getPatch(2142, 56).dispatch(56, new Object[0], this);
        }
        return productType;
    }

    public void setProductType(String productType) {
        if (PatchDispatcher.getPatch(2142, 57) != null) {
            PatchDispatcher.getPatch(2142, 57).dispatch(57, new Object[]{productType}, this);
            return;
        }
        this.productType = productType;
    }

    public String getInventoryRemark() {
        if (PatchDispatcher.getPatch(2142, 58) != null) {
            return (String) PatchDispatcher.getPatch(2142, 58).dispatch(58, new Object[0], this);
        }
        return inventoryRemark;
    }

    public void setInventoryRemark(String inventoryRemark) {
        if (PatchDispatcher.getPatch(2142, 59) != null) {
            PatchDispatcher.getPatch(2142, 59).dispatch(59, new Object[]{inventoryRemark}, this);
            return;
        }
        this.inventoryRemark = inventoryRemark;
    }

    public String getVendorName() {
        if (PatchDispatcher.getPatch(2142, 60) != null) {
            return (String) PatchDispatcher.getPatch(2142, 60).dispatch(60, new Object[0], this);
        }
        return vendorName;
    }

    public int getVendorType() {
        if (PatchDispatcher.getPatch(2142, 61) != null) {
            return ((Integer) PatchDispatcher.getPatch(2142, 61).dispatch(61, new Object[0], this)).intValue();
        }
        return vendorType;
    }

    /**
     * Accepts any int; nothing here limits it to the VENDOR_TYPE constants.
     */
    public void setVendorType(int vendorType) {
        if (PatchDispatcher.getPatch(2142, 62) != null) {
            PatchDispatcher.getPatch(2142, 62).dispatch(62, new Object[]{new Integer(vendorType)}, this);
            return;
        }
        this.vendorType = vendorType;
    }

    /**
     * This setter comes after setVendorType and getVendorType, but method order has no effect.
     * Only the number passed to the dispatcher ties a patch to this method.
     */
    public void setVendorName(String vendorName) {
        if (PatchDispatcher.getPatch(2142, 63) != null) {
            PatchDispatcher.getPatch(2142, 63).dispatch(63, new Object[]{vendorName}, this);
            return;
        }
        this.vendorName = vendorName;
    }

    public QunarBookingInfo getQunarBookingInfo() {
        if (PatchDispatcher.getPatch(2142, 64) != null) {
            return (QunarBookingInfo) PatchDispatcher.getPatch(2142, 64).dispatch(64, new Object[0], this);
        }
        return qunarBookingInfo;
    }

    public void setQunarBookingInfo(QunarBookingInfo qunarBookingInfo) {
        if (PatchDispatcher.getPatch(2142, 65) != null) {
            PatchDispatcher.getPatch(2142, 65).dispatch(65, new Object[]{qunarBookingInfo}, this);
            return;
        }
        this.qunarBookingInfo = qunarBookingInfo;
    }

    public double getGrabprice() {
        if (PatchDispatcher.getPatch(2142, 66) != null) {
            return ((Double) PatchDispatcher.getPatch(2142, 66).dispatch(66, new Object[0], this)).doubleValue();
        }
        return grabprice;
    }

    public void setGrabprice(double grabprice) {
        if (PatchDispatcher.getPatch(2142, 67) != null) {
            PatchDispatcher.getPatch(2142, 67).dispatch(67, new Object[]{new Double(grabprice)}, this);
            return;
        }
        this.grabprice = grabprice;
    }

    public int getGrabType() {
        if (PatchDispatcher.getPatch(2142, 68) != null) {
            return ((Integer) PatchDispatcher.getPatch(2142, 68).dispatch(68, new Object[0], this)).intValue();
        }
        return grabType;
    }

    public void setGrabType(int grabType) {
        if (PatchDispatcher.getPatch(2142, 69) != null) {
            PatchDispatcher.getPatch(2142, 69).dispatch(69, new Object[]{new Integer(grabType)}, this);
            return;
        }
        this.grabType = grabType;
    }

    public FlightGrabInfo getGrabInfo() {
        if (PatchDispatcher.getPatch(2142, 70) != null) {
            return (FlightGrabInfo) PatchDispatcher.getPatch(2142, 70).dispatch(70, new Object[0], this);
        }
        return grabInfo;
    }

    public void setGrabInfo(FlightGrabInfo grabInfo) {
        if (PatchDispatcher.getPatch(2142, 71) != null) {
            PatchDispatcher.getPatch(2142, 71).dispatch(71, new Object[]{grabInfo}, this);
            return;
        }
        this.grabInfo = grabInfo;
    }

    public RescheduleRefundRemarkItem getRescheduleRefundRemarkV2() {
        if (PatchDispatcher.getPatch(2142, 72) != null) {
            return (RescheduleRefundRemarkItem) PatchDispatcher.getPatch(2142, 72).dispatch(72, new Object[0], this);
        }
        return rescheduleRefundRemarkV2;
    }

    public void setRescheduleRefundRemarkV2(RescheduleRefundRemarkItem rescheduleRefundRemarkV2) {
        if (PatchDispatcher.getPatch(2142, 73) != null) {
            PatchDispatcher.getPatch(2142, 73).dispatch(73, new Object[]{rescheduleRefundRemarkV2}, this);
            return;
        }
        this.rescheduleRefundRemarkV2 = rescheduleRefundRemarkV2;
    }

    public String getProductTag() {
        if (PatchDispatcher.getPatch(2142, 74) != null) {
            return (String) PatchDispatcher.getPatch(2142, 74).dispatch(74, new Object[0], this);
        }
        return productTag;
    }

    public void setProductTag(String productTag) {
        if (PatchDispatcher.getPatch(2142, 75) != null) {
            PatchDispatcher.getPatch(2142, 75).dispatch(75, new Object[]{productTag}, this);
            return;
        }
        this.productTag = productTag;
    }

    public String getProductIcon() {
        if (PatchDispatcher.getPatch(2142, 76) != null) {
            return (String) PatchDispatcher.getPatch(2142, 76).dispatch(76, new Object[0], this);
        }
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        if (PatchDispatcher.getPatch(2142, 77) != null) {
            PatchDispatcher.getPatch(2142, 77).dispatch(77, new Object[]{productIcon}, this);
            return;
        }
        this.productIcon = productIcon;
    }

    public String getProductNote() {
        if (PatchDispatcher.getPatch(2142, 78) != null) {
            return (String) PatchDispatcher.getPatch(2142, 78).dispatch(78, new Object[0], this);
        }
        return productNote;
    }

    public void setProductNote(String productNote) {
        if (PatchDispatcher.getPatch(2142, 79) != null) {
            PatchDispatcher.getPatch(2142, 79).dispatch(79, new Object[]{productNote}, this);
            return;
        }
        this.productNote = productNote;
    }

    @SuppressWarnings("unchecked")
    public List<FlightCabinFeatureTag> getFeatureTags() {
        if (PatchDispatcher.getPatch(2142, 80) != null) {
            // Unchecked cast, as in getProductNotes. Elements of the wrong type surface only when
            // a caller reads them.
            return (List<FlightCabinFeatureTag>) PatchDispatcher.getPatch(2142, 80).dispatch(80, new Object[0], this);
        }
        return featureTags;
    }

    public void setFeatureTags(List<FlightCabinFeatureTag> featureTags) {
        if (PatchDispatcher.getPatch(2142, 81) != null) {
            PatchDispatcher.getPatch(2142, 81).dispatch(81, new Object[]{featureTags}, this);
            return;
        }
        this.featureTags = featureTags;
    }

    public String getProductTagUrl() {
        if (PatchDispatcher.getPatch(2142, 82) != null) {
            return (String) PatchDispatcher.getPatch(2142, 82).dispatch(82, new Object[0], this);
        }
        return productTagUrl;
    }

    public void setProductTagUrl(String productTagUrl) {
        if (PatchDispatcher.getPatch(2142, 83) != null) {
            PatchDispatcher.getPatch(2142, 83).dispatch(83, new Object[]{productTagUrl}, this);
            return;
        }
        this.productTagUrl = productTagUrl;
    }

    public String getButtonTag() {
        if (PatchDispatcher.getPatch(2142, 84) != null) {
            return (String) PatchDispatcher.getPatch(2142, 84).dispatch(84, new Object[0], this);
        }
        return buttonTag;
    }

    public void setButtonTag(String buttonTag) {
        if (PatchDispatcher.getPatch(2142, 85) != null) {
            PatchDispatcher.getPatch(2142, 85).dispatch(85, new Object[]{buttonTag}, this);
            return;
        }
        this.buttonTag = buttonTag;
    }

    public boolean isHasBeenForbid() {
        if (PatchDispatcher.getPatch(2142, 86) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 86).dispatch(86, new Object[0], this)).booleanValue();
        }
        return hasBeenForbid;
    }

    public void setHasBeenForbid(boolean hasBeenForbid) {
        if (PatchDispatcher.getPatch(2142, 87) != null) {
            PatchDispatcher.getPatch(2142, 87).dispatch(87, new Object[]{new Byte(hasBeenForbid ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hasBeenForbid = hasBeenForbid;
    }

    public boolean isHasPriceChange() {
        if (PatchDispatcher.getPatch(2142, 88) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 88).dispatch(88, new Object[0], this)).booleanValue();
        }
        return hasPriceChange;
    }

    public void setHasPriceChange(boolean hasPriceChange) {
        if (PatchDispatcher.getPatch(2142, 89) != null) {
            PatchDispatcher.getPatch(2142, 89).dispatch(89, new Object[]{new Byte(hasPriceChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.hasPriceChange = hasPriceChange;
    }

    public FlightCashBackPriceInfo getCashbackPriceInfo() {
        if (PatchDispatcher.getPatch(2142, 90) != null) {
            return (FlightCashBackPriceInfo) PatchDispatcher.getPatch(2142, 90).dispatch(90, new Object[0], this);
        }
        return cashbackPriceInfo;
    }

    public void setCashbackPriceInfo(FlightCashBackPriceInfo cashbackPriceInfo) {
        if (PatchDispatcher.getPatch(2142, 91) != null) {
            PatchDispatcher.getPatch(2142, 91).dispatch(91, new Object[]{cashbackPriceInfo}, this);
            return;
        }
        this.cashbackPriceInfo = cashbackPriceInfo;
    }

    public CabinSimpleModel deepClone() {
        if (PatchDispatcher.getPatch(2142, 92) != null) {
            return (CabinSimpleModel) PatchDispatcher.getPatch(2142, 92).dispatch(92, new Object[0], this);
        }

        // Writes this model out as JSON text through JsonTools. Which fields survive depends on
        // how JsonTools maps this class.
        String jsonString = JsonTools.getJsonString(this);

        // Builds a new instance from the JSON text, so the result is a separate object from this
        // one. Its contents are only what the round trip carries.
        CabinSimpleModel simpleModel = JsonTools.getBean(jsonString, CabinSimpleModel.class);

        // A null parse result is replaced by an empty model, so the local path never returns null.
        // Callers cannot tell a failed copy from a model with no data.
        if (simpleModel == null) simpleModel = new  CabinSimpleModel();
        return simpleModel;
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2142, 93) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 93).dispatch(93, new Object[]{o}, this)).booleanValue();
        }
        // Identity shortcut, which also covers comparing an object with itself when its fields
        // hold NaN or null.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // CabinSimpleModel. This keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CabinSimpleModel that = (CabinSimpleModel) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits step in hashCode, so the two methods agree on prices.
        if (Double.compare(that.price, price) != 0) {
            return false;
        }
        // Each check can only return false. Their order changes which mismatch is found first, not
        // the final result.
        if (vendorType != that.vendorType) {
            return false;
        }
        // Null-safe comparison: two nulls match, and a null against a non-null value does not. The
        // next five string fields use the same pattern.
        if (cabinSourceIcon != null ? !cabinSourceIcon.equals(that.cabinSourceIcon) : that.cabinSourceIcon != null) {
            return false;
        }
        if (cabinCode != null ? !cabinCode.equals(that.cabinCode) : that.cabinCode != null) {
            return false;
        }
        if (cabinName != null ? !cabinName.equals(that.cabinName) : that.cabinName != null) {
            return false;
        }
        if (productCode != null ? !productCode.equals(that.productCode) : that.productCode != null) {
            return false;
        }
        if (productType != null ? !productType.equals(that.productType) : that.productType != null) {
            return false;
        }
        if (vendorName != null ? !vendorName.equals(that.vendorName) : that.vendorName != null) {
            return false;
        }

        if (grabType != that.grabType) return false;

        // Once all earlier fields match, this field decides the result through its own equals.
        // Null on both sides counts as equal.
        if (qunarBookingInfo != null){
            return qunarBookingInfo.equals(that.qunarBookingInfo);
        }else{
            return that.qunarBookingInfo == null;
        }
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2142, 94) != null) {
            return ((Integer) PatchDispatcher.getPatch(2142, 94).dispatch(94, new Object[0], this)).intValue();
        }
        // Uses five fields, all of which equals also compares, so equal models always hash alike.
        // A field added here must also be compared in equals. Fields compared only in equals may
        // stay out of the hash.
        int result;
        long temp;
        result = cabinCode != null ? cabinCode.hashCode() : 0;
        // Folds the 64-bit pattern of price into 32 bits by XOR-ing its high and low halves. A
        // price of 0.0 has all bits zero and adds 0; -0.0 has a different bit pattern and hashes
        // differently, just as Double.compare separates them.
        temp = Double.doubleToLongBits(price);
        // Multiplying by 31 before adding each term makes the hash depend on field order. Swapping
        // the values of two string fields usually changes it.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (productCode != null ? productCode.hashCode() : 0);
        result = 31 * result + (productType != null ? productType.hashCode() : 0);
        result = 31 * result + (vendorName != null ? vendorName.hashCode() : 0);

        return result;
    }

    @SuppressWarnings("unchecked")
    public List<FlightAppendProduct> getAppendProduct(){
        if (PatchDispatcher.getPatch(2142, 95) != null) {
            return (List<FlightAppendProduct>) PatchDispatcher.getPatch(2142, 95).dispatch(95, new Object[0], this);
        }
        // Builds a new list on each call, holding zero or one entry, so the local path never
        // returns null.
        List<FlightAppendProduct> productIds = new ArrayList<>();
        // Goes through the getter, so a patch registered for getAdditionalProductInfo changes this
        // result. The getter is called twice, and a patch may answer differently each time.
        if (getAdditionalProductInfo() != null){
            FlightAppendProduct appendProduct = new FlightAppendProduct();
            // The new entry's product id is the additional product's product code; no other field
            // is copied.
            appendProduct.setProductId(getAdditionalProductInfo().getProductCode());
            productIds.add(appendProduct);
        }
        return productIds;
    }

    public boolean isInsuranceVersionB(){
        if (PatchDispatcher.getPatch(2142, 96) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 96).dispatch(96, new Object[0], this)).booleanValue();
        }
        // Reads the fields directly, so patches on their getters do not affect this check. True
        // only when both fields are set and booking is not visible; with either field null it
        // returns false.
        if (additionalProductInfo != null && ordinaryBookingButton != null && !ordinaryBookingButton.isBookingVisible()){
            return true;
        }
        return false;
    }

    public boolean isInsuranceVersionF(){
        if (PatchDispatcher.getPatch(2142, 97) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2142, 97).dispatch(97, new Object[0], this)).booleanValue();
        }
        // The mirror of isInsuranceVersionB. With both fields set, exactly one of the two checks
        // is true, chosen by isBookingVisible; with either field null, both are false.
        if (additionalProductInfo != null && ordinaryBookingButton != null && ordinaryBookingButton.isBookingVisible()){
            return true;
        }
        return false;
    }

    /**
     * Named int constants for vendor types. No method in this class compares vendorType with them.
     */
    public static final int VENDOR_TYPE_ZL = 1;
    public static final int VENDOR_TYPE_ZXTY = 2;
    public static final int VENDOR_TYPE_ZXGRAB = 3;
}
