/*
 * Stacks three children: a container of passenger rows, a full-width empty-state button, and a
 * two-button bar. refresh() shows either the empty button or the bar, never both. The rows come
 * from the adapter's createView and are rebuilt from scratch on every refresh. refresh runs at
 * construction, on setAdapter, and whenever the registered DataSetObserver hears onChanged or
 * onInvalidated. Only one adapter is observed at a time, because setAdapter unregisters the old
 * adapter before registering the new one.
 */
package com.zt.train.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zt.train.R;

/**
 * Lists the passengers of a PassengerListAdapter, one view per passenger made by the adapter,
 * rebuilt whenever the adapter reports a change. Below them sit two buttons ("添加乘客" on the
 * left, "添加儿童" on the right); with no passenger a single "添加乘客" row shows instead. The
 * buttons carry the ids list_linear_layout_left_button, _right_button and _empty_button.
 */
public class PassengerListLayout extends LinearLayout {

    /**
     * Holds only adapter-made rows; refresh empties it each time.
     */
    private final LinearLayout itemContainer;
    private final TextView leftButton;
    private final TextView rightButton;
    private final TextView emptyButton;
    private final LinearLayout buttonBar;
    /**
     * Null until setAdapter is called, and treated as an empty list while null.
     */
    private PassengerListAdapter adapter;

    /**
     * Both notifications lead to a full rebuild, so the layout mirrors the adapter's current count
     * after each change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public PassengerListLayout(Context context) {
        this(context, null);
    }

    public PassengerListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(VERTICAL);
        addView(itemContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added right after the row container, so the empty row sits where the passenger rows
        // would be.
        emptyButton = makeButton(R.id.list_linear_layout_empty_button, "添加乘客");
        addView(emptyButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(HORIZONTAL);
        leftButton = makeButton(R.id.list_linear_layout_left_button, "添加乘客");
        rightButton = makeButton(R.id.list_linear_layout_right_button, "添加儿童");
        buttonBar.addView(leftButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttonBar.addView(rightButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttonBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs before any adapter is set, so the view starts in the empty state with only the
        // empty button showing.
        refresh();
    }

    private TextView makeButton(int id, String text) {
        TextView button = new TextView(getContext());
        // Fixed ids let each button be found with findViewById; click listeners are attached
        // through the setters below.
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#1E90FF"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    public void setAdapter(PassengerListAdapter adapter) {
        // Unregistering first stops a replaced adapter's changes from rebuilding this layout.
        // Setting the same adapter again unregisters and then re-registers it.
        if (this.adapter != null) {
            this.adapter.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        refresh();
    }

    public void setLeftTextClickListener(OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setRightTextClickListener(OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    public void setEmptyClickListener(OnClickListener listener) {
        emptyButton.setOnClickListener(listener);
    }

    private void refresh() {
        itemContainer.removeAllViews();
        // "Empty" covers both having no adapter and an adapter that reports isEmpty.
        boolean empty = adapter == null || adapter.isEmpty();
        if (!empty) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each refresh asks the adapter for new views at every position, e.g. three
                // passengers give three createView calls per change. A null view is skipped rather
                // than added.
                View item = adapter.createView(itemContainer, i);
                if (item != null) {
                    itemContainer.addView(item);
                }
            }
        }
        // The two button areas swap: with passengers, the bar shows and the empty button hides;
        // with none, the reverse.
        emptyButton.setVisibility(empty ? VISIBLE : GONE);
        buttonBar.setVisibility(empty ? GONE : VISIBLE);
    }
}
