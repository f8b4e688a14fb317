/*
 * Holds an int image resource, a type string and an extras string, each behind a getter and setter
 * that look up PatchDispatcher.getPatch(843, n) first and call its dispatch when that is non-null,
 * otherwise using the field. Getters use the odd n 1, 3 and 5, and each setter uses the next even
 * number.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class PayModel {

    private int imageRes;

    private String type;

    private String extras;

    public int getImageRes() {
        if (PatchDispatcher.getPatch(843, 1) != null) {
            // dispatch must return a non-null Integer here for the cast and intValue to succeed.
            return ((Integer) PatchDispatcher.getPatch(843, 1).dispatch(1, new Object[0], this)).intValue();
        }else {
            return imageRes;
        }
    }

    public void setImageRes(int imageRes) {
        if (PatchDispatcher.getPatch(843, 2) != null) {
            PatchDispatcher.getPatch(843, 2).dispatch(2, new Object[]{new Integer(imageRes)}, this);
        }else {
            this.imageRes = imageRes;
        }
    }

    public String getType() {
        if (PatchDispatcher.getPatch(843, 3) != null) {
            return (String) PatchDispatcher.getPatch(843, 3).dispatch(3, new Object[0], this);
        }else {
            return type;
        }
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(843, 4) != null) {
            PatchDispatcher.getPatch(843, 4).dispatch(4, new Object[]{type}, this);
        }else {
            this.type = type;
        }
    }

    public String getExtras() {
        if (PatchDispatcher.getPatch(843, 5) != null) {
            return (String) PatchDispatcher.getPatch(843, 5).dispatch(5, new Object[0], this);
        }else {
            return extras;
        }
    }

    public void setExtras(String extras) {
        if (PatchDispatcher.getPatch(843, 6) != null) {
            PatchDispatcher.getPatch(843, 6).dispatch(6, new Object[]{extras}, this);
        }else {
            this.extras = extras;
        }
    }
}
