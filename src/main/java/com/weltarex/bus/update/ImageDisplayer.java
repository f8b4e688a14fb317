package com.weltarex.bus.update;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成后的显示方式
 */
public interface ImageDisplayer {

	/**
	 * 把 bitmap 显示到 imageView 上，返回实际显示的图片
	 */
	Bitmap display(Bitmap bitmap, ImageView imageView, String url);
}
