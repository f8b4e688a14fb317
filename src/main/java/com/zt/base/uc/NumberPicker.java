package com.zt.base.uc;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform number picker, with its listener typed to this class, wrap switching and a
 * shortcut that sets the range and the shown texts in one call.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWrapSelector(boolean wrap) {
        setWrapSelectorWheel(wrap);
    }

    /**
     * Shows displayedValues for the values min..max; the texts are cleared first so a longer
     * list never meets an old shorter range.
     */
    public void setAdapter(int min, int max, String[] displayedValues) {
        setDisplayedValues(null);
        setMinValue(min);
        setMaxValue(max);
        setDisplayedValues(displayedValues);
    }

    /**
     * Listener typed to this class; the platform picker calls it through the default method.
     */
    public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);

        @Override
        default void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
            onValueChange((NumberPicker) picker, oldVal, newVal);
        }
    }
}
