// Stand-in for the Weibo SDK's entry point: the share API hands the message to the installed Weibo app through the system share intent; results come back as "_weibo_resp_errcode"/"_weibo_resp_errstr" extras.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class WeiboShareSDK {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    private static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        final Context appContext = context.getApplicationContext();
        return new IWeiboShareAPI() {

            private PackageInfo weiboPackage() {
                try {
                    return appContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return weiboPackage() != null;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                // Any installed Weibo version counts as supporting the API, whereas Weibo's SDK
                // checks the API level the app reports.
                return isWeiboAppInstalled();
            }

            /**
             * The installed Weibo app's version code, -1 when it is not installed.
             */
            @Override
            public int getWeiboAppSupportAPI() {
                PackageInfo info = weiboPackage();
                // Returns the app's version code, not the API level that Weibo's SDK reads from
                // the app.
                return info == null ? -1 : info.versionCode;
            }

            @Override
            public boolean registerApp() {
                // Only checks that the key is non-empty. Nothing is registered with the Weibo app,
                // so this is true even when Weibo is not installed.
                return appKey != null && appKey.length() > 0;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || response == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
                baseResponse.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.onResponse(baseResponse);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!isWeiboAppInstalled()) {
                    return false;
                }
                TextObject text = null;
                ImageObject image = null;
                if (request instanceof SendMultiMessageToWeiboRequest && ((SendMultiMessageToWeiboRequest) request).multiMessage != null) {
                    text = ((SendMultiMessageToWeiboRequest) request).multiMessage.textObject;
                    image = ((SendMultiMessageToWeiboRequest) request).multiMessage.imageObject;
                } else if (request instanceof SendMessageToWeiboRequest && ((SendMessageToWeiboRequest) request).message != null) {
                    Object media = ((SendMessageToWeiboRequest) request).message.mediaObject;
                    text = media instanceof TextObject ? (TextObject) media : null;
                    image = media instanceof ImageObject ? (ImageObject) media : null;
                }
                // A plain share intent brings no result back, so handleWeiboResponse sees the
                // errcode extra only if something else puts it on an intent. The request's
                // transaction is never sent.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WEIBO_PACKAGE);
                intent.setType("text/plain");
                if (text != null) {
                    intent.putExtra(Intent.EXTRA_TEXT, text.text);
                }
                if (image != null && image.bitmap != null) {
                    // Saves the bitmap into the device's shared image store, and it stays there,
                    // whereas Weibo's SDK carries the image data inside the request.
                    String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.bitmap, "weibo", null);
                    if (uri != null) {
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(uri));
                    }
                }
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        };
    }
}
