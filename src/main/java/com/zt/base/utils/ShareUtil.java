/*
 * Builds and sends share content through a ShareAction from the share SDK, bound to one activity
 * and a list of platforms shown on a share board. setShareContent fills a content array that lines
 * up index by index with that list, giving SMS plain text and every other platform a web card, and
 * share or open shows the board. shareContainMin instead installs a board click handler that
 * builds content for whichever platform is tapped, and shareToSinglePlatform sends directly to one
 * platform from a JSON string. Thumbnails come from getShareIcon and getMinShareIcon, steered by
 * two flags.
 */
package com.zt.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.zt.base.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {
	protected Activity activity;
	private ShareAction mShareAction;
    private boolean useGoldRobImg;
    private boolean useShareJsImg;
	/**
	 * The default board list; its order also fixes the order of the content array built in
	 * getShareContent.
	 */
	private SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS};
	public static class ShareType {
		public static final int WEIXIN_FRIEND = 0;
		public static final int WEIXIN_FRIEND_LINE = 1;
		public static final int SMS = 3;
		public static final int WEIBO = 2;
		public static final int EMAIL = 4;
		public static final int COPY = 5;
	}
    /**
     * Ten image links; getMinShareIcon indexes them with nextInt(10), so the array must keep at
     * least ten entries.
     */
    private String[] shareJSImgs = {"http://images.example/icon/1y+.png",
            "http://images.example/icon/2y.png", "http://images.example/icon/3y.png",
            "http://images.example/icon/4y+.png", "http://images.example/icon/5y.png",
            "http://images.example/icon/6y.png", "http://images.example/icon/7y.png",
            "http://images.example/icon/8y.png", "http://images.example/icon/9y.png",
            "http://images.example/icon/10y+.png"};

	public ShareUtil(Activity activity) {
		// Field initializers run before the constructor body, so the default list above is already
		// set when passed here.
		init(activity, displaylist);
	}

	public ShareUtil(Activity activity, SHARE_MEDIA... displaylist) {
		// The field is replaced before init so that getShareContent later sizes its array from the
		// same list the board shows.
		this.displaylist = displaylist;
		init(activity, displaylist);
	}

	private void init(Activity activity, SHARE_MEDIA... displaylist) {
		if (PatchDispatcher.getPatch(2791, 1) != null) {
			PatchDispatcher.getPatch(2791, 1).dispatch(1, new Object[]{activity, displaylist}, this);
			return;
		}
		this.activity = activity;
		// This single ShareAction is reused by every later call, so platforms, content and
		// callbacks set on it stay in place across shares.
		mShareAction = new ShareAction(activity).setDisplayList(displaylist);
	}

	public ShareAction getShareAction() {
		if (PatchDispatcher.getPatch(2791, 2) != null) return (ShareAction) PatchDispatcher.getPatch(2791, 2).dispatch(2, new Object[0], this);
		return mShareAction;
	}

	/**
	 * 设置分享框显示列表
	 */
	public void setDisplayList(SHARE_MEDIA... displaylist) {
		if (PatchDispatcher.getPatch(2791, 3) != null) {
			PatchDispatcher.getPatch(2791, 3).dispatch(3, new Object[]{displaylist}, this);
			return;
		}
		this.displaylist = displaylist;
		// Content set earlier is not rebuilt here; call setShareContent again afterwards so the
		// content array length matches the new list.
		mShareAction.setDisplayList(displaylist);
	}

	public ShareUtil setShareContent(String title, String content, String url){
		if (PatchDispatcher.getPatch(2791, 4) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 4).dispatch(4, new Object[]{title, content, url}, this);
		// Passes an empty SMS text, so SMS falls back to content, and a null image, so
		// getShareIcon picks a default drawable.
		return setShareContent(title, content, "", url, null);
	}

	 public ShareUtil setShareContent(String title, String content, String smsContent, String url){
		 if (PatchDispatcher.getPatch(2791, 5) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 5).dispatch(5, new Object[]{title, content, smsContent, url}, this);
		 return setShareContent(title, content, smsContent, url, null);
	 }

	public ShareUtil setShareContent(String title, String content, String url, Object bitmap) {
		if (PatchDispatcher.getPatch(2791, 6) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 6).dispatch(6, new Object[]{title, content, url, bitmap}, this);
		return setShareContent(title, content, "", url, bitmap);
	}

	/**
	 * @param title          分享标题
	 * @param content        分享内容(支持短信内容参数的其他第三方平台内容)
	 * @param smsContent     短信内容，如果为空时，默认使用分享内容
	 * @param url            分享链接
	 * @param bitmap         分享图片
	 */
	public ShareUtil setShareContent(String title, String content, String smsContent, String url, Object bitmap) {
		if (PatchDispatcher.getPatch(2791, 7) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 7).dispatch(7, new Object[]{title, content, smsContent, url, bitmap}, this);
		mShareAction.setContentList(getShareContent(title, content, smsContent, url, bitmap));
		return this;
	}

	public ShareContent[] getShareContent(String title, String content, String smsContent, String url, Object bitmap){
		if(PatchDispatcher.getPatch(2791, 8) != null) return (ShareContent[]) PatchDispatcher.getPatch(2791, 8).dispatch(8, new Object[]{title, content, smsContent, url, bitmap}, this);
		ShareContent shareContent = new ShareContent();
		// One web card is built and the same object is reused for every non-SMS slot.
		UMWeb web = new UMWeb(url);
		web.setTitle(title);
		web.setDescription(content);
		web.setThumb(getShareIcon(bitmap));
		shareContent.mMedia = web;

		ShareContent smsShareCon = new ShareContent();
		// When the SMS text is empty by StringUtil's test, SMS receives the same text as the card
		// description.
		if (!StringUtil.strIsNotEmpty(smsContent))
			smsContent = content;
		smsShareCon.mText = smsContent;
		// With the default list WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS this gives five slots:
		// indexes 0 to 3 hold the web card and index 4 holds the text-only content.
		ShareContent[] shareContents = new ShareContent[displaylist.length];
		for (int i = 0; i < displaylist.length; i++) {
			if (displaylist[i].toString().equals(SHARE_MEDIA.SMS.toString()))
				shareContents[i] = smsShareCon;
			else
				shareContents[i] = shareContent;
		}
		return shareContents;
	}

    public void setUseGoldRobImg(boolean isTrue) {
        if (PatchDispatcher.getPatch(2791, 9) != null) {
			// The boolean is boxed as a Byte, 1 for true and 0 for false, to pass through the
			// patch's Object array.
			PatchDispatcher.getPatch(2791, 9).dispatch(9, new Object[]{new Byte(isTrue ? (byte) 1 : (byte) 0)}, this);
			return;
		}
        useGoldRobImg = isTrue;
    }

    public void setUseShareJSImg(boolean isTrue){
        if(PatchDispatcher.getPatch(2791, 10) != null){
			PatchDispatcher.getPatch(2791, 10).dispatch(10, new Object[]{new Byte(isTrue ? (byte) 1 : (byte) 0)}, this);
			return;
		}
        useShareJsImg = isTrue;
    }

	/**
	 * Chooses the thumbnail by the runtime type of the argument: null gives a default drawable
	 * (the gold-rob icon when useGoldRobImg is set, else the app logo), a Bitmap is wrapped with
	 * quality compression, an Integer is taken as a resource id, and a String is taken as an image
	 * link. Any other type returns null.
	 */
	public UMImage getShareIcon(Object bitmap){
		if (PatchDispatcher.getPatch(2791, 11) != null) return (UMImage) PatchDispatcher.getPatch(2791, 11).dispatch(11, new Object[]{bitmap}, this);
		UMImage image = null;
		if (bitmap == null) {
            if(useGoldRobImg)
                image = new UMImage(activity, R.drawable.ic_share_goldrob);
			else
                image = new UMImage(activity, R.drawable.ark_logo);
		} else if(bitmap instanceof Bitmap) {
			image = new UMImage(activity, (Bitmap)bitmap);
			image.compressStyle = UMImage.CompressStyle.QUALITY;
		} else if(bitmap instanceof Integer) {
            Integer id = (Integer)bitmap;
            image = new UMImage(activity, id);
		} else if(bitmap instanceof String) {
            // An empty string falls back to the same default drawables as null.
            if(!StringUtil.strIsEmpty(bitmap)) {
                String url = (String)bitmap;
                image = new UMImage(activity, url);
            } else
                if(useGoldRobImg)
                    image = new UMImage(activity, R.drawable.ic_share_goldrob);
                else
                    image = new UMImage(activity, R.drawable.ark_logo);
		}
		return image;
	}

    /**
     * 根据base64获得Img对象
     */
    @Nullable
	public UMImage getSharePicByBase64(String base64Str){
        // Returns null when the string is empty or when ImageUtil cannot decode it into a bitmap.
        if(PatchDispatcher.getPatch(2791, 12) != null) return (UMImage) PatchDispatcher.getPatch(2791, 12).dispatch(12, new Object[]{base64Str}, this);
        UMImage image = null;
        if(!TextUtils.isEmpty(base64Str)){
            Bitmap bitmap = ImageUtil.decodeBitmapByBase64(base64Str);
            if(bitmap != null){
                image = new UMImage(activity, bitmap);
            }
        }
        return image;
    }

	/**
	 * 获得小程序图片分享icon，防止icon为空
	 */
	public UMImage getMinShareIcon(Object bitmap){
		if(PatchDispatcher.getPatch(2791, 13) != null) return (UMImage) PatchDispatcher.getPatch(2791, 13).dispatch(13, new Object[]{bitmap}, this);
		UMImage umImage = null;
		// The test runs on toString, so any object whose text is empty is treated as missing. When
		// it is missing, useShareJsImg picks one of the ten links at random; otherwise a fixed
		// mini-program drawable is used, so a thumbnail is always set.
		if(bitmap != null && !TextUtils.isEmpty(bitmap.toString())){
			umImage = getShareIcon(bitmap);
		}
		else{
			if(useShareJsImg){
				int index = new Random().nextInt(10);
				umImage = new UMImage(activity, shareJSImgs[index]);
			}
			else{
				umImage = new UMImage(activity, R.drawable.icon_wx_min);
			}
		}
		return umImage;
	}

	/**
	 * 获得小程序分享内容
	 */
	public UMMin getUMMIn(String title, String content, String path, String url,@Nullable Object iconUrl){
		if(PatchDispatcher.getPatch(2791, 14) != null) return (UMMin) PatchDispatcher.getPatch(2791, 14).dispatch(14, new Object[]{title, content, path, url, iconUrl}, this);
		// The url given to UMMin is the web link, while path is the page path inside the mini
		// program.
		UMMin umMin = new UMMin(url);
		umMin.setThumb(getMinShareIcon(iconUrl));
		umMin.setTitle(title);
		umMin.setDescription(content);
		umMin.setPath(path);
		// The mini-program user name depends on which app build is running, as reported by
		// AppUtil.isZXApp.
		if(com.zt.base.utils.AppUtil.isZXApp())
			umMin.setUserName("YOUR_ZX_MINI_PROGRAM_ID");
		else
			umMin.setUserName("YOUR_MINI_PROGRAM_ID");
		return umMin;
	}

	public ShareUtil setShareboardclickCallback(ShareBoardlistener shareBoardlistener) {
		if (PatchDispatcher.getPatch(2791, 15) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 15).dispatch(15, new Object[]{shareBoardlistener}, this);
		// A null listener is ignored, so any callback set earlier stays on the shared action.
		if (shareBoardlistener != null)
			mShareAction.setShareboardclickCallback(shareBoardlistener);
		return this;
	}

	public ShareUtil setCallback(UMShareListener listener) {
		if (PatchDispatcher.getPatch(2791, 16) != null) return (ShareUtil) PatchDispatcher.getPatch(2791, 16).dispatch(16, new Object[]{listener}, this);
		if (listener != null)
			mShareAction.setCallback(listener);
		return this;
	}

	public void share() {
		if (PatchDispatcher.getPatch(2791, 17) != null) {
			PatchDispatcher.getPatch(2791, 17).dispatch(17, new Object[0], this);
			return;
		}
		// Content should already be set through setShareContent, since the board sends whatever
		// content list the shared action holds.
		ShareBoardConfig sbc = shareBoardConfig();
		mShareAction.open(sbc);
	}

	/**
	 * @param smsContent 短信内容
	 */
	public void shareContainMin(final String title, final String content, final String smsContent, 
			final String url, final String path,
			@Nullable final Object iconUrl, @Nullable String showTitle, 
			@Nullable final ShareBoardlistener shareBoardlistener){
		if (PatchDispatcher.getPatch(2791, 18) != null) {
			PatchDispatcher.getPatch(2791, 18).dispatch(18, new Object[]{title, content, smsContent, url, path, iconUrl, showTitle, shareBoardlistener}, this);
			return;
		}
        // The board config is built new for each call, so setting the title here does not change
        // later boards.
        ShareBoardConfig sbc = shareBoardConfig();
		if(!TextUtils.isEmpty(showTitle))
			sbc.setTitleText(showTitle);
		// This handler replaces the board callback on the shared action and stays installed for
		// later open or share calls. Each tap builds content for that platform and sends it with a
		// fresh ShareAction, so any callback set through setCallback is not attached to these
		// sends.
		mShareAction.setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
				if(PatchDispatcher.getPatch(2792, 1) != null){
					PatchDispatcher.getPatch(2792, 1).dispatch(1, new Object[]{snsPlatform, share_media}, this);
					return;
				}
				// WEIXIN receives a mini-program card; SMS receives plain text, falling back to
				// content when smsContent is empty; every other platform receives a web card.
				if(share_media == SHARE_MEDIA.WEIXIN){
					UMMin umMin = getUMMIn(title, content, path, url, iconUrl);
					new ShareAction(activity).setPlatform(share_media)
							.withMedia(umMin)
							.share();
				}
				else if(share_media == SHARE_MEDIA.SMS){
					if(TextUtils.isEmpty(smsContent))
						new ShareAction(activity).setPlatform(share_media)
								.withText(content)
								.share();
					else
						new ShareAction(activity).setPlatform(share_media)
								.withText(smsContent)
								.share();

				}
				else{
					UMWeb web = new UMWeb(url);
					web.setTitle(title);
					web.setDescription(content);
					web.setThumb(getShareIcon(iconUrl));
					new ShareAction(activity).setPlatform(share_media)
							.withMedia(web)
							.share();
				}
				// The caller's listener runs after the share has been started, not in place of it.
				if(shareBoardlistener != null)
					shareBoardlistener.onclick(snsPlatform, share_media);
			}
		});
		mShareAction.open(sbc);
	}

	/**
	 * 分享面板配置
	 */
    public ShareBoardConfig shareBoardConfig(){
		if(PatchDispatcher.getPatch(2791, 19) != null) return (ShareBoardConfig) PatchDispatcher.getPatch(2791, 19).dispatch(19, new Object[0], this);
        // Colors and drawables are read from the activity, so the activity must be set before this
        // is called.
        ShareBoardConfig sbc = new ShareBoardConfig();
        sbc.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        sbc.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        sbc.setCancelButtonVisibility(true);
        sbc.setCancelButtonTextColor(com.zt.base.utils.AppViewUtil.getColorById(activity, R.color.gray_6));
        sbc.setShareboardBackgroundDrawable(com.zt.base.utils.AppViewUtil.getDrawableById(activity, R.drawable.umeng_update_dialog_bg));
        sbc.setCancelButtonDrawable(com.zt.base.utils.AppViewUtil.getDrawableById(activity, R.drawable.btn_bottom_corner));
        return  sbc;
    }

	public void share(SHARE_MEDIA share_media, BaseMediaObject umediaObject){
		if (PatchDispatcher.getPatch(2791, 20) != null) {
			PatchDispatcher.getPatch(2791, 20).dispatch(20, new Object[]{share_media, umediaObject}, this);
			return;
		}
		// Forwards to the withMedia overload that matches the runtime type of the media object,
		// sending through the shared action with its current callback. A type not listed here
		// sends nothing.
		if(umediaObject instanceof UMEmoji){
			mShareAction.setPlatform(share_media)
					.withMedia((UMEmoji)umediaObject)
					.share();
		}
		else if(umediaObject instanceof UMImage){
			mShareAction.setPlatform(share_media)
					.withMedia((UMImage)umediaObject)
					.share();
		}
		else if(umediaObject instanceof UMMin){
			mShareAction.setPlatform(share_media)
					.withMedia((UMMin)umediaObject)
					.share();
		}
		else if(umediaObject instanceof UMWeb){
			mShareAction.setPlatform(share_media)
					.withMedia((UMWeb)umediaObject)
					.share();
		}
		else if(umediaObject instanceof  UMusic){
			mShareAction.setPlatform(share_media)
					.withMedia((UMusic)umediaObject)
					.share();
		}
		else if(umediaObject instanceof UMVideo){
			mShareAction.setPlatform(share_media)
					.withMedia((UMVideo)umediaObject)
					.share();
		}
	}

	public void open() {
		if (PatchDispatcher.getPatch(2791, 21) != null) {
			PatchDispatcher.getPatch(2791, 21).dispatch(21, new Object[0], this);
			return;
		}
		// Does the same as share(): opens the board with the standard config and whatever content
		// and callbacks are already set.
		ShareBoardConfig sbc = shareBoardConfig();
		mShareAction.open(sbc);
	}
	/**
	 * 根据 json map 来分享给指定平台
	 * @param shareType 分享类型 分为 singleImg: 单图片分享 h5 ： web分享 wxMin： 微信小程序
	 */
    public boolean shareToSinglePlatform(String jsonMap, SHARE_MEDIA share_Media,
                                            String shareType,
                                            UMShareListener callBack){
		// Returns false when the JSON cannot be parsed or shareType is none of the three values;
		// otherwise returns true once the send starts, and a singleImg share still returns true
		// when no image could be decoded.
		if (PatchDispatcher.getPatch(2791, 22) != null) return (Boolean) PatchDispatcher.getPatch(2791, 22).dispatch(22, new Object[]{jsonMap, share_Media, shareType, callBack}, this);
        JSONObject json_map = null;
        try {
            json_map = new JSONObject(jsonMap);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        if(json_map != null){
            if("singleImg".equalsIgnoreCase(shareType)){
                // getSharePicByBase64 returns null when imageBase64 is absent, since optString
                // yields an empty string for a missing key.
                UMImage umImage = getSharePicByBase64(json_map.optString("imageBase64"));
                mShareAction.setPlatform(share_Media)
                        .withMedia(umImage)
                        .setCallback(callBack)
                        .share();
            }
            else{
                String title = json_map.optString("title");
                String content = json_map.optString("content");
                String url = json_map.optString("targetUrl");
                // optString yields an empty string for a missing key; an empty iconUrl sends the
                // h5 case to getShareIcon's default drawable and the wxMin case to
                // getMinShareIcon's fallback.
                String iconUrl = json_map.optString("iconUrl");
                if("h5".equalsIgnoreCase(shareType)){
                    UMWeb umWeb = new UMWeb(url);
                    umWeb.setTitle(title);
                    umWeb.setDescription(content);
                    umWeb.setThumb(getShareIcon(iconUrl));
                    // The callback is set on the shared action, so it stays there for later sends
                    // through this object.
                    mShareAction.setPlatform(share_Media)
                            .withMedia(umWeb)
                            .setCallback(callBack)
                            .share();
                }
                else if("wxMin".equalsIgnoreCase(shareType)){
                    String path = json_map.optString("wxMinPath");
                    UMMin umMin = getUMMIn(title, content, path, url, iconUrl);
                    mShareAction.setPlatform(share_Media)
                            .withMedia(umMin)
                            .setCallback(callBack)
                            .share();
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
