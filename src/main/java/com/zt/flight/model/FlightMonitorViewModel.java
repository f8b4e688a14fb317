/*
 * Wraps a FlightMonitor record as a FlightOrderItem, so list code can read the route, price texts,
 * status and button label as display-ready values. Each unpatched getter reads the wrapped
 * monitor. Prices go through PubFun.subZeroAndDot, and zero or empty fields get fixed fallback
 * texts. setMonitor can swap the wrapped record after construction, and both getPrimitiveObj and
 * getMonitor then return the new one. Patch lookups use class id 3659, with one index per method.
 */
package com.zt.flight.model;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.adapter.callback.FlightOrderItem;

/**
 * 机票行锁单 ViewModel
 */

public class FlightMonitorViewModel extends FlightOrderItem {

    /**
     * This is the record that every unpatched getter reads, with no null check. The constructor or
     * setMonitor must supply a non-null monitor before any such getter runs.
     */
    private FlightMonitor monitor;

    private Context context;

    /**
     * Keeps references to both arguments exactly as passed; nothing is validated or copied here.
     */
    public FlightMonitorViewModel(Context context, FlightMonitor monitor) {
        this.context = context;
        this.monitor = monitor;
    }

    @Override
    public int getItemType() {
        // Each method first asks PatchDispatcher for class id 3659 and its own index. If a patch
        // is found, its dispatch result is returned and the body below never runs. Indices must
        // stay unique per method in this class.
        if (PatchDispatcher.getPatch(3659, 1) != null) {
            // The dispatch result is cast to Integer and then unboxed. A patch for this index must
            // therefore return a non-null Integer, or the call throws.
            return (Integer) PatchDispatcher.getPatch(3659, 1).dispatch(1, new Object[0], this);
        }
        // Without a patch, every item built from this class reports item type 0.
        return 0;
    }

    @Override
    public String getRoute() {
        if (PatchDispatcher.getPatch(3659, 2) != null) {
            return (String) PatchDispatcher.getPatch(3659, 2).dispatch(2, new Object[0], this);
        }
        // Joins the two city names with " - ". For example, departure "A" and arrival "B" give "A
        // - B". A null name is printed by String.format as the text "null".
        return String.format("%s - %s", monitor.getDepartureCityName(), monitor.getArrivalCityName());
    }

    @Override
    public String getDateRemark() {
        if (PatchDispatcher.getPatch(3659, 3) != null) {
            return (String) PatchDispatcher.getPatch(3659, 3).dispatch(3, new Object[0], this);
        }
        // The monitor's preferences string is passed through unchanged as the date remark.
        return monitor.getPreferences();
    }

    @Override
    public String getTargetPriceDesc() {
        if (PatchDispatcher.getPatch(3659, 4) != null) {
            return (String) PatchDispatcher.getPatch(3659, 4).dispatch(4, new Object[0], this);
        }
        // Picks the label template. Order type 0 gets the plain budget label. Order type 1 gets
        // the per-person label, but only when the order is post-pay.
        String descFormat = "";
        if (monitor.getOrderType() == 0) {
            descFormat = "预算: ¥<font>%s</font>";
        } else if(monitor.getOrderType() == 1 && monitor.isPostPay()){
            descFormat = "单人预算: ¥<font>%s</font>";
        }
        // The return re-tests the same two conditions, so descFormat is used only in those cases.
        // Any other combination (type 1 without post-pay, type 2, and so on) returns "". In both
        // templates the formatted acceptable price sits inside a font tag.
        return monitor.getOrderType() == 0 ? String.format(descFormat,
                PubFun.subZeroAndDot(monitor.getAcceptablePrice())) : (monitor.getOrderType() == 1 && monitor.isPostPay()) ? String.format(descFormat,
                PubFun.subZeroAndDot(monitor.getAcceptablePrice())):"";
    }

    @Override
    public String getLowestPrice() {
        if (PatchDispatcher.getPatch(3659, 5) != null) {
            return (String) PatchDispatcher.getPatch(3659, 5).dispatch(5, new Object[0], this);
        }
        // A lowest price of 0 is shown as "- -". Any other value is converted with String.valueOf
        // and not passed through subZeroAndDot, unlike the other price getters here.
        return monitor.getLowestPrice() == 0 ? "- -" : String.valueOf(monitor.getLowestPrice());
    }

