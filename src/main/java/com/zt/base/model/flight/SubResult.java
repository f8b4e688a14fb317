/*
 * Holds the fields of one flight order result. These include payment reminder and segment
 * descriptions, passenger list, order and suborder numbers, a wait time in seconds, payment info,
 * payment types, a tooltip, a member price tag and a price change notice. Every getter and setter
 * first checks PatchDispatcher under key 2228 and its own index. When a patch is returned, its
 * dispatch result replaces the plain field access. No field is validated or derived from another,
 * so each is stored and returned exactly as set.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.IntlPassengerInfoMode;
import com.zt.base.model.ZTOrderPayInfo;

import java.io.Serializable;
import java.util.List;

public class SubResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private FlightPayRemind payRemind;
    /**
     * Segment descriptions in the order given by the setter; the list reference is kept, not
     * copied.
     */
    private List<FlightPaySegmentDesc> flightSegments;
    private String memberPriceTag;
    /**
     * Passenger entries use IntlPassengerInfoMode from the shared model package, not a type from
     * this flight package.
     */
    private List<IntlPassengerInfoMode> passengerList;
    /**
     * The order number and suborder number are separate strings; nothing here links or checks one
     * against the other.
     */
    private String orderNumber;
    /**
     * Defaults to 0 until set; no range check, so negative values are stored as given.
     */
    private int waitSeconds;
    private String suborderNumber;
    private ZTOrderPayInfo orderPaymentInfo;
    private String tooltip;
    /**
     * Payment options as given; this stays null, not empty, until setPayTypes is called.
     */
    private List<CommonPayType> payTypes;
    /**
     * Price change notice model, null unless set.
     */
    private FlightPriceChangeInfoModel priceChangeTipInfo;

    public FlightPayRemind getPayRemind() {
        if (PatchDispatcher.getPatch(2228,1) != null){
            return (FlightPayRemind) PatchDispatcher.getPatch(2228,1).dispatch(1,new Object[0],this);
        }
        return payRemind;
    }

    public void setPayRemind(FlightPayRemind payRemind) {
        if (PatchDispatcher.getPatch(2228,2) != null){
            PatchDispatcher.getPatch(2228,2).dispatch(2, new Object[]{payRemind},this);
            return;
        }
        this.payRemind = payRemind;
    }

    /**
     * A patched result is cast to a raw List, so its element type is not checked here.
     */
    public List<FlightPaySegmentDesc> getFlightSegments() {
        if (PatchDispatcher.getPatch(2228,3) != null){
            return (List) PatchDispatcher.getPatch(2228,3).dispatch(3,new Object[0],this);
        }
        return flightSegments;
    }

    public void setFlightSegments(List<FlightPaySegmentDesc> flightSegments) {
        if (PatchDispatcher.getPatch(2228,4) != null){
            PatchDispatcher.getPatch(2228,4).dispatch(4, new Object[]{flightSegments},this);
            return;
        }
        this.flightSegments = flightSegments;
    }

    public String getMemberPriceTag() {
        if (PatchDispatcher.getPatch(2228,5) != null){
            return (String) PatchDispatcher.getPatch(2228,5).dispatch(5,new Object[0],this);
        }
        return memberPriceTag;
    }

    public void setMemberPriceTag(String memberPriceTag) {
        if (PatchDispatcher.getPatch(2228,6) != null){
            PatchDispatcher.getPatch(2228,6).dispatch(6, new Object[]{memberPriceTag},this);
            return;
        }
        this.memberPriceTag = memberPriceTag;
    }

    public List<IntlPassengerInfoMode> getPassengerList() {
        if (PatchDispatcher.getPatch(2228,7) != null){
            return (List) PatchDispatcher.getPatch(2228,7).dispatch(7,new Object[0],this);
        }
        return passengerList;
    }

    public void setPassengerList(List<IntlPassengerInfoMode> passengerList) {
        if (PatchDispatcher.getPatch(2228,8) != null){
            PatchDispatcher.getPatch(2228,8).dispatch(8, new Object[]{passengerList},this);
            return;
        }
        this.passengerList = passengerList;
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(2228,9) != null){
            return (String) PatchDispatcher.getPatch(2228,9).dispatch(9,new Object[0],this);
        }
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(2228,10) != null){
            PatchDispatcher.getPatch(2228,10).dispatch(10, new Object[]{orderNumber},this);
            return;
        }
        this.orderNumber = orderNumber;
    }

    /**
     * The patch result is cast to int, which unboxes it, so a patch must return an Integer.
     */
    public int getWaitSeconds() {
        if (PatchDispatcher.getPatch(2228,11) != null){
            return (int) PatchDispatcher.getPatch(2228,11).dispatch(11,new Object[0],this);
        }
        return waitSeconds;
    }

    /**
     * The value reaches a patch boxed as an Integer.
     */
    public void setWaitSeconds(int waitSeconds) {
        if (PatchDispatcher.getPatch(2228,12) != null){
            PatchDispatcher.getPatch(2228,12).dispatch(12, new Object[]{new Integer(waitSeconds)},this);
            return;
        }
        this.waitSeconds = waitSeconds;
    }

    public String getSuborderNumber() {
        if (PatchDispatcher.getPatch(2228,13) != null){
            return (String) PatchDispatcher.getPatch(2228,13).dispatch(13,new Object[0],this);
        }
        return suborderNumber;
    }

    public void setSuborderNumber(String suborderNumber) {
        if (PatchDispatcher.getPatch(2228,14) != null){
            PatchDispatcher.getPatch(2228,14).dispatch(14, new Object[]{suborderNumber},this);
            return;
        }
        this.suborderNumber = suborderNumber;
    }

    /**
     * Returns the stored payment info reference itself, shared with whoever set it.
     */
    public ZTOrderPayInfo getOrderPaymentInfo() {
        if (PatchDispatcher.getPatch(2228,15) != null){
            return (ZTOrderPayInfo) PatchDispatcher.getPatch(2228,15).dispatch(15,new Object[0],this);
        }
        return orderPaymentInfo;
    }

    public void setOrderPaymentInfo(ZTOrderPayInfo orderPaymentInfo) {
        if (PatchDispatcher.getPatch(2228,16) != null){
            PatchDispatcher.getPatch(2228,16).dispatch(16, new Object[]{orderPaymentInfo},this);
            return;
        }
        this.orderPaymentInfo = orderPaymentInfo;
    }

    public String getTooltip() {
        if (PatchDispatcher.getPatch(2228,17) != null){
            return (String) PatchDispatcher.getPatch(2228,17).dispatch(17,new Object[0],this);
        }
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        if (PatchDispatcher.getPatch(2228,18) != null){
            PatchDispatcher.getPatch(2228,18).dispatch(18, new Object[]{tooltip},this);
            return;
        }
        this.tooltip = tooltip;
    }

    /**
     * Returns null if setPayTypes was never called; callers should check before iterating.
     */
    public List<CommonPayType> getPayTypes() {
        if (PatchDispatcher.getPatch(2228,19) != null){
            return (List) PatchDispatcher.getPatch(2228,19).dispatch(19,new Object[0],this);
        }
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        if (PatchDispatcher.getPatch(2228,20) != null){
            PatchDispatcher.getPatch(2228,20).dispatch(20, new Object[]{payTypes},this);
            return;
        }
        this.payTypes = payTypes;
    }

    public FlightPriceChangeInfoModel getPriceChangeTipInfo() {
        if (PatchDispatcher.getPatch(2228,21) != null){
            return (FlightPriceChangeInfoModel) PatchDispatcher.getPatch(2228,21).dispatch(21,new Object[0],this);
        }
        return priceChangeTipInfo;
    }

    /**
     * Stores the notice as given; a null clears any earlier value.
     */
    public void setPriceChangeTipInfo(FlightPriceChangeInfoModel priceChangeTipInfo) {
        if (PatchDispatcher.getPatch(2228,22) != null){
            PatchDispatcher.getPatch(2228,22).dispatch(22, new Object[]{priceChangeTipInfo},this);
            return;
        }
        this.priceChangeTipInfo = priceChangeTipInfo;
    }
}
