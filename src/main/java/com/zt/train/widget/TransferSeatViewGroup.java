/*
 * Rebuilds all its rows from a TransferModel on each setTransferModel call. Each leg gets a header
 * line, then either a retry line or one row per item produced by TrafficItem.TrafficItemFactory.
 * Each row pairs a radio button, which reports the item and its leg index to the checked listener,
 * with a book button, which reports the item straight to the book listener. The radio buttons of
 * one leg are not in a RadioGroup; they are kept exclusive by hand through a list shared by that
 * leg's click handlers, and legs do not affect each other.
 */
package com.zt.train.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.train.traffic.TrafficItem;
import com.zt.train.traffic.TrafficSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The seats (or cabins, or bus tickets) of each leg of a transfer, one section per leg: a row per
 * item with its name, price and tickets left, to check for the leg, and its book button. A leg
 * without items offers to load it again.
 */
public class TransferSeatViewGroup extends LinearLayout {

    /** An item of a leg (index) was checked. */
    public interface OnCheckedListener {
        /**
         * index is the leg's position in transferModel.getLines().
         */
        void onChecked(TrafficItem item, int index);
    }

    /** A leg's items need loading again. */
    public interface OnReloadListener {
        /**
         * Receives the leg whose items came back null or empty; this class only reports the leg
         * and loads nothing itself.
         */
        void onReload(TrafficModel trafficModel);
    }

    private OnCheckedListener checkedListener;
    private OnReloadListener reloadListener;
    private TrafficSelectListener bookClickListener;

    public TransferSeatViewGroup(Context context) {
        this(context, null);
    }

    public TransferSeatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public void setOnBookClickListener(TrafficSelectListener listener) {
        this.bookClickListener = listener;
    }

    public void setTransferModel(final TransferModel transferModel) {
        // Each call discards the earlier rows, so previous checks are lost and no radio button
        // starts checked.
        removeAllViews();
        // A null model or a null leg list leaves the group empty.
        if (transferModel == null || transferModel.getLines() == null) {
            return;
        }
        List<TrafficModel> lines = transferModel.getLines();
        for (int index = 0; index < lines.size(); index++) {
            final TrafficModel traffic = lines.get(index);
            addText(traffic.getNumber() + "  " + traffic.getDepartureName() + " - " + traffic.getArrivalName(),
                    15, Color.parseColor("#333333"));
            // A null or empty item list gets the retry line instead of rows, and the loop moves on
            // to the next leg.
            List<TrafficItem> items = TrafficItem.TrafficItemFactory.create(getContext(), traffic);
            if (items == null || items.isEmpty()) {
                addText("加载失败，点击重试", 14, Color.parseColor("#1E90FF")).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (reloadListener != null) {
                            reloadListener.onReload(traffic);
                        }
                    }
                });
                continue;
            }
            // One list per leg, captured by that leg's click handlers, so checking a row unchecks
            // only rows of the same leg.
            final List<RadioButton> choices = new ArrayList<>();
            for (final TrafficItem item : items) {
                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                final RadioButton choice = new RadioButton(getContext());
                // Row text is the name, "¥" with the price, and the tickets-left text, with a null
                // description shown as empty.
                choice.setText(item.getName() + "  ¥" + item.getPrice() + "  " + (item.getLeftTicketDesc() == null ? "" : item.getLeftTicketDesc()));
                // A copy of the loop index for the click handler; it is the leg's position, not
                // the item's.
                final int legIndex = index;
                choice.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets every radio button of the leg, checking only the tapped one, e.g.
                        // tapping the second of three leaves [off, on, off].
                        for (RadioButton other : choices) {
                            other.setChecked(other == choice);
                        }
                        if (checkedListener != null) {
                            checkedListener.onChecked(item, legIndex);
                        }
                    }
                });
                choices.add(choice);
                row.addView(choice, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                TextView book = new TextView(getContext());
                book.setText(item.getButtonText());
                book.setTextColor(Color.WHITE);
                // Text and background come from the item, so rows of one leg may look different.
                book.setBackgroundResource(item.getButtonBackground());
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                book.setPadding(padding * 2, padding, padding * 2, padding);
                // Booking ignores the radio state: tapping book sends this row's item whether or
                // not it is checked.
                book.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bookClickListener != null) {
                            bookClickListener.onItemSelected(transferModel, item);
                        }
                    }
                });
                row.addView(book);
                addView(row);
            }
        }
    }

    /**
     * Appends a padded text line at the end of the group and returns it, so a caller can attach a
     * click handler.
     */
    private TextView addText(String text, float sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }
}
