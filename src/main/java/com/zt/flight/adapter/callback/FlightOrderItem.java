/*
 * Abstract model for order-list rows. getItemType is the one method a subclass must supply. Every
 * other getter is a hook that either forwards to a PatchDispatcher handler or falls back to a
 * fixed default. Each getter queries getPatch twice with the same numeric pair, once to test and
 * once to dispatch, and passes an empty argument array with the row itself as receiver.
 * CardTextItem extends it with two more hooks of the same shape.
 */
package com.zt.flight.adapter.callback;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * Base for order rows. Each getter returns its default (null, 0, false or "") unless
 * PatchDispatcher.getPatch returns a handler. In that case the handler's result is cast to the
 * return type.
 */
public abstract class FlightOrderItem {

    /**
     * A handler for any String getter must return a String or null; null passes the cast and is
     * returned as-is, while any other type throws ClassCastException.
     */
    public String getRoute() {
        if (PatchDispatcher.getPatch(3281, 1) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 1).dispatch(1, new Object[0], this);
        }
        return null;
    }

    public String getDateRemark() {
        if (PatchDispatcher.getPatch(3281, 2) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 2).dispatch(2, new Object[0], this);
        }
        return null;
    }

    /**
     * The price getters here return String while getPrice below returns CharSequence, so a handler
     * for this one cannot return a styled Spanned value without failing the cast.
     */
    public String getLowestPrice() {
        if (PatchDispatcher.getPatch(3281, 3) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 3).dispatch(3, new Object[0], this);
        }
        return null;
    }

    public String getPrePayPrice() {
        if (PatchDispatcher.getPatch(3281, 4) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 4).dispatch(4, new Object[0], this);
        }
        return null;
    }

    public String getTargetPriceDesc() {
        if (PatchDispatcher.getPatch(3281, 5) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 5).dispatch(5, new Object[0], this);
        }
        return null;
    }

    /**
     * The only abstract member, so every concrete row must supply its own type code; it has no
     * patch hook and no default.
     */
    public abstract int getItemType();

    /**
     * The handler result needs no further cast, so a value of any type, including null, passes
     * straight through.
     */
    public Object getPrimitiveObj() {
        if (PatchDispatcher.getPatch(3281, 6) != null) {// patch
            return (Object) PatchDispatcher.getPatch(3281, 6).dispatch(6, new Object[0], this);
        }
        return null;
    }

    /**
     * The cast unboxes the handler's result, as in every int and boolean getter below. A handler
     * here must therefore return a non-null Integer: null throws NullPointerException and any
     * other type throws ClassCastException.
     */
    public int getOrderType() {
        if (PatchDispatcher.getPatch(3281, 7) != null) {// patch
            return (int) PatchDispatcher.getPatch(3281, 7).dispatch(7, new Object[0], this);
        }
        return 0;
    }

    public int getProgress() {
        if (PatchDispatcher.getPatch(3281, 8) != null) {// patch
            return (int) PatchDispatcher.getPatch(3281, 8).dispatch(8, new Object[0], this);
        }
        return 0;
    }

    public int getGrabOrderStatus() {
        if (PatchDispatcher.getPatch(3281, 9) != null) {// patch
            return (int) PatchDispatcher.getPatch(3281, 9).dispatch(9, new Object[0], this);
        }
        return 0;
    }

    public String getOrderTag() {
        if (PatchDispatcher.getPatch(3281, 10) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 10).dispatch(10, new Object[0], this);
        }
        return null;
    }

    public String getButtonText() {
        if (PatchDispatcher.getPatch(3281, 11) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 11).dispatch(11, new Object[0], this);
        }
        return null;
    }

    public String getSavePrice() {
        if (PatchDispatcher.getPatch(3281, 12) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 12).dispatch(12, new Object[0], this);
        }
        return null;
    }

    public String getAcceptablePrice() {
        if (PatchDispatcher.getPatch(3281, 13) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 13).dispatch(13, new Object[0], this);
        }
        return null;
    }

    public int getRefundStatus() {
        if (PatchDispatcher.getPatch(3281, 14) != null) {// patch
            return (int) PatchDispatcher.getPatch(3281, 14).dispatch(14, new Object[0], this);
        }
        return 0;
    }

    /**
     * Same unboxing rule for boolean: a handler must return a non-null Boolean, or the cast
     * throws.
     */
    public boolean getPostPay() {
        if (PatchDispatcher.getPatch(3281, 15) != null) {// patch
            return (boolean) PatchDispatcher.getPatch(3281, 15).dispatch(15, new Object[0], this);
        }
        return false;
    }

    /**
     * The CharSequence getters default to the empty string rather than null, unlike the String
     * getters above.
     */
    public CharSequence getPriceTag() {
        if (PatchDispatcher.getPatch(3281, 16) != null) {// patch
            return (CharSequence) PatchDispatcher.getPatch(3281, 16).dispatch(16, new Object[0], this);
        }
        return "";
    }

    public CharSequence getCardPriceTag() {
        if (PatchDispatcher.getPatch(3281, 17) != null) {// patch
            return (CharSequence) PatchDispatcher.getPatch(3281, 17).dispatch(17, new Object[0], this);
        }
        return "";
    }

    public int getPriceIconType() {
        if (PatchDispatcher.getPatch(3281, 18) != null) {// patch
            return (int) PatchDispatcher.getPatch(3281, 18).dispatch(18, new Object[0], this);
        }
        return 0;
    }

    /**
     * Unlike the earlier String getters, this one and getRelatedOrderNumber fall back to the empty
     * string, not null.
     */
    public String getStatusText() {
        if (PatchDispatcher.getPatch(3281, 19) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 19).dispatch(19, new Object[0], this);
        }
        return "";
    }

    public CharSequence getPrice() {
        if (PatchDispatcher.getPatch(3281, 20) != null) {// patch
            return (CharSequence) PatchDispatcher.getPatch(3281, 20).dispatch(20, new Object[0], this);
        }
        return "";
    }

    public String getRelatedOrderNumber() {
        if (PatchDispatcher.getPatch(3281, 21) != null) {// patch
            return (String) PatchDispatcher.getPatch(3281, 21).dispatch(21, new Object[0], this);
        }
        return "";
    }
}
