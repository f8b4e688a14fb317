/*
 * Serializable guide content holding a title, confirm and cancel strings and a list of IconDesc
 * rights. Each accessor first hands off to a patch under class id 6113 when one exists. Only the
 * rights getter adds logic, so callers can iterate it without a null check.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.IconDesc;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class CreditPayGuide implements Serializable {

    private String title;
    private String confirm;
    private String cancel;
    private List<IconDesc> rights;


    public String getTitle() {
        if (PatchDispatcher.getPatch(6113, 1) != null) {
            return (String) PatchDispatcher.getPatch(6113, 1).dispatch(1, new Object[0], this);
        }

        // Plain read that is null when unset, unlike getRights.
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6113, 2) != null) {
            PatchDispatcher.getPatch(6113, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }

    }

    public String getConfirm() {
        if (PatchDispatcher.getPatch(6113, 3) != null) {
            return (String) PatchDispatcher.getPatch(6113, 3).dispatch(3, new Object[0], this);
        }

        // Returned as stored, with no default text.
        return confirm;
    }

    public void setConfirm(String confirm) {
        if (PatchDispatcher.getPatch(6113, 4) != null) {
            PatchDispatcher.getPatch(6113, 4).dispatch(4, new Object[]{confirm}, this);
        } else {
            this.confirm = confirm;
        }

    }

    public String getCancel() {
        if (PatchDispatcher.getPatch(6113, 5) != null) {
            return (String) PatchDispatcher.getPatch(6113, 5).dispatch(5, new Object[0], this);
        }

        return cancel;
    }

    public void setCancel(String cancel) {
        if (PatchDispatcher.getPatch(6113, 6) != null) {
            PatchDispatcher.getPatch(6113, 6).dispatch(6, new Object[]{cancel}, this);
        } else {
            this.cancel = cancel;
        }

    }

    public List<IconDesc> getRights() {
        if (PatchDispatcher.getPatch(6113, 7) != null) {
            return (List<IconDesc>) PatchDispatcher.getPatch(6113, 7).dispatch(7, new Object[0], this);
        }

        // A null list yields Collections.emptyList(), which is immutable, so adding to that result
        // throws UnsupportedOperationException. A stored list is returned as is and stays mutable
        // if it was.
        if (rights == null) {
            return Collections.emptyList();
        }
        return rights;
    }

    public void setRights(List<IconDesc> rights) {
        if (PatchDispatcher.getPatch(6113, 8) != null) {
            PatchDispatcher.getPatch(6113, 8).dispatch(8, new Object[]{rights}, this);
        } else {
            // Passing null is allowed; the getter then turns it into an empty list.
            this.rights = rights;
        }

    }
}
