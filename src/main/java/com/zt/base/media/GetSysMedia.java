/*
 * Shows a two-item chooser and starts either the camera or the gallery picker for a result; the
 * request code tells onActivityResult which one answered. The activity given at construction hosts
 * the dialog and receives the results.
 */
package com.zt.base.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 获取系统图片：弹框选择拍照或从相册选取，结果由 activity 的 onActivityResult 接收
 */
public class GetSysMedia {

    /** 拍照请求码 **/
    public static final int REQUEST_TAKE_PHOTO = 0x3001;
    /** 相册选取请求码 **/
    public static final int REQUEST_PICK_PHOTO = 0x3002;

    private final Activity activity;

    public GetSysMedia(Activity activity) {
        this.activity = activity;
    }

    public void showGetPhotoDialog() {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the item's index: 0 is the first label, and any other index
                        // goes to the gallery.
                        if (which == 0) {
                            takePhoto();
                        } else {
                            pickPhoto();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the intent, nothing starts and no result arrives for this request
        // code.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    private void pickPhoto() {
        // ACTION_PICK on the external images collection lets the user pick one stored image.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }
}
