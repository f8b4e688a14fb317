/*
 * Runs a photo capture for an image picker, with no visible UI of its own. It launches the camera
 * to write a photo into a file path obtained from ImagePicker. It then either sends that photo to
 * a square crop screen or turns it into a thumbnail and a size-limited copy. The result, or a
 * cancel, goes to the ImagePicker instance looked up by the picker ID passed in the launching
 * intent. The capture path is kept in the saved instance state so it survives the activity being
 * recreated while the camera is open. Every method except onSaveInstanceState first checks
 * PatchDispatcher and, if a patch exists, dispatches to it and returns.
 */
package com.zt.base.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.ImagePicker.ImageInfo;
import com.zt.base.imagepicker.util.ExifHelper;
import com.zt.base.imagepicker.util.GalleryHelper;
import com.zt.base.imagepicker.util.ImagePickerUtil;
import com.zt.base.imagepicker.util.ImageUtils;
import com.zt.base.imagepicker.widget.CropImage;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends CtripBaseActivity {



    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";
    public static final String PARAM_CAN_EDIT = "PARAM_CAN_EDIT";
    public static final String PARAM_MAX_SELECT_COUNT = "PARAM_MAX_SELECT_COUNT";
    public static final String PARAM_MAX_IMAGE_FILE_SIZE = "PARAM_MAX_IMAGE_FILE_SIZE";
    public static final String PARAM_CHANNEL = "PARAM_CHANNEL";

    private String channel;
    /**
     * Key for ImagePicker.findInstance; callbacks and the temp folder all depend on this lookup
     * succeeding.
     */
    private String pickerID;
    private boolean canEdit;
    /**
     * File the camera app is told to write into; read back when the capture result arrives.
     */
    private String cameraImagePath;
    private int maxImageFileSize;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // a registered hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(1889, 1) != null) {
            PatchDispatcher.getPatch(1889, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.common_empty_layout);

        Intent intent = getIntent();
        if (intent != null) {
            pickerID = intent.getStringExtra(PARAM_PICKER_ID);

            // Clamps the limit to the range 1..204800: a missing extra, 0 or a negative value
            // becomes 204800, and 500000 is cut to 204800, while 100000 is kept.
            maxImageFileSize = intent.getIntExtra(PARAM_MAX_IMAGE_FILE_SIZE, 200 * 1024);
            if (maxImageFileSize <= 0 || maxImageFileSize > 200 * 1024) {
                maxImageFileSize = 200 * 1024;
            }

            canEdit = intent.getBooleanExtra(PARAM_CAN_EDIT, false);
            channel= intent.getStringExtra(PARAM_CHANNEL);
        }

        // The camera is launched only on first creation; on recreation the earlier launch is still
        // pending, so only its target path is restored for onActivityResult.
        if (savedInstanceState == null) {
            startCamera();
        } else {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would have a null path and could not find the
        // captured file.
        outState.putString("cameraImagePath", cameraImagePath);
    }

    private void startCamera() {
        if (PatchDispatcher.getPatch(1889, 2) != null) {
            PatchDispatcher.getPatch(1889, 2).dispatch(2, new Object[0], this);
            return;
        }
        // The path is stored before launching so the result handler and onSaveInstanceState both
        // see it.
        cameraImagePath = ImagePicker.getCameraImageFilePath();
        ImagePicker.startCamera(this, 1110, cameraImagePath);//拍照
    }

    /**
     * Returns null when no picker is registered under pickerID.
     */
    String getTempFolderPath() {
        if (PatchDispatcher.getPatch(1889, 3) != null) {
            return (String) PatchDispatcher.getPatch(1889, 3).dispatch(3, new Object[0], this);
        }
        String tempFolderPath = null;
        ImagePicker imagePicker = ImagePicker.findInstance(pickerID);
        if (imagePicker != null) {
            tempFolderPath = imagePicker.getTempFolderPath();
        }
        return tempFolderPath;
    }

    int getMaxImageFileSize() {
        if (PatchDispatcher.getPatch(1889, 4) != null) {
            return (int) PatchDispatcher.getPatch(1889, 4).dispatch(4, new Object[0], this);
        }
        return maxImageFileSize;
    }

    /**
     * Delivery is silently dropped if the picker instance can no longer be found.
     */
    void onImagePickerSelected(ArrayList<ImageInfo> selectImages) {
        if (PatchDispatcher.getPatch(1889, 5) != null) {
            PatchDispatcher.getPatch(1889, 5).dispatch(5, new Object[]{selectImages}, this);
            return;
        }
        ImagePicker imagePicker = ImagePicker.findInstance(pickerID);
        if (imagePicker != null) {
            imagePicker.onImagePickerSelected(selectImages);
        }
    }

    /**
     * Like selection, a cancel reaches the picker only if findInstance still returns it.
     */
    void onImagePickerCanceled() {
        if (PatchDispatcher.getPatch(1889, 6) != null) {
            PatchDispatcher.getPatch(1889, 6).dispatch(6, new Object[0], this);
            return;
        }
        ImagePicker imagePicker = ImagePicker.findInstance(pickerID);
        if (imagePicker != null) {
            imagePicker.onImagePickerCanceled();
        }
    }

    boolean getCanEdit() {
        if (PatchDispatcher.getPatch(1889, 7) != null) {
            return (boolean) PatchDispatcher.getPatch(1889, 7).dispatch(7, new Object[0], this);
        }
        return canEdit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1889, 8) != null) {
            PatchDispatcher.getPatch(1889, 8).dispatch(8, new Object[]{requestCode,resultCode,data}, this);
            return;
        }
        // Any non-OK result, from the camera or from the crop screen, is reported as a cancel and
        // closes the activity.
        if (resultCode != RESULT_OK) {
            onImagePickerCanceled();
            finish();
            return;
        }
        switch (requestCode) {
            case 1110:
                File file = new File(cameraImagePath);
                // An OK result without the expected file is treated as a failed capture: a short
                // toast is shown, then the picker gets a cancel.
                if (!file.exists()) {
                    Toast.makeText(FoundationContextHolder.getContext(), "照相失败", Toast.LENGTH_SHORT).show();
                    onImagePickerCanceled();
                    finish();
                    return;
                }
                try {
                    // Asks the media scanner to index the new photo so it appears in the device
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(FileUtil.getFileUri(file));
                    sendBroadcast(intent);

                    // Latitude and longitude are written into the file's EXIF only when a cached
                    // coordinate exists; no new location fix is requested.
                    CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();//添加经纬度信息
                    if (coordinate != null) {
                        ExifHelper.saveLatLngIntoExif(cameraImagePath, coordinate.latitude, coordinate.longitude);
                    }

                    // When editing is enabled, the activity stays open and waits for the crop
                    // result under request code 291 instead of finishing here.
                    if (getCanEdit()) {
                        Intent cropImage = new Intent(this, CropImage.class);
                        cropImage.putExtra("image-path", cameraImagePath);
                        cropImage.putExtra("scale", true);
                        cropImage.putExtra("aspectX", 1);
                        cropImage.putExtra("aspectY", 1);
                        startActivityForResult(cropImage, 291);
                        return;
                    }

                    ArrayList<ImageInfo> list = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.originImagePath = cameraImagePath;

                    String fileName = GalleryHelper.getFileName(cameraImagePath);
                    // Derived files go into the picker's temp folder, named with a thumbnail_ or
                    // scaled_ prefix before the original file name.
                    String thumbnailPath = getTempFolderPath() + "/thumbnail_" + fileName;//获取缩略图文件路径
                    String scaledPath = getTempFolderPath() + "/scaled_" + fileName;//获取大图文件路径
                    // Failures while building the thumbnail or compressed copy are only logged;
                    // the ImageInfo is still delivered without those paths having been set.
                    try {
                        // The "im" channel uses ImageUtils for the thumbnail; every other channel,
                        // including a null or empty one, uses ImagePickerUtil.
                        if(!StringUtil.emptyOrNull(channel)&&channel.equals("im")) {
                            imageInfo.thumbnailPath = ImageUtils.createThumbnail(imageInfo.originImagePath, thumbnailPath);
                        }else{
                            imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath, thumbnailPath, 100);
                        }
                        // The compressed copy is built against maxImageFileSize from onCreate.
                        imageInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(imageInfo.originImagePath, scaledPath, getMaxImageFileSize(), false);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    list.add(imageInfo);
                    onImagePickerSelected(list);
                    finish();
                } catch (Throwable t) {
                    Toast.makeText(FoundationContextHolder.getContext(), "照相失败", Toast.LENGTH_SHORT).show();
                    t.printStackTrace();
                    onImagePickerCanceled();
                    finish();
                }
                break;

            case 291:
                // The crop screen returns the path of its output under the same "image-path" key
                // it was given.
                String imagePath = data.getStringExtra("image-path");
                if (imagePath != null) {
                    // The cropped file becomes the origin path and is processed the same way as an
                    // unedited photo, minus the media scan and the EXIF step.
                    ArrayList<ImageInfo> list = new ArrayList<>();
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.originImagePath = imagePath;

                    String fileName = GalleryHelper.getFileName(imagePath);
                    String thumbnailPath = getTempFolderPath() + "/thumbnail_" + fileName;
                    String scaledPath = getTempFolderPath() + "/scaled_" + fileName;
                    try {
                        if(!StringUtil.emptyOrNull(channel)&&channel.equals("im")) {
                            imageInfo.thumbnailPath = ImageUtils.createThumbnail(imageInfo.originImagePath, thumbnailPath);
                        }else{
                            imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath, thumbnailPath, 100);
                        }
                        imageInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(imageInfo.originImagePath, scaledPath, getMaxImageFileSize(), false);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    list.add(imageInfo);
                    onImagePickerSelected(list);
                    finish();
                }
                break;
        }
    }
}
