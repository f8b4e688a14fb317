package ctrip.android.basebusiness.ui.wheel;

import java.util.HashMap;

/**
 * Told when a CombWheelPickerView is confirmed (column index to chosen row id) or cancelled.
 */
public interface OnWheelPickerCallback {
    void onWheelPickerSuccess(HashMap<String, String> selected);

    void onWheelPickerCancel();
}
