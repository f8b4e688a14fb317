package com.zt.base.imagepicker.listener;

import android.widget.TextView;

import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.ui.BaseAlbumFragment;
import com.zt.base.imagepicker.ui.DestBasePicChoiceFragment;

import java.util.ArrayList;

/**
 * Supplies the picture grid of one album with its pictures, selection and limit, and handles its
 * title bar and done button.
 */
public interface DestMultiPicChoiceListener {
    int getMaxPicNum();

    void initClickListener(DestBasePicChoiceFragment.TitleView titleView);

    void haveDoneAction(TextView countView);

    ArrayList<ImageInfo> getImageContent();

    ArrayList<ImageInfo> getSelectImgs();

    BaseAlbumFragment getPickerFragment();

    String getDisplayName();
}
