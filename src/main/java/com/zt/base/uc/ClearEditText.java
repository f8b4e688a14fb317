/*
 * Keeps the clear mark in sync with focus and text by swapping only the right compound drawable
 * after every text change and every focus change. The touch handler then treats the right
 * drawable's slot as the tap target whenever a drawable is set there.
 */
package com.zt.base.uc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear mark at its right end, shown while it has focus and text; a tap on the
 * mark empties the field.
 */
public class ClearEditText extends EditText {

    /**
     * The mark is kept even while it is hidden, so it can be put back without reloading it; its
     * bounds are set once in the constructor.
     */
    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        // Index 2 is the right drawable, so a right drawable given in the layout becomes the mark;
        // only when there is none is the platform icon loaded.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // 18 dp in pixels, e.g. 36 px at density 2.0; setCompoundDrawables draws with the bounds
        // already set, so they must be given here.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        clearDrawable.setBounds(0, 0, size, size);
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] d = getCompoundDrawables();
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable lies between the width minus the total right padding (padding,
        // drawable and gap) and the width minus the plain padding: width 300, total 60 and padding
        // 10 give 240..290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Emptying the text fires onTextChanged, which hides the mark; returning true keeps
            // the tap from reaching the text cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
