/*
 * Carries what comes back from creating an order: two ids, wait seconds kept as a String, payment
 * info, a price-change prompt, a continue-pay flag and the list of pay types. Fields are plain
 * references set and read through patch-first accessors, and toString reports only the two ids.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.ZTOrderPayInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the value from the
 * class structure.
 */
public class HotelCreateOrderResult implements Serializable {

    //订单ID
    private String orderId;
    //外部订单号
    private String ctripOrderId;
    //等待秒数
    private String waitSeconds;
    //支付信息
    private ZTOrderPayInfo orderPaymentInfo;
    //价格变化后的提示
    private String priceChangedPrompt;
    //继续支付
    private boolean continuePayFlag;
    //支付方式
    private List<CommonPayType> payTypes;


    public String getOrderId() {
        if(PatchDispatcher.getPatch(4630,1) != null){return (String)PatchDispatcher.getPatch(4630,1).dispatch(1,new Object[0],this);}
        return orderId;
    }

    public void setOrderId(String orderId) {
        if(PatchDispatcher.getPatch(4630,2) != null){PatchDispatcher.getPatch(4630,2).dispatch(2,new Object[]{orderId},this);return;}
        this.orderId = orderId;
    }

    public String getCtripOrderId() {
        if(PatchDispatcher.getPatch(4630,3) != null){return (String)PatchDispatcher.getPatch(4630,3).dispatch(3,new Object[0],this);}
        return ctripOrderId;
    }

    public void setCtripOrderId(String ctripOrderId) {
        if(PatchDispatcher.getPatch(4630,4) != null){PatchDispatcher.getPatch(4630,4).dispatch(4,new Object[]{ctripOrderId},this);return;}
        this.ctripOrderId = ctripOrderId;
    }

    public String getWaitSeconds() {
        // waitSeconds is kept as a String; nothing here converts it to a number.
        if(PatchDispatcher.getPatch(4630,5) != null){return (String)PatchDispatcher.getPatch(4630,5).dispatch(5,new Object[0],this);}
        return waitSeconds;
    }

    public void setWaitSeconds(String waitSeconds) {
        if(PatchDispatcher.getPatch(4630,6) != null){PatchDispatcher.getPatch(4630,6).dispatch(6,new Object[]{waitSeconds},this);return;}
        this.waitSeconds = waitSeconds;
    }

    public ZTOrderPayInfo getOrderPaymentInfo() {
        // Returned by reference, so the caller shares the ZTOrderPayInfo object with this result.
        if(PatchDispatcher.getPatch(4630,7) != null){return (ZTOrderPayInfo)PatchDispatcher.getPatch(4630,7).dispatch(7,new Object[0],this);}
        return orderPaymentInfo;
    }

    public void setOrderPaymentInfo(ZTOrderPayInfo orderPaymentInfo) {
        if(PatchDispatcher.getPatch(4630,8) != null){PatchDispatcher.getPatch(4630,8).dispatch(8,new Object[]{orderPaymentInfo},this);return;}
        this.orderPaymentInfo = orderPaymentInfo;
    }

    public String getPriceChangedPrompt() {
        if(PatchDispatcher.getPatch(4630,9) != null){return (String)PatchDispatcher.getPatch(4630,9).dispatch(9,new Object[0],this);}
        return priceChangedPrompt;
    }

    public void setPriceChangedPrompt(String priceChangedPrompt) {
        if(PatchDispatcher.getPatch(4630,10) != null){PatchDispatcher.getPatch(4630,10).dispatch(10,new Object[]{priceChangedPrompt},this);return;}
        this.priceChangedPrompt = priceChangedPrompt;
    }

    public boolean isContinuePayFlag() {
        // The patch result is unboxed to boolean, so the patch must return a non-null Boolean.
        if(PatchDispatcher.getPatch(4630,11) != null){return (boolean)PatchDispatcher.getPatch(4630,11).dispatch(11,new Object[0],this);}
        return continuePayFlag;
    }

    /**
     * Other setters here pass their argument unchanged, but this one turns the boolean into a Byte
     * before dispatch, so a patch for it cannot cast the argument to Boolean.
     */
    public void setContinuePayFlag(boolean continuePayFlag) {
        // the patch receives the flag as a Byte (1 or 0)
        if(PatchDispatcher.getPatch(4630,12) != null){PatchDispatcher.getPatch(4630,12).dispatch(12,new Object[]{new Byte(continuePayFlag ? (byte) 1 : (byte) 0)},this);return;}
        this.continuePayFlag = continuePayFlag;
    }

    public List<CommonPayType> getPayTypes() {
        // The pay type list is handed out by reference and is null until setPayTypes runs.
        if(PatchDispatcher.getPatch(4630,13) != null){return (List<CommonPayType>)PatchDispatcher.getPatch(4630,13).dispatch(13,new Object[0],this);}
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        if(PatchDispatcher.getPatch(4630,14) != null){PatchDispatcher.getPatch(4630,14).dispatch(14,new Object[]{payTypes},this);return;}
        this.payTypes = payTypes;
    }

    /**
     * Only orderId and ctripOrderId appear, unquoted; orderId 12 with a null ctripOrderId prints
     * HotelCreateOrderResult{orderId=12, ctripOrderId=null}.
     */
    @Override
    public String toString() {
        if(PatchDispatcher.getPatch(4630,15) != null){return (String)PatchDispatcher.getPatch(4630,15).dispatch(15,new Object[0],this);}
        // Fields are read directly, so patches on the id getters do not change this text.
        return "HotelCreateOrderResult{" +
                "orderId=" + orderId +
                ", ctripOrderId=" + ctripOrderId +
                '}';
    }
}
