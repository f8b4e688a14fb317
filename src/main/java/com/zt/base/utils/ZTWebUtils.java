package com.zt.base.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ZTWebUtils {
    public enum WEBVIEW_ACTION {

        /**
         * Codes are not unique: TY_SHARE and TY_SELECT_SERVICE both carry 4, so getVal alone
         * cannot tell those two apart.
         */
        TY_LOGIN(1), ZX_FINISH(2), WX_PAY(3), TY_SHARE(4), TY_SELECT_SERVICE(4), TY_SET_TITLE(5),
        TY_HOME(6), TY_FLIGHT_HOME(7),
        TY_GRADE(8), TY_COUPON_LIST(9), TY_REVIEW_SUCCESS(12), BUS_LIST(14),
        BUS_ORDER_LIST(15), BUS_COUPON_LIST(16), BUS_MILEAGE(17),
        BUS_Cancel_Order(18), BUS_Repost_Invoice(19), BUS_Refund(20), CTRIP_DEFAULT(-1), DEFAULT(-2);

        private int mType = -1;

        WEBVIEW_ACTION(int type) {
            mType = type;
        }

        public int getVal() {
            if (PatchDispatcher.getPatch(2819, 3) != null) {
                return ((Integer) PatchDispatcher.getPatch(2819, 3).dispatch(3, new Object[0], this)).intValue();
            }
            return mType;
        }

        @Override
        public String toString() {
            if (PatchDispatcher.getPatch(2819, 4) != null) {
                return (String) PatchDispatcher.getPatch(2819, 4).dispatch(4, new Object[0], this);
            }
            // Yields the decimal code rather than the constant name, e.g. WX_PAY gives "3"; name()
            // still returns the name.
            return "" + mType;
        }
    }


    public static synchronized WEBVIEW_ACTION getWebViewAction(String url) {
        if (PatchDispatcher.getPatch(2818, 1) != null) {
            return (WEBVIEW_ACTION) PatchDispatcher.getPatch(2818, 1).dispatch(1, new Object[]{url}, null);
        }
        // DEFAULT is kept only for a null or empty URL, or one without the "tieyouark:" scheme. A
        // tieyouark URL whose path matches none of the prefixes gets CTRIP_DEFAULT instead.
        WEBVIEW_ACTION action = WEBVIEW_ACTION.DEFAULT;
        if (url != null && !url.equalsIgnoreCase("") && url.startsWith("tieyouark:")) {
            if (url.startsWith("tieyouark://weltarex/login")) {
                action = WEBVIEW_ACTION.TY_LOGIN;
            } else if (url.startsWith("tieyouark://weltarex/zxfinish")) {
                action = WEBVIEW_ACTION.ZX_FINISH;
            } else if (url.startsWith("tieyouark://weltarex/WXPay")) {
                action = WEBVIEW_ACTION.WX_PAY;
            } else if (url.startsWith("tieyouark://weltarex/Share")) {
                action = WEBVIEW_ACTION.TY_SHARE;
            } else if (url.startsWith("tieyouark://weltarex/selectService")) {
                action = WEBVIEW_ACTION.TY_SELECT_SERVICE;
            } else if (url.startsWith("tieyouark://weltarex/set_title")) {
                action = WEBVIEW_ACTION.TY_SET_TITLE;
            } else if (url.startsWith("tieyouark://weltarex/home")) {
                action = WEBVIEW_ACTION.TY_HOME;
            } else if (url.startsWith("tieyouark://weltarex/flight")) {
                action = WEBVIEW_ACTION.TY_FLIGHT_HOME;
            } else if (url.startsWith("tieyouark://weltarex/grade")) {
                action = WEBVIEW_ACTION.TY_GRADE;
            } else if (url.startsWith("tieyouark://weltarex/coupon_list")) {
                action = WEBVIEW_ACTION.TY_COUPON_LIST;
            } else if (url.startsWith("tieyouark://weltarex/reviewsuccess")) {
                action = WEBVIEW_ACTION.TY_REVIEW_SUCCESS;
            } else if (url.startsWith("tieyouark://weltarex/bus_list")) {
                action = WEBVIEW_ACTION.BUS_LIST;
            } else if (url.startsWith("tieyouark://weltarex/bus_order_list")) {
                action = WEBVIEW_ACTION.BUS_ORDER_LIST;
            } else if (url.startsWith("tieyouark://weltarex/bus_coupon_list")) {
                action = WEBVIEW_ACTION.BUS_COUPON_LIST;
            } else if (url.startsWith("tieyouark://weltarex/bus_mileage")) {
                action = WEBVIEW_ACTION.BUS_MILEAGE;
            } else if (url.startsWith("tieyouark://weltarex/innerH5CallNative")) {
                // The whole URL, query included, is searched. refund is checked before cancel, and
                // cancel before invoice, so ".../innerH5CallNative?type=cancel_refund" yields
                // BUS_Refund.
                if (url.contains("refund")) {
                    action = WEBVIEW_ACTION.BUS_Refund;
                } else if (url.contains("cancel")) {
                    action = WEBVIEW_ACTION.BUS_Cancel_Order;
                } else if (url.contains("invoice")) {
                    action = WEBVIEW_ACTION.BUS_Repost_Invoice;
                } else {
                    action = WEBVIEW_ACTION.CTRIP_DEFAULT;
                }
            } else {
                action = WEBVIEW_ACTION.CTRIP_DEFAULT;
            }
        }
        return action;
    }
}
