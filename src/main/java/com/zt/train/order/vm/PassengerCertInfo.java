package com.zt.train.order.vm;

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
        if (com.hotfix.patchdispatcher.a.a(6403, 1) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(6403, 1).a(1, new Object[0], this);
        }
        // Only the exact text "二代身份证" is shortened to "身份证", and the stored field keeps the full
        // text. setCardType followed by getCardType can therefore return a different string.
        return "二代身份证".equals(cardType) ? "身份证" : cardType ;
    }

    public void setCardType(String cardType) {
        if (com.hotfix.patchdispatcher.a.a(6403, 2) != null) {
            com.hotfix.patchdispatcher.a.a(6403, 2).a(2, new Object[]{cardType}, this);
            return;
        }
        this.cardType = cardType;
    }

    public String getNumber() {
        if (com.hotfix.patchdispatcher.a.a(6403, 3) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(6403, 3).a(3, new Object[0], this);
        }
        return number;
    }

    public void setNumber(String number) {
        if (com.hotfix.patchdispatcher.a.a(6403, 4) != null) {
            com.hotfix.patchdispatcher.a.a(6403, 4).a(4, new Object[]{number}, this);
            return;
        }
        this.number = number;
    }

    public String getName() {
        if (com.hotfix.patchdispatcher.a.a(6403, 5) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(6403, 5).a(5, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (com.hotfix.patchdispatcher.a.a(6403, 6) != null) {
            com.hotfix.patchdispatcher.a.a(6403, 6).a(6, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getDisplayText() {
        if (com.hotfix.patchdispatcher.a.a(6403, 7) != null) {
            return (String) com.hotfix.patchdispatcher.a.a(6403, 7).a(7, new Object[0], this);
        }
        // Uses the shortened card type and leaves out the number. A null type or name appears as
        // the text "null", following Java string concatenation.
        return getCardType() + " " + getName();
    }
}
