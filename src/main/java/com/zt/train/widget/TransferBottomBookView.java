/*
 * Keeps the checked item of each transfer leg in a SparseArray keyed by leg index. After each
 * change it recomputes the total and the button state, and on a tap it routes the booking by how
 * many legs are checked. setTransferModel clears the checks, and setTripChecked adds or replaces
 * one leg. book() goes to the single-item listener for one checked leg and to the all-legs
 * listener for two or more.
 */
package com.zt.train.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.base.model.tranfer.TransferModel;
import com.zt.train.traffic.TrafficItem;
import com.zt.train.traffic.TrafficSelectListener;

/**
 * The bottom bar of a transfer: the total price of the items checked for its legs and one button
 * that books them all (or the single item, when only one leg is checked).
 */
public class TransferBottomBookView extends LinearLayout {

    /** Booking every checked leg at once. */
    public interface OnAllTrainBookClickListener {
        /**
         * Receives this view's own selection array, not a copy, so later checks or a new transfer
         * change its contents.
         */
        void onAllTrainBookClick(TransferModel transferModel, SparseArray<TrafficItem> selected);
    }

    private final TextView priceText;
    private final TextView bookButton;
    /**
     * One entry per leg index. Checking another item for the same leg replaces the earlier one, so
     * the total never counts a leg twice.
     */
    private final SparseArray<TrafficItem> selected = new SparseArray<>();
    /**
     * Null until setTransferModel is called; passed to the listeners as it is.
     */
    private TransferModel transferModel;
    private TrafficSelectListener bookClickListener;
    private OnAllTrainBookClickListener allTrainBookClickListener;

    public TransferBottomBookView(Context context) {
        this(context, null);
    }

    public TransferBottomBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        priceText = new TextView(context);
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        priceText.setTextColor(Color.parseColor("#FF7700"));
        priceText.setPadding(padding, padding, padding, padding);
        addView(priceText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bookButton = new TextView(context);
        bookButton.setText("一键预订");
        bookButton.setTextColor(Color.WHITE);
        bookButton.setBackgroundColor(Color.parseColor("#1E90FF"));
        bookButton.setPadding(padding * 2, padding, padding * 2, padding);
        bookButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                book();
            }
        });
        addView(bookButton);
        // Called at construction, so the bar starts with the prompt text and a disabled button.
        showTotal();
    }

    public void setOnBookClickListener(TrafficSelectListener listener) {
        this.bookClickListener = listener;
    }

    public void setOnAllTrainBookClickListener(OnAllTrainBookClickListener listener) {
        this.allTrainBookClickListener = listener;
    }

    /** A new transfer: nothing is checked. */
    public void setTransferModel(TransferModel transferModel) {
        this.transferModel = transferModel;
        // Clearing here makes the total and the button reflect only the new transfer's checks.
        selected.clear();
        showTotal();
    }

    /** The item checked for the leg at index. */
    public void setTripChecked(TrafficItem item, int index) {
        // Nothing in this class removes a single leg; only setTransferModel clears them.
        selected.put(index, item);
        showTotal();
    }

    private void showTotal() {
        double total = 0;
        for (int i = 0; i < selected.size(); i++) {
            total += selected.valueAt(i).getPrice();
        }
        // Rounds to two decimals and drops trailing zeros. For example, prices 0.1 and 0.2 sum to
        // 0.30000000000000004; times 100 that rounds to 30, shown as "¥0.3". With nothing checked,
        // the prompt shows instead.
        priceText.setText(selected.size() == 0 ? "请选择坐席" : "¥" + Math.round(total * 100) / 100.0);
        // A disabled button ignores taps, so book() is not reached with no leg checked.
        bookButton.setEnabled(selected.size() > 0);
    }

    private void book() {
        // One checked leg books just that item through the single-item listener, and two or more
        // go to the all-legs listener. A missing listener makes the tap do nothing.
        if (selected.size() == 1) {
            if (bookClickListener != null) {
                bookClickListener.onItemSelected(transferModel, selected.valueAt(0));
            }
        } else if (selected.size() > 1 && allTrainBookClickListener != null) {
            allTrainBookClickListener.onAllTrainBookClick(transferModel, selected);
        }
    }
}
