/*
 * Shares app content to WeChat, Moments, QQ, Qzone, SMS and a QR-code dialog, through either an
 * Umeng share board or a custom ShareDialog built from server-supplied channel items. The board
 * entry points build a ShareAction, attach a click listener that routes each platform to a builder
 * method, and then open the board. The server dialog path routes clicks through
 * ServerShareItemOnClickListener into the public shareAction* methods. Picture shares either fetch
 * a gzip-packed QR image from JsTrainApi or draw one locally, frame it, and render an inflated
 * layout into a bitmap; multi-picture shares write placeholder and generated PNGs to one
 * external-storage folder and then fire an explicit send intent. Methods and callbacks first ask
 * PatchDispatcher for a replacement keyed by a class id and a method index, and when one exists
 * they forward their arguments to it and skip their own body.
 */
package com.zt.train.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.dialog.ShareDialog;
import com.zt.base.helper.ZTABHelper;
import com.zt.base.imagepicker.util.ImageUtils;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.PicShareContent;
import com.zt.base.model.ServerShareInfoModel;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.uc.CircleImageView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.GzipUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.QRGenerateUtil;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.uc.QrCodeDialog;
import com.zt.train6.api.JsTrainApi;

import ctrip.common.MainApplication;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具
 */

public class DialogShareUtil {
    /**
     * Base folder for every image file this class writes. The path is fixed once, at class load,
     * from the external storage root, and savePlaceHoldersToSdcard creates the folder on demand.
     */
    private static final String picDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zt/images";
    /**
     * First placeholder picture. savePlaceHoldersToSdcard rewrites it from
     * R.drawable.share_placeholder1, and it is sent first in the multi-picture share.
     */
    private static final String pic1Path = picDirPath + "/1.png";
    /**
     * Second placeholder, rewritten from R.drawable.share_placeholder2 and sent last in the
     * multi-picture share, after the generated picture.
     */
    private static final String pic2Path = picDirPath + "/2.png";
    /**
     * Generated share picture. The multi-picture paths delete and recreate this file, then
     * shareMultiPicToWeixin overwrites it with the rendered bitmap and sends it between the two
     * placeholders.
     */
    private static final String shareImgPath = picDirPath + "/share.png";

    /**
     * Shows the custom share dialog on the activity that MainApplication reports as current, not
     * on one the caller passes, so it must be called while an activity is in front. count caps how
     * many server items get a slot. Clicks go to ServerShareItemOnClickListener, which shares
     * using shareKey and reports results to umShareListener.
     */
    public static void showShareDialogFromServer(List<ServerShareInfoModel> shareItems, String shareKey, int count, boolean isInviteStyle, final UMShareListener umShareListener) {
        // Patch hook: when a patch is registered for this class id and method index, the arguments
        // are boxed (int to Integer, boolean to Byte 1 or 0), handed over, and the local body is
        // skipped. The same guard opens the other methods and callbacks below.
        if (PatchDispatcher.getPatch(6546, 1) != null) {
            PatchDispatcher.getPatch(6546, 1).dispatch(1, new Object[]{shareItems, shareKey, new Integer(count), new Byte(isInviteStyle ? (byte) 1 : (byte) 0), umShareListener}, null);
            return;
        }
        Activity activity = MainApplication.getCurrentActivity();
        ShareDialog shareDialog = new ShareDialog(activity);
        // Only the first min(size, count) items are mapped. For example, six server items with
        // count 4 give an array of four ids, and items five and six get no slot.
        int[] sizeList = new int[Math.min(shareItems.size(), count)];
        // 渠道对应的分享面板条目id
        for (int i = 0; i < sizeList.length; i++) {
            // A null item, an empty channel, or a channel not named below keeps the array default
            // 0 in its slot, which is the same id that "weixin" maps to.
            if (shareItems.get(i) != null && StringUtil.strIsNotEmpty(shareItems.get(i).getChannel())) {
                if (shareItems.get(i).getChannel().equals("weixin")) {
                    sizeList[i] = 0;
                } else if (shareItems.get(i).getChannel().equals("pyq")) {
                    sizeList[i] = 1;
                } else if (shareItems.get(i).getChannel().equals("qq")) {
                    sizeList[i] = 2;
                } else if (shareItems.get(i).getChannel().equals("qqzone")) {
                    sizeList[i] = 3;
                } else if (shareItems.get(i).getChannel().equals("sms")) {
                    sizeList[i] = 4;
                } else if (shareItems.get(i).getChannel().equals("qrcode")) {
                    sizeList[i] = 5;
                }
            }
        }
        // The ids are handed over in the same order as shareItems, so slot i corresponds to item
        // i.
        shareDialog.setItems(sizeList);
        // Invite style swaps in its own background and sets a fixed title and a description. The
        // description is read through ZTConfig.getString, with a built-in text containing
        // ZTConstant.SPEEDPACK_STR as the second argument.
        if (isInviteStyle) {
            shareDialog.setBackgroundImg(R.drawable.ic_share_jiashu);
            String inviteText = ZTConfig.getString("rob_setup_achieve_invite_dialog", "分享抢票任务给好友，随机可得1-20个" + ZTConstant.SPEEDPACK_STR + "，为抢票加速！");
            shareDialog.setTitle("邀请好友帮加速");
            shareDialog.setmDesc(inviteText);
        } else {
            shareDialog.setBackgroundImg(R.drawable.bg_multiple_share);
        }
        shareDialog.setServerShareItems(shareItems);
        // The listener keeps the dialog so that each channel handler can dismiss it after starting
        // its share.
        shareDialog.setServerShareChannelClickListener(new ServerShareItemOnClickListener(shareDialog, shareKey, umShareListener));
        shareDialog.show();
        // The show event is logged only after show(), under the key of the current A/B bucket.
        addUmengShowEventByAB();
    }

    /**
     * Maps the grab-speed share A/B value to a show event. "B" and "C", in any case, get their own
     * keys, and every other value, null included, falls back to the A key. The literal sits on the
     * left of equalsIgnoreCase, so a null value does not throw.
     */
    private static void addUmengShowEventByAB() {
        if (PatchDispatcher.getPatch(6546, 2) != null) {
            PatchDispatcher.getPatch(6546, 2).dispatch(2, new Object[0], null);
            return;
        }
        String abEventKey;
        if ("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
            abEventKey = "share_B_show_more";
        } else if ("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
            abEventKey = "share_C_show_more";
        } else {
            abEventKey = "share_A_show_more";
        }
        AppUtil.addUmentEventWatch(abEventKey);
    }

    /**
     * Same bucket mapping as addUmengShowEventByAB, but it produces click keys; the share-board
     * listener repeats this mapping inline.
     */
    private static void addUmentClickEventByAB() {
        if (PatchDispatcher.getPatch(6546, 3) != null) {
            PatchDispatcher.getPatch(6546, 3).dispatch(3, new Object[0], null);
            return;
        }
        String abEventKey;
        if ("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
            abEventKey = "share_B_click_more";
        } else if ("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
            abEventKey = "share_C_click_more";
        } else {
            abEventKey = "share_A_click_more";
        }
        AppUtil.addUmentEventWatch(abEventKey);
    }

