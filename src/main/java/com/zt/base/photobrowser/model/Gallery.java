/*
 * Opens the photo browser screens and offers helpers for their image data. Each launcher puts an
 * ImageItem list, and for detail views a start position plus optional scroll and category values,
 * into an Intent under the shared key constants. It then sets the static
 * isShowGallaryFromLargeImage flag, false for list screens and true for detail screens, and starts
 * the activity. The remaining helpers turn a JSON array into ImageItems, group items by category,
 * read a photo's EXIF rotation and rotate a Bitmap. Each method first asks PatchDispatcher for a
 * handler under id 2347 and, if one exists, forwards its arguments to it and returns without
 * running its own body.
 */
package com.zt.base.photobrowser.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.photobrowser.GalleryActivity;
import com.zt.base.photobrowser.GalleryDetailActivity;
import com.zt.base.photobrowser.StorageGalleryActivity;
import com.zt.base.photobrowser.StorageGalleryDetailActivity;

import ctrip.business.share.CTShare;
import ctrip.foundation.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片浏览控制
 *
 */
public class Gallery {

    /**
     * Extra keys shared with the gallery activities, which must read each extra back under the
     * same string.
     */
    public static final String GALLERY_IMAGES = "gallery_images";
    public static final String GALLERY_INDEX = "gallery_index";
    public static final String GALLERY_WH_PROPORTION = "GALLERY_WH_PROPORTION";//大小图尺寸比例
    /**
     * Carries the lastScrollY argument of the detail launchers.
     */
    public static final String GALLERY_SCROLLX = "gallery_scrollx";
    public static final String GALLERY_CATEGORY_INDEX = "gallery_category_index";

    /**
     * Process-wide static flag that every launcher sets just before starting its activity, so it
     * reflects the most recent launch only.
     */
    public static boolean isShowGallaryFromLargeImage = false;

    /**
     * small图并标记
     */
    public static void showSmallImages(Context context, ArrayList<ImageItem> imageItems, double WEdibHProportion) {
        if (PatchDispatcher.getPatch(2347, 1)!=null){PatchDispatcher.getPatch(2347, 1).dispatch(1, new Object[]{context,imageItems,WEdibHProportion}, null);return;}
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.putExtra(GALLERY_WH_PROPORTION, WEdibHProportion);
        // Starting an activity from a Context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so both small-image launchers can be called with an application
        // Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //标示不是大图bitmap;
        isShowGallaryFromLargeImage = false;
        // The flag is written before startActivity, so the new screen already sees the value for
        // this launch.
        context.startActivity(intent);

    }

    /**
     * small图只浏览
     */
    public static void showSmallImages(Context context, ArrayList<ImageItem> imageItems) {
        if (PatchDispatcher.getPatch(2347, 2)!=null){PatchDispatcher.getPatch(2347, 2).dispatch(2, new Object[]{context,imageItems}, null);return;}
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //标示不是大图bitmap
        isShowGallaryFromLargeImage = false;
        context.startActivity(intent);
    }


    /**
     * 本地实现为空，仅由补丁处理
     */
    public static void showLargeImageByView(final Context context, View focusView, ArrayList<ImageItem> imageItems) {
        if (PatchDispatcher.getPatch(2347, 3)!=null){PatchDispatcher.getPatch(2347, 3).dispatch(3, new Object[]{context,focusView,imageItems}, null);return;}
    }


