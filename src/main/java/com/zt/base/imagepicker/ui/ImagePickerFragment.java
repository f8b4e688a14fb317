/*
 * Turns the images a user picks from the album or shoots with the camera into results for the
 * hosting ImagePickerActivity. The activity's settings steer every branch: picker type, edit mode,
 * channel, size limit and temp folder. getPicChoiceFragment builds the multi-choice screen and
 * wires its done controls to one of three paths. For picker type 0, a new HandlerThread writes a
 * thumbnail and a scaled copy of each selected file under tempFolder and hands the list to
 * onImagePickerSelected. For type 1 the paths go to uploadImage, which drives an UploadDialog from
 * CtripFileUploader callbacks and counts successes in completeCount. In edit mode only the first
 * image goes to the CropImage screen, and onCreate must run first because it caches the activity,
 * folder and limit that every later step reads.
 */
package com.zt.base.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.imagepicker.ImagePicker;
import com.zt.base.imagepicker.listener.DestMultiPicChoiceListener;
import com.zt.base.imagepicker.model.ImageInfo;
import com.zt.base.imagepicker.util.CtripFileUploader;
import com.zt.base.imagepicker.util.GalleryHelper;
import com.zt.base.imagepicker.util.ImagePickerUtil;
import com.zt.base.imagepicker.util.ImageUtils;
import com.zt.base.imagepicker.widget.CropImage;
import com.zt.base.imagepicker.widget.UploadDialog;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.UiHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Each method first asks PatchDispatcher for a replacement keyed by an id pair. Only when getPatch
 * returns null does the local body run, so a replacement and the local body must keep the same
 * contract toward callers.
 */
public class ImagePickerFragment extends BaseAlbumFragment {


    /**
     * Stays 0 until onCreate copies the activity's limit; the choice fragment reads it later
     * through getMaxPicNum, not at construction.
     */
    private int mMaxPicCount = 0;//最大选择图片张数

    /**
     * Folder for the thumbnail_ and scaled_ copies; set once in onCreate and concatenated with
     * "/thumbnail_" or "/scaled_" plus a file name wherever a copy is made.
     */
    private String tempFolder;
    /**
     * Host activity cached in onCreate; all settings (type, channel, edit mode, size limit) are
     * read from it at the moment each step runs.
     */
    private ImagePickerActivity pickerActivity;
    /**
     * Dialog of the most recent upload; each uploadImage call replaces it, and the dialog and
     * uploader callbacks read this field rather than a local copy.
     */
    private UploadDialog mDialog;
    /**
     * Number of successful results in the current upload batch; compared with the result count in
     * complete() and set back to 0 there and in clearCompleteCount.
     */
    private int completeCount = 0;

    /**
     * Public message codes; of these, only MSG_CREATE appears as a case in ProcessHandler.
     */
    public static final int MSG_PROCESS = 100;
    public static final int MSG_SUCCESS = 101;
    public static final int MSG_FAILED = 102;
    public static final int MSG_CREATE = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Patch id 1906 covers this fragment's own methods, with the second number picking the
        // method; ids 1907 to 1915 cover the inner handler, listeners and runnables.
        if (PatchDispatcher.getPatch(1906, 1) != null) {
            PatchDispatcher.getPatch(1906, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            // The cast ties this fragment to ImagePickerActivity and throws ClassCastException
            // under any other host; the folder and limit are read once here and reused by all
            // later steps.
            pickerActivity = (ImagePickerActivity) getActivity();
            tempFolder = pickerActivity.getTempFolderPath(); // 临时目录
            // A null temp path from the activity falls back to a pickertemp folder under
            // FileUtil.FOLDER.
            if (tempFolder == null) {
                tempFolder = FileUtil.FOLDER + "/pickertemp/";
            }
            mMaxPicCount = pickerActivity.getMaxSelectCount();//最大选择图片张数
            // The fields are set before super.onCreate, so they already hold the activity's values
            // while the base class runs.
            super.onCreate(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1906, 2) != null) {
            return (View) PatchDispatcher.getPatch(1906, 2).dispatch(2, new Object[]{inflater, container, savedInstanceState}, this);
        } else {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            // With the camera hidden, the title bar's buttons go away and the separate
            // itinerary_pic_cancle view is shown; with the camera shown the two swap. That
            // inherited view is used right after super.onCreateView, so it must be non-null by
            // then.
            if (!pickerActivity.isShowCamera()) {
                CtripTitleView titleView = ((CtripTitleView) v.findViewById(R.id.itinerary_title));
                titleView.setTitleButtonVisibility(View.GONE);
                itinerary_pic_cancle.setVisibility(View.VISIBLE);
                titleView.setLeftButtonVisible(View.GONE);
            } else {
                CtripTitleView titleView = ((CtripTitleView) v.findViewById(R.id.itinerary_title));
                titleView.setTitleButtonVisibility(View.VISIBLE);
                itinerary_pic_cancle.setVisibility(View.GONE);
                titleView.setLeftButtonVisible(View.VISIBLE);
            }

            return v;
        }
    }

