/*
 * Makes the multi-select grid configurable by delegating each remaining abstract hook to a
 * DestMultiPicChoiceListener set through setDestMultiPicListener. The listener should be set
 * before the fragment's view is created, since onCreateView reads the image list, the selection,
 * the album fragment and the title through these getters.
 */
package com.zt.base.imagepicker.ui;

import android.widget.TextView;

import com.zt.base.imagepicker.listener.DestMultiPicChoiceListener;
import com.zt.base.imagepicker.model.ImageInfo;

import java.util.ArrayList;

/**
 * 扩展可配置型目的地图片选择控件
 */
public class ExtendDestMultiPicChoiceFragment extends DestMultiPicChoiceFragment {

    private DestMultiPicChoiceListener mListener;

    public void setDestMultiPicListener(DestMultiPicChoiceListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getMaxPicNum() {
        // Without a listener the maximum is 0, so every add of a supported image is refused with
        // the limit toast.
        return mListener != null ? mListener.getMaxPicNum() : 0;
    }

    @Override
    public void initClickListener(TitleView titleView) {
        if (mListener != null) {
            mListener.initClickListener(titleView);
        }
    }

    @Override
    public void haveDoneAction(TextView mCountTv) {
        if (mListener != null) {
            mListener.haveDoneAction(mCountTv);
        }
    }
    
    @Override
    public ArrayList<ImageInfo> getImageContent() {
        // Without a listener the image list is null, so the base view returns early with no grid.
        return mListener != null ? mListener.getImageContent() : null;
    }
    
    @Override
    public ArrayList<ImageInfo> getSelectImgs() {
        return mListener != null ? mListener.getSelectImgs() : null;
    }
    
    @Override
    public BaseAlbumFragment getPickerFragment() {
        return mListener != null ? mListener.getPickerFragment() : null;
    }
    
    @Override
    public String getDisplayName() {
        return mListener != null ? mListener.getDisplayName() : "";
    }

}
