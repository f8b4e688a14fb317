/*
 * Describes one bank payment channel for ticket purchase: its T6 pay code, bank code, bank name,
 * icon and whether T6 pay is supported. The ten accessors route through PatchDispatcher under
 * class id 856. Indexes follow method order, so getPayBankName is 1 even though t6PayCode is
 * declared first. When a patch is registered, the accessor returns or applies the dispatched
 * result and skips the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 车票直销银行卡
 */
public class SubPayModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String t6PayCode;// T6支付code
    private String payBankCode;// 支付渠道银行code
    private String payBankName;// 支付渠道银行名称
    private String icon;// 银行（支持的）图片；
    private boolean canT6Pay;// 是否支持T6支付

    public String getPayBankName() {
        if (PatchDispatcher.getPatch(856, 1) != null) {
            return (String) PatchDispatcher.getPatch(856, 1).dispatch(1, new Object[0], this);
        }
        return payBankName;
    }

    public void setPayBankName(String payBankName) {
        if (PatchDispatcher.getPatch(856, 2) != null) {
            PatchDispatcher.getPatch(856, 2).dispatch(2, new Object[]{payBankName}, this);
            return;
        }
        this.payBankName = payBankName;
    }

    public String getPayBankCode() {
        if (PatchDispatcher.getPatch(856, 3) != null) {
            return (String) PatchDispatcher.getPatch(856, 3).dispatch(3, new Object[0], this);
        }
        return payBankCode;
    }

    public void setPayBankCode(String payBankCode) {
        if (PatchDispatcher.getPatch(856, 4) != null) {
            PatchDispatcher.getPatch(856, 4).dispatch(4, new Object[]{payBankCode}, this);
            return;
        }
        this.payBankCode = payBankCode;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(856, 5) != null) {
            return (String) PatchDispatcher.getPatch(856, 5).dispatch(5, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(856, 6) != null) {
            PatchDispatcher.getPatch(856, 6).dispatch(6, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    /**
     * The patched result is cast to Boolean and unboxed, so it must be non-null or a
     * NullPointerException is thrown.
     */
    public boolean isCanT6Pay() {
        if (PatchDispatcher.getPatch(856, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(856, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        return canT6Pay;
    }

    /**
     * The value reaches the patch as a Byte holding 1 for true or 0 for false, so handlers for
     * index 8 receive a Byte rather than a Boolean.
     */
    public void setCanT6Pay(boolean canT6Pay) {
        if (PatchDispatcher.getPatch(856, 8) != null) {
            PatchDispatcher.getPatch(856, 8).dispatch(8, new Object[]{new Byte(canT6Pay ? (byte) 1 : (byte) 0)},
                    this);
            return;
        }
        this.canT6Pay = canT6Pay;
    }

    /**
     * Index 9 belongs to the getter of the first declared field because indexes follow method
     * order, not field order.
     */
    public String getT6PayCode() {
        if (PatchDispatcher.getPatch(856, 9) != null) {
            return (String) PatchDispatcher.getPatch(856, 9).dispatch(9, new Object[0], this);
        }
        return t6PayCode;
    }

    public void setT6PayCode(String t6PayCode) {
        if (PatchDispatcher.getPatch(856, 10) != null) {
            PatchDispatcher.getPatch(856, 10).dispatch(10, new Object[]{t6PayCode}, this);
            return;
        }
        this.t6PayCode = t6PayCode;
    }
}
