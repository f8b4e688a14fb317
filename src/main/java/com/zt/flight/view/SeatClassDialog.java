/*
 * Wraps an AlertDialog that lists four cabin classes. Tapping one passes its index in
 * seatClassNames to the listener, and the list dialog then closes itself.
 */
package com.zt.flight.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 舱位等级选择，选中序号即舱位等级
 */
public class SeatClassDialog {

    /**
     * The order matters: the index given to the listener is the position in this array, for
     * example 2 for 公务舱.
     */
    public static final String[] seatClassNames = new String[]{"经济舱", "超级经济舱", "公务舱", "头等舱"};

    /**
     * Built once in the constructor, so repeated show calls reuse the same dialog.
     */
    private final AlertDialog dialog;

    public SeatClassDialog(Context context, final OnSeatClassSelectListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择舱位")
                .setItems(seatClassNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (listener != null) {
                            listener.onSeatClassSelect(which);
                        }
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnSeatClassSelectListener {
        void onSeatClassSelect(int position);
    }
}