    /**
     * Builds the choice screen for one album. The listener captures the four arguments and returns
     * them through its getters, and the done handlers read selectImgs when tapped, not when this
     * method runs.
     */
    @Override
    public ExtendDestMultiPicChoiceFragment getPicChoiceFragment(final ArrayList<ImageInfo> imageInfos, final ArrayList<ImageInfo> selectImgs,
                                                                 final BaseAlbumFragment albumFragment, final String displayName) {
        if (PatchDispatcher.getPatch(1906, 3) != null) {
            return (ExtendDestMultiPicChoiceFragment) PatchDispatcher.getPatch(1906, 3).dispatch(3, new Object[]{imageInfos, selectImgs, albumFragment, displayName}, this);
        } else {
            ExtendDestMultiPicChoiceFragment fragment = new ExtendDestMultiPicChoiceFragment();
            fragment.setDestMultiPicListener(new DestMultiPicChoiceListener() {
                @Override
                public int getMaxPicNum() {
                    if (PatchDispatcher.getPatch(1908, 1) != null) {
                        return (int) PatchDispatcher.getPatch(1908, 1).dispatch(1, new Object[0], this);
                    } else {
                        // Returns the value onCreate stored; before onCreate it would be 0.
                        return mMaxPicCount;
                    }
                }

                @Override
                public void initClickListener(final DestBasePicChoiceFragment.TitleView titleView) {
                    if (PatchDispatcher.getPatch(1908, 2) != null) {
                        PatchDispatcher.getPatch(1908, 2).dispatch(2, new Object[]{titleView}, this);
                    } else {
                        // The title button cancels the pick: the activity is told through
                        // onImagePickerCanceled, then closes with RESULT_OK and an intent carrying
                        // size 0 and position -1, not RESULT_CANCELED.
                        titleView.mNavTv.setOnTitleClickListener(new CtripTitleView.SimpleTitleClickListener() {
                            @Override
                            public void onButtonClick(View view) {
                                if (PatchDispatcher.getPatch(1909, 1) != null) {
                                    PatchDispatcher.getPatch(1909, 1).dispatch(1, new Object[]{view}, this);
                                } else {
                                    FragmentActivity activity = getActivity();
                                    if (activity != null && activity instanceof ImagePickerActivity) {
                                        ((ImagePickerActivity) activity).onImagePickerCanceled();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("size", 0);
                                    intent.putExtra("position", -1);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }
                        });
                        // One listener serves both the done text and the bottom bar, so tapping
                        // either starts the same processing.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchDispatcher.getPatch(1910, 1) != null) {
                                    PatchDispatcher.getPatch(1910, 1).dispatch(1, new Object[]{v}, this);
                                } else {
                                    if (pickerActivity.getPickerType() == 0)
                                        ProcessHandler.sendEmptyMessage(0);
                                    if (pickerActivity.getPickerType() == 0) {
                                        // A new thread is started on every tap for picker type 0.
                                        // The field keeps the latest one, and the worker quits its
                                        // own looper when its task ends.
                                        thread = new HandlerThread("pic");
                                        thread.start();
                                        // The Handler is bound to the new thread's looper, so the
                                        // posted Runnable runs off the UI thread; getLooper waits
                                        // until the thread's looper is ready.
                                        Handler myHandler = new Handler(thread.getLooper());
                                        myHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (PatchDispatcher.getPatch(1911, 1) != null) {
                                                    PatchDispatcher.getPatch(1911, 1).dispatch(1, new Object[0], this);
                                                } else {
                                                    try {
                                                        // Each selected ImageInfo becomes one
                                                        // ImagePicker.ImageInfo. Both copies share the name
                                                        // from GalleryHelper.getFileName; a name X gives
                                                        // tempFolder/thumbnail_X and tempFolder/scaled_X.
                                                        ArrayList<ImagePicker.ImageInfo> list = new ArrayList<ImagePicker.ImageInfo>();

                                                        Iterator<ImageInfo> iterator = selectImgs.iterator();
                                                        while (iterator.hasNext()) {
                                                            ImageInfo img = iterator.next();
                                                            ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
                                                            imageInfo.originImagePath = img.allPath; // 原图路径
                                                            String hashName = GalleryHelper.getFileName(img.allPath);
                                                            String thumbnailPath = tempFolder + "/thumbnail_" + hashName;
                                                            String imagePath = tempFolder + "/scaled_" + hashName;
                                                            // A failure for one image is printed and swallowed.
                                                            // The entry is still added with whatever paths were
                                                            // set before the throw, so the list keeps one entry
                                                            // per selection.
                                                            try {
                                                                // The im channel uses ImageUtils.createThumbnail.
                                                                // Every other channel, including a null or empty
                                                                // one, uses ImagePickerUtil.createThumbnail with a
                                                                // third argument of 100.
                                                                if (!StringUtil.emptyOrNull(pickerActivity.getChannel()) && pickerActivity.getChannel().equals("im"))
                                                                    imageInfo.thumbnailPath = ImageUtils
                                                                            .createThumbnail(imageInfo.originImagePath,
                                                                                    thumbnailPath);
                                                                else
                                                                    imageInfo.thumbnailPath = ImagePickerUtil
                                                                            .createThumbnail(imageInfo.originImagePath,
                                                                                    thumbnailPath, 100);
                                                                // The path returned by compressImageByScaleSize is
                                                                // stored, not the imagePath passed in; the
                                                                // activity's max file size is handed to it as the
                                                                // limit.
                                                                imageInfo.imagePath = ImagePickerUtil
                                                                        .compressImageByScaleSize(imageInfo.originImagePath,
                                                                                imagePath, pickerActivity.getMaxImageFileSize(), false); // 压缩图

                                                            } catch (Throwable e) {
                                                                e.printStackTrace();
                                                            }
                                                            list.add(imageInfo);
                                                        }

                                                        // Code -1 signals the end of processing and reaches
                                                        // the default branch of ProcessHandler.
                                                        ProcessHandler.sendEmptyMessage(-1);
                                                        // In edit mode only the first image's original path
                                                        // goes to the crop screen; the other selections are
                                                        // not delivered by this flow.
                                                        if (pickerActivity.getCanEdit()) { // 编辑模式

                                                            if (list.size() > 0) {
                                                                ImagePicker.ImageInfo imageInfo = list.get(0);
                                                                cropAlbumImage(imageInfo.originImagePath);
                                                            }

                                                        } else {
                                                            // Without edit mode the whole list is delivered,
                                                            // including entries whose processing failed part
                                                            // way, and then the activity finishes.
                                                            pickerActivity.onImagePickerSelected(list);
                                                            pickerActivity.finish();
                                                        }
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                        ProcessHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                                                    } finally {
                                                        // Being in finally, the quit runs on both success
                                                        // and failure; Looper.myLooper() is the worker's
                                                        // looper because this Runnable executes on that
                                                        // thread.
                                                        Looper.myLooper().quit();
                                                    }

                                                }
                                            }
                                        });
                                    } else if (pickerActivity.getPickerType() == 1) {
                                        // Type 1 does no local processing. Edit mode crops the
                                        // first selection; otherwise the raw allPath values are
                                        // uploaded at once on the tapping thread.
                                        if (pickerActivity.getCanEdit()) { // 编辑模式
                                            if (selectImgs != null && selectImgs.size() > 0) {
                                                cropAlbumImage(selectImgs.get(0).allPath);
                                            }
                                        } else {
                                            ArrayList<String> pics = new ArrayList<String>();
                                            Iterator<ImageInfo> iterator = selectImgs.iterator();
                                            while (iterator.hasNext()) {
                                                ImageInfo img = iterator.next();
                                                pics.add(img.allPath);
                                            }

                                            // The done TextView is passed so a failed upload can
                                            // relabel it.
                                            uploadImage(pics, pickerActivity.getChannel(), pickerActivity.isPublic(),
                                                    pickerActivity.isNeedPicInfo(), titleView.mChoiceDone);
                                        }
                                    }
                                }
                            }
                        };
                        titleView.mChoiceDone.setOnClickListener(listener);
                        titleView.mPicBottom.setOnClickListener(listener);
                        // Clickability is set only here, from the selection size when the listener
                        // is installed.
                        if (selectImgs.size() <= 0) {//未选任何图片不可点击
                            titleView.mChoiceDone.setClickable(false);
                            titleView.mPicBottom.setClickable(false);
                            titleView.mCountTv.setClickable(false);
                        }
                    }
                }

