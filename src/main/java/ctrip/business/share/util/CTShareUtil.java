/*
 * Sends share content from a CTShareModel to WeChat, Weibo, QQ, QQ zone, SMS, email, the
 * clipboard, an image dialog or the system chooser. It also turns WeChat and Weibo SDK responses
 * into CTShareResultListener callbacks. One lazily created instance holds the context from
 * FoundationContextHolder, a cached WeChat API and a Weibo share API. The WeChat path builds and
 * sends its request directly, while most other paths hand extras to an entry activity or start a
 * system intent. isShowShareBtWithShareType decides which share buttons appear, and for Weibo it
 * creates mWeiboShareAPI when null, which sinaWBSSOShare needs set before it runs; the Weibo
 * result handler ends by dropping the singleton.
 */
package ctrip.business.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ctrip.business.share.CTShare;
import ctrip.business.share.CTShareImageDialog;
import ctrip.business.share.CTShareModel;
import ctrip.business.share.R;
import ctrip.business.share.qqapi.TencentAuth;
import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.wbsina.WBSinaAuth;
import ctrip.business.share.wbsina.WBSinaEntryActivity;
import ctrip.business.share.wxapi.WXAuth;
import ctrip.business.share.wxapi.WXBaseEntryActivity;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类（单例）
 */
public class CTShareUtil {
    /** 微信朋友圈支持的level */
    private static final int SUPPORT_FRIEND_LINE_LEVEL = 0x21020001;
    /**
     * The one shared instance; null until the first getInstance call and again after resetInstance
     * clears it.
     */
    private static CTShareUtil sInstance = null;
    /**
     * Context read once in the constructor and used for resources, toasts, package queries and
     * starting activities.
     */
    private Context mContext = null;
    /**
     * WeChat API cached by getIWXAPI; isShowShareBtWithShareType overwrites it with a newly
     * created one on each WeChat check.
     */
    private IWXAPI mApi = null;
    /**
     * Weibo share API, left null until isShowShareBtWithShareType handles the Weibo type;
     * sinaWBSSOShare calls into it directly, so it must be set first.
     */
    public IWeiboShareAPI mWeiboShareAPI = null;

    /**
     * 单例模式
     */
    private CTShareUtil() {
        // The holder's context is read at construction, so a reset followed by getInstance picks
        // up whatever the holder holds at that moment.
        mContext = FoundationContextHolder.getContext();
    }

