/*
 * Carries a grab token, a value description and a list of rights, with the token and each right
 * held as ItemContent. Each of the six accessors consults PatchDispatcher first; a returned
 * handler receives the call, along with the new value for setters, and the field is not touched.
 * Otherwise the field is read or assigned as is.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ItemContent;

import java.io.Serializable;
import java.util.List;

public class TrainRightModel implements Serializable {
    /**
     * A fixed serialization version: changing it makes instances serialized under the old value
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6038831880522278798L;

    private ItemContent grabToken;

    private String valueDesc;

    private List<ItemContent> rights;

    public ItemContent getGrabToken() {
        if (PatchDispatcher.getPatch(6179, 1) != null) {
            return (ItemContent) PatchDispatcher.getPatch(6179, 1).dispatch(1, new Object[0], this);
        }
        return grabToken;
    }

    public void setGrabToken(ItemContent grabToken) {
        if (PatchDispatcher.getPatch(6179, 2) != null) {
            PatchDispatcher.getPatch(6179, 2).dispatch(2, new Object[]{grabToken}, this);
        } else {
            this.grabToken = grabToken;
        }
    }

    public String getValueDesc() {
        if (PatchDispatcher.getPatch(6179, 3) != null) {
            return (String) PatchDispatcher.getPatch(6179, 3).dispatch(3, new Object[0], this);
        }
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        if (PatchDispatcher.getPatch(6179, 4) != null) {
            PatchDispatcher.getPatch(6179, 4).dispatch(4, new Object[]{valueDesc}, this);
        } else {
            this.valueDesc = valueDesc;
        }
    }

    public List<ItemContent> getRights() {
        if (PatchDispatcher.getPatch(6179, 5) != null) {
            // Unchecked cast: a handler's result is only known to be a List, and its elements are
            // checked only when they are read as ItemContent.
            return (List<ItemContent>) PatchDispatcher.getPatch(6179, 5).dispatch(5, new Object[0], this);
        }
        return rights;
    }

    public void setRights(List<ItemContent> rights) {
        if (PatchDispatcher.getPatch(6179, 6) != null) {
            PatchDispatcher.getPatch(6179, 6).dispatch(6, new Object[]{rights}, this);
        } else {
            // Keeps the given list by reference, so the caller and this object share one list, and
            // a null argument leaves getRights returning null.
            this.rights = rights;
        }
    }

}
