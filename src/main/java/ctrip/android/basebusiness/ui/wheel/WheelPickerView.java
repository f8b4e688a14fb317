/*
 * A wheel view that takes its rows from a WheelAdapter and reports selections by row position.
 * setAdapter turns each row into a label, preferring a getPickerViewText method found by
 * reflection. The current item and the selection callback map directly onto the base wheel's value
 * and value-change listener.
 */
package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 滚轮视图
 */
public class WheelPickerView extends BaseWheelPickerView {

    private WheelAdapter mWheelAdapter;

    private OnItemSelectedListener mOnItemSelectedListener;

    public WheelPickerView(Context context) {
        super(context);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WheelAdapter getAdapter() {
        return mWheelAdapter;
    }

    public void setAdapter(WheelAdapter wheelAdapter) {
        mWheelAdapter = wheelAdapter;
        // A null adapter is stored but the displayed labels are left as they were; otherwise the
        // full label list goes to refreshByNewDisplayedValues, even when it is empty.
        int itemCount = 0;
        if (mWheelAdapter != null) {
            itemCount = mWheelAdapter.getItemsCount();
            ArrayList<WheelPickerItem> pickerItemList = new ArrayList<>();
            if (itemCount > 0) {
                for (int i = 0; i < itemCount; i++) {
                    Object rowModel = mWheelAdapter.getItem(i);
                    WheelPickerItem item = new WheelPickerItem();
                    // Each item uses the same text as its label and its value.
                    item.value = item.label = getContentText(rowModel);
                    pickerItemList.add(item);
                }
            }
            refreshByNewDisplayedValues(pickerItemList);
        }
    }

    /**
     * Falls back to toString when the row has no public getPickerViewText, or when that call
     * throws or returns null; the row itself must not be null.
     */
    private String getContentText(Object item) {
        String result = item.toString();
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            result = method.invoke(item).toString();
        } catch (NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
        } catch (IllegalAccessException e) {
        } catch (Exception e) {
        }
        return result;
    }

    public int getCurrentItem() {
        // The wheel value is the row index into the adapter.
        return this.getValue();
    }

    public void setCurrentItem(int currentItem) {
        this.setValue(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        mOnItemSelectedListener = itemSelectedListener;
        // Each call installs a new value-change listener, which forwards the new value as the row
        // position.
        this.setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(BaseWheelPickerView picker, int oldVal, int newVal) {
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(WheelPickerView.this, newVal);
                }
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPickerView picker, int position);
    }
}
