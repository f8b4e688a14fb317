package com.zt.base.imagepicker.listener;

import com.zt.base.imagepicker.ImagePicker;

import java.util.ArrayList;

/**
 * Hears the pictures chosen (and prepared) by an ImagePicker, or that the user gave up.
 */
public interface ImagePickerCallback {
    void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageList);

    /** The user left the picker without choosing; nothing to do by default. */
    default void onPickCancel() {
    }
}
