/*
 * Launches picker and camera screens for an Activity and routes their results back to one stored
 * callback. Each instance takes a millisecond-timestamp id, registers itself in a static map and
 * puts that id into every intent it sends, so findInstance can return it later and
 * onImagePickerSelected or onImagePickerCanceled reach the callback; cleanUp removes the entry.
 * The overloads of openImagePicker, openImageUpload and openCamera fill in defaults and funnel
 * into one method each that builds the intent. Static helpers start the system camera writing to a
 * given file and build a path for such a photo. Every method first asks PatchDispatcher for a
 * patch under its id pair and, when one exists, hands the call over and skips its own body.
 */
package com.zt.base.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.FileProviderConfig;
import com.zt.base.config.ZTConfig;
import com.zt.base.imagepicker.listener.ImagePickerAndCropCallback;
import com.zt.base.imagepicker.listener.ImagePickerCallback;
import com.zt.base.imagepicker.ui.CameraActivity;
import com.zt.base.imagepicker.ui.ImagePickerActivity;

import ctrip.common.MainApplication;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public final class ImagePicker {
	public static final int REQUEST_CODE_CAMERA = 1110;
	public static final int REQUEST_CTRIP_CAMERA = 1111;
	public static final int REQUEST_CODE_CROP_IMAGE = 0x123;

	private Activity context;
	private String id;
	private ImagePickerCallback callback;
	private boolean bCameraCanEdit;
	/**
	 * Pickers keyed by id; an entry stays until cleanUp, keeping its picker and Activity
	 * reachable, and put replaces any picker built earlier in the same millisecond.
	 */
	private static HashMap<String, ImagePicker> instances = new HashMap<String, ImagePicker>();
	/**
	 * 200 × 1024 = 204800, used by the overloads that take no maxFileSize.
	 */
	public static final int DEFAULT_MAX_FILE_SIZE = 200 * 1024;
	private static final String TAG = "ImagePicker";

	/**
	 * Result record for one image; Serializable so a list of them can be put into an Intent or
	 * Bundle.
	 */
	public static class ImageInfo implements Serializable {
		private static final long serialVersionUID = 1323186001744529729L;
		/**
		 * Path fields start as empty strings rather than null until whoever builds the record
		 * fills them.
		 */
		public String imagePath = "";
		public String thumbnailPath = "";
		public String originImagePath = "";
		public String nativePath = "";
		public String servicePath = "";

		public boolean isFromCamera = false;
	}

	/**
	 * Registers in the map before anything is launched, so the id is resolvable as soon as an
	 * intent carries it; the mkdirs result is ignored, so a folder that already exists or cannot
	 * be made is not reported.
	 */
	public ImagePicker(Activity context) {
		this.context = context;
		// 以当前时间戳作为id
		this.id = Long.toString(System.currentTimeMillis());
		instances.put(id, this);
		// 创建临时文件夹
		File folder = new File(getTempFolderPath());
		folder.mkdirs();
	}

	public void openImagePicker(int maxSelectCount, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 1) != null) {
			PatchDispatcher.getPatch(1876, 1).dispatch(1, new Object[]{maxSelectCount, callback}, this);
			return;
		}
		// Shortest form: 204800 as the size limit and editing off.
		openImagePicker(maxSelectCount, DEFAULT_MAX_FILE_SIZE, false, callback);
	}

	public void openImagePicker(int maxSelectCount, int maxFileSize,
			boolean canEdit, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 2) != null) {
			// 布尔参数以 Byte 形式传给补丁
			PatchDispatcher.getPatch(1876, 2).dispatch(2, new Object[]{maxSelectCount, maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
		// Defaults to no camera entry and an empty mask URL.
		openImagePicker(maxSelectCount, maxFileSize, canEdit, false, "", callback);
	}

	public void openImagePicker(int maxSelectCount, int maxFileSize, boolean canEdit, boolean showCamera, String maskImageURL,
								ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 3) != null) {
			PatchDispatcher.getPatch(1876, 3).dispatch(3, new Object[]{maxSelectCount, maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), new Byte(showCamera ? (byte) 1 : (byte) 0),
					maskImageURL, callback}, this);
			return;
		}
		// Defaults to an empty channel.
		openImagePicker(maxSelectCount, maxFileSize, canEdit, showCamera, maskImageURL, "", callback);
	}

	public void openImagePicker(int maxSelectCount, int maxFileSize, boolean canEdit, boolean showCamera, String maskImageURL,
								String channel, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 4) != null) {
			PatchDispatcher.getPatch(1876, 4).dispatch(4, new Object[]{maxSelectCount, maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), new Byte(showCamera ? (byte) 1 : (byte) 0),
					maskImageURL, channel, callback}, this);
			return;
		}
		// Stored before launch so whichever result method runs later reaches this call's callback;
		// a later open call on the same picker replaces it.
		this.callback = callback;

		Intent intent = new Intent(context, ImagePickerActivity.class);
		intent.putExtra("PARAM_PICKER_ID", this.id);
		intent.putExtra("PARAM_MAX_SELECT_COUNT", maxSelectCount);
		intent.putExtra("PARAM_MAX_IMAGE_FILE_SIZE", maxFileSize);
		intent.putExtra("PARAM_CAN_EDIT", canEdit);
		intent.putExtra("PARAM_CAMERA_MASK_IMAGE_URL", maskImageURL);
		intent.putExtra("PARAM_IS_SHOW_CAMERA", showCamera);
		// Picker type 0 here, whereas the short openImageUpload passes 1.
		intent.putExtra("PARAM_PICKER_TYPE", 0);
		intent.putExtra("PARAM_PICKER_CHANNEL", channel);
		// Request code 1 for both picker flows; the camera flow uses 2.
		context.startActivityForResult(intent, 1);

		HashMap<String, Object> pointParams = new HashMap<>();
		pointParams.put("need_upload", false);
		pointParams.put("BU", channel);
	}

	public void openImageUpload(int maxSelectCount, int maxFileSize, String channel, boolean isPublic,
								boolean picInfo, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 5) != null) {
			PatchDispatcher.getPatch(1876, 5).dispatch(5, new Object[]{maxSelectCount, maxFileSize, channel,
					new Byte(isPublic ? (byte) 1 : (byte) 0), new Byte(picInfo ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
		// Fills in editing off, no camera, empty mask URL and picker type 1.
		openImageUpload(maxSelectCount, maxFileSize, false, false, "", 1, channel, isPublic, picInfo, callback);
	}

	/**
	 * 选择照片上传
	 *
	 * @param maxSelectCount 最大可选数量
	 * @param maxFileSize    最大文件大小
	 * @param canEdit        是否可编辑
	 * @param showCamera     是否显示拍照
	 * @param maskImageURL   相机镜头图url
	 * @param pickerType     照片选择模版
	 * @param channel        渠道
	 * @param isPublic       false私密，true公开
	 * @param picInfo        是否开启图片信息
	 * @param callback       callback结果回调
	 */
	public void openImageUpload(int maxSelectCount, int maxFileSize,
								boolean canEdit, boolean showCamera, String maskImageURL,
								int pickerType, String channel, boolean isPublic,
								boolean picInfo, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 6) != null) {
			PatchDispatcher.getPatch(1876, 6).dispatch(6, new Object[]{maxSelectCount, maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), new Byte(showCamera ? (byte) 1 : (byte) 0),
					maskImageURL, pickerType, channel, new Byte(isPublic ? (byte) 1 : (byte) 0),
					new Byte(picInfo ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
		this.callback = callback;

		Intent intent = new Intent(context, ImagePickerActivity.class);
		intent.putExtra("PARAM_PICKER_ID", this.id);
		intent.putExtra("PARAM_MAX_SELECT_COUNT", maxSelectCount);
		intent.putExtra("PARAM_MAX_IMAGE_FILE_SIZE", maxFileSize);
		intent.putExtra("PARAM_CAN_EDIT", canEdit);
		intent.putExtra("PARAM_CAMERA_MASK_IMAGE_URL", maskImageURL);
		intent.putExtra("PARAM_IS_SHOW_CAMERA", showCamera);
		intent.putExtra("PARAM_PICKER_TYPE", pickerType);
		intent.putExtra("PARAM_PICKER_CHANNEL", channel);
		// Beyond the picker extras, the upload flow adds the public flag and the picInfo switch.
		intent.putExtra("PARAM_PICKER_PUBLIC", isPublic);
		intent.putExtra("PARAM_PICKER_PICINFO", picInfo);
		context.startActivityForResult(intent, 1);

		HashMap<String, Object> pointParams = new HashMap<>();
		pointParams.put("BU", channel);
		pointParams.put("need_upload", true);
	}

	public void openCamera(boolean canEdit, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 7) != null) {
			PatchDispatcher.getPatch(1876, 7).dispatch(7, new Object[]{new Byte(canEdit ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
		this.callback = callback;
		this.bCameraCanEdit = canEdit;
		// Continues to the four-argument form with 204800 and, through it, an empty channel.
		openCamera(DEFAULT_MAX_FILE_SIZE, canEdit, callback);
	}

	public void openCamera(int maxFileSize, boolean canEdit,
			ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 8) != null) {
			PatchDispatcher.getPatch(1876, 8).dispatch(8, new Object[]{maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
		this.callback = callback;
		this.bCameraCanEdit = canEdit;
		openCamera(maxFileSize, canEdit, "", callback);
	}

    public void openCamera(int maxFileSize, boolean canEdit, String channel, ImagePickerCallback callback) {
		if (PatchDispatcher.getPatch(1876, 9) != null) {
			PatchDispatcher.getPatch(1876, 9).dispatch(9, new Object[]{maxFileSize,
					new Byte(canEdit ? (byte) 1 : (byte) 0), channel, callback}, this);
			return;
		}
        this.callback = callback;
        this.bCameraCanEdit = canEdit;

        // The camera intent carries no select count and names the channel PARAM_CHANNEL, not
        // PARAM_PICKER_CHANNEL as the picker intents do.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("PARAM_PICKER_ID", this.id);
        intent.putExtra("PARAM_MAX_IMAGE_FILE_SIZE", maxFileSize);
        intent.putExtra("PARAM_CAN_EDIT", canEdit);
		intent.putExtra("PARAM_CHANNEL", channel);
        context.startActivityForResult(intent, 2);
    }

	public void onImagePickerSelected(ArrayList<ImageInfo> imageList) {
		if (PatchDispatcher.getPatch(1876, 10) != null) {
			PatchDispatcher.getPatch(1876, 10).dispatch(10, new Object[]{imageList}, this);
			return;
		}
		// With no callback stored, the result is dropped without notice.
		if (callback != null)
			callback.onPickSuccess(imageList);
	}

	public void onImagePickerCanceled() {
		if (PatchDispatcher.getPatch(1876, 11) != null) {
			PatchDispatcher.getPatch(1876, 11).dispatch(11, new Object[0], this);
			return;
		}
		// Same rule as selection: a null callback makes the cancel a no-op.
		if (callback != null)
			callback.onPickCancel();
	}

	public void cleanUp() {
		if (PatchDispatcher.getPatch(1876, 12) != null) {
			PatchDispatcher.getPatch(1876, 12).dispatch(12, new Object[0], this);
			return;
		}
		// Only the map entry goes; the temp folder and the stored callback stay as they are.
		instances.remove(id);
	}

	public String getTempFolderPath() {
		if (PatchDispatcher.getPatch(1876, 13) != null) {
			return (String) PatchDispatcher.getPatch(1876, 13).dispatch(13, new Object[0], this);
		}
		// Recomputed from ZTConfig.FILE_PATH on each call; the constructor creates this folder.
		return ZTConfig.FILE_PATH + "/picker_temp";
	}

	public static ImagePicker findInstance(String id) {
		if (PatchDispatcher.getPatch(1876, 14) != null) {
			return (ImagePicker) PatchDispatcher.getPatch(1876, 14).dispatch(14, new Object[]{id}, null);
		}
		// Returns null for an id never registered or already removed by cleanUp.
		return instances.get(id);
	}

	public void openImagePickerAndCrop(int maxSelectCount, int maxFileSize,
									   boolean showCamera, ImagePickerAndCropCallback callback) {
		if (PatchDispatcher.getPatch(1876, 15) != null) {
			PatchDispatcher.getPatch(1876, 15).dispatch(15, new Object[]{maxSelectCount, maxFileSize,
					new Byte(showCamera ? (byte) 1 : (byte) 0), callback}, this);
			return;
		}
	}

	/**
	 * 根据文件后缀名判断是否是图片文件
	 *
	 * @return 是否是图片结果
	 */
	public static boolean isSupportImg(String imagePath) {
		if (PatchDispatcher.getPatch(1876, 16) != null) {
			return (Boolean) PatchDispatcher.getPatch(1876, 16).dispatch(16, new Object[]{imagePath}, null);
		}
		// Null or empty paths return false; otherwise the match ignores case, so "Photo.JPG"
		// becomes "photo.jpg" and passes, while "a.gif" fails.
		if (!StringUtil.emptyOrNull(imagePath)) {
			imagePath = imagePath.toLowerCase();
			// 通过文件后缀筛选出图片文件
			if (imagePath.endsWith(".png") || imagePath.endsWith(".jpg")
					|| imagePath.endsWith(".jpeg")|| imagePath.endsWith(".bmp")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 调用系统相机拍照, 照片保存到指定路径
	 *
	 * @param fragment 发起请求的界面
	 * @param requestCode 请求码
	 * @param filePath 照片存储路径,最好是全路径(含文件名)
	 */
	public static void startCameraByFragment(Fragment fragment,
			int requestCode, String filePath) {
		if (PatchDispatcher.getPatch(1876, 17) != null) {
			PatchDispatcher.getPatch(1876, 17).dispatch(17, new Object[]{fragment, requestCode, filePath}, null);
			return;
		}
		startCamera(null, fragment, requestCode, filePath);
	}

	/**
	 * 调用系统相机拍照, 照片保存到指定路径
	 *
	 * @param context  发起请求的Activity
	 * @param requestCode 请求码
	 * @param filePath 照片存储路径,最好是全路径(含文件名)
	 */
	public static void startCamera(Activity context, int requestCode,String filePath) {
		if (PatchDispatcher.getPatch(1876, 18) != null) {
			PatchDispatcher.getPatch(1876, 18).dispatch(18, new Object[]{context, requestCode, filePath}, null);
			return;
		}
		startCamera(context, null, requestCode, filePath);
	}

	private static void startCamera(Activity context, Fragment fragment,
			int requestCode, String filePath) {
		if (PatchDispatcher.getPatch(1876, 19) != null) {
			PatchDispatcher.getPatch(1876, 19).dispatch(19, new Object[]{context, fragment, requestCode, filePath}, null);
			return;
		}
		// A fragment with no Activity given supplies its own Activity, which is null when the
		// fragment is not attached.
		if ((fragment != null) & (context == null))
			context = fragment.getActivity();
		// Without an Activity nothing is launched and no toast is shown; the stack trace is only
		// printed.
		if (context == null) {
			new Exception("Activity is null").printStackTrace();
			return;
		}
			try {

				Intent chooser1 = new Intent();
				chooser1.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

				// The camera writes its photo to this URI, so filePath decides where the image
				// ends up.
				Uri uri = FileUtil.getFileUri(new File(filePath));

				chooser1.putExtra(MediaStore.EXTRA_OUTPUT, uri);

				// Lets the receiving camera app read and write the granted URI.
				chooser1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				chooser1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// If no app handles image capture, the method returns silently with no result and
				// no toast.
				if (chooser1.resolveActivity(MainApplication
						.getInstance().getPackageManager()) != null) {
					// A fragment, when given, receives the result itself instead of its Activity.
					if (fragment != null) {
						fragment.startActivityForResult(chooser1, requestCode);
					} else {
						context.startActivityForResult(chooser1, requestCode);
					}
				}
			} catch (Throwable e) {
				// Any failure while building or starting the intent is printed and reported with a
				// long toast.
				e.printStackTrace();
				Toast.makeText(context, "启动相机失败,请重试",
						Toast.LENGTH_LONG).show();
			}

	}

	/**
	 * 获取Camera拍摄照片路径
	 *
	 * @return 照片路径
	 */
	public static String getCameraImageFilePath() {
		if (PatchDispatcher.getPatch(1876, 20) != null) {
			return (String) PatchDispatcher.getPatch(1876, 20).dispatch(20, new Object[0], null);
		}
		// 以当前时间生成照片文件名
		String filename = DateFormat.format("yyyyMMdd_hhmmss",
				Calendar.getInstance(Locale.CHINA)) + ".jpg";
		String path;
		// From Android N on the name is appended directly to FileProviderConfig.getImageDir(),
		// with no separator added and no folder created here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			path = FileProviderConfig.getImageDir() + filename;
		} else {
			// Before Android N the folder is FILE_PATH + "/images/", created when absent before
			// the name is appended.
			path = ZTConfig.FILE_PATH + "/images/";
			File imageDir = new File(path);
			if (!imageDir.exists()) imageDir.mkdirs();
			path = path + filename;
		}
		return path;
	}

}
