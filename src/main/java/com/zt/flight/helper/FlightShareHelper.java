/*
 * Opens a share board for flight search results or for a bargain request, and builds a payload for
 * each platform when the user picks one. For flights, the WeChat and QQ targets render a poster or
 * mini-program card synchronously. Moments instead goes through shareFlightQrCode, which fetches a
 * gzip-compressed QR code before building the poster. For bargains, Moments chains
 * shareBargainCircle, weChatGenerateParam, shareUnlimitedQrCode and a QR request, and only then
 * shares an image. A loading dialog shown before the first network request is dismissed by
 * whichever callback ends the chain. Every method and callback defers to PatchDispatcher first.
 */
package com.zt.flight.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.GzipUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.config.FlightConstants;
import com.zt.flight.model.FlightBargainShareResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class FlightShareHelper {

    /**
     * Does nothing for an empty list. Otherwise it offers WeChat friend, Moments and QQ, and the
     * listener below builds the content only after a platform is tapped.
     */
    public static void shareFlightPoster(final Activity activity, final List<FlightModel> flightModelList, final boolean isInternational) {
        if (PatchDispatcher.getPatch(3608, 1) != null) {
            // The boolean travels to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3608, 1).dispatch(1, new Object[]{activity, flightModelList, new Byte(isInternational ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (PubFun.isEmpty(flightModelList)) {
            return;
        }

        SHARE_MEDIA latestFriendsCircle = SHARE_MEDIA.WEIXIN_CIRCLE;
        // The board lists only these three platforms; any other value reaching the switch falls
        // through to default and shares nothing.
        final ShareUtil shareUtil = new ShareUtil(activity, SHARE_MEDIA.WEIXIN,latestFriendsCircle, SHARE_MEDIA.QQ);

        ShareBoardlistener listener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                if (PatchDispatcher.getPatch(3609, 1) != null) {
                    PatchDispatcher.getPatch(3609, 1).dispatch(1, new Object[]{snsPlatform, platform}, this);
                    return;
                }

                switch (platform) {
                    case QQ://QQ好友
                        // Both the QR image and the caption text passed next depend on the same
                        // isZXApp check, so the two always match one app variant.
                        Bitmap markLogoQq = AppUtil.isZXApp() ?
                                    ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.flight_zhixing_qr)).getBitmap()
                                    : ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.flight_weltarex_qr)).getBitmap();
                        View logoPicSourceQq = FlightShareHelper2.buildWechatShareView(flightModelList, activity, isInternational, markLogoQq, "扫码下载", AppUtil.isZXApp() ? "乐游APP" : "畅达APP", platform, activity.getResources().getDrawable(R.drawable.flight_qr_background_prepare));
                        // The built view is rendered into a bitmap and wrapped in a UMImage,
                        // because the share call takes an image rather than a view.
                        Bitmap shareBmpQq = AppViewUtil.convertViewToBitmap(logoPicSourceQq);
                        UMImage imageQQ = new UMImage(activity, shareBmpQq);
                        shareUtil.share(platform, imageQQ);
                        AppUtil.addUmentEventWatch("Fcheckout_share_qq");
                        break;

                    case WEIXIN://微信好友
                        // Only the first flight feeds the card's route. Example: codes SHA and PEK
                        // with compact date d give a scene of SHA_PEK_d.
                        FlightModel currentFlight = flightModelList.get(0);
                        // The card thumbnail uses the fixed width-and-height conversion, unlike
                        // the poster paths, which use convertViewToBitmap.
                        Bitmap miniProgramShare = AppViewUtil.convertViewToBitmapSpecificWithAndHeight(FlightShareHelper2.buildMiniProgramPicView(flightModelList, activity, isInternational));
                        UMMin umMin;
                        
                        umMin = shareUtil.getUMMIn(
                            AppUtil.isZXApp() ? "我在乐游预订机票，点击快速购票" : "我在畅达预订机票，点击快速购票",
                            "机票预订",
                            "pages/flight/list/list?allianceid=653998&sid=1273338&scene=" + currentFlight.getDepartCityCode() + "_" + currentFlight.getArriveCityCode() + "_" +
                                    FlightHelper.toCompactDate(currentFlight.getDepartTime()),
                            FlightConstants.appDownloadUrl,
                            miniProgramShare);
                        shareUtil.share(platform, umMin);
                        AppUtil.addUmentEventWatch("Fcheckout_share_wechat");
                        break;

                    case WEIXIN_CIRCLE://微信朋友圈
                        // Moments shares asynchronously. This call only starts the QR request, and
                        // the image is shared later in its callback.
                        shareFlightQrCode(activity, platform, shareUtil, flightModelList, isInternational);
                        AppUtil.addUmentEventWatch("Fcheckout_share_ moments");
                        break;

                    default:
                        break;
                }
            }
        };
        // The listener must be attached before open(), or board taps would not reach the switch
        // above.
        shareUtil.getShareAction().setShareboardclickCallback(listener);
        shareUtil.open();
    }

    /**
     * Builds the same depart_arrive_date scene from the first flight and asks the backend for a
     * 430-sized QR code for the flight list page. The poster is shared only after the callback
     * succeeds, and an empty list returns before any dialog appears.
     */
    public static void shareFlightQrCode(final Activity activity, final SHARE_MEDIA represent,
                                         final ShareUtil shareUtil, final List<FlightModel> flightModelList, final boolean isInternational) {
        if (PatchDispatcher.getPatch(3608, 2) != null) {
            PatchDispatcher.getPatch(3608, 2).dispatch(2, new Object[]{activity, represent, shareUtil, flightModelList, new Byte(isInternational ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        if (PubFun.isEmpty(flightModelList)) {
            return;
        }

        FlightModel model = flightModelList.get(0);
        String queryCode = model.getDepartCityCode() + "_" + model.getArriveCityCode() + "_" + FlightHelper.toCompactDate(model.getDepartTime());
        // This dialog stays up until one of the two callbacks below dismisses it.
        BaseBusinessUtil.showLoadingDialog(activity, "正在生成图片...");
        BaseService.getInstance().getWexinQRCode(queryCode, 430, "pages/flight/list/list", new ZTCallbackBase<ApiReturnValue<String>>() {
            @Override
            public void onSuccess(ApiReturnValue<String> data) {
                if (PatchDispatcher.getPatch(3610, 1) != null) {
                    PatchDispatcher.getPatch(3610, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(activity);
                // The return value is a gzip payload; a null result after decompression ends in a
                // failure toast and nothing is shared.
                byte[] gzipData = GzipUtil.decompressForGzip(data.getReturnValue());
                if (gzipData == null)
                    ToastView.showToast("图片生成失败，请稍后重试", activity);
                else {
                    Bitmap markQr = BitmapFactory.decodeByteArray(gzipData, 0, gzipData.length);
                    // The two caption strings are the two halves of one sentence printed beside
                    // the QR image.
                    View logoPicSource = FlightShareHelper2.buildWechatShareView(flightModelList, activity, isInternational, markQr, "长按识别二维", "码进入小程序", represent, activity.getResources().getDrawable(R.drawable.flight_qr_background_prepare));
                    Bitmap shareBmp = AppViewUtil.convertViewToBitmap(logoPicSource);
                    UMImage image = new UMImage(activity, shareBmp);
                    shareUtil.share(represent, image);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3610, 2) != null) {
                    PatchDispatcher.getPatch(3610, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(activity);
                ToastView.showToast("图片生成失败，请稍后重试", activity);
            }
        });
    }

    /**
     * Offers WeChat friend and Moments for a bargain request. The friend option shares a
     * mini-program card carrying the URL-encoded share key, and Moments takes the asynchronous QR
     * chain.
     */
    public static void shareBargain(final Activity activity, final FlightBargainShareResponse response) {
        if (PatchDispatcher.getPatch(3608, 3) != null) {
            PatchDispatcher.getPatch(3608, 3).dispatch(3, new Object[]{activity, response}, null);
            return;
        }

        final ShareUtil shareUtil = new ShareUtil(activity, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        ShareBoardlistener listener = new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
                if (PatchDispatcher.getPatch(3611, 1) != null) {
                    PatchDispatcher.getPatch(3611, 1).dispatch(1, new Object[]{snsPlatform, platform}, this);
                    return;
                }

                switch (platform) {
                    case WEIXIN://微信好友
                        String shortAppName = activity.getResources().getString(R.string.short_app_name);
                        String title = shortAppName;
                        // A non-empty name under 4 characters gets 机票 appended. For example, a
                        // 3-character name becomes name plus 机票, while a 4-character name is used
                        // as is.
                        if (StringUtil.strIsNotEmpty(shortAppName) && shortAppName.length() < 4) {
                            title += "机票";
                        }
                        Bitmap shareBargainPic = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildBargainShareView(activity));
                        // Starts empty so that a failed encoding still yields a card, just with an
                        // empty path.
                        String query="";
						try {
							// URL-encoding keeps characters such as & or = in the share key from
							// splitting the query string.
							query = String.format("pages/flight/kanjia/kanjia?allianceid=653998&sid=1273338&shareKey=%s", URLEncoder.encode(response.getShareKey(), "utf-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                        UMMin umMin = shareUtil.getUMMIn(String.format("我在%s上订机票，快来帮我砍价！", shortAppName), title, query, FlightConstants.appDownloadUrl, shareBargainPic);
                        shareUtil.share(platform, umMin);
                        AppUtil.addUmentEventWatch("kanjia_friends");
                        break;

                    case WEIXIN_CIRCLE://微信朋友圈
                        shareBargainCircle(activity, platform, shareUtil, response);
                        AppUtil.addUmentEventWatch("kanjia_friends_quan");
                        break;

                    default:
                        break;
                }
            }
        };
        shareUtil.getShareAction().setShareboardclickCallback(listener);
        shareUtil.open();
    }

    /**
     * Builds the bargain page path with the encoded share key and sends it to weChatGenerateParam
     * with both numeric arguments set to 0. The returned string becomes the QR scene in
     * shareUnlimitedQrCode.
     */
    private static void shareBargainCircle(final Activity activity, final SHARE_MEDIA represent,
                                           final ShareUtil shareUtil, final FlightBargainShareResponse response) {
        if (PatchDispatcher.getPatch(3608, 4) != null) {
            PatchDispatcher.getPatch(3608, 4).dispatch(4, new Object[]{activity, represent, shareUtil, response}, null);
            return;
        }

        BaseBusinessUtil.showLoadingDialog(activity, "正在生成图片...");
        String scene = "";
		// UTF-8 is a charset every Java platform must support, so this catch is not expected to
		// run.
		try {
			scene = String.format("pages/flight/kanjia/kanjia?shareKey=%s", URLEncoder.encode(response.getShareKey(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        BaseService.getInstance().weChatGenerateParam(scene, 0, 0, new ZTCallbackBase<String>() {
            @Override
            public void onSuccess(String param) {
                if (PatchDispatcher.getPatch(3612, 1) != null) {
                    PatchDispatcher.getPatch(3612, 1).dispatch(1, new Object[]{param}, this);
                    return;
                }

                // The loading dialog is deliberately left open here; shareUnlimitedQrCode's
                // callbacks dismiss it.
                shareUnlimitedQrCode(activity, represent, shareUtil, param);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3612, 2) != null) {
                    PatchDispatcher.getPatch(3612, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // An error at this first step dismisses the dialog here, since the chain stops and
                // shareUnlimitedQrCode never runs.
                BaseBusinessUtil.dissmissDialog(activity);
                ToastView.showToast("图片生成失败，请稍后重试", activity);
            }
        });
    }

    /**
     * Requests a 430-sized QR code for the unlimitQRCode page, using the generated parameter as
     * its scene. The result is gunzipped, decoded and drawn into the bargain Moments view.
     */
    private static void shareUnlimitedQrCode(final Activity activity, final SHARE_MEDIA represent,
                                             final ShareUtil shareUtil, String scene) {
        if (PatchDispatcher.getPatch(3608, 5) != null) {
            PatchDispatcher.getPatch(3608, 5).dispatch(5, new Object[]{activity, represent, shareUtil, scene}, null);
            return;
        }

        BaseService.getInstance().getWexinQRCode(scene, 430, "pages/market/unlimitQRCode/index", new ZTCallbackBase<ApiReturnValue<String>>() {
            @Override
            public void onSuccess(ApiReturnValue<String> result) {
                if (PatchDispatcher.getPatch(3613, 1) != null) {
                    PatchDispatcher.getPatch(3613, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(activity);
                byte[] gzipData = GzipUtil.decompressForGzip(result.getReturnValue());
                if (gzipData == null) {
                    ToastView.showToast("图片生成失败，请稍后重试", activity);
                } else {
                    Bitmap markQr = BitmapFactory.decodeByteArray(gzipData, 0, gzipData.length);
                    // Both a null decompression and an undecodable byte array end in the same
                    // failure toast, so a bad payload never reaches the view builder.
                    if (markQr == null) {
                        ToastView.showToast("图片生成失败，请稍后重试", activity);
                    } else {
                        Bitmap shareBmp = AppViewUtil.convertViewToBitmap(FlightShareHelper2.buildBargainCircleShareView(activity, markQr));
                        UMImage image = new UMImage(activity, shareBmp);
                        shareUtil.share(represent, image);
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3613, 2) != null) {
                    PatchDispatcher.getPatch(3613, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                BaseBusinessUtil.dissmissDialog(activity);
                ToastView.showToast("图片生成失败，请稍后重试", activity);
            }
        });
    }
}
