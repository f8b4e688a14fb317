/*
 * Wraps a validation reply: a list of ValidateModel results and a HearderModel status. The class
 * is Serializable, and its four accessors go through PatchDispatcher under key 2113 at indexes 1
 * to 4 before falling back to the fields.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidateResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArrayList<ValidateModel> ValidateContactResponseTypes;

    /**
     * This field is public, so code that reads or writes it directly skips the patch check that
     * getResponseStatus and setResponseStatus make.
     */
    public HearderModel ResponseStatus;


    public ArrayList<ValidateModel> getValidateContactResponseTypes() {
        if (PatchDispatcher.getPatch(2113, 1) != null) {
            // The cast to ArrayList<ValidateModel> is unchecked; a wrong element type shows up
            // only when an element is later read as a ValidateModel.
            return (ArrayList<ValidateModel>) PatchDispatcher.getPatch(2113, 1).dispatch(1, new Object[]{}, this);
        }
        return ValidateContactResponseTypes;
    }

    public void setValidateContactResponseTypes(ArrayList<ValidateModel> validateContactResponseTypes) {
        if (PatchDispatcher.getPatch(2113, 2) != null) {
            PatchDispatcher.getPatch(2113, 2).dispatch(2, new Object[]{validateContactResponseTypes}, this);
            return;
        }
        ValidateContactResponseTypes = validateContactResponseTypes;
    }

    public HearderModel getResponseStatus() {
        if (PatchDispatcher.getPatch(2113, 3) != null) {
            return (HearderModel) PatchDispatcher.getPatch(2113, 3).dispatch(3, new Object[]{}, this);
        }
        return ResponseStatus;
    }

    public void setResponseStatus(HearderModel responseStatus) {
        if (PatchDispatcher.getPatch(2113, 4) != null) {
            PatchDispatcher.getPatch(2113, 4).dispatch(4, new Object[]{responseStatus}, this);
            return;
        }
        ResponseStatus = responseStatus;
    }

}
