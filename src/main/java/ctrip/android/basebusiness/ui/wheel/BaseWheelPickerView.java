/*
 * Extends the platform NumberPicker so that its value is an index into a list of WheelPickerItem
 * rows, whose labels become the displayed values. refreshByNewDisplayedValues rebuilds the range
 * and the labels. The listener wrapper passes NumberPicker changes on with this view as the
 * source. Styling of the selected row is applied to the EditText children the picker holds, which
 * are found by scanning the children on each call. Colour and size for the other rows use the
 * platform setters only on Android 10 and later. Typeface, weight and style are kept in fields,
 * and applySelectedTypeface combines them again after every change.
 */
package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of labelled rows on top of the platform NumberPicker: the value is the index of the
 * selected row. Text colour, size and typeface apply to the rows it draws.
 */
public class BaseWheelPickerView extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(BaseWheelPickerView picker, int oldVal, int newVal);
    }

    /**
     * Copy of the rows last shown; null entries are kept and shown as empty labels.
     */
    private final List<WheelPickerItem> displayedItems = new ArrayList<>();
    private int textFontStyle = Typeface.NORMAL;
    /**
     * -1 means no weight override; only Typeface.BOLD changes the resulting style.
     */
    private int textFontWeightSelected = -1;
    private Typeface selectedTypeface;

    public BaseWheelPickerView(Context context) {
        super(context);
        init();
    }

    public BaseWheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Blocks descendant focus, so the picker's inner text field cannot take focus and be
        // edited by typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Shows these rows; the selection stays on the same index when it still exists, else on the
     * last row.
     */
    public void refreshByNewDisplayedValues(List<WheelPickerItem> items) {
        displayedItems.clear();
        if (items != null) {
            displayedItems.addAll(items);
        }
        // Read before min and max change, because changing the range can clamp the current value.
        int oldValue = getValue();
        // The old labels are cleared first so they are never paired with a range they do not fit
        // while min and max change.
        setDisplayedValues(null);
        // An empty list leaves a single blank row at value 0 rather than no rows at all.
        if (displayedItems.isEmpty()) {
            setMinValue(0);
            setMaxValue(0);
            setDisplayedValues(new String[]{""});
            return;
        }
        String[] labels = new String[displayedItems.size()];
        for (int i = 0; i < labels.length; i++) {
            WheelPickerItem item = displayedItems.get(i);
            // A null item or null label shows as an empty string, which keeps labels index-aligned
            // with displayedItems.
            labels[i] = item == null || item.label == null ? "" : item.label;
        }
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        // Keeps the old index when it still fits, else clamps to the last row: an old value of 5
        // with 3 labels gives 2.
        setValue(Math.min(oldValue, labels.length - 1));
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        if (listener == null) {
            // The cast selects the platform overload; a bare null would match both overloads and
            // not compile.
            setOnValueChangedListener((NumberPicker.OnValueChangeListener) null);
            return;
        }
        setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(BaseWheelPickerView.this, oldVal, newVal);
            }
        });
    }

    public void setSelectedTextColor(int color) {
        for (EditText text : getInputTexts()) {
            text.setTextColor(color);
        }
        invalidate();
    }

    public void setNormalTextColor(int color) {
        // NumberPicker.setTextColor exists only from API 29 (Q); on earlier versions the other
        // rows keep their colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        }
        invalidate();
    }

    public void setSelectedTextSize(int px) {
        for (EditText text : getInputTexts()) {
            // The size is applied in raw pixels, not scaled pixels.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
        invalidate();
    }

    public void setNormalTextSize(int px) {
        // NumberPicker.setTextSize takes pixels and exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextSize(px);
        }
        invalidate();
    }

    public void setSelectedTextTypeface(Typeface typeface) {
        selectedTypeface = typeface;
        applySelectedTypeface();
    }

    public void setNormalTextTypeface(Typeface typeface) {
        // The platform wheel draws the other rows with the same paint as the selected one.
        setSelectedTextTypeface(typeface);
    }

    /**
     * Typeface.BOLD or Typeface.NORMAL for the selected row; -1 keeps the typeface's own weight.
     */
    public void setTextFontWeightSelected(int fontWeight) {
        textFontWeightSelected = fontWeight;
        applySelectedTypeface();
    }

    public int getTextFontStyle() {
        return textFontStyle;
    }

    public void setTextFontStyle(int fontStyle) {
        textFontStyle = fontStyle;
        applySelectedTypeface();
    }

    private void applySelectedTypeface() {
        int style = textFontStyle;
        // Only BOLD adds weight on top of textFontStyle, so ITALIC with weight BOLD gives
        // BOLD_ITALIC. Weight NORMAL or -1 leaves the style as set, so it cannot remove a BOLD
        // style.
        if (textFontWeightSelected == Typeface.BOLD) {
            style |= Typeface.BOLD;
        }
        // A null selectedTypeface makes Typeface.create use the default family with this style.
        Typeface typeface = Typeface.create(selectedTypeface, style);
        for (EditText text : getInputTexts()) {
            text.setTypeface(typeface);
        }
        invalidate();
    }

    private List<EditText> getInputTexts() {
        List<EditText> texts = new ArrayList<>();
        // Only direct children are scanned, so the text field is found wherever it sits among
        // them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                texts.add((EditText) child);
            }
        }
        return texts;
    }
}