    /**
     * 抢票加速分享
     */
    public static void share(Activity activity, String title, String mid, String toStation) {
        if (PatchDispatcher.getPatch(6546, 4) != null) {
            PatchDispatcher.getPatch(6546, 4).dispatch(4, new Object[]{activity, title, mid, toStation}, null);
            return;
        }
        // Builds the ShareInfoModel for the speed-up share and hands it to shareSpeed. The
        // mini-program path carries mid plus a fixed suffix that differs between the two app
        // flavours told apart by AppUtil.isZXApp. env picks the flavour tag that is placed inside
        // the web fallback address.
        String xingchengshareUrl;
        String env;
        String webUrl;
        String wxMiniUrl;
        ShareInfoModel shareInfoModel;
        //微信小程序分享id
        xingchengshareUrl = "pages/train/shareaccelerate/shareaccelerate?mid=" + mid;
        //小程序分享链接
        if (AppUtil.isZXApp()) {
            env = "zhixing";
            xingchengshareUrl += "&allianceid=653997&sid=1181380";
        } else {
            env = "weltarex";
            xingchengshareUrl += "&allianceid=653998&sid=1181390";
        }
        //非小程序分享
        webUrl = "";
        // The share page address, carrying mid and env, is URL-encoded and nested as a query
        // parameter of an OAuth authorize address. URLEncoder.encode declares an encoding
        // exception; if anything is thrown, the empty catch leaves webUrl as the empty string set
        // just above, so the model gets an empty share URL.
        try {
            webUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://wechat-auth.example/weixin/AccountBinding/WeiXinAuthByOpenID?url="
                    + URLEncoder.encode("https://share-pages.example/market/robshare/?mid=" + mid + "&env=" + env, "utf-8")
                    + "&response_type=code&scope=snsapi_base&state=&connect_redirect=1";
        } catch (Exception e) {
        }
        // For example, toStation "上海" gives the title 我正在抢到上海的火车票，请求支援！. The caller's title
        // parameter becomes the model's content, not its title.
        String shareTitle = "我正在抢到"+toStation+"的火车票，请求支援！";
        wxMiniUrl = xingchengshareUrl;
        shareInfoModel = new ShareInfoModel();
        shareInfoModel.setContent(title);
        shareInfoModel.setTitle(shareTitle);
        shareInfoModel.setShareUrl(webUrl);
        shareInfoModel.setWeChatMinPath(wxMiniUrl);
        // The board heading is fixed here. This five-argument shareSpeed overload turns on the JS
        // share image and passes no click callback, so the board logs its own events.
        shareSpeed(activity, "邀请好友为我加速", mid, toStation, shareInfoModel);
    }

    /**
     * 抢票加速分享
     */
    public static void shareSpeed(Activity activity, String shareText, String mid, String toStation, ShareInfoModel tModel) {
        if (PatchDispatcher.getPatch(6546, 5) != null) {
            PatchDispatcher.getPatch(6546, 5).dispatch(5, new Object[]{activity, shareText, mid, toStation, tModel}, null);
            return;
        }
        // Uses a new ShareUtil on each call, turns on its JS share image, and adds a custom board
        // button. shareConfig then wires the click and result listeners and opens the board. With
        // no callback, the click listener logs tracking events directly.
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setUseShareJSImg(true);
        ShareAction shareAction = shareUtil.getShareAction();
        // The second argument, "QR_CODE", is the keyword the click listener compares against. Taps
        // on this custom button arrive with a null SHARE_MEDIA.
        shareAction.addButton("umeng_socialize_wechat_min", "QR_CODE", "umeng_socialize_rqcode", "umeng_socialize_rqcode");
        shareConfig(activity, shareAction, shareUtil, shareText, mid, toStation, tModel, null);
    }

    /**
     * 抢票加速分享，带点击回调
     */
    public static void shareSpeed(Activity activity, String shareText, String mid, String toStation, ShareInfoModel tModel, ShareClickCallback shareClickCallback) {
        if (PatchDispatcher.getPatch(6546, 6) != null) {
            PatchDispatcher.getPatch(6546, 6).dispatch(6, new Object[]{activity, shareText, mid, toStation, tModel, shareClickCallback}, null);
            return;
        }
        // Same as the overload above, except that ShareUtil's JS share image flag is left at its
        // own default and each tap is reported to shareClickCallback instead of being logged here.
        ShareUtil shareUtil = new ShareUtil(activity);
        ShareAction shareAction = shareUtil.getShareAction();
        shareAction.addButton("umeng_socialize_wechat_min", "QR_CODE", "umeng_socialize_rqcode", "umeng_socialize_rqcode");
        shareConfig(activity, shareAction, shareUtil, shareText, mid, toStation, tModel, shareClickCallback);
    }

