package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a login flag, a top message title and URL, a list of CreditPayInfoModel entries and a
 * second flag, each read and written through accessors that consult PatchDispatcher under class
 * number 2049 with method indexes 1 to 10. A non-null patch takes over the call through dispatch
 * and leaves the field alone; otherwise the accessor uses the field directly. No serialVersionUID
 * is declared, so Java serialization derives one from the class shape, and any added or removed
 * member changes it.
 */
public class DirectParmsModel implements Serializable {
    private boolean isLogin;
    private String topMessageTitle;
    private String topMessageUrl;
    private List<CreditPayInfoModel> creditPayInfos;
    private boolean isForceAliCreditPay;

    public boolean isLogin() {
        // Without braces, only the return below belongs to the if; the patch result must be a
        // non-null Boolean for booleanValue() to work.
        if (PatchDispatcher.getPatch(2049, 1) != null)
            return ((Boolean) PatchDispatcher.getPatch(2049, 1).dispatch(1,
                    new Object[0], this)).booleanValue();
        return this.isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        if (PatchDispatcher.getPatch(2049, 2) != null) {
            PatchDispatcher.getPatch(2049, 2).dispatch(2, new Object[]{
                    new Byte(isLogin ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isLogin = isLogin;
    }

    public String getTopMessageTitle() {
        if (PatchDispatcher.getPatch(2049, 3) != null)
            return (String) PatchDispatcher.getPatch(2049, 3).dispatch(3,
                    new Object[0], this);
        return this.topMessageTitle;
    }

    public void setTopMessageTitle(String topMessageTitle) {
        if (PatchDispatcher.getPatch(2049, 4) != null) {
            PatchDispatcher.getPatch(2049, 4).dispatch(4, new Object[]{topMessageTitle
            }, this);
            return;
        }
        this.topMessageTitle = topMessageTitle;
    }

    public String getTopMessageUrl() {
        if (PatchDispatcher.getPatch(2049, 5) != null)
            return (String) PatchDispatcher.getPatch(2049, 5).dispatch(5,
                    new Object[0], this);
        return this.topMessageUrl;
    }

    public void setTopMessageUrl(String topMessageUrl) {
        if (PatchDispatcher.getPatch(2049, 6) != null) {
            PatchDispatcher.getPatch(2049, 6).dispatch(6, new Object[]{topMessageUrl
            }, this);
            return;
        }
        this.topMessageUrl = topMessageUrl;
    }

    public List<CreditPayInfoModel> getCreditPayInfos() {
        // The raw List cast accepts whatever list the patch returns without checking its element
        // type.
        if (PatchDispatcher.getPatch(2049, 7) != null)
            return (List) PatchDispatcher.getPatch(2049, 7).dispatch(7,
                    new Object[0], this);
        return this.creditPayInfos;
    }

    public void setCreditPayInfos(List<CreditPayInfoModel> creditPayInfos) {
        if (PatchDispatcher.getPatch(2049, 8) != null) {
            PatchDispatcher.getPatch(2049, 8).dispatch(8, new Object[]{creditPayInfos
            }, this);
            return;
        }
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are seen through getCreditPayInfos.
        this.creditPayInfos = creditPayInfos;
    }

    public boolean isForceAliCreditPay() {
        if (PatchDispatcher.getPatch(2049, 9) != null)
            return ((Boolean) PatchDispatcher.getPatch(2049, 9).dispatch(9,
                    new Object[0], this)).booleanValue();
        return this.isForceAliCreditPay;
    }

    public void setIsForceAliCreditPay(boolean isForceAliCreditPay) {
        if (PatchDispatcher.getPatch(2049, 10) != null) {
            PatchDispatcher.getPatch(2049, 10).dispatch(10, new Object[]{
                    new Byte(isForceAliCreditPay ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isForceAliCreditPay = isForceAliCreditPay;
    }
}