                @Override
                public void haveDoneAction(final TextView textView) {
                    if (PatchDispatcher.getPatch(1908, 3) != null) {
                        PatchDispatcher.getPatch(1908, 3).dispatch(3, new Object[]{textView}, this);
                    } else {
                        if (pickerActivity.getPickerType() == 0)
                            ProcessHandler.sendEmptyMessage(0);
                        if (pickerActivity.getPickerType() == 0) {
                            thread = new HandlerThread("pic");
                            thread.start();
                            Handler myHandler = new Handler(thread.getLooper());
                            myHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (PatchDispatcher.getPatch(1912, 1) != null) {
                                        PatchDispatcher.getPatch(1912, 1).dispatch(1, new Object[0], this);
                                    } else {
                                        try {
                                            ArrayList<ImagePicker.ImageInfo> list = new ArrayList<ImagePicker.ImageInfo>();
                                            // Holds original paths, not scaled ones, and only for
                                            // images where both the thumbnail and the scaling
                                            // returned. The add sits after them inside the try, so
                                            // a throw skips it.
                                            final ArrayList<String> compressPics = new ArrayList<String>();

                                            Iterator<ImageInfo> iterator = selectImgs.iterator();
                                            while (iterator.hasNext()) {
                                                ImageInfo img = iterator.next();
                                                ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
                                                imageInfo.originImagePath = img.allPath; // 原图路径
                                                String hashName = GalleryHelper.getFileName(img.allPath);
                                                String thumbnailPath = tempFolder + "/thumbnail_" + hashName;
                                                String imagePath = tempFolder + "/scaled_" + hashName;
                                                try {
                                                    if (!StringUtil.emptyOrNull(pickerActivity.getChannel()) && pickerActivity.getChannel().equals("im"))
                                                        imageInfo.thumbnailPath = ImageUtils
                                                                .createThumbnail(imageInfo.originImagePath, thumbnailPath);
                                                    else
                                                        imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(
                                                                imageInfo.originImagePath, thumbnailPath, 100);

                                                    imageInfo.imagePath = ImagePickerUtil
                                                            .compressImageByScaleSize(imageInfo.originImagePath,
                                                                    imagePath, pickerActivity.getMaxImageFileSize(), false); // 压缩图
                                                    compressPics.add(imageInfo.originImagePath);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }

                                                list.add(imageInfo);
                                            }

                                            // Same end-of-processing signal as in the done
                                            // listener; it lands in ProcessHandler's default
                                            // branch.
                                            ProcessHandler.sendEmptyMessage(-1);
                                            if (pickerActivity.getCanEdit()) { // 编辑模式

                                                if (list.size() > 0) {
                                                    ImagePicker.ImageInfo imageInfo = list.get(0);
                                                    cropAlbumImage(imageInfo.originImagePath);
                                                }

                                            } else {
                                                // The type is read again after processing: 0
                                                // delivers the list and finishes; 1 uploads
                                                // compressPics.
                                                if (pickerActivity.getPickerType() == 0) {//相册模式
                                                    pickerActivity.onImagePickerSelected(list);
                                                    pickerActivity.finish();
                                                } else if (pickerActivity.getPickerType() == 1) {//上传模式

                                                    // The upload is posted to the UI thread because
                                                    // uploadImage builds and shows a dialog, and this
                                                    // code runs on the worker thread.
                                                    UiHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (PatchDispatcher.getPatch(1913, 1) != null) {
                                                                PatchDispatcher.getPatch(1913, 1).dispatch(1, new Object[0], this);
                                                            } else {
                                                                uploadImage(compressPics, pickerActivity.getChannel(), pickerActivity.isPublic(),
                                                                        pickerActivity.isNeedPicInfo(), textView);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                            ProcessHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                                        } finally {
                                            // Ends this worker's loop whether the task succeeded
                                            // or failed.
                                            Looper.myLooper().quit();
                                        }

                                    }
                                }
                            });
                        } else if (pickerActivity.getPickerType() == 1) {
                            if (pickerActivity.getCanEdit()) { // 编辑模式
                                if (selectImgs != null && selectImgs.size() > 0) {
                                    cropAlbumImage(selectImgs.get(0).allPath);
                                }
                            } else {
                                // As in the done listener, type 1 without edit mode uploads the
                                // untouched original paths of every selection.
                                ArrayList<String> pics = new ArrayList<String>();
                                Iterator<ImageInfo> iterator = selectImgs.iterator();
                                while (iterator.hasNext()) {
                                    ImageInfo img = iterator.next();
                                    pics.add(img.allPath);
                                }

                                uploadImage(pics, pickerActivity.getChannel(), pickerActivity.isPublic(), pickerActivity.isNeedPicInfo(), textView);
                            }
                        }
                    }
                }

