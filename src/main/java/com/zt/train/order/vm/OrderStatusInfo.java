/*
 * Wraps an order status code with its name, description and icon text, and answers display
 * questions from the code alone: which drawable to show, and whether the status counts as normal,
 * refunding, overdue or pending refund. The constructor is private, so instances come from
 * fromOrderStatus. Each method first hands the call to a PatchDispatcher handler for its id pair
 * when one exists.
 */
package com.zt.train.order.vm;

import android.support.annotation.DrawableRes;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.order.OrderStatus;
import com.zt.train.R;

/**
 * <p>
 * 列车订单状态
 */
public class OrderStatusInfo {

    /**
     * Numeric status that the icon choice and every predicate below test against.
     */
    private int code;

    private String name;

    private String desc;

    private String icon;

    private OrderStatusInfo(int code, String name, String desc, String icon) {
        this.code = code;
        this.name = name;
        this.desc = desc;
        this.icon = icon;
    }

    public int getCode() {
        if (PatchDispatcher.getPatch(6402, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6402, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return code;
    }

    public void setCode(int code) {
        if (PatchDispatcher.getPatch(6402, 2) != null) {
            PatchDispatcher.getPatch(6402, 2).dispatch(2, new Object[]{new Integer(code)}, this);
            return;
        }
        this.code = code;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(6402, 3) != null) {
            return (String) PatchDispatcher.getPatch(6402, 3).dispatch(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(6402, 4) != null) {
            PatchDispatcher.getPatch(6402, 4).dispatch(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(6402, 5) != null) {
            return (String) PatchDispatcher.getPatch(6402, 5).dispatch(5, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6402, 6) != null) {
            PatchDispatcher.getPatch(6402, 6).dispatch(6, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(6402, 7) != null) {
            return (String) PatchDispatcher.getPatch(6402, 7).dispatch(7, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6402, 8) != null) {
            PatchDispatcher.getPatch(6402, 8).dispatch(8, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    @DrawableRes
    public int getStatusIconRes() {
        if (PatchDispatcher.getPatch(6402, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(6402, 9).dispatch(9, new Object[0], this)).intValue();
        }
        // Codes 100 to 199 pick the success icon, 200 to 300 inclusive pick the waiting icon, and
        // everything else picks the failed icon. For example, 150 gives success, 300 gives
        // waiting, and 301 or 99 gives failed.
        return (code < 200 && code >= 100) ? R.drawable.ic_order_status_success :
                (code >= 200 && code <= 300) ? R.drawable.ic_order_status_waiting : R.drawable.ic_order_status_failed;
    }

    public static OrderStatusInfo fromOrderStatus(OrderStatus orderStatus) {
        OrderStatusInfo orderStatusInfo = null;
        if (PatchDispatcher.getPatch(6402, 10) != null) {
            return (OrderStatusInfo) PatchDispatcher.getPatch(6402, 10).dispatch(10, new Object[]{orderStatus}, null);
        }
        // A null status yields null, so callers must check the result.
        if (orderStatus != null) {
            orderStatusInfo = new OrderStatusInfo(orderStatus.getCode(), orderStatus.getName(), orderStatus.getDesc(), orderStatus.getIcon());
        }
        return orderStatusInfo;
    }

    public boolean isNormalStatus() {
        if (PatchDispatcher.getPatch(6402, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6402, 11).dispatch(11, new Object[0], this)).booleanValue();
        }
        // False for codes above 400, for 101 and for 200 to 299; true otherwise. For example, 400
        // and 300 count as normal, while 401, 214 and 101 do not.
        return !(code > 400 || code == 101 || (code >= 200 && code < 300));
    }

    //是否处于退款中状态
    public boolean isRefunding() {
        if (PatchDispatcher.getPatch(6402, 12) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6402, 12).dispatch(12, new Object[0], this)).booleanValue();
        }
        // Codes 500, 501 and 101 count as refunding; of these, only 101 is also rejected by
        // isNormalStatus.
        return code == 501 || code == 500 || code == 101;
    }

    /**
     * <p>
     * 是否已过期
     *
     * @return 是否已过期
     */
    public boolean isOverdue() {
        if (PatchDispatcher.getPatch(6402, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6402, 13).dispatch(13, new Object[0], this)).booleanValue();
        }
        // Only code 402 is overdue, and since 402 is above 400 it is also a non-normal status.
        return code == 402;
    }

    public boolean isPendingRefund() {
        if (PatchDispatcher.getPatch(6402, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6402, 14).dispatch(14, new Object[0], this)).booleanValue();
        }
        // Codes 214 and 215 fall inside 200 to 299, so a pending refund is never a normal status
        // and shows the waiting icon.
        return code == 214 || code == 215;
    }
}
