/*
 * Collects what an order placement carries: hotel, room, booking check, invoice, coupon,
 * guarantee, preferential activity, VIP card and detail models, plus contact mobile, total and
 * shown prices, quantity, and two lists of requirements and passenger strings. The two lists are
 * final and created empty, so they are never null; their setters clear and refill them instead of
 * swapping the reference, and their getters hand out the live lists. Every other setter stores the
 * reference or value it is given. Each accessor first checks PatchDispatcher and, if a patch is
 * found, returns or forwards through it without touching the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.coupon.CouponModelV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure.
 */
public class HotelCreateOrderRequest implements Serializable {

    private HotelModel hotelModel;
    private HotelRoomDetailItemModel hotelRoomDetailItemModel;
    private HotelBookCheckResult hotelCheckResult;
    private HotelInvoiceModel hotelInvoiceModel;
    /**
     * Final and created empty, so getRequirementList never returns null; setRequirementList
     * refills this same list, which keeps any reference a caller obtained earlier in step with the
     * request.
     */
    private final List<HotelInputRequirementItemModel> requirementList = new ArrayList<>();
    //联系人手机号
    private String mobile;
    //订单总金额
    private double price;
    //入住数量
    private int quantity;
    //入住人列表
    private final List<String> passengerList = new ArrayList<>();
    //查询Model
    private HotelQueryModel queryModel;
    //优惠券
    private CouponModelV2 coupon;
    //担保信息
    private HotelGuaranteeTypeModel guaranteeTypeModel;
    //返现
    private HotelPreferentialActivityModel preferential;
    //超级会员
    private HotelVipCardModel vipCardModel;
    // 酒店详情
    private HotelDetailModel hotelDetailModel;

    /**
     * Set separately from price; nothing in this class computes either from the other or from
     * quantity.
     */
    private double showPrice;//显示价格


    public HotelModel getHotelModel() {
        // As in every accessor here, the patch is looked up before the field is used; a found
        // patch receives the method's own index, its arguments as an Object array and this, and
        // its result replaces the field value.
        if(PatchDispatcher.getPatch(4629,1) != null){return (HotelModel)PatchDispatcher.getPatch(4629,1).dispatch(1,new Object[0],this);}
        return hotelModel;
    }

    public void setHotelModel(HotelModel hotelModel) {
        if(PatchDispatcher.getPatch(4629,2) != null){PatchDispatcher.getPatch(4629,2).dispatch(2,new Object[]{hotelModel},this);return;}
        this.hotelModel = hotelModel;
    }

    public HotelRoomDetailItemModel getHotelRoomDetailItemModel() {
        if(PatchDispatcher.getPatch(4629,3) != null){return (HotelRoomDetailItemModel)PatchDispatcher.getPatch(4629,3).dispatch(3,new Object[0],this);}
        return hotelRoomDetailItemModel;
    }

    public void setHotelRoomDetailItemModel(HotelRoomDetailItemModel hotelRoomDetailItemModel) {
        if(PatchDispatcher.getPatch(4629,4) != null){PatchDispatcher.getPatch(4629,4).dispatch(4,new Object[]{hotelRoomDetailItemModel},this);return;}
        // Each plain setter, unlike the two list setters, replaces the reference, so the request
        // shares the given object with its caller.
        this.hotelRoomDetailItemModel = hotelRoomDetailItemModel;
    }

    public HotelInvoiceModel getHotelInvoiceModel() {
        if(PatchDispatcher.getPatch(4629,5) != null){return (HotelInvoiceModel)PatchDispatcher.getPatch(4629,5).dispatch(5,new Object[0],this);}
        return hotelInvoiceModel;
    }

    public void setHotelInvoiceModel(HotelInvoiceModel hotelInvoiceModel) {
        if(PatchDispatcher.getPatch(4629,6) != null){PatchDispatcher.getPatch(4629,6).dispatch(6,new Object[]{hotelInvoiceModel},this);return;}
        this.hotelInvoiceModel = hotelInvoiceModel;
    }

