package com.zt.base.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片文件存储
 */
public class ImageFileCache {

    /**
     * 把图片以 title 为标题存入系统相册并通知刷新，成功返回 true
     */
    public boolean addBitmapToAlbumNew(Context context, Bitmap bitmap, String title) {
        if (context == null || bitmap == null) {
            return false;
        }
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        if (uri == null) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uri)));
        return true;
    }
}
