/*
 * Holds the content of one share (title, message, page URL, a bitmap or image URL, mini-program
 * fields and a channel list) and prepares it for a chosen channel. formatWithShareType first
 * appends the page URL to the message for text channels, then for image channels resolves a local
 * image file by saving the bitmap, reusing a cached file named from the URL's md5, or downloading
 * it. Each path ends by posting a message whose arg1 is a code (3 ready without download, 1 after
 * a download, 2 on download failure) to the handler given to setHandler. sendShareMessage uses
 * that handler without a check, so setHandler must be called before formatWithShareType.
 */
package ctrip.business.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.android.asyncimageloader.core.ImageLoaderConfiguration;
import com.ctrip.android.asyncimageloader.core.assist.FailReason;
import com.ctrip.android.asyncimageloader.core.listener.ImageLoadingListener;

import ctrip.business.share.util.CTUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * the class of share params
 */
public class CTShareModel {

    /** share titles*/
    private String title;
    /** share message*/
    private String message;
    /** share imageBitmap*/
    private Bitmap bitMap;
    /** share channel list*/
    private List<CTShare.CTShareType> mCustomChannelTypes;
    /** share imageUrl*/
    private String imageUrl;
    /** share webPageUrl*/
    private String webpageUrl;
    /** flag set whether showToast or not while share success or fail*/
    private boolean showResultToast = true;
    /**
     * Target of the arg1 completion codes; must be set through setHandler before any formatting
     * call.
     */
    private Handler mHandler;
    private String miniProgramPath;
    private String miniProgramID;
    private  String miniprogramType;

    /**
     * create with bitmap
     */
    public CTShareModel(String title, String message, String webpageUrl, Bitmap bitmap){
        // Both constructors give the model the nine-channel default list.
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.bitMap = bitmap;
        this.mCustomChannelTypes=initDefaultChannelTypes();
    }

    /**
     * create with image url
     */
    public CTShareModel(String title, String message, String webpageUrl, String imageUrl){
        this.title = title;
        this.message = message;
        this.webpageUrl = webpageUrl;
        this.imageUrl = imageUrl;
        this.mCustomChannelTypes=initDefaultChannelTypes();

    }
    @Override
    public String toString(){
        return "CTShareModel title:" + title + " message:" + message + " webpageUrl:"
        + webpageUrl + " imageUrl:" + imageUrl + " bitmap:" + bitMap;
    }

    /**
     * createList of default share Channels type
     */
    public static List<CTShare.CTShareType> initDefaultChannelTypes(){
        // A new list is built on each call, so changing one model's list does not affect another;
        // nine channels in a fixed order.
        List<CTShare.CTShareType> channelTypes=new ArrayList<CTShare.CTShareType>();
        channelTypes.add(CTShare.CTShareType.CTShareTypeWeixinFriend);
        channelTypes.add(CTShare.CTShareType.CTShareTypeWeixinCircle);
        channelTypes.add(CTShare.CTShareType.CTShareTypeSinaWeibo);
        channelTypes.add(CTShare.CTShareType.CTShareTypeQQ);
        channelTypes.add(CTShare.CTShareType.CTShareTypeQQZone);
        channelTypes.add(CTShare.CTShareType.CTShareTypeSMS);
        channelTypes.add(CTShare.CTShareType.CTShareTypeEmail);
        channelTypes.add(CTShare.CTShareType.CTShareTypeCopy);
        channelTypes.add(CTShare.CTShareType.CTShareTypeOSMore);
        return channelTypes;
    }

    /**
     * 设置是否显示结果提示Toast
     * @param showResultToast
     */
    public void setShowResultToast(boolean showResultToast) {
        this.showResultToast = showResultToast;
    }

    /**
     * 返回是否显示提示结果Varible
     */
    public boolean isShowResultToast() {
        return showResultToast;
    }

