/*
 * Wraps one list of ValidatePassengerModel entries behind a getter and setter on patch slots 1 and
 * 2 under class key 2110.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidateContactModel implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Package-private, so code in this package can read or replace the list directly without going
     * through the patch checks.
     */
    ArrayList<ValidatePassengerModel> ValidateContactRequestTypes;

    public ArrayList<ValidatePassengerModel> getValidateContactRequestTypes() {
        if (PatchDispatcher.getPatch(2110, 1) != null) {
            return (ArrayList) PatchDispatcher.getPatch(2110, 1).dispatch(1, new Object[0], this);
        }
        return this.ValidateContactRequestTypes;
    }

    public void setValidateContactRequestTypes(ArrayList<ValidatePassengerModel> validateContactRequestTypes) {
        if (PatchDispatcher.getPatch(2110, 2) != null) {
            PatchDispatcher.getPatch(2110, 2).dispatch(2, new Object[]{validateContactRequestTypes}, this);
        } else {
            this.ValidateContactRequestTypes = validateContactRequestTypes;
        }
    }
}
