/*
 * Supplies the image viewer's data by forwarding each getter to a CheckedImgViewListener, which
 * must be set before the viewer reads it; with no listener the getters return null or 0.
 */
package com.zt.base.imagepicker.ui;

import android.view.View;

import com.zt.base.imagepicker.listener.CheckedImgViewListener;
import com.zt.base.imagepicker.model.ImageInfo;

import java.util.ArrayList;

/**
 * 扩展可增加的数据的图片查看控件
 */
public class ExtendCheckedImgViewFragment extends CheckedImgViewFragment {
    
    /**
     * Set by setCheckedImgListener; DestMultiPicChoiceFragment sets it to an anonymous listener
     * holding its lists and the tapped position.
     */
    CheckedImgViewListener mListener;    
    
    public void setCheckedImgListener(CheckedImgViewListener listener) {
        this.mListener = listener;
    }
    
    @Override
    public ArrayList<ImageInfo> getImages() {
        return mListener != null ? mListener.getImages() : null;
    }

    @Override
    public ArrayList<ImageInfo> getSelectImages() {
        return mListener != null ? mListener.getSelectImages() : null;
    }
    
    @Override
    public int getImagePosition() {
        return mListener != null ? mListener.getImagePosition() : 0;
    }
    
    @Override
    public int getMaxPicNum() {
        return mListener != null ? mListener.getMaxPicNum() : 0;
    }
    
    @Override
    public View getView() {
        return mListener != null ? mListener.getView() : null;
    }
    
    @Override
    public DestMultiPicChoiceFragment getMultiPicFragment() {
        return mListener != null ? mListener.getMultiPicFragment() : null;
    }
    
}
