/*
 * A serializable order summary: price, pay and cancel flags, a state string, price lines, a
 * last-pay-time string, offered pay types and a coupon for a dialog. All accessors are plain and
 * store or return references as given.
 */
package global.zt.flight.model;

import com.zt.base.model.CommonPayType;
import com.zt.base.model.flight.FlightPriceDetail;

import java.io.Serializable;
import java.util.List;

public class GlobalFlightOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private GlobalFlightDialogCoupon dialogCouponInfo;
    /**
     * A double that reads 0.0 until it is set; any rounding for display happens elsewhere.
     */
    private double orderPrice;
    /**
     * Both flags are primitive booleans, so an unset detail reports that it can neither be paid
     * nor cancelled.
     */
    private boolean payFlag;
    private boolean cancelFlag;
    /**
     * A free-form string; its possible values are not enumerated here.
     */
    private String orderState;
    /**
     * Stored and returned as the same list reference, and may be null.
     */
    private List<FlightPriceDetail> priceInfos;
    /**
     * Kept as a string; nothing here parses it into a time.
     */
    private String lastPayTime;
    private List<CommonPayType> payTypes;

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public List<CommonPayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        this.payTypes = payTypes;
    }

    public GlobalFlightDialogCoupon getDialogCouponInfo() {
        return dialogCouponInfo;
    }

    public void setDialogCouponInfo(GlobalFlightDialogCoupon dialogCouponInfo) {
        this.dialogCouponInfo = dialogCouponInfo;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public boolean isPayFlag() {
        return payFlag;
    }

    public void setPayFlag(boolean payFlag) {
        this.payFlag = payFlag;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public List<FlightPriceDetail> getPriceInfos() {
        return priceInfos;
    }

    public void setPriceInfos(List<FlightPriceDetail> priceInfos) {
        this.priceInfos = priceInfos;
    }
}
