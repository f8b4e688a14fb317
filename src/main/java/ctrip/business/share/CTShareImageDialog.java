/*
 * A full-screen support DialogFragment that shows a locally saved share image above a grid of
 * image-share channels. onCreate takes the file path from the "ImagePath" argument, and
 * onCreateView decodes the file, scales it to screen width and builds a grid from fixed flags in
 * adapter mode 2. A channel tap either saves the image to the system album or copies the static
 * result listener and type into the matching WeChat, Weibo or QQ entry activity before calling
 * CTShareUtil; every tap then logs a trace and dismisses. The static shareResultListener and
 * shareTypeEnum are shared by all instances and are used directly by the close button and the save
 * path, so a caller has to assign them before showing the dialog.
 */
package ctrip.business.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXBaseEntryActivity;

import java.io.File;

/**
 * 展示生成的分享图片Dialog
 */
public class CTShareImageDialog extends DialogFragment{

    /** 网格列数*/
    private int spanSize = 5;
    /** 本地图片路径*/
    private String imagePath;
    /** 展示分享渠道的recycler view*/
    private RecyclerView recyclerGrid;
    /** the adapter for Recycler view*/
    private CTShareRecyclerAdapter shareRecyclerAdapter;
    /** the share result callback*/
    public static CTShare.CTShareResultListener shareResultListener = null;
    /** the share channel types enum */
    public static  CTShare.CTShareType shareTypeEnum;
    /**
     * Bar holding the channel grid; its measured height is copied onto belowImageView once layout
     * is done.
     */
    private LinearLayout recyclerLayout;
    private RelativeLayout belowImageView;
    /**
     * Decoded image kept for the life of the view; stays null when the path is empty, the file is
     * missing or decoding fails.
     */
    private Bitmap bitmap =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments imagePath stays null and the image section in onCreateView is skipped.
        if (getArguments() != null) {
            imagePath = getArguments().getString("ImagePath");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout=inflater.inflate(R.layout.share_sdk_full_screen_image_layout,null);
        //去除dialog标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imgShare=(ImageView)layout.findViewById(R.id.share_sdk_full_screen_image);
        //如果路径不为空且路径的图片文件存在，则显示，否则不显示
        if (!CTUtil.emptyOrNull(imagePath)){
            if ((new File(imagePath)).exists()){
                bitmap= BitmapFactory.decodeFile(imagePath);
                if (bitmap!=null){
                    //动态缩放图片
                    WindowManager wm = (WindowManager) getActivity().getSystemService( Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // Height keeps the bitmap's aspect ratio at screen width: a 1000×2000 bitmap
                    // on a 1080-pixel-wide screen gives 2000/1000×1080 = 2160.
                    int height = (int) ((float) bitmap.getHeight() / (float) bitmap.getWidth()*width);
                    RelativeLayout.LayoutParams rLP = (RelativeLayout.LayoutParams) imgShare.getLayoutParams();
                    rLP.width = width;
                    rLP.height = height;
                    imgShare.setLayoutParams(rLP);
                    imgShare.setImageBitmap(bitmap);
                }
            }
        }
        recyclerLayout=(LinearLayout)layout.findViewById(R.id.share_sdk_recyclerView_layout);
        belowImageView=(RelativeLayout)layout.findViewById(R.id.share_sdk_below_image_view);
        // Posting defers the copy until after the layout pass; read directly here,
        // recyclerLayout.getHeight() would still be 0.
        recyclerLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)belowImageView.getLayoutParams();
                layoutParams.height=recyclerLayout.getHeight();
                belowImageView.setLayoutParams(layoutParams);
                belowImageView.requestLayout();
            }
        });
        View closeImageView=layout.findViewById(R.id.share_sdk_image_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close tap is logged under "shareType" as a cancel, then reported to the
                // static listener with the current static shareTypeEnum before dismissing.
                CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeCancel) ;
                CTLocLogUtil.logTrace("c_buildpic_operation_click" , CTShare.dictionary);
                shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, getString(R.string.share_sdk_cancel));
                dismiss();
            }
        });
        //RecyclerView展示ImageShare Type
        recyclerGrid=(RecyclerView)layout.findViewById(R.id.share_sdk_image_recycler);
        //设置布局管理器
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), spanSize, LinearLayoutManager.VERTICAL,false);
        recyclerGrid.setLayoutManager(manager);
        final int spacing = CTUtil.getPixelFromDip(getResources().getDisplayMetrics(),10);
        //添加分割线
        recyclerGrid.addItemDecoration(new CTShareGridSpacingItemDecoration(spanSize, spacing, true));
        recyclerGrid.setHasFixedSize(true);
        //初始化分享类型
        int shareTypes=4111;
        shareRecyclerAdapter=new CTShareRecyclerAdapter(getActivity(),shareTypes, 2);
        shareRecyclerAdapter.setOnItemClickListener(new CTShareRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //添加分享渠道统计
                CTShareModel shareModel=new CTShareModel("","","",imagePath);
                // A view without a share_type tag becomes CTShareTypeNone and falls to the default
                // branch, which only logs and dismisses.
                CTShare.CTShareType t= (view.getTag(R.id.share_type)!=null)? (CTShare.CTShareType)view.getTag(R.id.share_type) : CTShare.CTShareType.CTShareTypeNone;
                switch (t){
                    case CTShareTypeBuildPic:
                        //保存图片至系统相册
                        CTShare.dictionary.put("shareType","CTShareTypeSavePic") ;
                        // The album file is named "Share" plus the current milliseconds; success
                        // toasts and reports to the listener, failure only toasts and reports
                        // nothing.
                        if(CTUtil.saveImageToSysAlbum(getActivity(),"Share" + System.currentTimeMillis(),imagePath)){
                            CTUtil.showToast(getActivity(),"已保存至相册");
                            shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess,t,"已保存到相册");
                        }else {
                            CTUtil.showToast(getActivity(),"保存失败");
                        }

                        break;
                    case CTShareTypeWeixinFriend:
                    case CTShareTypeWeixinCircle:
                        //添加分享渠道统计
                        if (t == CTShare.CTShareType.CTShareTypeWeixinFriend){
                            CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeWeixinFriend) ;
                        }else {
                            CTShare.dictionary.put("shareType",CTShare.CTShareType.CTShareTypeWeixinCircle) ;
                        }
                        // The entry activity receives the platform result later, so the type,
                        // listener and toast flag are copied into its static fields before the
                        // share call starts.
                        WXBaseEntryActivity.shareTypeEnum=t;
                        WXBaseEntryActivity.shareResultListener=shareResultListener;
                        WXBaseEntryActivity.isShowResultToast=shareModel.isShowResultToast();
                        CTShareUtil.getInstance().shareToWeiXin(shareModel,t== CTShare.CTShareType.CTShareTypeWeixinCircle);
                        break;
                    case CTShareTypeSinaWeibo:
                        //新浪微博分享
                        CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeSinaWeibo) ;
                        // Only the listener is passed to the Weibo entry activity; no share type
                        // is set there.
                        WBSinaEntryActivity.shareResultListener=shareResultListener;
                        CTShareUtil.getInstance().shareToSinaWB(shareModel);
                        break;
                    case CTShareTypeQQ:
                        //分享到QQ
                        CTShare.dictionary.put("shareType", CTShare.CTShareType.CTShareTypeQQ);
                        TencentEntryActivity.shareTypeEnum=t;
                        TencentEntryActivity.shareResultListener=shareResultListener;
                        CTShareUtil.getInstance().shareToQQ(shareModel);
                        break;
                    default:

                        break;
                }
                // Every branch, the default included, logs with whatever "shareType" the
                // dictionary holds last, then dismisses.
                CTLocLogUtil.logTrace("c_buildpic_operation_click" , CTShare.dictionary);
                dismiss();
            }
        });
        recyclerGrid.setAdapter(shareRecyclerAdapter);
        return layout;
    }

    /**
     * 设置dialog位置
     * */
    @Override
    public void onStart() {
        // Unlike the panel dialog, both dimensions are MATCH_PARENT so the image view covers the
        // whole screen.
        super.onStart();
        Window window=getDialog().getWindow();
        //去除背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.share_sdk_transparent)));
        //设置窗口宽度充满屏幕
        DisplayMetrics dm=new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp=window.getAttributes();
        lp.width=   WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=   WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}
