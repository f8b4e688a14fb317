/*
 * Hosts the image picker screen: onCreate reads the caller's intent extras into fields, clamps the
 * file-size limit, and installs an ImagePickerFragment tagged IMAGE_PICKER_FRAGMENT with the
 * camera mask URL as its only argument. Results from other activities arrive in onActivityResult.
 * It turns a returned bitmap, a file path or a native/remote path pair into ImageInfo records,
 * then finishes the activity. Every outcome is forwarded to the ImagePicker that
 * ImagePicker.findInstance returns for pickerID, so the outcome is dropped when no picker is
 * registered under that id. Each method first asks PatchDispatcher.getPatch for its pair of
 * numbers and, when an object comes back, hands the call to that object's dispatch instead of
 * running its own body.
 */
package com.zt.base.imagepicker.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.ImagePicker.ImageInfo;
import com.zt.base.imagepicker.util.GalleryHelper;
import com.zt.base.imagepicker.util.ImagePickerUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ImagePickerActivity extends BaseActivity {

    /**
     * Intent extra keys read by onCreate; PARAM_CAMERA_MASK_IMAGE_URL is the only one not kept in
     * a field but copied under the same key into the fragment's arguments.
     */
    public static final String PARAM_PICKER_ID = "PARAM_PICKER_ID";
    public static final String PARAM_MAX_SELECT_COUNT = "PARAM_MAX_SELECT_COUNT";
    public static final String PARAM_MAX_IMAGE_FILE_SIZE = "PARAM_MAX_IMAGE_FILE_SIZE";
    public static final String PARAM_CAN_EDIT = "PARAM_CAN_EDIT";
    public static final String PARAM_CAMERA_MASK_IMAGE_URL = "PARAM_CAMERA_MASK_IMAGE_URL";
    public static final String PARAM_IS_SHOW_CAMERA = "PARAM_IS_SHOW_CAMERA";
    public static final String PARAM_PICKER_TYPE = "PARAM_PICKER_TYPE";
    public static final String PARAM_PICKER_CHANNEL = "PARAM_PICKER_CHANNEL"; //业务方标识
    public static final String PARAM_PICKER_PUBLIC = "PARAM_PICKER_PUBLIC";
    public static final String PARAM_PICKER_PICINFO = "PARAM_PICKER_PICINFO";
    /**
     * Static, so the value written by the most recent onCreate is what getPickerType returns for
     * every instance; type 1 selects the native/remote path branch in onActivityResult.
     */
    public static int pickerType;
    private String channel;
    private boolean isPublic;
    private boolean needPicInfo;

    /**
     * Key passed to ImagePicker.findInstance by getTempFolderPath and both callbacks; null when
     * the caller omitted PARAM_PICKER_ID.
     */
    private String pickerID;

    private int maxSelectCount;
    private int maxImageFileSize;
    private boolean canEdit;
    private boolean isShowCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1905, 1) != null) {
            PatchDispatcher.getPatch(1905, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        // The saved state is not passed up; the fragment below is rebuilt from the intent on every
        // creation.
        super.onCreate(null);

        setContentView(R.layout.common_empty_layout);

        // If the intent is null every field keeps its Java default, so maxSelectCount is 0 and
        // isShowCamera and isPublic are false instead of the defaults used below.
        Intent extras = getIntent();
        if (extras != null) {
            this.pickerID = extras.getStringExtra(PARAM_PICKER_ID);
            this.maxSelectCount = extras.getIntExtra(PARAM_MAX_SELECT_COUNT, 1);
            this.maxImageFileSize = extras.getIntExtra(PARAM_MAX_IMAGE_FILE_SIZE, 200 * 1024);
            // Values outside 1..204800 bytes fall back to 200 KB: 0, -5 or 300*1024 all become
            // 204800, while 100000 is kept as is.
            if(maxImageFileSize <= 0 || maxImageFileSize > 200*1024){
                maxImageFileSize = 200 * 1024; //默认最大200k
            }

            this.canEdit = extras.getBooleanExtra(PARAM_CAN_EDIT, false);
            this.isShowCamera = extras.getBooleanExtra(PARAM_IS_SHOW_CAMERA, true);
            this.pickerType = extras.getIntExtra(PARAM_PICKER_TYPE, 0);
            this.channel = extras.getStringExtra(PARAM_PICKER_CHANNEL);
            this.isPublic = extras.getBooleanExtra(PARAM_PICKER_PUBLIC, true);
            this.needPicInfo = extras.getBooleanExtra(PARAM_PICKER_PICINFO, false);
        }

        // Only the mask URL goes into the fragment's arguments; the other options stay in this
        // activity's fields behind the getters below.
        Bundle newBundle = new Bundle();
        String maskImageUrl = extras != null ? extras.getStringExtra(PARAM_CAMERA_MASK_IMAGE_URL) : "";
        newBundle.putString(PARAM_CAMERA_MASK_IMAGE_URL, maskImageUrl);
        fragment = new ImagePickerFragment();
        fragment.setArguments(newBundle);

        // The tag IMAGE_PICKER_FRAGMENT is the one onKeyDown looks up to decide how Back is
        // handled.
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), fragment,
                "IMAGE_PICKER_FRAGMENT");
    }

    /**
     * Returns null when no ImagePicker is registered for pickerID; onImagePickerSelected(String)
     * builds its thumbnail and scaled paths on this folder.
     */
    String getTempFolderPath() {
        if (PatchDispatcher.getPatch(1905, 2) != null) {
            return (String) PatchDispatcher.getPatch(1905, 2).dispatch(2, new Object[0], this);
        }
        ImagePicker picker = ImagePicker.findInstance(pickerID);

        return picker != null ? picker.getTempFolderPath() : null;
    }

    /**
     * Already clamped to 1..204800 by onCreate; used as the size limit when
     * onImagePickerSelected(String) compresses the picked image.
     */
    int getMaxImageFileSize() {
        if (PatchDispatcher.getPatch(1905, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(1905, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return maxImageFileSize;
    }

    int getMaxSelectCount() {
        if (PatchDispatcher.getPatch(1905, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(1905, 4).dispatch(4, new Object[0], this)).intValue();
        }
        return maxSelectCount;
    }

    boolean getCanEdit() {
        if (PatchDispatcher.getPatch(1905, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1905, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        return canEdit;
    }

    public boolean isShowCamera() {
        if (PatchDispatcher.getPatch(1905, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1905, 6).dispatch(6, new Object[0], this)).booleanValue();
        }
        return isShowCamera;
    }

    public int getPickerType(){
        if (PatchDispatcher.getPatch(1905, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(1905, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return this.pickerType;
    }
    public String getChannel(){
        if (PatchDispatcher.getPatch(1905, 8) != null) {
            return (String) PatchDispatcher.getPatch(1905, 8).dispatch(8, new Object[0], this);
        }
        return this.channel;
    }

    public boolean isPublic() {
        if (PatchDispatcher.getPatch(1905, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1905, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return isPublic;
    }

    public boolean isNeedPicInfo() {
        if (PatchDispatcher.getPatch(1905, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1905, 10).dispatch(10, new Object[0], this)).booleanValue();
        }
        return needPicInfo;
    }

    /**
     * Hands the list to the registered picker; when findInstance returns null the selection is
     * dropped without any error.
     */
    void onImagePickerSelected(ArrayList<ImageInfo> imageInfoList) {
        if (PatchDispatcher.getPatch(1905, 11) != null) {
            PatchDispatcher.getPatch(1905, 11).dispatch(11, new Object[]{imageInfoList}, this);
            return;
        }
        ImagePicker picker = ImagePicker.findInstance(pickerID);

        if (picker != null) {
            picker.onImagePickerSelected(imageInfoList);
        }
    }

    /**
     * As with selection, nothing happens when no picker is registered for pickerID.
     */
    void onImagePickerCanceled() {
        if (PatchDispatcher.getPatch(1905, 12) != null) {
            PatchDispatcher.getPatch(1905, 12).dispatch(12, new Object[0], this);
            return;
        }
        ImagePicker picker = ImagePicker.findInstance(pickerID);

        if (picker != null) {
            picker.onImagePickerCanceled();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1905, 13) != null) {
            PatchDispatcher.getPatch(1905, 13).dispatch(13, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Only RESULT_OK and RESULT_CANCELED are handled here; any other result code goes straight
        // to super.onActivityResult.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 291:{
                    // Type 1 expects the result to carry a native and a remote path, which are
                    // packed into one ImageInfo with no thumbnail or compression; this branch
                    // returns before super.onActivityResult runs.
                    if (getPickerType() == 1) {
                        ArrayList<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.nativePath = data
                                .getStringExtra("image_native_path");
                        imageInfo.servicePath = data
                                .getStringExtra("image_remote_path");

                        imageInfoList.add(imageInfo);

                        onImagePickerSelected(imageInfoList);
                        finish();
                        return;
                    } else {

                        // Otherwise the result carries a bitmap under "data" or a file path under
                        // "image-path"; the bitmap is used when both are present.
                        Parcelable result = data
                                .getParcelableExtra("data");
                        String extra_fileName = data
                                .getStringExtra("image-path");

                        if (result != null) {
                            // The bitmap is written as a JPEG into a fixed subfolder of the public
                            // DCIM directory, created with its parents if absent, so the
                            // path-based handling can run on it.
                            String photoFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Ctrip/";
                            File file = new File(photoFolder);
                            if(!file.exists())
                                file.mkdirs();
                            // The name has second precision in 24-hour time. A numeric suffix is
                            // added when a file with that name already exists.
                            String baseName = photoFolder + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                            String fileName = baseName + ".jpg";
                            for (int i = 1; new File(fileName).exists(); i++) {
                                fileName = baseName + "_" + i + ".jpg";
                            }
                            file = new File(fileName);
                            if(!file.exists()) {
                                try {
                                    if(file.createNewFile()) {
                                        // The "data" extra must hold a Bitmap; any other
                                        // Parcelable makes this cast throw ClassCastException,
                                        // which the IOException handler below does not catch.
                                        Bitmap bitmap = (Bitmap) result;
                                        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                                        try {
                                            // A false return is turned into IOException so it is
                                            // handled like a write failure, and the picker is told
                                            // the pick was canceled.
                                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                                                throw new IOException();
                                            }
                                        } finally {
                                            // Runs whether compression succeeded or not, so the
                                            // bitmap's pixels must not be used after this point
                                            // and the stream is always closed.
                                            bitmap.recycle();
                                            os.close();
                                        }
                                        // The path is handed on only after the file is fully
                                        // written and closed, because the String overload builds
                                        // the thumbnail and scaled copy from this file.
                                        onImagePickerSelected(fileName);
                                        finish();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    onImagePickerCanceled();
                                    finish();
                                }
                            }
                        } else if (extra_fileName != null) {
                            onImagePickerSelected(extra_fileName);
                            finish();
                        }
                    }
                    break;
                }
                // Request 1111 returns only a path under "image-path"; the activity finishes even
                // when that path is null or empty, in which case no selection is reported.
                case 1111: {
                    String path = data
                            .getStringExtra("image-path");
                    if (!StringUtil.emptyOrNull(path)) {
                        onImagePickerSelected(path);
                    }
                    finish();

                    break;
                }
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            onImagePickerCanceled();
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set in onCreate; the same instance is added to the fragment manager under
     * IMAGE_PICKER_FRAGMENT.
     */
    private ImagePickerFragment fragment;

    /**
     * Wraps one file path in a one-element list holding the original path, a thumbnail and a
     * size-limited scaled copy, then reports it through the list overload.
     */
    void onImagePickerSelected(String path) {
        if (PatchDispatcher.getPatch(1905, 14) != null) {
            PatchDispatcher.getPatch(1905, 14).dispatch(14, new Object[]{path}, this);
            return;
        }
        ArrayList<ImageInfo> infoList = new ArrayList<ImageInfo>();

        ImageInfo info = new ImageInfo();
        info.originImagePath = path;
        String fileName = GalleryHelper.getFileName(path);

        // Both outputs go into the temp folder under the name GalleryHelper.getFileName gives for
        // path: with folder /t and name a.jpg they are /t/thumbnail_a.jpg and /t/scaled_a.jpg.
        String thumPath = getTempFolderPath() + "/thumbnail_" + fileName;
        String sclPath = getTempFolderPath() + "/scaled_" + fileName;

        // Any Throwable, including an OutOfMemoryError while decoding, is caught so the info is
        // still delivered with its original path; fields set after the failing call stay unset.
        try {
            // The thumbnail is made first, passing 100 as its size argument; the scaled copy is
            // then compressed against getMaxImageFileSize.
            info.thumbnailPath = ImagePickerUtil.createThumbnail(
                    info.originImagePath, thumPath, 100);
            info.imagePath = ImagePickerUtil
                    .compressImageByScaleSize(info.originImagePath,
                            sclPath, getMaxImageFileSize(),false);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        infoList.add(info);

        onImagePickerSelected(infoList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1905, 15) != null) {
            return (boolean) PatchDispatcher.getPatch(1905, 15).dispatch(15, new Object[]{new Integer(keyCode),event}, this);
        }
        // While the picker fragment is visible, Back cancels the pick and still reaches the base
        // class; otherwise one back-stack entry is popped and the key is consumed, and the base
        // class sees it only when there was nothing to pop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager manager = getSupportFragmentManager();
            Fragment _fragment = manager
                    .findFragmentByTag("IMAGE_PICKER_FRAGMENT");

            // Needs the fragment that onCreate added under this tag to be present.
            if (_fragment.isVisible()) {
                onImagePickerCanceled();

            } else {
                if (manager.popBackStackImmediate())
                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