    @Override
    public FlightMonitor getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3659, 6) != null) {
            return (FlightMonitor) PatchDispatcher.getPatch(3659, 6).dispatch(6, new Object[0], this);
        }
        // Returns the same object as getMonitor, so callers of either see any replacement made by
        // setMonitor.
        return monitor;
    }

    @Override
    public int getOrderType() {
        if (PatchDispatcher.getPatch(3659, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(3659, 7).dispatch(7, new Object[0], this);
        }
        return monitor.getOrderType();
    }

    @Override
    public int getProgress() {
        if (PatchDispatcher.getPatch(3659, 8) != null) {
            return (Integer) PatchDispatcher.getPatch(3659, 8).dispatch(8, new Object[0], this);
        }
        return monitor.getProgress();
    }

    @Override
    public String getPrePayPrice() {
        if (PatchDispatcher.getPatch(3659, 9) != null) {
            return (String) PatchDispatcher.getPatch(3659, 9).dispatch(9, new Object[0], this);
        }
        // The pre-pay text is the monitor's total amount, formatted by PubFun.subZeroAndDot.
        return PubFun.subZeroAndDot(monitor.getTotalAmount());
    }

    @Override
    public int getGrabOrderStatus() {
        if (PatchDispatcher.getPatch(3659, 10) != null) {
            return (Integer) PatchDispatcher.getPatch(3659, 10).dispatch(10, new Object[0], this);
        }
        // The grab-order status is the monitor's raw status code, not remapped.
        return monitor.getStatus();
    }

    @Override
    public String getOrderTag() {
        if (PatchDispatcher.getPatch(3659, 11) != null) {
            return (String) PatchDispatcher.getPatch(3659, 11).dispatch(11, new Object[0], this);
        }
        return monitor.getOrderTag();
    }

    public FlightMonitor getMonitor() {
        if (PatchDispatcher.getPatch(3659, 12) != null) {
            return (FlightMonitor) PatchDispatcher.getPatch(3659, 12).dispatch(12, new Object[0], this);
        }
        return monitor;
    }

    public void setMonitor(FlightMonitor monitor) {
        if (PatchDispatcher.getPatch(3659, 13) != null) {
            // The new monitor is handed to the patch as the only element of the argument array.
            // Whether the field changes then depends on the patch.
            PatchDispatcher.getPatch(3659, 13).dispatch(13, new Object[]{monitor}, this);
            return;
        }
        this.monitor = monitor;
    }

    @Override
    public String getButtonText() {
        if (PatchDispatcher.getPatch(3659, 14) != null) {
            return (String) PatchDispatcher.getPatch(3659, 14).dispatch(14, new Object[0], this);
        }
        // Falls back to the fixed label "请查看" whenever StringUtil.strIsNotEmpty rejects the
        // monitor's own button text.
        return StringUtil.strIsNotEmpty(monitor.getButtonText()) ? monitor.getButtonText() : "请查看";
    }

    @Override
    public String getSavePrice() {
        if (PatchDispatcher.getPatch(3659, 15) != null) {
            return (String) PatchDispatcher.getPatch(3659, 15).dispatch(15, new Object[0], this);
        }
        // The budget minus the lowest price is truncated to int before the > 0 test. With
        // acceptable 1000 and lowest 880, the difference is 120, so the result is the label
        // followed by 120 formatted by subZeroAndDot. A difference of 0.5 truncates to 0 and gives
        // "". A lowest price of 0 leaves the whole budget as the difference.
        return (int) (monitor.getAcceptablePrice() - monitor.getLowestPrice()) > 0 ? "比预算低¥" + PubFun.subZeroAndDot(monitor.getAcceptablePrice() - monitor.getLowestPrice()) : "";
    }

    @Override
    public String getAcceptablePrice() {
        if (PatchDispatcher.getPatch(3659, 16) != null) {
            return (String) PatchDispatcher.getPatch(3659, 16).dispatch(16, new Object[0], this);
        }
        // Only formats the budget. Unlike getTargetPriceDesc, it returns a value for every order
        // type.
        return PubFun.subZeroAndDot(monitor.getAcceptablePrice());
    }

    @Override
    public int getRefundStatus() {
        if (PatchDispatcher.getPatch(3659, 17) != null) {
            return (Integer) PatchDispatcher.getPatch(3659, 17).dispatch(17, new Object[0], this);
        }
        // The refund status code is passed through from the monitor as is.
        return monitor.getRefundStatus();
    }

    @Override
    public boolean getPostPay() {
        if (PatchDispatcher.getPatch(3659, 18) != null) {
            // The patch result is unboxed from Boolean, so a patch for index 18 must not return
            // null.
            return (Boolean) PatchDispatcher.getPatch(3659, 18).dispatch(18, new Object[0], this);
        }
        return monitor.isPostPay();
    }
}
