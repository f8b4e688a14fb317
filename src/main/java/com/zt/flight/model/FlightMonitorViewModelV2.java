/*
 * Wraps a FlightMonitorListBean.Order as a FlightOrderItem, reading the order's public fields
 * directly instead of calling getters. Besides the route, price and status texts, it supplies a
 * spannable price string, price tags, a price icon type, status text and a related order number.
 * Several getters ignore the order and return fixed values: progress 0, refund status 0, post-pay
 * false, and empty target-price and saving texts. Patch lookups use class id 3660, one index per
 * method, and each lookup runs before any field read.
 */
package com.zt.flight.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.adapter.callback.FlightOrderItem;

/**
 * 机票行锁单 ViewModel
 */

public class FlightMonitorViewModelV2 extends FlightOrderItem {

    /**
     * These are labels for order-type values. getOrderType returns the order's field unchanged, so
     * a value outside 0 to 3 reaches callers as is.
     */
    public static final int ORDER_TYPE_MONITOR = 0;
    public static final int ORDER_TYPE_PLACEHOLDER = 1;
    public static final int ORDER_TYPE_GRAB_TICKET = 2;
    public static final int ORDER_TYPE_CREDIT_TICKET = 3;

    /**
     * The unpatched getters dereference this order's fields directly, so it must be non-null once
     * any of them is called.
     */
    private FlightMonitorListBean.Order monitor;

    private Context context;

    public FlightMonitorViewModelV2(Context context, FlightMonitorListBean.Order monitor) {
        this.context = context;
        this.monitor = monitor;
    }

    @Override
    public int getItemType() {
        if (PatchDispatcher.getPatch(3660, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 1).dispatch(1, new Object[0], this);
        }
        // As in the older view model, every unpatched item reports item type 0.
        return 0;
    }

    @Override
    public String getRoute() {
        if (PatchDispatcher.getPatch(3660, 2) != null) {
            return (String) PatchDispatcher.getPatch(3660, 2).dispatch(2, new Object[0], this);
        }
        // Builds "departure - arrival" from the order's city name fields. For example, "A" and "B"
        // give "A - B".
        return String.format("%s - %s", monitor.departureCityName, monitor.arrivalCityName);
    }

    @Override
    public String getDateRemark() {
        if (PatchDispatcher.getPatch(3660, 3) != null) {
            return (String) PatchDispatcher.getPatch(3660, 3).dispatch(3, new Object[0], this);
        }
        return monitor.preferences;
    }

    @Override
    public String getTargetPriceDesc() {
        if (PatchDispatcher.getPatch(3660, 4) != null) {
            return (String) PatchDispatcher.getPatch(3660, 4).dispatch(4, new Object[0], this);
        }
        // Returns "" for every order type, so no budget label is shown for items built from this
        // class.
        return "";
    }

    @Override
    public String getLowestPrice() {
        if (PatchDispatcher.getPatch(3660, 5) != null) {
            return (String) PatchDispatcher.getPatch(3660, 5).dispatch(5, new Object[0], this);
        }
        // Zero means no price and gives "- -". Other values are shown through String.valueOf
        // without subZeroAndDot.
        return monitor.lowestPrice == 0 ? "- -" : String.valueOf(monitor.lowestPrice);
    }

