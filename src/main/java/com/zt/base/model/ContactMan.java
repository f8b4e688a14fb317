/*
 * Holds a contact's name and a numbers string, both null until set. Each accessor checks for a
 * patch under class id 2039, indices 1 to 4, and dispatches to it when one exists.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ContactMan implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A single string; this class does no splitting or validation of its content.
     */
    private String numbers;
    private String name;

    public String getNumbers() {
        if (PatchDispatcher.getPatch(2039, 1) != null) return (String) PatchDispatcher.getPatch(2039, 1).dispatch(1, new Object[0], this);
        return numbers;
    }

    public void setNumbers(String numbers) {
        if (PatchDispatcher.getPatch(2039, 2) != null) {
            PatchDispatcher.getPatch(2039, 2).dispatch(2, new Object[]{numbers}, this);
            return;
        }
        this.numbers = numbers;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2039, 3) != null) return (String) PatchDispatcher.getPatch(2039, 3).dispatch(3, new Object[0], this);
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2039, 4) != null) {
            PatchDispatcher.getPatch(2039, 4).dispatch(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }
}
