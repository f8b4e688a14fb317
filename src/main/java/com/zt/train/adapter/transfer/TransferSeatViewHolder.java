/*
 * Binds the shared views of one seat row: name, price, count, a book button, an expandable guide
 * area and a divider line. Subclasses fill the text, while updateData here only decides whether
 * the divider shows. TRAIN_BOOK_REPAIR_DIALOG is passed by the subclass as a click callback key.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.train.R;

/**
 * 坐席ViewHolder
 *
 */
public class TransferSeatViewHolder extends ZTBaseViewHolder {
    protected TextView seatName;
    protected TextView seatPrice;
    protected TextView seatCount;
    public TextView seatBookButton;
    protected ViewGroup guideLayout;
    public ExpandableLayoutItem expandableLayout;
    private View lineView;
    public static final String TRAIN_BOOK_REPAIR_DIALOG = "TRAIN_BOOK_REPAIR_DIALOG";
    public static final String FLIGHT_BOOK_REPAIR_DIALOG = "FLIGHT_BOOK_REPAIR_DIALOG";

    public TransferSeatViewHolder(Context mContext, ViewGroup parent) {
        super(mContext, parent, R.layout.transfer_seat_item);
        seatName = (TextView) $(R.id.transferSeatName);
        seatPrice = (TextView) $(R.id.transferSeatPrice);
        seatCount = (TextView) $(R.id.transferSeatCount);
        seatBookButton = (TextView) $(R.id.transferSeatBook);
        guideLayout = (ViewGroup) $(R.id.ly_guide);
        expandableLayout = (ExpandableLayoutItem) $(R.id.row);
        lineView = $(R.id.lineView);
    }

    @Override
    public void updateData(int position, Object object) {
        // If PatchDispatcher returns a patch for this id pair, the arguments go to that patch and
        // the body below is skipped.
        if (PatchDispatcher.getPatch(5581, 1) != null) {
            PatchDispatcher.getPatch(5581, 1).dispatch(1, new Object[]{position, object}, this);
            return;
        }

        // Hides the divider only on the last row. With getCount() 3, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility, so a value left by an earlier
        // bind does not persist.
        if (getCount() - 1 == position){
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

    }
}
