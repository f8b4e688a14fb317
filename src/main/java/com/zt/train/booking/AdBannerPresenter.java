/*
 * Loads home-page banner ads and splits them between a center view and a bottom view. The
 * constructor reads the two slot position ids from config, and getAd then requests ads through an
 * async listener. That listener either hands the list to dispatchAds, which sorts ads by position
 * id, or, when no ad carries the center id, sends every ad to the bottom view. showPageAds keeps
 * only ads whose page id equals pageId before calling the view. The paused flag set by pause stops
 * only the center view from being shown in dispatchAds.
 */
package com.zt.train.booking;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.advert.AdvertBannerContract;
import com.zt.base.api.impl.AdApiImpl;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdBannerPresenter implements AdvertBannerContract.Presenter {

	private Context context;

	private String pageId = Config.APP_HOME_BANNER_PAGEID;
	private AdvertBannerContract.View bottomView;
	private AdvertBannerContract.View centerView;

	private int centerPositionId;
	private int bottomPositionId;
	private String userAgent;

	private boolean paused = false;

	public AdBannerPresenter(Context context, AdvertBannerContract.View centerView,
			AdvertBannerContract.View bottomView) {
		this.context = context;
		this.bottomView = bottomView;
		this.centerView = centerView;

		loadPositionIds();
	}

	private void loadPositionIds() {
		// When getPatch returns a handler for this id, that handler runs in place of the body
		// below. The same pattern opens every method here.
		if (PatchDispatcher.getPatch(6208, 1) != null) {
			PatchDispatcher.getPatch(6208, 1).dispatch(1, new Object[] {}, this);
			return;
		}
		// optInt gives 0 for a missing key, and a null object leaves both ids at 0. For example,
		// {"center": 5, "bottom": 7} routes position 5 to the center view and 7 to the bottom
		// view.
		JSONObject json = ZTConfig.getJSONObject("zt_app_home_banner_position_id");
		if (json != null) {
			centerPositionId = json.optInt("center");
			bottomPositionId = json.optInt("bottom");
		}
	}

	@Override
	public void getAd() {
		if (PatchDispatcher.getPatch(6208, 2) != null) {
			PatchDispatcher.getPatch(6208, 2).dispatch(2, new Object[] {}, this);
			return;
		}
		// Returns before any view callback, so neither view hears about the ad state in this case.
		if (BaseBusinessUtil.isHidingAdByChannel()) {
			return;
		}
		final String channelId = AppUtil.getUMChannel(context);
		// With no network, both views get noAdCallback at once and no request is made.
		if (!AppUtil.isNetworkAvailable(context)) {
			centerView.noAdCallback();
			bottomView.noAdCallback();
		} else {
			AdApiImpl adapi = new AdApiImpl();
			userAgent = AppUtil.getUserAgent(context);
			String deviceId = AppUtil.getAndroidIdSha1(context);
			adapi.getAdInfos(channelId, pageId, 2, Config.PLACEMENT_BANNER, userAgent, deviceId,
					new BaseApiImpl.IPostListener() {

						@Override
						public void post(Object o) {
							handleAdResponse((ApiReturnValue) o);
						}

						public void handleAdResponse(ApiReturnValue<ArrayList<AdInMobiModel>> value) {
							if (PatchDispatcher.getPatch(6209, 1) != null) {
								PatchDispatcher.getPatch(6209, 1).dispatch(1, new Object[]{value}, this);
								return;
							}
							// A failed result, a null list or an empty list all fall through to
							// the two noAdCallback calls below.
							if (value.isOk() && value.getReturnValue() != null) {
								ArrayList<AdInMobiModel> ads = value.getReturnValue();
								if (!PubFun.isEmpty(ads)) {
									// 存在首页中间广告
									if (hasCenterAd(pageId, ads)) {
										dispatchAds(ads);
									} else {
										// In this branch the bottom view gets every ad on this
										// page, whatever its position id.
										showPageAds(bottomView, ads);
										centerView.noAdCallback();
									}
									return;
								}
							}
							bottomView.noAdCallback();
							centerView.noAdCallback();
						}
					});
		}
	}

	@Override
	public void adVisibilityCallback(int finalVisibility) {
		if (PatchDispatcher.getPatch(6208, 3) != null) {
			PatchDispatcher.getPatch(6208, 3).dispatch(3, new Object[]{finalVisibility}, this);
			return;
		}

	}

	private void dispatchAds(ArrayList<AdInMobiModel> ads) {
		if (PatchDispatcher.getPatch(6208, 4) != null) {
			PatchDispatcher.getPatch(6208, 4).dispatch(4, new Object[]{ads}, this);
			return;
		}
		ArrayList<AdInMobiModel> centerAds = new ArrayList<>();
		ArrayList<AdInMobiModel> bottomAds = new ArrayList<>();

		for (AdInMobiModel ad : ads) {
			// Ads matching neither id are dropped. If both ids are equal, the else-if sends the ad
			// to the center list only.
			if (ad.getPositionId() == centerPositionId) {
				centerAds.add(ad);
			} else if (ad.getPositionId() == bottomPositionId) {
				bottomAds.add(ad);
			}
		}
		// The bottom ads are still shown while paused.
		if (!paused) {
			showPageAds(centerView, centerAds);
		}
		showPageAds(bottomView, bottomAds);
	}

	private boolean hasCenterAd(String pageId, ArrayList<AdInMobiModel> ads) {
		if (PatchDispatcher.getPatch(6208, 5) != null) {
			return (Boolean) PatchDispatcher.getPatch(6208, 5).dispatch(5, new Object[]{pageId, ads}, this);
		}
		boolean hasCenter = false;
		// Stops at the first ad whose position id equals centerPositionId; the pageId argument is
		// not read.
		for (AdInMobiModel ad : ads) {
			if (ad.getPositionId() == centerPositionId) {
				hasCenter = true;
				break;
			}
		}
		return hasCenter;
	}

	private void showPageAds(AdvertBannerContract.View view, ArrayList<AdInMobiModel> ads) {
		if (PatchDispatcher.getPatch(6208, 6) != null) {
			PatchDispatcher.getPatch(6208, 6).dispatch(6, new Object[]{view, ads}, this);
			return;
		}
		List<AdInMobiModel> pageAds = new ArrayList<>();
		for (AdInMobiModel ad : ads) {
			// The local pageId hides the field, hence this.pageId on the next line; the page id is
			// compared as a string.
			String pageId = String.valueOf(ad.getPageId());
			if (pageId.equals(this.pageId)) {
				pageAds.add(ad);

			}
		}
		// With no ad left after the page filter, the view is not called at all: neither showAd nor
		// noAdCallback.
		if (pageAds.size() != 0)
			view.showAd(pageAds);
	}

	public void pause() {
		if (PatchDispatcher.getPatch(6208, 7) != null) {
			PatchDispatcher.getPatch(6208, 7).dispatch(7, new Object[]{}, this);
			return;
		}
		this.paused = true;
	}
}
