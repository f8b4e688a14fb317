/*
 * Shows a modal progress dialog for a batch of image uploads and reports how the batch ended to a
 * CloseUpload listener. showUploadDialog builds the views once, then reuses them. setDialogState
 * switches among three screens: a spinning icon with a done/total counter, a success screen, or a
 * failure screen. Both end screens dismiss the dialog after a delay and then notify the listener.
 * The isCancle flag is set by a tap on the close icon, and it turns a later success into a failure
 * callback.
 */
package com.zt.base.imagepicker.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.base.R;

public class UploadDialog {
    /**
     * These state codes are passed to showUploadDialog and setDialogState; any other value matches
     * no case, so the views stay as they are.
     */
    public final static int LOADING_STATUS=1;
    public final static int LOAD_SUCCESS_STATUS=2;
    public final static int LOAD_FAILED_STATUS=3;
    private ImageView mCloseIcon;
    private TextView mUploadStatusText;
    private ImageView mUploadIcon;
    private TextView mUploadText;
    private Animation animation;
    private Dialog mDialog ;
    private Context mContext;
    /**
     * Denominator of the progress counter, replaced on every showUploadDialog call.
     */
    private int mMaxNum;
    private CloseUpload mCloseUpload;
    // 当前是否为取消
    private boolean isCancle = false;


    /**
     * The context must be an Activity, because the first call uses its layout inflater. Views and
     * the animation are built only while mDialog is null; later calls reuse them and just show the
     * dialog again if it is hidden. Every call stores maxNum and resets the counter to 0 in the
     * given state.
     */
    public void showUploadDialog(Context context,int uploadStatus,int maxNum){
       if(mDialog==null){
           View dialogView=((Activity)context).getLayoutInflater().inflate(R.layout.upload_dialog, null);
           mDialog=new Dialog(context, R.style.dialog);
           mDialog.setContentView(dialogView);
           // Not cancelable, so the back key and outside taps cannot dismiss it; the close icon is
           // the only user exit, and it only notifies the listener.
           mDialog.setCancelable(false);
           mDialog.getWindow();
           mCloseIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
           mUploadIcon=(ImageView)dialogView.findViewById(R.id.upload_status_icon);
           mUploadStatusText=(TextView)dialogView.findViewById(R.id.upload_status);
           mUploadText =(TextView)dialogView.findViewById(R.id.upload_text);
           mCloseIcon.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // The cancel flag is set only when a listener is registered; it is read later
                   // when a success result arrives.
                   if(mCloseUpload!=null){
                       mCloseUpload.onCloseDialog();
                       isCancle = true;
                   }
               }
           });
           // One full turn about the icon's centre every 4000 ms, at constant speed because of the
           // linear interpolator, repeating until cleared.
           animation=new RotateAnimation(0.0f, +360.0f,
                   Animation.RELATIVE_TO_SELF, 0.5f,
                   Animation.RELATIVE_TO_SELF, 0.5f);
           LinearInterpolator lir = new LinearInterpolator();
           animation.setInterpolator(lir);
           animation.setRepeatCount(-1);//设置循环，-1为无限循环
           animation.setFillAfter(true);
           animation.setDuration(4000);//设置动画的间隔时间
           mDialog.show();
       }else if(mDialog!=null&&!mDialog.isShowing()){
           mDialog.show();
       }
        mMaxNum=maxNum;
        setDialogState(uploadStatus,0);
    }
    /**
     * Must run after showUploadDialog has built the views. The end states post a delayed Runnable
     * on a new Handler tied to the calling thread's Looper, so that thread needs one, normally the
     * main thread.
     */
    public void setDialogState(int uploadStatus,int completeNum){
        switch (uploadStatus){
            case LOADING_STATUS:
                mCloseIcon.setVisibility(View.VISIBLE);
                mUploadStatusText.setVisibility(View.VISIBLE);
                // For example, completeNum 3 and mMaxNum 9 show 3/9.
                mUploadStatusText.setText(completeNum+"/"+mMaxNum);
                mUploadText.setText("上传中");
                // The spin starts only when none is attached, so repeated progress updates don't
                // restart it; the end states clear it, so a later loading state starts it again.
                if(mUploadIcon.getAnimation()==null){
                    mUploadIcon.setImageResource(R.drawable.upload_dialog_icon_loading);
                    mUploadIcon.startAnimation(animation);//开始动画
                }
                break;
            case LOAD_SUCCESS_STATUS:
                mCloseIcon.setVisibility(View.INVISIBLE);
                mUploadIcon.clearAnimation();
                mUploadIcon.setImageResource(R.drawable.upload_dialog_icon_successful);
                mUploadStatusText.setVisibility(View.GONE);
                mUploadText.setText("上传成功");
                // After 2000 ms the dialog hides, then reports success, or reports failure and
                // resets the flag if close was tapped earlier.
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        hideDialog();
                        if(mCloseUpload!=null) {
                            if(isCancle){
                                mCloseUpload.onDialogFailed();
                                isCancle = false;
                            }else{
                                mCloseUpload.onDialogSuccess();
                            }
                        }
                    }
                }, 2000);
                break;
            case LOAD_FAILED_STATUS:
                mCloseIcon.setVisibility(View.INVISIBLE);
                mUploadIcon.clearAnimation();
                mUploadIcon.setImageResource(R.drawable.upload_dialog_icon_failure);
                mUploadStatusText.setVisibility(View.GONE);
                mUploadText.setText("上传失败");
                // Failure waits only 1000 ms and clears the cancel flag even when no listener is
                // set.
                new Handler().postDelayed(new Runnable(){
                    public void run(){
                        hideDialog();
                        if(mCloseUpload!=null)
                        mCloseUpload.onDialogFailed();
                        isCancle = false;
                    }
                }, 1000);
                break;
        }
    }
    public void hideDialog(){
       if(mDialog.isShowing()){
           mDialog.dismiss();
       }
    }

    /**
     * Callbacks for a tap on the close icon and for the two delayed end results.
     */
    public interface CloseUpload{
        void onCloseDialog();  //代表关闭图片上传操作

        void onDialogSuccess();

        void onDialogFailed();

    }
    public void setmCloseUpload(CloseUpload closeUpload){
        this.mCloseUpload=closeUpload;
    }
}
