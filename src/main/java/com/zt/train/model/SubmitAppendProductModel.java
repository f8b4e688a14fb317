/*
 * Pairs one package id string with a list of product id strings. Each accessor defers to a
 * PatchDispatcher entry under 6165 and its slot when one exists. The list is held by reference, so
 * the caller and this object share it.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class SubmitAppendProductModel implements Serializable {
    /**
     * A fixed serialVersionUID, so serialized forms stay readable while the fields remain
     * compatible.
     */
    private static final long serialVersionUID = 1;
    private String packageId;
    private List<String> productId;

    public String getPackageId() {
        return PatchDispatcher.getPatch(6165, 1) != null ? (String) PatchDispatcher.getPatch(6165, 1).dispatch(1, new Object[0], this) : this.packageId;
    }

    public void setPackageId(String packageId) {
        if (PatchDispatcher.getPatch(6165, 2) != null) {
            PatchDispatcher.getPatch(6165, 2).dispatch(2, new Object[]{packageId}, this);
        } else {
            this.packageId = packageId;
        }
    }

    public List<String> getProductId() {
        return PatchDispatcher.getPatch(6165, 3) != null ? (List) PatchDispatcher.getPatch(6165, 3).dispatch(3, new Object[0], this) : this.productId;
    }

    /**
     * A null list is accepted and stored, and getProductId then returns null, so callers must
     * check before iterating.
     */
    public void setProductId(List<String> productId) {
        if (PatchDispatcher.getPatch(6165, 4) != null) {
            PatchDispatcher.getPatch(6165, 4).dispatch(4, new Object[]{productId}, this);
        } else {
            this.productId = productId;
        }
    }
}
