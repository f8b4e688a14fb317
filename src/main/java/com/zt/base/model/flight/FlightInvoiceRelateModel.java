/*
 * Carries the invoice and postage details of a flight order as a serializable bean: whether the
 * postage was paid, the invoice type, the postage price, and the texts and link shown around the
 * postage dialog and the invoice form. Every accessor looks up a patch with getPatch(2166, n).
 * When a patch exists, it calls dispatch(n, args, this) and returns that result or returns at
 * once, and only without a patch does the plain field access run. Boolean arguments reach a patch
 * as a Byte of 1 or 0, while boolean getters expect a Boolean back.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * All accessors share 2166 as the first lookup number. Each method owns a distinct second number,
 * which is repeated as the first argument of dispatch, so a new accessor needs an unused
 * one.
 */
public class FlightInvoiceRelateModel implements Serializable{
    /**
     * Kept at 1L so that instances serialized earlier still deserialize; changing it makes reading
     * them fail with InvalidClassException, while adding a field keeps the stream compatible.
     */
    private static final long serialVersionUID = 1L;//序列化

    //是否付过报销邮费
    private boolean isDeliveryFeePaid;
    //修改报销地址差价说明
    private String deliveryRemark;
    //是否可以修改报销地址
    private boolean isInvoiceAlterable;
    //报销邮寄费方式描述文字说明
    private String deliveryType;
    //报销邮费
    private double deliveryPrice;
    //报销类型
    private int invoiceType;
    //填票点击后的提示说明
    private String invoiceRemark;
    //填票时是否需要填写手机号
    private boolean isNeedPhone;
    //填票框里面的说明字段
    private String invoiceSubTitle;
    //邮费标题相关说明
    private String deliveryText;
    //邮费提示说明
    private String deliveryNotice;

    // "关闭邮费弹出框时展示的文字"
    private String closedRemark;

    // "展开邮费弹出框时展示的文字"
    private String openRemark;

    // 邮费弹框链接
    private String explainUrl;


