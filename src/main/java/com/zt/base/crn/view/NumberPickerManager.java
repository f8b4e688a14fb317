/*
 * Exposes BaseWheelPickerView to React Native as NumberPickerView, a wheel picker whose entries
 * come from an items array of label/value maps. Props set the text color, enabled state, selected
 * index, and text size, weight, family and style on the view. After each batch of prop updates the
 * view is redrawn. A change of position is reported to JS as an OnValueChangeEvent carrying the
 * new index, sent through the UIManager event dispatcher and registered as the direct event
 * onValueChange. Each method first hands off to a PatchDispatcher patch when one is registered.
 */
package com.zt.base.crn.view;

import android.content.Context;
import android.graphics.Typeface;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactFontManager;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.basebusiness.ui.wheel.BaseWheelPickerView;
import ctrip.android.basebusiness.ui.wheel.WheelPickerItem;
import ctrip.android.reactnative.events.OnValueChangeEvent;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 滚轮选择器 ViewManager
 */
public class NumberPickerManager extends SimpleViewManager<BaseWheelPickerView> {

    @Override
    public String getName() {
        if (PatchDispatcher.getPatch(1602, 1) != null) {
            return (String) PatchDispatcher.getPatch(1602, 1).dispatch(1, new Object[0], this);
        }
        return "NumberPickerView";
    }

    @Override
    protected BaseWheelPickerView createViewInstance(ThemedReactContext reactContext) {
        if (PatchDispatcher.getPatch(1602, 2) != null) {
            return (BaseWheelPickerView) PatchDispatcher.getPatch(1602, 2).dispatch(2, new Object[]{reactContext}, this);
        }
        BaseWheelPickerView mBasePickerView = new BaseWheelPickerView(reactContext);
        mBasePickerView.setWrapSelectorWheel(false);
        // All pickers share one listener field, which finds its target from the picker argument
        // rather than from this instance.
        mBasePickerView.setOnValueChangedListener(mValueChangeListener);
        return mBasePickerView;
    }


