/*
 * Holds a passenger's certificate number, name and card type, and builds a short label from the
 * card type and the name.
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class PassengerCertInfo {
    private String number;
    private String name;
    private String cardType;

    public PassengerCertInfo(String number, String name, String cardType) {
        this.number = number;
        this.name = name;
        this.cardType = cardType;
    }

    public String getCardType() {
        if (PatchDispatcher.getPatch(6403, 1) != null) {
            return (String) PatchDispatcher.getPatch(6403, 1).dispatch(1, new Object[0], this);
        }
        // Only the exact label 二代身份证 is shortened to 身份证; any other value, null included, is
        // returned unchanged.
        return "二代身份证".equals(cardType) ? "身份证" : cardType ;
    }

    public void setCardType(String cardType) {
        if (PatchDispatcher.getPatch(6403, 2) != null) {
            PatchDispatcher.getPatch(6403, 2).dispatch(2, new Object[]{cardType}, this);
            return;
        }
        this.cardType = cardType;
    }

    public String getNumber() {
        if (PatchDispatcher.getPatch(6403, 3) != null) {
            return (String) PatchDispatcher.getPatch(6403, 3).dispatch(3, new Object[0], this);
        }
        return number;
    }

    public void setNumber(String number) {
        if (PatchDispatcher.getPatch(6403, 4) != null) {
            PatchDispatcher.getPatch(6403, 4).dispatch(4, new Object[]{number}, this);
            return;
        }
        this.number = number;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(6403, 5) != null) {
            return (String) PatchDispatcher.getPatch(6403, 5).dispatch(5, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(6403, 6) != null) {
            PatchDispatcher.getPatch(6403, 6).dispatch(6, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getDisplayText() {
        if (PatchDispatcher.getPatch(6403, 7) != null) {
            return (String) PatchDispatcher.getPatch(6403, 7).dispatch(7, new Object[0], this);
        }
        // Goes through getCardType, so the shortened label is used. A card type of 二代身份证 with name
        // X gives "身份证 X", and a null part prints as "null".
        return getCardType() + " " + getName();
    }
}