    private static void shareConfig(final Activity activity, ShareAction shareAction, ShareUtil shareUtil,
                                    String shareText, final String mid, final String toStation, final ShareInfoModel tModel, final ShareClickCallback shareClickCallback) {
        if (PatchDispatcher.getPatch(6546, 7) != null) {
            PatchDispatcher.getPatch(6546, 7).dispatch(7, new Object[]{activity, shareAction, shareUtil, shareText, mid, toStation, tModel, shareClickCallback}, null);
            return;
        }
        // The board title is the caller's shareText. The content of tModel is used both as the
        // mini-program card description and as the plain text for QQ, Qzone and SMS.
        ShareBoardConfig shareBoardConfig = shareUtil.shareBoardConfig();
        shareBoardConfig.setTitleText(shareText);
        final String shareText2 = tModel.getContent();
        final String wxMiniShareUrl = tModel.getWeChatMinPath();
        // The mini-program card is built once, before the board opens, and reused on every WeChat
        // tap. No icon URL is passed for it.
        final UMMin wxMiniUrl = shareUtil.getUMMIn(tModel.getTitle(), shareText2, wxMiniShareUrl, tModel.getShareUrl(), null);
        // Wires the platform routing first, then opens the board and logs the A/B show event.
        setShareboardClickListener(activity, shareClickCallback, shareAction, mid, wxMiniShareUrl, wxMiniUrl, toStation, shareText2);
        shareAction.open(shareBoardConfig);
        addUmengShowEventByAB();
        // The result listener is set on shareUtil after the board opens. Only onResult does work:
        // it records success events through umengShareResult. Start, error and cancel do nothing
        // unless a patch is registered.
        shareUtil.setCallback(new UMShareListener() {
            public void onStart(SHARE_MEDIA share_media) {
                // These callbacks pass this as the patch target. They have no return because
                // nothing follows the dispatch.
                if (PatchDispatcher.getPatch(6547, 1) != null) {
                    PatchDispatcher.getPatch(6547, 1).dispatch(1, new Object[]{share_media}, this);
                }
            }

            public void onResult(SHARE_MEDIA share_media) {
                if (PatchDispatcher.getPatch(6547, 2) != null) {
                    PatchDispatcher.getPatch(6547, 2).dispatch(2, new Object[]{share_media}, this);
                    return;
                }
                umengShareResult(activity, share_media);
            }

            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (PatchDispatcher.getPatch(6547, 3) != null) {
                    PatchDispatcher.getPatch(6547, 3).dispatch(3, new Object[]{share_media, throwable}, this);
                }
            }

            public void onCancel(SHARE_MEDIA share_media) {
                if (PatchDispatcher.getPatch(6547, 4) != null) {
                    PatchDispatcher.getPatch(6547, 4).dispatch(4, new Object[]{share_media}, this);
                }
            }
        });
    }

    /**
     * Routes each board tap by platform. With a null callback it logs tracking events, plus the
     * A/B click key for WeChat, Moments and QQ; otherwise it calls the matching ShareClickCallback
     * method instead of logging.
     */
    private static void setShareboardClickListener(final Activity activity, final ShareClickCallback shareClickCallback, ShareAction shareAction,
                                                   final String mid, final String wxMiniShareUrl, final UMMin wxMiniUrl, final String toStation, final String shareText) {
        if (PatchDispatcher.getPatch(6546, 8) != null) {
            PatchDispatcher.getPatch(6546, 8).dispatch(8, new Object[]{activity, shareClickCallback, shareAction, mid, wxMiniShareUrl, wxMiniUrl, toStation, shareText}, null);
            return;
        }
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                String abEventKey;
                if (PatchDispatcher.getPatch(6548, 1) != null) {
                    PatchDispatcher.getPatch(6548, 1).dispatch(1, new Object[]{snsPlatform, share_media}, this);
                    return;
                }
                // The bucket key is worked out on every tap, but it is only used on the WeChat,
                // Moments and QQ branches, and only when there is no callback.
                if ("B".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
                    abEventKey = "share_B_click_more";
                } else if ("C".equalsIgnoreCase(ZTABHelper.getGrabSpeedShareVersion().getAbValue())) {
                    abEventKey = "share_C_click_more";
                } else {
                    abEventKey = "share_A_click_more";
                }

                // A null platform means a custom button. Only the "QR_CODE" keyword is handled,
                // and any other custom button does nothing. mKeyword is read without a check, so
                // snsPlatform is taken to be non-null here.
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("QR_CODE")) {
                        shareByQRCode(activity, mid, wxMiniShareUrl);
                        if (shareClickCallback == null) {
                            UmengEventUtil.addUmentEventWatch(activity, "hyjs_f2f");
                        } else {
                            shareClickCallback.onQRCodeClick();
                        }
                    }

                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    // The chosen channel and mid are reported to JsTrainApi before sharing. Only
                    // the WeChat and Moments branches do this.
                    JsTrainApi.getInstance().recordShareMode("weixin", mid);
                    // WeChat receives the prebuilt mini-program card through a new ShareAction
                    // that has no result listener of its own.
                    new ShareAction(activity).setPlatform(share_media).withMedia(wxMiniUrl).share();
                    if (shareClickCallback == null) {
                        UmengEventUtil.addUmentEventWatch(activity, "hyjs_weixin");
                        AppUtil.addUmentEventWatch(abEventKey);
                    } else {
                        shareClickCallback.onWeiXinClick();
                    }

                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    JsTrainApi.getInstance().recordShareMode("pyq", mid);
                    // Moments gets a rendered picture rather than a link. shareToWeiXinCircle
                    // requests a QR code for mid and wxMiniShareUrl and draws the destination
                    // station into it, with no result listener.
                    shareToWeiXinCircle(activity, mid, toStation, wxMiniShareUrl, share_media, null);
                    if (shareClickCallback == null) {
                        UmengEventUtil.addUmentEventWatch(activity, "hyjs_weixinpyq");
                        AppUtil.addUmentEventWatch(abEventKey);
                    } else {
                        shareClickCallback.onWeiXinCircleClick();
                    }

                } else if (share_media == SHARE_MEDIA.QQ) {
                    // QQ first tries ZTShareUtil's text share. If that throws, the text goes to
                    // the clipboard and the QQ app is launched by package name so the user can
                    // paste it.
                    try {
                        ZTShareUtil ztShareUtil = new ZTShareUtil(activity);
                        ztShareUtil.shareTextToQQ(shareText);
                    } catch (Exception e) {
                        shareToWeixinQQ(activity, "com.tencent.mobileqq", shareText);
                    }
                    if (shareClickCallback == null) {
                        UmengEventUtil.addUmentEventWatch(activity, "hyjs_QQ");
                        AppUtil.addUmentEventWatch(abEventKey);
                    } else {
                        shareClickCallback.onQQClick();
                    }

                } else {
                    // Every remaining platform gets plain text; in this listener that means Qzone
                    // and SMS. Any other platform would still share its text but log nothing and
                    // call no callback.
                    new ShareAction(activity).setPlatform(share_media).withText(shareText).share();
                    if (share_media == SHARE_MEDIA.QZONE) {
                        if (shareClickCallback == null) {
                            UmengEventUtil.addUmentEventWatch(activity, "hyjs_QQZ");
                        } else {
                            shareClickCallback.onQQZoneClick();
                        }
                    } else if (share_media == SHARE_MEDIA.SMS) {
                        if (shareClickCallback == null) {
                            UmengEventUtil.addUmentEventWatch(activity, "hyjs_duanxin");
                        } else {
                            shareClickCallback.onSMSClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * 抢票分享框
     */
    public static void showGoldGrabDialog(final Activity activity, final ShareInfoModel ztShareModel, String shareText, final ShareClickCallback shareClickCallback) {
        if (PatchDispatcher.getPatch(6546, 9) != null) {
            PatchDispatcher.getPatch(6546, 9).dispatch(9, new Object[]{activity, ztShareModel, shareText, shareClickCallback}, null);
            return;
        }
        // Opens a board limited to four platforms that shares a link card: the model's share URL,
        // title and content, and a thumbnail from ShareUtil.getShareIcon for the model's icon URL.
        // The gold rob image is turned on.
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setUseGoldRobImg(true);
        ShareAction shareAction = shareUtil.getShareAction();
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        //分享面板
        ShareBoardConfig shareBoardConfig = shareUtil.shareBoardConfig();
        shareBoardConfig.setTitleText(shareText);
        // The card is built once, before the board opens; the final reference lets the click
        // listener reuse it on every tap.
        final UMWeb webUrl = new UMWeb(ztShareModel.getShareUrl());
        webUrl.setTitle(ztShareModel.getTitle());//标题
        webUrl.setDescription(ztShareModel.getContent());//描述
        webUrl.setThumb(shareUtil.getShareIcon(ztShareModel.getIconUrl()));
        //分享监听
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
                if (PatchDispatcher.getPatch(6549, 1) != null) {
                    PatchDispatcher.getPatch(6549, 1).dispatch(1, new Object[]{snsPlatform, media}, this);
                    return;
                }
                // Taps without a platform, i.e. custom buttons, are ignored. The callback is
                // optional, and it is only called for the four listed platforms.
                if (media != null) {
                    new ShareAction(activity).setPlatform(media).withMedia(webUrl).share();
                    if (shareClickCallback != null) {
                        if (media == SHARE_MEDIA.WEIXIN) {
                            shareClickCallback.onWeiXinClick();
                        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareClickCallback.onWeiXinCircleClick();
                        } else if (media == SHARE_MEDIA.QQ) {
                            shareClickCallback.onQQClick();
                        } else if (media == SHARE_MEDIA.QZONE) {
                            shareClickCallback.onQQZoneClick();
                        }
                    }
                }
            }
        });
        // Unlike shareConfig, this board logs no events and sets no result listener.
        shareAction.open(shareBoardConfig);
    }

    /**
     * 抢票成功分享
     */
    public static void robSuccessDialogShare(ShareInfoModel ztShareModel, Activity activity, SHARE_MEDIA weixinCircle) {
        if (PatchDispatcher.getPatch(6546, 10) != null) {
            PatchDispatcher.getPatch(6546, 10).dispatch(10, new Object[]{ztShareModel, activity, weixinCircle}, null);
            return;
        }
        // Shares the same kind of link card directly, without a board. Despite its name,
        // weixinCircle is just the platform passed to setPlatform, so any SHARE_MEDIA works.
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setUseGoldRobImg(true);
        UMWeb umWeb = new UMWeb(ztShareModel.getShareUrl());
        umWeb.setTitle(ztShareModel.getTitle());//标题
        umWeb.setDescription(ztShareModel.getContent());//描述
        umWeb.setThumb(shareUtil.getShareIcon(ztShareModel.getIconUrl()));
        new ShareAction(activity).setPlatform(weixinCircle).withMedia(umWeb).share();
    }

    /**
     * 复制内容到剪贴板并打开指定应用
     */
    public static void shareToWeixinQQ(Context context, String packageName, String twContent) {
        if (PatchDispatcher.getPatch(6546, 11) != null) {
            PatchDispatcher.getPatch(6546, 11).dispatch(11, new Object[]{context, packageName, twContent}, null);
            return;
        }
        // Text fallback when a direct share is unavailable. It puts twContent on the system
        // clipboard under an empty label, launches packageName through PubFun.startAPP, and logs a
        // paste-hint event. The user must paste the text themselves.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);//获取剪贴板管理器
        ClipData mClipData = ClipData.newPlainText("", twContent);// 创建普通字符型ClipData
        clipboard.setPrimaryClip(mClipData);// 将ClipData内容放到系统剪贴板里。
        PubFun.startAPP(context, packageName);
        UmengEventUtil.addUmentEventWatch(context, "QPOW_zhantie");
    }

    /**
     * 展示二维码
     */
    public static void shareByQRCode(final Activity activity, String mid, String wxMiniShareUrl) {
        if (PatchDispatcher.getPatch(6546, 12) != null) {
            PatchDispatcher.getPatch(6546, 12).dispatch(12, new Object[]{activity, mid, wxMiniShareUrl}, null);
            return;
        }
        // The dialog opens at once with its caption and no image, and shows progress while
        // JsTrainApi fetches a 430-pixel code for mid and the given mini-program path.
        final QrCodeDialog twQrCodeDialog = new QrCodeDialog(activity);
        twQrCodeDialog.setContent("微信一扫，即可加速", null);
        twQrCodeDialog.show();
        twQrCodeDialog.showProgress();
        JsTrainApi.getInstance().getWexinQRCode(mid, 430, wxMiniShareUrl, new ZTCallbackBase<ApiReturnValue<String>>() {
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(6550, 1) != null) {
                    PatchDispatcher.getPatch(6550, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                super.onSuccess(apiReturnValue);
                twQrCodeDialog.hideProgress();
                // The failure path is quiet: a non-ok reply, an empty payload, a null gzip result
                // or undecodable bytes only hide the spinner and leave the dialog without an
                // image.
                if (apiReturnValue.isOk() && !TextUtils.isEmpty(apiReturnValue.getReturnValue())) {
                    // GzipUtil.decompressForGzip unpacks the returned string into the raw image
                    // bytes that BitmapFactory decodes. The same unpacking appears in each server
                    // QR request below.
                    byte[] qrCode = GzipUtil.decompressForGzip(apiReturnValue.getReturnValue());
                    if (qrCode != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length);
                        if (bitmap != null) {
                            twQrCodeDialog.setContent("微信一扫，即可加速", bitmap);
                        }
                    }
                }

            }

            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6550, 2) != null) {
                    PatchDispatcher.getPatch(6550, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                // A request error closes the dialog instead of leaving it empty.
                twQrCodeDialog.dismiss();
            }
        });
    }

    /**
     * 服务端分享数据,图片(多张)，本地生成
     */
    private static void shareMultiPicToWeixinByClient(final Activity activity, ServerShareInfoModel model, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 13) != null) {
            PatchDispatcher.getPatch(6546, 13).dispatch(13, new Object[]{activity, model, umShareListener}, null);
            return;
        }
        // The placeholders are written first because shareMultiPicToWeixin sends them by file URI
        // together with the generated picture.
        savePlaceHoldersToSdcard(activity);
        // Same file as shareImgPath. It is deleted and recreated empty; a failed create is only
        // printed, and the later save writes the file anyway.
        File file = new File(picDirPath + "/share.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PicShareContent picShareContent = model.getPicContent();
        // The QR image is drawn locally from the share URL at 224 by 224 pixels, with no network
        // call. picContent must be non-null because buildShareWeixinCirclePic reads its fields;
        // shareActionToWeixinCircleByServer checks this before calling.
        Bitmap bitmap = buildShareWeixinCirclePic(QRGenerateUtil.generateQRBitmap(model.getShareUrl(), 224, 224), activity, picShareContent);
        shareMultiPicToWeixin(activity, bitmap);
    }

    /**
     * 服务端分享数据，图片（多张），服务端生成二维码
     */
    private static void shareMultiPicToWeixinByServer(final Activity activity, final String shareKey, final ServerShareInfoModel model, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 14) != null) {
            PatchDispatcher.getPatch(6546, 14).dispatch(14, new Object[]{activity, shareKey, model, umShareListener}, null);
            return;
        }
        // Prepares the files the same way as the local version, but asks the server for the code,
        // keyed by shareKey and the model's mini-program path. A loading dialog stays up until the
        // reply arrives.
        savePlaceHoldersToSdcard(activity);
        File file = new File(shareImgPath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        final PicShareContent picShareContent = model.getPicContent();
        BaseBusinessUtil.showLoadingDialog(activity, "正在生成图片...");
        JsTrainApi.getInstance().getWexinQRCode(shareKey, 224, model.getWeChatMinPath(), new ZTCallbackBase<ApiReturnValue<String>>() {
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(6551, 1) != null) {
                    PatchDispatcher.getPatch(6551, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                super.onSuccess(apiReturnValue);
                BaseBusinessUtil.dissmissDialog(activity);
                // A non-ok or empty reply closes the dialog and shares nothing. A bitmap that
                // fails to decode becomes a null share bitmap, which shareMultiPicToWeixin
                // ignores.
                if (apiReturnValue.isOk() && !TextUtils.isEmpty(apiReturnValue.getReturnValue())) {
                    byte[] qrCode = GzipUtil.decompressForGzip(apiReturnValue.getReturnValue());
                    if (qrCode != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length);
                        Bitmap shareBitmap = buildShareWeixinCirclePic(bitmap, activity, picShareContent);
                        shareMultiPicToWeixin(activity, shareBitmap);
                    }
                }
            }
        });
    }

    /**
     * 保存占位图到sdcard/zt/images
     */
    private static void savePlaceHoldersToSdcard(Context context) {
        if (PatchDispatcher.getPatch(6546, 15) != null) {
            PatchDispatcher.getPatch(6546, 15).dispatch(15, new Object[]{context}, null);
            return;
        }
        // mkdirs creates the folder and any missing parents; its result is not checked.
        File file = new File(picDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Each placeholder is decoded from resources and saved again on every call, so an existing
        // file is overwritten with the current drawable. Creating the file first only matters when
        // it is missing.
        File file1 = new File(pic1Path);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_placeholder1);
        ImageUtils.saveBitmap2File(bitmap1, file1.getPath(), 81920);
        File file2 = new File(pic2Path);
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_placeholder2);
        ImageUtils.saveBitmap2File(bitmap2, file2.getPath(), 81920);
    }

    /**
     * 分享图片(多张)到微信朋友圈
     */
    private static void shareMultiPicToWeixin(final Activity activity, Bitmap shareBitmap) {
        if (PatchDispatcher.getPatch(6546, 16) != null) {
            PatchDispatcher.getPatch(6546, 16).dispatch(16, new Object[]{activity, shareBitmap}, null);
            return;
        }
        // A null bitmap, as produced when no QR image was available, ends the call with nothing
        // saved or sent.
        if (shareBitmap != null) {
            ImageUtils.saveBitmap2File(shareBitmap, shareImgPath, 81920);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }

            ArrayList<Uri> imageUris = new ArrayList<>();
            // The order of the stream list is the order of the pictures in the post: placeholder
            // 1, the generated picture, then placeholder 2.
            Uri[] uris = {Uri.fromFile(new File(pic1Path)), Uri.fromFile(new File(shareImgPath)), Uri.fromFile(new File(pic2Path))};
            for (Uri uri : uris) {
                imageUris.add(uri);
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            intent.setType("image/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            activity.startActivity(intent);
        }
    }

    /**
     * 服务端分享数据,图片,生成二维码图片(单张)，本地生成
     * 默认分享到朋友圈
     */
    private static void shareSinglePicToWeixinByClient(Activity activity, ServerShareInfoModel model, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 17) != null) {
            PatchDispatcher.getPatch(6546, 17).dispatch(17, new Object[]{activity, model, umShareListener}, null);
            return;
        }
        // Local variant for a single picture: the QR image is drawn from the share URL at 224 by
        // 224, framed, and shared as an image to Moments with the caller's listener. A null
        // picture shares nothing.
        PicShareContent picShareContent = model.getPicContent();
        Bitmap bitmap = buildShareWeixinCirclePic(QRGenerateUtil.generateQRBitmap(model.getShareUrl(), 224, 224), activity, picShareContent);
        if (bitmap != null) {
            UMImage image = new UMImage(activity, bitmap);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
        }
    }

    /*
     * 构建分享的图片
     */
    private static Bitmap buildShareWeixinCirclePic(Bitmap old, Context context, PicShareContent picShareContent) {
        if (PatchDispatcher.getPatch(6546, 18) != null) {
            return (Bitmap) PatchDispatcher.getPatch(6546, 18).dispatch(18, new Object[]{old, context, picShareContent}, null);
        }
        // Worked case: a 224 by 224 code gives a 274 by 274 white canvas with the code drawn at
        // (25, 25), leaving a 25-pixel white border on every side. The padded copy keeps the
        // source bitmap's Config.
        if (old != null) {
            Bitmap mutableBitmap = Bitmap.createBitmap(old.getWidth() + 50, old.getHeight() + 50, old.getConfig());
            Canvas canvas = new Canvas(mutableBitmap);
            canvas.drawColor(Color.parseColor("#ffffff"));//底色
            canvas.drawBitmap(old, 25, 25, null);//二维码
            View view = LayoutInflater.from(context).inflate(R.layout.layout_wechat_min_rqcode_new, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            ImageView imgRQcode = (ImageView) view.findViewById(R.id.img_rq_code);
            ImageView imgLogo = (ImageView) view.findViewById(R.id.img_logo);
            TextView descTv = (TextView) view.findViewById(R.id.desc_tv);
            // Each text view keeps its layout text unless the matching field is non-empty.
            // Non-empty fields are parsed as HTML, so markup in the server text is rendered as
            // styling.
            if (StringUtil.strIsNotEmpty(picShareContent.getDesc())) {
                descTv.setText(Html.fromHtml(picShareContent.getDesc()));
            }
            TextView subTitleTv = (TextView) view.findViewById(R.id.sub_title);
            if (StringUtil.strIsNotEmpty(picShareContent.getSubTitle())) {
                subTitleTv.setText(Html.fromHtml(picShareContent.getSubTitle()));
            }
            // All three text areas get the shared main colour background whichever fields were
            // set.
            txtTitle.setBackgroundResource(R.color.share_main_color);
            descTv.setBackgroundResource(R.color.share_main_color);
            subTitleTv.setBackgroundResource(R.color.share_main_color);
            if (StringUtil.strIsNotEmpty(picShareContent.getTitle())) {
                txtTitle.setText(Html.fromHtml(picShareContent.getTitle()));
            }
            // The framed code, not the raw one, goes into the layout's image view, and the logo
            // comes from a local asset.
            imgRQcode.setImageBitmap(mutableBitmap);
            AppViewUtil.displayImage(imgLogo, "local://ark_icon.png");
            //把layout_wechat_min_rqcode_new.xml转成Bitmap
            Bitmap bitmap = AppViewUtil.convertViewToBitmap(view);
            //返回处理后的Bitmap
            return bitmap;
        } else {
            // A null input, for example when the server bytes failed to decode, yields null so
            // that callers can skip the share.
            return null;
        }
    }

    /**
     * 服务端分享数据,图片,生成二维码图片(单张)，服务端生成
     * 默认分享到朋友圈
     */
    private static void shareSinglePicToWeixinByServer(final Activity activity, final String shareKey, ServerShareInfoModel model, final UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 19) != null) {
            PatchDispatcher.getPatch(6546, 19).dispatch(19, new Object[]{activity, shareKey, model, umShareListener}, null);
            return;
        }
        // Server variant for a single picture: the code is requested for shareKey and the model's
        // mini-program path at 224 pixels. On success the loading dialog closes, and the framed
        // picture goes to Moments with the caller's listener.
        final PicShareContent picShareContent = model.getPicContent();
        BaseBusinessUtil.showLoadingDialog(activity, "正在生成图片...");
        JsTrainApi.getInstance().getWexinQRCode(shareKey, 224, model.getWeChatMinPath(), new ZTCallbackBase<ApiReturnValue<String>>() {
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(6552, 1) != null) {
                    PatchDispatcher.getPatch(6552, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                super.onSuccess(apiReturnValue);
                BaseBusinessUtil.dissmissDialog(activity);
                if (apiReturnValue.isOk() && !TextUtils.isEmpty(apiReturnValue.getReturnValue())) {
                    byte[] qrCode = GzipUtil.decompressForGzip(apiReturnValue.getReturnValue());
                    if (qrCode != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length);
                        Bitmap shareBitmap = buildShareWeixinCirclePic(bitmap, activity, picShareContent);
                        if (shareBitmap != null) {
                            UMImage image = new UMImage(activity, shareBitmap);
                            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(umShareListener).share();
                        }
                    }
                }
            }
        });
    }

    /**
     * 分享到微信朋友圈
     */
    private static void shareToWeiXinCircle(final Activity activity, String shareKey, final String toStation,
                                            String wxMiniUrl, final SHARE_MEDIA share_media, final UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 20) != null) {
            PatchDispatcher.getPatch(6546, 20).dispatch(20, new Object[]{activity, shareKey, toStation, wxMiniUrl, share_media, umShareListener}, null);
            return;
        }
        // Builds the speed-up Moments picture with the layout_wechat_min_rqcode layout instead of
        // buildShareWeixinCirclePic. share_media decides the destination. The loading dialog
        // covers the QR request for shareKey at 224 pixels.
        BaseBusinessUtil.showLoadingDialog(activity, "正在生成图片...");
        JsTrainApi.getInstance().getWexinQRCode(shareKey, 224, wxMiniUrl, new ZTCallbackBase<ApiReturnValue<String>>() {
            public void onSuccess(ApiReturnValue<String> apiReturnValue) {
                if (PatchDispatcher.getPatch(6553, 1) != null) {
                    PatchDispatcher.getPatch(6553, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }
                super.onSuccess(apiReturnValue);
                BaseBusinessUtil.dissmissDialog(activity);
                if (apiReturnValue.isOk() && !TextUtils.isEmpty(apiReturnValue.getReturnValue())) {
                    byte[] qrCode = GzipUtil.decompressForGzip(apiReturnValue.getReturnValue());
                    if (qrCode != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length);
                        if (bitmap != null) {
                            // Same 25-pixel white frame as in buildShareWeixinCirclePic, so a
                            // 224-pixel code becomes 274 by 274.
                            Bitmap mutableBitmap = Bitmap.createBitmap(bitmap.getWidth() + 50,
                                    bitmap.getHeight() + 50, bitmap.getConfig());

                            Canvas canvas = new Canvas(mutableBitmap);
                            canvas.drawColor(Color.parseColor("#ffffff"));//底色
                            canvas.drawBitmap(bitmap, 25, 25, null);//二维码
                            View view = LayoutInflater.from(activity).inflate(R.layout.layout_wechat_min_rqcode, null);
                            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
                            // The code view is cast to CircleImageView, so the layout must declare
                            // img_rq_code with that type.
                            CircleImageView imgRQcode = (CircleImageView) view.findViewById(R.id.img_rq_code);
                            ImageView imgLogo = (ImageView) view.findViewById(R.id.img_logo);
                            View imageTitle = view.findViewById(R.id.image_title);
                            View descTv = view.findViewById(R.id.desc_tv);
                            View topRed = view.findViewById(R.id.top_red);
                            txtTitle.setBackgroundResource(R.color.share_main_color);
                            imageTitle.setBackgroundResource(R.color.share_main_color);
                            descTv.setBackgroundResource(R.color.share_main_color);
                            topRed.setBackgroundResource(R.color.share_main_color);
                            // For example, toStation "北京" gives the heading 我正在抢去北京的火车票.
                            txtTitle.setText("我正在抢去" + toStation + "的火车票");
                            imgRQcode.setImageBitmap(mutableBitmap);
                            AppViewUtil.displayImage(imgLogo, "local://ark_icon.png");
                            //把layout_wechat_min_rqcode.xml转成Bitmap
                            Bitmap bitmap2 = AppViewUtil.convertViewToBitmap(view);
                            if (bitmap2 != null) {
                                UMImage image = new UMImage(activity, bitmap2);
                                // umShareListener may be null, as when the board's Moments tap
                                // calls this method.
                                new ShareAction(activity).setPlatform(share_media).withMedia(image).setCallback(umShareListener).share();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 友盟分享添加友盟统计
     */
    private static void umengShareResult(Activity activity, SHARE_MEDIA share_media) {
        if (PatchDispatcher.getPatch(6546, 21) != null) {
            PatchDispatcher.getPatch(6546, 21).dispatch(21, new Object[]{activity, share_media}, null);
            return;
        }
        // Only WeChat and Moments successes are counted; results on other platforms log nothing.
        if (SHARE_MEDIA.WEIXIN == share_media) {//微信
            UmengEventUtil.addUmentEventWatch(activity, "hyjs_weixin_success");
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {//朋友圈
            UmengEventUtil.addUmentEventWatch(activity, "hyjs_weixinpyq_success");
        }
    }

    /**
     * 分享到微信好友
     *
     * @param activity  上下文
     * @param shareInfo 分享内容信息
     * @param useJsimg  是否使用缩略图
     */
    public static void actionShareToWeiXin(Activity activity, ShareInfoModel shareInfo, boolean useJsimg, final UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 22) != null) {
            PatchDispatcher.getPatch(6546, 22).dispatch(22, new Object[]{activity, shareInfo, new Byte(useJsimg ? (byte) 1 : (byte) 0), umShareListener}, null);
            return;
        }
        // Sends a mini-program card straight to WeChat, without a board. The card includes the
        // model's icon URL, useJsimg sets ShareUtil's JS share image, and results go to
        // umShareListener.
        ShareUtil shareUtil = new ShareUtil(activity);
        shareUtil.setUseShareJSImg(useJsimg);
        String shareText = shareInfo.getContent();
        String wxMiniShareUrl = shareInfo.getWeChatMinPath();
        UMMin wxMiniUrl = shareUtil.getUMMIn(shareInfo.getTitle(), shareText, wxMiniShareUrl, shareInfo.getShareUrl(), shareInfo.getIconUrl());
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(wxMiniUrl).setCallback(umShareListener).share();
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareActionToWeiXinCircle(final Activity activity, String shareKey, final String toStation, ShareInfoModel shareInfo, final UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 23) != null) {
            PatchDispatcher.getPatch(6546, 23).dispatch(23, new Object[]{activity, shareKey, toStation, shareInfo, umShareListener}, null);
            return;
        }
        // Thin wrapper: shareKey is the id the server uses to render the code, and the model
        // supplies only its mini-program path.
        shareToWeiXinCircle(activity, shareKey, toStation, shareInfo.getWeChatMinPath(), SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
    }

    /**
     * 分享到QQ好友
     */
    public static void shareActionToQQ(Activity activity, String shareText) {
        if (PatchDispatcher.getPatch(6546, 24) != null) {
            PatchDispatcher.getPatch(6546, 24).dispatch(24, new Object[]{activity, shareText}, null);
            return;
        }
        // Same try-then-clipboard fallback as the board's QQ branch.
        try {
            ZTShareUtil ztShareUtil = new ZTShareUtil(activity);
            ztShareUtil.shareTextToQQ(shareText);
        } catch (Exception e) {
            shareToWeixinQQ(activity, "com.tencent.mobileqq", shareText);
        }
    }


    /**
     * 服务端分享数据,图片,按图片类型和来源分享到朋友圈
     */
    public static void shareActionToWeixinCircleByServer(Activity activity, String shareKey, ServerShareInfoModel model, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 25) != null) {
            PatchDispatcher.getPatch(6546, 25).dispatch(25, new Object[]{activity, shareKey, model, umShareListener}, null);
            return;
        }
        // picType "0" means a single picture and "1" multiple pictures; picOrigin "1" means a
        // server-made code and "0" a locally drawn one. For example, type "1" with origin "0" goes
        // to shareMultiPicToWeixinByClient. Any other pairing, an empty value, or a null picture
        // block shares nothing.
        PicShareContent picShareContent = model.getPicContent();
        if (picShareContent != null) {
            String picType = picShareContent.getPicType();
            String picOrigin = picShareContent.getPicOrigin();
            if (StringUtil.strIsNotEmpty(picType) && StringUtil.strIsNotEmpty(picOrigin)) {
                if (picType.equals("0") && picOrigin.equals("1")) {//单张，服务端生成
                    shareSinglePicToWeixinByServer(activity, shareKey, model, umShareListener);
                } else if (picType.equals("0") && picOrigin.equals("0")) {//单张，本地生成
                    shareSinglePicToWeixinByClient(activity, model, umShareListener);
                } else if (picType.equals("1") && picOrigin.equals("1")) {//多张，服务端生成
                    shareMultiPicToWeixinByServer(activity, shareKey, model, umShareListener);
                } else if (picType.equals("1") && picOrigin.equals("0")) {//多张，本地生成
                    shareMultiPicToWeixinByClient(activity, model, umShareListener);
                }
            }
        }

    }

    /**
     * 服务端分享数据,h5文案
     */
    public static void shareH5ToWeixinCircle(Activity activity, ShareInfoModel shareInfoModel, boolean useDefaultIcon) {
        if (PatchDispatcher.getPatch(6546, 26) != null) {
            PatchDispatcher.getPatch(6546, 26).dispatch(26, new Object[]{activity, shareInfoModel, new Byte(useDefaultIcon ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Link card to Moments without a result listener. With useDefaultIcon, getShareIcon
        // receives an empty string instead of the model's icon URL.
        ShareUtil shareUtil = new ShareUtil(activity);
        UMWeb webUrl = new UMWeb(shareInfoModel.getShareUrl());
        webUrl.setTitle(shareInfoModel.getTitle());//标题
        webUrl.setDescription(shareInfoModel.getContent());//描述
        if (useDefaultIcon) {
            webUrl.setThumb(shareUtil.getShareIcon(""));
        } else {
            webUrl.setThumb(shareUtil.getShareIcon(shareInfoModel.getIconUrl()));
        }
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(webUrl).share();
    }

    /**
     * 服务端分享数据,文本文案
     */
    public static void shareTextToWeixinCircle(Activity activity, ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6546, 27) != null) {
            PatchDispatcher.getPatch(6546, 27).dispatch(27, new Object[]{activity, shareInfoModel}, null);
            return;
        }
        // Posts only the model's content as plain text to Moments.
        String content = shareInfoModel.getContent();
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(content).share();
    }

    /**
     * 分享链接类型到qq
     */
    public static void shareH5ToQQ(Activity activity, ShareInfoModel shareInfoModel, boolean useDefaultIcon, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 28) != null) {
            PatchDispatcher.getPatch(6546, 28).dispatch(28, new Object[]{activity, shareInfoModel, new Byte(useDefaultIcon ? (byte) 1 : (byte) 0), umShareListener}, null);
            return;
        }
        // Same card as shareH5ToWeixinCircle, but sent to QQ and reported to umShareListener.
        ShareUtil shareUtil = new ShareUtil(activity);
        UMWeb webUrl = new UMWeb(shareInfoModel.getShareUrl());
        webUrl.setTitle(shareInfoModel.getTitle());//标题
        webUrl.setDescription(shareInfoModel.getContent());//描述
        if (useDefaultIcon) {
            webUrl.setThumb(shareUtil.getShareIcon(""));
        } else {
            webUrl.setThumb(shareUtil.getShareIcon(shareInfoModel.getIconUrl()));
        }
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(webUrl).setCallback(umShareListener).share();
    }

    /**
     * 服务端分享数据,分享链接类型到qq空间
     */
    public static void shareH5ToQZone(Activity activity, ShareInfoModel shareInfoModel, boolean useDefaultIcon) {
        if (PatchDispatcher.getPatch(6546, 29) != null) {
            PatchDispatcher.getPatch(6546, 29).dispatch(29, new Object[]{activity, shareInfoModel, new Byte(useDefaultIcon ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // Same card again, sent to Qzone without a result listener.
        ShareUtil shareUtil = new ShareUtil(activity);
        UMWeb webUrl = new UMWeb(shareInfoModel.getShareUrl());
        webUrl.setTitle(shareInfoModel.getTitle());//标题
        webUrl.setDescription(shareInfoModel.getContent());//描述
        if (useDefaultIcon) {
            webUrl.setThumb(shareUtil.getShareIcon(""));
        } else {
            webUrl.setThumb(shareUtil.getShareIcon(shareInfoModel.getIconUrl()));
        }
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(webUrl).share();
    }

    /**
     * 服务端分享数据,分享文本类型到qq
     */
    public static void shareActionToQQ(Activity activity, ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6546, 30) != null) {
            PatchDispatcher.getPatch(6546, 30).dispatch(30, new Object[]{activity, shareInfoModel}, null);
            return;
        }
        // This overload sends text through Umeng directly, with no clipboard fallback, unlike the
        // String overload above.
        String content = shareInfoModel.getContent();
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withText(content).share();
    }

    /**
     * 服务端分享数据分享文本类型到qq空间
     */
    public static void shareActionToQQZone(Activity activity, ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6546, 31) != null) {
            PatchDispatcher.getPatch(6546, 31).dispatch(31, new Object[]{activity, shareInfoModel}, null);
            return;
        }
        // Plain-text share of the model's content to Qzone.
        String content = shareInfoModel.getContent();
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withText(content).share();
    }

    /**
     * 服务端分享数据分享文本类型到短信
     */
    public static void shareActionToSMS(Activity activity, ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6546, 32) != null) {
            PatchDispatcher.getPatch(6546, 32).dispatch(32, new Object[]{activity, shareInfoModel}, null);
            return;
        }
        // Plain-text share of the model's content to SMS.
        String content = shareInfoModel.getContent();
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS).withText(content).share();
    }

    /**
     * 服务端分享数据点击二维码分享按钮
     */
    public static void shareActionByQRCode(Activity activity, String shareKey, ShareInfoModel shareInfoModel) {
        if (PatchDispatcher.getPatch(6546, 33) != null) {
            PatchDispatcher.getPatch(6546, 33).dispatch(33, new Object[]{activity, shareKey, shareInfoModel}, null);
            return;
        }
        // shareKey takes the place of mid in the QR request, and the model supplies the
        // mini-program path.
        shareByQRCode(activity, shareKey, shareInfoModel.getWeChatMinPath());
    }

    /**
     * 服务端分享数据
     */
    public static void shareActionToWeixinByServerInfo(Activity activity, String shareKey, ServerShareInfoModel preSaleShareData, UMShareListener umShareListener) {
        if (PatchDispatcher.getPatch(6546, 34) != null) {
            PatchDispatcher.getPatch(6546, 34).dispatch(34, new Object[]{activity, shareKey, preSaleShareData, umShareListener}, null);
            return;
        }
        // A null item does nothing. Otherwise its fields are copied into a ShareInfoModel with
        // canShare set to 1.
        if (preSaleShareData != null) {
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            shareInfoModel.setWeChatMinPath(preSaleShareData.getWeChatMinPath());
            shareInfoModel.setTitle(preSaleShareData.getTitle());
            shareInfoModel.setShareUrl(preSaleShareData.getShareUrl());
            shareInfoModel.setContent(preSaleShareData.getContent());
            shareInfoModel.setCanShare(1);
            shareInfoModel.setIconUrl(preSaleShareData.getIconUrl());
            // "text" posts plain text, "h5" posts a link card that always uses the default icon,
            // and "pic" passes the original server model to the picture dispatcher. Any other or
            // empty type shares nothing.
            String shareType = preSaleShareData.getType();
            if (StringUtil.strIsNotEmpty(shareType)) {
                if (shareType.equals("text")) {//文案
                    shareTextToWeixinCircle(activity, shareInfoModel);
                } else if (shareType.equals("h5")) {//图片带链接
                    shareH5ToWeixinCircle(activity, shareInfoModel, true);
                } else if (shareType.equals("pic")) {//二维码（图片）
                    shareActionToWeixinCircleByServer(activity, shareKey, preSaleShareData, umShareListener);
                }
            }
        }

    }

    /**
     * Holds the dialog, the share key and the result listener for one dialog session. Each handler
     * shares through the activity that is current at click time, logs a fixed event, and dismisses
     * the dialog when it is set.
     */
    private static class ServerShareItemOnClickListener implements ShareDialog.OnServerShareDialogItemClickListener {
        private String shareKey;
        private ShareDialog shareDialog;
        private UMShareListener umShareListener;

        ServerShareItemOnClickListener(ShareDialog shareDialog, String shareKey, UMShareListener umShareListener) {
            this.shareKey = shareKey;
            this.shareDialog = shareDialog;
            this.umShareListener = umShareListener;
        }

        public void onWeiXinClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 1) != null) {
                PatchDispatcher.getPatch(6554, 1).dispatch(1, new Object[]{preSaleShareData}, this);
                return;
            }
            // WeChat and Moments report the channel with shareKey before sharing; the other
            // handlers do not.
            JsTrainApi.getInstance().recordShareMode("weixin", shareKey);
            // A null item still shares, using an empty ShareInfoModel.
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            if (preSaleShareData != null) {
                shareInfoModel.setIconUrl(preSaleShareData.getIconUrl());
                shareInfoModel.setCanShare(1);
                shareInfoModel.setContent(preSaleShareData.getContent());
                shareInfoModel.setShareUrl(preSaleShareData.getShareUrl());
                shareInfoModel.setTitle(preSaleShareData.getTitle());
                shareInfoModel.setWeChatMinPath(preSaleShareData.getWeChatMinPath());
            }
            // The WeChat card always uses the JS share image here.
            actionShareToWeiXin(MainApplication.getCurrentActivity(), shareInfoModel, true, umShareListener);
            AppUtil.addUmentEventWatch("hyjs_weixin");
            // The A/B click key is logged for WeChat, Moments and QQ; Qzone, SMS and QR log only
            // their own event.
            addUmentClickEventByAB();
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        public void onWeiXinCircleClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 2) != null) {
                PatchDispatcher.getPatch(6554, 2).dispatch(2, new Object[]{preSaleShareData}, this);
                return;
            }
            JsTrainApi.getInstance().recordShareMode("pyq", shareKey);
            // Moments picks text, link or picture from the item's type inside
            // shareActionToWeixinByServerInfo.
            shareActionToWeixinByServerInfo(MainApplication.getCurrentActivity(), shareKey, preSaleShareData, umShareListener);
            AppUtil.addUmentEventWatch("hyjs_weixinpyq");
            addUmentClickEventByAB();
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        public void onQQClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 3) != null) {
                PatchDispatcher.getPatch(6554, 3).dispatch(3, new Object[]{preSaleShareData}, this);
                return;
            }
            // The item's content is read without a null check, so this handler needs a non-null
            // item, unlike the other handlers.
            shareActionToQQ(MainApplication.getCurrentActivity(), preSaleShareData.getContent());
            AppUtil.addUmentEventWatch("hyjs_QQ");
            addUmentClickEventByAB();
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        public void onQQZoneClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 4) != null) {
                PatchDispatcher.getPatch(6554, 4).dispatch(4, new Object[]{preSaleShareData}, this);
                return;
            }
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            if (preSaleShareData != null) {
                shareInfoModel.setIconUrl(preSaleShareData.getIconUrl());
                shareInfoModel.setCanShare(1);
                shareInfoModel.setContent(preSaleShareData.getContent());
                shareInfoModel.setShareUrl(preSaleShareData.getShareUrl());
                shareInfoModel.setTitle(preSaleShareData.getTitle());
                shareInfoModel.setWeChatMinPath(preSaleShareData.getWeChatMinPath());
            }
            // Qzone receives only the copied content as text.
            shareActionToQQZone(MainApplication.getCurrentActivity(), shareInfoModel);
            AppUtil.addUmentEventWatch("hyjs_QQZ");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        public void onSMSClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 5) != null) {
                PatchDispatcher.getPatch(6554, 5).dispatch(5, new Object[]{preSaleShareData}, this);
                return;
            }
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            if (preSaleShareData != null) {
                shareInfoModel.setIconUrl(preSaleShareData.getIconUrl());
                shareInfoModel.setCanShare(1);
                shareInfoModel.setContent(preSaleShareData.getContent());
                shareInfoModel.setShareUrl(preSaleShareData.getShareUrl());
                shareInfoModel.setTitle(preSaleShareData.getTitle());
                shareInfoModel.setWeChatMinPath(preSaleShareData.getWeChatMinPath());
            }
            // SMS receives only the copied content as text.
            shareActionToSMS(MainApplication.getCurrentActivity(), shareInfoModel);
            AppUtil.addUmentEventWatch("hyjs_duanxin");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }

        public void onQRCodeClick(ServerShareInfoModel preSaleShareData) {
            if (PatchDispatcher.getPatch(6554, 6) != null) {
                PatchDispatcher.getPatch(6554, 6).dispatch(6, new Object[]{preSaleShareData}, this);
                return;
            }
            ShareInfoModel shareInfoModel = new ShareInfoModel();
            if (preSaleShareData != null) {
                shareInfoModel.setIconUrl(preSaleShareData.getIconUrl());
                shareInfoModel.setCanShare(1);
                shareInfoModel.setContent(preSaleShareData.getContent());
                shareInfoModel.setShareUrl(preSaleShareData.getShareUrl());
                shareInfoModel.setTitle(preSaleShareData.getTitle());
                shareInfoModel.setWeChatMinPath(preSaleShareData.getWeChatMinPath());
            }
            // The QR dialog is requested with this session's shareKey and the item's mini-program
            // path.
            shareActionByQRCode(MainApplication.getCurrentActivity(), shareKey, shareInfoModel);
            AppUtil.addUmentEventWatch("hyjs_f2f");
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        }
    }

    /**
     * Optional hooks for the share boards. When a callback is passed, the board calls the method
     * for the tapped target instead of logging its own events; showGoldGrabDialog uses only the
     * WeChat, Moments, QQ and Qzone methods.
     */
    public interface ShareClickCallback {
        void onQQClick();

        void onQQZoneClick();

        /**
         * Called only by the speed-up board, after its QR dialog has been opened.
         */
        void onQRCodeClick();

        void onSMSClick();

        void onWeiXinCircleClick();

        void onWeiXinClick();
    }
}
