/*
 * Hands a loaded bitmap to an ImageView and returns the bitmap shown.
 */
package com.zt.base.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 把加载好的图片显示到 ImageView 上（可带动画），返回显示的图片
 */
public interface BitmapDisplayer {

    Bitmap display(Bitmap bitmap, ImageView imageView, String imageUri);
}
