/*
 * Opens the native image gallery from React Native as the plugin named "PhotoBrowser". show turns
 * the JS map into GalleryShowParams and maps each Image to an ImageItem. It then writes the share
 * data and business code into static Gallery fields and opens either the thumbnail view or the
 * large-image view at showPhotoIndex. Those static fields are shared state, so each call
 * overwrites the values the previous one set.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.photobrowser.model.Gallery;
import com.zt.base.photobrowser.model.ImageItem;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * CRN图片浏览插件
 */

public class CRNPhotoBrowserPlugin implements CRNPlugin {

    public static class Image {
        public String imageThumbnailUrl; // 缩略图url
        public String imageUrl; // 大图url
        public String category;
        public String imageDescription;
        public String imageTitle;

        /**
         * Copies fields one to one onto the gallery model: imageUrl to largeUrl, imageThumbnailUrl
         * to smallUrl, imageTitle to name.
         */
        public ImageItem toImageItem() {
            if (PatchDispatcher.getPatch(1577, 1) != null) {
                return (ImageItem) PatchDispatcher.getPatch(1577, 1).dispatch(1, new Object[0], this);
            } else {
                ImageItem item = new ImageItem();
                item.largeUrl = imageUrl;
                item.smallUrl = imageThumbnailUrl;
                item.category = category;
                item.description = imageDescription;
                item.name = imageTitle;
                return item;
            }
        }
    }

    public static class GalleryShowParams {
        public List<Image> photoList; // 图片列表
        public int showPhotoIndex; // 显示大图展示的初始位置（显示第几个）
        public String shareDataList; // 分享数据的json字符串
        public Meta meta; // 展示配置
    }

    public static class Meta {
        public boolean isThumbnailMode; // 缩略图模式
        public String businessCode; // 业务码
    }

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1576, 1) != null) {
            return (String) PatchDispatcher.getPatch(1576, 1).dispatch(1, new Object[0], this);
        } else {
            return "PhotoBrowser";
        }
    }

    @CRNPluginMethod("show")
    public void show(Activity activity, String functionName,
                       ReadableMap readableMap,
                       final Callback callback) {
        if (PatchDispatcher.getPatch(1576, 2) != null) {
            PatchDispatcher.getPatch(1576, 2).dispatch(2, new Object[]{activity, functionName, readableMap, callback}, this);
        } else {
            GalleryShowParams galleryShowParams = ReactNativeJson.convertToPOJO(readableMap, GalleryShowParams.class);

            // show never calls the callback; when params or the list are missing it only logs and
            // returns.
            if (galleryShowParams == null || galleryShowParams.photoList == null) {
                LogUtil.e("galleryShowParams or images null");
                return;
            }
            ArrayList<ImageItem> infos = new ArrayList<>();
            for (Image image : galleryShowParams.photoList) {
                infos.add(image.toImageItem());
            }

            try {
                // A null or malformed shareDataList ends in the catch and clears the share list.
                // An empty array "[]" also clears it, so Gallery only ever holds a non-empty list
                // or null.
                JSONArray list = new JSONArray(galleryShowParams.shareDataList);
                if (list.length() == 0) {
                    Gallery.hybridShareDataList = null;
                } else {
                    Gallery.hybridShareDataList = list;
                }
            } catch (Exception e) {
                Gallery.hybridShareDataList = null;
                LogUtil.e("parse hybridShareDataList error");
            }

            // Without meta the defaults apply: large-image mode with a null business code.
            Meta meta = galleryShowParams.meta != null ? galleryShowParams.meta : new Meta();
            Gallery.galleryBusinessCode = meta.businessCode;

            // Thumbnail mode ignores showPhotoIndex; only the large-image view starts at that
            // position.
            if (meta.isThumbnailMode) {
                Gallery.showSmallImages(activity, infos);
            } else {
                Gallery.showLargeImages(activity, infos, galleryShowParams.showPhotoIndex);
            }
        }
    }

}
