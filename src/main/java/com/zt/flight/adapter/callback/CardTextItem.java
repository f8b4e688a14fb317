/*
 * Order-row base that adds two card-text getters, a tip and a button label, each null unless a
 * PatchDispatcher handler supplies the value, in the same way as the FlightOrderItem getters.
 */
package com.zt.flight.adapter.callback;

import com.hotfix.patchdispatcher.PatchDispatcher;

public abstract class CardTextItem extends FlightOrderItem {

    public String getCardTextTip() {
        if (PatchDispatcher.getPatch(3280, 1) != null) {// patch
            return (String) PatchDispatcher.getPatch(3280, 1).dispatch(1, new Object[0], this);
        }
        return null;
    }

    public String getCardTextButton() {
        if (PatchDispatcher.getPatch(3280, 2) != null) {// patch
            return (String) PatchDispatcher.getPatch(3280, 2).dispatch(2, new Object[0], this);
        }
        return null;
    }
}
