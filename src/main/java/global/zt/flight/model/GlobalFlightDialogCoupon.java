/*
 * A serializable pair of title and description strings for a coupon. GlobalFlightOrderDetail holds
 * one as dialogCouponInfo.
 */
package global.zt.flight.model;

import java.io.Serializable;

public class GlobalFlightDialogCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String couponDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }
}
