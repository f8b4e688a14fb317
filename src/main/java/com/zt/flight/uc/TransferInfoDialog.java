/*
 * Shows the details of a connecting flight in a dialog sized to the screen. It hands the route
 * codes, dates and stopover cities to FlightTransferPanel, which fills the dialog frame.
 */
package com.zt.flight.uc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightPassCity;
import com.zt.base.utils.DisplayUtil;
import com.zt.base.widget.RestrictSizeLinearLayout;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 中转信息dialog
 *
 */
public class TransferInfoDialog extends Dialog {

    private String departCode;
    private String arriveCode;
    private String departDate;
    private String arriveDate;
    /**
     * The dialog keeps its own copy of the caller's list, so later changes to that list do not
     * reach it. The 3 is only the initial capacity, not a limit.
     */
    private final List<FlightPassCity> passCities = new ArrayList<>(3);

    public TransferInfoDialog(Context context, String departCode, String arriveCode, String departDate, String arriveDate, List<FlightPassCity> passCities) {
        super(context, R.style.Common_Dialog);
        this.departCode = departCode;
        this.arriveCode = arriveCode;
        this.departDate = departDate;
        this.arriveDate = arriveDate;
        this.passCities.clear();
        // A null list leaves the copy empty rather than null.
        if (passCities != null) {
            this.passCities.addAll(passCities);
        }
    }

    /**
     * This constructor sets none of the route fields, so the panel receives null codes and dates
     * and an empty city list.
     */
    public TransferInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(3990, 1) != null) {
            PatchDispatcher.getPatch(3990, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_flight_transfer);
        RestrictSizeLinearLayout dialogFrame = (RestrictSizeLinearLayout) findViewById(R.id.dialog_frame);
        int dialogWidth = DisplayUtil.getDisplayWidthRadio(getContext(), 0.9f);
        int dialogHeight = DisplayUtil.getDisplayHeightRadio(getContext(), 0.9f);
        // Using the same value as both minimum and maximum fixes the frame width at the 0.9 width
        // ratio. The height can grow only up to the 0.9 height ratio.
        dialogFrame.setMinimumWidth(dialogWidth);
        dialogFrame.setMaxWidth(dialogWidth);
        dialogFrame.setMaxHeight(dialogHeight);
        FlightTransferPanel mPanel = new FlightTransferPanel();
        // The argument order differs from the constructor's: the depart date comes first, and the
        // arrive date comes after the arrive code.
        mPanel.setData(getContext(), dialogFrame, departDate, departCode, arriveCode, arriveDate, passCities, null);
    }

}
