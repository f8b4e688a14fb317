/*
 * Plain data holders for image picking and upload requests. Params also turns an upload request, a
 * list of ImageItem plus ImageOptions, into the uploader's per-file options and its extra
 * configuration. parseOptions builds one ImageUploadOption per item, in list order.
 * parseExtraConfig copies only the concurrency flag. Both first ask PatchDispatcher for a
 * registered patch and, if one exists, return its result instead.
 */
package com.zt.base.imagepicker.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.imagepicker.util.CtripFileUploader;

import java.util.ArrayList;
import java.util.List;

public class ImageInner {
    public static class UploadImageParams{
        public int maxSelectableCount;
        public boolean canEditViaAlbum;
        public int maxImageFileSize;
        public boolean canEditViaCamera;
        public UploadImageOptions options;
    }

    public static class UploadImageOptions {
        public String buChanel;
        public boolean isPublic;
        public boolean getExif;
        public boolean directUpload;
    }

    public static class ImageResult{
        public boolean success;
        public double latitude;
        public double longitude;
        public String uploadedFileName;
        public String localPath;
        public String remoteUrl;
    }

    public static class Params{
        public List<ImageItem> images;
        public ImageOptions options;

        @SuppressWarnings("ConstantConditions")
        public List<CtripFileUploader.ImageUploadOption> parseOptions(){
            if (PatchDispatcher.getPatch(1882, 1) != null) {
                return (List) PatchDispatcher.getPatch(1882, 1).dispatch(1, new Object[0], this);
            }
            List<CtripFileUploader.ImageUploadOption> list = new ArrayList<>();
            for (ImageInner.ImageItem itemRaw : images) {
                CtripFileUploader.ImageUploadOption option = new CtripFileUploader.ImageUploadOption();
                option.channel = itemRaw.channelName;
                if (itemRaw.imagePath.startsWith("file://")){  // 去掉 file:// 前缀
                    option.filePath = itemRaw.imagePath.substring(7);
                }else {
                    option.filePath = itemRaw.imagePath;
                }

                option.isPublic = itemRaw.isPublic;
                if (itemRaw.params!=null){
                    // This is a narrowing cast from long, so a maxSize above Integer.MAX_VALUE
                    // wraps to a wrong int.
                    option.maxSize = (int) itemRaw.params.maxSize;
                    option.needExif = itemRaw.params.reserveExif;
                }
                list.add(option);
            }
            return list;
        }

        public CtripFileUploader.ExtraConfig parseExtraConfig(){
            if (PatchDispatcher.getPatch(1882, 2) != null) {
                return (CtripFileUploader.ExtraConfig) PatchDispatcher.getPatch(1882, 2).dispatch(2, new Object[0], this);
            }
            CtripFileUploader.ExtraConfig extraConfig = new CtripFileUploader.ExtraConfig();
            // With options null, isConcurrent keeps its default and a config is still returned.
            if (extraConfig != null && options != null) {
                extraConfig.isConcurrent = options.isConcurrent;
            }
            return extraConfig;
        }
    }

    public static class ImageOptions {
        public boolean isConcurrent;
        public boolean stopAfterSingleFailed;
    }

    public static class ItemParams {
        public boolean reserveExif;
        public long maxSize;
    }

    public static class ImageItem {
        public String imagePath;
        public String channelName;
        public ItemParams params;
        public boolean isPublic;
    }

}