    public List<HotelInputRequirementItemModel> getRequirementList() {
        // Returns the live list, not a copy: items added through it become part of the request,
        // and a later setRequirementList call with a different list clears them.
        if(PatchDispatcher.getPatch(4629,7) != null){return (List<HotelInputRequirementItemModel>)PatchDispatcher.getPatch(4629,7).dispatch(7,new Object[0],this);}
        return requirementList;
    }

    public HotelBookCheckResult getHotelCheckResult() {
        if(PatchDispatcher.getPatch(4629,8) != null){return (HotelBookCheckResult)PatchDispatcher.getPatch(4629,8).dispatch(8,new Object[0],this);}
        return hotelCheckResult;
    }

    public void setHotelCheckResult(HotelBookCheckResult hotelCheckResult) {
        if(PatchDispatcher.getPatch(4629,9) != null){PatchDispatcher.getPatch(4629,9).dispatch(9,new Object[]{hotelCheckResult},this);return;}
        this.hotelCheckResult = hotelCheckResult;
    }

    public String getMobile() {
        if(PatchDispatcher.getPatch(4629,10) != null){return (String)PatchDispatcher.getPatch(4629,10).dispatch(10,new Object[0],this);}
        return mobile;
    }

    public void setMobile(String mobile) {
        if(PatchDispatcher.getPatch(4629,11) != null){PatchDispatcher.getPatch(4629,11).dispatch(11,new Object[]{mobile},this);return;}
        this.mobile = mobile;
    }

    public double getPrice() {
        // The patch result is unboxed to double, so the patch must return a Double.
        if(PatchDispatcher.getPatch(4629,12) != null){return (double)PatchDispatcher.getPatch(4629,12).dispatch(12,new Object[0],this);}
        return price;
    }

    public void setPrice(double price) {
        // price is autoboxed to Double in the argument array handed to the patch.
        if(PatchDispatcher.getPatch(4629,13) != null){PatchDispatcher.getPatch(4629,13).dispatch(13,new Object[]{price},this);return;}
        this.price = price;
    }

    public int getQuantity() {
        // Any int is accepted here, and the value is 0 until set.
        if(PatchDispatcher.getPatch(4629,14) != null){return (int)PatchDispatcher.getPatch(4629,14).dispatch(14,new Object[0],this);}
        return quantity;
    }

    public void setQuantity(int quantity) {
        if(PatchDispatcher.getPatch(4629,15) != null){PatchDispatcher.getPatch(4629,15).dispatch(15,new Object[]{quantity},this);return;}
        this.quantity = quantity;
    }

    public List<String> getPassengerList() {
        // Returns the live passenger list, so a caller can append names directly; those additions
        // are lost on the next setPassengerList with a different list.
        if(PatchDispatcher.getPatch(4629,16) != null){return (List<String>)PatchDispatcher.getPatch(4629,16).dispatch(16,new Object[0],this);}
        return passengerList;
    }

    public HotelQueryModel getQueryModel() {
        if(PatchDispatcher.getPatch(4629,17) != null){return (HotelQueryModel)PatchDispatcher.getPatch(4629,17).dispatch(17,new Object[0],this);}
        return queryModel;
    }

    public void setQueryModel(HotelQueryModel queryModel) {
        if(PatchDispatcher.getPatch(4629,18) != null){PatchDispatcher.getPatch(4629,18).dispatch(18,new Object[]{queryModel},this);return;}
        this.queryModel = queryModel;
    }

    public void setPassengerList(List<String> newPassengerList) {
        if(PatchDispatcher.getPatch(4629,19) != null){PatchDispatcher.getPatch(4629,19).dispatch(19,new Object[]{newPassengerList},this);return;}
        // The list is cleared before copying. Passing the list returned by getPassengerList
        // keeps it as it is.
        if(newPassengerList == passengerList){
            return;
        }
        // Clearing first means the result holds only the new entries: [A, B] followed by
        // setPassengerList([C]) leaves [C].
        passengerList.clear();
        // A null argument stops after the clear, leaving an empty list rather than null.
        if(newPassengerList != null){
            // addAll copies the element references in order, so later changes to the caller's list
            // do not reach this one.
            passengerList.addAll(newPassengerList);
        }
    }

