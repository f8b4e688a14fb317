/*
 * Handles flight price changes: one method decides whether a change type counts as significant,
 * and the other refreshes query results and shows the price change dialog. Both defer to
 * PatchDispatcher entries under id 3602 when present.
 */
package com.zt.flight.helper;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightPriceChangeInfoModel;
import com.zt.flight.R;
import com.zt.flight.uc.FlightPriceChangeDialog;

import org.simple.eventbus.EventBus;

public class PriceChangeHelper {

    /**
     * 判断价格变化是否重要
     */
    public static boolean isPriceChangeSignificant(FlightPriceChangeInfoModel priceChangeInfoModel) {
        if (PatchDispatcher.getPatch(3602, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(3602, 1).dispatch(1, new Object[]{priceChangeInfoModel}, null);
        }
        if (priceChangeInfoModel == null) {
            return false;
        }

        // Only change types above 1 count; null info or a type of 1 or below gives false.
        return priceChangeInfoModel.getChangeType() > 1;
    }

    public static void showPriceChangeDialog(Context context,
                                             FlightPriceChangeInfoModel priceChangeInfoModel,
                                             FlightPriceChangeDialog.PriceChangeListener listener) {
        if (PatchDispatcher.getPatch(3602, 2) != null) {
            PatchDispatcher.getPatch(3602, 2).dispatch(2, new Object[]{context, priceChangeInfoModel, listener}, null);
            return;
        }
        if (context == null) {
            return;
        }

        if (priceChangeInfoModel == null) {
            return;
        }

        // Posts the value 2 on tag UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME before showing the dialog;
        // this line is reached only when both context and info are non-null.
        EventBus.getDefault().post(2, "UPDATE_FLIGHT_QUERY_RESULT_ON_RESUME");

        // The dialog uses the Common_Dialog style and receives the change info and the listener.
        FlightPriceChangeDialog dialog = new FlightPriceChangeDialog(context, R.style.Common_Dialog, priceChangeInfoModel, listener);
        dialog.show();
    }
}
