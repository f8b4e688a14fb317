package com.zt.base.imagepicker.listener;

import android.view.View;

import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.ui.DestMultiPicChoiceFragment;

import java.util.ArrayList;

/**
 * Supplies the large-picture view of the picker with the pictures, the selection, the picture to
 * start at and the selection limit.
 */
public interface CheckedImgViewListener {
    ArrayList<ImageInfo> getImages();

    ArrayList<ImageInfo> getSelectImages();

    int getImagePosition();

    int getMaxPicNum();

    View getView();

    DestMultiPicChoiceFragment getMultiPicFragment();
}
