package ctrip.android.basebusiness.ui.wheel;

/**
 * The rows a WheelPickerView shows; each row's label is its getPickerViewText(), else toString().
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