    @Override
    public CharSequence getPrice() {
        if (PatchDispatcher.getPatch(3660, 6) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3660, 6).dispatch(6, new Object[0], this);
        }
        // The builder starts with the currency sign and a space, so the sign is always at index 0.
        SpannableStringBuilder builder = new SpannableStringBuilder("¥ ");
        if (monitor.lowestPrice == 0) {
            // A lowestPrice of 0 yields "¥ - -" instead of a number.
            builder.append("- -");
        } else {
            // For a nonzero price the text becomes "¥ " plus the subZeroAndDot form. For example,
            // with 560 it is "¥ " followed by the formatted 560.
            builder.append(String.valueOf(PubFun.subZeroAndDot(monitor.lowestPrice)));
        }
        // The span covers only index 0 to 1, so just "¥" is drawn at 70% size while the space and
        // the amount stay at full size.
        builder.setSpan(new RelativeSizeSpan(0.7f),0,1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public FlightMonitorListBean.Order getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3660, 7) != null) {
            return (FlightMonitorListBean.Order) PatchDispatcher.getPatch(3660, 7).dispatch(7, new Object[0], this);
        }
        return monitor;
    }

    @Override
    public int getOrderType() {
        if (PatchDispatcher.getPatch(3660, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 8).dispatch(8, new Object[0], this);
        }
        // The order type is returned unchecked against the ORDER_TYPE constants.
        return monitor.orderType;
    }

    @Override
    public int getProgress() {
        if (PatchDispatcher.getPatch(3660, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 9).dispatch(9, new Object[0], this);
        }
        // Progress is fixed at 0 here; the order's fields are not consulted.
        return 0;
    }

    @Override
    public String getPrePayPrice() {
        if (PatchDispatcher.getPatch(3660, 10) != null) {
            return (String) PatchDispatcher.getPatch(3660, 10).dispatch(10, new Object[0], this);
        }
        // Always formats 0.0, so the pre-pay text is the same for every order.
        return PubFun.subZeroAndDot(0.0);
    }

    @Override
    public int getGrabOrderStatus() {
        if (PatchDispatcher.getPatch(3660, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 11).dispatch(11, new Object[0], this);
        }
        return monitor.status;
    }

    @Override
    public String getOrderTag() {
        if (PatchDispatcher.getPatch(3660, 12) != null) {
            return (String) PatchDispatcher.getPatch(3660, 12).dispatch(12, new Object[0], this);
        }
        // The order tag comes from the order's orderTypeTag field.
        return monitor.orderTypeTag;
    }

    public FlightMonitorListBean.Order getMonitor() {
        if (PatchDispatcher.getPatch(3660, 13) != null) {
            return (FlightMonitorListBean.Order) PatchDispatcher.getPatch(3660, 13).dispatch(13, new Object[0], this);
        }
        return monitor;
    }

    public void setMonitor(FlightMonitorListBean.Order monitor) {
        if (PatchDispatcher.getPatch(3660, 14) != null) {
            PatchDispatcher.getPatch(3660, 14).dispatch(14, new Object[]{monitor}, this);
            return;
        }
        // Replaces the order that all later unpatched getters read, including getPrimitiveObj and
        // getMonitor.
        this.monitor = monitor;
    }

    @Override
    public String getButtonText() {
        if (PatchDispatcher.getPatch(3660, 15) != null) {
            return (String) PatchDispatcher.getPatch(3660, 15).dispatch(15, new Object[0], this);
        }
        // Uses the same "请查看" fallback as the older view model when the order's button text is
        // empty.
        return StringUtil.strIsNotEmpty(monitor.buttonText) ? monitor.buttonText : "请查看";
    }

    @Override
    public String getSavePrice() {
        if (PatchDispatcher.getPatch(3660, 16) != null) {
            return (String) PatchDispatcher.getPatch(3660, 16).dispatch(16, new Object[0], this);
        }
        // No saving text is produced, because this order has no budget to compare against.
        return "";
    }

    @Override
    public String getAcceptablePrice() {
        if (PatchDispatcher.getPatch(3660, 17) != null) {
            return (String) PatchDispatcher.getPatch(3660, 17).dispatch(17, new Object[0], this);
        }
        // Formats lowestPrice, not a budget. For a nonzero price it shows the same number as
        // getPrice. For 0 it shows the formatted zero instead of "- -".
        return PubFun.subZeroAndDot(monitor.lowestPrice);
    }

    @Override
    public int getRefundStatus() {
        if (PatchDispatcher.getPatch(3660, 18) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 18).dispatch(18, new Object[0], this);
        }
        // Refund status is fixed at 0 and post-pay at false below, whatever the order holds.
        return 0;
    }

    @Override
    public boolean getPostPay() {
        if (PatchDispatcher.getPatch(3660, 19) != null) {
            return (Boolean) PatchDispatcher.getPatch(3660, 19).dispatch(19, new Object[0], this);
        }
        return false;
    }

    @Override
    public CharSequence getPriceTag() {
        if (PatchDispatcher.getPatch(3660, 20) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3660, 20).dispatch(20, new Object[0], this);
        }
        // The price tag and card price tag are returned as stored on the order and may be null.
        return monitor.priceTag;
    }

    @Override
    public CharSequence getCardPriceTag() {
        if (PatchDispatcher.getPatch(3660, 21) != null) {
            return (CharSequence) PatchDispatcher.getPatch(3660, 21).dispatch(21, new Object[0], this);
        }
        return monitor.cardPriceTag;
    }

    @Override
    public int getPriceIconType() {
        if (PatchDispatcher.getPatch(3660, 22) != null) {
            return (Integer) PatchDispatcher.getPatch(3660, 22).dispatch(22, new Object[0], this);
        }
        // The icon type code is passed through without mapping.
        return monitor.priceIconType;
    }

    @Override
    public String getStatusText() {
        if (PatchDispatcher.getPatch(3660, 23) != null) {
            return (String) PatchDispatcher.getPatch(3660, 23).dispatch(23, new Object[0], this);
        }
        // The status text is the order's statusDesc, independent of the numeric status from
        // getGrabOrderStatus.
        return monitor.statusDesc;
    }

    @Override
    public String getRelatedOrderNumber() {
        if (PatchDispatcher.getPatch(3660, 24) != null) {
            return (String) PatchDispatcher.getPatch(3660, 24).dispatch(24, new Object[0], this);
        }
        return monitor.relatedOrderNumber;
    }
}