    @ReactProp(name = "items")
    public void setItems(BaseWheelPickerView view, ReadableArray options) {
        if (PatchDispatcher.getPatch(1602, 3) != null) {
            PatchDispatcher.getPatch(1602, 3).dispatch(3, new Object[]{view, options}, this);
            return;
        }
        // A null items prop leaves the current entries in place. Otherwise the list is rebuilt
        // from scratch and replaces what the view shows.
        if (options != null) {

            ArrayList<WheelPickerItem> items = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                ReadableMap item = options.getMap(i);

                // Null entries are skipped, so an item's position in the picker can be lower than
                // its array index, and selectedIndex counts positions in the filtered list.
                if (item != null) {
                    WheelPickerItem it = new WheelPickerItem();
                    // Both fields are read with getString, so items should carry value as a string
                    // rather than a number.
                    it.label = item.getString("label");
                    it.value = item.getString("value");
                    items.add(it);
                }
            }

            view.refreshByNewDisplayedValues(items);
        }
    }

    @ReactProp(name = "color", customType = "Color")
    public void setColor(BaseWheelPickerView view, Integer color) {
        if (PatchDispatcher.getPatch(1602, 4) != null) {
            PatchDispatcher.getPatch(1602, 4).dispatch(4, new Object[]{view, color}, this);
            return;
        }
        // The same color is applied to both selected and normal text, so this prop cannot give
        // them different colors.
        view.setSelectedTextColor(color);
        view.setNormalTextColor(color);
    }

    @ReactProp(name = "prompt")
    public void setPrompt(BaseWheelPickerView view, String prompt) {
        if (PatchDispatcher.getPatch(1602, 5) != null) {
            PatchDispatcher.getPatch(1602, 5).dispatch(5, new Object[]{view, prompt}, this);
            return;
        }

    }

    @ReactProp(name = "enabled", defaultBoolean = true)
    public void setEnabled(BaseWheelPickerView view, boolean enabled) {
        if (PatchDispatcher.getPatch(1602, 6) != null) {
            PatchDispatcher.getPatch(1602, 6).dispatch(6, new Object[]{view, new Byte(enabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        view.setEnabled(enabled);
    }

    @ReactProp(name = "selectedIndex")
    public void setSelected(BaseWheelPickerView view, int selected) {
        if (PatchDispatcher.getPatch(1602, 7) != null) {
            PatchDispatcher.getPatch(1602, 7).dispatch(7, new Object[]{view, new Integer(selected)}, this);
            return;
        }
        // The index is passed to setValue as a position in the item list that setItems built.
        view.setValue(selected);
    }

    @ReactProp(name = "fontSize")
    public void setFontSize(BaseWheelPickerView view, int fontSize) {
        if (PatchDispatcher.getPatch(1602, 8) != null) {
            PatchDispatcher.getPatch(1602, 8).dispatch(8, new Object[]{view, new Integer(fontSize)}, this);
            return;
        }
        // Sizes of zero or below are ignored and leave the current text size unchanged.
        if (fontSize > 0 && view != null && view.getResources() != null) {
            // fontSize is treated as dp and converted to pixels with rounding. For example, at
            // density 2.625 and fontSize 14, 36.75 + 0.5 = 37.25, which truncates to 37.
            int dp = (int)(view.getResources().getDisplayMetrics().density * fontSize + 0.5f);
            view.setSelectedTextSize(dp);
            view.setNormalTextSize(dp);
        }
    }
    @ReactProp(name = "fontWeight")
    public void setFontWeight(BaseWheelPickerView view, String fontWeightString) {
        if (PatchDispatcher.getPatch(1602, 9) != null) {
            PatchDispatcher.getPatch(1602, 9).dispatch(9, new Object[]{view, fontWeightString}, this);
            return;
        }
        // Null gives -1 without parsing, because parseNumericFontWeight reads the string's length
        // and characters.
        int fontWeightNumeric =
                fontWeightString != null ? parseNumericFontWeight(fontWeightString) : -1;
        // Weights of 500 and above, or "bold", map to BOLD. "normal" or a numeric weight below 500
        // maps to NORMAL. Any other string, or null, yields -1. For example, "600" gives BOLD,
        // "300" gives NORMAL and "medium" gives -1.
        int fontWeight = fontWeightNumeric >= 500 || "bold".equals(fontWeightString) ? Typeface.BOLD : fontWeightString != null &&"normal".equals(fontWeightString) || fontWeightNumeric != -1 && fontWeightNumeric < 500 ? Typeface.NORMAL : -1;
        view.setTextFontWeightSelected(fontWeight);
    }

    @ReactProp(name = "fontFamily")
    public void setFontFamily(BaseWheelPickerView view, String fontFamily) {
        if (PatchDispatcher.getPatch(1602, 10) != null) {
            PatchDispatcher.getPatch(1602, 10).dispatch(10, new Object[]{view, fontFamily}, this);
            return;
        }
        // A null or empty family leaves the typeface unchanged. A family is also only applied when
        // the view's context is a ReactContext.
        if (!StringUtil.emptyOrNull(fontFamily)) {
            Context mContext = view.getContext();
            if (mContext instanceof ReactContext) {
                // The lookup uses the style currently stored on the view. If the family is not
                // found, both text kinds fall back to Typeface.DEFAULT.
                Typeface found = ReactFontManager.getInstance().getTypeface(fontFamily, view.getTextFontStyle(), mContext.getAssets());
                Typeface typeface = found == null ? Typeface.DEFAULT : found;
                view.setSelectedTextTypeface(typeface);
                view.setNormalTextTypeface(typeface);
            }
        }
    }

    @ReactProp(name = "fontStyle")
    public void setFontStyle(BaseWheelPickerView picker, String style) {
        if (PatchDispatcher.getPatch(1602, 11) != null) {
            PatchDispatcher.getPatch(1602, 11).dispatch(11, new Object[]{picker, style}, this);
            return;
        }
        // null maps to -1, "italic" maps to ITALIC, and every other string ends up as NORMAL.
        int fontStyle = Typeface.ITALIC;
        if (style == null) {
            fontStyle = -1;
        } else if (!"italic".equals(style)) {
            fontStyle = "normal".equals(style) ? Typeface.NORMAL : Typeface.NORMAL;
        }

        picker.setTextFontStyle(fontStyle);
    }

    /**
     * Only the strings "100" through "900" are accepted, and the result is the first digit times
     * 100. For example, "700" gives (55 - 48) * 100 = 700, while "750" or "1000" give -1. The
     * argument must not be null.
     */
    private static int parseNumericFontWeight(String fontWeightString) {
        if (PatchDispatcher.getPatch(1602, 12) != null) {
            return (int) PatchDispatcher.getPatch(1602, 12).dispatch(12, new Object[]{fontWeightString}, null);
        }
        return fontWeightString.length() == 3 && fontWeightString.endsWith("00") && fontWeightString.charAt(0) <= '9' && fontWeightString.charAt(0) >= '1' ? (fontWeightString.charAt(0) - 48) * 100 : -1;
    }

    @Override
    protected void onAfterUpdateTransaction(BaseWheelPickerView view) {
        if (PatchDispatcher.getPatch(1602, 13) != null) {
            PatchDispatcher.getPatch(1602, 13).dispatch(13, new Object[]{view}, this);
            return;
        }
        // postInvalidate schedules one redraw after all props in the batch have been applied, so
        // color, size and typeface changes become visible.
        super.onAfterUpdateTransaction(view);
        view.postInvalidate();
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        if (PatchDispatcher.getPatch(1602, 14) != null) {
            return (Map) PatchDispatcher.getPatch(1602, 14).dispatch(14, new Object[0], this);
        }
        return MapBuilder.of("onValueChange", MapBuilder.of("registrationName", "onValueChange"));
    }

    /**
     * One listener instance serves every picker this manager creates.
     */
    private BaseWheelPickerView.OnValueChangeListener mValueChangeListener = new BaseWheelPickerView.OnValueChangeListener() {
        @Override
        public void onValueChange(BaseWheelPickerView picker, int oldVal, int newVal) {
            if (PatchDispatcher.getPatch(1603, 1) != null) {
                PatchDispatcher.getPatch(1603, 1).dispatch(1, new Object[]{picker, oldVal, newVal}, this);
                return;
            }
            // Events are sent only from pickers whose context is a ReactContext. Each event
            // carries the picker's id and the new index, not the item's value string.
            if (picker.getContext() != null && picker.getContext() instanceof ReactContext) {
                ReactContext reactContext = (ReactContext) picker.getContext();
                reactContext.getNativeModule(UIManagerModule.class)
                        .getEventDispatcher()
                        .dispatchEvent(
                                new OnValueChangeEvent(
                                        picker.getId(),
                                        newVal
                                )
                        );
            }
        }
    };

    // react-native fontStyle
    private static final String ITALIC = "italic";
    private static final String NORMAL = "normal";
}