    public void setRequirementList(List<HotelInputRequirementItemModel> newRequirementList) {
        if(PatchDispatcher.getPatch(4629,20) != null){PatchDispatcher.getPatch(4629,20).dispatch(20,new Object[]{newRequirementList},this);return;}
        // This follows the same clear-then-copy rule as setPassengerList: null gives an empty
        // list, and passing this request's own list keeps it.
        if(newRequirementList == requirementList){
            return;
        }
        requirementList.clear();
        if(newRequirementList != null){
            // Only the list is copied; the HotelInputRequirementItemModel objects themselves are
            // shared with the caller's list, so editing one shows in both.
            requirementList.addAll(newRequirementList);
        }
    }

    public CouponModelV2 getCoupon() {
        if(PatchDispatcher.getPatch(4629,21) != null){return (CouponModelV2)PatchDispatcher.getPatch(4629,21).dispatch(21,new Object[0],this);}
        return coupon;
    }

    public void setCoupon(CouponModelV2 coupon) {
        if(PatchDispatcher.getPatch(4629,22) != null){PatchDispatcher.getPatch(4629,22).dispatch(22,new Object[]{coupon},this);return;}
        // The coupon object is stored by reference; null is accepted and clears it.
        this.coupon = coupon;
    }

    public HotelGuaranteeTypeModel getGuaranteeTypeModel() {
        if(PatchDispatcher.getPatch(4629,23) != null){return (HotelGuaranteeTypeModel)PatchDispatcher.getPatch(4629,23).dispatch(23,new Object[0],this);}
        return guaranteeTypeModel;
    }

    public void setGuaranteeTypeModel(HotelGuaranteeTypeModel guaranteeTypeModel) {
        if(PatchDispatcher.getPatch(4629,24) != null){PatchDispatcher.getPatch(4629,24).dispatch(24,new Object[]{guaranteeTypeModel},this);return;}
        this.guaranteeTypeModel = guaranteeTypeModel;
    }

    public HotelPreferentialActivityModel getPreferential() {
        if(PatchDispatcher.getPatch(4629,25) != null){return (HotelPreferentialActivityModel)PatchDispatcher.getPatch(4629,25).dispatch(25,new Object[0],this);}
        return preferential;
    }

    public void setPreferential(HotelPreferentialActivityModel preferential) {
        if(PatchDispatcher.getPatch(4629,26) != null){PatchDispatcher.getPatch(4629,26).dispatch(26,new Object[]{preferential},this);return;}
        this.preferential = preferential;
    }

    public void setVipCardModel(HotelVipCardModel vipCardModel) {
        if(PatchDispatcher.getPatch(4629,27) != null){PatchDispatcher.getPatch(4629,27).dispatch(27,new Object[]{vipCardModel},this);return;}
        // Stored as given; null is accepted.
        this.vipCardModel = vipCardModel;
    }

    public HotelVipCardModel getVipCardModel() {
        if(PatchDispatcher.getPatch(4629,28) != null){return (HotelVipCardModel)PatchDispatcher.getPatch(4629,28).dispatch(28,new Object[0],this);}
        return vipCardModel;
    }

    public HotelDetailModel getHotelDetailModel() {
        if(PatchDispatcher.getPatch(4629,29) != null){return (HotelDetailModel)PatchDispatcher.getPatch(4629,29).dispatch(29,new Object[0],this);}
        return hotelDetailModel;
    }

    public void setHotelDetailModel(HotelDetailModel hotelDetailModel) {
        if(PatchDispatcher.getPatch(4629,30) != null){PatchDispatcher.getPatch(4629,30).dispatch(30,new Object[]{hotelDetailModel},this);return;}
        this.hotelDetailModel = hotelDetailModel;
    }

    public double getShowPrice() {
        if(PatchDispatcher.getPatch(4629,31) != null){return (double)PatchDispatcher.getPatch(4629,31).dispatch(31,new Object[0],this);}
        // showPrice, like price, reads 0.0 until its setter runs.
        return showPrice;
    }

    public void setShowPrice(double showPrice) {
        if(PatchDispatcher.getPatch(4629,32) != null){PatchDispatcher.getPatch(4629,32).dispatch(32,new Object[]{showPrice},this);return;}
        this.showPrice = showPrice;
    }
}