    public void formatWithShareType(Context context, CTShare.CTShareType type){
        // These five cases fall through into default's break, so each appends webpageUrl straight
        // onto message with no separator, e.g. "Hello " and "u" give "Hello u"; calling again
        // appends the URL a second time.
        switch (type){
            case CTShareTypeSinaWeibo:
            case CTShareTypeSMS:
            case CTShareTypeCopy:
            case CTShareTypeOSMore:
            case CTShareTypeEmail:
                if(!CTUtil.emptyOrNull(this.webpageUrl))
                    message += webpageUrl;
            default:
                break;
        }

        // Sina Weibo and Email appear in both switches; channels only in the default here (SMS,
        // Copy, OSMore and others) get code 3 at once with no image handling.
        switch (type){
            case CTShareTypeSinaWeibo:
            case CTShareTypeEmail:
            case CTShareTypeWeixinCircle:
            case CTShareTypeWeixinFriend:
            case CTShareTypeQQ:
            case CTShareTypeQQZone:
            case CTShareTypeBuildPic:
                formatLocalUrlWithImageUrl(context, type);
                break;
            default:
                sendShareMessage(3);
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

    /**
     * 设置分享的小程序独有属性
     * @param miniProgramPath
     */
    public void setMiniProgramPath(String miniProgramPath) {
        // Delegates with an empty mini-program ID.
        setMiniProgramPath(miniProgramPath,"");
    }

    /**
     * 设置分享的小程序独有属性
     * @param miniProgramPath 小程序页面路径
     * @param miniProgramID  小程序的原始ID
     */
    public void setMiniProgramPath(String miniProgramPath
            , String miniProgramID) {
        this.miniProgramPath = miniProgramPath;
        this.miniProgramID=miniProgramID;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public String getMiniProgramID() {return miniProgramID;}

    public String getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(String miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    /**
     * match local share path with ImageUrl
     * download image from imageUrl to local directory
     * @param context
     * @param t
     */
    public void formatLocalUrlWithImageUrl(Context context, CTShare.CTShareType t){
        final String localUrl= CTUtil.getShareRootPath(null);
        // A bitmap takes priority over imageUrl; in that case the URL is never downloaded.
        if (bitMap != null){
            //保存Bitmap
            //build imagePath
            File dirPath = new File(localUrl);
            // Old share files are trimmed before a new file name is generated in the same
            // directory.
            CTUtil.trimShareFile(dirPath);
            String filePath=CTUtil.generatorFileName(dirPath);
            CTUtil.saveMyBitmap(filePath,bitMap);
            //判断保存的Bitmap文件是否存在
            if (filePath != null && new File(filePath).exists()){
                // imageUrl is replaced only if the saved file exists; otherwise it keeps its
                // earlier value, yet code 3 is still sent.
                setImageUrl(filePath);
            }
            sendShareMessage(3);
        }else if (!CTUtil.emptyOrNull(imageUrl)){
            //load from imageUrl
            String fileName=CTUtil.md5(imageUrl);//md5 imageUrl as fileName
            // The cache path is the share root plus the URL's md5 plus ".jpg", so a URL seen
            // before maps to the same file and skips the download.
            final String localUrl_temp=localUrl+fileName+".jpg";
            File file=new File(localUrl_temp);
            if (file.exists()){
                //exist file
                setImageUrl(localUrl_temp);
                sendShareMessage(3);
            }else {
                //non-exist=>downloadImage
                final ProgressDialog dialog=new ProgressDialog(context,R.style.CtripProgressDialog);
                // The shared ImageLoader is initialised again with a default configuration on
                // every download.
                ImageLoaderConfiguration.Builder builder=new ImageLoaderConfiguration.Builder(
                        context);
                ImageLoader.getInstance().init(builder.build());
                ImageLoader.getInstance().loadImage(imageUrl,new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        dialog.setMessage("加载中...");
                        dialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure imageUrl is cleared to null before code 2 is sent, so the
                        // receiver sees no image.
                        setImageUrl(null);
                        sendShareMessage(2);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        //save bitmap to local file
                        if (loadedImage != null){
                            // The bitmap is saved to the cache path and imageUrl switches to it
                            // only if the file then exists; code 1 is sent even when loadedImage
                            // is null.
                            CTUtil.saveMyBitmap(localUrl_temp, loadedImage);
                            //判断保存的Bitmap文件是否存在
                            File dirPath = new File(localUrl_temp);
                            if (dirPath.exists()) {
                                setImageUrl(localUrl_temp);
                            }
                        }
                        sendShareMessage(1);
                        dialog.dismiss();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        // A cancelled load sends no message, so the handler receives no code for
                        // it.
                        dialog.dismiss();
                    }
                });
            }
        }else {
            // Neither a bitmap nor an image URL: code 3 is sent with imageUrl left as it was.
            sendShareMessage(3);
        }
    }
    public void setHandler(Handler handler){
        this.mHandler=handler;
    }
    private void sendShareMessage(int what){
        // The message is obtained from mHandler, so sendToTarget delivers it there; the code is
        // carried in arg1 with what left at its default.
        Message ms=mHandler.obtainMessage();
        ms.arg1=what;
        ms.sendToTarget();
    }

}
