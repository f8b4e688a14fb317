package com.zt.base.model.wallet;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 钱包账单
 */
public class WalletInfoModel implements Serializable {

    /**
     * Fixed so previously serialized instances still deserialize while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    private double amount;//钱包总余额

    public double getAmount() {
        // With a dispatcher interface present, the amount comes from dispatch and must be a
        // non-null Double.
        return PatchDispatcher.getPatch(2315,1)!=null?((Double)PatchDispatcher.getPatch(2315,1).dispatch(1, new Object[0], this)).doubleValue():amount;
    }


    public void setAmount(double amount) {
        if(PatchDispatcher.getPatch(2315,2)!=null){
            PatchDispatcher.getPatch(2315,2).dispatch(2, new Object[]{new Double(amount)}, this);
        }else {
            this.amount = amount;
        }
    }

}