    /**
     * 平台图片，列表浏览
     */
    public static void showStorageSmallImages(Context context, ArrayList<ImageItem> imageItems) {
        if (PatchDispatcher.getPatch(2347, 4)!=null){PatchDispatcher.getPatch(2347, 4).dispatch(4, new Object[]{context,imageItems}, null);return;}
        // No NEW_TASK flag is added, and the result-based start below casts the context, so the
        // caller must pass an Activity or a ClassCastException is thrown.
        Intent intent = new Intent(context, StorageGalleryActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        //标示不是大图bitmap
        isShowGallaryFromLargeImage = false;
        ((Activity) context).startActivityForResult(intent, 0);

    }

    /**
     * 平台图片，图片浏览
     */
    protected static void showStroageLargeImages(Context context, ArrayList<ImageItem> imageItems) {
        if (PatchDispatcher.getPatch(2347, 5)!=null){PatchDispatcher.getPatch(2347, 5).dispatch(5, new Object[]{context,imageItems}, null);return;}
        // Delegates with position 0, so the detail screen opens on the first item.
        showStroageLargeImages(context, imageItems, 0);
    }

    /**
     * 平台图片，图片浏览
     *
     * @param defaultSelectPosition 默认显示第几个
     */
    public static void showStroageLargeImages(Context context, ArrayList<ImageItem> imageItems, int defaultSelectPosition) {
        if (PatchDispatcher.getPatch(2347, 6)!=null){PatchDispatcher.getPatch(2347, 6).dispatch(6, new Object[]{context,imageItems,defaultSelectPosition}, null);return;}
        // Unlike the list launchers, the detail launchers also pass GALLERY_INDEX and set the
        // large-image flag to true.
        Intent intent = new Intent(context, StorageGalleryDetailActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.putExtra(GALLERY_INDEX, defaultSelectPosition);
        isShowGallaryFromLargeImage = true;
        ((Activity) context).startActivityForResult(intent, 0);

    }

    /**
     * 平台图片，图片浏览
     *
     * @param defaultSelectPosition 默认显示第几个
     * @param lastScrollY           记录之前图片列表滚动的位置
     * @param selectedCategoryIndex 记录之前选择的图片分类index
     */
    public static void showStroageLargeImages(Context context, ArrayList<ImageItem> imageItems, int defaultSelectPosition, int lastScrollY, int selectedCategoryIndex) {
        if (PatchDispatcher.getPatch(2347, 7)!=null){PatchDispatcher.getPatch(2347, 7).dispatch(7, new Object[]{context,imageItems,defaultSelectPosition,lastScrollY,selectedCategoryIndex}, null);return;}
        Intent intent = new Intent(context, StorageGalleryDetailActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.putExtra(GALLERY_INDEX, defaultSelectPosition);
        intent.putExtra(GALLERY_SCROLLX, lastScrollY);
        intent.putExtra(GALLERY_CATEGORY_INDEX, selectedCategoryIndex);
        isShowGallaryFromLargeImage = true;
        ((Activity) context).startActivityForResult(intent, 0);
    }


    /**
     * 只看大图
     */
    public static void showLargeImages(Context context, ArrayList<ImageItem> imageItems) {
        if (PatchDispatcher.getPatch(2347, 8)!=null){PatchDispatcher.getPatch(2347, 8).dispatch(8, new Object[]{context,imageItems}, null);return;}
        // Same as calling the three-argument overload with position 0.
        showLargeImages(context, imageItems, 0);
    }

    /**
     * 只看大图
     *
     * @param context               activity
     * @param imageItems            图片集合
     * @param defaultSelectPosition 默认显示第几个
     */
    public static void showLargeImages(Context context, ArrayList<ImageItem> imageItems, int defaultSelectPosition) {
        if (PatchDispatcher.getPatch(2347, 9)!=null){PatchDispatcher.getPatch(2347, 9).dispatch(9, new Object[]{context,imageItems,defaultSelectPosition}, null);return;}
        // This overload uses plain startActivity without FLAG_ACTIVITY_NEW_TASK, which in practice
        // requires an Activity context.
        Intent intent = new Intent(context, GalleryDetailActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.putExtra(GALLERY_INDEX, defaultSelectPosition);
        isShowGallaryFromLargeImage = true;
        context.startActivity(intent);

    }

    /**
     * 只看大图
     *
     * @param context               activity
     * @param imageItems            图片集合
     * @param defaultSelectPosition 默认显示第几个
     * @param lastScrollY           记录之前图片列表滚动的位置
     * @param selectedCategoryIndex 记录之前选择的图片分类index
     */
    public static void showLargeImages(Context context, ArrayList<ImageItem> imageItems, int defaultSelectPosition, int lastScrollY, int selectedCategoryIndex) {
        if (PatchDispatcher.getPatch(2347, 10)!=null){PatchDispatcher.getPatch(2347, 10).dispatch(10, new Object[]{context,imageItems,defaultSelectPosition,lastScrollY,selectedCategoryIndex}, null);return;}
        // Same extras as the five-argument storage launcher, but it targets GalleryDetailActivity
        // and, through the cast below, needs an Activity context.
        Intent intent = new Intent(context, GalleryDetailActivity.class);
        intent.putExtra(GALLERY_IMAGES, imageItems);
        intent.putExtra(GALLERY_INDEX, defaultSelectPosition);
        intent.putExtra(GALLERY_SCROLLX, lastScrollY);
        intent.putExtra(GALLERY_CATEGORY_INDEX, selectedCategoryIndex);
        isShowGallaryFromLargeImage = true;
        ((Activity) context).startActivityForResult(intent, 0);

    }


    /**
     * 将JSON数组字符串解析为图片集合
     *
     * @param jsonImageArray JSON数组字符串
     * @return 图片集合，解析失败时返回已解析的部分
     */
    public static ArrayList<ImageItem> jsonArrayToArrayList(String jsonImageArray) {
        if (PatchDispatcher.getPatch(2347, 11)!=null){return (ArrayList<ImageItem>)PatchDispatcher.getPatch(2347, 11).dispatch(11, new Object[]{jsonImageArray}, null);}
        ArrayList<ImageItem> listImages = new ArrayList<>();
        try {
            // Any parse failure lands in the catch and the items added so far are kept: invalid
            // JSON gives an empty list, and for [{"name":"a"}, 5] the second element fails
            // getJSONObject, so one item is returned.
            JSONArray array = new JSONArray(jsonImageArray);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each object goes through ImageItem.fromJson, so missing keys become empty
                // strings or 0 rather than failing.
                ImageItem image = new ImageItem(object);
                listImages.add(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listImages;
    }

    public static JSONArray hybridShareDataList;

    public static CTShare.CTShareDataSourceListener nativeShareDataSourceListener;

    /**
     * Read by logCode as the businessCode value.
     */
    public static String galleryBusinessCode;

    /**
     * 解析数据模型规则
     */
    public static void parseModle(ArrayList<ImageItem> datas, ArrayList<String> categorys, HashMap<String, ArrayList<ImageItem>> hashCategoryImages) {
        if (PatchDispatcher.getPatch(2347, 12)!=null){PatchDispatcher.getPatch(2347, 12).dispatch(12, new Object[]{datas,categorys,hashCategoryImages}, null);return;}
        // Appends to the caller's collections without clearing them. For items with categories A,
        // B, A and "" the result is categorys [A, B] and map A to items 1 and 3, B to item 2; the
        // empty category is skipped.
        for (ImageItem imageItem : datas) {
            String categoryString = imageItem.category;
            if (!StringUtil.emptyOrNull(categoryString)) {
                ArrayList<ImageItem> categoryArray = hashCategoryImages.get(categoryString);
                if (categoryArray == null) {
                    categoryArray = new ArrayList<>();
                    hashCategoryImages.put(categoryString, categoryArray);
                    // A category name is added only when its map entry is first created, so the
                    // list keeps first-appearance order without duplicates, provided the map and
                    // list start out matching.
                    categorys.add(categoryString);
                }
                categoryArray.add(imageItem);
            }

        }
    }

    /**
     * 解析数据模型规则--平台图片，本地实现为空
     */
    protected static void parseStorageModle(ArrayList<ImageItem> datas, ArrayList<String> categorys, HashMap<String, ArrayList<ImageItem>> hashCategoryImages) {
        if (PatchDispatcher.getPatch(2347, 13)!=null){PatchDispatcher.getPatch(2347, 13).dispatch(13, new Object[]{datas,categorys,hashCategoryImages}, null);return;}
    }


    public static void logCode(String type) {
        if (PatchDispatcher.getPatch(2347, 14)!=null){PatchDispatcher.getPatch(2347, 14).dispatch(14, new Object[]{type}, null);return;}
        HashMap<String, Object> map = new HashMap<>();
        map.put("businessCode", galleryBusinessCode);

    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int readPictureDegree(String path)

    {
        if (PatchDispatcher.getPatch(2347, 15)!=null){return (Integer)PatchDispatcher.getPatch(2347, 15).dispatch(15, new Object[]{path}, null);}
        // Stays 0 when the tag is absent, holds any other orientation value such as a mirror flip,
        // or the file cannot be read.
        int degree = 0;

        try

        {
            ExifInterface exifInterface = new ExifInterface(path);

            // A missing orientation tag falls back to ORIENTATION_NORMAL, which matches no case
            // below and yields 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation)

            {

                case ExifInterface.ORIENTATION_ROTATE_90:

                    degree = 90;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:

                    degree = 180;

                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:

                    degree = 270;

                    break;

            }
        }

        catch (
                IOException e
                )

        {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 旋转图片
     *
     * @param bitmap     原图
     * @param rotateAble 旋转角度
     * @return 旋转后的图片，内存不足时为null
     */

    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int rotateAble)

    {
        if (PatchDispatcher.getPatch(2347, 16)!=null){return (Bitmap)PatchDispatcher.getPatch(2347, 16).dispatch(16, new Object[]{bitmap,rotateAble}, null);}
        Matrix matrix = new

                Matrix();

        // Rotates about the bitmap's centre, for example the pivot (100, 50) for a 200x100 bitmap;
        // the bitmap must be non-null or getWidth throws.
        matrix.setRotate(rotateAble, (float)

                bitmap.

                        getWidth()

                /2F, (float)bitmap.

                getHeight()

                /2F);

        Bitmap temp = null;
        try

        {
            // Builds a new filtered bitmap from the whole source; for 90 or 270 degrees the output
            // size swaps, so 200x100 becomes 100x200. The source bitmap is not recycled here.
            temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        catch (
                OutOfMemoryError ignored
                )

        {
        }

        return temp;
    }


}