    /**
     * The patch must return a non-null Boolean, since the cast and booleanValue() turn anything
     * else into a ClassCastException or NullPointerException. A patch therefore cannot answer in
     * the Byte form that the setters send.
     */
    public boolean isDeliveryFeePaid() {
        if (PatchDispatcher.getPatch(2166, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2166, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return isDeliveryFeePaid;
    }

    public void setIsDeliveryFeePaid(boolean deliveryFeePaid) {
        if (PatchDispatcher.getPatch(2166, 2) != null) {
            // The flag is encoded as Byte 1 for true and 0 for false, e.g.
            // setIsDeliveryFeePaid(true) hands new Object[]{(byte) 1} to the patch, so a patch
            // reading it must test the byte and not cast it to Boolean.
            PatchDispatcher.getPatch(2166, 2).dispatch(2, new Object[]{new Byte(deliveryFeePaid ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isDeliveryFeePaid = deliveryFeePaid;
    }

    /**
     * Writes the same field as setIsInvoiceAlterable but under index 3 instead of 7, so a patch
     * registered for one index leaves the other setter on its plain assignment; changing every
     * write path takes a patch on both.
     */
    public void setInvoiceAlterable(boolean isInvoiceAlterable) {

        if (PatchDispatcher.getPatch(2166, 3) != null) {
            PatchDispatcher.getPatch(2166, 3).dispatch(3, new Object[]{new Byte(isInvoiceAlterable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isInvoiceAlterable = isInvoiceAlterable;
    }

    public String getDeliveryRemark() {
        if (PatchDispatcher.getPatch(2166, 4) != null) {
            return (String) PatchDispatcher.getPatch(2166, 4).dispatch(4, new Object[0], this);
        }
        return deliveryRemark;
    }

    public void setDeliveryRemark(String deliveryRemark) {
        if (PatchDispatcher.getPatch(2166, 5) != null) {
            PatchDispatcher.getPatch(2166, 5).dispatch(5, new Object[]{deliveryRemark}, this);
            return;
        }
        this.deliveryRemark = deliveryRemark;
    }

    /**
     * Index 6 sits between the delivery remark accessors and the delivery type ones, so the
     * numbers follow the order of methods in the class rather than of fields. Each number is
     * written out literally, so moving a method does not renumber it.
     */
    public boolean isInvoiceAlterable() {
        if (PatchDispatcher.getPatch(2166, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2166, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        return isInvoiceAlterable;
    }

    /**
     * Shares the field with setInvoiceAlterable; without patches, whichever of the two runs last
     * decides what isInvoiceAlterable returns.
     */
    public void setIsInvoiceAlterable(boolean invoiceAlterable) {
        if (PatchDispatcher.getPatch(2166, 7) != null) {
            PatchDispatcher.getPatch(2166, 7).dispatch(7, new Object[]{new Byte(invoiceAlterable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isInvoiceAlterable = invoiceAlterable;
    }

    public String getDeliveryType() {
        if (PatchDispatcher.getPatch(2166, 8) != null) {
            return (String) PatchDispatcher.getPatch(2166, 8).dispatch(8, new Object[0], this);
        }
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        if (PatchDispatcher.getPatch(2166, 9) != null) {
            PatchDispatcher.getPatch(2166, 9).dispatch(9, new Object[]{deliveryType}, this);
            return;
        }
        this.deliveryType = deliveryType;
    }

    public double getDeliveryPrice() {
        if (PatchDispatcher.getPatch(2166, 10) != null) {
            // A patched result must be a non-null Double, since anything else fails at the cast or
            // at doubleValue() before a price is returned.
            return ((Double) PatchDispatcher.getPatch(2166, 10).dispatch(10, new Object[0], this)).doubleValue();
        }
        return deliveryPrice;
    }

    public void setDeliveryPrice(double deliveryPrice) {
        if (PatchDispatcher.getPatch(2166, 11) != null) {
            // new Double boxes the primitive for the Object[] without changing it, so a price of
            // 12.5 reaches the patch as Double 12.5.
            PatchDispatcher.getPatch(2166, 11).dispatch(11, new Object[]{new Double(deliveryPrice)}, this);
            return;
        }
        this.deliveryPrice = deliveryPrice;
    }

    /**
     * Returns 0 until a value is set, as int fields start at zero; a patch on index 12 must return
     * an Integer.
     */
    public int getInvoiceType() {
        if (PatchDispatcher.getPatch(2166, 12) != null) {
            return ((Integer) PatchDispatcher.getPatch(2166, 12).dispatch(12, new Object[0], this)).intValue();
        }
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        if (PatchDispatcher.getPatch(2166, 13) != null) {
            PatchDispatcher.getPatch(2166, 13).dispatch(13, new Object[]{new Integer(invoiceType)}, this);
            return;
        }
        this.invoiceType = invoiceType;
    }

    public String getInvoiceRemark() {
        if (PatchDispatcher.getPatch(2166, 14) != null) {
            return (String) PatchDispatcher.getPatch(2166, 14).dispatch(14, new Object[0], this);
        }
        return invoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        if (PatchDispatcher.getPatch(2166, 15) != null) {
            PatchDispatcher.getPatch(2166, 15).dispatch(15, new Object[]{invoiceRemark}, this);
            return;
        }
        this.invoiceRemark = invoiceRemark;
    }

    public boolean isNeedPhone() {
        if (PatchDispatcher.getPatch(2166, 16) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2166, 16).dispatch(16, new Object[0], this)).booleanValue();
        }
        return isNeedPhone;
    }

    /**
     * Uses the same Byte encoding as the other boolean setters, e.g. setIsNeedPhone(false) sends
     * (byte) 0 under index 17.
     */
    public void setIsNeedPhone(boolean needPhone) {
        if (PatchDispatcher.getPatch(2166, 17) != null) {
            PatchDispatcher.getPatch(2166, 17).dispatch(17, new Object[]{new Byte(needPhone ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isNeedPhone = needPhone;
    }

    /**
     * String getters cast the patch result with (String), so a patch may return null, which
     * reaches the caller as is, but any non-String object throws ClassCastException.
     */
    public String getInvoiceSubTitle() {
        if (PatchDispatcher.getPatch(2166, 18) != null) {
            return (String) PatchDispatcher.getPatch(2166, 18).dispatch(18, new Object[0], this);
        }
        return invoiceSubTitle;
    }

    public void setInvoiceSubTitle(String invoiceSubTitle) {
        if (PatchDispatcher.getPatch(2166, 19) != null) {
            PatchDispatcher.getPatch(2166, 19).dispatch(19, new Object[]{invoiceSubTitle}, this);
            return;
        }
        this.invoiceSubTitle = invoiceSubTitle;
    }

    public String getDeliveryText() {
        if (PatchDispatcher.getPatch(2166, 20) != null) {
            return (String) PatchDispatcher.getPatch(2166, 20).dispatch(20, new Object[0], this);
        }
        return deliveryText;
    }

    public void setDeliveryText(String deliveryText) {
        if (PatchDispatcher.getPatch(2166, 21) != null) {
            PatchDispatcher.getPatch(2166, 21).dispatch(21, new Object[]{deliveryText}, this);
            return;
        }
        this.deliveryText = deliveryText;
    }

    public String getDeliveryNotice() {
        if (PatchDispatcher.getPatch(2166, 22) != null) {
            return (String) PatchDispatcher.getPatch(2166, 22).dispatch(22, new Object[0], this);
        }
        return deliveryNotice;
    }

    public void setDeliveryNotice(String deliveryNotice) {
        if (PatchDispatcher.getPatch(2166, 23) != null) {
            PatchDispatcher.getPatch(2166, 23).dispatch(23, new Object[]{deliveryNotice}, this);
            return;
        }
        this.deliveryNotice = deliveryNotice;
    }

    /**
     * closedRemark and openRemark are separate fields under indices 24 to 27, so setting one
     * leaves the other as it was, which is null on a new instance.
     */
    public String getClosedRemark() {
        if (PatchDispatcher.getPatch(2166, 24) != null) {
            return (String) PatchDispatcher.getPatch(2166, 24).dispatch(24, new Object[0], this);
        }
        return closedRemark;
    }

    public void setClosedRemark(String closedRemark) {
        if (PatchDispatcher.getPatch(2166, 25) != null) {
            PatchDispatcher.getPatch(2166, 25).dispatch(25, new Object[]{closedRemark}, this);
            return;
        }
        this.closedRemark = closedRemark;
    }

    public String getOpenRemark() {
        if (PatchDispatcher.getPatch(2166, 26) != null) {
            return (String) PatchDispatcher.getPatch(2166, 26).dispatch(26, new Object[0], this);
        }
        return openRemark;
    }

    public void setOpenRemark(String openRemark) {
        if (PatchDispatcher.getPatch(2166, 27) != null) {
            PatchDispatcher.getPatch(2166, 27).dispatch(27, new Object[]{openRemark}, this);
            return;
        }
        this.openRemark = openRemark;
    }

    public String getExplainUrl() {
        if (PatchDispatcher.getPatch(2166, 28) != null) {
            return (String) PatchDispatcher.getPatch(2166, 28).dispatch(28, new Object[0], this);
        }
        return explainUrl;
    }

    /**
     * Stores the argument as given, null included, with no check on its form.
     */
    public void setExplainUrl(String explainUrl) {
        if (PatchDispatcher.getPatch(2166, 29) != null) {
            PatchDispatcher.getPatch(2166, 29).dispatch(29, new Object[]{explainUrl}, this);
            return;
        }
        this.explainUrl = explainUrl;
    }
}