    /**
     * 获取微信的Api对象
     */
    public IWXAPI getIWXAPI() {
        // Created on first use with the WXAuth app id and reused afterwards.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mContext, WXAuth.APP_ID);
        }
        return mApi;
    }

    /**
     * Returns the cached instance, creating it on the first call or after resetInstance has
     * cleared it.
     */
    public static CTShareUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CTShareUtil();
        }
        return sInstance;
    }

    /**
     * 重置该对象
     */
    public void resetInstance() {
        // Only clears the static reference; callers still holding the old object keep using it,
        // and the next instance starts with no cached WeChat or Weibo API.
        sInstance = null;
    }

    /**
     * 分享到微信好友或者朋友圈
     *
     * @param shareModel
     * @param isToFriendLine
     */
    public void shareToWeiXin(CTShareModel shareModel, boolean isToFriendLine) {
        // Makes sure the cached API exists and registers the app id before every send.
        mApi = getIWXAPI();
        mApi.registerApp(WXAuth.APP_ID);
        Bitmap bmp = shareModel.getBitMap();
        String title = shareModel.getTitle();
        String Desc = shareModel.getMessage();
        String url = shareModel.getWebpageUrl();
        String filePath = shareModel.getImageUrl();

        String miniprogramPath = shareModel.getMiniProgramPath();
        // Parsed to an int that the switch below maps to a mini program build.
        int miniprogramType = StringUtil.toInt(shareModel.getMiniprogramType());

        // The branch is chosen in order: a webpage URL wins, then any image (model bitmap or
        // path), then plain text. For example, a model with both a URL and an image path goes out
        // as a webpage card that uses the image as its thumbnail.
        boolean haveWebPageUrl = !CTUtil.emptyOrNull(url);
        boolean haveImageUrl = (bmp != null || !CTUtil.emptyOrNull(filePath));

        WXMediaMessage msg = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (haveWebPageUrl) {
            // A non-empty image path takes priority over the model's bitmap; if that file does not
            // exist, the bundled launcher icon is used instead.
            if (!CTUtil.emptyOrNull(filePath)) {
                File dir = new File(filePath);
                if (dir.exists()) {
                    bmp = BitmapFactory.decodeFile(filePath);
                } else {
                    // 如果无法找到图片则使用默认图标
                    bmp = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.common_share_launcher);
                }
            } else {
                if (bmp == null) {
                    // 没有图片则使用默认图标
                    bmp = BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.common_share_launcher);
                }
            }
            // Decoding can still give null, in which case the share stops with a toast and no
            // request is sent.
            if (bmp == null) {
                CTUtil.showToast(mContext, "分享的图片不存在");
                return;
            }

            //分享的是小程序类型并且不是朋友圈
            if (!CTUtil.emptyOrNull(miniprogramPath) && !isToFriendLine) {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = url;
                // Uses the model's mini program id when present, otherwise a fixed user name
                // string.
                miniProgram.userName = StringUtil.emptyOrNull(shareModel.getMiniProgramID()) ? "YOUR_MINI_PROGRAM_ID" : shareModel.getMiniProgramID();
                // 小程序原始id
                miniProgram.path = miniprogramPath;
                // 小程序页面路径
                switch (miniprogramType) {
                    case 2: {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW; // 正式版:0，测试版:1，体验版:2
                    }
                    break;
                    case 1: {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
                    }
                    break;
                    case 0: {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    }
                    break;
                    default: {
                        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                    }
                    break;
                }
                msg = new WXMediaMessage(miniProgram);
                // THUMB_SIZE is a static field shared across the process; each webpage share
                // overwrites it (300 for mini programs, 100 for webpages) just before the scaling
                // below reads it.
                CTConstantValue.THUMB_SIZE = 300;
            } else {
                msg = new WXMediaMessage();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                msg.mediaObject = webpage;
                CTConstantValue.THUMB_SIZE = 100;
            }

            // 缩略图
            float ratio = (float) bmp.getWidth() / bmp.getHeight();
            int thumbWidth = CTConstantValue.THUMB_SIZE;
            int thumbHeight = CTConstantValue.THUMB_SIZE;
            if (ratio >= 1.0F) {
                thumbHeight = (int) (CTConstantValue.THUMB_SIZE / ratio);
            } else {
                thumbWidth = (int) (CTConstantValue.THUMB_SIZE * ratio);
            }
            msg.thumbData = CTUtil.bmpToByteArray(Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true), true);
            // 分享标题和分享描述
            msg.title = title;
            msg.description = Desc;
            // The transaction is the type prefix plus the current milliseconds, which tags this
            // request.
            req.transaction = buildTransaction("webpage");
            // Recycles only a bitmap decoded in this method and leaves the model's own bitmap to
            // its owner. This must come after the scaled thumbnail is made, since that step still
            // reads bmp.
            if (bmp != null && !bmp.isRecycled() && bmp != shareModel.getBitMap()) {
                bmp.recycle();
            }
        } else if (haveImageUrl) {//分享的是图片类型

            try {
                /**
                 * 限制分享的图片内容不要超过10M
                 */
                if (bmp != null) {
                    bmp.getByteCount();
                    // A model bitmap whose encoded bytes exceed 10 MB is dropped so that it can be
                    // reloaded from the file path below.
                    if (CTUtil.bmpToByteArray(bmp, false).length > 10 * 1024 * 1024) {
                        bmp = null;
                    }
                }
                // Reloads from the path with the sample argument doubled on each pass (1, 2, 4,
                // ...) until the encoded bytes fit in 10 MB; with no existing file, bmp stays
                // null.
                if (bmp == null && !CTUtil.emptyOrNull(filePath) && new File(filePath).exists()) {
                    bmp = CTUtil.getBitmap(filePath, 1);
                    int sample = 1;
                    while (CTUtil.bmpToByteArray(bmp, false).length > 10 * 1024 * 1024) {
                        sample *= 2;
                        bmp = CTUtil.getBitmap(filePath, sample);
                    }
                }
                if (bmp != null) {

                    // The full image object carries bmp, while the thumbnail is built separately
                    // from the file path.
                    WXImageObject imgObj = new WXImageObject(bmp);
                    //限制缩略图大小不超过32768
                    int sample = 1;
                    // Thumbnail bytes start at sample 1, and the sample doubles while they exceed
                    // 32 KB. For example, if sample 1 and sample 2 both exceed it, the thumbnail
                    // is built at sample 4.
                    msg.thumbData = CTUtil.bmpToByteArray(CTUtil.getBitmap(filePath, sample), true);
                    msg.mediaObject = imgObj;

                    while (msg.thumbData.length > 32 * 1024) {
                        sample *= 2;
                        msg.thumbData = CTUtil.bmpToByteArray(CTUtil.getBitmap(filePath, sample), true);
                    }
                    // Recycles bmp only when it was loaded here rather than supplied by the model.
                    if (bmp != shareModel.getBitMap()) {
                        bmp.recycle();
                    }
                } else {
                    CTUtil.showToast(mContext, "分享的图片不存在");
                    return;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            req.transaction = buildTransaction("img");
        } else {
            // Reached when there is neither a URL nor any image; the text object and the
            // description both carry the message.
            WXTextObject textObj = new WXTextObject(); //只是分享文字
            textObj.text = Desc;
            msg.mediaObject = textObj;
            msg.description = Desc;
            msg.title = title;
            req.transaction = buildTransaction("text");
        }
        req.message = msg;
        // The scene is set only when the installed WeChat reports at least
        // SUPPORT_FRIEND_LINE_LEVEL. Otherwise a tip is shown, the scene keeps the request's
        // default value, and the request is still sent.
        if (mApi.getWXAppSupportAPI() >= SUPPORT_FRIEND_LINE_LEVEL) {
            req.scene = isToFriendLine ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        } else {
            CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_weixin_friend_line_not_support_tip));
        }
        mApi.sendReq(req);
    }

    /**
     * 构建微信回调标识唯一性
     *
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // With type "img" the result is "img" followed by the millisecond clock; a null type gives
        // the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 新浪微博

    /**
     * Share to sina weibo through the weibo entry activity.
     *
     * @param shareModel
     */
    public void shareToSinaWB(CTShareModel shareModel) {
        // Only passes the image path, text and toast flag as extras to WBSinaEntryActivity; no SDK
        // request is built here.
        Intent intent = new Intent(mContext, WBSinaEntryActivity.class);
        intent.putExtra("weibo_share_pic_url", shareModel.getImageUrl());
        intent.putExtra("weibo_share_content", shareModel.getMessage());
        intent.putExtra("weibo_show_result_toast", shareModel.isShowResultToast());
        // NO_HISTORY keeps the entry activity off the back stack once the user leaves it. Android
        // requires NEW_TASK when an activity is started from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Share to sina weibo through the weibo share api.
     *
     * @param content
     * @param imagePath
     * @param activity
     * @throws WeiboException
     */
    public void sinaWBSSOShare(String content, String imagePath, Activity activity) throws WeiboException {
        // If the installed Weibo app does not support the share API, only a toast is shown and
        // nothing is sent.
        if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
            int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
            Log.d("CTShare", "supportApi level:" + supportApi);
            WeiboMessage weiboMessage = new WeiboMessage();
            WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

            Log.d("CTShare", "share weibo text" + content);
            // At or above this support level, one request carries text and image together; below
            // it, a single-message request is used.
            if (supportApi >= 10351) {
                SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                if (!TextUtils.isEmpty(content)) {
                    weiboMultiMessage.textObject = CTUtil.getTextObj(content);
                    Log.d("CTShare", "share weibo TextUtils text : " + content);
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    weiboMultiMessage.imageObject = CTUtil.getImageObjWithPath(imagePath);
                }

                // Each request is tagged with the current time in milliseconds.
                request.transaction = String.valueOf(System.currentTimeMillis());
                request.multiMessage = weiboMultiMessage;
                mWeiboShareAPI.sendRequest(activity, request);
            } else {
                SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();

                if (!TextUtils.isEmpty(content)) {
                    weiboMessage.mediaObject = CTUtil.getTextObj(content);
                    Log.d("CTShare", "share weibo TextUtils text : " + content);
                }

                // The single message holds one media object, so when both text and an image path
                // are given, the image replaces the text.
                if (!TextUtils.isEmpty(imagePath)) {
                    weiboMessage.mediaObject = CTUtil.getImageObjWithPath(imagePath);
                }

                request.transaction = String.valueOf(System.currentTimeMillis());
                request.message = weiboMessage;
                mWeiboShareAPI.sendRequest(activity, request);
            }

        } else {
            CTUtil.showToast(mContext, "Not support API");
        }

    }

    //调用系统分享

    /**
     * 分享到短信
     *
     * @param shareModel
     */
    public void shareToSMS(CTShareModel shareModel) {
        // Passes only the message and toast flag; the sending is done by SMSEntryActivity.
        Intent intent = new Intent(mContext, SMSEntryActivity.class);
        intent.putExtra("sms_show_result_toast", shareModel.isShowResultToast());
        intent.putExtra("sms_share_content", shareModel.getMessage());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 判断短信是否可用
     */
    public boolean isSMSIntentAvailable() {
        PackageManager packageManager = mContext.getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        // Below API 19 the probe uses a typed VIEW intent; from 19 on it uses SENDTO with an
        // "smsto:" URI that has no recipient.
        if (CTUtil.getSDKVersionInt() < 19) {
            sendIntent.putExtra("sms_body", "");
            sendIntent.setType("vnd.android-dir/mms-sms");
        } else {

            final String smsRecipientPrefix = "smsto:";
            Uri data = Uri.parse(smsRecipientPrefix);
            sendIntent = new Intent(Intent.ACTION_SENDTO, data);
            sendIntent.putExtra("sms_body", "");
        }
        List<ResolveInfo> lists = packageManager.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // True when at least one activity resolves the probe intent under MATCH_DEFAULT_ONLY.
        return lists.size() > 0;
    }

    /**
     * 分享到邮件
     *
     * @param shareModel
     */
    public void shareToEmail(CTShareModel shareModel) {
        // Hands every email field, including both URLs, to EmailEntryActivity as extras.
        Intent intent = new Intent(mContext, EmailEntryActivity.class);
        intent.putExtra("email_share_title", shareModel.getTitle());
        intent.putExtra("email_share_content", shareModel.getMessage());
        intent.putExtra("email_share_image_url", shareModel.getImageUrl());
        intent.putExtra("email_share_webpage_url", shareModel.getWebpageUrl());
        intent.putExtra("email_show_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Share email attach the image depend on the url
     *
     * @param shareModel
     */
    public void shareAttachFileToEmail(CTShareModel shareModel) {

        try {
            // A null image URL makes the File constructor throw, and the catch below logs it, so
            // no chooser appears in that case.
            File qrcodeFile = new File(shareModel.getImageUrl());
            File outputFile = null;
            // An existing image is copied to a fixed qrcode.png under the share root, replacing
            // any earlier copy, and is attached from there. If the file is missing, the email goes
            // out without an attachment.
            if (qrcodeFile.exists()) {
                //copy file to cache
                String distributeFile = CTUtil.getShareRootPath(mContext) + "qrcode.png";
                outputFile = new File(distributeFile);
                FileInputStream in = new FileInputStream(qrcodeFile);
                try {
                    LogUtil.d("CTShare",
                            "copy sucess:" + CTUtil.copyFile(in, new FileOutputStream(outputFile)));
                } finally {
                    in.close();
                }
            }

            Intent mEmailIntent = new Intent(Intent.ACTION_SEND);
            mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
            mEmailIntent.putExtra(Intent.EXTRA_TEXT, shareModel.getMessage());
            if (null != outputFile) {
                mEmailIntent.putExtra(Intent.EXTRA_STREAM, FileUtil.getFileUri(outputFile));
            }
            mEmailIntent.setType("image/*");
            // The second setType replaces the first, so the intent goes out typed
            // "message/rfc822".
            mEmailIntent.setType("message/rfc822");
            // Any failure on this path is logged rather than shown to the user.
            mContext.startActivity(Intent.createChooser(mEmailIntent, "请选择邮件发送系统"));
        } catch (Exception e) {
            LogUtil.d("CTShare", "share email exception:" + e);
        }
    }

    /**
     * Share email attach the multiple image depend on the url..
     *
     * @param shareModel
     */
    public void shareMuiltipleFileToEmail(CTShareModel shareModel, ArrayList<Uri> imageUris) {
        // Attaches every URI in imageUris to one multi-send intent; there is no catch here, so
        // exceptions reach the caller.
        Intent mEmailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        mEmailIntent.putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle());
        mEmailIntent.putExtra(Intent.EXTRA_TEXT, shareModel.getMessage());
        mEmailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        mEmailIntent.setType("image/*");
        // As in the single-file version, the later setType is the one that takes effect.
        mEmailIntent.setType("message/rfc822");
        mContext.startActivity(Intent.createChooser(mEmailIntent, "请选择邮件发送系统"));
    }

    /**
     * 判断邮件是否可用
     */
    public boolean isEmailIntentAvailable() {
        PackageManager packageManager = mContext.getPackageManager();
        // Probes with a SEND intent typed "plain/text"; the result is true when any default
        // activity resolves it.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.setType("plain/text");
        List<ResolveInfo> lists = packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return lists.size() > 0 ? true : false;
    }

    // QQ Share
    public void shareToQQ(CTShareModel shareModel) {
        // The bitmap only affects which request type is picked; it is never placed into the
        // intent.
        Bitmap bmp = shareModel.getBitMap();
        String title = shareModel.getTitle();
        String Desc = shareModel.getMessage();
        String webUrl = shareModel.getWebpageUrl();
        String imgUrl = shareModel.getImageUrl();
        Bundle params = new Bundle();
        Intent intent = new Intent(mContext, TencentEntryActivity.class);
        intent.putExtra("tencent_result_toast", shareModel.isShowResultToast());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 没有网页链接但有图片时按图片分享，否则按图文分享
        boolean shareWebPageType = !(CTUtil.emptyOrNull(webUrl) && (bmp != null || !CTUtil.emptyOrNull(imgUrl)));
        boolean hasImageUrl = !CTUtil.emptyOrNull(imgUrl);
        if (shareWebPageType) {
            // A missing URL is replaced by a fixed site address and a missing image by
            // CTUtil.getLocationIcon's result, so the card gets both.
            if (CTUtil.emptyOrNull(webUrl)) {
                webUrl = "http://m.shareapp.example/html5";
            }
            if (CTUtil.emptyOrNull(imgUrl)) {
                imgUrl = CTUtil.getLocationIcon(mContext);
            }

            params.putInt("req_type", 1);
            params.putString("targetUrl", webUrl);
            params.putString("title", title);
            params.putString("summary", Desc);
            params.putString("imageUrl", imgUrl);
            intent.putExtras(params);
        } else if (hasImageUrl) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", imgUrl);
            intent.putExtras(params);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", Desc);
            intent.putExtras(params);

        }
        mContext.startActivity(intent);
    }

    /**
     * 分享到qzone
     *
     * @param shareModel
     */
    public void shareToQzone(CTShareModel shareModel) {
        shareModel.getBitMap();
        String title = shareModel.getTitle();
        String Desc = shareModel.getMessage();
        String webUrl = shareModel.getWebpageUrl();
        String imageUrl = shareModel.getImageUrl();
        Bundle params = new Bundle();
        Intent intent = new Intent(mContext, TencentEntryActivity.class);
        intent.putExtra("tencent_result_toast", shareModel.isShowResultToast());
        // The zone share is type 1 in every case, with a fixed default target URL used when the
        // model has none.
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", Desc);
        webUrl = CTUtil.emptyOrNull(webUrl) ? "http://m.shareapp.example" : webUrl;
        // Image URLs go in as a list, which stays empty when the model has no image URL.
        ArrayList<String> imgUrls = new ArrayList<String>();
        if (!CTUtil.emptyOrNull(imageUrl)) {
            imgUrls.add(imageUrl);
        }
        params.putString("targetUrl", webUrl);
        params.putStringArrayList("imageUrl", imgUrls);

        intent.putExtras(params);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 分享到剪切板
     *
     * @param shareModel
     */
    public void shareToClipboard(CTShareModel shareModel) {
        try {
            // Uses the legacy android.text ClipboardManager. The success hint shows whenever no
            // exception occurs, even if the service came back null.
            ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (null != clip) {
                clip.setText(shareModel.getMessage());
            }
            CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_copy_success_hint));
        } catch (Exception e) {
            CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_copy_fail_hint));
        }

    }

    /**
     * show the image dialog for the image path of the share model
     */
    public void shareToCreateImage(Context context, CTShareModel shareModel) {
        // context must be a FragmentActivity because of the casts below; an empty path only shows
        // a toast.
        String imagePath = shareModel.getImageUrl();
        if (CTUtil.emptyOrNull(imagePath)) {
            CTUtil.showToast(context, "生成的图片不存在");
        } else {
            CTShareImageDialog createImgDialog = new CTShareImageDialog();
            Bundle savedInstanceState = new Bundle();
            savedInstanceState.putString("ImagePath", imagePath);
            createImgDialog.setArguments(savedInstanceState);
            FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            // Any dialog already shown under the same tag is removed in the same transaction
            // before the new one is shown.
            Fragment prev = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("ShareImageDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            createImgDialog.show(ft, "ShareImageDialog");
        }
    }


    /**
     * 根据所要分享的到的目标app，判断是否显示该转发按钮
     *
     * @param shareType
     * @return
     */
    @SuppressWarnings("incomplete-switch")
    public boolean isShowShareBtWithShareType(CTShare.CTShareType shareType) {
        // Share types not handled by the switch keep true, so their buttons are shown.
        boolean isEnable = true;//默认为true，这个值将会控制分享按钮是否在UI控件上显示
        switch (shareType) {
            case CTShareTypeWeixinCircle:
            case CTShareTypeWeixinFriend: {
                // Builds a new WeChat API on each check and stores it in mApi, replacing the one
                // getIWXAPI cached.
                mApi = WXAPIFactory.createWXAPI(mContext, WXAuth.APP_ID);
                isEnable = mApi.isWXAppInstalled() && !CTUtil.emptyOrNull(WXAuth.APP_ID);
            }
            break;
            case CTShareTypeSinaWeibo: {
                // Created once and then kept; sinaWBSSOShare depends on this assignment. The Weibo
                // button also needs external storage to be present.
                if (mWeiboShareAPI == null) {
                    mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, WBSinaAuth.CONSUMER_KEY);
                }
                isEnable = CTUtil.isSdCardExist()
                        && mWeiboShareAPI.isWeiboAppInstalled() && !CTUtil.emptyOrNull(WBSinaAuth.CONSUMER_KEY);
            }
            break;
            case CTShareTypeQQ:
            case CTShareTypeQQZone: {
                // QQ and QQ zone share one check: the QQ package must be installed and an app id
                // must be configured.
                isEnable = CTUtil.isPkgInstalled(mContext, "com.tencent.mobileqq")
                        && !CTUtil.emptyOrNull(TencentAuth.QQ_APP_ID);
            }
            break;
            case CTShareTypeSMS: {
                isEnable = isSMSIntentAvailable();
            }
            break;
            case CTShareTypeEmail: {
                isEnable = isEmailIntentAvailable();
            }
            break;
        }
        return isEnable;
    }

    /**
     * 分享到更多
     */
    public void shareInfoToMore(String title, String Message) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        // The subject is added only when the title is non-empty; the text is always added.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Message);
        intent.setType("text/plain");
        // A null chooser title leaves the system default; NEW_TASK goes on the chooser because it
        // is started from mContext.
        Intent chooserIntent = Intent.createChooser(intent, null);
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(chooserIntent);
    }

    /**
     * 处理微信好友和朋友圈的分享回调
     *
     * @param listener
     * @param shareTypeEnum
     * @param resp
     */
    public void weixinShareCallBackHandle(CTShare.CTShareResultListener listener, CTShare.CTShareType shareTypeEnum,
                                          BaseResp resp) {
        // Logs the shared CTShare.dictionary, which is also the payload of each trace event below.
        LogUtil.d("CTShareTrace", "weixinShareCallBackHandle : " + CTShare.dictionary.toString());
        // Each of the four handled codes logs a trace, calls the listener and may show a toast;
        // any other error code is ignored and the listener is not called.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                // The toast flag is the static one on WXBaseEntryActivity, and the Weibo handler
                // reads the same flag.
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, "auth denied");
                }
            }
            break;
            case BaseResp.ErrCode.ERR_OK: {
                CTLocLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, shareTypeEnum,
                        mContext.getString(R.string.share_sdk_success));
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_success));
                }
            }
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                CTLocLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum,
                        mContext.getString(R.string.share_sdk_cancel));
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_cancel));
                }
            }
            break;
            case BaseResp.ErrCode.ERR_SENT_FAILED: {
                CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_failure));
                }
            }
        }

    }

    /**
     * 处理微博的分享回调
     *
     * @param listener
     * @param shareTypeEnum
     * @param baseResp
     */
    public void weiboShareCallBackHandle(CTShare.CTShareResultListener listener, CTShare.CTShareType shareTypeEnum,
                                         BaseResponse baseResp) {
        LogUtil.d("CTShareTrace", "weiboShareCallBackHandle : " + CTShare.dictionary.toString());
        // Codes 0, 1 and 2 are handled, and the listener is always given the Sina Weibo type
        // whatever shareTypeEnum says.
        switch (baseResp.errCode) {
            case 0: // 成功
                // A success code with no network connection is reported to the listener as a
                // failure with the connection-failure string.
                if (CTUtil.checkNetworkState(mContext)) {
                    CTLocLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
                    listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, CTShare.CTShareType.CTShareTypeSinaWeibo,
                            mContext.getString(R.string.share_sdk_success));
                    if (WXBaseEntryActivity.isShowResultToast) {
                        CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_success));
                    }
                } else {
                    CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                    listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, CTShare.CTShareType.CTShareTypeSinaWeibo,
                            mContext.getString(R.string.share_sdk_connect_fail));
                    if (WXBaseEntryActivity.isShowResultToast) {
                        CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_connect_fail));
                    }
                }
                break;
            case 1: // 取消
                CTLocLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, CTShare.CTShareType.CTShareTypeSinaWeibo,
                        mContext.getString(R.string.share_sdk_cancel));
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_cancel));
                }
                break;
            case 2: // 失败
                // On failure the listener gets the SDK's errMsg, while the toast uses the generic
                // failure string.
                LogUtil.d("CTShare", "weiboShareCallBackHandle ERR_FAIL : " + baseResp.errMsg);
                CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
                listener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, CTShare.CTShareType.CTShareTypeSinaWeibo,
                        baseResp.errMsg);
                if (WXBaseEntryActivity.isShowResultToast) {
                    CTUtil.showToast(mContext, mContext.getString(R.string.share_sdk_failure));
                }
            default:
                break;
        }
        // Runs for every code, so the next getInstance builds a new object, and mWeiboShareAPI
        // must be created again before another SSO share.
        resetInstance();
    }
}
