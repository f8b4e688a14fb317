/*
 * Carries a compact summary of one order awaiting payment: texts for display, the total price,
 * order and payment numbers, a list of detail rows and a list of pay types, plus a flag saying
 * whether payment is required. Each of its 24 accessors asks PatchDispatcher for an interface
 * under class id 2030 and its own index, numbered 1 to 24 in method order, and returns the
 * dispatch result in place of the field when one exists. The two list getters never hand back null
 * from their own body; they substitute an empty list.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 简易订单支付信息
 */
public class BriefOrderPay implements Serializable {

    /**
     * All String fields start as null; none of the setters checks or trims its value.
     */
    private String title; // 订单标题
    private String description; // 描述
    private String tag; // 标记
    private String topRemark; // 上方说明
    private String bottomRemark;//底部注意事项
    private String lastPayTime; // 最后支付时间
    private double totalPrice; // 价格总计
    private String orderNumber; // 订单号
    private String payOrderNumber; // 支付单号
    /**
     * Stored by reference: setDetail keeps the caller's list, so later changes to that list show
     * up here.
     */
    private List<KeyValueModel> detail;// 订单明细
    //判断是否需要支付
    private boolean needPay;
    /**
     * Same reference handling as detail; null is allowed and read back as an empty list.
     */
    private List<CommonPayType> payTypes;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2030, 1) != null) {
            return (String) PatchDispatcher.getPatch(2030, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2030, 2) != null) {
            PatchDispatcher.getPatch(2030, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(2030, 3) != null) {
            return (String) PatchDispatcher.getPatch(2030, 3).dispatch(3, new Object[0], this);
        }
        return description;
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(2030, 4) != null) {
            PatchDispatcher.getPatch(2030, 4).dispatch(4, new Object[]{description}, this);
            return;
        }
        this.description = description;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2030, 5) != null) {
            return (String) PatchDispatcher.getPatch(2030, 5).dispatch(5, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2030, 6) != null) {
            PatchDispatcher.getPatch(2030, 6).dispatch(6, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public String getTopRemark() {
        if (PatchDispatcher.getPatch(2030, 7) != null) {
            return (String) PatchDispatcher.getPatch(2030, 7).dispatch(7, new Object[0], this);
        }
        return topRemark;
    }

    public void setTopRemark(String topRemark) {
        if (PatchDispatcher.getPatch(2030, 8) != null) {
            PatchDispatcher.getPatch(2030, 8).dispatch(8, new Object[]{topRemark}, this);
            return;
        }
        this.topRemark = topRemark;
    }

    public String getBottomRemark() {
        if (PatchDispatcher.getPatch(2030, 9) != null) {
            return (String) PatchDispatcher.getPatch(2030, 9).dispatch(9, new Object[0], this);
        }
        return bottomRemark;
    }

    public void setBottomRemark(String bottomRemark) {
        if (PatchDispatcher.getPatch(2030, 10) != null) {
            PatchDispatcher.getPatch(2030, 10).dispatch(10, new Object[]{bottomRemark}, this);
            return;
        }
        this.bottomRemark = bottomRemark;
    }

    public String getLastPayTime() {
        if (PatchDispatcher.getPatch(2030, 11) != null) {
            return (String) PatchDispatcher.getPatch(2030, 11).dispatch(11, new Object[0], this);
        }
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        if (PatchDispatcher.getPatch(2030, 12) != null) {
            PatchDispatcher.getPatch(2030, 12).dispatch(12, new Object[]{lastPayTime}, this);
            return;
        }
        this.lastPayTime = lastPayTime;
    }

    public double getTotalPrice() {
        if (PatchDispatcher.getPatch(2030, 13) != null) {
            // The dispatched value is cast straight to double, so dispatch must return a Double
            // here.
            return (double) PatchDispatcher.getPatch(2030, 13).dispatch(13, new Object[0], this);
        }
        // Defaults to 0.0 when never set.
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        if (PatchDispatcher.getPatch(2030, 14) != null) {
            // Boxed as Double because dispatch takes Object arguments.
            PatchDispatcher.getPatch(2030, 14).dispatch(14, new Object[]{new Double(totalPrice)}, this);
            return;
        }
        this.totalPrice = totalPrice;
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(2030, 15) != null) {
            return (String) PatchDispatcher.getPatch(2030, 15).dispatch(15, new Object[0], this);
        }
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(2030, 16) != null) {
            PatchDispatcher.getPatch(2030, 16).dispatch(16, new Object[]{orderNumber}, this);
            return;
        }
        this.orderNumber = orderNumber;
    }

    public List<KeyValueModel> getDetail() {
        if (PatchDispatcher.getPatch(2030, 17) != null) {
            // The unchecked cast means whatever list a patch returns is passed on without its
            // element type being checked.
            return (List<KeyValueModel>) PatchDispatcher.getPatch(2030, 17).dispatch(17, new Object[0], this);
        }
        if (detail == null) {
            // Collections.EMPTY_LIST is a shared immutable list, so a caller that adds to the
            // result while detail is null gets UnsupportedOperationException instead of filling
            // the field; use setDetail to store a real list.
            return Collections.EMPTY_LIST;
        }
        return detail;
    }

    public void setDetail(List<KeyValueModel> detail) {
        if (PatchDispatcher.getPatch(2030, 18) != null) {
            PatchDispatcher.getPatch(2030, 18).dispatch(18, new Object[]{detail}, this);
            return;
        }
        // No copy is made and null is accepted; getDetail turns null into the empty list.
        this.detail = detail;
    }

    public boolean isNeedPay() {
        if (PatchDispatcher.getPatch(2030, 19) != null) {
            // Cast straight to boolean, so dispatch must return a Boolean here.
            return (boolean) PatchDispatcher.getPatch(2030, 19).dispatch(19, new Object[0], this);
        }
        // Defaults to false, so an order built without setNeedPay reads as not needing payment.
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        if (PatchDispatcher.getPatch(2030, 20) != null) {
            // The flag reaches dispatch as a Byte of 1 or 0, while isNeedPay expects a Boolean
            // back, so patches for indices 19 and 20 use different types.
            PatchDispatcher.getPatch(2030, 20).dispatch(20, new Object[]{new Byte(needPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needPay = needPay;
    }

    public String getPayOrderNumber() {
        // Index 21 follows the needPay pair, so numbering tracks method order, not the order of
        // the fields above.
        if (PatchDispatcher.getPatch(2030, 21) != null) {
            return (String) PatchDispatcher.getPatch(2030, 21).dispatch(21, new Object[0], this);
        }
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        if (PatchDispatcher.getPatch(2030, 22) != null) {
            PatchDispatcher.getPatch(2030, 22).dispatch(22, new Object[]{payOrderNumber}, this);
            return;
        }
        this.payOrderNumber = payOrderNumber;
    }

    public List<CommonPayType> getPayTypes() {
        if (PatchDispatcher.getPatch(2030, 23) != null) {
            return (List<CommonPayType>) PatchDispatcher.getPatch(2030, 23).dispatch(23, new Object[0], this);
        }
        if (payTypes == null) {
            // Same shared immutable empty list as getDetail; an order with no pay types set reads
            // as size 0, not null.
            return Collections.EMPTY_LIST;
        }
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        if (PatchDispatcher.getPatch(2030, 24) != null) {
            PatchDispatcher.getPatch(2030, 24).dispatch(24, new Object[]{payTypes}, this);
            return;
        }
        // Stores the list as given; a later setPayTypes(null) makes getPayTypes report an empty
        // list again.
        this.payTypes = payTypes;
    }
}
