package com.zt.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片加载：交给框架的异步图片加载器，加载中/失败/地址为空时显示默认图，内存及磁盘缓存
 */
public class ImageLoader {

    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void display(ImageView imageView, String url) {
        display(imageView, url, 0, null);
    }

    /**
     * defaultResId 不大于 0 时不显示默认图
     */
    public void display(ImageView imageView, String url, int defaultResId) {
        display(imageView, url, defaultResId, null);
    }

    public void display(ImageView imageView, String url, int defaultResId, ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true);
        if (defaultResId > 0) {
            builder.showImageOnLoading(defaultResId)
                    .showImageForEmptyUri(defaultResId)
                    .showImageOnFail(defaultResId);
        }
        com.ctrip.android.asyncimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, builder.build(), listener);
    }

    /**
     * 只关心部分回调时使用，其余回调不处理
     */
    public class CustomBitmapLoadCallBack implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