                @Override
                public ArrayList<ImageInfo> getImageContent() {
                    if (PatchDispatcher.getPatch(1908, 4) != null) {
                        return (ArrayList<ImageInfo>) PatchDispatcher.getPatch(1908, 4).dispatch(4, new Object[0], this);
                    } else {
                        return imageInfos;
                    }
                }

                // The getters return the captured argument objects themselves, so the choice
                // fragment and the done handlers work on one shared selectImgs list.
                @Override
                public ArrayList<ImageInfo> getSelectImgs() {
                    if (PatchDispatcher.getPatch(1908, 5) != null) {
                        return (ArrayList<ImageInfo>) PatchDispatcher.getPatch(1908, 5).dispatch(5, new Object[0], this);
                    } else {
                        return selectImgs;
                    }
                }

                @Override
                public BaseAlbumFragment getPickerFragment() {
                    if (PatchDispatcher.getPatch(1908, 6) != null) {
                        return (BaseAlbumFragment) PatchDispatcher.getPatch(1908, 6).dispatch(6, new Object[0], this);
                    } else {
                        return albumFragment;
                    }
                }

                @Override
                public String getDisplayName() {
                    if (PatchDispatcher.getPatch(1908, 7) != null) {
                        return (String) PatchDispatcher.getPatch(1908, 7).dispatch(7, new Object[0], this);
                    } else {
                        return displayName;
                    }
                }
            });
            return fragment;
        }
    }

    /**
     * Handles a photo just taken. Edit mode opens the 3:2 crop; otherwise one thumbnail and one
     * scaled copy are made on the calling thread and delivered as a one-item list. For a type
     * other than 0 or 1, the paths are built but nothing is delivered.
     */
    @Override
    public void cameraCallBack(String originImagePath) {
        if (PatchDispatcher.getPatch(1906, 4) != null) {
            PatchDispatcher.getPatch(1906, 4).dispatch(4, new Object[]{originImagePath}, this);
        } else {
            if (pickerActivity.getCanEdit()) {
                cropCameraImage(originImagePath);
            } else {
                ArrayList<ImagePicker.ImageInfo> selectImages = new ArrayList<ImagePicker.ImageInfo>();

                ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
                imageInfo.originImagePath = originImagePath;
                String hashName = GalleryHelper.getFileName(originImagePath);
                String thumbnailPath = tempFolder + "/thumbnail_" + hashName;
                String imagePath = tempFolder + "/scaled_" + hashName;

                // The type 0 and type 1 branches differ only in setting isFromCamera; both send
                // -1, deliver and finish the activity.
                if (pickerActivity.getPickerType() == 0) {
                    try {
                        imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath,
                                thumbnailPath, 100);
                        imageInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(imageInfo.originImagePath,
                                imagePath, pickerActivity.getMaxImageFileSize(), false); // 压缩图
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    selectImages.add(imageInfo);
                    ProcessHandler.sendEmptyMessage(-1);
                    pickerActivity.onImagePickerSelected(selectImages);
                    pickerActivity.finish();
                } else if (pickerActivity.getPickerType() == 1) {
                    try {
                        imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath,
                                thumbnailPath, 100);
                        imageInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(imageInfo.originImagePath,
                                imagePath, pickerActivity.getMaxImageFileSize(), false); // 压缩图
                        // isFromCamera is set only for type 1, and only if both file steps
                        // succeeded, because it comes after them inside the try.
                        imageInfo.isFromCamera = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    selectImages.add(imageInfo);
                    ProcessHandler.sendEmptyMessage(-1);
                    pickerActivity.onImagePickerSelected(selectImages);
                    pickerActivity.finish();
                }

            }
        }
    }

    @Override
    public void startCamera() {
        if (PatchDispatcher.getPatch(1906, 5) != null) {
            PatchDispatcher.getPatch(1906, 5).dispatch(5, new Object[0], this);
        } else {
            super.startCamera();
            Map<String, String> map = new HashMap<String, String>();
            map.put("BU", pickerActivity.getChannel());
        }
    }

    /**
     * Opens CropImage for a camera photo with a 3:2 aspect and no fixed output size. It forwards
     * the picker settings: size limit, type, channel, public flag and picture-info flag.
     */
    void cropCameraImage(String originImagePath) {
        if (PatchDispatcher.getPatch(1906, 6) != null) {
            PatchDispatcher.getPatch(1906, 6).dispatch(6, new Object[]{originImagePath}, this);
        } else {
            Intent intent = new Intent(pickerActivity, CropImage.class);
            intent.putExtra("image-path", originImagePath);
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
            intent.putExtra("PARAM_MAX_IMAGE_FILE_SIZE", pickerActivity.getMaxImageFileSize()); // 压缩图最大尺寸
            intent.putExtra("PARAM_PICKER_TYPE", pickerActivity.getPickerType());
            intent.putExtra("PARAM_PICKER_CHANNEL", pickerActivity.getChannel());
            intent.putExtra("PARAM_PICKER_PUBLIC", pickerActivity.isPublic());
            intent.putExtra("PARAM_PICKER_PICINFO", pickerActivity.isNeedPicInfo());
            // The request goes through the activity's startActivityForResult, so the result with
            // code 291 is delivered to ImagePickerActivity, not to this fragment.
            pickerActivity.startActivityForResult(intent, 291);
        }
    }

    /**
     * Like cropCameraImage but square: 1:1 aspect, 360 by 360 output and return-data set. It
     * shares request code 291 with the camera crop.
     */
    void cropAlbumImage(String originImagePath) {
        if (PatchDispatcher.getPatch(1906, 7) != null) {
            PatchDispatcher.getPatch(1906, 7).dispatch(7, new Object[]{originImagePath}, this);
        } else {
            Intent intent = new Intent(pickerActivity, CropImage.class);
            intent.putExtra("image-path", originImagePath);
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 360);
            intent.putExtra("outputY", 360);
            intent.putExtra("return-data", true);
            intent.putExtra("PARAM_MAX_IMAGE_FILE_SIZE", pickerActivity.getMaxImageFileSize()); // 压缩图最大尺寸
            intent.putExtra("PARAM_PICKER_TYPE", pickerActivity.getPickerType());
            intent.putExtra("PARAM_PICKER_CHANNEL", pickerActivity.getChannel());
            intent.putExtra("PARAM_PICKER_PUBLIC", pickerActivity.isPublic());
            intent.putExtra("PARAM_PICKER_PICINFO", pickerActivity.isNeedPicInfo());
            pickerActivity.startActivityForResult(intent, 291);
        }
    }

    /**
     * Uploads the given paths through a new CtripFileUploader and shows progress in a fresh
     * UploadDialog. process() counts successful results. complete() compares that count with the
     * number of results: 3 results with completeCount 3 give state 2 and delivery, while 2
     * successes of 3 give state 3 and nothing is delivered.
     */
    void uploadImage(final ArrayList<String> uploadImages, final String channel, final boolean isPublic, final boolean needPickerInfo,
                     final TextView haveDown) {
        if (PatchDispatcher.getPatch(1906, 8) != null) {
            // The boolean arguments are boxed as Byte 1 or 0 to fit the dispatch array.
            PatchDispatcher.getPatch(1906, 8).dispatch(8, new Object[]{uploadImages, channel, new Byte(isPublic ? (byte) 1 : (byte) 0), new Byte(needPickerInfo ? (byte) 1 : (byte) 0), haveDown}, this);
        } else {
            //上传动画
            mDialog = new UploadDialog();
            final CtripFileUploader ctripFileUploader = new CtripFileUploader();
            // Dialog callbacks: close hides the dialog and cancels all uploads of this uploader,
            // failure relabels the done text to 重新上传, and success finishes the activity. Each also
            // resets completeCount.
            mDialog.setmCloseUpload(new UploadDialog.CloseUpload() {
                @Override
                public void onCloseDialog() {
                    if (PatchDispatcher.getPatch(1914, 1) != null) {
                        PatchDispatcher.getPatch(1914, 1).dispatch(1, new Object[0], this);
                    } else {
                        mDialog.hideDialog();
                        ctripFileUploader.cancelAll();
                        clearCompleteCount();
                    }
                }

                @Override
                public void onDialogFailed() {
                    if (PatchDispatcher.getPatch(1914, 2) != null) {
                        PatchDispatcher.getPatch(1914, 2).dispatch(2, new Object[0], this);
                    } else {
                        if (haveDown != null)
                            haveDown.setText("重新上传");
                        clearCompleteCount();
                    }
                }

                @Override
                public void onDialogSuccess() {
                    if (PatchDispatcher.getPatch(1914, 3) != null) {
                        PatchDispatcher.getPatch(1914, 3).dispatch(3, new Object[0], this);
                    } else {
                        pickerActivity.finish();
                        clearCompleteCount();
                    }
                }
            });
            // Opens the dialog with the total number of files, which process() reports progress
            // against.
            mDialog.showUploadDialog(getActivity(), 1, uploadImages.size());

            ArrayList<CtripFileUploader.ImageUploadOption> imageOptions = new ArrayList<CtripFileUploader.ImageUploadOption>();
            // Every path gets an option with the same channel, public flag, EXIF flag and the
            // activity's size limit.
            for (String uploadImg : uploadImages) {
                CtripFileUploader.ImageUploadOption op = new CtripFileUploader.ImageUploadOption();
                op.channel = channel;
                op.maxSize = pickerActivity.getMaxImageFileSize();
                op.isPublic = isPublic;
                op.needExif = needPickerInfo;
                op.filePath = uploadImg;

                imageOptions.add(op);
            }

            CtripFileUploader.ExtraConfig cf = new CtripFileUploader.ExtraConfig();
            // Concurrent upload is turned on only in the test environment; elsewhere ExtraConfig
            // keeps its default.
            if (Env.isTestEnv()) {
                cf.isConcurrent = true; // 测试环境并发上传
            }

            ctripFileUploader.uploadImageFileList(imageOptions, cf,
                    new CtripFileUploader.UploadFileListCallBack() {
                        @Override
                        public void process(CtripFileUploader.UploadResultInfo resultInfo) {
                            if (PatchDispatcher.getPatch(1915, 1) != null) {
                                PatchDispatcher.getPatch(1915, 1).dispatch(1, new Object[]{resultInfo}, this);
                            } else {
                                // Only results with uploadResult true advance completeCount, and
                                // the dialog is updated with the new count in state 1.
                                if (resultInfo != null && resultInfo.uploadResult) {
                                    completeCount++;
                                    mDialog.setDialogState(1, completeCount);
                                    if (Env.isTestEnv()) {
                                    }
                                }
                            }
                        }

                        @Override
                        public void complete(ArrayList<CtripFileUploader.UploadResultInfo> resultInfos) {
                            if (PatchDispatcher.getPatch(1915, 2) != null) {
                                PatchDispatcher.getPatch(1915, 2).dispatch(2, new Object[]{resultInfos}, this);
                            } else {
                                ArrayList<ImagePicker.ImageInfo> selectImages = new ArrayList<ImagePicker.ImageInfo>();
                                // Every result becomes an entry with its local and remote path,
                                // failed ones included, but the list is delivered only when all
                                // results succeeded.
                                for (int i = 0; i < resultInfos.size(); i++) {
                                    ImagePicker.ImageInfo ImageInfo = new ImagePicker.ImageInfo();
                                    ImageInfo.nativePath = resultInfos.get(i).localFilePath;
                                    ImageInfo.servicePath = resultInfos.get(i).remoteFilePath;
                                    selectImages.add(ImageInfo);
                                }
                                // State 2 marks full success and hands the entries to the
                                // activity; any shortfall sets state 3 instead.
                                if (resultInfos != null && completeCount == resultInfos.size()) {

                                    mDialog.setDialogState(2, 0);
                                    pickerActivity.onImagePickerSelected(selectImages);
                                } else {
                                    mDialog.setDialogState(3, 0);
                                }
                                // Reset so a later upload in this fragment counts from zero.
                                completeCount = 0;
                                if (Env.isTestEnv()) {
                                    CommonUtil.showToast("全部图片上传结束");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Resets the success counter; each UploadDialog callback also calls it.
     */
    public void clearCompleteCount() {
        if (PatchDispatcher.getPatch(1906, 9) != null) {
            PatchDispatcher.getPatch(1906, 9).dispatch(9, new Object[0], this);
        } else {
            completeCount = 0;
        }
    }
    /**
     * Posted by the worker runnables when processing throws; ProcessHandler turns it into a short
     * failure toast.
     */
    private static final int WHAT_MSG_EXCEPTION = 3;

    HandlerThread thread;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the fragment. Messages from the worker threads are therefore handled there.
     */
    Handler ProcessHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(1907, 1) != null) {
                PatchDispatcher.getPatch(1907, 1).dispatch(1, new Object[]{msg}, this);
            } else {
                switch (msg.what) {
                    // Expects msg.obj to be an ArrayList of ImageInfo. It repeats the per-image
                    // thumbnail and scaling work synchronously on this handler's thread, then
                    // delivers the list and finishes the activity.
                    case 1: {
                        ArrayList<ImageInfo> pickedImgs = (ArrayList<ImageInfo>) msg.obj;
                        ArrayList<ImagePicker.ImageInfo> pickedList = new ArrayList<ImagePicker.ImageInfo>();
                        for (ImageInfo img : pickedImgs) {
                            ImagePicker.ImageInfo imageInfo = new ImagePicker.ImageInfo();
                            imageInfo.originImagePath = img.allPath; // 原图路径
                            String hashName = GalleryHelper.getFileName(img.allPath);
                            String thumbnailPath = tempFolder + "/thumbnail_" + hashName;
                            String imagePath = tempFolder + "/scaled_" + hashName;
                            try {
                                imageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imageInfo.originImagePath,
                                        thumbnailPath, 100);
                                imageInfo.imagePath = ImagePickerUtil.compressImageByScaleSize(imageInfo.originImagePath,
                                        imagePath, pickerActivity.getMaxImageFileSize(), false); // 压缩图
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            pickedList.add(imageInfo);
                        }
                        pickerActivity.onImagePickerSelected(pickedList);
                        getActivity().finish();
                        break;
                    }

                    // The toast uses the context from FoundationContextHolder rather than the
                    // fragment's activity.
                    case WHAT_MSG_EXCEPTION:
                        Toast.makeText(FoundationContextHolder
                                .getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                        break;

                    case MSG_CREATE:
                        Bundle bundle = msg.getData();
                        bundle.getStringArrayList("pics");

                        break;
                    default:
                        break;
                }

                // Reached after every case, including the default branch that codes 0 and -1 fall
                // into.
                super.handleMessage(msg);
            }
        }
    };
}
